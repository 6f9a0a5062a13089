/*
 * Drives a buy search form where the user picks a keyword through the auto-suggest screen or
 * speech input, a price range on a seek bar, property types, bedrooms and construction status.
 * onCreateView resets the shared static state, wires every control to onClick and restores the
 * last search saved under the "BUY" preference. onClick routes each control. When the property tab
 * is active, the search button runs validateAndSearch, which ends in launchSearchResults. Keyword,
 * suggestions and the price flag are inherited fields shared by these steps, and onActivityResult
 * writes returned results back into them.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.ui.ValriLixAppCompatRadioButton;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.HorizontalScrollViewForMenu;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.SearchFilterBinder;
import com.valrilix.app.utils.SearchQueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuySearchFormFragment2 extends BaseSearchFormFragment implements View.OnClickListener, RangeSeekBar.OnRangeChangeListener<Integer> {

	/**
	 * Static, so it is shared across instances. onCreateView resets it to 0, and
	 * onPropertyTypeClicked adds or subtracts one per toggle. validateAndSearch treats a negative
	 * value as invalid, and setupResultsAnimation animates only while it is zero or less.
	 */
	public static int propertyTypeCount = 0;
	private RangeSeekBar<Integer> priceRangeBar;
	/**
	 * After a tab click exactly one of these is true. The property tab starts selected, which
	 * matches the bold typeface set in onCreateView, and onClick uses the flags to pick the search
	 * path.
	 */
	private boolean propertySelected = true, projectSelected;;
	private TextView keywordView;
	private ValriLixAppCompatRadioButton propertyRadio, projectRadio;
	private View projectView, propertyView;
	/**
	 * Loaded once in onCreateView and swapped between the two tab radios to mark the active one.
	 */
	private Typeface regularTypeface,boldTypeface;

	@Override
	protected Map<String, String> getSearchParams() {
		Map<String, String> params = new HashMap<>();
		params.put("keyword", ScreenTracker.urlEncode(searchKeyword));
		params.put("suggestions",
				AppUtils.suggestionsToText(suggestions));
		return params;
	}

	@Override
	public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue,
			Integer maxValue) {

		// The seek bar reports slider indexes, not amounts. Each index becomes a string key into
		// AppConstants.budgetMap, whose value is the label shown; for example, indexes 0 and 5
		// look up keys "0" and "5".
		Integer minIntegerValue = Math.round(minValue);
		Integer maxIntegerValue = Math.round(maxValue);

		Map<String, String> budgetMap = AppConstants.budgetMap;

		String maxbudget = budgetMap
				.get(Integer.toString(maxIntegerValue));

		String minbudget = budgetMap
				.get(Integer.toString(minIntegerValue));

		((TextView) rootView.findViewById(R.id.price_max))
				.setText(maxbudget);
		((TextView) rootView.findViewById(R.id.price_min))
				.setText(minbudget);

		// The price range counts as set unless both values are "0"
		priceRangeEnabled = minbudget.equals("0")
				&& maxbudget.equals("0") ? false : true;

	}

	/**
	 * LAUNCH AUTOSUGGESTOR TO SELECT ANY KEYWORD
	 *
	 */
	private void launchKeywordSuggestor() {

		// Opens the auto-suggest screen preloaded with the current keyword and suggestions and set
		// to buy ("BUY") and "R". onActivityResult matches request code 1 to read the chosen
		// keyword and suggestions back.
		final Intent intent = new Intent(activity,
				AutoSuggestorDialog.class);
		intent.putExtra("rescom", "R");
		intent.putExtra("suggestions",
				AppUtils.suggestionsToText(suggestions));
		intent.putExtra("suggestSearchType", "BUY");
		intent.putExtra("keyword", searchKeyword);
		intent.putExtra("autosuggestpref", "S");
		intent.putExtra("referrer","SEARCH_FORM");
		intent.putExtra("AUTO_SUGGESTOR_SHOW_RECOM",
				true);
		startActivityForResult(intent,
				1);

	}

	/**
	 * VALIDATE SEARCH QUERY
	 *
	 * Shows an error message for a missing or too short keyword or an
	 * invalid price range, otherwise launches the search results.
	 *
	 */
	private void validateAndSearch() {

		// Validate Price Range
		boolean isPriceRangeValid;
		// The range is invalid only when both the min and the max labels read "0"; any other pair
		// passes. It reads the labels written by onRangeChanged, not the seek bar itself.
		isPriceRangeValid = !((TextView) rootView
				.findViewById(R.id.price_max)).getText().toString()
				.equals("0")
				|| !((TextView) rootView.findViewById(R.id.price_min))
						.getText().toString().equals("0");

		//PLEASE ENTER A VALID LOCATION/KEYWORD
		if((suggestions.size()<=0) &&  (keywordView.getText().toString().trim().length()<3) ||
				 propertyTypeCount<0 || !isPriceRangeValid){
			// By Java precedence the condition groups as (no suggestions and keyword under 3
			// characters) or a negative type count or an invalid price range. The keyword length
			// comes from the visible field after trimming, not from searchKeyword.
			String messageText="";

			// With no suggestions and a keyword of 3 or more characters, this branch sets no
			// message, so the price range check below supplies it.
			if(suggestions.size()==0) {
				// Example: with no suggestions, a field of "  ab " trims to length 2 and gives the
				// length message. An empty field also scrolls the form back to the top so the
				// keyword box is visible.
				int length = keywordView.getText().toString().trim().length();
				
				if(length==0) {
					messageText="Please enter a city/locality/project";
					((ScrollView)  rootView.findViewById(R.id.buySearchFormLayout)).smoothScrollTo(0, 0);
				}
				else if(length<3) {
					messageText="Keyword should be 3 characters or more";
				}
				
			}
	
			// The price message is used only when no keyword message was set, so each attempt
			// produces at most one message.
			if(messageText.isEmpty() && !isPriceRangeValid) {
				messageText="Please select valid price range";
			}


			// A negative type count alone can leave the message empty; then nothing is passed on
			// and no search starts.
			if(!messageText.isEmpty())
			AppUtils.storeIntPref(getFragmentActivity(), messageText, Toast.LENGTH_SHORT);
		}

		//If all is ok launch result screen
		else{
			// Reached only when suggestions exist or the keyword has 3 or more characters, the
			// type count is not negative and the price range is valid.
			launchSearchResults();
		}

	}

	/*
	 * Track search type selection
	 */
	private void trackSearchType(String searchType) {
		// Sends a click event for the form's BUY_PREFERENCE section with the chosen tab as
		// entity_type, named after the host activity's class.
		CsAction csAction = new CsAction.ActionBuilder("SEARCH_FORM","CLICK")
				.withSection("BUY_PREFERENCE").build();
		TrackingModel2 trackingModel = new TrackingModel2(csAction);

		HashMap<String, Object> customMap = new HashMap<>();
		customMap.put("entity_type", searchType);
		trackingModel.setCustomTracking(customMap);
		CsTrackingUtils.sendEvent(trackingModel,getFragmentActivity().getClass().getSimpleName());
	}

	/**
	 * Called from onCreateView with the last saved buy search. SearchFilterBinder applies the
	 * stored filters to the views and the seek bar, then the keyword and the suggestion list are
	 * read back; the suggestion call also gets the keyword field's id.
	 */
	public void restoreSearchParams(HashMap<String, String> params) {

		// Restore filters
		SearchFilterBinder fb = new SearchFilterBinder(
				"BUY", rootView, priceRangeBar);
		fb.applyFilters(params);

		// Restore keyword
		searchKeyword = fb.getKeyword(params);

		// Restore suggestions
		suggestions = fb.applySuggestions(params,
				R.id.selectKeyword);

	}

	/**
	 *
	 * Update Keyword For All Parameters
	 *
	 */
	private void refreshKeywordDisplay() {
		
		// With no suggestions the field shows just the keyword; otherwise the suggestion names are
		// joined in front of it.
		if(suggestions.size()==0)
			((TextView)rootView.findViewById(R.id.selectKeyword)).setText(searchKeyword);
		else
			updateKeywordText();

	}

	/**
	 * Show the selected suggestions and the keyword in the keyword field
	 *
	 */
	private void updateKeywordText() {

        // Each suggestion name is followed by a comma and the keyword comes last. Suggestions "A"
        // and "B" with keyword "x" give "A,B,x", and an empty keyword gives "A,B,".
        String keywords = "";

        for(int i=0;i<suggestions.size();i++) {
            keywords += suggestions.get(i).getName() + ",";
        }

        keywords+=searchKeyword;


        keywordView.setText(keywords);

    }

	private void setupResultsAnimation() {

		View optionsMenuScroller = rootView
				.findViewById(R.id.scroller);

		// The cast requires the layout to use HorizontalScrollViewForMenu for this id.
		ViewGroup scrollView = (HorizontalScrollViewForMenu) optionsMenuScroller;

		// The layout animation plays only while no property type is counted; otherwise it is
		// cleared and the children appear without it.
		if (propertyTypeCount <= 0) {
			// setup animation
			LayoutAnimationController controller = AnimationUtils
					.loadLayoutAnimation(getFragmentActivity(),
							R.anim.list_layout_controller);
			scrollView.setLayoutAnimation(controller);
			scrollView.startLayoutAnimation();
		} else {
			scrollView.setLayoutAnimation(null);
		}
	}

	//ONBOARDING
	@Override
	protected void putExtrasInIntent(Intent intent) {

		// A null intent is left alone. The onboarding extras carry only the suggestions, not the
		// keyword or filters, and the search type "NPC".
		if (intent != null) {

			String params = buildSuggestionsParams();

			intent.putExtra("FROM_ONBOARDING", true);
			intent.putExtra("KEY_SEARCH_PARAMS_FROM_ONBOARDING", params);
			intent.putExtra("KEY_SEARCH_TYPE_FROM_ONBOARDING", "NPC");
		}
	}

	//ONBOARDING
	private String buildSuggestionsParams() {

		// The map becomes a query string through AppUtils.buildQueryString, the same format
		// launchSearchResults sends.
		Map<String, String> m = new HashMap<>();

		m.put("suggestions", AppUtils.suggestionsToText(suggestions));

		String params = AppUtils.buildQueryString(m);

		return params;
	}

	private void launchSearchResults() {

		//CREATE AND LAUNCH INTENT
		getFragmentActivity().findViewById(R.id.searchProperties).setClickable(false);
		// The search button is made unclickable just before this, so repeated taps cannot open the
		// results screen twice; onResume makes it clickable again when the user returns.
		AnalyticsTracker2.sendEvent("MAND_RESBUY_SP", "MAND_SEARCH_BUY");
		Intent intent = new Intent(getFragmentActivity(),
                SearchResultActivityRevamp.class);
		HashMap<String, String> searchParams = (HashMap<String, String>) getSearchParams();
		// These statics are set to the same values onCreateView uses before the results screen
		// opens.
		AppConstants.autoSuggestPref = "S";
		AppConstants.resCom = "R";
		intent.putExtra("KEY_SEARCH_PARAMS_FROM_SEARCH_FORM", AppUtils.buildQueryString(searchParams));
		intent.putExtra("SEARCH_TYPE", "BUY");
		intent.putExtra("keyword", searchKeyword);
		// The REST query is built from the form views, the suggestions and the normalised keyword.
		// The raw keyword travels separately under "keyword".
		intent.putExtra("REST_URL_SRP_PAGE", SearchQueryBuilder.buildSuggestionQuery(rootView, suggestions, ScreenTracker.normalizeKeyword(searchKeyword)));
		intent.putExtra("KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL", SearchQueryBuilder.getSuggesterParams());
		//EVENT TRACKING
		intent.putExtra("CS_TRACKING_REFERRER","SEARCH_FORM");
		// Cached bedroom and society preferences are cleared before the results screen starts.
		resetSearchCache();
		getFragmentActivity().startActivity(intent);
		getFragmentActivity().overridePendingTransition(R.anim.fade_in, R.anim.scale_to_center);

	}

	private void resetSearchCache() {

		AppUtils.clearPref(getFragmentActivity(), "Bedroom");
		AppUtils.clearPref(getFragmentActivity(), "SocietyList");
		AppUtils.clearPref(getFragmentActivity(), "SocitiesCount");
	}
	
	
/*	Handles selection of the property and project tabs on the search form screen */
	private void onSearchTypeChecked(boolean checked,String type){

		// Only a checked radio changes anything; an unchecked click leaves the state as it is. The
		// other radio is unchecked here by hand, and the typefaces and panels are swapped so
		// exactly one tab looks and acts selected.
		if (type.equalsIgnoreCase("property")) {
				if (checked){
					propertySelected = checked;
					projectSelected = false;
					propertyRadio.setTypeface(boldTypeface);
					projectRadio.setTypeface(regularTypeface);
					projectView.setVisibility(View.GONE);
					propertyView.setVisibility(View.VISIBLE);
					projectRadio.setChecked(false);
					trackSearchType("PROPERTY");
				}

		} else if (type.equalsIgnoreCase("project") && checked) {
					projectSelected = checked;
					propertySelected = false;
					propertyView.setVisibility(View.GONE);
					propertyRadio.setChecked(false);
					propertyRadio.setTypeface(regularTypeface);
					projectRadio.setTypeface(boldTypeface);
					projectView.setVisibility(View.VISIBLE);
					trackSearchType("PROJECT");
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// UPDATE KEYWORD
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {

			// Request 1 is the auto-suggest screen launched by launchKeywordSuggestor. Its keyword
			// and suggestion text replace the current ones, and the field is redrawn.
			searchKeyword = data.getStringExtra("keyword");

			suggestions = AppUtils.getSuggestionsList(data
					.getStringExtra("suggestions"));


			refreshKeywordDisplay();

		}

		if (requestCode == 31
				&& resultCode == Activity.RESULT_OK) {

			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Request 31 carries speech recognition results, and only the first, highest-ranked
			// match is used. Clicking the search button then sends it through onClick, so the
			// normal tab routing and validation apply.
			String freeTextSearch = result.get(0);
			keywordView.setText(freeTextSearch);
			searchKeyword = freeTextSearch;
			rootView.findViewById(R.id.searchProperties).performClick();
		}

	}

	@Override
	public void onClick(View v) {
		// Only radio buttons report a checked state; for every other view checked stays false and
		// is ignored.
		boolean checked = false;
		if (v instanceof RadioButton){
			checked = ((RadioButton) v).isChecked();
		}

		switch (v.getId()) {

			case R.id.selectKeyword:
				launchKeywordSuggestor();
				break;

			case R.id.searchProperties:
				// The project tab skips this form's validation and calls the inherited
				// startSearch. With neither flag set, the tap does nothing.
				if (projectSelected) {
					startSearch();
				} else if (propertySelected) {
					validateAndSearch();
				}
				break;

			// Switch between property and project search

			case R.id.rb_property:
			onSearchTypeChecked(checked, "property");
				break;

			case R.id.rb_project:
			onSearchTypeChecked(checked, "project");
				break;

			case R.id.propertyType_house_villa:
			case R.id.propertyType_apartment:
			case R.id.propertyType_land:
			case R.id.propertyType_builder_floor:
			case R.id.propertyType_farmhouse:
			case R.id.propertyType_service_apartment:
			case R.id.propertyType_studio_apartment:
				onPropertyTypeClicked(v);
				break;

			case R.id.ready_move_chkbox:
			case R.id.under_construction_chkbox:
			case R.id.new_launch_chkbox:
				// setPressed reads the old selected state before setSelected flips it, so both end
				// up matching the new state.
				v.setPressed(!v.isSelected());
				v.setSelected(!v.isSelected());
				break;

			case R.id.bedroom1:
			case R.id.bedroom2:
			case R.id.bedroom3:
			case R.id.bedroom4:
			case R.id.bedroom5:

				// Uses the same toggle as the status chips, and a selected bedroom button grows
				// from text size 15 to 18.
				v.setPressed(!v.isSelected());
				v.setSelected(!v.isSelected());
				((Button) v).setTextSize(
						v.isSelected() ? (float) 18.0 : (float) 15.0);

				break;
			default:
				break;

		}

	}

	/*
	 * Toggles the clicked property type and updates the count.
	 * Selecting any type other than studio apartment or land, or having neither
	 * of those two selected, shows the bedroom row.
	 * If only land, only studio apartment, or only those two are selected,
	 * the bedroom row is hidden.
	 */
	private void onPropertyTypeClicked(View v) {
		// The view's old selected state decides the count change: selecting adds one and
		// deselecting subtracts one. A count of zero hides the count label and value.
		int vId = v.getId();
		// Toggle Property type selection
		boolean selected = v.isSelected();
		v.setSelected(!selected);

		// Update property type count
		TextView propertyTypeCountValue = (TextView) rootView
				.findViewById(R.id.property_type_count_value);
		TextView propertyTypeCountText = (TextView) rootView
				.findViewById(R.id.property_type_count_label);
		propertyTypeCount = propertyTypeCount + (selected ? -1 : 1);

		if (propertyTypeCount == 0) {
			propertyTypeCountValue.setVisibility(View.INVISIBLE);
			propertyTypeCountText.setVisibility(View.INVISIBLE);
		} else {
			propertyTypeCountValue.setVisibility(View.VISIBLE);
			propertyTypeCountText.setVisibility(View.VISIBLE);
			propertyTypeCountValue.setText(Integer
					.toString(propertyTypeCount));
		}


		// Example: selecting land alone gives count 1 with land selected, so the bedroom row
		// hides. Selecting apartment next shows it, because a type other than land or studio was
		// just selected. Deselecting apartment leaves land alone at count 1 and hides the row
		// again. Deselecting one of four selected types that include land and studio matches no
		// branch and keeps the row as it was.
		boolean isStudioSelected = rootView.findViewById(R.id.propertyType_studio_apartment).isSelected();
		boolean isLandSelected = rootView.findViewById(R.id.propertyType_land).isSelected();

		if ((vId != R.id.propertyType_studio_apartment
				&& vId != R.id.propertyType_land
				&& v.isSelected())
				|| (!isStudioSelected
				&& !isLandSelected)) {
			setBedroomRowVisibility(View.VISIBLE);
		} else if (isLandSelected && propertyTypeCount == 1) {
			setBedroomRowVisibility(View.GONE);
		} else if ((isLandSelected && isStudioSelected && propertyTypeCount == 2) ||
				(isStudioSelected && propertyTypeCount == 1)) {
			rootView.findViewById(R.id.bedroom_rr).setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// The shared static count and the inherited suggestions are reset first, so a new form
		// does not inherit a previous selection.
		super.onCreateView(inflater,container,savedInstanceState);

		AppConstants.resCom = "R";
		AppConstants.autoSuggestPref = "S";
		propertyTypeCount  = 0;
		suggestions.clear();
		rootView = inflater.inflate(R.layout.n_search_form_res_buy,
				container, false);
		// The seek bar's range is the budget index range from AppConstants, parsed from strings.
		// Notify-while-dragging makes onRangeChanged update the labels live.
		priceRangeBar = new RangeSeekBar<Integer>(Integer.parseInt(AppConstants.budgetMinIndex),Integer.parseInt(AppConstants.budgetMaxIndex),getFragmentActivity());

		priceRangeBar.setNotifyWhileDragging(true);
		priceRangeBar.setOnRangeSeekBarChangeListener(this);

		(((TextView)rootView.findViewById(R.id.price_max))).setText(AppConstants.defaultMaxBudget);
		(((TextView)rootView.findViewById(R.id.price_min))).setText(AppConstants.defaultMinBudget);

		propertyRadio=(ValriLixAppCompatRadioButton) rootView.findViewById(R.id.rb_property);
		projectRadio=(ValriLixAppCompatRadioButton)rootView.findViewById(R.id.rb_project);
		projectView=rootView.findViewById(R.id.view_project);
		propertyView=rootView.findViewById(R.id.view_property);
		boldTypeface= ResourcesCompat.getFont(getFragmentActivity(), R.font.open_sans_bold);
		regularTypeface= ResourcesCompat.getFont(getFragmentActivity(), R.font.open_sans_regular);
		propertyRadio.setTypeface(boldTypeface);
		propertyRadio.setOnClickListener(this);
		projectRadio.setOnClickListener(this);		DisplayMetrics metrics = new DisplayMetrics();
		getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Every listed control reports to onClick. The reset button has no case there and falls
		// through to default.
		AppUtils.setClickListeners(rootView, new int[]{
				R.id.propertyType_house_villa,
				R.id.propertyType_apartment,
				R.id.propertyType_land,
				R.id.propertyType_builder_floor,
	 			R.id.propertyType_farmhouse,
				R.id.propertyType_service_apartment,
				R.id.propertyType_studio_apartment,
				R.id.bedroom1,
				R.id.bedroom2,
				R.id.bedroom3,
				R.id.bedroom4,
				R.id.bedroom5,
				R.id.ready_move_chkbox,
				R.id.under_construction_chkbox,
				R.id.new_launch_chkbox,
				R.id.searchProperties,
				R.id.resetSubmit,
				R.id.selectKeyword
		}, this);

		((LinearLayout) rootView.findViewById(R.id.RangeSeekBar))
				.addView(priceRangeBar);
		keywordView = (TextView) rootView.findViewById(R.id.selectKeyword);


		// The last buy search is stored as a query string. When present it is parsed and restored
		// before the view is returned; otherwise the default labels set above stay.
		String params = AppUtils.getPreference(getFragmentActivity(),
			"BUY");

        Logger2.logWarning("Last Search Param", " ::" + params);

		if (params != null) {
			HashMap<String, String> paramsMap = AppUtils
					.parseQueryParams(params);
			restoreSearchParams(paramsMap);
		}

		setupResultsAnimation();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();


		// Undoes the click lock set by launchSearchResults.
		getFragmentActivity().findViewById(R.id.searchProperties).setClickable(true);

	}

	private void setBedroomRowVisibility(int visibility) {
		rootView.findViewById(R.id.bedroom_rr).setVisibility(visibility);
	}
	
	

}
