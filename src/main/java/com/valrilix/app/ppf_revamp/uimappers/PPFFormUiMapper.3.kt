package com.valrilix.app.ppf_revamp.uimappers

import androidx.lifecycle.MutableLiveData
import com.valrilix.app.R
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.AmountChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.InputFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SelectableChipsFieldUiModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.concurrent.ConcurrentHashMap

class PPFFormUiMapper {

    private var enabled = false
    private val dataLiveData = MutableLiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>>()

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
                field.errorMessage,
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
                field.errorMessage,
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
            it.setSelectedCount(R.drawable.ic_plus_p500_vector)
            it.setDependentOptions(data?.amenityOptions)
        }
    }

    private fun createInputBoxField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        return InputFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            fieldType,
            field.errorMessage,
            field.ppfInputBoxFieldLayoutInfo?.placeholder,
            field.serverKey,
            field.ppfInputBoxFieldLayoutInfo.minValue,
            field.ppfInputBoxFieldLayoutInfo.maxValue
        ).also {
            it.setInfoIcon(R.drawable.ic_circle_question_mark)
            it.setPlaceholder("Based on Acme Realty estimation")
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
            areaField.setInfoIcon(R.drawable.ic_circle_question_mark)

        // The first unit is the default selection. This index throws if areaUnitNames is empty.
        areaField.setSelectedAreaUnit(chipItems[0])
        // Each area sub-field reads its bounds from areaLayoutInfo under a fixed key. The !! on
        // minValue and maxValue throws if that key or either bound is missing. So all four keys
        // (carpetArea, builtUpArea, superBuiltUpArea, plotArea) must be present even when only
        // some apply.
        areaField.setCarpetArea(
            RangeFieldUiModel(
                heading = null,
                subheading = null,
                isOptional = false,
                fieldType = FieldType.AREA,
                errorMessage = field.areaLayoutInfo?.get("carpetArea")?.errorMessage,
                placeholder = field.areaLayoutInfo.get("carpetArea")?.placeholder,
                serverKey = "",
                minValue = field.areaLayoutInfo.get("carpetArea")?.minValue!!,
                maxValue = field.areaLayoutInfo.get("carpetArea")?.maxValue!!,
                areaType = "carpetArea",
                allowDecimal = true,
                allowNegative = false,
                showKeyboard = true
            )
        )
        areaField.setBuiltUpArea(
            RangeFieldUiModel(
                heading = null,
                subheading = null,
                isOptional = false,
                fieldType = FieldType.AREA,
                errorMessage = field.areaLayoutInfo.get("builtUpArea")?.errorMessage,
                placeholder = field.areaLayoutInfo.get("builtUpArea")?.placeholder,
                serverKey = "",
                minValue = field.areaLayoutInfo.get("builtUpArea")?.minValue!!,
                maxValue = field.areaLayoutInfo.get("builtUpArea")?.maxValue!!,
                areaType = "builtUpArea",
                allowDecimal = true,
                showKeyboard = true,
                allowNegative = false
            )
        )
        areaField.setSuperBuiltUpArea(
            RangeFieldUiModel(
                heading = null,
                subheading = null,
                isOptional = false,
                fieldType = FieldType.AREA,
                errorMessage = field.areaLayoutInfo.get("superBuiltUpArea")?.errorMessage,
                placeholder = field.areaLayoutInfo.get("superBuiltUpArea")?.placeholder,
                serverKey = "",
                minValue = field.areaLayoutInfo.get("superBuiltUpArea")?.minValue!!,
                maxValue = field.areaLayoutInfo.get("superBuiltUpArea")?.maxValue!!,
                areaType = "superBuiltUpArea",
                allowDecimal = true,
                allowNegative = false,
                showKeyboard = true
            )
        )
        areaField.setPlotArea(
            RangeFieldUiModel(
                heading = null,
                subheading = null,
                isOptional = false,
                fieldType = FieldType.AREA,
                errorMessage = field.areaLayoutInfo.get("plotArea")?.errorMessage,
                placeholder = field.areaLayoutInfo.get("plotArea")?.placeholder,
                serverKey = "",
                minValue = field.areaLayoutInfo.get("plotArea")?.minValue!!,
                maxValue = field.areaLayoutInfo.get("plotArea")?.maxValue!!,
                areaType = "plotArea",
                allowDecimal = true,
                allowNegative = false,
                showKeyboard = true
            )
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
            item.setSelectedUnit(item.areaUnits[0])
            // The size input is fixed to 0..99999 with an empty server key and error message,
            // independent of any server layout info.
            item.setAreaInput(RangeFieldUiModel(heading = null, subheading = null, isOptional = false, fieldType = fieldType, errorMessage = "", placeholder = "Shared Party Size", serverKey = "", minValue = 0.0, maxValue = 99999.0))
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
            null,
            items
        )
            .also {
                if (field.infoAvailable)
                    it.setInfoIcon(R.drawable.ic_circle_question_mark)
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
            errorMessage = field.errorMessage ,
        )
        // Bounds come from brokerageChargesLayoutInfo["forFixedGroupValue"]. The !! throws if the
        // map, the key or either bound is missing.
        amountChipsUiModel.setFixedAmountField(
            RangeFieldUiModel(
                heading = null,
                subheading = null,
                isOptional = false,
                fieldType = fieldType,
                errorMessage = field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.errorMessage,
                placeholder = field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.placeholder,
                serverKey = "",
                minValue = field.brokerageChargesLayoutInfo?.get("forFixedGroupValue")?.minValue!!,
                maxValue = field.brokerageChargesLayoutInfo.get("forFixedGroupValue")?.maxValue!!,

                )
        )
        // This repeats the fixed-amount setup for the percentage option, under the
        // "forPercentageValue" key. The same !! rule applies: both bounds must be present or this
        // throws.
        amountChipsUiModel.setPercentageField(
            RangeFieldUiModel(
                heading = null,
                subheading = null,
                isOptional = false,
                fieldType = fieldType,
                errorMessage = field.brokerageChargesLayoutInfo.get("forPercentageValue")?.errorMessage,
                placeholder = field.brokerageChargesLayoutInfo.get("forPercentageValue")?.placeholder,
                serverKey = "",
                minValue = field.brokerageChargesLayoutInfo.get("forPercentageValue")?.minValue!!,
                maxValue = field.brokerageChargesLayoutInfo.get("forPercentageValue")?.maxValue!!
            )
        )

        return amountChipsUiModel
    }


}
