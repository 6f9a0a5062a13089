package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/** Answer of the teal token call: the token to open the teal page with, or the error met. */
class TealApiResponseModel(
    val token: String? = null,
    val errorCode: String? = null
) : ApiBaseResponse()
