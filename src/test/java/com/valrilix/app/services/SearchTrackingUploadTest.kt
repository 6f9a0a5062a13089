/*
 * Tests search tracking through scheduled work, and separately tests the single-event upload. The
 * first test opens the results screen with a built search request and waits for listings. It then
 * finds the request WorkManager queued under the unique name "JSB9_WORK", reads its input Data
 * from the work database and runs SearchAndJsb9UploadJobService directly with hand-built
 * WorkerParameters. Afterwards it waits until the tracking endpoint has a search and the local
 * search table is empty. The second test starts an HttpServer on a free port and posts one
 * SearchEvent through SearchAndJsb9UploadTaskService, capturing the request body.
 */
package com.valrilix.app.services

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valrilix.app.AppLogin
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.StartWatchApp
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.db.DBmanager
import com.valrilix.app.db.SearchAndJsb9TrackingdbHelper
import com.valrilix.app.model.SearchEvent
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.srp.listing.SRPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import com.sun.net.httpserver.HttpServer
import server.TrackingEndpoints
import java.io.Serializable
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

/** Search tracking: a search on the results screen is stored, and the upload it schedules sends it and clears it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTrackingUploadTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aSearchIsUploadedByTheScheduledWorkAndCleared() {
        AppLogin.server(app)
        StartWatchApp.idle(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), 100)
        val request = LocalityZoneHelper.buildSearchRequest(mapOf("city" to "1", "locality_array" to "102", "res_com" to "R", "preference" to "S"))
        val results = Robolectric.buildActivity(SRPActivity::class.java, Intent(app, SRPActivity::class.java)
            .putExtra("KEY_INTENT_REQUEST", request).putExtra("KEY_INTENT_RES_COM", "R").putExtra("KEY_INTENT_PREFERENCE", "S")
            .putExtra("page", "SRP").putExtra("checkNewSrp", true)).setup().get()
        // The results screen counts as loaded once any shown text contains "BHK".
        AppLogin.idleUntil { StartPhoneApp.texts(results.window.decorView).any { "BHK" in it } }

        // (the search form opens the results as SRPActivity.launchForResult does, its page "SRP")
        // the upload the search scheduled, run with its input as WorkManager runs it
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork("JSB9_WORK").get().single()
        val executor = Executors.newSingleThreadExecutor()
        // Room rejects queries on the main thread by default, so the spec is read on this
        // executor, which also serves as the worker's background executor below.
        val input = executor.submit<androidx.work.Data> {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(scheduled.id.toString())!!.input
        }.get()
        // The worker is given run attempt 1 and generation 0, and the two updater lambdas just
        // return new futures, because the worker is run here outside WorkManager's scheduler.
        val params = WorkerParameters(scheduled.id, input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        // get() blocks the test thread until the worker's future completes.
        SearchAndJsb9UploadJobService(app, params).startWork().get()
        // SERIAL_EXECUTOR runs tasks one at a time in order, so waiting on this empty task means
        // every task queued there before it has finished.
        FutureTask { }.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
        val db = DBmanager.getInstance().getHelper(DBmanager.SEARCH_AND_JSB9_DB) as SearchAndJsb9TrackingdbHelper
        // Both the server-side record and the emptied local table are awaited, since the upload
        // and the deletion complete separately.
        AppLogin.idleUntil { TrackingEndpoints.searches().isNotEmpty() && db.listOfMapOfCsSearchFromDB.isNullOrEmpty() }

        val search = TrackingEndpoints.searches().last()
        // search_data must arrive as a JSON primitive rather than as a nested object or array.
        assertTrue(search.toString(), search.get("search_data").isJsonPrimitive)
        assertEquals("SEARCH", search.getAsJsonObject("track_json").getAsJsonObject("action").get("event").asString)
        assertTrue(db.listOfMapOfCsSearchFromDB.isNullOrEmpty())
    }

    @Test
    fun aSingleSearchEventIsSentWithItsParams() {
        var body = ""
        // Port 0 lets the OS pick a free port; the handler stores the body and answers 200 with
        // the one-byte body "1".
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange -> body = exchange.requestBody.reader().readText()
                exchange.sendResponseHeaders(200, 1); exchange.responseBody.use { it.write('1'.code) } }
            start()
        }
        // The anonymous subclass adds Serializable so the event can travel in the Intent as a
        // serializable extra under "eventObject".
        val event = object : SearchEvent("http://127.0.0.1:${host.address.port}/tracksearch", """{"city":"1"}""", "search"), Serializable {}
        val service = Robolectric.buildService(SearchAndJsb9UploadTaskService::class.java).create().get()
        // onHandleIntent is called directly, so the upload runs synchronously on the test thread
        // and the body is set before the server stops.
        service.onHandleIntent(Intent().putExtra("db", false).putExtra("eventObject", event))
        host.stop(0)
        // The body is form-encoded, so it is split on "&"; one field must be paramjson carrying
        // the URL-encoded form of the event's {"city":"1"}.
        assertTrue(body, "paramjson=%7B%22city%22%3A%221%22%7D" in body.split("&"))
    }
}
