/*
 * Hosts the search form as a React Native "ReactApp" screen and tells the JavaScript side about
 * its state through bridge events. onCreate sends a focus event, saves the load time and sets up
 * the toolbar from the intent's launchOptions. It then adds the stored current URL and a search
 * form key to launchOptions before starting the React app. onDestroy unmounts the app and sends a
 * pause event, and each resume sends backToSfFromSRP.
 */
package com.valrilix.app.reactnative.activities

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.extensions.hide
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.reactnative.ReactNativeScreen as PageIdentifiers
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe

class SearchFormRNActivity : ShortlistReactNativeActivity() {

    private var reactRootView: ReactRootView? = null
    private var launchOptions: Bundle? = null


    /**
     * Does nothing if there is no toolbar, and hides it without setting the action bar when
     * showToolbar is false. A non-empty subtitle makes the toolbar wrap its content with 20 pixels
     * of vertical padding, and isElevated sets the app bar elevation to 10.
     */
    private fun setupToolbar(
        showToolbar: Boolean,
        toolbarTitle: String?,
        toolbarSubtitle: String?,
        isElevated: Boolean
    ) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        if (!showToolbar) {
            toolbar.hide()
            return
        }

        // Add extra height when subtitle exists
        if (!toolbarSubtitle.isNullOrEmpty()) {
            toolbar.layoutParams =
                toolbar.layoutParams.also { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            toolbar.setPadding(
                toolbar.paddingLeft, 20,
                toolbar.paddingRight, 20
            )
        }

        // Optional elevation effect
        if (isElevated) {
            findViewById<AppBarLayout>(ViewIds.appbar).elevation = 10f
        }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = toolbarTitle
            subtitle = toolbarSubtitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tell the React Native side that the search form is in focus
        ReactBridgeUtils.sendEvent("SearchFormOnFocus", null)

        // AppUtils is used through this local name for all preference reads and writes in
        // onCreate.
        val sharedUtilHelper = AppUtils

        val loadTime = intent.getLongExtra("LOAD_TIME", System.currentTimeMillis())
        sharedUtilHelper.saveLongPref(
            this@SearchFormRNActivity,
            "PERFORMANCE_TRACK_LOAD_TIME",
            loadTime
        )

        startFirebasePerformanceTrace("SearchFormActivity-TimeLoad")

        setContentView(R.layout.activity_pd_rn)
        LifecycleAwareEventBus(this).register()

        launchOptions = intent.getBundleExtra("launchOptions")
        // A missing launchOptions bundle shows the toolbar; a bundle without showToolbar makes
        // getBoolean return false, which hides it.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val toolbarTitle = launchOptions?.getString("toolbarTitle")
        val toolbarSubTitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated", false) ?: false

        setupToolbar(showToolbar, toolbarTitle, toolbarSubTitle, isElevated)
        // The bundle is created only after the toolbar has read its options, so the values added
        // below always have a bundle to go into.
        if (launchOptions == null) launchOptions = Bundle()

        val currentUrl = sharedUtilHelper.getPreferenceString(ValriLix.getInstance(), "current_url")
        // An empty stored URL is treated the same as a missing one, and nothing is added or
        // written back.
        val validCurrentUrl = currentUrl?.takeIf { it.isNotEmpty() }

        validCurrentUrl?.let {
            // Passed to React through the launch options and kept in preferences.
            launchOptions?.putString("current_url", it)
            sharedUtilHelper.putStringPref("current_url", it)
        }

        // React receives the SEARCH_FORM identifier under key_id, whether or not a URL was added.
        launchOptions?.putString("key_id", PageIdentifiers.SEARCH_FORM.identifier)
        reactRootView = findViewById(ViewIds.reactView)
        // always a valid bundle here
        reactRootView!!.startReactApplication(
            reactInstanceManager,
            "ReactApp",
            launchOptions
        )


        pageIdentifierModel.pageName = intent.getStringExtra("pageName")

        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        reactRootView!!.unmountReactApplication()

        // Tell the React Native side that the search form is going away
        ReactBridgeUtils.sendEvent("SearchFormOnPause", null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // This is sent on every resume, including the first one right after onCreate, not only
        // when coming back from another screen.
        ReactBridgeUtils.sendEvent("backToSfFromSRP", null)

    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent?) {
        throw NullPointerException()
    }
}
