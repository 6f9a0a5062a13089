/*
 * Presents a filter screen for map-based search with six attribute tabs: price, locality, builder,
 * bedroom, property type and possession. onCreate reads the launching extras, restores earlier
 * choices from a query string into the price slider, bedroom buttons and id lists, and then asks
 * the server for cluster data. onSuccess fills each tab's list, using the restored ids to pre-tick
 * rows. The attributeCounts map holds a per-tab selection count that drives each tab's indicator
 * and the reset flag. The search button rebuilds a parameter map and the search URL, then returns
 * both to the caller through setResult.
 */
package com.valrilix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.adapter.FilterListAdapter;
import com.valrilix.app.adapter.LocalityAdapter;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.BuilderModel;
import com.valrilix.app.model.LocalitiesModel;
import com.valrilix.app.model.PosDateModel;
import com.valrilix.app.model.PropertyTypeModel;
import com.valrilix.app.model.RefineClusterModel;
import com.valrilix.app.model.RefineDatabaseModel;
import com.valrilix.app.model.SocietyModel;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefineNpMapSearchActivity extends AppCompatActivity implements View.OnClickListener, MakeServerCall.ServerCallListener{

	public static ArrayList<PosDateModel> posDates = new ArrayList<PosDateModel>();

	private List<String> possessionIds;

	/**
	 * Row models built from the server response, where ticked holds 1 or 0. The same list objects
	 * are handed to the adapters, so a row click changes the model that the join and reset methods
	 * later read.
	 */
	private List<RefineDatabaseModel> propertyTypeModels;
	private List<RefineDatabaseModel> possessionModels;
	private List<RefineDatabaseModel> builderModels;

	/**
	 * Filled only by initAttributeIds, which refreshAttributeVisibility calls during onCreate.
	 * refreshAllAttributes relies on this list already being built.
	 */
	private List<Integer> attributeIds;

	private FilterListAdapter possessionFilterAdapter;

	private List<LocalitiesModel> localityList;
	private LocalityAdapter localityAdapter;

	/**
	 * Created in init with this activity as listener, so results come back through onSuccess,
	 * onFailure and onCancelled.
	 */
	private MakeServerCall<RefineClusterModel> volleyFetchTask;

	/**
	 * Maps each tab view id to the id of its detail panel, so switchAttribute can hide one panel
	 * and show the other.
	 */
	private SparseIntArray attributeDetailIds;

	/**
	 * Locality selection is single-valued: null or empty means none is selected. The id is put
	 * into the result intent only when it is non-empty.
	 */
	private String selectedLocalityId;

	/**
	 * Per-tab count of active selections, keyed by tab view id. A count above zero shows the tab's
	 * indicator, and all zeros make isResetState true. The price entry is only ever set to 0 or 1.
	 */
	private SparseIntArray attributeCounts;

	/**
	 * Starts as the URL passed in the search bundle and is edited in place by appendUrlParam. It
	 * is returned to the caller unchanged apart from those edits.
	 */
	private String searchUrl="";
	private String cityId="";
	/**
	 * Budget labels with spaces normalized. maxBudget is left empty when the top label is
	 * open-ended, meaning it contains "+".
	 */
	private String minBudget="";
	private String maxBudget="";
	private String minArea="";
	private String maxArea="";
	private String encryptedInput=null;

	boolean firstLoad = true;

	private String pageLabel=null;

	private ArrayList<PosDateModel> possessionList = new ArrayList<PosDateModel>();;

	private boolean priceFilterApplied = false;

	private boolean areaFilterApplied = false;

	/**
	 * Written by buildSearchParams on each search press. When it is false,
	 * searchButtonClickHandler shows a message and keeps the screen open.
	 */
	private boolean priceRangeValid = true;

	private boolean filtersEnabled = true;

	/**
	 * Screen name sent to analytics in onResume, derived by resolveSourcePage.
	 */
	private String sourcePage = "";

	private String priceRangeLabel = "";

	private void updateApplyButton() {
		Button searchProperties = (Button) this.findViewById(R.id.searchProperties);
		searchProperties.setText(this.getResources().getString(R.string.apply_filter_text));
	}

	/**
	 * Rebuilds the tab id list before refreshing the indicators, because onCreate calls this
	 * before any other code has filled attributeIds.
	 */
	private void refreshAttributeVisibility() {

		initAttributeIds();
		for(int id : attributeIds) {
			updateAttributeIndicator(id);
		}
	}

	/**
	 * Each tab's first child is its indicator. INVISIBLE hides the indicator but keeps its layout
	 * space, so the tab label does not shift when the count changes.
	 */
	private void updateAttributeIndicator(int id) {

		if(this.attributeCounts.get(id)>0) {
			((ViewGroup)(findViewById(id))).getChildAt(0).setVisibility(View.VISIBLE);
		}
		else {
			((ViewGroup)(findViewById(id))).getChildAt(0).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Connects a search box to a builder list. Each edit re-filters the adapter and scrolls the
	 * list to the top so the first match is visible.
	 */
	private void bindBuilderSearch(final int editTextLayoutID, final FilterListAdapter filterAdapter, final ListView builders_list) {
		final EditText text = (EditText) this.findViewById(editTextLayoutID);
		/**[Start]: TextWatcher Section for Filtering List**/
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs on the adapter's Filter, so the list contents update once
				// filtering completes rather than on this call.
				filterAdapter.getFilter().filter(s.toString());
				if(builders_list!=null){
					builders_list.setSelectionFromTop(0, 0);
				}
			}
		});

		/**[End]: TextWatcher Section for Filtering List**/

		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Masking with IME_MASK_ACTION strips option flags from actionId, so NEXT and DONE
				// still match when flags are set.
				switch(actionId & EditorInfo.IME_MASK_ACTION){

					case EditorInfo.IME_ACTION_NEXT:{
						hideKeyboard(text);
						// Clearing the text fires afterTextChanged with "", which filters on an
						// empty string and brings the full list back.
						clearText(text);
						return true;
					}
					case EditorInfo.IME_ACTION_DONE:{
						hideKeyboard(text);
						clearText(text);
						return true;
					}

					// Returning false lets the framework handle any other editor action in its
					// default way.
					default:{
						return false;
					}
				}
			}
		});
	}

	/**
	 * Same wiring as bindBuilderSearch, but for the locality list and its adapter.
	 */
	private void bindLocalitySearch(final int editTextLayoutID, final LocalityAdapter filterAdapter, final ListView locality_list) {
		final EditText text = (EditText) this.findViewById(editTextLayoutID);
		/**[Start]: TextWatcher Section for Filtering List**/
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				filterAdapter.getFilter().filter(s.toString());
				if(locality_list!=null){
					locality_list.setSelectionFromTop(0, 0);
				}
			}
		});

		/**[End]: TextWatcher Section for Filtering List**/

		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				switch(actionId & EditorInfo.IME_MASK_ACTION){

					case EditorInfo.IME_ACTION_NEXT:{
						hideKeyboard(text);
						clearText(text);
						return true;
					}
					case EditorInfo.IME_ACTION_DONE:{
						hideKeyboard(text);
						clearText(text);
						return true;
					}

					default:{
						return false;
					}
				}
			}
		});
	}

	/**
	 * Pre-ticks builders whose id appears in selectedBuilderIds, which applySearchParams restored
	 * from buildersPreTicked. For example, "12,40," splits into ["12","40"], so builders 12 and 40
	 * start ticked. If no ids were restored, every builder starts unticked.
	 */
	private List<RefineDatabaseModel> toRefineBuilders(List<BuilderModel> builders) {
		List<RefineDatabaseModel> rfBuilders = new ArrayList<RefineDatabaseModel>();
		for(BuilderModel builder:builders) {
			int isTicked =
					this.selectedBuilderIds!=null?this.selectedBuilderIds.contains(builder.getBuilderId())?1:0:0;
			rfBuilders.add(new RefineDatabaseModel(builder.getBuilderId(), builder.getBuilderlabel(), isTicked));
		}
		return rfBuilders;
	}

	/**
	 * Possession rows take their tick state from the server's isSelected flag, not from restored
	 * parameters.
	 */
	private List<RefineDatabaseModel> toRefinePossession(List<PosDateModel> possession) {
		List<RefineDatabaseModel> rfPossession = new ArrayList<RefineDatabaseModel>();
		for(PosDateModel pos:possession) {
			rfPossession.add(new RefineDatabaseModel(pos.getid(), pos.getlabel(), pos.isSelected()?1:0));
		}
		return rfPossession;
	}

	/**
	 * Pre-ticks property types listed in propertyTypeIds, following the same rule as builders.
	 */
	private List<RefineDatabaseModel> toRefinePropertyTypes(List<PropertyTypeModel> propertyTypes) {
		List<RefineDatabaseModel> rfPropertyTypes = new ArrayList<RefineDatabaseModel>();
		for(PropertyTypeModel propType:propertyTypes) {
			int isTicked =
					this.propertyTypeIds!=null?this.propertyTypeIds.contains(propType.gettype())?1:0:0;
			rfPropertyTypes.add(new RefineDatabaseModel(propType.gettype(), propType.getlabel(), isTicked));
		}
		return rfPropertyTypes;
	}

	/**
	 * Besides returning the map, this method updates searchUrl, minBudget, maxBudget and
	 * priceRangeValid. Callers must therefore run it before reading any of those.
	 */
	private Map<String, String> buildSearchParams() {
		Map<String, String> m = new HashMap<String, String>();

		TextView bedroom1 = (TextView) this.findViewById(R.id.bedroom1);
		TextView bedroom2 = (TextView) this.findViewById(R.id.bedroom2);
		TextView bedroom3 = (TextView) this.findViewById(R.id.bedroom3);
		TextView bedroom4 = (TextView) this.findViewById(R.id.bedroom4);
		TextView bedroom5 = (TextView) this.findViewById(R.id.bedroom5);

		//create search params and search url for the selected filters
		m.put("cityId", cityId);
		m.put("keyword", this.keyword);

		// Each joined id string ends with a comma, for example "12,40,". The same string goes into
		// both the map and the URL, and applySearchParams later splits it back into ids.
		String builderids=this.joinBuilderIds();
		m.put("buildersPreTicked",builderids);
		this.appendUrlParam("builderid", builderids);
		String propTypes = this.joinPropertyTypeIds();
		m.put("propertyTypePreTicked",propTypes);
		this.appendUrlParam("property_type", propTypes);
		String possession=this.joinPossessionIds();
		this.appendUrlParam("np_search_type", possession);
		m.put("possessionPreTicked", possession);

		// The bedroom parameters are built only when AppConstants.EMPTY_TEXT_A equals "R",
		// ignoring case. Otherwise neither the URL nor the map gets bedroom values.
		if(AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R"))
		{
			String no_of_bedrooms = "";
			// Both strings use commas, but they differ in where they put them. no_of_bedrooms
			// always starts with a comma: picking 2 and 3 gives ",2,3". no_of_bedrooms_ has no
			// leading comma when 1 is picked: 1 and 3 give "1,3".
			String no_of_bedrooms_ =  "";
			String no_of_bedrooms_label = "";
			if(bedroom1.isSelected()){
				no_of_bedrooms = no_of_bedrooms+","+"1"	;
				no_of_bedrooms_ = no_of_bedrooms_ + "1";

				no_of_bedrooms_label = no_of_bedrooms_label+" "+"1"+","	;
			}
			if(bedroom2.isSelected()){
				no_of_bedrooms = no_of_bedrooms+","+"2";
				no_of_bedrooms_ = no_of_bedrooms_ + "," +"2";
				no_of_bedrooms_label = no_of_bedrooms_label+" "+"2"+","	;
			}
			if(bedroom3.isSelected()){
				no_of_bedrooms = no_of_bedrooms+","+"3";
				no_of_bedrooms_ = no_of_bedrooms_ + "," +"3";
				no_of_bedrooms_label = no_of_bedrooms_label+" "+"3"+","	;
			}
			if(bedroom4.isSelected()){
				no_of_bedrooms = no_of_bedrooms+","+"4";
				no_of_bedrooms_ = no_of_bedrooms_ + "," +"4";
				no_of_bedrooms_label = no_of_bedrooms_label+" "+"4"+","	;
			}
			if(bedroom5.isSelected()){
				no_of_bedrooms = no_of_bedrooms+","+"5";
				no_of_bedrooms_ = no_of_bedrooms_ + "," +"5";
				no_of_bedrooms_label = no_of_bedrooms_label+" "+"5"+","	;
			}

			this.appendUrlParam("bedroom_num", no_of_bedrooms);
			// bedrooms_types is stored in the map only when at least one bedroom button is
			// selected, so an empty selection leaves the key absent.
			if(!"".equalsIgnoreCase(no_of_bedrooms_))
			{
				m.put("bedrooms_types",no_of_bedrooms_);
				AppUtils2.encodeParam(no_of_bedrooms_label);
			}
		}

		// The slider's raw index codes are saved so that applySearchParams can put the slider back
		// where it was on the next visit.
		m.put("price_index_minvalue", String.valueOf(priceSlider.getSelectedMinValue()));
		m.put("price_index_maxvalue", String.valueOf(priceSlider.getSelectedMaxValue()));

		String budget_max=AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(priceSlider.getSelectedMaxValue()));
		String budget_min=AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(priceSlider.getSelectedMinValue()));

		// A minimum label containing "+" cannot serve as a lower bound, so the label of
		// AppUtils2.getDefaultPriceCode() is used in its place.
		budget_min=budget_min.contains("+")?AppConstants.PRICE_LABEL_BY_CODE.get(AppUtils2.getDefaultPriceCode()):budget_min;

		minBudget=AppUtils.normalizeSpaces(budget_min);
		if(budget_max.contains("+"))
		{
			maxBudget="";
		}else
		{
			maxBudget=AppUtils.normalizeSpaces(budget_max);
		}

		// The check uses the minimum label after the "+" substitution. A range only fails when
		// both ends resolve to the label "0".
		if(budget_min.equals("0") && budget_max.equals("0"))
		{
			priceRangeValid = false;
		}
		else
		{
			priceRangeValid = true;
		}

		// appendUrlParam drops any earlier value for the key, so pressing search again replaces
		// the budget rather than adding to it.
		this.appendUrlParam("budget_min", minBudget);
		this.appendUrlParam("budget_max", maxBudget);

		return m;
	}

	private FilterListAdapter builderFilterAdapter;
	/**
	 * Created lazily so that the reset methods can call notifyDataSetChanged even before the
	 * server data has arrived.
	 */
	private FilterListAdapter getBuilderAdapter() {

		if(builderFilterAdapter==null) {
			builderFilterAdapter = new FilterListAdapter(this);
		}
		return builderFilterAdapter;
	}

	/**
	 * Counts possession rows with ticked == 1. Returns 0 when the models have not been built yet.
	 */
	private int countTickedPossession() {
		int sum = 0;
		if(this.possessionModels!=null){
			for(RefineDatabaseModel possessionModel:this.possessionModels) {
				if(possessionModel.getTicked()==1) {
					sum++;
				}
			}
		}

		return sum;
	}
	private FilterListAdapter getPossessionAdapter() {

		if(possessionFilterAdapter==null) {
			possessionFilterAdapter = new FilterListAdapter(this);
		}
		return possessionFilterAdapter;
	}

	private FilterListAdapter propertyTypeFilterAdapter;
	private FilterListAdapter getPropertyTypeAdapter() {

		if(propertyTypeFilterAdapter==null) {
			propertyTypeFilterAdapter = new FilterListAdapter(this);
		}
		return propertyTypeFilterAdapter;
	}

	private List<String> propertyTypeIds;
	/**
	 * Returns the ticked ids, each followed by a comma, for example "3,7,". Returns an empty
	 * string when nothing is ticked or the models are null.
	 */
	private String joinPropertyTypeIds(){
		StringBuilder retval=new StringBuilder();

		if(this.propertyTypeModels!=null){
			for(RefineDatabaseModel m:this.propertyTypeModels){
				if(m.getTicked()==1){
					retval.append(m.getId()).append(",");
				}
			}}
		return retval.toString();
	}

	/**
	 * Toggles the button's selected state and moves the bedroom count by one in the same
	 * direction. The count therefore matches the number of selected buttons, as long as it started
	 * in agreement.
	 */
	public void bedroom1Clickhandler(View view){
		TextView bedroom1 = (TextView) this.findViewById(R.id.bedroom1);
		if(bedroom1.isSelected()){
			bedroom1.setSelected(false);
			this.decrementAttributeCount(R.id.BedroomAttribute);
		}else {
			bedroom1.setSelected(true);
			this.incrementAttributeCount(R.id.BedroomAttribute);
		}
	}
	/**
	 * Same toggle-and-count pattern as bedroom1Clickhandler, applied to the second button.
	 */
	public void bedroom2Clickhandler(View view){
		TextView bedroom2 = (TextView) this.findViewById(R.id.bedroom2);

		if(bedroom2.isSelected()){
			bedroom2.setSelected(false);
			this.decrementAttributeCount(R.id.BedroomAttribute);
		}else {
			bedroom2.setSelected(true);
			this.incrementAttributeCount(R.id.BedroomAttribute);
		}
	}
	public void bedroom3Clickhandler(View view){
		TextView bedroom3 = (TextView) this.findViewById(R.id.bedroom3);

		if(bedroom3.isSelected()){
			bedroom3.setSelected(false);
			this.decrementAttributeCount(R.id.BedroomAttribute);
		}else {
			bedroom3.setSelected(true);
			this.incrementAttributeCount(R.id.BedroomAttribute);
		}
	}
	public void bedroom4Clickhandler(View view){
		TextView bedroom4 = (TextView) this.findViewById(R.id.bedroom4);
		if(bedroom4.isSelected()){
			bedroom4.setSelected(false);
			this.decrementAttributeCount(R.id.BedroomAttribute);
		}else {
			bedroom4.setSelected(true);
			this.incrementAttributeCount(R.id.BedroomAttribute);
		}
	}
	public void bedroom5Clickhandler(View view){
		TextView bedroom5 = (TextView) this.findViewById(R.id.bedroom5);
		if(bedroom5.isSelected()){
			bedroom5.setSelected(false);
			this.decrementAttributeCount(R.id.BedroomAttribute);
		}else {
			bedroom5.setSelected(true);
			this.incrementAttributeCount(R.id.BedroomAttribute);
		}
	}

	/**
	 * Same comma-terminated joining as joinPropertyTypeIds, applied to the ticked builders.
	 */
	private String joinBuilderIds(){
		StringBuilder retval=new StringBuilder();

		if(this.builderModels!=null){
			for(RefineDatabaseModel m:this.builderModels){
				if(m.getTicked()==1){
					retval.append(m.getId()).append(",");
				}
			}
		}

		return retval.toString();
	}

	/**
	 * Same comma-terminated joining as joinPropertyTypeIds, applied to the ticked possession rows.
	 */
	private String joinPossessionIds(){
		StringBuilder retval=new StringBuilder();

		if(this.possessionModels!=null){
			for(RefineDatabaseModel p:this.possessionModels){
				if(p.getTicked()==1){
					retval.append(p.getId()).append(",");
				}
			}
		}

		return retval.toString();
	}

	/**
	 * Unlike refreshAttributeVisibility, this does not rebuild attributeIds. It relies on the list
	 * created during onCreate.
	 */
	private void refreshAllAttributes() {

		for(int id : attributeIds) {
			updateAttributeIndicator(id);
		}
	}

	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void initAttributeIds() {
		attributeIds = new ArrayList<Integer>();

		attributeIds.add(R.id.PriceAttribute) ;
		attributeIds.add(R.id.LocalityAttribute);
		attributeIds.add(R.id.BuilderAttribute) ;
		attributeIds.add(R.id.BedroomAttribute)	;
		attributeIds.add(R.id.PropertyTypeAttribute)	;
		attributeIds.add(R.id.PossessionAttribute)	;
	}

	/**
	 * SparseIntArray.append is cheapest when keys arrive in increasing order, and falls back to
	 * put otherwise. Either way, every tab ends up mapped.
	 */
	private void initAttributeDetails() {
		attributeDetailIds= new SparseIntArray();
		attributeDetailIds.append(R.id.PriceAttribute, R.id.PriceDetail);
		attributeDetailIds.append(R.id.LocalityAttribute, R.id.LocalityDetail);
		attributeDetailIds.append(R.id.BuilderAttribute, R.id.BuilderDetail);
		attributeDetailIds.append(R.id.BedroomAttribute, R.id.BedroomDetail);
		attributeDetailIds.append(R.id.PropertyTypeAttribute, R.id.PropertyTypeDetail);
		attributeDetailIds.append(R.id.PossessionAttribute, R.id.PossessionDetail);

	}

	/**
	 * Sets up the same six keys that isResetState and resetAttributeCounts iterate over. A tab
	 * missing here would never affect the reset flag.
	 */
	private void initAttributeCounts() {
		attributeCounts=new SparseIntArray();
		attributeCounts.append(R.id.PriceAttribute,0);
		attributeCounts.append(R.id.LocalityAttribute,0);
		attributeCounts.append(R.id.BuilderAttribute,0);
		attributeCounts.append(R.id.BedroomAttribute,0);
		attributeCounts.append(R.id.PropertyTypeAttribute,0);
		attributeCounts.append(R.id.PossessionAttribute,0);
	}

	private String priceUnit = "Lac";
	public String currentCity="";
	private RangeSeekBar<Integer> priceSlider;

	/**
	 * Builds the price slider at run time and adds it to its container. The slider spans the
	 * integer codes DEFAULT_ONE_CODE through DEFAULT_27_CODE, and PRICE_LABEL_BY_CODE turns each
	 * code into a display label.
	 */
	private void initPriceSlider(){


		// Setup the new range seek bar
		ViewGroup rangeSeekBarLayout = (LinearLayout) this.findViewById(R.id.priceRangeSeekBarLayout);
		final TextView price_max=(TextView) this.findViewById(R.id.price_max);

		final TextView price_min=(TextView) this.findViewById(R.id.price_min);

		Integer minValue_ = Integer.parseInt(AppConstants.DEFAULT_ONE_CODE);
		Integer maxValue_ = Integer.parseInt(AppConstants.DEFAULT_27_CODE);
		// Create the new range seek bar and add to the layout
		priceSlider = new RangeSeekBar<Integer>(minValue_, maxValue_, this);
		// With notify-while-dragging on, the labels and budget fields update continuously during a
		// drag, not only when the thumb is released.
		priceSlider.setNotifyWhileDragging(true);
		priceSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
			@Override
			public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				minValue = Math.round(minValue);
				maxValue = Math.round(maxValue);
				String minValueText = AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(minValue));
				String maxValueText = AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(maxValue));
				String maxBudgetDisplay=AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(maxValue));

				minBudget=AppUtils.normalizeSpaces(AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(minValue)));
				if(maxBudgetDisplay.contains("+"))
				{
					maxBudget="";
				}else
				{
					maxBudget=AppUtils.normalizeSpaces(AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(maxValue)));
				}
				price_min.setText(minValueText);
				price_max.setText(maxValueText);
				// The price count is 0 only when the range is the full default: the minimum label
				// is "0" and the maximum label contains "50+". Any narrower range sets it to 1.
				if(maxValueText.toString().contains("50+") && minValueText.toString().equals("0"))
					attributeCounts.put(R.id.PriceAttribute,  0);
				else
					attributeCounts.put(R.id.PriceAttribute, 1);
			};

		});
		rangeSeekBarLayout.addView(priceSlider);


	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setTitle(R.string.refine_text);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * The order here matters. The price tab is marked selected first so that switchAttribute
	 * always has a valid previous tab. The counts must exist before the slider, because the
	 * slider's listener writes into attributeCounts.
	 */
	private void init() {

		volleyFetchTask = new MakeServerCall<RefineClusterModel>(this, this, RefineClusterModel.class);

		findViewById(R.id.PriceAttribute).setSelected(true);
		selectedAttributeId=R.id.PriceAttribute;

		initAttributeDetails();
		initAttributeCounts();
		initPriceSlider();
		updateApplyButton();
		setAttributeClickListeners();
	}

	/**
	 * Requests the cluster data for this screen. The response arrives later in onSuccess or
	 * onFailure, not on return from this call.
	 */
	private void fetchRefineData() {

		String url=ApiUrls.getRefineClusterUrl()
				+"/?encrypted_input="+encryptedInput
				+"&type=np";

		volleyFetchTask.executeRequest(url,null, false);
	}

	/**
	 * Returns true only when every tab's count is zero. The caller uses this value as
	 * INTENT_KEY_IS_RESET.
	 */
	private boolean isResetState() {
		boolean retval = true;
		for(int i=0;i<attributeCounts.size();i++) {
			int key = attributeCounts.keyAt(i);
			if(attributeCounts.get(key)!=0) {
				retval = false;
				break;
			}
		}
		return retval;
	}

	/**
	 * Removes any existing key=value pair before appending the new one, so repeated searches never
	 * duplicate a parameter. The value is sanitized first, then encoded.
	 */
	private void appendUrlParam(String key,String value)
	{
		searchUrl=AppUtils2.removeUrlParam(key, searchUrl);
		searchUrl=searchUrl+"&"+key+"="+AppUtils2.encodeParam(AppUtils2.sanitizeParam(value));
	}

	private int selectedAttributeId;
	/**
	 * Refreshes the indicator of the tab being left. The indicators of other tabs only update on
	 * create, on reset and when possession data loads, so count changes show up as the user moves
	 * between tabs.
	 */
	private void switchAttribute(int attributeId) {
		int oldDetailId = this.attributeDetailIds.get(selectedAttributeId);
		int newDetailId = this.attributeDetailIds.get(attributeId);

		updateAttributeIndicator(selectedAttributeId);

		this.findViewById(selectedAttributeId).setSelected(false);
		this.findViewById(attributeId).setSelected(true);

		this.findViewById(oldDetailId).setVisibility(View.GONE);
		this.findViewById(newDetailId).setVisibility(View.VISIBLE);

		selectedAttributeId = attributeId;
	}

	/**
	 * Zeroes every count but keeps the keys, so isResetState still iterates over all six tabs.
	 */
	private void resetAttributeCounts() {
		int key;
		for(int i=0;i<attributeCounts.size();i++) {
			key = attributeCounts.keyAt(i);
			attributeCounts.put(key, 0);
		}
	}

	/**
	 * Unticks every builder model and redraws the list. Clearing the search text also restores the
	 * full list through the text watcher, if one is bound.
	 */
	private void resetBuilderFilter() {

		if(this.builderModels!=null) {
			for(RefineDatabaseModel builderModel : this.builderModels) {
				builderModel.setTicked(0);
			}
		}

		getBuilderAdapter().notifyDataSetChanged();
		setAttributeCount(R.id.BuilderAttribute,0);
		EditText text = (EditText) this.findViewById(R.id.refine_builder_search_keyword);
		this.hideKeyboard(text);
		this.clearText(text);

	}

	/**
	 * Leaves the locality count alone; resetAllFilters zeroes every count after calling the
	 * per-section resets.
	 */
	private void resetLocalityFilter() {
		if(this.localityAdapter!=null) {
			this.localityAdapter.clearSelection();
		}
		this.selectedLocalityId="";

		EditText text = (EditText) this.findViewById(R.id.refine_locality_search_keyword);
		this.hideKeyboard(text);
		this.clearText(text);
	}

	/**
	 * Unticks all possession rows, redraws the list and zeroes the possession count.
	 */
	private void resetPossessionFilter() {

		if(this.possessionModels!=null) {
			for(RefineDatabaseModel possessionModel : this.possessionModels) {
				possessionModel.setTicked(0);
			}
		}

		getPossessionAdapter().notifyDataSetChanged();
		setAttributeCount(R.id.PossessionAttribute,0);
	}

	/**
	 * Unticks all property type rows, redraws the list and zeroes the property type count.
	 */
	private void resetPropertyTypeFilter() {

		if(this.propertyTypeModels!=null) {
			for(RefineDatabaseModel propertyTypeModel : this.propertyTypeModels) {
				propertyTypeModel.setTicked(0);
			}
		}

		getPropertyTypeAdapter().notifyDataSetChanged();
		setAttributeCount(R.id.PropertyTypeAttribute,0);
	}

	/**
	 * Derives the analytics screen name by replacing "SRP" with "REFINE". If anything throws, the
	 * class's simple name is used instead.
	 */
	private void resolveSourcePage() {
		try {
			this.sourcePage = AppConstants.EMPTY_TEXT_C;
			if (this.sourcePage.contains("SRP")) {
				this.sourcePage = this.sourcePage.replace("SRP", "REFINE");
			}
		}
		catch (Exception e) {
			this.sourcePage = this.getClass().getSimpleName();
		}
	}

	/**
	 * Only selects buttons and never deselects them. Entries other than "1" to "5" are ignored.
	 */
	private void preselectBedrooms(List<String> bhkList) {
		TextView bedroom1 = (TextView) this.findViewById(R.id.bedroom1);
		TextView bedroom2 = (TextView) this.findViewById(R.id.bedroom2);
		TextView bedroom3 = (TextView) this.findViewById(R.id.bedroom3);
		TextView bedroom4 = (TextView) this.findViewById(R.id.bedroom4);
		TextView bedroom5 = (TextView) this.findViewById(R.id.bedroom5);
		for(int i=0;i<bhkList.size();i++){
			if(bhkList.get(i).equals("1")){
				bedroom1.setSelected(true);
			}else if(bhkList.get(i).equals("2")){
				bedroom2.setSelected(true);
			}else if(bhkList.get(i).equals("3")){
				bedroom3.setSelected(true);
			}else if(bhkList.get(i).equals("4")){
				bedroom4.setSelected(true);
			}else if(bhkList.get(i).equals("5")){
				bedroom5.setSelected(true);
			}
		}
	}

	/**
	 * Routes clicks on the six tab views to onClick, which passes the clicked view's id to
	 * switchAttribute.
	 */
	private void setAttributeClickListeners() {
		AppUtils.setOnClickListeners(this,
				new int[]{R.id.PriceAttribute,
				R.id.LocalityAttribute,
				R.id.BuilderAttribute,
				R.id.BedroomAttribute,
				R.id.PropertyTypeAttribute,
				R.id.PossessionAttribute},
				this);
	}

	/**
	 * Parses the saved query string into a map and applies it. A missing string or a null map
	 * surfaces as NullPointerException, which is logged, and no parameters are restored.
	 */
	private void restoreSearchParams(Bundle extras, Bundle mapSearchBundle) {
		HashMap<String, String> search_hareprams;
		try {
			search_hareprams = AppUtils.parseQueryParams(mapSearchBundle.getString("INTENT_KEY_MAP_SEARCH_PARAMS"));
			AppLog.logDebug("Hash Map Value", search_hareprams.toString());
			applySearchParams(search_hareprams);
		} catch (NullPointerException e) {
			e.printStackTrace();
			AppUtils2.logError("SearchParams recieved as null in refine.");
		}
	}

	@SuppressLint("NewApi")
	public void applySearchParams(HashMap<String, String> params){
		if(params.get("cityId") != null)
			cityId = params.get("cityId");

		if(params.get("keyword") != null)
			keyword = params.get("keyword");

		if(params.get("price_index_minvalue") != null) {
			final TextView price_min=(TextView) this.findViewById(R.id.price_min);
			String budget_min=AppConstants.PRICE_LABEL_BY_CODE.get(params.get("price_index_minvalue"));
			// The slider takes the stored index code. AppUtils.getIntPref(..., 0) supplies the
			// fallback value 0 for the conversion.
			this.priceSlider.setSelectedMinValue(AppUtils.getIntPref(params.get("price_index_minvalue"),0));
			this.priceSlider.setNormalisedMin(this.priceSlider.getNormalisedMinValue());
			price_min.setText(budget_min);
			if(!budget_min.toString().equals("0"))
				setAttributeCount(R.id.PriceAttribute, 1);
		}
		if(params.get("price_index_maxvalue") != null) {
			final TextView price_max=(TextView) this.findViewById(R.id.price_max);
			String budget_max=AppConstants.PRICE_LABEL_BY_CODE.get(params.get("price_index_maxvalue"));
			// An upper label without "50+" means the maximum was lowered, so the price filter
			// counts as active.
			if(!budget_max.toString().contains("50+")) {
				attributeCounts.put(R.id.PriceAttribute, 1);
			}
			this.priceSlider.setSelectedMaxValue(AppUtils.getIntPref(params.get("price_index_maxvalue"),0));
			this.priceSlider.setNormalisedMax(this.priceSlider.getNormalisedMaxValue());
			price_max.setText(budget_max);
		} else {
			final TextView price_max = (TextView) this.findViewById(R.id.price_max);
			// When no maximum was stored, the label shown depends on whether
			// AppConstants.EMPTY_TEXT_B equals "S". That choice picks either the price label table
			// or the rent label table.
			price_max.setText((AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) ?
					AppConstants.PRICE_LABEL_BY_CODE.get(AppConstants.DEFAULT_27_CODE) : AppConstants.RENT_LABELS.get(AppConstants.DEFAULT_18_CODE));
		}

		String bedrooms_types = params.get("bedrooms_types");
		if (bedrooms_types !=null && !bedrooms_types.equals("")){
			// The bedroom count equals the number of non-empty comma-separated pieces. The leading
			// empty piece from a value like ",2,3" is dropped, while preselectBedrooms ignores
			// anything other than "1" to "5".
			List<String> bedroom_items = new ArrayList<String>(Arrays.asList(bedrooms_types.split(",")));
			bedroom_items.removeAll(Arrays.asList(""));
			setAttributeCount(R.id.BedroomAttribute, bedroom_items.size());
			preselectBedrooms(bedroom_items);
		}

		String propertyTypes = params.get("propertyTypePreTicked");
		if(propertyTypes !=null && !propertyTypes.equals("")){
			// The count is the number of split pieces; trailing empty pieces are dropped by split.
			// For example, "3,7," gives ["3","7"] and a count of 2, and these ids later pre-tick
			// rows in toRefinePropertyTypes.
			this.propertyTypeIds = new ArrayList<String>(Arrays.asList(propertyTypes.split(",")));
			setAttributeCount(R.id.PropertyTypeAttribute, this.propertyTypeIds.size());
		}

		String builders = params.get("buildersPreTicked");
		if(builders!=null && !builders.equals("")){
			// Stored before the server data arrives so that toRefineBuilders can pre-tick the
			// matching rows once showBuilders runs.
			this.selectedBuilderIds = new ArrayList<String>(Arrays.asList(builders.split(",")));
			setAttributeCount(R.id.BuilderAttribute, this.selectedBuilderIds.size());
		}
	}

	@Override
	public void onSuccess(
			VolleyRequest request,
						 Object response) {

		RefineClusterModel refineCluster = (RefineClusterModel) response;
		ArrayList<LocalitiesModel> localityCluster = refineCluster.getmLocalityCluster();
		if(localityCluster!=null) {
			showLocalities(localityCluster);
		}

		ArrayList<BuilderModel> builderCluster = refineCluster.getmBuilderCluster();
		if(builderCluster!=null) {
			showBuilders(builderCluster);
		}

		ArrayList<PosDateModel> possessionCluster = refineCluster.getmPossessionCluster();
		if(possessionCluster!=null) {
			showPossession(possessionCluster);
		}

		ArrayList<PropertyTypeModel> propertyTypeCluster = refineCluster.getmPropertyTypeCluster();
		if(propertyTypeCluster!=null) {
			showPropertyTypes(propertyTypeCluster);
		}
	}

	@Override
	public void onCancelled() {

	}

	private ArrayList<BuilderModel> builderList = new ArrayList<BuilderModel>();
	private ArrayList<SocietyModel> societyList = new ArrayList<SocietyModel>();
	private ArrayList<PropertyTypeModel> propertyTypeList = new ArrayList<PropertyTypeModel>();
	private List<String> localityNames = new ArrayList<String>();
	private String keyword="";

	private ArrayList<String> selectedBuilderIds;

	/**
	 * Hides the progress bar. With data, it shows the locality tab, binds the adapter and connects
	 * the search box. With an empty list, it hides both the tab and its detail panel.
	 */
	public void showLocalities(List<LocalitiesModel> localities)
	{
		AppLog.logDebug("ZENO", "initLocalityFilter -_- ");
		localityList = localities;
		findViewById(R.id.localityProgressBar).setVisibility(View.GONE);
		if(localityList.size() > 0) {
			findViewById(R.id.LocalityAttribute)
					.setVisibility(View.VISIBLE);

			localityAdapter = new LocalityAdapter(this);
			localityAdapter.setLocalities(localityList);

			ListView locality_list = (ListView) this.findViewById(R.id.refine_localities_list);
			if (AppUtils.isLollipopOrLater()) {
				locality_list.setDrawSelectorOnTop(true);
			} else {
				locality_list.setDrawSelectorOnTop(false);
			}
			locality_list.setAdapter(localityAdapter);
			locality_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					LocalitiesModel locality = localityAdapter.getLocality(position);
					RelativeLayout relative_layout = (RelativeLayout) item;
					CheckedTextView checkedText = (CheckedTextView) relative_layout.getChildAt(0);
					// Single selection: the count goes up only when no locality was selected
					// before. For example, picking A moves the count from 0 to 1, picking B keeps
					// it at 1 with B's id, and unchecking B brings it to 0.
					if (checkedText.isChecked()) {
						selectedLocalityId = "";
						checkedText.setChecked(false);
						decrementAttributeCount(R.id.LocalityAttribute);
					} else {
						if (selectedLocalityId == null || selectedLocalityId.isEmpty()) {
							incrementAttributeCount(R.id.LocalityAttribute);
						}
						selectedLocalityId = locality.getId();
						checkedText.setChecked(true);
						localityAdapter.setSelectedId(selectedLocalityId);
					}
				}

			});
			bindLocalitySearch(R.id.refine_locality_search_keyword, localityAdapter, locality_list);
		}
		else
		{
			findViewById(R.id.LocalityAttribute).setVisibility(View.GONE);
			findViewById(R.id.LocalityDetail).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the row models with their restored ticks, then sets the builder count to the number
	 * of restored ids. That count can differ from the number of ticked rows when some restored ids
	 * are not in the response.
	 */
	public void showBuilders(List<BuilderModel> builders)
	{
		findViewById(R.id.builderProgressBar).setVisibility(View.GONE);
		builderModels = this.toRefineBuilders(builders);

		if(builderModels.size()>0)
		{
			findViewById(R.id.BuilderAttribute)
					.setVisibility(View.VISIBLE);

			final FilterListAdapter adapter = this.getBuilderAdapter();
			adapter.setItems(builderModels);

			final ListView builders_list = (ListView) this.findViewById(R.id.refine_builders_list);
			if(AppUtils.isLollipopOrLater()) {
				builders_list.setDrawSelectorOnTop(true);
			} else {
				builders_list.setDrawSelectorOnTop(false);
			}
			builders_list.setAdapter(adapter);
			builders_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			builders_list.setItemsCanFocus(false);

			if(selectedBuilderIds!=null)
			{
				setAttributeCount(R.id.BuilderAttribute, selectedBuilderIds.size());
			}
			builders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					// The model's tick state decides the toggle, and the row's CheckedTextView,
					// its first child, is updated to match. Both this cast and the RelativeLayout
					// cast depend on the adapter's row layout.
					final RefineDatabaseModel r = adapter.getModelAt(position);
					if(r.getTicked()==1) {
						((CheckedTextView)((RelativeLayout)item).getChildAt(0)).setChecked(false);
						r.setTicked(0);
						decrementAttributeCount(R.id.BuilderAttribute);
					} else {
						((CheckedTextView)((RelativeLayout)item).getChildAt(0)).setChecked(true);
						r.setTicked(1);
						incrementAttributeCount(R.id.BuilderAttribute);
					}
				}
			});

			bindBuilderSearch(R.id.refine_builder_search_keyword, adapter,builders_list);
		}
		else
		{
			findViewById(R.id.BuilderAttribute).setVisibility(View.GONE);
			findViewById(R.id.BuilderDetail).setVisibility(View.GONE);
		}
	}

	/**
	 * The count is first taken from the server's own selected flags and shown right away. If
	 * possessionIds is non-null, its size then overrides that count.
	 */
	public void showPossession(List<PosDateModel> posDateResponse)
	{
		findViewById(R.id.possessionProgressBar).setVisibility(View.GONE);
		possessionModels = this.toRefinePossession(posDateResponse);
		setAttributeCount(R.id.PossessionAttribute, this.countTickedPossession());
		updateAttributeIndicator(R.id.PossessionAttribute);
		if(possessionModels.size()>0)
		{
			findViewById(R.id.PossessionAttribute)
					.setVisibility(View.VISIBLE);

			final FilterListAdapter adapter = this.getPossessionAdapter();
			adapter.setItems(possessionModels);

			final ListView possession_list = (ListView) this.findViewById(R.id.refine_possession_list);
			if(AppUtils.isLollipopOrLater()) {
				possession_list.setDrawSelectorOnTop(true);
			} else {
				possession_list.setDrawSelectorOnTop(false);
			}

			possession_list.setAdapter(adapter);
			possession_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			possession_list.setItemsCanFocus(false);
			if(possessionIds!=null)
			{
				setAttributeCount(R.id.PossessionAttribute, possessionIds.size());
			}
			possession_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					// Same toggle pattern as the builder list: flip the model tick, update the
					// check mark and adjust the possession count.
					final RefineDatabaseModel r = adapter.getModelAt(position);
					if(r.getTicked()==1) {
						((CheckedTextView)((RelativeLayout)item).getChildAt(0)).setChecked(false);
						r.setTicked(0);
						decrementAttributeCount(R.id.PossessionAttribute);
					} else {
						((CheckedTextView)((RelativeLayout)item).getChildAt(0)).setChecked(true);
						r.setTicked(1);
						incrementAttributeCount(R.id.PossessionAttribute);
					}
				}
			});
		}
		else
		{
			findViewById(R.id.PossessionAttribute).setVisibility(View.GONE);
			findViewById(R.id.PossessionDetail).setVisibility(View.GONE);
		}
	}

	/**
	 * Same flow as showBuilders, but the restored ids come from propertyTypeIds.
	 */
	public void showPropertyTypes(List<PropertyTypeModel> propertyTypeResponse)
	{
		findViewById(R.id.propertyTypeProgressBar).setVisibility(View.GONE);
		propertyTypeModels = this.toRefinePropertyTypes(propertyTypeResponse);
		if(propertyTypeModels.size()>0)
		{
			findViewById(R.id.PropertyTypeAttribute)
					.setVisibility(View.VISIBLE);


			final FilterListAdapter adapter = this.getPropertyTypeAdapter();
			adapter.setItems(propertyTypeModels);

			final ListView property_type_list = (ListView) this.findViewById(R.id.refine_property_type_list);
			if(AppUtils.isLollipopOrLater()) {
				property_type_list.setDrawSelectorOnTop(true);
			} else {
				property_type_list.setDrawSelectorOnTop(false);
			}

			property_type_list.setAdapter(adapter);
			property_type_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			property_type_list.setItemsCanFocus(false);
			if(propertyTypeIds!=null)
			{
				setAttributeCount(R.id.PropertyTypeAttribute, propertyTypeIds.size());
			}

			property_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					// Same toggle pattern as the builder list: flip the model tick, update the
					// check mark and adjust the property type count.
					final RefineDatabaseModel r = adapter.getModelAt(position);
					if(r.getTicked()==1) {
						((CheckedTextView)((RelativeLayout)item).getChildAt(0)).setChecked(false);
						r.setTicked(0);
						decrementAttributeCount(R.id.PropertyTypeAttribute);
					} else {
						((CheckedTextView)((RelativeLayout)item).getChildAt(0)).setChecked(true);
						r.setTicked(1);
						incrementAttributeCount(R.id.PropertyTypeAttribute);
					}
				}
			});
		}
		else
		{
			findViewById(R.id.PropertyTypeAttribute).setVisibility(View.GONE);
			findViewById(R.id.PropertyTypeDetail).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
	}

	@Override
	public void onClick(View arg0) {

		AppLog.logInfo("click", "inside onClick()");
		this.switchAttribute(arg0.getId());

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.refine_np_map_search_layout);

		this.resolveSourcePage();

		final Bundle extras = this.getIntent().getExtras();

		if(extras.containsKey("encrypted_input")){
			this.encryptedInput=extras.getString("encrypted_input");
		}

		Bundle mapSearchBundle = null;

		if(extras.containsKey("searchBundle")) {
			mapSearchBundle = extras.getBundle("searchBundle");
			searchUrl=mapSearchBundle.getString("INTENT_KEY_MAP_URL_REFINE");
			AppLog.logInfo("mapNpUrl", "rest_url_srp_page = "+searchUrl);
		}

		this.setupToolbar();
		// init has to run before restoreSearchParams, because applying the parameters needs the
		// slider and the count map that init creates.
		this.init();

		if(mapSearchBundle!=null) {
			this.restoreSearchParams(extras,mapSearchBundle);
			this.startInitialFetch();
		}

		// Runs after the restore so that the restored counts are already reflected in the tab
		// indicators when the screen first appears.
		this.refreshAttributeVisibility();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.filter_toolbar_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// After handling home or reset, control still falls through to
		// super.onOptionsItemSelected, and that call's result is what gets returned.
		switch(item.getItemId()){

			case android.R.id.home:{
				this.onBackPressed();
				break;
			}
			case R.id.filter_reset_menuitem:{
				this.resetAllFilters();
				break;
			}

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		AnalyticsTracker2.sendScreenView(this.sourcePage);
		super.onResume();
	}

	/**
	 * Resets the view state only. minBudget, maxBudget and searchUrl are left as they are until
	 * buildSearchParams recomputes them on the next search.
	 */
	public void resetAllFilters(){

		final TextView price_min=(TextView) this.findViewById(R.id.price_min);
		final TextView price_max=(TextView) this.findViewById(R.id.price_max);
		final TextView area_max=(TextView) this.findViewById(R.id.area_max);
		final TextView area_min=(TextView) this.findViewById(R.id.area_min);

		final TextView bedroom1 = (TextView) this.findViewById(R.id.bedroom1);
		final TextView bedroom2 = (TextView) this.findViewById(R.id.bedroom2);
		final TextView bedroom3 = (TextView) this.findViewById(R.id.bedroom3);
		final TextView bedroom4 = (TextView) this.findViewById(R.id.bedroom4);
		final TextView bedroom5 = (TextView) this.findViewById(R.id.bedroom5);

		bedroom1.setSelected(false);
		bedroom2.setSelected(false);
		bedroom3.setSelected(false);
		bedroom4.setSelected(false);
		bedroom5.setSelected(false);

		// Normalized slider positions run from 0 to 1, so these calls put the thumbs at the two
		// ends of the range.
		this.priceSlider.setNormalisedMax(1);
		this.priceSlider.setNormalisedMin(0);
		this.priceSlider.invalidate();

		price_min.setText(AppConstants.DEFAULT_ZERO_CODE);
		price_max.setText(AppConstants.DEFAULT_MAX_PRICE_LABEL);

		this.resetLocalityFilter();
		this.resetBuilderFilter();
		this.resetPropertyTypeFilter();
		this.resetPossessionFilter();
		// Counts are zeroed after the section resets, which also covers the price, locality and
		// bedroom counts that those resets do not touch. The indicators are then redrawn.
		this.resetAttributeCounts();
		this.refreshAllAttributes();
	}

	public void searchButtonClickHandler(View v){

		Intent searchData = new Intent();
		final ArrayList<Map<String, String>> mapMStrStr = new ArrayList<Map<String, String>>();
		// Called first because it sets priceRangeValid and updates searchUrl, and both are read
		// below.
		Map<String,String> map_params = buildSearchParams();
		mapMStrStr.add(map_params);
		String search_params;

		if(!priceRangeValid)
		{
			// On an invalid range the activity stays open and no result is set.
			AppUtils.saveIntAsync(getApplicationContext(), "Please select valid price range", Toast.LENGTH_SHORT);
		}
		else
		{
			search_params = AppUtils.buildQueryString(mapMStrStr.get(0));

			boolean isReset = this.isResetState();
			AppLog.logInfo("REFINE", ""+isReset);
			if(selectedLocalityId!=null && selectedLocalityId.length()>0) {
				searchData.putExtra("localityId",selectedLocalityId);
			}
			// The result carries the reset flag, the updated URL and, when present, the locality
			// id and the encoded query string for the caller to use.
			searchData.putExtra("INTENT_KEY_IS_RESET",isReset);
			searchData.putExtra("INTENT_KEY_MAP_URL_SRP_PAGE", searchUrl);
			if(search_params!=null){
				searchData.putExtra("INTENT_KEY_MAP_SEARCH_PARAMS",search_params);
			}
			this.setResult(RESULT_OK, searchData);
			this.finish();
			this.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
		}
	}

	private void startInitialFetch() {
		this.fetchRefineData();
	}

	private void clearText(final EditText et) {
		et.getText().clear();
	}

	/**
	 * No lower bound is applied here. Callers only decrement after un-ticking a row or button that
	 * was ticked, which keeps the count matched to the selections.
	 */
	private void decrementAttributeCount(int attributeID) {
		this.attributeCounts.put(attributeID,this.attributeCounts.get(attributeID)-1);
	}

	private void incrementAttributeCount(int attributeID) {
		this.attributeCounts.put(attributeID,this.attributeCounts.get(attributeID)+1);
	}

	private void setAttributeCount(int id, int i) {
		this.attributeCounts.put(id, i);
	}

	@Override
	public void onFailure(VolleyError e) {
		AppUtils.showVolleyError(this,e);
	}
}
