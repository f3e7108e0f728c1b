/*
 * Taps the fourth star on the rating page, then checks that four stars light, that a rating of 4
 * is saved, and that a view intent for the store page starts. Finally it checks that a fresh
 * launcher shows the same four stars.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.ToolPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class RateTest extends AppTest {
    static ViewGroup stars(AndroidLauncher launcher) {
        // The rating page is adapter page 4, and child 1 of that picker is its row of stars.
        return (ViewGroup) ((ToolPagerAdapter) launcher.viewPaper.getAdapter()).getPicker(4).getChildAt(1);
    }

    static int lit(ViewGroup stars) {
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Robolectric records which resource each drawable was created from, so lit stars are
            // told apart by star_on.
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.star_on) {
                lit++;
            }
        }
        return lit;
    }

    @Test
    public void aStarTapIsKeptAndOpensTheStorePage() throws Exception {
        Flags.set("guide");
        AndroidLauncher launcher = startLauncher();
        assertEquals(0, lit(stars(launcher)));
        // Child index 3 is the fourth star, which is level 4.
        stars(launcher).getChildAt(3).performClick();
        assertEquals(4, lit(stars(launcher)));
        assertEquals(4, GameSettings.getInstance().getRating());
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=emoji.live.wallpaper", store.getDataString());

        // On a new launch the saved rating is restored into the stars.
        assertEquals(4, lit(stars(startLauncher())));
    }
}
