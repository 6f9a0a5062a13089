/*
 * Shows a React Native screen under a toolbar set up from the intent's "launchOptions" bundle.
 * onCreate inflates the layout, configures or hides the toolbar, attaches the React root view
 * through ReactNativeLauncher and starts the render trace, and onDestroy unmounts that view.
 */
package com.valrilix.app.reactnative.activities

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.hide
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class EOIRnActivity : ShortlistReactNativeActivity() {

    private lateinit var reactRootView: ReactRootView
    private var launchOptions: Bundle? = null

    /**
     * Exits quietly without R.id.toolbar. A non-empty subtitle switches the toolbar to
     * WRAP_CONTENT height with 20 px vertical padding, and isElevated gives the app bar 10f
     * elevation.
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
        super.onCreate(savedInstanceState)
        startFirebasePerformanceTrace("EOIRnActivity-TimeLoad")
        // The layout must be in place before setupToolbar and the reactView lookup search it for
        // views.
        setContentView(R.layout.react_page_with_toolbar)

        launchOptions = intent.getBundleExtra("launchOptions")
        // getBoolean gives false for a missing key, so the toolbar shows by default only when
        // there is no bundle at all.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val title = launchOptions?.getString("toolbarTitle")
        val subtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false
        setupToolbar(showToolbar, title, subtitle, isElevated)

        reactRootView = findViewById(ViewIds.reactView)
        ReactNativeLauncher().attach(reactInstanceManager, reactRootView, launchOptions, intent)
        // The page name is set after attach, and the trace below is registered on the same root
        // view.
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        // Unmounting before super.onDestroy detaches the React app from this root view while the
        // activity still exists.
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }
}
