/*
 * Binds each PropertyAlert to a recycled row through AlertViewHolder and keeps the set of expanded
 * alerts by alert id. toggleDates and fetchDates both end in notifyDataSetChanged, which makes
 * getView rebuild the day views. Days appear only for an alert that is on, has days, and is
 * expanded. A tapped day calls back into MyPropertyAlertsActivity.openAlertResults.
 */
package com.valrilix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.MyPropertyAlertsActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.ShowPropertyAlertsModel;
import com.valrilix.app.model.ShowPropertyAlertsModel.AlertDate;
import com.valrilix.app.model.ShowPropertyAlertsModel.PropertyAlert;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of the property alerts screen: each alert's title and state; an expanded row lists the days the alert
 * found properties, and a tapped day opens those properties. An alert that is off (or has no days yet) is turned
 * on through the server, which answers it with its days.
 */
public class AlertsAdapter extends ArrayAdapter<PropertyAlert> {

    private final MyPropertyAlertsActivity activity;
    /**
     * Keyed by alert id rather than position, so expansion survives row recycling and pages
     * appended by updateItems. Alerts sharing an id share one state.
     */
    private final Set<String> expanded = new HashSet<String>();

    public AlertsAdapter(MyPropertyAlertsActivity activity, int resource, List<PropertyAlert> alerts) {
        super(activity, resource, alerts);
        this.activity = activity;
    }

    public PropertyAlert getAlert(int position) {
        return getItem(position);
    }

    /** Adds a further page of alerts. */
    public void updateItems(List<PropertyAlert> alerts) {
        addAll(alerts);
    }

    /** Shows or hides the days of an alert. */
    public void toggleDates(PropertyAlert alert) {
        // remove returns false when the id was absent, and only then is it added. This one test
        // flips the state either way.
        if (!expanded.remove(alert.getAlertId())) {
            expanded.add(alert.getAlertId());
        }
        notifyDataSetChanged();
    }

    /** Turns the row's alert on and shows the days the server answers for it. */
    public void fetchDates(final AlertViewHolder holder) {
        final PropertyAlert alert = holder.alert;
        activity.ensureNotificationsOn();
        Map<String, String> params = new HashMap<String, String>();
        params.put("alert_id", alert.getAlertId());
        // Always Y: this request only ever turns an alert on.
        params.put("enable", "Y");
        params.put("client_id", ValriLix.getClientId());
        RequestManager.addToQueue(new JsonRequest<ShowPropertyAlertsModel>(activity, ApiUrls.getAlertsToggleUrl(), params,
                new ApiResponseListener<ShowPropertyAlertsModel>() {
                    @Override
                    public void onResponse(ApiRequest<ShowPropertyAlertsModel> request, ShowPropertyAlertsModel response) {
                        // Only the first alert of the answer is used. A null or empty answer
                        // leaves the row unchanged and shows no error.
                        if (response != null && response.getAlerts() != null && !response.getAlerts().isEmpty()) {
                            PropertyAlert answered = response.getAlerts().get(0);
                            alert.setEnabled(answered.getEnabled());
                            alert.setLastDates(answered.getLastDates());
                            // Marked expanded here so the fetched days show at once, without a
                            // second tap.
                            expanded.add(alert.getAlertId());
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiRequest<ShowPropertyAlertsModel> request, VolleyError error) {
                        // While the request was in flight, the recycled row may have been rebound
                        // to another alert. The error text is written only if it still shows this
                        // one, and the next getView overwrites it.
                        if (holder.alert == alert) {
                            holder.status.setText(R.string.server_error);
                        }
                    }
                }, ShowPropertyAlertsModel.class));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.item_property_alert, parent, false);
            row.setTag(new AlertViewHolder(row));
        }
        AlertViewHolder holder = (AlertViewHolder) row.getTag();
        PropertyAlert alert = getItem(position);
        holder.alert = alert;
        holder.title.setText(alert.getAlertTitle());
        // Matched ignoring case. Any other value, including null, counts as off.
        boolean on = "Y".equalsIgnoreCase(alert.getEnabled());
        holder.status.setText(on ? "Alert on" : "Alert off");
        // Cleared on every bind, because a recycled row may still hold another alert's days.
        holder.dates.removeAllViews();
        if (on && alert.getLastDates() != null && expanded.contains(alert.getAlertId())) {
            for (final AlertDate date : alert.getLastDates()) {
                TextView day = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_property_alert_date, holder.dates, false);
                // For example, a count of 5 shows as "5 properties on " followed by that day's
                // date.
                day.setText(date.getCount() + " properties on " + date.getDate());
                final String alertId = alert.getAlertId();
                day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.openAlertResults(alertId, date.getDate(), date.getCount());
                    }
                });
                holder.dates.addView(day);
            }
        }
        return row;
    }
}
