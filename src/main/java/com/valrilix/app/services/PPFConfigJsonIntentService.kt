/*
 * Refreshes a cached form configuration JSON in the background. onHandleWork reads a stored
 * timestamp and fetches only when none is stored or the interval helper reports the remote-config
 * cache window has passed. The fetch runs synchronously through DataFetcher, and on success the
 * value and the fetch time are saved to preferences.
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
class  PPFConfigJsonIntentService : JobIntentService() {


    companion object{
        /**
         * JobIntentService expects the same job ID for every enqueue of one service class; 1009
         * keeps this service apart from the search-form service, which uses 1008.
         */
        fun enqueue(context: Context, intent: Intent){
            enqueueWork(context, PPFConfigJsonIntentService::class.java,1009,intent)
        }
    }

    override fun onHandleWork(intent: Intent) {

        // The expiry comes from remote config in hours; for example, 6 hours becomes 21,600,000
        // ms.
        val cacheMillis = TimeUnit.HOURS.toMillis(RemoteConfigManager.getCacheExpiryHours())
        val lastPpfConfigUpdateTime = AppUtils.helper.getLongPreference(applicationContext,"LAST_UPDATE_TIME_PPF_COFIG_JSON")
        if(lastPpfConfigUpdateTime==0L || AppUtils2.isIntervalElapsed(lastPpfConfigUpdateTime,System.currentTimeMillis(),cacheMillis)){
            val url = ApiUrls.getHomepageConfigsUrl("ppfFormConfig_V2")
            val builder = DataRequest.Builder2<SearchFormJsonConfig>(url,
                SearchFormJsonConfig::class.java, 184).setDataSourcePriority(3).setSequential(true)
            val dataResponse = DataFetcher.fetch(builder.build())
            // Any other response type is ignored silently, which leaves the timestamp unchanged so
            // the next run tries again.
            if (dataResponse is SearchFormJsonConfig) {
                if (dataResponse.volleyError == null) {
                    AppUtils.helper.putStringPref("PPF_FORM_UI_JSON", dataResponse.value)
                    AppUtils.helper.saveLongPref(applicationContext, "LAST_UPDATE_TIME_PPF_COFIG_JSON", System.currentTimeMillis())
                } else {
                    AppUtils.helper.logException(IllegalStateException("ppf form json API error: " + dataResponse.volleyError!!.message))
                }
            }
        }
    }
}
