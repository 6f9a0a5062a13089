/*
 * Shows a price breakup as label/value rows, with a separate total row, a title and a fixed
 * disclaimer. newInstance stores the rows and the title in the arguments. onCreate copies the rows
 * and, when there is more than one, moves the last row out as the total. onCreateView then fills
 * the title, total and disclaimer views and shows the remaining rows through a
 * PriceBreakupAdapter.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.xid_revamp.SectionDividerDecoration
import com.valrilix.app.xid_revamp.adapter.PriceBreakupAdapter
import com.valrilix.app.xid_revamp.xidutils.XidConstants

class PriceBreakupBottomSheet : XidBottomSheetFragment()
{
    private var rootView: View? = null
    private  var breakupItems: ArrayList<Pair<String?,String>>? = null
    private var totalRow: Pair<String?,String>? = null
    private var sheetTitle: String? = null
    override fun getFragmentView(): View? = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copying keeps the removeAt below from changing the list held in the arguments, so a
        // recreated fragment again sees the full list, total included.
        breakupItems = (arguments?.get(XidConstants.fragmentDataKey) as ArrayList<Pair<String?,String>>?)?.let { ArrayList(it) }
        sheetTitle = arguments?.getString(XidConstants.bottomSheetTitleKey)
        // The last entry is the total and is shown separately
        breakupItems?.let {
            // A single row is kept as an ordinary row with no total. With three rows, the third
            // becomes the total and two rows remain. An empty or null list leaves totalRow null.
            if(it.size>1){
                totalRow = it.removeAt(it.size-1)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
         rootView = inflater.inflate( R.layout.xid_price_breakup, container)
        rootView?.let { view ->
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_price_breakup)
            val htmlView = rootView!!.findViewById<TextView>(R.id.tv_sheet_disclaimer)
            htmlView.text = "* Price breakup is as provided by the sellers."
            rootView?.let {
                val textView = it.findViewById<TextView>(R.id.tv_title)
                textView?.text = sheetTitle
            }

            // Without a total row, the total label and value views keep whatever the layout gives
            // them.
            totalRow?.let {
                val labelView = rootView?.findViewById<TextView>(R.id.tv_total_label)
                val valueView = rootView?.findViewById<TextView>(R.id.tv_total_value)
                labelView?.text = it.first
                valueView?.text = it.second
            }
            // Null breakupItems leaves the list without a layout manager or an adapter; an empty
            // list still gets an adapter with no rows.
            breakupItems?.let { items ->
                recyclerView.layoutManager = WrapContentLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = PriceBreakupAdapter(recyclerView.context, items)
                context?.resources?.getDrawable(R.drawable.item_divider)?.let {recyclerView.addItemDecoration(SectionDividerDecoration(it))}
                recyclerView.setHasFixedSize(true)
            }
        }
        super.onCreateView(inflater, container, savedInstanceState)

        return rootView
    }

    companion object {
        fun newInstance(
            breakupItems: ArrayList<Pair<String?,String>>?,
            title: String?
        ): PriceBreakupBottomSheet {
            val fragment = PriceBreakupBottomSheet()
            val arg = Bundle()
            arg.putSerializable(XidConstants.fragmentDataKey, breakupItems)
            arg.putString(XidConstants.bottomSheetTitleKey, title)
            fragment.arguments = arg
            return fragment
        }
    }

}
