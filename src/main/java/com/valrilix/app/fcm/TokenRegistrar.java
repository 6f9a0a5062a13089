/*
 * Uploads the FCM registration token to the backend and records in preferences whether the upload
 * worked. sendToken clears the stored id and the sent flag, then calls registerToken. On Wi-Fi
 * with the app in the foreground, registerToken creates a MakeServerCall that reports back to this
 * object, takes the given token or fetches one from FirebaseInstanceId, and calls uploadToken. The
 * reply arrives in onSuccess, which marks the token sent and stores it with the app version. A
 * failure arrives in onFailure, which clears the flag and uploads again until the retry budget
 * runs out.
 */
package com.valrilix.app.fcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.ResponseMetadata;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.CommonParams;
import com.valrilix.app.volley.VolleyRequest;

import java.util.Map;

/**
 * Handles getting, sending, and storing the registration ID if FCM
 */
public class TokenRegistrar implements MakeServerCall.ServerCallListener {
    private Context context;
    /**
     * Created on the first getInstance call; the Context passed then is kept for every later use.
     */
    private static TokenRegistrar instance;
    private final String TAG=this.getClass().getSimpleName();
    private String token;
    private MakeServerCall tokenUploader;

    private TokenRegistrar(Context context){
        this.context=context;
    }

    public static TokenRegistrar getInstance(Context context){
        if(instance==null){
            TokenRegistrar.instance=new TokenRegistrar(context);
        }
        return TokenRegistrar.instance;
    }

    private void uploadToken(){
        if(!TextUtils.isEmpty(token)) {
            // An upload happens only while the network is available; otherwise nothing is sent
            // and nothing is retried.
            if(AppUtils.isNetworkAvailable()){
                // Incremented before the request goes out, so the first upload leaves retryCount
                // at 1.
                retryCount++;
                Map<String, String> params = CommonParams.getRequestParams(context);
                // Uses tokenUploader, which registerToken sets, and the reply comes back to this
                // object's onSuccess or onFailure.
                tokenUploader.sendNotificationToken(ApiUrls.getNotificationTokenUrl(),params, false, token);
            }else{
                FirebaseCrashlytics.getInstance().recordException(new Throwable("Internet not available while sending Token"));
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(" Blank Token from FCM"));
        }
    }

    /**
     * Saves the registration ID and the app version to shared preferences.
     */
    private void saveRegistrationId(Context context, String regId) {
        // The current version code is stored next to the id, so the saved token is always paired
        // with the version that saved it.
        int appVersion = AppUtils.getVersionCode(context);
        AppLog.logDebug(TAG, "Saving regId on app version " + appVersion);
        GcmIdStore.saveGcmId(this.context,regId);
        GcmIdStore.saveGcmIdAppVersion(this.context,appVersion);
    }

    /**
     * This field lives on the singleton and nothing here sets it back to 0, so it counts uploads
     * over the instance's whole life.
     */
    private int retryCount=0;
    private int maxRetries=3;

    @Override
    public void onFailure(VolleyError error) {
        GcmIdStore.setGcmIdSentToBackend(this.context, false);
        String errorMessage="Issue in updating registration token on server due to unknown error";
        // Message and status code are added only when the error carries a network response;
        // otherwise the generic text stays.
        if(error!=null && error.networkResponse!=null){
            errorMessage="Issue in updating registration token on server due to "+ error.getMessage()+", status code "+error.networkResponse.statusCode;
        }
        // With maxRetries 3, successive attempts leave retryCount at 1, 2 and 3. Failures at 1 and
        // 2 upload again, and a failure at 3 is sent to Crashlytics instead, so at most three
        // uploads are made.
        if(retryCount<maxRetries){
            uploadToken();
        }else{
            AppLog.logDebug("maxretry",""+retryCount);
            FirebaseCrashlytics.getInstance().recordException(new Throwable(errorMessage,error));
        }
    }

    @Override
    public void onSuccess(VolleyRequest request, Object response) {
        // The flag is set before the id is saved, and the id saved is whatever the token field
        // holds when the reply arrives.
        GcmIdStore.setGcmIdSentToBackend(this.context,true);
        //Save the regId
        saveRegistrationId(this.context, token);
    }

    /**
     * Cancellation changes no stored state and starts no retry.
     */
    @Override
    public void onCancelled() {

    }


    public void registerToken(String parameterToken) {
        // On any other network, or with the app in the background, the call does nothing and logs
        // nothing.
        if(AppUtils.isWifiConnected() && AppUtils.isAppInForeground()) {
            // A fresh uploader is made for each registration, and uploadToken depends on it being
            // set here.
            tokenUploader = new MakeServerCall(context, this,ResponseMetadata.class);
            // An empty token means the current one is fetched from Firebase, and the upload then
            // happens asynchronously in onComplete.
            if (AppUtils2.isNullOrEmpty(parameterToken)) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            AppLog.logDebug(getClass().getSimpleName(), "Couldn't get registration token from FCM" + ((task.getException() != null) ? " due to: " + task.getException().getMessage() : ""));
                            FirebaseCrashlytics.getInstance().recordException(new Throwable("Couldn't get registration token from FCM" + ((task.getException() != null) ? " due to: " + task.getException().getMessage() : "")));
                            return;
                        }
                        token = task.getResult().getToken();
                        uploadToken();
                    }
                });
            } else {
                token = parameterToken;
                // When called through sendToken the flag has just been cleared, so this branch is
                // taken. Without a client id the token is kept in the field but not sent.
                if (!GcmIdStore.isGcmIdSentToBackend(context)){
                    if (AppUtils2.isNullOrEmpty(ValriLix.getClientId())){
                        AppLog.logDebug(this.getClass().getSimpleName(), "Token received from FCM but client id not present");
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("Token received from FCM but client id not present"));
                        return;
                    }
                    uploadToken();
                }
                else if ((!AppUtils2.isNullOrEmpty(GcmIdStore.getGcmId(context)) && !GcmIdStore.getGcmId(context).equalsIgnoreCase(token) && !AppUtils2.isNullOrEmpty(token))) {
                    AppLog.logDebug(TAG, "Registration id was not sent to backend,sending it now");
                    uploadToken();
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("Token miss match " + token + "de0||" + ValriLix.readClientId(context) + "de0||" + GcmIdStore.getGcmId(context)));
                }
            }
        }
    }

    /**
     * Clearing the saved id and the sent flag first makes registerToken treat the token as unsent;
     * androidId is passed on as the token.
     */
    public void sendToken(String androidId) {
        AppLog.logInfo(TAG,"******************************sendToken called");
        GcmIdStore.saveGcmId(context,"");
        GcmIdStore.setGcmIdSentToBackend(context, false);
        registerToken(androidId);
    }
}
