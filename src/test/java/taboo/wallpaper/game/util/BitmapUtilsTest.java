/*
 * Copies the sprite sheet asset to a file and checks BitmapUtils. It covers reading the image size
 * from a path, and decoding to a target where a 0 side is derived from the other by the aspect
 * ratio. It also checks the mutable flag and a stream decode with both sides 0.
 */
package taboo.wallpaper.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taboo.wallpaper.game.AppTest;
import taboo.wallpaper.game.TabooApplication;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest extends AppTest {
    @Test
    public void aZeroSideFollowsTheOtherAndMutableIsHonoured() throws Exception {
        // the 32 x 256 sprite sheet, as DrawableCache reads it
        File sheet = new File(TabooApplication.getInstance().getFilesDir(), "sheet.png");
        // Copied into the files directory because getImageSize and decodeFile take a path.
        try (InputStream in = TabooApplication.getInstance().getAssets().open("sprite.png");
             FileOutputStream out = new FileOutputStream(sheet)) {
            out.write(in.readAllBytes());
        }
        assertEquals(new Point(32, 256), BitmapUtils.getImageSize(sheet.getPath()));

        // A width of 16 out of 32 halves the scale, so the height is 256 / 2 = 128.
        Bitmap byWidth = BitmapUtils.decodeFile(sheet.getPath(), 16, 0, true);
        assertEquals(16, byWidth.getWidth());
        assertEquals(128, byWidth.getHeight());
        assertTrue(byWidth.isMutable());

        // A height of 64 out of 256 is a quarter, so the width is 32 / 4 = 8.
        Bitmap byHeight = BitmapUtils.decodeFile(sheet.getPath(), 0, 64, true);
        assertEquals(8, byHeight.getWidth());
        assertEquals(64, byHeight.getHeight());

        try (InputStream in = TabooApplication.getInstance().getAssets().open("sprite.png")) {
            // With both sides 0 the original 32 x 256 is kept.
            Bitmap asIs = BitmapUtils.decodeStream(in, 0, 0, false);
            assertEquals(32, asIs.getWidth());
            assertEquals(256, asIs.getHeight());
        }
    }
}
