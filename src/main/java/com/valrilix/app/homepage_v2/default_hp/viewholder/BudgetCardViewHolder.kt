/*
 * Shows a budget calculator card in the home page list and turns taps on the whole row into
 * events. bind fills the shared parts through bindCommon, tags the row for tracking once per
 * model, and sets a click listener that passes the model to handleClick. handleClick then posts
 * one of two events, depending on the section id.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BudgetCalculatedEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.BudgetCardSection
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class BudgetCardViewHolder(view: View) : HpBaseViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup) = BudgetCardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.budget_calculator_card, parent, false)
        )

        /**
         * The PRICE_ESTIMATOR section posts a generic section-click event that carries the model
         * and its id. Any other id posts a budget event built from the card's interest rate,
         * calculation variable and disclaimer, and the cast relies on bind passing only
         * BudgetCardSection models.
         */
        private fun handleClick(model: HpBaseUiModel, view: View) {
            if (model.id != "PRICE_ESTIMATOR") {
                BudgetCalculatedEvent(
                    model.title,
                    (model as BudgetCardSection).interestRate,
                    model.budgetCalculationVariable,
                    model.disclaimer
                ).post()
            } else {
                SectionItemClickAlternateEvent(
                    mapOf(
                        "KEY_DATA" to model,
                        "KEY_SECTION_ID" to model.id
                    )
                ).post()
            }
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model !is BudgetCardSection) return
        bindCommon(model)
        // The identifier is set only while shouldSendTracking is true, and the flag is then
        // cleared on the model, so rebinding the same model does not tag the row again.
        if (model.shouldSendTracking) {
            val trackableContainer: TrackableView2? = itemView as? TrackableView2
            trackableContainer?.setIdentifier(model.trackingIdentifier)
            model.shouldSendTracking = false
        }
        itemView.setOnClickListener { view ->
            handleClick(model, view)
        }
    }
}
