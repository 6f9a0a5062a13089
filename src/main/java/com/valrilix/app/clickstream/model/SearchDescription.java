/*
 * Search filters that go with click-stream search results, mapped by Gson to snake-case keys such
 * as budget_min and bedroom_num and all kept as strings. Only the bedroom count and the budget
 * bounds have setters; Gson or a Parcel fill the rest.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchDescription implements Parcelable {

  @SerializedName("budget_min")
  private String budgetMin;

  @SerializedName("budget_max")
  private String budgetMax;

  @SerializedName("bedroom_num")
  private String bedroomNum;

  @SerializedName("availability")
  private String availability;

  @SerializedName("available_for")
  private String availableFor;

  @SerializedName("furnish")
  private String furnish;

  @SerializedName("transact_type")
  private String transactType;

  public SearchDescription() {
  }

  /**
   * The Parcel constructor must read fields in this same order, or values shift into the wrong
   * fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(this.budgetMin);
	dest.writeString(this.budgetMax);
	dest.writeString(this.bedroomNum);
	dest.writeString(this.availability);
	dest.writeString(this.availableFor);
  }

  protected SearchDescription(Parcel in) {
	this.budgetMin = in.readString();
	this.budgetMax = in.readString();
	this.bedroomNum = in.readString();
	this.availability = in.readString();
	this.availableFor = in.readString();
  }

  public static final Parcelable.Creator<SearchDescription> CREATOR = new Parcelable.Creator<SearchDescription>() {
	@Override public SearchDescription createFromParcel(Parcel source) {
	  return new SearchDescription(source);
	}

	@Override public SearchDescription[] newArray(int size) {
	  return new SearchDescription[size];
	}
  };

  @Override public String toString() {
	return "SearchDescriptionString{" +
		"budgetMin='" + budgetMin + '\'' +
		", budgetMax='" + budgetMax + '\'' +
		", bedroomNum='" + bedroomNum + '\'' +
		", availability='" + availability + '\'' +
		", availableFor='" + availableFor + '\'' +
		'}';
  }

  /**
   * Values are stored as given, with no parsing, so budgets and the bedroom count stay text in the
   * JSON.
   */
  public void setBedroomNum(String bedRoom) {
	bedroomNum = bedRoom;
  }

  public void setBudgetMax(String budgetMax) {
	this.budgetMax = budgetMax;
  }

  public void setBudgetMin(String budgetMin) {
	this.budgetMin = budgetMin;
  }

  @Override public int describeContents() {
	return 0;
  }
}
