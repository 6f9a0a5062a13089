/*
 * Adds an optional YouTube URL to ApiBaseResponse, null when absent.
 */
package com.valrilix.app.ppf_revamp.model

import com.valrilix.app.model.ApiBaseResponse

data class YouTubeVideoListResponse(
    var youtubeUrl: String? = null
) : ApiBaseResponse()
