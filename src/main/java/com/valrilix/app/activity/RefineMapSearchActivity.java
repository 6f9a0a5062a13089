/*
 * Shows a filter screen with one tab per attribute: locality, price, bedrooms, property type,
 * furnishing, availability, sale type, posted by and media. Each tab's panel holds toggle buttons.
 * Their click handlers flip the button's selected state and add or subtract one in
 * attributeCounts, and a marker on the tab shows whether that count is above zero. onCreate reads
 * the incoming search bundle, builds the UI in init, restores earlier selections from the encoded
 * search params and requests locality clusters; onSuccess then fills the locality list. On apply,
 * buildSearchParams reads every button's state and rewrites the query params in mapUrl; the result
 * intent carries that URL, the query string and a reset flag. attributeIds is created only after
 * init and the restore step, so marker refreshes that walk it work only from that point on.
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
import android.view.MenuInflater;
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
import com.valrilix.app.adapter.LocalityAdapter;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.LocalitiesModel;
import com.valrilix.app.model.RefineClusterModel;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefineMapSearchActivity extends AppCompatActivity 
implements View.OnClickListener, MakeServerCall.ServerCallListener {

	/**
	 * Maps each tab view id to the id of its detail panel, so switchAttributeTab can hide the old
	 * panel and show the new one by lookup alone.
	 */
	private SparseIntArray attributeDetailIds;
	/**
	 * Number of active selections per tab, keyed by tab view id. Toggle handlers add or subtract
	 * one, the price tab is set to exactly 0 or 1, and property types and bedrooms restored from
	 * params get the list size. A value above zero shows the tab's marker, and noFiltersSelected
	 * treats all zeros as a reset.
	 */
	private SparseIntArray attributeCounts;
	/**
	 * Tab whose detail panel is currently visible; init sets it to price, or to availability when
	 * AppConstants.EMPTY_TEXT_B is "S".
	 */
	private int selectedAttributeId;

	/**
	 * Tab ids walked by initAttributeMarkers and refreshAttributeMarkers; it stays null until
	 * initAttributeIds runs near the end of onCreate.
	 */
	private List<Integer> attributeIds;

	private List<LocalitiesModel> localities;
	/**
	 * Id of the one checked locality, or empty or null when none is checked; it is sent back as
	 * the "localityId" extra only when it is non-empty.
	 */
	private String selectedLocalityId;

	/**
	 * Property-type codes split from the restored "modifyPropTypeSearchUrl" param.
	 */
	private List<String> propertyTypeList;
	/**
	 * Request helper created in init with this activity as its listener, so responses arrive in
	 * onSuccess, onFailure or onCancelled.
	 */
	private MakeServerCall dataFetcher;

	private LocalityAdapter localityAdapter;

	/**
	 * Copied from the restored "cityId" param; buildSearchParams puts it into the returned map
	 * unchanged, so an unrestored value stays the empty string.
	 */
	private String cityId = "";

	private String keyword = "";
	
	/**
	 * Recomputed on each apply; false when both price labels are exactly "0", and
	 * searchButtonClickHandler then refuses to return a result.
	 */
	private boolean priceRangeValid = true;
	
	/**
	 * Empty when the selected max label contains "+", so budget_max is appended with no value.
	 */
	private String maxBudget = "";
	
	private List<String> selectedPropertyTypes;

	/**
	 * Query string received in the search bundle; appendSearchParam rewrites one key at a time,
	 * and the final value is returned with "&refineSearch=true" added.
	 */
	private String mapUrl = "";

	/**
	 * Built in initPriceRange. Its selected integer values, turned into strings, are the keys into
	 * the price or rent label maps.
	 */
	private RangeSeekBar<Integer> priceRangeBar;

	private String minBudget = "";


	/**
	 * Inserted into the cluster request URL as the encrypted_input query value.
	 */
	private String encryptedInput;


	/**
	 * Recomputed in every buildSearchParams call from the property-type letters; when false, no
	 * bedroom_num param is appended.
	 */
	private boolean showBedroomFilter = true;

	private String pageTag;



	/**
	 * Filters the given adapter on each edit of the search box and clears the box when the
	 * keyboard's next or done action fires.
	 */
	private void setupLocalitySearch(int editTextId, final LocalityAdapter adapter, final ListView listView) {
		final EditText text = (EditText)findViewById(editTextId);
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters with the whole current text. Scrolling back to row 0 keeps the
				// first filtered row in view after the list shrinks or grows.
				String searchQuery = s.toString();
				adapter.getFilter().filter(searchQuery);
				if (listView != null) {
					listView.setSelectionFromTop(0, 0);
				}
			}
		});

		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Masking with IME_MASK_ACTION drops the flag bits so only the action code is
				// compared with NEXT and DONE.
				switch(actionId & EditorInfo.IME_MASK_ACTION) {
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_DONE:
					hideKeyboard(text);
					// Clearing the text triggers afterTextChanged again, which re-runs the adapter
					// filter with an empty query.
					clearText(text); 
					return true;
				default:
					break;
				}

				// Any other action returns false, leaving it to the default editor handling.
				return false;
			}
		});
	}

	@SuppressWarnings("unused")
	private Map<String,String> buildSearchParams() {
		Map<String, String> searchParamsMap = new HashMap<String, String>();

		String availabilityTypes = "";
		String saleTypes = "";
		String postedByTypes = "";
		String furnish = "";
		String bedroom_num = "";
		String property_type = "";

		String property_names = "";
		String preference = "";
		String verified = "";

		TextView availabilityReadyToMove = (TextView) findViewById(R.id.availabilityReadyToMove);
		TextView availabilityUnderConstruction = (TextView) findViewById(R.id.availabilityUnderConstruction);

		TextView resaleScaleTypeButton = (TextView) findViewById(R.id.resaleScaleTypeButton);
		TextView newScaleTypeButton = (TextView) findViewById(R.id.newScaleTypeButton);

		TextView dealerButton = (TextView) findViewById(R.id.dealerButton);
		TextView ownerButton = (TextView) findViewById(R.id.ownerButton);
		TextView builderButton = (TextView) findViewById(R.id.builderButton);

		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);
		TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);
		TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);
		TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
		TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);

		TextView furnishedBtn = (TextView) findViewById(R.id.furnishedBtn);
		TextView semifurnishedBtn = (TextView) findViewById(R.id.semifurnishedBtn);
		TextView unfurnishedBtn = (TextView) findViewById(R.id.unfurnishedBtn);

		TextView imagesButton = (TextView) findViewById(R.id.photosButton);
		TextView videoButton = (TextView) findViewById(R.id.videoButton);
		TextView verifiedButton = (TextView) findViewById(R.id.verifiedButton);

		TextView residentialAptClicked = (TextView) findViewById(R.id.custom_button_res_appt);
		TextView villatButtonClicked = (TextView) findViewById(R.id.custom_button_villa);
		TextView residentialLand = (TextView) findViewById(R.id.custom_button_res_land);
		TextView builderFloor = (TextView) findViewById(R.id.custom_button2);
		TextView farmHouse = (TextView) findViewById(R.id.custom_button5);
		TextView serviceAppartment = (TextView) findViewById(R.id.custom_button9);
		TextView studioAppartment = (TextView) findViewById(R.id.custom_button10);

		searchParamsMap.put("cityId", cityId);
		searchParamsMap.put("keyword", keyword);

		// Each group collects a leading comma per selected button in a fixed order; for example,
		// both availability buttons give ",R,U". appendSearchParam runs the value through
		// AppUtils2 sanitizing and encoding before it lands in mapUrl.
		if (availabilityReadyToMove.isSelected()) {
			availabilityTypes += ",R";
		}

		if (availabilityUnderConstruction.isSelected()) {
			availabilityTypes += ",U";
		}

		// The param is appended even when nothing in the group is selected, so the key is
		// rewritten with an empty value.
		appendSearchParam("availability", availabilityTypes);

		if (resaleScaleTypeButton.isSelected()) {
			saleTypes += ",R";
		}

		if (newScaleTypeButton.isSelected()) {
			saleTypes += ",N";
		}

		appendSearchParam("transact_type", saleTypes);


		if (dealerButton.isSelected()) {
			postedByTypes += ",A";
		}

		if (ownerButton.isSelected()) {
			postedByTypes += ",O";
		}

		if (builderButton.isSelected()) {
			postedByTypes += ",B";
		}

		appendSearchParam("class", postedByTypes);	

		// Furnishing codes are not in button order: furnished adds 1, semi-furnished 4 and
		// unfurnished 2, so semi plus unfurnished gives ",4,2".
		if (furnishedBtn.isSelected()) {
			furnish += ",1";
		}

		if (semifurnishedBtn.isSelected()) {
			furnish += ",4";
		}

		if (unfurnishedBtn.isSelected()) {
			furnish += ",2";
		}

		appendSearchParam("furnish", furnish);

		String property_names2 = "";
		String property_letters = "";


		// Each selected property type adds its label, a numeric code and a letter. The codes in
		// property_names2 become property_type and the letters decide the bedroom filter. For
		// example, apartment plus villa gives ",1,2" and "RV".
		if (residentialAptClicked.isSelected()) {
			property_names += "," + residentialAptClicked.getText().toString(); 
			
			property_names2 += ",1";
			
			property_letters += "R";
		}

		if (villatButtonClicked.isSelected())  { 
			property_names += "," + villatButtonClicked.getText().toString(); 
			
			property_names2 += ",2";
			
			property_letters += "V";
		}
		
		if (residentialLand.isSelected())  {
			property_names += "," + residentialLand.getText().toString(); 
			
			property_names2 += ",3";
			
			property_letters += "L";
		} 

		if (builderFloor.isSelected())  {
			property_names += "," + builderFloor.getText().toString(); 
			
			property_names2 += ",4";
		
			property_letters += "B";
		}

		if (farmHouse.isSelected())  { 
			property_names += "," + farmHouse.getText().toString(); 
			
			property_names2 += ",5";
			
			property_letters += "F";
		}

		if (serviceAppartment.isSelected())  { 
			property_names += "," + serviceAppartment.getText().toString(); 
			
			property_names2 += ",22";
			
			property_letters += "A";
		}

		if (studioAppartment.isSelected())  { 
			property_names += "," + studioAppartment.getText().toString(); 
			
			property_names2 += ",90";
			
			// Studio adds the same letter "L" as residential land, so the two are not told apart
			// in property_letters.
			property_letters += "L";
		}

		// nothing selected: send every property type of the current category
		if (!property_names2.contains(",")) {

			
			// An "R" value of AppConstants.EMPTY_TEXT_A gives exactly the seven codes of the
			// buttons above; any other value gives a different fixed list. Unlike a real
			// selection, the default has no leading comma.
			if(AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
				property_names2 = "1,2,3,4,5,22,90";
			}

			
			else {
				property_names2 = "6,7,9,15,16,18,20,82,91,92,93";
			}
		}
		
		property_type = property_names2;
		
		// no bedroom filter when only the "L" property types are selected
		if(property_letters.trim().equals("LL") || property_letters.equals("L")) {
			showBedroomFilter = false;
		} else {
			showBedroomFilter = true;
		}
		
		
		appendSearchParam("property_type", property_type);

		// The bedroom param is written only in this case. Otherwise appendSearchParam is not
		// called for bedroom_num, and whatever bedroom_num mapUrl already held stays as it was.
		if (showBedroomFilter && AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
			if (bedroom1.isSelected()) {
				bedroom_num += ",1";
			}

			if (bedroom2.isSelected()) {
				bedroom_num += ",2";
			}

			if (bedroom3.isSelected()) {
				bedroom_num += ",3";
			}

			if (bedroom4.isSelected()) {
				bedroom_num += ",4";
			}

			if (bedroom5.isSelected()) {
				bedroom_num += ",5";
			}

			appendSearchParam("bedroom_num", bedroom_num);
		}
		
		
		//price starts
		String minValue;
		String maxValue;
		// The seek bar's selected integers become string keys into the label map, and a label
		// containing "+" marks the open end. A min label with "+" is replaced by the label under
		// the AppUtils2 default key for that branch.
		if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
			Map<String, String> pricelabels = AppConstants.PRICE_LABEL_BY_CODE;
			maxValue = pricelabels.get(String.valueOf(priceRangeBar.getSelectedMaxValue()));
			minValue = pricelabels.get(String.valueOf(priceRangeBar.getSelectedMinValue()));
			if(minValue.contains("+")) {
				minValue = pricelabels.get(AppUtils2.getDefaultMinPriceKey());

			}
		} else {
			Map<String, String> rentLabels = AppConstants.RENT_LABELS;
			maxValue = rentLabels.get(String.valueOf(priceRangeBar.getSelectedMaxValue()));
			minValue = rentLabels.get(String.valueOf(priceRangeBar.getSelectedMinValue()));
			if(minValue.contains("+")) {
				minValue = rentLabels.get(AppUtils2.getDefaultMaxPriceKey());
			}
		}

		// The min label is always sent after AppUtils.normalizeSpaces. The max label is sent only
		// when it has no "+", so the top of the bar sends an empty budget_max.
		minBudget = AppUtils.normalizeSpaces(minValue);
		if (maxValue.contains("+")) {
			maxBudget = "";
		} else {
			maxBudget = AppUtils.normalizeSpaces(maxValue);
		}
		// Only labels that are both exactly "0" make the range invalid; for example, a min of "0"
		// with any other max stays valid.
		if (minValue.equals("0") && maxValue.equals("0")) {
			priceRangeValid = false;
		} else {
			priceRangeValid = true;
		}

		appendSearchParam("budget_min", minBudget);
		appendSearchParam("budget_max", maxBudget);
		//price ends




		if (imagesButton.isSelected()) {
			// Preference uses trailing commas, so photos plus video give "I,V,", and nothing
			// selected gives an empty value.
			preference += "I,";
		}

		if (videoButton.isSelected())
			preference += "V,";

		appendSearchParam("pref", preference);

		if (verifiedButton.isSelected()) {
			// Verified is either "Y" or empty, and the empty value is still appended, replacing
			// any earlier verified value in mapUrl.
			verified += "Y";
		}

		appendSearchParam("verified", verified);
		AppLog.logInfo("modified_url", "map_search_url_refine = " + mapUrl);
		return searchParamsMap;
	}

	/**
	 * Re-evaluates every tab marker from attributeCounts. It walks attributeIds, so it can run
	 * only after initAttributeIds.
	 */
	private void refreshAttributeMarkers() {
		for (Integer id : attributeIds) {
			updateAttributeMarker(id);
		}

	}

	private void hideKeyboard(View v) {
		// Uses the window token of the given view, which must be attached to this activity's
		// window for the keyboard to close.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);	
	}

	/**
	 * Lists the same nine tabs as initAttributeDetailIds and initAttributeCounts, including tabs
	 * that init hides in one branch, so their markers are still updated.
	 */
	private void initAttributeIds() {
		attributeIds = new ArrayList<Integer>();
		attributeIds.add(R.id.LocalityAttribute);
		attributeIds.add(R.id.PriceAttribute);
		attributeIds.add(R.id.BedroomAttribute);
		attributeIds.add(R.id.PropertyTypeAttribute);
		attributeIds.add(R.id.FurnishingAttribute);

		attributeIds.add(R.id.AvailabilityAttribute);
		attributeIds.add(R.id.SaleTypeAttribute);
		attributeIds.add(R.id.PostedByAttribute);
		attributeIds.add(R.id.MediaAttribute);
	}

	/**
	 * SparseIntArray keeps its keys sorted whatever order they are appended in, so lookups by tab
	 * id work regardless of resource id values.
	 */
	private void initAttributeDetailIds() {
		attributeDetailIds = new SparseIntArray();
		attributeDetailIds.append(R.id.LocalityAttribute, R.id.LocalityDetail);
		attributeDetailIds.append(R.id.PriceAttribute, R.id.PriceDetail);
		attributeDetailIds.append(R.id.BedroomAttribute, R.id.BedroomDetail);
		attributeDetailIds.append(R.id.PropertyTypeAttribute, R.id.PropertyTypeDetail);
		attributeDetailIds.append(R.id.FurnishingAttribute, R.id.FurnishingDetail);

		attributeDetailIds.append(R.id.AvailabilityAttribute, R.id.AvailabilityDetail);
		attributeDetailIds.append(R.id.SaleTypeAttribute, R.id.SaleTypeDetail);
		attributeDetailIds.append(R.id.PostedByAttribute, R.id.PostedByDetail);
		attributeDetailIds.append(R.id.MediaAttribute, R.id.MediaDetail);
	}

	private void initAttributeCounts() {
		// All nine tabs start at zero, so every marker is hidden until restoreSearchParams or a
		// click raises a count.
		attributeCounts = new SparseIntArray();
		attributeCounts.append(R.id.LocalityAttribute, 0);
		attributeCounts.append(R.id.PriceAttribute, 0);
		attributeCounts.append(R.id.BedroomAttribute, 0);
		attributeCounts.append(R.id.PropertyTypeAttribute, 0);
		attributeCounts.append(R.id.FurnishingAttribute, 0);

		attributeCounts.append(R.id.AvailabilityAttribute, 0);
		attributeCounts.append(R.id.SaleTypeAttribute, 0);
		attributeCounts.append(R.id.PostedByAttribute, 0);
		attributeCounts.append(R.id.MediaAttribute, 0);
	}

	/**
	 * Builds the price seek bar with bounds read through AppUtils.getIntPref from AppConstants
	 * keys, with the pair chosen by AppConstants.EMPTY_TEXT_B. The listener keeps the two labels,
	 * minBudget, maxBudget and the price tab count in step with the thumbs. tv_minvalue is bound
	 * to price_max and tv_maxvalue to price_min, so the min label ends up in price_min.
	 */
	private void initPriceRange() {
		LinearLayout container = (LinearLayout) findViewById(R.id.priceRangeSeekBarLayout);
		final TextView tv_minvalue = (TextView) findViewById(R.id.price_max);
		final TextView tv_maxvalue = (TextView) findViewById(R.id.price_min);

		Integer minvalue;
		Integer maxvalue;
		if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
			minvalue = AppUtils.getIntPref(AppConstants.DEFAULT_ONE_CODE, 0);
			maxvalue = AppUtils.getIntPref(AppConstants.DEFAULT_27_CODE, 0);
		} else {
			minvalue = AppUtils.getIntPref(AppConstants.DEFAULT_ONE_CODE_ALT, 0);
			maxvalue = AppUtils.getIntPref(AppConstants.DEFAULT_18_CODE, 0);
		}

		priceRangeBar = new RangeSeekBar<Integer>(minvalue, maxvalue, this);

		// Notifying while dragging updates labels and counts on every thumb move, not only on
		// release.
		priceRangeBar.setNotifyWhileDragging(true);
		priceRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
			@Override
			public void onRangeChanged(RangeSeekBar<?> bar, Integer minvale,
					Integer maxvalue) {
				minvale = Math.round(minvale);
				maxvalue = Math.round(maxvalue);
				String min = "";
				String max = "";
				boolean isPriceEffected = true;

				// The price tab count becomes 1 when the max label is not the open end ("50+" in
				// the "S" branch, "10+" otherwise) or when the min label is not "0". Min "0" with
				// max at the open end gives 0.
				if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
					Map<String, String> pricelabels = AppConstants.PRICE_LABEL_BY_CODE;
					min = pricelabels.get(String.valueOf(minvale));
					max = pricelabels.get(String.valueOf(maxvalue));
					// Despite its name, this holds the max label; a "+" in it leaves maxBudget
					// empty.
					String normalisedMin = pricelabels.get(String.valueOf(maxvalue));
					minBudget = AppUtils.normalizeSpaces(pricelabels.get(String.valueOf(minvale)));
					if (normalisedMin.contains("+")) {
						maxBudget = "";
					} else {
						maxBudget = AppUtils.normalizeSpaces(pricelabels.get(String.valueOf(maxvalue)));
					}
					if (!max.toString().contains("50+")) {
						attributeCounts.put(R.id.PriceAttribute, 1);
						isPriceEffected = true;
					} else {
						isPriceEffected = false;
					}
				} else {
					Map<String, String> rentLabels = AppConstants.RENT_LABELS;
					min = rentLabels.get(String.valueOf(minvale));
					max = rentLabels.get(String.valueOf(maxvalue));
					String normalisedMax = rentLabels.get(String.valueOf(maxvalue));

					minBudget = AppUtils.normalizeSpaces(rentLabels.get(String.valueOf(minvale)));
					if (normalisedMax.contains("+")) {
						maxBudget = "";
					}else {
						maxBudget = AppUtils.normalizeSpaces(rentLabels.get(String.valueOf(maxvalue)));
					}

					if (!max.toString().contains("10+")) {
						attributeCounts.put(R.id.PriceAttribute, 1);
						isPriceEffected = true;
					} else {
						isPriceEffected = false;
					}
				}

				// price_min gets the min label and price_max gets the max label.
				tv_maxvalue.setText(min);
				tv_minvalue.setText(max);

				// A min above "0" forces the flag true, so the count stays 1 even when the max
				// thumb sits at the open end.
				if (!min.toString().equals("0")) {
					attributeCounts.put(R.id.PriceAttribute, 1);
					isPriceEffected = true;
				}
				AppLog.logInfo("refine_bugs", "finalminVal = " + min +" ; finalmaxvalue = " + max);
				AppLog.logInfo("refine_bugs", "isPriceEffected = " +isPriceEffected);

				// The count is reset only when neither thumb has left its end, clearing a 1 set by
				// an earlier drag.
				if (!isPriceEffected) {
					attributeCounts.put(R.id.PriceAttribute, 0);
				}

			}
		});

		// Add to layout
		container.addView(priceRangeBar);

	}

	private void setupToolbar() {
		// Installs the layout toolbar as the action bar with the refine title and an up arrow;
		// onOptionsItemSelected handles the arrow as back.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.refine_text);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}


	/**
	 * Requests the refine clusters as base URL + "/?encrypted_input=" + encryptedInput +
	 * "&type=prop", with encryptedInput appended as it is. The parsed RefineClusterModel comes
	 * back through onSuccess.
	 */
	private void fetchRefineClusters() {
		StringBuilder refineClusterUrl = new StringBuilder(ApiUrls.getRefineClusterUrl())
		.append("/")
		.append("?encrypted_input=")
		.append(encryptedInput)
		.append("&type=prop");
		dataFetcher.executeRequest(refineClusterUrl.toString(), null, false);
	}

	/**
	 * Returns true only when every tab count is exactly zero. A negative count also returns false.
	 */
	private boolean noFiltersSelected() {
		int key;
		for(int i=0;i<attributeCounts.size();i++) {
			key = attributeCounts.keyAt(i);
			if(attributeCounts.get(key) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * First runs mapUrl through AppUtils2.removeQueryParam for this key, then appends
	 * "&key=value". The value is sanitized and then URL-encoded by AppUtils2.
	 */
	private void appendSearchParam(String key, String value) {
		mapUrl = AppUtils2.removeQueryParam(key, mapUrl);
		mapUrl += ("&" + key + "=" + AppUtils2.encodeQueryValue(AppUtils2.sanitizeQueryValue(value)));
	}

	/**
	 * Both detail ids must be read before selectedAttributeId is overwritten, because after that
	 * the old tab's panel cannot be found. Refreshing the old tab's marker here is how clicks made
	 * inside its panel become visible on the tab.
	 */
	private void switchAttributeTab(int newAttributeId) {
		int oldDetailId = attributeDetailIds.get(selectedAttributeId);
		int newDetailId = attributeDetailIds.get(newAttributeId);
		//update marker on the attribute being left

		updateAttributeMarker(selectedAttributeId);
		updateAttributeMarker(selectedAttributeId);
		//change selection states
		findViewById(selectedAttributeId).setSelected(false);
		findViewById(newAttributeId).setSelected(true);
		//change detail view
		findViewById(oldDetailId).setVisibility(View.GONE);
		findViewById(newDetailId).setVisibility(View.VISIBLE);

		// Later switches and the next marker refresh treat this tab as the one being left.
		selectedAttributeId = newAttributeId;

	}

	/**
	 * put on an existing key changes only its value, not the array's size or key order, so writing
	 * while iterating by index visits all nine entries.
	 */
	private void resetAttributeCounts() {
		int key;
		for(int i=0;i<attributeCounts.size();i++) {
			key = attributeCounts.keyAt(i);
			attributeCounts.put(key, 0);
		}
	}

	/**
	 * Deselects every filter button, clears the locality search, moves both thumbs to the ends of
	 * the bar, resets the labels to AppConstants defaults, zeroes all counts and redraws every
	 * marker. mapUrl and the budget fields are left alone until the next apply rebuilds them. Here
	 * tv_minvalue is bound to price_min, the reverse of initPriceRange.
	 */
	private void resetFilters() {
		TextView tv_minvalue = (TextView) findViewById(R.id.price_min);
		TextView tv_maxvalue = (TextView) findViewById(R.id.price_max);
		TextView availabilityReadyToMove = (TextView) findViewById(R.id.availabilityReadyToMove);
		TextView availabilityUnderConstruction = (TextView) findViewById(R.id.availabilityUnderConstruction);

		TextView resaleScaleTypeButton = (TextView) findViewById(R.id.resaleScaleTypeButton);
		TextView newScaleTypeButton = (TextView) findViewById(R.id.newScaleTypeButton);

		TextView dealerButton = (TextView) findViewById(R.id.dealerButton);
		TextView ownerButton = (TextView) findViewById(R.id.ownerButton);
		TextView builderButton = (TextView) findViewById(R.id.builderButton);

		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);
		TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);
		TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);
		TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
		TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);

		TextView furnishedBtn = (TextView) findViewById(R.id.furnishedBtn);
		TextView semifurnishedBtn = (TextView) findViewById(R.id.semifurnishedBtn);
		TextView unfurnishedBtn = (TextView) findViewById(R.id.unfurnishedBtn);

		TextView imagesButton = (TextView) findViewById(R.id.photosButton);
		TextView videoButton = (TextView) findViewById(R.id.videoButton);
		TextView verifiedButton = (TextView) findViewById(R.id.verifiedButton);

		TextView residentialAptClicked = (TextView) findViewById(R.id.custom_button_res_appt);
		TextView villatButtonClicked = (TextView) findViewById(R.id.custom_button_villa);
		TextView residentialLand = (TextView) findViewById(R.id.custom_button_res_land);
		TextView builderFloor = (TextView) findViewById(R.id.custom_button2);
		TextView farmHouse = (TextView) findViewById(R.id.custom_button5);
		TextView serviceAppartment = (TextView) findViewById(R.id.custom_button9);
		TextView studioAppartment = (TextView) findViewById(R.id.custom_button10);

		clearLocalitySearch();

		availabilityReadyToMove.setSelected(false);
		availabilityUnderConstruction.setSelected(false);

		resaleScaleTypeButton.setSelected(false);
		newScaleTypeButton.setSelected(false);

		dealerButton.setSelected(false);
		ownerButton.setSelected(false);
		builderButton.setSelected(false);

		bedroom1.setSelected(false);
		bedroom2.setSelected(false);
		bedroom3.setSelected(false);
		bedroom4.setSelected(false);
		bedroom5.setSelected(false);

		furnishedBtn.setSelected(false);
		semifurnishedBtn.setSelected(false);
		unfurnishedBtn.setSelected(false);

		imagesButton.setSelected(false);
		videoButton.setSelected(false);
		verifiedButton.setSelected(false);

		residentialAptClicked.setSelected(false);
		villatButtonClicked.setSelected(false);
		residentialLand.setSelected(false);
		builderFloor.setSelected(false);
		farmHouse.setSelected(false);
		serviceAppartment.setSelected(false);
		studioAppartment.setSelected(false);

		// Normalised values 0 and 1.0 are the two ends of the bar; invalidate forces a redraw with
		// the moved thumbs.
		priceRangeBar.setNormalisedMax(1.0);
		priceRangeBar.setNormalisedMin(0);
		priceRangeBar.invalidate();

		// The default labels follow the same AppConstants.EMPTY_TEXT_B "S" test as the bar bounds.
		if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
			tv_minvalue.setText(AppConstants.DEFAULT_ZERO_CODE);
			tv_maxvalue.setText(AppConstants.DEFAULT_MAX_PRICE_LABEL);
		} else {
			tv_minvalue.setText(AppConstants.DEFAULT_ZERO_CODE_ALT);
			tv_maxvalue.setText(AppConstants.DEFAULT_MIN_PRICE_LABEL);
		}


		// Counts are zeroed before refreshing, so every marker ends up hidden.
		resetAttributeCounts();
		refreshAttributeMarkers();
	}

	/**
	 * Drops the locality selection in the adapter, if the list was ever loaded, along with the
	 * stored id. Clearing the search text re-runs the filter with an empty query. The locality
	 * count is not touched here; resetFilters zeroes it separately.
	 */
	private void clearLocalitySearch() {
		if(localityAdapter != null) {
			localityAdapter.clearSelection();
		}
		selectedLocalityId = "";
		EditText etLocalitySearch = (EditText)findViewById(R.id.refine_locality_search_keyword);
		hideKeyboard(etLocalitySearch);
		clearText(etLocalitySearch);
	}

	/**
	 * Takes AppConstants.SEARCH_RESULT_COUNT_KEY with "SRP" swapped for "REFINE". Any exception,
	 * such as a null key failing on contains, falls back to this class's simple name.
	 */
	private void initPageTag() {

		try {
			pageTag = AppConstants.SEARCH_RESULT_COUNT_KEY;
			if(pageTag.contains("SRP")) {
				pageTag = pageTag.replace("SRP","REFINE");
			}
		} catch(Exception pE) {
			pageTag = RefineMapSearchActivity.this.getClass().getSimpleName();
		}

	}

	/**
	 * Only selects buttons, never deselects. Codes "1" to "5" map to the five bedroom buttons and
	 * any other code is ignored. The caller sets the count.
	 */
	private void selectBedroomButtons(List<String> bedroomTypes) {
		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);
		TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);
		TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);
		TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
		TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);

		for (int i = 0; i < bedroomTypes.size(); i++) {
			if (bedroomTypes.get(i).equals("1")) {
				bedroom1.setSelected(true);
			} else if (bedroomTypes.get(i).equals("2")) {
				bedroom2.setSelected(true);
			} else if (bedroomTypes.get(i).equals("3")) {
				bedroom3.setSelected(true);
			} else if (bedroomTypes.get(i).equals("4")) {
				bedroom4.setSelected(true);
			} else if (bedroomTypes.get(i).equals("5")) {
				bedroom5.setSelected(true);
			}
		}
	}

	/**
	 * Makes this activity the click listener of the tabs used in the "S" branch, which leaves out
	 * furnishing; clicks then reach onClick and switch tabs.
	 */
	private void showSaleAttributes() {
		AppUtils.setOnClickListeners(RefineMapSearchActivity.this, new int[] {R.id.LocalityAttribute, R.id.PriceAttribute, 
			R.id.BedroomAttribute, R.id.PropertyTypeAttribute, 
			R.id.AvailabilityAttribute, R.id.SaleTypeAttribute, 
			R.id.PostedByAttribute, R.id.MediaAttribute}, RefineMapSearchActivity.this);
	}

	/**
	 * Same as the sale list but with furnishing instead of availability and sale type.
	 */
	private void showRentAttributes() {
		AppUtils.setOnClickListeners(RefineMapSearchActivity.this, new int[] {R.id.LocalityAttribute, R.id.PriceAttribute, 
			R.id.BedroomAttribute, R.id.PropertyTypeAttribute, 
			R.id.FurnishingAttribute, R.id.PostedByAttribute, R.id.MediaAttribute}, RefineMapSearchActivity.this);
	}

	/**
	 * Parses the INTENT_KEY_MAP_SEARCH_PARAMS string with AppUtils.parseQueryParams and applies
	 * it. Any NullPointerException, whether from a missing string or thrown partway through
	 * restoreSearchParams, is logged and the remaining params are skipped.
	 */
	private void restoreFromBundle(Bundle parent, Bundle searchBundle) {
		try {
			String searchParams = searchBundle.getString("INTENT_KEY_MAP_SEARCH_PARAMS");
			HashMap<String, String> queryParams = AppUtils.parseQueryParams(searchParams);
			restoreSearchParams(queryParams);
		} catch(NullPointerException pNpe) {
			pNpe.printStackTrace();
			AppUtils2.logError("SearchParams recieved as null in refine.");
		}
	}

	/**
	 * Must run before restoreFromBundle, which needs attributeCounts, attributeDetailIds and
	 * priceRangeBar. Sets up the request helper, tab maps, price bar and tab visibility. In the
	 * "S" branch the starting tab moves from price to availability, with the selection and panel
	 * visibility switched to match.
	 */
	private void init() {
		dataFetcher = new MakeServerCall<RefineClusterModel>(this, this, RefineClusterModel.class);
		//we start with price active
		findViewById(R.id.PriceAttribute).setSelected(true);
		selectedAttributeId = R.id.PriceAttribute;
		initAttributeDetailIds();
		initAttributeCounts();
		initPriceRange();
		// Sets the apply button's text from a string resource.
		setApplyButtonText();
		findViewById(R.id.PropertyTypeAttribute).setVisibility(View.VISIBLE);
		findViewById(R.id.BedroomAttribute).setVisibility(View.VISIBLE);

		if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
			findViewById(R.id.FurnishingAttribute).setVisibility(View.GONE);
			findViewById(R.id.AvailabilityAttribute).setVisibility(View.VISIBLE);
			findViewById(R.id.AvailabilityAttribute).setSelected(true);
			findViewById(R.id.PriceAttribute).setSelected(false);
			findViewById(R.id.AvailabilityDetail).setVisibility(View.VISIBLE);
			findViewById(R.id.PriceDetail).setVisibility(View.GONE);
			selectedAttributeId = R.id.AvailabilityAttribute;
			findViewById(R.id.SaleTypeAttribute).setVisibility(View.VISIBLE);
			showSaleAttributes();

		} else {
			findViewById(R.id.AvailabilityAttribute).setVisibility(View.GONE);
			findViewById(R.id.SaleTypeAttribute).setVisibility(View.GONE);
			findViewById(R.id.FurnishingAttribute).setVisibility(View.VISIBLE);
			showRentAttributes();
		}
	}

	private void setApplyButtonText(){

		Button searchButton = (Button) findViewById(R.id.searchProperties);
		searchButton.setText(this.getResources().getString(R.string.apply_filter_text));
	}

	/**
	 * Same loop as refreshAttributeMarkers, run once in onCreate after the restore step has raised
	 * counts.
	 */
	private void initAttributeMarkers() {
		for (Integer id : attributeIds) {
			updateAttributeMarker(id);
		}
	}

	/**
	 * The marker is the first child of the tab's ViewGroup. INVISIBLE keeps its layout space, so
	 * tab widths don't shift when a marker toggles. A count of zero or below hides it.
	 */
	private void updateAttributeMarker(int id) {
		if (attributeCounts.get(id) > 0) {
			((ViewGroup) findViewById(id)).getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			((ViewGroup) findViewById(id)).getChildAt(0).setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("NewApi")
	public void restoreSearchParams(HashMap<String, String> search_params) {

		if (search_params.get("cityId") != null) {
			cityId = search_params.get("cityId");
		}

		if (search_params.get("keyword") != null) {
			keyword = search_params.get("keyword");
		}

		// Each flag adds to the count rather than setting it, so two restored sale-type flags give
		// a count of 2, matching two clicks.
		if (search_params.get("new_saletype") != null) {
			TextView newScaleTypeButton = (TextView) findViewById(R.id.newScaleTypeButton);
			newScaleTypeButton.setSelected(true);
			attributeCounts.put(R.id.SaleTypeAttribute, attributeCounts.get(R.id.SaleTypeAttribute)+1);

		}

		if (search_params.get("resale_saletype") != null) {
			TextView resaleScaleTypeButton = (TextView) findViewById(R.id.resaleScaleTypeButton);
			resaleScaleTypeButton.setSelected(true);
			attributeCounts.put(R.id.SaleTypeAttribute, attributeCounts.get(R.id.SaleTypeAttribute)+1);
		}

		if (search_params.get("ready_move_aval") != null) {
			TextView availabilityReadyToMove = (TextView) findViewById(R.id.availabilityReadyToMove);
			availabilityReadyToMove.setSelected(true);
			attributeCounts.put(R.id.AvailabilityAttribute, attributeCounts.get(R.id.AvailabilityAttribute)+1);
		}

		if (search_params.get("under_construction_aval") != null) {
			TextView availabilityUnderConstruction = (TextView) findViewById(R.id.availabilityUnderConstruction);
			availabilityUnderConstruction.setSelected(true);
			attributeCounts.put(R.id.AvailabilityAttribute, attributeCounts.get(R.id.AvailabilityAttribute)+1);
		}

		if (search_params.get("postedby_dealer") != null) {
			TextView dealerButton = (TextView) findViewById(R.id.dealerButton);
			dealerButton.setSelected(true);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute)+1);
		}

		if (search_params.get("postedby_owner") != null) {
			TextView ownerButton = (TextView) findViewById(R.id.ownerButton);
			ownerButton.setSelected(true);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute)+1);
		}

		if (search_params.get("postedby_builder") != null) {
			TextView builderButton = (TextView) findViewById(R.id.builderButton);
			builderButton.setSelected(true);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute)+1);
		}

		if (search_params.get("furnished") != null) {
			TextView furnishedBtn = (TextView) findViewById(R.id.furnishedBtn);
			furnishedBtn.setSelected(true);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute)+1);
		}

		if (search_params.get("unfurnished") != null) {
			TextView unfurnishedBtn = (TextView) findViewById(R.id.unfurnishedBtn);
			unfurnishedBtn.setSelected(true);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute)+1);
		}

		if (search_params.get("semifurnished") != null) {
			TextView semifurnishedBtn = (TextView) findViewById(R.id.semifurnishedBtn);
			semifurnishedBtn.setSelected(true);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute)+1);
		}

		if (search_params.get("media_photo") != null) {
			TextView photosButton = (TextView) findViewById(R.id.photosButton);
			photosButton.setSelected(true);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute)+1);
		}

		if (search_params.get("media_video") != null) {
			TextView videoButton = (TextView) findViewById(R.id.videoButton);
			videoButton.setSelected(true);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute)+1);
		}

		// Verified is counted under the media tab, matching verfiedButtonClickhandler.
		if (search_params.get("verified") != null) {
			TextView verifiedButton = (TextView) findViewById(R.id.verifiedButton);
			verifiedButton.setSelected(true);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute)+1);
		}

		if (search_params.get("price_index_minvalue") != null) {
			// tv_maxvalue is price_min, the same binding initPriceRange uses for the min label.
			TextView tv_maxvalue = (TextView) findViewById(R.id.price_min);
			String rangemin = "";
			String max;
			if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
				rangemin = AppConstants.PRICE_LABEL_BY_CODE.get(search_params.get("price_index_minvalue"));
			} else {
				rangemin = AppConstants.RENT_LABELS.get(search_params.get("price_index_minvalue"));
			}

			if(!rangemin.toString().equals("0")) {
				attributeCounts.put(R.id.PriceAttribute, 1);
			}
			
			// The index string goes through AppUtils.getIntPref with fallback 0 before it sets the
			// thumb.
			priceRangeBar.setSelectedMinValue(AppUtils.getIntPref(search_params.get("price_index_minvalue"), 0));
			priceRangeBar.setNormalisedMin(priceRangeBar.getNormalisedMinValue());
			max = rangemin;

			tv_maxvalue.setText(max);
		} 

		if (search_params.get("price_index_maxvalue") != null) {
			TextView tv_minvalue = (TextView) findViewById(R.id.price_max);

			String rangemax = "";
			String min;
			if(AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
				rangemax = AppConstants.PRICE_LABEL_BY_CODE.get(search_params.get("price_index_maxvalue"));
				if(!rangemax.toString().contains("50+")) {
					attributeCounts.put(R.id.PriceAttribute, 1);
				}
			} else {
				rangemax = AppConstants.RENT_LABELS.get(search_params.get("price_index_maxvalue"));
				if(!rangemax.toString().contains("10+")) {
					attributeCounts.put(R.id.PriceAttribute, 1);
				}
			}
			priceRangeBar.setSelectedMaxValue(AppUtils.getIntPref(search_params.get("price_index_maxvalue"), 0));
			priceRangeBar.setNormalisedMax(priceRangeBar.getNormalisedMaxValue());
			min = rangemax;
			tv_minvalue.setText(min);
		} else {
			// Without a max index, price_max shows the label under the default top key for the
			// current branch, the same key initPriceRange uses for the bar's upper bound.
			TextView tv_minvalue = (TextView) findViewById(R.id.price_max);
			String min;
			if(AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
				min = AppConstants.PRICE_LABEL_BY_CODE.get(AppConstants.DEFAULT_27_CODE);
			} else {
				min = AppConstants.RENT_LABELS.get(AppConstants.DEFAULT_18_CODE);
			}

			tv_minvalue.setText(min);
		}

		String modifyPropTypeSearchUrl = search_params.get("modifyPropTypeSearchUrl");
		// Null and empty values are skipped, so the property-type count is not set and no button
		// changes.
		if (null != modifyPropTypeSearchUrl && !modifyPropTypeSearchUrl.equals("")) {
			String[] selectPropType = modifyPropTypeSearchUrl.split(",");
			propertyTypeList = new ArrayList<String>(Arrays.asList(selectPropType));
			attributeCounts.put(R.id.PropertyTypeAttribute, propertyTypeList.size());
			selectPropertyTypes(propertyTypeList);
		}
		
		// Bedrooms work the same way as property types: comma list, count equal to its size,
		// buttons selected by code.
		String bedrooms_types = search_params.get("bedrooms_types");
		if (null != bedrooms_types && !bedrooms_types.equals("")) {
			List<String> bedroomTypes = new ArrayList<String>(Arrays.asList(bedrooms_types.split(",")));
			attributeCounts.put(R.id.BedroomAttribute, bedroomTypes.size());
			selectBedroomButtons(bedroomTypes);

		}

	}

	/**
	 * Hides the progress bar. An empty list hides both the locality tab and its panel. Otherwise
	 * it builds the adapter, a single-select click listener and the search box. The locality count
	 * stays at 0 or 1, because picking a second locality only changes the id and the tick.
	 */
	public void initLocalityFilter(List<LocalitiesModel> localities) {
		AppLog.logDebug("LOCDBG", "initLocalityFilter -_- ");
		this.localities = localities;
		findViewById(R.id.localityProgressBar).setVisibility(View.GONE);
		if (this.localities.size() > 0) {
			findViewById(R.id.LocalityAttribute).setVisibility(View.VISIBLE);
			localityAdapter = new LocalityAdapter(this);
			localityAdapter.setLocalities(this.localities);
			ListView l = (ListView)findViewById(R.id.refine_localities_list);

			// The list selector is drawn on top of rows only on Lollipop or later.
			if(AppUtils.isLollipopOrLater()) {
				l.setDrawSelectorOnTop(true);
			} else {
				l.setDrawSelectorOnTop(false);
			}

			l.setAdapter(localityAdapter);
			l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index,
						long arg3) {
					// Each row is cast to a RelativeLayout whose first child is a CheckedTextView;
					// the tick on that child is the selected state.
					LocalitiesModel selectedLocality = localityAdapter.getLocality(index);
					RelativeLayout relativeLayout = (RelativeLayout) view;
					CheckedTextView checkedTv = (CheckedTextView) relativeLayout.getChildAt(0);
					if(checkedTv.isChecked()) { //item was checked

						//undo the selection
						selectedLocalityId = "";
						checkedTv.setChecked(false);
						decrementAttributeCount(R.id.LocalityAttribute);
					} else { //item was not checked

						//count only when no locality was selected before, else only change the tick
						if(selectedLocalityId == null || selectedLocalityId.isEmpty())
							incrementAttributeCount(R.id.LocalityAttribute);

						selectedLocalityId = selectedLocality.getId();
						checkedTv.setChecked(true);
						// Passes the new id to the adapter as its selected locality.
						localityAdapter.setSelectedId(selectedLocalityId);
					}	
				}
			});
			setupLocalitySearch(R.id.refine_locality_search_keyword, localityAdapter, l);

		} else {
			findViewById(R.id.LocalityAttribute).setVisibility(View.GONE);
			findViewById(R.id.LocalityDetail).setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(VolleyRequest request, Object response) {
		RefineClusterModel clusters = (RefineClusterModel)response;
		ArrayList<LocalitiesModel> localityCluster = clusters.getmLocalityCluster();
		if(localityCluster != null) {
			initLocalityFilter(localityCluster);
		}


	}

	@Override
	public void onCancelled() {

	}

	/**
	 * Toggles the button and moves the bedroom count by one. Every click handler below uses this
	 * pattern for its own tab. Markers change only when the tab is left or on reset.
	 */
	public void bedroom1Clickhandler(View v) {
		TextView bedroom1 = (TextView) findViewById(R.id.bedroom1);

		if (bedroom1.isSelected()) {
			bedroom1.setSelected(false);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) - 1);
		} else {
			bedroom1.setSelected(true);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) + 1);
		}

	}

	public void bedroom2Clickhandler(View v) {

		TextView bedroom2 = (TextView) findViewById(R.id.bedroom2);

		if (bedroom2.isSelected()) {
			bedroom2.setSelected(false);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) - 1);
		} else {
			bedroom2.setSelected(true);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) + 1);
		}

	}

	public void bedroom3Clickhandler(View v) {
		TextView bedroom3 = (TextView) findViewById(R.id.bedroom3);

		if (bedroom3.isSelected()) {
			bedroom3.setSelected(false);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) - 1);
		} else {
			bedroom3.setSelected(true);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) + 1);
		}
	}

	public void bedroom4Clickhandler(View v) {
		TextView bedroom4 = (TextView) findViewById(R.id.bedroom4);
		if (bedroom4.isSelected()) {
			bedroom4.setSelected(false);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) - 1);
		} else {
			bedroom4.setSelected(true);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) + 1);
		}
	}

	public void bedroom5Clickhandler(View v) {
		TextView bedroom5 = (TextView) findViewById(R.id.bedroom5);
		if (bedroom5.isSelected()) {
			bedroom5.setSelected(false);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) - 1);
		} else {
			bedroom5.setSelected(true);
			attributeCounts.put(R.id.BedroomAttribute, attributeCounts.get(R.id.BedroomAttribute) + 1);
		}
	}

	public void builderButtonClickHandler(View v) {
		TextView builderButton = (TextView) findViewById(R.id.builderButton);
		if (builderButton.isSelected()) {
			builderButton.setSelected(false);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute) - 1);
		} else {
			builderButton.setSelected(true);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute) + 1);
		}
	}

	public void builderFloorButtonClickHandler(View v) {

		TextView builderFloor = (TextView) findViewById(R.id.custom_button2);
		if (builderFloor.isSelected()) {
			builderFloor.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			builderFloor.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	public void buyFurnishedButtonClickhandler(View v) {
		TextView furnishedButton = (TextView) findViewById(R.id.furnishedBtn);
		if (furnishedButton.isSelected()) {
			furnishedButton.setSelected(false);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute) - 1);
		} else {
			furnishedButton.setSelected(true);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute) + 1);
		}
		// Also reports the new furnished state through AppUtils.setTrackingEnabled under the label
		// "Furnished".
		AppUtils.setTrackingEnabled("Furnished", furnishedButton.isSelected());
	}

	public void dealerButtonClickHandler(View v) {

		TextView dealerButton = (TextView) findViewById(R.id.dealerButton);
		if (dealerButton.isSelected()) {
			dealerButton.setSelected(false);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute) - 1);
		} else {
			dealerButton.setSelected(true);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute) + 1);
		}
	}

	public void farmHouseButtonClickHandler(View v) {

		TextView farmHouse = (TextView) findViewById(R.id.custom_button5);
		if (farmHouse.isSelected()) {
			farmHouse.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			farmHouse.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	/**
	 * Stores the list and selects buttons for codes 1, 2, 3, 4, 5, 22 and 90, the same codes
	 * buildSearchParams writes for those buttons; other codes are ignored.
	 */
	public void selectPropertyTypes(List<String> propertyTypes) {
		selectedPropertyTypes = propertyTypes;
		TextView residentialAptClicked = (TextView) findViewById(R.id.custom_button_res_appt);
		TextView villatButtonClicked = (TextView) findViewById(R.id.custom_button_villa);
		TextView residentialLand = (TextView) findViewById(R.id.custom_button_res_land);
		TextView builderFloor = (TextView) findViewById(R.id.custom_button2);
		TextView farmHouse = (TextView) findViewById(R.id.custom_button5);
		TextView serviceAppartment = (TextView) findViewById(R.id.custom_button9);
		TextView studioAppartment = (TextView) findViewById(R.id.custom_button10);


		for (int i = 0; i < propertyTypes.size(); i++) {
			if (propertyTypes.get(i).equals("1")) {
				residentialAptClicked.setSelected(true);
			} else if (propertyTypes.get(i).equals("2")) {
				villatButtonClicked.setSelected(true);
			} else if (propertyTypes.get(i).equals("3")) {
				residentialLand.setSelected(true);
			} else if (propertyTypes.get(i).equals("4")) {
				builderFloor.setSelected(true);
			} else if (propertyTypes.get(i).equals("22")) {
				serviceAppartment.setSelected(true);
			} else if (propertyTypes.get(i).equals("90")) {
				studioAppartment.setSelected(true);
			} else if (propertyTypes.get(i).equals("5")) {
				farmHouse.setSelected(true);
			}
		}
	}

	public void newScaleTypeButtonClickHandler(View v) {

		TextView newScaleTypeButton = (TextView) findViewById(R.id.newScaleTypeButton);
		if (newScaleTypeButton.isSelected()) {
			newScaleTypeButton.setSelected(false);
			attributeCounts.put(R.id.SaleTypeAttribute, attributeCounts.get(R.id.SaleTypeAttribute) - 1);
		} else {
			newScaleTypeButton.setSelected(true);
			attributeCounts.put(R.id.SaleTypeAttribute, attributeCounts.get(R.id.SaleTypeAttribute) + 1);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.scale_to_center,  
				R.anim.push_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refine_map_search_layout);

		initPageTag();

		Bundle extra = getIntent().getExtras();
		Bundle searchBundle = null;

		// mapUrl and encryptedInput are set only when a "searchBundle" extra is present; otherwise
		// they keep their defaults.
		if (extra.containsKey("searchBundle")) {
			searchBundle = extra.getBundle("searchBundle");
			mapUrl = searchBundle.getString("INTENT_KEY_MAP_URL_REFINE");
			encryptedInput = searchBundle.getString("encrypted_input");
		}

		if( searchBundle!= null && searchBundle.containsKey("INTENT_KEY_MAP_SEARCH_PARAMS")) {
			AppLog.logInfo("refine_search", "search params inside refinemapsearchactivity = " +searchBundle.getString("INTENT_KEY_MAP_SEARCH_PARAMS"));
		}

		setupToolbar();
		init();

		//restore from bundles
		if(searchBundle != null) {
			restoreFromBundle(extra,searchBundle);
			// Locality clusters are requested only when a search bundle exists. Without one, the
			// locality list is never filled.
			fetchRefineClusters();
		}

		initAttributeIds();
		initAttributeMarkers(); //show markers for the restored selections


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflator = getMenuInflater();
		// Inflates the toolbar menu that holds the reset item handled in onOptionsItemSelected.
		inflator.inflate(R.menu.filter_toolbar_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Up goes through onBackPressed and reset through resetFilters; every item then also falls
		// through to the superclass, whose result is returned.
		switch (id){
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.filter_reset_menuitem:
			resetFilters();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	public void ownerButtonClickHandler(View v) {
		TextView ownerButton = (TextView) findViewById(R.id.ownerButton);
		if (ownerButton.isSelected()) {
			ownerButton.setSelected(false);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute) - 1);
		} else {
			ownerButton.setSelected(true);
			attributeCounts.put(R.id.PostedByAttribute, attributeCounts.get(R.id.PostedByAttribute) + 1);
		}
	}

	public void photosButtonClickhandler(View v) {
		TextView photosButton = (TextView) findViewById(R.id.photosButton);

		if (photosButton.isSelected()) {
			photosButton.setSelected(false);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute) - 1);
		} else {
			photosButton.setSelected(true);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute) + 1);
		}
	}

	public void reSaleButtonClickHandler(View v) {
		TextView resaleScaleTypeButton = (TextView) findViewById(R.id.resaleScaleTypeButton);
		if (resaleScaleTypeButton.isSelected()) {
			resaleScaleTypeButton.setSelected(false);
			attributeCounts.put(R.id.SaleTypeAttribute, attributeCounts.get(R.id.SaleTypeAttribute) - 1);
		} else {
			resaleScaleTypeButton.setSelected(true);
			attributeCounts.put(R.id.SaleTypeAttribute, attributeCounts.get(R.id.SaleTypeAttribute) + 1);
		}
	}

	public void readyToMoveButtonClickHandler(View v) {
		TextView readyToMoveBtn = (TextView) findViewById(R.id.availabilityReadyToMove);
		if (readyToMoveBtn.isSelected()) {
			readyToMoveBtn.setSelected(false);
			attributeCounts.put(R.id.AvailabilityAttribute, attributeCounts.get(R.id.AvailabilityAttribute) - 1);
		} else {
			readyToMoveBtn.setSelected(true);
			attributeCounts.put(R.id.AvailabilityAttribute, attributeCounts.get(R.id.AvailabilityAttribute) + 1);
		}
	}

	public void residentailAptButtonClickHandler(View v) {

		TextView residentialAptButton = (TextView) findViewById(R.id.custom_button_res_appt);
		if (residentialAptButton.isSelected()) {
			residentialAptButton.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			residentialAptButton.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	public void residentailLandButtonClickHandler(View v) {

		TextView residentialLandButton = (TextView) findViewById(R.id.custom_button_res_land);
		if (residentialLandButton.isSelected()) {
			residentialLandButton.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			residentialLandButton.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	/**
	 * Builds the params first, since that call sets priceRangeValid and rewrites mapUrl. On a
	 * valid range it returns RESULT_OK with the query string from the map, the reset flag, the
	 * locality id when one is set, and mapUrl plus "&refineSearch=true". On an invalid range the
	 * activity stays open and the message goes to AppUtils.saveIntAsync.
	 */
	public void searchButtonClickHandler(View v) {
		Intent homePageIntent = new Intent();

		List<Map<String, String>> search_params = new ArrayList<Map<String, String>>();
		search_params.add(buildSearchParams());
		if (priceRangeValid) {
			String searchparams = AppUtils.buildQueryString(search_params.get(0));
			boolean isReset = noFiltersSelected();
			AppLog.logInfo("REFINE", "" + isReset);

			if (selectedLocalityId != null && selectedLocalityId.length() > 0) {
				homePageIntent.putExtra("localityId", selectedLocalityId);
			} 

			homePageIntent.putExtra("INTENT_KEY_IS_RESET", isReset);
			homePageIntent.putExtra("INTENT_KEY_MAP_URL_SRP_PAGE", mapUrl + "&refineSearch=true");

			if(searchparams != null) {
				homePageIntent.putExtra("INTENT_KEY_MAP_SEARCH_PARAMS", searchparams);
			}
			setResult(RESULT_OK, homePageIntent);
			finish();
			overridePendingTransition(R.anim.scale_to_center,  
					R.anim.push_down_out);
		} else {
			AppUtils.saveIntAsync(getApplicationContext(), "Please select valid price range", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Clearing the Editable notifies TextWatchers, so the locality filter also re-runs.
	 */
	private void clearText(EditText et) {
		et.getText().clear();
	}

	public void semifurnishedButtonClickHandler(View v) {
		TextView semifurnishedButton = (TextView) findViewById(R.id.semifurnishedBtn);
		if (semifurnishedButton.isSelected()) {
			semifurnishedButton.setSelected(false);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute) - 1);
		} else {
			semifurnishedButton.setSelected(true);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute) + 1);
		}
	}

	public void serviceAppartmentButtonClickHandler(View v) {
		TextView serviceAppartmentButton = (TextView) findViewById(R.id.custom_button9);
		if (serviceAppartmentButton.isSelected()) {
			serviceAppartmentButton.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			serviceAppartmentButton.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	public void studioAppartmentmentButtonClickHandler(View v) {
		TextView studioAppartment = (TextView) findViewById(R.id.custom_button10);
		if (studioAppartment.isSelected()) {
			studioAppartment.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			studioAppartment.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	public void underConstructionClickHandler(View v) {
		TextView underConstruction = (TextView) findViewById(R.id.availabilityUnderConstruction);
		if (underConstruction.isSelected()) {
			underConstruction.setSelected(false);
			attributeCounts.put(R.id.AvailabilityAttribute, attributeCounts.get(R.id.AvailabilityAttribute) - 1);
		} else {
			underConstruction.setSelected(true);
			attributeCounts.put(R.id.AvailabilityAttribute, attributeCounts.get(R.id.AvailabilityAttribute) + 1);
		}
	}

	public void unfurnishedButtonClickHandler(View v) {
		TextView unfurnishedButton = (TextView) findViewById(R.id.unfurnishedBtn);
		if (unfurnishedButton.isSelected()) {
			unfurnishedButton.setSelected(false);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute) - 1);
		} else {
			unfurnishedButton.setSelected(true);
			attributeCounts.put(R.id.FurnishingAttribute, attributeCounts.get(R.id.FurnishingAttribute) + 1);
		}
	}

	public void verfiedButtonClickhandler(View v) {
		TextView verifiedButton = (TextView) findViewById(R.id.verifiedButton);
		if (verifiedButton.isSelected()) {
			verifiedButton.setSelected(false);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute) - 1);
		} else {
			verifiedButton.setSelected(true);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute) + 1);
		}
	}

	public void videodButtonClickhandler(View v) {
		TextView videoButton = (TextView) findViewById(R.id.videoButton);

		if (videoButton.isSelected()) {
			videoButton.setSelected(false);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute) - 1);
		} else {
			videoButton.setSelected(true);
			attributeCounts.put(R.id.MediaAttribute, attributeCounts.get(R.id.MediaAttribute) + 1);
		}

	}

	public void villaButtonClickHandler(View v) {
		TextView villaButton = (TextView) findViewById(R.id.custom_button_villa);

		if (villaButton.isSelected()) {
			villaButton.setSelected(false);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) - 1);
		} else {
			villaButton.setSelected(true);
			attributeCounts.put(R.id.PropertyTypeAttribute, attributeCounts.get(R.id.PropertyTypeAttribute) + 1);
		}
	}

	/**
	 * Used by the locality list, which calls it only when unchecking a ticked row.
	 */
	private void decrementAttributeCount(int attributeId) {
		attributeCounts.put(attributeId, attributeCounts.get(attributeId) - 1);
	}

	/**
	 * Called only when no locality was selected before, keeping the locality count at one.
	 */
	private void incrementAttributeCount(int attributeId) {
		attributeCounts.put(attributeId, attributeCounts.get(attributeId) + 1);
	}

	@Override
	public void onFailure(VolleyError e) {
		AppUtils.showVolleyError(this, e);		
	}

	@Override
	public void onClick(View v) { //from every attribute click
		// Registered only on the tabs listed in showSaleAttributes or showRentAttributes, so the
		// view id is a tab with an entry in attributeDetailIds.
		switchAttributeTab(v.getId());
	}

}
