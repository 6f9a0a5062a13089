/*
 * Groups a heading and tab title with a list of Articles; when the list is omitted, each instance
 * gets its own new empty ArrayList.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Article(
    val componentId: String,
    val heading: String,
    val menuTabTitle: String,
    val articles: ArrayList<Articles> = ArrayList<Articles>()
): Serializable
