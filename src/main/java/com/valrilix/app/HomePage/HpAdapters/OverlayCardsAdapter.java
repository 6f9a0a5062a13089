/*
 * Builds one card per home widget item with an image, title, optional subtitle and count, for the
 * row that CardsLayoutAdapter.populate fills. populate inflates each card via createChildView and
 * wires the shared click listener and width, then calls bindChild. The tag bindChild sets last is
 * what onClick forwards to the card listener. Priority items move their count into the subtitle
 * slot instead of the separate count view.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.HomePage.HomeWidgetItem;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class OverlayCardsAdapter extends CardsLayoutAdapter {

    public OverlayCardsAdapter(Activity activity, ViewGroup parentLayout, List<HomeWidgetItem> items,
                               CardsLayoutAdapter.OnCardClickListener listener) {
        super(activity, parentLayout, items, listener);
    }

    @Override
    protected View createChildView(int index) {
        return LayoutInflater.from(activity).inflate(R.layout.hp_consumer_cards_with_overlay_image_item,
                parentLayout, false);
    }

    @Override
    protected void bindChild(View childView, int index) {
        if (childView == null || AppUtils2.isEmptyList(items) || items.size() <= index) return;

        HomeWidgetItem item = items.get(index);
        if (item == null) return;

        String titleText = item.getDisplayText();
        String subtitleText = item.getSubText();
        String countText = item.getCount();
        int tag = item.getTag();
        int icon = item.getIconId();

        // Items with a blank title or a negative tag or icon stay untagged, so clicks on them are
        // not reported.
        if (AppUtils2.isBlankText(titleText) || tag < 0 || icon < 0) {
            return;
        }
        TextView titleTv = childView.findViewById(R.id.hp_consumer_cards_overlay_image_title_tv);
        if (titleTv != null) {
            titleTv.setText(Html.fromHtml(titleText));
        }

        TextView subtitleTV = childView.findViewById(R.id.hp_consumer_cards_overlay_image_sub_title_tv);
        if (subtitleTV != null) {
            if (!AppUtils2.isBlankText(subtitleText)) {
                subtitleTV.setText(subtitleText);
            } else {
                // The subtitle view is hidden when its text is blank; for a priority item the
                // count step below may show it again.
                subtitleTV.setVisibility(View.GONE);
            }
        }

        String placeHolder = countText;
        // For a priority item the count is wrapped in the hp_properties_placeholder string and
        // written into the subtitle view, replacing any subtitle set above; other items use the
        // separate count view.
        if (item.isPriority()) {
            placeHolder = activity.getString(R.string.hp_properties_placeholder, countText);
        }
        TextView countTV = item.isPriority() ? subtitleTV : childView.findViewById(R.id.hp_consumer_cards_overlay_image_count_tv);
        if (countTV != null) {
            // A blank count hides whichever view was chosen, so a priority item with no count also
            // loses its subtitle.
            if (AppUtils2.isBlankText(countText)) {
                countTV.setVisibility(View.GONE);
            } else {
                countTV.setVisibility(View.VISIBLE);
                countTV.setText(placeHolder);
            }
        }
        ImageView iconIV = childView.findViewById(R.id.hp_consumer_cards_overlay_image_iv);
        if (iconIV != null) {
            iconIV.setImageDrawable(ContextCompat.getDrawable(activity, icon));
        }

        childView.setTag(tag);
    }
}
