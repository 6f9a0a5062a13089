/*
 * Shows web content or a PDF brochure on one screen, with an optional expression-of-interest (EOI)
 * button and a sticky contact footer. onCreate reads the intent extras, then initView configures
 * the WebView and picks a load path: inline HTML, a brochure, or a plain URL. Brochure pages hide
 * the WebView and either render a cached PDF at once or start a download service. A later
 * BrochureDownloadedEvent triggers the rendering. Taps on the EOI and footer buttons post EoiEvent
 * objects that carry the project id from the basic-detail extra. A main-thread handler briefly
 * expands and then collapses the landscape EOI label once the PDF appears.
 */
package com.valrilix.app.xid_revamp.view;

import android.animation.LayoutTransition;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.valrilix.app.R;
import com.valrilix.app.activity.GenericWebViewActivity;
import com.valrilix.app.clickstream.model.ProjectModel2;
import com.valrilix.app.clickstreamsdk.custom_view.NNFrameLayout;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.reactnative.activities.EOITransparentActivity;
import com.valrilix.app.services.PDFDownloadService;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.xid_revamp.XidJSInterface;
import com.valrilix.app.xid_revamp.event.BrochureDownloadedEvent;
import com.valrilix.app.xid_revamp.event.EoiEvent;
import com.valrilix.app.xid_revamp.model.UiModel.EoiData;
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class XidWebViewActivity extends GenericWebViewActivity implements View.OnClickListener {

    /**
     * True only on brochure pages whose aspect ratio is neither 0 nor at least 1. It is set in
     * onCreate, read by message 0 of the handler and exposed through isRotatedLayout().
     */
    private boolean isRotatedLayout = false;
    /**
     * Created lazily, at most once: either in initView for brochures or on the first network
     * navigation. It is then reused by showLoading and hideLoading and dismissed in onDestroy.
     */
    LoadingDialog loadingDialog3;
    private WebView webView2;
    private String webUrl2;
    private Boolean isPdfBrochure;
    private Boolean isReactAppRoot;
    private SectionType pageIdentifier;
    private String brochureUrl;
    /**
     * Overwritten in onCreate by an intent extra that may be null. onClick checks for both null
     * and empty before using it.
     */
    private String stringifiedEoiParams = "";
    private Intent downloadIntent;
    private PDFView pdfView;
    private NNTextView eoiTextView;
    private NNTextView eoiLandTextView;
    private NNTextView tempTextView;
    private EoiData eoiData;
    private String projectId;
    /**
     * A null list hides the sticky footer. A non-null list, even an empty one, shows it.
     */
    private ArrayList<EoiData> stickyEoiList;

    /**
     * Bound to the main looper so its messages can touch views. Message 2 schedules 0 and 1.
     * Message 0 expands the label to show the EOI title, and message 1 collapses it to just its
     * icon area.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Dereferences eoiData. The shown path reaches this through showEoiLandButton,
                    // which showBrochurePdf calls only when eoiData has a non-empty title.
                    if (eoiData.getEoiTitle() != null && eoiLandTextView != null) {
                        FrameLayout.LayoutParams eoiBtnLSParams = (FrameLayout.LayoutParams) eoiLandTextView.getLayoutParams();
                        if(isRotatedLayout) {
                            // The extra 150 dp bottom margin is applied only to the rotated label.
                            // The unrotated label keeps its current margins.
                            eoiBtnLSParams.bottomMargin = ScreenTracker.dpToPixels(XidWebViewActivity.this, 150);
                        }
                        eoiLandTextView.setLayoutParams(eoiBtnLSParams);
                        eoiLandTextView.setText(eoiData.getEoiTitle());
                        eoiLandTextView.setCompoundDrawablePadding(ScreenTracker.dpToPixels(XidWebViewActivity.this, 10));

                    }
                    break;
                case 1:
                    if (eoiData.getEoiTitle() != null && eoiLandTextView != null) {
                        FrameLayout.LayoutParams eoiBtnLSParams = (FrameLayout.LayoutParams) eoiLandTextView.getLayoutParams();
                        // Collapsing resets the bottom margin to 15 dp, clears the text and drops
                        // the drawable padding.
                        eoiBtnLSParams.bottomMargin = ScreenTracker.dpToPixels(XidWebViewActivity.this, 15);
                        eoiLandTextView.setLayoutParams(eoiBtnLSParams);
                        eoiLandTextView.setText("");
                        eoiLandTextView.setCompoundDrawablePadding(0);

                    }
                    break;
                case 2:
                    scheduleUiUpdates();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Example: if message 2 is handled at time t, the label expands at t+1 s and collapses at
     * t+2.5 s, so it stays expanded for 1.5 s. Each call queues a new pair without removing
     * earlier ones.
     */
    private void scheduleUiUpdates() {
        messageHandler.sendEmptyMessageDelayed(0, 1000);
        messageHandler.sendEmptyMessageDelayed(1, 2500);
    }

    private void showBrochurePdf() {
        // The brochure is looked up under a fixed cache file name. If the file is absent nothing
        // happens here, and display waits for BrochureDownloadedEvent to call this again.
        final File file = AppUtils.getCacheFile("brochure.pdf");
        if (file.exists()) {
            if (loadingDialog3 != null && loadingDialog3.isShowing())
                loadingDialog3.dismiss();

            // Renders from the local file with double-tap zoom off and without fitting each page
            // separately.
            pdfView
                    .fromFile(file)
                    .enableDoubletap(false)
                    .fitEachPage(false)
                    .load();

            if (eoiData != null && !ScreenTracker.isNullOrEmpty(eoiData.getEoiTitle())) {
                showEoiLandButton();
            }
        }
    }

    /**
     * Swaps the WebView for the PDF view. When isPdfBrochure is true the PDF is expected to be in
     * the cache already. Otherwise PDFDownloadService is started with the brochureUrl field under
     * "BROCHURE_URL".
     */
    private void loadBrochure(String brochureUrl) {
        webView2.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        if (isPdfBrochure) {
            showBrochurePdf();
        } else {
            downloadIntent = new Intent(this, PDFDownloadService.class);
            downloadIntent.putExtra("BROCHURE_URL", this.brochureUrl);
            startService(downloadIntent);
        }
    }


    /**
     * Keeps navigation inside the app where possible and ties the loading dialog to page loads.
     */
    private class XidWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On brochure pages, the loaded page is handed the brochure URL through its
            // initPDFViewer function. JSONObject.quote turns the URL into a valid JavaScript
            // string literal. For brochures the dialog is not dismissed here.
            if (pageIdentifier.equals(SectionType.BROCHURE_DETAIL)) {
                webView2.evaluateJavascript("initPDFViewer(" + JSONObject.quote(brochureUrl) + ")", null);
            } else {
                if (loadingDialog3 != null && loadingDialog3.isShowing())
                    loadingDialog3.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns true, so the WebView does not load it. Network URLs load in the
            // WebView (false), except for login pages. The "appscheme:returnToApp" URL finishes
            // the activity. Any other scheme is handed to the system as ACTION_VIEW, and a missing
            // handler is only logged.
            if (url != null) {
                if (URLUtil.isNetworkUrl(url)) {

                    // A login URL is never loaded in the page. It opens the app's login screen
                    // with a fixed target and module bundle instead.
                    if (url.contains("/property/login.php") || url.contains("99mobile/login99Mobile/loginForm")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TargetActivity", 5);
                        bundle.putBoolean("isToVerify", false);
                        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOS");
                        ActivityNavigator.startLogin(XidWebViewActivity.this, bundle);
                        return true;
                    }
                    try {
                        // Only the first network navigation creates and shows the dialog. Later
                        // ones find it non-null and do not show it again here.
                        if (loadingDialog3 == null) {
                            loadingDialog3 = new LoadingDialog(XidWebViewActivity.this);
                            loadingDialog3.setCanceledOnTouchOutside(false);
                            loadingDialog3.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                } else if ("appscheme:returnToApp".equals(url)) {
                    finish();
                } else {
                    Intent urlHandlerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(urlHandlerIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
    }


    /**
     * A null entry, such as a button type absent from the sticky list, posts nothing.
     */
    private void postEoiEvent(EoiData eoiData) {
        if (eoiData == null) return;
        EoiEvent eoiEvent = new EoiEvent(eoiData, eoiData.getSource(), projectId, null, null, null);
        eoiEvent.post();
    }

    /**
     * Unrotated label: 15 dp margin on all four sides.
     */
    private void applyEoiMargins(FrameLayout.LayoutParams eoiBtnLSParams) {
        int margin = ScreenTracker.dpToPixels(this, 15);
        eoiBtnLSParams.setMargins(margin, margin, margin, margin);
        eoiLandTextView.setLayoutParams(eoiBtnLSParams);
    }

    /**
     * fab is the root frame from onCreate. Button titles are looked up by EOI type, and a type
     * missing from the list leaves its title null. The WhatsApp button is forced visible and the
     * message button hidden.
     */
    private void setupStickyFooter( View fab) {
        View footerParent = fab.findViewById(R.id.detailFooterParent);
        if (stickyEoiList != null) {
            footerParent.setVisibility(View.VISIBLE);

            TextView txt_footerAddContact = fab.findViewById(R.id.txt_footerAddContact);
            txt_footerAddContact.setText(getStickyEoiButtonText(EOI_TYPE.VIEW_CONTACT));

            TextView txt_footerWhatsApp = fab.findViewById(R.id.txt_footerWhatsApp);
            txt_footerWhatsApp.setText(getStickyEoiButtonText(EOI_TYPE.WHATSAPP_CHAT));

            LinearLayout ll_footerAddContact = fab.findViewById(R.id.ll_footerAddContact);
            ll_footerAddContact.setOnClickListener(this);

            LinearLayout ll_footerWhatsApp = fab.findViewById(R.id.ll_footerWhatsApp);
            ll_footerWhatsApp.setOnClickListener(this);

            LinearLayout rootOfFooterCallButton = fab.findViewById(R.id.rootOfFooterCallButton);
            rootOfFooterCallButton.setOnClickListener(this);

            fab.findViewById(R.id.ll_footerWhatsApp).setVisibility(View.VISIBLE);
            fab.findViewById(R.id.ll_footerMessage).setVisibility(View.GONE);

        } else {
            footerParent.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the label 90 degrees about its top-left corner. The 56 dp left margin and 15 dp bottom
     * margin then place the rotated label.
     */
    private void applyRotatedLabelLayout(FrameLayout.LayoutParams eoiBtnLSParams) {
        eoiLandTextView.setRotation(90);
        eoiLandTextView.setPivotX(0);
        eoiLandTextView.setPivotY(0);
        eoiBtnLSParams.leftMargin = ScreenTracker.dpToPixels(this, 56);
        eoiBtnLSParams.bottomMargin = ScreenTracker.dpToPixels(this, 15);
        eoiLandTextView.setLayoutParams(eoiBtnLSParams);
    }

    /**
     * These values are compared case-insensitively with EoiData.getEoiType.
     */
    private interface EOI_TYPE{
        String WHATSAPP_CHAT = "WHATSAPP_CHAT";
        String CALL = "CALL";
        String VIEW_CONTACT = "VIEW_CONTACT";
    }

    /**
     * Returns the title of the first entry whose type matches. Returns null when no entry matches
     * or the list is null.
     */
    private String getStickyEoiButtonText(String stickyButton) {
        if(stickyEoiList != null) {
            for (EoiData eoiData : stickyEoiList) {
                if(stickyButton.equalsIgnoreCase(eoiData.getEoiType())) {
                    return eoiData.getEoiTitle();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getStickyEoiButtonText, but returns the whole entry.
     */
    private EoiData getStickyEoiData(String stickyButton) {
        if(stickyEoiList != null) {
            for (EoiData eoiData : stickyEoiList) {
                if(stickyButton.equalsIgnoreCase(eoiData.getEoiType())) {
                    return eoiData;
                }
            }
        }
        return null;
    }

    /**
     * Must run after onCreate has found the views and read the extras, because it uses both.
     */
    private void initView() {
        WebSettings webSettings = webView2.getSettings();
        webView2.setWebViewClient(new XidWebViewClient());
        String userAgent = webSettings.getUserAgentString();
        // Appends a fixed marker to the WebView's default user agent string.
        userAgent += " MAND";
        webSettings.setUserAgentString(userAgent);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webView2.clearCache(false);
        // Cached responses are used whenever they exist, even stale ones. The network is used only
        // on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Page scripts can reach XidJSInterface under the name "XIDAndroid".
        webView2.addJavascriptInterface(new XidJSInterface(this), "XIDAndroid");

        AppUtils.dismissKeyboard(this);
        // The EOI buttons become clickable only when eoiData has a non-empty title. Otherwise both
        // buttons are hidden and the placeholder keeps its space as INVISIBLE.
        if (eoiData != null && !ScreenTracker.isNullOrEmpty(eoiData.getEoiTitle())) {
            eoiTextView.setText(eoiData.getEoiTitle());
            eoiTextView.setOnClickListener(this);
            eoiLandTextView.setOnClickListener(this);
        }else {
            eoiTextView.setVisibility(View.GONE);
            eoiLandTextView.setVisibility(View.GONE);
            tempTextView.setVisibility(View.INVISIBLE);
        }
        if (webUrl2 != null && !webUrl2.isEmpty()) {
            // Content containing "<html>" is treated as markup rather than a URL. It is loaded
            // against a fixed base URL so that relative links resolve. When the react-root flag is
            // set, the root marker first gets a layerIndex attribute.
            if (webUrl2.contains("<html>")) {
                if (isReactAppRoot) {
                    webUrl2 = webUrl2.replace("__reactAppRoot__", "__reactAppRoot__ layerIndex=1");
                }
                webView2.loadDataWithBaseURL("https://www.property-portal.example", webUrl2, "text/html", "UTF-8", null);
            } else if (pageIdentifier.equals(SectionType.BROCHURE_DETAIL)) {
                brochureUrl = webUrl2;
                webView2.getSettings().setBuiltInZoomControls(true);
                webView2.getSettings().setSupportZoom(true);
                webView2.getSettings().setDisplayZoomControls(false);
                if (loadingDialog3 == null) {
                    loadingDialog3 = new LoadingDialog(this);
                    loadingDialog3.setCanceledOnTouchOutside(false);
                    loadingDialog3.show();
                }
                loadBrochure(brochureUrl);
            } else {
                webView2.loadUrl(webUrl2);
            }
        }
    }

    /**
     * Reveals the landscape label and hides the placeholder. It then posts message 2, which
     * schedules the expand-and-collapse animation.
     */
    public void showEoiLandButton() {
        boolean isConditionMet = eoiLandTextView != null;
        isConditionMet = isConditionMet & (messageHandler != null);
        if (isConditionMet) {
            eoiLandTextView.setVisibility(View.VISIBLE);
            tempTextView.setVisibility(View.GONE);
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Acts only on brochure pages, and only once the dialog exists.
     */
    public void showLoading() {
        if (pageIdentifier.equals(SectionType.BROCHURE_DETAIL))
            if (loadingDialog3 != null && !loadingDialog3.isShowing())
                loadingDialog3.show();
    }

    public void hideLoading() {
        if (pageIdentifier.equals(SectionType.BROCHURE_DETAIL))
            if (loadingDialog3 != null && loadingDialog3.isShowing())
                loadingDialog3.dismiss();
    }

    /**
     * Back steps through the WebView history first and leaves the screen only when there is no
     * history.
     */
    @Override
    public void onBackPressed() {
        if (webView2 != null && webView2.canGoBack())
            webView2.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_eoi:
            case R.id.tv_eoi_land:
                // Nothing happens unless eoiData has a type. The React Native EOI screen opens
                // only when the parameter string is non-empty.
                if ((eoiData.getEoiType() != null)) {
                    EoiEvent eoiEvent = new EoiEvent(eoiData, eoiData.getSource(), projectId, null, null, null);
                    eoiEvent.post();
                    if (stringifiedEoiParams != null && !stringifiedEoiParams.isEmpty()) {
                        Intent i = new Intent(this, EOITransparentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showToolbar", false);
                        bundle.putString("stringData", stringifiedEoiParams);
                        bundle.putString("key_id", "EOI");
                        i.putExtra("launchOptions", bundle);
                        startActivity(i);
                    }
                    // If the source names CONTACT_BUILDER, the EOI button's tracking identifier is
                    // switched to that section's name.
                    if (eoiData.getSource() != null && eoiData.getSource().contains(SectionType.CONTACT_BUILDER.name())) {
                        eoiTextView.setIdentifier(SectionType.CONTACT_BUILDER.getSectionName());
                    }
                }
                break;

            // Each footer button posts the sticky entry of its own type. Call maps to CALL, the
            // add-contact button to VIEW_CONTACT, and WhatsApp to WHATSAPP_CHAT.
            case R.id.ll_footerAddContact:
                postEoiEvent(getStickyEoiData(EOI_TYPE.VIEW_CONTACT));
                break;


            case R.id.ll_footerWhatsApp:
                postEoiEvent(getStickyEoiData(EOI_TYPE.WHATSAPP_CHAT));
                break;

            case R.id.rootOfFooterCallButton:
                postEoiEvent(getStickyEoiData(EOI_TYPE.CALL));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xid_webview);

        // A missing page identifier becomes SectionType.INVALID. Later equals calls on
        // pageIdentifier therefore never see null.
        pageIdentifier = (SectionType) getIntent().getSerializableExtra("page_identifier");
        NNFrameLayout fab = findViewById(R.id.rl_call_btn);
        if (pageIdentifier != null)
            fab.setIdentifier(pageIdentifier.getSectionName());
        else
            pageIdentifier = SectionType.INVALID;
        // Also animates child size and position changes inside the footer frame, not only
        // additions and removals.
        fab.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setElevation(0);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView2 = findViewById(R.id.webview);
        pdfView = findViewById(R.id.pdfview);
        eoiTextView = findViewById(R.id.tv_eoi);
        eoiLandTextView = findViewById(R.id.tv_eoi_land);
        tempTextView = findViewById(R.id.temp_view);

        webUrl2 = getIntent().getStringExtra(XidConstants.Companion.getWebViewKey());
        isPdfBrochure = getIntent().getBooleanExtra(XidConstants.Companion.isPdfBrochureKey(), false);
        String title = getIntent().getStringExtra(XidConstants.Companion.getWebViewTitleKey());
        eoiData = (EoiData) getIntent().getSerializableExtra(XidConstants.Companion.getWebViewEoiDataKey());
        stringifiedEoiParams = getIntent().getStringExtra("stringifiedEoiParamsForRn");
        try {
            // An unchecked cast. If it fails, the exception is logged and the list stays null,
            // which hides the footer.
            stickyEoiList = (ArrayList<EoiData>) getIntent().getSerializableExtra("WEB_VIEW_STICKY_EOI_DATA");
        } catch (Exception e) {
            e.printStackTrace();
        }
        isReactAppRoot = getIntent().getBooleanExtra(XidConstants.Companion.getReactAppRootKey(), false);
        // Defaults to 0 when the extra is absent. 0 is treated like a landscape ratio below.
        double aspectRatio = getIntent().getDoubleExtra("BROCHURE_ASPECT_RATIO", 0);
        UIBasicDetail uiBasicDetail = (UIBasicDetail) getIntent().getSerializableExtra(XidConstants.Companion.getBasicDetailKey());

        getSupportActionBar().setTitle(title);
        // initView runs before the brochure layout block, so the brochure branch below can still
        // hide the EOI button that initView configured.
        initView();
        setupStickyFooter(fab);

        if (pageIdentifier.equals(SectionType.BROCHURE_DETAIL)) {
            eoiTextView.setVisibility(View.GONE);
            tempTextView.setVisibility(View.GONE);
            FrameLayout.LayoutParams eoiBtnLSParams = (FrameLayout.LayoutParams) eoiLandTextView.getLayoutParams();
            // Example: a ratio of 0 (missing) or 1.41 gives the unrotated label with 15 dp
            // margins. A ratio of 0.7, or a negative ratio, gives the rotated label.
            if (aspectRatio == 0 || aspectRatio >= 1) {
                applyEoiMargins(eoiBtnLSParams);
                isRotatedLayout = false;
            } else if (aspectRatio < 1 && aspectRatio != 0) {
                applyRotatedLabelLayout(eoiBtnLSParams);
                isRotatedLayout = true;
            }
        } else {
            eoiLandTextView.setVisibility(View.GONE);
            isRotatedLayout = false;
        }


        // projectId is set only here. Without the basic-detail extra, every EoiEvent carries a
        // null project id.
        if (uiBasicDetail != null) {
            projectId = uiBasicDetail.getProjectId();
            String rescom = uiBasicDetail.getRescom();
            HashMap<String, Object> trackingPayloadData = new HashMap<>();
            trackingPayloadData.put("project", new ProjectModel2(rescom, projectId));
            setTrackingPaylodData(trackingPayloadData);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity goes away keeps the dialog's window from outliving it.
        if (loadingDialog3 != null && loadingDialog3.isShowing())
            loadingDialog3.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the screen and tracks a "back" event, then still passes the item to super.
        if (id == android.R.id.home) {
            finish();
            ScreenTracker.trackEvent(this, "back");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, which ties brochure-download events to the visible
        // lifetime.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    public String getPdfUrl() {
        // Set only on brochure pages; null otherwise.
        return brochureUrl;
    }

    public boolean isRotatedLayout() {
        return isRotatedLayout;
    }

    public WebView getWebView() {
        return webView2;
    }

    @Subscribe
    public void xidEventHandler(BrochureDownloadedEvent brochureDownloadedEvent) {
        // The event may arrive on another thread, so rendering is moved to the UI thread.
        runOnUiThread(this::showBrochurePdf);
    }

}
