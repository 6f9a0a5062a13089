package com.valrilix.app.npSrpSearch

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.asynctask.ConfigSlotTask
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.ProjectSearchResultModel
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.srp.SearchResultActivityRevamp
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import org.json.JSONException

/** The search results screen for new projects: the results screen over the "REST_URL_SRP_PAGE" search. */
open class SearchResultActivityRevampNp : SearchResultActivityRevamp() {

    /** The new projects found so far; the list's end asks for the next page while the search has more. */
    private val projects by lazy {
        SearchResultAdapter(this).apply {
            setItemClickListener(ItemClickListener<ProjectModel> { project, _, _ ->
                AppUtils.openXidScreen(XidInitParams(this@SearchResultActivityRevampNp, project.projId, project.projRescom, "NPSRP", null))
            })
        }
    }
    private var page = 1
    private var totalProjects = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // A projects search: no property quick filters, and no projects widgets over the list (it is the projects).
        intent.putExtra("FROM_NP_XID", true)
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.searchResultsList).addOnScrollListener(object : BaseComponent(null, this@SearchResultActivityRevampNp) {
            override fun onLoadMore() {
                if (projects.itemCount < totalProjects) fetchPage(page + 1)
            }
        })
    }

    /** A new search lists the first page of its new projects (the project search), each opening its project page when tapped. */
    override fun fetchProperties() = fetchPage(1)

    private fun fetchPage(page: Int) {
        this.page = page
        DataFetcher.fetch(DataRequest.Builder(AppUtils2.getPagedUrl(buildSearchUrl(), page), object : DataFetchListener {
            override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
                val result = response as? ProjectSearchResultModel
                totalProjects = AppUtils.parseIntOrDefault(result?.searchResultTotalCount, 0)
                projects.setItems((if (page > 1) projects.projects else ArrayList()).apply { addAll(result?.searchResultProjects.orEmpty()) })
                findViewById<RecyclerView>(R.id.searchResultsList).let { if (it.adapter !== projects) it.adapter = projects }
            }

            override fun onDataFetchedError(request: DataRequest, error: VolleyError) =
                this@SearchResultActivityRevampNp.onDataFetchedError(request, error)
        }, ProjectSearchResultModel::class.java, 158).build())
    }

    /** Clickstream event of a project tuple's action ("TUPLE.VIEW_DETAIL", "CALL" ...). */
    fun trackTupleAction(position: Int, projectId: String?, action: String) =
        trackTupleAction(position, projectId, action, "NPSRP")

    /** Analytics event under this screen's category for a tracking key. */
    fun trackAction(key: String?) = AnalyticsTracker2.sendEvent(trackingCategory, key)

    /** Calls the project's advertiser: its contact slots are loaded from [url], then the project's enquiry opens. */
    @Throws(JSONException::class)
    fun openAdvertiser(position: Int, url: String?) {
        ConfigSlotTask(this, position, null) { slots, index, _ ->
            val project = adapter?.getNpSrpProject(index)
            if (slots?.configSlots?.propertyTypes.isNullOrEmpty() || project == null) {
                AppUtils.saveIntPref(this, "No advertiser  in project", Toast.LENGTH_SHORT)
            } else {
                val offline = ProjectModelOffline(project)
                val data = EOINPData(1, "MAND_NPSRP_PAGE", "", offline.projRescom, offline)
                data.projectID = project.projectid
                data.configSlotData = slots!!.configSlots
                EoiActions.openProjectEoiSummary(this, data, PageIdentifierModel())
            }
        }.fetchSlot(url)
    }
}
