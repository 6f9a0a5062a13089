/*
 * Holds the heading and icon of a user activity tuple, copied field for field from a raw Tuples
 * response.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.Tuples

data class PDUserTuple(val heading: String,
                       val icon: String) {

    companion object {
        fun from(response: Tuples): PDUserTuple {
            return PDUserTuple(response.heading, response.icon)
        }
    }
}
