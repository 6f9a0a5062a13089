/*
 * A FrameLayout row that shows one toggleable feature: a heading, a sub-heading, a switch and an
 * expandable section whose rows depend on the subtype of the bound ChipItem. bindFeature stores
 * the item, builds the section and then sets the switch through setIsEnable. setIsEnable runs
 * refreshSwitchState, which keeps the item's selected flag, the thumb tint, the section's
 * expansion and the sub-heading in step. User actions (switch, chip, area unit and text changes)
 * all go to one listener as the current item plus an integer code; chip and unit changes also post
 * FilterChangeEvent or AreaUnitChangedEvent. showValidationError swaps the sub-heading to error
 * text when this view's tag is listed.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.customviews.materialComponents.AreaInputView
import com.valrilix.app.extensions.disable
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.AreaUnitChangedEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel.ChipItem
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.utils.ViewAnimationHelper

class PpfFeatureToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The item currently bound. It is null until bindFeature runs, and refreshSwitchState writes
     * the switch state back into its selected field.
     */
    var mFeatureUiData: PPFChipGroupsUiModel.ChipItem? = null
    /**
     * Receives the bound item and an action code: 1 for a chip click that is not on the last
     * visible chip, 2 for the last visible chip, 3 for a text change in an area input, 4 for a
     * switch click and 5 for an area unit click.
     */
    private var listener: ((ChipItem?, Int) -> Unit)? = null

    companion object {}

    init {
        // attachToRoot is true, so the layout's views become children of this view. Listeners are
        // set afterwards because findViewById needs those views to exist.
        LayoutInflater.from(context).inflate(R.layout.ppf_feature_toggle_view, this, true)
        setupClickListeners()
    }

    fun setListener(listener: ((ChipItem?, Int) -> Unit)?) {
        this.listener = listener
    }

    private fun setupClickListeners() {
        // SwitchCompat has already toggled isChecked when onClick fires, so refreshSwitchState
        // reads the new state, and the listener sees the updated selected flag.
        findViewById<SwitchCompat>(ViewIds.selectionSwitch).setOnClickListener {
            refreshSwitchState()
            listener?.invoke(mFeatureUiData, 4)
        }
    }

    /**
     * Only items whose required flag is true drive expansion or collapse. For other items the
     * section keeps whatever visibility it has.
     */
    private fun refreshSwitchState() {
        val switch = findViewById<SwitchCompat>(ViewIds.selectionSwitch)
        val isChecked = switch.isChecked
        mFeatureUiData?.selected = isChecked

        if (isChecked) {
            if (mFeatureUiData?.required.isTrue()) {
                val container = findViewById<LinearLayout>(ViewIds.expandableCollapsableSection)
                // isShown is also false when an ancestor is hidden or the view is not attached to
                // a window, so expansion runs in those cases as well.
                if (!container.isShown) {
                    ViewAnimationHelper.expandFromZeroWithListener(container, object :
                        Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        // Once expansion ends, every row's chips are cleared. ChipGroupItem rows
                        // use PPFChipGroupAdditionalView, AreaChipGroupItem rows use
                        // PPFChipGroupFieldView, and an AreaInputItem is left as is.
                        override fun onAnimationEnd(animation: Animation?) {
                            if (mFeatureUiData is PPFChipGroupsUiModel.ChipGroupItem) {
                                findViewById<LinearLayout>(ViewIds.expandableCollapsableSection).children.forEach { view ->
                                    view.findViewById<PPFChipGroupAdditionalView>(R.id.chipGroupAddition).clearChips()
                                }
                            } else if (mFeatureUiData is PPFChipGroupsUiModel.AreaChipGroupItem) {
                                findViewById<LinearLayout>(ViewIds.expandableCollapsableSection).children.forEach { view ->
                                    view.findViewById<PPFChipGroupFieldView>(R.id.basicChipGroupView)
                                        .clearChips()

                                }
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
            }

            // A checked switch gets the P500 thumb tint and an unchecked one gets white.
            switch.setThumbTintList(ContextCompat.getColorStateList(context, R.color.P500))
        } else {
            switch.setThumbTintList(ContextCompat.getColorStateList(context, R.color.white))
            if (mFeatureUiData?.required.isTrue()) {
                val container = findViewById<LinearLayout>(ViewIds.expandableCollapsableSection)
                if (container.isShown) {
                    // Collapse runs only when the section is currently shown, so an already hidden
                    // section is not animated again.
                    ViewAnimationHelper.collapseAndHideWithListener(container, null)
                }
            }
        }
        // Runs last so the sub-heading reads the selected value written at the top of this method.
        updateSubHeading()
    }

    /**
     * The sub-heading is first set from the item's stored selected flag. After the section is
     * built, setIsEnable pushes that flag into the switch and reruns the full refresh, which can
     * trigger expansion and chip clearing.
     */
    fun bindFeature(feature: ChipItem, formDataMap: Map<String, PPFFormUiModel>) {
        this.mFeatureUiData = feature
        updateSubHeading()
        setHeading(feature.label)

        when (feature) {
            is PPFChipGroupsUiModel.ChipGroupItem -> bindChipGroupAdditions(feature, formDataMap)
            is PPFChipGroupsUiModel.AreaChipGroupItem -> bindBasicChipGroups(feature, formDataMap)
            is PPFChipGroupsUiModel.AreaInputItem -> bindAreaInput(feature, formDataMap)
        }

        // Setting isChecked in code does not fire the switch's OnClickListener, so binding never
        // sends code 4.
        setIsEnable(feature.selected)

        findViewById<View>(ViewIds.divider).setVisible(feature.visible)
    }

    /**
     * Has a fast path. If a chip click earlier recorded selectedAddition and rows already exist,
     * only that addition's row is rebound and nothing is rebuilt.
     */
    private fun bindChipGroupAdditions(
        data: PPFChipGroupsUiModel.ChipGroupItem,
        formDataMap: Map<String, PPFFormUiModel>,
    ) {
        val container = findViewById<LinearLayout>(ViewIds.expandableCollapsableSection)
        val selectedAddition = data.selectedAddition

        if (selectedAddition != null && container.childCount != 0) {
            // The fast path relies on rows having been added in the same order as data.additions.
            // For example, with additions [A, B, C] and B selected, index 1 selects the second
            // row. If the addition is not found (index -1), the method still returns without
            // rebuilding.
            val index = data.additions.indexOf(selectedAddition)
            if (index != -1) {
                container.getChildAt(index)
                    .findViewById<PPFChipGroupAdditionalView>(R.id.chipGroupAddition)
                    .bind(data.additions[index].group, formDataMap)
                // Cleared so that the next bind without a new chip click takes the full rebuild
                // path.
                data.selectedAddition = null
            }
            return
        }

        val inflater = LayoutInflater.from(context)

        // This path clears the container before adding rows, so repeated binds do not stack up
        // duplicates or keep rows from another item.
        container.removeAllViews()
        // One row per addition, in list order. This keeps row index equal to addition index for
        // the fast path above.
        data.additions.forEachIndexed { index, item ->
            val itemView = inflater.inflate(
                R.layout.ppf_chip_group_addition_feature_toggle, container, false
            )

            val chipGroupView = itemView.findViewById<PPFChipGroupAdditionalView>(R.id.chipGroupAddition)
            val chipGroupHeading = itemView.findViewById<TextView>(R.id.chipGroupHeading)

            chipGroupHeading.apply {
                setVisible(!item.chipHeading.isNullOrEmpty())
                text = item.chipHeading

                // Set drawable
                if (item.chipHeadingLeftDrawable != -1) {
                    // A value of -1 means no left drawable. Any other value is loaded as a
                    // drawable resource id.
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, item.chipHeadingLeftDrawable),
                        null,
                        null,
                        null
                    )
                }
            }

            chipGroupView.apply {
                bind(item.group, formDataMap)
                // Records this addition so the next bindFeature only rebinds its row, and stores
                // _items as the group's prevSelectedChipIndex.
                setChipClickListener { index, list, isNotSelectable, isSelectionDecliend, model, _items ->
                    data.selectedAddition = item
                    item.group.prevSelectedChipIndex = _items
                    // Clicking the last visible chip reports a different action code
                    val lastItem = list.indexOfLast { it.isVisible }
                    // With four chips where the last is hidden, indexOfLast gives 2. A click on
                    // index 2 sends code 2, and a click on 0 or 1 sends code 1.
                    if (lastItem == index) {
                        listener?.invoke(mFeatureUiData, 2)
                    } else {
                        listener?.invoke(mFeatureUiData, 1)
                    }
                    // Posted after the listener call and carries this addition's group, not the
                    // whole item.
                    FilterChangeEvent(
                        index,
                        list,
                        isNotSelectable,
                        isSelectionDecliend,
                        item.group,
                        PpfEvent.CHIPCLICK
                    ).post()
                }
                // Rows are spaced with large_even except the last. With three additions, indices 0
                // and 1 get large_even and index 2 gets zeroDp.
                val bottomMarginRes = if (index < data.additions.size - 1) {
                    R.dimen.large_even
                } else {
                    R.dimen.zeroDp
                }
                setChipGroupBottomMargin(bottomMarginRes)
                setChipGroupTopMargin(R.dimen.zeroDp)
                setChipGroupHorizontalMargin(R.dimen.zeroDp)
            }

            // This row tag comes from chipHeadingText. showValidationError compares against the
            // outer view's tag, not these.
            itemView.tag = item.chipHeadingText
            container.addView(itemView)
        }
    }

    /**
     * Always rebuilds the section from scratch. Each area group gets a heading, a chip field and
     * an area input. Chip clicks here only send code 1 and post no event.
     */
    private fun bindBasicChipGroups(
        data: PPFChipGroupsUiModel.AreaChipGroupItem, formDataMap: Map<String, PPFFormUiModel>
    ) {
        val inflater = LayoutInflater.from(context)

        val container = findViewById<LinearLayout>(ViewIds.expandableCollapsableSection).apply {
            removeAllViews()
        }

        data.areaGroups.forEach { item ->
            val itemView = inflater.inflate(
                R.layout.ppf_basic_chip_group_with_area_input_box_feature_toggle,
                container,
                false
            )

            val basicChipGroupView = itemView.findViewById<PPFChipGroupFieldView>(R.id.basicChipGroupView)
            val chipGroupHeading = itemView.findViewById<TextView>(R.id.chipGroupHeading)
            val ppfAreaInputView = itemView.findViewById<AreaInputView>(R.id.ppfAreaInputBox)

            chipGroupHeading.apply {
                setVisible(!item.chipHeading.isNullOrEmpty())
                text = item.chipHeading

                // Set drawable
                if (item.chipHeadingLeftDrawable != -1) {
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, item.chipHeadingLeftDrawable),
                        null,
                        null,
                        null
                    )
                }
            }

            basicChipGroupView.let { view ->
                view.bind(item.chipFieldUiModel, formDataMap)
                view.setChipClickListener { _, _, _, _, _, _ ->
                    listener?.invoke(mFeatureUiData, 1)
                }
                view.setChipGroupBottomMargin(R.dimen.l)
                view.setChipGroupTopMargin(R.dimen.zeroDp)
                view.setChipGroupHorizontalMargin(R.dimen.zeroDp)
            }

            ppfAreaInputView.apply {
                setAreaUnit(item.selectedUnit?.label)
                setOnAreaUnitClick { areaItem ->
                    listener?.invoke(mFeatureUiData, 5)
                    // The event carries the group's units and its input box fieldType.
                    AreaUnitChangedEvent(areaItem, item.units, item.areaInputBox.fieldType).post()
                }
                // Inside apply, findViewById resolves on ppfAreaInputView, so this finds the input
                // box nested in that view.
                findViewById<PPFInputBoxView>(ViewIds.inputBox).bind(
                    item.areaInputBox, formDataMap
                )
                adjustBottomMargin(R.dimen.extra_small_even)
                setInputBoxMargins(R.dimen.zeroDp)
                setInputTextWatcher {
                    listener?.invoke(mFeatureUiData, 3)
                }
                // When the input box is flagged expanded, lockAreaUnit is called on the area input
                // view.
                if (item.areaInputBox.isExpanded.isTrue()) {
                    lockAreaUnit()
                }

            }
            container.addView(itemView)
        }
    }

    /**
     * Creates one AreaInputView in code instead of inflating a row, and replaces whatever the
     * section held. If areaInput is null, the inner input box is not bound.
     */
    private fun bindAreaInput(
        data: PPFChipGroupsUiModel.AreaInputItem, formDataMap: Map<String, PPFFormUiModel>
    ) {
        val areaInputView = AreaInputView(context).apply {
            setAreaUnit(data.selectedUnit?.label)
            setOnAreaUnitClick { items ->
                listener?.invoke(mFeatureUiData, 5)
                // Unlike the area group rows, this event passes unitsConfig as its third argument.
                AreaUnitChangedEvent(items, data.units, data.unitsConfig).post()
            }
            data.areaInput?.apply {
                findViewById<PPFInputBoxView>(ViewIds.inputBox).bind(
                    this, formDataMap
                )
            }
            adjustBottomMargin(R.dimen.large_even)
            setInputBoxMargins(R.dimen.zeroDp)
            setInputTextWatcher {
                listener?.invoke(mFeatureUiData, 3)
            }
            if (data.areaInput?.isExpanded.isTrue()) {
                lockAreaUnit()
            }
        }

        findViewById<LinearLayout>(ViewIds.expandableCollapsableSection).apply {
            removeAllViews()
            addView(areaInputView)
        }
    }

    private fun updateSubHeading() {
        // Resets the style first, which undoes the ppf_error style applied by showValidationError.
        findViewById<AppCompatTextView>(ViewIds.subHeading)?.style(R.style.captionStrongMedium)
        // When selected, the hint is shown, or the description if the hint is null. When not
        // selected, the description is always shown.
        if (mFeatureUiData?.selected.isTrue()) {
            val text = mFeatureUiData?.hint ?: mFeatureUiData?.description
            findViewById<TextView>(ViewIds.subHeading).text = text
        } else {
            findViewById<TextView>(ViewIds.subHeading).text = mFeatureUiData?.description
        }
    }

    private fun setHeading(heading: String?) {
        // The heading is hidden when its text is null or empty.
        findViewById<AppCompatTextView>(ViewIds.heading).setVisible(!heading.isNullOrEmpty())
        findViewById<AppCompatTextView>(ViewIds.heading).text = heading
    }

    /**
     * Matches this view's own tag against the list. If tags is null or lacks the tag, the normal
     * sub-heading is restored.
     */
    fun showValidationError(tags: List<String>?) {
        if (tags?.contains(this.tag) == true) {

            findViewById<AppCompatTextView>(ViewIds.subHeading)?.style(R.style.ppf_error)

            when {

                this.tag == "PANTRY" -> {
                    // The PANTRY branch requires the bound item to be an AreaChipGroupItem,
                    // because the cast throws otherwise.
                    val data = mFeatureUiData as PPFChipGroupsUiModel.AreaChipGroupItem
                    // Uses the first area group's errorMessage when present, otherwise a fixed
                    // pantry-type string.
                    val errorText = data.areaGroups.firstOrNull()?.areaInputBox?.errorMessage
                    if (errorText != null) {
                        findViewById<TextView>(ViewIds.subHeading).text = errorText
                    } else {
                        findViewById<TextView>(ViewIds.subHeading).text =
                            context.getString(R.string.error_label_pantry_type)
                    }
                }

                this.tag == "SHARED_PANTRY" -> {
                    findViewById<TextView>(ViewIds.subHeading).text =
                        context.getString(R.string.error_label_pantry_size)
                }

                // A matching tag that none of these branches names keeps the error style but
                // leaves the current text.
                this.tag == "WASHROOM" -> {
                    findViewById<TextView>(ViewIds.subHeading).text =
                        context.getString(R.string.error_label_washroom_availability)
                }

                this.tag == "CONFERENCE_ROOM" -> {
                    findViewById<TextView>(ViewIds.subHeading).text =
                        context.getString(R.string.error_label_conference_availability)
                }
            }
        } else {
            updateSubHeading()
        }
    }

    /**
     * Disables the switch and shows the lock container. Nothing in this class reverses either
     * change.
     */
    fun showLockedSelection() {
        (findViewById<SwitchCompat>(ViewIds.selectionSwitch)).disable()
        (findViewById<LinearLayout>(ViewIds.lockSelectionSwitch)).show()
    }

    /**
     * Sets the switch's checked state, not its enabled state, then reruns refreshSwitchState so
     * that selected, tint, expansion and sub-heading follow it.
     */
    private fun setIsEnable(isEnabled: Boolean) {
        findViewById<SwitchCompat>(ViewIds.selectionSwitch).isChecked = isEnabled
        refreshSwitchState()
    }
}
