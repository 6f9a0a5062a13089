/*
 * Floating action bar that turns a list of UIFabData into buttons. setItems picks the arrangement:
 * buttons inflated into the inner container, separated by dividers, or, when coalescing, the
 * layout's fixed first_btn plus one container button. Each button shows its title, may carry a
 * click-tracking PageSection, and on click posts a copy of its data's event. setActiveStyle and
 * the layout helpers restyle or resize the outer view independently of item binding.
 */
package com.valrilix.app.xid_revamp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.applyLayoutParams
import com.valrilix.app.extensions.resetLayout
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.InterestEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIFabData

class XidFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes){

    /**
     * Inflated with attachToRoot true, so the layout is added as a child of this FrameLayout and
     * the returned view is this view itself.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.xid_fab, this, true)
    private val fabContainer: LinearLayout = rootView.findViewById(R.id.xid_fab_container)
    private val parentContainer: LinearLayout = rootView.findViewById(R.id.xid_fab_parent_container)

    private fun addButton(data: UIFabData) {
        val inflater = LayoutInflater.from(context)
        val fab: NNTextView = inflater.inflate(
            R.layout.xid_fab_item,
            fabContainer,
            false
        ) as NNTextView

        // A square-cornered item changes the whole container's background, not only this button's,
        // so it affects every button already in the row.
        if(data.roundedCorner.not()){
            fabContainer.setBackgroundResource(R.drawable.shape_primary_active_button)
        }

        fab.text = data.fabTitle
        // The icon goes at the start edge; zeros leave the top, end and bottom without a drawable.
        fab.setCompoundDrawablesRelativeWithIntrinsicBounds(data.iconRes, 0, 0, 0)

        fab.setOnClickListener { view ->
            onButtonClick(
                data,
                view
            )
        }
        // Click tracking is attached only when an identifier is present.
        if (!data.trackingIdentifier.isNullOrEmpty()) {
            fab.identifier = PageSection(data.trackingIdentifier)
            fab.eventType = EventType.CLICK
        }
        fabContainer.addView(fab)
    }

    private fun addItemsWithDividers(list: List<UIFabData>) {
        list.forEachIndexed { index, uiModel ->
            addButton(uiModel)
            // Dividers go only between buttons: three items give button, divider, button, divider,
            // button.
            if (index != list.lastIndex) {
                addDivider()
            }
        }
    }

    private fun addDivider() = LayoutInflater.from(context).inflate(R.layout.xid_fab_divider, fabContainer, false).run {
        fabContainer.addView(this)
    }

    /**
     * Binds the fixed first_btn from the layout instead of inflating a new view, and makes it
     * visible each time it is bound.
     */
    private fun bindFirstButton(data: UIFabData) = rootView.findViewById<NNTextView>(R.id.first_btn).run {
        if(data.roundedCorner.not()){
            setBackgroundResource(R.drawable.shape_fab_passive_white_stroke_small_radius_button)
        }
        visibility = View.VISIBLE
        text = data.fabTitle
        setOnClickListener { view ->
            onFirstButtonClick(
                data,
                view
            )
        }
        if (!data.trackingIdentifier.isNullOrEmpty()) {
            identifier = PageSection(data.trackingIdentifier)
            eventType = EventType.CLICK
        }
    }

    /**
     * Uses only the first two entries; setItems calls it only for lists of two or more, and any
     * further items are not shown.
     */
    private fun bindFirstAndSecondButtons(list: List<UIFabData>) {
        bindFirstButton(data = list[0])
        addButton(data = list[1])
    }

    fun setItems(list: List<UIFabData>, shouldCoalesce: Boolean = false) {
        // An empty list clears only the container; first_btn keeps any earlier binding and
        // visibility.
        if (list.isEmpty()) {
            fabContainer.removeAllViews()
            return
        }
        // single button
        if (list.size == 1) {
            // Rebuilds the single button on every call so it shows the latest data.
            fabContainer.removeAllViews()
            addButton(data = list[0])
            return
        }
        // binding cases
        if (shouldCoalesce) {
            // first button case
            val btn = rootView.findViewById<NNTextView?>(R.id.first_btn)
            // Rebinds on every call, so later calls with new lists replace the earlier binding.
            if (btn != null) {
                fabContainer.removeAllViews()
                bindFirstAndSecondButtons(list)
            }
            // Clears this outer view's background in the coalesced case, replacing any style set
            // by setActiveStyle.
            setBackgroundResource(0)
        } else {
            fabContainer.removeAllViews()

            addItemsWithDividers(list)
        }
    }

    /**
     * Styles the outer FrameLayout; the container background set in addButton is separate from
     * this one.
     */
    fun setActiveStyle(active: Boolean){
        if(active){
            setBackgroundResource(R.drawable.shape_fab_active_button)
        }else{
            setBackgroundResource(R.drawable.shape_primary_active_button)
        }
    }

    fun applyMatchWidthLayout() {
        applyLayoutParams<ViewGroup.LayoutParams> {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun resetContainerLayout() {
        fabContainer.resetLayout()
    }

    companion object {
        /**
         * The first button forwards only EoiEvent; any other event type does nothing on click.
         */
        private fun onFirstButtonClick(data: UIFabData, v: View) {
            if (data.event is EoiEvent) {
                data.event.copyEvent().post()
            }
        }

        /**
         * Container buttons post a copy for EoiEvent or InterestEvent; other event types do
         * nothing on click.
         */
        private fun onButtonClick(data: UIFabData, v: View) {
            if (data.event is EoiEvent) {
                data.event.copyEvent().post()
            } else if (data.event is InterestEvent) {
                data.event.copyEvent().post()
            }
        }
    }
}
