/*
 * Builds the project-search variant of the landmark form and opens SearchResultActivityRevampNp
 * for a chosen landmark. initViews lets the base class bind the shared layout, then hides both
 * property-type sections and the sectionPgOnly section. It also registers this fragment for three
 * status checkboxes, which onClick toggles after the base handler runs. onSearchClicked requires a
 * picked location, writes two shared codes into AppConstants, and sends a landmark query built by
 * SearchQueryBuilder. It does not override the residential/commercial selection methods.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valrilix.app.R;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.interfaces.MarkerListener;
import com.valrilix.app.model.Validation;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SearchQueryBuilder;

public class LandmarkSearchFormProjectFragment extends BaseLandmarkSearchFragment {
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private MarkerListener listener;


    /**
     * Fails only when selectedLatLng is null. In that case the flag is cleared and the message is
     * set; otherwise the Validation is returned exactly as constructed.
     */
    private Validation validateLandmark() {
        Validation validation = new Validation();
        if (selectedLatLng == null) {
            validation.setValidated(false);
            validation.setValidationMessage(getString(R.string.text_landmark_validation_message));
        }
        return validation;
    }

    /**
     * Runs when the search button is pressed; only a validated form leads to navigation.
     */
    @Override
    void onSearchClicked(){
        Validation validation = validateLandmark();
        if (validation.isValidated()) {
            // These are process-wide statics holding the last submitted form's codes. B is always
            // S here, and A is C if the commercial label is selected, otherwise R.
            AppConstants.EMPTY_TEXT_B="S";
            AppConstants.EMPTY_TEXT_A = commercialLabel.isSelected() ? "C" : "R";
            Intent intent = new Intent(activity, SearchResultActivityRevampNp.class);
            intent.putExtra("FROM_LANDMARK", true);
            // This form uses buildLandmarkQuery, with the root view, the chosen coordinate and
            // distanceText.
            intent.putExtra("REST_URL_SRP_PAGE", SearchQueryBuilder.buildLandmarkQuery(rootView, selectedLatLng, distanceText));
            intent.putExtra("KEY_LANDMARK_PLACE_FOR_VAM", landmarkSearchField.getText().toString());
            intent.putExtra("CS_TRACKING_REFERRER","SEARCH_FORM");
            startActivity(intent);
        } else {
            // On the failure path the message goes to AppUtils.saveIntPref with
            // Toast.LENGTH_SHORT, and nothing is started.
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
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormProject.onAttach()");
        super.onAttach(activity);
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
        // The base handler runs first for the shared controls. The switch below then acts only on
        // the three status checkbox ids and ignores every other id.
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.new_launch_chkbox:
            case R.id.ready_move_chkbox:
            case R.id.under_construction_chkbox:
                // Each tap flips the selected state and mirrors it into pressed. For example, an
                // unselected view becomes selected and pressed, and the next tap makes it
                // unselected and unpressed.
                boolean shouldPress = !view.isSelected();
                view.setPressed(shouldPress);
                view.setSelected(shouldPress);
                break;
            default:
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
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormProject.onCreateView()");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.landmark_search_form_fragment_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference once the fragment leaves its activity.
        listener = null;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // These locals share names with base fields, but only the views found here are hidden; the
        // base fields are not reassigned. Both property-type sections are hidden because this form
        // offers no property-type choice.
        View commercialPropertyTypeLayout = (RelativeLayout) root.findViewById(R.id.sectionCommercialPropertyType);
        View residentialPropertyTypeLayout = (RelativeLayout) root.findViewById(R.id.sectionResidentialPropertyType);
        commercialPropertyTypeLayout.setVisibility(View.GONE);
        residentialPropertyTypeLayout.setVisibility(View.GONE);
        attachCheckboxListeners(root);
        // The sectionPgOnly section is hidden as well, since this form never uses it.
        LinearLayout pgOnlySection=(LinearLayout)root.findViewById(R.id.sectionPgOnly);
        pgOnlySection.setVisibility(View.GONE);
    }

    /**
     * Returns a new array on each call, holding the three status checkbox ids that onClick
     * toggles.
     */
    private int[] getCheckboxIds() {
        return new int[]{
                R.id.under_construction_chkbox, R.id.ready_move_chkbox, R.id.new_launch_chkbox
        };
    }

    /**
     * Routes taps on those checkboxes to this fragment's onClick.
     */
    private void attachCheckboxListeners(View root) {
        AppUtils.setClickListeners(root, getCheckboxIds(), this);
    }
}
