/*
 * Checks the recommendation list against a local HTTP server that serves the files in stubs/feed.
 * Three entries must appear, each image must finish loading through Picasso, and a tap must open a
 * view intent. With no server running, the connection's fetch ends, the list stays empty and the
 * pickers keep working.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import java.nio.file.Files;
import java.nio.file.Path;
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

    static boolean loaded(ImageView image) {
        // Picasso's own drawable holds a loaded image; its placeholder and error drawables are plain
        return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void theFeedFillsTheListAndATapOpensTheLink() throws Exception {
        // The basedir property, when set, anchors the stub folder; otherwise the working directory
        // is used.
        Path folder = Paths.get(System.getProperty("basedir", "."), "stubs/feed");
        // Port 8765 must be free. The finally block stops the server even if an assertion fails.
        HttpServer feed = FeedServer.start(8765, folder);
        try {
            AndroidLauncher launcher = startLauncher();
            RecyclerView list = launcher.findViewById(R.id.recyclerView);
            // Total bytes of the three images. Picasso's download total matching it is taken as
            // all three having been fetched.
            long served = Files.size(folder.resolve("app1.png")) + Files.size(folder.resolve("app2.png"))
                    + Files.size(folder.resolve("app3.png"));
            waitFor(() -> list.getChildCount() == 3
                    && Picasso.with(launcher).getSnapshot().totalDownloadSize == served);
            for (int i = 0; i < 3; i++) {
                ImageView image = list.getChildAt(i).findViewById(R.id.imageView);
                // A downloaded image may not yet be shown in its view, so each view is waited on
                // separately.
                waitFor(() -> loaded(image));
            }

            list.getChildAt(1).findViewById(R.id.imageView).performClick();
            // Started through the application rather than the activity, so the application's
            // shadow records it.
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
        // Connection is loaded by name and its items field read by reflection. A non-null value
        // marks the fetch as finished, even when no server answered.
        waitFor(() -> field(Class.forName("taboo.wallpaper.game.service.Connection"), "items")
                .get(taboo.wallpaper.game.service.ConnectionManager.getInstance().getConnection()) != null);
        assertEquals(0, launcher.thumbnailAdapter.getItemCount());
        // The screen still takes picks after the failed fetch.
        row(launcher.clockPicker).getChildAt(1).performClick();
        assertEquals(1, launcher.clockPicker.getCurrent());
    }
}
