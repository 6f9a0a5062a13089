/*
 * Holds one helpful-info button's label and vote count, taken unchanged from the raw tuple by
 * from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXXX as HelpfulInfoTuple

data class PDHelpfulInfoButtonTuple(
    val label: String,
    val vote: Int
) {
    companion object {
        fun from(tuple: HelpfulInfoTuple): PDHelpfulInfoButtonTuple =
            PDHelpfulInfoButtonTuple(
                label = tuple.label,
                vote = tuple.vote
            )
    }
}
