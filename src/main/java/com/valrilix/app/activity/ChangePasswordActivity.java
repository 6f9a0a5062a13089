/*
 * Lets a signed-in user change their password. Three password fields, each with a show/hide
 * toggle, feed validateAndChangePassword. That method checks them in a fixed order, encrypts the
 * three values with CryptoHelper and queues one ApiJsonRequest, whose result comes back to this
 * activity through onResponse or onErrorResponse. onCreate must run initView before any click,
 * because initView fills the view fields that the listeners and the validation read.
 * progressDialog is the state shared across the request: it is created after the request is queued
 * and is dismissed and cleared by whichever callback arrives. A separate link opens the
 * forgot-password page in an outside app.
 */
package com.valrilix.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.model.ChangePasswordModel;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.CryptoHelper;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.PrefsHelper;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements ResponseListener<ChangePasswordModel> {

    /**
     * Assigned in initView and read as trimmed text by validateAndChangePassword, so they must not
     * be used before onCreate has run initView.
     */
    private EditText oldPasswordEdit = null,newPasswordEdit = null,confirmPasswordEdit = null;
    /**
     * Eye-icon toggles for the three fields plus the submit button; each one gets its listener in
     * initView.
     */
    private Button oldPassButton= null,newPassButton = null,confirmPassButton = null,savePasswordButton = null;
    private TextView resetPasswordView = null;
    /**
     * Visibility flags for the three fields: false means the field is treated as masked, so the
     * first tap on its eye button shows the text and the next tap masks it again.
     */
    private boolean oldPasswordVisible = false;
    private boolean newPasswordVisible = false;
    private boolean confirmPasswordVisible = false;
    /**
     * Non-null only between queuing a request and the first callback; both callbacks dismiss it
     * and set it back to null, so a second dismiss is skipped.
     */
    private LoadingDialog progressDialog;

    /**
     * Installs the layout toolbar as the action bar and enables the up arrow, which
     * onOptionsItemSelected handles as back navigation.
     */
    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.changepassword);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Runs on each save tap while online. The checks run in a fixed order and only the first
     * failure is reported: its field hint turns red, its message goes to AppUtils.saveIntAsync and
     * the field takes focus. Only when every check passes are the values encrypted and the request
     * queued.
     */
    private void validateAndChangePassword(){
        // Tracks which password was being encrypted when an exception occurred
        int key= 0;
        TextInputLayout txtInputOldPassword = findViewById(R.id.txtInput_currentPassword);
        TextInputLayout txtInputNewPassword = findViewById(R.id.txtInput_newPassword);
        TextInputLayout txtInputConfirmPassword = findViewById(R.id.txtInput_confirmPassword);
        try{
            CryptoHelper crypt = new CryptoHelper();

            // Every hint is reset to the normal colour first, so a field marked red by an earlier
            // attempt loses the mark once it passes.
            txtInputNewPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.seen_textview_color)));
            txtInputConfirmPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.seen_textview_color)));
            txtInputOldPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.seen_textview_color)));


            // All comparisons use trimmed text. A value made only of spaces counts as empty, and "
            // abc123 " equals "abc123" in the same-password and match checks below.
            if(oldPasswordEdit.getText().toString().trim().equals("")){
                txtInputOldPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                AppUtils.saveIntAsync(getApplicationContext(), "Please enter current password", Toast.LENGTH_LONG);
                oldPasswordEdit.requestFocus();
            }else if(newPasswordEdit.getText().toString().trim().equals("")){
                txtInputNewPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                AppUtils.saveIntAsync(getApplicationContext(), "Please enter new password first", Toast.LENGTH_LONG);
                newPasswordEdit.requestFocus();
            }else if(!FormValidator.validateLandline(newPasswordEdit)){
                txtInputNewPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                AppUtils.saveIntAsync(getApplicationContext(), "Minimum 6 characters required", Toast.LENGTH_LONG);
                newPasswordEdit.requestFocus();
            }else if(oldPasswordEdit.getText().toString().trim().equals(newPasswordEdit.getText().toString().trim())){
                txtInputNewPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                AppUtils.saveIntAsync(getApplicationContext(), "Current password and new password is same.Please change new password", Toast.LENGTH_LONG);
                newPasswordEdit.requestFocus();
            }else if(AppUtils2.isNullOrEmpty(confirmPasswordEdit.getText().toString().trim())){
                txtInputConfirmPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                AppUtils.saveIntAsync(getApplicationContext(), "Please confirm your password", Toast.LENGTH_LONG);
                confirmPasswordEdit.requestFocus();
            }else if(!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())){
                txtInputConfirmPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                AppUtils.saveIntAsync(getApplicationContext(), "New password is not matching with confirmation", Toast.LENGTH_LONG);
                confirmPasswordEdit.requestFocus();
            }else{
                // Each password is encrypted and then encoded before it goes into the map; key is
                // advanced after each step so the catch block knows which field to flag.
                Map<String, String> mParams = new HashMap<String, String>();
                // The current profile id is sent with the encrypted values; onResponse replaces it
                // with the one the server returns on success.
                mParams.put("profileId", ValriLix.getEmptyUserProfile());
                mParams.put("current_password",CryptoHelper.encode(crypt.encrypt(oldPasswordEdit.getText().toString().trim())));
                key = 1;
                mParams.put("password",CryptoHelper.encode(crypt.encrypt(newPasswordEdit.getText().toString().trim())));
                key = 2;
                mParams.put("confirm_password",CryptoHelper.encode(crypt.encrypt(confirmPasswordEdit.getText().toString().trim())));

                AppLog.logInfo("Change Password", ApiUrls.getChangePasswordUrl());

                String url = ApiUrls.getChangePasswordUrl();
                // The activity is both the context and the listener, so the result arrives in
                // onResponse or onErrorResponse below.
                ApiJsonRequest<ChangePasswordModel> request = new ApiJsonRequest<>(this, url, mParams, this, ChangePasswordModel.class);
                RequestQueueHelper.addToRequestQueue(request);

                // A fresh dialog is made for each request; setCancelable(false) keeps the user
                // from dismissing it, so it stays up until a callback dismisses it.
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle(getResources().getString(R.string.updating));
                progressDialog.setMessageText(getResources().getString(R.string.please_wait_text));
                // Skipped while the activity is finishing, since showing a dialog on a closing
                // window can fail.
                if(!isFinishing() && !progressDialog.isShowing())
                    progressDialog.show();
            }
        }catch(Exception ex){
            if(key ==0) {
                AppUtils.saveIntAsync(getApplicationContext(), "Please specify a valid password. No other special chars except \\\"@\\\",\\\"_\\\",\\\".\\\",\\\"-\\\" starting with alphanumeric", Toast.LENGTH_LONG);
                txtInputOldPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                oldPasswordEdit.requestFocus();
            }
            if(key ==1) {
                AppUtils.saveIntAsync(getApplicationContext(), "Please specify a valid password. No other special chars except \\\"@\\\",\\\"_\\\",\\\".\\\",\\\"-\\\" starting with alphanumeric", Toast.LENGTH_LONG);
                txtInputNewPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                newPasswordEdit.requestFocus();
            }
            if(key ==2) {
                AppUtils.saveIntAsync(getApplicationContext(),"Please specify a valid password. No other special chars except \\\"@\\\",\\\"_\\\",\\\".\\\",\\\"-\\\" starting with alphanumeric", Toast.LENGTH_LONG);
                txtInputConfirmPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));
                confirmPasswordEdit.requestFocus();
            }
        }
    }

    /**
     * Applies the open_sans font to the three input layouts and edits, binds the view fields and
     * attaches every click listener. It must run after setContentView, since each lookup reads the
     * inflated layout.
     */
    private void initView() {

        TextInputLayout currentPasswordLayout = findViewById(R.id.txtInput_currentPassword);
        Typeface currentPasswordTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        currentPasswordLayout.setTypeface(currentPasswordTypeface);

        TextInputLayout newPasswordLayout = findViewById(R.id.txtInput_newPassword);
        Typeface newPasswordTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        newPasswordLayout.setTypeface(newPasswordTypeface);

        TextInputLayout confirmPasswordLayout = findViewById(R.id.txtInput_confirmPassword);
        Typeface confirmPasswordTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        confirmPasswordLayout.setTypeface(confirmPasswordTypeface);




        oldPassButton = (Button) findViewById(R.id.old_pass_Button);
        newPassButton = (Button) findViewById(R.id.new_pass_Button);
        confirmPassButton = findViewById(R.id.confirm_new_pass_Button);
        resetPasswordView = (TextView) findViewById(R.id.reset_password);
        savePasswordButton = (Button) findViewById(R.id.save_password_Button);

        oldPasswordEdit = findViewById(R.id.old_Password_Edit);
        Typeface oldPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        oldPasswordEdit.setTypeface(oldPasswordEditTypeface);
        newPasswordEdit = findViewById(R.id.new_Password_Edit);
        Typeface newPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        newPasswordEdit.setTypeface(newPasswordEditTypeface);
        confirmPasswordEdit = findViewById(R.id.confirm_Password_Edit);
        Typeface confirmPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        confirmPasswordEdit.setTypeface(confirmPasswordEditTypeface);

        // Opens the forgot-password URL with ACTION_VIEW; when no app can handle it, only a log
        // line is written and the user sees nothing.
        resetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.getForgotPasswordUrl()));
                    startActivity(browse);
                } catch (ActivityNotFoundException e) {
                    AppUtils2.logMessage("You don't have any browser to open web page or URL is not correct.\n cause:" + e.getMessage().toString());
                }
            }
        });

        // Each eye button flips its flag, switches the field between masked and visible input
        // types and swaps the icon: eye_close when masked, eye_open when shown.
        oldPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oldPasswordVisible){
                    oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // The font is set again after each input type change because setInputType can
                    // reset a password field to a monospace typeface.
                    Typeface oldPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
                    oldPasswordEdit.setTypeface(oldPasswordEditTypeface);
                    oldPasswordVisible = false;
                    oldPassButton.setBackgroundResource(R.drawable.eye_close);
                }else{
                    oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Typeface oldPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
                    oldPasswordEdit.setTypeface(oldPasswordEditTypeface);
                    oldPasswordVisible = true;
                    oldPassButton.setBackgroundResource(R.drawable.eye_open);
                }

            }
        });

        // Same toggle as the current-password field, applied to the new password.
        newPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newPasswordVisible){
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Typeface newPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
                    newPasswordEdit.setTypeface(newPasswordEditTypeface);
                    newPasswordVisible = false;
                    newPassButton.setBackgroundResource(R.drawable.eye_close);
                }else{
                    newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Typeface newPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
                    newPasswordEdit.setTypeface(newPasswordEditTypeface);
                    newPasswordVisible = true;
                    newPassButton.setBackgroundResource(R.drawable.eye_open);
                }
            }
        });

        // Same toggle again, for the confirmation field.
        confirmPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmPasswordVisible){
                    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Typeface confirmPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
                    confirmPasswordEdit.setTypeface(confirmPasswordEditTypeface);
                    confirmPasswordVisible = false;
                    confirmPassButton.setBackgroundResource(R.drawable.eye_close);
                }else{
                    confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Typeface confirmPasswordEditTypeface = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
                    confirmPasswordEdit.setTypeface(confirmPasswordEditTypeface);
                    confirmPasswordVisible = true;
                    confirmPassButton.setBackgroundResource(R.drawable.eye_open);
                }
            }
        });

        savePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the request run only when a network is available. Otherwise the
                // offline message goes to AppUtils.saveIntPref with Toast.LENGTH_SHORT and the
                // fields are not checked.
                if(AppUtils.isNetworkAvailable(getApplicationContext()))
                    validateAndChangePassword();
                else
                    AppUtils.saveIntPref(getApplicationContext(), "Please check your internet connection and try again", Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Branches on the response status code: "1" is success, "0" means the session ended, "2" is a
     * field-level error and anything else is a plain message.
     */
    @Override
    public void onResponse(VolleyRequest<ChangePasswordModel> request, ChangePasswordModel result) {

        // Dismissed before the result is read, so the dialog closes even when reading the result
        // throws.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }

        try{
            String responseStatusCode = result.getResponseStatusCode();
            // A null result or null status code throws here, and the catch turns that into
            // onErrorResponse, which closes the screen.
            if(responseStatusCode.equalsIgnoreCase("1")){
                String message = result.getResponseMessage();
                // The returned profile id replaces the stored one before the activity finishes.
                String profileId = result.getProfileId();
                SharedPreferences.Editor mEditor = PrefsHelper.getPrefs(this).edit();
                ValriLix.setEmptyUserProfile(profileId);
                mEditor.commit();
                AppUtils.saveIntAsync(getApplicationContext(), message, Toast.LENGTH_LONG);

                finish();
            }else if(responseStatusCode.equalsIgnoreCase("0")){
                String message = result.getResponseMessage();
                AppUtils.storeKeyValue("LOGIN_ERROR_RESPONSE", message);
                String title = "Alert";
                String positiveButtonText = "Re-Login";
                // The server message is stored under LOGIN_ERROR_RESPONSE and a dialog with a
                // Re-Login button is shown; the activity stays open behind it.
                AppUtils.showSessionEndedDialog(this, title, "You Password has been changed.", positiveButtonText);

            }else if(responseStatusCode.equalsIgnoreCase("2")){
                String errorField = result.getErrorField();
                // errorField "1" points at the current password; any other value, including null,
                // flags the new-password field.
                if("1".equalsIgnoreCase(errorField)){
                    TextInputLayout txtInputOldPassword = findViewById(R.id.txtInput_currentPassword);
                    txtInputOldPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));

                    AppUtils.saveIntAsync(getApplicationContext(), result.getResponseMessage(), Toast.LENGTH_LONG);
                }else{
                    TextInputLayout txtInputNewPassword = findViewById(R.id.txtInput_newPassword);
                    txtInputNewPassword.setHintTextColor(ColorStateList.valueOf(getColor(R.color.custom_red)));

                    AppUtils.saveIntAsync(getApplicationContext(), result.getResponseMessage(), Toast.LENGTH_LONG);
                }
            }else{
                // Unknown status codes leave the screen open and only pass the server message on.
                String message = result.getResponseMessage();
                AppUtils.saveIntPref(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT);
            }
        }catch(Exception ex){
            // Wrapping the exception in a VolleyError reuses the error path, so a malformed result
            // closes the screen just like a network failure.
            onErrorResponse(request, new VolleyError(ex));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the "back" transition from
        // AppUtils2.overrideTransition replaces the default one.
        finish();
        AppUtils2.overrideTransition(this, "back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changepassword_screen);

        // Toolbar first, then views; validation and the listeners depend on initView having run.
        initToolbar();

        initView();

    }

    @Override
    public void onErrorResponse(VolleyRequest<ChangePasswordModel> request, VolleyError error) {

        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Every error, network or parse, is shown and then the screen closes, discarding what was
        // typed.
        AppUtils.showVolleyError(getApplicationContext(), error);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back; super is still consulted for the return value.
        if(item.getItemId() == android.R.id.home){
            finish();
            AppUtils2.overrideTransition(this, "back");
        }
        return super.onOptionsItemSelected(item);
    }
}
