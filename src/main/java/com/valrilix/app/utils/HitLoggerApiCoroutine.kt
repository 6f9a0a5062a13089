/*
 * Sends a Bundle to the log endpoint by turning it into JSON, passing that as the RAW_POST_JSON
 * parameter to the suspendable logger call, and returning the parsed response or null.
 */
package com.valrilix.app.utils

import android.os.Bundle
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ApiBaseResponse

public suspend fun hitLoggerApi(apiManager: ApiManager, bundle: Bundle): ApiBaseResponse? {
    val url: String = ApiUrls.getLogUrl()
    val params: HashMap<String, String> = hashMapOf("RAW_POST_JSON" to bundle.toJsonString().toString())
    return apiManager.hitSuspendableLoggerApi(
        url,
        ApiBaseResponse::class.java,
        "SV_API_TAG",
        2021,
        params,
        true,
        3
    )
}
