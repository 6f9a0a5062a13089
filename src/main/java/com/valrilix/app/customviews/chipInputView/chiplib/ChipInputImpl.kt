/*
 * Hosts a horizontal RecyclerView of chips followed by a text field, driven by a ChipAdapter that
 * calls back into this view for styling and events. The constructor runs init, which reads styled
 * attributes, builds the adapter and wraps the activity's window callback. Most public methods
 * forward to the adapter. The adapter reports added, removed and clicked chips and text changes
 * through the notify methods, which fan out to the registered listeners. Chip styling depends on a
 * stored form config value.
 */
package com.valrilix.app.customviews.chipInputView.chiplib

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.chipInputView.util.WindowCallbackWrapper
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ui.smoothScrollToPosition
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2 as DisplayUtils
import com.valrilix.app.utils.SpacingItemDecoration2

class ChipInputImpl :
    FrameLayout {

    /**
     * Each listener is appended, and the last one added also becomes the single target of
     * setSearchText; notifyChipClicked and notifyTextChanged stay silent until at least one
     * listener has been added.
     */
    fun addListener(chipInputListener: ChipInputListener) {
        listeners.add(chipInputListener)
        listener = chipInputListener
    }

    private var adapter: ChipAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Assigning before the adapter exists only stores the value; the adapter reads it in its
     * constructor, so a hint read from attributes in init still reaches the field.
     */
    var hint: String? = null
        set(value) {
            field = value
            adapter?.setHint(value)
        }
    private var rippleColor: ColorStateList? = null
    private var hintTextColor: ColorStateList? = null
    private var textColor: ColorStateList? = null
    private var iconTint: ColorStateList? = null
    private var enabled: Boolean = true
    private var closeIconVisible: Boolean = false
    private var closeIcon: Drawable? = null
    private var closeIconTint: ColorStateList? = null
    private var chipBackgroundColor: ColorStateList? = null
    private var borderColor: ColorStateList? = null
    private var strokeColor: ColorStateList? = null
    private var backgroundTint: ColorStateList? = null
    private var selectedColor: ColorStateList? = null
    private var placeholderColor: ColorStateList? = null
    private var itemSpacing: Int = 8
    private val listeners: ArrayList<ChipInputListener> = ArrayList()
    private var listener: ChipInputListener? = null
    private val noValue = -1
    private var typeface: Typeface? = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans)
    private var spanCount: Int = 2
    private var autoScroll: Boolean = true

    /**
     * Called from the adapter's constructor, so colours and typeface must already be set from
     * attributes; that is why init creates the adapter last.
     */
    fun getEditText(): ChipEditText {
        val editText = ChipEditText(context)
        hintTextColor?.let {
            editText.setHintTextColor(it)
        }
        textColor?.let { editText.setTextColor(it) }

        typeface?.let { editText.setTypeface(it) }
        return editText
    }

    /**
     * Clears the adapter's backing list directly, so unlike removeChip no listener receives
     * onChipRemoved.
     */
    fun clearChips() {
        (adapter?.getList() as? ArrayList<*>)?.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Drains the adapter: it copies the current chips, then removes each through the adapter,
     * firing onChipRemoved with the remaining count; with three chips the counts are 2, 1, 0. The
     * copy is returned.
     */
    fun getChips(): List<ChipItem> {
        val chips = ArrayList<ChipItem>()
        adapter?.getList()?.let { chips.addAll(it) }
        chips.forEach { adapter?.removeChip(it) }
        return chips
    }

    private val TAG = ChipInputImpl::class.java.toString()

    fun addChip(chip: ChipItem, clearInput: Boolean, clearList: Boolean = false) {
        adapter?.addChip(chip, clearInput, clearList)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    fun getEditBoxView(): EditText? {
        return adapter?.editText
    }

    /**
     * Includes the text field item, so two chips give 3; getChipCount gives chips only.
     */
    fun getLength(): Int? {
        return adapter?.itemCount
    }

    /**
     * Reached when ENTER is pressed in the text field, with its current text.
     */
    fun setSearchText(text: CharSequence?) {
        listener?.onInputSet(text)
    }

    fun removeChip(chip: ChipItem) {
        adapter?.removeChip(chip)
    }

    fun resetChips() {
        adapter?.clearChips()
    }

    fun getChipCount(): Int? {
        return adapter?.getList()?.size
    }

    fun init(attrs: AttributeSet?) {
        View.inflate(getContext(), R.layout.custom_chips_input, this)

        recyclerView =
            findViewById<View>(R.id.chips_recycler) as RecyclerView?
        recyclerView?.addItemDecoration(SpacingItemDecoration2(itemSpacing))

        // Without attributes the field defaults declared above stay in effect.
        if (attrs != null) {
            val ta =
                getContext().theme.obtainStyledAttributes(attrs, StyleableAttrs.ChipsInput, 0, 0)
            try {
                hint = ta.getString(13)
                hintTextColor = ta.getColorStateList(14)

                // Defaults to the regular font; a zero id leaves the typeface loaded at
                // construction.
                val typefaceRes = ta.getResourceId(19, R.font.open_sans)
                if (typefaceRes != 0)
                    typeface = ResourcesCompat.getFont(context, typefaceRes)
                textColor = ta.getColorStateList(18)

                rippleColor = ta.getColorStateList(16)
                spanCount = ta.getInteger(15, 2)
                iconTint = ta.getColorStateList(9)
                enabled = ta.getBoolean(8, true)
                closeIconVisible = ta.getBoolean(2, false)
                closeIconTint = ta.getColorStateList(4)
                // noValue marks an absent drawable, so closeIcon stays null.
                val closeIconRes = ta.getResourceId(3, noValue)
                if (closeIconRes != noValue) closeIcon = ContextCompat.getDrawable(context, closeIconRes)
                chipBackgroundColor = ta.getColorStateList(1)
                autoScroll = ta.getBoolean(17, true)
                borderColor = ta.getColorStateList(7)
                backgroundTint = ta.getColorStateList(5)
                strokeColor = ta.getColorStateList(6)
                selectedColor = ta.getColorStateList(11)
                placeholderColor = ta.getColorStateList(12)

                itemSpacing = ta.getInt(10, 8)
            } finally {
                // Recycled in finally so the typed array is released even when a read throws.
                ta.recycle()
            }
        }

        // Built after attributes are read so getEditText and the hint pick them up.
        adapter = ChipAdapter(getContext(), this, recyclerView)
        // A horizontal linear layout keeps all chips on one row, with the text field as the last
        // item.
        val layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)

        recyclerView?.layoutManager = layoutManager

        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.adapter = adapter

        // Wrap the hosting activity's window callback
        val activity: Activity = ContextUtils.findActivity(context)
            ?: throw ClassCastException("android.view.Context cannot be cast to android.app.Activity")
        // The existing window callback is handed to the wrapper, which is installed in its place.
        val callback = activity.window.callback
        activity.window.callback = WindowCallbackWrapper(callback, activity)
    }

    /**
     * lastChip is the chip count after the add, as passed by the adapter.
     */
    fun notifyChipAdded(chip: ChipItem, lastChip: Int) {
        listeners.forEach { lst -> lst.onChipAdded(chip, lastChip) }
    }

    fun notifyChipClicked(chip: Chip, item: ChipItem, position: Int) {
        if (listener != null) {
            listeners.forEach { lst -> lst.onChipClicked(chip, item) }
        }
    }

    /**
     * index is the chip count after removal, not the removed position.
     */
    fun notifyChipRemoved(chip: ChipItem, index: Int) {
        listeners
            .forEach { lst -> lst.onChipRemoved(chip, index) }
    }

    fun notifyTextChanged(text: CharSequence?) {
        if (listener != null) {
            listeners.forEach { lst -> lst.onTextChanged(text) }
        }
    }

    /**
     * Used for ordinary chips, both when a holder is created and on every bind. When the stored
     * config equals MSE_VERSION the attribute close icon is replaced by the blue cross. The
     * typeface is set in a posted task, so it lands after the current pass.
     */
    fun setChipViewProperties(chip: Chip?) {
        chip?.isSelected = true
        chip?.isCheckable = false
        chip?.chipBackgroundColor = chipBackgroundColor
        chip?.isCloseIconVisible = closeIconVisible
        chip?.closeIcon = closeIcon

        if (chip != null && AppUtils.getStoredValue(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            val blueCross =
                ContextCompat.getDrawable(chip.context, R.drawable.ic_cross_blue_v2)
            chip.closeIcon = blueCross
        }

        chip?.rippleColor = rippleColor
        chip?.closeIconTint = closeIconTint
        chip?.stateListAnimator = null
        chip?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        chip?.isChipIconVisible = false
        chip?.post { applyTypeface(chip, this) }


        chip?.setTextColor(getChipTextColor(true))
    }


    /**
     * Sets a width of 50 pixels; the cast relies on the RelativeLayout params the adapter installs
     * on the text field.
     */
    fun setEditTextSize(size: Float) {
        adapter?.editText?.let {
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = 50
            it.layoutParams = layoutParams
        }
    }

    /**
     * Applied to the chip whose id is CHIP_ADD_ID. RTL direction places the add icon after the
     * label. Icon size and padding are pixel values.
     */
    fun setNonDeletableChipViewProperties(chip: Chip?) {
        chip?.isSelected = false
        chip?.isCheckable = false
        chip?.isCloseIconVisible = false
        chip?.isChipIconVisible = true

        chip?.layoutDirection = View.LAYOUT_DIRECTION_RTL


        chip?.setTextColor(ContextCompat.getColor(context, R.color.P500))
        chip?.chipIcon = ContextCompat.getDrawable(context, R.drawable.ic_add_24px)
        chip?.chipIconSize = 35F
        chip?.chipStartPadding = 50F

        chip?.setChipBackgroundColorResource(R.color.Ng100)

    }

    /**
     * true yields Ng700 and false Ng500.
     */
    private fun getChipTextColor(isChip: Boolean): Int {
        return ContextCompat.getColor(context, if (isChip.isTrue()) R.color.Ng700 else R.color.Ng500)
    }

    private fun applyTypeface(chip: Chip, ch: ChipInputImpl?) {
        chip.typeface = ch?.typeface
    }


    private fun scrollToPositionSmooth(ch: ChipInputImpl, position: Int) {
        ch.recyclerView?.smoothScrollToPosition(position)
    }

    private fun scrollToPositionAnimated(ch: ChipInputImpl, position: Int) {
        ch.recyclerView?.smoothScrollToPosition(position, -1)
    }

    fun setMaxLength(maxLength: Int) {
        adapter?.setMaxLength(maxLength)
    }

    /**
     * Posted 20 ms later on the list's handler rather than scrolled immediately.
     */
    fun setScrollPosition(position: Int) {
        recyclerView?.postDelayed({
            scrollToPositionSmooth(this, position)
        }, 20L)
    }

    fun setScrollPositionWithAnimation(position: Int) {
        recyclerView?.postDelayed({
            scrollToPositionAnimated(this, position)
        }, 150L)
    }



    fun refreshLayout() {
        adapter?.refreshLayout()
    }

    /**
     * Start padding of 9 dp, converted to pixels; the other sides are zeroed.
     */
    fun applyPadding() {
        recyclerView?.setPadding(DisplayUtils.dpToPixels(context, 9), 0, 0, 0)
    }

    /**
     * The id arguments of onChipAdded and onChipRemoved carry chip counts, and onInputSet receives
     * the text present when ENTER is pressed.
     */
    interface ChipInputListener {

        fun onChipAdded(chip: ChipItem, id: Int)
        fun onChipClicked(chip: Chip, item: ChipItem)
        fun onInputSet(chip: CharSequence?)
        fun onChipRemoved(chip: ChipItem, id: Int)
        fun onTextChanged(text: CharSequence?)
    }

}
