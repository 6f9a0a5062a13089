/*
 * Shows a floor-plan row of the property page by handing all binding to a FloorPlanViewHolder2
 * that wraps the same inflated xid_floor_plan view. `from` inflates the layout, and the
 * constructor builds the inner holder once. After that, each bindViewData call passes on the
 * nested xidModel together with its selected config id, its area unit and its selected preference
 * type.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDFloorPlanUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.viewholder.FloorPlanViewHolder2

class PDFloorPlanViewHolder(val view: View,private val mContext: Context) : PDBaseViewHolder(view) {
    /**
     * Built once for each holder and reused on every bind, so both holders draw into the same view
     * hierarchy.
     */
    private val mXidViewHolder: FloorPlanViewHolder2 = FloorPlanViewHolder2(view,mContext,-1)
    companion object{
        fun from(parent:ViewGroup,mContext: Context):PDFloorPlanViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            return PDFloorPlanViewHolder(
                inflater.inflate(
                    R.layout.xid_floor_plan,parent,
                    false
                ),
                mContext
            )
        }
    }

    override fun bindViewData(model: PDUiModel) {
        // A model of another type, or one whose xidModel is null, leaves the view as the last bind
        // drew it.
        if (model is PDFloorPlanUiModel) {
            model.xidModel?.let {
                val selectedId: String? = it.selectedConfigId
                // When basicDetails or its areaUnit is null, the area unit falls back to 1.
                val areaUnit = model.basicDetails?.areaUnit ?: 1
                mXidViewHolder.bindItem(
                    it,
                    selectedId,
                    areaUnit, it.selectedPreferenceType
                )
            }
        }
    }
}
