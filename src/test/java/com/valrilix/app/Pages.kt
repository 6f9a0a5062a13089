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

    /** Opens project [id]'s page through the app's helper, as a tapped result does, and runs it until [ready]. */
    fun openProject(id: String, ready: (XidActivity) -> Boolean): XidActivity {
        val results = open(Activity::class.java, null)
        AppUtils.openXidScreen(XidInitParams(results, id, "R", "SRP", null))
        val intent = shadowOf(results).nextStartedActivity
        assertEquals(XidActivity::class.java.name, intent.component?.className)
        val page = open(XidActivity::class.java, intent)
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

        /** Clicks [view], or its nearest clickable parent, as a finger on it does. */
        fun tap(view: View) {
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
        }
    }
}
