/*
 * Combines a HeaderCustomView header with a RangeSeekBar created in code and added into a
 * LinearLayout of range_with_header_layout. Colors and the thumb start from resources, may be
 * overridden by XML attributes, and are applied in setupRangeSeekBar at the end of init. setRange
 * stores a map from values to "number unit" labels and shows the labels for the current selection;
 * later changes reach the labels through LabelUpdateListener, which also forwards to an outside
 * listener. The header setters pass their values straight to HeaderCustomView.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.visibleIf
import com.valrilix.app.ui.RangeSeekBar

@StabilityInferred(parameters = 0)
class RangeWithHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()
    private var rangeSeekBar: RangeSeekBar<Int>? = null
    private var activeColor = 0
    private var inactiveColor = 0
    private var thumbDrawable: Drawable? = null
    /**
     * Keys are values written as strings, such as "5"; until setRange is called there is no map
     * and the labels are never changed.
     */
    private var rangeLabels: Map<String, String>? = null

    /**
     * Callbacks where min equals max are dropped, so neither the delegate nor the labels see a
     * collapsed range.
     */
    inner class LabelUpdateListener(
        private val delegate: RangeSeekBar.OnRangeChangeListener<Int>?
    ) : RangeSeekBar.OnRangeChangeListener<Int> {
        override fun onRangeChanged(rangeSeekBar: RangeSeekBar<*>?, minValue: Int, maxValue: Int) {
            if (minValue != maxValue) {
                delegate?.onRangeChanged(rangeSeekBar, minValue, maxValue)
                updateRangeLabels(minValue, maxValue)
            }
        }
    }

    init {
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.rang_seek_bar_thumb)
        activeColor = ContextCompat.getColor(context, R.color.P500)
        inactiveColor = ContextCompat.getColor(context, R.color.Ng300)

        LayoutInflater.from(context).inflate(
            R.layout.range_with_header_layout,
            this,
            true
        )

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.RangeWithHeaderView,
                defStyleAttr,
                0
            )
            // getResourceId needs the attribute to reference a color resource; when it is absent
            // the P500 default is used.
            activeColor = ContextCompat.getColor(
                context,
                attributes.getResourceId(
                    0,
                    R.color.P500
                )
            )
            inactiveColor = ContextCompat.getColor(
                context,
                attributes.getResourceId(
                    1,
                    R.color.Ng300
                )
            )
            // A missing attribute gives null here, replacing the thumb loaded above;
            // setThumbDrawable then ignores null, so the seek bar keeps its own thumb.
            thumbDrawable = attributes.getDrawable(
                2
            )
            attributes.recycle()
        }
        setupRangeSeekBar()
    }

    /**
     * Must run only once, because the same seek bar is added to the parent on each call.
     */
    private fun setupRangeSeekBar() {
        if (rangeSeekBar == null) {
            rangeSeekBar = RangeSeekBar(context)
        }
        (findCachedView(ViewIds.ll_range_seek_bar_parent) as LinearLayout)
            .addView(rangeSeekBar)

        // Elevation is given in pixels.
        ViewCompat.setElevation(rangeSeekBar!!, 5.0f)
        setRangeColors(activeColor, inactiveColor)
        setThumbDrawable(thumbDrawable)
        // A listener with no delegate keeps the labels updating even when no outside listener is
        // set; setOnRangeSeekBarChangeListener replaces it with a wrapped one.
        rangeSeekBar?.setOnRangeSeekBarChangeListener(LabelUpdateListener(null))
        // Values are reported while the thumb is dragged, so the labels follow it live.
        rangeSeekBar?.setNotifyWhileDragging(true)
    }

    /**
     * Each label is split on single spaces: "1.5 Cr" puts "1.5" in the number view and "Cr" in the
     * unit view, while "50" sets only the number and leaves the old unit. Parts after the second
     * are dropped, and a value with no map entry changes nothing.
     */
    private fun updateRangeLabels(minValue: Int?, maxValue: Int?) {
        val minLabel = minValue?.let { rangeLabels?.get(it.toString()) }
        val maxLabel = maxValue?.let { rangeLabels?.get(it.toString()) }

        minLabel?.split(" ")?.let {
            if (it.size >= 2) {
                (findCachedView(ViewIds.tvMinRange) as android.widget.TextView).text = it[0]
                (findCachedView(ViewIds.tvMinRangeUnit) as android.widget.TextView).text = it[1]
            } else if (it.size >= 1) {
                // If there's no unit part, just show the number
                (findCachedView(ViewIds.tvMinRange) as android.widget.TextView).text = it[0]
            }
        }

        maxLabel?.split(" ")?.let {
            if (it.size >= 2) {
                (findCachedView(ViewIds.tvMaxRange) as android.widget.TextView).text = it[0]
                (findCachedView(ViewIds.tvMaxRangeUnit) as android.widget.TextView).text = it[1]
            } else if (it.size >= 1) {
                // If there's no unit part, just show the number
                (findCachedView(ViewIds.tvMaxRange) as android.widget.TextView).text = it[0]
            }
        }
    }

    /**
     * The map is stored before the values change, so the label update at the end reads the new
     * map.
     */
    fun setRange(
        range: Pair<Int, Int>,
        rangeLabels: Map<String, String>
    ) {
        this.rangeLabels = rangeLabels
        rangeSeekBar?.setRangeValues(range.first, range.second)
        updateRangeLabels(rangeSeekBar?.getSelectedMinValue(), rangeSeekBar?.getSelectedMaxValue())
    }

    /**
     * Neither setter calls updateRangeLabels itself, so the labels change only if the seek bar
     * notifies its listener.
     */
    fun setSelectedMinRange(value: Int) {
        rangeSeekBar?.setSelectedMinValue(value)
    }

    fun setSelectedMaxRange(value: Int) {
        rangeSeekBar?.setSelectedMaxValue(value)
    }

    fun setThumbDrawable(@DrawableRes resId: Int) {
        rangeSeekBar?.setThumbImage(resId)
    }

    fun setThumbDrawable(thumbDrawable: Drawable?) {
        thumbDrawable?.let { rangeSeekBar?.setThumbImage(it) }
    }

    fun setRangeColors(activeColor: Int, inactiveColor: Int) {
        rangeSeekBar?.setColors(activeColor, inactiveColor)
    }

    fun setRangeBackground() {
        (findCachedView(ViewIds.rangeFilterContainter) as ConstraintLayout)
            .setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.suggestion_details_bg
                )
            )
    }

    fun setHeaderIcons(
        @DrawableRes leftIcon: Int = 0,
        @DrawableRes rightIcon: Int = 0,
        @DrawableRes optionalTextStart: Int = 0,
        @DrawableRes optionalTextEnd: Int = 0
    ) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView)
            .setIcons(
                leftIcon,
                rightIcon,
                optionalTextStart,
                optionalTextEnd
            )
    }

    fun setHeaderPaddings(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView)
            .setPaddings(left, top, right, bottom)
    }

    fun setHeaderText(header: String?) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView).header = header
    }

    fun setHeaderTextSize(size: Float) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView).setHeaderTextSize(size)
    }

    fun setSubHeader(subHeader: String?) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView).subHeader = subHeader
    }

    /**
     * The outside listener is wrapped, so it also never receives a range where min equals max.
     */
    fun setOnRangeSeekBarChangeListener(onRangeChangeListener: RangeSeekBar.OnRangeChangeListener<Int>?) {
        rangeSeekBar?.setOnRangeSeekBarChangeListener(
            LabelUpdateListener(onRangeChangeListener)
        )
    }

    fun setOptionalText(text: String?) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView).setOptionalText(text)
    }

    fun setOptionalTextClickListener(clickAction: View.OnClickListener?) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView)
            .setOptionalTextClickListener(clickAction)
    }

    fun setOptionalTextVisibility(visible: Boolean) {
        (findCachedView(ViewIds.headerView) as HeaderCustomView)
            .setOptionalTextVisibility(visible)
    }

    fun setShadowOnTop(showShadow: Boolean) {
        findCachedView(ViewIds.line_shadow).visibleIf(showShadow)
    }

    /**
     * Only views that were found are stored; an id missing from the layout is searched again, and
     * the casts to non-null types that follow throw on it.
     */
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
