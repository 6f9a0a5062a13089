/*
 * Runs the rental search form: it inflates the form, restores the last saved rent search from
 * preferences, and routes every tap through onClick. The keyword and suggestion list are shared
 * state, filled by restoreSearchParams or by the auto-suggestor's result in onActivityResult, then
 * read by buildSearchParams and launchSearchResults. The static selectedTypeCount is reset in
 * onCreateView and kept in step with the property-type tiles; it drives the count label, the
 * bedroom row and the list animation. onCreate must run before onCreateView, because it creates
 * the suggestion list and captures the activity that getFragmentActivity returns.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.HorizontalScrollViewForMenu;
import com.valrilix.app.utils.SearchFilterBinder;
import com.valrilix.app.utils.SearchQueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every form control and as the range listener for the budget seek
 * bar.
 */
public class SearchFormRentFragment extends Fragment implements
        View.OnClickListener, RangeSeekBar.OnRangeChangeListener<Integer> {
    /**
     * Static, so every instance shares it; onCreateView sets it back to zero each time a view is
     * built.
     */
    public static int selectedTypeCount;
    private FragmentActivity activity;
    private ArrayList<String> keywordList;
    private View rootView;
    private RangeSeekBar<Integer> rangeSeekBar;
    private String errorMessage = "";
    private Dialog dialog;
    private String searchCity;
    /**
     * An empty string means no suggestion gave a city; when it is set, launchSearchResults sends
     * it in place of searchCity.
     */
    private String autoSuggestedCity = "";
    private String keyword = "";
    /**
     * Created in onCreate, cleared in onCreateView, then replaced as a whole by
     * restoreSearchParams or onActivityResult.
     */
    private ArrayList<Suggestions> suggestions;
    private RadioButton rentRadioButton;
    private RadioButton pgRadioButton;
    /**
     * Holds suggestion names joined by semicolons, for example "Andheri;Powai;" from two
     * suggestions; it is empty when there are none.
     */
    private String trackingKeyword;
    private Button girlButton;
    private Button boyButton;
    private View ownerIcon;
    private View sharingIcon;
    private View boyIcon;
    private Button ownerButton;
    private Button dealerButton;



    /**
     * With no suggestions, the tracking keyword is emptied and the field shows only the typed
     * keyword.
     */
    private void refreshKeywordText() {
        if(suggestions.size() == 0){
            setKeywordText("");
            ((TextView)rootView.findViewById(R.id.selectKeyword)).setText(keyword);
        }
        else {
            updateSuggestionText();
        }
    }

    /**
     * Runs after restoreSearchParams, so a city can be taken from restored suggestions before the
     * field becomes clickable.
     */
    private void setupKeywordField() {
        autoFillCityFromSuggestions();
        TextView kw = (TextView) rootView.findViewById(R.id.selectKeyword);
        kw.setOnClickListener(this);
    }

    /**
     * Builds both the tracking text and the shown text from the same loop, so each name keeps a
     * trailing separator.
     */
    private void updateSuggestionText() {
        String kw = "";
        for (int i = 0; i < suggestions.size(); i++) {
            kw += (suggestions.get(i).getName() + ",");
        }
        setKeywordText(kw.replace(",", ";"));
        // Worked case: suggestions "Andheri" and "Powai" with keyword "2bhk" give tracking
        // "Andheri;Powai;" and the field text "Andheri,Powai,2bhk".
        kw = kw + keyword;
        ((TextView) rootView.findViewById(R.id.selectKeyword)).setText(kw);
    }

    /**
     * Packs the search into an intent for the results screen and starts it with a fade and scale
     * transition.
     */
    private void launchSearchResults() {

        AnalyticsTracker2.sendEvent("MAND_RESRENT_SP", "MAND_SEARCH_RENT");
        Intent srpUrl = new Intent(getFragmentActivity(), SearchResultActivityRevamp.class);
        Map<String, String> params = buildSearchParams();

        // Both shared static flags are written before the screen starts: "P" when the PG option is
        // checked, "R" otherwise.
        AppConstants.EMPTY_TEXT_B = pgRadioButton.isChecked() ? "P" : "R";
        AppConstants.EMPTY_TEXT_A = "R";
        srpUrl.putExtra("KEY_SEARCH_PARAMS_FROM_SEARCH_FORM", AppUtils.buildQueryString((HashMap) params));
        // Falls back to searchCity only when no suggestion supplied a city.
        srpUrl.putExtra("searchCity", autoSuggestedCity.equals("") ? searchCity : autoSuggestedCity);
        srpUrl.putExtra("SEARCH_TYPE", "RENT");
        //SRP Tracking
        srpUrl.putExtra("trackingKeyword", getTrackingKeyword());
        // The query is built from the current view state together with the suggestions and
        // keyword, so it reflects what is on screen at the moment of the tap.
        srpUrl.putExtra("REST_URL_SRP_PAGE",SearchQueryBuilder.buildRentQuery(rootView,suggestions,keyword));
        srpUrl.putExtra("KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL", (SearchQueryBuilder.getSuggesterParams()));
        srpUrl.putExtra("CS_TRACKING_REFERRER","SEARCH_FORM");

        // Removes three stored preference keys once all intent extras have been filled.
        clearSearchPreferences();

        if(dialog != null)
            dialog.dismiss();

        getFragmentActivity().startActivity(srpUrl);
        getFragmentActivity().overridePendingTransition(R.anim.fade_in, R.anim.scale_to_center);
    }

    private void clearSearchPreferences() {
        AppUtils.clearPref(getFragmentActivity(), "Bedroom");
        AppUtils.clearPref(getFragmentActivity(), "SocietyList");
        AppUtils.clearPref(getFragmentActivity(), "SocitiesCount");
    }


    /**
     * Flips a button's selected state; the sharing, gender, owner and dealer buttons have no other
     * handling.
     */
    private void toggleSelected(View view) {
        view.setSelected(!view.isSelected());
    }

    /**
     * Toggles a property-type tile, keeps the shared counter and its label in step, then decides
     * whether the bedroom row should show.
     */
    private void onPropertyTypeToggled(View v) {
        int viewID = v.getId();
        AppLog.logWarning("viewID", "" + viewID);

        boolean selectedConfigId = v.isSelected();
        AppLog.logWarning("selectedConfigId", "" + selectedConfigId);

        v.setSelected(!selectedConfigId);

        final TextView count = (TextView) rootView.findViewById(R.id.property_type_count_value);
        final TextView ptc = (TextView) rootView.findViewById(R.id.property_type_count_label);
        // The change depends on the state before the flip: a tile that was selected takes one off,
        // one that was not adds one.
        selectedTypeCount += (selectedConfigId ? -1 : 1);

        // The count and its label are hidden at zero and shown with the number otherwise.
        if (selectedTypeCount == 0) {
            count.setVisibility(View.INVISIBLE);
            ptc.setVisibility(View.INVISIBLE);
        } else {
            count.setVisibility(View.VISIBLE);
            ptc.setVisibility(View.VISIBLE);
            count.setText(Integer.toString(selectedTypeCount));
        }

        boolean studioApartment = rootView.findViewById(R.id.propertyType_studio_apartment).isSelected();
        boolean land = rootView.findViewById(R.id.propertyType_land).isSelected();
        boolean isSelectedViewLandOrStudio = (viewID == R.id.propertyType_studio_apartment || viewID == R.id.propertyType_land);

        // The row shows when the tapped tile is not studio or land and is now selected, or when
        // neither studio nor land is selected.
        if ((!isSelectedViewLandOrStudio && v.isSelected()) || (!studioApartment && !land)) {

            setBedroomRowVisibility(View.VISIBLE);

        } else {

            // Worked case: studio alone selected gives a count of 1, both tests above fail, and
            // the row is hidden. With an apartment also selected the count is 2, no branch
            // matches, and the row keeps its visibility.
            if (land && selectedTypeCount == 1) {
                setBedroomRowVisibility(View.GONE);
            } else if ((land && studioApartment && selectedTypeCount == 2) || (studioApartment && selectedTypeCount == 1)) {
                rootView.findViewById(R.id.bedroom_rr).setVisibility(View.GONE);
            }

        }
    }


    /**
     * The code unchecks the other button itself, bolds the checked label and sets the PG-only
     * icons; a call with isChecked false changes nothing.
     */
    private void updateRentPgSelection(boolean isChecked, String id) {
        if (id.equalsIgnoreCase("rent")) {
            if (isChecked) {
                pgRadioButton.setChecked(false);
                pgRadioButton.setTypeface(null, Typeface.NORMAL);
                rentRadioButton.setTypeface(null, Typeface.BOLD);
                boyIcon.setVisibility(View.GONE);
                sharingIcon.setVisibility(View.GONE);
            }
        }
        else if (id.equalsIgnoreCase("pg")) {
            if (isChecked) {
                rentRadioButton.setChecked(false);
                pgRadioButton.setTypeface(null, Typeface.BOLD);
                rentRadioButton.setTypeface(null, Typeface.NORMAL);
                boyIcon.setVisibility(View.VISIBLE);
               // The sharing icon appears only when the stored sharing preference is true;
               // otherwise it is left as it was.
               if( AppUtils.getBooleanPref(getActivity(), AppConstants.SHOULD_SHOW_PG_SHARING_KEY ) )
                    sharingIcon.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * Sends the current suggestions and keyword so the auto-suggestor starts from them; request
     * code 1 is the one onActivityResult checks.
     */
    private void openAutoSuggestor(View view) {
        Intent autoSuggestorIntent = new Intent(activity, AutoSuggestorDialog.class);
        autoSuggestorIntent.putExtra("rescom", AppConstants.EMPTY_TEXT_A);
        autoSuggestorIntent.putExtra("suggestions",
                AppUtils.suggestionsToText(suggestions));
        autoSuggestorIntent.putExtra("keyword", keyword);
        autoSuggestorIntent.putExtra("suggestSearchType", "RENT");
        autoSuggestorIntent.putExtra("autosuggestpref", "R");
        autoSuggestorIntent.putExtra("referrer", "SEARCH_FORM");
        autoSuggestorIntent.putExtra("AUTO_SUGGESTOR_SHOW_RECOM", true);
        startActivityForResult(autoSuggestorIntent, 1);
    }




    /**
     * The property-type scroller is animated only while no tile is counted; with any selection,
     * the layout animation is removed.
     */
    private void applyListLayoutAnimation() {

        ViewGroup propertyTypeOuterLayout = (HorizontalScrollViewForMenu) rootView.findViewById(R.id.scroller);

        if (selectedTypeCount <= 0) {
            propertyTypeOuterLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(
                    getFragmentActivity(), R.anim.list_layout_controller));
            propertyTypeOuterLayout.startLayoutAnimation();
        } else {
            propertyTypeOuterLayout.setLayoutAnimation(null);
        }
    }


    /**
     * Searches only when the trimmed keyword has at least 3 characters and the price range is
     * valid; otherwise one toast explains the first failing check.
     */
    private void validateAndSearch(View view) {
        String message = "";
        errorMessage = "";
        boolean isPriceRangeValid;

        /*
         * Check if price range is valid
         */
        isPriceRangeValid = !(((TextView)rootView.findViewById(R.id.price_max)).getText().toString().equals("0") &&
                ((TextView)rootView.findViewById(R.id.price_min)).getText().toString().equals("0"));

        TextView kw = (TextView) rootView.findViewById(R.id.selectKeyword);
        if (kw.getText().toString().trim().length() >= 3
                && SearchFormRentFragment.selectedTypeCount >= 0
                && isPriceRangeValid) {

            launchSearchResults();
        } else {
            int length = kw.getText().toString().trim().length();
            // Checks run in a fixed order: empty keyword, then short keyword, then price. "ab" has
            // a length of 2 and gets the short-keyword message even when the price is also
            // invalid.
            if (length == 0) {
                ScrollView sv = (ScrollView) rootView.findViewById(R.id.buySearchFormLayout);
                message = "Please enter a city/locality/project";
            } else if (length < 3) {
                message = "Keyword should be 3 characters or more";
            } else if (!isPriceRangeValid) {
                message = "Please select valid price range";
            }
            if (!message.isEmpty()) {
                AppUtils.showToast(getFragmentActivity(), message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Takes the city of the first suggestion that has one. Once a city is set, later calls leave
     * it unchanged, even with a new suggestion list.
     */
    private void autoFillCityFromSuggestions() {
        if (autoSuggestedCity.equals("")) {
            for (int i = 0; i < suggestions.size(); i++) {
                if (suggestions.get(i).getCity() != null) {
                    autoSuggestedCity = suggestions.get(i).getCity();
                    AppLog.logInfo("AUto suggested", autoSuggestedCity + "");
                    break;
                } else {
                    autoSuggestedCity = "";
                }
            }
        }
    }

    /**
     * The binder pushes stored filter values onto the form views and seek bar, then returns the
     * suggestions and keyword, which replace the current fields.
     */
    public void restoreSearchParams(HashMap<String, String> searchQueryParams) {
        SearchFilterBinder binder = new SearchFilterBinder("RENT", rootView, rangeSeekBar);
        binder.applyFilters(searchQueryParams);

        suggestions = binder.applySuggestions(searchQueryParams, R.id.selectKeyword);
        keyword = binder.getKeyword(searchQueryParams);
    }



    /**
     * The keyword is URL-encoded here, while the suggestions go in the text form that
     * AppUtils.suggestionsToText produces.
     */
    public Map<String, String> buildSearchParams() {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("keyword", AppUtils2.urlEncode(keyword));
        queryParams.put("suggestions",
                AppUtils.suggestionsToText(suggestions));
        return queryParams;
    }

    /**
     * Only request 1 with RESULT_OK updates state, so a cancelled auto-suggestor leaves the
     * keyword and suggestions as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                keyword = intent.getStringExtra("keyword");
                AppLog.logInfo("BUyres", ">>> " + keyword);
                suggestions = AppUtils.getSuggestionsList(intent
                        .getStringExtra("suggestions"));
                // The city is derived before the text refresh, and both read the new suggestion
                // list.
                autoFillCityFromSuggestions();

                refreshKeywordText();
            }
        }
    }


    /**
     * Dispatches all registered controls by view id; the checked state is read first because only
     * radio buttons have one.
     */
    @Override
    public void onClick(View view) {

        boolean checked = false;
        if (view instanceof RadioButton) {
            checked = ((RadioButton) view).isChecked();
        }

        switch (view.getId()) {
            case R.id.propertyType_studio_apartment:
            case R.id.propertyType_service_apartment:
            case R.id.propertyType_farmhouse:
            case R.id.propertyType_builder_floor:
            case R.id.propertyType_apartment:
            case R.id.propertyType_house_villa:
                onPropertyTypeToggled(view);
                break;
            case R.id.bedroom1:
            case R.id.bedroom2:
            case R.id.bedroom3:
            case R.id.bedroom4:
            case R.id.bedroom5:
                // Each bedroom button toggles its pressed and selected states together, and its
                // text grows from 15 to 18 when it becomes selected.
                final boolean selectedBhkId = view.isSelected();
                view.setPressed(!selectedBhkId);
                view.setSelected(!selectedBhkId);

                ((Button) view).setTextSize(selectedBhkId ? 15 : 18);
                break;
            case R.id.rb_pg:
                updateRentPgSelection(checked, "pg");
                break;
            case R.id.rb_rent:
                updateRentPgSelection(checked, "rent");
                break;
            case R.id.btn_sharing1:
            case R.id.btn_sharing2:
            case R.id.btn_sharing3:
                toggleSelected(view);
                break;
            case R.id.btn_girl:
                toggleSelected(view);
                break;
            case R.id.btn_boy:
                toggleSelected(view);
                break;
            case R.id.btn_owner:
                toggleSelected(view);
                break;
            case R.id.btn_dealer:
                toggleSelected(view);
                break;

            case R.id.searchProperties:
                validateAndSearch(view);
                break;


            case R.id.selectKeyword:
                openAutoSuggestor(view);
                break;
            default:
                break;
        }
    }

    /**
     * The activity is captured here, so getFragmentActivity returns null before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = super.getActivity();
        keywordList = new ArrayList<String>();
        suggestions = new ArrayList<Suggestions>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both shared flags start at "R" for each new form view, and launchSearchResults may
        // change one of them.
        AppConstants.EMPTY_TEXT_A = "R";
        AppConstants.EMPTY_TEXT_B = "R";
        AppLog.logInfo("IN ", "::: onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // Resets the shared counter so tiles restored below are counted from a fresh start.
        SearchFormRentFragment.selectedTypeCount = 0;
        suggestions.clear();
        rootView = inflater.inflate(
                R.layout.n_search_form_res_rent, container, false);

        girlButton = ((Button) rootView.findViewById(R.id.btn_girl));
        boyButton = ((Button) rootView.findViewById(R.id.btn_boy));
        ownerButton = ((Button) rootView.findViewById(R.id.btn_owner));
        dealerButton = ((Button) rootView.findViewById(R.id.btn_dealer));
        boyIcon = (rootView.findViewById(R.id.i_boy));
        sharingIcon = (rootView.findViewById(R.id.i_sharing));
        ownerIcon = (rootView.findViewById(R.id.i_owner));

        // The bar's bounds come from two constants parsed as integers.
        rangeSeekBar = new RangeSeekBar<Integer>(Integer
                .parseInt(AppConstants.DEFAULT_ONE_CODE_ALT), Integer
                .parseInt(AppConstants.DEFAULT_18_CODE),getFragmentActivity());
        // Notifying while dragging keeps the price labels updated during the drag, not only when
        // the thumb is released.
        rangeSeekBar.setNotifyWhileDragging(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getFragmentActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        ((TextView) rootView.findViewById(R.id.price_max)).setText(AppConstants.DEFAULT_MIN_PRICE_LABEL);
        ((TextView) rootView.findViewById(R.id.price_min)).setText(AppConstants.DEFAULT_ZERO_CODE_ALT);

        rangeSeekBar.setOnRangeSeekBarChangeListener(this);

        ((LinearLayout) rootView.findViewById(R.id.RangeSeekBar))
                .addView(rangeSeekBar);

        rentRadioButton = (RadioButton) rootView.findViewById(R.id.rb_rent);
        pgRadioButton = (RadioButton) rootView.findViewById(R.id.rb_pg);
        rentRadioButton.setTypeface(null, Typeface.BOLD);
        ((TextView) rootView.findViewById(R.id.labelPriceRange)).setText(getResources().getString(R.string.budget_));


        rentRadioButton.setOnClickListener(this);
        pgRadioButton.setOnClickListener(this);

        // A single listener covers all these ids; onClick tells them apart by view id.
        AppUtils.setClickListeners(rootView, new int[]{
                R.id.propertyType_house_villa, R.id.propertyType_apartment,
                R.id.propertyType_builder_floor, R.id.propertyType_farmhouse,
                R.id.propertyType_service_apartment, R.id.propertyType_studio_apartment,
                R.id.bedroom1, R.id.bedroom2, R.id.bedroom3, R.id.bedroom4,
                R.id.bedroom5, R.id.searchProperties, R.id.resetSubmit, R.id.selectKeyword,
                R.id.btn_boy, R.id.btn_girl, R.id.btn_sharing1, R.id.btn_sharing2, R.id.btn_sharing3, R.id.btn_owner, R.id.btn_dealer
        }, this);

        // The land tile is hidden on the rent form, so onPropertyTypeToggled sees it selected only
        // if restored state selects it.
        rootView.findViewById(R.id.propertyType_land).setVisibility(View.GONE);

        // Holds the saved query string from the last rent search; null means nothing was saved and
        // the form keeps its defaults.
        String lastParams = AppUtils.getPreference(getFragmentActivity(), "RENT");
        AppLog.logWarning("Last Search Param", " ::" + lastParams);
        if (lastParams != null) {
            restoreSearchParams(AppUtils.parseQueryParams(lastParams));
        }
        // Runs after the restore, so the field setup and the animation both see restored
        // suggestions and the current counter.
        setupKeywordField();
        applyListLayoutAnimation();
        return rootView;
    }





    /**
     * Brings the PG-only icons back in line with the radio state whenever the form returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(pgRadioButton.isChecked()){
            if( AppUtils.getBooleanPref(getActivity(), AppConstants.SHOULD_SHOW_PG_SHARING_KEY ) )
            sharingIcon.setVisibility(View.VISIBLE);
            boyIcon.setVisibility(View.VISIBLE);
        }else{
            sharingIcon.setVisibility(View.GONE);
            boyIcon.setVisibility(View.GONE);
        }

    }

    private int screenWidth;

    /**
     * Maps each thumb value to a label through RENT_LABELS keyed by the number as a string, for
     * example 3 to "3"; a missing key sets null text.
     */
    @Override
    public void onRangeChanged(RangeSeekBar<?> bar, Integer min, Integer max) {
        Resources r = getResources();
        int leftPadding = (int) AppUtils2.dpToPx(r, 15);
        int rightPadding = (int) AppUtils2.dpToPx(r, 65);
        int minThumbX = rangeSeekBar.getMinThumbX();
        int maxThumbX = rangeSeekBar.getMaxThumbX();

        min = Math.round(min);
        max = Math.round(max);
        ((TextView) rootView.findViewById(R.id.price_min))
                .setText(AppConstants.RENT_LABELS.get(String.valueOf(min)));
        ((TextView) rootView.findViewById(R.id.price_max))
                .setText(AppConstants.RENT_LABELS.get(String.valueOf(max)));
    }

    /**
     * Despite its name, this sets only the tracking keyword, not the text shown in the field.
     */
    private void setKeywordText(String _trackingKeyword) {
        this.trackingKeyword = _trackingKeyword;
    }

    private void setBedroomRowVisibility(int visibility) {
        rootView.findViewById(R.id.bedroom_rr).setVisibility(visibility);
    }

    private String getTrackingKeyword(){
        return trackingKeyword;
    }

    public FragmentActivity getFragmentActivity() {
        return this.activity;
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
