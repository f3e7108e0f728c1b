/*
 * Covers setting the wallpaper. The apply button starts the system's live-wallpaper change screen
 * for this app's service, and the returned result is toasted as failure or success. It also checks
 * that the service's engine builds a scene that starts with the saved style indices.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import common.prefs.Flags;
import emoji.live.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.service.LiveWallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends AppTest {
    /**
     * The package and service class that the change intent must name.
     */
    static final ComponentName SERVICE = new ComponentName("emoji.live.wallpaper", "taboo.wallpaper.game.service.LiveWallpaper");

    @Test
    public void applyOpensTheChooserAndTheResultIsToasted() throws Exception {
        Flags.set("guide");
        AndroidLauncher launcher = startLauncher();
        launcher.applyButton.performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(SERVICE, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A cancelled result gives the failure toast.
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(launcher.getString(R.string.set_wallpaper_failed), ShadowToast.getTextOfLatestToast());

        launcher.applyButton.performClick();
        chooser = shadowOf(launcher).getNextStartedActivity();
        // as the system's chooser does, with its own permission
        shadowOf(launcher.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(launcher).setWallpaperComponent(SERVICE);
        // With the component now set, RESULT_OK gives the success toast.
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(launcher.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServiceDrawsTheSavedChoices() throws Exception {
        // Saved before the service starts, so its engine reads them.
        GameSettings.getInstance().setBackgroundIndex(1);
        GameSettings.getInstance().setParticleIndex(4);
        LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
        // Drives the engine through create and surface-created by hand, the calls the system would
        // make, so the scene gets built.
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The scene is the application listener of the service's live wallpaper.
        ScreenConfig scene = (ScreenConfig) service.getLiveWallpaper().getApplicationListener();
        assertEquals(1, field(ScreenConfig.class, "backgroundIndex").getInt(scene));
        assertEquals(4, field(ScreenConfig.class, "particleIndex").getInt(scene));
        // The clock index, never set, reads 0.
        assertEquals(0, field(ScreenConfig.class, "clockIndex").getInt(scene));
    }
}
