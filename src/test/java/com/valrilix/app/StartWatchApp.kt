package com.valrilix.app

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.wearable.MessageApi
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.home.HomeScreenActivity
import com.valrilix.wear.client.WearableMessenger
import com.valrilix.wearable.sync.BaseSyncDataLayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import server.StubServer
import wear.DevicePair

/**
 * Starts the watch app in its host, Robolectric, with the watch's Application, paired with the phone app in the same
 * process: the Wear data layer stand-in (`stubs/wear/DevicePair`) carries the watch's messages to the phone's
 * listener service, which answers from the server stand-in. The watch's launcher screen is printed (activity,
 * fragments, texts shown) and drawn to target/screens/, with the messages carried and the server's requests.
 * Run: mvn -B test -Dtest=StartWatchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppController::class)
class StartWatchApp {

    @Test
    fun start() {
        val server = StubServer()
        val app: Context = RuntimeEnvironment.getApplication()
        StartPhoneApp.storeRestUrl(app, server.start())
        val pair = pairWithPhone(app)
        try {
            val home = Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get()
            idle(home)
            StartPhoneApp.show(home, 1)
            println("data layer: " + pair.messages())
            println("server requests: " + server.requestLog)
        } finally {
            unpair()
            server.stop()
        }
    }

    companion object {
        /**
         * The phone app beside the watch, as a paired phone runs it: its Application, and the listener service its
         * manifest declares for the watch's messages, each message carried to it by the pair.
         */
        fun pairWithPhone(app: Context): DevicePair {
            val pair = DevicePair()
            BaseSyncDataLayer.pairWith(pair.phone())
            WearableMessenger.pairWith(pair.watch())
            val phoneApp = ValriLix()
            ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, phoneApp, "attach",
                ClassParameter.from(Context::class.java, (app as Application).baseContext))
            phoneApp.onCreate()
            val message = Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://phone/path"))
            val declared = app.packageManager.queryIntentServices(message.setPackage(app.packageName), 0).single()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(declared.serviceInfo.name) as Class<Service>
            pair.watch().addListener(Robolectric.buildService(type).create().get() as MessageApi.MessageListener)
            return pair
        }

        fun unpair() {
            BaseSyncDataLayer.pairWith(null)
            WearableMessenger.pairWith(null)
        }

        /** Runs the main looper (the data layer's deliveries, the server's answers) until [activity] starts a screen. */
        fun idle(activity: Activity, rounds: Int = 30): Intent? {
            repeat(rounds) {
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(100)
            }
            return null
        }

        /** Taps the visible view showing [text] (or its clickable parent) and starts the screen it opens, printed. */
        fun <T : Activity> tap(activity: Activity, text: String, screen: Int): Activity {
            var view: View = find(activity.window.decorView, text) ?: error("no \"$text\" on ${activity.javaClass.name}")
            while (!view.isClickable) view = view.parent as View
            view.performClick()
            val next = idle(activity) ?: error("\"$text\" opened nothing")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<T>
            return Robolectric.buildActivity(type, next).setup().get().also {
                idle(it)
                StartPhoneApp.show(it, screen)
            }
        }

        fun find(view: View, text: String): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text?.toString() == text) return view
            if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it), text)?.let { v -> return v } }
            return null
        }
    }
}
