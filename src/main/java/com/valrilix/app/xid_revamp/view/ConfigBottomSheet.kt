/*
 * Shows a list of property configurations in a bottom sheet. newInstance packs the configurations,
 * floor plans, title, area value and selected index into the arguments Bundle. onCreate unpacks
 * them into fields, and onCreateView hands those fields to a PropConfigAdapter on the rv_config
 * list. onCreate must therefore run before onCreateView, which the fragment lifecycle ensures.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.xid_revamp.SectionDividerDecoration
import com.valrilix.app.xid_revamp.adapter.PropConfigAdapter
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants

class ConfigBottomSheet : XidBottomSheetFragment()
{
    private var rootView: View? = null

    private  var configs: ArrayList<XidPropertyConfigurationModel>? = null
    private var floorPlans: ArrayList<UIFloorPlanData.PropertyConfiguration>? = null
    private var selectedIndex: Int = -1
    private var areaValue: Double = 0.0
    override fun getFragmentView(): View? = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unchecked cast: whatever was stored under fragmentDataKey is taken as the configuration
        // list. A missing key leaves configs null, so no list is set up later.
        configs = arguments?.get(XidConstants.fragmentDataKey) as ArrayList<XidPropertyConfigurationModel>?
        floorPlans = arguments?.get(XidConstants.selectedConfigKey) as ArrayList<UIFloorPlanData.PropertyConfiguration>?
        if(arguments?.get(XidConstants.floorPlanConversionKey) != null) areaValue = arguments?.get(XidConstants.floorPlanConversionKey) as Double
        // Bundle.getInt returns a plain Int, 0 when the key is absent, so this branch always runs
        // and a missing key gives 0 rather than the field's -1.
        if(arguments?.getInt(XidConstants.floorPlanAreaUnitKey) != null) selectedIndex = arguments?.getInt(XidConstants.floorPlanAreaUnitKey) ?: 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
         rootView = inflater.inflate( R.layout.xid_unit_option, container)
        rootView?.let { view ->
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_config)
            // With null configs, the RecyclerView is left without a layout manager or an adapter.
            configs?.let { configs ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = PropConfigAdapter(activity, configs,floorPlans,null, areaValue, selectedIndex)
                // The divider is added only when both the context and the drawable resolve.
                context?.resources?.getDrawable(R.drawable.item_divider)?.let {recyclerView.addItemDecoration(SectionDividerDecoration(it))}
                recyclerView.setHasFixedSize(true)
            }
        }
        // The base result is not used; the view built above is what the sheet returns.
        super.onCreateView(inflater, container, savedInstanceState)

        return rootView
    }

    companion object {
        fun newInstance(configs: ArrayList<XidPropertyConfigurationModel>?,
                        floorPlans: ArrayList<UIFloorPlanData.PropertyConfiguration>?,
                        title: String?,
                        areaValue: Double,
                        selectedIndex: Int,
        ): ConfigBottomSheet {
            val fragment = ConfigBottomSheet()
            val arg = Bundle()
            arg.putSerializable(XidConstants.fragmentDataKey, configs)
            arg.putSerializable(XidConstants.selectedConfigKey, floorPlans)
            // The title is only stored here; nothing in this class reads it back.
            arg.putString(XidConstants.bottomSheetTitleKey, title)
            arg.putSerializable(XidConstants.floorPlanConversionKey, areaValue)
            arg.putSerializable(XidConstants.floorPlanAreaUnitKey, selectedIndex)
            fragment.arguments = arg
            return fragment
        }
    }

}
