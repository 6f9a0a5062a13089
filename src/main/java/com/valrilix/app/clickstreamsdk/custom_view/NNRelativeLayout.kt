/*
 * Wraps a RelativeLayout so it takes part in clickstream tracking. Identifier, event type,
 * top-most flag and custom data calls go to the TrackableCustomView default implementations, and
 * click listeners are wrapped in ClickTrackingListener. Order of construction matters: the base
 * constructor runs first, then the event-handler delegate is built from this view and its
 * attributes and registers a scroll observer, and only then is trackingReady set to true.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks
import com.valrilix.app.clickstreamsdk.helper.EventType

class NNRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), ViewTrackingCallbacks, TrackableCustomView {


    /**
     * Each override here and below forwards explicitly to the TrackableCustomView default
     * implementation through super<TrackableCustomView>.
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
    /**
     * The handler's customData is passed to the wrapper as read at this call, not at click time.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // The base RelativeLayout constructor can call this, for example for an android:onClick
        // attribute, before the delegate below exists; the flag is still false then, so the
        // listener is set unwrapped instead of touching the uninitialised delegate.
        if (!trackingReady) {
            super.setOnClickListener(listener)
            return
        }
        super.setOnClickListener(ClickTrackingListener(listener, mCustomViewEventHandler.customData))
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
     * Built from this view and its attributes; property initialisers run only after the superclass
     * constructor returns, so this is not available while RelativeLayout is being constructed.
     */
    private var mCustomViewEventHandler: CustomViewTrackingEventListner by CustomViewEventHandlerDelegate(this, attrs)

    /**
     * Stays false through the base constructor and until init finishes, which is what
     * setOnClickListener checks before wrapping.
     */
    private var trackingReady = false

    init {
        // The scroll observer is registered before trackingReady becomes true, so any listener set
        // before this point bypasses tracking.
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    override fun onInViewChanged(isInView:Boolean) {

        // Only logs the new visibility together with the view's tag.
        Log.d("TAG", "is in view interface : "+isInView+" ; "+tag)
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }


}
