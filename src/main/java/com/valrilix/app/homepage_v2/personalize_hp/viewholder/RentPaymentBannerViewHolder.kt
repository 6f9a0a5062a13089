/*
 * Shows a rent payment banner image and turns a tap into a BannerClickEvent carrying the model's
 * landing URL. Binding any other model type returns at once. A model without data leaves the image
 * and click listener as they were.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BannerClickEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.RentPaymentBannerUiModel

class RentPaymentBannerViewHolder private constructor(private val rootView: View) : HpBaseViewHolder(rootView) {


    companion object {
        fun create(parent: ViewGroup): RentPaymentBannerViewHolder {
            return RentPaymentBannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rental_payment_banner_layout, parent, false)
            )
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        val rentBannerModel = model as? RentPaymentBannerUiModel ?: return
        if (rentBannerModel.isContainData) {
            ValriLix.getImageLoader().loadImage(
                itemView.context,
                rentBannerModel.bannerImageUrl,
                itemView.findViewById<NNImageView>(ViewIds.image)
            )
            itemView.setOnClickListener {
                onBannerClick(model, it)
            }
        }
    }

    /**
     * This is only called from the listener set in bind after the safe cast, so this cast holds.
     * When landingUrl is null, a fixed URL is posted instead, so the event always carries a
     * non-null link.
     */
    private fun onBannerClick(model: HpBaseUiModel, view: View?) {
        val deeplinkUrl = (model as RentPaymentBannerUiModel).landingUrl
        BannerClickEvent(deeplinkUrl ?: "https://rentals.example/pay-rent-online").post()
    }


}
