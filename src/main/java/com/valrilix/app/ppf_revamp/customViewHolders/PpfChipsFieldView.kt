/*
 * Binds a SelectableChipsFieldUiModel into an inflated chip-group layout. It styles the field,
 * fills the header, pre-selects chips from the location field in the form data, configures and
 * fills the ChipGroupView, then sets up the add-more text. Child views are looked up through a
 * small cache, so repeated binds skip findViewById. Chip taps go to PpfChipSelectionListener,
 * which writes the new selection into the model, posts a FilterChangeEvent and calls rebindModel
 * on this view, so the model is the state shared between the view and its listener.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent2
import com.valrilix.app.ppf_revamp.event.FieldAnalyticsEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SelectableChipsFieldUiModel
import com.valrilix.app.utils.AppUtils2

/**
 * Form field view showing a chip group with an optional "add more" button.
 */
class PpfChipsFieldView(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<SelectableChipsFieldUiModel> {

    /**
     * Child views keyed by id, filled lazily by view() and kept for the life of this view; entries
     * stay valid only while the inflated layout is not replaced.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        // attachToRoot is true, so the layout's children hang directly under this FrameLayout and
        // every id used in bindField is found from this view.
        LayoutInflater.from(context).inflate(R.layout.chip_group_with_add_more_button, this, true)
    }

    // Looks up a child view once and keeps it for later lookups
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T {
        // A miss that findViewById also cannot resolve is not stored, so that id is looked up
        // again on the next call.
        var cached = viewCache[id]
        if (cached == null) {
            cached = findViewById<View>(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached as T
    }

    override fun bindField(
        model: SelectableChipsFieldUiModel, formDataMap: Map<String, PPFFormUiModel>?
    ) {
        // Shared field styling is applied first, before any child view is filled.
        applyFieldStyle(this, model, formDataMap)

        // 1. Header
        setHeader(
            model,
            view<ConstraintLayout>(ViewIds.ppfFieldHeaderSection),
            view<AppCompatTextView>(ViewIds.header),
            view<AppCompatTextView>(ViewIds.sub_header),
            view<NNImageView>(ViewIds.infoIcon),
            view<AppCompatTextView>(ViewIds.tvOptional)
        )
        // Posted on every bind, including the rebinds that follow chip taps through the listener.
        FieldAnalyticsEvent("LOCATION_ADVANTAGE", "SECTION_VIEW").post()

        // Pre-select the chips named by the location field's sub-fields
        val propertyDetailsSection = formDataMap?.get("PROPERTY_DETAIL")
        // A missing map, section or LOCATION field, or a field that is not a LocationUiModel2,
        // skips pre-selection entirely.
        val locationAdvantage = propertyDetailsSection?.fields?.get(FieldType.LOCATION.name)
        if (locationAdvantage is LocationUiModel2) {
            // Only ever sets isSelected to true and never clears it. Each name marks the first
            // value whose serverValue equals it, and names with no match are ignored. For example,
            // names [A, B] against values with serverValues [B, C] select only the first value.
            // This runs before setChips so the chips are first drawn already selected.
            locationAdvantage.subFieldNames?.forEach { fieldName ->
                model.values?.firstOrNull { item ->
                    item.serverValue == fieldName
                }?.apply { isSelected = true }
            }
        }

        val chipGroup = view<ChipGroupView>(ViewIds.chipGroupView)

        // 2. Configure Group
        chipGroup.setSelectedAndUnselectedIcons(
            model.selectedChipIcon, model.unSelectedChipIcon
        )
        chipGroup.setMultiSelected(model.isMultiSelect)
        chipGroup.setMaxLines(model.maxLines)
        chipGroup.setChipReselectable(model.fieldType.isReSelectableChip())

        // Null when values is null, which like false leaves the locked icon unset; one locked
        // value is enough to set it.
        val isLocked = model.values?.any { filterOption -> filterOption.isLocked == true }
        if (isLocked == true) chipGroup.setLockedChipIcon(model.lockedIcon)

        chipGroup.setToggleFont(true)
        chipGroup.setCustomChipLayout(R.layout.ppf_chip)

        // 3. Bind Values
        model.values?.let { values ->
            chipGroup.setChips(
                "",
                values,
                PpfChipSelectionListener(model, this, formDataMap),
            )
        }

        // 4. Setup Add More / Amenities
        val addMore = view<NNTextView>(ViewIds.addMore)
        // Visible only when selectableItems has at least one entry.
        addMore.isVisible = !model.selectableItems.isNullOrEmpty()
        addMore.compoundDrawablePadding = AppUtils2.dpToPx(addMore.context, 8)

        // selectedCount is passed as the start drawable resource id; when it is null the existing
        // compound drawables are left unchanged.
        model.selectedCount?.let { addMore.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        addMore.text = model.groupKey
        // Clicks do nothing unless the field type is AMENITIES and selectableItems is non-null.
        addMore.setOnClickListener { view: View? ->
            if (model.fieldType === FieldType.AMENITIES) {
                val list = model.selectableItems
                if (list != null) {
                    AmenitiesSelectedEvent2(list).post()
                }
            }
        }
    }

    /**
     * Always false, whatever the inputs or showError, so this field never reports a validation
     * error.
     */
    override fun hasValidationError(
        model: SelectableChipsFieldUiModel,
        formDataMap: Map<String, PPFFormUiModel>?,
        showError: Boolean
    ): Boolean = false

    /**
     * Keeps the model, view and form data from the bind that created it, so a later tap writes
     * into that same model instance.
     */
    class PpfChipSelectionListener(
        private val model: SelectableChipsFieldUiModel,
        private val field: PpfChipsFieldView,
        private val formValues: Map<String, PPFFormUiModel>?,
    ) : ChipGroupView.ChipSelectionListener {
        override fun onChipSelectionChanged(
            view: View,
            position: Int,
            options: List<FilterOption>,
            action: ChipAction,
            selected: Boolean,
            title: String?,
            selectedChipId: Int
        ) {
            // Only chip taps are handled and other ChipAction values are ignored. position indexes
            // model.values directly, so it relies on the list order given to setChips.
            if (action == ChipAction.CHIP) {
                model.values!![position].isSelected = selected
                FilterChangeEvent(position, options, action, selected, this.model).post()
                field.rebindModel(model, formValues)
            }
        }
    }
}
