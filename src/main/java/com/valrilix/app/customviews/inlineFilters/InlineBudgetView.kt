/*
 * Shows a budget range slider with a header and an apply button that appears only when the user's
 * range differs from a starting range. The host first sets the starting range with
 * setSelectedMinRange and setSelectedMaxRange. After that, each slider change runs through
 * onRangeChanged into updateApplyButton. That method records the current values and expands or
 * collapses the apply button. Clicking apply hands the recorded min and max to the host's
 * callback. Click tracking comes from a delegate built from this view and its XML attributes.
 */
package com.valrilix.app.customviews.inlineFilters

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.TrackableView3
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.HeaderCustomView
import com.valrilix.app.customviews.RangeWithHeaderView
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.ui.RangeSeekBar
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ViewAnimationHelper

class InlineBudgetView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), TrackableView3, TrackableView2 {

    /**
     * Starting range set by the host; updateApplyButton compares slider values against it and does
     * nothing while either is null.
     */
    private var selectedMinRange: Int? = null
    private var selectedMaxRange: Int? = null
    /**
     * Latest slider values, filled in only after both starting values are set; apply clicks are
     * ignored while either is null.
     */
    var currentlySelectedMinRange: Int? = null
    var currentlySelectedMaxRange: Int? = null

    // True while the apply button is collapsed
    private var applyButtonEnabled = true
    private val trackingDelegate = CustomViewEventHandlerDelegate(this, attrs)
    /**
     * The handler comes from trackingDelegate, so it depends on the attrs passed to the
     * constructor.
     */
    private var mCustomViewEventHandler: TrackableView by trackingDelegate
    override fun getCustomViewEventHandler(): TrackableView = mCustomViewEventHandler
    private var rangeView: RangeWithHeaderView? = null
    private var headerView: HeaderCustomView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.inline_budget_view, this, true)
        // Runs after inflation so the tracking handler sees a populated view tree.
        mCustomViewEventHandler.registerScrollObserver()

        rangeView = findViewById(R.id.rangeSeekBar)
        headerView = findViewById(R.id.headerView)
        // Must follow the findViewById calls; if the layout lacks rangeSeekBar, rangeView is null
        // and no listener is attached.
        bindRangeListener()
    }

    private fun onRangeChanged(
        context: InlineBudgetView,
        range: RangeSeekBar<*>?,
        minValue: Int?,
        maxValue: Int?
    ) {
        context.updateApplyButton(minValue, maxValue)
    }

    private fun updateApplyButton(minValue: Int?, maxValue: Int?) {

        if (selectedMinRange != null && selectedMaxRange != null) {
            currentlySelectedMaxRange = maxValue
            currentlySelectedMinRange = minValue
            // Example: with a starting range of 10..50, dragging to 10..60 while the button is
            // collapsed expands it and clears the flag. Dragging back to 10..50 takes the else
            // branch, which collapses it again. The flag stops repeated animations while the user
            // keeps dragging.
            if ((selectedMinRange != minValue || selectedMaxRange != maxValue) && applyButtonEnabled) {
                ViewAnimationHelper.expandFromZeroWithListener(
                    findViewById(ViewIds.applyButton),
                    null
                )
                applyButtonEnabled = false
            } else if (selectedMinRange == minValue && selectedMaxRange == maxValue && applyButtonEnabled.not()) {
                ViewAnimationHelper.collapseAndHideWithListener(
                    findViewById(ViewIds.applyButton),
                    null
                )
                applyButtonEnabled = true
            }
        }
    }


    /**
     * Returns null when there are no buckets, and updateRange then passes an empty map. Otherwise
     * each bucket key maps to its label, a space and the selected unit's label. The unit part is
     * blank when there is no unit label.
     */
    private fun buildBucketLabels(value: RangeFilterValue): Map<String, String>? {
        return value.buckets?.let { buckets ->
            buckets.map { (key, bucket) ->
                val unitLabel = if (value.selectedUnit?.label == null) {
                    ""
                } else {
                    value.selectedUnit?.label
                }
                key to "${bucket.label} $unitLabel"
            }.toMap()
        }
    }

    /**
     * Changes only the starting value and the slider; it does not reset the current values or the
     * apply button's visible state.
     */
    fun setSelectedMaxRange(value: Int) {
        this.selectedMaxRange = value
        rangeView?.setSelectedMaxRange(value)
    }

    fun setSelectedMinRange(value: Int) {
        selectedMinRange = value
        rangeView?.setSelectedMinRange(value)
    }

    fun bindRangeListener() {
        rangeView?.setOnRangeSeekBarChangeListener { bar, min, max ->
            onRangeChanged(this, bar, min, max)
        }
    }


    fun applyRangePadding() {
        rangeView?.apply {
            setHeaderPaddings(0, 0, AppUtils2.utils.dpToPx(context, 10), 0)
        }
    }

    fun showDownArrowIcon() {
        rangeView?.setHeaderIcons(rightIcon = R.drawable.ic_arrow_down_with_top_padding)
    }

    fun updateRange(range: Pair<Int, Int>, value: RangeFilterValue) {
        rangeView?.setRange(range, buildBucketLabels(value) ?: emptyMap())
    }

    /**
     * The listener keeps a reference to this view and reads the current values at click time, not
     * when it is attached.
     */
    fun setButtonClickListener(listener: (Int?, Int?) -> Unit) {
        findViewById<NNTextView>(ViewIds.applyButton).setOnClickListener(
            ApplyClickListener(
                this,
                listener
            )
        )
    }

    fun setButtonText(value: String?) {
        findViewById<NNTextView>(ViewIds.applyButton).text = value
    }

    fun setFilterIcon(resId: Int) {
        findViewById<ImageView>(ViewIds.iv_logo).setImageResource(resId)
    }

    fun setHeader(value: String?) {
        findViewById<TextView>(ViewIds.header).text = value
    }


    fun setHeading(heading: String?) {
        rangeView?.setHeaderText(heading)
    }

    fun setOptionalText(text: String?) {
        rangeView?.setOptionalText(text)
    }

    fun setOptionalTextClickListener(listener: (View?) -> Unit) {
        rangeView?.setOptionalTextClickListener { listener.invoke(it) }
    }

    override fun onActivityPause() {}

    override fun onActivityResume() {}

    override fun onActivityStop() {}

    override fun onInViewChanged(isInView: Boolean) {
        Log.d("TAG", "is in view interface : $isInView ; $tag")
    }

    override fun onActivityStart() {}

    override fun onActivityDestroy() {}

    private class ApplyClickListener(
        private val context: InlineBudgetView,
        private val listener: (Int?, Int?) -> Unit
    ) : OnClickListener {
        override fun onClick(v: View?) {
            // Both values must be non-null, which only happens once a slider change has arrived
            // after both starting values were set.
            if (context.currentlySelectedMaxRange != null && context.currentlySelectedMinRange != null)
                listener.invoke(context.currentlySelectedMinRange, context.currentlySelectedMaxRange)
      }
    }

    /**
     * Wraps clicks on the whole view so they are reported with the tracking handler's custom data;
     * the apply button's own listener is not wrapped here.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(ClickTrackingListener(l, mCustomViewEventHandler.getCustomData()))
    }
}
