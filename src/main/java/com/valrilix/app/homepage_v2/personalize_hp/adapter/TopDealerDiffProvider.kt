/*
 * Provides the shared DiffUtil callback for top dealers. A dealer is identified by its dealer name
 * together with its company name, and its contents are compared with equals.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.TopDealerItem

object TopDealerDiffProvider  {

    private val diffCallback = object : DiffUtil.ItemCallback<TopDealerItem>() {
        override fun areContentsTheSame(oldItem: TopDealerItem, newItem: TopDealerItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: TopDealerItem, newItem: TopDealerItem): Boolean {
            // Both names must match. The same dealer name under a different company is a separate
            // item.
            return oldItem.dealerName == newItem.dealerName && oldItem.dealerCompanyName == newItem.dealerCompanyName
        }

    }

    fun getDiffCallback() = diffCallback

}
