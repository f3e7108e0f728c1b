package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taboo.wallpaper.game.testing.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends AppTest {
    @Before
    public void guideSeen() {
        Flags.set("guide");
    }

    static int centre(ImageView image) {
        Drawable d = image.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void theFeedFillsTheListAndATapOpensTheLink() throws Exception {
        HttpServer feed = FeedServer.start(8765, Paths.get(System.getProperty("basedir", "."), "stubs/feed"));
        try {
            AndroidLauncher launcher = startLauncher();
            RecyclerView list = launcher.findViewById(R.id.recyclerView);
            waitFor(() -> list.getChildCount() == 3
                    && centre((ImageView) list.getChildAt(2).findViewById(R.id.imageView)) == Color.rgb(0, 0, 220));
            assertEquals(Color.rgb(220, 0, 0), centre(list.getChildAt(0).findViewById(R.id.imageView)));
            assertEquals(Color.rgb(0, 180, 0), centre(list.getChildAt(1).findViewById(R.id.imageView)));

            list.getChildAt(1).findViewById(R.id.imageView).performClick();
            Intent open = shadowOf(launcher.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("market://details?id=example.green", open.getDataString());
        } finally {
            feed.stop(0);
        }
    }

    @Test
    public void withTheFeedDownTheListStaysEmpty() throws Exception {
        AndroidLauncher launcher = startLauncher();
        waitFor(() -> field(Class.forName("taboo.wallpaper.game.service.Connection"), "items")
                .get(taboo.wallpaper.game.service.ConnectionManager.getInstance().getConnection()) != null);
        assertEquals(0, launcher.thumbnailAdapter.getItemCount());
        row(launcher.colorPicker).getChildAt(1).performClick();
        assertEquals(1, launcher.colorPicker.getCurrent());
    }
}
