/*
 * Hosts a React Native screen inside a native layout with a toolbar. onCreate reads an optional
 * "launchOptions" bundle from the intent, uses it to set up the toolbar, then passes the React
 * root view, instance manager, options and intent to ReactNativeLauncher.setup and starts render
 * tracing. The activity is registered on the event bus through LifecycleAwareEventBus, and its
 * subscribers react to shortlist and verification events. onDestroy unmounts the React application
 * from the same root view that onCreate stored.
 */
package com.valrilix.app.reactnative.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactRootView
import com.valrilix.app.R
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
import kotlinx.android.synthetic.main.react_page_with_toolbar.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class BuyOurServicesRNActivity : ShortlistReactNativeActivity() {

    /**
     * Assigned in onCreate and read in onDestroy; if onCreate ends before assigning it, the
     * lateinit access in onDestroy throws.
     */
    private lateinit var reactRootView : ReactRootView
    private var launchOptions: Bundle? = null

    /**
     * Sets up the toolbar with the correct title and back button using launchOptions bundle
     */
    private fun setupToolbar(showToolbar: Boolean, title: String?, subtitle: String?, isElevated: Boolean) {
        val toolbar: Toolbar? = findViewById(R.id.toolbar)

        // A layout without this view skips all toolbar setup, including title and subtitle.
        if (toolbar == null)
            return

        if (!showToolbar) {
            toolbar.hide()
            return
        }

        // A subtitle needs a second text line, so the fixed height becomes wrap content with 20 px
        // of top and bottom padding.
        if (!subtitle.isNullOrEmpty()) {
            val params = toolbar.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            toolbar.layoutParams = params
            toolbar.setPadding(toolbar.paddingLeft, 20, toolbar.paddingRight, 20)
        }

        // Elevation is only raised here and is never reset to zero.
        if (isElevated)
            appbar.elevation =  10.0F
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.title = title
            supportActionBar.subtitle = subtitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("BuyOurServicesRNActivity-LoadTime")
        setContentView(R.layout.react_page_with_toolbar)

        //register the object for event bus
        LifecycleAwareEventBus(this).register()

        launchOptions = intent.getBundleExtra("launchOptions")
        // Only a null bundle falls back to true; a bundle without the "showToolbar" key makes
        // getBoolean return false, which hides the toolbar.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val title = launchOptions?.getString("toolbarTitle")
        val subtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false
        setupToolbar(showToolbar, title, subtitle, isElevated)
        // reactView comes from the layout, so this must follow setContentView.
        reactRootView  = reactView

        val reactNativeHost = ReactNativeLauncher()
        reactNativeHost.setup(reactInstanceManager, reactRootView, launchOptions, intent)

        //setting pageName from the intent
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        // A missing root view here would throw rather than be skipped.
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The up arrow closes the screen, and the base class result is returned.
            finish()
            super.onOptionsItemSelected(item)
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun parseQuery(queryString: String): Map<String, String>{
            // A pair without "=" maps its key to an empty value, and a repeated key keeps its last
            // value. Example: "a=1&b=2" gives {a=1, b=2}, and an empty string gives a single empty
            // key with an empty value.
            val queryList = queryString.split("&").toTypedArray()
            val map = HashMap<String, String>()
            for (query in queryList){
                // The key is the text before the first "=" and the value is the text between the
                // first and second, so "a=b=c" gives a → b.
                map[query.split("=").toTypedArray()[0]] = query.split("=").toTypedArray().getOrElse(1) { "" }
            }
            return map
        }
    }

    // shortlist
    private val shortlistViewModel by viewModels<ShortlistViewModel>()
    /**
     * Created lazily, on the first shortlist event.
     */
    private val presenter by lazy { ShortlistObserver() }

    /**
     * Shortlist changes are only logged here and are not passed on to the React screen.
     */
    override fun onAllShortlistPropProjChanges(allProps: List<ProModel>) {
        AppLog.logDebug("shortList", "$allProps")
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
    }

    @Subscribe
    fun onShortlistEvent(event: ShortlistEvent) {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. The
        // request is processed first, and then the observer is attached to the view model with
        // this activity.
        lifecycleScope.launch {
            shortlistViewModel.processShortlistRequest(event.data)
            presenter.observeShortlistOrdered(
                shortlistViewModel, this@BuyOurServicesRNActivity,
                this@BuyOurServicesRNActivity
            )
        }
    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent) {
        // Forwards the chosen option and screen name to the bottom sheet trigger, with this
        // activity as its host.
        SelfVerificationBottomSheet.verificationBottomSheetTrigger(this, event.option, event.screenName,)
    }
}
