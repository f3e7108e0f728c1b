/*
 * Draws a full-screen first-run guide that dims everything except one rectangle and shows a hint
 * beside it. highlight moves the rectangle and text and redraws. Every tap lands on the overlay
 * itself and raises a step counter that is reported to the listener.
 */
package taboo.wallpaper.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import emoji.live.wallpaper.R;

/**
 * The first-run guide: dims the screen but for one highlighted rectangle, with a hint beside it.
 * It takes every tap, and each one reports the next step: 1, 2, 3 ...
 */
public class GuideOverlay extends View implements View.OnClickListener {
    /**
     * Empty until highlight is called, so at first the bottom band covers the whole view.
     */
    private final Rect highlight = new Rect();
    private final Paint shade = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    /**
     * Starts at 0, so the first tap reports step 1; steps are never reset here.
     */
    private int step;
    private GuideNextListener listener;

    public GuideOverlay(Context context) {
        super(context);
        // Translucent black.
        shade.setColor(0xB0000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.guide_text_size));
        setOnClickListener(this);
    }

    public void highlight(int left, int top, int right, int bottom, String text) {
        highlight.set(left, top, right, bottom);
        this.text = text;
        invalidate();
    }

    public void setOnGuideNextListener(GuideNextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        step++;
        if (listener != null) {
            // The step still counts when no listener is set, so a listener added later continues
            // from the current step.
            listener.onGuideStep(step);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // four shaded bands around the highlight leave it clear
        canvas.drawRect(0, 0, w, highlight.top, shade);
        canvas.drawRect(0, highlight.bottom, w, h, shade);
        canvas.drawRect(0, highlight.top, highlight.left, highlight.bottom, shade);
        canvas.drawRect(highlight.right, highlight.top, w, highlight.bottom, shade);
        if (text != null) {
            // above the highlight, or below it when there is no room above
            float y = highlight.top > textPaint.getTextSize() * 2 ? highlight.top - textPaint.getTextSize() : highlight.bottom + textPaint.getTextSize() * 2;
            // Clamped at 0 so a highlight that starts off-screen still shows its text from the
            // left edge.
            canvas.drawText(text, Math.max(0, highlight.left), y, textPaint);
        }
    }

    public interface GuideNextListener {
        void onGuideStep(int step);
    }
}
