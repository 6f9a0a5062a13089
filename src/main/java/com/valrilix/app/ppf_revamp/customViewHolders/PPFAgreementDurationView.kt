/*
 * Shows one agreement-duration selector in a form: it inflates its own layout, fills the shared
 * header, and puts either a hint or the chosen values into a single text view. bind sends the ui
 * model to the header and field state first, then sets the selector text, a click listener and the
 * locked look. validate runs the model's own validation, copies its subheading-error flag onto the
 * model and updates the header section. Child views are found through findCachedViewById, which
 * fills viewCache one id at a time.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.materialComponents.helpers.PPFTextView
import com.valrilix.app.ppf_revamp.event.AgreementSelectedEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

class PPFAgreementDurationView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), PpfFieldBinding<AgreementDurationUiModel> {

    /**
     * Maps view ids to views for findCachedViewById; this class only adds entries and never
     * removes them.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * attachToRoot is true, so the layout's views become children of this FrameLayout, which is
     * what findViewById searches.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_agreement_duration, this, true)
    }

    /**
     * Lets code create the view without XML attributes by passing null attrs.
     */
    constructor(context: Context) : this(context, null)

    override fun bind(
        fieldUiModel: AgreementDurationUiModel,
        fieldMap: Map<String, FormValue>?
    ) {
        setHeader(
            fieldUiModel, findCachedViewById(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedViewById(ViewIds.header) as AppCompatTextView,
            findCachedViewById(ViewIds.sub_header) as AppCompatTextView,
            findCachedViewById(ViewIds.infoIcon) as NNImageView,
            findCachedViewById(ViewIds.tvOptional) as AppCompatTextView
        )
        // Runs after the header is set and before the selector text is written. For the text
        // below, three selected values whose first is "11 Months" show "11 Months+ 2 More", and a
        // single value shows only itself.
        applyFieldState(this, fieldUiModel, fieldMap)
        // A null or empty selectedValues shows the hint; otherwise the else branch reads the
        // non-null map.
        if (fieldUiModel.selectedValues.isNullOrEmpty()) {
            (findCachedViewById(ViewIds.selectAgreementMonth) as PPFTextView).setHint("Select")
            (findCachedViewById(ViewIds.selectAgreementMonth) as PPFTextView).setText(null)
        } else
            (findCachedViewById(ViewIds.selectAgreementMonth) as PPFTextView).setText(
                fieldUiModel.selectedValues?.values?.firstOrNull().toString() +
                        if (fieldUiModel.selectedValues!!.size > 1)
                            "+ ${(fieldUiModel.selectedValues?.size ?: 0) - 1} More" else ""
            )

        (findCachedViewById(ViewIds.selectAgreementMonth) as PPFTextView).setOnClickListener {
            // The event carries the whole ui model, and bindUiModel then gets the same model and
            // map, in that order.
            AgreementSelectedEvent(fieldUiModel).post()
            bindUiModel(fieldUiModel, fieldMap)
        }
        // Only a locked model changes the selector here; nothing is called when the model is not
        // locked.
        if (fieldUiModel.isLocked) (findCachedViewById(ViewIds.selectAgreementMonth) as PPFTextView).setLocked()
    }

    override fun validate(
        fieldUiModel: AgreementDurationUiModel,
        fieldMap: Map<String, FormValue>,
        fromAPI: Boolean
    ): Boolean {
        val validationState = fieldUiModel.validate(fieldMap)
        // Both flags take the same value, so a field in error is also checked again on the next
        // interaction.
        fieldUiModel.isErrorVisible = validationState.showErrorOnSubheading
        fieldUiModel.shouldValidateOnFieldInteraction = validationState.showErrorOnSubheading
        val viewGroup = findCachedViewById(ViewIds.ppfFieldHeaderSection) as ConstraintLayout
        applyErrorState(
            fieldUiModel,
            viewGroup = viewGroup,
            invalidate = validationState.showErrorOnSubheading
        )
        return false
    }

    // Looks up a child view by id and keeps it for later lookups.
    fun findCachedViewById(id: Int): View? {
        // A cache hit returns at once; on a miss only a non-null result is stored, so an id that
        // is not in the layout is searched again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
