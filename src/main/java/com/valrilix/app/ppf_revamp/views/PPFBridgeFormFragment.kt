/*
 * Shows one property-posting form, picked by the view model's form type, as a column of field
 * views built from its UI models. It validates the form and posts the property. It also passes
 * event-bus and LiveData events to the view model. All state lives in an activity-scoped
 * PpfBridgeViewModel, so onViewCreated must assign it before any handler reads it. Form data
 * arrives through LiveData, and each field model is matched to a view class and added to the
 * container under a tag equal to its field type name. Validation, description refresh and
 * possession-time updates later find the views by that tag. Event-bus handlers run only between
 * onStart and onStop, while the fragment is registered.
 */
package com.valrilix.app.ppf_revamp.views

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.bottomSheet.WhatsappOptInBottomSheet
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNCheckbox
import com.valrilix.app.clickstreamsdk.custom_view.NNMotionLayout
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isVisible
import com.valrilix.app.extensions.navigateSafely
import com.valrilix.app.extensions.navigateToDestination
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.visible
import com.valrilix.app.model.Suggestions
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.customViewHolders.AnnualReturnsFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.BridgeProgressView
import com.valrilix.app.ppf_revamp.customViewHolders.FurnishingFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupAdditionalView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFDateField
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.customViewHolders.PPFInputBoxView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFLocationFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfChipsFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfExpectedPriceView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.customViewHolders.PreLeaseDetailView
import com.valrilix.app.ppf_revamp.customViewHolders.PropertyDescriptionView
import com.valrilix.app.ppf_revamp.customViewHolders.SteppersView
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.FieldChangedEvent
import com.valrilix.app.ppf_revamp.event.FieldSelectedEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.event.PpfExpectedYearEvent
import com.valrilix.app.ppf_revamp.event.PpfLocationFieldClickEvent
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.event.PriceInfoClickEvent
import com.valrilix.app.ppf_revamp.event.ProgressHereClickEvent
import com.valrilix.app.ppf_revamp.event.PricingDetailEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PossessionTimeValue
import com.valrilix.app.ppf_revamp.model.PostPropertyResponse
import com.valrilix.app.ppf_revamp.model.PricingDetailFragmentData
import com.valrilix.app.ppf_revamp.model.PropertyDescriptionResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FieldsToResetWithAppliableState
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.HiddenFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.InputFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFOptionsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentTenureFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SelectableChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.TextInputFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBridgeViewModel
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.AllInclusivePriceBottomSheet
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.OwnershipBottomSheet
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.ui.CustomInfoBarView
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.view.XidSheetFactories
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe

/**
 * Field views talk back through EventBus events such as FieldChangedEvent and FilterChangeEvent,
 * and most handlers below just forward them to the view model. The view model then reports which
 * fields need rebinding through getFieldsToRefresh.
 */
class PPFBridgeFormFragment : BaseMvpFragment() {

    /**
     * Always taken from the activity's ViewModelProvider in onViewCreated. Every fragment of the
     * same activity therefore sees the same form data and request.
     */
    private lateinit var viewModel: PpfBridgeViewModel
    /**
     * Captured once from the request's listing when the view is created. Used only to adjust the
     * expected price for the POST_FOR_SELL form.
     */
    var area: PPFRequest.Listing.Area? = null
        private set

    /**
     * Reads the wrapper's plain value rather than takeOnce, so it can be called any number of
     * times. Returns null when no form data has arrived yet or when no form matches the current
     * form type.
     */
    private fun getCurrentFieldMap(): Map<String, FormFieldUiModel>? {
        val response = viewModel.getFormsLiveData().value
        return response?.value?.get(viewModel.getFormType())?.fields
    }

    private fun trackSectionView() {
        val sectionType = viewModel.getFormType()
        // The section name follows the form type: a SELL_TO_LEASE form is reported as
        // SELL_TO_LEASE_FORM and a LEASE_TO_SELL form as LEASE_TO_SELL_FORM. Any other form type
        // gives an empty suffix, so the event name ends in "PPF_BRIDGE.".
        val sectionTypeStr = when (sectionType) {
            "SELL_TO_LEASE" -> "SELL_TO_LEASE_FORM"
            "LEASE_TO_SELL" -> "LEASE_TO_SELL_FORM"

            else -> {
                ""
            }
        }
        // The same tracking map is passed to the location search screens, so section views and
        // searches carry identical context.
        val customViewData = viewModel.getTrackingData()

        // The source tag is the class's canonical name, whereas trackFinalButtonClick uses the
        // simple name.
        CsTrackingUtils.sendEvent(
            AppUtils.helper.buildClickstreamEvent(
                "PPF_BRIDGE.$sectionTypeStr", "FINAL", "SECTION_VIEW", customViewData
            ), PPFBridgeFormFragment::class.java.canonicalName
        )
    }

    /**
     * Order matters here: the view model is fetched first, then given the request's property id
     * and city before loadFormData, and only then are observers attached. Any handler that runs
     * before this point would find the lateinit field unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this replaces any model given earlier through setViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(PpfBridgeViewModel::class.java)
        viewModel.setPropId(viewModel.getPpfRequest().listing.propId)
        viewModel.setCity(viewModel.getPpfRequest().listing.location.city)
        viewModel.loadFormData()
        // A later change to the request's area is not seen here, because the value is copied only
        // at this point.
        area = viewModel.getPpfRequest()?.listing?.area
        // setFormData runs on every emission. The section is built only when takeOnce returns a
        // non-null map, so views are not added twice for the same delivery.
        viewModel.getFormsLiveData().observe(viewLifecycleOwner, Observer { formData ->
            viewModel.setFormData(formData.value)
            formData.takeOnce()?.let { allForms ->
                val formUiModel = allForms[viewModel.getFormType()]

                // Only the sell form updates its expected-price model with the area before
                // binding. The price view is therefore created from the updated model.
                if (viewModel.getFormType() == "POST_FOR_SELL") {
                    viewModel.updateExpectedPrice(
                        formUiModel?.fields
                            ?.get(FieldType.EXPECTED_PRICE.name) as PPFExpectedPriceUiModel?,
                        area
                    )
                }
                // If the map has no form for the current type, nothing is bound and the container
                // stays empty.
                formUiModel?.let { bindFormSection(it) }
            }

        })
        // The pair's second element is checked against three response types in turn; the first
        // match is handled and any other type is ignored.
        viewModel.getApiResponse().observe(viewLifecycleOwner, Observer {
            //for PPF subscription pack
            val response = it.second
            if (response is PPFSubscriptionPackResponse) {
                handleSubscriptionPacks(response)
                return@Observer
            }

            if (response is PostPropertyResponse) {
                handlePostPropertyResponse(response)
                return@Observer
            }
            if (response is PropertyDescriptionResponse) {
                // A missing description is written as an empty string, which clears the field
                // instead of leaving old text.
                setPropertyDescription(response.description ?: "")
                return@Observer
            }
        })
        // Only the listed field types are rebound; the container gets all forms plus the current
        // one so related fields can be read. For example, onPossessionTimeSelected posts just
        // POSSESSION_TIME.
        viewModel.getFieldsToRefresh().observe(viewLifecycleOwner, object : Observer<List<FieldType>> {
            override fun onChanged(t: List<FieldType>) {
                requireView().findViewById<PPFFieldContainer>(R.id.ppfFormFields)
                    .bindFields(viewModel.getAllForms(), t, viewModel.getCurrentForm())
            }
        })

        // Only request code 100 is forwarded to the view model; every other code is dropped.
        viewModel.getBottomSheetResult().observe(viewLifecycleOwner, Observer {
            when (it.first) {
                100 -> {
                    viewModel.onBottomSheetResult(it.second)
                }
            }
        })

        // Results are passed on unfiltered; onLocationSearchResult itself keeps only request code
        // 222.
        viewModel.getActivityResult().observe(viewLifecycleOwner, Observer {
            onLocationSearchResult(it)
        })

        requireView().findViewById<NNButton>(R.id.buttonDone).visible()
        requireView().findViewById<NNButton>(R.id.buttonDone).text = "Post property"
        requireView().findViewById<NNButton>(R.id.buttonDone)
            .setOnClickListener(this::onDoneButtonClick)

        // The sell form turns off the button's own click event. For that form,
        // trackFinalButtonClick sends a click event after a successful post instead.
        if (viewModel.getFormType() == "POST_FOR_SELL") {
            requireView().findViewById<NNButton>(R.id.buttonDone).setEventType(EventType.NONE)
        }

        requireView().findViewById<AppCompatImageView>(R.id.backButton)
            .setOnClickListener(this::onBackClick)

        requireView().findViewById<LinearLayout>(R.id.ll_child_layout).gone();
        requireView().findViewById<TextView>(R.id.sub_heading).gone();
        requireView().findViewById<CustomInfoBarView>(R.id.customWarning).gone();

        // Both post forms skip the section-view event; every other form type reports one.
        if (viewModel.getFormType() == "POST_FOR_SELL" || viewModel.getFormType() == "POST_FOR_RENT") {

        } else {
            trackSectionView()
        }

        // The collapsing header swaps heading text, size and top margin when a transition
        // completes. Both states use the sell heading strings for every form type, replacing the
        // text that bindFormSection set.
        requireView().findViewById<NNMotionLayout>(R.id.ppfFormRootView).setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                AppLog.logDebug("MOTION_LAYOUT", "Completed" + motionLayout?.currentState)
                when (currentId) {
                    // Expanded: the heading shows the sell heading in the extra-large size with a
                    // medium top margin, and the divider is hidden without giving up its space.
                    R.id.expanded -> {
                        requireView().findViewById<TextView>(R.id.ppfFormHeading).text =
                            requireContext().getString(R.string.post_for_sell_heading)
                        requireView().findViewById<TextView>(R.id.ppfFormHeading)?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.txt_xtra_large)
                        )
                        // The params are reassigned, not just edited in place, so the new margin
                        // is applied through a layout pass.
                        requireView().findViewById<TextView>(R.id.ppfFormHeading)?.layoutParams =
                            (requireView().findViewById<TextView>(R.id.ppfFormHeading).layoutParams as ViewGroup.MarginLayoutParams).apply {
                                topMargin = resources.getDimension(R.dimen.medium_even).toInt()
                            }
                        requireView().findViewById<TextView>(R.id.ppfFormSubHeading).text =
                            requireContext().getString(R.string.post_for_sell_subheading)
                        requireView().findViewById<View>(R.id.divider).invisible()
                    }

                    // Collapsed: the heading takes the subheading text at the large size with a
                    // small margin, and the divider becomes visible.
                    R.id.collapsed -> {
                        requireView().findViewById<TextView>(R.id.ppfFormHeading).text =
                            requireContext().getString(R.string.post_for_sell_subheading)
                        requireView().findViewById<TextView>(R.id.ppfFormHeading)?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.txt_large)
                        )
                        requireView().findViewById<TextView>(R.id.ppfFormHeading)?.layoutParams =
                            (requireView().findViewById<TextView>(R.id.ppfFormHeading).layoutParams as ViewGroup.MarginLayoutParams).apply {
                                topMargin = resources.getDimension(R.dimen.small_even).toInt()
                            }
                        requireView().findViewById<View>(R.id.divider).visible()
                    }
                }
            }

            // The remaining callbacks only write debug logs.
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                AppLog.logDebug("MOTION_LAYOUT", "Change" + endId)
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                AppLog.logDebug("MOTION_LAYOUT", "Started" + endId)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
                AppLog.logDebug("MOTION_LAYOUT", "TRIGGER" + triggerId)
            }

        })
        requireView().findViewById<TextView>(R.id.tvSeeBenefits)
            .setOnClickListener(this::showWhatsappOptInSheet)
    }

    /**
     * The identifier is set before validation, so it is in place whether or not the form is
     * posted.
     */
    private fun onDoneButtonClick(view: View) {
        requireView().findViewById<NNButton>(R.id.buttonDone)
            .setIdentifier(SectionType.POST_UPGRADING_CLICK.sectionName)
        validateFields();
    }

    /**
     * By default the sheet gets a footer with Yes and No buttons. When the WhatsApp checkbox is
     * already ticked, the footer data has a null layout and null click ids.
     */
    private fun showWhatsappOptInSheet(view:View){
        var footerData=BottomSheetUiData.FooterButtonsData(R.layout.whatsapp_opt_in_buttons, listOf(
            BottomSheetUiData.FooterClickId(R.id.YesButton), BottomSheetUiData.FooterClickId(R.id.NoButton)))

        if(requireView().findViewById<NNCheckbox>(R.id.checkboxWhatsapp).isChecked){
             footerData=BottomSheetUiData.FooterButtonsData(null, null)
        }
            // Nothing is shown when the fragment has no fragmentManager.
            this.fragmentManager?.let {
                WhatsappOptInBottomSheet.newInstance(footerData).show(
                    it,
                    "WHATSAPP_OPT_IN"
                )
            }

    }

    /**
     * Each field in the current form is validated by its own view, found by tag. A field blocks
     * posting only if it shows an error and its view is visible. For example, with three fields
     * where only a hidden one has an error, the list stays empty and the property is posted. When
     * no form data exists, the loop does nothing and postProperty still runs.
     */
    private fun validateFields() {
        val formFields = getCurrentFieldMap()
        val hasValidationError = mutableListOf<FormFieldUiModel>();
        formFields?.entries?.forEach {
            val field = it.value
            // The map key is used as the tag here, while addFormField tags by fieldType name. Each
            // key must equal that name and have a view, because a null lookup fails the cast
            // below.
            val fieldView =
                requireView().findViewById<PPFFieldContainer>(R.id.ppfFormFields)
                    .findViewWithTag<View>(it.key)
            @Suppress("UNCHECKED_CAST")
            (fieldView as PpfFieldBinding<FormFieldUiModel>).validateField(field, viewModel.getAllForms(), false)
            if (field.isErrorVisible) {
                if (fieldView.isVisible()) {
                    hasValidationError.add(field)
                }
            }
        }
        if (hasValidationError.isEmpty()) {
            viewModel.postProperty()
        }
    }

    /**
     * Back closes the whole activity instead of popping this fragment.
     */
    private fun onBackClick(view: View) {
        requireActivity().finish()
    }


    /**
     * Picks the view class for a field model by its runtime type. The when takes the first branch
     * that matches, so a model that is an instance of several listed types gets the earliest view.
     * Unlisted types return null and get no view. TextInputFieldUiModel and DatePickerUiModel both
     * use PPFDateField.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : FormFieldUiModel> createFieldView(formFieldUiModel: FormFieldUiModel): PpfFieldBinding<T>? {
        return when (formFieldUiModel) {
            is LocationUiModel2 -> PPFLocationFieldView(requireContext())
            is InputFieldUiModel -> {
                AnnualReturnsFieldView(requireContext())
            }

            is RentTenureFieldUiModel -> {
                PreLeaseDetailView(requireContext())
            }

            is SelectableChipsFieldUiModel -> {
                PpfChipsFieldView(requireContext())
            }

            is PPFExpectedPriceUiModel -> {
                PpfExpectedPriceView(requireContext())
            }

            is CountFieldUiModel -> {
                PropertyDescriptionView(requireContext())
            }

            is FurnishFieldUiModel -> {
                FurnishingFieldView(requireContext())
            }

            is TextInputFieldUiModel -> {
                PPFDateField(requireContext())
            }

            is DatePickerUiModel -> {
                PPFDateField(requireContext())
            }

            is RangeFieldUiModel -> {
                PPFInputBoxView(requireContext())
            }

            is ResettingChipsUiModel -> {
                PPFChipGroupAdditionalView(requireContext())
            }

            is PPFChipsFieldUiModel -> {
                PPFChipGroupFieldView(requireContext())
            }

            is HiddenFieldUiModel -> {
                BridgeProgressView(requireContext())
            }

            is PPFOptionsFieldUiModel -> {
                SteppersView(requireContext())
            }

            else -> null
        } as PpfFieldBinding<T>?

    }

    /**
     * Fills the heading and subheading from the model, sets the step label, then adds the fields
     * in the map's iteration order, which is also their order on screen.
     */
    private fun bindFormSection(ppfFormUiModel: PPFFormUiModel) {
        requireView().findViewById<TextView>(R.id.ppfFormHeading).text =
            ppfFormUiModel.heading
        requireView().findViewById<TextView>(R.id.ppfFormSubHeading).text =
            ppfFormUiModel.subHeading
        // Both post forms show the same step label; every other form type clears it.
        if (viewModel.getFormType() == "POST_FOR_RENT") {
            requireView().findViewById<TextView>(R.id.stepText).text = "Just 1 step"
        } else if (viewModel.getFormType() == "POST_FOR_SELL") {
            requireView().findViewById<TextView>(R.id.stepText).text = "Just 1 step"
        } else {
            requireView().findViewById<TextView>(R.id.stepText).text = ""
        }
        ppfFormUiModel.fields.forEach {
            addFormField(it)
        }
    }

    /**
     * The view is bound before it is added, so it shows its values on first layout. A model with
     * no matching view class is skipped silently.
     */
    private fun addFormField(entry: Map.Entry<String, FormFieldUiModel>) {
        val formField = entry.value
        val field = createFieldView<FormFieldUiModel>(formField)
        field?.bindField(formField, viewModel.getAllForms())
        // This tag is what validateFields, setPropertyDescription and the container's refresh use
        // to find the view again.
        val tag = formField.fieldType.name
        field?.let { requireView().findViewById<PPFFieldContainer>(R.id.ppfFormFields).addField(it, tag) }
    }

    /**
     * Handles only request code 222, the code that onLocationFieldClick passes to every search
     * screen. The picked suggestion's city and the search type decide whether changing the
     * location needs a reset confirmation. If so, the extras travel with the reset sheet under
     * LOCATION instead of being applied now. A result that is not a Suggestions passes a null
     * city.
     */
    fun onLocationSearchResult(result: Pair<Int, Intent>) {
        if (result.first == 222) {
            val suggestion = result.second.extras?.getSerializable("intent_data")
            val searchType =
                result.second.extras?.getSerializable("KEY_SEARCH_TYPE") as? SearchCityOrLocalityOrSocietyActivity.SearchType
            val showPopup = viewModel.shouldShowResetPopup(
                (suggestion as? Suggestions)?.city, searchType
            )
            if (showPopup) {
                showResetDataSheet(
                    FieldsToResetWithAppliableState(
                        Pair(
                            FieldType.LOCATION, result.second.extras
                        ), listOf(FieldType.LOCATION)
                    )
                )

            } else {
                viewModel.onLocationSelected(result.second.extras)
            }

        }
    }

    @Subscribe
    fun areaUnitSelectionChange(event: ConfigurationEvent) {
        //for all dropdown response
        val zoneSheet = childFragmentManager.findFragmentByTag("ZONE_TYPE_BOTTOM_SHEET")
        // The dropdowns post the same event, so the open sheet decides what was picked: the
        // zone-type sheet is checked first, then the located-inside sheet, then the state sheet.
        if (zoneSheet != null) {
            // Each branch dismisses its sheet before forwarding, so a selection also closes the
            // dropdown. Zone and locality-inside pass name and id, while state passes the whole
            // property config.
            XidHelper.dismissSheet(zoneSheet)
            viewModel.onZoneTypeSelected(event.name, event.selectedId)
        } else {
            val insideSheet = childFragmentManager.findFragmentByTag("LOCALITY_INSIDE_BOTTOM_SHEET")
            if (insideSheet != null) {
                XidHelper.dismissSheet(insideSheet)
                viewModel.onLocalityInsideSelected(event.name, event.selectedId)
            } else {
                val stateSheet = childFragmentManager.findFragmentByTag("TAG_STATE_BOTTOMSHEET")
                if (stateSheet != null) {
                    XidHelper.dismissSheet(stateSheet)
                    viewModel.onStateSelected(event.propertyConfig)
                }
            }
        }
    }

    @Subscribe
    fun onTextChange(event: FieldChangedEvent) {
        viewModel.onTextChange(event)
    }

    /**
     * Text-box levels open the search screen with request code 222. Drop-down levels open an
     * in-place sheet whose tag matches a lookup in areaUnitSelectionChange. Address values come
     * from the PROPERTY_DETAIL form and filters from the BASIC_DETAIL form, whatever the current
     * form type is. Address levels not handled in either style do nothing.
     */
    @Subscribe
    fun onLocationFieldClick(event: PpfLocationFieldClickEvent) {
        if (event.getLocationItem().inputStyle == LocationUiModel2.InputStyle.TEXTBOX) {
            val formFieldUiModel =
                viewModel.getAllForms()["PROPERTY_DETAIL"]?.fields?.get(FieldType.LOCATION.name)
            val form = formFieldUiModel as? LocationUiModel2
            when (event.getLocationItem().fieldType) {
                LocationUiModel2.AddressLevel.CITY -> {
                    // City search passes no parent value and no RES_COM or PREFERENCE filters.
                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                        activity,
                        222,
                        viewModel.getTrackingData(),
                        SearchCityOrLocalityOrSocietyActivity.SearchType.CITY,
                        null,
                        null,
                        null,
                        SearchCityOrLocalityOrSocietyActivity.SearchSource.PPF,
                        false,
                        false,
                        getString(R.string.city),
                        getString(R.string.city_hint),
                        viewModel.getSearchLabel(getString(R.string.city))
                    )

                }

                // Locality search is narrowed by the city already entered, plus the selected
                // RES_COM and PREFERENCE values. If no city is set, null is passed.
                LocationUiModel2.AddressLevel.LOCALITY -> {
                    val city = form?.addressFields?.find {
                        it.fieldType == LocationUiModel2.AddressLevel.CITY
                    }?.value

                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                        activity,
                        222,
                        viewModel.getTrackingData(),
                        SearchCityOrLocalityOrSocietyActivity.SearchType.LOCALITY,
                        city,
                        viewModel.getAllForms()["BASIC_DETAIL"]?.fields?.get(FieldType.RES_COM.name)
                            ?.getSelectedValue(),
                        viewModel.getAllForms()["BASIC_DETAIL"]?.fields?.get(FieldType.PREFERENCE.name)
                            ?.getSelectedValue(),
                        SearchCityOrLocalityOrSocietyActivity.SearchSource.PPF,
                        false,
                        false,
                        getString(R.string.locality),
                        getString(R.string.label_locality), viewModel.getSearchLabel(getString(R.string.locality))
                    )
                }

                // Sub-locality search is narrowed by the chosen locality, not the city.
                LocationUiModel2.AddressLevel.SUB_LOCALITY -> {
                    val locality = form?.addressFields?.find {
                        it.fieldType == LocationUiModel2.AddressLevel.LOCALITY
                    }?.value
                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                        activity,
                        222,
                        viewModel.getTrackingData(),
                        SearchCityOrLocalityOrSocietyActivity.SearchType.SUB_LOCALITY,
                        locality,
                        viewModel.getAllForms()["BASIC_DETAIL"]?.fields?.get(FieldType.RES_COM.name)
                            ?.getSelectedValue(),
                        viewModel.getAllForms()["BASIC_DETAIL"]?.fields?.get(FieldType.PREFERENCE.name)
                            ?.getSelectedValue(),
                        SearchCityOrLocalityOrSocietyActivity.SearchSource.PPF,
                        false,
                        false,
                        getString(R.string.label_sub_locality),
                        getString(R.string.label_sub_locality), viewModel.getSearchLabel(getString(R.string.label_sub_locality))
                    )
                }

                LocationUiModel2.AddressLevel.SOCIETY -> {
                    val city = form?.addressFields?.find {
                        it.fieldType == LocationUiModel2.AddressLevel.CITY
                    }?.value

                    // The society label is the required wording only when the flag is exactly "1";
                    // any other value, null included, gives the optional wording. The search label
                    // always uses the required wording.
                    val societyLabel = if (PpfHelpers.getSocietyRequiredFlag(viewModel.getAllForms()) == "1") {
                        getString(R.string.apartment_society)
                    } else {
                        getString(R.string.apartment_society_optional)
                    }

                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                        activity,
                        222,
                        viewModel.getTrackingData(),
                        SearchCityOrLocalityOrSocietyActivity.SearchType.SOCIETY,
                        city,
                        viewModel.getAllForms()["BASIC_DETAIL"]?.fields?.get(FieldType.RES_COM.name)
                            ?.getSelectedValue(),
                        viewModel.getAllForms()["BASIC_DETAIL"]?.fields?.get(FieldType.PREFERENCE.name)
                            ?.getSelectedValue(),
                        SearchCityOrLocalityOrSocietyActivity.SearchSource.PPF,
                        false,
                        false,
                        societyLabel,
                        societyLabel,
                        viewModel.getSearchLabel(getString(R.string.apartment_society))
                    )
                }

                else -> {}
            }
        } else if (event.getLocationItem().inputStyle == LocationUiModel2.InputStyle.DROP_DOWN) {
            when (event.getLocationItem().fieldType) {
                // The sheet's tag must stay "LOCALITY_INSIDE_BOTTOM_SHEET", because
                // areaUnitSelectionChange finds the sheet by it to learn which dropdown answered.
                LocationUiModel2.AddressLevel.LOCALITY_INSIDE -> {
                    val data = viewModel.getLocalityInsideList()
                    XidSheetFactories.newInstance(
                        0,
                        data,
                        "Located Inside",
                        SectionType.INVALID
                    )
                        .show(childFragmentManager, "LOCALITY_INSIDE_BOTTOM_SHEET")
                }

                LocationUiModel2.AddressLevel.STATE -> {
                    val data = viewModel.getStateList()
                    XidSheetFactories.newInstance(
                        0,
                        data,
                        "State",
                        SectionType.INVALID
                    )
                        .show(childFragmentManager, "TAG_STATE_BOTTOMSHEET")
                }

                LocationUiModel2.AddressLevel.ZONE_TYPE -> {
                    val data = viewModel.getZoneTypeList()
                    XidSheetFactories.newInstance(
                        0,
                        data,
                        "Zone Type",
                        SectionType.INVALID
                    )
                        .show(childFragmentManager, "ZONE_TYPE_BOTTOM_SHEET")
                }

                else -> {}
            }
        }
    }

    @Subscribe
    fun onChipClick(event: FilterChangeEvent) {
        viewModel.onChipClick(event)
    }


    /**
     * Reopens the full posting flow as an incomplete, unverified draft. Its data URL is built from
     * the request's dropout id.
     */
    @Subscribe
    fun onEditPPFClick(event: ProgressHereClickEvent) {
        val activityData =
            PPFActivityData(null, false, "DEEP_LINK", "R")
        activityData.isDraft = true
        activityData.isCompleted = false
        activityData.isVerified = false
        activityData.selectedValue = ApiUrls.getDropoutDataUrl(viewModel.getPpfRequest().dropoutId.toString())
        AppUtils.helper.openPpfWithDropoff(requireActivity(), activityData, false, false)
    }

    @Subscribe
    fun onExpectedYearOrMonth(event: PpfExpectedYearEvent) {
        //add expected values in bottom sheet
        val sheetData = BottomSheetUiData.possessionTimeSheet(
            event.title, event.years, event.months
        )
        // The same tag is used by onBottomSheetOfTextWithDivideItemSelected to dismiss this sheet.
        // The check keeps a second sheet from opening while one with this tag is already added.
        val bottomSheet =
            childFragmentManager.findFragmentByTag("TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET")
        if (bottomSheet?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.newInstance(sheetData)
                .show(childFragmentManager, "TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET")
        }
    }

    @Subscribe
    fun openPriceInclusiveBottomSheet(@Suppress("UNUSED_PARAMETER") event: PriceInfoClickEvent) {
        // Show ALL-INCLUSIVE PRICE
        activity?.supportFragmentManager?.let {
            // Shown on the activity's manager with no tag, so repeated taps are not guarded
            // against duplicates.
            AllInclusivePriceBottomSheet().show(it, null)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onInfoClick(event: FieldSelectedEvent) {
        // Show Ownership Dialog
        activity?.supportFragmentManager?.let {
            OwnershipBottomSheet().show(it, null)
        }
    }

    /**
     * Builds pricing-detail arguments from the BASIC_DETAIL form and the event's pricing fields,
     * then navigates. For RES_COM, PREFERENCE and OFFICE_PROP_TYPE, only the first comma-separated
     * value is kept: a selected value of "R,C" becomes "R". PROP_TYPE is passed whole. Any missing
     * form or field gives null.
     */
    @Subscribe
    fun onAddPricingDetailsClick(event: PricingDetailEvent) {
        val type = viewModel.getAllForms()["BASIC_DETAIL"]
            ?.fields?.get(FieldType.PROP_TYPE.name)
            ?.getSelectedValue()

        val resCom = viewModel.getAllForms()["BASIC_DETAIL"]
            ?.fields?.get(FieldType.RES_COM.name)
            ?.getSelectedValue()?.split(",")?.get(0)

        val preference = viewModel.getAllForms()["BASIC_DETAIL"]
            ?.fields?.get(FieldType.PREFERENCE.name)
            ?.getSelectedValue()?.split(",")?.get(0)

        val officePropType = viewModel.getAllForms()["BASIC_DETAIL"]
            ?.fields?.get(FieldType.OFFICE_PROP_TYPE.name)
            ?.getSelectedValue()?.split(",")?.get(0)

        val pricing = event.getPricingDetails()
        val data = PricingDetailFragmentData(
            resCom, preference, officePropType, pricing.tertiaryField,
            pricing.monthlyField, pricing.yearlyField, pricing.quarterlyField,
            pricing.typeField, pricing.chargesType, type
        )

        findNavController().navigateSafely(
                PhotoPricingDirections.actionPhotoPricingToPricingDetail(
                    data
                )
        )
    }
    /**
     * Writes the text into the current form's description model and rebinds its view with no forms
     * map. The current form must contain a PROPERTY_DESCRIPTION field and a view tagged with that
     * name, because both casts are non-null.
     */
    private fun setPropertyDescription(value: String) {

        val map = getCurrentFieldMap()
        val field =
            map?.get(FieldType.PROPERTY_DESCRIPTION.name) as CountFieldUiModel
        field.value = value
        val fieldContainer =
            requireView().findViewById<PPFFieldContainer>(R.id.ppfFormFields)
        @Suppress("UNCHECKED_CAST")
        val fieldView =
            fieldContainer.findViewWithTag<View>(FieldType.PROPERTY_DESCRIPTION.name) as PpfFieldBinding<FormFieldUiModel>
        fieldView.bindField(field, null)
    }

    /**
     * Only the possession-time sheet is handled. The sheet is dismissed with state loss allowed
     * before its selection is applied; any other sheet type is ignored.
     */
    @Subscribe
    fun onBottomSheetOfTextWithDivideItemSelected(event: BottomSheetResultEvent) {
        when (event.sheetType) {
            BottomSheetUiData.SheetType.PPF_POSSESSION_TIME -> {
                val fragment =
                    childFragmentManager.findFragmentByTag("TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET") as? BottomSheetDialogFragment
                fragment?.dismissAllowingStateLoss()
                onPossessionTimeSelected(event)
            }

            else -> {}
        }
    }

    /**
     * The selection's label decides which half of the date it sets. A label found among the month
     * names sets selectedMonth; any other label sets selectedYear. In both cases the first element
     * is converted to an Int as the numeric part. After that, the change is posted, the field is
     * re-validated, and POSSESSION_TIME is queued for rebinding.
     */
    private fun onPossessionTimeSelected(event: BottomSheetResultEvent) {
        val searchModel = viewModel.getCurrentForm()
        val field =
            searchModel?.fields?.get(FieldType.POSSESSION_TIME.name) as? DatePickerUiModel
        if (FurnishConstants.getMonthNames().containsValue(event.selection.second)) {
            field?.selectedMonth = (
                PossessionTimeValue(
                    event.selection.first?.toInt(), event.selection.second as String
                )
            )
        } else {
            field?.selectedYear = (
                PossessionTimeValue(
                    event.selection.first?.toInt(), event.selection.second as String
                )
            )
        }
        field?.let {
            // Posted only when the current form has a possession-time picker.
            AmenitiesSelectedEvent(it).post()
        }
        requireView().findViewById<PPFFieldContainer>(R.id.ppfFormFields)
            .validateFieldOnInteraction(
                viewModel.getAllForms(), viewModel.getFormType(), FieldType.POSSESSION_TIME
            )
        // postValue delivers on the main thread later, so the fieldsToRefresh observer rebinds the
        // field after this method returns.
        viewModel.getFieldsToRefresh().postValue(
            listOf( FieldType.POSSESSION_TIME)
        )
    }

    /**
     * Serialises the listing that buildPpfRequest returns and sends it as RAW_POST_JSON to fetch a
     * suggested description. When a PropertyDescriptionResponse comes through getApiResponse, it
     * fills the description field.
     */
    @Subscribe
    fun onPreFillDescriptionRequest(@Suppress("UNUSED_PARAMETER") event: PpfRefreshEvent) {
        val listingData = viewModel.buildPpfRequest(null)?.listing
        val params = hashMapOf(
            Pair("RAW_POST_JSON", listingData.toJsonString())
        )
        viewModel.getDescriptionRequest().fetch(params)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getInstance().unregister(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ppf_form_base, container, false)
    }

    /**
     * A model set here before the view is created is replaced in onViewCreated by the
     * activity-scoped one.
     */
    fun setViewModel(viewModel: PpfBridgeViewModel) {
        this.viewModel = viewModel
    }

    fun getViewModel(): PpfBridgeViewModel {
        return viewModel
    }

    protected fun navigateWithOptions(
        id: Int,
        args: Bundle?,
        navOptions: NavOptions? = null,
        extras: FragmentNavigator.Extras? = null
    ) {
        this.findNavController().navigateToDestination(id, args, navOptions, extras)
    }


    /**
     * Opens the global reset confirmation sheet. Its footer carries the pending change, so the
     * change is applied only if the user confirms.
     */
    protected fun showResetDataSheet(fieldsToReset: FieldsToResetWithAppliableState) {
        val param = bundleOf(
            "TEXT" to "Changing this field will change inputs made throughout the form. Do you want to continue?",
            "TEXT_STYLE" to R.style.bodyMedium,
            "FOOTER_DATA" to BottomSheetUiData.resetFieldsSheet(fieldsToReset)
        )
        navigateWithOptions(R.id.action_global_reset_data_bottom_sheet, param)
    }

    /**
     * On success, the new property id is stored in the request, which is then serialised for the
     * thank-you screen. The flow type is the enum entry whose name equals the form type, or PPF
     * when none matches. The nav stack is popped and the activity finished even if serialisation
     * returned null. On failure, code 6 shows the first listed error message and any other code
     * shows msg; an empty or missing text falls back to the generic error string.
     */
    private fun handlePostPropertyResponse(response: PostPropertyResponse) {
        if (response.isSuccessResponse()) {
            viewModel.getPpfRequest().setPropId2(response.propertyId)
            val request = viewModel.getPpfRequest().toJsonString()
            if (request != null) {
                if (viewModel.getFormType() == "POST_FOR_SELL") {
                    trackFinalButtonClick()
                }
                PPFThankYouActivity.start(
                    requireActivity(), request, viewModel.getThankYouSource(), viewModel.getThankYouCategory(),
                    PPFThankYouActivity.FlowType.values().firstOrNull { it.name == viewModel.getFormType() } ?: PPFThankYouActivity.FlowType.PPF
                )
            }
            findNavController().popBackStack()
            activity?.finish()
        } else {
            val errorMessage: CharSequence = if (response.code == 6) {
                val errors = response.errors
                val message = errors?.firstOrNull()?.errorMessage
                if (message.isNullOrEmpty()) getString(R.string.error_something_went_wrong) else message
            } else {
                response.msg.run {
                    if (this.isNullOrEmpty()) getString(R.string.error_something_went_wrong) else this
                }
            }

            AppUtils.helper.showSnackbar(
                requireView().findViewById<NNMotionLayout>(R.id.ppfFormRootView), errorMessage, -1
            )
        }
    }

    /**
     * Uses the subscription whose listing code is "F". The listing code is set to "F" even when no
     * such subscription exists, in which case the subscription id becomes null.
     */
    private fun handleSubscriptionPacks(response: PPFSubscriptionPackResponse) {
        val subId =
            response.responseData?.subscriptions?.find { it?.listingCode == "F" }
                ?.subId
        viewModel.setListingCode("F")
        viewModel.setSubscriptionId(subId)
    }

    /**
     * Sends the sell form's final click event with stage FINAL and a custom newPPF flag set to
     * true. It is called only after a successful post.
     */
    private fun trackFinalButtonClick() {
        val csAction =
            CsAction.ActionBuilder("PPF", "CLICK")
                .withSection(
                    "POST_FOR_SALE.FINAL_BUTTON"
                ).withStage("FINAL").build()
        val trackingModel2 = TrackingModel2(csAction)
        val customTractInfo = hashMapOf<String, Any>("newPPF" to true)
        trackingModel2.setCustomTracking(customTractInfo)
        CsTrackingUtils.sendEvent(
            trackingModel2, PPFBridgeFormFragment::class.java.simpleName
        )
    }

}
