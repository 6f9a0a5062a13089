/*
 * Extends FrameLayout so that its clicks and scrolls feed the tracking handler supplied by
 * CustomViewEventHandlerDelegate. Construction registers the scroll observer and only then lets
 * setOnClickListener wrap listeners. The six lifecycle overrides are empty.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

class NNFrameLayout(context: Context, val attrs: AttributeSet) :
    FrameLayout(context, attrs),ViewTrackingLifecycle, TrackableCustomView{

    private var mCustomViewEventHandler: TrackableView by CustomViewEventHandlerDelegate(this,attrs)

    /**
     * Stays false through superclass construction and turns true only once registerScrollObserver
     * has returned in init.
     */
    private var trackingReady = false

    override val customViewEventHandler: TrackableView
        get() = mCustomViewEventHandler

    init {
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    override fun setOnClickListener(l: OnClickListener?){
        if (!trackingReady) {
            super.setOnClickListener(l)
            return
        }
        // A null l is wrapped as well, and the wrapper gets the customData value read at this
        // call.
        val clickListener = ClickTrackingListener(l,mCustomViewEventHandler.customData)
        super.setOnClickListener(clickListener)
    }

    override fun onAttachTracking() {
    }

    override fun onDetachTracking() {
    }

    override fun onResumeTracking() {
    }

    override fun onVisibilityChanged(isInView: Boolean) {
    }

    override fun onRecycleTracking() {
    }

    override fun onActivityDestroy() {
    }
}
