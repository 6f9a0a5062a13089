/*
 * Serializable contact details; countryCode and mobile3 may be null, while every other field must
 * be non-null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Contact(
    val altPhone: String,
    val countryCode: String?,
    val email: String,
    val fieldName: String,
    val mobile1: String,
    val mobile2: String,
    val mobile3: String?,
    val phone: String,
    val userName: String
):Serializable
