/*
 * Supplies the DiffUtil callback for popular-builder items. It matches rows by builderName and
 * compares contents with the model's equals.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.PopularBuilderItemUiModel

object PopularBuilderDiff {
    val diffCallback = object : DiffUtil.ItemCallback<PopularBuilderItemUiModel>() {
        override fun areContentsTheSame(
            oldItem: PopularBuilderItemUiModel,
            newItem: PopularBuilderItemUiModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: PopularBuilderItemUiModel,
            newItem: PopularBuilderItemUiModel
        ): Boolean {
            // Two models with the same builderName count as one row, so only their contents decide
            // whether it is rebound.
            return oldItem.builderName == newItem.builderName
        }

    }
}
