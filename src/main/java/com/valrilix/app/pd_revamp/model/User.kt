/*
 * Describes a user profile with numeric ids, Long timestamps, guest flags and display labels.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * guest and isGuest are two independent fields; only cityLabel, email, status, userName and
 * memberSince may be null.
 */
data class User(
    val city: Int,
    val cityLabel: String?,
    val email: String?,
    val fieldName: String,
    val guest: Boolean,
    val isGuest: Boolean,
    val modifyDate: Long,
    val name: String,
    val profileId: Int,
    val registerDate: Long,
    val registrationDateDes: String,
    val registrationDateLabel: String,
    val status: String?,
    val superProfileId: Int,
    val userClass: String,
    val userName: String?,
    val verified: String,
    val memberSince: String?
): Serializable
