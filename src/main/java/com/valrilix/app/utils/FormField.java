/*
 * Holds one form field: an id from the constants below, a label, the current value, a verify flag,
 * and a reference value to compare the current value with. hasChanged reports an edit against the
 * reference, which stays null until setReferenceValue is called. getFieldName maps an id to its
 * key string.
 */
package com.valrilix.app.utils;

import java.io.Serializable;

public class FormField implements Serializable {

    /**
     * Ids run from 0 to 12, and getFieldName maps each one to a key.
     */
    public static final int NAME_FIELD_ID = 0;
    public static final int EMAIL_FIELD_ID = 1;
    public static final int MOBILE_FIELD_ID = 2;
    public static final int MOBILE2_FIELD_ID = 3;
    public static final int MOBILE3_FIELD_ID = 4;
    public static final int TELEPHONE_FIELD_ID = 5;
    public static final int ALT_TELEPHONE_FIELD_ID = 6;
    public static final int PROFILE_ID_FIELD_ID = 7;
    public static final int CLASS_FIELD_ID = 8;
    public static final int PHONE_COUNTRY_CODE_ID = 9;
    public static final int ALT_PHONE_COUNTRY_CODE_ID = 10;
    public static final int ALT_PHONE_AREA_CODE_ID = 11;
    public static final int PHONE_AREA_CODE_ID = 12;

    private int fieldId;
    private String label;
    private String referenceValue;
    private String value;
    private boolean verify;

    /**
     * Delegates to the full constructor with verify set to false.
     */
    public FormField(int fieldId, String label, String defaultValue) {
        this(fieldId, label, defaultValue, false);
    }

    /**
     * The comparison ignores case, so a value of "abc" against a reference of "ABC" counts as
     * unchanged. A null or empty value counts as changed only when the reference is non-empty, so
     * null and empty are treated as equal.
     */
    public boolean hasChanged(){
        if(!ScreenTracker.isNullOrEmpty(value)){
            return !value.equalsIgnoreCase(referenceValue);
        }else{
            return !ScreenTracker.isNullOrEmpty(referenceValue);
        }
    }

    /**
     * Replaces the id, label and value, but leaves the reference value and the verify flag as they
     * were.
     */
    public void update(int fieldID, String label, String value) {
        this.fieldId = fieldID;
        this.label = label;
        this.value = value;
    }

    public FormField(int fieldId, String label, String defaultValue, boolean verify) {
        this.fieldId = fieldId;
        this.label = label;
        this.value = defaultValue;
        this.verify = verify;
    }

    /**
     * Returns null for any id outside 0 to 12.
     */
    public static String getFieldName(int fieldId) {
        switch (fieldId) {
            case NAME_FIELD_ID:
                return "Name";
            case EMAIL_FIELD_ID:
                return "Email";
            case MOBILE_FIELD_ID:
                return "Mobile";
            case MOBILE2_FIELD_ID:
                return "Mobile2";
            case MOBILE3_FIELD_ID:
                return "Mobile3";
            case TELEPHONE_FIELD_ID:
                return "Phone";
            case ALT_TELEPHONE_FIELD_ID:
                return "Alt_Phone";
            case PROFILE_ID_FIELD_ID:
                return "Profileid";
            case CLASS_FIELD_ID:
                return "class";
            case PHONE_COUNTRY_CODE_ID:
                return "Country_Code";
            case ALT_PHONE_COUNTRY_CODE_ID:
                return "Alt_Country";
            case ALT_PHONE_AREA_CODE_ID:
                return "Alt_City";
            case PHONE_AREA_CODE_ID:
                return "City_Code";
            default:
                return null;
        }
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getLabel() {
        return label;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public String getValue() {
        return value;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setReferenceValue(String updatedValue) {
        referenceValue = updatedValue;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
