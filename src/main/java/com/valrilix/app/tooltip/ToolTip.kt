/*
 * Shows a text bubble in a PopupWindow beside an anchor view, set up through the nested builder.
 * The tooltip keeps a reference to the builder and reads its settings each time show runs, so a
 * setting changed on the builder after build still affects the next show. Each show first
 * dismisses any bubble this tooltip already has open, then measures the new text view to place it,
 * and keeps the window so that isShowing and dismiss act on it.
 */
package com.valrilix.app.tooltip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A small text bubble shown next to an anchor view in a PopupWindow. Build it with
 * [ToolTipBuilder]; [show] places it on the side of the anchor given by the gravity.
 * It is drawn as a rounded box without an arrow.
 */
class ToolTip private constructor(private val builder: ToolTipBuilder) {

    /**
     * The open window, null before the first show and after dismiss.
     */
    private var popup: PopupWindow? = null

    val isShowing: Boolean
        get() = popup?.isShowing == true

    fun show() {
        val anchor = builder.anchor ?: return
        // Without a window token the anchor is not attached to a window, so there is nothing for
        // the popup to attach to and show returns without a bubble.
        if (anchor.windowToken == null) return
        val context = builder.context
        val padding = dp(context, 12f).toInt()
        val textView = TextView(context).apply {
            text = builder.text
            setTextColor(builder.textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(padding, padding, padding, padding)
            // A maxWidth of 0 or less leaves the width unlimited.
            if (builder.maxWidth > 0f) maxWidth = builder.maxWidth.toInt()
            background = GradientDrawable().apply {
                setColor(builder.backgroundColor)
                cornerRadius = builder.cornerRadius
            }
            if (builder.shadow) elevation = dp(context, 4f)
        }
        // A second show replaces the earlier bubble instead of stacking a new one on top.
        dismiss()
        val window = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        // Transparent, so the rounded text background is the only visible box.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = builder.cancelable
        if (builder.clickable) {
            textView.setOnClickListener { dismiss() }
        }
        // The size is needed before showing, because the offsets below depend on the bubble's
        // width and height.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = textView.measuredWidth
        val height = textView.measuredHeight
        val xOffset = builder.xOffset.toInt()
        when (builder.gravity) {
            // showAsDropDown measures from the anchor's bottom edge, so lifting by anchor height
            // plus bubble height puts the bubble right above the anchor.
            Gravity.TOP -> window.showAsDropDown(anchor, xOffset, -(anchor.height + height))
            // Halving the lift centres the bubble on the anchor vertically: with an anchor 40 px
            // tall and a bubble 20 px tall the offset is -30, so the bubble spans 10 to 30 px
            // below the anchor's top.
            Gravity.START, Gravity.LEFT -> window.showAsDropDown(anchor, xOffset - width, -(anchor.height + height) / 2)
            Gravity.END, Gravity.RIGHT -> window.showAsDropDown(anchor, xOffset + anchor.width, -(anchor.height + height) / 2)
            else -> window.showAsDropDown(anchor, xOffset, 0)
        }
        popup = window
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    class ToolTipBuilder(internal val context: Context) {
        internal var anchor: View? = null
        internal var text: CharSequence? = null
        internal var gravity: Int = Gravity.BOTTOM
        internal var clickable: Boolean = false
        internal var cancelable: Boolean = false
        internal var maxWidth: Float = 0f
        internal var xOffset: Float = 0f
        internal var backgroundColor: Int = Color.DKGRAY
        internal var textColor: Int = Color.WHITE
        internal var shadow: Boolean = true
        internal var showArrow: Boolean = true
        /**
         * A radius of 0 keeps the corners square; xOffset and maxWidth are used as pixels, without
         * a dp conversion.
         */
        internal var cornerRadius: Float = 0f

        fun anchorView(view: View?) = apply { anchor = view }
        fun setAnchorView(view: View?) = anchorView(view)

        fun text(value: CharSequence?) = apply { text = value }
        fun setText(value: CharSequence?) = text(value)

        fun gravity(value: Int) = apply { gravity = value }
        fun setGravity(value: Int) = gravity(value)

        /** A tap on the bubble dismisses it. */
        fun clickable(value: Boolean) = apply { clickable = value }

        /** A touch outside the bubble dismisses it. */
        fun setCancelable(value: Boolean) = apply { cancelable = value }

        fun maxWidth(value: Float) = apply { maxWidth = value }

        fun setXOffset(value: Float) = apply { xOffset = value }

        fun backgroundColor(value: Int) = apply { backgroundColor = value }
        fun setBackgroundColor(value: Int) = backgroundColor(value)

        fun textColor(value: Int) = apply { textColor = value }
        fun setTextColor(value: Int) = textColor(value)

        fun shadow(value: Boolean) = apply { shadow = value }

        fun setShowArrow(value: Boolean) = apply { showArrow = value }

        fun cornerRadius(value: Float) = apply { cornerRadius = value }
        fun setCornerRadius(value: Float) = cornerRadius(value)

        fun build(): ToolTip = ToolTip(this)
    }

    private companion object {
        /**
         * Converts dp to pixels for the screen's density, e.g. 12 dp at density 2 gives 24 px.
         */
        fun dp(context: Context, value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }
}
