/*
 * Handles a tap in the sprite picker. The chosen kind is saved, passed to the preview scene and
 * marked as current; no position is ever locked.
 */
package taboo.wallpaper.game;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.picker.PickerView;

/**
 * Makes the tapped sprite kind the chosen one. Sprites are never locked.
 */
class SpritePickListener implements PickerView.ItemClickListener {
    final AndroidLauncher launcher;

    SpritePickListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(int position) {
        // Saved so that LiveWallpaper, which reads GameSettings at start, shows the same sprite.
        GameSettings.getInstance().setSpriteIndex(position);
        this.launcher.screenConfig.setSpriteIndex(position);
        this.launcher.spritePicker.setCurrent(position);
    }
}
