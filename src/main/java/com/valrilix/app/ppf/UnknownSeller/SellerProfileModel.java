/*
 * Holds the seller screen's state in memory and talks to the server. Profile updates go through
 * one MakeServerCall tagged "updateUserProfile", while mobile-number claims go straight onto the
 * Volley queue. Both paths report to the single stored Callback2, which updateUserProfile replaces
 * with its caller. Profile responses also feed saveSubUsers and saveListings, which rewrite the
 * local tables, and free listing counts are read from stored key values.
 */
package com.valrilix.app.ppf.UnknownSeller;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.db.ListingsDatabaseHelper;
import com.valrilix.app.db.SubuserDatabaseHelper;
import com.valrilix.app.model.City;
import com.valrilix.app.model.ClaimMobileResponse;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.model.UserInfoModel;
import com.valrilix.app.model.UserProfileModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class SellerProfileModel implements SellerModel2, MakeServerCall.ServerCallListener {
    private UserInfoModel userInfo;
    private Bundle intentExtras;
    private String resOrCom;
    private City city;
    DuplicateSelerProfile duplicateProfile;
    private Context context;
    private MakeServerCall<UserProfileModel> profileRequest;
    /**
     * Set by updateUserProfile or setCallback and null until one of them runs; the server-call
     * listener methods deliver nothing while it is null.
     */
    Callback2 callback;

    public SellerProfileModel(Context context) {
        this.context = context;
        // One request helper is reused for every update and reports to onSuccess, onFailure and
        // onCancelled on this object.
        profileRequest = new MakeServerCall<>(context, this, UserProfileModel.class);
    }
    /**
     * Keeps only the intent extras; the saved-instance bundle is dropped.
     */
    @Override public void setExtras(Bundle extras, Bundle savedInstance) {
        this.intentExtras = extras;
    }

    @Override public String getResOrCom() {
        return resOrCom;
    }

    @Override public void setResOrCom(String resOrCom) {
        this.resOrCom = resOrCom;
    }

    /**
     * A null userInfo sends nothing and leaves the callback and stored info as they were.
     * Otherwise the info is completed from shared preferences before its map is built. It is then
     * kept so a claim can resend it later.
     */
    @Override public void updateUserProfile(UserInfoModel userInfo, Callback2 callBack) {
        String url = ApiUrls.getUpdateProfileByKeyUrl(ValriLix.getSessionToken());
        if (userInfo != null) {
            callback = callBack;
            userInfo.setValuesFromSharedPreferences(this.context);
            profileRequest.executeTaggedRequest(url, userInfo.createHashMap(), false, "updateUserProfile");
            this.userInfo = userInfo;
        }
    }

    @Override public void cancelRequests() {
        if (profileRequest != null) {
            profileRequest.cancelRequest("updateUserProfile");
        }
    }

    /**
     * A null array leaves the table untouched, while any non-null array, even an empty one, clears
     * it first. When entries exist, a self-assignment row using the stored super profile id is
     * written before the server sub-users, so two sub-users yield three rows.
     */
    @Override public void saveSubUsers(SubUserModel[] subUsers) {
        if (subUsers != null) {
            SubuserDatabaseHelper db = new SubuserDatabaseHelper(context);
            db.clearTable();
            db.close();
            if (subUsers.length > 0) {
                ValriLix.saveSubuser(context,
                        AppUtils.getStoredValue(context.getApplicationContext(), "SUPER_PROFILE_ID"),
                        "", "Assign to self");
                for (int i = 0; i < subUsers.length; i++) {
                    ValriLix.saveSubuser(context, subUsers[i].getSubUserId(),
                            subUsers[i].getSubUserValue(), subUsers[i].getSubuserName());
                }
            }
        }
    }

    /**
     * Follows the same clear-then-write rule as sub-users. With listings present it also stores
     * the user type and seller city, so userInfo and city must be set before a non-empty list
     * arrives. Each listing's fields are trimmed and saved in server order.
     */
    @Override public void saveListings(Listings[] listings) {
        if (listings != null) {
            ListingsDatabaseHelper db = new ListingsDatabaseHelper(context);
            db.clearListings();
            db.close();
            if (listings.length > 0) {
                AppUtils.storeKeyValue("class", userInfo.getUserType());
                AppUtils.storeKeyValue("seller_city", getCity().getId());
                for (int i = 0; i < listings.length; i++) {
                    Listings listing = listings[i];
                    String exp_dt = listing.getVal().trim();
                    String exp_time = listing.getProduct().trim();
                    String listingId = listing.getExp_dt().trim();
                    String adCount = listing.getQty().trim();
                    String profileCode = listing.getCode().trim();

                    Logger2.logInfo("PropertyPostingActivity - Listing Details", "Listing details: "+exp_dt + " : " + exp_time + " : " +listingId + " : " + adCount);
                    ValriLix.saveListing(context, exp_dt,
                            exp_time, listingId, adCount, profileCode);
                }
            }
        }
    }

    /**
     * Sends the new profile id, the existing profile id taken from the duplicate and the current
     * mobile number. The request bypasses MakeServerCall, so cancelRequests does not stop it.
     */
    @Override public void claimMobileNumber(DuplicateSelerProfile duplicateSelerProfile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("new_profile_id", ValriLix.getEmptyUserProfile());
        params.put("old_profile_id", duplicateSelerProfile.getExistingprofileID());
        params.put("mobile_number", ValriLix.getMobileNo());

        ResponseListener<ClaimMobileResponse> claimMobileResponseListener = createClaimListener();
        ApiJsonRequest<ClaimMobileResponse> jsonRequest = new ApiJsonRequest<>(context, ApiUrls.getClaimMobileUrl(), params, claimMobileResponseListener, ClaimMobileResponse.class);
        RequestQueueHelper.addRequest(jsonRequest);
    }

    /**
     * Maps O, B and A case-insensitively to the owner, builder and broker keys; unknown types or
     * missing values return 0. Example: type "b" with a stored "5" returns 5. A stored value that
     * is not a number makes Integer.parseInt throw NumberFormatException.
     */
    @Override public int getFreeListingCount(String userType) {
        int freeCount = 0;
        String key = "";
        if (userType.equalsIgnoreCase("O")) {
            key = "FREE_LISTING_COUNT_OWNER";
        } else if (userType.equalsIgnoreCase("B")) {
            key = "FREE_LISTING_COUNT_BUILDER";
        } else if (userType.equalsIgnoreCase("A")) {
            key = "FREE_LISTING_COUNT_BROKER";
        }
        if (!ScreenTracker.isNullOrEmpty(key)) {
            String countStr = AppUtils.getStoredValue(context, key);
            if (!ScreenTracker.isNullOrEmpty(countStr)) {
                freeCount = Integer.parseInt(countStr);
            }
        }
        return freeCount;
    }

    @Override public void removeSharedPref(String key) {
        Logger2.logDebug("AAA::", "removeSharedPref:  " + key);
        AppUtils.clearPref(context, key);
    }

    /**
     * The server's claim flag decides which callback runs, and the message is forwarded either
     * way; transport failures go to onError.
     */
    private ResponseListener<ClaimMobileResponse> createClaimListener() {
        return new ResponseListener<ClaimMobileResponse>() {
            @Override public void onResponse(VolleyRequest<ClaimMobileResponse> request, ClaimMobileResponse response) {
                if (response.isClaimSuccess()) {
                    callback.onClaimSuccess(response.getMessage());
                } else {
                    callback.onClaimError(response.getMessage());
                }

            }

            @Override public void onErrorResponse(VolleyRequest<ClaimMobileResponse> request, VolleyError error) {
                if (callback!= null) {
                    callback.onError(error);
                }
            }
        };
    }
    @Override public void onFailure(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override public void onSuccess(VolleyRequest request, Object data) {
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    /**
     * Cancelled profile updates report nothing to the callback.
     */
    @Override public void onCancelled() {

    }

    @Override public UserInfoModel getUserInfo() {
        return userInfo;
    }

    @Override public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    @Override public Bundle getExtras() {
        return this.intentExtras;
    }

    @Override public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void setCity(City city) {
        this.city = city;
    }

    @Override
    public City getCity() {
        return city;
    }

    @Override
    public DuplicateSelerProfile getDuplicateProfile() {
        return duplicateProfile;
    }

    @Override
    public void setDuplicateProfile(DuplicateSelerProfile duplicateProfileParam) {
        this.duplicateProfile = duplicateProfileParam;
    }

    @Override
    public Object getExtra(String key) {
        // An empty key or absent extras returns null, so callers treat null as not set.
        if (!ScreenTracker.isNullOrEmpty(key) && intentExtras != null) {
            return intentExtras.get(key);
        } else {
            return null;
        }
    }
}
