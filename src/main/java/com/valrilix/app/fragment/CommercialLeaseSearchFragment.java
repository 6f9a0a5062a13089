/*
 * Runs a commercial-lease search form. It builds two range sliders, one for rent and one for area,
 * plus a row of toggle buttons whose selected count is kept in the static activeFilterCount. A
 * keyword field opens AutoSuggestorDialog, and the chosen suggestions and keyword come back
 * through onActivityResult, which resolves a city and refreshes the keyword text. On search,
 * validateAndSearch checks the keyword length and the slider labels, then launchSearchResults
 * packs query parameters, the city, tracking data and a locality URL into an intent for
 * SearchResultActivityRevamp. onCreateView restores a saved "RENTC" query string from preferences,
 * and it relies on onCreate having already set the activity reference and the suggestions list.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.activity.CommercialSearchFormsMainActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.HorizontalScrollViewForMenu;
import com.valrilix.app.utils.SearchFilterBinder;
import com.valrilix.app.utils.SearchQueryBuilder;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

	/**
	 * Handles clicks only for the search button and the keyword field; each toggle button has its
	 * own anonymous listener.
	 */
	public class CommercialLeaseSearchFragment extends Fragment implements
			OnClickListener {
		private HorizontalScrollViewForMenu scroller;
		private LinearLayout sliderContainer;
		private RangeSeekBar<Integer> priceRangeSlider;
		private RangeSeekBar<Integer> areaRangeSlider;
		private TextView priceMinView;
		private TextView priceMaxView;
		private TextView areaMinView;
		private TextView areaMaxView;
		private View rootView;
		private TextView propertyCountValue;
		private TextView propertyCountLabel;
		private Button propertyTypeButton6;
		private Button propertyTypeButton7;
		private Button propertyTypeButton8;
		private Button propertyTypeButton11;
		private Button propertyTypeButton12;
		private Button propertyTypeButton14;
		private Button searchButton;
		private String searchCity;
		private String trackingKeyword;
		/**
		 * An empty string means no city has been resolved yet; resolveAutoCity fills this only
		 * while it is empty, so the first city found is kept.
		 */
		private String autoCity = "";
		private String pendingText = "";
		/**
		 * The typed keyword, set by onActivityResult and restoreSearchParams; buildSearchParams
		 * URL-encodes it and openAutoSuggestor sends it raw.
		 */
		private String keyword = "";
		/**
		 * Static, so it is shared by every instance of this fragment; onCreateView resets it to 0
		 * and each toggle tap moves it up or down by one.
		 */
		public static int activeFilterCount = 0;
		/**
		 * Captured in onCreate and returned by getFragmentActivity, so it is null before onCreate
		 * has run.
		 */
		private FragmentActivity activity;
		private Button landButton;
		private Button factoryButton;
		/**
		 * Created in onCreate and cleared in each onCreateView, then replaced as a whole by
		 * restoreSearchParams or onActivityResult.
		 */
		private ArrayList<Suggestions> suggestions;

		/**
		 * Runs just before the results activity is started and removes the "Bedroom",
		 * "SocietyList" and "SocitiesCount" preferences.
		 */
		private void trackSearchMetrics() {
			AppUtils.clearPref(getFragmentActivity(), "Bedroom");
			AppUtils.clearPref(getFragmentActivity(), "SocietyList");
			AppUtils.clearPref(getFragmentActivity(), "SocitiesCount");
		}

		/**
		 * Refresh the keyword display when coming back from autosuggestor. Shows
		 * just the typed keyword if no suggestions were selected, otherwise prepends
		 * all selected suggestion names.
		 */
		private void refreshKeywordDisplay() {
			// With no suggestions only the typed keyword is shown, and the tracking keyword is
			// cleared.
			if (suggestions.size() == 0) {
				setTrackingKeyword("");
				((TextView) rootView.findViewById(R.id.selectKeyword)).setText(keyword);
			} else {
				updateKeywordText();
			}
		}

		/**
		 * Each suggestion name gets a trailing comma, so names "A" and "B" give "A,B,". The
		 * tracking keyword becomes "A;B;", and the field shows "A,B," followed by the typed
		 * keyword.
		 */
		private void updateKeywordText() {
			String trackingTokens = "";
			for (int i = 0; i < suggestions.size(); i++) {
				trackingTokens = trackingTokens + suggestions.get(i).getName() + ",";
			}
			setTrackingKeyword(trackingTokens.replace(",", ";"));
			String displayText = trackingTokens + keyword;
			((TextView) rootView.findViewById(R.id.selectKeyword)).setText(displayText);
		}

		/**
		 * Build a simple query string from the current suggestions for onboarding.
		 */
		private String buildSuggestionsParams() {
			// Holds the single "suggestions" entry, which AppUtils.buildQueryString turns into the
			// query string sent as the onboarding search params.
			java.util.Map<String, String> params = new java.util.HashMap<>();
			params.put("suggestions", AppUtils.suggestionsToText(suggestions));
			return AppUtils.buildQueryString(params);
		}

		/**
		 * Marks onboarding as shown, saves the user preference for the given
		 * search URL and notifies the hosting activity.
		 */
		private void openCommercialForm(String comLeasePropURL) {
			final FragmentActivity activity = getFragmentActivity();
			// The onboarding flag is set before the preference is stored and before the host
			// activity is called.
			UserPreferenceUtils.setOnboardingShown(true);
			saveUserPreference(comLeasePropURL);
			((CommercialSearchFormsMainActivity) activity).getStartMillis();
		}

		/**
		 * Adds onboarding extras to the search intent if the search form
		 * flow was triggered from the onboarding screen.
		 */
		private void addOnboardingExtras(Intent intent) {
			// A null intent is left alone and gets no extras.
			if (intent != null) {
				intent.putExtra("FROM_ONBOARDING", true);
				intent.putExtra("KEY_SEARCH_PARAMS_FROM_ONBOARDING", buildSuggestionsParams());
				// "RENTC" is the same type code this fragment uses for the preference key and for
				// the autosuggestor search type.
				intent.putExtra("KEY_SEARCH_TYPE_FROM_ONBOARDING", "RENTC");
			}
		}

		/**
		 * Checks if the search form is being shown from the onboarding screen.
		 */
		private boolean isSearchFormVisible() {
			// Returns false when onCreate has not run yet (activity is null) or when the host is
			// any other activity type.
			Activity activity = getFragmentActivity();
			return activity != null && activity instanceof CommercialSearchFormsMainActivity &&
					((CommercialSearchFormsMainActivity) activity).isComingFromOnboarding();
		}

		private void openAutoSuggestor(View v) {
			Intent intent = new Intent(activity, AutoSuggestorDialog.class);
			intent.putExtra("rescom", "C");
			// The current suggestions and keyword are passed in so the dialog opens with the
			// existing selection.
			intent.putExtra("suggestions", AppUtils.suggestionsToText(suggestions));
			intent.putExtra("keyword", keyword);
			intent.putExtra("autosuggestpref", "L");
			intent.putExtra("suggestSearchType", "RENTC");
			intent.putExtra("referrer", "SEARCH_FORM");
			intent.putExtra("AUTO_SUGGESTOR_SHOW_RECOM", true);
			// Request code 1 is the only code that onActivityResult acts on.
			startActivityForResult(intent, 1);
		}

		/**
		 * Animate the scroller layout when no property types are selected.
		 */
		private void updateScrollerAnimation() {
			// Looks the view up again by id rather than using the scroller field; after
			// onCreateView both refer to the same view.
			HorizontalScrollViewForMenu scrollView = (HorizontalScrollViewForMenu) rootView
					.findViewById(R.id.scroller);
			// On the onCreateView path the counter has just been reset to 0, so this branch runs
			// the layout animation there.
			if (activeFilterCount <= 0) {
				LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
						getFragmentActivity(), R.anim.list_layout_controller);
				scrollView.setLayoutAnimation(controller);
				scrollView.startLayoutAnimation();
			} else {
				// Removing the controller keeps the animation from playing on later layout passes.
				scrollView.setLayoutAnimation(null);
			}
		}

		/**
		 * The slider value is scaled by 100, so 25 shows as "2500". When the scaled value equals
		 * DEFAULT_AREA_VALUE, the DEFAULT_AREA_LABEL text is returned instead.
		 */
		private String formatPriceValue(int rangeValue, boolean isMinPrice) {
			int actualValue = rangeValue * 100;
			if (actualValue == Integer.parseInt(AppConstants.DEFAULT_AREA_VALUE)) {
				return AppConstants.DEFAULT_AREA_LABEL;
			}
			return "" + String.valueOf(actualValue);
		}

		private void setupKeywordField() {
			// The city is resolved from whatever suggestions exist at this point, which in
			// onCreateView are the restored ones.
			resolveAutoCity();
			final TextView keywordView = (TextView) rootView.findViewById(R.id.selectKeyword);
			keywordView.setOnClickListener(this);
		}

		/**
		 * Save user preferences from the Search Form using UserPreferenceUtils.
		 */
		private void saveUserPreference(String comLeasePropURL) {
			// fromSrpUrl may return null, and in that case no profile is saved.
			UserPreferenceModel model = UserPreferenceUtils.fromSrpUrl(comLeasePropURL, suggestions);
			if (model != null) {
				UserPreferenceUtils.saveProfile(model);
			}
		}

		/**
		 * Build search parameters and launch the search results activity.
		 */
		private void launchSearchResults() {
			AnalyticsTracker2.sendEvent("MAND_COMRENT_SP", "MAND_SEARCH_COM_RENT");
			java.util.Map<String, String> params = new HashMap<>();
			Intent intent = new Intent(getFragmentActivity(), SearchResultActivityRevamp.class);
			// The empty map created above is replaced by the keyword and suggestions map from
			// buildSearchParams.
			params = buildSearchParams();
			// These static fields are read elsewhere; they are set to the same values that
			// onCreateView assigns.
			AppConstants.EMPTY_TEXT_B = "L";
			AppConstants.EMPTY_TEXT_A = "C";
			final String paramIntentKey = "KEY_SEARCH_PARAMS_FROM_SEARCH_FORM";
			intent.putExtra(paramIntentKey, AppUtils.buildQueryString(params));
			intent.putExtra("searchCity", searchCity);
			final String searchTypeKey = "SEARCH_TYPE";
			intent.putExtra(searchTypeKey, "RENTC");
			intent.putExtra("trackingKeyword", getTrackingKeyword());
			// The locality results URL is built from the view, the suggestions and the keyword.
			// The same string is passed to openCommercialForm later when the flow started from
			// onboarding.
			final String spURLText = SearchQueryBuilder.buildLocalitySearchQuery(rootView, suggestions, keyword);
			final String searchUrlIntent = "REST_URL_SRP_PAGE";
			intent.putExtra(searchUrlIntent, spURLText);
			// Called right after buildLocalitySearchQuery, and its result is sent as the
			// autosuggestor tracking URL.
			String textSearchURLT = SearchQueryBuilder.getSuggesterParams();
			intent.putExtra("KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL", textSearchURLT);
			intent.putExtra("CS_TRACKING_REFERRER", "SEARCH_FORM");

			// Check if search form flow is triggered from onboarding
			boolean isFromOnboarding = isSearchFormVisible();

			if (isFromOnboarding) {
				addOnboardingExtras(intent);
			}

			// The stored preferences are cleared before the results activity starts.
			trackSearchMetrics();
			getFragmentActivity().startActivity(intent);
			// overridePendingTransition sets the enter and exit animations and has to follow
			// startActivity.
			getFragmentActivity().overridePendingTransition(R.anim.fade_in,
					R.anim.scale_to_center);

			// Save the user preference when the search was started from onboarding
			if (isFromOnboarding) {
				// The cast to CommercialSearchFormsMainActivity inside openCommercialForm holds
				// here, because isSearchFormVisible already checked the host type.
				openCommercialForm(spURLText);
			}
		}

		private void validateAndSearch(View v) {
			// A price field counts as unset only when its text is exactly "0", and the search is
			// blocked only when both min and max read "0".
			boolean isPriceMaxDefault = ((TextView) rootView.findViewById(R.id.price_max))
					.getText().toString().equals("0");
			boolean isPriceMinDefault = ((TextView) rootView.findViewById(R.id.price_min))
					.getText().toString().equals("0");
			boolean priceRangeEmpty = isPriceMaxDefault && isPriceMinDefault;
			// The area labels follow the same rule: both have to read "0" for the range to count
			// as empty.
			boolean areCheckboxesEmpty = areaMinView.getText().toString().equals("0")
					&& areaMaxView.getText().toString().equals("0");
			TextView keyword = (TextView) rootView.findViewById(R.id.selectKeyword);
			int filterCount = activeFilterCount;
			// Uses the length of the trimmed field text, so "  ab " gives 2 and selects the
			// short-keyword message.
			int keywordIndicator = keyword.getText().toString().trim().length(); // keyword
			// validations
			if (keywordIndicator < 3 || filterCount < 0 || priceRangeEmpty
					|| areCheckboxesEmpty) {
				// The messages are tried in order (empty keyword, short keyword, empty price,
				// empty area) and the first match wins. If only filterCount is below zero, no
				// message is chosen and nothing is stored.
				String prefKey = "";
				if (keywordIndicator == 0)
					prefKey = "Please enter a city/locality/project";
				else if (keywordIndicator < 3)
					prefKey = "Keyword should be 3 characters or more";
				else if (priceRangeEmpty)
					prefKey = "Please select valid price range";
				else if (areCheckboxesEmpty)
					prefKey = "Please select valid area range";
				// The chosen message text is passed to AppUtils.storeIntPref together with
				// Toast.LENGTH_SHORT.
				if (!prefKey.isEmpty())
					AppUtils.storeIntPref(getFragmentActivity(), prefKey, Toast.LENGTH_SHORT);
			} else {
				// Reached only when the keyword has at least 3 characters and neither range reads
				// "0" at both ends.
				launchSearchResults();
			}
		}

		private void resolveAutoCity() {
			// The first suggestion with a non-null city sets both autoCity and searchCity. If no
			// suggestion has a city, autoCity stays "" and searchCity keeps its previous value.
			if (autoCity.equals("")) {
				for (int i = 0; i < suggestions.size(); i++) {
					if (suggestions.get(i).getCity() != null) {
						autoCity = suggestions.get(i).getCity();
						searchCity = autoCity;
						AppLog.logInfo("AUto suggested", "" + autoCity);
						break;
					} else {
						autoCity = "";
					}
				}
			}
		}

		/**
		 * Applies a parsed query map to the sliders and keyword view through SearchFilterBinder,
		 * then replaces suggestions and keyword. It needs rootView and both sliders to exist, so
		 * onCreateView calls it only after they are built.
		 */
		public void restoreSearchParams(HashMap<String, String> paramMap) {
			final SearchFilterBinder binder = new SearchFilterBinder(
					"RENTC", rootView, priceRangeSlider, areaRangeSlider);
			binder.applyFilters(paramMap);
			suggestions = binder.applySuggestions(paramMap, R.id.selectKeyword);
			keyword = binder.getKeyword(paramMap);

		}

		/**
		 * Holds only the encoded keyword and the suggestion text; slider positions and toggle
		 * selections are not added.
		 */
		public Map<String, String> buildSearchParams() {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("keyword", AppUtils2.urlEncode(keyword));
			paramMap.put("suggestions", AppUtils.suggestionsToText(suggestions));
			return paramMap;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// Only a RESULT_OK from the autosuggestor request changes state; any other result
			// leaves the keyword and suggestions as they were.
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK) {
					this.keyword = data.getStringExtra("keyword");
					AppLog.logInfo("BUyres", ">>> " + this.keyword);
					suggestions = AppUtils.getSuggestionsList(data
							.getStringExtra("suggestions"));
					// The city is resolved before the display refresh, and an autoCity that is
					// already set is kept.
					resolveAutoCity();
					refreshKeywordDisplay();
				}
			}
		}

		@Override
		public void onClick(View v) {
			// Only the search button and keyword field ids are handled; any other id falls through
			// the switch.
			switch (v.getId()) {
			case R.id.searchProperties:
				validateAndSearch(v);
				break;
			case R.id.selectKeyword:
				openAutoSuggestor(v);
				break;
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Stored here so that getFragmentActivity can return it during the later callbacks.
			activity = super.getActivity();
			suggestions = new ArrayList<Suggestions>();

		}

		@SuppressWarnings("unchecked")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			AppConstants.EMPTY_TEXT_A = "C";
			AppConstants.EMPTY_TEXT_B = "L";
			// The counter is reset on each view creation, which matches the freshly inflated,
			// unselected buttons.
			activeFilterCount = 0;
			AppLog.logInfo("IN ", "::: onCreateView");
			// The result of the superclass call is ignored; the layout inflated on the next line
			// is the view that gets returned.
			super.onCreateView(inflater, container, savedInstanceState);
			rootView = inflater.inflate(R.layout.n_search_form_comm_lease,
					container, false);
			scroller = (HorizontalScrollViewForMenu) rootView
					.findViewById(R.id.scroller);
			// Emptied before any saved search is restored, so suggestions from an earlier view do
			// not remain.
			suggestions.clear();

			priceMinView = (TextView) rootView.findViewById(R.id.price_min);
			priceMaxView = (TextView) rootView.findViewById(R.id.price_max);
			View mainLayout = rootView.findViewById(R.id.rootview);
			// Both the main layout and the locality layout are hidden when the form is created.
			mainLayout.setVisibility(View.GONE);
			View localityLayout = rootView.findViewById(R.id.ll_where);
			localityLayout.setVisibility(View.GONE);
			// The price slider bounds come from parsing DEFAULT_ONE_CODE_ALT and DEFAULT_18_CODE,
			// so both constants must hold integer text.
			priceRangeSlider = new RangeSeekBar<Integer>(
					Integer.parseInt(AppConstants.DEFAULT_ONE_CODE_ALT),
					Integer.parseInt(AppConstants.DEFAULT_18_CODE), getFragmentActivity());
			priceRangeSlider.setNotifyWhileDragging(true);
			priceMaxView.setText(AppConstants.DEFAULT_MIN_PRICE_LABEL);
			priceMinView.setText(AppConstants.DEFAULT_ZERO_CODE_ALT);
			priceRangeSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {

				@Override
				public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue,
						Integer maxValue) {
					Resources r = getResources();
					AppUtils2.toPixels(r, 15.0F);
					AppUtils2.toPixels(r, 65.0F);
					priceRangeSlider.getMinThumbX();
					priceRangeSlider.getMaxThumbX();

					minValue = Math.round(minValue);
					maxValue = Math.round(maxValue);
					// The labels are looked up in RENT_LABELS by the value as a string; a value
					// with no entry gives null text.
					priceMinView.setText(AppConstants.RENT_LABELS
							.get(String.valueOf(minValue)));
					priceMaxView.setText((AppConstants.RENT_LABELS
							.get(String.valueOf(maxValue))));
				}
			});

			areaMinView = (TextView) rootView.findViewById(R.id.area_helptip_min);
			areaMaxView = (TextView) rootView.findViewById(R.id.area_helptip_max);
			// The area slider bounds come from parsing DEFAULT_ZERO_CODE_B and DEFAULT_AREA_CODE.
			areaRangeSlider = new RangeSeekBar<Integer>(
					Integer.parseInt(AppConstants.DEFAULT_ZERO_CODE_B),
					Integer.parseInt(AppConstants.DEFAULT_AREA_CODE), getFragmentActivity());
			areaRangeSlider.setNotifyWhileDragging(true);
			areaMaxView.setText(AppConstants.DEFAULT_AREA_LABEL);
			areaMinView.setText(AppConstants.DEFAULT_ZERO_CODE_B);
			areaRangeSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {

				@Override
				public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue,
						Integer maxValue) {
					Resources r = getResources();
					AppUtils2.toPixels(r, 15.0F);
					AppUtils2.toPixels(r, 65.0F);
					areaRangeSlider.getMinThumbX();
					areaRangeSlider.getMaxThumbX();
					// Uses formatPriceValue's scaling by 100, so a thumb at 12 shows "1200".
					areaMinView.setText(formatPriceValue(minValue, false));
					areaMaxView.setText(formatPriceValue(maxValue, false));
				}
			});

			propertyCountValue = (TextView) rootView
					.findViewById(R.id.property_type_count_value_comm);
			propertyCountLabel = (TextView) rootView
					.findViewById(R.id.property_type_count_label_comm);
			propertyTypeButton6 = (Button) rootView.findViewById(R.id.custom_button6);
			// Each tap flips the selection and moves the shared counter by one. At 0 the count
			// views are hidden; otherwise the count is shown, so selecting two buttons and then
			// clearing one shows "1".
			propertyTypeButton6.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (propertyTypeButton6.isSelected()) {
						propertyTypeButton6.setSelected(false);
						activeFilterCount--;
					} else {
						propertyTypeButton6.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});

			// Uses the same toggle-and-count logic as custom_button6.
			propertyTypeButton7 = (Button) rootView.findViewById(R.id.custom_button7);
			propertyTypeButton7.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (propertyTypeButton7.isSelected()) {
						propertyTypeButton7.setSelected(false);
						activeFilterCount--;
					} else {
						propertyTypeButton7.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});
			// Uses the same toggle-and-count logic as custom_button6.
			propertyTypeButton8 = (Button) rootView.findViewById(R.id.custom_button8);
			propertyTypeButton8.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (propertyTypeButton8.isSelected()) {
						propertyTypeButton8.setSelected(false);
						activeFilterCount--;
					} else {
						propertyTypeButton8.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});

			// Uses the same toggle-and-count logic as custom_button6.
			propertyTypeButton11 = (Button) rootView.findViewById(R.id.custom_button11);
			propertyTypeButton11.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (propertyTypeButton11.isSelected()) {
						propertyTypeButton11.setSelected(false);
						activeFilterCount--;
					} else {
						propertyTypeButton11.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});
			// Uses the same toggle-and-count logic, except the label is made visible before the
			// value.
			propertyTypeButton12 = (Button) rootView.findViewById(R.id.custom_button12);
			propertyTypeButton12.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (propertyTypeButton12.isSelected()) {
						propertyTypeButton12.setSelected(false);
						activeFilterCount--;
					} else {
						propertyTypeButton12.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});
			// Uses the same toggle-and-count logic on the commercial_land button.
			landButton = (Button) rootView.findViewById(R.id.commercial_land);
			landButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (landButton.isSelected()) {
						landButton.setSelected(false);
						activeFilterCount--;
					} else {
						landButton.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});
			// Uses the same toggle-and-count logic on the factory button.
			factoryButton = (Button) rootView.findViewById(R.id.custom_button_factory);
			factoryButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (factoryButton.isSelected()) {
						factoryButton.setSelected(false);
						activeFilterCount--;
					} else {
						factoryButton.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});
			// Uses the same toggle-and-count logic as custom_button6.
			propertyTypeButton14 = (Button) rootView.findViewById(R.id.custom_button14);
			propertyTypeButton14.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (propertyTypeButton14.isSelected()) {
						propertyTypeButton14.setSelected(false);
						activeFilterCount--;
					} else {
						propertyTypeButton14.setSelected(true);
						activeFilterCount++;
					}
					if (activeFilterCount == 0) {
						propertyCountValue.setVisibility(View.INVISIBLE);
						propertyCountLabel.setVisibility(View.INVISIBLE);
					} else {
						propertyCountValue.setVisibility(View.VISIBLE);
						propertyCountLabel.setVisibility(View.VISIBLE);
						propertyCountValue.setText(Integer
								.toString(activeFilterCount));
					}
				}
			});

			searchButton = (Button) rootView.findViewById(R.id.searchProperties);
			searchButton.setOnClickListener(this);
			sliderContainer = (LinearLayout) rootView.findViewById(R.id.RangeSeekBar);
			sliderContainer.addView(priceRangeSlider);

			// The field is reassigned to the area container, so after this line it no longer
			// refers to the price container.
			sliderContainer = (LinearLayout) rootView.findViewById(R.id.AreaRangeSeekBar);
			sliderContainer.addView(areaRangeSlider);

			// Reads the saved query string under "RENTC"; when it is null, the form keeps its
			// default labels and slider bounds.
			String lastSearchParam = AppUtils.getPreference(getFragmentActivity(), "RENTC");
			AppLog.logWarning("Last Search Param", " ::" + lastSearchParam);
			if (lastSearchParam != null) {
				HashMap<String, String> paramMap = AppUtils
						.parseQueryParams(lastSearchParam);
				restoreSearchParams(paramMap);

			}
			// Runs after the restore, so the city can come from the restored suggestions.
			setupKeywordField();
			// Runs after the counter reset near the top of this method.
			updateScrollerAnimation();
			return rootView;
		}

		/**
		 * Null until refreshKeywordDisplay or updateKeywordText sets a value.
		 */
		private String getTrackingKeyword() {
			return this.trackingKeyword;
		}

		private void setTrackingKeyword(String addKeyword) {
			this.trackingKeyword = addKeyword;
		}

		/**
		 * Returns the activity stored in onCreate rather than calling getActivity again.
		 */
		public FragmentActivity getFragmentActivity() {
			return this.activity;
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
		}
	}
