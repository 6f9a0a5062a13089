/*
 * Renders the furnishing field: a group of furnishing chips plus two summary sections, one for
 * in-room items (furnishModels) and one for common-area items (selectedFurnishModels). bind sets
 * up the header and chips, then shows or hides each section depending on whether its list has any
 * item with a non-zero count. It also greys out a section when the model is clearable or required.
 * Every chip change goes through updateFurnishChips, which shows or hides the add buttons, clears
 * model lists that no longer apply and reports the interaction. Clicks on any add or add-more
 * button are posted as PpfFurnishClickEvent carrying the clicked view's id. validate picks an
 * error message from the model's validation data.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.event.PpfFurnishClickEvent
import com.valrilix.app.ppf_revamp.model.FurnishModel
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

class FurnishingFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<FurnishFieldUiModel> {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_furnishing_view, this, true)
    }


    override fun bind(model: FurnishFieldUiModel, values: Map<String, PPFFormUiModel>) {
        updateVisibility(this, model, values)

        setHeader(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )

        val addCommonArea = findCachedView(ViewIds.addCommonAreaFurnishing) as AppCompatTextView
        addCommonArea.setOnClickListener { onAddCommonAreaClick(model, it) }

        val addMore = findCachedView(ViewIds.addMoreFurnishing) as AppCompatTextView
        addMore.setOnClickListener { onAddMoreClick(model, it) }

        (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setMultiSelected(model.isMultiSelect)
        (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setMaxLines(model.maxLines)
        (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setChipReselectable(model.fieldType.isReSelectableChip())

        val lockedChip = model.chips.firstOrNull { it.isLocked }

        // The locked-chip icon is set only when at least one chip is locked; otherwise the group
        // is left as it was.
        if (lockedChip != null)
            (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setLockedChipIcon(model.lockedIcon)

        // Chip visibility is worked out against a fresh PpfFormState that holds only the current
        // field values.
        model.fieldType.updateChipsVisibility(
            PpfFormState().apply { fieldValues = values },
            model.chips
        )

        
        (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setToggleFont(true)
        (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setCustomChipLayout(R.layout.ppf_chip)
        (findCachedView(ViewIds.chipGroupView) as ChipGroupView).setItems(
            "",
            model.chips,
            object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionBlocked(
                    view: View,
                    position: Int,
                    selectedFilters: List<FilterOption>,
                    type: ChipAction,
                    isSelected: Boolean,
                    pageType: String?
                ){
                    // A blocked reselection is still reported for plain chips, tagged as
                    // CHIPRECLICK, so a click on an already chosen chip is not lost.
                    super.onChipSelectionBlocked(view, position, selectedFilters, type, isSelected, pageType)
                    if (type == ChipAction.CHIP) {
                        FilterChangeEvent(
                            position = position,
                            items = selectedFilters,
                            filter = type,
                            selected = isSelected,
                            property = model,
                            chipType = PpfEvent.CHIPRECLICK
                        ).post()
                    }

                }
                override fun onChipSelectionChanged(
                    view: View,
                    position: Int,
                    selectedFilters: List<FilterOption>,
                    type: ChipAction,
                    isSelected: Boolean,
                    pageType: String?,
                    oldCount: Int
                ) {
                    when (type) {

                        ChipAction.CHIP -> {
                            FilterChangeEvent(
                                position = position,
                                items = selectedFilters,
                                filter = type,
                                selected = isSelected,
                                property = model
                            ).post()
                            // A real selection change passes true, so onFieldInteraction runs
                            // after the buttons and model lists are updated.
                            updateFurnishChips(model, selectedFilters, values, true)
                        }

                        else -> {

                        }
                    }
                }

            })

        // The first pass at bind time uses the model's own chips and passes false, so binding
        // itself never counts as a field interaction.
        updateFurnishChips(model, model.chips, values, false)

        // The add-more listener is attached only when the section is shown. Otherwise the section
        // is hidden.
        if (model.selectedFurnishModels.filterValid().isNotEmpty()) {
            (findCachedView(ViewIds.sectionCommonAreaFurnishContent) as RelativeLayout).show()
            (findCachedView(ViewIds.commonAreaFurnishContent) as AppCompatTextView).text =
                buildFurnishSummary(model.selectedFurnishModels!!)

            // Update Add More Click Listener
            (findCachedView(ViewIds.commonAreaFurnishAddMore) as AppCompatTextView).setOnClickListener {
                onCommonAreaAddMoreClick(model, it)
            }
        } else {
            (findCachedView(ViewIds.sectionCommonAreaFurnishContent) as RelativeLayout).hide()
        }


        // Mirrors the common-area block above. The non-null assertion holds because filterValid
        // returns empty for a null list.
        if (model.furnishModels.filterValid().isNotEmpty()) {
            (findCachedView(ViewIds.sectionInRoomFurnishContent) as RelativeLayout).show()
            (findCachedView(ViewIds.inRoomFurnishContent) as AppCompatTextView).text =
                buildFurnishSummary(model.furnishModels!!)
            (findCachedView(ViewIds.inRoomFurnishAddMore) as AppCompatTextView).setOnClickListener {
                onInRoomAddMoreClick(model, it)
            }
        } else {
            (findCachedView(ViewIds.sectionInRoomFurnishContent) as RelativeLayout).hide()
        }
        // A clearable model greys out the in-room section and a required model greys out the
        // common-area section; the two checks are independent, so both can apply.
        if (model.isClearable) {
            disableSection(
                findCachedView(ViewIds.sectionInRoomFurnishContent) as RelativeLayout,
                findCachedView(ViewIds.inRoomFurnishAddMore) as AppCompatTextView
            )
        }
        if (model.isRequired) {
            disableSection(
                findCachedView(ViewIds.sectionCommonAreaFurnishContent) as RelativeLayout,
                findCachedView(ViewIds.commonAreaFurnishAddMore) as AppCompatTextView
            )
        }

    }

    /**
     * Disables the section and its add-more button, then swaps the button's text colour, leading
     * icon and background for grey resources.
     */
    private fun disableSection(
        inRoomFurnishContent: RelativeLayout,
        inroomFurnishAddMore: AppCompatTextView
    ) {
        inRoomFurnishContent.isEnabled = false
        inroomFurnishAddMore.isEnabled = false
        inroomFurnishAddMore.setTextColor(ContextCompat.getColor(context, R.color.Ng400))
        inroomFurnishAddMore.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_plus_ng500_vector
            ),
            null,
            null,
            null
        )
        inroomFurnishAddMore.background = ContextCompat.getDrawable(
            context, R.drawable.shape_rectangle_ng400_corners_radius_2_grey_background
        )
    }

    private fun updateFurnishChips(
        model: FurnishFieldUiModel, selectedFilters: List<FilterOption>,
        values: Map<String, PPFFormUiModel>?, isFormInteractive: Boolean
    ) {
        // Only the first selected chip counts, and it is used only if it is a PPFChipUIModel;
        // otherwise the value is null and every check below treats it as no match.
        val selectedOption =
            selectedFilters.firstOrNull { it.isSelected } as? PPFChipsFieldUiModel.PPFChipUIModel
        val selectedOptionValue: String? = selectedOption?.serverValue
        // Reads the preference chosen in the BASIC_DETAIL section; it is null if that section or
        // field is missing.
        val selectedPreference: String? =
            values?.get("BASIC_DETAIL")?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
        val addMoreFurnishing = findCachedView(ViewIds.addMoreFurnishing) as AppCompatTextView
        val addCommonAreaFurnishing =
            findCachedView(ViewIds.addCommonAreaFurnishing) as AppCompatTextView
        val tvCommonAreaMsg = findCachedView(ViewIds.commonAreaFurnishingMsg) as AppCompatTextView
        val furnishedCondition: Boolean = selectedOptionValue == "1" || selectedOptionValue == "4"
        // Add-more is shown for the values "1" and "4" only while no in-room item has a non-zero
        // count.
        addMoreFurnishing.setVisible(model.furnishModels.filterValid().isEmpty() && furnishedCondition)

        // Worked example: value "2", preference "P" and no counted common-area items make
        // sectionVisible true. Then both the common-area add button and its message show, and
        // add-more stays hidden. With value "1" and preference "S", sectionVisible is false and
        // both are hidden.
        val sectionVisible = when (selectedOptionValue) {
            "1", "4", "2" -> {
                model.selectedFurnishModels.filterValid().isEmpty() && selectedPreference == "P"
            }

            else -> {
                false
            }
        }
        addCommonAreaFurnishing.setVisible(sectionVisible)
        tvCommonAreaMsg.setVisible(selectedOptionValue == "2" && sectionVisible)

        // For the value "2", the in-room list is cleared and its section hidden. The common-area
        // list is kept only when the preference is "P".
        if (selectedOptionValue == "2") {
            model.furnishModels = null
            (findCachedView(ViewIds.sectionInRoomFurnishContent) as RelativeLayout).hide()
            if (selectedPreference != "P") {
                model.selectedFurnishModels = null
            }
        }
        if (isFormInteractive) {
            onFieldInteraction(model, values)
        }
    }

    /**
     * Treats null as empty and drops items whose count is 0, so a list of only zero counts counts
     * as having no selection.
     */
    private fun List<FurnishModel>?.filterValid() = this?.filter { it.count != 0 } ?: emptyList()


    /**
     * Joins each counted item as "count name" with commas. For example, Bed 2, Sofa 0 and Fan 1
     * give "2 Bed, 1 Fan"; the zero-count item is dropped.
     */
    private fun buildFurnishSummary(list: List<FurnishModel>): String =
        list.filter { it.count != 0 }
            .mapNotNull { model ->
                model.count.takeIf { it != 0 }?.let { "${it} ${model.name}" }
            }.joinToString(", ")

    private fun onAddCommonAreaClick(model: FurnishFieldUiModel, it: View) {
        PpfFurnishClickEvent(model, it.id).post()
    }

    private fun onAddMoreClick(model: FurnishFieldUiModel, it: View) {
        PpfFurnishClickEvent(model, it.id).post()
    }

    private fun onInRoomAddMoreClick(model: FurnishFieldUiModel, it: View) {
        PpfFurnishClickEvent(model, it.id).post()
    }

    private fun onCommonAreaAddMoreClick(model: FurnishFieldUiModel, it: View) {
        PpfFurnishClickEvent(model, it.id).post()
    }

    /**
     * Keeps each found child so later calls for the same id skip findViewById.
     */
    private fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById<View>(id) }

    override fun validate(
        model: FurnishFieldUiModel,
        values: Map<String, PPFFormUiModel>,
        firstTimeBind: Boolean
    ): Boolean {
        // The generic "not selected" message is set first. The sub-field checks that follow may
        // replace it.
        val validationData = model.validate(values)
        var errorMessage: String? = null
        if (validationData.showErrorOnSubheading) {
            errorMessage = context.getString(R.string.furnish_not_selected_error_msg)
        }


        // Later matches win: for sub-fields ["4", "1"] the full-furnish message is kept. Any other
        // sub-field value leaves the message unchanged.
        validationData.subFieldsWithError?.forEach {
            when (it) {
                "1" -> {
                    errorMessage = context.getString(R.string.full_furnish_error_msg)
                }

                "4" -> {
                    errorMessage = context.getString(R.string.semi_furnish_error_msg)
                }
            }

        }
        model.errorMessage = errorMessage
        // The error flag, the header styling and validate-on-interaction all follow from whether a
        // non-empty message was chosen.
        model.isErrorVisible = !errorMessage.isNullOrEmpty()
        updateHeaderVisibility(
            model,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            !errorMessage.isNullOrEmpty()
        )
        model.shouldValidateOnFieldInteraction = !errorMessage.isNullOrEmpty()

        // Returns false whatever the outcome; the result of validation reaches callers only
        // through the model fields set above.
        return false
    }

}
