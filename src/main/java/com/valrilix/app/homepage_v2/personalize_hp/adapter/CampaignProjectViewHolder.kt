/*
 * Binds one offer-campaign project card. It fills the text fields from a CampaignProjectItem,
 * builds a two-part offer line whose second part is coloured, picks an icon by offer category and
 * loads the project logo. When the root view is a TrackableView2, the card is tagged with
 * clickstream data. Holders are created only through the companion's from(), which inflates the
 * card layout and keeps the click listener. A click passes the item and its current position to
 * that listener.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.nnBase.ItemClickListener

class CampaignProjectViewHolder private constructor(view: View, private val listener:ItemClickListener<CampaignProjectItem>) : RecyclerView.ViewHolder(view) {

    /**
     * projects is the full list shown in the section and is passed to the recommendation builder
     * together with this card's position.
     */
    fun bind(item: CampaignProjectItem, userPreferenceModel: UserPreferenceModel?, projects: List<CampaignProjectItem>) {
        // The rank is 1-based: the card at adapter position 0 is tagged with rank 1. The id joins
        // projectId and resCom after a PROJECT_ prefix.
        if(itemView is TrackableView2){
            (itemView as TrackableView2).setCustomData(mapOf(
                    "id" to "PROJECT_"+item.projectId+"_"+item.resCom,
                    "rank" to adapterPosition + 1
            ))
        }
        // resCom and preference are null when no user preference model is given, and they are
        // passed to the builder as null.
        val recommendation = HomePageUtils.buildCampaignSection(CARD_TYPE, userPreferenceModel?.resCom, userPreferenceModel?.preference, projects, adapterPosition)
        if(itemView is TrackableView2){
            (itemView as TrackableView2).setCustomData(mapOf(
                    "recommendation" to recommendation
            ))
        }
        itemView.findViewById<TextView>(ViewIds.projectName).text = item.projectName
        itemView.findViewById<TextView>(ViewIds.projectLocality).text = item.addressText
        itemView.findViewById<TextView>(ViewIds.projectConfigs).text = item.configText
        itemView.findViewById<TextView>(ViewIds.projectPrice).text = item.priceText
        val offerTextBuilder = SpannableStringBuilder()
        // A null firstOfferText adds nothing, so the coloured part then starts at index 0.
        offerTextBuilder.append(item.firstOfferText?:"")
        val color: Int = Color.parseColor("#0078DB")
        val foregroundColorSpan = ForegroundColorSpan(color)
        // length marks where the coloured span begins, right after the first offer text.
        val length = offerTextBuilder.length
        // The second part is always a space, then moreOfferText or nothing when it is null or
        // empty, then another space. Example: "Free gold" (9 chars) plus "+2 more" gives 18 chars,
        // and the span covers 9 to 18.
        offerTextBuilder.append(' ').append(item.moreOfferText.isNullOrEmpty().let{if(!it) item.moreOfferText else ""}).append(' ')
        // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take the colour, while text
        // appended at its end does not.
        offerTextBuilder.setSpan(foregroundColorSpan, length, offerTextBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        itemView.findViewById<TextView>(ViewIds.offerText).text = offerTextBuilder
        // The category is lowercased before lookup, so "GOLD" finds the gold icon. A null or
        // unlisted category falls back to the generic offers icon.
        itemView.findViewById<ImageView>(ViewIds.image).setImageResource(offerIcons[item.offerCategory?.lowercase()] ?: R.drawable.ic_offers_others)
        val offerList = SpannedString(offerTextBuilder)
        // Loads logoUrl into the project image through the app's image loader, passing the two
        // fallback drawables.
        ValriLix.getImageLoader().loadWithPlaceholderAndError(itemView.context,item.logoUrl,itemView.findViewById<ImageView>(ViewIds.projectImage),R.drawable.hp_fallback_image,R.drawable.ic_zeroimage,true)
        itemView.findViewById<TextView>(ViewIds.offersTag).text = item.tagText
        // The listener is replaced on each bind so that it captures the current item.
        itemView.setOnClickListener {
            onCardClicked(this@CampaignProjectViewHolder,item,it)
        }
    }

    companion object {
        /**
         * The inflated view is not attached to the parent, because RecyclerView attaches it
         * itself.
         */
        fun from(group: ViewGroup, listener: ItemClickListener<CampaignProjectItem>
        ): CampaignProjectViewHolder {
            return CampaignProjectViewHolder(LayoutInflater.from(group.context)
                .inflate(R.layout.homepage_offers_item, group, false),listener)
        }

        /**
         * The section type passed to the recommendation builder for every card of this holder.
         */
        val CARD_TYPE="OFFERS_SECTION"


        private fun onCardClicked(holder: CampaignProjectViewHolder,item: CampaignProjectItem, it:View)
        {
            // The position is read when the card is clicked, not when it was bound. The third
            // argument is always null.
            holder.listener.onItemClick(item, holder.adapterPosition,null)
        }

        private val offerIcons = mapOf(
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
            "others" to R.drawable.ic_offers_others,
        )
    }
}
