/*
 * Renders a security-deposit field made of a chip group and two input boxes, one for a fixed
 * amount and one for a multiple of rent. The visible box follows the chosen deposit mode. bind
 * first reads the current mode from the PHOTO_PRICING group in the form map and applies it through
 * updateDepositVisibility, then configures both boxes and the chip group. Each later chip tap
 * calls updateDepositVisibility with the tapped chip's serverValue before posting a
 * FilterChangeEvent and calling onFieldChanged. Text edits in either box also reach onFieldChanged
 * with the parent chips field. validate writes its result onto the model, the header and both
 * input boxes.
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
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel

class SecurityDepositView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<PPFChipsSelectionUiModel> {

    /**
     * Child views are cached by id on first lookup. A null result is not remembered, since
     * getOrPut recomputes keys whose stored value is null.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private fun View.findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    // Shows the input box that matches the deposit mode and clears the value of the other one
    private fun updateDepositVisibility(
        chipType: String?,
        field: PPFChipsSelectionUiModel,
        fieldMap: Map<String, PPFFormUiModel>?
    ) {
        // Any other chipType matches no branch and leaves both boxes and both values as they were.
        // This includes null, which arrives when nothing is selected or the mode cannot be read.
        when (chipType) {

            "FIXED" -> {
                // The other box is hidden and its value nulled before this one is bound. That way
                // only the chosen mode keeps a value on the model.
                findViewCached(ViewIds.multipleOfRentInputBox)?.hide()
                field.multipleValueField?.selectedValue = null
                bindInputBox(
                    findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView?,
                    field.fixedValueField,
                    field,
                    fieldMap
                )
                findViewCached(ViewIds.depositAmountInputBox)?.show()
            }

            "MULTIPLE" -> {
                findViewCached(ViewIds.depositAmountInputBox)?.hide()
                field.fixedValueField?.selectedValue = null
                bindInputBox(
                    findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView?,
                    field.multipleValueField,
                    field,
                    fieldMap
                )
                findViewCached(ViewIds.multipleOfRentInputBox)?.show()
            }

            "NONE" -> {
                // NONE hides both boxes and clears both values, so no deposit amount remains on
                // the model.
                findViewCached(ViewIds.depositAmountInputBox)?.hide()
                findViewCached(ViewIds.multipleOfRentInputBox)?.hide()
                field.multipleValueField?.selectedValue = null
                field.fixedValueField?.selectedValue = null
            }
        }
    }

    private fun bindInputBox(
        inputBox: PPFInputBoxView?,
        field: RangeFieldUiModel?,
        parentField: PPFChipsSelectionUiModel,
        fieldMap: Map<String, PPFFormUiModel>?
    ) {
        // The box is bound only when both it and its range model exist. A missing range model
        // skips binding, but the text listener below is still attached.
        if (field != null && inputBox != null) {
            inputBox.bind(
                field,
                fieldMap.orEmpty()
            )
        }
        if (inputBox != null) {
            // Each text change reports the parent chips field, not the range field, to
            // onFieldChanged.
            inputBox.setTextChangedListener {
                onFieldChanged(parentField, fieldMap)
            }
        }
    }

    init {
        inflate(context, R.layout.ppf_security_deposit, this)
    }

    override fun bind(
        field: PPFChipsSelectionUiModel, fieldMap: Map<String, PPFFormUiModel>?
    ) {
        bindHeader(
            field,
            findViewCached(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findViewCached(ViewIds.header) as AppCompatTextView,
            findViewCached(ViewIds.sub_header) as AppCompatTextView,
            findViewCached(ViewIds.infoIcon) as NNImageView,
            findViewCached(ViewIds.tvOptional) as AppCompatTextView
        )
        updateFieldVisibility(this, field, fieldMap)

        // The deposit mode is read from the PHOTO_PRICING group, keyed by this field's type
        val advertiseDataField = fieldMap?.get("PHOTO_PRICING")?.fields?.get(
            field.fieldType.name
        )
        // If fieldMap is null, or has no PHOTO_PRICING entry, or has no entry under this type's
        // name, chipType is null. In that case the initial call below changes nothing.
        val chipType = advertiseDataField?.getSelectedValue()

        updateDepositVisibility(chipType, field, fieldMap)

        (findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView).setPaddingRes(
            R.dimen.zeroDp
        )
        (findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.s)

        (findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView).setPaddingRes(
            R.dimen.zeroDp
        )
        (findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.s)

        (findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)
        (findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)
        // Click identifiers and event type are attached to the boxes only for SECURITY_DEPOSIT
        // fields.
        if (field.fieldType == FieldType.SECURITY_DEPOSIT) {
            (findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView).setIdentifierAndEventType(
                SectionType.SECURITY_DEPOSIT_VALUE.sectionName,
                EventType.CLICK
            )
            (findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView).setIdentifierAndEventType(
                SectionType.SECURITY_DEPOSIT_VALUE.sectionName,
                EventType.CLICK
            )
        }
        // Chip UI setup
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setSelectedAndUnselectedIcons(
            field.selectedChipIcon, field.unSelectedChipIcon
        )

        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setMultiSelected(field.isMultiSelect)
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setMaxLines(field.maxLines)
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setChipReselectable(
            field.fieldType.isReSelectableChip()
        )

        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setToggleFont(true)
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setCustomChipLayout(R.layout.ppf_chip)

        // The locked icon is set only when at least one chip value is locked.
        var lockedData = field.values.firstOrNull {
            it.isLocked
        }

        if (lockedData != null) {
            (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setLockedChipIcon(field.lockedIcon)
        }

        val chips = field.values
        val fieldTypeChips = field.fieldType
        // A fresh PpfFormState is built from fieldMap on every bind. It is handed, with the chip
        // list, to updateChipsVisibility on this field's type before the chips are set.
        val stateChip = PpfFormState().apply { this.setFieldValues(fieldMap) }
        fieldTypeChips.updateChipsVisibility(stateChip, chips)

        (findViewCached(ViewIds.chipGroupView) as ChipGroupView).setChips(
            "", chips, object :
                ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    view: View,
                    position: Int,
                    chipList: List<FilterOption>,
                    clickType: ChipAction,
                    clearEventSent: Boolean,
                    from: String?,
                    totalCount: Int
                ) {
                    // Only ChipAction.CHIP callbacks are acted on; other actions post nothing and
                    // leave the boxes alone.
                    if (clickType == ChipAction.CHIP) {
                        // The first selected chip's serverValue picks the mode. If none is
                        // selected, or it is not a PPFChipUIModel, null is passed on and the boxes
                        // stay as they are.
                        val selectedOption =
                            chipList.find { it.isSelected } as? PPFChipsFieldUiModel.PPFChipUIModel

                        // Visibility and value clearing run before the event and onFieldChanged,
                        // so both see the model with the other mode's value already nulled.
                        updateDepositVisibility(
                            selectedOption?.serverValue,
                            field,
                            fieldMap
                        )
                        FilterChangeEvent(
                            position,
                            chipList,
                            clickType,
                            clearEventSent,
                            field
                        ).post()

                        onFieldChanged(
                            field, fieldMap
                        )
                    }
                }

                override fun onChipSelectionBlocked(
                    view: View,
                    position: Int,
                    chipList: List<FilterOption>,
                    clickType: ChipAction,
                    clearEventSent: Boolean,
                    from: String?
                ) {
                    super.onChipSelectionBlocked(
                        view, position, chipList, clickType, clearEventSent, from
                    )
                    // A blocked CHIP tap is still reported, tagged CHIPRECLICK, after the
                    // listener's default handling runs.
                    if (clickType == ChipAction.CHIP) {
                        FilterChangeEvent(
                            position,
                            chipList,
                            clickType,
                            clearEventSent,
                            field,
                            PpfEvent.CHIPRECLICK
                        ).post()
                    }
                }
            })
    }

    override fun validate(
        field: PPFChipsSelectionUiModel,
        fieldMap: Map<String, PPFFormUiModel>?,
        validateOnly: Boolean
    ): Boolean {
        val result = field.validate(fieldMap)
        // isErrorVisible follows hasError. shouldValidateOnFieldInteraction becomes true after any
        // validation, whatever the result.
        field.isErrorVisible = result.hasError
        field.shouldValidateOnFieldInteraction = true
        updateHeader(
            field,
            findViewCached(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            result.hasError
        )

        // Both boxes receive the same call whether they are shown or hidden, each passed the
        // parent chips field.
        if (result.hasError) {
            (findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView).onFieldUpdated(field)
            (findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView).onFieldUpdated(field)
        } else {
            (findViewCached(ViewIds.depositAmountInputBox) as PPFInputBoxView).onFieldValidated(field)
            (findViewCached(ViewIds.multipleOfRentInputBox) as PPFInputBoxView).onFieldValidated(field)
        }
        return false
    }
}
