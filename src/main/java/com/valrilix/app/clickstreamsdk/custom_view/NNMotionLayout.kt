/*
 * Extends MotionLayout for tracking: its handler registers a scroll observer at construction,
 * later click listeners are wrapped with the handler's customData, and visibility changes are
 * logged. The other lifecycle callbacks do nothing.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.motion.widget.MotionLayout
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

class NNMotionLayout(context: Context, attrs: AttributeSet) :
    MotionLayout(context, attrs),ViewTrackingLifecycle, TrackableCustomView{

    /**
     * The delegate is built from this view and the inflation attributes; it exists only after
     * MotionLayout's constructor returns.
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
        // Skips wrapping while the superclass constructor is still running, because reading the
        // handler then would reach a delegate that does not exist yet.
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

    /**
     * Writes the visibility flag and the view's tag to the debug log, and changes no state.
     */
    override fun onVisibilityChanged(isInView: Boolean) {
        Log.d("TAG", "is in view interface : $isInView ; $tag")
    }

    override fun onRecycleTracking() {
    }

    override fun onActivityDestroy() {
    }

}
