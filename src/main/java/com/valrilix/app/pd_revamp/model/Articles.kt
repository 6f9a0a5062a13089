/*
 * Holds one article's metadata as nine required, non-null strings, all declared var so callers can
 * change any field after construction.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Articles(
    var authorName: String,
    var date: String,
    var authorDesignation: String,
    var thumb: String,
    var link: String,
    var categoryLabel: String,
    var id: String,
    var title: String,
    var category: String
): Serializable
