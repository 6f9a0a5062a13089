/*
 * Connects UIDisclaimerLayerData items to DisclaimerViewHolder: createViewHolder inflates the
 * disclaimer layout and wraps it in a holder, and bind forwards each item to the holder's
 * bindDisclaimer.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.viewbinder.ItemViewBinder;
import com.valrilix.app.xid_revamp.model.UiModel.UIDisclaimerLayerData;

@StabilityInferred(parameters = 0)
public final class DisclaimerViewBinder extends ItemViewBinder<UIDisclaimerLayerData, DisclaimerViewHolder> {

    public DisclaimerViewBinder() {
        super(UIDisclaimerLayerData.class);
    }

    /**
     * Returns true for any pair, so any two disclaimer items count as the same item and only
     * areContentsTheSame decides whether a rebind is needed.
     */
    @Override
    public boolean areItemsTheSame(UIDisclaimerLayerData item1, UIDisclaimerLayerData item2) {
        return true;
    }

    /**
     * Compares by reference, so an equal but separately built instance counts as changed content.
     */
    @Override
    public boolean areContentsTheSame(UIDisclaimerLayerData item1, UIDisclaimerLayerData item2) {
        return item1 == item2;
    }

    @Override
    public void bind(UIDisclaimerLayerData data, DisclaimerViewHolder holder) {
        holder.bindDisclaimer(data);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new DisclaimerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xid_disclaimer_layout, parent, false));
    }

    @Override
    public int getViewType() {
        return 14;
    }
}
