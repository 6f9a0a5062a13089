/*
 * Gson-mapped article entry, with author_name and author_designation mapped to camel-case
 * properties.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class TopArticleItem(
    @SerializedName("title") val title: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("author_designation") val authorDesignation: String?,
    @SerializedName("link") var link: String?,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("categoryLabel") val categoryLabel: String?
)
