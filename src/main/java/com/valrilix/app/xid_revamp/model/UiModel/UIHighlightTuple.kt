/*
 * Carries one highlight entry's text fields for display, copied from a raw Tuple and marked
 * Serializable.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.model.RawModel.Tuple
import java.io.Serializable

class UIHighlightTuple(
        val altTag: String?,
        val category: String?,
        val heading: String?,
        val icon: String?,
        val subHeading: String?
): Serializable {
    companion object{
        /**
         * A null tuple still yields an instance, with all five fields null.
         */
        fun from(tuple: Tuple?): UIHighlightTuple {
            return UIHighlightTuple(tuple?.altTag,tuple?.category,tuple?.heading,tuple?.icon,tuple?.subHeading)
        }
    }
}
