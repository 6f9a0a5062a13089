/*
 * Copies a Generic's text and maps its eoi through PDEOIModel; a null Generic still yields an
 * instance with null text.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Generic
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

data class PDSummaryGeneric(val text:String?, val eoi: EoiData?) {
    companion object {
        fun from(generic: Generic?) = PDSummaryGeneric(
            text = generic?.text,
            eoi = PDEOIModel.from(generic?.eoi)
        )
    }

}
