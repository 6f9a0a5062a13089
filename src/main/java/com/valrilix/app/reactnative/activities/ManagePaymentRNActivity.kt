/*
 * Hosts a React Native screen inside a native toolbar layout and passes shortlist events from the
 * app event bus to a view model. onCreate reads a "launchOptions" bundle from the intent and sets
 * up the toolbar from it. It then attaches the React root view through ReactNativeLauncher and
 * records the page name for tracking. The bundle is kept in a field so the same attach step can
 * run again after an activity result, and the root view is unmounted in onDestroy.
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
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ManagePaymentRNActivity : ShortlistReactNativeActivity() {

    private lateinit var reactRootView: ReactRootView

    /**
     * Kept so onActivityResult can attach again with the same options; it is null when the intent
     * has no "launchOptions" extra, and then the defaults below apply.
     */
    private var launchOptions: Bundle? = null

    private val shortlistPresenter by lazy { ShortlistObserver() }
    private val shortlistViewModel by viewModels<ShortlistViewModel>()


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("ManagePaymentRNActivity-LoadTime")
        setContentView(R.layout.react_page_with_toolbar)
        LifecycleAwareEventBus(this).register()

        launchOptions = intent.getBundleExtra("launchOptions")
        // With no bundle the toolbar shows and is not elevated. With a bundle, getBoolean returns
        // false for a missing key, so a bundle without "showToolbar" hides the toolbar.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val title = launchOptions?.getString("toolbarTitle")
        val subtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false

        configureToolbar(showToolbar, title, subtitle, isElevated)

        reactRootView = findViewById(ViewIds.reactView)

        val rnLauncher = ReactNativeLauncher()
        // Must run after reactRootView is assigned from the layout just above.
        rnLauncher.attach(reactInstanceManager, reactRootView, launchOptions, intent)
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView);
    }

    private fun configureToolbar(
        showToolbar: Boolean,
        title: String?,
        subtitle: String?,
        isElevated: Boolean
    ) {
        // Returns without doing anything if the layout has no toolbar view.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        if (!showToolbar) {
            toolbar.hide(); return
        }
        // A subtitle needs a taller toolbar: the height switches to wrap content and the top and
        // bottom padding become 20 pixels, so both text lines fit.
        if (!subtitle.isNullOrEmpty()) {
            val layoutParams = toolbar.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            toolbar.layoutParams = layoutParams
            toolbar.setPadding(toolbar.paddingLeft, 20, toolbar.paddingRight, 20)
        }
        if (isElevated) {
            val appBarLayout = findViewById<AppBarLayout>(ViewIds.appbar)
            appBarLayout.elevation = 10f
        }
        // Must come before supportActionBar is read; otherwise that property is null and the up
        // arrow and texts are skipped.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            this.title = title
            this.subtitle = subtitle
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on onCreate having assigned reactRootView; if it never did, the lateinit access
        // throws.
        reactRootView.unmountReactApplication()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen, and the item is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onShortlistEvent(event: ShortlistEvent) {
        // The request is processed before the observer is attached, and the coroutine is cancelled
        // when the activity is destroyed.
        lifecycleScope.launch {
            shortlistViewModel.processShortlistRequest(event.data)
            shortlistPresenter.observeShortlistOrdered(shortlistViewModel, this@ManagePaymentRNActivity, this@ManagePaymentRNActivity)
        }
    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent) {
        // Always fails; no bottom sheet is shown.
        SelfVerificationBottomSheet.SelfVerificationBottomSheetFactory
        throw NullPointerException()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 7000, this repeats the attach sequence from onCreate using the stored
        // launch options.
        if (requestCode == 7000) {
            val rnLauncher = ReactNativeLauncher()
            rnLauncher.attach(reactInstanceManager, reactRootView, launchOptions, intent)
            pageIdentifierModel.pageName = intent.getStringExtra("pageName")
            registerPageRenderTrace(reactRootView);
        }
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {

    }

    override fun onAllShortlistPropProjChanges(storedMap: List<ProModel>) {
        // Only logs the changed list and does not update the screen.
        AppLog.logDebug("shortList", storedMap.toString())
    }
}
