package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The agent's RERA registration for the state of the property being posted: whether RERA is
 * mandatory there ("Y"/"N"), the registration status (e.g. "REGISTERED") and number, and the
 * state.
 */
public class AgentRERADetail implements Serializable {

    @SerializedName("reraMandatory")
    private String reraMandatory;
    @SerializedName("registrationNumber")
    private String registrationNumber;
    @SerializedName("registrationStatus")
    private String registrationStatus;
    @SerializedName("stateId")
    private String stateId;
    @SerializedName("stateLabel")
    private String stateLabel;

    public String getRERAMandatory() {
        return reraMandatory;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public String getStateID() {
        return stateId;
    }

    public String getStateLabel() {
        return stateLabel;
    }
}
