package com.valrilix.app.clickstreamsdk

/** A tracked custom view with a tracking handler, told the moments of its tracking life. */
interface ViewTrackingLifecycle {
    val customViewEventHandler: TrackableView

    fun onAttachTracking()
    fun onDetachTracking()
    fun onResumeTracking()
    fun onVisibilityChanged(isInView: Boolean)
    fun onRecycleTracking()
    fun onActivityDestroy()
}
