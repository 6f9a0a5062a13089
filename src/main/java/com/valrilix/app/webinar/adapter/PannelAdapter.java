/*
 * Feeds a RecyclerView one row per Pannel: each row inflates the panel item layout and hands the
 * matching Pannel to PannelViewHolder.bind. The constructor keeps the caller's list by reference,
 * so later changes to that list reach the screen only after the caller notifies the adapter.
 */
package com.valrilix.app.webinar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.webinar.model.Pannel;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class PannelAdapter extends RecyclerView.Adapter<PannelViewHolder> {

    private ArrayList<Pannel> pannels  = new ArrayList<>();

    /**
     * A null list leaves the empty default in place, so getItemCount returns 0 instead of
     * throwing.
     */
    public PannelAdapter(ArrayList<Pannel> pannels) {
        if(pannels != null){
            this.pannels = pannels;
        }
    }


    @Override
    public PannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.webinar_pannel_item_layout,parent,false);
        return new PannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PannelViewHolder holder, int position) {
        holder.bind(pannels.get(position));
    }

    @Override
    public int getItemCount() {
        return pannels.size();
    }
}
