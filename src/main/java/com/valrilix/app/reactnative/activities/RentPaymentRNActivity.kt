/*
 * Shows a React Native rent payment screen in a toolbar layout and also acts as a subscriber for
 * shortlist and verification events. onCreate starts a performance trace and registers with the
 * event bus. It then sets up the toolbar from the intent's "launchOptions" bundle, attaches the
 * React root view and registers the page render trace on it. Shortlist events are handed to the
 * shared view model and observed inside lifecycleScope.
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
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class RentPaymentRNActivity : ShortlistReactNativeActivity() {

    private lateinit var reactRootView: ReactRootView
    private var launchOptions: Bundle? = null

    private fun setupToolbar(showToolbar: Boolean, title: String?, subTitle: String?, elevation: Boolean) {
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        toolBar?.run {
            if (!showToolbar) {
                hide()
            } else {
                if (!subTitle.isNullOrEmpty()) {
                    layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    setPadding(paddingLeft, 20, paddingRight, 20)
                }
                if (elevation) {
                    this@RentPaymentRNActivity.findViewById<AppBarLayout>(ViewIds.appbar).elevation = 10f
                }
                setSupportActionBar(this)
                supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(true)
                    setTitle(title)
                    subtitle = subTitle
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before inflation, so the trace also covers layout and React attachment.
        startFirebasePerformanceTrace("RentPaymentRNActivity-LoadTime")

        setContentView(R.layout.react_page_with_toolbar)
        // This registration is what delivers events to the @Subscribe methods below.
        LifecycleAwareEventBus(this).register()

        // Kept as a field and passed on unchanged. Unlike the transparent variant, no client id or
        // TrueCaller flag is added.
        launchOptions = intent.getBundleExtra("launchOptions")
        setupToolbar(
            launchOptions?.getBoolean("showToolbar") ?: true,
            launchOptions?.getString("toolbarTitle"),
            launchOptions?.getString("toolbarSubtitle"),
            launchOptions?.getBoolean("isElevated") ?: false
        )
        // onDestroy reads this lateinit field, so if onCreate fails before this line, onDestroy
        // throws UninitializedPropertyAccessException.
        reactRootView = findViewById(ViewIds.reactView)
        ReactNativeLauncher().attachReactRootView(reactInstanceManager, reactRootView, launchOptions, intent)
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView)

    }

    override fun onDestroy() {
        // Unmounting comes before super.onDestroy so React releases the view while it is still
        // attached.
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Scoped to this activity, so the same instance survives configuration changes and is shared
     * by every shortlist event.
     */
    private val shortlistViewModel: ShortlistViewModel by viewModels()
    /**
     * Created on first use, inside the first shortlist event's coroutine.
     */
    private val shortlistPresenter: ShortlistObserver by lazy { ShortlistObserver() }

    /**
     * The changed shortlist is only logged here.
     */
    override fun onAllShortlistPropProjChanges(shortList: List<ProModel>) {
        AppLog.logDebug("shortList", shortList.toString())
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
        //empty method
    }

    @Subscribe
    fun onShortlistEvent(shortlistEvent: ShortlistEvent) {
        // The coroutine is cancelled when the activity is destroyed. The request is processed
        // first, then the observer reads the view model's result, with this activity acting as
        // both lifecycle owner and callback receiver.
        lifecycleScope.launch {
            shortlistViewModel.processShortlistRequest(shortlistEvent.data)
            shortlistPresenter.observeShortlistOrdered(shortlistViewModel, this@RentPaymentRNActivity, this@RentPaymentRNActivity)
        }
    }

    @Subscribe
    fun onVerificationOptionSelected(verificationOptionEvent: VerificationOptionEvent) {
        val selfVerificationBottomSheet = SelfVerificationBottomSheet.getInstance(verificationOptionEvent)
    }
}
