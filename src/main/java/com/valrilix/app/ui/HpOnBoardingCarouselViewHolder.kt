package com.valrilix.app.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewIds

/**
 * One card of the home page's bottom carousel, for both the onboarding prompt and the seller
 * nudges. The header and sub-header go into the card's title and subtitle views when the layout
 * has them, and a tap on the card runs the item's action.
 */
class HpOnBoardingCarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: HpOnBoardingCarouselItem) {
        itemView.findViewById<TextView?>(ViewIds.tvTitle)?.text = item.header
        itemView.setOnClickListener { item.ctaAction() }
    }

    fun bind(item: SellerHpCarouselItem) {
        itemView.findViewById<TextView?>(ViewIds.tvTitle)?.text = item.header
        itemView.findViewById<TextView?>(ViewIds.tvSubTitle)?.text = item.subHeader
        itemView.setOnClickListener { item.ctaAction() }
    }
}
