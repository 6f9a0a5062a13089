package com.valrilix.app.model;

/** How many notifications were shown on a day (the date as ActivityTransition.getCurrentDate gives it). */
public class NotificationCountModel {

    private String date;
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
