package com.valrilix.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.view.XidActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The screens a test opens, closed again by [closeAll] (the pages leave the app-wide event bus when they go). */
class Pages {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    fun closeAll() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    /** Opens the screen of [type] that [start] starts from a blank caller, with the intent it starts it with. */
    fun <T : Activity> openStarted(type: Class<T>, start: (Activity) -> Unit): T {
        val caller = open(Activity::class.java, null)
        start(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }

    /** Opens project [id]'s page through the app's helper, as a tapped result does, and runs it until [ready]. */
    fun openProject(id: String, ready: (XidActivity) -> Boolean): XidActivity {
        val page = openStarted(XidActivity::class.java) { AppUtils.openXidScreen(XidInitParams(it, id, "R", "SRP", null)) }
        AppLogin.runUntil { ready(page) }
        return page
    }

    companion object {
        /** The shown view under [view] whose text is [text]. */
        fun findText(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
            else -> null
        }

        /** Whether [view] shows, with a size, wholly within its window's screen. */
        fun onScreen(view: View): Boolean {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            return view.isShown && view.height > 0 && at[1] >= 0 && at[1] + view.height <= view.rootView.height
        }

        /** Clicks [view], or its nearest clickable parent, as a finger on it does. */
        fun tap(view: View) {
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
        }
    }
}
