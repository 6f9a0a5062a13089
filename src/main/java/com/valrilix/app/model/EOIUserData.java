package com.valrilix.app.model;

import java.io.Serializable;

/**
 * What the buyer filled in an enquiry form: whether they are an individual or a dealer
 * (identityRadio "I"/"D"), name, e-mail, mobile, whether their mobile may be shared ("Y"/"N"),
 * the message, the consent to be contacted (also on WhatsApp, "Y"/"N") and the investor detail
 * preference. Serializable because it travels inside EOIData.
 */
public class EOIUserData implements Serializable {

    private String identityRadio;
    private String name;
    private String email;
    private String mobile;
    private String share_mobile_info;
    private String message;
    private String criticalConsent;
    private String investorDetailPref;

    public EOIUserData() {
    }

    public EOIUserData(String identityRadio, String name, String email, String mobile, String share_mobile_info,
                       String message, String criticalConsent, String investorDetailPref) {
        this.identityRadio = identityRadio;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.share_mobile_info = share_mobile_info;
        this.message = message;
        this.criticalConsent = criticalConsent;
        this.investorDetailPref = investorDetailPref;
    }

    public String getIdentityRadio() {
        return identityRadio;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShare_mobile_info() {
        return share_mobile_info;
    }

    public String getMessage() {
        return message;
    }

    public String getCriticalConsent() {
        return criticalConsent;
    }

    public String getInvestorDetailPref() {
        return investorDetailPref;
    }
}
