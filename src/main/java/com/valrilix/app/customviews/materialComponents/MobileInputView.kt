/*
 * Specialises MaterialInputView into an input with a clickable country-code block placed inside
 * the field at its start. The text view with id error serves both as the field's label and as its
 * error line. inflateLayout, initAttributes and initViews supply the layout, the styled attributes
 * and the initial setup. initViews puts the field into single-input mode, which shows the country
 * code and pushes the text past it once the block is measured. updateErrorState, setLabelFloating
 * and the lock methods switch icons, hints, colours and focusability, and every view is fetched
 * again by findViewById on each access.
 */
package com.valrilix.app.customviews.materialComponents

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNTextInputEditText
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.utils.AppUtils2.Companion.DimensionUtils

class MobileInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0, defStyleRes: Int=0
):MaterialInputView(context, attrs, defStyleAttr, defStyleRes) {

    override fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.mobile_input_view, this, true)
    }

    override fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Reads the MaterialInputView styleable by index: 1 is the floating hint, 0 the error
        // message and 2 the input type, which defaults to TYPE_NULL when absent; the typed array
        // is recycled after the reads.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.MaterialInputView,
            defStyleAttr, defStyleRes
        ).also {
            floatingHint = it.getString(1)
            errorMsg = it.getString(0)
            setInputType(it.getInteger(2, InputType.TYPE_NULL))
            it.recycle()
        }
    }

    override fun initViews() {
        // Single-input mode is applied during setup, so the country code is visible and the label
        // sits in the error text view from the start.
        setupInput()
        setIsMultipleInput(false)

        findViewById<NNTextInputEditText>(ViewIds.editText).setOnEditorActionListener { v, actionId, event ->
            // Input Method Editor Action - Done
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clear focus from the input field
                findViewById<NNTextInputEditText>(ViewIds.editText).clearFocus()
            }
            // Returning false leaves the action unconsumed, so TextView's default Done handling
            // still runs after focus is cleared.
            return@setOnEditorActionListener false
        }
    }

    override fun updateErrorState() {
        // With an error, the end icon becomes the error drawable and the error text view shows
        // errorMsg in red; the hint moves inside the edit text and the layout's own hint is
        // cleared, so only one label shows.
        if(hasError()){
            findViewById<TextInputLayout>(ViewIds.root).endIconDrawable =
                ContextCompat.getDrawable(context,R.drawable.ic_error_icon_with_bottom_margin)
            findViewById<AppCompatTextView>(ViewIds.error).run {
                show()
                this.text = errorMsg
                setTextColor(ContextCompat.getColorStateList(context,R.color.red_error))
                this@MobileInputView.findViewById<NNTextInputEditText>(ViewIds.editText).hint = floatingHint
                this@MobileInputView.findViewById<TextInputLayout>(ViewIds.root).hint = null
            }
            findViewById<TextInputLayout>(ViewIds.root).setEndIconTintList(
                ContextCompat.getColorStateList(context,R.color.red_error))
        }else{
            findViewById<TextInputLayout>(ViewIds.root).endIconDrawable =
                null
            // Without an error, the error text view is reused as a label: if the edit text has no
            // hint, floatingHint is shown there in P500; otherwise the inner hint is the label and
            // the text view is hidden.
            if(findViewById<NNTextInputEditText>(ViewIds.editText).hint.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(ViewIds.error).run {
                    show()
                    this.text = floatingHint
                    setTextColor(ContextCompat.getColorStateList(context, R.color.P500))
                }
            } else{
                findViewById<AppCompatTextView>(ViewIds.error).run {
                    hide()
                }
            }

            findViewById<TextInputLayout>(ViewIds.root).setEndIconTintList(null)
        }
        refreshInputState()
    }

    /**
     * findViewById returns null until the edit text is in the hierarchy, so the guard turns an
     * earlier call into a no-op; the event type goes to the edit text rather than to this view.
     */
    override fun setEventType(eventType: EventType) {
        // Check if the EditText has been initialized
        if (findViewById<NNTextInputEditText>(ViewIds.editText) != null) {
            findViewById<NNTextInputEditText>(ViewIds.editText).setEventType(eventType)
        }
    }

    /**
     * Same guard as setEventType, forwarding the identifier to the edit text.
     */
    override fun setIdentifier(identifier: PageSection) {
        if (findViewById<NNTextInputEditText>(ViewIds.editText) != null) {
            findViewById<NNTextInputEditText>(ViewIds.editText).setIdentifier(identifier)
        }
    }

    override fun getEditText(): TextInputEditText {
        return findViewById<NNTextInputEditText>(ViewIds.editText)
    }

    /**
     * Multiple mode turns the field into plain text input without the country code; single mode
     * shows the code and moves the label into the error text view.
     */
    fun setIsMultipleInput(isMultiple: Boolean){
        if(isMultiple){
            findViewById<NNTextInputEditText>(ViewIds.editText).inputType = InputType.TYPE_CLASS_TEXT
            findViewById<LinearLayout>(ViewIds.countryCodeRoot).visibility = View.GONE
            // In multiple mode, the TextInputLayout's own animated hint is the label, and the
            // error text starts empty and red, ready for an error to appear.
            findViewById<TextInputLayout>(ViewIds.root).isHintAnimationEnabled = true
            findViewById<TextInputLayout>(ViewIds.root).hint = floatingHint
            findViewById<AppCompatTextView>(ViewIds.error).text = null
            findViewById<AppCompatTextView>(ViewIds.error).setTextColor(ContextCompat.getColorStateList(context,R.color.red_error))
            findViewById<NNTextInputEditText>(ViewIds.editText).hint = null
            // This branch also posts, and it sets a fixed 14 dp start padding that replaces the
            // offset single mode computed.
            findViewById<LinearLayout>(ViewIds.countryCodeRoot).post {
                findViewById<NNTextInputEditText>(ViewIds.editText).setPadding(
                    DimensionUtils.dpToPx(context, 14),
                    findViewById<NNTextInputEditText>(ViewIds.editText).paddingTop,
                    findViewById<NNTextInputEditText>(ViewIds.editText).paddingRight,
                    findViewById<NNTextInputEditText>(ViewIds.editText).paddingBottom
                )
            }
        }else{
            // In single mode, the error text view shows floatingHint as a label, in Ng400 while
            // the field is empty and in P500 once it has text, and both built-in hints are
            // cleared.
            findViewById<LinearLayout>(ViewIds.countryCodeRoot).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.error).text = floatingHint
            if(findViewById<NNTextInputEditText>(ViewIds.editText).text.toString().isEmpty())
                findViewById<AppCompatTextView>(ViewIds.error).setTextColor(ContextCompat.getColorStateList(context,R.color.Ng400))
            else
                findViewById<AppCompatTextView>(ViewIds.error).setTextColor(ContextCompat.getColorStateList(context,R.color.P500))
            findViewById<TextInputLayout>(ViewIds.root).hint = null
            findViewById<NNTextInputEditText>(ViewIds.editText).hint = null
            findViewById<LinearLayout>(ViewIds.countryCodeRoot).post {
                // The width is known only after layout, hence the post: a 60 px wide country-code
                // block plus 20 dp, which is 50 px at density 2.5, gives a 110 px start padding,
                // so the text begins after the code.
                val startPadding = DimensionUtils.dpToPx(context, 20) + findViewById<LinearLayout>(ViewIds.countryCodeRoot).measuredWidth

                findViewById<NNTextInputEditText>(ViewIds.editText).setPadding(
                    startPadding,
                    findViewById<NNTextInputEditText>(ViewIds.editText).paddingTop,
                    findViewById<NNTextInputEditText>(ViewIds.editText).paddingRight,
                    findViewById<NNTextInputEditText>(ViewIds.editText).paddingBottom
                )
            }

        }
    }

    fun setCountryCode(code: String){
        findViewById<TextView>(ViewIds.countryCode).text = code
    }

    fun setOnCountryCodeClick(listener: () -> Unit){
        findViewById<LinearLayout>(ViewIds.countryCodeRoot).setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * Drops the focus listener, which unlockInput restores from focusChangeListener, then clears
     * every click and focus flag on both the edit text and the layout and shows the lock icon as
     * the end icon.
     */
    fun lockInput(){
        findViewById<NNTextInputEditText>(ViewIds.editText).onFocusChangeListener = null
        refreshInputState()
        findViewById<TextInputLayout>(ViewIds.root).endIconDrawable = ContextCompat.getDrawable(context,R.drawable.ic_locked_with_bottom_margin)
        findViewById<NNTextInputEditText>(ViewIds.editText).isClickable = false
        findViewById<TextInputLayout>(ViewIds.root).isClickable = false
        findViewById<TextInputLayout>(ViewIds.root).isFocusable = false
        findViewById<NNTextInputEditText>(ViewIds.editText).isFocusable = false
        findViewById<NNTextInputEditText>(ViewIds.editText).isFocusableInTouchMode = false
        findViewById<TextInputLayout>(ViewIds.root).isFocusableInTouchMode = false
    }

    /**
     * Applies the same click and focus lockdown as lockInput but leaves the end icon and state
     * untouched. setOnClickListener comes last because it makes the edit text clickable again, so
     * a tap still reaches onLockedClick.
     */
    fun setLockedClickListener(onLockedClick: () -> Unit){
        findViewById<NNTextInputEditText>(ViewIds.editText).onFocusChangeListener = null
        findViewById<NNTextInputEditText>(ViewIds.editText).isClickable = false
        findViewById<TextInputLayout>(ViewIds.root).isClickable = false
        findViewById<TextInputLayout>(ViewIds.root).isFocusable = false
        findViewById<NNTextInputEditText>(ViewIds.editText).isFocusable = false
        findViewById<NNTextInputEditText>(ViewIds.editText).isFocusableInTouchMode = false
        findViewById<TextInputLayout>(ViewIds.root).isFocusableInTouchMode = false
        findViewById<NNTextInputEditText>(ViewIds.editText).setOnClickListener {
            onLockedClick.invoke()
        }
    }

    /**
     * Reverses lockInput by reattaching focusChangeListener, clearing the end icon and restoring
     * every click and focus flag; a click listener set by setLockedClickListener stays attached.
     */
    fun unlockInput(){
        findViewById<NNTextInputEditText>(ViewIds.editText).onFocusChangeListener = focusChangeListener
        refreshInputState()
        findViewById<TextInputLayout>(ViewIds.root).endIconDrawable = null
        findViewById<NNTextInputEditText>(ViewIds.editText).isClickable = true
        findViewById<TextInputLayout>(ViewIds.root).isClickable = true
        findViewById<TextInputLayout>(ViewIds.root).isFocusable = true
        findViewById<NNTextInputEditText>(ViewIds.editText).isFocusable = true
        findViewById<NNTextInputEditText>(ViewIds.editText).isFocusableInTouchMode = true
        findViewById<TextInputLayout>(ViewIds.root).isFocusableInTouchMode = true
    }

    fun setInputText(text: String?){
        findViewById<NNTextInputEditText>(ViewIds.editText).setText(text)
    }

    /**
     * A floating label is the hint shown above the box in the error text view; otherwise the hint
     * sits inside the edit text. An error shown keeps its text.
     */
    fun setLabelFloating(floating: Boolean){
        findViewById<NNTextInputEditText>(ViewIds.editText).hint = if (floating) null else floatingHint
        // The hint set just above decides, inside updateErrorState, whether the error text view
        // shows floatingHint or is hidden.
        if (!hasError()) updateErrorState()
    }

    fun setErrorVisible(visible: Boolean){
        if(visible){
            findViewById<AppCompatTextView>(ViewIds.error).visibility = View.VISIBLE
        }else{
            findViewById<AppCompatTextView>(ViewIds.error).visibility = View.GONE
        }
    }

    fun setBackgroundColorRes(backgroundRes: Int){
        findViewById<TextInputLayout>(ViewIds.root).setBackgroundColor(backgroundRes)
    }

}
