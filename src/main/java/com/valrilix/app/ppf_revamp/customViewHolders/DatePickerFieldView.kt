package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.customviews.materialComponents.helpers.PPFTextView
import com.valrilix.app.ppf_revamp.event.PpfExpectedYearEvent
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

/**
 * The possession time field: shows the picked month and year (or the hint) and, when tapped, asks
 * for the possession-time sheet (PpfExpectedYearEvent), whose pick the step writes to the model.
 */
class DatePickerFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<DatePickerUiModel> {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_date_field, this, true)
    }

    override fun bindField(model: DatePickerUiModel, allFormData: Map<String, FormValue>) {
        applyFieldStyle(this, model, allFormData)
        setHeader(model, this)
        val picked = listOfNotNull(model.selectedMonth?.label, model.selectedYear?.label).joinToString(" ")
        findViewById<PPFTextView>(ViewIds.dateTextView).apply {
            setText(picked.ifEmpty { null })
            setOnClickListener { PpfExpectedYearEvent("Expected By", model, null).post() }
        }
    }

    override fun validate(model: DatePickerUiModel, allFormData: Map<String, FormValue>?, isPopUpInteraction: Boolean) =
        validateInHeader(this, model, allFormData)
}
