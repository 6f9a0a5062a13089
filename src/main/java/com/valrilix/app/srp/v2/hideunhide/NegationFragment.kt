/*
 * Shows the items of one DealerCountItem as a selectable list, uses its title as the subheader and
 * hides the unhide-properties toggle row. The item comes from the arguments that newInstance sets,
 * and setupViews runs from onViewCreated because it looks views up through requireView. The
 * select-all control changes the select-all state kept by the base class and then passes the new
 * value to the adapter, which applies it to the rows.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.srp.listing.DealerCountItem
import com.valrilix.app.ui.BottomSpaceDecoration
import com.valrilix.app.utils.AppUtils2

class NegationFragment : SelectAllFragment() {

    private fun setupViews(rootView: View) {
        // Without arguments nothing is set up and the list stays empty.
        val bundle = arguments ?: return
        // The cast throws if the key is missing or holds another type.
        val item = bundle.get("intent_data") as DealerCountItem

        val layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = PropertyHideUnhideAdapter(item.items)
        val itemDecoration =
            BottomSpaceDecoration(AppUtils2.dpToPx(context , 8))

        requireView().findViewById<RecyclerView>(R.id.rv_negation_list).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_negation_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_negation_list).adapter = adapter
        requireView().findViewById<TextView>(R.id.tv_subheader).text = item.title
        requireView().findViewById<RelativeLayout>(R.id.linear_unhide_properties_tooggle).visibility = View.GONE

        // The base class state is toggled first, and only then does the adapter receive the new
        // isAllSelected.
        requireView().findViewById<TextView>(R.id.tv_select_all).setOnClickListener {
          toggleSelectAll()
            adapter.setAllSelected(isAllSelected)
        }
        // Applies the current select-all state to the adapter once when the view is set up.
        adapter.setAllSelected(isAllSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.unhide_negation_view, null)
    }


    companion object Factory {

        /**
         * The item is stored as a Serializable under "intent_data", the key that setupViews reads
         * back.
         */
        fun newInstance(item: DealerCountItem) = NegationFragment().apply {
            this.arguments = Bundle()
                .apply {
                    putSerializable("intent_data", item)
                }
        }

    }
}
