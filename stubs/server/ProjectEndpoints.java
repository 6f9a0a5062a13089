// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The project part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class ProjectEndpoints {

    private static final double SQ_M_PER_SQ_FT = 0.092903;

    /** How similar projects are chosen, as the app's AlgoType names it: same city (VSP). */
    private static final String SIMILAR_ALGO = "VSP";

    /** Characters of the description the section shows before the whole page. */
    private static final int ABOUT_TEXT_LIMIT = 80;

    /** The apartment's property type id; the data set's projects are apartments. */
    private static final String APARTMENT = "1";

    /** The web page of each webinar, "<address><webinar id>" (shared as its link). */
    private static final String WEBINAR_PAGES = "https://www.propertyportal.example/webinar/";

    /** Where the stand-in serves each project's brochure, "/brochures/<project id>.pdf". */
    private static final String BROCHURES = "/brochures/";

    private ProjectEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api-aggregator/v3/project-details", ProjectEndpoints::projectDetails);
        server.route("/api-aggregator/project/recommendation", ProjectEndpoints::recommendations);
        server.route("/api-aggregator/project/search/", ProjectEndpoints::builderProjects);
        server.route("/seller-aggregator/sp/getDealersForProject", ProjectEndpoints::dealers);
        server.route(BROCHURES, ProjectEndpoints::brochure);
        server.route("/99api/v26/getnewprojectdetail/", ProjectEndpoints::advertiserSlots);
        server.route("/api-aggregator/seller/landing/getWebinarLPData", ProjectEndpoints::webinarPage);
        server.route("/api-aggregator/eoi/doEoi", ProjectEndpoints::registerForWebinar);
        server.route("/api-aggregator/seller/onlineCampaign/getWebinarThankYouData", ProjectEndpoints::webinarQuestions);
        server.route("/api-aggregator/eoi/updateResponse", ProjectEndpoints::webinarAnswers);
    }

    // ---- project details ----------------------------------------------------------------------

    /** The page of one project ("projectIds=PROJECT_<id>_<res/com>"): its details and section order. */
    private static void projectDetails(StubServer.Request request) throws IOException {
        String ids = request.param("projectIds");
        String id = ids == null ? null : ids.replaceFirst("^PROJECT_", "").split("_")[0];
        String[] project = project(id);
        if (project == null) {
            request.error(404, "no project " + id);
            return;
        }
        List<String[]> properties = propertiesOf(project[0]);
        String[] configs = project[7].split(",");
        String selectedConfig = configId(configs[0]);

        JsonObject location = new JsonObject();
        location.addProperty("locationId", project[2]);
        location.addProperty("localityId", project[2]);
        location.addProperty("localityName", localityName(project[2]));
        location.addProperty("cityId", project[1]);
        location.addProperty("cityName", StubData.cityName(project[1]));

        JsonObject price = new JsonObject();
        price.addProperty("label", priceRange(Long.parseLong(project[5]), Long.parseLong(project[6])));
        price.addProperty("minPrice", Double.parseDouble(project[5]));
        price.addProperty("maxPrice", Double.parseDouble(project[6]));

        JsonObject basic = new JsonObject();
        basic.addProperty("id", project[0]);
        basic.addProperty("projectId", project[0]);
        basic.addProperty("resCom", "R");
        basic.addProperty("name", project[3]);
        basic.addProperty("areaUnit", 1);
        basic.add("location", location);
        basic.addProperty("shareUrl", "https://www.propertyportal.example/project/" + project[0]);
        basic.addProperty("selectedConfig", selectedConfig);
        basic.add("price", price);
        basic.addProperty("projectType", "RESIDENTIAL");
        basic.addProperty("isComRevamp", false);

        JsonObject components = new JsonObject();
        JsonObject summary = summaryLayer(project, configs, properties, selectedConfig);
        components.add("summaryLayer", summary);
        JsonObject webinars = webinarSection(project);
        if (webinars != null) {
            components.add("webinar", webinars);
            summary.addProperty("webinarTag", "Live webinar");
        }
        components.add("moreAboutProject", aboutProject(project, configs));
        components.add("sellers", sellers(configs, properties, selectedConfig));
        components.add("floorPlans", floorPlans(configs, properties, selectedConfig));
        components.add("documents", documents(project, "http://" + request.param("Host") + BROCHURES + project[0] + ".pdf"));
        components.add("builder", builder(project));
        components.add("similarProjectRecommendations", loadedSection("Similar projects", "xid", project[0], "cityId", project[1]));
        components.add("builderProjects", loadedSection("More by " + project[4], "xid", project[0]));
        components.add("dealers", dealersSection(project, configs, selectedConfig));
        components.add("properties", listingsSection(project, configs, selectedConfig));

        JsonObject detail = new JsonObject();
        detail.add("basicDetails", basic);
        detail.add("components", components);
        List<String> order = new ArrayList<>(Arrays.asList("SUMMARY_LAYER", "FLOOR_PLAN", "DOCUMENTS", "MORE_ABOUT_PROJECT", "SELLER",
                "BUILDER", "DEALER", "SIMILAR_PROJECT_RECOMMENDATION", "BUILDER_PROJECTS", "PROPERTIES_ON_PROJECT"));
        if (webinars != null) {
            order.add(1, "WEBINAR");
        }
        detail.add("ordering", ordering(order.toArray(new String[0])));
        JsonArray projects = new JsonArray();
        projects.add(detail);
        JsonObject answer = new JsonObject();
        answer.add("projects", projects);
        request.json(200, answer);
    }

    /** The header: name, address, possession and one row a configuration with its prices and area. */
    private static JsonObject summaryLayer(String[] project, String[] configs, List<String[]> properties, String selected) {
        JsonArray tuples = new JsonArray();
        for (String bedrooms : configs) {
            long min = Long.parseLong(project[5]);
            long max = Long.parseLong(project[6]);
            long minArea = 0;
            long maxArea = 0;
            boolean listed = false;
            for (String[] property : properties) {
                if (property[6].equals(bedrooms)) {
                    long amount = Long.parseLong(property[7]);
                    long area = Long.parseLong(property[8]);
                    min = listed ? Math.min(min, amount) : amount;
                    max = listed ? Math.max(max, amount) : amount;
                    minArea = listed ? Math.min(minArea, area) : area;
                    maxArea = listed ? Math.max(maxArea, area) : area;
                    listed = true;
                }
            }
            JsonObject price = new JsonObject();
            price.addProperty("heading", "Price");
            price.addProperty("label", priceRange(min, max));
            price.addProperty("min", String.valueOf(min));
            price.addProperty("max", String.valueOf(max));
            JsonObject tuple = new JsonObject();
            tuple.addProperty("label", bedrooms + " BHK Apartment");
            tuple.addProperty("propertyType", APARTMENT);
            tuple.addProperty("bedrooms", bedrooms);
            tuple.addProperty("id", configId(bedrooms));
            tuple.add("price", price);
            if (listed) {
                tuple.add("area", area(minArea, maxArea));
            }
            tuples.add(tuple);
        }
        JsonObject configurations = configurations(selected, tuples);

        JsonObject status = new JsonObject();
        status.addProperty("value", project[8].toUpperCase(Locale.ROOT).replace(' ', '_'));
        status.addProperty("label", project[8]);
        JsonObject shortlisted = new JsonObject();
        shortlisted.addProperty("done", false);

        JsonObject summary = new JsonObject();
        summary.addProperty("name", project[3]);
        summary.addProperty("address", localityName(project[2]) + ", " + StubData.cityName(project[1]));
        summary.addProperty("mediaCount", "0");
        summary.add("shortlisted", shortlisted);
        summary.add("constructionStatus", status);
        summary.add("configurations", configurations);
        summary.addProperty("menuTabTitle", "Overview");
        return summary;
    }

    /** The configurations of a section: one tuple each, and the selected one. */
    private static JsonObject configurations(String selected, JsonArray tuples) {
        JsonObject configurations = new JsonObject();
        configurations.addProperty("selectedConfig", selected);
        configurations.addProperty("heading", "Configurations");
        configurations.add("tuples", tuples);
        return configurations;
    }

    /** An area range in square feet, with its square metres. */
    private static JsonObject area(long min, long max) {
        JsonObject type = new JsonObject();
        type.addProperty("label", "Super built-up area");
        JsonObject area = new JsonObject();
        area.add("type", type);
        area.addProperty("min", String.valueOf(min));
        area.addProperty("max", String.valueOf(max));
        area.addProperty("unit", 1);
        area.addProperty("display", min == max ? min + " sq.ft." : min + " - " + max + " sq.ft.");
        long minMetres = Math.round(min * SQ_M_PER_SQ_FT);
        long maxMetres = Math.round(max * SQ_M_PER_SQ_FT);
        area.addProperty("secondaryDisplay", minMetres == maxMetres ? minMetres + " sq.m." : minMetres + " - " + maxMetres + " sq.m.");
        return area;
    }

    /** What the project is, told from its record: its short description, and the whole one as a page. */
    private static JsonObject aboutProject(String[] project, String[] configs) {
        String place = localityName(project[2]) + ", " + StubData.cityName(project[1]);
        String description = project[3] + " by " + project[4] + " in " + place + ": "
                + String.join(" and ", configs) + " BHK apartments, " + project[8].toLowerCase(Locale.ROOT)
                + ", priced " + priceRange(Long.parseLong(project[5]), Long.parseLong(project[6])) + ".";
        JsonObject page = new JsonObject();
        page.addProperty("html", "<html><body><h2>" + project[3] + "</h2><p>" + description + "</p></body></html>");
        JsonObject about = new JsonObject();
        about.addProperty("heading", "About " + project[3]);
        about.addProperty("description", description);
        about.addProperty("descriptionTextLimit", ABOUT_TEXT_LIMIT);
        about.add("webViewContent", page);
        about.addProperty("menuTabTitle", "About");
        return about;
    }

    /** The sellers of each configuration: who lists a property of that size in the project, at its price. */
    private static JsonObject sellers(String[] configs, List<String[]> properties, String selected) {
        JsonArray tuples = new JsonArray();
        for (String bedrooms : configs) {
            JsonArray advertisers = new JsonArray();
            for (String[] property : properties) {
                String[] seller = seller(property[9]);
                if (property[6].equals(bedrooms) && seller != null) {
                    advertisers.add(advertiser(property, seller));
                }
            }
            JsonObject tuple = new JsonObject();
            tuple.addProperty("id", configId(bedrooms));
            tuple.addProperty("propertyType", APARTMENT);
            tuple.addProperty("label", bedrooms + " BHK");
            tuple.addProperty("bedrooms", bedrooms);
            tuple.add("advertisers", advertisers);
            tuples.add(tuple);
        }
        JsonObject sellers = new JsonObject();
        sellers.addProperty("heading", "Sellers in this project");
        sellers.addProperty("viewThreshold", 1);
        sellers.addProperty("selected", selected);
        sellers.add("tuples", tuples);
        sellers.addProperty("menuTabTitle", "Sellers");
        return sellers;
    }

    /**
     * A project's advertisers by configuration ("getnewprojectdetail/<session>/<res/com><id>?tab=adv", some callers
     * leave out the res/com letter): config_slots.propertyTypes[].bhks[].phases[].slots[], one slot a listed
     * property's seller at its price; a project nobody lists in has no property types, an unknown one is a 404.
     */
    private static void advertiserSlots(StubServer.Request request) throws IOException {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1).replaceFirst("^[RC]", "");
        String[] project = project(id);
        if (project == null) {
            request.error(404, "no project " + id);
            return;
        }
        List<String[]> properties = propertiesOf(project[0]);
        JsonArray bhks = new JsonArray();
        for (String bedrooms : project[7].split(",")) {
            JsonArray slots = new JsonArray();
            for (String[] property : properties) {
                String[] seller = seller(property[9]);
                if (property[6].equals(bedrooms) && seller != null) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("companyName", seller[1]);
                    slot.addProperty("profileId", seller[0]);
                    slot.addProperty("profileType", seller[2]);
                    slot.addProperty("configId", configId(bedrooms));
                    slot.addProperty("priceText", amount(Long.parseLong(property[7])));
                    slot.addProperty("areaText", property[8] + " sq.ft.");
                    slot.addProperty("pricePerUnitArea", String.valueOf(Long.parseLong(property[7]) / Long.parseLong(property[8])));
                    slots.add(slot);
                }
            }
            if (slots.size() > 0) {
                JsonObject phase = new JsonObject();
                JsonObject possession = slotInfo(project[8], project[8]);
                possession.addProperty("possessionLabel", project[8]);
                phase.add("info", possession);
                phase.add("slots", slots);
                JsonArray phases = new JsonArray();
                phases.add(phase);
                JsonObject bhk = new JsonObject();
                bhk.add("info", slotInfo(configId(bedrooms), bedrooms + " BHK"));
                bhk.add("phases", phases);
                bhks.add(bhk);
            }
        }
        JsonArray types = new JsonArray();
        if (bhks.size() > 0) {
            JsonObject type = new JsonObject();
            type.add("info", slotInfo(APARTMENT, "Apartment"));
            type.add("bhks", bhks);
            types.add(type);
        }
        JsonObject configSlots = new JsonObject();
        configSlots.add("propertyTypes", types);
        JsonObject answer = new JsonObject();
        answer.add("config_slots", configSlots);
        request.json(200, answer);
    }

    private static JsonObject slotInfo(String id, String label) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("label", label);
        return info;
    }

    /** The seller of a listed property, at its price, as the sellers lists show them. */
    private static JsonObject advertiser(String[] property, String[] seller) {
        JsonObject price = new JsonObject();
        price.addProperty("label", amount(Long.parseLong(property[7])));
        JsonObject advertiser = new JsonObject();
        advertiser.addProperty("name", seller[1]);
        advertiser.addProperty("companyName", seller[1]);
        advertiser.addProperty("sellerClass", seller[2]);
        advertiser.addProperty("sellerInitial", seller[1].substring(0, 1));
        advertiser.add("price", price);
        advertiser.add("specificSellerEoi", ContactEndpoints.sellerEoi(configId(property[6]), seller, "SELLER_LIST"));
        advertiser.add("detailSellerEoi", ContactEndpoints.sellerEoi(configId(property[6]), seller, "SELLER_LIST_DETAIL"));
        return advertiser;
    }

    /**
     * The floor plans of each configuration: one a size that the project's listings of that
     * configuration have, with their price range and sellers; a configuration nobody lists says so.
     */
    private static JsonObject floorPlans(String[] configs, List<String[]> properties, String selected) {
        JsonArray options = new JsonArray();
        for (String bedrooms : configs) {
            Map<String, List<String[]>> bySize = new LinkedHashMap<>();
            for (String[] property : properties) {
                if (property[6].equals(bedrooms)) {
                    bySize.computeIfAbsent(property[8], k -> new ArrayList<>()).add(property);
                }
            }
            JsonArray plans = new JsonArray();
            for (Map.Entry<String, List<String[]>> size : bySize.entrySet()) {
                long min = Long.MAX_VALUE;
                long max = 0;
                JsonArray advertisers = new JsonArray();
                for (String[] property : size.getValue()) {
                    min = Math.min(min, Long.parseLong(property[7]));
                    max = Math.max(max, Long.parseLong(property[7]));
                    String[] seller = seller(property[9]);
                    if (seller != null) {
                        advertisers.add(advertiser(property, seller));
                    }
                }
                JsonObject price = new JsonObject();
                price.addProperty("heading", "Price");
                price.addProperty("label", priceRange(min, max));
                price.addProperty("min", String.valueOf(min));
                price.addProperty("max", String.valueOf(max));
                JsonObject sellers = new JsonObject();
                sellers.add("tuples", advertisers);
                JsonObject plan = new JsonObject();
                plan.addProperty("id", size.getKey());
                plan.add("area", area(Long.parseLong(size.getKey()), Long.parseLong(size.getKey())));
                plan.add("price", price);
                plan.addProperty("isGroupable", false);
                plan.add("sellers", sellers);
                plans.add(plan);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", "1");
            group.add("tuples", plans);
            if (plans.size() == 0) {
                JsonObject error = new JsonObject();
                error.addProperty("title", "No floor plans yet");
                error.addProperty("description", "No " + bedrooms + " BHK home is listed in this project.");
                group.add("error", error);
            }
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject option = new JsonObject();
            option.addProperty("id", configId(bedrooms));
            option.addProperty("label", bedrooms + " BHK");
            option.addProperty("propertyType", APARTMENT);
            option.addProperty("bedrooms", bedrooms);
            option.add("groups", groups);
            options.add(option);
        }
        JsonObject floorPlans = new JsonObject();
        floorPlans.addProperty("heading", "Floor plans");
        floorPlans.addProperty("selected", selected);
        floorPlans.add("configurations", configurations(selected, options));
        floorPlans.addProperty("menuTabTitle", "Floor plans");
        return floorPlans;
    }

    /** The brochure section: the project's brochure document, served by the stand-in at [url]. */
    private static JsonObject documents(String[] project, String url) {
        JsonObject variants = new JsonObject();
        variants.addProperty("ORIGINAL", url);
        JsonObject brochure = new JsonObject();
        brochure.addProperty("name", project[3] + " brochure");
        brochure.add("variants", variants);
        JsonObject documents = new JsonObject();
        documents.addProperty("heading", "Brochure");
        documents.addProperty("caption", project[3] + " by " + project[4]);
        documents.addProperty("infoIconText", "The builder's brochure of " + project[3]);
        documents.add("brochureDocument", brochure);
        documents.addProperty("ctaText", "Download brochure");
        documents.addProperty("menuTabTitle", "Brochure");
        return documents;
    }

    private static JsonObject builder(String[] project) {
        int count = 0;
        for (String[] other : StubData.PROJECTS) {
            if (other[4].equals(project[4])) {
                count++;
            }
        }
        JsonObject builder = new JsonObject();
        builder.addProperty("heading", "About the builder");
        builder.addProperty("name", project[4]);
        builder.addProperty("numOfProjects", count + (count == 1 ? " project" : " projects"));
        builder.addProperty("description", project[4] + " builds homes in " + StubData.cityName(project[1]) + ".");
        builder.addProperty("menuTabTitle", "Builder");
        return builder;
    }

    /**
     * A section whose projects a later call loads (similar projects, the builder's projects): its
     * heading and that call's parameters, given as name, value pairs.
     */
    private static JsonObject loadedSection(String heading, String... params) {
        JsonObject values = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            values.addProperty(params[i], params[i + 1]);
        }
        JsonObject section = new JsonObject();
        section.addProperty("heading", heading);
        section.add("params", values);
        return section;
    }

    /** The dealers section: its configurations and the request parameters of the dealers call. */
    private static JsonObject dealersSection(String[] project, String[] configs, String selected) {
        JsonArray tuples = new JsonArray();
        for (String bedrooms : configs) {
            JsonObject tuple = new JsonObject();
            tuple.addProperty("id", configId(bedrooms));
            tuple.addProperty("label", bedrooms + " BHK");
            tuples.add(tuple);
        }
        JsonObject params = new JsonObject();
        params.addProperty("projectId", project[0]);
        JsonObject dealers = new JsonObject();
        dealers.addProperty("heading", "Agents dealing in this project");
        dealers.addProperty("viewThreshold", 3);
        dealers.addProperty("selected", selected);
        dealers.add("configurations", tuples);
        dealers.add("params", params);
        dealers.addProperty("menuTabTitle", "Agents");
        return dealers;
    }

    /**
     * The homes for sale in the project by configuration (what a dealer's sheet lists too): the section's search
     * parameters, to which the app adds the configuration, the sale mode and the dealer.
     */
    private static JsonObject listingsSection(String[] project, String[] configs, String selected) {
        JsonArray tuples = new JsonArray();
        for (String bedrooms : configs) {
            JsonObject type = new JsonObject();
            type.addProperty("value", "RESALE");
            type.addProperty("label", "Resale");
            type.addProperty("discriminator", "S");
            JsonObject group = new JsonObject();
            group.add("type", type);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject tuple = new JsonObject();
            tuple.addProperty("id", configId(bedrooms));
            tuple.addProperty("bedroom", bedrooms);
            tuple.addProperty("propertyType", APARTMENT);
            tuple.addProperty("propertyTypeLabel", "Apartment");
            tuple.addProperty("label", bedrooms + " BHK");
            tuple.add("groups", groups);
            tuples.add(tuple);
        }
        JsonObject params = new JsonObject();
        params.addProperty("city", project[1]);
        params.addProperty("res_com", "R");
        JsonObject listings = new JsonObject();
        listings.addProperty("heading", "Properties in this project");
        listings.addProperty("projectName", project[3]);
        listings.addProperty("selected", selected);
        listings.addProperty("selectedType", "RESALE");
        listings.add("configurations", tuples);
        listings.add("eoi", new JsonArray());
        listings.add("params", params);
        listings.addProperty("isTabView", false);
        return listings;
    }

    private static JsonObject ordering(String... componentIds) {
        JsonArray tuples = new JsonArray();
        for (int i = 0; i < componentIds.length; i++) {
            JsonObject tuple = new JsonObject();
            tuple.addProperty("componentId", componentIds[i]);
            tuple.addProperty("order", i + 1);
            tuples.add(tuple);
        }
        JsonObject ordering = new JsonObject();
        ordering.add("tuples", tuples);
        return ordering;
    }

    // ---- sections loaded later --------------------------------------------------------------

    /** Projects like the asked one ("xid"): the others in its city, within its price range's reach. */
    private static void recommendations(StubServer.Request request) throws IOException {
        String xid = request.param("xid");
        if (xid == null || !request.path.endsWith("/recommendation")) {
            // another page's recommendations (the property page's, the trending projects)
            request.decline();
        }
        String[] project = project(xid);
        if (project == null) {
            request.error(404, "no project " + xid);
            return;
        }
        JsonArray projects = new JsonArray();
        for (String[] other : StubData.PROJECTS) {
            if (!other[0].equals(project[0]) && other[1].equals(project[1])) {
                JsonObject tuple = projectTuple(other);
                tuple.addProperty("algoType", SIMILAR_ALGO);
                projects.add(tuple);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("heading", "Similar projects in " + StubData.cityName(project[1]));
        answer.addProperty("count", String.valueOf(projects.size()));
        answer.addProperty("algoType", SIMILAR_ALGO);
        answer.add("projects", projects);
        request.json(200, answer);
    }

    /** The projects of the shown project's ("xid") builder, other than that one, grouped by city. */
    private static void builderProjects(StubServer.Request request) throws IOException {
        String xid = request.param("xid");
        if (xid == null) {
            // a project search of another page
            request.decline();
        }
        String[] shown = project(xid);
        if (shown == null) {
            request.error(404, "no project " + xid);
            return;
        }
        Map<String, JsonArray> byCity = new LinkedHashMap<>();
        int count = 0;
        for (String[] project : StubData.PROJECTS) {
            if (project[4].equals(shown[4]) && !project[0].equals(xid)) {
                byCity.computeIfAbsent(StubData.cityName(project[1]), k -> new JsonArray()).add(projectTuple(project));
                count++;
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> city : byCity.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("label", city.getKey());
            group.add("value", city.getValue());
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        answer.add("xidBuilder", groups);
        request.json(200, answer);
    }

    /**
     * The agents dealing in a project: the sellers of class A who list property in its city. The body's
     * "propIds" (in the JSON the app sends under RAW_POST_JSON) carries the dealers section's
     * parameters, among them "projectId".
     */
    private static void dealers(StubServer.Request request) throws IOException {
        String query = request.param("propIds");
        String raw = request.param("RAW_POST_JSON");
        if (query == null && raw != null) {
            // the app's raw JSON body, as its request sends it: wrapped under this name
            JsonElement body = JsonParser.parseString(raw);
            query = body.isJsonObject() && body.getAsJsonObject().has("propIds") ? body.getAsJsonObject().get("propIds").getAsString() : null;
        }
        String[] project = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("projectId=")) {
                    project = project(pair.substring("projectId=".length()));
                }
            }
        }
        if (project == null) {
            request.error(400, "projectId missing or unknown");
            return;
        }
        JsonArray tuples = new JsonArray();
        for (String[] seller : StubData.SELLERS) {
            int listed = 0;
            for (String[] property : StubData.properties()) {
                if (property[9].equals(seller[0]) && property[1].equals(project[1])) {
                    listed++;
                }
            }
            if ("A".equals(seller[2]) && listed > 0) {
                JsonObject tuple = new JsonObject();
                tuple.addProperty("name", seller[1]);
                tuple.addProperty("companyName", seller[1]);
                tuple.addProperty("sellerClass", seller[2]);
                tuple.addProperty("sellerProfileId", seller[0]);
                tuple.addProperty("tupleDescription", listed + " properties in " + StubData.cityName(project[1]));
                tuple.addProperty("sellerPropCnt", listed);
                tuple.addProperty("seller_prop_total_cnt", String.valueOf(listed));
                tuples.add(tuple);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", tuples.size());
        list.addProperty("configRelaxtionDone", "false");
        list.add("tuples", tuples);
        if (tuples.size() == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("title", "No agents yet");
            error.addProperty("description", "No agent lists property in " + StubData.cityName(project[1]) + ".");
            list.add("error", error);
        }
        JsonObject answer = new JsonObject();
        answer.add("dealerList", list);
        request.json(200, answer);
    }

    /** A project's brochure ("/brochures/<id>.pdf"): a one-page PDF telling the project's record. */
    private static void brochure(StubServer.Request request) throws IOException {
        String id = request.path.substring(BROCHURES.length()).replaceFirst("\\.pdf$", "");
        String[] project = project(id);
        if (project == null) {
            request.error(404, "no brochure " + id);
            return;
        }
        String[] lines = {project[3], "by " + project[4], localityName(project[2]) + ", " + StubData.cityName(project[1]),
                project[7].replace(",", " and ") + " BHK apartments, " + project[8].toLowerCase(Locale.ROOT),
                priceRange(Long.parseLong(project[5]), Long.parseLong(project[6]))};
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td 24 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        byte[] bytes = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        request.exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        request.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- webinars -----------------------------------------------------------------------------

    /** The webinars section of a project's page: the webinars its builder holds on it, or null when there is none. */
    private static JsonObject webinarSection(String[] project) {
        JsonArray tuples = new JsonArray();
        for (String[] webinar : StubData.WEBINARS) {
            if (webinar[1].equals(project[0])) {
                tuples.add(webinarTuple(webinar));
            }
        }
        if (tuples.size() == 0) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("componentId", "WEBINAR");
        data.addProperty("widgetTitle", "Webinars on " + project[3]);
        data.addProperty("widgetSubtitle", "Meet the builder live and ask your questions");
        data.add("dataList", tuples);
        JsonObject section = new JsonObject();
        section.add("data", data);
        section.addProperty("menuTabTitle", "Webinar");
        return section;
    }

    /** A webinar as its cards and its page read it (WebinarModel.WebinarTuple): its project, host and speaker. */
    private static JsonObject webinarTuple(String[] webinar) {
        String[] project = project(webinar[1]);
        String[] host = seller(webinar[2]);
        JsonArray tags = new JsonArray();
        tags.add("Webinar");
        tags.add(project[8]);
        JsonObject tuple = new JsonObject();
        tuple.addProperty("webinarId", webinar[0]);
        tuple.addProperty("title", webinar[3]);
        tuple.addProperty("coverImageText", "Live with " + host[1]);
        tuple.addProperty("webinarDate", webinar[4]);
        tuple.addProperty("webinarTime", webinar[5]);
        tuple.addProperty("projectId", project[0]);
        tuple.addProperty("projectName", project[3]);
        tuple.addProperty("address", localityName(project[2]) + ", " + StubData.cityName(project[1]));
        tuple.addProperty("cityName", StubData.cityName(project[1]));
        tuple.addProperty("resCom", "R");
        tuple.addProperty("profileId", host[0]);
        tuple.add("leadPanel", speaker(webinar, host));
        tuple.add("tagList", tags);
        tuple.addProperty("webinarUrl", WEBINAR_PAGES + webinar[0]);
        tuple.addProperty("shareUrl", WEBINAR_PAGES + webinar[0]);
        return tuple;
    }

    private static JsonObject speaker(String[] webinar, String[] host) {
        JsonObject speaker = new JsonObject();
        speaker.addProperty("name", webinar[6]);
        speaker.addProperty("designation", webinar[7]);
        speaker.addProperty("companyName", host[1]);
        speaker.addProperty("isLead", true);
        return speaker;
    }

    private static String[] webinar(String id) {
        for (String[] webinar : StubData.WEBINARS) {
            if (webinar[0].equals(id)) {
                return webinar;
            }
        }
        return null;
    }

    /**
     * A webinar's page ("webinarId"): the webinar, its speaker, its project, how to join and the host's note, in
     * that order (WebinarDetailModel); an unknown webinar is a 404.
     */
    private static void webinarPage(StubServer.Request request) throws IOException {
        String[] webinar = webinar(request.param("webinarId"));
        if (webinar == null) {
            request.error(404, "no webinar " + request.param("webinarId"));
            return;
        }
        String[] project = project(webinar[1]);
        String[] host = seller(webinar[2]);
        JsonArray panel = new JsonArray();
        panel.add(speaker(webinar, host));
        JsonObject interaction = new JsonObject();
        interaction.addProperty("componentId", "INTERACTION");
        interaction.addProperty("title", "Meet the speaker");
        interaction.addProperty("description", webinar[6] + " of " + host[1] + " answers your questions live.");
        interaction.add("panelArray", panel);

        JsonObject about = new JsonObject();
        about.addProperty("componentId", "ABOUT_PROJECT");
        about.addProperty("title", "About " + project[3]);
        about.addProperty("description", aboutProject(project, project[7].split(",")).get("description").getAsString());
        about.addProperty("detail", "View project");
        about.addProperty("threshold", String.valueOf(ABOUT_TEXT_LIMIT));

        String[][] steps = {{"Register", "Tap Register now and share your details"},
                {"Get the link", "The webinar's link reaches your email and mobile"},
                {"Join live", webinar[4] + ", " + webinar[5]}};
        JsonArray points = new JsonArray();
        for (String[] step : steps) {
            JsonObject point = new JsonObject();
            point.addProperty("text", step[0]);
            point.addProperty("subText", step[1]);
            points.add(point);
        }
        JsonObject guide = new JsonObject();
        guide.addProperty("componentId", "GUIDE");
        guide.addProperty("title", "How to join");
        guide.addProperty("subTitle", "Three steps to the live session");
        guide.addProperty("helpLine", host[3]);
        guide.add("points", points);

        JsonObject footer = new JsonObject();
        footer.addProperty("componentId", "FOOTER");
        footer.addProperty("disclaimer", "This webinar is held by " + host[1] + ", who is responsible for what it says.");
        footer.addProperty("details", "The prices and plans shown are the builder's.");
        footer.addProperty("ownedBy", host[1]);

        JsonObject data = new JsonObject();
        data.add("widget", webinarTuple(webinar));
        data.add("interaction", interaction);
        data.add("aboutProject", about);
        data.add("guide", guide);
        data.add("footer", footer);
        data.add("ordering", ordering("WIDGET", "INTERACTION", "ABOUT_PROJECT", "GUIDE", "FOOTER"));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        request.json(200, answer);
    }

    /**
     * A registration for a webinar (an enquiry whose "eoiOn" is WEBINAR, the webinar in "productId"): the buyer's
     * name, email and mobile are needed; it is stored and its response id answered. Other enquiries are the
     * contact part's.
     */
    private static void registerForWebinar(StubServer.Request request) throws IOException {
        JsonObject form = rawPost(request);
        if (!"WEBINAR".equals(field(form, "eoiOn"))) {
            request.decline();
        }
        String[] webinar = webinar(field(form, "productId"));
        if (webinar == null) {
            request.error(404, "no webinar " + field(form, "productId"));
            return;
        }
        String name = field(form, "name");
        String email = field(form, "email");
        String phone = field(form, "phone");
        if (name == null || name.isEmpty() || email == null || email.isEmpty() || phone == null || phone.isEmpty()) {
            request.error(400, "Please enter your name, email and mobile number");
            return;
        }
        // the logged-in buyer: the app auth key in the request, or the body's "checksum"
        String[] user = field(form, "checksum") != null ? StubData.SESSIONS.get(field(form, "checksum")) : StubData.userOf(request);
        String responseId = "WR" + (StubData.WEBINAR_REGISTRATIONS.size() + 1001);
        StubData.WEBINAR_REGISTRATIONS.add(new String[]{responseId, webinar[0], user == null ? "" : user[0], name, email, phone, ""});
        JsonObject answer = new JsonObject();
        answer.addProperty("eoiStatus", "true");
        answer.addProperty("responseId", responseId);
        answer.addProperty("buyerName", name);
        answer.addProperty("buyerEmail", email);
        answer.addProperty("buyerMobile", phone);
        answer.addProperty("buyerIsGuest", user == null ? "Y" : "N");
        request.json(200, answer);
    }

    /** The JSON object the app posts under RAW_POST_JSON, or as the body of a raw post (an empty one when none). */
    private static JsonObject rawPost(StubServer.Request request) {
        String raw = request.param("RAW_POST_JSON");
        if (raw == null && request.body.startsWith("{")) {
            raw = request.body;
        }
        JsonElement body = raw == null ? null : JsonParser.parseString(raw);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String field(JsonObject form, String name) {
        return form.has(name) && form.get(name).isJsonPrimitive() ? form.get(name).getAsString() : null;
    }

    /** After registering ("webinarId"): the webinar, its speaker and the questions its host asks the buyer. */
    private static void webinarQuestions(StubServer.Request request) throws IOException {
        String[] webinar = webinar(request.param("webinarId"));
        if (webinar == null) {
            request.error(404, "no webinar " + request.param("webinarId"));
            return;
        }
        String[] host = seller(webinar[2]);
        JsonArray questions = new JsonArray();
        for (String[] row : StubData.WEBINAR_QUESTIONS) {
            JsonObject question = new JsonObject();
            question.addProperty("question", row[0]);
            question.addProperty("type", row[1]);
            question.addProperty("isMultipleSelectable", Boolean.parseBoolean(row[2]));
            JsonArray options = new JsonArray();
            for (String option : row[3].split("\\|")) {
                options.add(option);
            }
            question.add("answers", options);
            questions.add(question);
        }
        JsonObject tuple = webinarTuple(webinar);
        JsonObject data = new JsonObject();
        data.addProperty("webinarId", webinar[0]);
        data.addProperty("projectId", webinar[1]);
        data.addProperty("resCom", "R");
        data.addProperty("webinarDate", webinar[4]);
        data.addProperty("webinarTime", webinar[5]);
        data.addProperty("webMinarUrl", WEBINAR_PAGES + webinar[0]);
        data.addProperty("helplineNumber", host[3]);
        data.add("leadPanel", speaker(webinar, host));
        data.add("tagList", tuple.get("tagList"));
        data.addProperty("qnaTitle", "Help " + host[1] + " prepare for you");
        data.add("qna", questions);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("responseStatus", "SUCCESS");
        request.json(200, answer);
    }

    /**
     * The buyer's answers to a webinar's questions (RAW_POST_JSON: "responseId" list, "questionAnswer" list of
     * question and answer), stored with the registrations named; an unknown registration is a 404.
     */
    private static void webinarAnswers(StubServer.Request request) throws IOException {
        JsonObject body = rawPost(request);
        if (!body.has("responseId") || !body.get("responseId").isJsonArray()) {
            request.error(400, "responseId missing");
            return;
        }
        String answers = body.has("questionAnswer") ? body.get("questionAnswer").toString() : "[]";
        int stored = 0;
        for (JsonElement id : body.getAsJsonArray("responseId")) {
            for (String[] registration : StubData.WEBINAR_REGISTRATIONS) {
                if (registration[0].equals(id.getAsString())) {
                    registration[6] = answers;
                    stored++;
                }
            }
        }
        if (stored == 0) {
            request.error(404, "no registration " + body.get("responseId"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("responseStatus", "SUCCESS");
        request.json(200, answer);
    }

    // ---- data ---------------------------------------------------------------------------------

    /** A project as the app's project lists read it (ProjectModel's keys). */
    static JsonObject projectTuple(String[] project) {
        JsonObject tuple = new JsonObject();
        tuple.addProperty("PROJ_ID", project[0]);
        tuple.addProperty("id", project[0]);
        tuple.addProperty("NAME", project[3]);
        tuple.addProperty("BUILDERNAME", project[4]);
        tuple.addProperty("CITY", project[1]);
        tuple.addProperty("CITY_LABEL", StubData.cityName(project[1]));
        tuple.addProperty("LOCALITY", localityName(project[2]));
        tuple.addProperty("LOCALITYCITY", localityName(project[2]) + ", " + StubData.cityName(project[1]));
        tuple.addProperty("RES_COM", "R");
        tuple.addProperty("PRICE_DISP", priceRange(Long.parseLong(project[5]), Long.parseLong(project[6])));
        tuple.addProperty("displayPrice", priceRange(Long.parseLong(project[5]), Long.parseLong(project[6])));
        tuple.addProperty("possessionstatus", project[8]);
        tuple.addProperty("propTypeStr", project[7].replace(",", ", ") + " BHK Apartment");
        return tuple;
    }

    static String[] project(String id) {
        for (String[] project : StubData.PROJECTS) {
            if (project[0].equals(id)) {
                return project;
            }
        }
        return null;
    }

    private static List<String[]> propertiesOf(String projectId) {
        List<String[]> list = new ArrayList<>();
        for (String[] property : StubData.properties()) {
            if (property[10].equals(projectId)) {
                list.add(property);
            }
        }
        return list;
    }

    private static String[] seller(String id) {
        for (String[] seller : StubData.SELLERS) {
            if (seller[0].equals(id)) {
                return seller;
            }
        }
        return null;
    }

    private static String localityName(String localityId) {
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[1].equals(localityId)) {
                return locality[2];
            }
        }
        return null;
    }

    /** A configuration's id: property type id (AppConstants' ids, 1 apartment) and bedrooms, "1_2". */
    private static String configId(String bedrooms) {
        return APARTMENT + "_" + bedrooms;
    }

    static String priceRange(long min, long max) {
        return min == max ? amount(min) : amount(min) + " - " + amount(max);
    }

    /** Rupees in lakh or crore: 5500000 is "55 L", 15000000 "1.5 Cr". */
    private static String amount(long rupees) {
        if (rupees >= 10000000) {
            return trim(rupees / 10000000.0) + " Cr";
        }
        return trim(rupees / 100000.0) + " L";
    }

    private static String trim(double value) {
        String text = String.format(Locale.ROOT, "%.2f", value);
        return text.replaceAll("\\.?0+$", "");
    }
}
