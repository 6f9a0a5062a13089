/*
 * Helpers that set a compound button's or chip's checked state, typeface and state colours.
 * setCheckedSilently detaches the listener before changing isChecked, so a programmatic change
 * does not reach the tap handler. The style helpers pick bold or normal from the checked state or
 * from a flag passed in.
 */
package com.valrilix.app.extensions

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip

/** Sets the checked state without notifying, then attaches the listener for later taps. */
fun CompoundButton.setCheckedSilently(checked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
    // Without clearing first, the listener attached now would be called for this programmatic
    // change as if the user had tapped.
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener(listener)
}

fun CompoundButton.applyCheckState(checked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) =
    setCheckedSilently(checked, listener)

fun Chip.setChipSelected(selected: Boolean) {
    // Both flags are set: isChecked drives the state_checked colours from setChipStateColors,
    // while isSelected drives the selected state.
    isChecked = selected
    isSelected = selected
}

fun Chip.markSelected() = setChipSelected(true)

/** Bold text for the checked chip, normal otherwise. */
fun Chip.applyChipStyle() {
    // Typeface.create(typeface, NORMAL) first strips any bold from the current face, so the second
    // argument alone decides the style. This reads isChecked, so call it after the checked state
    // is set.
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), if (isChecked) Typeface.BOLD else Typeface.NORMAL)
}

fun Chip.updateChipAppearance() = applyChipStyle()

fun Chip.applyToggleFont(selected: Boolean) {
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), if (selected) Typeface.BOLD else Typeface.NORMAL)
}

/** Stroke and text take the first colour when checked and the second otherwise. */
fun Chip.setChipStateColors(@ColorRes checkedColor: Int, @ColorRes uncheckedColor: Int) {
    // Order matters: ColorStateList uses the first state set that matches, and the empty array
    // matches every state, so it must come last as the fallback.
    val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
    val colors = intArrayOf(
        ContextCompat.getColor(context, checkedColor),
        ContextCompat.getColor(context, uncheckedColor)
    )
    val list = ColorStateList(states, colors)
    chipStrokeColor = list
    setTextColor(list)
}

fun Chip.setCloseIconClickListener(listener: View.OnClickListener?) {
    setOnCloseIconClickListener(listener)
}
