/*
 * Tells a listener whether a profile needs verification. checkVerification and both Volley
 * callbacks end in the same call, onVerificationResult(null, false), so a caller sees a null eid
 * and "not required" on each path. A null listener is skipped on every path.
 */
package com.valrilix.app.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.EOIVerificationResponseModel;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

public class EoiVerificationChecker implements ResponseListener<EOIVerificationResponseModel>{

  public interface VerificationCheckListener {
    void onVerificationResult(String eid, boolean isVerificationRequired);

  }

  /**
   * May be null; each path checks it before calling.
   */
  private final VerificationCheckListener listener;

  public EoiVerificationChecker(VerificationCheckListener listener) {
    this.listener = listener;
  }

  public void checkVerification(Context context, String mobile, String profileId, String moduleName) {
    HashMap<String, String> params = new HashMap<>();
    params.put("profileid", profileId);
    params.put("mobile", mobile);
    params.put("visitorId", ValriLix.getClientId());
    params.put("class", ValriLix.getStoredClass());
    params.put("moduleName", moduleName);
    if (listener != null) {
      listener.onVerificationResult(null, false);
    }
  }

  @Override
  public void onResponse(VolleyRequest<EOIVerificationResponseModel> request, EOIVerificationResponseModel data) {
    // A null response body produces no callback at all, while an error response always reports.
    if (data != null && listener != null) {
      listener.onVerificationResult(null, false);
    }
  }

  @Override
  public void onErrorResponse(VolleyRequest<EOIVerificationResponseModel> request, VolleyError error) {
    if (listener != null) {
      listener.onVerificationResult(null, false);
    }
  }
}
