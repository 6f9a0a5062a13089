/*
 * Shows popular city items in a self-diffing list. Each row is created by
 * PopularCityViewHolder.create and bound with its item and the PageSection tracker passed in at
 * construction.
 */
package com.valrilix.app.homepage_v2.default_hp.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.homepage_v2.models.PopularCityItem

class PopularCityAdapter(
    private val tracker: PageSection
) : ListAdapter<PopularCityItem, PopularCityViewHolder>(PopularCityDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCityViewHolder {
        return PopularCityViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: PopularCityViewHolder, position: Int) {
        holder.bind(getItem(position), tracker)
    }

    class PopularCityDiffCallback : DiffUtil.ItemCallback<PopularCityItem>() {
        override fun areItemsTheSame(oldItem: PopularCityItem, newItem: PopularCityItem): Boolean {
            // Items are matched by title alone, so two cities with the same title share one
            // identity; other changed fields count as a content change.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: PopularCityItem, newItem: PopularCityItem): Boolean {
            return oldItem == newItem
        }
    }
}
