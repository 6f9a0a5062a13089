/*
 * A mutable holder that the seller-package screens are opened with: callers fill it through
 * setters and the screens read it back through getters. Nothing is checked or defaulted here
 * except the two primitive flags. Ids, budget, flow names and the transaction are kept as plain
 * strings, exactly as given.
 */
package com.valrilix.app.model;

/**
 * What the "buy our services" (seller packages) screens are opened with: where from (referrer and
 * section), which flow, the listing / product / budget it is about, the user's type and whether
 * they own the property, and the payment state (cart, payment summary, transaction).
 */
public class BosModel {

    private String referrer;
    private String referrerSection;
    private String flow;
    private String resCom;
    private String budgetId;
    private String preference;
    /**
     * The product id is text here, unlike BOCModel's int product id, so it is passed on without
     * parsing and a missing value stays null.
     */
    private String prodId;
    private String selectedPropIdBOS;
    private String transactionId;
    private String encString;
    private String userType;
    private String viaAutoRecallCity;
    /**
     * isCart and isPaymentSummary are Boolean objects, so null (never set) differs from false.
     * Code that unboxes them into a boolean throws on null and must check first.
     */
    private Boolean isCart;
    private Boolean isPaymentSummary;
    /**
     * owner is primitive, so it starts as false and can never be null; setOwner folds a null
     * argument into false.
     */
    private boolean owner;
    private boolean viaAutoRecall;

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

    public String getResCom() {
        return resCom;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getSelectedPropIdBOS() {
        return selectedPropIdBOS;
    }

    public void setSelectedPropIdBOS(String selectedPropIdBOS) {
        this.selectedPropIdBOS = selectedPropIdBOS;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getEncString() {
        return encString;
    }

    public void setEncString(String encString) {
        this.encString = encString;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getViaAutoRecallCity() {
        return viaAutoRecallCity;
    }

    public void setViaAutoRecallCity(String viaAutoRecallCity) {
        this.viaAutoRecallCity = viaAutoRecallCity;
    }

    public Boolean getIsCart() {
        return isCart;
    }

    public void setIsCart(Boolean isCart) {
        this.isCart = isCart;
    }

    public Boolean getIsPaymentSummary() {
        return isPaymentSummary;
    }

    public void setIsPaymentSummary(Boolean isPaymentSummary) {
        this.isPaymentSummary = isPaymentSummary;
    }

    public boolean getOwner() {
        return owner;
    }

    /** A missing value counts as not the owner. */
    public void setOwner(Boolean owner) {
        // The null test runs before the unboxing, so a null argument never reaches it. Traced:
        // setOwner(null) gives false, setOwner(Boolean.FALSE) gives false, and
        // setOwner(Boolean.TRUE) gives true.
        this.owner = owner != null && owner;
    }

    public boolean getViaAutoRecall() {
        return viaAutoRecall;
    }
}
