/*
 * Draws a FrameLayout card with a filled Material shape background that has rounded corners and a
 * circular notch on the edges chosen in XML. The init block reads the radii, elevation, edge flags
 * and offset from styled attributes, and then builds the shape model. setCutOut adds a notch
 * treatment to each edge whose bit is set in cutEdges.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.utils.AppLog

class CircularCutEdgeCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes
    defStyleAttr: Int = 0,
    @StyleRes
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The fill color comes from a color resource, not from an attribute, so every card has the
     * same fill, and borderColor is only stored.
     */
    private val fillColor =  ContextCompat.getColor(context, R.color.Ng100)
    private val borderColor =  ContextCompat.getColor(context, R.color.P600)
    private var cutRadius: Float = 0f
    private var cornerRadius: Float = 0f
    private var cardElevation: Float = 0f
    /**
     * A bit mask that uses the flags below, and the default 0 gives a rounded card with no notch.
     */
    private var cutEdges: Int = 0
    /**
     * Read as a plain float and passed to each notch; bottom and left edges get 1 - cutOffset, so
     * 0.3 becomes 0.7 on those edges.
     */
    private var cutOffset: Float = 0f

    companion object {
        // Bit flags of the edges that get a cut-out
        private const val FLAG_TOP = 1
        private const val FLAG_BOTTOM = 2
        private const val FLAG_LEFT = 4
        private const val FLAG_RIGHT = 8
        /**
         * All four edge bits together, which is 1 + 2 + 4 + 8.
         */
        private const val FLAG_ALL = 15
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(
                attributeSet,
                StyleableAttrs.CircularCutEdgeCardView,
                defStyleAttr,
                defStyleRes
            )

        cutRadius = typedArray.getDimension(R.styleable.CircularCutEdgeCardView_cutRadius, 0f)
        cornerRadius = typedArray.getDimension(R.styleable.CircularCutEdgeCardView_cornerRadius, 0f)

        // Read from android:elevation and set on the view at the end of init.
        cardElevation = typedArray.getDimension(R.styleable.CircularCutEdgeCardView_android_elevation, 0f)
        cutEdges = typedArray.getInt(R.styleable.CircularCutEdgeCardView_cutEdges, 0)

        cutOffset = typedArray.getFloat(R.styleable.CircularCutEdgeCardView_cutOffset, 0f)

        typedArray.recycle()


        // The drawable is built from the same attribute set and style, and then its fill is
        // replaced with the resource color.
        val backgroundDrawable = MaterialShapeDrawable(context, attributeSet, defStyleAttr, defStyleRes).apply {
            setFillColor(ColorStateList.valueOf(this@CircularCutEdgeCardView.fillColor))
        }

        AppLog.logDebug(CircularCutEdgeCardView::class.java.simpleName, backgroundDrawable.elevation.toString() + ": " + cardElevation)

        // Every corner is rounded to cornerRadius before any notch is added.
        val shapeAppearanceModelBuilder = backgroundDrawable.shapeAppearanceModel.toBuilder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(cornerRadius)

        setCutOut(shapeAppearanceModelBuilder)

        // The model must be built after setCutOut, so that the edge treatments become part of it.
        backgroundDrawable.shapeAppearanceModel = shapeAppearanceModelBuilder.build()

        background = backgroundDrawable
        this.elevation = cardElevation
    }

    private fun setCutOut(bulider: ShapeAppearanceModel.Builder) {

        // When all four bits are set, every edge gets a notch, and top and right use cutOffset
        // while bottom and left use the mirrored value.
        if(hasFlag(cutEdges, FLAG_ALL)) {

            bulider
                .setTopEdge(NotchEdgeTreatment(cutRadius, cutOffset))
                .setBottomEdge(NotchEdgeTreatment(cutRadius, 1f - cutOffset))
                .setLeftEdge(NotchEdgeTreatment(cutRadius, 1f - cutOffset))
                .setRightEdge(NotchEdgeTreatment(cutRadius, cutOffset))
        }
        else {

            if(hasFlag(cutEdges, FLAG_TOP)) {
                bulider.setTopEdge(NotchEdgeTreatment(cutRadius, cutOffset))
            }

            if(hasFlag(cutEdges, FLAG_BOTTOM)) {
                bulider.setBottomEdge(NotchEdgeTreatment(cutRadius, 1f - cutOffset))
            }

            if(hasFlag(cutEdges, FLAG_LEFT)) {
                bulider.setLeftEdge(NotchEdgeTreatment(cutRadius, 1f - cutOffset))
            }

            if(hasFlag(cutEdges, FLAG_RIGHT)) {
                bulider.setRightEdge(NotchEdgeTreatment(cutRadius, cutOffset))
            }

        }
    }

    /**
     * Returns true only when every bit of flag is also set in target, for example cutEdges 5 has
     * TOP because 1 or 5 = 5, but not BOTTOM because 2 or 5 = 7.
     */
    private fun hasFlag(target:Int, flag:Int): Boolean {
        return flag or target == target
    }
}
