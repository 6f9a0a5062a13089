/*
 * Keeps one PPFRequest and fills it from the bridge form's fields before posting it. Forms are
 * built by the mapper and arrive on its live data; the caller passes them back through
 * setFormData, which shares the same map with an embedded PropertyDetailViewModel that runs the
 * location steps. That model's refresh lists are relayed into this model's fieldTypesLiveData.
 * Calls must come in order: updateFormId before loadFormData, setFormData before buildPpfRequest,
 * and initRequest before setSubscriptionId.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.extensions.toJson
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormSnapshot
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.FieldChangedEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.AreaType
import com.valrilix.app.ppf_revamp.model.LocationItem
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ProgressTracker
import com.valrilix.app.ppf_revamp.uimappers.PPFFormUiMapper
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * View model of the one-step bridge form (PPFBridgeFormActivity and its fragment): it holds the
 * request the activity was started with, loads the form named by the form id, writes the fields
 * into the request and posts it. The location steps are those of the property detail form, run on
 * this flow's forms.
 */
class PpfBridgeViewModel(application: Application) : PpfBaseViewModel(application) {

    /**
     * Its page name is the same string as flowKey and is what getTrackingData returns.
     */
    val pageIdentifierModel = PageIdentifierModel().apply { pageName = "PPF_BRIDGE" }

    /** Results of the activities started by the form (request code to data). */
    val activityResult = MutableLiveData<Pair<Int, Intent>>()

    /** Results of the detail screens opened by the form (code to data), e.g. 100 for pricing. */
    val resultLiveData = MutableLiveData<Pair<Int, Bundle>>()

    private val formMapper = PPFFormUiMapper()
    /**
     * Made directly rather than through a ViewModelProvider; it sees the forms only through
     * setFormData, and its changes reach the screen only through locationRefresh.
     */
    private val locationModel = PropertyDetailViewModel(application)
    /**
     * Copies each list the location model posts into this model's fieldTypesLiveData, so a
     * fragment that observes getFieldsToRefresh also redraws fields that the location steps
     * changed.
     */
    private val locationRefresh = Observer<List<FieldType>> { fieldTypesLiveData.value = it }

    /**
     * Starts as an empty request. Every field write and setter changes whichever instance is held
     * at the time of the call.
     */
    private var ppfRequest = PPFRequest()
    private var formType: String? = null
    private var propId: String? = null
    private var city: String? = null
    private var listingCode: String? = null

    override val flowKey: String
        get() = "PPF_BRIDGE"

    /**
     * Empty until updateFormId gives the form id.
     */
    override val currentSectionKey: String
        get() = formType ?: ""

    init {
        // A view model has no lifecycle owner, so it observes forever. The removal in onCleared
        // must stay paired with this call, or the location model's live data keeps this model's
        // observer.
        locationModel.fieldTypesLiveData.observeForever(locationRefresh)
    }

    override fun onCleared() {
        locationModel.fieldTypesLiveData.removeObserver(locationRefresh)
        super.onCleared()
    }

    override fun showBottomSheet(data: BottomSheetUiData.BaseData) {
        handleBottomSheetData(data)
    }

    fun initRequest(request: PPFRequest?) {
        // Unlike updateRequest, a null here still replaces the held request, with a fresh one.
        ppfRequest = request ?: PPFRequest()
    }

    fun updateRequest(request: PPFRequest?) {
        // A null request keeps the current one.
        request?.let { ppfRequest = it }
    }

    fun updateFormId(formId: String?) {
        formType = formId
    }

    fun getFormType(): String = formType ?: ""

    fun getTrackingData(): PageIdentifierModel = pageIdentifierModel

    fun getPpfRequest(): PPFRequest = ppfRequest

    fun setPropId(id: String?) {
        propId = id
    }

    fun setCity(cityId: String?) {
        city = cityId
    }

    fun setListingCode(code: String?) {
        listingCode = code
    }

    fun setSubscriptionId(subId: Long?) {
        // Writes into the request held now. A later initRequest or a non-null updateRequest
        // replaces that request, and the subscription id is lost.
        ppfRequest.listing.subscriptionId = subId?.toString()
    }

    /** Loads the form named by the form id; the forms arrive on [getFormsLiveData]. */
    fun loadFormData() {
        // With no form id, nothing loads and no forms arrive.
        val type = formType ?: return
        viewModelScope.launch {
            // Nothing is returned here. The built forms come out on the mapper's result live data,
            // and if the config is null nothing is posted.
            repository.getPpfJsonConfig()?.let { formMapper.prepareForm(type, it, ProgressTracker(), null, false, null) }
        }
    }

    fun getFormsLiveData(): LiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>> =
        formMapper.getResultLiveData()

    fun setFormData(forms: ConcurrentHashMap<String, PPFFormUiModel>?) {
        sectionMap = forms
        // Both models get the same map instance, so location edits show up when buildPpfRequest
        // reads sectionMap.
        locationModel.sectionMap = forms
    }

    fun getAllForms(): Map<String, PPFFormUiModel> = sectionMap ?: emptyMap()

    fun getCurrentForm(): PPFFormUiModel? = currentSection

    fun getApiResponse() = apiResultLiveData

    fun getFieldsToRefresh(): MutableLiveData<List<FieldType>> = fieldTypesLiveData

    fun getBottomSheetResult(): LiveData<Pair<Int, Bundle>> = resultLiveData

    fun getActivityResult(): LiveData<Pair<Int, Intent>> = activityResult

    /** The listing area gives the area types the expected price can be quoted per. */
    fun updateExpectedPrice(expectedPrice: PPFExpectedPriceUiModel?, area: PPFRequest.Listing.Area?) {
        if (expectedPrice == null || area == null) return
        // Area types with no unit are dropped, and a missing label becomes "". If the super and
        // carpet units share an id, distinctBy keeps only the first entry, the one with the super
        // unit's label.
        expectedPrice.dependencies = listOfNotNull(
            area.superUnit?.let { AreaType(it, area.superUnitLabel ?: "") },
            area.carpetUnit?.let { AreaType(it, area.carpetUnitLabel ?: "") },
            area.areaUnit?.let { AreaType(it, area.areaUnitLabel ?: "") }
        ).distinctBy { it.id }
    }

    /** The pricing details screen's result, written into the expected price field. */
    fun onBottomSheetResult(bundle: Bundle) {
        // If the current section has no expected price field, or that field is another type, each
        // update below is skipped. The refresh is still posted.
        val expectedPrice = currentSection?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
        expectedPrice?.tertiaryField?.updateSelectedValue(bundle.getString("PRICING_DETAIL_MAINTENANCE_CHARGE"))
        expectedPrice?.typeField?.updateSelectedValue(bundle.getString("PRICING_DETAIL_ANNUAL_RENTAL"))
        expectedPrice?.yearlyField?.updateSelectedValue(bundle.getString("PRICING_DETAIL_ANNUAL_DUE"))
        expectedPrice?.monthlyField?.updateSelectedValue(bundle.getString("PRICING_DETAIL_BOOKING_AMOUNT"))
        expectedPrice?.quarterlyField?.updateSelectedValue(bundle.getString("PRICING_DETAIL_MEMBERSHIP_CHARGES"))
        fieldTypesLiveData.value = listOf(FieldType.EXPECTED_PRICE)
    }

    fun onTextChange(event: FieldChangedEvent) {
        // The edited field's dependents are posted so the fragment redraws them.
        fieldTypesLiveData.value = event.field.fieldType.dependents()
    }

    fun onChipClick(event: FilterChangeEvent) {
        handleFieldReset(event)
    }

    /** Writes the shown fields (or only [field]) into the request and returns it. */
    fun buildPpfRequest(field: FormFieldUiModel?): PPFRequest {
        // Before setFormData, the request is returned unchanged.
        val forms = sectionMap ?: return ppfRequest
        // With a field given, only that one is written. It still has to pass the visibility check.
        val fields = field?.let { listOf(it) } ?: forms.values.flatMap { it.fields.values }
        val formState = PpfFormState()
        // Visibility is judged against every form's values, even when only one field is written.
        formState.setFieldValues(forms)
        // Hidden fields are not written. This method clears nothing, so values already in the
        // request stay there.
        fields.filter { it.fieldType.shouldShow(formState) }
            .forEach { it.fieldType.setInPpfRequest(PpfFormSnapshot(ppfRequest, it, forms)) }
        return ppfRequest
    }

    fun postProperty() {
        // Writes every shown field first, then adds the property id if one was set, then the
        // session details.
        val request = buildPpfRequest(null)
        propId?.let { request.setPropId2(it) }
        request.fillSessionDetails()
        // The whole request is sent as one JSON string under RAW_POST_JSON.
        repository.submitListing(hashMapOf("RAW_POST_JSON" to request.toJson()))
    }

    /** Sends the listing for a generated description; the answer comes on [getApiResponse]. */
    fun getDescriptionRequest(): DescriptionRequest = DescriptionRequest()

    inner class DescriptionRequest {
        fun fetch(params: Map<String, String?>) {
            repository.buildQueryString(params)
        }
    }

    /**
     * The listing code given to setListingCode, or null if none was set.
     */
    fun getThankYouSource(): String? = listingCode

    /** The bridge form offers no listing upgrade on the thank-you page. */
    fun getThankYouCategory(): com.valrilix.app.model.UpgradeListingInfo? = null

    fun getSearchLabel(label: String): String? = locationModel.getFieldValueForLabel(label)

    /**
     * Without a search type this is false; otherwise the location model decides.
     */
    fun shouldShowResetPopup(cityId: String?, searchType: SearchType?): Boolean =
        searchType != null && locationModel.needsLocationRefresh(cityId, searchType)

    fun onLocationSelected(extras: Bundle?) = locationModel.handleSearchResult(extras)

    fun onZoneTypeSelected(name: String?, selectedId: String?) = locationModel.applyZoneType(name, selectedId)

    fun onLocalityInsideSelected(name: String?, selectedId: String?) = locationModel.applyLocalityInside(name, selectedId)

    fun onStateSelected(state: LocationItem?) = locationModel.applyStateSelection(state)

    fun getLocalityInsideList(): ArrayList<XidPropertyConfigurationModel> = locationModel.loadLocationTypes()

    fun getStateList(): ArrayList<XidPropertyConfigurationModel> = locationModel.loadStateList()

    fun getZoneTypeList(): ArrayList<XidPropertyConfigurationModel> = locationModel.loadZoneTypes()
}
