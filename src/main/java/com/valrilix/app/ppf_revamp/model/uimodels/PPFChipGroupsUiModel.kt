/*
 * Models one form field built from chip sections, where a section may carry nested chip groups, an
 * area input with units, or chip groups paired with area boxes. Other code sets the shared state:
 * the selected, category and unit fields on each item, and the mutable items list. validate walks
 * items and collects the category of every selected section whose nested input is empty or whose
 * converted area exceeds its maximum. resetUserSelection clears those selections and puts each
 * unit back to the first one in its list.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import androidx.annotation.DrawableRes
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.xid_revamp.xidutils.XidHelper

/**
 * The sections list from the constructor is stored, but validate, isPartiallyFilled and
 * resetUserSelection all iterate the separate mutable items list instead.
 */
class PPFChipGroupsUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    val sections: List<ChipItem>
) : FormFieldUiModel(fieldName, label, optional, fieldType, hint) {

    /**
     * Base for every section; category is the key that validate reports when the section is
     * incomplete, and among the subclasses here only SimpleChipItem passes required as false.
     */
    open class ChipItem(val label: String, val hint: String, val description: String?, val required: Boolean) {
        var category: String? = null
        var selected: Boolean = false
        /**
         * Starts true and can only be changed from inside ChipItem.
         */
        var visible: Boolean = true
            private set

        /**
         * Chips enable
         */
        var enabled: Boolean = false
    }

    /**
     * Plain chip with no nested input, so validate never flags it.
     */
    class SimpleChipItem(label: String, hint: String, description: String?) :
        ChipItem(label, hint, description, false)

    /**
     * One field can have N number of groups embedded with in it
     */
    class ChipGroupItem(
        label: String,
        hint: String,
        description: String?,
        val additions: List<ChipGroupAdditionWitChipHeading>
    ) : ChipItem(label, hint, description, true) {
        var selectedAddition: ChipGroupAdditionWitChipHeading? = null
    }

    class AreaInputItem(
        label: String,
        hint: String,
        description: String?,
        val units: List<AreaUnit>,
        val unitsConfig: FieldType
    ) : ChipItem(label, hint, description, true) {
        /**
         * Reset sets this to the first entry of units, so units must not be empty when reset runs.
         */
        var selectedUnit: AreaUnit? = null
        /**
         * If this stays null on a selected item, validate treats the value as empty and
         * non-optional, so the category is flagged.
         */
        var areaInput: RangeFieldUiModel? = null
    }

    /**
     * Chip group with an optional heading and heading icon
     */
    data class ChipGroupAdditionWitChipHeading(
        val group: ResettingChipsUiModel,
        val chipHeading: String? = null,
        @DrawableRes val chipHeadingLeftDrawable: Int = -1
    ) {
        /**
         * Declared in the body, so copy, equals and hashCode ignore it.
         */
        var chipHeadingText: String? = null
    }


    class AreaChipGroupItem(
        label: String,
        hint: String,
        description: String?,
        val areaGroups: List<ChipGroupWithAreaInputBox>
    ) : ChipItem(label, hint, description, true)

    /**
     * Chip group paired with an area input box, with an optional heading and heading icon
     */
    data class ChipGroupWithAreaInputBox(
        val chipFieldUiModel: PPFChipsFieldUiModel,
        val areaInputBox: RangeFieldUiModel,
        val chipHeading: String? = null,
        @DrawableRes val chipHeadingLeftDrawable: Int = -1
    ) {
        /**
         * Like chipHeadingText, these sit outside the primary constructor and are ignored by copy
         * and equals; reset needs units to be set and non-empty.
         */
        var selectedUnit: AreaUnit? = null
        var units: List<AreaUnit>? = null
    }

    var selectedChip: ChipItem? = null

    /**
     * When null, validate reports no categories and isPartiallyFilled returns false.
     */
    var items: List<ChipItem>? = null

    /**
     * Always returns null, whatever the key.
     */
    override fun getSelectedValue(key: String?): String? {
        return null
    }

    override fun validate(
        formUiModels: Map<String, PPFFormUiModel>?,
        isFinalCheck: Boolean
    ): PPFValidationData {
        // One entry is added per failing check, so the same category can appear more than once.
        val invalidCategories = ArrayList<String>()
        var show: Boolean
        // Visibility comes from the field type, checked against a fresh form state built from all
        // form values and this field's name.
        with(PpfFormState()) {
            fieldValues = formUiModels
            label = fieldName
            show = fieldType.shouldShow(this)
        }

        items?.forEach { chipItem ->
            when (chipItem) {
                is ChipGroupItem -> {
                    // A selected WASHROOM section is valid if at least one addition group has a
                    // value; with two additions, one filled and one empty, nothing is added.
                    if (chipItem.category == "WASHROOM") {
                        if (chipItem.selected) {
                            val isAllValuesEmpty = chipItem.additions.all { addition ->
                                addition.group.getSelectedValue().isNullOrEmpty()
                            }

                            if (isAllValuesEmpty) {
                                chipItem.category?.let { invalidCategories.add(it) }
                            }
                        }
                    } else {
                        // Other selected sections need every addition filled; with two additions
                        // both empty, the category is added twice.
                        chipItem.additions.forEach { addition ->
                            if (chipItem.selected) {
                                if (addition.group.getSelectedValue().isNullOrEmpty()) {
                                    chipItem.category?.let { invalidCategories.add(it) }
                                }
                            }
                        }
                    }
                }

                is AreaChipGroupItem -> {
                    chipItem.areaGroups.forEach { group ->
                        group.areaInputBox.errorMessage = null
                        if (chipItem.selected) {
                            val selectedValue = group.chipFieldUiModel.getSelectedValue()
                            if (selectedValue.isNullOrEmpty()) {
                                chipItem.category?.let { invalidCategories.add(it) }
                            } else {
                                val selectedAreaUnit = group.selectedUnit
                                // The multiplier is whatever convertAreaValue returns for one unit
                                // of the selected unit id; with no selected unit it is null.
                                val squareFtMultiplier: Double? =

                                    selectedAreaUnit?.id?.let {
                                        XidHelper.convertAreaValue(
                                            it, 1
                                        )
                                    }

                                // A zero multiplier skips the size check; a null one passes this
                                // test, but the area then comes out null, so no error is raised
                                // either.
                                if (squareFtMultiplier != 0.0) {
                                    val enteredValue = group.areaInputBox.selectedValueRaw
                                    if (!enteredValue.isNullOrEmpty()) {
                                        //Check if entered area is acceptable
                                        val enteredArea = squareFtMultiplier?.let { enteredValue.toDouble() * it }
                                        if (enteredArea != null && enteredArea > group.areaInputBox.maxAmount) {
                                            group.areaInputBox.errorMessage = "Pantry area too high"
                                            chipItem.category?.let { invalidCategories.add(it) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                is AreaInputItem -> {
                    if (chipItem.selected) {
                        if (chipItem.areaInput?.getSelectedValue().isNullOrEmpty()) {
                            // An empty area value counts against the section only when the input
                            // is missing or not optional.
                            if (chipItem.areaInput?.optional.isNullOrFalse()) {
                                chipItem.category?.let { invalidCategories.add(it) }
                            }
                        }
                    }
                }
            }
        }
        var isInvalid = invalidCategories.isNotEmpty()
        // Optional fields never fail an intermediate check; only the final check can mark them
        // invalid.
        if (isFinalCheck.isNullOrFalse() && optional.isTrue()) {
            isInvalid = false
        }
        // The invalid flag goes in the second slot with false in the third, and the fourth slot
        // holds its negation.
        return PPFValidationData(show, isInvalid, false, isInvalid.isNullOrFalse(), invalidCategories)
    }

    override fun isPartiallyFilled(formUiModels: Map<String, PPFFormUiModel>?): Boolean {
        // True as soon as any section is selected; nested values on their own do not count.
        return items?.any { it.selected }.isTrue()
    }

    override fun resetUserSelection() {
        items?.forEach { item ->
            item.selected = false
            if (item is ChipGroupItem) {
                item.additions.forEach { addition ->
                    //remove the first additional chip when two additional chips are present
                    val values = addition.group.values
                    // When a group holds exactly two additional chips, the first is dropped so
                    // that one remains; this removal happens only if values is actually a
                    // MutableList.
                    if (values?.count { it.isAdditionalChip } == 2) {
                        (values as? MutableList)?.removeAt(values.indexOfFirst { it.isAdditionalChip })
                    }

                    addition.group.values?.forEach {
                        it.isSelected = false
                    }
                }
            } else if (item is AreaChipGroupItem) {
                item.areaGroups.forEach { areaGroup ->
                    areaGroup.chipFieldUiModel.values?.forEach {
                        it.isSelected = false
                    }
                    // Each area group goes back to its first unit; this throws if units was never
                    // set or is empty.
                    areaGroup.selectedUnit = areaGroup.units!![0]
                    areaGroup.areaInputBox.resetUserSelection()
                }
            } else if (item is AreaInputItem) {
                // Same rule of falling back to the first unit; units must not be empty.
                item.selectedUnit = item.units[0]
                item.areaInput?.resetUserSelection()
            }
        }
    }
}
