/*
 * Displays an explore card with an optional image, a footer and an optional sub-footer, and turns
 * taps on its inner container into events chosen by the model id. bind sets the tracking
 * identifiers, fills the views and attaches the click listener. bindPayload applies a partial
 * update that can only set and show the sub-footer. handleClick posts a selling event for the sell
 * card, a city bottom sheet marked as plots and lands for the plots card, and the default city
 * bottom sheet for every other id.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent
import com.valrilix.app.homepage_v2.models.ExploreCardModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class ExploreCardViewHolder(view: View) : HpBaseViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup) = ExploreCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.hp_explore_card, parent, false)
        )

        /**
         * Only the sell branch reads nothing but the id; both bottom-sheet branches cast to
         * ExploreCardModel to read resCom and preference, which matches bind attaching this
         * listener only for that type.
         */
        private fun handleClick(model: HpBaseUiModel, view: View) {
            when (model.id) {
                "EXPLORE_CARD_SELL_EXPANDED" -> {
                    ExploreCardSellingEvent().post()
                }
                "EXPLORE_CARD_PLOT_LANDS_EXPANDED" -> {
                    BaseCombinationBottomSheetEvent(
                        BottomSheetUiData.CitySuggestionData(
                            (model as ExploreCardModel).resCom,
                            model.preference,
                            null
                        ), BottomSheetUiData.SheetSource.PLOTS_LANDS
                    ).post()
                }
                else -> {
                    BaseCombinationBottomSheetEvent((BottomSheetUiData.CitySuggestionData((model as ExploreCardModel).resCom,
                        model.preference, null))).post()
                }
            }
        }
    }

    /**
     * A payload without a sub_footer string leaves the view untouched; a string value sets the
     * text and makes it visible, and nothing here hides it again.
     */
    override fun bindPayload(model: HpBaseUiModel, payloads: Bundle) {
        with(payloads) {
            val subFooter = get("sub_footer") as? String
            if (subFooter != null) {
                itemView.findViewById<TextView>(ViewIds.tvFooterSubTitle).apply {
                    text = subFooter
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model !is ExploreCardModel) return
        // The whole row is tagged only once per model, while shouldSendTracking is still true.
        if (model.shouldSendTracking) {
            val trackableContainer: TrackableView2? = itemView as? TrackableView2
            trackableContainer?.setIdentifier(model.trackingIdentifier)
            model.shouldSendTracking = false
        }
        // The inner container is tagged on every bind, unlike the row above, and it is this
        // container that gets the click listener.
        itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).apply {
            val trackableContainer: TrackableView2? = this
            trackableContainer?.setIdentifier(model.trackingIdentifier)
            bindCommon(model)
            // With no image, the image view is cleared.
            itemView.findViewById<ImageView>(ViewIds.ivCardImage).apply {
                setImageDrawable(model.image?.let { ContextCompat.getDrawable(context, it) })
            }
            itemView.findViewById<TextView>(ViewIds.tvFooterTitle).text = model.footer
            // The sub-footer is hidden explicitly when it is absent, because a recycled holder may
            // still show the previous model's sub-footer.
            if (model.subFooter != null) {
                itemView.findViewById<TextView>(ViewIds.tvFooterSubTitle).apply {
                    visibility = View.VISIBLE
                    text = model.subFooter
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tvFooterSubTitle).apply {
                    visibility = View.GONE
                }
            }

            setOnClickListener { view ->
                handleClick(model, view)
            }
        }
    }
}
