/*
 * Shows an ImageItem's image and reports clickstream events for it. Each bind loads the image,
 * sends a SECTION_VIEW action for the item's section and sets a click listener. The listener sends
 * a CLICK action and posts a TrackingEvent with the item's clickData. Both actions go through
 * trackSection, which builds a CsAction for the SRP page and sends it with this class's simple
 * name.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.srp.listing.ImageItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.TrackingEvent

@StabilityInferred(parameters = 0)
class SectionImageViewHolder(itemView: View) : HpBaseViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): SectionImageViewHolder {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.rental_agreement, parent, false)
            return SectionImageViewHolder(layout)
        }
    }

    override fun bindData(item: ListItem, params: Map<String, Any>?) {
        // Other item types return before loading or tracking, so the view keeps its earlier image
        // and click listener.
        if (item !is ImageItem) {
            return
        }
        ValriLix.imageLoader.loadSimple(itemView.context, item.imageUrl, itemView.findViewById<NNImageView>(ViewIds.image))
        // Because this runs inside bindData, the SECTION_VIEW action is sent again each time the
        // holder is rebound, not once per item.
        trackSection(item.section?.name, "SECTION_VIEW")
        // The listener is replaced on every bind, so a click always reports the item bound most
        // recently.
        itemView.findViewById<NNImageView>(ViewIds.image).setOnClickListener {
            trackSection(item.section?.name, "CLICK")
            TrackingEvent(
                49,
                mutableMapOf<String, Any?>(Pair("KEY_DATA", item.clickData))
            ).post()
        }
    }

    override fun recycle() {
    }

    private fun trackSection(name: String?, action: String) {
        val actionModel: CsAction = CsAction.ActionBuilder("SRP", action).withSection(name).build()
        CsTrackingUtils.sendEvent(TrackingModel2(actionModel), SectionImageViewHolder::class.java.simpleName)
    }
}
