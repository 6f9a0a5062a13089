/*
 * Shows one of three seller sheets, verification, owner BOS or broker BOS, chosen by the sheet
 * type string in the arguments. Each has a title, a CTA and a list of items whose icons come from
 * that type's icon list. onViewCreated must fill sellerData, sheetType and propId before
 * bindContent, since binding and click handling read those fields. On the verification sheet a
 * call tap toggles the CTA and the call_us_button_ok layout after a second. On the other sheets it
 * posts a customer support event with the support number.
 */
package com.valrilix.app.homepage_v2.bottomsheets

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.showIf
import com.valrilix.app.homepage_v2.default_hp.event.CustomerSupportEvent
import com.valrilix.app.homepage_v2.models.SellerBottomSheetData
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.utils.AppUtils2

class SellerBottomSheet : BaseFragment() {
    private var sellerData: SellerBottomSheetData? = null
    private var propId: String? = null

    private val verificationIcons: List<Int> = listOf(
        R.drawable.ic_verify_get_more_responses,
        R.drawable.ic_verify_onsite,
        R.drawable.ic_verify_free_photo,
        R.drawable.ic_verify_get_tag
    )
    private val ownerIcons: List<Int> = listOf(
        R.drawable.ic_bos_get_more_attn,
        R.drawable.ic_bos_top_slot,
        R.drawable.ic_bos_expert_manage,
        R.drawable.ic_bos_buyer_screen,
        R.drawable.ic_bos_digital_market
    )
    private val brokerIcons: List<Int> = listOf(
        R.drawable.ic_bos_get_more_attn,
        R.drawable.ic_bos_top_slot,
        R.drawable.ic_bos_featured,
        R.drawable.ic_bos_digital_market,
        R.drawable.ic_bos_interesting_offers
    )

    /**
     * Keys are the sheet type strings; an unknown type, including the INVALID default, finds no
     * icons.
     */
    private val sectionIcons = mapOf(
        "verificationBottomSheet" to verificationIcons,
        "OwnerBOSBottomSheet" to ownerIcons,
        "BrokerBOSBottomSheet" to brokerIcons
    )

    private var sheetType = "INVALID"

    companion object SellerBottomSheetFactory {
        fun newInstance(data: SellerBottomSheetData?, sheetType: String, propId: String?):
                SellerBottomSheet {
            val bundle = Bundle()
            bundle.putSerializable("_seller_bottomsheet_data", data)
            bundle.putString("_seller_bottomsheet_type", sheetType)
            bundle.putString("prop_id", propId)
            val fragment = SellerBottomSheet()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun bindContent() {
        // Puts the CTA and the ok layout back into their untapped states before binding.
        setCallButtonsVisible(false)

        requireView().findViewById<TextView>(ViewIds.seller_header).text = sellerData?.title
        requireView().findViewById<NNTextView>(ViewIds.call_us_button).text = sellerData?.cta

        val icons = sectionIcons[sheetType]
        // Returns before the items and the click listener are bound, so with no icons the CTA
        // shows its text but has no tap handler.
        if (icons.isNullOrEmpty()) return

        // Cleared first so that a second bind does not append duplicate rows.
        requireView().findViewById<LinearLayout>(ViewIds.seller_items_container).removeAllViews()
        (sellerData?.items ?: emptyList()).forEach { item ->
            val inflater = LayoutInflater.from(context)
            val container = requireView().findViewById<LinearLayout>(ViewIds.seller_items_container)
            val view =
                inflater.inflate(R.layout.homepage_seller_bottomsheet_item, container, false)
            view.findViewById<TextView>(ViewIds.item_heading).text = item.title
            view.findViewById<TextView>(ViewIds.item_subheading).text = item.subtitle
            val imageView = view.findViewById<ImageView>(ViewIds.item_image)
            // Item ids are 1-based positions in the icon list
            imageView.setImageResource(icons[item.id - 1])
            container.addView(view)
        }

        // The verification sheet keeps its button even without a support number, since its tap
        // does not use the number.
        if (sheetType != "verificationBottomSheet"
            && sellerData?.customerSupportNumber.isNullOrEmpty()) {
            requireView().findViewById<NNTextView>(ViewIds.call_us_button).hide()
        }

        requireView().findViewById<NNTextView>(ViewIds.call_us_button).setOnClickListener {
            onCallClick(it)
        }
    }

    private fun onCallClick(v: View) {
        if (sheetType == "verificationBottomSheet") {
            HomePageUtils.postCtaEvent("VERIFICATION_CONTACT", propId)
            // The delayed toggle checks view first, since requireView inside setCallButtonsVisible
            // throws once the view is gone.
            Handler().postDelayed({ if (view != null) setCallButtonsVisible(true) }, 1000)
        } else {
            HomePageUtils.postCtaEvent("BOS_CONTACT", propId)
            CustomerSupportEvent(sellerData?.customerSupportNumber).post()
        }
    }

    private fun getSectionName(): PageSection {
        return when(sheetType) {
            "verificationBottomSheet" -> SectionType.VERIFICATION_LAYER.sectionName
            "OwnerBOSBottomSheet" -> SectionType.OWNER_BOS_LAYER.sectionName
            "BrokerBOSBottomSheet" -> SectionType.BROKER_BOS_LAYER.sectionName
            else -> SectionType.INVALID.sectionName
        }
    }

    private fun setMaxPeekHeight() {
        dialog?.setOnShowListener {
            it as BottomSheetDialog
            val bottomSheetDialog = it.findViewById<View>(
                R.id.design_bottom_sheet
            )
            bottomSheetDialog?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = AppUtils2.getActualHeight()
            }
        }
    }

    private fun setCallButtonsVisible(requestCallVisible: Boolean) {
        // The CTA and the ok layout always receive opposite showIf values.
        requireView().findViewById<NNTextView>(ViewIds.call_us_button).showIf(!requestCallVisible)
        requireView().findViewById<LinearLayout>(ViewIds.call_us_button_ok).showIf(requestCallVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or wrongly typed model becomes null rather than throwing, and a missing type
        // falls back to INVALID.
        sellerData = arguments?.getSerializable("_seller_bottomsheet_data") as? SellerBottomSheetData
        sheetType = arguments?.getString("_seller_bottomsheet_type") ?: "INVALID"
        propId = arguments?.getString("prop_id")
        bindContent()
        setMaxPeekHeight()
        if (view is TrackableCustomView) {
            // Only a trackable root view gets a section; an unknown sheet type maps to
            // SectionType.INVALID.
            view.setIdentifier(getSectionName())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.homepage_seller_bottomsheet, container, false)
    }

}
