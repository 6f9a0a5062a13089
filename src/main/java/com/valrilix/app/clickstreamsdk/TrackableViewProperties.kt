package com.valrilix.app.clickstreamsdk

/** A view whose tracking settings live in its tracking handler. */
interface TrackableViewProperties {
    fun getCustomViewEventHandler(): CustomViewTrackingEventListner
}
