/*
 * Adapts a fixed list of picker views to a ViewPager. Each page is the picker view itself, added
 * to the container when the pager asks for it and removed when the pager releases it. The list is
 * held as given, not copied.
 */
package taboo.wallpaper.game.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import taboo.wallpaper.game.view.picker.PickerView;

/**
 * One page a picker, in list order.
 */
public class ToolPagerAdapter extends PagerAdapter {
    private final List<PickerView> pickers;

    public ToolPagerAdapter(List<PickerView> pickers) {
        this.pickers = pickers;
    }

    public PickerView getPicker(int position) {
        return pickers.get(position);
    }

    @Override
    public int getCount() {
        return pickers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PickerView picker = pickers.get(position);
        // Each picker is one long-lived view that is re-added on demand. The pager must have
        // removed it through destroyItem first, since a view can have only one parent.
        container.addView(picker);
        return picker;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
