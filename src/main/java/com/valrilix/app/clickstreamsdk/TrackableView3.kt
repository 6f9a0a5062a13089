package com.valrilix.app.clickstreamsdk

import android.view.View

/**
 * A tracked compound view told the moments of its page's life (start, resume, pause, stop,
 * destroy) and of its own tracking (started, in or out of view, stopped). Every callback is
 * optional; the tracking handler is the view's own, else one kept for it.
 */
interface TrackableView3 {

    fun getCustomViewEventHandler(): TrackableView = TrackableCustomView.Handlers.forView(this as View)

    fun onActivityStart() {}

    fun onActivityResume() {}

    fun onActivityPause() {}

    fun onActivityStop() {}

    fun onActivityDestroy() {}

    fun onInViewChanged(isInView: Boolean) {}

    fun onViewVisibilityChanged(isInView: Boolean) {}

    fun onTrackingStarted() {}

    fun onTrackingResumed() {}

    fun onTrackingPaused() {}

    fun onTrackingStopped() {}
}
