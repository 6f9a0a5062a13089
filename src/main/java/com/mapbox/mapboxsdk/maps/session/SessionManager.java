/*
 * Tracks one session with the session server by keeping the last SessionResponse in memory.
 * startSession posts a new session, or, when one is cached, reports success at once and refreshes
 * it through updateSession, which PUTs to the cached passportLink. endSession deletes the session
 * and clears the cache on success. All server calls are enqueued through the shared SessionClient
 * API, so results and cache changes arrive in Retrofit callbacks. getErrorType sorts transport
 * exceptions into network, timeout or unknown kinds.
 */
package com.mapbox.mapboxsdk.maps.session;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.session.model.SessionRequestModel;
import com.mapbox.mapboxsdk.maps.session.model.SessionResponse;

import java.io.InterruptedIOException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SessionManager class is used for managing the session with the session server.
 *
 */
public class SessionManager {

  /**
   * Non-null means a session is believed active; it decides whether startSession creates or
   * refreshes.
   */
  private SessionResponse sessionResponse;
  public static int timeoutErrorType = 1;
  public static int unknownErrorType = 2;
  public static int networkErrorType = 0;

  private Context context;

  public SessionManager(Context context) {
    this.context = context;

  }

  /**
   * Joins brand, model and the secure Android ID with colons, giving brand:model:id.
   */
  private String getDeviceFingerprint() {
    return Build.BRAND + ":" + Build.MODEL + ":" + Settings.Secure
      .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * The checks use instanceof, so subclasses count too: a SocketTimeoutException is not a
   * SocketException but is an InterruptedIOException, so it yields timeoutErrorType (1).
   */
  public static int getErrorType(Throwable t) {
    int errorType;
    if (t instanceof NoRouteToHostException || t instanceof UnknownHostException
      || t instanceof SocketException || t instanceof ProtocolException || t instanceof SSLException) //Network error
    {
      errorType = networkErrorType;
    } else if (t instanceof InterruptedIOException) //Timeout error
    {
      errorType = timeoutErrorType;
    } else { //other exceptions
      errorType = unknownErrorType;
    }
    return errorType;

  }

  public void endSession(@NonNull String macId, @Nullable final EndSessionCallback callback) {



    Call<Void> endCall = SessionClient.getInstance().getApiService().endSession(macId);
    endCall.enqueue(new Callback<Void>() {
      @Override
      public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

        // A non-2xx answer reports failure but keeps the cached session.
        if (response.code() == 200 || response.code() == 204) {
          sessionResponse = null;
          if (callback != null) {
            callback.onSuccess();
          }
        } else { //Other status codes
          if (callback != null) {
            callback.onFailure();
          }
        }
      }

      @Override
      public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        // Cancelled calls produce no callback and leave the cache untouched.
        if(!call.isCanceled()) {
          sessionResponse = null;
          if (callback != null) {
            callback.onFailure();
          }
        }
      }
    });
  }

  /**
   * Every request carries the device fingerprint plus a fixed SDK version, OS name, a requested
   * TTL of 900 and the SDK level as text.
   */
  SessionRequestModel createSessionRequestModel() {
    SessionRequestModel sessionRequest = new SessionRequestModel();
    sessionRequest.setDeviceFingerprint(getDeviceFingerprint());
    sessionRequest.setSdkVersion("6.8.9");
    sessionRequest.setOsName("Android");
    sessionRequest.setRequestedTTL(900);
    sessionRequest.setOsVersion(Build.VERSION.SDK_INT + "");
    return sessionRequest;
  }

  public void startSession(final String macId, final StartSessionCallback callback) {

    // Success is reported before the refresh runs, and the refresh result is never passed to
    // callback.
    if (sessionResponse != null) //Already we have a session, so refresh it
    {
      if (callback != null) {
        callback.onSuccess();
      }

      updateSession(macId);
      return;
    }


    SessionRequestModel sessionRequest = createSessionRequestModel();
        Call<SessionResponse> apiCall = SessionClient.getInstance().getApiService()
      .startSession(macId, sessionRequest);
    apiCall.enqueue(new Callback<SessionResponse>() {
      @Override
      public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (response.code() == 200 || response.code() == 201) {
          sessionResponse = response.body();
          if (callback != null) {
            callback.onSuccess();
          }
        } else { //Other status codes
          // The message comes from a response header named message and is null if that header is
          // absent.
          SessionError serverError = new SessionError(response.code(), response.headers().get("message"));
          sessionResponse = null;
          if (callback != null) {
            callback.onFailure(serverError, null);
          }
        }
      }

      @Override
      public void onFailure(Call<SessionResponse> call, Throwable t) {
        sessionResponse = null;
        SessionError sessionError;
        Exception exception;

        // Network and timeout failures both map to networkError; anything else maps to
        // serverError, and the throwable is wrapped in either case.
        if (getErrorType(t) == networkErrorType || getErrorType(t) == timeoutErrorType) {
          sessionError = SessionErrors.networkError;
          exception = new Exception(t);
        } else {
          sessionError = SessionErrors.serverError;
          exception = new Exception(t);
        }

        if (callback != null) {
          callback.onFailure(sessionError, exception);
        }

      }
    });

  }

  public void updateSession(final String macId) {
    if (sessionResponse == null) {
      return;
    }

    String sessionUrl = sessionResponse.passportLink;

    SessionRequestModel sessionRequest = createSessionRequestModel();
       Call<SessionResponse> apiCall = SessionClient.getInstance().getApiService()
      .updateSession(sessionUrl, macId, sessionRequest);
    apiCall.enqueue(new Callback<SessionResponse>() {
      @Override
      public void onResponse(@NonNull Call<SessionResponse> call, @NonNull Response<SessionResponse> response) {
        // Stored regardless of status: Retrofit gives a null body for non-2xx answers, which
        // clears the cache so the next startSession posts a new session.
        sessionResponse = response.body();
      }

      // A transport failure keeps the old cached session.
      @Override
      public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {

      }
    });

  }


}
