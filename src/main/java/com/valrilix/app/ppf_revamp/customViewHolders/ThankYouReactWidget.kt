package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.reactnative.ReactNativeManager

/** A section of the thank-you page drawn by React Native: its root view, launched with the section's props. */
open class ThankYouReactWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.react_view_holder, this)
    }

    protected fun launch(props: Bundle) {
        NNRNManager.ReactNativeLauncher().launch(
            ReactNativeManager.getInstanceManager(), findViewById<ReactRootView>(ViewIds.reactView), props
        )
    }
}
