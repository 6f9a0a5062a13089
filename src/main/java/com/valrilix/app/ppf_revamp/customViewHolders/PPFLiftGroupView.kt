/*
 * Binds a single-select lift field made of a header, an additional chip group, and a modern-lift
 * section holding a checkbox. The field's selected value, read as an integer, decides whether that
 * section is shown. Each chip click clears the checkbox in both the view and the model, updates
 * the section for the clicked index, posts a CHIPCLICK event and refreshes the field. The
 * userChanged flag holds the checkbox state between binds, and touched locks the checkbox.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SingleSelectChipsFieldUiModel
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class PPFLiftGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<SingleSelectChipsFieldUiModel> {
    /**
     * Same id-to-view cache as in the brokerage view. Keys mapped to null are looked up again.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_lift_group_addition_field, this, true)
    }

    override fun bindField(
        currentField: SingleSelectChipsFieldUiModel,
        fieldValues: Map<String, PPFFormUiModel>?
    ) {
        setHeader(
            currentField,
            getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            getCachedView(ViewIds.header) as AppCompatTextView?,
            getCachedView(ViewIds.sub_header) as AppCompatTextView?,
            getCachedView(ViewIds.infoIcon) as NNImageView?,
            getCachedView(ViewIds.tvOptional) as AppCompatTextView?
        )
        bindFieldState(this, currentField, fieldValues)
        (getCachedView(ViewIds.liftChipGroupAddition) as PPFChipGroupAdditionalView).bindField(
            currentField.chipsField,
            fieldValues
        )

        // A null selected value gives index 0, which hides the section. A value of "2" gives 2,
        // which shows it. A value that is not an integer makes toInt throw.
        val index = currentField.getSelectedValue()?.toInt() ?: 0
        updateLiftVisibility(index)
        (getCachedView(ViewIds.liftChipGroupAddition) as PPFChipGroupAdditionalView).setChipClickListener { index, options, action, isMultiSelect, _, prevChipIndex ->
            currentField.chipsField.prevSelectedChipIndex = prevChipIndex
            // Any chip change clears the modern-lift choice in both the model and the checkbox, so
            // the two stay in step.
            currentField.userChanged = false
            (getCachedView(ViewIds.modernLiftCheckBox) as ValriLixAppCompatCheckBox).isChecked = false
            // Here index is the clicked chip's index from the lambda parameter, not the value read
            // at bind.
            updateLiftVisibility(index)
            FilterChangeEvent(
                index,
                options,
                action,
                isMultiSelect,
                property = currentField.chipsField,
                chipType = PpfEvent.CHIPCLICK
            ).post()
            // refreshField runs after the event is posted, with the flags already reset.
            refreshField(currentField, fieldValues)
        }

        (getCachedView(ViewIds.liftChipGroupAddition) as PPFChipGroupAdditionalView).setChipGroupBottomMargin(
            R.dimen.s
        )
        (getCachedView(ViewIds.liftChipGroupAddition) as PPFChipGroupAdditionalView).setChipGroupStartMargin(
            R.dimen.zeroDp
        )
        (getCachedView(ViewIds.modernLiftCheckBox) as ValriLixAppCompatCheckBox).setColors(
            R.color.P500,
            R.color.Ng400
        )
        (getCachedView(ViewIds.modernLiftCheckBox) as ValriLixAppCompatCheckBox).isChecked =
            currentField.userChanged
        (getCachedView(ViewIds.modernLiftCheckBox) as ValriLixAppCompatCheckBox).setOnClickListener { checkbox ->
            onModernLiftCheckChanged(currentField, checkbox)
        }

        // Once touched is set, the checkbox can't be changed, but it still shows userChanged.
        if (currentField.touched) {
            (getCachedView(ViewIds.modernLiftCheckBox) as ValriLixAppCompatCheckBox).isEnabled =
                false
        }
        clearFirstTimeBind(currentField, fieldValues)
    }

    // Index 0 hides the modern lift section, any other index shows it
    private fun updateLiftVisibility(isModernLift: Int) {
        if (isModernLift == 0) {
            (getCachedView(ViewIds.llModernLift) as LinearLayout).gone()
        } else {
            (getCachedView(ViewIds.llModernLift) as LinearLayout).visible()
        }
    }

    /**
     * Runs after the toggle, so the stored value is the new checked state.
     */
    private fun onModernLiftCheckChanged(currentField: SingleSelectChipsFieldUiModel, checkbox: View?) {
        currentField.userChanged = (checkbox as CheckBox).isChecked
    }

    override fun validateField(
        currentField: SingleSelectChipsFieldUiModel,
        fieldValues: Map<String, PPFFormUiModel>,
        isValidationFromSubmit: Boolean
    ): Boolean {
        val validationResult = currentField.validate(fieldValues)
        // Both flags follow only showErrorOnSubheading. Only the header error state changes, since
        // this view has no sub-field callbacks.
        currentField.isErrorVisible = validationResult.showErrorOnSubheading
        currentField.shouldValidateOnFieldInteraction = validationResult.showErrorOnSubheading
        setHeaderErrorState(
            currentField,
            getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            validationResult.showErrorOnSubheading
        )
        // Returns false whatever the validation result.
        return false
    }

    // Finds a view by id and remembers it for later lookups
    fun getCachedView(resId: Int): View? = with(viewCache) {
        // Searches this view's inflated children. A missing id is not cached.
        getOrPut(resId) {
            findViewById(resId)
        }
    }
}
