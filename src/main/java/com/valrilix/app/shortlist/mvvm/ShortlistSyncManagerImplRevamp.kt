/*
 * Runs the newer shortlist sync. syncShortlist uses syncType to choose one path: fetch the
 * shortlist, fetch only if the stored sync time passes a window check, or apply a response the
 * caller passed in. A fetch reports back through the DataFetchListener callbacks, which hand a
 * ShortListRevampResponse to handleResponse. handleResponse replaces the local rows with one
 * request per remote property, project and location on an IO coroutine. It then stores a timestamp
 * and sends a React Native event. The shared ShortlistSyncState.isSyncing flag is set on entry. It
 * is cleared when a check fails, when the response is missing or of the wrong type, on a fetch
 * error, and after the local write.
 */
package com.valrilix.app.shortlist.mvvm

import android.content.Context
import androidx.core.os.bundleOf
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ShortListRevampResponse
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppHelper
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ShortlistSyncManagerImplRevamp(
    context: Context
) : ShortlistSyncer, DataFetchListener {

    private val localStore = ShortlistManager.getInstance(context)
    private val syncCoordinator = ShortlistApi()

    override fun syncShortlist(syncType: Int?, response: ShortListRevampResponse?, source: String?) {
        // A second call while the flag is set only logs and returns.
        if (!ShortlistSyncState.isSyncing) {
            ShortlistSyncState.isSyncing = true

            // The remote interval is read as seconds and turned into milliseconds here.
            val updatedTime = TimeUnit.SECONDS.toMillis(
                RemoteConfigManager.getShortlistSyncDurationSec())
            // This timestamp is the one handleResponse writes after a completed local save.
            val lastSyncedTime =
                AppHelper.getLongSetting(ValriLix.getInstance(),
                "SHORTLIST_SYNC_TIMESTAMP")

            AppLog.logDebug("SHORTLIST_MVVM", "\nsyncType : $syncType")
            AppLog.logDebug("SHORTLIST_MVVM", "\nshortListRevampResponse : $response")

            // codeOne and codeTwo always fetch, and codeThree uses the passed response. A null or
            // unknown syncType only clears the flag.
            when(syncType) {
                ShortlistSyncer.statusCodes.codeOne -> fetchDataFromServer()
                ShortlistSyncer.statusCodes.codeZero -> {
                    // The fetch happens only when AppUtils.isWithinWindowMs returns true for the
                    // last sync time, now and the window.
                    val isCurrentTimeWithinWindow = AppUtils.isWithinWindowMs(
                        lastSyncedTime, System.currentTimeMillis(),
                        updatedTime)
                    if (isCurrentTimeWithinWindow) {
                        fetchDataFromServer()
                    } else {
                        ShortlistSyncState.isSyncing = false
                    }
                }
                ShortlistSyncer.statusCodes.codeTwo -> fetchDataFromServer()
                ShortlistSyncer.statusCodes.codeThree -> {
                    if (response != null) {
                        handleResponse(response)
                    } else {
                        ShortlistSyncState.isSyncing = false
                    }
                }
                else -> ShortlistSyncState.isSyncing = false
            }
        } else {
            AppLog.logDebug("SHORTLIST_MVVM", "\nsync in progress")
        }
    }

    private fun fetchDataFromServer() {
        // Passing this as the listener sends the result to onDataFetched or onDataFetchedError,
        // which end the sync.
        syncCoordinator.fetchShortlist(this)
    }

    /**
     * The requests are built on the caller's thread before the coroutine starts. The coroutine is
     * not awaited, so the flag stays set until its finally block runs.
     */
    fun handleResponse(response : ShortListRevampResponse) {
        try {
            val shortListModel = buildRequests(response)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Clearing before saving makes the local store hold exactly the remote list
                    // once the save completes.
                    localStore.clearShortlists()
                    localStore.saveShortlists(shortListModel)
                    // Store completion timestamp
                    AppHelper.setLongSetting(ValriLix.getInstance(),
                        "SHORTLIST_SYNC_TIMESTAMP", System.currentTimeMillis())
                    // The event carries an empty bundle; it only signals that the sync finished.
                    ReactBridgeUtils.sendEvent(
                        "onSuccessfullShortlistSync", bundleOf())
                } finally {
                    // Cleared only once the local write has ended.
                    ShortlistSyncState.isSyncing = false
                }
            }
        }catch (e: Exception) {
            // ignored; nothing was launched, so the flag is cleared here
            ShortlistSyncState.isSyncing = false
        }
    }

    /**
     * Every entry becomes a task 1, remote request of kind property 1, project 2 or location 3.
     * Null or empty lists add nothing.
     */
    private fun buildRequests(response: ShortListRevampResponse): List<ShortlistRequest> {
        val shortlistRequests = mutableListOf<ShortlistRequest>()

        // Process properties
        response.properties?.takeIf { it.isNotEmpty() }?.forEach { item ->
            shortlistRequests.add(
                ShortlistRequest.ShortlistRequestBuilder(item.id, 1, null, 1, null, null)
                    .isFromRemote(true)
                    .createShortlistRequest()
            )
        }

        // Process projects
        response.project?.takeIf { it.isNotEmpty() }?.forEach { item ->
            shortlistRequests.add(
                ShortlistRequest.ShortlistRequestBuilder(item.id, 1, null, 2, null, null)
                    .isFromRemote(true)
                    .resCom(item.id.substring(0, 1))
                    .createShortlistRequest()
            )
        }

        // Process locations
        response.location?.takeIf { it.isNotEmpty() }?.forEach { item ->
            shortlistRequests.add(
                ShortlistRequest.ShortlistRequestBuilder(item.id, 1, null, 3, null, null)
                    .isFromRemote(true)
                    .createShortlistRequest()
            )
        }

        return shortlistRequests
    }

    override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse?) {
        if (response != null) {
            // Any response that is not a ShortListRevampResponse ends the sync without touching
            // the local store.
            when((response as? ShortListRevampResponse) != null) {
                true -> handleResponse(response as ShortListRevampResponse)
                else -> ShortlistSyncState.isSyncing = false
            }
        } else {
            ShortlistSyncState.isSyncing = false
        }
    }

    override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
        ShortlistSyncState.isSyncing = false
    }
}
