/*
 * Shows a chip field in an ExpandableChipGroupView where the user picks options up to a selection
 * limit. bind stores the model, sets maxSelection, fills the header, updates chip visibility and
 * builds one CollapsedChipItem per visible value, with an "Add Other" item added when the field is
 * expanded. The chip group reports taps to onChipSelected, which updates or appends the matching
 * value, counts selections, switches the subheading text and chip locks at the limit, and posts
 * events. validate, onFieldUpdated and onFieldValidated all end in applyErrorState on the header
 * section. fieldUiModel and maxSelection are set in bind and read in onChipSelected, so a tap
 * recorded before bind changes no model.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.expandablechip.ChipFactory
import com.valrilix.app.customviews.expandablechip.CollapsedChipItem
import com.valrilix.app.customviews.expandablechip.ExpandableChipGroupView
import com.valrilix.app.customviews.expandablechip.ExpandableChipListener
import com.valrilix.app.customviews.expandablechip.SimpleTextViewItem
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.event.FieldAnalyticsEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel.PPFExpandableChipUIModel
import com.valrilix.app.utils.AppUtils

class PPFExpandableChipFieldView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), PpfFieldBinding<PPFExpandableChipFieldUiModel>,
    PpfFieldListener, ExpandableChipListener {

    /**
     * Null until bind. Before that, onChipSelected records nothing and skips
     * AmenitiesSelectedEvent, but it still posts the analytics event.
     */
    private var fieldUiModel: PPFExpandableChipFieldUiModel? = null
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var fieldMap: Map<String, FormValue>? = null
    /**
     * Stays 4 until bind replaces it with maxAllowedSelection, or with 4 when that is null.
     */
    private var maxSelection = 4

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_ppf_expandable_chip_group, this, true)
    }

    /**
     * At the limit it shows the error subheading and locks every unselected value. Below the limit
     * it unlocks them. Selected values keep their lock state either way.
     */
    private fun updateErrorState(hasError: Boolean) {
        val subText = if (hasError) {
            AppUtils.getString(R.string.location_subheading_error_text)
        } else AppUtils.getString(R.string.location_subheading)
        (findCachedViewById(ViewIds.sub_header) as AppCompatTextView).text = subText
        fieldUiModel?.values?.forEach {
            if (!it.isSelected) it.isLocked = hasError
        }
    }

    override fun onChipSelected(
        serverValue: String,
        label: String,
        distanceId: Int,
        selected: Boolean
    ) {

        // Matches on serverValue. apply copies the tapped label, distanceId and selection, and
        // isExist is true only when a match was found.
        val isExist = fieldUiModel?.values?.firstOrNull {
            it.serverValue == serverValue
        }?.apply {
            this.label = label
            this.distanceId = distanceId
            isSelected = selected
        } != null
        // An unknown serverValue is appended only when values is a MutableList at runtime;
        // otherwise the tap is not recorded in the model.
        if (isExist.isNullOrFalse()) {
            (fieldUiModel?.values as? MutableList<PPFExpandableChipUIModel>)?.add(
                PPFExpandableChipUIModel(
                    serverValue,
                    label,
                    selected,
                    distanceId = distanceId
                )
            )
        }
        // Counts every value, hidden ones included. With maxSelection 4, four selected values give
        // the error state and expand the group, while three clear it.
        val selectionCount = fieldUiModel?.values?.count { it.isSelected } ?: 0
        updateErrorState(selectionCount >= maxSelection)
        (findCachedViewById(ViewIds.chipGroupView) as ExpandableChipGroupView).apply {
            setExpanded(selectionCount >= maxSelection)
        }
        fieldUiModel?.let {
            // Skipped when bind has not run, because the event needs the model.
            AmenitiesSelectedEvent(it).post()
        }
        FieldAnalyticsEvent("LOCATION_ADVANTAGE", "CLICK").post()
    }

    override fun bind(
        fieldUiModel: PPFExpandableChipFieldUiModel,
        fieldMap: Map<String, FormValue>?
    ) {
        // Posted on every bind, so each rebind posts another section view.
        FieldAnalyticsEvent("LOCATION_ADVANTAGE", "SECTION_VIEW").post()
        this.fieldUiModel = fieldUiModel
        maxSelection = fieldUiModel.maxAllowedSelection ?: 4
        this.fieldMap = fieldMap
        // Field state is applied only when a map is given; setHeader and the chips still run with
        // a null map.
        fieldMap?.let {
            applyFieldState(this, fieldUiModel, it)
        }
        setHeader(
            fieldUiModel, findCachedViewById(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedViewById(ViewIds.header) as AppCompatTextView,
            findCachedViewById(ViewIds.sub_header) as AppCompatTextView,
            findCachedViewById(ViewIds.infoIcon) as NNImageView,
            findCachedViewById(ViewIds.tvOptional) as AppCompatTextView
        )
        val fieldName = fieldUiModel.fieldName
        val values = fieldUiModel.values
        // Carries the map and field name into updateChipsVisibility, which runs with fieldType as
        // its receiver and before the visible values are read below.
        val formState = PpfFormState().apply {
            this.fieldValues = fieldMap
            label = fieldName
        }
        with(fieldUiModel.fieldType) {
            updateChipsVisibility(formState, values)
        }
        var selectionCount = 0
        val items = ArrayList<Any>()
        // Only visible values become items and count toward selectionCount. A hidden selected
        // value therefore does not disable "Add Other", although onChipSelected does count it.
        fieldUiModel.values.filter { it.isVisible }.map {
            if (it.isSelected) selectionCount += 1
            items.add(
                CollapsedChipItem(
                    it.serverValue, it.label, it.isSelected, it.isLocked,
                    fieldUiModel.isExpanded, it.distanceId.toString(), ChipFactory.distanceIcon(it.distanceId.toString()),
                    ChipFactory.chipBackground(fieldUiModel.isExpanded, it.isSelected),
                    ChipFactory.chipTextColor(it.isSelected)
                )
            )
        }
        if (fieldUiModel.isExpanded) {
            // Added after all chips, and only when expanded. Its last argument is true once
            // visible selections reach maxSelection, for example 4 of 4.
            items.add(
                SimpleTextViewItem(
                    "Add Other", R.drawable.ic_add_ng500_vector,
                    R.color.P500,
                    selectionCount >= maxSelection
                )
            )
        }
        (findCachedViewById(ViewIds.chipGroupView) as ExpandableChipGroupView).apply {
            // Passes this view as the second argument; it implements ExpandableChipListener, whose
            // onChipSelected is above.
            setItems(items, this@PPFExpandableChipFieldView)
        }
        // Runs after the items are set, and receives the map even when it is null.
        clearFirstTimeBind(fieldUiModel, fieldMap)
    }

    override fun validate(
        fieldUiModel: PPFExpandableChipFieldUiModel,
        fieldMap: Map<String, FormValue>,
        fromAPI: Boolean
    ): Boolean {
        val validationState = fieldUiModel.validate(fieldMap)
        fieldUiModel.isErrorVisible = validationState.showErrorOnSubheading
        // Both flags take the same value, so an error found here also turns on checking when the
        // field is used again.
        fieldUiModel.shouldValidateOnFieldInteraction = validationState.showErrorOnSubheading
        val viewGroup = findCachedViewById(ViewIds.ppfFieldHeaderSection) as ConstraintLayout
        applyErrorState(
            fieldUiModel,
            viewGroup = viewGroup,
            invalidate = validationState.showErrorOnSubheading
        )
        // Returns true when the field is in error; the outcome also reaches the UI through
        // errorVisible and the header error state.
        return validationState.showErrorOnSubheading
    }


    override fun onFieldUpdated(fieldUiModel: FormFieldUiModel) {
        val viewGroup = findCachedViewById(ViewIds.ppfFieldHeaderSection) as ConstraintLayout
        // Applies the error state with invalidate true, while onFieldValidated below passes false;
        // both use the model passed in, not the stored one.
        applyErrorState(fieldUiModel, viewGroup, invalidate = true)
    }

    override fun onFieldValidated(fieldUiModel: FormFieldUiModel) {
        val viewGroup = findCachedViewById(ViewIds.ppfFieldHeaderSection) as ConstraintLayout
        applyErrorState(fieldUiModel, viewGroup, invalidate = false)
    }

    // Looks up a child view by id and keeps it for later lookups.
    fun findCachedViewById(id: Int): View? {
        // A cache hit returns at once; on a miss only a non-null result is stored, so an id that
        // is not in the layout is searched again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
