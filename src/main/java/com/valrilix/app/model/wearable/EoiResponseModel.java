package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * The phone's answer to a call request from the watch: "true" with the number called and a
 * message for the watch, or "false" when the call could not be placed.
 */
public class EoiResponseModel implements Serializable {

    public String responseStatus;
    public String contact;
    public String callResultMessage;

    public EoiResponseModel(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public EoiResponseModel(String responseStatus, String contact, String callResultMessage) {
        this.responseStatus = responseStatus;
        this.contact = contact;
        this.callResultMessage = callResultMessage;
    }
}
