/*
 * Gson model for the pricing response: @SerializedName maps each JSON key to a field, and getters
 * expose only the fields the dialogs read. The top level holds a consume message, one Consumption
 * that describes the charge, and the list of rule sets shown as plans.
 */
package com.valrilix.app.ppf.differentialpricing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

public class PricingResponse extends ApiBaseResponse {

    @SerializedName("consumeMessage")
    @Expose
    private String consumeMessage;
    @SerializedName("consumption")
    @Expose
    private Consumption consumption;
    @SerializedName("ruleSets")
    @Expose
    private List<RuleSet> ruleSets = null;

    public String getConsumeMessage() {
        return consumeMessage;
    }

    public Consumption getConsumption() {
        return consumption;
    }

    public List<RuleSet> getRuleSets() {
        return ruleSets;
    }

    /**
     * A single plan row. Its JSON key "consumptionMultiplier" is read into multiplier, which the
     * adapter shows as the listing count.
     */
    public static class RuleSet {

        @SerializedName("ruleId")
        @Expose
        private String ruleId;
        @SerializedName("priority")
        @Expose
        private String priority;
        @SerializedName("consumptionMultiplier")
        @Expose
        private String multiplier;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("PROP_ID")
        @Expose
        private String propId;

        public String getMultiplier() {
            return multiplier;
        }

        public String getDescription() {
            return description;
        }

    }

    public static class Consumption {

        /**
         * Declared as Object, so Gson accepts any JSON type here and maps it to a generic value.
         */
        @SerializedName("creditsToBeConsumed")
        @Expose
        private Object credits;
        @SerializedName("quantityToBeConsumed")
        @Expose
        private String quantity;
        @SerializedName("ruleId")
        @Expose
        private String ruleId;
        @SerializedName("PROP_ID")
        @Expose
        private String propId;
        @SerializedName("description")
        @Expose
        private String description;

        public String getDescription() {
            return description;
        }

        public String getQuantity() {
            // A missing quantity reads as "1", so the charge dialog always has a count to display.
            return quantity == null ? "1" : quantity;
        }

        public String getRuleId() {
            return ruleId;
        }

    }
}
