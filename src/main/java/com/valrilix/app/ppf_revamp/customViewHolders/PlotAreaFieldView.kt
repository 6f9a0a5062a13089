/*
 * Renders a plot-area form field by inflating its layout into itself. bindField fills the shared
 * header, binds the optional selection model to the inner input box and wires the area-unit
 * picker. Text edits in the input box call refreshFieldState with the bound model and schema.
 * Picking a unit posts an AreaUnitChangedEvent carrying the chosen unit and the field's name and
 * type. validateField stores the model's validation outcome on the model and shows it on the
 * header section, and child views are reached through findCachedView, which memoizes id lookups in
 * viewCache.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.materialComponents.AreaInputView
import com.valrilix.app.ppf_revamp.event.AreaUnitChangedEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AreaUnitFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

@StabilityInferred(parameters = 0)
class PlotAreaFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<AreaUnitFieldUiModel> {

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * findViewById in findCachedView can reach them.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.ppf_plot_area_field, this, true)

    }

    /**
     * Adapts the area input's unit callback, a function of the selected unit string, and captures
     * the model it was built for so the posted event names the right field.
     */
    inner class AreaUnitClickListener(private val fieldModel : AreaUnitFieldUiModel) : (String) -> Unit {
        override fun invoke(selectedUnit: String) {
            onUnitSelected(selectedUnit)
        }

        private fun onUnitSelected(selectedUnit: String) {
            AreaUnitChangedEvent(selectedUnit,fieldModel.fieldName,fieldModel.fieldType).post()
        }
    }

    override fun bindField(model: AreaUnitFieldUiModel, formSchema: Map<String, PPFFormUiModel>) {
        setHeader(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )
        bindFieldSection(this, model, formSchema)
        // The input box is bound only when a selection model exists, while the text listener below
        // is attached either way.
        model.selection?.let {
            ((findCachedView(
                ViewIds.plotAreaInputView) as AreaInputView)
                .findCachedView(
                ViewIds.inputBox
            ) as PPFInputBoxView)
                .bindField(it, formSchema)
        }

        ((findCachedView(
            ViewIds.plotAreaInputView
        ) as AreaInputView).findCachedView(ViewIds.inputBox) as PPFInputBoxView?)?.let {
            // The lambda captures the model and schema of this bind call.
            it.setTextChangedListener { refreshFieldState(model, formSchema) }
        }

        (findCachedView(ViewIds.plotAreaInputView) as AreaInputView).setAreaUnit(model.selectedAreaUnit?.label)
        (findCachedView(
            ViewIds.plotAreaInputView
        ) as AreaInputView?)?.setOnAreaUnitClick(AreaUnitClickListener(model))
        (findCachedView(ViewIds.plotAreaInputView) as AreaInputView).adjustBottomMargin(R.dimen.zeroDp)
        (findCachedView(ViewIds.plotAreaInputView) as AreaInputView).setInputBoxMargins(R.dimen.zeroDp)
        // This is false for a null selection as well as for a false flag, so the unit is locked
        // only for an expanded selection.
        if(model.selection?.isExpanded == true)
            (findCachedView(ViewIds.plotAreaInputView) as AreaInputView).lockAreaUnit()
        // Called last, once all child views are bound.
        super.clearFirstTimeBind(model,formSchema)
    }

    override fun validateField(
        model: AreaUnitFieldUiModel,
        formSchema: Map<String, PPFFormUiModel>,
        showErrorOnFooter : Boolean
    ) : Boolean {
        // One flag, showErrorOnSubheading, sets both error visibility and re-validation on
        // interaction, so a field that passes stops re-validating on each edit.
        val valideData = model.validate(formSchema)
        model.isErrorVisible = valideData.showErrorOnSubheading
        model.shouldValidateOnFieldInteraction = valideData.showErrorOnSubheading
        updateErrorState(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            valideData.showErrorOnSubheading
        )
        return false
    }

    // Views looked up by id are cached after the first successful lookup.
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * getOrPut stores only found views, because the non-local return leaves before insertion when
     * findViewById gives null, so a missing id is looked up again on the next call.
     */
    fun findCachedView(resId: Int): View? =
        viewCache.getOrPut(resId) { findViewById(resId) ?: return null }
}
