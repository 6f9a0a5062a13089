/*
 * Fills the shared thank-you section layout as an offer to post another property; the view sets no
 * text until setupOpenPpfButton is called after inflation.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.event.OpenPpfEvent

/** Thank-you page offer to post another property; its button opens a new posting form. */
class PPFThankYouPagePostPropertyView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_section, this)
    }

    fun setupOpenPpfButton() {
        findViewById<TextView>(R.id.title).setText(R.string.ppf_thankyou_post_another)
        findViewById<TextView>(R.id.button).setText(R.string.ppf_thankyou_post_another_cta)
        // OpenPpfEvent carries no data, so which form opens is left to whoever receives the event.
        findViewById<TextView>(R.id.button).setOnClickListener { OpenPpfEvent().post() }
    }
}
