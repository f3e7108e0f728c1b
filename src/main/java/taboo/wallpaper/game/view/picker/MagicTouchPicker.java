/*
 * Lists magic touch drawables in the picker's scrolling row. setItems replaces any earlier items
 * and selects the first. When the settings report a locked state, every item from index 2 on is
 * locked.
 */
package taboo.wallpaper.game.view.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import emoji.live.wallpaper.R;

import java.util.List;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.LockableItemView;

public class MagicTouchPicker extends PickerView {
    public MagicTouchPicker(Context context) {
        super(context);
    }

    @Override protected String getTitle() {
        return getResources().getString(R.string.select_magic_touch);
    }

    @Override public int getImageResourceId() {
        return R.drawable.select_magic_xml;
    }

    public void setItems(List<Drawable> res) {
        if (res != null) {
            // Old items are dropped first. addView routes each new item into the row with default
            // size and a click handler.
            contentGroup.removeAllViews();
            // Read once per call; it decides the lock state of items 2 and beyond.
            boolean islocked = GameSettings.getInstance().isLocked();
            int i = 0;
            for (Drawable e : res) {
                LockableItemView view = new LockableItemView(getContext());
                view.setImageDrawable(e);
                addView(view);
                if (i == 0) {
                    view.setSelected(true);
                }
                // the first two items are never locked
                if (i > 1) {
                    view.setLocked(islocked);
                } else {
                    view.setLocked(false);
                }
                i++;
            }
        }
    }
}
