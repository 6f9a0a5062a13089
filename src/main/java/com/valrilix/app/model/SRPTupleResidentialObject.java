/*
 * A plain bean with no constructor and no parsing: a caller fills it through the setters one field
 * at a time, every field starting null, and reads back exactly what was stored. All thirteen
 * values, including price, area, counts and date, are kept as text, so nothing is checked or
 * converted on the way in or out.
 */
package com.valrilix.app.model;

/**
 * One residential search result as the local databases keep it (DatabaseHandler and
 * ProjectsDatabaseHandler save the first ten of a search): the listing, its price, size and place,
 * and the advertiser's class, company and mobile number.
 */
public class SRPTupleResidentialObject {

    /**
     * The listing id; nothing here enforces uniqueness, so two objects may hold the same one.
     */
    private String propId;
    private String propName;
    /**
     * Area and price are stored as text rather than numbers, so sorting or comparing them needs
     * parsing first.
     */
    private String propArea;
    private String propPrice;
    private String propLocality;
    private String propType;
    private String propPostingDate;
    /**
     * Dealer class and its value are two independent strings; setting one leaves the other as it
     * was.
     */
    private String propDealerClass;
    private String propDealerClassValue;
    private String propDealerCompanyName;
    /**
     * Bath and bed counts are strings too; an absent count stays null rather than zero.
     */
    private String propNumBaths;
    private String propNumBeds;
    private String propDealerMobile;

    /**
     * Getters do no defaulting, so each returns null until its setter has been called.
     */
    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropArea() {
        return propArea;
    }

    public void setPropArea(String propArea) {
        this.propArea = propArea;
    }

    public String getPropPrice() {
        return propPrice;
    }

    public void setPropPrice(String propPrice) {
        this.propPrice = propPrice;
    }

    public String getPropLocality() {
        return propLocality;
    }

    public void setPropLocality(String propLocality) {
        this.propLocality = propLocality;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getPropPostingDate() {
        return propPostingDate;
    }

    public void setPropPostingDate(String propPostingDate) {
        this.propPostingDate = propPostingDate;
    }

    public String getPropDealerClass() {
        return propDealerClass;
    }

    public void setPropDealerClass(String propDealerClass) {
        this.propDealerClass = propDealerClass;
    }

    public String getPropDealerClassValue() {
        return propDealerClassValue;
    }

    public void setPropDealerClassValue(String propDealerClassValue) {
        this.propDealerClassValue = propDealerClassValue;
    }

    public String getPropDealerCompanyName() {
        return propDealerCompanyName;
    }

    public void setPropDealerCompanyName(String propDealerCompanyName) {
        this.propDealerCompanyName = propDealerCompanyName;
    }

    public String getPropNumBaths() {
        return propNumBaths;
    }

    public void setPropNumBaths(String propNumBaths) {
        this.propNumBaths = propNumBaths;
    }

    public String getPropNumBeds() {
        return propNumBeds;
    }

    public void setPropNumBeds(String propNumBeds) {
        this.propNumBeds = propNumBeds;
    }

    public String getPropDealerMobile() {
        return propDealerMobile;
    }

    /**
     * The number is stored as given, with no formatting or check.
     */
    public void setPropDealerMobile(String propDealerMobile) {
        this.propDealerMobile = propDealerMobile;
    }
}
