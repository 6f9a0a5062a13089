/*
 * A function object bound to a listing id, product code and country code. When it is invoked with
 * a pack service id, it builds a SubscriptionPacksRequest, serialises it to JSON and hands the
 * JSON to PPFActivityViewModel.sendSubscriptionRequest.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.SubscriptionPacksRequest

class SubscriptionRequestLambda(
    private val listingId: String,
    private val productCode: String,
    private val countryCode: String,
    private val viewModel: PPFActivityViewModel
) : Function1<String, Unit> {

    override fun invoke(pacServiceId: String) {
        // Unlike requestSubscription, this passes listingId through unchanged, without mapping "0"
        // to empty.
        val json = SubscriptionPacksRequest(
            ValriLix.getEmptyUserProfile(),
            listingId,
            true,
            productCode,
            true,
            listOf(countryCode),
            listOf(pacServiceId)
        ).toJsonString()
        viewModel.sendSubscriptionRequest(json)
    }
}
