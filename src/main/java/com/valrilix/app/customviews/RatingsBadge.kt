/*
 * Shows a rating from 0 to 5 on a colored card with a star, where the card, text and star colors
 * depend on the rating's band and the chosen style. The init block reads size, style and rating
 * from XML, then inflates the layout for the size into this view. Each property setter stores its
 * value and calls updateViews, which finds the card, text and star in that layout and recolors
 * them. Before inflation updateViews does nothing, because inflatedView is still null.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs

class RatingsBadge @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Null until inflateLayout runs, so setter calls made from init only store their values.
     */
    private var inflatedView: View? = null
    var badgeSize: SizeMode = SizeMode.REGULAR
        set(value) {
            field = value
            updateViews()
            invalidate()
        }
    var badgeType: TrackStyle = TrackStyle.REGULAR
        set(value) {
            field = value
            updateViews()
            invalidate()
        }
    /**
     * Values outside 0 to 5 are clamped, so 7.2 is stored as 5.0 and -1 as 0.0.
     */
    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 5f)
            updateViews()
            invalidate()
        }

    init {
        context.obtainStyledAttributes(
            attrs, StyleableAttrs.RatingsBadge, defStyleAttr, 0
        ).apply {
            // Index 0 of the styleable array holds the size as an enum ordinal: a value n picks
            // the nth declared SizeMode, and a missing attribute gives -1, which falls back to
            // REGULAR.
            val sizeInt = getInt(0, -1)
            badgeSize = if (sizeInt >= 0) SizeMode.entries[sizeInt] else SizeMode.REGULAR
            val typeInt = getInt(1, -1)
            badgeType = if (typeInt >= 0) TrackStyle.entries[typeInt] else TrackStyle.REGULAR
            rating = getFloat(2, 0f)
            recycle()
        }
        inflateLayout()
    }

    /**
     * The layout is chosen from badgeSize only here, from the init block; later size changes go
     * through updateViews, which recolors but keeps this layout.
     */
    private fun inflateLayout() {
        val layout = when (badgeSize) {
            SizeMode.REGULAR -> R.layout.rating_chip_small
            SizeMode.MEDIUM -> R.layout.rating_chip_medium
            SizeMode.LARGE -> R.layout.rating_chip_large
        }
        val inflater = LayoutInflater.from(context)
        inflatedView = inflater.inflate(layout, this, true)
        updateViews()
    }

    @ColorRes
    private fun resolveBackgroundColor(): Int = when (badgeType) {
        // REGULAR paints the card with the band color and uses white text; INVERTED uses the
        // secondary band color for the card and the inverted band color for the text and star.
        TrackStyle.REGULAR -> rating.regularColorFor()
        TrackStyle.INVERTED -> rating.secondaryColorFor()
    }

    @ColorRes
    private fun resolveTextColor(): Int = when (badgeType) {
        TrackStyle.REGULAR -> R.color.white
        TrackStyle.INVERTED -> rating.invertedColorFor()
    }

    private fun updateViews() {
        inflatedView?.let {
            val ratingBadgeCard = it.findViewById<CardView>(R.id.rating_badge_card)
            ratingBadgeCard.setCardBackgroundColor(
                ContextCompat.getColor(it.context, resolveBackgroundColor())
            )
            val ratingText = it.findViewById<TextView>(R.id.rating)
            // Float.toString keeps one decimal for whole numbers, so 4f shows as "4.0" and 3.5f as
            // "3.5".
            ratingText.text = rating.toString()
            ratingText.setTextColor(ContextCompat.getColor(it.context, resolveTextColor()))
            val starImage = it.findViewById<AppCompatImageView>(R.id.star_img)
            starImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(it.context, resolveTextColor())
            )
        }
    }

    @ColorRes
    private fun Float.regularColorFor(): Int {
        // Bands are checked in order, so a shared edge such as 4.0 goes to the higher band.
        return when (this) {
            in 4.0f..5.0f -> R.color.rating_good
            in 2.0f..4.0f -> R.color.rating_ok
            in 0.0f..2.0f -> R.color.rating_bad
            else -> R.color.invisible
        }
    }

    /**
     * Same bands as regularColorFor, and a shared edge again goes to the higher band, so 2.0 picks
     * the secondary ok color.
     */
    @ColorRes
    private fun Float.secondaryColorFor(): Int {
        return when (this) {
            in 4.0f..5.0f -> R.color.rating_secondary_good
            in 2.0f..4.0f -> R.color.rating_secondary_ok
            in 0.0f..2.0f -> R.color.rating_secondary_bad
            else -> R.color.invisible
        }
    }

    @ColorRes
    private fun Float.invertedColorFor(): Int {
        return when (this) {
            in 4.0f..5.0f -> R.color.rating_inverted_good
            in 2.0f..4.0f -> R.color.rating_inverted_ok
            in 0.0f..2.0f -> R.color.rating_inverted_bad
            else -> R.color.invisible
        }
    }
}
