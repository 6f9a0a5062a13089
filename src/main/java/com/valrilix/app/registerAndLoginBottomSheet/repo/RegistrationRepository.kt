/*
 * Wraps the shared ApiManager for two calls, country codes and registration, and serves as their
 * own DataFetchListener. Successful responses are routed by runtime type into the matching
 * LiveData, and any failure goes to errorResult together with its request. Every value is wrapped
 * in OneShotValue before it is posted to observers.
 */
package com.valrilix.app.registerAndLoginBottomSheet.repo

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.utils.OneShotValue

class RegistrationRepository: DataFetchListener {
    val registrationResult = MutableLiveData<OneShotValue<LoginResponse2.LoginUserDetails>>()
    val countryCodeResult = MutableLiveData<OneShotValue<CountryCodeModel>>()

    private val dataManager = ApiManager.INSTANCE
    val errorResult = MutableLiveData<OneShotValue<Pair<DataRequest, VolleyError>>>()

    /**
     * Dispatches on the concrete response class, and any other response type is dropped. Setting
     * value directly requires this callback to arrive on the main thread.
     */
    override fun onDataFetched(dataRequest: DataRequest?, response: ApiBaseResponse?) {
        if (response is LoginResponse2.LoginUserDetails) {
            registrationResult.value = OneShotValue(response)
        }

        if (response is CountryCodeModel) {
            countryCodeResult.value = OneShotValue(response)
        }
    }

    /**
     * reqId goes in the same argument position that register uses for the endpoint URL.
     */
    fun fetchCountryCodes(reqId: String) {
        dataManager.hitApi(
            reqId,
            CountryCodeModel::class.java,
            this,
            "COUNTRYCODE",
            155
        )
    }

    /**
     * The form map is passed through unchanged, including when it is null.
     */
    fun register(data: HashMap<String, String>?) {
        dataManager.hitApi(
            ApiUrls.getUserEndpointUrl(),
            LoginResponse2.LoginUserDetails::class.java,
            this,
            "REGISTRATION",
            183,
            data,
            true
        )
    }
    

    /**
     * Both requests report failures here, so observers must use the DataRequest in the pair to
     * tell them apart.
     */
    override fun onDataFetchedError(dataRequest: DataRequest, volleyError: VolleyError) {
        errorResult.value = OneShotValue(Pair(dataRequest, volleyError))
    }

}
