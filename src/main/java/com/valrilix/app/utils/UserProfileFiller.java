/*
 * Prefills and saves a form's contact details. Values come first from the logged-in profile, then
 * from cookie fields saved on ValriLix, and otherwise from the first Google account's email;
 * saving writes to those cookie fields. fillMobileFields serves every prefill path. It splits a
 * stored code-number string into the country code view and the mobile field, and returns the code
 * used, which defaults to 91 or the profile_countrycode preference.
 */
package com.valrilix.app.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrilix.app.activity.ValriLix;

public class UserProfileFiller {

    /**
     * prefillUserDetails passes its own Context parameter to fillMobileFields; the other methods
     * use this field.
     */
    private Context context;

    public UserProfileFiller(Context context) {
        this.context = context;
    }

    private void fillEmailFromAccount(EditText et_Email) {
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager == null || et_Email == null)
            return;
        Account account = null;
        // Only accounts of type com.google are considered, and the first supplies the email; with
        // none the field is left as it was.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length != 0)
            account = accounts[0];

        if (account != null) {
            et_Email.setText(account.name);
        }
    }


    private String fillMobileFields(Context context, String mno, EditText et_Mobile, TextView tv_CountryCode) {
        String cCode = "91";
        // An empty or null number still goes into the mobile field, clearing it.
        if (TextUtils.isEmpty(mno)) {
            if (et_Mobile != null)
                et_Mobile.setText(mno);
            if (tv_CountryCode != null) {
                cCode = AppUtils.getPreference(context, "profile_countrycode", cCode);
                tv_CountryCode.setText("+" + cCode);
            }
        } else {
            // Split on every hyphen. 44-7700 gives code 44 and mobile 7700. In 1-23-45 only the
            // first two pieces are used, so 45 is dropped.
            String mnoArray[] = mno.split("-");
            if (mnoArray.length >= 2) {
                // cCode changes only when the code view exists, so with a null view the method
                // returns 91 even though the number carried a code.
                if (tv_CountryCode != null) {
                    cCode = mnoArray[0];
                    tv_CountryCode.setText("+" + mnoArray[0]);
                }
                if (et_Mobile != null) {
                    et_Mobile.setText(mnoArray[1]);
                }
            } else {
                if (et_Mobile != null)
                    et_Mobile.setText(mno);
                if (tv_CountryCode != null) {
                    cCode = AppUtils.getPreference(context, "profile_countrycode", cCode);
                    tv_CountryCode.setText("+" + cCode);
                }
            }
        }
        return cCode;
    }

    /**
     * Fills name, email and number without returning the code. Login wins over saved cookie
     * values, and the account email is tried only when neither exists.
     */
    public void prefillUserDetails(Context context, EditText et_Name, EditText et_Email,
                                   EditText et_Mobile, TextView tv_CountryCode) {
        if (ValriLix.isUserLoggedIn()) {
            if (et_Name != null)
                et_Name.setText(ValriLix.getProfileName());
            if (et_Email != null)
                et_Email.setText(ValriLix.getLoggedInEmail());

            fillMobileFields(context,ValriLix.getMobileNo(),et_Mobile,tv_CountryCode);
        } else if (ValriLix.isUserCookiesSaved()) {
            if (et_Name != null)
                et_Name.setText(ValriLix.getCookieUserProfileName());
            if (et_Email != null)
                et_Email.setText(ValriLix.getCookieUserEmail());

            fillMobileFields(context,ValriLix.getCookieUserMobile(),et_Mobile,tv_CountryCode);
        } else {
            fillEmailFromAccount(et_Email);
        }
    }

    /**
     * Same order as prefillUserDetails but returns the country code; the account-email branch
     * returns 91.
     */
    public String prefillAndGetCountryCode(EditText et_Name, EditText et_Email,
                                           EditText et_Mobile, TextView tv_CountryCode) {
        String cCode = "91";
        if (ValriLix.isUserLoggedIn()) {
            if (et_Name != null)
                et_Name.setText(ValriLix.getProfileName());
            if (et_Email != null)
                et_Email.setText(ValriLix.getLoggedInEmail());

           return fillMobileFields(context,ValriLix.getMobileNo(),et_Mobile,tv_CountryCode);
        } else if (ValriLix.isUserCookiesSaved()) {
            if (et_Name != null)
                et_Name.setText(ValriLix.getCookieUserProfileName());
            if (et_Email != null)
                et_Email.setText(ValriLix.getCookieUserEmail());

            return fillMobileFields(context,ValriLix.getCookieUserMobile(),et_Mobile,tv_CountryCode);
        } else {
            fillEmailFromAccount(et_Email);
        }
        return cCode;
    }

    /**
     * Saves nothing for a logged-in user. Null views are skipped, so earlier cookie values stay;
     * the saved flag is set regardless.
     */
    public void saveUserDetailsCookie(Context context, EditText etName, EditText etEmail, EditText etMobile, String mCountryCode) {
        if (!ValriLix.isUserLoggedIn()) {
            ValriLix.setUserCookiesSaved(true);
            if (etName != null)
                ValriLix.setCookieUserProfileName(etName.getText().toString());
            if (etEmail != null)
                ValriLix.setCookieUserEmail(etEmail.getText().toString());
            if (etMobile != null)
                ValriLix.setCookieUserMobile(etMobile.getText().toString());
            if (!TextUtils.isEmpty(mCountryCode))
                ValriLix.setCookieUserCountryCode(mCountryCode);

            AppLog.logDebug("INum", "setUserDetailsCookie---------------------->>");
            AppLog.logDebug("INum", "CookieUserProfileName=  " + ValriLix.getCookieUserProfileName());
            AppLog.logDebug("INum", "CookieUserEmail= " + ValriLix.getCookieUserEmail());
            AppLog.logDebug("INum", "CookieUserMobile= " + ValriLix.getCookieUserMobile());
        }
    }

    /**
     * Unlike saveUserDetailsCookie, this saves even when a user is logged in, and takes plain
     * strings.
     */
    public void saveUserDetails(String name, String email, String phone, String mCountryCode) {

        ValriLix.setUserCookiesSaved(true);
        if (name != null)
            ValriLix.setCookieUserProfileName(name);
        if (email != null)
            ValriLix.setCookieUserEmail(email);
        if (phone != null)
            ValriLix.setCookieUserMobile(phone);
        // Null or empty country codes are not stored.
        if (!TextUtils.isEmpty(mCountryCode))
            ValriLix.setCookieUserCountryCode(mCountryCode);

        AppLog.logDebug("INum", "setUserDetailsCookie---------------------->>");
        AppLog.logDebug("INum", "CookieUserProfileName=  " + ValriLix.getCookieUserProfileName());
        AppLog.logDebug("INum", "CookieUserEmail= " + ValriLix.getCookieUserEmail());
        AppLog.logDebug("INum", "CookieUserMobile= " + ValriLix.getCookieUserMobile());

    }

    public String prefillFromSavedDetails(EditText et_Name, EditText et_Email, EditText et_Mobile, TextView tv_CountryCode,
                                          RadioButton rb_Agent, RadioButton rb_Owner) {
        String cCode = "91";
        // Cookie values win over profile values here, the reverse of prefillUserDetails; an empty
        // cookie name or email falls back to the profile one.
        if (ValriLix.isUserCookiesSaved() || ValriLix.isUserLoggedIn()) {
            if (et_Name != null)
                if (!ValriLix.getCookieUserProfileName().isEmpty())
                    et_Name.setText(ValriLix.getCookieUserProfileName());
                else et_Name.setText(ValriLix.getProfileName());

            if (et_Email != null)
                if (!ValriLix.getCookieUserEmail().isEmpty())
                    et_Email.setText(ValriLix.getCookieUserEmail());
                else et_Email.setText(ValriLix.getLoggedInEmail());

            if ("I".equals(AppUtils.getPreference(ValriLix.getInstance(), "identityRadioID", ""))) {
                rb_Owner.setChecked(true);
                rb_Agent.setChecked(false);
            } else if ("D".equals(AppUtils.getPreference(ValriLix.getInstance(), "identityRadioID", ""))) {
                rb_Owner.setChecked(false);
                rb_Agent.setChecked(true);
            } else {
                rb_Owner.setChecked(false);
                rb_Agent.setChecked(false);
            }
            rb_Owner.jumpDrawablesToCurrentState();
            rb_Agent.jumpDrawablesToCurrentState();

            String mno = "";
            if (!ValriLix.getCookieUserMobile().isEmpty())
                mno = ValriLix.getCookieUserMobile();
            else mno = ValriLix.getMobileNo();

            // A bare number gets the cookie country code prefixed so fillMobileFields can split
            // it: 91 and 98765 become 91-98765.
            if (!mno.isEmpty() && !mno.contains("-"))
                mno = ValriLix.getCookieUserCountryCode() + "-" + mno;

            return fillMobileFields(context,mno,et_Mobile,tv_CountryCode);

        }
        // Without saved cookies or a login, nothing is filled and 91 is returned.
        return cCode;
    }
}
