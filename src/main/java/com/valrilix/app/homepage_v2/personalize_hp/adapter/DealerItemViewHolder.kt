/*
 * Binds one top-dealer row. It sets tracking data with the dealer id and rank, and loads the
 * dealer image with a fallback drawable. It fills in the name, company, verified-property count
 * and member-since text. A tap posts a SectionItemClickAlternateEvent carrying the item. Holders
 * come from create, which inflates top_dealer_item_layout without attaching it to the parent.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.visibleIf
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.TopDealerItem

class DealerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The rank is adapterPosition + 1, so the first row reports rank 1.
     */
    fun bind(item: TopDealerItem) {
        (itemView as? TrackableView2)?.setCustomData(mapOf(
            "id" to item.dealerId ,
            "rank" to adapterPosition + 1
        ))
        ValriLix.imageLoader.loadImageWithPlaceholder(
            itemView.context, item.dealerImageUrl,
            itemView.findViewById<ImageView>(ViewIds.image),
            R.drawable.hp_fallback_image
        )
        itemView.findViewById<TextView>(ViewIds.name).text = item.dealerName
        itemView.findViewById<TextView>(ViewIds.name).textSize = 14.0f
        itemView.findViewById<TextView>(ViewIds.property).text = item.dealerCompanyName


        // Only a count of exactly one gets the singular wording, so 0 gives "0 Verified properties
        // " and 3 gives "3 Verified properties ".
        if(item.verifiedPropCount == 1) {
            itemView.findViewById<TextView>(ViewIds.tv_dealer_feedback).text =
                item.verifiedPropCount.toString() + " Verified property "
        }else{
            itemView.findViewById<TextView>(ViewIds.tv_dealer_feedback).text =
                item.verifiedPropCount.toString() + " Verified properties "
        }

        // visibleIf gets false when the count's text is blank or "0"; a count of 2 gives true.
        itemView.findViewById<TextView>(ViewIds.tv_dealer_feedback).visibleIf(!(Utils.isNullOrBlankOrNull(item.verifiedPropCount.toString()) || item.verifiedPropCount.toString().equals("0")) )


        // These full-width, zero-margin params go to member_since only when dealerMemberSince has
        // text; otherwise the view keeps its inflated params.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        params.setMargins(0, 0, 0, 0)

        if(!item.dealerMemberSince.isNullOrEmpty()) {
            itemView.findViewById<TextView>(ViewIds.member_since).setLayoutParams(params);
        }

        // The text is set even when it is null or empty, so a recycled holder does not keep the
        // previous dealer's value.
        itemView.findViewById<TextView>(ViewIds.member_since).text = item.dealerMemberSince

        itemView.setOnClickListener {
            SectionItemClickAlternateEvent(mapOf("KEY_DATA" to item)).post()
        }
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
        ): DealerItemViewHolder {
            val viewHolder = DealerItemViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.top_dealer_item_layout,
                        viewGroup, false
                    )
            )
            return viewHolder
        }
    }

}
