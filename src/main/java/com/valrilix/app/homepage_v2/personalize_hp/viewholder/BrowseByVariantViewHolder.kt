/*
 * Binds a horizontally scrolling list section with an icon and heading, configuring its
 * RecyclerView once per holder and reusing one ProjectInvestmentAdapter across binds. Each bind
 * resets the list to position 0 and resets the header's alpha and translation, so a recycled
 * holder starts unscrolled. As the user scrolls, the listener adds the horizontal distance to
 * scrollOffset and derives the header's alpha and translation from it. refresh passes whether the
 * list has entries to setItemVisible and then rebinds with no view pool.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.ProjectInvestmentUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.ProjectInvestmentAdapter
import com.valrilix.app.rei.localityzone.setItemVisible
import com.valrilix.app.utils.SpacingItemDecoration2

class BrowseByVariantViewHolder(view: View) :
    HpBaseViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): BrowseByVariantViewHolder {
            return BrowseByVariantViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.browse_by_varient_one_layout, parent, false)
            )
        }
    }

    /**
     * Created on the first bind and kept for the holder's life; while it is null, the RecyclerView
     * has not been configured yet.
     */
    private var adapter: ProjectInvestmentAdapter? = null
    /**
     * Total horizontal scroll in pixels since the last bind, summed from the dx values the
     * listener receives.
     */
    private var scrollOffset = 0F
    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if(model !is ProjectInvestmentUiModel) return
        
        // The tracking identifier and custom data go to the root view only once per model, and
        // clearing the flag stops a rebind of the same model from repeating that. If the root view
        // is not a TrackableView2, the calls are skipped.
        if (model.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            val adapter = itemView as? TrackableView2
            adapter?.setIdentifier(model.trackingIdentifier)
            adapter?.setCustomData(model.trackingCustomData)
            model.shouldSendTracking = false
        }

        // Resetting the offset along with scrolling to position 0 keeps the header's fade and
        // shift in step with the list, so a recycled holder does not carry over the previous
        // section's offset.
        scrollOffset = 0F
        itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
        itemView.findViewById<LinearLayout>(ViewIds.llHeader).apply {
            translationX = 0f
            translationY = 0f
        }

        itemView.findViewById<ImageView>(ViewIds.ivIcon)
            .setImageResource(model.imageId)

        itemView.findViewById<TextView>(ViewIds.tvHeading).text = model.title

        // The null check stops the layout manager, scroll listener and spacing-8 decoration from
        // being added again on every bind, where listeners and decorations would pile up.
        if (adapter == null) {
            adapter = ProjectInvestmentAdapter()

            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).apply {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                addOnScrollListener(scrollListener)
                addItemDecoration(
                    SpacingItemDecoration2(
                        spacing = 8
                    )
                )
                isNestedScrollingEnabled = true
            }
        }
        itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
        itemView.findViewById<LinearLayout>(ViewIds.llHeader).alpha = 1f
        adapter?.submitList(model.contentList)
    }

    fun refresh(model : ProjectInvestmentUiModel) {
        setItemVisible(model.contentList.isNotEmpty())
        bind(model, null)
    }

    // Fades and shifts the header as the list scrolls horizontally
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val linearLayout = itemView.findViewById<LinearLayout>(ViewIds.llHeader)
            // Example: after 100 px of scrolling right, alpha is 1 - 100 * 0.003 = 0.7. Scrolling
            // back to offset 0 restores full opacity through the else branch.
            scrollOffset += dx
            if (scrollOffset != 0f) {
                linearLayout.alpha = 1f - scrollOffset * 0.003f
            } else {
                linearLayout.alpha = 1f
            }

            // x already includes the current translationX, so each call folds the previous shift
            // back in. With x at 0 and an offset of 140, the header moves to translationX -10 and
            // translationY 5.
            val translationX = (linearLayout.x - scrollOffset) / 14
            linearLayout.translationX = translationX
            linearLayout.translationY = -translationX / 2
        }
    }
}
