/*
 * Walks the phone app's launch chain in Robolectric: each started intent becomes a newly built
 * activity, for at most four screens. Each screen reached is recorded: its class, attached
 * fragments, visible texts and a PNG drawn from its decor view. The companion helpers are shared
 * with the other tests. storeRestUrl aims the app at a server, texts collects what a view tree
 * shows, and show prints and draws one screen.
 */
package com.valrilix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File

/**
 * Starts the phone app in its host, Robolectric, as the launcher does: the server stand-in runs on 127.0.0.1,
 * the app's own `Rest_URL` setting points at it, and the launcher intent starts the launcher activity.
 * Each screen reached is printed (activity, fragments, texts shown) and drawn to target/screens/.
 * Run: mvn -B test -Dtest=StartPhoneApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartPhoneApp {

    @Test
    fun start() {
        val server = StubServer()
        // start() gives the base URL that is then stored as the app's Rest_URL.
        val baseUrl = server.start()
        try {
            val app: Context = RuntimeEnvironment.getApplication()
            storeRestUrl(app, baseUrl)
            // The launcher intent comes from the manifest's launcher activity; the !! fails the
            // test if none is declared.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var intent: Intent? = launch
            var screens = 0
            // The walk stops when no screen was started (a null intent, or one with no component)
            // or after four screens, so a chain of redirects can't run forever.
            while (intent?.component != null && screens < 4) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                // The intent is cleared first, so a screen that starts nothing ends the walk.
                intent = null
                for (i in 0 until 100) {
                    shadowOf(Looper.getMainLooper()).idle()
                    intent = shadowOf(activity).nextStartedActivity
                    // A showing dialog also ends the wait, since a screen that waits on the user
                    // starts nothing by itself.
                    if (intent != null || ShadowDialog.getLatestDialog()?.isShowing == true) break
                    Thread.sleep(100)
                }
                screens++
                show(activity, screens)
                // Only a dialog that is still showing is printed. Its texts are read from its own
                // window, which is not inside the activity's decor view.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                    println("  dialog: " + texts(it.window!!.decorView).joinToString(" | "))
                }
            }
            println("server requests: " + server.requestLog)
        } finally {
            server.stop()
        }
    }

    companion object {
        /** The app reads its server's address from the stored `Rest_URL` setting. */
        fun storeRestUrl(app: Context, baseUrl: String) {
            // commit() writes at once, before any activity is built. The preferences file is named
            // after the package.
            app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putString("Rest_URL", baseUrl).commit()
        }

        fun texts(view: View): List<String> {
            // The walk is depth-first in child order. An invisible view hides its whole subtree, a
            // TextView (buttons and edit fields included) gives its text unless blank, and other
            // leaf views give nothing.
            if (view.visibility != View.VISIBLE) return emptyList()
            if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            return emptyList()
        }

        fun show(activity: Activity, index: Int) {
            val root = activity.window.decorView
            println("screen $index: ${activity.javaClass.name}")
            if (activity is FragmentActivity) {
                activity.supportFragmentManager.fragments.forEach { println("  fragment: ${it.javaClass.name}") }
            }
            println("  texts: " + texts(root).joinToString(" | "))
            // Before layout a view measures 0, so 480x800 is used instead to still get a bitmap to
            // draw into.
            val width = root.width.takeIf { it > 0 } ?: 480
            val height = root.height.takeIf { it > 0 } ?: 800
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory. Files are named
            // index-ActivityName.png, so a later run overwrites the same screens.
            val dir = File("target/screens").apply { mkdirs() }
            File(dir, "$index-${activity.javaClass.simpleName}.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }
}
