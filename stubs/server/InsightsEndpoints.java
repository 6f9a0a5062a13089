// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

/** The insights part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class InsightsEndpoints {

    private InsightsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/priceinsights/", InsightsEndpoints::priceInsights);
        server.route("/api-aggregator/content/locations/rei", InsightsEndpoints::localityPages);
    }

    /** The locality page (".../rei"), the localities by id ("entity") and a city's popular localities. */
    private static void localityPages(StubServer.Request request) throws IOException {
        switch (request.path.replaceAll("^/api-aggregator/content/locations/rei/?|/$", "")) {
            case "":
                localityPage(request);
                return;
            case "entity":
                JsonObject body = new JsonObject();
                JsonArray tuples = new JsonArray();
                String[] locality = locality(request.param("locationId"));
                if (locality != null) {
                    tuples.add(localityItem(locality));
                }
                body.add("tuples", tuples);
                request.json(200, body);
                return;
            case "compare-localities":
                compareLocalities(request);
                return;
            case "price-trends":
                comparedTrends(request);
                return;
            case "popular-localities":
                String[] place = locality(request.param("locationId"));
                if (place == null) {
                    request.error(404, "No locality " + request.param("locationId"));
                    return;
                }
                JsonObject more = new JsonObject();
                more.addProperty("id", request.param("sortFilter"));
                more.add("localities", popularLocalities(place));
                request.json(200, more);
                return;
            default:
                if (StubData.cityName(request.path.substring(request.path.lastIndexOf('/') + 1)) != null) {
                    zones(request, request.path.substring(request.path.lastIndexOf('/') + 1));
                } else {
                    request.decline();
                }
        }
    }

    /**
     * The localities to compare a locality with (404 for another id): the others of its city, most listed first,
     * then those of the other cities, each city a section of the chooser.
     */
    private static void compareLocalities(StubServer.Request request) throws IOException {
        String[] locality = locality(request.param("locationId"));
        if (locality == null) {
            request.error(404, "No locality " + request.param("locationId"));
            return;
        }
        JsonArray sections = new JsonArray();
        List<String[]> cities = new ArrayList<>(java.util.Arrays.asList(StubData.CITIES));
        cities.sort(Comparator.comparing(city -> !city[0].equals(locality[0])));
        for (String[] city : cities) {
            JsonArray items = city[0].equals(locality[0]) ? popularLocalities(locality) : new JsonArray();
            for (String[] other : StubData.LOCALITIES) {
                if (other[0].equals(city[0]) && !city[0].equals(locality[0])) {
                    items.add(localityItem(other));
                }
            }
            if (items.size() > 0) {
                JsonObject section = new JsonObject();
                section.addProperty("id", city[0]);
                section.addProperty("title", city[1]);
                section.add("tuples", items);
                sections.add(section);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("title", "Compare " + locality[2] + " with");
        body.addProperty("subTitle", "Pick localities to see their price trends beside it");
        body.add("tuples", sections);
        request.json(200, body);
    }

    /** The quarterly rates of each asked locality ("locationId", repeated), as series of one price trend. */
    private static void comparedTrends(StubServer.Request request) throws IOException {
        JsonArray series = new JsonArray();
        for (String pair : String.valueOf(request.exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] locality = pair.startsWith("locationId=") ? locality(pair.substring("locationId=".length())) : null;
            if (locality != null) {
                series.add(priceTrends(locality).getAsJsonArray("tuples").get(0).getAsJsonObject().getAsJsonArray("localityTrends").get(0));
            }
        }
        if (series.size() == 0) {
            request.error(404, "No locality to compare");
            return;
        }
        JsonObject trend = new JsonObject();
        trend.addProperty("id", request.param("preference"));
        trend.add("localityTrends", series);
        JsonObject body = new JsonObject();
        body.add("tuples", single(trend));
        request.json(200, body);
    }

    /** A city's localities to explore from its search results: the searched ones ("selectedLocality"), else all. */
    private static void zones(StubServer.Request request, String cityId) throws IOException {
        List<String> selected = java.util.Arrays.asList(String.valueOf(request.param("selectedLocality")).split(","));
        JsonArray tuples = new JsonArray();
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[0].equals(cityId) && (String.valueOf(request.param("selectedLocality")).matches("null|") || selected.contains(locality[1]))) {
                JsonObject card = localityItem(locality);
                JsonObject zone = new JsonObject();
                zone.addProperty("label", locality[2]);
                zone.addProperty("subtitle", rate(locality));
                boolean down = card.has("depreciation");
                zone.addProperty("isDepreciated", down);
                zone.add("localityGrowth", card.get(down ? "depreciation" : "appreciation"));
                zone.add("localityPageCriteria", card.get("localityPageCriteria"));
                tuples.add(zone);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("title", "Explore the locality");
        body.addProperty("entityType", "LOCALITY");
        body.add("tuples", tuples);
        request.json(200, body);
    }

    /**
     * The price insight section of a property page: the listing's price per sq ft against its locality's latest sale
     * rate, and the locality's quarterly rates as the trend.
     */
    static JsonObject priceEstimator(String[] property) {
        String[] locality = locality(property[2]);
        long unit = Long.parseLong(property[7]) / Long.parseLong(property[8]);
        JsonObject card = new JsonObject();
        card.addProperty("priceHeading", "₹" + String.format(java.util.Locale.ENGLISH, "%,d", unit) + "/sq.ft");
        card.addProperty("description", "This property's price; " + locality[2] + " sells at " + rate(locality) + " on average");
        JsonObject series = priceTrends(locality).getAsJsonArray("tuples").get(0).getAsJsonObject()
                .getAsJsonArray("localityTrends").get(0).getAsJsonObject();
        series.addProperty("label", locality[2]);
        series.addProperty("name", locality[2]);
        JsonObject history = new JsonObject();
        history.addProperty("id", 1);
        history.addProperty("value", 12);
        history.addProperty("label", "Last 1 year");
        JsonObject trends = new JsonObject();
        trends.addProperty("title", "Price trends of " + locality[2]);
        trends.addProperty("label", locality[2] + ", " + StubData.cityName(locality[0]));
        trends.addProperty("displayUnitLabel", "₹/sq.ft");
        trends.add("salesTrends", single(series));
        trends.add("trendHistory", single(history));
        JsonObject insights = new JsonObject();
        insights.addProperty("label", "Price insights");
        insights.add("priceTrends", trends);
        JsonObject details = new JsonObject();
        details.addProperty("componentId", "RES_PRICE_INSIGHT");
        details.addProperty("heading", "Price insights");
        details.addProperty("menuTabTitle", "Price insights");
        details.add("priceEstimateCard", card);
        details.add("priceInsights", insights);
        details.addProperty("showFeedback", true);
        return details;
    }

    /** The locality of an id ("102" or "102_LOCALITY"); null for another. */
    private static String[] locality(String id) {
        return id == null ? null : StubData.row(StubData.LOCALITIES, 1, id.replace("_LOCALITY", ""));
    }

    /** The locality page's address: "lakeside-northfield" for Lakeside in Northfield. */
    private static String seoUrl(String[] locality) {
        return (locality[2] + "-" + StubData.cityName(locality[0])).toLowerCase(java.util.Locale.ROOT).replace(' ', '-');
    }

    /**
     * A locality's page (by "locationId", else "seoUrl"; 404 for another): its details, an overview of its
     * listings, its quarterly sale rates and the popular localities of its city, in that order.
     */
    private static void localityPage(StubServer.Request request) throws IOException {
        String[] locality = locality(request.param("locationId"));
        String seoUrl = String.valueOf(request.param("seoUrl")).replaceAll("^/+|/+$", "");
        for (String[] each : StubData.LOCALITIES) {
            if (locality == null && seoUrl(each).equals(seoUrl)) {
                locality = each;
            }
        }
        if (locality == null) {
            request.error(404, "No locality page " + request.param("seoUrl"));
            return;
        }
        String city = StubData.cityName(locality[0]);
        JsonObject details = new JsonObject();
        details.addProperty("title", locality[2]);
        details.addProperty("subTitle", city);
        details.addProperty("cityId", locality[0]);
        details.addProperty("cityName", city);
        details.addProperty("locationId", locality[1] + "_LOCALITY");
        details.addProperty("entityType", "LOCALITY");
        details.addProperty("selectedTransactType", "RESALE");
        details.addProperty("canonicalUrl", "/" + seoUrl(locality) + "/");
        details.addProperty("localityListTitle", "Localities in " + city);
        details.add("srpCriteria", srpCriteria(locality));
        JsonObject custom = new JsonObject();
        custom.addProperty("pageName", "REI");
        custom.addProperty("preference", "S");
        details.add("custom_object", custom);

        JsonObject components = new JsonObject();
        components.add("overview", overview(locality));
        components.add("priceTrends", priceTrends(locality));
        JsonObject popular = new JsonObject();
        popular.addProperty("componentId", "POPULAR_LOCALITIES");
        popular.addProperty("title", "Popular localities in " + city);
        popular.addProperty("selected", "RESALE");
        popular.addProperty("threshold", 5);
        JsonObject footer = new JsonObject();
        footer.addProperty("title", "View all localities in " + city);
        popular.add("footer", footer);
        JsonObject config = new JsonObject();
        config.addProperty("id", "POPULAR");
        config.addProperty("title", "Most listed");
        config.add("localities", shortlisted(request, popularLocalities(locality)));
        JsonObject affordable = new JsonObject();
        affordable.addProperty("id", "AFFORDABLE");
        affordable.addProperty("title", "Most affordable");
        affordable.add("localities", shortlisted(request, otherLocalities(locality, Comparator.comparingLong(InsightsEndpoints::latestRate))));
        JsonObject resale = new JsonObject();
        resale.addProperty("id", "RESALE");
        resale.addProperty("selected", "POPULAR");
        JsonArray configs = single(config);
        configs.add(affordable);
        resale.add("tuples", configs);
        JsonObject redirection = new JsonObject();
        redirection.addProperty("locationId", locality[1] + "_LOCALITY");
        resale.add("redirectionParams", redirection);
        JsonObject rentalConfig = new JsonObject();
        rentalConfig.addProperty("id", "POPULAR");
        rentalConfig.addProperty("title", "Most listed");
        JsonObject allBedrooms = new JsonObject();
        allBedrooms.addProperty("id", "RENTAL_BHK_0");
        allBedrooms.add("localities", shortlisted(request, rentalLocalities(locality)));
        rentalConfig.add("tuples", single(allBedrooms));
        JsonObject rental = new JsonObject();
        rental.addProperty("id", "RENTAL");
        rental.addProperty("selected", "POPULAR");
        rental.add("tuples", single(rentalConfig));
        rental.add("redirectionParams", redirection);
        JsonArray byType = single(resale);
        if (allBedrooms.getAsJsonArray("localities").size() > 0) {
            byType.add(rental);
        }
        popular.add("tuples", byType);
        components.add("popularLocalities", popular);

        JsonObject builders = new JsonObject();
        builders.addProperty("componentId", "POPULAR_BUILDERS");
        builders.addProperty("title", "Popular builders in " + city);
        builders.addProperty("selected", "RESALE");
        JsonObject sale = new JsonObject();
        sale.addProperty("id", "RESALE");
        sale.add("tuples", builders(locality));
        builders.add("tuples", single(sale));
        components.add("popularBuilders", builders);

        JsonArray order = new JsonArray();
        for (String component : new String[] {"OVERVIEW", "PRICE_TRENDS", "POPULAR_LOCALITIES", "POPULAR_BUILDERS"}) {
            JsonObject item = new JsonObject();
            item.addProperty("componentId", component);
            item.addProperty("order", order.size() + 1);
            order.add(item);
        }
        JsonObject ordering = new JsonObject();
        ordering.add("tuples", order);
        JsonObject page = new JsonObject();
        page.add("basicDetails", details);
        page.add("components", components);
        page.add("ordering", ordering);
        request.json(200, page);
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** How many properties the locality lists for sale and for rent. */
    private static JsonObject overview(String[] locality) {
        int sale = 0, rent = 0;
        for (String[] property : StubData.properties()) {
            if (property[2].equals(locality[1])) {
                sale += "S".equals(property[3]) ? 1 : 0;
                rent += "R".equals(property[3]) ? 1 : 0;
            }
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("componentId", "OVERVIEW");
        overview.addProperty("title", locality[2] + " overview");
        overview.addProperty("saleCount", sale);
        overview.addProperty("rentCount", rent);
        overview.addProperty("pricePerSqFt", rate(locality));
        return overview;
    }

    /** The locality's sale rate by quarter, as one series of the price trends section. */
    private static JsonObject priceTrends(String[] locality) {
        JsonArray points = new JsonArray();
        for (String[] rate : StubData.LOCALITY_RATES) {
            if (rate[0].equals(locality[1])) {
                JsonObject point = new JsonObject();
                point.addProperty("xVal", rate[1]);
                point.addProperty("yVal", rate[2]);
                points.add(point);
            }
        }
        JsonObject series = new JsonObject();
        series.addProperty("id", locality[1] + "_LOCALITY");
        series.addProperty("localityName", locality[2]);
        series.addProperty("pricePerSqFt", rate(locality));
        series.addProperty("strokeColorCode", "#0078DB");
        series.addProperty("fillColorCode", "#330078DB");
        series.add("dataPoints", points);
        JsonObject resale = new JsonObject();
        resale.addProperty("id", "RESALE");
        resale.add("localityTrends", single(series));
        JsonObject trends = new JsonObject();
        trends.addProperty("componentId", "PRICE_TRENDS");
        trends.addProperty("title", "Price trends of " + locality[2]);
        trends.addProperty("selected", "RESALE");
        trends.add("tuples", single(resale));
        return trends;
    }

    /** The locality's latest sale rate, "₹6,200/sq.ft"; null without rates. */
    private static String rate(String[] locality) {
        long latest = latestRate(locality);
        return latest == Long.MAX_VALUE ? null : "₹" + String.format(java.util.Locale.ENGLISH, "%,d", latest) + "/sq.ft";
    }

    /** The other localities of the locality's city, most listed first. */
    private static JsonArray popularLocalities(String[] locality) {
        return otherLocalities(locality, Comparator.comparingInt(other -> -listings(other)));
    }

    /** A locality's latest sale rate per sq ft; the largest number without rates. */
    private static long latestRate(String[] locality) {
        String latest = null;
        for (String[] rate : StubData.LOCALITY_RATES) {
            latest = rate[0].equals(locality[1]) ? rate[2] : latest;
        }
        return latest == null ? Long.MAX_VALUE : Long.parseLong(latest);
    }

    /** The other localities of the locality's city, in [order]. */
    private static JsonArray otherLocalities(String[] locality, Comparator<String[]> order) {
        List<String[]> others = new ArrayList<>();
        for (String[] other : StubData.LOCALITIES) {
            if (other[0].equals(locality[0]) && !other[1].equals(locality[1])) {
                others.add(other);
            }
        }
        others.sort(order);
        JsonArray items = new JsonArray();
        others.forEach(other -> items.add(localityItem(other)));
        return items;
    }

    /** The localities of the locality's city with homes for rent, most listed first, each with its average rent. */
    private static JsonArray rentalLocalities(String[] locality) {
        TreeMap<Integer, List<JsonObject>> byCount = new TreeMap<>(Comparator.reverseOrder());
        for (String[] other : StubData.LOCALITIES) {
            long total = 0;
            int count = 0;
            for (String[] property : StubData.properties()) {
                if (property[2].equals(other[1]) && "R".equals(property[3])) {
                    total += Long.parseLong(property[7]);
                    count++;
                }
            }
            if (other[0].equals(locality[0]) && !other[1].equals(locality[1]) && count > 0) {
                JsonObject item = localityItem(other);
                item.addProperty("pricePerSqFt", "₹" + String.format(java.util.Locale.ENGLISH, "%,d", total / count) + "/month");
                item.remove("appreciation");
                item.remove("depreciation");
                item.getAsJsonObject("srpCriteria").addProperty("preference", "R");
                item.getAsJsonObject("localityPageCriteria").addProperty("preference", "RENTAL");
                byCount.computeIfAbsent(count, key -> new ArrayList<>()).add(item);
            }
        }
        JsonArray items = new JsonArray();
        byCount.values().forEach(list -> list.forEach(items::add));
        return items;
    }

    /** The builders with projects in the locality's city, most projects in the locality first, then in the city. */
    private static JsonArray builders(String[] locality) {
        TreeMap<String, int[]> counts = new TreeMap<>();
        for (String[] project : StubData.PROJECTS) {
            if (project[1].equals(locality[0])) {
                int[] count = counts.computeIfAbsent(project[4], key -> new int[2]);
                count[0] += project[2].equals(locality[1]) ? 1 : 0;
                count[1]++;
            }
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.comparingInt((String name) -> -counts.get(name)[0]).thenComparingInt(name -> -counts.get(name)[1]));
        JsonArray items = new JsonArray();
        for (String name : names) {
            JsonObject builder = new JsonObject();
            builder.addProperty("title", name);
            builder.addProperty("projectCount", counts.get(name)[0] + " in " + locality[2]);
            builder.addProperty("cityProjectCount", counts.get(name)[1] + " in " + StubData.cityName(locality[0]));
            JsonObject criteria = new JsonObject();
            criteria.addProperty("city", locality[0]);
            criteria.addProperty("keyword", name);
            criteria.addProperty("res_com", "R");
            builder.add("srpCriteria", criteria);
            items.add(builder);
        }
        return items;
    }

    /** Marks each locality card whether it is in the shortlist of the request's user (else its client). */
    private static JsonArray shortlisted(StubServer.Request request, JsonArray items) {
        List<String[]> shortlist = StubData.SHORTLISTS.getOrDefault(ShortlistEndpoints.owner(request), new ArrayList<>());
        for (JsonElement item : items) {
            String id = item.getAsJsonObject().get("id").getAsString();
            item.getAsJsonObject().addProperty("isShortlisted", shortlist.stream().anyMatch(entry -> entry[1].equals(id)));
        }
        return items;
    }

    /** How many properties the locality lists. */
    static int listings(String[] locality) {
        int count = 0;
        for (String[] property : StubData.properties()) {
            count += property[2].equals(locality[1]) ? 1 : 0;
        }
        return count;
    }

    /** A locality card: its name, latest rate with its change since the first quarter, and where it leads. */
    private static JsonObject localityItem(String[] locality) {
        JsonObject item = new JsonObject();
        item.addProperty("id", locality[1] + "_LOCALITY");
        item.addProperty("label", locality[2]);
        item.addProperty("pricePerSqFt", rate(locality));
        List<Long> rates = new ArrayList<>();
        for (String[] rate : StubData.LOCALITY_RATES) {
            if (rate[0].equals(locality[1])) {
                rates.add(Long.parseLong(rate[2]));
            }
        }
        if (rates.size() > 1) {
            double change = 100.0 * (rates.get(rates.size() - 1) - rates.get(0)) / rates.get(0);
            item.addProperty(change >= 0 ? "appreciation" : "depreciation",
                    String.format(java.util.Locale.ROOT, "%.1f%%", Math.abs(change)));
        }
        item.add("srpCriteria", srpCriteria(locality));
        JsonObject page = new JsonObject();
        page.addProperty("seoUrl", seoUrl(locality));
        page.addProperty("locationId", locality[1] + "_LOCALITY");
        page.addProperty("preference", "RESALE");
        item.add("localityPageCriteria", page);
        return item;
    }

    /** The search for the locality's residential sale listings. */
    private static JsonObject srpCriteria(String[] locality) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("city", locality[0]);
        criteria.addProperty("locality_array", locality[1]);
        criteria.addProperty("preference", "S");
        criteria.addProperty("res_com", "R");
        return criteria;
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
