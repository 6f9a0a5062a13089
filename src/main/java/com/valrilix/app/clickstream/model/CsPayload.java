/*
 * Groups the optional objects that can go with a click-stream event (recommendation, property,
 * project, search results, banner, campaign, dealer, video, rei, user and product) under their
 * Gson keys. The user entry is rebuilt from the app's login state by the no-argument and
 * recommendation constructors and by setProject and setProperty, and is null when nobody is logged
 * in. The String constructor always builds user from the given key. Parceling uses writeValue for
 * most parts, but rei goes through Gson JSON.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.activity.ValriLix;

public class CsPayload implements Parcelable {

  @SerializedName("recommendation")
  private RecommendationParentModel recommendation;

  @SerializedName("property")
  private PropertyModel property;

  @SerializedName("project")
  private ProjectModel2 project;

  @SerializedName("search_results")
  private SearchResult searchResults;

  @SerializedName("banner")
  private RecommendationParentModel banner;

  @SerializedName("campaign")
  private CampaignModel campaign;

  @SerializedName("dealer")
  private CsDealerModel dealer;

  @SerializedName("video")
  private CsVideoModel video;

  @SerializedName("rei")
  private CsRei rei;

  @SerializedName("user") private UserModel user;
  @SerializedName("product") private CsProductModel product;



  @Override public void writeToParcel(Parcel dest, int flags) {
	// CsPayload(Parcel) must read in exactly this sequence. rei is written as Gson JSON text; a
	// null rei becomes the text null, which Gson reads back as null.
	dest.writeValue(this.recommendation);
	dest.writeValue(this.user);
	dest.writeValue(this.property);
	dest.writeValue(this.project);
	dest.writeValue(this.searchResults);
	dest.writeValue(this.banner);
	dest.writeValue(this.dealer);
	dest.writeString(new Gson().toJson(this.rei));
	dest.writeValue(this.product);
  }

  public CsPayload() {
	user = createUserModel();
  }

  /**
   * Builds user from decryptedKey and the app's empty user profile without checking login state.
   */
  public CsPayload(String decryptedKey) {
	user = new UserModel(decryptedKey,ValriLix.getEmptyUserProfile());
	}

  public CsPayload(RecommendationParentModel recommendationParentModel) {
	this.recommendation = recommendationParentModel;
	this.user = createUserModel();
  }

  /**
   * Returns null when no user is logged in, so each caller that stores the result clears user in
   * that case.
   */
  private UserModel createUserModel() {
	UserModel user = null;
	if(ValriLix.isUserLoggedIn()) {
	  user = new UserModel(ValriLix.getEmptyUserProfile());
	}
	return user;
  }

  /**
   * Also replaces user with the current login state, which discards a user built by the
   * decryptedKey constructor.
   */
  public void setProject(ProjectModel2 csProjectModel) {
	this.project = csProjectModel;
	this.user = createUserModel();
  }

  public void setProperty(PropertyModel csPropertyModel) {
	this.property = csPropertyModel;
	this.user = createUserModel();
	}

  protected CsPayload(Parcel in) {
	// Each part is read with its own class loader, in the order writeToParcel wrote it.
	this.recommendation = (RecommendationParentModel) in.readValue(RecommendationParentModel.class.getClassLoader());
	this.user = (UserModel) in.readValue(UserModel.class.getClassLoader());
	this.property = (PropertyModel) in.readValue(PropertyModel.class.getClassLoader());
	this.project = (ProjectModel2) in.readValue(ProjectModel2.class.getClassLoader());
	this.searchResults = (SearchResult) in.readValue(SearchResult.class.getClassLoader());
	this.banner = (RecommendationParentModel) in.readValue(RecommendationParentModel.class.getClassLoader());
	this.dealer = (CsDealerModel) in.readValue(CsDealerModel.class.getClassLoader());
	this.rei = new Gson().fromJson(in.readString(), CsRei.class);
	this.product = (CsProductModel) in.readValue(CsProductModel.class.getClassLoader());

  }

  public static final Creator<CsPayload> CREATOR = new Creator<CsPayload>() {
	@Override public CsPayload createFromParcel(Parcel source) {
	  return new CsPayload(source);
	}

	@Override public CsPayload[] newArray(int size) {
	  return new CsPayload[size];
	}
  };

  public RecommendationParentModel getRecommendation() {
	return recommendation;
  }

  public void setBanner(RecommendationParentModel banner) {
	this.banner = banner;
  }

  @Override public int describeContents() {
	return 0;
  }

  public void setCampaign(CampaignModel campaignModel) {
	this.campaign = campaignModel;
  }

  /**
   * Only the profile id is taken, and a new dealer model replaces any earlier one.
   */
  public void setDealer(String profileId) {
	this.dealer = new CsDealerModel(profileId);

  }

  public void setRei(CsRei rei) {
	this.rei = rei;
  }

  public void setSearchResult(SearchResult csSearchResult) {
	this.searchResults = csSearchResult;
  }

  public void setRecommendation(
	  RecommendationParentModel recommendationParentModel) {
	this.recommendation = recommendationParentModel;
  }

  public void setVideo(CsVideoModel videoModel) {
	this.video = videoModel;
  }

  @Override public String toString() {
	return "CsPayload{" +
		"recommendationParentModel=" + recommendation +
		", userModel=" + user +
		", rei=" + rei +
		", csPropertyModel=" + property +
		", csProjectModel=" + project +
		", csProductModel=" + product +
		", csSearchResult=" + searchResults +
		", banner=" + banner +
		", campaignModel=" + campaign +
		", dealerModel=" + dealer +
		", videoModel=" + video +
		'}';
  }
}
