/*
 * Provides the shared DiffUtil callback for teal items. Items are matched by heading, and their
 * contents are compared on the three fields that TealCardViewHolder.bind displays.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.TealItem

object TealItemDiffProvider {

    private val diffCallback: DiffUtil.ItemCallback<TealItem> =
        object : DiffUtil.ItemCallback<TealItem>() {
            override fun areItemsTheSame(oldItem: TealItem, newItem: TealItem): Boolean {
                // Two items with the same heading count as one, even when their descriptions
                // differ.
                return oldItem.heading == newItem.heading
            }

            override fun areContentsTheSame(
                oldItem: TealItem,
                newItem: TealItem
            ): Boolean {
                // A change in any field other than heading, description and iconUrl does not cause
                // a rebind.
                return oldItem.heading == newItem.heading && oldItem.description == newItem.description && oldItem.iconUrl == newItem.iconUrl
            }

        }

    fun getDiffCallback() = diffCallback
}
