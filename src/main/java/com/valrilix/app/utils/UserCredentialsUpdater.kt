/*
 * Merges new user details into the JSON stored under USER_CREDENTIALS. It parses the saved object,
 * overwrites only the fields that were given non-empty values, and passes the reserialized JSON to
 * AppUtils.saveSearchAsync.
 */
package com.valrilix.app.utils

import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix

internal class UserCredentialsUpdater(
    private val name: String?,
    private val email: String?,
    private val phone: String?,
    private val countryCode: String?
) {
    suspend fun run() {
        val storedJson = AppUtils.getPreferenceString(
            ValriLix.getInstance(),
            "USER_CREDENTIALS"
        )
        val userCredentials = UserCredentials::class.java
        // A null parse result starts from a fresh UserCredentials.
        var valrilixUserCredentialsObject =
            Gson().fromJson(storedJson, userCredentials)
                ?: UserCredentials()

        if (!name.isNullOrEmpty()) {
            valrilixUserCredentialsObject.name = name
        }
        if (!email.isNullOrEmpty()) {
            valrilixUserCredentialsObject.email = email
        }
        if (!phone.isNullOrEmpty()) {
            valrilixUserCredentialsObject.phone = phone
            // countryCode follows phone and is copied even when null. Without a phone, the stored
            // countryCode is left unchanged.
            valrilixUserCredentialsObject.countryCode = countryCode
        }

        val json = Gson().toJson(valrilixUserCredentialsObject)
        AppUtils.saveSearchAsync("USER_CREDENTIALS", json)
    }
}
