/*
 * Bridges JavaScript in a WebView to the hosting screen: page script calls these methods to show
 * an error snackbar, reload the PDF page, ask about orientation, and show or hide the loader. Each
 * method does nothing, or returns false, unless the activity is an XidWebViewActivity.
 * JavascriptInterface calls arrive on a WebView background thread, so UI work is launched on a
 * main-dispatcher coroutine scope.
 */
package com.valrilix.app.xid_revamp

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.android.material.snackbar.Snackbar
import com.valrilix.app.xid_revamp.view.XidWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class XidJSInterface(val activity: Activity) {
    private val mainScope = CoroutineScope(Dispatchers.Main)

    @JavascriptInterface
    fun openSnackbarWithErrorMessage(message: String) {
        if (activity !is XidWebViewActivity) return
        mainScope.launch { activity.webView.let {
            // The indefinite snackbar stays on screen until dismissed. Tapping RETRY first shows
            // the loader and then reloads the page.
            Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE).setAction("RETRY") {
                startLoader()
                reloadPage()
            }.show()
        } }
    }

    @JavascriptInterface
    fun reloadPage() {
        if (activity !is XidWebViewActivity) return
        mainScope.launch {
            activity.webView.reload()
            // After the reload, this calls the page's initPDFViewer function with the activity's
            // pdfUrl wrapped in single quotes.
            activity.webView.evaluateJavascript("initPDFViewer('${activity.pdfUrl}')", null)
        }
    }

    @JavascriptInterface
    fun shouldShowLandscape(): Boolean {
        if (activity !is XidWebViewActivity) return false
        return activity.isRotatedLayout
    }

    @JavascriptInterface
    fun startLoader() {
        if (activity !is XidWebViewActivity) return
        mainScope.launch {
            activity.showLoading()
        }
    }

    @JavascriptInterface
    fun stopLoader() {
        if (activity !is XidWebViewActivity) return
        mainScope.launch {
            activity.hideLoading()
            // Hiding the loader also shows the EOI land button, so both change together whenever
            // script calls stopLoader.
            activity.showEoiLandButton()
        }
    }

}
