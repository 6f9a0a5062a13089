/*
 * Copies each country code result, unwrapped through takeOnce, into the countryCodeModel field of
 * the registration view model it was given.
 */
package com.valrilix.app.registerAndLoginBottomSheet.viewmodel

import androidx.lifecycle.Observer
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.utils.OneShotValue

internal class CountryCodeObserver(private val viewModel: RegistrationViewModel) :
    Observer<OneShotValue<CountryCodeModel>> {
    override fun onChanged(value: OneShotValue<CountryCodeModel>) {
        viewModel.countryCodeModel = value.takeOnce()
    }
}
