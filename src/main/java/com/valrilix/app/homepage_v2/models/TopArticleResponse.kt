package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * The articles of one home page article section, with the suffix added to each article link.
 */
class TopArticleResponse(
    val result: List<TopArticleItem>? = null,
    val urlSuffix: String? = null
) : ApiBaseResponse()
