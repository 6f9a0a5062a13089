/*
 * Binds CardSectionWithContentUiModel items for an ItemViewBinder list under view type 2,
 * inflating card_with_content_layout into a CardWithContentViewHolder and binding through
 * refreshWithMargin. Diffing treats every pair of these items as the same item and compares
 * contents by object identity only.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class CardSectionWithContentViewBinder extends ItemViewBinder<CardSectionWithContentUiModel, CardWithContentViewHolder> {

    public CardSectionWithContentViewBinder() {
        super(CardSectionWithContentUiModel.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new CardWithContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_with_content_layout, parent, false));
    }

    @Override
    public int getViewType() {
        // Type 2 keeps these rows apart from the other binders here, which use 1 and 3 to 6.
        return 2;
    }

    @Override
    public boolean areContentsTheSame(CardSectionWithContentUiModel oldItem, CardSectionWithContentUiModel newItem) {
        // Example: a freshly built model with identical data compares unequal here, so
        // refreshWithMargin runs again for it.
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(CardSectionWithContentUiModel oldItem, CardSectionWithContentUiModel newItem) {
        // Any two items of this type match, so an update rebinds the row in place.
        return true;
    }

    @Override
    public void bind(CardSectionWithContentUiModel model, CardWithContentViewHolder holder) {
        holder.refreshWithMargin(model);
    }
}
