/*
 * Drives the chatbot entry points under Robolectric. One test calls the React Native
 * StartActivityModule from a bare activity. Another walks the search form through the suggestion
 * screen to the results screen and taps its chat button. Both then build the started
 * ChatbotWebViewActivity from the captured intent and read the page its WebView loaded. Started
 * intents are taken from the starting activity's shadow, so each step consumes what the step
 * before it started. Two more tests call SmsSenderModule with a PromiseImpl whose resolve and
 * reject callbacks record what came back, and tap and pickPlace climb from a found view to its
 * first clickable ancestor before settling work with AppLogin.idle.
 */
package com.valrilix.app.chatbot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.EditText
import android.webkit.WebView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.StartWatchApp
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.reactnative.modules.SmsSenderModule
import com.valrilix.app.reactnative.modules.StartActivityModule
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

/** The chatbot a home screen opens (the page the app's config names, with its bridge), and the one the results screen offers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatbotTest {

    @Test
    fun theChatbotOpensOnTheConfiguredPageWithItsBridge() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // onHostResume makes home the context's current activity, so the chatbot start lands on
        // home's shadow, where the next statement reads it.
        context.onHostResume(home)
        StartActivityModule(context).openChatBot(Arguments.createMap())

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ChatbotWebViewActivity::class.java.name, intent.component?.className)
        val chat = Robolectric.buildActivity(ChatbotWebViewActivity::class.java, intent).setup().get()
        val webView = chat.findViewById<WebView>(R.id.generic_web_view)
        // The page is checked on the WebView shadow's last loaded address, not on the intent, so
        // it holds whatever the activity itself chose to load.
        assertEquals("https://www.propertyportal.example/chatbot?workflow=bos", shadowOf(webView).lastLoadedUrl)

        // The bridge is fetched by the name it was registered under with addJavascriptInterface;
        // the cast fails if another object sits under that name.
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidFunction") as ChatbotWebViewActivity.JsBridge
        bridge.showToast("Your visit is booked")
        // The toast is read only after AppLogin.idle(), so a toast the bridge hands to the main
        // thread has been shown by then.
        AppLogin.idle()
        assertEquals("Your visit is booked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theResultsChatbotOpensOnThePageTheSearchAnswerNames() {
        val app = RuntimeEnvironment.getApplication()
        // the app's start registers the device and stores the config the results page reads
        val server = AppLogin.started(app)
        val form = Robolectric.buildActivity(FilterFormActivity::class.java, Intent(app, FilterFormActivity::class.java)
            .putExtra("RES_COM", "R").putExtra("PREFERENCE", "S").putExtra("FORM_TYPE", "SF").putExtra("page", "SEARCH_FORM")).setup().get()
        AppLogin.idle()
        pickPlace(form, "North", "Northfield")
        form.findViewById<View>(R.id.buttonSearch).performClick()
        AppLogin.idle()
        // Draining the started intents with generateSequence stops at the first SRPActivity;
        // intents started before it are consumed and dropped, and first throws if none of them is
        // an SRPActivity.
        val intent = generateSequence { shadowOf(form).nextStartedActivity }.first { it.component?.className == SRPActivity::class.java.name }
        val results = Robolectric.buildActivity(SRPActivity::class.java, intent).setup().get()
        val bot = results.findViewById<View>(R.id.chatbotButton)
        // isShown is true only once the button and every ancestor are visible and attached, so
        // this waits for the results page to reveal it.
        AppLogin.runUntil { bot.isShown }
        // On failure the message joins every text on the screen with the server's request log, to
        // show why the button stayed hidden.
        assertEquals(StartPhoneApp.texts(results.window.decorView).toString() + server.requestLog, View.VISIBLE, bot.visibility)

        tap(bot, "Chat")
        val opened = generateSequence { shadowOf(results).nextStartedActivity }
            .first { it.component?.className == ChatbotWebViewActivity::class.java.name }
        val page = Robolectric.buildActivity(ChatbotWebViewActivity::class.java, opened).setup().get()
        val webView = page.findViewById<WebView>(R.id.generic_web_view)
        assertEquals("https://www.propertyportal.example/chatbot?workflow=bos", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anSmsWithoutThePhoneStatePermissionIsRefusedNamingIt() {
        val app = RuntimeEnvironment.getApplication()
        // Only SEND_SMS is granted, so READ_PHONE_STATE is missing, and the rejection is expected
        // to carry that permission's code.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        // refused takes the resolve arguments as a list or, on rejection, the code from the reject
        // map, so the assertion also tells which path was taken.
        var refused: Any? = null
        SmsSenderModule(ReactApplicationContext(app)).sendMessage("Hello", "9812300001", 0,
            PromiseImpl({ refused = it.toList() }, { refused = (it.single() as ReadableMap).getString("code") }))
        assertEquals("PHONE_STATE", refused)
    }

    @Test
    fun withoutAnActiveSimNoSimIsNamedAndAnSmsIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        // A null active subscription list leaves the device with no active SIM.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(null)
        val module = SmsSenderModule(ReactApplicationContext(app))
        val answers = mutableListOf<Any?>()
        // answers grows in call order, so the expected [0, "NO_SIM"] checks both that getSimNames
        // resolved with a count of 0 and that sendMessage then rejected.
        module.getSimNames(PromiseImpl({ answers.add((it.single() as ReadableMap).getInt("simCount")) }, { answers.add(it.toList()) }))
        module.sendMessage("Hello", "9812300001", 0,
            PromiseImpl({ answers.add(it.toList()) }, { answers.add((it.single() as ReadableMap).getString("code")) }))
        assertEquals(listOf(0, "NO_SIM"), answers)
    }

    /** Taps the shown view with [text] (or its clickable parent). */
    private fun tap(root: View, text: String) {
        var view: View = StartWatchApp.find(root, text) ?: error("no \"$text\" in ${StartPhoneApp.texts(root)}")
        // The walk up stops at the first clickable view; if none is clickable, the cast of a
        // parent that is not a View fails and the test errors.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppLogin.idle()
    }

    /** The form's place box -> [typed] -> [picked] -> Done, handed back to the form as the suggestion screen does. */
    private fun pickPlace(form: FilterFormActivity, typed: String, picked: String) {
        var box: View = form.findViewById(R.id.suggestionText)
        while (!box.isClickable) box = box.parent as View
        box.performClick()
        var started: ShadowActivity.IntentForResult? = null
        // Each poll pops the form's next start-for-result and keeps it in started; the wait ends
        // once one appears.
        AppLogin.idleUntil { shadowOf(form).nextStartedActivityForResult?.also { started = it } != null }
        val suggestions = Robolectric.buildActivity(SuggestionDetailActivity::class.java, started!!.intent).setup().get()
        suggestions.findViewById<EditText>(R.id.editText).setText(typed)
        // The suggestion list fills only after the text is typed, so the picked name is waited for
        // before it is tapped.
        AppLogin.runUntil { StartWatchApp.find(suggestions.window.decorView, picked) != null }
        tap(suggestions.window.decorView, picked)
        tap(suggestions.window.decorView, "Done")
        // receiveResult delivers the suggestion screen's result code and data to the form's
        // onActivityResult for the original request, as the system would on return.
        shadowOf(form).receiveResult(started!!.intent, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)
        AppLogin.idle()
    }
}
