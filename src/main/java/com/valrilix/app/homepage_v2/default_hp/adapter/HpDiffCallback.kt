/*
 * Compares two snapshots of home page models for DiffUtil. Rows are matched by id and count as
 * unchanged only when the whole models are equal. For a matched row that did change, a Bundle
 * holding the new sub footer is returned as the change payload.
 */
package com.valrilix.app.homepage_v2.default_hp.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class HpDiffCallback(list: List<HpBaseUiModel>, newList: List<HpBaseUiModel>) :
    DiffUtil.Callback() {
    private val oldList: List<HpBaseUiModel>
    private val newList: List<HpBaseUiModel>

    init {
        oldList = list
        this.newList = newList
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Equal ids mark the same row even when other fields differ; those differences are then
        // judged by areContentsTheSame.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    // Only a changed sub footer is delivered as a partial-update payload.
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val bundle = Bundle()
        // Positions outside either list give an empty bundle instead of an index exception.
        if (oldItemPosition !in oldList.indices || newItemPosition !in newList.indices) {
            return bundle
        }
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem.subFooter != newItem.subFooter) {
            // If only the title changed, for example, the sub footers match and the returned
            // bundle stays empty.
            bundle.putString("sub_footer", newItem.subFooter)
        }
        return bundle
    }
}
