/*
 * Gson-mapped company name and logo value of an advertiser, both kept as raw strings.
 */
package com.valrilix.app.topchannelpartner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalDetails implements Serializable
{
  @SerializedName("companyName")
  public String companyName;

  @SerializedName("logo")
  public String logo;

}
