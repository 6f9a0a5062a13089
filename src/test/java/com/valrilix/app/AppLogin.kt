package com.valrilix.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.activity.SplashActivity
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.pd_revamp.PDActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Logs in through the app's own login screen, against the server stand-in of [server]: the user name, Continue,
 * the password, Login. For the tests of jobs behind a login.
 */
object AppLogin {

    /** The stand-in's user (StubData.USERS). */
    const val EMAIL = "kiran@example.com"
    const val PASSWORD = "Secret@123"

    /** Logs in with an email (or mobile) and password; returns the login screen, finishing once it worked. */
    fun logIn(email: String = EMAIL, password: String = PASSWORD, intent: Intent? = null): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.emailUsernameMobile).setText(email)
        login.findViewById<android.view.View>(R.id.continueButton).performClick()
        idle()
        login.findViewById<EditText>(R.id.passwordOrOtp).setText(password)
        login.findViewById<android.view.View>(R.id.buttonOTPPasswordLogin).performClick()
        idleUntil { login.isFinishing }
        return login
    }

    /** Runs the main looper (and lets the network answer) until [done], for at most ten seconds. */
    fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * The server stand-in of this JVM (surefire gives each test class its own): ApiUrls builds most of its URLs
     * once, from the first `Rest_URL` it reads, so the tests of a class share one server. Call it in each test
     * (the stored settings are new in each).
     */
    fun server(app: Context): StubServer {
        StartPhoneApp.storeRestUrl(app, SERVER.baseUrl)
        return SERVER
    }

    /** The app's start against [server]: the splash registers this device (its client id) and stores the config. */
    fun started(app: Context): StubServer =
        server(app).also { StartWatchApp.idle(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), 100) }

    private val SERVER: StubServer by lazy { StubServer().apply { start() } }

    /** As [idleUntil], letting the main looper's clock run on too (for delayed posts and scrolling). */
    fun runUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** Logs in, then home with its profile tab selected, once the tab's [row] shows. */
    fun homeOnProfileTab(row: Int): HomePageActivity {
        logIn()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        idle()
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_profile
        idleUntil { home.findViewById<View>(row)?.isShown == true }
        return home
    }

    /** Property [id]'s page, opened as a tapped search result opens it, and its first section a [T] draws (scrolled to). */
    inline fun <reified T : RecyclerView.ViewHolder> propertyPageSection(id: String): Pair<PDActivity, T> {
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(PDActivity::class.java, Intent(app, PDActivity::class.java).putExtra("Prop_Id", id)).setup().get()
        runUntil { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        val list = page.findViewById<RecyclerView>(R.id.rv_propDetail)
        return page to (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            runUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position) as? T
        }
    }

    /** Runs the work enqueued under [tag] as WorkManager runs it: its worker, with its input; the results. */
    fun runWork(app: Context, tag: String): List<ListenableWorker.Result> {
        val executor = Executors.newSingleThreadExecutor()
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        return WorkManager.getInstance(app).getWorkInfosByTag(tag).get().map { info ->
            val spec = executor.submit<WorkSpec> {
                WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!
            }.get()
            val params = WorkerParameters(info.id, spec.input, listOf(tag), WorkerParameters.RuntimeExtras(), 1, 0,
                executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                { _, _, _ -> done() }, { _, _, _ -> done() })
            WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, spec.workerClassName, params)!!
                .startWork().get()
        }
    }

    fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
}
