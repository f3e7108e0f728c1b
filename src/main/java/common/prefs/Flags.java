/*
 * Keeps once-only boolean flags in the private "flags" preferences file. has reads a flag, which
 * is false until set; set turns it on for good, and apply writes it in the background.
 */
package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import taboo.wallpaper.game.TabooApplication;

/**
 * Named once-only flags that last across starts.
 */
public class Flags {
    /**
     * Looked up on every call, so it needs TabooApplication.onCreate to have run first;
     * getInstance returns null before that.
     */
    private static SharedPreferences prefs() {
        return TabooApplication.getInstance().getSharedPreferences("flags", Context.MODE_PRIVATE);
    }

    public static boolean has(String name) {
        return prefs().getBoolean(name, false);
    }

    public static void set(String name) {
        prefs().edit().putBoolean(name, true).apply();
    }
}
