/*
 * Holds one performance-tracking record: the app start type, the page and entity, frame and jank
 * counts, the refresh rate and a free-form custom map. It also carries device, visitor and version
 * details, which the no-argument constructor fills in. Gson writes the record to JSON under the
 * keys given in the annotations. The same record can also pass between Android components as a
 * Parcelable. Callers create it, fill the page, frame and start values through the setters, and
 * then hand it on for upload.
 */
package com.valrilix.app.clickstream.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.AppInfoModel;
import com.valrilix.app.utils.AppUtils;

import java.math.BigDecimal;
import java.util.HashMap;

public class PerformanceTrackingModel implements Parcelable {

	@SerializedName("app_start_type") private String appStartType;

	public String getDateTime() {
		return dateTime;
	}

	@SerializedName("date_time") private String dateTime;
	@SerializedName("visitor_id") private String visitorId;
	@SerializedName("page") private String page;
	@SerializedName("entity_type") private String entityType;
	@SerializedName("entity_id") private String entityId;
	@SerializedName("device_api_level") private String deviceApiLevel;
	@SerializedName("device_name") private String deviceName;
	@SerializedName("platform") private String platform;
	@SerializedName("app_version") private int appVersion;
	@SerializedName("jank_state_jank_frame") private String jankStateJankFrame;
	@SerializedName("jank_state_total_frame") private String jankStateTotalFrame;
	@SerializedName("frame_agg_total_frame") private String frameAggTotalFrame;
	@SerializedName("frame_agg_frozen_frame") private String frameAggFrozenFrame;
	@SerializedName("frame_agg_slow_frame") private String frameAggSlowFrame;
	@SerializedName("deviceRefreshRate") private String deviceRefreshRate;
	/**
	 * Sent under the "custom_object" key. When the model is parceled, the map goes through
	 * writeSerializable, so every value in it must be Serializable or writing the parcel fails.
	 */
	@SerializedName("custom_object")private HashMap<String, Object> customTracking;

	/**
	 * Gson also calls this public no-argument constructor when it parses JSON into this class, so
	 * any field absent from the JSON keeps the value set here.
	 */
	public PerformanceTrackingModel() {
		// Gives seconds since the epoch with a fractional part. For example, 1234567890123 ms
		// divided by 1000.00 is 1.234567890123E9, and toPlainString prints it as "1234567890.123"
		// rather than in exponent form.
		dateTime = BigDecimal.valueOf(System.currentTimeMillis() / 1000.00).toPlainString();
		visitorId = ValriLix.getClientId();
		platform = "Android";
		// Joins manufacturer and model with an underscore.
		deviceName = Build.MANUFACTURER + '_' + Build.MODEL;
		deviceApiLevel = String.valueOf(Build.VERSION.SDK_INT);
		AppInfoModel appInfo = AppUtils.getAppInfo(ValriLix.getInstance());
		// When no app info is available, appVersion stays 0. The version code must be a numeric
		// string, or parseInt throws NumberFormatException out of the constructor.
		if (appInfo != null) {
			appVersion = Integer.parseInt(appInfo.getAppVersionCode());
		}
	}

	public void setAppStartType(String appStartType) {
		this.appStartType = appStartType;
	}

	public void setCustomTracking(HashMap<String, Object> customTracking) {
		this.customTracking = customTracking;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the parcel layout. The Parcel constructor below reads the same 17
	 * values in exactly this order, so any field added or moved must change in both places
	 * together.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.page);
		dest.writeString(this.entityType);
		dest.writeString(this.entityId);
		dest.writeString(this.appStartType);
		dest.writeString(this.dateTime);
		dest.writeString(this.visitorId);
		dest.writeString(this.deviceApiLevel);
		dest.writeString(this.deviceName);
		dest.writeString(this.platform);
		dest.writeInt(this.appVersion);
		dest.writeString(this.jankStateJankFrame);
		dest.writeString(this.jankStateTotalFrame);
		dest.writeString(this.frameAggTotalFrame);
		dest.writeString(this.frameAggFrozenFrame);
		dest.writeString(this.frameAggSlowFrame);
		dest.writeString(this.deviceRefreshRate);
		dest.writeSerializable(this.customTracking);
	}

	/**
	 * Mirrors writeToParcel read for read. The serializable read back is cast unchecked to the map
	 * type.
	 */
	protected PerformanceTrackingModel(Parcel in) {
		this.page = in.readString();
		this.entityType = in.readString();
		this.entityId = in.readString();
		this.appStartType = in.readString();
		this.dateTime = in.readString();
		this.visitorId = in.readString();
		this.deviceApiLevel = in.readString();
		this.deviceName = in.readString();
		this.platform = in.readString();
		this.appVersion = in.readInt();
		this.jankStateJankFrame = in.readString();
		this.jankStateTotalFrame = in.readString();
		this.frameAggTotalFrame = in.readString();
		this.frameAggFrozenFrame = in.readString();
		this.frameAggSlowFrame = in.readString();
		this.deviceRefreshRate = in.readString();
		this.customTracking = (HashMap<String, Object>) in.readSerializable();
	}

	/**
	 * Parcelable needs this static factory to rebuild instances from a Parcel and to allocate
	 * typed arrays.
	 */
	public static final Parcelable.Creator<PerformanceTrackingModel> CREATOR =
			new Parcelable.Creator<PerformanceTrackingModel>() {
				@Override public PerformanceTrackingModel createFromParcel(Parcel source) {
					return new PerformanceTrackingModel(source);
				}

				@Override public PerformanceTrackingModel[] newArray(int size) {
					return new PerformanceTrackingModel[size];
				}
			};

	public void setDeviceRefreshRate(String deviceRefreshRate) {
		this.deviceRefreshRate = deviceRefreshRate;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setFrameAggFrozenFrame(String frameAggFrozenFrame) {
		this.frameAggFrozenFrame = frameAggFrozenFrame;
	}

	public void setFrameAggSlowFrame(String frameAggSlowFrame) {
		this.frameAggSlowFrame = frameAggSlowFrame;
	}

	public void setFrameAggTotalFrame(String frameAggTotalFrame) {
		this.frameAggTotalFrame = frameAggTotalFrame;
	}

	public void setJankStateJankFrame(String jankStateJankFrame) {
		this.jankStateJankFrame = jankStateJankFrame;
	}

	public void setJankStateTotalFrame(String jankStateTotalFrame) {
		this.jankStateTotalFrame = jankStateTotalFrame;
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * Prints dateTime under the label "timestamp", so log output and JSON keys differ for that
	 * field.
	 */
	@Override public String toString() {
		return "PerformanceTrackingModel{" +
				"page='" + page + '\'' +
				", entityType='" + entityType + '\'' +
				", entityId='" + entityId + '\'' +
				", appVersion=" + appVersion +
				", deviceApiLevel='" + deviceApiLevel + '\'' +
				", deviceName='" + deviceName + '\'' +
				", platform='" + platform + '\'' +
				", timestamp='" + dateTime + '\'' +
				", visitorId='" + visitorId + '\'' +
				", appStartType='" + appStartType + '\'' +
				", jankStateTotalFrame='" + jankStateTotalFrame + '\'' +
				", jankStateJankFrame='" + jankStateJankFrame + '\'' +
				", frameAggTotalFrame='" + frameAggTotalFrame + '\'' +
				", frameAggSlowFrame='" + frameAggSlowFrame + '\'' +
				", frameAggFrozenFrame='" + frameAggFrozenFrame + '\'' +
				", deviceRefreshRate='" + deviceRefreshRate + '\'' +
				", customTracking=" + customTracking +
				'}';
	}
}
