package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ISD code choice of the country code picker: the dialling code without "+" (e.g. "91") and
 * the country's short label (e.g. "IND"). The server's ISD list and the bundled fallback list both
 * carry them as "id" and "label".
 */
public class CountryCode implements Serializable {

    @SerializedName("id")
    private String code;

    @SerializedName("label")
    private String country;

    public CountryCode() {
    }

    public CountryCode(String code, String country) {
        this.code = code;
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return "+" + code + " (" + country + ")";
    }
}
