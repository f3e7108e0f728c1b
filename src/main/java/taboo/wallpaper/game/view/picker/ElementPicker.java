/*
 * Lists element drawables in the picker's scrolling row. Unlike the other pickers, it never
 * consults the lock setting, so every item is unlocked.
 */
package taboo.wallpaper.game.view.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import emoji.live.wallpaper.R;

import java.util.List;

import taboo.wallpaper.game.view.LockableItemView;

public class ElementPicker extends PickerView {
    public ElementPicker(Context context) {
        super(context);
    }

    @Override protected String getTitle() {
        return getResources().getString(R.string.select_element);
    }

    @Override public int getImageResourceId() {
        return R.drawable.select_element_xml;
    }

    public void setItems(List<Drawable> res) {
        if (res != null) {
            // Replaces earlier items. Each new item goes through PickerView.addView, which sizes
            // it and reports its index on click. The first item starts selected.
            contentGroup.removeAllViews();
            int i = 0;
            for (Drawable e : res) {
                LockableItemView view = new LockableItemView(getContext());
                view.setImageDrawable(e);
                view.setLocked(false);
                addView(view);
                if (i == 0) {
                    view.setSelected(true);
                }
                i++;
            }
        }
    }
}
