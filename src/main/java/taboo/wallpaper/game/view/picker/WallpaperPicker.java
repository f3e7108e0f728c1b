/*
 * Lists wallpaper drawables in the picker's scrolling row. setItems replaces any earlier items and
 * selects the first. When the settings report a locked state, every item after the first is
 * locked.
 */
package taboo.wallpaper.game.view.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import emoji.live.wallpaper.R;

import java.util.List;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.LockableItemView;

public class WallpaperPicker extends PickerView {
    public WallpaperPicker(Context context) {
        super(context);
    }

    @Override protected String getTitle() {
        return getResources().getString(R.string.select_wallpaper);
    }

    @Override public int getImageResourceId() {
        return R.drawable.select_wallpaper_xml;
    }

    public void setItems(List<Drawable> res) {
        if (res != null) {
            contentGroup.removeAllViews();
            boolean islocked = GameSettings.getInstance().isLocked();
            int i = 0;
            for (Drawable e : res) {
                LockableItemView view = new LockableItemView(getContext());
                view.setImageDrawable(e);
                // The lock state set here is overwritten after addView, so the second call below
                // decides the final state of each item.
                view.setLocked(islocked);
                addView(view);
                if (i == 0) {
                    view.setSelected(true);
                }
                // only the first item is never locked
                if (i > 0) {
                    view.setLocked(islocked);
                } else {
                    view.setLocked(false);
                }
                i++;
            }
        }
    }
}
