package com.valrilix.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.text.inSpans
import com.valrilix.app.customviews.ClickCallback

/** The instance form of ScreenTracker's helpers, as `utils.dpToPx(context, 20)`. */
val utils: ScreenTracker.ScreenTrackerCompanion
    get() = ScreenTracker.utils

/** The app's shared preferences ("com.valrilix.app"). */
fun Context.getPrefs(): SharedPreferences = PrefsHelper.getPrefs(this)

fun logDebug(tag: String?, message: Any?) = AppLog.logDebug(tag, message)

fun View?.makeVisible() {
    this?.visibility = View.VISIBLE
}

/** Grows the view from no height to its content's; the callback runs when done. */
fun View.expand(callback: ClickCallback?) = ViewAnimationHelper.expandFromZero(this, callback)

/** Shrinks the view to nothing and hides it; the callback runs when done. */
fun View.collapseAndHide(callback: ClickCallback?) = ViewAnimationHelper.collapseAndHide(this, callback)

/** A span drawing text in the typeface (the default one when null), for the caller to set. */
fun SpannableStringBuilder.applySpanDefault(typeface: Typeface?): Any = TypefaceSpan(typeface ?: Typeface.DEFAULT)

/** Text appended by the block is drawn in the typeface (the default one when null). */
inline fun SpannableStringBuilder.font(
    typeface: Typeface?,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder = inSpans(TypefaceSpan(typeface ?: Typeface.DEFAULT), builderAction = builderAction)
