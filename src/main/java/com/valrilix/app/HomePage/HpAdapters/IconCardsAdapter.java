/*
 * Builds one icon card per home widget item for the row that CardsLayoutAdapter.populate fills.
 * populate inflates each card through createChildView and attaches the shared click listener and
 * width, then calls bindChild. bindChild copies the item's title, count and icon into the card and
 * sets its tag last; onClick later forwards that tag to the card listener.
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
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class IconCardsAdapter extends CardsLayoutAdapter {

    public IconCardsAdapter(Activity activity, ViewGroup parentLayout, List<HomeWidgetItem> items,
                        CardsLayoutAdapter.OnCardClickListener listener) {
        super(activity, parentLayout, items, listener);
    }

    @Override
    protected View createChildView(int index) {
        return LayoutInflater.from(activity).inflate(R.layout.hp_consumer_cards_with_icon_item,
                parentLayout, false);
    }

    @Override
    protected void bindChild(View childView, int index) {
        // Guards against an empty list or an index past its end, leaving the inflated card unbound
        // rather than throwing.
        if (childView == null || AppUtils2.isEmptyList(items) || items.size() <= index) return;

        HomeWidgetItem item = items.get(index);
        if (item == null) return;

        String text = item.getDisplayText();
        String countText = item.getCount();
        int tag = item.getTag();
        int icon = item.getIconId();

        // A card with blank text or a negative tag or icon id stays empty and untagged, so
        // CardsLayoutAdapter.onClick sees a null tag and reports nothing for it.
        if (AppUtils2.isBlankText(text) || tag < 0 || icon < 0) {
            return;
        }
        TextView titleTV = childView.findViewById(R.id.hp_consumer_card_with_icon_title_tv);
        if (titleTV != null) {
            // The title goes through Html.fromHtml, so markup in the display text is rendered
            // rather than shown literally.
            titleTV.setText(Html.fromHtml(text));
        }

        TextView countTV = (childView.findViewById(R.id.hp_consumer_card_with_icon_count_tv));
        AppUtils.setTextIfNotEmpty(countText, countTV);

        ImageView iconIV = childView.findViewById(R.id.hp_consumer_card_with_icon_iv);
        if (iconIV != null) {
            iconIV.setImageDrawable(ContextCompat.getDrawable(activity, icon));
        }

        childView.setTag(tag);
    }
}
