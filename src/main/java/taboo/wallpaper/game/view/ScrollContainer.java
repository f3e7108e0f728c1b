/*
 * A HorizontalScrollView created in code that adds no behaviour, so it accepts one direct child.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Scrolls a picker's item row sideways; the row is its only child.
 */
public class ScrollContainer extends HorizontalScrollView {
    public ScrollContainer(Context context) {
        super(context);
    }
}
