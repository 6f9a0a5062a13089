/*
 * Serializable value that groups a profile's name, company, media details and registration time
 * with counts and their labels.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Counts are held as strings, so they need parsing before any arithmetic.
 */
data class TupleXXXXXXXXXXXXXXXX(
    val companyName: String,
    val mediaDetails: MediaDetails,
    val name: String,
    val profileId: String,
    val registrationTime: String,
    val topDealer: String,
    val topDealerPropCount: String,
    val topDealerPropLabel: String,
    val verifiedPropCount: String,
    val verifiedPropLabel: String
) : Serializable
