/*
 * Holds one contact entry's name, email, phone, identity and postedOn value, each possibly null.
 */
package com.valrilix.app.homepage_v2.models

data class TuplesDataUiModel(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val identity: String?,
    val postedOn: String?
)
