/*
 * Screen that loads a listing's consolidate history from the server and shows it either as a list
 * or as an empty-state panel. onCreate binds the views and calls loadConsolidateHistory. That
 * method reads the Prop_Id and ListingType extras, queues a Volley request with this activity as
 * listener and shows a loading dialog the user cannot cancel. onResponse treats code 0 as a
 * logged-out session and otherwise renders the history. A null response or a network error
 * finishes the screen and shows an error. The consolidate button forwards all intent extras to
 * ManageListingsExtendDuration and closes this screen.
 */
package com.valrilix.app.ppf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.ManageListingsExtendDuration;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.DeviceRegistrationError;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class ConsolidateHistoryActivity extends AppCompatActivity implements ResponseListener<ConsolidateHistoryResponse> {

    LinearLayout noHistoryContainer;
    ListView historyList;
    LoadingDialog loadingDialog;
    String listingType;
    String propId;
    TextView consolidateButton;

    /**
     * Screen name passed to AnalyticsTracker2 with the consolidate tap event.
     */
    private final String screenName = "MAND_CONSOLIDATE_HISTORY_SCREEN";

    /**
     * Safe to call at any point, since it checks that the dialog exists and is showing; the
     * response paths and onDestroy all use it.
     */
    private void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void loadConsolidateHistory(){
        loadingDialog = new LoadingDialog(this);
        // The dialog cannot be cancelled, so it stays up until a response arrives or the activity
        // is destroyed.
        loadingDialog.setCancelable(false);

        Intent args = getIntent();
        propId = args.getStringExtra("Prop_Id");
        listingType = args.getStringExtra("ListingType");

        // The query carries profile_id from ValriLix.getEmptyUserProfile() and the prop_id taken
        // from the intent.
        Uri uri = Uri.parse(ApiUrls.getConsolidateHistoryUrl()).buildUpon()
                .appendQueryParameter("profile_id", ValriLix.getEmptyUserProfile())
                .appendQueryParameter("prop_id",propId)
                .build();

        // A null body is passed, the reply is parsed into ConsolidateHistoryResponse, and this
        // activity receives both onResponse and onErrorResponse.
        ApiJsonRequest<ConsolidateHistoryResponse> historyRequest = new ApiJsonRequest<>
                (this, uri.toString(), null, this, ConsolidateHistoryResponse.class);
        RequestQueueHelper.addToRequestQueue(historyRequest);
        loadingDialog.show();
    }

    @Override
    public void onResponse(VolleyRequest<ConsolidateHistoryResponse> request, ConsolidateHistoryResponse response) {
        dismissLoadingDialog();
        // The dialog is dismissed before the finishing check, so it is closed even when the result
        // is thrown away.
        if (isFinishing()) return;
        if (response != null) {
            // Only code 0 means a logged-out session; any other value, including the field's -1
            // default, goes on to rendering.
            if (response.getErrorCode() == 0) {
                AppUtils.showSessionEndedDialog(ConsolidateHistoryActivity.this, "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
            } else {
                showConsolidateHistory(response);
            }
        } else {
            // A null body goes down the same path as a network error, which finishes the screen.
            onErrorResponse(request, new DeviceRegistrationError());
        }
    }

    /**
     * There are three cases: a positive count with a non-empty list shows the list; a count of 0
     * shows the empty panel; any other mix, such as count -1 or a positive count with a null list,
     * leaves visibility as the layout set it. The button listener is attached in all three cases.
     */
    public void showConsolidateHistory(ConsolidateHistoryResponse historyResponse){
        if(historyResponse != null){
            if(historyResponse.getConsoleHistoryCount() > 0 && historyResponse.getConsolidateHistoryItems() != null
                    && historyResponse.getConsolidateHistoryItems().size() > 0){
                noHistoryContainer.setVisibility(View.GONE);
                historyList.setVisibility(View.VISIBLE);
                findViewById(R.id.headerView).setVisibility(View.VISIBLE);
                // Resource 0 is harmless here, because ConsolidateHistoryAdapter inflates its own
                // row layout.
                ConsolidateHistoryAdapter adapter = new ConsolidateHistoryAdapter(this, 0, historyResponse.getConsolidateHistoryItems());
                historyList.setAdapter(adapter);
            }else if(historyResponse.getConsoleHistoryCount() == 0){
                findViewById(R.id.headerView).setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                noHistoryContainer.setVisibility(View.VISIBLE);
            }

            consolidateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker2.sendEvent(screenName, "MAND_TAP_CONSOLIDATE");
                    Bundle args = getIntent().getExtras();
                    Intent navigateToNext = new Intent(ConsolidateHistoryActivity.this, ManageListingsExtendDuration.class);
                    // Every extra of this screen's intent, including Prop_Id and ListingType, is
                    // passed on unchanged.
                    navigateToNext.putExtras(args);
                    // FLAG_ACTIVITY_FORWARD_RESULT makes the next activity's result go to whoever
                    // started this screen, which matters because this screen finishes right away.
                    navigateToNext.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(navigateToNext);
                    AppUtils2.overrideTransition(ConsolidateHistoryActivity.this, "next");
                    finish();
                }
            });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow goes through onBackPressed so it plays the same back transition.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after super so it overrides the default finish animation.
        AppUtils2.overrideTransition(this, "back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consolidate_history);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        consolidateButton = findViewById(R.id.consolidate_button);
        historyList = findViewById(R.id.consolidate_history_list);
        noHistoryContainer = findViewById(R.id.no_history_container);

        loadConsolidateHistory();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog's window from outliving the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyRequest<ConsolidateHistoryResponse> request, VolleyError error) {
        // When already finishing, onDestroy will still dismiss the dialog.
        if (isFinishing()) return;
        dismissLoadingDialog();
        finish();
        // The application instance is used as the context because this activity has just been
        // finished.
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
    }
}
