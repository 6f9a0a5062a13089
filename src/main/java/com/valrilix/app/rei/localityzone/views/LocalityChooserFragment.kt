/*
 * Shows a list of locality items grouped under section headers, with a row of tabs for those
 * sections, a search field that filters items, and a limit on how many items can be picked. The
 * chooser data is read from the arguments in onCreate. onViewCreated then builds the header, the
 * list, the search field and the tabs, in that order. Scrolling highlights the tab of the first
 * fully visible section header and hides or shows the header area. Tapping a tab scrolls the list
 * to its section. Each selection change is written back into the chooser data and posts
 * LocalityChosenEvent. Two flags, each set for 500 ms, pause tab highlighting and the selection
 * limit.
 */
package com.valrilix.app.rei.localityzone.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.eventbus.registerLifecycleAware
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.isVisible
import com.valrilix.app.extensions.scrollToPositionOffset
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.rei.localityzone.LoadMoreEvent
import com.valrilix.app.rei.localityzone.LocalityChosenEvent
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.UpdateChooserFooterEvent
import com.valrilix.app.rei.localityzone.adapters.LocalityAdapter
import com.valrilix.app.rei.localityzone.adapters.LocalityItemDetailsLookup
import com.valrilix.app.rei.localityzone.adapters.LocalityItemKeyProvider
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityChooserSection
import com.valrilix.app.utils.AppUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class LocalityChooserFragment : BaseMvpFragment() {

    /**
     * Comes from the arguments. Its sections map, in key order, drives both the list rows and the
     * tabs, and setupSearch and buildDisplayList change fields on its items in place.
     */
    private var chooserData: BottomSheetUiData.LocalityData? = null

    /**
     * Follows the size of the tracker's selection; canSelectItem checks it against the limit and
     * updateLocality shows it on the footer button.
     */
    private var selectedCount: Int = 0
    /**
     * True for 500 ms after a tab tap, so the scroll that the tap starts does not move the
     * highlight to other tabs along the way.
     */
    private var scrollToSectionPending = false
    /**
     * True for 500 ms after leaving search; during that window canSelectItem does not enforce the
     * count limit.
     */
    private var retrievingInitialState = false
    private val localityAdapter = LocalityAdapter()
    /**
     * Reacts only when the first fully visible row is a section header and the tabs are showing;
     * otherwise the tabs and header are left as they are.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Returns -1 when no row is fully visible, for example when one tall row fills the
            // screen; the checks below then skip the update.
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            val adapter = recyclerView.adapter as LocalityAdapter
            val item =
                if (adapter.items.isEmpty() || position < 0) null else adapter.items[position]
            if (position < 0 || item !is LocalityChooserSection || scrollToSectionPending)
                return
            // In search mode header_container is hidden, so the tabs and header are not touched
            // while the user browses results.
            if (requireView().findViewById<LinearLayout>(ViewIds.header_container).visibility
                != View.VISIBLE)
                return
            highlightSection(item)
            updateStickyHeader(dx, dy, item)
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads; both values go in as Serializable.
         */
        fun newInstance(data: BottomSheetUiData.LocalityData?, model: PageIdentifierModel?): LocalityChooserFragment {
            val fragment = LocalityChooserFragment()
            val arguments = Bundle()
            arguments.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", model)
            arguments.putSerializable("CHOOSER_DATA", data)
            fragment.arguments = arguments
            return fragment
        }
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables", "ClickableViewAccessibility")
    private fun setupSearch() {
        val etSearchBar = requireView().findViewById<AppCompatEditText>(ViewIds.search_bar)

        etSearchBar.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
        etSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The no-results view is hidden first and shown again below only if the new query
                // matches nothing.
                requireView().findViewById<TextView>(ViewIds.tvZrp).hide()
                val isSearchBarEmpty = s == null || s.isEmpty()
                if (isSearchBarEmpty) {
                    // An empty query clears the filter on every item and shows the full list
                    // again, with divider flags worked out afresh.
                    chooserData?.sections?.values?.forEach { list ->
                        list.forEach { localityItem -> localityItem.filter = "" }
                    }
                    localityAdapter.submitList(chooserData?.sections?.let { buildDisplayList(it) })
                } else {
                    // Matching ignores case and looks for the query anywhere in the label, so "pa"
                    // keeps "Park Road"; items with a null label never match.
                    val filterableString = s.toString()
                    val displayList = mutableListOf<Any>()
                    chooserData?.sections?.forEach { (section, sectionItemList) ->
                        val filteredSectionItemList =
                            sectionItemList.filter { it.label?.contains(filterableString, true).isTrue() }
                        filteredSectionItemList.forEach { localityItem ->
                            localityItem.filter = filterableString
                        }
                        // A section with no matches is left out completely, header included, so no
                        // empty headers appear.
                        if (filteredSectionItemList.isNotEmpty()){
                            displayList.add(section)
                            displayList.addAll(filteredSectionItemList)
                        }
                    }
                    requireView().findViewById<TextView>(ViewIds.tvZrp).setVisible(displayList.isEmpty())
                    localityAdapter.submitList(displayList)
                }
            }
        })

        val ivSearchIcon = requireView().findViewById<AppCompatImageView>(ViewIds.search_icon)
        ivSearchIcon.setOnClickListener { onSearchIconClick(it) }
    }

    /**
     * Starts search mode only when coming from browse mode (header visible). It hides the header
     * and tabs, turns the search icon into a close icon and posts LoadMoreEvent.
     */
    private fun onSearchFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val header = requireView().findViewById<TextView>(ViewIds.header)
            val subHeader = requireView().findViewById<TextView>(ViewIds.sub_header)

            if (header.visibility == View.VISIBLE) {
                header.hide()
                subHeader.hide()
                requireView().findViewById<LinearLayout>(ViewIds.header_container).hide()
                val ivSearchIcon = requireView().findViewById<AppCompatImageView>(ViewIds.search_icon)
                ivSearchIcon.setImageDrawable(
                    AppUtils.helper.getDrawable(R.drawable.ic_close_blue)
                )
                LoadMoreEvent().post()
            }
        }
    }

    private fun onSearchIconClick(it: View) {
        val header = requireView().findViewById<TextView>(ViewIds.header)
        // In search mode the header is hidden, and then the click leaves search; the header is
        // visible in browse mode, where this click does nothing.
        if (!header.isVisible) {
            requireView().findViewById<AppCompatEditText>(ViewIds.search_bar).clearFocus()
            hideKeyboard()
            retrieveInitialState()
        }
    }

    /**
     * A downward scroll (dy > 0) hides the header, sub-header and search bar. Any other scroll
     * shows them again only if the section now at the top is the first tab. For example, with
     * sections A, B and C, scrolling back up until A's header is the first fully visible row
     * brings the header back.
     */
    private fun updateStickyHeader(dx: Int, dy: Int, section: LocalityChooserSection) {
        if (dy > 0) {
            requireView().findViewById<TextView>(ViewIds.header).hide()
            requireView().findViewById<TextView>(ViewIds.sub_header).hide()
            requireView().findViewById<AppCompatEditText>(ViewIds.search_bar).hide()
        } else {
            val linearLayout = requireView().findViewById<LinearLayout>(ViewIds.header_container)
            val viewWithTag = linearLayout.findViewWithTag<View?>(section.section) ?: return
            // The container cannot be empty here, because findViewWithTag above has already found
            // a child in it.
            val firstChild = linearLayout.children.first()
            val firstChildText =
                firstChild.findViewById<TextView>(ViewIds.tv_header_item).text
            val visibleStickyText =
                viewWithTag.findViewById<TextView>(ViewIds.tv_header_item).text
            if (firstChildText == visibleStickyText) {
                requireView().findViewById<TextView>(ViewIds.header).show()
                requireView().findViewById<TextView>(ViewIds.sub_header).show()
                requireView().findViewById<AppCompatEditText>(ViewIds.search_bar).show()
            }
        }
    }

    private fun setupStickyHeaders() {
            // The old tabs are removed first, so a second call does not add duplicates.
            val linearLayout = requireView().findViewById<LinearLayout>(ViewIds.header_container)
            linearLayout.removeAllViews()
            chooserData?.sections?.keys?.forEach { item ->
                val view = layoutInflater.inflate(R.layout.xid_sticky_header_item, linearLayout, false)
                // The tag is the section name, which highlightSection and updateStickyHeader use
                // with findViewWithTag to find this tab.
                view.tag = item.section
                view.findViewById<TextView>(ViewIds.tv_header_item).text = item.section
                // Tabs whose layout root is a TrackableView2 get the section id and the page's
                // custom data for click tracking.
                if (view is TrackableView2) {
                    view.identifier = PageSection(item.id)
                    view.customData = pageIdentifierModel?.customData
                }
                linearLayout.addView(view)
                view.setOnClickListener {
                    onTabClicked(item, it)
                }
            }

    }

    private fun onTabClicked(
        section: LocalityChooserSection,
        view: View
    ) {
        highlightSection(section)
        // Keeps scroll callbacks from re-highlighting tabs while the list scrolls to the section
        scrollToSectionPending = true
        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // before the 500 ms pass.
        lifecycleScope.launch {
            delay(500)
            scrollToSectionPending = false
        }
        // The index comes from the full, unfiltered list. This matches what the adapter holds in
        // browse mode, the only mode where tabs are visible.
        val sectionMap = chooserData?.sections ?: return
        val display = buildDisplayList(sectionMap)
        val index =
            display.indexOfFirst { it is LocalityChooserSection && it.section == section.section }
        if (index != -1) {
                requireView().findViewById<RecyclerView>(ViewIds.chooserRecycler)
                    .scrollToPositionOffset(index)
        }
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Turns the map into one flat list: each section header followed by its items, in the map's
     * key order. showDivider is false only for the last item of a section, so a section with 3
     * items gets true, true, false.
     */
    private fun buildDisplayList(sectionItemsMap: Map<LocalityChooserSection, List<LocalityItem>>): List<Any> {
       val result = mutableListOf<Any>()
        sectionItemsMap.keys.forEach { item ->
            result.add(item)
            val sectionItems = sectionItemsMap[item]
            sectionItems?.forEachIndexed { index, localityItem ->
                localityItem.showDivider = index != sectionItems.size - 1
            }
            sectionItems?.let { result.addAll(it) }
        }
        return result
    }

    /**
     * Returns to browse mode: it shows the header, sub-header and tabs, restores the search icon
     * and empties the search field.
     */
    private fun retrieveInitialState() {
        retrievingInitialState = true
        lifecycleScope.launch {
            delay(500)
            retrievingInitialState = false
        }
        requireView().findViewById<TextView>(ViewIds.header).show()
        requireView().findViewById<TextView>(ViewIds.sub_header).show()
        requireView().findViewById<LinearLayout>(ViewIds.header_container).show()
        // Clearing the text fires afterTextChanged with empty input, which puts back the full
        // list.
        requireView().findViewById<AppCompatEditText>(ViewIds.search_bar).setText(null)
        val ivSearchIcon = requireView().findViewById<AppCompatImageView>(ViewIds.search_icon)
        ivSearchIcon.setImageDrawable(AppUtils.helper.getDrawable(R.drawable.ic_search))
    }

    /**
     * invisible rather than hide, so the divider keeps its space and tab sizes do not change when
     * the highlight moves.
     */
    private fun unhighlightTab(viewWithTag: View?) {
        if(viewWithTag == null) return
        TextViewCompat.setTextAppearance(
            viewWithTag.findViewById(ViewIds.tv_header_item),
            R.style.completedPlaceholder
        )
        viewWithTag.findViewById<View>(ViewIds.line_divider).invisible()
    }

    private fun highlightTab(newTab: View?) {
        if(newTab == null) return
        TextViewCompat.setTextAppearance(
            newTab.findViewById(ViewIds.tv_header_item),
            R.style.semibold_list_header
        )
        newTab.findViewById<View>(ViewIds.line_divider).show()
    }

    /**
     * Clears the highlight on every tab, then highlights the one tagged with this section. If no
     * tab has that tag, nothing changes.
     */
    private fun highlightSection(item: LocalityChooserSection) {
        val linearLayout = requireView().findViewById<LinearLayout>(ViewIds.header_container)
        val currentTab = linearLayout.findViewWithTag<View?>(item.section) ?: return
        for (i in 0 until linearLayout.childCount) {
            unhighlightTab(linearLayout.getChildAt(i))
        }
        highlightTab(currentTab)
    }

    /**
     * Null heading or sub-heading values leave the matching TextView empty.
     */
    private fun bindHeader() {
        val headerTv = requireView().findViewById<TextView>(ViewIds.header)
        headerTv.text = chooserData?.heading
        requireView().findViewById<TextView>(ViewIds.sub_header).text = chooserData?.subHeading
    }

    private fun setupRecycler(){
        val chooserRecycler = requireView().findViewById<RecyclerView>(ViewIds.chooserRecycler)
        chooserRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        chooserRecycler.adapter = localityAdapter
        chooserRecycler.addOnScrollListener(scrollListener)
        // Selection keys are strings taken from LocalityItemKeyProvider. Multiple selection is
        // allowed, and both key-based and position-based changes go through canSelectItem.
        val tracker = SelectionTracker.Builder("LocalityChooserSelection",
            chooserRecycler,LocalityItemKeyProvider(chooserRecycler),
            LocalityItemDetailsLookup(chooserRecycler),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<String>() {
            override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
                return canSelectItem(nextState)
            }

            override fun canSelectMultiple(): Boolean {
                return true
            }

            override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                return canSelectItem(nextState)
            }
        }) .build()
        // Resets the count and posts an event so listeners start from zero before any selection is
        // made.
        selectedCount = 0
        LocalityChosenEvent().post()
        tracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                selectedCount = tracker.selection.size()
                // Writes the selection back so callers of getChooserData see the current picks.
                getChooserData()?.selection = tracker.selection
                LocalityChosenEvent().post()
            }
        })
        localityAdapter.selectionTracker = tracker
        localityAdapter.submitList(chooserData?.sections?.let { buildDisplayList(it) })

    }

    /**
     * Deselecting is always allowed, and a null count means there is no limit. When count is 3 and
     * 3 items are already selected, a fourth tap shows the toast and returns false, unless
     * retrievingInitialState is set.
     */
    private fun canSelectItem(nextState: Boolean): Boolean {
        chooserData?.count?.also {
            if(nextState && selectedCount >= it && !retrievingInitialState){
                Toast.makeText(requireContext(),"Only $it localities can be selected",
                    Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    fun getChooserData(): BottomSheetUiData.LocalityData? = chooserData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pageIdentifierModel is a property of the base fragment; it is also read for the
        // clickstream event and for the tab tracking data.
        pageIdentifierModel =
            arguments?.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        chooserData = arguments?.getSerializable("CHOOSER_DATA") as? BottomSheetUiData.LocalityData
        registerLifecycleAware()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.locality_chooser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeader()
        // setupRecycler runs before setupSearch, so the adapter already holds the full list before
        // any text change can replace it.
        setupRecycler()
        setupSearch()
        setupStickyHeaders()

        // Sends a section-view clickstream event. If no entry exists for the key, null is passed
        // as its id.
        val key = LocalityZoneHelper.getClickstreamByKey()["COMPARE_BOTTOM_SHEET"]
        CsTrackingUtils.sendEvent(
            HomePageUtils.buildClickEvent(
                key?.toString(),
                "FINAL",
                "SECTION_VIEW",
                pageIdentifierModel,
            ),
            LocalityChooserFragment::class.java.simpleName
        )
    }
    
    /**
     * Sets the done button on the given footer view to the compare text, filled in with the
     * current selectedCount.
     */
    @Subscribe
    fun updateLocality(event: UpdateChooserFooterEvent){
        event.footerView.findViewById<AppCompatButton>(R.id.buttonDone)
            .text = getString(R.string.compare_now_num,selectedCount)
    }
}
