/*
 * Models a form field of selectable chips that can be single- or multi-select. The selection lives
 * in each chip's isSelected flag, and getSelectedValue turns it into a delimited string of server
 * values. validate only checks that at least one visible chip is selected. It relaxes that check
 * in non-strict mode for optional fields or fields that belong to the amenities step.
 * fieldsToReset and applyPrevState exchange the previously selected chip index through a Bundle
 * key, so a single-select field can restore its chip after a reset. Chip changes on certain field
 * types post reset or selection events.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.ChipSelectionEvent
import com.valrilix.app.ppf_revamp.event.ResetFieldEvent
import com.valrilix.app.ppf_revamp.helpers.PpfStepFactory
import java.util.concurrent.ConcurrentHashMap

@Keep
open class PPFChipsFieldUiModel(
    fieldName: String,
    label: String,
    optional: Boolean = false,
    val serverKey: String,
    val isMultiSelect: Boolean,
    var maxLines: Int,
    fieldType: FieldType,
    open val values: List<PPFChipUIModel>?,
    val maxAllowedSelection: Int?,
    tooltip: String?,
    hint: String? = null,
    var isVisible: Boolean = true
) : FormFieldUiModel(fieldName, label, optional, fieldType, tooltip, hint) {

    var lockedIcon = R.drawable.ic_field_lock
    /**
     * Both icons are set in init: check and add drawables for multi-select, and -1 for
     * single-select.
     */
    var selectedChipIcon: Int
    var unSelectedChipIcon: Int
    var prevSelectedChipIndex: Int = -1

    init {
        if (isMultiSelect) {
            selectedChipIcon = R.drawable.ic_check_p500_vector

            unSelectedChipIcon = R.drawable.ic_add_ng500_vector
        } else {
            selectedChipIcon = -1
            unSelectedChipIcon = -1
        }
    }

    /**
     * Pairs this field's type with a Bundle carrying prevSelectedChipIndex, which applyPrevState
     * later reads back, and adds the dependent fields given by fieldType.
     */
    override fun fieldsToReset(
        convertedData: ConcurrentHashMap<String, PPFFormUiModel>?,
        fieldLabel: String?
    ): FieldsToResetWithAppliableState {
        return FieldsToResetWithAppliableState(
            Pair(
                fieldType, bundleOf(
                    "PREV_SELECTED_CHIP_INDEX" to prevSelectedChipIndex
                )
            ), fieldType.fieldsToReset(convertedData, fieldLabel)
        )
    }

    override fun resetUserSelection() {
        this.values?.forEach { uiModel -> uiModel.isSelected = false }
    }

    /**
     * Only single-select fields restore state. A null bundle gives -1 and clears every chip. Any
     * other index selects exactly the chip at that position. A bundle without the key yields 0
     * from getInt. The method returns true in every case.
     */
    override fun applyPrevState(prevState: Bundle?): Boolean {
        val prevSelectedChipIdx = prevState?.getInt("PREV_SELECTED_CHIP_INDEX") ?: -1
        if (!isMultiSelect) {
            if (prevSelectedChipIdx == -1) {
                resetUserSelection()
            } else {
                values?.forEachIndexed { chipIdx, item ->
                    item.isSelected = chipIdx == prevSelectedChipIdx
                }
            }
        }
        return true
    }

   /**
    * hasError is never set here. The only failure is an empty selection, which is hidden in
    * non-strict mode for optional fields and for fields of the amenities step.
    */
   override fun validate(formValues: Map<String, PPFFormUiModel>?, strict: Boolean): PPFValidationData {
        val ppfFormState = PpfFormState()
        ppfFormState.fieldValues = formValues
        ppfFormState.label = fieldName
        val shouldShow = fieldType.shouldShow(ppfFormState)
        var hasError = false
        var showErrorOnSubheading = getSelectedValue().isNullOrEmpty()
        if (strict.isNullOrFalse() && (isForthFormField(fieldType) || optional.isTrue())) {
            showErrorOnSubheading = false
        }
        val validForFlowMoveForward = showErrorOnSubheading.isNullOrFalse()
        return PPFValidationData(
            shouldShow, hasError, showErrorOnSubheading,
            validForFlowMoveForward, null
        )
    }

    /** A chip is selected: the field's error is hidden. */
    fun markValid() {
        isErrorVisible = false
    }

    /** No chip is selected any more: the field's error is shown. */
    fun markInvalid() {
        isErrorVisible = true
    }

    override fun isPartiallyFilled(formValues: Map<String, PPFFormUiModel>?): Boolean {
        return !validate(formValues, true).showErrorOnSubheading
    }

    /**
     * Nothing happens unless isAirSelected and isAdded differ. Room-related types then post a
     * reset of their dependent fields, and the listed property and preference types post a
     * ChipSelectionEvent.
     */
    open fun onChipSelectionChange(isAirSelected: Boolean, isAdded: Boolean, chip: FilterOption?) {
        if (isAirSelected != isAdded) {
            when (fieldType) {
                FieldType.TYPE_OF_ROOMS, FieldType.NO_OF_SHAREABLE_ROOMS, FieldType.ADDITIONAL_ROOM -> ResetFieldEvent(
                    fieldType.fieldsToReset(null, fieldName)
                ).post()
                FieldType.PROP_TYPE, FieldType.RES_COM, FieldType.PREFERENCE, FieldType.OWNER_RESPONSE_PREFERENCE -> ChipSelectionEvent().post()
                else -> {}
            }
        }
    }

    /**
     * Hidden chips are skipped even when selected. For example, A (selected), B (selected, hidden)
     * and C (selected) give "A,C". An empty match gives "", and a null list gives null.
     */
    override fun getSelectedValue(delimiter: String?): String? {
        return this.values?.filter { it.isSelected && it.isVisible }
            ?.joinToString(delimiter ?: ",", transform = { it.serverValue })
    }

    /**
     * Setting isAdditionalChip to true puts a drop-down right icon on a chip whose label has no
     * "+". Setting it back to false leaves the icon in place.
     */
    @Keep
    open class PPFChipUIModel(var serverValue: String, label: String, selected: Boolean = false, var description: String = "") : FilterOption(label, selected) {
        var isAdditionalChip = false
            set(value) {
                field = value
                if (value && !label.contains("+")) {
                    rightIcon = ContextCompat.getDrawable(ValriLix.getInstance(),
                        R.drawable.ic_drop_down_blue
                    )
                }
            }
    }

    /**
     * PROPERTY_FACING and ROAD_WIDTH are excluded while the current heading is "PROPERTY_DETAIL".
     * Any other type counts only if the "ADD_AMENITIES" step's list contains it, so a null step or
     * list gives false.
     */
    override fun isForthFormField(fieldType: FieldType?): Boolean {
        return if ((fieldType == FieldType.PROPERTY_FACING || fieldType == FieldType.ROAD_WIDTH) &&
            PPFFormUiModel.currentHeading == "PROPERTY_DETAIL"
        ) {
            false
        } else {
            PpfStepFactory().createStep("ADD_AMENITIES", null)?.getSteps()?.contains(fieldType).isTrue()
        }
    }
}
