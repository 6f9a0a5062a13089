/*
 * Response wrapper that adds the JSON "advertisers" array, which Gson fills with Advertiser
 * objects, on top of what ApiBaseResponse carries.
 */
package com.valrilix.app.topchannelpartner;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

public class AdvertiserListResponse extends ApiBaseResponse {

  private static final long serialVersionUID = 4154263511042372101L;

  @SerializedName("advertisers")
  public List<Advertiser> advertisers;

}
