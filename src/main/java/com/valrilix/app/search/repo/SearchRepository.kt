/*
 * Turns search API callbacks into LiveData. fetchSearchResults passes each request to
 * ApiManager.INSTANCE with one shared listener, which puts each success, paired with its
 * DataRequest, in searchResultLiveData and each failure in errorLiveData; each new value replaces
 * the last.
 */
package com.valrilix.app.search.repo

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.search.Constants.SearchConstants

class SearchRepository {

    private val apiDataManager = ApiManager.INSTANCE
    val searchResultLiveData: MutableLiveData<Pair<DataRequest,PropertiesSearchResultModel>> =
        MutableLiveData()
    val errorLiveData: MutableLiveData<VolleyError> = MutableLiveData()

    private val apiCallback = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            // Any responseClass other than PropertiesSearchResultModel makes this cast throw;
            // assigning value, here and below, is only allowed on the main thread.
            searchResultLiveData.value = (Pair(request,response as PropertiesSearchResultModel))
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            errorLiveData.value = error
        }
    }


    fun <T: ApiBaseResponse> fetchSearchResults(
        url: String,
        responseClass: Class<T>,
        requestTag:String = SearchConstants.getRequestTag(),
        pageSize: Int = 100,
        params: HashMap<String, String>? = null
    ) {
        apiDataManager.hitApi(url,responseClass,apiCallback,requestTag,pageSize,params)
    }

}
