/*
 * Holds a parsed list of top articles together with a URL suffix, and either may be null.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class ArticleObject(
    @SerializedName("articles")
    val articles: List<TopArticleItem>?,
    @SerializedName("urlSuffix")
    val urlSuffix: String?,
)
