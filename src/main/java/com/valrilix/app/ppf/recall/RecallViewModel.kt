/*
 * Holds the recall screen's state and runs its two requests through RecallRequester. Each response
 * comes back paired with its request and is routed by request tag. A packs response with options
 * is stored and re-emitted, and a recall response of the expected type is re-emitted. Anything
 * else becomes an error. The activity sees only the two mediator LiveData fields.
 */
package com.valrilix.app.ppf.recall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.BoostListingResponseModel
import com.valrilix.app.model.Listings
import com.valrilix.app.ppf.PpfStatusResponse

class RecallViewModel : ViewModel() {
    /**
     * Index of the selected pack in listings, passed to the picker and updated from its selection.
     */
    var position = 0
    var selectedListing: Listings? = null

    var pricingResponse: PpfStatusResponse? = null
        private set
    var propId: String? = null
    var resCom: String? = null

    var listings: ArrayList<Listings> = ArrayList()
        private set

    private val requester = RecallRequester()
    private val responseLiveData: MediatorLiveData<ApiBaseResponse> = MediatorLiveData<ApiBaseResponse>()
    private val errorLiveData: MediatorLiveData<VolleyError> = MediatorLiveData<VolleyError>()

    init {
        // Mediator sources are observed only while the mediators themselves have active observers.
        responseLiveData.addSource(requester.responseLiveData) {
            dispatchResponse(
                it.first,
                it.second
            )
        }
        errorLiveData.addSource(requester.errorLiveData) { postError(it.second) }
    }

    fun getResponseLiveData(): LiveData<ApiBaseResponse> = responseLiveData
    fun getErrorLiveData(): LiveData<VolleyError> = errorLiveData

    /**
     * A null request, or a tag that matches neither constant, is dropped without emitting
     * anything.
     */
    private fun dispatchResponse(request: DataRequest?, response: ApiBaseResponse) {
        val requestTag = request?.tag
        when {
            requestTag == TAG_PACKS -> handlePacksResponse(response)
            requestTag == TAG_PROP_RESPONSE -> handlePropResponse(response)
        }
    }

    private fun postError(error: VolleyError) {
        errorLiveData.value = error
    }

    private fun handlePacksResponse(response: ApiBaseResponse) {
        if (response is PpfStatusResponse) {
            val listLocal = response.options
            // A missing or empty options list counts as failure, so the activity shows the error
            // and closes.
            if (!listLocal.isNullOrEmpty()) {
                responseLiveData.value = response
                pricingResponse = response
                listings = listLocal
                // The first pack is preselected, so requestRecallDetails has a sub id even if the
                // picker is never opened.
                selectedListing = listLocal.firstOrNull()
                return
            }
        }
        // An empty VolleyError reaches the activity's error observer.
        errorLiveData.value = VolleyError()
    }

    private fun handlePropResponse(response: ApiBaseResponse) {
        if (response !is BoostListingResponseModel) {
            errorLiveData.value = VolleyError()
            return
        }
        responseLiveData.value = response
    }

    fun requestRecallDetails() {
        // Null values, such as a missing propId or sub id, are left out by hitRequest rather than
        // sent.
        val params: HashMap<String, String?> = hashMapOf(
            "rtype" to "json",
            "Prop_Id" to propId,
            "Sub_Id" to selectedListing?.subid,
            "Profileid" to ValriLix.getEmptyUserProfile(),
            "Boosting_Quantity_Type" to "CREDIT",
            "is_ajax" to "1",
            "diffListingQn" to pricingResponse?.quantityToBeConsumed,
            "flag" to "RI"
        )

        requester.hitRequest(
            ApiUrls.getRecallListingUrl(), BoostListingResponseModel::class.java,
            TAG_PROP_RESPONSE, 3, params
        )
    }

    fun requestPacks() {
        val url = ApiUrls.getRecallListingPacksUrl(propId)
        requester.hitRequest(url,
            PpfStatusResponse::class.java,
            TAG_PACKS,
            3
        )
    }

    /**
     * Fixed text for the snackbar action shown after a successful reactivation when RES_COM is
     * "C".
     */
    val editLabel: String
        get() = "Edit"

    val reactivateMessage: String
        get() = "You can now mark properties as pre-leased / Pre-rented. Just go to edit"

    companion object {
        const val TAG_PACKS = "RECALL_PACKS"
        const val TAG_PROP_RESPONSE = "RECALL_PROP"
    }
}
