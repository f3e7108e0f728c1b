/*
 * Shows a modal dialog: DialogBuilder collects the title, message, button texts and listeners, and
 * showDialog builds a fresh DialogView, applies them and passes it to the launcher's show. The
 * view inflates its layout into itself, measures the inner dialog box at 80% of its own width and
 * centers it by hand. A click on either button, or on the view itself, first asks the launcher to
 * clear the popup and then runs the matching button's listener, if one was set.
 */
package taboo.wallpaper.game.view.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import emoji.live.wallpaper.R;

import taboo.wallpaper.game.AndroidLauncher;

/**
 * 对话框
 */
public class DialogView extends ViewGroup implements View.OnClickListener {
    /**
     * Inner box from the inflated layout; it is the only child that onMeasure and onLayout size
     * and place, so the rest of this view acts as a backdrop.
     */
    private LinearLayout dialogLayout;
    private TextView titleView;
    private Button negativeButton;
    private Button positiveButton;
    private TextView messageView;
    private View separator;

    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    /**
     * Only an AndroidLauncher is accepted, so the casts in close() and show() always hold.
     */
    DialogView(AndroidLauncher context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly here, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.dialog, this);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog);
        negativeButton = (Button) findViewById(R.id.negButton);
        positiveButton = (Button) findViewById(R.id.posButton);
        titleView = (TextView) findViewById(R.id.titleView);
        messageView = (TextView) findViewById(R.id.messageView);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        separator = findViewById(R.id.sep);

        // Backdrop clicks also reach onClick, where they close the dialog without calling either
        // listener, since v is neither button.
        setOnClickListener(this);
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    void setMessage(String msg) {
        messageView.setText(msg);
    }

    void setPositiveButton(String text, OnClickListener listener) {
        positiveButton.setText(text);
        this.positiveListener = listener;
    }

    void setNegativeButton(String text, OnClickListener listener) {
        // isEmpty is true for null or "", so a builder that never set negative text gets one
        // centered positive button. In that case the negative listener is not stored.
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(GONE);
            separator.setVisibility(GONE);
            positiveButton.setBackgroundResource(R.drawable.dialog_button_center_xml);
        } else {
            negativeButton.setText(text);
            this.negativeListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is cleared before the listener runs, so a listener always sees the dialog
        // already closed.
        if (getContext() != null) {
            close();
            if (v == negativeButton) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            } else if (v == positiveButton) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        }
    }

    private void close() {
        ((AndroidLauncher) getContext()).clearPopUp();
    }

    private void show() {
        ((AndroidLauncher) getContext()).show(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default ViewGroup measure takes this view's size from the incoming specs. The box
        // then gets exactly 80% of that width and at most the full height, e.g. w = 1080 gives a
        // 864 px wide box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // 对话框宽度为 80%
        dialogLayout.measure(MeasureSpec.makeMeasureSpec((int) (w * 0.8), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int msw = getMeasuredWidth();
        int msh = getMeasuredHeight();

        // Centering offsets: with a 1080 px width and an 864 px box, dl = (1080 - 864) / 2 = 108.
        int dl = (msw - dialogLayout.getMeasuredWidth()) / 2;
        int dt = (msh - dialogLayout.getMeasuredHeight()) / 2;

        dialogLayout.layout(dl, dt, dl + dialogLayout.getMeasuredWidth(), dt + dialogLayout.getMeasuredHeight());
    }

    /**
     * Holds the settings until showDialog; nothing is shown before that call.
     */
    public static class DialogBuilder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private AndroidLauncher launcher;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public DialogBuilder(AndroidLauncher launcher) {
            this.launcher = launcher;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param text       text 不是文本资源号
         */
        public DialogBuilder setPositiveButton(String text, OnClickListener onClickListener) {
            this.positiveText = text;
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param text       text 不是文本资源号
         */
        public DialogBuilder setNegativeButton(String text, OnClickListener onClickListener) {
            this.negativeText = text;
            this.negativeListener = onClickListener;
            return this;

        }

        /**
         * Each call builds a new DialogView from the stored values, so one builder can show the
         * same dialog again.
         */
        public void showDialog() {
            DialogView view = new DialogView(launcher);
            view.setTitle(title);
            view.setMessage(message);
            view.setNegativeButton(negativeText, negativeListener);
            view.setPositiveButton(positiveText, positiveListener);
            view.show();
        }
    }

}
