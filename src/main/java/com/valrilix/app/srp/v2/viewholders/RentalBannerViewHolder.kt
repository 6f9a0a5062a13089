/*
 * Shows a home-page banner. For a BOCUIModel that contains data, it loads the banner image through
 * the app's image loader, sends a SECTION_VIEW tracking event and makes the whole item clickable.
 * A click sends a CLICK tracking event and posts a BannerClickEvent with the landing URL, or with
 * a fixed path when that is null. Tracking actions are built for page "HP" with the model's
 * tracking identifier name as the section.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BannerClickEvent
import com.valrilix.app.homepage_v2.models.BOCUIModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class RentalBannerViewHolder(view: View) : HpBaseViewHolder(view) {
    companion object Factory {
        fun create(parent: ViewGroup) = RentalBannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rental_payment_banner_layout, parent, false)
        )
    }

    override fun bind(hpUiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool) {
        // Models without data hide the image and clear any click listener set on an
        // earlier bind.
        if (hpUiModel is BOCUIModel && hpUiModel.isContainData) {
            itemView.findViewById<View>(ViewIds.image).visibility = View.VISIBLE
            ValriLix.imageLoader.loadImage(
                itemView.context,
                hpUiModel.bannerImageUrl,
                itemView.findViewById<NNImageView>(ViewIds.image))
            // Sent on every bind that has data, so rebinding the same model sends it again.
            trackEvent(hpUiModel.trackingIdentifier.name, "SECTION_VIEW")
            itemView.setOnClickListener { view -> onBannerClick(this, hpUiModel, view) }
        } else {
            // INVISIBLE keeps the image's layout space, unlike GONE.
            itemView.findViewById<View>(ViewIds.image).visibility = View.INVISIBLE
            itemView.setOnClickListener(null)
            // Needed because View.setOnClickListener marks the view clickable even when it is
            // given null.
            itemView.isClickable = false
        }
    }

    /**
     * Builds the action, wraps it in a TrackingModel2 and sends it tagged with this class's simple
     * name.
     */
    private fun trackEvent(name: String?, action: String) {
        CsAction.ActionBuilder("HP", action).withSection(name).build()
            .run { TrackingModel2(this) }
            .let { CsTrackingUtils.sendEvent(it, RentalBannerViewHolder::class.java.simpleName) }
    }


    private fun onBannerClick(holder: RentalBannerViewHolder, hpUiModel: HpBaseUiModel, view: View) {
        holder.trackEvent(hpUiModel.trackingIdentifier.name, "CLICK")
        // The cast holds because the click listener is set only in bind's BOCUIModel branch.
        val url = (hpUiModel as BOCUIModel).landingUrl ?: "/plans/boss"
        BannerClickEvent(url).post()
    }
}
