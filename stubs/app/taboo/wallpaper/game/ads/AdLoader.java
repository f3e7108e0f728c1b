/*
 * Records a video request and rewards the listener once, only when completeVideo() follows.
 */
package taboo.wallpaper.game.ads;

import taboo.wallpaper.game.AndroidLauncher;
import taboo.wallpaper.game.util.LogUtils;

/**
 * STAND-IN for the ad network's rewarded video, which can't be had here. No video is ever ready,
 * so nothing is rewarded by itself; only a test's own call to completeVideo() finishes a video
 * that showRewardedVideo() asked for.
 */
public class AdLoader implements AdProvider {
    private AdListener listener;
    private boolean videoRequested;

    public AdLoader(AndroidLauncher launcher) {
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardedVideo() {
        videoRequested = true;
        LogUtils.log("AdLoader stand-in: no rewarded video is ready");
    }

    public void completeVideo() {
        if (videoRequested && listener != null) {
            videoRequested = false;
            listener.onRewarded();
        }
    }
}
