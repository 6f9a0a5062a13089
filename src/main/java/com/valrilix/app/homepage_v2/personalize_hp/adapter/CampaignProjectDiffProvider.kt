/*
 * Provides one shared DiffUtil callback for campaign project cards. Items are matched by project
 * name, and their contents are compared with equals.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.CampaignProjectItem

object CampaignProjectDiffProvider  {

    private val diffCallback: DiffUtil.ItemCallback<CampaignProjectItem> =
        object : DiffUtil.ItemCallback<CampaignProjectItem>() {
            override fun areItemsTheSame(oldItem: CampaignProjectItem, newItem: CampaignProjectItem): Boolean {
                // Two projects with the same name count as one item. A changed price or offer then
                // triggers a rebind through areContentsTheSame, not a remove and insert.
                return oldItem.projectName==newItem.projectName
            }

            override fun areContentsTheSame(
                oldItem: CampaignProjectItem,
                newItem: CampaignProjectItem
            ): Boolean {
                return oldItem==newItem
            }

        }

    /**
     * The same callback instance is returned on every call.
     */
    fun getDiffCallback() = diffCallback
}
