/*
 * The page builds its view in code: a RecyclerView of sections inside a FrameLayout, with a
 * centred progress bar drawn over it. The view model, made from the page identifier and page type
 * in the arguments, supplies the sections, and they are pushed into DefaultHpAdapter. The adapter
 * reports each section's position back through onSectionClick when that section is first bound, so
 * the view model can load its data. A saved preference pops the back stack to its root and has the
 * HomePageActivity host show the home tab again. The base class hooks for the sheet, refresh and
 * loading either delegate to the view model or toggle the progress bar.
 */
package com.valrilix.app.homepage_v2.default_hp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.event.FooterClickEvent
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.adapter.DefaultHpAdapter
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.XidSection
import org.greenrobot.eventbus.Subscribe

/**
 * The default home page, shown while onboarding is not done and for the NRI and all-India tabs:
 * the sections of the default ordering, each loading its data when it comes into view.
 */
class DefaultHpFragment : BaseHomePageFragment() {

    /**
     * viewModels creates the view model lazily on first access, so the arguments are read then. A
     * missing or wrongly typed entry falls back to page "HP" and type DEFAULT.
     */
    private val viewModel: DefaultHPViewModel by viewModels {
        HomePageViewModelFactory(
            ValriLix.getInstance(),
            arguments?.getSerializable(KEY_PAGE_IDENTIFIER) as? PageIdentifierModel ?: PageIdentifierModel("HP"),
            arguments?.getSerializable(KEY_HOME_PAGE_TYPE) as? HomePageType ?: HomePageType.DEFAULT
        )
    }
    /**
     * The lambda touches viewModel only when a section is bound, so the adapter can be built with
     * the fragment, before the view model exists.
     */
    private val adapter = DefaultHpAdapter { position -> viewModel.onSectionClick(position) }
    /**
     * Nulled in onDestroyView so no view is held once it is gone; setLoadingVisible then does
     * nothing.
     */
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = RecyclerView(context).apply {
            // A view needs an id for its scroll state to be saved and restored with the view
            // hierarchy.
            id = ViewIds.rvDefaultHP
            layoutManager = LinearLayoutManager(context)
            adapter = this@DefaultHpFragment.adapter
        }
        progressBar = ProgressBar(context).apply { visibility = View.GONE }
        // The progress bar is added after the list, so the FrameLayout draws it on top.
        rootView = FrameLayout(context).apply {
            addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null list is shown as empty. The adapter clears its first-shown record on an empty
        // list, so the sections ask for their data again.
        viewModel.sections.observe(viewLifecycleOwner) { sections ->
            adapter.submit(sections ?: emptyList())
        }
        // A saved preference ends the default home: the home tab is built again, now personalised.
        viewModel.userPreferenceLiveData.observe(viewLifecycleOwner) { (saved, _) ->
            val host = activity as? HomePageActivity
            // Only a saved preference with a HomePageActivity host rebuilds the page. The second
            // value of the pair is ignored here.
            if (saved && host != null) {
                // Synchronously pops every entry up to and including "root_fragment" before the
                // home tab is shown again.
                parentFragmentManager.popBackStackImmediate("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                host.showTabFor("HP")
            }
        }
    }

    override fun onDestroyView() {
        // The view model outlives the view, so the React view it holds is unmounted here, before
        // the view goes.
        viewModel.unmountReactView()
        progressBar = null
        super.onDestroyView()
    }

    override fun buildBottomSheetData(event: BaseCombinationBottomSheetEvent): BottomSheetUiData.PageData2 =
        viewModel.buildCombinationSheet(event)

    override fun getCurrentPageIdentifier(): PageIdentifierModel = viewModel.pageIdentifierModel

    override fun loadPreferenceBasedContent(pref: UserPreferenceModel) {
        viewModel.saveUserPreference(pref)
    }

    override fun refreshHomeData() {
        viewModel.reloadSections()
    }

    /**
     * The Done of the base combination sheet saves the choice; the sheet closes once it is taken.
     * A choice it cannot take yet goes to the sheet's page (FooterClickEvent), which says what is missing.
     */
    override fun onBottomSheetFooterClick(clickedView: View, selectedData: BottomSheetUiData.BaseData, sheet: BottomSheetBaseFragment) {
        if (viewModel.handleDoneClick(clickedView, selectedData)) {
            sheet.dismiss()
        } else {
            FooterClickEvent(clickedView, selectedData, sheet).post()
        }
    }

    /** A featured project tapped here opens its page, as on the personalised home. */
    @Subscribe
    fun onSectionItemClick(event: SectionItemClickEvent) {
        // An event whose KEY_DATA is not a CampaignProjectItem, or has no project model, is
        // ignored.
        val project = (event.data["KEY_DATA"] as? CampaignProjectItem)?.projectModel ?: return
        // The project screen opens at its summary layer with this page's name. Advertiser ids are
        // copied into an ArrayList only when the campaign has them.
        val params = XidInitParams(activity, project.projId, project.projRescom, viewModel.pageIdentifierModel.pageName, null)
        params.mKeyXIDProjectData = project
        params.scrollToSection = XidSection.SUMMARY_LAYER
        project.campaignAdv?.let { params.advertiserIds = ArrayList(it) }
        AppUtils.openXidScreen(params)
    }

    /**
     * Tapping outside the sheet closes it with nothing saved.
     */
    override fun onOutsideBottomSheetClick(baseData: BottomSheetUiData.BaseData, sheet: BottomSheetBaseFragment) {
        sheet.dismiss()
    }

    override fun setLoadingVisible(startLoading: Boolean) {
        progressBar?.visibility = if (startLoading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_PAGE_IDENTIFIER = "KEY_PAGE_IDENTIFIER"
        private const val KEY_HOME_PAGE_TYPE = "KEY_HOME_PAGE_TYPE"

        /** Callers reach the same builder as `DefaultHpFragment.factory.newInstance(...)`. */
        val factory: Companion
            get() = this

        /**
         * Both values go into the arguments as Serializable, where the view model's factory reads
         * them back; the fragment manager keeps arguments when it recreates the fragment.
         */
        fun newInstance(pageIdentifierModel: PageIdentifierModel, homePageType: HomePageType): DefaultHpFragment =
            DefaultHpFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_PAGE_IDENTIFIER, pageIdentifierModel)
                    putSerializable(KEY_HOME_PAGE_TYPE, homePageType)
                }
            }
    }
}
