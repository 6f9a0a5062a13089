/*
 * Builds a one-click inline filter by inflating its layout into itself, then exposes setters for a
 * header, a sub-header, an icon and a single button. Each setter looks its view up by id when it
 * is called, so it can be used at any time after construction. The button forwards each click,
 * with the clicked view, through invokeButtonClick to the caller's lambda. The tracking callbacks
 * do nothing here.
 */
package com.valrilix.app.customviews.inlineFilters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.TrackableView3
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView

class OneClickInlineFilterView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), TrackableView3, TrackableView2 {
    private val trackingDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler: TrackableView by trackingDelegate

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.one_click_inline_filter, this, true)
        mCustomViewEventHandler.registerScrollObserver()
    }

    /**
     * Every call makes the sub-header visible, even when the text is null, and no method here
     * hides it again.
     */
    fun setSubHeader(subHeader: String?) {
        findViewById<TextView>(ViewIds.subHeader).text = subHeader
        findViewById<TextView>(ViewIds.subHeader).visibility = VISIBLE
    }

    fun setButtonClickListener(onClick: (View) -> Unit) {
        // Each call replaces the previous click listener. The clicked view is passed on so that
        // the caller can tell which view fired the click.
        findViewById<NNTextView>(ViewIds.button).setOnClickListener { invokeButtonClick(onClick, it) }
    }
    private fun invokeButtonClick(onClick: (View) -> Unit, it: View) {
        onClick(it)
    }
    fun setHeader(header: String?) {
        findViewById<TextView>(ViewIds.header).text = header
    }
    /**
     * Set the filter icon in the header.
     *
     * @param drawable Resource ID of the icon
     */
    fun setFilterIcon(drawable: Int) {
        findViewById<ImageView>(ViewIds.iv_logo).setImageResource(drawable)
    }
    /**
     * Set dynamic button text.
     *
     * @param text Button label
     */
    fun setButtonText(text: String?) {
        findViewById<NNTextView>(ViewIds.button).text = text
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
