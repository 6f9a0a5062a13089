/*
 * Aggregates a profile's company, contact, feedback, listing, media, user and project data in one
 * value.
 */
package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DataXXX(
        val company: Company,
        val contact: Contact,
        val dealerFeedBackDto: DealerFeedBackDto,
        val listingDto: ListingDto,
        val media: MediaX,
        val profileId: String,
        val user: User,
        @SerializedName("project-info")
        val projectInfo: ProjectInfo
):Serializable
