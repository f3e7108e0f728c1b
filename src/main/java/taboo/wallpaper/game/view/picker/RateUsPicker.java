/*
 * Picker that replaces the scrolling item row with a RatingView. Each rating change is passed to
 * the item-click listener as the new rating value. setCurrent also moves the rating view to the
 * given level.
 */
package taboo.wallpaper.game.view.picker;

import android.content.Context;
import android.view.View;

import emoji.live.wallpaper.R;

import taboo.wallpaper.game.view.RatingView;

public class RateUsPicker extends PickerView {
    private RatingView rating;

    public RateUsPicker(Context context) {
        super(context);
    }

    @Override protected String getTitle() {
        return getResources().getString(R.string.select_rate_us);
    }

    @Override public int getImageResourceId() {
        return R.drawable.select_rate_xml;
    }

    /**
     * Runs inside PickerView's constructor, so rating is set before this class's constructor body.
     * Because the field has no initializer, that value is not overwritten.
     */
    @Override protected View getContentView() {
        rating = new RatingView(getContext(), new RatingView.RatingListener() {
            @Override public void onRatingChanged(int i) {
                // The listener field is read when the rating changes, so a listener set after
                // construction still receives the value.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(i);
                }
            }
        });
        return rating;
    }

    @Override public void setCurrent(int position) {
        super.setCurrent(position);
        // The super call stores the position, and in scroll mode marks a selected item. This line
        // also shows it as the rating level.
        rating.setLevel(position);
    }
}
