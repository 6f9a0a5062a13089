/*
 * A CoordinatorLayout that joins click-stream tracking: it gets its handler from
 * CustomViewEventHandlerDelegate, registers a scroll observer on it during construction, and then
 * wraps each click listener in ClickTrackingListener together with the handler's customData. The
 * tracking lifecycle callbacks add no behavior of their own here.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

class NNCoordinatorLayout(context: Context, val attrs: AttributeSet) :
    CoordinatorLayout(context, attrs),ViewTrackingLifecycle, TrackableCustomView{

    /**
     * The delegate object is created by this initializer, which runs only after the
     * CoordinatorLayout constructor has returned.
     */
    private var mCustomViewEventHandler: TrackableView by CustomViewEventHandlerDelegate(this,attrs)

    private var trackingReady = false

    override val customViewEventHandler: TrackableView
        get() = mCustomViewEventHandler

    init {
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    override fun setOnClickListener(l: OnClickListener?){
        // Calls from the superclass constructor come before the delegate exists, so they skip
        // wrapping and keep the raw listener.
        if (!trackingReady) {
            super.setOnClickListener(l)
            return
        }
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
