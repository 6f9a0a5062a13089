package com.valrilix.app.mvp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.LoginAndRegistrationResponse;
import com.valrilix.app.mvp.presenters.ProfileFieldsPresenter;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormField;

import java.util.HashMap;

/**
 * The logged-in user's profile fields as the profile screen lists them, keyed by position: name,
 * email, the primary mobile, two more mobiles and two landlines. Name, email and the primary
 * mobile are the stored login values; the other numbers come from the stored user details
 * (comma separated lists of secondary mobiles and landlines). Each field starts unchanged.
 */
public class FieldsModel {

    private final Context context;
    private final ProfileFieldsPresenter presenter;
    private final HashMap<Integer, FormField> fields = new HashMap<>();

    public FieldsModel(Context context, ProfileFieldsPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        loadFields();
    }

    public HashMap<Integer, FormField> getFields() {
        return fields;
    }

    private void loadFields() {
        LoginAndRegistrationResponse.User user = readUserDetails();
        String[] mobiles = split(user != null ? user.getSecondaryMobiles() : null);
        String[] landlines = split(user != null ? user.getSecondaryLandlines() : null);
        String primaryLandline = user != null ? user.getPrimaryLandline() : null;

        put(FormField.NAME_FIELD_ID, ValriLix.getUserName(), false);
        put(FormField.EMAIL_FIELD_ID, ValriLix.getUserEmail(), false);
        put(FormField.MOBILE_FIELD_ID, ValriLix.getMobileNo(), true);
        put(FormField.MOBILE2_FIELD_ID, at(mobiles, 0), true);
        put(FormField.MOBILE3_FIELD_ID, at(mobiles, 1), true);
        put(FormField.TELEPHONE_FIELD_ID, AppUtils2.isNullOrEmpty(primaryLandline) ? at(landlines, 0) : primaryLandline, false);
        put(FormField.ALT_TELEPHONE_FIELD_ID, AppUtils2.isNullOrEmpty(primaryLandline) ? at(landlines, 1) : at(landlines, 0), false);
    }

    private void put(int fieldId, String value, boolean verify) {
        String shown = value == null ? "" : value;
        FormField field = new FormField(fieldId, FormField.getFieldName(fieldId), shown, verify);
        field.setReferenceValue(shown);
        fields.put(fieldId, field);
    }

    private LoginAndRegistrationResponse.User readUserDetails() {
        String details = ValriLix.getUserDetails();
        if (AppUtils2.isNullOrEmpty(details)) {
            return null;
        }
        try {
            return new Gson().fromJson(details, LoginAndRegistrationResponse.User.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static String[] split(String list) {
        return AppUtils2.isNullOrEmpty(list) ? new String[0] : list.split(",");
    }

    private static String at(String[] values, int index) {
        return index < values.length ? values[index].trim() : "";
    }
}
