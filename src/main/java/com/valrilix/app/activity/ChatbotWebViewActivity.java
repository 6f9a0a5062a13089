/*
 * Shows a chatbot web page in a WebView and keeps the app's query-user session in step with it.
 * onCreate reads the URL from the intent. Only for https pages on the portal domain, it plants
 * session cookies and exposes JsBridge as AndroidFunction; it then loads the page.
 * WebPageInteractionHandler sends portal links and tel: and whatsapp: links to other activities.
 * Those handoffs, the close button and back all call syncSessionFromCookies, which copies the
 * chatbot's cookies for webViewUrl into app preferences and ValriLix. webViewUrl is the shared
 * state: the sync does nothing until onCreate has set it.
 */
package com.valrilix.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public class ChatbotWebViewActivity extends BaseActivity {

    private WebView webView;
    private ImageView closeButton;
    /**
     * Set once in onCreate from the WEBVIEW_URL extra; while it is null, cookie sync is skipped.
     */
    private String webViewUrl;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ChatbotWebViewActivity() {
        super();
    }

    /**
     * Reads the cookies before finishing, so the chatbot's latest state is saved.
     */
    private static final void onCloseClicked(ChatbotWebViewActivity activity, View view) {
        activity.syncSessionFromCookies();
        activity.finish();
    }

    /**
     * Returns the referrer_clickstream query parameter when present, e.g.
     * "?referrer_clickstream=HOME" gives "HOME". A missing parameter or any parsing exception
     * yields "ASSISTANT_CHATBOT".
     */
    private final String extractReferrer(String url) {
        try {
            Map<String, String> params = AppUtils2.Companion.getQueryParams(url);
            if (params != null && !params.isEmpty() && params.containsKey("referrer_clickstream")) {
                return params.get("referrer_clickstream");
            }
        } catch (Exception e) {
            // fall back to the default referrer
        }
        return "ASSISTANT_CHATBOT";
    }

    /**
     * Turns on JavaScript, DOM storage and automatic window opening, and uses LOAD_NO_CACHE so
     * each load comes from the network; returns the same settings object.
     */
    private final WebSettings configureSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        return settings;
    }

    /**
     * Clears history, form data and the cache, disk files included, before anything loads, so no
     * earlier page state carries into this chat; a null WebView is left alone.
     */
    private final void setupWebView(WebView webview) {
        if (webview != null) {
            configureSettings(webview.getSettings());
            AppUtils.Companion.prepareWebView(this);
            webview.clearHistory();
            webview.clearFormData();
            webview.clearCache(true);
            webview.setInitialScale(100);
            webview.setWebViewClient(new WebPageInteractionHandler());
        }
    }

    // Session cookies are only handed to pages served over https from the portal's cookie domain
    private boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("propertyportal.example")
                || StringsKt.endsWith(host, ".propertyportal.example", true));
    }

    // Returns the value of the last cookie entry containing the given key
    public String getCookieValue(String cookies, String key) {
        String value = null;
        if (cookies != null) {
            // Entries are split on ";" and each one containing the key anywhere, case-sensitively,
            // overwrites value. So "a=1; msgCount=4" with key "msgCount" gives "4", and a null
            // cookie string gives null.
            String[] entries = new Regex(";").split(cookies, 0).toArray(new String[0]);
            value = null;
            for (String entry : entries) {
                if (StringsKt.contains(entry, key, false)) {
                    // The value is the text after the first "=" and before any second one.
                    value = new Regex("=").split(entry, 0).toArray(new String[0])[1];
                }
            }
        }
        return value;
    }

    // Copies the chatbot's message count and user data cookies into the app session
    public final void syncSessionFromCookies() {
        // Only portal pages are read, matching the rule used when the cookies were planted.
        if (webViewUrl == null || !isPortalUrl(webViewUrl)) {
            return;
        }
        String cookies = CookieManager.getInstance().getCookie(webViewUrl);
        AppLog.debug("webview", "cookies read");
        String userData = getCookieValue(cookies, "QryUsrData");
        String messageCountValue = getCookieValue(cookies, "msgCount");
        Integer messageCount;
        if (messageCountValue != null) {
            // A non-numeric count becomes null and is not stored.
            messageCount = StringsKt.toIntOrNull(messageCountValue);
        } else {
            messageCount = null;
        }
        AppUtils.Companion appUtils = AppUtils.Companion;
        int storedCount = appUtils.getIntPreference("CHAT_BOT_MSG_COUNT", 0);
        // The stored count is overwritten only while it is below 2: with a stored 1 and a cookie
        // of 5 it becomes 5, and from then on later cookie values are ignored.
        if (messageCount != null && storedCount < 2) {
            appUtils.putIntPreference("CHAT_BOT_MSG_COUNT", messageCount);
        }
        if (userData != null) {
            // QryUsrData is a "|"-separated record, read as name, email, phone, user type and
            // verified flag.
            List<String> fields = StringsKt.split(userData, new String[]{"|"}, false, 0);
            // For a guest, the record is stored raw and, when it has at least five fields, split
            // into the separate query-user values. For a logged-in user the cookie contents are
            // ignored, and only the type and verified flag are reset.
            if (!ValriLix.isLoggedIn()) {
                ValriLix.setQueryUserData(userData);
                if (fields.size() >= 5) {
                    String name = fields.get(0);
                    String email = fields.get(1);
                    List<String> phoneParts = StringsKt.split(fields.get(2), new String[]{"-"}, false, 0);
                    // A phone like "91-9876543210" yields country code "91" and number
                    // "9876543210"; any other shape stores the whole field as the phone and leaves
                    // the country code as it was.
                    if (phoneParts.size() == 2) {
                        ValriLix.setQueryUserPhone(phoneParts.get(1));
                        ValriLix.setQueryUserCountryCode(phoneParts.get(0));
                    } else {
                        ValriLix.setQueryUserPhone(fields.get(2));
                    }
                    String userType = fields.get(3);
                    String verified = fields.get(4);
                    ValriLix.setQueryUserEmail(email);
                    ValriLix.setQueryUserName(name);
                    ValriLix.setQueryUserType(userType);
                    ValriLix.setQueryUserVerified(verified);
                    ValriLix.setQueryUserSaved(true);
                }
            } else {
                ValriLix.setQueryUserType("");
                ValriLix.setQueryUserVerified("Y");
            }
        }
        AppLog.debug("webview", "cookies synced");
    }

    @Override
    public void onBackPressed() {
        // Syncs first, while the activity and its WebView are still alive.
        syncSessionFromCookies();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot_web_view);
        Intent intent = getIntent();
        Serializable serializableExtra;
        if (intent != null) {
            serializableExtra = intent.getSerializableExtra("KEY_PAGE_IDENTIFIER_MODEL");
        } else {
            serializableExtra = null;
        }
        // The extra is kept only when it is a PageIdentifierModel; anything else is stored as
        // null.
        setPageIdentifierModel(serializableExtra instanceof PageIdentifierModel
                ? (PageIdentifierModel) serializableExtra : null);
        webView = (WebView) findViewById(R.id.generic_web_view);
        ImageView cross = (ImageView) findViewById(R.id.cross);
        closeButton = cross;
        if (cross != null) {
            ChatbotWebViewActivity activity = this;
            cross.setOnClickListener(view -> onCloseClicked(activity, view));
        }
        // Without a WEBVIEW_URL extra, the WebView is never set up or loaded.
        if (getIntent().getStringExtra("WEBVIEW_URL") != null) {
            webViewUrl = getIntent().getStringExtra("WEBVIEW_URL");
            setupWebView(webView);
            if (webView != null && !AppUtils2.Companion.isEmptyString(webViewUrl)) {
                boolean portalUrl = isPortalUrl(webViewUrl);
                // Cookies are set before loadUrl, so the first request to the portal carries the
                // search id, the query-user data and, when logged in, the profile id.
                if (portalUrl) {
                    String searchIdCookie = "GOOGLE_SEARCH_ID=" + ValriLix.getGoogleSearchId()
                            + "; path=/; Domain=.propertyportal.example;";
                    CookieManager.getInstance().setCookie(webViewUrl, searchIdCookie);
                    // QryUsrData is planted only when there is something to send.
                    if (ValriLix.getQueryUserData().length() > 0) {
                        CookieManager.getInstance().setCookie(webViewUrl, "QryUsrData=" + ValriLix.getQueryUserData());
                    }
                    if (ValriLix.isLoggedIn()) {
                        CookieManager.getInstance().setCookie(webViewUrl, "PROPLOGIN=" + ValriLix.getEmptyUserProfile());
                    }
                }
                // Third-party cookies are allowed for every URL, not just portal ones.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                // The bridge is exposed only to portal pages, under the name AndroidFunction.
                if (webView != null && portalUrl) {
                    webView.addJavascriptInterface(new JsBridge(this), "AndroidFunction");
                }
                if (webView != null) {
                    webView.setWebChromeClient(new WebConsoleClient());
                }
                AppLog.debug("webview", "url" + webViewUrl);
                String url = webViewUrl;
                if (url != null && webView != null) {
                    webView.loadUrl(url);
                }
            }
        }
    }

    protected final class WebPageInteractionHandler extends WebViewClient {

        public WebPageInteractionHandler() {
        }

        /**
         * Returning true stops the WebView from loading the URL itself; false lets it load
         * normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Portal links, matched case-insensitively, open in DeepLinkingActivity with a
            // referrer from extractReferrer, and the chatbot stays open behind it.
            if (StringsKt.startsWith(url, "https://www.propertyportal.example/", true)) {
                AppLog.debug("webview", "Navigating to dlactivity");
                Intent intent = new Intent(ValriLix.getInstance(), DeepLinkingActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra(Intent.EXTRA_REFERRER, extractReferrer(url));
                ChatbotWebViewActivity.this.startActivity(intent);
                ChatbotWebViewActivity.this.syncSessionFromCookies();
                return true;
            }
            // When no dialer exists, a message is shown and control falls through to return false,
            // so the WebView tries to load the tel: URL itself.
            if (StringsKt.startsWith(url, "tel:", true)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    ChatbotWebViewActivity.this.startActivity(intent);
                    ChatbotWebViewActivity.this.syncSessionFromCookies();
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ValriLix.getInstance(), "There are no call App installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (StringsKt.startsWith(url, "whatsapp:", false)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    ChatbotWebViewActivity.this.startActivity(intent);
                    ChatbotWebViewActivity.this.syncSessionFromCookies();
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ValriLix.getInstance(), "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
                }
            }
            AppLog.debug("webview", url);
            return false;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class JsBridge {
        /**
         * Used only to show toasts for page calls.
         */
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Callable from page JavaScript as AndroidFunction.showToast(text).
         */
        @JavascriptInterface
        public final void showToast(String data) {
            AppLog.debug("webview", "data from webview recieved" + data);
            // the page calls this on the WebView's own thread: the toast is shown on the main one
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(context, data, Toast.LENGTH_SHORT).show());
        }
    }
}
