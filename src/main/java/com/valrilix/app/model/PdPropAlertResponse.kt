/*
 * Alert response that adds a success string to ApiBaseResponse.
 */
package com.valrilix.app.model

data class PdPropAlertResponse(
    val success: String
):ApiBaseResponse()
