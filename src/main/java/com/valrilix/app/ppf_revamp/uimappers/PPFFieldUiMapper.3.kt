package com.valrilix.app.ppf_revamp.uimappers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.model.PossessionTimeValue
import com.valrilix.app.ppf_revamp.model.uimodels.AreaUnitFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CloseableBannerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.CompositeFieldGroup
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.MessageBannerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSelectableChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PropertyDescriptionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentTenureFieldUiModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AssetFileUtils
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.ArrayList
import java.util.Calendar

class PPFFieldUiMapper {


    private fun buildOfficeSetupField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        // This group holds four numeric ranges keyed by server name: cabins, meeting rooms,
        // minimum seats and maximum seats.
        val model = CompositeFieldGroup(
            title = ppfField.getHeading(),
            subtitle = ppfField.getSubheading(),
            isOptional = ppfField.isOptional(),
            fieldType = fieldTypePPF,
            errorMessage = ppfField.getErrorMessage(),
            serverKey = ppfField.getServerKey()
        )

        // The info icon is shown only when the server reports that info is available.
        if (ppfField.getInfoAvailable()) {
            model.setInfoIcon(R.drawable.ic_circle_question_mark)
        }

        // Each sub-field starts empty and uses its own key in place of the parent's server key, so
        // its value is sent under that key.
        model.setFirstField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = false,
                fieldType = fieldTypePPF,
                errorMessage = ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.errorMessage,
                hint = ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.placeholder,
                parsedValue = "",
                min = ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.minValue!!,
                max = ppfField.officeSetupLayoutInfo?.get("noOfCabin")?.maxValue!!,
                serverKey = "noOfCabin"
            ))

        model.setSecondField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = false,
                fieldType = fieldTypePPF,
                errorMessage = ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.errorMessage,
                hint = ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.placeholder,
                parsedValue = "",
                min = ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.minValue!!,
                max = ppfField.officeSetupLayoutInfo?.get("noOfMeetingRoom")?.maxValue!!,
                serverKey = "noOfMeetingRoom"
            ))

        model.setThirdField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = false,
                fieldType = fieldTypePPF,
                errorMessage = ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.errorMessage,
                hint = ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.placeholder,
                parsedValue = "",
                min = ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.minValue!!,
                max = ppfField.officeSetupLayoutInfo?.get("noOfMinSeat")?.maxValue!!,
                serverKey = "noOfMinSeat"
            ))


        // The fourth range is the only one of the four marked optional and not mandatory, so a
        // form can be completed with it left blank.
        model.setFourthField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = true,
                fieldType = fieldTypePPF,
                errorMessage = ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.errorMessage,
                hint = ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.placeholder,
                parsedValue = "",
                min = ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.minValue!!,
                max = ppfField.officeSetupLayoutInfo?.get("noOfMaxSeat")?.maxValue!!,
                serverKey = "noOfMaxSeat",
                isMandatory = false
            ))

        return model
    }

    private fun buildPantryField(fieldTypePPF: FieldType): PPFChipGroupsUiModel.ChipItem {
        val chips = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()

        chips.add(PPFChipsFieldUiModel.PPFChipUIModel("1", "Private"))
        chips.add(PPFChipsFieldUiModel.PPFChipUIModel("2", "Shared"))

        val chipFieldUiModel = PPFChipsFieldUiModel(
            null, null, false, null, false, 1, fieldTypePPF, chips, null, null
        )

        val units = ArrayList<AreaUnit>()

        // Each map entry becomes an AreaUnit with its name first and its key second, which is the
        // reverse of the map's key-then-value order.
        for (entry in XidConstants.getAreaUnitNames().entries) {

            val id = entry.key
            val unit = entry.value
            units.add(AreaUnit(unit, id))
        }

        // The pantry size accepts 0 to 9999 and may be left empty.
        val rangeFieldUiModel = RangeFieldUiModel(
            title = null,
            subtitle = null,
            isOptional = true,
            fieldType = fieldTypePPF,
            errorMessage = "",
            hint = "Pantry size(optional)",
            parsedValue = "",
            min = 0.0,
            max = 9999.0,
        )

        val chipGroups = ArrayList<PPFChipGroupsUiModel.ChipGroupWithAreaInputBox>()
        val firstChipGroup = PPFChipGroupsUiModel.ChipGroupWithAreaInputBox(
            chipField = chipFieldUiModel,
            areaInput = rangeFieldUiModel
        )

        firstChipGroup.units = units
        // units[0] throws IndexOutOfBoundsException if XidConstants.getAreaUnitNames() returns an
        // empty map. The default unit is whichever entry the map iterates first.
        firstChipGroup.selectedUnit = units[0]

        chipGroups.add(firstChipGroup)

        // The toggle wraps a single chip group. That group holds the Private/Shared choice and the
        // optional pantry size input.
        val finalChip: PPFChipGroupsUiModel.ChipItem = PPFChipGroupsUiModel.ToggleChipItem(
            title = "Pantry",
            positiveText = "Available",
            negativeText = "Not Available",
            items = chipGroups
        )

        // The category string tags this toggle item so its selection can be grouped under
        // "PANTRY".
        finalChip.category = "PANTRY"

        return finalChip
    }

    private fun buildParkingField(
        ppfField: PPFField,
        fieldTypePPF: FieldType,
        indexToQuestionMap: Map<String, List<PPFConstant>>?
    ): FormFieldUiModel {
        // "Y" and "N" are the values kept for the two parking chips. The labels are display text
        // only.
        val parkingOptions = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()
        parkingOptions.add(PPFChipsFieldUiModel.PPFChipUIModel("Y", "Available"))
        parkingOptions.add(PPFChipsFieldUiModel.PPFChipUIModel("N", "Not - Available"))

        // This is single selection, so at most one of Available / Not - Available is chosen.
        val model = PPFSelectableChipsUiModel(
            title = ppfField.getHeading(),
            subtitle = ppfField.getSubheading(),
            isOptional = ppfField.isOptional(),
            fieldType = fieldTypePPF,
            options = parkingOptions,
            multiSelect = false,
            selectionLimit = 1,
            errorMessage = ppfField.getErrorMessage(),
            indexToQuestionMap = null
        )

        // The parking count input is optional and has no server key set here.
        model.setAreaInput2(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = true,
                fieldType = fieldTypePPF,
                errorMessage = ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.errorMessage,
                hint = ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.placeholder,
                parsedValue = "",
                min = ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.minValue!!,
                max = ppfField.parkingTypeLayoutInfo?.get("noOfParking")?.maxValue!!
            )
        )

        return model
    }

    private fun buildPlotAreaField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val units = ArrayList<AreaUnit>()

        for (entry in XidConstants.getAreaUnitNames().entries) {

            val id = entry.key
            val unit = entry.value
            units.add(AreaUnit(unit, id))
        }
        val model = AreaUnitFieldUiModel(
            title = ppfField.getHeading(),
            subtitle = ppfField.getSubheading(),
            isOptional = ppfField.isOptional(),
            fieldType = fieldTypePPF,
            errorMessage = ppfField.getErrorMessage(),
            serverKey = ppfField.getServerKey(),
            units = units,
        )

        if (ppfField.getInfoAvailable()) {
            model.setInfoIcon(R.drawable.ic_circle_question_mark)
        }

        // As in the pantry field, this relies on at least one area unit, and the default follows
        // the map's iteration order.
        model.setSelectedUnit(units[0])

        model.setSelection(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = false,
                fieldType = fieldTypePPF,
                errorMessage = ppfField.plotAreaLayoutInfo?.get("plotArea")?.errorMessage,
                hint = ppfField.plotAreaLayoutInfo?.get("plotArea")?.placeholder,
                parsedValue = "",
                min = ppfField.plotAreaLayoutInfo?.get("plotArea")?.minValue!!,
                max = ppfField.plotAreaLayoutInfo?.get("plotArea")?.maxValue!!,
                serverKey = "plotArea",
                isAreaUnit = true
            ))
        return model
    }


    private fun buildLeasedOutBanner(): FormFieldUiModel {
        return MessageBannerUiModel(
            "You can let buyers know if your property is already leased out / rented. Update Now !",
            null,
            FieldType.PLOTS_LANDS_MISSING_BANNER,
            null
        )
    }

    private fun buildPossessionTimeField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val years = ArrayList<PossessionTimeValue>()
        val months = ArrayList<PossessionTimeValue>()

        // The year list is built from the device clock each time the field is built, so the
        // offered years move forward with the current date.
        val now = Calendar.getInstance()
        val currentYear = now[Calendar.YEAR]

        // The month-offset entries go first and share the year list with the real years. Their
        // values 3 and 6 can never match a year value, because every added year is greater than
        // the current year.
        years.add(PossessionTimeValue(3, "Within 3 months"))
        years.add(PossessionTimeValue(6, "Within 6 months"))

        // maxYear is required: a missing ppfPossessionTimeLayoutInfo or maxYear throws here. With
        // maxYear of 0 or less the range is empty and only the two "Within" entries remain.
        for (i in 1..ppfField.ppfPossessionTimeLayoutInfo?.maxYear!!) {
            // Years start one past the current year. In 2030 with maxYear 3, this adds "By 2031",
            // "By 2032" and "By 2033".
            val year = currentYear + i

            years.add(PossessionTimeValue(year, "By $year"))
        }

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

        return DatePickerUiModel(
            title = ppfField.getHeading(),
            subtitle = ppfField.getSubheading(),
            isOptional = ppfField.isOptional(),
            fieldType = fieldTypePPF,
            errorMessage = ppfField.getErrorMessage(),
            serverKey = ppfField.getServerKey(),
            years = years,
            months = months
        )
    }


    private fun buildPreLeaseBanner(): FormFieldUiModel {
        // The closeable banner is fixed content. It takes nothing from the server field and uses
        // the PRE_LEASE_BANNER type.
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

    private fun buildLeaseRentField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {
        val model = RentTenureFieldUiModel(
            title = ppfField.getHeading(),
            subtitle = ppfField.getSubheading(),
            isOptional = ppfField.isOptional(),
            fieldType = fieldTypePPF,
            errorMessage = ppfField.getErrorMessage()
        )

        // Unlike the other builders, this one adds the info icon without checking
        // getInfoAvailable.
        model.setInfoIcon(R.drawable.ic_circle_question_mark)

        model.setCurrentRentField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = false,
                fieldType = fieldTypePPF,
                errorMessage = "Please specify the current rent per month",
                hint = ValriLix.getInstance().getString(R.string.current_rent_per_month),
                parsedValue = null,
                min = 0.0,
                max = 1_000_000_000.0,
                serverKey = "CURRENT_MONTHLY_RENT",
                isAreaUnit = false,
                isMandatory = true,
                isPriceField = true
            ).apply {
                setExampleText("Example - 90,000")
            }
        )

        model.setTenureField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = false,
                fieldType = fieldTypePPF,
                errorMessage = "Please specify the lease tenure in years",
                hint = "Lease tenure in years",
                parsedValue = null,
                min = 1.0,
                max = 99.0,
                serverKey = "LEASE_TENURE",
                isAreaUnit = false,
                isMandatory = true,
                isPriceField = false
            ).apply {
                setExampleText("Example - 2 yrs")
            }
        )

        model.setExtraField(
            RangeFieldUiModel(
                title = null,
                subtitle = null,
                isOptional = true,
                fieldType = fieldTypePPF,
                errorMessage = null,
                hint = "Annual rent increase in % (optional)",
                parsedValue = null,
                min = 0.0,
                max = 99.0,
                serverKey = "ANNUAL_RENT_INCREASE",
                isAreaUnit = false,
                isMandatory = false,
                isPriceField = false
            ).apply {
                setExampleText("Example - 10%")
            }
        )

        // The business types come from a bundled asset parsed as a JSON array of strings, for
        // example ["Bank","Retail"]. Each Gson call creates a new parser.
        val json = AssetFileUtils.loadJsonFromAsset("pre_leased_to.json")

        // An anonymous TypeToken subclass keeps the generic List<String?> type at runtime, so Gson
        // can parse the JSON into that list type.
        val listType = object :
            TypeToken<List<String?>>() {}.type

        // Gson may return null for empty JSON input. Elements are typed nullable, so a JSON null
        // inside the array is kept.
        val items: List<String?> = Gson().fromJson(json, listType)
        model.setItems(items)

        model.setText("Leased to - Business type (optional)")

        return model
    }

    private fun buildPropertyDescriptionField(
        ppfField: PPFField,
        fieldTypePPF: FieldType
    ): FormFieldUiModel {

        val hint = AppUtils.urlEncode(R.string.show_property_description_placeholder)

        // The hint and the character limits are passed by position after the named arguments, so
        // their order must match the constructor.
        val model = PropertyDescriptionUiModel(
            title = ppfField.getHeading(),
            subtitle = ppfField.getSubheading(),
            isOptional = ppfField.isOptional(),
            fieldType = fieldTypePPF,
            errorMessage = ppfField.getErrorMessage(),
            serverKey = ppfField.getServerKey(),
            hint,
            ppfField.propertyDescriptionLayoutInfo?.minChar ?: 30,
            ppfField.propertyDescriptionLayoutInfo?.maxChar ?: 5000,
        )

        if (ppfField.getInfoAvailable()) {
            model.setInfoIcon(R.drawable.ic_circle_question_mark)
        }

        return model
    }
}
