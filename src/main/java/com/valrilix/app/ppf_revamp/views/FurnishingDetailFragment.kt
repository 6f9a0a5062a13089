/*
 * Shows a furnishing list in which the user sets counts, and sends the chosen items back through
 * the activity-scoped view model. onCreateView binds the views, then runs initViewModel,
 * setupViews and setupRecyclerView in that order. The list is filled from FurnishViewModel, with
 * the items passed in as arguments laid over it. postResult builds the result bundle in two cases:
 * when the add button's minimum check passes, or when the shared generic event fires, in which
 * case it sends the items from the arguments unchanged.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.ppf_revamp.adapter.FurnishAdapter
import com.valrilix.app.ppf_revamp.model.FurnishModel
import com.valrilix.app.ppf_revamp.viewmodel.FurnishViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.utils.OneShotValue

class FurnishingDetailFragment : BaseMvpFragment() {

    /**
     * Arguments are read lazily on first access, and that access throws if the fragment has no
     * arguments bundle.
     */
    private val navArgs: FurnishingDetailFragmentArgs by NavArgsLazy(FurnishingDetailFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private var sharedViewModel: PPFActivityViewModel? = null
    private var fragmentViewModel: FurnishViewModel? = null
    private var adapter: FurnishAdapter? = null

    // Views
    private var recyclerView: RecyclerView? = null
    private var headingView: TextView? = null
    private var errorView: TextView? = null
    private var addButton: TextView? = null
    private var clearAllButton: View? = null


    private fun initViewModel() {
        sharedViewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        fragmentViewModel = ViewModelProvider(this).get(FurnishViewModel::class.java)

        // Each time the shared generic event fires, this posts the selection that came in through
        // the arguments, not the list as edited on this screen.
        sharedViewModel?.genericEventLiveData?.observe(viewLifecycleOwner, object : Observer<Any> {
            override fun onChanged(t: Any) {
                postResult(
                    navArgs.selectedFurnish?.toCollection(
                        ArrayList<FurnishModel>()
                    )
                )
            }
        })
        sharedViewModel?.saveStatusLiveData?.value = OneShotValue(false)
    }

    private fun setupRecyclerView() {
        val layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The items are copied so that count edits in the adapter leave the argument objects
        // unchanged, and those objects are what the generic-event observer posts.
        val selected = navArgs.selectedFurnish?.map { it.copy() }?.toCollection(ArrayList())

        // Example: a base list [A, B, C] with a selected B' of count 2 merges to [A, B', C]. If
        // the view model gives null, only the selected items are shown.
        val merged = if (selected.isNullOrEmpty()) {
            fragmentViewModel?.getFurnishList(navArgs.isCommonAreaFurnishing)
        } else {
            val list = fragmentViewModel?.getFurnishList(navArgs.isCommonAreaFurnishing)
            list?.let { mergeSelections(it, selected) } ?: selected
        }
        // A null merged list gives an adapter with no items.
        adapter = FurnishAdapter(merged.orEmpty())
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    private fun setupViews() {
        sharedViewModel?.trackEvent("FURNISHING_DETAILS", "SECTION_VIEW")
        headingView?.text = "Add Furnishings"
        when (navArgs.furnish) {
            "1" -> errorView?.text = "For furnished please select at least 3"
            "4" -> errorView?.text = "For Semi furnished please select at least 1"
        }

        // Fully furnished needs at least 3 selected items, any other type at least 1
        val minimumSelected = if (navArgs.furnish.equals("1", ignoreCase = true)) 3 else 1

        addButton?.setOnClickListener {
            val items = adapter?.visibleItems
            val selectedCount = items?.count { it.count > 0 } ?: 0
            // Example: with furnish "1" and two items of count above zero, 2 < 3, so the error
            // label is restyled and the screen stays open. With no adapter the count is 0, so the
            // check always fails.
            if (selectedCount < minimumSelected) {
                errorView?.style(R.style.errorInputLabelSemiBoldNormal)
            } else {
                // The result is posted before popping, so it is queued by the time the previous
                // destination resumes.
                postResult(items)
                findNavController().popBackStack()
            }
        }

        clearAllButton?.setOnClickListener {
            // Only the adapter's visible items are reset, and notifyDataSetChanged redraws every
            // row.
            adapter?.visibleItems?.forEach { it.count = 0 }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun postResult(items: ArrayList<FurnishModel>?) {
        // Only items with a count above zero are kept. A null input puts null under the selection
        // key.
        val selected = items?.filter { it.count > 0 }?.toCollection(ArrayList())
        // The bundle key depends on the common-area flag, and the flag itself travels with the
        // bundle too.
        val bundle = if (navArgs.isCommonAreaFurnishing) {
            bundleOf(
                "SELECTED_COMMON_AREA_FURNISH" to selected,
                "IS_COMMON_AREA_FURNISH" to navArgs.isCommonAreaFurnishing
            )
        } else {
            bundleOf(
                "SELECTED_IN_ROOM_FURNISH" to selected,
                "IS_COMMON_AREA_FURNISH" to navArgs.isCommonAreaFurnishing
            )
        }
        // The result is paired with request code 101. postValue delivers it asynchronously on the
        // main thread.
        sharedViewModel?.fragmentResultLiveData?.postValue(101 to bundle)
    }

    // Replaces items of the base list by the selected items that share their id
    private fun mergeSelections(
        base: List<FurnishModel>,
        selected: List<FurnishModel>
    ): List<FurnishModel> {
        // If two selected items share an id, the later one wins. Selected items whose id is not in
        // the base list are dropped.
        val lookup = selected.associateBy { it.id }
        return base.map { item -> lookup[item.id] ?: item }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ppf_furnishing_detail, container, false)
        recyclerView = view.findViewById(R.id.rv_furnish)
        headingView = view.findViewById(R.id.ppfFormHeading)
        errorView = view.findViewById(R.id.tv_ppf_error)
        addButton = view.findViewById(R.id.tv_add)
        clearAllButton = view.findViewById(R.id.clearAll)

        // Must run before setupRecyclerView, which reads its list from fragmentViewModel.
        initViewModel()
        setupViews()
        setupRecyclerView()
        return view
    }
}
