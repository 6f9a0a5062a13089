/*
 * Shows either terms and conditions or a privacy policy in a WebView, picked by the "type"
 * argument. onCreateView reads the arguments, titles the toolbar and starts a CommonHtmlTask for
 * the matching url. The task answers through onHtmlLoaded or onHtmlError, and both hide the
 * progress view. On success the "policy" type renders the fetched HTML, while every other type
 * loads a page bundled in the app assets.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActionBarActivity;
import com.valrilix.app.asynctask.CommonHtmlTask;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.HtmlDataListener;
import com.valrilix.app.model.CommonHtmlDataModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.volley.DeviceRegistrationError;

import java.util.Objects;

public class TermsAndPolicyFragment extends Fragment implements HtmlDataListener {

  /**
   * Set in onCreateView; the toolbar, progress view and WebView are all looked up through it, so
   * the task callbacks depend on onCreateView having run.
   */
  private View rootView;
  private Bundle bundle;
  /**
   * Created by loadContent and cancelled by stopLoading.
   */
  private CommonHtmlTask policyTask;


  /**
   * Changes the given settings in place and hands back the same object, so the call can be
   * chained; it is static so any WebView can reuse it.
   */
  public static WebSettings applyWebSettings(WebSettings webSettings) {
    webSettings.setUseWideViewPort(false);
    //setBuiltIn zoom controls
    webSettings.setBuiltInZoomControls(false);
    //setSupport zoom to false
    webSettings.setSupportZoom(false);
    //Do not save form data
    webSettings.setSaveFormData(false);
    //Need to set cache mode no cache for web page and local storage js
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    //Enable DOM storage for local storage js
    webSettings.setDomStorageEnabled(true);

    // This WebView switch is static and affects every WebView in the process; it is on only when
    // AppUtils reports a debug build.
    WebView.setWebContentsDebuggingEnabled(AppUtils.isDebugBuild());

    // Layout should not allow more than 1 column
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    return webSettings;
  }

  /**
   * Load the terms or policy content from its url
   */
  private void loadContent() {
    try {
      String url;
      // Any type other than "tnc" fetches the policy url; if the type is absent, the resulting
      // exception is reported through the catch below instead of escaping.
      if (bundle.getString("type").equals("tnc")) {
        url = ApiUrls.getTncSearchUrl();
      } else {
        url = ApiUrls.getPolicySearchUrl();
      }
      policyTask = new CommonHtmlTask(getActivity(), this, url);
      policyTask.fetchHtml();
    } catch (Exception e) {
      AppUtils.reportCrash(e, getActivity());
    }
  }

  /**
   * Setup the toolbar.
   */
  private void setupToolbar() {
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    ((BaseActionBarActivity) getActivity()).setSupportActionBar(toolbar);
    if (((BaseActionBarActivity) getActivity()).getSupportActionBar() != null) {

      if (bundle.getString("type").equals("tnc")) {
        ((BaseActionBarActivity) getActivity()).getSupportActionBar().setTitle("Terms and Conditions");
      } else {
        ((BaseActionBarActivity) getActivity()).getSupportActionBar().setTitle("Privacy Policy");
      }
      ((BaseActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    rootView = inflater.inflate(R.layout.termcondition_screen, container, false);
    // Arguments are read before setupToolbar and loadContent because both branch on their "type"
    // value.
    bundle = getArguments();
    setupToolbar();
    loadContent();
    return rootView;
  }

  @Override
  public void onHtmlLoaded(CommonHtmlDataModel response) {

    // Hidden first so the spinner goes away whether the content loads or an error follows.
    rootView.findViewById(R.id.tc_progress).setVisibility(View.GONE);
    WebView textholder;
    try {
      if (response.getData() != null) {

        textholder = rootView.findViewById(R.id.textholder);
        textholder.setVisibility(View.VISIBLE);
        String data = response.getData();
        applyWebSettings(textholder.getSettings());
        // Objects.equals lets a null type fall to the asset branch without throwing.
        if (Objects.equals(bundle.getString("type"), "policy")) {
          textholder.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
          textholder.loadUrl("file:///android_asset/tnc.html");
        }
      } else {
        // Null data is treated as a failure and sent to onHtmlError, as is any exception thrown
        // while loading.
        this.onHtmlError(new DeviceRegistrationError());
      }
    } catch (Exception e) {
      this.onHtmlError(new VolleyError(e));
    }
  }






  @Override
  public void onHtmlError(VolleyError error) {
    AppUtils.saveIntPref(getActivity(), "Server Error!", Toast.LENGTH_LONG);
    rootView.findViewById(R.id.tc_progress).setVisibility(View.GONE);
  }

  /**
   * Only valid after loadContent has assigned policyTask.
   */
  public void stopLoading() {
    policyTask.cancelFetch();
  }
}
