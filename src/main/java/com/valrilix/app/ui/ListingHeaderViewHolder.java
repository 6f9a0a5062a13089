/*
 * Holds a header row's icon and text views, looked up once when the holder is created, and binds
 * an item to them. The text shows the item's header, and tapping the icon runs the item's
 * call-to-action.
 */
package com.valrilix.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

@StabilityInferred(parameters = 0)
public final class ListingHeaderViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconButton;
    private final TextView headerText;

    public ListingHeaderViewHolder(View itemView) {
        super(itemView);

        iconButton = itemView.findViewById(R.id.iv_btn);
        headerText = itemView.findViewById(R.id.tv_header);
    }

    public final void bind(HpOnBoardingCarouselItem item)
    {
        // The listener is set again on every bind, so a recycled row runs the action of the item
        // now bound to it and not the old one.
        iconButton.setOnClickListener(v -> onIconClick(item, v));

        headerText.setText(item.getHeader());
    }

    private static final void onIconClick(HpOnBoardingCarouselItem item, View v)
    {
        // The tapped view is not used; only the bound item's action runs.
        item.getCtaAction().invoke();
    }
}
