/*
 * Binds one dealer card in the nested other-dealers list. It tags the item view with
 * click-tracking data and loads the dealer image. It then toggles the top-dealer and verified
 * badges from the tuple's counts, fills in the name, company and member-since text, and posts a
 * PDOtherDealersEvent on tap. The tap event reads the top-level cityID and otherDealerEoiData when
 * the tap happens, so it carries whatever PDResOtherDealersViewHolder.bindViewData last stored
 * there.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.pd_revamp.event.PDOtherDealersEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOtherDealerTuple

@StabilityInferred(parameters = 0)
class PDResOtherDealersItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Inflates top_dealer_item_layout without attaching it to the parent, since RecyclerView
         * adds the view itself.
         */
        fun from(parent: ViewGroup): PDResOtherDealersItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.top_dealer_item_layout, parent, false)
            return PDResOtherDealersItemViewHolder(view)
        }
    }

    /**
     * Rank is one-based, so the holder bound at position 0 reports rank 1; the map is attached
     * only when the item view is a TrackableView2.
     */
    fun bindData(data: PDOtherDealerTuple) {
        (itemView as? TrackableView2)?.setCustomData(
            mapOf("id" to data.profileId, "rank" to adapterPosition + 1)
        )

        // The image falls back to logoUrl only when imageUrl is null, not when it is an empty
        // string.
        ValriLix.getImageLoader().loadWithPlaceholder(
            itemView.context,
            data.mediaDetails?.imageUrl ?: data.mediaDetails?.logoUrl,
            itemView.findViewById<ImageView>(ViewIds.image),
            R.drawable.hp_fallback_image
        )

        // The tag shows only for a count that Utils.isNullOrBlankOrNull accepts and that does not
        // start with "0": "12" shows it, while "0" and "05" both hide it.
        itemView.findViewById<TextView>(ViewIds.tv_top_dealer_tag).setVisible(
            !Utils.isNullOrBlankOrNull(data.topDealerPropCount) && data.topDealerPropCount?.startsWith("0") != true
        )

        itemView.findViewById<TextView>(ViewIds.tv_dealer_feedback).text = data.verifiedPropLabel
        // The feedback text and the tick share one condition: the label and the count must both be
        // present, and the count must not be exactly "0", so "00" still shows them.
        itemView.findViewById<TextView>(ViewIds.tv_dealer_feedback).setVisible(
            !Utils.isNullOrBlankOrNull(data.verifiedPropLabel)
                    && !Utils.isNullOrBlankOrNull(data.verifiedPropCount)
                    && data.verifiedPropCount != "0"
        )

        itemView.findViewById<TextView>(ViewIds.tv_tick).setVisible(
            !Utils.isNullOrBlankOrNull(data.verifiedPropLabel)
                    && !Utils.isNullOrBlankOrNull(data.verifiedPropCount)
                    && data.verifiedPropCount != "0"
        )

        // Text size is given in sp and is set again on every bind.
        itemView.findViewById<TextView>(ViewIds.name).apply { textSize = 14f }
        itemView.findViewById<TextView>(ViewIds.name).text = data.name
        itemView.findViewById<TextView>(ViewIds.property).text = data.companyName

        // With a blank registration time the text is cleared, so a recycled holder shows no value
        // from another dealer.
        if (!Utils.isNullOrBlankOrNull(data.registrationTime)) {
            itemView.findViewById<TextView>(ViewIds.member_since).text = data.registrationTime
        } else {
            itemView.findViewById<TextView>(ViewIds.member_since).text = ""
        }

        // With cityID "7" and profileId "123", the query becomes "listing.cityId=7&profileId=123".
        itemView.setOnClickListener {
            EventBus.getInstance().post(
                PDOtherDealersEvent(
                    data,
                    "listing.cityId=$cityID&profileId=${data.profileId}",
                    otherDealerEoiData
                )
            )
        }
    }
}
