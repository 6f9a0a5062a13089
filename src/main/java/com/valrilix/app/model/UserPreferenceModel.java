/*
 * Holds one property-search preference: mode, residential/commercial choice, city, types,
 * bedrooms, area, budget and related lists. Gson maps each field through SerializedName.
 * createGetMethodServerRequest walks the declared fields by reflection, keeps those with a
 * SerializedName, and appends each non-null value as "&key=encoded value", turning non-string
 * values into JSON first. Its filtered overload also drops every LoadTracked field plus those
 * carrying a chosen annotation, which getFieldsToIgnoreForPrefBasedRecom picks from Mode and
 * res_com. equals, hashCode and getUniqueId depend only on res_com, Mode and city.
 */
package com.valrilix.app.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.HomePage.ClickTracked;
import com.valrilix.app.HomePage.ViewTracked;
import com.valrilix.app.HomePage.LoadTracked;
import com.valrilix.app.HomePage.SectionTracked;
import com.valrilix.app.HomePage.ExpandTracked;
import com.valrilix.app.preferences.PreferenceProfile.RequirementValue;
import com.valrilix.app.utils.AppUtils2;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserPreferenceModel implements Serializable,Cloneable {

    /**
     * A value of "s" in any case selects the Click/Section branch in
     * getFieldsToIgnoreForPrefBasedRecom. Anything else selects the View/Expand branch.
     */
    @SerializedName("Mode")
    private String preference;

    /**
     * Compared case-insensitively with "C" to choose between the paired annotations in
     * getFieldsToIgnoreForPrefBasedRecom.
     */
    @SerializedName("res_com")
    private String resCom;

    @SerializedName("city")
    private String city;

    @SerializedName("locality_array")
    private String localities;

    /**
     * Comma-separated. getConfigurations pairs each entry with each bedroom entry.
     */
    @SerializedName("property_type")
    private String propertyType;

    @SerializedName("bedroom_num")
    private String bedrooms;

    /**
     * Has no SerializedName, so it never reaches either query builder whatever its annotations
     * say.
     */
    @LoadTracked
    private String basePropType;

    @SerializedName("availability")
    private String availability;

    /**
     * With areaMax, this is dropped from the filtered query only when the ignore annotation is
     * ExpandTracked.
     */
    @SerializedName("area_min")
    @ExpandTracked
    private String areaMin;

    @SerializedName("area_max")
    @ExpandTracked
    private String areaMax;

    @SerializedName("area_unit")
    @LoadTracked
    private String areaUnit;

    @SerializedName("amenities")
    private String amenities;

    @SerializedName("projIds")
    @LoadTracked
    private String projIds;

    @SerializedName("building_id")
    @LoadTracked
    private String buildingIds;

    @SerializedName("budget_min")
    private String budgetMin;

    @SerializedName("budget_max")
    private String budgetMax;

    /**
     * Carries three annotations, so the filtered query drops it under ClickTracked, ViewTracked or
     * ExpandTracked and sends it only under SectionTracked.
     */
    @SerializedName("transact_type")
    @ClickTracked
    @ViewTracked
    @ExpandTracked
    private String transactType;


    /**
     * Dropped from the filtered query under ClickTracked or SectionTracked, as is furnished.
     */
    @SerializedName("tenant_pref")
    @ClickTracked
    @SectionTracked
    private String availableFor;

    @SerializedName("furnish")
    @ClickTracked
    @SectionTracked
    private String furnished;

    @SerializedName("lastVisitOn")
    @LoadTracked
    private String lastVisitedOn;

    /**
     * A non-string field, so a non-empty value goes into the query as Gson JSON text. Because it
     * is LoadTracked, only the unfiltered builder sends it.
     */
    @SerializedName("propertyTypeMap")
    @LoadTracked
    private List<BasicArrayListModel> propertyTypeMap;

    @SerializedName("cityMap")
    private List<BasicArrayListModel> cityMap;

    @SerializedName("localityMap")
    @LoadTracked
    private List<RequirementValue> localityMap;

    /**
     * This field and those after it have no SerializedName. Gson still reads and writes them under
     * their Java names, but no query builder ever sends them.
     */
    private List<RequirementValue> xidHashMap;

    private String absoluteBudgetMin;

    private String absoluteBudgetMax;

    private boolean isPlotsLands;

    private int propertyCount;

    private BasicArrayListModel resolvedCity;

    private ArrayList<Suggestions> suggestions;

    @LoadTracked
    private String preferencesIdentifier;

    /**
     * A Boolean object that may be null. Unboxing a null from getManuallyEdit into a boolean
     * throws NullPointerException.
     */
    private Boolean isManuallyEdit;

    private String cityName;

    /**
     * Builds every type_bedroom pair. For example, propertyType "1,2" and bedrooms "3,4" give
     * "1_3,1_4,2_3,2_4". If either field is null, the result is an empty string.
     */
    public String getConfigurations(){
        if(propertyType!=null && bedrooms!=null){
            String[] propertyTypes = propertyType.split(",");
            String[] bedroom = bedrooms.split(",");
            StringBuilder fullConfig = new StringBuilder();
            for (String proType : propertyTypes) {
                for (String beds : bedroom) {
                    fullConfig.append(proType).append("_").append(beds).append(",");
                }
            }
            // Removes the comma left after the last pair.
            if(!AppUtils2.isNullOrEmpty(fullConfig.toString()))
                fullConfig.deleteCharAt(fullConfig.length()-1);
            return fullConfig.toString();
        }else {
            return "";
        }
    }

    /**
     * The annotation class names fields to skip on top of the LoadTracked ones. A null argument
     * skips only LoadTracked fields.
     */
    public String createGetMethodServerRequest(Class classType) {
        // getDeclaredFields returns fields in no guaranteed order, so parameter order in the
        // result may vary and callers must not rely on it.
        Field[] fields = getClass().getDeclaredFields();
        String getMethodString = "";
        Gson gson = new GsonBuilder().create();

        for (Field field : fields) {
            if (shouldIgnoreCurField(classType, field)) continue;

            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName != null) {
                try {
                    Object objectVal = field.get(this);
                    if(objectVal != null) {
                        String val;
                        // True for String fields. Every other type, such as the lists, is written
                        // as JSON.
                        if(field.getType().isAssignableFrom(String.class)) {
                            val = field.get(this).toString();
                        } else {
                            // Only an empty ArrayList is skipped. An empty List of another class
                            // would still be sent, as "[]".
                            if(objectVal instanceof ArrayList &&
                            ((List)objectVal).size()==0) continue;
                            val = gson.toJson(objectVal);
                        }
                        if(val != null) {
                            // Every pair starts with "&", so the result is empty or begins with
                            // "&", ready to append to a base query. For example, city "X" adds
                            // "&city=" followed by the encoded "X".
                            getMethodString += "&" + serializedName.value() + "=" + AppUtils2.urlEncode(val);
                        }
                    }

                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and left out, and the loop goes on
                    // with the rest.
                    e.printStackTrace();
                }
            }
        }

        return getMethodString;
    }


    /**
     * Sends every field that has a SerializedName, including LoadTracked and tracking-annotated
     * ones, under the same null and empty-ArrayList rules as the filtered overload.
     */
    public String createGetMethodServerRequest() {
        String getMethodString = "";
        Field[] fields = getClass().getDeclaredFields();
        Gson gson = new GsonBuilder().create();

        for (Field field : fields) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName != null) {
                String val = null;
                try {
                    Object objectVal = field.get(this);
                    if(objectVal != null) {
                        if(field.getType().isAssignableFrom(String.class)) {
                            val = field.get(this).toString();
                        } else {
                            if(objectVal instanceof ArrayList &&
                                    ((List)objectVal).size()==0) continue;
                            val = gson.toJson(objectVal);
                        }
                        if(val != null) {
                            getMethodString += "&" + serializedName.value() + "=" + AppUtils2.urlEncode(val);
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getMethodString;
    }

    /***
     *
     * @param classType the annotation whose fields are to be ignored; if null, only LoadTracked fields are ignored
     * @param curField the current fields which is to be examined
     * @return whether to ignore this or not.
     */
    private boolean shouldIgnoreCurField(Class classType, Field curField) {
        // Works only if these annotations are kept at runtime. Otherwise getAnnotation returns
        // null and no extra field is skipped.
        return curField == null || (classType != null && (curField.getAnnotation(classType) != null)) ||
                curField.getAnnotation(LoadTracked.class) != null;
    }

    /**
     * Mode "S" with res_com "C" gives ClickTracked, and "S" with any other res_com gives
     * SectionTracked. Any other Mode with "C" gives ViewTracked, and with anything else gives
     * ExpandTracked. If either value is null or empty, the result is null.
     */
    public Class getFieldsToIgnoreForPrefBasedRecom() {
        String preference = getPreference();
        String restype = getResCom();
        if (AppUtils2.isNullOrEmpty(preference) ||
                AppUtils2.isNullOrEmpty(restype)) return null;

        if(preference.equalsIgnoreCase("S")) {
            if(restype.equalsIgnoreCase("C"))
                return ClickTracked.class;
            else
                return SectionTracked.class;
        } else {
            if(restype.equalsIgnoreCase("C"))
                return ViewTracked.class;
            else
                return ExpandTracked.class;
        }
    }


    /**
     * Two preferences are equal when res_com, Mode and city match. A null in any of these fields
     * matches only a null in the same field of the other object.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        try {
            if(other instanceof UserPreferenceModel) {
                UserPreferenceModel newObj = (UserPreferenceModel) other;
                // Ignores all other fields, so two preferences with different budgets or
                // localities still count as equal.
                return Objects.equals(newObj.resCom, resCom) && Objects.equals(newObj.preference, preference) && Objects.equals(newObj.city, city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects land in the same
        // hash bucket in sets and maps.
        return Objects.hash(resCom, preference, city);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares its lists and resolvedCity with
        // the original.
        return super.clone();
    }

    public String getAbsoluteBudgetMax() {
        return absoluteBudgetMax;
    }

    public String getAbsoluteBudgetMin() {
        return absoluteBudgetMin;
    }

    public String getAmenities() {
        return amenities;
    }

    public String getAreaMax() {
        return areaMax;
    }

    public String getAreaMin() {
        return areaMin;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public String getAvailability() {
        return availability;
    }

    public String getAvailableFor() {
        return availableFor;
    }

    public String getBasePropType() {
        return basePropType;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public String getBudgetMax() {
        return budgetMax;
    }

    public String getBudgetMin() {

        return budgetMin;
    }

    public String getBuildingIds() {
        return buildingIds;
    }

    public String getCity() {
        return city;
    }

    public List<BasicArrayListModel> getCityMap() {
        return cityMap;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFurnished() {
        return furnished;
    }

    public String getLastVisitedOn() {
        return lastVisitedOn;
    }

    public String getLocalities() {
        return localities;
    }

    public List<RequirementValue> getLocalityMap() {
        return localityMap;
    }

    public Boolean getManuallyEdit() {
        return isManuallyEdit;
    }

    public boolean getPlotsLands() {
        return isPlotsLands;
    }

    public String getPreference() {
        return preference;
    }

    public String getPreferencesIdentifier() {
        return preferencesIdentifier;
    }

    public String getProjIds() {
        return projIds;
    }

    public int getPropertyCount() {
        return propertyCount;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public List<BasicArrayListModel> getPropertyTypeMap() {
        return propertyTypeMap;
    }

    public String getResCom() {
        return resCom;
    }

    public BasicArrayListModel getResolvedCity() {
        return resolvedCity;
    }

    public ArrayList<Suggestions> getSuggestions() {
        return suggestions;
    }

    public String getTransactType() {
        return transactType;
    }

    public String getUniqueId() {
        // Joins the three equality fields with underscores. For example, res_com "R", Mode "S" and
        // city "1" give "R_S_1", and a null field appears as the text "null".
        return resCom+"_"+preference+"_"+city;
    }

    public List<RequirementValue> getXidHashMap() {
        return xidHashMap;
    }

    /**
     * Returns the same field as getAmenities.
     */
    public String xgetAmenities() {
        return amenities;
    }

    public void setAbsoluteBudgetMax(String absoluteBudgetMax) {
        this.absoluteBudgetMax = absoluteBudgetMax;
    }

    public void setAbsoluteBudgetMin(String absoluteBudgetMin) {
        this.absoluteBudgetMin = absoluteBudgetMin;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public void setAreaMax(String areaMax) {
        this.areaMax = areaMax;
    }

    public void setAreaMin(String areaMin) {
        this.areaMin = areaMin;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setAvailableFor(String availableFor) {
        this.availableFor = availableFor;
    }

    public void setBasePropType(String basePropType) {
        this.basePropType = basePropType;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public void setBudgetMax(String budgetMax) {
        this.budgetMax = budgetMax;
    }

    public void setBudgetMin(String budgetMin) {
        this.budgetMin = budgetMin;
    }

    public void setBuildingIds(String buildingIds) {
        this.buildingIds = buildingIds;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityMap(List<BasicArrayListModel> cityMap) {
        this.cityMap = cityMap;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFurnished(String furnished) {
        this.furnished = furnished;
    }

    public void setLastVisitedOn(String lastVisitedOn) {
        this.lastVisitedOn = lastVisitedOn;
    }

    public void setLocalities(String localities) {
        this.localities = localities;
    }

    public void setLocalityMap(List<RequirementValue> localityMap) {
        this.localityMap = localityMap;
    }

    public void setManuallyEdit(Boolean manuallyEdit) {
        isManuallyEdit = manuallyEdit;
    }

    public void setPlotsLands(boolean plotsLands) {
        isPlotsLands = plotsLands;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setPreferencesIdentifier(String preferencesIdentifier) {
        this.preferencesIdentifier = preferencesIdentifier;
    }

    public void setProjIds(String projIds) {
        this.projIds = projIds;
    }

    public void setPropertyCount(int propertyCount) {
        this.propertyCount = propertyCount;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setPropertyTypeMap(List<BasicArrayListModel> propertyTypeMap) {
        this.propertyTypeMap = propertyTypeMap;
    }


    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public void setResolvedCity(BasicArrayListModel resolvedCity) {
        this.resolvedCity = resolvedCity;
    }

    public void setSuggestions(ArrayList<Suggestions> suggestions) {
        this.suggestions = suggestions;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    /**
     * Sets the field that getXidHashMap returns.
     */
    public void setXidMap(List<RequirementValue> xidMap) {
        this.xidHashMap = xidMap;
    }
}
