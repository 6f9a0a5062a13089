/*
 * Shows a card with the heading and subheading of another floor plan group and, when tapped, posts
 * an event that opens the linked project's detail screen scrolled to its floor plan section.
 * create inflates the card layout and passes it, with a context, to the holder. bind then either
 * fills the text and sets the click listener, or clears all three when the item has no such card.
 * The context is handed on as the Activity only when it is one; otherwise null is passed.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.event.PdOpenXIDEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.xidutils.XidSection

class FloorPlanGroupCardViewHolder(itemView: View , private val context: Context) : RecyclerView.ViewHolder(itemView) {

    private val cardLayout = itemView.findViewById<LinearLayout>(R.id.ll_group_card)
    private val headingView = itemView.findViewById<TextView>(R.id.heading)
    private val subHeadingView = itemView.findViewById<TextView>(R.id.subHeading)

    fun bind(
        data: UIFloorPlanData.PropertyConfiguration?
    ) {

        val otherFloorPlanCard = data?.otherFloorPlanCard
        // When there is no other floor plan card, the text and click listener are cleared so a
        // recycled view does not keep those of its previous item.
        if(data?.otherFloorPlanCard == null){
            headingView.text = null
            subHeadingView.text = null
            cardLayout.setOnClickListener(null)
            return
        }

        headingView.text = otherFloorPlanCard?.heading
        subHeadingView.text = otherFloorPlanCard?.subHeading
        // The listener reads the redirection params only when tapped, from the card captured
        // during this bind.
        cardLayout.setOnClickListener {
            val params = otherFloorPlanCard?.redirection?.params
            // The first character of projectId is upper-cased and passed as the third argument,
            // and the rest as the id; for example "p1234" gives "1234" and "P". A null projectId
            // makes both null.
            val xidInitParams = XidInitParams(
                context as? Activity,
                params?.projectId?.drop(1),
                (params?.projectId?.take(1))?.uppercase(),
                "PD",
                ""
            ).apply {
                mBedroom = params?.bedroom
                mPropertyType = params?.propertyType
                // Makes the opened screen jump straight to the floor plan section instead of
                // starting at the top.
                scrollToSection = XidSection.FLOOR_PLAN
            }
            PdOpenXIDEvent(xidInitParams).post()
        }
    }

    companion object {
        fun create(parent: ViewGroup , context: Context) : FloorPlanGroupCardViewHolder{

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.floor_plan_group_card_layout, parent, false)
            return FloorPlanGroupCardViewHolder(itemView , context)
        }
    }
}
