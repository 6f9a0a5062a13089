package com.valrilix.app.clickstreamsdk

import android.util.AttributeSet
import android.view.View
import kotlin.reflect.KProperty

/**
 * Property delegate that gives a custom view its tracking handler: built on first read from the
 * view's tracking attributes and kept for the view's lifetime. The handler reports page and
 * visibility changes to the view when the view listens for them.
 */
class CustomViewEventHandlerDelegate(private val view: View, private val attrs: AttributeSet?) {
    private var handler: TrackableView? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): TrackableView {
        return handler ?: TrackableView(
            view.context, view, attrs, view as? TrackableViewListener ?: IgnoringListener
        ).also { handler = it }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: TrackableView) {
        handler = value
    }

    private object IgnoringListener : TrackableViewListener {
        override fun onVisibilityChanged(visible: Boolean) {}
        override fun onPageStart() {}
        override fun onPageStop() {}
        override fun onPageResume() {}
        override fun onActivityDestroy() {}
        override fun onPageDestroy() {}
    }
}
