// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The search part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * <ul>
 * <li>{@code /api-aggregator/srp/search} - one page of the properties matching the request's city, res_com,
 * preference (or Mode), property_type, bedroom_num, budget_min/budget_max, locality_array, the seller's class,
 * availability (1 under construction, 2 ready to move) and a free-text keyword
 * naming the city, locality or project (or its target_spids), or within latlongsearchdistance km of a latitude and
 * longitude (a landmark search, echoed with the city the point lies in), with
 * the search echoed back as the app's search params and the matching localities as facets;</li>
 * <li>{@code /api-aggregator/recom/search} - the recommended properties of a search: those the search matches;</li>
 * <li>{@code /99api/v26/gettoplocalities/<session>} - the city's three localities with the most listings;</li>
 * <li>{@code /99api/v26/refineclustercombined/<session>} - the localities of an answered search's properties, by its
 * search key (encrypted_input), as the refine form offers them;</li>
 * <li>{@code /api-aggregator/count} - how many properties the same filters match;</li>
 * <li>{@code /api-aggregator/project/searchWidget} - a page of the projects of the request's city, localities,
 * bedrooms and keyword, as the new projects results list them;</li>
 * <li>{@code /app-suggestor/api/autocomplete/suggest} - the cities, localities and projects whose name holds the
 * typed term, those of the boosted CITY first;</li>
 * <li>{@code /api-aggregator/discovery/recommended-projects} - the projects of the cityId (of its localityIds
 * when it names some), as the suggestion screen lists them under the picked place;</li>
 * <li>{@code /99api/v26/allTopCities/<session>} - the cities the city list screen offers;</li>
 * <li>{@code /api-aggregator/hiddenData} - the dealers, projects and properties a user hid from results, by the ids
 * the request names (target_profileIds, target_buildingIds, target_spids), as the unhide screen lists them;</li>
 * <li>{@code /maps/api/place/autocomplete/json}, {@code .../textsearch/json}, {@code .../details/json} - the place search
 * of the landmark picker (in Google's shape): StubData's landmarks whose name holds the input, and one by its placeid.</li>
 * </ul>
 */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    /** Results per page when the request names no page_size. */
    static final int PAGE_SIZE = 25;

    static void register(StubServer server) {
        server.route("/api-aggregator/count", SearchEndpoints::count);
        server.route("/api-aggregator/srp/search", SearchEndpoints::search);
        server.route("/app-suggestor/api/autocomplete/suggest", SearchEndpoints::suggest);
        server.route("/api-aggregator/discovery/recommended-projects", SearchEndpoints::recommendedProjects);
        server.route("/99api/v26/allTopCities/", SearchEndpoints::topCities);
        server.route("/maps/api/place/", SearchEndpoints::places);
        server.route("/api-aggregator/hiddenData", SearchEndpoints::hiddenData);
        server.route("/api-aggregator/project/searchWidget", SearchEndpoints::projectSearch);
        server.route("/api-aggregator/recom/search", SearchEndpoints::search);
        server.route("/99api/v26/gettoplocalities/", SearchEndpoints::topLocalities);
        server.route("/99api/v26/refineclustercombined/", SearchEndpoints::refineCluster);
    }

    /** The properties each answered search matched, by the search key its answer gave (the refine form asks by it). */
    private static final Map<String, List<String[]>> SEARCHES = new ConcurrentHashMap<>();

    /** The localities of a search's properties (by its encrypted_input), as the refine form offers them. */
    private static void refineCluster(StubServer.Request request) throws IOException {
        List<String[]> matches = SEARCHES.get(nullToEmpty(request.param("encrypted_input")));
        if (matches == null) {
            request.error(404, "unknown search");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("localityCluster", localityFacets(matches));
        request.json(200, answer);
    }

    /** The city's three localities with the most listings, most first, as the older results screen offers them inline. */
    private static void topLocalities(StubServer.Request request) throws IOException {
        List<String[]> localities = new ArrayList<>();
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[0].equals(request.param("city"))) {
                localities.add(locality);
            }
        }
        localities.sort((a, b) -> InsightsEndpoints.listings(b) - InsightsEndpoints.listings(a));
        JsonArray top = new JsonArray();
        for (String[] locality : localities.subList(0, Math.min(3, localities.size()))) {
            JsonObject each = new JsonObject();
            each.addProperty("ID", locality[1]);
            each.addProperty("NAME", locality[2]);
            top.add(each);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("topLocalities", top);
        request.json(200, answer);
    }

    /** A page of the projects in the request's city and localities, with the bedrooms and the keyword it names. */
    private static void projectSearch(StubServer.Request request) throws IOException {
        List<String> cities = list(request.param("city"));
        List<String> localities = list(request.param("locality_array"));
        List<String> bedrooms = list(request.param("bedroom_num"));
        String keyword = request.param("keyword");
        List<String[]> matches = new ArrayList<>();
        for (String[] project : StubData.PROJECTS) {
            if ((cities.isEmpty() || cities.contains(project[1]))
                    && (localities.isEmpty() || localities.contains(project[2]))
                    && (bedrooms.isEmpty() || !Collections.disjoint(bedrooms, list(project[7])))
                    && (isEmpty(keyword) || (project[3] + " " + localityName(project[2]) + " " + StubData.cityName(project[1]))
                        .toLowerCase().contains(keyword.trim().toLowerCase()))) {
                matches.add(project);
            }
        }
        int page = number(request.param("page"), 1);
        int size = number(request.param("page_size"), PAGE_SIZE);
        JsonArray projects = new JsonArray();
        for (String[] project : matches.subList(Math.min((page - 1) * size, matches.size()), Math.min(page * size, matches.size()))) {
            projects.add(ProjectEndpoints.projectTuple(project));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("projects", projects);
        answer.addProperty("count", String.valueOf(matches.size()));
        answer.add("searchParams", searchParams(request, page));
        request.json(200, answer);
    }

    private static void hiddenData(StubServer.Request request) throws IOException {
        JsonArray dealers = new JsonArray();
        for (String id : list(request.param("target_profileIds"))) {
            String[] seller = StubData.row(StubData.SELLERS, 0, id);
            if (seller != null) {
                JsonObject dealer = named(seller[0], seller[1]);
                dealer.addProperty("companyName", seller[1]);
                dealers.add(dealer);
            }
        }
        JsonArray projects = new JsonArray();
        for (String id : list(request.param("target_buildingIds"))) {
            String[] project = StubData.row(StubData.PROJECTS, 0, id);
            if (project != null) {
                JsonObject each = named(project[0], project[3]);
                each.addProperty("subtitle", localityName(project[2]) + ", " + StubData.cityName(project[1]));
                projects.add(each);
            }
        }
        JsonArray properties = new JsonArray();
        for (String id : list(request.param("target_spids"))) {
            String[] row = StubData.row(StubData.properties().toArray(new String[0][]), 0, id);
            if (row != null) {
                JsonObject property = property(row);
                property.addProperty("SECONDARY_AREA", row[8] + " sq.ft.");
                // the data set keeps no posting date
                property.addProperty("REGISTER_DATE", "");
                properties.add(property);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("dealers", dealers);
        answer.add("projects", projects);
        answer.add("properties", properties);
        request.json(200, answer);
    }

    private static void topCities(StubServer.Request request) throws IOException {
        JsonArray cities = new JsonArray();
        for (String[] city : StubData.CITIES) {
            JsonObject each = new JsonObject();
            each.addProperty("id", city[0]);
            each.addProperty("name", city[1]);
            cities.add(each);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("cities", cities);
        request.json(200, answer);
    }

    private static void places(StubServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        JsonArray found = new JsonArray();
        String input = nullToEmpty(request.param("input")).trim().toLowerCase();
        for (String[] landmark : StubData.LANDMARKS) {
            JsonObject place = new JsonObject();
            place.addProperty("place_id", landmark[0]);
            place.addProperty("name", landmark[1]);
            place.addProperty("description", landmark[1] + ", " + landmark[2]);
            place.addProperty("formatted_address", landmark[2]);
            JsonObject location = new JsonObject();
            location.addProperty("lat", Double.parseDouble(landmark[3]));
            location.addProperty("lng", Double.parseDouble(landmark[4]));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            place.add("geometry", geometry);
            if (request.path.endsWith("/details/json")) {
                if (landmark[0].equals(request.param("placeid"))) {
                    answer.add("result", place);
                }
            } else if (!input.isEmpty() && landmark[1].toLowerCase().contains(input)) {
                found.add(place);
            }
        }
        answer.add(request.path.endsWith("/autocomplete/json") ? "predictions" : "results", found);
        answer.addProperty("status", found.size() > 0 || answer.has("result") ? "OK" : "ZERO_RESULTS");
        request.json(200, answer);
    }

    private static void recommendedProjects(StubServer.Request request) throws IOException {
        String city = request.param("cityId");
        if (isEmpty(city)) {
            request.error(400, "cityId missing");
            return;
        }
        List<String> localities = list(request.param("localityIds"));
        localities.remove("null");
        JsonArray projects = new JsonArray();
        for (String[] project : StubData.PROJECTS) {
            if (project[1].equals(city) && (localities.isEmpty() || localities.contains(project[2]))) {
                projects.add(ProjectEndpoints.projectTuple(project));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("projects", projects);
        request.json(200, answer);
    }

    private static void count(StubServer.Request request) throws IOException {
        if (!"/api-aggregator/count".equals(request.path)) {
            request.decline();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("count", matching(request).size());
        request.json(200, answer);
    }

    private static void search(StubServer.Request request) throws IOException {
        List<String[]> matches = matching(request);
        boolean grouped = "Y".equals(request.param("onlyGroupedData"));
        if (grouped) {
            matches = onePerProject(matches);
        }
        int page = number(request.param("page"), 1);
        int size = number(request.param("page_size"), PAGE_SIZE);
        int from = Math.min((page - 1) * size, matches.size());
        int to = Math.min(from + size, matches.size());

        JsonArray properties = new JsonArray();
        for (String[] row : matches.subList(from, to)) {
            JsonObject property = property(row);
            if (grouped) {
                property.add("groupedTuple", ProjectEndpoints.projectTuple(ProjectEndpoints.project(row[10])));
            }
            properties.add(property);
        }
        JsonObject answer = new JsonObject();
        // the status as the tuple readers' Status model reads it (code 1: found)
        JsonObject status = new JsonObject();
        status.addProperty("code", 1);
        answer.add("status", status);
        answer.add("properties", properties);
        answer.addProperty("count", String.valueOf(matches.size()));
        String key = "srp-" + Integer.toHexString(queryOf(request).hashCode());
        SEARCHES.put(key, matches);
        answer.addProperty("searchKey", key);
        answer.add("searchParams", searchParams(request, page));
        answer.add("srpFlags", new JsonObject());
        answer.add("chatBot", StubData.chatBot());
        String city = first(request.param("city"));
        if (city != null && StubData.cityName(city) != null) {
            answer.addProperty("cityName", StubData.cityName(city));
        }
        JsonObject facets = new JsonObject();
        facets.add("LOCALITY_ID", localityFacets(matches));
        answer.add("facets", facets);
        request.json(200, answer);
    }

    private static void suggest(StubServer.Request request) throws IOException {
        String term = request.param("term");
        if (isEmpty(term)) {
            request.error(400, "term missing");
            return;
        }
        String needle = term.trim().toLowerCase();
        String boostCity = first(request.param("CITY"));
        List<JsonObject> boosted = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (String[] city : StubData.CITIES) {
            if (city[1].toLowerCase().contains(needle)) {
                (city[0].equals(boostCity) ? boosted : others).add(suggestion(city[1], city[0], null, null, "City"));
            }
        }
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[2].toLowerCase().contains(needle)) {
                (locality[0].equals(boostCity) ? boosted : others).add(
                        suggestion(locality[2], locality[0], locality[1], null, "Locality"));
            }
        }
        for (String[] project : StubData.PROJECTS) {
            if (project[3].toLowerCase().contains(needle)) {
                (project[1].equals(boostCity) ? boosted : others).add(
                        suggestion(project[3], project[1], project[2], project[0], "Project"));
            }
        }
        JsonArray suggest = new JsonArray();
        boosted.addAll(others);
        for (JsonObject each : boosted) {
            suggest.add(each);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("suggest", suggest);
        request.json(200, answer);
    }

    /** One suggestion in the shape of the app's Suggestions: its name, the ids it stands for and its type. */
    private static JsonObject suggestion(String name, String cityId, String localityId, String projectId, String type) {
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("name", name);
        suggestion.addProperty("city", cityId);
        suggestion.addProperty("city_label", StubData.cityName(cityId));
        if (localityId != null) {
            suggestion.addProperty("locality", localityId);
        }
        if (projectId != null) {
            suggestion.addProperty("project", projectId);
        }
        suggestion.addProperty("type", type);
        return suggestion;
    }

    /** The properties the request's filters match, in the data set's order. */
    static List<String[]> matching(StubServer.Request request) {
        List<String> spids = list(request.param("target_spids"));
        List<String> cities = list(request.param("city"));
        List<String> localities = list(request.param("locality_array"));
        List<String> types = list(request.param("property_type"));
        List<String> bedrooms = list(request.param("bedroom_num"));
        String resCom = request.param("res_com");
        String preference = request.param("preference");
        String mode = request.param("Mode");
        String keyword = request.param("keyword");
        String advertiser = request.param("advertiser_id");
        List<String> classes = list(request.param("class"));
        List<String> availability = list(request.param("availability"));
        long min = number(request.param("budget_min"), 0);
        long max = number(request.param("budget_max"), Long.MAX_VALUE);
        String latitude = request.param("latitude");
        String longitude = request.param("longitude");
        long radius = number(request.param("latlongsearchdistance"), 3);

        List<String[]> result = new ArrayList<>();
        for (String[] row : StubData.properties()) {
            if (!spids.isEmpty()) {
                if (spids.contains(row[0])) {
                    result.add(row);
                }
                continue;
            }
            long price = number(row[7], 0);
            if ((cities.isEmpty() || cities.contains(row[1]))
                    && (localities.isEmpty() || localities.contains(row[2]))
                    && (isEmpty(preference) || preference.equals(row[3]))
                    && (isEmpty(mode) || mode.equals(row[3]))
                    && (isEmpty(keyword) || names(row, keyword))
                    && (isEmpty(advertiser) || advertiser.equals(row[9]) || ("S" + advertiser).equals(row[9]))
                    && (classes.isEmpty() || classes.contains(sellerClass(row)))
                    && (availability.isEmpty() || availability.contains(availability(row)))
                    && (isEmpty(resCom) || resCom.equals(row[4]))
                    && (types.isEmpty() || types.contains(StubData.propertyTypeId(row[5])))
                    && (bedrooms.isEmpty() || bedrooms.contains(row[6])
                        || (bedrooms.contains("5") && number(row[6], 0) > 4))
                    && (isEmpty(latitude) || isEmpty(longitude) || kmFrom(row[2], latitude, longitude) <= radius)
                    && price >= min && price <= max) {
                result.add(row);
            }
        }
        return result;
    }

    private static String sellerClass(String[] row) {
        String[] seller = StubData.row(StubData.SELLERS, 0, row[9]);
        return seller == null ? null : seller[2];
    }

    /** The search's availability code of a property: 1 under construction, 2 ready to move (as its project stands; a listing outside a project is built). */
    private static String availability(String[] row) {
        String[] project = StubData.row(StubData.PROJECTS, 0, row[10]);
        return project != null && "Under construction".equals(project[8]) ? "1" : "2";
    }

    /** Whether the property's city, locality or project is named in (or by) a free-text keyword. */
    private static boolean names(String[] row, String keyword) {
        String[] project = StubData.row(StubData.PROJECTS, 0, row[10]);
        String typed = keyword.trim().toLowerCase();
        for (String name : new String[] {StubData.cityName(row[1]), localityName(row[2]), project == null ? null : project[3]}) {
            if (name != null && (name.toLowerCase().contains(typed) || typed.contains(name.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /** Grouped-only results (onlyGroupedData=Y): the first listing of each project stands for its project's group. */
    private static List<String[]> onePerProject(List<String[]> matches) {
        List<String> projects = new ArrayList<>();
        List<String[]> groups = new ArrayList<>();
        for (String[] row : matches) {
            if (!row[10].isEmpty() && !projects.contains(row[10])) {
                projects.add(row[10]);
                groups.add(row);
            }
        }
        return groups;
    }

    /** A property row in the shape of the app's PropertiesModel. */
    static JsonObject property(String[] row) {
        String city = StubData.cityName(row[1]);
        String locality = localityName(row[2]);
        String[] seller = StubData.row(StubData.SELLERS, 0, row[9]);
        String[] project = StubData.row(StubData.PROJECTS, 0, row[10]);
        boolean rent = !"S".equals(row[3]);
        JsonObject property = new JsonObject();
        property.addProperty("PROP_ID", row[0]);
        property.addProperty("SPID", row[0]);
        property.addProperty("CITY_ID", row[1]);
        property.addProperty("CITY", city);
        property.addProperty("LOCALITY_ID", row[2]);
        property.addProperty("LOCALITY_WO_CITY", locality);
        property.addProperty("LOCALITY", locality + ", " + city);
        property.addProperty("PREFERENCE", row[3]);
        property.addProperty("RES_COM", row[4]);
        property.addProperty("PROPERTY_TYPE", row[5]);
        property.addProperty("PROPERTY_TYPE__U", StubData.propertyTypeId(row[5]));
        if (!"0".equals(row[6])) {
            property.addProperty("BEDROOM_NUM", row[6]);
        }
        property.addProperty("MIN_PRICE", row[7]);
        property.addProperty("PRICE", price(number(row[7], 0)) + (rent ? "/month" : ""));
        property.addProperty("FORMATTED_PRICE", price(number(row[7], 0)));
        property.addProperty("SUPERBUILTUP_SQFT", row[8]);
        property.addProperty("SUPERBUILTUP_AREA", row[8]);
        property.addProperty("SUPERBUILTUP_AREA_UNIT", "sq.ft.");
        property.addProperty("AREA", row[8] + " sq.ft.");
        property.addProperty("PROP_HEADING", heading(row) + " in " + locality);
        property.addProperty("DESCRIPTION", row[11]);
        if (seller != null) {
            property.addProperty("PROFILEID", seller[0]);
            property.addProperty("CONTACT_NAME", seller[1]);
            property.addProperty("CLASS", seller[2]);
            property.addProperty("CLASS_LABEL", "O".equals(seller[2]) ? "Owner" : "A".equals(seller[2]) ? "Dealer" : "Builder");
        }
        if (project != null) {
            property.addProperty("PROJECTID", project[0]);
            property.addProperty("BUILDING_ID", project[0]);
            property.addProperty("PROP_NAME", project[3]);
        }
        return property;
    }

    /** The search as the app's SearchParamsModel keeps it (ids as lists, the city and localities with names). */
    static JsonObject searchParams(StubServer.Request request, int page) {
        JsonObject params = new JsonObject();
        params.addProperty("res_com", request.param("res_com"));
        params.addProperty("preference", request.param("preference"));
        params.addProperty("class", request.param("class"));
        params.addProperty("availability", request.param("availability"));
        params.addProperty("page", String.valueOf(page));
        params.addProperty("isGroupingPage", false);
        JsonArray cityIds = new JsonArray();
        JsonArray cityMap = new JsonArray();
        List<String> cities = list(request.param("city"));
        if (cities.isEmpty() && !isEmpty(request.param("latitude")) && !isEmpty(request.param("longitude"))) {
            cities.add(cityAround(request.param("latitude"), request.param("longitude")));
        }
        // a search by listing ids is in the cities of those listings
        boolean byIds = cities.isEmpty() && !list(request.param("target_spids")).isEmpty();
        for (String[] row : byIds ? matching(request) : new ArrayList<String[]>()) {
            if (!cities.contains(row[1])) {
                cities.add(row[1]);
            }
        }
        for (String id : cities) {
            cityIds.add(id);
            cityMap.add(named(id, StubData.cityName(id)));
        }
        params.add("cityID", cityIds);
        params.add("cityMap", cityMap);
        JsonArray localityIds = new JsonArray();
        JsonArray localityMap = new JsonArray();
        for (String id : list(request.param("locality_array"))) {
            localityIds.add(id);
            localityMap.add(named(id, localityName(id)));
        }
        params.add("localityID", localityIds);
        params.add("localityNameMap", localityMap);
        params.add("property_type", array(list(request.param("property_type"))));
        params.add("bedroom_num", array(list(request.param("bedroom_num"))));
        if (!isEmpty(request.param("budget_min")) || !isEmpty(request.param("budget_max"))) {
            params.add("budget", array(Arrays.asList(
                    nullToEmpty(request.param("budget_min")), nullToEmpty(request.param("budget_max")))));
        }
        return params;
    }

    private static JsonArray localityFacets(List<String[]> matches) {
        JsonArray facets = new JsonArray();
        for (String[] locality : StubData.LOCALITIES) {
            int count = 0;
            for (String[] row : matches) {
                if (row[2].equals(locality[1])) {
                    count++;
                }
            }
            if (count > 0) {
                JsonObject facet = new JsonObject();
                facet.addProperty("id", locality[1]);
                facet.addProperty("label", locality[2]);
                facet.addProperty("count", String.valueOf(count));
                facets.add(facet);
            }
        }
        return facets;
    }

    private static String heading(String[] row) {
        String bedrooms = "0".equals(row[6]) ? "" : row[6] + " BHK ";
        String mode = "S".equals(row[3]) ? " for sale" : " for rent";
        return bedrooms + row[5] + mode;
    }

    /** A price as the app's cards take it, without the currency symbol they add: "65 Lac", "1.25 Cr", "22,000". */
    static String price(long rupees) {
        if (rupees >= 10000000) {
            return trim(rupees / 1e7) + " Cr";
        }
        if (rupees >= 100000) {
            return trim(rupees / 1e5) + " Lac";
        }
        return String.format("%,d", rupees);
    }

    private static String trim(double value) {
        String text = String.format("%.2f", value);
        return text.replaceAll("\\.?0+$", "");
    }

    /** How far (in km) a locality lies from a point. */
    private static double kmFrom(String localityId, String latitude, String longitude) {
        String[] position = StubData.row(StubData.LOCALITY_POSITIONS, 0, localityId);
        double north = (Double.parseDouble(position[1]) - Double.parseDouble(latitude)) * 111.2;
        double east = (Double.parseDouble(position[2]) - Double.parseDouble(longitude)) * 111.2
                * Math.cos(Math.toRadians(Double.parseDouble(latitude)));
        return Math.sqrt(north * north + east * east);
    }

    /** The city of the locality nearest a point: the city a landmark search is made in. */
    private static String cityAround(String latitude, String longitude) {
        String[] nearest = null;
        for (String[] locality : StubData.LOCALITIES) {
            if (nearest == null || kmFrom(locality[1], latitude, longitude) < kmFrom(nearest[1], latitude, longitude)) {
                nearest = locality;
            }
        }
        return nearest[0];
    }

    static String localityName(String localityId) {
        String[] locality = StubData.row(StubData.LOCALITIES, 1, localityId);
        return locality == null ? null : locality[2];
    }

    private static JsonObject named(String id, String name) {
        JsonObject value = new JsonObject();
        value.addProperty("id", id);
        value.addProperty("name", name);
        return value;
    }

    private static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /** The comma-separated values of a parameter, none when it is missing or empty. */
    static List<String> list(String value) {
        List<String> values = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    private static String first(String value) {
        List<String> values = list(value);
        return values.isEmpty() ? null : values.get(0);
    }

    private static String queryOf(StubServer.Request request) {
        return request.params.toString();
    }

    static long number(String value, long otherwise) {
        try {
            return value == null || value.trim().isEmpty() ? otherwise : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int number(String value, int otherwise) {
        return (int) number(value, (long) otherwise);
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
