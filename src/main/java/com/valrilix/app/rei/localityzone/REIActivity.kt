package com.valrilix.app.rei.localityzone

import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe

/**
 * The locality insights page: the React page for the "launchOptions" of its intent, with the
 * React instance and the shortlist helper that its injector sets.
 */
class REIActivity : HiltReiActivityBase() {

    @JvmField
    var reactInstanceManager: ReactInstanceManager? = null

    @JvmField
    var shortlistHelper: ShortlistObserver? = null

    /** Whether the locality on this page is shortlisted, as the React page last reported. */
    var isShortlistedLocality = false
        private set

    private var transactType = REITransactType.RESALE

    private val launchOptions: Bundle? get() = intent.getBundleExtra("launchOptions")

    /** The page's filters, the launch options' "filters" JSON array (empty when absent). */
    fun getFilterJson(): JsonArray =
        launchOptions?.getString("filters")?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()

    /** The page's tab, the launch options' "tabType". */
    fun getSelectedTabKey(): String = launchOptions?.getString("tabType").orEmpty()

    /** Buy or rent, as the page last switched it ([TransactTypeChangedEvent]). */
    fun getTransactType(): REITransactType = transactType

    @Subscribe
    fun onTransactTypeChanged(event: TransactTypeChangedEvent) {
        transactType = event.transactType
    }

    fun setShortlistedLocality(shortlisted: Boolean) {
        isShortlistedLocality = shortlisted
    }

    /** Asks the React page to scroll to [section]. */
    fun scrollToSection(section: String) = ReactBridgeUtils.sendEvent("scrollToSection", bundleOf("section" to section))

    /** Shares the page's address, the launch options' "seoUrl". */
    fun shareRei() = AppUtils.shareText(launchOptions?.getString("seoUrl"), this)

    override fun onStart() {
        super.onStart()
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        AppEventBus.getDefault().unregister(this)
        super.onStop()
    }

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
