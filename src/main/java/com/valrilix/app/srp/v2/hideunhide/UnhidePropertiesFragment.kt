/*
 * Shows a selectable list of a ProjectItem's items with InfoHideUnhideAdapter, plus an optional
 * row with a switch and a count of hidden property ids. The host must be a SrpUnhideActivity,
 * which onAttach casts to. After the base onViewCreated, setupList reads "intent_data", fills the
 * RecyclerView and the subheader, and shows the toggle row according to item.isVisible. It also
 * wires the switch, which writes both a shared flag through SrpHelper and item.isSwitchOn, and the
 * select-all text.
 */
package com.valrilix.app.srp.v2.hideunhide

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.srp.listing.BaseListItem
import com.valrilix.app.srp.listing.ProjectItem
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.ui.BottomSpaceDecoration
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ScreenTracker

class UnhidePropertiesFragment : SelectAllFragment() {

    private fun setupList(view: View) = with(view) {
        arguments?.let {
            val data = it.get("intent_data") as BaseListItem
            val layoutManager = LinearLayoutManager(this@UnhidePropertiesFragment.context, RecyclerView.VERTICAL, false)
            val adapter = InfoHideUnhideAdapter(data.items)
            findViewById<TextView>(R.id.tv_subheader).text = data.title
            val bottomSpaceDecoration = BottomSpaceDecoration(
                ScreenTracker.dpToPx(
                    this@UnhidePropertiesFragment.context,
                    8
                )
            )
            findViewById<RecyclerView>(R.id.rv_negation_list).addItemDecoration(bottomSpaceDecoration)
            findViewById<RecyclerView>(R.id.rv_negation_list).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rv_negation_list).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rv_negation_list).adapter = adapter
            // newInstance stores a ProjectItem, so this cast holds on that path; any other
            // BaseListItem would throw here.
            val item = data as ProjectItem
            findViewById<RelativeLayout>(R.id.linear_unhide_properties_tooggle).setVisible(item.isVisible)

            if (item.isVisible) {
                val entity = AppUtils.getHiddenPropertyIds()
                // The ids come as one comma-separated string, so "12,40,7" counts 3. The blank
                // check gives 0 for null or blank input, because splitting an empty string would
                // still yield one element.
                val count = if (!entity.isNullOrBlank()) entity.split(",").size else 0
                findViewById<TextView>(R.id.unhideText).text =
                    getString(R.string.tv_unhide_properties_count, count.toString())
            }
            // The switch is set from the item before its listener is attached, so this initial
            // value does not call setSharedFlag.
            findViewById<SwitchCompat>(R.id.switchButton).isChecked = item.isSwitchOn
            findViewById<SwitchCompat>(R.id.switchButton).setOnCheckedChangeListener { buttonView, isChecked ->
                SrpHelper.setSharedFlag(!isChecked)
                // The shared flag gets the opposite of the switch state, while item.isSwitchOn
                // keeps the state as shown: switching on stores false in the flag and true in the
                // item.
                item.isSwitchOn = isChecked
            }
            findViewById<TextView>(R.id.tv_select_all).setOnClickListener { view ->
                toggleSelectAll()
                adapter.setAllSelected(isAllSelected)

            }

            adapter.setAllSelected(isAllSelected)
        }
    }

    private lateinit var activity: SrpUnhideActivity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host makes this cast throw a ClassCastException during attach.
        activity = context as SrpUnhideActivity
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
        return inflater.inflate(R.layout.unhide_negation_view, null)
    }

    companion object Factory {
        fun newInstance(items: ProjectItem): UnhidePropertiesFragment {
            val bundle = Bundle().apply { putSerializable("intent_data", items) }
            val fragment = UnhidePropertiesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
