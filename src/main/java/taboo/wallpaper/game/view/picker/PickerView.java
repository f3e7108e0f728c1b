/*
 * Base panel for the pickers: a title bar holding a title and a hidden close button, with a
 * content area below it built by getContentView. Subclasses' getTitle and getContentView run
 * inside this constructor, before their own constructor bodies. Once the content is a
 * ScrollContainer, every later addView call is redirected into the container's first child row.
 * Each such item gets default square params and a click handler that reports its position.
 * setCurrent marks one item as selected and remembers the position for getCurrent.
 */
package taboo.wallpaper.game.view.picker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import emoji.live.wallpaper.R;

import taboo.wallpaper.game.view.LockableItemView;
import taboo.wallpaper.game.view.ScrollContainer;

public class PickerView extends RelativeLayout implements View.OnClickListener {

    protected ItemClickListener itemClickListener;
    /**
     * The scrolling row that items go into; it stays null when the content view is not a
     * ScrollContainer.
     */
    protected ViewGroup contentGroup;
    private boolean scrollable;
    private int itemMargin;
    private int current;

    public PickerView(Context context) {
        super(context);
        // Must be read before getContentView runs below, because the default content row uses it
        // for its padding.
        itemMargin = getResources().getDimensionPixelOffset(R.dimen.style_item_margin_left);
        RelativeLayout.LayoutParams lp;
        RelativeLayout.LayoutParams titleLayoutParams;
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setGravity(Gravity.CENTER);
        final int titleHeight = getResources().getDimensionPixelOffset(R.dimen.pick_title_height);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        final int margin = getResources().getDimensionPixelOffset(R.dimen.pick_title_margin_lr);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        final int padding = getResources().getDimensionPixelOffset(R.dimen.pick_padding_lr);
        // scrollable is still false here, so this addView and the content addView below go to the
        // RelativeLayout itself, not into the item row.
        addView(titleBar, lp);
        titleBar.setId(R.id.titlebar);
        titleBar.setBackgroundResource(R.drawable.styl_title_bar_bg);
        titleBar.setPadding(padding, 0, padding, 0);
        TextView titleTextView = new TextView(context);
        titleTextView.setTextColor(getResources().getColor(R.color.title_color));
        titleTextView.setText(getTitle());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pick_title_size));
        titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleBar.addView(titleTextView, titleLayoutParams);

        ImageView closeButton = new ImageView(context);
        closeButton.setId(R.id.closeButton);
        closeButton.setBackground(null);
        closeButton.setImageResource(R.drawable.icon_close);
        closeButton.setOnClickListener(this);
        // Starts hidden and nothing here shows it; a click on it calls onClose, which does nothing
        // in this class.
        closeButton.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams closeButtonLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeButtonLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleBar.addView(closeButton, closeButtonLp);
        View contentView = getContentView();
        contentView.setBackgroundResource(R.drawable.style_conten_bg);
        final int contentHeight = getResources().getDimensionPixelOffset(R.dimen.pick_content_height);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
        // Places the content directly under the title bar, using the id set on it above.
        lp.addRule(RelativeLayout.BELOW, R.id.titlebar);
        addView(contentView, lp);
        // from here on, added views go into the scrolling item row
        if (contentView instanceof ScrollContainer) {
            scrollable = true;
            contentGroup = (ViewGroup) ((ScrollContainer) contentView).getChildAt(0);
        }
    }

    /**
     * Builds a horizontal row inside a ScrollContainer. The row's right padding equals the item
     * left margin, so the last item ends with the same gap that precedes each item.
     */
    protected View getContentView() {
        final ScrollContainer scrollContainer = new ScrollContainer(getContext());
        scrollContainer.setHorizontalScrollBarEnabled(false);
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(0, 0, itemMargin, 0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        scrollContainer.addView(linearLayout, lp);
        return scrollContainer;
    }

    protected String getTitle() {
        return "title";
    }

    public int getImageResourceId() {
        return R.mipmap.ic_launcher;
    }


    /**
     * In scroll mode all four overloads append to the end of the row. Any index is ignored, and
     * this one and the index-only overload always use the default params.
     */
    @Override public void addView(View child) {
        if (scrollable) {
            contentGroup.addView(child, defaultItemParams());
            attachItemClick(child);
        } else {
            super.addView(child);
        }
    }

    @Override public void addView(View child, int index) {
        if (scrollable) {
            contentGroup.addView(child, defaultItemParams());
            attachItemClick(child);
        } else {
            super.addView(child, index);
        }
    }

    /**
     * Given params are kept in scroll mode; only a null falls back to the default square size.
     */
    @Override public void addView(View child, ViewGroup.LayoutParams params) {
        if (scrollable) {
            contentGroup.addView(child, params == null ? defaultItemParams() : params);
            attachItemClick(child);
        } else {
            super.addView(child, params);
        }
    }

    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (scrollable) {
            contentGroup.addView(child, params == null ? defaultItemParams() : params);
            attachItemClick(child);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * The position is found by searching the row when the click happens, so it stays correct after
     * earlier items are removed. A child no longer in the row reports nothing.
     */
    private void attachItemClick(final View child) {
        child.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int n = contentGroup.getChildCount();
                for (int i = 0; i < n; i++) {
                    View c = contentGroup.getChildAt(i);
                    if (child == c) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(i);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * A new params object is made for each item, with a square of the default item size and the
     * shared left margin.
     */
    private LinearLayout.LayoutParams defaultItemParams() {
        final int defaultItemSize = getResources().getDimensionPixelOffset(R.dimen.pick_item_default_size);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(defaultItemSize, defaultItemSize);
        layoutParams.leftMargin = itemMargin;
        return layoutParams;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.closeButton) {
            onClose();
        }
    }

    protected void onClose(){

    }

    /**
     * The position is stored even when the panel is not scrollable. In scroll mode every row child
     * must be a LockableItemView for the cast to succeed. A position outside the row leaves
     * nothing selected.
     */
    public void setCurrent(int position) {
        this.current = position;
        if (scrollable) {
            int childCount = contentGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LockableItemView childAt = (LockableItemView) contentGroup.getChildAt(i);
                if (i == position) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * Returns only the last value passed to setCurrent; item clicks do not update it.
     */
    public int getCurrent() {
        return current;
    }

    public void setOnItemClickedListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
