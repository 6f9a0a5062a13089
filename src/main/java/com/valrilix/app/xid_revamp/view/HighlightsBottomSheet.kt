/*
 * Shows location highlights in a bottom sheet with a heading, an optional action button and a list
 * of tuples. newInstance puts the highlights data and project id into the arguments, and onCreate
 * reads them into fields. onCreateView fills the layout and wires the button to post an EoiEvent
 * that carries the project id as its subtitle. The sheet's peek height is set through a show
 * listener registered while the view is built.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.xid_revamp.adapter.LocationHighlightAdapter
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.UILocationHighlightsData
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection

class HighlightsBottomSheet : XidBottomSheetFragment() {
    private var rootView: View? = null
    private var highlightsData: UILocationHighlightsData? = null
    private var projectId: String? = null

    override fun getFragmentView(): View? = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast turns a missing or differently typed value into null. That later leaves
        // the list unset and the button untouched.
        highlightsData = arguments?.get(XidConstants.fragmentDataKey) as? UILocationHighlightsData
        projectId = arguments?.getString("PROJECT_ID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.xid_highlight_bottomsheet_layout, container)
        // Registered here so that it runs when the dialog is shown; if dialog is null at this
        // point, no listener is added.
        setMaxPeekHeight()
        rootView?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.rv_config)
            val button = it.findViewById<NNButton>(R.id.eoi_button)
            val titleView = rootView!!.findViewById<TextView>(R.id.title)
            val list = highlightsData?.tuples?.toList()
            // The button is made visible only when an EOI title exists; otherwise its visibility
            // stays as the layout defines it.
            if(!StringUtils.isNullOrEmpty(highlightsData?.eoi?.eoiTitle)){
                button.visibility =  View.VISIBLE
                button.text = highlightsData?.eoi?.eoiTitle
                button.setOnClickListener {
                    // The event is built at click time from the current highlightsData and tagged
                    // with the LOCATION_HIGHLIGHTS section name.
                    highlightsData?.eoi.let { eoi ->
                        EoiEvent(eoi,XidSection.LOCATION_HIGHLIGHTS.name,subtitle = projectId).post()
                    }
                }
            }
            list?.let { configs ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = LocationHighlightAdapter(recyclerView.context, configs, true)
                recyclerView.setHasFixedSize(true)
            }

            // Runs even when highlightsData is null, which sets the title text to null.
            titleView.text = highlightsData?.heading
        }
        super.onCreateView(inflater, container, savedInstanceState)

        return rootView
    }

    private fun setMaxPeekHeight() {
        dialog?.setOnShowListener { di ->
            // Let the sheet peek up to 90% of the screen height
            (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Peek height is 90% of the reported screen height, truncated. For example, 2000
                // gives 1800, and 1333 gives 1199 (1199.7 truncated).
                bottomSheetBehavior.peekHeight = (StringUtils.getScreenHeightDefault() * 0.9).toInt()
            }
        }
    }

    companion object {
        fun newInstance(
            configs: UILocationHighlightsData?,
            projectId: String?,
        ): HighlightsBottomSheet {
            val fragment = HighlightsBottomSheet()
            val arg = Bundle()
            arg.putSerializable(XidConstants.fragmentDataKey, configs)
            // The heading is stored twice: inside the serialized data and under the title key.
            arg.putString(XidConstants.bottomSheetTitleKey, configs?.heading)
            arg.putString("PROJECT_ID", projectId)
            fragment.arguments = arg
            return fragment
        }
    }
}
