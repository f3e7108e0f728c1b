/*
 * Creates the live wallpaper's scene from the values saved in GameSettings. They are read once,
 * when the wallpaper application is created, along with the display size.
 */
package taboo.wallpaper.game.service;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import taboo.wallpaper.game.ScreenConfig;
import taboo.wallpaper.game.cache.GameSettings;

/**
 * The live wallpaper: draws the scene with the choices saved in GameSettings.
 */
public class LiveWallpaper extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        ScreenConfig screenConfig = new ScreenConfig();
        // Set before initialize, because create builds the SpriteGrid from the stored sprite
        // index.
        screenConfig.setSpriteIndex(GameSettings.getInstance().getSpriteIndex());
        screenConfig.setBackgroundIndex(GameSettings.getInstance().getBackgroundIndex());
        screenConfig.setClockIndex(GameSettings.getInstance().getClockIndex());
        screenConfig.setParticleIndex(GameSettings.getInstance().getParticleIndex());
        // The clock and background are drawn at these display-metric sizes, not at the size passed
        // to resize.
        screenConfig.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
        screenConfig.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
        initialize(screenConfig, new AndroidApplicationConfiguration());
    }
}
