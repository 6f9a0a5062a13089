package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.PossessionTimeValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * UI model for a date picker field with a year and a month selection,
 * each represented as a [PossessionTimeValue] option.
 */
class DatePickerUiModel(
    fieldNme: String,
    label: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    tooltip: String?,
    val monthOptions: List<PossessionTimeValue>,
    val yearOptions: List<PossessionTimeValue>,
) : FormFieldUiModel(
    fieldNme,
    label,
    optional,
    fieldType,
    hint
) {

    /**
     * Currently-selected year option.
     *
     * Setting it calls [onUiModelValueChange].
     */
    var selectedYear: PossessionTimeValue? = null
        set(value) {
            field = value
            onUiModelValueChange()
        }

    /**
     * Currently-selected month option.
     *
     * Setting it calls [onUiModelValueChange].
     */
    var selectedMonth: PossessionTimeValue? = null
        set(value) {
            field = value
            onUiModelValueChange()
        }

    var pending = false

    var open = false

    /** True unless the selected year's id is 3, 6 or 1. */
    val isRegularYear: Boolean
        get() {
            return selectedYear?.id !in arrayOf(3, 6, 1)
        }

    /**
     * Date string in "yyyy-MM-dd" form for the first day of the selected
     * year and month, falling back to the current year or month; recomputed on each read.
     */
    val dateLabel: String get() = run {
        val calendar = Calendar.getInstance()
        // The value is recomputed on each read, so it always follows the current selectedYear and
        // selectedMonth.
        calendar.set(Calendar.YEAR, selectedYear?.id ?: calendar.get(Calendar.YEAR))
        // The month option's id goes straight into Calendar.MONTH, which is zero-based, so an id
        // of 0 gives January and 11 gives December.
        calendar.set(Calendar.MONTH, selectedMonth?.id ?: calendar.get(Calendar.MONTH))
        // Pinning the day to 1 keeps the month from rolling over; on the 31st, setting a 30-day
        // month would otherwise move the date into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }

    /**
     * A full check with limitCheck true, so an optional field counts as filled only once a year is
     * picked.
     */
    override fun isPartiallyFilled(value: Map<String, FormValue>?): Boolean {
        return !validate(value, true).showErrorOnSubheading
    }

    override fun getSelectedValue(separator: String?) = null

    override fun resetUserSelection() {
        selectedYear = null
        selectedMonth = null
    }

    override fun validate(value: Map<String, FormValue>?, limitCheck: Boolean): ValidationResult {
        val formState = PpfFormState().apply {
            fieldValues = value
            label = fieldName
        }
        val shouldShow = fieldType.shouldShow(formState)
        var missingRequired = selectedYear == null
        // When the field is optional and no limit check is asked for, a missing year is not
        // reported; with limitCheck true, an optional field still needs a year.
        if (limitCheck.isNullOrFalse() && optional.isTrue()) {
            missingRequired = false
        }
        // Only the year is checked here, so a missing month never makes the field invalid.
        val isValid = missingRequired.isNullOrFalse() && missingRequired.isNullOrFalse()
        return ValidationResult(
            shouldShow,
            missingRequired,
            missingRequired,
            isValid,
            null
        )
    }
}
