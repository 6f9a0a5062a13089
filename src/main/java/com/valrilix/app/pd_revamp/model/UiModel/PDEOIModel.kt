package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Eoi
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import java.io.Serializable

data class PDEOIModel(
    val type: String?,
    val label: String?,
    val trackingSource: String?
) : Serializable {

    companion object {
        /**
         * Returns EoiData, not PDEOIModel; a null eoi gives null, and the fourth and fifth fields
         * are always empty.
         */
        fun from(eoi: Eoi?): EoiData? {
            if (eoi == null) {
                return null
            }
            // A missing form leaves subHeading and ctaText empty while the rest still maps.
            val formDetail = eoi.fillInDetailsForm
            return EoiData(
                eoi.type ?: "",
                eoi.label ?: "",
                eoi.trackingSource ?: "",
                "",
                "",
                formDetail?.subHeading ?: "",
                formDetail?.ctaText ?: ""
            )
        }

        /**
         * Same mapping for the xid raw model, where title and source fill the label and tracking
         * source slots.
         */
        fun from(eoi: com.valrilix.app.xid_revamp.model.RawModel.Eoi?): EoiData? {
            if (eoi == null) {
                return null
            }
            val formDetail = eoi.formDetail
            return EoiData(
                eoi.type ?: "",
                eoi.title ?: "",
                eoi.source ?: "",
                "",
                "",
                formDetail?.subHeading ?: "",
                formDetail?.ctaText ?: ""
            )
        }

    }


}
