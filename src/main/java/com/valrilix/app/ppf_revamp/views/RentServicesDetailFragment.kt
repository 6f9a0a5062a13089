/*
 * Lets the user set availability, charge type and amount for six rent services, each keyed by a
 * short code, and hands the edited set back to the previous screen. onCreateView copies the
 * navigation arguments into the rentServices map, then binds every section's views from that map
 * and wires chip, text and click listeners that write back into it. The charge type is picked in a
 * bottom sheet opened under one shared tag, and the choice comes back as a BottomSheetResultEvent
 * over EventBus, which the fragment receives only between onStart and onStop. Tapping add posts
 * the map in a Bundle to the activity-scoped PPFActivityViewModel and pops the back stack.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupFieldView
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.model.RentServices
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RentServicesDetailFragment : BaseMvpFragment() {

  private lateinit var waterLayout: LinearLayout
  private lateinit var electricityLayout: LinearLayout
  private lateinit var dthLayout: LinearLayout
  private lateinit var laundryLayout: LinearLayout
  private lateinit var housekeepingLayout: LinearLayout
  private lateinit var wifiLayout: LinearLayout

  /**
   * Charge type views, shown only when a service's first availability chip is selected; tapping
   * one opens the charge sheet and they display the chosen option's label.
   */
  private var waterChargeType: AppCompatTextView? = null
  private var electricityChargeType: AppCompatTextView? = null
  private var wifiChargeType: AppCompatTextView? = null
  private var housekeepingChargeType: AppCompatTextView? = null
  private var dthChargeType: AppCompatTextView? = null
  private var laundryChargeType: AppCompatTextView? = null

  /**
   * Numeric amount inputs whose text listeners copy the raw text into the matching map entry's
   * amount.
   */
  private var waterChargeAmount: MaterialInputView? = null
  private var electricityChargeAmount: MaterialInputView? = null
  private var wifiChargeAmount: MaterialInputView? = null
  private var housekeepingChargeAmount: MaterialInputView? = null
  private var dthChargeAmount: MaterialInputView? = null
  private var laundryChargeAmount: MaterialInputView? = null

  /**
   * These six chip group views only get their bottom, start and end margins set to zero in
   * onCreateView.
   */
  private var chipGroup1: PPFChipGroupFieldView? = null
  private var chipGroup2: PPFChipGroupFieldView? = null
  private var chipGroup3: PPFChipGroupFieldView? = null
  private var chipGroup4: PPFChipGroupFieldView? = null
  private var chipGroup5: PPFChipGroupFieldView? = null
  private var chipGroup6: PPFChipGroupFieldView? = null

  private var addButton: TextView? = null

  private var viewModel: PPFActivityViewModel? = null

  /**
   * The view model comes from the activity's ViewModelProvider, so this fragment shares one
   * instance with the activity and its other fragments; that shared instance carries the result
   * posted by the add button.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel =
        ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
  }

  /**
   * rentServicesData supplies the initial per-service models, read through data, and the
   * selectedServices codes that hide sections.
   */
  private val navArgs: RentServicesDetailFragmentArgs by navArgs()
  /**
   * Working copy of the services, keyed by service code; every binding, listener and the final
   * result read or write this map, so it must be filled before any view is bound.
   */
  private var rentServices = mutableMapOf<String, RentServices>()

  /**
   * Binds UI components and initializes rent service layouts.
   * Sets up selection visibility, click listeners, and input formatting for all services.
   */
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // The layout is expected to include every view ID looked up below; the six availability
    // sections are plain LinearLayouts, each holding its own chip group, header, sub-header and
    // optional label.
    val view = inflater.inflate(R.layout.ppf_rent_services_detail, container, false)

    waterLayout = view.findViewById(R.id.water_availability)
    electricityLayout = view.findViewById(R.id.electricity_availability)
    wifiLayout = view.findViewById(R.id.wifi_availability)
    housekeepingLayout = view.findViewById(R.id.housekeeping_availability)
    dthLayout = view.findViewById(R.id.dth_availability)
    laundryLayout = view.findViewById(R.id.laundry_availability)

    chipGroup1 = view.findViewById(R.id.ppfChipGroup1)
    chipGroup2 = view.findViewById(R.id.ppfChipGroup2)
    chipGroup3 = view.findViewById(R.id.ppfChipGroup3)
    chipGroup4 = view.findViewById(R.id.ppfChipGroup4)
    chipGroup5 = view.findViewById(R.id.ppfChipGroup5)
    chipGroup6 = view.findViewById(R.id.ppfChipGroup6)

    waterChargeType = view.findViewById(R.id.water_availability_charge_type)
    electricityChargeType = view.findViewById(R.id.electricity_availability_charge_type)
    wifiChargeType = view.findViewById(R.id.wifi_availability_charge_type)
    housekeepingChargeType = view.findViewById(R.id.housekeeping_availability_charge_type)
    dthChargeType = view.findViewById(R.id.dth_availability_charge_type)
    laundryChargeType = view.findViewById(R.id.laundry_availability_charge_type)

    waterChargeAmount = view.findViewById(R.id.water_availability_charge_amount)
    electricityChargeAmount = view.findViewById(R.id.electricity_availability_charge_amount)
    wifiChargeAmount = view.findViewById(R.id.wifi_availability_charge_amount)
    housekeepingChargeAmount = view.findViewById(R.id.housekeeping_availability_charge_amount)
    dthChargeAmount = view.findViewById(R.id.dth_availability_charge_amount)
    laundryChargeAmount = view.findViewById(R.id.laundry_availability_charge_amount)

    addButton = view.findViewById(R.id.tvAdd)

    // These six calls must run before the binding steps below, which all read rentServices;
    // because map.put replaces entries, each new view rebuilds the map from the navigation
    // arguments and drops edits made in an earlier view.
    buildServiceEntry(rentServices, "WC")
    buildServiceEntry(rentServices, "E")
    buildServiceEntry(rentServices, "WF")
    buildServiceEntry(rentServices, "HK")
    buildServiceEntry(rentServices, "D")
    buildServiceEntry(rentServices, "L")

    // A code in selectedServices hides that whole section, but its views are still bound and wired
    // below; if selectedServices is null, no section is hidden.
    if (navArgs.rentServicesData.selectedServices?.contains("WC") == true)
      waterLayout.hide()
    if (navArgs.rentServicesData.selectedServices?.contains("E") == true)
      electricityLayout.hide()
    if (navArgs.rentServicesData.selectedServices?.contains("WF") == true)
      wifiLayout.hide()
    if (navArgs.rentServicesData.selectedServices?.contains("HK") == true)
      housekeepingLayout.hide()
    if (navArgs.rentServicesData.selectedServices?.contains("D") == true)
      dthLayout.hide()
    if (navArgs.rentServicesData.selectedServices?.contains("L") == true)
      laundryLayout.hide()

    // Prefill runs before the text listeners are attached, so the initial setText calls do not
    // pass through them.
    bindChargeState(
        "WC", waterChargeType, waterChargeAmount)
    bindChargeState(
        "WF", wifiChargeType, wifiChargeAmount)
    bindChargeState(
        "E", electricityChargeType, electricityChargeAmount)
    bindChargeState(
        "D", dthChargeType, dthChargeAmount)
    bindChargeState(
        "HK", housekeepingChargeType, housekeepingChargeAmount
    )
    bindChargeState(
        "L", laundryChargeType, laundryChargeAmount)

    // Sets up the chip group and titles of each section; chip taps then route to applyChargeType
    // with the section's code.
    setupServiceSection(waterLayout, "WC", "Water")
    setupServiceSection(electricityLayout, "E", "Electricity")
    setupServiceSection(wifiLayout, "WF", "WiFi")
    setupServiceSection(housekeepingLayout, "HK", "Housekeeping")
    setupServiceSection(dthLayout, "D", "DTH")
    setupServiceSection(laundryLayout, "L", "Laundry")

    // Each amount field accepts digits only, within the bounds 0 to 9999999 given to
    // MaterialInputView, and every text change stores the field's raw text, including an empty
    // string, as that service's amount.
    waterChargeAmount?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    waterChargeAmount?.setRange(
        0L,
        9999999L)
    waterChargeAmount?.addAfterTextChangedListener {
      rentServices["WC"]?.amount = it.toString()
    }
    electricityChargeAmount?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    electricityChargeAmount?.setRange(
        0L,
        9999999L)
    electricityChargeAmount?.addAfterTextChangedListener {
      rentServices["E"]?.amount = it.toString()
    }
    wifiChargeAmount?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    wifiChargeAmount?.setRange(
        0L,
        9999999L)
    wifiChargeAmount?.addAfterTextChangedListener {
      rentServices["WF"]?.amount = it.toString()
    }
    housekeepingChargeAmount?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    housekeepingChargeAmount?.setRange(
        0L,
        9999999L)
    housekeepingChargeAmount?.addAfterTextChangedListener {
      rentServices["HK"]?.amount = it.toString()
    }
    dthChargeAmount?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    dthChargeAmount?.setRange(
        0L,
        9999999L)
    dthChargeAmount?.addAfterTextChangedListener {
      rentServices["D"]?.amount = it.toString()
    }
    laundryChargeAmount?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    laundryChargeAmount?.setRange(
        0L,
        9999999L)
    laundryChargeAmount?.addAfterTextChangedListener {
      rentServices["L"]?.amount = it.toString()
    }
    // Each charge type view opens the sheet for its own code, and that code comes back in the
    // result event so onBottomSheetOfTextWithDivideItem can route the choice to the right pair of
    // views.
    waterChargeType?.setOnClickListener {
      showChargeSheet("WC", "Select water charges")
    }
    electricityChargeType?.setOnClickListener {
      showChargeSheet("E", "Select electricity charges")
    }
    wifiChargeType?.setOnClickListener {
      showChargeSheet("WF", "Select wifi charges")
    }
    housekeepingChargeType?.setOnClickListener {
      showChargeSheet("HK", "Select housekeeping charges")
    }
    dthChargeType?.setOnClickListener {
      showChargeSheet("D", "Select dth charges")
    }
    laundryChargeType?.setOnClickListener {
      showChargeSheet("L", "Select laundry charges")
    }

    // Sends the whole map, including services whose sections were hidden, under the key
    // RENT_SERVICE_EXTRA_DATA, paired with request code 102; postValue delivers it on the main
    // thread after this fragment has popped.
    addButton?.setOnClickListener {
      val args = bundleOf("RENT_SERVICE_EXTRA_DATA" to rentServices)
      viewModel?.resultLiveData?.postValue(
          Pair(
              102,
              args
          )
      )
      // The result travels only through the shared view model; nothing is returned through
      // fragment results.
      findNavController().popBackStack()
    }

    // Clears all three outer margins on each of the six chip group views.
    chipGroup1?.setChipGroupBottomMargin(R.dimen.zeroDp)
    chipGroup2?.setChipGroupBottomMargin(R.dimen.zeroDp)
    chipGroup3?.setChipGroupBottomMargin(R.dimen.zeroDp)
    chipGroup4?.setChipGroupBottomMargin(R.dimen.zeroDp)
    chipGroup5?.setChipGroupBottomMargin(R.dimen.zeroDp)
    chipGroup6?.setChipGroupBottomMargin(R.dimen.zeroDp)
    chipGroup1?.setChipGroupStartMargin(R.dimen.zeroDp)
    chipGroup2?.setChipGroupStartMargin(R.dimen.zeroDp)
    chipGroup3?.setChipGroupStartMargin(R.dimen.zeroDp)
    chipGroup4?.setChipGroupStartMargin(R.dimen.zeroDp)
    chipGroup5?.setChipGroupStartMargin(R.dimen.zeroDp)
    chipGroup6?.setChipGroupStartMargin(R.dimen.zeroDp)
    chipGroup1?.setChipGroupEndMargin(R.dimen.zeroDp)
    chipGroup2?.setChipGroupEndMargin(R.dimen.zeroDp)
    chipGroup3?.setChipGroupEndMargin(R.dimen.zeroDp)
    chipGroup4?.setChipGroupEndMargin(R.dimen.zeroDp)
    chipGroup5?.setChipGroupEndMargin(R.dimen.zeroDp)
    chipGroup6?.setChipGroupEndMargin(R.dimen.zeroDp)

    //Lock Support: Lock amount fields of locked services
    applyLockedState("WC", waterChargeAmount)
    applyLockedState("WF", wifiChargeAmount)
    applyLockedState("E", electricityChargeAmount)
    applyLockedState("L", laundryChargeAmount)
    applyLockedState("HK", housekeepingChargeAmount)
    applyLockedState("D", dthChargeAmount)


    return view
  }

  /**
   * Registers this fragment for EventBus events.
   */
  override fun onStart() {
    // Registration is tied to the started state, so a sheet result posted while the fragment is
    // stopped is not delivered here.
    super.onStart()
    EventBusProvider.getInstance()
        .register(this)
  }

  /**
   * Unregisters this fragment from EventBus events.
   */
  override fun onStop() {
    super.onStop()
    // Unregisters in the matching stop callback, keeping register and unregister calls paired
    // across repeated start and stop cycles.
    EventBusProvider.getInstance().unregister(this)
  }

  /**
   * Handles incoming bottom sheet results from charge type selection.
   * Dismisses the active sheet and applies the selected charge type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onBottomSheetOfTextWithDivideItem(event: BottomSheetResultEvent) {

    // Looks the sheet up by the same tag that showChargeSheet uses; dismissAllowingStateLoss lets
    // the dismiss go through even after the fragment's state has been saved.
    val frag = childFragmentManager
        .findFragmentByTag("TAG_RENT_SERVICES_AVAILABILITY_TYPE")
    (frag as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()

    // The sheet echoes the service code it was opened with under AVAILABILITY_TYPE; an unknown or
    // missing code still closes the sheet but changes nothing.
    val keyCode = event.extras?.get("AVAILABILITY_TYPE")
    if (keyCode == "WC") {
      applyChargeEvent("WC", waterChargeType, waterChargeAmount, event)
    } else if (keyCode == "E") {
      applyChargeEvent("E", electricityChargeType, electricityChargeAmount, event)
    } else if (keyCode == "WF") {
      applyChargeEvent("WF", wifiChargeType, wifiChargeAmount, event)
    } else if (keyCode == "HK") {
      applyChargeEvent("HK", housekeepingChargeType, housekeepingChargeAmount, event)
    } else if (keyCode == "D") {
      applyChargeEvent("D", dthChargeType, dthChargeAmount, event)
    } else if (keyCode == "L") {
      applyChargeEvent("L", laundryChargeType, laundryChargeAmount, event)
    }
  }

  /**
   * Applies charge visibility and prefills fixed/amount based values.
   */
  private fun bindChargeState(
      key: String,
      chargeType: AppCompatTextView?,
      chargeAmount: MaterialInputView?
  ) {
    // Runs only when the first chip is selected. If fixed.first is ADDITIONAL, the amount field is
    // shown and filled from the stored amount, or cleared when that amount is null or empty. For
    // any other fixed value, the type view shows fixed.second and this method leaves the amount
    // field's visibility unchanged.
    if (rentServices[key]?.availableOrNot?.get(0)?.isSelected == true) {
      chargeType.show()
      if (rentServices[key]?.fixed?.first == "ADDITIONAL") {
        chargeAmount.show()
        if (!rentServices[key]?.amount.isNullOrEmpty()) {
          chargeAmount?.setText(rentServices[key]?.amount)
        } else {
          chargeAmount?.setText(null)
        }
      } else {
        chargeType?.setText(rentServices[key]?.fixed?.second)
      }
    }
  }

  /**
   * Shows the charge type and amount views of a service.
   */
  private fun showChargeViews(
      chargeType: AppCompatTextView?,
      chargeAmount: MaterialInputView?
  ) {
    // Used when the first availability chip is tapped; it only makes the views visible and does
    // not change rentServices.
    chargeType?.show()
    chargeAmount?.show()
  }

  /**
   * Updates UI state and model data when user selects a charge type from bottom sheet.
   */
  private fun applyChargeEvent(
      key: String,
      chargeType: AppCompatTextView?,
      chargeAmount: MaterialInputView?,
      event: BottomSheetResultEvent
  ) {
    // The sheet's selectedItem pair is stored as fixed, with null parts turned into empty strings.
    // For example, a first value of CONSUMPTION_BASED hides and clears the amount field, while any
    // other first value shows it.
    chargeType?.setText(event.selectedItem.second)
    rentServices[key]?.fixed = Pair(event.selectedItem.first.orEmpty(), event.selectedItem.second.orEmpty())
    if (event.selectedItem.first == "CONSUMPTION_BASED") {
      chargeAmount?.setText(null)
      chargeAmount.hide()
    } else {
      chargeAmount.show()
    }
  }

  /**
   * Hides the charge views, clears the amount input and resets the charge type to a fixed amount.
   */
  private fun setFixedAmountCharge(
      key: String,
      chargeType: AppCompatTextView?,
      chargeAmount: MaterialInputView?
  ) {
    // Runs when the second availability chip is tapped; besides hiding and clearing both views, it
    // sets the model's fixed value back to ADDITIONAL with the label Fixed Amount.
    chargeType?.hide()
    chargeAmount?.hide()
    chargeAmount?.setText(null)
    chargeType?.setText("Fixed Amount")
    rentServices[key]?.fixed =
      Pair("ADDITIONAL",
        "Fixed Amount")
  }

  /**
   * Opens the charge type bottom sheet for a service unless it is already shown.
   */
  private fun showChargeSheet(
      key: String,
      title: String
  ) {
    // isNullOrFalse is true when no fragment holds the tag or it is not added, so a second tap
    // while a sheet is showing, even on another service's type view, opens nothing.
    val data = BottomSheetUiData.rentServiceSheet(
        key, title)
    val frag = childFragmentManager
        .findFragmentByTag("TAG_RENT_SERVICES_AVAILABILITY_TYPE")
    if (frag?.isAdded.isNullOrFalse())
      CustomFooterBottomSheetWithHeader.newInstance(data)
          .show(childFragmentManager, "TAG_RENT_SERVICES_AVAILABILITY_TYPE")
  }

  /**
   * Initializes UI text and chip group configuration for a service section.
   */
  private fun setupServiceSection(
      layout: LinearLayout,
      serviceKey: String,
      title: String
  ) {
    // Each call looks the chip group up again inside this section; the group is set to single
    // selection, one line, no reselection, toggled font and the ppf_chip layout.
    layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
        ?.setMultiSelected(false)
    layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
        ?.setMaxLines(1)
    layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
        ?.setChipReselectable(false)
    layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
        .setToggleFont(true)
    layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
        .setCustomChipLayout(R.layout.ppf_chip)
    layout.findViewById<AppCompatTextView>(ViewIds.header)
        .setText(title)
    layout.findViewById<AppCompatTextView>(ViewIds.sub_header)
        .hide()
    layout.findViewById<AppCompatTextView>(ViewIds.tvOptional)
        .hide()

    // If any chip of the service is locked, the group gets the lock icon; service-level locking of
    // the amount field is handled separately in applyLockedState.
    if (rentServices[serviceKey]?.availableOrNot?.any { it.isLocked == true } == true) {
      layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
          .setLockedChipIcon(R.drawable.ic_field_lock)
    }

    // The service's two chip models are handed to the group under an empty label. Only taps
    // reported as ChipAction.CHIP reach applyChargeType, which gets the listener's actionValue
    // together with this section's service code.
    rentServices[serviceKey]?.availableOrNot?.let {
      layout.findViewById<com.valrilix.app.customviews.ChipGroupView>(ViewIds.chipGroupView)
          ?.setChips(
              "", it,
              object : ChipGroupView.ChipSelectionListener {

                override fun onChipSelectionChanged(
                    view: View,
                    actionValue: Int,
                    selectedChips: List<FilterOption>,
                    chipAction: ChipAction,
                    isSelected: Boolean,
                    text: String?,
                    groupId: Int
                ) {
                  if (chipAction == ChipAction.CHIP) {
                    applyChargeType(actionValue, serviceKey)
                  }
                }
              }
          )
    }
  }

  /**
   * Copies a service's chips, charge type and amount from the navigation arguments into the map.
   */
  private fun buildServiceEntry(
      map: MutableMap<String, RentServices>,
      key: String
  ) {
    // Expects data for this key to hold at least two availableOrNot entries with non-null
    // isSelected; otherwise get or the non-null assertion throws while the view is being created.
    val list = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()
    list.add(0, PPFChipsFieldUiModel.PPFChipUIModel(
        navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(0)?.serverValue.toString(),
        navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(0)?.label.toString(),
        navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(0)?.isSelected!!).apply {
      // The chip's lock flag counts as locked only when it is exactly true, so a null flag means
      // unlocked.
      isLocked = navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(0)?.isLocked == true
    })
    list.add(1, PPFChipsFieldUiModel.PPFChipUIModel(
        navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(1)?.serverValue.toString(),
        navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(1)?.label.toString(),
        navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(1)?.isSelected!!).apply {
      isLocked = navArgs.rentServicesData.data?.get(key)?.availableOrNot?.get(1)?.isLocked == true
    })

    // Builds new chip models for the map instead of reusing the navigation argument's chip
    // objects, while fixed, amount and the service-level lock are copied from the argument as they
    // are.
    map.put(key,
        RentServices(
            list,
            navArgs.rentServicesData.data?.get(key)?.fixed,
            navArgs.rentServicesData.data?.get(key)?.amount).apply {
          isLocked = navArgs.rentServicesData.data?.get(key)?.isLocked == true
        })
  }

  /**
   * Toggles UI and model charge state when an availability chip is changed manually.
   */
  private fun applyChargeType(
      actionValue: Int,
      serviceCode: String
  ) {
    // actionValue 0 shows the charge views and leaves the model alone; 1 resets the service to
    // ADDITIONAL with the label Fixed Amount and hides its views; any other value, or an unknown
    // code, does nothing.
    when (actionValue) {
      0 -> {
        when (serviceCode) {
          "WC" ->
            showChargeViews(
                waterChargeType, waterChargeAmount)
          "E" ->
            showChargeViews(
                electricityChargeType, electricityChargeAmount)
          "WF" ->
            showChargeViews(
                wifiChargeType, wifiChargeAmount)
          "HK" ->
            showChargeViews(
                housekeepingChargeType,
                housekeepingChargeAmount)
          "D" ->
            showChargeViews(
                dthChargeType, dthChargeAmount)
          "L" ->
            showChargeViews(
                laundryChargeType, laundryChargeAmount)
        }
      }
      1 -> {
        when (serviceCode) {
          "WC" ->
            setFixedAmountCharge(
                serviceCode,
                waterChargeType, waterChargeAmount)
          "E" ->
            setFixedAmountCharge(
                serviceCode,
                electricityChargeType, electricityChargeAmount)
          "WF" ->
            setFixedAmountCharge(
                serviceCode,
                wifiChargeType, wifiChargeAmount)
          "HK" ->
            setFixedAmountCharge(
                serviceCode,
                housekeepingChargeType,
                housekeepingChargeAmount)
          "D" ->
            setFixedAmountCharge(
                serviceCode,
                dthChargeType, dthChargeAmount)
          "L" ->
            setFixedAmountCharge(
                serviceCode,
                laundryChargeType, laundryChargeAmount)
        }
      }
    }
  }

  /**
   * Disables a service's amount input only when the service model's own isLocked is true, which
   * buildServiceEntry copied from the navigation arguments; locked chips alone do not disable it,
   * and a null field is skipped.
   */
  private fun applyLockedState(serviceKey: String, field: MaterialInputView?) {
    val model = rentServices[serviceKey]
    if (model?.isLocked == true && field != null) {
       field.disableInput()
    }
  }

}
