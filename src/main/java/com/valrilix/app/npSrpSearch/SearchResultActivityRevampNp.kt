package com.valrilix.app.npSrpSearch

import com.valrilix.app.asynctask.ConfigSlotTask
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.srp.SearchResultActivityRevamp
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppUtils
import org.json.JSONException

/** The search results screen for new projects: the results screen over the "REST_URL_SRP_PAGE" search. */
open class SearchResultActivityRevampNp : SearchResultActivityRevamp() {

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
