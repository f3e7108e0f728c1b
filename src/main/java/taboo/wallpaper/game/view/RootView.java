/*
 * Holds a reference to the game view and forwards to it, through dispatchTouchEvent, every touch
 * that reaches its own onTouchEvent, which means no child consumed it.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Root of main.xml, a full-screen column, so that its children's bounds are screen bounds for the
 * guide. The touches that none of the layout's views take go on to the game view
 * behind it, so the scene reacts to them.
 */
public class RootView extends LinearLayout {
    private View gameView;

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameView(View gameView) {
        this.gameView = gameView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false until setGameView has been called. After that, the game view's answer
        // decides whether the rest of the gesture keeps arriving here.
        return gameView != null && gameView.dispatchTouchEvent(event);
    }
}
