/*
 * Renders a teal promotional banner. Once a PDTealBannerUiModel arrives with response data,
 * bindViewData shows the banner and bottom card, stops the shimmer loader, loads images and text,
 * and submits contentList to a horizontal TealItemAdapter. The adapter and the scroll listener are
 * set up on the first bind with content and reused afterwards. The listener shares the pixels
 * field with bindViewData, which it uses to fade and shift the header as the list scrolls. The
 * footer button posts a TealLoginEvent.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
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
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.extensions.visible
import com.valrilix.app.homepage_v2.personalize_hp.adapter.TealItemAdapter
import com.valrilix.app.pd_revamp.event.TealLoginEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDTealBannerUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.utils.StringUtils

class PDTealBannerViewHolder(private val view: View, context: Context) :
    PDBaseViewHolder(view) {

    /**
     * Stays null until the first bind with content. A non-null value means the inner RecyclerView
     * is already set up, so the layout manager, scroll listener and item decoration are added only
     * once.
     */
    private var tealItemsAdapter: TealItemAdapter? = null
    /**
     * Total horizontal scroll of the inner list since the last bind. Each bind resets it to 0, so
     * the header fade starts again from fully opaque.
     */
    private var pixels = 0f

    companion object {
        fun from(group: ViewGroup, context: Context): PDTealBannerViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.hp_teal_banner, group, false)
            return PDTealBannerViewHolder(view, context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        // Without response data the bind does nothing and leaves the views as they are.
        if (model is PDTealBannerUiModel && model.isResponseDataContain) {
            // A missing or empty content list removes this row from the adapter and stops, so no
            // banner without items is shown.
            if (StringUtils.isListNullOrEmpty(model?.responseData?.contentList)) {
                removeItemFromAdapter(adapterPosition)
                return
            }
            itemView.findViewById<ConstraintLayout?>(ViewIds.tealBannerView)?.visible()
            itemView.findViewById<LinearLayout?>(ViewIds.bottomTextCard)?.visible()
            itemView.findViewById<ShimmerFrameLayout?>(ViewIds.loader)?.gone()
            itemView.findViewById<ShimmerFrameLayout?>(ViewIds.loader)?.stopShimmer()
            // Each bind sets the top margin to the extra_large dimension and clears the bottom
            // margin.
            itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                topMargin =
                    itemView.context.getResources().getDimensionPixelSize(R.dimen.extra_large)
                bottomMargin = 0
            }
            pixels = 0f

            ValriLix.getImageLoader().loadSimple(
                itemView.context, model?.responseData?.imageUrl,
                itemView.findViewById<ImageView>(ViewIds.ivIcon)
            )
            itemView.findViewById<TextView>(ViewIds.tvHeading).text =
                model?.responseData?.heading

            val bottomCardDescription = model?.responseData?.bottomCardDescription
            // The bottom card image and description are set only when a description exists;
            // otherwise those views keep whatever they already held.
            if (!bottomCardDescription.isNullOrEmpty()) {
                ValriLix.getImageLoader().loadSimple(
                    itemView.context,
                    model?.responseData?.bottomCardImage,
                    itemView.findViewById<ImageView>(ViewIds.bottomTextCardImage)
                )
                itemView.findViewById<TextView>(ViewIds.bottomTextCardDescription).text =
                    model?.responseData?.bottomCardDescription
            }
            if (tealItemsAdapter == null) {
                tealItemsAdapter = TealItemAdapter()
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).apply {
                    layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    addOnScrollListener(onScrollListener)
                    addItemDecoration(SpacingItemDecoration2(8))
                    isNestedScrollingEnabled =
                        true
                    // These setters run only when the adapter is first created, so later binds
                    // never update the bottom sheet texts or items; only the submitted content
                    // list changes.
                    tealItemsAdapter?.setLink("PD")
                    tealItemsAdapter?.setTitle(model?.responseData?.bottomSheetTitle)
                    tealItemsAdapter?.setSubtitle(model?.responseData?.bottomSheetSubTitle)
                    tealItemsAdapter?.setItems(model?.responseData?.bottomSheetContentList)
                    tealItemsAdapter?.setCaption(model?.responseData?.imageUrl)
                    tealItemsAdapter?.setFooter(model?.responseData?.footerText)
                    tealItemsAdapter?.setBadge(model?.responseData?.bannerCaption)
                }
            }
            // The adapter is reattached and the header alpha reset on every bind, matching the
            // reset of pixels above.
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = tealItemsAdapter
            itemView.findViewById<LinearLayout>(ViewIds.llHeader).alpha = 1f
            tealItemsAdapter?.submitList(model?.responseData?.contentList)
            itemView.findViewById<TextView>(ViewIds.captionText).text =
                model?.responseData?.bannerCaption
            itemView.findViewById<NNTextView>(ViewIds.button).text =
                model?.responseData?.footerText

            itemView.findViewById<NNTextView>(ViewIds.button).setOnClickListener {
                TealLoginEvent().post()
            }
        }

    }

    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                val lHeader = itemView.findViewById<LinearLayout>(ViewIds.llHeader)
                // dx accumulates, so pixels holds the total scroll since the last bind. For
                // example, after 100 px the alpha is 1 - 100 * 0.003 = 0.7, and at about 333 px
                // the formula reaches zero.
                pixels += dx.toFloat()
                if (pixels != 0.0f) {
                    lHeader.alpha = 1.0f - pixels * 0.003f
                } else {
                    lHeader.alpha = 1f
                }
                // translationX is one fourteenth of the header's x minus the scroll, and
                // translationY is minus half of that. For example, x 0 and pixels 140 give
                // translationX -10 and translationY 5.
                val translate: Float = (lHeader.x - pixels) / 14
                lHeader.translationX = (translate)
                lHeader.translationY = (-translate / 2)
            }
        }

    fun getView(): View {
        return view
    }
}
