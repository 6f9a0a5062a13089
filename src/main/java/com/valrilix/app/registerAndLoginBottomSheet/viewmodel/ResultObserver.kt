/*
 * Forwards each failed request and its Volley error, still wrapped as received, from the
 * repository into the registration view model's requestResultLiveData. Screens can then watch one
 * LiveData for repository and verification errors alike.
 */
package com.valrilix.app.registerAndLoginBottomSheet.viewmodel

import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.utils.OneShotValue

internal class ResultObserver(private val viewModel: RegistrationViewModel) :
    Observer<OneShotValue<Pair<DataRequest, VolleyError>>> {
    override fun onChanged(value: OneShotValue<Pair<DataRequest, VolleyError>>) {
        viewModel.requestResultLiveData.value = value
    }
}
