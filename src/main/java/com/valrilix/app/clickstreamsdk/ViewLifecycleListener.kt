package com.valrilix.app.clickstreamsdk

/** The life of a tracked view: focus, attach, detach, recycle, update, and its activity's end. */
interface ViewLifecycleListener {
    fun onViewFocusChanged(hasFocus: Boolean)
    fun onActivityDestroy()
    fun onViewAttached()
    fun onViewDetached()
    fun onViewRecycled()
    fun onViewUpdated()
}
