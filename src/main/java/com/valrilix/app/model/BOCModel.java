package com.valrilix.app.model;

/**
 * What the broker-owner connect screens are opened with: where from (referrer and section),
 * which flow, and the product (pack) to offer.
 */
public class BOCModel {

    private String referrer;
    private String referrerSection;
    private String flow;
    private int prodId;

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrerSection() {
        return referrerSection;
    }

    public void setReferrerSection(String referrerSection) {
        this.referrerSection = referrerSection;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public int getProdId() {
        return prodId;
    }

    /** A missing product id counts as 0. */
    public void setProdId(Integer prodId) {
        this.prodId = prodId != null ? prodId : 0;
    }
}
