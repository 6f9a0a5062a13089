/*
 * Builds a title-over-list screen in code, then asks the notification results api for one alert's
 * properties, sending the alert id and date taken from the intent. The request is queued with this
 * activity as its listener, so the reply arrives in onResponse or in onErrorResponse. onResponse
 * fills the title and one text row per property. onErrorResponse puts a message in the title. Row
 * positions match an ids list built beside them, which a tap hands to the property detail page.
 */
package com.valrilix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.NotificationResultsResponseModel;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The results of a property alert (alert_id, date and alert_count in the extras), opened from the
 * alert's notification or from the alerts list: the alert's title over its properties, fetched from
 * the notification results api; a tapped property opens its details with the others beside it. A
 * push routed by NotificationRouter names the alert by its event id (KEY_ALERT_EVENT_ID).
 */
public class ShowNotificationResultsActivity extends AppCompatActivity
        implements ApiResponseListener<NotificationResultsResponseModel> {

    private TextView titleView;
    private ListView resultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        resultsView = new ListView(this);
        resultsView.setId(android.R.id.list);
        root.addView(titleView);
        // Height 0 with weight 1 makes the list take all the height the title leaves.
        root.addView(resultsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The alert id comes from "alert_id" and, when that extra is absent, from
        // "KEY_ALERT_EVENT_ID".
        String alertId = getIntent().getStringExtra("alert_id");
        if (alertId == null) {
            alertId = getIntent().getStringExtra("KEY_ALERT_EVENT_ID");
        }
        HashMap<String, String> params = new HashMap<>();
        // A missing id or date is sent as an empty string rather than null.
        params.put("alert_id", alertId == null ? "" : alertId);
        params.put("date", getIntent().getStringExtra("date") == null ? "" : getIntent().getStringExtra("date"));
        RequestManager.addToQueue(new JsonRequest<>(this, ApiUrls.getNotificationResultsUrl(), params, this,
                NotificationResultsResponseModel.class));
    }

    @Override
    public void onResponse(ApiRequest<NotificationResultsResponseModel> request, NotificationResultsResponseModel response) {
        if (response.getAlertData() != null) {
            titleView.setText(response.getAlertData().getAlertTitle());
        }
        // ids.get(i) is the property shown in rows.get(i); the list is final because the click
        // listener captures it.
        final ArrayList<String> ids = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        if (response.getResults() != null) {
            for (NotificationResultsResponseModel.NotificationResultsModel result : response.getResults()) {
                ids.add(result.getPropId());
                // For example, 3 beds, type Apartment, locality Baner and price 85 Lac give "3 BHK
                // Apartment in Baner, 85 Lac".
                rows.add(result.getPropNumBeds() + " BHK " + result.getPropType() + " in " + result.getPropLocality()
                        + ", " + result.getPropPrice());
            }
        }
        // With no results a single placeholder row is shown, and it has no id behind it.
        if (rows.isEmpty()) {
            rows.add("No new properties for this alert");
        }
        resultsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        resultsView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores a tap on the placeholder row: with no ids, position 0 is not below
            // ids.size().
            if (position >= ids.size()) return;
            Intent intent = new Intent(this, PropertyDetailActivity.class);
            // The detail page gets every id of this alert and the tapped position as a string, so
            // tapping the third row sends "2".
            intent.putExtra("mPostingData", ids);
            intent.putExtra("initialItem", String.valueOf(position));
            intent.putExtra("CS_TRACKING_REFERRER", "NOTIFICATION_RESULT");
            startActivity(intent);
        });
    }

    @Override
    public void onErrorResponse(ApiRequest<NotificationResultsResponseModel> request, VolleyError error) {
        // Nothing is put in the list on failure; only the title reports it.
        titleView.setText("Could not load the alert's properties");
    }
}
