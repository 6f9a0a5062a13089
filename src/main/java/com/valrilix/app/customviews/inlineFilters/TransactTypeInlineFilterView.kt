/*
 * Shows a transaction-type filter with two radio rows, resale and new booking, plus done and
 * cancel actions. bindBookingOptions fills each row from the given list and attaches check
 * listeners. Those listeners write the checked state back into the option objects, so the caller
 * reads the user's choice from its own list. Done and cancel only forward to the ActionListener.
 * Click tracking works as in the budget view.
 */
package com.valrilix.app.customviews.inlineFilters

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.TrackableView3
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.fillterform.models.GroupFilterUiValue

class TransactTypeInlineFilterView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), TrackableView3, TrackableView2 {

    private val trackingDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler: TrackableView by trackingDelegate
    override fun getCustomViewEventHandler(): TrackableView = mCustomViewEventHandler


    init {
        LayoutInflater.from(context).inflate(R.layout.transact_type_inline_filter, this, true)
        mCustomViewEventHandler.registerScrollObserver()
    }

    /**
     * Done and cancel pass no data, so the host reads the selection from the options it bound.
     */
    interface ActionListener {
        fun onDone()
        fun onCancel()
    }

    fun bindBookingOptions(options: List<GroupFilterUiValue>?) {
        // A null list leaves the rows with their layout defaults and no check listeners.
        options ?: return
        // Index 1 feeds the new booking row. With a single option, only the resale row from index
        // 0 is bound, and the new booking row keeps its layout text and has no listener.
        if(options.size>1){
            val newBookingOption = options[1]
            findViewById<RadioButton>(ViewIds.newBookingHeading).apply {
                text = newBookingOption.label
            }
            findViewById<TextView>(ViewIds.newBookingSubHeading).apply {
                text = newBookingOption.subtitle
            }
            // The lambda captures this exact option object, so later check changes update the list
            // the caller passed in.
            findViewById<RadioButton>(ViewIds.newBookingHeading).setOnCheckedChangeListener { button, b ->
                onNewBookingChecked(newBookingOption, button, b)
            }
        }
        if(options.size>0){
            val preOwnedProperty = options[0]
            findViewById<RadioButton>(ViewIds.resaleHeading).apply {
                text = preOwnedProperty.label
            }
            findViewById<TextView>(ViewIds.resaleSubHeading).apply {
                text = preOwnedProperty.subtitle
            }
            findViewById<RadioButton>(ViewIds.resaleHeading).setOnCheckedChangeListener { button, b ->
                onResaleChecked(preOwnedProperty, button, b)
            }
        }
    }

    private fun onNewBookingChecked(
        option: GroupFilterUiValue,
        buttonView: CompoundButton?,
        checked: Boolean
    ) {
        // Unchecking also writes through, setting isSelected to false.
        option.isSelected = checked
    }

    private fun onResaleChecked(
        option: GroupFilterUiValue,
        buttonView: CompoundButton?,
        checked: Boolean
    ) {
        option.isSelected = checked
    }

    /**
     * Each call replaces both click listeners, so only the most recent ActionListener receives
     * events.
     */
    fun setButtonClickListener(listener: ActionListener) {
        findViewById<NNTextView>(ViewIds.doneAction).setOnClickListener { onDoneClicked(listener, it) }
        findViewById<NNTextView>(ViewIds.cancelAction).setOnClickListener {
            onCancelClicked(
                listener,
                it
            )
        }
    }

    private fun onDoneClicked(listener: ActionListener, view: View?) {
        listener.onDone()
    }

    private fun onCancelClicked(listener: ActionListener, view: View?) {
        listener.onCancel()
    }


    /**
     * Relabels only the done action; the cancel action keeps its layout text.
     */
    fun setButtonText(value: String?) {
        findViewById<NNTextView>(ViewIds.doneAction).text = value
    }

    fun setFilterIcon(resId: Int) {
        findViewById<ImageView>(ViewIds.iv_logo).setImageResource(resId)
    }

    fun setHeader(value: String?) {
        findViewById<TextView>(ViewIds.header).text = value
    }

    override fun onActivityPause() {}

    override fun onActivityResume() {}

    override fun onActivityStop() {}

    /**
     * Visibility changes are only logged, with the view's tag included.
     */
    override fun onInViewChanged(isInView: Boolean) {
        Log.d("TAG", "is in view interface : $isInView ; $tag")
    }

    override fun onActivityStart() {}

    override fun onActivityDestroy() {}

    /**
     * Wraps clicks on the whole view in a tracking listener carrying the handler's custom data;
     * the done and cancel listeners are set directly and are not wrapped.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(ClickTrackingListener(l, mCustomViewEventHandler.getCustomData()))
    }
}
