/*
 * Shows a list of sellers in a bottom sheet. newInstance packs the sellers, heading, price
 * disclaimer, basic detail, government charges and EOI data into the fragment's arguments.
 * onCreate reads the sellers, basic detail and charges back into fields, and onCreateView inflates
 * the layout and gives those fields to a vertical SellerContactAdapter. The fields must be filled
 * before the adapter is built, and the fragment lifecycle runs onCreate before onCreateView.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.xid_revamp.adapter.SellerContactAdapter
import com.valrilix.app.xid_revamp.model.UiModel.AdvertiserModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.xidutils.XidConstants

/**
 * The sellers of a floor plan: each seller's row with its price and call button, under the sheet's
 * heading and the sellers' price disclaimer.
 */
class SellerListSheet : XidBottomSheetFragment() {
    /**
     * Set in onCreateView and returned by getFragmentView, so it is null until the view is
     * inflated.
     */
    private var rootView: View? = null
    private var sellers: ArrayList<AdvertiserModel>? = null
    private var basicDetail: UIBasicDetail? = null
    private var govtChargesLabel: String? = null
    private var govtCharges: GovtCharges? = null

    override fun getFragmentView(): View? = rootView

    /**
     * The list cast is unchecked: as? only checks that the value is an ArrayList, not the type of
     * its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each read uses as?, so a missing argument or one of another type leaves the field null
        // instead of throwing.
        sellers = arguments?.getSerializable(XidConstants.fragmentDataKey) as? ArrayList<AdvertiserModel>
        basicDetail = arguments?.getSerializable(XidConstants.basicDetailKey) as? UIBasicDetail
        govtChargesLabel = arguments?.getString(XidConstants.govtChargesLabelKey)
        govtCharges = arguments?.getSerializable(XidConstants.govtChargesKey) as? GovtCharges
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.xid_unit_option, container)
        rootView?.findViewById<RecyclerView>(R.id.rv_config)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            // A null sellers list is passed to the adapter as it is, and a missing charges label
            // is passed as an empty string.
            recyclerView.adapter = SellerContactAdapter(
                recyclerView.context, sellers, null, null, true, true, basicDetail,
                SectionType.CALL, govtCharges, govtChargesLabel ?: ""
            )
        }
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    companion object {
        fun newInstance(
            sellers: ArrayList<AdvertiserModel>?,
            heading: String?,
            priceDisclaimer: String?,
            basicDetail: UIBasicDetail?,
            govtChargesLabel: String?,
            govtCharges: GovtCharges?,
            eoiData: EoiData?
        ): SellerListSheet {
            val fragment = SellerListSheet()
            // Everything the sheet shows is kept in the arguments bundle, so the system can
            // rebuild the sheet from the same values if it recreates the fragment.
            fragment.arguments = Bundle().apply {
                putSerializable(XidConstants.fragmentDataKey, sellers)
                putString(XidConstants.bottomSheetTitleKey, heading)
                putString(XidConstants.subtitleKey, priceDisclaimer)
                putSerializable(XidConstants.basicDetailKey, basicDetail)
                putString(XidConstants.govtChargesLabelKey, govtChargesLabel)
                putSerializable(XidConstants.govtChargesKey, govtCharges)
                putSerializable(XidConstants.eoiDataKey, eoiData)
            }
            return fragment
        }
    }
}
