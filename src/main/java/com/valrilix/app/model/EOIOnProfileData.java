package com.valrilix.app.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * A "contact the advertiser" request made on an advertiser's profile (e.g. a top dealer's page)
 * rather than on one listing: the advertiser's profile, the extra search context to send with it
 * (e.g. the locality) and the advertiser card shown in the form.
 */
public class EOIOnProfileData extends EOIData {

    private String sellerProfileId;
    private boolean sourceLocal;
    private HashMap<String, String> extraParams;
    private EOISellerInfo eoiSellerInfo;

    public EOIOnProfileData(int eoiType, String screenName, String vamSource, String resCom, ProModel proModel) {
        super(eoiType, screenName, vamSource, resCom, proModel);
    }

    public String getSellerProfileId() {
        return sellerProfileId;
    }

    public void setSellerProfileId(String sellerProfileId) {
        this.sellerProfileId = sellerProfileId;
    }

    @Override
    public boolean isSourceLocal() {
        return sourceLocal;
    }

    public void setSourceLocal(boolean sourceLocal) {
        this.sourceLocal = sourceLocal;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public EOISellerInfo getEOISellerInfo() {
        return eoiSellerInfo;
    }

    public void setEOISellerInfo(EOISellerInfo eoiSellerInfo) {
        this.eoiSellerInfo = eoiSellerInfo;
    }

    /** The request is about the advertiser's profile, so the profile stands for the listing. */
    @Override
    public String getListingID() {
        return sellerProfileId;
    }

    @Override
    public boolean isProject() {
        return false;
    }

    /**
     * Screen, tracking source, res/com and the advertiser's profile, the kind of response by the
     * request type (1/14 call, otherwise query), keyed for the current api version, then the extra
     * params.
     */
    @Override
    public HashMap<String, String> getAddEoiParams(Context context) {
        boolean v2 = isCurrentV2();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getScreenName())) {
            params.put("s_name", getScreenName());
        }
        params.put(v2 ? "trackSource" : "vamSource", getVamSource());
        params.put(v2 ? "resCom" : "res_com", getResCom());
        String profileId = sellerProfileId;
        if (TextUtils.isEmpty(profileId) && eoiSellerInfo != null) {
            profileId = eoiSellerInfo.getProfileId();
        }
        if (!TextUtils.isEmpty(profileId)) {
            params.put(v2 ? "profileId" : "owner_profile_id", profileId);
        }
        int type = getEOITYpe();
        params.put(v2 ? "responseType" : "SOURCE_L1", (type == 1 || type == 14) ? "CALL" : "QUERY");
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return params;
    }
}
