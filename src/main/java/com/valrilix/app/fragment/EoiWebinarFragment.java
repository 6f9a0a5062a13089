/*
 * Shows a webinar sign-up form that collects the user's identity type, name, email and phone,
 * prefills it from saved preferences and webinar parameters, and submits it through EoiActions.
 * newInstance stores the webinar data in the arguments, and onCreate reads it back. onCreateView
 * inflates the layout, sets up the consent checkbox and then calls setupViews to bind details,
 * listeners and prefilled values. When the done button is clicked, onClick runs validateInput,
 * which saves the entered details only when an owner or broker choice is made, and then
 * buildUserData turns the fields into the submitted record. The chosen identity lives in each
 * option view's selected flag, which onClick and setupViews set and which validateInput and
 * buildUserData read.
 */
package com.valrilix.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.R;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.model.CountryCode;
import com.valrilix.app.model.EOIUserData;
import com.valrilix.app.model.EOIWebinarData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.UserProfileFiller;
import com.valrilix.app.utils.IsdCodeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Fragment form for booking a webinar seat; it handles its own clicks, so every listener
 * registered in setupViews routes to onClick.
 */
public class EoiWebinarFragment extends BaseEOILayerFragment implements View.OnClickListener {

    /**
     * Static, so one map is shared by all instances; onCreateView creates it with initial capacity
     * 5 only when it finds it null.
     */
    private static LinkedHashMap<String, String> eoiCache;
    /**
     * Consent checkbox; its checked state decides both communication flags in buildUserData.
     */
    private CheckBox buyerPermissionCheckBox;
    /**
     * Webinar data taken from the arguments in onCreate; its API parameters drive the phone
     * prefill in setupViews and are cleared on submit.
     */
    private EOIWebinarData webinarData;

    /**
     * Passes only when the owner or broker option is selected; field contents are not checked
     * here. On success it saves the typed name, email and phone with the current country code and
     * stores the choice as "I" for owner or "D" for broker.
     */
    private boolean validateInput() {
        EditText emailTxtView = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
        EditText nameTxtView = (EditText) rootView.findViewById(R.id.eoi_UserName);
        EditText phoneTxtView = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
        FormValidator formValidator = new FormValidator();
        boolean valid = true;
        if ((rootView.findViewById(R.id.eoi_owner).isSelected() || rootView.findViewById(R.id.eoi_broker).isSelected())) {
            UserProfileFiller userProfileFiller = new UserProfileFiller(getFragmentActivity().getApplicationContext());
            userProfileFiller.saveUserDetailsCookie(getFragmentActivity(),
                    nameTxtView, emailTxtView, phoneTxtView, countryCode);
            AppUtils.storeKeyValue("identityRadioID",
                    rootView.findViewById(R.id.eoi_owner).isSelected() ? "I" : "D");
        } else {
            // The false result stops onClick before any tracking or submission.
            valid = false;
            showValidationError();
        }
        return valid;
    }

    /**
     * Reads the fields again at submit time and trims name, email and phone.
     */
    private EOIUserData buildUserData() {
        EditText emailTxtView = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
        EditText nameTxtView = (EditText) rootView.findViewById(R.id.eoi_UserName);
        EditText phoneTxtView = (EditText) rootView.findViewById(R.id.eoi_UserNumber);

        String trimmedName = nameTxtView.getText().toString().trim();
        String trimmedEmail = emailTxtView.getText().toString().trim();
        // Falls back to 91 when no country code is set; for example countryCode "44" and a phone
        // of " 7700900 " give "44-7700900", while an empty code gives "91-7700900".
        String verifiedPhone = (TextUtils.isEmpty(countryCode) ? "91" : countryCode)
                + "-" + phoneTxtView.getText().toString().trim();
        // Anything other than the owner option, including no selection, yields "D", so a correct
        // value relies on validateInput having passed first.
        String isAgentSelected = rootView.findViewById(R.id.eoi_owner).isSelected()
                ? "I" : "D";
        String allowPersonalizedCommunication = (buyerPermissionCheckBox.isChecked()) ? "Y" : "N";
        // WhatsApp consent is "Y" only when the box is checked and its current text contains an
        // underscore; a checked box without one still gives "N".
        String allowCommunicationOnWhatsApp = (buyerPermissionCheckBox.isChecked() && buyerPermissionCheckBox.getText().toString().contains("_")) ? "Y" : "N";

        return new EOIUserData(isAgentSelected, trimmedName, trimmedEmail,
                verifiedPhone, allowPersonalizedCommunication, null, allowCommunicationOnWhatsApp, null);
    }

    /**
     * Packs the webinar data and its page identifier model under the two keys that onCreate reads;
     * eoiData must be non-null because its getter is called here.
     */
    public static EoiWebinarFragment newInstance(EOIWebinarData eoiData) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_EOI_DATA", eoiData);
        args.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());
        EoiWebinarFragment fragment = new EoiWebinarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Focuses the first field that already carries an error, checking name, then email, then
     * phone; the last branch is reached only when no field has an error and no identity option is
     * selected.
     */
    private void showValidationError() {
        EditText emailTxtView = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
        EditText nameTxtView = (EditText) rootView.findViewById(R.id.eoi_UserName);
        EditText phoneTxtView = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
        boolean selectionMade = rootView.findViewById(R.id.eoi_owner).isSelected() ||
                rootView.findViewById(R.id.eoi_broker).isSelected();
        if (!TextUtils.isEmpty(nameTxtView.getError())) {
            nameTxtView.requestFocus();
        } else if (!TextUtils.isEmpty(emailTxtView.getError())) {
            emailTxtView.requestFocus();
        } else if (!TextUtils.isEmpty(phoneTxtView.getError())) {
            phoneTxtView.requestFocus();
        } else if (!selectionMade) {
            AppUtils.saveIntPref(getFragmentActivity(), "Please select are you an Individual or Dealer", 1);
        }
    }

    /**
     * Wires the form after inflation: binds webinar details and labels, registers this fragment on
     * the interactive views, then prefills the country code, phone and identity choice. It does
     * nothing when no view has been inflated.
     */
    private void setupViews() {
        if (rootView == null)
            return;
        bindWebinarDetails(webinarData);
        updateButtonLabels();
        TextView countryCodeView = (TextView) rootView.findViewById(R.id.eoi_countryCode);
        if (countryCodeView != null) {
            countryCodeView.setOnClickListener(this);
        }

        rootView.findViewById(R.id.eoi_owner).setOnClickListener(this);
        rootView.findViewById(R.id.eoi_broker).setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);

        rootView.findViewById(R.id.eoi_button_done).setOnClickListener(this);

        EditText nameTxtView = (EditText) rootView.findViewById(R.id.eoi_UserName);
        EditText emailTxtView = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
        EditText phoneTxtView = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
        handleSubmitClick(countryCodeView, nameTxtView, emailTxtView, phoneTxtView);


        // Starts from whatever the country code view shows; the prefill below may overwrite it.
        countryCode = countryCodeView.getText().toString().trim();

        if (webinarData != null && webinarData.getEoiApiParams() != null) {
            HashMap<String, String> eoiApiParams = webinarData.getEoiApiParams();
            String phone = eoiApiParams.get("phone");
            // V2 data supplies the code in its own "countryCode" parameter, while older data has
            // it derived from the phone string.
            if (webinarData.isCurrentV2()) {
                countryCode = eoiApiParams.get("countryCode");
            } else {
                countryCode = IsdCodeUtils.getIsdCode(phone);
            }
            if (!AppUtils2.isNullQueryUrl(countryCode)) {
                // The view always shows a leading plus: "971" and "+971" both display as "+971".
                countryCodeView.setText(countryCode.startsWith("+") ? countryCode : ("+" + countryCode));
            }
            if (!AppUtils2.isNullQueryUrl(phone)) {
                // The phone field receives the number with its ISD code stripped, so the code is
                // not shown twice.
                phone = IsdCodeUtils.stripIsdCode(phone);
                if (!AppUtils2.isNullQueryUrl(phone))
                    phoneTxtView.setText(phone);
            }
        }

        // The field keeps the code without the plus, so "+971" becomes "971" before buildUserData
        // joins it to the phone.
        if (!TextUtils.isEmpty(countryCode) && countryCode.contains("+")) {
            countryCode = countryCode.replace("+", "");
        }

        // The free-text query row is hidden for webinars and the fill-in message is shown instead.
        AppUtils.setVisibilityById(rootView, R.id.eoi_Query, View.GONE);
        AppUtils.setVisibilityById(rootView, R.id.eoi_query_container, View.GONE);
        AppUtils.animateView(rootView, R.id.eoi_msg, R.string.bwf_eoi_fill_webinar_msg);
        rootView.findViewById(R.id.eoi_msg).setVisibility(View.VISIBLE);

        // Reads back the identity saved under the key validateInput writes: "I" selects owner, "D"
        // selects broker, and anything else, including the empty default, clears both so the user
        // must choose. The selected flag is what validation reads; the radio group check keeps the
        // display in step.
        String identityRadioID = AppUtils.getPreference(getFragmentActivity(), "identityRadioID", "");
        if ("I".equals(identityRadioID)) {
            rootView.findViewById(R.id.eoi_owner).setSelected(true);
            ((RadioGroup) rootView.findViewById(R.id.rg_usertype)).check(R.id.eoi_owner);
        } else if ("D".equals(identityRadioID)) {
            rootView.findViewById(R.id.eoi_broker).setSelected(true);
            ((RadioGroup) rootView.findViewById(R.id.rg_usertype)).check(R.id.eoi_broker);
        } else {
            rootView.findViewById(R.id.eoi_owner).setSelected(false);
            rootView.findViewById(R.id.eoi_broker).setSelected(false);
        }
    }

    /**
     * Sets the heading and button text; in a GDPR region the button reads the GDPR done label, a
     * space, then the book-your-seat text, and setHighlighted receives the heading with the same
     * prefix.
     */
    private void updateButtonLabels() {
        boolean isGdpr = AppUtils.isGdprRegion();
        AppUtils.animateView(rootView, R.id.add_eoi_Layer_Heading, R.string.provide_detail_to_attend_webinar);
        AppUtils.setHighlighted(isGdpr, rootView, getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.provide_detail_to_attend_webinar));

        Button button = (Button) rootView.findViewById(R.id.eoi_button_done);
        button.setAllCaps(false);
        AppUtils.setTextOnView(rootView, R.id.eoi_button_done,
                isGdpr ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.book_your_seat) :
                        getString(R.string.book_your_seat));
    }

    /**
     * Fills the speaker's date and time, name and designation, and loads the speaker photo and
     * company logo; it returns early unless the data is present, its type is 18 and the view
     * exists.
     */
    private void bindWebinarDetails(EOIWebinarData eoiData) {
        if (eoiData == null || eoiData.getEOITYpe() != 18 || rootView == null) {
            return;
        }

        ((TextView) rootView.findViewById(R.id.tvDayDateAndTime)).setText(eoiData.webinarDetails.getDayDateAndTime());
        ((TextView) rootView.findViewById(R.id.tvPersonName)).setText(eoiData.webinarDetails.getPersonName());
        ((TextView) rootView.findViewById(R.id.tvPersonDesignation)).setText(eoiData.webinarDetails.getPersonDesignation());

        final ImageView imageViewPersonPic = ((ImageView) rootView.findViewById(R.id.imageViewPersonPic));
        // Both images load circle-cropped over a circular placeholder; the listener hides the view
        // when loading fails and shows it when an image arrives.
        Glide.with(imageViewPersonPic)
                .applyDefaultRequestOptions(RequestOptions.centerCropTransform().placeholder(R.drawable.shape_circle_ng300).circleCrop())
                .load(eoiData.webinarDetails.getPersonImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageViewPersonPic.setVisibility(View.GONE);
                        // Returning true tells Glide the failure is handled, so the target is not
                        // given the failure and the view stays hidden.
                        return true;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageViewPersonPic.setVisibility(View.VISIBLE);
                        imageViewPersonPic.setImageDrawable(resource);
                        // Returning false lets Glide also deliver the drawable to the target as
                        // usual, after the listener has already set it and made the view visible.
                        return false;
                    }
                })
                .into(imageViewPersonPic);


        // The company logo gets the same load, hide and show handling as the speaker photo.
        final ImageView imageViewCompanyLogo = ((ImageView) rootView.findViewById(R.id.imageViewCompanyLogo));
        Glide.with(imageViewCompanyLogo)
                .applyDefaultRequestOptions(RequestOptions.centerCropTransform().placeholder(R.drawable.shape_circle_ng300).circleCrop())
                .load(eoiData.webinarDetails.getCompanyImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageViewCompanyLogo.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageViewCompanyLogo.setVisibility(View.VISIBLE);
                        imageViewCompanyLogo.setImageDrawable(resource);
                        return false;
                    }
                })
                .into(imageViewCompanyLogo);
    }

    /**
     * Fills the account email only when it is non-empty, while a non-null name is written even if
     * empty, which clears the name field.
     */
    @Override
    public void onCredentialsSelected(String emailId, String name) {
        EditText emailTextView = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
        if (!TextUtils.isEmpty(emailId) && emailTextView != null) {
            emailTextView.setText(emailId);
        }
        EditText nameTextView = (EditText) rootView.findViewById(R.id.eoi_UserName);
        if (nameTextView != null && name != null) {
            nameTextView.setText(name);
        }
    }

    /**
     * Writes the picked phone as given, with no trimming or ISD stripping.
     */
    @Override
    public void onPhoneSelected(String phone) {
        EditText phoneTextView = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
        phoneTextView.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Owner and broker clear each other's selected flag, so at most one is selected; this
            // flag, not the radio group, is what validation and buildUserData read.
            case R.id.eoi_broker:
                v.setSelected(true);
                rootView.findViewById(R.id.eoi_owner).setSelected(false);
                break;
            case R.id.eoi_owner:
                v.setSelected(true);
                rootView.findViewById(R.id.eoi_broker).setSelected(false);
                break;
            case R.id.eoi_button_done:
                // Submission happens only after validation passes, and tracking is recorded before
                // the request is sent.
                boolean valid = validateInput();
                if (valid) {
                    updateSectionAndTrack("SUBMIT", "CLICK");
                    // Clearing and nulling the prefill parameters before submitting empties the
                    // map the data holds, so a later setupViews on this data skips the phone and
                    // country code prefill.
                    if (webinarData.getEoiApiParams() != null) {
                        webinarData.getEoiApiParams().clear();
                        webinarData.setEoiApiParams(null);
                    }
                    // buildUserData reads the fields at this point, so the record reflects what is
                    // on screen after validation.
                    EoiActions.submitEoi(getFragmentActivity(), webinarData, buildUserData(), false, v);
                }
                break;
            case R.id.back:
                // The close is tracked before the activity handles back navigation.
                updateSectionAndTrack("CLOSE", "CLICK");
                getFragmentActivity().onBackPressed();
                break;
            case R.id.eoi_countryCode:
                showCountryCodePicker(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the data packed by newInstance; the fragment expects those arguments to be
        // present.
        webinarData = (EOIWebinarData) getArguments().getSerializable("KEY_EOI_DATA");
        setPageIdentifierModel((PageIdentifierModel) getArguments().getSerializable("KEY_PAGE_IDENTIFIER_MODEL"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (eoiCache == null)
            eoiCache = new LinkedHashMap<>(5);
        rootView = inflater.inflate(R.layout.add_eoi_layout_webinar, container, false);
        // Bound here so the consent text can be set below; buildUserData later reads its state.
        buyerPermissionCheckBox = (CheckBox) rootView.findViewById(R.id.eoi_buyerPermissionChkBox);

        // In a GDPR region consent starts unchecked with the GDPR wording, ignoring the saved
        // preference.
        if (AppUtils.isGdprRegion()) {
            buyerPermissionCheckBox.setText(getString(R.string.gdpr_communication_info));
            buyerPermissionCheckBox.setChecked(false);

        } else {
            try {

                // Elsewhere the permission text gets the WhatsApp icon drawn over the first
                // occurrence of the placeholder string, covering exactly one character.
                SpannableString ss2 = new SpannableString(getResources().getString(R.string.call_permission_text));

                Drawable d = getResources().getDrawable(R.drawable.whatsapp_icon_text);
                int iconHeight = getResources().getDimensionPixelSize(R.dimen.whatsapp_icon_height);
                int iconWidth = getResources().getDimensionPixelSize(R.dimen.whatsapp_icon_width);
                d.setBounds(0, 0, iconWidth, iconHeight);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                int start = ss2.toString().indexOf(getResources().getString(R.string.icon_placeholder));
                // If the placeholder is absent, start is -1 and setSpan throws; the catch below
                // then leaves the checkbox with its layout text and checked state.
                ss2.setSpan(span, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                buyerPermissionCheckBox.setText(ss2);
                // The saved "shareMobileInfo" value defaults to "Y", so the box is checked unless
                // some value other than y or Y has been stored.
                String value = AppUtils.getPreference(getFragmentActivity(), "shareMobileInfo", "Y");
                if ("Y".equalsIgnoreCase(value))
                    buyerPermissionCheckBox.setChecked(true);
                else
                    buyerPermissionCheckBox.setChecked(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setupViews();
        return rootView;
    }

    @Override
    public String getPhoneNumber() {
        EditText phoneTxtView = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
        String trimmedPhone = phoneTxtView.getText().toString();
        return trimmedPhone;
    }

    @Override
    public void onCountryCodeChanged(View v, CountryCode countryCode) {
        ((TextView) rootView.findViewById(R.id.eoi_countryCode)).
                setText("+" + countryCode.getCode());

        // After the code view shows "+" and the picked code, focus moves to the view set as the
        // trigger's next forward focus, if one exists.
        View view = rootView.findViewById(v.getNextFocusForwardId());
        if (view != null)
            view.requestFocus();
    }

    @Override
    protected void createPresenter() {
        setSection("EOI_FORM");
    }
}
