/*
 * Builds the contact request for a single property. Callers fill it through the constructors and
 * setters, above all setPropertyEOIData for the property and its seller. getAddEoiParams then
 * turns that state, plus the screen, tracking source, res/com and api version kept by EOIData,
 * into the parameter map. Whether the map uses the old key names or the v2 ones is decided by
 * isCurrentV2. The seller's profile id comes from the seller info first and the separately set
 * profile id second, and the duplicate-check flag is read from the app's default shared
 * preferences.
 */
package com.valrilix.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.valrilix.app.topdealer.DealerProfile;

import java.util.HashMap;

/**
 * A "contact the seller" request about one property: the property, its seller, the buyer's form
 * values and, for a brochure request, the project data to send with it.
 */
public class EOIPropertyData extends EOIData {

    private String propertyID;
    private String profileId;
    private EOISellerInfo sellerInfo;
    private String feedbackSource;
    private String preference;
    private EOIUserData eoiUserData;
    private EOINPData eoinpData;
    private DealerProfile topDealerEoiData;

    public EOIPropertyData(int eoiType, String screenName, String vamSource, String resCom, ProModel proModel,
                           String feedbackSource) {
        super(eoiType, screenName, vamSource, resCom, proModel);
        this.feedbackSource = feedbackSource;
    }

    /** A request whose tracking source is given as VAM tracking data. */
    public EOIPropertyData(int eoiType, String screenName, String eoiSource, EOIVamTrackingData vamTrackingData,
                           String resCom, ProModel proModel) {
        // The tracking data only supplies its action source as the vamSource; null tracking data
        // gives a null vamSource, and feedbackSource is left null so no feedbackSource param is
        // sent.
        super(eoiType, screenName, vamTrackingData != null ? vamTrackingData.getActionSource() : null, resCom, proModel);
        // The base constructors take no eoi source, so it is stored through the setter after
        // super().
        setEoiSource(eoiSource);
    }

    /** The property and its seller. */
    public void setPropertyEOIData(String propertyID, EOISellerInfo sellerInfo) {
        this.propertyID = propertyID;
        this.sellerInfo = sellerInfo;
    }

    public String getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    @Override
    public String getListingID() {
        return propertyID;
    }

    @Override
    public boolean isProject() {
        return false;
    }

    /** Profile id of the seller, when the seller info does not carry one. */
    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public EOISellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(EOISellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public String getFeedbackSource() {
        return feedbackSource;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public EOIUserData getEoiUserData() {
        return eoiUserData;
    }

    public void setEoiUserData(EOIUserData eoiUserData) {
        this.eoiUserData = eoiUserData;
    }

    /** The project data sent along with a brochure request. */
    public EOINPData getEoinpData() {
        return eoinpData;
    }

    public void setEoinpData(EOINPData eoinpData) {
        this.eoinpData = eoinpData;
    }

    public DealerProfile getTopDealerEoiData() {
        return topDealerEoiData;
    }

    public void setTopDealerEoiData(DealerProfile topDealerEoiData) {
        this.topDealerEoiData = topDealerEoiData;
    }

    private String getSellerProfileId() {
        // A non-empty id on the seller info wins; with seller info id "" and profileId "P1" the
        // result is "P1", and with both null the profile key is left out of the params.
        if (sellerInfo != null && !TextUtils.isEmpty(sellerInfo.getProfileId())) {
            return sellerInfo.getProfileId();
        }
        return profileId;
    }

    /** The stored duplicate-check flag (null when unset). */
    private static String checkDuplicate(Context context) {
        // A null context gives null, which is still put under the duplicate-check key.
        return context == null ? null
                : android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("check_duplicate", null);
    }

    /**
     * Screen, tracking source, property, res/com and seller, then the kind of response by the
     * request type (1/14 call, 4 query or brochure, 3/9/13/15/16/19 query), keyed for the current
     * api version.
     */
    @Override
    public HashMap<String, String> getAddEoiParams(Context context) {
        // Read once so every key in one map follows the same naming.
        boolean v2 = isCurrentV2();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getScreenName())) {
            params.put("s_name", getScreenName());
        }
        if (!TextUtils.isEmpty(getEncryptedInput())) {
            params.put("encrypted_input", getEncryptedInput());
        }
        // These three are put even when null, since HashMap takes null values.
        params.put(v2 ? "trackSource" : "vamSource", getVamSource());
        params.put(v2 ? "productId" : "prop_id", propertyID);
        params.put(v2 ? "resCom" : "res_com", getResCom());
        String sellerProfileId = getSellerProfileId();
        if (!TextUtils.isEmpty(sellerProfileId)) {
            params.put(v2 ? "profileId" : "owner_profile_id", sellerProfileId);
        }
        String responseType = null;
        int type = getEOITYpe();
        if (type == 1 || type == 14) {
            params.put(v2 ? "checkDuplicate" : "check_duplicate", checkDuplicate(context));
            responseType = "CALL";
        } else if (type == 4) {
            params.put(v2 ? "checkDuplicate" : "check_duplicate", checkDuplicate(context));
            responseType = v2 ? "QUERY" : "DOWNLOAD_BROCHURE";
        } else if (type == 3 || type == 9 || type == 13 || type == 15 || type == 16 || type == 19) {
            responseType = "QUERY";
        }
        // A type not listed above leaves responseType null, and the key is still put.
        params.put(v2 ? "responseType" : "SOURCE_L1", responseType);
        params.put(v2 ? "eoiOn" : "SOURCE_L2", v2 ? "PROPERTY" : "PROPERTIES");
        if (!TextUtils.isEmpty(feedbackSource)) {
            params.put("feedbackSource", feedbackSource);
        }
        // The brochure url goes only with type 4 and a non-empty url on the project data.
        if (type == 4 && eoinpData != null && !TextUtils.isEmpty(eoinpData.getmBrochureURL())) {
            params.put("brochureUrl", eoinpData.getmBrochureURL());
        }
        // A new map is built on each call, so changing it does not touch this object.
        return params;
    }
}
