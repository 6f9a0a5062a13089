package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.ppf_revamp.model.uimodels.AreaFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

/**
 * The road width field: one number input for the model's areaField and its unit, which opens the
 * unit choice (AreaUnitChangedEvent) when tapped.
 */
class RoadWidthFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<AreaFieldUiModel> {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_area_field, this, true)
    }

    override fun bindField(model: AreaFieldUiModel, allFormData: Map<String, FormValue>) {
        applyFieldStyle(this, model, allFormData)
        setHeader(
            model,
            findViewById(ViewIds.ppfFieldHeaderSection),
            findViewById(ViewIds.header),
            findViewById(ViewIds.sub_header),
            findViewById(ViewIds.infoIcon),
            findViewById(ViewIds.tvOptional)
        )
        val input = findViewById<PPFInputBoxView>(ViewIds.inputBox)
        model.areaField?.let { field ->
            input.bind(field, allFormData)
            input.setTextWithoutInvokingTextWatcher(input.formatValue(field, field.selectedValueRaw))
            input.setTextChangedListener { text ->
                field.updateSelectedValue(text?.toString().orEmpty().replace(",", ""))
                bindBase(model, allFormData)
            }
        }
        findViewById<AppCompatTextView>(ViewIds.addAreaButton).apply {
            text = model.selectedAreaUnit?.label
            setOnClickListener { PPFAreaFieldView.AreaUnitClickListener(model).invoke(text.toString()) }
        }
    }
}
