/*
 * Shows a sheet with an optional title and a vertical, divider-separated list of ConfigOption
 * rows. newInstance packs the title and options into the arguments Bundle, and onCreate reads them
 * back into fields. onCreateView then binds the title and hands the options to the adapter the
 * fragment keeps for its whole life. onDestroyView detaches that adapter from the list before the
 * view goes away.
 */
package com.valrilix.app.rei.localityzone.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.rei.localityzone.models.uimodels.ConfigOption
import com.valrilix.app.viewbinder.ViewBinderAdapter
import com.valrilix.app.viewbinder.createAdapterFromArray
import com.valrilix.app.xid_revamp.SectionDividerDecoration

@StabilityInferred(parameters = 0)
class PriceTrendsBottomSheet : BaseFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in onCreate. The list is copied into an
         * ArrayList because putParcelableArrayList only accepts that type.
         */
        fun newInstance(title: String, configs: List<ConfigOption>): PriceTrendsBottomSheet {
            val fragment = PriceTrendsBottomSheet()
            val args = Bundle()
            args.putString("SHEET_TITLE", title)
            args.putParcelableArrayList("CONFIGS", ArrayList(configs))
            fragment.arguments = args
            return fragment
        }
    }

    private var sheetTitle: String? = null

    /**
     * Built once per fragment instance, so it outlives each view; onDestroyView unhooks it from
     * the RecyclerView.
     */
    private val adapter: ViewBinderAdapter =
        createAdapterFromArray(ViewHolderFactory.createConfigOptionViewHolder(ConfigOption::class))

    private var configs: List<ConfigOption> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sheetTitle = arguments?.getString("SHEET_TITLE")
        // Missing arguments give an empty list instead of null, so submitList always gets a list.
        configs =
            arguments?.getParcelableArrayList("CONFIGS") ?: ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        args: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.price_trends_bottom_sheet, container, false)
        // Applies only when the base fragment has a dialog; tapping outside it then closes the
        // sheet.
        dialog?.setCanceledOnTouchOutside(true)

        v.findViewById<TextView>(R.id.tv_title).apply {
            text = sheetTitle
            // A null or empty title hides the title view instead of leaving a blank row.
            ViewExtensions.setVisible(this, !sheetTitle.isNullOrEmpty())
        }

        v.findViewById<RecyclerView>(R.id.trend_option_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@PriceTrendsBottomSheet.adapter

            // The divider is added only if the drawable resolves.
            ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)
                ?.let { addItemDecoration(SectionDividerDecoration(it)) }
        }
        adapter.submitList(configs)

        return v
    }

    override fun onDestroyView() {
        // Clearing the adapter means the fragment-scoped adapter no longer points at the old view
        // hierarchy once the view is destroyed.
        view?.findViewById<RecyclerView>(R.id.trend_option_recycler)?.adapter = null
        super.onDestroyView()
    }
}
