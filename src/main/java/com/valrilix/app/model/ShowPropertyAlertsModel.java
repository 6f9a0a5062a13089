package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the client's property alerts (the alerts list screen), with the count of all its alerts.
 */
public class ShowPropertyAlertsModel extends ResponseMetadata {

    @SerializedName("alerts")
    private List<PropertyAlert> alerts;

    @SerializedName("total_count")
    private int totalCount;

    public List<PropertyAlert> getAlerts() {
        return alerts;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** One alert: its id and title, whether it is on ("Y" or "N"), and the days it found properties. */
    public static class PropertyAlert implements Serializable {

        @SerializedName("alert_id")
        private String alertId;

        @SerializedName("alert_title")
        private String alertTitle;

        @SerializedName("enabled")
        private String enabled;

        @SerializedName("last_dates")
        private List<AlertDate> lastDates;

        public String getAlertId() {
            return alertId;
        }

        public String getAlertTitle() {
            return alertTitle;
        }

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public List<AlertDate> getLastDates() {
            return lastDates;
        }

        public void setLastDates(List<AlertDate> lastDates) {
            this.lastDates = lastDates;
        }
    }

    /** A day an alert found properties, and how many. */
    public static class AlertDate implements Serializable {

        @SerializedName("date")
        private String date;

        @SerializedName("count")
        private String count;

        public String getDate() {
            return date;
        }

        public String getCount() {
            return count;
        }
    }
}
