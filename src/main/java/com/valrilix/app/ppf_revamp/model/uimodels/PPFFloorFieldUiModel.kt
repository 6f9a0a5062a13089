/*
 * Models a floor form field made of a typed input (inputField) and a picked set of floors
 * (selectedValues), with floorSelected and floorIndex recording the choice. validate combines the
 * two to decide whether the subheading or named sub-fields show errors, and displayText summarises
 * the picks. Every assignment to selectedValues, including the one in reset, calls
 * onUiModelValueChange.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class PPFFloorFieldUiModel(fieldName: String, label: String, optional: Boolean, private val labelKey: String, fieldType: FieldType,
                           hint: String) :

    FormFieldUiModel(fieldName, label, optional, fieldType, hint) {

    var inputField: RangeFieldUiModel? = null
    var selectedValues: Map<String, String>? = null

        set(value) {
            field = value
            onUiModelValueChange()
        }
    var floorSelected: Boolean = false
    var floorIndex: Int = 0
    var flagged: Boolean = false

    /**
     * Shows the first value in map iteration order plus a count of the rest: three values starting
     * with "2" give "2 +2 more". A null or empty map gives null.
     */
    val displayText: String?
        get() = selectedValues?.takeIf { it.isNotEmpty() }?.let {
            it.values.first() + if (it.size > 1) " +${it.size - 1} more" else ""
        }

    override fun resetUserSelection() {
        inputField?.resetUserSelection()
        selectedValues = null
        floorSelected = false
        floorIndex = 0
    }

    override fun validate(fieldValues: Map<String, FormValue>?, isSubmit: Boolean): ValidationResult {
        val formState = PpfFormState().let {
            it.fieldValues = fieldValues
            it.label = fieldName
            it
        }
        val isVisible = fieldType.shouldShow(formState)
        val errorList = mutableListOf<String>()
        val isInputEmpty = inputField?.getSelectedValue().isNullOrEmpty()
        // Because && binds before ||, a floorIndex of 8 counts as missing on its own; otherwise
        // the floor is missing only when no floors are stored and floorSelected is false.
        val isFloorMissing = floorIndex == 8 || selectedValues == null && floorSelected.isNullOrFalse()
        var isInvalid = isInputEmpty && isFloorMissing
        // Example: floorIndex 0, floorSelected false, selectedValues null and empty input give
        // isInvalid true and "propertyOnFloor". The same case with floorSelected true gives
        // "totalFloor" and clears isInvalid. floorIndex 8 with empty input sets isInvalid but
        // names no sub-field.
        if (floorIndex == 0 && floorSelected.isTrue() && isInputEmpty) {
            errorList.add("totalFloor")
            isInvalid = false
        } else if (floorIndex == 0 && floorSelected.isNullOrFalse() && isFloorMissing) {
            errorList.add("propertyOnFloor")
        }
        var hasErrors = errorList.isNotEmpty()
        // errorList is still returned after this relaxation, so callers can receive named
        // sub-fields alongside hasErrors false.
        if (isSubmit.isNullOrFalse() && optional.isTrue()) {
            hasErrors = false
            isInvalid = false
        }
        return ValidationResult(
            visible = isVisible,
            showErrorOnSubFields = hasErrors,
            showErrorOnSubheading = isInvalid,
            fieldValidated = hasErrors.isNullOrFalse() && isInvalid.isNullOrFalse(),
            subFieldsWithError = errorList
        )
    }

    override fun getSelectedValue(subFieldKey: String?): String? {
        return null
    }

    /**
     * A non-null but empty selectedValues map still counts as partially filled.
     */
    override fun isPartiallyFilled(fieldValues: Map<String, FormValue>?): Boolean {
        return !inputField?.selectedValueRaw.isNullOrEmpty() || selectedValues != null
    }
}
