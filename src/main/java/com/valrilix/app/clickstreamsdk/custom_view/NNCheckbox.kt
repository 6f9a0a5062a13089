package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.TrackableViewProperties
import com.valrilix.app.clickstreamsdk.ViewLifecycleListener
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

/**
 * Checkbox whose clicks pass through the tracking wrapper alongside the checked-change listener.
 */
class NNCheckbox(context: Context, val attrs: AttributeSet) : ValriLixAppCompatCheckBox(context, attrs), ViewLifecycleListener, TrackableViewProperties, TrackableCustomView {
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler by eventHandlerDelegate
    private var clickListener: OnClickListener? = null

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    /**
     * A null listener clears the current one.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener)

        /*
         Keep the click listener set before; clicks still go through the tracking wrapper
        */
        setOnClickListener(clickListener)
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
        // Once constructed, any listener given here is wrapped together with the current custom data.
        clickListener = l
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
