/*
 * Copies the feedback message out of a DealerFeedBackDto into a UI model.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.DealerFeedBackDto

data class PDDealerFeedUiModel(
    val feedback_msg: String?
) {
    companion object {
        /**
         * Null dto gives null feedback_msg.
         */
        fun from(dto: DealerFeedBackDto?): PDDealerFeedUiModel {
            return PDDealerFeedUiModel(
                dto?.feedback_msg
            )
        }
    }
}
