/*
 * Shows an editor for a listing's pricing fields, seeded from the navigation argument
 * `pricingData`, and hands the edited values back to whoever opened it. `onCreateView` finds the
 * views, clones each field model, applies margins and binds, then `updateFieldVisibility` decides
 * which fields appear by the property's type codes. The maintenance unit is chosen in a child
 * bottom sheet whose result arrives over the event bus, which is only subscribed between `onStart`
 * and `onStop`. `submitDetails` packs every field's text into a bundle, posts it to two
 * activity-scoped view models, and pops the back stack, so `onActivityCreated` must have fetched
 * those models first.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.customviews.materialComponents.AreaInputView
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.customViewHolders.PPFInputBoxView
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.model.MaintenanceChargesType
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBridgeViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PricingDetailFragment : BaseMvpFragment() {
    private var pricingViewModel: PPFActivityViewModel? = null
    private var maintenanceChargesView: AreaInputView? = null
    private var expectedRentalView: PPFInputBoxView? = null
    private var bookingAmountView: PPFInputBoxView? = null
    private var annualDueView: PPFInputBoxView? = null
    private var membershipChargesView: PPFInputBoxView? = null
    private var submitButton: TextView? = null

    /**
     * Working copies cloned from the argument's models in `onCreateView`; binding uses these,
     * while visibility flags are written to the argument's own models.
     */
    private var maintenanceChargesData: RangeFieldUiModel? = null
    private var expectedRentalData: RangeFieldUiModel? = null
    private var bookingAmountData: RangeFieldUiModel? = null
    private var annualDueData: RangeFieldUiModel? = null
    private var membershipChargesData: RangeFieldUiModel? = null
    private var sharedViewModel: PpfBridgeViewModel? = null

    /**
     * Starts as "1" but is overwritten from the argument in `onCreateView`, so it can become null
     * when the argument carries no maintenance type.
     */
    private var maintenanceChargeTypeId: String? = "1"

    private val args by navArgs<PricingDetailFragmentArgs>()

    /**
     * Example: resComType "R", preferenceType "S", propType "3" shows expected rental and annual
     * due and hides membership charges. A non-"R" listing with officePropType "91" hides the
     * booking amount; any other non-"R" listing shows annual due.
     */
    private fun updateFieldVisibility() {
        if (args.pricingData.resComType == "R") {
            if (args.pricingData.preferenceType == "S") {
                expectedRentalView.show()
                expectedRentalData?.let { expectedRentalView!!.bind(it, emptyMap()) }
                // The `isVisible` flags are set on the argument's models so the visible set
                // travels with the pricing data, not only with the views.
                args.pricingData.expectedRental?.isVisible = true
                annualDueView.show()
                annualDueData?.let { annualDueView!!.bind(it, emptyMap()) }
                args.pricingData.annualDue?.isVisible = true
                if (args.pricingData.propType == "3") {
                    membershipChargesView?.visibility = View.GONE
                    args.pricingData.memberShipCharges?.isVisible = false
                } else {
                    membershipChargesView?.visibility = View.VISIBLE
                    membershipChargesData?.let { membershipChargesView!!.bind(it, emptyMap()) }
                    args.pricingData.memberShipCharges?.isVisible = true
                }
            } else {
                if (args.pricingData.propType == "3") {
                    membershipChargesView?.visibility = View.GONE
                    args.pricingData.memberShipCharges?.isVisible = false
                } else {
                    membershipChargesView?.visibility = View.VISIBLE
                    membershipChargesData?.let { membershipChargesView!!.bind(it, emptyMap()) }
                    args.pricingData.memberShipCharges?.isVisible = true
                }
            }
        } else {
            if (args.pricingData.officePropType == "91" && args.pricingData.officePropType == "91") {
                bookingAmountView.hide()
                args.pricingData.bookingAmount?.isVisible = false
            } else {
                annualDueView.show()
                annualDueData?.let { annualDueView!!.bind(it, emptyMap()) }
                args.pricingData.annualDue?.isVisible = true
            }
        }

        // The click listener sits on the unit label inside the maintenance view, so tapping the
        // unit opens the type picker.
        maintenanceChargesView?.findCachedView(ViewIds.tvAreaUnit)?.let {
            it.setOnClickListener {
                openMaintenanceChargeSheet(this)
            }
        }

        submitButton?.setOnClickListener {
            submitDetails(this)
        }
    }

    /**
     * Opened against this fragment's child fragment manager, which is where
     * `onBottomSheetOfTextWithDivideItem` later looks up the same tag to dismiss it.
     */
    private fun openMaintenanceChargeSheet(fragment: Fragment) {

        val data = BottomSheetUiData.maintenanceChargeSheet("Maintenance is charged")

        // True when no fragment has the tag, or it is not added, so repeated taps do not stack
        // sheets.
        val isNotAdded =
            (fragment.childFragmentManager.findFragmentByTag("TAG_MAINTENANCE_CHARGE_TYPE_BOTTOM_SHEET")?.isAdded.isNullOrFalse())

        // Show the sheet only when it is not already on screen
        if (!isNotAdded) {
            return
        }

        CustomFooterBottomSheetWithHeader.newInstance(data)
            .show(
                fragment.childFragmentManager,
                "TAG_MAINTENANCE_CHARGE_TYPE_BOTTOM_SHEET"
            )
    }

    /**
     * Reads the current text straight from the views, so hidden fields still contribute whatever
     * their views hold, possibly null.
     */
    private fun submitDetails(fragment: PricingDetailFragment) {
        // The maintenance amount lives in an inner input box of `AreaInputView`, fetched by id and
        // cast. The charge type pairs the stored id with the label that `getRentFrequencyLabels`
        // maps it to.
        val bundle = bundleOf(
            "PRICING_DETAIL_MAINTENANCE_CHARGE" to (fragment.maintenanceChargesView
                ?.findCachedView(ViewIds.inputBox) as PPFInputBoxView?)?.text,
            "PRICING_DETAIL_ANNUAL_RENTAL" to fragment.expectedRentalView?.text,
            "PRICING_DETAIL_ANNUAL_DUE" to fragment.annualDueView?.text,
            "PRICING_DETAIL_BOOKING_AMOUNT" to fragment.bookingAmountView?.text,
            "PRICING_DETAIL_MEMBERSHIP_CHARGES" to fragment.membershipChargesView?.text,
            "PRICING_DETAIL_MAINTENANCE_CHARGE_TYPE" to MaintenanceChargesType(
                fragment.maintenanceChargeTypeId,
                FurnishConstants.getRentFrequencyLabels()[fragment.maintenanceChargeTypeId]
            )
        )

        // Both view models get the same `Pair`, with 100 as the result code. `postValue` delivers
        // asynchronously, after this method returns.
        pricingViewModel?.resultLiveData?.postValue(Pair(100, bundle))
        sharedViewModel?.resultLiveData?.postValue(Pair(100, bundle))
        // Popping right after posting returns to the caller, which reads the result from the
        // observed LiveData.
        fragment.findNavController().popBackStack()
    }

    /**
     * Both models are scoped to the activity, so they are the same instances the opening screen
     * observes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pricingViewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(PpfBridgeViewModel::class.java)
    }

    /**
     * Called on the main thread for each `BottomSheetResultEvent` posted while this fragment is
     * registered. `selection.first` is the type id and `selection.second` is its display label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetOfTextWithDivideItem(event: BottomSheetResultEvent) {
        val bottomSheet =
            childFragmentManager.findFragmentByTag("TAG_MAINTENANCE_CHARGE_TYPE_BOTTOM_SHEET") as? BottomSheetDialogFragment
        // `dismissAllowingStateLoss` avoids a crash if the event lands after state has been saved.
        bottomSheet?.dismissAllowingStateLoss()
        maintenanceChargesView?.setAreaUnit(event.selection.second)
        // Stored so that `submitDetails` sends the newly picked type instead of the one from the
        // arguments.
        maintenanceChargeTypeId = event.selection.first
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ppf_pricing_detail, container, false)
        maintenanceChargesView = view.findViewById(R.id.maintenanceCharges)
        expectedRentalView = view.findViewById(R.id.expectedRental)
        bookingAmountView = view.findViewById(R.id.bookingAmount)
        annualDueView = view.findViewById(R.id.annualDue)
        membershipChargesView = view.findViewById(R.id.membershipCharges)
        submitButton = view.findViewById(R.id.tvSubmitDetail)

        // Cloning keeps `bind` working on copies separate from the argument's models.
        maintenanceChargesData = args.pricingData.maintenanceCharges?.clone()
        expectedRentalData = args.pricingData.expectedRental?.clone()
        bookingAmountData = args.pricingData.bookingAmount?.clone()
        annualDueData = args.pricingData.annualDue?.clone()
        membershipChargesData = args.pricingData.memberShipCharges?.clone()
        maintenanceChargeTypeId = args.pricingData.maintenanceChargesType?.id

        expectedRentalView?.setBottomMargin(R.dimen.large_even)
        bookingAmountView?.setBottomMargin(R.dimen.large_even)
        annualDueView?.setBottomMargin(R.dimen.large_even)
        membershipChargesView?.setBottomMargin(R.dimen.large_even)

        maintenanceChargesView?.adjustBottomMargin(R.dimen.zeroDp)
        expectedRentalView?.setHorizontalMargins(R.dimen.zeroDp)
        bookingAmountView?.setHorizontalMargins(R.dimen.zeroDp)
        annualDueView?.setHorizontalMargins(R.dimen.zeroDp)
        membershipChargesView?.setHorizontalMargins(R.dimen.zeroDp)

        maintenanceChargesView?.setInputBoxMargins(R.dimen.zeroDp)

        // Booking amount is bound here unconditionally. The other optional fields are bound only
        // inside `updateFieldVisibility` when shown.
        bookingAmountData?.let { bookingAmountView!!.bind(it, emptyMap()) }

        val selected = args.pricingData.maintenanceChargesType
        // Shows the incoming type's label; with no incoming type the label is set from null.
        maintenanceChargesView?.setAreaUnit(selected?.label)

        maintenanceChargesData?.let {
            (maintenanceChargesView!!.findCachedView(ViewIds.inputBox) as PPFInputBoxView).bind(it, emptyMap())
        }

        // When the argument marks maintenance as expanded, the unit is locked.
        if (args.pricingData.maintenanceCharges?.isExpanded == true) {
            maintenanceChargesView?.lockAreaUnit()
        }
        // Runs last, after all views and cloned data are set, since it binds the shown fields and
        // wires the unit and submit click listeners.
        updateFieldVisibility()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Registering in `onStart` means a picker result only reaches this fragment while it is
        // started.
        EventBusProvider.instance().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in `onStop` pairs with `onStart`, so the bus holds no reference to a
        // stopped fragment.
        EventBusProvider.instance().unregister(this)
    }
}
