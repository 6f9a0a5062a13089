package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * The user's rent payment history; only its size is read, to tell whether there is any.
 */
class RentTransactionHistoryResponseModel(val data: Data? = null) : ApiBaseResponse() {

    class Data(val totalItem: Int? = null)
}
