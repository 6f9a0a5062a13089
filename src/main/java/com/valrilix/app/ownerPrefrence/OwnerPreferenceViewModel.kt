/*
 * Fetches the owner's seller-profile preference and saves a new contact-sharing choice, with the
 * view model acting as the DataFetcher listener for both requests. onDataFetched tells a load
 * answer from a save answer only by the request's tag. A load answer is routed to
 * sellerInfoResponse. A save answer gets its tag stamped onto it and is posted to successResponse.
 * Results go through postValue, so observers receive them on the main thread whichever thread the
 * callback ran on.
 */
package com.valrilix.app.ownerPrefrence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.SellerInfoResponseModel
import com.valrilix.app.ppf_revamp.model.ProfileRequest
import com.valrilix.app.ppf_revamp.model.SimpleResponse

/**
 * Loads the owner's contact-sharing preference and saves a change of it. The loaded seller info
 * goes to sellerInfoResponse; the answer to a save goes to successResponse, tagged
 * "TURN_ON_BROKER_RESPONSE" or "TURN_OFF_BROKER_RESPONSE"; any failure goes to errorResponse.
 */
class OwnerPreferenceViewModel : ViewModel(), DataFetchListener {

    /**
     * Observers read apiRequestTag on the posted response to learn whether sharing was switched on
     * or off.
     */
    val successResponse: MutableLiveData<ApiBaseResponse?> = MutableLiveData()
    /**
     * Load and save failures share this LiveData, and the error carries no tag, so an observer
     * cannot tell which call failed.
     */
    val errorResponse: MutableLiveData<VolleyError?> = MutableLiveData()
    val sellerInfoResponse: MutableLiveData<ApiBaseResponse?> = MutableLiveData()

    fun loadPreferences() {
        // onDataFetched matches TAG_LOAD to route this answer. The priority value 3 and API code
        // 175 are passed to DataFetcher as they are.
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getSellerProfilePrefUrl(),
                this,
                SellerInfoResponseModel::class.java,
                API_CODE_LOAD
            ).setDataSourcePriority(3).setTag(TAG_LOAD).build()
        )
    }

    /**
     * shareContact true lets dealers reach the owner (contact sharing on), false limits them.
     */
    fun updateBrokerResponse(shareContact: Boolean) {
        // The stored profile id is a string, and toIntOrNull puts a null id in the body for an
        // empty or non-numeric value instead of throwing.
        val body = ProfileRequest(
            ValriLix.getUserProfileIdInt().toIntOrNull(),
            ProfileRequest.PreferenceDto(shareContact)
        )
        // Gson serializes the body to a JSON string placed under the RAW_POST_JSON key, which is
        // paired with setRawPost(true) below.
        val params = hashMapOf("RAW_POST_JSON" to Gson().toJson(body))
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getUpdateSellerInfoUrl(),
                this,
                SimpleResponse::class.java,
                API_CODE_UPDATE
            ).setRawPost(true)
                .setParams(params)
                .setDataSourcePriority(3)
                .setTag(if (shareContact) TAG_TURN_ON else TAG_TURN_OFF)
                .build()
        )
    }

    override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
        // Any tag other than TAG_LOAD counts as a save answer, so another request type sent with
        // this listener would land in successResponse.
        if (request.tag == TAG_LOAD) {
            sellerInfoResponse.postValue(response)
        } else {
            response.apiRequestTag = request.tag
            successResponse.postValue(response)
        }
    }

    override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
        errorResponse.postValue(error)
    }

    private companion object {
        const val API_CODE_LOAD = 175
        const val API_CODE_UPDATE = 176
        const val TAG_LOAD = "LOAD_OWNER_PREFERENCE"
        const val TAG_TURN_ON = "TURN_ON_BROKER_RESPONSE"
        const val TAG_TURN_OFF = "TURN_OFF_BROKER_RESPONSE"
    }
}
