/*
 * Writes debug messages under one tag; String.valueOf prints a null message as "null".
 */
package taboo.wallpaper.game.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "taboo";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
