/*
 * Binds SellerHpCarouselItem entries to HpOnBoardingCarouselViewHolder, inflating the
 * bottom-carousel item layout whose resource ID also serves as the view type.
 */
package com.valrilix.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.viewbinder.ItemViewBinder

class SellerHpCarouselBinder : ItemViewBinder<SellerHpCarouselItem, HpOnBoardingCarouselViewHolder>(
    SellerHpCarouselItem::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HpOnBoardingCarouselViewHolder(
            LayoutInflater.from(parent.context).inflate(getViewType(), parent, false)
        )
    }

    override fun getViewType(): Int {
        return R.layout.item_seller_homepage_bottom_carousel
    }

    override fun areContentsTheSame(
        oldItem: SellerHpCarouselItem,
        newItem: SellerHpCarouselItem
    ): Boolean {
        // Content is compared on header and subHeader only, so a change confined to other fields
        // counts as unchanged content.
        return oldItem.header == newItem.header && oldItem.subHeader == newItem.subHeader
    }

    override fun areItemsTheSame(
        oldItem: SellerHpCarouselItem,
        newItem: SellerHpCarouselItem
    ): Boolean {
        // Identity uses data-class equality over all nine properties, including the two function
        // values.
        return oldItem == newItem
    }

    override fun bindItem(item: SellerHpCarouselItem, viewHolder: HpOnBoardingCarouselViewHolder) {
        viewHolder.bind(item)
    }
}
