/*
 * Lets an ItemViewBinder-based list show BrowseByVariantTwoUIModel items under view type 4,
 * inflating hp_personalized_section_layout into a BrowseBySectionViewHolder and binding through
 * bindVariant. Its diff rules treat any two items of this type as the same item, and their
 * contents as equal only when they are the same object.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.BrowseByVariantTwoUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class BrowseByVariantTwoViewBinder extends ItemViewBinder<BrowseByVariantTwoUIModel, BrowseBySectionViewHolder> {

    public BrowseByVariantTwoViewBinder() {
        super(BrowseByVariantTwoUIModel.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new BrowseBySectionViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hp_personalized_section_layout, parent, false));
    }

    @Override
    public int getViewType() {
        // The binders in this package each return a different number from 1 to 6; this one is 4.
        return 4;
    }

    @Override
    public boolean areContentsTheSame(BrowseByVariantTwoUIModel oldItem, BrowseByVariantTwoUIModel newItem) {
        // Example: resubmitting the same instance counts as unchanged, while an equal but new copy
        // counts as changed and is bound again.
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(BrowseByVariantTwoUIModel oldItem, BrowseByVariantTwoUIModel newItem) {
        // Any old and new item of this type match, so a change appears as an update of the same
        // row rather than a move.
        return true;
    }

    @Override
    public void bind(BrowseByVariantTwoUIModel model, BrowseBySectionViewHolder holder) {
        holder.bindVariant(model);
    }
}
