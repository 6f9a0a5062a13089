package com.valrilix.app.shortlist.mvvm

import android.content.Context

internal class ShortlistDataSourceFactory(
    private val context: Context
) {
    /**
     *   Provides shortlist manager according to api version
     *   @param apiMode    api mode to decide which manager to use; 2 selects the revamp manager
     */
    fun createDataSource(apiMode: Int): ShortlistSyncer {
        // Any apiMode other than 2, including unknown values, selects the older sync manager.
        return if (apiMode == 2) ShortlistSyncManagerImplRevamp(context) else ShortlistSyncManagerImpl(context)
    }

    companion object {
        /**
         * A shared constant for users of the factory; createDataSource does not read it.
         */
        const val CACHE_SIZE: Int = 8
    }
}
