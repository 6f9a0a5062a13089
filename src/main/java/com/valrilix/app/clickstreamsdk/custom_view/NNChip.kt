/*
 * Chip that reports taps through its touch handling rather than through a click-listener wrapper.
 * After the Chip itself handles a touch, a finished tap builds a ChipTouchTracker from this chip
 * and the event handler's custom data. The handler comes from a delegate built from this view and
 * its attributes, and it registers for scroll observation at construction.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.chip.Chip
import com.valrilix.app.clickstreamsdk.ChipTouchTracker
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableViewProperties
import com.valrilix.app.clickstreamsdk.ViewLifecycleListener
import com.valrilix.app.utils.AppLog

class NNChip(context: Context, val attrs: AttributeSet) : Chip(context, attrs), ViewLifecycleListener, TrackableViewProperties, TrackableCustomView {
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler by eventHandlerDelegate

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val gestureWorked = super.onTouchEvent(event)
        // Only an ACTION_UP that super consumed counts, so moves, cancels and unhandled touches
        // are not tracked; the result is returned unchanged so Chip behaviour is kept.
        if(gestureWorked && event.action == MotionEvent.ACTION_UP){
            AppLog.logDebug("Chipppp","dfdd")
            ChipTouchTracker(this,mCustomViewEventHandler.getCustomData())
        }
        return gestureWorked
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }


    override fun onViewFocusChanged(hasFocus: Boolean) {

    }


    override fun onActivityDestroy() {
    }

    override fun onViewAttached() {
    }

    override fun onViewDetached() {
    }

    override fun onViewRecycled() {
    }

    override fun onViewUpdated() {
    }


}
