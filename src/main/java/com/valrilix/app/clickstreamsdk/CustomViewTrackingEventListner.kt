package com.valrilix.app.clickstreamsdk

/** The tracking handler of a custom view (its section, event kinds and custom data). */
typealias CustomViewTrackingEventListner = TrackableView
