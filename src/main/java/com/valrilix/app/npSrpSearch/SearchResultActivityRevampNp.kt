package com.valrilix.app.npSrpSearch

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
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.srp.SearchResultActivityRevamp
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import org.json.JSONException

/** The search results screen for new projects: the results screen over the "REST_URL_SRP_PAGE" search. */
open class SearchResultActivityRevampNp : SearchResultActivityRevamp() {

    /** The list is the new projects of the search (the project search), each opening its project page when tapped. */
    override fun fetchProperties() {
        DataFetcher.fetch(DataRequest.Builder(buildSearchUrl(), object : DataFetchListener {
            override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
                val projects = SearchResultAdapter(this@SearchResultActivityRevampNp)
                projects.setItemClickListener(ItemClickListener<ProjectModel> { project, _, _ ->
                    AppUtils.openXidScreen(XidInitParams(this@SearchResultActivityRevampNp, project.projId, project.projRescom, "NPSRP", null))
                })
                projects.setItems((response as? ProjectSearchResultModel)?.searchResultProjects)
                findViewById<RecyclerView>(R.id.searchResultsList).adapter = projects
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
                AppUtils.saveIntPref(this, "No advertiser  in project", 0)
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
