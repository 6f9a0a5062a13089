/*
 * Custom frame that inflates a verified-tag layout, reads one dimension attribute and exposes text
 * and click setters. Child lookups go through a per-instance cache, so repeated setText calls skip
 * findViewById after the first successful lookup.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds

class VerifiedTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Used as the default when the styled attribute is absent.
     */
    private var tagDimension: Float = context.resources.getDimension(R.dimen.small_even)

    init {
        LayoutInflater.from(context).inflate(R.layout.verified_tag, this, true)

        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(
                it,
                StyleableAttrs.VerifiedTag,
                defStyleAttr, 0
            )
            // First attribute of the VerifiedTag styleable
            tagDimension = styledAttrs.getDimension(0, tagDimension)
            // Recycling returns the TypedArray to the pool, so it must come after every read.
            styledAttrs.recycle()
        }
    }

    /**
     * The layout must contain a TextView with ViewIds.text; a missing view or a different view
     * type makes the cast throw.
     */
    fun setText(text: String) {
        (this.findCachedView(ViewIds.text) as TextView).text = text
    }

    private fun dispatchClick(action: (() -> Unit)?, view: View) {
        action?.let { it() }
    }

    fun setInfoIconClick(onClick: (() -> Unit)?) {
        // A click anywhere on this frame runs onClick. Passing null still installs a listener,
        // which then does nothing.
        this.setOnClickListener {
            dispatchClick(onClick, it)
        }
    }

    fun findCachedView(@IdRes id: Int): View? {
        // Only views that are found get cached, so a missing id is looked up again on every call.
        // A cached view is returned even if it is later removed from the hierarchy.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
