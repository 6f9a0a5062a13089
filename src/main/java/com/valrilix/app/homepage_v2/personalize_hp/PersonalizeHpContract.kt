package com.valrilix.app.homepage_v2.personalize_hp

import androidx.recyclerview.widget.RecyclerView

/**
 * Callbacks from the personalised home page list (scrolling, visible cards, paging) to the
 * fragment that hosts it.
 */
interface PersonalizeHpContract {

    interface HomeItemListener {
        fun onItemVisible(position: Int)

        fun onLoadMoreItems()

        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

        fun onIndexSelected(index: Int)
    }
}
