/*
 * Groups the starting inputs of a login flow into one Serializable value that can travel in a
 * Bundle or Intent.
 */
package com.valrilix.app.login_register_flow.datamodels

import com.valrilix.app.model.PageIdentifierModel
import java.io.Serializable

data class LoginInputDataModel(
    val userName: String?,
    val pageIdentifierModel: PageIdentifierModel?,
    val countryCode: String?,
    val source: String,
    val showSuccessPopup: Boolean?,
): Serializable
