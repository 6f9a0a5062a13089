/*
 * Shows a React Native screen under a configurable toolbar, set up from the "launchOptions" bundle
 * in the launching intent. onCreate stores a load-time checkpoint, sets the layout, registers with
 * the event bus, configures the toolbar, then attaches the React root view with
 * ReactNativeLauncher, and onDestroy unmounts it. The two @Subscribe handlers react to events from
 * the bus: a shortlist event drives ShortlistViewModel through ShortlistObserver, and a
 * verification event opens a bottom sheet.
 */
package com.valrilix.app.reactnative.activities

import android.content.Intent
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
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class CoworkingRNActivity : ShortlistReactNativeActivity() {

    /**
     * Scoped to this activity by the viewModels delegate, so every shortlist event uses the same
     * instance.
     */
    private val viewModel by viewModels<ShortlistViewModel>()
    private val presenter by lazy { ShortlistObserver() }

    /**
     * Set in onCreate once the layout is inflated, and onDestroy reads it.
     */
    private lateinit var reactRootView: ReactRootView
    private var launchOptions: Bundle? = null

    override fun onBackPressed() {
        // When no other activity sits below this one in the task, back opens home in a new task
        // with the page name as referrer instead of just finishing.
        if (isTaskRoot) {
            AppUtils.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_NEW_TASK, pageIdentifierModel.pageName)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns quietly if the layout has no R.id.toolbar. When a subtitle is present, the toolbar
     * switches to WRAP_CONTENT height with 20 px top and bottom padding so both lines fit.
     */
    private fun setupToolbar(showToolbar: Boolean, title: String?, subtitle: String?, isElevated: Boolean) {
        val toolbar: Toolbar = findViewById(R.id.toolbar) ?: return
        if (!showToolbar) {
            toolbar.hide()
            return
        }
        if (!subtitle.isNullOrEmpty()) {
            toolbar.apply {
                // Assigning layoutParams again, not only changing the height, makes the view
                // request a new layout.
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                setPadding(paddingLeft, 20, paddingRight, 20)
            }
        }
        if (isElevated) {
            val appBar = findViewById<AppBarLayout>(ViewIds.appbar)
            appBar.elevation = 10f
        }
        // This must run before supportActionBar is read, or the title, subtitle and up arrow would
        // not go to this toolbar.
        setSupportActionBar(toolbar)
        supportActionBar?.let { toolbarSupport ->
            toolbarSupport.setDisplayHomeAsUpEnabled(true)
            toolbarSupport.title = title
            toolbarSupport.subtitle = subtitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("CoworkingRNActivity-LoadTime")
        launchOptions = intent.getBundleExtra("launchOptions")
        // With no bundle or no "LOAD_TIME" key this is null, and null is passed on. A string that
        // is not a number throws NumberFormatException.
        val checkpointOnActivityCreate = launchOptions?.getString("LOAD_TIME")?.toLong()
        AppUtils.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", checkpointOnActivityCreate)
        // This comes before setupToolbar and the reactView lookup, because both find views in this
        // layout.
        setContentView(R.layout.react_page_with_toolbar)
        LifecycleAwareEventBus(this).register()
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // the whole bundle is absent. A bundle without "showToolbar" hides the toolbar.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val title = launchOptions?.getString("toolbarTitle")
        val subtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false
        setupToolbar(showToolbar, title, subtitle, isElevated)
        reactRootView = findViewById(ViewIds.reactView)
        ReactNativeLauncher().attach(reactInstanceManager, reactRootView, launchOptions, intent)
        // onBackPressed also reads this page name as the referrer.
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow turned on in setupToolbar arrives as android.R.id.home and just finishes,
        // with none of the task-root handling of back.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    @Subscribe
    fun onShortlistEvent(shortlistEvent: ShortlistEvent) {
        // The observer is set up before the request is processed so the result is collected, and
        // lifecycleScope cancels the work when the activity is destroyed.
        lifecycleScope.launch {
            presenter.observeShortlistOrdered(viewModel, this@CoworkingRNActivity, this@CoworkingRNActivity)
            viewModel.processShortlistRequest(shortlistEvent.data)
        }
    }

    @Subscribe
    fun onVerificationOptionSelected(verificationOptionEvent: VerificationOptionEvent) {
        SelfVerificationBottomSheet.verificationBottomSheetTrigger(this, verificationOptionEvent.option, verificationOptionEvent.screenName)
    }
}
