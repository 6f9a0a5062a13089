/*
 * Binds a PPFChipGroupsUiModel to a list of PpfFeatureToggleView rows, one per chip in the model's
 * items. A full bind builds the rows. Picking a toggle makes its listener store the chip in
 * selectedChip and call refresh. A bind that finds selectedChip set and rows present rebinds just
 * that row and then clears selectedChip. validate pushes the model's sub-field errors to every
 * row.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipGroupsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

class PpfChipsViewHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    PpfFieldBinding<PPFChipGroupsUiModel> {
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_available_feature_field, this, true)
    }

    override fun bindField(
        formField: PPFChipGroupsUiModel,
        allFormFields: Map<String, PPFFormUiModel>
    ) {
        this.bindBaseView(formField, allFormFields)

        bindHeader(
            formField,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout?,
            findCachedView(ViewIds.header) as AppCompatTextView?,
            findCachedView(ViewIds.sub_header) as AppCompatTextView?,
            findCachedView(ViewIds.infoIcon) as NNImageView?,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView?
        )

        // Chip rows are built or updated only while this view is visible after the header and base
        // binding.
        if (visibility == VISIBLE) {
            val selectedFeature = formField.selectedChip
            // A full rebuild happens when no selection is pending or no rows exist yet. A pending
            // selection with an empty list also lands here, which is why selectedChip is cleared
            // after the rows are added.
            if (selectedFeature == null || (findCachedView(ViewIds.features) as LinearLayout).childCount == 0) {
                (findCachedView(ViewIds.features) as LinearLayout).removeAllViews()
                formField.items?.forEach { chip ->
                    val toggle = PpfFeatureToggleView(context).apply {
                        bindFeature(chip, allFormFields)
                        setListener { updatedChip, _ ->
                            formField.selectedChip = updatedChip
                            this@PpfChipsViewHolder.refresh(formField, allFormFields)
                        }
                        if (chip.enabled) {
                            showLockedSelection()
                        }
                        tag = chip.category
                    }
                    (findCachedView(ViewIds.features) as LinearLayout).addView(toggle)
                }
                formField.selectedChip = null
            } else {
                // indexOf matches by equality against items, and rows were added in items order,
                // so the index also addresses the matching child; for example the third chip in
                // items maps to getChildAt(2). When the chip is not found, selectedChip is left as
                // it is.
                val selectedItemIndex = formField.items?.indexOf(selectedFeature) ?: -1
                if (selectedItemIndex != -1) {
                    val childView =
                        (findCachedView(ViewIds.features) as LinearLayout).getChildAt(
                            selectedItemIndex
                        )
                    // Obtain the PpfFeatureToggleView
                    if (childView is PpfFeatureToggleView) {
                        // Bind the selected chip to the view
                        childView.bindFeature(selectedFeature, allFormFields)
                    }
                    formField.selectedChip = null
                }
            }
        }
        clearFirstTimeBind(formField, allFormFields)
    }

    override fun validate(
        field: PPFChipGroupsUiModel,
        allFormFields: Map<String, PPFFormUiModel>,
        showErrorOnSubFields: Boolean
    ): Boolean {
        // Each row receives the full subFieldsWithError set and shows its own error from it. The
        // cast below holds because bindField adds only toggle rows to this container.
        val result = field.validate(allFormFields)
        (findCachedView(ViewIds.features) as LinearLayout).children.forEach { childView ->
            (childView as PpfFeatureToggleView).showValidationError(result.subFieldsWithError)
        }
        field.isErrorVisible = result.showErrorOnSubFields
        // From here on the field is marked for validation on interaction, and the result is false
        // whatever errors were found.
        field.shouldValidateOnFieldInteraction = true
        return false
    }

    // Looks up a child view by id and caches it
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
