/*
 * A sheet that lists trend options and marks the current one. newInstance stores the list,
 * selected config and pager position in the arguments bundle under fixed keys. onCreate reads them
 * back into fields. onCreateView builds a vertical RecyclerView with PriceTrendsAdapter from those
 * fields. The fields must be filled in onCreate before onCreateView runs, and the keys used for
 * writing and reading must stay identical.
 */
package com.valrilix.app.pricetrends.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.pricetrends.adapters.PriceTrendsAdapter
import com.valrilix.app.pricetrends.models.TrendHistory
import com.valrilix.app.xid_revamp.SectionDividerDecoration

class PriceTrendsBottomSheet : BaseFragment() {
    private var trendItems : ArrayList<TrendHistory>? = null
    private var selectedConfig : Int? = null
    /**
     * "INVALID" is the fallback when no pager position was supplied.
     */
    private var pagerPosition : String = "INVALID"
    companion object {
        @JvmStatic
        fun newInstance(list : List<TrendHistory>?, selectedConfig : Int, pagerPosition: String?): PriceTrendsBottomSheet {
            val bottomSheet =  PriceTrendsBottomSheet()
            val args = Bundle()
            // The safe cast gives null when the list is not an ArrayList, so nothing is stored and
            // the adapter later receives a null list.
            args.putSerializable("PriceTrendsBottomSheetData", list as? ArrayList<TrendHistory>)
            args.putInt("PriceTrendsBottomSheetSelectedConfig", selectedConfig)
            args.putString("PriceTrendsBottomSheetPagerPosition", pagerPosition)
            bottomSheet.arguments = args
            return bottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trendItems = arguments?.getSerializable("PriceTrendsBottomSheetData") as? ArrayList<TrendHistory>
        // Bundle.getInt returns 0 for a missing key, so selectedConfig is null only when there are
        // no arguments at all.
        selectedConfig = arguments?.getInt("PriceTrendsBottomSheetSelectedConfig")
        pagerPosition = arguments?.getString("PriceTrendsBottomSheetPagerPosition") ?: "INVALID"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
   val rootView =      inflater.inflate(R.layout.price_trends_bottom_sheet, container, false)
        // The safe call does nothing when there is no dialog.
        dialog?.setCanceledOnTouchOutside(true)
        val titleView = rootView.findViewById<TextView>(R.id.tv_title)
        titleView.text = getString(R.string.shoe_trends_for_text)
        val recycler = rootView.findViewById<RecyclerView>(R.id.trend_option_recycler)
        val divider = context?.getDrawable(R.drawable.item_divider)

        val list = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler.layoutManager = list
        recycler.adapter = PriceTrendsAdapter(trendItems, selectedConfig, pagerPosition)
        // divider is null when there is no context or no drawable, and then the list is shown
        // without separators.
        if (divider != null) {
            recycler.addItemDecoration(SectionDividerDecoration(divider))
        }
        return rootView
    }
}
