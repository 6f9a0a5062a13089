package com.valrilix.app.ppf_revamp.uimappers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.helpers.PpfFormFieldMapper
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.ppf_revamp.model.uimodels.ChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.MultiChipUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFInfoFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ProgressTracker
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue
import java.util.concurrent.ConcurrentHashMap

@StabilityInferred(parameters = 0)
class PPFFieldUiMapper {

    private val dataLiveData: MutableLiveData<OneShotValue<ConcurrentHashMap<String, FormValue>?>?> =
        MutableLiveData<OneShotValue<ConcurrentHashMap<String, FormValue>?>?>()

    private fun resolveFormModels(
        formFieldMapper: PpfFormFieldMapper?,
        formValueMap: ConcurrentHashMap<String, FormValue>,
        ppfResponse: PpfResponse?
    ): Map<String?, FormFieldUiModel?> {
        val formFieldModels: MutableMap<String?, FormFieldUiModel?> = LinkedHashMap<String?, FormFieldUiModel?>()
        // Output order follows formFieldMapper.steps, because the LinkedHashMap keeps insertion
        // order. A field whose key matches no step is left out. If the mapper or its steps are
        // null, the result is an empty map.
        formFieldMapper?.steps?.forEach { fieldType ->
            formValueMap.values.forEach { formValue ->
                formValue.fields.forEach { field ->
                    if (fieldType.name == field.key) {
                        formFieldModels[field.key] = field.value
                        (field.value as FormFieldUiModel).resetUserSelection()
                        // Server state, including lock fields, is applied only when the action is
                        // DEEPLINK_FORM and a response is present. Otherwise the model keeps only
                        // its reset state.
                        ppfResponse?.takeIf { formFieldMapper.action == "DEEPLINK_FORM" }?.let { response ->
                            fieldType.setStateOfUiModel(
                                field.value as FormFieldUiModel,
                                response,
                                response.listing?.lockFields,
                                false
                            )
                        }
                    }
                }
            }
            // EDITPPF_CARD has no stored field; its summary is rebuilt from all form values on
            // every call.
            if (fieldType.name == FieldType.EDITPPF_CARD.name) {
                formFieldModels[fieldType.name] = buildPropertySummary(formValueMap, FieldType.EDITPPF_CARD)
            }
        }
        return formFieldModels
    }

    private fun buildCompletionBanner(progressTracker: ProgressTracker?): FormFieldUiModel {
        // The photo state is read from the last value posted to dataLiveData, not from a
        // parameter, so the banner reflects whatever was last published.
        val photoPricingMap = dataLiveData.value?.value?.get("PHOTO_PRICING")
        val photoField = photoPricingMap?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        return when {
            // Checks run in order: no images, then fewer than 4, then the completion state. With 2
            // images the second branch applies. With no ADD_PHOTO field at all, the completion
            // branch is used.
            photoField != null && photoField.images.isNullOrEmpty() -> {
                PPFInfoFieldUiModel(
                    "No pictures uploaded",
                    "Rank up your property",
                    R.color.I_warningSubtle,
                    "Add Photos Now",
                    progressTracker,
                    iconBackground = R.drawable.ic_warning_yellow_24px
                )
            }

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
                // A progress of 0 or null gives empty text, so no completion percentage is shown.
                val progressText = progressTracker?.progress2?.takeIf { it != 0 }
                    ?.let { ValriLix.getInstance().getString(R.string.ppf_completion_text, it) } ?: ""
                PPFInfoFieldUiModel(
                    progressText,
                    "Few more details would increase responses",
                    R.color.P050,
                    "",
                    progressTracker,
                    isComplete = true
                )
            }
        }
    }

    private fun buildFurnishingModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        // Chip server values are fixed codes in this order; the mapping between codes and labels
        // must not be reordered.
        val options = mutableListOf<PPFChipUIModel>().apply {
            add(PPFChipUIModel("2", "Un Furnished"))
            add(PPFChipUIModel("4", "Semi Furnished"))
            add(PPFChipUIModel("1", "Furnished"))
        }
        return FurnishFieldUiModel(
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            isMultiSelectionEnabled = false,
            maxChipInLine = 2,
            errorMessage = field.errorMessage,
            chips = options,
            key = "FURNISHING"
        )
    }

    private fun buildChipGroupModel(
        field: PPFField,
        fieldType: FieldType,
        constantMap: Map<String, List<PPFConstant>?>,
        optionKey: String?,
        initialValue: String?
    ): FormFieldUiModel? {
        val isOrientationVertical = field.ppfGroupFieldLayoutInfo?.isVerticalOrientation.isTrue()
        // The option key falls back to the field type name when it is null or empty.
        val key = optionKey.takeIf { !it.isNullOrEmpty() } ?: fieldType.name
        val uiModel: FormFieldUiModel? = if (isOrientationVertical) {
            MultiChipUiModel(
                heading = field.heading,
                subHeading = field.subheading,
                isOptional = field.isOptional,
                chipsPerLine = field.ppfGroupFieldLayoutInfo?.maxLine?.toInt() ?: 0,
                fieldType = fieldType,
                chips = constantMap[key]?.map {
                    PPFChipUIModel(it.id, it.label)
                },
                errorMessage = field.errorMessage,
                sectionName = field.csSectionName,
            ).apply {
                field.takeIf { it.infoAvailable == true }?.let {
                    setInfoIcon(R.drawable.ic_circle_question_mark)
                }

            }
        } else {
            val chips = constantMap[key]?.map {
                PPFChipUIModel(it.id, it.label, false, it.description)
            }.orEmpty().toMutableList()
            // Only GROUP and GROUP_ADDITIONAL types produce a model in the horizontal layout. Any
            // other type returns null, so the caller gets no field.
            val chipsModel = when (field.type) {
                "GROUP" -> {
                    PPFChipsFieldUiModel(
                        heading = field.heading,
                        subHeading = field.subheading,
                        isOptional = field.isOptional,
                        serverKey = field.serverKey,
                        isMultiSelectionEnabled = field.ppfGroupFieldLayoutInfo?.isMultiSelectable.isTrue(),
                        maxChipInLine = field.ppfGroupFieldLayoutInfo?.maxLine?.toInt() ?: 0,
                        fieldType = fieldType,
                        chips = chips,
                        chipLimit = field.ppfGroupFieldLayoutInfo?.maxAllowedSelection,
                        errorMessage = field.errorMessage,
                        sectionName = field.csSectionName
                    ).apply {
                        if (field.infoAvailable == true) {
                            setInfoIcon(R.drawable.ic_circle_question_mark)
                        }
                    }.also {
                        // The preselected chip is chosen by matching serverValue against
                        // initialValue. With no match, nothing is selected and no error is raised.
                        if (fieldType == FieldType.RES_COM && initialValue.isNullOrEmpty().not()) {
                            chips.find { it.serverValue == initialValue }?.isSelected = true
                        }
                        if (fieldType == FieldType.PREFERENCE) {
                            // PREFERENCE always starts with the "S" chip selected, if the server
                            // supplies that option.
                            chips.find { it.serverValue == "S" }?.isSelected = true
                        }
                        if (fieldType == FieldType.OWNER_RESPONSE_PREFERENCE) {
                            // Owner response preference starts with broker responses turned on,
                            // when that option exists.
                            chips.find{it.serverValue == "TURN_ON_BROKER_RESPONSE"}?.isSelected = true
                        }
                        if(fieldType == FieldType.PROPERTY_FACING || fieldType == FieldType.ROAD_WIDTH){
                            // Facing and road width are required only when the screen source is
                            // PROPERTY_DETAIL. This writes to the shared PPFField, so the value
                            // set by the last mapping stays on that field.
                            field.isOptional = FormValue.screenSource != "PROPERTY_DETAIL"
                        }

                        if (fieldType == FieldType.AUTHORITY_APPROVED) {
                            it.showOptionalNextLine = true
                        }
                    }
                }

                "GROUP_ADDITIONAL" -> {
                    val additionalLayoutInfo = field.ppfGroupAdditionalLayoutInfo
                    val label = additionalLayoutInfo?.thresholdLabel ?: ""
                    val chip = PPFChipUIModel(label, label).apply {
                        isAdditionalChip = true
                    }
                    // Default to 1 as to insert additional chip at 0th position, if threshold is not returned by the server
                    chips.add((additionalLayoutInfo?.threshold ?: 1) - 1, chip)

                    ResettingChipsUiModel(
                        heading = field.heading,
                        subHeading = field.subheading,
                        isOptional = field.isOptional,
                        serverKey = field.serverKey,
                        isMultiSelectionEnabled = field.ppfGroupFieldLayoutInfo?.isMultiSelectable.isTrue(),
                        maxChipInLine = field.ppfGroupFieldLayoutInfo?.maxLine?.toInt()?:0,
                        fieldType = fieldType,
                        chips = chips,
                        errorMessage = field.errorMessage,
                        threshold = additionalLayoutInfo?.threshold ?: -1,
                        thresholdLabel = label,
                        bottomSheetHeading = additionalLayoutInfo?.bottomSheetHeading ?: "",
                        bottomSheetMoreLabel = additionalLayoutInfo?.bottomSheetMoreLabel?: "",
                        bottomSheetPlaceholderText = additionalLayoutInfo?.bottomSheetPlaceholderText?:"",
                        bottomSheetButtonText = additionalLayoutInfo?.bottomSheetButtonText?:"",
                        minValue = additionalLayoutInfo?.minValue ?: 1L,
                        maxValue = additionalLayoutInfo?.maxValue ?: 99L,
                        sectionName = field.csSectionName,
                    ).apply {
                        if (field.infoAvailable == true) {
                            setInfoIcon(R.drawable.ic_circle_question_mark)
                        }
                    }
                }

                else -> null
            }

            // Listeners go only to chips that ended up in a model; when field.type is neither
            // GROUP nor GROUP_ADDITIONAL the chips are discarded. The GROUP_ADDITIONAL chip is
            // added before this loop, so it gets a listener too.
            chipsModel?.let { formFieldUiModel ->
                chips.forEach {
                    it.setOnSelectionChange(SelectionChangeListener(formFieldUiModel))
                }
            }
            chipsModel
        }

        return uiModel
    }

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

    private fun buildIndustryModel(
        field: PPFField,
        fieldType: FieldType,
        constantMap: Map<String, List<PPFConstant>?>
    ): FormFieldUiModel? {
        // With no constants for this field type, the method returns null and no industry field is
        // shown.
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
                // The attached range field supplies the "Select Industry Type" placeholder, with
                // bounds 0 to 100 and no server key of its own.
                it.setRangeField(
                    RangeFieldUiModel(
                        heading = null,
                        subHeading = null,
                        isOptional = false,
                        fieldType = fieldType,
                        error = "",
                        placeholder = "Select Industry Type",
                        serverKey = "",
                        minValue = 0.0,
                        maxValue = 100.0
                    )
                )
                it.setInfoIcon(R.drawable.ic_circle_question_mark)
            }
        }
        return null
    }

    private fun buildInputBoxModel(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return RangeFieldUiModel(
            heading = field.heading,
            subHeading = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            error = field.errorMessage,
            placeholder = field.ppfInputBoxFieldLayoutInfo?.placeholder,
            serverKey = field.serverKey,
            minValue = field.ppfInputBoxFieldLayoutInfo?.minValue!!,
            maxValue = field.ppfInputBoxFieldLayoutInfo!!.maxValue
        ).also {
            // Yearly rent increase is forced to enabled; every other field keeps the model's
            // default.
            if (fieldType == FieldType.YEARLY_INCREASE_RENT)
                it.isEnabled = true
        }
    }

    // Keeps the chip group's validity in step with its chip selection.
    private class SelectionChangeListener(private val formFieldModel: PPFChipsFieldUiModel) : OnSelectionChangeListener {
        override fun onSelectionChanged(isSelected: Boolean) {
            if (isSelected) {
                formFieldModel.markValid()
            } else if (formFieldModel.chips.orEmpty().all { chip -> !chip.isSelected }) {
                formFieldModel.markInvalid()
            } else {
                formFieldModel.markValid()
            }
        }
    }

}
