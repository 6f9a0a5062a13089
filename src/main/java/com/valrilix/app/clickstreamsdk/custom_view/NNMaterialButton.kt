/*
 * An internal MaterialButton that reports to a tracking handler from
 * CustomViewEventHandlerDelegate. In init it registers the handler's scroll observer and then sets
 * trackingReady, after which every click listener is wrapped in ClickTrackingListener with the
 * handler's customData. The lifecycle overrides are empty.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

internal class NNMaterialButton(context: Context,val attrs: AttributeSet) :
    MaterialButton(context,attrs), ViewTrackingLifecycle, TrackableCustomView{

    /**
     * Declared val, so it is never reassigned; reads still go through the delegate.
     */
    private val mCustomViewEventHandler: TrackableView by CustomViewEventHandlerDelegate(this,attrs)

    private var trackingReady = false

    override val customViewEventHandler: TrackableView
        get() = mCustomViewEventHandler

    init {
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    override fun setOnClickListener(l: OnClickListener?){
        // Before init ends, such as during MaterialButton's own construction, the delegate has not
        // been created yet, so the listener goes to super as given.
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
