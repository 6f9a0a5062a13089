/*
 * Button that reports clicks for tracking: each click listener set after construction is wrapped
 * in a ClickTrackingListener together with the event handler's custom data. The handler is
 * obtained through a delegate built from this view and its XML attributes. It registers for scroll
 * observation once at construction, and the lifecycle callbacks do nothing here.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableViewProperties
import com.valrilix.app.clickstreamsdk.ViewLifecycleListener

class NNButton(context: Context, val attrs: AttributeSet) : AppCompatButton(context, attrs), ViewLifecycleListener, TrackableViewProperties, TrackableCustomView {
    /**
     * Declared before the init block so the delegate exists when the handler is first read there.
     */
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler by eventHandlerDelegate

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    override fun setOnClickListener(l: OnClickListener?) {
        @Suppress("SENSELESS_COMPARISON")
        if (eventHandlerDelegate == null) {
            // Called from the super constructor, before the delegate exists.
            super.setOnClickListener(l)
            return
        }
        // getCustomData is called once, when the listener is set; a null l is wrapped as well.
        super.setOnClickListener(ClickTrackingListener(l,mCustomViewEventHandler.getCustomData()))
    }

    override fun onViewFocusChanged(hasFocus: Boolean) {

    }

    override fun onActivityDestroy() {
    }

    override fun onViewAttached() {
    }

    override fun onViewDetached() {
    }

    override fun onViewRecycled() {
    }

    override fun onViewUpdated() {
    }

}
