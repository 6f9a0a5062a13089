/*
 * Tells DiffUtil how to match and compare ProjectInvestmentItemUiModel rows.
 */
@file:JvmName("ProjectInvestmentDiffCallbacks")

package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel

val projectInvestmentItemCallback = object : DiffUtil.ItemCallback<ProjectInvestmentItemUiModel>() {
    // Identity is investmentTitle, so a renamed entry counts as a removal plus an insertion.
    override fun areItemsTheSame(
        oldItem: ProjectInvestmentItemUiModel, newItem: ProjectInvestmentItemUiModel
    ): Boolean = oldItem.investmentTitle == newItem.investmentTitle

    // Any other difference found by equals makes DiffUtil rebind that row.
    override fun areContentsTheSame(
        oldItem: ProjectInvestmentItemUiModel, newItem: ProjectInvestmentItemUiModel
    ): Boolean = oldItem == newItem
}
