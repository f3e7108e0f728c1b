/*
 * Checks the launcher screen with the guide marked as seen. It covers five pages with matching
 * tabs that select both ways, and style rows with the expected item counts, lock states and
 * restored selections. It also checks that back closes the unlock dialog before the screen, and
 * that the cache drops a destroyed screen from its listeners.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import taboo.wallpaper.game.cache.DrawableCache;
import taboo.wallpaper.game.cache.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {
    @Before
    public void guideSeen() {
        // Marks the guide as already seen, so no overlay covers the screen.
        Flags.set("guide");
    }

    @Test
    public void screenOpensAndEachTabShowsItsPage() throws Exception {
        AndroidLauncher launcher = startLauncher();
        assertNotNull(Gdx.app);
        assertEquals(5, launcher.viewPaper.getAdapter().getCount());
        assertEquals(5, launcher.tabStrip.getChildCount());
        // Walking backwards from the last tab makes every click change the page, starting from
        // page 0. (i + 1) % 5 is the tab visited just before, which wraps to tab 0, the initial
        // one, when i is 4.
        for (int i = 4; i >= 0; i--) {
            launcher.tabStrip.getChildAt(i).performClick();
            assertEquals(i, launcher.viewPaper.getCurrentItem());
            assertTrue(launcher.tabStrip.getChildAt(i).isSelected());
            assertFalse(launcher.tabStrip.getChildAt((i + 1) % 5).isSelected());
        }
    }

    @Test
    public void stylesLoadLockedWithTheSavedSelection() throws Exception {
        // Saved before the launcher starts, so the rows must restore them.
        GameSettings.getInstance().setSpriteIndex(3);
        GameSettings.getInstance().setClockIndex(1);
        AndroidLauncher launcher = startLauncher();
        // sprites: icon + 8; backgrounds: one a file; clocks: none + one a folder; particles: 7
        assertEquals(9, row(launcher.spritePicker).getChildCount());
        assertEquals(2, row(launcher.backgroundPicker).getChildCount());
        assertEquals(3, row(launcher.clockPicker).getChildCount());
        assertEquals(7, row(launcher.particlePicker).getChildCount());
        // First locked index per row: none of the 9 sprites, backgrounds from item 1, clocks from
        // item 2, particles from item 2.
        assertLocked(row(launcher.spritePicker), 9);
        assertLocked(row(launcher.backgroundPicker), 1);
        assertLocked(row(launcher.clockPicker), 2);
        assertLocked(row(launcher.particlePicker), 2);
        // Sprite index 3 and clock index 1 come back selected. Backgrounds, never set, select item
        // 0.
        assertSelected(row(launcher.spritePicker), 3);
        assertSelected(row(launcher.clockPicker), 1);
        assertSelected(row(launcher.backgroundPicker), 0);
    }

    /** Items before firstLocked are free, the rest locked. */
    static void assertLocked(ViewGroup row, int firstLocked) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // LockableItemView shows a lock as a non-null foreground.
            assertEquals("item " + i, i >= firstLocked, row.getChildAt(i).getForeground() != null);
        }
    }

    /**
     * Exactly one item, the one at selected, may be marked selected.
     */
    static void assertSelected(ViewGroup row, int selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals("item " + i, i == selected, row.getChildAt(i).isSelected());
        }
    }

    @Test
    public void backClosesTheDialogThenTheScreen() throws Exception {
        AndroidLauncher launcher = startLauncher();
        // Opens the unlock dialog directly, without tapping a locked item.
        launcher.showUnlockPrompt();
        View dialog = launcher.findViewById(R.id.dialog);
        assertNotNull(dialog);
        // The first back press only removes the dialog view, and the screen stays open.
        launcher.onBackPressed();
        assertNull(launcher.findViewById(R.id.dialog));
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aClosedScreenIsNoLongerHeldByTheCache() throws Exception {
        ActivityController<AndroidLauncher> screen = Robolectric.buildActivity(AndroidLauncher.class).setup();
        // Runs the full teardown that a system close would.
        screen.pause().stop().destroy();
        // Reads the cache's listener set directly. A listener left there after destroy would keep
        // a reference to the closed activity.
        assertFalse(DrawableCache.getInstance().listeners.contains(screen.get()));
    }
}
