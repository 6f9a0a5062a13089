package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.ppf_revamp.event.PostVerificationEvent

/**
 * Thank-you page offer to verify the posted listing: its button asks the page to send the
 * verification request; once the request went through, it says so instead.
 */
class PPFThankYouPageVerifyListingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_section, this)
        findViewById<TextView>(R.id.button).setOnClickListener { PostVerificationEvent().post() }
    }

    fun updateVerificationState(requested: Boolean = false) {
        findViewById<TextView>(R.id.title).setText(
            if (requested) R.string.ppf_thankyou_verification_requested else R.string.ppf_thankyou_verify_listing
        )
        findViewById<TextView>(R.id.button).setText(R.string.ppf_thankyou_verify_listing_cta)
        findViewById<TextView>(R.id.button).setVisible(!requested)
    }
}
