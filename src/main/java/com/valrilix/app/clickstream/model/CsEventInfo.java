/*
 * Holds an event id with start and end time strings for click-stream tracking. It is built only
 * through CsEventInfoBuilder, because the field constructor is private. The builder ignores null
 * or empty arguments, so such a field stays null. Parcel writing and reading both use the order
 * start time, end time, id.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.utils.AppUtils2;

public class CsEventInfo implements Parcelable {

  @SerializedName("id") private String  id;
  @SerializedName("start_time") private String startTime;
  @SerializedName("end_time") private String endTime;

  @Override public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(this.startTime);
	dest.writeString(this.endTime);
	dest.writeString(this.id);
  }

  private CsEventInfo(String id, String startTime, String endTime) {
	this.id = id;
	this.startTime = startTime;
	this.endTime = endTime;
  }

  /**
   * Reads in the order writeToParcel writes. Changing one without the other would swap the values
   * between fields.
   */
  protected CsEventInfo(Parcel in) {
	this.startTime = in.readString();
	this.endTime = in.readString();
	this.id = in.readString();
  }

  @Override public int describeContents() {
	return 0;
  }

  @Override
  @NonNull public String toString() {
	return "CsEventInfo{" + "' id= '" + id + "' startTime= '" + startTime +
		"' endTime= '" + endTime + "'}";
  }

  public static final Parcelable.Creator<CsEventInfo> CREATOR = new Parcelable.Creator<CsEventInfo>() {
	@Override public CsEventInfo createFromParcel(Parcel source) {
	  return new CsEventInfo(source);
	}

	@Override public CsEventInfo[] newArray(int size) {
	  return new CsEventInfo[size];
	}
  };

  public static class CsEventInfoBuilder {
	private String id;
	private String startTime;
	private String endTime;

	public CsEventInfoBuilder(String id) {
	  if (!AppUtils2.isNullOrEmpty(id)) {
		this.id = id;
	  }
	}

	public CsEventInfoBuilder withEndTime(String endTime) {
	  if (AppUtils2.isNullOrEmpty(endTime)) {
		return this;
	  }
	  this.endTime = endTime;
	  return this;
	}

	public CsEventInfoBuilder withStartTime(String startTime) {
	  if (AppUtils2.isNullOrEmpty(startTime)) {
		return this;
	  }
	  this.startTime = startTime;
	  return this;
	}

	public CsEventInfo build() {
	  return new CsEventInfo(this.id, this.startTime, this.endTime);
	}
  }
}
