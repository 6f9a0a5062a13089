/*
 * Gson model of a registration reply. It holds a code and message, an error block of text lines,
 * buyer identity and verification status, prompts for the next step, and tracking entries in a
 * GAECommerce array. Every scalar is a String, so callers compare or parse the text themselves.
 * The class only stores values, and toString dumps them for logs.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class EOIRegistrationResponse extends ResponseMetadata
{
	/**
	 * Changing this value makes instances serialized under the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 4490595477856009410L;
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("msg")
	private String msg;
	
	/**
	 * The nested name Error hides java.lang.Error throughout this class, so any use of the
	 * standard type here needs its full name; as a non-static inner class, each instance belongs
	 * to an enclosing response.
	 */
	public class Error {
		public String[] getErrorTextArr() {
			return errorTextArr;
		}
		public void setErrorTextArr(String[] errorTextArr) {
			this.errorTextArr = errorTextArr;
		}
		/**
		 * Holds the server's error lines from the text key, and stays null when that key is
		 * absent.
		 */
		@SerializedName("text")
		private String[] errorTextArr;
	}
	@SerializedName("error")
	private Error registrationError;

	
	/**
	 * Keys are matched case-sensitively and exactly as written, including this leading underscore,
	 * the spelling on prompt_mobile_verfication and the upper-case keys below.
	 */
	@SerializedName("_vis_mail")
	private String visMail;

	@SerializedName("prompt_mobile_verfication")
	private String promptMobileVerification;

	@SerializedName("prompt_to_register")
	private String promptToRegister;

	@SerializedName("sms_advertiser_delay")
	private String smsAdvertiserDelay;

	@SerializedName("CONDITION_FOR_OTP")
	private String conditionForOtp;

	@SerializedName("QryUsrData")
	private String qryUsrData;
	
	@SerializedName("GOOGLE_SEARCH_ID")
	private String googleSearchId;
	
	/**
	 * Tracking entries arrive as an array under eCommTrackData; toString prints them with
	 * Arrays.toString, which shows the elements rather than the array identity.
	 */
	@SerializedName("eCommTrackData")
	private GAECommerce[] gAECommerce;
	
	/**
	 * With no annotation, Gson uses the field name gAEComDummy itself as the JSON key; unlike the
	 * array above, it holds a single entry.
	 */
	private GAECommerce gAEComDummy;
	
	@SerializedName("buyer_mobile")
	private String buyerMobile;

	@SerializedName("buyer_email")
	private String buyerEmail;

	/**
	 * Status and count fields are text too; Gson's string adapter also accepts a JSON number or
	 * boolean and keeps its text, so an EOI_COUNT of 3 is stored as "3".
	 */
	@SerializedName("EOI_STATUS")
	private String eoiStatus;

	@SerializedName("buyer_profileId")
	private String buyerProfileId;

	@SerializedName("buyer_is_guest")
	private String buyerIsGuest;

	@SerializedName("buyer_is_existing")
	private String buyerIsExisting;

	@SerializedName("MOBILE_VERIFIED_STATUS")
	private String mobileVerifiedStatus;

	@SerializedName("EMAIL_VERIFIED_STATUS")
	private String emailVerifiedStatus;

	@SerializedName("EOI_COUNT")
	private String eoiCount;

	@SerializedName("numberForMissedCall")
	private String numberForMissedCall;

	@SerializedName("check_duplicate")
	private String checkDuplicate;
	
	/**
	 * Returns null when the reply had no error key.
	 */
	public Error getRegistrationError() {
		return registrationError;
	}

	public void setRegistrationError(Error registrationError) {
		this.registrationError = registrationError;
	}
	public GAECommerce getgAEComDummy() {
		return gAEComDummy;
	}

	public void setgAEComDummy(GAECommerce gAEComDummy) {
		this.gAEComDummy = gAEComDummy;
	}

	public GAECommerce[] getGAECommerce() {
		return gAECommerce;
	}

	public void setGAECommerce(GAECommerce[] gAECommerce) {
		this.gAECommerce = gAECommerce;
	}

	public String getCheckDuplicate() {
		return checkDuplicate;
	}

	public void setCheckDuplicate(String checkDuplicate) {
		this.checkDuplicate = checkDuplicate;
	}

	public String getPromptMobileVerification() {
		return promptMobileVerification;
	}

	public void setPromptMobileVerification(String promptMobileVerification) {
		this.promptMobileVerification = promptMobileVerification;
	}

	public String getPromptToRegister() {
		return promptToRegister;
	}

	public void setPromptToRegister(String promptToRegister) {
		this.promptToRegister = promptToRegister;
	}

	public String getSmsAdvertiserDelay() {
		return smsAdvertiserDelay;
	}

	public void setSmsAdvertiserDelay(String smsAdvertiserDelay) {
		this.smsAdvertiserDelay = smsAdvertiserDelay;
	}

	public String getConditionForOtp() {
		return conditionForOtp;
	}

	public void setConditionForOtp(String conditionForOtp) {
		this.conditionForOtp = conditionForOtp;
	}

	public String getQryUsrData() {
		return qryUsrData;
	}

	public void setQryUsrData(String qryUsrData) {
		this.qryUsrData = qryUsrData;
	}

	public String getGoogleSearchId() {
		return googleSearchId;
	}

	public void setGoogleSearchId(String googleSearchId) {
		this.googleSearchId = googleSearchId;
	}

	public String getEoiStatus() {
		return eoiStatus;
	}

	public void setEoiStatus(String eoiStatus) {
		this.eoiStatus = eoiStatus;
	}

	public String getBuyerProfileId() {
		return buyerProfileId;
	}

	public void setBuyerProfileId(String buyerProfileId) {
		this.buyerProfileId = buyerProfileId;
	}

	public String getBuyerIsGuest() {
		return buyerIsGuest;
	}

	public void setBuyerIsGuest(String buyerIsGuest) {
		this.buyerIsGuest = buyerIsGuest;
	}

	public String getBuyerIsExisting() {
		return buyerIsExisting;
	}

	public void setBuyerIsExisting(String buyerIsExisting) {
		this.buyerIsExisting = buyerIsExisting;
	}

	public String getMobileVerifiedStatus() {
		return mobileVerifiedStatus;
	}

	public void setMobileVerifiedStatus(String mobileVerifiedStatus) {
		this.mobileVerifiedStatus = mobileVerifiedStatus;
	}

	public String getEmailVerifiedStatus() {
		return emailVerifiedStatus;
	}

	public void setEmailVerifiedStatus(String emailVerifiedStatus) {
		this.emailVerifiedStatus = emailVerifiedStatus;
	}

	public String getEoiCount() {
		return eoiCount;
	}

	public void setEoiCount(String eoiCount) {
		this.eoiCount = eoiCount;
	}

	public String getVisMail() {
		return visMail;
	}

	public void setVisMail(String visMail) {
		this.visMail = visMail;
	}

	public String getNumberForMissedCall() {
		return numberForMissedCall;
	}

	public void setNumberForMissedCall(String numberForMissedCall) {
		this.numberForMissedCall = numberForMissedCall;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	public String getBuyerMobile() {
		return buyerMobile;
	}

	public void setBuyerMobile(String buyerMobile) {
		this.buyerMobile = buyerMobile;
	}

	public String getBuyerEmail() {
		return buyerEmail;
	}

	public void setBuyerEmail(String buyerEmail) {
		this.buyerEmail = buyerEmail;
	}

	@Override
	public String toString() {
		// Lists every field except registrationError and leaves out the ResponseMetadata fields,
		// so logged output does not show the error text.
		return "EOIRegistrationResponse\n [\n\tpromptMobileVerification="
				+ promptMobileVerification + ", \n\tpromptToRegister="
				+ promptToRegister + ", \n\tsmsAdvertiserDelay="
				+ smsAdvertiserDelay + ", \n\tconditionForOtp=" + conditionForOtp
				+ ", \n\tqryUsrData=" + qryUsrData + ", \n\tgoogleSearchId="
				+ googleSearchId + ", \n\tbuyerMobile=" + buyerMobile
				+ ", \n\tbuyerEmail=" + buyerEmail + ", \n\teoiStatus="
				+ eoiStatus + ", \n\tbuyerProfileId=" + buyerProfileId
				+ ", \n\tbuyerIsGuest=" + buyerIsGuest + ", \n\tbuyerIsExisting="
				+ buyerIsExisting + ", \n\tmobileVerifiedStatus="
				+ mobileVerifiedStatus + ", \n\temailVerifiedStatus="
				+ emailVerifiedStatus + ", \n\teoiCount=" + eoiCount
				+ ", \n\tvisMail=" + visMail + ", \n\tnumberForMissedCall="
				+ numberForMissedCall + ", \n\tcheckDuplicate=" + checkDuplicate
				+ ", \n\tmsg=" + msg + ", \n\tcode=" + code
				+ ", \n\tgAECommerce=" + Arrays.toString(gAECommerce)
				+ ", \n\tgAEComDummy=" + gAEComDummy + "\n]";
	}
}
