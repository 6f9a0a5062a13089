package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RnListingTuple
import com.valrilix.app.reactnative.ReactNativeScreen

/** An owner's posted listing on the thank-you page, drawn by React Native's owner discovery widget. */
class PPFOwnerDiscoveryWidget(context: Context, attrs: AttributeSet?) : ThankYouReactWidget(context, attrs) {

    fun bindWidget(tuple: RnListingTuple) {
        launch(
            bundleOf(
                "key_id" to ReactNativeScreen.OWNER_DISCOVERY_WIDGET.identifier,
                "pageName" to "PPF",
                "listing" to tuple.toJsonString()
            )
        )
    }
}
