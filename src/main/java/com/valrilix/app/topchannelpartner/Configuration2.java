/*
 * Gson-mapped, Serializable project configuration of an advertiser. The JSON keys "confID" and
 * "projectID" map to confId and projectId, and prices and bhk stay strings.
 */
package com.valrilix.app.topchannelpartner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configuration2 implements Serializable
{

  private static final long serialVersionUID = 7607764508304319891L;

  @SerializedName("confID")
  public String confId;

  @SerializedName("projectName")
  public String projectName;

  @SerializedName("projectID")
  public String projectId;

  /**
   * Only numeric field here, so a missing key leaves it at 0.
   */
  @SerializedName("propertyType")
  public int propertyType;

  @SerializedName("bhk")
  public String bhk;

  @SerializedName("minPrice")
  public String minPrice;

  @SerializedName("maxPrice")
  public String maxPrice;
}
