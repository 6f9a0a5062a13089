/*
 * Holds a single status code. Gson reads it from the JSON key statusCode, and the class is
 * Serializable for Java serialization.
 */
package com.valrilix.app.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusCodeResponse implements Serializable {
  @SerializedName("statusCode")
  int statusCode;

  public StatusCodeResponse(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
