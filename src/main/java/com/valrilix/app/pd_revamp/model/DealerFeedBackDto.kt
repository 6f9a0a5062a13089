/*
 * Holds thumb counts and an optional message; only the message may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DealerFeedBackDto(
        val feedback_msg: String?,
        val thumbDown: Int,
        val thumbUp: Int
):Serializable
