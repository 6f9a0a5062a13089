/*
 * Maps a possibly null CoverVideo onto a UI model holding its video id, URL, orientation and
 * category.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.CoverVideo

data class SummaryUiCoverVideo(
    val videoId: String?,
    val videoUrl: String?,
    val orientation: String?,
    val category: String?
) {
    companion object {
        /**
         * Always returns an instance, so a missing video gives one with every field null.
         */
        fun from(video: CoverVideo?): SummaryUiCoverVideo {
            return SummaryUiCoverVideo(
                videoId = video?.videoId,
                videoUrl = video?.videoUrl,
                orientation = video?.orientation,
                category = video?.category
            )
        }
    }
}
