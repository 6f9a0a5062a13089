/*
 * Binds one quick-filter entry into a row that holds two alternative views: an NNChip, and a
 * custom ConstraintLayout chip with a label and side icons. bind picks the view from
 * filter.negationType and sets its text and selection styling. It also wires click, check and
 * close handlers that report back through QuickFilterListener. After that it applies the shared
 * chip styling, the enabled state and the optional start icon. QuickFilterCheckListener is
 * attached with setCheckedSilently, and create inflates the row and passes the starting close-icon
 * visibility.
 */
package com.valrilix.app.srp.listing

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNChip
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.setCheckedSilently
import com.valrilix.app.extensions.setChipStateColors
import com.valrilix.app.extensions.updateChipAppearance
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.srp.listing.QuickFilterActions.QuickFilterListener
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils

/**
 * Holder for one quick-filter entry; each bind shows either the Material chip or the custom chip
 * layout, depending on filter.negationType.
 */
class QuickFilterChipHolder(view: View, showClose: Boolean) : RecyclerView.ViewHolder(view) {
    /**
     * The views are looked up once per holder and reused across binds. Every branch of bind must
     * therefore reset any visibility or style that another negationType may have left behind.
     */
    private val chip: NNChip = view.findViewById(R.id.chip)
    private val customChip = view.findViewById<ConstraintLayout>(R.id.custom_chip)
    private val customChipLabel = view.findViewById<TextView>(R.id.custom_chip_label)
    private val leftIcon = view.findViewById<ImageView>(R.id.left_icon)
    private val rightIcon = view.findViewById<ImageView>(R.id.right_icon)

    init {
        // This is only the starting state. Binding negationType 2 or the default branch replaces
        // both the icon and its visibility.
        chip.setCloseIconVisible(showClose)
        val closeButton=ContextCompat.getDrawable(view.context, R.drawable.suggestor_button_cross)
        chip.closeIcon=closeButton
    }

    /**
     * shouldHideChip is read only for negationType 3, where true shows the custom chip and false
     * hides it.
     */
    fun bind(filter: NewSrpQuickFilter, listener: QuickFilterListener?, shouldHideChip: Boolean) {
        // negationType 2 uses the Material chip, always checked, with a blue cross close icon that
        // is always visible.
        if (filter.negationType == 2) {

            chip.visibility=View.VISIBLE
            customChip.visibility=View.GONE
            chip.text = filter.string
            // The chip is checked even when filter.isSelected is false. An uncheck is reversed by
            // QuickFilterCheckListener and reported as onFilterRemoved.
            chip.setCheckedSilently(true, QuickFilterCheckListener(filter, listener))
            chip.setCloseIcon(ContextCompat.getDrawable(ValriLix.getInstance(),
                R.drawable.ic_cross_blue
            ))
            chip.setCloseIconTint(ContextCompat.getColorStateList(ValriLix.getInstance(),
                R.color.P500))
            chip.setCloseIconVisible(true)


        } else if(filter.negationType == 3) {
            chip.visibility=View.GONE
            if (shouldHideChip) {
                customChip.visibility=View.VISIBLE
            } else {
                customChip.visibility=View.GONE
            }
            rightIcon.visibility=View.GONE
            customChipLabel.text = filter.string
            setSelectedStyle(filter.isSelected)
            customChip.setOnClickListener {
                listener?.onFilterClicked(filter)
            }
        } else if (filter.negationType == 4) {
            chip.visibility=View.GONE
            customChip.visibility=View.VISIBLE
            rightIcon.visibility=View.VISIBLE
            customChipLabel.text = filter.string
            setSelectedStyle(filter.isSelected)
            customChip.setOnClickListener {
                listener?.onResetClicked()
            }
        } else if(filter.negationType == 5) {
            chip.visibility=View.GONE
            customChip.visibility=View.VISIBLE
            rightIcon.visibility=View.VISIBLE
            customChipLabel.text = filter.string
            setSelectedStyle(filter.isSelected)
            customChip.setOnClickListener {
                listener?.onFilterClicked(filter)
            }
        } else {
            // The default branch covers negationType 1 and any other value: a checkable chip that
            // mirrors filter.isSelected, has no close icon and is tracked on click.
            chip.visibility=View.VISIBLE
            customChip.visibility=View.GONE
            chip.text = filter.string
            chip.closeIcon = null
            chip.closeIconTint = null
            chip.setCloseIconVisible(false)
            chip.setCheckedSilently(filter.isSelected, QuickFilterCheckListener(filter, listener))
            // The section is written only when an identifier exists. Otherwise a recycled holder
            // keeps the section from its previous bind.
            filter.trackingData?.identifier?.let { chip.getCustomViewEventHandler().section = it }
            chip.getCustomViewEventHandler().trackingMode = EventType.CLICK
            }

        // This runs for every branch, so the Material chip is styled even when it is GONE.
        chip.updateChipAppearance()
        chip.setChipStateColors(R.color.P500, R.color.Ng400)
        // Checked after the branches: type 2 always gets this listener, the default branch never
        // does, and types 3 to 5 depend on the chip's earlier state.
        if (chip.isCloseIconVisible) {
            chip.setOnCloseIconClickListener { listener?.onFilterRemoved(filter) }
        }
        // The entry labelled exactly "Hide Seen" is disabled and drawn at 70% opacity while the
        // recent search text is empty.
        if (filter.string == "Hide Seen") {
            AppLog.logDebug("SEEN_PROP", AppUtils.getRecentSearchText())
            if (AppUtils.getRecentSearchText().isEmpty()) {
                chip.setEnabled(false)
                chip.alpha = .7f
            } else {
                chip.setEnabled(true)
                chip.alpha = 1f
            }
        } else {
            // A chip disabled by an earlier "Hide Seen" bind on this recycled holder is re-enabled
            // here.
            if (!chip.isEnabled) {
                chip.setEnabled(true)
                chip.alpha = 1f
            }
        }
        if (filter.drawableStart != null) {
            chip.isChipIconVisible = true
            filter.drawableStart?.let {
                chip.chipIcon = ContextCompat.getDrawable(chip.context,it)
            }
            chip.chipIconSize = 55f
         // When the preference equals MSE_VERSION, the text and chip start paddings are 25 and 40.
         // Any other value, including a missing one, gives 3 and 30.
         var prefValue= AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG")
            if(prefValue.equals(
                    "MSE_VERSION")){
                chip.setTextStartPadding(25f)
                chip.setChipStartPadding(40f)
            }else{
                chip.setTextStartPadding(3f)
                chip.setChipStartPadding(30f)
            }

            chip.setCloseIconEndPadding(3f)
            chip.setIconEndPadding(8.83f)
            leftIcon.visibility = View.VISIBLE
            // leftIcon shows the same drawable, tinted P500 when the filter is selected and
            // untinted otherwise.
            if (filter.isSelected) {
                filter.drawableStart?.let {
                    leftIcon.background = tintedDrawable(it)
                }
            }else{
                leftIcon.background= ContextCompat.getDrawable(ValriLix.getInstance(),filter.drawableStart!!)
            }
        } else {
            chip.setChipIconVisible(false)
            leftIcon.visibility = View.GONE
        }

    }

    /**
     * Wraps the resource with DrawableCompat and tints the wrapper P500. resId must resolve to a
     * drawable, or the !! fails.
     */
    fun tintedDrawable(@DrawableRes resId: Int): Drawable? {
        val dpIcon = ContextCompat.getDrawable(chip.context, resId)
        val wrappedDrawable = DrawableCompat.wrap(dpIcon!!)
        DrawableCompat.setTint(
            wrappedDrawable,
            ContextCompat.getColor(chip.context, R.color.P500)
        )
        return wrappedDrawable
    }
    /**
     * This affects only the custom chip. The right arrow is styled even when the active branch
     * hides it.
     */
    fun setSelectedStyle(isSelected: Boolean) {
        if (isSelected) {
            TextViewCompat.setTextAppearance(customChipLabel, R.style.CustomChipTextSemiBoldAppearance)
            rightIcon.background = tintedDrawable(R.drawable.ic_down_arrow)
            customChip.background = ContextCompat.getDrawable(ValriLix.getInstance(), R.drawable.quick_filter_chip_selected_bg)
        } else {
            TextViewCompat.setTextAppearance(customChipLabel, R.style.CustomChipTextAppearance)
            rightIcon.background = ContextCompat.getDrawable(ValriLix.getInstance(), R.drawable.ic_down_arrow)
            customChip.background = ContextCompat.getDrawable(ValriLix.getInstance(), R.drawable.quick_filter_chip_unselected)
        }
    }
    companion object {
        /**
         * The row is inflated without being attached, so RecyclerView can add it. showClose
         * defaults to false.
         */
        fun create(parent: ViewGroup,showClose:Boolean=false): QuickFilterChipHolder {
            return QuickFilterChipHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.srp_quick_filter_chip_view, parent, false), showClose
            )
        }
    }
    inner class QuickFilterCheckListener constructor(
        private val filter: NewSrpQuickFilter,
        private val listener: QuickFilterListener?
    ) :
        android.widget.CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Type 1 forwards the new checked state. Every other type is checked again at once and
            // reported as a removal, so it never stays unchecked.
            if (filter.negationType == 1) {
                listener?.onFilterChecked(filter, isChecked)
            } else {
                (buttonView as Chip).setCheckedSilently(true, this)
                listener?.onFilterRemoved(filter)
            }
            // The styling is refreshed after every change, the same way bind does it.
            val changedChip = buttonView as Chip
            changedChip.updateChipAppearance()
            changedChip.setChipStateColors(R.color.P500, R.color.Ng400)
        }
    }
}
