/*
 * Builds one image tab per pager page, using the adapter's pickers for the icons. It keeps the tab
 * selection in step with the pager both ways: a tab tap sets the current page, and every page
 * change, from a tap or a swipe, reselects the matching tab. setViewPaper must run after the pager
 * has its ToolPagerAdapter, because it reads the page count and icons from it once.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import emoji.live.wallpaper.R;

/**
 * A row of tabs over the pager, one a page, showing each picker's icon. A tap on a tab shows its
 * page; the tab of the page shown is selected.
 */
public class PickerTabStrip extends LinearLayout {
    public PickerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPaper(final ViewPager viewPaper) {
        removeAllViews();
        // Precondition: the pager's adapter is a ToolPagerAdapter, or this cast throws.
        ToolPagerAdapter adapter = (ToolPagerAdapter) viewPaper.getAdapter();
        final int gap = getResources().getDimensionPixelOffset(R.dimen.pick_tab_gap);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(adapter.getPicker(i).getImageResourceId());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A gap goes only between tabs, not before the first one, so n tabs span their widths
            // plus (n - 1) gaps.
            lp.leftMargin = i == 0 ? 0 : gap;
            addView(tab, lp);
            // This is copied into a final local so that each listener keeps its own page index
            // instead of the loop variable.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPaper.setCurrentItem(page);
                }
            });
        }
        // Swipes reach the strip only through this listener, so the selection follows the pager
        // whether the change came from a tab or a swipe.
        viewPaper.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Selects the tab of the page already shown, because no page-selected event fires for it.
        selectTab(viewPaper.getCurrentItem());
    }

    /**
     * Leaves exactly one child selected, or none when position is outside 0 to childCount - 1.
     */
    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
