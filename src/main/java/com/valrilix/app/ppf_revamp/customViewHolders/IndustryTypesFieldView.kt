package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.customviews.materialComponents.helpers.PPFTextView
import com.valrilix.app.ppf_revamp.event.FieldSelectedEvent
import com.valrilix.app.ppf_revamp.event.IndustryClickEvent
import com.valrilix.app.ppf_revamp.model.uimodels.ChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

/**
 * The industry types field: shows the chosen types (or the range field's placeholder) and, when
 * tapped, asks for the industry types sheet (IndustryClickEvent) with all types and the chosen ones
 * (server value to label), whose pick the step writes to the model. The info icon asks for the tip.
 */
class IndustryTypesFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<ChipsFieldUiModel> {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_industry_types_field, this, true)
    }

    override fun bindField(model: ChipsFieldUiModel, allFormData: Map<String, FormValue>?) {
        applyFieldStyle(this, model, allFormData)
        setHeader(model, this)
        findViewById<View>(ViewIds.infoIcon).setOnClickListener { FieldSelectedEvent(model).post() }
        val chosen = model.values.filter { it.isSelected }
        findViewById<PPFTextView>(ViewIds.industryTypesInput).apply {
            setHint(model.rangeField?.serverValue)
            setText(chosen.joinToString(", ") { it.label }.ifEmpty { null })
            setOnClickListener {
                IndustryClickEvent(model.values, chosen.associate { it.serverValue to it.label }).post()
            }
        }
    }

    override fun validate(model: ChipsFieldUiModel, allFormData: Map<String, FormValue>?, isPopUpInteraction: Boolean): Boolean {
        val showError = model.validate(allFormData).showErrorOnSubheading
        model.shouldValidateOnFieldInteraction = showError
        updateErrorState(model, findViewById(ViewIds.ppfFieldHeaderSection), showError)
        return showError
    }
}
