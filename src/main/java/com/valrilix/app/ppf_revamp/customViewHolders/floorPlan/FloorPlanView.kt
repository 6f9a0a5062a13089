/*
 * Inflates the floor-plan layout into this frame and, on each bind, drives a chip group, two
 * heading texts and a recycler list from a FloorPlanFieldUiModel. Choosing a chip, whether
 * preselected at bind time or tapped later, goes through applySelectedChip, which writes heading
 * text back into the model and then either fills the shared adapter with the plans grouped under
 * that chip's server value or collapses the list. Child views are reached through getCachedView,
 * which keeps findViewById results in viewCache so repeated lookups skip the tree search. The
 * adapter is a single lazy instance reused across binds, and validate always accepts.
 */
package com.valrilix.app.ppf_revamp.customViewHolders.floorPlan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNRecyclerView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.extensions.hide
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * Primary view class for PPF Floor plan
 * This class implements PpfFieldBinding to bind the field
 */
class FloorPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<FloorPlanFieldUiModel> {

    // A normal Kotlin map for caching views
    private val viewCache = mutableMapOf<Int, View>()

    // The adapter is created on first use
    private val floorPlanAdapter by lazy { FloorPlanAdapter() }

    /**
     * attachToRoot is true, so the layout's children become children of this frame, which is the
     * tree getCachedView searches.
     */
    init {
        val layout = R.layout.ppf_floor_plan
        LayoutInflater.from(context).inflate(layout, this, true)
    }

    // Bind data to views based on model
    override fun bind(
        model: FloorPlanFieldUiModel,
        mapOfFormValues: Map<String, FormValue>?
    ) {
        applyDefaultBinding(this, model, mapOfFormValues)
        // Shows headings already stored in the model from an earlier selection, or sets them GONE
        // when the stored value is null.
        setUnderHeadingAndSubheading(model)
        (getCachedView(ViewIds.ppfChipGroupFieldView) as PPFChipGroupFieldView).sendTrackingData(
            model.trackingData,
            EventType.CLICK
        )
        (getCachedView(ViewIds.ppfChipGroupFieldView) as PPFChipGroupFieldView).bind(model, mapOfFormValues)
        (getCachedView(ViewIds.ppfChipGroupFieldView) as PPFChipGroupFieldView).setChipGroupBottomMargin(R.dimen.s)

        // Starts from a hidden list and hidden headings; applySelectedChip below shows them again
        // for a preselected chip whose server value is not "0".
        hideFloorPlanViews()
        // Initialize the adapter
        (getCachedView(ViewIds.configs) as NNRecyclerView).adapter = floorPlanAdapter
        // Reassigned on every bind so the callback closes over this bind's model and form values;
        // a negative position refreshes but skips the scroll.
        floorPlanAdapter.onItemClick = { _, position ->
            refresh(model, mapOfFormValues)
            if (position >= 0) {
                (getCachedView(ViewIds.configs) as NNRecyclerView).smoothScrollToPosition(position)
            }
        }
        // Apply the preselected chip, if any
        model.values?.find { it.isSelected }?.let { preselectedChip ->
            val index = model.values!!.indexOf(preselectedChip)
            // indexOf returns the first equal element, which is the same element find picked, so
            // index points at the preselected chip.
            applySelectedChip(model, index)
        }
        // Set interaction listener for chip clicks
        (getCachedView(ViewIds.ppfChipGroupFieldView) as PPFChipGroupFieldView).setChipClickListener { position, chip, action, isAlreadySelected, isScrollOperation, count ->
            if (action == ChipAction.CHIP && !isScrollOperation)
                // Only plain chip taps change the selection; scroll operations and other chip
                // actions are ignored.
                applySelectedChip(model, position)
        }
        AppLog.logDebug(
            "FLOOR_PLAN",
            "floor plan bind called " +
                "and visibility = ${(this.visibility == View.VISIBLE)}"
        )
        // Runs last, after the preselected chip has been applied.
        clearFirstTimeBind(model, mapOfFormValues)
    }

    /**
     * Requires model.values to be non-null and index within its bounds, otherwise the !! or the
     * list access throws. Example: values with server values "0" and "2" and index 1 looks up
     * groupedItems["2"].
     */
    private fun applySelectedChip(model: FloorPlanFieldUiModel, index: Int) {
        val selectedChipServerVal = model.values!![index].serverValue
        // Server value "0" hides both headings and collapses the list without changing
        // model.selectedId or selectedName.
        if (selectedChipServerVal == "0"){
            (getCachedView(ViewIds.selectedBhkPlanHeading) as TextView).hide()
            (getCachedView(ViewIds.selectedBhkPlanSubHeading) as TextView).hide()
            val configs = getCachedView(ViewIds.configs) as NNRecyclerView
            if (configs.visibility != View.GONE) {
                // The check keeps the collapse animation from running on a list that is already
                // GONE.
                ViewAnimationHelper.collapseAndHideWithListener(configs, null)
            }
        }else{
            val bhkPlanName = model.values!![index].label
            // Stored on the model so setUnderHeadingAndSubheading, both now and on a later bind,
            // shows the same text.
            model.selectedId = context.getString(R.string.floorplan_under_heading_text, bhkPlanName)
            model.selectedName =
            context.getString(R.string.floorplan_under_sub_heading_text)

            setUnderHeadingAndSubheading(model)

            // Plans are looked up by the chip's server value; a missing or empty group collapses
            // the list.
            val floorPlanList = model.groupedItems[selectedChipServerVal]

            // Update the adapter with the filtered floor plan list if it's not empty
            if (!floorPlanList.isNullOrEmpty()) {
                val configs = getCachedView(ViewIds.configs) as NNRecyclerView
                if (configs.visibility != View.VISIBLE) {
                    // Expands only when not already visible, so choosing another non-empty group
                    // just swaps the items.
                    ViewAnimationHelper.expandFromZeroWithListener(configs, null)
                }
                floorPlanAdapter.items = floorPlanList
                // The whole list is replaced, so a full data-set change is signalled.
                floorPlanAdapter.notifyDataSetChanged()
            } else {
                val configs = getCachedView(ViewIds.configs) as NNRecyclerView
                if (configs.visibility != View.GONE) {
                    ViewAnimationHelper.collapseAndHideWithListener(configs, null)
                }
            }
        }
    }

    /**
     * Hides instantly with no animation, unlike the collapse used on selection changes.
     */
    private fun hideFloorPlanViews() {
        (getCachedView(ViewIds.configs) as NNRecyclerView).hide()
        (getCachedView(ViewIds.selectedBhkPlanHeading) as TextView).hide()
        (getCachedView(ViewIds.selectedBhkPlanSubHeading) as TextView).hide()
    }

    /**
     * For each of the two texts, a non-null model value sets the text and makes it VISIBLE; null
     * makes it GONE.
     */
    private fun setUnderHeadingAndSubheading(model: FloorPlanFieldUiModel) {
        model.selectedId?.also {
            val heading = getCachedView(ViewIds.selectedBhkPlanHeading) as TextView
            heading.text = it
            heading.visibility = View.VISIBLE
        } ?: run{
            (getCachedView(ViewIds.selectedBhkPlanHeading) as TextView).visibility = View.GONE
        }

        model.selectedName?.also {
            val subHeading = getCachedView(ViewIds.selectedBhkPlanSubHeading) as TextView
            subHeading.text = it
            subHeading.visibility = View.VISIBLE
        } ?: run{
            (getCachedView(ViewIds.selectedBhkPlanSubHeading) as TextView).visibility = View.GONE
        }
    }

    // Utility function to get a cached view by its ID
    fun View.getCachedView(viewId: Int): View? {
        // Keyed by id only and searched from the receiver view. Only non-null results are stored,
        // so a missing id is searched again on every call.
        return viewCache[viewId] ?: run {
            val view = this.findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
                view
            } else {
                null
            }
        }
    }

    override fun validate(
        model: FloorPlanFieldUiModel,
        mapOfFormValues: Map<String, FormValue>?,
        fromNext: Boolean
    ): Boolean {
        // This field always reports valid.
        return true
    }
}
