/*
 * Runs an enquiry form inside a layer fragment. onCreate reads the EOINPData and page model from
 * the fragment arguments. onCreateView inflates the layout and sets up the contact-permission
 * checkbox. onViewCreated then fills in the headings, the prefilled phone and country code, the
 * saved buyer type and the advertiser list. A tap on the done button goes through onClick, which
 * for brochure types may first ask for storage permission; it then calls validateAndSaveForm and
 * finally submitEoi, which copies the checkbox choices into eoiData and passes it, with an
 * EOIUserData built from the fields, to EoiActions.submitEoi.
 */
package com.valrilix.app.fragment;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.model.CountryCode;
import com.valrilix.app.model.CountryCodeModel;
import com.valrilix.app.model.EOIAdvertiserInfo;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIUserData;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.IsdCodeUtils;
import com.valrilix.app.utils.PermissionHandler;
import com.valrilix.app.utils.UserProfileFiller;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class EoiFormFragment2 extends BaseEOILayerFragment implements View.OnClickListener {

  /**
   * Set from the arguments in onCreate and read by setup and submit code alike; submitEoi changes
   * its selected advertisers and drops its API params.
   */
  private EOINPData eoiData;
  /**
   * Set to true only by applyFormHeadings for types 4 and 15, and never reset; when true, the done
   * button goes through the storage-permission path.
   */
  private boolean isBrochureMode;
  /**
   * The checked state becomes shareMobile in buildUserData, and together with the checkbox text it
   * decides callPermission.
   */
  private CheckBox permissionCheckBox;
  /**
   * preparePermissionRequest fills it with the storage permission and request code 2 before each
   * grant check.
   */
  private HandlePermissionsModel permissionsModel;
  /**
   * The done button from the last tap, kept so onRequestPermissionsResult can submit with it once
   * the permission dialog returns.
   */
  private View pendingSubmitView;
  /**
   * Static, so a single map is shared by every instance of this fragment; onCreateView creates it
   * once with initial capacity 5.
   */
  private static LinkedHashMap<String, String> countryCodeCache;

  /**
   * Moves focus to the first field with an error, checking name, then email, then mobile. A
   * missing buyer type is handled only when no field has an error, and a blank query after that.
   */
  private void showValidationError() {
    EditText emailField = rootView.findViewById(R.id.eoi_UserEmail);
    EditText nameField = rootView.findViewById(R.id.eoi_UserName);
    EditText mobileField = rootView.findViewById(R.id.eoi_UserNumber);
    // Buyer type counts as chosen from the views' selected flags, which onClick and setupViews
    // set, not from the RadioGroup's checked id.
    boolean buyerTypeSelected = rootView.findViewById(R.id.eoi_owner).isSelected()
        || rootView.findViewById(R.id.eoi_broker).isSelected();
    if (!TextUtils.isEmpty(nameField.getError())) {
      nameField.requestFocus();
    } else if (!TextUtils.isEmpty(emailField.getError())) {
      emailField.requestFocus();
    } else if (!TextUtils.isEmpty(mobileField.getError())) {
      mobileField.requestFocus();
    } else if (!buyerTypeSelected) {
      AppUtils.saveIntPref(getFragmentActivity(),
          "Please select are you an Individual or Dealer", 1);
    } else {
      // The query is checked last, so its error shows only when name, email, mobile and buyer type
      // all pass.
      EditText queryField = rootView.findViewById(R.id.eoi_Query);
      if (AppUtils2.isBlank(queryField.getText().toString())) {
        queryField.setError("Please enter your message");
        queryField.requestFocus();
      }
    }
  }

  private void proceedWithSubmit(View v) {
    // Field problems stop here, before any advertiser sync, tracking or network call in submitEoi.
    if (validateAndSaveForm()) {
      submitEoi(v);
    }
  }

  private void setupAdvertiserList() {
    ArrayList<EOIAdvertiserInfo> advertiserList = eoiData.getAdvertiserArr();
    // The dropdown is hidden when there are no advertisers or for type 1, the call form.
    if (advertiserList == null || advertiserList.isEmpty() || (eoiData.getEOITYpe() == 1)) {
      rootView.findViewById((R.id.eoiAdvertizerDropDown)).setVisibility(View.GONE);
    } else {
      View dropdownContainer = rootView.findViewById(R.id.eoiAdvertizerDropDown);
      dropdownContainer.setVisibility(View.VISIBLE);
      ((ImageView) dropdownContainer.findViewById(R.id.img_expandCollapse))
          .setImageResource(R.drawable.more_option_sign);
      dropdownContainer.findViewById(R.id.eoi_expandCollapseLayout).setOnClickListener(this);
      // The count comes from the full advertiser list; for example, 3 entries give "... has 3
      // advertisers dealing in " followed by the project name.
      AppUtils.setTextOnView(dropdownContainer,
          R.id.eoi_brochureLayerTag,
          "Acme Homes has " + String.valueOf(advertiserList.size()) + " advertisers dealing in "
              + eoiData.getProjectName());
      Iterator<EOIAdvertiserInfo> iterator = advertiserList.iterator();
      LinearLayout advertiserContainer =
          (LinearLayout) dropdownContainer.findViewById(R.id.eoi_npMessageAdvertisorContainer);
      advertiserContainer.setVisibility(View.GONE);
      LayoutInflater inflater = LayoutInflater.from(getFragmentActivity());
      while (iterator.hasNext()) {
        EOIAdvertiserInfo advertiser = iterator.next();
        // Inflated with no parent, so addView supplies default layout params.
        View rowView = inflater.inflate(R.layout.advertiser_checkbox, null);
        rowView.setTag(advertiser);
        // A null entry still gets a row inflated, but the row is never added.
        if (advertiser != null) {
          CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.eoi_advertiser_checkbox);
          checkbox.setText(advertiser.getCompanyName());
          // With no explicit selection, isAdvertiserSelected returns true for any non-blank id, so
          // every row starts checked.
          if (isAdvertiserSelected(advertiser.getProfileId())) {
            checkbox.setChecked(true);
          } else {
            checkbox.setChecked(false);
          }
          advertiserContainer.addView(rowView);
        }
      }
    }
  }

  private void setupViews() {
    // Returns early if the layout was never inflated.
    if (rootView == null) {
      return;
    }
    int eoiType = eoiData.getEOITYpe();
    applyFormHeadings(eoiType);
    TextView countryCodeText = (TextView) rootView.findViewById(R.id.eoi_countryCode);
    countryCodeText.setOnClickListener(this);
    rootView.findViewById(R.id.eoi_owner).setOnClickListener(this);
    rootView.findViewById(R.id.eoi_broker).setOnClickListener(this);
    rootView.findViewById(R.id.back).setOnClickListener(this);
    rootView.findViewById(R.id.eoi_button_done).setOnClickListener(this);
    EditText nameField = (EditText) rootView.findViewById(R.id.eoi_UserName);
    EditText emailField = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
    EditText mobileField = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
    handleSubmitClick(countryCodeText, nameField, emailField, mobileField);
    // The layout's current text is the default; the API params below override it when present.
    countryCode = countryCodeText.getText().toString().trim();
    if ((eoiData != null) && (eoiData.getEoiApiParams() != null)) {
      HashMap<String, String> eoiParams = eoiData.getEoiApiParams();
      String prefilledMobile = eoiParams.get("phone");
      // V2 params carry the country code separately; older params have it derived from the phone
      // string.
      if (eoiData.isCurrentV2()) {
        countryCode = eoiParams.get("countryCode");
      } else {
        countryCode = IsdCodeUtils.getIsdCode(prefilledMobile);
      }
      if (!AppUtils2.isBlank(countryCode)) {
        // A plus sign is added for display only: "91" becomes "+91", while "+971" stays as it is.
        countryCodeText.setText(countryCode.startsWith("+") ? countryCode : "+" + countryCode);
      }
      if (!AppUtils2.isBlank(prefilledMobile)) {
        String cleanedMobile = IsdCodeUtils.stripIsdCode(prefilledMobile);
        if (!AppUtils2.isBlank(cleanedMobile)) {
          mobileField.setText(cleanedMobile);
        }
      }
    }
    // The field itself is kept without the plus, so "+91" becomes "91"; validateAndSaveForm and
    // buildUserData read it in that form.
    if (!TextUtils.isEmpty(countryCode) && countryCode.contains("+")) {
      countryCode = countryCode.replace("+", "");
    }
    // The query is prefilled with a default message, so the blank-query check fails only if the
    // user clears it.
    AppUtils.setTextOnView(rootView, R.id.eoi_Query,
        getFragmentActivity().getResources().getString(R.string.eoi_default_msg));
    String identityPref =
        AppUtils.getPreference(getFragmentActivity(), "identityRadioID", "");
    // "I" and "D" are stored by validateAndSaveForm after a valid form; any other value leaves
    // both unselected, so the user must choose.
    if ("I".equals(identityPref)) {
      rootView.findViewById(R.id.eoi_owner).setSelected(true);
      ((RadioGroup) rootView.findViewById(R.id.rg_usertype)).check(R.id.eoi_owner);
    } else if ("D".equals(identityPref)) {
      rootView.findViewById(R.id.eoi_broker).setSelected(true);
      ((RadioGroup) rootView.findViewById(R.id.rg_usertype)).check(R.id.eoi_broker);
    } else {
      rootView.findViewById(R.id.eoi_owner).setSelected(false);
      rootView.findViewById(R.id.eoi_broker).setSelected(false);
    }
    // Runs after the headings so the type-specific visibility is applied last.
    configureFormForType(eoiType, rootView);
  }

  private EOIUserData buildUserData() {
    EditText emailField = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
    EditText nameField = (EditText) rootView.findViewById(R.id.eoi_UserName);
    EditText mobileField = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
    String userName = nameField.getText().toString().trim();
    String userEmail = emailField.getText().toString().trim();
    // Joined as code-dash-number: code "91" with mobile " 98765 " gives "91-98765"; an empty code
    // falls back to "91".
    String phone =
        (TextUtils.isEmpty(countryCode) ? "91" : countryCode) + "-" + mobileField.getText().toString()
            .trim();
    String comment = ((EditText) rootView.findViewById(R.id.eoi_Query)).getText().toString();
    // "D" whenever owner is not selected; validation makes sure one of the two is selected before
    // this runs.
    String buyerType = rootView.findViewById(R.id.eoi_owner).isSelected() ? "I" : "D";
    String shareMobile = permissionCheckBox.isChecked() ? "Y" : "N";
    String callPermission = "N";
    // callPermission is "Y" only when the box is checked and its text contains an underscore;
    // otherwise it is "N".
    if (permissionCheckBox.isChecked()) {
      String checkboxText = permissionCheckBox.getText().toString();
      if (checkboxText.contains("_")) {
        callPermission = "Y";
      } else {
        callPermission = "N";
      }
    }
    return new EOIUserData(buyerType, userName, userEmail, phone, shareMobile,
        comment, callPermission, null);
  }

  private void configureFormForType(int eoiType, View rootView) {
    // Types 1 and 14 hide the query but keep its default text from setupViews, so
    // validateAndSaveForm's blank-query check still passes.
    if ((eoiType == 1) || (eoiType == 14)) {
      rootView.findViewById(R.id.eoi_Query).setVisibility(View.GONE);
      rootView.findViewById(R.id.eoi_query_container).setVisibility(View.GONE);
      AppUtils.animateView(rootView, R.id.eoi_msg, R.string.bwf_eoi_fill_call_msg);
      rootView.findViewById(R.id.eoi_msg).setVisibility(View.VISIBLE);
    } else if (!AppUtils2.isEmptyList(eoiData.getAdvertiserArr()) && eoiType != 3) {
      setupAdvertiserList();
    } else {
      rootView.findViewById(R.id.eoiAdvertizerDropDown).setVisibility(View.GONE);
    }
  }

  private void applyFormHeadings(int eoiType) {
    // The advertiser card is used only when exactly one advertiser is preselected.
    if ((eoiData.getSelectedAdvertiser() != null)
        && (eoiData.getSelectedAdvertiser().size() == 1)) {
      View advContainer = rootView.findViewById(R.id.eoi_adv_basic_info_container);
      EOIAdvertiserInfo advertiser = eoiData.getSelectedAdvertiser().get(0);
      // Counts which of name and company are present, and the card shows when at least one is; a
      // blank name with a company gives 1, a visible card and a hidden name line.
      int nameLevel = 0;
      if (!AppUtils2.isBlank(advertiser.getProfileName())) {
        nameLevel++;
        AppUtils.setTextOnView(getView(), R.id.eoi_adv_name, advertiser.getProfileName());
      } else {
        advContainer.findViewById(R.id.eoi_adv_name).setVisibility(View.GONE);
      }
      if (!AppUtils2.isBlank(advertiser.getCompanyName())) {
        nameLevel++;
        AppUtils.setTextOnView(getView(), R.id.eoi_adv_company, advertiser.getCompanyName());
      } else {
        advContainer.findViewById(R.id.eoi_adv_company).setVisibility(View.GONE);
      }
      if (nameLevel > 0) {
        ImageView advImage = (ImageView) advContainer.findViewById(R.id.eoi_adv_image);
        String logoUrl = advertiser.getProfileLogo();
        if (!AppUtils2.isBlank(logoUrl)) {
          ValriLix.getImageLoader().display(this, logoUrl, advImage);
        }
        advContainer.setVisibility(View.VISIBLE);
      } else {
        advContainer.setVisibility(View.GONE);
      }
    }
    // With GDPR active, each button label becomes the GDPR label, a space and the action, and
    // setHighlighted receives that same string.
    boolean isGdprActive = AppUtils.isGdprRegion();
    View view = getView();
    // Type mapping: 3 is send message, 4 and 15 are brochure (which also sets isBrochureMode), 9
    // is send interest, and any other type is call.
    if (eoiType == 3) {
      AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.send_message);
      AppUtils.setTextOnView(getView(), R.id.eoi_button_done,
          isGdprActive ? getString(R.string.gdpr_eoi_done_label) + " " + getString(
              R.string.send_message) : getString(R.string.send_message));
      AppUtils.animateView(getView(), R.id.eoi_msg, R.string.send_message_subheadeing);
      AppUtils.setHighlighted(isGdprActive, view,
          getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.send_message));
      getView().findViewById(R.id.eoi_msg).setVisibility(View.VISIBLE);
    } else if ((eoiType == 4) || (eoiType == 15)) {
      isBrochureMode = true;
      AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.download_brochure);
      AppUtils.setTextOnView(getView(), R.id.eoi_button_done,
          isGdprActive ? getString(R.string.gdpr_eoi_done_label) + " " + getString(
              R.string.download_brochure) : getString(R.string.download_brochure));
      AppUtils.setHighlighted(isGdprActive, view, getString(R.string.gdpr_eoi_done_label) + " "
          + getString(R.string.download_brochure));
      AppUtils.animateView(getView(), R.id.eoi_msg, R.string.download_brochure_sub_heading);
    } else if (eoiType == 9) {
      AppUtils.animateView(getView(), R.id.add_eoi_Layer_Heading, R.string.send_interest);
      AppUtils.setHighlighted(isGdprActive, view,
          getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.send_interest));
      AppUtils.setTextOnView(getView(), R.id.eoi_button_done,
          isGdprActive ? getString(R.string.gdpr_eoi_done_label) + " " + getString(
              R.string.send_interest) : getString(R.string.send_interest));
      AppUtils.animateView(getView(), R.id.eoi_msg, R.string.send_interest_sub_heading);
    } else {
      String callLabel = getFragmentActivity().getResources().getString(R.string.call) + " ";
      AppUtils.setTextOnView(getView(), R.id.add_eoi_Layer_Heading, callLabel);
      AppUtils.setTextOnView(getView(), R.id.eoi_button_done,
          isGdprActive ? getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.call)
              : getString(R.string.call));
      AppUtils.setHighlighted(isGdprActive, view,
          getString(R.string.gdpr_eoi_done_label) + " " + getString(R.string.call));
      AppUtils.animateView(getView(), R.id.eoi_msg, R.string.call_sub_heading);
    }
    // Heading, subheading and button text from eoiData replace the type defaults, because they are
    // applied after them.
    if (!AppUtils2.isBlank(eoiData.getEoiFormHeading())) {
      AppUtils.setTextOnView(getView(), R.id.add_eoi_Layer_Heading, eoiData.getEoiFormHeading());
    }
    if (!AppUtils2.isBlank(eoiData.getEoiFormSubHeading())) {
      AppUtils.setTextOnView(getView(), R.id.eoi_msg, eoiData.getEoiFormSubHeading());
    }
    if (!AppUtils2.isBlank(eoiData.getEoiFormCtaText())) {
      AppUtils.setTextOnView(getView(), R.id.eoi_button_done,
          isGdprActive ? getString(R.string.gdpr_eoi_done_label) + " "
              + eoiData.getEoiFormCtaText() : eoiData.getEoiFormCtaText());
      AppUtils.setHighlighted(isGdprActive, view,
          getString(R.string.gdpr_eoi_done_label) + " " + eoiData.getEoiFormCtaText());
    }
  }

  private void requestPermissionsCompat(String[] permissions, int requestCode) {
    // Uses the fragment's own request, so the result comes back to this fragment's
    // onRequestPermissionsResult.
    requestPermissions(permissions, requestCode);
  }

  private void preparePermissionRequest() {
    permissionsModel.setmPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    // Code 2 must match the request in submitWithStoragePermission and the check in
    // onRequestPermissionsResult.
    permissionsModel.setmRequestCode(2);
    permissionsModel.setFragment(true);
  }

  private boolean isAdvertiserSelected(String profileId) {
    // A blank id is never selected, even when there is no explicit selection.
    if (AppUtils2.isBlank(profileId)) {
      return false;
    }
    // Without an explicit selection every advertiser counts as selected.
    if ((eoiData.getSelectedAdvertiser() == null) || (eoiData.getSelectedAdvertiser().size() <= 0)) {
      return true;
    }
    boolean matchFound = false;
    for (int i = 0; i < eoiData.getSelectedAdvertiser().size(); i++) {
      if (!matchFound) {
        // Case-insensitive match; once found, later entries are skipped and the result stays true.
        matchFound = profileId.equalsIgnoreCase(eoiData.getSelectedAdvertiser().get(i).getProfileId());
      }
    }
    return matchFound;
  }

  private void submitWithStoragePermission(View v) {
    // The model must be filled before isSinglePermissionGranted reads it.
    preparePermissionRequest();
    if (PermissionHandler.isSinglePermissionGranted(permissionsModel, getActivity())) {
      proceedWithSubmit(v);
    } else {
      // When not yet granted, submission resumes in onRequestPermissionsResult, using
      // pendingSubmitView.
      requestPermissionsCompat(
          new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
  }

  private void toggleAdvertiserList() {
    View listContainer =
        getView().findViewById((R.id.eoi_npMessageAdvertisorContainer));
    if (listContainer.getVisibility() == View.VISIBLE) {
      listContainer.setVisibility(View.GONE);
      ((ImageView) getView().findViewById(R.id.img_expandCollapse))
          .setImageResource(R.drawable.more_option_sign);
    } else {
      listContainer.setVisibility(View.VISIBLE);
      ((ImageView) getView().findViewById(R.id.img_expandCollapse))
          .setImageResource(R.drawable.less_option_sign);
    }
    // The scroll is posted 30 ms later so a layout pass with the new visibility has run and the
    // child's bottom reflects the expanded list.
    final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
    final View focusView = scrollView.getChildAt(0);
    scrollView.postDelayed(new Runnable() {
      public void run() {
        scrollView.smoothScrollTo(0, focusView.getBottom());
      }
    }, 30L);
  }

  /**
   * Needs a valid name, email and mobile, a buyer type and a non-blank query text. Only then are
   * the user details saved and the identity choice kept for the next form.
   */
  private boolean validateAndSaveForm() {
    EditText emailField = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
    EditText nameField = (EditText) rootView.findViewById(R.id.eoi_UserName);
    EditText mobileField = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
    FormValidator validator = new FormValidator();
    boolean buyerTypeSelected = rootView.findViewById(R.id.eoi_owner).isSelected()
        || rootView.findViewById(R.id.eoi_broker).isSelected();
    String poiText = ((EditText) rootView.findViewById(R.id.eoi_Query)).getText().toString();
    // countryCode is passed without a plus sign, as setupViews leaves it.
    boolean fieldsValid = validator.validateContactForm(nameField, emailField, mobileField, countryCode, true);
    if (!fieldsValid || !buyerTypeSelected || AppUtils2.isBlank(poiText)) {
      showValidationError();
      return false;
    }
    UserProfileFiller profileFiller =
        new UserProfileFiller(getFragmentActivity().getApplicationContext());
    profileFiller.saveUserDetailsCookie(getFragmentActivity(), nameField, emailField, mobileField,
        countryCode);
    // Read back by setupViews to preselect the buyer type the next time the form opens.
    AppUtils.storeKeyValue("identityRadioID",
        rootView.findViewById(R.id.eoi_owner).isSelected() ? "I" : "D");
    return true;
  }

  private void submitEoi(View v) {
    if (eoiData.getEoiApiParams() != null) {
      // Clearing before dropping the reference empties the map for any other holder of the same
      // instance too.
      eoiData.getEoiApiParams().clear();
      eoiData.setEoiApiParams(null);
    }
    ViewGroup advertiserContainer =
        (ViewGroup) rootView.findViewById(R.id.eoi_npMessageAdvertisorContainer);
    if (advertiserContainer != null) {
      // Brings the selected advertiser set in line with the checkboxes: checked rows are added and
      // unchecked rows removed.
      for (int i = 0; i < advertiserContainer.getChildCount(); i++) {
        View row = advertiserContainer.getChildAt(i).findViewById(R.id.eoi_advertiser_checkbox);
        if ((row instanceof CheckBox) && (row.getTag() != null)) {
          EOIAdvertiserInfo advertiser = (EOIAdvertiserInfo) row.getTag();
          if (((CheckBox) row).isChecked()) {
            eoiData.addSelectedAdvertiser(advertiser);
          } else {
            eoiData.deleteSelectedAdvertiser(advertiser);
          }
        }
      }
    }
    // With advertisers present and a type other than 1, at least one must stay selected; otherwise
    // submission stops before tracking.
    if ((eoiData.getAdvertiserArr() != null) && (eoiData.getAdvertiserArr().size() > 0)
        && (eoiData.getEOITYpe() != 1)
        && ((eoiData.getSelectedAdvertiser() == null) || (eoiData.getSelectedAdvertiser().size() <= 0))) {
      AppUtils.saveIntAsync(getFragmentActivity(), "Please Select at least one advertiser", 0);
      return;
    }
    // Tracked only after every check has passed.
    updateSectionAndTrack("SUBMIT", "CLICK");
    EOIUserData userData = buildUserData();
    EoiActions.submitEoi(getFragmentActivity(), eoiData, userData, false, v);
  }

  @Override
  public void onCredentialsSelected(@Nullable String email, @Nullable String name) {
    TextView emailView = (EditText) rootView.findViewById(R.id.eoi_UserEmail);
    // Email is set only when non-empty, while a non-null empty name still overwrites the name
    // field.
    if (!TextUtils.isEmpty(email) && (emailView != null)) {
      emailView.setText(email);
    }
    TextView nameView = (EditText) rootView.findViewById(R.id.eoi_UserName);
    if ((nameView != null) && (name != null)) {
      nameView.setText(name);
    }
  }

  @Override public void onPhoneSelected(@Nullable String phoneNumber) {
    EditText mobileInput = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
    // TextView shows a null phone number as empty text.
    mobileInput.setText(phoneNumber);
  }

  @Override public void onClick(final View v) {
    AppUtils.enableRipple(v);
    switch (v.getId()) {
      case R.id.eoi_button_done:
        // Saved before any branch so a later permission result can submit with the same view.
        pendingSubmitView = v;
        if (isBrochureMode) {
          if (AppUtils.isRuntimePermissionRequired()) {
            // permissionsModel exists only when runtime permissions were required at onCreate. Without it, a popup
            // is shown instead of asking for permission.
            if ((permissionsModel != null) && (getActivity() != null)) {
              submitWithStoragePermission(v);
            } else if (getActivity() != null) {
              AppUtils.showPopup(
                  getActivity().getResources().getString(R.string.permission_snackbar_text_storage),
                  getActivity().getResources()
                      .getString(R.string.permissions_toast_text_storage),
                  getActivity(),
                  (ViewGroup) getActivity().findViewById(R.id.user_details_parent));
            }
          } else {
            proceedWithSubmit(v);
          }
        } else {
          proceedWithSubmit(v);
        }
        break;
      case R.id.back:
        updateSectionAndTrack("CLOSE", "CLICK");
        getFragmentActivity().onBackPressed();
        break;
      case R.id.eoi_owner:
        // Owner and broker are kept mutually exclusive through their selected flags, which is what
        // validation reads.
        v.setSelected(true);
        getView().findViewById(R.id.eoi_broker).setSelected(false);
        break;
      case R.id.eoi_broker:
        v.setSelected(true);
        getView().findViewById(R.id.eoi_owner).setSelected(false);
        break;
      case R.id.eoi_expandCollapseLayout:
        toggleAdvertiserList();
        break;
      case R.id.eoi_countryCode:
        showCountryCodePicker(v);
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Expects arguments holding KEY_EOI_DATA and KEY_PAGE_IDENTIFIER_MODEL.
    this.eoiData = ((EOINPData) getArguments().getSerializable("KEY_EOI_DATA"));
    this.setPageIdentifierModel(
        (PageIdentifierModel) getArguments().getSerializable("KEY_PAGE_IDENTIFIER_MODEL"));
    // Created only when runtime permissions are required. Every use checks it for null first.
    if (AppUtils.isRuntimePermissionRequired()) {
      permissionsModel = new HandlePermissionsModel();
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (countryCodeCache == null) {
      countryCodeCache = new LinkedHashMap<>(5);
    }
    rootView = inflater.inflate(R.layout.add_eoi_layout_np, null);
    permissionCheckBox = (CheckBox) rootView.findViewById(R.id.eoi_buyerPermissionChkBox);
    boolean isGdpr = AppUtils.isGdprRegion();
    // In GDPR regions the box starts unchecked with the GDPR text; elsewhere it gets the icon text
    // and a checked state from the shareMobileInfo preference, which defaults to "Y".
    if (isGdpr) {
      permissionCheckBox.setText(getString(R.string.gdpr_communication_info));
      permissionCheckBox.setChecked(false);
    } else {
      // If any step below throws, the stack trace is printed and the checkbox keeps its text and
      // state from the layout.
      try {
        permissionCheckBox = (CheckBox) rootView.findViewById(R.id.eoi_buyerPermissionChkBox);
        SpannableString permissionText =
            new SpannableString(getResources().getString(R.string.call_permission_text));
        Drawable drawable = getResources().getDrawable(R.drawable.whatsapp_icon_text);
        String placeholder = getResources().getString(R.string.icon_placeholder);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.whatsapp_icon_height);
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.whatsapp_icon_width);
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        ImageSpan iconSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        int startIndex = permissionText.toString().indexOf(placeholder);
        // The span covers one character at the placeholder's start; a placeholder at index 12
        // gives a span from 12 to 13.
        int endIndex = startIndex + 1;
        permissionText.setSpan(iconSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        permissionCheckBox.setText(permissionText);
        String shareMobilePref =
                AppUtils.getPreference(getActivity(), "shareMobileInfo", "Y");
        if ("Y".equalsIgnoreCase(shareMobilePref)) {
          permissionCheckBox.setChecked(true);
        } else {
          permissionCheckBox.setChecked(false);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The headings go on getView(), which the fragment has only once onCreateView has returned
    setupViews();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if ((requestCode == 2) && (grantResults != null) && (grantResults.length > 0)) {
      // 0 is PackageManager.PERMISSION_GRANTED; after a grant, the same validate-then-submit order
      // as proceedWithSubmit runs.
      if ((grantResults.length > 0) && (grantResults[0] == 0)) {
        if (validateAndSaveForm()) {
          submitEoi(pendingSubmitView);
        }
      } else if ((permissionsModel != null) && (getActivity() != null)) {
        // Duration 1 is Toast.LENGTH_LONG; the denial message shows only when the permission model
        // exists.
        Toast.makeText(getActivity(), "Storage Permission Denied", 1).show();
      }
    } else {
      // Any other request code goes to the superclass.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override public String getPhoneNumber() {
    EditText mobileInput = (EditText) rootView.findViewById(R.id.eoi_UserNumber);
    // Returns the raw field text, untrimmed and without the country code.
    return mobileInput.getText().toString();
  }

  @Override public void onErrorResponse(VolleyRequest<CountryCodeModel> request, VolleyError error) {

  }

  /**
   * Replaces the list contents rather than appending; null data leaves the existing list as it is.
   */
  @Override
  public void onResponse(VolleyRequest<CountryCodeModel> request, CountryCodeModel result) {
    if (result.getData() != null) {
      if (countryCodes == null) {
        countryCodes = new ArrayList<>();
      } else {
        countryCodes.clear();
      }
      countryCodes.addAll(result.getData());
    }
  }

  @Override public void onCountryCodeChanged(View countryCodeCard, CountryCode isdcode) {
    TextView countryCodeText = (TextView) rootView.findViewById(R.id.eoi_countryCode);
    // Only the displayed code changes here.
    countryCodeText.setText("+" + isdcode.getCode());
    // Focus moves to the view named as the card's next-focus-forward id, if there is one.
    View nextInput = rootView.findViewById(countryCodeCard.getNextFocusForwardId());
    if (nextInput != null) {
      nextInput.requestFocus();
    }
  }

  @Override protected void createPresenter() {
    setSection("EOI_FORM");
  }
}
