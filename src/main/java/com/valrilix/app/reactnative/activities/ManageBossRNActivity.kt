/*
 * Hosts a React Native screen under a toolbar whose visibility, title, subtitle and elevation come
 * from the intent's "launchOptions" bundle. onCreate sets up the toolbar and starts the React
 * application in the reactView root. It then takes the page name from the "page" extra and
 * registers load and render traces. Shortlist events arriving over the event bus are processed by
 * the shortlist view model and then observed through the presenter. onDestroy unmounts the React
 * application before base teardown.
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

class ManageBossRNActivity : ShortlistReactNativeActivity(){
    /**
     * Filled in onCreate and unmounted in onDestroy, which relies on that assignment having
     * happened.
     */
    private var reactRootView: ReactRootView? = null
    private var launchOptions: Bundle? = null
    /**
     * Scoped to this activity through viewModels, so the same instance serves every shortlist
     * event.
     */
    private val shortlistViewModel : ShortlistViewModel by viewModels()
    private val presenter: ShortlistObserver by lazy { ShortlistObserver() }

    /**
     * Returns early without touching the action bar when the layout lacks a toolbar or showToolbar
     * is false.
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
            // These are pixel values: 20 px above and below, with the horizontal padding left
            // unchanged.
            toolbar.setPadding(toolbar.paddingLeft, 20, toolbar.paddingRight, 20)
        }

        // Elevation of 10 px is set on the app bar, and only when isElevated is true.
        if (isElevated) findViewById<AppBarLayout>(ViewIds.appbar).elevation = 10f

        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            this.title = title
            this.subtitle = subtitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("ManageBossRNActivity-LoadTime")
        setContentView(R.layout.react_page_with_toolbar)
        LifecycleAwareEventBus(this).register()

        // Null if the extra is missing; the toolbar reads fall back to their defaults in that
        // case.
        launchOptions = intent.getBundleExtra("launchOptions")

        // A bundle that exists but lacks "showToolbar" yields false from getBoolean, which hides
        // the toolbar. The true fallback applies only to a null bundle.
        setupToolbar(
            showToolbar = launchOptions?.getBoolean("showToolbar") ?: true,
            title = launchOptions?.getString("toolbarTitle"),
            subtitle = launchOptions?.getString("toolbarSubtitle"),
            isElevated = launchOptions?.getBoolean("isElevated") ?: false
        )

        reactRootView = findViewById(ViewIds.reactView)
        ReactNativeLauncher().startReactApplication(reactInstanceManager, reactRootView, launchOptions, intent)
        // Reads the "page" extra for the page name.
        pageIdentifierModel.pageName = intent.getStringExtra("page")
        // Registered after startReactApplication, on the root view the app was started in.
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



    override fun onAllShortlistPropProjChanges(list: List<ProModel>) {
        AppLog.logDebug("shortList","${list.toString()}")
    }

    override fun onShortlistCsTracking(filtersTrackingObj: TrackingModel2) {

    }

    @Subscribe
    fun onShortlistEvent(event : ShortlistEvent){
        // Processing and observing run in order inside one coroutine tied to the activity
        // lifecycle.
        lifecycleScope.launch {
            shortlistViewModel.processShortlistRequest(event.data)
            presenter.observe(shortlistViewModel,this@ManageBossRNActivity,this@ManageBossRNActivity)
        }

    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent) {
        // Verification options are not handled on this screen
        throw NullPointerException()
    }
}
