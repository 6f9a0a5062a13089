package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RnListingTuple
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen

/** An owner's posted listing on the thank-you page, drawn by React Native's owner discovery widget. */
class PPFOwnerDiscoveryWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.react_view_holder, this)
    }

    fun bindWidget(tuple: RnListingTuple) {
        NNRNManager.ReactNativeLauncher().launch(
            ReactNativeManager.getInstanceManager(),
            findViewById<ReactRootView>(ViewIds.reactView),
            bundleOf(
                "key_id" to ReactNativeScreen.OWNER_DISCOVERY_WIDGET.identifier,
                "pageName" to "PPF",
                "listing" to tuple.toJsonString()
            )
        )
    }
}
