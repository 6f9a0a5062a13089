/*
 * Shows one collapsed chip as a rounded, flat, outlined card and binds a CollapsedChipItem to it.
 * bind fills the text, the card colours and the start icon from the item, then sets click
 * listeners on the text and the icon. Both listeners forward to the CollapsedChipListener only
 * while the item is unlocked: text clicks go to onChipSelectionChanged and icon clicks go to
 * onChipUpdated. The item and position are captured at each bind, so the view must be rebound
 * whenever its item changes.
 */
package com.valrilix.app.customviews.expandablechip

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.extensions.styleRange

class CollapsedChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    val viewsById = mutableMapOf<Int, View>()

    private val startIcon: ImageView
    private val chipText: TextView

    init {
        // The layout is attached to this card, so it must be inflated before the findViewById
        // calls below can find chipText and chipIconStart.
        LayoutInflater.from(context).inflate(
            R.layout.collapsed_chip_layout,
            this,
            true
        )
        setRadius(
            context.resources.getDimensionPixelSize(R.dimen.extra_extra_extra_large_even).toFloat()
        )
        setCardElevation(
            context.resources.getDimensionPixelSize(R.dimen.zeroDp).toFloat()
        )
        setStrokeWidth(
            context.resources.getDimensionPixelSize(R.dimen.extra_extra_extra_small)
        )

        chipText = findViewById(R.id.chipText)
        startIcon = findViewById(R.id.chipIconStart)
    }

    /**
     * A locked item swallows text clicks. Otherwise the listener gets the item and position
     * captured by the latest bind.
     */
    private fun dispatchTextClick(
        item: CollapsedChipItem,
        collapsedChipListener: CollapsedChipListener,
        position: Int,
        view: View
    ) {
        if (!item.isLocked) {
            collapsedChipListener.onChipSelectionChanged(item, position)
        }
    }

    /**
     * Icon clicks follow the same lock rule but ask the listener to update the chip rather than
     * change its selection.
     */
    private fun dispatchIconClick(
        item: CollapsedChipItem,
        collapsedChipListener: CollapsedChipListener,
        position: Int,
        view: View
    ) {
        if (!item.isLocked) {
            collapsedChipListener.onChipUpdated(item, position)
        }

    }

    /**
     * Unselected chips show only chipName, with no distance. Selected chips show chipName, then
     * whatever styleRange adds, then distanceText.
     */
    private fun setChipText(item: CollapsedChipItem) {
        val chipTextData = if (item.isSelected) {
            val styledChipText = SpannableStringBuilder()
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The builder is still empty here, so spanStart is 0. The bold span therefore runs
            // over the whole text: for "Park" and " 2 km", with nothing added by styleRange, it
            // covers 0..9.
            var spanStart = styledChipText.length
            styledChipText.append(item.chipName)
            styledChipText.styleRange()
            styledChipText.append(item.distanceText)
            styledChipText.setSpan(
                boldSpan,
                spanStart,
                styledChipText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The builder is frozen into an immutable SpannedString before it is handed to the
            // TextView.
            SpannedString(styledChipText)
        } else {
            item.chipName
        }
        chipText.text = chipTextData
    }

    private fun setStartIcon(item: CollapsedChipItem) {
        // A colour of -1 leaves the drawable untinted. Any other value is treated as a colour
        // resource id.
        val icon = ContextCompat.getDrawable(context, item.startIcon)?.apply {
            if (item.iconColor != -1) {
                setTint(
                    ContextCompat.getColor(
                        context,
                        item.iconColor
                    )
                )
            }
        }
        startIcon.setImageDrawable(icon)
        // The icon is hidden when no drawable was resolved, so an item without an icon takes up no
        // space.
        startIcon.setVisibleIf(icon != null)
    }

    /**
     * Selected chips use the P200 stroke and P050 fill. All other chips use Ng300 and Ng100.
     */
    private fun setStrokeAndBackgroundColor(isSelected: Boolean) {
        setStrokeColor(
            if (isSelected) {
                ContextCompat.getColor(
                    context,
                    R.color.P200
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.Ng300
                )
            }
        )
        setCardBackgroundColor(
            if (isSelected) {
                ContextCompat.getColor(
                    context,
                    R.color.P050
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.Ng100
                )
            }
        )
    }

    fun bind(
        item: CollapsedChipItem,
        collapsedChipListener: CollapsedChipListener,
        adapterPosition: Int
    ) {
        setChipText(item)
        setStrokeAndBackgroundColor(item.isSelected)
        setStartIcon(item)
        // The listeners are replaced on every bind, so the closures always hold the item and
        // adapterPosition from the latest bind.
        chipText.setOnClickListener {
            dispatchTextClick(item, collapsedChipListener, adapterPosition, it)
        }
        startIcon.setOnClickListener {
            dispatchIconClick(item, collapsedChipListener, adapterPosition, it)
        }
    }

}
