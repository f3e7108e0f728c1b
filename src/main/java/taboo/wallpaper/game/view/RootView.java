package taboo.wallpaper.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of main.xml. The touches that none of the layout's views take go on to the game view
 * behind it, so the scene reacts to them.
 */
public class RootView extends FrameLayout {
    private View gameView;

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameView(View gameView) {
        this.gameView = gameView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gameView != null && gameView.dispatchTouchEvent(event);
    }
}
