/*
 * Shows a selectable list of the ProjectNegation passed to newInstance, using
 * ProjectHideUnhideAdapter in a vertical RecyclerView. onViewCreated calls the base class first
 * and then setupList. setupList reads "intent_data", sets the toggle row's visibility from
 * HIDDEN_VISIBILITY, puts the item's title in the subheader, and connects the select-all text to
 * the adapter. The selection state is the inherited isAllSelected, and it is passed to the adapter
 * at setup and on each select-all tap.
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
import com.valrilix.app.srp.listing.BaseListItem
import com.valrilix.app.srp.listing.ProjectNegation
import com.valrilix.app.ui.BottomSpaceDecoration
import com.valrilix.app.utils.ScreenTracker

class UnhideNegationFragment : SelectAllFragment() {

    private fun setupList(view: View) = with(requireView()) {
        // With no arguments the whole list setup is skipped, and the screen stays as it was
        // inflated.
        arguments?.let {
            val data = it.get("intent_data") as BaseListItem
            val layoutManager = LinearLayoutManager(this@UnhideNegationFragment.context, RecyclerView.VERTICAL, false)
            val adapter = ProjectHideUnhideAdapter(data.items)

            val bottomSpaceDecoration = BottomSpaceDecoration(
                ScreenTracker.dpToPx(
                    this@UnhideNegationFragment.context,
                    8
                )
            )
            findViewById<RecyclerView>(R.id.rv_negation_list).addItemDecoration(bottomSpaceDecoration)
            findViewById<RecyclerView>(R.id.rv_negation_list).layoutManager = layoutManager
            // setHasFixedSize(true) lets RecyclerView skip measuring itself again when the
            // adapter's contents change.
            findViewById<RecyclerView>(R.id.rv_negation_list).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rv_negation_list).adapter = adapter
            findViewById<RelativeLayout>(R.id.linear_unhide_properties_tooggle).visibility =
                HIDDEN_VISIBILITY
            findViewById<TextView>(R.id.tv_subheader).text = data.title
            findViewById<TextView>(R.id.tv_select_all).setOnClickListener { view ->
                toggleSelectAll()
                // toggleSelectAll runs first, so the adapter gets the updated isAllSelected and
                // not the earlier value.
                adapter.setAllSelected(isAllSelected)

            }

            // Initial sync, so the adapter starts with the fragment's current select-all state
            // before any tap.
            adapter.setAllSelected(isAllSelected)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.unhide_negation_view, container, false)
    }

    companion object Factory {
        private const val HIDDEN_VISIBILITY: Int = 8

        fun newInstance(items: ProjectNegation): UnhideNegationFragment {
            val bundle = Bundle().apply { putSerializable("intent_data", items) }
            val fragment = UnhideNegationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
