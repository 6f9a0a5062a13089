/*
 * Renders a parking-type form field: a chip group whose chosen option, when its server value is
 * "Y", expands a details section holding three checkboxes and a parking-count input box. The model
 * passed to bindField is the one shared state, and chip changes, checkbox clicks and text changes
 * all write into it before calling refreshState with the formValues map captured at bind time.
 * Child views come from an inflated layout and are looked up through an id-keyed cache, so lookups
 * made during binding and later inside listeners reuse the first instance found. validateField
 * runs the model's validation and pushes its error flag into the model and the header section.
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
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSelectableChipsUiModel
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.utils.ViewAnimationHelper

@StabilityInferred(parameters = 0)
class ParkingTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), PpfFieldBinding<PPFSelectableChipsUiModel> {

    /**
     * Shared by bindField and every listener it registers; entries are never removed, so a view
     * stays cached for the life of this instance.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // With attachToRoot true the layout is added under this FrameLayout, which is what lets
        // findViewById on this view resolve every child id used below.
        LayoutInflater.from(context).inflate(R.layout.ppf_parking_type_view, this, true)
    }

    /**
     * Can run again on an already inflated view; click listeners set here replace those from an
     * earlier bind, so they close over the latest model and formValues.
     */
    override fun bindField(model: PPFSelectableChipsUiModel, formValues: Map<String, PPFFormUiModel>) {
        bindViewState(this, model, formValues)
        // Each findChildView result is cast without a null check, so every id used in this method
        // must exist in the inflated layout or the cast throws.
        setHeader(model, findChildView(R.id.ppfFieldHeaderSection) as ConstraintLayout, findChildView(R.id.header) as AppCompatTextView, findChildView(R.id.sub_header) as AppCompatTextView, findChildView(R.id.infoIcon) as NNImageView, findChildView(R.id.tvOptional) as AppCompatTextView)

        // A "Y" selection shows the parking details section
        if (model.getSelectedValue() == "Y") {
            // Restores the expanded section on bind without waiting for a chip event; with any
            // other value this method does not collapse it, and the section keeps its current
            // state.
            ViewAnimationHelper.expandFromZeroWithListener(
                findChildView(R.id.expandableCollapsableSection) as LinearLayout,
                callback = null
            )
        }

        (findChildView(R.id.chipGroupView) as ChipGroupView).setMultiSelected(model.isMultiSelect)
        (findChildView(R.id.chipGroupView) as ChipGroupView).setMaxLines(model.maxLines)
        (findChildView(R.id.chipGroupView) as ChipGroupView).setChipReselectable(model.fieldType.isReSelectableChip())
        // The locked icon is set only when at least one chip is locked; firstOrNull with a
        // predicate compared to null works the same as any { it.isLocked }.
        if (model.values.firstOrNull { it.isLocked } != null) {
            (findChildView(R.id.chipGroupView) as ChipGroupView).setLockedChipIcon(model.lockedIcon)
        }
        (findChildView(R.id.chipGroupView) as ChipGroupView).setToggleFont(true)
        (findChildView(R.id.chipGroupView) as ChipGroupView).setCustomChipLayout(R.layout.ppf_chip)
        (findChildView(R.id.chipGroupView) as ChipGroupView).setChips(
            "",
            chips = model.values,
            listener = object : ChipGroupView.ChipSelectionListener {
                // Only CHIP actions are handled; any other ChipAction reaching this callback
                // changes nothing here.
                override fun onChipSelectionChanged(
                    view: View, position: Int,
                    items: List<FilterOption>,
                    chipAction: ChipAction,
                    selected: Boolean, header: String?, filtersCount: Int
                ) {
                    if (chipAction == ChipAction.CHIP) {
                        // Takes the first selected item after the change. If nothing is selected
                        // or it is not a PPFChipUIModel, the safe call yields null, which is not
                        // "Y", so the section collapses. For example, items [No (selected,
                        // serverValue "N"), Yes] give false.
                        val isChildAcceptable =
                            (items.find { it.isSelected } as? PPFChipsFieldUiModel.PPFChipUIModel)?.serverValue == "Y"
                        if (isChildAcceptable) {
                            ViewAnimationHelper.expandFromZeroWithListener(
                                findChildView(R.id.expandableCollapsableSection) as LinearLayout,
                                callback = null
                            )
                        } else {
                            // Any other choice clears the parking details and hides them
                            model.chipSelected = false
                            model.textEntered = false
                            model.areaValueEntered = false
                            // Passes null to the nested area input's updateSelectedValue; when
                            // areaInput is null the safe call skips this step.
                            model.areaInput?.updateSelectedValue(null)
                            (findChildView(R.id.privateParkingBasementCheckBox) as ValriLixAppCompatCheckBox).isChecked =
                                model.chipSelected
                            (findChildView(R.id.privateParkingOutsideCheckBox) as ValriLixAppCompatCheckBox).isChecked =
                                model.textEntered
                            (findChildView(R.id.publicParkingCheckBox) as ValriLixAppCompatCheckBox).isChecked =
                                model.areaValueEntered
                            // Collapses only after the three checkboxes have been set from the
                            // cleared flags, so the section hides with unchecked boxes.
                            ViewAnimationHelper.collapseAndHideWithListener(
                                findChildView(R.id.expandableCollapsableSection) as LinearLayout,
                                callback = null
                            )
                        }

                        // Runs after both branches, so any CHIP selection change, including one
                        // that collapsed the section, ends in a refreshState with the captured
                        // formValues.
                        refreshState(model, formValues)
                    }
                }

                // Called when the chip group refuses a selection. The interface's default handling
                // runs first; then, for CHIP actions only, a FilterChangeEvent tagged
                // PpfEvent.CHIPRECLICK is posted with this model as its property.
                override fun onChipSelectionBlocked(
                    view: View, position: Int,
                    items: List<FilterOption>,
                    chipAction: ChipAction,
                    selected: Boolean, header: String?
                ) {
                    super.onChipSelectionBlocked(
                        view,
                        position,
                        items,
                        chipAction,
                        selected,
                        header
                    )
                    if (chipAction == ChipAction.CHIP) {
                        FilterChangeEvent(
                            position = position,
                            items = items,
                            filter = chipAction,
                            selected = selected,
                            property = model,
                            chipType = PpfEvent.CHIPRECLICK,
                        )
                            .post()
                    }
                }
            }
        )

        (findChildView(R.id.privateParkingBasementCheckBox) as ValriLixAppCompatCheckBox).setColors(
            R.color.P500,
            R.color.Ng400
        )
        (findChildView(R.id.privateParkingBasementCheckBox) as ValriLixAppCompatCheckBox).isChecked =
            model.chipSelected

        (findChildView(R.id.privateParkingBasementCheckBox) as ValriLixAppCompatCheckBox).isEnabled =
            model.areaValid.isNullOrFalse()
        (findChildView(R.id.privateParkingBasementCheckBox) as ValriLixAppCompatCheckBox).setOnClickListener {
            // The CheckBox has already toggled when the click listener runs, so isChecked is the
            // new state; it is stored in chipSelected before the refresh.
            model.chipSelected = (it as CheckBox).isChecked
            refreshState(model, formValues)
        }

        (findChildView(R.id.privateParkingOutsideCheckBox) as ValriLixAppCompatCheckBox).setColors(
            R.color.P500,
            R.color.Ng400
        )
        (findChildView(R.id.privateParkingOutsideCheckBox) as ValriLixAppCompatCheckBox).isChecked =
            model.textEntered
        (findChildView(R.id.privateParkingOutsideCheckBox) as ValriLixAppCompatCheckBox).isEnabled =
            model.textValid.isNullOrFalse()
        (findChildView(R.id.privateParkingOutsideCheckBox) as ValriLixAppCompatCheckBox).setOnClickListener {
            // Same pattern for the outside checkbox: its new state goes to textEntered, then
            // refreshState runs.
            model.textEntered = (it as CheckBox).isChecked
            refreshState(model, formValues)
        }

        (findChildView(R.id.publicParkingCheckBox) as ValriLixAppCompatCheckBox).setColors(
            R.color.P500,
            R.color.Ng400
        )
        (findChildView(R.id.publicParkingCheckBox) as ValriLixAppCompatCheckBox).isChecked =
            model.areaValueEntered
        (findChildView(R.id.publicParkingCheckBox) as ValriLixAppCompatCheckBox).isEnabled =
            model.chipValid.isNullOrFalse()
        (findChildView(R.id.publicParkingCheckBox) as ValriLixAppCompatCheckBox).setOnClickListener {
            // The public parking state goes to areaValueEntered; these three flags are the ones
            // reset to false when a non-"Y" chip is chosen.
            model.areaValueEntered = (it as CheckBox).isChecked
            refreshState(model, formValues)
        }

        // The input box is bound only when the model has an areaInput, but the text listener below
        // is set either way and calls refreshState on every text change.
        model.areaInput?.let {
            (findChildView(R.id.numberOfParkingInputBox) as PPFInputBoxView).bindField(it, formValues)
        }
        (findChildView(R.id.numberOfParkingInputBox) as PPFInputBoxView).setOnTextChangedListener {
                refreshState(model, formValues)
            }

        (findChildView(R.id.numberOfParkingInputBox) as PPFInputBoxView).setBottomMargin(R.dimen.zeroDp)
        (findChildView(R.id.numberOfParkingInputBox) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)
        // Runs last, after every view and listener above is in place, with the same view, model
        // and formValues.
        FieldView.FieldBindingHelper.clearFirstTimeBind(
            this,
            model,
            formValues
        )
    }

    /**
     * The single showErrorOnSubheading flag from validate sets both isErrorVisible and
     * shouldValidateOnFieldInteraction, and is passed on to updateHeaderVisibility for the header
     * section.
     */
    override fun validateField(
        model: PPFSelectableChipsUiModel,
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

    // Looks up child views by id, caching the ones found
    private fun findChildView(childId: Int): View? {
        val cachedView = viewCache[childId]
        if (cachedView != null) return cachedView

        // An id that is not found returns null and is not cached, so later calls for it search the
        // view tree again.
        val foundView = findViewById<View>(childId) ?: return null
        viewCache[childId] = foundView
        return foundView
    }
}
