/*
 * Builds the rent/lease variant of the landmark form, where the residential/commercial choice also
 * changes the host's tab title and the sectionPgOnly section. initViews lets the base bind the
 * shared layout and wires the type buttons and the checkBoxCustomized switch to this fragment. It
 * also hides the project-type section and the land property button. Choosing commercial hides the
 * PG section, unchecks the switch and retitles the tab Lease; choosing residential shows the
 * section and retitles it Rent. The shared AppConstants codes are updated on selection, on switch
 * taps and again on search, which starts SearchResultActivityRevamp with a radius query.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.valrilix.app.R;
import com.valrilix.app.activity.LandmarkSearchFormsMainActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.interfaces.MarkerListener;
import com.valrilix.app.model.Validation;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SearchQueryBuilder;

public class LandmarkSearchFormRentLeaseFragment extends BaseLandmarkSearchFragment {
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private MarkerListener listener;
    /**
     * Read in three places: selectCommercial unchecks it, its own taps update EMPTY_TEXT_B in
     * onClick, and onSearchClicked passes its state into the radius query.
     */
    private SwitchCompat customizedCheckBox;
    /**
     * Shown only while residential is selected. It must be bound in initViews before either select
     * method runs.
     */
    private LinearLayout pgOnlySection;
    private void attachClickListeners(View root) {
        AppUtils.setClickListeners(root, getResidentialTypeIds(), this);
        AppUtils.setClickListeners(root, getCommercialTypeIds(), this);
    }

    /**
     * Fails only when selectedLatLng is null; otherwise the Validation is returned exactly as
     * constructed.
     */
    private Validation validateLandmark() {
        Validation validation = new Validation();
        if (selectedLatLng == null) {
            validation.setValidationMessage(getString(R.string.text_landmark_validation_message));
            validation.setValidated(false);
        }
        return validation;
    }

    /**
     * Unchecking the switch here keeps a residential-only option out of a commercial search. The
     * host must be a LandmarkSearchFormsMainActivity, or the cast at the end throws a
     * ClassCastException.
     */
    @Override
    protected void selectCommercial() {
        super.selectCommercial();
        AppConstants.EMPTY_TEXT_B="L";
        pgOnlySection.setVisibility(View.GONE);
        customizedCheckBox.setChecked(false);
        clearResidentialSelection();
        switchVisibility(commercialPropertyTypeLayout, residentialPropertyTypeLayout);
        ((LandmarkSearchFormsMainActivity) getActivity()).setRentTabTitle("Lease");
    }


    /**
     * Mirrors selectCommercial but leaves the switch alone, so a checked state survives a return
     * to residential. The same host cast applies.
     */
    @Override
    protected void selectResidential() {
        super.selectResidential();
        pgOnlySection.setVisibility(View.VISIBLE);
        AppConstants.EMPTY_TEXT_B="L";
        clearCommercialSelection();
        switchVisibility(residentialPropertyTypeLayout, commercialPropertyTypeLayout);
        ((LandmarkSearchFormsMainActivity)getActivity()).setRentTabTitle("Rent");
    }

    /**
     * Runs when the search button is pressed; navigation happens only after validation passes.
     */
    @Override
    void onSearchClicked(){
        Validation validation = validateLandmark();
        if (validation.isValidated()) {
            AppConstants.EMPTY_TEXT_A = commercialLabel.isSelected() ? "C" : "R";
            // The codes are recomputed here rather than taken from earlier taps. Residential with
            // the switch checked gives A=R, B=P; residential unchecked gives A=R, B=R; commercial
            // gives A=C, B=L whatever the switch shows.
            if(AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
                AppConstants.EMPTY_TEXT_B = (customizedCheckBox.isChecked() ? "P" : "R");
            } else {
                AppConstants.EMPTY_TEXT_B = "L";
            }
            Intent intent = new Intent(activity, SearchResultActivityRevamp.class);
            intent.putExtra("FROM_LANDMARK", true);
            // This is the only form that passes the switch state to SearchQueryBuilder, here
            // through buildRadiusQuery along with the coordinate and distanceText.
            intent.putExtra("REST_URL_SRP_PAGE", SearchQueryBuilder.buildRadiusQuery(rootView, selectedLatLng, distanceText, customizedCheckBox.isChecked()));
            intent.putExtra("KEY_LANDMARK_PLACE_FOR_VAM", landmarkSearchField.getText().toString());
            intent.putExtra("CS_TRACKING_REFERRER", "SEARCH_FORM");
            startActivity(intent);
        } else {
            // On the failure path the message goes to AppUtils.saveIntPref with
            // Toast.LENGTH_SHORT, and no activity starts.
            AppUtils.saveIntPref(activity.getApplicationContext(), validation.getValidationMessage(), Toast.LENGTH_SHORT);
        }
    }
    /**
     * This method is used to initialize all the necessary fields
     *
     * @param activity - activity that uses fragment interaction listener
     */
    @Override
    public void onAttach(Activity activity) {
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormRentLease.onAttach()");
        super.onAttach(activity);
        // Keeps the host so onSearchClicked can build the Intent and reach the application
        // context.
        this.activity = activity;
        // A host that does not implement MarkerListener makes attach throw a RuntimeException.
        if (activity instanceof MarkerListener) {
            this.listener = (MarkerListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * This method is used for on click action
     *
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // The base handler runs first. A SwitchCompat toggles itself before calling its click
        // listener, so isChecked below already holds the new state: a tap that checks it sets B to
        // P, and a tap that unchecks it sets B to R.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.checkBoxCustomized:
                if (customizedCheckBox.isChecked()) {
                    AppConstants.EMPTY_TEXT_B = "P";
                } else {
                    AppConstants.EMPTY_TEXT_B = "R";
                }
                break;
        }
    }

    /**
     * This method is used to add layout file to fragment
     *
     * @param inflater           layout inflater
     * @param container          view group
     * @param savedInstanceState bundle saved state
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormRentLease.onCreateView()");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.landmark_search_form_fragment_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference on detach.
        listener = null;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        attachClickListeners(root);
        // Bound here and relied on by selectCommercial, onClick and onSearchClicked. The listener
        // registration below sends its taps to onClick.
        customizedCheckBox = (SwitchCompat)root.findViewById(R.id.checkBoxCustomized);
        customizedCheckBox.setOnClickListener(this);
        // Only bound here; the select methods later switch its visibility.
        pgOnlySection=(LinearLayout)root.findViewById(R.id.sectionPgOnly);
        RelativeLayout sectionProjectType = (RelativeLayout)root.findViewById(R.id.sectionProjectType);
        sectionProjectType.setVisibility(View.GONE);
        // The land property-type button is hidden on this form.
        Button propertyTypeLand = (Button) rootView.findViewById(R.id.propertyType_land);
        propertyTypeLand.setVisibility(View.GONE);
    }
}
