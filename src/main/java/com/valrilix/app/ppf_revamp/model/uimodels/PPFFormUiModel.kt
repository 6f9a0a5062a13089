/*
 * Holds one form section: a heading, an optional subheading and its fields keyed by name. Equality
 * and hashing cover these three values but not footer.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

class PPFFormUiModel(
    val heading: String,
    val subHeading: String?,
    val fields: Map<String, FormFieldUiModel>
) {
    companion object {
        /**
         * This lives on the companion, so one value is shared by every instance rather than kept
         * per form.
         */
        var currentHeading : String? = null
    }

    var footer: String? = null

    /**
     * footer is left out, so two forms that differ only in footer compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPFFormUiModel) return false

        if (heading != other.heading) return false
        if (subHeading != other.subHeading) return false
        if (fields != other.fields) return false

        return true
    }

    override fun hashCode(): Int {
        var result = heading.hashCode()
        result = 31 * result + (subHeading?.hashCode() ?: 0)
        result = 31 * result + fields.hashCode()
        return result
    }

    override fun toString(): String {
        return "PPFFormUiModel(heading=$heading, subHeading=$subHeading, fields=$fields)"
    }
}
