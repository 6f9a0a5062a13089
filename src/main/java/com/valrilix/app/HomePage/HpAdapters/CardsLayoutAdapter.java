package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrilix.app.HomePage.HomeWidgetItem;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

/**
 * Fills a LinearLayout directly with one card view per item, without recycling. Subclasses provide
 * how each card is inflated and bound.
 */
public abstract class CardsLayoutAdapter implements View.OnClickListener {

    public interface OnCardClickListener {
        void onCardClick(int cardTag);
    }

    protected final Activity activity;
    protected final ViewGroup parentLayout;
    protected final List<HomeWidgetItem> items;
    private OnCardClickListener listener;

    public CardsLayoutAdapter(Activity activity, ViewGroup parentLayout,
                              List<HomeWidgetItem> items, OnCardClickListener listener) {
        this.activity = activity;
        this.parentLayout = parentLayout;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Width comes from the item count with a 15 dp edge and 8 dp gap. Only the first card gets the
     * left edge margin and only the last gets the right one; a single card gets only the left.
     */
    protected void applyLayoutParams(View view, int position) {
        if (view != null) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = AppUtils.calculateItemWidth(activity, items.size(),
                    AppUtils2.dpToPixels(activity, 15),
                    AppUtils2.dpToPixels(activity, 8));

            if (position == 0) {
                layoutParams.leftMargin = AppUtils2.dpToPixels(activity, 15);
            } else if (position == items.size() - 1) {
                layoutParams.rightMargin = AppUtils2.dpToPixels(activity, 15);
            }
        }
    }

    /**
     * Inflates a view for each item, binds its content with data
     * and then adds it to the parent layout.
     */
    public void populate() {

        // An empty list leaves any existing children in place instead of clearing them.
        if (!AppUtils2.isEmptyList(items)) {
            //clear all the views before inflating new view
            parentLayout.removeAllViews();

            for (int i = 0; i < items.size(); i++) {

                //inflating layout
                View view = createChildView(i);
                // Items with no view are skipped, but their index still counts toward the edge
                // margins.
                if (view == null) continue;

                //set listeners
                view.setOnClickListener(this);

                // apply card width and edge margins
                applyLayoutParams(view, i);

                //bind data to view
                bindChild(view, i);

                //add this view to parent layout
                parentLayout.addView(view);
            }
        }
    }

    /**
     * Creates the view for the item at the given index.
     */
    protected abstract View createChildView(int index);

    /**
     * Binds the item at the given index to the view.
     */
    protected abstract void bindChild(View childView, int index);

    @Override
    public void onClick(View v) {
        // The tag is set by bindChild and must be an Integer; untagged cards ignore clicks.
        if (listener != null && v.getTag() != null) {
            listener.onCardClick((Integer) v.getTag());
        }
    }

}
