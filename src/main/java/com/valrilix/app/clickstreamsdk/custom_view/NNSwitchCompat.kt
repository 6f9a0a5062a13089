/*
 * Wraps a SwitchCompat so it takes part in clickstream tracking. TrackableCustomView members
 * forward to that interface's default implementations, and an event handler built from this view
 * and its attributes registers a scroll observer during construction. Click listeners are not
 * wrapped here; instead onTouchEvent hands each consumed touch-down to ChipTouchTracker together
 * with the handler's custom data.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import com.valrilix.app.clickstreamsdk.ChipTouchTracker
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.utils.AppLog

class NNSwitchCompat(context: Context, val attrs: AttributeSet) : SwitchCompat(context, attrs), ViewTrackingCallbacks, TrackableCustomView {


    /**
     * Each override here and below forwards explicitly to the TrackableCustomView default
     * implementation.
     */
    override fun isTrackingEnabled(): Boolean {
        return super<TrackableCustomView>.isTrackingEnabled()
    }
    override fun setIdentifier(identifier: PageSection) {
        super<TrackableCustomView>.setIdentifier(identifier)
    }
    override fun setIdentifierWithoutObserver(identifier: PageSection) {
        super<TrackableCustomView>.setIdentifierWithoutObserver(identifier)
    }
    override fun getIdentifier(): PageSection {
        return super<TrackableCustomView>.getIdentifier()
    }
    override fun setEventType(eventType: EventType) {
        super<TrackableCustomView>.setEventType(eventType)
    }

    override fun getEventType(): EventType {
        return super<TrackableCustomView>.getEventType()
    }
    override fun setTopMost(topMost: Boolean) {
        super<TrackableCustomView>.setTopMost(topMost)
    }
    override fun setCustomData(map: Map<String, Any>) {
        super<TrackableCustomView>.setCustomData(map)
    }

    override fun getCustomData(): Map<String, Any> {
        return super<TrackableCustomView>.getCustomData()
    }

    override fun onTrackingAttached() {

    }

    override fun onTrackingResumed() {

    }

    override fun onTrackingPaused() {

    }

    override fun onTrackingDetached() {
    }

    override fun onActivityDestroy() {
    }

    /**
     * Initialised after the SwitchCompat constructor returns; there is no readiness flag here
     * because setOnClickListener is not overridden.
     */
    private var mCustomViewEventHandler: CustomViewTrackingEventListner by CustomViewEventHandlerDelegate(this, attrs)

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun onInViewChanged(isInView:Boolean) {

    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    /**
     * The switch handles the touch first, and tracking happens only when it consumed the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        val out = super.onTouchEvent(event)

        // Compares the raw action with ACTION_DOWN, so each gesture is tracked at most once, at
        // its first touch, whether or not it ends up toggling the switch.
        if(out && event.action == MotionEvent.ACTION_DOWN) {
            AppLog.logDebug("Chipppp","dfdd")
            // The tracker is constructed with this view and the handler's customData, and the
            // instance is not kept.
            ChipTouchTracker(this, mCustomViewEventHandler.customData)
        }

        // Returns the base result unchanged, so tracking never alters how the touch is handled.
        return out
    }

}
