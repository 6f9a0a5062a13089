/*
 * Keeps the photo and pricing form in step with user input and restored state. Each update method
 * looks up a field model by its FieldType name and changes it in place. It then puts the list of
 * changed FieldTypes into fieldTypesLiveData so observers redraw only those fields, and some
 * methods also post an AmenitiesSelectedEvent carrying the changed model. Edits to price, rent,
 * charges or brokerage all lead to recalculateAnnualReturn, which derives the annual return field
 * from the other fields. Some lookups go through currentSection, while others address the section
 * directly by the same literal key that currentSectionKey returns.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import android.os.Bundle
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.FieldChangedEvent
import com.valrilix.app.ppf_revamp.model.Data
import com.valrilix.app.ppf_revamp.model.RentServices
import com.valrilix.app.ppf_revamp.model.MaintenanceChargesType
import com.valrilix.app.ppf_revamp.model.SubTypeItem
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.AmountChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.InputFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentTenureFieldUiModel
import com.valrilix.app.utils.AppUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Form logic for the section keyed "PHOTO_PRICING"; the base class calls onListingEvent and
 * showBottomSheet, and the screen calls the public update methods.
 */
class PhotoPricingViewModel(
    application: Application
) : PpfBaseViewModel(application) {

    /**
     * The same literal is used by every sectionMap lookup below, so renaming it here alone would
     * split currentSection from those lookups.
     */
    private val pricingKey = "PHOTO_PRICING"


    /**
     * Replaces the price field's selected indices with the server ids of the checked checkbox
     * items, so unchecked or removed choices don't linger.
     */
    private fun applyPriceEstimates(data: BottomSheetUiData.BaseData) {
        // The selection is cleared even when the sheet data is not a ListData, which leaves the
        // field with no selected indices.
        val expectedPrice =
            currentSection?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
        (expectedPrice?.selectedIndices as? MutableList)?.clear()

        listOf(data).forEach { sheetData ->
            if (sheetData is BottomSheetUiData.ListData) {
                // Only checked CheckboxItem entries count; other item kinds are skipped even when
                // they appear in the same list.
                sheetData.items.forEach { item ->
                    if ((item is BottomSheetUiData.CheckboxItem) && item.checked) {
                        (expectedPrice?.selectedIndices as? MutableList)?.add(item.serverId.toInt())
                    }
                }
            }
        }
        fieldTypesLiveData.value = listOf(FieldType.EXPECTED_PRICE)
    }


    //add photo

    fun addPhotos(list: ArrayList<ImageModel>) {
        // When the section has no photo field, the images are dropped but the refresh is still
        // posted.
        val addPhoto = currentSection?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        // Appends to the model's own list, which is the list photoList returns, so callers holding
        // that list see the new images.
        addPhoto?.images?.addAll(list)
        fieldTypesLiveData.postValue(listOf(FieldType.ADD_PHOTO))

    }


    /**
     * Stores the sheet's pair of values on the house rules field, with a missing half stored as an
     * empty string.
     */
    fun updateHouseRules(event: BottomSheetResultEvent) {
        val houseRules =
            currentSection?.fields?.get(FieldType.HOUSE_RULES.name) as? EntryTimeUiModel
        houseRules?.setValue(Pair(event.result.first.orEmpty(), event.result.second.orEmpty()))

        fieldTypesLiveData.postValue(listOf(FieldType.HOUSE_RULES))
        // The event is posted after the refresh so listeners receive the already updated model.
        houseRules?.let { AmenitiesSelectedEvent(it).post() }
    }



    /**
     * Expects the bundle extra to be a map of RentServices keyed by String; an absent extra passes
     * null on to setRentServices.
     */
    fun updateRentServices(bundle: Bundle) {
        val rentServices =
            currentSection?.fields?.get(FieldType.RENT_SERVICES.name) as? RentServicesFieldUiModel
        val serviceMap = bundle.get("RENT_SERVICE_EXTRA_DATA") as MutableMap<String, RentServices>?
        rentServices?.setRentServices(serviceMap)
        fieldTypesLiveData.postValue(listOf(FieldType.RENT_SERVICES))
    }

    /**
     * Passes the map straight to the repository; this view model keeps no copy of it.
     */
    fun updateSearchParams(map: Map<String, String?>) {
        repository.buildQueryString(map)
    }


    /**
     * Looks the field up through sectionMap, so it works even when another section is current.
     */
    fun updatePreLeaseDetail(event: BottomSheetResultEvent) {
        val rentTenureFieldUiModel =
            sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.PRE_LEASE_DETAIL.name) as? RentTenureFieldUiModel
        // Both halves of the result must be non-null Strings, because the plain casts do not
        // accept null.
        rentTenureFieldUiModel?.selectedItem =
            SubTypeItem(event.result.first as String, event.result.second as String)
        fieldTypesLiveData.setValue(listOf(FieldType.PRE_LEASE_DETAIL))
    }

    /**
     * The sheet data is not read; the method only asks observers to redraw the office previously
     * used field.
     */
    private fun showOfficePrevUsed(data: BottomSheetUiData.BaseData) {
        fieldTypesLiveData.setValue(listOf(FieldType.OFFICE_PREV_USED))
    }

    fun refreshOfficePrevUsed() {
        fieldTypesLiveData.setValue(listOf(FieldType.OFFICE_PREV_USED))

    }

    /**
     * Sets the chosen video on the field and turns video enabled off before the refresh and the
     * event.
     */
    fun updateVideo(videoInput: AddVideoModel.VideoInput) {
        val addVideo =
            currentSection?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        addVideo?.setVideoInput(videoInput)
        addVideo?.setVideoEnabled(false)
        fieldTypesLiveData.postValue(listOf(FieldType.ADD_VIDEO))
        addVideo?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Only CHIPCLICK triggers a redraw, of the rent services field; every other event is ignored.
     */
    fun onChipClick(event: PpfEvent) {
        when (event) {
            PpfEvent.CHIPCLICK -> {
                fieldTypesLiveData.setValue(listOf(FieldType.RENT_SERVICES))
            }

            else -> {
                Unit
            }
        }
    }

    /**
     * Copies the bounds from data onto the price field; a null data sets both bounds to null.
     */
    fun updateExpectedPriceRange(data: Data?) {
        val expectedPrice =
            currentSection?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
        expectedPrice?.minAmount = data?.high
        expectedPrice?.maxAmount = data?.low
        fieldTypesLiveData.setValue(listOf(FieldType.EXPECTED_PRICE))
    }

    /**
     * Restores five price sub-fields from the bundle's strings, each of which is null when its key
     * is absent.
     */
    fun restorePricingDetails(bundle: Bundle) {
        val expectedPrice =
            currentSection?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
        expectedPrice?.tertiaryField?.updateSelectedValue(
            bundle.getString("PRICING_DETAIL_MAINTENANCE_CHARGE")
        )
        expectedPrice?.typeField?.updateSelectedValue(
            bundle.getString("PRICING_DETAIL_ANNUAL_RENTAL")
        )
        expectedPrice?.yearlyField?.updateSelectedValue(
            bundle.getString("PRICING_DETAIL_ANNUAL_DUE")
        )
        expectedPrice?.monthlyField?.updateSelectedValue(
            bundle.getString("PRICING_DETAIL_BOOKING_AMOUNT")
        )
        expectedPrice?.quarterlyField?.updateSelectedValue(
            bundle.getString("PRICING_DETAIL_MEMBERSHIP_CHARGES")
        )
        (bundle["PRICING_DETAIL_MAINTENANCE_CHARGE_TYPE"] as MaintenanceChargesType?)?.let { expectedPrice?.chargesType = it }

        // Must run after the restore, because the formula reads the maintenance, booking and
        // membership values set just above.
        recalculateAnnualReturn()
        fieldTypesLiveData.postValue(
            listOf(
                FieldType.EXPECTED_PRICE,
                FieldType.EXPECTED_ANNUAL_RETURN
            )
        )
    }

    /**
     * The model's list itself (addPhotos appends to that same list); null without a photo field.
     */
    val photoList: ArrayList<ImageModel>?
        get() = (currentSection?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel)?.images

    /** photoList, or an empty list without a photo field. */
    val photos: ArrayList<ImageModel>
        get() = photoList ?: ArrayList()

    /**
     * Stores the text and sets selectedIndex to its length, or to 0 for null or empty text; a
     * 120-character description gives 120.
     */
    fun updatePropertyDescription(description: String?) {
        val propertyDescription =
            currentSection?.fields?.get(FieldType.PROPERTY_DESCRIPTION.name) as? ChipsFieldUiModel
        propertyDescription?.setText(description)

        propertyDescription?.apply {
            selectedIndex = if (description.isNullOrEmpty()) 0 else description.length
        }
        // Saves that length as a string; with no description field the saved string is "null".
        AppUtils.putString("BACKEND_DRIVEN_DESCRIPTION_LENGTH", propertyDescription?.selectedIndex.toString())

        fieldTypesLiveData.postValue(listOf(FieldType.PROPERTY_DESCRIPTION))
    }

    /**
     * A known area id picks the matching area option's raw value for the price-per-area
     * calculation, and any other id records the user input label.
     */
    fun updateAreaFromInput(event: BottomSheetResultEvent) {
        val expectedPrice =
            currentSection?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel

        when (event.result.first) {
            "SUPERBUILTUP_AREA" ->
                applyArea(
                    expectedPrice,
                    expectedPrice?.fieldOptions?.superBuiltUpArea?.selectedValueRaw,
                    "SUPERBUILTUP_AREA"
                )
            "SUPER_AREA" ->
                applyArea(
                    expectedPrice,
                    expectedPrice?.fieldOptions?.plotArea?.selectedValueRaw,
                    "SUPER_AREA"
                )
            "CARPET_AREA" ->
                applyArea(
                    expectedPrice,
                    expectedPrice?.fieldOptions?.carpetArea?.selectedValueRaw,
                    "CARPET_AREA"
                )
            "BUILTUP_AREA" ->
                applyArea(
                    expectedPrice,
                    expectedPrice?.fieldOptions?.builtUpArea?.selectedValueRaw,
                    "BUILTUP_AREA"
                )
            else -> {
                // A label missing from the table becomes an empty string rather than null.
                expectedPrice?.selectedPair = Pair("User Input", FurnishConstants.getAreaTypeLabels()["User Input"].orEmpty())
            }
        }
        fieldTypesLiveData.postValue(listOf(FieldType.EXPECTED_PRICE))
    }


    // Fills the price-per-area field from the price and the chosen area, then records the chosen area type
    private fun applyArea(
        expectedPrice: PPFExpectedPriceUiModel?,
        areaValue: String?,
        id: String
    ) {
        // Without a price-per-area field the calculation is skipped, but the area type is still
        // recorded below.
        val pricePerAreaField = expectedPrice?.secondaryField
        if (pricePerAreaField != null) {
            var pricePerArea: Long? = null
            // The area is parsed as a Double and then truncated, so "1250.7" becomes 1250.
            val area = areaValue?.toDoubleOrNull()?.toInt()
            // A zero, missing or unparsable area leaves pricePerArea null, which also avoids
            // dividing by zero.
            if (area != null && area != 0) {
                val price = expectedPrice?.priceField?.selectedValueRaw?.toLongOrNull()
                if (price != null) {
                    // Integer division truncates: a price of 5000000 over 1250 gives 4000, and a
                    // price of 5000001 over 1250 also gives 4000.
                    pricePerArea = price / area
                }
            }
            pricePerAreaField.updateSelectedValue(pricePerArea.toString())
        }
        // An id with no label stores an empty label alongside the id.
        val item = FurnishConstants.getAreaTypeLabels()[id]
        expectedPrice?.selectedPair = Pair(id, item.orEmpty())
    }


    /**
     * Stores the sheet's pair on the agreement duration field, with missing halves stored as empty
     * strings, then posts the event after the refresh.
     */
    fun updateAgreementDuration(event: BottomSheetResultEvent) {
        val agreementDuration =
            currentSection?.fields?.get(FieldType.AGREEMENT_DURATION.name) as? PPFPairSelectionUiModel
        agreementDuration?.selectedPair =
            Pair(
                event.result.first.orEmpty(),
                event.result.second.orEmpty()
            )
        fieldTypesLiveData.postValue(listOf(FieldType.AGREEMENT_DURATION))
        agreementDuration?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Hands the whole map to the chips field, then refreshes it and posts the event carrying the
     * field.
     */
    fun updateIndustryTypes(map: Map<String, String>) {
        val industryTypes =
            currentSection?.fields?.get(FieldType.INDUSTRY_TYPES.name) as? ChipsFieldUiModel
        industryTypes?.setValue(map)
        fieldTypesLiveData.postValue(listOf(FieldType.INDUSTRY_TYPES))
        industryTypes?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Writes the annual return only while that field is flagged visible; otherwise nothing here
     * changes, not even the rent limit.
     */
    private fun recalculateAnnualReturn() {
        val annualReturn =
            sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_ANNUAL_RETURN.name) as? InputFieldUiModel
        if (annualReturn?.isVisible2.isTrue()) {
            val expectedPrice =
                sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
            // Price and rent are parsed as Int, so an empty or non-numeric value counts as
            // missing.
            val propertyPrice = expectedPrice?.priceField?.selectedValueRaw?.toIntOrNull()

            val currentRent =
                sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.PRE_LEASE_DETAIL.name) as? RentTenureFieldUiModel
            val currentRentAmount = currentRent?.extraField?.selectedValueRaw?.toIntOrNull()

            // While no rent is entered, the rent field's maximum is set to the property price.
            if (propertyPrice != null && currentRentAmount == null) {
                val currentRent =
                    sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.PRE_LEASE_DETAIL.name) as? RentTenureFieldUiModel
                currentRent?.extraField?.maxAmount = propertyPrice.toDouble()
            }

            // Both amounts must be positive; in any other case the annual return field is cleared
            // with null.
            if (propertyPrice != null && propertyPrice > 0 && currentRentAmount != null && currentRentAmount > 0) {
                val ep =
                    sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
                // Missing or unparsable charges count as 0 in the total outlay.
                val maintenance = ep?.tertiaryField?.selectedValueRaw?.toIntOrNull() ?: 0

                val ep1 =
                    sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
                val booking = ep1?.monthlyField?.selectedValueRaw?.toIntOrNull() ?: 0

                val ep2 =
                    sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel
                val membership = ep2?.quarterlyField?.selectedValueRaw?.toIntOrNull() ?: 0

                val brokerageFields =
                    sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.BROKERAGE_CHARGES.name) as? AmountChipsUiModel
                // Brokerage is either the fixed amount or a percentage of the price, and any other
                // choice adds 0.
                val brokerageAmount =
                    when (brokerageFields?.getSelectedValue()) {
                        "FIXED_AMOUNT" ->
                            (sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.BROKERAGE_CHARGES.name) as? AmountChipsUiModel)?.fixedAmountField?.selectedValueRaw?.toIntOrNull()
                                ?: 0
                        "PERCENTAGE_OF_PRICE" -> (propertyPrice.toLong() * ((sectionMap?.get(
                            "PHOTO_PRICING"
                        )?.fields?.get(FieldType.BROKERAGE_CHARGES.name) as? AmountChipsUiModel)?.percentageField?.selectedValueRaw?.toIntOrNull()
                            ?: 0) / 100).toInt()
                        else -> 0
                    }

                // Annual return as a percentage: twelve months of rent over the total outlay. For
                // example, a rent of 25000, a price of 5000000 and no other charges give 300000000
                // / 5000000 = 6.0. The Long product currentRentAmount * 12 * 100 is taken before
                // the Float conversion.
                val areturn =
                    (currentRentAmount.toLong() * 12 * 100).toFloat() / (propertyPrice + maintenance + booking + membership + brokerageAmount)
                // Results of 30 or more are stored as "29.99". A rent of 2000 gives 2400000 /
                // 5000000 = 0.48, stored as "0.48", while a rent of 25000 gives 60.0, which is
                // stored as 29.99.
                if (areturn < 30f) {
                    val f = String.format("%.2f", areturn)
                    (sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_ANNUAL_RETURN.name) as? InputFieldUiModel)?.updateSelectedValue(
                        f
                    )
                } else {
                    (sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_ANNUAL_RETURN.name) as? InputFieldUiModel)?.updateSelectedValue(
                        "29.99"
                    )
                }
            } else {
                (sectionMap?.get("PHOTO_PRICING")?.fields?.get(FieldType.EXPECTED_ANNUAL_RETURN.name) as? InputFieldUiModel)?.updateSelectedValue(
                    null
                )
            }
        }
    }

    /**
     * The base class resolves currentSection by this key, which is the same literal the sectionMap
     * lookups use.
     */
    override val currentSectionKey: String get() = pricingKey
    /**
     * A fixed label naming this flow, returned to the base class.
     */
    override val flowKey: String get() = "Photo & Pricing Detail"

    /**
     * Only price, pre-lease and brokerage changes trigger a recalculation, and only for the listed
     * keys. The changed field is the input sub-field, whose display value is its key.
     */
    override fun onListingEvent(event: FieldChangedEvent) {
        // Any field type not listed returns early, so no redraw is sent for it.
        when (event.field.fieldType) {
            FieldType.EXPECTED_PRICE -> {
                // Any other price sub-field key skips the recalculation but still reaches the
                // dependents refresh below.
                when ((event.field as? RangeFieldUiModel)?.displayValue) {
                    "PROPERTY_PRICE" -> recalculateAnnualReturn()
                }
                Unit
            }
            FieldType.PRE_LEASE_DETAIL -> when ((event.field as? RangeFieldUiModel)?.displayValue) {
                "CURRENT_MONTHLY_RENT" -> recalculateAnnualReturn()
            }
            // Every brokerage change recalculates, whatever sub-field changed.
            FieldType.BROKERAGE_CHARGES -> {
                recalculateAnnualReturn()
            }
            else -> return
        }

        // Redraws the field types that changed field type's dependents() returns, and only after
        // any recalculation has finished.
        fieldTypesLiveData.setValue(event.field.fieldType.dependents())
    }

    /**
     * Only the price estimator and office previously used sheets are handled; other sheet types
     * are ignored.
     */
    override fun showBottomSheet(data: BottomSheetUiData.BaseData) {
        when (data.type) {
            BottomSheetUiData.SheetType.PRICE_ESTIMATOR -> applyPriceEstimates(data)

            BottomSheetUiData.SheetType.OFFICE_PREV_USED -> showOfficePrevUsed(data)

            else -> Unit
        }
    }

}
