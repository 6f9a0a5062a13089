/*
 * Runs the enquiry form for a property or a seller profile: it inflates the layout, wires clicks,
 * fills default query text and the seller card, and reads back the entered contact data. The base
 * class drives the lifecycle hooks overridden here and owns the shared fields rootView, eoiData
 * and countryCode. setupUi normalises countryCode, and isFormValid later passes it to the
 * validator. setupListeners stores the seller's class label in sellerName, which the seller image
 * and the chat heading of applyEoiType then read. isFormValid returns true only when validation
 * passes; otherwise it moves focus to the first faulty field or shows a prompt.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.CountryCode;
import com.valrilix.app.model.EOIOnProfileData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.model.EOIUserData;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormValidator;

import java.util.LinkedHashMap;

public class AddEoiPropertyFragment extends EoiFormFragment implements View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares one map; onCreateView creates it the first
     * time with an initial capacity of 5, and it then lasts as long as the class.
     */
    private static LinkedHashMap<String, String> eoiCache;
    /**
     * Starts as an empty string and is overwritten only in setupListeners, when the seller has a
     * profile name, with that seller's class label, which may be null.
     */
    private String sellerName = "";

    /**
     * Reports only the first problem found, in this order: name, email, phone, then seller type,
     * then query. A field counts as faulty when its error text is non-empty, so the validator must
     * have set the errors before this runs.
     */
    private void showValidationErrors() {
        EditText userEmail = rootView.findViewById(R.id.eoi_UserEmail);

        EditText userName = rootView.findViewById(R.id.eoi_UserName);
        EditText userContact = rootView.findViewById(R.id.eoi_UserNumber);
        // True when either the owner or the broker option is selected; if neither is, the
        // seller-type prompt is shown.
        boolean isSellerType = rootView.findViewById(R.id.eoi_owner).isSelected() ||
                rootView.findViewById(R.id.eoi_broker).isSelected();
        String query = ((EditText) rootView.findViewById(R.id.eoi_Query)).getText().toString();

        if (!TextUtils.isEmpty(userName.getError())) {
            userName.requestFocus();
        } else if (!TextUtils.isEmpty(userEmail.getError())) {
            userEmail.requestFocus();
        } else if (!TextUtils.isEmpty(userContact.getError())) {
            userContact.requestFocus();
        } else if (!isSellerType) {
            // Hands the prompt text to AppUtils.saveIntPref with the value 1; the same call is
            // used for the empty-query prompt below.
            AppUtils.saveIntPref(getFragmentActivity(), "Please select are you an Individual or Dealer", 1);
        } else if (AppUtils2.isEmpty(query)) {
            AppUtils.saveIntPref(getFragmentActivity(), "Please enter your query", 1);
        }
    }

    /**
     * Sets the icon resource for the current sellerName on the seller image; it does nothing when
     * setupListeners stored a null class label.
     */
    private void setDefaultSellerImage(View parent /* view of card dealer */) {
        if (sellerName == null) {
            return;
        }

        int defaultImageId = getIconResource(sellerName);

        ((ImageView) parent.findViewById(R.id.eoi_seller_image)).setImageResource(defaultImageId);
    }

    @Override
    public void setupUi() {
        // A null root view means onCreateView has not run, so there are no views to wire.
        if (rootView == null) {
            return;
        }

        TextView countryCodeTxt = rootView.findViewById(R.id.eoi_countryCode);
        if(countryCodeTxt != null){
            countryCodeTxt.setOnClickListener(this);
        }
        rootView.findViewById(R.id.eoi_owner).setOnClickListener(this);
        rootView.findViewById(R.id.eoi_broker).setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.eoi_button_done).setOnClickListener(this);

        EditText nameView = rootView.findViewById(R.id.eoi_UserName);
        EditText emailView = rootView.findViewById(R.id.eoi_UserEmail);
        EditText numberView = rootView.findViewById(R.id.eoi_UserNumber);

        // The three fields are fetched before the call so the base class gets the same view
        // instances that the rest of this method fills.
        handleSubmitClick(countryCodeTxt, nameView, emailView, numberView);
        // Reads the code from the country-code text, so setupUi must run before isFormValid, which
        // uses this field.
        countryCode = getFormattedPhone(countryCodeTxt.getText().toString().trim());
        populatePhoneFields(numberView, countryCodeTxt);

        // Drops the plus sign so only digits reach the validator, for example "+91" becomes "91".
        if(!TextUtils.isEmpty(countryCode) && countryCode.contains("+"))
            countryCode = countryCode.replace("+","");

        restoreIdentitySelection(rootView);

        // Type 6 is the type that applyEoiType labels as a site-visit request, so it gets a
        // matching query; every other type gets the short generic line.
        if (eoiData.getEOITYpe() == 6) {
            AppUtils.setTextOnView(rootView, R.id.eoi_Query, "I am interested in this property. Please share suitable details for a site visit.");
        } else {
            AppUtils.setTextOnView(rootView, R.id.eoi_Query, "I am interested in this property");
        }

        // Types 1, 17 and 18 each pass their own message resource; every other type falls through
        // to the view-contact message.
        if(eoiData.getEOITYpe() == 1){
            showErrorMessage(rootView, eoiData.getEOITYpe(), R.string.bwf_eoi_fill_call_msg);
        } else if (eoiData.getEOITYpe() == 17) {
            showErrorMessage(rootView, eoiData.getEOITYpe(), R.string.bwf_eoi_fill_video_call_msg);
        } else if (eoiData.getEOITYpe() == 18) {
            showErrorMessage(rootView, eoiData.getEOITYpe(), R.string.bwf_eoi_fill_webinar_msg);
        } else
            showErrorMessage(rootView, eoiData.getEOITYpe(), R.string.bwf_eoi_fill_view_contact_msg);
    }

    @Override
    public void onCredentialsSelected(String email, String displayName) {

        TextView emailView = rootView.findViewById(R.id.eoi_UserEmail);
        if (!TextUtils.isEmpty(email) && emailView != null) {
            emailView.setText(email);
        }

        EditText nameView = rootView.findViewById(R.id.eoi_UserName);
        if (nameView != null && displayName != null) {
            nameView.setText(displayName);
        }
    }

    @Override
    public void onPhoneSelected(String phone) {
        ((EditText) rootView.findViewById(R.id.eoi_UserNumber)).setText(phone);
    }

    /**
     * Sets the heading, button label and subheading for the enquiry type. When isGdprRegion
     * returns true, the button label gets the gdpr_eoi_done_label prefix, and setHighlighted
     * receives that same prefixed text.
     */
    @Override
    public void applyEoiType(int eoiType) {
        // Read once and used by every branch below, both to choose the button text and as the
        // first argument of setHighlighted.
        boolean expandLabel = AppUtils.isGdprRegion();

        if (eoiType == 3) {
            AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.send_message);
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.send_message) : getString(R.string.send_message));
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.send_message));
            AppUtils.animateView(getView(), R.id.eoi_msg, R.string.send_message_subheadeing);
        } else if (eoiType == 5) {
            AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.request_for_a_callback);
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.request_for_a_callback) : getString(R.string.request_for_a_callback));
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.request_for_a_callback));
            AppUtils.animateView(getView(), R.id.eoi_msg, R.string.request_callback_sub_heading);
            ((Button) rootView.findViewById(R.id.eoi_button_done)).setAllCaps(false);

            AppUtils.animateView(getView(), R.id.eoi_button_done, R.string.request_for_a_callback);
        } else if (eoiType == 2) {
            // Unlike most branches, types 2 and 19 never set the eoi_msg subheading, so it keeps
            // whatever text it already had.
            AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.contact_detail);
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.view_contact));
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.view_contact) : getString(R.string.view_contact));
        } else if (eoiType == 6) {
            AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.request_site_visit);
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.request_site_visit) : getString(R.string.request_site_visit));
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.request_site_visit));
            AppUtils.animateView(getView(), R.id.eoi_msg, R.string.request_site_visit_subheading);
        } else if (eoiType == 16) {
            // Builds the heading and subheading from sellerName, so setupListeners has to run
            // first or the initial value of sellerName is used.
            AppUtils.setTextOnView(getView(), R.id.add_eoi_Layer_Heading, getString(R.string.heading_chat_with, sellerName));
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.label_chat) : getString(R.string.label_chat));
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.label_chat));
            AppUtils.setTextOnView(getView(), R.id.eoi_msg, getString(R.string.subheading_chat, sellerName));
        } else if (eoiType == 19) {
            AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.request_more_photos_subheading_pd);
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.request_photo_label) : getString(R.string.request_photo_label));
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.request_photo_label));
        } else if (eoiType == 17) {
            AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.book_live_video_tour);
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.book_time_slot));
            ((Button) rootView.findViewById(R.id.eoi_button_done)).setAllCaps(false);
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.book_time_slot) : getString(R.string.book_time_slot));
        } else {
            // Any type not matched above gets the call labels, with the heading read through the
            // activity's resources rather than getString.
            AppUtils.setTextOnView(getView(), R.id.add_eoi_Layer_Heading, getFragmentActivity().getResources().getString(R.string.call));
            AppUtils.setTextOnView(getView(), R.id.eoi_button_done, expandLabel ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.call) : getString(R.string.call));
            AppUtils.setHighlighted(expandLabel, getView(), getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.call));
        }
    }

    @Override
    public EOIUserData collectUserData() {
        EditText userEmail = rootView.findViewById(R.id.eoi_UserEmail);
        EditText userName = rootView.findViewById(R.id.eoi_UserName);
        EditText userContact = rootView.findViewById(R.id.eoi_UserNumber);
        String query = ((EditText) rootView.findViewById(R.id.eoi_Query)).getText().toString();
        // True only for the owner option; if broker is selected, false is passed, the same as if
        // nothing were selected.
        boolean isSeller = rootView.findViewById(R.id.eoi_owner).isSelected();
        return buildUserData(userName, userEmail, isSeller, userContact, query);
    }

    @Override
    public void setupListeners(View parent) {
        // Only the two enquiry data types shown carry seller info; for any other type the card
        // stays null and the seller container is hidden.
        EOISellerInfo sellerCard = null;
        if (eoiData instanceof EOIPropertyData) {
            sellerCard = ((EOIPropertyData) eoiData).getSellerInfo();
        } else if (eoiData instanceof EOIOnProfileData) {
            sellerCard = ((EOIOnProfileData) eoiData).getEOISellerInfo();
        }

        if (sellerCard != null) {
            // Hidden first, so it shows again only when one of the branches below has a company
            // name to display.
            rootView.findViewById(R.id.eoi_seller_company).setVisibility(View.GONE);

            boolean infoAdded = false;
            // set seller info
            if (!AppUtils2.isEmpty(sellerCard.getProfileName())) {
                infoAdded = true;
                // The assignment inside the condition keeps the class label in sellerName for the
                // image and heading; for example, label "Dealer" with profile name "X" shows
                // "Dealer: X".
                if (!AppUtils2.isEmpty(sellerName = sellerCard.getClassLabel())) {
                    AppUtils.setTextOnView(parent, R.id.eoi_seller_name, sellerName + ": " + sellerCard.getProfileName());
                } else {
                    AppUtils.setTextOnView(parent, R.id.eoi_seller_name, sellerCard.getProfileName());
                }
                // if name of the company is present and for other than Owners show company name
                if (!AppUtils2.isEmpty(sellerCard.getCompanyName()) &&
                        !"owner".equalsIgnoreCase(sellerCard.getClassLabel())) {
                    AppUtils.setTextOnView(parent, R.id.eoi_seller_company, sellerCard.getCompanyName());
                    rootView.findViewById(R.id.eoi_seller_company).setVisibility(View.VISIBLE);
                }
            } else if (!AppUtils2.isEmpty(sellerCard.getCompanyName())) {
                infoAdded = true;
                AppUtils.setTextOnView(parent, R.id.eoi_seller_company, sellerCard.getCompanyName());
                rootView.findViewById(R.id.eoi_seller_name).setVisibility(View.GONE);
                rootView.findViewById(R.id.eoi_seller_company).setVisibility(View.VISIBLE);
            }

            if (infoAdded) {
                // load seller image if present, then set the default image for the seller's class label
                if (!AppUtils2.isEmpty(sellerCard.getProfileImage()) &&
                        !"blank".equalsIgnoreCase(sellerCard.getProfileImage())) {
                    ImageView imageView = parent.findViewById(R.id.eoi_seller_image);
                    ValriLix.getImageLoader().loadImage(getActivity(), sellerCard.getProfileImage(), imageView);
                }

                // Runs after the load request is made, whether or not a picture URL was present.
                setDefaultSellerImage(parent);

                // show dealer container if any data added
                parent.findViewById(R.id.eoi_seller_basic_info_container).setVisibility(View.VISIBLE);
            } else {
                parent.findViewById(R.id.eoi_seller_basic_info_container).setVisibility(View.GONE);
            }
        } else {
            parent.findViewById(R.id.eoi_seller_basic_info_container).setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (eoiCache == null) {
            eoiCache = new LinkedHashMap<>(5);
        }
        // Inflated with a null parent, so the root element's layout parameters are not applied
        // from a container; the view is kept in rootView for the other methods.
        rootView = inflater.inflate(R.layout.add_eoi_layout_property, null);
        return rootView;
    }

    @Override
    public String getPhoneNumber() {
        return ((EditText) rootView.findViewById(R.id.eoi_UserNumber)).getText().toString();
    }

    @Override
    public boolean isFormValid() {
        EditText userEmail = rootView.findViewById(R.id.eoi_UserEmail);
        EditText userName = rootView.findViewById(R.id.eoi_UserName);
        EditText userContact = rootView.findViewById(R.id.eoi_UserNumber);
        FormValidator formValidator = new FormValidator();

        // Runs the contact checks with the country code prepared in setupUi; the result decides
        // validity only after validateIdentityForm has looked at it alongside the three fields.
        if (validateIdentityForm(formValidator.validateContactForm(userName, userEmail, userContact, countryCode, true),
                rootView, userName, userEmail, userContact)) {
            return true;
        }
        // Runs only on failure, to focus the first field that has an error or to show the matching
        // prompt.
        showValidationErrors();
        return false;
    }

    @Override
    public void onCountryCodeChanged(View v, CountryCode selCountry) {
        ((TextView) rootView.findViewById(R.id.eoi_countryCode)).setText("+" + selCountry.getCode());

        // Moves focus to the view named as v's next focus target; if v names none, the lookup
        // finds nothing and focus stays put.
        View viewById = rootView.findViewById(v.getNextFocusForwardId());

        if (viewById != null) {
            viewById.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // All click handling, including country code, owner, broker, back and done, is shared with
        // the base class.
        super.handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createPresenter() {
       // Tags this form with the section name "EOI_FORM"; no presenter object is created here.
       setSection("EOI_FORM");
    }
}
