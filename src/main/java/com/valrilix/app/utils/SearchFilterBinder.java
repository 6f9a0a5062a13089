/*
 * Restores a saved search's filter choices onto a search form that is already inflated.
 * applyFilters reads a map of filter keys to string values and marks buttons selected, turns on
 * the PG switch, positions the price and area range seek bars and ticks property type buttons.
 * searchType picks the view ids, the label tables and the static fragment counter that are used.
 * The count of selected types lives as text in a TextView and is mirrored into the matching
 * fragment through storeCount. getKeyword, applySuggestions and showSuggestions are public and
 * called separately to show decoded search text.
 */
package com.valrilix.app.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valrilix.app.R;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.fragment.BuySearchFormFragment;
import com.valrilix.app.fragment.BuySearchFormFragment2;
import com.valrilix.app.fragment.CommercialLeaseSearchFragment;
import com.valrilix.app.fragment.SearchFormRentFragment;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.ui.RangeSeekBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchFilterBinder {
    private View rootView;
    /**
     * Compared by exact value in storeCount, updateCount and applyPropertyTypes, but by substring
     * in applyPrice and applyFilters, so "BUYC" counts as a buy search there and as commercial
     * elsewhere.
     */
    private String searchType;
    /**
     * Set to true when setButtonState gets aPerformClick true; no view is actually clicked.
     */
    private boolean clickPerformed;
    private RangeSeekBar<Integer> priceSeekBar;
    /**
     * Only the four-argument constructor sets this. applyFilters calls applyArea, which uses it,
     * only for "BUYC", "RENTC" and "NPC", so those types need that constructor.
     */
    private RangeSeekBar<Integer> areaSeekBar;

    /**
     * For searches without area filters; areaSeekBar stays null.
     */
    public SearchFilterBinder(String searchType,View rootView,RangeSeekBar<Integer> priceSeekBar){
        this.searchType=searchType;
        this.rootView=rootView;
        this.priceSeekBar=priceSeekBar;
        clickPerformed = false;
    }

    public SearchFilterBinder(String searchType,View rootView,RangeSeekBar<Integer> priceSeekBar,
                              RangeSeekBar<Integer> areaSeekBar){
        this.searchType=searchType;
        this.rootView=rootView;
        this.priceSeekBar=priceSeekBar;
        this.areaSeekBar = areaSeekBar;
        clickPerformed = false;
    }

    /**
     * Writes the count into the static counter of the fragment that matches searchType. Other
     * types, "NPC" among them, store nothing.
     */
    private void storeCount(int pTypeCount){
        if(searchType.equals("BUY")){
            BuySearchFormFragment2.propertyTypeCount=pTypeCount;
        } else if(searchType.equals("BUYC")){
            BuySearchFormFragment.selectedCount=pTypeCount;
        } else if(searchType.equals("RENT")){
            SearchFormRentFragment.selectedTypeCount=pTypeCount;
        } else if(searchType.equals("RENTC")){
            CommercialLeaseSearchFragment.activeFilterCount=pTypeCount;
        }

    }
    /**
     * Parses before as an int, adds or subtracts one, floors the result at zero and shows the
     * count view only when the result is non-zero. It then stores the value and returns it as
     * text, e.g. "0" with flag false gives "0" and hides the view. before must be a plain integer
     * string, or parseInt throws NumberFormatException.
     */
    private String updateCount(String before,boolean flag){
        int now = Integer.parseInt(before);
        if(flag){
            now++;
        }
        else{
            now--;
        }
        if(now<0){
            now=0;
        }
        // Commercial forms ("BUYC", "RENTC", "NPC") use their own count view.
        int valueViewId = R.id.property_type_count_value;
        if(searchType.equals("BUYC") || searchType.equals("RENTC") || searchType.equals("NPC")){
            valueViewId = R.id.property_type_count_value_comm;
        }
        if(now==0) {
            rootView.findViewById(valueViewId).setVisibility(View.INVISIBLE);
        }
        else{
            rootView.findViewById(valueViewId).setVisibility(View.VISIBLE);
        }
        storeCount(now);
        return ""+now;
    }
    /**
     * Reads the comma-separated type codes in modifyPropTypeSearchUrl and turns each into a
     * display name through AppConstants.PROPERTY_TYPE_NAMES. It selects the visible button whose
     * text matches that name, ignoring case, and raises the count once per match. Only "BUY" and
     * "RENT" add the matched codes to the result; commercial matches add nothing, so the list
     * stays empty for them.
     */
    private ArrayList<String> applyPropertyTypes(HashMap<String,String> filters, boolean isRent){
        ArrayList<String> tempPropTypeSearchUrl = new ArrayList<>();
        List<String> selectedPropTypes = new ArrayList<>();
        if(filters.get("modifyPropTypeSearchUrl")!=null){
            // Splits on commas with any whitespace around them, e.g. "1, 2 ,4" gives [1, 2, 4].
            List<String>modifyPropTypeSearchUrl = Arrays.asList(filters.get("modifyPropTypeSearchUrl").split("\\s*,\\s*"));
            int len = modifyPropTypeSearchUrl.size();
            // split returns at least one element, so the label is shown whenever the key is
            // present, even when its value is empty.
            if(len>0){
                int labelViewId = R.id.property_type_count_label;
                if(searchType.equals("BUYC") || searchType.equals("RENTC") || searchType.equals("NPC")){
                    labelViewId = R.id.property_type_count_label_comm;
                }
                rootView.findViewById(labelViewId).setVisibility(View.VISIBLE);
            }
            for(int i=0;i<len;i++) {
                // Code "3" is skipped for rent searches, so no land choice is restored there.
                if("3".equalsIgnoreCase(modifyPropTypeSearchUrl.get(i)) && isRent){
                    continue;
                }
                // A code missing from the table gives a null name, and equalsIgnoreCase(null) is
                // false, so it never matches a button.
                selectedPropTypes.add(AppConstants.PROPERTY_TYPE_NAMES.get(modifyPropTypeSearchUrl.get(i)));
            }
            Button apartment = (Button) rootView.findViewById(R.id.propertyType_apartment);
            Button houseVilla = (Button) rootView.findViewById(R.id.propertyType_house_villa);
            Button land = (Button) rootView.findViewById(R.id.propertyType_land);
            Button builderFloor = (Button) rootView.findViewById(R.id.propertyType_builder_floor);
            Button farmHouse = (Button) rootView.findViewById(R.id.propertyType_farmhouse);
            Button serviceApartment = (Button)
                    rootView.findViewById(R.id.propertyType_service_apartment);
            Button studioApartment = (Button)rootView.findViewById(R.id.propertyType_studio_apartment);

            //commercial property
            Button officeButton = (Button) rootView.findViewById(R.id.custom_button8);
            Button serviceAptButton = (Button) rootView.findViewById(R.id.commercial_land);
            Button bulkBuildingButton = (Button) rootView.findViewById(R.id.custom_button11);
            Button retailShopButton = (Button) rootView.findViewById(R.id.custom_button12);
            Button warehouseButton = (Button) rootView.findViewById(R.id.custom_button_factory);
            Button serviceOfficeButton = (Button) rootView.findViewById(R.id.custom_button14);
            Button showRoomButton = (Button) rootView.findViewById(R.id.custom_button7);
            Button guestHouseBtn = rootView.findViewById(R.id.custom_button6);
            int vid = R.id.property_type_count_value;
            if(searchType.equals("BUYC") || searchType.equals("RENTC") || searchType.equals("NPC")) {
                vid = R.id.property_type_count_value_comm;
            }
            // The TextView holds the running total that updateCount reads and rewrites, so its
            // text must be an integer such as "0".
            TextView now = (TextView)rootView.findViewById(vid);
            // Each name selects at most one button: the first button in the chain that passes its
            // test wins.
            for(String option:selectedPropTypes){
                if(searchType.equals("BUY") || searchType.equals("RENT")) {
                    if (apartment.getText().toString().equalsIgnoreCase(option) && apartment.getVisibility()==View.VISIBLE) {
                        tempPropTypeSearchUrl.add("1");
                        apartment.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (houseVilla.getText().toString().equalsIgnoreCase(option) && houseVilla.getVisibility()==View.VISIBLE) {
                        tempPropTypeSearchUrl.add("2");
                        houseVilla.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (land!=null && land.getText().toString().equalsIgnoreCase(option)
                                && !isRent) {
                        // Land needs no visibility test, but the button must exist and the search
                        // must not be a rent search.
                        tempPropTypeSearchUrl.add("3");
                        land.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (builderFloor.getText().toString().equalsIgnoreCase(option) && builderFloor.getVisibility()==View.VISIBLE) {
                        tempPropTypeSearchUrl.add("4");
                        builderFloor.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (farmHouse.getText().toString().equalsIgnoreCase(option) && farmHouse.getVisibility()==View.VISIBLE) {
                        tempPropTypeSearchUrl.add("5");
                        farmHouse.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (serviceApartment.getText().toString().equalsIgnoreCase(option) && serviceApartment.getVisibility()==View.VISIBLE) {
                        tempPropTypeSearchUrl.add("22");
                        serviceApartment.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (studioApartment.getText().toString().equalsIgnoreCase(option) && studioApartment.getVisibility()==View.VISIBLE) {
                        tempPropTypeSearchUrl.add("90");
                        studioApartment.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    }
                }
                //get commercial property values
                else{
                    // Commercial buttons are only selected and counted; no codes are returned for
                    // them.
                    if (officeButton.getText().toString().equalsIgnoreCase(option) && officeButton.getVisibility()==View.VISIBLE) {
                        officeButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (bulkBuildingButton.getText().toString().equalsIgnoreCase(option) && bulkBuildingButton.getVisibility()==View.VISIBLE) {
                        bulkBuildingButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (retailShopButton.getText().toString().equalsIgnoreCase(option) && retailShopButton.getVisibility()==View.VISIBLE) {
                        retailShopButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (serviceAptButton.getText().toString().equalsIgnoreCase(option) && serviceAptButton.getVisibility()==View.VISIBLE) {
                        serviceAptButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    }else if (showRoomButton.getText().toString().equalsIgnoreCase(option) && showRoomButton.getVisibility()==View.VISIBLE) {
                        showRoomButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    }
                    else if (guestHouseBtn.getText().toString().equalsIgnoreCase(option) && guestHouseBtn.getVisibility()==View.VISIBLE) {
                        guestHouseBtn.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    }
                    else if (serviceOfficeButton.getText().toString().equalsIgnoreCase(option) && serviceOfficeButton.getVisibility()==View.VISIBLE) {
                        serviceOfficeButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    } else if (warehouseButton.getText().toString().equalsIgnoreCase(option) && warehouseButton.getVisibility()==View.VISIBLE) {
                        warehouseButton.setSelected(true);
                        now.setText(updateCount(now.getText().toString(),true));
                    }
                }
            }
        }
        return tempPropTypeSearchUrl;
    }

    /**
     * Each bound that is present and non-empty is parsed with AppUtils.parseIntOrZero and set on
     * the seek bar, and its normalised position is read back and applied again. The raw string is
     * then shown, HTML-decoded, in the help tip. A missing or empty value leaves that bound as it
     * was.
     */
    private void applyArea(HashMap<String,String> filters){
        if(!TextUtils.isEmpty(filters.get("area_minvalue")) ){
            TextView minText=(TextView)rootView.findViewById(R.id.area_helptip_min);
            int min = AppUtils.parseIntOrZero(filters.get("area_minvalue"));
            areaSeekBar.setSelectedMinValue(min);
            areaSeekBar.setNormalisedMin(areaSeekBar.getNormalisedMinValue());
            minText.setText(AppUtils.decodeHtml(filters.get("area_minvalue")));
        }
        if(!TextUtils.isEmpty(filters.get("area_maxvalue")) ){
            TextView maxText=(TextView)rootView.findViewById(R.id.area_helptip_max);
            int max = AppUtils.parseIntOrZero(filters.get("area_maxvalue"));
            areaSeekBar.setSelectedMaxValue(max);
            areaSeekBar.setNormalisedMax(areaSeekBar.getNormalisedMaxValue());
            maxText.setText(AppUtils.decodeHtml(filters.get("area_maxvalue")));
        }
    }
    /**
     * Maps each bedroom code to its button, with "5" and "5+" both selecting bedroom5. The key
     * "bedrooms_types" is always present when this runs, so every matched button is selected and
     * unmatched ones are left alone.
     */
    private void applyBedrooms(List<String> bedTypes, View rootView,HashMap<String,String>filters){
        for(String bedroom:bedTypes){
            if("1".equalsIgnoreCase(bedroom)){
                setButtonSelected(filters, "bedrooms_types", R.id.bedroom1,false);
            }else if("2".equalsIgnoreCase(bedroom)){
                setButtonSelected(filters, "bedrooms_types", R.id.bedroom2,false);
            }else if("3".equalsIgnoreCase(bedroom)){
                setButtonSelected(filters, "bedrooms_types", R.id.bedroom3,false);
            }else if("4".equalsIgnoreCase(bedroom)){
                setButtonSelected(filters, "bedrooms_types", R.id.bedroom4,false);
            }else if("5".equalsIgnoreCase(bedroom)){
                setButtonSelected(filters, "bedrooms_types", R.id.bedroom5,false);
            }else if("5+".equalsIgnoreCase(bedroom)){
                setButtonSelected(filters, "bedrooms_types", R.id.bedroom5,false);
            }
        }

    }
    /**
     * Price filters hold index codes, not amounts. Each index is both the seek bar value and the
     * key into the label table: PRICE_LABEL_BY_CODE for types containing "BUY" or "NP",
     * RENT_LABELS for the rest. A non-numeric index makes parseInt throw NumberFormatException,
     * and a code missing from the table gives a null label.
     */
    private void applyPrice(HashMap<String,String>filters){
        if(filters.get("price_index_minvalue")!=null){
            TextView minPrice=(TextView)rootView.findViewById(R.id.price_min);
            String priceLabel = "";
            if(searchType.contains("BUY") || searchType.contains("NP")){
                priceLabel = AppConstants.PRICE_LABEL_BY_CODE.get(filters.get("price_index_minvalue"));
            }
            else{
                priceLabel = AppConstants.RENT_LABELS.get(filters.get("price_index_minvalue"));
            }
            priceSeekBar.setSelectedMinValue(Integer.parseInt(filters.get("price_index_minvalue")));
            priceSeekBar.setNormalisedMin(priceSeekBar.getNormalisedMinValue());
            minPrice.setText(priceLabel);
        }
        if(filters.get("price_index_maxvalue")!=null){
            TextView maxPrice=(TextView)rootView.findViewById(R.id.price_max);
            String priceLabel = "";
            if(searchType.contains("BUY") || searchType.contains("NP")){
                priceLabel = AppConstants.PRICE_LABEL_BY_CODE.get(filters.get("price_index_maxvalue"));
            }
            else{
                priceLabel = AppConstants.RENT_LABELS.get(filters.get("price_index_maxvalue"));
            }
            priceSeekBar.setSelectedMaxValue(Integer.parseInt(filters.get("price_index_maxvalue")));
            priceSeekBar.setNormalisedMax(priceSeekBar.getNormalisedMaxValue());
            maxPrice.setText(priceLabel);
        }
    }
    /**
     * Selects the view with btnId when key is present in filters, whatever its value, even empty,
     * and deselects it otherwise; a missing view is skipped. With isToResizeText the view is cast
     * to Button and given FONT_EXTRA_LARGE, so it must really be a Button.
     */
    private void setButtonState(HashMap<String,String>filters,String key, int btnId, boolean aPerformClick,boolean isToResizeText) {
        if(aPerformClick){
            clickPerformed=true;
        }
        if ((filters.get(key)) != null) {

            View child = rootView.findViewById(btnId);
            if (child != null) {
                child.setSelected(true);
                if (isToResizeText) {
                    ((Button) child).setTextSize(FONT_EXTRA_LARGE);
                }
            }
        } else {
            View child = rootView.findViewById(btnId);
            if (child != null) {
                child.setSelected(false);
            }
        }
    }
    /**
     * Select or deselect only, with the text size left unchanged.
     */
    private void setButtonSelected(HashMap<String,String>filters, String key, int btnId,boolean aPerformClick){
        setButtonState(filters, key, btnId, aPerformClick, false);
    }

    /**
     * URL-decodes the keyword as UTF-8, e.g. "two+words" or "two%20words" gives "two words". A
     * missing key gives an empty string. The caught exception cannot occur, because every Java
     * platform supports UTF-8.
     */
    public String getKeyword(HashMap<String,String> cms){
        String encodedText = "";
        if(cms.get("keyword")!=null){
            try {
                encodedText = URLDecoder.decode(cms.get("keyword"),"UTF-8");
            }catch(UnsupportedEncodingException ex){}
        }
        return encodedText;
    }
    /**
     * Parses the suggestions value with AppUtils.getSuggestionsList and shows it in labelid.
     * Without that key nothing is shown and an empty list is returned.
     */
    public ArrayList<Suggestions> applySuggestions( HashMap<String,String> cms,int labelid) {
        ArrayList<Suggestions> keywords=new ArrayList<>();
        if (cms.get("suggestions") != null) {
            keywords=AppUtils.getSuggestionsList(cms.get("suggestions"));
            showSuggestions(keywords,labelid,cms);
        }
        return keywords;
    }
    /**
     * The label text is each suggestion name followed by a comma, then the decoded keyword. Names
     * A and B with keyword "x" give "A,B,x"; without a keyword the trailing comma stays, as in
     * "A,B,". If decoding fails the keyword is dropped.
     */
    public void showSuggestions(ArrayList<Suggestions> allSubLocality,int labelId,HashMap<String,String>filterPreferences){
        int len=allSubLocality.size();
        String finalSelectedKeyword="";
        for(int i=0;i<len;i++){
            finalSelectedKeyword+=allSubLocality.get(i).getName()+",";
        }
        TextView selectedKeywordLabel=(TextView)rootView.findViewById(labelId);
        if(filterPreferences.get("keyword")!=null){
            String encodedText = filterPreferences.get("keyword");
            try {
                encodedText = URLDecoder.decode(encodedText,"UTF-8");
            }catch(UnsupportedEncodingException ex){
                encodedText = "";
            }

            selectedKeywordLabel.setText(finalSelectedKeyword+encodedText);
        }
        else{
            selectedKeywordLabel.setText(finalSelectedKeyword);
        }

    }

    /**
     * Runs availability, bedrooms, the PG switch, price, area (commercial types only) and property
     * types, in that order. A residential property type match at the end then hides the bedroom
     * section restored earlier.
     */
    public void applyFilters(HashMap<String, String> filters){
        // aPerformClick true only sets clickPerformed; the buttons are selected, never clicked.
        setButtonSelected(filters, "ready_move_aval", R.id.ready_move_chkbox, true);
        setButtonSelected(filters,"under_construction_aval",R.id.under_construction_chkbox,true);

        if (filters.get("bedrooms_types") != null) {
            List<String> bedTypes = Arrays.asList(filters.get("bedrooms_types").split("\\s*,\\s*")); //Remove spaces
            applyBedrooms(bedTypes, rootView, filters);
        }
        // The switch is only ever turned on here, so an absent key keeps its current state.
        if(filters.get("pg_only_checkbox") != null){
            SwitchCompat cb = rootView.findViewById(R.id.checkBoxCustomized);
            if(cb != null){
                cb.setChecked(true);
            }
        }

        applyPrice(filters);
        if(searchType.equals("BUYC") || searchType.equals("RENTC") || searchType.equals("NPC")) {
            applyArea(filters);
        }
        // Every type containing "BUY" or "RENT" runs this, commercial ones included; isRent is
        // true for both "RENT" and "RENTC".
        if((searchType.contains("BUY") || searchType.contains("RENT"))){
            ArrayList<String> tempPropTypeSearchUrl = applyPropertyTypes(filters, (searchType.contains("RENT")));
            // The matched codes are joined, e.g. ["1","4"] gives "1,4", and an empty list passes
            // null. The bedroom section is hidden when AppUtils.isBlankText reports that value as
            // not blank.
            if(!AppUtils.isBlankText(AppUtils2.isEmptyList(tempPropTypeSearchUrl) ? null : TextUtils.join(",",tempPropTypeSearchUrl))){
                View bedRoomsViewContant = rootView.findViewById(R.id.bedroom_rr);
                if(bedRoomsViewContant != null) {
                    //hide the bedroom ui
                    bedRoomsViewContant.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Text size for resized buttons; TextView.setTextSize(float) reads it as scaled pixels (sp).
     */
    private static final float FONT_EXTRA_LARGE = 18f;
}
