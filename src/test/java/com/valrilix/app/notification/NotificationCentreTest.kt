/*
 * Tests the Compose notification list through its semantics tree rather than through views.
 * openCentre stores a client id in the V_ID preferences and launches the list with referrer HOME.
 * waitFor repeatedly idles the main looper, forces measure and layout on every Compose root, and
 * searches the semantics nodes until a matcher returns non-null. tap climbs from a node to the
 * nearest ancestor that carries a click action. The first test follows a row tap through the
 * landing activity to the property page and then checks the read-status POST. The second test
 * flips the first settings switch and checks that the subscription POST carries the client id.
 */
package com.valrilix.app.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.valrilix.app.AppLogin
import com.valrilix.app.activity.NotificationLandingActivity
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.notification.notificationcenter.NotificationListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The notification centre (the home page's bell) lists the client's notifications, and a tap opens one; its settings save a subscription change. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {

    /**
     * A getter, so each read returns the current test's application.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun centreListsNotificationsAndTapOpensTheProperty() {
        // The server is kept so its requestLog can be searched for the requests the screen sends.
        val server = AppLogin.server(app)
        // Each test uses its own client id; the second test looks for its id as visitorId in the
        // saved request.
        val centre = openCentre("VIS-centre")
        // The row is matched by its exact joined text. If it never appears, waitFor throws with
        // every text it found.
        val row = waitFor(centre) { nodes -> nodes.firstOrNull { text(it) == "New 2 BHK in Lakeside" } }
        assertTrue(texts(centre).containsAll(listOf("Notifications", "Lakeside Greens has new units", "3 BHK homes now open for booking")))

        // The tap goes through the row's card, as a finger would
        tap(row)
        // nextStartedActivity pops the intent that the tap started. The landing activity is then
        // built from that same intent, so its extras decide where it goes next.
        val landing = shadowOf(centre).nextStartedActivity
        assertEquals(NotificationLandingActivity::class.java.name, landing.component?.className)
        assertEquals("PD", landing.getStringExtra("KEY_NEW_NOTIFICATION_TYPE"))

        // The landing page is built with the captured intent, and the activity it starts in turn
        // is popped the same way.
        val page = Robolectric.buildActivity(NotificationLandingActivity::class.java, landing).setup().get()
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(PropertyDetailActivity::class.java.name, detail.component?.className)
        assertEquals(arrayListOf("P1009"), detail.getStringArrayListExtra("mPostingData"))
        // Opening it reports it read, to the URL the list gave
        AppLogin.idleUntil { server.requestLog.any { it.startsWith("POST /api-aggregator/notificationStatus/N1") } }
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("POST /api-aggregator/notificationStatus/N1") })
    }

    @Test
    fun settingsSaveASubscriptionTurnedOff() {
        val server = AppLogin.server(app)
        val centre = openCentre("VIS-settings")
        // Settings is matched by its content description list, not by its Text property.
        tap(waitFor(centre) { nodes -> nodes.firstOrNull { "Settings" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } } })
        // ifEmpty { null } turns an empty match into null, so waitFor keeps polling until at least
        // one toggleable node exists.
        val switches = waitFor(centre) { nodes -> nodes.filter { it.config.contains(SemanticsProperties.ToggleableState) }.ifEmpty { null } }
        tap(switches.first())

        // A request counts as saved only if it has the endpoint prefix with a query string and
        // also names the client id that openCentre stored.
        val saved = { request: String -> request.startsWith("POST /api-aggregator/userprofile/setSubscriptionMeta?") && "visitorId=VIS-settings" in request }
        AppLogin.idleUntil { server.requestLog.any(saved) }
        assertTrue(server.requestLog.toString(), server.requestLog.any(saved))
    }

    /** The centre as the home page's bell opens it, for the client [clientId] that the registration at the start stores. */
    private fun openCentre(clientId: String): NotificationListActivity {
        // commit() writes synchronously, so the id is in the preferences before the activity is
        // built.
        app.getSharedPreferences("V_ID", Context.MODE_PRIVATE).edit().putString("CLIENT_ID", clientId).commit()
        return Robolectric.buildActivity(NotificationListActivity::class.java,
            Intent(app, NotificationListActivity::class.java).putExtra("referrer", "HOME")).setup().get()
    }

    /**
     * The walk starts at the node itself and follows parents until generateSequence reaches null.
     * first throws if no node on that path has OnClick, and action!! throws if the action carries
     * no lambda.
     */
    private fun tap(node: SemanticsNode) =
        generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()

    @OptIn(ExperimentalComposeUiApi::class)
    private fun <T> waitFor(activity: Activity, find: (List<SemanticsNode>) -> T?): T {
        // At most 200 rounds, each idling 20 ms of looper time and sleeping 20 ms of real time.
        // That makes about 4,000 ms of each (200 × 20) before the AssertionError is thrown.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Robolectric draws no frames, and a frame is where Compose measures what changed
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            find(nodes(activity))?.let { return it }
            // idleFor only moves the looper's clock, while the real sleep gives other threads time
            // to deliver results.
            Thread.sleep(20)
        }
        throw AssertionError("not shown: " + texts(activity))
    }

    /**
     * Passing false reads the unmerged tree, so a text node stays separate from its clickable
     * card. That separation is why tap walks up through parents.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> =
        roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }

    /**
     * Searches descendants depth-first for Compose host views. Once a RootForTest is found, its
     * own children are not searched.
     */
    private fun roots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Joins every annotated string in the Text property. A node with no text yields null, so texts
     * drops it.
     */
    private fun text(node: SemanticsNode): String? =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString("") { it.text }.ifEmpty { null }

    private fun texts(activity: Activity) = nodes(activity).mapNotNull { text(it) }
}
