/*
 * Screen that shows a two-column grid of TcpItem cards and a strip of preference labels, filled in
 * by TcpNotificationPresenter. initViews builds the layout and grid, reports the notification as
 * read from the intent's tracking extras and sets up the toolbar; the presenter then calls back
 * through the TcpNotificationView methods to fill the screen or to open search results or the EOI
 * summary. Card and contact taps go straight to the presenter, and onNewIntent swaps in the new
 * intent before the presenter handles its extras.
 */
package com.valrilix.app.tcpnotification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.R;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.notification.CampaignNotifier;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.GridSpacingDecoration;

import java.util.HashMap;
import java.util.List;

public class TCPNotificationActivity extends MvpActivity<TcpNotificationPresenter> implements TcpNotificationView {
    /**
     * Assigned in initViews; showTcpList relies on initViews having run first.
     */
    private RecyclerView recyclerView = null;

    /**
     * Sends a READ status for a notification open whose tracking data is not already READ; each
     * path that sends nothing records a non-fatal Crashlytics exception whose message names what
     * was missing.
     */
    private void markNotificationRead() {
        Intent intent = getIntent();
        String error;
        if (intent != null) {
            String fromNotificationKey = intent.getStringExtra("FROM_NOTIFICATION_KEY");
            if (!com.valrilix.app.utils.AppUtils2.isNullOrEmpty(fromNotificationKey)) {
                HashMap<String, String> dataMap = (HashMap<String, String>) intent.getSerializableExtra("NOTIFICATION_TRACKING_DATA");
                // status is compared without regard to case, and a map already marked READ is not
                // sent again.
                if (!com.valrilix.app.utils.AppUtils2.isMapEmpty(dataMap) && !"READ".equalsIgnoreCase(dataMap.get("status"))) {
                    // The map is changed in place before sending, so openedAt, in milliseconds,
                    // goes out together with the READ status.
                    dataMap.put("openedAt", String.valueOf(System.currentTimeMillis()));
                    CampaignNotifier.sendNotificationStatus(dataMap, "READ");
                    error = null;
                } else {
                    error = "Notification tracking data received is null or empty";
                }
            } else {
                error = "From notification key received is null or empty";
            }
        } else {
            error = "Bundle received is null";
        }
        // error stays null only after a send, so only the paths that skip sending are reported.
        if (!com.valrilix.app.utils.AppUtils2.isNullOrEmpty(error)) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(error));
        }
    }

    @Override
    public void showPreferences(List<String> preferences) {
        View prefStripContainer = findViewById(R.id.view_pref_strip_container);

        // An empty list hides the whole strip and returns before any child view is touched.
        if (com.valrilix.app.utils.AppUtils2.isListEmpty(preferences)) {
            prefStripContainer.setVisibility(View.GONE);
            return;
        }
        prefStripContainer.setVisibility(View.VISIBLE);

        ViewGroup prefStripRootView = findViewById(R.id.pref_strip_root_view);
        if (prefStripRootView != null) {
            // Old labels are removed first, so repeated calls replace the strip rather than append
            // to it.
            prefStripRootView.removeAllViews();
            for (String preference : preferences) {
                if (!com.valrilix.app.utils.AppUtils2.isNullOrEmpty(preference)) {
                    // Inflated with attachToRoot false so layout params come from the parent; the
                    // view is added only once its label view is found.
                    View preferenceItem = LayoutInflater.from(this).inflate(R.layout.hp_preference_item_new, prefStripRootView, false);
                    TextView textView = preferenceItem.findViewById(R.id.preference_item_label);
                    if (textView != null) {
                        textView.setText(preference);
                        ImageView imageView = preferenceItem.findViewById(R.id.hp_pref_image);
                        if (imageView != null) {
                            // The layout's image is hidden, leaving a text-only item.
                            imageView.setVisibility(View.GONE);
                        }
                        prefStripRootView.addView(preferenceItem);
                    }
                }
            }
        }
    }

    @Override
    public void showTcpList(List<TcpItem> tcpItemList) {
        // An empty list only shows a toast and leaves any adapter already set in place.
        if (com.valrilix.app.utils.AppUtils2.isListEmpty(tcpItemList)) {
            showToast("Unable to fetch data!", Toast.LENGTH_SHORT);
        } else {
            // A new adapter is built on every call, and both click callbacks pass the position and
            // item on to the presenter.
            TcpAdapter tcpAdapter = new TcpAdapter(this, tcpItemList, new TcpAdapter.Listener() {
                @Override
                public void onContactClick(int position, TcpItem tcpItem) {
                    getPresenter().handleContactClick(position, tcpItem);
                }

                @Override
                public void onItemClick(int position, TcpItem tcpItem) {
                    getPresenter().handleItemClick(position, tcpItem);
                }
            });

            recyclerView.setAdapter(tcpAdapter);
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        setContentView(R.layout.layout_tcp_notification_activity);
        recyclerView = findViewById(R.id.rv_tcp_list);
        // The small dimension resource spaces a 2-column grid; the decoration's span count matches
        // the layout manager's.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.small);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, spacing, true));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Runs on each initViews call, reading the intent that started the screen.
        markNotificationRead();
        setupToolbar("");
    }

    @Override
    public void openSearchResults(String resultsUrl) {
        // Empty URLs are ignored; otherwise the referrer extras of the current intent, kept
        // current by onNewIntent, are carried into the search screen.
        if (com.valrilix.app.utils.AppUtils2.isNotNullOrEmpty(resultsUrl)) {
            Intent srpIntent = new Intent(this, SearchResultActivityRevamp.class);
            srpIntent.putExtra("REST_URL_SRP_PAGE", resultsUrl);
            Intent intent = getIntent();
            if (intent != null) {
                srpIntent.putExtra("CS_TRACKING_REFERRER", intent.getStringExtra("CS_TRACKING_REFERRER"));
                srpIntent.putExtra("REFERRER_SECTION", intent.getStringExtra("REFERRER_SECTION"));
            }
            startActivity(srpIntent);
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getExtras();
        // Only a notification launch that is not MAND_NOTIFICATION_RESULT and sits at the root of
        // its task goes home in a new task and finishes; every other case uses the normal back
        // behaviour.
        if (bundle != null && bundle.containsKey("FROM_NOTIFICATION_KEY")
                && !"MAND_NOTIFICATION_RESULT".equalsIgnoreCase(bundle.getString("FROM_NOTIFICATION_KEY"))
                && isTaskRoot()) {
            AppUtils.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
                        pageIdentifierModel.getPageName());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so later getIntent calls, as in onBackPressed and
        // openSearchResults, see the new extras.
        setIntent(intent);
        getPresenter().handleNewIntent(intent.getExtras(), mSavedInstanceState);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home button behaves like back, and the event still reaches super
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupToolbar(String title) {
        // The back icon is set after the base toolbar setup, and only when an action bar exists.
        super.setupToolbar(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
        }
    }

    @Override
    protected TcpNotificationPresenter createPresenter() {
        // Each call builds a new model and a presenter wrapping it.
        return TcpNotificationFactory.createPresenter(TcpNotificationFactory.createModel());
    }

    @Override
    public void openEoi(EOINPData eoinpData) {
        EoiActions.openEoiSummary(this, eoinpData, null);
    }
}
