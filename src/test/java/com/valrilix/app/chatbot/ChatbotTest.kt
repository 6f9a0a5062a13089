package com.valrilix.app.chatbot

import android.app.Activity
import android.webkit.WebView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.reactnative.modules.StartActivityModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The chatbot a home screen opens: the page the app's config names, with its bridge. */
@RunWith(RobolectricTestRunner::class)
class ChatbotTest {

    @Test
    fun theChatbotOpensOnTheConfiguredPageWithItsBridge() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        context.onHostResume(home)
        StartActivityModule(context).openChatBot(Arguments.createMap())

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ChatbotWebViewActivity::class.java.name, intent.component?.className)
        val chat = Robolectric.buildActivity(ChatbotWebViewActivity::class.java, intent).setup().get()
        val webView = chat.findViewById<WebView>(R.id.generic_web_view)
        assertEquals("https://www.propertyportal.example/chatbot?workflow=bos", shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("AndroidFunction") as ChatbotWebViewActivity.JsBridge
        bridge.showToast("Your visit is booked")
        AppLogin.idle()
        assertEquals("Your visit is booked", ShadowToast.getTextOfLatestToast())
    }
}
