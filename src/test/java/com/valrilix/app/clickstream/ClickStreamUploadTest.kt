/*
 * Checks the click-stream upload path end to end. Events reach the database either through
 * CsTrackingUtils.sendEvent or directly through ClickStreamDbHelper.insertEvent, and uploadStored
 * then runs CsTrackingJobService once with hand-built WorkerParameters. The requests the server
 * received are read back through TrackingEndpoints, and the database is then checked for unsent
 * and failed rows. AppLogin.server is set up before any event is sent, and the events are stored
 * before the upload runs.
 */
package com.valrilix.app.clickstream

import android.content.Context
import android.os.AsyncTask
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valrilix.app.AppLogin
import com.valrilix.app.clickstream.db.ClickStreamDbHelper
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstream.service.CsTrackingJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.TrackingEndpoints
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

/** The click-stream worker: events the screens track are stored, uploaded in a batch to the stand-in, and marked. */
@RunWith(RobolectricTestRunner::class)
class ClickStreamUploadTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Each click carries its own section name, which sections() reads back to pick it out among
     * the received events.
     */
    private fun click(section: String) =
        TrackingModel2(CsAction.ActionBuilder("HP", "CLICK").withSection(section).build())

    /** Runs the upload worker on the stored events, as WorkManager does when its batch is due. */
    private fun uploadStored() {
        val executor = Executors.newSingleThreadExecutor()
        val input = Data.Builder().putString("CS_UPLOAD_TASK_SERVICE_INTENT_DB_KEY", "true").build()
        // The two trailing lambdas answer progress and foreground updates with futures that are
        // never completed.
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        // startWork().get() blocks the test thread until the worker's future completes.
        CsTrackingJobService(app, params).startWork().get()
    }

    /**
     * A received body without an action or a section maps to null, so such entries never match a
     * section name.
     */
    private fun sections() = TrackingEndpoints.received(false).map { it.getAsJsonObject("action")?.get("section")?.asString }

    @Test
    fun trackedEventsAreUploadedAndMarkedSynced() {
        AppLogin.server(app)
        val db = ClickStreamDbHelper(app)
        CsTrackingUtils.sendEvent(click("UPLOAD_1"), "ClickStreamUploadTest")
        CsTrackingUtils.sendEvent(click("UPLOAD_2"), "ClickStreamUploadTest")
        // the events are stored on the app's serial background executor: wait for it
        FutureTask { }.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
        uploadStored()
        // getUnsentEvents returns null when no row of that type is left unsent, which the test
        // takes as the synced state.
        AppLogin.idleUntil { sections().containsAll(listOf("UPLOAD_1", "UPLOAD_2")) && db.getUnsentEvents("CLICK_STREAM") == null }

        assertEquals(sections().toString(), true, sections().containsAll(listOf("UPLOAD_1", "UPLOAD_2")))
        assertNull(db.getUnsentEvents("CLICK_STREAM"))
        assertEquals(0, db.countFailedEvents())
    }

    @Test
    fun anEventTheServerRefusesCountsAFailureAndStays() {
        AppLogin.server(app)
        val db = ClickStreamDbHelper(app)
        // a stored row without its action: the server answers "0" for it
        db.insertEvent(TrackingModel2(null as CsAction?), null, "CLICK_STREAM")
        db.insertEvent(click("NEXT_TO_REFUSED"), null, "CLICK_STREAM")
        uploadStored()
        // Exactly one failure is expected, since only the row without an action is refused.
        AppLogin.idleUntil { db.countFailedEvents() == 1 }

        assertEquals(1, db.countFailedEvents())
        assertEquals(true, sections().contains("NEXT_TO_REFUSED"))
        // The refused row is counted as failed yet is not returned as unsent, while its neighbour
        // in the same batch still reached the server.
        assertNull(db.getUnsentEvents("CLICK_STREAM"))
    }
}
