/*
 * Shows the buy-services web page in a WebView and routes some navigations to native screens.
 * setupWebView starts from a fresh state, with cookies, cache, history and form data cleared, then
 * loads a URL built from the access token, the visitor id and an optional plan query.
 * BuyWebViewClient watches page loads. Depending on the URL it opens a deep link, restarts login,
 * opens WhatsApp, shows a rating nudge, or closes the activity. launchLoginAndFinish and
 * openPpfLogin build the bundles passed to ActivityNavigator.startLogin.
 */
package com.valrilix.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import com.valrilix.app.R
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.ActivityNavigator
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.RatingNudgeHelper
import com.valrilix.app.utils.UserPreferenceUtils

class BuyOurServicesFragment : BaseMvpFragment() {

    private lateinit var webView: WebView
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the last URL passed to loadUrl by setupWebView.
     */
    private var currentUrl = ""
    /**
     * Appended to the URL after "&" exactly as given, so it must already be in key=value query
     * form.
     */
    private var purchasePlan = ""

    companion object Factory {

        /**
         * Stores the plan under "PARMAS_PURCHASE_PLAN". setupWebView reads that same key from the
         * host activity's intent extras.
         */
        fun newInstance(purchasePlan: String = ""): BuyOurServicesFragment {
            val fragment = BuyOurServicesFragment()
            val args = Bundle()
            args.putString("PARMAS_PURCHASE_PLAN", purchasePlan)
            fragment.arguments = args
            return fragment
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webSettings = webView.settings
        webView.webViewClient = BuyWebViewClient()
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.saveFormData = false
        // Cookies, history, form data and cache are all cleared, and LOAD_NO_CACHE is set, so
        // every setup starts with no saved web state.
        AppUtils.clearCookies(requireContext())
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webView.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        webView.setInitialScale(100)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                activity?.setProgress(progress * 1000)
            }
        }
        val args = activity?.intent?.extras
        if (args != null) {
            purchasePlan = args.getString("PARMAS_PURCHASE_PLAN") ?: ""
        }

        // For example, a purchasePlan of "plan=gold" gives the base query followed by
        // "&plan=gold"; an empty plan ends the URL at visitor_id.
        val url = if (purchasePlan.isEmpty())
            "https://www.portal.example/do/buyourservices" + "?source=MAND&access-token=" + ValriLix.getEmptyUserProfile() + "&visitor_id=" + ValriLix.getClientId()
        else
            "https://www.portal.example/do/buyourservices" + "?source=MAND&access-token=" + ValriLix.getEmptyUserProfile() + "&visitor_id=" + ValriLix.getClientId() + "&" + purchasePlan

        currentUrl = url
        // The query carries the access token, so only the address is logged
        AppLog.logDebug("URL:::::::", currentUrl.substringBefore('?'))
        webView.loadUrl(currentUrl)
    }


    private inner class BuyWebViewClient : WebViewClient() {
        /**
         * Each finished page dismisses the loading dialog. Only an exact match of the portal home
         * URL closes the activity, and the exact postproperty URL opens the PPF login before
         * closing; any extra path or query does not match.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            AppLog.logWarning("ALEX", "onPageFinished:$url")
            if (loadingDialog != null && loadingDialog!!.isShowing()) {
                loadingDialog!!.dismiss()
            }
            if ("https://www.portal.example/" == url) {
                requireActivity().finish()
            } else if ("https://www.portal.example/postproperty" == url) {
                openPpfLogin()
                requireActivity().finish()
            }
        }

        override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }

        /**
         * Returning true stops the WebView from loading the URL itself; false lets it load.
         * Non-network schemes are always consumed here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            if (URLUtil.isNetworkUrl(url)) {
                // Plan-pack URLs are handed whole to DeepLinkingActivity as its intent data.
                if (url.contains("plans/boss") || url.contains("/dealer-plans/Expert-pack")) {
                    val intent = Intent(context, DeepLinkingActivity::class.java)
                    intent.data = url.toUri()
                    startActivity(intent)
                    return true
                } else if (url.contains("/property/login.php") || url.contains("99mobile/login99Mobile/loginForm")) {
                    launchLoginAndFinish(url)
                    return true
                }

                // WhatsApp links open in an external app, then the WebView steps back a page. The
                // method then goes on to the checks below.
                if (url.contains("wa.me") || url.contains("whatsapp")) {
                    val openwhatsapp = Intent(Intent.ACTION_VIEW)
                    openwhatsapp.setData(Uri.parse(url))
                    startActivity(openwhatsapp)
                    webView.goBack()
                }

                // Any URL containing "transId" is consumed and shows the rating nudge. The
                // fragment's context is cast to Activity for this.
                if (url.contains("transId")) {
                    RatingNudgeHelper.showRatingNudge(this@BuyOurServicesFragment.context as Activity, "BUY_OUR_SERVICES")
                    return true
                }

                // The dialog is created and shown only while the field is null; onPageFinished
                // dismisses it but does not clear the field. A failure to show it is caught, so
                // the navigation still goes ahead.
                try {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog(requireContext())
                        loadingDialog?.setCanceledOnTouchOutside(false)
                        loadingDialog?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                if ("https://www.portal.example/" == url) {
                    requireActivity().finish()
                } else if ("https://www.portal.example/postproperty" == url) {
                    openPpfLogin()
                    requireActivity().finish()
                }
                return true
            }

            return false
        }

    }

    /**
     * The seller flag and stored user data are cleared before login starts. The intercepted URL's
     * query goes into the bundle as the purchase plan, and the activity is finished so Back does
     * not return to this page.
     */
    fun launchLoginAndFinish(url: String) {
        val uri = url.toUri()
        UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false)
        AppUtils.clearUserData(ValriLix.getInstance(), false)
        val bundle = Bundle()
        bundle.putInt("TargetActivity", 5)
        bundle.putBoolean("isToVerify", false)
        bundle.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOS")
        if (uri != null) {
            bundle.putString("PARMAS_PURCHASE_PLAN", uri.query)
        }
        ActivityNavigator.startLogin(requireActivity(), bundle)
        requireActivity().finish()
    }

    /**
     * Unlike launchLoginAndFinish, this does not finish the activity; both callers finish it right
     * after.
     */
    fun openPpfLogin() {
        val args = Bundle()
        args.putInt("TargetActivity", 1)
        args.putString("ppfSource", "PPF")
        args.putString("otpLayerSource", "MAND_PPF_LOGIN")
        args.putString("Res_Com", "R")
        args.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
        args.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_PPF")
        ActivityNavigator.startLogin(requireActivity(), args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // webView is lateinit and assigned only here, so setupWebView must run after this line.
        webView = view.findViewById<WebView>(R.id.webView)
        setupWebView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_our_services, container, false)
    }

}
