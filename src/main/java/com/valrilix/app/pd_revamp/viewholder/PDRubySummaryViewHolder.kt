package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.activity.SummaryCoverVideoView
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

/**
 * Summary row of an infinity listing. Besides the section header it carries the listing's cover
 * video in a [SummaryCoverVideoView], which the adapter plays and pauses as the page scrolls.
 */
class PDRubySummaryViewHolder(view: View, val context: Context?, val isVerified: String) : PDBaseViewHolder(view) {

    /** The cover video player; null while the listing has no cover video. */
    var youtubePlayer: SummaryCoverVideoView? = null
        private set

    companion object {
        fun from(parent: ViewGroup, context: Context?, isVerified: String?): PDRubySummaryViewHolder {
            return PDRubySummaryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pd_summary_layer_layout, parent, false), context, isVerified ?: "N"
            )
        }
    }

    override fun bindViewData(uiModel: PDUiModel) {
        setSectionHeader(uiModel)
        val coverVideo = (uiModel as? PDResSummaryUiModel)?.coverVideo
        if (coverVideo?.videoUrl.isNullOrBlank()) {
            youtubePlayer?.visibility = View.GONE
            return
        }
        if (youtubePlayer == null) {
            youtubePlayer = SummaryCoverVideoView(itemView.context).also {
                (itemView as? ViewGroup)?.addView(it, 0)
            }
        }
        youtubePlayer?.visibility = View.VISIBLE
    }
}
