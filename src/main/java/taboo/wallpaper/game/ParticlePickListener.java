/*
 * Handles a tap in the particle picker. While content is locked, position 0 (no particles) and
 * position 1 (mixed kinds) stay free and anything higher shows the unlock prompt. A free choice is
 * saved, passed to the preview scene and marked in the picker.
 */
package taboo.wallpaper.game;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.picker.PickerView;

/**
 * Makes the tapped particles the chosen ones. While locked, all but the first two offer the unlock
 * prompt instead.
 */
class ParticlePickListener implements PickerView.ItemClickListener {
    final AndroidLauncher launcher;

    ParticlePickListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(int position) {
        if (position > 1 && GameSettings.getInstance().isLocked()) {
            this.launcher.showUnlockPrompt();
            return;
        }
        GameSettings.getInstance().setParticleIndex(position);
        this.launcher.screenConfig.setParticleIndex(position);
        this.launcher.particlePicker.setCurrent(position);
    }
}
