/*
 * Null-tolerant view helpers for visibility, fades, enabled state, the keyboard, typed
 * layout-param edits, list scrolling and text binding. Many names are aliases that forward to a
 * few core functions (show, hide, invisible, setVisible, applyLayoutParams, scrollToStart,
 * setTextIfPresent), so a behaviour change belongs in the core function. The ViewExtensions object
 * and the @JvmName top-level functions give Java callers static names. Those JVM names are needed
 * because an extension and a plain function with the same parameters would compile to the same
 * static signature.
 */
@file:JvmName("ViewExtensionsKt")

package com.valrilix.app.extensions

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * View helpers for Java and for Kotlin code that calls them as `ViewExtensions.x(view)`. A null
 * view is ignored.
 */
object ViewExtensions {

    /**
     * view.hide() resolves to the View? extension, not back to this one-argument member, so there
     * is no recursion.
     */
    @JvmStatic
    fun hide(view: View?) = view.hide()

    @JvmStatic
    fun show(view: View?) = view.show()

    @JvmStatic
    fun hideView(view: View?) = view.hide()

    @JvmStatic
    fun showView(view: View?) = view.show()

    @JvmStatic
    fun makeInvisible(view: View?) = view.invisible()

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setVisibleIf(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun showIf(view: View?, visible: Boolean) = view.setVisible(visible)

    /**
     * A null view counts as not visible, and INVISIBLE and GONE both give false.
     */
    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    @JvmStatic
    fun disableView(view: View?) = view.disable()

    @JvmStatic
    fun <T : ViewGroup.LayoutParams> applyLayoutParams(view: View?, block: (T) -> Unit) {
        if (view == null) return
        // T is erased here, so this cast checks nothing; the params reach block as whatever type
        // the view holds. Null params make the method return without calling block.
        @Suppress("UNCHECKED_CAST")
        val params = view.layoutParams as T? ?: return
        block(params)
        // Reassigning layoutParams makes the view request a new layout; editing the object in
        // place does not.
        view.layoutParams = params
    }

    @JvmStatic
    fun updateLayoutParams(view: View?, block: ViewGroup.LayoutParams.() -> Unit) {
        val params = view?.layoutParams ?: return
        params.block()
        view.layoutParams = params
    }
}

// region visibility

fun View?.show() {
    // The core show: every show, visible, showView and makeVisible alias ends here, and a null
    // receiver is ignored.
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    // GONE also frees the view's space in the layout, unlike invisible().
    this?.visibility = View.GONE
}

@JvmName("showOf")
fun show(view: View?) = view.show()

@JvmName("hideOf")
fun hide(view: View?) = view.hide()

fun View?.visible() = show()

@JvmName("visibleOf")
fun visible(view: View?) = view.show()

@JvmName("goneOf")
fun gone(view: View?) = view.hide()

@JvmName("invisibleOf")
fun invisible(view: View?) = view.invisible()

fun View?.gone() = hide()

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.showView() = show()

fun View?.hideView() = hide()

@JvmName("showViewOf")
fun showView(view: View?) = view.show()

@JvmName("hideViewOf")
fun hideView(view: View?) = view.hide()

fun View?.makeVisible() = show()

fun View?.makeGone() = hide()

@JvmName("makeVisibleOf")
fun makeVisible(view: View?) = view.show()

@JvmName("makeGoneOf")
fun makeGone(view: View?) = view.hide()

fun View?.setGone() = hide()

fun View?.setInvisible() = invisible()

@JvmName("setGoneOf")
fun setGone(view: View?) = view.hide()

@JvmName("setInvisibleOf")
fun setInvisible(view: View?) = view.invisible()

/** VISIBLE when true (or with no argument), else GONE. */
fun View?.setVisible(visible: Boolean = true) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

fun setViewVisibility(view: View?, visible: Boolean) = view.setVisible(visible)

fun View?.setViewVisible(visible: Boolean) = setVisible(visible)

fun View?.setVisibility(visible: Boolean) = setVisible(visible)

fun View?.setVisibleIf(visible: Boolean) = setVisible(visible)

fun View?.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View?.showIf(visible: Boolean) = setVisible(visible)

fun View?.visibleIf(visible: Boolean) = setVisible(visible)

fun View?.visibleOrGone(visible: Boolean) = setVisible(visible)

/** VISIBLE when true, else INVISIBLE (the view keeps its space). */
fun View?.setVisibleOrInvisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Sets VISIBLE for true; false or null hide the view. */
fun View?.isVisible(visible: Boolean?) = setVisible(visible == true)

/**
 * Overloads isVisible(Boolean?) above: the form without an argument reads the state, the form with
 * one writes it.
 */
fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE

/**
 * Without JVM names the getter would compile to isVisible(View) and the setter to setVisible(View,
 * boolean), the same signatures as the isVisible() and setVisible extensions above.
 */
var View.isVisible: Boolean
    @JvmName("isVisibleProperty") get() = visibility == View.VISIBLE
    @JvmName("setVisibleProperty") set(value) = setVisible(value)

/**
 * The setter would otherwise compile to setVisibleIf(View, boolean), which the setVisibleIf
 * extension below already has.
 */
var View.isVisibleIf: Boolean
    @JvmName("isVisibleIfProperty") get() = visibility == View.VISIBLE
    @JvmName("setVisibleIfProperty") set(value) = setVisible(value)

var View.isShownIf: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

val View.isVisibleView: Boolean
    get() = visibility == View.VISIBLE

/**
 * True for both INVISIBLE and GONE; it looks only at this view, not at its parents.
 */
val View.isHidden: Boolean
    get() = visibility != View.VISIBLE

fun View?.isViewVisible(): Boolean = this?.visibility == View.VISIBLE

fun View?.isShownView(): Boolean = this?.visibility == View.VISIBLE

/** Fades the view in or out (200 ms) and leaves it VISIBLE or GONE. */
fun View.animVisibility(visible: Boolean) {
    // Cancelling first stops a running fade-out from running its end action and setting GONE after
    // a fade-in has been asked for.
    animate().cancel()
    if (visible) {
        // Only a view that is not VISIBLE restarts from transparent; a visible view caught mid
        // fade-out, say at alpha 0.4, fades up from there.
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        // setListener(null) clears any listener left on the view's shared animator, which would
        // otherwise also run for this fade.
        animate().alpha(1f).setDuration(200).setListener(null)
    } else {
        animate().alpha(0f).setDuration(200).withEndAction {
            visibility = View.GONE
            // Alpha goes back to 1 after GONE, so a later plain show() displays the view fully
            // opaque.
            alpha = 1f
        }
    }
}

/**
 * Visibility is left unchanged: the view stays VISIBLE at alpha 0 and still receives touches
 * unless onEnd hides it.
 */
fun View.fadeOutExtra(durationMillis: Long = 300, onEnd: (() -> Unit)? = null) {
    animate().cancel()
    animate().alpha(0f).setDuration(durationMillis).withEndAction { onEnd?.invoke() }
}

fun View.fadeInExtra(duration: Long = 300, onEnd: (() -> Unit)? = null) {
    animate().cancel()
    visibility = View.VISIBLE
    // Only visibility is set beforehand, not alpha, so a view already at alpha 1 appears at once
    // and the fade shows no change.
    animate().alpha(1f).setDuration(duration).withEndAction { onEnd?.invoke() }
}

// endregion

// region state, keyboard

fun View?.disable() {
    // setEnabled does not reach the children, so a disabled ViewGroup's children keep their own
    // enabled state.
    this?.isEnabled = false
}

fun View.hideKeyboard() {
    // The view's window token names the window whose keyboard is closed, so call this on a view
    // attached to that window.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

// endregion

// region layout params: the block gets the params both as receiver and as `it`

inline fun <reified T : ViewGroup.LayoutParams> View.applyLayoutParams(block: T.(T) -> Unit) {
    // as? gives null when the params are missing or of another type, so a wrong T is a silent
    // no-op. Reified T is what makes this check possible, unlike the Java-facing version in
    // ViewExtensions.
    val params = layoutParams as? T ?: return
    params.block(params)
    layoutParams = params
}

inline fun <reified T : ViewGroup.LayoutParams> View.withLayoutParams(block: T.(T) -> Unit) =
    applyLayoutParams(block)

/**
 * Acts only when the parent supplies MarginLayoutParams; otherwise nothing happens.
 */
fun View.modifyLayoutParams(block: ViewGroup.MarginLayoutParams.(ViewGroup.MarginLayoutParams) -> Unit) =
    applyLayoutParams(block)

fun View.updateLayoutParams(block: ViewGroup.LayoutParams.(ViewGroup.LayoutParams) -> Unit) =
    applyLayoutParams(block)

/**
 * The typed version would share the erased signature updateLayoutParams(View, Function2) with the
 * function above, hence the JVM name.
 */
@JvmName("updateLayoutParamsTyped")
inline fun <reified T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.(T) -> Unit) =
    applyLayoutParams(block)

fun View.updateRecyclerLayoutParams(block: RecyclerView.LayoutParams.(RecyclerView.LayoutParams) -> Unit) =
    applyLayoutParams(block)

fun View.updateConstraintLayoutParams(block: ConstraintLayout.LayoutParams.(ConstraintLayout.LayoutParams) -> Unit) =
    applyLayoutParams(block)

/** Back to wrapping its content in both directions. */
fun View.resetLayout() {
    val params = layoutParams ?: return
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = params
}

// endregion

// region lists and scrolling

private fun RecyclerView.scrollToStart(position: Int) {
    // Negative positions, such as NO_POSITION from snapPosition, are ignored.
    if (position < 0) return
    val manager = layoutManager
    if (manager is LinearLayoutManager) {
        // With offset 0, the item's leading edge lines up with the start of the list. Plain
        // scrollToPosition scrolls only as far as needed to make the item visible, which can leave
        // it at the far end.
        manager.scrollToPositionWithOffset(position, 0)
    } else {
        scrollToPosition(position)
    }
}

fun RecyclerView.scrollToIndex(position: Int) = scrollToStart(position)

fun RecyclerView.scrollToItem(position: Int) = scrollToStart(position)

fun RecyclerView.scrollToPositionOffset(position: Int) = scrollToStart(position)

fun RecyclerView.scrollToPositionWithOffset(position: Int) = scrollToStart(position)

/** The same horizontal padding on both sides of the list. */
fun RecyclerView.setItemSpacing(spacing: Int) {
    // Replaces the left and right padding and keeps top and bottom; the value is in pixels, so 16
    // gives 16 px on each side.
    setPadding(spacing, paddingTop, spacing, paddingBottom)
}

fun HorizontalScrollView.scrollToView(child: View) {
    // Deferred with post so it runs after work already queued on the view, such as a pending
    // layout that sets child.left.
    post { smoothScrollTo(child.left, 0) }
}

/** The adapter position of the view the helper snaps to, or NO_POSITION. */
fun SnapHelper.snapPosition(recyclerView: RecyclerView): Int {
    val manager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    // findSnapView returns null when nothing can be snapped to, for example in an empty list.
    val snapView = findSnapView(manager) ?: return RecyclerView.NO_POSITION
    return manager.getPosition(snapView)
}

// endregion

// region text views

fun TextView.bindText(text: CharSequence?) {
    this.text = text ?: ""
}

fun TextView.bindString(text: CharSequence?) {
    this.text = text ?: ""
}

/** Longer texts are cut to maxLength characters followed by "...". */
fun TextView.bindTextLimited(text: String?, maxLength: Int) {
    val value = text ?: ""
    // maxLength counts the characters kept before the dots: "Bangalore" with 4 gives "Bang...". A
    // text of exactly maxLength stays whole.
    this.text = if (value.length > maxLength) value.take(maxLength) + "..." else value
}

fun TextView.setNullableText(text: CharSequence?) {
    this.text = text ?: ""
}

fun TextView.setSpannedText(text: CharSequence?) {
    this.text = text ?: ""
}

fun TextView.setTextAndShow(text: CharSequence?) {
    this.text = text ?: ""
    // Unlike setTextIfPresent, this shows the view even for null or empty text.
    visibility = View.VISIBLE
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextIfPresent(text: CharSequence?) {
    // The check is for empty, not blank, so a text of spaces is shown. When the view is hidden,
    // its old text stays set.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun TextView.setTextOrGone(text: CharSequence?) = setTextIfPresent(text)

fun TextView.setTextOrHide(text: CharSequence?) = setTextIfPresent(text)

fun TextView.bindTextOrHide(text: CharSequence?) = setTextIfPresent(text)

/** Makes links in the text clickable. */
fun TextView.setupTextView() {
    // Only clickable spans in the text, such as URLSpans, react to taps; plain text is unchanged.
    movementMethod = LinkMovementMethod.getInstance()
}

// endregion
