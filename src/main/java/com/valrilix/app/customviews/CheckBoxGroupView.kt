/*
 * Shows a category's visible filter options as a column of checkboxes, capped at a limit, and adds
 * a "more" label when the cap hides options. setItems stores the category, the options and the
 * listener, then refreshCheckBoxes rebuilds every box from scratch. User taps write back into the
 * shared FilterOption objects and report to the Listener. Call setMaxLines before setItems and
 * setCheckBoxColors after it.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatCheckBox
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.utils.AppUtils

class CheckBoxGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A value of -1 means no limit. The starting value comes from the first styleable attribute.
     */
    private var maxVisibleItems = -1
    private val items: MutableList<FilterOption> = arrayListOf()
    private var categoryKey: String? = null
    private var listener: Listener? = null

    /**
     * Shares its backing field with the listener passed to setItems, which replaces whatever was
     * set here.
     */
    var listner: Listener?
        get() = listener
        set(value) {
            listener = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.checkbox_group_layout, this, true)
        context.obtainStyledAttributes(attrs, StyleableAttrs.CheckBoxGroupView).apply {
            maxVisibleItems = getInteger(0, -1)
            recycle()
        }
    }

    private fun refreshCheckBoxes() {
        findViewById<LinearLayout>(ViewIds.check_box_group).removeAllViews()
        var maxItems: Int
        // When limited, the range 0..maxVisibleItems - 1 is used, so maxVisibleItems boxes
        // are shown; e.g. a limit of 3 shows 3 items.
        if (maxVisibleItems != -1 && items.size > maxVisibleItems) {
            when {
                // Any other key, null included, gets the societies text. Only the industries
                // branch sets a leading plus icon.
                categoryKey == "LOCALITIES" -> {
                    findViewById<TextView>(ViewIds.more_localities).text =
                        context.getString(R.string.more_localities_label)
                }
                categoryKey == "APPROVED_FOR_INDUSTRY" -> {
                    findViewById<TextView>(ViewIds.more_localities).also {
                        it.text = context.getString(R.string.more_industries_label)
                        it.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_plus_blue,
                            0,
                            0,
                            0
                        )
                    }
                }
                else -> findViewById<TextView>(ViewIds.more_localities).text =
                    context.getString(R.string.more_societies_label)
            }
            findViewById<TextView>(ViewIds.more_localities).visibility = View.VISIBLE
            // Passes the full visible list, not just the shown part. It is the view's own list, so
            // its contents change on the next setItems.
            findViewById<TextView>(ViewIds.more_localities).setOnClickListener {
                listener?.onMoreClicked(categoryKey, items)
            }
            maxItems = maxVisibleItems - 1
        } else {
            findViewById<TextView>(ViewIds.more_localities).visibility = View.GONE
            // With no items this is -1, and 0..-1 is empty, so no boxes are added.
            maxItems = items.size - 1
        }
        (0..maxItems).forEach {
            val checkBox =
                (LayoutInflater.from(context).inflate(R.layout.checkbox_layout, this, false) as AppCompatCheckBox)
                    .apply {
                        setOnCheckedChangeListener { buttonView, isChecked ->
                            if (buttonView.isPressed) {
                                // filter keeps the same objects, so the caller's FilterOption sees
                                // this change. The index counts positions in the filtered list.
                                items[it].isSelected = isChecked
                                AppUtils.applyCheckedStyle(this@apply, isChecked)
                                listener?.onItemChecked(items, it, isChecked)
                            } else AppUtils.applyCheckedStyle(this@apply, isChecked)
                        }
                        text = items[it].label
                        isChecked = items[it].isSelected
                        isEnabled = items[it].isLocked.isNullOrFalse()
                    }
            findViewById<LinearLayout>(ViewIds.check_box_group).addView(checkBox)
        }
    }


    /**
     * Applies only to boxes already added, so call it after setItems; it casts every child to
     * ValriLixAppCompatCheckBox.
     */
    fun setCheckBoxColors(@ColorRes colorId: Int, @ColorRes colorDisabledId: Int) {
        (0 until findViewById<LinearLayout>(ViewIds.check_box_group).childCount).forEach {
            (findViewById<LinearLayout>(ViewIds.check_box_group).getChildAt(it) as ValriLixAppCompatCheckBox).setColors(
                colorId,
                colorDisabledId
            )
        }
    }

    fun setItems(categoryKey: String, optionsList: List<FilterOption>, listener: Listener) {
        this.categoryKey = categoryKey
        items.apply {
            clear()
            // Hidden options are dropped here, so positions sent to onItemChecked count only
            // visible options. For example, with [A hidden, B, C], B is reported as 0.
            addAll(optionsList.filter { it.isVisible })
        }
        this.listener = listener
        refreshCheckBoxes()
    }

    fun setMaxLines(maxLines: Int) {
        // The value is only stored and takes effect at the next setItems.
        maxVisibleItems = maxLines
    }

    interface Listener {
        fun onItemChecked(items: List<FilterOption>, position: Int, isChecked: Boolean)
        fun onMoreClicked(categoryKey: String?, items: List<FilterOption>)
    }

}
