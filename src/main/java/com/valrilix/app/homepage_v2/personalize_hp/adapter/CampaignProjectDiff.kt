/*
 * Supplies the DiffUtil callback that CampaignProjectAdapter2 uses to match old and new campaign
 * project items.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.CampaignProjectItem

object CampaignProjectDiff {
    val diffCallback = object : DiffUtil.ItemCallback<CampaignProjectItem>() {
        override fun areContentsTheSame(
            oldItem: CampaignProjectItem,
            newItem: CampaignProjectItem
        ): Boolean {
            // Contents are never treated as equal, so matching items are always rebound
            return false
        }

        override fun areItemsTheSame(
            oldItem: CampaignProjectItem,
            newItem: CampaignProjectItem
        ): Boolean {
            // Identity needs both projectId and resCom, so one project listed with resCom "R" and
            // with "C" stays as two separate rows.
            return oldItem.projectId == newItem.projectId && oldItem.resCom == newItem.resCom
        }
    }
}
