package com.valrilix.app.ppf_revamp.uimappers

import android.content.Context
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.HiddenFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeInputUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.TextInputFieldUiModel
import java.util.concurrent.ConcurrentHashMap

object PPFFieldUiMapper {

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
            section.errorMessage,
            section.serverKey
        ).apply {
            // minValue and maxValue use !!, so the mapping throws if the layout info or its
            // "totalBeds" entry is missing. The input suggestion is taken from the "availableBeds"
            // entry, not "totalBeds".
            endField = RangeFieldUiModel(
                heading = "",
                subheading = null,
                isOptional = false,
                fieldType = fieldType,
                inputSuggestion = section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.errorMessage,
                placeholder = section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.placeholder,
                selectedValueRaw = "",
                minValue = section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.minValue!!,
                maxValue = section.capacityAndAvailabilityLayoutInfo?.get("totalBeds")?.maxValue!!,
                serverKey = "totalBeds"
            )
            // This fails the same way as the end field when the "availableBeds" entry or its
            // limits are missing.
            startField = RangeFieldUiModel(
                heading = "",
                subheading = null,
                isOptional = false,
                fieldType = fieldType,
                inputSuggestion = section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.errorMessage,
                placeholder = section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.placeholder,
                selectedValueRaw = "",
                minValue = section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.minValue!!,
                maxValue = section.capacityAndAvailabilityLayoutInfo?.get("availableBeds")?.maxValue!!,
                serverKey = "availableBeds"
            )
        }

    }

    /**
     * The builder reads strings from the application instance, so it needs ValriLix to be
     * initialized before it runs.
     */
    private fun buildConferenceRoomField(fieldType: FieldType):PPFChipGroupsUiModel.ChipGroupItem{

        val chips = arrayListOf<PPFChipsFieldUiModel.PPFChipUIModel>().apply {
            add(PPFChipsFieldUiModel.PPFChipUIModel("1", "1"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("2", "2"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("3", "3"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("4", "4"))
            // "4+" sits between "4" and "5" and is marked additionalChip. The chips after it are
            // listed in the same list, so chips.last() is "10".
            add(PPFChipsFieldUiModel.PPFChipUIModel("4+", "4+").apply { this.additionalChip = true })
            add(PPFChipsFieldUiModel.PPFChipUIModel("5", "5"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("6", "6"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("7", "7"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("8", "8"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("9", "9"))
            add(PPFChipsFieldUiModel.PPFChipUIModel("10", "10"))
        }

        val context: Context = ValriLix.getInstance()

        return PPFChipGroupsUiModel.ChipGroupItem(
            heading = context.getString(R.string.conference_room),
            subheading = null,
            errorMessage = context.getString(R.string.select_available_conference_room),
            additions = ArrayList<PPFChipGroupsUiModel.ChipGroupAddition>().apply {
                add(
                    PPFChipGroupsUiModel.ChipGroupAddition(
                        // "4+" opens a free input that accepts values from 1 to 99
                        ResettingChipsUiModel(
                            null,
                            null,
                            false,
                            null,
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
                        // This key and the groupKey below must stay equal so the addition is tied
                        // to its chip group.
                        chipHeadingText = "CONFERENCE_ROOM"
                    }
                )
            }
        ).apply {
            groupKey = "CONFERENCE_ROOM"
        }
    }

    private fun buildDateField(section: PPFField, fieldType: FieldType): FormFieldUiModel? {
        // This returns null when the section has no date layout info, so callers get no field
        // rather than an empty one.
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
     * Values are read from the BASIC_DETAIL, PROPERTY_DETAIL and PHOTO_PRICING forms. Missing
     * optional fields are skipped, but the required ones listed below throw.
     */
    private fun buildPropertySummary(
        formMap: ConcurrentHashMap<String, PPFFormUiModel>,
        summaryField: FieldType
    ): FormFieldUiModel {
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
        // field throws here. Index 3 holds the city, and the list must have at least five entries
        // because index 4 is read next.
        val city = (((formMap["PROPERTY_DETAIL"]?.fields?.get(
            FieldType.LOCATION.name
        )) as LocationUiModel2).addressFields[3] as LocationUiModel2.AddressField).value

        val locality =
            (((formMap["PROPERTY_DETAIL"]?.fields?.get(FieldType.LOCATION.name) as LocationUiModel2).addressFields[4]) as LocationUiModel2.AddressField).value

        var title = ""
        // A null posting type throws here. Only the first letter is checked, so "S…", "R…" and
        // "L…" become Sell, Rent and Lease, and anything else adds no verb.
        title += if (postingType!!.startsWith("S")) {
            "Sell "
        } else if (postingType.startsWith("R")) {
            "Rent "
        } else if (postingType.startsWith("L")) {
            "Lease "
        } else ""

        // A null property category throws. Only categories starting with "R" get the room count,
        // so a null bhk prints as "null BHK".
        if (propertyCategory!!.startsWith("R")) title += "$bhk BHK "
        // A property type missing from the map adds the text "null" to the title.
        title += AppConstants.PROPERTY_TYPE_PLURAL_NAMES[propertyType]

        // Area is added only for categories starting with "C", and only the first non-empty value
        // in the order plot, carpet, super built-up, built-up is used. The label after each value
        // differs from the field it comes from, for example plotArea prints as "super area".
        if (propertyCategory.startsWith("C")) {
            if (!plotArea.isNullOrEmpty()) {
                title += " (${plotArea} $areaUnit super area)"
            } else {
                if (!carpetArea.isNullOrEmpty()) {
                    title += " (${carpetArea} $areaUnit carpet area)"
                } else {
                    if (!superBuiltUpArea.isNullOrEmpty()) {
                        title += " (${superBuiltUpArea} $areaUnit builtup area)"
                    } else {
                        if (!builtUpArea.isNullOrEmpty()) {
                            title += " (${builtUpArea} $areaUnit super builtup area)"
                        }
                    }
                }
            }
        }

        if (price.orEmpty().isNotEmpty()) {
            // Posting types starting with "S" read "worth ₹price" and all others read "for
            // ₹price". For example, Sell, 2 BHK, price 5000000 gives "Sell 2 BHK … worth
            // ₹5000000".
            title += if (postingType.startsWith("S")) {
                " worth ₹$price"
            } else " for ₹$price"
        }

        // Locality comes before city, and both use the " at " prefix, so the title can read "at X
        // at Y".
        if (locality.orEmpty().isNotEmpty()) title += " at $locality"

        if (city.orEmpty().isNotEmpty()) title += " at $city"

        // The summary always ends with "...", even when no optional parts were added.
        title += "..."


        return HiddenFieldUiModel(
            heading = "It’s almost done!",
            subheading = "Add the missing details with our efficient process. Just a few steps and you are good to go.",
            fieldType = summaryField,
            summary = title
        )
    }

}
