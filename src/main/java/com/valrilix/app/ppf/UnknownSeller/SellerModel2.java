/*
 * Contract for the seller profile data layer. It keeps screen state in memory: launch extras,
 * city, the residential-or-commercial flag, a duplicate profile and user info. It sends profile
 * updates and mobile-number claims, and saves the sub-users and listings that come back. Results
 * return through Callback2, whose receiver is set either by setCallback or by the callback passed
 * to updateUserProfile.
 */
package com.valrilix.app.ppf.UnknownSeller;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.valrilix.app.model.City;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.model.UserInfoModel;
import com.valrilix.app.mvp.model.BaseModel2;

public interface SellerModel2 extends BaseModel2 {
    void setCallback(Callback2 callback);
    void setExtras(Bundle intentExtras, Bundle savedInstanceState);
    String getResOrCom();
    void setResOrCom(String resOrCom);
    Bundle getExtras();
    void updateUserProfile(final UserInfoModel userInfo, Callback2 callback);
    void saveSubUsers(SubUserModel[] subUsers);
    void saveListings(Listings[] listings);
    void claimMobileNumber(DuplicateSelerProfile duplicateSelerProfile);
    int getFreeListingCount(String userType);
    UserInfoModel getUserInfo();
    void setUserInfo(UserInfoModel userInfo);
    void removeSharedPref(String key);

    /** Drops the pending profile update request. */
    void cancelRequests();
    Object getExtra(String key);

    City getCity();
    void setCity(City city);
    DuplicateSelerProfile getDuplicateProfile();
    void setDuplicateProfile(DuplicateSelerProfile duplicateProfile);

    /**
     * Receives network results: onResponse and onError for profile updates and transport failures,
     * onClaimSuccess and onClaimError for the claim outcome.
     */
    interface Callback2 {
        void onResponse(Object data);
        void onClaimSuccess(String message);
        void onClaimError(String message);
        void onError(VolleyError error);
    }
}
