/*
 * Fills the shared thank-you section layout as an invitation to write a review: bindReview gives
 * the title and the button the same string, puts the known place names in the subtitle and makes
 * the button post a ReviewFormEvent.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.event.ReviewFormEvent

/** Thank-you page invitation to review the listing's project or place; its button opens the review form. */
class PPFThankYouWriteReview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_section, this)
    }

    fun bindReview(buildingName: String?, otherCityLabel: String?) {
        findViewById<TextView>(R.id.title).setText(R.string.ppf_thankyou_write_review)
        // Null or empty names are dropped before joining: ("A", null) gives "A", and (null, "")
        // leaves the subtitle empty.
        findViewById<TextView>(R.id.subtitle).text =
            listOf(buildingName, otherCityLabel).filter { !it.isNullOrEmpty() }.joinToString(", ")
        findViewById<TextView>(R.id.button).setText(R.string.ppf_thankyou_write_review)
        findViewById<TextView>(R.id.button).setOnClickListener { ReviewFormEvent().post() }
    }
}
