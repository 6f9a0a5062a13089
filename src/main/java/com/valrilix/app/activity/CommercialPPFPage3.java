/*
 * Runs the third step of posting a commercial property. On this page the user adds optional
 * details (facing, flooring, booking amount, annual dues and wheelchair access), then sends them
 * or skips ahead. onCreate takes one of two inputs: a serialized postParams map for editing an
 * existing listing, or an EXTRAS bundle holding the response from the previous step, which
 * loadFromModel unpacks. setupViews, setupToolbar, setupFooter and populateFields then run in that
 * order, and comingFrom equal to "ML" picks the edit footer with a Done button over the
 * add-details and later buttons. Submitting builds a parameter map, either fresh in
 * buildPostParams or the edit map updated by fillEditParams, and passes it with the selected
 * images to CommercialPropertyPostHandler behind a saving dialog.
 */
package com.valrilix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.http.CommercialPropertyPostHandler;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for every wired view and as the BasicItemClickListener that
 * receives dropdown picks, so both footer buttons and picker choices report back to this activity.
 */
public class CommercialPPFPage3 extends AppCompatActivity implements View.OnClickListener, BasicItemClickListener {

        /**
         * Facing choices, built once by getFacingItems and reused, so a position stored on an item
         * stays there between dropdown openings.
         */
        private ArrayList<BasicListViewItem> facingItems;
        private final String logTag = CommercialPPFPage3.class.getSimpleName();
        /**
         * Passed as is to postForm by submitForm, where it stays empty; submitEdit first
         * overwrites it with the Class entry of the edit map.
         */
        private String userClass = "";
        private String propId;
        private String spid;
        private PropertyPostingModel propertyPostingModel;
        /**
         * Listing score shown both as a percentage label and as the progress bar value; in the
         * edit flow it defaults to 60 when ListingScore is absent or empty.
         */
        private int qualityScore;
        /**
         * Fixed at 7 in the edit flow; in the posting flow it is parsed from the response, where 8
         * marks the listing as suspicious.
         */
        private int responseStatusCode;
        /**
         * Numeric property type that decides which optional sections are visible and which keys
         * are posted; types 6, 82, 18 and 15 get flooring.
         */
        private int propertyType;
        private String actionType;
        private boolean isSuspicious;
        /**
         * Created by postForm for each submission and dismissed in onPause, so the dialog does not
         * stay attached once the screen is no longer in front.
         */
        private LoadingDialog savingDialog;
        /**
         * Equals "ML" in the edit flow; any other value means a new posting, which changes the
         * footer, the back behaviour and the result code handling.
         */
        private String comingFrom = null;
        private String pageTitle = null;
        private boolean imagesPresent = false;
        /**
         * In the edit flow this map holds the listing's existing values and fillEditParams updates
         * it in place; it also carries field values across a restart through onSaveInstanceState.
         */
        private HashMap<String, String> postParams = null;

        private TextView facingTextView;
        /**
         * Last chosen facing item; while it is null, Facing is posted as an empty string.
         */
        private BasicListViewItem facingItem;
        private TextView flooringTextView;
        private BasicListViewItem flooringItem;
        /**
         * Item tapped in the open dropdown; showDropdown resets it to null each time it opens a
         * list.
         */
        private BasicListViewItem dropdownItem;
        private BasicListAdapter dropdownAdapter;
        private String referrer;
        private ArrayList<BasicListViewItem> flooringItems;
        private TextInputLayout flooringContainer;
        private ArrayList<ImageModel> selectedImages;
        /**
         * Analytics flag sent with the tracked final events; populateFields switches it to "Y" in
         * the ML flow.
         */
        private String formFlag = "N";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // The window feature has to be requested before super.onCreate and setContentView,
                // because Android rejects feature requests once content has been added.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(savedInstanceState);
                setContentView(R.layout.commercial_ppf_m3);

                Intent intent = getIntent();
                Bundle extras = intent.getExtras();

                // A postParams entry in the launch extras selects the edit flow; the else branch
                // handles a listing that the previous step has just created.
                if (extras.containsKey("postParams")) {
                        // A saved map wins over the launch map, so values typed before a restart,
                        // written by onSaveInstanceState, replace the original ones.
                        if (savedInstanceState != null && savedInstanceState.containsKey("postParams"))
                                postParams = (HashMap<String, String>) savedInstanceState.getSerializable("postParams");
                        else
                                postParams = (HashMap<String, String>) extras.getSerializable("postParams");

                        comingFrom = postParams.get("COMING_FROM");
                        // Integer.parseInt throws when Type is missing or not a number, so the
                        // edit flow needs that key in the map.
                        propertyType = Integer.parseInt(postParams.get("Type"));
                        actionType = postParams.get("Mode");
                        pageTitle = postParams.get("PAGE_TITLE");
                        if (extras.containsKey("selectedImages"))
                                selectedImages = extras.getParcelableArrayList("selectedImages");

                        imagesPresent = false;
                        spid = postParams.get("Spid");
                        // Only loadFromModel sets isSuspicious, so the suspicious warning dialog
                        // never appears in the edit flow.
                        responseStatusCode = 7;
                        propId = postParams.get("Prop_Id");
                        // For example, ListingScore "85" gives a score of 85, while a missing or
                        // empty value falls back to 60.
                        if (postParams.get("ListingScore") != null && !postParams.get("ListingScore").isEmpty()) {
                                qualityScore = Integer.parseInt(postParams.get("ListingScore"));
                        } else {
                                qualityScore = 60;
                        }

                } else {
                        // In the posting flow a restored map is kept only so populateFields can
                        // put back the values entered before a restart.
                        if (savedInstanceState != null && savedInstanceState.containsKey("postParams")) {
                                postParams = (HashMap<String, String>) savedInstanceState.getSerializable("postParams");
                        }

                        // The EXTRAS bundle has to be present here, since its fields are read
                        // straight away without a null check.
                        Bundle bundleExtra = intent.getBundleExtra("EXTRAS");
                        pageTitle = bundleExtra.getString("TITLEBAR");
                        propertyPostingModel = (PropertyPostingModel) bundleExtra.getSerializable("RESPONSE");
                        propertyType = bundleExtra.getInt("PROPERTY_TYPE");
                        actionType = bundleExtra.getString("ACTION_TYPE");
                        // When true, populateFields shows a toast saying that photos are
                        // uploading.
                        imagesPresent = bundleExtra.getBoolean("IMAGES_PRESENT");
                        // Has to run before the views are set up, because it fills propId,
                        // qualityScore and isSuspicious, which setupViews and populateFields read.
                        loadFromModel();
                }
                // setupToolbar installs the toolbar before setupFooter and populateFields adjust
                // it, and populateFields runs last so formFlag is already final when the page view
                // event below is sent.
                setupViews();
                setupToolbar();
                setupFooter();
                populateFields();

                if (getIntent() != null && getIntent().getExtras() != null) {
                        referrer = getIntent().getExtras().getString("referrer");
                }
                // In the ML flow formFlag is already "Y" at this point because populateFields ran
                // first; otherwise it is still "N".
                PpfUtils.trackFinalEvent("PPF", "PAGE_VIEW", null, referrer, formFlag, this);
        }

        private void setupViews() {
                flooringTextView = findViewById(R.id.flooringTypeSelect);
                flooringContainer = findViewById(R.id.flooringTypeSelectContainer);
                // The mask contact controls are hidden here whatever the property type.
                hideMaskContactGroup();
                // ML edits hide the congratulations banner that follows a fresh posting.
                if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
                        ((TextView) findViewById(R.id.congratulations)).setVisibility(View.GONE);
                        if (getSupportActionBar() != null)
                                getSupportActionBar().setDisplayShowHomeEnabled(true);
                } else {
                        if (getSupportActionBar() != null)
                                getSupportActionBar().setDisplayShowHomeEnabled(false);
                }

                if (actionType.equals("S")) {

                } else if (actionType.equals("L")) {

                }
                // Types 6, 82, 18 and 15 show facing, flooring and features, type 7 shows only
                // features, and any other type keeps the visibility set in the layout.
                if (propertyType == 6) {
                        findViewById(R.id.facingBalconyContainer).setVisibility(View.VISIBLE);
                        flooringContainer.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_features).setVisibility(View.VISIBLE);
                } else if (propertyType == 82 || propertyType == 18 || propertyType == 15) {
                        findViewById(R.id.facingBalconyContainer).setVisibility(View.VISIBLE);
                        flooringContainer.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_features).setVisibility(View.VISIBLE);

                } else if (propertyType == 7) {
                        findViewById(R.id.ll_features).setVisibility(View.VISIBLE);

                }

                // True only when loadFromModel read response code 8.
                if (isSuspicious) {
                        final Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.suspicious_property);
                        // Touching outside does not close the dialog, so it closes only through
                        // its OK button.
                        dialog.setCanceledOnTouchOutside(false);
                        TextView okTextView = dialog.findViewById(R.id.okTextView);
                        okTextView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        dialog.dismiss();
                                }
                        });

                        // The dialog is shown only while the activity is not finishing, because a
                        // window cannot be attached to a closing activity.
                        if (!isFinishing() && !dialog.isShowing()) {
                                dialog.show();
                        }
                }
        }

        private void setupToolbar() {
                // Installs the layout's toolbar as the support action bar, after which
                // getSupportActionBar returns it so the title can be set.
                setSupportActionBar(findViewById(R.id.toolbar));
                if (getSupportActionBar() != null)
                        getSupportActionBar().setTitle(pageTitle);
        }

        private void populateFields() {
                facingTextView = findViewById(R.id.facingDirectionSelect);
                facingTextView.setOnClickListener(this);
                findViewById(R.id.bookingAmount).setOnClickListener(this);
                findViewById(R.id.annualDues).setOnClickListener(this);
                // In the posting flow this map is null unless state was restored, so the fields
                // start empty.
                if (postParams != null) {
                        if (postParams.containsKey("MASK_CONTACT")) {
                                String checked = postParams.get("MASK_CONTACT");
                                AppLog.logInfo("tester", "checked = " + checked);
                                CheckBox maskContacts = findViewById(R.id.maskcontacts);
                                maskContacts.setChecked(checked.equalsIgnoreCase("Y"));
                        }
                        // A Flooring value of "0" or empty means nothing was chosen; otherwise the
                        // id is looked up in the flooring list (for example "9" gives Vitrified)
                        // and its label is shown.
                        if (postParams.containsKey("Flooring") && !postParams.get("Flooring").equalsIgnoreCase("0") && !postParams.get("Flooring").isEmpty()) {
                                flooringItem = findItemByType(postParams.get("Flooring"), AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType());
                                flooringTextView.setText(flooringItem.getValue());

                        }
                        // Same rule as flooring: "3" selects East, while "0" or an empty value
                        // leaves the field blank.
                        if (postParams.containsKey("Facing") && !postParams.get("Facing").equalsIgnoreCase("0") && !postParams.get("Facing").isEmpty()) {
                                facingItem = findItemByType(postParams.get("Facing"), AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType());
                                facingTextView.setText(facingItem.getValue());
                        }
                        if (postParams.containsKey("Booking_Amount") && !postParams.get("Booking_Amount").isEmpty()) {
                                ((EditText) findViewById(R.id.bookingAmount)).setText(postParams.get("Booking_Amount"));
                        }
                        if (postParams.containsKey("Annual_Dues") && !postParams.get("Annual_Dues").isEmpty()) {
                                ((EditText) findViewById(R.id.annualDues)).setText(postParams.get("Annual_Dues"));
                        }
                        // Any value other than Y, ignoring case, leaves the box unchecked.
                        if (postParams.containsKey("Wheelchair_Friendly") && postParams.get("Wheelchair_Friendly") != null) {
                                String wheelchair = postParams.get("Wheelchair_Friendly");
                                CheckBox wF = findViewById(R.id.wheelchair);
                                wF.setChecked(wheelchair.equalsIgnoreCase("Y"));
                        }
                }
                findViewById(R.id.help_mask_contact).setOnClickListener(this);
                if (getSupportActionBar() != null) {
                        // ML edits get an up arrow and switch formFlag to "Y"; new postings get no
                        // up arrow, and their title is padded with leading spaces.
                        if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                getSupportActionBar().setTitle(pageTitle);
                                formFlag = "Y";
                        } else {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                getSupportActionBar().setTitle("       " + pageTitle);
                        }
                }
                // Only the posting flow can set imagesPresent, so the edit flow never shows this
                // toast.
                if (imagesPresent) {
                        Toast.makeText(this, "Uploading photos. Check your notification bar", Toast.LENGTH_SHORT).show();
                }
                ((TextView) findViewById(R.id.percentage)).setText(qualityScore + "% ");
                ((TextView) findViewById(R.id.propertyCode)).setText("Property code: " + propId);
                ((ProgressBar) findViewById(R.id.percentageCompletionBar)).setProgress(qualityScore);
                // Flooring clicks are wired even when the flooring container stays hidden for the
                // property type.
                flooringTextView.setOnClickListener(this);
        }

        private void openMaskContactHelp() {
                // Starts the mask contact help screen, then applies the "up" transition through
                // AppUtils2.
                Intent intent = new Intent(this, MaskContactHelpScreen.class);
                startActivity(intent);
                AppUtils2.overrideTransition(this, "up");
        }

        private void loadFromModel() {
                // Any failure here, such as a null model or a status code or score that is not a
                // number, goes to AppUtils.reportCrash, and the fields not yet read keep their
                // defaults.
                try {

                        propId = propertyPostingModel.getProp_id();
                        responseStatusCode = Integer.parseInt((propertyPostingModel.getResponseStatusCode()));
                        spid = propertyPostingModel.getSpid();
                        // Status 8 flags the listing as suspicious, which makes setupViews show
                        // the warning dialog.
                        if (responseStatusCode == 8) {
                                isSuspicious = true;
                        }
                        qualityScore = Integer.parseInt(propertyPostingModel.getQualityScore());

                } catch (Exception e) {
                        AppUtils.reportCrash(e, this);
                }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                AppLog.logInfo(this.logTag, "this should not be triggered");

                // Result code 16 from a child screen is passed on to this screen's caller and this
                // screen closes, so the whole posting chain unwinds on that code.
                if (resultCode == 16) {
                        setResult(16);
                        finishActivity(16);
                        finish();
                }
        }

        @Override
        public void onBackPressed() {
                // New postings return home with CLEAR_TOP and SINGLE_TOP, which reuses an existing
                // home screen and clears the screens above it, instead of stepping back through
                // the form.
                if (comingFrom == null || !comingFrom.equalsIgnoreCase("ML")) {
                        AppUtils.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP, referrer);
                }
                if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
                        AppLog.logInfo(this.logTag, "Coming from ML, should go back to previous page.");
                        // In the ML flow back does not finish directly; it goes through
                        // AppUtils.showUnsavedDataWarning with a lose-unsaved-data warning and OK/CANCEL.
                        AppUtils.showUnsavedDataWarning(this,
                                "Warning",
                                "You will lose any un-saved data on this page",
                                "OK", "CANCEL");
                }
        }

        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                        case R.id.help_mask_contact: {
                                openMaskContactHelp();
                                break;
                        }
                        // Both footer buttons are disabled before submitting so a second tap
                        // cannot send the form twice; onResume makes them clickable again.
                        case R.id.action1: {
                                findViewById(R.id.action1).setClickable(false);
                                findViewById(R.id.action2).setClickable(false);
                                PpfUtils.trackFinalEvent("PPF", "CLICK", "M4_FORM.ADD_DETAILS", referrer, formFlag, this);
                                AnalyticsTracker2.sendEvent("MAND_COMMERCIAL_PPF_PAGE3", "MAND_POSTAD_ADDITIONAL");
                                submitForm();
                                break;
                        }
                        // Skipping details opens the shared final page with the score, ids, action
                        // type and property type, and with resOrCom set to "C" to mark a
                        // commercial listing; this screen then closes.
                        case R.id.action2: {
                                findViewById(R.id.action1).setClickable(false);
                                findViewById(R.id.action2).setClickable(false);
                                AnalyticsTracker2.sendEvent("MAND_COMMERCIAL_PPF_PAGE3", "MAND_POSTAD_LATER");
                                Intent post = new Intent(this, ResidentialPropertyPostingPage5Activity.class);

                                Bundle bundle = new Bundle();
                                bundle.putInt("QUALITY_SCORE", qualityScore);
                                bundle.putString("PROP_ID", propId);
                                bundle.putString("SPID", spid);
                                bundle.putString("ACTION_TYPE", actionType);
                                bundle.putString("resOrCom", "C");
                                bundle.putInt("PROP_TYPE", propertyType);
                                post.putExtra("EXTRAS", bundle);
                                startActivity(post);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                                // The later event is still tracked after finish, since finish only
                                // schedules the close and this method carries on.
                                PpfUtils.trackFinalEvent("PPF", "CLICK", "M4_FORM.LATER", referrer, formFlag, this);
                                break;
                        }
                        // The current choice is passed along so the list opens with that row
                        // highlighted.
                        case R.id.facingDirectionSelect: {
                                showDropdown(CommercialPPFPage3.this, "Facing",
                                        getFacingItems(), facingItem, AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType());
                                break;
                        }
                        case R.id.flooringTypeSelect: {
                                showDropdown(CommercialPPFPage3.this, "Type of Flooring",
                                        getFlooringItems(), flooringItem, AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType());
                                break;
                        }

                        // Done exists only in the ML footer and sends the updated edit map through
                        // submitEdit.
                        case R.id.next: {
                                findViewById(R.id.next).setClickable(false);
                                PpfUtils.trackFinalEvent("PPF", "CLICK", "M4_FORM.NEXT", referrer, formFlag, this);
                                AnalyticsTracker2.sendEvent("MAND_COMMERCIAL_PPF_PAGE3", "MAND_EDIT_COMPLETE");
                                submitEdit();
                                break;
                        }
                }
                // Any clicked view that carries a tag also sends a focus event named after the
                // tag, on top of the case handled above.
                if (view.getTag() != null) {
                        PpfUtils.trackPostEvent("PPF", "FOCUS", "M4_FORM." + view.getTag(), referrer, this);
                }
        }

        private void submitForm() {
                // Sends a freshly built map, not the postParams field, so the request holds only
                // this page's fields and identifiers.
                HashMap<String, String> postParams = buildPostParams();
                postForm(actionType, comingFrom, postParams, selectedImages, userClass);
        }

        @NonNull
        private HashMap<String, String> buildPostParams() {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("Prop_Id", propId);
                postParams.put("Spid", spid);
                // Marks this submission as form2, with form1 as the form saved before it.
                postParams.put("formNum", "form2");
                postParams.put("lastFormSaved", "form1");
                postParams.put("ACTION_TYPE", actionType);
                postParams.put("Profileid", ValriLix.getEmptyUserProfile());
                postParams.put("Class", AppUtils.getStoredValue(getApplicationContext(), "class"));
                // Flooring is sent only for the four types that show the flooring picker, as an
                // empty string when nothing was chosen.
                if (propertyType == 6
                        || propertyType == 82
                        || propertyType == 18
                        || propertyType == 15) {
                        postParams.put("Flooring", flooringItem != null ? flooringItem.getId() : "");
                }
                String bookingAmount = ((EditText) findViewById(R.id.bookingAmount)).getText().toString();
                if (!bookingAmount.equals("")) {
                        // Long.parseLong drops leading zeros, so "007500" is sent as "7500"; text
                        // that is not a number throws NumberFormatException, and an empty field is
                        // sent as an empty string.
                        bookingAmount = String.valueOf(Long.parseLong(bookingAmount));
                        postParams.put("Booking_Amount", bookingAmount);
                } else {
                        postParams.put("Booking_Amount", bookingAmount);
                }
                removeMaskContactParam(postParams);
                String annualDues = ((EditText) findViewById(R.id.annualDues)).getText().toString();
                if (!annualDues.isEmpty()) {
                        // Annual dues follow the same rule: "0120" becomes "120", and an empty
                        // field stays empty.
                        annualDues = String.valueOf(Long.parseLong(annualDues));
                        postParams.put("Annual_Dues", annualDues);
                } else {
                        postParams.put("Annual_Dues", annualDues);
                }
                // Facing is sent for every type except 3, including types whose facing section is
                // hidden.
                if (propertyType != 3) {
                        postParams.put("Facing", facingItem != null ? facingItem.getId() : "");
                }
                CheckBox wheelchair = findViewById(R.id.wheelchair);
                // Wheelchair access is always sent, as Y or N.
                postParams.put("Wheelchair_Friendly", wheelchair.isChecked() ? "Y" : "N");
                return postParams;
        }

        private void submitEdit() {
                // Class and Mode are read from the edit map before it is updated; Mode becomes the
                // action type handed to the post handler.
                userClass = postParams.get("Class");
                String mode = postParams.get("Mode");
                fillEditParams();

                // Name is removed from the edit map, so it is left out of this request.
                if (postParams.containsKey("Name")) {
                        postParams.remove("Name");
                }
                postForm(mode, comingFrom, postParams, selectedImages, userClass);
        }

        @Override
        protected void onDestroy() {

                // For a new posting, result 16 is set here as well as in onStart, and
                // finishActivity(16) closes any activity this screen started with request code 16;
                // a null comingFrom skips both.
                if (comingFrom != null && !comingFrom.equalsIgnoreCase("ML")) {
                        setResult(16);
                        finishActivity(16);
                }
                super.onDestroy();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                        // The toolbar up arrow behaves like the back button.
                        case android.R.id.home:
                                onBackPressed();
                                break;
                }
                return super.onOptionsItemSelected(item);
        }

        @Override
        protected void onPause() {
                super.onPause();
                if (savingDialog != null)
                        savingDialog.dismiss();

        }

        @Override
        protected void onResume() {
                super.onResume();
                AnalyticsTracker2.sendScreenView("MAND_COMMERCIAL_PPF_PAGE3");
                // Only one footer is inflated, so either next exists (ML) or action1 and action2
                // exist, and whichever is present becomes clickable again on return.
                TextView textView = findViewById(R.id.next);
                TextView action1 = findViewById(R.id.action1);
                TextView action2 = findViewById(R.id.action2);
                if (textView != null) {
                        textView.setClickable(true);
                } else if (action1 != null) {
                        action1.setClickable(true);
                        action2.setClickable(true);
                }
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
                HashMap<String, String> overrideParams = new HashMap<String, String>();
                // ML state saves the edit map after adding the current field values, while new
                // postings save a freshly built map; onCreate reads either one back under the
                // postParams key.
                if (comingFrom != null && comingFrom.equals("ML")) {
                        fillEditParams();
                        overrideParams = postParams;
                } else {
                        overrideParams = buildPostParams();
                }
                outState.putSerializable("postParams", overrideParams);
                super.onSaveInstanceState(outState);
        }

        @Override
        public void onStart() {
                // For new postings the result is set to 16 before the screen starts, so the caller
                // receives it even if this screen closes without submitting.
                if (comingFrom != null && !comingFrom.equalsIgnoreCase("ML")) {
                        setResult(16);
                        finishActivity(16);
                }
                super.onStart();
        }

        private void postForm(String action_type,
                              String comingFrom, HashMap<String, String> postParams,
                              ArrayList<ImageModel> selectedImages,
                              String userClass) {
                // A new saving dialog is created for each submission and passed to the handler,
                // which gets the dialog along with the post.
                savingDialog = new LoadingDialog(this);
                savingDialog.setMessage("Saving...");
                if (!isFinishing() && !savingDialog.isShowing()) {
                        savingDialog.show();
                }
                CommercialPropertyPostHandler commercialPropertyPostHandler = new CommercialPropertyPostHandler(this, comingFrom, savingDialog);
                // The empty string and "full" are fixed arguments for every submission from this
                // page; the images list may be null when none were passed in.
                commercialPropertyPostHandler.submitPost(postParams, selectedImages, action_type, "", "full", userClass);
        }

        private ArrayList<BasicListViewItem> getFlooringItems() {
                // Built once and cached; the ids are what gets posted and are not in display
                // order, so Marble is id "1" but listed second.
                if (flooringItems == null) {
                        flooringItems = new ArrayList<BasicListViewItem>();
                        flooringItems.add(new BasicListViewItem("9", "Vitrified"));
                        flooringItems.add(new BasicListViewItem("1", "Marble"));
                        flooringItems.add(new BasicListViewItem("3", "Ceramic"));
                        flooringItems.add(new BasicListViewItem("4", "Mosaic"));
                        flooringItems.add(new BasicListViewItem("8", "Wood"));
                        flooringItems.add(new BasicListViewItem("2", "Granite"));
                        flooringItems.add(new BasicListViewItem("10", "Spartex"));
                        flooringItems.add(new BasicListViewItem("5", "Cement"));
                        flooringItems.add(new BasicListViewItem("6", "Stone"));
                        flooringItems.add(new BasicListViewItem("7", "Vinyl"));
                        flooringItems.add(new BasicListViewItem("11", "IPSFinish"));
                        flooringItems.add(new BasicListViewItem("12", "Others"));
                        flooringItems.trimToSize();
                }
                return flooringItems;
        }

        private ArrayList<BasicListViewItem> getFacingItems() {
                if (facingItems == null) {
                        // Same caching as the flooring list; for example East is id "3" and North
                        // is id "1".
                        facingItems = new ArrayList<BasicListViewItem>();
                        facingItems.add(new BasicListViewItem("3", "East"));
                        facingItems.add(new BasicListViewItem("5", "North-East"));
                        facingItems.add(new BasicListViewItem("1", "North"));
                        facingItems.add(new BasicListViewItem("4", "West"));
                        facingItems.add(new BasicListViewItem("2", "South"));
                        facingItems.add(new BasicListViewItem("7", "South-East"));
                        facingItems.add(new BasicListViewItem("6", "North-West"));
                        facingItems.add(new BasicListViewItem("8", "South-West"));
                        facingItems.trimToSize();
                }

                return facingItems;
        }

        /**
         * Sends a stored id to the matching cached list by spinner type; any other type returns
         * null.
         */
        public final BasicListViewItem findItemByType(String id, int type) {
                if (type == AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType()) {
                        return findItemById(id, getFlooringItems());
                } else if (type == AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType()) {
                        return findItemById(id, getFacingItems());
                }
                return null;

        }

        /**
         * Matches ids ignoring case and stores the index on the found item, which showDropdown
         * uses to highlight it; returns null when nothing matches, for example "13" for flooring.
         */
        private BasicListViewItem findItemById(String id, ArrayList<BasicListViewItem> items) {
                for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId().equalsIgnoreCase(id)) {
                                items.get(i).setPostion(i);
                                return items.get(i);
                        }
                }
                return null;
        }

        /**
         * Opens a list dialog for one field and reports the chosen item to dialogClickListener
         * with the same type, so the receiver knows which field changed.
         */
        public final void showDropdown(final BasicItemClickListener dialogClickListener, String msgText, final ArrayList<BasicListViewItem> items, BasicListViewItem selectedItem, final int type) {
                final Dialog basicListDialog = AppUtils.createListDialog(CommercialPPFPage3.this,
                        msgText);

                // A position of -1 opens the list with no row highlighted.
                if (selectedItem != null) {
                        dropdownAdapter = new BasicListAdapter(this, items, selectedItem.getPostion());
                } else {
                        dropdownAdapter = new BasicListAdapter(this, items, -1);
                }
                dropdownItem = null;
                ListView listView = basicListDialog.findViewById(R.id.dropDownListInfoType);
                listView.setAdapter(dropdownAdapter);
                listView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view, int position, long id) {
                                        dropdownItem = dropdownAdapter.getItem(position);
                                        // The position is stored on the shared cached item, so
                                        // reopening the list highlights this row.
                                        dropdownItem.setPostion(position);
                                        // The dialog closes before the listener runs, so the field
                                        // label updates after the list is gone.
                                        basicListDialog.dismiss();
                                        dialogClickListener.onItemClicked(dropdownItem, type);
                                }
                        });
                if (!isFinishing() && !basicListDialog.isShowing()) {
                        basicListDialog.show();
                }
        }

        @Override
        public void onItemClicked(BasicListViewItem basicListViewItem, int type) {
                // The type decides which field the pick updates, and any other type is ignored.
                if (type == AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType()) {
                        flooringItem = basicListViewItem;
                        flooringTextView.setText(basicListViewItem.getValue());
                } else if (type == AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType()) {
                        facingItem = basicListViewItem;
                        facingTextView.setText(basicListViewItem.getValue());
                }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
                // Each touch goes first to AppUtils.handleTouchEvent with the focused view, then
                // through normal dispatch, so every touch still reaches the views.
                AppUtils.handleTouchEvent(event, getCurrentFocus(), this);
                return super.dispatchTouchEvent(event);
        }

        private void setupFooter() {
                FrameLayout footer = findViewById(R.id.footer);
                // ML edits inflate a footer whose single next button is relabelled Done; new
                // postings inflate one with action1 to add details and action2 to skip.
                if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
                        if (getSupportActionBar() != null)
                                getSupportActionBar().setDisplayShowHomeEnabled(true);
                        footer.addView(getLayoutInflater().inflate(R.layout.ppf_footer_type2, null));
                        TextView done = findViewById(R.id.next);
                        done.setText("Done");
                        done.setOnClickListener(this);
                } else {
                        footer.addView(getLayoutInflater().inflate(R.layout.ppf_footer_type3, null));
                        findViewById(R.id.action1).setOnClickListener(this);
                        findViewById(R.id.action2).setOnClickListener(this);
                }
        }

        private void hideMaskContactGroup() {
                // Any exception from this lookup, such as the view being absent from the layout,
                // is swallowed so setup carries on.
                try {
                        findViewById(R.id.maskContactViewGroup).setVisibility(View.GONE);
                } catch (Exception e) {

                }
        }

        // Sends Mask_Contact as "N" when editing from ML and the params carry MASK_CONTACT
        private void removeMaskContactParam(HashMap<String, String> postParams) {
                if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
                        if (postParams != null && postParams.containsKey("MASK_CONTACT")) {
                                postParams.put("Mask_Contact", "N");
                        }
                }
        }

        /**
         * Updates the edit map in place with the current field values and marks it as an edit with
         * isEdit set to 1; postParams must already be set.
         */
        private void fillEditParams() {
                postParams.put("isEdit", "1");
                postParams.put("ACTION_TYPE", actionType);
                String type = postParams.get("Type");
                // Type is compared as text; for types 6, 82, 18 and 15 both flooring and facing
                // are rewritten, while for others such as 7 the existing values stay as they were.
                if (type.equals("6")
                        || type.equals("82")
                        || type.equals("18")
                        || type.equals("15")) {
                        postParams.put("Flooring", flooringItem != null ? flooringItem.getId() : "");
                        postParams.put("Facing", facingItem != null ? facingItem.getId() : "");
                }
                String bookingAmount = ((EditText) findViewById(R.id.bookingAmount)).getText().toString();
                if (!bookingAmount.isEmpty()) {
                        // Normalised as in buildPostParams, so "0500" becomes "500", and an empty
                        // field replaces the stored amount with an empty string.
                        bookingAmount = String.valueOf(Long.parseLong(bookingAmount));
                        postParams.put("Booking_Amount", bookingAmount);
                } else {
                        postParams.put("Booking_Amount", "");
                }
                removeMaskContactParam(postParams);
                String annualDues = ((EditText) findViewById(R.id.annualDues)).getText().toString();
                if (!annualDues.isEmpty()) {
                        annualDues = String.valueOf(Long.parseLong(annualDues));
                        postParams.put("Annual_Dues", annualDues);
                } else {
                        postParams.put("Annual_Dues", annualDues);
                }
                CheckBox wheelchair = findViewById(R.id.wheelchair);
                // Wheelchair access is always rewritten from the checkbox, overwriting whatever
                // the edit map held.
                postParams.put("Wheelchair_Friendly", wheelchair.isChecked() ? "Y" : "N");
        }

}
