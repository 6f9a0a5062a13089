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
            "Meal type", "", true, "",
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
            "Availability of meal on weekdays", "", true, "",
            true, 0,
            foodType, listOf(
                PPFChipsFieldUiModel.PPFChipUIModel("1", "Breakfast", false),
                PPFChipsFieldUiModel.PPFChipUIModel("2", "Lunch", false),
                PPFChipsFieldUiModel.PPFChipUIModel("3", "Dinner", false),
            ),
            null, null, "PG_MEAL_WEEKDAYS"
        ).apply { fieldName = "AVAILABLE_WEEKDAYS" }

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

        // This chip group gets no server key argument, unlike the other three. Its value is
        // identified only through fieldName FOOD_CHARGES.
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
        formStep.getSteps()?.filterNotNull()?.forEach { fieldType ->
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
    private fun buildConstantsField(
        field: PPFField,
        fieldType: FieldType,
        constants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {

        // Options come from the constants list keyed by the field type name. If no list has that
        // key, props is null and the method returns null, so the caller gets no field. An empty
        // list still builds a field with no options.
        val props = constants[fieldType.name]?.map {

            // A throwaway parent model is built only to reach the inner Option class. Its heading
            // and flags never reach the returned field.
            PPFOptionsFieldUiModel("", null, false, fieldType).Option(
                it.id,
                it.label,
                it.icon,
                it.min,
                it.max

            )

        }

        // Constants come in server order, so the covered icon goes on the first option and the
        // open icon on the second. getOrNull skips the icon when fewer options arrive, and any
        // extra options keep the icon value from the constant.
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

    private fun buildSuggestedUspField(field: PPFField, fieldType: FieldType, listingData: PpfResponse?, disabled: Boolean): FormFieldUiModel? {
        // Only fields whose type is SUGGESTED_USP_WORKFLOW build a dropdown. Any other type yields
        // null.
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


    private fun buildPropertyDescriptionField2(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return CountFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage,
            field.serverKey,
            AppUtils.helper.urlEncode(R.string.update_description_about),
            field.propertyDescriptionLayoutInfo?.minChar ?:30,
            field.propertyDescriptionLayoutInfo?.maxChar ?:5000,

        )
    }


    private suspend fun preFillOtherForms(
        config: PPFJsonConfig,
        listingData: PpfResponse,
        forms: ConcurrentHashMap<String, FormValue>?
    ) {
        // With no map to write into there is nothing to pre-fill, so the four steps are not built
        // at all.
        if (forms == null) return

        val helper = PpfStepFactory()

        // Each step is built with modifyListing false, so photo and video fields come out editable
        // here even when the listing already exists. All four steps share the listing category as
        // base.
        val basic = prepareFormFields(
            fields = config.fields,
            constants = config.constants,
            step = helper.createStep("BASIC_DETAIL"),
            propertySubFiled = null,
            listingData = listingData,
            modifyListing = false,
            base = listingData.listing?.listingCategory
        )

        val property = prepareFormFields(
            fields = config.fields,
            constants = config.constants,
            step = helper.createStep("PROPERTY_DETAIL"),
            propertySubFiled = null,
            listingData = listingData,
            modifyListing = false,
            base = listingData.listing?.listingCategory
        )

        val photos = prepareFormFields(
            fields = config.fields,
            constants = config.constants,
            step = helper.createStep("PHOTO_PRICING"),
            propertySubFiled = null,
            listingData = listingData,
            modifyListing = false,
            base = listingData.listing?.listingCategory
        )

        val amenities = prepareFormFields(
            fields = config.fields,
            constants = config.constants,
            step = helper.createStep("ADD_AMENITIES"),
            propertySubFiled = null,
            listingData = listingData,
            modifyListing = false,
            base = listingData.listing?.listingCategory
        )

        // The map keys match the step names passed to createStep, so a step's fields are stored
        // under its own name. Any entry already under these keys is replaced.
        forms["BASIC_DETAIL"] =
            FormValue("", "", basic)

        forms["PROPERTY_DETAIL"] =
            FormValue("", "", property)

        forms["PHOTO_PRICING"] =
            FormValue("", "", photos)

        forms["ADD_AMENITIES"] =
            FormValue("", "", amenities)
    }

    private fun buildWashroomSection(fieldType: FieldType): PPFChipGroupsUiModel.ChipItem {
        val publicWashroomChipList = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("1", "1"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("2", "2"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("3", "3"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("4", "4"))
        // The 4+ chip sits at index 4, between 4 and 5. The chip model is given 5 and "4+", which
        // appear to point at this chip and its label.
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("4+", "4+").apply {
            this.isAdditionalChip = true
        })
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("5", "5"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("6", "6"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("7", "7"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("8", "8"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("9", "9"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel("10", "10"))


        // The placeholder string is filled with the last chip's label, "10". Adding or removing
        // chips at the end changes that text. Input for the count is bounded from 1 to 99.
        val publicWashroomModel = ResettingChipsUiModel("", "", false, "", false, 1, fieldType,
            publicWashroomChipList, null, 5, "4+",
            ValriLix.instance!!.getString(R.string.select_no_of_public_washroom),
            ValriLix.instance!!.getString(R.string.more_than_public_washroom_placeholder, publicWashroomChipList.last().label),
            ValriLix.instance!!.getString(R.string.enter_no_of_public_washroom),
            ValriLix.instance!!.getString(R.string.done),
            1L, 99L)


        // This list mirrors the public washroom list, with the same chips, order and 4+ position.
        // Keep both in step when editing one.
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

        val groupAddition = ArrayList<PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading>()
        // Public is added before private, which fixes their display order. The heading texts
        // PUBLIC_WASHROOM and PRIVATE_WASHROOM tag each group, so they should not be changed
        // alone.
        groupAddition.add(PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading(publicWashroomModel, ValriLix.instance!!.getString(R.string.public_washroom)).apply {
            this.chipHeadingText = "PUBLIC_WASHROOM"
        })
        groupAddition.add(PPFChipGroupsUiModel.ChipGroupAdditionWitChipHeading(privateWashroomModel, ValriLix.instance!!.getString(R.string.private_washroom)).apply {
            this.chipHeadingText = "PRIVATE_WASHROOM"
        })

        return PPFChipGroupsUiModel.ChipGroupItem(ValriLix.instance!!.getString(R.string.washroom), "",
            ValriLix.instance!!.getString(R.string.select_available_washrooms), groupAddition).apply {
            // The WASHROOM category marks this chip item as the washroom block.
            category = "WASHROOM"
        }
    }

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
        if (field.infoAvailable) imagePickerUiModel.infoIcon = R.drawable.ic_photo_tips
        // The picker starts with the mapper's enabled flag, which is false unless changed
        // elsewhere in this class.
        imagePickerUiModel.ready = enabled

        // When modifying a listing the picker is read-only. It is ready only once photos are
        // loaded and defaultEnabled holds, which replaces the value set above.
        return if (modifyListing){
            imagePickerUiModel.readOnly = modifyListing
            imagePickerUiModel.ready = imagePickerUiModel.photosLoaded && defaultEnabled
            // Multi-select is on only while the listing's media screening state is
            // PHOTO_TO_VIDEO_UNDER_SCREENING. A missing listing or media gives false.
            imagePickerUiModel.multiSelect =  (listingData?.listing?.media?.infinityVideoScreening == "PHOTO_TO_VIDEO_UNDER_SCREENING")
            imagePickerUiModel
        } else{
            imagePickerUiModel
        }
    }

    private fun buildGroupField(
        field: PPFField,
        fieldType: FieldType,
        constants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {

        val children = mutableListOf<FormFieldUiModel>()

        // Only INPUT_BOX children and GROUP or GROUP_ADDITIONAL children are kept. Other types,
        // and builders that return null, are dropped. Each kept child takes its subFieldName as
        // its field name.
        field.children?.forEach { childField ->

            val childUiModel = when (childField.type) {
                "INPUT_BOX" -> {
                    buildInputBoxModel(childField, fieldType)?.apply {
                        fieldName = childField.subFieldName
                    }
                }
                "GROUP_ADDITIONAL", "GROUP" -> {
                    buildChildGroupField(childField, fieldType, constants, childField.subFieldName)?.apply {
                        fieldName = childField.subFieldName
                    }
                }

                else -> null
            }

            childUiModel?.let {
                children.add(it)
            }
        }

        // A group with no usable children, including one with a null children list, is not shown
        // at all.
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
        // Every video field shares this one config instance from the mapper.
        addVideoModel.videoValidationConfig = requestConfig
        // This message is set after construction, so it overrides the null passed above.
        addVideoModel.errorMessage = "Video url is not valid"
        return addVideoModel

    }
    private fun createAgreementDurationField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val placeHolder = AppUtils.helper.getStringRes(R.string.ppf_agreement_duration_placeholder)
        // Reads the first comma-separated token of the PREFERENCE selection in the BASIC_DETAIL
        // section. If that section, field or selection is absent, the result is null, and null
        // takes the non-"R" branch below.
        val propertyType = (dataLiveData.value?.value?.get("BASIC_DETAIL")?.fields?.get(
            FieldType.PREFERENCE.name
        )?.getSelectedValue()?.split(",")?.get(0))
        val pairList = ArrayList<Pair<String, String>>()
        // The !! throws when the server sent no agreement-duration layout info. Callers must only
        // route fields that carry it here.
        val maxMonth = field.ppfAgreementDurationLayoutInfo?.maxMonth!!
        // The range is inclusive, so maxMonth = 3 yields four entries: "0 month", "1 month", "2
        // months", "3 months". The pair key is the bare number as a string.
        for (i in 0..maxMonth) {
            // Only 0 and 1 take the singular label.
            if (i < 2)
                pairList.add(Pair(i.toString(), "$i month"))
            else
                pairList.add(Pair(i.toString(), "$i months"))
        }
        // Only an exact "R" keeps the server heading. Every other value, including null, gets the
        // fixed contract-duration heading.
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
    private suspend fun prepareAmenityField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        // This is suspend because loading the PPF data suspends. When that load yields null, the
        // dependent options are set to null rather than an empty list.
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
            // The plus drawable is passed through setSelectedCount as given.
            it.selectedCount = R.drawable.ic_plus_p500_vector
            it.dependentOptions = data?.amenityOptions
        }
    }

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
            it.placeHolder = "Based on Acme Realty estimation"
        }
    }
    private fun createAreaField(field: PPFField, fieldType: FieldType): FormFieldUiModel {

        val chipItems = ArrayList<AreaUnit>()
        // Units are built as AreaUnit(value, key) in the iteration order of areaUnitNames. That
        // order decides which unit becomes the default below.
        XidConstants.areaUnitNames.onEach {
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

        // The first unit is the default selection. This index throws if areaUnitNames is empty.
        areaField.selectedAreaUnit = chipItems[0]
        // Each area sub-field reads its bounds from areaLayoutInfo under a fixed key. The !! on
        // minValue and maxValue throws if that key or either bound is missing. So all four keys
        // (carpetArea, builtUpArea, superBuiltUpArea, plotArea) must be present even when only
        // some apply.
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
        
        // This must run after setPlotArea, because the listener attaches to the plotArea instance
        // just set. It also receives the whole areaField so it can act on sibling values.
        areaField.plotArea.setValueChangeListener(
            PlotAreaValueChangeListener(
                areaField
            )
        )
        return areaField
    }

    /**
     * Items are added in this order, and each carries a category tag that identifies it apart from
     * its label. The conference room, washroom and pantry items come from their own builders.
     */
    private fun buildAmenityItems(fieldType: FieldType): List<PPFChipGroupsUiModel.ChipItem> = ArrayList<PPFChipGroupsUiModel.ChipItem>().apply {
        add(buildConferenceRoomField(fieldType))
        add(buildWashroomSection(fieldType))
        add(PPFChipGroupsUiModel.SimpleChipItem("Reception Area", "Available", "Not available").apply { category = "RECEPTION" })
        add(buildPantryField(fieldType))
        add(PPFChipGroupsUiModel.SimpleChipItem("Furnishing", "Available", "Not available").apply { category = "FURNISHING" })
        add(PPFChipGroupsUiModel.SimpleChipItem("Central AC", "Available", "Not available").apply { category = "CENTRAL_AC" })
        // The shared pantry item gets its own copy of the unit list. Unlike the simple chips, it
        // carries an area input alongside the availability choice.
        add(PPFChipGroupsUiModel.AreaInputItem("Shared pantry", "Available", "Not available", ArrayList<AreaUnit>().apply {
            XidConstants.areaUnitNames.onEach {
                add(AreaUnit(it.value, it.key))
            }
        }, fieldType).apply { category = "SHARED_PANTRY" }.also { item ->
            item.selectedUnit = item.units[0]
            // The size input is fixed to 0..99999 with an empty server key and error message,
            // independent of any server layout info.
            item.areaInput = RangeFieldUiModel(null, null, false, fieldType, "", "Shared Party Size", "", 0.0, 99999.0)
        })
        add(PPFChipGroupsUiModel.SimpleChipItem("Oxygen duct", "Available", "Not available").apply { category = "OXYGEN_DUCT" })
        add(PPFChipGroupsUiModel.SimpleChipItem("UPS", "Available", "Not available").apply { category = "UPS" })
    }

    private fun createAmenitiesField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        val items = buildAmenityItems(fieldType)
        // The error message is passed as null here, unlike the other builders, which forward
        // field.errorMessage.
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

    private fun createBrokerageField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        // The first argument of each chip is the key value and the second is its label. The three
        // options are percentage of price, fixed amount and none.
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
        // Bounds come from brokerageChargesLayoutInfo["forFixedGroupValue"]. The !! throws if the
        // map, the key or either bound is missing.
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
        
        // This repeats the fixed-amount setup for the percentage option, under the
        // "forPercentageValue" key. The same !! rule applies: both bounds must be present or this
        // throws.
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


}
