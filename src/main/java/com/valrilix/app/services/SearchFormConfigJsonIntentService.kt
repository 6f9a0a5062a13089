/*
 * Keeps the search form configuration JSON fresh in preferences. onHandleWork stays off the
 * network unless the stored timestamp is 0 or the interval helper reports that the remote-config
 * expiry has passed. It then fetches synchronously, and on success it saves the JSON and the
 * current time together. enqueue schedules the work under job ID 1008.
 */
package com.valrilix.app.services

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.JobIntentService
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.model.SearchFormJsonConfig
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class SearchFormConfigJsonIntentService : JobIntentService() {

    companion object{
        fun enqueue(context: Context, intent: Intent){
            enqueueWork(context, SearchFormConfigJsonIntentService::class.java,1008,intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val cacheMillis = TimeUnit.HOURS.toMillis(RemoteConfigManager.getCacheExpiryHours())
        val lastSearchConfigUpdateTime=AppUtils.helper.getLongPreference(applicationContext,
            "LAST_UPDATE_TIME_SEARCH_FORM_UI_JSON")
        // A timestamp of 0 means nothing has been saved yet; otherwise, with a 24-hour expiry, the
        // stored time and 86,400,000 ms are passed to the helper to decide.
        if(lastSearchConfigUpdateTime==0L || AppUtils2.isIntervalElapsed(lastSearchConfigUpdateTime,System.currentTimeMillis(),cacheMillis)){
            val searchConfigUrl = ApiUrls.getHomepageConfigsUrl("searchConfig_V3")
            val builder = DataRequest.Builder2<SearchFormJsonConfig>(
                searchConfigUrl,
                SearchFormJsonConfig::class.java,
                181
            ).setSequential(true)
            val dataResponse = DataFetcher.fetch(builder.build())
            if (dataResponse is SearchFormJsonConfig) {
                // The timestamp is written only after the JSON, so an error response leaves the
                // old time in place and the next run retries.
                if (dataResponse.volleyError == null) {
                    AppUtils.helper.putStringPref("SEARCH_FORM_UI_JSON", dataResponse.value)
                    AppUtils.helper.saveLongPref(
                        applicationContext,
                        "LAST_UPDATE_TIME_SEARCH_FORM_UI_JSON",
                        System.currentTimeMillis()
                    )
                } else {
                    // The error branch only logs and stores nothing, so any previously cached JSON
                    // stays in use.
                    AppUtils.helper.logException(IllegalStateException("Search form json API error: " + dataResponse.volleyError!!.message))
                }
            }
        }
    }
}
