/*
 * Binds the your-activity section: a horizontal row of base-combination tabs, with a tooltip image
 * under the selected tab. Each bind rebuilds every tab from the model, styles the selected one
 * bold, and sizes and places the tooltip after layout. Other tabs get regular text, and the last
 * tab shows an explore icon. Tapping a tab calls handleBaseCombinationClick, which either animates
 * the tooltip and posts PreferenceSelectedEvent when the animation ends, or posts the event at
 * once. The model's selectedBaseCombination is state that both bind and the click handler read and
 * write.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.ValueAnimator
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.scrollToView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.YourActivityUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils

import kotlin.math.abs

@StabilityInferred(parameters = 0)
class YourActivityViewHolder2(view: View) : HpBaseViewHolder(view) {

    companion object {
        private fun animateTooltip(
            child: View,
            parent: View,
            viewModel: BaseCombinationUiModel,
            position: Int,
            baseCombinationButton: YourActivityViewHolder2
        ) {
            // Left edge that centres the tooltip under the tab, shifted 10 px left; e.g. tab left
            // 200, width 120 and tooltip width 160 give 200 + 60 - 80 - 10 = 170. The halves use
            // integer division.
            val targetX = child.left + child.width / 2 - parent.findViewById<ImageView>(ViewIds.tooltip).width / 2 - 10f

            val startX = parent.findViewById<ImageView>(ViewIds.tooltip).x

            val distance = abs(targetX - startX)

            // Speed is fixed at 3.2 px per ms, e.g. 320 px takes 100 ms; toLong truncates, so
            // moves under 3.2 px get 0 ms.
            val duration = (distance / 3.2f).toLong()

            val animator = ValueAnimator.ofFloat(startX, targetX).setDuration(duration)

            animator.addUpdateListener { animation ->
                updateTooltipX(parent, animation)
            }

            // The event is posted only once the tooltip has landed under the new tab.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    PreferenceSelectedEvent(
                        viewModel.userPreferenceModel,
                        position,
                        baseCombinationButton.tracked
                    ).post()
                }
            })
            animator.start()
        }

        private fun updateTooltipX(parent: View, animation: ValueAnimator) {
            val newX = animation.animatedValue as Float
            parent.findViewById<ImageView>(ViewIds.tooltip).x = newX
        }

        private fun positionTooltip(parent: View, child: View) {

            // Uses the same target formula as animateTooltip, but jumps there without animating.
            val targetX = child.left + child.width / 2 - parent.findViewById<ImageView>(ViewIds.tooltip).width / 2 - 10f
            parent.findViewById<ImageView>(ViewIds.tooltip).x = targetX
        }

        @JvmStatic
        fun handleBaseCombinationClick(
            viewModel: BaseCombinationUiModel,
            item: HpBaseUiModel,
            position: Int,
            child: View,
            baseCombinationButton: YourActivityViewHolder2,
            parent: View,
            _parent: View
        ) {
            // Animates only when the tab has a preference model and is not already selected.
            // Tapping the selected tab, or one without a preference model, posts the event
            // immediately. The cast to YourActivityUiModel is reached only in the first case.
            if (viewModel.userPreferenceModel != null && (item as YourActivityUiModel).selectedBaseCombination != position) {

                // Posted to the tab's queue, so the animation reads the tab's laid-out position.
                child.post {
                    animateTooltip(child, parent, viewModel, position, baseCombinationButton)
                }

                // Clears every tab's background before the new selection is recorded.
                baseCombinationButton.clearChildBackgrounds(baseCombinationButton.itemView.findViewById(ViewIds.llContainer))

                // Update selected position
                item.selectedBaseCombination = position

                child.background = null

            } else {
                // Also reached when userPreferenceModel is null, so the event can carry a null
                // preference.
                PreferenceSelectedEvent(
                    viewModel.userPreferenceModel,
                    position,
                    baseCombinationButton.tracked
                ).post()
            }
        }

        fun create(parent: ViewGroup): YourActivityViewHolder2 {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.your_activity_layout_v2, parent, false)
            return YourActivityViewHolder2(view)
        }
    }

    override fun bind(item: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        // Other model types are ignored.
        if (item !is YourActivityUiModel) return

        // Once per model: the tab row scrolls back to the start and the view gets its tracking
        // identifier, then the flag is cleared.
        if (item.shouldSendTracking) {
            itemView.findViewById<HorizontalScrollView>(ViewIds.hsBaseCombinationList)
                .smoothScrollTo(0, 0)

        (itemView as? com.valrilix.app.clickstreamsdk.TrackableView2)?.setIdentifier(item.trackingIdentifier)

        item.shouldSendTracking = false
    }
        itemView.findViewById<TextView>(ViewIds.tvTitle).text = item.title
        itemView.findViewById<TextView>(ViewIds.tvTitle).text = itemView.context.resources.getString(R.string.your_personalised_collections)
        val llContainer = itemView.findViewById<LinearLayout>(ViewIds.llContainer)
        // Tabs are rebuilt from scratch on every bind, so no views from an earlier model remain.
        llContainer.removeAllViews()

        // An empty baseCombinations gives the range 0..-1, so no tabs are added.
        for (i in 0..item.baseCombinations.size - 1) {
            val model = item.baseCombinations.get(i)
            val child = LayoutInflater.from(itemView.context)
                .inflate(R.layout.base_combination_item_v2, itemView.findViewById<LinearLayout>(ViewIds.llContainer), false)

            (child as? com.valrilix.app.clickstreamsdk.TrackableView2)?.let { tv ->
                tv.customData = HomePageUtils.buildUserAttributes(model.userPreferenceModel, i)
                // Each tab carries its own user attributes and index for tracking, all under the
                // TUPLE section name.
                tv.setIdentifier(com.valrilix.app.clickstreamsdk.helper.SectionType.TUPLE.sectionName)
            }

            // The last tab shows the explore icon, hides its divider and, when image is present,
            // uses image.toInt() as a drawable resource.
            if (i == item.baseCombinations.size - 1) {
                child.findViewById<CardView>(R.id.iconExplore).visibility = View.VISIBLE
                child.findViewById<View>(R.id.tab_divider).visibility = View.GONE
                model.image?.toInt()?.let { image -> child.findViewById<ImageView>(R.id.ivImage).setImageResource(image) }
            } else {
                child.findViewById<CardView>(R.id.iconExplore).visibility = View.GONE
                child.findViewById<View>(R.id.tab_divider).visibility = View.VISIBLE
            }

            child.findViewById<TextView>(R.id.tvTitle).text = model.title
            itemView.findViewById<LinearLayout>(ViewIds.llContainer).addView(child)


            // Set highlight state
            if (i == item.selectedBaseCombination) {
                // Selected tab: scrolled into view, with its title set bold and coloured Ng900.
                itemView.findViewById<HorizontalScrollView>(ViewIds.hsBaseCombinationList).scrollToView(
                    child
                )
                TextViewCompat.setTextAppearance(child.findViewById<TextView>(R.id.tvTitle), R.style.txtSmallBold)
                child.findViewById<TextView>(R.id.tvTitle).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.Ng900
                    )
                )

                val textView = child.findViewById<TextView>(R.id.tvTitle)

                // The tooltip width depends on the title's measured width, which is known only
                // after layout. The listener removes itself so it runs once per bind.
                textView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Size the tooltip once the title has been measured
                            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)


                            // The tooltip is 50 px wider than the title, e.g. a 110 px title gives
                            // 160 px.
                            val tooltipWidth = textView.width + 50

                            val layoutParams = itemView.findViewById<ImageView>(ViewIds.tooltip).layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.width = tooltipWidth
                            itemView.findViewById<ImageView>(ViewIds.tooltip).layoutParams = layoutParams


                            // Positioning is posted so it runs after the layout caused by the
                            // width change.
                            postTooltip(itemView, child)
                        }
                    })

            } else {
                // Unselected tabs get regular text, coloured Ng400 on the last tab and Ng500 on
                // the rest.
                child.background = null
                TextViewCompat.setTextAppearance(child.findViewById<TextView>(R.id.tvTitle), R.style.txtSmallRegular)
                if (i == item.baseCombinations.size - 1)
                    child.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(itemView.context, R.color.Ng400))
                else
                    child.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(itemView.context, R.color.Ng500))
            }


            // Each listener captures its own model and index i, which handleBaseCombinationClick
            // compares with the current selection.
            val hpBaseClickListener = View.OnClickListener { clicked ->
                handleBaseCombinationClick(
                    model,
                    item,
                    i,
                    child,
                    this@YourActivityViewHolder2,
                    itemView,
                    clicked
                )
            }
            child.setOnClickListener(hpBaseClickListener)
        }
    }

    /**
     * Visits every tab in the container and removes its background; does nothing when the
     * container is null.
     */
    private fun clearChildBackgrounds(llContainer: ViewGroup?) {
        llContainer?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val child = it.getChildAt(i)
                child.background = null
                it.elevation = 0f
            }
        }
    }

    private fun postTooltip(itemView: View, child: View) {
        child.post {
            positionTooltip(itemView, child)
        }
    }

    /**
     * Passed unchanged into every PreferenceSelectedEvent this holder posts.
     */
    private var tracked: Boolean = false
}
