/*
 * Shows one stepper control per option of a PPFOptionsFieldUiModel inside the steppers section of
 * an inflated layout. bindField sets the header and view state, rebuilds the steppers from
 * model.options, then clears the first-time-bind mark. Each stepper's listener writes its new
 * value back to the option with the matching key and calls refreshState with the captured
 * formValues. validateField mirrors the model's validation flag into the model and the header
 * section.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.StepperView
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFOptionsFieldUiModel

@StabilityInferred(parameters = 0)
class SteppersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), PpfFieldBinding<PPFOptionsFieldUiModel> {

    /**
     * Id-to-view cache shared by binding and the stepper listeners; only non-null lookups are
     * stored and nothing is ever evicted.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_steppers_view, this, true)
    }

    /**
     * Header setup comes before bindViewState here. With null options addSteppers is skipped, so
     * steppers from a previous bind stay in place.
     */
    override fun bindField(model: PPFOptionsFieldUiModel, formValues: Map<String, PPFFormUiModel>) {
        setHeader(
            model,
            findChildView(R.id.ppfFieldHeaderSection) as ConstraintLayout,
            findChildView(R.id.header) as AppCompatTextView,
            findChildView(R.id.sub_header) as AppCompatTextView,
            findChildView(R.id.infoIcon) as NNImageView,
            findChildView(R.id.tvOptional) as AppCompatTextView
        )
        bindViewState(this, model, formValues)
        model.options?.let {
            addSteppers(
                options = it,
                model = model,
                formValues
            )
        }
        // Runs last, after the steppers have been added to the section.
        FieldView.FieldBindingHelper.clearFirstTimeBind(
            this,
            model,
            formValues
        )
    }

    /**
     * The showErrorOnSubheading flag sets both isErrorVisible and
     * shouldValidateOnFieldInteraction, and drives updateHeaderVisibility for the header section.
     */
    override fun validateField(
        model: PPFOptionsFieldUiModel,
        formValues: Map<String, PPFFormUiModel>,
        shouldValidate: Boolean
    ): Boolean {
        val validationModel = model.validate(formValues)
        model.isErrorVisible = validationModel.showErrorOnSubheading
        model.shouldValidateOnFieldInteraction = validationModel.showErrorOnSubheading
        updateHeaderVisibility(
            model,
            findChildView(R.id.ppfFieldHeaderSection) as ConstraintLayout,
            validationModel.showErrorOnSubheading
        )
        return false
    }

    /**
     * First removes existing StepperView children, so a rebind never duplicates steppers while
     * other children stay. Indices run from last to 0 so each removal leaves the indices still to
     * remove unchanged; with children [Header, Stepper, Stepper], index 2 goes, then 1.
     */
    private fun addSteppers(
        options: List<PPFOptionsFieldUiModel.Option>,
        model: PPFOptionsFieldUiModel,
        formValues: Map<String, PPFFormUiModel>
    ) {
        (findChildView(R.id.steppersSection) as LinearLayout).let { section ->
            (section.childCount - 1 downTo 0).filter { section.getChildAt(it) is StepperView }
                .forEach { section.removeViewAt(it) }
        }
        options.forEachIndexed { index, it ->
            // Start from the title's number, else from selectedValue, else from 0
            val value = if (it.title.isNullOrEmpty()) {
                // Both strings go through toInt, which throws NumberFormatException on non-numeric
                // text. For example, title "3" starts the stepper at 3, and a missing title with
                // selectedValue "2" starts it at 2.
                if (it.selectedValue.isNullOrEmpty()) 0 else it.selectedValue!!.toInt()
            } else {
                it.title!!.toInt()
            }

            // Each stepper is built in code with no attributes, so its whole setup comes from the
            // option.
            StepperView(context, null).apply {
                setLabel(it.label)
                setMinValue(it.position)
                setMaxValue(it.index)
                setDefaultValue(value)
                // The option is found by comparing its key with the stepper's tag, which is set
                // below before any change can fire. With duplicate keys find returns the first
                // match, so a later stepper would write into an earlier option.
                setListener { newValue, stepperView ->
                    options.find { option -> option.key == stepperView.tag }?.selectedValue = newValue
                    refreshState(model, formValues)
                }
                // A null parsedValue is passed on as -1.
                setStepperIcon(it.parsedValue ?: -1)
                tag = it.key
                if (it.isSelected) disableControls()
                setMargins(start = R.dimen.small)
                // Every stepper but the last gets a bottom margin; with three options the first
                // two get R.dimen.medium below them.
                if (index < options.size - 1) setMargins(
                    bottom = R.dimen.medium
                )

                // Plus-button clicks are tagged with the model's csSectionName as the page section
                // and with a CLICK event type.
                setPlusTrackingIdentifier(PageSection(name = model.csSectionName))
                setPlusTrackingEvent(EventType.CLICK)
            }.also {
                (findChildView(R.id.steppersSection) as LinearLayout).addView(it)
            }
        }
    }

    // Looks up child views by id, caching the ones found
    private fun findChildView(childId: Int): View? {
        val cachedView = viewCache[childId]
        if (cachedView != null) return cachedView

        // A missing id returns null without being cached, so later calls search again.
        val foundView = findViewById<View>(childId) ?: return null
        viewCache[childId] = foundView
        return foundView
    }
}
