/*
 * Compares banners for list diffing by plain equality, so two banners count as the same item only
 * when their contents are also equal.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import androidx.recyclerview.widget.DiffUtil

import com.valrilix.app.homepage_v2.models.Banner

class BannerDiffCallback : DiffUtil.ItemCallback<Banner>() {

    override fun areItemsTheSame(oldItem: Banner, newItem: Banner): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: Banner, newItem: Banner): Boolean =
        oldItem == newItem

}
