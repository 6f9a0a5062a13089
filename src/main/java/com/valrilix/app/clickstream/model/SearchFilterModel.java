/*
 * Carries a set of search filter values as public fields, which Gson serializes under the
 * snake_case keys in the annotations. List fields left unset stay null, and Gson's default
 * settings leave null fields out of the output.
 */
package com.valrilix.app.clickstream.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFilterModel {
	 @SerializedName("bedroom_num")
	 public List<Integer> bedroomNums;

	 @SerializedName("city")
	 public List<String> cities;

	 @SerializedName("locality")
	 public List<Integer> localities;

	 @SerializedName("transact_type")
	public List<Integer> transactTypes;

	 @SerializedName("preference")
	public List<String> preferences;

	 @SerializedName("tenant_pref")
	public List<String> tenantPreferences;

	 @SerializedName("furnish_type")
	public List<Integer> furnishTypes;

	 @SerializedName("availability")
	public List<String> availability;

	 @SerializedName("building_id")
	public List<Integer> buildingIds;

	 /**
	  * The two price bounds are primitive ints, so unset means 0 and they are always present in
	  * the JSON.
	  */
	 @SerializedName("max_price")
	public int maxPrice;

	 @SerializedName("min_price")
	public int minPrice;

	 @SerializedName("res_com")
	public List<String> resCom;

	 @SerializedName("property_type")
	public List<Integer> propertyTypes;

}
