/*
 * Keeps an integer between a minimum and a maximum, shown as text in an input view, with minus and
 * plus buttons that move it by separate step sizes. The displayed text is the only copy of the
 * current value: increment, decrement and getValue parse it back each time. setText writes the
 * value and dims a button's icon when the value sits at that bound. Bounds, steps, default, label
 * and icon come from XML attributes in init or from the public setters. The listener fires only
 * after a button click changes the value.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show

/***
 * This view is a stateful stepper view
 * NOTE:Max value, min value, default value, plus step and minus step are all modifiable by XML attrs
 *
 * Below are the ways to alter this view
 * - setters
 * - basic xml attrs
 **/

class StepperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Amount added per plus click; the result is clamped to maxValue.
     */
    private var plusStep: Int = 1
    private var minusStep: Int = 1
    private var maxValue: Int = 1
    private var minValue: Int = 0
    /**
     * Value written to the input by resetToDefault, both in init and from setDefaultValue.
     */
    private var defaultValue = 0
    /**
     * Called with the new input text and this view after each click that changes the value;
     * changes made from code do not call it.
     */
    private var listener: ((String, StepperView) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.stepper_view, this, true)
        // Without attrs every field keeps its initial value, so the stepper runs from 0 to 1,
        // starts at 0 and moves in steps of 1.
        if (attrs != null) {
            val typed = context.obtainStyledAttributes(attrs, StyleableAttrs.StepperView, defStyleAttr, 0)

            val minusDrawable = typed.getResourceId(6, R.drawable.ic_minus_ng400_vector)
            findViewById<AppCompatImageView>(ViewIds.stepperMinus).setImageDrawable(ContextCompat.getDrawable(context, minusDrawable))

            val plusDrawable = typed.getResourceId(8, R.drawable.ic_plus_ng500_vector)
            findViewById<NNImageView>(ViewIds.stepperPlus).setImageDrawable(ContextCompat.getDrawable(context, plusDrawable))

            plusStep = typed.getInteger(2, 1)
            minusStep = typed.getInteger(0, 1)

            maxValue = typed.getInteger(4, 1)
            minValue = typed.getInteger(5, 0)

            setLabel(typed.getString(3))

            // A missing icon attribute yields -1, which setStepperIcon treats as hiding the icon.
            setStepperIcon(typed.getResourceId(10, -1))

            defaultValue = typed.getInteger(1, 0)

            typed.recycle()
        }
        // Runs with or without attrs. It writes defaultValue into the input and picks the minus
        // and plus icons for that value, which replaces any icons set above.
        resetToDefault()
        findViewById<AppCompatImageView>(ViewIds.stepperMinus).setOnClickListener({ onMinusClicked(it) })
        findViewById<NNImageView>(ViewIds.stepperPlus).setOnClickListener({ onPlusClicked(it) })
    }

    private fun onMinusClicked(view: View) {
        decrement()
    }

    private fun onPlusClicked(view: View) {
        increment()
    }

    /**
     * Input text that is not a number makes toInt throw, and the empty catch leaves the value
     * unchanged with no listener call.
     */
    private fun decrement() {
        try {
            val currentValue = findViewById<AppCompatTextView>(ViewIds.stepperInput).text.toString().toInt()
            // The result is clamped to the bound, so a step larger than 1 stops at the bound:
            // min 0, step 2, current 1 gives 0.
            if (currentValue > minValue) {
                val newValue = (currentValue - minusStep).coerceAtLeast(minValue).toString()
                setText(newValue)
                listener?.invoke(findViewById<AppCompatTextView>(ViewIds.stepperInput).text.toString(), this)
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * Mirrors decrement: with max 5, step 2 and current 4 the result is clamped to 5. At 5 a click
     * does nothing and the listener is not called.
     */
    private fun increment() {
        try {
            val currentValue = findViewById<AppCompatTextView>(ViewIds.stepperInput).text.toString().toInt()
            if (currentValue < maxValue) {
                val newValue = (currentValue + plusStep).coerceAtMost(maxValue).toString()
                setText(newValue)
                listener?.invoke(findViewById<AppCompatTextView>(ViewIds.stepperInput).text.toString(), this)
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * The bound checks compare strings, so "0" matches a minValue of 0 and the minus icon switches
     * to its dimmed variant. A value beyond a bound, rather than on it, keeps the normal icon.
     */
    private fun setText(text: String) {
        val minusDrawable =
            if (text == this.minValue.toString()) R.drawable.ic_minus_ng300_vector else R.drawable.ic_minus_ng400_vector
        val plusDrawable =
            if (text == this.maxValue.toString()) R.drawable.ic_plus_ng400_vector else R.drawable.ic_plus_ng500_vector
        findViewById<AppCompatImageView>(ViewIds.stepperMinus).setImageDrawable(ContextCompat.getDrawable(context, minusDrawable))
        findViewById<NNImageView>(ViewIds.stepperPlus).setImageDrawable(ContextCompat.getDrawable(context, plusDrawable))
        findViewById<AppCompatTextView>(ViewIds.stepperInput).text = text
    }

    /**
     * Disabled buttons no longer deliver clicks, so onMinusClicked and onPlusClicked stop running;
     * the input gets a shaded background.
     */
    fun disableControls() {
        findViewById<AppCompatImageView>(ViewIds.stepperMinus).isEnabled = false
        findViewById<NNImageView>(ViewIds.stepperPlus).isEnabled = false
        findViewById<AppCompatTextView>(ViewIds.stepperInput).setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.Og200
            )
        )
    }

    fun setMargins(
        @DimenRes start: Int? = null,
        @DimenRes end: Int? = null,
        @DimenRes top: Int? = null,
        @DimenRes bottom: Int? = null
    ) {
        // The cast expects the root view's params to be this FrameLayout's LayoutParams, as they
        // are for a direct child inflated into this view.
        val parent =
            findViewById<NNRelativeLayout>(ViewIds.stepperRootView).layoutParams as LayoutParams
        // Each non-null argument is a dimension resource converted to pixels and truncated to an
        // int; a null argument keeps that margin as it was.
        start?.let { parent.marginStart = context.resources.getDimension(it).toInt() }
        end?.let { parent.marginEnd = context.resources.getDimension(it).toInt() }
        top?.let { parent.topMargin = context.resources.getDimension(it).toInt() }
        bottom?.let { parent.bottomMargin = context.resources.getDimension(it).toInt() }
        // Assigning the params back makes the view request a new layout so the new margins take
        // effect.
        findViewById<NNRelativeLayout>(ViewIds.stepperRootView).layoutParams = parent
    }

    /**
     * The new default is shown right away, but the listener is not called.
     */
    fun setDefaultValue(value: Int) {
        defaultValue = value
        resetToDefault()
    }

    fun setLabel(text: String?) {
        // setVisible receives false for null or empty text, so the label view is shown only when
        // there is text.
        findViewById<AppCompatTextView>(ViewIds.stepperLabel).setVisible(!text.isNullOrEmpty())
        findViewById<AppCompatTextView>(ViewIds.stepperLabel).text = text
    }

    /**
     * A null resource applies the default stepper label style, so passing null undoes an earlier
     * custom style.
     */
    fun setLabelStyle(@StyleRes res: Int?) {
        res?.let {
            findViewById<AppCompatTextView>(ViewIds.stepperLabel).style(it)
        } ?: findViewById<AppCompatTextView>(ViewIds.stepperLabel)
            .style(R.style.ppfStepperLabelDefaultStyle)
    }

    fun setStepperIcon(@DrawableRes id: Int) {
        if (id != -1) {
            findViewById<AppCompatImageView>(ViewIds.stepperIcon).show()
            findViewById<AppCompatImageView>(ViewIds.stepperIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    context, id
                )
            )
        } else {
            findViewById<AppCompatImageView>(ViewIds.stepperIcon).hide()
        }
    }

    private fun resetToDefault() {
        setText(defaultValue.toString())
    }

    /**
     * Returns 0 when the input text is not a whole number.
     */
    fun getValue() = try {
        findViewById<AppCompatTextView>(ViewIds.stepperInput).text.toString().toInt()
    } catch (e: Exception) {
        0
    }

    fun setListener(listener: ((String, StepperView) -> Unit)?) {
        this.listener = listener
    }

    /**
     * Only the field changes: icon dimming catches up at the next setText, and a value already
     * shown is not clamped to the new bound.
     */
    fun setMaxValue(value: Int) {
        maxValue = value
    }

    fun setMinValue(value: Int) {
        minValue = value
    }

    /**
     * These tracking setters forward to the plus button and the root layout only; the minus button
     * has no tracking setter here.
     */
    fun setPlusTrackingEvent(trackingEvent: EventType) {
        findViewById<NNImageView>(ViewIds.stepperPlus).setEventType(trackingEvent)
    }

    fun setPlusTrackingIdentifier(trackingIdentifier: PageSection) {
        findViewById<NNImageView>(ViewIds.stepperPlus).setIdentifier(trackingIdentifier)
    }

    fun setStepperViewTrackingEvent(trackingEvent: EventType) {
        findViewById<NNRelativeLayout>(ViewIds.stepperRootView).setEventType(trackingEvent)
    }

    fun setStepperViewTrackingIdentifier(trackingIdentifier: PageSection) {
        findViewById<NNRelativeLayout>(ViewIds.stepperRootView).setIdentifier(trackingIdentifier)
    }
}
