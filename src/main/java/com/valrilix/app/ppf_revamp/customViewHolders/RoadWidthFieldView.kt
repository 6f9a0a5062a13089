package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.ppf_revamp.model.uimodels.AreaFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel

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
        bindInputWithPicker(this, model, model.areaField, allFormData, model.selectedAreaUnit?.label) {
            PPFAreaFieldView.AreaUnitClickListener(model).invoke(model.selectedAreaUnit?.label.orEmpty())
        }
    }

    override fun validate(model: AreaFieldUiModel, allFormData: Map<String, FormValue>?, isPopUpInteraction: Boolean) =
        validateInHeader(this, model, allFormData)
}

/** Shows the model's error in the header of root's field; true when it fails. */
internal fun <T : FormFieldUiModel> FieldView<T>.validateInHeader(root: View, model: T, allFormData: Map<String, FormValue>?): Boolean {
    val showError = model.validate(allFormData).showErrorOnSubheading
    model.shouldValidateOnFieldInteraction = showError
    updateErrorState(model, root.findViewById(ViewIds.ppfFieldHeaderSection), showError)
    return showError
}

/**
 * Binds a field laid out as ppf_area_field in root: its header, the input box for input (what is
 * typed is written back without grouping commas) and the button below it, showing pickerText and
 * calling onPick when tapped.
 */
internal fun <T : FormFieldUiModel> FieldView<T>.bindInputWithPicker(
    root: FrameLayout,
    model: T,
    input: RangeFieldUiModel?,
    allFormData: Map<String, FormValue>,
    pickerText: String?,
    onPick: () -> Unit
) {
    applyFieldStyle(root, model, allFormData)
    setHeader(model, root)
    val inputBox = root.findViewById<PPFInputBoxView>(ViewIds.inputBox)
    input?.let { field ->
        inputBox.bind(field, allFormData)
        inputBox.setTextWithoutInvokingTextWatcher(inputBox.formatValue(field, field.selectedValueRaw))
        inputBox.setTextChangedListener { text ->
            field.updateSelectedValue(text?.toString().orEmpty().replace(",", ""))
            bindBase(model, allFormData)
        }
    }
    root.findViewById<AppCompatTextView>(ViewIds.addAreaButton).apply {
        text = pickerText
        setOnClickListener { onPick() }
    }
}
