/*
 * Binds OtherZonesUIModel items for an ItemViewBinder list under view type 3, inflating
 * hp_personalized_section_layout into a ZoneSuggestionsViewHolder and binding through
 * bindOtherZones. The same layout serves the type 4 binder with a different holder, so the type
 * number is what keeps their holders apart. Diffing matches any two items and compares contents by
 * reference.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.OtherZonesUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class OtherZonesViewBinder extends ItemViewBinder<OtherZonesUIModel, ZoneSuggestionsViewHolder> {

    public OtherZonesViewBinder() {
        super(OtherZonesUIModel.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The row is inflated against the parent but not attached; RecyclerView adds it itself.
        return new ZoneSuggestionsViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hp_personalized_section_layout, parent, false));
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public boolean areContentsTheSame(OtherZonesUIModel oldItem, OtherZonesUIModel newItem) {
        // Only the same object counts as unchanged; a new instance is always rebound.
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(OtherZonesUIModel oldItem, OtherZonesUIModel newItem) {
        return true;
    }

    @Override
    public void bind(OtherZonesUIModel model, ZoneSuggestionsViewHolder holder) {
        holder.bindOtherZones(model);
    }
}
