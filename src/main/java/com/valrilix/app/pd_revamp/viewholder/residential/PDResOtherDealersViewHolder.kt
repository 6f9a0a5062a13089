/*
 * Binds the other-dealers section of the page. It stores the section's EOI data and city id in the
 * shared top-level variables that each dealer card's tap handler reads. It also sets the heading
 * and the optional subheading, and fills a horizontal grid RecyclerView with the dealer tuples.
 * Each holder owns a single nested adapter, created lazily on the first bind and reused on later
 * ones.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOtherDealerUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

@StabilityInferred(parameters = 0)
class PDResOtherDealersViewHolder(val view: View, context: Context) : PDBaseViewHolder(view) {

    private val topDealerNestedAdapter by lazy { TopDealerAdapterForPD() }

    companion object {
        fun from(
            parent: ViewGroup,
            context: Context
        ): PDResOtherDealersViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.top_dealer_layout, parent, false)
            return PDResOtherDealersViewHolder(view, context)
        }
    }

    override fun bindViewData(data: PDUiModel) {
        // Any other model type returns early and leaves the view exactly as it was.
        if (data !is PDOtherDealerUiModel) return
        setSectionHeader(data)
        // These writes must happen before a dealer card is tapped, because the click handler reads
        // the variables at tap time rather than at bind time.
        otherDealerEoiData = data.eoi
        cityID = data.cityId
        // Fall back to a default city id when none is provided
        if (cityID.isNullOrEmpty())
            cityID = "7"

        // Padding is set in pixels: 40 on top and zero on the other sides.
        view.setPadding(
            0,
            40,
            0,
            0
        )

        itemView.findViewById<TextView>(ViewIds.tvTitle).text = data.heading
        // A blank subheading hides the view; otherwise it is made visible again, which matters
        // when a recycled holder had hidden it earlier.
        if (Utils.isNullOrBlankOrNull(data.subHeading)) {
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = data.subHeading
        }

        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rv_top_dealer)
        recyclerView.apply {
            adapter = topDealerNestedAdapter
            // The constructor's context is not a property, so context here resolves to the
            // RecyclerView's own. With horizontal orientation, the span count sets the number of
            // rows, and a new layout manager is created on every bind.
            layoutManager = GridLayoutManager(
                context,
                HomePageUtils.clampRandom(data.tuples.orEmpty().size, 3),
                RecyclerView.HORIZONTAL,
                false
            )
            setNestedScrollingEnabled(true)
        }

        topDealerNestedAdapter.submitList(
            data.tuples
        )
    }
}
