/*
 * One facility row for the UI. from() copies icon, selected and text, so a null TupleXXX gives a
 * row with all three fields null.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.TupleXXX

data class PDUiFacilitiesTuple(
    val icon: String?,
    var selected: Boolean?,
    val text: String?
) {
    companion object {
        fun from(xxx: TupleXXX?): PDUiFacilitiesTuple = PDUiFacilitiesTuple(
            icon = xxx?.icon,
            selected = xxx?.selected,
            text = xxx?.text
        )
    }
}
