package com.valrilix.app.ppf_revamp.uimappers

import com.valrilix.app.R
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.model.PPFJsonConfig
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.helpers.PpfStepFactory
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.DropdownFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFOptionsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.utils.AppUtils
import java.util.concurrent.ConcurrentHashMap

class PPFFormUiMapper {

    private var enabled: Boolean = false
    private var defaultEnabled: Boolean = true
    private var requestConfig =  VideoValidationConfig()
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
            PPFOptionsFieldUiModel(heading = "", isOptional = false, fieldType = fieldType).Option(
                id = it.id,
                label = it.label,
                value = it.icon,
                min = it.min,
                max = it.max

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
                heading = field.heading,
                subHeading = field.subheading,
                isOptional = field.isOptional,
                fieldType = fieldType,
                errorMessage = field.errorMessage,
                options = props,
                sectionId = field.csSectionName
            )
        }
    }

    private fun buildSuggestedUspField(field: PPFField, fieldType: FieldType, listingData: PpfResponse?, disabled: Boolean): FormFieldUiModel? {
        // Only fields whose type is SUGGESTED_USP_WORKFLOW build a dropdown. Any other type yields
        // null.
        return if (field.type == "SUGGESTED_USP_WORKFLOW") {
            DropdownFieldUiModel(
                heading = field.heading,
                subHeading = field.subheading,
                isOptional = field.isOptional,
                fieldType = fieldType,
                errorMessage = field.errorMessage,
                hint = field.ppfInputBoxFieldLayoutInfo?.placeholder ?: "",
                preValue = "",
                enableValue = if(disabled) listingData?.listing?.specification?.topUsp.isTrue() else false
            )
        } else null
    }


    private fun buildPropertyDescriptionField2(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return CountFieldUiModel(
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            errorMessage = field.errorMessage,
            serverKey = field.serverKey,
            hint = AppUtils.helper.urlEncode(R.string.update_description_about),
            min = field.propertyDescriptionLayoutInfo?.minChar ?:30,
            max = field.propertyDescriptionLayoutInfo?.maxChar ?:5000,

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
            FormValue(value = "", message = "", formFields = basic)

        forms["PROPERTY_DETAIL"] =
            FormValue(value = "", message = "", formFields = property)

        forms["PHOTO_PRICING"] =
            FormValue(value = "", message = "", formFields = photos)

        forms["ADD_AMENITIES"] =
            FormValue(value = "", message = "", formFields = amenities)
    }

    private fun buildWashroomSection(fieldType: FieldType): PPFChipGroupsUiModel.ChipItem {
        val publicWashroomChipList = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "1", "1"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "2", "2"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "3", "3"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "4", "4"))
        // The 4+ chip sits at index 4, between 4 and 5. The chip model is given 5 and "4+", which
        // appear to point at this chip and its label.
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "4+", "4+").apply {
            this.additionalChip = true
        })
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "5", "5"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "6", "6"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "7", "7"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "8", "8"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "9", "9"))
        publicWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "10", "10"))


        // The placeholder string is filled with the last chip's label, "10". Adding or removing
        // chips at the end changes that text. Input for the count is bounded from 1 to 99.
        val publicWashroomModel = ResettingChipsUiModel(null, null, false, null, false, 1, fieldType,
            publicWashroomChipList, null, 5, "4+",
            ValriLix.instance!!.getString(R.string.select_no_of_public_washroom),
            ValriLix.instance!!.getString(R.string.more_than_public_washroom_placeholder, publicWashroomChipList.last().label),
            ValriLix.instance!!.getString(R.string.enter_no_of_public_washroom),
            ValriLix.instance!!.getString(R.string.done),
            1L, 99L)


        // This list mirrors the public washroom list, with the same chips, order and 4+ position.
        // Keep both in step when editing one.
        val privateWashroomChipList = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "1", label = "1"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "2", label = "2"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "3", label = "3"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "4", label = "4"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "4+", label = "4+").apply {
            this.additionalChip = true
        })
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "5", label = "5"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "6", label = "6"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "7", label = "7"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "8", label = "8"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "9", label = "9"))
        privateWashroomChipList.add(PPFChipsFieldUiModel.PPFChipUIModel(value = "10", label = "10"))


        val privateWashroomModel = ResettingChipsUiModel(null, null, false, null, false, 1, fieldType,
            privateWashroomChipList, null, 5, "4+",
            ValriLix.instance!!.getString(R.string.select_no_of_private_washroom),
            ValriLix.instance!!.getString(R.string.more_than_private_washroom_placeholder, privateWashroomChipList.last().label),
            ValriLix.instance!!.getString(R.string.enter_no_of_private_washroom),
            ValriLix.instance!!.getString(R.string.done),
            1L, 99L)

        val groupAddition = ArrayList<PPFChipGroupsUiModel.ChipGroupAddition>()
        // Public is added before private, which fixes their display order. The heading texts
        // PUBLIC_WASHROOM and PRIVATE_WASHROOM tag each group, so they should not be changed
        // alone.
        groupAddition.add(PPFChipGroupsUiModel.ChipGroupAddition(publicWashroomModel, ValriLix.instance!!.getString(R.string.public_washroom)).apply {
            this.chipHeadingText = "PUBLIC_WASHROOM"
        })
        groupAddition.add(PPFChipGroupsUiModel.ChipGroupAddition(privateWashroomModel, ValriLix.instance!!.getString(R.string.private_washroom)).apply {
            this.chipHeadingText = "PRIVATE_WASHROOM"
        })

        return PPFChipGroupsUiModel.ChipGroupItem(label = ValriLix.instance!!.getString(R.string.washroom), heading = null,
            subTitleText = ValriLix.instance!!.getString(R.string.select_available_washrooms), groups = groupAddition).apply {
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
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            errorMessage = null,
            preValue = ""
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
}
