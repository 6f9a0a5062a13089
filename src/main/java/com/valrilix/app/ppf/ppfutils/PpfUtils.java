/*
 * Static helpers shared across the property posting form. Setters fill static fields that describe
 * the property being posted, generateWorkflowId tags a session, and the tracking methods read both
 * to send events to clickstream, Firebase and the app's tracking manager. saveConfiguration writes
 * parts of a configuration model into stored key-value settings, and getters such as
 * isHardCheckCity, isNbOptionEnabled and getSeoDescriptionModes read them back, returning false or
 * null until something has been saved. The rest are small standalone helpers for parsing video
 * links, filtering listings, validating road width and building option lists.
 */
package com.valrilix.app.ppf.ppfutils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.factory.mangers.AnalyticsProvider;
import com.valrilix.app.factory.mangers.TrackingConfig;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// general class to be used across ppf that has static methods and fields

public class PpfUtils {


    public static Boolean falseBoolean = Boolean.FALSE;

    /**
     * Context of the property being posted, written by the setters below and read into every
     * tracking payload; being static, a value lasts until it is overwritten and is seen by every
     * screen.
     */
    public static String transactType;
    public static String resComType;
    public static String propType;
    public static String derivedPropId;

    /**
     * Empty means no workflow; buildTrackingParams leaves the key out in that case, and
     * clearWorkflowId returns the field to this state.
     */
    public static String workflowId = "";


    /**
     * Sends one final-stage event to clickstream, Firebase and the tracking manager; any
     * exception, including one from a null isEdit, is caught and recorded in Crashlytics so
     * tracking never breaks the form.
     */
    public static void trackFinalEvent(String pageName, String actionName, String sectionName, String stage, String isEdit, Activity context) {

        try {

            // Stage is fixed to FINAL, and the stage argument becomes the referrer instead; isEdit
            // "Y" in any case gives EDIT_PROPERTY, any other value gives POST_PROPERTY.
            CsAction lAction = new CsAction.ActionBuilder(pageName, actionName)
                    .withSection(sectionName)
                    .withStage("FINAL")
                    .withReferrerSection(isEdit.equalsIgnoreCase("Y")
                            ? "EDIT_PROPERTY" : "POST_PROPERTY")
                    .build();
            final TrackingModel2 trackingModel = new TrackingModel2(lAction);
            trackingModel.setReferrer(stage);
            HashMap<String, Object> propertyParams = buildTrackingParams(isEdit);
            CsTrackingUtils.addExtraInfo(trackingModel, propertyParams);

            // Firebase gets only the non-empty string values from the same map, plus the form
            // name, so a null propType or an empty workflowId is left out of the bundle.
            Bundle params = AppUtils.mapToBundle(toStringParams(propertyParams));
            params.putString("PPF_FORM",pageName);

            FirebaseAnalytics.getInstance(context).logEvent("MAND_PPF", params);
            CsTrackingUtils.sendEvent(trackingModel, context.getClass().getSimpleName());

            // Runs after the two direct sends, so a failure in either of them skips the tracking
            // manager event too.
            sendTrackingEvent();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("PPF CS tracking failed",e));
        }

    }

    /**
     * Builds a payload naming the MAND_PPF event and a TrackingConfig for four providers, then
     * hands it to the tracking manager from the app component; the two nulls are passed to
     * TrackingConfig as they stand.
     */
    public static void sendTrackingEvent() {
        Map<String,Object> propertyParams = new HashMap<>();
        propertyParams.put("EVENT_NAME", "MAND_PPF");
        TrackingConfig trackingConfig = new TrackingConfig(
                Arrays.asList(
                        AnalyticsProvider.FACEBOOK,
                        AnalyticsProvider.GA,
                        AnalyticsProvider.FIREBASE,
                        AnalyticsProvider.APPS_FLYER
                ),
                null,
                null
        );

        propertyParams.put("tracking_manager",trackingConfig);
        ValriLix.getAppComponent().getTrackingManager().trackEvent(propertyParams);
    }

    /**
     * Unlike trackFinalEvent, isEdit is fixed to "N", no referrer section is set, the map is
     * attached as custom tracking, only clickstream is sent, and nothing is caught, so exceptions
     * reach the caller.
     */
    public static void trackPostEvent(String pageName, String actionName, String sectionName, String stage, Context context) {

        CsAction lAction = new CsAction.ActionBuilder(pageName, actionName)
                .withSection(sectionName)
                .withStage("FINAL")
                .build();
        final TrackingModel2 trackingModel = new TrackingModel2(lAction);
        trackingModel.setReferrer(stage);
        HashMap<String, Object> propertyParams = buildTrackingParams("N");

        trackingModel.setCustomTracking(propertyParams);

        CsTrackingUtils.sendEvent(trackingModel, context.getClass().getSimpleName());

    }

    /**
     * Logs the mode under the same MAND_PPF event name as the final event, using the application
     * instance as context, then repeats the provider event.
     */
    public static void trackMode(String mode) {
        Bundle params = new Bundle();
        params.putString("PPF_MODE", mode);
        FirebaseAnalytics.getInstance(ValriLix.getInstance()).logEvent("MAND_PPF", params);
        sendTrackingEvent();
    }

    /**
     * Values can be null when a setter has not run yet, which HashMap accepts; the map is rebuilt
     * on every call, so it always reflects the current static fields.
     */
    private static HashMap<String, Object> buildTrackingParams(String isEdit) {
        HashMap<String, Object> propertyParams = new HashMap<>();
        propertyParams.put("user_class", ValriLix.getStoredClass());
        propertyParams.put("resCom", getResComType());
        propertyParams.put("Transact_Type", getTransactType());
        propertyParams.put("propType", getPropType());
        propertyParams.put("derivedPropId", derivedPropId);
        propertyParams.put("isEdit", isEdit);
        if (!TextUtils.isEmpty(workflowId)) {
            propertyParams.put("workflowId", workflowId);
        }
        return propertyParams;
    }

    public static void clearWorkflowId(){
        workflowId = "";
    }

    /**
     * nextInt(900) gives 0 to 899 and adding 100 gives 100 to 999, so the suffix is always three
     * digits; for example, a timestamp of 12345 and a draw of 578 give "12345678".
     */
    public static void generateWorkflowId() {
        long timestamp = System.currentTimeMillis();
        int randomInt = new Random().nextInt(900) + 100;
        workflowId = timestamp + "" + randomInt;
    }

    public static void setTransactType(String transactType) {
        PpfUtils.transactType = transactType;
    }

    public static void setResComType(String resComType) {
        PpfUtils.resComType = resComType;
    }

    public static void setPropType(String propType) {
        PpfUtils.propType = propType;
    }

    public static void setDerivedPropId(String derivedPropId) {
        PpfUtils.derivedPropId = derivedPropId;
    }

    /**
     * Handles three link shapes in order: shorts links by regex, youtube.com by the v query
     * parameter, and youtu.be by the first path segment; anything else, or a youtube.com link
     * without v, returns null.
     */
    public static  String extractYoutubeId(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();

        if (url.contains("shorts/")) {

            // Runs on the raw string and captures up to the next ?, & or /, so
            // ".../shorts/abc12?feature=share" gives "abc12"; if nothing matches, the method
            // returns null without trying the host checks.
            Pattern pattern = Pattern.compile("/shorts/([^?&/]+)");
            Matcher matcher = pattern.matcher(url);

            if (matcher.find()) {
                return matcher.group(1);
            }
        } else {
            if (host != null) {
                // A substring test, so hosts such as m.youtube.com also take this branch.
                if (host.contains("youtube.com")) {
                    return uri.getQueryParameter("v");
                } else if (host.contains("youtu.be")) {
                    // First non-empty path segment is the id for share links
                    for (String seg : segments) {
                        if (seg != null && !seg.isEmpty()) {
                            return seg;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns a new list in the original order holding only the entries whose getNbAllowed is
     * true; a null input gives an empty list, never null.
     */
    public static ArrayList<Listings> filterNbAllowedListings(ArrayList<Listings> nbListings) {
        ArrayList<Listings> filteredListings = new ArrayList<>();
        if (nbListings != null) {
            for (int i = 0; i < nbListings.size(); i++) {
                if (nbListings.get(i).getNbAllowed()) {
                    filteredListings.add(nbListings.get(i));
                }
            }
        }
        return filteredListings;
    }

    /**
     * Does nothing unless both arguments are present; each part is saved by its own helper, which
     * skips its part when that part is absent, so earlier stored values stay in place.
     */
    public static void saveConfiguration(Context context, PpfConfigurationApiModel ppfConfigurationApiModel) {

        if (ppfConfigurationApiModel != null && context != null) {

            saveMaxPhotoCount(context, ppfConfigurationApiModel.getPhotoMaxCount());
            saveNewBookingConfig(context, ppfConfigurationApiModel);
            saveCitiesToHideSociety(context, ppfConfigurationApiModel.getCityIdsToHideSociety());
            saveFurnishingConfig(context, ppfConfigurationApiModel.getFurnishingConfig());
            saveHardCheckCities(context, ppfConfigurationApiModel.getCityListHardChecks());
            savePropertyTypesForHardChecks(context,ppfConfigurationApiModel.getPropertyTypesForHardChecks());
            saveAutoDescription(context,ppfConfigurationApiModel.getAutoDescription());
        }
    }

    /**
     * Stores the list as a JSON array string that getPropertyTypesForHardChecks reads back; a null
     * list leaves the old value, while an empty list is stored as "[]".
     */
    public static void savePropertyTypesForHardChecks(Context context, ArrayList<String> propertyTypesForHardChecks) {
        if (propertyTypesForHardChecks != null && context != null) {
            Gson gson = new Gson();

            String json = gson.toJson(propertyTypesForHardChecks);
            AppUtils.storeKeyValue("PROPERTY_TYPES_FOR_HARD_CHECKS", json);
        }
    }

    /**
     * Same JSON array form, read back by getHardCheckCities; "-1" in this list makes
     * isHardCheckCity accept every city.
     */
    public static void saveHardCheckCities(Context context, ArrayList<String> cityListHardChecks) {
        if (cityListHardChecks != null && context != null) {
            Gson gson = new Gson();

            String json = gson.toJson(cityListHardChecks);
            AppUtils.storeKeyValue("HARD_CHECK_CITIES", json);
        }
    }

    /**
     * Stored as a JSON array string; a null list keeps whatever was saved before.
     */
    public static void saveCitiesToHideSociety(Context context, ArrayList<String> cityIdsToHideSociety) {
        if (cityIdsToHideSociety != null && context != null) {
            Gson gson = new Gson();

            String json = gson.toJson(cityIdsToHideSociety);
            AppUtils.storeKeyValue("CityListToHideSociety", json);
        }
    }

    /**
     * Each of the three furnishing levels is optional and writes its minimum selection count to
     * its own int key only when present, so a missing level keeps its earlier value.
     */
    public static void saveFurnishingConfig(Context context, PpfConfigurationApiModel.FurnishingConfig furnishingConfig) {

        if (furnishingConfig != null && context != null) {

            //min selection required for fully furnished.
            final PpfConfigurationApiModel.BaseConfigForFurnishing
                    configForFurnished = furnishingConfig.getConfigForFurnished();
            if (configForFurnished != null) {
                AppUtils.saveIntSetting(context,
                        "MinSelectionForFurnished",
                        configForFurnished.getMinSelectionsRequired()
                );
            }

            //min selection required for semi furnished.
            final PpfConfigurationApiModel.BaseConfigForFurnishing
                    configForSemiFurnished = furnishingConfig.getConfigForSemiFurnished();
            if (configForSemiFurnished != null) {
                AppUtils.saveIntSetting(context
                        , "MinSelectionForSemiFurnished"
                        , configForSemiFurnished.getMinSelectionsRequired()
                );
            }


            //min selection required for Unfurnished.
            final PpfConfigurationApiModel.BaseConfigForFurnishing
                    configForUnfurnished = furnishingConfig.getConfigForUnfurnished();
            if (configForUnfurnished != null) {
                AppUtils.saveIntSetting(context
                        , "MinSelectionForUnFurnished"
                        , configForUnfurnished.getMinSelectionsRequired()
                );
            }
        }
    }

    /**
     * True only when both arguments are non-empty, the property type is in the stored hard-check
     * types, and the stored city list holds "-1" or the city id ignoring case; for example, with
     * ["12"] stored, "12" passes and "13" fails.
     */
    public static boolean isHardCheckCity(String cityId,String propertyType) {

        if (AppUtils2.isNullOrEmpty(cityId) || AppUtils2.isNullOrEmpty(propertyType)) {
            return false;
        }

        //prop type not hard checked
        if(!isPropTypeHardChecked(propertyType)){
            return false;
        }

        ArrayList<String> hardCheckCities = getHardCheckCities();
        if (hardCheckCities == null) {
            return false;
        }

        // "-1" accepts every city, so no per-city check is needed.
        if (hardCheckCities.contains("-1")) {
            return true;
        }

        // Null entries are skipped; cities are compared ignoring case, while property types are
        // matched exactly in isPropTypeHardChecked.
        for (String hardCheckCity : hardCheckCities) {
            if (hardCheckCity != null) {
                if (hardCheckCity.equals("-1") || cityId.equalsIgnoreCase(hardCheckCity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The context argument is not used; the int limits are saved through the application instance
     * and are skipped when it is null.
     */
    private static void saveAutoDescription(Context context, PpfConfigurationApiModel.AutoDescription autoDescription) {

        if(autoDescription != null){
            final Gson gson = new Gson();

            // Modes and prop types are stored only when isEmptyConfigValue returns false for them.
            // The limits are stored only when they are positive, so zero or a negative value never
            // overwrites a saved limit.
            if(!AppUtils2.isEmptyConfigValue(autoDescription.getSeoModes())){
                AppUtils.storeKeyValue("SEO_DESCRIPTION_MODE",
                        gson.toJson(autoDescription.getSeoModes()));
            }

            if(!AppUtils2.isEmptyConfigValue(autoDescription.getSeoPropType())) {
                AppUtils.storeKeyValue("SEO_DESCRIPTION_PROP_TYPE",
                        gson.toJson(autoDescription.getSeoPropType()));
            }

            if (autoDescription.getSeoDescMaxLimit() > 0 && ValriLix.getInstance() != null) {
                AppUtils.saveIntSetting(ValriLix.getInstance(),
                        "SEO_DESCRIPTION_MAX_LIMIT",
                        autoDescription.getSeoDescMaxLimit());
            }

            if (autoDescription.getSeoDescMinLimit()> 0 && ValriLix.getInstance() != null) {
                AppUtils.saveIntSetting(ValriLix.getInstance(),
                        "SEO_DESCRIPTION_MIN_LIMIT",
                        autoDescription.getSeoDescMinLimit());
            }

        }
    }

    /**
     * Called only from saveConfiguration after its null check; values are stored as received, and
     * the block messages are serialized to JSON for getNbExtendMessage and getNbBlockMessages to
     * parse.
     */
    private static void saveNewBookingConfig(Context context, PpfConfigurationApiModel response) {

        // Read back by isNbOptionEnabled, which treats only "Y" in any case as enabled.
        AppUtils.storeKeyValue("PPF_NB_OPTION_ENABLED", response.getEnableNewbooking());
        AppUtils.storeKeyValue("PPF_ENABLE_NB_EDIT", response.getEnableEditNewbooking());
        // Returned unchanged by getErrorMessage.
        AppUtils.storeKeyValue("PPF_NB_ERROR_MSG", response.getNb_block_msg());
        Gson gson = new Gson();
        AppUtils.storeKeyValue("NB_BLOCK_MSG_MODEL", gson.toJson(response.getNbBlockMessages()));
    }

    /**
     * The count is stored as given, including zero or a negative value; only a null context skips
     * it.
     */
    public static void saveMaxPhotoCount(Context context, int photoMaxCount) {

        if (context != null) {
            AppUtils.saveIntSetting(context, "MaxPhotoLimitKey", photoMaxCount);
        }
    }

    /**
     * Exact, case-sensitive List.contains match against the stored list; an empty type or a list
     * that was never saved gives false.
     */
    public static boolean isPropTypeHardChecked(final String propType) {

        if(AppUtils2.isNullOrEmpty(propType)){
            return false;
        }

        final ArrayList<String> propertyTypesForHardChecks =
                getPropertyTypesForHardChecks(ValriLix.getInstance());
        if(propertyTypesForHardChecks !=null){
            return propertyTypesForHardChecks.contains(propType);
        }

        return false;

    }

    /**
     * Gson returns null for a null string, so when nothing is stored, or the stored model has no
     * extend message, the built-in text below is returned.
     */
    public static String getNbExtendMessage() {

        String nbBlockMsgsJson = AppUtils.getStoredValue(ValriLix.getInstance(), "NB_BLOCK_MSG_MODEL");
        PpfConfigurationApiModel.NBBlockMessages nbBlockMessages = new Gson().fromJson(nbBlockMsgsJson, PpfConfigurationApiModel.NBBlockMessages.class);
        if (nbBlockMessages != null) {
            if (nbBlockMessages.getNb_extend_msg() != null) {
                return nbBlockMessages.getNb_extend_msg();
            }
        }

        // local fallback message when no stored extend message is available
        return "We no longer support posting of New Booking listing for this city." +
                " Hence, the duration of your listing can not be extended." +
                " If you wish to advertise 'New Booking'," +
                " Please contact sales or visit out Get Our Service page to know more about NP/FP/PG.";
    }

    /**
     * Each value is treated as a String, and only non-empty ones are copied, so keys whose values
     * are null or empty are left out.
     */
    private static HashMap<String, String> toStringParams(HashMap<String, Object> propertyParams) {
        HashMap<String, String> strParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : propertyParams.entrySet()) {
            if (entry != null) {
                if (!AppUtils2.isNullOrEmpty((String) entry.getValue())) {
                    strParams.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return strParams;
    }

    /**
     * Returns the first detail, across all option groups in order, whose floor plan id matches
     * ignoring case; null or empty inputs, null entries, and no match all give null.
     */
    public static ResidentialPropertyPostingOptions.OptionDetail findFloorPlanDetail(ArrayList<ResidentialPropertyPostingOptions.OptionDataVal> optionDataVal, String floorPlanId) {
        if (optionDataVal != null && optionDataVal.size() > 0 && !AppUtils2.isNullOrEmpty(floorPlanId)) {
            for (ResidentialPropertyPostingOptions.OptionDataVal floorPlanOptions : optionDataVal) {
                if (floorPlanOptions != null && floorPlanOptions.getOptionDetail() != null) {
                    for (ResidentialPropertyPostingOptions.OptionDetail detailNode : floorPlanOptions.getOptionDetail()) {
                        if (detailNode != null && detailNode.getFloorPlanId() != null && detailNode.getFloorPlanId().equalsIgnoreCase(floorPlanId)) {
                            return detailNode;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only a stored "Y", in any case, enables the option; a missing or empty value gives false.
     */
    public static boolean isNbOptionEnabled() {
        String enableNbOption = AppUtils.getStoredValue(ValriLix.getInstance(), "PPF_NB_OPTION_ENABLED");
        if (!AppUtils2.isNullOrEmpty(enableNbOption)) {
            return enableNbOption.equalsIgnoreCase("Y");
        }

        return false;
    }

    /**
     * Returns the stored text as is, which can be null when saveConfiguration never stored it.
     */
    public static String getErrorMessage() {
        return AppUtils.getStoredValue(ValriLix.getInstance(), "PPF_NB_ERROR_MSG");
    }

    /**
     * A non-null list, even an empty one, is returned unchanged; only null is replaced by five
     * defaults with ids 0 to 4, where id 4 is labelled "More than 3".
     */
    public static ArrayList<BasicListViewItem> defaultCountOptions(ArrayList<BasicListViewItem> countOptions) {


        if (countOptions == null) {
            countOptions = new ArrayList<>();
            countOptions.add(new BasicListViewItem("0", "0"));
            countOptions.add(new BasicListViewItem("1", "1"));
            countOptions.add(new BasicListViewItem("2", "2"));
            countOptions.add(new BasicListViewItem("3", "3"));
            countOptions.add(new BasicListViewItem("4", "More than 3"));
            countOptions.trimToSize();
        }
        return countOptions;
    }

    /**
     * Same pattern as defaultCountOptions: null becomes four defaults, ids 2, 3, 4 and "4+", each
     * labelled with its own id.
     */
    public static ArrayList<BasicListViewItem> defaultSharedByOptions(ArrayList<BasicListViewItem> sharedByOptions) {


        if (sharedByOptions == null) {
            sharedByOptions = new ArrayList<>();
            sharedByOptions.add(new BasicListViewItem("2", "2"));
            sharedByOptions.add(new BasicListViewItem("3", "3"));
            sharedByOptions.add(new BasicListViewItem("4", "4"));
            sharedByOptions.add(new BasicListViewItem("4+", "4+"));
            sharedByOptions.trimToSize();
        }
        return sharedByOptions;
    }

    /**
     * A TypeToken is needed because ArrayList<String> loses its element type at runtime; returns
     * null when nothing has been stored.
     */
    private static ArrayList<String> getHardCheckCities() {

        Gson gson = new Gson();
        Type typeCityList = new TypeToken<ArrayList<String>>() {
        }.getType();

        String json = AppUtils.getStoredValue(ValriLix.getInstance(), "HARD_CHECK_CITIES");
        if (json != null) {
            return gson.fromJson(json, typeCityList);
        }

        return null;
    }

    /**
     * Null when the context is null or nothing is stored; unlike the SEO getters, an empty stored
     * string is passed straight to Gson.
     */
    public static ArrayList<String> getPropertyTypesForHardChecks(Context context) {



        if(context !=null){
            Gson gson = new Gson();
            String json = AppUtils.getStoredValue(context, "PROPERTY_TYPES_FOR_HARD_CHECKS");

            if(json !=null){
                Type typeProperty = new TypeToken<ArrayList<String>>() {
                }.getType();
                return gson.fromJson(json, typeProperty);
            }

        }

        return null;

    }

    /**
     * Reads the named config text and parses it into a map from string keys to tag lists; a null
     * context or missing text gives null.
     */
    public static HashMap<String, ArrayList<PhotoTagModel>> getDefaultPhotoTags(Context context) {

        if(context !=null) {
            String fileResponse = AppUtils.getConfigValue(context,
                    "defaultTagResponse.txt");
            if(fileResponse !=null) {
                Gson gson = new Gson();
                Type typeTagsList = new TypeToken<HashMap<String, ArrayList<PhotoTagModel>>>() {
                }.getType();
                return gson.fromJson(fileResponse, typeTagsList);
            }
        }


        return null;
    }

    /**
     * An empty result means valid; an empty width is valid without any unit check, and a width
     * must parse as a number or Double.valueOf throws NumberFormatException.
     */
    public static final String validateRoadWidth(String roadWidth, String selectedWidthUnit) {
        String validationError = "";
        if (roadWidth != null && !roadWidth.isEmpty()) {
            if (selectedWidthUnit == null || selectedWidthUnit.isEmpty()) {
                validationError = "Please select width facing road unit";
            } else {
                final double widthValue = Double.valueOf(roadWidth);
                // Unit "2" allows 1 to 300 and every other unit allows 1 to 999.9; for example,
                // "350" fails with unit "2" but passes with unit "1".
                if (selectedWidthUnit.equalsIgnoreCase("2")) {
                    if (widthValue < 1.0 || widthValue > 300) {
                        validationError = "Please enter value between 1 - 300";
                    }
                } else {
                    if (widthValue < 1.0 || widthValue > 999.9) {
                        validationError = "Please enter value between 1 - 999.9";
                    }
                }
            }
        }

        return validationError;
    }

    /**
     * Null when nothing is stored or the stored string is empty; the stored value is written only
     * by saveAutoDescription.
     */
    public static ArrayList<String> getSeoDescriptionModes() {

        Gson gson = new Gson();
        Type typeList = new TypeToken<ArrayList<String>>() {
        }.getType();

        final String json =
                AppUtils.getStoredValue(ValriLix.getInstance(), "SEO_DESCRIPTION_MODE");
        if (!AppUtils2.isNullOrEmpty(json)) {
            return gson.fromJson(json, typeList);
        }

        return null;
    }

    /**
     * Same rules as getSeoDescriptionModes, for the stored SEO property types.
     */
    public static ArrayList<String> getSeoDescriptionPropTypes() {

        Gson gson = new Gson();
        Type typeList = new TypeToken<ArrayList<String>>() {
        }.getType();

        final String json =
                AppUtils.getStoredValue(ValriLix.getInstance(), "SEO_DESCRIPTION_PROP_TYPE");
        if (!AppUtils2.isNullOrEmpty(json)) {
            return gson.fromJson(json, typeList);
        }

        return null;
    }

    /**
     * Returns the parsed model without a fallback, so a caller gets null when nothing was stored.
     */
    public static PpfConfigurationApiModel.NBBlockMessages getNbBlockMessages(){
        String nbBlockMsgsJson = AppUtils.getStoredValue(ValriLix.getInstance(), "NB_BLOCK_MSG_MODEL");
        PpfConfigurationApiModel.NBBlockMessages nbBlockMessages = new Gson().fromJson(nbBlockMsgsJson, PpfConfigurationApiModel.NBBlockMessages.class);
        return nbBlockMessages;
    }

    /**
     * Only a null value is checked here; an empty string still gives false because it does not
     * equal "Y".
     */
    public static boolean isNbEditEnabled() {
        String enableNbEdit = AppUtils.getStoredValue(ValriLix.getInstance(), "PPF_ENABLE_NB_EDIT");
        if (enableNbEdit != null) {
            return enableNbEdit.equalsIgnoreCase("Y");
        }

        return false;
    }

    /**
     * A prefix test, so "0.0", "0.000" and "0.05" are all rejected, while "12.97" passes; both
     * values must be non-empty.
     */
    public static boolean checkCoordinates(String latitude, String longitude) {
        return !AppUtils2.isNullOrEmpty(latitude) && !AppUtils2.isNullOrEmpty(longitude) && !latitude.startsWith("0.0") && !longitude.startsWith("0.0");
    }

    /**
     * Land gives only the Super_Area option labelled "Plot Size"; every other type lists built-up
     * and carpet area first, then plot size.
     */
    public static ArrayList<BasicListViewItem> getAreaOptions(boolean isLandProperty) {
        ArrayList<BasicListViewItem> areaOptions = new ArrayList<>();

        if (!isLandProperty) {
            areaOptions.add(new BasicListViewItem("Builtup_Area", "Built-up Area"));
            areaOptions.add(new BasicListViewItem("Carpet_Area", "Carpet Area"));
        }

        areaOptions.add(new BasicListViewItem("Super_Area", "Plot Size"));

        areaOptions.trimToSize();

        return areaOptions;
    }



    /**
     * Private readers used only by buildTrackingParams to fill the tracking payload.
     */
    private static String getResComType() {
        return resComType;
    }

    private static String getTransactType() {
        return transactType;
    }

    private static String getPropType() {
        return propType;
    }

    public static String boostUnsupportedMessage = "Your current packs do not support boosting New Booking listing for this city.";
    /**
     * Begins with a space so it can be appended straight after another sentence.
     */
    public static String nbContactSuffixMessage = " If you wish to increase responses for New booking, Please contact sales or Get our service page to know more about NP/FP/PG pack.";

}
