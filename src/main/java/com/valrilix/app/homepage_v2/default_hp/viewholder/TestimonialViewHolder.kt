/*
 * Binds the testimonials card, which shows a shimmer placeholder until the model holds data and
 * then a testimonial list with a View All footer. bind walks three states. With isContainData
 * false, it hides the list and footer and starts the shimmer. With data but a null or empty list,
 * it hides the whole container and background. With items, it shows the list, stops the shimmer
 * and wires the footer to onViewAllClick. boundTestimonials remembers the last list given to the
 * adapter, so rebinding with an equal list keeps the existing adapter.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNRecyclerView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.adapter.TestimonialAdapter
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.TestimonialModel
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.clickstreamsdk.TrackableView2

class TestimonialViewHolder(view: View) : HpBaseViewHolder(view) {

    /**
     * Last testimonials list handed to TestimonialAdapter. bind compares it with !=, so a list
     * with equal content counts as unchanged.
     */
    private var boundTestimonials: Any? = null

    /**
     * Only called from bind after the model is checked to be a TestimonialModel. A null viewAllUrl
     * posts nothing; otherwise the URL gets a webview=true parameter before the event is posted.
     */
    private fun onViewAllClick(model: HpBaseUiModel, view: View) {
        (model as TestimonialModel).viewAllUrl?.let { url ->
            AboutProjectEvent(
                AppUtils2.utils.appendUrlParam(url, "webview", "true"),
                null,
                null,
                false,
                SectionType.TESTIMONIALS_LAYER
            ).post()
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is TestimonialModel) {
            bindHeader(model)
            // Container and background are shown first because an earlier bind of this recycled
            // holder may have hidden them for an empty list.
            itemView.findViewById<LinearLayout>(ViewIds.llContainer).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.hp_bg).visibility = View.VISIBLE
            if (model.isContainData) {

                val testimonials = model.testimonials
                if (testimonials.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(ViewIds.llContainer).visibility=View.GONE
                    itemView.findViewById<View>(ViewIds.hp_bg).visibility=View.GONE
                    return
                }
                // On the first bind of a model, the list scrolls back to the start and gets the
                // tracking identifier. Clearing the flag stops later rebinds from resetting the
                // scroll.
                if (model.shouldSendTracking) {
                    itemView.findViewById<NNRecyclerView>(ViewIds.rvTestimonial).scrollToPosition(0)
                    itemView.findViewById<NNRecyclerView>(ViewIds.rvTestimonial)
                        .setIdentifier(model.trackingIdentifier)
                    model.shouldSendTracking = false
                }

                val recycler = itemView.findViewById<NNRecyclerView>(ViewIds.rvTestimonial)
                // The adapter is created again only when the bound testimonials change.
                if (recycler.adapter == null || boundTestimonials != model.testimonials) {
                    recycler.adapter =
                        TestimonialAdapter(model.testimonials)
                    recycler.setHasFixedSize(true)
                    boundTestimonials = model.testimonials
                }

                itemView.findViewById<NNRecyclerView>(ViewIds.rvTestimonial).visibility =
                    View.VISIBLE
                itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle).visibility = View.VISIBLE
                itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle)
                    .setOnClickListener { this.onViewAllClick(model, it) }
                // The footer's identifier is the card's identifier with the VIEW_ALL section name
                // appended.
                if (itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle) is TrackableView2) itemView.findViewById<NNTextView>(
                    ViewIds.tvFooterTitle
                ).setIdentifier(model.trackingIdentifier.append(SectionType.VIEW_ALL.sectionName))

                // The shimmer is hidden and stopped once real content is shown.
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility = View.GONE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).stopShimmer()
                itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle).text = model.footer
            } else {
                // Loading state: the list and footer are hidden and the shimmer is shown and
                // started until a bind arrives with data.
                itemView.findViewById<NNRecyclerView>(ViewIds.rvTestimonial).visibility = View.GONE
                itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle).visibility = View.GONE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility =
                    View.VISIBLE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).startShimmer()
            }
        }
    }

    companion object {
        fun create(group: ViewGroup): TestimonialViewHolder {
            return TestimonialViewHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.testimonial_layout, group, false)
            )
        }
    }
}
