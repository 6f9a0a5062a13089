/*
 * Shows a section's facility tuples in a two-column grid nested in the row. bindViewData accepts
 * only PDUiFacilities, sets the section header through the base class, and then gives the inner
 * RecyclerView a layout manager and an adapter built from the model's tuples.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.pd_revamp.adapter.PDFacilityGridAdapters
import com.valrilix.app.pd_revamp.model.UiModel.PDUiFacilities
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

class PDFacilitiesViewHolder(val view: View, private val mContext: Context) : PDBaseViewHolder(view) {

    private val facilityGrid: RecyclerView = view.findViewById(R.id.facilities_grid)

    companion object {
        fun from(parent: ViewGroup, context: Context) = PDFacilitiesViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pd_facilities_layout, parent, false),
            context
        )
    }

    override fun bindViewData(uiModel: PDUiModel) {
        if (uiModel is PDUiFacilities) {
            setSectionHeader(uiModel)
            // A new layout manager and adapter are made on every bind, so a recycled row shows
            // only the current model's tuples.
            facilityGrid.layoutManager = GridLayoutManager(mContext, 2)
            facilityGrid.adapter = PDFacilityGridAdapters(mContext, uiModel.tuples)
        }
    }

}
