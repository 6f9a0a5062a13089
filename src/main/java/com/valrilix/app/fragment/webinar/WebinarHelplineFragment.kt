/*
 * Shows a "call us" line for a helpline number passed in through the fragment arguments. When a
 * context is available and the number is non-empty, the number inside that line becomes a styled
 * clickable span. Tapping it opens the dialer with the number and then calls dismiss(). With no
 * context, the line is set as plain text instead.
 */
package com.valrilix.app.fragment.webinar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.utils.AppUtils

@StabilityInferred(parameters = 0)
class WebinarHelplineFragment : BaseFragment() {

    companion object {
        /**
         * The number is stored under "HELPLINE_NUMBER" and read back with getString in
         * onViewCreated. A null number is allowed.
         */
        fun newInstance(helpLineNumber : String?) = WebinarHelplineFragment().apply {
            arguments = Bundle().apply {
                putCharSequence("HELPLINE_NUMBER", helpLineNumber)
            }
        }
    }

    /**
     * Plain-text fallback, used only when onViewCreated finds no context.
     */
    private fun setHelplineText(number: String?) {
        requireView().findViewById<AppCompatTextView>(ViewIds.helplineNumber).text =
            getString(R.string.for_help_call_us_at_placeholder, number)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.eoi_webinar_guide_layout, container, false
        )
    }

    private fun dialNumber(number: String?) {
        // A null or empty number launches nothing.
        if (number.isNullOrEmpty().not()) {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in. It does not
            // place the call.
            intent.data = Uri.parse("tel:$number")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val number = it.getString("HELPLINE_NUMBER")
            val textView = requireView().findViewById<AppCompatTextView>(ViewIds.helplineNumber)
            // LinkMovementMethod is required for the clickable span added by createClickableText to
            // receive taps.
            textView.movementMethod = LinkMovementMethod()
            // The let block always returns Unit here, so the ?:run fallback runs only when context
            // is null, not when the number is empty. An empty number leaves whatever text the
            // layout gives the view.
            context?.let {context->
                if (number.isNullOrEmpty().not()) {
                    textView.text = AppUtils.createClickableText(
                        context,
                        getString(R.string.for_help_call_us_at_placeholder, number),
                        number!!,
                        R.font.open_sans_semibold,
                        R.color.P500,
                    ){
                        // The dialer is started before dismiss() is called.
                        dialNumber(number)
                        dismiss()
                    }
                }
            }?:run {
                setHelplineText(number)
            }
        }
    }
}
