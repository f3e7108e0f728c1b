/*
 * Describes the ad network as the launcher uses it: playing a rewarded video and hearing of the
 * reward.
 */
package taboo.wallpaper.game.ads;

/**
 * The ad network as the launcher uses it: a rewarded video, and who hears of the reward.
 */
public interface AdProvider {
    void setAdListener(AdListener listener);

    void showRewardedVideo();

    interface AdListener {
        void onRewarded();
    }
}
