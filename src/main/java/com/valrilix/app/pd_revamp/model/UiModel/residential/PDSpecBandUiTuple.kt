/*
 * Serializable UI copy of one spec band entry. from copies icon, className, text and subText field
 * for field.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXX
import java.io.Serializable

data class PDSpecBandUiTuple(
    val icon: String,
    val className: String?,
    val text: String?,
    val subText: String?
) : Serializable {
    companion object {
        fun from(tuple: TupleXXXXXXXXX): PDSpecBandUiTuple =
            PDSpecBandUiTuple(tuple.icon, tuple.className, tuple.text, tuple.subText)
    }
}
