package com.valrilix.app.xid_revamp.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.xid_revamp.event.FloorPlanEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel

/**
 * A floor plan row of the grouped configuration sheet: the row's label and the floor plan's
 * price; a tap opens that floor plan's detail in the area unit in use.
 */
class ConfigTupleViewHolder(view: View, private val context: Context?) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView? = view.findViewById(R.id.tv_title)
    private val subTitleView: TextView? = view.findViewById(R.id.tv_sub_title)

    fun bind(
        model: XidPropertyConfigurationModel?,
        propertyConfiguration: UIFloorPlanData.PropertyConfiguration?,
        scale: Double,
        areaUnit: Int
    ) {
        titleView?.text = model?.configLabel
        subTitleView?.text = propertyConfiguration?.priceLabel
        itemView.setOnClickListener {
            FloorPlanEvent(adapterPosition, propertyConfiguration, scale, areaUnit).post()
        }
    }
}
