/*
 * Turns a LandMarks section into location page data: each tuple becomes a LandMarkDetail, and the
 * list is wrapped in a nearby-landmark block beside an empty nearby-project block.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.LandMarks
import com.valrilix.app.xid_revamp.model.RawModel.LandMarkDetail
import com.valrilix.app.xid_revamp.model.UiModel.UILocationDetailPageData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByLandMark
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByProject

data class PDLandMarkUiModel(
    val heading: String, val layerHeading: String, val subHeading: String,
    val locationDetail: UILocationDetailPageData
) {


    companion object {
        fun from(it: LandMarks): PDLandMarkUiModel {
            val tuples = mutableListOf<LandMarkDetail>()
            // Keeps tuple order; a null radius becomes 0.0, a null threshold 0, and null strings
            // empty.
            it.tuples.forEach { tuple ->
                tuples.add(
                    LandMarkDetail(
                        tuple.radius ?: 0.0,
                        tuple.threshold ?: 0,
                        tuple.type.orEmpty(), tuple.apiCallType.orEmpty(), tuple.label.orEmpty()
                    )
                )
            }
            // The heading is used twice, for the model and the landmark block; the false flag and
            // three nulls are fixed.
            return PDLandMarkUiModel(
                it.heading, it.layerHeading, it.subHeading,
                UILocationDetailPageData(
                    UIProjectNearByLandMark(
                        it.heading, tuples, false
                    ),
                    UIProjectNearByProject(null, null, null)
                )
            )
        }

    }

}
