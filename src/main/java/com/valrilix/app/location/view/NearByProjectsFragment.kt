/*
 * Shows the nearby projects for one project section, using a view model shared with the host
 * activity. The section comes in the arguments from newInstance, is read in onCreate, and supplies
 * the title, the search query and the enquiry data. onActivityCreated shows the loader, starts a
 * search when the feature flag is on, and observes the results, which fill the list, notify the
 * callback and hide the loader. While started, the fragment takes marker clicks from the event bus
 * and highlights the matching row, and dispatches an enquiry when a project is selected.
 */
package com.valrilix.app.location.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.location.adapter.ProjectAdapter
import com.valrilix.app.location.callback.NearbyProjectsCallback
import com.valrilix.app.location.event.ProjectSelectedEvent
import com.valrilix.app.location.event.UserLocationEvent
import com.valrilix.app.location.utils.LocationKeys
import com.valrilix.app.location.viewmodel.NearbyViewModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectSearchResultModel
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ui.ValriLixProgressWheel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.SectionDividerDecoration
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByProject
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import org.greenrobot.eventbus.Subscribe

/**
 * The callback is kept only in memory and not in the arguments, so a fragment built through the
 * no-argument constructor has a null callback and skips onProjectsLoaded.
 */
class NearByProjectsFragment(private var callback: NearbyProjectsCallback?) : BaseMvpFragment() {
    constructor() : this(null)
    private var rootView: View? = null
    /**
     * Set in onAttach and read in onActivityCreated, where it scopes the view model to the host
     * activity so the results are shared with other users of that activity.
     */
    private var activity: FragmentActivity? = null
    private var progressWheel: ValriLixProgressWheel? = null
    private var projectList: RecyclerView? = null
    private var project: UIProjectNearByProject? = null
    private var adapter: ProjectAdapter? = null
    private var viewModel: NearbyViewModel? = null

    private fun showLoader() {
        progressWheel?.visibility = View.VISIBLE
        progressWheel?.spin()
    }

    private fun hideLoader() {
        // INVISIBLE keeps the loader's space in the layout instead of collapsing it.
        progressWheel?.visibility = View.INVISIBLE
    }

    private fun bindViews(view: View) {
        progressWheel = view.findViewById(R.id.pw_loader)
        projectList = view.findViewById(R.id.rv_project)
        rootView = view.findViewById(R.id.root_view)
        val title: TextView? = view.findViewById(R.id.tv_title)
        // Relies on onCreate having already read project from the arguments, which the fragment
        // lifecycle does before onCreateView.
        title?.text = project?.heading
    }

    private fun renderProjects(projects: ProjectSearchResultModel?) {
        // An empty or missing list, or a fragment with no activity, leaves the current adapter and
        // rows as they are.
        if (!AppUtils2.utils.isListNullOrEmpty(projects?.searchResultProjects) && getActivity() != null) {
            adapter = ProjectAdapter(getActivity())
            adapter!!.setMList(projects?.searchResultProjects)
            projectList?.adapter = adapter
            val itemDivider = context?.resources?.getDrawable(R.drawable.item_divider)
            // The divider is added only once per list, so repeated emissions do not stack
            // the decorations.
            itemDivider?.takeIf { projectList?.itemDecorationCount == 0 }
                ?.let { SectionDividerDecoration(it) }?.let { projectList?.addItemDecoration(it) }
            projectList?.setHasFixedSize(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        project = arguments?.getSerializable(LocationKeys.getProjectFragmentDataKey()) as UIProjectNearByProject?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view : View = inflater.inflate(R.layout.xid_location_project_fragment, container, false)
        bindViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null) {
            viewModel = ViewModelProviders.of(activity!!)[NearbyViewModel::class.java]
        }
        showLoader()
        val isNearbyXIdShown = AppUtils.helper.isFeatureEnabled(
            context,
            "SHOW_NEARBY_XID"
        )
        // With the flag off, no search starts here, and the observer below shows only what the
        // shared view model already holds or receives later.
        if (isNearbyXIdShown) {
            viewModel!!.searchProjects(ApiUrls.getSearchProjectsWithParamsUrl(project?.getApiQueryParams()))
        }
        // Each emission replaces the adapter, passes the raw list to the callback even when it is
        // empty, and hides the loader.
        viewModel!!.projects.observe(viewLifecycleOwner, Observer { projects ->
            renderProjects(projects)
            callback?.onProjectsLoaded(projects.searchResultProjects)
            hideLoader()
        })
    }

    // Scrolls to and highlights the project whose location matches the clicked marker
    @Subscribe
    fun onMarkerClicked(event: UserLocationEvent) {
        val projects: MutableList<ProjectModel> =
            viewModel!!.projects.getValue()?.searchResultProjects ?: return
        // Only the first project whose coordinates match is scrolled to and selected. For example,
        // a match at index 2 ends the loop there.
        for (i in 0 until projects.size) {
            if (projects[i].compareLatLng(event.location)) {
                projectList?.smoothScrollToPosition(i)
                adapter?.selectItem(i)
                break
            }
        }
    }

    @Subscribe
    fun onNearByProjectCallClicked(event: ProjectSelectedEvent) {
        // The inherited page identifier is overwritten on each selection with this page's tag, the
        // chosen project's id and the section tag that the event carries.
        pageIdentifierModel = PageIdentifierModel()
        pageIdentifierModel.pageName = XidConstants.xidTag
        pageIdentifierModel.id = event.project.projId
        pageIdentifierModel.sectionName = event.tag
        EoiActions.router.dispatchProjectEoi(
            getActivity(),
            event.project,
            project?.eoiData,
            pageIdentifierModel
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so marker and selection events reach the
        // fragment only while it is started.
        EventBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getInstance().unregister(this)
    }

    companion object Factory {
        fun newInstance(
            project: UIProjectNearByProject?,
            callback: NearbyProjectsCallback?
        ): NearByProjectsFragment {
            // The section goes into the arguments so it survives re-creation, while the callback
            // is passed only to the constructor.
            val pager = NearByProjectsFragment(callback)
            val bundle = Bundle()
            bundle.putSerializable(LocationKeys.getProjectFragmentDataKey(), project)
            pager.setArguments(bundle)
            return pager
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as FragmentActivity?
    }
}
