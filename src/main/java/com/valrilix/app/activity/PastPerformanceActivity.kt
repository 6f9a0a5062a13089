package com.valrilix.app.activity

import android.os.Bundle

/** The past-performance graph of a listing: the web page of the "webURL" extra. */
class PastPerformanceActivity : GenericWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The web view screen reads its page from "WEBVIEW_URL".
        intent.getStringExtra("webURL")?.let { intent.putExtra("WEBVIEW_URL", it) }
        super.onCreate(savedInstanceState)
    }
}
