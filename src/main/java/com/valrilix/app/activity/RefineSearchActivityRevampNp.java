/*
 * Runs a refine-filter screen for a project search, where a column of tab layouts each opens one
 * detail panel (price, area, bedrooms, locality, builder, property type, possession, RERA status,
 * sort). onCreate first builds the tabs, sliders and the per-tab count map, then restores the
 * previous search from intent extras, and then asks the server for the locality, builder,
 * possession and RERA lists. onSuccess turns those lists into tickable FilterListAdapter rows.
 * Every tap updates attributeCounts, and a tab's indicator is shown while its count is above zero.
 * Apply validates the sliders, builds a query string from the ticked rows, chips and slider
 * positions, and returns it with setResult.
 */
package com.valrilix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.adapter.FilterListAdapter;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.BuilderModel;
import com.valrilix.app.model.KeyValueModel;
import com.valrilix.app.model.LocalitiesModel;
import com.valrilix.app.model.PosDateModel;
import com.valrilix.app.model.ProjectSearchResultModel.Facet;
import com.valrilix.app.model.PropertyTypeModel;
import com.valrilix.app.model.RefineClusterModel;
import com.valrilix.app.model.RefineDatabaseModel;
import com.valrilix.app.model.SocietyModel;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.SortUtils;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles three kinds of callback: clicks on tabs and sort rows (onClick), sort choices reported
 * back by SortUtils, and the result of the cluster request made through MakeServerCall.
 */
public class RefineSearchActivityRevampNp extends AppCompatActivity implements View.OnClickListener,
SortUtils.SortListener, MakeServerCall.ServerCallListener {

	private ArrayList<BuilderModel> builders = new ArrayList<BuilderModel> ();
	private ArrayList<SocietyModel> societies = new ArrayList<SocietyModel> ();
	private ArrayList<PropertyTypeModel> propertyTypes = new ArrayList<PropertyTypeModel> ();
	/**
	 * Property-type rows built from the "PROPERTY_TYPE_XID" facet; null when that facet is missing
	 * or empty, and buildPropertyTypeIds then adds no ids.
	 */
	private List<RefineDatabaseModel> propertyTypeModels;
	private List<String> localityNames = new ArrayList<String>();
	private ArrayList<PosDateModel> possessionItems = new ArrayList<PosDateModel> ();
	/**
	 * These three row lists stay null until onSuccess fills them, so until the server answers, the
	 * matching build*Ids methods return an empty string.
	 */
	private List<RefineDatabaseModel> localityModels;
	private List<RefineDatabaseModel> builderModels;
	private List<RefineDatabaseModel> possessionModels;
	/**
	 * Tab ids whose indicator is refreshed in bulk; filled by initAttributeIds, so it is null
	 * until restoreAttributeVisibility has run.
	 */
	private List<Integer> attributeIds;
	public static ArrayList<PosDateModel> posDates=new ArrayList<PosDateModel>();

	/**
	 * These four adapters are created lazily by their getters, so reset code can call clearTicks
	 * before any list has been shown.
	 */
	private FilterListAdapter localityAdapter;
	private FilterListAdapter builderAdapter;
	private FilterListAdapter possessionAdapter;
	private FilterListAdapter propertyTypeAdapter;
	/**
	 * Unlike the other adapters, this one is created only in setupReraFilter; while it is null,
	 * buildSearchQuery adds no rerastatus parameter.
	 */
	private FilterListAdapter reraAdapter;

	/**
	 * Filled from the "cityId" search param and sent as the city parameter; it stays empty if that
	 * param is missing.
	 */
	private String cityId = "";
	/**
	 * Budget and area strings are rewritten by the slider listeners, by the two validity checks
	 * and again by buildSearchQuery, so whichever runs last decides what is sent.
	 */
	private String minBudget = "", maxBudget = "";
	private String minArea = "", maxArea = "";

	/**
	 * Ids of the previous search taken from extras or params; the to*Models methods use them only
	 * to pre-tick matching rows.
	 */
	private ArrayList<String> builderIds;
	private List<String> possessionIds;
	private List<String> propertyTypeIds;
	private ArrayList<String> localityIds;
	/**
	 * Project ids and builderIdFromModel go into the query as they are, with no row or tab of
	 * their own.
	 */
	private ArrayList<String> projectIds;
	private String builderIdFromModel;
	

	/**
	 * Sort type currently chosen; buildSearchQuery compares it with the "SelectedSortType" extra
	 * to decide the sortby value.
	 */
	private int selectedSortType;
	private int lastSortType;
	/**
	 * Used instead of the locality list when fromLandmark is set; the Locality tab is then hidden
	 * and the locality cluster ignored.
	 */
	private String latitude, longitude, searchRadius;
	private boolean fromLandmark;
	/**
	 * Sent as the encrypted_input parameter of the cluster request.
	 */
	private String encryptedInput = null;
	public String sourceTag = "";
	/**
	 * Maps each tab layout id to its detail panel id; switchAttributeTab reads it to swap panels.
	 */
	private SparseIntArray detailIdMap;

	private RangeSeekBar<Integer> priceSlider;
	private RangeSeekBar<Integer> areaSlider;
	private boolean isSearchDirty = false;
	private boolean isFilterPending = false;

	/**
	 * Per-tab selection count keyed by tab layout id. A count above zero shows that tab's
	 * indicator, and when every count is zero the apply step treats the search as reset.
	 */
	private SparseIntArray attributeCounts;
	private String screenName = "";

	private MakeServerCall clusterLoader;
	/**
	 * Tab whose detail panel is showing; it starts as Price to match the tab init selects.
	 */
	private int activeAttributeId;
	private String pendingLocality = "";
	/**
	 * Raw "rerastatus" value from the previous search; RERA rows whose id it contains are
	 * pre-ticked.
	 */
	private String reraStatusParam;

	private String keyword = "";
	/**
	 * Once resetAllFilters sets it, onSuccess swaps the restored id lists for empty ones so that a
	 * late server answer does not re-tick old choices.
	 */
	private boolean isResetting;

	/**
	 * Zeroes each key already present without adding any key; put on an existing key does not
	 * change size(), so the index loop stays valid.
	 */
	private void resetAttributeCounts() {
		for (int i = 0; i < attributeCounts.size(); i++) {
			int key = attributeCounts.keyAt(i);
			attributeCounts.put(key, 0);
		}
	}

	/**
	 * Reset builder filter UI and state.
	 */
	private void resetBuilderFilter() {
		// The tick flag on the row models is what buildBuilderIds reads, so it is cleared here as
		// well as in the adapter.
		if (builderModels != null) {
			for (RefineDatabaseModel model : builderModels) {
				model.setTicked(0);
			}
		}
		getBuilderAdapter().clearTicks();
		setAttributeCount(R.id.BuilderAttribute, 0);
		// Clearing the text fires the watcher set up by setupSearchBox, which re-runs the adapter
		// filter on the empty text and scrolls the list back to the top.
		EditText et = (EditText) findViewById(R.id.refine_builder_search_keyword);
		hideKeyboard(et);
		clearSearchText(et);
	}

	/**
	 * Reset locality filter UI and state.
	 */
	private void resetLocalityFilter() {
		if (localityModels != null) {
			for (RefineDatabaseModel model : localityModels) {
				model.setTicked(0);
			}
		}
		getLocalityAdapter().clearTicks();
		setAttributeCount(R.id.LocalityAttribute, 0);
		EditText et = (EditText) findViewById(R.id.refine_locality_search_keyword);
		hideKeyboard(et);
		clearSearchText(et);
	}

	/**
	 * Reset possession filter UI and state.
	 */
	private void resetPossessionFilter() {
		if (possessionModels != null) {
			for (RefineDatabaseModel model : possessionModels) {
				model.setTicked(0);
			}
		}
		getPossessionAdapter().clearTicks();
		setAttributeCount(R.id.PossessionAttribute, 0);
	}

	/**
	 * Reset property-type filter UI and state.
	 */
	private void resetPropertyTypeFilter() {
		if (propertyTypeModels != null) {
			for (RefineDatabaseModel model : propertyTypeModels) {
				model.setTicked(0);
			}
		}
		getPropertyTypeAdapter().clearTicks();
		setAttributeCount(R.id.PropertyTypeAttribute, 0);
	}

	/**
	 * Builds the analytics screen name from AppConstants.SOURCE_SCREEN by turning "SRP" into
	 * "REFINE", so "X_SRP" becomes "X_REFINE". If SOURCE_SCREEN is null, contains throws, and the
	 * catch falls back to the class's simple name.
	 */
	private void initScreenName() {
		try {
			String scn = AppConstants.SOURCE_SCREEN;
			screenName = scn;
			if (screenName.contains("SRP"))
			{
				screenName = screenName.replace("SRP", "REFINE");
			}
		} catch (Exception ex) {
			screenName = this.getClass().getSimpleName();
		}
	}

	/**
	 * Marks the chip for each token "1" to "5", so ["2","4"] selects bedroom2 and bedroom4. Other
	 * tokens select nothing, and counts are left to the caller.
	 */
	private void selectBedroomViews(List<String> tokens) {
		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);
        TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);
        TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);
        TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
        TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);
        
        for (int i = 0; i < tokens.size(); i++) {
			if (tokens.get(i).equals("1")) {
				bedroom1.setSelected(true);
			} else if (tokens.get(i).equals("2")) {
				bedroom2.setSelected(true);
			} else if (tokens.get(i).equals("3")) {
				bedroom3.setSelected(true);
			} else if (tokens.get(i).equals("4")) {
				bedroom4.setSelected(true);
			} else if (tokens.get(i).equals("5")) {
				bedroom5.setSelected(true);
			}
		}
	}

	/**
	 * Links one search box to its list: each text change re-filters the adapter and scrolls the
	 * list to the top.
	 */
	private void setupSearchBox(final int layoutId,
                                final FilterListAdapter adapter, final ListView listView) {
		final EditText et = (EditText) findViewById(layoutId);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(s.toString());
				if (listView != null) {
					listView.setSelectionFromTop(0, 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}
		});

		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Masking with IME_MASK_ACTION keeps only the action bits, so extra IME option
				// flags do not stop Done or Next from matching.
				switch (actionId & EditorInfo.IME_MASK_ACTION) {
				// Done and Next both hide the keyboard and empty the box, so the typed filter is
				// dropped, and returning true consumes the action.
				case EditorInfo.IME_ACTION_DONE:
				{
					hideKeyboard(et);
					clearSearchText(et);
				}
				return true;
				case EditorInfo.IME_ACTION_NEXT:
					hideKeyboard(et);
					clearSearchText(et);

					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The eight sort rows get this activity as click listener; onClick sends them to
	 * SortUtils.onSortClicked instead of switching tabs.
	 */
	private void setupSortViews() {
		SortUtils.setClickListeners(RefineSearchActivityRevampNp.this,
				new int[]{R.id.sort_relevance, R.id.sort_date,
						R.id.sort_priceA, R.id.sort_priceD,
						R.id.sort_rateA, R.id.sort_rateD,
						R.id.sort_nameA, R.id.sort_nameD}, this);
	}

	/**
	 * Plays the layout animation on the options ScrollView once, when the screen opens.
	 */
	private void runLayoutAnimation() {
		ScrollView listView = (ScrollView) findViewById(R.id.sv_refineOptionNP);

		final LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(RefineSearchActivityRevampNp.this,
						R.anim.refinelist_layout_controller);

		listView.setLayoutAnimation(controller);
		listView.startLayoutAnimation();
	}

	/**
	 * Both click setups register this activity for the same nine tabs in a different order; a tab
	 * tap lands in onClick's default branch and switches panels.
	 */
	private void setupResidentialAttributeClicks() {
		AppUtils.setOnClickListeners(RefineSearchActivityRevampNp.this, new int[]{
				R.id.SortAttribute, R.id.PriceAttribute,
				R.id.LocalityAttribute,
				R.id.BuilderAttribute, R.id.BedroomAttribute,
				R.id.PropertyTypeAttribute, R.id.PossessionAttribute, R.id.AreaAttribute,R.id.RERARegisteredAttribute}, this);
	}

	private void setupCommercialAttributeClicks() {
		AppUtils.setOnClickListeners(RefineSearchActivityRevampNp.this, new int[]{
				R.id.SortAttribute,
				R.id.PriceAttribute, R.id.LocalityAttribute,
				R.id.BuilderAttribute,R.id.BedroomAttribute, R.id.PropertyTypeAttribute,
				R.id.AreaAttribute, R.id.PossessionAttribute,R.id.RERARegisteredAttribute}, this);
	}

	/**
	 * Wraps each builder as a row, ticked when its id is in builderIds from the previous search;
	 * with ids ["7"], builder 7 becomes (7, label, 1) and every other builder is 0.
	 */
	private List<RefineDatabaseModel> toBuilderFilterModels(
			List<BuilderModel> builders) {
		List<RefineDatabaseModel> builderModels = new ArrayList<RefineDatabaseModel>();

		for (BuilderModel model : builders) {
			int ticked = 0;
			if (!AppUtils2.isEmptyCollection(builderIds)) {
				ticked = builderIds.contains(model.getBuilderId()) ? 1 : 0;
			}
			builderModels.add(new RefineDatabaseModel(model.getBuilderId(), model
					.getBuilderlabel(), ticked));
		}
		return builderModels;
	}

	/**
	 * Selected ids are restored before the params are applied, and the params before the facets,
	 * because applySearchParams sets propertyTypeIds, which toPropertyTypeModels then uses for
	 * pre-ticks.
	 */
	private void restoreSearchState(Bundle extras) {
		restoreSelectedFilters(extras);
		try {
			// A missing "KEY_SEARCH_PARAMS_FROM_SERVER" shows up as a NullPointerException, which
			// is logged here so the rest of the restore still runs.
			applySearchParams(AppUtils.parseQueryParams(extras
					.getString("KEY_SEARCH_PARAMS_FROM_SERVER")));
		} catch (NullPointerException e) {
			e.printStackTrace();
			AppUtils2.logNullParams("SearchParams recieved as null in refine.");
		}

		// Casting get() to int unboxes, so both sort keys must be present in the extras or this
		// throws.
		selectedSortType = (int) (extras.get("SelectedSortType"));
		lastSortType = (int) (extras.get("LastSelectedSortType"));
		SortUtils.updateSortSelection(selectedSortType, this, lastSortType);
		// Adding one to the Sort count means noFiltersApplied reports false after a restore, until
		// resetAllFilters zeroes every count.
		attributeCounts.put(R.id.SortAttribute,
				attributeCounts.get(R.id.SortAttribute) + 1);
		// Unchecked cast of the serialized facet map; without it the property-type list is never
		// set up and its progress bar stays.
		HashMap<String, List<Facet>> facets = (HashMap<String, List<Facet>>) extras
				.getSerializable("facets");
		if(facets!=null){
			propertyTypeModels = toPropertyTypeModels(facets);
			setupPropertyTypeList();
		}

	}

	/**
	 * Turns the "PROPERTY_TYPE_XID" facets into rows, ticked when their id is in propertyTypeIds.
	 * It returns null rather than an empty list when the facet is absent or empty.
	 */
	private List<RefineDatabaseModel> toPropertyTypeModels(HashMap<String, List<Facet>> facets) {
		List<RefineDatabaseModel> propertyTypeModels = null;
		List<Facet> propertyTypes = facets.get("PROPERTY_TYPE_XID");


		if (!AppUtils2.isNullOrEmptyList(propertyTypes)) {
			propertyTypeModels = new ArrayList<RefineDatabaseModel>();
			for (Facet fct : propertyTypes) {
				int ticked = 0;
				if(propertyTypeIds!=null) {
					ticked = propertyTypeIds.contains(fct.id) ? 1 : 0;
				}
				propertyTypeModels.add(new RefineDatabaseModel(
						fct.id,
						fct.label,
						ticked
				));
			}
		}
		return propertyTypeModels;
	}

	/**
	 * Each id list is copied only when its extra exists. The locality and builder counts start at
	 * the restored list size, so their indicators show before the server lists arrive.
	 */
	private void restoreSelectedFilters(Bundle extras) {
		if (extras.getStringArrayList("localityIdFromSearch") != null) {
			localityIds = extras.getStringArrayList("localityIdFromSearch");
			setAttributeCount(R.id.LocalityAttribute, localityIds.size());
		}
		if (extras.getStringArrayList("builderIdFromSearch") != null) {
			builderIds = extras.getStringArrayList("builderIdFromSearch");
			attributeCounts.put(
					R.id.BuilderAttribute, builderIds.size());
		}
		if (extras.getStringArrayList("projectIdFromSearch") != null) {
			projectIds = extras.getStringArrayList("projectIdFromSearch");
		}
		if (extras.getString("builderidFromSearchModel") != null) {
			builderIdFromModel = extras
					.getString("builderidFromSearchModel");
		}

	}

	/**
	 * RERA rows always start unticked; setupReraFilter ticks them afterwards from reraStatusParam.
	 * An empty or null input gives null.
	 */
	private ArrayList<RefineDatabaseModel> toReraModels(
			ArrayList<KeyValueModel> reraStatusCluster) {
		if (!AppUtils2.isEmptyCollection(reraStatusCluster)) {
			ArrayList<RefineDatabaseModel> reraModels = new ArrayList<RefineDatabaseModel>();
			for (KeyValueModel model : reraStatusCluster) {
				reraModels.add(new RefineDatabaseModel(model.getId(), model
						.getLabel(), 0));
			}
			return reraModels;
		}
		return null;
	}


	private void setApplyButtonText() {
		Button btnApply = (Button) findViewById(R.id.searchProperties);
		btnApply.setText(getResources().getString(R.string.apply_filter_text));
	}

	/**
	 * Same as the builder mapping: a locality row is ticked when its id appears in localityIds.
	 */
	private List<RefineDatabaseModel> toLocalityModels(
			List<LocalitiesModel> localities) {
		List<RefineDatabaseModel> localityModels = new ArrayList<RefineDatabaseModel>();
		for (LocalitiesModel model : localities) {
			int ticked = 0;
			if (!AppUtils2.isEmptyCollection(localityIds)) {
				ticked = localityIds.contains(model.getId()) ? 1 : 0;
			}
			localityModels
			.add(new RefineDatabaseModel(model.getId(), model
					.getLabel(), ticked));
		}
		return localityModels;
	}

	/**
	 * Builds attributeIds and then refreshes each indicator from the restored counts. It must run
	 * before refreshAttributeIndicators, which iterates the list and would fail on null.
	 */
	private void restoreAttributeVisibility() {
		initAttributeIds();
		int sz = attributeIds.size();
		for (int i = 0; i < sz; i++) {
			int id = attributeIds.get(i);
			updateAttributeIndicator(id);
		}
	}

	/**
	 * Possession ticks come from the server's isSelected flag on each date, not from any restored
	 * id list.
	 */
	private List<RefineDatabaseModel> toPossessionModels(
			List<PosDateModel> possessionDates) {
		List<RefineDatabaseModel> possessionModels = new ArrayList<RefineDatabaseModel>();

		for (PosDateModel model : possessionDates) {
			possessionModels.add(new RefineDatabaseModel(model
					.getid(), model.getlabel(), model.isSelected() ? 1 : 0));
		}
		return possessionModels;
	}

	/**
	 * The first child of each tab layout is its indicator. A count of zero or less makes it
	 * INVISIBLE rather than GONE, so the tab keeps its layout.
	 */
	private void updateAttributeIndicator(int attributeLayoutID) {
		if (attributeCounts.get(attributeLayoutID) > 0) {
			ViewGroup attributeLayout = (ViewGroup) findViewById(attributeLayoutID);
			View indicator = attributeLayout.getChildAt(0);
			indicator.setVisibility(View.VISIBLE);
		} else {
			ViewGroup attributeLayout = (ViewGroup) findViewById(attributeLayoutID);
			View indicator = attributeLayout.getChildAt(0);
			indicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * This screen offers relevance, price and name sorting; the date and rating rows are hidden.
	 */
	private void configureSortOptions() {
		findViewById(R.id.sort_date).setVisibility(View.GONE);
		findViewById(R.id.sort_rateA).setVisibility(View.GONE);
		findViewById(R.id.sort_rateD).setVisibility(View.GONE);
		findViewById(R.id.sort_nameA).setVisibility(View.VISIBLE);
		findViewById(R.id.sort_nameD).setVisibility(View.VISIBLE);
	}

	private FilterListAdapter getBuilderAdapter() {
		if (builderAdapter == null) {
			builderAdapter = new FilterListAdapter(
					RefineSearchActivityRevampNp.this);
		}
		return builderAdapter;
	}

	private FilterListAdapter getLocalityAdapter() {
		if (localityAdapter == null) {
			localityAdapter = new FilterListAdapter(
					RefineSearchActivityRevampNp.this);
		}
		return localityAdapter;
	}

	/**
	 * Counts rows ticked by the server flag; it is 0 while possessionModels is null.
	 */
	private int countTickedPossession() {
		int count = 0;

		if (possessionModels != null) {
			for (RefineDatabaseModel model : possessionModels) {
				if (model.getTicked() == 1) {
					count++;
				}
			}
		}
		return count;
	}

	private FilterListAdapter getPossessionAdapter() {
		if (possessionAdapter == null) {
			possessionAdapter = new FilterListAdapter(
					RefineSearchActivityRevampNp.this);
		}
		return possessionAdapter;
	}

	private FilterListAdapter getPropertyTypeAdapter() {
		if (propertyTypeAdapter == null) {
			propertyTypeAdapter = new FilterListAdapter(
					RefineSearchActivityRevampNp.this);
		}
		return propertyTypeAdapter;

	}

	/**
	 * Concatenates every filter into one "&key=value" string that the caller appends to its search
	 * URL. It reads chip selection and slider positions straight from the views, and tick flags
	 * from the row models.
	 */
	private String buildSearchQuery() {
		TextView availabilityReadyToMove = (TextView) findViewById(R.id.availabilityReadyToMove);
		TextView availabilityUnderConstruction = (TextView) findViewById(R.id.availabilityUnderConstruction);
		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);
        TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);
        TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);
        TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
        TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);

		// refineSearch=true marks a refined search; searchButtonClickHandler removes it again when
		// every count is zero.
		String query = "&res_com=" + AppConstants.RES_COM
				+ "&city=" + cityId + "&keyword="
				+ AppUtils2.urlEncode(keyword) + "&refineSearch=true";

		if (fromLandmark) {
			query += "&latitude=" + latitude + "&longitude=" + longitude
					+ "&latLongSearchDistance=" + searchRadius;
		}

		// build*Ids leaves a comma after each id, for example "12,34,", so each list passes
		// through stripTrailingComma before it is added.
		if (!fromLandmark) {
			query += "&locality_array="
					+ AppUtils2.stripTrailingComma(buildLocalityIds());
		}

		if (!AppUtils2.isNullOrEmptyList(projectIds)) {
			query += "&building_Id="
					+ AppUtils2.joinWithSeparator(projectIds, ',');
		}

		if (!AppUtils2.isNullOrEmpty(builderIdFromModel)) {
			query += "&builderid=" + builderIdFromModel;
		}

		query += "&builderid="
				+ AppUtils2.stripTrailingComma(buildBuilderIds());

		query += "&property_type="
				+ AppUtils2.stripTrailingComma(buildPropertyTypeIds());

		query += "&np_search_type="
				+ AppUtils2.stripTrailingComma(buildPossessionIds());

		String qsAdd = null;

		// Bedrooms are sent only for residential searches. Each selected chip adds ",n", so chips
		// 2 and 4 give ",2,4", which becomes "2,4" after the leading comma is stripped. The bk
		// string only decides whether the parameter is added.
		if (AppConstants.RES_COM.equalsIgnoreCase("R")) {
			int i = 0;
			qsAdd = "";
			String bkString = "";
			String bk = "";
			if (bedroom1.isSelected()) {
				qsAdd += "" + "," + "" + (i + 1);
				bkString += "" + " " + (i + 1) + ",";
				bk += ("1");
			}
			if (bedroom2.isSelected()) {
				qsAdd += "" + "," + "" + (i + 2);
				bk += ("," + "2");
				bkString += "" + " " + (i + 2) + ",";
			}
			if (bedroom3.isSelected()) {
				qsAdd += "" + "," + "" + (i + 3);
				bk += ("," + "3");
				bkString += "" + " " + (i + 3) + ",";
			}
			if (bedroom4.isSelected()) {
				qsAdd += "" + "," + "" + (i + 4);
				bk += ("," + "4");
				bkString += "" + " " + (i + 4) + ",";
			}
			if (bedroom5.isSelected()) {
				qsAdd += "" + "," + "" + (i + 5);
				bk += ("," + "5");
				bkString += "" + " " + (i + 5) + ",";
			}

			if (!"".equalsIgnoreCase(bk)) {
				AppUtils2.stripTrailingComma(bkString);
				query += "&bedroom_num=" + AppUtils2.stripLeadingComma(qsAdd);
			}
		}

		

		// Slider positions are codes that are looked up in PRICE_LABEL_BY_CODE, so every position
		// must have a label, or contains() fails on null. A minimum label with "+" is replaced by
		// the zero-price label, and a maximum label with "+" sends an empty budget_max.
		final Map<String, String> priceByCode = AppConstants.PRICE_LABEL_BY_CODE;
		String maxValue = priceByCode.get(String.valueOf(priceSlider
				.getSelectedMaxValue()));
		String minValue = priceByCode.get(String.valueOf(priceSlider
				.getSelectedMinValue()));

		minBudget = AppUtils.normalizeSpaces(minValue.contains("+") ? priceByCode
				.get(AppUtils2.getZeroPriceKey()) : minValue);

		maxBudget = maxValue.contains("+") ? "" : AppUtils
				.normalizeSpaces(maxValue);

		query = query + "&budget_min=" + minBudget + "&budget_max=" + maxBudget;

		// Area slider values are multiplied by 100, so a position of 15 sends "1500". A maximum
		// equal to DEFAULT_AREA_VALUE is sent as empty.
		minArea = String.valueOf(areaSlider.getSelectedMinValue()
				* 100);

		maxArea = String.valueOf(areaSlider.getSelectedMaxValue()
				* 100);
		if (maxArea.equals(AppConstants.DEFAULT_AREA_VALUE)) {
			maxArea = "";
		}
		query = query + "&area_min=" + minArea + "&area_max=" + maxArea;

		// A comma follows each ticked id except one sitting at the last adapter position. For
		// example, with three items and the first two ticked, the loop gives "A,B,", and the
		// trailing comma is then stripped.
		if (reraAdapter != null) {
			String reraStatusString = "&rerastatus=";
			for (int i = 0; i < reraAdapter.getCount(); i++) {
				RefineDatabaseModel model = reraAdapter.getItem(i);
				if (model != null) {
					if (model.getTicked() == 1) {
						if (i == reraAdapter.getCount() - 1)
							reraStatusString += (model.getId());
						else
							reraStatusString += (model.getId() + ",");
					}
				}
			}
			query += AppUtils2.stripTrailingComma(reraStatusString);
		}

		
		// sortby only gets an empty value when both the current sort and the "SelectedSortType"
		// extra are 0. If either is nonzero, the current sort's value is sent, for example current
		// 0 with extra 3.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int lastSelectedSortId = (int) (bundle.get("SelectedSortType"));
			if (selectedSortType != lastSelectedSortId
					|| selectedSortType != 0) {
				query = query + "&sortby=" + SortUtils.getSortTypeValue(selectedSortType);
			} else {
				query = query + "&sortby=";

			}

		}

		return query;
	}

	/**
	 * Joins the ids of ticked builder rows, each followed by a comma. It returns "" when no row is
	 * ticked or when the builder list has not loaded.
	 */
	private String buildBuilderIds() {
		String builderIds = "";
		if (builderModels != null) {
			for (RefineDatabaseModel model : builderModels) {
				if (model.getTicked() == 1) {
					builderIds += (model.getId() + ",");
				}
			}
		}
		return builderIds;
	}

	/**
	 * Same joining rule as the builder ids, applied to localities.
	 */
	private String buildLocalityIds() {
		String localityId = "";
		if (localityModels != null) {
			for (RefineDatabaseModel model : localityModels) {
				if (model.getTicked() == 1) {
					localityId += (model.getId() + ",");
				}
			}
		}
		return localityId;
	}

	/**
	 * Same joining rule, applied to possession rows; the result goes into np_search_type.
	 */
	private String buildPossessionIds() {
		String possessionIds = "";
		if (possessionModels != null) {
			for (RefineDatabaseModel model : possessionModels) {
				if (model.getTicked() == 1) {
					possessionIds += (model.getId() + ",");
				}
			}
		}
		return possessionIds;
	}

	/**
	 * Build propertyType ids
	 */
	private String buildPropertyTypeIds() {
		String propertyTypeIds = "";
		if (propertyTypeModels != null) {
			for (RefineDatabaseModel model : propertyTypeModels) {
				if (model.getTicked() == 1) {
					propertyTypeIds += (model.getId() + ",");
				}
			}
		}
		return propertyTypeIds;
	}
	
	/**
	 * Runs when the cluster request fails. It hides the server-fed tabs and panels and the RERA
	 * spinner, and leaves price, area, bedrooms and sort usable.
	 */
	private void hideAllAttributes() {


		AppUtils
				.setViewVisibility2(findViewById(R.id.LocalityAttribute), View.GONE);
		AppUtils
				.setViewVisibility2(findViewById(R.id.LocalityDetail), View.GONE);
		AppUtils
				.setViewVisibility2(findViewById(R.id.BuilderAttribute), View.GONE);
		AppUtils
				.setViewVisibility2(findViewById(R.id.BuilderDetail), View.GONE);
		AppUtils.setViewVisibility2(findViewById(R.id.PossessionAttribute),
				View.GONE);
		AppUtils.setViewVisibility2(findViewById(R.id.PossessionDetail),
				View.GONE);
		AppUtils.setViewVisibility2(findViewById(R.id.PropertyTypeAttribute),
				View.GONE);
		AppUtils.setViewVisibility2(findViewById(R.id.PropertyTypeDetail),
				View.GONE);
		AppUtils.setViewVisibility2(findViewById(R.id.reraFilterProgressBar),
				View.GONE);
	}

	/**
	 * Refreshes every indicator in attributeIds; the Sort tab is not in that list.
	 */
	private void refreshAttributeIndicators() {
		for (Integer id : attributeIds)
			updateAttributeIndicator(id);
	}

	private void hideKeyboard(View et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	/**
	 * Order matters here: detailIdMap and attributeCounts must exist before the sliders are built,
	 * because slider listeners write counts, and before any tab click. The loader reports back to
	 * this activity through onSuccess and onFailure.
	 */
	private void init() {
		clusterLoader = new MakeServerCall<>(this,
				RefineSearchActivityRevampNp.this, RefineClusterModel.class);
		// Setting id's to keep track for hiding and showing details
		// to the attributes selected.
		findViewById(R.id.PriceAttribute).setSelected(true);

		if (fromLandmark) {
			findViewById(R.id.LocalityAttribute).setVisibility(
					View.GONE);
		}
		// Matches the tab selected just above, so the first switchAttributeTab call hides the
		// Price panel.
		activeAttributeId = R.id.PriceAttribute;
		initDetailMap();
		initAttributeCounts();
		// Price range bar initialization
		setupPriceSlider();
		setApplyButtonText();
		findViewById(R.id.AreaAttribute).setVisibility(
				View.VISIBLE);
		setupAreaSlider();

		// "C" selects the commercial setup, which hides the Bedroom tab; any other value keeps it
		// visible.
		if (AppConstants.RES_COM.equalsIgnoreCase("C")) {
			findViewById(R.id.BedroomAttribute).setVisibility(
					View.GONE);
			setupCommercialAttributeClicks();
		} else { // If residential.
			findViewById(R.id.BedroomAttribute).setVisibility(
					View.VISIBLE);
			setupResidentialAttributeClicks();
		}

		configureSortOptions();
		SortUtils.setSortListener(this);
		setupSortViews();
	}

	/**
	 * The area slider spans AREA_SLIDER_MIN_VALUE to AREA_SLIDER_DEFAULT_VALUE and reports changes
	 * while dragging. Its listener updates both labels and the area fields, and sets the Area
	 * count to 0 or 1.
	 */
	private void setupAreaSlider() {
		areaSlider = new RangeSeekBar<Integer>(Integer.parseInt(AppConstants.AREA_SLIDER_MIN_VALUE),
				Integer.parseInt(AppConstants.AREA_SLIDER_DEFAULT_VALUE), this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.areaRangeBarlayout);
		final TextView maxView = (TextView) findViewById(R.id.area_max);
		final TextView minView = (TextView) findViewById(R.id.area_min);
		areaSlider.setNotifyWhileDragging(true);
		areaSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
			@Override
			public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue_area, Integer maxValue_area) {

				// These locals shadow the minArea and maxArea fields, which is why the fields are
				// written through the outer-class reference.
				String minArea = AppUtils.formatCount(minValue_area, false);
				String maxArea = AppUtils.formatCount(maxValue_area, false);
				minView.setText(AppUtils.formatCount(minValue_area.intValue(), false));
				maxView.setText(AppUtils.formatCount(maxValue_area.intValue(), false));
				RefineSearchActivityRevampNp.this.minArea = String
						.valueOf(AppUtils.formatCount(minValue_area.intValue(), false));
				if((int)maxValue_area==Integer.parseInt(AppConstants.AREA_SLIDER_DEFAULT_VALUE))
					RefineSearchActivityRevampNp.this.maxArea="";
				else
					RefineSearchActivityRevampNp.this.maxArea = String
						.valueOf(AppUtils.formatCount(maxValue_area.intValue(), false));
				// The count is 0 only when the maximum label matches the default area label or
				// value and the minimum equals AREA_SLIDER_MIN_VALUE; any other position counts as
				// one filter.
				if ( maxArea.toString().equals(AppConstants.DEFAULT_AREA_LABEL) || maxArea.equals(AppConstants.DEFAULT_AREA_VALUE)) {
					if (minArea.toString().equals(AppConstants.AREA_SLIDER_MIN_VALUE)) {
						attributeCounts.put(R.id.AreaAttribute,
								0);
					}
					else
						attributeCounts.put(R.id.AreaAttribute,
								1);
				} else {
					attributeCounts.put(R.id.AreaAttribute,
							1);
				}

			}
		});
		// The slider is created in code, so it has to be added to its host layout here to be
		// shown.
		layout.addView(areaSlider);
	}

	/**
	 * Eight tabs get indicators; Sort is left out, so restore and reset never refresh its
	 * indicator.
	 */
	private void initAttributeIds() {
		attributeIds = new ArrayList<Integer>();

		attributeIds.add(R.id.PriceAttribute);
		attributeIds.add(R.id.LocalityAttribute);
		attributeIds.add(R.id.BuilderAttribute);
		attributeIds.add(R.id.BedroomAttribute);
		attributeIds.add(R.id.PropertyTypeAttribute);
		attributeIds.add(R.id.AreaAttribute);
		attributeIds.add(R.id.PossessionAttribute);
		attributeIds.add(R.id.RERARegisteredAttribute);
	}

	/**
	 * id(onClick for attributes) vs id(details to the attributes)
	 */
	private void initDetailMap() {
		detailIdMap = new SparseIntArray();
		detailIdMap.append(R.id.SortAttribute, R.id.SortDetail);
		detailIdMap.append(R.id.PriceAttribute, R.id.PriceDetail);
		detailIdMap.append(R.id.AreaAttribute, R.id.AreaDetail);
		detailIdMap.append(R.id.LocalityAttribute, R.id.LocalityDetail);
		detailIdMap.append(R.id.BuilderAttribute, R.id.BuilderDetail);
		detailIdMap.append(R.id.BedroomAttribute, R.id.BedroomDetail);
		detailIdMap
		.append(R.id.PropertyTypeAttribute, R.id.PropertyTypeDetail);
		detailIdMap.append(R.id.PossessionAttribute, R.id.PossessionDetail);
		detailIdMap.append(R.id.RERARegisteredAttribute, R.id.RERADetail);
	}

	/**
	 * RERA is not seeded here. SparseIntArray.get returns 0 for a missing key, so increments still
	 * work, but resetAttributeCounts only zeroes keys that exist, which is why resetAllFilters
	 * sets the RERA count itself.
	 */
	private void initAttributeCounts() {
		attributeCounts = new SparseIntArray();
		attributeCounts.append(R.id.SortAttribute, 0);
		attributeCounts.append(R.id.PriceAttribute, 0);
		attributeCounts.append(R.id.AreaAttribute, 0);
		attributeCounts.append(R.id.LocalityAttribute, 0);
		attributeCounts.append(R.id.BuilderAttribute, 0);
		attributeCounts.append(R.id.BedroomAttribute, 0);
		attributeCounts.append(R.id.PropertyTypeAttribute, 0);
		attributeCounts.append(R.id.PossessionAttribute, 0);
	}

	/**
	 * The price slider spans the codes PRICE_SLIDER_MIN_CODE to PRICE_SLIDER_MAX_CODE; its
	 * listener turns codes into labels and budget strings while the slider is dragged.
	 */
	private void setupPriceSlider() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.priceRangeSeekBarLayout);
		final TextView maxView = (TextView) findViewById(R.id.price_max);
		final TextView minView = (TextView) findViewById(R.id.price_min);

		Integer minValue=Integer.parseInt(AppConstants.PRICE_SLIDER_MIN_CODE);
		Integer maxValue=Integer.parseInt(AppConstants.PRICE_SLIDER_MAX_CODE);

		priceSlider = new RangeSeekBar<Integer>(minValue, maxValue,
				this);
		priceSlider.setNotifyWhileDragging(true);
		priceSlider
		.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
			@Override
			public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {


				minValue = Math.round(minValue);
				maxValue = Math.round(maxValue);

				final Map<String, String> priceByCode = AppConstants.PRICE_LABEL_BY_CODE;
				String minValueLabel = priceByCode
						.get(String.valueOf(minValue));
				String maxValueLabel = priceByCode
						.get(String.valueOf(maxValue));
				String mValue = priceByCode.get(String.valueOf(maxValue));
				minBudget = AppUtils.normalizeSpaces(priceByCode
						.get(String.valueOf(minValue)));
				maxBudget = mValue.contains("+") ? ""
						: AppUtils.normalizeSpaces(priceByCode
								.get(String.valueOf(maxValue)));
				minView.setText(minValueLabel);
				maxView.setText(maxValueLabel);


				// The Price count drops to 0 only when the maximum label contains "50+" and the
				// minimum label is "0"; any other pair sets it to 1.
				if (maxValueLabel.toString().contains("50+") && minValueLabel.toString().equals("0")) {

					attributeCounts.put(R.id.PriceAttribute, 0);
				}
				else{
					attributeCounts.put(R.id.PriceAttribute, 1);
				}

			}
		});
		layout.addView(priceSlider);
	}

	/**
	 * Uses the layout's Toolbar as the action bar with an up arrow, which onOptionsItemSelected
	 * handles as back.
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		if(getSupportActionBar()!=null) {
			getSupportActionBar().setTitle(R.string.refine_text);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Requests the cluster lists for this search with type=np; the answer arrives in onSuccess or
	 * onFailure.
	 */
	private void fetchClusters() {


		String baseUrl =ApiUrls.getRefineClusterUrl()+"/?encrypted_input="+encryptedInput+"&type=np";


		clusterLoader.executeRequest(baseUrl, null, false);
	}

	/**
	 * Runs twice: from applySearchParams with null, and from onSuccess with the server list. On
	 * the first run it seeds a single "REGISTERED" row so the list exists before the server
	 * answers. Later runs replace the rows only when the new list is non-empty.
	 */
	private void setupReraFilter(ArrayList<KeyValueModel> reraStatusCluster) {
		if (AppUtils2.isEmptyCollection(reraStatusCluster)
				&& reraAdapter == null) {
			// If reraStatusCluster isn't available, then we add it manually.
			KeyValueModel reraStatus = new KeyValueModel("REGISTERED", "Registered");
			if (reraStatusCluster == null) {
				reraStatusCluster = new ArrayList<KeyValueModel>();
			}
			reraStatusCluster.add(reraStatus);
		}
		ArrayList<RefineDatabaseModel> reraStatusClusterModel = toReraModels(reraStatusCluster);
		if (reraAdapter == null) {
			// First time loading: populate the ListView with items.
			reraAdapter = new FilterListAdapter(RefineSearchActivityRevampNp.this);
			reraAdapter.setItems(reraStatusClusterModel);
			final ListView rerafilterList = (ListView) findViewById(R.id.refine_rera_filter_list);
			rerafilterList.setAdapter(reraAdapter);
			rerafilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(android.widget.AdapterView<?> parent,
                                        View v, int pos, long id) {
					// A tap flips both the row's tick and its CheckedTextView and changes the RERA
					// count by one. The indicator is refreshed at once, while other lists only
					// refresh it when the tab is left.
					if (reraAdapter != null) {
						RefineDatabaseModel mpfm = reraAdapter
								.getModelAt(pos);
						if (mpfm.getTicked() == 1) {
							CheckedTextView chkTV = (CheckedTextView) (((RelativeLayout) v)
									.getChildAt(0));
							chkTV.setChecked(false);
							mpfm.setTicked(0);

							decrementAttributeCount(
									R.id.RERARegisteredAttribute);
						} else {
							CheckedTextView chkTV = (CheckedTextView) (((RelativeLayout) v)
									.getChildAt(0));
							chkTV.setChecked(true);
							mpfm.setTicked(1);
							incrementAttributeCount(
									R.id.RERARegisteredAttribute);
						}
						updateAttributeIndicator(R.id.RERARegisteredAttribute);
					}
				}
			});


		} else {
			if (!AppUtils2.isEmptyCollection(reraStatusClusterModel)) {
				reraAdapter.setItems(reraStatusClusterModel);
				reraAdapter.notifyDataSetChanged();
			}
		}
		// contains() is a substring test on the raw parameter, so "REGISTERED" ticks the row with
		// id "REGISTERED". The count is rebuilt from zero as rows match.
		if (!AppUtils2.isNullOrEmpty(reraStatusParam)) {
			// If any item is prechecked and passed from last search param,
			// mark as selected and highlight filter.
			// First reset attribute count.
			attributeCounts.put(R.id.RERARegisteredAttribute, 0);
			for (RefineDatabaseModel model : reraStatusClusterModel) {
				if (reraStatusParam.contains(model.getId())) {
					incrementAttributeCount(R.id.RERARegisteredAttribute);
					model.setTicked(1);
				}
			}
			updateAttributeIndicator(R.id.RERARegisteredAttribute);
		}
		updateAttributeIndicator(R.id.RERARegisteredAttribute);
	}
	
	/**
	 * Returns true only when every count present in attributeCounts is zero.
	 */
	private boolean noFiltersApplied() {
		for (int i = 0; i < attributeCounts.size(); i++) {
			int key = attributeCounts.keyAt(i);
			// get the count by the key.
			int count = attributeCounts.get(key);
			if (count != 0)
				return false;
		}
		return true;
	}
	
	/**
	 * Recomputes the area fields from the slider (position times 100, with the default maximum
	 * sent as empty). It returns false only when both strings equal AREA_SLIDER_MIN_VALUE.
	 */
	private boolean isAreaRangeValid() {
		minArea = String.valueOf(areaSlider.getSelectedMinValue()
				* 100);
		maxArea = String.valueOf(areaSlider.getSelectedMaxValue()
				* 100);
		if (maxArea
				.equals(AppConstants.DEFAULT_AREA_VALUE))
			maxArea = "";
		if(minArea.equals(AppConstants.AREA_SLIDER_MIN_VALUE)&&maxArea.equals(AppConstants.AREA_SLIDER_MIN_VALUE))
			return false;
		else
			return true;
	}


	/**
	 * Resolves both price labels as buildSearchQuery does and stores the budgets. It returns false
	 * only when both resolved labels are "0".
	 */
	private boolean isPriceRangeValid() {
		final Map<String, String> priceByCode = AppConstants.PRICE_LABEL_BY_CODE;
		String maxValue = priceByCode.get(String.valueOf(priceSlider
				.getSelectedMaxValue()));
		String minValue = priceByCode.get(String.valueOf(priceSlider
				.getSelectedMinValue()));

		if (minValue.contains("+")) {
			minValue = priceByCode.get(AppUtils2.getZeroPriceKey());
		}
		minBudget = AppUtils.normalizeSpaces(minValue);
		maxBudget = maxValue.contains("+") ? "" : AppUtils
				.normalizeSpaces(maxValue);
		if(minValue.equals("0")&&maxValue.equals("0"))
			return false;
		return true;
	}

	/**
	 * The tab being left has its indicator refreshed, so counts changed inside a panel show up on
	 * leaving it. Tapping the active tab hides and then re-shows the same panel.
	 */
	private void switchAttributeTab(int newAttributeLayoutID) {

		int oldDetailLayoutID = detailIdMap.get(activeAttributeId);
		int newDetailLayoutID = detailIdMap.get(newAttributeLayoutID);
		updateAttributeIndicator(activeAttributeId);
		findViewById(activeAttributeId).setSelected(false);
		findViewById(newAttributeLayoutID).setSelected(true);
		findViewById(oldDetailLayoutID).setVisibility(View.GONE);
		findViewById(newDetailLayoutID).setVisibility(View.VISIBLE);

		activeAttributeId = newAttributeLayoutID;
	}

	/**
	 * Maps the "FILTER_TO_OPEN" index to a tab and taps it, so the screen opens on that panel.
	 * getInt gives 0 for a missing extra, and 0 or an unmapped index does nothing.
	 */
	private void openFilterByIndex(int index) {
		if (index > 0) {
			int layoutId = -1;
			switch (index) {
				case 1:
					layoutId = R.id.BedroomAttribute;
					break;
				case 7:
					layoutId = R.id.refineAttribute_Bathroom;
					break;
				case 10:
					layoutId = R.id.AreaAttribute;
					break;
				case 6:
					layoutId = R.id.refineAttribute_PostedSince;
					break;
				case 14:
					layoutId = R.id.LocalityAttribute;
					break;
				case 15:
					layoutId = R.id.SocietyAttribute;
					break;
				case 2:
					layoutId = R.id.PropertyTypeAttribute;
					break;
				case 16:
					layoutId = R.id.FurnishingAttribute;
					break;
				case 18:
					layoutId = R.id.SaleTypeAttribute;
					break;
				case 17:
					layoutId = R.id.refineAttribute_Amenities;
					break;
				case 9:
					layoutId = R.id.AvailabilityAttribute;
					break;
				case 5:
					layoutId = R.id.MediaAttribute;
					break;
				case 3:
					layoutId = R.id.PriceAttribute;
					break;
				case 4:
					layoutId = R.id.PostedByAttribute;
					break;
				case 13:
					layoutId = R.id.refineAttribute_AvailabileFrom;
					break;
				case 19:
					layoutId = R.id.PossessionAttribute;
					break;
			}

			if (layoutId > 0) {
				View view = findViewById(layoutId);
				// findViewById returns null for an id that is not in this layout, and then nothing
				// is clicked.
				if (view != null) {
					view.performClick();
				}
			}
		}

	}



	/**
	 * Reset all filters.
	 */
	public void resetAllFilters() {

		// Tells a later onSuccess to drop the restored id lists.
		isResetting=true;



		TextView priceMin = (TextView) findViewById(R.id.price_min);
		TextView priceMax = (TextView) findViewById(R.id.price_max);
		TextView areaMin = (TextView) findViewById(R.id.area_max);
		TextView areaMax = (TextView) findViewById(R.id.area_min);

		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);
		TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);
		TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);
		TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
		TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);


		bedroom1.setSelected(false);
		bedroom2.setSelected(false);
		bedroom3.setSelected(false);
		bedroom4.setSelected(false);
		bedroom5.setSelected(false);

		// Reset the price slider to its full range.
		priceSlider.setNormalisedMax(1.0);
		priceSlider.setNormalisedMin(0.0);
		priceSlider.invalidate();

		// "S" picks the other pair of default price labels.
		if (AppConstants.SEARCH_PREFERENCE.equalsIgnoreCase("S")) {
			priceMin.setText(AppConstants.PRICE_MIN_LABEL_S);
			priceMax.setText(AppConstants.PRICE_MAX_LABEL_S);
		} else {
			priceMin.setText(AppConstants.PRICE_MIN_LABEL);
			priceMax.setText(AppConstants.PRICE_MAX_LABEL);
		}

		areaSlider.setNormalisedMax(1.0);
		areaSlider.setNormalisedMin(0.0);
		areaSlider.invalidate();
		areaMin.setText(AppConstants.DEFAULT_AREA_LABEL);
		areaMax.setText(AppConstants.AREA_SLIDER_MIN_VALUE);

		resetBuilderFilter();
		resetLocalityFilter();
		resetPropertyTypeFilter();
		resetPossessionFilter();
		// RERA has no seeded key, so its count is set explicitly before the bulk zeroing.
		setAttributeCount(R.id.RERARegisteredAttribute, 0);
		if (reraAdapter != null)
			reraAdapter.clearTicks();

		// The default sort is chosen before the counts are zeroed, so any Sort count the simulated
		// click adds through onSortSelected is cleared too.
		selectDefaultSort();
		resetAttributeCounts();
		refreshAttributeIndicators();
	}

	/**
	 * Applies a parsed param map from the previous search to this screen: city, location, keyword,
	 * price and area slider positions, bedroom chips, pre-ticked property types and RERA status.
	 * Counts are raised only where a value differs from its default.
	 */
	@SuppressLint("NewApi")
	public void applySearchParams(HashMap<String, String> params) {
		// Stored before setupReraFilter runs, because that method pre-ticks rows from this value.
		reraStatusParam = params.get("rerastatus");
		setupReraFilter(null);
		if (params.get("cityId") != null) {
			cityId = params.get("cityId");
		}

		String latitudeTemp = params.get("latitude");
		if (latitudeTemp != null) {
			latitude = latitudeTemp;
		}
		String longitudeTemp = params.get("longitude");
		if (longitudeTemp != null) {
			longitude = longitudeTemp;
		}

		String searchRadiusTemp = params.get("searchRadius");
		if (searchRadiusTemp != null) {
			searchRadius = searchRadiusTemp;
		}
		if (params.get("keyword") != null) {
			keyword = params.get("keyword");
		}

		// The param holds a slider code; for example, a code whose label is not "0" moves the
		// minimum handle and sets the Price count to 1.
		if (params.get("price_index_minvalue") != null) {
			TextView priceMin = (TextView) findViewById(R.id.price_min);
			String label = AppConstants.PRICE_LABEL_BY_CODE.get(params
					.get("price_index_minvalue"));
			priceSlider.setSelectedMinValue(Integer.parseInt(params
					.get("price_index_minvalue")));
			priceSlider.setNormalisedMin(priceSlider.getNormalisedMinValue());
			priceMin.setText(label);
			if (!label.toString().equals("0"))
				setAttributeCount(R.id.PriceAttribute, 1);
		}

		if (params.get("price_index_maxvalue") != null) {
			TextView priceMax = (TextView) findViewById(R.id.price_max);
			String label = AppConstants.PRICE_LABEL_BY_CODE.get(params
					.get("price_index_maxvalue"));
			if (!label.toString().contains("50+")) {
				attributeCounts.put(R.id.PriceAttribute, 1);
			}

			priceSlider.setSelectedMaxValue(Integer.parseInt(params
					.get("price_index_maxvalue")));
			priceSlider.setNormalisedMax(priceSlider.getNormalisedMaxValue());
			priceMax.setText(label);
		}
		else{
			TextView priceMax = (TextView) findViewById(R.id.price_max);
			String label = AppConstants.PRICE_LABEL_BY_CODE.get(AppConstants.PRICE_SLIDER_MAX_CODE);
			priceMax.setText(label);
		}

		// Area params are parsed with parseIntOrZero, so text that is not a number places the
		// handle at 0 while the label still shows the decoded text.
		if (!TextUtils.isEmpty(params.get("area_minvalue"))) {
			String label = params.get("area_minvalue");
			if (!label.toString().equals(AppConstants.AREA_SLIDER_MIN_VALUE)) {
				attributeCounts.put(R.id.AreaAttribute, 1);
			}
			TextView areaMin = (TextView) findViewById(R.id.area_min);
			areaSlider.setSelectedMinValue(
					AppUtils.parseIntOrZero(label));

			areaSlider.setNormalisedMin(areaSlider.getNormalisedMinValue());
			areaMin.setText(AppUtils.decodeHtml(label));
		}
		if (!TextUtils.isEmpty(params.get("area_maxvalue"))) {
			String label = params.get("area_maxvalue");
			if (!label.toString().equals(AppConstants.DEFAULT_AREA_LABEL)&&!label.equals(AppConstants.DEFAULT_AREA_VALUE)) {
				attributeCounts.put(R.id.AreaAttribute, 1);
			}
			TextView areaMax = (TextView) findViewById(R.id.area_max);
			areaSlider.setSelectedMaxValue(
					AppUtils.parseIntOrZero(label));
			areaSlider.setNormalisedMax(areaSlider.getNormalisedMaxValue());
			areaMax.setText(AppUtils.decodeHtml(label));
		}

		// The Bedroom count is the number of comma-separated tokens, so "2,3" gives 2.
		String bedrooms = params.get("bedrooms_types");

		if (bedrooms != null && !bedrooms.equals("")) {
			List<String> tokens = new ArrayList<String>(
					Arrays.asList(bedrooms.split(",")));

			setAttributeCount(R.id.BedroomAttribute, tokens.size());

			selectBedroomViews(tokens);
		}
		// SELECT the propertyTypePreTIcked
		String propertyTypePreTicked = params.get("propertyTypePreTicked");
		// Setting propertyTypeIds here lets toPropertyTypeModels pre-tick those rows when the
		// facets are processed next.
		if (propertyTypePreTicked != null && !propertyTypePreTicked.equals("")) {
			propertyTypeIds = new ArrayList<String>(
					Arrays.asList(propertyTypePreTicked.split(",")));
			setAttributeCount(R.id.PropertyTypeAttribute,
					propertyTypeIds.size());
		}
	}

	/**
	 * Simulates a tap on the relevance row, which goes through onClick to SortUtils.
	 */
	private void selectDefaultSort() {
		findViewById(R.id.sort_relevance).performClick();
	}

	private void setAttributeCount(int layoutID, int count) {
		attributeCounts.put(layoutID, count);
	}

	private void clearSearchText(EditText et) {
		et.getText().clear();
	}

	/**
	 * Counts are changed by one per tap; the tick and selection state are tracked separately on
	 * the rows and chips.
	 */
	private void decrementAttributeCount(int attributeID) {
		attributeCounts.put(attributeID, attributeCounts.get(attributeID) - 1);
	}

	private void incrementAttributeCount(int attributeID) {
		attributeCounts.put(attributeID, attributeCounts.get(attributeID) + 1);
	}

	/**
	 * Each bedroom handler flips its chip's selected state, which buildSearchQuery reads, and
	 * moves the Bedroom count by one.
	 */
	public void bedroom1Clickhandler(View v) {
		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);

		if (bedroom1.isSelected()) {
			bedroom1.setSelected(false);
			decrementAttributeCount(R.id.BedroomAttribute);
		} else {
			bedroom1.setSelected(true);
			incrementAttributeCount(R.id.BedroomAttribute);
		}
	}

	public void bedroom2Clickhandler(View v) {
		TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);

		if (bedroom2.isSelected()) {
			bedroom2.setSelected(false);
			decrementAttributeCount(R.id.BedroomAttribute);
		} else {
			bedroom2.setSelected(true);
			incrementAttributeCount(R.id.BedroomAttribute);
		}

	}

	public void bedroom3Clickhandler(View v) {
		TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);

		if (bedroom3.isSelected()) {
			bedroom3.setSelected(false);
			decrementAttributeCount(R.id.BedroomAttribute);
		} else {
			bedroom3.setSelected(true);
			incrementAttributeCount(R.id.BedroomAttribute);
		}

	}
	
	public void bedroom4Clickhandler(View v) {
		TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);

		if (bedroom4.isSelected()) {
			bedroom4.setSelected(false);
			decrementAttributeCount(R.id.BedroomAttribute);
		} else {
			bedroom4.setSelected(true);
			incrementAttributeCount(R.id.BedroomAttribute);
		}
	}
	
	public void bedroom5Clickhandler(View v) {
		TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);

		if (bedroom5.isSelected()) {
			bedroom5.setSelected(false);
			decrementAttributeCount(R.id.BedroomAttribute);
		} else {
			bedroom5.setSelected(true);
			incrementAttributeCount(R.id.BedroomAttribute);
		}
	}

	/**
	 * Each sort choice adds one to the Sort count, so choosing twice gives 2; only whether the
	 * count is zero matters elsewhere.
	 */
	@Override
	public void onSortSelected(View sortView, int sortType, String title,
							   String pageSection) {
		selectedSortType = sortType;
		sortView.setSelected(true);
		attributeCounts.put(R.id.SortAttribute,
				attributeCounts.get(R.id.SortAttribute) + 1);
		SortUtils.updateSortSelection(sortType, this,
				lastSortType);
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no query.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.scale_to_center,
				R.anim.push_down_out);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		getMenuInflater().inflate(R.menu.filter_toolbar_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up acts as back; the reset item clears every filter and leaves the screen open.
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.filter_reset_menuitem:
			resetAllFilters();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Sort rows go to SortUtils. Every other registered view is one of the tabs and switches
		// panels.
		switch (v.getId()) {
		case R.id.sort_relevance:
		case R.id.sort_date:
		case R.id.sort_priceA:
		case R.id.sort_priceD:
		case R.id.sort_rateA:
		case R.id.sort_rateD:
		case R.id.sort_nameA:
		case R.id.sort_nameD: 
				SortUtils.onSortClicked(v);
			break;
		default:
			switchAttributeTab(v.getId());
		}
	}

	@Override
	public void onSortViewSelected(int previouslySelectedSortViewId) {
		// Kept so updateSortSelection can clear the previously selected sort row.
		this.lastSortType = previouslySelectedSortViewId;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_refine_search_layout_np);
		
		initScreenName();
		// The extras must not be null, because containsKey is called on them directly.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("encrypted_input")){
			encryptedInput=extras.getString("encrypted_input");
		}
		fromLandmark = extras.getBoolean("FROM_LANDMARK");
		// init comes before restoreSearchState, because restoring writes to the sliders and counts
		// it creates. The cluster fetch follows the restore so the restored ids exist when rows
		// are built.
		init();
	
		setupToolbar();
		restoreSearchState(extras);
		fetchClusters();
		restoreAttributeVisibility();

		runLayoutAnimation();
		// Runs last, once every tab and panel is set up, so the simulated tab tap can swap panels.
		openFilterByIndex(extras.getInt("FILTER_TO_OPEN"));

	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker2.sendScreenView(screenName);
	}

	/**
	 * Builds each list from the cluster response. RERA rows are replaced only by a non-empty list,
	 * but the RERA spinner is hidden in every case. Localities are skipped for landmark searches.
	 */
	@Override
	public void onSuccess(VolleyRequest request, Object response) {
		RefineClusterModel refineClusterModel = (RefineClusterModel) response;

		// After a reset, the id lists are emptied so the rebuilt rows start unticked.
		if (isResetting) {
			//init all filter and search values.
			builderIds = new ArrayList<String>();
			localityIds = new ArrayList<String>();
			possessionIds = new ArrayList<String>();
			propertyTypeIds = new ArrayList<String>();
		}

		ArrayList<KeyValueModel> reraStatusCluster = null;
		if (!AppUtils2.isEmptyCollection((reraStatusCluster = refineClusterModel
				.getReraStatusCluster()))) {
			setupReraFilter(reraStatusCluster);
		}
		AppUtils.setViewVisibility2(findViewById(R.id.reraFilterProgressBar),
				View.GONE);
		// Initialize the locality filter
		ArrayList<LocalitiesModel> localityCluster = refineClusterModel
				.getmLocalityCluster();
		if (localityCluster != null && !fromLandmark)
			setupLocalityList(localityCluster);

		ArrayList<BuilderModel> builderCluster = refineClusterModel
				.getmBuilderCluster();
		if (builderCluster != null) {
			setupBuilderList(builderCluster);
		}
		ArrayList<PosDateModel> possessionCluster = refineClusterModel
				.getmPossessionCluster();
		if (possessionCluster != null) {
			setupPossessionList(possessionCluster);
		}

	}

	@Override
	public void onFailure(VolleyError error) {

		hideAllAttributes();

	}

	@Override
	public void onCancelled() {

	}

	/**
	 * An empty builder list hides the tab and its panel. Otherwise rows go into the adapter, the
	 * count starts at the restored id count, and taps toggle the model tick that buildBuilderIds
	 * reads.
	 */
	public void setupBuilderList(final List<BuilderModel> builders) {

		ListView filterList;
		findViewById(R.id.builderProgressBar).setVisibility(View.GONE);
		builderModels = toBuilderFilterModels(builders);
		if (builderModels.size() > 0) {
			findViewById(R.id.BuilderAttribute).setVisibility(View.VISIBLE);
			final FilterListAdapter adapter = getBuilderAdapter();
			adapter.setItems(builderModels);
			filterList = (ListView) findViewById(R.id.refine_builders_list);

			// Show the selector on top of the list items.
			if (AppUtils.isLollipopOrLater()) {
				filterList.setDrawSelectorOnTop(true);
			} else {
				filterList.setDrawSelectorOnTop(false);
			}
			filterList.setAdapter(adapter);
			filterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			filterList.setItemsCanFocus(false);
			if (builderIds != null) {
				setAttributeCount(R.id.BuilderAttribute,
						builderIds.size());
			}
			filterList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {

							RefineDatabaseModel model = adapter
									.getModelAt(position);
							if (model.getTicked() == 1) {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(false);
								model.setTicked(0);
								decrementAttributeCount(R.id.BuilderAttribute);
							} else {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(true);
								model.setTicked(1);
								incrementAttributeCount(R.id.BuilderAttribute);
							}
						}
					});
			setupSearchBox(R.id.refine_builder_search_keyword, adapter,
					filterList);
			// Returning here keeps the tab visible; the hide steps below only run for an empty
			// list.
			return;
		}

		findViewById(R.id.BuilderAttribute).setVisibility(View.GONE);
		findViewById(R.id.BuilderDetail).setVisibility(View.GONE);
	}

	/**
	 * Same flow as the builder list, for localities, including the search box.
	 */
	public void setupLocalityList(final List<LocalitiesModel> localityCluster) {
		ListView filterList;
		findViewById(R.id.localityProgressBar).setVisibility(View.GONE);
		localityModels = toLocalityModels(localityCluster);
		if (localityModels.size() > 0) {
			findViewById(R.id.LocalityAttribute).setVisibility(View.VISIBLE);
			final FilterListAdapter adapter = getLocalityAdapter();
			adapter.setItems(localityModels);
			filterList = (ListView) findViewById(R.id.refine_localities_list);
			// Show the selector on top of the list items.
			if (AppUtils.isLollipopOrLater()) {
				filterList.setDrawSelectorOnTop(true);
			} else {
				filterList.setDrawSelectorOnTop(false);
			}
			filterList.setAdapter(adapter);
			filterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			filterList.setItemsCanFocus(false);
			if (localityIds != null) {
				setAttributeCount(R.id.LocalityAttribute,
						localityIds.size());
			}
			filterList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {

							RefineDatabaseModel model = adapter
									.getModelAt(position);
							if (model.getTicked() == 1) {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(false);
								model.setTicked(0);
								decrementAttributeCount(R.id.LocalityAttribute);
							} else {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(true);
								model.setTicked(1);
								incrementAttributeCount(R.id.LocalityAttribute);
							}
						}
					});
			setupSearchBox(R.id.refine_locality_search_keyword, adapter,
					filterList);

			return;
		}

		findViewById(R.id.LocalityAttribute).setVisibility(View.GONE);
		findViewById(R.id.LocalityDetail).setVisibility(View.GONE);

	}

	/**
	 * The count is first taken from rows the server marked selected. possessionIds is non-null
	 * only after a reset, when it is empty, and the count then becomes 0. This list has no search
	 * box.
	 */
	public void setupPossessionList(final List<PosDateModel> posDateResponse) {
		ListView filterList;
		findViewById(R.id.possessionProgressBar).setVisibility(View.GONE);
		possessionModels = toPossessionModels(posDateResponse);
		setAttributeCount(R.id.PossessionAttribute, countTickedPossession());
		updateAttributeIndicator(R.id.PossessionAttribute);
		if (possessionModels.size() > 0) {
			findViewById(R.id.PossessionAttribute).setVisibility(View.VISIBLE);
			final FilterListAdapter adapter = getPossessionAdapter();
			adapter.setItems(possessionModels);
			filterList = (ListView) findViewById(R.id.refine_possession_list);
			// Show the selector on top of the list items.
			if (AppUtils.isLollipopOrLater()) {
				filterList.setDrawSelectorOnTop(true);
			} else {
				filterList.setDrawSelectorOnTop(false);
			}
			filterList.setAdapter(adapter);
			filterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			filterList.setItemsCanFocus(false);

			if (possessionIds != null) {
				setAttributeCount(R.id.PossessionAttribute,
						possessionIds.size());
			}

			filterList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {

							RefineDatabaseModel model = adapter
									.getModelAt(position);

							if (model.getTicked() == 1) {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(false);
								model.setTicked(0);
								decrementAttributeCount(R.id.PossessionAttribute);
							} else {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(true);
								model.setTicked(1);
								incrementAttributeCount(R.id.PossessionAttribute);
							}
						}
					});

			return;
		}

		findViewById(R.id.PossessionAttribute).setVisibility(View.GONE);
		findViewById(R.id.PossessionDetail).setVisibility(View.GONE);

	}

	/**
	 * Invalid price or area ranges keep the screen open and pass a message to
	 * AppUtils.saveIntAsync. Otherwise the query is built and returned with RESULT_OK, along with
	 * whether no filter was applied.
	 */
	public void searchButtonClickHandler(View v) {

		AnalyticsTracker2.sendEvent(screenName, "MAND_REFINE_APPLY");

		Intent intent = new Intent();
		if(!isPriceRangeValid())
			AppUtils.saveIntAsync(getApplicationContext(), "Please select valid price range", Toast.LENGTH_SHORT);
		else if(!isAreaRangeValid())
			AppUtils.saveIntAsync(getApplicationContext(), "Please select valid area range", Toast.LENGTH_SHORT);
		else
		{
			boolean isReset=noFiltersApplied();
			AppLog.logInfo("REFINE",""+isReset);
			String restUrlSrpPage = buildSearchQuery();
			if (isReset) {
				// With every count at zero, the refineSearch flag is removed from the query, and
				// INTENT_KEY_IS_RESET tells the caller this is a reset.
				restUrlSrpPage = restUrlSrpPage.replace("&refineSearch=true", "");
			}
			intent.putExtra("INTENT_KEY_IS_RESET", isReset);
			intent.putExtra("REST_URL_SRP_PAGE", restUrlSrpPage);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.scale_to_center,
					R.anim.push_down_out);	
		}

	}

	/**
	 * Populates the property type filter list.
	 */
	public void setupPropertyTypeList() {
		ListView filterList;
		// The spinner is hidden before the empty check, so it disappears even when the tab is
		// hidden.
		findViewById(R.id.propertyTypeProgressBar).setVisibility(View.GONE);
		// propertyTypeModels is null when the facets lack a property-type list, and the tab is
		// then hidden.
		if (propertyTypeModels != null && propertyTypeModels.size() > 0) {
			findViewById(R.id.PropertyTypeAttribute).setVisibility(
					View.VISIBLE);
			final FilterListAdapter adapter = getPropertyTypeAdapter();
			adapter.setItems(propertyTypeModels);
			filterList = (ListView) findViewById(R.id.refine_property_type_list);
			// Show the selector on top of the list items.
			if (AppUtils.isLollipopOrLater()) {
				filterList.setDrawSelectorOnTop(true);
			} else {
				filterList.setDrawSelectorOnTop(false);
			}
			filterList.setAdapter(adapter);
			filterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			filterList.setItemsCanFocus(false);
			if (propertyTypeIds != null) {
				setAttributeCount(R.id.PropertyTypeAttribute,
						propertyTypeIds.size());
			}
			// Taps toggle the model tick that buildPropertyTypeIds reads and change the Property
			// type count by one.
			filterList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {

							RefineDatabaseModel model = adapter
									.getModelAt(position);
							if (model.getTicked() == 1) {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(false);
								model.setTicked(0);

								decrementAttributeCount(R.id.PropertyTypeAttribute);
							} else {
								CheckedTextView checkedTextView = (CheckedTextView) (((RelativeLayout) v)
										.getChildAt(0));
								checkedTextView.setChecked(true);
								model.setTicked(1);

								incrementAttributeCount(R.id.PropertyTypeAttribute);
							}

						}

					});

			return;
		}

		findViewById(R.id.PropertyTypeAttribute).setVisibility(View.GONE);
		findViewById(R.id.PropertyTypeDetail).setVisibility(View.GONE);

	}


}
