/*
 * Maps raw registration data into a UIRera for display, and its factory returns a UIRera rather
 * than an instance of this class. Each raw tuple is copied into a UIReraTuple.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.xid_revamp.model.RawModel.Rera
import com.valrilix.app.xid_revamp.model.UiModel.UIRera
import com.valrilix.app.xid_revamp.model.UiModel.UIReraTuple
import java.io.Serializable

data class PDSummaryRera(
    val title:String?,
    val label: String?,
    val registrationStatus: String?,
    val registrationNumber: String?,
    val url: String?,
    val reraTuples:List<UIReraTuple>
):Serializable{
    companion object{
        /**
         * A null rera still produces a UIRera, with null text fields, an empty tuple list and
         * showOnCoverMedia set to false.
         */
        fun from(rera: Rera?): UIRera {
            val uiReraTuples = mutableListOf<UIReraTuple>()
            rera?.reraTuples?.forEach {
                uiReraTuples.add(
                    UIReraTuple(it.title, it.registrationStatus.label, it.registrationNumber, it.qrCodeUrl)
                )
            }
            return UIRera(
                title = rera?.label?.let { "$it Details" } ?: "",
                label = rera?.label,
                registrationStatus = rera?.registrationStatus?.label,
                registrationNumber = rera?.registrationNumber,
                url = rera?.url,
                reraTuples = uiReraTuples,
                qrCodeLayer = rera?.qrCodeLayer,
                showOnCoverMedia = rera?.showOnCoverMedia ?: false
            )
        }
    }
}
