package com.valrilix.app.customviews.chipInputView.chiplib

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.utils.AppUtils

/**
 * An adapter which is controlling the data and views of the ChipsInput component.
 */
class ChipAdapter(private val context: Context, chipInputImpl: ChipInputImpl, private val recyclerView: RecyclerView?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = ChipAdapter::class.java.toString()
    }

    private val editTextViewType = 0
    private val chipViewType = 1
    private val chipInput: ChipInputImpl = chipInputImpl
    private val chips = ArrayList<ChipItem>()
    private var hint: String? = chipInputImpl.hint
    val editText: ChipEditText

    fun setHint(hint: String?) {
        this.hint = hint
        updateHint()
    }

    override fun getItemCount(): Int {
        return chips.size + 1 // EditText is composed as an item of RecyclerView, so count it as one item.
    }

    fun getList(): List<ChipItem> {
        return chips
    }

    /**
     * Runs after the property initializers, so chipInputImpl.hint has already been copied, and the
     * edit box exists before any binding happens.
     */
    init {
        editText = chipInputImpl.getEditText()
        initEditText()
    }

    /**
     * Gets entity instance by position.
     *
     * @param position a position of item
     */
    private fun getChip(position: Int): ChipItem {
        return chips[position]
    }

    /**
     * Adds the new entity into the current list.
     */
    fun addChip(chip: ChipItem, clearText: Boolean,clearList:Boolean) {
        if(clearList) {
            chips.clear()
            notifyDataSetChanged()
        }
        chips.add(chip)
        editText.hint = null
        if (clearText) {
            clearInput()
        }
        chipInput.notifyChipAdded(chip, chips.size)
        notifyItemInserted(chips.size - 1)
        updateEditTextLayout()
        scheduleScroll()
    }


    /**
     * The edit box fills the row when there are no chips and shrinks to a fixed width once chips
     * exist: 2 dp in the "MSE_VERSION" config and 150 dp otherwise. It also takes focus on every
     * call.
     */
    private fun updateEditTextLayout()
    {
        val params = editText.layoutParams

        if (AppUtils.getStoredValue(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
           params?.width = if (chips.isEmpty()) ViewGroup.LayoutParams.MATCH_PARENT else DensityUtil.dpToPx(2)
        }else  params?.width = if (chips.isEmpty()) ViewGroup.LayoutParams.MATCH_PARENT else DensityUtil.dpToPx(150)
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT

        editText.layoutParams = params
        editText.gravity = Gravity.CENTER_VERTICAL
        editText.requestFocus()
        editText.requestLayout()


    }

    /**
     * Binds the chip's close icon click to remove that entity from the list and the chip click to notify the parent view.
     * @param chip a chip view
     * @param position a position of the item
     */
    private fun bindChipListeners(chip: Chip?, position: Int) {
        chip?.setOnCloseIconClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onChipCloseClick(this@ChipAdapter,position,v)
            }
        })

        chip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onChipClick(this@ChipAdapter,chip!!,position,v)

            }
        })


    }

    /**
     * Initializes the EditText in the end of RecyclerView, handles its key and text events.
     */
    private fun initEditText() {
        editText.layoutParams = RelativeLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        updateHint()
        editText.highlightColor = ContextCompat.getColor(context, R.color.A100)
        editText.setBackgroundResource(android.R.color.transparent)
        editText.inputType = InputType.TYPE_TEXT_VARIATION_FILTER or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return handleKeyEvent(this@ChipAdapter, v, keyCode, event!!)
            }
        })

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                chipInput.notifyTextChanged(s)

            }
        })
    }

    /**
     * Handles key event of EditText. Handle DEL key to remove the last entity in the data list and
     * handle ENTER key to pass the current input text on.
     *
     * @param adapter the adapter owning the EditText
     * @param v a view
     * @param keyCode a number of certain key
     * @param event a key event
     * @return always false, the event is never consumed
     */
    private fun handleKeyEvent(adapter: ChipAdapter, v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Backspace on an empty input removes the last chip, and Enter passes the text on. The
        // method returns false, so the EditText still handles the key as usual.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val eventKeyCode = event.keyCode
            when (eventKeyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    if (adapter.chips.size > 0 && adapter.editText.text.toString().isEmpty()) {
                        // Remove the last chip when the input is empty
                        adapter.removeChipAt(adapter.chips.size - 1)
                    }
                }
                KeyEvent.KEYCODE_ENTER -> {
                    // Pass the current input text on
                    adapter.chipInput.setSearchText(adapter.editText.text)
                }
            }
        }
        return false
    }

    /**
     * Clears the input text in the EditText.
     */
    fun clearInput() {
        // setText("") also resets the text if the editable is null. Both calls trigger the text
        // watcher, which reports an empty string.
        editText.text?.clear()
        editText.setText("")
    }

    /**
     * Called when binding the view holder to the actual view.
     * @param holder a ViewHolder instance of the item
     * @param position a position of the item
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The last adapter position is always the edit box, and every earlier position is a chip.
        if (position == chips.size) {
            if (chips.size == 0) {
                updateHint()
            }

            updateEditTextLayout()
        } else if (itemCount > 1) {
            val chipHolder = holder as ChipHolder
            // The chip whose id is "CHIP_ADD_ID" gets the non-deletable styling. Styling is
            // applied again on each bind because holders are recycled between both kinds of chip.
            if (getChip(position).id == "CHIP_ADD_ID")
                chipInput.setNonDeletableChipViewProperties(chipHolder.chip)
            else
                 chipInput.setChipViewProperties(chipHolder.chip)
            chipHolder.bindChip(getChip(position))
            // The listeners capture this bind's position, so they rely on notifyDataSetChanged
            // after removals to rebind with current indices.
            bindChipListeners(chipHolder.chip, position)
        }
    }

    /**
     * Called when creating the view holder of the item.
     *
     * @param parent a parent view
     * @param viewType a ViewType of item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == editTextViewType) {
            // The same single EditText instance backs this holder, so only one edit-box item can
            // exist at a time.
            EditTextHolder(editText)
        } else {
            ChipHolder.createViewHolder(parent, chipInput)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == chips.size) {
            return editTextViewType
        }
        return chipViewType
    }

    /**
     * ViewHolder implementation of the EditText in the end of RecyclerView.
     */
    class EditTextHolder(private val editTextView: ChipEditText) : RecyclerView.ViewHolder(editTextView)

    /**
     * Updates the hint of the EditText with the current hint text.
     */
    private fun updateHint() {
        /**
         * A null hint throws at hint!! and is caught, which leaves the previous hint in place. The
         * semibold font only supplies the style flag; the font itself is not applied.
         */
        try {
            val sb = SpannableString(hint)
            val tfHint = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            val fontSize = 0.8f

            val style = if (tfHint != null) tfHint.style else Typeface.NORMAL

            val length = hint!!.length
            sb.setSpan(RelativeSizeSpan(fontSize), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            sb.setSpan(StyleSpan(style), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            editText.hint = sb
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    class ChipHolder private constructor(itemView: View ,private val chipInput: ChipInputImpl?) : RecyclerView.ViewHolder(itemView) {


        val chip: Chip?

        init {
            chip = itemView.findViewById<View>(R.id.chip) as Chip?
            chipInput?.setChipViewProperties(chip)
        }

        fun bindChip(item: ChipItem) {
            if(chip != null)
                chip?.text = item.getLabel()
        }

        companion object {

            fun createViewHolder(parent: ViewGroup, chipInput: ChipInputImpl?): ChipHolder {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.center_vertical_chip , parent, false)

                return ChipHolder(view , chipInput)
            }

        }

    }

    /**
     * Removes an entity in the current list.
     *
     * @param position a position of the removed item
     * @param notifyListener notify listener callback when removing if it is true.
     */
    fun removeChipAt(position: Int, notifyListener: Boolean = true) {
        // Out-of-range positions are ignored. The index passed to listeners is the new chip count,
        // not the removed position.
        if (position > -1 && position < chips.size) {
            val chip = chips[position]
            chips.removeAt(position)

            if (notifyListener) {
                chipInput.notifyChipRemoved(chip, chips.size)
            }

            if (chips.size == 0) {
                updateHint()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes an entity in the current list.
     *
     * @param chip item to be removed from list
     */
    fun removeChip(chip: ChipItem) {
        // Unlike removeChipAt, this throws if the chip is not in the list, because indexOf returns
        // -1.
        val index = chips.indexOf(chip)
        chips.removeAt(index)
        chipInput.notifyChipRemoved(chip, chips.size)
        if (chips.size == 0) {
            updateHint()
        }
        notifyDataSetChanged()
    }

    fun clearChips() {
        chips.clear()
        notifyDataSetChanged()
    }

    fun refreshLayout() {
        updateHint()
        updateEditTextLayout()
    }


    fun setMaxLength(maxLength: Int) {
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
    }

    private fun scrollToEditText(ch: ChipAdapter) {
        if (ch.editText.left > 0 && ch.editText.right > 0) {
            // The scroll distance is left + right - measuredWidth. For example, left 300, right
            // 450 and width 150 give 600 px. Before the first layout, when left and right are not
            // set, it falls back to scrolling to the last position.
            val sx = ch.editText.left + ch.editText.right - ch.editText.measuredWidth
            ch.recyclerView?.smoothScrollBy(sx, 0)
        } else {
            ch.recyclerView?.smoothScrollToPosition(ch.itemCount)
        }
    }
       private fun onChipCloseClick(ch: ChipAdapter, position: Int, v: View?) {
        removeChipAt(position)
    }

    private fun onChipClick(ch: ChipAdapter, chip: Chip, position: Int, v: View?) {
        ch.chipInput.notifyChipClicked(chip,  chips[position], position)
    }

    private fun scheduleScroll() {
        recyclerView?.post { scrollToEditText(this) }
    }
}
