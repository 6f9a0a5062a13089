/*
 * Builds an inline input box by inflating its layout into itself, then exposes setters for an
 * apply button, a text field, a header icon and a header text. Every setter looks its view up by
 * id on each call, so setters work in any order once construction has finished. The init block
 * inflates the layout before it registers the scroll observer. Clicks reach the caller's lambda
 * through ButtonClickAdapter. The tracking callbacks do nothing here.
 */
package com.valrilix.app.customviews.inlineFilters

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.TrackableView3
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView

class InlineInputBoxView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), TrackableView3, TrackableView2 {

    private val trackingDelegate = CustomViewEventHandlerDelegate(this, attrs)
    /**
     * Kotlin property delegation forwards every read and write of this property to
     * trackingDelegate.
     */
    private var mCustomViewEventHandler: TrackableView by trackingDelegate

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.inline_input_box_view, this, true)
        mCustomViewEventHandler.registerScrollObserver()

    }

    fun setButtonText(text: String?) {
        findViewById<NNTextView>(ViewIds.applyButton).text = text
    }

    fun setButtonClickListener(onClick: () -> Unit) {
        // The lambda is wrapped so that it runs on each click, and a later call replaces the
        // earlier listener.
        findViewById<NNTextView>(ViewIds.applyButton)
            .setOnClickListener(ButtonClickAdapter(onClick))
    }

    fun setMaxLengthOfInput(length: Int?) {
        // This assignment replaces the field's whole filter array. A null length leaves no filters
        // at all, which also removes any earlier limit. A length of 10 installs a single
        // LengthFilter that caps input at 10 characters.
        findViewById<AppCompatEditText>(ViewIds.userInput)
            .filters = if (length == null) arrayOf<InputFilter>() else arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun setInputBoxHint(hint: String?) {
        findViewById<AppCompatEditText>(ViewIds.userInput).hint = hint
    }

    fun setInputType(inputType: Int) {
        findViewById<AppCompatEditText>(ViewIds.userInput).inputType = inputType
    }

    fun setHeaderIcon(@DrawableRes icon: Int) {
        findViewById<ImageView>(ViewIds.ivLogo).setImageResource(icon)
    }

    fun setHeader(header: String?) {
        findViewById<TextView>(ViewIds.header).text = header
    }


    fun clearInput() {
        // Setting the text to null leaves the field empty. The hint and filters stay as they are.
        findViewById<AppCompatEditText>(ViewIds.userInput).text = null
    }

    /**
     * TrackableView overrides
     */
    override fun getCustomViewEventHandler(): TrackableView = mCustomViewEventHandler

    override fun onViewVisibilityChanged(isInView: Boolean) {

    }

    override fun onTrackingStarted() {}

    override fun onTrackingStopped() {}

    override fun onTrackingPaused() {}

    override fun onTrackingResumed() {}

    override fun onActivityDestroy() {

    }
}
