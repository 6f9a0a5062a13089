/*
 * Holds process-wide sync flags in a companion object.
 */
package com.valrilix.app.shortlist.mvvm

internal class ShortlistSyncState {

    companion object {

        private const val MAX_RETRIES: Int = 12

        private const val BATCH_SIZE: Int = 8

        @JvmField
        var syncing: Boolean = false

        private var syncingFlag = false
        var isSyncing: Boolean
            get() = syncingFlag
            /**
             * Renamed because the default JVM setter for isSyncing would be setSyncing, clashing
             * with the function below.
             */
            @JvmName("setIsSyncing") set(value) { syncingFlag = value }

        fun setSyncing(syncing: Boolean) {
            syncingFlag = syncing
        }

    }
}
