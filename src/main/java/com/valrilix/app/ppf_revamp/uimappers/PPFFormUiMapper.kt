/*
 * Turns the server form configuration (the fields and constants in PPFJsonConfig) into UI models
 * for each step of the listing form, and publishes them through one LiveData as a map keyed by
 * form name. prepareForm and loadForm get a step's field types from a PpfStepFactory.
 * prepareFormFields sends each type to a builder chosen by the PPFField type string, then calls
 * FieldType.setStateOfUiModel to fill the model whenever a listing response is present. Several
 * builders read forms that are already published, using BASIC_DETAIL for property type and posting
 * preference and PHOTO_PRICING for photos, so forms built before those are published fall back to
 * defaults. The loading flag, the video validation config and the individual flag are copied into
 * models when the models are built, so their setters must run before a form is built.
 */
package com.valrilix.app.ppf_revamp.uimappers

import androidx.lifecycle.MutableLiveData
import com.valrilix.app.R
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.toVersionCodeReqToCall
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.helpers.PpfFormStep
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsGroupUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFDropdownUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ProgressTracker
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue
import java.util.concurrent.ConcurrentHashMap
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.PPFJsonConfig
import com.valrilix.app.ppf_revamp.helpers.PpfStepFactory
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.DropdownFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFOptionsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.ppf_revamp.model.uimodels.AmountChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.InputFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SelectableChipsFieldUiModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.ppf_revamp.helpers.PpfFormFieldMapper
import com.valrilix.app.ppf_revamp.model.uimodels.ChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.MultiChipUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFInfoFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.LoginContactUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SingleSelectChipsFieldUiModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.model.PossessionTimeValue
import com.valrilix.app.ppf_revamp.model.uimodels.AreaUnitFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CloseableBannerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CompositeFieldGroup
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.MessageBannerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSelectableChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentTenureFieldUiModel
import com.valrilix.app.utils.AppUtils2
import java.util.ArrayList
import java.util.Calendar
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.ppf_revamp.model.PPFAmenitiesData
import com.valrilix.app.ppf_revamp.model.RentServices
import com.valrilix.app.ppf_revamp.model.SubTypeItem
import com.valrilix.app.ppf_revamp.model.uimodels.AreaFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PairedFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import android.content.Context
import com.valrilix.app.ppf_revamp.model.uimodels.HiddenFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeInputUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.TextInputFieldUiModel
import com.valrilix.app.model.PPFForm
import com.valrilix.app.ppf_revamp.model.uimodels.ListingReachField
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFUploadPhotoUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanFieldUiModel


/**
 * One instance holds the mutable settings and the published form map. It keeps earlier forms
 * across prepareForm calls because each call merges its form into the map that is already
 * published, while loadForm replaces that map.
 */
class PPFFormUiMapper {

    /**
     * Loading flag set by setLoading. It is copied into ImagePickerUiModel.ready and
     * AddVideoModel.ready when those models are built, so changing it later does not reach models
     * that already exist.
     */
    private var enabled = false
    /**
     * Map of form name to form model, wrapped in OneShotValue. prepareForm merges into the current
     * map and sets it on the calling thread, loadForm posts a new map of four forms, and
     * getResultLiveData hands out this same instance to observers.
     */
    private val dataLiveData = MutableLiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>>()

    /**
     * Never reassigned in this class, so for an existing listing the picker's ready state in
     * buildPhotoField depends on photosLoaded alone.
     */
    private var defaultEnabled = true
    /**
     * Replaced by setVideoValidationConfig. Each AddVideoModel built afterwards holds a reference
     * to whichever config object is current at that moment.
     */
    private var requestConfig = VideoValidationConfig()
    /**
     * Set by setIndividual and copied into each AddVideoModel when that model is built.
     */
    private var isIndividual = false

    /**
     * Builds a dropdown from the constants stored under the field type's name. When there are no
     * such constants it returns null, and prepareFormFields then leaves the field out of the step.
     */
    private fun buildFlooringTypeUiModel(
        field: PPFField,
        fieldType: FieldType,
        rawFields: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {
        val placeholder = AppUtils.helper.getString(R.string.ppf_flooring_type_placeholder)
        // Each constant becomes an id-to-label Pair, in the order the constants list gives.
        val options = rawFields[fieldType.name]?.map { it.id to it.label }
        return options?.let {
            PPFDropdownUiModel(
                field.heading, field.subheading, field.isOptional, fieldType,
                field.errorMessage, field.serverKey, placeholder, it
            )
        }
    }

    /**
     * Builds the fixed food block: a group offering Available and Not Available, four chip
     * sub-models and four amount inputs. Only the heading, subheading, error and server key come
     * from the server field, and every part is typed FOOD_DETAILS.
     */
    private fun buildFoodDetailsUiModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val foodType = FieldType.FOOD_DETAILS
        val foodDetails = PPFChipsGroupUiModel(
            field.heading, field.subheading, false, foodType,
            field.errorMessage, field.serverKey,
            listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("AVAILABLE", "Available", false),
                PPFChipsFieldUiModel.PPFChipUIModel("NOT_AVAILABLE", "Not Available", false)
            )
        )

        // Arguments follow the PPFChipsFieldUiModel order seen in buildChipGroupModel: heading,
        // subheading, optional flag, server key, multi-select, max lines, type, chips, max
        // selections, error and section name. Meal type is optional and single-select, and
        // fieldName names this sub-field inside the group.
        foodDetails.firstChips = PPFChipsFieldUiModel(
            "Meal type", "", true, "",
            false, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("VEG", "Only Veg", false),
                PPFChipsFieldUiModel.PPFChipUIModel("VEG_NONVEG", "Veg & Non Veg", false),
            ),
            null, null, "PG_MEAL_TYPE"
        ).apply { fieldName = "PPF_SUB_FIELD_MEAL_TYPE" }

        // Weekday meals are multi-select (fifth argument true), so breakfast, lunch and dinner can
        // be picked together. The chip ids 1 to 3 match the weekend list.
        foodDetails.secondChips = PPFChipsFieldUiModel(
            "Availability of meal on weekdays", "", true, "",
            true, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("1", "Breakfast", false),
                PPFChipsFieldUiModel.PPFChipUIModel("2", "Lunch", false),
                PPFChipsFieldUiModel.PPFChipUIModel("3", "Dinner", false),
            ),
            null, null, "PG_MEAL_WEEKDAYS"
        ).apply { fieldName = "AVAILABLE_WEEKDAYS" }

        // Same chip ids and multi-select setting as the weekday list, but built from new chip
        // objects, so a selection here does not mark the weekday chips.
        foodDetails.thirdChips = PPFChipsFieldUiModel(
            "Availability of meal on weekends", "", true, "",
            true, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("1", "Breakfast", false),
                PPFChipsFieldUiModel.PPFChipUIModel("2", "Lunch", false),
                PPFChipsFieldUiModel.PPFChipUIModel("3", "Dinner", false),
            ),
            null, null, "PG_MEAL_WEEKENDS"
        ).apply { fieldName = "AVAILABLE_WEEKENDS" }

        // Single-select charge mode with no section name. INCLUDED, ADDITIONAL_MEAL and
        // ADDITIONAL_MONTH separate food included in rent from per-meal and fixed monthly charges.
        foodDetails.fourthChips = PPFChipsFieldUiModel(
            "Charges for Food", "", true, "",
            false, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("INCLUDED", "Included in rent", false),
                PPFChipsFieldUiModel.PPFChipUIModel("ADDITIONAL_MEAL", "Per meal basis", false),
                PPFChipsFieldUiModel.PPFChipUIModel("ADDITIONAL_MONTH", "Fixed monthly amount", false),
            ),
            null, null
        ).apply { fieldName = "FOOD_CHARGES" }

        // Per-meal price inputs for breakfast, lunch and dinner, each accepting 0 to 9999999. The
        // meal name is passed as the placeholder, and each input is optional (third argument false
        // is not optional; the fields start from a null heading).
        foodDetails.firstInput = RangeFieldUiModel(null, null, false, foodType, null, "Breakfast", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_BREAKFAST" }
        foodDetails.secondInput = RangeFieldUiModel(null, null, false, foodType, null, "Lunch", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_LUNCH" }
        foodDetails.thirdInput = RangeFieldUiModel(null, null, false, foodType, null, "Dinner", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_DINNER" }
        // Input for the food charge amount, with the same 0 to 9999999 range.
        foodDetails.fourthInput = RangeFieldUiModel(null, null, false, foodType, null, "Enter food charges", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_CHARGE" }

        return foodDetails
    }

    /**
     * Maps one step's field types to UI models in step order and keys each model by FieldType name
     * in a LinkedHashMap, so consumers see the models in the step's order. A type is left out
     * without error when it has no PPFField entry, when it is gated by app version, when its type
     * string is unknown or when its builder returns null. appVersion reaches buildChipGroupModel
     * as initialValue.
     */
    private suspend fun prepareFormFields(
        fieldsByType: Map<String, PPFField>,
        rawFields: Map<String, List<PPFConstant>>,
        formStep: PpfFormStep,
        formProgress: ProgressTracker?,
        requestState: PpfResponse?,
        isEditable: Boolean,
        appVersion: String?,
    ): Map<String, FormFieldUiModel> {
        val resultMap = LinkedHashMap<String, FormFieldUiModel>()
        // The installed version code, read once per call before the loop. A start version of "-1"
        // turns the version gate off for that field.
        val minAppVersion = AppUtils.helper.getAppVersionCode(
            ValriLix.getInstance().applicationContext
        )

        // Null entries in the step list are dropped, and the step's own order decides the order of
        // the result.
        formStep.getSteps()?.filterNotNull()?.forEach { fieldType ->
            val key = fieldType.name
            // Fields are looked up by the enum name of the type, so a config key must match the
            // FieldType name exactly.
            val field = fieldsByType[key] ?: return@forEach
            // Skip fields that require a newer app version than the installed one
            if (field.startAppVersionAndroid != "-1" && field.startAppVersionAndroid.toVersionCodeReqToCall() > minAppVersion) return@forEach

            // Dispatch is on the server's PPFField.type rather than on the FieldType, so one
            // builder can serve several types. GROUP and GROUP_ADDITIONAL share
            // buildChipGroupModel, and the security deposit and early leaving types share
            // createDepositField. AGREEMENT_DURATION_WORKFLOW and OFFICE_PREVIOUSLY_USED_WORKFLOW
            // call the two different createAgreementDurationField overloads, which build different
            // model classes.
            val uiModel: FormFieldUiModel? = when (field.type) {
                "STEPPERS" -> buildConstantsField(field, fieldType, rawFields)
                "UPLOAD_PHOTO_WORKFLOW" -> createSummaryField(field, fieldType)
                "FURNISHING_WORKFLOW" -> buildFurnishingModel(field, fieldType)
                "ADD_ROOM_DETAIL_WORKFLOW" -> buildGroupField(field, fieldType, rawFields)
                "HOUSE_RULES_WORKFLOW" -> buildHouseRulesModel(field, fieldType)
                "GROUP_ADDITIONAL" -> buildChipGroupModel(field, fieldType, rawFields,
                    null, appVersion)
                "CITY_WORKFLOW" -> mapAddressField(field)
                "EXPECTED_ANNUAL_RETURN_WORKFLOW" -> createInputBoxField(field, fieldType)
                "PRE_LEASE_BANNER_WORKFLOW" -> buildPreLeaseBanner()
                "FORM_PROGRESS_WORKFLOW" -> buildCompletionBanner(formProgress)
                "RENT_SERVICES_WORKFLOW" -> createRentServicesField(field, fieldType, rawFields)
                "PRE_LEASE_DETAIL_WORKFLOW" -> buildLeaseRentField(field, fieldType)
                "PLOT_AREA_WORKFLOW" -> buildPlotAreaField(field, fieldType)
                "AGREEMENT_DURATION_WORKFLOW" -> createAgreementDurationField(field, fieldType)
                "LIFT_GROUP_ADDITIONAL_WORKFLOW" -> mapChipsField(field, fieldType, rawFields)
                "INDUSTRY_TYPE" -> buildIndustryModel(field, fieldType, rawFields)
                "AMENITIES_WORKFLOW" -> prepareAmenityField(field, fieldType)
                "PROPERTY_DESCRIPTION_WORKFLOW" -> buildPropertyDescriptionField(field, fieldType)
                "OFFICE_SETUP_WORKFLOW" -> buildOfficeSetupField(field, fieldType)
                "ROAD_WIDTH_WORKFLOW" -> createRoadWidthField(field, fieldType)
                "LOGIN_WORKFLOW" -> mapAccountField(field)
                "FLOOR_PLAN_WORKFLOW" -> buildSectionField(field, fieldType)
                "LOCATION_ADVANTAGE_WORKFLOW" -> mapExpandableChipsField(field, fieldType, rawFields, isEditable)
                "FLOOR_DETAILS_WORKFLOW" -> buildFloorDetailsField(field, fieldType)
                "DATE" -> buildDateField(field, fieldType)
                "PLOTS_LANDS_MISSING_WORKFLOW" -> buildLeasedOutBanner()
                "GROUP" -> buildChipGroupModel(field, fieldType, rawFields, null, appVersion)
                "OFFICE_PREVIOUSLY_USED_WORKFLOW" -> createAgreementDurationField(field, fieldType, rawFields)
                "INPUT_BOX" -> buildInputBoxModel(field, fieldType)
                "ADD_PHOTO_WORKFLOW" -> buildPhotoField(field, fieldType, requestState, isEditable)
                "BROKERAGE_CHARGES_WORKFLOW" -> createBrokerageField(field, fieldType)
                "LISTING_REACH_WORKFLOW" -> createListingReachField()
                "EXPECTED_PRICE_WORKFLOW" -> buildPriceField(field, fieldType, rawFields)
                "FOOD_DETAILS_WORKFLOW" -> buildFoodDetailsUiModel(field, fieldType)
                "AVAILABLE_FEATURES_WORKFLOW" -> createAmenitiesField(field, fieldType)
                "EARLY_LEAVING_WORKFLOW" -> createDepositField(field, fieldType)
                "PARKING_TYPE_WORKFLOW" -> buildParkingField(field, fieldType, rawFields)
                "ADD_VIDEO_WORKFLOW" -> buildVideoField(field, fieldType, isEditable)
                "POSSESSION_TIME_WORKFLOW" -> buildPossessionTimeField(field, fieldType)
                "UPDATE_DESCRIPTION_WORKFLOW" -> buildPropertyDescriptionField2(field, fieldType)
                "PROPERTY_DIMENSION_WORKFLOW" -> createPlotDimensionField(field, fieldType)
                "SUGGESTED_USP_WORKFLOW" -> buildSuggestedUspField(field, fieldType, requestState, isEditable)
                "SECURITY_DEPOSIT_WORKFLOW" -> createDepositField(field, fieldType)
                "AREA_WORKFLOW" -> createAreaField(field, fieldType)
                "FLOORING_TYPE_WORKFLOW" -> buildFlooringTypeUiModel(field, fieldType, rawFields)
                "CAPACITY_AND_AVAILABILITY_WORKFLOW" -> buildCapacityFields(field, fieldType)
                else -> null
            }

            // Listing state is applied only after the builder has finished, and only when a
            // response exists. Without a response the model keeps its builder defaults. lockFields
            // and isEditable are passed along with the response.
            uiModel?.let {
                if (requestState != null) {
                    fieldType.setStateOfUiModel(
                        it, requestState,
                        requestState.listing?.lockFields, isEditable
                    )
                }
                // If a type appears twice in a step, the later model replaces the earlier one but
                // keeps the first position, as LinkedHashMap does.
                resultMap[key] = it
            }
        }
        return resultMap
    }
    /**
     * Builds an options field from the constants stored under the type's name. Option is an inner
     * class, so a throwaway PPFOptionsFieldUiModel is created to construct each option. Returns
     * null, and so drops the field, when no constants exist.
     */
    private fun buildConstantsField(
        field: PPFField,
        fieldType: FieldType,
        constants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {

        val props = constants[fieldType.name]?.map {

            PPFOptionsFieldUiModel("", null, false, fieldType).Option(
                it.id,
                it.label,
                it.icon,
                it.min,
                it.max

            )

        }

        // For reserved parking, the first two options get icons by position: covered first, then
        // open. The constants must list them in that order, and getOrNull skips an index that is
        // missing.
        if (fieldType == FieldType.RESERVED_PARKING) {
            props?.getOrNull(0)?.parsedValue = R.drawable.ic_covered_parking
            props?.getOrNull(1)?.parsedValue = R.drawable.ic_open_parking

        }

        return props?.let {
            PPFOptionsFieldUiModel(
                field.heading,
                field.subheading,
                field.isOptional,
                fieldType,
                field.errorMessage,
                props,
                field.csSectionName
            )
        }
    }

    /**
     * The disabled argument receives isEditable from prepareFormFields. Only in that case does the
     * last argument follow the listing's topUsp flag; otherwise it is false. The type check
     * matches the single call site, which has already dispatched on that type.
     */
    private fun buildSuggestedUspField(field: PPFField, fieldType: FieldType, listingData: PpfResponse?, disabled: Boolean): FormFieldUiModel? {
        return if (field.type == "SUGGESTED_USP_WORKFLOW") {
            DropdownFieldUiModel(
                field.heading,
                field.subheading,
                field.isOptional,
                fieldType,
                field.errorMessage,
                field.ppfInputBoxFieldLayoutInfo?.placeholder ?: "",
                "",
                if(disabled) listingData?.listing?.specification?.topUsp.isTrue() else false
            )
        } else null
    }


    /**
     * Character-count field for updating the description. The limits come from
     * propertyDescriptionLayoutInfo and fall back to 30 and 5000 characters, and the hint is a
     * fixed string resource.
     */
    private fun buildPropertyDescriptionField2(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return CountFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage,
            field.serverKey,
            AppUtils.helper.getString(R.string.update_description_about),
            field.propertyDescriptionLayoutInfo?.minChar ?:30,
            field.propertyDescriptionLayoutInfo?.maxChar ?:5000,

        )
    }


    /**
     * Builds the four main steps one after another and stores each in forms under its step name,
     * with an empty heading and subheading. Builders that read dataLiveData during this call see
     * the map published before it, not the forms being built here, because the new map is posted
     * only after this method returns. A null forms map returns at once and builds nothing.
     */
    private suspend fun preFillOtherForms(
        config: PPFJsonConfig,
        listingData: PpfResponse?,
        forms: ConcurrentHashMap<String, FormValue>?
    ) {
        if (forms == null) return

        // One factory serves all four createStep calls, and each call gets the same listing.
        val helper = PpfStepFactory()

        // Each step is built with isEditable false, so photo and video fields come out editable
        // here even when the listing already exists. All four steps share the listing category as
        // appVersion and get no progress tracker. A null listingData builds the steps unfilled.
        val basic = prepareFormFields(
            fieldsByType = config.fields,
            rawFields = config.constants,
            formStep = helper.createStep("BASIC_DETAIL", listingData?.listing),
            formProgress = null,
            requestState = listingData,
            isEditable = false,
            appVersion = listingData?.listing?.listingCategory
        )

        val property = prepareFormFields(
            fieldsByType = config.fields,
            rawFields = config.constants,
            formStep = helper.createStep("PROPERTY_DETAIL", listingData?.listing),
            formProgress = null,
            requestState = listingData,
            isEditable = false,
            appVersion = listingData?.listing?.listingCategory
        )

        val photos = prepareFormFields(
            fieldsByType = config.fields,
            rawFields = config.constants,
            formStep = helper.createStep("PHOTO_PRICING", listingData?.listing),
            formProgress = null,
            requestState = listingData,
            isEditable = false,
            appVersion = listingData?.listing?.listingCategory
        )

        val amenities = prepareFormFields(
            fieldsByType = config.fields,
            rawFields = config.constants,
            formStep = helper.createStep("ADD_AMENITIES", listingData?.listing),
            formProgress = null,
            requestState = listingData,
            isEditable = false,
            appVersion = listingData?.listing?.listingCategory
        )

        // The keys match the step names given to createStep. Other builders and
        // buildPropertySummary look forms up under these names.
        forms["BASIC_DETAIL"] =
            FormValue("", "", basic)

        forms["PROPERTY_DETAIL"] =
            FormValue("", "", property)

        forms["PHOTO_PRICING"] =
            FormValue("", "", photos)

        forms["ADD_AMENITIES"] =
            FormValue("", "", amenities)
    }

    /**
     * Builds the washroom item from a public and a private chip group. Each group has chips 1 to
     * 4, an extra 4+ chip, then 5 to 10. The 4+ chip sits at index 4, which matches threshold 5
     * under the rule buildChipGroupModel uses, where the extra chip goes at threshold minus one.
     */
    private fun buildWashroomSection(fieldType: FieldType): PPFChipGroupsUiModel.ChipItem {
        val publicWashroomChipList = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("1", "1"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("2", "2"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("3", "3"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("4", "4"))
        // Marked as the additional chip. Its label, 4+, is also passed to the model below as the
        // threshold label.
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("4+", "4+").apply {
            this.isAdditionalChip = true
        })
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("5", "5"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("6", "6"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("7", "7"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("8", "8"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("9", "9"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("10", "10"))


        // After the list come threshold 5 and label 4+, then the sheet heading, the more label
        // formatted with the last chip's label (10), the placeholder text, the button text, and 1
        // and 99 as the lowest and highest values that can be typed. ValriLix.instance!! throws if
        // the application instance is not set.
        val publicWashroomModel = ResettingChipsUiModel("", "", false, "", false, 1, fieldType,
            publicWashroomChipList, null, 5, "4+",
            ValriLix.instance!!.getString(R.string.select_no_of_public_washroom),
            ValriLix.instance!!.getString(R.string.more_than_public_washroom_placeholder, publicWashroomChipList.last().label),
            ValriLix.instance!!.getString(R.string.enter_no_of_public_washroom),
            ValriLix.instance!!.getString(R.string.done),
            1L, 99L)


        // A separate list of new chips, so a selection in the private group does not show in the
        // public one.
        val privateWashroomChipList = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("1", "1"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("2", "2"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("3", "3"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("4", "4"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("4+", "4+").apply {
            this.isAdditionalChip = true
        })
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("5", "5"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("6", "6"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("7", "7"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("8", "8"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("9", "9"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("10", "10"))


        val privateWashroomModel = ResettingChipsUiModel("", "", false, "", false, 1, fieldType,
            privateWashroomChipList, null, 5, "4+",
            ValriLix.instance!!.getString(R.string.select_no_of_private_washroom),
            ValriLix.instance!!.getString(R.string.more_than_private_washroom_placeholder, privateWashroomChipList.last().label),
            ValriLix.instance!!.getString(R.string.enter_no_of_private_washroom),
            ValriLix.instance!!.getString(R.string.done),
            1L, 99L)

        // chipHeadingText is set to a fixed code for each group, separate from the localized
        // heading passed to the constructor.
        val groupAddition = ArrayList<PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading>()
        groupAddition.add(PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading(publicWashroomModel, ValriLix.instance!!.getString(R.string.public_washroom)).apply {
            this.chipHeadingText = "PUBLIC_WASHROOM"
        })
        groupAddition.add(PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading(privateWashroomModel, ValriLix.instance!!.getString(R.string.private_washroom)).apply {
            this.chipHeadingText = "PRIVATE_WASHROOM"
        })

        // The WASHROOM category tags this item among the amenity items that buildAmenityItems
        // assembles.
        return PPFChipGroupsUiModel.ChipGroupItem(ValriLix.instance!!.getString(R.string.washroom), "",
            ValriLix.instance!!.getString(R.string.select_available_washrooms), groupAddition).apply {
            category = "WASHROOM"
        }
    }

    /**
     * For a new listing (modifyListing false) the picker is editable and its ready state follows
     * the loading flag. For an existing listing it is read-only, ready follows photosLoaded, and
     * multi-select is on only while the listing media's infinityVideoScreening is
     * PHOTO_TO_VIDEO_UNDER_SCREENING. modifyListing receives isEditable from prepareFormFields.
     */
    private fun buildPhotoField(
        field: PPFField,
        fieldType: FieldType,
        listingData: PpfResponse?,
        modifyListing: Boolean
    ): FormFieldUiModel {
        val imagePickerUiModel = ImagePickerUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            null,
            ""
        )
        // The tips icon is shown only when the server marks the field as having info.
        if (field.infoAvailable) imagePickerUiModel.infoIcon = R.drawable.ic_photo_tips
        imagePickerUiModel.ready = enabled

        return if (modifyListing){
            imagePickerUiModel.readOnly = modifyListing
            // Replaces the loading flag assigned above, so for an existing listing the loading
            // state no longer matters.
            imagePickerUiModel.ready = imagePickerUiModel.photosLoaded && defaultEnabled
            imagePickerUiModel.multiSelect =  (listingData?.listing?.media?.infinityVideoScreening == "PHOTO_TO_VIDEO_UNDER_SCREENING")
            imagePickerUiModel
        } else{
            imagePickerUiModel
        }
    }

    /**
     * Builds a group from the field's children. INPUT_BOX children become range inputs, and GROUP
     * or GROUP_ADDITIONAL children become chip models; each child is named by its subFieldName,
     * and children of any other type are dropped. Every child takes the parent's FieldType.
     */
    private fun buildGroupField(
        field: PPFField,
        fieldType: FieldType,
        constants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {

        val children = mutableListOf<FormFieldUiModel>()

        field.children?.forEach { childField ->

            val childUiModel = when (childField.type) {
                "INPUT_BOX" -> {
                    buildInputBoxModel(childField, fieldType)?.apply {
                        fieldName = childField.subFieldName
                    }
                }
                "GROUP_ADDITIONAL", "GROUP" -> {
                    // Chip options are looked up under subFieldName, falling back to the type name
                    // when it is empty. initialValue is null, so the RES_COM preselection never
                    // applies to a child.
                    buildChipGroupModel(childField, fieldType, constants, childField.subFieldName, null)?.apply {
                        fieldName = childField.subFieldName
                    }
                }

                else -> null
            }

            childUiModel?.let {
                children.add(it)
            }
        }

        // A group with no usable child returns null, so prepareFormFields leaves out the whole
        // field.
        if (children.isEmpty()) { return null }

        return GroupFieldUiModel(
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            errorMessage = field.errorMessage,
            children = children
        )
    }


    /**
     * Copies the loading flag, the validation config and the individual flag when the model is
     * built, so later calls to setLoading, setVideoValidationConfig or setIndividual do not change
     * this model. readOnly follows modifyListing, which is isEditable from prepareFormFields.
     */
    private fun buildVideoField(
        field: PPFField,
        fieldType: FieldType,
        modifyListing: Boolean
    ): FormFieldUiModel {
        val addVideoModel = AddVideoModel(
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            errorMessage = null,
            preValue = "",
            readOnly = modifyListing
        )
        if (field.infoAvailable) addVideoModel.infoIcon = R.drawable.ic_photo_tips
        addVideoModel.ready = enabled
        addVideoModel.videoValidationConfig = requestConfig
        addVideoModel.isIndividual = isIndividual
        // The constructor receives a null error, and this fixed message then replaces it for every
        // video field.
        addVideoModel.errorMessage = "Video url is not valid"
        return addVideoModel

    }
    /**
     * Builds a month picker from 0 to maxMonth inclusive. The heading depends on the posting
     * preference already chosen in the published BASIC_DETAIL form.
     */
    private fun createAgreementDurationField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val placeHolder = AppUtils.helper.getStringRes(R.string.ppf_agreement_duration_placeholder)
        // Takes the first comma-separated part of PREFERENCE's selected value. It is null when
        // BASIC_DETAIL is not published or nothing is selected.
        val propertyType = (dataLiveData.value?.value?.get("BASIC_DETAIL")?.fields?.get(
            FieldType.PREFERENCE.name
        )?.getSelectedValue()?.split(",")?.get(0))
        val pairList = ArrayList<Pair<String, String>>()
        // Throws if the layout info or maxMonth is missing.
        val maxMonth = field.ppfAgreementDurationLayoutInfo?.maxMonth!!
        // Example: maxMonth 3 gives 0 month, 1 month, 2 months and 3 months, with ids 0 to 3. The
        // singular is used below 2, and the list always has maxMonth plus one entries.
        for (i in 0..maxMonth) {
            if (i < 2)
                pairList.add(Pair(i.toString(), "$i month"))
            else
                pairList.add(Pair(i.toString(), "$i months"))
        }
        // Only preference R keeps the server heading. Any other value, null included, shows the
        // fixed Minimum Contract duration heading.
        val pairField = if (propertyType == "R") {
            PPFPairSelectionUiModel(
                field.heading,
                field.subheading,
                field.isOptional,
                fieldType,
                field.errorMessage.orEmpty(),
                field.serverKey,
                placeHolder,
                pairList
            )
        } else {
            PPFPairSelectionUiModel(
                "Minimum Contract duration",
                field.subheading,
                field.isOptional,
                fieldType,
                field.errorMessage.orEmpty(),
                field.serverKey,
                placeHolder,
                pairList
            )
        }

        return pairField
    }
    /**
     * Builds a selectable chips field that starts with no chips and takes its dependent options
     * from loadPpfData. This builder suspends until that load returns, and a null result leaves
     * dependentOptions null.
     */
    private suspend fun prepareAmenityField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val data = loadPpfData()

        return SelectableChipsFieldUiModel(
            field.heading,
            field.isOptional,
            field.serverKey,
            true,
            0,
            fieldType,
            ArrayList(),
            "",
            "Add more amenities",
            "AMENITIES_OPTIONS"
        ).also {
            // selectedCount holds a drawable resource here, the plus icon, as it also does in
            // createRentServicesField.
            it.selectedCount = R.drawable.ic_plus_p500_vector
            it.dependentOptions = data?.amenityOptions
        }
    }

    /**
     * Builds a numeric input whose bounds come from ppfInputBoxFieldLayoutInfo. minValue and
     * maxValue use !!, so missing layout info or a missing bound throws.
     */
    private fun createInputBoxField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return InputFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage.orEmpty(),
            field.ppfInputBoxFieldLayoutInfo?.placeholder.orEmpty(),
            field.serverKey,
            field.ppfInputBoxFieldLayoutInfo?.minValue!!,
            field.ppfInputBoxFieldLayoutInfo?.maxValue!!
        ).also {
            it.infoIcon = R.drawable.ic_circle_question_mark
            // Replaces the placeholder with a fixed estimation text whatever the layout info gave.
            it.placeHolder = "Based on Acme Realty estimation"
        }
    }
    /**
     * Builds the area details field, with a unit list from XidConstants.areaUnitNames and four
     * range sub-fields read from areaLayoutInfo under carpetArea, builtUpArea, superBuiltUpArea
     * and plotArea. Each sub-field's minValue and maxValue use !!, so all four keys must be
     * present with both bounds or the build throws.
     */
    private fun createAreaField(field: PPFField, fieldType: FieldType): FormFieldUiModel {

        val chipItems = ArrayList<AreaUnit>()
        XidConstants.areaUnitNames.onEach {
            // Each AreaUnit takes the map value first and the key second, the same order used by
            // every unit list in this class.
            chipItems.add(AreaUnit(it.value, it.key))
        }
        val chipGroups = ArrayList<RangeFieldUiModel>()
        val areaField = AreaDetailsField(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage ?: field.subheading,
            field.serverKey,
            chipItems,
            chipGroups
        )
        if (field.infoAvailable)
            areaField.infoIcon = R.drawable.ic_circle_question_mark

        // The first unit in the map's iteration order becomes the default, and an empty unit map
        // throws here.
        areaField.selectedAreaUnit = chipItems[0]
        // The string after the range is the sub-field's key. The three flags after it follow the
        // pattern true, false, true for carpet, super built-up and plot area, and true, true,
        // false for built-up area.
        areaField.carpetArea = RangeFieldUiModel(
                null,
                null,
                false,
                FieldType.AREA,
                field.areaLayoutInfo?.get("carpetArea")?.errorMessage,
                field.areaLayoutInfo?.get("carpetArea")?.placeholder,
                "",
                field.areaLayoutInfo?.get("carpetArea")?.minValue!!,
                field.areaLayoutInfo?.get("carpetArea")?.maxValue!!,
                "carpetArea",
                true,
                false,
                true
            )
        
        areaField.builtUpArea = RangeFieldUiModel(
                null,
                null,
                false,
                FieldType.AREA,
                field.areaLayoutInfo?.get("builtUpArea")?.errorMessage,
                field.areaLayoutInfo?.get("builtUpArea")?.placeholder,
                "",
                field.areaLayoutInfo?.get("builtUpArea")?.minValue!!,
                field.areaLayoutInfo?.get("builtUpArea")?.maxValue!!,
                "builtUpArea",
                true,
                true,
                false
            )
        
        areaField.superBuiltUpArea = RangeFieldUiModel(
                null,
                null,
                false,
                FieldType.AREA,
                field.areaLayoutInfo?.get("superBuiltUpArea")?.errorMessage,
                field.areaLayoutInfo?.get("superBuiltUpArea")?.placeholder,
                "",
                field.areaLayoutInfo?.get("superBuiltUpArea")?.minValue!!,
                field.areaLayoutInfo?.get("superBuiltUpArea")?.maxValue!!,
                "superBuiltUpArea",
                true,
                false,
                true
            )
        
        areaField.plotArea = RangeFieldUiModel(
                null,
                null,
                false,
                FieldType.AREA,
                field.areaLayoutInfo?.get("plotArea")?.errorMessage,
                field.areaLayoutInfo?.get("plotArea")?.placeholder,
                "",
                field.areaLayoutInfo?.get("plotArea")?.minValue!!,
                field.areaLayoutInfo?.get("plotArea")?.maxValue!!,
                "plotArea",
                true,
                false,
                true
            )

        // The view shows the sub-fields from this list (the visible ones, and the rest behind its add button).
        chipGroups.addAll(listOfNotNull(areaField.carpetArea, areaField.builtUpArea, areaField.superBuiltUpArea, areaField.plotArea))
        
        // The listener receives the whole areaField rather than only the plot area input, and it
        // is attached after chipGroups has been filled.
        areaField.plotArea?.valueChangeListener = (
            PlotAreaValueChangeListener(
                areaField
            )
        )
        return areaField
    }

    /**
     * Fixed list of office amenity items in display order: conference room, washroom, reception,
     * pantry, furnishing, central AC, shared pantry, oxygen duct and UPS. Each item carries a
     * category code, and the simple items offer only Available and Not available.
     */
    private fun buildAmenityItems(fieldType: FieldType): List<PPFChipGroupsUiModel.ChipItem> = ArrayList<PPFChipGroupsUiModel.ChipItem>().apply {
        add(buildConferenceRoomField(fieldType))
        add(buildWashroomSection(fieldType))
        add(PPFChipGroupsUiModel.SimpleChipItem("Reception Area", "Available", "Not available").apply { category = "RECEPTION" })
        add(buildPantryField(fieldType))
        add(PPFChipGroupsUiModel.SimpleChipItem("Furnishing", "Available", "Not available").apply { category = "FURNISHING" })
        add(PPFChipGroupsUiModel.SimpleChipItem("Central AC", "Available", "Not available").apply { category = "CENTRAL_AC" })
        // The shared pantry item has its own unit list with the first unit selected, and a size
        // input from 0 to 99999.
        add(PPFChipGroupsUiModel.AreaInputItem("Shared pantry", "Available", "Not available", ArrayList<AreaUnit>().apply {
            XidConstants.areaUnitNames.onEach {
                add(AreaUnit(it.value, it.key))
            }
        }, fieldType).apply { category = "SHARED_PANTRY" }.also { item ->
            item.selectedUnit = item.units[0]
            item.areaInput = RangeFieldUiModel(null, null, false, fieldType, "", "Shared Party Size", "", 0.0, 99999.0)
        })
        add(PPFChipGroupsUiModel.SimpleChipItem("Oxygen duct", "Available", "Not available").apply { category = "OXYGEN_DUCT" })
        add(PPFChipGroupsUiModel.SimpleChipItem("UPS", "Available", "Not available").apply { category = "UPS" })
    }

    /**
     * Wraps the fixed amenity items in one chip groups model. Only the heading, subheading,
     * optional flag and info icon come from the server field, and the error text is empty.
     */
    private fun createAmenitiesField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val items = buildAmenityItems(fieldType)
        return PPFChipGroupsUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            "",
            items
        )
            .also {
                if (field.infoAvailable)
                    it.infoIcon = R.drawable.ic_circle_question_mark
            }
    }

    /**
     * Builds a three-way brokerage choice between Percentage, Fixed and None. It adds one range
     * input for the fixed amount, read from the forFixedGroupValue entry, and one for the
     * percentage, read from the forPercentageValue entry. Both entries need minValue and maxValue
     * or the build throws.
     */
    private fun createBrokerageField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val chipItems = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()
        chipItems.add(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "PERCENTAGE_OF_PRICE",
                "Percentage"
            )
        )
        chipItems.add(PPFChipsFieldUiModel.PPFChipUIModel("FIXED_AMOUNT", "Fixed"))
        chipItems.add(PPFChipsFieldUiModel.PPFChipUIModel("NONE", "None"))
         val amountChipsUiModel = AmountChipsUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            field.serverKey,
            false,
            1,
            fieldType,
            chipItems,
            field.errorMessage ,
        )
        amountChipsUiModel.fixedAmountField = RangeFieldUiModel(
                null,
                null,
                false,
                fieldType,
                field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.errorMessage,
                field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.placeholder,
                "",
                field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.minValue!!,
                field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.maxValue!!,

                )
        
        amountChipsUiModel.percentageField = RangeFieldUiModel(
                null,
                null,
                false,
                fieldType,
                field.brokerageChargesLayoutInfo?.get("forPercentageValue")?.errorMessage,
                field.brokerageChargesLayoutInfo?.get("forPercentageValue")?.placeholder,
                "",
                field.brokerageChargesLayoutInfo?.get("forPercentageValue")?.minValue!!,
                field.brokerageChargesLayoutInfo?.get("forPercentageValue")?.maxValue!!
            )
        

        return amountChipsUiModel
    }


// Maps PPF fields to the form UI models for chip, expandable chip, address, account and
// agreement-duration fields.


    private fun resolveFormModels(
        formFieldMapper: PpfFormFieldMapper?,
        formValueMap: ConcurrentHashMap<String, FormValue>,
        ppfResponse: PpfResponse?
    ): Map<String?, FormFieldUiModel?> {
        // For each step type, in the mapper's order, gathers models already built in any stored
        // form, so a step can show fields that other forms built instead of building new ones. If
        // several forms hold the same key, the last one found wins, and the key keeps its first
        // position.
        val formFieldModels: MutableMap<String?, FormFieldUiModel?> = LinkedHashMap<String?, FormFieldUiModel?>()
        formFieldMapper?.getSteps()?.filterNotNull()?.forEach { fieldType ->
            formValueMap.values.forEach { formValue ->
                formValue.fields.forEach { field ->
                    if (fieldType.name == field.key) {
                        // The model object itself is stored, so resetUserSelection below acts on
                        // the same instance that the source form holds.
                        formFieldModels[field.key] = field.value
                        field.value.resetUserSelection()
                        // The listing state is applied again, with isEditable false and after the
                        // reset, only for a mapper whose action is DEEPLINK_FORM.
                        ppfResponse?.takeIf { formFieldMapper?.action == "DEEPLINK_FORM" }?.let { response ->
                            fieldType.setStateOfUiModel(
                                field.value,
                                response,
                                response.listing?.lockFields,
                                false
                            )
                        }
                    }
                }
            }
            // EDITPPF_CARD gets a summary built from the stored forms, replacing any stored model
            // under that key.
            if (fieldType.name == FieldType.EDITPPF_CARD.name) {
                formFieldModels[fieldType.name] = buildPropertySummary(formValueMap, FieldType.EDITPPF_CARD)
            }
        }
        return formFieldModels
    }

    /**
     * Chooses the banner from the photo count in the published PHOTO_PRICING form. Example: 0
     * images give the no-pictures warning and 2 images the 4+ warning. Five images, or no
     * published picker at all, give the progress banner.
     */
    private fun buildCompletionBanner(progressTracker: ProgressTracker?): FormFieldUiModel {
        val photoPricingMap = dataLiveData.value?.value?.get("PHOTO_PRICING")
        val photoField = photoPricingMap?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        return when {
            photoField != null && photoField.images.isNullOrEmpty() -> {
                PPFInfoFieldUiModel(
                    "No pictures uploaded",
                    "Rank up your property",
                    R.color.I_warningSubtle,
                    "Add Photos Now",
                    progressTracker,
                    iconRes = R.drawable.ic_warning_yellow_24px
                )
            }

            // Reached only with a non-empty image list, so this branch covers 1 to 3 images.
            photoField != null && photoField.images.size < 4 -> {
                PPFInfoFieldUiModel(
                    "4+ Pictures get max response",
                    "Rank up your property",
                    R.color.I_warningSubtle,
                    "Add More Photos",
                    progressTracker,
                    R.drawable.ic_warning_yellow_24px
                )
            }

            else -> {
                // A progress of 0 or null leaves the title empty. Any other value is formatted
                // into the completion string resource.
                val progressText = progressTracker?.progress?.takeIf { it != 0 }
                    ?.let { ValriLix.getInstance().getString(R.string.ppf_completion_text, it) } ?: ""
                PPFInfoFieldUiModel(
                    progressText,
                    "Few more details would increase responses",
                    R.color.P050,
                    "",
                    progressTracker,
                    isVisible = true
                )
            }
        }
    }

    /**
     * Fixed three-chip furnishing choice. The ids 2, 4 and 1 are server values and do not follow
     * display order, so selections must be matched by id, not by position.
     */
    private fun buildFurnishingModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val options = mutableListOf<PPFChipUIModel>().apply {
            add(PPFChipUIModel("2", "Un Furnished"))
            add(PPFChipUIModel("4", "Semi Furnished"))
            add(PPFChipUIModel("1", "Furnished"))
        }
        return FurnishFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            false,
            2,
            field.errorMessage.orEmpty(),
            options,
            "FURNISHING"
        )
    }

    /**
     * Builds a chip model from the constants under optionKey, or under the type's name when
     * optionKey is null or empty. A vertical layout gives a MultiChipUiModel with no selection
     * listeners. Otherwise GROUP gives a plain chip field with some chips preselected,
     * GROUP_ADDITIONAL gives a resetting model with an extra threshold chip, and any other field
     * type gives null.
     */
    private fun buildChipGroupModel(
        field: PPFField,
        fieldType: FieldType,
        constantMap: Map<String, List<PPFConstant>?>,
        optionKey: String?,
        initialValue: String?
    ): FormFieldUiModel? {
        // Missing layout info counts as horizontal.
        val isOrientationVertical = field.ppfGroupFieldLayoutInfo?.isVerticalOrientation.isTrue()
        val key = optionKey.takeIf { !it.isNullOrEmpty() } ?: fieldType.name
        val uiModel: FormFieldUiModel? = if (isOrientationVertical) {
            MultiChipUiModel(
                field.heading,
                field.subheading,
                field.isOptional,
                field.ppfGroupFieldLayoutInfo?.maxLine?.toInt() ?: 0,
                fieldType,
                constantMap[key]?.map {
                    PPFChipUIModel(it.id, it.label)
                },
                field.errorMessage.orEmpty(),
                field.csSectionName,
            ).apply {
                field.takeIf { it.infoAvailable == true }?.let {
                    infoIcon = R.drawable.ic_circle_question_mark
                }

            }
        } else {
            // Each chip carries its constant's description. With no constants the list is empty
            // rather than null, so the field is still built.
            val chips = constantMap[key]?.map {
                PPFChipUIModel(it.id, it.label, false, it.description)
            }.orEmpty().toMutableList()
            val chipsModel = when (field.type) {
                "GROUP" -> {
                    PPFChipsFieldUiModel(
                        field.heading,
                        field.subheading,
                        field.isOptional,
                        field.serverKey,
                        field.ppfGroupFieldLayoutInfo?.isMultiSelectable.isTrue(),
                        field.ppfGroupFieldLayoutInfo?.maxLine?.toInt() ?: 0,
                        fieldType,
                        chips,
                        field.ppfGroupFieldLayoutInfo?.maxAllowedSelection,
                        field.errorMessage,
                        field.csSectionName
                    ).apply {
                        if (field.infoAvailable == true) {
                            infoIcon = R.drawable.ic_circle_question_mark
                        }
                    }.also {
                        // preFillOtherForms passes the listing category as this value, so the
                        // RES_COM chip with that server value starts selected.
                        if (fieldType == FieldType.RES_COM && initialValue.isNullOrEmpty().not()) {
                            chips.find { it.serverValue == initialValue }?.isSelected = true
                        }
                        // Preference S and owner-response TURN_ON_BROKER_RESPONSE are preselected
                        // defaults. A chip that is missing from the constants is simply not
                        // selected.
                        if (fieldType == FieldType.PREFERENCE) {
                            chips.find { it.serverValue == "S" }?.isSelected = true
                        }
                        if (fieldType == FieldType.OWNER_RESPONSE_PREFERENCE) {
                            chips.find{it.serverValue == "TURN_ON_BROKER_RESPONSE"}?.isSelected = true
                        }
                        // This writes to the shared PPFField after the model above has already
                        // taken its isOptional, so the change is seen by later builds from the
                        // same config. The field counts as optional everywhere except while
                        // FormValue.currentHeading is PROPERTY_DETAIL.
                        if(fieldType == FieldType.PROPERTY_FACING || fieldType == FieldType.ROAD_WIDTH){
                            field.isOptional = FormValue.currentHeading != "PROPERTY_DETAIL"
                        }

                        if (fieldType == FieldType.AUTHORITY_APPROVED) {
                            it.showOptionalNextLine = true
                        }
                    }
                }

                "GROUP_ADDITIONAL" -> {
                    val additionalLayoutInfo = field.ppfGroupAdditionalLayoutInfo
                    val label = additionalLayoutInfo?.thresholdLabel ?: ""
                    // The extra chip uses the threshold label as both server value and label. It
                    // goes in at threshold minus one, so the threshold must lie between 1 and
                    // chips.size plus 1 or ArrayList.add throws. Example: threshold 5 with 10
                    // chips makes it the fifth chip.
                    val chip = PPFChipUIModel(label, label).apply {
                        isAdditionalChip = true
                    }
                    // Default to 1 as to insert additional chip at 0th position, if threshold is not returned by the server
                    chips.add((additionalLayoutInfo?.threshold ?: 1) - 1, chip)

                    // The model receives threshold -1 when the server sends none, while the
                    // insertion above used 1. The range that can be typed defaults to 1 to 99.
                    ResettingChipsUiModel(
                        field.heading,
                        field.subheading,
                        field.isOptional,
                        field.serverKey,
                        field.ppfGroupFieldLayoutInfo?.isMultiSelectable.isTrue(),
                        field.ppfGroupFieldLayoutInfo?.maxLine?.toInt()?:0,
                        fieldType,
                        chips,
                        field.errorMessage,
                        additionalLayoutInfo?.threshold ?: -1,
                        label,
                        additionalLayoutInfo?.bottomSheetHeading ?: "",
                        additionalLayoutInfo?.bottomSheetMoreLabel?: "",
                        additionalLayoutInfo?.bottomSheetPlaceholderText?:"",
                        additionalLayoutInfo?.bottomSheetButtonText?:"",
                        additionalLayoutInfo?.minValue ?: 1L,
                        additionalLayoutInfo?.maxValue ?: 99L,
                        field.csSectionName,
                    ).apply {
                        if (field.infoAvailable == true) {
                            infoIcon = R.drawable.ic_circle_question_mark
                        }
                    }
                }

                else -> null
            }

            // Each chip gets a listener bound to the model just built, so the model's validity
            // follows the chip selection.
            chipsModel?.let { formFieldUiModel ->
                chips.forEach {
                    it.onSelectionChange = SelectionChangeListener(formFieldUiModel)
                }
            }
            chipsModel
        }

        return uiModel
    }

    /**
     * Entry-time model with the placeholder for other house rules. The placeholder is passed by
     * position after the named arguments.
     */
    private fun buildHouseRulesModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val placeholder = AppUtils.getString(R.string.other_house_rules_placeholder)
        return EntryTimeUiModel(
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            errorMessage = field.errorMessage,
            key = field.serverKey,
            placeholder,
        )
    }

    /**
     * Returns null, which drops the field, when the type has no constants. Otherwise it builds
     * chips plus a 0 to 100 range input whose placeholder asks for the industry type, and it
     * always sets the info icon.
     */
    private fun buildIndustryModel(
        field: PPFField,
        fieldType: FieldType,
        constantMap: Map<String, List<PPFConstant>?>
    ): FormFieldUiModel? {
        val chips = constantMap[fieldType.name]?.map {
            PPFChipUIModel(it.id, it.label)
        }?.toMutableList()
        if (chips != null) {
            return ChipsFieldUiModel(
                heading = field.heading,
                subHeading = field.subheading,
                isOptional = field.isOptional,
                serverKey = field.serverKey,
                fieldType = fieldType,
                chips = chips,
                errorMessage = field.errorMessage
            ).also {
                it.setRangeField(
                    RangeFieldUiModel(
                        null,
                        null,
                        false,
                        fieldType,
                        "",
                        "Select Industry Type",
                        "",
                        0.0,
                        100.0
                    )
                )
                it.infoIcon = R.drawable.ic_circle_question_mark
            }
        }
        return null
    }

    /**
     * Plain range input from ppfInputBoxFieldLayoutInfo, where both !! make missing layout info
     * throw. Only YEARLY_INCREASE_RENT is forced enabled here; other types keep the model's
     * default.
     */
    private fun buildInputBoxModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return RangeFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage,
            field.ppfInputBoxFieldLayoutInfo?.placeholder,
            field.serverKey,
            field.ppfInputBoxFieldLayoutInfo?.minValue!!,
            field.ppfInputBoxFieldLayoutInfo!!.maxValue
        ).also {
            if (fieldType == FieldType.YEARLY_INCREASE_RENT)
                it.isEnabled = true
        }
    }

    // Keeps the chip group's validity in step with its chip selection.
    private class SelectionChangeListener(private val formFieldModel: PPFChipsFieldUiModel) : OnSelectionChangeListener {
        /**
         * Example: with two chips selected, deselecting one leaves one selected, so the model
         * stays valid, and deselecting the last one marks it invalid. A null values list counts as
         * nothing selected.
         */
        override fun onSelectionChanged(isSelected: Boolean) {
            if (isSelected) {
                formFieldModel.markValid()
            } else if (formFieldModel.values.orEmpty().all { chip -> !chip.isSelected }) {
                formFieldModel.markInvalid()
            } else {
                formFieldModel.markValid()
            }
        }
    }

    /**
     * Wraps a resetting chip model in a single-select field. The inner model has an empty heading
     * and key and always uses one line. With no constants the list is null, nothing is inserted,
     * and the inner model receives a null list.
     */
    private fun mapChipsField(field: PPFField, type: FieldType, constants: Map<String, List<PPFConstant>>): FormFieldUiModel {
        val list = constants[type.name]?.mapTo(ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()) {
            PPFChipsFieldUiModel.PPFChipUIModel(it.id, it.label)
        }
        val additionalLayoutInfo = field.ppfGroupAdditionalLayoutInfo
        val thresholdLabel = additionalLayoutInfo?.thresholdLabel ?: ""
        if (list != null) {
            // Same placement rule as buildChipGroupModel: threshold 4 inserts at index 3, and with
            // no threshold the chip goes in at index 0.
            val index = (additionalLayoutInfo?.threshold ?: 1) - 1
            list.add(index, PPFChipsFieldUiModel.PPFChipUIModel(thresholdLabel, thresholdLabel).also { it.isAdditionalChip = true })
        }

        val bottomSheetHeading: String = additionalLayoutInfo?.bottomSheetHeading ?: ""
        val bottomSheetMoreLabel: String = additionalLayoutInfo?.bottomSheetMoreLabel ?: ""
        val bottomSheetPlaceholderText: String = additionalLayoutInfo?.bottomSheetPlaceholderText ?: ""
        val bottomSheetButtonText: String = additionalLayoutInfo?.bottomSheetButtonText ?: ""
        return SingleSelectChipsFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            field.serverKey,
            type,
            field.errorMessage,
            ResettingChipsUiModel(
                "",
                "",
                false,
                "",
                false,
                1,
                type,
                list,
                null,
                additionalLayoutInfo?.threshold ?: -1,
                thresholdLabel,
                bottomSheetHeading,
                bottomSheetMoreLabel,
                bottomSheetPlaceholderText,
                bottomSheetButtonText,
                additionalLayoutInfo?.minValue ?: 1L,
                additionalLayoutInfo?.maxValue ?: 99L
            )
        )
    }

    /**
     * Builds expandable chips from the type's constants, where missing constants give an empty
     * list, not null. isExpanded receives isEditable from prepareFormFields, and any type other
     * than LOCATION_ADVANTAGE_WORKFLOW returns null.
     */
    private fun mapExpandableChipsField(field: PPFField, type: FieldType, constants: Map<String, List<PPFConstant>>, isExpanded: Boolean):FormFieldUiModel?{
        val list = mutableListOf<PPFExpandableChipFieldUiModel.PPFExpandableChipUIModel>()
        constants[type.name]?.forEach {
            val id = it.id
            val label = it.label
            list.add(
                PPFExpandableChipFieldUiModel.PPFExpandableChipUIModel(id, label)
            )
        }

        return if(field.type == "LOCATION_ADVANTAGE_WORKFLOW"){
            PPFExpandableChipFieldUiModel(
                fieldName = field.heading,
                label = field.subheading,
                optional = field.isOptional,
                maxLines = field.ppfGroupFieldLayoutInfo?.maxLine?.toInt() ?: 0,
                fieldType = type,
                values = list,
                maxAllowedSelection = field.ppfGroupFieldLayoutInfo?.maxAllowedSelection,
                tooltip = field.errorMessage.orEmpty(),
                isExpanded = isExpanded
            )
        }else{
            null
        }


    }

    /**
     * Builds the address model with ten address fields. Apart from the heading and optional flag,
     * its only input is the property type already selected in the published BASIC_DETAIL form,
     * which switches two labels. The RemoteConfigManager locality flag chooses between two lists
     * that hold the same levels and settings. With the flag on, locality and sub-locality come
     * before society; with it off, society comes before locality and sub-locality follows the
     * tower name.
     */
    private fun mapAddressField(field: PPFField): FormFieldUiModel{

        with(field){
            var selectedPropertyType: String? = null
            // No published map, no BASIC_DETAIL form or no PROP_TYPE field leaves the type null,
            // which keeps the default labels.
            val prevMap = dataLiveData.value
            prevMap?.value?.let {
                val basic = it["BASIC_DETAIL"]
                basic?.fields?.let {
                    val propTypeField = it[FieldType.PROP_TYPE.name]
                    if (propTypeField != null) {
                        selectedPropertyType = propTypeField.getSelectedValue()
                    }
                }
            }
            var houseNoLabelStringRes = R.string.house_no
            var addressLabelStringRes = R.string.address_optional
            // Property type "3" uses the plot labels for both the address and the house number
            if (selectedPropertyType == "3") {
                houseNoLabelStringRes = R.string.plot_no
                addressLabelStringRes = R.string.plot_no
            }

            if(RemoteConfigManager.isLocalityFieldEnabled()){
                val addressUiModel = LocationUiModel2(
                    this.heading,
                    this.isOptional
                )

                // City alone has displayOrder 0; every other field uses 8.
                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.label_city
                    displayOrder = 0
                    level = LocationUiModel2.AddressLevel.CITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_city
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.state
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.STATE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_state
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.label_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_locality
                })

                // Sub-locality, tower name, address and house number all start hidden and have no
                // error resource. The last three also set no input style.
                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.label_sub_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SUB_LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    isHidden = true
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.apartment_society_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SOCIETY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_society
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.tower_name_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.TOWER_NAME
                    isHidden = true
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.located_inside
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY_INSIDE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_locality_inside
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.zone_type
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ZONE_TYPE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_zone_type
                })

                // The plot label chosen for property type "3" lands here and on the house number
                // field below.
                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = addressLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ADDRESS
                    isHidden = true
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = houseNoLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.HOUSE_NUMBER
                    isHidden = true
                })

                return addressUiModel
            }else{
                // Same fields and settings as the branch above; only the order in which society,
                // locality and sub-locality are added differs.
                val addressUiModel = LocationUiModel2(
                    this.heading,
                    this.isOptional
                )

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.label_city
                    displayOrder = 0
                    level = LocationUiModel2.AddressLevel.CITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_city
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.state
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.STATE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_state
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.apartment_society_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SOCIETY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_society
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.label_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_locality
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.tower_name_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.TOWER_NAME
                    isHidden = true
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.label_sub_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SUB_LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    isHidden = true
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.located_inside
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY_INSIDE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_locality_inside
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = R.string.zone_type
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ZONE_TYPE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_zone_type
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = addressLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ADDRESS
                    isHidden = true
                })

                addressUiModel.addressFields.add(addressUiModel.AddressField().apply {
                    labelRes = houseNoLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.HOUSE_NUMBER
                    isHidden = true
                })

                return addressUiModel
            }
        }
    }

    /**
     * Builds the login and contact field from the current session. A logged-in user sees a message
     * with their profile name and a Change Account action; anyone else sees a register prompt. The
     * mobile number is the second dash-separated part of the stored value, so CC-NNNN gives NNNN,
     * and with no dash both number fields are null. The country code and the error text are fixed.
     */
    private fun mapAccountField(field: PPFField): FormFieldUiModel{

        var isLoggedIn = ValriLix.isUserLoggedIn()
        var loggedInMessage = ""
        var actionText = ""
        if (isLoggedIn) {
            loggedInMessage = "You're posting as "
            loggedInMessage += ValriLix.getProfileName()
            loggedInMessage += " - Change Account"
            actionText = "Change Account"
        } else {
            loggedInMessage = "If you don't have an account register here"
            actionText = "register here"
        }

        val mobileNumberText = ValriLix.getMobileNo().split("-")

        val accountField = LoginContactUiModel(
            heading = field.heading,
            isOptionalLabelVisible = field.isOptional,
            infoMessage = loggedInMessage,
            clickableActionText = actionText,
            fieldErrorMessage = field.errorMessage,
        )
        accountField.isLoggedIn = isLoggedIn
        // profileName is set whether or not the user is logged in.
        accountField.profileName = ValriLix.getProfileName()
        accountField.mobileNumber = mobileNumberText.getOrNull(1)
        accountField.displayMobileNumber = mobileNumberText.getOrNull(1)
        accountField.hintRes = R.string.hint_email_username_mobile_number
        accountField.countryCode = "91"
        accountField.errorMessage = "Enter Phone no. / Email / Username"
        return accountField
    }



    /**
     * Overload used for OFFICE_PREVIOUSLY_USED_WORKFLOW. It takes the upper bound from
     * officePrevUsedLayoutInfo and the duration choices as id-label pairs from the constants, and
     * either one is null when the server leaves it out.
     */
    private fun createAgreementDurationField(
        field: PPFField,
        type: FieldType,
        constants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel {
        return AgreementDurationUiModel(
            fieldHeadingRes =               field.heading,
            fieldSubHeadingRes =            field.subheading,
            isOptionalLabelVisible =        field.isOptional,
            fieldErrorMessage =             field.errorMessage,
            fieldType =                     type,
            maxAcceptableValue =            field.officePrevUsedLayoutInfo?.maxValue,
            durationMonthValue =            constants[type.name]?.map { Pair(it.id, it.label) }
        )
    }




    /**
     * Builds four range inputs from officeSetupLayoutInfo under noOfCabin, noOfMeetingRoom,
     * noOfMinSeat and noOfMaxSeat. Each entry needs both bounds or the build throws, and the info
     * icon appears only when the server marks the field as having info.
     */
    private fun buildOfficeSetupField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val model = CompositeFieldGroup(
            ppfField.heading,
            ppfField.subheading,
            ppfField.isOptional,
            fieldTypePPF,
            ppfField.errorMessage.orEmpty(),
            ppfField.serverKey
        )

        if (ppfField.infoAvailable) {
            model.infoIcon = R.drawable.ic_circle_question_mark
        }

        model.firstField = RangeFieldUiModel(
                null,
                null,
                false,
                fieldTypePPF,
                ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.errorMessage,
                ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.placeholder,
                "",
                ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.minValue!!,
                ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.maxValue!!,
                "noOfCabin"
            )

        model.secondField = RangeFieldUiModel(
                null,
                null,
                false,
                fieldTypePPF,
                ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.errorMessage,
                ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.placeholder,
                "",
                ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.minValue!!,
                ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.maxValue!!,
                "noOfMeetingRoom"
            )

        model.thirdField = RangeFieldUiModel(
                null,
                null,
                false,
                fieldTypePPF,
                ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.errorMessage,
                ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.placeholder,
                "",
                ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.minValue!!,
                ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.maxValue!!,
                "noOfMinSeat"
            )


        // Max seats is the only optional sub-field (third argument true), and it passes an extra
        // false flag after its key.
        model.fourthField = RangeFieldUiModel(
                null,
                null,
                true,
                fieldTypePPF,
                ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.errorMessage,
                ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.placeholder,
                "",
                ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.minValue!!,
                ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.maxValue!!,
                "noOfMaxSeat",
                false
            )

        return model
    }

    /**
     * Builds the pantry amenity: a single-select Private or Shared chip group paired with an
     * optional size input (0 to 9999) and a unit list with the first entry selected. The Available
     * and Not Available strings go into hint and description, and the category is PANTRY.
     */
    private fun buildPantryField(fieldTypePPF: FieldType): PPFChipGroupsUiModel.ChipItem {
        val chips = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        chips.add(PPFChipsFieldUiModel.PPFChipUIModel("1", "Private"))
        chips.add(PPFChipsFieldUiModel.PPFChipUIModel("2", "Shared"))

        val chipFieldUiModel = PPFChipsFieldUiModel(
            "", "", false, "", false, 1, fieldTypePPF, chips, null, null
        )

        val units = ArrayList<AreaUnit>()

        for (entry in XidConstants.areaUnitNames.entries) {

            val id = entry.key
            val unit = entry.value
            units.add(AreaUnit(unit, id))
        }

        val rangeFieldUiModel = RangeFieldUiModel(
            null,
            null,
            true,
            fieldTypePPF,
            "",
            "Pantry size(optional)",
            "",
            0.0,
            9999.0,
        )

        val chipGroups = ArrayList<PPFChipGroupsUiModel.ChipGroupWithAreaInputBox>()
        val firstChipGroup = PPFChipGroupsUiModel.ChipGroupWithAreaInputBox(
            chipFieldUiModel = chipFieldUiModel,
            areaInputBox = rangeFieldUiModel
        )

        firstChipGroup.units = units
        firstChipGroup.selectedUnit = units[0]

        chipGroups.add(firstChipGroup)

        val finalChip: PPFChipGroupsUiModel.ChipItem = PPFChipGroupsUiModel.AreaChipGroupItem(
            label = "Pantry",
            hint = "Available",
            description = "Not Available",
            areaGroups = chipGroups
        )

        finalChip.category = "PANTRY"

        return finalChip
    }

    /**
     * Available and Not-available chips with ids Y and N, plus an optional count input from the
     * noOfParking entry of parkingTypeLayoutInfo, which must carry both bounds.
     */
    private fun buildParkingField(
        ppfField: PPFField,
        fieldTypePPF: FieldType,
        indexToQuestionMap: Map<String, List<PPFConstant>>?
    ): FormFieldUiModel {
        val parkingOptions = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()
        parkingOptions.add(PPFChipsFieldUiModel.PPFChipUIModel("Y", "Available"))
        parkingOptions.add(PPFChipsFieldUiModel.PPFChipUIModel("N", "Not - Available"))

        val model = PPFSelectableChipsUiModel(
            ppfField.heading,
            ppfField.subheading,
            ppfField.isOptional,
            fieldTypePPF,
            parkingOptions,
            false,
            1,
            ppfField.errorMessage.orEmpty(),
            ""
        )

        model.areaInput = RangeFieldUiModel(
                null,
                null,
                true,
                fieldTypePPF,
                ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.errorMessage,
                ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.placeholder,
                "",
                ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.minValue!!,
                ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.maxValue!!
            )
        

        return model
    }

    /**
     * Builds a plot area field from a unit list and one range input read from the plotArea entry
     * of plotAreaLayoutInfo. The first unit is preselected, and an empty unit map throws at
     * units[0].
     */
    private fun buildPlotAreaField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val units = ArrayList<AreaUnit>()

        for (entry in XidConstants.areaUnitNames.entries) {

            val id = entry.key
            val unit = entry.value
            units.add(AreaUnit(unit, id))
        }
        val model = AreaUnitFieldUiModel(
            ppfField.heading,
            ppfField.subheading,
            ppfField.isOptional,
            fieldTypePPF,
            ppfField.errorMessage,
            ppfField.serverKey,
            units,
        )

        if (ppfField.infoAvailable) {
            model.infoIcon = R.drawable.ic_circle_question_mark
        }

        model.selectedAreaUnit = units[0]

        model.setSelection(
            RangeFieldUiModel(
                null,
                null,
                false,
                fieldTypePPF,
                ppfField.plotAreaLayoutInfo?.get("plotArea")?.errorMessage,
                ppfField.plotAreaLayoutInfo?.get("plotArea")?.placeholder,
                "",
                ppfField.plotAreaLayoutInfo?.get("plotArea")?.minValue!!,
                ppfField.plotAreaLayoutInfo?.get("plotArea")?.maxValue!!,
                "plotArea",
                true
            ))
        return model
    }


    /**
     * Banner for missing plot and land details. Its text is the same as the pre-lease banner, but
     * its FieldType differs.
     */
    private fun buildLeasedOutBanner(): FormFieldUiModel {
        return MessageBannerUiModel(
            "You can let buyers know if your property is already leased out / rented. Update Now !",
            null,
            FieldType.PLOTS_LANDS_MISSING_BANNER,
            null
        )
    }

    /**
     * Builds year and month choices for possession time. The year list starts with two month-count
     * entries, ids 3 and 6, then adds one entry for each year from next year up to maxYear years
     * ahead. Example: with maxYear 2 in year Y the ids are 3, 6, Y+1 and Y+2. maxYear uses !!, so
     * missing layout info throws, and a maxYear below 1 adds no years.
     */
    private fun buildPossessionTimeField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val years = ArrayList<PossessionTimeValue>()
        val months = ArrayList<PossessionTimeValue>()

        val now = Calendar.getInstance()
        val currentYear = now[Calendar.YEAR]

        years.add(PossessionTimeValue(3, "Within 3 months"))
        years.add(PossessionTimeValue(6, "Within 6 months"))

        for (i in 1..ppfField.ppfPossessionTimeLayoutInfo?.maxYear!!) {
            val year = currentYear + i

            years.add(PossessionTimeValue(year, "By $year"))
        }

        // Month ids and labels come from FurnishConstants in the map's iteration order.
        val monthsMap =
            FurnishConstants.getMonthNames()

        for (entry in monthsMap.entries) {
            val id = entry.key
            val label = entry.value
            months.add(
                PossessionTimeValue(
                    id,
                    label
                )
            )
        }

        // By name, the serverKey goes into the tooltip argument and the error message into hint.
        return DatePickerUiModel(
            fieldNme = ppfField.heading,
            label = ppfField.subheading,
            optional = ppfField.isOptional,
            fieldType = fieldTypePPF,
            hint = ppfField.errorMessage.orEmpty(),
            tooltip = ppfField.serverKey,
            yearOptions = years,
            monthOptions = months
        )
    }


    /**
     * Banner typed PRE_LEASE_BANNER, with a grey close icon and an A100 background.
     */
    private fun buildPreLeaseBanner(): FormFieldUiModel {
        val model = CloseableBannerUiModel(
            "You can let buyers know if your property is already leased out / rented. Update Now !",
            null,
            FieldType.PRE_LEASE_BANNER,
            null
        )
        model.setCloseIcon(R.drawable.ic_close_vector_grey)
        model.setBackgroundColor(R.color.A100)
        return model
    }

    /**
     * Builds the pre-lease block: current monthly rent (0 to 1,000,000,000), lease tenure in years
     * (1 to 99) and an optional annual increase in percent (0 to 99). It also loads a list of
     * business types from the pre_leased_to.json asset, which is read and parsed with Gson on
     * every call.
     */
    private fun buildLeaseRentField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val model = RentTenureFieldUiModel(
            ppfField.heading,
            ppfField.subheading,
            ppfField.isOptional,
            fieldTypePPF,
            ppfField.errorMessage
        )

        model.infoIcon = R.drawable.ic_circle_question_mark

        // Each sub-field gets a fixed key after its range: CURRENT_MONTHLY_RENT, LEASE_TENURE and
        // ANNUAL_RENT_INCREASE. Its error text and hint are fixed here and are not taken from
        // layout info.
        model.setCurrentRentField(
            RangeFieldUiModel(
                null,
                null,
                false,
                fieldTypePPF,
                "Please specify the current rent per month",
                ValriLix.getInstance().getString(R.string.current_rent_per_month),
                null,
                0.0,
                1_000_000_000.0,
                "CURRENT_MONTHLY_RENT",
                false,
                true,
                true
            ).apply {
                hint = "Example - 90,000"
            }
        )

        model.setTenureField(
            RangeFieldUiModel(
                null,
                null,
                false,
                fieldTypePPF,
                "Please specify the lease tenure in years",
                "Lease tenure in years",
                null,
                1.0,
                99.0,
                "LEASE_TENURE",
                false,
                true,
                false
            ).apply {
                hint = "Example - 2 yrs"
            }
        )

        model.setExtraField(
            RangeFieldUiModel(
                null,
                null,
                true,
                fieldTypePPF,
                null,
                "Annual rent increase in % (optional)",
                null,
                0.0,
                99.0,
                "ANNUAL_RENT_INCREASE",
                false,
                false,
                false
            ).apply {
                hint = "Example - 10%"
            }
        )

        // The asset must parse as a JSON list of strings to match the TypeToken below.
        val json = AppUtils2.readAssetJson("pre_leased_to.json")

        val listType = object :
            TypeToken<List<String?>>() {}.type

        val items: List<String?> = Gson().fromJson(json, listType)
        // Each business type becomes an item whose id and label are both its name.
        model.setItems(items.map { SubTypeItem(it, it) })

        model.setText("Leased to - Business type (optional)")

        return model
    }

    /**
     * Uses the same character limits and defaults as buildPropertyDescriptionField2, but with the
     * show-description placeholder and an info icon when the server asks for one.
     */
    private fun buildPropertyDescriptionField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {

        val hint = AppUtils.getString(R.string.show_property_description_placeholder)

        // The arguments are passed by position, so their order must match the constructor.
        val model = CountFieldUiModel(
            ppfField.heading,
            ppfField.subheading,
            ppfField.isOptional,
            fieldTypePPF,
            ppfField.errorMessage,
            ppfField.serverKey,
            hint,
            ppfField.propertyDescriptionLayoutInfo?.minChar ?: 30,
            ppfField.propertyDescriptionLayoutInfo?.maxChar ?: 5000,
        )

        if (ppfField.infoAvailable) {
            model.infoIcon = R.drawable.ic_circle_question_mark
        }

        return model
    }


    /**
     * Pairs a length input and a breadth input from propertyDimensionLayoutInfo. Both entries need
     * both bounds, and the pair's own key is empty.
     */
    private fun createPlotDimensionField(
        field: PPFField,
        fieldType: FieldType
    ): FormFieldUiModel {
        val coupledField = PairedFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            "",
            fieldType,
            field.errorMessage.orEmpty()
        )

        coupledField.firstChild = RangeFieldUiModel(
            "",
            null,
            false,
            fieldType,
            field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.errorMessage,
            field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.placeholder,
            "",
            field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.minValue!!,
            field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.maxValue!!,
            "lengthOfPlot",
            true
        )

        coupledField.secondChild = RangeFieldUiModel(
            "",
            null,
            false,
            fieldType,
            field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.errorMessage,
            field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.placeholder,
            "",
            field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.minValue!!,
            field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.maxValue!!,
            "breadthOfPlot",
            true
        )

        return coupledField
    }
    /**
     * Builds the rent services field. Service chips come from the constants, or are null when
     * there are none. For each service code it adds an availability chip pair and a fixed-amount
     * option. rentServices?.put stores nothing if the model's map is null.
     */
    private fun createRentServicesField(
        field: PPFField,
        fieldType: FieldType,
        constants:  Map<String, List<PPFConstant>>
    ): FormFieldUiModel {
        // Convert PPFConstant list to PPFChipUIModel list
        val rentServicesUIModels = constants[fieldType.name]
            ?.map {
                PPFChipsFieldUiModel.PPFChipUIModel(
                    it.id,
                    it.label
                )
            }


        // Each service gets its own new chip list, so a selection under one service does not mark
        // the same chip under another.
        val areAvailableUIModelsWc = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "AVAILABLE",
                "Available"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                "NOT_AVAILABLE",
                "Not - Available"
            )
        )


        val serviceChargeUIModelsElec = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "AVAILABLE",
                "Available"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                "NOT_AVAILABLE",
                "Not - Available"
            )
        )

        val areaAvailableUIModelsWF = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "AVAILABLE",
                "Available"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                "NOT_AVAILABLE",
                "Not - Available"
            )
        )
        val areAvailableUIModelsHK = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "AVAILABLE",
                "Available"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                "NOT_AVAILABLE",
                "Not - Available"
            )
        )
        val serviceChargeUIModelsDr = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "AVAILABLE",
                "Available"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                "NOT_AVAILABLE",
                "Not - Available"
            )
        )
        val serviceChargeUIModelsLaun = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                "AVAILABLE",
                "Available"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                "NOT_AVAILABLE",
                "Not - Available"
            )
        )
        // The model is always typed RENT_SERVICES, whatever type was passed in.
        val rentServicesField = RentServicesFieldUiModel(
            field.heading,
            field.isOptional,
            field.serverKey,
            true,
            0,
            FieldType.RENT_SERVICES,
            rentServicesUIModels,
            field.errorMessage,
            "PG_TOTAL_PRICE_INCLUDES",
            "Add details of services not included in rent"
        )
        // Service codes WC, E, WF, HK, D and L each map to one RentServices entry, whose fixed
        // option is the ADDITIONAL value with a fixed-amount label.
        rentServicesField.rentServices?.put("WC", RentServices(
            availableOrNot = areAvailableUIModelsWc,
            fixed = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.rentServices?.put("E", RentServices(
            availableOrNot = serviceChargeUIModelsElec,
            fixed = "ADDITIONAL" to "Fixed Amount",
            null
        )
        )
        rentServicesField.rentServices?.put("WF", RentServices(
            availableOrNot = areaAvailableUIModelsWF,
            fixed = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.rentServices?.put("HK", RentServices(
            availableOrNot = areAvailableUIModelsHK,
            fixed = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.rentServices?.put("D", RentServices(
            availableOrNot = serviceChargeUIModelsDr,
            fixed = "ADDITIONAL" to "Fixed AMount",
            null
        ))
        rentServicesField.rentServices?.put("L", RentServices(
            availableOrNot = serviceChargeUIModelsLaun,
            fixed = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.selectedCount = R.drawable.ic_plus_p500_vector
        return rentServicesField
    }

    /**
     * Road width uses the units from AppConstants.UNIT_LABELS with the first one selected, plus
     * one enabled range input from the roadWidth entry of roadWidthLayoutInfo, whose bounds are
     * required.
     */
    private fun createRoadWidthField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        // Road width units built from the unit label constants
        val roadWidthUnit = AppConstants.UNIT_LABELS.entries.map {
            AreaUnit(it.value, it.key)
        }

        // Create an AreaFieldUiModel with the retrieved road width unit
        val roadWidthField = AreaFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage.orEmpty(),
            field.serverKey,
            roadWidthUnit,
        )

        if (field.infoAvailable) {
            roadWidthField.infoIcon = R.drawable.ic_circle_question_mark
        }
        roadWidthField.selectedAreaUnit = roadWidthUnit[0]

        roadWidthField.areaField = RangeFieldUiModel(
                null,
                null,
                false,
                fieldType,
                field.roadWidthLayoutInfo?.get("roadWidth")?.errorMessage,
                field.roadWidthLayoutInfo?.get("roadWidth")?.placeholder,
                "",
                field.roadWidthLayoutInfo?.get("roadWidth")?.minValue!!,
                field.roadWidthLayoutInfo?.get("roadWidth")?.maxValue!!,
                isEnabled = true
            )
        
        return roadWidthField
    }

    /**
     * Runs the load on the IO dispatcher inside a new scope and awaits it, so the caller suspends
     * until the data object is ready.
     */
    private suspend fun loadPpfData(): PPFAmenitiesData =
        CoroutineScope(Dispatchers.Main + SupervisorJob()).async {
            withContext(Dispatchers.IO) {
                PPFAmenitiesData("")
            }
        }.await()

    /**
     * Shared builder for security deposit and early leaving charges. It offers Fixed, Multiple of
     * rent and None chips. It adds a fixed-amount input and a multiple-of-rent input from the
     * layout info that matches the type, and sets a section name for that type. Any other type
     * gets only the chips and no inputs.
     */
    private fun createDepositField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        var chipsForCompanySector = mutableListOf(
            PPFChipsFieldUiModel.PPFChipUIModel("FIXED", "Fixed"),
            PPFChipsFieldUiModel.PPFChipUIModel("MULTIPLE", "Multiple of rent"),
            PPFChipsFieldUiModel.PPFChipUIModel("NONE", "None")
        )

        val chipsField = PPFChipsSelectionUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            field.serverKey,
            false,
            1,
            fieldType,
            chipsForCompanySector,
            field.errorMessage.orEmpty(),
            ""
        )

        when(fieldType) {
            // Both inputs use the forFixedGroupValue and forMultipleOfRentGroupValue keys, and
            // each needs both bounds or the build throws.
            FieldType.SECURITY_DEPOSIT -> {
                chipsField.fixedValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType,
                    field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.errorMessage,
                    field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.placeholder,
                    "",
                    field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.minValue!!,
                    field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.maxValue!!,
                    "forFixedGroupValue"
                )
                chipsField.multipleValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType,
                    field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.errorMessage,
                    field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.placeholder,
                    "",
                    field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.minValue!!,
                    field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.maxValue!!,
                    "forMultipleOfRentGroupValue"
                )

                chipsField.csSectionName = "SECURITY_DEPOSIT"
            }
            // Same keys, but read from ppfEarlyLeavingLayoutInfo instead.
            FieldType.EARLY_LEAVING -> {
                chipsField.fixedValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType,
                    field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.errorMessage,
                    field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.placeholder,
                    "",
                    field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.minValue!!,
                    field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.maxValue!!,
                    "forFixedGroupValue"
                )
                chipsField.multipleValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType,
                    field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.errorMessage,
                    field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.placeholder,
                    "",
                    field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.minValue!!,
                    field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.maxValue!!,
                    "forMultipleOfRentGroupValue"
                )

                chipsField.csSectionName = "PG_EARLY_LEAVING_CHARGES"
            }
            else -> {

            }
        }

        return chipsField
    }


    private fun buildCapacityFields(
        section: PPFField,
        fieldType: FieldType
    ): FormFieldUiModel {
        // totalBeds goes into the end field, availableBeds into the start field
        return RangeInputUiModel(
            section.heading,
            section.subheading,
            section.isOptional,
            fieldType,
            section.errorMessage.orEmpty(),
            section.serverKey
        ).apply {
            // minValue and maxValue use !!, so the mapping throws if the layout info or its
            // "totalBeds" entry is missing. The error text is taken from the "totalBeds" entry
            // too.
            endField = RangeFieldUiModel(
                "",
                null,
                false,
                fieldType,
                section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.errorMessage,
                section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.placeholder,
                "",
                section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.minValue!!,
                section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.maxValue!!,
                "totalBeds"
            )
            // availableBeds is read the same way and also needs both of its bounds.
            startField = RangeFieldUiModel(
                "",
                null,
                false,
                fieldType,
                section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.errorMessage,
                section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.placeholder,
                "",
                section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.minValue!!,
                section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.maxValue!!,
                "availableBeds"
            )
        }

    }

    /**
     * The builder reads strings from the application instance, so it needs ValriLix to be
     * initialized before it runs.
     */
    private fun buildConferenceRoomField(fieldType: FieldType):PPFChipGroupsUiModel.ChipGroupItem{

        // Same chip layout as the washroom groups: 1 to 4, the extra 4+ at index 4, then 5 to 10.
        val chips = arrayListOf<PPFChipsFieldUiModel.PPFChipUIModel>().apply {
            add(PPFChipsFieldUiModel.PPFChipUIModel("1", "1"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("2", "2"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("3", "3"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("4", "4"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("4+", "4+").apply { this.isAdditionalChip = true })
            add(PPFChipsFieldUiModel.PPFChipUIModel("5", "5"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("6", "6"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("7", "7"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("8", "8"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("9", "9"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("10", "10"))
        }

        val context: Context = ValriLix.getInstance()

        return PPFChipGroupsUiModel.ChipGroupItem(
            label = context.getString(R.string.conference_room),
            hint = "",
            description = context.getString(R.string.select_available_conference_room),
            additions = ArrayList<PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading>().apply {
                add(
                    PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading(
                        // "4+" opens a free input that accepts values from 1 to 99
                        ResettingChipsUiModel(
                            "",
                            "",
                            false,
                            "",
                            false,
                            1,
                            fieldType,
                            chips,
                            null,
                            5,
                            "4+",
                            context.getString(R.string.select_no_of_conference_room),
                            context.getString(
                                R.string.more_than_conference_placeholder,
                                chips.last().label
                            ),
                            context.getString(R.string.enter_no_of_conference_room),
                            context.getString(R.string.done),
                            1L,
                            99L
                        )
                    ).apply {
                        chipHeadingText = "CONFERENCE_ROOM"
                    }
                )
            }
        ).apply {
            category = "CONFERENCE_ROOM"
        }
    }

    /**
     * Returns null, which drops the field, when the server sends no date layout info. The date
     * format and placeholder both come from that info.
     */
    private fun buildDateField(section: PPFField, fieldType: FieldType): FormFieldUiModel? {
        return section.ppfDateFieldLayoutInfo?.let {
            TextInputFieldUiModel(
                section.heading,
                section.subheading,
                section.isOptional,
                section.serverKey,
                it.dateFormat,
                it.placeholder,
                fieldType,
                section.errorMessage
            ).apply {
                if (section.infoAvailable){this.infoIcon = R.drawable.ic_circle_question_mark}
            }
        }
    }

    /**
     * Builds a one-line listing summary from the values already selected in BASIC_DETAIL,
     * PROPERTY_DETAIL and PHOTO_PRICING, and returns it as the default value of a hidden field.
     */
    private fun buildPropertySummary(
        formMap: ConcurrentHashMap<String, PPFFormUiModel>,
        summaryField: FieldType
    ): FormFieldUiModel {
        // propertyCategory, postingType, propertyType and bhk are the selected values of RES_COM,
        // PREFERENCE, PROP_TYPE and NO_OF_SHAREABLE_ROOMS.
        val propertyCategory =
            formMap["BASIC_DETAIL"]?.fields?.get(FieldType.RES_COM.name)
                ?.getSelectedValue()

        val postingType =
            formMap["BASIC_DETAIL"]?.fields?.get(FieldType.PREFERENCE.name)
                ?.getSelectedValue()

        val propertyType =
            formMap["BASIC_DETAIL"]?.fields?.get(FieldType.PROP_TYPE.name)
                ?.getSelectedValue()

        val bhk =
            formMap["BASIC_DETAIL"]?.fields?.get(FieldType.NO_OF_SHAREABLE_ROOMS.name)
                ?.getSelectedValue()

        // Each area read repeats the same lookup and safe cast, so a missing or differently typed
        // AREA field makes all of them null.
        val carpetArea = (formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.AREA.name
        ) as? AreaDetailsField)?.carpetArea?.selectedValueRaw

        val plotArea = (formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.AREA.name
        ) as? AreaDetailsField)?.plotArea?.selectedValueRaw

        val superBuiltUpArea = (formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.AREA.name
        ) as? AreaDetailsField)?.superBuiltUpArea?.selectedValueRaw

        val builtUpArea = (formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.AREA.name
        ) as? AreaDetailsField)?.builtUpArea?.selectedValueRaw

        val areaUnit = (formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.AREA.name
        ) as? AreaDetailsField)?.selectedAreaUnit?.label

        val price =
            (formMap["PHOTO_PRICING"]?.fields?.get(FieldType.EXPECTED_PRICE.name) as? PPFExpectedPriceUiModel)?.priceField?.selectedValueRaw

        // The cast to LocationUiModel2 is unchecked, so a missing or differently typed LOCATION
        // field throws here. City and locality are looked up by their address level.
        val addressFields = ((formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.LOCATION.name
        )) as LocationUiModel2).addressFields
        val city = addressFields.firstOrNull { it.level == LocationUiModel2.AddressLevel.CITY }?.value

        val locality = addressFields.firstOrNull { it.level == LocationUiModel2.AddressLevel.LOCALITY }?.value

        var title = ""
        // postingType must be set or !! throws. Its first letter picks Sell, Rent or Lease, and
        // any other letter adds nothing.
        title += if (postingType!!.startsWith("S")) {
            "Sell "
        } else if (postingType.startsWith("R")) {
            "Rent "
        } else if (postingType.startsWith("L")) {
            "Lease "
        } else ""

        // propertyCategory must be set too. Only categories starting with R add the BHK count, so
        // bhk 2 gives "2 BHK ".
        if (propertyCategory!!.startsWith("R")) title += "$bhk BHK "
        // For a type with no plural name the lookup is null, and string concatenation appends the
        // text null.
        title += AppConstants.PROPERTY_TYPE_PLURAL_NAMES[propertyType]

        // Area is added only for categories starting with "C", and only the first non-empty value
        // in the order plot, carpet, super built-up, built-up is used. The plot area prints as
        // "super area".
        if (propertyCategory.startsWith("C")) {
            if (!plotArea.isNullOrEmpty()) {
                title += " (${plotArea} $areaUnit super area)"
            } else {
                if (!carpetArea.isNullOrEmpty()) {
                    title += " (${carpetArea} $areaUnit carpet area)"
                } else {
                    if (!superBuiltUpArea.isNullOrEmpty()) {
                        title += " (${superBuiltUpArea} $areaUnit super builtup area)"
                    } else {
                        if (!builtUpArea.isNullOrEmpty()) {
                            title += " (${builtUpArea} $areaUnit builtup area)"
                        }
                    }
                }
            }
        }

        // Example: posting S, category R1, bhk 2, price 5000000, locality L and city C give "Sell
        // 2 BHK " plus the plural name, then " worth ₹5000000 at L at C...". A posting that does
        // not start with S says for instead of worth.
        if (price.orEmpty().isNotEmpty()) {
            title += if (postingType.startsWith("S")) {
                " worth ₹$price"
            } else " for ₹$price"
        }

        if (locality.orEmpty().isNotEmpty()) title += " at $locality"

        if (city.orEmpty().isNotEmpty()) title += " at $city"

        title += "..."


        return HiddenFieldUiModel(
            fieldName = "It’s almost done!",
            label = "Add the missing details with our efficient process. Just a few steps and you are good to go.",
            fieldType = summaryField,
            defaultValue = title
        )
    }





    /**
     * Sets the flag copied into photo and video models; call it before building a form for the
     * flag to apply there.
     */
    fun setLoading(loading:Boolean ){
        enabled = loading
    }

    /**
     * Applies only to video fields built after this call.
     */
    fun setVideoValidationConfig( config : VideoValidationConfig ){
        requestConfig = config
    }

    /** Whether the lister posts as an individual; the video fields built after this carry it. */
    fun setIndividual(individual: Boolean) {
        isIndividual = individual
    }

    /**
     * Builds the expected price model with price-type options from the constants and seven range
     * inputs. With no constants the model is null, every ?. assignment below is skipped, and null
     * is returned.
     */
    private fun buildPriceField(
        field: PPFField,
        uiFieldType: FieldType,
        ppfCOnstants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {

       val fplanTypeCOnst = ppfCOnstants.get(uiFieldType.name)

       val floorPlanItems = fplanTypeCOnst?.map {
            PPFExpectedPriceUiModel.PPFExpectedPriceModel(
                id = it.id,
                label =  it.label,
                type = it.type
            )
        }

        val losting = if (floorPlanItems != null) PPFExpectedPriceUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            uiFieldType,
            field.errorMessage.orEmpty(),
            field.serverKey,
            "",
            null,
            null,
            floorPlanItems
        ) else null

        // Only the main price and the per-sqft input read layout info, under expectedPrice and
        // pricePerSqft, and each needs both bounds there. The other inputs use fixed labels and
        // ranges.
        losting?.priceField =  RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.errorMessage,
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.placeholder,
                "",
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.minValue!!,
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.maxValue!!,
                isEnabled = true
            )

            // The main price's displayValue is set to the fixed code PROPERTY_PRICE.
            losting?.priceField?.displayValue = "PROPERTY_PRICE"

            // Unlike its neighbours, the placeholder lookup here uses !! on
            // expectedPriceLayoutInfo itself.
            losting?.secondaryField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                field.expectedPriceLayoutInfo?.get("pricePerSqft")?.errorMessage,
                field.expectedPriceLayoutInfo!!.get("pricePerSqft")?.placeholder,
                "",
                field.expectedPriceLayoutInfo?.get("pricePerSqft")?.minValue!!,
                field.expectedPriceLayoutInfo?.get("pricePerSqft")?.maxValue!! ,
                isEnabled = true
            )

            // Maintenance charges and booking amount start enabled, while membership charges,
            // expected rental and annual dues start disabled.
            losting?.tertiaryField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Maintenance charges",
                "",
                0.0,
                9999999.0,
                isEnabled = true
            )

            losting?.quarterlyField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Membership charges",
                "",
                0.0,
                999999999.0,
                isEnabled = false
            )

            // Expected rental is the only fixed input whose minimum is 1 rather than 0.
            losting?.typeField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Expected Rental",
                "",
                1.0,
                99999999.0,
                isEnabled = false
            )
        losting?.yearlyField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Annual dues payable",
                "",
                0.0,
                999999.0,
                isEnabled = false
            )
        losting?.monthlyField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Booking amount",
                "",
                0.0,
                9999999.0,
                isEnabled = true
            )

        return losting
    }

    /**
     * Floor details wrap one total-floor input from the totalFloor entry of
     * floorDetailsLayoutInfo, whose bounds are required.
     */
    private fun buildFloorDetailsField(
        field: PPFField,
        uiFieldType: FieldType
    ): FormFieldUiModel {
        return PPFFloorFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            field.serverKey,
            uiFieldType,
            field.errorMessage.orEmpty()
        ).apply {
            inputField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                field.floorDetailsLayoutInfo?.get("totalFloor")?.errorMessage,
                field.floorDetailsLayoutInfo?.get("totalFloor")?.placeholder,
                "",
                field.floorDetailsLayoutInfo?.get("totalFloor")?.minValue!!,
                field.floorDetailsLayoutInfo?.get("totalFloor")?.maxValue!!
            )
        }
    }

    /**
     * Floor plan field that starts with an empty list and the SECTION_NAME_CONFIG_OPTIONS key; it
     * reads no layout info.
     */
    private fun buildSectionField(
        field: PPFField,
        uiFieldType: FieldType
    ): FormFieldUiModel {
        return FloorPlanFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            field.serverKey,
            false,
            ArrayList(),
            "SECTION_NAME_CONFIG_OPTIONS"
        )
    }

    /**
     * Listing reach takes nothing from the server field: the heading is empty, the field is
     * optional and it is typed LISTING_REACH.
     */
    private fun createListingReachField(): FormFieldUiModel {
        return ListingReachField(
            "",
            "",
            true,
            FieldType.LISTING_REACH,
            null
        )
    }

    /**
     * isRequired is always true, while optional follows the server flag.
     */
    private fun createSummaryField(
        field: PPFField,
        uiFieldType: FieldType
    ): FormFieldUiModel {
        return PPFUploadPhotoUiModel(
            heading = field.heading,
            subheading = field.subheading,
            optional = field.isOptional,
            serverKey = field.serverKey,
            isRequired = true,
            uiType = uiFieldType,
            errorMessage = field.errorMessage
        )
    }

    /**
     * Returns null for a form name missing from ppfForms.
     */
    fun getTabHeading( formName: String, ppfConfig: PPFJsonConfig) : String? {
      return  ppfConfig.ppfForms.get(formName)?.tabHeading
    }

    /**
     * Returns the one LiveData this mapper writes to, so observers receive each new map wrapped in
     * OneShotValue.
     */
    fun getResultLiveData() : MutableLiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>> {
        return dataLiveData
    }

    /**
     * Builds the four steps listed in preFillOtherForms on the IO dispatcher into a new map and
     * posts it, replacing whatever map was published before.
     */
    suspend fun loadForm( formName: String, ppfConfig: PPFJsonConfig, ppfResponse: PpfResponse?) {
        withContext(Dispatchers.IO) {
            val uiModels = ConcurrentHashMap<String, PPFFormUiModel>()
            preFillOtherForms(ppfConfig, ppfResponse, uiModels)
            // postValue hands the map to the main thread later, so reading dataLiveData right
            // after this call may still return the old map.
            dataLiveData.postValue(OneShotValue(uiModels))
        }
    }

    /**
     * Builds one named form and merges it into the published map. autoFill reaches
     * prepareFormFields as isEditable, and estimatedPrice as appVersion, which buildChipGroupModel
     * then receives as initialValue.
     */
    suspend fun prepareForm(
        formName: String,
        ppfConfig: PPFJsonConfig,
        tracker: ProgressTracker,
        ppfResponse: PpfResponse?,
        autoFill: Boolean,
        estimatedPrice: String?,
    ) {
        // A new PpfStepFactory step is made for every call, so no helper state carries over between
        // loads. A form name the factory does not know builds nothing.
        val fields = withContext(Dispatchers.IO) {
            prepareFormFields(
                ppfConfig.fields,
                ppfConfig.constants,
                PpfStepFactory().createStep(formName, ppfResponse?.listing) ?: return@withContext null,
                tracker,
                ppfResponse,
                autoFill,
                estimatedPrice,
            )
        } ?: return
        // The form is stored under its name next to the forms built before, and the whole map is set
        // again, on the caller's (main) thread: a value posted from the background thread may not be
        // set yet when the next form reads it, and that form would then drop the ones before it.
        val forms = dataLiveData.value?.value ?: ConcurrentHashMap<String, PPFFormUiModel>()
        // The heading and subheading come from the config's entry for this form. An unknown form
        // name gives an empty heading and a null subheading.
        val form = ppfConfig.ppfForms[formName]
        forms[formName] = FormValue(form?.heading.orEmpty(), form?.subHeading, fields)
        dataLiveData.value = OneShotValue(forms)
    }

}
