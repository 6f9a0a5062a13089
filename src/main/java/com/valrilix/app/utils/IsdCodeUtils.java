package com.valrilix.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.CountryCode;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class IsdCodeUtils {
    /**
     * Extracts the ISD/country code part (text before '-') from a phone number string.
     * If the input doesn't contain '-', returns an empty string.
     */
    public static String getIsdCode(String phoneNumber) {
        // Stays empty when the input is blank, has no '-', or the split throws, so callers must
        // treat "" as "no code".
        String isdCode = "";
        try {
            if (!AppUtils2.isEmptyText(phoneNumber) && phoneNumber.contains("-")) {
                // Only the first segment is used; for "91-98-76" the result is "91" and the later
                // dashes are ignored.
                String[] array = phoneNumber.split("-");
                isdCode = array[0];
            }
        } catch (Exception e) {
            AppLog.logDebug("ISDCodeUtils", e + ": " + e.getMessage());
        }
        return isdCode;
    }

    /**
     * Extracts the ISD/country code part (text before '-').
     * If the input doesn't contain '-', returns "91".
     * If the extracted code is empty and defaultIfEmpty is true, returns "91" as well.
     * Returns an empty string on failure.
     */
    public static String getIsdCodeOrDefault(String phoneNumber, boolean defaultIfEmpty) {
        try {
            // Start from the default so a blank input or one without '-' falls through to it
            // unchanged.
            String isdCode = "91";
            if (!AppUtils2.isEmptyText(phoneNumber) && phoneNumber.contains("-")) {
                String[] array = phoneNumber.split("-");
                // With defaultIfEmpty false, an input such as "-9876" yields "" instead of the
                // default.
                if (!AppUtils2.isEmptyText(array[0]) || !defaultIfEmpty) {
                    isdCode = array[0];
                }
            }
            return isdCode;
        } catch (Exception e) {
            AppLog.logDebug("ISDCodeUtils", e + ": " + e.getMessage());
            // This "" differs from the default, so callers can tell a failure from a missing code.
            return "";
        }
    }

    /**
     * Strips the ISD code prefix (before '-') from a phone number if present.
     * Returns original string unchanged when no '-' is present.
     */
    public static String stripIsdCode(String phoneNumber) {
        if (!AppUtils2.isEmptyText(phoneNumber) && phoneNumber.contains("-")) {
            // Cuts at the first '-' only, so "91-98-76" becomes "98-76".
            int idx = phoneNumber.indexOf("-");
            return phoneNumber.substring(idx + 1);
        }
        return phoneNumber;
    }

    /**
     * Drops the first character of the number and splits the rest into a Pair
     * where first = number (without code) and second = country code. Returns null on failure.
     */
    public static Pair<String, String> splitByCountryCode(String phoneNumber) {
        Pair<String, String> result = null;
        try {
            Context context = ValriLix.getInstance();
            ArrayList<CountryCode> list = loadCountryCodes(context);
            for (CountryCode cCode : list) {
                if (cCode == null || TextUtils.isEmpty(cCode.getCode())) continue;
                String key = cCode.getCode();
                // Skips the first character, which is expected to be a prefix sign; a null or
                // empty input throws, and the catch returns null.
                String number = phoneNumber.substring(1);
                // Entries are tried in asset file order and the first prefix match wins, so a
                // shorter code listed before a longer one that starts the same way will shadow it.
                if (number.startsWith(key)) {
                    // replaceFirst treats the key as a regex; this works only while codes hold
                    // plain digits.
                    number = number.replaceFirst(key, "");
                    return new Pair<>(number, key);
                }
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * Converts a '-' separated ISD code number into international format using '+'.
     * Returns the input unchanged when no '-' is present.
     */
    public static String toInternationalNumber(String code_dash_phone) {
        if (!AppUtils2.isEmptyText(code_dash_phone) && code_dash_phone.contains("-")) {
            // Dashes are removed and a single '+' is added only when one is missing: "91-9876"
            // gives "+919876".
            return (code_dash_phone.startsWith("+") ? "" : "+") + code_dash_phone.replace("-", "").trim();
        }
        return code_dash_phone;
    }

    /**
     * Loads ISD code list from isdcode.txt
     */
    public static ArrayList<CountryCode> loadCountryCodes(Context context) {
        // A malformed asset yields a partial or empty list rather than an exception.
        ArrayList<CountryCode> data = new ArrayList<CountryCode>();
        String value = "";
        try {
            value = AppUtils2.readAssetFile("isdcode.txt", context);
            final JSONArray jsnArray = new JSONArray(value);
            for (int i = 0; i < jsnArray.length(); i++) {
                // Each entry needs "id" and "label" keys; a missing key ends the load at that
                // entry.
                data.add(new CountryCode(jsnArray.getJSONObject(i).getString("id"), jsnArray.getJSONObject(i).getString("label")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
