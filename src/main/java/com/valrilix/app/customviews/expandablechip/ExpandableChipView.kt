/*
 * Renders one editable chip: a text field capped at 30 characters, a location spinner, and an
 * action link with an icon that either posts a selection event or deletes the entry. bind stores
 * the item, listener and position, then rewires the text field, rebuilds the spinner adapter,
 * fills the text or hint, restores the saved spinner position and draws the action link, in that
 * order. Enter, the save button and, outside edit mode, a spinner pick all go through submitEntry.
 * submitEntry writes the text and spinner position into the shared item and reports it through
 * onSubmit, while the delete action reports it through onSave.
 */
package com.valrilix.app.customviews.expandablechip

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import com.google.android.material.card.MaterialCardView
import com.valrilix.app.R
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.setSpannedText
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.extensions.showView
import com.valrilix.app.ppf_revamp.event.ChipSelectedEvent
import com.valrilix.app.utils.font

internal class ExpandableChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as an empty default item; bind swaps in the caller's instance, which this view then
     * mutates directly.
     */
    private var item: ExpandableChipItem = ExpandableChipItem()
    /**
     * Assigned only in bind, which is also where every callback that reads it is installed.
     */
    private lateinit var listener: ChipActionListener
    private var itemPosition = 0
    /**
     * True once the text exceeds 30 characters; it blocks submit and keeps the error stroke from
     * being overwritten on focus change.
     */
    private var overLimit = false
    private var selectedLocation = ""
    private var textWatcher: TextWatcher? = null

    private val cardView: MaterialCardView
    private val textInput: EditText
    private val locationSpinner: Spinner
    private val mapsLinkView: TextView
    private val spinnerIconView: TextView
    private val ctaIconView: ImageView
    private val saveButton: Button
    private val endIcon: ImageView

    private val typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)

    init {
        // With attachToRoot true the layout's views become children of this ConstraintLayout, so
        // the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.expandable_chip_layout, this, true)

        cardView = findViewById(R.id.uspParent)
        endIcon = findViewById(R.id.iconEnd)
        textInput = findViewById(R.id.uspText)
        locationSpinner = findViewById(R.id.locationSelectionSpinner)
        mapsLinkView = findViewById(R.id.googleMapsLink)
        spinnerIconView = findViewById(R.id.spinnerIcon)
        ctaIconView = findViewById(R.id.ctaIcon)
        saveButton = findViewById(R.id.saveBtn)

        spinnerIconView.setOnClickListener {
            locationSpinner.performClick()
        }

        // Many chip views can share the same child ids in one hierarchy, so state saving is off to
        // keep one chip's text from being restored into another.
        textInput.isSaveEnabled = false

        // Without LinkMovementMethod, the ClickableSpans in this text would not respond to taps.
        mapsLinkView.movementMethod = LinkMovementMethod.getInstance()
        mapsLinkView.isSaveEnabled = false
    }

    private fun setupTextInput() {
        // This clear runs while the previous bind's watcher is still attached, so it resets
        // overLimit to false and restores the hint before that watcher is replaced; on the first
        // bind no watcher exists yet.
        textInput.setText("")
        // Only a key-down Enter is handled, and it is consumed even when submitEntry rejects the
        // text.
        textInput.setOnKeyListener { viewParam, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                submitEntry(listener, itemPosition)

                true
            } else {
                false
            }
        }

        textInput.setOnFocusChangeListener { _, hasFocus ->
            if (overLimit.not()) {
                if (hasFocus) {
                    cardView.strokeColor = ContextCompat.getColor(context, R.color.P600)
                } else {
                    cardView.strokeColor = ContextCompat.getColor(context, R.color.Ng300)
                }
            }
        }

        // The watcher from the previous bind is removed before a new one is added, so a rebound
        // view runs only one per keystroke.
        textWatcher?.let { textInput.removeTextChangedListener(it) }
        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val size = s?.length ?: 0

                // Up to 30 characters are allowed; only text above 30 counts as too many.
                overLimit = size > 30

                endIcon.setVisibleIf(overLimit)

                if (overLimit) {
                    showLimitError()
                } else {
                    if (s == null || s.isEmpty()) {
                        textInput.hint = item.chipHint
                    }

                    // Back under the limit, the stroke returns to P600 whatever the focus, and
                    // updateMapsLink puts the action link and its icon back in place of the error;
                    // for example, 31 characters show the error, and deleting one restores the
                    // link.
                    cardView.strokeColor = ContextCompat.getColor(context, R.color.P600)

                    updateMapsLink()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }.also { textWatcher = it })
    }

    private fun setupLocationSpinner() {
        ArrayAdapter.createFromResource(
            context,
            R.array.location_advantage_array,
            R.layout.item_spinner_layout
        ).also { adapter ->
            locationSpinner.adapter = adapter
        }

        locationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is stored as text, so the third entry gives distanceId "2"; the
                // mapper turns that same string into the spinner icon's text.
                selectedLocation =
                    ChipFactory.LocationIdMapper.getSpinnerIconDrawable(position.toString())

                spinnerIconView.text = selectedLocation

                item.distanceId = position.toString()

                // Outside edit mode a pick submits at once, but submitEntry ignores it while the
                // field is empty, so restoring the saved position after a fresh bind cannot submit
                // an empty entry.
                if (item.inEditMode.isNullOrFalse()) {
                    submitEntry(listener, itemPosition)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun bindInputText() {
        // In edit mode the saved name fills the field, which runs the new watcher and so applies
        // the 30-character check to it.
        if (item.inEditMode) {
            textInput.setText(item.chipName)
        } else {
            textInput.hint = item.chipHint
        }
    }

    fun bind(item: ExpandableChipItem, listener: ChipActionListener, position: Int) {
        this.item = item
        this.listener = listener
        this.itemPosition = position

        setupTextInput()
        setupLocationSpinner()
        bindInputText()
        // This must come after setupLocationSpinner, because the selection needs the adapter set
        // there.
        selectSavedLocation()
        updateMapsLink()

        saveButton.setOnClickListener {
            submitEntry(listener, position)
        }
    }

    private fun notifySave() {
        // The delete path clears isSelected on the shared item before handing it to onSave.
        item.isSelected = false
        listener.onSave(item, itemPosition)
    }

    private fun selectSavedLocation() {
        // A non-numeric distanceId falls back to position 0.
        locationSpinner.setSelection(item.distanceId.toIntOrNull() ?: 0)
    }

    private fun updateMapsLink() {
        if (item.inEditMode) {
            val spanned = buildActionText(
                "Delete Entry",
                item.inEditMode
            )

            mapsLinkView.setSpannedText(spanned)
        } else {
            val spanned = buildActionText(
                "Find on Google Maps",
                item.inEditMode
            )

            mapsLinkView.setSpannedText(spanned)
        }
    }

    private fun showLimitError() {
        val textColor = ResourcesCompat
            .getColor(context.resources, R.color.I_error, null)

        val spanned = buildSpannedString {
            font(typeface) {
                color(textColor) {
                    append("max character allowed is 30")
                }
            }
        }

        // The error message replaces the action link, and the icon is hidden, so neither the
        // delete nor the maps action can be tapped while the text is over the limit.
        mapsLinkView.text = spanned

        ctaIconView.hideView()

        cardView.strokeColor = textColor
    }

    private fun postSelectionEvent() {
        // A chipId missing from local_usp_map is reported under the group name "Other".
        val grpName = AppConstants.local_usp_map.get(item.chipId) ?: "Other"

        ChipSelectedEvent(grpName).post()
    }

    private fun buildActionText(
        text: String,
        inEditMode: Boolean
    ): CharSequence {
        val drawable: Drawable?
        val onClick: () -> Unit
        val onClickListener: ClickableSpan

        val linkColor = ResourcesCompat
            .getColor(context.resources, R.color.P700, null)

        // The icon and the span are wired to the same action: notifySave in edit mode and
        // postSelectionEvent otherwise.
        if (inEditMode) {
            onClick = {
                notifySave()
            }

            drawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_24)

            drawable?.setTint(
                ContextCompat.getColor(context, R.color.P600)
            )

            onClickListener = deleteSpan
        } else {
            onClick = {
                postSelectionEvent()
            }

            drawable = ContextCompat.getDrawable(context, R.drawable.ic_open_in_new)

            onClickListener = openMapsSpan
        }

        ctaIconView.setOnClickListener {
            onClick()
        }

        ctaIconView.setImageDrawable(drawable)

        // This brings back the icon that showLimitError hides.
        ctaIconView.showView()

        val spanned = buildSpannedString {
            inSpans(onClickListener) {
                font(typeface) {
                    color(linkColor) {
                        append(text)
                    }
                }
            }
        }

        return spanned
    }

    /**
     * This property and deleteSpan are initialized after the init block, so only methods called
     * after construction, such as bind, may use them.
     */
    private val openMapsSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            postSelectionEvent()
        }
    }

    private val deleteSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            notifySave()
        }
    }

    private fun submitEntry(
        listener: ChipActionListener,
        position: Int
    ) {
        // Empty text, or text longer than 30 characters, leaves the item untouched. On success the
        // caller's own instance is mutated before it is passed to onSubmit.
        if (textInput.text.toString().isNotEmpty() && !overLimit) {
            item.chipName = textInput.text.toString()
            item.distanceId = locationSpinner.selectedItemPosition.toString()
            item.isSelected = true
            listener.onSubmit(item, position)
        }
    }
}
