/*
 * Holds a server response that Gson fills from JSON. Each key is mapped through SerializedName
 * onto upgrade and store-link values, rate-prompt settings, contact-action statuses, city and
 * landing page, home sections, feature flags and WhatsApp numbers and messages. Almost every value
 * is kept as a raw string, and callers decide what the text means. The accessors only read or
 * replace fields, with no checks or conversions. The boolean flags and landingPage have field
 * initializers, and those values stay in place when the server omits the key.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gson matches each field to a JSON key by its SerializedName value, not by its Java name.
 * Renaming a field leaves parsing intact, but editing an annotation value stops that key from
 * being read.
 */
public class UpgradeAppModel extends ApiBaseResponse {

	/**
	 * Explicit id that Java serialization uses for this type. Adding or removing fields does not
	 * change it unless this value is edited.
	 */
	private static final long serialVersionUID = 5547330832548347458L;

	@SerializedName("v_id")
	private String visitorId;

	/**
	 * Kept as a string, not a boolean, so callers compare the text themselves. A missing key
	 * leaves null.
	 */
	@SerializedName("up_aval")
	private String updateAvailable;

	@SerializedName("force_up")
	private String forceUpgrade;

	@SerializedName("app_url")
	private String appUrl;

	@SerializedName("rateUs")
	private String rateUs;

	@SerializedName("rateUsDelay")
	private String rateUsDelay;

	/**
	 * Gson expects a JSON array of integers here. An element that cannot be read as an int makes
	 * Gson reject the whole response with a syntax exception.
	 */
	@SerializedName("rate_us_layer")
	private int[] rateUsLayer;

	@SerializedName("rateUsNavigation")
	private String rateUsNavigation;

	@SerializedName("runAlarm")
	private String runAlarm;

	@SerializedName("sos")
	private String sos;

	@SerializedName("ABVal")
	private String ABValSuggestor;

	@SerializedName("Call")
	private String callStatus;

	/**
	 * The key contains a space and is matched exactly, including case and the space.
	 */
	@SerializedName("View Contact")
	private String viewContactStatus;
	
	@SerializedName("Send_Message")
	private String sendMessageStatus;

	@SerializedName("Download_brochure")
	private String downloadBrochureStatus;

	@SerializedName("Download_Payment_Plan")
	private String paymentPlanStatus;

	@SerializedName("bwfOption")
	private String bwfOption;

	@SerializedName("CityID")
	private String cityID;

	/**
	 * Keeps this initial text when the response has no landingPage key, because Gson builds the
	 * object with its no-argument constructor before filling fields.
	 */
	@SerializedName("landingPage")
	private String landingPage="landingPage";

	@SerializedName("CityName")
	private String CityName;

	/**
	 * Gson creates an ArrayList of HomeDataModel from the JSON array. The field is null when the
	 * key is absent.
	 */
	@SerializedName("home")
	private ArrayList<HomeDataModel> homeDataList;

	@SerializedName("OLD_VERTICAL_TRENDING")
	private String shouldShowOldTrending;

	@SerializedName("TrendingGeography")
	private String trendingGeography;

	@SerializedName("PG_SHARING")
	private String shouldShowPgSharing;

	/**
	 * A primitive boolean, so an absent key or a JSON null leaves it false. This class has no
	 * setter for it.
	 */
	@SerializedName("logout_unverified")
	private boolean logoutUnverified;

	/**
	 * This flag and the three that follow default to false when their keys are missing. Only the
	 * RERA and TCP flags have setters here.
	 */
	@SerializedName("show_rera_cards")
	private boolean shouldShowReraCards=false;

	@SerializedName("show_tcp_cards")
	private boolean shouldShowTCPCards=false;

	@SerializedName("show_map_on_ppf")
	private boolean shouldShowMapOnPPF=false;

	@SerializedName("show_nearby_on_pd")
	private boolean shouldShowNearbyOnPD=false;

	@SerializedName("show_nearby_on_xid")
	private boolean shouldShowNearbyOnXID=false;

	@SerializedName("AB_autofillOTP")
	private String AB_autofillOTP;

	@Override
	public String toString() {
		// Arrays.toString prints the contents of rateUsLayer rather than the array's identity, and
		// prints "null" when it is unset. Fields declared after homeDataList, including the
		// WhatsApp values and the boolean flags, do not appear in this text.
		return "UpgradeAppModel{" +
				"visitorId='" + visitorId + '\'' +
				", updateAvailable='" + updateAvailable + '\'' +
				", forceUpgrade='" + forceUpgrade + '\'' +
				", appUrl='" + appUrl + '\'' +
				", rateUs='" + rateUs + '\'' +
				", rateUsDelay='" + rateUsDelay + '\'' +
				", rateUsLayer='" + Arrays.toString(rateUsLayer) + '\'' +
				", rateUsNavigation='" + rateUsNavigation + '\'' +
				", runAlarm='" + runAlarm + '\'' +
				", sos='" + sos + '\'' +
				", ABValSuggestor='" + ABValSuggestor + '\'' +
				", callStatus='" + callStatus + '\'' +
				", viewContactStatus='" + viewContactStatus + '\'' +
				", sendMessageStatus='" + sendMessageStatus + '\'' +
				", downloadBrochureStatus='" + downloadBrochureStatus + '\'' +
				", paymentPlanStatus='" + paymentPlanStatus + '\'' +
				", bwfOption='" + bwfOption + '\'' +
				", cityID='" + cityID + '\'' +
				", landingPage='" + landingPage + '\'' +
				", CityName='" + CityName + '\'' +
				", homeDataList=" + homeDataList +
				'}';
	}

	/**
	 * The Java name differs from its JSON key, so when tracing server data, search for the key
	 * rather than the field name.
	 */
	@SerializedName("valrilixBusinessNumber")
	private String whatsAppNumber;

	@SerializedName("whatsappTextMsg")
	private String whatsAppMessage;

	/**
	 * Read-only from this class: there is no matching setter, so only deserialization fills it.
	 */
	@SerializedName("whatsappTextMsgOnHomepage")
	private String whatsAppMessageForHP;

	@SerializedName("valrilixAclBusinessNumber")
	private String aclWhatsappNumber;

	@SerializedName("whatsappTextMsgOnPpfThankyoupage")
	private String whatsappMessageForPpfThankyoupage;

	@SerializedName("whatsappTextMsgOnBosHomepage")
	private String whatsappMessageForBosHomepage;

	@SerializedName("whatsappTextMsgOnSellerHomepage")
	private String whatsappMessageForSellerHomepage;

	public String getABValSuggestor() {
		return ABValSuggestor;
	}

    public String getAB_autofillOTP() {
        return AB_autofillOTP;
    }

    public String getAclWhatsappNumber() {
		return aclWhatsappNumber;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getBwfOption() {
		return bwfOption;
	}

	public String getCallStatus() {
		return callStatus;
	}

	public String getCityID() {
		return cityID;
	}

	public String getCityName() {
		return CityName;
	}

	public String getDownloadBrochureStatus() {
		return downloadBrochureStatus;
	}

	public String getForceUpgrade() {
		return forceUpgrade;
	}

	public ArrayList<HomeDataModel> getHomeDataList() {
		return homeDataList;
	}

	public String getLandingPage() {
		return landingPage;
	}

	public String getPaymentPlanStatus() {
		return paymentPlanStatus;
	}

	public String getRateUs() {
		return rateUs;
	}

	public String getRateUsDelay() {
		return rateUsDelay;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes this model's value.
	 */
	public int[] getRateUsLayer() {
		return rateUsLayer;
	}

	public String getRateUsNavigation() {
		return rateUsNavigation;
	}

	public String getRunAlarm() {
		return runAlarm;
	}

	public String getSendMessageStatus() {
		return sendMessageStatus;
	}

	public String getShouldShowOldTrending() {
		return shouldShowOldTrending;
	}

	public String getShouldShowPgSharing() {
		return shouldShowPgSharing;
	}

	public String getSos() {
		return sos;
	}

	public String getTrendingGeography() {
		return trendingGeography;
	}

	public String getUpdateAvailable() {
		return updateAvailable;
	}

	public String getViewContactStatus() {
		return viewContactStatus;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public String getWhatsAppMessage() {
		return whatsAppMessage;
	}

	public String getWhatsAppMessageForHP() {
		return whatsAppMessageForHP;
	}

	public String getWhatsAppNumber() {
		return whatsAppNumber;
	}
	public String getWhatsappMessageForBosHomepage() {
		return whatsappMessageForBosHomepage;
	}
	public String getWhatsappMessageForPpfThankyoupage() {
		return whatsappMessageForPpfThankyoupage;
	}
	public String getWhatsappMessageForSellerHomepage() {
		return whatsappMessageForSellerHomepage;
	}


	public boolean isLogoutUnverified() {
		return logoutUnverified;
	}

	public boolean isShouldShowMapOnPPF() {
		return shouldShowMapOnPPF;
	}

	public boolean isShouldShowNearbyOnPD() { return shouldShowNearbyOnPD;
	}

	public boolean isShouldShowNearbyOnXID() {
		return shouldShowNearbyOnXID;
	}

	public boolean isShouldShowReraCards() {
		return shouldShowReraCards;
	}

	public boolean isShouldShowTCPCards() {
		return shouldShowTCPCards;
	}

	public void setABValSuggestor(String ABValSuggestor) {
		this.ABValSuggestor = ABValSuggestor;
	}

	public void setAclWhatsappNumber(String aclWhatsappNumber) {
		this.aclWhatsappNumber = aclWhatsappNumber;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setBwfOption(String bwfOption) {
		this.bwfOption = bwfOption;
	}

	public void setCallStatus(String callStatus) {
		this.callStatus = callStatus;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	/**
	 * Writes the capitalised CityName field, which is the one toString and getCityName read.
	 */
	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setDownloadBrochureStatus(String downloadBrochureStatus) {
		this.downloadBrochureStatus = downloadBrochureStatus;
	}

	public void setForceUpgrade(String forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	/**
	 * Callers must pass a list of HomeDataModel only. The raw parameter type lets any ArrayList
	 * through, and a wrong element shows up only when getHomeDataList's items are used.
	 */
	public void setHomeDataList(ArrayList homeDataList) {
		this.homeDataList = homeDataList;
	}

	public void setLandingPage(String landingPage) {
		this.landingPage = landingPage;
	}

	public void setPaymentPlanStatus(String paymentPlanStatus) {
		this.paymentPlanStatus = paymentPlanStatus;
	}

	public void setRateUs(String rateUs) {
		this.rateUs = rateUs;
	}

	public void setRateUsDelay(String rateUsDelay) {
		this.rateUsDelay = rateUsDelay;
	}

	public void setRateUsLayer(int[] rateUsLayer) {
		this.rateUsLayer = rateUsLayer;
	}

	public void setRateUsNavigation(String rateUsNavigation) {
		this.rateUsNavigation = rateUsNavigation;
	}

	public void setRunAlarm(String runAlarm) {
		this.runAlarm = runAlarm;
	}

	public void setSendMessageStatus(String sendMessageStatus) {
		this.sendMessageStatus = sendMessageStatus;
	}

	/**
	 * Lets code override the server's value after parsing. The map and nearby flags have no such
	 * setter.
	 */
	public void setShouldShowReraCards(boolean showReraCards) {
		this.shouldShowReraCards = showReraCards;
	}

	public void setShouldShowTCPCards(boolean showTCPCards) {
		this.shouldShowTCPCards = showTCPCards;
	}

	public void setSos(String sos) {
		this.sos = sos;
	}

	public void setUpdateAvailable(String updateAvailable) {
		this.updateAvailable = updateAvailable;
	}

	public void setViewContactStatus(String viewContactStatus) {
		this.viewContactStatus = viewContactStatus;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	public void setWhatsAppMessage(String whatsAppMessage) {
		this.whatsAppMessage = whatsAppMessage;
	}

	public void setWhatsAppNumber(String whatsAppNumber) {
		this.whatsAppNumber = whatsAppNumber;
	}

	public void setWhatsappMessageForBosHomepage(String whatsappMessageForBosHomepage) {
		this.whatsappMessageForBosHomepage = whatsappMessageForBosHomepage;
	}

	public void setWhatsappMessageForPpfThankyoupage(String whatsappMessageForPpfThankyoupage) {
		this.whatsappMessageForPpfThankyoupage = whatsappMessageForPpfThankyoupage;
	}

	public void setWhatsappMessageForSellerHomepage(String whatsappMessageForSellerHomepage) {
		this.whatsappMessageForSellerHomepage = whatsappMessageForSellerHomepage;
	}
}
