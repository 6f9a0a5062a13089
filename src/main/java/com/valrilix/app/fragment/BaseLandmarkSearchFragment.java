/*
 * Backs a landmark search form: it binds the form's views, lets the user choose between a
 * residential and a commercial section, counts how many property-type buttons are selected in
 * each, and keeps a distance label in step with a range seek bar. A subclass must call initViews
 * with its inflated root before any click arrives, because the click handlers, counters and clear
 * methods all look views up through rootView. The active section is not kept in this class but in
 * the static AppConstants.EMPTY_TEXT_A, set to "R" or "C", which togglePropertyType reads to
 * decide which counter a tap changes. Picking a landmark runs through LandmarkSearchActivity and
 * comes back in onActivityResult, which fills selectedLatLng and the search field.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.valrilix.app.R;
import com.valrilix.app.activity.LandmarkSearchActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.HorizontalScrollViewForMenu;
import com.valrilix.app.utils.Logger2;

public abstract class BaseLandmarkSearchFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    protected Activity activity;
    protected View rootView;
    private TextView distanceRadiusText;
    protected EditText landmarkSearchField;
    /**
     * Request code used to start LandmarkSearchActivity; onActivityResult accepts a result only
     * when it comes back with this same code.
     */
    protected int landmarkRequestCode = 1000;
    protected LatLng selectedLatLng;
    protected RelativeLayout residentialPropertyTypeLayout;
    protected RelativeLayout commercialPropertyTypeLayout;
    private LinearLayout residentialSection;
    private LinearLayout commercialSection;
    protected TextView residentialLabel;
    protected TextView commercialLabel;
    /**
     * Number of currently selected residential type buttons, kept at zero or above by
     * togglePropertyType and reset by clearResidentialSelection; commercialCount below works the
     * same way for the commercial buttons.
     */
    private int residentialCount = 0;
    private int commercialCount = 0;
    protected String logTag = "BaseLandmarkSearchFragment";
    /**
     * Start value for the seek bar's minimum thumb, and also the key used for the first
     * distanceText lookup below.
     */
    private Number selectedMinDistance = 5;
    /**
     * Looks up the key "5", the string form of selectedMinDistance, in
     * AppConstants.BATHROOM_COUNT_OPTIONS; onRangeChanged repeats the same lookup for each new
     * minimum.
     */
    protected String distanceText = AppConstants.BATHROOM_COUNT_OPTIONS.get(String.valueOf(selectedMinDistance));


    protected void openLandmarkSearch() {
        // Clearing the location before launching means a cancelled search leaves no location
        // behind, since onActivityResult only sets selectedLatLng again on success.
        selectedLatLng = null;
        Intent landmarkSearchIntent = new Intent(activity, LandmarkSearchActivity.class);
        startActivityForResult(landmarkSearchIntent, landmarkRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // The field is emptied for any result, so a cancel or an unrelated request code also
        // leaves the field blank.
        landmarkSearchField.setText("");
        if (resultCode == Activity.RESULT_OK && requestCode == landmarkRequestCode) {
            // The coordinates come from the "latlng" extra and the display text from the "place"
            // extra of the returned intent.
            selectedLatLng = data.getParcelableExtra("latlng");
            String selectedLandmark = data.getStringExtra("place");
            landmarkSearchField.setText(selectedLandmark);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger2.logDebug(logTag, "BaseLandmarkSearchFragment.onAttach()");
        // Kept so openLandmarkSearch and animateScroller have a Context to build the intent and
        // load the animation.
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each residential and commercial type button goes to the same togglePropertyType; which
        // counter changes depends on the active section flag, not on which group the button
        // belongs to.
        switch (view.getId()) {
            case R.id.editTextLandmarkSearch:
                openLandmarkSearch();
                break;
            case R.id.buttonSearch:
                onSearchClicked();
                break;
            case R.id.sectionResidential:
                selectResidential();
                break;
            case R.id.sectionCommercial:
                selectCommercial();
                break;
            case R.id.propertyType_house_villa:
            case R.id.propertyType_apartment:
            case R.id.propertyType_land:
            case R.id.propertyType_builder_floor:
            case R.id.propertyType_farmhouse:
            case R.id.propertyType_service_apartment:
            case R.id.propertyType_studio_apartment:
                togglePropertyType(view);
                break;
            case R.id.commercial_land:
            case R.id.custom_button_factory:
            case R.id.custom_button6:
            case R.id.custom_button7:
            case R.id.custom_button8:
            case R.id.custom_button11:
            case R.id.custom_button12:
            case R.id.custom_button14:
                togglePropertyType(view);
                break;

        }
    }

    /**
     * Called when the search button is tapped; each subclass supplies the actual search.
     */
    abstract void onSearchClicked();

    protected void selectResidential() {
        // Sets the shared section flag to "R", which togglePropertyType, and getSearchType in the
        // search form base, read later.
        AppConstants.EMPTY_TEXT_A = "R";
        commercialSection.setBackgroundColor(getResources().getColor(R.color.white));
        residentialSection.setBackgroundColor(getResources().getColor(R.color.material_blue_700));
        residentialLabel.setTextColor(getResources().getColor(R.color.white));
        commercialLabel.setTextColor(getResources().getColor(R.color.material_blue_700));
        // Only the chosen label shows the tick drawable; the other label's drawable is cleared so
        // one tick is visible at a time.
        residentialLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_light, 0, 0, 0);
        residentialLabel.setSelected(true);
        commercialLabel.setSelected(false);
        commercialLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    protected void selectCommercial() {
        AppConstants.EMPTY_TEXT_A = "C";
        residentialSection.setBackgroundColor(getResources().getColor(R.color.white));
        commercialSection.setBackgroundColor(getResources().getColor(R.color.material_blue_700));
        residentialLabel.setTextColor(getResources().getColor(R.color.material_blue_700));
        commercialLabel.setTextColor(getResources().getColor(R.color.white));
        commercialLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_light, 0, 0, 0);
        residentialLabel.setSelected(false);
        commercialLabel.setSelected(true);
        residentialLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Hides the first group and shows the second, in that order.
     */
    protected void switchVisibility ( final ViewGroup targetViewGroup, final ViewGroup viewGroup){
        targetViewGroup.setVisibility(View.GONE);
        viewGroup.setVisibility(View.VISIBLE);
    }


    protected void animateScroller(View rootView) {

        HorizontalScrollViewForMenu scroller = (HorizontalScrollViewForMenu) rootView.findViewById(R.id.scroller);

        // The entry animation plays only while no type is selected in either section; once any
        // count is above zero the animation is removed so the row does not animate again.
        if ((residentialCount > 0) || (commercialCount > 0))
            scroller.setLayoutAnimation(null);

        else {

            scroller.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.list_layout_controller));
            scroller.startLayoutAnimation();
        }
    }

    private void togglePropertyType(View view) {
        boolean selected = view.isSelected();
        // The selected state is inverted first, but the counter below uses the old value: a button
        // that was selected subtracts one, and one that was not adds one.
        view.setSelected(!selected);
        if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
            TextView propertyTypeCountHelper = (TextView) rootView.findViewById(R.id.property_type_count_value);
            TextView propertyTypeCountHelperLabel = (TextView) rootView.findViewById(R.id.property_type_count_label);
            residentialCount = residentialCount + ((selected) ? -1 : 1);

            // Clamps at zero so an extra deselect cannot drive the count negative, and hides the
            // count views; for example, counts 0 to 1 shows "1", and 1 back to 0 hides both views.
            if (residentialCount <= 0) {
                residentialCount = 0;
                propertyTypeCountHelper.setVisibility(View.INVISIBLE);
                propertyTypeCountHelperLabel.setVisibility(View.INVISIBLE);
            } else {
                propertyTypeCountHelper.setVisibility(View.VISIBLE);
                propertyTypeCountHelperLabel.setVisibility(View.VISIBLE);
                propertyTypeCountHelper.setText(Integer.toString(residentialCount));
            }
        } else {
            TextView propertyTypeCountHelper = (TextView) rootView.findViewById(R.id.property_type_count_value_comm);
            TextView propertyTypeCountHelperLabel = (TextView) rootView.findViewById(R.id.property_type_count_label_comm);
            // Same rule as the residential branch, on the commercial counter and its own pair of
            // count views.
            commercialCount = commercialCount + ((selected) ? -1 : 1);

            if (commercialCount <= 0) {
                commercialCount = 0;
                propertyTypeCountHelper.setVisibility(View.INVISIBLE);
                propertyTypeCountHelperLabel.setVisibility(View.INVISIBLE);
            } else {
                propertyTypeCountHelper.setVisibility(View.VISIBLE);
                propertyTypeCountHelperLabel.setVisibility(View.VISIBLE);
                propertyTypeCountHelper.setText(Integer.toString(commercialCount));
            }
        }
    }

    protected void initViews(View rootView) {
        this.rootView = rootView;
        // Each time views are bound, the residential section becomes the active one.
        AppConstants.EMPTY_TEXT_A = "R";
        landmarkSearchField = (EditText) rootView.findViewById(R.id.editTextLandmarkSearch);
        landmarkSearchField.setOnClickListener(this);
        // creating relative layout instances
        residentialPropertyTypeLayout = (RelativeLayout) rootView.findViewById(R.id.sectionResidentialPropertyType);
        commercialPropertyTypeLayout = (RelativeLayout) rootView.findViewById(R.id.sectionCommercialPropertyType);
        residentialSection = (LinearLayout) rootView.findViewById(R.id.sectionResidential);
        commercialSection = (LinearLayout) rootView.findViewById(R.id.sectionCommercial);
        commercialSection.setOnClickListener(this);
        residentialSection.setOnClickListener(this);
        

        distanceRadiusText = (TextView) rootView.findViewById(R.id.textViewDistanceRadius);
        // The distance label starts with distanceText, matching the seek bar's start value.
        String spannableString = getString(R.string.landmark_search_form_distance_within, distanceText);
        distanceRadiusText.setText(Html.fromHtml(spannableString));

        commercialLabel = (TextView) rootView.findViewById(R.id.textViewCommercial);
        residentialLabel = (TextView) rootView.findViewById(R.id.textViewResidential);
        Button searchButton = (Button) rootView.findViewById(R.id.buttonSearch);
        searchButton.setOnClickListener(this);
        animateScroller(rootView);

        // The seek bar is created in code, ranging from AppConstants.FIRST_PAGE to
        // AppConstants.FOURTEEN, and is attached to the sectionDistanceRangeBar container further
        // down.
        RangeSeekBar seekBar = new RangeSeekBar<>(AppConstants.FIRST_PAGE, AppConstants.FOURTEEN, getActivity().getApplicationContext(), false);
        // Change callbacks fire while the thumb is moving, so the label updates as the user drags.
        seekBar.setNotifyWhileDragging(true);
        seekBar.setSelectedMinValue(selectedMinDistance);

        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
            @Override
            public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // handle min value
                int handledMinVal = Math.round(minValue);
                // The new minimum, as a string, is the key for the distance text; the label is
                // rebuilt from the same resource used at start-up.
                distanceText = AppConstants.BATHROOM_COUNT_OPTIONS.get(String.valueOf(handledMinVal));
                distanceRadiusText.setText(Html.fromHtml(getString(R.string.landmark_search_form_distance_within, distanceText)));
            }
        });

        LinearLayout seekBarCont = (LinearLayout) rootView.findViewById(R.id.sectionDistanceRangeBar);
        seekBarCont.addView(seekBar);
    }

    protected void clearCommercialSelection() {
        commercialCount = 0;
        // Deselects every commercial type button that exists in the current layout, skipping ids
        // that findViewById cannot find.
        for (int buttonId : getCommercialTypeIds()) {
            View button = rootView.findViewById(buttonId);
            if (button != null) {
                button.setSelected(false);
                button.setPressed(false);
            }
        }
        TextView propertyTypeCountHelper = (TextView) rootView.findViewById(R.id.property_type_count_value_comm);
        TextView propertyTypeCountHelperLabel = (TextView) rootView.findViewById(R.id.property_type_count_label_comm);
        // The count text is emptied as well as hidden, so nothing stale shows when it becomes
        // visible again.
        propertyTypeCountHelperLabel.setVisibility(View.INVISIBLE);
        propertyTypeCountHelper.setText("");
        propertyTypeCountHelper.setVisibility(View.INVISIBLE);
    }

    protected void clearResidentialSelection() {
        // Same reset as clearCommercialSelection, applied to the residential counter, buttons and
        // count views.
        residentialCount = 0;
        for (int buttonId : getResidentialTypeIds()) {
            View button = rootView.findViewById(buttonId);
            if (button != null) {
                button.setSelected(false);
                button.setPressed(false);
            }
        }
        TextView propertyTypeCountHelper = (TextView) rootView.findViewById(R.id.property_type_count_value);
        TextView propertyTypeCountHelperLabel = (TextView) rootView.findViewById(R.id.property_type_count_label);
        propertyTypeCountHelperLabel.setVisibility(View.INVISIBLE);
        propertyTypeCountHelper.setText("");
        propertyTypeCountHelper.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a new array on each call; the ids match the second group of type cases in onClick,
     * so the two lists must change together.
     */
    protected int[] getCommercialTypeIds() {
        return new int[]{
                R.id.commercial_land,
                R.id.custom_button_factory,
                R.id.custom_button6,
                R.id.custom_button7,
                R.id.custom_button8,
                R.id.custom_button11,
                R.id.custom_button12,
                R.id.custom_button14
        };
    }

    /**
     * These ids match the first group of type cases in onClick.
     */
    protected int[] getResidentialTypeIds() {
        return new int[]{
                R.id.propertyType_house_villa,
                R.id.propertyType_apartment,
                R.id.propertyType_land,
                R.id.propertyType_builder_floor,
                R.id.propertyType_farmhouse,
                R.id.propertyType_service_apartment,
                R.id.propertyType_studio_apartment
        };
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Replaces distanceText with the raw progress digits and does not refresh
        // distanceRadiusText.
        distanceText = progress + "";
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
