/*
 * Shared static error values that are handed to callbacks; SessionManager uses networkError for
 * network and timeout failures and serverError for every other transport failure.
 */
package com.mapbox.mapboxsdk.maps.session;

/**
 * Defines all the errors that may occur in the library.
 *
 */
public class SessionErrors {

  public static SessionError apiPermissionError = new SessionError(1, "API Permission error");
  public static SessionError unknownError = new SessionError(-1, "Unknown error");

  public static SessionError serverError = new SessionError(0, "Server error");

  public static SessionError networkError = new SessionError(2, "Network error");

  public static SessionError sessionActiveError = new SessionError(700, "Session already active on Another device");

  /**
   * Both MAC ID errors carry the same message and differ only in code, 400 versus 4.
   */
  public static SessionError invalidMacIdError = new SessionError(400, "Invalid MAC ID");
  public static SessionError invalidMacIdAlternateError = new SessionError(4, "Invalid MAC ID");

  public static SessionError bluetoothNotConnectedError = new SessionError(3, "Not connected to bluetooth");

  public static SessionError navigationRequestInProgressError = new SessionError(100, "Start navigation request already in progress.");
}
