/*
 * Keeps each name's first segment once, in first-seen order: "clock1/a.png" and "clock1/b.png"
 * give one "clock1".
 */
package taboo.wallpaper.game.testing;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix for Robolectric, which lists every file below an asset folder ("clock1/frame.png")
 * where Android lists the folder's own entries ("clock1"). Everything else is Robolectric's own
 * asset manager.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetListing extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> entries = new LinkedHashSet<String>();
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
            entries.add(name.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
