/*
 * Decodes images and scales them to a requested size. A zero side keeps the aspect ratio, an
 * unchanged size reuses the decoded bitmap, and any replaced intermediate bitmap is recycled so
 * only the returned one stays alive.
 */
package taboo.wallpaper.game.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.InputStream;

public class BitmapUtils {
    /**
     * Decodes the file scaled to width by height. A side of 0 follows the other in proportion; both
     * 0 keep the image's own size. mutable asks for a bitmap that a Canvas can draw on. Null when
     * the file can't be decoded.
     */
    public static Bitmap decodeFile(String path, int width, int height, boolean mutable) {
        return scale(BitmapFactory.decodeFile(path), width, height, mutable);
    }

    /**
     * As decodeFile, from a stream; the caller closes it.
     */
    public static Bitmap decodeStream(InputStream in, int width, int height, boolean mutable) {
        return scale(BitmapFactory.decodeStream(in), width, height, mutable);
    }

    /**
     * The image's width and height, read without decoding its pixels; -1 each when unreadable.
     */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no bitmap is returned; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height, boolean mutable) {
        if (bitmap == null) {
            return null;
        }
        // Both sides 0 keep the original size, so no scaled copy is made.
        if (width == 0 && height == 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else if (width == 0) {
            // Integer arithmetic with a minimum of 1. Example: a 400×300 image asked for height
            // 150 gives a width of 400*150/300 = 200.
            width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        } else if (height == 0) {
            height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        }
        Bitmap result = bitmap;
        // A scaled copy is made only when the size actually changes.
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // A mutable ARGB_8888 copy is made only when one is asked for and the current bitmap is
        // immutable.
        if (mutable && !result.isMutable()) {
            result = result.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The original is recycled only when a new bitmap replaced it, so the returned bitmap is
        // never recycled here.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
