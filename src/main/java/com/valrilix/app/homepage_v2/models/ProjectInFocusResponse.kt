/*
 * Gson model for the project-in-focus response: an optional data block with display texts and a
 * projInfo object, which lists USP items and advertiser ids. Several JSON keys differ from the
 * property names, for example projInfo maps to projectData, tuples to uspItems and resCom to
 * projectResCom, so the @SerializedName value is what has to match the server.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Nullable, so callers must handle a response that carries no focused project.
 */
data class ProjectInFocusResponse(
    @SerializedName("data")
    val projectInFocusData: ProjectInFocusData?
) : ApiBaseResponse() {

    /**
     * Declared inner, so Kotlin code can only create an instance through an outer
     * ProjectInFocusResponse; the two classes below are the same.
     */
    inner class ProjectInFocusData(
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("projInfo")
        val projectData: FocusedProjectData
    )

    inner class FocusedProjectData(
        @SerializedName("projectName")
        val projectName: String,
        @SerializedName("projectId")
        val projectId: String,
        @SerializedName("resCom")
        val projectResCom: String,
        @SerializedName("tuples")
        val uspItems: List<UspItem>,
        @SerializedName("advertiserIds")
        val advIds: List<String>
    )

    inner class UspItem(
        @SerializedName("imageUrl")
        val imageUrl: String,
        @SerializedName("usp")
        val uspText: String,
        @SerializedName("city")
        val cityName: String,
        @SerializedName("locality")
        val localityName: String,
        @SerializedName("config")
        val configsAvailable: String,
        @SerializedName("price")
        val priceText: String
    )
}
