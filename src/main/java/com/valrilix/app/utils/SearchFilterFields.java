/*
 * Maps numeric filter ids to the request field names each id sets. Range filters such as budget,
 * floor and area map to a max and a min name, and a few ids map to two related fields.
 */
package com.valrilix.app.utils;

import java.util.HashMap;
import java.util.Map;

public class SearchFilterFields {

  /**
   * Filled by an instance initializer of an anonymous HashMap subclass. The map is public, static
   * and mutable, so a put by any caller changes it everywhere. Id 12 has no entry, so get(12)
   * returns null. building_id appears under both 14 and 15.
   */
  public static Map<Integer, String[]> FIELD_NAMES_BY_ID = new HashMap<Integer, String[]>() {
    {
      put(1, new String[] { "bedroom_num" });
      put(2, new String[] { "property_type" });
      put(3, new String[] { "budget_max", "budget_min" });
      put(4, new String[] { "class" });
      put(5, new String[] { "verified" });
      put(6, new String[] { "postedSince" });
      put(7, new String[] { "bathroom" });
      put(25, new String[] { "bathroom_attached" });
      put(26, new String[] { "sharing" });
      put(27, new String[] { "capacity" });
      put(28, new String[] { "additionalServices" });
      put(29, new String[] { "brokerage" });
      put(8, new String[] { "floor_max", "floor_min" });
      put(9, new String[] { "availability" });
      put(10, new String[] { "area_max", "area_min" });
      put(11, new String[] { "tenant_pref" });
      put(13, new String[] { "availableFrom" });
      put(14, new String[] { "locality_array", "building_id" });
      put(15, new String[] { "building_id" });
      put(16, new String[] { "furnish", "furnishing_attributes" });
      put(18, new String[] { "transact_type" });
      put(19, new String[] { "possession" });
      put(20, new String[] { "rera" });
      put(21, new String[] { "pref" });
      put(22, new String[] { "sub_availability" });
      put(17, new String[] { "amenities" });
      put(23, new String[] { "keyword" });
      put(24, new String[] { "top_dealer" });
    }
  };
}
