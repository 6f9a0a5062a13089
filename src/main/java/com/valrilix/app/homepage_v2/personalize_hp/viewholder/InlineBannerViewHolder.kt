/*
 * Binds a home-page inline banner section: depending on the model, the outer holder shows a
 * shimmer placeholder, collapses the row to zero size, or shows the header with a horizontal
 * banner list fed by a nested ListAdapter. Each banner item loads its background image or a
 * placeholder. When a banner has a landing URL, tapping it sends a clickstream click with the
 * banner id and its one-based position, then posts a BannerClickEvent carrying that URL.
 * Section-view tracking is sent once per model, guarded by shouldSendTracking, which bind clears.
 * The adapter is created on the first bind that has banners and is reused afterwards.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.RecomTupleModel
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.BannerClickEvent
import com.valrilix.app.homepage_v2.models.Banner
import com.valrilix.app.homepage_v2.models.BannerDetail
import com.valrilix.app.homepage_v2.models.BannerUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.utils.SpaceItemDecoration

class InlineBannerViewHolder private constructor(view: View) : HpBaseViewHolder(view) {

    /**
     * Created once and kept for the holder's lifetime, so later binds only submit a new list
     * instead of re-attaching an adapter and adding another item decoration.
     */
    private var adapter: BannerAdapter? = null

    /**
     * Copy of the params as inflated, taken before bind can zero the width, height and bottom
     * margin; it is used to restore the row after it was collapsed. It is null when the inflated
     * params are not MarginLayoutParams, and then the restore step is skipped.
     */
    private val defaultParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)
        ?.let { ViewGroup.MarginLayoutParams(it) }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Any other model type leaves the holder's views exactly as they were.
        if (model !is BannerUiModel) {
            return
        }
        if (model.isContainData) {
            // Data arrived but holds no banners: the row is shrunk to zero width, height and
            // bottom margin and every part is hidden, so the list gives it no space at all.
            if (model.contentList.isNullOrEmpty()) {
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    bottomMargin = 0
                    width = 0
                    height = 0
                    itemView.layoutParams = this
                }
                itemView.findViewById<ConstraintLayout>(ViewIds.view).visibility = View.GONE
                itemView.visibility = View.GONE
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.header).visibility = View.GONE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility = View.GONE

            } else {
                // Only a row collapsed by an earlier empty bind needs its size restored; a row
                // that is already visible keeps its current params.
                if (itemView.visibility == View.GONE) {
                    defaultParams?.let { d ->
                        (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                            bottomMargin = d.bottomMargin
                            width = d.width
                            height = d.height
                            itemView.layoutParams = this
                        }
                    }
                    itemView.visibility = View.VISIBLE
                }
                itemView.findViewById<ConstraintLayout>(ViewIds.view).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.header).visibility = View.VISIBLE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility =
                    View.GONE
                // Any exception while building or sending the section payload is swallowed, so
                // binding continues and the flag is still cleared. Resetting the scroll here means
                // a recycled holder does not carry an old offset into a new model.
                if (model.shouldSendTracking) {
                    try {
                        val pageModel = PageIdentifierModel().apply { pageName = "HP" }
                        val payload = CsPayload().apply {
                            setBanner(HomePageUtils.buildBannerSection(model.contentList))
                        }
                        HomePageUtils.trackSectionView(pageModel, payload, "INLINE_BANNER")
                    } catch (e: Exception) {
                    }
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                    model.shouldSendTracking = false
                }
                itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.title
                itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = model.subtitle
                // Doing this on every bind would stack SpaceItemDecoration instances and widen the
                // spacing each time.
                if (adapter == null) {
                    adapter = BannerAdapter()
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).apply {
                        adapter = this@InlineBannerViewHolder.adapter
                        addItemDecoration(SpaceItemDecoration(12, 10))
                    }
                }
                // ListAdapter diffs the new list against its current one through
                // BannerDiffCallback and updates only the changed items.
                adapter?.submitList(model.contentList)
            }

        } else {
            // Still waiting for data: the shimmer is shown, while itemView visibility, its size
            // and the ViewIds.view container are left as they were.
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.header).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility = View.VISIBLE
        }

    }

    /**
     * Besides its own banner, each item holder receives the adapter's whole currentList, so that a
     * click can report the full section.
     */
    class BannerAdapter :
        ListAdapter<Banner, BannerAdapter.BannerItemViewHolder>(BannerDiffCallback()) {

        override fun onBindViewHolder(holder: BannerItemViewHolder, position: Int) {
            holder.bind(getItem(position), currentList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerItemViewHolder {
            return BannerItemViewHolder.create(parent)
        }

        class BannerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(model: Banner?, list: List<Banner>) {
                // A null model, null list or empty list gives null and the placeholder image.
                val bannerDetails = model?.bannerDetails?.firstOrNull()
                // Only the first BannerDetail is read; a missing or empty background URL sets
                // ic_zeroimage directly, without going through the image loader.
                if (bannerDetails?.backgroundUrl.isNullOrEmpty()) {
                    itemView.findViewById<ImageView>(ViewIds.ivPropType)
                        .setImageResource(R.drawable.ic_zeroimage)
                } else {
                    // hp_fallback_image is the placeholder shown while loading, and ic_zeroimage
                    // is the image shown on error.
                    ValriLix.getImageLoader().loadWithPlaceholderAndError(
                        itemView.context,
                        bannerDetails?.backgroundUrl,
                        itemView.findViewById<ImageView>(ViewIds.ivPropType),
                        R.drawable.hp_fallback_image,
                        R.drawable.ic_zeroimage,
                        false
                    )
                }
                // Items without a landing URL get no click listener; any listener set earlier on
                // a recycled holder is cleared.
                if (bannerDetails?.landingUrl.isNullOrEmpty().not()) {
                    itemView.setOnClickListener {
                        onBannerClick(list, model, this@BannerItemViewHolder, bannerDetails, it)
                    }
                } else {
                    itemView.setOnClickListener(null)
                }
            }


            companion object {
                /**
                 * The payload describes the whole list and marks the tapped banner as the selected
                 * one. Its rank is adapterPosition + 1, so the third banner (position 2) is
                 * reported as 3, and a holder with no position (-1) reports 0. Tracking failures
                 * are swallowed, so the BannerClickEvent is posted in every case.
                 */
                private fun onBannerClick(
                    list: List<Banner>,
                    model: Banner?,
                    holder: BannerItemViewHolder,
                    bannerDetails: BannerDetail?,
                    view: View
                ) {
                    try {
                        // When buildBannerSection returns null, no selection is set and the
                        // payload carries a null banner section.
                        val bannerSection = HomePageUtils.buildBannerSection(list)?.apply {
                            setSelectedProperties(listOf(
                                RecomTupleModel(
                                    model?.bannerId,
                                    holder.adapterPosition + 1
                                )
                            ))
                        }
                        val pageModel = PageIdentifierModel().apply {
                            pageName = "HP"
                        }
                        val csPayload = CsPayload().apply {
                            setBanner(bannerSection)
                        }
                        HomePageUtils.trackClick(
                            pageModel,
                            csPayload,
                            "INLINE_BANNER.TUPLE"
                        )
                    } catch (e: Exception) {
                    }
                    BannerClickEvent(bannerDetails?.landingUrl).post()
                }

                /**
                 * Inflates hp_inline_banner_item_layout without attaching it, leaving attachment
                 * to the RecyclerView.
                 */
                fun create(viewGroup: ViewGroup): BannerItemViewHolder {
                    val itemView = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.hp_inline_banner_item_layout, viewGroup, false)
                    return BannerItemViewHolder(itemView)
                }
            }

        }


    }

    companion object {
        /**
         * The constructor is private, so this is the only way to build the holder; the layout is
         * inflated with attachToRoot false so the parent RecyclerView attaches it.
         */
        fun create(viewGroup: ViewGroup): InlineBannerViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.hp_inline_banner, viewGroup, false)
            return InlineBannerViewHolder(itemView)
        }
    }
}
