/*
 * Shows a pending-payment web page in a WebView and turns some of its navigations into native
 * screens. initView sets up the WebView, wipes its history, form data and cache, and loads the
 * page. The nested client then decides for each URL whether to send the user to native login, a
 * native service-purchase flow or deep-link handling, or to close this screen. A loading dialog,
 * shared by the client and onDestroy, is created on the first ordinary web navigation and
 * dismissed when a page finishes. The static launchPaymentLogin opens the same login target from
 * other screens, and goes straight to it when a user is already signed in.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valrilix.app.R;
import com.valrilix.app.model.BosModel;
import com.valrilix.app.reactnative.activities.BuyOurServicesLauncher;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.UserPreferenceUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.utils.BocBannerLauncher;
import com.google.gson.JsonParser;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ScreenTracker;

public class ManagePaymentActivity extends AppCompatActivity {

	private WebView webView;
	private ImageView backButton;

	/**
	 * Created lazily by shouldOverrideUrlLoading, at most once. After its first dismissal it stays
	 * non-null, so later navigations never show it again.
	 */
	LoadingDialog progressDialog;

	/**
	 * Back steps through the WebView's history first. It leaves the screen only when there is
	 * nothing to go back to, or when the WebView was never bound.
	 */
	@Override
	public void onBackPressed() {
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_our_services);
		BocBannerLauncher.checkAndLaunch(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		webView = (WebView) findViewById(R.id.buy_our_service_webview);
		backButton = (ImageView) findViewById(R.id.invisibleBackButton);
		// The toolbar is registered as the action bar and then hidden, so the web page fills the
		// screen.
		toolbar.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			ScreenTracker.overrideTransition(this, "back");
		}
		return super.onOptionsItemSelected(item);
	}

	private void initView() {
		WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient(new PaymentWebViewClient());
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Enable Javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		AppUtils.dismissKeyboard(this);
		/**
		 * clear history
		 */
		webView.clearHistory();
		// History is cleared before the first load, so back cannot return to earlier content.
		// Clearing the cache and using LOAD_NO_CACHE make every load fetch the page fresh.
		webView.clearFormData();
		webView.clearCache(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setInitialScale(100);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				setProgress(progress * 1000);
			}
		});

		// Makes the first page load, passing values from ValriLix as query parameters.
		webView.loadUrl("https://www.listings-portal.example/myaccount/make_pending_payment?source=MAND&access-token=" + ValriLix.getEmptyUserProfile() + "&visitor_id=" + ValriLix.getClientId());
	}

	private class PaymentWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The home-URL check runs only when no dialog is showing. If home is reached while the
			// dialog is up, the dialog is dismissed and the screen stays open.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			} else if ("https://www.listings-portal.example/".equals(url)) {
				finish();
			}
			Logger2.logWarning("TOM", "onPageFinished:" + url);
		}

		/**
		 * Returning true cancels the WebView's own load, and false lets it load the URL. A null
		 * URL, or a non-network scheme other than tel:, is swallowed without loading.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger2.logWarning("TOM", "url:" + url);
			if (url != null) {
				if (URLUtil.isNetworkUrl(url)) {

					if (url.contains("/property/login.php") || url.contains("99mobile/login99Mobile/loginForm")) {
						redirectToLogin();
						return true;
					} else if(AppUtils.helper.isBosReactNativeFlowEnabled() && url.contains("buyourservices")){
						if(!url.contains("buyourservices/paymentSummary")){
							BosModel bosModel = new BosModel();
							bosModel.setReferrer("WEBINAR");
							bosModel.setReferrerSection("WEBINAR");
							bosModel.setFlow("bos_paymentSummary");
							BuyOurServicesLauncher.launch(ManagePaymentActivity.this,bosModel);
							finish();
						}

					} else if(url.contains("/dealer-plans/Expert-pack")) {
						// DeepLinkingActivity opens the plan page with the URL as its data, and
						// this screen stays open behind it.
						Intent intent = new Intent(ManagePaymentActivity.this, DeepLinkingActivity.class);
						intent.setData(Uri.parse(url));
						intent.putExtra("CS_TRACKING_REFERRER", "MANAGE_PAYMENT");
						startActivity(intent);
						if(!url.contains("/dealer-plans/Expert-pack")) {
							finish();
						}
						return true;
					}else if(url.contains("flow=backFromManagePayment")){
						// The page asks to leave through the flow=backFromManagePayment parameter,
						// which closes the screen without loading anything.
						finish();
						return true;
					}
					try {
						// Any exception from showing the dialog is caught, so the navigation still
						// goes ahead.
						if (progressDialog == null) {
							progressDialog = new LoadingDialog(ManagePaymentActivity.this);
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				} else if (url.startsWith("tel:")) {
					// A tel: link opens the dialer with the number filled in instead of loading in
					// the WebView.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if ("https://www.listings-portal.example/".equals(url)) {
					// Reaching the portal home closes the screen, and the final return true still
					// cancels the load.
					finish();
				}
			}
			return true;
		}

		/**
		 * Calling the base class leaves SSL errors to the default WebViewClient handling, which
		 * cancels the load.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
	}


	/**
	 * Clears the designated-seller preference and keep-screen-on, starts login with this module's
	 * extras, then finishes this screen.
	 */
	public void redirectToLogin() {

		UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false);
		AppUtils.setKeepScreenOn(ValriLix.getInstance(), false);

		Bundle bundle = new Bundle();
		bundle.putInt("TargetActivity", 9);
		bundle.putBoolean("isToVerify", false);
		bundle.putString("CS_TRACKING_REFERRER", "MANAGE_PAYMENT");
		bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOS");
		BaseLoginManager.startLogin(ManagePaymentActivity.this, bundle);
		finish();

	}
    /**
     * Does nothing when source is null. A signed-in user goes straight to the target activity with
     * the same extras, and anyone else goes through login first.
     */
    public static void launchPaymentLogin(Activity source){
		if(source!=null) {
			Bundle bundle = new Bundle();
			bundle.putInt("TargetActivity", 9);
			bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOS");
			bundle.putBoolean("isToVerify", false);
			bundle.putString("CS_TRACKING_REFERRER", "MANAGE_PAYMENT");

			if (ValriLix.isUserLoggedIn()) {
				BaseLoginManager.launchTargetActivity(source, bundle);
			} else {
				BaseLoginManager.startLogin(source, bundle);
			}
		}
	}

}
