/*
 * Extends AppCompatImageView so that it reports to a tracking handler: the handler is registered
 * for scroll observation in init, and later click listeners are wrapped with its customData.
 * Nothing is done in the lifecycle callbacks.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.ViewTrackingLifecycle

class NNImageView(context: Context,attrs: AttributeSet) :
    AppCompatImageView(context,attrs), ViewTrackingLifecycle, TrackableCustomView{

    private var mCustomViewEventHandler: TrackableView by CustomViewEventHandlerDelegate(this,attrs)

    private var trackingReady = false

    override val customViewEventHandler: TrackableView
        get() = mCustomViewEventHandler

    /**
     * The handler is first read here, after superclass construction, so its delegate is already in
     * place; only after this are click listeners wrapped.
     */
    init {
        mCustomViewEventHandler.registerScrollObserver()
        trackingReady = true
    }

    override fun setOnClickListener(l: OnClickListener?){
        // For example, a listener set by the View constructor from an android:onClick attribute
        // arrives while this is false and is stored unwrapped.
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
