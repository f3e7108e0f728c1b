/*
 * A ViewPager subclass with the inflation constructor so that layouts can declare it; it adds no
 * behaviour.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that holds one picker a page.
 */
public class ToolViewPaper extends ViewPager {
    public ToolViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
