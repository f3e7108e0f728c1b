/*
 * Closes a stream or other resource without throwing: null is skipped and an IOException is only
 * printed.
 */
package taboo.wallpaper.game.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
