/*
 * Covers choosing styles. A free item updates the saved settings, the running scene and the
 * picker, and survives a relaunch. A locked item instead opens the unlock dialog, whose video
 * reward unlocks every style. Relaunches within a test read the same saved settings.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taboo.wallpaper.game.ads.AdLoader;
import taboo.wallpaper.game.cache.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class PickTest extends AppTest {
    @Before
    public void guideSeen() {
        Flags.set("guide");
    }

    static int shown(AndroidLauncher launcher, String index) throws Exception {
        // Reads a private int field of the launcher's ScreenConfig by name, which is what the
        // scene currently draws.
        return field(ScreenConfig.class, index).getInt(launcher.screenConfig);
    }

    @Test
    public void aFreeItemIsChosenAndStaysChosen() throws Exception {
        AndroidLauncher launcher = startLauncher();
        // Clock item 1 and sprite item 5 both come before their rows' first locked item.
        row(launcher.clockPicker).getChildAt(1).performClick();
        row(launcher.spritePicker).getChildAt(5).performClick();
        assertEquals(1, GameSettings.getInstance().getClockIndex());
        assertEquals(1, shown(launcher, "clockIndex"));
        assertEquals(1, launcher.clockPicker.getCurrent());
        assertEquals(5, GameSettings.getInstance().getSpriteIndex());
        assertEquals(5, shown(launcher, "spriteIndex"));

        // A second launcher in the same test reads the saved choices back.
        AndroidLauncher restarted = startLauncher();
        LauncherTest.assertSelected(row(restarted.clockPicker), 1);
        LauncherTest.assertSelected(row(restarted.spritePicker), 5);
        assertEquals(1, shown(restarted, "clockIndex"));
    }

    @Test
    public void aLockedItemOffersTheVideoWhoseRewardUnlocksAll() throws Exception {
        AndroidLauncher launcher = startLauncher();
        // Clock item 2 is the first locked clock, so the tap opens the dialog and changes no
        // choice.
        row(launcher.clockPicker).getChildAt(2).performClick();
        assertEquals(0, GameSettings.getInstance().getClockIndex());
        assertEquals(0, launcher.clockPicker.getCurrent());
        // Declining closes the dialog without unlocking anything.
        launcher.findViewById(R.id.negButton).performClick();
        assertNull(launcher.findViewById(R.id.dialog));

        // the stand-in never rewards by itself
        row(launcher.backgroundPicker).getChildAt(1).performClick();
        // Accepting requests the video, and everything stays locked until completion is reported.
        launcher.findViewById(R.id.posButton).performClick();
        assertTrue(GameSettings.getInstance().isLocked());
        ((AdLoader) launcher.adProvider).completeVideo();
        // The dialog stays open but switches to its success state, with the negative button
        // hidden.
        assertEquals("Congratulations", ((TextView) launcher.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, launcher.findViewById(R.id.negButton).getVisibility());
        assertFalse(GameSettings.getInstance().isLocked());
        // All 7 particles are now free: the first locked index equals the row length.
        LauncherTest.assertLocked(row(launcher.particlePicker), 7);

        // The same background item that opened the dialog is now chosen directly.
        row(launcher.backgroundPicker).getChildAt(1).performClick();
        assertEquals(1, GameSettings.getInstance().getBackgroundIndex());
        assertEquals(1, shown(launcher, "backgroundIndex"));
        assertEquals(1, launcher.backgroundPicker.getCurrent());

        AndroidLauncher restarted = startLauncher();
        // Unlocking persists. On relaunch, the 2 backgrounds and 3 clocks are all free.
        LauncherTest.assertLocked(row(restarted.backgroundPicker), 2);
        LauncherTest.assertLocked(row(restarted.clockPicker), 3);
        LauncherTest.assertSelected(row(restarted.backgroundPicker), 1);
    }
}
