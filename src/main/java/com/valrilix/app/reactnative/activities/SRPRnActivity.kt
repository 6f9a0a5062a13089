/*
 * Hosts a React Native component named "ReactApp" inside a toolbar layout, configured by a
 * "launchOptions" bundle from the starting intent, and handles events delivered to its @Subscribe
 * methods. onCreate stores the load time, gets the SrpViewModel, registers the bus subscriber,
 * sets up the toolbar and starts the React application. onDestroy unmounts it, so it depends on
 * onCreate having set the root view. The view model supplies the intent data used for back
 * navigation, the entity type label for frame-rate data, and the share and contact payloads. Back
 * handling goes home, returns a result to the caller, or falls back to the default behaviour.
 */
package com.valrilix.app.reactnative.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.extensions.hide
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.event.ContactClickedEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.srp.listing.ReactActionEvent
import com.valrilix.app.srp.listing.ReactDataEvent
import com.valrilix.app.srp.listing.ReactPayloadEvent
import com.valrilix.app.srp.listing.ReadableMapEvent
import com.valrilix.app.srp.listing.ShareIconClickEvent
import com.valrilix.app.srp.listing.ShortlistIconClickEvent
import com.valrilix.app.srp.listing.SrpCoworkingTupleEvent
import com.valrilix.app.srp.listing.SrpEmptyEvent
import com.valrilix.app.srp.listing.SrpFeaturedWidgetTupleEvent
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.srp.listing.SrpViewModel
import com.valrilix.app.srp.listing.SrpWidgetTupleEvent
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe

class SRPRnActivity : ShortlistReactNativeActivity() {
    private var reactRootView: ReactRootView? = null
    private var viewModel: SrpViewModel? = null
    private var launchOptions: Bundle? = null
    /**
     * Intent extra keys read in handleBackPressed; backToFdDataKey is also the key used in the
     * result bundle sent back to the caller.
     */
    private val backToFdDataKey = "backToFdData"
    private val openFromFdKey = "openFromFd"
    private val idKey = "id"

    /**
     * Returns without doing anything if the layout has no toolbar. When showToolbar is false it
     * hides the toolbar and never sets the action bar, so the title, subtitle and elevation are
     * ignored.
     */
    private fun setupToolbar(
        showToolbar: Boolean,
        toolbarTitle: String?,
        toolbarSubtitle: String?,
        isElevated: Boolean,
    ) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        if (!showToolbar) {
            toolbar.hide()
            return
        }

        // Add extra height when subtitle exists
        if (!toolbarSubtitle.isNullOrEmpty()) {
            // WRAP_CONTENT lets the toolbar grow to fit two lines of text; the 20 given to
            // setPadding is in raw pixels, not dp.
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

    /**
     * Builds the entity label from the intent's resCom and preference values and puts a
     * placeholder in place of whichever one is null or empty. For example, "R" and "BUY" give
     * "R_BUY", and preference "BUY" alone gives "UNKNOWN_RC_BUY". If both are missing, or there is
     * no view model, the result is an empty string.
     */
    private fun resolveEntityType(): String {
        val resCom = viewModel?.getIntentResCom()
        val preference = viewModel?.getIntentPreference()

        return when {
            !resCom.isNullOrEmpty() && !preference.isNullOrEmpty() -> "${resCom}_$preference"
            resCom.isNullOrEmpty() && !preference.isNullOrEmpty() -> "UNKNOWN_RC_$preference"
            !resCom.isNullOrEmpty() && preference.isNullOrEmpty() -> "${resCom}_UNKNOWN_PREFERENCE"
            else -> ""
        }
    }

    /**
     * There are three exits, checked in order. If the view model's intent bundle has any of the
     * onboarding, preferences or deeplink/direct-search flags, the app goes home with CLEAR_TOP.
     * Otherwise, if an openFromFd extra is present with any value, the activity finishes with
     * RESULT_OK and the data passed back. In every other case the default back handling runs.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun handleBackPressed() {
        viewModel?.getIntentBundle()?.let { bundle ->
            if (bundle.getBoolean("FROM_ONBOARDING") ||
                bundle.getBoolean("FROM_PREFERENCES") ||
                bundle.getBoolean("DEEPLINK_AND_DIRECT_SEARCH")
            ) {
                AppUtils.navigateToHomeWithFlags(
                    this@SRPRnActivity,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                return
            }
        }
        if (intent?.extras?.get(openFromFdKey) != null) {
            val backIntent = Intent()
            val bundle = Bundle()
            bundle.putSerializable(backToFdDataKey, intent?.extras?.getSerializable(backToFdDataKey))
            // Calling toString on a missing id extra gives the text "null", so profileId is never
            // a null value.
            bundle.putString("profileId", intent?.extras?.get(idKey).toString())
            backIntent.putExtras(bundle)
            setResult(Activity.RESULT_OK, backIntent)
            finish()
        } else {
            super.onBackPressed()
        }

    }

    @Subscribe
    fun onContactClicked(event: ContactClickedEvent) {
        // The view model turns the event payload into EOI data, which is passed to the summary
        // screen together with this page's identifier model.
        val eoiData = viewModel?.createProjectEoiData(event.data)
        EoiActions.openEoiSummary(this@SRPRnActivity, eoiData, pageIdentifierModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the launcher passed no LOAD_TIME, the current time is used instead, and the value is
        // saved to preferences for performance tracking.
        val loadTime = intent.getLongExtra("LOAD_TIME", System.currentTimeMillis())
        AppUtils.saveLongPref(
            this@SRPRnActivity,
            "PERFORMANCE_TRACK_LOAD_TIME",
            loadTime
        )
        viewModel = ViewModelProviders.of(this@SRPRnActivity).get(SrpViewModel::class.java)
        startFirebasePerformanceTrace("SrpRnActivity-TimeLoad")
        setContentView(R.layout.react_page_with_toolbar)
        LifecycleAwareEventBus(this).register()


        launchOptions = intent.getBundleExtra("launchOptions")
        // With no launchOptions bundle, the toolbar is shown without elevation. A bundle that
        // lacks showToolbar makes getBoolean return false, which hides the toolbar.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val toolbarTitle = launchOptions?.getString("toolbarTitle")
        val toolbarSubTitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated", false) ?: false

        setupToolbar(showToolbar, toolbarTitle, toolbarSubTitle, isElevated)

        // onDestroy relies on this field being set here; the !! below throws if the layout has no
        // React root view.
        reactRootView = findViewById(ViewIds.reactView)


        // it could be null or a valid bundle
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
        super.onDestroy()
    }

    @Subscribe
    fun onShareIconClick(event: ShareIconClickEvent) {
        // buildIntent can return null, in which case no chooser opens, but the share event is
        // still tracked.
        viewModel?.buildIntent(event.data)?.let {
            startActivity(Intent.createChooser(it, "Share via..."))
        }
        this@SRPRnActivity.viewModel?.trackSearchEventFinal("HAMBURGER.SHARE")
    }

    @Subscribe
    fun onShortlistIconClick(event: ShortlistIconClickEvent) {
        // The OPEN_HOMEPAGE_AS_PER_TAB_SELECTION extra opens the home page on its shortlist tab.
        val intent = Intent(this, HomePageActivity::class.java)
        intent.putExtra("OPEN_HOMEPAGE_AS_PER_TAB_SELECTION", "SHORTLIST")
        startActivity(intent)
    }

    @Subscribe
    fun onSRPCoworkingTupleClick(event: SrpCoworkingTupleEvent?) {
    }

    @Subscribe
    fun onSRPFeaturedWidgetTupleClick(event: SrpFeaturedWidgetTupleEvent?) {

    }

    @Subscribe
    fun onSRPGroupTupleClick(event: SrpEmptyEvent?) {
        throw NullPointerException()
    }

    @Subscribe
    fun onSRPOfferWidgetTupleClick(event: ReactPayloadEvent?) {

    }

    /**
     * Reports frame-rate data flagged true under the "SRP" label, with the entity type from
     * resolveEntityType, which can be empty.
     */
    override fun getFPSPerformanceData(): FPSPerformanceData {
        return FPSPerformanceData(true, "SRP", resolveEntityType())
    }


    @Subscribe
    fun onSRPOwnerCoworkingTupleClick(event: ReactDataEvent?) {
    }

    @Subscribe
    fun onSRPProjectWidgetTupleClick(event: ReactActionEvent?) {

    }

    @Subscribe
    fun onSRPTupleClick(event: ReadableMapEvent?) {

    }

    @Subscribe
    fun onSRPTupleClick(event: SrpTupleClickEvent?) {

    }

    @Subscribe
    fun onSRPWidgetTupleClick(event: SrpWidgetTupleEvent?) {

    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent?) {
        throw NullPointerException()
    }
}
