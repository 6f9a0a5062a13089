/*
 * Supplies a DiffUtil callback for TuplesDataUiModel that uses the model's equals for both
 * identity and contents.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.TuplesDataUiModel

val callback = object :
    DiffUtil.ItemCallback<TuplesDataUiModel>() {
    // Identity also uses equals, so any changed field makes DiffUtil treat the row as removed and
    // a new one inserted, rather than updated.
    override fun areItemsTheSame(
        oldItem: TuplesDataUiModel,
        newItem: TuplesDataUiModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: TuplesDataUiModel,
        newItem: TuplesDataUiModel
    ): Boolean {
        return oldItem == newItem
    }
}
