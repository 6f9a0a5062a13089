/*
 * Binds one IncompleteFieldItem into an inflated row by filling the heading, description and CTA
 * text, styling and loading the icon, and fixing the icon to a square size. A click posts two
 * events in order: SectionItemClickAlternateEvent carrying the item under KEY_DATA, then
 * EditFlowEvent. Holders come only from the companion create, which inflates the layout and fixes
 * propId and rank for the holder's whole life. init tags the view for tracking when it is a
 * TrackableView2. bind copies the holder's propId into each item, so the item posted on click
 * carries it.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setTextOrHide
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem
import com.valrilix.app.ppf_revamp.event.EditFlowEvent

/**
 * The constructor is private, so every holder is built by create, and one propId and rank serve
 * every item it binds.
 */
class IncompleteFieldViewHolder private constructor(
    itemView: View, private val propId: String, private val rank: Int
) : RecyclerView.ViewHolder(itemView) {

    private fun onItemClicked(incompleteFieldItem: IncompleteFieldItem, view: View) {
        // This is the same object bind stamped with propId, so receivers see the holder's propId.
        SectionItemClickAlternateEvent(mapOf("KEY_DATA" to incompleteFieldItem)).post()
        EditFlowEvent().post()
    }

    /**
     * Uses a tinted circle only when bgId is set and is LESS_THAN_FOUR, or when the CTA text
     * contains add photos in any case; all other items get no background.
     */
    private fun styleIcon(incompleteFieldItem: IncompleteFieldItem) {
        // Starting null means an item without bgId clears any background a recycled holder
        // may still carry.
        var drawable: Drawable? = null
        // Resetting this first keeps a recycled holder from carrying true into an item that gets
        // no tinted background.
        itemView.findViewById<ImageView>(ViewIds.ivIcon).adjustViewBounds = false
        if (incompleteFieldItem.bgId != null) {
            // mutate gives this view its own drawable state, so setTint does not tint other users
            // of the same resource.
            drawable = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle_grey_background)?.mutate()
            if (incompleteFieldItem.bgId == "LESS_THAN_FOUR") {
                drawable?.setTint(ContextCompat.getColor(itemView.context, R.color.I_warningSubtle))
                itemView.findViewById<ImageView>(ViewIds.ivIcon).adjustViewBounds = true
            } else if (incompleteFieldItem.ctaText?.contains("add photos", true).isTrue()) {
                drawable?.setTint(ContextCompat.getColor(itemView.context, R.color.I_errorSubtle))
                itemView.findViewById<ImageView>(ViewIds.ivIcon).adjustViewBounds = true
            } else {
                // A bgId with any other value ends with no background, the same as a null bgId.
                drawable = null
            }
        }
        itemView.findViewById<ImageView>(ViewIds.ivIcon).background = drawable
    }

    /**
     * Runs again for each item a recycled holder shows, so every view property it touches is set
     * on every call.
     */
    fun bind(incompleteFieldItem: IncompleteFieldItem) {
        // Writes into the passed item itself rather than a copy, so the click event carries the
        // propId given to create.
        incompleteFieldItem.propId = propId
        itemView.findViewById<TextView>(ViewIds.tvHeading).text = incompleteFieldItem.heading
        itemView.findViewById<TextView>(ViewIds.tvSubHeading).text = incompleteFieldItem.description
        itemView.findViewById<TextView>(ViewIds.tvCtaAction).setTextOrHide(incompleteFieldItem.ctaText)
        styleIcon(incompleteFieldItem)
        itemView.setOnClickListener { onItemClicked(incompleteFieldItem, it) }
        ValriLix.getImageLoader().loadSimple(
            itemView.context, incompleteFieldItem.iconUrl, itemView.findViewById<ImageView>(ViewIds.ivIcon)
        )
        // The same dimension goes to width and height, giving a square icon whatever the layout
        // declares.
        val sizeInPx = itemView.resources.getDimensionPixelSize(R.dimen.looking_for_dim)
        itemView.findViewById<ImageView>(ViewIds.ivIcon).updateLayoutParams {
            width = sizeInPx
            height = sizeInPx
        }
    }

    init {
        // Add view tracking
        (itemView as? TrackableView2)?.apply {
            // Set once per holder, so the tracked rank is the value passed to create, not the
            // position of the item bound later.
            identifier = SectionType.COMPLETE_LISTING.sectionName
            customData = mapOf("id" to propId, "rank" to rank)
        }
    }

    companion object IncompleteFieldViewHolderFactory {
        /**
         * Inflates with attachToRoot false, leaving RecyclerView to add the view to parent.
         */
        fun create(
            parent: ViewGroup, propId: String, rank: Int
        ): IncompleteFieldViewHolder = IncompleteFieldViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.browse_by_item_varient_one_layout, parent, false),
            propId,
            rank
        )
    }
}
