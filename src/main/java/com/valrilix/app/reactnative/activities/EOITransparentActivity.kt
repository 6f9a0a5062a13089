/*
 * Shows a React Native screen that can draw a transparent status bar, with a toolbar set up from
 * the intent's "launchOptions" bundle. onCreate drops saved state, locks orientation, applies the
 * bundle's toolbar and status-bar flags, sends a focus event to JavaScript, then attaches the
 * React view and enables the app. onDestroy sends a pause event, unmounts the view and disables
 * the app, in the reverse order.
 */
package com.valrilix.app.reactnative.activities

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.hide
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class EOITransparentActivity : ShortlistReactNativeActivity() {

    private fun setTransparentStatusBar(){
        // The status bar color only takes effect while the window draws the system bar
        // backgrounds, so this flag is set before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }
    /**
     * Exits quietly without R.id.toolbar. A non-empty subtitle gives WRAP_CONTENT height with 20
     * px vertical padding, and isElevated sets 10f app bar elevation.
     */
    private fun setupToolbar(showToolbar: Boolean, title: String?, subtitle: String?, isElevated: Boolean) {
        val toolbar: Toolbar = findViewById(R.id.toolbar) ?: return
        if (!showToolbar) {
            toolbar.hide()
            return
        }
        if (!subtitle.isNullOrEmpty()) {
            toolbar.apply {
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
        setSupportActionBar(toolbar)
        supportActionBar?.let { toolbarSupport ->
            toolbarSupport.setDisplayHomeAsUpEnabled(true)
            toolbarSupport.title = title
            toolbarSupport.subtitle = subtitle
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null in place of savedInstanceState means the base class restores no saved state
        // when the activity is recreated.
        super.onCreate(null)
        startFirebasePerformanceTrace("EOITransparentActivity-LoadTime")
        // Lock to portrait on every SDK except 26
        if (Build.VERSION.SDK_INT != 26) {
            // On API 26 the platform throws when a translucent activity asks for a fixed
            // orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setContentView(R.layout.react_page_with_toolbar)
        val launchOptions = intent.getBundleExtra("launchOptions")
        // Only an explicit true applies the transparent status bar, because a missing key reads as
        // false.
        launchOptions?.getBoolean("transparentStatusBar")?.let {
            if(it){
                setTransparentStatusBar()
            }
        }
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val title = launchOptions?.getString("toolbarTitle")
        val subtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false
        setupToolbar(showToolbar, title, subtitle, isElevated)
        // This event goes to JavaScript before the React view is attached.
        ReactBridgeUtils.sendEvent("EOIAcitivityonFocus", null)
        // The root view is looked up again each time, not stored in a field.
        ReactNativeLauncher().attach(reactInstanceManager, findViewById<ReactRootView>(ViewIds.reactView), launchOptions, intent)
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        // Matched by setAppEnabled(false) in onDestroy.
        setAppEnabled(true)
        registerPageRenderTrace(findViewById<ReactRootView>(ViewIds.reactView))
    }

    override fun onDestroy() {
        ReactBridgeUtils.sendEvent("EOIAcitivityonPause", null)
        // The nullable lookup lets onDestroy go on even if the view cannot be found.
        findViewById<ReactRootView?>(ViewIds.reactView)?.unmountReactApplication()
        setAppEnabled(false)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow turned on in setupToolbar arrives as android.R.id.home and closes the
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
