/*
 * Shows a list of TrendHistory items, one row per item, each using the same layout and a
 * PriceTrendViewHolder. The list is held by reference, so changes made by the caller show up only
 * after RecyclerView is notified. The type id and resource type given at construction are passed
 * unchanged to every bind.
 */
package com.valrilix.app.pricetrends.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.pricetrends.models.TrendHistory;
import com.valrilix.app.pricetrends.viewholders.PriceTrendViewHolder;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class PriceTrendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<TrendHistory> items;
    private final String resourceType;
    private final Integer typeId;

    public PriceTrendsAdapter(ArrayList<TrendHistory> dataSet, Integer resourceId,String resType) {
        this.items = dataSet;
        this.typeId = resourceId;
        this.resourceType = resType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders here always come from onCreateViewHolder, so the check passes; a null list
        // reports zero items, so no row is bound against it.
        if(holder instanceof PriceTrendViewHolder){
            ((PriceTrendViewHolder)holder).bind(items != null ? items.get(position) : null,typeId,resourceType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xid_bs_config_subtype, parent, false);
        return new PriceTrendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }
}
