/*
 * Shows a project location map section. bindViewData fills the section header, the action text and
 * the site-visit text. It wires clicks that post a PDMapNavigationEvent or an EoiEvent, and it
 * hands the coordinates to the map container as custom data.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.PDMapNavigationEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDLocationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.event.EoiEvent

class PdMapViewHolder(private val view: View, val context: Context) :
    PDBaseViewHolder(view) {
    companion object {
        fun from(group: ViewGroup, context: Context): PdMapViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.pd_map_layout, group, false)
            return PdMapViewHolder(view, context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        // The cast is unchecked, so binding any model that is not a PDLocationUiModel throws a
        // ClassCastException.
        val pdLocationUiModel = model as PDLocationUiModel

        setSectionHeader(model)
        view.findViewById<NNTextView>(ViewIds.tv_action_text).text = pdLocationUiModel.actionText
        // When eoi is null the text is set to null, and a click still posts an EoiEvent carrying
        // that null.
        view.findViewById<TextView>(ViewIds.tv_requestsite_visit).text = pdLocationUiModel.eoi?.eoiTitle


        view.findViewById<TextView>(ViewIds.tv_requestsite_visit).setOnClickListener {
            // The event is tagged with the RES_LOCATION_MAP section name and an empty third
            // argument.
            EoiEvent(pdLocationUiModel.eoi,PdSectionName.RES_LOCATION_MAP.sectionName,"").post()
        }

        view.findViewById<NNTextView>(ViewIds.tv_action_text).setOnClickListener {
            PDMapNavigationEvent(pdLocationUiModel).post()
        }

        val nnLinearLayout = view.findViewById<NNLinearLayout>(R.id.rl_map_container)
        // A fresh map holding latitude and longitude is built on every bind and passed to the
        // container's setCustomData.
        val customData = HashMap<String, Any?>()
        customData["latitude"] = pdLocationUiModel.latitude
        customData["longitude"] = pdLocationUiModel.longitude
        nnLinearLayout.setCustomData(customData)
    }

    fun getView() : View{
        return view
    }

}
