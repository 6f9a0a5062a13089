/*
 * Holds a dealer's score entry from "dealer.ri-score": the profile id, the score and its label,
 * all as Strings, plus a feedback value with its own getter and setter.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class RiScore implements Serializable{

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("riScore")
    private String riScore;

    @SerializedName("riScoreLabel")
    private String riScoreLabel;
    //extra field
    private String feedback;

    public String getFeedback() {
        return feedback;
    }

    public String getRiScoreLabel() {
        return riScoreLabel;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
