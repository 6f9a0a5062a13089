/*
 * Runs the interest-submission flow for property and project listings. Entry points such as
 * trackAndOpenEoi and openAdvertiserContact either open an EOI activity or call sendEoiRequest,
 * which builds the parameter map and queues a Volley request. The response listener goes through
 * processEoiResponse to either a verification layer or handleEoiSuccess, which stores the contact,
 * navigates by EOI type and sends analytics. Request failures fall back to contacts read through
 * the activity-log helpers. Static fields hold one loading dialog and the pending request's
 * activity, data, form and view; sendEoiRequest sets them and a successful EOI clears them.
 */
package com.valrilix.app.eoi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.EOINPActivity;
import com.valrilix.app.activity.EOIPropertyActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.db.ActivityLogEoiBaseHelper;
import com.valrilix.app.db.ActivityLogNPPDEoiHelper;
import com.valrilix.app.db.ActivityLogPDEoiHelper;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.eventbus.ListingEvent;
import com.valrilix.app.factory.mangers.AnalyticsProvider;
import com.valrilix.app.factory.mangers.TrackingConfig;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.AdvertisersModel;
import com.valrilix.app.model.AdvertisersOwnerDetailsModel;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.ContactDetails;
import com.valrilix.app.model.EOIAdvertiserInfo;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIOnProfileData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.model.EOIUserData;
import com.valrilix.app.model.GAECommerce;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropTag;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.model.SellerInfo;
import com.valrilix.app.notification.PullCampaignNotifier;
import com.valrilix.app.receiver.CallStateMonitor;
import com.valrilix.app.trackingDataProviders.CartTrackingDataProvider;
import com.valrilix.app.trackingDataProviders.EoiTrackingDataProvider;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.ReportListingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.RecentSearches;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.UserCredentials;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;
import com.valrilix.app.xid_revamp.model.UiModel.EoiData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that send EOI requests, handle their responses and open the EOI screens.
 */
public class EoiFlowHelper {

    /**
     * The one shared loading dialog. showProgress replaces it and dismissProgress clears it, so
     * only one dialog is referenced at a time.
     */
    private static LoadingDialog progressDialog;
    /**
     * The pending request's activity, EOI data, user form and view, plus the after-verification
     * flag, are recorded by sendEoiRequest and cleared together by resetPendingEoi at the end of
     * handleEoiSuccess. An error response, a verification-bound response or a network failure
     * leaves them set.
     */
    private static FragmentActivity activeActivity;
    private static EOIData activeEoiData;
    private static EOIUserData activeUserForm;
    private static View activeView;
    private static boolean isAfterVerification;
    /**
     * Page identifier that launchEoiScreen and showPropertyEoiFragment add to their bundles only
     * when it is non-null. resetPendingEoi does not clear it.
     */
    private static PageIdentifierModel pageIdentifier;

    /**
     * Builds the request params for the EOI and sends the add-EOI request
     * to the URL matching its EOI type.
     */
    public static void sendEoiRequest(FragmentActivity activity, EOIData eoiData,
                                      EOIUserData eoiUserData, boolean isAfterVerification, View view) {
        // Records the request in the shared statics so later steps can use it. They are cleared
        // only after a successful EOI.
        activeActivity = activity;
        activeEoiData = eoiData;
        activeUserForm = eoiUserData;
        // Qualified with the class name because the parameter of the same name shadows the static
        // field.
        EoiFlowHelper.isAfterVerification = isAfterVerification;
        activeView = view;

        // Submit analytics fire before any parameter handling, so they are sent even when the
        // method returns early below.
        trackEoiSubmit(activity, eoiData);

        HashMap<String, String> eoiParams = null;
        // A parameter map already stored on the data from an earlier call is reused as is.
        // processEoiResponse sets it to null on a server error, so the next call rebuilds it from
        // the form or the stored user details.
        if (eoiData.getEoiApiParams() != null && eoiData.getEoiApiParams().size() > 0) {
            eoiParams = eoiData.getEoiApiParams();
        } else {
            eoiParams = buildUserParams(activity, eoiUserData);
            if (eoiParams == null) {
                AppUtils.saveIntAsync(activity, "Please enter user details", Toast.LENGTH_SHORT);
                return;
            }
            // Project call types (1 or 14 on project data) also carry a message: the form's text
            // when a form exists, otherwise a fixed interest sentence.
            if (isProjectCallType(eoiData)) {
                if (eoiUserData != null) {
                    eoiParams.put("msg", eoiUserData.getMessage());
                } else {
                    eoiParams.put("msg", "I am interested in this property.");
                }
            }
            // Stored on the data so a later call for the same data skips rebuilding it.
            // saveEoiResponseData and shareOnWhatsApp also read identityRadio and name back from
            // this map.
            eoiData.setEoiApiParams(eoiParams);
        }
        // executeEoiRequest calls showProgress again, and showProgress dismisses the previous
        // dialog first, so only one stays on screen.
        showProgress(activity);

        // Data-specific add parameters and the JSON response type are layered over the user
        // parameters. They overwrite any keys the two share.
        eoiParams.putAll(eoiData.getAddEoiParams(activity));
        eoiParams.put("rtype", "json");
        String referrer = eoiData.getReferrer();
        // Properties send their own preference, while new-project data always sends preference S.
        // Other data types send neither resCom nor preference.
        if (eoiData instanceof EOIPropertyData) {
            eoiParams.put("resCom", eoiData.getResCom());
            eoiParams.put("preference", ((EOIPropertyData) eoiData).getPreference());
        } else if (eoiData instanceof EOINPData) {
            eoiParams.put("resCom", eoiData.getResCom());
            eoiParams.put("preference", "S");
        }
        String csPage = eoiData.getCsPage();
        // csPage and csSection are sent only when non-empty. A missing value only writes a debug
        // log naming the calling activity, and the request still goes out.
        if (!ScreenTracker.isNullOrEmpty(csPage)) {
            eoiParams.put("csPage", csPage);
        } else {
            AppLog.logDebug("CS_EOI_TEST", "Provide cs page from " + activity.getClass().getSimpleName());
        }

        String csSection = eoiData.getCsSection();
        if (!ScreenTracker.isNullOrEmpty(csSection)) {
            eoiParams.put("csSection", csSection);
        } else {
            AppLog.logDebug("CS_EOI_TEST", "Provide cs section from " + activity.getClass().getSimpleName());
        }
        AppLog.logDebug("CS_EOI_TEST", "\n" + activity.getClass().getSimpleName() + " CsPage: " + csPage + " CsSection: " + csSection);

        // A deal ID is attached only for new-project data that has a non-empty one.
        if (eoiData instanceof EOINPData) {
            String did = ((EOINPData) eoiData).getDealId();
            if (!ScreenTracker.isNullOrEmpty(did)) {
                eoiParams.put("dealID", did);
            }
        }

        // The referrer is put even when it is null, unlike the optional keys above.
        eoiParams.put("referrer", referrer);
        // Type 6 adds a buyer source here and shares the type 4 endpoint below.
        if (eoiData.getEOITYpe() == 6) {
            eoiParams.put("buyer_source", "BOOK_SV");
        }

        // s_name in the parameter map comes from the EOI source. executeEoiRequest separately
        // appends an s_name taken from the VAM source to the URL.
        if (!ScreenTracker.isNullOrEmpty(eoiData.getEoiSource())) {
            eoiParams.put("s_name", eoiData.getEoiSource());
        }

        // Endpoint routing by EOI type. Types 4 and 6 use the do-EOI URL, 13, 14 and 15 use the
        // algorithm URL built from the data's algo name, and every other type uses the plain
        // add-EOI URL. For example, type 3 takes the last branch.
        if (eoiData.getEOITYpe() == 4
                || eoiData.getEOITYpe() == 6) {
            executeEoiRequest(activity, eoiData, eoiParams, ApiUrls.getDoEoiUrl(),
                isAfterVerification, view);
        } else if (eoiData.getEOITYpe() == 15
                || eoiData.getEOITYpe() == 13
                || eoiData.getEOITYpe() == 14) {
            executeEoiRequest(activity, eoiData, eoiParams,
                ApiUrls.getAddEoiAlgoUrl(eoiData.getAlgoName()), isAfterVerification, view);
        } else {
            executeEoiRequest(activity, eoiData, eoiParams, ApiUrls.getAddEoiUrl(),
                isAfterVerification, view);
        }

    }

    /**
     * Tracks the add-to-cart events and then either opens the EOI page,
     * fetches the seller info first, or sends the request directly.
     */
    public static void trackAndOpenEoi(FragmentActivity activity, EOIData eoiData,
                                       PageIdentifierModel pageIdentifierModel) {
        if (eoiData != null) {
            // Stored on the data so later screens can read it; openNpEoiScreen forwards it in its
            // bundle.
            eoiData.setPageIdentifierModel(pageIdentifierModel);

            // Three add-to-cart events, one per provider, each with its own parameter builder.
            // buildTrackingParams returns null for data that is neither new-project nor a property
            // with an offline model.
            EOIHelper.trackEvent(
                "af_add_to_cart",
                buildAppsFlyerParams(eoiData),
                new TrackingConfig(
                    java.util.Arrays.asList(AnalyticsProvider.APPS_FLYER),
                    null, null));

            EOIHelper.trackEvent(
                "fb_mobile_add_to_cart",
                ScreenTracker.buildTrackingParams(eoiData),
                new TrackingConfig(
                    java.util.Arrays.asList(AnalyticsProvider.FACEBOOK),
                    null, null));

            EOIHelper.trackEvent(
                "add_to_cart",
                buildTrackingParams(eoiData),
                new TrackingConfig(
                    java.util.Arrays.asList(AnalyticsProvider.FIREBASE),
                    null, null));

            // Projects and profile EOIs start the flow at once with no form. Any other data is
            // cast to EOIPropertyData, so it must be that type.
            if (eoiData.isProject() || eoiData instanceof EOIOnProfileData) {
                startEoiFlow(activity, eoiData, null);
            } else {
                EOIPropertyData propData = (EOIPropertyData) eoiData;
                // When seller info is already present, the property's own user data is passed on.
                // Otherwise the dealer details are fetched first, and createSellerInfoListener
                // resumes through startEoiFlow with a null form.
                if (propData.getSellerInfo() != null) {
                    startEoiFlow(activity, eoiData, propData.getEoiUserData());
                } else {
                    fetchSellerInfo(activity, eoiData, null);
                }
            }
        }
    }

    /**
     * Opens the call list when the owner has more than one number,
     * otherwise dials the single number directly.
     */
    public static void openAdvertiserContact(FragmentActivity sourceACtivity,
                                             EOIData eoiData,
                                             PageIdentifierModel pageIdentifierModel) {
        // Needs contact details on the data, because the single-number branch reads them directly.
        // Within this class it is reached only after getEoiContactDeatil has been checked for
        // null.
        eoiData.setPageIdentifierModel(pageIdentifierModel);
        AddEOIResponseModel.AdvertiserDetails advDetail = eoiData.getEoiContactDeatil();
        // More than one number opens the call list, using the project or the property variant,
        // instead of dialing.
        if (hasMultipleOwnerNumbers(advDetail)) {
            if (eoiData.isProject()) {
                openNpEoiScreen(sourceACtivity, eoiData);
            } else {
                openPropertyEoiPage(sourceACtivity, eoiData);
            }
        } else {
            // The mobile is preferred. The landline is used only when the mobile is null or empty.
            String number = ScreenTracker.isNullOrEmpty(advDetail.getOwnerMobile())
                    ? advDetail.getOwnerPhone() : advDetail.getOwnerMobile();
            dialOwnerAndAskFeedback(eoiData, number, sourceACtivity);
            // Only EOI activities are finished, so a listing screen that placed the call stays
            // open.
            finishIfEoiActivity(sourceACtivity);
        }
    }

    /**
     * Disables or hides the footer button for one EOI type: 1 call, 2 add contact, 3 message, 4
     * brochure, 9 interested plus WhatsApp, 16 WhatsApp. Other codes change no button but still
     * recompute the group rows. When shouldHide is false the button stays visible, loses its click
     * listener and gets a grey tint, text or icon.
     */
    public static void applyFooterState(int eoiSource, View rootView, Context activity, boolean shouldHide) {
        View vBtnContact = null;
        View vBtnBrochure = null;
        View vBtnWA = null;
        View vBtnMessage = null;
        View vBtnInterested = null;

        switch (eoiSource) {
            case 1:
                View vBtnPhone = rootView.findViewById(R.id.footerCallButton);
                if (shouldHide) {
                    View vBtnPhoneLayout = rootView.findViewById(R.id.rootOfFooterCallButton);
                    // Hides the whole call container, not just the button.
                    vBtnPhoneLayout.setVisibility(View.GONE);
                } else {
                    // Clearing the listener as well as clickability stops the button from reacting
                    // again after this EOI.
                    vBtnPhone.setClickable(false);
                    vBtnPhone.setOnClickListener(null);
                    ImageView imageView = (ImageView) vBtnPhone;
                    imageView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.material_gray_500)));
                }
                break;
            case 2:
                vBtnContact = rootView.findViewById(R.id.ll_footerAddContact);
                if (shouldHide) {
                    vBtnContact.setVisibility(View.GONE);
                } else {
                    vBtnContact.setClickable(false);
                    vBtnContact.setOnClickListener(null);
                    TextView txtFooterAddContact = (TextView) vBtnContact.findViewById(R.id.txt_footerAddContact);
                    txtFooterAddContact.setTextColor(activity.getResources().getColor(R.color.pd_textcolor_light));
                    ImageView imgFooterAddContact = (ImageView) vBtnContact.findViewById(R.id.img_footerAddContact);
                    imgFooterAddContact.setImageResource(R.drawable.ic_contact_d);
                }
                break;
            case 3:
                vBtnMessage = rootView.findViewById(R.id.ll_footerMessage);
                if (shouldHide) {
                    vBtnMessage.setVisibility(View.GONE);
                } else {
                    vBtnMessage.setClickable(false);
                    vBtnMessage.setOnClickListener(null);
                    TextView txtFooterMessage = (TextView) vBtnMessage.findViewById(R.id.txt_footerMessage);
                    txtFooterMessage.setTextColor(activity.getResources().getColor(R.color.pd_textcolor_light));
                    ImageView imgFooterMessage = (ImageView) vBtnMessage.findViewById(R.id.img_footerMessage);
                    imgFooterMessage.setImageResource(R.drawable.ic_message_d);
                }
                break;
            case 4:
                vBtnBrochure = rootView.findViewById(R.id.ll_footerBrochure);
                if (shouldHide) {
                    vBtnBrochure.setVisibility(View.GONE);
                } else {
                    vBtnBrochure.setClickable(false);
                    vBtnBrochure.setOnClickListener(null);
                    // Unlike the other disabled buttons, the brochure button is also made visible
                    // while greyed.
                    vBtnBrochure.setVisibility(View.VISIBLE);
                    TextView txtFooterBrochure = (TextView) vBtnBrochure.findViewById(R.id.txt_footerBrochure);
                    txtFooterBrochure.setTextColor(activity.getResources().getColor(R.color.pd_textcolor_light));
                    ImageView imgFooterBrochure = (ImageView) vBtnBrochure.findViewById(R.id.img_footerBrochure);
                    imgFooterBrochure.setImageResource(R.drawable.ic_downlod_d);
                }
                break;
            case 9:
                vBtnInterested = rootView.findViewById(R.id.ll_footerInterested);
                if (shouldHide) {
                    vBtnInterested.setVisibility(View.GONE);
                } else {
                    vBtnInterested.setClickable(false);
                    vBtnInterested.setOnClickListener(null);
                    TextView txtFooterIRI = (TextView) vBtnInterested.findViewById(R.id.txt_footerInterested);
                    txtFooterIRI.setTextColor(activity.getResources().getColor(R.color.pd_textcolor_light));
                }
                // the WhatsApp button is updated as well
            case 16:
                vBtnWA = rootView.findViewById(R.id.ll_footerWhatsApp);
                if (shouldHide) {
                    vBtnWA.setVisibility(View.GONE);
                } else {
                    vBtnWA.setClickable(false);
                    vBtnWA.setOnClickListener(null);
                    TextView txtFooterWA = (TextView) vBtnWA.findViewById(R.id.txt_footerWhatsApp);
                    txtFooterWA.setTextColor(activity.getResources().getColor(R.color.pd_textcolor_light));
                }
                break;
            default:
                break;
        }
        // The group rows are recomputed from their children on every call. The brochure/contact
        // row hides only when both children are gone, and the message row only when message,
        // interested and WhatsApp are all gone. A button that is only greyed keeps its row
        // visible.
        View vBtnBrochureAndContactRoot = rootView.findViewById(R.id.rootOfBroucherAndAddContact);
        if (rootView.findViewById(R.id.ll_footerAddContact).getVisibility() == View.GONE &&
                rootView.findViewById(R.id.ll_footerBrochure).getVisibility() == View.GONE) {
            vBtnBrochureAndContactRoot.setVisibility(View.GONE);
        } else {
            vBtnBrochureAndContactRoot.setVisibility(View.VISIBLE);
        }
        if (rootView.findViewById(R.id.ll_footerMessage).getVisibility() == View.GONE &&
                rootView.findViewById(R.id.ll_footerInterested).getVisibility() == View.GONE &&
                rootView.findViewById(R.id.ll_footerWhatsApp).getVisibility() == View.GONE) {
            rootView.findViewById(R.id.rootOfMessageAndInterested).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.rootOfMessageAndInterested).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps an EOI type to the OTP layer source sent to the verification screen. For example, type
     * 5 gives MAND_REQUEST_CALLBACK, and any unlisted type, such as 9, falls back to MAND.
     */
    public static String getOtpLayerSource(int eoiSource) {
        switch (eoiSource) {
            case 16:
                return "MAND_CHAT_WHATSAPP";
            case 4:
                return "MAND_DOWNLOAD_BROCHURE";
            case 3:
                return "MAND_SEND_MESSAGE";
            case 5:
                return "MAND_REQUEST_CALLBACK";
            case 2:
                return "MAND_VIEW_CONTACT";
            case 1:
                return "MAND_CALL";
            default:
                return "MAND";
        }
    }



    /**
     * Opens a WhatsApp chat with the seller, prefilled with an interest message.
     */
    public static void shareOnWhatsApp(EOIData eoiData, FragmentActivity activity) {
        // Casts the listing model to PropertiesModel, so this expects property data. Nothing
        // happens when the data has no contact details.
        PropertiesModel propertyData = (PropertiesModel) eoiData.getProModel();
        AddEOIResponseModel.AdvertiserDetails sellerData = eoiData.getEoiContactDeatil();
        if (sellerData != null) {
            // Picks the number the same way openAdvertiserContact does, then formats it.
            // Separators are stripped below before the number goes into the URL.
            String mobileNumberForWhatsApp = ScreenTracker.isNullOrEmpty(sellerData.getOwnerMobile()) ? sellerData.getOwnerPhone() : sellerData.getOwnerMobile();
            mobileNumberForWhatsApp = ScreenTracker.formatPhoneNumber(mobileNumberForWhatsApp);
            HashMap<String, String> eoiParam = eoiData.getEoiApiParams();
            String msgText = "Hi,\n\nI am interested in your property";
            String propSocietyName = propertyData.getProperty_society_name();
            String propLocality = propertyData.getPropLocality();
            // Place text: society and locality joined with a comma when both exist, the locality
            // alone when there is no society, otherwise the society as it is. For example, society
            // Oak Court and locality Sector 12 give "in Oak Court, Sector 12."
            if (!TextUtils.isEmpty(propLocality) && !TextUtils.isEmpty(propSocietyName)) {
                propSocietyName = propSocietyName + ", " + propLocality;
            } else if (!TextUtils.isEmpty(propLocality) && TextUtils.isEmpty(propSocietyName)) {
                propSocietyName = propLocality;
            }
            msgText = msgText + " in " + propSocietyName + ".";
            // The sign-off name is read from the stored request parameters, so this depends on
            // sendEoiRequest having stored them on the data.
            msgText = msgText + " Wanted to discuss with you about the same.\n\nRegards,\n\n" + eoiParam.get("name");
            // msgText is reused to hold the query tail: the phone digits, then &text= and the
            // URI-encoded message. That tail is appended to the WhatsApp send URL.
            msgText = PhoneNumberUtils.stripSeparators(mobileNumberForWhatsApp) + "&text=" + Uri.encode(msgText);
            String url = "https://api.whatsapp.com/send?phone=" + msgText;
            PackageManager myPackageManager = activity.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when the WhatsApp package is not
                // installed. In that case the catch skips opening the link and shows no message.
                myPackageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                whatsappIntent.setData(Uri.parse(url));
                activity.startActivity(whatsappIntent);
            } catch (PackageManager.NameNotFoundException nnf) {
            }
        }
    }

    /**
     * Uses the login key only for a logged-in user whose details were not changed during an EOI;
     * otherwise uses the cookie key. These are the same two keys saveEoiResponseData writes.
     */
    public static void saveMobileVerifiedStatus(Context context, String status) {
        if (ValriLix.isLoggedIn() && !ValriLix.isUserDetailsChanged()) {
            AppUtils.storeKeyValue("mobileVerifiedStatus", status);

        } else {
            AppUtils.storeKeyValue("cookieMobileVerifiedStatus", status);
        }
    }

    /**
     * Continues only for a ConfigSlotsResponse; any other response object is ignored. The project
     * is wrapped in an offline copy and turned into new-project EOI data carrying config slots,
     * IDs, source and the form heading and CTA texts. It is then passed to trackAndOpenEoi like
     * any other entry.
     */
    private static void onProjectConfigResponse(ProjectModel proModel, EoiData dataToUse,
            FragmentActivity activity, PageIdentifierModel pageIdentifierModel, ApiBaseResponse baseApi) {
        if (baseApi instanceof ConfigSlotsResponse) {
            ProjectModelOffline offlineModel = new ProjectModelOffline(proModel);
            EOINPData npEOIData = new EOINPData(1, dataToUse.getSource(), "", proModel.getProjRescom(), offlineModel);
            npEOIData.setmScreenName("EOI_THANKYOU");
            npEOIData.setConfigSlotData(((ConfigSlotsResponse) baseApi).getConfigSlots());
            npEOIData.setProjectID(proModel.getProjId());
            npEOIData.setProjectName(proModel.getProjName());
            npEOIData.setEoiSource(dataToUse.getSource());
            npEOIData.setEoiFormHeading(dataToUse.getEoiFormHeading());
            npEOIData.setEoiFormSubHeading(dataToUse.getEoiFormSubHeading());
            npEOIData.setEoiFormCtaText(dataToUse.getEoiFormCtaText());
            npEOIData.setCurrentVersion("v1");
            trackAndOpenEoi(activity, npEOIData, pageIdentifierModel);
        }
    }

    /**
     * Loads the project's advertiser config and opens the EOI flow once it arrives.
     */
    public static void fetchProjectConfigAndOpenEoi(final FragmentActivity activity, final ProjectModel projectModel,
            final EoiData eoiData, final PageIdentifierModel pageIdentifierModel) {
        // The URL is the new-project detail base, then rescom and project id with no separator,
        // then ?rtype=json&tab=adv. For example, rescom R and id 55 give base +
        // R55?rtype=json&tab=adv.
        String url = ApiUrls.getNewProjectDetailUrl() + projectModel.getProjRescom() + projectModel.getProjectid()
                + "?rtype=json&tab=adv";
        EoiApiFetcher fetcher = new EoiApiFetcher();
        fetcher.fetchEoiData(url, ConfigSlotsResponse.class, null, null);
        // With the activity as lifecycle owner, LiveData delivers the response only while the
        // activity is active and removes the observer when it is destroyed.
        fetcher.getResponseLiveData().observe(activity,
                response -> onProjectConfigResponse(projectModel, eoiData, activity, pageIdentifierModel, response));
    }

    /**
     * Appends platform and source to the URL and queues the add-EOI request.
     */
    private static void executeEoiRequest(final FragmentActivity activity,
                                          final EOIData eoiData,
                                          HashMap<String, String> eoiParams,
                                          String apiUrl,
                                          boolean isAfterVerification,
                                          final View view) {

        // The same view is later passed to AppUtils.restoreView by the response listener.
        AppUtils.hideKeyboardFor(view);
        // Platform and VAM source go into the URL's query string, separate from the parameter map
        // built by sendEoiRequest.
        String url = ScreenTracker.appendQueryParam(apiUrl, "platform", "Android");
        url = ScreenTracker.appendQueryParam(url, "s_name", eoiData.getVamSource());

        // The listener captures the activity, data, flag and view, so the response is handled
        // against the screen that sent it.
        ApiJsonRequest<AddEOIResponseModel> eoiApiJsonRequest = new ApiJsonRequest<>(activity,
                url,
                eoiParams, createEoiResponseListener(activity, eoiData, isAfterVerification, view), AddEOIResponseModel.class);
        RequestQueueHelper.add(eoiApiJsonRequest);
        showProgress(activity);
    }

    /**
     * Bridge from the response listener to processEoiResponse.
     */
    private static void onEoiResponse(AddEOIResponseModel response, EOIData eoiData, FragmentActivity activity,
            boolean isAfterVerification) {
        processEoiResponse(eoiData, response, activity, isAfterVerification);
    }

    /**
     * Saves the contact, navigates according to the EOI type and sends the
     * tracking events after a successful EOI.
     */
    public static void handleEoiSuccess(FragmentActivity activity,
                                        EOIData data,
                                        boolean isAfterVerification,
                                        ArrayList<AddEOIResponseModel.AdvertiserDetails> advertiserDetailsList) {
        // Save contact details to DB
        ActivityLogEoiBaseHelper helper;
        // The contact set by processEoiResponse or by the local fallback in handleFetchError. It
        // is null when the server returned an empty advertiser list.
        AddEOIResponseModel.AdvertiserDetails advertiserDetails = data.getEoiContactDeatil();
        ProModel proModel ;
        // Projects use the new-project log helper and stamp the contact with the first selected
        // advertiser's profile ID. Properties use the property helper and stamp it with the seller
        // profile ID from the offline model.
        if (data.isProject()) {
            helper = new ActivityLogNPPDEoiHelper(activity.getApplicationContext());
            if (data instanceof EOINPData) {
                ArrayList<EOIAdvertiserInfo> advertisersModel = ((EOINPData) data).getSelectedAdvertiser();
                if (advertisersModel != null && advertisersModel.size() > 0 && advertisersModel.get(0) != null) {
                    String profileId = advertisersModel.get(0).getProfileId();
                    if (!ScreenTracker.isNullOrEmpty(profileId) && advertiserDetails != null) {
                        advertiserDetails.setSellerId(profileId);
                    }
                }
            }
            // The model is cast to ProjectModelOffline, so project data must carry that type. With
            // no model, both saving and marking the project as seen are skipped.
            ProjectModelOffline project = (ProjectModelOffline) data.getProModel();
            if (project != null) {
                project.setAdvertiserDetails(advertiserDetails);
                ((ActivityLogNPPDEoiHelper) helper).saveProjectWithContact(project, advertiserDetails);
                if (4 == data.getEOITYpe()) {
                    RecentSearches.markProjectSeen(project.getProjId(), project.getProjRescom(), PropTag.CONTACTED_STATUS);
                } else {
                    RecentSearches.markProjectSeen(project.getProjId(), project.getProjRescom(), PropTag.CONTACTED_STATUS);
                }
            }
        } else {
            helper = new ActivityLogPDEoiHelper(activity.getApplicationContext());
            proModel = data.getProModel();
            if (proModel != null && proModel instanceof PropertiesModelOffline) {
                String profileId = ((PropertiesModelOffline) proModel).getSellerProfileID();
                if (!ScreenTracker.isNullOrEmpty(profileId) && advertiserDetails != null) {
                    advertiserDetails.setSellerId(profileId);
                }
            }
            // The save runs even when the model is null, while marking the property as seen needs
            // a non-null property with an ID.
            PropertiesModelOffline property = (PropertiesModelOffline) proModel;
            ((ActivityLogPDEoiHelper) helper).savePropertyWithContact(
                    (PropertiesModelOffline)proModel, data.getEoiContactDeatil());
            if (property != null && property.getPropId() != null) {
                RecentSearches.markPropertySeen(property.getPropId(), PropTag.CONTACTED_STATUS);
            }

            // Also updates the property's shortlist entry; failures there are ignored.
            updateShortlistFor(activity, (PropertiesModelOffline) proModel);
        }

        // The next step depends on the EOI type. Types without a case go straight to the listing
        // event and tracking below.
        switch (data.getEOITYpe()) {
            // Call types. With contact details, openAdvertiserContact dials or lists the numbers;
            // without them, the EOI screen just closes.
            case 1:
            case 12:
            case 14:
                showSuccessToast(data, activity, isAfterVerification);
                if (data.getEoiContactDeatil() != null) {
                    openAdvertiserContact(activity, data, data.getPageIdentifierModel());
                } else {
                    finishIfEoiActivity(activity);
                }
                break;

            // View contact. Projects also get the toast, and the contact screen opens for both
            // projects and properties.
            case 2:
                if(data.isProject())
                    showSuccessToast(data, activity, isAfterVerification);
                AnalyticsTracker2.sendEvent("MAND_VIEW_CONTACT", data.getVamSource());
                if(data.isSourceLocal())
                    AnalyticsTracker2.sendEvent("MAND_VIEW_CONTACT_LOCAL_RESPONSE", data.getVamSource());
                openEoiContactScreen(activity, data);
                break;

            // Query-like types. Projects with the IS_FROM_EOI_SIMILAR extra show the toast and
            // close; other projects show the advertiser list. Properties with the similar or
            // recommendation extra close; otherwise type 16 opens the contact screen and the rest
            // open the similar layer.
            case 3:
            case 13:
            case 16:
                if (data.isProject()) {
                    if (isFlagSetInIntent(activity, "IS_FROM_EOI_SIMILAR")) {
                        showSuccessToast(data, activity, isAfterVerification);
                        finishIfEoiActivity(activity);
                    } else {
                        showAdvertiserList(activity, advertiserDetailsList);
                    }
                    break;
                } else {
                    if (isFlagSetInIntent(activity, "IS_FROM_EOI_SIMILAR") || isFlagSetInIntent(activity, "IS_FROM_EOI_RECOMMENDATION")) {
                        showSuccessToast(data, activity, isAfterVerification);
                        finishIfEoiActivity(activity);
                    } else if (16 == data.getEOITYpe()) {
                        openEoiContactScreen(activity, data);
                    } else {
                        showPropertyEoiFragment(activity, data);
                    }
                }
                // Reached only for properties, because projects break out above. Type 16 opens
                // WhatsApp after the contact screen has been started.
                if (16 == data.getEOITYpe()) {
                    shareOnWhatsApp(data, activity);

                }
                break;

            // Type 5 shows the toast and closes the EOI screen in both branches.
            case 5:
                if(data.isProject()) {
                    showSuccessToast(data, activity, isAfterVerification);
                    finishIfEoiActivity(activity);
                } else {
                    showSuccessToast(data, activity, isAfterVerification);
                    finishIfEoiActivity(activity);
                }
                break;

            case 6:
                // Opens the similar layer with null data in the extras.
                showPropertyEoiFragment(activity, null);
                break;

            // Brochure types. The download needs write-storage permission and a Downloads
            // directory, and the data is cast to EOINPData.
            case 4:
            case 15:
                showSuccessToast(data, activity, isAfterVerification);
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    if (activity != null) {
                        AppUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.action_unavailable_string), Toast.LENGTH_LONG);
                    }
                    // Returning here also skips the listing event, the state reset and the
                    // purchase tracking that follow the switch.
                    return;
                }
                boolean isStorageExist = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists();
                // Without a Downloads directory a message is passed on instead of downloading. The
                // screen closes in both cases.
                if (!isStorageExist) {
                    AppUtils.saveIntPref(activity.getApplicationContext(), "SDcard required to download brochure", Toast.LENGTH_SHORT);
                } else {
                    AppUtils.savePageIndex(activity.getApplicationContext(), "Downloading Brochure...", Toast.LENGTH_SHORT);
                    downloadBrochure(activity.getApplicationContext(), (EOINPData) data);
                }
                finishIfEoiActivity(activity);
                break;

            // A project with unpaid advertiser details goes to handleUnpaidLead. Everything else
            // gets the toast and closes.
            case 9:
                if(data.isProject() && data.getUnpaidAdvDetails() != null)
                    handleUnpaidLead(activity,data);
                else {
                    showSuccessToast(data, activity, isAfterVerification);
                    finishIfEoiActivity(activity);
                }
                break;
            // Only EOINPActivity receives the updated contact. Elsewhere this type changes nothing
            // on screen.
            case 10:
                if (activity instanceof EOINPActivity) {
                    ((EOINPActivity) activity).updateRecommendationContact(data.getEoiContactDeatil());
                }
                break;
            default:
                break;
        }

        // Notify listing card
        ListingEvent event = new ListingEvent(data.getListingID(), 5, "IN_PAGE_QUERY");
        // Posted for every type that did not return early, keyed by the listing ID.
        EventBus.getInstance().post(event);
        // The pending-request statics are cleared only here, after a successful EOI.
        resetPendingEoi();

        // Tracking
        String eoiCode = getEoiCodeForData(data);
        // getEoiCodeForData returns null for data that is neither new-project nor property, or
        // when its model lookup throws. In those cases this four-provider event is skipped.
        if (eoiCode != null) {
            EOIHelper.trackEvent(eoiCode,
                    buildAppsFlyerParams(data),
                    new TrackingConfig(
                            java.util.Arrays.asList(AnalyticsProvider.FACEBOOK, AnalyticsProvider.GA, AnalyticsProvider.FIREBASE, AnalyticsProvider.APPS_FLYER),
                            null, null));
        }
        // af_purchase and fb_mobile_purchase are sent for every EOI that reaches this point.
        // generate_lead is sent only for new-project data.
        EOIHelper.trackEvent(
                "af_purchase",
                buildAppsFlyerParams(data),
                new TrackingConfig(
                        java.util.Arrays.asList(AnalyticsProvider.APPS_FLYER),
                        null, null));

        EOIHelper.trackEvent(
                "fb_mobile_purchase",
                ScreenTracker.buildTrackingParams(data),
                new TrackingConfig(
                        java.util.Arrays.asList(AnalyticsProvider.FACEBOOK),
                        null, null));

        if (data instanceof EOINPData) {
            EOIHelper.trackEvent(
                    "generate_lead",
                    buildLeadParams((EOINPData) data),
                    new TrackingConfig(
                            java.util.Arrays.asList(AnalyticsProvider.FIREBASE),
                            null, null));
        }


    }

    /**
     * Leaves pageIdentifier and the progress dialog untouched.
     */
    private static void resetPendingEoi() {
        activeUserForm=null;
        activeEoiData=null;
        activeActivity=null;
        isAfterVerification=false;
        activeView=null;
    }

    /**
     * Returns false when the activity, intent or extras are missing or the key is absent.
     * Otherwise it returns the boolean extra.
     */
    public static boolean isFlagSetInIntent(FragmentActivity activity, String key) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null&& activity.getIntent().getExtras().getBoolean(key, false);
    }

    private static void handleUnpaidLead(FragmentActivity activity, EOIData eoiData) {
        // Takes the thank-you path when the unpaid details are null or
        // ScreenTracker.extractProjectId returns true for their lead shares. In EOINPActivity the
        // message uses the application context and the activity then finishes; elsewhere the
        // screen stays open.
        if (eoiData != null && (eoiData.getUnpaidAdvDetails() == null || ScreenTracker.extractProjectId(eoiData.getUnpaidAdvDetails().getLeadShares()))) {
            if (activity instanceof EOINPActivity) {
                AppUtils.saveIntAsync(ValriLix.getAppContext(), "Thanks for showing interest. We'll revert with advertiser details, once available !!", Toast.LENGTH_LONG);
                finishIfEoiActivity(activity);
            } else {
                AppUtils.saveIntAsync(activity, "Thanks for showing interest. We'll revert with advertiser details, once available !!", Toast.LENGTH_LONG);
            }
            return;
        }

        // Otherwise EOINPActivity shows the recommendation in place, or EOINPActivity is launched
        // with the data and fragment code 25.
        if (activity instanceof EOINPActivity) {
            ((EOINPActivity) activity).showRecommendationIfUnpaid((EOINPData) eoiData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EOI_DATA", eoiData);
            bundle.putInt("KEY_FRAGMENT_NAME", 25);
            Intent intent = new Intent(activity, EOINPActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ScreenTracker.overrideTransition(activity, "fadein");
        }

    }
    /**
     * Only EOINPActivity can show the list. From any other activity the call has no effect.
     */
    private static void showAdvertiserList(FragmentActivity activity, ArrayList<AddEOIResponseModel.AdvertiserDetails> advertiserDetails) {
        if (activity instanceof EOINPActivity) {
            ((EOINPActivity) activity).showSimilarLayer(advertiserDetails);
            return;
        }
    }

    /**
     * Feedback is offered only for property data flagged to ask for it, and only while the
     * ShowFeedbackCall preference is unset or true.
     */
    public static void dialOwnerAndAskFeedback(EOIData eoiData, String number, FragmentActivity sourceActivity) {
        AppUtils.openUrlInActivity(number,sourceActivity);
        if (!eoiData.isProject() && eoiData.isToAskFeedBack() && AppUtils.getBooleanPreference(sourceActivity, "ShowFeedbackCall", true)) {
            showCallFeedback(sourceActivity, eoiData);
        }
    }

    /**
     * Registers a call-state listener. When it reports state 0 the report-listing dialog opens;
     * the switch has a single case, so other states are ignored.
     */
    public static void showCallFeedback(final Activity activity, final EOIData eoiData) {
        CallStateMonitor.listen(activity, new CallStateMonitor.CallStateListener() {
            @Override
            public void onCallStateChanged(int callState, Bundle bundle) {
                switch (callState) {
                    // call ended
                    case 0:
                        showListingReportDialog(eoiData, activity);
                }
            }
        });
    }



    /**
     * Casts the data to EOIPropertyData. It is reached only for non-project data, through
     * dialOwnerAndAskFeedback. The callback passes the server's message on using the application
     * context.
     */
    private static void showListingReportDialog(EOIData data,Activity activity) {
        AppUtils.showEoiDialog((EOIPropertyData)data,
                activity,
                new ReportListingDialog.ReportListingCallback() {
                    @Override
                    public void onListingReported(String responseMessage) {
                        AppUtils.showToastWithDuration(ValriLix.getAppContext(), responseMessage, Toast.LENGTH_SHORT);
                    }
                }, R.string.call_feedback_msg, true);
    }


    /**
     * The form screen opens for any type except 5 when the user is not identified, and for project
     * call types even when the user is identified. For example, an identified user on a property
     * query (type 3) skips the form and the request is sent directly.
     */
    private static boolean shouldLaunchEoiScreen(EOIData eoiData) {
        return eoiData.getEOITYpe() != 5 && (!isUserIdentified() ||   isProjectCallType(eoiData));
    }

    /**
     * Uses fragment code 22 and forwards the similar and recommendation extras, so
     * handleEoiSuccess run from the new screen sees the same flags. Projects go to EOINPActivity,
     * everything else to EOIPropertyActivity.
     */
    private static void launchEoiScreen(FragmentActivity activity, EOIData finalEoiData) {
        Bundle bundleEOI = new Bundle();
        bundleEOI.putSerializable("KEY_EOI_DATA", finalEoiData);
        bundleEOI.putInt("KEY_FRAGMENT_NAME", 22);
        bundleEOI.putBoolean("IS_FROM_EOI_SIMILAR", isFlagSetInIntent(activity,"IS_FROM_EOI_SIMILAR"));
        bundleEOI.putBoolean("IS_FROM_EOI_RECOMMENDATION", isFlagSetInIntent(activity,"IS_FROM_EOI_RECOMMENDATION"));
        if(pageIdentifier  != null)
            bundleEOI.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifier);
        Intent intentEOIAct = new Intent(activity, finalEoiData.isProject() ? EOINPActivity.class : EOIPropertyActivity.class);
        intentEOIAct.putExtras(bundleEOI);
        activity.startActivity(intentEOIAct);
        ScreenTracker.overrideTransition(activity, "fadein");
    }


    /**
     * Fork used by trackAndOpenEoi and the seller-info listener: either open the form, or send
     * immediately with the given form data and no view.
     */
    private static void startEoiFlow(FragmentActivity activity, EOIData finalEoiData, EOIUserData eoiDetail) {
        if (shouldLaunchEoiScreen(finalEoiData)) {
            launchEoiScreen(activity, finalEoiData);
        } else {
            sendEoiRequest(activity, finalEoiData, eoiDetail, false, null);
        }
    }




    /**
     * A null model does nothing. An error response clears the stored parameters and stops.
     * Otherwise the response data is copied onto the EOI data and saved, and the verification type
     * decides between the verification layer and handleEoiSuccess.
     */
    private static void processEoiResponse(EOIData eoiData, AddEOIResponseModel model, FragmentActivity activity, boolean isAfterVerification) {
        if (model != null) {
            if (showErrorIfAny(activity, model)) {
                eoiData.setEoiApiParams(null);
                return;
            }

            if (model.getAdvertiserDetail() != null) {
                // Only the first advertiser is kept as the contact. The full list still reaches
                // handleEoiSuccess for the advertiser list layer.
                eoiData.setEoiContactDeatil(model.getAdvertiserDetail().isEmpty() ? null : model.getAdvertiserDetail().get(0));
            }
            if (model.getUnpaidAdvDetails() != null) {
                eoiData.setUnpaidAdvDetails(model.getUnpaidAdvDetails());
            }
            if (model.getTopDealerEoiData() != null && eoiData instanceof EOIPropertyData) {
                ((EOIPropertyData) eoiData).setTopDealerEoiData(model.getTopDealerEoiData());
            }

            saveEoiResponseData(activity, model, eoiData);

            eoiData.setToAskFeedBack(model.isShowFeedbackLayer());
            // Only the text true, in any case, counts as a successful add.
            eoiData.setAddEoiStatus("true".equalsIgnoreCase(model.getEoiStatus()));

            int verificationType = getVerificationType(model);
            if (verificationType != 0) {
                eoiData.setVerificationType(verificationType);
                // For a failed add by a guest buyer, the server's buyer profile ID is put into the
                // stored parameters, so the next sendEoiRequest for this data sends it.
                if (!"true".equalsIgnoreCase(model.getEoiStatus()) && eoiData.getEoiApiParams() != null) {
                    HashMap<String, String> mUserParams = eoiData.getEoiApiParams();
                    if ("Y".equalsIgnoreCase(model.getBuyerIsGuest())) {
                        mUserParams.put("profileid", model.getBuyerProfileId());
                    }
                }

                // Verification replaces the success path, so the pending statics stay set.
                handleVerificationRequired(activity, eoiData);
            } else {
                handleEoiSuccess(activity, eoiData, isAfterVerification, model.getAdvertiserDetail());
            }
        }
    }

    /**
     * Verification type 2 marks the blocking layer. Inside either EOI activity the layer is shown
     * in place. From any other screen the matching activity is launched with fragment code 21, the
     * OTP source for the EOI type, the rejected-verification flag and the forwarded similar and
     * recommendation extras.
     */
    private static void handleVerificationRequired(FragmentActivity activitySource, EOIData mEoiData) {
        boolean isVerfBlocker = mEoiData.getVerificationType() == 2;
        if (activitySource instanceof EOINPActivity) {
            ((EOINPActivity) activitySource).showVerificationLayer(isVerfBlocker, mEoiData);
        } else if (activitySource instanceof EOIPropertyActivity) {
            ((EOIPropertyActivity) activitySource).showVerificationLayer(isVerfBlocker, mEoiData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EOI_DATA", mEoiData);
            bundle.putInt("KEY_FRAGMENT_NAME", 21);
            bundle.putBoolean("KEY_IS_VERFICATION_BLOCKER", isVerfBlocker);
            bundle.putString("otpLayerSource", getOtpLayerSource(mEoiData.getEOITYpe()));
            bundle.putBoolean("KEY_REJECTED_VERIFICATION_STATUS", mEoiData.isVerificationStatusRejected());
            bundle.putBoolean("IS_FROM_EOI_SIMILAR", isFlagSetInIntent(activitySource,"IS_FROM_EOI_SIMILAR"));
            bundle.putBoolean("IS_FROM_EOI_RECOMMENDATION", isFlagSetInIntent(activitySource,"IS_FROM_EOI_RECOMMENDATION"));
            Intent intent = new Intent(activitySource, mEoiData.isProject() ? EOINPActivity.class : EOIPropertyActivity.class);
            intent.putExtras(bundle);
            activitySource.startActivity(intent);
            ScreenTracker.overrideTransition(activitySource, "fadein");
        }
    }

    /**
     * A null activity is ignored. Inside EOIPropertyActivity the call list is opened from the
     * data; elsewhere that activity is started with fragment code 24.
     */
    private static void openPropertyEoiPage(FragmentActivity activity, EOIData eoiData) {
        if (activity == null) {
            return;
        }
        if (activity instanceof EOIPropertyActivity) {
            ((EOIPropertyActivity) activity).openCallListFromData(eoiData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EOI_DATA", eoiData);
            bundle.putInt("KEY_FRAGMENT_NAME", 24);
            Intent intent = new Intent(activity, EOIPropertyActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ScreenTracker.overrideTransition(activity, "fadein");
        }
    }

    /**
     * Project counterpart of openPropertyEoiPage, with the same code 24. It also forwards the
     * data's page identifier.
     */
    private static void openNpEoiScreen(FragmentActivity activity, EOIData npEOIData) {
        if (activity == null) {
            return;
        }
        if (activity instanceof EOINPActivity) {
            ((EOINPActivity) activity).refreshCallList(npEOIData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EOI_DATA", npEOIData);
            bundle.putInt("KEY_FRAGMENT_NAME", 24);
            bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", npEOIData.getPageIdentifierModel());
            Intent intent = new Intent(activity, EOINPActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ScreenTracker.overrideTransition(activity, "fadein");
        }
    }

    /**
     * Outside EOIPropertyActivity, the contact is passed both inside the data and as a separate
     * extra, with fragment code 23. This opens the property activity even for project data, as
     * case 2 does.
     */
    private static void openEoiContactScreen(FragmentActivity activity, EOIData eoiData) {
        if (activity instanceof EOIPropertyActivity) {
            ((EOIPropertyActivity) activity).onEoiDataUpdated(eoiData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS", eoiData.getEoiContactDeatil());
            bundle.putSerializable("KEY_EOI_DATA", eoiData);
            bundle.putInt("KEY_FRAGMENT_NAME", 23);
            bundle.putBoolean("IS_FROM_EOI_SIMILAR", isFlagSetInIntent(activity, "IS_FROM_EOI_SIMILAR"));
            bundle.putBoolean("IS_FROM_EOI_RECOMMENDATION", isFlagSetInIntent(activity, "IS_FROM_EOI_RECOMMENDATION"));
            Intent intent = new Intent(activity, EOIPropertyActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ScreenTracker.overrideTransition(activity, "fadein");
        }
    }

    /**
     * Inside EOIPropertyActivity the similar layer opens directly and the data argument is not
     * used. Otherwise fragment code 26 is launched; null data is allowed, as case 6 passes it.
     */
    private static void showPropertyEoiFragment(FragmentActivity activity, EOIData data) {
        if (activity instanceof EOIPropertyActivity) {
            ((EOIPropertyActivity) activity).openSimilarLayer();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EOI_DATA", data);
            bundle.putInt("KEY_FRAGMENT_NAME", 26);
            if(pageIdentifier != null)
                bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifier);
            Intent intent = new Intent(activity, EOIPropertyActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ScreenTracker.overrideTransition(activity, "fadein");
        }
    }

    /**
     * Disables the footer button for the type rather than hiding it.
     */
    public static void applyFooterStateVisible(int eoiSource, View rootView, Activity activity) {
        applyFooterState(eoiSource, rootView, activity, false);
    }

    /**
     * Reverse of applyFooterState: shows the button, makes it clickable and restores the blue
     * tint, white text and normal icons. Here the brochure button also answers to type 15, and
     * type 9 falls through to WhatsApp. No click listener is set here.
     */
    public static void enableFooterItems(int eoiSource, View rootView, Context activity) {
        View vBtnContact = null;
        View vBtnBrochure = null;
        View vBtnWA = null;
        View vBtnMessage = null;
        View vBtnInterested = null;

        switch (eoiSource) {
            case 1:
                View vBtnPhone = rootView.findViewById(R.id.footerCallButton);
                View vBtnPhoneLayout = rootView.findViewById(R.id.rootOfFooterCallButton);
                vBtnPhoneLayout.setVisibility(View.VISIBLE);
                vBtnPhone.setVisibility(View.VISIBLE);
                vBtnPhone.setClickable(true);
                ImageView imageView = (ImageView) vBtnPhone;
                imageView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_priceinsight)));
                break;
            case 2:
                vBtnContact = rootView.findViewById(R.id.ll_footerAddContact);
                vBtnContact.setClickable(true);
                vBtnContact.setVisibility(View.VISIBLE);
                TextView txtFooterAddContact = (TextView) vBtnContact.findViewById(R.id.txt_footerAddContact);
                txtFooterAddContact.setTextColor(activity.getResources().getColor(R.color.white));
                ImageView imgFooterAddContact = (ImageView) vBtnContact.findViewById(R.id.img_footerAddContact);
                imgFooterAddContact.setImageResource(R.drawable.ic_contact);
                break;
            case 3:
                vBtnMessage = rootView.findViewById(R.id.ll_footerMessage);
                vBtnMessage.setClickable(true);
                vBtnMessage.setVisibility(View.VISIBLE);
                TextView txtFooterMessage = (TextView) vBtnMessage.findViewById(R.id.txt_footerMessage);
                txtFooterMessage.setTextColor(activity.getResources().getColor(R.color.white));
                ImageView imgFooterMessage = (ImageView) vBtnMessage.findViewById(R.id.img_footerMessage);
                imgFooterMessage.setImageResource(R.drawable.ic_message);
                break;
            case 4:
            case 15:
                vBtnBrochure = rootView.findViewById(R.id.ll_footerBrochure);
                vBtnBrochure.setClickable(true);
                vBtnBrochure.setVisibility(View.VISIBLE);
                TextView txtFooterBrochure = (TextView) vBtnBrochure.findViewById(R.id.txt_footerBrochure);
                txtFooterBrochure.setTextColor(activity.getResources().getColor(R.color.white));
                ImageView imgFooterBrochure = (ImageView) vBtnBrochure.findViewById(R.id.img_footerBrochure);
                imgFooterBrochure.setImageResource(R.drawable.ic_downlod);
                break;
            case 9:
                vBtnInterested = rootView.findViewById(R.id.ll_footerInterested);
                vBtnInterested.setClickable(true);
                vBtnInterested.setVisibility(View.VISIBLE);
                // the WhatsApp button is enabled as well
            case 16:
                vBtnWA = rootView.findViewById(R.id.ll_footerWhatsApp);
                vBtnWA.setClickable(true);
                vBtnWA.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The rows are only switched on here, never off, so a row hidden earlier reappears once
        // any of its children is visible.
        View vBtnBrochureAndContactRoot = rootView.findViewById(R.id.rootOfBroucherAndAddContact);
        if (rootView.findViewById(R.id.ll_footerAddContact).getVisibility() == View.VISIBLE || rootView.findViewById(R.id.ll_footerBrochure).getVisibility() == View.VISIBLE) {
            vBtnBrochureAndContactRoot.setVisibility(View.VISIBLE);
        }
        if (rootView.findViewById(R.id.ll_footerMessage).getVisibility() == View.VISIBLE ||
                rootView.findViewById(R.id.ll_footerInterested).getVisibility() == View.VISIBLE ||
                rootView.findViewById(R.id.ll_footerWhatsApp).getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.rootOfMessageAndInterested).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loader and requests the dealer details for the property's profile ID, so the data
     * must be EOIPropertyData. createSellerInfoListener handles both the response and the error.
     */
    private static void fetchSellerInfo(FragmentActivity activity, EOIData data, HashMap<String, String> eoiParams) {
        showProgress(activity);
        String url = ApiUrls.getDealerDetailUrl(((EOIPropertyData) data).getProfileId());
        ApiJsonRequest<SellerInfo> request = new ApiJsonRequest<>(activity,
                url,
                eoiParams, createSellerInfoListener(activity, data), SellerInfo.class);
        RequestQueueHelper.add(request);
    }

    /**
     * Reads the advertiser contacts stored locally for the listing.
     */
    private static ArrayList<AddEOIResponseModel.AdvertiserDetails> fetchAdvertiserContacts(FragmentActivity sourceACtivity, EOIData mEOIData) {
        // Returns null, without touching the database, when the listing ID is null or empty.
        ArrayList<AddEOIResponseModel.AdvertiserDetails> advertiserDetails=null;
        String proplistID = mEOIData.getListingID();
        if (!ScreenTracker.isNullOrEmpty(proplistID)) {
            showProgress(sourceACtivity);
            ActivityLogEoiBaseHelper eoiDataHelper = null;
            String sellerId = null;
            if (mEOIData.isProject()) {
                eoiDataHelper = new ActivityLogNPPDEoiHelper(ValriLix.getAppContext());
                String resCom = mEOIData.getResCom();
                if (resCom != null) {
                    // Project rows are looked up with the upper-cased rescom prefixed to the
                    // listing ID. For example, rescom r and ID 4521 give R4521.
                    proplistID = resCom.toUpperCase() + proplistID;
                }
                if (mEOIData instanceof EOINPData) {
                    ArrayList<EOIAdvertiserInfo> advertisersModel = ((EOINPData) mEOIData).getSelectedAdvertiser();
                    if (advertisersModel != null && advertisersModel.size() > 0 && advertisersModel.get(0) != null) {
                        sellerId = advertisersModel.get(0).getProfileId();
                    }
                }
            } else {
                eoiDataHelper = new ActivityLogPDEoiHelper(ValriLix.getAppContext());
                if (mEOIData instanceof EOIPropertyData) {
                    ProModel proModel = mEOIData.getProModel();
                    if (proModel != null && proModel instanceof PropertiesModelOffline) {
                        sellerId = ((PropertiesModelOffline) proModel).getSellerProfileID();
                    }
                }
            }
            // A synchronous read between showProgress and dismissProgress. The seller ID is null
            // when no advertiser or profile ID is known.
            advertiserDetails = eoiDataHelper.fetchContactDetailsNew(sellerId, proplistID);
            dismissProgress();
        }
        return advertiserDetails;
    }
    /**
     * After verification, types 2, 3 and 16 share one message, type 1 gets another, and 4 or 15 a
     * third. Otherwise only types 3, 9 and 16 get a message. Any other combination produces
     * nothing.
     */
    public static void showSuccessToast(EOIData data, FragmentActivity sourceACtivity, boolean isAfterVerification) {
        String toastMessage = null;
        int eoitYpe = data.getEOITYpe();

        if (isAfterVerification) {
            if (eoitYpe == 16 || eoitYpe == 3 ||
                    eoitYpe == 2) {
                AppUtils.savePageIndex(sourceACtivity
                        , sourceACtivity.getString(R.string.bwf_msg2), Toast.LENGTH_SHORT);
            } else if (eoitYpe == 1) {
                AppUtils.savePageIndex(sourceACtivity
                        , sourceACtivity.getString(R.string.bwf_msg3), Toast.LENGTH_SHORT);
            } else if (eoitYpe == 4 || eoitYpe == 15) {
                AppUtils.savePageIndex(sourceACtivity
                        , sourceACtivity.getString(R.string.bwf_msg5), Toast.LENGTH_SHORT);
            }
        } else {
            if (eoitYpe == 16 || eoitYpe == 3 ||
                    eoitYpe == 9) {
                toastMessage = sourceACtivity.getString(R.string.bwf_msg4);
                if (data instanceof EOIPropertyData && ((EOIPropertyData) data).getSellerInfo() != null) {
                    EOIPropertyData mPropertyData = (EOIPropertyData) data;
                    String classLabel = mPropertyData.getSellerInfo().getClassLabel();
                    // A seller class label such as Builder gives "Thank you! The Builder will
                    // receive your interest through Email and SMS." An empty label keeps the
                    // bwf_msg4 text.
                    toastMessage = ScreenTracker.isNullOrEmpty(classLabel) ? toastMessage : "Thank you! The " + classLabel + " will receive your interest through Email and SMS.";
                } else {
                    // Data without seller info uses the generic advertiser text. So bwf_msg4 is
                    // kept only for property data whose seller has no class label.
                    toastMessage = "Thank you! The advertiser will receive your interest through Email and SMS.";
                }
                AppUtils.savePageIndex(sourceACtivity, toastMessage, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Only EOI activities are finished, so this can be called from any screen without closing it.
     */
    private static void finishIfEoiActivity(Activity activity) {
        if (activity instanceof EOINPActivity || activity instanceof EOIPropertyActivity) {
            activity.finish();
        }
    }

    /**
     * Requires being logged in or ValriLix.isBwfUser, and also a non-empty identifier. Being
     * logged in without an identifier is not enough.
     */
    public static boolean isUserIdentified() {
        boolean bwfStatus = ValriLix.isBwfUser();
        boolean shouldSkipEoi = (ValriLix.isLoggedIn() || bwfStatus) && (!ScreenTracker.isNullOrEmpty(ValriLix.getUserIdentifier()));
        return shouldSkipEoi;
    }

    /**
     * True only for EOI types 1 or 14 on project data.
     */
    public static boolean isProjectCallType(EOIData mEOIData) {
        int eoiSource = mEOIData.getEOITYpe();
        return (eoiSource == 1 || eoiSource == 14) && mEOIData.isProject();

    }

    /**
     * Joins mobile and phone with a comma and counts the parts. Mobile a with phone b gives a,b,
     * two parts, so true. Mobile a with a null phone gives one part, so false. Mobile a with an
     * empty phone gives a, whose trailing empty part split drops, so false. A null mobile with
     * phone b gives ,b, two parts, so true.
     */
    public static boolean hasMultipleOwnerNumbers(AddEOIResponseModel.AdvertiserDetails advertiserDetails) {
        if (advertiserDetails != null) {
            String ownerStr = "";
            if (advertiserDetails.getOwnerMobile() != null) {
                ownerStr = advertiserDetails.getOwnerMobile();
            }
            if (advertiserDetails.getOwnerPhone() != null) {
                ownerStr += ("," + advertiserDetails.getOwnerPhone());
            }
            String[] ownerNumber = ownerStr.split(",");
            return ownerNumber.length > 1;
        }
        return false;
    }

    /**
     * Null models are skipped. Any exception from the shortlist update is ignored, so it cannot
     * interrupt handleEoiSuccess.
     */
    private static void updateShortlistFor(Context activity, PropertiesModelOffline propertiesModel) {
        if (propertiesModel != null) {
            try {
                PullCampaignNotifier.updateShortlist(activity, propertiesModel.getPropId(), true);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reads the minimum price from the project's analytics marketing model; a missing link gives
     * null. 30_00_000 is 3,000,000, so a price of 4500000 returns MAND_EOI_BUY_30. A price that
     * fails to parse is caught and also gives null.
     */
    public static String getProjectEoiCode(ProjectModelOffline projectModelOffline) {
        try {
            if(projectModelOffline != null && projectModelOffline.getXidAnalyticsModel() != null && projectModelOffline.getXidAnalyticsModel().getMMarketing() != null) {
                String propertyPrice = projectModelOffline.getXidAnalyticsModel().getMMarketing().getMinPrice();
                if (!ScreenTracker.isNullOrEmpty(propertyPrice) && Integer.parseInt(propertyPrice) >= 30_00_000) {
                    return "MAND_EOI_BUY_30";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sale mode S uses the 3,000,000 threshold, for example 4500000 gives MAND_EOI_BUY_30. Any
     * other mode uses 15,000, for example 20000 gives MAND_EOI_RENT_15. Lower, empty or unparsable
     * prices give null. A null model takes the else branch, and the resulting exception is caught,
     * so it also returns null.
     */
    public static String getPropertyEoiCode(PropertiesModelOffline propertiesModelOffline) {
        try {
            if (propertiesModelOffline != null && "S".equals(propertiesModelOffline.getProperty_mode())) {
                String propertyPrice = ScreenTracker.extractPriceDigits(propertiesModelOffline.property_price);
                if (!ScreenTracker.isNullOrEmpty(propertyPrice) && Integer.parseInt(propertyPrice) >= 30_00_000) {
                    return "MAND_EOI_BUY_30";
                }
            } else {
                String propertyPrice = ScreenTracker.extractPriceDigits(propertiesModelOffline.property_price);
                if (!ScreenTracker.isNullOrEmpty(propertyPrice) && Integer.parseInt(propertyPrice) >= 15_000) {
                    return "MAND_EOI_RENT_15";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Compares eoiOn with PROJECT and PROPERTY; other values return null. A null eoiOn throws
     * inside the try, which also returns null.
     */
    public static String getRnEoiCode(EOIRNData eoiRNData, String transact_mode, String transactType) {
        try {
            if (eoiRNData.getEoiOn().equals("PROJECT")) {
                return "MAND_EOI_NP";
            } else if (eoiRNData.getEoiOn().equals("PROPERTY")) {
                return getMandEoiCode(transact_mode, transactType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mode S with transact type 1 gives MAND_EOI_RESALE, and S with any other type gives MAND_EOI.
     * Any other mode, including null, gives MAND_EOI_RENT.
     */
    public static String getMandEoiCode(String transact_mode,String transactType) {
        if ("S".equals(transact_mode)) {
            if ("1".equals(transactType)) {
                return "MAND_EOI_RESALE";
            } else {
                return "MAND_EOI";
            }
        } else {
            return "MAND_EOI_RENT";
        }
    }

    /**
     * Builds a new provider on each call and passes null as its second argument.
     */
    public static Map<String, String> buildAppsFlyerParams(EOIData eoiData) {
        return new EoiTrackingDataProvider().getEoiTrackingData(eoiData,null);
    }

    /**
     * New-project data uses the cart provider's add-to-cart mapping. Property data with an offline
     * model yields item_name, from ScreenTracker.containsDigit on the mode, plus item_id and
     * property_type. Any other case, or an exception, returns null.
     */
    public static Map<String, String> buildTrackingParams(EOIData eoiData) {
        try {
            if(eoiData instanceof EOINPData){
                CartTrackingDataProvider dataProvider = new CartTrackingDataProvider();
                return dataProvider.mapAddToCartParams((EOINPData) eoiData);
            } else if (eoiData instanceof EOIPropertyData) {
                String itemName = null, itemId = null, itemPType = null;
                Map<String, String> params = new HashMap<>();
                ProModel propertyModel = eoiData.getProModel();
                if(propertyModel instanceof PropertiesModelOffline) {
                    PropertiesModelOffline propertiesModel = (PropertiesModelOffline) propertyModel;
                    itemName = ScreenTracker.containsDigit(propertiesModel.getProperty_mode());
                    itemId = propertiesModel.getPropId();
                    itemPType = propertiesModel.getPropType();


                    params.put("item_name", itemName);
                    params.put("item_id", itemId);
                    params.put("property_type", itemPType);
                    return params;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Item-value parameters for the generate_lead event, built by a new cart provider.
     */
    public static Map<String, String> buildLeadParams(EOINPData eoiData) {
        CartTrackingDataProvider dataProvider = new CartTrackingDataProvider();
        return dataProvider.mapItemValueParams(eoiData);
    }




    /**
     * Saves the response's user and verification details for later requests and updates the data's
     * rejected-verification flag. It runs before the verification decision, so it applies to both
     * outcomes.
     */
    private static void saveEoiResponseData(FragmentActivity activity, AddEOIResponseModel model, EOIData eoiData) {
        HashMap<String, String> params = new HashMap<>();
        // GA e-commerce entries, when present, are tracked before anything else.
        if (model.getGAECommerce() != null) {
            trackGaeCommerce(activity, model.getGAECommerce(), eoiData);
        }
        String msg = model.getMsg();
        // The server message, when present, is passed on even for a successful response.
        if (msg != null)
            AppUtils.saveIntAsync(activity, msg, Toast.LENGTH_SHORT);

        // For logged-in users, the trimmed buyer email and mobile from the response are compared
        // case-insensitively with the login ones. A match keeps the status under the login key. A
        // mismatch stores the response values as cookie details and marks the user details as
        // changed.
        if (ValriLix.isLoggedIn()) {
            String emailId = model.getBuyerEmail() != null ? model.getBuyerEmail().trim() : "";
            String phone = model.getBuyerMobile() != null ? model.getBuyerMobile().trim() : "";

            if (emailId.equalsIgnoreCase(ValriLix.getLoginEmail().trim()) && phone.equalsIgnoreCase(ValriLix.getLoginMobile().trim())) {
                params.put("loggedInUserChangedDetails", "N");
                params.put("mobileVerifiedStatus", model.getMobileVerifiedStatus());
            } else {
                params.put("loggedInUserChangedDetails", "Y");
                params.put("cookieMobileVerifiedStatus", model.getMobileVerifiedStatus());
                ValriLix.setCookieEmail(emailId);
                ValriLix.setCookieMobile(phone);
                ValriLix.setUserDetailsChanged(true);
            }
        }

        String identityRadio = "";
        if (model.getQryUsrData() != null) {
            String value = model.getQryUsrData();
            // split takes a regular expression, so the pipe is escaped.
            String[] strArray = value.split("\\|");
            if (strArray != null && strArray.length >= 4) {
                String name = strArray[0];
                String email = strArray[1];
                String mobile = strArray[2];
                identityRadio = strArray[3];
                ValriLix.setCookieEmail(email);
                ValriLix.setCookieMobile(mobile);
                ValriLix.setCookieName(name);
            } else {
                ValriLix.setCookieEmail(model.getBuyerEmail());
                ValriLix.setCookieMobile(model.getBuyerMobile());
            }
            ValriLix.setUserDetailsChanged(true);
            params.put("cookieMobileVerifiedStatus", model.getMobileVerifiedStatus());
            params.put("identityRadioID", identityRadio);
        } else {
            // Without QryUsrData, the identity radio from the stored request parameters is kept
            // when it is non-empty.
            HashMap<String, String> eoiApiParams = eoiData.getEoiApiParams();
            String identityRadioEOI = eoiApiParams.get("identityRadio");
            if (!ScreenTracker.isNullOrEmpty(identityRadioEOI)) {
                params.put("identityRadioID", identityRadioEOI);
            }
        }
        // These keys (queryUserData, conditionForOtp, visMail) and identityRadioID above share
        // names with the preferences buildUserParams reads for the next request.
        params.put("buyerProfileId", model.getBuyerProfileId());
        params.put("queryUserData", model.getQryUsrData());
        params.put("conditionForOtp", model.getConditionForOtp());
        params.put("visMail", model.getVisMail());
        // The duplicate-check value is saved only for types 1 and 2.
        if (eoiData.getEOITYpe() == 2 || eoiData.getEOITYpe() == 1) {
            params.put("check_duplicate", model.getCheckDuplicate());
        }
        AppUtils.saveParamsMap(params);
        String status = model.getMobileVerifiedStatus();

        // Only REJECTED_VERIFICATION sets the flag; any other status, including null, clears it.
        // handleVerificationRequired forwards the flag to the verification screen.
        if (status != null && status.equals("REJECTED_VERIFICATION")) {
            eoiData.setIsVerificationStatusRejected(true);
        } else {
            eoiData.setIsVerificationStatusRejected(false);
        }
    }

    /**
     * New-project data maps to MAND_EOI_NP. Property data uses the mode and transact type of its
     * offline model; a failed cast or a null model is caught and returns null.
     */
    public static String getEoiCodeForData(EOIData eoiData) {
        try {
            if (eoiData instanceof EOINPData) {
                return "MAND_EOI_NP";
            } else if (eoiData instanceof EOIPropertyData) {
                PropertiesModel propertiesModel = (PropertiesModelOffline) eoiData.getProModel();
                return getMandEoiCode(propertiesModel.getProperty_mode(), propertiesModel.getTransact_type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends one transaction and one item per entry, both keyed by the entry's transaction ID. The
     * transaction carries the VAM source and response type in slots 4 and 5. The item carries
     * city, locality and product type in slots 1 to 3, a quantity of 1 and the entry's price.
     */
    private static void trackGaeCommerce(Context activity, GAECommerce[] gaeCommerces, EOIData eoiData) {
        for (int i = 0; i < gaeCommerces.length; i++) {
            SparseArray<String> transactionMap = new SparseArray<>();
            transactionMap.put(4, eoiData.getVamSource());
            transactionMap.put(5, gaeCommerces[i].getResponseType());
            AnalyticsTracker2.sendTransaction(gaeCommerces[i].getTransactionId(), gaeCommerces[i].getAffiliation(),transactionMap);

            SparseArray<String> itemMap = new SparseArray<>();
            itemMap.put(1, gaeCommerces[i].getCity());
            itemMap.put(2, gaeCommerces[i].getLocality());
            itemMap.put(3, gaeCommerces[i].getProductType());
            AnalyticsTracker2.sendItem(gaeCommerces[i].getTransactionId(), gaeCommerces[i].getProdMy99Name(), gaeCommerces[i].getDataSKU(),
                    gaeCommerces[i].getDataCategory(), 1L, gaeCommerces[i].getPrice(), itemMap);
        }
    }

    /**
     * Type 1 sends MAND_CALL, and types 3, 4 and 16 send MAND_QUERY; other types send nothing.
     * Local-source data also sends a second event with _LOCAL_RESPONSE appended.
     */
    private static void trackEoiSubmit(FragmentActivity activity, EOIData data) {

        if (data == null)
            return;
        String eventType = "";
        switch (data.getEOITYpe()) {
            case 1:
                eventType = "MAND_CALL";
                break;
            case 3:
            case 4:
            case 16:
                eventType = "MAND_QUERY";
                break;
        }
        if (!ScreenTracker.isNullOrEmpty(eventType)) {
            AnalyticsTracker2.sendEvent(eventType, data.getVamSource());
            if(data.isSourceLocal())
                AnalyticsTracker2.sendEvent(eventType+"_LOCAL_RESPONSE", data.getVamSource());
        }

    }


    /**
     * Every outcome dismisses the loader and passes the view to AppUtils.restoreView. A
     * showCaptcha of -1 opens a captcha dialog and asks to retry without processing the response.
     * A null response also asks to retry, and errors go to handleFetchError.
     */
    private static ResponseListener<AddEOIResponseModel> createEoiResponseListener(FragmentActivity activity, EOIData eoiData, boolean isAfterVerification, View view) {
        return new ResponseListener<AddEOIResponseModel>() {
            @Override
            public void onResponse(VolleyRequest<AddEOIResponseModel> request, AddEOIResponseModel response) {
                dismissLoader();
                if (response != null) {
                    int code = response.showCaptcha;
                    if (code == -1) {
                        new CaptchaDialog(activity, new CaptchaCallback() {
                        });
                        AppUtils.restoreView(view);
                        AppUtils.saveIntPref(activity,
                                activity.getResources().getString(R.string.please_try_again_message), Toast.LENGTH_SHORT);
                    } else {
                        AppUtils.restoreView(view);
                        EoiFlowHelper.onEoiResponse(response, eoiData, activity, isAfterVerification);
                    }
                } else {
                    AppUtils.restoreView(view);
                    AppUtils.saveIntPref(activity, activity.getResources().getString(R.string.please_try_again_message), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyRequest<AddEOIResponseModel> request, VolleyError error) {
                dismissLoader();
                AppUtils.restoreView(view);
                EoiFlowHelper.handleFetchError(activity, eoiData, error);

            }
        };
    }

    /**
     * Builds seller info from the contact details, preferring assigned_to over the profile ID, and
     * adds the photo. It stores the info on the property data and resumes startEoiFlow. Missing
     * contact details or a null response end with a retry message; errors use the local-contact
     * fallback.
     */
    private static ResponseListener<SellerInfo> createSellerInfoListener(FragmentActivity activity, EOIData eoiData) {
        return new ResponseListener<SellerInfo>() {
            @Override
            public void onResponse(VolleyRequest<SellerInfo> request, SellerInfo response) {
                dismissLoader();
                if (response != null) {
                    ContactDetails contactDetails = response.getContactDetails();
                    if (contactDetails != null) {
                        EOISellerInfo advertiserDetails = null;
                        String assignedTo = contactDetails.getAssigned_to();
                        String profileId = contactDetails.getProfileId();
                        advertiserDetails = new EOISellerInfo(TextUtils.isEmpty(assignedTo) ? profileId : assignedTo
                                , contactDetails.getContactPersonName(), contactDetails.getCompanyName()
                                , contactDetails.getProfileUserClass());
                        if (!ScreenTracker.isNullOrEmpty(contactDetails.getPhotoUrl())) {
                            advertiserDetails.setProfileImage(contactDetails.getPhotoUrl());
                        }
                        if (eoiData != null) {
                            ((EOIPropertyData) eoiData).setSellerInfo(advertiserDetails);
                            // Resumes with a null form, so the property's own user data that
                            // trackAndOpenEoi would pass is not used on this path.
                            startEoiFlow(activity, eoiData, null);
                        }
                    } else {
                        AppUtils.saveIntPref(activity, activity.getResources().getString(R.string.please_try_again_message), Toast.LENGTH_SHORT);
                    }

                } else {
                    AppUtils.saveIntPref(activity, activity.getResources().getString(R.string.please_try_again_message), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyRequest<SellerInfo> request, VolleyError error) {

                dismissLoader();
                handleFetchError(activity, eoiData, error);

            }
        };
    }

    /**
     * Falls back to the locally stored contacts when the request failed.
     */
    private static void handleFetchError(FragmentActivity sourceACtivity, EOIData mEOIData, VolleyError error) {
        // Null data does nothing. The first stored contact becomes the data's contact. Type 1 then
        // opens the advertiser contact and type 2 the contact screen. Other types, or no stored
        // contacts, show the Volley error.
        if (mEOIData != null) {
            ArrayList<AddEOIResponseModel.AdvertiserDetails> advDetails = fetchAdvertiserContacts(sourceACtivity, mEOIData);
            if (advDetails != null && advDetails.size() > 0) {
                mEOIData.setEoiContactDeatil(advDetails.get(0));
                switch (mEOIData.getEOITYpe()) {
                    case 1:
                        openNpEoiScreenIfContact(sourceACtivity, mEOIData);
                        break;
                    case 2:
                        openViewContact(sourceACtivity, mEOIData);
                        break;
                    default:
                        AppUtils.showVolleyError(sourceACtivity, error);
                }
            } else {
                AppUtils.showVolleyError(sourceACtivity, error);
            }

        }

    }
    /**
     * Both wrappers ignore data without a contact; handleFetchError has just set one.
     */
    private static void openNpEoiScreenIfContact(FragmentActivity sourceACtivity, EOIData eoiData) {
        if (eoiData == null || eoiData.getEoiContactDeatil() == null) return;
        openAdvertiserContact(sourceACtivity, eoiData, eoiData.getPageIdentifierModel());
    }

    private static void openViewContact(FragmentActivity sourceActivity, EOIData eoiData) {
        if (eoiData == null || eoiData.getEoiContactDeatil() == null) return;
        openEoiContactScreen(sourceActivity, eoiData);
    }

    /**
     * Returns true after handling either error shape: code 0 with an optional message, or an
     * add-EOI error whose first text is passed on, or a default text when the array is null.
     * Otherwise it returns false and processing continues.
     */
    private static boolean showErrorIfAny(Activity activity, AddEOIResponseModel model) {
        if ("0".equals(model.getCode())) {
            String msg = model.getMsg();
            if (msg != null) {
                AppUtils.saveIntAsync(activity, msg, Toast.LENGTH_SHORT);
            }
            return true;
        }

        if (model.getAddEoiError() != null) {
            String[] errorArr = model.getAddEoiError().getErrorTextArr();
            String error = (errorArr != null) ? errorArr[0] : "An error occured";
            if (error != null) {
                AppUtils.saveIntAsync(activity, error, Toast.LENGTH_SHORT);
            }
            return true;
        }

        return false;
    }

    /**
     * Prompt verification (2) takes precedence over verify-needed (1). Status false with prompt
     * true gives 2. Status true with a mobile status other than VERIFIED gives 1. Status true with
     * VERIFIED gives 0.
     */
    private static int getVerificationType(AddEOIResponseModel model) {
        int promptVerification = getPromptVerificationType(model);
        if (promptVerification == 2) {
            return promptVerification;
        }

        int verifyNeeded = getVerifyNeededType(model);
        if (verifyNeeded == 1) {
            return verifyNeeded;
        }

        return 0;
    }

    /**
     * Gives 2 only when the add failed and the server asks for mobile verification.
     */
    private static int getPromptVerificationType(AddEOIResponseModel model) {
        return "false".equalsIgnoreCase(model.getEoiStatus())
                && "true".equalsIgnoreCase(model.getPromptMobileVerification())
                ? 2 : 0;
    }

    /**
     * Gives 1 when the add succeeded but the mobile status is not VERIFIED; a null status counts
     * as not verified.
     */
    private static int getVerifyNeededType(AddEOIResponseModel model) {
        return "true".equalsIgnoreCase(model.getEoiStatus())
                && !"VERIFIED".equalsIgnoreCase(model.getMobileVerifiedStatus())
                ? 1 : 0;
    }

    /**
     * Identity comes from the form when one is given, else from login details when logged in, else
     * from cookie details. The stored queryUserData, conditionForOtp and visMail preferences
     * default to empty strings.
     */
    private static HashMap<String, String> buildUserParams(FragmentActivity activity, EOIUserData eoiUserData) {
        HashMap<String, String> eOIParams = new HashMap<>();
        String queryuserData = AppUtils.getPreference(activity, "queryUserData", "");
        String conditionForOtp = AppUtils.getPreference(activity, "conditionForOtp", "");
        String visMail = AppUtils.getPreference(activity, "visMail", "");
        String email, name, mobile;

        if (eoiUserData != null) {
            email = eoiUserData.getEmail();
            name = eoiUserData.getName();
            mobile = eoiUserData.getMobile();
        } else {

            if (ValriLix.isLoggedIn()) {
                email = ValriLix.getLoginEmail();
                name = ValriLix.getLoginName();
                mobile = ValriLix.getLoginMobile();
            } else {
                email = ValriLix.getCookieEmail();
                name = ValriLix.getCookieName();
                mobile = ValriLix.getCookieMobile();
            }
        }

        UserCredentials credentials = AppUtils.getUserCredentials();

        // The EOI mobile gets the credentials' country code prefixed when the mobile has no dash
        // and equals the stored credential phone. For example, code 91 and mobile 9800000000 give
        // 91-9800000000. The parameter map still gets the bare mobile.
        if (!TextUtils.isEmpty(mobile)&&!mobile.contains("-")&&credentials!=null&& credentials.getPhone()!=null&&mobile.equalsIgnoreCase(credentials.getPhone())) {
            ValriLix.setEoiMobile(credentials.getCountryCode()+"-"+mobile);
        }else{
            ValriLix.setEoiMobile(mobile);
        }
        String identityRadio;
        if (eoiUserData != null) {
            identityRadio = eoiUserData.getIdentityRadio();
        } else {
            identityRadio = AppUtils.getPreference(activity, "identityRadioID", "");
            if (TextUtils.isEmpty(identityRadio)) {
                if ((!TextUtils.isEmpty(email) && !TextUtils.isEmpty(name)) && !TextUtils.isEmpty(mobile))
                    identityRadio = "I";
                else {
                    ScreenTracker.reportError("BWF_Error:Identity Radio of user cannot be retrieved");
                }
            }
        }
        eOIParams.put("identityRadio", identityRadio);
        eOIParams.put("email", email);
        eOIParams.put("name", name);
        eOIParams.put("phone", mobile);
        if (eoiUserData != null) {
            eOIParams.put("share_mobile_info", eoiUserData.getShare_mobile_info());
        } else {
            eOIParams.put("share_mobile_info", AppUtils.getPreference(activity, "shareMobileInfo", "Y"));
        }
        // WhatsApp sharing is Y outside GDPR regions and N inside them.
        if (!AppUtils.isGdprRegion())
            eOIParams.put("share_whatsapp_info", "Y");
        else
            eOIParams.put("share_whatsapp_info", "N");
        Boolean isUserLoggedIn = ValriLix.isLoggedIn();
        // Guests send QryUsrData and their profile ID; logged-in users send the checksum instead.
        // The visitor ID goes out under both GOOGLE_SEARCH_ID and visitorid.
        if (!isUserLoggedIn) {
            eOIParams.put("QryUsrData", queryuserData);
        }
        eOIParams.put("GOOGLE_SEARCH_ID", ValriLix.getVisitorId());
        eOIParams.put("CONDITION_FOR_OTP", conditionForOtp);
        eOIParams.put("_vis_mail", visMail);
        if (isUserLoggedIn) {
            eOIParams.put("checksum", ValriLix.getChecksum());
        } else {
            eOIParams.put("profileid", ValriLix.getProfileId());
        }
        eOIParams.put("visitorid", ValriLix.getVisitorId());

        eOIParams.put("source", "EOI");

        return eOIParams;

    }

    /**
     * Same core mapping as the seller-info listener, with fallbacks: the photo, else the logo; the
     * first address, else the second; plus the city. Null details give null.
     */
    public static EOISellerInfo toSellerInfo(ContactDetails contactDetails) {
        if (contactDetails != null) {
            String assignedTo = contactDetails.getAssigned_to();
            String profileId = contactDetails.getProfileId();
            EOISellerInfo advertiserDetails = new EOISellerInfo(TextUtils.isEmpty(assignedTo) ? profileId : assignedTo
                    , contactDetails.getContactPersonName(), contactDetails.getCompanyName()
                    , contactDetails.getProfileUserClass());
            if (!ScreenTracker.isNullOrEmpty(contactDetails.getPhotoUrl())) {
                advertiserDetails.setProfileImage(contactDetails.getPhotoUrl());
            } else if (!ScreenTracker.isNullOrEmpty(contactDetails.getContactLogoUrl())) {
                advertiserDetails.setProfileImage(contactDetails.getContactLogoUrl());
            }
            if (!ScreenTracker.isNullOrEmpty(contactDetails.getProfileAddress())) {
                advertiserDetails.setSellerAddress(contactDetails.getProfileAddress());
            } else if (!ScreenTracker.isNullOrEmpty(contactDetails.getProfileAddress2())) {
                advertiserDetails.setSellerAddress(contactDetails.getProfileAddress2());
            }
            advertiserDetails.setCity(contactDetails.getContactCity());
            return advertiserDetails;
        }
        return null;
    }

    /**
     * A null activity does nothing. The previous dialog is dismissed first so only one is
     * referenced. For a finishing activity the dialog is created and stored but not shown.
     */
    private static void showProgress(FragmentActivity activity) {
        if (activity != null) {
            dismissProgress();
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage(R.string.please_wait_text);
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * The reference is cleared only after dismiss succeeds. Exceptions from dismiss are ignored.
     */
    private static void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Package-level entry used by the response listeners to close the dialog.
     */
    static void dismissLoader() {
        dismissProgress();
    }

    /**
     * Null owner details give null. Otherwise the profile ID, company name and config ID form the
     * info, and the class label, name and logo are added.
     */
    public static EOIAdvertiserInfo toAdvertiserInfo(AdvertisersOwnerDetailsModel advertisersOwnerDetailsModel, String configId) {
        if (advertisersOwnerDetailsModel != null) {
            EOIAdvertiserInfo advertiserInfo = new EOIAdvertiserInfo(advertisersOwnerDetailsModel.getProfileId(),
                    advertisersOwnerDetailsModel.getAdvCompanyName(), configId);
            advertiserInfo.setClassLabel(advertisersOwnerDetailsModel.getAdvClass());
            advertiserInfo.setProfileName(advertisersOwnerDetailsModel.getAdvName());
            advertiserInfo.setProfileLogo(advertisersOwnerDetailsModel.getAdvProfileLogo());
            return advertiserInfo;
        }
        return null;
    }

    /**
     * Never returns null: null or empty input gives an empty list. Null entries and entries
     * without owner details are skipped, so the result can be shorter than the input.
     */
    public static ArrayList<EOIAdvertiserInfo> toAdvertiserInfoList(ArrayList<AdvertisersModel> advertisersModels) {
        ArrayList<EOIAdvertiserInfo> eoiAdvertisers = new ArrayList<>();
        if (advertisersModels != null && advertisersModels.size() > 0) {
            for (int i = 0; i < advertisersModels.size(); i++) {
                AdvertisersModel advertisersModel = advertisersModels.get(i);
                if (advertisersModel != null) {
                    EOIAdvertiserInfo advertisersInfo = toAdvertiserInfo(advertisersModel.getOwnerDetail(), advertisersModel.getOpenConfigID());
                    if (advertisersInfo != null) {
                        eoiAdvertisers.add(advertisersInfo);
                    }
                }
            }
        }
        return eoiAdvertisers;
    }

    /**
     * An empty brochure URL passes an error message on. A missing Downloads directory returns
     * without any message. Otherwise ValriLix.downloadBrochure handles the download.
     */
    public static void downloadBrochure(final Context context, EOINPData d) {
        if (TextUtils.isEmpty(d.getmBrochureURL())) {
            AppUtils.saveIntAsync(context, "Error in downloading brochure", Toast.LENGTH_SHORT);
            return;
        }
        boolean isStorageExist = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists();
        if (!isStorageExist) {
            return;
        }
        ValriLix.downloadBrochure(d);
    }
}
