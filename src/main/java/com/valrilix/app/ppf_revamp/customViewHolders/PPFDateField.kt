/*
 * Shows a tappable date text box inside a form field and lets the user pick the date from a
 * platform date dialog. bind fills the header and text box from the TextInputFieldUiModel and
 * wires each tap to showDatePicker. The dialog's callback, onDateSet, writes the formatted date
 * into both the ui model and the text box, then asks refreshField to re-evaluate the form. The
 * model's hint doubles as the SimpleDateFormat pattern, so parsing the stored text and formatting
 * the picked date both use the same pattern. validate records the model's result for error
 * display.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.customviews.materialComponents.helpers.PPFTextView
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.TextInputFieldUiModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@StabilityInferred(parameters = 0)
class PPFDateField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<TextInputFieldUiModel> {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_date_field, this, true)
    }

    override fun bind(
        uiModel: TextInputFieldUiModel,
        formData: Map<String, PPFFormUiModel?>?
    ) {
        applyFieldState(uiModel, formData)
        // Without form data the child binding is skipped and the field is forced to non-optional
        // before setHeader reads the model.
        formData?.let {
            bindChildView(this, uiModel, formData)
        } ?: run {
            uiModel.optional = false
        }

        setHeader(uiModel,
            findViewById(ViewIds.ppfFieldHeaderSection),
            findViewById(ViewIds.header),
            findViewById(ViewIds.sub_header),
            findViewById(ViewIds.infoIcon),
            findViewById(ViewIds.tvOptional)
            )

        findViewById<PPFTextView>(ViewIds.dateTextView).setEndIconDrawable(R.drawable.ic_calendar_vector)
        findViewById<PPFTextView>(ViewIds.dateTextView).setText(uiModel.text)
        findViewById<PPFTextView>(ViewIds.dateTextView).setHint(uiModel.tooltip)
        findViewById<PPFTextView>(ViewIds.dateTextView).setOnClickListener {
            showDatePicker(uiModel, this, formData, it)
        }
        if (uiModel.isLocked) {
            findViewById<PPFTextView>(ViewIds.dateTextView).setLocked()
        }
    }

    private fun showDatePicker(field: TextInputFieldUiModel, parentField: PPFDateField,
                               formData: Map<String, PPFFormUiModel?>?,
                               view: View?){
        // The pattern comes from field.hint, and a hint that is not a valid pattern makes this
        // constructor throw an IllegalArgumentException.
        val dateFormatter = SimpleDateFormat(field.hint, Locale.getDefault())
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            onDateSet(dateFormatter, field, parentField, formData, view, year, month, dayOfMonth)
        }

        val calendar = Calendar.getInstance()
        // Preselects the stored date in the dialog. Empty text, or text that does not parse with
        // the pattern, leaves the calendar at the current day.
        field.text?.takeIf { it.isNotEmpty() }?.let { dateString ->
            try {
                dateFormatter.parse(dateString)?.let { calendar.time = it }
            } catch (e: ParseException) {
            }
        }

        // Calendar.MONTH is zero-based like the dialog's month, so the values pass across without
        // adjustment.
        DatePickerDialog(
            parentField.context,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Days before now are disabled, so only today or later can be chosen.
            datePicker.minDate = System.currentTimeMillis()
            show()
        }

    }
    private fun onDateSet(
        dateFormatter: SimpleDateFormat,
        field: TextInputFieldUiModel,
        parentField: PPFDateField,
        formData: Map<String, PPFFormUiModel?>?,
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {

        // Starts from the current moment and replaces only the year, month and day, so any time
        // fields in the pattern show the current time of day.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }

        val formattedDate = dateFormatter.format(calendar.time)
        field.text = formattedDate
        parentField.findViewById<PPFTextView>(ViewIds.dateTextView).setText(formattedDate)

        // Runs after the model holds the new text, so the refresh sees the picked date.
        parentField.refreshField(field,formData)
    }

    override fun validate(
        uiModel: TextInputFieldUiModel,
        formData: Map<String, PPFFormUiModel?>?,
        shouldShowAllErrors: Boolean
    ): Boolean {
        // The same flag drives both the error shown now and whether later interaction on the field
        // re-validates.
        val validationResult = uiModel.validate(formData as Map<String, PPFFormUiModel>?)
        uiModel.isErrorVisible = validationResult.showErrorOnSubheading
        uiModel.shouldValidateOnFieldInteraction = validationResult.showErrorOnSubheading

        updateLayout(uiModel, findViewById(ViewIds.ppfFieldHeaderSection),
            validationResult.showErrorOnSubheading)

        return false
    }
}
