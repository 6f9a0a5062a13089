/*
 * Serializable record of one webinar's display data; UIWebinarModel's converter fills the fourteen
 * read-only fields positionally, while the three mutable ones stay null there.
 */
package com.valrilix.app.webinar.model

import java.io.Serializable

data class Webinar(
        val webinarId: String?,
        val webinarHeading: String? = null,
        val coverImage: String? = null,
        val projectId: String? = null,
        val projectName: String? = null,
        val projectAddress: String? = null,
        val date: String? = null,
        val time: String? = null,
        val webinarLogo: String? = null,
        val pannelImage: String? = null,
        val pannelName:String? = null,
        val pannelDesignation:String? = null,
        val profileId: String? = null,
        val tagList: ArrayList<String>? = null,
        var sectionName: String? = null,
        var reffer: String? = null,
        var referrerSection: String? = null

) : Serializable
