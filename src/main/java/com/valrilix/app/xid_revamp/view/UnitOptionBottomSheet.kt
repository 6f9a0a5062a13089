/*
 * Shows a list of configuration options in a bottom sheet, optionally with a Continue action.
 * newInstance writes the configurations, section key, section type, price value, position, action
 * type, action label and continue flag into the arguments. onCreate reads most of them back into
 * fields, and onCreateView passes them to a PropertyConfigAdapter on the rv_config list. The
 * section type also names the root view for click tracking when that view is a TrackableView2, and
 * the Continue action posts a PermissionDenyEvent.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent
import com.valrilix.app.xid_revamp.SectionDividerDecoration
import com.valrilix.app.xid_revamp.adapter.PropertyConfigAdapter
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants

class UnitOptionBottomSheet : XidBottomSheetFragment(){

    /**
     * Stays INVALID until onCreate reads a section type; its sectionName becomes the tracking
     * identifier.
     */
    private var sectionType: SectionType = SectionType.INVALID

    private var subtitle: String? = null

    private  var configs: ArrayList<out XidPropertyConfigurationModel>? = null
    private var rootView: View? = null

    private var sectionKey : String? = null
    private var priceValue : Double = 0.0

    private var position : Int = -1

    /**
     * Overwritten in onCreate from the arguments, so this initial value only holds before onCreate
     * runs.
     */
    private var actionType: SectionType? = SectionType.CONFIG_TOGGLE



    override fun getFragmentView(): View? = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key check keeps configs null when nothing was stored; the cast itself is unchecked.
        if(arguments?.get(XidConstants.fragmentDataKey) != null) configs  =  arguments?.get(XidConstants.fragmentDataKey) as ArrayList<out XidPropertyConfigurationModel>?
        sectionKey = arguments?.getString(XidConstants.configIdKey)
        // A missing or null section name falls back to SectionType.INVALID.
        sectionType = arguments?.getSerializable(XidConstants.sectionNameKey) as SectionType? ?: SectionType.INVALID
        // actionType is read with a non-null cast. newInstance always stores a value here, CONFIG_TOGGLE
        // by default.
        actionType = arguments?.getSerializable(XidConstants.bottomSheetSectionNameKey) as SectionType
        // Bundle.getDouble returns a plain Double, 0.0 when the key is missing, so priceValue is
        // always taken from the arguments.
        if(arguments?.getDouble(XidConstants.areaUnitFactorsKeyPlaceholder) != null)  priceValue = arguments?.getDouble(XidConstants.areaUnitFactorsKeyPlaceholder) ?: 0.0

        // Likewise, getInt yields 0 for a missing key; newInstance always stores a value, -1 by
        // default.
        if(arguments?.getInt(XidConstants.removeAdapterItemKey) != null) position = arguments?.getInt(XidConstants.removeAdapterItemKey) ?: 0
        subtitle = arguments?.getString(XidConstants.subtitleKey)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
         rootView = inflater.inflate( R.layout.xid_unit_option, container)
        rootView?.let { view ->

            if(view is TrackableView2){
                // Only a root view that implements TrackableView2 gets the section name as its
                // identifier.
                view.setIdentifier(sectionType.sectionName)
            }
            val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.rv_config)
            val tvContinue = view.findViewById<TextView>(R.id.tv_continue)

            // The Continue view is shown and clickable only when newInstance got continueButton =
            // true; otherwise it is left as the layout defines it.
            if(arguments?.getBoolean("CONTINUE") == true) {
                tvContinue.show()
                tvContinue.setOnClickListener {
                    onContinueClicked(it)
                }
            }
            configs?.let { configs ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                // The adapter receives the section key, action type, price value and position
                // exactly as read in onCreate.
                recyclerView.adapter = PropertyConfigAdapter(configs,sectionKey, actionType,priceValue,position)
                context?.resources?.getDrawable(R.drawable.item_divider)?.let {recyclerView.addItemDecoration(SectionDividerDecoration(it))}
                recyclerView.setHasFixedSize(true)
            }


        }
        super.onCreateView(inflater, container, savedInstanceState)

        return rootView
    }

    private fun onContinueClicked(it: View) {
        PermissionDenyEvent().post()
    }


    companion object {

        /**
         * Defaults are no subtitle, price 0.0, position -1, CONFIG_TOGGLE as the action, no action
         * label and no Continue button. sectionName must be passed but may be null.
         */
        fun newInstance(configs:  ArrayList<out XidPropertyConfigurationModel>?,sectionKey: String?,subTitle: String? = null,
                        sectionName:  SectionType? ,priceValue: Double = 0.0,position:Int = -1, actionType: SectionType = SectionType.CONFIG_TOGGLE,actionLabel: String? = null,continueButton: Boolean = false ): UnitOptionBottomSheet {
            val fragment = UnitOptionBottomSheet()
            val arg = Bundle()
            arg.putString(XidConstants.configIdKey, sectionKey)
            arg.putSerializable(XidConstants.fragmentDataKey, configs)
            arg.putString(XidConstants.bottomSheetTitleKey, subTitle)
            arg.putDouble(XidConstants.areaUnitFactorsKeyPlaceholder, priceValue)
            arg.putInt(XidConstants.removeAdapterItemKey, position)
            arg.putSerializable(XidConstants.sectionNameKey, sectionName)
            arg.putSerializable(XidConstants.bottomSheetSectionNameKey, actionType)
            // The action label is stored under subHeaderNameKey; this class does not read it back.
            arg.putSerializable(XidConstants.subHeaderNameKey, actionLabel)
            arg.putBoolean("CONTINUE",continueButton)

            fragment.arguments = arg
            return fragment
        }
    }

}
