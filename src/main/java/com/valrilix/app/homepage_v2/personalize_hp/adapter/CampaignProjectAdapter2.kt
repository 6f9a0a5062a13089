/*
 * Feeds CampaignProjectItem lists into FeaturedProjectViewHolder rows through ListAdapter, diffing
 * with CampaignProjectDiff. Holders get the listener and baseSize when created, and get tag,
 * subTag, isHighlighted and the whole current list on every bind.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.nnBase.ItemClickListener

class CampaignProjectAdapter2 constructor(
    private val listener: ItemClickListener<CampaignProjectItem>,
    private val baseSize: Int,
    private val tag: String,
    private val subTag: String,
    private val isHighlighted: Boolean = false
) : ListAdapter<CampaignProjectItem, FeaturedProjectViewHolder>(CampaignProjectDiff.diffCallback) {

    /**
     * Rebinds each row whose projectId equals the given id, so every copy of that project is
     * redrawn; a null id matches only items whose projectId is null.
     */
    fun notifyShortlistChange(projectId: String?) {
        if (currentList.isNotEmpty()) {
            for (i in currentList.indices) {
                if (currentList[i].projectId == projectId)
                    notifyItemChanged(i)
            }
        }
    }

    override fun onBindViewHolder(holder: FeaturedProjectViewHolder, position: Int) {
        holder.bind(getItem(position), currentList, tag, subTag, isHighlighted)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedProjectViewHolder {
        return FeaturedProjectViewHolder.create(parent, listener, baseSize)
    }


}
