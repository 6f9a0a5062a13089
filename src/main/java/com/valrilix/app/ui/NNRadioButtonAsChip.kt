package com.valrilix.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackableViewProperties
import com.valrilix.app.clickstreamsdk.ViewLifecycleListener

/**
 * Radio button drawn as a chip (its look comes from the layout), whose clicks pass through the
 * tracking wrapper alongside the checked-change listener, like NNCheckbox.
 */
class NNRadioButtonAsChip(context: Context, val attrs: AttributeSet) : AppCompatRadioButton(context, attrs),
    ViewLifecycleListener, TrackableViewProperties, TrackableCustomView {
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler by eventHandlerDelegate
    private var clickListener: OnClickListener? = null

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener)
        // Clicks still go through the tracking wrapper, with the click listener set before.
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
        clickListener = l
        super.setOnClickListener(ClickTrackingListener(l, mCustomViewEventHandler.getCustomData()))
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
