/*
 * Adapts a shared location-highlights view holder to this page's adapter. The constructor wraps
 * the inflated xid_top_facility_widget view in a LocationHighlightsViewHolder, and bindViewData
 * forwards the model's xidModel to its bindItem.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLocationHighlightUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.viewholder.LocationHighlightsViewHolder

class PDLocationHighlightsViewHolder constructor(val view: View, context: Context) : PDBaseViewHolder(view) {
    private val mXidViewHolder: LocationHighlightsViewHolder = LocationHighlightsViewHolder(view)

    companion object {
        fun from(parent: ViewGroup, context: Context): PDLocationHighlightsViewHolder{
            return PDLocationHighlightsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.xid_top_facility_widget, parent, false), context
            )
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDLocationHighlightUiModel) {
            // A model of another type, or one with a null xidModel, leaves the view as it was, and
            // nothing is removed from the adapter.
            model?.xidModel?.let {
                mXidViewHolder.bindItem(it,"",0,"")
            }
        }
    }
}
