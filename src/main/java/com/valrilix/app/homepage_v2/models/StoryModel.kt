/*
 * Data for one story card. multipleUsps sits outside the constructor, so the data-class equals,
 * copy and toString ignore it.
 */
package com.valrilix.app.homepage_v2.models

data class StoryModel(

    val projectName: String?,

    val localityName: String?,

    val cityName: String?,

    val configsText: String?,

    val priceText: String?,

    val imageUrls: List<String>,

    val uspList: List<String>,

    val storyDuration: Long,
) {
    var multipleUsps: List<List<String>>? = null
}
