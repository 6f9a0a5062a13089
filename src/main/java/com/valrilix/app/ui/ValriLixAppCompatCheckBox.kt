/*
 * Tints the box of a check box by its state, and lends the same colour-state builder to the radio
 * button. setColors resolves two colour resources into a ColorStateList through checkedTint and
 * sets it as the button tint; applyTint and setButtonTintColors forward to it, and style sets a
 * text appearance.
 */
package com.valrilix.app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.TextViewCompat

/**
 * The app's check box: its box is tinted with one colour when checked and another when not
 * checked or disabled.
 */
open class ValriLixAppCompatCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AppCompatR.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    /** Box colour when checked (colorId) and when unchecked or disabled (colorDisabledId). */
    fun setColors(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) {
        CompoundButtonCompat.setButtonTintList(this, checkedTint(context, colorId, colorDisabledId))
    }

    fun applyTint(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) = setColors(colorId, colorDisabledId)

    fun setButtonTintColors(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) = setColors(colorId, colorDisabledId)

    fun style(@StyleRes styleRes: Int) {
        TextViewCompat.setTextAppearance(this, styleRes)
    }

    companion object {
        internal fun checkedTint(context: Context, @ColorRes checked: Int, @ColorRes unchecked: Int): ColorStateList {
            // Rows are matched top down and the first match wins, so a disabled box takes the
            // unchecked colour even when checked; the empty last row matches every remaining
            // state.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            )
            val uncheckedColor = ContextCompat.getColor(context, unchecked)
            // Colours pair with the state rows by index: a checked, enabled box misses row one,
            // matches row two and gets the checked colour; an unchecked, enabled one falls to the
            // last row.
            val colors = intArrayOf(uncheckedColor, ContextCompat.getColor(context, checked), uncheckedColor)
            return ColorStateList(states, colors)
        }
    }
}
