/*
 * Base for the Robolectric tests. It supplies reflection access to private fields, a polling wait
 * that drives the main looper while background threads work, and a helper that starts the launcher
 * and waits until its pickers are filled. The @After step blocks until the cache reports loaded
 * before it clears both singletons.
 */
package taboo.wallpaper.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;

import taboo.wallpaper.game.cache.DrawableCache;
import taboo.wallpaper.game.service.ConnectionManager;
import taboo.wallpaper.game.view.picker.PickerView;

/**
 * Robolectric starts TabooApplication anew for each test, but the process-wide caches live on:
 * each test lets the cache's load finish, then drops the caches for the next one.
 */
public abstract class AppTest {
    @After
    public void dropCaches() throws Exception {
        waitFor(() -> field(DrawableCache.class, "loaded").getBoolean(DrawableCache.getInstance()));
        // These are static fields, so the target object passed to set is null.
        field(DrawableCache.class, "instance").set(null, null);
        field(ConnectionManager.class, "instance").set(null, null);
    }

    static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        // setAccessible lets private ones be read and written.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper while other threads work, until the condition holds (10 s at most). */
    static void waitFor(Condition condition) throws Exception {
        // Each round sleeps 20 ms of real time for the other threads, then advances the main
        // looper's clock by 100 ms so that posted and delayed tasks run. 500 rounds give the 10 s.
        for (int i = 0; i < 500 && !condition.met(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition that becomes true in the last round
        // still passes.
        if (!condition.met()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts the launcher as the system does and waits until DrawableCache has filled its pickers. */
    static AndroidLauncher startLauncher() throws Exception {
        // setup() drives create, start, post-create, resume and visible in order, as a real launch
        // does.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Only the sprite row is polled.
        waitFor(() -> row(launcher.spritePicker).getChildCount() > 0);
        return launcher;
    }

    /** A picker's item row: its content view's first child. */
    static ViewGroup row(PickerView picker) {
        // Index 1 of the picker is its content view, and that view's single child is the row of
        // items.
        return (ViewGroup) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
    }
}
