/*
 * Hosts a chip group, a collapsible section of sub filters built from a list of filter models, and
 * a header whose click expands or collapses that section. setDefaultFilters either inflates new
 * sub filter views asynchronously or rebinds the ones already there, depending on whether the new
 * list still matches the old one by size and type at each position. Each sub filter view is tagged
 * with its type and filter name, and later lookups rely on those tags. The item passed to
 * setupHeader holds the expanded state, and toggleSection flips it on every header click.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setGone
import com.valrilix.app.extensions.setInvisible
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.views.viewholders.ChipGroupFilterBinder
import com.valrilix.app.fillterform.views.viewholders.RangeFilterBinder
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * Only one constructor exists, and its AttributeSet is non-null, so code that creates this view
 * must pass one.
 */
class ChipGroupWithSubFilterAndHeaderView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Keeps only lookups that found a view, so a missing id is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Holds the previous list passed to setDefaultFilters, which needsRebuild compares against.
     */
    private var filters:List<BaseFilterUI>? = null

    /**
     * Goes up by one on every rebuild, and each async inflate callback compares it with the value
     * it captured so that views from an older rebuild are dropped.
     */
    private var inflateGeneration = 0

    fun setDefaultFilters(newFilters:List<BaseFilterUI>) {

        // This must run before filters is replaced, because it compares the new list with the old
        // one; for example, old [group, range] and new [range, group] differ in type at index 0
        // and force a rebuild.
        var rebuild = needsRebuild(newFilters)

        filters = newFilters

        // A new inflater is created on every call, but only the rebuild path uses it.
        val inflater = AsyncLayoutInflater(context)

        if (rebuild) {
            inflateSubFilters(newFilters, inflater)
        } else {
            updateExistingFilters(newFilters)
        }
    }

    // The sub filter views are inflated again unless the existing ones can be reused
    private fun needsRebuild(list: List<BaseFilterUI>) =
        (filters?.size ?: 0) != list.size ||
                (findViewCached(ViewIds.subFilterSection) as LinearLayout)
                    .childCount == 0 ||
                filters?.zip(list)
                    ?.any { it.first.type != it.second.type }.isTrue()

    /**
     * Rebinds each child in place by pairing child i with list[i], so the children must have been
     * added in list order.
     */
    private fun updateExistingFilters(list:List<BaseFilterUI>) {

        val layout  = findViewCached(ViewIds.subFilterSection) as LinearLayout
        val count = layout.childCount

        // Loops over the current child count rather than the list size, so rows whose async
        // inflation has not finished yet are left alone.
        for (i in 0 until count) {

            val child = layout.getChildAt(i)
            when (getTagKey(child.tag)) {
                "RANGE" -> {

                    val view = child as RangeWithHeaderView

                    // Shows or hides the range row again, since the budget filter's visibility
                    // depends on the current chip selection.
                    setVisible(child, isFilterVisible(list[i]))
                    if(list[i] is RangeFilterUI) {
                        RangeFilterBinder()
                            .bind(list[i] as RangeFilterUI, view)
                    }
                }

                "GROUP" -> {
                    // A group wrapper holds both a chip view and a checkbox view, and the binder
                    // gets both.
                    val view = child.findViewById<ChipGroupWithHeaderView>(R.id.chips_view)
                    view.setHeaderTextSize(14f)
                    val checkboxView = child.findViewById<CheckBoxGroupWithHeaderView>(R.id.checkbox_view)


                    ChipGroupFilterBinder()
                        .bind(list[i] as GroupFilterUI, view, checkboxView)
                }
            }
        }
    }

    /**
     * Clears the section and asks for one wrapper per group or range model, and models of any
     * other subtype get no row.
     */
    private fun inflateSubFilters(list:List<BaseFilterUI>, inflater:AsyncLayoutInflater) {

        val layout  = findViewCached(ViewIds.subFilterSection) as LinearLayout
        layout.removeAllViews()
        // Captured by each callback below, so a second call made before the first one's inflations
        // finish makes those earlier results be ignored.
        val generation = ++inflateGeneration

        list.forEachIndexed { _, ui ->

            if (ui is GroupFilterUI) {

                // The parent is passed only for layout params, and the bind helper adds the
                // inflated view to the section itself.
                inflater.inflate(
                    R.layout.chip_group_wrapper,
                    findViewCached(ViewIds.subFilterSection) as LinearLayout
                ) { itemView, resId, parent ->
                    if (generation == inflateGeneration) bindGroupFilter(ui, this, itemView, resId, parent)
                }
            }

            else if (ui is RangeFilterUI) {

                inflater.inflate(
                    R.layout.range_seek_bar_with_header_wrapper,
                    findViewCached(ViewIds.subFilterSection) as LinearLayout
                ) { itemView, resId, parent ->
                    if (generation == inflateGeneration) bindRangeFilter(ui, this, itemView, resId, parent)
                }
            }
        }
    }

    // The budget filter is only shown while a chip is selected
    private fun isFilterVisible(ui:BaseFilterUI): Boolean {

        // Filters named BUDGET_CL_CW are visible only while at least one chip in the main chip
        // group is selected, and every other filter returns true straight away.
        var isChecked = false

        ui.let {
            if(it.filterName == "BUDGET_CL_CW") {
                isChecked = (findViewCached(ViewIds.chipGroupView) as ChipGroupView).getItemsCopy().any { it.isSelected }
            }
            else {
                return true
            }
        }

        return isChecked
    }

    /**
     * Returns the cached view, or looks it up by id and caches it when found, and returns null
     * when no view has that id.
     */
    fun findViewCached(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId).also {
            if(it != null)
                viewCache[viewId] = it
        }
    }

    init {
        // Inflates the layout into this view with attachToRoot set to true, so every id that
        // findViewCached looks up comes from this layout.
        LayoutInflater.from(context).inflate(R.layout.chip_group_with_sub_filter_and_header_layout, this, true)
    }

    /**
     * Sets the first state from item.isChecked, where checked shows the up arrow and the section,
     * and unchecked shows the down arrow and hides the section, and with showSubHeader set the
     * header color and sub-header follow the same state. It then sets a header click listener that
     * calls toggleSection with this same item, which keeps its state from then on.
     */
    fun setupHeader(item: ChipItem, showSubHeader:Boolean) {

        val optionalText = (findViewCached(ViewIds.headerView) as HeaderCustomView)
            .findViewById<TextView>(R.id.optional_text).apply {
                visibility = View.VISIBLE
            }

        // Uses !!, so the layout must contain the divider, or this throws.
        findViewCached(ViewIds.lineDivider)!!.visibility = View.VISIBLE

        if(item.isChecked) {

            optionalText?.apply {
                setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_drop_up,0)
            }
            (findViewCached(ViewIds.expandableCollapsableSection) as LinearLayout).visibility = View.VISIBLE

            if(showSubHeader) {
                (findViewCached(ViewIds.headerView) as HeaderCustomView).findViewById<TextView>(ViewIds.header).setTextColor(ContextCompat.getColor(context, R.color.Ng700))
                (findViewCached(ViewIds.headerView) as HeaderCustomView).setSubHeaderVisibility(false)
            }
        }
        else {

            optionalText?.apply {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hp_pref_ic_drop_down, 0)
            }
            (findViewCached(ViewIds.expandableCollapsableSection) as LinearLayout).visibility = View.GONE

            if(showSubHeader){
                (findViewCached(ViewIds.headerView) as HeaderCustomView).findViewById<TextView>(ViewIds.header).setTextColor(ContextCompat.getColor(context, R.color.P500))
                (findViewCached(ViewIds.headerView) as HeaderCustomView).setSubHeaderVisibility(true)
            }

        }

        (findViewCached(ViewIds.headerView) as HeaderCustomView)?.setOnClickListener { view ->
            toggleSection(item, optionalText, this, showSubHeader, view)
        }
    }

    /**
     * Top padding is the medium dimension while the chip group is shown and 0 while it is hidden,
     * so the section does not keep an empty gap above it.
     */
    fun setChipGroupVisible(visible: Boolean) {

        findViewCached(ViewIds.chipGroupView)?.let { setVisible(it,visible) }

        val padding = if (visible) (findViewCached(ViewIds.chipGroupView) as ChipGroupView).context.resources.getDimension(
            R.dimen.medium).toInt() else 0

        (findViewCached(ViewIds.expandableCollapsableSection) as LinearLayout).setPadding(
            0, padding, 0, 0
        )
    }

    /**
     * Hides the arrow text and the divider, and takes away the header click listener so the
     * section can no longer be toggled.
     */
    fun hideSection() {

        findViewCached(ViewIds.headerView)?.findViewById<TextView>(R.id.optional_text)?.let { setGone(it) }
        // Set to invisible, not gone, so the chip group still takes up its space.
        findViewCached(ViewIds.chipGroupView)?.let { setInvisible(it) }
        findViewCached(ViewIds.lineDivider)?.let { setGone(it) }

        (findViewCached(ViewIds.headerView) as HeaderCustomView).setOnClickListener(null)
    }

    fun <T : FilterOption> setChips(
        initialQuery: String,
        items: List<T>,
        listener: ChipGroupView.ChipSelectionListener
    ) {

        (findViewCached(ViewIds.chipGroupView) as ChipGroupView)?.setItems(initialQuery, items, listener)
    }

    fun setTrackingData(list: List<ViewTrackingData>, eventType: EventType) {
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView)?.setTrackingData(list, eventType)
    }

    fun setChipReselectable(canBeReSelectable: Boolean) {
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView)?.setChipReselectable(canBeReSelectable)

    }

    fun setHeaderText(text: String) {
        (findViewCached(ViewIds.headerView) as HeaderCustomView)?.setHeader(text)
    }

    fun setMaxLines(count: Int) {
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView)?.setMaxLines(count)
    }

    fun setMultiSelected(enable: Boolean) {
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView)?.setMultiSelected(enable)
    }

    fun setOptionalText(text: String) {
        (findViewCached(ViewIds.headerView) as HeaderCustomView)?.setOptionalText(text)
    }

    fun setSubHeader(text: String) {
        (findViewCached(ViewIds.headerView) as HeaderCustomView)?.setSubHeader(text)
    }

    fun setChipDrawables(@DrawableRes selectedIcon: Int, @DrawableRes unselectedIcon: Int) {
        (findViewCached(ViewIds.chipGroupView) as ChipGroupView)?.setSelectedAndUnselectedIcons(selectedIcon, unselectedIcon)
    }

    /**
     * Call this when the chip selection changes, so the budget sub filter can appear or disappear.
     */
    fun onChipsChanged(list:List<FilterOption>) {
        syncBudgetVisibility(list)
    }

    /**
     * Animates the budget row only when its state must change: it expands when some chip is
     * selected and the row is GONE, and it collapses when none is selected and the row is VISIBLE.
     * These visibility checks stop the same animation from being started twice.
     */
    private fun syncBudgetVisibility(list:List<FilterOption>) {

        val layout = findViewCached(ViewIds.subFilterSection) as LinearLayout
        val children = layout.children

        // Finds the row by the filter name in its tag, and the result is null if that row has not
        // been inflated yet.
        val budgetView = children.firstOrNull { getTagValue(it.tag) == "BUDGET_CL_CW" }

        if (list.any { it.isSelected }) {

            if (budgetView != null && budgetView.visibility == View.GONE) {
                ViewAnimationHelper.expandFromZeroWithListener(budgetView, null)
            }

        } else {

            if (budgetView != null && budgetView.visibility == View.VISIBLE) {
                ViewAnimationHelper.collapseAndHideWithListener(budgetView, null)
            }
        }
    }

    // Sub filter views are tagged with Pair(type, filterName)
    private fun getTagValue(tag:Any?): Any? {
        // Gives the filter name half of the tag, which is the part the budget lookup matches.
        return (tag as Any).let { tag as Pair<Any?,Any?> } . second
    }

    private fun getTagKey(tag:Any?): Any? {
        // Gives the type half of the tag, which is used to tell range rows from group rows.
        return (tag as Any).let { tag as Pair<Any?,Any?> } . first
    }

    companion object {

        /**
         * Reverses the state set by setupHeader: a checked item is collapsed and marked unchecked,
         * and an unchecked item is expanded and marked checked, with the arrow and sub-header
         * header colors changed to match.
         */
        private fun toggleSection(
            item: ChipItem,
            optionalText:TextView?,
            parent:ChipGroupWithSubFilterAndHeaderView,
            showSubHeader:Boolean,
            view:View
        ) {

            when {

                // Collapses with animation, not by setting GONE directly as setupHeader does.
                item.isChecked -> {

                    optionalText?.apply {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hp_pref_ic_drop_down, 0)
                    }
                    ViewAnimationHelper.collapseAndHideWithListener(parent.findViewCached(ViewIds.expandableCollapsableSection) as LinearLayout, null)

                    item.isChecked = false
                    if (showSubHeader) {
                        (parent.findViewCached(ViewIds.headerView) as HeaderCustomView).findViewById<TextView>(
                            ViewIds.header
                        ).setTextColor(ContextCompat.getColor(parent.context, R.color.P500))

                        (parent.findViewCached(ViewIds.headerView) as HeaderCustomView).setSubHeaderVisibility(
                            true
                        )
                    }
                }

                else -> {
                    optionalText?.apply {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_up, 0)
                    }


                    // Passes a callback to the expand animation that refreshes every group row's
                    // chips.
                    ViewAnimationHelper.expandFromZeroWithCallback(parent.findViewCached(ViewIds.expandableCollapsableSection) as LinearLayout,
                        object : ClickCallback {
                            override fun onAction() {
                                refreshChipGroups(parent)

                            }
                        })

                    item.isChecked = true
                    if (showSubHeader) {

                        (parent.findViewCached(ViewIds.headerView) as HeaderCustomView).findViewById<TextView>(
                            ViewIds.header
                        ).setTextColor(ContextCompat.getColor(parent.context, R.color.Ng700))

                        (parent.findViewCached(ViewIds.headerView) as HeaderCustomView).setSubHeaderVisibility(
                            false
                        )
                    }
                }
            }
        }

        /**
         * Calls notifyDataChanged on the inner ChipGroupView of each child tagged as a group, and
         * children of any other type are skipped.
         */
        private fun refreshChipGroups(view: ChipGroupWithSubFilterAndHeaderView) {

            val layout  = view.findViewCached(ViewIds.subFilterSection) as LinearLayout?

            layout?.children?.forEach { child ->
                if (view.getTagKey(child.tag) == "GROUP") {
                    val chipGroupView = child.findViewById<ChipGroupWithHeaderView>(R.id.chips_view)
                    chipGroupView?.findViewById<ChipGroupView>(R.id.chipGroupView)?.notifyDataChanged()
                }
            }
        }

        /**
         * Binds one inflated chip wrapper, tags it with Pair(type, filterName), sets its
         * visibility and adds it at the end of the section.
         */
        private fun bindGroupFilter(ui:BaseFilterUI, filterView: ChipGroupWithSubFilterAndHeaderView, itemView: View, resId: Int, parent: ViewGroup?) {

            val groupView = itemView.findViewById<ChipGroupWithHeaderView>(R.id.chips_view)
            groupView.setHeaderTextSize(14f)
            val checkboxView = itemView.findViewById<CheckBoxGroupWithHeaderView>(R.id.checkbox_view)

            ChipGroupFilterBinder().bind(ui as GroupFilterUI, groupView, checkboxView)

            // This tag has to be set, because updateExistingFilters, syncBudgetVisibility and
            // refreshChipGroups all read it.
            itemView.tag = Pair(ui.type, ui.filterName)
            setVisible(itemView, filterView.isFilterVisible(ui))
            (filterView.findViewCached(ViewIds.subFilterSection) as LinearLayout).addView(itemView)
        }

        private fun bindRangeFilter(ui:BaseFilterUI, filterView: ChipGroupWithSubFilterAndHeaderView, itemView: View, resId: Int, parent: ViewGroup?) {

            // The root of the range wrapper layout must itself be a RangeWithHeaderView, or this
            // cast throws.
            val rangeView = itemView as RangeWithHeaderView
            rangeView.setHeaderTextSize(14f)
            RangeFilterBinder()
                .bind(ui as RangeFilterUI, rangeView)

            itemView.tag = Pair(ui.type, ui.filterName)
            setVisible(itemView, filterView.isFilterVisible(ui))
            (filterView.findViewCached(ViewIds.subFilterSection) as LinearLayout).addView(itemView)

        }
    }
}
