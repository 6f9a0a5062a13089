/*
 * Gson model for a refresh prompt: headings, messages, notes, button and action text, and listing
 * counts. Only options and tableData are public and nullable, so they are what other code reads,
 * and readers must handle null when the JSON omits them.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection and bypasses Kotlin's null checks, so a missing key leaves a
 * non-null String as null and an Int as 0.
 */
data class InfoRefresh(
    @SerializedName("action")
    private val action: String,
    @SerializedName("actionTitle")
    private val actionTitle: String,
    @SerializedName("buttonText")
    private val buttonText: String,
    @SerializedName("deductType")
    private val deductType: String,
    @SerializedName("heading")
    private val heading: String,
    @SerializedName("listingQn")
    private val listingQn: Int,
    @SerializedName("msg")
    private val msg: String,
    @SerializedName("msg1")
    private val msg1: String,
    @SerializedName("note")
    private val note: String,
    @SerializedName("noteMsg")
    private val noteMsg: String,
    @SerializedName("numListings")
    private val numListings: Int,
    @SerializedName("options")
    val options: List<OptionRefresh>?,
    @SerializedName("reason")
    private val reason: String,
    @SerializedName("tableData")
    val tableData: Map<String,Any>?,
    @SerializedName("title")
    private val title: String,
    @SerializedName("titleStr")
    private val titleStr: String
)
