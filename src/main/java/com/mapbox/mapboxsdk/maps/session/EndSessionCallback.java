package com.mapbox.mapboxsdk.maps.session;

/**
 * Callback for end session web call.
 *
 */
public interface EndSessionCallback {

  void onSuccess();

  /**
   * No error detail is passed to this callback.
   */
  void onFailure();
}
