/*
 * A mutable bean with the implicit no-argument constructor and a getter and setter for each of its
 * five fields, all strings that start null.
 */
package com.valrilix.app.model;

import java.io.Serializable;

/**
 * A stored listing subscription row: its id, name, expiry date, quantity and code.
 */
public class Listing implements Serializable {

    private String listingId;
    private String listingName;
    /**
     * The expiry date and quantity are stored as text, so no date parsing or numeric check happens
     * here; a caller that needs a date or a count must convert them itself.
     */
    private String expiryDate;
    private String quantity;
    private String code;

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getListingName() {
        return listingName;
    }

    public void setListingName(String listingName) {
        this.listingName = listingName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
