/*
 * Renders an area form field as a list of area input rows, each tied to one RangeFieldUiModel in
 * the model's field list. bindField clears the container and adds only the rows whose field is
 * marked visible. It shows an add button while any field is still hidden, and a click on it
 * appends the remaining rows. Binding a row flags its field visible, so the next bindField shows
 * it straight away. Edits flow back through AreaTextChangeListener into the field's selected value
 * and then to bindBase. Unit taps are only posted as AreaUnitChangedEvent.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.materialComponents.AreaInputView
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.showView
import com.valrilix.app.ppf_revamp.event.AreaUnitChangedEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.customViewHolders.FieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFInputBoxView

class PPFAreaFieldView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) , FieldView<AreaDetailsField> {
    /**
     * Child views keyed by view id, filled lazily by getCachedView and never cleared.
     */
    val viewCache = mutableMapOf<Int, View>()
    constructor(context: Context) : this (context, null)

    init {
        // Inflates with attachToRoot set to true, so the layout's children become children of this
        // FrameLayout, and findViewById in getCachedView can reach them.
        LayoutInflater.from(context).inflate(R.layout.ppf_area_field, this, true)
    }

    private fun bindAreaField(areaEd: PPFInputBoxView?, areaField: RangeFieldUiModel?,
                              model: AreaDetailsField, allFormData: Map<String, FormValue>) {
        // Nothing happens for a null field. Binding marks the field visible, which later decides
        // whether bindField shows the row and whether the add button stays.
        areaField?.apply {
            isVisible = true
            areaEd?.bind(areaField, allFormData)
            areaEd?.resetInput()
            areaEd?.clearInputFocus()
            areaEd?.setTextWithoutInvokingTextWatcher(areaEd.formatValue(this, selectedValueRaw))
            // The listener is attached last, after the stored raw value has been formatted into
            // the box, so the text set while binding does not reach AreaTextChangeListener.
            areaEd?.setTextChangedListener(AreaTextChangeListener(areaEd, this, this@PPFAreaFieldView, model, allFormData))
        }
    }
    /**
     * Handles every edit of one area input box by reformatting the text, storing it without
     * commas, and re-running bindBase for the whole field.
     */
    class AreaTextChangeListener(
        private val view: PPFInputBoxView,
        private val areaField: RangeFieldUiModel,
        private val bindings : PPFAreaFieldView,
        private val model: AreaDetailsField,
        private val allFormData: Map<String, FormValue>
    ) : Function1<Editable?, Unit> {
        override fun invoke(values: Editable?) {
            // A null or empty editable becomes null before formatting.
            val text = if (values == null || values.length == 0) null else values.toString()
            view.setTextWithoutInvokingTextWatcher(view.formatValue(areaField, text))
            view.selection = view.text.orEmpty().length - view.selection
            // Commas are stripped before storing, so a box showing "1,200" stores "1200".
            areaField.updateSelectedValue(view.text.orEmpty().replace(",", ""))
            bindings.bindBase(model, allFormData)
        }
    }

    /**
     * Only posts the chosen unit with the model's field name and type; the unit shown on the row
     * is not changed here.
     */
    class AreaUnitClickListener(
        private val model: AreaDetailsField
    ) : Function1<String, Unit> {
        override fun invoke(selectedUnit: String) {
            AreaUnitChangedEvent(selectedUnit, model.fieldName, model.fieldType).post()
        }
    }

    private fun addAreaSubField(
        model: AreaDetailsField,
        areaField: RangeFieldUiModel?,
        allFormData: Map<String, FormValue>,
        index: Int, size: Int
    ) {
        val areaFieldView = AreaInputView(context).apply {
            setAreaUnit(model.selectedAreaUnit?.label)
            setOnAreaUnitClick(AreaUnitClickListener(model))
            this.setInputBoxMargins(R.dimen.zeroDp)
            // The index is the position in the full field list. With 3 fields, indexes 0 and 1 get
            // medium_even as bottom margin and index 2 gets none.
            this.adjustBottomMargin(when {
                index < size - 1 -> R.dimen.medium_even
                else -> R.dimen.zeroDp
            })
        }
        // The nullable cast lets a missing input box pass as null, and bindAreaField then skips
        // every call on it.
        val builtUpEd: PPFInputBoxView? = areaFieldView.findCachedView(ViewIds.inputBox) as PPFInputBoxView?
        bindAreaField(builtUpEd, areaField, model, allFormData)
        // The tag is the field's displayValue. Only the three keys below get click tracking; any
        // other value gets none.
        areaFieldView.tag = areaField?.displayValue
        when (areaField?.displayValue) {
            "carpetArea" -> areaFieldView.setEventTracking(SectionType.CARPET_AREA.sectionName,EventType.CLICK)
            "builtUpArea" -> areaFieldView.setEventTracking(SectionType.BUILT_UP_AREA.sectionName,EventType.CLICK)
            "superBuiltUpArea" -> areaFieldView.setEventTracking(SectionType.SUPER_BUILT_UP_AREA.sectionName,EventType.CLICK)
        }
        if (areaField?.isExpanded.isTrue())areaFieldView.lockAreaUnit()
        (getCachedView(ViewIds.subFields) as LinearLayout).addView(areaFieldView)
    }

    // Adds the sub-fields that are not shown yet.
    private fun rebuildAreaFields(model: AreaDetailsField, allFormData: Map<String, FormValue>) {
        (getCachedView(ViewIds.addAreaButton) as AppCompatTextView).hideView()
        // The field list is copied so that size and indexes stay fixed for this pass. Rows already
        // shown are kept, and the hidden ones are appended after them.
        val subFields = model.fields?.toList()
        subFields?.forEachIndexed { index, it ->
            if (it?.isVisible.isNullOrFalse())addAreaSubField(model, it, allFormData, index, subFields.size)
        }
    }

    /**
     * Rebuilds the header and the sub-field rows from the model on every call. The add button's
     * label, visibility and click handler are all refreshed from the same model and form data.
     */
    override fun bindField(model: AreaDetailsField, allFormData: Map<String, FormValue>) {
        applyFieldStyle(this@PPFAreaFieldView, model, allFormData)
        setHeader(
            model,
            getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            getCachedView(ViewIds.header) as AppCompatTextView,
            getCachedView(ViewIds.sub_header) as AppCompatTextView,
            getCachedView(ViewIds.infoIcon) as NNImageView,
            getCachedView(ViewIds.tvOptional) as AppCompatTextView
        )
        val fields = model.fields?.toList()
        (getCachedView(ViewIds.subFields) as LinearLayout).removeAllViews()
        fields?.forEachIndexed { index, it ->
            if (it?.isVisible.isTrue())
                addAreaSubField(model, it, allFormData, index, fields.size)
        }
        (getCachedView(ViewIds.addAreaButton) as AppCompatTextView).text = model.unitLabel

        // The button is shown only when the list is non-empty and at least one field is not
        // visible. For example, with fields [visible, hidden] it is shown.
        val showAddButton = fields != null && fields.isNotEmpty() && fields.any {
            it?.isVisible.isNullOrFalse()
        }
        if (showAddButton.isNullOrFalse())
            (getCachedView(ViewIds.addAreaButton) as AppCompatTextView).hideView()
        else
            (getCachedView(ViewIds.addAreaButton) as AppCompatTextView).showView()
        (getCachedView(ViewIds.addAreaButton) as AppCompatTextView).setOnClickListener { onAddAreaClick(this, model, allFormData, it) }
        clearFirstTimeBind(model, allFormData)
    }

    /**
     * Copies result.hasError into both the error flag and the interaction-validation flag. The
     * header section is shown only while there is an error.
     */
    override fun validateField(model: AreaDetailsField, allFormData: Map<String, FormValue>, isTyping: Boolean /* no use */): Boolean {
        var error = false
        val result = model.validate(allFormData)
        model.apply {
            isErrorVisible = result.hasError
            shouldValidateOnFieldInteraction = result.hasError
        }
        val shouldShowHeader = when {
            result.hasError -> true
            else -> false
        }
        setHeaderVisibility(model, getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout, shouldShowHeader)
        return error
    }

    /**
     * The clicked view is ignored; the work is handed to rebuildAreaFields on the given area view.
     */
    private fun onAddAreaClick(areaView: PPFAreaFieldView, model: AreaDetailsField, allFormData: Map<String, FormValue>, viewClicked : View) {
        areaView.rebuildAreaFields(model, allFormData)
    }

    // Looks up a child view by id and caches it for later lookups.
    fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
