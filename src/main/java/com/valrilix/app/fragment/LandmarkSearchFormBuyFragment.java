/*
 * Builds the buy-side landmark search form on top of BaseLandmarkSearchFragment and opens the
 * search result screen for a chosen landmark. onCreateView inflates the shared landmark form
 * layout and calls initViews. initViews lets the base class bind its views, routes taps on the
 * residential and commercial type buttons to this fragment, and hides the sectionPgOnly and
 * sectionProjectType sections. Picking residential or commercial clears the other group's choices
 * and swaps which type layout is visible. onSearchClicked checks that a location was picked,
 * writes two shared codes into AppConstants, and starts SearchResultActivityRevamp with a lat/long
 * query.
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
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SearchQueryBuilder;

public class LandmarkSearchFormBuyFragment extends BaseLandmarkSearchFragment {
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private MarkerListener listener;

    /**
     * Registers this fragment as the click listener for every residential and commercial type id
     * the base class supplies, so those taps reach this fragment.
     */
    private void attachClickListeners(View root) {
        AppUtils.setClickListeners(root, getResidentialTypeIds(), this);
        AppUtils.setClickListeners(root, getCommercialTypeIds(), this);
    }

    /**
     * Fails only when no landmark coordinate has been chosen (selectedLatLng is null). In that
     * case the message is set and the flag is cleared; otherwise the Validation is returned
     * exactly as constructed.
     */
    private Validation validateLandmark() {
        Validation validation = new Validation();
        if (selectedLatLng == null) {
            validation.setValidationMessage(getString(R.string.text_landmark_validation_message));
            validation.setValidated(false);
        }
        return validation;
    }

    @Override
    protected void selectCommercial() {
        // The base selection runs first, then residential picks are cleared so they do not carry
        // over into a commercial search.
        super.selectCommercial();
        clearResidentialSelection();
        switchVisibility(commercialPropertyTypeLayout, residentialPropertyTypeLayout);
    }

    @Override
    protected void selectResidential() {
        super.selectResidential();
        clearCommercialSelection();
        switchVisibility(residentialPropertyTypeLayout, commercialPropertyTypeLayout);
    }

    /**
     * Runs when the search button is pressed; navigation happens only when validateLandmark
     * passes.
     */
    @Override
    void onSearchClicked() {
        Validation validation = validateLandmark();
        if (validation.isValidated()) {
            // These are process-wide statics, so they keep whatever the last submitted form wrote.
            // EMPTY_TEXT_A is C when the commercial label is selected and R otherwise, and this
            // form always sets EMPTY_TEXT_B to S.
            AppConstants.EMPTY_TEXT_B = "S";
            AppConstants.EMPTY_TEXT_A = commercialLabel.isSelected() ? "C" : "R";
            Intent intent = new Intent(activity, SearchResultActivityRevamp.class);
            intent.putExtra("FROM_LANDMARK", true);
            intent.putExtra("KEY_LANDMARK_PLACE_FOR_VAM", landmarkSearchField.getText().toString());
            // The query string is built by SearchQueryBuilder from the root view, the chosen
            // coordinate and distanceText.
            intent.putExtra("REST_URL_SRP_PAGE", SearchQueryBuilder.buildLatLngQuery(rootView, selectedLatLng, distanceText));

            intent.putExtra("CS_TRACKING_REFERRER", "SEARCH_FORM");
            startActivity(intent);
        } else {
            // On the failure path the validation message is passed to AppUtils.saveIntPref with
            // Toast.LENGTH_SHORT, and no activity is started.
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
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormBuy.onAttach()");
        super.onAttach(activity);
        // Keeps its own reference to the host so onSearchClicked can build the Intent and reach
        // the application context.
        this.activity = activity;
        // Attaching to a host that does not implement MarkerListener throws a RuntimeException,
        // which fails the attach.
        if (activity instanceof MarkerListener) {
            this.listener = (MarkerListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormBuy.onActivityCreate()");
        super.onCreate(savedInstanceState);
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
        AppLog.logDebug(logTag, "FragmentLandmarkSearchFormBuy.onCreateView()");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.landmark_search_form_fragment_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer points at the activity.
        listener = null;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        attachClickListeners(root);
        // The shared layout's sectionPgOnly and sectionProjectType sections are hidden, because
        // this buy form never reads them.
        LinearLayout pgOnlySection = (LinearLayout) root.findViewById(R.id.sectionPgOnly);
        pgOnlySection.setVisibility(View.GONE);
        RelativeLayout sectionProjectType = (RelativeLayout) root.findViewById(R.id.sectionProjectType);
        sectionProjectType.setVisibility(View.GONE);
    }


}
