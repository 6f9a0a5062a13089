/*
 * Binds a PropertyInsightsUiModel card that offers to rent out a property, showing a price range,
 * a dismiss cross and a post-rent action. Every bind makes the card's cross layout visible again,
 * because a recycled holder may have been hidden by an earlier dismissal. Tracking data, the
 * property id and rank, is set once per model through its shouldSendTracking flag. The constructor
 * is private, so holders come only from create.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PropertyInsightsUiModel

class SellToRentViewHolder private constructor(private val rootView: View) : HpBaseViewHolder(rootView) {


    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        if (model !is PropertyInsightsUiModel) return
        // This undoes the GONE that onCrossClicked may have set on this holder while it showed
        // another model.
        rootView.findViewById<RelativeLayout>(ViewIds.rl_cross_layout).visibility = View.VISIBLE

        //send tracking
        if (model.shouldSendTracking) {
            (itemView as? TrackableView2)?.apply {
                setIdentifier(model.trackingIdentifier)
                customData = mapOf("id" to model.propId, "rank" to model.rank)
            }
            model.shouldSendTracking = false
        }
        // If the label is null or empty, the price view is left unchanged.
        model.insightsData?.rangePriceLabel?.let {
            if (it.isNotEmpty()) {
                val priceText = rootView.findViewById<NNTextView>(ViewIds.price_estimator)
                var string = rootView.context.getString(R.string.price_range_sell_to_rent)
                // Every "#" in the string resource is replaced with the label.
                string = string.replace("#", "${it}", true)
                priceText.text = string
            }
        }
        val removeBtn = rootView.findViewById<ImageView>(ViewIds.iv_cross)
        // Both click listeners are set again on each bind, so they act on the model currently
        // bound.
        removeBtn.setOnClickListener {
            onCrossClicked(this@SellToRentViewHolder, model, it)
        }
        val tvPostRent = rootView.findViewById<NNTextView>(ViewIds.tv_post_rent)
        tvPostRent.setOnClickListener {
            onPostRentClicked(it)
        }

    }

    companion object Factory {
        private fun onCrossClicked(viewHolder: SellToRentViewHolder, model: HpBaseUiModel, view: View) {
            viewHolder.rootView.findViewById<RelativeLayout>(ViewIds.rl_cross_layout).visibility = View.GONE
            (model as PropertyInsightsUiModel).let {
                // Only non-empty ids are added to the homepage data's dismissed-id collection; the
                // card itself is hidden in every case.
                if(!it.propId.isNullOrEmpty())
                    ValriLix.getDataFactory().getHomepageData().getDismissedPropIds().add(it.propId)
            }
        }

        private fun onPostRentClicked(it: View) {
            // Only the second selling flag is set for the post-rent action.
            ExploreCardSellingEvent(sellingFirst = false,sellingSecond = true).post()
        }

        fun create(parent: ViewGroup): SellToRentViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.hp_sell_to_rent, parent, false)
            return SellToRentViewHolder(view)
        }
    }
}
