/*
 * Search context sent with click-stream search events: city, locality, property type, res_com,
 * preference and super property type, each a Gson-mapped string with its own setter. All six
 * fields are written to and read from a Parcel in the same order.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaticSearchParams implements Parcelable {

  @Expose
  @SerializedName("city")
  private String city;

  @Expose
  @SerializedName("locality")
  private String locality;

  @Expose
  @SerializedName("property_type")
  private String propertyType;

  @Expose
  @SerializedName("res_com")
  private String resCom;

  @Expose
  @SerializedName("preference") private String preference;

  /**
   * Its JSON key is camel case, unlike the snake-case keys above.
   */
  @SerializedName("superPropertyType") private String superPropertyType;

  /**
   * Must stay in step with the read order in StaticSearchParams(Parcel).
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(this.city);
	dest.writeString(this.locality);
	dest.writeString(this.propertyType);
	dest.writeString(this.resCom);
	dest.writeString(this.preference);
	dest.writeString(this.superPropertyType);
  }

  public StaticSearchParams() {
  }

  protected StaticSearchParams(Parcel in) {
	this.city = in.readString();
	this.locality = in.readString();
	this.propertyType = in.readString();
	this.resCom = in.readString();
	this.preference = in.readString();
	this.superPropertyType = in.readString();
  }

  public static final Creator<StaticSearchParams> CREATOR = new Creator<StaticSearchParams>() {
	@Override public StaticSearchParams createFromParcel(Parcel source) {
	  return new StaticSearchParams(source);
	}

	@Override public StaticSearchParams[] newArray(int size) {
	  return new StaticSearchParams[size];
	}
  };

  @Override public int describeContents() {
	return 0;
  }

  @Override public String toString() {
	return "StaticSearchParams{" +
		"city='" + city + '\'' +
		", locality='" + locality + '\'' +
		", propertyType='" + propertyType + '\'' +
		", resCom='" + resCom + '\'' +
		", preference='" + preference + '\'' +
		'}';
  }

  public void setPreference(String preference) {
	this.preference = preference;
  }

  /**
   * Stores the value unchanged; only the parameter name differs from the field.
   */
  public void setSuperPropertyType(String basePropType) {
	superPropertyType = basePropType;
  }

  public void setCity(String city) {
	this.city = city;
  }

  public void setLocality(String locality) {
	this.locality = locality;
  }

  public void setPropertyType(String propertyType) {
	this.propertyType = propertyType;
  }

  public void setResCom(String resCom) {
	this.resCom = resCom;
  }
}
