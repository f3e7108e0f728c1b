/*
 * Runs once after the first layout pass to place the first guide highlight around the tab strip,
 * since view bounds are known only after layout.
 */
package taboo.wallpaper.game;

import android.view.View;
import android.view.ViewTreeObserver;

import emoji.live.wallpaper.R;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AndroidLauncher launcher;

    GuideLayoutListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the highlight is placed once rather than on every later layout.
        this.launcher.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.launcher.guideOverlay != null) {
            View lastTab = this.launcher.tabStrip.getChildAt(this.launcher.tabStrip.getChildCount() - 1);
            int right = lastTab.getRight() + this.launcher.getResources().getDimensionPixelOffset(R.dimen.pick_tab_gap);
            this.launcher.guideOverlay.highlight(this.launcher.tabStrip.getLeft() - this.launcher.getResources().getDimensionPixelOffset(R.dimen.pick_tab_gap), this.launcher.tabStrip.getTop(), right, this.launcher.tabStrip.getBottom(), "1. First select a tab");
        }
    }
}
