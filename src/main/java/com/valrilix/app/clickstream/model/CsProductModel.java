/*
 * Product reference carried in a click-stream payload: a single Gson-mapped id, parcelled as one
 * string and also marked Serializable. The public constructor leaves id null, so only Gson or the
 * Parcel constructor fill it.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsProductModel implements Parcelable, Serializable {

  @SerializedName("id")  private String id;


  @Override public int describeContents() {
	return 0;
  }

  @Override public String toString() {
	return "CsProductModel{" +
		"id='" + id + '\'' +
		'}';
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(this.id);
  }

  public CsProductModel() {
  }

  protected CsProductModel(Parcel in) {
	this.id = in.readString();
  }

  public static final Parcelable.Creator<CsProductModel> CREATOR = new Parcelable.Creator<CsProductModel>() {
	@Override public CsProductModel createFromParcel(Parcel source) {
	  return new CsProductModel(source);
	}

	@Override public CsProductModel[] newArray(int size) {
	  return new CsProductModel[size];
	}
  };
}
