/*
 * Runs the first-launch guide from start to end. It checks the highlight rectangle at each step
 * against the bounds of the view that step marks, taps through to dismissal and a closing toast,
 * and confirms a later launch shows no guide. Unlike the other launcher tests it leaves the
 * "guide" flag unset, so the guide appears.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import emoji.live.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taboo.wallpaper.game.view.GuideOverlay;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTest {
    static Rect highlight(AndroidLauncher launcher) throws Exception {
        // Reads the overlay's private highlight rectangle by reflection.
        return (Rect) field(GuideOverlay.class, "highlight").get(launcher.guideOverlay);
    }

    static Rect bounds(View v) {
        // Layout bounds relative to the parent.
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void theGuideRunsThreeStepsOnce() throws Exception {
        AndroidLauncher launcher = startLauncher();
        GuideOverlay overlay = launcher.guideOverlay;
        assertNotNull(overlay);
        int gap = launcher.getResources().getDimensionPixelOffset(R.dimen.pick_tab_gap);
        // Index 4 is the fifth and last tab, one per page.
        View lastTab = launcher.tabStrip.getChildAt(4);
        // The first highlight is the tab strip widened by one tab gap on each side. For example, a
        // strip at left 0 whose last tab ends at 400, with a 10 px gap, gives a highlight from -10
        // to 410.
        assertEquals(new Rect(launcher.tabStrip.getLeft() - gap, launcher.tabStrip.getTop(), lastTab.getRight() + gap,
                launcher.tabStrip.getBottom()), highlight(launcher));

        overlay.performClick();
        assertEquals(bounds(launcher.viewPaper), highlight(launcher));
        overlay.performClick();
        int inset = launcher.getResources().getDimensionPixelOffset(R.dimen.guide_inset_bottom);
        Rect apply = bounds(launcher.applyButton);
        // The third highlight is the apply button inset by guide_inset_bottom on the left, right
        // and bottom, with its top unchanged.
        assertEquals(new Rect(apply.left + inset, apply.top, apply.right - inset, apply.bottom - inset), highlight(launcher));
        overlay.performClick();
        // Finishing the guide clears the launcher's field and detaches the overlay.
        assertNull(launcher.guideOverlay);
        assertNull(overlay.getParent());
        assertEquals("4. Click set wallpaper button", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // A second launch in the same test creates no guide, so it is shown only once.
        assertNull(startLauncher().guideOverlay);
    }
}
