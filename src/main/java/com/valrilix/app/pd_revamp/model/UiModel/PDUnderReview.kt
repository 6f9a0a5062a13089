/*
 * Wraps the text and heading of an under-review notice for the UI.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.UnderReview

data class PDUnderReview(
    val text: String?,
    val heading: String?
) {
    companion object {
        fun from(review: UnderReview?): PDUnderReview? {
            // A null source gives null rather than an empty notice, so callers must handle the
            // absent case.
            if (review == null) return null
            return PDUnderReview(
                text = review.text,
                heading = review.heading
            )
        }
    }

}
