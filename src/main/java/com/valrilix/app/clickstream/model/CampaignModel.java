/*
 * Campaign details attached to a click-stream payload, with one public String field for each Gson
 * JSON key and a toString for logging.
 */
package com.valrilix.app.clickstream.model;

import com.google.gson.annotations.SerializedName;

public class CampaignModel {

  @SerializedName("id")
  public String id;

  @SerializedName("name")
  public String name;

  @SerializedName("campaign_type")
  public String campaignType;

  @SerializedName("nn_medium")
  public String nnMedium;

  @SerializedName("nn_device")
  public String nnDevice;

  @SerializedName("nn_adnetwork")
  public String nnAddNetwork;

  @SerializedName("nn_campaign")
  public String nnCampaign;

  /**
   * Here the JSON key and the field name differ. nn_keyword fills communicationChannel and
   * campaign_category fills communicationCategory, and serialized output uses the keys.
   */
  @SerializedName("nn_keyword")
  public String communicationChannel;

  @SerializedName("campaign_category")
  public String communicationCategory;

  @SerializedName("module_ref_id")
  public String moduleRefId;

  @Override
  public String toString() {
	return "CampaignModel{" + "campaignType='" + campaignType + '\'' +
		", id='" + id + '\'' +
		", name='" + name + '\'' +
		", communicationChannel='" + communicationChannel + '\'' +
		", communicationCategory='" + communicationCategory + '\'' +
		", moduleRefId='" + moduleRefId + '\'' +
		", nnMedium='" + nnMedium + '\'' +
		", nnDevice='" + nnDevice + '\'' +
		", nnAddNetwork='" + nnAddNetwork + '\'' +
		", nnCampaign='" + nnCampaign + '\'' +
		'}';
  }
}
