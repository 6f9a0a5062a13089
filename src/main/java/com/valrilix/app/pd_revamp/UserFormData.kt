/*
 * Serializable holder for the entered name, email, mobile and country code.
 */
package com.valrilix.app.pd_revamp

import java.io.Serializable

data class UserFormData(
    var userName: String? = null,
    var userEmail: String? = null,
    var userMobile: String? = null,
    var countryCode: String? = null
) : Serializable
