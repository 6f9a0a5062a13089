package com.valrilix.app.clickstreamsdk

/**
 * The click listener that the tracking views install: runs the wrapped listener, then sends a
 * click tracking event with the view's custom data. Same class as NNClickListner.
 */
internal typealias ClickTrackingListener = NNClickListner
