package com.valrilix.app.suggestion.repository.db

import androidx.annotation.WorkerThread
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.suggestion.model.SuggestionUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object RecentSearchLocationDaoManager {
    private val daoLazy : Lazy<RecentSuggestionDao> = lazy {
        AppRoomDatabase.getDatabase(ValriLix.getInstance()).getSuggestionDao()
    }

    private var searchJob: Job? = null

    suspend fun fetchRecentSearchedLocation(query: String, onSearchCallback: (SuggestionUiModel) -> Unit) {
        // Each fetch replaces the stored job, so cancelFetch only cancels the most recent fetch;
        // earlier ones keep running.
        searchJob = SupervisorJob()
        withContext(Dispatchers.IO + searchJob!!) {
            // The callback runs on the IO dispatcher, not the caller's thread, so UI work inside
            // it needs its own switch to the main thread.
            val result = SuggestionMapper.toUiModel(getDao().getSuggestions(query))
            onSearchCallback(result)
        }
    }

    fun cancelFetch() {
        searchJob?.cancel()
    }

    @WorkerThread
    suspend fun insertRecentSearchedLocation(locationEntity: List<RecentSearchLocationEntity>) {
        withContext(Dispatchers.IO) {
            // Trimming to a limit is left to the DAO's insertWithLimit; this method only moves the
            // call off the caller's thread.
            // The DAO is a Java interface, so its suspending insert is called with this
            // coroutine's continuation; 10 is the DAO's default limit.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                getDao().insertWithLimit(locationEntity, 10, continuation)
            }
        }
    }

    /**
     * Method to get the DAO
     */
    private fun getDao() = daoLazy.value
}
