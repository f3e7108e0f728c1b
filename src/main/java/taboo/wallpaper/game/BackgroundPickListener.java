/*
 * Handles a tap in the background picker. While content is locked, any position above 0 shows the
 * unlock prompt and changes nothing. Otherwise the choice is saved, passed to the preview scene
 * and marked as current in the picker.
 */
package taboo.wallpaper.game;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.picker.PickerView;

/**
 * Makes the tapped background the chosen one. While locked, all but the first offer the unlock
 * prompt instead.
 */
class BackgroundPickListener implements PickerView.ItemClickListener {
    final AndroidLauncher launcher;

    BackgroundPickListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(int position) {
        if (position > 0 && GameSettings.getInstance().isLocked()) {
            this.launcher.showUnlockPrompt();
            return;
        }
        // Saved first, because LiveWallpaper reads GameSettings when it starts and so picks up the
        // same choice.
        GameSettings.getInstance().setBackgroundIndex(position);
        this.launcher.screenConfig.setBackgroundIndex(position);
        this.launcher.backgroundPicker.setCurrent(position);
    }
}
