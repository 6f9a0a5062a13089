/*
 * Renders property configuration items in a RecyclerView, where each item is either a TYPE row or
 * a SUB_TYPE row. getItemViewType turns the item's kind into its enum value, and
 * onCreateViewHolder picks the layout for that value. onBindViewHolder then hands the item to
 * PropertyConfigViewHolder.bind, together with the prefix, click helper, minimum value and
 * selected index shared by every row.
 */
package com.valrilix.app.xid_revamp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.viewholder.PropertyConfigViewHolder
import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType

/**
 * No method here changes minValue or selectedIndex after construction. Every bind therefore
 * receives the same values, with -1 as the default selected index.
 */
class PropertyConfigAdapter(
    private val configItems: ArrayList<out XidPropertyConfigurationModel>,
    private val prefix: String?,
    private val clickHelper: SectionType?,
    private var minValue: Double = 0.0,
    private var selectedIndex: Int = -1
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch and is exhaustive over PropConfigItemType, so a new enum
        // constant will not compile until it is mapped here.
        return when (configItems[position].propConfigItemType) {
            PropConfigItemType.TYPE -> PropConfigItemType.TYPE.value
            PropConfigItemType.SUB_TYPE -> PropConfigItemType.SUB_TYPE.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PropertyConfigViewHolder).bind(
            configItems[position],
            prefix,
            clickHelper,
            minValue,
            selectedIndex
        )
    }

    /**
     * All three branches build the same holder class; only the inflated layout differs. For
     * example, a TYPE item's value selects xid_bs_config_type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: PropertyConfigViewHolder
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == PropConfigItemType.TYPE.value) {
            holder = PropertyConfigViewHolder(
                inflater.inflate(
                    R.layout.xid_bs_config_type,
                    parent,
                    false
                )
            )
        } else if (viewType == PropConfigItemType.SUB_TYPE.value) {
            holder = PropertyConfigViewHolder(
                inflater.inflate(
                    R.layout.xid_bs_config_subtype,
                    parent,
                    false
                )
            )
        } else {
            // Any other view type gets the dummy layout
            holder = PropertyConfigViewHolder(
                inflater.inflate(
                    R.layout.xid_dummy_layout,
                    parent,
                    false
                )
            )
        }
        return holder
    }

    /**
     * The list is fixed at construction, so the count changes only if the list itself is changed
     * in place.
     */
    override fun getItemCount(): Int = configItems.size
}
