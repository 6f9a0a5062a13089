/*
 * Builds the request URLs the app's network calls use, as static string factories with no instance
 * state. Most URLs start from one of four prefixes: the v26 API, the 99api root, the API
 * aggregator and the seller aggregator. All four are built on getBaseUrl() and fixed when the
 * class is first loaded. Session-bound endpoints put ValriLix.getSessionToken() into the path and
 * usually end with rtype=json, while aggregator endpoints mostly take profile or client ids as
 * query parameters. Some methods build their query with Uri.Builder, which encodes each value, but
 * most join raw strings, so callers must pass values already fit for a URL. Several methods return
 * a URL ending in '=', '?' or '&' that the caller completes.
 */
package com.valrilix.app.constants;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.pd_revamp.Utils.PDUtils;
import com.valrilix.app.remoteconfig.RemoteConfigManager;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.CryptoHelper;
import com.valrilix.app.utils.TokenGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * Holds only static members. The prefix constants are computed once at class initialization. Each
 * factory method builds its string on every call from those prefixes and from ValriLix's current
 * session, profile and client values.
 */
public class ApiUrls {
    /**
     * Fixed at class initialization through getBaseUrl(). A Rest_URL stored afterwards does not
     * change this field or the other prefix fields, but methods that call getBaseUrl() themselves
     * pick it up on their next call. This prefix has no trailing slash, so every path appended to
     * it starts with '/'.
     */
    public static final String apiV26Url = getBaseUrl() + "/99api/v26";
    /**
     * Ends with a slash, so appended paths start without one; getSearchDataIsdUrl appends
     * 'v25/searchdata/...' under this same root.
     */
    public static final String api99Url = getBaseUrl() + "/99api/";
    /**
     * Ends with a slash; every aggregator path below is appended without a leading one.
     */
    public static final String aggregatorUrl = getBaseUrl() + "/api-aggregator/";
    public static final String sellerAggregatorUrl = getBaseUrl() + "/seller-aggregator/";
    /**
     * Static fields initialize in textual order, and naming apiV26Url above its declaration would
     * not compile, so this field must stay below it. It is read only through getDeleteListingUrl,
     * which appends the token and '/?rtype=json'.
     */
    private static final String deleteListingUrl = apiV26Url + "/deletelisting/";
    /**
     * Derived from aggregatorUrl, so it must stay below that field; getWebinarLpDataUrl appends
     * 'getWebinarLPData?webinarId=' and the campaign code.
     */
    public static final String sellerLandingUrl = aggregatorUrl + "seller/landing/";
    /**
     * Completed by getAssignListingUrl with the caller's auth token, not the session token.
     */
    private static final String assignListingUrl = apiV26Url + "/assignlisting/";

    /**
     * The type text is inserted straight after 'place' with no separator, so the caller supplies
     * its own leading slash: '/autocomplete' gives '.../place/autocomplete/json'. The host comes
     * from getPlacesHost and the key from remote config on each call. The components and types
     * filters are fixed.
     */
    public static String getPlacesUrl(String proximity, String type) throws UnsupportedEncodingException {
        StringBuilder placesUrl = new StringBuilder(getPlacesHost() + "/maps/api/place" + type + "/json");
        placesUrl.append("?key=" + RemoteConfigManager.getApiKey());
        placesUrl.append("&components=country:in");
        placesUrl.append("&types=establishment");
        // Only the input text is encoded. URLEncoder uses form encoding, so 'mg road' becomes
        // 'mg+road'. An unknown charset name would throw UnsupportedEncodingException, which this
        // method declares rather than catches.
        placesUrl.append("&input=" + URLEncoder.encode(proximity, "utf8"));
        return placesUrl.toString();
    }

    /** The place search's host: Google's, or the server setting ("Rest_URL") when one is stored, which answers it. */
    private static String getPlacesHost() {
        // Reads the same Rest_URL preference as getBaseUrl, but fresh on each call, so a change
        // applies to the next places URL without reloading the class.
        String restUrl = AppUtils.getStoredValue(ValriLix.getInstance(), "Rest_URL");
        // The fallback is chosen whenever isNullOrEmpty holds for the stored value.
        return AppUtils2.isNullOrEmpty(restUrl) ? "https://maps.googleapis.com" : restUrl;
    }

    /**
     * The profile string is sent as appAuthKey through Uri.Builder, which percent-encodes it, so
     * characters such as '+' or '=' in it survive in the query.
     */
    public static String getShowBrokerPopUpUrl() {
        String urlString = aggregatorUrl + "content/listing/getShowBrokerPopUp";
        Uri.Builder builder = Uri.parse(urlString).buildUpon();
        String userProfile = ValriLix.getEmptyUserProfile();
        builder.appendQueryParameter("appAuthKey", userProfile);
        return builder.toString();
    }
    /**
     * Returns a prefix ending in 'prop_id='; the caller appends the property id with no separator.
     * The PD page version is read on each call, so it follows whatever PDUtils reports at that
     * moment.
     */
    public static String getPdDataUrl() {
        return aggregatorUrl + "pddata?&version=" + PDUtils.Companion.getPDPageVersion() + "&api=propertydetail&prop_id=";
    }

    /**
     * All values are percent-encoded by Uri.Builder. The city id becomes a location id by adding
     * '_LOCATION', so cityId '12' gives locationId=12_LOCATION, and page is fixed to HOMEPAGE.
     * count.toString() is called on the boxed Integer, so a null count throws
     * NullPointerException.
     */
    public static String getPopularBuildersUrl(String cityId, String resCom, String preference, String cityName, Integer count) {
        String urlString = aggregatorUrl + "content/popular-builders";
        Uri.Builder builder = Uri.parse(urlString).buildUpon();
        builder.appendQueryParameter("resCom", resCom);
        builder.appendQueryParameter("locationId", cityId + "_LOCATION");
        builder.appendQueryParameter("locationName", cityName);
        builder.appendQueryParameter("preference", preference);
        builder.appendQueryParameter("page", "HOMEPAGE");
        builder.appendQueryParameter("minRequiredCount", count.toString());
        return builder.toString();
    }

    /**
     * Sends the getEmptyUserProfile() value as profileId, the same value other methods here send
     * as appAuthKey or profileId; both query values are encoded by Uri.Builder.
     */
    public static String getListingPropertyDataUrl(String id) {
        String url = aggregatorUrl + "content/listing/retrievePropertyData";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("propId",id);
        builder.appendQueryParameter("profileId", ValriLix.getEmptyUserProfile());
        return builder.toString();
    }

    /**
     * The session token is a raw path segment, as in the other v26 endpoints built this way. This
     * differs from getTncSearchUrl only by type=policy instead of type=tnc.
     */
    public static String getPolicySearchUrl() {
        return apiV26Url + "/searchdata/"+ ValriLix.getSessionToken() + "/?rtype=json&type=policy&dev=android";
    }

    /**
     * The warning log gets the endpoint path without the session token, while the returned url
     * carries the token in its path.
     */
    public static String getUpdateProfileUrl() {
        String url = apiV26Url +  "/updateuserprofile/"+ ValriLix.getSessionToken() + "/?rtype=json";
        AppLog.logWarning("Profile Url", apiV26Url + "/updateuserprofile/");
        return url;
    }

    /**
     * Places one marker at the map centre at zoom 14. lat and lng go in as given, joined by a
     * comma: '19.07' and '72.87' give center=19.07,72.87 and the same text after markers. The key
     * is fetched from remote config on each call.
     */
    public static final String getStaticMapUrl(String lat, String lng) {
        return getStaticMapBaseUrl() + "?center=" + lat + "," + lng + "&zoom=14"
                + "&markers=" + lat + "," + lng + "&sensor=false"
                + "&key=" + RemoteConfigManager.getApiKey();
    }

    /**
     * propId is sent as the single propIds value. The fixed field list is comma-separated, and
     * Uri.Builder encodes those commas as %2C along with any unsafe characters in propId.
     */
    @NonNull
    public static String getListingDetailsUrl(@NonNull String propId) {
        String url = aggregatorUrl + "content/listing";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("propIds", propId);
        builder.appendQueryParameter("includedFields", "SELF_VERIFICATION_ELIGIBILITY,SELLER,LOCATION");
        builder.appendQueryParameter("svVerifier", "OWNER");
        builder.appendQueryParameter("platform", "ANDROID");
        return builder.toString();
    }

    public static String getChangePasswordUrl() {
        String url = apiV26Url + "/changepassword/"+ValriLix.getSessionToken()+"/?rtype=json";
        return url;
    }

    /**
     * Unlike the other v26 endpoints here, the response format is given by a trailing '/json' path
     * segment rather than an rtype=json parameter.
     */
    public static String getContactUsUrl(){
        String url = apiV26Url+"/contactus/"+ ValriLix.getSessionToken() + "/json";
        return url;
    }

    public static String getTncSearchUrl() {
        return apiV26Url + "/searchdata/"+ ValriLix.getSessionToken() + "/?rtype=json&type=tnc&dev=android";
    }

    /**
     * Each optional filter is added only when isNullOrEmpty is false for it. source, cityId and
     * advId are always added, in that order, and concatenation turns a null cityId or advId into
     * the text 'null'. The query key for preference is the plural 'preferences'. For example,
     * resCom 'R' with an empty preference gives
     * '...?rtype=json&resCom=R&source=MAND&cityId=<city>&advId=<adv>'.
     */
    public static final String getTopDealerDetailUrl(String advId, String cityId, String resCom, String preference) {
        String url = apiV26Url + "/topdealerdetail/"+ ValriLix.getSessionToken() + "/?rtype=json";
        if (!AppUtils2.isNullOrEmpty(resCom)) {
            url += "&resCom="+resCom;
        }
        if (!AppUtils2.isNullOrEmpty(preference)) {
            url += "&preferences="+preference;
        }
        url += "&source=MAND&cityId=" + cityId +"&advId=" + advId;
        return url;
    }

    /**
     * Returns only the path, ending with the session token; any query is the caller's to add.
     */
    public static String getRefineClusterUrl() {
        return apiV26Url + "/refineclustercombined/" + ValriLix.getSessionToken();
    }

    /**
     * Every value goes through Uri.Builder and is encoded. Six parameters are fixed; only the
     * city, the locality ids and the visitor id vary. location is sent as one localityIds value,
     * so a comma list inside it is encoded as a single string.
     */
    public static String getRecommendedProjectsUrl(String city, String location) {
        String url = aggregatorUrl + "discovery/recommended-projects";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("cityId", city);
        builder.appendQueryParameter("resCom","R");
        builder.appendQueryParameter("preference", "S");
        builder.appendQueryParameter("pageName", "REI");
        builder.appendQueryParameter("subPageName", "REI_LOCALITY");
        builder.appendQueryParameter("localityIds", location);
        builder.appendQueryParameter("platform", "ANDROID");
        builder.appendQueryParameter("widgetType", "NLP");
        builder.appendQueryParameter("visitorId", ValriLix.getClientId());
        return builder.toString();
    }

    /**
     * Only the client id varies, appended raw at the end; the module, algorithm and platform are
     * fixed.
     */
    public static String getTopDealerRecomUrl() {
        return aggregatorUrl + "recom/topDealer?moduleName=ANDROID_HP&algoType=TOP_DEALERS&platform=ANDROID&clientId=" + ValriLix.getClientId();
    }

    /**
     * startTime is one hour from now. The millis become a string and are parsed back to the same
     * long, then formatted as 'yyyy-MM-dd HH:mm:ss'. The result goes through getFormattedUrl
     * because the space and colons are not fit for a raw query; a call at 10:15:00 asks for
     * 11:15:00 the same day. The three ids are appended without encoding.
     */
    public static String getAppointmentBySellerUrl(String sellerId, String userId, String propId) {
        String milli = String.valueOf(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
        String starTime = AppUtils2.formatTimestamp(Long.parseLong(milli), "yyyy-MM-dd HH:mm:ss");
        String url = aggregatorUrl + "user/appointment/bySeller" +
                "?sellerProfileId=" + sellerId +
                "&buyerProfileId=" + userId +
                "&startTime=" + AppUtils.getFormattedUrl(starTime) +
                "&propId=" + propId ;
        return url;
    }

    /**
     * There is no session token in this path, and the stored user class is read on each call.
     * City_Id is left empty when isNullOrEmpty holds for city. buildingId always goes through
     * getFormattedUrl, so its null handling is that method's. propType and resCom are appended as
     * given.
     */
    public static String getSocietyDataUrl(String authToken, String buildingId, String propType, String city, String resCom) {
        String userClass = ValriLix.getStoredClass();
        String url;
        String city_id = AppUtils2.isNullOrEmpty(city) ? "" : AppUtils.getFormattedUrl(city);
        url = apiV26Url + "/ppfsocietydata/" +
                "?Type=" + propType +
                "&Res_Com=" + resCom +
                "&Class=" + userClass +
                "&City_Id=" + city_id +
                "&Building_Id=" + AppUtils.getFormattedUrl(buildingId) +
                "&rtype=json";
        return url;
    }

    public static String getTrendingProjectsUrl() {
        return apiV26Url + "/trendingprojects/"+ ValriLix.getSessionToken() +"?rtype=json";
    }

    /**
     * Each of the three target lists becomes an empty value rather than being dropped, so all keys
     * are always present. For example, only spid '55' gives
     * 'target_buildingIds=&target_spids=55&target_profileIds=&...'. resCom and property go in as
     * given.
     */
    public static String getHiddenDataUrl(String buildingId, String spid, String profileId, String resCom, String property) {
        String url = aggregatorUrl +
                "hiddenData?target_buildingIds=" + (AppUtils2.isNullOrEmpty(buildingId)? "" : buildingId)+
                "&target_spids=" + (AppUtils2.isNullOrEmpty(spid)? "" : spid)+
                "&target_profileIds=" +(AppUtils2.isNullOrEmpty(profileId)? "" : profileId) +
                "&res_com=" + resCom +
                "&preference=" + property +
                "&rtype=json";
        return url;
    }

    /**
     * clientId is the caller's argument, not ValriLix.getClientId(), and is appended raw after the
     * session-token path.
     */
    public static String getUpdateAppProfileUrl(String clientId) {
        String url = apiV26Url + "/updateappuserprofile/"+ValriLix.getSessionToken()+"/?clientId="+clientId+"&rtype=json";
        return url;
    }

    /**
     * A new token is drawn on every call, so two calls with the same ver give different urls. If
     * encrypt or encodeToString throws, the stack trace is printed and the unencrypted
     * 'token|ver|checksum' text stays in the path. Callers get a url either way. AppVersionCode is
     * the fixed text 1.0.
     */
    public static String getHomepageDataUrl(String ver) {
        TokenGenerator tokenGenerator = new TokenGenerator(10);
        CryptoHelper cryptoHelper = new CryptoHelper();
        String token = tokenGenerator.nextToken();
        // Random token, the key and the token's checksum are encrypted into the path segment
        String pathSegment = token+"|"+ver+"|"+tokenGenerator.computeChecksum(token);
        try {
            // Only on success does the encoded result replace pathSegment; it then goes into the
            // path without further encoding.
            pathSegment = CryptoHelper.encodeToString(cryptoHelper.encrypt(pathSegment));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = apiV26Url +"/homepagedata/"+pathSegment+"/?AppVersionCode=1.0&rtype=json";
        return url;
    }

    /**
     * The link is the single shortUrl value, encoded by Uri.Builder, so its own '?' and '&' stay
     * inside the value instead of splitting the query.
     */
    public static String getShortenedUrl(String dyn) {
        String url = aggregatorUrl + "urlshortener";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("shortUrl", dyn);
        return builder.toString();
    }

    /**
     * Gives one of three forms. With the base combination and a logged-in user, profileIds is
     * added after visitorIds. With the base combination and a logged-out user, it is left out.
     * Without the base combination, only visitorIds is sent and source=HP is dropped. For example,
     * true while logged in gives
     * '...get?baseCombinationRequired=true&source=HP&visitorIds=<client>&profileIds=<id>'.
     */
    public static String getUserProfileUrl(boolean isBaseCombinationRequired) {
        String url;
        if(isBaseCombinationRequired) {
            // Login state is checked on each call; profileIds uses the integer profile id, not the
            // getEmptyUserProfile() value other methods send.
            if(ValriLix.isUserLoggedIn()) {
                url = aggregatorUrl + "userprofile/get?baseCombinationRequired=true&source=HP&visitorIds=" + ValriLix.getClientId() +
                        "&profileIds=" + ValriLix.getUserProfileIdInt();
            } else {
                url = aggregatorUrl + "userprofile/get?baseCombinationRequired=true&source=HP&visitorIds=" + ValriLix.getClientId();
            }
        } else {
            url = aggregatorUrl + "userprofile/get?visitorIds=" + ValriLix.getClientId();
        }
        return url;
    }

    public static String getUserProfileByIdsUrl(){
        String url;
        // visitorIds and profileIds are sent together, the latter from getEmptyUserProfile(), both
        // unencoded.
        url = apiV26Url + "/getuserprofile/" + ValriLix.getSessionToken() +
                "/?rtype=json&visitorIds=" + ValriLix.getClientId() + "&profileIds=" + ValriLix.getEmptyUserProfile();
        return url;
    }

    /**
     * Calls getBaseUrl() fresh rather than using a prefix field, so a stored Rest_URL applies at
     * once unless the check below replaces it.
     */
    public static String getMediaChunkUploadUrl() {
        String baseUrl = getBaseUrl();
        // App and beta hosts upload to the main host
        if (baseUrl.contains("app") || baseUrl.contains("beta")) {
            baseUrl = "https://www.propertyportal.example";
        }
        return baseUrl + "/media/upload/chunk";
    }

    public static String getRecallListingPacksUrl(String propID) {
        // Only propID comes from the caller, unencoded; flag, transact and the profile value are
        // fixed or read from ValriLix at call time.
        return apiV26Url + "/getrecalllistingpacks/" + ValriLix.getSessionToken()+"/?rtype=json&propID="+propID+"&flag=RI&transact=1&profile_id="+ValriLix.getEmptyUserProfile();
    }

    public static String getNewProjectDetailUrl() {
        return apiV26Url + "/getnewprojectdetail/" + ValriLix.getSessionToken() + "/";
    }

    public static String getMyListingsUrl() {
        // profileId and clientId are both read from ValriLix at call time and appended raw.
        return apiV26Url + "/my99listings/" + ValriLix.getSessionToken() + "/?rtype=json&profileId="+ValriLix.getEmptyUserProfile()+"&clientId="+ValriLix.getClientId();
    }

    /**
     * Builds on the aggregator prefix with Uri.Builder, so both the optional city segment and
     * every parameter are encoded.
     */
    public static String getReiLocationsUrl(String cityId, @NonNull List<Pair<String, String>> params) {
        String url = aggregatorUrl + "content/locations/rei";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendPath encodes the id as its own path segment, so '12' gives
        // '.../content/locations/rei/12'. When isNullOrEmpty holds, the path stays unchanged.
        if (!AppUtils2.isNullOrEmpty(cityId)) builder.appendPath(cityId);
        // Pairs are added in list order, and a key appearing twice is sent twice because
        // appendQueryParameter adds rather than replaces. params is @NonNull, and an empty list
        // adds no query.
        for (Pair<String, String> param : params) {
            builder.appendQueryParameter(param.getFirst(),param.getSecond());
        }
        return builder.toString();
    }

    public static String getNewProjectAdvertiserUrl(String projectId, List<String> adv) {
        // The advertiser list is joined with commas, so ['a','b'] gives '&advertiser=a,b', and the
        // whole parameter is left out when isListEmpty is true. projectId follows the token as one
        // more raw path segment.
        return apiV26Url + "/getnewprojectdetail/"+ValriLix.getSessionToken()+"/"+ projectId +"?rtype=json&tab=adv" +
                (AppUtils2.isListEmpty(adv) ?  "" : "&advertiser="+ TextUtils.join(",",adv));
    }

    /**
     * Returns null, not an empty string, when isNullOrEmpty holds for placeId, so callers must
     * check the result. Otherwise it uses the host from getPlacesHost, like getPlacesUrl, but
     * appends placeId unencoded.
     */
    public static String getPlaceDetailsUrl(String placeId) {
        StringBuilder placeDetailsUrl = null;
        if (!AppUtils2.isNullOrEmpty(placeId)) {
            placeDetailsUrl = new StringBuilder(getPlacesHost() + "/maps/api/place/details/json?placeid="+placeId);
            placeDetailsUrl.append("&key=" + RemoteConfigManager.getApiKey());
            placeDetailsUrl.append("&components=country:in");
            placeDetailsUrl.append("&types=establishment");
        }
        return (placeDetailsUrl != null ? placeDetailsUrl.toString(): null);
    }

    public static String getMapSearchBuildingUrl() {
        // mapped=1 and mapsource=android are fixed, with the session token in the path and the
        // profile value in the query. getMapSearchPropertyUrl has the same shape;
        // getMapSearchProjectUrl drops mapped=1.
        return apiV26Url + "/mapsearchbuildingproperty/" + ValriLix.getSessionToken() +
                "?profileId=" + ValriLix.getEmptyUserProfile() + "&mapped=1&mapsource=android&rtype=json";
    }

    /**
     * Each key and value is encoded by Uri.Builder, and an empty map gives the bare endpoint.
     * HashMap iteration order is not insertion order, so the parameters may appear in any order.
     */
    public static String getListingActionUrl(HashMap<String, String> map) {
        String url = sellerAggregatorUrl + "my99/api/listing-action";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : map.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.toString();
    }

    public static String getMapSearchPropertyUrl() {
        return apiV26Url + "/mapsearchproperty/"+ ValriLix.getSessionToken() +
                "?profileId=" + ValriLix.getEmptyUserProfile() + "&mapped=1&mapsource=android&rtype=json";
    }

    public static String getMapSearchProjectUrl() {
        return apiV26Url + "/mapsearchproject/"+ ValriLix.getSessionToken() + "?profileId=" + ValriLix.getEmptyUserProfile() +
                "&rtype=json&mapsource=android";
    }

    public static String getRentalExpertsUrl(String resCom, String preference, String city, String buildingId, String encodedSuffix) {
        // preference is added only when encodedSuffix is non-null and does not already contain the
        // text 'preference'. For example, suffix '?city=1' with preference 'S' gives
        // '...rentalExperts?city=1&preference=S', while '?city=1&preference=R' is kept as it is.
        String prefParam = (encodedSuffix == null || encodedSuffix.contains("preference")) ? "" : ("&preference="+preference);
        // encodedSuffix is the caller's ready-made query, with its own leading '?', appended
        // unchanged.
        return aggregatorUrl + "discovery/srp/widget/rentalExperts" + encodedSuffix + prefParam;
    }

    public static String getSellerReraInfoUrl(String cityId) {
        // cityId, the integer profile id and the getEmptyUserProfile() value all go in raw.
        return sellerAggregatorUrl +
                "seller-profile/seller-info?fields=rera&city="+ cityId +"&profileId="+ ValriLix.getUserProfileIdInt() +
                "&appAuthKey=" + ValriLix.getEmptyUserProfile();
    }

    /**
     * loc must be non-null because its getters are called directly. Each coordinate goes in as
     * String.valueOf of a double, so 28.5 becomes '28.5'. An Android Location without altitude
     * reports 0.0, which is sent as '0.0'. All values are encoded by Uri.Builder.
     */
    public static String getVerificationEligibilityUrl(String propId, Location loc) {
        String url = aggregatorUrl + "content/verification/eligibility";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("propId", propId);
        builder.appendQueryParameter("longitude", String.valueOf(loc.getLongitude()));
        builder.appendQueryParameter("latitude", String.valueOf(loc.getLatitude()));
        builder.appendQueryParameter("altitude", String.valueOf(loc.getAltitude()));
        builder.appendQueryParameter("profileId", ValriLix.getEmptyUserProfile());
        return builder.toString();
    }

    public static String getSearchPageUrl(int pageNo) {
        // Starts from getProjectSearchWidgetUrl(null), which ends at '?' followed by buildParams'
        // text for a null map. page comes next, page_size is fixed at 10, and last_search_session
        // is the current time, so every call gives a different url.
        return getProjectSearchWidgetUrl(null) + "page="+pageNo+
                "&&profileId=" + ValriLix.getEmptyUserProfile() +
                "&clientId="+ ValriLix.getClientId() +"&rtype=json" +
                "&last_search_session=" + AppUtils.getCurrentTimeMillis() + "&page_size=10";
    }

    public static String getNewLaunchProjectsUrl(String city, String property, String bhk, String startid, String rows) {
        // start and limit take startid and rows as given, and bhk is added only when isNullOrEmpty
        // is false for it. platform, module and orderBy are fixed. The comma and the '-' in
        // orderBy go in unencoded.
        String url = apiV26Url + "/getnewlaunchprojects/"+ ValriLix.getSessionToken() +"/?rtype=json"+
                "&cityId="+ city +
                "&start="+ startid +
                "&limit="+ rows +
                "&propertyType=" + property +
                "&platform=ANDROID" +
                "&module=HOMEPAGE" +
                "&orderBy=priceAvailable,-allocatedCredits" +
                (AppUtils2.isNullOrEmpty(bhk) ? "" : ("&bhk="+bhk));

        return url;
    }

    public static String getNearbySearchUrl(String lat, String lng, double distance, String propertyFilters, int limit){
        // Uses the fixed maps host, not getPlacesHost, so a stored Rest_URL does not redirect this
        // call.
        StringBuilder strBuilder = new StringBuilder("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        strBuilder.append("location=" + lat + "," + lng);
        // distance is a double, so string concatenation prints 1500 as '1500.0'; limit is an int
        // and prints as is.
        strBuilder.append("&radius=" + distance);
        strBuilder.append("&types=" + propertyFilters);
        strBuilder.append("&sensor=false&key=" + RemoteConfigManager.getApiKey());
        strBuilder.append("&threshold=" + limit);
        return strBuilder.toString();
    }

    /**
     * Called at class initialization by the prefix fields, and again by every method that builds
     * on it directly. It logs the current AppConstants.BASE_URL first, then reads the Rest_URL
     * preference on each call.
     */
    public static String getBaseUrl(){
        AppLog.logDebug("original URL: ", AppConstants.BASE_URL);
        // A stored REST URL overrides the default host
        String baseURL = AppUtils.getStoredValue(ValriLix.getInstance(), "Rest_URL");
        if(!AppUtils2.isNullOrEmpty(baseURL)) {
            // Writing the override into AppConstants.BASE_URL keeps getSuggestorTrackUrl and
            // getBaseUrlWithPath, which read that field directly, on the same host this method
            // returns.
            AppConstants.BASE_URL = baseURL;
            return AppConstants.BASE_URL;
        }else {
            // With no override, AppConstants.BASE_URL is left untouched and keeps its own value,
            // while this branch returns the fixed default host, so the two can differ.
            AppLog.logDebug("Changed URL: ", AppConstants.BASE_URL);
            return "https://www.propertyportal.example";
        }
    }

    public static String getSrpSpidsUrl(String spids) {
        // Returns an empty string, not null, when isNullOrEmpty holds for spids, so callers can
        // test with isEmpty(). getSrpByPropIdUrl builds the same url without this check.
        if(!AppUtils2.isNullOrEmpty(spids)) {
            return aggregatorUrl + "srp/search?target_spids=" + spids;
        }
        return "";
    }

    public static String getDistanceMatrixUrl(String source, Object destinations) {
        String url;

        // Read from remote config on each call, like the other maps urls here.
        final String key = RemoteConfigManager.getApiKey();

        // destinations is an Object and is added through string concatenation, that is, by its
        // toString(). source and destinations are not encoded, so callers pass text already fit
        // for a query.
        url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" +
                source +
                "&destinations=" +
                destinations +
                "&key=" + key;

        return url;
    }
    public static String getShortlistLocationUrl() {
        // A logged-out call returns the bare endpoint ending in '?'. A logged-in call adds the
        // getEmptyUserProfile() value and sets encryptedProfileId=true.
        String url = aggregatorUrl + "getShortlistLocationData?";
        if (ValriLix.isUserLoggedIn()) {
            url += "profileId=" + ValriLix.getEmptyUserProfile();
            url += "&encryptedProfileId=true";
        }
        return url;
    }

    /**
     * Only prefix and locationType are URL-encoded. The other strings go in raw, with null
     * replaced by an empty value, so every base key is always present. pageName and platform are
     * fixed, and extra params come from joinMapValues only when the map is non-null and non-empty.
     * It differs from buildSuggestUrl by sending src as pageNameElement and by supporting locality
     * and format.
     */
    public static String getAutocompleteSuggestUrl(String prefix, String prefBoost, String resComBoost, String locationType, String locality, String searchType, String format, String src, boolean src_eplicit, Map<String, String> params, Boolean instituteRequired, Boolean showRequiredCity) {
        prefix = AppUtils2.urlEncode(prefix);
        locationType = AppUtils2.urlEncode(locationType == null ? "" : locationType);
        String strBuilder = getBaseUrl() + "/app-suggestor/"
            + "api/autocomplete/suggest?"
            + "term=" + prefix
            + "&PREFERENCE=" + (prefBoost == null ? "" : prefBoost)
            + "&RESCOM=" + (resComBoost == null ? "" : resComBoost)
            + "&CITY=" + locationType
            + "&SEARCH_TYPE=" + (searchType == null ? "" : searchType)
            + "&pageNameElement=" + (src == null ? "" : src)
            + "&expandCity=" + src_eplicit
            + "&pageName=PPF"
            + "&platform=ANDROID" +
            (params == null || params.isEmpty() ? "" : AppUtils2.joinMapValues(params));
        // A null locality or the text '0' adds no LOCALITY parameter; any other value goes in raw.
        if (locality != null && !"0".equals(locality)) strBuilder += ("&LOCALITY=" + locality);
        // showRequiredCity is a Boolean unboxed by the if, so null throws NullPointerException.
        // The landmark boost reuses the already-encoded locationType.
        if(showRequiredCity) strBuilder += ("&boostLandmarkCities=" + locationType);
        if(format != null) strBuilder += ("&FORMAT=" + format);
        // instituteRequired is only null-checked, so false is sent as landmarkRequired=false while
        // null leaves the parameter out.
        if (instituteRequired != null) strBuilder += ("&landmarkRequired=" + instituteRequired);

        return strBuilder;
    }

    public static String getSrpSearchUrl(String queryString) {
        return aggregatorUrl+ "srp/search?" +
                "profileId="+ ValriLix.getEmptyUserProfile() + "&clientId="+ValriLix.getClientId() + "&rtype=json&" +
                queryString;
    }

    /**
     * page, pageSize, moduleName and the other fixed values go through Uri.Builder and are
     * encoded; page numbering is whatever the caller passes.
     */
    public static String getListingsPagedUrl(int pageNo, int pageSize, Map<String, String> params) {
        String url = sellerAggregatorUrl + "my99/listing/getAll";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("page", String.valueOf(pageNo));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        builder.appendQueryParameter("appAuthKey", ValriLix.getEmptyUserProfile());
        builder.appendQueryParameter("onlyBasicInfoRequired", "true");
        builder.appendQueryParameter("moduleName", "HP_APP");
        // A null map is allowed and adds nothing; otherwise entries follow the map's iteration
        // order and are encoded.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.toString();
    }

    public static String getBadgeCountUrl() {
        // A stored value of 0 is treated as never opened.
        long last_login_time = AppUtils.getLongPref(ValriLix.getInstance(), "NOTIFICATION_CENTER_LAST_LAUNCH_TIME");
        // The window then starts 30 days back: a current time of 1,700,000,000,000 ms gives a
        // lower bound of 1,697,408,000,000, which is 30 × 86,400,000 ms earlier.
        if (last_login_time == 0)
            last_login_time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
        // The filter is a list of conditions joined by ';' with =ge=, =le= and =in= operators, all
        // unencoded. currentTimeMillis is read again for the upper bound, so it can be a few
        // milliseconds later than the fallback time above.
        return apiV26Url + "/getBadgeCount/" + ValriLix.getSessionToken()
                + "?notificationType=PUSH" +
                "&filter=notification.recipientId==" + ValriLix.getClientId() + ";" +
                "notification.notificationType==PUSH;"+
                "notification.created=ge=" + last_login_time + ";" +
                "notification.created=le=" + System.currentTimeMillis() + ";" +
                "notification.status=in=(UNREAD,DELIVERED)" +
                "&group-by=notification.recipientId" +
                "&field=notification.id:count";
    }

    public static String getOwnerServicesUrl(String subGroup, String locationTypeBoost, String preferenceBoost) {
        String url;
        // A value counts only when it is non-null and non-empty, and city comes before preference.
        // For example, ('x', 'C1', '') gives '...getOwnerServices?city=C1', and (x, null, null)
        // gives the bare endpoint ending in '?'.
        if (locationTypeBoost != null && !locationTypeBoost.isEmpty()) {
            if (preferenceBoost != null && !preferenceBoost.isEmpty()) {
                url = aggregatorUrl + "common/homepage/getOwnerServices?city=" + locationTypeBoost + "&preference=" + preferenceBoost;
            } else {
                url = aggregatorUrl + "common/homepage/getOwnerServices?city=" + locationTypeBoost;
            }
        } else if (preferenceBoost != null && !preferenceBoost.isEmpty()) {
            url = aggregatorUrl + "common/homepage/getOwnerServices?preference=" + preferenceBoost;
        } else {
            url = aggregatorUrl + "common/homepage/getOwnerServices?";
        }

        return url;
    }

    @NonNull
    public static String getOfflineSearchSuffix() {
        // Starts with '&', so it is meant to follow a url that already has a query.
        return "&offline_search=justSearch";
    }

    /**
     * A shorter variant of getAutocompleteSuggestUrl. It has no pageName, platform,
     * pageNameElement or LOCALITY, and src is sent as FORMAT. prefix and locationType are encoded;
     * the others go in raw, with null as empty. getSuggestLandmarkUrl, getSuggestExpandedUrl,
     * getSuggestBoostUrl and getSuggestSearchTypeUrl all build on it, always with src 'APP'.
     */
    public static String buildSuggestUrl(String prefix, String prefBoost, String resComBoost, String locationType, String searchType, String src, boolean src_eplicit, Map<String, String> params, Boolean instituteRequired, Boolean showRequiredCity) {
        prefix = AppUtils2.urlEncode(prefix);
        locationType = AppUtils2.urlEncode(locationType == null ? "" : locationType);
        String strBuilder = getBaseUrl() + "/app-suggestor/api/autocomplete/suggest?"
            + "term=" + prefix
            + "&PREFERENCE=" + (prefBoost == null ? "" : prefBoost)
            + "&RESCOM=" + (resComBoost == null ? "" : resComBoost)
            + "&CITY=" + locationType
            + "&SEARCH_TYPE=" + (searchType == null ? "" : searchType)
            + "&expandCity=" + src_eplicit
            + (params == null || params.isEmpty() ? "" : AppUtils2.joinMapValues(params));

        // showRequiredCity is unboxed here, so a null throws NullPointerException; the boost value
        // is the encoded locationType.
        if(showRequiredCity) strBuilder += ("&boostLandmarkCities=" + locationType);
        // A null src adds nothing; the wrappers below always pass 'APP', so they all get
        // FORMAT=APP.
        if(src != null) strBuilder += ("&FORMAT=" + src);
        if (instituteRequired != null) strBuilder += ("&landmarkRequired=" + instituteRequired);

        return strBuilder;
    }

    public static String getSellerProfilePrefUrl() {
        // fields is fixed to preference; the integer profile id and the getEmptyUserProfile()
        // value are both sent.
        return aggregatorUrl + "seller/seller-profile/seller-info?fields=preference" +
                "&profileId="+ ValriLix.getUserProfileIdInt() +"&appAuthKey="+ValriLix.getEmptyUserProfile();
    }

    public static String getSellerInfoUrl(String fields, Boolean freeListingCountInfo, Boolean withoutFilterAlso, int days) {
        // freeListingCountInfo and withoutFilterAlso have toString() called on them, so a null for
        // either throws NullPointerException. fields goes in raw.
        String url = aggregatorUrl + "seller/seller-profile/seller-info?" +
                "appAuthKey=" + ValriLix.getEmptyUserProfile() +
                "&fields=" + fields + "&basic-listing.free-listing-count-info="+freeListingCountInfo.toString()+"&" +
                "basic-listing.withoutFilterAlso="+withoutFilterAlso.toString()+"&pseudoListing=false";
        // days of 0 or less adds no date window.
        if (days > 0) {
            // The multiplication is in long. In int, 25 days would already be 2,160,000,000 ms,
            // past Integer.MAX_VALUE, and would wrap. With days=7 the lower bound is 604,800,000
            // ms before now. currentTimeMillis is read twice, so the bounds are a few milliseconds
            // apart beyond the window.
            url += "&listing.modifyDate-between=" + (System.currentTimeMillis() - (days * 24L * 60L * 60L * 1000L)) + "," + System.currentTimeMillis();
        }
        return url;
    }

    public static String getSrpSearchPagedUrl(int pageNo) {
        // page_size is fixed at 20 and last_search_session is the current time, so no two calls
        // give the same url; getSrpFirstPageUrl asks for page 1.
        return aggregatorUrl + "srp/search?page=" + pageNo + "&page_size=20&" +
                "profileId=" + ValriLix.getEmptyUserProfile() + "&clientId=" + ValriLix.getClientId() + "&rtype=json" +
                "&last_search_session=" + AppUtils.getCurrentTimeMillis();
    }

    public static String getOnboardingUrl() {
        String url = aggregatorUrl + "content/locations/rei/getOnboarding";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("visitorIds", ValriLix.getClientId());
        return builder.toString();
    }

    public static String getSearchProjectsUrl() {
        // The two zero path segments take the places where getSearchProjectsPagedUrl puts the
        // fixed 10 and the start id.
        return apiV26Url + "/searchProjects/"+ ValriLix.getSessionToken() + "/0/0?profileId=" + ValriLix.getEmptyUserProfile() + "&clientId=" + ValriLix.getClientId() + "&rtype=json";
    }

    public static String getSelfVerificationEligibleUrl(String propId) {
        // propId is the only value and is encoded by Uri.Builder.
        String url = aggregatorUrl + "content/listing/verification/self-verification-eligible";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("propId", propId);
        return builder.toString();
    }

    public static String getSearchProjectsPagedUrl(int startId) {
        // startId is the second path number after the fixed 10; getSearchProjectsWithParamsUrl
        // uses startId 1.
        return apiV26Url + "/searchProjects/" + ValriLix.getSessionToken() + "/10/" + startId +
                "?profileId="+ ValriLix.getEmptyUserProfile() + "&clientId=" + ValriLix.getClientId() + "&rtype=json";
    }

    /**
     * Same query as getVerificationEligibilityUrl, sent to the image-tiles endpoint; loc must be
     * non-null and a missing altitude is sent as 0.0.
     */
    public static String getImageTilesUrl(String propId, Location loc) {
        String url = aggregatorUrl + "content/verification/image-tiles";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("propId", propId);
        builder.appendQueryParameter("longitude", String.valueOf(loc.getLongitude()));
        builder.appendQueryParameter("latitude", String.valueOf(loc.getLatitude()));
        builder.appendQueryParameter("altitude", String.valueOf(loc.getAltitude()));
        builder.appendQueryParameter("profileId", ValriLix.getEmptyUserProfile());
        return builder.toString();
    }

    public static String getRecommendedPropertiesVspUrl() {
        // Fixed first page of 20 results with algoType PROPERTIES_ON_USER_CRITERIA;
        // last_search_session changes on every call.
        return aggregatorUrl + "recom/vsp/?rtype=json&type=recom&algoType=PROPERTIES_ON_USER_CRITERIA&" +
                "last_search_session=" + AppUtils.getCurrentTimeMillis() + "&page=1&page_size=20&profileId="+
                ValriLix.getEmptyUserProfile();
    }

    public static String getShortlistUrl(String tabTextAnalytics) {
        String url;
        // Login state is read on each call; logged-in users send the getEmptyUserProfile() value
        // and mark it as encrypted.
        if (ValriLix.isUserLoggedIn()) {
            url = aggregatorUrl + "seller/getshortlist?&profileId="+ValriLix.getEmptyUserProfile()+"&encryptedProfileId=true";
        } else {
            // Logged-out users are sent as profileId=0 and without the encrypted flag.
            url = aggregatorUrl + "seller/getshortlist?&profileId=0";
        }
        // page is added only when tabTextAnalytics is non-null, even if empty; entityType=ALL
        // always comes last.
        if (tabTextAnalytics != null) {
            url += "&page=" + tabTextAnalytics;
        }

        url += "&entityType=ALL";

        return url;
    }

    public static String getAllResponsesUrl(String spid) {
        // Fixed first page of 25 with every month, every status and sortBy=desc; only spid varies,
        // appended raw.
        return sellerAggregatorUrl + "my99/response/getAllResponses?currentPage=1&pageSize=25" +
                "&prodCode="+spid+"&month=h_all&responseStatus=ALL&sortBy=desc&leadScore=1&fromFilter=A" +
                "&appAuthKey=" + ValriLix.getEmptyUserProfile();
    }

    public static String getProjectRecommendationUrl(Map<String, String> params) {
        // minRequiredCount is fixed at 2. Whatever buildParams(params, false) returns is appended
        // straight after the profile id with no separator.
        String url = aggregatorUrl + "project/recommendation?rtype=json&moduleName=ANDROID_PROJ_RECOM&minRequiredCount=2" +
                "&profileId=" + ValriLix.getEmptyUserProfile();
        return url + AppUtils2.buildParams(params, false);
    }

    public static String getLogoutUrl() {
        return aggregatorUrl + "auth/logout";
    }

    public static String getBoostDataUrl(String cityId, String boostLocId, String pref, String resCom) {
        // All four values are appended raw, in the order city, locality, preference, resCom.
        return aggregatorUrl + "boost-data?cityId="+cityId+"&localityId="+boostLocId+"&preference="+pref+"&resCom="+resCom;
    }

    /** The similar-localities call without its parameters; the caller appends them ("&localityId=..."). */
    public static String getSimilarLocalitiesUrl() {
        return aggregatorUrl + "similarlocalities?rtype=json";
    }

    public static String getSimilarLocalitiesUrl(String moduleName, String preference, String locality, String resCom) {
        // locality goes in raw as locality_array; the other three values are also unencoded.
        return aggregatorUrl + "similarlocalities?moduleName="+moduleName+"&preference="+preference+"&locality_array="+locality+"&res_com="+resCom;
    }

    public static String getChangeResponseStatusUrl() {
        return apiV26Url + "/changeresponsestatus/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getBoostListingPacksUrl(String spid, String city) {
        return apiV26Url + "/getboostlistingpacks/"+ValriLix.getSessionToken()+"/?rtype=json" +
                "&profile_id="+ValriLix.getEmptyUserProfile()+"&propID="+spid+"&city="+ city;
    }

    public static String getRealEstatePoliciesUrl() {
        return "https://www.propertyportal.example/articles/real-estate-property-policies-and-procedures.html?HL_Source=androidapp&utm_source=androidapp&source=app";
    }

    public static String getSimilarLocalitiesPathUrl() {
        return apiV26Url + "/getsimilarlocalities/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getSrpByPropIdUrl(String spids){
        return aggregatorUrl + "srp/search?target_spids=" + spids;
    }

    public static String getPostPropertyUrl(String authToken) {
        // Takes the auth token from the caller instead of reading the session token; source is
        // fixed to MAND.
        return apiV26Url+"/postproperty/"+ authToken +"/?rtype=json&source=MAND";
    }

    /** The url a listing is posted to, for the device's auth token. */
    public static String getPropertyPostingUrl(String authToken) {
        // Delegates, so both names give the same url for the same token.
        return getPostPropertyUrl(authToken);
    }

    public static String getCriteriaCountUrl() {
        return aggregatorUrl + "criteria/count";
    }

    public static String getBoostListingUrl() {
        return apiV26Url+"/boostlisting/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getSimilarSocietiesUrl() {
        return apiV26Url+"/getsimilarsocieties/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getSrpImagesUrl(String spids) {
        // spids is passed through unchanged as the propIds value.
        String propIdString = spids;
        String url = aggregatorUrl + "getSrpImages?propIds=" + propIdString;
        return  url;
    }

    public static String getBudgetConfigUrl() {
        // Built on a fresh getBaseUrl() call and ends in '?', so the caller appends its own query.
        return getBaseUrl() + "/bos/budgetConfig?";
    }

    public static String getCityHomepageUrl() {
        // Ends in '?' for the caller's query.
        return aggregatorUrl + "locations/homepage/city?";
    }

    public static final String getStaticMapBaseUrl() {
        return "https://maps.google.com/maps/api/staticmap";
    }

    public static String getWhatsAppMessageUrl(String mongoId, String spid) {
        // profileId comes from getProfileId(), not getEmptyUserProfile(). encryptedProfileId is
        // the current login state printed as 'true' or 'false'.
        return aggregatorUrl + "eoi/whatsAppMessageContent" +
                "?&profileId=" + ValriLix.getProfileId() +
                "&type=BUYER" +
                "&mongoId=" + mongoId +
                "&propId=" + spid +
                "&encryptedProfileId=" + ValriLix.isUserLoggedIn() ;
    }

    public static String getOffsiteRecommendationUrl(String spid, String profileId,String moduleName, String algoType){
        // Delegates with the same argument order, so both names give the same url.
        return getOffsiteRecommendationFullUrl(spid, profileId, moduleName, algoType);
    }

    public static String getBudgetLocationsUrl(Map<String, String> params) {
        String url = aggregatorUrl + "locations/budget?";
        // Whatever buildParams returns follows the '?' directly.
        return url + AppUtils2.buildParams(params, false);
    }

    public static String getPpfConfigUrl() {
        return apiV26Url + "/ppfconfig/?rtype=json";
    }

    public static String getForgotPasswordUrl() {
        return "https://www.propertyportal.example/property/forgotpassword.php?source=resetPassword";
    }

    public static String getUpdateResponsesUrl() {
        return aggregatorUrl + "eoi/updateResponses";
    }

    public static String getOnlineCampaignUrl() {
        return aggregatorUrl + "seller/onlineCampaign/get";
    }

    public static String getNotificationContentUrl() {
        return aggregatorUrl + "content/notification";
    }

    public static String getStopWordUrl(String argStopWord) {
        // The word is appended without encoding.
        return aggregatorUrl + "ppf-data/stop-word?word=" + argStopWord;
    }

    public static String getTrackSearchUrl() {
        return apiV26Url + "/tracksearch/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getAmenitiesUrl(String resCom, String propType){
        // The session token is followed directly by '?' with no slash; proptype and rescom go in
        // raw.
        return apiV26Url+"/amenities/"+ ValriLix.getSessionToken() +"?rtype=json&" +
                "proptype="+ propType +"&rescom="+ resCom;
    }

    public static String getRecommendedPropertiesUrl() {
        return apiV26Url + "/getrecommendedproperties/" + ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getPropertyCityGroupUrl() {
        return aggregatorUrl + "locations/group/PROPERTY_CITY?rtype=json";
    }

    public static String getPostUserQueryUrl() {
        return apiV26Url + "/postuserquery/?rtype=json";
    }

    public static String getSubscriptionListingUrl() {
        return aggregatorUrl + "seller/subscription/listing";
    }

    public static String getVerifyMobileUrl() {
        return aggregatorUrl + "verify/mobile";
    }

    public static String getUpdateProfileByKeyUrl(String key){
        // The key replaces the session token in the path, so the caller chooses the token the
        // update is sent under.
        return apiV26Url+"/updateuserprofile/"+key+"/?rtype=json";
    }

    public static String getClickstreamUrl(Context context){
        // Builds a session token from the given context instead of reading the stored one, as
        // getConfigApiUrl does.
        return apiV26Url+"/clickstreamtracking/"+ ValriLix.buildSessionToken(context) + "/?rtype=json&" +
                "clientId=" + ValriLix.getClientId();
    }



    public static String getLocationInfoUrl(){
        return apiV26Url+"/getlocationinfo/?rtype=json";
    }

    public static String getLocalitySynonymsUrl() {
        return apiV26Url + "/getlocalitysynonyms/"+ ValriLix.getSessionToken() +"/?rtype=json";
    }

    public static String getAppointmentPatchUrl() {
        return aggregatorUrl + "user/appointment/patch";
    }

    public static String getSuggestorTrackUrl() {
        // Reads AppConstants.BASE_URL directly rather than calling getBaseUrl(), so it follows
        // whatever that field holds. It ends with 'paramjson=' for the caller to append.
        return AppConstants.BASE_URL + "/app-suggestor/clicktracker/track?" +
                    "paramjson=";
    }

    public static String getAutosuggestorUrl() {
        return aggregatorUrl + "content/autosuggestor/suggest";
    }

    public static String getPpfDataByPropIdUrl(String propId, String formattedUrl) {
        // Only propId varies; accessSource, source and includedFields are fixed.
        return aggregatorUrl + "ppf-data?propId=" + propId +
                "&accessSource=PPF&source=IP&includedFields=THANKYOU_LAYER";
    }

    public static String getTcpLandingUrl() {
        return apiV26Url+"/tcplanding/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getRtovCancelUrl() {
        return sellerAggregatorUrl + "my99/rtovBooking/cancel";
    }

    public static String getClientRegistrationUrl() {
        return apiV26Url + "/newclientregistration/xyz/?rtype=json";
    }
    public static String getRecommendedProjectsV2Url() {
        return apiV26Url + "/getrecommendedprojects/" + ValriLix.getSessionToken()+"?rtype=json";
    }

    public static String getPpfConfigurationUrl(String resCom, String id, String includedFields) {
        return aggregatorUrl + "content/ppf-data/configuration?buildingId=" + id + "&rescom=" + resCom + "&includedFields=" + includedFields;
    }

    public static String getPremiumPacksUrl() {
        return sellerAggregatorUrl + "seller-aggregator/subscription/getPremiumPacksWithNudges?appAuthKey=" + ValriLix.getEmptyUserProfile();
    }

    public static String getTpTokenUrl() {
        return aggregatorUrl + "auth/generate-tp-token";
    }

    public static String getAppointmentListUrl() {
        // profileId is getProfileId() paired with the login state as encryptedProfileId, as in
        // getWhatsAppMessageUrl.
        return aggregatorUrl + "user/appointment?buyerProfileId=" + ValriLix.getProfileId() + "&encryptedProfileId=" + ValriLix.isUserLoggedIn();
    }
    public static String getResponsesUrl() {
        return apiV26Url+"/getresponses/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getConsolidateHistoryUrl(){
        return apiV26Url+"/getconsolidatehistory/"+ValriLix.getSessionToken()+"?rtype=json";
    }

    public static String getPriceInsightsUrl(String requestParams) {
        // requestParams is appended after '&' as a ready query string.
        return apiV26Url+"/priceinsights/"+ValriLix.getSessionToken()+"/?rtype=json&" + requestParams;
    }

    public static String getTermsAndConditionsUrl() {
        return "https://www.propertyportal.example/info/terms-and-conditions";
    }

    public static String getWhatsappSubscriptionUrl(String mobileNumber, String email, String notificationType) {
        String url =  aggregatorUrl+"user/getWhatsappSubscriptionStatus?";
        // Each contact is added with its own trailing '&', and only when non-null, so an empty
        // string still adds the key. source is always last, so no '&' is left dangling. For
        // example, mobile 'M' with a null email gives '...?mobile=M&source=<type>'.
        url += mobileNumber == null ? "" : "mobile=" + mobileNumber + "&";
        url += email == null ? "" : "email=" + email + "&";
        url += "source=" + notificationType;
        return url;
    }

    public static String getCampaignContentUrl() {
        return aggregatorUrl + "seller/campaign-manager/v3/content";
    }

    public static String getUserUrl() {
        return aggregatorUrl + "user";
    }


    public static String getCreditUsageHistoryUrl(){
        return apiV26Url+"/getcreditusagehistory/"+ValriLix.getSessionToken()+"/?rtype=json&" +
                "clientId="+ValriLix.getClientId();
    }

    public static String getFeedbackUrl() {
        return aggregatorUrl + "feedBack";
    }
    public static String getHomePageTestimonialUrl() {
        String urlSting = aggregatorUrl + "common/homepage/getConfigs?typeIdentifier=homePageTestimonial";
        return urlSting;
    }

    public static String getYoutubeOembedUrl(String youtubeUrl){
        // youtubeUrl is appended as given and the format is fixed to json.
        return "https://youtube.com/oembed?url="+youtubeUrl+"&format=json";

    }
    public static String getGenerateOtpUrl() {
        return sellerAggregatorUrl + "generate-otp";
    }
    public static String getUpdateSellerInfoUrl() {
        return sellerAggregatorUrl + "my99/seller/updateInfo?" + "appAuthKey="+ ValriLix.getEmptyUserProfile();
    }

    public static String getEntityResolveUrl(String location)
    {
        // location is appended raw as keyword after a fresh getBaseUrl() call; dym=true is fixed.
        return getBaseUrl() + "/api/entity-ctx-resolver/resolve?keyword=" + location +"&dym=true";
    }

    public static String getPrivacyUrl() {
        return "https://www.propertyportal.example/info/privacy?isWebView=true";
    }

    public static String getArticlesUrl(Map<String, String> myParams) {
        String urlString = aggregatorUrl + "common/homepage/getArticles?";
        // Whatever buildParams returns follows the '?' directly.
        return  urlString + AppUtils2.buildParams(myParams, false);
    }


    public static String getPlacesPlaceholderUrl(String authToken, String amenity, String lat, String lng) {
        // Uses the caller's auth token in the path; category, lat and lon are appended raw, and
        // the longitude key is 'lon'.
        String url = apiV26Url + "/placesapiplaceholder/" + authToken  + "?" +
                "category=" + amenity +
                "&lat=" + lat +
                "&lon=" + lng + "&rtype=json";
        return url;
    }

    public static String getUserEndpointUrl(){
        return aggregatorUrl + "user";
    }

    public static String getDealsDetailUrl(){
        return apiV26Url + "/getdealsdetail/" + ValriLix.getSessionToken() +  "/?rtype=json";
    }

    public static String getProjectSearchWithParamsUrl(String params) {
        // getProjectSearchBaseUrl ends in '?', so params is a bare query without a leading '?'.
        return getProjectSearchBaseUrl() + params;
    }

    public static String getMobileVerificationUrl() {
        return apiV26Url + "/mobileverificationflow/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getDealersForProjectUrl() {
        return sellerAggregatorUrl + "sp/getDealersForProject";
    }

    public static String getProjectSearchWidgetUrl(Map<String, String> params) {
        // Ends with '?' and then whatever buildParams returns for params. getSearchPageUrl and
        // getCrossSellSearchUrl pass null and append their own parameters.
        String url = aggregatorUrl + "project/searchWidget?";
        return url + AppUtils2.buildParams(params, false);
    }

    public static String getTopDealerSubscriptionUrl() {
        return aggregatorUrl + "seller/subscription/topdealer";
    }

    public static String getCityListUrl() {
        return apiV26Url + "/cityList/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getSimilarRecommPropertyUrl(String spid) {
        return apiV26Url + "/getsimilarrecommproperty/?rtype=json&platform=ANDROID&prop_id=" + spid;
    }

    public static String getAlertsToggleUrl() {
        return apiV26Url + "/enabledisablealerts/"+ValriLix.getSessionToken()+"?rtype=json";
    }

    public static String getSearchProjectsWithParamsUrl(String params) {
        // The paged search with startId 1; params is appended directly after rtype=json.
        return getSearchProjectsPagedUrl(1) + params;
    }

    public static String getTopDealerPacksUrl() {
        return apiV26Url + "/gettopdealerpacks/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getClaimMobileUrl() {
        return apiV26Url + "/claimmobile/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getMoreRecommendationsUrl(String propId, String adv_id, String moduleName) {
        // moduleName appears twice: first the fixed OFFSITE_RECOMMENDATION, then the caller's
        // value. propId, adv_id and moduleName go in raw.
        return aggregatorUrl + "recom/vsp/?rtype=json&moduleName=OFFSITE_RECOMMENDATION&algoType=COLLABORATIVE_PROPERTY&type=recom&extractRecomCriteria=true&origPropId="+ propId +
                "&adv_id="+adv_id+"&moduleName="+moduleName+"&profileId="+ValriLix.getEmptyUserProfile();
    }



    public static String getProjectRecommendationWithParamsUrl(String params) {
        // Adds the '&' itself, so params is given without one.
        return getProjectRecommendationDefaultUrl() + "&" + params;
    }

    public static String getConfigApiUrl(Context context) {
        return apiV26Url + "/configapi/" + ValriLix.buildSessionToken(context) + "?rtype=json";
    }

    public static String getRecomVspBaseUrl() {
        return aggregatorUrl + "recom/vsp/?";
    }

    public static String getPpfDescriptionUrl() {
        return aggregatorUrl + "content/ppf-data/description";
    }

    public static String getRentTransactionHistoryUrl(String authToken) {
        // appAuthKey is the caller's token; offset 0 and limit 10 ask for the first ten
        // transactions.
        return  sellerAggregatorUrl + "rent-payment/transaction-history?appAuthKey="+authToken+"&clientId="+ ValriLix.getClientId()+"&offset=0&limit=10";
    }

    public static String getSearchDataIsdUrl(){
        // Uses the 99api root with v25 in the path rather than the v26 prefix.
        return api99Url+"v25/searchdata/"+ValriLix.getSessionToken()+"/?type=isd&rtype=json";
    }

    public static String getTopChannelPartnersUrl() {
        return apiV26Url+"/gettopchannelpartners/"+ValriLix.getSessionToken()+"?rtype=json";
    }

    public static String getPropertyDetailsUrl(String spids) {
        // The ids go in as given. version and pdAppType are read from PDUtils on each call.
        return aggregatorUrl + "content/property-details?propertyIds=" + spids + "&version=" + PDUtils.getPDPageVersion()
                + "&pdAppType=" + PDUtils.getPseudoPDPageVersion() + "&page=propertyDetailPage";
    }

    public static String getUnpaidDealerForEoiUrl(String spid, String resCom) {
        // Built on a fresh getBaseUrl() call, so a stored override applies at once; type is fixed
        // to RECOMMENDATION.
        return getBaseUrl() + "/do/eoi/requirementController/getUnpaidProjectDealerForEOI?projectId=" + spid + "&resCom="+resCom +"&type=RECOMMENDATION";
    }

    public static String getAddEoiAlgoUrl(String moduleName){
        // Same url as getAddEoiUrl with algoName appended; the visitor id is sent as sess_id.
        return apiV26Url+"/addeoi/"+ValriLix.getSessionToken()+"/?rtype=json&sess_id="+ValriLix.getVisitorId()+"&" +
                "algoName="+moduleName;
    }
    public static String getTopLocalitiesUrl(String cityId){
        // preference and res_com are fixed; only the city id varies, appended raw.
        return apiV26Url + "/gettoplocalities/" + ValriLix.getSessionToken() + "/?rtype=json&"+
                "preference=S&res_com=R&city="+cityId;
    }

    public static String getToggleAlertStatusUrl() {
        return apiV26Url + "/togglealertstatus/"+ValriLix.getSessionToken()+"?rtype=json&"+"clientId="+ValriLix.getClientId();
    }

    public static String getPropertyParamsUrl(String propID){
        return apiV26Url+"/propertyparams/"+ValriLix.getSessionToken()+"?prop="+propID+"&rtype=json";
    }

    public static String getUpcomingLocalitiesUrl(String cityId, String resCom, String preference) {
        // The city gets the '_LOCATION' suffix as in getPopularBuildersUrl, so cityId '7' gives
        // city=7_LOCATION; minRequiredCount is 2.
        return aggregatorUrl + "locations/upcoming-localities?city="+cityId+"_LOCATION" +
                "&rescom="+resCom+"&preference="+preference+"&minRequiredCount=2";
    }

    public static String getAddEoiUrl()
    {
        return apiV26Url+"/addeoi/"+ValriLix.getSessionToken()+"/?rtype=json&sess_id="+ValriLix.getVisitorId();
    }

    public static String getTrackDeletionUrl()
    {
        return apiV26Url+"/trackDeletion/"+ValriLix.getSessionToken()+"/?rtype=json&sess_id="+ValriLix.getVisitorId();
    }

    public static String getRealEstateGuidesUrl() {
        return "https://www.propertyportal.example/articles/real-estate-property-guides.html?HL_Source=androidapp&utm_source=androidapp&source=app";

    }

    public static String getPropRecommendationUrl(Map<String, String> myParams) {
        // Whatever buildParams returns is appended straight after the fixed module name.
        return  aggregatorUrl + "recom/vsp?rtype=json&moduleName=ANDROID_PROP_RECOM" + AppUtils2.buildParams(myParams, false);
    }

    public static String getUserProfileUpdateAndGetUrl() {
        return aggregatorUrl + "userprofile/updateAndGet?";
    }

    public static String getDealerDetailUrl(String dellerID) {
        // The dealer id goes in raw as profileid, with the visitor id as sess_id.
        return apiV26Url+"/dealerDetail/"+ValriLix.getSessionToken()+"/?profileid="+dellerID+"&rtype=json&sess_id="+ValriLix.getVisitorId();
    }

    public static String getUpdateResponseUrl() {
        return aggregatorUrl + "eoi/updateResponse";
    }

    public static String getForgotPasswordPhpUrl() {
        return "https://www.propertyportal.example/property/forgotpassword.php";
    }

    /** The home loan guide page. */
    public static final String HOME_LOAN_URL = getHomeLoanUrl();

    public static String getHomeLoanUrl() {
        return "https://www.propertyportal.example/articles/home-loan.html";
    }

    public static String getRiRecommendationUrl() {
        return apiV26Url+"/getrirecommendation/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getUpgradePlatinumUrl() {
        return aggregatorUrl + "seller/subscription/upgradePlatinum?appAuthKey="+ValriLix.getEmptyUserProfile();
    }

    public static String getLatLongLocalityUrl(String authToken, String localityId) {
        // Uses the caller's auth token; the method parameter selects the locality lookup by
        // locality_id.
        return apiV26Url+"/latlongfunc/"+authToken+"?method=locality_latlng&locality_id="+localityId;
    }

    public static String getHomeLoanApplyUrl() {
        return "https://www.propertyportal.example/apply-for-home-loan-hlpg?HL_Source=androidapp&utm_source=androidapp&source=app";
    }

    public static String getRiQuestionsUrl() {
        return apiV26Url+"/fetchriquestions/"+ValriLix.getSessionToken()+"/?rtype=json";
    }


    public static String getLatLongBuildingUrl(String authToken, String socId) {
        // Same endpoint as getLatLongLocalityUrl with the building method and building_id.
        return apiV26Url+"/latlongfunc/"+authToken+"?method=building_latlng&building_id="+socId;
    }

    public static String getUploadImageSellerUrl() {
        return apiV26Url + "/uploadimageseller/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getHomepageConfigV2Url() {
        return aggregatorUrl + "common/homepage/getConfigs?typeIdentifier=homePageConfig_V2";
    }

    public static String getMarketUpdatesUrl() {
        return "https://www.propertyportal.example/articles/real-estate-market-updates.html?HL_Source=androidapp&utm_source=androidapp&source=app";
    }

    public static String getLatLongFuncUrl(String lat, String lng, String outputConfig) {
        // getLatLongBaseUrl already ends with '/', so the query starts right after it, giving
        // '.../latlongfunc/<token>/?lat=1&long=2&type=T'.
        String url = getLatLongBaseUrl() + "?lat="+lat+"&long="+lng+"&type="+outputConfig;
        return url;
    }

    public static String getProjectSrpUrl(String city, String resCom, String preference) {
        // page_size is 0 and workflow is HP_FACETS. city, resCom and preference go in raw,
        // preference under the key Mode.
        String url = getSrpSearchBaseUrl() + "?page=1&page_size=0&city="+city+"&res_com="+resCom+"&Mode="+preference+"&module=HP&workflow=HP_FACETS";
        return url;
    }

    public static String getUspUrl() {
        return apiV26Url+"/getusp/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getLatLongBaseUrl() {
        // Ends with '/' so a query or further segment can follow; getLatLongFuncUrl relies on
        // this.
        return apiV26Url+"/latlongfunc/"+ValriLix.getSessionToken()+"/";
    }

    public static String getAddShortlistLocationUrl() {
        return aggregatorUrl + "addShortlistLocationData";
    }

    public static String getListingCompletionUrl(String propId) {
        // includedFields is fixed to COMPLETION_SCORE; propId goes in raw.
        return aggregatorUrl + "listing?propIds=" + propId + "&includedFields=COMPLETION_SCORE";
    }

    public static String getRecallListingUrl() {
        return apiV26Url+"/recalllisting/"+ValriLix.getSessionToken();
    }

    public static String getUspV2Url() {
        return aggregatorUrl + "ppf-data/uspV2";
    }

    public static String getChatClientUrl() {
        return "https://chatclient-mobile.propertyportal.example?pname=app";
    }

    public static String getInteriorDesignsUrl() {
        return "https://www.propertyportal.example/articles/interiors-designs-decorations";
    }

    public static String getSuggestedAddressUrl() {
        return apiV26Url+"/getsuggestedaddress/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getValidListingPackUrl(String authToken) {
        return apiV26Url+"/validlistingpack/"+authToken+"?rtype=json";
    }

    public static String getLocalityBoundsUrl(String localityId) {
        // locality_id goes in raw after the token, which is followed by '?' with no slash.
        return apiV26Url + "/localitybounds/"+ValriLix.getSessionToken()+"?locality_id="+localityId+"&rtype=json";
    }

    public static String getHomepageConfigsUrl(String typeIdentifier) {
        return aggregatorUrl + "common/homepage/getConfigs?typeIdentifier=" + typeIdentifier;
    }

    public static String getRecentLocalitiesUrl() {
        // The getEmptyUserProfile() value is sent both as appAuthKey and as profileId; limit is 5
        // and addressType is fixed.
        return sellerAggregatorUrl + "my99/seller/addresses?limit=5&addressType=recent-localities&source=ppf" +
                "&appAuthKey=" + ValriLix.getEmptyUserProfile() +
                "&profileId=" + ValriLix.getEmptyUserProfile();
    }
    public static String getRefreshListingPackUrl() {
        return apiV26Url + "/getrefreshlistingpack/"+ ValriLix.getSessionToken() + "?rtype=json";
    }

    public static String getReportInaccuratePdUrl() {
        return apiV26Url + "/reportinaccpropertydetail/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getPpfDeleteUrl() {
        return aggregatorUrl + "ppf-data/delete";
    }

    public static String getSearchSuggestionsUrl() {
        return apiV26Url + "/getsearchsuggestions/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getWebinarThankYouUrl(String campaignCode) {
        return aggregatorUrl + "seller/onlineCampaign/getWebinarThankYouData?webinarId=" + campaignCode;
    }

    public static String getDropoutDataUrl(String propId) {
        return aggregatorUrl + "dropout-data?dropoutId="+propId+"&version=V2";
    }

    public static String getDoEoiUrl() {
        return aggregatorUrl + "eoi/doEoi?rtype=json";
    }

    public static String getRealEstateNewsUrl() {
        return "https://www.propertyportal.example/articles/real-estate-news?HL_Source=androidapp&utm_source=androidapp&source=app";
    }

    public static String getCampaignContentV3Url() {
        return aggregatorUrl + "seller/campaign-manager/v3/content";
    }

    public static String getWebinarLpDataUrl(String campaignCode) {
        // Built on sellerLandingUrl, so it shares the aggregator host fixed at class
        // initialization.
        return sellerLandingUrl + "getWebinarLPData?webinarId=" + campaignCode;
    }

    public static String getSocietyProjectsByLocUrl(String locationId) {
        // getSocietyProjectListBaseUrl ends with '/', so the query starts right after it.
        return getSocietyProjectListBaseUrl() + "?loc_id=" + locationId + "&rtype=json";
    }

    public static String getDsRecommendationUrl(String idHash, String entityType) {
        // idHash is appended straight after entityType with no separator.
        return aggregatorUrl + "recom/dsRecommendation?entityType=" + entityType + idHash;
    }

    public static String getLegalInfoUrl() {
        return "https://www.propertyportal.example/info/legal";
    }

    public static String getWhatsappShareUrl() {
        return "https://api.whatsapp.com/send?data=&app_absent=&source=Android";
    }

    public static String getVspRecommendationUrl(String resComBoost, String prefBoost, String locationBoost) {
        // rows is 20 and the module, page and group values are fixed; the three boost values go in
        // raw.
        return aggregatorUrl + "recom/vsp/?res_com=" + resComBoost +
                "&preference=" + prefBoost +
                "&city=" + locationBoost +
                "&moduleName=MSITE_HP" +
                "&type=recom" +
                "&area_unit=1" +
                "&pageName=SRP" +
                "&recommendationGroupType=FRESH_LISTINGS" +
                "&rows=20";
    }

    public static String getAllTopCitiesUrl(String propertyType) {
        // The property type is a path segment rather than a parameter.
        return apiV26Url + "/allTopCities/" + propertyType + "?&rtype=json";
    }

    public static String getReviewsFormUrl(String source) {
        return aggregatorUrl + "locations/reviews/form/pop-up?src_page="+source;
    }

    public static String getRequiredListingCountUrl() {
        return apiV26Url + "/requiredlistingcount/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getRentalAgreementUrl() {
        // Puts the getEmptyUserProfile() value into the access-token parameter of a web page url.
        return "https://www.propertyportal.example/rental-agreement-online-raso?source=MAND&access-token=" + ValriLix.getEmptyUserProfile();
    }

    public static String getYoutubeThumbnailUrl(String videoId){
        // Only videoId varies; it goes in as a path segment without encoding.
        return "https://i.ytimg.com/vi/"+videoId+"/hqdefault.jpg";

    }

    public static String getSellerEoiLimitUrl() {
        // Mixes session values read at call time (profile value, integer profile id, mobile
        // number) with the app version code from getAppInfo; subProfileId and rescom are fixed.
        return aggregatorUrl + "seller/seller-profile/seller-info?" +
                "appAuthKey=" + ValriLix.getEmptyUserProfile() +
                "&subProfileId=0&" +
                "profileId=" + ValriLix.getUserProfileIdInt()+
                "&fields=eoi-limit&source=desktop_boc" +
                "&mobileNumber=" + ValriLix.getMobileNo() +
                "&rescom=R" +
                "&appVersionCode=" + AppUtils.getAppInfo(ValriLix.getInstance()).getAppVersionCode();
    }

    public static String getCrossSellSearchUrl(String city, String preference, String resCom, int page, String tag) {
        // Starts from the widget url with a null map and adds city, preference, res_com and page.
        // page_size is 10, isCrossSell is true, and tag goes in raw as locality_array.
        return getProjectSearchWidgetUrl(null) + "city="+city+
                "&preference=" + preference +
                "&res_com=" + resCom +
                "&page=" + page +
                "&page_size=10&isCrossSell=true&locality_array=" + tag;
    }

    public static String getLocalityBoundaryUrl() {
        return apiV26Url + "/getlocalityboundary/" + ValriLix.getSessionToken() + "/?rtype=json";

    }

    public static String getPpfVerificationRequestUrl() {
        return aggregatorUrl + "ppf-data/verification-request";
    }

    /** The same verification-request endpoint, for callers outside the post-property flow. */
    public static String getVerificationRequestUrl() {
        // Delegates, so both names give the same url.
        return getPpfVerificationRequestUrl();
    }

    public static String getSellerDetailsUrl() {
        return sellerAggregatorUrl + "seller-profile/seller-details?" +
                "&profileId=" + ValriLix.getUserProfileIdInt()+
                "&subProfileId=0&" +
                "platform=Desktop&fields=eoi-limit&source=desktop_boc" +
                "&profileId=" + ValriLix.getUserProfileIdInt() +
                "&rescom=R" +
                "&mobileNumber=" + ValriLix.getMobileNo();

    }

    public static String getProjectSearchFirstPageUrl() {
        // Page 1 of getSearchPageUrl.
        return getSearchPageUrl(1);
    }

    public static String getStaticAttributesUrl() {
        return aggregatorUrl+"static-attributes?includedFields=";
    }

    public static String getLocalityRecommUrl(Map<String, String> params) {
        // Whatever buildParams returns is appended straight after minRequiredCount=2.
        return  aggregatorUrl + "recom/locality?moduleName=ANDROID_LOCALITY_RECOM&minRequiredCount=2"+AppUtils2.buildParams(params, false);
    }

    public static String getReraConfigUrl(String reracity) {
        // reracity goes in raw, followed by the getEmptyUserProfile() value as appAuthKey.
        return sellerAggregatorUrl + "seller-profile/reraConfig?" +
                "reracity=" + reracity+
                "&appAuthKey="+ValriLix.getEmptyUserProfile();
    }
    public static String getOtpLoginUrl() {
        return aggregatorUrl + "auth/login/app/generate-otp/?rtype=json";
    }

    public static String getHpSectionsCountUrl() {
        return  apiV26Url+"/gethpsectionscount/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getStaticAttributesByIdsUrl(String includedFields) {
        return  aggregatorUrl+"static-attributes?includedFields="+includedFields;
    }

    public static String getLocationDetailUrl(String id) {
        return aggregatorUrl + "location/detail/?ids=" + id;
    }

    public static String getAssignListingUrl(String authToken) {
        // Completes the private prefix with the caller's token and '/?rtype=json'.
        return assignListingUrl + authToken + "/?rtype=json";
    }

    public static String getAppLoginUrl() {
        return aggregatorUrl + "auth/login/app/?rtype=json";
    }

    public static String getShortlistProjectUrl() {
        return apiV26Url + "/shortlistproject/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getReviewsStaticContentUrl(String urlToken) {
        return aggregatorUrl + "locations/reviews/static-content?token=" +urlToken;
    }

    public static String getSaveMediaFeedbackUrl() {
        return getBaseUrl() + "/do/imagegallery/saveMediaFeedback";
    }

    public static String getDeleteListingUrl(String token) {
        // Completes the private prefix with the caller's token and '/?rtype=json'.
        return deleteListingUrl + token + "/?rtype=json";
    }

    public static String getSubscriptionMetaUrl() {
        return  aggregatorUrl + "userprofile/getSubscriptionMeta?visitorId="+ ValriLix.getClientId();
    }

    public static String getPropertiesUrl() {
        return  apiV26Url + "/getproperties/"+ValriLix.getSessionToken()+"/?rtype=json";
    }

    public static String getShortlistPropUrl() {
        return apiV26Url + "/shortlistprop/" + ValriLix.getSessionToken() +"/?rtype=json";
    }
    public static String getTrendingProjectsRecommUrl() {
        return  aggregatorUrl + "project/recommendation/v2?&algoType=TRENDING_PROJECTS";
    }

    public static String setSubscriptionMetaUrl() {
        return  aggregatorUrl + "userprofile/setSubscriptionMeta?visitorId="+ ValriLix.getClientId();
    }
    public static String getRequestBrochureUrl() {
        return  apiV26Url+"/requestbrochure/"+ValriLix.getSessionToken()+"/?rtype=json&sess_id="+ValriLix.getVisitorId();
    }
    public static String getProjectSearchStatsUrl(String statsField) {
        return aggregatorUrl + "project/search/?statsField=" + statsField;
    }

    public static String getRefreshListingUrl(String authToken) {
        return apiV26Url + "/refreshlisting/" + authToken + "/?rtype=json";
    }

    public static String getPerformShortlistUrl() {
        return aggregatorUrl + "seller/performshortlist";
    }

    public static String getRecomSearchUrl() {
        return getBaseUrl() + "/api-aggregator/recom/search?";
    }

    public static String getSubCitiesUrl(String authToken, String cityId) {
        // cityId is trimmed, so ' 12 ' becomes '12'; calling trim() on a null cityId throws
        // NullPointerException.
        return apiV26Url + "/citylist/" + authToken + "?city=" + cityId.trim() + "&method=getSameLevelSubCities&rtype=json";
    }

    public static String getNearbyLandmarkUrl() {
        return apiV26Url + "/getnearbylandmark/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getCoordinateLocationUrl(String lat, String lng) {
        return aggregatorUrl + "locations/coordinate?lat=" + lat + "&long=" + lng;
    }

    public static String getDropoutDataBaseUrl() {
        return aggregatorUrl + "dropout-data";
    }

    public static String getSrpConfigUrl() {
        return getBaseUrl() + "/api-aggregator/getSrpConfig";
    }

    public static String getCountUrl() {
        return aggregatorUrl + "count";
    }

    public static String getAllNotificationsUrl() {
        return aggregatorUrl + "getAllNotifications/?rtype=json";
    }

    public static String getPostPropertyMandUrl() {
        return aggregatorUrl + "post-property?Source=MAND";
    }

    public static String getLogUrl() {
        return aggregatorUrl + "content/util/log";
    }

    public static String getSrpSearchBaseUrl() {
        return aggregatorUrl + "srp/search";
    }

    public static String getCampaignUrl(String source, String path, String campaign) {
        // getOnlineCampaignUrl has no query, so this method adds the '?'; the three values go in
        // raw.
        return getOnlineCampaignUrl() + "?source=" + source +
                "&moduleName=" + path +
                "&campaignName=" + campaign;
    }

    public static String getListingActionPlainUrl() {
        return sellerAggregatorUrl + "my99/api/listing-action";
    }

    public static String getImageAnalyzerUrl(String url) {
        // url goes in unencoded as the last parameter.
        return "https://www.propertyportal.example/image-analyzer/image_o_sphere/static_attribute?list_of_attributes=tag&url=" + url;
    }

    public static String getShortlistInfoUrl() {
        return aggregatorUrl + "getShortlistInfo/?rtype=json"
                + "&clientId=" + ValriLix.getClientId()
                + "&profileId=" + ValriLix.getEmptyUserProfile()
                + "&encryptedProfileId=" + ValriLix.isUserLoggedIn();
    }

    public static String getAuthenticateUrl() {
        return aggregatorUrl + "user/authenticate";
    }

    public static String getPriceEstimatorUrl(Integer beds, String path, String tag, String val, String search) {
        // beds is a boxed Integer, so concatenation prints a null as 'null' rather than throwing.
        return aggregatorUrl + "price-estimator?bedroom=" + beds + "&buildingId=" + path + "&localityId=" + tag + "&preference=" + val + "&superbuiltupSqft=" + search;
    }

    public static String getListingFeedbackUrl() {
        return aggregatorUrl + "content/listing-feedback";
    }

    public static String getOffsiteRecommendationFullUrl(String spid, String profileId, String moduleName, String algoType) {
        // As in getMoreRecommendationsUrl, moduleName is sent twice, fixed then the caller's.
        // algoType comes from the caller, and profileId is the current getEmptyUserProfile()
        // value.
        return aggregatorUrl +
                "recom/vsp/?rtype=json&moduleName=OFFSITE_RECOMMENDATION&type=recom&extractRecomCriteria=true"+
                "&origPropId="+spid+"&algoType="+algoType+
                "&adv_id="+profileId+"&moduleName="+moduleName+"&profileId="+ValriLix.getEmptyUserProfile();
    }

    public static String getSiblingLocationsUrl(String cityTag) {
        // The id gets the '_LOCATION' suffix, so '5' gives id=5_LOCATION.
        return aggregatorUrl + "location/siblings?id=" + cityTag + "_LOCATION";
    }

    public static String getSuggestLandmarkUrl(String hintText, String type, String listingType, String locationName, String category, Boolean landmarkRequired) {
        // Maps its arguments onto buildSuggestUrl: type is the preference boost, listingType the
        // resCom boost, locationName the city and category the search type. explicit and
        // showRequiredCity are fixed to true, so boostLandmarkCities is always set to the encoded
        // locationName.
        return buildSuggestUrl(hintText, type, listingType, locationName, category, "APP", true, null, landmarkRequired, true);
    }

    public static String getNotificationTokenUrl() {
        return aggregatorUrl + "notificationCreateTokenData/";
    }

    public static String getPseudoLoginUrl() {
        return aggregatorUrl + "auth/pseudoLogin";
    }

    public static String getProjectDetailsV3Url() {
        // Ends with 'projectIds=PROJECT_' for the caller to append the project id.
        return aggregatorUrl + "v3/project-details?rtype=json"
                + "&page=PROJECT_DETAIL_PAGE"
                + "&stage=RENDER"
                + "&projectIds=PROJECT_";
    }

    public static String getSocietyProjectListBaseUrl() {
        return apiV26Url + "/societyprojectlist/"+ ValriLix.getSessionToken() + "/";
    }

    public static String getBaseUrlWithPath(String pathSuffix) {
        // Reads AppConstants.BASE_URL directly and adds '/', so pathSuffix is given without a
        // leading slash.
        return AppConstants.BASE_URL + "/"+pathSuffix;
    }


    public static String getRecomCriteriaCountUrl() {
        return aggregatorUrl + "recom/criteria/count";
    }

    public static String getCoordinateUrl(String lat, String lng) {
        return aggregatorUrl + "location/coordinate?lat=" + lat+"&long="+lng;
    }

    public static String getSrpFirstPageUrl() {
        return getSrpSearchPagedUrl(1);
    }

    public static String getSuggestExpandedUrl(String hintText, String type, String listingType, String locationName, String category, boolean explicit, Boolean landmarkRequired) {
        // Same as getSuggestLandmarkUrl except that the expandCity flag comes from the caller.
        return buildSuggestUrl(hintText, type, listingType, locationName, category, "APP", explicit, null, landmarkRequired, true);
    }

    public static String getProfilingDataUrl() {
        // The session token is sent as the apiKey query value, not as a path segment.
        return sellerAggregatorUrl + "gtm/getProfilingData?apiKey=" + ValriLix.getSessionToken();
    }

    public static String getRemoveShortlistLocationUrl() {
        return aggregatorUrl + "removeShortlistLocationData";
    }

    public static String getMediaUploadUrl() {
        // Uses a fresh getBaseUrl() call with no 'app'/'beta' host swap, unlike
        // getMediaChunkUploadUrl.
        return getBaseUrl() + "/media/upload";
    }

    public static String getSuggestBoostUrl(String hintText, String type, String listingType, String locationName, String category, boolean explicit, Boolean landmarkRequired, Boolean showRequiredCity) {
        // Passes showRequiredCity through unboxed, so a null throws NullPointerException inside
        // buildSuggestUrl.
        return buildSuggestUrl(hintText, type, listingType, locationName, category, "APP", explicit, null, landmarkRequired, showRequiredCity);
    }

    public static String getNotifySellerSectionUrl() {
        return aggregatorUrl + "seller/my99/notifyForSellerSection";
    }

    public static String getListingToReplaceUrl() {
        return aggregatorUrl + "ppf-data/listing-to-replace?profileId=" + ValriLix.getUserProfileIdInt();
    }

    public static String getStaticOfficeSpaceUrl() {
        return aggregatorUrl + "static-attributes?includedFields=OFFICE_SPACE_TYPE";
    }


    public static String getProjectSearchBaseUrl() {
        return aggregatorUrl + "project/search/?";
    }

    public static String getSuggestSearchTypeUrl(String hintText, String pg, Map<String, String> myParams, Boolean landmarkRequired) {
        // The preference, resCom and city boosts are null, so they are sent empty. pg is the
        // search type and myParams the extra parameters.
        return buildSuggestUrl(hintText, null, null, null, pg, "APP", true, myParams, landmarkRequired, true);
    }


    public static String getSellerDetailsWithParamsUrl(String params) {
        // params goes first, after the '?'. fields is repeated once per section rather than given
        // as one comma list, and source is fixed to PPF.
        return sellerAggregatorUrl + "seller-profile/seller-details?" +
                params +
                "&fields=user" +
                "&fields=ri-score" +
                "&fields=rera" +
                "&fields=listing" +
                "&fields=feedback" +
                "&fields=media" +
                "&fields=company" +
                "&fields=listing.localities" +
                "&source=PPF";
    }

    public static String getPriceEstimatorPropUrl(String propId) {
        return aggregatorUrl + "price-estimator?propId=" + propId;
    }

    public static String getPpfReviveUrl() {
        return aggregatorUrl + "ppf-data/revive";
    }

    public static String getPropAlertUrl() {
        return aggregatorUrl + "userprofile/setPropAlert?source=pd";
    }

    public static String getHomeLoanInterestUrl() {
        return "https://www.propertyportal.example/interest-for-home-loan-hlpg?HL_Source=androidapp&utm_source=androidapp&source=app";
    }

    public static String getPpfEditUrl(String propId) {
        return aggregatorUrl + "ppf-data?propId=" + propId + "&accessSource=edit&source=android&lockFields=true";
    }

    public static String getSellersByGroupUrl(String fieldName, String locationId, String resCom) {
        return aggregatorUrl + "seller/seller-profile/get-sellers?subgroup=" + fieldName + "&city=" + locationId + "&preference=" + resCom + "&app=true&version=v2";
    }

    public static String getListingBaseUrl() {
        return aggregatorUrl+ "listing";
    }

    public static String getCampaignV2Url() {
        return aggregatorUrl + "seller/campaign-manager/v2/content";
    }

    public static String getPpfVersionUrl(HashMap<String, String> params) {
        // Whatever buildParams returns follows the '?' directly.
        return aggregatorUrl + "content/getPPFVersion?" + AppUtils2.buildParams(params, false);
    }

    public static String getPpfDescriptionV2Url() {
        return apiV26Url + "/ppfdescription/?rtype=json";
    }

    public static String getVerifiedUserUrl() {
        return apiV26Url + "/isverifieduser/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getEoiAppointmentUrl() {
        return aggregatorUrl + "eoi/appointment";
    }
    public static String getListingsGraphUrl() {
        return "https://www.propertyportal.example/do/my99acres/all_listings/showGraph?";
    }

    public static String getVerificationDataUrl() {
        return aggregatorUrl + "content/listing/verification/data";
    }

    public static String getProjectRecommendationDefaultUrl() {
        // Like getProjectRecommendationUrl but without minRequiredCount;
        // getProjectRecommendationWithParamsUrl adds '&' and its params.
        return aggregatorUrl + "project/recommendation?rtype=json&moduleName=ANDROID_PROJ_RECOM" +
                "&profileId=" + ValriLix.getEmptyUserProfile();
    }
    public static String getSublocalitiesUrl(String localityId) {
        return aggregatorUrl + "location/sublocalities?id="+localityId;
    }

    public static String getSearchBoostUrl() {
        return "https://www.propertyportal.example/searchBoost/v2";
    }

    public static String getPerformanceDataUrl(){
        return getBaseUrl() + "/app_performance/save_data";
    }

    public static String getShowNotificationsUrl() {
        return apiV26Url+"/shownotificationproperties/"+ValriLix.getSessionToken()+"?rtype=json";
    }

    // ---- Endpoints that callers name but whose paths are given nowhere. Each path is the
    // plainest one its name gives, in the form of the endpoints above (the v26 api with the
    // session token and rtype=json).

    /** The forgot password page of the email/username login. */
    public static final String forgotPasswordPhpUrl = getBaseUrl() + "/forgotpassword.php";

    public static String getAccuracyReportUrl() {
        return apiV26Url + "/accuracyreport/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getAlertsUrl() {
        return apiV26Url + "/getalerts/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getAlertSettingUrl() {
        return apiV26Url + "/alertsetting/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getEnableAllUrl() {
        return apiV26Url + "/enableallalerts/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getCommercialPostingOptionsUrl(String baseUrl, String buildingId, String propType, String city, String resCom) {
        // Takes the host from the caller and rebuilds the v26 path itself instead of using
        // apiV26Url. Each query value goes through AppUtils.urlEncode.
        return baseUrl + "/99api/v26/commercialpostingoptions/" + ValriLix.getSessionToken() + "/?rtype=json"
                + "&building_id=" + AppUtils.urlEncode(buildingId) + "&property_type=" + AppUtils.urlEncode(propType)
                + "&city=" + AppUtils.urlEncode(city) + "&res_com=" + AppUtils.urlEncode(resCom);
    }

    public static String getEoiVerificationUrl() {
        return apiV26Url + "/eoiverification/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getNotificationResultsUrl() {
        return apiV26Url + "/notificationresults/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    /** A page of project results for the watch; pages start at 1. */
    public static String getProjectSearchUrl(int pageNumber) {
        // search_type and page follow the fixed profileId, clientId and rtype parameters that
        // getSrpSearchUrl puts first.
        return getSrpSearchUrl("search_type=project&page=" + pageNumber);
    }

    /** A page of property results for the watch; pages start at 1. */
    public static String getPropertySearchUrl(int pageNumber) {
        // Same as getProjectSearchUrl with search_type=property.
        return getSrpSearchUrl("search_type=property&page=" + pageNumber);
    }

    /** A project's page; the caller appends the project id, its category and its filters. */
    public static String getProjectUrl() {
        return aggregatorUrl + "project/details?rtype=json&projectId=";
    }

    public static String getVamTrackingUrl() {
        return apiV26Url + "/vamtracking/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getVerificationStatusUrl() {
        return apiV26Url + "/verificationstatus/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getVerifiedEditUrl() {
        return apiV26Url + "/editverifiedlisting/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getVideoUploadUrl() {
        return apiV26Url + "/uploadvideo/" + ValriLix.getSessionToken() + "/?rtype=json";
    }

    public static String getVideoThumbnailUrl(String videoId) {
        // The video id is encoded with AppUtils.urlEncode before it is added as video_id.
        return apiV26Url + "/videothumbnail/" + ValriLix.getSessionToken() + "/?rtype=json&video_id=" + AppUtils.urlEncode(videoId);
    }
}
