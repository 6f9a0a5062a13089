/*
 * Holds the diff rules for dealer tuples and two top-level variables that
 * PDResOtherDealersViewHolder writes on bind and PDResOtherDealersItemViewHolder reads on tap.
 */
@file:JvmName("PDResOtherDealersViewHolderKt")

package com.valrilix.app.pd_revamp.viewholder.residential

import androidx.recyclerview.widget.DiffUtil

import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOtherDealerTuple
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

val PD_TOP_DEALER_DIFF_CALLBACK = object : DiffUtil.ItemCallback<PDOtherDealerTuple>() {
    override fun areItemsTheSame(
        oldItem: PDOtherDealerTuple,
        newItem: PDOtherDealerTuple
    ): Boolean {
        // Two dealers with the same name and company count as the same item, even if their profile
        // ids differ.
        return oldItem.name == newItem.name && oldItem.companyName == newItem.companyName
    }

    override fun areContentsTheSame(
        oldItem: PDOtherDealerTuple,
        newItem: PDOtherDealerTuple
    ): Boolean {
        return oldItem == newItem
    }

}
var cityID: String? = null

var otherDealerEoiData: EoiData? = null
