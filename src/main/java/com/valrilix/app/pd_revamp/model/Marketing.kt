/*
 * Holds one listing's marketing attributes entirely as strings, including number-like values such
 * as budgets, seat counts, areas and price, so any arithmetic or comparison needs parsing first;
 * Serializable lets instances travel through Java serialization.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Every property except listingId must be supplied when constructing; listingId alone is a mutable
 * var, starts as null and can be filled in afterwards.
 */
data class Marketing(
        val advertiserName: String,
        val availability: String,
        val businessSegment: String,
        val carpetArea: String,
        val cityId: String,
        val cityName: String,
        val className: String,
        val commVertical: String,
        val currency: String,
        val locality: String,
        val localityName: String,
        val maxBudget: String,
        val maxSeats: String,
        val minBudget: String,
        val minSeats: String,
        val page: String,
        val photo: String,
        val preference: String,
        val price: String,
        val projId: String,
        val projName: String,
        val propertyType: String,
        val resCom: String,
        val siteType: String,
        val superbuiltupArea: String,
        val transactType: String,
        var listingId: String? = null
) : Serializable
