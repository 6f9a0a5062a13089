package com.valrilix.app.customviews

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * [AppCompatTextView] that, for text of two or more lines, shrinks its measured width to the
 * widest line and shifts right- or center-aligned text to match.
 */
class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Set only while drawSpaceBuffer runs, so getCompoundPaddingRight reports the shift during
     * that one draw call and falls back to the normal padding otherwise.
     */
    private var spaceOffset: Int? = null

    /**
     * The offset must be cleared before restore and after the block, so padding reads made while
     * drawing see it and later layout passes do not.
     */
    private inline fun drawSpaceBuffer(canvas: Canvas, offset: Int, block: (Canvas) -> Unit) {
        spaceOffset = offset
        with(canvas) {
            save()
            translate(offset.toFloat(), 0f)
            block(this)
            spaceOffset = null
            restore()
        }
    }

    /**
     * Returns 0 when the layout has no lines.
     */
    private fun measureWidestLine(layout: Layout): Float =
        (0 until layout.lineCount).map { layout.getLineWidth(it) }.maxOrNull()
            ?: 0f


    override fun onDraw(canvas: Canvas) {

        // Single-line text already measures to its own width, so only layouts with two or more
        // lines are adjusted.
        layout?.takeIf { it.lineCount >= 2 } ?: kotlin.run {
            super.onDraw(canvas)
            return
        }

        val alignment = resolveAlignment(layout)

        if (alignment == AlignmentMode.MIXED) {
            super.onDraw(canvas)
            return
        }

        val layoutWidth = layout.width
        // Rounded up so a fractional line width is never clipped, e.g. 120.3 becomes 121.
        val widestLineWidth = ceil(measureWidestLine(layout)).toInt()

        //Both width are same
        if (layoutWidth == widestLineWidth) {
            super.onDraw(canvas)
            return
        }

        when (alignment) {
            AlignmentMode.RIGHT -> {
                //the text view is right aligned so we will display the text to the right
                val marginEnd =
                    (layoutWidth - widestLineWidth).times(-1)
                drawSpaceBuffer(canvas, marginEnd) { super.onDraw(it) }
            }
            AlignmentMode.CENTER -> {
                //the text view is center aligned so we will display the text to the center
                val marginEnd =
                    (layoutWidth - widestLineWidth).times(-1) / 2
                drawSpaceBuffer(canvas, marginEnd) { super.onDraw(it) }

            }
            else -> {
                super.onDraw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //We set the measured dimension
        layout?.takeIf { it.lineCount >= 2 } ?: return

        val widestLineWidth = ceil(measureWidestLine(layout)).toInt()
        val layoutWidth = layout.width

        // Removes the unused space to the right of the widest line from the measured width, e.g.
        // 320 - (300 - 240) = 260; the height is kept.
        val width = measuredWidth - (layoutWidth - widestLineWidth)
        setMeasuredDimension(width, measuredHeight)
    }

    override fun getCompoundPaddingRight(): Int = spaceOffset ?: super.getCompoundPaddingRight()

}
