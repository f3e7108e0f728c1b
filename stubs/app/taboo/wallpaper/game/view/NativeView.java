/*
 * loadAd() only logs; it adds no child view.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import taboo.wallpaper.game.util.LogUtils;

/**
 * STAND-IN for the ad network's native ad slot, which can't be had here: it asks for an ad, none
 * comes, and the slot stays empty.
 */
public class NativeView extends FrameLayout {
    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        LogUtils.log("NativeView stand-in: no native ad");
    }
}
