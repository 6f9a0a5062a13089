/*
 * Renders an expected-annual-return input field. The layout is inflated once into this
 * FrameLayout. bind fills the shared header, ties a checkbox to the model's required flag and
 * hands the numeric entry to an embedded PPFInputBoxView. validate turns the model's own
 * validation result into error flags and header styling. Child views are reached through an
 * id-keyed cache, so bind and validate can run many times on the same instance.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.ppf_revamp.model.uimodels.InputFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

@SuppressLint("InflateParams")
class AnnualReturnsFieldView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<InputFieldUiModel> {

    /**
     * Maps a view id to the child found for it, so repeated bind and validate calls reuse earlier
     * lookups instead of searching the hierarchy again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_expected_annual_return, this, true)
    }


    override fun bind(model: InputFieldUiModel, values: Map<String, PPFFormUiModel>) {
        setHeader(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )

        updateVisibility(this, model, values)

        val inputBoxView = findViewById<PPFInputBoxView>(R.id.annualReturns)

        val checkBoxHideReturns: ValriLixAppCompatCheckBox =
            findCachedView(ViewIds.hideReturns) as ValriLixAppCompatCheckBox
        // The listener is attached before isChecked is assigned below. If that assignment changes
        // the state, onHideReturnsChanged runs and writes the same value back to model.required,
        // so the model is left as it was.
        checkBoxHideReturns.setOnCheckedChangeListener { buttonView, isChecked ->
            onHideReturnsChanged(model, buttonView, isChecked)
        }

        checkBoxHideReturns.isChecked = model.required

        (findCachedView(ViewIds.example) as TextView).text = model.placeHolder
        (findCachedView(ViewIds.example) as TextView).visibility = View.VISIBLE

        inputBoxView.bind(model, values)
        // On each text change the header is restyled by whether the text is now empty, isVisible2
        // is cleared and the example hint is hidden. Only the next bind shows the hint again.
        inputBoxView.setTextChangedListener {
            updateHeaderVisibility(
                model,
                (inputBoxView.findViewById<ConstraintLayout>(ViewIds.ppfFieldHeaderSection)),
                it.isNullOrEmpty()
            )
            model.isVisible2 = false
            (findCachedView(ViewIds.example) as TextView).visibility = View.GONE
        }
        inputBoxView.setBottomMargin(R.dimen.s)
        inputBoxView.setHorizontalMargins(R.dimen.zeroDp)
        inputBoxView.setIdentifierAndEventType(
            SectionType.PRE_LEASE_EXPECTED_ANNUAL_RETURN.sectionName,
            EventType.CLICK
        )
    }


    override fun validate(
        model: InputFieldUiModel,
        values: Map<String, PPFFormUiModel>,
        firstTimeBind: Boolean
    ): Boolean {
        val validationData = model.validate(values)
        // An error counts as visible only when validation both flags the subheading and reports
        // the field as visible. For example, showErrorOnSubheading true with visible false gives
        // no error.
        model.isErrorVisible =
            validationData.showErrorOnSubheading && validationData.visible
        // Keeps validate-on-interaction switched on exactly while an error is shown.
        model.shouldValidateOnFieldInteraction = model.isErrorVisible
        // This header section is the one inside the input box, not the one passed to setHeader in
        // bind. The raw showErrorOnSubheading flag is used here, so the header can be restyled
        // even when isErrorVisible is false.
        updateHeaderVisibility(
            model,
            (findViewById<PPFInputBoxView>(R.id.annualReturns).findViewById<ConstraintLayout>(ViewIds.ppfFieldHeaderSection)),
            validationData.showErrorOnSubheading
        )
        return model.isErrorVisible
    }

    private fun onHideReturnsChanged(
        model: InputFieldUiModel,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // The checkbox state becomes the model's required flag, and bind reads that flag back into
        // the checkbox.
        model.required = isChecked

    }

    private fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById<View>(id) }
}
