/*
 * Holds one property-detail row (title, texts, area data and helper view) for the UI layer, copied
 * field by field from the source tuple. It is Serializable, so serializing a row needs its
 * HelperView and Area values to be serializable too.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.Area
import com.valrilix.app.pd_revamp.model.HelperView
import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXXXXXX
import java.io.Serializable

data class PDPropertyDetailTuple(
    val title: String?,
    var text: String?,
    val subText: String?,
    val isArea: Boolean = false,
    val helperView: HelperView?,
    val isPlotLand: Boolean?,
    val metaText: String?,
    val area: Area?
): Serializable {
    companion object {
        fun from(pdPropertyDetailTuple: TupleXXXXXXXXXXXXX): PDPropertyDetailTuple {
            return PDPropertyDetailTuple(
                title = pdPropertyDetailTuple.title,
                text = pdPropertyDetailTuple.text,
                subText = pdPropertyDetailTuple.subText,
                isArea = pdPropertyDetailTuple.isArea,
                helperView = pdPropertyDetailTuple.helperView,
                isPlotLand = pdPropertyDetailTuple.isPlotLand,
                metaText = pdPropertyDetailTuple.metaText,
                area = pdPropertyDetailTuple.area
            )
        }
    }
}
