/*
 * Runs a full-screen picker where the user types a query, chooses cities, localities or societies
 * from a suggestion list, and sees each choice as a removable chip; on finish it hands the chosen
 * items and the typed keyword back to the caller as an activity result. onCreate reads the
 * caller's extras, sizes chips from the display and binds the list adapter, then initialize
 * restores earlier chips and the keyword and attaches a text watcher that reports results through
 * onSuggestionSelected. Tapping a list row adds a chip and appends to selectedSuggestions; tapping
 * a chip hides it and removes the item. When recommendations are enabled, every change classifies
 * the selection by its most specific type, cancels any earlier tagged request and starts one of
 * three recommendation fetches whose listeners show a headed block only if at least three
 * unselected items come back. The Done view, the keyboard's done action, onSoftDoneClick and back
 * (for most callers) all end in submitSelection.
 */
package com.valrilix.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.adapter.AutoSuggestAdapter;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.AutosuggestListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.AutoSuggestorRecommendation;
import com.valrilix.app.model.Autosuggestor;
import com.valrilix.app.model.SimilarLocalities;
import com.valrilix.app.model.SimilarSocieties;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.onBoarding.OnBoardingActivity;
import com.valrilix.app.preferences.PreferencesActivity;
import com.valrilix.app.ui.AutoSuggestEditText;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AutoSuggestWatcher;
import com.valrilix.app.utils.RecommendationEventFactory;
import com.valrilix.app.utils.SuggestionList;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Done view's click listener, as the AutosuggestListener handed to AutoSuggestWatcher,
 * as the list's scroll listener and as the adapter's mode listener, so all of these callbacks land
 * on this one instance and share its fields.
 */
public class AutoSuggestorDialog extends FragmentActivity implements
		View.OnClickListener, AutosuggestListener,
		AbsListView.OnScrollListener,
		AutoSuggestAdapter.ModeListener {
	
	/** The selected suggestions. */
	private ArrayList<Suggestions> selectedSuggestions;
	
	/**
	 * Cleared at the start of every onSuggestionSelected call and then refilled, so it only ever
	 * holds the items of the latest response.
	 */
	private SuggestionList resultBuffer;

	/** The keyword. */
	private String keyword;

	/** The city. */
	private String city;

	/** The autosuggest pref. */
	private String autoSuggestPref;
	/** The search type. */
	private String searchType;

	/** Layout in which the suggestions are added. */
	private LinearLayout currentRow;
	
	/** Variable for incrementing the rowId. */
	private int rowId;
	
	/**
	 * Set by addChip when the chip being added would overflow the current row, which makes it
	 * start a new row; addChip clears it again once the chip is placed.
	 */
	private boolean rowWrapPending = false;
	
	/**
	 * One seventeenth of the display height in pixels, using integer division: a display 1920 px
	 * tall gives 112 px per chip.
	 */
	private int chipHeight;
	
	/**
	 * One twelfth of the display width, kept free at the right edge when deciding whether a chip
	 * still fits: 1080 px gives 90 px.
	 */
	private int chipSpacing;
	
	/** Current row width. */
	private int currentRowWidth;
	
	/** Screen width. */
	private int screenWidth;

	/** The adapter. */
	private AutoSuggestAdapter adapter;
	
	/**
	 * When false, restoreKeyword empties the input field even if a keyword extra was passed in.
	 */
	private boolean keywordsAllowed = true;

	/**
	 * When true, city comes from the CONSTANT_CITY_AUTOSUGGESTOR extra, the chip area stays
	 * visible after the last chip is removed, and top cities are never offered.
	 */
	private boolean blockCity = false;

	// whether recommended items are shown
	private boolean showRecommendations = false;
	
	/**
	 * Taken from the "rescom" extra and forwarded to the text watcher, every recommendation URL
	 * and the tracking events.
	 */
	private String resComType = "";

	/** Currently visible recommendation */
	private AutoSuggestorRecommendation recommendation;

	/**
	 * Order matters: selectedSuggestions and blockCity must be read before the adapter is built,
	 * because shouldShowTopCities consults both when computing the adapter's top-cities flag.
	 */
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.auto_suggest_screen);

		selectedSuggestions = new ArrayList<Suggestions>();
		selectedSuggestions = AppUtils.parseSuggestions((String) getIntent()
				.getCharSequenceExtra("suggestions"));

		resultBuffer = new SuggestionList();

		keyword = (String) getIntent().getCharSequenceExtra("keyword");
		resComType = (String) getIntent().getCharSequenceExtra("rescom");
		autoSuggestPref = (String) getIntent().getCharSequenceExtra("autosuggestpref");
		searchType = (String) getIntent().getCharSequenceExtra("suggestSearchType");
		// Read through getExtras() rather than getBooleanExtra; false when the extra is absent.
		showRecommendations = getIntent().getExtras().getBoolean("AUTO_SUGGESTOR_SHOW_RECOM", false);
		keywordsAllowed = getIntent().getBooleanExtra("keywordsAllowed", true);
		blockCity = getIntent().getBooleanExtra("SHOULD_BLOCK_CITY", false);
		
		findViewById(R.id.textViewDone).setOnClickListener(this);
		
		// saveSearchType writes a key only when it is absent, so clearing the shared cache here
		// lets the first pick made on this screen record its typed text.
		if(AppConstants.DYNAMIC_CACHE != null)
		{
			AppConstants.DYNAMIC_CACHE.clear();
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenWidth = metrics.widthPixels;
		chipHeight = (metrics.heightPixels) / 17;
		chipSpacing = (screenWidth) / 12;
		city = "";
		rowId = 0;
		currentRowWidth = 0;


		ListView list = (ListView) findViewById(R.id.listView1);
		// Top cities are shown only when nothing is preselected and the city is not blocked;
		// recommendation mode starts on only when recommendations are enabled and no keyword was
		// passed in.
		adapter = new AutoSuggestAdapter(this, null, shouldShowTopCities(),((showRecommendations) && (AppUtils2.isEmptyString(keyword))), this);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new SuggestionClickListener());

		initialize();
	}

	/**
	 * <p>
	 * Primary initializations should be done here.
	 */
	private void initialize() {
		
		// Set before restoreChips because resolveCityFromSuggestions only fills city while it is
		// still the empty string, so a blocked city is never replaced by one from the chips.
		if (blockCity) {
			city = getIntent().getStringExtra(
					"CONSTANT_CITY_AUTOSUGGESTOR");
		}
		
		// Must run before restoreChips: addChip appends to currentRow, which initChipLayout
		// creates as row 0.
		initChipLayout();
		restoreChips();
		restoreKeyword();

		AutoSuggestEditText auto = (AutoSuggestEditText) findViewById(R.id.inputSearch);
		auto.setFocusable(true);
		
		// Stays "search" unless the caller is the onboarding or preferences activity, in which
		// case that class name is passed to the watcher instead.
		String comingFrom = resolveComingFrom("search");
		auto.addTextChangedListener(new AutoSuggestWatcher(this, this, autoSuggestPref, resComType, comingFrom));
		auto.setImeOptions(EditorInfo.IME_ACTION_DONE);

		auto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					submitSelection();
					return true;
				}
				return false;
			}
		});
		// With preselected items this starts the first recommendation request; with none the
		// source is null and loadRecommendations just clears any recommendation.
		if (showRecommendations) {
			loadRecommendations(pickRecommendationSource());

		}

	}

	/**
	 * True only when nothing is selected, the city is not blocked and the caller set the
	 * showTopCities extra; removeChip and the row click handler call it again so the flag tracks
	 * the selection.
	 */
	private boolean shouldShowTopCities() {

		if((AppUtils2.isEmptyList(selectedSuggestions)) && (!blockCity)) {
			return getIntent().getBooleanExtra("showTopCities", false);
	    }
		
		return false;
	}

	/**
	 * Submit selection. Called when user press the back button, click on done button in
	 * dialog or presses enter in the editor.
	 */
	private void submitSelection() {
		
		//If autosuggestor from onboarding page or preferences page
		boolean bFromCities = isCalledFrom(OnBoardingActivity.class.getName())
				|| isCalledFrom(PreferencesActivity.class.getName());

		//This is to force user to select atleast on city from a list of cities
		if (bFromCities && (AppUtils2.isEmptyList(selectedSuggestions)) && (AppUtils2.isEmptyString(city))) {
			// Onboarding and preferences callers must leave with at least one pick or a city (a
			// blocked city counts), so the screen stays open and only a toast appears.
			AppUtils.showToast(getContext(), "Please select at least one city",
					Toast.LENGTH_SHORT);
			return;
		}
		
		// Waits 200 ms on the calling thread before reading the field and building the result.
		sleepMillis(200);

		// The keyword is re-read from the field at submit time, so the result reflects what is
		// typed now rather than the incoming extra.
		keyword = AppUtils2.cleanKeyword(((AutoSuggestEditText) findViewById(R.id.inputSearch))
				.getText().toString());

		Intent data = new Intent();
		// Written under the same "suggestions" key that onCreate parses, so a caller can pass the
		// result back in to restore the same chips next time.
		data.putExtra("suggestions",
				AppUtils.serializeSuggestions(selectedSuggestions));

		data.putExtra("keyword", keyword);

		setResult(RESULT_OK, data);
		
		releaseResources();
		closeScreen();
	}

	private void releaseResources() {
		
	}
	
	private void restoreKeyword()
	{
		AutoSuggestEditText auto = (AutoSuggestEditText) findViewById(R.id.inputSearch);
		
		// Restores the incoming keyword only when keywords are allowed and it is non-empty,
		// cleaning it first and placing the cursor after its last character.
		if (keywordsAllowed && !keyword.isEmpty()) {
			keyword = AppUtils2.cleanKeyword(keyword);
			auto.setText(keyword);
			//move the focus to the last character
			auto.setSelection(keyword.length());
		} else {
			auto.setText("");
		}
	}
	
	/**
	 * Resolves the city from the restored items first, then adds one chip per item in list order,
	 * so chips wrap into rows exactly as addChip lays them out.
	 */
	private void restoreChips()
	{
		if(selectedSuggestions != null)
		{
			if(selectedSuggestions.size() > 0)
			{
				resolveCityFromSuggestions();
				for(int i = 0; i < selectedSuggestions.size(); i++)
				{
					addChip(selectedSuggestions.get(i).getName(), selectedSuggestions.get(i));
				}
				
			}
		}
	}
	
	/**
	 * Returns null when either list is empty, so with nothing selected no recommendation block is
	 * ever built. Otherwise it drops nulls and items already selected (matched through the list's
	 * contains), formats each kept name in place and marks it as not an actual suggestion, which
	 * later makes a tap on it log a recommendation click.
	 */
	private List<Suggestions> filterNewRecommendations(List<Suggestions> recommendations) {
		
		if ((AppUtils2.isEmptyList(recommendations)) || (AppUtils2.isEmptyList(selectedSuggestions))) {
			return null;
		}
		
		List<Suggestions> filteredSuggestions = new ArrayList<Suggestions>();

		for (Suggestions recom : recommendations) {

			if ((recom != null) && !selectedSuggestions.contains(recom)){
				if (!AppUtils2.isEmptyString(recom.getName())) {
					recom.setName(AppUtils2.formatName(recom.getName()));
				}
				recom.setIsActualSuggestion(false);
				filteredSuggestions.add(recom);
			}
			
		}
		

		return filteredSuggestions;
	}

	/**
	 * Returns the current city, which is the empty string until one is resolved or supplied.
	 */
	public String getCity3() {
		return city;
	}

	@Override
	protected void onDestroy() 
	{
		// Cancels every fetch still pending under the recommendation tag before the activity is
		// torn down, so no listener touches this activity's adapter afterwards.
		cancelRecommendationRequests();
		releaseResources();
		super.onDestroy();
	}


	@Override
	protected void onPause() 
	{
		super.onPause();
		releaseResources();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	/**
	 * <p>
	 * Variable check to see if we have any results currently displayed.
	 */
	private boolean hasResults;

	/**
	 * On suggestion selected.
	 *
	 * @param result the result
	 */
	@Override
	public void onSuggestionSelected(Autosuggestor result) {

		// Each response replaces the previous one: the buffer is emptied before anything else
		// runs.
		resultBuffer.clearItems();

		try {

			// A null or empty response clears the list's suggestions through
			// refreshRecommendations(false), which does nothing until a first non-empty response
			// has set hasResults.
			if (result == null || result.getSuggest().size() <= 0) {
				refreshRecommendations(false);
				return;
			}

			ListView list = (ListView) findViewById(R.id.listView1);

			// The list selector is drawn above rows on Lollipop and later, and below them on older
			// releases.
			if (AppUtils.isLollipopOrLater()) {
				list.setDrawSelectorOnTop(true);
			} else {
				list.setDrawSelectorOnTop(false);
			}

			resultBuffer.addItems(result.getSuggest());

			// Only the first non-empty response sets hasResults and attaches the scroll listener;
			// later ones clear the adapter first and then add the new items.
			if (hasResults) {
				refreshRecommendations(false);
				adapter.addSuggestions(normalizeNames(resultBuffer.getItems()));
				return;

			} else {
				hasResults = true;

				adapter.addSuggestions(normalizeNames(resultBuffer.getItems()));
				list.setOnScrollListener(this);
			}

		} catch (Exception e) 
		{
			// Any exception thrown while showing results is reported with a fixed message and
			// swallowed, leaving the list as it was.
			AppUtils2.reportError("Internet Connectivity Issue in autosuggestor results.");
		}

		return;
	}

	/**
	 * Builds a bold, single-line button with a trailing cross icon, fixed height chipHeight and 5
	 * dp margins, places it in the current row or a new one, and wires its tap to remove the given
	 * suggestion.
	 */
	private void addChip(final String tempVal, final Suggestions suggestion) {
		
		findViewById(R.id.scrollLayout).setVisibility(View.VISIBLE);
		
		AppCompatButton btn = new AppCompatButton(this);

		btn.setTypeface(ResourcesCompat.getFont(this, R.font.open_sans));
		btn.setTextColor(getResources().getColor(R.color.material_gray_800));
		btn.setTextSize(12);

		SpannableString s = new SpannableString(tempVal);
		s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);

		btn.setText(s);
		btn.setBackgroundResource(R.drawable.hp_pref_item_bg);

		Drawable img = getResources().getDrawable(R.drawable.suggestor_button_cross);
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());

		btn.setCompoundDrawables(null, null, img, null);
		btn.setCompoundDrawablePadding((int) AppUtils2.dpToPx(getResources(), 15));

		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				chipHeight);

		btn.setPadding((int) AppUtils2.dpToPx(getResources(), 10), 0,
				(int) AppUtils2.dpToPx(getResources(), 10), 0);

		layoutParams.setMargins((int) AppUtils2.dpToPx(getResources(), 5),
								(int) AppUtils2.dpToPx(getResources(), 5),
								(int) AppUtils2.dpToPx(getResources(), 5),
								(int) AppUtils2.dpToPx(getResources(), 5));

		btn.setLayoutParams(layoutParams);
		btn.setSingleLine(true);
		
		// measure(0, 0) measures with unspecified size, so getMeasuredWidth is the chip's natural
		// width; margins are not part of it.
		btn.measure(0, 0);

		// Example with a 1080 px display and 90 px spacing: a row already 700 px wide plus a 320
		// px chip gives 1020, and 1020 + 90 exceeds 1080, so the chip goes to a new row whose
		// width restarts at 320.
		currentRowWidth = currentRowWidth + btn.getMeasuredWidth();
		if ((currentRowWidth + chipSpacing) > screenWidth) {
			rowWrapPending = true;
			currentRowWidth = 0;
		}

		if (!rowWrapPending) {
			currentRow.addView(btn);
		} else {
			// The row id is incremented before the row is created, so the newest row's id always
			// equals rowId, which the chip tap handler compares against.
			createChipRow(++rowId);
			AppLog.logWarning("Counter", String.valueOf(rowId));
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.multiple);
			mainLayout.addView(currentRow);
			currentRow.addView(btn);
			btn.measure(0, 0);
			currentRowWidth = currentRowWidth + btn.getMeasuredWidth();
			rowWrapPending = false;
		}
		
		// auto-scroll when a new chip is added
		ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
		// Scrolls the chip area to the bottom 300 ms later, after the chip has been added to the
		// layout.
		scroll.postDelayed(new Runnable() {

			@Override
			public void run() {
				((ScrollView) findViewById(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
			}
		}, 300);

		/*Click Listener for Chips*/
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chip is only hidden (GONE) and stays a child of its row; removing it frees
				// width for new chips only when it sits in the newest row, whose id equals rowId.
				AppCompatButton b = (AppCompatButton) v;
				b.setVisibility(View.GONE);
				LinearLayout llb = (LinearLayout) b.getParent();
				if (llb.getId() == rowId) {
					rowWrapPending = false;
					currentRowWidth = currentRowWidth - b.getWidth();
				}
				// Removes the suggestion captured when this chip was made, not whatever the
				// adapter holds now.
				removeChip(suggestion);

			}
		});

	}

	/**
	 * Creates row 0 and attaches it to the chip container so addChip always has a currentRow to
	 * fill.
	 */
	private void initChipLayout() {
		
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.multiple);
		createChipRow(0);
		mainLayout.addView(currentRow);
	}
	
	/**
	 * The row's view id is set to the given number, which is how a tapped chip later tells whether
	 * its parent is the newest row.
	 */
	private void createChipRow(int rowId) {
		
		currentRow = new LinearLayout(getApplicationContext());
		currentRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		currentRow.setId(rowId);
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Removes by equality from the selection. When the last item goes, the chip area is hidden and
	 * city reset unless the city is blocked, and top cities come back if shouldShowTopCities now
	 * allows. With recommendations on, a new request follows from what remains; if nothing remains
	 * the source is null and the recommendation is cleared.
	 */
	private void removeChip(Suggestions suggestion) {
		
		selectedSuggestions.remove(suggestion);

		if (selectedSuggestions.size() == 0) {
			
			if (!blockCity) {
				hideChips();
			}
			
			if ((adapter != null) && (shouldShowTopCities())) {
				adapter.setShowTopCities(true);
				adapter.notifyDataSetChanged();
			}

		}
		
		// load new recommendation based on removed item.
		if ((showRecommendations) && (suggestion != null)) {
			loadRecommendations(pickRecommendationSource());
		}
	}

	/**
	 * Resolve coming from. Calculates if user has opened this screen from
	 * various activities like OnBoardingActivity, PreferencesActivity etc
	 *
	 * @param comingFrom the coming from
	 * @return the string
	 */
	private String resolveComingFrom(String comingFrom) 
	{
		// Returns the onboarding class name, else the preferences class name, else the given
		// default, checked in that order.
		String onBoarding = OnBoardingActivity.class.getName();
		String preferences = PreferencesActivity.class.getName();

		if (isCalledFrom(onBoarding)) {
			comingFrom = onBoarding;

		} else if (isCalledFrom(preferences)) {
			comingFrom = preferences;

		}

		return comingFrom;
	}

	/**
	 * Checks if is called from.
	 *
	 * @param caller the caller
	 * @return true, if is called from
	 */
	private boolean isCalledFrom(String caller) {
		
		// getCallingActivity is null when this activity was not started for a result, so in that
		// case every check returns false; names are compared ignoring case.
		if (!AppUtils2.isEmptyString(caller))
		{
			ComponentName callingActivity = getCallingActivity();
			
			if (callingActivity != null)
			{
				String className = callingActivity.getClassName();
				
				if (className != null)
				{
					if (className.equalsIgnoreCase(caller))
					{
						return true;
					}
				}
			}
		}
		
		return false;
		
	}

	/**
	 * Hide the chip area and reset the city.
	 */
	private void hideChips() {
		
		// Emptying city lets resolveCityFromSuggestions take the city of the next pick.
		city = "";
		findViewById(R.id.scrollLayout).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.textViewDone) 
		{
			submitSelection();
		}
	}

	/**
	 * Onboarding and preferences callers close without setResult, so they receive the activity's
	 * default canceled result; every other caller gets the same result as pressing Done.
	 */
	@Override
	public void onBackPressed() {
		// if it is called from OnBoardingActivity
		// dont store the keyword in preference
		boolean bFromCities = isCalledFrom(OnBoardingActivity.class.getName())
				|| isCalledFrom(PreferencesActivity.class.getName());

		if (bFromCities) {
			closeScreen();
			return;
		}


		submitSelection();
		return;
	}

	private void closeScreen()
	{
		// overridePendingTransition(0, 0) right after finish turns off the closing animation.
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Type codes are those from suggestionType: 1 city, 2 locality, 3 society; any other code,
	 * such as -1, shows nothing.
	 */
	private void showSelectionLimitToast(int suggestionType) {

		String typeString = "";
		int limit = -1;

		switch (suggestionType) {
		case 1:
			typeString = "cities";
			limit = 10;
			break;

		case 2:
			typeString = "localities";
			limit = 10;
			break;

		case 3:
			typeString = "societies";
			limit = 10;
			break;

		}

		if ((limit > 0) && (!AppUtils2.isEmptyString(typeString))) {
			Toast.makeText(this,
					"You can not select more than " + limit + " " + typeString + " at a time", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Handles taps on list rows: rejects header rows and picks over the per-type cap, shortens the
	 * name, adds a chip unless the name is already selected, then resets the list and input and
	 * may request new recommendations.
	 */
	class SuggestionClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

			Suggestions mSelectedSuggestion = adapter.getItem(pos);

			// Header rows built by the recommendation listeners carry "-1" as city, so tapping a
			// header is ignored here.
			if ((mSelectedSuggestion == null) || ("-1".equalsIgnoreCase(mSelectedSuggestion.getCity()))) {
				return;
			}

			int suggestionType = suggestionType(mSelectedSuggestion);
			// Each of the three types is capped at 10 selected items; see isLimitReached.
			if (isLimitReached(suggestionType)) {
				showSelectionLimitToast(suggestionType);
				return;
			}

			String name = adapter.getItemName(pos);

			// renaming last found suggested name with this name.
			// Ex. Mayur Vihar --> sector 16 , Mayur Vihar , ...
			AutoSuggestEditText auto = (AutoSuggestEditText) findViewById(R.id.inputSearch);

			// Records the text typed so far under the searchType key, only if that key is not yet
			// in the shared cache.
			saveSearchType(auto, searchType);

			int endIndex = name.indexOf(",");

			// without a comma the whole suggestion is kept; otherwise
			// everything after the first comma is dropped
			if (endIndex < 0){
				endIndex = name.length();
			}

			// Example: "Alpha, Beta" has its first comma at index 5, so the kept name is "Alpha".
			name = name.substring(0, endIndex);
			
			//for sending the name as suggestion
			adapter.renameSuggestion(pos, name);
			
			boolean isAutoSuggestAction = false;
			// Names are compared ignoring case; a repeat adds no chip, no item and triggers no
			// recommendation reload.
			if (!containsKeyword(selectedSuggestions, name)){
				addChip(name, adapter.getItem(pos));
				selectedSuggestions.add(adapter.getItem(pos));
				// Only items marked non-actual by filterNewRecommendations are logged as
				// recommendation clicks, with their row position.
				if (!mSelectedSuggestion.isActualSuggestion()) {
					logRecommendationClick(recommendation, pos);
				}
				
				if (showRecommendations) {
					isAutoSuggestAction = true;
				}
			}

			if(adapter != null)
			{
				// Recomputed after the pick: with a non-empty selection this always turns top
				// cities off.
				if (shouldShowTopCities())
				{
					adapter.setShowTopCities(true);
				}
				else
				{
					adapter.setShowTopCities(false);
				}
			}

			// The list is emptied and the field cleared after every tap, whether or not an item
			// was added.
			adapter.clearSuggestions();
			
			// Reloads recommendations only when a new pick was added and recommendations are
			// enabled.
			if (isAutoSuggestAction) {
				loadRecommendations(pickRecommendationSource());
			}
			
			auto.setText("");
			
			// Fills city from the selection if it is still empty; an existing city is kept.
			resolveCityFromSuggestions();
		}

		private void saveSearchType(EditText inputText,
									String mSearchType) {
			// Stores only when the key is absent, so the first pick after onCreate wins and later
			// ones leave it alone.
			if(AppConstants.DYNAMIC_CACHE.get(mSearchType) == null){
				AppConstants.DYNAMIC_CACHE.put(mSearchType, inputText.getText().toString());
			}
		}

		/**
		 * check if selectedSuggestions list contains typed keyword
		 *
		 * @return true/false
		 * 		   if false -> then add item
		 */
		private boolean containsKeyword(ArrayList<Suggestions> msendKeywords, String tempVal){
			// Null-safe; compares the given name against each selected item's name ignoring case.
			if(msendKeywords != null){
				for(int i  = 0; i < msendKeywords.size(); i++){
					if(tempVal.equalsIgnoreCase(msendKeywords.get(i).getName())){
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Has the public single-View signature that a layout onClick attribute needs, and behaves like
	 * the Done view.
	 */
	public void onSoftDoneClick(View view)
	{
		submitSelection();
	}

	private void resolveCityFromSuggestions() {
		
		// Takes the first non-null city in selection order, and only while city is empty, so later
		// picks never change an already set city.
		if (city.equals("")) {
			for (int i = 0; i < selectedSuggestions.size(); i++) {
				if (selectedSuggestions.get(i).getCity() != null) {
					city = selectedSuggestions.get(i).getCity();
					AppLog.logInfo("AUTO", "::" + city);
					
					break;
				}
			}
		}
		
		return;
	}

	public void refreshRecommendations(boolean recommendationsOn) {

		// Does nothing before the first non-empty response; afterwards true resets the adapter to
		// recommendation mode and false clears its suggestions.
		if ((!hasResults) || (adapter == null)) {
			return;
		}

		if (recommendationsOn) {
			adapter.resetWithRecommendations(true);
		} else {
			adapter.clearSuggestions();
		}

	}
	
	private void cancelRecommendationRequests() {
		// One tag covers all three recommendation fetches, so this single call cancels whichever
		// is in flight.
		DataFetcher.cancelRequests("RECOMMENDATION_REQUEST_TAG");
	}

	private void setRecommendation(AutoSuggestorRecommendation recommendation) {

		// The field is updated only together with the adapter; logRecommendationClick later reads
		// it to describe the tapped row.
		if (adapter != null) {
			this.recommendation = recommendation;
			adapter.setRecommendation(recommendation);
		}
		
	}
	
	/**
	 * This method can be used to log the action of showing the recommendations on the auto-suggest screen.
	 * 
	 * @param recommendation
	 */
	private void logRecommendationShown(AutoSuggestorRecommendation recommendation) {
		
		if (recommendation != null) {
			
			// The event is built from the recommendation plus the rescom and pref values; the
			// caller's "referrer" extra is attached only when non-empty.
			TrackingModel2 event = RecommendationEventFactory.createShownEvent(recommendation, resComType, autoSuggestPref);
			
			if (event != null) {
				
				String referrer = getReferrerExtra();
				
				if (!AppUtils2.isEmptyString(referrer)) {
					event.setReferrer(referrer);
				}
				
				CsTrackingUtils.sendEvent(event, getClass().getSimpleName());
			}
		}
		
	}
	
	/**
	 * This method can be used to log the action of populating the selected recommendation in edit text
	 * based on index of recommendations.
	 * 
	 * @param pos
	 */
	private void logRecommendationClick(AutoSuggestorRecommendation recommendationObject, int pos) {
		
		if (recommendationObject != null) {
			// Same as the shown event, but also carries the tapped row position, which counts the
			// header row at index 0.
			TrackingModel2 event = RecommendationEventFactory.createClickEvent(recommendationObject, resComType, autoSuggestPref, pos);
			
			if (event != null) {
				
				String referrer = getReferrerExtra();
				
				if (!AppUtils2.isEmptyString(referrer)) {
					event.setReferrer(referrer);
				}
				
				CsTrackingUtils.sendEvent(event, getClass().getSimpleName());
			}
		}
		
		
	}

	/**
	 * Picks the city, locality or project value per item according to type (1, 2 or 3), skips
	 * nulls and empty values, and joins the rest with commas: items whose locality values are "a"
	 * and "b" give "a,b".
	 */
	private String joinRecomValues(List<Suggestions> itemsForRecommendation, int type) {
		String stringToReturn = "";
		
		List<String> recommendationValues = new ArrayList<String>();
		
		if (!AppUtils2.isEmptyList(itemsForRecommendation)) {
			for (Suggestions item : itemsForRecommendation) {
				if (item != null) {
					String recommendationValue = "";

					switch (type) {
					case 1:
						recommendationValue = item.getCity();
						break;

					case 2:
						recommendationValue = item.getLocality();
						break;

					case 3:
						recommendationValue = item.getProject();
						break;

					}

					if (!AppUtils2.isEmptyString(recommendationValue)) {
						recommendationValues.add(recommendationValue);
					}
				}
			}
		}
		
		stringToReturn = AppUtils2.join(recommendationValues, ',');
		
		return stringToReturn;
	}

	/**
	 * Sorts the selection into cities, localities and societies and returns the most specific
	 * non-empty group: societies, then localities, then cities. One city and two localities give
	 * the two localities. Items of type -1 are ignored; an empty selection returns null.
	 */
	private List<Suggestions> pickRecommendationSource() {
		List<Suggestions> sourceSelectedSuggestion = null;
		
		if (!AppUtils2.isEmptyList(selectedSuggestions)) {
			
			List<Suggestions> allCityItems = new ArrayList<Suggestions>();
			List<Suggestions> allLocalityItems = new ArrayList<Suggestions>();
			List<Suggestions> allSocietyItems = new ArrayList<Suggestions>();
			
			for (Suggestions suggestion : selectedSuggestions) {
				
				if (suggestion != null) {
					int suggestionType = suggestionType(suggestion);
					
					switch (suggestionType) {
					case 1:
						allCityItems.add(suggestion);
						break;
						
					case 2:
						allLocalityItems.add(suggestion);
						break;
						
					case 3:
						allSocietyItems.add(suggestion);
						break;
						
					}
				}
			}
			
			if (!AppUtils2.isEmptyList(allSocietyItems)) {
				sourceSelectedSuggestion = allSocietyItems;
			} else if (!AppUtils2.isEmptyList(allLocalityItems)) {
				sourceSelectedSuggestion = allLocalityItems;
			} else if (!AppUtils2.isEmptyList(allCityItems)) {
				sourceSelectedSuggestion = allCityItems;
			}
		}
		
		return sourceSelectedSuggestion;
	}
	
	/**
	 * The first non-empty field decides, checked from most specific: project gives 3, locality 2,
	 * city 1, none -1. An item with both a project and a city therefore counts as a society.
	 */
	private int suggestionType(Suggestions suggestion) {
		
		int suggestionType = -1;
		
		if (suggestion != null) {
			
			if (!AppUtils2.isEmptyString(suggestion.getProject())) {
				suggestionType = 3;
			} else if (!AppUtils2.isEmptyString(suggestion.getLocality())) {
				suggestionType = 2;
			} else if (!AppUtils2.isEmptyString(suggestion.getCity())) {
				suggestionType = 1;
			}
			
		}
		
		return suggestionType;
	}

	private String getReferrerExtra() {
		
		Intent data = getIntent();
		
		// Null when there is no intent or no "referrer" extra.
		if (data != null) {
			return data.getStringExtra("referrer");
		}
		
		return null;
	}
	
	private void loadRecommendations(List<Suggestions> recommendationSourceItems) {
		
		if (recommendationSourceItems != null) {

			// Clears the shown recommendation and cancels any pending fetch first, so only the
			// newest request can fill the block.
			setRecommendation(null);
			cancelRecommendationRequests();

			// The type comes from the first item alone; pickRecommendationSource only returns
			// groups of a single type, so it stands for all of them.
			int type = suggestionType(recommendationSourceItems.get(0));

			if (type == 1) {
				
				fetchLocalityRecommendations(recommendationSourceItems);
			} else if (type == 2) {
				
				fetchSimilarLocalities(recommendationSourceItems);
			} else if (type == 3) {
				
				fetchSimilarSocieties(recommendationSourceItems);
			}

		} else {
			
			setRecommendation(null);
		}

	}

	private void fetchLocalityRecommendations(List<Suggestions> recommendationSourceItems) {
		if (recommendationSourceItems != null) {
			
			// For selected cities, asks the suggest endpoint for localities, passing the joined
			// city values; the response goes to localityResponseListener under the shared tag.
			String URL = ApiUrls.buildSuggestUrl("", autoSuggestPref, resComType, joinRecomValues(recommendationSourceItems, 1), "locality", "API", true, null, null, Boolean.TRUE);
			ApiJsonRequest<Autosuggestor> request = new ApiJsonRequest<Autosuggestor>(this, URL, null, localityResponseListener(recommendationSourceItems), Autosuggestor.class);
			request.setRequestTag("RECOMMENDATION_REQUEST_TAG");
			RequestQueueHelper.addToQueue(request);
		}
	}

	private void fetchSimilarLocalities(List<Suggestions> recommendationSourceItems) {
		if (recommendationSourceItems != null) {
			// For selected localities, appends their joined locality values as localityId followed
			// by the common parameters.
			String URL = ApiUrls.getSimilarLocalitiesUrl() + "&localityId=" + joinRecomValues(recommendationSourceItems, 2) + buildCommonParams();

			DataRequest request = new DataRequest.Builder2(URL, similarLocalitiesListener(recommendationSourceItems), SimilarLocalities.class, 110).setTag("RECOMMENDATION_REQUEST_TAG").build();
			DataFetcher.fetch(request);

		} else {
			setRecommendation(null);
		}
	}

	private void fetchSimilarSocieties(List<Suggestions> recommendationSourceItems) {
		if (recommendationSourceItems != null) {
			// For selected societies, appends their joined project values as buildingId followed
			// by the common parameters.
			String URL = ApiUrls.getSimilarSocietiesUrl() + "&buildingId=" + joinRecomValues(recommendationSourceItems, 3) + buildCommonParams();
			DataRequest request = new DataRequest.Builder2(URL, similarSocietiesListener(recommendationSourceItems), SimilarSocieties.class, 110).setTag("RECOMMENDATION_REQUEST_TAG").build();
			DataFetcher.fetch(request);
		} else {
			setRecommendation(null);
		}
	}
	
	private ResponseListener<Autosuggestor> localityResponseListener(final List<Suggestions> source) {
		
		// The header reads "Popular Localities", followed by " in " and the formatted name of the
		// first selected city when that name is non-empty.
		String headerTitle = "Popular Localities";
		
		if (!AppUtils2.isEmptyList(source)) {
			
			Suggestions firstItem = source.get(0);
			
			if ((firstItem != null) && (!AppUtils2.isEmptyString(firstItem.getName()))) {
				headerTitle += (" in " + AppUtils2.formatName(firstItem.getName()));
			}
			
		}
		
		// "-1" as city marks this header row, which the row click handler then ignores.
		final Suggestions headerSuggestion = new Suggestions(headerTitle, "-1", null, null, false);
		final String headerTitleFinal = headerTitle;
		return new ResponseListener<Autosuggestor>() {

			// Errors are dropped; the recommendation cleared by loadRecommendations stays cleared.
			@Override
			public void onErrorResponse(VolleyRequest request, VolleyError error) {
				
			}

			@Override
			public void onResponse(VolleyRequest request, Autosuggestor applicationBaseResponse) {
				Autosuggestor response = applicationBaseResponse;
				ArrayList<Suggestions> fetchedItems = response.getSuggest();
				List<Suggestions> filteredItems = filterNewRecommendations(fetchedItems);
				// A block is shown only if at least three new items remain after filtering; the
				// header is inserted afterwards so it does not count. Five fetched with three
				// already selected leave two, so nothing is shown.
				if ((!AppUtils2.isEmptyList(filteredItems)) && (filteredItems.size() >= 3)) {
					filteredItems.add(0, headerSuggestion);
					AutoSuggestorRecommendation autoSuggestorRecommendation = new AutoSuggestorRecommendation(headerTitleFinal, filteredItems, 1, source);
					setRecommendation(autoSuggestorRecommendation);
					logRecommendationShown(autoSuggestorRecommendation);
				}
			}

		};
	}
	
	/**
	 * Same as the locality listener, but the header comes from buildRecommendationTitle, the items
	 * from the localities list and the recommendation type is 2.
	 */
	private DataFetchListener similarLocalitiesListener(final List<Suggestions> source) {
		
		final String headerTitle = buildRecommendationTitle(source, 2);
		final Suggestions headerSuggestion = new Suggestions(headerTitle, "-1", null, null, false);
		return new DataFetchListener() {
			
			@Override
			public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError e) {

			}
			
			@Override
			public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse data) {
				
				// Responses of any other class are ignored.
				if (data instanceof SimilarLocalities) {
					SimilarLocalities response = (SimilarLocalities) data;
					List<Suggestions> fetchedItems = response.getLocalities();
					List<Suggestions> filteredItems = filterNewRecommendations(fetchedItems);
					if ((!AppUtils2.isEmptyList(filteredItems)) && (filteredItems.size() >= 3)) {
						filteredItems.add(0, headerSuggestion);
						AutoSuggestorRecommendation autoSuggestorRecommendation = new AutoSuggestorRecommendation(headerTitle, filteredItems, 2, source);
						setRecommendation(autoSuggestorRecommendation);
						logRecommendationShown(autoSuggestorRecommendation);
					}
				}
			}
		};
	}


	
	/**
	 * Same as the similar-localities listener, reading the societies list and using recommendation
	 * type 3.
	 */
	private DataFetchListener similarSocietiesListener(final List<Suggestions> source) {
		
		final String headerTitle = buildRecommendationTitle(source, 3);
		final Suggestions headerSuggestion = new Suggestions(headerTitle, "-1", null, null, false);
		return new DataFetchListener() {
			
			@Override
			public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError e) {

			}
			
			@Override
			public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse data) {
				
				if (data instanceof SimilarSocieties) {
					SimilarSocieties response = (SimilarSocieties) data;
					List<Suggestions> fetchedItems = response.getSocieties();
					List<Suggestions> filteredItems = filterNewRecommendations(fetchedItems);
					if ((!AppUtils2.isEmptyList(filteredItems)) && (filteredItems.size() >= 3)) {
						filteredItems.add(0, headerSuggestion);
						AutoSuggestorRecommendation autoSuggestorRecommendation = new AutoSuggestorRecommendation(headerTitle, filteredItems, 3, source);
						setRecommendation(autoSuggestorRecommendation);
						logRecommendationShown(autoSuggestorRecommendation);
					}
				}
			}
		};
	}
	
	private void sleepMillis(int timeInMills) {

		try {
			// An interrupt only ends the wait early; it is not reported.
			Thread.sleep(timeInMills);
		} catch (InterruptedException e) {

		}

	}
	
	private String buildCommonParams() {
		// Appends rescom, pref, a fixed result count of 10 and the module name; each value is
		// appended as it stands.
		return "&resCom=" + resComType + "&pref=" + autoSuggestPref
				+ "&resultCount=10&moduleName=ANDROID_AUTO_SUGGESTOR";
	}
	
	/**
	 * Type 2 gives "Localities" and every other type "Societies". Only a source of exactly one
	 * item with a non-empty name is named, for example "Popular Localities Similar to X";
	 * otherwise the title ends with "your Selection".
	 */
	@NonNull
	private String buildRecommendationTitle(List<Suggestions> source, int type) {

		String typeTitle = "Societies";
		
		if (type == 2) {
			typeTitle = "Localities";
		}
		
		String title = "Popular " + typeTitle + " Similar to ";

		if ((source == null) || (source.size() != 1)) {
			title += "your Selection";
		} else {

			Suggestions item = source.get(0);

			if ((item == null) || (AppUtils2.isEmptyString(item.getName()))) {
				title += "your Selection";
			} else {
				title += item.getName();
			}

		}

		return title;
	}
	
	public Context getContext()
	{
		return this;
	}
	
	/**
	 * Without recommendations the input list is returned as is. Otherwise names are formatted in
	 * place and a new list with the same items, nulls included, is returned; an empty or null
	 * input gives null.
	 */
	private ArrayList<Suggestions> normalizeNames(ArrayList<Suggestions> fetchedSuggestions) {
		
		if (!showRecommendations) {
			return fetchedSuggestions;
		}
		
		if (!AppUtils2.isEmptyList(fetchedSuggestions)) {
			
			ArrayList<Suggestions> finalSuggestions = new ArrayList<Suggestions>();
			for (Suggestions suggestion : fetchedSuggestions) {
				
				if (suggestion != null) {
					String name = suggestion.getName();
					
					if (!AppUtils2.isEmptyString(name)) {
						name = AppUtils2.formatName(name);
						suggestion.setName(name);
					}
				}
				
				finalSuggestions.add(suggestion);
			}
			
			return finalSuggestions;
		}
		
		return null;
	}

	private boolean isLimitReached(int suggestionType) {

		boolean limitReached = false;
		int maxCount = -1;

		// Counts selected items of the same type and reports true once the count reaches 10: ten
		// localities already selected block an eleventh. Type -1 is never limited.
		if ((selectedSuggestions != null) && (suggestionType != -1)) {

			int selectedSuggestionCount = 0;

			for (Suggestions suggestion : selectedSuggestions) {

				if (suggestionType(suggestion) == suggestionType) {
					selectedSuggestionCount++;
				}
			}

			if (suggestionType == 1) {
				maxCount = 10;
			} else if (suggestionType == 2) {
				maxCount = 10;
			} else if (suggestionType == 3) {
				maxCount = 10;
			}

			if ((maxCount > 0) && (selectedSuggestionCount >= maxCount)) {
				limitReached = true;
			}
		}

		return limitReached;
	}
	
	@Override
	public void onModeChanged(int newMode) {
		// Scroll ListView to top position.
		if (newMode == 3) {
			ListView list = (ListView) findViewById(R.id.listView1);
			if (list != null) {
				list.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	public void onSuggestionRemoved(int length) {

		// Turns recommendation display off in the adapter whenever this callback fires.
		if (adapter != null) {
			adapter.setShowRecommendations(false);
		}

	}
}
