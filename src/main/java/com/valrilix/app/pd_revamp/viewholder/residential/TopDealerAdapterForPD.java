/*
 * ListAdapter that shows PDOtherDealerTuple items. It diffs submitted lists with the shared
 * top-dealer diff callback, makes each row holder through the holder's from factory and fills it
 * with bindData.
 */
package com.valrilix.app.pd_revamp.viewholder.residential;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOtherDealerTuple;

/**
 * Adapter for recyclerView
 */
public final class TopDealerAdapterForPD extends ListAdapter<PDOtherDealerTuple, PDResOtherDealersItemViewHolder> {

  @Override
  public void onBindViewHolder(@NonNull PDResOtherDealersItemViewHolder holder, int position) {
    PDOtherDealerTuple item = getItem(position);
    holder.bindData(item);
  }

  @NonNull
  @Override
  public PDResOtherDealersItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return PDResOtherDealersItemViewHolder.Companion.from(parent);
  }

  public TopDealerAdapterForPD() {
    // The diff callback decides which rows change when a new list is submitted, so item equality
    // rules live there, not here.
    super(PDResOtherDealersViewHolderKt.getPD_TOP_DEALER_DIFF_CALLBACK());
  }

}
