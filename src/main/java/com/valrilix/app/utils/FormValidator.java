/*
 * Validates form input in two ways. EditText validators show failures on the enclosing
 * TextInputLayout when there is one, or else on the EditText itself. String checks return a
 * FieldError that carries a valid flag and a message. The field validators share setFieldError,
 * setFieldErrorOrDefault and setFieldErrorAndFocus for reporting. Composite checks such as
 * validateEmailField and validateContactForm chain the basic length, regex and phone checks. The
 * isRelavant flag decides whether an empty field fails or passes. Phone checks need 10 digits
 * without a leading zero when the country code is 91, and some methods also apply a 5 to 14
 * character limit.
 */
package com.valrilix.app.utils;

import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.FieldError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

    /**
     * validates input by text
     *
     * @param editField field to validate; null is treated as invalid
     * @param type      type of error like 'name', "email", "password" etc
     * @param minChar   minimium required char length
     * @return true if valid otherwise false
     */
    public static boolean validateText(EditText editField, String type, int minChar, boolean isRelavant) {

        // A null field fails without showing any error.
        if (editField == null) {
            return false;
        }

        // When the field is not relevant, empty text passes; other text must still have minChar
        // characters.
        if (editField.getText() == null && isRelavant) {
            // The type is put into the prompt, e.g. type "Email" gives "What's your Email?".
            setFieldErrorOrDefault(editField, "What's your " + type + "?");
            return false;
        }

        String value = editField.getText().toString().trim();
        if (TextUtils.isEmpty(value) && isRelavant) {
            setFieldErrorOrDefault(editField, "What's your " + type + "?");
            return false;
        }

        //clear Error
        setFieldError(editField, null);

        // The trimmed length is compared, so "  ab " has length 2 and fails minChar 3. An empty
        // value that is not relevant skips this check and passes.
        if (value.length() < minChar && (isRelavant || !value.isEmpty())) {
            setFieldErrorOrDefault(editField, "That looks like an invalid " + type + " (min " + minChar + " characters)");
            return false;
        }

        return true;
    }


    /**
     * Both fields empty counts as valid and resets the text colour. The only other way to pass is
     * a trimmed landline longer than 5 and shorter than 15 characters that
     * PhoneNumberUtils.isGlobalPhoneNumber accepts, together with a non-empty area code. Every
     * other path returns false, including null fields.
     */
    public static boolean validatePhoneWithAreaCode(EditText etLandline, EditText etAreacode)
    {
        if(etLandline!=null&&etAreacode!=null)
        {
            String landline=etLandline.getText().toString();
            String areaCode = etAreacode.getText().toString();
            if(AppUtils.isNullOrEmpty(landline)&&AppUtils.isNullOrEmpty(areaCode))
            {
                etAreacode.setTextColor(Color.BLACK);
                etLandline.setTextColor(Color.BLACK);
                return true;
            }
            if(AppUtils.isNullOrEmpty(landline))
            {
                if(!AppUtils.isNullOrEmpty(areaCode))
                {
                    // An empty landline with an area code present is reported on the landline
                    // field, which also takes focus.
                    setFieldErrorAndFocus(etLandline, "Landline number can not be blank");
                    return false;
                }else
                {
                    etLandline.setTextColor(Color.BLACK);
                    setFieldError(etLandline, null);
                }

            }else if(landline.length()<=5)
            {
                // A landline of 5 characters or fewer gets this error but does not return here.
                // The method still ends false, because the length test below rejects it.
                setFieldErrorAndFocus(etLandline, "Please use only letters (0-9)");
            }

            if(AppUtils.isNullOrEmpty(areaCode))
            {
                // An empty area code fails, whatever the landline holds.
                setFieldErrorAndFocus(etAreacode, "Area Code can not be blank");
                return false;
            }
            //check for any letter in landline number.
            if (landline.trim().length() > 5
                    && landline.length()<15 && PhoneNumberUtils.isGlobalPhoneNumber(landline)) {
                if(areaCode.length()>0)
                {
                    etLandline.setTextColor(Color.BLACK);
                    return true;
                }else
                {
                    etAreacode.setTextColor(Color.BLACK);
                }
            }
        }
        return false;
    }




    /**
     * first apply text length check
     * then apply name check( by regex)
     *
     * @param name
     * @return true if valid otherwise false
     */
    public static boolean validateName(EditText name, boolean isRelavant) {

        boolean isValid = false;

        // At least 3 characters after trimming, then letters and spaces that start with a letter; a
        // field that is not relevant may be left empty.
        if (validateText(name, "Name", 3, isRelavant)) {

            String value = name.getText().toString().trim();
            // The empty check lets a blank field that is not relevant pass, since validateText
            // already accepted it. For example, "Ann Lee" passes while "J.Lee" fails on the dot.
            boolean lettersOnly = value.isEmpty() || Pattern.matches("^[A-Za-z][A-Za-z\\s]*$", value);

            if (!lettersOnly) {
                setFieldErrorOrDefault(name, "Please use only letters (a-z)");
            } else isValid = true;

        }

        return isValid;
    }


    //Return true if valid else return false
    public static boolean validateLandline(EditText etLandline) {


        // Any text longer than 5 characters after trimming is accepted, with no digit check. The
        // text colour is reset to black on both outcomes.
        if ((etLandline.getText().toString()).trim().trim().length() > 5) {
            etLandline.setTextColor(Color.BLACK);
            return true;
        }
        etLandline.setTextColor(Color.BLACK);
        return false;
    }




    /**
     * Checks run in order and keep the first failure's message: empty or null, fewer than 3
     * trimmed characters, then the regex. The regex allows letters and spaces with at most one dot
     * that is not first, so "J. Smith" passes and ".Smith" fails.
     */
    public static FieldError checkNameField(String name) {
        String errorMessage = null;
        FieldError error = new FieldError();
        if (TextUtils.isEmpty(name)) {
            errorMessage = "Please enter name.";
        } else if (name.trim().length() < 3) {
            errorMessage = "Name should be minimum 3 characters.";
        } else if (!Pattern.matches("^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", name.trim())) {
            errorMessage = "Name entered is invalid.";
        }

        if (errorMessage == null) {
            error.setValid(true);
        } else {
            error.setValid(false);
            error.setErrorMessage(errorMessage);
        }

        return error;

    }


    // value must be greater than 0 and at most 9999999.99; a lone "." is rejected
    public static boolean isValidNumberInRange(String value) {

        if (value.equals(".")) {
            return false;
        }
        Pattern ptrn = Pattern.compile("/^0+$/");
        Matcher matcher = ptrn.matcher(value);
        if (matcher.find()) {
            return false;
        } else if (Double.parseDouble(value) > 0 && Double.parseDouble(value) <= 9999999.99) {
            return true;
        }
        return false;
    }
    public static FieldError checkEmailField(String email) {
        // The email pattern comes from a string resource, so the application instance must exist
        // when this runs.
        String REG_EXP =  ValriLix.getInstance().getResources().getString(R.string.regex_email);
        FieldError error = new FieldError();
        String errorMessage = null;

        // Checks stop at the first failure: empty or null, shorter than 8 characters, then no full
        // match against the resource regex.
        if (TextUtils.isEmpty(email)) {
            errorMessage = "Please Enter Email.";
        } else if (email.length() < 8) {
            errorMessage = "Email should be minimum 8 characters.";
        } else if (!Pattern.matches(REG_EXP, email)) {
            errorMessage = "That's looks like an invalid email (ex:abc@xyz.com)";
        }

        if (errorMessage == null) {
            error.setValid(true);
        } else {
            error.setErrorMessage(errorMessage);
            error.setValid(false);
        }

        return error;
    }


    @NonNull
    public static FieldError checkPhoneField(String getPhone, String cCode) {
        /**
         * Check empty phone
         *             Check for any character
         *             Check for valid for country code 91
         *             Check for phone number length
         */
        String errorString = null;
        // The phone text is trimmed before any check, so a null argument throws here instead of
        // reaching the empty check.
        getPhone = getPhone.trim();
        if (AppUtils.isNullOrEmpty(getPhone)) {
            errorString = "What's your Phone Number?";
        } else if (getPhone.contains("+")) {
            errorString = "Please use only letters (0-9)";
        } else if (isAlphabetic(getPhone)) {
            errorString = "Please use only letters (0-9)";
        } else {
            if (!AppUtils.isNullOrEmpty(cCode)) {
                // 91 is always that a number should be 10 digits long
                if ("91".equalsIgnoreCase(cCode)) {
                    // With code "91", "98765" fails on length, while "0987654321" passes the
                    // length check but fails the leading-zero rule. A non-empty code other than 91
                    // gets no length check at all.
                    if (getPhone.length() != 10) {
                        errorString = "Please enter valid 10 digit mobile number";
                    } else if (getPhone.startsWith("0")) {
                        errorString = "Mobile number should not starts with 0";
                    }
                }
            } else {
                // without a country code the number must have 5 to 14 characters
                if (getPhone.length() < 5 || getPhone.length() > 14) {
                    errorString = "Please use only letters (0-9)";
                }
            }
        }
        FieldError error = new FieldError();
        if (TextUtils.isEmpty(errorString)) {
            error.setValid(true);
        } else {
            error.setValid(false);
            error.setErrorMessage(errorString);
        }
        return error;
    }

    //All alphabet is not valid phone number
    private static boolean isAlphabetic(String phoneNumber) {
        // Matches only when the whole string is letters, so a mixed value like "12ab" returns
        // false.
        Pattern p = Pattern.compile("^[a-zA-Z]+$");
        Matcher m = p.matcher(phoneNumber);
        if (m.find()) {
            return true;
        }

        return false;
    }

    //=======================validate country code +mobile==================================
    public static boolean validateMobileWithCode(EditText etMobile, EditText etCountryCode, boolean isRelavant) {
        // Null fields pass only when the field is not relevant. An empty mobile fails with a
        // focused error when relevant, and passes otherwise.
        if(etMobile!=null&&etCountryCode!=null){
            String mobile = etMobile.getText().toString();
            String ccode= etCountryCode.getText().toString();
            if(AppUtils.isNullOrEmpty(mobile))
            {
                if(isRelavant)
                {
                    setFieldErrorAndFocus(etMobile, "What's your Phone Number?");
                    // isRelavant is true in this branch, so this returns false.
                    return isRelavant?false:true;
                }else
                {
                    return true;
                }

            }else if (mobile.contains("+"))
            {
                setFieldErrorAndFocus(etMobile, "Please use only letters (0-9)");
                return false;
            }else if(isAlphabetic(mobile))
            {
                setFieldErrorAndFocus(etMobile,"Please use only letters (0-9)");
                return false;
            }else
            {
                if(!AppUtils.isNullOrEmpty(ccode))
                {
                    // A leading "+" is dropped, so "+91" and "91" both trigger the 10-digit rule.
                    if(ccode.startsWith("+")){
                        ccode=ccode.substring(1);
                    }
                    if("91".equalsIgnoreCase(ccode))
                    {
                        if(mobile.length()!=10)
                        {
                            setFieldErrorAndFocus(etMobile,"Please enter valid 10 digit mobile number");
                            return false;
                        }else  if(mobile.startsWith("0"))
                        {
                            setFieldErrorAndFocus(etMobile,"Mobile number should not starts with 0");
                            return false;
                        }
                    }
                }
                // The 5 to 14 length rule applies after the 91 rule for every code, including an
                // empty one.
                if (mobile.length() < 5 || mobile.length() > 14) {
                    setFieldErrorAndFocus(etMobile,"Please use only letters (0-9)");
                    return false;
                }
            }
        }else
        {
            return isRelavant?false:true;
        }
        return true;
    }

    /**
     * Unlike validateMobileWithCode, empty text always fails here, and a non-empty code other than
     * 91 skips the length check. The code is compared exactly as given, so "+91" is not treated as
     * 91.
     */
    public static boolean validateMobileField(EditText mobileEditText, String countryCode) {

        if (mobileEditText == null) {
            return false;
        }

        boolean isValid = false;
        String mobile = mobileEditText.getText().toString();
        if (AppUtils.isNullOrEmpty(mobile)) {
            setFieldErrorOrDefault(mobileEditText, "What's your " +
                    "Phone Number?");
        } else {
            if (mobile.contains("+")) {
                setFieldErrorOrDefault(mobileEditText, "Please use only letters (0-9)");
            } else if (isAlphabetic(mobile)) {
                setFieldErrorOrDefault(mobileEditText, "Please use only letters (0-9)");
            } else {
                if (!AppUtils.isNullOrEmpty(countryCode)) {
                    // 91 is always that a number should be 10 digits long
                    if ("91".equalsIgnoreCase(countryCode)) {
                        if (mobile.length() != 10) {
                            setFieldErrorOrDefault(mobileEditText, "Please enter valid 10 digit mobile number");
                        } else if (mobile.startsWith("0")) {
                            setFieldErrorOrDefault(mobileEditText, "Mobile number should not starts with 0");
                        } else {
                            isValid = true;
                        }
                    } else {
                        isValid = true;
                    }
                } else {
                    // without a country code the number must have 5 to 14 characters
                    if (mobile.length() < 5 || mobile.length() > 14) {
                        setFieldErrorOrDefault(mobileEditText, "Please enter valid 10 digit mobile number");
                    } else {
                        isValid = true;
                    }
                }

            }
        }
        if (isValid) {
            // markFieldValid is called only when every check has passed.
            AppUtils.markFieldValid(mobileEditText);
        }
        return isValid;
    }

    /**
     * @param et               null check
     * @param regex            pass pattern
     * @param errMsgOnMissMatch error msg
     * @return true if valid otherwise false
     */
    public static boolean validateByRegex(EditText et, String regex, boolean isRelavant, String errMsgOnMissMatch) {
        if (et == null) {
            return false;
        }
        // Empty trimmed text fails only when the field is relevant. Non-empty text must match the
        // whole regex, e.g. "abc" passes against "[a-z]+" but "abc1" fails.
        String value = et.getText().toString().trim();
        boolean ret = value.length() != 0;

        // clear color
        et.setTextColor(Color.BLACK);

        if (isRelavant && !ret) {
            // Returns false without setting any error message.
            return false;
        }


        if (ret && !Pattern.matches(regex, value)) {
            // set color
            et.setTextColor(Color.BLACK);
            setFieldErrorOrDefault(et, errMsgOnMissMatch);
            return false;
        }

        return true;
    }

    public static void setFieldError(EditText editText, String errMsg) {
        // Looks at the grandparent because a TextInputLayout wraps its EditText in an inner frame.
        // When the grandparent is a TextInputLayout the message goes there, otherwise onto the
        // EditText. Passing null clears the error.
        if (editText.getParent() != null && editText.getParent().getParent() != null) {
            final ViewParent parentView = editText.getParent().getParent();

            if (parentView != null && parentView instanceof TextInputLayout)
                ((TextInputLayout) parentView).setError(errMsg);
            else editText.setError(errMsg);
        } else editText.setError(errMsg);
    }

    public static void setFieldErrorOrDefault(EditText editText, String errMsg) {
        // A null or empty message is replaced by "invalid data", so a failure always shows some
        // text.
        setFieldError(editText, AppUtils.isNullOrEmpty(errMsg) ? "invalid data" : errMsg);
    }

    public static void setFieldErrorAndFocus(EditText editText, String errMsg) {
        setFieldError(editText, AppUtils.isNullOrEmpty(errMsg) ? "invalid data" : errMsg);

        // Focus moves to the field that just received the error.
        editText.requestFocus();
    }

    public static boolean validateEmailField(EditText emailEditText, boolean isRelavant) {

        // A null field throws here, before the null check inside validateText.
        String regex = emailEditText.getResources().getString(R.string.regex_email);
        // The trimmed length of at least 8 is checked first. The regex runs only if that passes,
        // so at most one of the two messages is shown.
        boolean isValid = validateText(emailEditText, "Email", 8, isRelavant);
        if (isValid) {
            isValid = validateByRegex(emailEditText, regex, isRelavant, "That's looks like an invalid email (ex:abc@xyz.com)");
        }
        return isValid;
    }

    /**
     * Runs the same checks as validateEmailField, then moves focus to the field when they fail.
     */
    public static boolean validateEmailAndFocus(EditText emailEditText, boolean isRelavant) {

        String regex = emailEditText.getResources().getString(R.string.regex_email);
        boolean isValid = validateText(emailEditText, "Email", 8, isRelavant);
        if (isValid) {
            isValid = validateByRegex(emailEditText, regex, isRelavant, "That's looks like an invalid email (ex:abc@xyz.com)");
        }

        if (!isValid) {
            emailEditText.requestFocus();
        }
        return isValid;
    }

    /**
     * Focuses the field only when validateMobileField fails.
     */
    public static boolean validateMobileAndFocus(EditText mobileEditText, String countryCode) {
        boolean isValid = validateMobileField(mobileEditText, countryCode);

        if (!isValid) {
            mobileEditText.requestFocus();
        }
        return isValid;
    }

    public boolean validateContactForm(final EditText etName, final EditText etEmail, final EditText etMobile, final String countryCode, boolean isRelavant) {

        // clear old errors
        setFieldError(etName, null);
        // Errors on all three fields are cleared before any check, so an earlier message does not
        // linger on a field that now passes.
        setFieldError(etEmail, null);
        setFieldError(etMobile, null);

        // focus goes to the first invalid field
        EditText focusField = null;
        boolean isValid = true;
        // Every validator runs even after a failure, so each invalid field shows its error. Only
        // the first failing field, in name, email, mobile order, receives focus.
        isValid = validateName(etName, isRelavant);
        if (isValid) {
            focusField = null;
        } else {
            focusField = etName;
        }

        if (!validateEmailField(etEmail, isRelavant)) {
            isValid = false;
            if (focusField == null) {
                focusField = etEmail;
            }
        }

        if (!validateMobileField(etMobile, countryCode)) {
            isValid = false;
            if (focusField == null) {
                focusField = etMobile;
            }
        }

        // request focus if any error(s)

        if (focusField != null) {
            focusField.requestFocus();
        }

        return isValid;

    }


}
