/*
 * Passes a click on a unit option view to XidSummaryLayerViewHolder.handleConfigClick, forwarding
 * the stored handler, shared IntRef state, summary, value, index, option and key with the clicked
 * view.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import kotlin.jvm.internal.Ref

class UnitOptionClickListener(
    val handler: XidSummaryLayerViewHolder,
    val state : Ref.IntRef,
    val summary: UISummaryLayerData,
    val value: Double,
    val index: Int?,
    val unitOption: UISummaryLayerData.UnitOption,
    val key: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        XidSummaryLayerViewHolder.handleConfigClick(handler, state, summary, value, index, unitOption, key, v);
    }
}
