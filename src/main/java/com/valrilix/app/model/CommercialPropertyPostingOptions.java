package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Posting options of a building for the commercial posting form: the transaction type the project
 * allows and the agent's RERA details for its state.
 */
public class CommercialPropertyPostingOptions implements Serializable {

    @SerializedName("transactionType")
    private String transactionType;

    @SerializedName("agentRERADetail")
    private AgentRERADetail agentRERADetail;

    public String getTransactionType() {
        return transactionType;
    }

    public AgentRERADetail getAgentRERADetail() {
        return agentRERADetail;
    }
}
