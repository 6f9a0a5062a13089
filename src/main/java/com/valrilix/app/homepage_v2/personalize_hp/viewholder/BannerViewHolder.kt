/*
 * Shows one banner card on the home page. While the model has no data, a shimmer placeholder is
 * shown. Otherwise the card loads the first banner background image of the first content entry.
 * Binding also sets a click action: it records a click-stream event and posts a BannerClickEvent
 * carrying that entry's landing URL. While the model's shouldSendTracking flag is set, binding
 * also records a section view. Both tracking calls pass page name HP and the same inventory tag to
 * HomePageUtils, and any exception they throw is swallowed, so a failed tracking call does not
 * stop display or navigation.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.RecomTupleModel
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BannerClickEvent
import com.valrilix.app.homepage_v2.models.BannerUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel

class BannerViewHolder(view: View) : HpBaseViewHolder(view) {

    /**
     * This is only reached from the listener that bind sets for a BannerUiModel, so the casts here
     * hold. The selected banner is always recorded as the first content entry at position 1. If
     * building or tracking the section throws, the exception is dropped and the BannerClickEvent
     * below is still posted.
     */
    private fun onBannerClick(model: HpBaseUiModel, view: View?){
        try {
            val section = HomePageUtils.buildBannerSection((model as BannerUiModel).contentList)
            section?.apply {
                setSelectedProperties(listOf(RecomTupleModel(model.contentList?.get(0)?.bannerId , 1)))
            }
            val page = PageIdentifierModel().apply {
                pageName = "HP"
            }
            HomePageUtils.trackClick(page, CsPayload().apply {
                setBanner(section)
            }, "OWN_AD_INVENTORY")
        } catch (ignored: Exception) {

        }
        // An empty contentList or missing bannerDetails gives a null URL, and that null is still
        // posted.
        val deepLinkUrl = (model as BannerUiModel).contentList?.firstOrNull()?.bannerDetails?.firstOrNull()?.landingUrl
       BannerClickEvent(deepLinkUrl).post()

    }
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model.isContainData) {
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility = View.GONE
            itemView.findViewById<NNCardView>(ViewIds.card).visibility = View.VISIBLE
            if (model is BannerUiModel){
                // All three checks must pass. If contentList is null or empty, the first entry has
                // no bannerDetails, or its backgroundUrl is null or empty, the card is hidden
                // instead, but the click listener below is still set.
                if (!model.contentList.isNullOrEmpty()&& !model.contentList?.get(0)?.bannerDetails.isNullOrEmpty()&& !model.contentList?.get(0)?.bannerDetails?.get(0)?.backgroundUrl.isNullOrEmpty()
                    ) {
                    ValriLix.getImageLoader().loadImageWithPlaceholder(itemView.context, model.contentList?.get(0)?.bannerDetails?.get(0)?.backgroundUrl,itemView.findViewById<ImageView>(ViewIds.image),com.valrilix.app.R.drawable.hp_fallback_image,com.valrilix.app.R.drawable.ic_zeroimage,true)
                } else {
                    itemView.findViewById<NNCardView>(ViewIds.card).visibility = View.GONE
                }
                itemView.setOnClickListener {
                    onBannerClick(model, it)
                }

                // The flag is not cleared here, so a section view is recorded on every bind while
                // it stays true.
                if(model.shouldSendTracking){
                    try{
                        val page = PageIdentifierModel().apply {
                            pageName = "HP"
                        }
                        HomePageUtils.trackSectionView(
                            page,
                            CsPayload().apply {
                                setBanner(HomePageUtils.buildBannerSection(model.contentList))
                            },"OWN_AD_INVENTORY"
                        )
                    }catch (ignored: Exception){
                    }
                }
            }
        } else {
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility = View.VISIBLE
            itemView.findViewById<NNCardView>(ViewIds.card).visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): BannerViewHolder {
            return BannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.own_ad_inventory_layout, parent, false)
            )
        }
    }

}
