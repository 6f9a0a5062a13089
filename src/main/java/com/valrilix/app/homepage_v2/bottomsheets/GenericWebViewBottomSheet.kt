/*
 * Shows HTML from a serialized WebViewData in a fragment. newInstance stores the model in the
 * arguments, and onCreateView inflates the layout. onViewCreated then reads the model back and
 * loads its html into the web view, doing nothing when the arguments or the html are null.
 */
package com.valrilix.app.homepage_v2.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.homepage_v2.models.WebViewData

class GenericWebViewBottomSheet : BaseFragment() {

    companion object GenericWebViewBottomSheetFactory {
        fun newInstance(data: WebViewData): GenericWebViewBottomSheet {
            val fragment = GenericWebViewBottomSheet()
            val bundle = Bundle()
            // The same key is read back in onViewCreated; if the two differ, getSerializable
            // returns null and the cast there fails.
            bundle.putSerializable("WEB_VIEW_MODEL", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val webViewData: WebViewData = (
                    it.getSerializable("WEB_VIEW_MODEL") as WebViewData)
            val html = webViewData.html
            if (html != null) {
                val webView: WebView = requireView().findViewById(ViewIds.generic_web_view)
                // No base URL is given, so relative links inside the html have no page to resolve
                // against.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.generic_webview_bottomsheet, container, false)
    }

}
