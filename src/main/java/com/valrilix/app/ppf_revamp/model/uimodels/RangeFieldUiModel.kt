/*
 * Models a form field with one selected string value, alongside a min and max amount, a display
 * value and view flags. Updates go through updateSelectedValue, which calls the local listener and
 * then posts a form-change event. validate and isPartiallyFilled both depend on whether the
 * selected value is empty.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

open class RangeFieldUiModel constructor(

    heading: String?,
    subHeading: String?,
    optional: Boolean = false,
    fieldType: FieldType,
    errorMessage : String?,
    var serverValue: String?,
    val validationKey: String? = null,
    var minAmount: Double,
    var maxAmount: Double,
    var displayValue: String? = null,
    var isEnabled : Boolean = false,
    var isVisible: Boolean = true,
    var isClearable : Boolean = false
) : FormFieldUiModel(heading, subHeading, optional, fieldType, errorMessage), Cloneable {

    var hint: String? = null

    /**
     * Assigning this directly skips the listener and the change event.
     */
    var selectedValue: String? = null

    /** The selected value exactly as entered. */
    val selectedValueRaw: String?
        get() = selectedValue

    /** The display value, which the views also use as the sub-field's tag. */
    fun getFieldContent(): String? = displayValue
    var isExpanded: Boolean = false

    var valueChangeListener: (() -> Unit)? = null

    /**
     * Object.clone makes a shallow copy, so the copy shares the listener and the other references.
     */
    override public fun clone(): RangeFieldUiModel {
        return super.clone() as RangeFieldUiModel
    }

    fun updateSelectedValue(value: String?) {
        selectedValue = value
        valueChangeListener?.invoke()
        onUiModelValueChange()
    }

    /**
     * Passing true makes optional fields count as well, so this is true only when a value is set:
     * an empty or null value gives false.
     */
    override fun isPartiallyFilled(fieldValues: Map<String, PPFFormUiModel>?): Boolean {
        return !this.validate(fieldValues, true).showErrorOnSubheading
    }

    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional:Boolean): PPFValidationData {
        val form = PpfFormState()
        form.fieldValues=formFields
        form.label=fieldName
        val fieldValidated = fieldType.shouldShow(form)
        var showErrorMessage =  this.selectedValue.isNullOrEmpty()
        // When optional fields are skipped, an empty optional field shows no error and counts as
        // validated.
        if (ignoreOptional.isNullOrFalse() && optional.isTrue()){
            showErrorMessage = false
        }
        return PPFValidationData(fieldValidated, false, showErrorMessage, !showErrorMessage,null)
    }


    /**
     * The separator is ignored.
     */
    override fun getSelectedValue(separator: String?): String?{
        return selectedValue
    }

    override fun resetUserSelection() {
        updateSelectedValue(null)
    }
}
