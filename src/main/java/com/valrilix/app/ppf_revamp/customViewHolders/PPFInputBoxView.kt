/*
 * Wraps a MaterialInputView for a numeric range field of a form, binding a RangeFieldUiModel to it
 * and forwarding setters for text, listeners, margins, padding and input rules to the inner view,
 * which it finds through a small view cache. bind fills the header and picks a decimal or
 * whole-number input type and range from isEnabled. It then restores the stored value with the
 * text watcher detached, and installs a change listener that writes typed amounts back into the
 * model, calls the optional textChangedListener, runs updateField and posts a FieldChangedEvent.
 * formatValue turns typed text into a display string, and validate pushes the model's validation
 * result into the header's error state.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds as VR
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.event.FieldChangedEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * Inflates ppf_input_box_view into itself at construction, so every id looked up below is searched
 * inside that layout.
 */
open class PPFInputBoxView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), PpfFieldBinding<RangeFieldUiModel>,
    PpfFieldListener {

    /**
     * Refreshes the inner input's validation with false here, and with true when the field is
     * updated.
     */
    override fun onFieldValidated(field: FormFieldUiModel) {
        findCachedView<MaterialInputView>(VR.userInput)?.refreshValidation(false)
    }

    override fun onFieldUpdated(field: FormFieldUiModel) {
        findCachedView<MaterialInputView>(VR.userInput)?.refreshValidation(true)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_input_box_view, this, true)
    }

    constructor(context: Context) : this(context, null)

    /**
     * Maps view ids to views already found, so repeated lookups of one id skip findViewById; an id
     * whose view is absent is never stored and is searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private fun <T : View> findCachedView(resId: Int): T? =
        viewCache[resId] as? T ?: findViewById<T>(resId)?.also { viewCache[resId] = it }


    /**
     * Detaches the input's text watcher before the assignment and reattaches it after; bind uses
     * this to put the stored value into the box, and reversing the order would make the assignment
     * with the watcher attached.
     */
    fun setTextWithoutInvokingTextWatcher(value: String?) {
        findCachedView<MaterialInputView>(VR.userInput)?.removeTextWatcher()
        findCachedView<MaterialInputView>(VR.userInput)?.text = value
        findCachedView<MaterialInputView>(VR.userInput)?.addTextWatcher()
    }

    /**
     * Called from the change listener installed by bind, after the model has taken the new value
     * and before updateField; it is read each time the text changes, so setting it either before
     * or after bind takes effect.
     */
    private var textChangedListener: ((Editable?) -> Unit)? = null

    fun setOnTextChangedListener(listener: ((Editable?) -> Unit)?) {
        textChangedListener = listener
    }

    fun setTextChangedListener(listener: ((Editable?) -> Unit)?) = setOnTextChangedListener(listener)

    /**
     * Unlike setTextWithoutInvokingTextWatcher, the setter assigns with the watcher left in place;
     * the getter returns null when the input view is missing.
     */
    var text: String?
        get() = findCachedView<MaterialInputView>(VR.userInput)?.text
        set(value) {
            findCachedView<MaterialInputView>(VR.userInput)?.text = value
        }

    fun setOnFocusChangeListener(listener: (View, Boolean) -> Unit) {
        findCachedView<MaterialInputView>(VR.userInput)?.setOnFocusChangeListener(listener)
    }

    fun setOnKeyListener1(listener: OnKeyListener) {
        findCachedView<MaterialInputView>(VR.userInput)?.setOnKeyListener1(listener)
    }

    fun setErrorMessage(newError: String?) {
        findCachedView<MaterialInputView>(VR.userInput)?.setErrorMessage(newError)
    }

    fun setInputType(type: Int) {
        findCachedView<MaterialInputView>(VR.userInput)?.setInputType(type)
    }

    /**
     * Reads 0 when the input view cannot be found, and the setter then does nothing.
     */
    var selection : Int
        get() = findCachedView<MaterialInputView>(VR.userInput)?.getSelection() ?: 0
        set(value) { findCachedView<MaterialInputView>(VR.userInput)?.setSelection(value) }

    /**
     * Resolves the dimension with getDimension and truncates it, so 10.6px becomes 10, whereas
     * setPaddingRes uses getDimensionPixelSize, which rounds; layout params that lack margins are
     * left unchanged.
     */
    fun setBottomMargin(@DimenRes breather: Int) {
        val rootView = findCachedView<LinearLayout>(VR.inputBoxRootView)

        if (rootView?.layoutParams is MarginLayoutParams) {
            (rootView?.layoutParams as MarginLayoutParams).bottomMargin =
                context.resources.getDimension(breather).toInt()
        }
    }

    /** The same padding on every side of the input box. */
    fun setPaddingRes(@DimenRes padding: Int) {
        val size = context.resources.getDimensionPixelSize(padding)
        findCachedView<LinearLayout>(VR.inputBoxRootView)?.setPadding(size, size, size, size)
    }

    fun setTopMargin(@DimenRes breather: Int) {
        val rootView = findCachedView<LinearLayout>(VR.inputBoxRootView)

        // As with setBottomMargin, only MarginLayoutParams take the margin.
        if (rootView?.layoutParams is MarginLayoutParams) {
            (rootView.layoutParams as MarginLayoutParams).topMargin =
                context.resources.getDimension(breather).toInt()
        }
    }

    /** The same margin at the start and the end. */
    fun setHorizontalMargins(@DimenRes horizontalMargin: Int) = overrideMarginStart(horizontalMargin, horizontalMargin)

    /**
     * Sets start and end to the same dimension, then applies the bottom margin.
     */
    fun setHorizontalMargins(@DimenRes horizontalMargin: Int, @DimenRes bottomMarginRes: Int) {
        overrideMarginStart(horizontalMargin, horizontalMargin)
        setBottomMargin(bottomMarginRes)
    }

    /**
     * Without an end argument the end margin comes from R.dimen.zeroDp, so a call with only a
     * start margin also overwrites any earlier end margin.
     */
    fun overrideMarginStart(@DimenRes startMargin: Int, @DimenRes endMargin: Int = R.dimen.zeroDp) {
        val rootView = findCachedView<LinearLayout>(VR.inputBoxRootView)
        val layoutParams = rootView?.layoutParams

        if (layoutParams is MarginLayoutParams) {
            layoutParams.marginStart =
                context.resources.getDimension(startMargin).toInt()
            layoutParams.marginEnd =
                context.resources.getDimension(endMargin).toInt()
        }
    }


    fun setIdentifierAndEventType(identifier: PageSection, eventType: EventType) {
        findCachedView<MaterialInputView>(VR.userInput)?.setIdentifier(identifier)
        findCachedView<MaterialInputView>(VR.userInput)?.setEventType(eventType)
    }

    fun refreshInput() {
        findCachedView<MaterialInputView>(VR.userInput)?.refresh()
    }

    fun resetInput() {
        findCachedView<MaterialInputView>(VR.userInput)?.reset()
    }

    fun clearInputFocus() {
        findCachedView<MaterialInputView>(VR.userInput)?.clearInputFocus()
    }

    /**
     * Shared across calls to formatValue and flipped by its trailing-dot branch, so the result for
     * a trailing dot depends on the previous call that took that branch.
     */
    var considerDot = true

    /**
     * Formats the typed amount. Input outside the allowed range falls back to the stored value, if any.
     * A trailing dot alternates between keeping and dropping the dot.
     */
    fun formatValue(data: RangeFieldUiModel, inputAmount: String?): String? {
        // Enabled fields parse as Double and keep decimals; the others parse as Long, so a decimal
        // input such as 12.5 throws and reaches the catch, returning null.
        return try {
            if (data.isEnabled && !inputAmount.isNullOrEmpty()) {
                val amount =
                    inputAmount.replace(",", "")
                        .toDouble()
                // A trailing dot is handled here only when a value is already stored, and this
                // branch skips the range check; "1,234." parses to 1234.0. When isNullOrFalse()
                // reports true, the flag is set to true and the dot is dropped; otherwise the flag
                // is set to false and the dot is appended, so consecutive calls alternate.
                return if (inputAmount.last() == '.' && !data.selectedValue.isNullOrEmpty()) {
                    when (considerDot.isNullOrFalse()) {
                        true -> {
                            considerDot = true
                            PpfHelpers.formatAmount(amount)
                        }

                        false -> {
                            considerDot = false
                            PpfHelpers.formatAmount(amount) + "."
                        }
                    }
                } else if (amount in data.minAmount..data.maxAmount)
                    PpfHelpers.formatAmount(amount)
                else if (data.selectedValue.isNullOrEmpty())
                    null
                else {
                    // The fallback drops the first character of the stored value and then its
                    // commas, so a stored "$1,500" becomes 1500.0 before formatting; a stored
                    // value of one character yields null.
                    val storedAmount = data.selectedValue?.drop(1)?.replace(",", "")
                    if (storedAmount.isNullOrEmpty()) null
                    else PpfHelpers.formatAmount(storedAmount.toDouble())
                }
            } else if (!inputAmount.isNullOrEmpty()) {
                val amount =
                    inputAmount.replace(",", "").toLong()
                // The bounds are truncated to whole numbers, so a range of 99.9 to 500.75 accepts
                // 99 through 500.
                if (amount in data.minAmount.toLong()..data.maxAmount.toLong()) PpfHelpers.formatWholeAmount(
                    amount
                ) else if (data.selectedValue.isNullOrEmpty())
                    null
                else {
                    val storedAmount = data.selectedValue?.drop(1)?.replace(",", "")
                    if (storedAmount.isNullOrEmpty()) null
                    else PpfHelpers.formatWholeAmount(storedAmount.toLong())
                }

            } else null
        } catch (e: NumberFormatException) {
            // Any unparsable text, whether typed or stored, such as "1a", ends here and yields
            // null.
            AppLog.logDebug(this::class.java.simpleName, e.message)
            null
        }
    }

    /**
     * Mirrors the parsing in formatValue: enabled fields get a Double range, and the others get a
     * Long range with truncated bounds, so 500.75 becomes 500.
     */
    fun setRange(isEnabled: Boolean, minAmount: Double, maxAmount: Double) {
        if (isEnabled) {
            findCachedView<MaterialInputView>(VR.userInput)?.setDoubleRange(
                minAmount,
                maxAmount
            )
        } else findCachedView<MaterialInputView>(VR.userInput)?.setLongRange(minAmount.toLong(), maxAmount.toLong())
    }

    override fun validate(data: RangeFieldUiModel, dataCache: Map<String, PPFFormUiModel>, show: Boolean) : Boolean{
        // The field's own validate decides; its showErrorOnSubheading flag both shows the error
        // and makes later interaction with this field validate again, and the header section is
        // repainted with it.
        val validation = data.validate(dataCache)
        data.isErrorVisible = validation.showErrorOnSubheading
        data.shouldValidateOnFieldInteraction = validation.showErrorOnSubheading
        updateErrorState(data, findCachedView<View>(VR.ppfFieldHeaderSection) as ConstraintLayout, validation.showErrorOnSubheading)
        return false
    }


    override fun bind(inputData: RangeFieldUiModel, dataCache: Map<String, PPFFormUiModel>) {
        bindFieldToView(
            this,
            inputData,
            dataCache
        )

        setHeader(
            inputData,
            findCachedView<View>(VR.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView<View>(VR.header)?.let { it as AppCompatTextView },
            findCachedView<View>(VR.sub_header)?.let { it as AppCompatTextView },
            findCachedView<View>(VR.infoIcon)?.let { it as NNImageView },
            findCachedView<View>(VR.tvOptional)?.let { it as AppCompatTextView }
        )

        // The decimal keyboard is offered only for enabled fields, matching the Double path in
        // formatValue and setRange.
        if (inputData.isEnabled) findCachedView<MaterialInputView>(VR.userInput)?.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        else findCachedView<MaterialInputView>(VR.userInput)?.setInputType(InputType.TYPE_CLASS_NUMBER)

        // When isClearable is null or false, the range is applied and only the part before the
        // first dot is shown, so "1,500.25" appears as "1,500"; otherwise the stored value is
        // shown whole and no range is set here.
        if (inputData.isClearable.isNullOrFalse()) {
            setRange(inputData.isEnabled, inputData.minAmount, inputData.maxAmount)
            setTextWithoutInvokingTextWatcher(inputData.selectedValue?.split(".")
                ?.get(0))
        } else setTextWithoutInvokingTextWatcher(inputData.selectedValue)

        findCachedView<MaterialInputView>(VR.userInput)?.setErrorMessage(inputData.errorMessage)
        findCachedView<MaterialInputView>(VR.userInput)?.setHint(inputData.serverValue)
        // Strips commas and currency symbols before storing, so "$1,500" is saved as "1500"; the
        // model is updated first so textChangedListener and updateField see the new value, while
        // the event carries the raw text, which is "null" when the editable is null.
        findCachedView<MaterialInputView>(VR.userInput)?.setTextChangeListener { data ->
            val inputAmount = data?.toString()?.replace(Regex("[,\\p{Sc}]"), "")

            inputData.updateSelectedValue(inputAmount)
            textChangedListener?.invoke(data)
            updateField(inputData, dataCache)
            FieldChangedEvent("$data", inputData).post()
        }

        if (inputData.isExpanded) findCachedView<MaterialInputView>(VR.userInput)?.refresh()

        // The example line is filled and the focus listener installed only when there is a hint;
        // gaining focus expands the example when it is not visible, and every other focus change
        // collapses it when it is visible.
        if (inputData.hint.isNullOrEmpty().not()) {
            findViewById<TextView>(VR.example).setText(inputData.hint)

            findCachedView<MaterialInputView>(VR.userInput)?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && findViewById<TextView>(VR.example).visibility != VISIBLE) {
                    ViewAnimationHelper.expandFromZero(findViewById(VR.example), null)
                } else {
                    if (findViewById<TextView>(VR.example).visibility == VISIBLE) {
                        ViewAnimationHelper.collapseAndHide(findViewById(VR.example), null)
                    }
                }
            }
        }
        clearFirstTimeBind(inputData, dataCache)
    }

}
