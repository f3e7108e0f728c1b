/*
 * Keeps the process-wide Application for static lookups and starts loading the style drawables on
 * a background thread once the process is created.
 */
package taboo.wallpaper.game;

import android.app.Application;

import taboo.wallpaper.game.cache.DrawableCache;

/**
 * Keeps the process-wide application context and starts loading the style drawables off the main
 * thread; DrawableCache reports to its listeners on the main thread when it is done.
 */
public class TabooApplication extends Application {
    private static TabooApplication instance;

    public static TabooApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else can run, so that GameSettings, Flags and ConnectionManager find
        // a context. getInstance returns null before onCreate.
        instance = this;
        // Runs once per process, off the main thread, so the UI is not blocked while drawables
        // load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DrawableCache.getInstance().load();
            }
        }).start();
    }
}
