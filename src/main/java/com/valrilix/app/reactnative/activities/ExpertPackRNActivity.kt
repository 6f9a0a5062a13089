/*
 * Shows a React Native screen inside a layout with a toolbar, driven by a "launchOptions" bundle
 * taken from the launching intent. onCreate reads that bundle, then sets up or hides the toolbar.
 * Next it starts the React application in the reactView root and records the page name from the
 * "pageName" extra. Load and render traces are started along the way. The activity registers on an
 * event bus so shortlist events reach the shortlist view model, and onDestroy unmounts the React
 * application that onCreate started.
 */
package com.valrilix.app.reactnative.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import com.valrilix.app.NNRNManager.ReactNativeLauncher

/**
 * Hosts a React Native screen under an optional toolbar.
 */

class ExpertPackRNActivity : ShortlistReactNativeActivity() {
    /**
     * Assigned in onCreate from the layout's reactView and unmounted in onDestroy, so onDestroy
     * depends on onCreate having set it.
     */
    private var reactRootView: ReactRootView? = null
    private var launchOptions: Bundle? = null
    private val shortlistViewModel : ShortlistViewModel by viewModels()
    /**
     * Created on first use, which happens in the first shortlist event handled.
     */
    private val presenter: ShortlistObserver by lazy { ShortlistObserver() }

    /**
     * If the layout has no toolbar, nothing happens. If the toolbar is hidden, it returns before
     * becoming the support action bar, so no up arrow, title or subtitle is set.
     */
    private fun setupToolbar(showToolbar: Boolean, title: String?, subtitle: String?, isElevated: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        if (showToolbar.not()) {
            toolbar.hide()
            return
        }

        // A subtitle needs a taller toolbar
        if (subtitle.isNullOrEmpty().not()) {
            toolbar.layoutParams = toolbar.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            // setPadding takes raw pixels, so this adds 20 px above and below while keeping the
            // current left and right padding.
            toolbar.setPadding(toolbar.paddingLeft, 20, toolbar.paddingRight, 20)
        }

        // Applies 10 px of elevation to the app bar rather than to the toolbar.
        if (isElevated) findViewById<AppBarLayout>(ViewIds.appbar).elevation = 10f

        // Making the toolbar the support action bar lets the supportActionBar block below
        // configure it.
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            this.title = title
            this.subtitle = subtitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("ExpertPackRNActivity-LoadTime")
        setContentView(R.layout.react_page_with_toolbar)
        LifecycleAwareEventBus(this).register()

        // Null when the intent carries no such extra; every read below uses a safe call.
        launchOptions = intent.getBundleExtra("launchOptions")

        // Bundle.getBoolean returns false for a missing key, so the true and false fallbacks apply
        // only when the whole bundle is absent. For example, a bundle holding only "toolbarTitle"
        // hides the toolbar.
        setupToolbar(
            showToolbar = launchOptions?.getBoolean("showToolbar") ?: true,
            title = launchOptions?.getString("toolbarTitle"),
            subtitle = launchOptions?.getString("toolbarSubtitle"),
            isElevated = launchOptions?.getBoolean("isElevated") ?: false
        )

        reactRootView = findViewById(ViewIds.reactView)
        // Starts the React application with the same launchOptions and intent that configured the
        // toolbar.
        ReactNativeLauncher().startReactApplication(reactInstanceManager, reactRootView, launchOptions, intent)
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        reactRootView!!.unmountReactApplication()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish() // Closes this activity when back arrow on toolbar is clicked
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAllShortlistPropProjChanges(list: List<ProModel>) {
        AppLog.logDebug("shortList","${list.toString()}")
    }

    override fun onShortlistCsTracking(filtersTrackingObj: TrackingModel2) {

    }

    @Subscribe
    fun onShortlistEvent(event : ShortlistEvent){
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. observe
        // runs only after processShortlistRequest returns.
        lifecycleScope.launch {
            shortlistViewModel.processShortlistRequest(event.data)
            presenter.observe(shortlistViewModel,this@ExpertPackRNActivity,this@ExpertPackRNActivity)
        }

    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent) {
        // Verification options are not handled on this screen
        throw NullPointerException()
    }
}
