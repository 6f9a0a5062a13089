/*
 * Compares browse-by items for DiffUtil by plain equality, so any changed field makes the old and
 * new entries count as different items.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel

class BrowseByItemDiffCallback : DiffUtil.ItemCallback<BrowseByItemUiModel>() {
    override fun areItemsTheSame(
        oldItem: BrowseByItemUiModel,
        newItem: BrowseByItemUiModel
    ): Boolean {
        // Because identity is full equality, an edited item is never matched to its old entry, and
        // the list treats it as a removal plus an insertion.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: BrowseByItemUiModel,
        newItem: BrowseByItemUiModel
    ): Boolean {
        return oldItem == newItem
    }
}
