/*
 * Declares the contract for search-result list view holders: bind a list item together with its
 * view-tracking info, and release state when the holder is recycled.
 */
package com.valrilix.app.srp.v2.viewholders;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.srp.listing.ListItem;

import java.util.Map;

@StabilityInferred(parameters = 0)
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public BaseItemViewHolder(View view) {
        super(view);
    }

    public abstract void bindData(ListItem item, Map<String, Object> viewTrackingInfo);

    public abstract void recycle();
}
