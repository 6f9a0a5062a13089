package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video tour appointment of a response, as the cancellation answers return them: the
 * response it belongs to and its status (e.g. "BUYER_CANCELLED").
 */
public class AppointmentListTemplate implements Serializable {

    @SerializedName("responseId")
    public String responseId;

    @SerializedName("appointmentStatus")
    public String appointmentStatus;
}
