/*
 * Open ConstraintLayout base for tracked containers, with an event handler obtained through a
 * delegate built from this view and its attributes that carries the page section and custom data.
 * The handler registers for scroll observation at construction and again each time setIdentifier
 * sets a section. Click listeners set after construction are wrapped in a ClickTrackingListener.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableViewProperties
import com.valrilix.app.clickstreamsdk.ViewLifecycleListener

open class NNConstraintLayout(context: Context, val attrs: AttributeSet) : ConstraintLayout(context, attrs), ViewLifecycleListener, TrackableViewProperties, TrackableCustomView {
    /**
     * Declared before init so the delegate exists when init reads the handler.
     */
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler by eventHandlerDelegate

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }
    override fun onViewFocusChanged(hasFocus: Boolean) {
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    /** Sets the page section this layout is tracked under and joins the scroll observation. */
    override fun setIdentifier(identifier: PageSection) {
        // registerScrollObserver runs on every call here, in addition to the call in init.
        mCustomViewEventHandler.section = identifier
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Once constructed, every listener, null included, is replaced by a ClickTrackingListener
        // carrying the custom data at set time.
        @Suppress("SENSELESS_COMPARISON")
        if (eventHandlerDelegate == null) {
            // The ConstraintLayout super constructor can reach this override while the delegate
            // field is still null, so the listener is set unwrapped.
            super.setOnClickListener(l)
            return
        }
        super.setOnClickListener(ClickTrackingListener(l,mCustomViewEventHandler.getCustomData()))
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
