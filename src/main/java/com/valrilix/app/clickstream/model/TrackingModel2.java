/*
 * Builds one clickstream event: each constructor stamps the session id, a seconds-based timestamp,
 * the client id, fixed device and platform labels and the app version code, then attaches the
 * action plus an optional message id, payload or event info. Callers then fill search data,
 * referrer, the custom tracking map, URLs and extra data through setters before Gson writes the
 * object under its keys. The Parcelable form moves the event between components and restores the
 * stamped values from the parcel rather than recomputing them.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.AppInfoModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SessionManager;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * CsTrackingModel clickstream tracking model
 */
public class TrackingModel2 implements Parcelable {

    /**
     * Final, so every constructor, including the Parcel one, must assign it exactly once, and no
     * setter can change it.
     */
    @SerializedName("session_id")
    private final String sessionId;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("visitor_id")
    private String visitorId;

    @SerializedName("device")
    private String device;

    @SerializedName("platform")
    private String platform;

    /**
     * Primitive int that stays 0 when AppUtils.getAppInfo returns null.
     */
    @SerializedName("app_version")
    private int appVersion;

    @SerializedName("action")
    private CsAction action;

    @SerializedName("event_info")
    private CsEventInfo eventInfo;

    @SerializedName("payload")
    private CsPayload payload;

    @SerializedName("request_uri")
    private String requestUri;

    @SerializedName("SearchDescription_string")
    private SearchDescription searchDescription;

    @SerializedName("search")
    private SearchModel search;

    @SerializedName("staticSearchParams")
    private StaticSearchParams staticSearchParams;

    @SerializedName("input_array")
    private AreaModel inputArray;

    @SerializedName("referrer")
    private String referrer;

    /**
     * Created lazily by addReturningUser, which merges into it; it is parceled with
     * writeSerializable, so its values must be Serializable for parceling to succeed.
     */
    @SerializedName("custom_object")
    private HashMap<String, Object> customTracking;

    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("current_url")
    private String currentUrl;

    @SerializedName("deeplink_mid")
    private String deeplinkMid;

    /**
     * Also parceled with writeSerializable, so the same requirement on its values applies.
     */
    @SerializedName("extra_data")
    private HashMap<String, Object> extraData;

    /**
     * MID becomes messageId, and the payload starts as an empty CsPayload rather than null.
     */
    public TrackingModel2(CsAction action, String MID) {
        this.action = action;
        this.sessionId = SessionManager.getSessionId();
        // Converts milliseconds to seconds with a fraction, and toPlainString avoids the exponent
        // form that Double.toString uses for large values; for example, 2500 ms becomes the string
        // "2.5".
        this.dateTime = BigDecimal.valueOf(System.currentTimeMillis() / 1000.0).toPlainString();
        payload = new CsPayload();
        visitorId = ValriLix.getClientId();
        device = "App";
        platform = "Android";
        this.messageId = MID;

        // The version code string is parsed as an int: a non-numeric code throws
        // NumberFormatException out of the constructor, and a null AppInfoModel just leaves
        // appVersion at 0.
        AppInfoModel appInfoModel = AppUtils.getAppInfo(ValriLix.getInstance());
        if (appInfoModel != null)
            this.appVersion = Integer.parseInt(appInfoModel.getAppVersionCode());
    }

    /**
     * Uses the given payload as it is, which may be null, and leaves messageId unset.
     */
    public TrackingModel2(CsAction action, CsPayload payload) {
        this.action = action;
        this.sessionId = SessionManager.getSessionId();
        this.dateTime = BigDecimal.valueOf(System.currentTimeMillis() / 1000.0).toPlainString();
        this.payload = payload;
        visitorId = ValriLix.getClientId();
        device = "App";
        platform = "Android";

        AppInfoModel appInfoModel = AppUtils.getAppInfo(ValriLix.getInstance());
        if (appInfoModel != null)
            this.appVersion = Integer.parseInt(appInfoModel.getAppVersionCode());
    }

    /**
     * Same stamping as the other constructors, with an empty payload and no message id or event
     * info.
     */
    public TrackingModel2(CsAction action) {
        this.action = action;
        this.sessionId = SessionManager.getSessionId();
        this.dateTime = BigDecimal.valueOf(System.currentTimeMillis() / 1000.0).toPlainString();
        payload = new CsPayload();
        visitorId = ValriLix.getClientId();
        device = "App";
        platform = "Android";

        AppInfoModel appInfoModel = AppUtils.getAppInfo(ValriLix.getInstance());
        if (appInfoModel != null)
            this.appVersion = Integer.parseInt(appInfoModel.getAppVersionCode());
    }

    /**
     * Sets eventInfo before the common stamping; otherwise it matches the action-only constructor.
     */
    public TrackingModel2(CsAction action, CsEventInfo eventInfo) {
        this.action = action;
        this.eventInfo = eventInfo;
        this.sessionId = SessionManager.getSessionId();
        this.dateTime = BigDecimal.valueOf(System.currentTimeMillis() / 1000.0).toPlainString();
        payload = new CsPayload();
        visitorId = ValriLix.getClientId();
        device = "App";
        platform = "Android";

        AppInfoModel appInfoModel = AppUtils.getAppInfo(ValriLix.getInstance());
        if (appInfoModel != null)
            this.appVersion = Integer.parseInt(appInfoModel.getAppVersionCode());
    }

    /**
     * Writes eighteen values in a fixed order that the Parcel constructor reads back one for one.
     * Nested models go through writeParcelable, which records their class, so a null one reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dateTime);
        dest.writeString(this.visitorId);
        dest.writeString(this.device);
        dest.writeString(this.platform);
        dest.writeInt(this.appVersion);
        dest.writeString(this.requestUri);
        dest.writeParcelable(this.action, flags);
        dest.writeParcelable(this.payload, flags);
        dest.writeParcelable(this.searchDescription, flags);
        dest.writeParcelable(this.staticSearchParams, flags);
        dest.writeParcelable(this.inputArray, flags);
        dest.writeString(this.sessionId);
        dest.writeString(this.referrer);
        // writeSerializable runs Java serialization on the map; a value that cannot be serialized
        // makes Parcel throw a RuntimeException here.
        dest.writeSerializable(this.customTracking);
        dest.writeString(this.uniqueId);
        dest.writeParcelable(this.eventInfo, flags);
        dest.writeString(this.deeplinkMid);
        dest.writeSerializable(this.extraData);
    }


    /**
     * Does not call SessionManager or ValriLix, so the session and time are restored from the
     * parcel rather than taken fresh.
     */
    protected TrackingModel2(Parcel in) {
        this.dateTime = in.readString();
        this.visitorId = in.readString();
        this.device = in.readString();
        this.platform = in.readString();
        this.appVersion = in.readInt();
        this.requestUri = in.readString();
        // Each nested model is read with its own class loader so its CREATOR can be found; the
        // sequence must stay aligned with writeToParcel, or the strings before and after would
        // shift.
        this.action = in.readParcelable(CsAction.class.getClassLoader());
        this.payload = in.readParcelable(CsPayload.class.getClassLoader());
        this.searchDescription = in.readParcelable(SearchDescription.class.getClassLoader());
        this.staticSearchParams = in.readParcelable(StaticSearchParams.class.getClassLoader());
        this.inputArray = in.readParcelable(AreaModel.class.getClassLoader());
        this.sessionId = in.readString();
        this.referrer = in.readString();
        // Unchecked cast, because readSerializable returns Object; a null map written earlier
        // comes back as null.
        this.customTracking = (HashMap<String, Object>) in.readSerializable();
        this.uniqueId = in.readString();
        this.eventInfo = in.readParcelable(CsEventInfo.class.getClassLoader());
        this.deeplinkMid = in.readString();
        this.extraData = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Creator<TrackingModel2> CREATOR = new Creator<TrackingModel2>() {
        @Override
        public TrackingModel2 createFromParcel(Parcel source) {
            return new TrackingModel2(source);
        }

        @Override
        public TrackingModel2[] newArray(int size) {
            return new TrackingModel2[size];
        }
    };

    public CsAction getAction() {
        return action;
    }

    /**
     * Returns the map itself, so callers that change it alter what is later serialized.
     */
    public HashMap<String, Object> getCustomTracking() {
        return customTracking;
    }

    public CsPayload getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setSearch(SearchModel csSearchModel) {
        this.search = csSearchModel;
    }

    public void setSearchDescription(SearchDescription searchDescription) {
        this.searchDescription = searchDescription;
    }

    public void setStaticSearchParams(StaticSearchParams staticSearchParams) {
        this.staticSearchParams = staticSearchParams;
    }

    public void setCustomTracking(HashMap<String, Object> customTracking) {
        this.customTracking = customTracking;
    }

    /** Adds the user's session values (returning-user data) to the custom tracking map. */
    public void addReturningUser(java.util.Map<String, ?> userData) {
        // Null or empty input returns before the map is created, so customTracking can stay null.
        if (userData == null || userData.isEmpty()) {
            return;
        }
        if (customTracking == null) {
            customTracking = new HashMap<>();
        }
        // Keys already present are overwritten by userData's values; if the map came from
        // setCustomTracking, the caller's own map is changed in place.
        customTracking.putAll(userData);
    }

    /**
     * Stored as currentUrl and sent as current_url; toString labels it deeplinkUrl, like the
     * parameter.
     */
    public void setCurrentUrl(String deeplinkUrl) {
        this.currentUrl = deeplinkUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPayload(CsPayload payload) {
        this.payload = payload;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    /** The message id the deeplink that opened the page carried. */
    public void setDeeplinkMid(String deeplinkMid) {
        this.deeplinkMid = deeplinkMid;
    }

    public HashMap<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(HashMap<String, Object> extraData) {
        this.extraData = extraData;
    }

    /**
     * Multi-line log text limited to platform, version, action, payload, event info, referrer and
     * custom tracking.
     */
    public String toDebugString() {
        return "CsTrackingModel{" +
                ", platform='" + platform + '\'' +
                "\n, appVersion=" + appVersion +
                "\n, action=" + action +
                "\n, payload=" + payload +
                "\n, csEventInfo=" + eventInfo +
                "\n, referrer='" + referrer + '\'' +
                "\n, customTracking=" + customTracking +
                '}';
    }

    /**
     * Single-line log text whose labels timestamp, url, MID and deeplinkUrl stand for dateTime,
     * requestUri, messageId and currentUrl.
     */
    @Override
    public String toString() {
        return "CsTrackingModel{" +
                "timestamp='" + dateTime + '\'' +
                ", visitorId='" + visitorId + '\'' +
                ", device='" + device + '\'' +
                ", platform='" + platform + '\'' +
                ", appVersion=" + appVersion +
                ", url='" + requestUri + '\'' +
                ", action=" + action +
                ", csEventInfo=" + eventInfo +
                ", MID='" + messageId + '\'' +
                ", payload=" + payload +
                ", searchDescriptionString=" + searchDescription +
                ", csSearchModel=" + search +
                ", staticSearchParams=" + staticSearchParams +
                ", inputArray=" + inputArray +
                ", sessionId='" + sessionId + '\'' +
                ", referrer='" + referrer + '\'' +
                ", deeplinkUrl='" + currentUrl + '\'' +
                ", customTracking=" + customTracking +
                ", uniqueId='" + uniqueId + '\'' +
                '}';
    }
}
