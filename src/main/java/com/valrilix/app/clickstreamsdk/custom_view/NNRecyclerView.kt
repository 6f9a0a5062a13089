/*
 * An internal RecyclerView that registers its tracking handler's scroll observer during
 * construction and wraps click listeners set on the list itself in ClickTrackingListener with the
 * handler's customData. The tracking lifecycle callbacks are left empty.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

internal class NNRecyclerView (context: Context,val attrs: AttributeSet) :
    RecyclerView(context,attrs), ViewTrackingLifecycle, TrackableCustomView{

    /**
     * The delegate is created from this view and its attributes once RecyclerView's constructor
     * has finished.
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
        // Listeners set while the superclass is still being built are passed through unwrapped,
        // since the handler's delegate is not yet created.
        if (!trackingReady) {
            super.setOnClickListener(l)
            return
        }
        val clickListener = ClickTrackingListener(l,mCustomViewEventHandler.customData)
        super.setOnClickListener(clickListener)
    }

    /**
     * This override and the five below it add no behavior of their own.
     */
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
