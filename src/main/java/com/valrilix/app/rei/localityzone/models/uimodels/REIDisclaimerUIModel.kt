package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.REIDisclaimer
import com.valrilix.app.viewbinder.ItemViewBinder
import com.valrilix.app.xid_revamp.model.UiModel.UIDisclaimerLayerData

data class REIDisclaimerUIModel(
    val componentId: String,
    val uiData: UIDisclaimerLayerData
) : REIBaseUIModel(componentId) {
    override fun asCopy(): REIBaseUIModel = copy().also { copyBaseData(it) }

    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> =
        ViewHolderFactory.createDisclaimerViewBinder(UIDisclaimerLayerData::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>

    companion object {
        fun from(response:ApiBaseResponse): REIBaseUIModel? {
            return if (response is REIDisclaimer) {
                val text = response.text
                // Null or empty text yields no disclaimer at all instead of an empty layer.
                if (text.isNullOrEmpty()) {
                    return null
                }
                // Both substrings clamp the limit to the length. With a 100-character text and
                // limit 40, the visible part is 0..40 and the remainder 40..100; with no limit,
                // the visible part is the whole text and the remainder is empty.
                val length = text.length
                // Text is split at the truncation limit into the visible part and the remainder
                REIDisclaimerUIModel(
                    response.componentId,
                    UIDisclaimerLayerData(
                        response.heading,
                        text.substring(0, minOf(response.textTruncationLimit ?: length, length)),
                        text.substring(minOf(response.textTruncationLimit ?: length, length)),
                        null
                    )
                )
            } else {
                null
            }
        }
    }
}
