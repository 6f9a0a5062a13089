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

class PPFFormUiMapper {

    private var enabled = false
    private val dataLiveData = MutableLiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>>()
    private var defaultEnabled = true
    private var requestConfig = VideoValidationConfig()

    private fun buildFlooringTypeUiModel(
        field: PPFField,
        fieldType: FieldType,
        rawFields: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {
        val placeholder = AppUtils.helper.getString(R.string.ppf_flooring_type_placeholder)
        // Options come from the constants list keyed by the field type's enum name. A missing key
        // yields null, and then no dropdown is built.
        val options = rawFields[fieldType.name]?.map { it.id to it.label }
        // An empty option list still produces a dropdown, because only null suppresses it.
        return options?.let {
            PPFDropdownUiModel(
                field.heading, field.subheading, field.isOptional, fieldType,
                field.errorMessage, field.serverKey, placeholder, it
            )
        }
    }

    /**
     * The food field's content is fixed here instead of read from rawFields. Only heading,
     * subheading, error message and server key come from the field.
     */
    private fun buildFoodDetailsUiModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val foodType = FieldType.FOOD_DETAILS
        // The group is always built with isOptional false, whatever field.isOptional says.
        val foodDetails = PPFChipsGroupUiModel(
            field.heading, field.subheading, false, foodType,
            field.errorMessage, field.serverKey,
            listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("AVAILABLE", "Available", false),
                PPFChipsFieldUiModel.PPFChipUIModel("NOT_AVAILABLE", "Not Available", false)
            )
        )

        // The server keys given here, such as PG_MEAL_TYPE, and the fieldName values are the
        // identifiers submitted and matched on restore. Renaming them breaks round-tripping of
        // saved answers.
        foodDetails.firstChips = PPFChipsFieldUiModel(
            "Meal type", null, true, "",
            false, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("VEG", "Only Veg", false),
                PPFChipsFieldUiModel.PPFChipUIModel("VEG_NONVEG", "Veg & Non Veg", false),
            ),
            null, null, "PG_MEAL_TYPE"
        ).apply { fieldName = "PPF_SUB_FIELD_MEAL_TYPE" }

        // The weekday and weekend meal chips share the ids 1, 2 and 3. They are told apart only by
        // server key and fieldName, so those must stay distinct.
        foodDetails.secondChips = PPFChipsFieldUiModel(
            "Availability of meal on weekdays", null, true, "",
            true, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("1", "Breakfast", false),
                PPFChipsFieldUiModel.PPFChipUIModel("2", "Lunch", false),
                PPFChipsFieldUiModel.PPFChipUIModel("3", "Dinner", false),
            ),
            null, null, "PG_MEAL_WEEKDAYS"
        ).apply { fieldName = "AVAILABLE_WEEKDAYS" }

        foodDetails.thirdChips = PPFChipsFieldUiModel(
            "Availability of meal on weekends", null, true, "",
            true, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("1", "Breakfast", false),
                PPFChipsFieldUiModel.PPFChipUIModel("2", "Lunch", false),
                PPFChipsFieldUiModel.PPFChipUIModel("3", "Dinner", false),
            ),
            null, null, "PG_MEAL_WEEKENDS"
        ).apply { fieldName = "AVAILABLE_WEEKENDS" }

        // This chip group gets no server key argument, unlike the other three. Its value is
        // identified only through fieldName FOOD_CHARGES.
        foodDetails.fourthChips = PPFChipsFieldUiModel(
            "Charges for Food", null, true, "",
            false, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("INCLUDED", "Included in rent", false),
                PPFChipsFieldUiModel.PPFChipUIModel("ADDITIONAL_MEAL", "Per meal basis", false),
                PPFChipsFieldUiModel.PPFChipUIModel("ADDITIONAL_MONTH", "Fixed monthly amount", false),
            ),
            null, null
        ).apply { fieldName = "FOOD_CHARGES" }

        // Each charge input accepts 0.0 to 9999999.0. The four inputs line up with breakfast,
        // lunch, dinner and a single food charge.
        foodDetails.firstInput = RangeFieldUiModel(null, null, false, foodType, null, "Breakfast", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_BREAKFAST" }
        foodDetails.secondInput = RangeFieldUiModel(null, null, false, foodType, null, "Lunch", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_LUNCH" }
        foodDetails.thirdInput = RangeFieldUiModel(null, null, false, foodType, null, "Dinner", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_DINNER" }
        foodDetails.fourthInput = RangeFieldUiModel(null, null, false, foodType, null, "Enter food charges", "", 0.0, 9999999.0)
            .apply { fieldName = "FOOD_CHARGE" }

        return foodDetails
    }

    private suspend fun prepareFormFields(
        fieldsByType: Map<String, PPFField>,
        rawFields: Map<String, List<PPFConstant>>,
        formStep: PpfFormStep,
        formProgress: ProgressTracker,
        requestState: PpfResponse?,
        isEditable: Boolean,
        appVersion: String?,
    ): Map<String, FormFieldUiModel> {
        // LinkedHashMap keeps insertion order, so callers that iterate the result see fields in
        // step order. A plain HashMap would scramble the layout.
        val resultMap = LinkedHashMap<String, FormFieldUiModel>()
        // This is the installed app's version code. It is compared against each field's
        // startAppVersionAndroid after toVersionCodeReqToCall converts it.
        val minAppVersion = AppUtils.helper.getAppVersionCode(
            ValriLix.getInstance().applicationContext
        )

        // Fields are visited in the order of formStep.steps, not the order of fieldsByType.
        // Together with the LinkedHashMap this fixes the order in which the form renders them.
        formStep.steps.forEach { fieldType ->
            val key = fieldType.name
            // A step with no matching field in the response is skipped silently, so the result can
            // have fewer entries than formStep.steps.
            val field = fieldsByType[key] ?: return@forEach
            // Skip fields that require a newer app version than the installed one
            if (field.startAppVersionAndroid != "-1" && field.startAppVersionAndroid.toVersionCodeReqToCall() > minAppVersion) return@forEach

            // Dispatch is on the server-sent field.type string, not on fieldType. An unknown type
            // falls through to null and the field is dropped without error.
            val uiModel: FormFieldUiModel? = when (field.type) {
                "STEPPERS" -> buildConstantsField(field, fieldType, rawFields)
                "UPLOAD_PHOTO_WORKFLOW" -> createSummaryField(field, fieldType)
                "FURNISHING_WORKFLOW" -> buildFurnishingModel(field, fieldType)
                "ADD_ROOM_DETAIL_WORKFLOW" -> buildGroupField(field, fieldType, rawFields)
                "HOUSE_RULES_WORKFLOW" -> buildHouseRulesModel(field, fieldType)
                "GROUP_ADDITIONAL" -> buildChipGroupModel(field, fieldType, rawFields,
                    appVersion = appVersion)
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
                "OFFICE_PREVIOUSLY_USED_WORKFLOW" -> buildOfficePreviouslyUsedField(field, fieldType, rawFields)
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

            // Builders may return null, for example the flooring dropdown when no options exist.
            // Such fields never reach resultMap and get no state applied.
            uiModel?.let {
                // Saved state and lock fields are applied only when a previous response exists. A
                // fresh form keeps the defaults from the builder.
                if (requestState != null) {
                    fieldType.setStateOfUiModel(
                        it, requestState,
                        requestState.listing?.lockFields, isEditable
                    )
                }
                // Keys are FieldType names, so each fieldType appears at most once even if steps
                // lists it twice. A later entry overwrites an earlier one.
                resultMap[key] = it
            }
        }
        return resultMap
    }
}
