/*
 * Binds a teal promotional banner. A model with data shows the banner and the bottom text card,
 * hides and stops the loading shimmer, loads the icon and the optional bottom-card image, and
 * fills the heading, caption and footer button. Its horizontal list uses a TealItemAdapter that is
 * created once per holder and refilled on every bind with the bottom-sheet fields and content
 * items. A scroll listener, added at the same time as the adapter, fades and shifts the header as
 * the list scrolls. It works from scrollOffset, which each bind with data resets to zero. A model
 * without data leaves all views as they were.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.HpClickEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.TealBannerUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.TealItemAdapter
import com.valrilix.app.utils.SpacingItemDecoration2

class TealBannerViewHolder(view: View) : HpBaseViewHolder(view) {

    private var adapter: TealItemAdapter? = null
    /**
     * Running sum of the horizontal scroll deltas since the last bind with data. It drives the
     * header fade and the parallax shift.
     */
    private var scrollOffset = 0f

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Any other model type returns here, so nothing below runs for it.
        val baseModel = (model as? TealBannerUiModel) ?: return

        // Never reached after the cast above: shows the loading state
        if (model !is TealBannerUiModel) {
            itemView.findViewById<ConstraintLayout>(ViewIds.tealBannerView)?.visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.bottomTextCard)?.visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.loader)?.visibility = View.VISIBLE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.loader)?.startShimmer()
            return
        }

        if (baseModel.isContainData) {
            itemView.findViewById<ConstraintLayout>(ViewIds.tealBannerView)?.visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.bottomTextCard)?.visibility = View.VISIBLE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.loader)?.visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.loader)?.stopShimmer()

            if (baseModel.shouldSendTracking) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                (itemView as? TrackableView2)?.setIdentifier(baseModel.trackingIdentifier)
                (itemView as? TrackableView2)?.setCustomData(baseModel.trackingCustomData)
                baseModel.shouldSendTracking = false
            }

            // Reset on every bind with data, so the header fade and parallax start again from
            // zero.
            scrollOffset = 0f

            ValriLix.getImageLoader().loadSimple(
                itemView.context,
                baseModel.imageUrl,
                itemView.findViewById<ImageView>(ViewIds.ivIcon)
            )

            itemView.findViewById<TextView>(ViewIds.tvHeading).text = baseModel.heading

            // The bottom card image is loaded only when description text exists. Without it, the
            // card is hidden again after being shown above.
            if (!baseModel.bottomCardDescription.isNullOrEmpty()) {
                ValriLix.getImageLoader().loadSimple(
                    itemView.context,
                    baseModel.bottomCardImage,
                    itemView.findViewById<ImageView>(ViewIds.bottomTextCardImage)
                )
                itemView.findViewById<TextView>(ViewIds.bottomTextCardDescription).text =
                    baseModel.bottomCardDescription
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.bottomTextCard)?.visibility = View.GONE
            }

            // The adapter, layout manager, scroll listener and decoration are set up only once per
            // holder. The bottom-sheet fields are set from the current model on every bind.
            if (adapter == null) {
                adapter = TealItemAdapter()
                val rvBrowse = itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).apply {
                    layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val llheader = itemView.findViewById<LinearLayout>(ViewIds.llHeader)

                            // Scrolling right adds positive dx and scrolling left subtracts, so
                            // the offset tracks net movement and can go negative.
                            scrollOffset += dx

                            if (scrollOffset != 0f) {
                                // Alpha falls by 0.003 per unit of offset. At an offset of 100 it
                                // is 0.7, past about 333 the computed value drops below zero, and
                                // a negative offset pushes it above 1.
                                llheader.alpha = 1f - scrollOffset * 0.003f
                            } else {
                                llheader.alpha = 1f
                            }
                            val parallaxFactor = 14
                            // The header drifts at 1/14 of the scroll offset. With left = 28 and
                            // offset 168, newX is -10 and translationY is 5, so the header moves
                            // left and down.
                            val newX = (llheader.left - scrollOffset) / parallaxFactor
                            llheader.translationX = newX
                            llheader.translationY = (-newX) / 2
                        }
                    })
                    addItemDecoration(SpacingItemDecoration2(8))
                    isNestedScrollingEnabled = true
                }
            }

            adapter?.setTitle(baseModel.bottomSheetTitle)
            adapter?.setSubtitle(baseModel.bottomSheetSubTitle)
            adapter?.setItems(baseModel.bottomSheetContentList)
            adapter?.setCaption(baseModel.imageUrl)
            adapter?.setFooter(baseModel.footerText)
            adapter?.setBadge(baseModel.bannerCaption)
            adapter?.setLink("HP")

            // Assigned on every bind, including when it is the same adapter instance as before.
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
            // Header alpha is restored to match the reset offset. Its translation keeps whatever
            // the last scroll set.
            itemView.findViewById<LinearLayout>(ViewIds.llHeader).alpha = 1f

            adapter?.submitList(baseModel.contentList)
            // The heading is written again with the same value set earlier in this bind.
            itemView.findViewById<TextView>(ViewIds.tvHeading).text = baseModel.heading
            itemView.findViewById<TextView>(ViewIds.captionText).text = baseModel.bannerCaption
            itemView.findViewById<NNTextView>(ViewIds.button).text = baseModel.footerText
            // The footer click posts a new HpClickEvent and uses neither the clicked view nor the
            // model.
            itemView.findViewById<NNTextView>(ViewIds.button).setOnClickListener(::onFooterClick)
        }
    }

    private fun onFooterClick(view: View) {
        HpClickEvent().post()
    }

    companion object Factory {
        fun create(group: ViewGroup): TealBannerViewHolder {
            return TealBannerViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.hp_teal_banner, group, false)
            )
        }
    }
}
