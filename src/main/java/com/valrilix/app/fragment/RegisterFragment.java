/*
 * Runs the registration screen: onCreateView inflates the form, limits the name and email
 * characters, fills fields from the arguments and stored profile, and wires listeners through
 * setupViews. A register tap goes to the annotation validator, which calls back into
 * onValidationSucceeded or onValidationFailed. Both callbacks can reach submitRegistration after
 * an extra FormValidator mobile check; that method builds the JSON request and hands it to
 * BaseLoginManager, with this fragment as the LoginCallback. The country-code picker loads its
 * list from the server, falls back to a local list on failure, and writes the chosen code into
 * countryCode, which the request then reads. Skip taps navigate by host activity and source, and
 * the three buttons stay disabled between a submission and its error callbacks.
 */
package com.valrilix.app.fragment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActionBarActivity;
import com.valrilix.app.activity.CommercialSearchFormsMainActivity;
import com.valrilix.app.activity.HomeScreen;
import com.valrilix.app.activity.LoginActivity;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.activity.SplashActivity;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.annotations.rules.DescriptionSuggester;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.annotations.NotAllowedPrefix;
import com.valrilix.app.annotations.MobileNumber;
import com.valrilix.app.annotations.PasswordLength;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.model.CountryCode;
import com.valrilix.app.model.CountryCodeModel;
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.registerAndLoginBottomSheet.model.ContactInfo;
import com.valrilix.app.registerAndLoginBottomSheet.model.RegistrationRequest;
import com.valrilix.app.registerAndLoginBottomSheet.model.UserDetails2;
import com.valrilix.app.ui.CountryCodePickerDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.IsdCodeUtils;
import com.valrilix.app.utils.StatusCodeResponse;
import com.valrilix.app.utils.UserProfileFiller;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.DeviceRegistrationError;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Registration Screen
 *
 */
public class RegisterFragment extends Fragment implements View.OnClickListener, DescriptionSuggester.ValidationListener,
        TextView.OnEditorActionListener, CountryCodePickerDialog.CountryCodeSelectListener,
        ResponseListener<CountryCodeModel>, BaseLoginManager.LoginCallback {

    /**
     * Built in onCreateView over this fragment and reports back through onValidationSucceeded and
     * onValidationFailed. submitRegistration is reached only from those callbacks.
     */
    DescriptionSuggester validator;

    /**
     * The order values 1–3 here continue as 4–9 on the email, mobile and password fields below, so
     * the rules are numbered name first and password last. The length rule is the same
     * PasswordLength annotation used on the other fields, here with minLength 3.
     */
    @Required(order = 1, message = "Enter name")
    @PasswordLength(order = 2, minLength = 3, message = "Name should be minimum 3 characters.")
    @NotAllowedPrefix(order = 3, notAllowedFirstChars = ".-()\"'/\\,`|", message = " not allowed.")
    private EditText nameField;

    /**
     * Email is checked only for presence and a length of at least 8. Its characters are limited by
     * createEmailFilter, not by a pattern here.
     */
    @Required(order = 4, message = "Enter email")
    @PasswordLength(order = 5, minLength = 8, message = "Invalid email")
    private EditText emailField;
    Button registerSubmitButton;
    Button loginButton;


    TextView skipRegisterView;
    /**
     * Null until the first picker fetch succeeds or fails. onClick uses null to decide whether to
     * fetch, and onResponse reuses and clears the list on a later fetch.
     */
    private ArrayList<CountryCode> countryCodes;
    /**
     * Held so dismissProgress and onDestroyView can close it. It is set back to null after each
     * dismissal, so a second dismiss call does nothing.
     */
    private LoadingDialog progressDialog;
    private UserProfileFiller accountHelper;
    TextView countryCodeView;
    /**
     * Captured in onCreate so getSafeActivity still has an activity when getActivity() returns
     * null.
     */
    private Activity hostActivity;

    /**
     * After these annotation checks, FormValidator.validateMobileAndFocus also checks the number
     * against the selected country code. This happens both in onValidationSucceeded and in the
     * mobile branch of onValidationFailed.
     */
    @Required(order = 6, message = "Enter mobile no.")
    @MobileNumber(order = 7, minLength = 10, maxLength = 14, message = "Invalid mobile no.")
    private EditText mobileField;

    /**
     * These annotations accept 6 characters, but submitRegistration then applies an 8–50 character
     * pattern. A 6- or 7-character password therefore passes validation and is stopped there.
     */
    @Required(order = 8, message = "Enter password")
    @PasswordLength(order = 9, minLength = 6, message = "Password should be minimum 6 characters.")
    private EditText passwordField;
    private CheckBox buyerPermissionCheckBox;
    TextView errorInfoView;
    private RelativeLayout oldLayout;
    private LinearLayout newLayout;
    ImageView infoIcon;
    /**
     * Shared by the password touch listener, which flips it, and by togglePasswordVisibility,
     * which only redraws the eye icon to match it.
     */
    protected boolean passwordVisible = false;

    private ImageView whatsAppIcon;

    private ImageView whatsAppCrossIcon;

    private LinearLayout helpLayout;

    /**
     * Empty until prefillFields or a picker selection sets it. While it is blank,
     * buildRegisterParams sends defaultCountryCode's "91".
     */
    String countryCode = "";
    /**
     * Taken from the "ppfSource" or "activity_to_start" argument, and null when neither is given.
     * setupViews and navigateAfterSkip branch on its contents.
     */
    private String source = null;
    /**
     * Analytics screen name for tap events. onCreateView sets the plain value, setupViews replaces
     * it for PPF sources, and the skip handler compares against it.
     */
    private String screenTag = "";
    private View rootView;
    /**
     * Sent as the login type in every registration request; nothing in this class reassigns it.
     */
    private String loginType = "LOGIN_MAND";
    private CountryCode defaultCountryCode = new CountryCode("91", "IND");
    /**
     * Passed for two boolean request fields. It is never reassigned, so both fields are sent as
     * true.
     */
    private Boolean alwaysTrue = true;

    private InputFilter createEmailFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end,
                                       final Spanned dest, final int dstart, final int dend) {
                // An empty source is a deletion, and returning "" keeps it a deletion.
                if (source.length() == 0) {
                    return "";
                } else if (!isAllowedText(source, start, end)) {
                    return "";
                } else {
                    // Null tells the framework to accept the inserted text unchanged.
                    return null;
                }
            }

            private boolean isAllowedText(final CharSequence source, int start, final int end) {
                // Same set as the name filter, except that '@' is added and space is removed.
                final String allowedChars = "@abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_,;-.()/\\:'";
                for (; start < end; start++) {
                    // Each character is checked as a one-character substring. A single disallowed
                    // character rejects the entire insertion, not just that character.
                    if (!allowedChars.contains(source.subSequence(start, start + 1))) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Works like createEmailFilter but allows space and excludes '@'. Typing "Ann Lee" passes,
     * while "ann@x" is dropped whole.
     */
    private InputFilter createNameFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end,
                                       final Spanned dest, final int dstart, final int dend) {
                if (source.length() == 0) {
                    return "";
                } else if (!isAllowedText(source, start, end)) {
                    return "";
                } else {
                    return null;
                }
            }

            private boolean isAllowedText(final CharSequence source, int start, final int end) {
                final String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,;-.()/\\:'";
                for (; start < end; start++) {
                    if (!allowedChars.contains(source.subSequence(start, start + 1))) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * accountHelper is not assigned anywhere in this class, so each call builds a new
     * UserProfileFiller for the current activity.
     */
    private UserProfileFiller getAccountHelper() {
        if (accountHelper == null) {
            return new UserProfileFiller(getActivity());
        }
        return accountHelper;
    }

    /**
     * Both branches copy the profile values into the fields and keep the country code that
     * prefillAndGetCountryCode returns. Only the tablet branch then opens the Google account
     * chooser, and only when the email is still blank; the chooser's result arrives in
     * onActivityResult under request code 1001.
     */
    private void prefillFields(TextView countryCodeView, EditText nameField, EditText mobileField){
        if (AppUtils.isTabletLayout()) {
            countryCode = getAccountHelper().prefillAndGetCountryCode(nameField, emailField,
                    mobileField, countryCodeView);
            Editable emailText = emailField.getText();
            if (emailText == null || AppUtils2.isBlank(emailText.toString())) {
                Intent intent = AccountManager.newChooseAccountIntent(null, null,
                        new String[]{"com.google"}, null, null, null, null);
                startActivityForResult(intent, 1001);
            }
        } else {
            countryCode = getAccountHelper().prefillAndGetCountryCode(nameField, emailField,
                    mobileField, countryCodeView);
        }
    }

    /**
     * Called at the end of onCreateView, after the field references exist and source has been
     * read. It adds listeners to nameField and passwordField and reads source for the PPF texts,
     * so it cannot run earlier.
     */
    private void setupViews(final View rootView) {
        infoIcon = rootView.findViewById(R.id.info_icon);
        if (!AppUtils.isOnBoardingComplete()) {
            infoIcon.setVisibility(View.INVISIBLE);
        }

        if (getActivity() instanceof SplashActivity) {
            ((ImageView) rootView.findViewById(R.id.name_tagline)).setVisibility(View.INVISIBLE);
        }
        loginButton = rootView.findViewById(R.id.login);
        TextView loginHelpText = rootView.findViewById(R.id.loginHelpText);
        nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                AppUtils.scrollToView(rootView.findViewById(R.id.loginLayoutSV), rootView.findViewById(R.id.login));
            }
        });
        nameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.scrollToView(rootView.findViewById(R.id.loginLayoutSV), rootView.findViewById(R.id.login));
            }
        });
        registerSubmitButton = rootView.findViewById(R.id.registerSubmit);
        skipRegisterView = rootView.findViewById(R.id.skipRegister);
        loginButton.setOnClickListener(this);
        registerSubmitButton.setOnClickListener(this);
        skipRegisterView.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        TextView buyerTnCCheckboxTxtView = rootView.findViewById(R.id.TnC);
        TextView dpDpTnc = (TextView) rootView.findViewById(R.id.dpDpTnc);
        TextView dpDpPolicy = (TextView) rootView.findViewById(R.id.dpDpPolicy);
        //Underline T&C
        String tnCString = getActivity().getResources().getString(R.string.termsAndConditions);
        SpannableString content = new SpannableString(tnCString);
        // The underline covers the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, tnCString.length(), 0);
        buyerTnCCheckboxTxtView.setText(content);

        buyerTnCCheckboxTxtView.setOnClickListener(this);
        dpDpTnc.setOnClickListener(this);
        dpDpPolicy.setOnClickListener(this);

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action clears old errors and runs the same path as tapping the
                // register button. Returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    clearErrors();
                    registerSubmitButton.performClick();
                }
                return false;
            }
        });

        passwordField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The field must be non-empty, and the release's x position must lie within
                    // the right-hand icon's width from the field's right edge. For example, a 600
                    // px field with a 48 px icon reacts only to x ≥ 552.
                    if (passwordField.getText().toString().length() > 0) {
                        // index 2 is the right-hand compound drawable (the eye icon)
                        if (event.getX() >= (passwordField.getWidth() - passwordField.getCompoundDrawables()[2].getBounds().width())) {
                            if (!passwordVisible) {
                                // Removing the transformation method shows the text in plain form,
                                // and passwordVisible records this for the next tap.
                                passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
                                //Show Password
                                passwordField.setTransformationMethod(null);
                                passwordVisible = true;
                            } else {
                                passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);
                                //Hide Password
                                passwordField.setTransformationMethod(new PasswordTransformationMethod());
                                passwordVisible = false;
                            }
                        }
                    }
                } else {
                    // Every non-release event, such as a press or move, redraws the icon to match
                    // the current passwordVisible without changing it.
                    togglePasswordVisibility();
                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still happen.
                return false;
            }
        });

        passwordField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });

        // PPF sources change the skip text, the analytics tag and the help text. The tag change
        // also alters which event the skip button sends.
        if (source != null && source.contains("PPF")) {
            skipRegisterView.setText("I'll Post Property Later");
            screenTag = "MAND_FEAT_REGISTER_SCREEN";
            loginHelpText.setText("Please register to Sell / Rent Property");
        }
        setupWhatsAppButton();

    }

    private void setupWhatsAppButton() {

        // The WhatsApp help views are shown and wired only when a stored "WHATS_APP_NUMBER" value
        // exists. Otherwise whatsAppIcon, helpLayout and whatsAppCrossIcon stay null.
        if (AppUtils.getStoredValue(getActivity(), "WHATS_APP_NUMBER") != null) {

            rootView.findViewById(R.id.fab_with_text)
                    .setVisibility(View.VISIBLE);

            whatsAppIcon = rootView.findViewById(R.id.fab_whats_app);
            helpLayout = rootView.findViewById(R.id.ll_help);
            whatsAppCrossIcon = rootView.findViewById(R.id.iv_whatsapp_cross);
            whatsAppIcon.setOnClickListener(this);
            helpLayout.setOnClickListener(this);
            whatsAppCrossIcon.setOnClickListener(this);
        }
    }

    /**
     * Does not flip passwordVisible. It sets eye_open when visible and eye_close when hidden, the
     * same icons the touch listener uses.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {

            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
        } else {

            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);
        }
    }

    private void onWhatsAppClicked() {
        PpfUtils.trackFinalEvent("PPF", "CLICK", "REGISTER.WHATSAPP_ICON", null, "N", getActivity());
        AppUtils.openWhatsApp(getActivity());
    }

    /**
     * Repeated calls do nothing after the first, because the field is nulled on dismissal.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;

        }
    }


    /**
     * Runs only after the annotation rules and the FormValidator mobile check have accepted the
     * input.
     */
    private void submitRegistration() {
        // Submission stops here without a network connection, and the connectivity error is
        // passed along.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.saveIntPref(getActivity().getApplicationContext(),
                    "Please check your internet connection and try again", Toast.LENGTH_SHORT);
            return;
        }

        // The password must be 8–50 characters drawn from letters, digits and !@#$%&_-. It needs
        // at least one digit, one lowercase letter, one uppercase letter and one of those symbols.
        // "Abcdef1!" passes, while "abcdef1!" fails for lacking an uppercase letter.
        if (!Pattern.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%&_\\-.])[0-9a-zA-Z!@#$%&_\\-.]{8,50}$", passwordField.getText().toString() )) {
            AppUtils.saveIntPref(getActivity().getApplicationContext(), "Password should have minimum 8 Characters with uppercase, lowercase, numbers, special characters [!@#$%&_-.]", Toast.LENGTH_SHORT);
            return;
        }
        // All three buttons stay disabled until onStatusMessage or onVolleyError turns them back
        // on.
        registerSubmitButton.setClickable(false);
        loginButton.setClickable(false);
        skipRegisterView.setClickable(false);

        // The fragment's own argument bundle is reused, so the "apiParams" entry stays in it for
        // later getArguments() reads.
        Bundle args = getArguments();

        args.putSerializable("apiParams", buildRegisterParams());

        try {
            // getSafeActivity falls back to the activity saved in onCreate. Any exception here is
            // only printed, and the buttons then remain disabled.
            BaseLoginManager.createRegisterManager(getSafeActivity(), args, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every field's error and focus before a new error is shown or a submission starts, so
     * at most one field carries an error at a time.
     */
    private void clearErrors() {
        nameField.setError(null);
        nameField.clearFocus();
        emailField.setError(null);
        emailField.clearFocus();
        mobileField.setError(null);
        mobileField.clearFocus();
        passwordField.setError(null);
        passwordField.clearFocus();
    }

    private void hideWhatsAppHelp() {
        PpfUtils.trackFinalEvent("PPF", "CLICK", "REGISTER.WHATSAPP_CROSS", null, "N", getActivity());
        AppUtils.setVisibilityGroup(rootView.findViewById(R.id.ll_help), rootView.findViewById(R.id.fab_with_text), rootView.findViewById(R.id.fab_whats_app));
    }


    /**
     * The mobile number is sent with the chosen country code, or with defaultCountryCode ("91")
     * when none is set. The JSON is sent as a single
     * "RAW_POST_JSON" form entry.
     */
    private HashMap<String, String> buildRegisterParams() {
        // A blank countryCode falls back to "91", for example before any picker selection or when
        // prefill returned none.
        ContactInfo contactInfo = new ContactInfo(AppUtils2.isBlank(countryCode) ? defaultCountryCode.getCode() : countryCode,
                mobileField.getText().toString());

        UserDetails2 userDetails = new UserDetails2(nameField.getText().toString(),
                emailField.getText().toString(), contactInfo, "Z");

        // The third boolean is the inverse of the buyer-permission checkbox, so a checked box
        // sends false.
        RegistrationRequest request = new RegistrationRequest(
                passwordField.getText().toString(), userDetails, null, loginType,
                alwaysTrue, alwaysTrue, !buyerPermissionCheckBox.isChecked(), ValriLix.getClientId());

        HashMap<String, String> params = new HashMap<String, String>();
        // Serialized with RegistrationRequest as the declared type.
        params.put("RAW_POST_JSON", new Gson().toJson(request, RegistrationRequest.class));
        return params;
    }

    /**
     * The loading dialog stays up until onResponse or onErrorResponse dismisses it, and both of
     * those then open the picker.
     */
    private void fetchCountryCodes() {
        showProgress();
        AppLog.logDebug("Inum", "API request for countryCode");
        RequestQueueHelper.add(new ApiJsonRequest<CountryCodeModel>(getActivity(),
                ApiUrls.getSearchDataIsdUrl(), null, this, CountryCodeModel.class));
    }

    /**
     * After the fragment detaches, getActivity() returns null, so the activity captured in
     * onCreate is returned instead.
     */
    private Activity getSafeActivity() {
        if (getActivity() != null) {
            return getActivity();
        } else {
            return hostActivity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reset on each view creation; setupViews may then replace it for PPF sources.
        screenTag = "MAND_REGISTER_SCREEN";

        rootView = inflater.inflate(R.layout.register_screen, container, false);
        nameField = rootView.findViewById(R.id.name);
        // setFilters replaces any filters already on the view, so the name and email inputs are
        // limited only by these filters.
        nameField.setFilters(new InputFilter[]{createNameFilter()});
        emailField = rootView.findViewById(R.id.email);
        emailField.setFilters(new InputFilter[]{createEmailFilter()});
        passwordField = rootView.findViewById(R.id.password);
        errorInfoView = rootView.findViewById(R.id.error_info);
        mobileField = rootView.findViewById(R.id.mobile);
        buyerPermissionCheckBox = rootView.findViewById(R.id.register_buyerPermissionChkBox);
        newLayout = rootView.findViewById(R.id.newLayout);
        oldLayout = rootView.findViewById(R.id.oldLayout);

        // The onboarding state chooses between the two layouts. Before onboarding, the permission
        // box starts unchecked, though the non-GDPR branch below checks it again.
        if (AppUtils.isOnBoardingComplete()) {
            newLayout.setVisibility(View.VISIBLE);
            oldLayout.setVisibility(View.GONE);
        } else {
            buyerPermissionCheckBox.setChecked(false);
            newLayout.setVisibility(View.GONE);
            oldLayout.setVisibility(View.VISIBLE);
        }
        // errorInfoView is visible exactly while the box is checked.
        buyerPermissionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    errorInfoView.setVisibility(View.VISIBLE);
                } else {
                    errorInfoView.setVisibility(View.INVISIBLE);
                }
            }
        });

        validator = new DescriptionSuggester(this);
        validator.setValidationListener(this);
        countryCodeView = rootView.findViewById(R.id.register_countryCode);
        final TextView byContinuingView = rootView.findViewById(R.id.byContinuing);
        final TextView tnctextView = rootView.findViewById(R.id.TnC);
        TextView gdprMsg = rootView.findViewById(R.id.tv_gdpr_info);

        Button registerProceed = (Button) rootView.findViewById(R.id.registerSubmit);

        countryCodeView.setOnClickListener(this);
        boolean isGdprEERegion = AppUtils.isGdprRegion();
        AppUtils.setHighlighted(isGdprEERegion, rootView, getString(R.string.gdpr_eoi_done_label).toUpperCase() + " " + getString(R.string.register));
        // In a GDPR region, the terms texts are hidden and the button reads the done label
        // followed by the register text. The permission box is unchecked only when onboarding is
        // not complete.
        if (isGdprEERegion) {
            gdprMsg.setTextColor(Color.WHITE);
            byContinuingView.setVisibility(View.INVISIBLE);
            tnctextView.setVisibility(View.INVISIBLE);
            registerProceed.setText(getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.register));
            if (AppUtils.isOnBoardingComplete()) {
                buyerPermissionCheckBox.setText(R.string.dpDp_call_permission_text);
            } else {
                buyerPermissionCheckBox.setText(getString(R.string.gdpr_communication_info));
                buyerPermissionCheckBox.setChecked(false);
            }

        } else {
            // Any exception while building the permission text is printed, and the remaining steps
            // in this block, including setting the register button text, are skipped.
            try {
                if (AppUtils.isOnBoardingComplete()) {
                    buyerPermissionCheckBox.setText(R.string.dpDp_call_permission_text);
                } else {
                    String permissionText = getResources().getString(R.string.call_permission_text);
                    SpannableString ss = new SpannableString(permissionText);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_whats_icon_reg);
                    float heightPXls = AppUtils2.dpToPx(getResources(), 24);
                    float widthPXels = AppUtils2.dpToPx(getResources(), 102);
                    // Setting the height and width for the image before it is drawn on canvas
                    drawable.setBounds(0, 0, (int) widthPXels, (int) heightPXls); // set the height and width for the drawn image
                    ImageSpan span = new ImageSpan(drawable, 0); // 0= Align bottom , ALIGN_BOTTOM =0
                    // The image replaces exactly one character at the first match of the
                    // placeholder string. If the placeholder is absent, indexOf gives -1, setSpan
                    // throws, and the catch below handles it.
                    int startIndex = ss.toString().indexOf(getResources().getString(R.string.icon_placeholder));
                    int endIndex = startIndex + 1;
                    ss.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    buyerPermissionCheckBox.setText(ss);
                    // Outside GDPR regions, the permission box starts checked when onboarding is
                    // not complete.
                    buyerPermissionCheckBox.setChecked(true);
                    byContinuingView.setVisibility(View.VISIBLE);
                    tnctextView.setVisibility(View.VISIBLE);
                }
                registerProceed.setText(getString(R.string.register));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // for ppf
        Bundle bundle = getArguments();
        // getArguments() must not be null here. targetActivity and ppfSource feed only the debug
        // log line.
        int targetActivity = bundle.getInt("TargetActivity", -1);
        String ppfSource = bundle.getString("ppfSource", "");
        // The fields are filled from the arguments first, and prefillFields runs afterwards on
        // these values.
        nameField.setText((bundle.getString("NAME")));
        emailField.setText((bundle.getString("EMAIL")));
        mobileField.setText((bundle.getString("CONTACT_NO")));
        AppLog.logDebug("LOGG:: ", "RegisterFragment:: targetActivity= " + targetActivity + "  ppfSource=" + ppfSource);

        // "ppfSource" takes precedence when present; otherwise "activity_to_start" is kept,
        // which may be null.
        source = bundle.getString("activity_to_start");
        // With "activity_to_start" = "ML" and no "ppfSource", source is "ML". If "ppfSource" =
        // "PPF" is also present, source becomes "PPF".
        source = bundle.getString("ppfSource", source);

        prefillFields(countryCodeView, nameField, mobileField);

        setupViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;

        }

        // These buttons belong to the destroyed view. A later onCreateView finds new buttons
        // through setupViews, and those start clickable.
        registerSubmitButton.setClickable(false);
        loginButton.setClickable(false);
        skipRegisterView.setClickable(false);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Same handling as the password field's Go action: clear errors, then click register.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            clearErrors();
            registerSubmitButton.performClick();
        }
        return false;
    }

    @Override
    public void onErrorResponse(VolleyRequest<CountryCodeModel> volleyRequest, VolleyError error) {
        // Network failures, and the null-body case from onResponse, load the country list from
        // IsdCodeUtils and still open the picker. Nothing happens once the view is gone.
        if (getActivity() != null && getView() != null) {
            countryCodes = IsdCodeUtils.loadCountryCodes(getActivity());
            dismissProgress();
            new CountryCodePickerDialog(getActivity(),
                    getView().findViewById(R.id.register_countryCode), this, countryCodes).show();
        }
    }

    @Override
    public void onResume() {
        // Always reports "MAND_REGISTER_SCREEN", regardless of screenTag.
        AnalyticsTracker2.sendScreenView("MAND_REGISTER_SCREEN");
        super.onResume();
    }


    @Override
    public void onStatusFailed(StatusCodeResponse codeResponse) {
        // A failed status closes the host activity instead of leaving the user on the form.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onStatusMessage(StatusCodeResponse codeResponse, String errorResponse) {
        // Re-enables the buttons disabled in submitRegistration and passes the server's message to
        // AppUtils.saveIntAsync.
        registerSubmitButton.setClickable(true);
        loginButton.setClickable(true);
        skipRegisterView.setClickable(true);
        AppUtils.saveIntAsync(getActivity(), errorResponse, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Assumes the host is a BaseActionBarActivity and passes it this fragment's id and the
            // host intent's extras.
            case R.id.login:
                ((BaseActionBarActivity) getActivity()).showLoginScreen(getId(),
                        getActivity().getIntent()
                                .getExtras(), false);
                AnalyticsTracker2.sendEvent(screenTag, "MAND_LOGIN_TAP");
                break;
            case R.id.registerSubmit:
                AnalyticsTracker2.sendEvent(screenTag, "MAND_REGISTER_TAP");

                // After onboarding, a checked permission box only shows errorInfoView and skips
                // validation. Validation, and through it submission, runs only when the box is
                // unchecked. Before onboarding, validation always runs.
                if (AppUtils.isOnBoardingComplete()) {
                    if (!buyerPermissionCheckBox.isChecked()) {
                        validator.validate();
                        errorInfoView.setVisibility(View.INVISIBLE);
                    } else {
                        errorInfoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    validator.validate();
                }
                break;
            case R.id.register_countryCode:
                // The first tap fetches codes from the server. Later taps reuse the cached list
                // without a request.
                if (countryCodes == null) {
                    fetchCountryCodes();
                } else {
                    new CountryCodePickerDialog(getActivity(), view, this, countryCodes).show();
                }
                break;
            case R.id.skipRegister:
                // Inside LoginActivity, skipping sends "MAND_LATER_TAP" under the PPF tag and
                // "MAND_SKIP_TAP" otherwise. It then leaves through back navigation and finish.
                if (getActivity() instanceof LoginActivity) {
                    if (screenTag.equals("MAND_FEAT_REGISTER_SCREEN")) {
                        AnalyticsTracker2.sendEvent(screenTag, "MAND_LATER_TAP");
                    } else {
                        AnalyticsTracker2.sendEvent(screenTag, "MAND_SKIP_TAP");
                    }

                    getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
                    getActivity().onBackPressed();
                    getActivity().finish();
                } else {
                    navigateAfterSkip();
                }
                break;
            case R.id.ll_help:
                onWhatsAppClicked();
                break;
            case R.id.iv_whatsapp_cross:
                hideWhatsAppHelp();
                break;
            case R.id.fab_whats_app:
                onWhatsAppClicked();
                break;
            case R.id.info_icon: {
                // Opens a transparent React Native screen keyed to the consent bottom sheet
                // identifier, with infoType "CONSENT_INFO_ICON".
                Bundle bundle = new Bundle();
                bundle.putString("key_id", ReactNativeScreen.DP_DP_BOTTOMSHEET.getIdentifier());
                bundle.putString("infoType", "CONSENT_INFO_ICON");
                Intent intent = new Intent(getActivity(), ReactNativeTransparentActivity.class);
                intent.putExtra("launchOptions", bundle);
                startActivity(intent);
            }
            break;
            // Both the checkbox T&C text and the dpDp T&C link open the "tnc" policy screen.
            case R.id.TnC:
            case R.id.dpDpTnc:
                ((BaseActionBarActivity) getActivity()).showPolicyScreen(getId(), "tnc");
                break;
            case R.id.dpDpPolicy:
                ((BaseActionBarActivity) getActivity()).showPolicyScreen(getId(), "policy");
                break;
        }
    }

    /**
     * The destination depends first on the host activity, then, inside LoginActivity, on source.
     * Any other host activity gets no navigation.
     */
    private void navigateAfterSkip() {
        if (getActivity() instanceof SplashActivity) {
            // From the splash screen, skipping opens the residential search form on the rent tab
            // and closes the splash.
            Intent intent = new Intent(getActivity(), ResidentialSearchFormsMainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
            intent.putExtra("tab_id", "rent");
            startActivity(intent);
            getActivity().finish();
            AppUtils2.overrideTransition(getActivity(), "next");

        } else if (getActivity() instanceof ResidentialSearchFormsMainActivity
                || getActivity() instanceof CommercialSearchFormsMainActivity
                || getActivity() instanceof HomeScreen) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);

        } else if (getActivity() instanceof LoginActivity) {

            // The checks run in order, so any source containing "PPF", such as "PPF_FROM_ML",
            // takes this branch before the "ML" check. "ML" and "VR" must match exactly (ignoring
            // case), while "SL" may appear anywhere in the string.
            if (!AppUtils2.isBlank(source) && (source.contains("PPF") || source.contains("PPF_FROM_ML"))) {
                // A new workflow id is generated before the seller flow starts. The host intent
                // must carry extras, because "resOrCom" is read from them.
                PpfUtils.generateWorkflowId();
                Intent intent = new Intent(getActivity(), UnknownSellerActivity.class);
                intent.putExtra("isPPF", true);
                intent.putExtra("resOrCom", getActivity().getIntent().getExtras().getString("resOrCom"));
                intent.putExtra("referrer", "REGISTER");
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
            } else if (source != null && source.equalsIgnoreCase("ML")) {
                startActivity(new Intent(getActivity(), ManageListings.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
            } else if (source != null && source.contains("SL")) {
                // The shortlist is home's shortlist tab.
                startActivity(new Intent(getActivity(), HomePageActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("KEY_TAB_ID", "SHORTLIST"));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
            } else if (source != null && source.equalsIgnoreCase("VR")) {
                startActivity(new Intent(getActivity(), ViewResponsesActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
            }
        }
    }

    @Override
    public void onVolleyError(final VolleyError error) {
        // Network errors from the registration call re-enable the three buttons so the user can
        // retry.
        registerSubmitButton.setClickable(true);
        loginButton.setClickable(true);
        skipRegisterView.setClickable(true);

        AppUtils.showVolleyError(getActivity(), error);
    }


    @Override
    public void onViewValidationSucceeded(final View v) {
        clearErrors();
    }

    @Override
    public void onValidationFailed(final View failedView, final ValidationRule<?> failedRule) {
        // Each field branch shows the rule's message on that field, focuses it, shakes it and
        // returns. The mobile branch does not return, so the final shakeView runs for it too. A
        // non-EditText view gets the message through saveIntAsync and then the final shake.
        clearErrors();
        String message = failedRule.getMessage();
        AppLog.logInfo(getClass().getSimpleName(), "failedview: " + failedView.toString());
        if (failedView instanceof EditText) {
            if (failedView.getId() == R.id.name) {
                AppLog.logInfo(getClass().getSimpleName(), "NAME ERROR");
                nameField.setError(message);
                nameField.requestFocus();
                shakeView(nameField);
                return;
            } else if (failedView.getId() == R.id.email) {
                AppLog.logInfo(getClass().getSimpleName(), "EMAIL ERROR");
                // Focus is cleared from the mobile field before the email field takes it.
                mobileField.clearFocus();
                emailField.requestFocus();
                emailField.setError(message);
                shakeView(emailField);
                return;
            } else if (failedView.getId()== R.id.mobile){
                FormValidator validator = new FormValidator();
                // If FormValidator accepts the number with the current country code, the failed
                // annotation rule is overridden and registration is submitted anyway.
                if (validator.validateMobileAndFocus(mobileField, countryCode)) {
                    clearErrors();
                    submitRegistration();
                } else {
                    AppLog.logInfo(getClass().getSimpleName(), "MOBILE ERROR");
                    mobileField.setError(message);
                    mobileField.requestFocus();
                    shakeView(mobileField);
                }
            } else if (failedView.getId() == R.id.password) {
                AppLog.logInfo(getClass().getSimpleName(), "PASSWORD ERROR");
                passwordField.setError(message);
                passwordField.requestFocus();
                shakeView(passwordField);
                return;
            }
        } else {
            AppUtils.saveIntAsync(getActivity(), message, Toast.LENGTH_SHORT);
        }
        // Reached for non-EditText views and after the mobile branch. An EditText with any other
        // id also ends here, with no error message set.
        shakeView(failedView);
    }

    public void shakeView(View view) {
        // Does nothing once detached. It also redraws the password eye icon to match
        // passwordVisible after every shake, whichever view was shaken.
        if (getActivity() != null) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                    R.anim.shake);
            view.setAnimation(shakeAnimation);
            view.startAnimation(shakeAnimation);
            togglePasswordVisibility();
        }
    }

    /**
     * Any existing dialog is closed first, so at most one loading dialog is held.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(R.string.please_wait_text);
        progressDialog.show();
    }

    /**
     * Every annotated field passed: the mobile number is checked against the chosen country code,
     * then the registration is sent.
     */
    @Override
    public void onValidationSucceeded() {
        FormValidator validator = new FormValidator();
        // If this check rejects the number, nothing more happens here and no request is sent.
        if (validator.validateMobileAndFocus(mobileField, countryCode)) {
            clearErrors();
            submitRegistration();
        }
    }

    @Override
    public void onResponse(final VolleyRequest<CountryCodeModel> request, final CountryCodeModel response) {
        if (getActivity() != null && getView() != null) {
            if (response == null || response.getData() == null) {
                // A null body or a body with null data is treated as a fetch error, so the
                // fallback local list is shown.
                onErrorResponse(request, new DeviceRegistrationError());
                return;
            } else if (response.getData() != null) {
                // The same list object is kept across fetches and refilled, so a picker given it
                // earlier sees the new codes.
                if (countryCodes == null) {
                    countryCodes = new ArrayList<CountryCode>();
                } else {
                    countryCodes.clear();
                }
                countryCodes.addAll(response.getData());
                dismissProgress();
                new CountryCodePickerDialog(getActivity(),
                        getView().findViewById(R.id.register_countryCode), this, countryCodes).show();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in prefillFields. A cancelled chooser or a blank account
        // name leaves the email unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String accountEmailId = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                if (!AppUtils2.isBlank(accountEmailId) && emailField != null) {
                    emailField.setText(accountEmailId);
                }
            }

        }
    }

    @Override
    public void onCountryCodeSelected(View view, final CountryCode isdCodeModel) {
        // Ignored once the view is gone, and countryCode then keeps its earlier value.
        if (getView() != null) {
            TextView countryCodeView = (TextView) getView().findViewById(R.id.register_countryCode);

            countryCode = isdCodeModel.getCode();

            // For example, code "91" with country "IND" shows "+91" above "(IND)".
            countryCodeView.setText("+" + countryCode + "\n(" + isdCodeModel.getCountry() + ")");

            // If the clicked view has no next-focus id, getNextFocusForwardId returns View.NO_ID,
            // findViewById returns null, and focus stays where it is.
            View nextFocusedView = getView().findViewById(view.getNextFocusForwardId());
            if (nextFocusedView != null) {
                nextFocusedView.requestFocus();
            }
        }
    }
}
