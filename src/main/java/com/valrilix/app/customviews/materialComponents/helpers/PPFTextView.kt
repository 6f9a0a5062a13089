/*
 * Wraps one inflated NNTextView in a FrameLayout and exposes a small API for its text, hint, end
 * icon and click-stream identifiers. The outline follows the field's state. A text watcher
 * installed at construction swaps the background between an empty and a filled shape after every
 * change. showError overrides it with a red stroke, and setLocked disables the field with a grey
 * shape and a lock icon. Every call goes through a nullable reference, so each one does nothing if
 * the layout has no child with the expected id.
 */
package com.valrilix.app.customviews.materialComponents.helpers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType

class PPFTextView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var textView: NNTextView? = null
    /**
     * Maps view ids to children already found. Only non-null lookups are stored, so a missing id
     * is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        setupViews()
    }

    private fun setupViews() {
        // Attaching to this frame has to happen before the lookup below, because findViewById only
        // searches children that have already been added.
        LayoutInflater.from(context).inflate(R.layout.ppf_text_view, this, true)
        textView = findCachedView(ViewIds.nnTextView) as NNTextView?
        textView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including programmatic ones from setText, so the outline
            // tracks the current text. setupViews sets no background of its own, so nothing
            // changes here until the first edit.
            override fun afterTextChanged(s: Editable?) {
                updateBackground()
            }
        })

    }

    /**
     * Empty or null text gets the ng300 shape and any other text gets the ng400 shape. Both are
     * loaded fresh on each call.
     */
    private fun updateBackground() {
        if (textView?.text.isNullOrEmpty()) {
            textView?.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_ng300_corners_radius_2_white_background)
        } else {
            textView?.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_ng400_corners_radius_2_white_background)
        }
    }


    /** Outlines the box in the error colour; the next edit to the text restores the normal outline. */
    fun showError() {
        // The dimension resource is returned already converted to whole pixels, which is the unit
        // setStroke expects.
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.extra_extra_extra_small)
        textView?.background = android.graphics.drawable.GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, android.R.color.white))
            setStroke(strokeWidth, ContextCompat.getColor(context, R.color.red_error))
        }
    }

    /**
     * Disables the field, greys its background and puts a lock icon in the end slot. A later
     * setEndIconDrawable call replaces that icon, and a later text change resets the background
     * through the watcher.
     */
    fun setLocked() {
        textView?.setEnabled(false)
        textView?.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.shape_rectangle_ng400_corners_radius_2_grey_background
            )
        )
        textView?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(context,
                R.drawable.ic_field_lock),
            null
        )
    }

    fun getText(): String? {
        return textView?.text?.toString()
    }

    fun setEndIconDrawable(@DrawableRes drawableId: Int) {
        // -1 clears all four compound drawables. Any other id is loaded and placed in the end slot
        // only.
        if (drawableId == -1) {
            textView?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null,
                null)
        } else {
            textView?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context,
                    drawableId),
                null)
        }
    }

    fun setEventType(eventType: EventType) {
        textView?.setEventType(eventType)
    }

    fun setIdentifier(identifier: PageSection) {
        textView?.setIdentifier(identifier)
    }

    private fun findCachedView(id: Int): View? {
        if (viewCache.containsKey(id)) {
            return viewCache[id]
        } else {
            // also runs only when a view is found, so null results are never cached.
            return findViewById<View?>(id)?.also { viewCache[id] = it }
        }
    }

    fun setHint(hint: String?) {
        this.textView?.hint = hint
    }

    /**
     * Setting text fires the watcher, so the background updates to match.
     */
    fun setText(text: String?) {
        this.textView?.text = text
    }


}
