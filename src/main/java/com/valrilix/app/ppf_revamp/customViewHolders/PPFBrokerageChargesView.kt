/*
 * Binds one brokerage-charges field to an inflated layout made of a header, a chip group that
 * picks the charge type, fixed and percentage input boxes, a negotiable checkbox and a warning
 * text. On bind, the starting charge type is read from the PHOTO_PRICING form entry and passed to
 * updateChargesType. That method shows at most one input box, clears the other box's value and
 * binds the one it shows. Later chip clicks pass the selected chip's serverValue through the same
 * method, so the same rules apply. The field's dirty flag holds the negotiable checkbox state
 * between binds. All views are looked up through getCachedView.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AmountChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class PPFBrokerageChargesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<AmountChipsUiModel> {
    /**
     * Maps view ids to findViewById results. getOrPut treats a key mapped to null as absent, so an
     * id that found no view is searched again on each lookup.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout, which
        // findViewById in getCachedView needs. It runs once per instance, before any bind.
        LayoutInflater.from(context).inflate(R.layout.ppf_brokerage_charges, this, true)
    }

    override fun bindField(
        currentField: AmountChipsUiModel,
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

        // The charge type comes from another form: the PHOTO_PRICING entry's field keyed by this
        // field's fieldType name. If fieldValues is null, or the entry or field is missing, the
        // result is null.
        val photoPricingAmountField =
            fieldValues?.get("PHOTO_PRICING")?.fields?.get(currentField.fieldType.name)
        val updateVisibility = photoPricingAmountField?.getSelectedValue()
        // With "FIXED_AMOUNT", the percentage box is hidden and cleared and the fixed box is
        // bound. A null or unmatched value fits no branch of updateChargesType, so visibility and
        // values stay as they were.
        updateChargesType(updateVisibility, currentField, fieldValues)

        (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)
        (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).setBottomMargin(R.dimen.s)

        (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)
        (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).setBottomMargin(R.dimen.s)

        (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).setColors(
            R.color.P500,
            R.color.Ng400
        )
        (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).isChecked =
            currentField.dirty
        (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).setOnClickListener { checkBox ->
            onNegotiableChanged(currentField, checkBox)
        }

        // After submission the negotiable checkbox is locked. Its checked state still shows
        // dirty.
        if (currentField.submitted) {
            (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).isEnabled =
                false
        }

        (getCachedView(ViewIds.chipGroupView) as ChipGroupView).apply {
            setSelectedAndUnselectedIcons(
                currentField.selectedChipIcon,
                currentField.unSelectedChipIcon
            )
            setMultiSelected(currentField.isMultiSelect)
            setMaxLines(currentField.maxLines)
            setChipReselectable(currentField.fieldType.isReSelectableChip())
            setToggleFont(true)
            setCustomChipLayout(R.layout.ppf_chip)
            // The locked-chip icon is set only when at least one chip has isLocked.
            if (currentField.values.find { it.isLocked } != null) {
                setLockedChipIcon(currentField.lockedIcon)
            }
            // Chip visibility is worked out against a new PpfFormState holding the current
            // fieldValues, before setItems hands the chips to the group.
            currentField.fieldType.updateChipsVisibility(
                PpfFormState().apply { setFieldValues(fieldValues) }, currentField.values
            )
            setItems(
                "",
                currentField.values,
                object : ChipGroupView.ChipSelectionListener {
                    override fun onChipSelectionChanged(
                        view: View,
                        index: Int,
                        options: List<FilterOption>,
                        action: ChipAction,
                        isMultiSelect: Boolean,
                        header: String?,
                        prevChipIndex: Int
                    ) {
                        when (action) {
                            ChipAction.CHIP -> {
                                // Takes the serverValue of the first selected chip. If no chip is
                                // selected, or that chip is not a PPFChipUIModel, null is passed
                                // and the inputs are left unchanged.
                                updateChargesType((options.find { it.isSelected } as? PPFChipsFieldUiModel.PPFChipUIModel)?.serverValue, currentField, fieldValues)
                                // The event is posted after the inputs are switched, and
                                // refreshField runs last, so both see the new charge type.
                                FilterChangeEvent(
                                    index,
                                    options,
                                    action,
                                    isMultiSelect,
                                    currentField
                                ).post()
                                refreshField(currentField, fieldValues)
                            }
                            else -> Unit
                        }
                    }

                    // A blocked chip tap posts the same event, but with CHIPRECLICK, and does not
                    // touch the inputs.
                    override fun onChipSelectionBlocked(view: View, index: Int, options: List<FilterOption>, action: ChipAction, isMultiSelect: Boolean, header: String?) {
                        super.onChipSelectionBlocked(view, index, options, action, isMultiSelect, header)
                        when (action) {
                            ChipAction.CHIP -> {
                                FilterChangeEvent(
                                    index,
                                    options,
                                    action,
                                    isMultiSelect,
                                    property = currentField,
                                    chipType = PpfEvent.CHIPRECLICK
                                ).post()
                            }
                            else -> Unit
                        }
                    }
                }
            )
        }

        // Called as the last step, after every view and listener for this bind has been set up.
        clearFirstTimeBind(currentField, fieldValues)
    }

    /**
     * Binds the box only when inputModel is non-null. The text-change listener is attached either
     * way, so typing in that box still calls refreshField for the parent field.
     */
    private fun bindChargesInput(
        ppfInputBoxView: PPFInputBoxView?,
        inputModel: RangeFieldUiModel?,
        currentField: AmountChipsUiModel,
        fieldValues: Map<String, PPFFormUiModel>?
    ) {
        inputModel?.let {
            ppfInputBoxView?.bindField(it, fieldValues)
        }
        ppfInputBoxView?.setTextChangedListener {
            refreshField(currentField, fieldValues)
        }
        ppfInputBoxView?.setBottomMargin(R.dimen.s)
    }

    private fun updateChargesType(
        updateVisibility: String?,
        currentField: AmountChipsUiModel,
        fieldValues: Map<String, PPFFormUiModel>?
    ) {
        // Only the three listed strings change anything. Any other value, null included, leaves
        // views and values as they are.
        when (updateVisibility) {
            "NONE" -> {
                (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).gone()
                (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).gone()
                (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).gone()
                // Both amounts are cleared, so no value stays stored while the charge type is
                // NONE.
                currentField.fixedAmountField?.updateSelectedValue(null)
                currentField.percentageField?.updateSelectedValue(null)
                // Clears the negotiable state, so the checkbox shows unchecked on the next bind.
                currentField.dirty = false
                (getCachedView(ViewIds.brokerageWarning) as AppCompatTextView).visible()
            }

            "FIXED_AMOUNT" -> {
                (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).gone()
                // Switching to a fixed amount drops any percentage entered before, so only one
                // kind of charge keeps a value. The PERCENTAGE_OF_PRICE branch does the reverse.
                currentField.percentageField?.updateSelectedValue(null)
                bindChargesInput(
                    getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView?,
                    currentField.fixedAmountField,
                    currentField,
                    fieldValues
                )
                (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).visible()
                (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).visible()
                (getCachedView(ViewIds.brokerageWarning) as AppCompatTextView).gone()
            }

            "PERCENTAGE_OF_PRICE" -> {
                (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).gone()
                currentField.fixedAmountField?.updateSelectedValue(null)
                bindChargesInput(
                    getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView?,
                    currentField.percentageField,
                    currentField,
                    fieldValues
                )
                (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).visible()
                (getCachedView(ViewIds.brokerageNegotiable) as ValriLixAppCompatCheckBox).visible()
                (getCachedView(ViewIds.brokerageWarning) as AppCompatTextView).gone()
            }
        }
    }

    /**
     * The click listener runs after the checkbox toggles, so isChecked is already the new state.
     */
    private fun onNegotiableChanged(currentField: AmountChipsUiModel, checkBox: View?) {
        // dirty carries the negotiable checkbox state here and is read back on the next bind.
        currentField.dirty = (checkBox as CheckBox).isChecked
    }

    /**
     * One validate result drives two things: showErrorOnSubFields sets the sub-field error flag
     * and picks the input-box callbacks, and showErrorOnSubheading sets the header error. The
     * method returns false whatever the result.
     */
    override fun validateField(
        currentField: AmountChipsUiModel,
        fieldValues: Map<String, PPFFormUiModel>,
        isValidationFromSubmit: Boolean
    ): Boolean {
        val validationResult = currentField.validate(fieldValues)
        currentField.isErrorVisible = validationResult.showErrorOnSubFields
        // Set to true on every call, whatever the outcome.
        currentField.shouldValidateOnFieldInteraction = true
        setHeaderErrorState(
            currentField,
            getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            validationResult.showErrorOnSubheading
        )
        // Both input boxes get the same callback, including the one that is hidden.
        if (validationResult.showErrorOnSubFields) {
            (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).onFieldUpdated(currentField)
            (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).onFieldUpdated(
                currentField
            )
        } else {
            (getCachedView(ViewIds.fixedChargesInputBox) as PPFInputBoxView).onFieldValidated(
                currentField
            )
            (getCachedView(ViewIds.percentageChargesInputBox) as PPFInputBoxView).onFieldValidated(
                currentField
            )
        }
        return false
    }

    // Finds a view by id and remembers it for later lookups
    fun getCachedView(resId: Int): View? = with(viewCache) {
        // findViewById searches the inflated children. A null result is not kept, so a missing id
        // is looked up again next time.
        getOrPut(resId) {
            findViewById(resId)
        }
    }
}
