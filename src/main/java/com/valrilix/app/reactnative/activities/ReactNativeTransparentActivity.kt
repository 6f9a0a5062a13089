/*
 * Hosts a React Native screen in a shared toolbar layout, with an optional transparent status bar,
 * locking portrait orientation except on Android 8.0. onCreate adds the client id and a TrueCaller
 * flag to the intent's "launchOptions" bundle, then uses that bundle to set up the status bar and
 * toolbar and to attach the React root view. A global blocking flag on TransparentActivityLauncher
 * is set true at creation and cleared in onDestroy, so the two calls always run as a pair.
 */
package com.valrilix.app.reactnative.activities

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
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
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.hide
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.NNRNManager.ReactNativeLauncher

open class ReactNativeTransparentActivity : ShortlistReactNativeActivity() {

    private fun makeStatusBarTransparent() {
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }

    private fun setupToolbar(showToolbar: Boolean, title: String?, subTitle: String?, elevation: Boolean) {
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        toolBar?.run {
            if (!showToolbar) {
                hide()
            } else {
                if (!subTitle.isNullOrEmpty()) {
                    // With a subtitle, the toolbar wraps its content and gets 20 px of top and
                    // bottom padding so the second line fits.
                    layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    setPadding(paddingLeft, 20, paddingRight, 20)
                }
                if (elevation) {
                    this@ReactNativeTransparentActivity.findViewById<AppBarLayout>(ViewIds.appbar).elevation = 10f
                }
                // Registering the toolbar first makes the supportActionBar below refer to it, so
                // title, subtitle and the up arrow apply to this toolbar.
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
        // Passing null means the superclass restores nothing from a saved instance state, so a
        // recreated activity starts fresh.
        super.onCreate(null)
        // Android 8.0 (API 26) rejects a fixed orientation on a translucent activity, so that
        // version is left unlocked.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.react_page_with_toolbar)
        // The extra bundle is changed in place. If it is missing, launchOptions is null and the
        // defaults below apply: toolbar shown, no elevation and no transparent status bar.
        intent.getBundleExtra("launchOptions")?.apply {
            putString("clientId", ValriLix.getClientId())
        }?.apply {
            putBoolean("isTrueCaller", AppUtils.isTrueCallerEnabled(this@ReactNativeTransparentActivity))
        }.let { launchOptions ->
            if (launchOptions?.getBoolean("transparentStatusBar") == true) makeStatusBarTransparent()

            setupToolbar(
                showToolbar = launchOptions?.getBoolean("showToolbar") ?: true,
                title = launchOptions?.getString("toolbarTitle"),
                subTitle = launchOptions?.getString("toolbarSubtitle"),
                elevation = launchOptions?.getBoolean("isElevated") ?: false
            )

            val reactRootView = findViewById<ReactRootView>(ViewIds.reactView)
            ReactNativeLauncher().attachReactRootView(reactInstanceManager, reactRootView, launchOptions, intent)
            pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        }

        // Cleared again in onDestroy.
        TransparentActivityLauncher.setTransparentBlocked(true)
    }

    override fun onDestroy() {
        // The React app is unmounted before super.onDestroy tears down the view hierarchy.
        findViewById<ReactRootView>(ViewIds.reactView)?.run { unmountReactApplication() }
        TransparentActivityLauncher.setTransparentBlocked(false)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity, and the item still goes to super.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
