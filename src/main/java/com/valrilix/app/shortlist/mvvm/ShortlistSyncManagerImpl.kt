/*
 * Runs a two-way shortlist sync. It downloads the remote project, property and locality
 * shortlists, removes and marks the matching local rows, and saves fresh rows built from the
 * remote models. It then sends each locally stored shortlist back to the server and stores again
 * the ones the server confirms. syncShortlist guards the whole run with the shared
 * ShortlistSyncState.isSyncing flag. It clears that flag and sends a local broadcast afterwards,
 * even when a step throws. Remote models become ShortlistRequest objects through one type-to-kind
 * mapping: property 1, project 2, locality 3.
 */
package com.valrilix.app.shortlist.mvvm

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortListResponse
import com.valrilix.app.model.ShortListRevampResponse
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.performanceMonitoring.PerformanceTraceManager
import com.valrilix.app.rei.localityzone.LocalityUrlBuilder
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.MultipleLocalitiesResponse
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityShortlists
import com.valrilix.app.utils.AppHelper
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The flag checked here lives in ShortlistSyncState, which ShortlistSyncManagerImplRevamp also
 * reads and sets, so a run by either syncer makes the other skip.
 */
class ShortlistSyncManagerImpl(
    private val appContext: Context
) : ShortlistSyncer {

    /**
     * The local store comes from ShortlistManager.getInstance with the context this syncer was
     * built with.
     */
    private val localStore: ShortlistManager =
        ShortlistManager.getInstance(appContext)

    private val remoteApi = ShortlistApiManagerImpl()

    override fun syncShortlist(
        syncType: Int?,
        response: ShortListRevampResponse?,
        source: String?
    ) {
        // The flag is read and set under a class-wide lock, so only one call starts a sync at a
        // time; syncType, response and source are not used here.
        val canStart = synchronized(ShortlistSyncManagerImpl::class.java) {
            if (ShortlistSyncState.isSyncing) {
                false
            } else {
                ShortlistSyncState.isSyncing = true
                true
            }
        }
        // When another call already holds the flag, this call returns at once, with no sync and no
        // broadcast.
        if (canStart) {
            try {
                // The download runs first, so the push reads the local rows only after the remote
                // data has been written.
                syncFromServer()
                pushPendingUpdates()
            } catch (e: Exception) {
                AppUtils.recordNonFatal("Shortlist sync failed due to ${e.message}")
            } finally {
                synchronized(ShortlistSyncManagerImpl::class.java) {
                    // The flag is cleared under the same class lock used to set it.
                    ShortlistSyncState.isSyncing = false
                }
                // The broadcast follows every started sync, whether it succeeded or failed.
                sendSyncStatusBroadcast(appContext)
            }
        }
    }

    /**
     * Downloads shortlist data from backend and reconciles locally
     */
    private fun syncFromServer() {
        // This is an empty list when AppHelper.isShortlistSyncAllowed is false; the id step and
        // the insert step are then both skipped.
        val remoteItems = fetchRemoteShortlists()

        // Items whose type has no id mapping, or whose id is null, add nothing here.
        val ids = collectIds(remoteItems)

        if (!AppUtils.isListNullOrEmpty(ids)) {
            PerformanceTraceManager.INSTANCE.startTrace("SHORTLIST_SYNC_UPDATION")
            AppLog.logDebug("SHORTLIST_MVVM", "\n\nids for updating data: $ids")
            // These writes run on the IO dispatcher and finish before the trace stops, so
            // pushPendingUpdates starts only after the rows are removed and marked.
            runBlocking(Dispatchers.IO) {
                localStore.removeShortlists(ids)
                localStore.markSynced(ids)
            }
            PerformanceTraceManager.INSTANCE.stopTrace("SHORTLIST_SYNC_UPDATION")
        }

        // insert new shortlists
        val shortlistRequests = buildInsertRequests(remoteItems)
        if (!AppUtils.isListNullOrEmpty(shortlistRequests)) {
            PerformanceTraceManager.INSTANCE.startTrace("SHORTLIST_SYNC_INSERTION")
            AppLog.logDebug("SHORTLIST_MVVM", "\n\nInsertion started for ${shortlistRequests.size} rows")
            // Also waited for, so the "completed" log and trace stop follow the end of the save.
            runBlocking(Dispatchers.IO) {
                localStore.saveShortlists(shortlistRequests)
            }
            AppLog.logDebug("SHORTLIST_MVVM", "\n\nInsertion completed for ${shortlistRequests.size} rows")
            PerformanceTraceManager.INSTANCE.stopTrace("SHORTLIST_SYNC_INSERTION")
        }
    }

    /**
     * Example: a PropertiesModel with propId "p1", a ProjectModel with projectid "x" and some
     * other ProModel give ["p1", "x"].
     */
    private fun collectIds(list: List<ProModel>): List<String> =
         buildList {
            list.forEach { item ->
                getModelId(item)?.let { add(it) }
            }
        }

    /**
     * Each supported model type keeps its id in a differently named field; any other type yields
     * null.
     */
    private fun getModelId(model: ProModel): String? {
        return when (model) {
            is PropertiesModel -> model.propId
            is ProjectModel -> model.projectid
            is LocalityItem -> model.id
            else -> null
        }
    }

    /**
     * Items are gathered in the order projects, properties, then localities. The locality step
     * needs two calls: one for the shortlisted ids and one for their full data.
     */
    private fun fetchRemoteShortlists(): List<ProModel> {
        if (!AppHelper.isShortlistSyncAllowed()) {
            return emptyList()
        }

        val shortlistItems = mutableListOf<ProModel>()

        // Fetch project and properties
        val response = remoteApi.fetchShortlistDataFromServer()
        // Only a ShortListResponse is used; any other result adds nothing, and the locality fetch
        // still runs.
        when (response) {
            is ShortListResponse -> {
                if (!AppUtils.isListNullOrEmpty(response.projects)) {
                    shortlistItems.addAll(response.projects)
                }
                if (!AppUtils.isListNullOrEmpty(response.properties)) {
                    shortlistItems.addAll(response.properties)
                }
            }
        }

        // Fetch localities
        val localityResponse = remoteApi.fetchLocalityShortlistDataFromServer()
        when (localityResponse) {
            is LocalityShortlists -> {
                // Each key joins the id and type with an underscore, e.g. entityId 42 and
                // entityType "T" give "42_T". When items is null, an empty list is passed on and
                // the entity request is still made.
                val ids = localityResponse.items?.map { "${it.entityId}_${it.entityType}" } ?: emptyList()
                val url = LocalityUrlBuilder.INSTANCE.buildEntityUrl(ids, null)
                val localityRemoteResponse = remoteApi.getLocalityEntityData(url)
                when (localityRemoteResponse) {
                    is MultipleLocalitiesResponse -> {
                        // The returned tuples are added as they are, as locality shortlist items.
                        localityRemoteResponse.tuples?.let { shortlistItems.addAll(it) }
                    }
                }
            }
        }

        return shortlistItems
    }

    private fun buildInsertRequests(modelList: List<ProModel>): List<ShortlistRequest> {
        // Task 1 is used for every remote item; pendingToRequest uses the same value for entries
        // stored with isShortlist 1.
        return modelList.map { toShortlistRequest(it, 1) }
    }

    private fun toShortlistRequest(model: ProModel, task: Int): ShortlistRequest {
        val entityId = getModelId(model)
        // Types outside the three known ones get -1 and no model attached below.
        val projectType = when {
            model is ProjectModel -> 2
            model is PropertiesModel -> 1
            model is LocalityItem -> 3
            else -> -1
        }

        // isFromRemote(true) marks these requests as coming from the server rather than from a
        // local action.
        val builder = ShortlistRequest.ShortlistRequestBuilder(entityId, task, null, projectType, null, null)
            .isFromRemote(true)

        // Projects also carry their projRescom value as resCom.
        when (model) {
            is ProjectModel -> { builder.projectModel(model); builder.resCom(model.projRescom) }
            is PropertiesModel -> builder.propertiesModel(model)
            is LocalityItem -> builder.localityModel(model)
        }

        return builder.createShortlistRequest()
    }

    /**
     * The intent carries only its action, with no extras; listeners learn only that a sync ended.
     */
    private fun sendSyncStatusBroadcast(context: Context) {
        val broadcast = Intent("KEY_SHORTLIST_SYNC_STATUS")
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)
    }

    /**
     * Pushes unsynced shortlist actions to backend
     */
    private fun pushPendingUpdates() {
        // This reads every row the local store returns, which may be null or empty; in either case
        // nothing is sent or refreshed.
        val pendingShortlists = localStore.shortlists

        if (!AppUtils.isListNullOrEmpty(pendingShortlists)) {
            // Each row is converted and sent in turn. refreshShortlists runs once, after all rows
            // have been handled.
            pendingShortlists?.forEach { entity ->
                val builder = pendingToRequest(entity)
                sendNotSyncedShortlists(builder)
            }
            localStore.refreshShortlists()
        }
    }

    private fun pendingToRequest(entity: ShortlistEntity): ShortlistRequest {
        // isShortlist 1 maps to task 1 and 0 maps to task 2. Any other value gives -1, which is
        // still sent.
        val task = when (entity.isShortlist) {
            1 -> 1
            0 -> 2
            else -> -1
        }

        // Only the kinds 1 to 3 pass through; they choose which model class the stored JSON in
        // data is parsed into below.
        val projectType = when (entity.propProj) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> -1
        }

        val builder = ShortlistRequest.ShortlistRequestBuilder(entity.propertyId, task, null, projectType, null, null)
            .resCom(entity.resCom)

        // For kind -1 no model is parsed, so the request carries only the id, task and resCom.
        when (projectType) {
            1 -> builder.propertiesModel(Gson().fromJson(entity.data, PropertiesModel::class.java))
            2 -> builder.projectModel(Gson().fromJson(entity.data, ProjectModel::class.java))
            3 -> builder.localityModel(Gson().fromJson(entity.data, LocalityItem::class.java))
        }

        return builder.createShortlistRequest()
    }

    private fun sendNotSyncedShortlists(request: ShortlistRequest) {
        val response = remoteApi.sendNotSyncedShortlistsToServer(request)
        when (response) {
            is ShortListResponse -> {
                AppLog.logDebug(
                    "SHORTLIST_MVVM",
                    """
                        id: ${request.id} 
                        message : ${response.responseMessage} 
                        status code: ${response.responseStatusCode} - for projects / properties
                        shortlistStatus ${response.shortlistStatus} - for localities
                    """.trimIndent()
                )

                // A status code "2" or a shortlistStatus "Y" counts as confirmed for either task.
                // The request is then stored again with isFromRemote(true).
                if (response.responseStatusCode == "2" ||
                    response.shortlistStatus == "Y") {

                    val updatedRequest = request.cloneShortlistRequest()
                        .isFromRemote(true)
                        .createShortlistRequest()
                    localStore.updateShortlist(updatedRequest)
                }
                else if ((response.responseStatusCode == "4" ||
                            response.shortlistStatus == "N") &&
                    request.task == 2) {

                    val updatedRequest = request.cloneShortlistRequest()
                        .isFromRemote(true)
                        .createShortlistRequest()
                    localStore.updateShortlist(updatedRequest)
                }
            }
        }
    }
}
