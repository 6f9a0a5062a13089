// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

/** The insights part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class InsightsEndpoints {

    private InsightsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/priceinsights/", InsightsEndpoints::priceInsights);
    }

    /**
     * A society's price insight: the project of the asked Building_Id (404 for another id), its listings of the asked
     * Res_Com for sale grouped by bedrooms, each group with its area, price and price per sq ft ranges, how many
     * advertisers they come from and the search that lists them.
     */
    private static void priceInsights(StubServer.Request request) throws IOException {
        String[] project = StubData.row(StubData.PROJECTS, 0, String.valueOf(request.param("Building_Id")));
        if (project == null) {
            request.error(404, "No society " + request.param("Building_Id"));
            return;
        }
        String resCom = request.param("Res_Com") == null ? "R" : request.param("Res_Com");
        TreeMap<String, JsonArray> byBedrooms = new TreeMap<>();
        for (String bedrooms : project[7].split(",")) {
            JsonObject config = configuration(project, bedrooms, resCom);
            if (config != null) {
                byBedrooms.computeIfAbsent(bedrooms, key -> new JsonArray()).add(config);
            }
        }
        JsonObject insights = new JsonObject();
        byBedrooms.forEach(insights::add);
        JsonObject answer = new JsonObject();
        answer.add("priceInsights", insights);
        request.json(200, answer);
    }

    /** One configuration of a project from its sale listings with [bedrooms]; null when it has none. */
    private static JsonObject configuration(String[] project, String bedrooms, String resCom) {
        long minPrice = Long.MAX_VALUE, maxPrice = 0, minArea = Long.MAX_VALUE, maxArea = 0, minUnit = Long.MAX_VALUE, maxUnit = 0;
        Set<String> advertisers = new LinkedHashSet<>();
        for (String[] property : StubData.properties()) {
            if (!property[10].equals(project[0]) || !property[6].equals(bedrooms) || !"S".equals(property[3]) || !resCom.equals(property[4])) {
                continue;
            }
            long price = Long.parseLong(property[7]);
            long area = Long.parseLong(property[8]);
            minPrice = Math.min(minPrice, price);
            maxPrice = Math.max(maxPrice, price);
            minArea = Math.min(minArea, area);
            maxArea = Math.max(maxArea, area);
            minUnit = Math.min(minUnit, price / area);
            maxUnit = Math.max(maxUnit, price / area);
            advertisers.add(property[9]);
        }
        if (advertisers.isEmpty()) {
            return null;
        }
        JsonObject label = new JsonObject();
        label.addProperty("bhkLabel", bedrooms + " BHK");
        label.addProperty("areaType", "Super built-up area");
        JsonObject detail = new JsonObject();
        detail.addProperty("priceRangeResale", range(HomeEndpoints.rupees(String.valueOf(minPrice)), HomeEndpoints.rupees(String.valueOf(maxPrice))));
        detail.addProperty("unitPriceRange", range(String.valueOf(minUnit), String.valueOf(maxUnit)) + " /sq.ft");
        detail.addProperty("viewTitle", project[3]);
        detail.addProperty("viewLabel", bedrooms + " BHK in " + project[3]);
        detail.addProperty("uniqueAdvertisersConsidered", String.valueOf(advertisers.size()));
        detail.addProperty("stringUniqueAdvertisers", "Based on " + advertisers.size() + (advertisers.size() == 1 ? " advertiser" : " advertisers"));
        detail.addProperty("searchClickUrl", "city=" + project[1] + "&locality_array=" + project[2] + "&bedroom_num=" + bedrooms
                + "&preference=S&res_com=" + resCom);
        JsonObject config = new JsonObject();
        config.add("configuration", label);
        config.addProperty("area", range(String.valueOf(minArea), String.valueOf(maxArea)) + " sq.ft");
        config.addProperty("propArea", range(String.valueOf(minArea), String.valueOf(maxArea)));
        config.addProperty("enableNewBooking", "N");
        config.add("priceDetail", detail);
        return config;
    }

    /** "a - b", or "a" when both ends are the same. */
    private static String range(String low, String high) {
        return low.equals(high) ? low : low + " - " + high;
    }
}
