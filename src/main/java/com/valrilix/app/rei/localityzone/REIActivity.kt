package com.valrilix.app.rei.localityzone

import android.os.Bundle
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.shortlist.mvvm.ShortlistObserver

/**
 * The locality insights page: the React page for the "launchOptions" of its intent, with the
 * React instance and the shortlist helper that its injector sets.
 */
class REIActivity : HiltReiActivityBase() {

    @JvmField
    var reactInstanceManager: ReactInstanceManager? = null

    @JvmField
    var shortlistHelper: ShortlistObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reactRootView = ReactRootView(this)
        setContentView(reactRootView)
        ReactNativeLauncher().launch(
            reactInstanceManager ?: ReactNativeManager.getInstanceManager(),
            reactRootView,
            intent.getBundleExtra("launchOptions"),
            intent
        )
    }
}
