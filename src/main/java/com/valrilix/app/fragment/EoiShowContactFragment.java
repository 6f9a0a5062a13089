/*
 * Shows the thank-you screen after a property enquiry. It fills a contact card with the seller's
 * name, company, phone and address, and can pass the name and phone to the system contact editor.
 * When dealer data is present it also fills a top-dealer card with a video and call buttons.
 * onCreateView reads the serialized EOIPropertyData and page identifier from the arguments into
 * the inherited eoiPropertyData and rootView fields, which the binding, click and tracking methods
 * all read. The contact editor reports back through onActivityResult, which either closes the host
 * screen or shows a confirmation heading. Clicks are reported as clickstream events or analytics
 * events.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.activity.EOIPropertyActivity;
import com.valrilix.app.activity.FragmentOnlyActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.bottomSheet.BasicTextBottomSheet;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.fragment.timeslot.TimeSlotOption;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.topdealer.DealerProfile;
import com.valrilix.app.topdealer.DealerRera;
import com.valrilix.app.topdealer.TopDealerCardView;
import com.valrilix.app.topdealer.topdealercv.model.MediaVideo;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerMedia;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;

import java.util.ArrayList;
import java.util.HashMap;

public class EoiShowContactFragment extends CollabRecommendationFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Set only in initViews, which onCreateView calls only when the pro model is a
     * PropertiesModel; it is hidden once the contact editor returns.
     */
    private LinearLayout cancelLayout;

    /**
     * Request code passed to startActivityForResult in insertContact and matched in
     * onActivityResult to recognise the contact editor's reply.
     */
    private int contactRequestCode = 1007;

    /**
     * Captured in onAttach and used by openChat to start the enquiry flow from the host activity.
     */
    private FragmentActivity hostActivity;

    /**
     * Runs for whatever result the contact editor returns. From the similar or recommendation
     * flows it stores a page index under a message string and closes the activity, returning
     * before the confirmation is shown. Otherwise it swaps in the thank-you heading and hides the
     * cancel layer.
     */
    private void onContactActionResult() {
        if ((hasExtraFlag("IS_FROM_EOI_SIMILAR") || hasExtraFlag("IS_FROM_EOI_RECOMMENDATION")) && getActivity() != null) {
            AppUtils.savePageIndex(getActivity(), getResources().getString(R.string.msg_eoi_contact_action_complete), 0);
            getActivity().finish();
            return;
        }
        showEoiConfirmation();
        cancelLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing without an inflated root or dealer data; otherwise it sends a LOAD and then a
     * FINAL section-view event before revealing and filling the dealer container.
     */
    private void bindTopDealer(DealerProfile top) {
        if (rootView == null || top == null) {
            return;
        }
        trackEvent(null, "SECTION_VIEW", "LOAD", null);
        trackEvent(null, "SECTION_VIEW", "FINAL", null);
        View dealerRecContainer = rootView.findViewById(R.id.ll_top_dealer_container);
        dealerRecContainer.setVisibility(View.VISIBLE);

        TextView topDealerTitleTv = rootView.findViewById(R.id.tv_top_dealer_discover_properties);
        topDealerTitleTv.setVisibility(View.VISIBLE);
        // With a locality, the locality phrase is nested as the argument of the title string;
        // without one the title gets an empty argument, so no locality text appears.
        if(!AppUtils2.isNullOrEmpty(top.getPropLocality()))
            topDealerTitleTv.setText(getString(R.string.top_dealer_discover_properties, getString(R.string.top_dealer_in_locality,top.getPropLocality())));
        else
            topDealerTitleTv.setText(getString(R.string.top_dealer_discover_properties, ""));


        TopDealerCardView topDealerCV = rootView.findViewById(R.id.card_top_dealer);
        topDealerCV.setTopDealerPhoto(top.getImage());
        topDealerCV.setDealerName(top.getName());
        topDealerCV.hideAbout();
        topDealerCV.setDealerSince(top.getRegisterDate());
        // The RERA line is set only when a registration number is present; otherwise the card
        // keeps its default RERA state.
        if(top.getRera() != null) {
            DealerRera reraInfo = top.getRera();
            if(reraInfo != null && !AppUtils2.isNullOrEmpty(reraInfo.getRegistrationNumber()))
                topDealerCV.setReraDetail(reraInfo.getRegistrationNumber());
        }
        // Localities are joined with a comma into a single string for the card.
        topDealerCV.setTopDealerExpertLocalities(AppUtils2.joinCollection(",", top.getLocalities()));
        topDealerCV.setListedProperties(String.valueOf(top.getListingCount()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        topDealerCV.setVerifiedProperties(String.valueOf(top.getVerifiedCount()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The video is bound only when both the media and its video are present; if either is
        // missing the video area is hidden. The click handler checks the id handed back by the
        // card rather than the captured one, and shows a toast when that id is empty.
        TopDealerMedia videoMedia = top.getMedia();
        if (videoMedia != null) {
            MediaVideo contactVideo = videoMedia.getVideo();
            if (contactVideo != null) {
                final String videoId = contactVideo.getVideoId();
                topDealerCV.setVideo(contactVideo.getThumbnailMq(), new TopDealerCardView.VideoClickListener() {
                    @Override
                    public void onVideoClick(String clickedVideoId) {
                        if (!AppUtils2.isNullOrEmpty(clickedVideoId)) {
                            AppUtils2.openVideo(getActivity(), clickedVideoId, null, null);
                        } else {
                            AppUtils.showToastRes(getActivity(), R.string.error_unable_to_play_video, 0);
                        }
                    }
                }, videoId);
            }
            else
                topDealerCV.hideVideo();
        }
        else
            topDealerCV.hideVideo();

        // Collects up to three non-empty mobile numbers in order, skipping blanks, so positions
        // shift: if only mobile1 and mobile3 are set, mobile3 sits at index 1.
        ArrayList<String> contacts = new ArrayList<>();
        if (!AppUtils2.isNullOrEmpty(top.getMobile1())) {
            contacts.add(top.getMobile1());
        }
        if (!AppUtils2.isNullOrEmpty(top.getMobile2())) {
            contacts.add(top.getMobile2());
        }
        if (!AppUtils2.isNullOrEmpty(top.getMobile3())) {
            contacts.add(top.getMobile3());
        }
        // Call buttons are set only when at least one number was found.
        if (!AppUtils2.isEmptyList(contacts)) {
            topDealerCV.setPhoneNumbers(contacts, new TopDealerCardView.CallListener() {
                @Override
                public void onCall(int position, String phone, TopDealerCardView.PhoneType callButtonType) {
                    // The tracked position is 1-based: tapping the second number sends position 2,
                    // with the section "TOP_DEALER_RECOM.CALL".
                    HashMap<String, Object> clickCallMap = CsTrackingUtils.buildClickParams((position + 1), "call");
                    trackEvent("CALL", "CLICK", null, clickCallMap);
                    AppUtils.dialNumber(phone, getContext());
                }
            });
        }

    }

    /**
     * Replaces the contact section with the video-tour section by inflating its ViewStub; a stub
     * can be inflated only once, so this must run a single time per view.
     */
    private void showVideoTourSection(View view) {
        TimeSlotOption timeSlotOption = eoiPropertyData.selectedTimeData;
        view.findViewById(R.id.contactDetailSection).setVisibility(View.GONE);
        view.findViewById(R.id.blankView).setVisibility(View.GONE);
        View videoTourSection = ((ViewStub) view.findViewById(R.id.videoTourSection)).inflate();

        TextView tvDayAndDate = (TextView) videoTourSection.findViewById(R.id.tvDayAndDate);
        // The slot's millisecond date is passed as a string and formatted as a full weekday, day,
        // month and year; when formatting yields an empty string the date line is left unset.
        String dateStr = AppUtils2.formatDate(String.valueOf(timeSlotOption.getDateMillis()), "EEEE, d MMMM yyyy");
        if (!TextUtils.isEmpty(dateStr)) {
            int dayOfMonth = AppUtils2.getDayOfMonth(String.valueOf(timeSlotOption.getDateMillis()));
            String dayWithOrdinal = AppUtils2.getDayWithOrdinal(dayOfMonth);
            // The formatted date is built from "d", so the day number is the first run of digits in
            // it, ahead of the year; it is swapped for the day with its ordinal, e.g.
            // "Tuesday, 5 March 2030" becomes "Tuesday, 5th March 2030".
            dateStr = dateStr.replaceFirst(String.valueOf(dayOfMonth), dayWithOrdinal);
            tvDayAndDate.setText(dateStr);

        }
        TextView tvStartAndEndTime = (TextView) videoTourSection.findViewById(R.id.tvStartAndEndTime);
        tvStartAndEndTime.setText(AppUtils2.formatTime(timeSlotOption.getStartLabel(), false) + " - "
                + AppUtils2.formatTime(timeSlotOption.getEndLabel(), true));

        // The know-more link opens the tour guide bottom sheet.
        videoTourSection.findViewById(R.id.tvVideoGuideKnowMore).setOnClickListener(clickedView -> {
            showTourGuide(clickedView);
        });

    }

    /**
     * Reads the current text of the name and phone fields, so any edits the user made are what
     * reaches the contact editor.
     */
    private void submitAddContact() {
        EditText nameET = (EditText) rootView.findViewById(R.id.ac_name);
        EditText cellET = (EditText) rootView.findViewById(R.id.ac_mobile);
        String advName = nameET.getText().toString();
        String advPhone = cellET.getText().toString();
        // A non-empty number without a leading plus gets one, e.g. "12345" becomes "+12345"; an
        // empty number stays empty.
        if (!AppUtils2.isNullOrEmpty(advPhone) && !advPhone.startsWith("+")) {
            advPhone = "+" + advPhone;
        }
        insertContact(advName, advPhone);
    }

    /**
     * Silently ignores a missing root view or row id, so callers can hide rows without checks.
     */
    private void hideRow(int row) {
        if (rootView != null) {
            View rowView = rootView.findViewById(row);
            if (rowView != null) {
                rowView.setVisibility(View.GONE);
            }
        }
    }

    private void showTourGuide(View view) {
        // Returns early when a sheet with this tag is already attached, so repeated taps do not
        // stack copies.
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag("BasicTextBottomSheet");
        if (existingFragment != null && existingFragment.isAdded()) {
            return;
        }
        String title = getString(R.string.guide_to_tour);
        FragmentActivity hostActivity = getActivity();
        // No sheet is built when the activity is gone or finishing, because the spannable text
        // needs it for fonts and colours.
        if(hostActivity == null || hostActivity.isFinishing())
            return;
        String actionText = getString(R.string.text_contacted);
        String actionLayerText = getString(R.string.video_tour_guide, actionText);

        // Only the contacted phrase inside the guide text is styled and clickable; tapping it
        // opens FragmentOnlyActivity.
        SpannableStringBuilder actionSpanned = AppUtils.createSpannableText(hostActivity, actionLayerText, actionText, R.font.open_sans_semibold,
                R.color.P500, false, (clickedView) -> {
                    openFragmentOnlyActivity(hostActivity);
                    return null;
                });

        BasicTextBottomSheet basicTextBottomSheet =
                BasicTextBottomSheet.create(title, actionSpanned, null, R.style.bold_section_header,
                        R.style.rtov_guide_text_style, null);
        basicTextBottomSheet.show(getChildFragmentManager(), "BasicTextBottomSheet");
    }

    /**
     * Returning false leaves the editor action unconsumed, so the system's default handling for
     * the action (such as Done) still runs.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent key) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a FragmentActivity host; any other context type throws
        // ClassCastException on attach.
        hostActivity = (FragmentActivity) context;
    }

    private void openFragmentOnlyActivity(FragmentActivity activity) {
        Intent intent = new Intent(activity, FragmentOnlyActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the contact card only when the enquiry response has advertiser details. Name and
     * company fall back to the seller info, then to an empty string. An empty name hides its row,
     * while an empty company leaves the field unchanged. Phone and address rows are hidden when
     * missing.
     */
    private void bindSellerContact(View view, AddEOIResponseModel.AdvertiserDetails contactDetails) {
        if (contactDetails != null) {
            ImageView sellerImageET = (ImageView) view.findViewById(R.id.eoi_seller_image);
            EditText nameET = (EditText) view.findViewById(R.id.ac_name);
            EditText cellET = (EditText) view.findViewById(R.id.ac_mobile);
            EditText addressEditText = (EditText) view.findViewById(R.id.ac_address);
            EditText affiliationET = (EditText) view.findViewById(R.id.ac_company);

            String advName = contactDetails.getOwnerName();
            if (AppUtils2.isNullOrEmpty(advName)) {
                advName = eoiPropertyData.getSellerInfo().getProfileName();
                if (AppUtils2.isNullOrEmpty(advName)) {
                    advName = "";
                }
            }
            String affiliation = contactDetails.getOwnerCompany();
            if (AppUtils2.isNullOrEmpty(affiliation)) {
                affiliation = eoiPropertyData.getSellerInfo().getCompanyName();
                if (AppUtils2.isNullOrEmpty(affiliation)) {
                    affiliation = "";
                }
            }

            if (!AppUtils2.isNullOrEmpty(advName)) {
                nameET.setImeOptions(EditorInfo.IME_ACTION_DONE);
                nameET.setOnEditorActionListener(this);
                nameET.setText(advName);
            } else {
                hideRow(R.id.ac_name_row);
            }
            if (!AppUtils2.isNullOrEmpty(affiliation)) {
                affiliationET.setText(affiliation);
            }

            // For a comma-separated list only the part before the first comma is shown: "111,222"
            // becomes "+111". A leading comma, as in ",222", leaves an empty string, which gets no
            // plus.
            if (!AppUtils2.isNullOrEmpty(contactDetails.getOwnerMobile())) {
                cellET.setOnEditorActionListener(this);
                final String delimeter = ",";
                String advPhone = contactDetails.getOwnerMobile();
                if (!advPhone.contains(delimeter)) {
                    if (!AppUtils2.isNullOrEmpty(advPhone) && !advPhone.startsWith("+")) {
                        advPhone = "+" + advPhone;
                    }
                    cellET.setText(advPhone);
                } else {
                    advPhone = advPhone.substring(0, advPhone.indexOf(delimeter));
                    if (!AppUtils2.isNullOrEmpty(advPhone) && !advPhone.startsWith("+")) {
                        advPhone = "+" + advPhone;
                    }
                    cellET.setText(advPhone);
                }

            } else {
                hideRow(R.id.ac_mobile_row);
            }
            EOISellerInfo sellerInfo = eoiPropertyData.getSellerInfo();
            // The address comes from the seller info, not the advertiser details, with the city
            // appended after a comma when present.
            if(!AppUtils2.isNullOrEmpty(sellerInfo.getSellerAddress())) {
                addressEditText.setOnEditorActionListener(this);
                if(!AppUtils2.isNullOrEmpty(sellerInfo.getCity()))
                    addressEditText.setText(sellerInfo.getSellerAddress()+", "+sellerInfo.getCity());
                else
                    addressEditText.setText(sellerInfo.getSellerAddress());
            }
            else
                hideRow(R.id.ac_address_row);

            // The profile image is loaded only for a non-empty image value; otherwise the
            // ImageView keeps its layout default.
            if(!AppUtils2.isNullOrEmpty(sellerInfo.getProfileImage())) {
                ValriLix.getImageLoader().loadImage(this, sellerInfo.getProfileImage(), sellerImageET);
            }

        }
    }

    // Opens the system contact editor prefilled with the seller's name and number.
    private void insertContact(String name, String phone) {
        // The analytics event is sent before the launch. Any exception while starting the editor,
        // such as having no app for the insert intent, is caught and printed so the screen stays
        // open.
        try {
            logAddContact(name, phone);

            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            // The reply comes back through onActivityResult under contactRequestCode.
            startActivityForResult(intent, contactRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a clickstream event on the EOI_THANKYOU page. The section is TOP_DEALER_RECOM, plus
     * "." and the target id when given, e.g. "CALL" gives TOP_DEALER_RECOM.CALL. The stage and
     * custom map are added only when non-empty. Nothing is sent once the fragment is detached.
     */
    private void trackEvent(String targetId, String action, String stage, HashMap<String, Object> troDetails) {
        CsAction.ActionBuilder actionBuilder = new CsAction.ActionBuilder("EOI_THANKYOU", action);
        String section = "TOP_DEALER_RECOM" + (AppUtils2.isNullOrEmpty(targetId) ? "" : "." + targetId);
        actionBuilder.withSection(section);
        if (!AppUtils2.isNullOrEmpty(stage)) {
            actionBuilder.withStage(stage);
        }
        CsAction csAction = actionBuilder.build();
        TrackingModel2 trackingModel = new TrackingModel2(csAction);
        if (!AppUtils2.isMapEmpty(troDetails)) {
            trackingModel.setCustomTracking(troDetails);
        }
        trackingModel.setReferrer("EOI");
        if (getActivity() != null) {
            CsTrackingUtils.sendEvent(trackingModel, getActivity().getClass().getSimpleName());
        }
    }

    /**
     * Shows the thank-you heading in place of the contact header. Its close button tracks a CLOSE
     * click and finishes the activity if one is still attached.
     */
    private void showEoiConfirmation() {
        View thankYouLayer = rootView.findViewById(R.id.ty_layer_eoi_heading);
        thankYouLayer.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.show_contact_eoi_header).setVisibility(View.GONE);
        rootView.findViewById(R.id.btnCancelEOIMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSectionAndTrack("CLOSE", "CLICK");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void bindViews() {
        // Binds the seller card from the enquiry response's contact details.
        bindSellerContact(rootView, eoiPropertyData.getEoiContactDeatil());
        ((Button) rootView.findViewById(R.id.addContactToPhonebook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The click is tracked before the editor is launched.
                updateSectionAndTrack("ADD_TO_CONTACT", "CLICK");
                // The button stays unclickable for 200 ms after a tap, so a quick double tap
                // cannot launch the contact editor twice.
                v.setClickable(false);
                submitAddContact();
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 200);
            }
        });
        // The dealer card is bound only when top-dealer data came with the enquiry.
        if (eoiPropertyData.getTopDealerEoiData() != null) {
            bindTopDealer(eoiPropertyData.getTopDealerEoiData());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request it is that we're responding to
        if (requestCode == contactRequestCode) {
            // The result code is not checked, so cancelling in the editor leads to the same
            // closing or confirmation step as saving.
            onContactActionResult();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The chat button is registered only in onViewCreated and only for enquiry types other
            // than 16.
            case R.id.chat:
                openChat();
                break;
            case R.id.btn_cancelAddContactLayer:
            case R.id.btn_cancelCallLayer:
                // Both cancel buttons track a CLOSE click. Projects simply finish; otherwise an
                // EOIPropertyActivity host uses its own back handling, and any other host
                // finishes.
                final Activity activity = getActivity();
                if (activity != null) {
                    updateSectionAndTrack("CLOSE", "CLICK");
                    if (eoiPropertyData.isProject()) {
                        activity.finish();
                    } else if (activity instanceof EOIPropertyActivity) {
                        EOIPropertyActivity eoiPropertyActivity = (EOIPropertyActivity) activity;
                        eoiPropertyActivity.handleBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry the enquiry data under KEY_EOI_DATA, because it is dereferenced
        // right away.
        rootView = inflater.inflate(R.layout.eoi_showcontact_layout, container, false);
        Bundle args = getArguments();
        eoiPropertyData = (EOIPropertyData) args.getSerializable("KEY_EOI_DATA");
        super.setPageIdentifierModel((PageIdentifierModel) args.getSerializable("KEY_PAGE_IDENTIFIER_MODEL"));
        Object proModel = eoiPropertyData.getProModel();
        // Only property models get initViews, so for other models the cancel button is not wired
        // here and cancelLayout stays null.
        if (proModel instanceof PropertiesModel)
            initViews(inflater, container);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eoiPropertyData != null) {
            // Chat is shown and wired for every enquiry type except 16.
            if (eoiPropertyData.getEOITYpe() != 16) {
                View chat = view.findViewById(R.id.chat);
                chat.setVisibility(View.VISIBLE);
                chat.setOnClickListener(this);

            }
            // The video-tour section replaces the contact details only for type 17 with a selected
            // time slot.
            if (eoiPropertyData.selectedTimeData != null && eoiPropertyData.getEOITYpe() == 17) {
                    showVideoTourSection(view);
            }
        }
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {
        // The parent views are set up first, then the add-contact cancel button and cancel layer
        // are looked up in the same root.
        super.initViews(inflater, container);
        (rootView.findViewById(R.id.btn_cancelAddContactLayer)).setOnClickListener(this);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.ll_cancelLayer);
    }

    @Override
    protected void createPresenter() {
        // The same type-17-with-time-slot condition that shows the video tour picks the
        // EOI_RTOV_TY section; every other case uses THANK_YOU.
        if(eoiPropertyData != null && eoiPropertyData.selectedTimeData != null && eoiPropertyData.getEOITYpe() == 17)
            setSection("EOI_RTOV_TY");
        else
            setSection("THANK_YOU");
    }

    private void logAddContact(String displayName, String phone) {
        // Sends a fixed category and label; the name and phone arguments are not part of the
        // event.
        AnalyticsTracker2.sendEvent("EOIShowContactDetailFragment", "MAND_ADD_CONTACT_TO_PHONEBOOK ");
    }

    private void openChat() {
        // Starts the enquiry flow again for the same property data, using the activity captured in
        // onAttach.
        EoiActions.openPropertyEoi(eoiPropertyData, hostActivity);
    }
}
