/*
 * Builds a centred row of five star images that all start unlit. A tap on one lights it and every
 * star before it, then reports its 1-based level to the listener given at construction. setLevel
 * can also be called on its own to show a stored level without reporting it.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import emoji.live.wallpaper.R;

/**
 * A row of five stars. A tap on star n (from 1) lights n stars and reports n.
 */
public class RatingView extends LinearLayout {
    private static final int STARS = 5;

    public RatingView(Context context, final RatingListener listener) {
        super(context);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STARS; i++) {
            // Captured per star, so the third star (i = 2) always reports 3.
            final int level = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.star_off);
            addView(star);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stars are redrawn before the listener runs, so the row already shows the
                    // new level when the listener is called.
                    setLevel(level);
                    listener.onRatingChanged(level);
                }
            });
        }
    }

    /**
     * Lights the first level stars; a negative level lights none.
     */
    public void setLevel(int level) {
        // Star i is lit when i < level. Level 4 lights indices 0 to 3, level 0 lights none, and 5
        // or more lights all five.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < level ? R.drawable.star_on : R.drawable.star_off);
        }
    }

    public interface RatingListener {
        void onRatingChanged(int level);
    }
}
