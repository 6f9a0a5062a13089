/*
 * Wraps the app's TouchImageView for clickstream tracking and forwards TrackableCustomView members
 * to the interface defaults. A delegated event handler, built from this view and its attributes,
 * registers a scroll observer after the TouchImageView constructor returns, and handlerReady is
 * set only afterwards. From then on, setOnClickListener wraps each listener in
 * ClickTrackingListener with the handler's custom data. A listener set during the base constructor
 * is kept unwrapped.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.ui.TouchImageView

class NNTouchImageView(context: Context, val attrs: AttributeSet) : TouchImageView(context, attrs), ViewTrackingCallbacks, TrackableCustomView {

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
     * Initialised in declaration order after the superclass constructor, before handlerReady and
     * the init block.
     */
    private var mCustomViewEventHandler: CustomViewTrackingEventListner by CustomViewEventHandlerDelegate(this, attrs)
    /**
     * False while the TouchImageView constructor runs, so setOnClickListener does not read the
     * uninitialised delegate.
     */
    private var handlerReady = false

    init {
        // Registration comes before handlerReady becomes true, so a listener set before this line
        // stays untracked.
        mCustomViewEventHandler.registerScrollObserver()
        handlerReady = true
    }

    override fun onInViewChanged(isInView:Boolean) {

    }
    override fun setOnClickListener(listener: OnClickListener?) {
        if (!handlerReady) {
            // Called from the super constructor, before the delegate exists.
            super.setOnClickListener(listener)
            return
        }
        // customData is read now, when the listener is set, and a null listener is still wrapped.
        super.setOnClickListener(ClickTrackingListener(listener, mCustomViewEventHandler.customData))
    }
    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }



}
