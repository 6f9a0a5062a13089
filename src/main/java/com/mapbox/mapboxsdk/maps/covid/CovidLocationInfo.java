/*
 * Holds one location record parsed from JSON by Gson. Each private field is tied to a JSON key by
 * @SerializedName and carries @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
 * still reads and writes every field. Gson fills the values by reflection, setType is the only
 * method, and a JSON key with no matching field is ignored.
 */
package com.mapbox.mapboxsdk.maps.covid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CovidLocationInfo {

  @Expose
  @SerializedName("address")
  private String address;

  @Expose
  @SerializedName("tel")
  private String telephone;

  @Expose
  @SerializedName("em_tel")
  private String emergencyTelephone;

  @Expose
  @SerializedName("mob_tel")
  private String mobileTelephone;

  @Expose
  @SerializedName("fax")
  private String fax;

  @Expose
  @SerializedName("email")
  private String email;

  @Expose
  @SerializedName("web")
  private String website;

  @Expose
  @SerializedName("eloc")
  private String eLocation;

  /**
   * On reading, Gson accepts either "loc_nme" or "location_n" for this field, and if both appear
   * in one object the later one wins. On writing, only "loc_nme" is emitted.
   */
  @Expose
  @SerializedName(
      value = "loc_nme",
      alternate = {"location_n"}
  )
  private String locationName;

  @Expose
  @SerializedName("slc_nme")
  private String localityName;

  @Expose
  @SerializedName("sslc_nme")
  private String subLocalityName;

  @Expose
  @SerializedName("sdst_nme")
  private String subDistrictName;

  @Expose
  @SerializedName("city_nme")
  private String cityName;

  @Expose
  @SerializedName("pincode")
  private String pincode;

  @Expose
  @SerializedName("placename")
  private String placeName;

  @Expose
  @SerializedName("descriptio")
  private String description;

  /**
   * The category codes are boxed Integer, so a missing key or a JSON null leaves null rather than
   * 0. Unboxing them without a check throws NullPointerException.
   */
  @Expose
  @SerializedName("parentcate")
  private Integer parentCategory;

  @Expose
  @SerializedName("childcateg")
  private Integer childCategory;

  @Expose
  @SerializedName("subchildca")
  private Integer subChildCategory;

  @Expose
  @SerializedName("expiry")
  private String expiry;

  @Expose
  @SerializedName("relief_cam")
  private String reliefCamp;

  @Expose
  @SerializedName("free_food")
  private String freeFood;

  @Expose
  @SerializedName("med_assist")
  private String medicalAssist;

  @Expose
  @SerializedName("no_hospita")
  private String noHospitals;

  @Expose
  @SerializedName("awareness_")
  private String awareness;

  /**
   * Coordinates are boxed Double for the same reason: an absent position stays null instead of
   * becoming 0.0, which would be a real point on the map.
   */
  @Expose
  @SerializedName("latitude")
  private Double latitude;

  @Expose
  @SerializedName("label")
  private String label;

  @Expose
  @SerializedName("longitude")
  private Double longitude;

  @Expose
  @SerializedName("stt_nme")
  private String stateName;

  @Expose
  @SerializedName("stt_id")
  private String stateId;

  /**
   * Case counts are Integer, so Gson rejects a non-integer number such as 2.5 here with a
   * JsonSyntaxException.
   */
  @Expose
  @SerializedName("conf_forgn")
  private Integer confirmedForeign;

  @Expose
  @SerializedName("death")
  private Integer death;

  @Expose
  @SerializedName("cured")
  private Integer cured;

  @Expose
  @SerializedName("conf_ind")
  private Integer confirmedIndian;

  @Expose
  @SerializedName("total")
  private Integer total;

  @Expose
  @SerializedName("helpline_n")
  private String helplineNumber;

  /**
   * Kept as the raw JSON string; no date parsing happens here.
   */
  @Expose
  @SerializedName("last_updated_on")
  private String lastUpdatedOn;

  @Expose
  @SerializedName("dst_nme")
  private String districtName;

  @Expose
  @SerializedName("dst_id")
  private String districtId;

  @Expose
  @SerializedName("hotspt_rmk")
  private String hotspotRemark;

  @Expose
  @SerializedName("zone")
  private String zone;

  @Expose
  @SerializedName("hotline")
  private String hotline;

  @Expose
  @SerializedName("status")
  private String status;

  @Expose
  @SerializedName("source")
  private String source;

  @Expose
  @SerializedName("type")
  private String type;

  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("ftr_cry")
  private String featureCategory;

  @Expose
  @SerializedName("sub_cry")
  private String subCategory;

  @Expose
  @SerializedName("poplr_nme")
  private String popularName;

  @Expose
  @SerializedName("alias_1")
  private String alias1;

  @Expose
  @SerializedName("alias_2")
  private String alias2;

  @Expose
  @SerializedName("alias_3")
  private String alias3;

  @Expose
  @SerializedName("branch_nme")
  private String branchName;

  /**
   * Overwrites whatever "type" Gson read, and the new value is what Gson writes back out under the
   * "type" key.
   */
  public void setType(String type) {
    this.type = type;
  }
}
