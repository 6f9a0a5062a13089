package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The user's video tour appointments (status per response), as the activity log fetches them. */
public class VideoTourRecentActivityStatus extends ApiBaseResponse {

    @SerializedName("appointmentLists")
    public ArrayList<AppointmentListTemplate> appointmentLists;
}
