package com.valrilix.app.activity

/**
 * The app's web page screen: shows the page of the "WEBVIEW_URL" extra, as ChatbotWebViewActivity
 * does (portal cookies, JavaScript bridge, close button).
 */
open class GenericWebViewActivity : ChatbotWebViewActivity()
