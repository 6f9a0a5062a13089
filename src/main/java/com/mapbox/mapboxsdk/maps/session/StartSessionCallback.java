package com.mapbox.mapboxsdk.maps.session;

/**
 * Callback for start session web call.
 *
 */
public interface StartSessionCallback {

  /**
   * Also called when a session already exists, before its refresh has finished.
   */
  void onSuccess();

  /**
   * Called when the session could not be started.
   * @param error the error that occurred
   * @param ex the underlying exception, or null
   */
  void onFailure(SessionError error, Exception ex);
}
