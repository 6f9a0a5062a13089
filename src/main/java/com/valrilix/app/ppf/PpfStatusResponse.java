/*
 * Gson model of a posting status reply. It carries a numeric status, display texts such as
 * heading, message, note and button text, purchase options and pricing rule sets. Each field maps
 * to its JSON key through @SerializedName and is read through a getter.
 */
package com.valrilix.app.ppf;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Listings;
import com.valrilix.app.ppf.differentialpricing.PricingResponse;

import java.util.ArrayList;
import java.util.List;

public class PpfStatusResponse extends ApiBaseResponse {

    @SerializedName("status")int status;
    @SerializedName("nb_valid_date_msg")String nbValidDateMsg;
    @SerializedName("button_text")String buttonText;
    @SerializedName("isNbAllowedForCity")String nbAllowedForCity;
    @SerializedName("title")String title;
    @SerializedName("heading")String heading;
    @SerializedName("msg")String message;
    @SerializedName("note")String note;
    /**
     * Stays "1" when the key is absent, since Gson builds this class through its no-argument
     * constructor and keeps the initializer.
     */
    @SerializedName("quantityToBeConsumed")String quantityToBeConsumed = "1";


    public String getButtonText() {
        return buttonText;
    }

    public String getNbAllowedForCity() {
        return nbAllowedForCity;
    }

    @SerializedName("messageGreaterThan1")String messageGreaterThan1;

    /**
     * Purchase options read from the "option" array; null when the key is absent.
     */
    @SerializedName("option")ArrayList<Listings> options;

    public ArrayList<Listings> getOptions() {
        return options;
    }

    public String getQuantityToBeConsumed() {
        return quantityToBeConsumed;
    }

    @SerializedName("option_msg")String optionMsg;

    public String getMessageGreaterThan1() {
        return messageGreaterThan1;
    }

    public String getNbValidDateMsg() {
        return nbValidDateMsg;
    }

    /**
     * Plain strings from "boostListingOptionArray"; the getter returns the list itself, not a
     * copy.
     */
    @SerializedName("boostListingOptionArray")
    private ArrayList<String> boostListingOptions;
    public ArrayList<String> getBoostListingOptionArray() {
        return boostListingOptions;
    }

    public String getHeading() {
        return heading;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    /**
     * Pricing rule sets reused from PricingResponse's model.
     */
    @SerializedName("ruleSets")
    List<PricingResponse.RuleSet> ruleSets;

    public List<PricingResponse.RuleSet> getRuleSets() {
        return ruleSets;
    }
}
