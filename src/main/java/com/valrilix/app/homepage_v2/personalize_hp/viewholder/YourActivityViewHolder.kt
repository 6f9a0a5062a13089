/*
 * Binds a titled card holding a horizontal row of preference cards, one per base combination, with
 * the selected card raised and a tooltip placed under it. Each bind clears the row and inflates
 * fresh cards, so card views last only until the next bind. The selected index lives on
 * YourActivityUiModel. selectBaseCombination updates that index on a tap and then posts a
 * PreferenceSelectedEvent. Tooltip placement is posted to the card's message queue so that it
 * reads the card's laid-out position.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.scrollToView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.YourActivityUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils

class YourActivityViewHolder(view: View) : HpBaseViewHolder(view) {
    /**
     * This value is sent with each PreferenceSelectedEvent posted from this holder.
     */
    private var trackingEnabled: Boolean = false
    /**
     * Removes the background and elevation from every direct child of the row; a null group does
     * nothing. It is called before a newly selected card is raised.
     */
    private fun resetChildBackgrounds(view: ViewGroup?) {
        view?.let { group ->
            for (i in 0 until group.childCount) {
                group.getChildAt(i).background = null
                group.getChildAt(i).elevation = 0f
            }
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is YourActivityUiModel) {
            // On the first bind of a model, the row scrolls back to its start and the identifier
            // is set. Clearing the flag keeps later rebinds from scrolling again.
            if (model.shouldSendTracking) {
                itemView.findViewById<HorizontalScrollView>(ViewIds.hsBaseCombinationList)
                    .smoothScrollTo(0, 0)
                when (val parentView = itemView) {
                    is TrackableView2 ->
                        parentView.setIdentifier(model.trackingIdentifier)
                }
                model.shouldSendTracking = false
            }
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.title

            // The row is emptied first; without this, each rebind would append another full set of
            // cards.
            itemView.findViewById<LinearLayout>(ViewIds.llContainer).removeAllViews()
            model.baseCombinations.forEachIndexed { i, baseCard ->
                val baseCardView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.base_combination_item, itemView.findViewById<LinearLayout>(ViewIds.llContainer), false)
                // Each trackable card carries attributes built from its preference model and its
                // index.
                if(baseCardView is TrackableView2) {
                    baseCardView.customData = HomePageUtils.buildUserAttributes(baseCard.userPreferenceModel, i)
                    baseCardView.setIdentifier(SectionType.TUPLE.sectionName)
                }

                baseCard.image?.let { drawable ->
                    baseCardView.findViewById<ImageView>(R.id.ivImage)
                        .setImageResource(drawable)
                }
                baseCardView.findViewById<TextView>(R.id.tvTitle).text = baseCard.title
                itemView.findViewById<LinearLayout>(ViewIds.llContainer).addView(baseCardView)
                // The selected card is scrolled into view and raised to elevation 8, while the
                // other cards lose their background. If selectedBaseCombination matches no index,
                // no card is raised.
                if (i == model.selectedBaseCombination) {
                    itemView.findViewById<HorizontalScrollView>(ViewIds.hsBaseCombinationList)
                        .scrollToView(baseCardView)
                    (baseCardView as? NNCardView)?.elevation = 8f
                    (baseCardView as? NNCardView)?.setCardElevation(8f)
                    scheduleTooltipPosition(itemView, baseCardView)
                } else {
                    baseCardView.background = null
                }


                // The tapped view is the card itself, so clickedView and selectedBaseCardView are
                // the same view here.
                baseCardView.setOnClickListener { clickedView ->
                    selectBaseCombination(
                        baseCard,
                        model,
                        i,
                        this@YourActivityViewHolder,
                        itemView,
                        clickedView,
                        baseCardView
                    )
                }
            }
        }
    }

    /**
     * Defers positionTooltip to the card's message queue so the card's left edge and width can be
     * read after layout rather than while the card is still unmeasured.
     */
    private fun scheduleTooltipPosition(parentView: View, baseCardView: View) {
        baseCardView.post {
            positionTooltip(parentView, baseCardView)
        }
    }

    companion object Factory {
        @JvmStatic
        fun selectBaseCombination(
            baseCard: BaseCombinationUiModel,
            model: HpBaseUiModel,
            index: Int,
            viewHolder: YourActivityViewHolder,
            parentView: View,
            clickedView: View,
            selectedBaseCardView: View
        ) {
            // The selection changes only when the card has a preference model and a different
            // index is tapped; tapping the selected card leaves the views alone. The event below
            // is posted in every case, including a null preference model.
            baseCard.userPreferenceModel?.let {
                model as YourActivityUiModel
                if (model.selectedBaseCombination != index) {
                    viewHolder.scheduleTooltipPosition(parentView, selectedBaseCardView)
                    // All cards are flattened first and then the tapped one is raised, so only
                    // that card keeps its elevation.
                    viewHolder.resetChildBackgrounds(viewHolder.itemView.findViewById(ViewIds.llContainer))

                    model.selectedBaseCombination = index
                    clickedView.background = null
                    (clickedView as? NNCardView)?.elevation = 8f
                    (clickedView as? NNCardView)?.setCardElevation(8f)
                }
            }
            PreferenceSelectedEvent(
                baseCard.userPreferenceModel, index, viewHolder.trackingEnabled
            ).post()
        }

        /**
         * Centres the tooltip on the card. A card with left 200 and width 120 has its centre at
         * 260, so a tooltip 24 wide gets x = 260 − 12 = 248.
         */
        private fun positionTooltip(parentView: View, baseCardView: View) {
            val baseCardCenter = baseCardView.left + (baseCardView.width / 2)
            val tooltipOffset = parentView.findViewById<ImageView>(ViewIds.tooltip).width / 2
            parentView.findViewById<ImageView>(ViewIds.tooltip).x =
                (baseCardCenter - tooltipOffset).toFloat()
        }

        /**
         * The view is inflated with attachToRoot false, because RecyclerView attaches the item
         * view itself.
         */
        fun create(parent: ViewGroup): YourActivityViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.your_activity_layout,
                parent,
                false
            )
            return YourActivityViewHolder(view)
        }
    }
}
