package com.valrilix.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import com.valrilix.app.R

/**
 * The app's radio button: its circle is tinted with one colour when checked and another when
 * not checked or disabled.
 */
open class ValriLixAppCompatRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AppCompatR.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    fun setButtonColors(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) {
        CompoundButtonCompat.setButtonTintList(
            this, ValriLixAppCompatCheckBox.checkedTint(context, colorId, colorDisabledId)
        )
    }

    fun applyTint(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) = setButtonColors(colorId, colorDisabledId)

    fun setButtonTintColors(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) = setButtonColors(colorId, colorDisabledId)

    /** The app's default colours: primary when checked, grey otherwise. */
    fun initialize() = setButtonColors(R.color.P500, R.color.app_rb_deselect_color)

    /** A disabled button cannot be checked and shows the unchecked colour. */
    fun setDisabled(disabled: Boolean) {
        isEnabled = !disabled
        if (disabled) isChecked = false
    }
}
