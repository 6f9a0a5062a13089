package com.valrilix.app.model;

import android.content.Context;

import com.valrilix.app.utils.AppUtils;

import java.util.HashMap;

/**
 * The seller's profile as sent to the profile update: who the seller is, the company details and
 * city given on the seller screen, and the extra mobile numbers stored on the device. The request
 * keys are the field names the server reports errors under.
 */
public class UserInfoModel {

    private final String profileId;
    private final String userType;
    private final String companyName;
    private final String aboutCompany;
    private final String companyAddress;
    private final String cityId;
    private final String pincode;
    private String mobile2;
    private String mobile3;

    public UserInfoModel(String profileId, String userType, String companyName, String aboutCompany,
                         String companyAddress, String cityId, String pincode) {
        this.profileId = profileId;
        this.userType = userType;
        this.companyName = companyName;
        this.aboutCompany = aboutCompany;
        this.companyAddress = companyAddress;
        this.cityId = cityId;
        this.pincode = pincode;
    }

    /**
     * Takes the stored second and third mobile numbers ("profile_mobile1" and "profile_mobile2");
     * a removed one is sent no more.
     */
    public void setValuesFromSharedPreferences(Context context) {
        mobile2 = AppUtils.getStoredValue(context, "profile_mobile1");
        mobile3 = AppUtils.getStoredValue(context, "profile_mobile2");
    }

    /** The request params; empty values are left out. */
    public HashMap<String, String> createHashMap() {
        HashMap<String, String> params = new HashMap<>();
        put(params, "Profileid", profileId);
        put(params, "class", userType);
        put(params, "Company_Name", companyName);
        put(params, "Company_Profile", aboutCompany);
        put(params, "Profile_Address", companyAddress);
        put(params, "City", cityId);
        put(params, "Pincode", pincode);
        put(params, "Mobile2", mobile2);
        put(params, "Mobile3", mobile3);
        return params;
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    public String getUserType() {
        return userType;
    }

    public String getCompanyName() {
        return companyName;
    }
}
