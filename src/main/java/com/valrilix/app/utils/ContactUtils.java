package com.valrilix.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.eoi.EoiFlowHelper;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.AdvertisersModel;
import com.valrilix.app.model.ContactDetails;
import com.valrilix.app.model.EOIAdvertiserInfo;
import com.valrilix.app.model.EOISellerInfo;

import java.util.ArrayList;

/**
 * Contact helpers for an EOI made without the EOI screens (from the watch): the seller or
 * advertisers of a listing as the EOI request wants them, whether the user's contact details are
 * known, and whether an advertiser gave several mobile numbers.
 */
public final class ContactUtils {

    private ContactUtils() {
    }

    /**
     * The seller of a property from its contact details, as the EOI flow builds it: assigned_to
     * wins over the profile id when present. Null when there are no contact details.
     */
    public static EOISellerInfo getSellerInfo(ContactDetails contactDetails) {
        if (contactDetails == null) {
            return null;
        }
        String assignedTo = contactDetails.getAssigned_to();
        EOISellerInfo sellerInfo = new EOISellerInfo(
                TextUtils.isEmpty(assignedTo) ? contactDetails.getProfileId() : assignedTo,
                contactDetails.getContactPersonName(), contactDetails.getCompanyName(),
                contactDetails.getProfileUserClass());
        if (!TextUtils.isEmpty(contactDetails.getPhotoUrl())) {
            sellerInfo.setProfileImage(contactDetails.getPhotoUrl());
        }
        return sellerInfo;
    }

    /** The advertisers of a project as the EOI request wants them; never null. */
    public static ArrayList<EOIAdvertiserInfo> getAdvertiserInfo(ArrayList<AdvertisersModel> advertisers) {
        return EoiFlowHelper.toAdvertiserInfoList(advertisers);
    }

    /**
     * True when the name, email and mobile the EOI is sent with are known: the logged-in user's,
     * or else the visitor's.
     */
    public static boolean canSubmitEoi() {
        if (ValriLix.isLoggedIn()) {
            return !TextUtils.isEmpty(ValriLix.getUserName()) && !TextUtils.isEmpty(ValriLix.getUserEmail())
                    && !TextUtils.isEmpty(ValriLix.getUserMobile());
        }
        return !TextUtils.isEmpty(ValriLix.getVisitorName()) && !TextUtils.isEmpty(ValriLix.getVisitorEmail())
                && !TextUtils.isEmpty(ValriLix.getVisitorMobile());
    }

    /** Keeps the latest mobile verification status (e.g. "VERIFIED") in the app's preferences. */
    public static void saveVerificationStatus(Context context, String verificationStatus) {
        AppUtils.saveStringPreference(context, "verificationStatus", verificationStatus);
    }

    /** True when the advertiser's mobile field holds more than one comma-separated number. */
    public static boolean hasMultipleOwnerMobiles(AddEOIResponseModel.AdvertiserDetails advertiserDetails) {
        return advertiserDetails != null && advertiserDetails.getOwnerMobile() != null
                && advertiserDetails.getOwnerMobile().contains(",");
    }
}
