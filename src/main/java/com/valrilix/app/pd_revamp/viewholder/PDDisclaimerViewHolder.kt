package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.extensions.show
import com.valrilix.app.pd_revamp.model.UiModel.PDDisclaimerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils2

/**
 * mContext supplies the two suffix labels and the suffix colour; when it is null the colour span
 * is skipped.
 */
class PDDisclaimerViewHolder(val view: View, private var mContext: Context?) : PDBaseViewHolder(view) {
    private val disclaimerTextView: TextView = view.findViewById(R.id.tv_disclaimer)
    private val disclaimerMoreTextView: TextView = view.findViewById(R.id.tv_more)
    private val copyRightTextView: TextView = view.findViewById(R.id.tv_copyRight)
    private val subText: TextView = view.findViewById(R.id.tv_subText)
    private var uiDisclaimer: PDDisclaimerUiModel? = null
    /**
     * Holds every URL of the bound model, each followed by a newline; it is rebuilt on each bind.
     */
    private var refUrlText: String? = ""
    private var heading: String? = ""
    private var text: String? = ""
    /**
     * Number of characters kept when the text is rendered collapsed.
     */
    private var textLimit: Int = 0
    /**
     * The span's onClick reads this to pick the next rendering, so it must always match what is on
     * screen.
     */
    private var viewMoreState: ViewMoreState = ViewMoreState.COLLAPSED

    companion object {
        fun from(parent: ViewGroup, context: Context?): PDDisclaimerViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view: View = layoutInflater.inflate(R.layout.pd_disclaimer_layout, parent, false)
            return PDDisclaimerViewHolder(view, context)
        }
    }

    override fun bindViewData(uiModel: PDUiModel) {
        if (uiModel is PDDisclaimerUiModel) {
            uiDisclaimer = uiModel
            heading = uiModel.heading
            text = uiModel.text
            textLimit = uiModel.textTruncationLimit
            // A recycled holder may still be EXPANDED from its previous item, while the render
            // below is always the collapsed one.
            viewMoreState = ViewMoreState.COLLAPSED
            refUrlText = ""
            uiModel.urls?.forEach {
                // Appends to the value cleared above, so each bind holds only this model's URLs.
                refUrlText += "$it\n"
            }
            // Runs after refUrlText is filled above, so the collapsed render includes the
            // reference URLs.
            setSpannableTextView(mContext?.getString(R.string.xid_disclaimer_moredetail), true)
            copyRightTextView.text = uiModel.copyrightText
            val subTextValue = uiModel.subText
            // When the subtext is null or empty it is cleared and set to GONE, so a recycled row
            // does not keep an old value.
            if (subTextValue.isNullOrEmpty().not()) {
                subText.show()
                subText.text = uiModel.subText
            } else {
                subText.text = ""
                subText.visibility = View.GONE
            }
        }
    }

    /**
     * When capped is true, the combined text is cut to textLimit characters. The suffix is added
     * whenever the full text is longer than the limit, whatever capped is, so the expanded view
     * also gets a suffix to collapse again. Example: heading "Note", text "abc", no URLs gives
     * "Note: abc" (9 chars); with limit 5 the collapsed text is "Note:" plus "..." and the label,
     * and with limit 20 no suffix appears and nothing can be toggled.
     */
    private fun setSpannableTextView(moreText: String?, capped: Boolean) {
        // The leading newline starts the URL list on its own line below the body.
        val refText = if (!AppUtils2.utils.isNullOrEmpty(refUrlText)) {
            "\n".plus(refUrlText)
        } else {
            ""
        }
        val baseText = ("$heading: $text").plus(refText)
        val disclaimerText = if (capped && baseText.length > textLimit) {
            baseText.substring(startIndex = 0, endIndex = textLimit)
        } else {
            baseText
        }
        val ssb = SpannableStringBuilder(disclaimerText)
        // Checks the full text rather than disclaimerText, which is cut when capped.
        if (baseText.length > textLimit) {
            val more = "..." + moreText
            val moreSpan = SpannableString(more) // as we are gonna use whole string as spannable text as more option, so length will be entire string lenght

            moreSpan.setSpan(MyClickableSpan(), 0, moreSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // after converting the whole String to be spannable string, we r setting the span
            // showing out the clickable text view in some color than normal text
            mContext?.let {
                moreSpan.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            it,
                            R.color.P500
                        )
                    ), 0, moreSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            moreSpan.setSpan(StyleSpan(Typeface.BOLD), 0, moreSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.append(moreSpan)
        }
        disclaimerTextView.text = ssb // finally setting the textview with SpannableStringBuilder with multiple spans applied to it
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        disclaimerTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    enum class ViewMoreState {
        COLLAPSED, EXPANDED
    }

    /**
     * An inner class, so the span can change the holder's viewMoreState and call
     * setSpannableTextView.
     */
    inner class MyClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) { // widget will be View which is clickable

            // The when renders the opposite state first and then returns that state, which is
            // assigned to viewMoreState.
            viewMoreState = when (viewMoreState) {
                ViewMoreState.COLLAPSED -> {
                    setSpannableTextView(mContext?.getString(R.string.xid_disclaimer_less), false)
                    ViewMoreState.EXPANDED
                }
                ViewMoreState.EXPANDED -> {
                    setSpannableTextView(mContext?.getString(R.string.xid_disclaimer_moredetail), true)
                    ViewMoreState.COLLAPSED
                }
            }
        }

        /**
         * super is not called, so the default ClickableSpan link colour and underline are not
         * applied; only the P500 colour is set, and only when a context is present.
         */
        override fun updateDrawState(ds: TextPaint) {
            mContext?.resources?.let { ds.color = it.getColor(R.color.P500) }
        }
    }
}
