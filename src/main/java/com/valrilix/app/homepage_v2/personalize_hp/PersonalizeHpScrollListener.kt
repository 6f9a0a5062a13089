package com.valrilix.app.homepage_v2.personalize_hp

import android.content.Context
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager

/**
 * The personalised home's endless scroll: near the end of its list it asks the page for the next
 * sections (the page calls finishLoading when they have arrived).
 */
internal class PersonalizeHpScrollListener(
    layoutManager: WrapContentLinearLayoutManager,
    context: Context,
    private val listener: PersonalizeHpContract.HomeItemListener
) : BaseComponent(layoutManager, context) {

    override fun onLoadMore() {
        listener.onLoadMoreItems()
    }
}
