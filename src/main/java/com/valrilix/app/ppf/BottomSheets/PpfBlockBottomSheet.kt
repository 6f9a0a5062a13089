/*
 * Shows a non-cancelable blocking sheet whose title, buttons and texts depend on the "intent_data"
 * argument, with an optional "EDITABLE_ERROR_MESSAGE" that replaces the title in the desktop edit
 * case. newInstance stores the bundle as arguments, and onViewCreated then runs initData, which
 * fills the views, builds a clickable feedback address and wires the two buttons. Each exit
 * dismisses the sheet. Except for the desktop edit case's main button, each exit also posts an
 * event on the shared EventBus so the host can react.
 */
package com.valrilix.app.ppf.BottomSheets

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.utils.Utils
import com.valrilix.app.eventbus.BottomSheetEvent
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.eventbus.FeedbackEvent

class PpfBlockBottomSheet: BaseFragment() {

    companion object{
        /**
         * The bundle becomes the arguments as given. A null bundle, or one without "intent_data",
         * leaves the inflated layout untouched with no click listeners, because initData then does
         * nothing. With isCancelable false, the sheet closes only through its own buttons, its
         * link or a dismiss call.
         */
        fun newInstance(bundle: Bundle?): PpfBlockBottomSheet {
            val bottomSheet = PpfBlockBottomSheet()
            bottomSheet.arguments = bundle
            bottomSheet.isCancelable = false
            return bottomSheet
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ppf_property_block_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
    }

    /**
     * Dismisses first, then posts "PPF_POST_PROP" in every case but the desktop edit block, where
     * this button reads okay and only closes. Listeners are set only when intentData is non-null,
     * so the value seen here is always non-null.
     */
    private fun onPostPropClicked(intentData: String?, view: View) {
        dismiss()
        if (intentData != "PPF_DESKTOP_EDIT_BLOCK") {
            EventBus.getInstance().post(BottomSheetEvent("PPF_POST_PROP"))
        }
    }

    /**
     * The no-thanks button is hidden in the desktop edit case, so only the other cases can post
     * "NO_THANKS".
     */
    private fun onNoThanksClicked(view: View) {
        dismiss()
        EventBus.getInstance().post(BottomSheetEvent("NO_THANKS"))
    }

    private fun initData(){
        // Only "PPF_EDIT_BLOCK" and "PPF_DESKTOP_EDIT_BLOCK" are matched by name. Any other
        // non-null value falls to the extend title with the query line visible.
        var intentData = arguments?.getString("intent_data")
        var description=arguments?.getString("EDITABLE_ERROR_MESSAGE")
        if(context!=null && intentData!=null){
            if(intentData=="PPF_EDIT_BLOCK"){
                requireView().findViewById<TextView>(ViewIds.title).text=context?.getString(R.string.ppf_prop_edit_title)
                requireView().findViewById<TextView>(ViewIds.tv_query).visibility = View.GONE
            }else if(intentData=="PPF_DESKTOP_EDIT_BLOCK"){
                requireView().findViewById<TextView>(ViewIds.title).text=context?.getString(R.string.ppf_prop_desktop_edit_title)
                requireView().findViewById<TextView>(ViewIds.post_prop_button).text = context?.getString(R.string.okay)
                requireView().findViewById<TextView>(ViewIds.no_thanks_button).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_query).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.button_title).visibility=View.GONE
            }else{
                requireView().findViewById<TextView>(ViewIds.title).text=context?.getString(R.string.ppf_prop_extend_title)
                requireView().findViewById<TextView>(ViewIds.tv_query).visibility = View.VISIBLE
            }
            // The description is built as the first string, a space, then the second string in
            // bold; for example "A", " " and bold "B" give "A B" with only B bold. The desktop
            // case may replace this text further down.
            val boldText = context?.getString(R.string.ppf_prop_block_description_2)
            val spannableString2 = SpannableString(boldText)
            spannableString2.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val startText = context?.getString(R.string.ppf_prop_block_description)
            val spannableString1 = SpannableStringBuilder(startText)
            spannableString1.append(" ")
            spannableString1.append(spannableString2)
            requireView().findViewById<TextView>(ViewIds.tv_description).text = spannableString1


            val query = "feedback@app.example"
            val spannableString01 = SpannableString(query)

            context?.resources?.getColor(R.color.P500)?.let {
                spannableString01.setSpan(
                    ForegroundColorSpan(it),
                    0,
                    spannableString01.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // The clickable span covers the same 0 to query.length range as the colour span.
            // Tapping it closes the sheet and posts a FeedbackEvent carrying "PPF_FEEDBACK".
            spannableString01.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    dismiss()
                    EventBus.getInstance().post(FeedbackEvent("PPF_FEEDBACK"))
                }
            },0, query.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


            val startText01 = context?.getString(R.string.ppf_prop_block_query_text)
            val spannableString02 = SpannableStringBuilder(startText01)
            spannableString02.append(" ")
            spannableString02.append(spannableString01)

            requireView().findViewById<TextView>(ViewIds.tv_query).text = spannableString02
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan, so
            // the address would not respond.
            requireView().findViewById<TextView>(ViewIds.tv_query).movementMethod=LinkMovementMethod()


            // Desktop edit block shows the passed error message; without one the sheet closes
            if(intentData=="PPF_DESKTOP_EDIT_BLOCK"){
                // This check runs after the generic description was set, so a non-empty message
                // and the desktop description text override it.
                if (!Utils.isNullOrEmpty(description)){
                    requireView().findViewById<TextView>(ViewIds.title).text=description
                    requireView().findViewById<TextView>(ViewIds.tv_description).text=context?.getString(R.string.ppf_prop_desktop_block_description_text)
                }else{
                    // dismiss does not return from initData, so the button listeners below are
                    // still set on the closing view.
                    dismiss()
                }
            }

            requireView().findViewById<TextView>(ViewIds.post_prop_button).setOnClickListener {
                onPostPropClicked(intentData, it)
            }
            requireView().findViewById<TextView>(ViewIds.no_thanks_button).setOnClickListener {
                onNoThanksClicked(it)
            }
        }
    }

}
