/*
 * Maps a possibly null raw USP tuple to a UI tuple, renaming iconUrl to icon and uspText to value.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.xid_revamp.model.RawModel.USPTuple

@StabilityInferred(parameters = 0)
data class UspUiTuple(
    val icon : String?,
    val text : String?,
    val value : String?
) {
    companion object{
        fun from (tuple: USPTuple?) : UspUiTuple{
            // A null tuple gives all-null fields.
            return UspUiTuple(
                tuple?.iconUrl, tuple?.text, tuple?.uspText
            )
        }
    }
}
