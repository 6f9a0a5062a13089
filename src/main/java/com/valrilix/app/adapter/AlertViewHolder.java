package com.valrilix.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.ShowPropertyAlertsModel.PropertyAlert;

/**
 * The views of one alert row (kept as the row's tag): its title, whether it is on, and the days it found
 * properties (shown when the row is expanded).
 */
public class AlertViewHolder {

    final TextView title;
    final TextView status;
    final LinearLayout dates;
    PropertyAlert alert;

    AlertViewHolder(View row) {
        title = (TextView) row.findViewById(R.id.alert_title);
        status = (TextView) row.findViewById(R.id.alert_status);
        dates = (LinearLayout) row.findViewById(R.id.alert_dates);
    }
}
