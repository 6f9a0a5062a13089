package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.event.FloorCountEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel

/**
 * The floor details field: the building's total floors typed into the model's inputField, and the
 * floors of the property picked from a sheet (FloorCountEvent) and shown as the model's displayText.
 */
class PpfFloorDetailsFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<PPFFloorFieldUiModel> {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_area_field, this, true)
    }

    override fun bindField(model: PPFFloorFieldUiModel, allFormData: Map<String, FormValue>) {
        bindInputWithPicker(this, model, model.inputField, allFormData, model.displayText) {
            val floorCount = model.inputField?.getSelectedValue()?.toIntOrNull() ?: 0
            FloorCountEvent(floorCount, model.selectedValues, model).post()
        }
    }

    override fun validate(model: PPFFloorFieldUiModel, allFormData: Map<String, FormValue>?, isPopUpInteraction: Boolean) =
        validateInHeader(this, model, allFormData)
}
