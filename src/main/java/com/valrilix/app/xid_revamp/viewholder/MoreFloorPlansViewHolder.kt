/*
 * Shows how many further floor plan options exist and a "view all" link. Tapping the link posts an
 * event carrying the full list, the selected unit, an area conversion value and the target unit.
 * The two units are fixed when the holder is built, and each bind recomputes the conversion value
 * from them before setting the listener.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.xid_revamp.event.OpenAllFloorPlansEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.xidutils.XidHelper

import java.util.ArrayList

class MoreFloorPlansViewHolder(
    itemView: View,
    private val activity: Activity,
    private val fromUnit: Int,
    private val toUnit: Int,
    private val basicDetail: UIBasicDetail?,

) : RecyclerView.ViewHolder(itemView) {

    private val tvMoreCount = itemView.findViewById<TextView>(R.id.more_label)
    private val tvViewAll = itemView.findViewById<NNTextView>(R.id.view_all)
    private val cardView = itemView.findViewById<CardView>(R.id.card_floor_plan)

    fun bind(
        floorPlanData: ArrayList<UIFloorPlanData.PropertyConfiguration>?,
        selectedUnit: String?,
    ) {
        // Stays 0.0 when fromUnit equals toUnit, so in that case the event carries 0.0 rather than
        // a value from XidHelper.
        var currentArea: Double = 0.0

        if(fromUnit != toUnit){
            currentArea = XidHelper.convertAreaValue(fromUnit , toUnit)
        }

        // The count is the size of the list passed in; for example, three configurations show "3
        // more options".
        tvMoreCount.text = "${floorPlanData?.size} more options"
        // The listener captures this bind's arguments, so re-binding a recycled holder replaces it
        // with the new item's data.
        tvViewAll.setOnClickListener {
            postOpenAll(
                floorPlanData,
                selectedUnit,
                currentArea,
                toUnit
            )
        }

    }


    private fun postOpenAll(
        floorPlanData: ArrayList<UIFloorPlanData.PropertyConfiguration>? ,
        selectedUnit: String?,
        areaValue : Double,
        unit : Int
    ) {
        OpenAllFloorPlansEvent(
            floorPlanData,
            selectedUnit,
            areaValue ,
            unit
        ).post()
    }



}
