/*
 * Holds one field's validation result: whether the field is shown, where its error appears,
 * whether it passed, and which sub-fields failed. Form models return it from validate, and callers
 * read its flags or hasError.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

class PPFValidationData constructor(
    var visible: Boolean = false,
    var showErrorOnSubFields: Boolean = false,
    var showErrorOnSubheading:Boolean = false,
    var fieldValidated: Boolean = false,
    var subFieldsWithError: List<String>? = null
) {

    /** True when the field shows its error on the sub-heading. */
    val hasError: Boolean
        get() = showErrorOnSubheading

    /**
     * Two results are equal only when all five properties match; the sub-field lists use their own
     * equals, so a null list equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPFValidationData) return false

        if (visible != other.visible) return false
        if (showErrorOnSubFields != other.showErrorOnSubFields) return false
        if (showErrorOnSubheading != other.showErrorOnSubheading) return false
        if (fieldValidated != other.fieldValidated) return false
        if (subFieldsWithError != other.subFieldsWithError) return false

        return true
    }

    /**
     * Combines the four flags as 0 or 1, then the list hash, each step multiplying by 31. For
     * example, visible true with the others false and a null list gives 923521. All properties are
     * var, so changing one changes the hash.
     */
    override fun hashCode(): Int {
        var result = if (visible) 1 else 0
        result = 31 * result + (if (showErrorOnSubFields) 1 else 0)
        result = 31 * result + (if (showErrorOnSubheading) 1 else 0)
        result = 31 * result + (if (fieldValidated) 1 else 0)
        result = 31 * result + (subFieldsWithError?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PPFValidationData(" +
                "isVisible=$visible, showErrorOnSubFields=$showErrorOnSubFields, " +
                "showErrorOnSubheading=$showErrorOnSubheading, " +
                "isFieldValidated=$fieldValidated, " +
                "subFieldsWithError=$subFieldsWithError" +
                ")"
    }
}
