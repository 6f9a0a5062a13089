/*
 * Holds the app's fixed lookup tables and shared settings as static fields of one class, all
 * filled once when the class is first initialized. The tables turn codes into labels and back for
 * amenities, property types, area units, prices and contact actions, and map codes to Android
 * drawable and view ids and field keys to validation messages. Several later fields are aliases
 * that point at the same map, or copy the same string, as an earlier field, so static
 * initialization order matters and each alias must stay below its source. Many fields are not
 * final and act as process-wide values that any code can reassign. Two static methods turn
 * furnishing codes into display text and icon ids, and the others return fixed defaults.
 */
package com.valrilix.app.constants;

import android.util.SparseIntArray;

import com.valrilix.app.R;
import com.valrilix.app.activity.ResidentialLandPropertyPostingActivity;
import com.valrilix.app.activity.ResidentialPropertyPosting;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Only static members. Each collection below uses double-brace initialization: an anonymous
 * subclass whose instance initializer runs the put or add calls once, when AppConstants is first
 * initialized. The final modifier fixes only the reference, so the maps and lists stay mutable,
 * and a put anywhere changes them for the whole process.
 */
public class AppConstants {
    public static final CharSequence REGISTER_LABEL = "Register";
    /**
     * Amenity code, as a numeric string, to display name. Its keys are exactly those of
     * AMENITY_ICONS ("1" to "39"), so a code found here also has an icon there. Lookups need the
     * String form: get(1) with an int autoboxes to Integer, which never equals a String key, and
     * returns null.
     */
    public static final HashMap<String, String> AMENITY_NAMES = new HashMap<String, String>() {

        // Needed because the anonymous subclass inherits Serializable from HashMap; it fixes the
        // class version of the serialized form.
        private static final long serialVersionUID = 1L;

        {
            put("1", "Swimming Pool");
            put("2", "Power back-up");
            put("3", "Club House/ Community Center");
            put("4", "Reserved Parking");
            put("5", "Feng shui/Vaastu compliant");
            put("6", "Park");
            put("7", "Servant Quarters");
            put("8", "Private garden/ Terrace");
            put("9", "Security Personnel");
            put("10", "Air conditioned");
            put("11", "ATM");
            put("12", "Fitness Center/ Gym");
            put("13", "Cafeteria / Food Court");
            put("14", "Banquet Hall");
            put("15", "Bar / Lounge");
            put("16", "Conference room");
            put("17", "Security Fire Alarm");
            put("18", "Corner Property");
            put("19", "Visitor Parking");
            put("20", "Intercom Facility");
            put("21", "Lifts");
            put("22", "Service / Goods Lift");
            put("23", "Maintenance Staff");
            put("24", "Water storage");
            put("25", "Waste Disposal");
            put("26", "Rain-water Harvesting");
            put("27", "Access to High Speed Internet");
            put("28", "Bank attached property");
            put("29", "Piped gas");
            put("30", "Internet Wifi connectivity");
            put("31", "Water softening plant");
            put("32", "Water purifier");
            put("33", "Shopping Center");
            put("34", "Fire Noc");
            put("35", "DG availability");
            put("36", "Wheelchair Accessible");
            put("37", "Maintenance Staff");
            put("38", "Feng Shui");
            put("39", "Waste Management");

        }
    };
    /**
     * Bedroom button view id to bedroom code. The fifth button gives "5" here, while
     * BEDROOM_CODE_BY_ID files that same button under "4+". So the round trip bedroom5 to "5" to
     * BEDROOM_CODE_BY_ID.get("5") returns null.
     */
    public static final HashMap<Integer, String> BEDROOM_ID_BY_CODE = new HashMap<Integer, String>() {
        {
            put(R.id.bedroom1, "1");
            put(R.id.bedroom2, "2");
            put(R.id.bedroom3, "3");
            put(R.id.bedroom4, "4");
            put(R.id.bedroom5, "5");
        }
    };
    /**
     * Bedroom code to button view id, with keys "1" to "4" and "4+". BEDROOM_BUTTON_IDS further
     * down is this same map object, not a copy.
     */
    public static final HashMap<String, Integer> BEDROOM_CODE_BY_ID = new HashMap<String, Integer>() {
        {
            put("1", R.id.bedroom1);
            put("2", R.id.bedroom2);
            put("3", R.id.bedroom3);
            put("4", R.id.bedroom4);
            put("4+", R.id.bedroom5);
        }
    };
    /**
     * The same five button ids, in order bedroom1 to bedroom5. The trailing comma in the
     * initializer adds no element, so the length is 5.
     */
    public static final int[] BEDROOM_IDS = new int[]{R.id.bedroom1, R.id.bedroom2, R.id.bedroom3, R.id.bedroom4,
            R.id.bedroom5,};

    /**
     * Amenity code to drawable resource id, keyed by the same strings as AMENITY_NAMES. A code
     * outside "1" to "39" gets null, and unboxing that null to int throws NullPointerException.
     */
    public static final HashMap<String, Integer> AMENITY_ICONS = new HashMap<String, Integer>() {

        private static final long serialVersionUID = -3561965267359251832L;

        {
            put("1", R.drawable.amenity_swimming_pool);
            put("2", R.drawable.amenity_power_backup);
            put("3", R.drawable.amenity_community_center);
            put("4", R.drawable.amenity_reserved_parking);
            put("5", R.drawable.amenity_feng_shui_vaastu_compliant);
            put("6", R.drawable.amenity_park);
            put("7", R.drawable.amenity_servant_quarter);
            put("8", R.drawable.amenity_private_garden_terrace);
            put("9", R.drawable.amenity_security_personnel);
            put("10", R.drawable.amenity_centrally_air_conditioned);
            put("11", R.drawable.amenity_atm);
            put("12", R.drawable.amenity_fitness_center_gym);
            put("13", R.drawable.amenity_cafeteria_food_court);
            put("14", R.drawable.amenity_banquet_hall);
            put("15", R.drawable.amenity_bar_lounge);
            put("16", R.drawable.amenity_conference_room);
            put("17", R.drawable.amenity_security_fire_alarm);
            put("18", R.drawable.amenity_corner_flat);
            put("19", R.drawable.amenity_visitor_parking);
            put("20", R.drawable.amenity_intercom_facility);
            put("21", R.drawable.amenity_lifts);
            put("22", R.drawable.amenity_service_goods_lift);
            put("23", R.drawable.amenity_maintenance_staff);
            put("24", R.drawable.amenity_water_storage);
            put("25", R.drawable.amenity_waste_disposal);
            put("26", R.drawable.amenity_rain_water_harvesting);
            put("27", R.drawable.amenity_high_speed_internet);
            put("28", R.drawable.amenity_bank_attached_property);
            put("29", R.drawable.amenity_piped_gas);
            put("30", R.drawable.amenity_internet_wifi_connectivity);
            put("31", R.drawable.amenity_water_softening_plant);
            put("32", R.drawable.amenity_water_purifier);
            put("33", R.drawable.amenity_shopping_centre);
            put("34", R.drawable.ic_fire_noc);
            put("35", R.drawable.ic_dg_availability);
            put("36", R.drawable.ic_wheelchair);
            put("37", R.drawable.ic_maintenance_staff);
            put("38", R.drawable.ic_fengshui);
            put("39", R.drawable.ic_waste_management);

        }
    };

    /**
     * Facility code to drawable id, held in a SparseIntArray with primitive int keys, unlike the
     * String-keyed amenity maps. get(key) returns 0 for a code that is not present, and get(key,
     * fallback) returns the fallback instead.
     */
    public static final SparseIntArray FACILITY_ICONS = new SparseIntArray() {
        {
            put(101, R.drawable.facility_food);
            put(102, R.drawable.facility_water);
            put(103, R.drawable.facility_laundry);
            put(104, R.drawable.facility_electricity);
            put(105, R.drawable.facility_wifi);
            put(106, R.drawable.facility_dth);
            put(107, R.drawable.facility_housekeeping);
        }
    };

    /**
     * Another name for AMENITY_ICONS, not a copy: both fields point to one map, so a change made
     * through either shows in both. Static fields are set in textual order, so the source map has
     * to be assigned before this line runs.
     */
    public static final HashMap<String, Integer> AMENITY_ICONS_ALIAS = AMENITY_ICONS;

    /**
     * Field or rule key to the message shown when that check fails; a key not listed returns null.
     * Bounds in the texts, such as 0 to 4,99,99,99,999 for price, are display text only, and
     * nothing in this class compares any value to them.
     */
    public static final HashMap<String, String> ERROR_MESSAGES = new HashMap<String, String>() {

        private static final long serialVersionUID = 2205267191623971977L;

        {
            put("selectUserType", "Are you an Owner, Broker, or Builder?");
            put("selectCity", "Please select a city");
            put("listing", "Please select a listing pack");
            put("actionType", "Do you want to sell or Rent-out property?");
            put("propertyType", "Select the type of property you wish to advertise for");
            put("city", "Select the city where the property is located");
            put("locality", "Select the locality where the property is located in. e.g. M.G.Road");
            put("society", "Please specify the Society/Project? Name. Eg. Evergreen Meadows etc");
            put("addressNotPresent", "Please specify the Property Address. Eg: A-110 Springfield");
            put("invalidAddress", "Please enter a address between 3 and 100 characters");
            put("askingPrice", "Please enter price between 0 & 4,99,99,99,999");
            put("totalFloors", "Please select total floors");
            put("propertyFloor", "Please select property floor");
            put("invalidTotalFloors", "Total floors can't be less than property floor");
            put("invalidPropertyFloor", "Total number of floors can not be less than the property floor");
            put("ownership", "Please specify Ownership Type");
            put("possession", "Please choose availability option");
            put("propertyAge", "Please specify age of property");
            put("transactionType", "Please specify Transaction Type as New or Resale property");
            put("areaValue", "Please specify at least one area");
            put("areaUnitId", "Please specify corresponding area unit");
            put("baths", "Please specify bathrooms");
            put("invalidInputLength", "Minimum 3 characters required");
            put("invalidDescription", "Please provide property description of atleast 30 characters");
            put("rentTooLow", "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500");
            put("priceTooLow", "Expected Price is very low. Please specify the correct price. Eg: 15,00,000");
            put("invalidDescriptionInvalidChar", "Please remove special characters");
            put("descriptionStronglyRecommend",
                    "Homefinder recommend you to write a description of Min 30 characters");
            put("incorrectBookingAmount", "* Please enter a value between 0 & 99,99,999 for Booking Amount");
            put("invalidAnnualDues", "* Please enter a value between 0 & 9,99,999 for Annual Dues");
            put("invalidMaintenanceChargesCriteria", "* Please select maintenance charge criteria");
            put("invalidMaintenanceCharges",
                    "* Please enter a valid numeric value for Maintenance Charges");
            put("carpetAreaGreaterThanBuiltUpArea", "Carpet area should be less than built up area");
            put("selectValidCarpetAreaUnitId", "Please select carpet area unit");
            put("selectValidBuiltUpAreaUnitId", "Please select Built Up area unit");
            put("selectValidPlotAreaUnitId", "Please select plot area Unit");
            put("invalidArea", "Please enter a value from 1 to 99,99,999.99");
            put("reservedParkingRequired", "Select Reserved Parking");
            put("furnishingRequired", "Furnishing is required");
            put("maintenanceChargesType", "Please select maintenance charge type");
            put("facingRoadWidthUnit", "Please select unit for facing road width");
            put("invalidFacingRoadWidth", "Please enter a valid value for width between 1 and 999.9");
            put("expectedRent", "Please enter a rent between 0 & 99,99,999");
            put("plotArea", "Please specify plot area");
            put("plotAreaUnit", "Please specify plot area unit");
            put("tooFewCharsAboutCompany", "Company profile should be atleast 5 characters");
            put("tooFewCharsCompanyName", "Company name should be atleast 3 characters");
            put("tooFewCharsCompanyAddress", "Company address should be atleast 3 characters");
            put("addressContainsTelNum",
                    "Please remove any telephone/mobile number provided here and fill in your profile");
            put("selectPgGender", "Please select the gender preference for the PG");
            put("selectPgPref", "Please select one of Students or Working Professionals");
            put("selectTenantRentPref", "Please select atleast one Tenant Preference");
            put("selectEarlyLeavingCharges", "Please enter Early Leaving Charges");

        }
    };
    /**
     * Area unit code to unit name. Codes run from "1" to "17" and then skip to "19", so get("18")
     * returns null.
     */
    public static final HashMap<String, String> AREA_UNIT_NAMES = new HashMap<String, String>() {
        {
            put("1", "Sq. Ft.");
            put("2", "Sq. Yards");
            put("3", "Sq. Meter");
            put("4", "Grounds");
            put("5", "Aankadam");
            put("6", "Rood");
            put("7", "Chataks");
            put("8", "Perch");
            put("9", "Guntha");
            put("10", "Ares");
            put("11", "Biswa");
            put("12", "Acres");
            put("13", "Bigha");
            put("14", "Kottah");
            put("15", "Hectares");
            put("16", "Marla");
            put("17", "Kanal");
            put("19", "Cents");
        }
    };

    /**
     * Area type code to name, with four entries. AREA_LABELS further down names area kinds by a
     * different key form ("Builtup_Area" and so on), so keys from one map do not work in the
     * other.
     */
    public static final HashMap<String, String> AREA_TYPE_NAMES = new HashMap<String, String>() {
        {
            put("1", "Super Built-Up");
            put("2", "Built-up");
            put("3", "Carpet");
            put("4", "Plot");
        }
    };
    /**
     * Contact action name to numeric code. Several names share a code (5, 6, 7 and 13 each have
     * two), and 15 is not used, so a code alone does not tell which name produced it.
     */
    public static final HashMap<String, Integer> CONTACT_ACTION_CODES = new HashMap<String, Integer>() {
        {
            put("CALL", 1);
            put("VIEW_CONTACT", 2);
            put("SEND_MESSAGE", 3);
            put("DOWNLOAD_BROCHURE", 4);
            put("REQUEST_CALLBACK", 5);
            put("DOWNLOAD_PAYMENT_PLAN", 5);
            put("REQUEST_SITE_VISIT", 6);
            put("PPF", 6);
            put("DEAL_CALL", 7);
            put("USER_REGISTRATION", 7);
            put("MODIFY_PROFILE", 8);
            put("QUERY_ON_UNPAID", 9);
            put("RECOMMENDATION_C2V", 10);
            put("NUDGE_CALL", 11);
            put("QUERY_AGENT", 12);
            put("FULLFILLMENT_RATIO", 13);
            put("FULFILLMENT_RATIO", 13);
            put("SINGLE_ADVERTISER", 14);
            put("WHATSAPP_CHAT", 16);
            put("VIDEO_CALL", 17);
            put("WEBINAR", 18);
            put("REQUEST_PHOTOS_DEALER", 19);
            put("SITE_VISIT",20);
            put("I_AM_INTERESTED",21);
            put("ENQUIRE_NOW", 22);
            put("REQUEST_MORE_PHOTOS",23);
            put("DOWNLOAD_PROPERTY_BROCHURE",24);
            put("DOWNLOAD_DOCUMENTS",25);
            put("MULTIPLE_ADVERTISERS", 26);

        }
    };
    /**
     * Reverse of CONTACT_ACTION_CODES, with one name per code, so a shared code converts back to
     * the first-listed name: 5 gives "REQUEST_CALLBACK", never "DOWNLOAD_PAYMENT_PLAN", and 13
     * gives the "FULLFILLMENT_RATIO" spelling. Code 26 has no entry here, so MULTIPLE_ADVERTISERS
     * gives 26 in one direction and null in the other.
     */
    public static final HashMap<Integer, String> CONTACT_ACTION_NAMES = new HashMap<Integer, String>() {
        {
            put(1, "CALL");
            put(2, "VIEW_CONTACT");
            put(3, "SEND_MESSAGE");
            put(4, "DOWNLOAD_BROCHURE");
            put(5, "REQUEST_CALLBACK");
            put(6, "REQUEST_SITE_VISIT");
            put(7, "DEAL_CALL");
            put(8, "MODIFY_PROFILE");
            put(9, "QUERY_ON_UNPAID");
            put(10, "RECOMMENDATION_C2V");
            put(11, "NUDGE_CALL");
            put(12, "QUERY_AGENT");
            put(13, "FULLFILLMENT_RATIO");
            put(14, "SINGLE_ADVERTISER");
            put(16, "WHATSAPP_CHAT");
            put(17, "VIDEO_CALL");
            put(18, "WEBINAR");
            put(19, "REQUEST_PHOTOS_DEALER");
            put(20, "SITE_VISIT");
            put(21, "I_AM_INTERESTED");
            put(22, "ENQUIRE_NOW");
            put(23,"REQUEST_MORE_PHOTOS");
            put(24, "DOWNLOAD_PROPERTY_BROCHURE");
            put(25,"DOWNLOAD_DOCUMENTS");
        }
    };

    /**
     * Thirty-nine region names in a fixed order, since ArrayList keeps insertion order. Index 0 is
     * "International", index 31 is "Other Hotspots", and indexes 32 to 38 are the "(All)" city
     * groups. contains() and indexOf() compare exact, case-sensitive strings.
     */
    public static final ArrayList<String> STATE_NAMES = new ArrayList<String>() {
        {
            add("International");
            add("Andaman & Nicobar");
            add("Union Territory");
            add("West Bengal");
            add("Uttarakhand");
            add("Uttar Pradesh");
            add("Tripura");
            add("Tamil Nadu");
            add("Sikkim");
            add("Rajasthan");
            add("Punjab");
            add("Orissa");
            add("Nagaland");
            add("Mizoram");
            add("Meghalaya");
            add("Manipur");
            add("Maharashtra");
            add("Madhya Pradesh");
            add("Kerala");
            add("Karnataka");
            add("Jharkhand");
            add("Jammu & Kashmir");
            add("Himachal Pradesh");
            add("Haryana");
            add("Gujarat");
            add("Goa");
            add("Chattisgarh");
            add("Bihar");
            add("Assam");
            add("Arunachal Pradesh");
            add("Andhra Pradesh");
            add("Other Hotspots");
            add("Ahmedabad (All)");
            add("Hyderabad (All)");
            add("Chennai (All)");
            add("Kolkata (All)");
            add("Bangalore (All)");
            add("Mumbai (All)");
            add("Delhi / NCR (All)");
        }
    };
    /**
     * Property type code to singular name. The codes are not contiguous (1 to 7 except 8, then 9,
     * 15, 16, 18, 20, 22, 82 and 90 to 93), so lookups must use the exact code string.
     * PROPERTY_TYPE_MAP further down is this same map.
     */
    public static final Map<String, String> PROPERTY_TYPE_NAMES = new HashMap<String, String>() {

        private static final long serialVersionUID = 1L;

        {
            put("1", "Apartment");
            put("2", "House/Villa");
            put("3", "Land");
            put("4", "Builder Floor");
            put("22", "Serviced Apartment");
            put("90", "Studio Apartment");
            put("5", "Farm House");
            put("7", "Office/Space");
            put("6", "Shop");
            put("9", "Land/Inst. Land");
            put("15", "Ware House");
            put("16", "Industrial Land");
            put("18", "Factory");
            put("20", "Agri./Farm Land");
            put("82", "Showroom");
            put("91", "Ready to Move Office/Space");
            put("92", "Bare Shell Office/Space");
            put("93", "Co-working Office/Space");
        }
    };
    /**
     * Plural names for the same codes, except that 91, 92 and 93 have no entry here, so those
     * codes return null. Codes 3, 9 and 20 all give "Land".
     */
    public static final Map<String, String> PROPERTY_TYPE_PLURAL_NAMES = new HashMap<String, String>() {

        private static final long serialVersionUID = 1L;

        {
            put("1", "Apartments");
            put("2", "Homes");
            put("3", "Land");
            put("4", "Builder Floors");
            put("22", "Service Apartments");
            put("90", "Studio Apartments");
            put("5", "Farm Houses");
            put("7", "Offices");
            put("6", "Shops");
            put("9", "Land");
            put("15", "Ware Houses");
            put("16", "Industrial Land");
            put("18", "Factories");
            put("20", "Land");
            put("82", "Showrooms");
        }
    };
    /**
     * Not final, unlike getDefaultNewFlag(), which returns the literal "N", so the two agree only
     * until something reassigns this field.
     */
    public static String NEW_PROPERTY_CODE = "N";
    /**
     * Plain non-final ints, so they are not compile-time constants: each use reads the current
     * field value, and they cannot serve as switch case labels.
     */
    public static int ACTION_TYPE_SELL = 1;
    public static int ACTION_TYPE_RENT = 2;
    public static final Integer FIRST_PAGE = 1;
    public static String CANCEL_TAG = "canceltag";
    /**
     * Property type ids that PROPERTY_TYPE_NAMES names as land kinds: 3, 9, 20 and 16. contains(3)
     * works with an int argument because it autoboxes to an Integer, which equals the stored
     * Integer.
     */
    public static final List<Integer> LAND_PROPERTY_TYPE_IDS = new ArrayList<Integer>() {{
        add(3);
        add(9);
        add(20);
        add(16);
    }};
    /**
     * Keys are Long, so a lookup needs a long or Long argument. get(1L) finds the first pack,
     * while get(1) boxes to Integer, which never equals a Long, and returns null.
     */
    public static final HashMap<Long, Integer> LISTING_PACK_IDS = new HashMap<Long, Integer>() {{

        put(1L, ApiConstants.LISTING_PACK_1);
        put(4L, ApiConstants.LISTING_PACK_4);
        put(3L, ApiConstants.LISTING_PACK_3);
        put(2L, ApiConstants.LISTING_PACK_2);

    }};
    /**
     * Integer-keyed counterpart of PROPERTY_TYPE_NAMES, with some different labels ("Villa" for 2,
     * plural "Offices" and "Shops" for 7 and 6) and no entries for 91 to 93.
     */
    public static final HashMap<Integer, String> PROPERTY_TYPE_NAMES_BY_ID = new HashMap<Integer, String>() {

        {
            put(1, "Apartment");
            put(2, "Villa");
            put(3, "Land");
            put(4, "Builder Floor");
            put(22, "Serviced Apartment");
            put(90, "Studio Apartment");
            put(5, "Farm Houses");
            put(7, "Offices");
            put(6, "Shops");
            put(15, "Ware Houses");
            put(16, "Industrial Land");
            put(18, "Factories");
            put(9, "Land");
            put(82, "Showrooms");
            put(20, "Agri./Farm Land");
        }
    };
    /**
     * Name to type id for seven residential names only. Lookups are exact and case-sensitive, so
     * "Farmhouse" finds 5, but the label "Farm Houses" that PROPERTY_TYPE_NAMES_BY_ID gives for 5
     * returns null here.
     */
    public static final HashMap<String, Integer> PROPERTY_TYPE_IDS_BY_NAME = new HashMap<String, Integer>() {

        {
            put("Apartment", 1);
            put("Villa", 2);
            put("Land", 3);
            put("Builder Floor", 4);
            put("Farmhouse", 5);
            put("Serviced Apartment", 22);
            put("Studio Apartment", 90);
        }
    };
    /**
     * Two code sets map to the same three labels: the one-letter codes N, U and R, and the longer
     * codes NL, NP and R2M. Either form of a status gives the same text. The field is not final,
     * so the whole map can also be replaced.
     */
    public static HashMap<String, String> POSSESSION_STATUS_LABELS = new HashMap<String, String>() {

        {
            put("N", "New Launch");
            put("U", "Under construction");
            put("R", "Ready to move");
            put("NL", "New Launch");
            put("NP", "Under construction");
            put("R2M", "Ready to move");
        }
    };

    /**
     * Tenant preference code to label, one label per code. Not final, so the field can be pointed
     * at another map at run time.
     */
    public static HashMap<String, String> TENANT_PREFERENCE_LABELS = new HashMap<String, String>() {

        {
            put("SW", "Single women");
            put("SM", "Single men");
            put("FA", "Family");
            put("B", "Boys");
            put("G", "Girls");
            put("CL", "Company lease");
        }
    };
    /**
     * Advertiser code to label. "A" reads "Dealer", and that is the code
     * getDefaultAdvertiserCode() returns. USER_CLASS_MAP further down is this same map.
     */
    public static final Map<String, String> ADVERTISER_TYPE_LABELS = new HashMap<String, String>() {
        {
            put("O", "Owner");
            put("B", "Builder");
            put("A", "Dealer");
        }
    };
    /**
     * Two-letter code joined by an underscore to a label: "R_S" gives "Buy" and "C_S" gives
     * "Commercial Buy". Any other combination returns null.
     */
    public static final Map<String, String> LISTING_ACTION_LABELS = new HashMap<String, String>() {

        {
            put("R_S", "Buy");
            put("R_R", "Rent");
            put("C_L", "Commercial Lease");
            put("R_P", "PG");
            put("C_S", "Commercial Buy");
        }
    };
    /**
     * Computed in int arithmetic before boxing: 10 × 24 × 60 × 60 × 1000 = 864,000,000, below
     * Integer.MAX_VALUE of 2,147,483,647. The same expression for 30 days, 2,592,000,000, would
     * overflow int.
     */
    public static final Integer TEN_DAYS_MILLIS = 10 * 24 * 60 * 60 * 1000;
    /**
     * Twelve hours as milliseconds, 43,200,000, computed by TimeUnit in long arithmetic.
     */
    public static final long CACHE_DURATION_MILLIS = TimeUnit.HOURS.toMillis(12);

    /**
     * PRICE_STEP_BADGES reads this field, so it must stay above that array: Java rejects a forward
     * reference by simple name in a static initializer.
     */
    public static final Integer FOURTEEN = 14;
    public static String NAME_FIELD_LABEL = "Name";
    /**
     * Activity class to type id, with one entry, so any other class returns null. TYPE_ID_TO_CLASS
     * holds the other direction and is wider: several ids share ResidentialPropertyPosting, yet
     * that class maps back only to 1 here.
     */
    public static final HashMap<Class<?>, Integer> CLASS_TO_TYPE_ID = new HashMap<Class<?>, Integer>() {
        {
            put(ResidentialPropertyPosting.class, 1);

        }
    };

    public static String NO_LOCALITY_MESSAGE = "No Locality or Project";
    public static String CHOOSE_LOCALITY_MESSAGE = "Choose Localities or Projects";
    /**
     * Process-wide mutable int. It starts at 0 by default and keeps the last value written until
     * the process ends.
     */
    public static int currentSelection;
    /**
     * Property type id to posting screen class: 3 goes to the land screen, and 1, 2, 4, 5, 22 and
     * 90 go to the residential one. Any other id, including land ids 9, 16 and 20, returns null.
     */
    public static final HashMap<Integer, Class<?>> TYPE_ID_TO_CLASS = new HashMap<Integer, Class<?>>() {
        {
            put(1, ResidentialPropertyPosting.class);
            put(2, ResidentialPropertyPosting.class);
            put(3, ResidentialLandPropertyPostingActivity.class);
            put(4, ResidentialPropertyPosting.class);
            put(5, ResidentialPropertyPosting.class);
            put(22, ResidentialPropertyPosting.class);
            put(90, ResidentialPropertyPosting.class);
        }
    };
    /**
     * Ten Integer steps, the multiples of 7 from 7 to 70; index 1 is FOURTEEN.
     */
    public static final Integer[] PRICE_STEP_BADGES = new Integer[]{7, FOURTEEN, 21, 28, 35, 42, 49, 56, 63, 70};
    /**
     * Project feature heading to icon. Keys match exactly and are case-sensitive, so "rera STATUS"
     * must arrive in that mixed case; "RERA STATUS" returns null.
     */
    public static final HashMap<String, Integer> PROJECT_FEATURE_ICONS = new HashMap<String, Integer>() {
        {
            put("POSSESSION", R.drawable.ic_possession);
            put("NEW BOOKING PRICE RANGE", R.drawable.ic_new_booking_price_range);
            put("RESALE PRICE RANGE", R.drawable.ic_resale_price_range);
            put("PROJECT DETAILS", R.drawable.ic_project_details);
            put("TOTAL PROJECT SUB_TYPE", R.drawable.ic_total_project_area);
            put("UNIT CONFIGURATION", R.drawable.ic_unit_configuration);
            put("rera STATUS", R.drawable.ic_rera_status);
            put("rera DETAILS", R.drawable.ic_rera_registration_num);
        }
    };
    /**
     * Area field key to label. Note that "Super_Area" is shown as "Plot Area".
     */
    public static final HashMap<String, String> AREA_LABELS = new HashMap<String, String>() {
        {
            put("Builtup_Area", "Builtup Area");
            put("Carpet_Area", "Carpet Area");
            put("Super_Area", "Plot Area");
        }
    };
    /**
     * Declared as CharSequence, so passing it where a String is required needs toString().
     */
    public static CharSequence IS_PRE_LEASED_KEY = "isPreLeased";
    /**
     * Project amenity code to name. This code set is separate from AMENITY_NAMES: "1" is "Club
     * House" here but "Swimming Pool" there, so codes from one map must not be looked up in the
     * other.
     */
    public static final HashMap<String, String> PROJECT_AMENITY_NAMES =new HashMap<String, String>()
    {
        {
            put("1","Club House");
            put("10","Children's Play Area");
            put("13","Gymnasium");
            put("21","InterCom");
            put("22","Fire Fighting Systems");
            put("23","24/7 Power Backup");
            put("28","24/7 Water Supply");
            put("33","Lift(s)");
            put("34","Car Parking");
        }
    };
    public static String SEARCH_TRACKING_KEY = "csSearch";
    public static String TRACK_JSON_KEY = "track_json";
    public static String SEARCH_RESULT_COUNT_KEY = "search_result_count";
    public static String RECOMMENDATION_SEARCH_URL_KEY = "RECOMMENDATION_SEARCH_URL";
    public static String RECOMMENDATION_TITLE_KEY = "RECOMMENDATION_TITLE";
    public static String RECOMMENDATION_SUBTITLE_KEY = "RECOMMENDATION_SUBTITLE";
    public static String RECOMMENDATION_YSF_LIST_KEY = "RECOMMENDATION_YSFLIST";
    public static String RECOMMENDATION_SPID_KEY = "RECOMMENDATION_SPID";
    public static String RECOMMENDATION_PARAMS_KEY = "RECOMMENDATION_PARAMS";
    /**
     * Starts with "&", so it fits only after a query string that already has at least one
     * parameter, with the locality id concatenated right after the "=".
     */
    public static String LOCALITY_ID_PARAM = "&Locality_Id=";

    public static String SHOULD_SHOW_PG_SHARING_KEY = "shouldShowPgSharing";
    /**
     * Empty, process-wide HashMap filled at run time. HashMap has no synchronization of its own,
     * so readers and writers on different threads must coordinate, and entries stay until they are
     * removed or the process ends.
     */
    public static HashMap<String, String> DYNAMIC_CACHE = new HashMap<>();

    public static String CAPTCHA_URL_KEY = "CAPTCHA_URL";

    /**
     * A final String set to null. Calling any method on it, such as equals or length, throws
     * NullPointerException, so it works only as an argument or in a comparison with ==.
     */
    final public static String NO_VALUE = null;
    public static String EMPTY_TEXT_A = "";
    public static String BASE_URL = "https://www.homefinder.example";
    /**
     * Arrays.asList gives fixed-size lists: set works, but add and remove throw
     * UnsupportedOperationException. The two lists differ only in the fifth label, "5+" against
     * "4+", and the latter matches the "4+" key of BEDROOM_CODE_BY_ID.
     */
    public static final List<String> BHK_COUNT_LABELS = Arrays.asList("1", "2", "3", "4", "5+");
    public static final List<String> BHK_COUNT_LABELS_PLUS = Arrays.asList("1", "2", "3", "4", "4+");

    /**
     * One status string. contains() compares exactly, so a status in different case is not found.
     */
    public static final ArrayList<String> SCREENING_STATUSES = new ArrayList<String>() {
    {
        add("under_screening");
    }};
    
    public static int DEFAULT_ZERO = 0;
    public static String EMPTY_TEXT_B = "";
    public static String EMPTY_TEXT_C = "";

    /**
     * Seventeen steps from 0 to 1,000,000, where index i matches code i + 1 in
     * PRICE_CODE_BY_VALUE. For example, index 12 holds 100,000, whose code is "13", which
     * RENT_LABELS shows as "1 Lac".
     */
    final public static int[] MIN_PRICE_STEPS = new int[]{0, 5000, 10000, 15000, 20000, 25000, 30000, 40000,
            50000, 60000, 75000, 90000, 100000, 150000, 2 * 100000, 5 * 100000, 10 * 100000};
    /**
     * Twenty-six steps from 0 to 500,000,000, where index i matches code i + 1 in
     * PRICE_CODE_BY_RANGE. Each product is computed in int arithmetic, and the largest, 50 ×
     * 10,000,000 = 500,000,000, stays below Integer.MAX_VALUE.
     */
    final public static int[] MAX_PRICE_STEPS = new int[]{0, 5 * 100000, 10 * 100000, 15 * 100000, 20 * 100000, 25 * 100000,
            30 * 100000, 40 * 100000, 50 * 100000, 60 * 100000, 75 * 100000, 90 * 100000, 10000000, 12500000, 150 * 100000, 175 * 100000,
            2 * 10000000, 25 * 1000000, 3 * 10000000, 4 * 10000000, 5 * 10000000, 10 * 10000000, 20 * 10000000, 30 * 10000000, 40 * 10000000, 50 * 10000000};

    /**
     * Bathroom option code to displayed count. Codes 1 to 9 step by half a bathroom ("4" gives
     * "2.5"), and codes 10 to 14 step by whole ones ("10" gives "6"), so code and count are equal
     * only at "1".
     */
    public static final Map<String, String> BATHROOM_COUNT_OPTIONS = new HashMap<String, String>() {

        private static final long serialVersionUID = -3827022779069841226L;

        {
            put("1", "1");
            put("2", "1.5");
            put("3", "2");
            put("4", "2.5");
            put("5", "3");
            put("6", "3.5");
            put("7", "4");
            put("8", "4.5");
            put("9", "5");
            put("10", "6");
            put("11", "7");
            put("12", "8");
            put("13", "9");
            put("14", "10");
        }
    };

    /**
     * Rent code to label. Code "19", "On Request", has no entry in RENT_CODE_BY_LABEL, so that
     * label does not convert back to a code. RENT_PRICE_LABELS further down is this same map.
     */
    public static final Map<String, String> RENT_LABELS = new HashMap<String, String>() {

        private static final long serialVersionUID = 4371714298439196406L;

        {
            put("1", "0");
            put("2", "5,000");
            put("3", "10,000");
            put("4", "15,000");
            put("5", "20,000");
            put("6", "25,000");
            put("7", "30,000");
            put("8", "40,000");
            put("9", "50,000");
            put("10", "60,000");
            put("11", "75,000");
            put("12", "90,000");
            put("13", "1 Lac");
            put("14", "1.5 Lacs");
            put("15", "2 Lacs");
            put("16", "5 Lacs");
            put("17", "10 Lacs");
            put("18", "10+ Lacs");
            put("19", "On Request");
        }
    };

    /**
     * Inverse of RENT_LABELS for codes 1 to 18, keyed by the exact label text including commas:
     * "5,000" gives "2", but "5000" returns null.
     */
    public static final Map<String, String> RENT_CODE_BY_LABEL = new HashMap<String, String>() {

        private static final long serialVersionUID = -7948835969734154012L;

        {
            put("0", "1");
            put("5,000", "2");
            put("10,000", "3");
            put("15,000", "4");
            put("20,000", "5");
            put("25,000", "6");
            put("30,000", "7");
            put("40,000", "8");
            put("50,000", "9");
            put("60,000", "10");
            put("75,000", "11");
            put("90,000", "12");
            put("1 Lac", "13");
            put("1.5 Lacs", "14");
            put("2 Lacs", "15");
            put("5 Lacs", "16");
            put("10 Lacs", "17");
            put("10+ Lacs", "18");
        }
    };

    /**
     * The same codes keyed by plain numbers without commas, plus "10+" for "18". The numeric keys
     * follow MIN_PRICE_STEPS, so "1000000", the last array entry at index 16, gives "17".
     */
    public static final Map<String, String> PRICE_CODE_BY_VALUE = new HashMap<String, String>() {

        private static final long serialVersionUID = -7948835969734154012L;

        {
            put("0", "1");
            put("5000", "2");
            put("10000", "3");
            put("15000", "4");
            put("20000", "5");
            put("25000", "6");
            put("30000", "7");
            put("40000", "8");
            put("50000", "9");
            put("60000", "10");
            put("75000", "11");
            put("90000", "12");
            put("100000", "13");
            put("150000", "14");
            put("200000", "15");
            put("500000", "16");
            put("1000000", "17");
            put("10+", "18");
        }
    };

    /**
     * Buy price label to code, the inverse of PRICE_LABEL_BY_CODE for all 27 codes. For example,
     * "1.25 Crores" gives "14".
     */
    public static final Map<String, String> BOOKING_PRICE_CODES = new HashMap<String, String>() {

        private static final long serialVersionUID = -7948835969734154012L;

        {
            put("0", "1");
            put("5 Lacs", "2");
            put("10 Lacs", "3");
            put("15 Lacs", "4");
            put("20 Lacs", "5");
            put("25 Lacs", "6");
            put("30 Lacs", "7");
            put("40 Lacs", "8");
            put("50 Lacs", "9");
            put("60 Lacs", "10");
            put("75 Lacs", "11");
            put("90 Lacs", "12");
            put("1 Crore", "13");
            put("1.25 Crores", "14");
            put("1.5 Crores", "15");
            put("1.75 Crores", "16");
            put("2 Crores", "17");
            put("2.5 Crores", "18");
            put("3 Crores", "19");
            put("4 Crores", "20");
            put("5 Crores", "21");
            put("10 Crores", "22");
            put("20 Crores", "23");
            put("30 Crores", "24");
            put("40 Crores", "25");
            put("50 Crores", "26");
            put("50+ Crores", "27");
        }
    };

    /**
     * Buy price as a plain number to code. The keys follow MAX_PRICE_STEPS, with index i giving
     * code i + 1, and "50+" gives "27", the top code.
     */
    public static final Map<String, String> PRICE_CODE_BY_RANGE = new HashMap<String, String>() {

        private static final long serialVersionUID = -7948835969734154012L;

        {
            put("0", "1");
            put("500000", "2");
            put("1000000", "3");
            put("1500000", "4");
            put("2000000", "5");
            put("2500000", "6");
            put("3000000", "7");
            put("4000000", "8");
            put("5000000", "9");
            put("6000000", "10");
            put("7500000", "11");
            put("9000000", "12");
            put("10000000", "13");
            put("12500000", "14");
            put("15000000", "15");
            put("17500000", "16");
            put("20000000", "17");
            put("25000000", "18");
            put("30000000", "19");
            put("40000000", "20");
            put("50000000", "21");
            put("100000000", "22");
            put("200000000", "23");
            put("300000000", "24");
            put("400000000", "25");
            put("500000000", "26");
            put("50+", "27");

        }
    };

    /**
     * Code to buy price label, shared as BUY_PRICE_LABELS and budgetMap further down. Traced from
     * a raw number: 12,500,000 is MAX_PRICE_STEPS[13], PRICE_CODE_BY_RANGE gives "14" for it, and
     * this map shows "14" as "1.25 Crores".
     */
    public static final Map<String, String> PRICE_LABEL_BY_CODE = new HashMap<String, String>() {

        private static final long serialVersionUID = -3827022779069841226L;

        {
            put("1", "0");
            put("2", "5 Lacs");
            put("3", "10 Lacs");
            put("4", "15 Lacs");
            put("5", "20 Lacs");
            put("6", "25 Lacs");
            put("7", "30 Lacs");
            put("8", "40 Lacs");
            put("9", "50 Lacs");
            put("10", "60 Lacs");
            put("11", "75 Lacs");
            put("12", "90 Lacs");
            put("13", "1 Crore");
            put("14", "1.25 Crores");
            put("15", "1.5 Crores");
            put("16", "1.75 Crores");
            put("17", "2 Crores");
            put("18", "2.5 Crores");
            put("19", "3 Crores");
            put("20", "4 Crores");
            put("21", "5 Crores");
            put("22", "10 Crores");
            put("23", "20 Crores");
            put("24", "30 Crores");
            put("25", "40 Crores");
            put("26", "50 Crores");
            put("27", "50+ Crores");
        }
    };

    /**
     * Short names for only the first three unit codes of AREA_UNIT_NAMES; any other code, such as
     * "4", returns null.
     */
    public static final Map<String, String> AREA_UNIT_SHORT_NAMES = new HashMap<String, String>() {
        {
            put("1", "ft");
            put("2", "yards");
            put("3", "meters");
        }
    };


    /**
     * Plain non-final fields. Each final field further down that names one of them copies its
     * value once, at class initialization, so reassigning DEFAULT_27_CODE later leaves
     * BUY_PRICE_MAX_INDEX at "27".
     */
    public static String DEFAULT_ONE_CODE = "1";
    public static String DEFAULT_27_CODE = "27";
    public static String DEFAULT_ONE_CODE_ALT = "1";
    public static String DEFAULT_18_CODE = "18";
    public static String DEFAULT_MAX_PRICE_LABEL = "50+ Crores";
    public static String DEFAULT_ZERO_CODE = "0";
    public static String DEFAULT_MIN_PRICE_LABEL = "10+ Lacs";
    public static String DEFAULT_ZERO_CODE_ALT = "0";
    public static String DEFAULT_AREA_LABEL = "6000+";
    public static String DEFAULT_ZERO_CODE_B = "0";
    public static String DEFAULT_AREA_VALUE = "6100";
    public static String DEFAULT_AREA_CODE = "61";

    // The refine screen's price and area sliders, under the names it reads them by. The price
    // label maps are the code-to-label maps above (buy: "1" "0" to "27" "50+ Crores"; rent: "1"
    // "0" to "18" "10+ Lacs"), and the bounds are the defaults above, in the same order.
    // The buy slider's top code, "27" ("50+ Crores"), is the one with no upper bound.
    public static String UNLIMITED_PRICE_CODE = DEFAULT_27_CODE;

    // The same maps under the names the listing models read them by: property type names by
    // code, and advertiser class labels by class code (as PropertyDisplayUtils reads them).
    public static final Map<String, String> PROPERTY_TYPE_MAP = PROPERTY_TYPE_NAMES;
    public static final Map<String, String> USER_CLASS_MAP = ADVERTISER_TYPE_LABELS;

    // The category ("R"/"C"), preference ("S" buy, "R" rent) and mode of the search being made,
    // written by SearchParamsModel and read by the refine screen and the saved searches table.
    // They start as residential buy, the defaults the preference screens use.
    public static String RES_COM = "R";
    public static String SEARCH_PREFERENCE = "S";
    public static String SEARCH_MODE = "";
    // The preference ("S"/"R") of the requirement last saved from onboarding.
    public static String currentPreference;

    // Put before a project id to make its shortlist key, so project and property ids never meet.
    public static String PROJECT_ID_PREFIX = "P";

    /**
     * Because each index and label here is copied from the DEFAULT_ fields in matching pairs,
     * looking up BUY_PRICE_MAX_INDEX in BUY_PRICE_LABELS returns exactly BUY_PRICE_MAX_LABEL, and
     * the rent pair works the same way.
     */
    public static final Map<String, String> BUY_PRICE_LABELS = PRICE_LABEL_BY_CODE;
    public static final Map<String, String> RENT_PRICE_LABELS = RENT_LABELS;
    public static final String BUY_PRICE_MIN_INDEX = DEFAULT_ONE_CODE;
    public static final String BUY_PRICE_MAX_INDEX = DEFAULT_27_CODE;
    public static final String RENT_PRICE_MIN_INDEX = DEFAULT_ONE_CODE_ALT;
    public static final String RENT_PRICE_MAX_INDEX = DEFAULT_18_CODE;
    public static final String BUY_PRICE_MAX_LABEL = DEFAULT_MAX_PRICE_LABEL;
    /**
     * Both minimum labels are "0", the label that code "1" has in both price maps.
     */
    public static final String BUY_PRICE_MIN_LABEL = DEFAULT_ZERO_CODE;
    public static final String RENT_PRICE_MAX_LABEL = DEFAULT_MIN_PRICE_LABEL;
    public static final String RENT_PRICE_MIN_LABEL = DEFAULT_ZERO_CODE_ALT;
    public static final String AREA_MAX_LABEL = DEFAULT_AREA_LABEL;
    public static final String AREA_MIN_VALUE = DEFAULT_ZERO_CODE_B;
    public static final String AREA_MAX_VALUE = DEFAULT_AREA_VALUE;
    public static final String AREA_MAX_INDEX = DEFAULT_AREA_CODE;
    // The same slider bounds and labels under the names the project refine screen reads them
    // by: "_S" labels are the buy ones, the others the rent ones.
    public static final String AREA_SLIDER_MIN_VALUE = AREA_MIN_VALUE;
    public static final String AREA_SLIDER_DEFAULT_VALUE = AREA_MAX_VALUE;
    public static final String PRICE_SLIDER_MIN_CODE = BUY_PRICE_MIN_INDEX;
    public static final String PRICE_SLIDER_MAX_CODE = BUY_PRICE_MAX_INDEX;
    public static final String PRICE_MIN_LABEL_S = BUY_PRICE_MIN_LABEL;
    public static final String PRICE_MAX_LABEL_S = BUY_PRICE_MAX_LABEL;
    public static final String PRICE_MIN_LABEL = RENT_PRICE_MIN_LABEL;
    public static final String PRICE_MAX_LABEL = RENT_PRICE_MAX_LABEL;
    // And under the names the buy search form reads them by.
    public static final Map<String, String> budgetMap = BUY_PRICE_LABELS;
    public static final String budgetMinIndex = BUY_PRICE_MIN_INDEX;
    public static final String budgetMaxIndex = BUY_PRICE_MAX_INDEX;
    public static final String defaultMinBudget = BUY_PRICE_MIN_LABEL;
    public static final String defaultMaxBudget = BUY_PRICE_MAX_LABEL;
    /** The preference and category the search form's suggestions are for, set by the form. */
    public static String autoSuggestPref = "S";
    public static String resCom = "R";
    /** The screen the refine screen was opened from; null until a screen sets it. */
    public static String SOURCE_SCREEN;
    /**
     * The app's variant; "C" would be a commercial-only build, which hides the map's refine
     * button. No variant is given anywhere, so it is empty (the full app).
     */
    public static String APP_VARIANT = "";
    /** The screen name sent with a shortlist made from the project results; named after them. */
    public static String NPSRP_CATEGORY = "NPSRP";
    /**
     * Filter chip id to the group it is counted under. No groups are given anywhere, so it is
     * empty and every chip counts under "Other".
     */
    public static final Map<String, String> local_usp_map = new HashMap<String, String>();

    /** Bedroom code ("1" to "4", "4+") to its button on the refine screen. */
    public static final HashMap<String, Integer> BEDROOM_BUTTON_IDS = BEDROOM_CODE_BY_ID;
    /** The search mode and screen the user is on, read by the refine screen; null until set. */
    public static String currentBuyOrRent;
    public static String currentResCom;
    public static String currentScreenName;
    public static String EMPTY_TEXT_D = "";
    public static String EMPTY_TEXT_E = "";

    /**
     * Age code to text read from string resources while this class initializes. The text is fixed
     * at whatever getStringResource returned at that moment and does not change afterwards. If
     * that call throws, class initialization fails, and every later use of AppConstants raises
     * NoClassDefFoundError.
     */
    final public static Map<String, String> AGE_LABELS = new HashMap<String, String>() {
        {
            put("6", AppUtils.getStringResource(R.string.age_less_than_1_year));
            put("1", AppUtils.getStringResource(R.string.age_1_5_year));
            put("2", AppUtils.getStringResource(R.string.age_5_10_years));
            put("3", AppUtils.getStringResource(R.string.age_10_20_years));
            put("4", AppUtils.getStringResource(R.string.age_20_plus_years));
        }
    };

    /**
     * Short furnishing code to full name, using the short codes that getFurnishingLabel also
     * accepts. The text can differ from that method's: "Ref" is "Fridge" here but "Refrigerator"
     * there.
     */
    public static final Map<String, String> FURNISHING_ABBREVIATIONS = new HashMap<String, String>() {
        {
            put("Bed", "Beds");
            put("Ward", "Wardrobe");
            put("Fan", "Fans");
            put("Light", "Lights");
            put("Kit", "Modular Kitchen");
            put("Ref", "Fridge");
            put("Ac", "AC");
            put("Gey", "Geyser");
            put("Tv", "TV");
            put("Stv", "Stove");
            put("Washmchn", "Washing Machine");
            put("Wtrpurfr", "Water Purifier");
            put("Mcrwv", "Microwave");
            put("Curt", "Curtains");
            put("Chmny", "Chimney");
            put("Exhstfn", "Exhaust Fan");
            put("Sofa", "Sofa");
            put("Dinngtbl", "Dining Table");
        }
    };

    public static final Map<String, String> UNIT_CODE_BY_TYPE = new HashMap<String, String>() {

        {
            put("1", "U");
            put("2", "R");
        }
    };

    public static final Map<String, String> LOCALITY_TYPE_CODES = new HashMap<String, String>() {

        {
            put("1", "R");
            put("2", "N");
        }
    };

    /**
     * Integer keys, so get(1) with an int works through autoboxing, unlike the String-keyed maps
     * above, where "1" is needed.
     */
    public static final Map<Integer, String> UNIT_LABELS = new HashMap<Integer, String>() {

        {
            put(1, "Feet");
            put(2, "Meter");
        }
    };
    /**
     * Codes 1001 to 1004 and 1006. These are non-final ints, so they cannot be used as switch case
     * labels, and their values can be reassigned.
     */
    public static int ERROR_CODE_CREATE = 1001;
    public static int ERROR_CODE_UPDATE = 1002;
    public static int ERROR_CODE_DELETE = 1003;
    public static int ERROR_CODE_SYNC = 1004;
    public static int ERROR_CODE_UPLOAD = 1006;
    /**
     * Four seconds as a boxed Long; it unboxes wherever a long is expected.
     */
    public static final Long REQUEST_TIMEOUT_MILLIS = 4000L;
    // How long the shortlist toast stays up; the same 4 s the other shortlist toasts use
    public static final Long SHORTLIST_TOAST_DURATION = 4000L;
    // Source and screen name of shortlists made on the locality (REI) page, as the REI bridge sends them
    public static final String SHORTLIST_SOURCE = "REI";

    // A furnishing type of "P" (partial) shows item names without counts
    public static String getFurnishingLabel(String category, String furnishType, int count) {
        // A count of zero or less returns "" before the switch is reached. So a null category
        // throws NullPointerException from the String switch only when the count is positive.
        if (count <= 0) {
            return "";
        }

        String furnishLabel = "";
        // Only "P", in any case such as "p", drops the counts. A null or any other type keeps
        // them, since equalsIgnoreCase(null) returns false.
        boolean hasCount = !"P".equalsIgnoreCase(furnishType);
        // Matching is exact and case-sensitive. Each item accepts a "Furnish_" form, and most also
        // accept a short form. A category that matches no case leaves furnishLabel as "", the same
        // result as a zero count.
        switch (category) {
            case "Furnish_Bed":
            case "Bed":
                // Counted types put the number first and pluralize above 1: ("Bed", "F", 1) gives
                // "1 Bed", ("Furnish_Bed", "F", 3) gives "3 Beds", and with "P" it is just "Bed".
                furnishLabel = hasCount ? (count > 1 ? (count+" Beds") : (count+" Bed")) : "Bed";
                break;
            case "Furnish_Ward":
            case "Ward":
                furnishLabel = hasCount ? (count > 1 ? (count+" Wardrobes") : (count+" Wardrobe")) : "Wardrobe";
                break;
            case "Furnish_Fan":
            case "Fan":
                furnishLabel = hasCount ? (count > 1 ? (count+" Fans") : (count+" Fan")) : "Fan";
                break;
            case "Furnish_Light":
            case "Light":
                // Unlike beds and fans, the "P" form here is the plural "Lights".
                furnishLabel = hasCount ? (count > 1 ? (count+" Lights") : (count+" Light")) : "Lights";
                break;
            case "Furnish_Kit":
            case "Kit":
                // This case, the fridge case and every case after TV ignore both count and type:
                // any positive count gives the fixed name.
                furnishLabel = "Modular Kitchen";
                break;
            case "Furnish_Ref":
            case "Ref":
                furnishLabel = "Refrigerator";
                break;
            case "Furnish_Ac":
            case "Ac":
                // AC takes a count but never a plural, so 2 gives "2 AC".
                furnishLabel = hasCount ? (count+" AC") : "AC";
                break;
            case "Furnish_Gey":
            case "Gey":
                furnishLabel = hasCount ? (count > 1 ? (count+" Geysers") : (count+" Geyser")) : "Geyser";
                break;
            case "Furnish_TV":
            case "Tv":
                // A "P" furnishing type gives "TV" without a number. Otherwise, for example,
                // count 2 gives "2 TVs".
                furnishLabel = hasCount ? (count > 1 ? (count+" TVs") : (count+" TV")) : "TV";
                break;
            case "Furnish_Stove":
            case "Stv":
                furnishLabel = "Stove";
                break;
            case "Furnish_Wash":
            case "Washmchn":
                furnishLabel = "Washing Machine";
                break;
            case "Furnish_WPuri":
            case "Wtrpurfr":
                furnishLabel = "Water Purifier";
                break;
            case "Furnish_MW":
            case "Mcrwv":
                furnishLabel = "Microwave";
                break;
            case "Furnish_Curt":
            case "Curt":
                furnishLabel = "Curtains";
                break;
            case "Furnish_Chim":
            case "Chmny":
                furnishLabel = "Chimney";
                break;
            case "Furnish_Exh":
            case "Exhstfn":
                furnishLabel = "Exhaust";
                break;
            case "Furnish_Sofa":
            case "Sofa":
                furnishLabel = "Sofa";
                break;
            case "Furnish_Din":
            case "Dinngtbl":
                furnishLabel = "Dinning Table";
                break;
            // Gas, internet, power backup, cooler, mattress and study table match only their
            // "Furnish_" form, because the switch has no short codes for them.
            case "Furnish_Gas":
                furnishLabel = "Gas Connection";
                break;
            case "Furnish_Net":
                furnishLabel = "Internet/WI-FI Connectivity";
                break;
            case "Furnish_Pow":
                furnishLabel = "Power Backup";
                break;
            case "Furnish_Coolr":
                furnishLabel = "Cooler";
                break;
            case "Furnish_Matt":
                furnishLabel = "Mattress";
                break;
            case "Furnish_StudyTable":
                furnishLabel = "Study Table";
                break;
        }

        return furnishLabel;
    }

    public static final List<Integer> getDefaultFilterIds() {
        // Builds a new list on each call, so a caller may change its list without affecting the
        // next caller. The ids keep the order they are added in: 5, 11, 2, 8, 1, 3, 7.
        return new ArrayList<Integer>() {
            {
                add(5);
                add(11);
                add(2);
                add(8);
                add(1);
                add(3);
                add(7);
            }
        };
    }

    public static int getFurnishingIconRes(String category) {
        // Stays -1 when no case matches, so callers can test for that value before using the
        // result as a drawable id.
        int iconRes = -1;

        // The case labels are the same strings as in getFurnishingLabel, so any category that gets
        // a label there also gets an icon here. There is no count check first, so a null category
        // always throws NullPointerException from the String switch.
        switch (category) {
            case "Furnish_Bed":
            case "Bed":
                iconRes = R.drawable.furnish_bed;
                break;
            case "Furnish_Ward":
            case "Ward":
                iconRes = R.drawable.furnish_wardrobe;
                break;
            case "Furnish_Fan":
            case "Fan":
                iconRes = R.drawable.furnish_fans;
                break;
            case "Furnish_Light":
            case "Light":
                iconRes = R.drawable.furnish_lights;
                break;
            case "Furnish_Kit":
            case "Kit":
                iconRes = R.drawable.furnish_modular_kitchen;
                break;
            case "Furnish_Ref":
            case "Ref":
                iconRes = R.drawable.furnish_refridgerator;
                break;
            case "Furnish_Ac":
            case "Ac":
                iconRes = R.drawable.furnish_ac;
                break;
            case "Furnish_Gey":
            case "Gey":
                iconRes = R.drawable.furnish_geyser;
                break;
            case "Furnish_TV":
            case "Tv":
                iconRes = R.drawable.furnish_tv;
                break;
            case "Furnish_Stove":
            case "Stv":
                iconRes = R.drawable.furnish_stove;
                break;
            case "Furnish_Wash":
            case "Washmchn":
                iconRes = R.drawable.furnish_washing_machine;
                break;
            case "Furnish_WPuri":
            case "Wtrpurfr":
                iconRes = R.drawable.furnish_water_purifier;
                break;
            case "Furnish_MW":
            case "Mcrwv":
                iconRes = R.drawable.furnish_microwave;
                break;
            case "Furnish_Curt":
            case "Curt":
                iconRes = R.drawable.furnish_curtains;
                break;
            case "Furnish_Chim":
            case "Chmny":
                iconRes = R.drawable.furnish_chimney;
                break;
            case "Furnish_Exh":
            case "Exhstfn":
                iconRes = R.drawable.furnish_exhaust;
                break;
            case "Furnish_Sofa":
            case "Sofa":
                iconRes = R.drawable.furnish_sofa;
                break;
            case "Furnish_Din":
            case "Dinngtbl":
                iconRes = R.drawable.furnish_dining_table;
                break;
            case "Furnish_Gas":
                iconRes = R.drawable.furnish_gas_connection;
                break;
            case "Furnish_Net":
                iconRes = R.drawable.furnish_internet_connection;
                break;
            case "Furnish_Pow":
                iconRes = R.drawable.furnish_power_backup;
                break;
            case "Furnish_Coolr":
                iconRes = R.drawable.furnish_cooler;
                break;
            case "Furnish_Matt":
                iconRes = R.drawable.furnish_mattress;
                break;
            case "Furnish_StudyTable":
                iconRes = R.drawable.furnish_studytable;
                break;

        }
        return iconRes;
    }

    /**
     * Returns the literal "N", the value NEW_PROPERTY_CODE starts with; unlike that field, it
     * cannot be reassigned.
     */
    public static String getDefaultNewFlag() {
        return "N";
    }

    /**
     * Always returns "A", which ADVERTISER_TYPE_LABELS shows as "Dealer".
     */
    public static String getDefaultAdvertiserCode() {
        return "A";
    }

}
