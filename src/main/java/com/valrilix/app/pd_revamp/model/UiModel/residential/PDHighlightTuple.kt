/*
 * Turns a raw Highlight into a serializable UI tuple, keeping its heading and icon and converting
 * each entry with PDSpecBandUiTuple.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.Highlight
import java.io.Serializable

data class PDHighlightTuple(val heading: String,
                            val icon: String,
                            val tuples: List<PDSpecBandUiTuple>): Serializable {
    companion object {
        fun from(highlight: Highlight): PDHighlightTuple {
            val specBandUi = mutableListOf<PDSpecBandUiTuple>()
            // Entries keep their source order, and an empty source list gives an empty tuples
            // list.
            highlight.tuples.forEach { specBandUi.add(PDSpecBandUiTuple.from(it)) }
            return PDHighlightTuple(highlight.heading, highlight.icon, specBandUi)
        }
    }
}
