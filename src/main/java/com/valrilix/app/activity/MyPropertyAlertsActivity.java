/*
 * Shows the user's saved property alerts in a paged list and lets a menu switch turn all of them
 * on or off. onCreate builds the views and requests page 1. Each page goes out as a JsonRequest
 * whose PageResponseListener stores the server's total count, fills the adapter and records the
 * page in lastServerPage; InfiniteScrollListener then asks for further pages through
 * fetchNextPage. The "my_property_alerts" preference, written by the menu switch, gates every page
 * after the first. The switch's ToggleCheckListener sends an enable-all request, and
 * AllAlertsListener then marks each listed alert Y or N, resuming paging when enabling. A
 * connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.valrilix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import com.valrilix.app.R;
import com.valrilix.app.adapter.AlertViewHolder;
import com.valrilix.app.adapter.AlertsAdapter;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;
import com.valrilix.app.model.ResponseMetadata;
import com.valrilix.app.model.ShowPropertyAlertsModel;
import com.valrilix.app.model.ShowPropertyAlertsModel.PropertyAlert;
import com.valrilix.app.receiver.ConnectivityListener;
import com.valrilix.app.receiver.ConnectivityReceiver;
import com.valrilix.app.utils.AlertParamsBuilder;
import com.valrilix.app.utils.ActivityTransition;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.InfiniteScrollListener;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.PagedListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPropertyAlertsActivity extends BaseActivity2 implements OnClickListener,OnItemClickListener,ConnectivityListener,PagedListView {

    ListView alertsListView;
    AlertsAdapter adapter;
    protected ViewGroup footerView;

    private InfiniteScrollListener scrollListener;
    private ConnectivityReceiver connectivityReceiver;
    private Menu optionsMenu;
    /**
     * Set just before the screen calls setChecked itself; ToggleCheckListener clears it on the
     * next change and skips storing or sending that change.
     */
    boolean togglePending;
    
    	
    public AlertsAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Number of the last page that came back with alerts. It is -1 until then, so
	 * Math.max(lastServerPage, 0) + 1 yields page 1 before anything has loaded.
	 */
	int lastServerPage=-1;
    private final int scrollThreshold = 3;
    /**
     * Total alert count reported by the server, overwritten by every non-empty page response. With
     * pageSize it gives the page count.
     */
    int totalCount = 0;
    /**
     * Items per page as this screen counts them, used for the page count and passed to the scroll
     * listener.
     */
    private final int pageSize = 5;
    /**
     * elapsedRealtime of the last accepted item click; the starting 0 lets the first click
     * through.
     */
    private long lastClickTime=0;
	    
	    @Override
	    protected void onCreate( Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.layout_my_property_alerts_activity);
	        setupViews();
	        registerCallbacks(this);
	        // Page 1 is requested even when alerts are switched off, see loadPage.
	        loadPage(1);
	    }

	    /**
	     * setup header and footer and alert listing
	     * setup controls on the header like back icon
	     */
	    public void setupViews() {
	        super.setToolbar("My Property Alerts", R.id.toolbar);
	        super.setBackListener(this);
	        scrollListener = new InfiniteScrollListener(this, scrollThreshold);
	        alertsListView = (ListView) findViewById(R.id.lv_my_alerts);
	        alertsListView.setOnScrollListener(scrollListener);
	        alertsListView.setOnItemClickListener(this);

	        addFooter();
	        connectivityReceiver = new ConnectivityReceiver(this, this);
	    }

	    @Override
	    protected void navigateBack() {
	        onBackPressed();
	    }

	    /**
	     * Requests a page of alerts from the server.
	     *
	     * @param pageNo the page number (indexed from 1)
	     */
	    private void loadPage(int pageNo) {

	        // Page 1 loads into an empty list without the footer loader; later pages show it below
	        // the rows.
	        if (pageNo != 1)
	            showFooter();

	        PageResponseListener listener = new PageResponseListener(this, pageNo);

	        Map<String, String> pageParams = new HashMap<String, String>();
	        pageParams.put("client_id", ValriLix.getClientId());
	        pageParams.put("page", pageNo + "");

	        // With alerts off, the footer is hidden and only page 1 is fetched. Later pages wait
	        // until enableAlerts resumes paging.
	        if (!isAlertsEnabled()) {
	            hideFooter();
	        }

	        if (isAlertsEnabled() || (pageNo == 1)) {
	            JsonRequest pageRequest = new JsonRequest(this, ApiUrls.getAlertsUrl(), pageParams, listener, ShowPropertyAlertsModel.class);
	            RequestManager.addToQueue(pageRequest);
	        }
	    }

	    private boolean isAlertsEnabled() {

	        // Defaults to true when the preference has never been stored.
	        return AppUtils2.getPreference(this,"my_property_alerts",Boolean.valueOf(true));
	    }

	    final boolean isNotificationsEnabled() {
	        return AppUtils2.getPreference(this,"notifications_new_message",Boolean.valueOf(true));
	    }

	    final void disableAlerts() {
	        // Runs after the server accepted disabling all alerts. The preference is checked
	        // again, so if the switch was turned back on in the meantime the rows keep their
	        // state.
	        if (!isAlertsEnabled() && (adapter != null)) {
	            for (int i=0;i<adapter.getCount();i++) {
	                adapter.getAlert(i).setEnabled("N");
	            }
	            refreshAdapter();
	        }
	    }

	    private void refreshAdapter() {
	        if (adapter != null) {
	            adapter.notifyDataSetChanged();
	        }
	    }

	    final void enableAlerts() {
	        // Like disableAlerts, acts only if the preference is still on when the server answers.
	        if (isAlertsEnabled() && (adapter != null)) {
	            for (int i=0;i<adapter.getCount();i++) {
	                adapter.getAlert(i).setEnabled("Y");
	            }
	            refreshAdapter();
	            // Resumes paging at the page after the last loaded one, unless the last page is
	            // already loaded.
	            fetchNextPage(Math.max(lastServerPage, 0) + 1);
	        }
	    }

	    public void showNoAlerts() {
	        findViewById(R.id.lv_my_alerts).setVisibility(View.GONE);
	        TextView text = (TextView) findViewById(R.id.no_alert_text);
	        text.setText("You can set property alerts from the search results page and stay updated with our notifications.");
	        findViewById(R.id.no_alert_placeholder).setVisibility(View.VISIBLE);
	    }

	    private boolean isLastPage() {
	        // For example, with totalCount 12 there are 3 pages, and this becomes true once
	        // lastServerPage reaches 3. Before any response, -1 >= 0 is false, so loading is still
	        // allowed.
	        return lastServerPage >= computePageCount();
	    }

	    @Override
	    public void onClick(View v) {
	    }

	    /**
	     * The first answer creates the adapter and attaches it to the list; later answers are
	     * passed to updateItems and the list is redrawn.
	     */
	    public void setAlerts(List<PropertyAlert> recentAlerts) {
	        if (adapter == null) {
	            adapter =  new AlertsAdapter(this, 0, recentAlerts);
	            alertsListView.setAdapter(adapter);
	        } else {
	            adapter.updateItems(recentAlerts);
	            adapter.notifyDataSetChanged();
	        }
	    }


	    /**
	     * fetch data for next page number
	     *
	     * @param pageNo page number
	     */
	    @Override
	    public void fetchNextPage(int pageNo) {
	        Logger.log(TAG, "fetchNextPageData :" + pageNo + " last page called" + lastServerPage);

	        // Once the last page is loaded, further requests are ignored. pageNo itself is not
	        // compared with the page count.
	        if (!isLastPage()) {
	            loadPage(pageNo);
	        }
	    }

	    /**
	     * compute number of page needed for current size of results
	     */
	    public int computePageCount() {
	        // Rounds up: 12 / 5 = 2 with remainder 2, giving 3 pages; 10 gives exactly 2; 0 gives
	        // 0.
	        int ret = totalCount / pageSize;

	        return (totalCount % pageSize == 0) ? ret : ret + 1;
	    }

	    /**
	     * get size of each page
	     */
	    public int getPageSize() {
	        return pageSize;
	    }
	    
	    public void openAlertResults(String alertId, String date,String count) {
	        Intent intent = new Intent(this, ShowNotificationResultsActivity.class);
	        intent.putExtra("alert_id", alertId);
	        intent.putExtra("date", date);
	        intent.putExtra("alert_count",count);
	        startActivity(intent);
	        ActivityTransition.applyTransition(this,"fadein");
	    }


	    /**
	     * add footer
	     */
	    protected void addFooter() {
	            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // Inflated without a parent and added as a non-selectable footer. This happens in
	            // setupViews before any setAdapter call, which older ListView versions require.
	            footerView = (ViewGroup) inflater.inflate(R.layout.error_footer_loader, null, false);
	            alertsListView.addFooterView(footerView, null, false);
	    }


	    /**
	     * show footer
	     */
	    public void showFooter() {
	        footerView.setVisibility(View.VISIBLE);

	    }

	    /**
	     * hide footer
	     */
	    public void hideFooter() {
	        footerView.setVisibility(View.GONE);
	    }

	    public void populatePage(int pageNo) {
	        // Records the page as loaded, which moves isLastPage and the retry target forward, and
	        // tells the scroll listener how many items are loaded.
	        lastServerPage = pageNo;
	        Logger.log(TAG, "populatePageJustAfterCurrentPage");
	        Logger.log(TAG, "item page" + pageNo);
	        scrollListener.setPages(pageNo, getPageSize());
	    }

	    /**
	     * is retry button visible condition
	     */
	    @Override
	    public boolean isRetryVisible() {
	        // Null-safe lookup, since the retry button is found among the activity's views rather
	        // than inside the footer.
	        return ((findViewById(R.id.button_retry) != null) && (findViewById(R.id.button_retry).getVisibility() == View.VISIBLE));
	    }

	    @Override
	    public void setFooterProgress(int visibility) {
	        footerView.findViewById(R.id.footer_pb).setVisibility(visibility);
	    }

	    @Override
	    public void setRetryVisibility(int visibility) {
	        findViewById(R.id.button_retry).setVisibility(visibility);
	    }

	    @Override
	    public void retryNextPage() {
	        Logger.log(TAG, "retryNextPageCall : lastServerPageCalled" + lastServerPage);
	        // Retries the page after the last loaded one; with nothing loaded yet this asks for
	        // page 1 again.
	        fetchNextPage(Math.max(lastServerPage, 0) + 1);
	    }

	    @Override
	    public View getFooterView() {
	        return footerView;
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        
	        AnalyticsTracker.trackScreen("MAND_MY_PROPERTY_ALERTS_ACTIVITY");
	        
	        // Registered on every resume and unregistered on every pause, so each registration is
	        // paired with one unregistration.
	        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        if (connectivityReceiver != null) {
	            unregisterReceiver(connectivityReceiver);
	        }

	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	        Logger.log(TAG, "time diff" + (SystemClock.elapsedRealtime() - lastClickTime));

	        // Clicks within 1500 ms of the last accepted click are dropped. lastClickTime moves
	        // only when a click is accepted.
	        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L){
	            Logger.log(TAG, "OnClick Return");
	            return;
	        }
	        lastClickTime = SystemClock.elapsedRealtime();

	        PropertyAlert alert = adapter.getAlert(position);
	        if (alert != null) {
	            // An enabled alert that already has last dates just expands or collapses them;
	            // otherwise the dates are fetched for that row's view holder.
	            if ((alert.getEnabled().compareToIgnoreCase("Y")==0)
	                    && (alert.getLastDates() != null)
	                    && (alert.getLastDates().size() > 0)) {
	                adapter.toggleDates(alert);
	            } else {
	                adapter.fetchDates((AlertViewHolder) view.getTag());
	            }
	        }
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.alerts_settings_menu, menu);
	        optionsMenu = menu;
	        // The switch is the menu item's action view. initToggle sets its state before the
	        // listener is attached, so the initial setChecked does not trigger a sync.
	        Switch toggle = findToggleSwitch();

	        if (toggle != null) {
	            initToggle(toggle);
	            toggle.setOnCheckedChangeListener(new ToggleCheckListener(this,toggle));
	        }
	        return true;
	    }

	    private Switch findToggleSwitch() {
	        MenuItem item = optionsMenu.findItem(R.id.toggle_button_menu_alerts);
	        Switch toggle = null;

	        if (item != null) {
	            toggle = (Switch) item.getActionView();
	        }
	        return toggle;
	    }

	    /**
	     * Sync alerts setting
	     *
	     * @param enabled
	     */
	    private void syncAlertsSetting(boolean enabled) {

	        // The setting is sent as the strings "true" or "false". AlertsSettingListener only
	        // logs the outcome.
	        String status =enabled?"true":"false";
	        Map<String, String> params = AlertParamsBuilder.buildParams(this, status);
	        AlertsSettingListener responseListener = new AlertsSettingListener(this);

	            JsonRequest request = new JsonRequest(this,ApiUrls.getAlertSettingUrl(),params,responseListener,ResponseMetadata.class);
	            RequestManager.addToQueue(request);
	    }

	    /**
	     * Tint toggle
	     * @param enabled
	     * @param toggle
	     */
	    private void tintToggle(boolean enabled, Switch toggle) {

	        // Switch.getThumbDrawable exists only from Jelly Bean on, so older devices keep the
	        // default thumb colour.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	            toggle.getThumbDrawable().setColorFilter(enabled ? getResources().getColor(R.color.material_blue_notification_alerts)
	                    : getResources().getColor(R.color.material_blue_notification_alerts_disabled), PorterDuff.Mode.MULTIPLY);
	        }
	    }

	    /**
	     * initialize toggle
	     * @param toggle
	     */
	    private void initToggle(Switch toggle) {
	        boolean isEnabled = isAlertsEnabled();
	        tintToggle(isEnabled, toggle);
	        toggle.setChecked(isEnabled);
	    }

	    /**
	     * Update all alerts for this device
	     * @param enabled
	     */
	    private void updateAllAlerts(Boolean enabled) {

	        Map<String, String> params = new HashMap<String, String>();

	        // enable is "Y" or "N" and enable_all is "1". The listener receives the same flag and
	        // uses it to update the rows once the server agrees.
	        params.put("enable", (enabled ? "Y" : "N"));
	        params.put("enable_all", "1");
	        params.put("client_id", ValriLix.getClientId());

	        AllAlertsListener responseListener = new AllAlertsListener(this,enabled);
	        JsonRequest request = new JsonRequest(this, ApiUrls.getEnableAllUrl(), params, responseListener, ResponseMetadata.class);

	        RequestManager.addToQueue(request);
	    }


	    /**
	     * Turns the notification and alert preferences on when they are off. togglePending is set
	     * before setChecked so the change listener can treat the switch change as programmatic.
	     * When notifications were off, the server setting is synced with true before the alerts
	     * preference is set to true.
	     */
	    public void ensureNotificationsOn() {

	        Switch toggle = findToggleSwitch();
	        if (!isNotificationsEnabled()) {
	            AppUtils2.setPreference(this,"notifications_new_message",true);
	            syncAlertsSetting(true);
	            if (toggle != null && !toggle.isChecked()) {
	                togglePending = true;
	                toggle.setChecked(true);
	            }
	            AppUtils2.setPreference(this,"my_property_alerts",true);
	        }

	        if (!isAlertsEnabled()) {

	            if (toggle != null) {
	                togglePending = true;
	                toggle.setChecked(true);
	            }

	            AppUtils2.setPreference(this,"my_property_alerts",true);
	        }
	    }

	    /** Shows a page of alerts the server answered (the first page fills the list), or the no-alerts text. */
	    static class PageResponseListener implements ApiResponseListener<ShowPropertyAlertsModel> {
	        private final MyPropertyAlertsActivity activity;
	        private final int pageNo;

	        PageResponseListener(MyPropertyAlertsActivity activity, int pageNo) {
	            this.activity = activity;
	            this.pageNo = pageNo;
	        }

	        @Override
	        public void onResponse(ApiRequest<ShowPropertyAlertsModel> request, ShowPropertyAlertsModel response) {
	            // The footer and retry button are hidden for every answer. An empty page after the
	            // first leaves the list as it is, and lastServerPage does not advance.
	            activity.hideFooter();
	            activity.setRetryVisibility(View.GONE);
	            List<PropertyAlert> alerts = response == null ? null : response.getAlerts();
	            if (alerts == null || alerts.isEmpty()) {
	                if (pageNo == 1) {
	                    activity.showNoAlerts();
	                }
	                return;
	            }
	            // Stored before populatePage so that isLastPage uses this response's count.
	            activity.totalCount = response.getTotalCount();
	            activity.setAlerts(alerts);
	            activity.populatePage(pageNo);
	        }

	        @Override
	        public void onErrorResponse(ApiRequest<ShowPropertyAlertsModel> request, VolleyError error) {
	            // The spinner is hidden and retry is shown; retryNextPage then asks again for the
	            // page after lastServerPage.
	            activity.setFooterProgress(View.GONE);
	            activity.setRetryVisibility(View.VISIBLE);
	        }
	    }

	    /** The answer to turning this client's alerts setting on or off. */
	    static class AlertsSettingListener implements ApiResponseListener<ResponseMetadata> {
	        private final MyPropertyAlertsActivity activity;

	        AlertsSettingListener(MyPropertyAlertsActivity activity) {
	            this.activity = activity;
	        }

	        @Override
	        public void onResponse(ApiRequest<ResponseMetadata> request, ResponseMetadata response) {
	            Logger.log(activity.TAG, "alerts setting synced");
	        }

	        @Override
	        public void onErrorResponse(ApiRequest<ResponseMetadata> request, VolleyError error) {
	            Logger.log(activity.TAG, "alerts setting not synced: " + error);
	        }
	    }

	    /** Marks the listed alerts on or off once the server has turned all of them on or off. */
	    static class AllAlertsListener implements ApiResponseListener<ResponseMetadata> {
	        private final MyPropertyAlertsActivity activity;
	        private final boolean enabled;

	        AllAlertsListener(MyPropertyAlertsActivity activity, boolean enabled) {
	            this.activity = activity;
	            this.enabled = enabled;
	        }

	        @Override
	        public void onResponse(ApiRequest<ResponseMetadata> request, ResponseMetadata response) {
	            if (enabled) {
	                activity.enableAlerts();
	            } else {
	                activity.disableAlerts();
	            }
	        }

	        @Override
	        public void onErrorResponse(ApiRequest<ResponseMetadata> request, VolleyError error) {
	            // The preference has already changed, but the rows keep their previous Y or N
	            // state.
	            Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
	        }
	    }

	    /**
	     * The menu switch: the user's change is stored and sent for all alerts; a change the screen makes itself
	     * (togglePending) only tints the switch.
	     */
	    static class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	        private final MyPropertyAlertsActivity activity;
	        private final Switch toggle;

	        ToggleCheckListener(MyPropertyAlertsActivity activity, Switch toggle) {
	            this.activity = activity;
	            this.toggle = toggle;
	        }

	        @Override
	        public void onCheckedChanged(CompoundButton button, boolean checked) {
	            // Tinting runs for every change, including ones the screen makes itself, so the
	            // colour always follows the checked state.
	            activity.tintToggle(checked, toggle);
	            // The flag covers exactly one change and is cleared as it is consumed.
	            if (activity.togglePending) {
	                activity.togglePending = false;
	                return;
	            }
	            // The preference is stored before the request, so loadPage and AllAlertsListener's
	            // enable and disable checks see the new value.
	            AppUtils2.setPreference(activity, "my_property_alerts", checked);
	            activity.updateAllAlerts(checked);
	        }
	    }
}
