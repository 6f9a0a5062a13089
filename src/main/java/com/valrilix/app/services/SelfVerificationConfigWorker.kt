/*
 * Fetches the self-verification config as a Hilt-injected WorkManager coroutine job, using
 * ApiManager's suspend call. The typed response is serialised back to JSON with Gson and stored in
 * preferences together with the fetch time. enqueue2 queues a one-time run that waits for a
 * connected network, and doWork turns any thrown error into a logged failure result.
 */
package com.valrilix.app.services

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.model.SVConfig
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
@HiltWorker
class SelfVerificationConfigWorker @AssistedInject constructor(@Assisted private val appContext: Context, @Assisted parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters) {
    private val dataManager = ApiManager
    private val gson = Gson()
    override suspend fun doWork(): Result {
        // Everything thrown by saveConfig, including the require check, lands in the catch below,
        // so no exception escapes doWork.
        try {
            val cacheMillis = TimeUnit.HOURS.toMillis(24L)
            val lastSvConfigUpdateTime = AppUtils.helper.getLongPreference(appContext,
                "LAST_UPDATE_TIME_SV_CONFIG_JSON"
            )
            // The interval check result is not used; the config is refreshed on every run
            AppUtils2.isIntervalElapsed(lastSvConfigUpdateTime,
                System.currentTimeMillis(),cacheMillis)
            saveConfig()
            return Result.success()
        } catch (e: Throwable) {
            AppUtils.helper.logException(IllegalStateException("SV Config API error: " + e.message))
            // Returning failure means WorkManager does not retry this request; another enqueue2
            // call is needed to try again.
            return Result.failure()
        }
    }

    private suspend fun saveConfig() {
        val url = ApiUrls.getStaticAttributesByIdsUrl("SELF_VERIFICATION_MISC_CONFIG")
        val resp = dataManager.hitSuspendableApi(
            url,
            SVConfig::class.java,
            "SV_API",
            2021,
            null,
            false,
            3
        )
        // A response of any other type throws IllegalArgumentException before anything is stored,
        // so the cached JSON and timestamp stay as they were.
        require(resp is SVConfig)
        val svConfig = gson.toJson(resp, SVConfig::class.java)
        AppUtils.helper.putStringPref("SV_UI_JSON", svConfig)
        AppUtils.helper.saveLongPref(
            appContext,
            "LAST_UPDATE_TIME_SV_CONFIG_JSON",
            System.currentTimeMillis()
        )
    }

    companion object {
        /**
         * Each call enqueues a separate, non-unique request, so repeated calls can queue several
         * runs.
         */
        fun enqueue2(context: Context) {
            val builder = OneTimeWorkRequest.Builder(SelfVerificationConfigWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            val workRequest = builder.build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
