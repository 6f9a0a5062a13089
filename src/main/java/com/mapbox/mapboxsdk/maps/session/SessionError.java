package com.mapbox.mapboxsdk.maps.session;

/**
 * Session Error object to contain information about errors.
 *
 */
public class SessionError
{
  /**
   * Either a numeric status from the server or one of the library's own codes.
   */
  public int code;

  public String message;

  public SessionError(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
