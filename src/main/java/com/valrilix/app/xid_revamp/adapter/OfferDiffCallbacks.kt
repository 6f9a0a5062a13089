package com.valrilix.app.xid_revamp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.xid_revamp.model.RawModel.XidOffersItem

/**
 * diffCallback - Diff Callback implementation for offer items
 *
 */
private val diffCallback =
    object : DiffUtil.ItemCallback<XidOffersItem>() {
        // Identity rests on id alone; two items with equal ids are treated as the same row, even
        // if other fields differ.
        override fun areItemsTheSame(
            oldItem: XidOffersItem,
            newItem: XidOffersItem,
        ) = oldItem.id == newItem.id

        // Relies on the item's equals, so a field left out of equality would skip a rebind.
        override fun areContentsTheSame(
            oldItem: XidOffersItem,
            newItem: XidOffersItem,
        ) = oldItem == newItem
    }

/**
 * getDiffCallback - method to get the offers item diff callback object
 * @return - DiffUtil.ItemCallback object
 */
fun getDiffCallback() = diffCallback
