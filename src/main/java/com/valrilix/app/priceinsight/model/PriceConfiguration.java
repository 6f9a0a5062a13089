package com.valrilix.app.priceinsight.model;

import com.valrilix.app.priceinsight.PriceInsightResponse;

import java.io.Serializable;

/**
 * One configuration of a society in the price insights answer: its BHK label and area type, its
 * area, and the price details shown for it. The BHK key it is grouped under is set after loading.
 */
public class PriceConfiguration implements Serializable {

    private Configuration configuration;
    private String area;
    private String propArea;
    private String enableNewBooking;
    private PriceInsightResponse.PriceDetail priceDetail;
    private String bhk;

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getArea() {
        return area;
    }

    public String getPropArea() {
        return propArea;
    }

    /** "Y" when new-booking prices are shown next to resale ones. */
    public String getEnableNewBooking() {
        return enableNewBooking;
    }

    public PriceInsightResponse.PriceDetail getPriceDetail() {
        return priceDetail;
    }

    public String getBhk() {
        return bhk;
    }

    public void setBhk(String bhk) {
        this.bhk = bhk;
    }

    /** How a configuration is labelled: e.g. "2 BHK" and "Super built-up area". */
    public static class Configuration implements Serializable {
        private String bhkLabel;
        private String areaType;

        public String getBhkLabel() {
            return bhkLabel;
        }

        public String getAreaType() {
            return areaType;
        }
    }
}
