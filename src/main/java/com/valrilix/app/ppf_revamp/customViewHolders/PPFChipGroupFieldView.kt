/*
 * Shows a form field as a group of selectable chips inflated from a layout. Chip taps go to a
 * caller-supplied listener, or, when none is set, are turned into posted filter-change events.
 * bind sets up the chip group from the field model (icons, multi-select, line limit, locking,
 * visibility) and attaches a selection listener. That listener keeps a reference to the same model
 * and map, so later taps update that model object and start field-interaction handling. Header,
 * visibility, error-state and interaction work are all handed to FieldView.FieldBindingHelper.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

open class PPFChipGroupFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), ValidatableField, FieldView<PPFChipsFieldUiModel> {
    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_chip_group_field_layout, this, true)
    }

    /**
     * Optional override for chip taps. When it is set, it receives both blocked and changed
     * selections in place of the default event posting. Its fifth argument is true for a blocked
     * tap and false for a change.
     */
    private var chipClickListener: ((chipPosition: Int, selectedIndexes: List<FilterOption>, chipAction: ChipAction, shouldShowLogin: Boolean, shouldOpenPopUp: Boolean, chipIndex: Int) -> Unit)? = null

    fun setChipClickListener(listener: ((chipPosition: Int, selectedIndexes: List<FilterOption>, chipAction: ChipAction, shouldShowLogin: Boolean, shouldOpenPopUp: Boolean, chipIndex: Int) -> Unit)?) {
        chipClickListener = listener
    }

    override fun bind(
        b1: PPFChipsFieldUiModel,
        map: Map<String, PPFFormUiModel>?
    ) {
        // Visibility is updated only when a map is supplied; header setup and chip binding still
        // run for a null map.
        map?.let { bindFieldToView(this, b1, map) }
        setHeader(b1, findViewById(ViewIds.ppfFieldHeaderSection), findViewById(ViewIds.header), findViewById(ViewIds.sub_header), findViewById(ViewIds.infoIcon), findViewById(ViewIds.tvOptional), findViewById(ViewIds.tvOptional2))
        val result = b1.values
        val isAnyUserSelected: Boolean? = result?.any { it.isSelected }
        // When a chip is already selected and the field allows more than one line, the limit
        // becomes 0, the same value a MORE tap stores. For example, maxLines 2 with a selection
        // gives 0, while maxLines 1 stays 1.
        val maxLineOfSelectedChips = if(isAnyUserSelected.isTrue() && b1.maxLines > 1) 0 else b1.maxLines
        findViewById<ChipGroupView>(ViewIds.chipGroupView).setSelectedAndUnselectedIcons(b1.selectedChipIcon, b1.unSelectedChipIcon)
        findViewById<ChipGroupView>(ViewIds.chipGroupView).setMultiSelected(b1.isMultiSelect)
        findViewById<ChipGroupView>(ViewIds.chipGroupView).setMaxLines(maxLineOfSelectedChips)
        findViewById<ChipGroupView>(ViewIds.chipGroupView).setChipReselectable(b1.fieldType.isReSelectableChip())
        // The locked icon is set only if at least one chip is locked.
        result?.firstOrNull { it.isLocked }?.let {
            findViewById<ChipGroupView>(ViewIds.chipGroupView).setLockedChipIcon(b1.lockedIcon)
        }
        result?.let {
            // A fresh form state carrying the section values and this field's name is passed with
            // the chip list to the field type's updateChipsVisibility before the chips reach
            // setItems.
            val state = PpfFormState().apply {
                setFieldValues(map)
                setLabel(b1.fieldName)
            }
            b1.fieldType?.updateChipsVisibility(state, result)
            findViewById<ChipGroupView>(ViewIds.chipGroupView).setToggleFont(true)
            findViewById<ChipGroupView>(ViewIds.chipGroupView)
                .setCustomChipLayout(R.layout.ppf_chip)
            findViewById<ChipGroupView>(ViewIds.chipGroupView).setChipCrossIconColor(
                getRightIconColor()
            )
            // Falls back to the field type's name when the field has no name.
            val eventLabel = b1.fieldName ?: b1.fieldType?.name
            findViewById<ChipGroupView>(ViewIds.chipGroupView).setItems("", result, object: ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionBlocked(
                    chip: View,
                    chipPositionClicked: Int,
                    selectedIndexes: List<FilterOption>,
                    action: ChipAction,
                    isPopupNeeded: Boolean,
                    clickEventLabel: String?
                ) {
                    super.onChipSelectionBlocked(
                        chip,
                        chipPositionClicked,
                        selectedIndexes,
                        action,
                        isPopupNeeded,
                        clickEventLabel
                    )
                    // A blocked tap runs the default handling only for CHIP actions and only when
                    // no listener is set. It records the tapped position and posts a CHIPRECLICK
                    // event, but does not run a field-interaction update.
                    val clickListener = chipClickListener
                    if(clickListener != null) {
                        clickListener.invoke(chipPositionClicked, selectedIndexes, action, isPopupNeeded, true, chipPositionClicked)
                    }

                    else  if(action == ChipAction.CHIP) {
                        b1.prevSelectedChipIndex = chipPositionClicked
                        FilterChangeEvent(chipPositionClicked, selectedIndexes, action, isPopupNeeded,b1,PpfEvent.CHIPRECLICK).post()
                    }
                }

                override fun onChipSelectionChanged(
                    ppfChip: View,
                    chipPositionClicked: Int,
                    selectedIndexes: List<FilterOption>,
                    action: ChipAction,
                    isPopupNeeded: Boolean,
                    clickEventLabel: String?,
                    actionResponseChipPosition: Int
                ) {
                    val clickListener = chipClickListener
                    if(clickListener != null) {
                        clickListener.invoke(chipPositionClicked, selectedIndexes, action, isPopupNeeded, false, actionResponseChipPosition)
                    }
                   else if (action == ChipAction.CHIP || action == ChipAction.CROSS) {
                        // The position reported by the group, which can differ from the tapped
                        // one, becomes the previous selection. A filter-change event is posted,
                        // then field interaction runs with the map captured at bind time.
                        b1.prevSelectedChipIndex = actionResponseChipPosition
                        FilterChangeEvent(chipPositionClicked, selectedIndexes, action, isPopupNeeded,b1).post()
                        updateField(b1, map)
                    } else if (action == ChipAction.MORE) {
                        // Storing 0 on the model keeps the group expanded on later binds of this
                        // model, since the line limit above then stays 0.
                        b1.maxLines = 0
                        findViewById<ChipGroupView>(ViewIds.chipGroupView).setMaxLines(0)
                    }
                }
            }, label = eventLabel)
        }

        // A shared flag in PpfUtils forces one field-interaction update on the next bind of any
        // chip field, then is reset so only that bind consumes it.
        if(PpfUtils.falseBoolean) {
            updateField(b1, map)
            PpfUtils.falseBoolean = false
        }

        // Called at the end of every bind, after the listener is attached and after the optional
        // forced update.
        FieldView.FieldBindingHelper.clearFirstTimeBind(this, b1, map)
    }

    override fun validate(
        b1: PPFChipsFieldUiModel,
        map: Map<String, PPFFormUiModel>?,
        isPopUpInteraction: Boolean,
    ): Boolean {
        // A subheading error also switches on revalidation at each later interaction with this
        // field.
        val result = b1.validate(map)
        b1.isErrorVisible = result.showErrorOnSubheading
        b1.shouldValidateOnFieldInteraction = result.showErrorOnSubheading
        applyErrorState(b1, findViewById( ViewIds.ppfFieldHeaderSection), result.showErrorOnSubheading)
        // Always returns false, so PPFFieldContainer.validateSection never counts this field as
        // failed. The error is carried only by the model flags and the header state.
        return false
    }

    override fun onFieldUpdated(b1: FormFieldUiModel) {
        // onFieldUpdated refreshes the error message text, while onFieldValidated below reapplies
        // the state without touching it.
        applyErrorState(b1, findViewById( ViewIds.ppfFieldHeaderSection), updateErrorMessage = true)
    }

    override fun onFieldValidated(b1: FormFieldUiModel) {
        applyErrorState(b1, findViewById( ViewIds.ppfFieldHeaderSection), updateErrorMessage = false)
    }

    fun applyErrorState(b1: FormFieldUiModel, headerSection: ViewGroup, updateErrorMessage: Boolean) {
        FieldView.FieldBindingHelper.applySubHeaderState(this, b1, headerSection, updateErrorMessage)
    }

    fun clearChips() {
        // Only notifies the chip group that its data changed; no chip list is passed here.
        findViewById<ChipGroupView>(ViewIds.chipGroupView).notifyDataChanged()
    }

    fun setChipGroupStartMargin(@DimenRes margin: Int) {
        // The margin is resolved from a dimension resource and truncated to whole pixels. Nothing
        // happens if the root is missing or its layout params hold no margins. These setters
        // mutate the params in place without requesting a layout.
        val chipParent = findViewById<LinearLayout>(ViewIds.chipGroupRootView)
        (chipParent?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =  context.resources.getDimension(margin).toInt()
    }

    fun setChipGroupEndMargin(@DimenRes margin: Int) {
        val chipParent = findViewById<LinearLayout>(ViewIds.chipGroupRootView)
        (chipParent?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =  context.resources.getDimension(margin).toInt()
    }

    fun setChipGroupBottomMargin(@DimenRes margin: Int) {
        val chipParent = findViewById<LinearLayout>(ViewIds.chipGroupRootView)
        (chipParent?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =  context.resources.getDimension(margin).toInt()
    }

    fun setChipGroupTopMargin(@DimenRes margin: Int) {
        val chipParent = findViewById<LinearLayout>(ViewIds.chipGroupRootView)
        (chipParent?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =  context.resources.getDimension(margin).toInt()
    }

    /** The same margin at the start and the end. */
    fun setChipGroupHorizontalMargin(@DimenRes margin: Int) {
        // Both sides share one resource.
        setChipGroupStartMargin(margin)
        setChipGroupEndMargin(margin)
    }

    /**
     * Subclasses may supply a tint for the chips' cross icon; by default null is passed to the
     * chip group.
     */
    open fun getRightIconColor(): ColorStateList? = null
    fun sendTrackingData(data: List<ViewTrackingData>, eventType: EventType) {
        val chipGroup = findViewById<ChipGroupView>(ViewIds.chipGroupView)
        chipGroup.setTrackingData(data, eventType)
    }

    override fun bindFieldToView(
        view: View,
        b1: FormFieldUiModel,
        map: Map<String, PPFFormUiModel>?
    ) {
        FieldView.FieldBindingHelper.updateVisibility(this, view, b1, map)
    }

    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun setHeader(
        b1: FormFieldUiModel,
        headerSection: ViewGroup,
        titleLeft: AppCompatTextView,
        titleRight: AppCompatTextView,
        infoIcon: NNImageView,
        optional: AppCompatTextView,
        helpText:AppCompatTextView) {
            FieldView.FieldBindingHelper.applyHeaderLayout(this,b1, headerSection,titleLeft,titleRight, infoIcon, optional, helpText)
    }

    override fun updateField(b1: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        // The cast throws ClassCastException if given a model of another type.
        updateFieldState(b1 as PPFChipsFieldUiModel, map)
    }

    override fun updateFieldState(b1: PPFChipsFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        FieldView.FieldBindingHelper.onFieldInteraction(this, b1, map)
    }
}
