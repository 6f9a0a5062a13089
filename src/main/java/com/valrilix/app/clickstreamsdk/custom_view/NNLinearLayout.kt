/*
 * Extends LinearLayout for tracking: the handler from CustomViewEventHandlerDelegate registers a
 * scroll observer at construction, clicks set afterwards pass through ClickTrackingListener with
 * the handler's customData, and visibility changes are written to the debug log. The other
 * lifecycle callbacks are empty.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

class NNLinearLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs),ViewTrackingLifecycle, TrackableCustomView{

    /**
     * Every read goes through the delegate, which is built from this view and its XML attributes
     * once the LinearLayout constructor is done.
     */
    private var mCustomViewEventHandler: TrackableView by CustomViewEventHandlerDelegate(this,attrs)

    override val customViewEventHandler: TrackableView
        get() = mCustomViewEventHandler

    /**
     * This initializer runs after the superclass constructor, so any setOnClickListener call made
     * from that constructor sees false.
     */
    private var trackingReady = false

    init {
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    /**
     * After construction a null listener is wrapped too, so super always receives a non-null listener and the layout
     * turns clickable.
     */
    override fun setOnClickListener(l: OnClickListener?){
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
     * Only logs the flag and the view's tag object at debug level, and changes no state.
     */
    override fun onVisibilityChanged(isInView: Boolean) {
        Log.d("TAG", "is in view interface : $isInView ; $tag")
    }

    override fun onRecycleTracking() {
    }

    override fun onActivityDestroy() {
    }

}
