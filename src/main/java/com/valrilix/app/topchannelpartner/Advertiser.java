/*
 * Gson-mapped, Serializable record for one advertiser entry: its id, a project unit count kept as
 * a string, and nested Configuration2 and PersonalDetails objects.
 */
package com.valrilix.app.topchannelpartner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Advertiser implements Serializable
{
  private static final long serialVersionUID = -5920689242202054701L;

  @SerializedName("advertiserId")
  public String advertiserId;

  @SerializedName("projectUnitsCount")
  public String projectUnitsCount;

  @SerializedName("configuration")
  public Configuration2 configuration;

  @SerializedName("personalDetails")
  public PersonalDetails personalDetails;


}
