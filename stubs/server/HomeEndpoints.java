// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * The home part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * <ul>
 * <li>{@code /api-aggregator/seller/campaign-manager/v2/content} - the banners of a campaign slot (the data set
 * holds none, so each slot answers an empty list);</li>
 * <li>{@code /api-aggregator/seller/onlineCampaign/get} - a featured-projects campaign: the projects of the
 * request's city and res/com (all cities when it names none);</li>
 * <li>{@code /api-aggregator/locations/homepage/city} - the cities to explore (none of the data set's cities
 * groups sub-cities);</li>
 * <li>{@code /api-aggregator/common/homepage/getArticles?section=} - the articles of a home section;</li>
 * <li>{@code /api-aggregator/userprofile/updateAndGet} - saves a preference (base combination) the visitor chose
 * and answers the visitor's profile with it first, as userprofile/get reads it back;</li>
 * <li>{@code /99api/v26/updateappuserprofile/<session>/?clientId=} - saves a requirement from the edit preferences
 * screen the same way and answers the visitor's requirements, as the config api reads them back;</li>
 * <li>{@code /99api/v26/updateuserprofile/<session>/} - saves the edited name, email or mobile of the user logged in
 * on the request's client.</li>
 * <li>{@code /seller-aggregator/rent-payment/transaction-history} - the rent payments of the user of the
 * request's appAuthKey, with their total count (401 for an unknown key);</li>
 * <li>{@code /99api/v26/trendingprojects/} - the trending projects of a city, by prop type and bedrooms;</li>
 * <li>{@code /api-aggregator/seller/seller-profile/seller-info?fields=preference} and
 * {@code /seller-aggregator/my99/seller/updateInfo} - an owner's contact sharing with dealers, read and saved.</li>
 * </ul>
 * A request without what it names (a campaign, a section, a visitor, a preference's kind or city) is refused (400)
 * in the app's error shape.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api-aggregator/userprofile/updateAndGet", request -> saveCombination(server, request));
        server.route("/api-aggregator/seller/campaign-manager/v2/content", HomeEndpoints::campaignContent);
        server.route("/api-aggregator/seller/onlineCampaign/get", HomeEndpoints::featuredProjects);
        server.route("/api-aggregator/locations/homepage/city", HomeEndpoints::popularCities);
        server.route("/api-aggregator/common/homepage/getArticles", HomeEndpoints::articles);
        server.route("/seller-aggregator/rent-payment/transaction-history", HomeEndpoints::rentTransactions);
        server.route("/99api/v26/trendingprojects/", HomeEndpoints::trendingProjects);
        server.route("/api-aggregator/seller/seller-profile/seller-info", HomeEndpoints::sellerPreference);
        server.route("/seller-aggregator/my99/seller/updateInfo", HomeEndpoints::updateSellerPreference);
        server.route("/99api/v26/updateappuserprofile/", HomeEndpoints::saveRequirement);
        server.route("/99api/v26/updateuserprofile/", HomeEndpoints::updateUserProfile);
    }

    /** An owner's preference (seller-info with fields=preference): whether dealers get the owner's contact. */
    private static void sellerPreference(StubServer.Request request) throws IOException {
        if (!"preference".equals(request.param("fields"))) {
            request.decline();
            return;
        }
        String[] user = StubData.userOf(request);
        if (user == null) {
            request.error(401, "appAuthKey not valid");
            return;
        }
        JsonObject preference = new JsonObject();
        preference.addProperty("rentalContactSharing", StubData.CONTACT_SHARING.getOrDefault(user[0], false));
        JsonObject seller = new JsonObject();
        seller.add("preference", preference);
        answerList(request, "data", seller);
    }

    /** Saves an owner's contact sharing: the raw JSON's profileId (the key's user) and preferenceDto. */
    private static void updateSellerPreference(StubServer.Request request) throws IOException {
        String[] user = StubData.userOf(request);
        if (user == null) {
            request.error(401, "appAuthKey not valid");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject dto = body.has("preferenceDto") && body.get("preferenceDto").isJsonObject() ? body.getAsJsonObject("preferenceDto") : null;
        if (!user[0].equals(field(body, "profileId")) || dto == null || !dto.has("rentalContactSharing")) {
            request.error(400, "profileId or preferenceDto missing");
            return;
        }
        StubData.CONTACT_SHARING.put(user[0], dto.get("rentalContactSharing").getAsBoolean());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("data", "Preference updated");
        request.json(200, answer);
    }

    /**
     * The projects of the request's city (all cities without one) that have the asked bedroom count, with, when
     * "filters" is 1, the prop type pages and bedroom chips of the city's projects (every project of the data set is
     * an apartment, prop type 1) and the asked ones preselected.
     */
    private static void trendingProjects(StubServer.Request request) throws IOException {
        String city = request.param("city");
        String propType = request.param("proptype");
        String bhk = request.param("bhk");
        JsonArray projects = new JsonArray();
        java.util.TreeSet<String> bedrooms = new java.util.TreeSet<>();
        for (String[] project : StubData.PROJECTS) {
            if (!isEmpty(city) && !city.equals(project[1])) {
                continue;
            }
            java.util.List<String> rooms = java.util.Arrays.asList(project[7].split(","));
            bedrooms.addAll(rooms);
            if ((isEmpty(propType) || "1".equals(propType)) && (isEmpty(bhk) || rooms.contains(bhk))) {
                JsonObject item = new JsonObject();
                item.addProperty("PROJ_ID", project[0]);
                projects.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("title", "Trending projects");
        answer.addProperty("lastUpdated", java.time.LocalDate.now().toString());
        answer.add("projects", projects);
        if ("1".equals(request.param("filters"))) {
            JsonArray chips = new JsonArray();
            for (String rooms : bedrooms) {
                JsonObject chip = new JsonObject();
                chip.addProperty("label", rooms + " BHK");
                chip.addProperty("bhk", rooms);
                chips.add(chip);
            }
            JsonObject apartments = new JsonObject();
            apartments.addProperty("proptype", "1");
            apartments.addProperty("propTypeLabel", "Apartment");
            apartments.add("bhkFilter", chips);
            JsonArray set = new JsonArray();
            set.add(apartments);
            JsonObject selected = new JsonObject();
            selected.addProperty("proptype", isEmpty(propType) ? "1" : propType);
            selected.addProperty("bhk", bhk);
            JsonObject filters = new JsonObject();
            filters.add("set", set);
            filters.add("selectedConfigId", selected);
            answer.add("filters", filters);
        }
        request.json(200, answer);
    }

    private static void rentTransactions(StubServer.Request request) throws IOException {
        String[] user = StubData.userOf(request);
        if (user == null) {
            request.error(401, "appAuthKey not valid");
            return;
        }
        JsonArray items = new JsonArray();
        for (String[] payment : StubData.RENT_PAYMENTS) {
            if (payment[0].equals(user[0])) {
                JsonObject item = new JsonObject();
                item.addProperty("transactionId", payment[1]);
                item.addProperty("date", payment[2]);
                item.addProperty("amount", payment[3]);
                item.addProperty("description", payment[4]);
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalItem", items.size());
        data.add("items", items);
        answer(request, "data", data);
    }

    /** The fields of a campaign post: the "data" object of its raw JSON body. */
    private static JsonObject campaignData(StubServer.Request request) {
        try {
            JsonElement body = JsonParser.parseString(request.body);
            if (body.isJsonObject() && body.getAsJsonObject().has("data")) {
                return body.getAsJsonObject().getAsJsonObject("data");
            }
        } catch (RuntimeException ignored) {
            // not JSON: no fields
        }
        return new JsonObject();
    }

    private static String field(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
    }

    private static void campaignContent(StubServer.Request request) throws IOException {
        String campaign = field(campaignData(request), "campaignName");
        if (isEmpty(campaign)) {
            request.error(400, "campaignName missing");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("bannerList", new JsonArray());
        answer(request, "data", data);
    }

    private static void featuredProjects(StubServer.Request request) throws IOException {
        String campaign = request.param("campaignName");
        if (isEmpty(campaign)) {
            request.error(400, "campaignName missing");
            return;
        }
        JsonObject fields = campaignData(request);
        String cityId = field(fields, "cityId");
        // Every project of the data set is residential.
        boolean residential = !"C".equals(field(fields, "resCom")) && !campaign.startsWith("COM");
        JsonArray list = new JsonArray();
        for (String[] project : StubData.PROJECTS) {
            if (!residential || (!isEmpty(cityId) && !cityId.equals(project[1]))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("projectId", project[0]);
            item.addProperty("resCom", "R");
            item.addProperty("projectName", project[3]);
            item.addProperty("config", project[7].replace(",", ", ") + " BHK Apartment");
            String address = locality(project[2]) + ", " + StubData.cityName(project[1]);
            item.addProperty("address", address);
            item.addProperty("configAddress", project[7].replace(",", ", ") + " BHK in " + address);
            item.addProperty("priceInText", rupees(project[5]) + " - " + rupees(project[6]));
            item.addProperty("status", project[8]);
            item.addProperty("cityName", StubData.cityName(project[1]));
            item.addProperty("sellerLabel", project[4]);
            item.addProperty("isShortlisted", false);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "Featured projects");
        data.add("list", list);
        answer(request, "data", data);
    }

    private static void popularCities(StubServer.Request request) throws IOException {
        JsonArray result = new JsonArray();
        for (String[] city : StubData.CITIES) {
            JsonObject item = new JsonObject();
            item.addProperty("displayLabel", city[1]);
            item.addProperty("locationId", city[0]);
            item.addProperty("selectable", true);
            result.add(item);
        }
        answer(request, "result", result);
    }

    private static void articles(StubServer.Request request) throws IOException {
        String section = request.param("section");
        if (isEmpty(section)) {
            request.error(400, "section missing");
            return;
        }
        JsonArray result = new JsonArray();
        for (String[] article : StubData.ARTICLES) {
            if (section.startsWith(article[0])) {
                JsonObject item = new JsonObject();
                item.addProperty("id", article[1]);
                item.addProperty("title", article[2]);
                item.addProperty("date", article[3]);
                item.addProperty("author_name", article[4]);
                item.addProperty("category", article[5]);
                item.addProperty("categoryLabel", article[5]);
                item.addProperty("link", "/articles/" + article[1]);
                result.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("result", result);
        answer.addProperty("urlSuffix", "?source=app");
        request.json(200, answer);
    }

    /**
     * Saves the visitor's chosen preference: the "baseCombination" JSON of the app's UserPreferenceModel ("Mode",
     * "res_com", "city", and "locality_array", "bedroom_num", "budget_min", "budget_max" when set). A combination of
     * the same kind in the same city is replaced.
     */
    private static void saveCombination(StubServer server, StubServer.Request request) throws IOException {
        String visitorId = request.param("visitorIds");
        JsonObject chosen;
        try {
            chosen = JsonParser.parseString(String.valueOf(request.param("baseCombination"))).getAsJsonObject();
        } catch (RuntimeException e) {
            chosen = new JsonObject();
        }
        if (store(request, visitorId, "visitorIds", chosen)) {
            answerList(request, "result", server.profile(visitorId, request.param("profileIds"), true));
        }
    }

    /**
     * Saves a requirement from the edit preferences screen: the same UserPreferenceModel fields, each a query
     * parameter, for the visitor of the request's clientId; answers the visitor's requirements, the saved one first.
     */
    private static void saveRequirement(StubServer.Request request) throws IOException {
        String visitorId = request.param("clientId");
        JsonObject chosen = new JsonObject();
        for (String name : new String[]{"Mode", "res_com", "city", "locality_array", "bedroom_num", "budget_min", "budget_max"}) {
            chosen.addProperty(name, request.param(name));
        }
        if (store(request, visitorId, "clientId", chosen)) {
            JsonArray requirements = new JsonArray();
            StubData.COMBINATIONS.get(visitorId).forEach(requirements::add);
            JsonObject profile = new JsonObject();
            profile.add("requirements", requirements);
            answerList(request, "results", profile);
        }
    }

    /**
     * Saves the edited profile fields (Name, Email, Mobile as "isd-number") of the user logged in on the request's
     * client into the user's row; answers the app's ProfileSaveResponse: "2" saved, "1" with the field in error
     * (malformed, or an email another user holds), "0" when no user is logged in there.
     */
    private static void updateUserProfile(StubServer.Request request) throws IOException {
        if (request.param("class") != null) {
            request.decline(); // the seller screen's kind of seller: PostingEndpoints
            return;
        }
        String[] user = StubData.CLIENT_USERS.get(String.valueOf(request.param("clientId")));
        String name = request.param("Name");
        String email = request.param("Email");
        String mobile = request.param("Mobile");
        boolean emailTaken = user != null && email != null && StubData.users().stream()
                .anyMatch(row -> !row[0].equals(user[0]) && row[2].equalsIgnoreCase(email.trim()));
        String wrong = name != null && isEmpty(name) ? "Name"
                : email != null && (emailTaken || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) ? "Email"
                : mobile != null && !mobile.matches("\\d{1,4}-\\d{6,12}") ? "Mobile" : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("responseStatusCode", user == null ? "0" : wrong != null ? "1" : "2");
        answer.addProperty("responseMessage", user == null ? "Please log in again"
                : emailTaken ? "This email is already registered with another account"
                : wrong != null ? "Please enter a valid " + wrong.toLowerCase(java.util.Locale.ROOT) : "Profile updated");
        if (user != null && wrong != null) {
            JsonArray subError = new JsonArray();
            subError.add(wrong);
            JsonObject error = new JsonObject();
            error.addProperty("errorField", wrong);
            error.addProperty("errorMsg", answer.get("responseMessage").getAsString());
            JsonArray errors = new JsonArray();
            errors.add(error);
            answer.add("subError", subError);
            answer.add("error", errors);
        } else if (user != null) {
            user[1] = name != null ? name.trim() : user[1];
            user[2] = email != null ? email.trim() : user[2];
            if (mobile != null) {
                user[4] = mobile.substring(0, mobile.indexOf('-'));
                user[3] = mobile.substring(mobile.indexOf('-') + 1);
            }
        }
        request.json(200, answer);
    }

    /** Stores the visitor's chosen combination first in its list; false (the request refused) when a field is missing. */
    private static boolean store(StubServer.Request request, String visitorId, String visitorParam, JsonObject chosen) throws IOException {
        String preference = field(chosen, "Mode");
        String resCom = field(chosen, "res_com");
        String cityId = field(chosen, "city");
        if (isEmpty(visitorId) || isEmpty(preference) || isEmpty(resCom) || isEmpty(cityId)) {
            request.error(400, isEmpty(visitorId) ? visitorParam + " missing" : "Mode, res_com and city are needed");
            return false;
        }
        if (StubData.cityName(cityId) == null) {
            request.error(400, "unknown city " + cityId);
            return false;
        }
        JsonObject combination = new JsonObject();
        combination.addProperty("preference", preference);
        combination.addProperty("resCom", resCom);
        combination.addProperty("score", 1.0);
        JsonObject city = new JsonObject();
        city.addProperty("id", cityId);
        city.addProperty("name", StubData.cityName(cityId));
        city.addProperty("cityId", cityId);
        city.addProperty("cityName", StubData.cityName(cityId));
        combination.add("city", city);
        combination.add("locality", values(field(chosen, "locality_array")));
        combination.add("bedroom", values(field(chosen, "bedroom_num")));
        JsonArray budget = new JsonArray();
        String min = field(chosen, "budget_min");
        String max = field(chosen, "budget_max");
        if (!isEmpty(min) || !isEmpty(max)) {
            JsonObject bounds = StubServer.requirementValue((min == null ? "" : min) + "-" + (max == null ? "" : max), null);
            bounds.addProperty("minValue", min == null ? "" : min);
            bounds.addProperty("maxValue", max == null ? "" : max);
            budget.add(bounds);
        }
        combination.add("budget", budget);
        for (String none : new String[]{"area", "availability", "purchaseType", "subPropType", "xid"}) {
            combination.add(none, new JsonArray());
        }
        java.util.List<JsonObject> saved = StubData.COMBINATIONS.computeIfAbsent(visitorId,
                k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        saved.removeIf(each -> preference.equals(field(each, "preference")) && resCom.equals(field(each, "resCom"))
                && cityId.equals(field(each.getAsJsonObject("city"), "id")));
        saved.add(0, combination);
        return true;
    }

    /** The requirement values of a comma-separated list ("101,102"). */
    private static JsonArray values(String list) {
        JsonArray values = new JsonArray();
        if (!isEmpty(list)) {
            for (String value : list.split(",")) {
                values.add(StubServer.requirementValue(value.trim(), null));
            }
        }
        return values;
    }

    /** A successful answer holding one value. */
    private static void answer(StubServer.Request request, String key, JsonElement value) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add(key, value);
        request.json(200, answer);
    }

    /** A successful answer holding a list of one item. */
    private static void answerList(StubServer.Request request, String key, JsonElement item) throws IOException {
        JsonArray list = new JsonArray();
        list.add(item);
        answer(request, key, list);
    }

    private static String locality(String localityId) {
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[1].equals(localityId)) {
                return locality[2];
            }
        }
        return "";
    }

    /** A price in rupees as the app shows it: "55 Lac", "1.5 Cr". */
    static String rupees(String amount) {
        long value = Long.parseLong(amount);
        if (value >= 10000000L) {
            return trim(value / 10000000.0) + " Cr";
        }
        return trim(value / 100000.0) + " Lac";
    }

    private static String trim(double value) {
        String text = String.format(java.util.Locale.ROOT, "%.2f", value);
        return text.replaceAll("\\.?0+$", "");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
