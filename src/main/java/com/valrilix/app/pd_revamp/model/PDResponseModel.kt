/*
 * Extends the shared ApiBaseResponse with one required, non-null Data payload.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.model.ApiBaseResponse

data class PDResponseModel(val data: Data) : ApiBaseResponse()
