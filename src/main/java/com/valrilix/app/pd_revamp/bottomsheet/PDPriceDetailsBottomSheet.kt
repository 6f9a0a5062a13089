/*
 * Shows a bottom sheet with a listing's price breakdown: a heading with bulleted features, an EMI
 * estimate row, blocks for what rent includes and excludes, breakup rows, a disclaimer and an EOI
 * button. newInstance packs the data into the argument bundle, and initData reads it back each
 * time it runs. onViewCreated builds every section once. onResume rebuilds only the EMI row, which
 * takes its rate index and tenure from preferences, so values stored since the last build show up.
 * The EMI row and the EOI button post events when tapped; the sheet handles nothing further
 * itself.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.removeChar
import com.valrilix.app.extensions.showIf
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.PDEMICalculatorEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryEmiDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceInclusiveExclusive
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceTitle
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceTuples
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ScreenTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.utils.FlowLayout
import com.valrilix.app.xid_revamp.event.EoiEvent

class PDPriceDetailsBottomSheet : PDBaseBottomSheetFragment() {
    /**
     * Holds the inflated layout so getFragmentView can return it; it is null until onCreateView
     * runs.
     */
    private var mRootView: View? = null

    companion object {
        /**
         * Packs the section data, title and price into the bundle under fixed keys; initData reads
         * FRAGMENT_DATA and Price back on every call, so these keys must match there.
         */
        fun newInstance(
            fragmentData: PDSummaryPriceDetails?,
            bottomSheetTitle: String?,
            priceValue: String?
        ): PDPriceDetailsBottomSheet {
            val fragment = PDPriceDetailsBottomSheet()
            fragment.arguments = Bundle().apply {
                this.putSerializable("FRAGMENT_DATA", fragmentData)
                putString("BOTTOM_SHEET_TITLE", bottomSheetTitle)
                putString("Price", priceValue)

            }

            return fragment
        }

    }


    // When emiData is true only the EMI tuple is refreshed
    private fun initData(emiData: Boolean) {
        // A missing or wrongly typed entry becomes null, and each section then shows empty text or
        // is hidden.
        val sectionData =
            arguments?.getSerializable("FRAGMENT_DATA") as? PDSummaryPriceDetails
        val formatPrice: String? = arguments?.getString("Price")
        // The full build runs from onViewCreated and onResume then passes true, so on first
        // display the EMI row is filled twice, and after returning to the screen only that row is
        // rebuilt.
        if (!emiData) {
            // This only installs an on-show listener; the peek height is applied when the dialog
            // appears.
            setMaxPeekHeight()
            setPriceTitle(sectionData?.title);
            setEmiDetails(sectionData?.emiDetails, formatPrice)
            // The same helper fills the inclusive and exclusive blocks, and each block is hidden
            // when its data is null.
            setRentInclusiveExclusiveDetails(
                requireView().findViewById(ViewIds.inclusiveRent),
                sectionData?.title?.inclusiveInRent
            )
            setRentInclusiveExclusiveDetails(
                requireView().findViewById(ViewIds.exclusiveRent),
                sectionData?.title?.exclusiveInRent
            )
            setRentBreakupDetails(sectionData?.tuple)
            // The text is set even when null, and the next step hides the view in that case.
            requireView().findViewById<NNTextView>(ViewIds.price_disclaimer)
                .setText(sectionData?.title?.disclaimer)
            requireView().findViewById<NNTextView>(ViewIds.price_disclaimer)
                .showIf(sectionData?.title?.disclaimer != null)
            requireView().findViewById<Button>(ViewIds.eoi_button)
                .setText(sectionData?.eoi?.eoiTitle)
            // The click posts the eoi data captured when this build ran, tagged with the
            // summary-layer section name.
            requireView().findViewById<Button>(ViewIds.eoi_button).setOnClickListener {
                EoiEvent(sectionData?.eoi, PdSectionName.RES_SUMMARY_LAYER.sectionName, "").post()
            }
        } else {
            setEmiDetails(sectionData?.emiDetails, formatPrice)
        }
    }

    private fun setEmiDetails(emiDetails: PDSummaryEmiDetails?, formatPrice: String?) {
        // The row is hidden, not skipped, when emiDetails is null: the code below still runs and
        // sets its texts to empty or null.
        requireView().findViewById<NNLinearLayout>(ViewIds.ll_emi_tuple)
            .showIf(emiDetails != null)
        // emiTitle stays empty when formatPrice is null or empty, because the calculation block is
        // skipped.
        var emiTitle: String? = ""
        // defaultRate is a key into PDUtils.getInterestRateMap, not a percentage; 11 and 30 are
        // used only when neither a server default nor a stored preference exists.
        var defaultRate: Int = 11
        var defaultYear: Int = 30
        val utilityMethods = AppUtils2.utils
        val appUtils = AppUtils.helper
        if (!utilityMethods.isNullOrEmpty(formatPrice)) {
            emiDetails?.defaultPercent?.let {
                // A stored -1 means nothing is saved yet: the server percent is turned into a map
                // index, saved and used. Once an index is stored, it wins over later server
                // defaults.
                defaultRate = if (-1 == appUtils.getPrefInt("EMI_CALCULATOR_RATE", -1)) {
                    PDUtils.getRateIndexInMap(it).also { rateIndex ->
                        appUtils.setPrefIntDefault(
                            "EMI_CALCULATOR_RATE", rateIndex
                        )
                    }
                } else {
                    appUtils.getPrefInt("EMI_CALCULATOR_RATE", 11)
                }
            } ?: run {
                defaultRate = appUtils.getPrefInt("EMI_CALCULATOR_RATE", 11)
            }
            emiDetails?.defaultYear?.let {
                // Tenure follows the same rule as the rate, except that the server year is stored
                // as it is, without an index lookup.
                defaultYear = if (-1 == appUtils.getPrefInt("EMI_CALCULATOR_TENURE", -1)) {
                    appUtils.setPrefIntDefault("EMI_CALCULATOR_TENURE", it)
                    it
                } else {
                    appUtils.getPrefInt("EMI_CALCULATOR_TENURE", 30)
                }
            } ?: run {
                defaultYear = appUtils.getPrefInt("EMI_CALCULATOR_TENURE", 30)
            }
            // The EMI is computed on 80% of the price
            emiTitle =
                emiDetails?.defaultEmiText?.replace(
                    "\${amount}", utilityMethods.formatEmi(
                        (formatPrice?.toInt()?.times(0.8f))?.toInt() ?: 0,
                        defaultYear, PDUtils.getInterestRateMap()[defaultRate.toString()]?.removeChar('%')
                            ?.toFloat()
                    ) ?: "0", ignoreCase = true
                )?.replace("\${defaultYear}", defaultYear.toString(), ignoreCase = true)?.replace(
                    "\${defaultPercent}",
                    PDUtils.getInterestRateMap()[defaultRate.toString()]?.removeChar('%') ?: "",
                    ignoreCase = true
                )
        }
        // Example: for price "5000000" the loan is 5000000 × 0.8 = 4000000, which formatEmi
        // receives with the tenure and the map's rate string minus '%'. The results replace
        // ${amount}, ${defaultYear} and ${defaultPercent} in defaultEmiText, ignoring case. A null
        // template leaves the title null, a price that is not a plain integer makes toInt throw,
        // and a rate key missing from the map leaves ${defaultPercent} replaced by an empty
        // string.
        requireView().findViewById<NNTextView>(ViewIds.emiTitle).text = emiTitle
        requireView().findViewById<NNTextView>(ViewIds.calculateEmi)
            .setText(emiDetails?.actionText)
        // A new loader is built with the fragment's context each time the row is filled.
        N9GlideImageLoader(context).loadWithAppContext(
            emiDetails?.icon,
            requireView().findViewById(ViewIds.emiIcon)
        )
        // The event gets the raw price string, not the 80% loan figure.
        requireView().findViewById<NNLinearLayout>(ViewIds.ll_emi_tuple).setOnClickListener {
            PDEMICalculatorEvent(
                "EMI Calculator",
                formatPrice
            ).post()
        }
    }

    /**
     * Inflates one row per tuple; parent is passed to inflate only for layout params, so addView
     * is what attaches each row, appended after whatever the parent already holds.
     */
    private fun setInclusiveExclusiveTuple(list: List<PDSummaryPriceTuples>?, parent: FlowLayout) {
        list?.forEach {
            val serialItemLayoutView: View =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.pd_price_rent_item_layout,
                        parent,
                        false
                    )
            val mInclusiveTitle: TextView =
                serialItemLayoutView.findViewById(R.id.title)
            val mInclusiveSubtitle: TextView =
                serialItemLayoutView.findViewById(R.id.subTitle)
            val mInclusiveIcon: ImageView =
                serialItemLayoutView.findViewById(R.id.icon)
            mInclusiveTitle.text = it.text
            mInclusiveSubtitle.text = it.subText
            // The subtitle view is hidden when subText is null.
            mInclusiveSubtitle.showIf(it.subText != null)
            N9GlideImageLoader(context).loadWithAppContext(it.icon, mInclusiveIcon)
            parent.addView(serialItemLayoutView)
        }

    }

    /**
     * Sets the three heading texts and appends one bulleted row per title tuple into
     * ll_price_feature, which is hidden when tuples is null.
     */
    private fun setPriceTitle(title: PDSummaryPriceTitle?) {
        requireView().findViewById<NNTextView>(ViewIds.price_title).text = title?.heading1
        requireView().findViewById<TextView>(ViewIds.price_text).text = title?.heading2
        requireView().findViewById<TextView>(ViewIds.price_area).text = title?.subHeading2
        requireView().findViewById<LinearLayout>(ViewIds.ll_price_feature)
            .showIf(title?.tuples != null)
        title?.tuples?.forEach {
            val serialItemLayoutView: View =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.pd_price_feature_item,
                        requireView().findViewById(ViewIds.ll_price_feature),
                        false
                    )
            val mTitle: TextView =
                serialItemLayoutView.findViewById(R.id.title)
            val mBullet: ImageView =
                serialItemLayoutView.findViewById(R.id.bullet)
            mTitle.text = it.text
            // When getBulletIcon gives no resource the bullet view is hidden, leaving only the
            // text.
            mBullet.run {
                AppUtils2.utils.getBulletIcon(it.bullet)?.let { iconRes ->
                    setBackgroundResource(
                        iconRes
                    )
                } ?: run {
                    hide()
                }


            }

            requireView().findViewById<LinearLayout>(ViewIds.ll_price_feature)
                .addView(serialItemLayoutView)
        }
    }

    /**
     * The container is cleared first, so it ends with exactly one row per tuple; a null list
     * leaves it empty.
     */
    private fun setRentBreakupDetails(list: List<PDSummaryPriceTuples>?) {
        requireView().findViewById<NNLinearLayout>(ViewIds.ll_price_breakup_layout)
            .removeAllViews()
        list?.forEach {
            val serialItemLayoutView: View =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.pd_price_breakup_item,
                        requireView().findViewById(ViewIds.ll_price_breakup_layout),
                        false
                    )
            val mTitle: TextView =
                serialItemLayoutView.findViewById(R.id.title)
            val mSubtitle: TextView =
                serialItemLayoutView.findViewById(R.id.subtitle)
            val mKeyFeature: TextView = serialItemLayoutView.findViewById(R.id.key_feature)
            mTitle.text = it.text
            mSubtitle.text = it.subText
            // key_feature shows the tuple's title, while the title view shows its text.
            mKeyFeature.text = it.title
            requireView().findViewById<NNLinearLayout>(ViewIds.ll_price_breakup_layout)
                .addView(serialItemLayoutView)
        }
    }

    /**
     * parentView must contain a TextView with id title and a FlowLayout with id rentTuple. The
     * lookups search only inside parentView, so both blocks can reuse the same child ids.
     */
    private fun setRentInclusiveExclusiveDetails(
        parentView: View,
        inclusiveInRent: PDSummaryPriceInclusiveExclusive?
    ) {
        parentView.showIf(inclusiveInRent != null)
        parentView.findViewById<TextView>(R.id.title).text = inclusiveInRent?.heading
        setInclusiveExclusiveTuple(inclusiveInRent?.tuples, parentView.findViewById(R.id.rentTuple))

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // mRootView is set before calling super, so getFragmentView already returns it during that
        // call.
        mRootView = inflater.inflate(
            R.layout.pd_price_bottomsheet_layout, container, false
        )
        super.onCreateView(inflater, container, savedInstanceState)
        return mRootView
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only the EMI row, re-reading the rate and tenure preferences.
        initData(emiData = true)
    }

    override fun getFragmentView() = mRootView

    private fun setMaxPeekHeight() {
        // If the dialog has no design_bottom_sheet view, the listener returns and the default peek
        // height stays.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            // ScreenTracker.peekHeight is read when the dialog shows, not when the listener is
            // installed.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenTracker.peekHeight)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData(emiData = false)
    }
}
