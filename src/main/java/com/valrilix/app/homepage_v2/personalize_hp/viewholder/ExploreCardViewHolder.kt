/*
 * Binds an explore card row on the home page: it sets the card's margins by model kind, fills the
 * header and image, and wires a click that posts an event chosen by the model's kind or id. The
 * tracking identifier is set once per model through the shouldSendTracking flag, which bind then
 * clears. The factory inflates the collapsed card layout. handleCardClick lives in the companion,
 * so it reads the card view from the holder passed in rather than from an enclosing instance.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.BudgetCalculatedEvent
import com.valrilix.app.homepage_v2.models.CollapsedBudgetSectionModel
import com.valrilix.app.homepage_v2.models.ExploreCardModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.utils.ScreenTracker

class ExploreCardViewHolder(view: View) : HpBaseViewHolder(view) {
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is ExploreCardModel) {
            // The flag is cleared right after the identifier is set, so rebinding the same model
            // instance, for example after scrolling back, does not set it again.
            if (model.shouldSendTracking) {
                (itemView as? TrackableView2)?.setIdentifier(model.trackingIdentifier)
                model.shouldSendTracking = false
            }
            // Budget cards get 20dp top and 50dp bottom margins, and other cards get no top margin
            // and 20dp bottom. Both branches set all four sides, so a recycled view never keeps
            // the other kind's spacing.
            if (model is CollapsedBudgetSectionModel) {
                (itemView.findViewById<NNRelativeLayout>(ViewIds.tuple).layoutParams as? FrameLayout.LayoutParams)?.apply {
                    setMargins(
                        ScreenTracker.dpToPixelsCtx(itemView.context, 20),
                        ScreenTracker.dpToPixelsCtx(itemView.context, 20),
                        ScreenTracker.dpToPixelsCtx(itemView.context, 20),
                        ScreenTracker.dpToPixelsCtx(itemView.context, 50)
                    )
                }.let {
                    // Assigning the params back, rather than only changing them in place, makes
                    // the card request a new layout with the new margins.
                    itemView.findViewById<NNRelativeLayout>(ViewIds.tuple).layoutParams = it
                }
            } else {
                (itemView.findViewById<NNRelativeLayout>(ViewIds.tuple).layoutParams as? FrameLayout.LayoutParams)?.apply {
                    setMargins(
                        ScreenTracker.dpToPixelsCtx(itemView.context, 20),
                        0,
                        ScreenTracker.dpToPixelsCtx(itemView.context, 20),
                        ScreenTracker.dpToPixelsCtx(itemView.context, 20)
                    )
                }.let {
                    itemView.findViewById<NNRelativeLayout>(ViewIds.tuple).layoutParams = it
                }
            }
            bindHeader(model)
            // With no image, the drawable is cleared, so a recycled view does not show an older
            // card's image.
            if (model.image != null) {
                // model.image is a drawable resource id, resolved against the image view's own
                // context.
                itemView.findViewById<ImageView>(ViewIds.image).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.findViewById<ImageView>(ViewIds.image).context,
                        model.image!!
                    )
                )
            } else {
                itemView.findViewById<ImageView>(ViewIds.image).setImageDrawable(null)
            }
            // The listener is replaced on every bind and captures this model, so a click always
            // reports the model that was bound last.
            itemView.findViewById<NNRelativeLayout>(ViewIds.tuple).setOnClickListener {
                handleCardClick(
                    this, model, it
                )
            }
        }
    }

    companion object ExploreCardFactory {
        fun create(parent: ViewGroup): ExploreCardViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.hp_explore_collapsed_card, parent, false)
            return ExploreCardViewHolder(view)
        }

        private fun handleCardClick(holder: ExploreCardViewHolder, model: HpBaseUiModel, v: View) {
            // The card's identifier is set again on each click, and also when bind skipped it
            // because the flag was already cleared.
            if (holder.itemView.findViewById<NNRelativeLayout>(ViewIds.tuple) is TrackableView2) {
                (holder.itemView.findViewById<NNRelativeLayout>(ViewIds.tuple)).setIdentifier(model.trackingIdentifier)
            }
            // The budget check comes first, so budget cards post BudgetCalculatedEvent with their
            // title, rate, variable and disclaimer and never reach the casts below.
            if (model is CollapsedBudgetSectionModel) {
                BudgetCalculatedEvent(
                    model.title,
                    model.interestRate,
                    model.budgetCalculationVariable,
                    model.disclaimer
                ).post()
            } else if (model.id == "EXPLORE_CARD_PLOTS_LANDS_COLLAPSED") {
                // bind attaches this listener only for ExploreCardModel, which is what this cast
                // depends on.
                model as ExploreCardModel
                // Only the plots and lands card passes an explicit PLOTS_LANDS sheet source. The
                // sheet data's third argument is null in both branches.
                BaseCombinationBottomSheetEvent(
                    BottomSheetUiData.CitySuggestionData(
                        model.resCom,
                        model.preference,
                        null
                    ),
                    BottomSheetUiData.SheetSource.PLOTS_LANDS
                ).post()
            } else {
                model as ExploreCardModel
                // Any other explore card posts the same city suggestion data without a source, so
                // the event's own default source applies.
                BaseCombinationBottomSheetEvent(
                    BottomSheetUiData.CitySuggestionData(
                        model.resCom,
                        model.preference,
                        null
                    )
                ).post()
            }
        }
    }
}
