/*
 * Hosts a React Native screen below an optional toolbar. onCreate starts a load-time trace, sets
 * the layout and registers the activity on the event bus. It then reads the "launchOptions" bundle
 * to configure the toolbar, mounts the React app into reactRootView through ReactNativeLauncher,
 * records the page name and registers a render trace. onDestroy unmounts the React app. Shortlist
 * events from the bus go through ShortlistViewModel and are then observed through
 * ShortlistObserver.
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
import com.valrilix.app.extensions.gone
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class BrokerOwnerConnectRNActivity : ShortlistReactNativeActivity() {
    /**
     * Assigned in onCreate and read again in onDestroy to unmount the React app.
     */
    private lateinit var reactRootView: ReactRootView
    private var launchOptions: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("BrokerOwnerConnectRNActivity-LoadTime")
        setContentView(R.layout.react_page_with_toolbar)

        // Registration is what lets the @Subscribe methods below receive events.
        LifecycleAwareEventBus(this).register()

        //RN process
        val options = intent.getBundleExtra("launchOptions")
        launchOptions = options
        // The true default applies only when the whole bundle is missing. If the bundle exists but
        // has no "showToolbar" key, getBoolean returns false and the toolbar is hidden.
        val showToolbar : Boolean  = options
            ?.getBoolean("showToolbar") ?: true
        val toolbarTitle = launchOptions?.getString("toolbarTitle")
        val toolbarSubtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false
        // The toolbar is configured before the React app is mounted.
        setupToolbar(showToolbar, toolbarTitle, toolbarSubtitle, isElevated)
        reactRootView = findViewById(ViewIds.reactView)
        ReactNativeLauncher().launch(
            reactInstanceManager,
            reactRootView,
            launchOptions,
            intent
        )
        pageIdentifierModel.pageName = (intent.getStringExtra("pageName"))
        // Registered after mounting, so the trace watches a root view that already has the app
        // attached.
        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        // Unmounting happens before super.onDestroy, while the root view is still valid.
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the screen, and the item is still passed to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onAllShortlistPropProjChanges(proModels: List<ProModel>) {
        AppLog.logDebug("shortList", proModels.toString())
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
    }

    /**
     * The view model is created on first use, which is the first shortlist event.
     */
    private val viewModel: ShortlistViewModel by viewModels()
    @Subscribe
    fun onShortlistEvent(shortlistEvent: ShortlistEvent) {
        // The coroutine is tied to the activity lifecycle. Observation is set up only after
        // processShortlistRequest has run.
        lifecycleScope.launch {
            viewModel.processShortlistRequest(shortlistEvent.data)
            presenter.observeShortlistOrdered(viewModel, this@BrokerOwnerConnectRNActivity, this@BrokerOwnerConnectRNActivity)
        }
    }

    @Subscribe
    fun onVerificationOptionSelected(event : VerificationOptionEvent) {
        SelfVerificationBottomSheet.SelfVerificationBottomSheetFactory
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }


    /**
     * Created lazily on the first shortlist event.
     */
    private val presenter by lazy { ShortlistObserver() }

    /**
     * Sets up the toolbar with the provided configuration.
     *
     * @param showToolbar Whether to show the toolbar.
     * @param title The title of the toolbar.
     * @param subtitle The subtitle of the toolbar. If not null or empty, the toolbar height will be adjusted to wrap content and have additional vertical padding.
     * @param isElevated Whether the toolbar should be elevated. If true, a 10f elevation will be applied to the AppBarLayout.
     */
    private fun setupToolbar(
        showToolbar: Boolean,
        title: String?,
        subtitle: String?,
        isElevated: Boolean
    ) {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        // Layouts without a toolbar view skip all toolbar setup.
        if (toolbar == null) return

        if(!showToolbar) {
            toolbar.gone()
            return
        }

        if(!subtitle.isNullOrEmpty()) {
            val layoutParams = toolbar.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            toolbar.layoutParams = layoutParams
            // setPadding takes pixels, so the 20 top and bottom are raw pixels, not dp.
            toolbar.setPadding(
                toolbar.paddingLeft,
                20,
                toolbar.paddingRight,
                20
            )
        }

        if(isElevated) {
            val appBarLayout = findViewById<AppBarLayout>(ViewIds.appbar)
            appBarLayout.elevation = 10f
        }

        // The toolbar becomes the action bar only after its size and padding are set. This makes
        // supportActionBar available for the title, subtitle and up arrow.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            this.title = title
            setSubtitle(subtitle)
        }
    }
}
