package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * E-commerce tracking data the enquiry answer carries for one enquiry (transaction id,
 * affiliation, product name, SKU, category, price and the property's city / locality / type), sent
 * on to analytics as a transaction and its item.
 */
public class GAECommerce implements Serializable {

    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("affiliation")
    private String affiliation;
    @SerializedName("prodMy99Name")
    private String prodMy99Name;
    @SerializedName("dataSKU")
    private String dataSKU;
    @SerializedName("dataCategory")
    private String dataCategory;
    @SerializedName("price")
    private String price;
    @SerializedName("city")
    private String city;
    @SerializedName("locality")
    private String locality;
    @SerializedName("productType")
    private String productType;
    @SerializedName("responseType")
    private String responseType;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getProdMy99Name() {
        return prodMy99Name;
    }

    public String getDataSKU() {
        return dataSKU;
    }

    public String getDataCategory() {
        return dataCategory;
    }

    public String getPrice() {
        return price;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public String getProductType() {
        return productType;
    }

    public String getResponseType() {
        return responseType;
    }
}
