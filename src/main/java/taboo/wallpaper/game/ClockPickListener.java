/*
 * Handles a tap in the clock picker. While content is locked, position 0 (no clock) and position 1
 * stay free and anything higher shows the unlock prompt. A free choice is saved, passed to the
 * preview scene and marked in the picker.
 */
package taboo.wallpaper.game;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.picker.PickerView;

/**
 * Makes the tapped clock the chosen one. While locked, all but the first two offer the unlock
 * prompt instead.
 */
class ClockPickListener implements PickerView.ItemClickListener {
    final AndroidLauncher launcher;

    ClockPickListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(int position) {
        if (position > 1 && GameSettings.getInstance().isLocked()) {
            this.launcher.showUnlockPrompt();
            return;
        }
        GameSettings.getInstance().setClockIndex(position);
        this.launcher.screenConfig.setClockIndex(position);
        this.launcher.clockPicker.setCurrent(position);
    }
}
