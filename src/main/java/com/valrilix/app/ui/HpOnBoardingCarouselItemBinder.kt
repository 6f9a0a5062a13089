/*
 * Binds HpOnBoardingCarouselItem models to HpOnBoardingCarouselViewHolder rows for an
 * ItemViewBinder-driven RecyclerView. Both the inflated layout and the view type come from the
 * same layout resource id, and the two diff checks decide whether a row is the same item and
 * whether it needs rebinding.
 */
package com.valrilix.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.viewbinder.ItemViewBinder

class HpOnBoardingCarouselItemBinder : ItemViewBinder<HpOnBoardingCarouselItem, HpOnBoardingCarouselViewHolder>(
    HpOnBoardingCarouselItem::class.java
) {
    override fun bind(
        model: HpOnBoardingCarouselItem,
        holder: HpOnBoardingCarouselViewHolder
    ) {
        holder.bind(model)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HpOnBoardingCarouselViewHolder(
            LayoutInflater.from(parent.context).inflate(
                getViewType(), parent, false
            )
        )
    }

    override fun getViewType(): Int {
        // The layout resource id serves as the view type, so createViewHolder can inflate directly
        // from getViewType().
        return R.layout.item_homepage_onboarding_bottom_carousel
    }

    override fun areContentsTheSame(
        oldItem: HpOnBoardingCarouselItem,
        newItem: HpOnBoardingCarouselItem
    ): Boolean {
        // Only the header is compared, so a changed ctaAction alone does not trigger a rebind.
        return oldItem.header == newItem.header
    }

    override fun areItemsTheSame(
        oldItem: HpOnBoardingCarouselItem,
        newItem: HpOnBoardingCarouselItem
    ): Boolean {
        // Data-class equality compares both header and ctaAction, and the ctaAction function
        // objects are compared with their own equals.
        return oldItem == newItem
    }
}
