/*
 * Binds one testimonial card: the reviewer image with a fallback, the name, the profile line and
 * the review wrapped in double quotes, and it tags the view as a tuple for tracking. A click on a
 * testimonial that has a link posts an AboutProjectEvent with that link, a webview parameter set
 * to true and the testimonials layer as its section. Without a link, a click does nothing.
 */
package com.valrilix.app.homepage_v2.default_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.models.TestimonialItem
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.AboutProjectEvent

class TestimonialViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): TestimonialViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.testimonial_item_layout, parent, false)
            return TestimonialViewHolder(view)
        }

        private fun onItemClick(item: TestimonialItem, view: View) {
            val link = item.link
            // Only the link is checked here; the event's other arguments are fixed as null, null
            // and false.
            if (link != null) {
                val updateddeeplink = AppUtils2.utils.appendParam(
                    link,
                    "webview",
                    "true"
                )
                AboutProjectEvent(
                    updateddeeplink, null, null, false,
                    SectionType.TESTIMONIALS_LAYER
                ).post()
            }
        }
    }

    fun bind(item: TestimonialItem?) {
        // A null item leaves the previous content and click listener on the recycled view.
        item?.let {
            (itemView as? TrackableView2)
                ?.setIdentifier(SectionType.TUPLE.sectionName)
            ValriLix.getImageLoader().loadWithFallback(
                itemView.context,
                it.image,
                itemView.findViewById<ImageView>(ViewIds.ivReviewer),
                R.drawable.hp_fallback_image,
                false
            )
            itemView.findViewById<TextView>(ViewIds.tvReviewerName).text = it.title
            itemView.findViewById<TextView>(ViewIds.tvReviewerProfile).text = it.subTitle
            // The quotes are added here, not in the data; content reading Great place shows as
            // "Great place".
            itemView.findViewById<TextView>(ViewIds.tvReview).text = "\"${it.content}\""
            // Each bind replaces the listener, so a click always uses the most recently bound
            // item.
            itemView.setOnClickListener { view ->
                onItemClick(it, view)
            }
        }
    }
}
