/*
 * Handles YES on the unlock prompt by asking the ad provider to play a rewarded video; when no
 * provider is set, the tap does nothing.
 */
package taboo.wallpaper.game;

import android.view.View;

/**
 * YES of the unlock prompt: plays a rewarded video; its reward unlocks everything.
 */
class UnlockAcceptListener implements View.OnClickListener {
    final AndroidLauncher launcher;

    UnlockAcceptListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // adProvider is null while ads are disabled
        if (this.launcher.adProvider != null) {
            this.launcher.adProvider.showRewardedVideo();
        }
    }
}
