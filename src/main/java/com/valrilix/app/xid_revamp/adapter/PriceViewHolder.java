/*
 * Holds the two text views of one price row and fills both from a pair of strings.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

import kotlin.Pair;

@StabilityInferred(parameters = 0)
public final class PriceViewHolder extends RecyclerView.ViewHolder {
    private TextView priceTypeView;
    private TextView priceView;

    public PriceViewHolder(View view) {
        super(view);
        // Both views are found once, when the holder is created, by their ids tv_price_type and
        // tv_price in the row layout.
        this.priceTypeView = (TextView) view.findViewById(R.id.tv_price_type);
        this.priceView = (TextView) view.findViewById(R.id.tv_price);
    }

    // first is the price type, second the price
    public final void bindPrice(Pair<String, String> price) {
        this.priceView.setText(price.getSecond());
        this.priceTypeView.setText(price.getFirst());
    }
}
