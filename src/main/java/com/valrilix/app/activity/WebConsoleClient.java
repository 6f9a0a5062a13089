/*
 * Logs each page console message under the "webview" tag; returning true marks the message as
 * handled for the WebView.
 */
package com.valrilix.app.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Forwards web page console messages to logcat.
 */
public final class WebConsoleClient extends WebChromeClient {

    WebConsoleClient() {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("webview", consoleMessage.message());
        return true;
    }
}
