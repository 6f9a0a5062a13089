/*
 * Draws a padded label in one of two looks, selected or unselected, and each look picks its own
 * background, text color and font while the size stays 12sp. applyStyle runs once from init and
 * again each time setIsSelected changes the flag.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isTrue

class CapsuleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var selected: Boolean? = false

    init {
        // init runs after the superclass has read XML attributes, so padding, background, color,
        // size and typeface set in layout XML are overwritten here.
        applyStyle()
    }

    private fun applyStyle() {
        val padding = resources.getDimensionPixelSize(R.dimen.small)
        setPadding(padding, padding, padding, padding)
        background = resolveBackground()
        setTextColor(resolveTextColor())
        setTextSize(COMPLEX_UNIT_SP, 12f)
        typeface = resolveTypeface()
    }

    fun setIsSelected(value: Boolean) {
        if (value == selected) return
        selected = value
        applyStyle()
    }

    private fun resolveBackground(): Drawable? = ContextCompat.getDrawable(
        context,
        if (selected.isTrue()) R.drawable.selected_capsule_shape else R.drawable.un_selected_capsule_shape
    )

    /**
     * The font is loaded through the application instance from ValriLix.getInstance() rather than
     * through this view's context.
     */
    private fun resolveTypeface(): Typeface? = ResourcesCompat.getFont(
        ValriLix.getInstance(),
        if (selected.isTrue()) R.font.open_sans_semibold else R.font.open_sans
    )

    private fun resolveTextColor(): Int = ContextCompat.getColor(
        context,
        if (selected.isTrue()) R.color.Ng700 else R.color.Ng500
    )
}
