/*
 * CardView variant of the tracked views. Its event handler comes from a delegate built from this
 * view and its attributes, registers for scroll observation at construction, and supplies the
 * custom data that is wrapped with each click listener set afterwards. Focus and lifecycle
 * callbacks are left empty.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableViewProperties
import com.valrilix.app.clickstreamsdk.ViewLifecycleListener

/**
 * Tells lint the class is meant for API 21 and above.
 */
@TargetApi(21)
class NNCardView(context: Context, val attrs: AttributeSet) : CardView(context, attrs), ViewLifecycleListener, TrackableViewProperties, TrackableCustomView {
    /**
     * Must stay above init, which reads the handler through this delegate.
     */
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler by eventHandlerDelegate

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    override fun onViewFocusChanged(hasFocus: Boolean) {

    }

    override fun setOnClickListener(l: OnClickListener?) {
        @Suppress("SENSELESS_COMPARISON")
        if (eventHandlerDelegate == null) {
            // Called from the super constructor, before the delegate exists.
            super.setOnClickListener(l)
            return
        }
        // customData is read once, when the listener is set; a null l is wrapped as well.
        super.setOnClickListener(ClickTrackingListener(l,mCustomViewEventHandler.customData))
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
