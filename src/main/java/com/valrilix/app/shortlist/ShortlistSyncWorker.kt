/*
 * Runs a shortlist sync with the server as a WorkManager coroutine job. It reads a force flag from
 * its input data, builds a data source through ShortlistDataSourceFactory, and calls syncShortlist
 * with a status code chosen by that flag.
 */
package com.valrilix.app.shortlist

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import com.valrilix.app.shortlist.mvvm.ShortlistDataSourceFactory
import com.valrilix.app.shortlist.mvvm.ShortlistSyncer

@StabilityInferred(parameters = 0)
class ShortlistSyncWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // If the work has already been stopped, it reports success without syncing, so the request
        // is not marked as failed.
        if (isStopped) {
            return Result.success()
        }
        return try {
            // A missing key defaults to false, which selects codeZero.
            val syncForcefully = inputData.getBoolean("SHORTLIST_SERVER_SYNC_FORCEFULLY", false)
            val dataSource = ShortlistDataSourceFactory(applicationContext).createDataSource(1)
            dataSource.syncShortlist(
                if (syncForcefully) ShortlistSyncer.statusCodes.codeOne else ShortlistSyncer.statusCodes.codeZero,
                null, "ShortlistSyncWorker")
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {

        private val syncConstraints: Constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true).build()
    }
}
