/*
 * Shows the login form and handles what happens around a login attempt: it builds the username and
 * password parameters, runs BaseLoginManager, and routes the user afterwards. onCreateView reads
 * the fragment arguments before bindViews, because bindViews and navigateAfterLogin both depend on
 * activityToStart, prefilledUsername and screenTag. While a request runs, the login, register and
 * skip controls are disabled; onStatusMessage or onVolleyError makes them clickable again. Where
 * the user goes next is chosen from substrings of activityToStart, and navigateAfterLogin is
 * reached from the skip link, onActivityResult and onActionTwo.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActionBarActivity;
import com.valrilix.app.activity.LoginActivity;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ProfileActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.activity.SplashActivity;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.annotations.PasswordLength;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.annotations.rules.DescriptionSuggester;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.ShortListResponse;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.utils.StatusCodeResponse;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Serves as the listener for validation, server calls, dialog actions, the modify-number flow and
 * the login manager, so most outcomes of this screen arrive through the callback methods below.
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
        DescriptionSuggester.ValidationListener,
        MakeServerCall.ServerCallListener<ShortListResponse>,
        SimpleActionListener,
        EOIVerificationFragment.ModifyNumberListener,
        BaseLoginManager.LoginCallback {


    /**
     * These three controls are switched off together in attemptLogin and switched back on together
     * in onStatusMessage and onVolleyError.
     */
    Button loginButton;
    Button registerButton;
    TextView skipLoginView;
    private View rootView;
    /**
     * Stays null when no source is given; in that case navigateAfterLogin only finishes the host
     * activity.
     */
    private String activityToStart = null;
    /**
     * When non-empty, bindViews fills the username field with it and moves focus to the password
     * field.
     */
    private String prefilledUsername = "";

    /**
     * Created in setupValidation with this fragment as both source and listener; its validate()
     * runs when the login button is tapped.
     */
    DescriptionSuggester ruleValidator;

    /**
     * The order values number the four rules 1 to 4 across both fields; for the username a
     * minLength of 0 leaves only the Required check with any effect.
     */
    @Required(message = "Enter username", order = 1)
    @PasswordLength(message = "Enter username", minLength = 0, order = 2)
    private EditText usernameField;

    @Required(message = "Enter password", order = 3)
    @PasswordLength(message = "Password should be minimum 6 characters.",
            minLength = 6, order = 4)
    private EditText passwordField;

    private TextView forgotPasswordView;
    /**
     * True while the password is shown unmasked; the touch listener, updatePasswordIcon and
     * onClick all pick the eye drawable from it.
     */
    Boolean passwordVisible = false;
    /**
     * Analytics category for taps; onCreateView sets it to "MAND_LOGIN_SCREEN" and bindViews may
     * change it to "MAND_FEAT_LOGIN_SCREEN".
     */
    private String screenTag = "";
    private final String skipLabel = "I'll Post Property Later";
    private final String loginHelpMessage = "Please login to Sell / Rent Property";
    /**
     * Read from the "resOrCom" argument and passed to LoginActivity.openWithSource on the PPF
     * route.
     */
    public String resOrComType;
    private Activity attachedActivity;

    /**
     * Always puts the current username and password text; a non-null key adds one more entry, and
     * a key of "username" or "password" replaces that text because HashMap.put overwrites.
     */
    private HashMap<String, String> buildLoginParams(String key, String val) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("username", usernameField.getText().toString());
        apiParams.put("password", passwordField.getText().toString());
        if (key != null) {
            apiParams.put(key, val);
        }
        return apiParams;
    }


    /**
     * Puts back the eye drawable that matches passwordVisible, for paths that reset the field's
     * state, such as validation errors and failed requests.
     */
    private void updatePasswordIcon() {
        if (passwordVisible) {
            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
        } else {
            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);

        }
    }

    /**
     * Requires rootView to be inflated and the arguments to be read already, since
     * prefilledUsername and activityToStart are used here.
     */
    private void bindViews() {
        usernameField = (EditText) rootView.findViewById(R.id.username);
        passwordField = (EditText) rootView.findViewById(R.id.password);
        forgotPasswordView = (TextView) rootView.findViewById(R.id.forgotPassword);
        loginButton = (Button) rootView.findViewById(R.id.loginButton);
        registerButton = (Button) rootView.findViewById(R.id.registerButton);
        skipLoginView = (TextView) rootView.findViewById(R.id.skipLogin);

        // On the splash host the tagline image is hidden but still takes up space, because
        // INVISIBLE is used rather than GONE.
        if( getActivity()  instanceof SplashActivity){
        ImageView nameTagline = (ImageView) rootView.findViewById(R.id.name_tagline);
        nameTagline.setVisibility(View.INVISIBLE);
        }

        usernameField.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        skipLoginView.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        // performClick after requestFocus sends the click on to the password field, so the user
        // can type the password straight away.
        if (prefilledUsername != null && !prefilledUsername.isEmpty()) {
            usernameField.setText(prefilledUsername);
            passwordField.requestFocus();
            passwordField.performClick();
        }


        // Tapping the eye icon at the right edge toggles password visibility
        passwordField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A toggle happens only when the finger lifts, the field is not empty and the tap
                // lands on the right-hand icon.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (passwordField.getText().toString().length() > 0) {
                        // Index 2 of getCompoundDrawables is the right drawable; with a 600 px
                        // wide field and a 48 px icon, a tap at x >= 552 flips the masking.
                        if (event.getX() >= (passwordField.getWidth() - passwordField.getCompoundDrawables()[2].getBounds().width())) {
                            if (!passwordVisible) {
                                passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
                                passwordField.setTransformationMethod(null);
                                passwordVisible = true;
                            } else {
                                passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);
                                passwordField.setTransformationMethod(new PasswordTransformationMethod());
                                passwordVisible = false;
                            }
                        }
                    }
                } else {
                    // On any other touch action the drawable is only refreshed to match the
                    // current state, and masking is left unchanged.
                    if (passwordVisible) {
                        passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
                    } else {
                        passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText still moves the
                // cursor and opens the keyboard.
                return false;
            }
        });

        TextView textView = (TextView)rootView.findViewById(R.id.loginHelpText);
        // For PPF sources the screen is tagged as a feature login, and the skip link and help text
        // change to the post-property wording.
        if (activityToStart != null && activityToStart.contains("PPF")) {
            screenTag = "MAND_FEAT_LOGIN_SCREEN";
            skipLoginView.setText(skipLabel);
            textView.setText(loginHelpMessage);
        }
    }

    /**
     * Exceptions from the analytics call are caught and printed, so tracking can never stop the
     * caller's flow.
     */
    private void trackLoginTap() {
        try {
            // Shortlist sources are reported under their own category instead of screenTag.
            if (activityToStart != null && activityToStart.contains("SL")) {
                AnalyticsTracker2.sendEvent("MAND_SHORTLIST_NAV", "MAND_LOGIN_TAP");
            } else {
                AnalyticsTracker2.sendEvent(screenTag, "MAND_LOGIN_TAP");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only with a network; otherwise it makes no request and leaves the controls clickable.
     */
    private void attemptLogin() {
        if (AppUtils.isNetworkAvailable(getActivity())) {

            // Disabling these controls blocks a second submission or navigation while the login
            // request is in flight.
            loginButton.setClickable(false);
            registerButton.setClickable(false);
            skipLoginView.setClickable(false);

            // The parameters go into the fragment's own arguments bundle, which is then handed
            // whole to the login manager along with this fragment as callback.
            Bundle bundle = getArguments();
            bundle.putSerializable("apiParams", buildLoginParams(null, null));

            BaseLoginManager.createLoginManager(getActivity(), bundle, this).execute();
        } else {
            AppUtils.saveIntPref(getActivity().getApplicationContext(),
                    "Please check your internet connection and try again", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Must run before the first login tap, since onClick calls ruleValidator.validate() with no
     * null check.
     */
    private void setupValidation() {
        ruleValidator = new DescriptionSuggester(this);
        ruleValidator.setValidationListener(this);
    }

    @Override
    public void onModifyClicked(String data) {
        if (getActivity() != null) {
            // The result of request 1002 comes back to onActivityResult, which then routes through
            // navigateAfterLogin.
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("ActionModify", "ActionModify");
            intent.putExtra("data", data);
            startActivityForResult(intent, 1002);


        }
    }


    @Override
    public void onStatusFailed(StatusCodeResponse response) {
        // Records the tap, closes the host activity, then logs the final PPF login event with "N".
        trackLoginTap();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

        PpfUtils.trackFinalEvent("LOGIN", "CLICK", "LOGIN", "PPF", "N", getActivity());
    }

    @Override
    public void onStatusMessage(StatusCodeResponse statusCode, String msg) {
        // Ends a request: the controls become clickable again and the eye icon is restored.
        loginButton.setClickable(true);
        registerButton.setClickable(true);
        skipLoginView.setClickable(true);
        updatePasswordIcon();
    }

    @Override
    public void onValidationFailed(View field,
                                   ValidationRule<?> failedRule) {
        // An EditText gets focus and an inline error; any other view has its message passed to
        // AppUtils.saveIntAsync instead.
        String message = failedRule.getFailureMessage();
        if (field instanceof EditText) {
            field.requestFocus();
            ((EditText) field).setError(message);
        } else {
            com.valrilix.app.utils.AppUtils.saveIntAsync(getActivity(), message, Toast.LENGTH_SHORT);
        }
        // Every failed field shakes, whatever its type.
        Animation shake = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.shake);
        field.setAnimation(shake);
        field.startAnimation(shake);

        updatePasswordIcon();
    }

    @Override
    public void onViewValidationSucceeded(View field) {

    }

    /**
     * The branches are checked in order, so the first match wins; for example "PPF_FROM_ML"
     * contains "PPF" and takes the first branch, not the "ML" one.
     */
    public void navigateAfterLogin() {
        AppLog.logInfo("LOGIN", "activityToStart = " + activityToStart);
        // This branch casts the host to LoginActivity and leaves closing the screen to
        // openWithSource.
        if (activityToStart != null && (activityToStart.contains("PPF") || activityToStart.contains("PPF_FROM_ML"))) {
            ((LoginActivity) getActivity()).openWithSource(resOrComType);

        } else if (activityToStart != null && activityToStart.equalsIgnoreCase("ML")) {
            // Only "ML" matches here, compared without case; the other branches test for
            // substrings.
            startActivity(new Intent(getActivity(), ManageListings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        } else if (activityToStart != null && activityToStart.contains("SL")) {
            startActivity(new Intent(getActivity(), HomePageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("KEY_TAB_ID", "SHORTLIST"));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        } else if (activityToStart != null && activityToStart.contains("VR")) {
            startActivity(new Intent(getActivity(), ViewResponsesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        } else if (activityToStart != null && activityToStart.contains("SFA")) {
            Intent intent = new Intent(getActivity(),
                    ResidentialSearchFormsMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        } else {
            // When no source matches, the user simply returns to the previous screen.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        }
    }


    @Override
    public void onSuccess(VolleyRequest<ShortListResponse> request, ShortListResponse response) {
        // Server-call success closes the host activity; the response itself is not read.
        onShortlistResponse(request, response);
    }

    public void onShortlistResponse(VolleyRequest request, ShortListResponse response) {
        if (getActivity() != null) {
            Activity activity = getActivity();
            activity.finish();
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes for any request code and result code, including a cancelled return from
        // ProfileActivity.
        navigateAfterLogin();
    }


    @Override
    public void onAttach(Activity activity) {
        // Keeps a reference to the host activity from attach time.
        this.attachedActivity = activity;
        super.onAttach(activity);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                // The login tap only starts validation; its outcome comes back through the
                // ValidationListener callbacks.
                ruleValidator.validate();
                break;
            // Register asks the host, cast to BaseActionBarActivity, to open the register screen
            // with this fragment's id and the host intent's extras.
            case R.id.registerButton:
            ((BaseActionBarActivity)getActivity()).openRegisterFragment(getId(),
                    getActivity().getIntent().getExtras());

                AnalyticsTracker2.sendEvent(screenTag, "MAND_REGISTER_TAP");

                break;
            case R.id.forgotPassword:
                try {
                    AnalyticsTracker2.sendEvent(screenTag, "MAND_FORGOT_PWD_TAP");

                    // Opens the forgot-password page in a browser; if no activity can handle it,
                    // the error is logged and the screen stays as it is.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(ApiUrls.getForgotPasswordPhpUrl()));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    AppUtils2.logError("You don't have any browser to open web page or URL is not correct.\n cause:" + anfe.getMessage().toString());
                }

                break;
            case R.id.password:
                // Refreshes the eye drawable for the password field without changing masking.
                if (passwordVisible) {
                    passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0);
                } else {
                    passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0);

                }

                break;
            case R.id.skipLogin:
                // Inside LoginActivity, skip records "later" for feature logins and "skip"
                // otherwise, then closes; in any other host, skip routes like a completed login.
                if (getActivity() instanceof LoginActivity) {
                    if("MAND_FEAT_LOGIN_SCREEN".equals(screenTag)) {
                        AnalyticsTracker2.sendEvent(screenTag, "MAND_LATER_TAP");
                    } else {
                        AnalyticsTracker2.sendEvent(screenTag, "MAND_SKIP_TAP");
                    }

                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
                } else {
                    navigateAfterLogin();
                }
                break;

        }
        // Runs after every click: any view with a tag is also tracked as "LOGIN." followed by that
        // tag.
        if (view.getTag() != null) {
            PpfUtils.trackPostEvent("PPF", "FOCUS", "LOGIN." + view.getTag(), "PPF", getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.login_screen, container, false);
        // In a GDPR region the permission text is shown and the info text turns white; otherwise
        // the permission text is hidden.
        boolean gdprEoiDone = AppUtils.isGdprRegion();
        TextView infoGdpr = rootView.findViewById(R.id.tv_gdpr_info);
        TextView buyerPermissionView = (TextView) rootView.findViewById(R.id.register_buyerPermissionChkBox);
        String permissionInfoText = getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.login);
        AppUtils.setHighlighted(gdprEoiDone, rootView, permissionInfoText);
        if (gdprEoiDone) {
            buyerPermissionView.setVisibility(View.VISIBLE);
            infoGdpr.setTextColor(Color.WHITE);
        } else {
            if (buyerPermissionView != null) {
                buyerPermissionView.setVisibility(View.GONE);
            }
        }
        // The default tag is set before bindViews, which may replace it for PPF sources.
        setDefaultScreenTag();
        setupValidation();
        Bundle bundle = getArguments();
        // Page-view tracking happens only when TargetActivity is 1; a missing key yields -1.
        int targetActivity = bundle.getInt("TargetActivity", -1);
        AppLog.logDebug("LOGG:: ", "LoginFragment:: targetActivity= " + targetActivity + "  ppfSource=" + bundle.getString("ppfSource", ""));
        // The value kept in activityToStart is the one stored under "ppfSource"; it drives the
        // labels in bindViews and the routing in navigateAfterLogin.
        activityToStart = bundle.getString("activity_to_start");
        activityToStart = bundle.getString("ppfSource");
        resOrComType = bundle.getString("resOrCom");
        if (bundle.containsKey("username")) {
            prefilledUsername = getArguments().getString("username");
        }
        if (targetActivity == 1) {
            PpfUtils.trackFinalEvent("LOGIN", "PAGE_VIEW", null, bundle.getString("referrer"), "N", getActivity());
        }
        // bindViews runs last, so the arguments and the default screen tag are already in place.
        bindViews();
        return rootView;
    }


    @Override
    public void onResume() {
        // Sent on every resume, so returning to this screen counts as a new screen view.
        AnalyticsTracker2.sendScreenView("MAND_LOGIN_SCREEN");
        super.onResume();
    }


    @Override
    public void onVolleyError(VolleyError error) {
        // A network error ends the request: controls are re-enabled and the icon restored before
        // the error is shown.
        loginButton.setClickable(true);
        registerButton.setClickable(true);
        skipLoginView.setClickable(true);

        updatePasswordIcon();

        com.valrilix.app.utils.AppUtils.showVolleyError(getActivity(), error);
    }




    private void setDefaultScreenTag() {
        screenTag = "MAND_LOGIN_SCREEN";
    }

    @Override
    public void onActionOne() {
        // Both the first and third dialog actions just close the host; the second routes onward.
        getActivity().finish();
    }

    @Override
    public void onCancelled() {

    }

    public void onRetryRequested() {
        // Resending uses the current field text, since buildLoginParams reads the fields again.
        attemptLogin();
    }

    @Override
    public void onActionTwo() {
        navigateAfterLogin();
    }

    @Override
    public void onActionThree() {
        getActivity().finish();
    }


}
