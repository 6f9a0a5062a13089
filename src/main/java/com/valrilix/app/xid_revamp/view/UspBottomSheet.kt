/*
 * Shows all of a section's highlights in a bottom sheet. The two newInstance overloads turn a
 * project section or a property section into the same list of (icon url, text) pairs, and build
 * stores the pairs with the heading, EOI data and tracking section in the arguments. onCreate
 * reads these into fields. onCreateView then sets the title, shows the EOI button when there is an
 * EOI title, and lists the pairs through the private UspAdapter.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.pd_revamp.model.UiModel.PDUspUiModel
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData
import com.valrilix.app.xid_revamp.xidutils.XidConstants

/**
 * All the highlights (USPs) of a project or property: the heading, each highlight's icon and text,
 * and the EOI button of the section.
 */
class UspBottomSheet : XidBottomSheetFragment() {
    private var rootView: View? = null
    private var heading: String? = null
    /**
     * In each pair, the first value is the icon url and the second is the highlight text.
     */
    private var usps: ArrayList<Pair<String?, String?>>? = null
    private var eoiData: EoiData? = null
    private var trackingSection: String? = null

    override fun getFragmentView(): View? = rootView

    /**
     * The cast of the pair list is unchecked, so a wrongly typed element would fail only when a
     * row binds it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        heading = arguments?.getString(XidConstants.bottomSheetTitleKey)
        usps = arguments?.getSerializable(XidConstants.fragmentDataKey) as? ArrayList<Pair<String?, String?>>
        eoiData = arguments?.getSerializable(XidConstants.eoiDataKey) as? EoiData
        trackingSection = arguments?.getString(XidConstants.sectionNameKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.xid_highlight_bottomsheet_layout, container)
        rootView?.let { view ->
            view.findViewById<TextView>(R.id.title)?.text = heading
            val button = view.findViewById<Button>(R.id.eoi_button)
            // The field is copied into a local val because a mutable var cannot be smart-cast to
            // non-null. The click lambda also captures this copy, not a field that could change
            // later.
            val eoi = eoiData
            // The button is made visible only when EOI data with a non-empty title exists.
            // Otherwise its visibility stays as the layout sets it.
            if (button != null && eoi != null && !eoi.eoiTitle.isNullOrEmpty()) {
                button.visibility = View.VISIBLE
                button.text = eoi.eoiTitle
                button.setOnClickListener { EoiEvent(eoi, trackingSection, eoi.projectId).post() }
            }
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_config)
            // usps is null only when the arguments lack the list or hold another type, and then no
            // adapter is set. An empty list gives an adapter with no rows.
            usps?.let { list ->
                recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context, RecyclerView.VERTICAL, false)
                recyclerView?.adapter = UspAdapter(list)
            }
        }
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    /**
     * Binds one row per pair, in list order. Views missing from the row layout are skipped, not
     * treated as errors.
     */
    private class UspAdapter(private val usps: List<Pair<String?, String?>>) :
        RecyclerView.Adapter<UspAdapter.UspViewHolder>() {

        class UspViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val iconView: ImageView? = view.findViewById(R.id.iv_bullet_image)
            private val textView: TextView? = view.findViewById(R.id.tv_usp)

            /**
             * The text comes from the pair's second value and the icon from its first, through the
             * app's shared image loader.
             */
            fun bind(usp: Pair<String?, String?>) {
                textView?.text = usp.second
                iconView?.let { ValriLix.getImageLoader().loadImage(it.context, usp.first, it) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UspViewHolder =
            UspViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.xid_usp_item, parent, false))

        override fun onBindViewHolder(holder: UspViewHolder, position: Int) = holder.bind(usps[position])

        override fun getItemCount(): Int = usps.size
    }

    companion object {
        private fun build(
            heading: String?,
            usps: ArrayList<Pair<String?, String?>>,
            eoiData: EoiData?,
            trackingSection: String?
        ): UspBottomSheet {
            val fragment = UspBottomSheet()
            // build is the only place the arguments are written, so both newInstance overloads
            // produce a sheet that onCreate reads the same way.
            fragment.arguments = Bundle().apply {
                putString(XidConstants.bottomSheetTitleKey, heading)
                putSerializable(XidConstants.fragmentDataKey, usps)
                putSerializable(XidConstants.eoiDataKey, eoiData)
                putString(XidConstants.sectionNameKey, trackingSection)
            }
            return fragment
        }

        /** The highlights of a project page's USP section. */
        fun newInstance(layerData: UIUspLayerData?, trackingSection: String?): UspBottomSheet {
            val usps = ArrayList<Pair<String?, String?>>()
            // A null layerData or a null uspList gives an empty list, so the sheet opens with no
            // rows and, with no eoi, no button.
            layerData?.uspList?.forEach { usps.add(Pair(it.iconUrl, it.uspText)) }
            // The detail layer's heading wins. The section's own heading is used only when the
            // detail layer or its heading is null.
            return build(layerData?.detailLayer?.heading ?: layerData?.heading, usps, layerData?.eoi, trackingSection)
        }

        /** The highlights of a property page's USP section. */
        fun newInstance(uspModel: PDUspUiModel?, trackingSection: String?): UspBottomSheet {
            val usps = ArrayList<Pair<String?, String?>>()
            // Each tuple's value is used as the text, with its text field as the fallback. For
            // example, a tuple with value null and text "Gym" shows "Gym".
            uspModel?.tuples?.forEach { usps.add(Pair(it.icon, it.value ?: it.text)) }
            return build(uspModel?.detailLayer?.heading ?: uspModel?.heading, usps, uspModel?.eoi, trackingSection)
        }
    }
}
