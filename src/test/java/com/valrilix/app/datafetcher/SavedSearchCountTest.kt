/*
 * Runs the saved-search count sync end to end and checks its result on the home screen. A
 * logged-in user's search is stored, Wi-Fi and GPS are switched on in the shadows, and
 * GCMTaskService.doWork runs on its own thread while AppLogin.runUntil drives the test thread
 * until the run finishes. The server's request log must then hold exactly one criteria/count
 * request. After that, HomePageActivity is built, moved to the recent activity tab and polled
 * until the saved search's card shows a property count.
 */
package com.valrilix.app.datafetcher

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.work.Data
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.datafetcher.services.GCMTaskService
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.model.SearchParamsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The background sync asks the server how many properties each saved search matches now (criteria/count) and
 * the searches page of home's recent activity tab shows that count on the search's card.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchCountTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theSyncCountsASavedSearchAndTheSearchesPageShowsTheCount() {
        val server = AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        val twoBhkInNorthfield = SearchParamsModel().apply {
            cityIds = arrayListOf("1")
            resCom = "R"
            preference = "S"
            bhk = arrayListOf("2")
        }
        // The query string and the model give the same city and bedroom values, so both forms of
        // the stored search describe one search.
        ActivityLogSavedSearchesDBHelper(app).saveSearch("&city=1&bedroom_num=2", "prop", twoBhkInNorthfield, null, null)

        // The sync runs on Wi-Fi with location on, as WorkManager starts it (ApiCacheUtils.scheduleCacheUpdate).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The Wi-Fi capabilities are attached to the active network, so a check of the current
        // network's transport sees Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val input = Data.Builder().putString("REQUIRED_TAG", "TASK_TAG_WIFI_AND_CHARGING").build()
        val background = Executors.newSingleThreadExecutor()
        val worker = GCMTaskService(app, WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, background, WorkManagerTaskExecutor(background), WorkerFactory.getDefaultWorkerFactory(),
            object : ProgressUpdater { override fun updateProgress(c: Context, id: UUID, d: Data) = TODO() },
            object : ForegroundUpdater { override fun setForegroundAsync(c: Context, id: UUID, f: ForegroundInfo) = TODO() }))
        // doWork runs on a separate thread, which leaves the test thread free for
        // AppLogin.runUntil to poll until the future is done.
        val run = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { worker.doWork() }
        AppLogin.runUntil { run.isDone }
        assertEquals(ListenableWorker.Result.success(), run.get())

        // Filtering on "criteria" and comparing with a one-item list requires exactly one such
        // request, and it must be a POST.
        assertEquals(listOf("POST /api-aggregator/criteria/count"), server.requestLog.filter { "criteria" in it })

        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Setting selectedItemId selects the recent activity item the way a tap would, firing the
        // item's listener.
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_recent_activity
        // The lambda gives an empty list while the searches list is not yet in the layout, so the
        // wait can poll it without failing.
        val searches = { home.findViewById<View?>(R.id.lv_recentsearches)?.let { StartPhoneApp.texts(it) } ?: emptyList() }
        // Either the singular or the plural label ends the wait.
        AppLogin.runUntil { "Properties" in searches() || "Property" in searches() }
        val card = searches()
        // The card must show a 2 and the plural label; if it does not, the failure message lists
        // every text on the card.
        assertTrue(card.toString(), card.containsAll(listOf("2", "Properties")))
    }
}
