/*
 * Shows a single pair-valued form field as a tappable selector. The selector's text is the pair's
 * second element, and a tap posts an AgreementClickEvent carrying the field. bind fills the shared
 * header, visibility, hint, text, click handler and error state from the PPFPairSelectionUiModel.
 * validate runs the model's own check and writes the outcome back onto the model and the header,
 * so a later bind reflects it. Child views are found through findViewCached, which keeps lookups
 * in viewCache for the life of this view.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.materialComponents.helpers.PPFTextView
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.AgreementClickEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel

class PPFAgreementDurationView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<PPFPairSelectionUiModel> {
    /**
     * Lookups are keyed by id only. Because getOrPut treats a stored null as absent, an id not
     * found in the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private fun View.findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    init {
        inflate(context, R.layout.ppf_agreement_duration, this)
    }

    override fun bind(field: PPFPairSelectionUiModel, fieldMap: Map<String, PPFFormUiModel>?) {
        bindHeader(
            field,
            findViewCached(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findViewCached(ViewIds.header) as AppCompatTextView,
            findViewCached(ViewIds.sub_header) as AppCompatTextView,
            findViewCached(ViewIds.infoIcon) as NNImageView,
            findViewCached(ViewIds.tvOptional) as AppCompatTextView
        )

        updateFieldVisibility(this, field, fieldMap)

        (findViewCached(ViewIds.selectAgreementMonth) as PPFTextView).setHint(field.hint)

        // With selectedPair set, the selector shows its second element: a pair whose second is 11
        // shows "11". Without one, the text is set to null so no earlier selection remains
        // visible.
        if (field.selectedPair != null) {
            (findViewCached(ViewIds.selectAgreementMonth) as PPFTextView).setText(field.selectedPair?.second.toString())
        } else {
            (findViewCached(ViewIds.selectAgreementMonth) as PPFTextView).setText(null)
        }
        (findViewCached(ViewIds.selectAgreementMonth) as PPFTextView).setOnClickListener { view ->
            onAgreementClick(
                field, view
            )
        }

        if (field.isErrorVisible) {
            (findViewCached(ViewIds.selectAgreementMonth) as PPFTextView).showError()
        }
        super.bind(field, fieldMap)
    }

    private fun onAgreementClick(field: PPFPairSelectionUiModel, view: View) {
        AgreementClickEvent(
            field
        ).post()
    }

    override fun validate(
        field: PPFPairSelectionUiModel,
        fieldMap: Map<String, PPFFormUiModel>?,
        validateOnly: Boolean
    ): Boolean {
        val result = field.validate(fieldMap)
        // FLOORING_TYPE fields still run the model's validation, but their error flags and header
        // are left untouched.
        if (field.fieldType != FieldType.FLOORING_TYPE) {
            field.isErrorVisible = result.showErrorOnSubheading
            field.shouldValidateOnFieldInteraction = result.showErrorOnSubheading
            updateHeader(
                field,
                findViewCached(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
                result.showErrorOnSubheading
            )
        }


        return false
    }
}
