package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.BrowseByUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.BrowseByItemAdapter
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.utils.SpacingItemDecoration2

class BrowseByVariantOneViewHolder(view: View) : HpBaseViewHolder(view) {

    private var adapter: BrowseByItemAdapter? = null
    var scrollOffset: Float = 0.0f

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        when (model) {
            is BrowseByUiModel -> {
                if (model.shouldSendTracking) {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                    // Reset with the list's jump to its start; on other binds the list keeps its
                    // scroll, and the scroll listener's offset and header state stay with it.
                    scrollOffset = 0f
                    itemView.findViewById<LinearLayout>(ViewIds.llHeader).apply {
                        alpha = 1f
                        translationX = 0f
                        translationY = 0f
                    }
                    (itemView as? TrackableView2)?.apply {
                        setIdentifier(model.trackingIdentifier)
                        customData = model.trackingCustomData
                    }
                    model.shouldSendTracking = false
                }
                // The image string is parsed as a drawable resource id; a non-numeric string makes
                // toInt throw NumberFormatException.
                model.image?.let {
                    val res = it.toInt()
                    itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(res)
                }
                itemView.findViewById<TextView>(ViewIds.tvHeading).text = model.title

                // The decoration, scroll listener and adapter are attached only once. A second
                // listener would add every dx twice and double the header's movement.
                if (adapter == null) {
                    adapter = BrowseByItemAdapter(R.layout.browse_by_item_varient_one_layout, model.id)
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).addItemDecoration(SpacingItemDecoration2(itemSpacing))
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).addOnScrollListener(createScrollListener())
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
                }
                adapter?.submitList(model.browseByItemList)
                // selectedSection follows the current model's id on every bind, while the
                // adapter's constructor id stays the one from the first bind.
                adapter?.selectedSection = model.id
            }
        }
    }

    fun rebind(model: BrowseByUiModel) {
        // Visibility is set before bind, so a holder with an empty list is hidden but still bound.
        LocalityZoneHelper.setItemVisible(this, (!model.browseByItemList.isEmpty()))
        bind(model, null)
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Offset is the sum of dx since the list last jumped to its start, in pixels.
                scrollOffset += dx.toFloat()
                // Alpha falls by 0.003 per pixel of offset. For example, an offset of 100 gives 1
                // - 0.3 = 0.7, and alpha reaches 0 at about 333.
                if (scrollOffset != 0f) {
                    itemView.findViewById<LinearLayout>(ViewIds.llHeader).alpha = (1 - (scrollOffset * 0.003f))
                } else
                    itemView.findViewById<LinearLayout>(ViewIds.llHeader).alpha = 1f
                itemView.findViewById<LinearLayout>(ViewIds.llHeader).run {
                    // x is the view's left plus its current translationX, so each result builds on
                    // the last one. With left 28, translation 0 and offset 0, this gives 28 / 14 =
                    // 2.
                    translationX = (x - scrollOffset) / 14
                    // The vertical shift is minus half the horizontal one, so the header rises as
                    // it moves right: a translationX of 2 gives a translationY of -1.
                    translationY = - translationX / 2
                }
            }
        }
    }

    companion object Factory {
        private const val itemSpacing = 8
        fun create(parent: ViewGroup): BrowseByVariantOneViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.browse_by_varient_one_layout, parent, false)
            return BrowseByVariantOneViewHolder(view)
        }
    }
}
