/*
 * Inflates and binds one offer card and posts an EoiEvent when its call text is tapped. create
 * inflates the offer layout and keeps the page source. bind fills the icon, texts and click
 * handler from an XidOffersItem. The click passes the item's EoI data, the OFFERS section name and
 * that page source to the event, and icons are picked from iconMap by identifier.
 */
package com.valrilix.app.xid_revamp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidOffersItem
import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 *  PropertyOfferViewHolder - VH class implementation for offer view holder
 *  @param view -  item view for offers
 *  @param pageSource - source page type identifier
 */
class PropertyOfferViewHolder(
    private val view: View,
    private val pageSource: String
) : RecyclerView.ViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup, pageSource: String): PropertyOfferViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.xid_offer_item, parent, false)
            return PropertyOfferViewHolder(view, pageSource)
        }

        /**
         *  map -  map of identifier name along with it's corresponding icon
         */
        val iconMap = mapOf(
            "automobiles" to R.drawable.ic_offers_automobile,
            "white_goods" to R.drawable.ic_offers_generic_gifts,
            "furnishing_furniture" to R.drawable.ic_offers_furniture,
            "electronics" to R.drawable.ic_offers_electronics,
            "gold" to R.drawable.ic_offers_gold,
            "travel" to R.drawable.ic_offers_travel,
            "generic_gifts" to R.drawable.ic_offers_generic_gifts,
            "laptop" to R.drawable.ic_laptop,
            "modular_kitchen" to R.drawable.ic_modular_kitchen,
            "phone" to R.drawable.ic_phone,
            "ac" to R.drawable.ic_ac,
            "microwave" to R.drawable.ic_microwave,
            "washing_machine" to R.drawable.ic_washing_machine,
            "refrigerator" to R.drawable.ic_refrigerator,
            "others" to R.drawable.ic_offers_others
        )
        /**
         * Converts the item with getEoiDataForRawEoi and posts it with the OFFERS section name and
         * the holder's pageSource.
         */
        private fun postEoiEvent(model: XidOffersItem, holder: PropertyOfferViewHolder, view: View) {
            val eoiData = model.getEoiDataForRawEoi()
            EoiEvent(
                eoiData,
                XidSection.OFFERS.name,
                holder.pageSource
            ).post()
        }
    }

    /**
     * An itemCount of 1 makes the card span the parent's width; other counts leave the current
     * layout params unchanged.
     */
    fun bind(model: XidOffersItem, itemCount: Int?) {

        if (itemCount == 1) {
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // A null, empty or unmapped identifier falls back to ic_offers_others, e.g. "laptop" maps
        // to ic_laptop while "tv" gets the generic icon.
        if (model.iconIdentifier.isNullOrEmpty()) itemView.findViewById<ImageView>(ViewIds.offer_icon).run {
            setImageResource(R.drawable.ic_offers_others)
        } else itemView.findViewById<ImageView>(ViewIds.offer_icon)
            .setImageResource(iconMap[model.iconIdentifier] ?: R.drawable.ic_offers_others)

        view.findViewById<TextView>(ViewIds.offer_heading).text = model.offerText
        view.findViewById<TextView>(ViewIds.offer_by_text).text = model.sellerLabel
        view.findViewById<TextView>(ViewIds.offer_expires_text).text = model.endDateLabel
        // Uses the EoI title when eoi and its title are both present, else the offers_xid_eoi
        // string.
        view.findViewById<TextView>(ViewIds.call_text).text = model.eoi?.title
            ?: itemView.context.getString(R.string.offers_xid_eoi)
        // The listener is replaced on each bind, so a tap posts for the model this holder was last
        // bound with.
        view.findViewById<TextView>(ViewIds.call_text).setOnClickListener {
            postEoiEvent(model, this, it)
        }
    }


}
