/*
 * Keeps a map of form sections, each holding field UI models keyed by FieldType name, and edits
 * those models in place when fields, chips or bottom sheets change. After each edit it publishes
 * the affected FieldType list on fieldTypesLiveData so observers redraw just those fields.
 * Repository state, results and errors are forwarded through three mediators wired in init. The
 * submit, publish and replace flows first put a running state on the navigator's
 * submitStatusLiveData and then call the repository. sectionMap must be assigned before any
 * lookup; until then every lookup yields null and most handlers do nothing.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.event.BaseDataEvent
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.orFalse
import com.valrilix.app.extensions.toIntSafe
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.ChipValueEvent
import com.valrilix.app.ppf_revamp.event.FieldChangedEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.deleteprop.DeletePropertyRequest
import com.valrilix.app.ppf_revamp.model.deleteprop.DeletePropertyResponse
import com.valrilix.app.ppf_revamp.model.deleteprop.Query
import com.valrilix.app.ppf_revamp.model.listing.ReplaceListingResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.SubscriptionPacksRequest
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.FieldsToResetWithAppliableState
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.OneShotValue
import java.util.concurrent.ConcurrentHashMap

/**
 * Abstract base for the form screens: subclasses supply the bottom sheet display, flowKey and
 * currentSectionKey, which scopes every "current section" lookup below.
 */
abstract class PpfBaseViewModel(application: Application) : BaseViewModel2(application) {

    /**
     * Every use of navigator is a safe call, so while it is null, tracking, status updates and
     * retry callbacks are skipped without error.
     */
    var navigator: PPFActivityViewModel? = null

    val repository = ListingRepository()

    /**
     * Carries the field types whose views must be refreshed. onFieldUiModelChanged, resetFields
     * and restoreFieldState set it directly, which LiveData allows only on the main thread; the
     * other handlers use postValue.
     */
    val fieldTypesLiveData = MutableLiveData<List<FieldType>>()

    /**
     * These three mediators re-emit the repository's streams unchanged; see init.
     */
    val stateLiveData = MediatorLiveData<Pair<String, Any>>()
    val apiResultLiveData = MediatorLiveData<Pair<DataRequest, ApiBaseResponse>>()
    val errorLiveData = MediatorLiveData<Pair<DataRequest, VolleyError>>()

    /**
     * Section key to form model. A ConcurrentHashMap has no defined iteration order, which matters
     * for findFieldModel.
     */
    var sectionMap: ConcurrentHashMap<String, PPFFormUiModel>? = null
    /**
     * Names the field waiting for an area unit choice; applyAreaUnitSelection reads it and then
     * clears it.
     */
    var pendingFieldType: FieldType? = null

    /**
     * Marker for prevSelectedChipIndex that differs from -1: buildBottomSheetForChips sets it and
     * updateChipSelection tests for it.
     */
    private val noSelectionIndex = -2

    abstract fun showBottomSheet(data: BottomSheetUiData.BaseData)

    abstract val flowKey: String

    abstract val currentSectionKey: String

    /**
     * Looked up again on every access, so it follows changes to sectionMap or currentSectionKey.
     */
    val currentSection: PPFFormUiModel? get() = sectionMap?.get(currentSectionKey)

    init {
        // Each repository emission is copied as is, so observers of this view model never touch
        // the repository's sources directly.
        stateLiveData.addSource(repository.stateSource) { stateLiveData.value = it }
        apiResultLiveData.addSource(repository.apiResultSource) { apiResultLiveData.value = it }
        errorLiveData.addSource(repository.errorSource) { errorLiveData.value = it }
    }


    /**
     * Empty by default; subclasses override it to react to field changes.
     */
    open fun onListingEvent(event: FieldChangedEvent) {

    }


    /**
     * Only PPF_GROUP_ADDITION sheets are acted on; any other type is ignored.
     */
    open fun handleBottomSheetData(data: BottomSheetUiData.BaseData) {
        when (data.type) {
            SheetType.PPF_GROUP_ADDITION -> updateChipSelection(data)
            else -> Unit
        }
    }


    /**
     * Applies a unit chosen for the pending field. The id string is parsed with toInt(), which
     * throws on non-numeric text. The unit is matched against the pending field's model in the
     * current section.
     */
    fun applyAreaUnitSelection(pendingUnitId: String?) {
        val field = pendingFieldType
        if (field != null) {
            // Try to handle both AreaDetailsField and PPFChipGroupsUiModel (PPF flow)
            val fieldModel = sectionMap?.get(currentSectionKey)?.fields?.get(field.name)

            // Two model shapes carry units: a plain area field, or a chip group whose selected
            // chip is either a single area input or an area chip group.
            when (fieldModel) {
                is AreaDetailsField -> {
                    val matchedUnit =
                        fieldModel.areaUnits.firstOrNull { it.id == pendingUnitId?.toInt() }
                    if (matchedUnit != null) {
                        fieldModel.selectedAreaUnit = matchedUnit

                        // Only the plain area field also gets a reset event before it is redrawn.
                        fieldModel.postResetEvent()
                        fieldTypesLiveData.postValue(listOf(field))
                    }
                }

                is PPFChipGroupsUiModel -> {
                    val selected = fieldModel.selectedChip
                    if (selected is PPFChipGroupsUiModel.AreaInputItem) {
                        val matchedUnit =
                            selected.units.firstOrNull { it.id == pendingUnitId?.toInt() }
                        if (matchedUnit != null) {
                            selected.selectedUnit = matchedUnit

                            fieldTypesLiveData.postValue(listOf(field))
                        }
                    } else if (selected is PPFChipGroupsUiModel.AreaChipGroupItem) {
                        // Only the first area group is searched and updated.
                        val groupItem = selected.areaGroups.firstOrNull()
                        val matchedUnit = groupItem?.units?.firstOrNull {
                            it.id == pendingUnitId?.toInt()
                        }
                        if (matchedUnit != null) {
                            (selected.areaGroups.firstOrNull())?.selectedUnit = matchedUnit
                            fieldTypesLiveData.postValue(listOf(field))
                        }
                    }
                }

                else -> Unit
            }

            // Cleared whether or not a unit matched, so a stale field is never reused by a later
            // selection.
            pendingFieldType = null
        }
    }


    fun applyMediaPhotos(media: PPFRequest.Listing.Media?) {
        val photoField = getFieldModelIn("PHOTO_PRICING", FieldType.ADD_PHOTO.name)
        if (photoField is ImagePickerUiModel) {
            photoField.updatePhotos(media?.photos)
        }
    }

    fun onBottomSheetEvent(event: BaseDataEvent) {
        when (event.baseData.type) {
            SheetType.PPF_GROUP_ADDITION -> {
                updateChipSelection(event.baseData)
            }

            else -> Unit
        }
    }


    /**
     * Restores chip selection after a group-addition sheet closes. The field model travels in the
     * first list item's extras under "PPF_FIELD_UI_MODEL". The cast to ListData is unconditional,
     * so other data types throw.
     */
    private fun updateChipSelection(baseData: BottomSheetUiData.BaseData?) {
        val chipData =
            (baseData as BottomSheetUiData.ListData).items?.firstOrNull()?.extras?.get("PPF_FIELD_UI_MODEL") as? ResettingChipsUiModel
        val baseFormFieldUiModel: ResettingChipsUiModel? = chipData
        if (baseFormFieldUiModel?.values != null) {
            // The sentinel means no earlier choice should be restored. All chips are cleared, and
            // if exactly two additional chips exist, the first of them is reselected.
            if (baseFormFieldUiModel.prevSelectedChipIndex == noSelectionIndex) {
                for (chip in baseFormFieldUiModel.values!!) {
                    chip.isSelected = false
                }

                val additionalCount = baseFormFieldUiModel.values!!.count { it.isAdditionalChip }

                if (additionalCount == 2) {
                    val additionalValueChip =
                        baseFormFieldUiModel.values!!.first { it.isAdditionalChip }
                    additionalValueChip.isSelected = true
                }

            } else {
                // With no previous chip (-1), or a previous chip just before the clicked position,
                // every chip stays cleared. Otherwise only the previous one is reselected. For
                // example, with position 4 and previous index 1, chip 1 is selected again; with
                // previous index 3, none are.
                if (baseFormFieldUiModel.prevSelectedChipIndex == -1 || baseFormFieldUiModel.prevSelectedChipIndex == baseFormFieldUiModel.position - 1) {
                    for (chip in baseFormFieldUiModel.values!!) {
                        chip.isSelected = false
                    }
                } else {
                    for ((i, chip) in baseFormFieldUiModel.values!!.withIndex()) {
                        chip.isSelected = i == baseFormFieldUiModel.prevSelectedChipIndex
                    }
                }
            }
            fieldTypesLiveData.postValue(listOf(baseFormFieldUiModel.fieldType))
        }
    }


    /**
     * Searches only the current section; getFieldModelIn takes an explicit section key.
     */
    fun getFieldModel(fieldType: FieldType): FormFieldUiModel? {
        return sectionMap?.get(currentSectionKey)?.fields?.get(fieldType.name)
    }


    fun getFieldModelIn(
        sectionKey: String, fieldName: String
    ): FormFieldUiModel? {

        return sectionMap?.get(sectionKey)?.fields?.get(fieldName)

    }

    /**
     * Runs only when the preference value is "R" or "L". It then selects the "L" chip only if
     * RES_COM is "C", and the "R" chip only if RES_COM is "R". For example, RES_COM "C" with
     * preference "R" leaves "L" selected and "R" cleared.
     */
    private fun syncPreferenceChipsWithResCom() {
        val resComUserValue =
            currentSection?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()
        val prefModel = currentSection?.fields?.get(FieldType.PREFERENCE.name)
        val preferenceValue = prefModel?.getSelectedValue()

        if (preferenceValue == "R" || preferenceValue == "L") {
            val prefChipsModel =
                currentSection?.fields?.get(FieldType.PREFERENCE.name) as? PPFChipsFieldUiModel

            prefChipsModel?.values?.forEach { chip ->
                when (chip.serverValue) {
                    "L" -> {
                        chip.isSelected = (resComUserValue == "C")
                    }

                    "R" -> {
                        chip.isSelected = (resComUserValue == "R")
                    }
                }
            }


        }
    }

    val isUserLoggedIn
        get() = ValriLix.isUserLoggedIn()

    /**
     * Central change step: syncs dependent chips, sends click tracking, then asks views to redraw
     * the changed type's dependents rather than the type itself.
     */
    private fun onFieldUiModelChanged(event: FormFieldUiModel) {
        when (event.fieldType) {
            FieldType.RES_COM -> syncPreferenceChipsWithResCom()
            else -> {}
        }

        trackSectionClick(event)


        fieldTypesLiveData.value = event.fieldType.dependents()
    }


    /**
     * Tracking is sent only when the model has a non-empty csSectionName; extras come from
     * buildTrackingExtras.
     */
    private fun trackSectionClick(event: FormFieldUiModel) {
        val section = event.csSectionName

        if (!section.isNullOrEmpty()) {
            navigator?.trackEvent(
                section, "CLICK", customData = buildTrackingExtras(event)
            )
        }
    }

    /**
     * Same section rule as trackSectionClick, but sends no extras.
     */
    fun trackFieldClick(field: FormFieldUiModel) {
        val section = field.csSectionName

        if (!section.isNullOrEmpty()) {
            navigator?.trackEvent(section, "CLICK")
        }
    }


    /**
     * Returns extras only for furnishing and availability, and only when a selected chip has a
     * non-empty server value. Both branches cast the model to the expected type and throw if it
     * differs.
     */
    private fun buildTrackingExtras(event: FormFieldUiModel): HashMap<String, Any>? {
        return when (event.fieldType) {
            FieldType.FURNISHING -> {
                val selectedChip =
                    (event as FurnishFieldUiModel).chips.find { it.isSelected }?.serverValue
                if (!selectedChip.isNullOrEmpty()) {
                    hashMapOf("furnishType" to selectedChip)
                } else null
            }

            FieldType.AVAILABILITY -> {
                val selectedAvailability =
                    (event as PPFChipsFieldUiModel).values?.find { it.isSelected }?.serverValue
                if (!selectedAvailability.isNullOrEmpty()) {
                    hashMapOf("availability" to selectedAvailability)
                } else null
            }

            else -> null
        }
    }


    /**
     * True when any field listed for reset, looked up across all sections, is partially filled.
     * Only RES_COM, PROP_TYPE, PREFERENCE and group types are checked; any other type returns
     * false.
     */
    private fun areDependentsFilled(
        property: FieldType, fieldsToReset: List<FieldType>?
    ): Boolean {
        return when (property) {
            FieldType.RES_COM, FieldType.PROP_TYPE, FieldType.PREFERENCE -> {
                // isTrue() turns a null reset list into false.
                fieldsToReset?.any { type ->
                    findFieldModel(type.name)?.isPartiallyFilled(sectionMap) ?: false
                }.isTrue()
            }

            in FieldType.groupTypes() -> {
                fieldsToReset?.any { type ->
                    findFieldModel(type.name)?.isPartiallyFilled(sectionMap) ?: false
                }.isTrue()
            }

            else -> false
        }
    }


    /**
     * Returns true when the change is held back because dependent fields already hold data. A chip
     * re-click returns false without any processing. Otherwise the change is applied through
     * onFieldUiModelChanged and false is returned.
     */
    fun handleFieldReset(event: FilterChangeEvent): Boolean {
        if (event.getChipType() == PpfEvent.CHIPRECLICK) return false

        val config = event.getProperty().fieldsToReset(sectionMap, event.getProperty().fieldName)
        val shouldSuppressUpdate = areDependentsFilled(
            property = event.getProperty().fieldType, fieldsToReset = config?.listOfFieldsToReset
        )

        return if (shouldSuppressUpdate) {
            true
        } else {
            onFieldUiModelChanged(event.getProperty())
            false
        }
    }

    /**
     * Searches every section and returns the first model found with that name. Because map order
     * is undefined, the same name in two sections may resolve to either.
     */
    fun findFieldModel(fieldName: String) = sectionMap?.values?.firstNotNullOfOrNull {
        it.fields[fieldName]
    }


    /**
     * Builds the subscription-pack request from fixed section keys: RES_COM and preference from
     * "BASIC_DETAIL", price from "PHOTO_PRICING" and city from "PROPERTY_DETAIL".
     */
    fun submitListing() {
        navigator?.submitStatusLiveData?.value = OneShotValue(NetworkState.runningState)
        val resComField = getFieldModelIn("BASIC_DETAIL", FieldType.RES_COM.name)
        val resCom = resComField?.getSelectedValue()
        val preferenceField = getFieldModelIn("BASIC_DETAIL", FieldType.PREFERENCE.name)
        val propType = preferenceField?.getSelectedValue()
        val expectedPriceField = getFieldModelIn("PHOTO_PRICING", FieldType.EXPECTED_PRICE.name)
        val price = (expectedPriceField as? PPFExpectedPriceUiModel)?.priceField?.selectedValueRaw
        // toIntSafe is used so a missing or malformed price does not throw while parsing.
        val priceInLacs = price.toIntSafe()
        val locationField = sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.LOCATION.name)
        val locationModel = locationField as? LocationUiModel2
        val cityText = locationModel?.addressFields?.find { it.fieldType == AddressLevel.CITY }?.displayText
        val city =
            if (cityText.isNullOrEmpty() || cityText == "0") "" else cityText
        // In edit mode, a pack id is fetched first and added to the request inside the callback.
        // Otherwise the request is built without a pack list. Both paths end in submitRawPostJson.
        if (navigator?.isEditMode.orFalse()) {
            repository.fetchSubscriptionPacks(resCom + propType, priceInLacs) { packId ->
                val subscriptionPacksRequest = SubscriptionPacksRequest(
                    ValriLix.getEmptyUserProfile(),
                    city,
                    true,
                    resCom,
                    true,
                    listOfNotNull(propType),
                    listOf(packId)
                )
                val json = subscriptionPacksRequest.toJsonString()

                submitRawPostJson(json.orEmpty())
            }
        } else {
            val request = SubscriptionPacksRequest(
                ValriLix.getEmptyUserProfile(),
                city,
                true,
                resCom,
                true,
                listOfNotNull(propType)
            )
            val json = request.toJsonString()
            submitRawPostJson(json.orEmpty())
        }
    }

    /**
     * Clears the listed fields, then re-runs change handling for the field named in prevState so
     * its dependents redraw. This happens only when that field is a chips model.
     */
    open fun onResetFieldEvent(list: FieldsToResetWithAppliableState?) {
        resetFields(list?.listOfFieldsToReset)

        var fieldName = list?.prevState?.first?.name
        if (!fieldName.isNullOrEmpty()) {
            val baseFormFieldUiModel = this.findFieldModel(fieldName)
            if (baseFormFieldUiModel is PPFChipsFieldUiModel) {
                this.onFieldUiModelChanged(baseFormFieldUiModel)
            }
        }
    }

    /**
     * A stored class of "A" takes the RERA lookup path; every other value submits directly.
     */
    fun onPublishClicked() {
        if (ValriLix.getStoredClass() == "A") {
            publishWithCity()
        } else {
            submitListing()
        }
    }


    /**
     * Sends a "PPF_REPLACE" request for the given agent id.
     */
    fun replaceProperty(agentId: String) {
        navigator?.submitStatusLiveData?.value = OneShotValue(NetworkState.runningState)
        val json = DeletePropertyRequest(
            Query(
            "PPF_REPLACE",
            agentId,
            "",
            ValriLix.getLoggedInEmail()
        )
        ).toJsonString()

        // On a transport error or an unexpected response type, a retry closure with the same agent
        // id is stored on the navigator, and a generic message is shown with the flag set to true.
        // The true flag is used only on these two retry paths.
        repository.postRaw(hashMapOf("RAW_POST_JSON" to json)) { data, response, error ->
            if (error != null) {
                navigator?.onCompleteCallback = { replaceProperty(agentId) }
                navigator?.submitStatusLiveData?.value =
                    OneShotValue(
                        NetworkState.messageState(
                            mApplicationContext.getString(R.string.error_something_went_wrong),
                            true
                        )
                    )
                return@postRaw
            }
            // A true result moves on to the pricing submission. A false result shows the server's
            // first field error, and it gets no retry callback.
            if (response is DeletePropertyResponse) {
                if (response.result.isTrue()) {
                    navigator?.submitListingPricing()
                } else {
                    navigator?.submitStatusLiveData?.value =
                        OneShotValue(NetworkState.messageState(extractErrorMessage(response)))
                }

            } else {
                navigator?.onCompleteCallback = { replaceProperty(agentId) }
                navigator?.submitStatusLiveData?.value =
                    OneShotValue(
                        NetworkState.messageState(
                            mApplicationContext.getString(R.string.error_something_went_wrong),
                            true
                        )
                    )
            }
        }
    }

    /**
     * Falls back to the generic message when there are no field errors or the first message is
     * empty.
     */
    private fun extractErrorMessage(response: DeletePropertyResponse): String {
        return response.errors?.fieldErrors?.firstOrNull()?.message?.takeIf { it.isNotEmpty() }
            ?: mApplicationContext.getString(R.string.error_something_went_wrong)
    }

    /**
     * Builds a BottomSheet for chip-based field selection.
     */
    fun buildBottomSheetForChips(formField: ResettingChipsUiModel): BottomSheetUiData.BaseData? {
        // Clears the clicked chip at position. An earlier choice that is -1, or at or after
        // position - 1, is replaced by the sentinel so the sheet's result will not restore it.
        if (formField.values != null) {
            val clickedOne = (formField.values as MutableList)[formField.position]
            clickedOne.isSelected = false

            if (formField.prevSelectedChipIndex == -1 || formField.prevSelectedChipIndex >= formField.position - 1) {
                formField.prevSelectedChipIndex = noSelectionIndex
            }

            // The sheet lists labels from position onward, skipping additional chips. For example,
            // with five chips and position 3, the labels of chips 3 and 4 are offered.
            val chips = (formField.values as MutableList).mapIndexedNotNull { i, it ->
                if (i >= formField.position && !it.isAdditionalChip) it.label else null
            }

            return BottomSheetUiData.groupAdditionSheet(
                formField.title, formField.subtitle, formField.unit, formField.hint, "Please enter value", chips, formField
            )
        }
        return null
    }


    /**
     * A null or empty list does nothing. Names with no model are skipped, but the whole list is
     * still published for redraw.
     */
    fun resetFields(fields: List<FieldType>?) {
        if (!fields.isNullOrEmpty()) {
            fields.forEach {
                val model = findFieldModel(it.name)
                model?.resetUserSelection()
            }

            fieldTypesLiveData.value = fields
        }
    }


    /**
     * Adds a user-entered chip (server value, label) as an additional chip; it requires a
     * non-empty label, and every existing selection is cleared first.
     */
    fun onAddChipEvent(event: BottomSheetResultEvent) {
        val formField = event.extras?.get("PPF_FIELD_UI_MODEL") as? ResettingChipsUiModel

        if (formField?.values != null && !event.chipPair.second.isNullOrEmpty()) {
            val newChip = PPFChipUIModel(
                serverValue = event.chipPair.first.orEmpty(), label = event.chipPair.second.orEmpty()
            ).apply { isAdditionalChip = true; isVisible = true }

            val existingIndex = (formField.values as MutableList).indexOfFirst { it.isAdditionalChip }
            val additionalChipCount = (formField.values as MutableList).count { it.isAdditionalChip }
            (formField.values as MutableList).forEach { it.isSelected = false }
            // With no additional chip yet, the new chip goes at the index of the last visible
            // chip, pushing that chip one place later. For example, with visible chips 0 to 4, it
            // lands at 4 and the old chip 4 moves to 5.
            if (existingIndex == -1) {
                val insertAt = (formField.values as MutableList).indexOfLast { it.isVisible }
                if (insertAt != -1) (formField.values as MutableList).add(insertAt, newChip)
            } else {
                // When two additional chips already exist, the first one is replaced; with one,
                // the new chip is inserted in front of it.
                if (additionalChipCount == 2) (formField.values as MutableList).removeAt(existingIndex)
                (formField.values as MutableList).add(existingIndex, newChip)
            }

            fieldTypesLiveData.postValue(listOf(formField.fieldType))
            // Besides the redraw, an AmenitiesSelectedEvent is posted with the same model.
            val amenitiesEvent = AmenitiesSelectedEvent(formField)
            amenitiesEvent.post()
        }
    }

    /**
     * Handles a typed value. If it equals a built-in chip, that chip is selected; otherwise it is
     * added as an additional chip whose label is the value itself.
     */
    fun onChipValueEvent(event: ChipValueEvent) {

        val formField = event.extras?.get("PPF_FIELD_UI_MODEL") as? ResettingChipsUiModel
        if (formField?.values != null && event.serverValue != null) {
            val withExtraChip = (formField.values as MutableList).find { it.isAdditionalChip }

            // The search range shrinks by two when an additional chip exists. For example,
            // position 4 with one additional chip checks indices 0 to 2; with none, it checks 0 to
            // 4.
            val limit = if (withExtraChip == null) formField.position else formField.position - 2

            var existsInChips = false
            // Check if the value exists in the built-in chips
            if (limit >= 0) {
                existsInChips = (0..limit).any { index ->
                    event.serverValue == (formField.values as MutableList)[index].serverValue
                }
            }

            if (existsInChips) {
                (formField.values as MutableList).forEachIndexed { index, model ->
                    model.isSelected = false
                }

                (formField.values as MutableList)[(formField.values as MutableList).indexOfFirst {
                    // Selects the first chip whose server value matches, then drops the first
                    // additional chip so the list holds only built-in chips.
                    event.serverValue == it.serverValue
                }].isSelected = true

                // `indexOfFirst` returns -1 when no additional chip is present, and then nothing
                // is removed.
                val additionalIndex = (formField.values as MutableList).indexOfFirst { it.isAdditionalChip }
                if (additionalIndex != -1) (formField.values as MutableList).removeAt(additionalIndex)
            } else {
                val newChip = PPFChipUIModel(
                    serverValue = event.serverValue.orEmpty(), label = event.serverValue.orEmpty()
                ).apply { isAdditionalChip = true; isVisible = true }

                val existingIndex = (formField.values as MutableList).indexOfFirst { it.isAdditionalChip }
                val additionalChipCount = (formField.values as MutableList).count { it.isAdditionalChip }
                (formField.values as MutableList).forEach { it.isSelected = false }

                // Placement follows the same rules as onAddChipEvent: replace the first of two
                // additional chips, insert before a single one, or insert at the last visible
                // index.
                if (existingIndex != -1) {
                    if (additionalChipCount == 2) (formField.values as MutableList).removeAt(existingIndex)
                    (formField.values as MutableList).add(existingIndex, newChip)
                } else {
                    val insertAt = (formField.values as MutableList).indexOfLast { it.isVisible }
                    if (insertAt != -1) (formField.values as MutableList).add(insertAt, newChip)
                }
            }
            fieldTypesLiveData.postValue(listOf(formField.fieldType))
            val amenitiesEvent = AmenitiesSelectedEvent(formField)
            amenitiesEvent.post()
        }
    }

    /**
     * Reapplies a saved state from the bundle entry "FIELD_TO_RESET" to the field named in
     * prevState. The field is redrawn only when applyPrevState reports true.
     */
    fun restoreFieldState(arg: Bundle?) {
        val missingFieldData = arg?.get("FIELD_TO_RESET") as? FieldsToResetWithAppliableState

        missingFieldData?.let { pendingResetInfo ->
            val affectedField = findFieldModel(pendingResetInfo.prevState.first.name)

            val stateBundle = pendingResetInfo.prevState.second

            affectedField?.apply {
                if (stateBundle?.let { applyPrevState(it) } == true) {
                    fieldTypesLiveData.value = listOf(fieldType)
                }
            }
        }
    }


    /**
     * Wraps the JSON under the "RAW_POST_JSON" key expected by the repository's post.
     */
    private fun submitRawPostJson(postJson: String) {
        repository.fetchSubscriptionPacks(
            hashMapOf(
                "RAW_POST_JSON" to postJson
            )
        )
    }


    /**
     * Sets the running state before cancelling the repository's outstanding requests.
     */
    fun cancelPendingRequests() {
        navigator?.submitStatusLiveData?.value = OneShotValue(NetworkState.runningState)
        repository.cancelAll()
    }


    /**
     * A successful response with null responseData or an empty subscription list still counts as
     * invalid.
     */
    fun isSubscriptionValid(response: PPFSubscriptionPackResponse): Boolean {
        return response.success && !response.responseData?.subscriptions.isNullOrEmpty()
    }

    /**
     * Requests RERA info for the city in "PROPERTY_DETAIL". Unlike submitListing, the raw display
     * text is passed on, which may be null.
     */
    fun publishWithCity() {
        navigator?.submitStatusLiveData?.value = OneShotValue(NetworkState.runningState)
        val locationField = sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.LOCATION.name)
        val locationModel = locationField as? LocationUiModel2
        val city =
            locationModel?.addressFields?.find { it.fieldType == AddressLevel.CITY }?.displayText
        repository.fetchReraInfo(
            ApiUrls.getSellerReraInfoUrl(city)
        )
    }

    /**
     * The response must not be null; the non-null assertion throws otherwise.
     */
    fun buildListData(response: ReplaceListingResponse?): BottomSheetUiData.ListData {
        return BottomSheetUiData.replaceListingSheet(response!!)
    }
}
