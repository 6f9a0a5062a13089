package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.valrilix.app.reactnative.ReactNativeScreen

/** The owner discoverability pack offered on the thank-you page, drawn by React Native. */
class PPFOwnerDiscoveryPack(context: Context, attrs: AttributeSet?) : ThankYouReactWidget(context, attrs) {

    fun bindPack() {
        launch(bundleOf("key_id" to ReactNativeScreen.OWNER_DISCOVERABILITY_PACK.identifier, "pageName" to "PPF"))
    }
}
