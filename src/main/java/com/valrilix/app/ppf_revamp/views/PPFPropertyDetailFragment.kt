/*
 * Runs the property-detail step of a multi-step form (its step text reads "STEP 2 OF 3"). It
 * builds a field view for each form model and passes user actions from event-bus subscribers,
 * child bottom sheets and the search activity into PropertyDetailViewModel. After each change it
 * re-validates the affected fields in the PPFFieldContainer held under ViewIds.ppfFormFields. API
 * responses are routed by their runtime type, search results come back under request code 222, and
 * bottom-sheet picks are matched to their sheet by fragment tag. createPresenter must run before
 * any propertyDetailViewModel access. Moving on to photo/pricing happens only when
 * highlightInvalidFields receives an empty list.
 */
package com.valrilix.app.ppf_revamp.views

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BasicTextBottomSheet
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.bottomSheet.event.FooterClickEvent
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Suggestions
import com.valrilix.app.pd_revamp.bottomsheet.PDAreaInfoBottomSheet
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.customViewHolders.PpfChipsViewHolder
import com.valrilix.app.ppf_revamp.customViewHolders.PPFLiftGroupView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.customViewHolders.CapacityAvailabilityFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFloorDetailsFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFLocationFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFPropertyDimensionsField
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.RoadWidthFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.FurnishingFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFOfficeSetupView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFRoomDetailsView
import com.valrilix.app.ppf_revamp.customViewHolders.ParkingTypeView
import com.valrilix.app.ppf_revamp.customViewHolders.PlotAreaFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFAreaFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.floorPlan.FloorPlanView
import com.valrilix.app.ppf_revamp.customViewHolders.DatePickerFieldView
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.ChipValueEvent
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent
import com.valrilix.app.ppf_revamp.event.LocationEnabledEvent
import com.valrilix.app.ppf_revamp.event.FloorPlanSelectedEvent
import com.valrilix.app.ppf_revamp.event.PpfExpectedYearEvent
import com.valrilix.app.ppf_revamp.event.FloorCountEvent
import com.valrilix.app.ppf_revamp.event.PpfDetectLocationEvent
import com.valrilix.app.ppf_revamp.event.PpfFurnishClickEvent
import com.valrilix.app.ppf_revamp.event.PpfLocationFieldClickEvent
import com.valrilix.app.ppf_revamp.event.ClearAddressFieldsEvent
import com.valrilix.app.ppf_revamp.event.PpfFloorPlanFetchEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.event.PpfVersionFetchEvent
import com.valrilix.app.ppf_revamp.event.PlotsLandsBannerEvent
import com.valrilix.app.ppf_revamp.model.FurnishModel
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.ppf_revamp.model.StopWord
import com.valrilix.app.ppf_revamp.model.ProjectDetailsResponse
import com.valrilix.app.ppf_revamp.model.PossessionTimeValue
import com.valrilix.app.ppf_revamp.model.PpfVersionDataModel
import com.valrilix.app.ppf_revamp.model.TextWithAction
import com.valrilix.app.ppf_revamp.model.LocationDetail
import com.valrilix.app.ppf_revamp.model.PpfDataResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.Subscription
import com.valrilix.app.ppf_revamp.model.NearbyPlaceModelItem
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSelectableChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PairedFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AreaFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FieldsToResetWithAppliableState
import com.valrilix.app.ppf_revamp.model.uimodels.SingleSelectChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.CompositeFieldGroup
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AreaUnitFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeInputUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBaseViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PropertyDetailViewModel
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.PrelaunchBottomSheet
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchSource
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.view.AreaUnitSheetFactory
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

/**
 * Overrides PPFFormBaseFragment hooks: field-view creation, chip and footer clicks, API results
 * and intent results. It also registers EventBus subscribers; subscribers with no threadMode use
 * greenrobot's default POSTING mode and run on the poster's thread.
 */
class PPFPropertyDetailFragment : PPFFormBaseFragment() {
    /**
     * Assigned only in createPresenter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var propertyDetailViewModel: PropertyDetailViewModel
    /**
     * Created in onCreate; onDetectLocationClick checks isInitialized, so a detect event that
     * arrives before onCreate is silently ignored.
     */
    private lateinit var permissionManager: PermissionManager
    /**
     * Holds at most one dialog; showProgressDialog dismisses any previous one before replacing it,
     * and dismissProgressDialog clears the field.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Fixed step label and localized "next" label that the base form shows for this step.
     */
    override fun getStepText(): String = "STEP 2 OF 3"
    override fun getContinueLabel(): String = getString(R.string.next)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionManager = PermissionManager.create(this)
    }

    override fun createPresenter(): PpfBaseViewModel {
        // Keeps the typed view model in propertyDetailViewModel, so this fragment can call
        // PropertyDetailViewModel methods without casting the base presenter. Every propertyDetailViewModel
        // access depends on createPresenter having run first.
        propertyDetailViewModel = ViewModelProvider(this).get(PropertyDetailViewModel::class.java)
        return propertyDetailViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The city list comes from the activity's image view model. The observer is tied to this
        // fragment's view lifecycle.
        if (activity is PPFActivity) {
            (activity as PPFActivity).imageViewModel?.repository?.responseLiveData?.observe(viewLifecycleOwner, object : Observer<ApiBaseResponse> {
                override fun onChanged(response: ApiBaseResponse) {
                    // The same LiveData can deliver other response types; only
                    // StaticAttributeImageTagsResponse carries cities, so every other type is
                    // ignored here.
                    if (response is StaticAttributeImageTagsResponse) {
                        propertyDetailViewModel.setLocations(response.cities)
                    }
                }
            })
        }
    }

    /**
     * Builds the query map from the base view model's request plus stored profile values. If
     * buildPpfRequest returns null, resCom, preference and cityId stay in the map as null values
     * rather than being left out.
     */
    @Subscribe
    fun fetchPpfVersion(event: PpfVersionFetchEvent) {
        val ppfRequest = viewModel?.buildPpfRequest()
        val params = HashMap<String, String?>()
        params["profileId"] = ValriLix.getUserProfileIdInt()
        params["resCom"] = ppfRequest?.getResCom()
        params["preference"] = ppfRequest?.getPreference()
        params["postedAs"] = ValriLix.getStoredClass()
        params["cityId"] = ppfRequest?.getCityId()
        params["superUserProfileId"] = ValriLix.getSuperProfileId()
        propertyDetailViewModel.applyQueryParams(params)
    }

    /**
     * Runs on the main thread and hands the event's request straight to
     * requestLocationSuggestions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchFloorPlan(event: PpfFloorPlanFetchEvent) {
        propertyDetailViewModel.requestLocationSuggestions(event.request)
    }

    /**
     * Applies the chosen floor plan's room details, queues a message with an OK action through
     * uiEventLiveData, and then re-validates each field in postFloorPlanFields. postValue delivers
     * the message later on the main thread, so validation runs first.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    @Throws(IOException::class)
    fun onFloorPlanSelected(event: FloorPlanSelectedEvent) {
        propertyDetailViewModel.applyRoomDetails(event.floorPlan)
        viewModel?.uiEventLiveData?.postValue(TextWithAction(getString(R.string.form_updated_by_floor_plan), getString(R.string.ok)))
        postFloorPlanFields.forEach { requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).validateFieldOnInteraction(propertyDetailViewModel.sectionMap, propertyDetailViewModel.currentSectionKey, it) }
    }

    /**
     * Fields re-validated after a ProjectDetailsResponse applies floor-plan config; the getter
     * builds a new list on each access.
     */
    private val floorPlanFields get() = listOf(FieldType.FLOOR_DETAILS,FieldType.AVAILABILITY,FieldType.POSSESSION_TIME,)

    /**
     * Fields re-validated after the user picks a floor plan, because applyRoomDetails can change
     * their values.
     */
    private val postFloorPlanFields get() = listOf(FieldType.ADD_ROOM_DETAIL, FieldType.AREA,FieldType.ADDITIONAL_ROOM)

    /**
     * Applies the project's floor-plan config and re-validates the floorPlanFields. It then shows
     * PrelaunchBottomSheet only when the response has an errorMsg whose errorText is non-empty; a
     * null or empty errorText shows nothing.
     */
    private fun handleFormResponse(formResponse: ProjectDetailsResponse) {
        propertyDetailViewModel.applyFloorPlanConfig(formResponse.projectDetails)
        floorPlanFields.forEach {
            val fieldContainer = requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
            fieldContainer.validateFieldOnInteraction(propertyDetailViewModel.sectionMap, propertyDetailViewModel.currentSectionKey, it)
        }
        formResponse.projectDetails?.errorMsg?.let {
            if (!it.errorText.isNullOrEmpty()){
                PrelaunchBottomSheet.newInstance(it).show(childFragmentManager, "BottomSheet")
            }
        }

    }

    /**
     * In edit mode the existing buttonDone is wired up. Otherwise ppf_submit_button is inflated
     * with the field container as parent but attachToRoot false, so it gets that container's
     * layout params, and is then appended as the container's last child. If the inflated root is
     * not an NNButton, setupSubmitButton receives null but the view is still added.
     */
    override fun onFormReady() {
        if (viewModel?.isEditMode.isTrue()) {
            val button = requireView().findViewById<NNButton>(ViewIds.buttonDone)
            setupSubmitButton(button)
        } else {
            val inflater = LayoutInflater.from(requireContext())
            val submitLayout = inflater.inflate(R.layout.ppf_submit_button, requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields), false)
            setupSubmitButton(submitLayout as? NNButton)
            requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).addView(submitLayout)
        }
    }

    /** The subscriptions of the packs last answered for the chosen city. */
    private var subscriptions: List<Subscription?> = emptyList()

    /**
     * Stores the packs' subscriptions for the society placeholder in onLocationFieldClick. When
     * isSubscriptionValid fails, the location selection is reset and the no-subscription sheet is
     * shown. The sheet is skipped if any visible back-stack entry carries FOOTER_DATA of type
     * PPF_BOS, so a second sheet is not stacked on that one. Example: visible entries [this form,
     * a PPF_BOS sheet] set the flag, and nothing new is shown.
     */
    override fun handleSubscriptionPacks(ppfSubscriptionPackResponse: PPFSubscriptionPackResponse) {
        subscriptions = ppfSubscriptionPackResponse.responseData?.subscriptions.orEmpty()
        if (!propertyDetailViewModel.isSubscriptionValid(ppfSubscriptionPackResponse)) {
            propertyDetailViewModel.resetLocationSelection()
            var isPpfBottomSheet = false
            findNavController().visibleEntries.value.forEach {
                // The typed getSerializable(key, Class) overload exists only from API 33
                // (TIRAMISU); older devices use the untyped call with a safe cast, so a wrong type
                // yields null.
                val footerData = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.arguments?.getSerializable("FOOTER_DATA", BottomSheetUiData.BaseData::class.java)
                } else {
                    it.arguments?.getSerializable("FOOTER_DATA") as? BottomSheetUiData.BaseData
                }
                if (footerData?.type == SheetType.PPF_BOS) {
                    isPpfBottomSheet = true
                }
            }
            if (!isPpfBottomSheet) {
                showNoSubscriptionSheet()
            }
        }
    }

    /**
     * Location-detection listener: null until location permission is granted, then replaced on
     * each granted request. Every lifecycle callback and intent result is forwarded with ?., so
     * these calls do nothing while it is null.
     */
    private var lifecycleHandler: ActivityLifecycleHandler? = null
    override fun onActivityResult(requestCode: Int, data: Bundle) {
        AppLog.log("Single Event", "Single Event called $requestCode")
        // 101: furnishing details returned from the furnishing screen
        if (requestCode == 101) {
            // The furnishing model is flagged for validation before the container validates
            // FURNISHING, so the validation result is shown for it. fieldTypesLiveData is set
            // through value (synchronous, main thread only) rather than postValue.
            propertyDetailViewModel.applyFurnishing(data)
            (propertyDetailViewModel.currentSection?.fields?.get(FieldType.FURNISHING.name) as? FurnishFieldUiModel)?.shouldValidateOnFieldInteraction = true
            propertyDetailViewModel.fieldTypesLiveData.value = listOf(FieldType.FURNISHING)
            requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).validateFieldOnInteraction(propertyDetailViewModel.sectionMap, propertyDetailViewModel.currentSectionKey, FieldType.FURNISHING)
        }
    }

    /**
     * Only an empty list leads anywhere, to the photo/pricing step; a non-empty list causes no
     * action in this override.
     */
    override fun highlightInvalidFields(invalidFields: List<Pair<Int, FormFieldUiModel>>) {
        when {
            invalidFields.isEmpty() -> {
                navigateWithDirections(PropertyDetailFragmentDirections.toPhotoPricing())
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Each lifecycle callback below calls super first, then forwards to the detection listener
        // if one exists.
        lifecycleHandler?.onResume()
    }

    override fun onPause() {
        super.onPause()
        lifecycleHandler?.onPause()
    }

    override fun onStart() {
        super.onStart()
        lifecycleHandler?.onStart()
    }

    override fun onStop() {
        super.onStop()
        lifecycleHandler?.onStop()
    }

    /**
     * PPF_PROPERTY_ON_FLOOR applies the checked floors before dismissing; PPF_INVALID_CITY only
     * dismisses; every other sheet type goes to the base handler.
     */
    override fun onBottomSheetFooterClick(event: FooterClickEvent) {
        if (event.baseData.type == SheetType.PPF_PROPERTY_ON_FLOOR) {
            applyBottomSheetSelection(event)
            event.sheetConfig.dismiss()
        } else if (event.baseData.type == SheetType.PPF_INVALID_CITY) {
            event.sheetConfig.dismiss()
        } else {
            super.onBottomSheetFooterClick(event)
        }
    }

    /**
     * Collects the checked checkbox items into a serverId-to-label map. Example: items
     * (a,"A",checked), (b,"B",unchecked), (c,"C",null) give {a:"A"}, and a repeated serverId keeps
     * the last label. The casts to ListData and CheckboxItem throw ClassCastException for any
     * other sheet data.
     */
    private fun applyBottomSheetSelection(footerClickEvent: FooterClickEvent) {
        val methodArgs = mutableMapOf<String, String>()
        (footerClickEvent.baseData as BottomSheetUiData.ListData).items?.forEach {
            val floor = it as BottomSheetUiData.CheckboxItem
            // Compared with == true, so a null checked state counts as unchecked.
            if (floor.checked == true) {
                methodArgs[floor.serverId] = floor.label
            }
        }
        propertyDetailViewModel.applyFloorDetails(methodArgs)
    }

    override fun onIntentResult(requestCodeToDataIntent: Pair<Int, Intent>) {
        // Every intent result, whatever its code, is first passed to the detection listener,
        // before this fragment handles its own codes.
        lifecycleHandler?.onActivityResult(requestCodeToDataIntent.first, requestCodeToDataIntent.second)
        when (requestCodeToDataIntent.first) {
            9999 -> {
                // Closes the progress dialog and posts LocationEnabledEvent; onGpsEvent receives
                // it and calls onDetectLocationClick again, so detection restarts.
                dismissProgressDialog()
                LocationEnabledEvent().post()
            }
            // result of the city / locality / society search screen
            222 -> {
                // Both extras are read with safe casts, so a missing or mistyped extra becomes
                // null instead of throwing.
                val suggestions = requestCodeToDataIntent.second.extras?.getSerializable("intent_data") as? Suggestions
                val searchType = requestCodeToDataIntent.second.extras?.getSerializable("KEY_SEARCH_TYPE") as? SearchType
                // With a known search type, a city for which needsLocationRefresh is true resets
                // the whole LOCATION field, passing the result extras (or an empty Bundle) as the
                // state to apply. A null search type or a false check hands the extras to
                // handleSearchResult instead.
                if (searchType != null && propertyDetailViewModel.needsLocationRefresh(suggestions?.city, searchType)) {
                    resetFieldsWith(FieldsToResetWithAppliableState(Pair(FieldType.LOCATION, requestCodeToDataIntent.second.extras ?: Bundle()), listOf(FieldType.LOCATION)))
                } else {
                    propertyDetailViewModel.handleSearchResult(requestCodeToDataIntent.second.extras)
                }
            }
        }
    }

    override fun showFieldInfo(fieldType: FieldType) {
        when (fieldType) {
            FieldType.AREA -> {
                // The area tips sheet gets the summary info texts, the PPF source and the page
                // identifier.
                navigate(R.id.action_property_detail_to_area_tips, bundleOf("INFO_TEXT_LIST" to propertyDetailViewModel.getSummaryInfoTexts(), "SOURCE" to PDAreaInfoBottomSheet.Source.PPF, "KEY_PAGE_IDENTIFIER_MODEL" to viewModel?.pageIdentifier))
            }
            FieldType.NO_OF_OPEN_SIDES,
            FieldType.TYPE_OF_CONSTRUCTION_DONE,
            FieldType.ANY_CONSTRUCTION_DONE,
            -> {
                // getTooltipTexts returns exactly two entries for these three field types, so
                // indexes 0 and 1 exist; an entry is null when the context is gone.
                val tooltipTexts = getTooltipTexts(fieldType)
                navigate(R.id.action_property_detail_to_simple_tooltip,
                        bundleOf("header" to tooltipTexts[0], "body" to tooltipTexts[1]))
            }
            else -> {

            }
        }
    }

    @Subscribe
    fun areaUnitSelectionChange(configurationEvent: ConfigurationEvent) {
        childFragmentManager.findFragmentByTag("TAG_AREA_UNIT_BOTTOM_SHEET")?.let {
            XidHelper.dismissSheet(it)
            propertyDetailViewModel.applyAreaUnitSelection(configurationEvent.name)
            return
        }
        childFragmentManager.findFragmentByTag("ZONE_TYPE_BOTTOM_SHEET")?.let {
            XidHelper.dismissSheet(it)
            propertyDetailViewModel.applyZoneType(configurationEvent.name, configurationEvent.selectedId)
            return
        }
        childFragmentManager.findFragmentByTag("LOCALITY_INSIDE_BOTTOM_SHEET")?.let {
            XidHelper.dismissSheet(it)
            propertyDetailViewModel.applyLocalityInside(configurationEvent.name, configurationEvent.selectedId)
            return
        }
        childFragmentManager.findFragmentByTag("TAG_STATE_BOTTOMSHEET")?.let {
            XidHelper.dismissSheet(it)
            propertyDetailViewModel.applyStateSelection(configurationEvent.propertyConfig)
        }
    }

    /**
     * Handles picks from the sheet under configurationDialogTag (the nearby-places list opened in
     * showNearbyPlaces) by writing the chosen name and id into the location ids.
     */
    @Subscribe
    fun onConfigChanges(configurationEvent: ConfigurationEvent) {
        childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)?.let {
            XidHelper.dismissSheet(it)
            propertyDetailViewModel.applyLocationIds(configurationEvent.name, configurationEvent.selectedId)
        }
    }

    /**
     * Does nothing while the nearby-places sheet is already shown. Otherwise it asks for fine
     * location. If granted, it creates and keeps a detection listener, shows the progress dialog
     * and starts detection. If denied, it closes the dialog and opens the location-deny sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetectLocationClick(event: PpfDetectLocationEvent) {
        propertyDetailViewModel.enabled = true
        if (childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag) == null) {
            if (::permissionManager.isInitialized) {
                permissionManager.addPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .requestWithBooleanCallback { permissionWasGranted: Boolean ->
                        if (permissionWasGranted.isTrue()) {
                            lifecycleHandler = ListenerFactory.create(
                                    activity,
                                    LocationCallback(this@PPFPropertyDetailFragment)
                            ).also {
                                showProgressDialog()
                                it.startDetection()
                            }
                        } else {
                            dismissProgressDialog()
                            navigate(R.id.action_property_detail_to_location_deny_bottomsheet, null)
                        }
                    }
            }
        }
    }

    /**
     * Pops the back stack only when the deny sheet is the current destination, so a deny event
     * that arrives at any other time cannot pop this fragment.
     */
    @Subscribe
    fun closeLocationDenyBottomSheet(event: PermissionDenyEvent) {
        if (findNavController().currentDestination?.id == R.id.location_deny_bottom_sheet) {
            findNavController().popBackStack()
        }
    }

    /**
     * Dismissing first means the field always refers to the dialog on screen, never to an earlier
     * one left showing.
     */
    fun showProgressDialog() {
        dismissProgressDialog()
        progressDialog = LoadingDialog(activity)
        progressDialog?.setMessage(R.string.please_wait_text)
        progressDialog?.show()
    }

    /**
     * Safe to call repeatedly or when no dialog exists.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    @SuppressLint("SwitchIntDef")
    override fun onApiError(requestApiCodeToErrorDetails: Pair<DataRequest, VolleyError>?) {
        // API code 182 shows an error and resets the location, and API code 200 shows the
        // no-locality sheet; any other code, or a null pair, is ignored.
        when (requestApiCodeToErrorDetails?.first?.apiCode) {
            182 -> {
                showErrorMessage("Unable to fetch city data. Please try after sometime")
                propertyDetailViewModel.resetLocationSelection()
            }
            200 -> showNoLocalitySheet()
        }


    }

    /**
     * The base class handles the response first, then it is routed by runtime type. A response of
     * any other type whose request had API code 200 goes to showNearbyPlaces(null), which ends at
     * the no-locality sheet, as onApiError does for that code.
     */
    override fun onApiResponse(requestApiCodeToErrorDetails: Pair<DataRequest, ApiBaseResponse>) {
        super.onApiResponse(requestApiCodeToErrorDetails)
        when (val response = requestApiCodeToErrorDetails.second) {
            is PpfDataResponse -> showNearbyPlaces(response.nearbyPlaces)
            is ProjectDetailsResponse -> {
                handleFormResponse(response)
            }
            is StopWord -> {
                handleCityValidation(response)
            }
            is PpfVersionDataModel -> applyPropertyData(response)
            else -> {
                when (requestApiCodeToErrorDetails.first?.apiCode) {
                    200 -> showNearbyPlaces(null)
                }
            }
        }
    }

    private fun applyPropertyData(data: PpfVersionDataModel) {
        // Copies the per-user flag from the version response into the base view model.
        viewModel?.applyIndividualFlag(data)
    }

    /**
     * A true status shows the PPF_INVALID_CITY sheet and returns with the city unchanged; a false
     * or null status calls resetCity.
     */
    private fun handleCityValidation(response: StopWord) {
        if (response.result?.status.isTrue()) {
            val bottomSheetData = BottomSheetUiData.simpleButtonSheet(SheetType.PPF_INVALID_CITY)
            FooterBottomSheetFragment.newInstance(bottomSheetData).show(getChildFragmentManager(), "TAG_INVALID_CITY_BOTTOMSHEET")
            return
        }
        propertyDetailViewModel.resetCity()
    }

    @Subscribe
    fun onPlotsLandsBannerClick(event: PlotsLandsBannerEvent) {
        // Scrolls to the child tagged with ANY_CONSTRUCTION_DONE's name. If no such view exists,
        // findViewWithTag returns null and indexOfChild yields -1, which is passed to
        // scrollToField.
        val fieldContainer = requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
        val field = fieldContainer.findViewWithTag<View>(FieldType.ANY_CONSTRUCTION_DONE.name)
        scrollToField(fieldContainer.indexOfChild(field))
    }

    @Subscribe
    fun onGpsEvent(event: LocationEnabledEvent) {
        // Calls the handler directly rather than through the bus, on the poster's thread.
        onDetectLocationClick(PpfDetectLocationEvent())
    }

    @Subscribe
    fun onPropertyOnFloorClick(event: FloorCountEvent) {
        viewModel?.trackEvent("FLOOR_DETAIL_PROP_ON_FLOOR", "CLICK")
        val baseData = BottomSheetUiData.floorSheet(
                "Select your property floor",
                event.floorCount,
                event.labels,
                event.floorField,
                propertyDetailViewModel.isPlotProperty()
        )
        val fragment = childFragmentManager.findFragmentByTag("TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.newInstance(baseData).show(getChildFragmentManager(), "TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET")
        }
    }

    /**
     * Maps a section name to a destination. launchSingleTop keeps a destination that is already on
     * top from being pushed again. PROPERTY_DETAIL refills this step's own fields in place, and
     * unknown names are ignored.
     */
    override fun onFieldValueChanged(fieldType: String) {
        val builder = NavOptions.Builder().setLaunchSingleTop(true).build()
        when (fieldType) {
            "BASIC_DETAIL" -> {
                navigateWithDirections(PropertyDetailFragmentDirections.toBasicDetails(), builder)
            }
            "PROPERTY_DETAIL" -> {
                requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).populateFields(presenter?.sectionMap,  fieldType)
            }
            "PHOTO_PRICING" -> {
                navigateWithDirections(PropertyDetailFragmentDirections.toPhotoPricing(), builder)
            }
            "ADD_AMENITIES" -> {
                navigateWithDirections(PropertyDetailFragmentDirections.toAddAmenities(), builder)
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets the sheet close even after state is saved. The chip value is
     * applied whether or not a sheet was found.
     */
    @Subscribe
    fun onGroupAdditionalInputGiven(event: ChipValueEvent) {
        val bottomsheet = childFragmentManager.findFragmentByTag("TAG_GROUP_ADDITIONAL_BOTTOM_SHEET") as? BottomSheetDialogFragment
        bottomsheet?.dismissAllowingStateLoss()
        propertyDetailViewModel.onChipValueEvent(event)
    }

    /**
     * Uses the property-on-floor tag, so the pick returns as PPF_POSSESSION_TIME to
     * onBottomSheetOfTextWithDivideItemSelected, which dismisses the sheet by that same tag.
     */
    @Subscribe
    fun onExpectedYearOrMonth(event: PpfExpectedYearEvent) {
        val baseData = BottomSheetUiData.possessionTimeSheet(
                event.title,
                event.years,
                event.months)
        val fragment = childFragmentManager.findFragmentByTag("TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET")
        if (fragment?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.newInstance(baseData).show(getChildFragmentManager(), "TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET")
        }
    }

    /**
     * Shown unless a sheet with this tag is currently visible; a missing fragment counts as not
     * visible.
     */
    private fun showNoLocalitySheet() {
        val fragment = this.childFragmentManager.findFragmentByTag("TAG_NO_LOCALITY_BOTTOMSHEET")
        if (fragment?.isVisible.isNullOrFalse()) {
            val bottomSheet = BasicTextBottomSheet.create(null, AppUtils.getStringResource(R.string.no_locality_found_message))
            bottomSheet.show(this.childFragmentManager, "TAG_NO_LOCALITY_BOTTOMSHEET")
        }
    }

    /**
     * Example with fieldModel.position 4: a click at 3 opens the additional-group sheet. A click
     * at 0–2 sorts the values when more than one is an additional chip, and refreshes visibility.
     * A click at 4 or higher does nothing.
     */
    private fun handleMultiChipClick(event: FilterChangeEvent) {
        val fieldModel = event.getProperty() as ResettingChipsUiModel
        when {
            event.getPosition() == fieldModel.position - 1 -> {
                showAdditionalGroupSheet(fieldModel)
            }
            event.getPosition() < fieldModel.position -> {
                // The elvis binds tighter than >, so this reads (count ?: 0) > 1. The stable sort
                // puts non-additional chips (false) before additional ones (true) and keeps the
                // order within each group. It sorts only if the list is mutable at runtime, but
                // visibility is refreshed either way.
                if (fieldModel.values?.count { it.isAdditionalChip } ?: 0 > 1) {
                    (fieldModel.values as? MutableList)?.sortWith { first, second -> first.isAdditionalChip.compareTo(second.isAdditionalChip) }
                    updateFieldVisibility(listOf(fieldModel.fieldType))
                }
            }
        }
    }

    private fun handleFurnishChipClick(event: FilterChangeEvent) {
        val furnishFieldModel = event.getProperty() as FurnishFieldUiModel
        furnishFieldModel.getSelectedValue().let {
            // Only the selected values "1" and "4" open the furnishing detail, with false as its
            // last argument; any other value, or null, does nothing.
            if (it == "1" || it == "4") {
                val furnishModels = furnishFieldModel.furnishModels?.toTypedArray() ?: emptyArray<FurnishModel>()
                navigateWithDirections(PropertyDetailFragmentDirections.toFurnishingDetail(it, furnishModels, false))
            }
        }
    }

    override fun onChipClick(event: FilterChangeEvent) {
        // Base handling runs first; then furnishing and resetting-chip models get their extra
        // behaviour.
        super.onChipClick(event)
        when (event.getProperty()) {
            is FurnishFieldUiModel -> handleFurnishChipClick(event)
            is ResettingChipsUiModel -> handleMultiChipClick(event)
        }
    }

    @Subscribe
    fun onAddMoreFurnishingClick(event: PpfFurnishClickEvent) {
        val selectedValue = event.field.getSelectedValue()
        // A null or empty selection ignores the click. Common-area buttons pass the selected
        // furnish models and true. In-room buttons pass all furnish models and false, and only for
        // the values "1" or "4".
        if (!selectedValue.isNullOrEmpty()) {
            when (event.viewId) {
                R.id.addCommonAreaFurnishing, R.id.commonAreaFurnishAddMore -> {
                    val furnishModels = event.field.selectedFurnishModels?.toTypedArray() ?: emptyArray<FurnishModel>()
                    navigateWithDirections(PropertyDetailFragmentDirections.toFurnishingDetail(selectedValue, furnishModels, true))
                }
                R.id.addMoreFurnishing, R.id.inRoomFurnishAddMore -> {
                    val furnishModels = event.field.furnishModels?.toTypedArray() ?: emptyArray<FurnishModel>()
                    if (selectedValue == "1" || selectedValue == "4") {
                        navigateWithDirections(PropertyDetailFragmentDirections.toFurnishingDetail(selectedValue, furnishModels, false))
                    }
                }
            }
        }
    }

    private fun showAdditionalGroupSheet(fieldModel: ResettingChipsUiModel) {
        // A null sheet from the view model shows nothing; otherwise the sheet opens unless one
        // with the same tag is already visible.
        propertyDetailViewModel.buildBottomSheetForChips(fieldModel)?.let {
            val fragment = childFragmentManager.findFragmentByTag("TAG_GROUP_ADDITIONAL_BOTTOM_SHEET")
            if (fragment?.isVisible.isNullOrFalse()) {
                CustomFooterBottomSheetWithHeader.newInstance(it).show(getChildFragmentManager(), "TAG_GROUP_ADDITIONAL_BOTTOM_SHEET")
            }
        }
    }

    private fun showNearbyPlaces(nearbyPlaceModelList: ArrayList<NearbyPlaceModelItem>?) {
        when {
            // A null or empty list ends at the no-locality sheet. Otherwise the list is shown
            // under configurationDialogTag: onConfigChanges dismisses that sheet and applies the
            // pick, and while it is shown onDetectLocationClick makes no new request.
            nearbyPlaceModelList.isNullOrEmpty() -> {
                showNoLocalitySheet()
            }
            else -> {
                UnitOptionBottomSheet.newInstance(
                        propertyDetailViewModel.toSubTypeModels(nearbyPlaceModelList),
                        null,
                        "Places detected near you",
                        SectionType.NEARBY_PLACE
                ).show(childFragmentManager, XidConstants.configurationDialogTag)
            }
        }
    }

    private fun handlePossessionTimeSelection(event: BottomSheetResultEvent) {
        val possessionTimeModel = propertyDetailViewModel.currentSection?.fields?.get(FieldType.POSSESSION_TIME.name) as? DatePickerUiModel
        // Month or year is decided by whether the label is one of the month names. Example: a
        // label found among getMonthNames() values sets selectedMonth; any other label sets
        // selectedYear. toInt throws NumberFormatException if the id is not numeric.
        if (FurnishConstants.getMonthNames().containsValue(event.selection.second)) {
            possessionTimeModel?.selectedMonth = PossessionTimeValue(event.selection.first?.toInt(), event.selection.second)
        } else {
            possessionTimeModel?.selectedYear = PossessionTimeValue(event.selection.first?.toInt(), event.selection.second)
        }
        possessionTimeModel?.let {
            AmenitiesSelectedEvent(it).post()
        }
        // Validation runs right away, while the field refresh posted next reaches observers later
        // on the main thread.
        requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).validateFieldOnInteraction(propertyDetailViewModel.sectionMap, propertyDetailViewModel.currentSectionKey, FieldType.POSSESSION_TIME)
        propertyDetailViewModel.fieldTypesLiveData.postValue(listOf(FieldType.POSSESSION_TIME))
    }

    private fun handleFloorDetailsSelection(event: BottomSheetResultEvent) {
        val floorDetailsModel = propertyDetailViewModel.currentSection?.fields?.get(FieldType.FLOOR_DETAILS.name) as? PPFFloorFieldUiModel
        // Replaces any earlier pick with a one-entry map; a null id or label becomes an empty
        // string.
        floorDetailsModel?.selectedValues = mapOf(event.selection.first.orEmpty() to event.selection.second.orEmpty())
        propertyDetailViewModel.fieldTypesLiveData.postValue(listOf(FieldType.FLOOR_DETAILS))
        requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields).validateFieldOnInteraction(propertyDetailViewModel.sectionMap, propertyDetailViewModel.currentSectionKey, FieldType.FLOOR_DETAILS)
        floorDetailsModel?.let {
            AmenitiesSelectedEvent(it).post()
        }
    }

    /**
     * The .also blocks follow a safe call without ?. themselves, so each handler runs even when no
     * sheet with the tag exists. Dismissal comes before handling, and other sheet types are
     * ignored.
     */
    @Subscribe
    fun onBottomSheetOfTextWithDivideItemSelected(bottomSheetItemSelectedData: BottomSheetResultEvent) {
        when (bottomSheetItemSelectedData.sheetType) {
            SheetType.PPF_GROUP_ADDITION -> (childFragmentManager.findFragmentByTag("TAG_GROUP_ADDITIONAL_BOTTOM_SHEET") as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                .also {
                    propertyDetailViewModel.onAddChipEvent(bottomSheetItemSelectedData)
                }
            SheetType.PPF_PROPERTY_ON_FLOOR -> (childFragmentManager.findFragmentByTag("TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET") as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                .also {
                    handleFloorDetailsSelection(bottomSheetItemSelectedData)
                }

            SheetType.PPF_POSSESSION_TIME -> (childFragmentManager.findFragmentByTag("TAG_PROPERTY_ON_FLOOR_BOTTOM_SHEET") as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
                .also {
                    handlePossessionTimeSelection(bottomSheetItemSelectedData)
                }
            else -> {
            }
        }
    }

    /**
     * The status payload is expected as a list whose first element is a LocationDetail; an empty
     * list passes null on. For a locality, a parent that needs a refresh first resets LOCATION
     * with an empty Bundle, and then the locality is applied. A payload that is not a list shows
     * the generic error.
     */
    override fun onStatusChanged(status: Pair<String, Any?>?) {
        val response = status?.second as? List<*>
        if (response != null) {
            val element = response.firstOrNull() as? LocationDetail
            if (status?.first == SearchType.LOCALITY.name) {
                if (propertyDetailViewModel.needsLocationRefresh(element?.parentId, SearchType.LOCALITY)) {
                    resetFieldsWith(FieldsToResetWithAppliableState(Pair(FieldType.LOCATION, Bundle()), listOf(FieldType.LOCATION)))
                }
                propertyDetailViewModel.applyLocationSelection(element)
            } else if (status?.first == SearchType.SOCIETY.name) {
                propertyDetailViewModel.applySocietySelection(element)
            }
        } else {
            showGenericError()
        }
    }

    /**
     * Returns [header, body] for the three plot tooltip fields and an empty list for any other
     * type.
     */
    private fun getTooltipTexts(fieldType: FieldType) : List<String?> {
        val list = arrayListOf<String?>()
        when (fieldType) {
            FieldType.NO_OF_OPEN_SIDES -> {
                list.add(context?.resources?.getString(R.string.plot_land_no_of_open_sides))
                list.add(context?.resources?.getString(R.string.plot_land_select_no_of_sides_open))
            }
            FieldType.TYPE_OF_CONSTRUCTION_DONE -> {
                list.add(context?.resources?.getString(R.string.plot_land_what_built))
                list.add(context?.resources?.getString(R.string.plot_land_type_of_construction_bottomSheet_description))
            }
            FieldType.ANY_CONSTRUCTION_DONE -> {
                list.add(context?.resources?.getString(R.string.plot_land_is_permanent_structure))
                list.add(context?.resources?.getString(R.string.plot_land_select_yes_or_no))
            }
            else -> { }
        }
        return list;
    }

    /**
     * The first matching is-check picks the view class, so order matters if model classes extend
     * one another. The casts to PpfFieldBinding<T> are unchecked. Unmatched models go to the base
     * class, and a detached fragment (null context) returns null.
     */
    override fun <T : FormFieldUiModel> createFieldView(fieldModel: FormFieldUiModel): PpfFieldBinding<T>? {
        return context?.let {
            when (fieldModel) {
                is LocationUiModel2 -> PPFLocationFieldView(it) as PpfFieldBinding<T>
                is FurnishFieldUiModel -> FurnishingFieldView(it) as PpfFieldBinding<T>
                is PPFSelectableChipsUiModel -> ParkingTypeView(it) as PpfFieldBinding<T>
                is AreaFieldUiModel -> RoadWidthFieldView(it) as PpfFieldBinding<T>
                is AreaUnitFieldUiModel -> PlotAreaFieldView(it) as PpfFieldBinding<T>
                is AreaDetailsField -> PPFAreaFieldView(it) as PpfFieldBinding<T>
                is PPFChipGroupsUiModel -> PpfChipsViewHolder(it) as PpfFieldBinding<T>
                is PPFFloorFieldUiModel -> PpfFloorDetailsFieldView(it) as PpfFieldBinding<T>
                is PairedFieldUiModel -> PPFPropertyDimensionsField(it) as PpfFieldBinding<T>
                is SingleSelectChipsFieldUiModel -> PPFLiftGroupView(it) as PpfFieldBinding<T>
                is RentServicesFieldUiModel -> PPFChipGroupFieldView(it) as PpfFieldBinding<T>
                is DatePickerUiModel -> DatePickerFieldView(it) as PpfFieldBinding<T>
                is GroupFieldUiModel -> PPFRoomDetailsView(it) as PpfFieldBinding<T>
                is RangeInputUiModel -> CapacityAvailabilityFieldView(it) as PpfFieldBinding<T>
                is CompositeFieldGroup -> PPFOfficeSetupView(it) as PpfFieldBinding<T>
                is FloorPlanFieldUiModel -> FloorPlanView(it) as PpfFieldBinding<T>
                else -> super.createFieldView<T>(fieldModel)
            }
        }
    }

    @Subscribe
    fun resetLocationSubFields(event: ClearAddressFieldsEvent) {
        // Clears the address sub-fields named in the event.
        propertyDetailViewModel.resetSubFields(event.fields)
    }

    @Subscribe
    fun onLocationFieldClick(event: PpfLocationFieldClickEvent) {
        // TEXTBOX fields open the search activity with request code 222, whose result returns
        // through onIntentResult. DROP_DOWN fields open option sheets whose tags
        // areaUnitSelectionChange matches.
        if (event.field.inputStyle == LocationUiModel2.InputStyle.TEXTBOX) {
            val addressModels = (propertyDetailViewModel.sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2)
            when (event.field.fieldType) {
                LocationUiModel2.AddressLevel.CITY -> {
                    // Property type and preference come from the BASIC_DETAIL section's selected
                    // values so the search can be filtered; either may be null.
                    val resCom = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()
                    val preference = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
                    viewModel?.trackEvent("CITY_CLICK", "CLICK")
                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                            activity,
                            222,
                            viewModel!!.pageIdentifier,
                            rescom = resCom,
                            pref = preference,
                            searchSource = SearchSource.PPF,
                            count = false,
                            editFlow = viewModel?.isEditMode == true,
                            heading = getString(R.string.city),
                            hint = getString(R.string.city_hint),
                            prefillText = propertyDetailViewModel.getFieldValueForLabel(getString(R.string.city))
                    )
                }
                LocationUiModel2.AddressLevel.SOCIETY -> {
                    viewModel?.trackEvent("PROJECT_CLICK", "CLICK")
                    // Parent names are the displayText of the first address field at each level; a
                    // missing level gives null.
                    val parentCityName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.CITY }?.displayText
                    val parentStateName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.STATE }?.displayText
                    val parentLocalityName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.LOCALITY }?.displayText
                    val resCom = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()
                    val preference = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
                    // The society field is mandatory when every subscription of the city's packs is
                    // a free one, and optional otherwise.
                    val societyPlaceHolder = if (PpfHelpers.isAllFSubscriptions(subscriptions)) {
                        getString(R.string.apartment_society)
                    } else {
                        getString(R.string.apartment_society_optional)
                    }
                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                            activity,
                            222,
                            viewModel!!.pageIdentifier,
                            SearchType.SOCIETY,
                            parentCityName, resCom, preference, SearchSource.PPF,
                            false, viewModel?.isEditMode == true,
                            societyPlaceHolder,
                            societyPlaceHolder,
                            propertyDetailViewModel.getFieldValueForLabel(getString(R.string.apartment_society)),
                            parentStateName,
                            parentLocalityName
                    )
                }
                LocationUiModel2.AddressLevel.LOCALITY -> {
                    viewModel?.trackEvent("LOCALITY_CLICK", "CLICK")
                    val parentCityName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.CITY }?.displayText
                    val parentStateName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.STATE }?.displayText
                    val resCom = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()
                    val preference = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
                    // The remote-config suggester flag selects both the placeholder and the label
                    // text for the locality search.
                    val localityPlaceHolder = when {
                        RemoteConfigManager.isNewSuggesterEnabled -> getString(R.string.localityApartment)
                        else -> getString(R.string.locality)
                    }
                    val subLocality = when {
                        RemoteConfigManager.isNewSuggesterEnabled -> getString(R.string.label_localityApartment)
                        else -> getString(R.string.label_locality)
                    }
                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                            activity,
                            222,
                            viewModel!!.pageIdentifier,
                            SearchType.LOCALITY,
                            parentCityName, resCom, preference, SearchSource.PPF,
                            false, viewModel?.isEditMode == true, localityPlaceHolder,
                            subLocality,
                            propertyDetailViewModel.getFieldValueForLabel(getString(R.string.locality)),
                            parentStateName
                    )
                }
                LocationUiModel2.AddressLevel.SUB_LOCALITY ->
                {
                    // Both values are read from the LOCALITY field; the second is passed on as
                    // localityId.
                    val parentCityName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.LOCALITY }?.displayText
                    val parentLocalityName = addressModels?.addressFields?.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.LOCALITY }?.displayText
                    val resCom = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()
                    val preference = propertyDetailViewModel.sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
                    SearchCityOrLocalityOrSocietyActivity.startForActivity(
                            activity,
                            222,
                            viewModel!!.pageIdentifier,
                            SearchType.SUB_LOCALITY,
                            parentCityName, resCom, preference, SearchSource.PPF,
                            false, viewModel?.isEditMode == true,
                            getString(R.string.label_sub_locality),
                            getString(R.string.label_sub_locality),
                            propertyDetailViewModel.getFieldValueForLabel(getString(R.string.label_sub_locality)),
                            localityId = parentLocalityName
                    )
                }
                else -> {
                }
            }
        } else if (event.field.inputStyle == LocationUiModel2.InputStyle.DROP_DOWN) {
            when (event.field.fieldType) {
                LocationUiModel2.AddressLevel.LOCALITY_INSIDE -> {
                    val list = propertyDetailViewModel.loadLocationTypes()
                    // The tag passed to show is what areaUnitSelectionChange uses to route the
                    // pick to applyLocalityInside.
                    val bottomSheetFragment = AreaUnitSheetFactory.create(0, list, "Located Inside", SectionType.INVALID)
                    bottomSheetFragment.show(getChildFragmentManager(), "LOCALITY_INSIDE_BOTTOM_SHEET")
                }
                LocationUiModel2.AddressLevel.ZONE_TYPE -> {
                    val list = propertyDetailViewModel.loadZoneTypes()
                    // Shown under ZONE_TYPE_BOTTOM_SHEET, so the pick goes to applyZoneType with
                    // its name and id.
                    val bottomSheetFragment = AreaUnitSheetFactory.create(0, list, "Zone Type", SectionType.INVALID)
                    bottomSheetFragment.show(getChildFragmentManager(), "ZONE_TYPE_BOTTOM_SHEET")
                }
                LocationUiModel2.AddressLevel.STATE -> {
                    val list = propertyDetailViewModel.loadStateList()
                    // Shown under TAG_STATE_BOTTOMSHEET, so the pick goes to applyStateSelection
                    // with the event's property config.
                    val bottomSheetFragment = AreaUnitSheetFactory.create(0, list, "State", SectionType.INVALID)
                    bottomSheetFragment.show(getChildFragmentManager(), "TAG_STATE_BOTTOMSHEET")
                }
                else -> {
                }
            }
        }
    }
}
