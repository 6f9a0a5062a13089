package com.valrilix.app.model;

import android.content.Context;

import com.valrilix.app.fragment.timeslot.TimeSlotOption;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One "contact the seller" request (an EOI: call, query, brochure, webinar ...) and what the
 * contact flow learns on the way: the listing it is about, the screen and tracking source it was
 * made from, the form texts, the params sent, the seller's contact details and the server's
 * answers (status, verification, missed-call number, feedback). Subclasses say what the listing
 * is and build the params of their kind.
 */
public abstract class EOIData implements Serializable {

    /** Kind of the request (1 call, 4 brochure/query, 18 webinar ...). */
    protected int mEOITYpe;
    protected String mScreenName;
    protected String encryptedInput;
    private String vamSource;
    private String mResCom;
    private ProModel proModel;

    private String currentVersion;
    private String algoName;
    private String csPage;
    private String csSection;
    private String csReferrerSection;
    private String referrer;
    private String pageView;
    private String eoiSource;
    private int eoiSourcePage;
    private PageIdentifierModel pageIdentifierModel;

    private String eoiFormHeading;
    private String eoiFormHeadingV1;
    private String eoiFormSubHeading;
    private String eoiFormCtaText;
    private String eoiFormCtaTextV1;
    /** Version of the contact form to show. */
    public String eoiFormVersion;
    /** Kind of request as the server names it, when set from a server config. */
    public String remoteEoiType;
    private boolean inlineEoi;
    private boolean renderNative;

    private HashMap<String, String> eoiApiParams;
    private AddEOIResponseModel.AdvertiserDetails eoiContactDeatil;
    private boolean addEoiStatus;
    private int verificationType;
    private boolean verificationStatusRejected;
    private String knowlarityNumber;
    /** Whether the missed-call layer is offered after the request. */
    public boolean showMissedCallLayer;
    private boolean showTimeSlotLayer;
    /** The video-tour slot the buyer booked on the time-slot layer, shown on the contact screen. */
    public TimeSlotOption selectedTimeData;
    private boolean toAskFeedBack;
    /** Id of the response the server recorded. */
    public String responseId;
    /** Profile id of the buyer making the request. */
    public String buyerProfileId;
    private EOIUnpaidAdvDetails unpaidAdvDetails;
    private String brandName;

    protected EOIData(int eoiType, String screenName) {
        this.mEOITYpe = eoiType;
        this.mScreenName = screenName;
    }

    protected EOIData(int eoiType, String screenName, String vamSource, String resCom, ProModel proModel) {
        this(eoiType, screenName);
        this.vamSource = vamSource;
        this.mResCom = resCom;
        this.proModel = proModel;
    }

    /** The params the contact api is called with. */
    public abstract HashMap<String, String> getAddEoiParams(Context context);

    /** Id of the listing (property, project ...) the request is about. */
    public abstract String getListingID();

    public abstract boolean isProject();

    public int getEOITYpe() {
        return mEOITYpe;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void setmScreenName(String screenName) {
        this.mScreenName = screenName;
    }

    public String getEncryptedInput() {
        return encryptedInput;
    }

    public String getVamSource() {
        return vamSource;
    }

    public void setVamSource(String vamSource) {
        this.vamSource = vamSource;
    }

    public String getResCom() {
        return mResCom;
    }

    public void setmResCom(String resCom) {
        this.mResCom = resCom;
    }

    public ProModel getProModel() {
        return proModel;
    }

    public void setProModel(ProModel proModel) {
        this.proModel = proModel;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /** Whether the request goes out in the second version of the contact api. */
    public boolean isCurrentV2() {
        return "v2".equalsIgnoreCase(currentVersion);
    }

    /** Whether the request was made from the on-device activity log. */
    public boolean isSourceLocal() {
        return mScreenName != null && mScreenName.startsWith("ACTIVITY_LOG");
    }

    public boolean isRenderNative() {
        return renderNative;
    }

    public String getAlgoName() {
        return algoName;
    }

    public void setAlgoName(String algoName) {
        this.algoName = algoName;
    }

    public String getCsPage() {
        return csPage;
    }

    public void setCsPage(String csPage) {
        this.csPage = csPage;
    }

    public String getCsSection() {
        return csSection;
    }

    public void setCsSection(String csSection) {
        this.csSection = csSection;
    }

    public String getCsReferrerSection() {
        return csReferrerSection;
    }

    public void setCsReferrerSection(String csReferrerSection) {
        this.csReferrerSection = csReferrerSection;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getEoiSource() {
        return eoiSource;
    }

    public void setEoiSource(String eoiSource) {
        this.eoiSource = eoiSource;
    }

    public int getEoiSourcePage() {
        return eoiSourcePage;
    }

    public void setEoiSourcePage(int eoiSourcePage) {
        this.eoiSourcePage = eoiSourcePage;
    }

    public PageIdentifierModel getPageIdentifierModel() {
        return pageIdentifierModel;
    }

    public void setPageIdentifierModel(PageIdentifierModel pageIdentifierModel) {
        this.pageIdentifierModel = pageIdentifierModel;
    }

    public String getEoiFormHeading() {
        return eoiFormHeading;
    }

    public void setEoiFormHeading(String eoiFormHeading) {
        this.eoiFormHeading = eoiFormHeading;
    }

    public String getEoiFormHeadingV1() {
        return eoiFormHeadingV1;
    }

    public void setEoiFormHeadingV1(String eoiFormHeadingV1) {
        this.eoiFormHeadingV1 = eoiFormHeadingV1;
    }

    public String getEoiFormSubHeading() {
        return eoiFormSubHeading;
    }

    public void setEoiFormSubHeading(String eoiFormSubHeading) {
        this.eoiFormSubHeading = eoiFormSubHeading;
    }

    public String getEoiFormCtaText() {
        return eoiFormCtaText;
    }

    public void setEoiFormCtaText(String eoiFormCtaText) {
        this.eoiFormCtaText = eoiFormCtaText;
    }

    public String getEoiFormCtaTextV1() {
        return eoiFormCtaTextV1;
    }

    public void setEoiFormCtaTextV1(String eoiFormCtaTextV1) {
        this.eoiFormCtaTextV1 = eoiFormCtaTextV1;
    }

    public boolean getInlineEoi() {
        return inlineEoi;
    }

    /** Whether the request is made from a form inside the page rather than a separate screen. */
    public boolean isInlineEoi() {
        return inlineEoi;
    }

    public void setInlineEoi(boolean inlineEoi) {
        this.inlineEoi = inlineEoi;
    }

    public HashMap<String, String> getEoiApiParams() {
        return eoiApiParams;
    }

    public void setEoiApiParams(HashMap<String, String> eoiApiParams) {
        this.eoiApiParams = eoiApiParams;
    }

    /** The seller's contact details the server answered with. */
    public AddEOIResponseModel.AdvertiserDetails getEoiContactDeatil() {
        return eoiContactDeatil;
    }

    public void setEoiContactDeatil(AddEOIResponseModel.AdvertiserDetails eoiContactDeatil) {
        this.eoiContactDeatil = eoiContactDeatil;
    }

    public boolean getAddEoiStatus() {
        return addEoiStatus;
    }

    public void setAddEoiStatus(boolean addEoiStatus) {
        this.addEoiStatus = addEoiStatus;
    }

    /** 2 when the user must verify the number before the request goes through. */
    public int getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(int verificationType) {
        this.verificationType = verificationType;
    }

    public boolean isVerificationStatusRejected() {
        return verificationStatusRejected;
    }

    public void setIsVerificationStatusRejected(boolean verificationStatusRejected) {
        this.verificationStatusRejected = verificationStatusRejected;
    }

    public String getKnowlarityNumber() {
        return knowlarityNumber;
    }

    public void setKnowlarityNumber(String knowlarityNumber) {
        this.knowlarityNumber = knowlarityNumber;
    }

    /** The number to give a missed call to. */
    public String getNumberForMissedCall() {
        return knowlarityNumber;
    }

    public boolean getShowTimeSlotLayer() {
        return showTimeSlotLayer;
    }

    public void setShowTimeSlotLayer(boolean showTimeSlotLayer) {
        this.showTimeSlotLayer = showTimeSlotLayer;
    }

    public boolean getToAskFeedBack() {
        return toAskFeedBack;
    }

    /** Whether to ask for feedback on the call afterwards. */
    public boolean isToAskFeedBack() {
        return toAskFeedBack;
    }

    public void setToAskFeedBack(boolean toAskFeedBack) {
        this.toAskFeedBack = toAskFeedBack;
    }

    public EOIUnpaidAdvDetails getUnpaidAdvDetails() {
        return unpaidAdvDetails;
    }

    public void setUnpaidAdvDetails(EOIUnpaidAdvDetails unpaidAdvDetails) {
        this.unpaidAdvDetails = unpaidAdvDetails;
    }

    /** The seller's brand (company) name, when known. */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
