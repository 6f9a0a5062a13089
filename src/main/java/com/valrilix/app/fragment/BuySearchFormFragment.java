/*
 * Builds the commercial buy search form: it inflates the layout, adds seek bars for price and
 * area, wires the property-type toggle buttons, the possession-status buttons, a property/project
 * mode switch and a keyword field that opens a suggestion dialog. The dialog's result comes back
 * through onActivityResult, which replaces the suggestions and keyword and then recomputes the
 * city, the search-parameter list and the keyword text. onCreateView restores the last saved
 * "BUYC" filters before the keyword field is set up, so restored suggestions feed those same
 * derivations. On search, property mode validates the keyword and both ranges before launching the
 * results activity, while project mode goes straight to startSearch.
 */
package com.valrilix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.ui.ValriLixAppCompatRadioButton;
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
 * Only click handling does anything here; the scroll-listener methods at the end have empty
 * bodies. The fields suggestions, searchKeyword, rootView and priceRangeEnabled are not declared
 * in this class, so they come from BaseSearchFormFragment.
 */
public class BuySearchFormFragment extends BaseSearchFormFragment implements View.OnClickListener, AbsListView.OnScrollListener{


	/**
	 * Rebuilt by buildSearchParamLists in a fixed order: encoded city text, projects, localities,
	 * then the URL-encoded keyword. getSearchParams reads index 0 as cityId, so the list must be
	 * built before search parameters are requested.
	 */
	private ArrayList<String> searchParamList;
	/**
	 * Holds whichever container was found last; after initAreaRange runs it points at the area
	 * seek bar's container, not the price one.
	 */
	private LinearLayout rangeContainer;

	private RangeSeekBar<Integer> priceRangeBar;
	private RangeSeekBar<Integer> areaRangeBar;
	private Button propertyTypeButton6;
	private Button propertyTypeButton7;
	private Button propertyTypeButton8;
	private Button propertyTypeButton11;
	private Button propertyTypeButton12;
	private Button propertyTypeButton14;
	private Button searchButton;
	private Button propertyTypeFactoryButton;
	private TextView countValueView;
	private Button commercialLandButton;
	private Button readyToMoveButton;
	private Button underConstructionButton;
	private Button newLaunchButton;
	private HorizontalScrollViewForMenu scroller;
	private TextView priceMinView;
	private TextView priceMaxView;
	private TextView areaMinView;
	private TextView areaMaxView;

	/**
	 * Static, so it is shared by every instance of this fragment. onCreateView resets it to zero.
	 * It counts the selected property-type buttons and drives both the count badge and whether the
	 * layout animation plays.
	 */
	public static int selectedCount = 0;
	private String trackingKeyword;
	/**
	 * Stays empty until resolveCityFromSuggestions finds a suggestion with a city. Once it holds a
	 * value, later suggestion lists do not replace it, because that method only runs its search
	 * while the value is empty.
	 */
	private String cityName = "";

	private TextView countLabelView;
	/**
	 * Exactly one of the two mode flags is true at a time: property mode at start, and
	 * updateModeSelection always sets one flag and clears the other.
	 */
	private boolean isProjectMode;
	private boolean isPropertyMode = true;
	private ValriLixAppCompatRadioButton propertyRadio, projectRadio;
	private View projectView, propertyView;
	private Typeface boldTypeface, regularTypeface;
	private Dialog dialog;

	/**
	 * Must run after rootView is inflated. The bar's integer positions run from the parsed
	 * DEFAULT_ONE_CODE to the parsed DEFAULT_27_CODE. Each thumb position is shown through the
	 * PRICE_LABEL_BY_CODE lookup rather than as a raw number.
	 */
	private void initPriceRange() {

		priceMinView =(TextView) rootView.findViewById(R.id.price_min);
		priceMaxView = (TextView) rootView.findViewById(R.id.price_max);

		priceMaxView.setText(AppConstants.DEFAULT_MAX_PRICE_LABEL);
		priceMinView.setText(AppConstants.DEFAULT_ZERO_CODE);

		priceRangeBar = new RangeSeekBar<Integer>(Integer.parseInt(AppConstants.DEFAULT_ONE_CODE),Integer.parseInt(AppConstants.DEFAULT_27_CODE), getFragmentActivity());

		priceRangeBar.setNotifyWhileDragging(true);

		priceRangeBar
		.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
			@Override
			public void onRangeChanged(
					RangeSeekBar<?> bar, Integer minValue,
					Integer maxValue) {

				// handle changed range values
				getResources();

				int val_min = (int) (minValue);
				int val_max = (int) (maxValue);

				Integer min_val = Math.round(val_min);
				Integer max_val = Math.round(val_max);

				// The lookup key is the position as a string, so a thumb resting at 5 is labelled
				// with the entry stored under "5".
				String minLabel = AppConstants.PRICE_LABEL_BY_CODE.get(String
						.valueOf(min_val));
				String maxLabel = AppConstants.PRICE_LABEL_BY_CODE.get(String
						.valueOf(max_val));

				priceMinView.setText(minLabel);
				priceMaxView.setText(maxLabel);
				// The price range counts as set unless both labels read "0".
				priceRangeEnabled = !minLabel.equals("0") || !maxLabel.equals("0") ? true : false;
			}

		});
		rangeContainer =(LinearLayout) rootView.findViewById(R.id.RangeSeekBar);

		rangeContainer.addView(priceRangeBar);


	}

	/**
	 * Joins the suggestion names with a trailing comma each. The tracking keyword is that join
	 * with semicolons, taken before the typed keyword is appended for display. For example, names
	 * A and B with keyword "x" give the tracking value "A;B;" and the display text "A,B,x".
	 */
	private void refreshKeywordText() {
		String listpostlocalityText = "";

		for (int j = 0; j < suggestions.size(); j++) {

			listpostlocalityText += suggestions.get(j).getName() + ",";

		}
		setTrackingKeyword(listpostlocalityText.replace(",", ";"));

		listpostlocalityText += searchKeyword;

		TextView tv = (TextView) rootView.findViewById(R.id.selectKeyword);
		tv.setText(listpostlocalityText);
	}
	/**
	 * All eleven buttons route to onClick on this fragment. The count badge views are also found
	 * here, so onClick's badge updates depend on this method having run.
	 */
	private void bindPropertyTypeButtons() {
		commercialLandButton = (Button) rootView.findViewById(R.id.commercial_land);
		propertyTypeFactoryButton = (Button) rootView.findViewById(R.id.custom_button_factory);
		propertyTypeButton6 = (Button) rootView.findViewById(R.id.custom_button6);
		propertyTypeButton7 = (Button) rootView.findViewById(R.id.custom_button7);
		propertyTypeButton8 = (Button) rootView.findViewById(R.id.custom_button8);
		propertyTypeButton11 = (Button) rootView.findViewById(R.id.custom_button11);
		propertyTypeButton12 = (Button) rootView.findViewById(R.id.custom_button12);
		propertyTypeButton14 = (Button) rootView.findViewById(R.id.custom_button14);
		readyToMoveButton = (Button) rootView.findViewById(R.id.ready_move_chkbox);
		underConstructionButton = (Button) rootView.findViewById(R.id.under_construction_chkbox);
		newLaunchButton = (Button) rootView.findViewById(R.id.new_launch_chkbox);

		commercialLandButton.setOnClickListener(this);
		propertyTypeFactoryButton.setOnClickListener(this);
		propertyTypeButton6.setOnClickListener(this);
		propertyTypeButton7.setOnClickListener(this);
		propertyTypeButton8.setOnClickListener(this);
		propertyTypeButton11.setOnClickListener(this);
		propertyTypeButton12.setOnClickListener(this);
		propertyTypeButton14.setOnClickListener(this);
		readyToMoveButton.setOnClickListener(this);
		underConstructionButton.setOnClickListener(this);
		newLaunchButton.setOnClickListener(this);

		countValueView = (TextView) rootView.findViewById(R.id.property_type_count_value_comm);
		countLabelView = (TextView) rootView.findViewById(R.id.property_type_count_label_comm);
	}

	/**
	 * When nothing is selected, the list-controller layout animation is loaded and started on the
	 * scroller. When any type is selected, the animation is cleared, so restored selections appear
	 * without playing it.
	 */
	private void applyListLayoutAnimation() {
		if (selectedCount <= 0) {
			scroller.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(
					getFragmentActivity(), R.anim.list_layout_controller));
			scroller.startLayoutAnimation();
		} else {
			scroller.setLayoutAnimation(null);
		}
	}

	/**
	 * Calls with checked false change nothing. A checked click shows the chosen panel, hides the
	 * other, bolds the chosen radio and explicitly unchecks the other radio, keeping the two flags
	 * and the two radios in step.
	 */
	private void updateModeSelection(boolean checked, String selectedView) {
		if (selectedView.equalsIgnoreCase("property")) {
			if (checked) {
				isPropertyMode = checked;
				isProjectMode = false;
				projectView.setVisibility(View.GONE);
				propertyView.setVisibility(View.VISIBLE);
				propertyRadio.setTypeface(boldTypeface);
				projectRadio.setTypeface(regularTypeface);
				projectRadio.setChecked(false);
			}
		} else if (selectedView.equalsIgnoreCase("project")) {
			if (checked) {
				isProjectMode = checked;
				isPropertyMode = false;
				propertyView.setVisibility(View.GONE);
				propertyRadio.setChecked(false);
				propertyRadio.setTypeface(regularTypeface);
				projectRadio.setTypeface(boldTypeface);
				projectView.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * The existing note explains the factor of 100. After scaling, the value is compared with
	 * DEFAULT_AREA_VALUE; a match returns DEFAULT_AREA_LABEL, and anything else is returned as
	 * plain digits. For example, 25 becomes "2500".
	 */
	private String rangeValueToText(int o, boolean showsq) {

		//as rangeBar stores value/100 in case of area.
		o = o*100;
		AppLog.logWarning("Val", ":"+String.valueOf(o));

		if (o == Integer.parseInt(AppConstants.DEFAULT_AREA_VALUE)) {
			return AppConstants.DEFAULT_AREA_LABEL;
		}

		String result = "";

		result += String.valueOf(o);


		return result;
	}

	/**
	 * Request code 1 is the one onActivityResult checks. The current suggestions, serialized as
	 * text, and the current keyword are passed along, so the dialog opens with the selection the
	 * form already holds.
	 */
	private void openAutoSuggestor(View v) {
		Intent searchIntent = new Intent(activity,
				AutoSuggestorDialog.class);

		searchIntent.putExtra("rescom", "C");
		searchIntent.putExtra("suggestions",
				AppUtils.suggestionsToText(suggestions));
		searchIntent.putExtra("keyword", searchKeyword);

		searchIntent.putExtra("autosuggestpref",
				"S");

		searchIntent.putExtra("suggestSearchType",
				"BUYC");
		searchIntent.putExtra("referrer",
				"SEARCH_FORM");

		searchIntent.putExtra(
				"AUTO_SUGGESTOR_SHOW_RECOM",
				true);
		startActivityForResult(searchIntent, 1);
	}

	/**
	 * Runs after restoreLastSearch in onCreateView, so the city and the parameter list are derived
	 * from the restored suggestions before the keyword field becomes clickable.
	 */
	private void setupKeywordField() {
		resolveCityFromSuggestions();
		buildSearchParamLists();
		TextView selectKeywordDialog = (TextView) rootView.findViewById(R.id.selectKeyword);
		selectKeywordDialog.setOnClickListener(this);
	}

	/**
	 * The search button is made non-clickable first and stays that way until onResume sets it
	 * clickable again.
	 */
	private void launchSearchResults() {
		getFragmentActivity().findViewById(R.id.searchProperties).setClickable(false);
		AnalyticsTracker2.sendEvent(
				"MAND_COMBUY_SP", "MAND_SEARCH_COM_BUY");
		Intent intent = new Intent(getFragmentActivity(),
				SearchResultActivityRevamp.class);
		AppConstants.EMPTY_TEXT_B = "S";
		AppConstants.EMPTY_TEXT_A = "C";
		// getSearchParams builds a HashMap, so this cast holds for the map it returns.
		intent.putExtra("KEY_SEARCH_PARAMS_FROM_SEARCH_FORM",
				AppUtils.buildQueryString((HashMap<String, String>) getSearchParams()));
		intent.putExtra("SEARCH_TYPE",
				"BUYC");
		intent.putExtra("trackingKeyword", getTrackingKeyword());
		// The results-page request string is built from the current view state, the suggestions
		// and the URL-encoded keyword. The same string is reused later for trackSearchAndSave.
		String usableSuggestions = SearchQueryBuilder
				.buildSuggestionQueryWithArea(rootView, suggestions,
						AppUtils2.urlEncode(searchKeyword));
		intent.putExtra("REST_URL_SRP_PAGE",
				usableSuggestions);

		intent.putExtra(
				"KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL",
				SearchQueryBuilder.getSuggesterParams());
		intent.putExtra("CS_TRACKING_REFERRER",
				"SEARCH_FORM");

		// Three stored preference keys are cleared before the results screen starts.
		clearSearchCache();
		if(dialog!=null){
			dialog.dismiss();
		}
		// The result is computed once and reused. When it is true, onboarding extras are added
		// before the start, and the search is tracked and saved after the activity has been
		// started.
		boolean isCommercialSearch = isCommercialSearch();
		if (isCommercialSearch) {
			putExtrasInIntent(intent);
		}

		getFragmentActivity().startActivity(intent);
		getFragmentActivity().overridePendingTransition(R.anim.fade_in,R.anim.scale_to_center);
		if (isCommercialSearch) {
			trackSearchAndSave(usableSuggestions);
		}
	}


	/**
	 * Reads the displayed labels rather than the bar values, so validity follows whatever the
	 * listeners last wrote. Price and area each count as invalid only when both of their labels
	 * read "0". The keyword must be at least 3 characters after trimming. The first failing check
	 * chooses the message: an empty keyword is checked, then a short one, then price, then area.
	 */
	private void validateAndSearch() {

		TextView maxTextView = (TextView) rootView.findViewById(R.id.price_max);

		boolean priceValid = false;

		// A maximum label other than "0" makes the price range valid at once. With a "0" maximum,
		// the minimum label decides.
		if(maxTextView.getText().toString().equals("0")){

			TextView minTextView = (TextView) rootView.findViewById(R.id.price_min);

			if(minTextView.getText().toString().equals("0")){

				priceValid = false;

			}

			else{

				priceValid = true;

			}    	
		}

		else{
			priceValid = true;

		}

		boolean areaValid = true;

		if(areaMinView.getText().toString().equals("0") && areaMaxView.getText().toString().equals("0")){

			areaValid = false;
		}

		TextView keywordField = (TextView) rootView.findViewById(R.id.selectKeyword);
		// If only the selectedCount condition fails, none of the message branches match, the
		// message stays empty and nothing is stored.
		if (keywordField.getText().toString().trim().length() < 3
				|| selectedCount < 0
				|| priceValid == false
				|| areaValid == false
				) {

			int keywordLen = keywordField.getText().toString().trim().length();

			String toastMessage = "";
			if (keywordLen == 0) {
				toastMessage = "Please enter a city/locality/project";
			} else if (keywordLen < 3) {
				toastMessage = "Keyword should be 3 characters or more";
			} else if (priceValid == false) {
				toastMessage = "Please select valid price range";
			} else if (areaValid == false) {
				toastMessage = "Please select valid area range";
			}

			if (!toastMessage.isEmpty()) {
				AppUtils.storeIntPref(getFragmentActivity(),
						toastMessage,
						0);
			}
		} else {
			launchSearchResults();
		}
	}

	/**
	 * Clears the bedroom and society preference keys.
	 */
	private void clearSearchCache() {
		AppUtils.clearPref(getFragmentActivity(),"Bedroom");
		AppUtils.clearPref(getFragmentActivity(),"SocietyList");
		AppUtils.clearPref(getFragmentActivity(),"SocitiesCount");
	}

	/**
	 * Scans the suggestions in order and keeps the first non-null city. For example, a suggestion
	 * without a city followed by one with city X sets cityName to X. If no suggestion has a city,
	 * the value ends empty.
	 */
	private void resolveCityFromSuggestions() {
		if (cityName.equals("")) {
			for (int j = 0; j < suggestions.size(); j++) {
				if (suggestions.get(j).getCity() != null) {
					cityName = suggestions.get(j).getCity();

					AppLog.logInfo("AUto suggested", cityName + "");
					break;

				} else {
					cityName = "";
				}
			}
		}
	}

	/**
	 * With no suggestions, the tracking keyword is reset and the raw keyword is shown on its own.
	 * Otherwise the joined names plus the keyword are displayed.
	 */
	private void refreshKeywordView() {

		if (suggestions.size() == 0) {

			setTrackingKeyword("");
			TextView searchKeywordEditText = (TextView) rootView.findViewById(R.id.selectKeyword);
			searchKeywordEditText.setText(searchKeyword);
		}

		else {

			refreshKeywordText();
		}
	}

	/**
	 * Carries only the serialized suggestions, under the key "suggestions".
	 */
	private String buildOnboardingParams() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("suggestions",
				AppUtils.suggestionsToText(suggestions));
		return AppUtils.buildQueryString(paramsMap);
	}

	/**
	 * For each suggestion, a project takes precedence over a locality, so one with both is listed
	 * only among the projects. A city is appended only when it differs from the previous
	 * suggestion's city, so only consecutive repeats collapse: cities A, A, B, A give "A,B,A,".
	 */
	private void buildSearchParamLists() {
		getSearchParamList().clear();
		AppLog.logVerbose("size of send keyword", ":::"
				+ String.valueOf(suggestions.size()));
		String cityText = "";
		String primValue="";
		String projects = "";
		String localities = "";

		for (int j = 0; j < suggestions.size(); j++) {
			if (suggestions.get(j).getProject() != null) {

				projects += suggestions.get(j).getProject() + ",";

			}     
			else if (suggestions.get(j).getLocality() != null) {

				localities += suggestions.get(j).getLocality() + ",";
			}

			if (!primValue.equals(suggestions.get(j).getCity())) {
				cityText += suggestions.get(j).getCity() + ",";
			}
			primValue = suggestions.get(j).getCity();
		}

		// The order of these four adds is what getSearchParams relies on when it reads index 0.
		getSearchParamList().add(AppUtils2.encodeText(cityText));       
		getSearchParamList().add(projects);
		getSearchParamList().add(localities);
		getSearchParamList().add(AppUtils2.urlEncode(searchKeyword));

	}

	/**
	 * Must run after rootView is inflated. The bar spans from the parsed DEFAULT_ZERO_CODE_B to
	 * the parsed DEFAULT_AREA_CODE, in units of one hundredth of the area. Its labels go through
	 * rangeValueToText.
	 */
	private void initAreaRange() {

		areaMinView = (TextView) rootView.findViewById(R.id.area_helptip_min);
		areaMaxView = (TextView) rootView.findViewById(R.id.area_helptip_max);

		areaMaxView.setText(AppConstants.DEFAULT_AREA_LABEL);
		areaMinView.setText(AppConstants.DEFAULT_ZERO_CODE_B);

		areaRangeBar = new RangeSeekBar<Integer>(Integer.parseInt(AppConstants.DEFAULT_ZERO_CODE_B),Integer.parseInt(AppConstants.DEFAULT_AREA_CODE), getFragmentActivity());

		areaRangeBar.setNotifyWhileDragging(true);
		areaRangeBar
		.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
			@Override
			public void onRangeChanged(
					RangeSeekBar<?> bar, Integer minValue,
					Integer maxValue) {

				// handle changed range values
				getResources();

				int val_min = (int) (minValue);
				int val_max = (int) (maxValue);

				Integer min_val = Math.round(val_min);
				Integer max_val = Math.round(val_max);

				String minLabel = rangeValueToText(min_val, false);
				String maxLabel = rangeValueToText(max_val, false);

				areaMinView.setText(minLabel);
				areaMaxView.setText(maxLabel);

			}
		});
		// Overwrites the price container reference held in the shared field.
		rangeContainer = (LinearLayout) rootView.findViewById(R.id.AreaRangeSeekBar);
		rangeContainer.addView(areaRangeBar);
	}

	/**
	 * cityId is the encoded city text at index 0 of the list, which can hold several
	 * comma-separated cities. localityText joins the names of every suggestion except those that
	 * carry only a city equal to cityName, compared ignoring case. For example, with cityName
	 * "Alpha", the suggestions "Alpha" (city only) and "Beta" (a locality) give "Beta,".
	 */
	@Override
	public Map<String, String> getSearchParams() {
		Map<String, String> searchParams = new HashMap<String, String>();
		searchParams.put("cityId", getSearchParamList().get(0));
		String listpostlocalityText = "";

		for (int j = 0; j < suggestions.size(); j++) {
			if(!((cityName.equalsIgnoreCase(suggestions.get(j).getCity()))&& (suggestions.get(j).getLocality() == null)&& (suggestions.get(j).getProject() == null)) ){
				listpostlocalityText += suggestions.get(j).getName() + ",";
			}
		}

		// The key is left out entirely when no suggestion qualifies.
		if (!listpostlocalityText.isEmpty()) {
			searchParams.put("localityText",
					AppUtils2.encodeText(listpostlocalityText));
		}
		searchParams.put("keyword",
				AppUtils2.urlEncode(searchKeyword));
		searchParams.put("suggestions",
				AppUtils.suggestionsToText(suggestions));
		return searchParams;
	}

	/**
	 * Reacts only to request 1 with RESULT_OK; a cancelled dialog leaves the keyword and
	 * suggestions as they were. The three recompute calls run in the same order as in
	 * setupKeywordField. cityName is not reset here, so an already resolved city survives a new
	 * selection.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 1) && (resultCode == android.app.Activity.RESULT_OK)) {
			searchKeyword = data
					.getStringExtra("keyword");
			AppLog.logInfo("BUyres",">>> "+searchKeyword);
			suggestions = AppUtils.getSuggestionsList(data
					.getStringExtra("suggestions"));
			resolveCityFromSuggestions();
			buildSearchParamLists();
			refreshKeywordView();

		}
	}

	/**
	 * checked is read only for radio buttons; for any other view it stays false. Each
	 * property-type case flips its button's selected state, moves selectedCount by one in the
	 * matching direction and refreshes the badge. The three possession buttons toggle selected and
	 * pressed without touching the count.
	 */
	@Override
	public void onClick(View v) {

		boolean checked = false;
		if (v instanceof RadioButton) {
			checked = ((RadioButton) v).isChecked();
		}
		switch (v.getId()) {

		case R.id.custom_button_factory:
			if (propertyTypeFactoryButton.isSelected()) {
				propertyTypeFactoryButton.setSelected(false);
				selectedCount--;
			} else {
				propertyTypeFactoryButton.setSelected(true);
				selectedCount++;
			}
			// Both badge views are hidden when the count returns to zero; otherwise they show it.
			// For example, selecting two types and then deselecting one shows 1.
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.new_launch_chkbox:
		case R.id.under_construction_chkbox:
		case R.id.ready_move_chkbox:
			// The pressed state is set together with selected, so the button keeps its pressed
			// look while it is selected.
			boolean selected = v.isSelected();
			v.setPressed(!selected);
			v.setSelected(!selected);

			break;

		case R.id.custom_button6:
			if (propertyTypeButton6.isSelected()) {
				propertyTypeButton6.setSelected(false);
				selectedCount--;
			} else {

				propertyTypeButton6.setSelected(true);
				selectedCount++;
			}

			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}

			break;

		case R.id.custom_button7:
			if (propertyTypeButton7.isSelected()) {
				propertyTypeButton7.setSelected(false);
				selectedCount--;
			} else {
				propertyTypeButton7.setSelected(true);
				selectedCount++;
			}
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.custom_button8:
			if (propertyTypeButton8.isSelected()) {
				propertyTypeButton8.setSelected(false);
				selectedCount--;
			} else {
				propertyTypeButton8.setSelected(true);
				selectedCount++;
			}
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.custom_button11:
			if (propertyTypeButton11.isSelected()) {
				propertyTypeButton11.setSelected(false);
				selectedCount--;
			} else {
				propertyTypeButton11.setSelected(true);
				selectedCount++;
			}
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.custom_button12:
			if (propertyTypeButton12.isSelected()) {
				propertyTypeButton12.setSelected(false);
				selectedCount--;
			} else {
				propertyTypeButton12.setSelected(true);
				selectedCount++;
			}
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.custom_button14:
			if (propertyTypeButton14.isSelected()) {
				propertyTypeButton14.setSelected(false);
				selectedCount--;
			} else {
				propertyTypeButton14.setSelected(true);
				selectedCount++;
			}
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.commercial_land:
			if (commercialLandButton.isSelected()) {
				commercialLandButton.setSelected(false);
				selectedCount--;
			} else {
				commercialLandButton.setSelected(true);
				selectedCount++;
			}
			if (selectedCount == 0) {
				countValueView.setVisibility(View.INVISIBLE);
				countLabelView.setVisibility(View.INVISIBLE);
			} else {
				countValueView.setVisibility(View.VISIBLE);
				countLabelView.setVisibility(View.VISIBLE);
				countValueView.setText(Integer.toString(selectedCount));
			}
			break;

		case R.id.selectKeyword:
			openAutoSuggestor(v);
			break;
		case R.id.searchProperties:
			// Project mode skips validateAndSearch entirely and calls startSearch instead.
			if (isProjectMode) {
				startSearch();
			} else if (isPropertyMode) {
				validateAndSearch();
			}
			break;
		case R.id.rb_property:
			updateModeSelection(checked, "property");
			break;
		case R.id.rb_project:
			updateModeSelection(checked, "project");
			break;

		default:
			break;
		}
	}

	/**
	 * The order matters here. The static count is reset before anything reads it. The inherited
	 * suggestions are cleared before the saved filters are restored. Both seek bars must exist
	 * before restoreLastSearch, because the binder receives them. setupKeywordField comes after
	 * the restore so that it uses the restored suggestions. The view returned by the super call is
	 * not used; rootView is replaced with this layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		AppConstants.EMPTY_TEXT_A = "C";
		AppConstants.EMPTY_TEXT_B = "S";
		selectedCount = 0;
		super.onCreateView(inflater, container, savedInstanceState);
		suggestions.clear();
		searchParamList = new ArrayList<String>();

		rootView = inflater.inflate(
				R.layout.n_search_form_comm_buy, container,
				false);

		scroller = (HorizontalScrollViewForMenu)rootView.findViewById(R.id.scroller);

		propertyRadio = (ValriLixAppCompatRadioButton) rootView.findViewById(R.id.rb_property);
		projectRadio = (ValriLixAppCompatRadioButton) rootView.findViewById(R.id.rb_project);
		projectView = rootView.findViewById(R.id.view_project);
		propertyView = rootView.findViewById(R.id.view_property);
		boldTypeface =  ResourcesCompat.getFont(getFragmentActivity(), R.font.open_sans_bold);
		regularTypeface = ResourcesCompat.getFont(getFragmentActivity(), R.font.open_sans_regular);
		propertyRadio.setTypeface(boldTypeface);
		propertyRadio.setOnClickListener(this);
		projectRadio.setOnClickListener(this);

		initPriceRange();
		initAreaRange();

		searchButton = (Button) rootView.findViewById(R.id.searchProperties);
		searchButton.setOnClickListener(this);

		bindPropertyTypeButtons();        
		restoreLastSearch();
		setupKeywordField();
		applyListLayoutAnimation();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Undoes the non-clickable state set in launchSearchResults once the user comes back to
		// this screen.
		getFragmentActivity().findViewById(R.id.searchProperties).setClickable(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * The saved string is stored under the "BUYC" key as query-string parameters. When nothing is
	 * stored, the form keeps its defaults.
	 */
	public void restoreLastSearch() {
		String lastSearchedParams = AppUtils.getPreference(getFragmentActivity(), "BUYC");

		AppLog.logWarning("Last Search Param", " ::"+lastSearchedParams);

		if (lastSearchedParams != null) {
			HashMap<String, String> params = AppUtils
					.parseQueryParams(lastSearchedParams);

			applySearchParams(params);
		}

	}

	/**
	 * Needs rootView and both seek bars already created, because the binder is given them. The
	 * binder applies the filters to the views, then returns the suggestions and keyword, which
	 * replace the current ones.
	 */
	public void applySearchParams(HashMap<String, String> par) {
		SearchFilterBinder filterBinder = new SearchFilterBinder("BUYC", rootView,
				priceRangeBar, areaRangeBar);
		filterBinder.applyFilters(par);
		suggestions = filterBinder.applySuggestions(par, R.id.selectKeyword);
		searchKeyword = filterBinder.getKeyword(par);

	}

	@Override
	protected void putExtrasInIntent(Intent intent) {
		if (intent != null) {
			intent.putExtra("FROM_ONBOARDING", true);
			intent.putExtra("KEY_SEARCH_PARAMS_FROM_ONBOARDING",
					buildOnboardingParams());

			intent.putExtra("KEY_SEARCH_TYPE_FROM_ONBOARDING",
					"BUYC");
		}
	}


	private void setTrackingKeyword(String trackingKeyword) {
		this.trackingKeyword = trackingKeyword;

	}

	private ArrayList<String> getSearchParamList() {
		return searchParamList;
	}

	private String getTrackingKeyword() {
		return trackingKeyword;
	}

}
