package com.valrilix.app.xid_revamp.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.xid_revamp.model.RawModel.XidOffersItem

/**
 *  OfferListAdapter -  Adapter class for offers RV
 *
 *  @param source  - source page label passed on to each offer view holder
 *  @param pageType - page type identifier based on PD or other page
 */
class OfferListAdapter(
    private val source: String,
    private val pageType: String
) :
    ListAdapter<XidOffersItem, PropertyOfferViewHolder>(
        getDiffCallback()

    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyOfferViewHolder {
        return PropertyOfferViewHolder.create(parent, source)
    }

    /**
     * Every holder gets its item count so a single offer can switch to full width.
     */
    override fun onBindViewHolder(holder: PropertyOfferViewHolder, position: Int) {
        holder.bind(getItem(position), itemCount)
        // On the PD page the divider's top margin is set to a dimension value; on other page types
        // whatever margin the holder already has is left as is.
        if (pageType == "PD_PAGE") {
            val params =
                holder.itemView.findViewById<ImageView>(ViewIds.divider).layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin =
                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.top_dealer_detail_company_logo_height)
        }

    }
}
