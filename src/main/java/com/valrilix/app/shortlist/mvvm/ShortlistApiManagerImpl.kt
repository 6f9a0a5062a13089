package com.valrilix.app.shortlist.mvvm

import android.net.Uri
import androidx.annotation.WorkerThread
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ShortListResponse
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.rei.localityzone.models.rawmodels.MultipleLocalitiesResponse
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityShortlists
import com.valrilix.app.utils.ShortlistUtils
import kotlinx.coroutines.runBlocking

class ShortlistApiManagerImpl {
    private val dataManager: ApiManager = ApiManager.INSTANCE

    /**
     * Fetches the locality data for the given url.
     *
     * @param locationId url carrying the locality ids to fetch data of
     * @return the response, or null if the url has no locality ids or the request fails.
     */
    @WorkerThread
    fun getLocalityEntityData(locationId: String): ApiBaseResponse? {
        // Urls without a locationId query part carry nothing to fetch, so no request is made.
        if (!locationId.contains("locationId")) return null
        // runBlocking blocks the calling thread until the request ends, so this must not run on
        // the main thread.
        return runBlocking {
            // Any failure is reported as null rather than thrown.
            try {
                dataManager.hitSuspendableApi(
                    locationId,
                    MultipleLocalitiesResponse::class.java,
                    "Shortlist",
                    105
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Sends a shortlisted item that is not in sync with the server to the server.
     *
     * @param shortlistRequest The shortlist request, entity type 1, 2 or 3.
     * @return the response, or null for other entity types or if the request fails.
     */
    @WorkerThread
    fun sendNotSyncedShortlistsToServer(shortlistRequest: ShortlistRequest): ApiBaseResponse? {
        // Endpoint and parameters are built before the request, so an exception from them is not
        // caught below.
        val endpoint = ShortlistUtils.getShortlistEndpoint(shortlistRequest)
        val parameters = ShortlistUtils.buildTrackingParams(shortlistRequest)

        return runBlocking {
            try {
                // 1: property, 2: project, 3: locality
                when (shortlistRequest.entityType) {
                    // Properties and projects send the parameters with the request itself.
                    1, 2 -> dataManager.hitSuspendableApi(
                        endpoint,
                        ShortListResponse::class.java,
                        "Shortlist",
                        152,
                        parameters
                    )

                    // Localities carry the parameters in the url query instead, so they are
                    // appended here.
                    3 -> {
                        val urlBuilder = Uri.parse(endpoint).buildUpon()
                        // Every parameter is appended even if its key repeats, so duplicates reach
                        // the url as is.
                        for ((key, value) in parameters) {
                            urlBuilder.appendQueryParameter(key, value)
                        }
                        dataManager.hitSuspendableApi(
                            urlBuilder.toString(),
                            ShortListResponse::class.java,
                            "Shortlist",
                            152
                        )
                    }

                    else -> null
                }
            } catch (e: Exception) {
                null
            }
        }
    }


    /**
     * Get new locality data from server
     *
     * @return object of locality data, or null if the request fails
     */
    @WorkerThread
    fun fetchLocalityShortlistDataFromServer(): ApiBaseResponse? {
        // Blocks the calling thread until the locality list arrives or fails.
        return runBlocking {
            try {
                dataManager.hitSuspendableApi(
                    ApiUrls.getShortlistLocationUrl(),
                    LocalityShortlists::class.java,
                    "Shortlist",
                    105
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Get new shortlist data from server
     *
     * @return object of response, or null if the request fails
     */
    @WorkerThread
    fun fetchShortlistDataFromServer(): ApiBaseResponse? {
        // Blocks the calling thread until the shortlist data arrives or fails.
        return runBlocking {
            try {
                dataManager.hitSuspendableApi(
                    ApiUrls.getShortlistInfoUrl(),
                    ShortListResponse::class.java,
                    "Shortlist",
                    105
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
