/*
 * Serializable value of company details; haveLogo is kept as a String, and profileTextLimit
 * defaults to 0 when omitted.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Company(
    val address1: String,
    val companyName: String,
    val companyProfile: String,
    val companyUrl: String,
    val fieldName: String,
    val haveLogo: String,
    val profileTextLimit: Int = 0
) : Serializable
