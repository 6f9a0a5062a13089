/*
 * Copies one parsed TupleX into a UI tuple of subtext, text, icon, title and type strings.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.TupleX

data class PDBuildingUiTuple(
    val subText:String?,
    val text:String?,
    val icon:String?,
    val title:String?,
    val type:String?
) {
    companion object{
        /**
         * A null tuple still gives an object with all five fields null, so PDBuildingUiModel.from
         * adds one entry per source element, null elements included.
         */
        fun from(tuple:TupleX?):PDBuildingUiTuple{
            return PDBuildingUiTuple(
                subText = tuple?.subText,
                text = tuple?.text,
                icon = tuple?.icon,
                title = tuple?.title,
                type = tuple?.type
            )
        }
    }
}
