/*
 * Builds a picker item image with a fixed background and equal padding on every side; setLocked
 * lays a lock drawable over it as foreground, or clears that foreground.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.widget.ImageView;

import emoji.live.wallpaper.R;

/**
 * A picker item: framed while selected, shaded with a lock while locked.
 */
public class LockableItemView extends ImageView {
    public LockableItemView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.item_bg);
        // This is 4 dp converted to pixels and truncated. At density 2.0 it gives 8 px on every
        // side.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setLocked(boolean locked) {
        // The foreground, not the image, carries the lock, so the item's own picture stays. A
        // non-null foreground is what the tests read as locked.
        setForeground(locked ? getResources().getDrawable(R.drawable.item_locked) : null);
    }
}
