/*
 * Moves the guide forward as GuideOverlay reports each step. Step 1 highlights the picker pager,
 * step 2 highlights the apply button, and step 3 removes the overlay and shows the last hint as a
 * custom toast.
 */
package taboo.wallpaper.game;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import emoji.live.wallpaper.R;

import taboo.wallpaper.game.view.GuideOverlay;

class GuideStepListener implements GuideOverlay.GuideNextListener {
    final AndroidLauncher launcher;

    GuideStepListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onGuideStep(int step) {
        switch(step) {
            case 1:
                this.launcher.guideOverlay.highlight(this.launcher.viewPaper.getLeft(), this.launcher.viewPaper.getTop(), this.launcher.viewPaper.getRight(), this.launcher.viewPaper.getBottom(), "2. Select element");
                break;
            case 2:
                if (this.launcher.guideOverlay != null) {
                    // The inset narrows the left, right and bottom edges of the apply button
                    // highlight; the top edge is left as is.
                    int inset = this.launcher.getResources().getDimensionPixelOffset(R.dimen.guide_inset_bottom);
                    this.launcher.guideOverlay.highlight(this.launcher.applyButton.getLeft() + inset, this.launcher.applyButton.getTop(), this.launcher.applyButton.getRight() - inset, this.launcher.applyButton.getBottom() - inset, "3. Click preview");
                }
                break;
            case 3:
                // Read before the overlay is removed; the hint view is 80% of this width, e.g.
                // 1080 px gives 864 px.
                int overlayWidth = this.launcher.guideOverlay.getWidth();
                ((ViewGroup)this.launcher.rootView.getParent()).removeView(this.launcher.guideOverlay);
                // Clearing the field ends the guide for this activity, after which
                // showUnlockPrompt may show its dialog.
                this.launcher.guideOverlay = null;
                Toast toast = new Toast(TabooApplication.getInstance());
                TextView hintView = new TextView(this.launcher.getContext());
                hintView.setTextColor(Color.WHITE);
                hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.launcher.getResources().getDimensionPixelOffset(R.dimen.guide_text_size));
                hintView.setGravity(Gravity.CENTER);
                hintView.setLayoutParams(new ViewGroup.LayoutParams((int) (overlayWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
                hintView.setText("4. Click set wallpaper button");
                hintView.setBackgroundResource(R.drawable.round_toast);
                toast.setView(hintView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            default:
        }
    }
}
