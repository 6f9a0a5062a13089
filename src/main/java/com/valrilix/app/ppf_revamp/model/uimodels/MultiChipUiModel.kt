/*
 * Models a chip field whose value joins the server values of chips that are both selected and
 * visible. validate checks that at least one such chip exists. resetUserSelection deselects and
 * re-shows every chip. isPartiallyFilled reuses validate with limitCheck on. Every method reads
 * values rather than chips, so a subclass that overrides values changes all of them.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel

open class MultiChipUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    val maxLines: Int,
    fieldType: FieldType,
    private val chips: List<PPFChipUIModel>?,
    hint: String,
    tooltip: String?
) : FormFieldUiModel(
    fieldName,
    label,
    optional,
    fieldType,
    hint,
    tooltip
) {

    open val values = chips

    /**
     * With a null separator, chips A and C selected and visible and B selected but hidden give
     * "A,C"; a null values list gives null, which validate treats as missing.
     */
    override fun getSelectedValue(separator: String?): String? {
        return values
            ?.filter { it.isSelected && it.isVisible }
            ?.joinToString(separator ?: ",") { it.serverValue }
    }

    override fun isPartiallyFilled(value: Map<String, FormValue>?): Boolean {
        return !validate(value, true).showErrorOnSubheading
    }

    override fun resetUserSelection() {
        values?.forEach {
            it.isSelected = false
            it.isVisible = true
        }
    }

    override fun validate(value: Map<String, FormValue>?, limitCheck: Boolean): ValidationResult {
        val formState = PpfFormState().apply {
            fieldValues = value
            label = fieldName
        }
        val shouldShow = fieldType.shouldShow(formState)

        var missingRequired = getSelectedValue().isNullOrEmpty()
        // optional is not consulted here: when limitCheck is false the missing flag is cleared,
        // and the second result argument is always false.
        if (limitCheck.isNullOrFalse()) {
            missingRequired = false
        }

        return ValidationResult(
            shouldShow,
            false,
            missingRequired,
            missingRequired.isNullOrFalse(),
            null
        )
    }
}
