/*
 * Wraps an AppCompatTextView for clickstream tracking. TrackableCustomView members forward to that
 * interface's default implementations, and each click listener set after construction is wrapped
 * in ClickTrackingListener with the handler's custom data. The handler is a delegated property
 * built from this view and its attributes. It is created and registers a scroll observer only
 * after the base constructor, and trackingReady flips to true only after that; setOnClickListener
 * depends on this order.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks
import com.valrilix.app.clickstreamsdk.helper.EventType

class NNTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs), ViewTrackingCallbacks, TrackableCustomView {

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
    override fun setOnClickListener(listener: OnClickListener?) {
        // Even a null listener is wrapped, so clicks are always routed through tracking.
        // customData is read at the moment of setting.
        // A listener set by the base constructor, before the delegate exists, is set unwrapped.
        if (!trackingReady) {
            super.setOnClickListener(listener)
            return
        }
        // The wrapper is built fresh around the given listener each time, so wrappers never nest
        // when the listener is replaced.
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
     * Declared after the overrides and initialised once the base constructor has returned; reading
     * it earlier would hit a null delegate, which trackingReady guards against.
     */
    private var mCustomViewEventHandler: CustomViewTrackingEventListner by CustomViewEventHandlerDelegate(this, attrs)

    /**
     * The JVM default false holds while the base constructor runs, and this initialiser keeps it
     * false until init completes.
     */
    private var trackingReady = false

    init {
        // Registration happens before the flag is set, so no listener is wrapped until the handler
        // is fully set up.
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    override fun onInViewChanged(isInView:Boolean) {

    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

}
