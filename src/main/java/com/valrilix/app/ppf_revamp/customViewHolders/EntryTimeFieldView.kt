package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.customviews.materialComponents.helpers.PPFTextView
import com.valrilix.app.ppf_revamp.event.EntryTimeClickEvent
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

/**
 * The last entry time field of the house rules: shows the picked time (or the placeholder) and,
 * when tapped, asks for the entry-time sheet (EntryTimeClickEvent), whose pick the step writes to
 * the model.
 */
class EntryTimeFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<EntryTimeUiModel> {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_entry_time_field, this, true)
    }

    override fun bindField(model: EntryTimeUiModel, allFormData: Map<String, FormValue>?) {
        applyFieldStyle(this, model, allFormData)
        setHeader(model, this)
        findViewById<PPFTextView>(ViewIds.entryTime).apply {
            setHint(model.placeholder)
            setText(model.selectedTime?.second)
            setOnClickListener { EntryTimeClickEvent(model).post() }
        }
    }

    override fun validate(model: EntryTimeUiModel, allFormData: Map<String, FormValue>?, isPopUpInteraction: Boolean): Boolean {
        val showError = model.validate(allFormData).showErrorOnSubheading
        model.shouldValidateOnFieldInteraction = showError
        updateErrorState(model, findViewById(ViewIds.ppfFieldHeaderSection), showError)
        return showError
    }
}
