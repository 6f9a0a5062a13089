package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.ResetFieldEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel

/**
 * Chip field that posts a [ResetFieldEvent] with the fields to reset when
 * a chip's selection changes, or when the chip at [position] is reselected.
 */
class ResettingChipsUiModel(
    fieldName: String,
    label: String,
    optional: Boolean = false,
    header: String,
    multiSelect: Boolean,
    maxLines: Int,
    fieldType: FieldType,
    private val chips: List<PPFChipUIModel>?,
    tooltip: String?,
    val position: Int,
    val caption: String,
    val title: String,
    val subtitle: String,
    val unit: String,
    val hint: String,
    val minValue: Long,
    val maxValue: Long,
    note: String? = null
) : PPFChipsFieldUiModel(
    fieldName,
    label,
    optional,
    header,
    multiSelect,
    maxLines,
    fieldType,
    chips,
    null,
    tooltip,
    note
) {

    /**
     * values always returns the chips passed to the constructor, so it is null when chips is null.
     */
    override val values: List<PPFChipUIModel>?
        get() = chips

    override fun onChipSelectionChange(
        oldActiveState: Boolean,
        newActiveState: Boolean,
        item: FilterOption?
    ) {
        // When the active state did not change, the code only goes on if the item has the same
        // serverValue as the chip at the one-based position; any other chip returns early.
        if (newActiveState == oldActiveState) {
            val cachedItem = values?.get(position - 1)
            if (cachedItem?.serverValue != (item as PPFChipUIModel).serverValue) return
        }

        // Only ADD_ROOM_DETAIL fields post a ResetFieldEvent; every other field type ignores
        // selection changes.
        when (fieldType) {
            FieldType.ADD_ROOM_DETAIL -> {
                // The field type supplies the fields to reset, given no form state and this
                // field's name.
                val fields = fieldType.fieldsToReset(null, fieldName)
                ResetFieldEvent(fields).post()
            }

            else -> {}
        }
    }
}
