/*
 * Passes the ad network's reward callback on to the launcher, which shows the congratulations
 * dialog.
 */
package taboo.wallpaper.game;

import taboo.wallpaper.game.ads.AdProvider;

/**
 * Hears of the rewarded video's reward, which unlocks everything.
 */
class LauncherAdListener implements AdProvider.AdListener {
    final AndroidLauncher launcher;

    LauncherAdListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onRewarded() {
        this.launcher.showCongratulations();
    }
}
