// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shortlist part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * adding or removing a property, project or locality, the whole shortlist of the asking user or client, and the
 * visits a buyer booked (the recent activity's contacted page).
 */
final class ShortlistEndpoints {

    private ShortlistEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api-aggregator/seller/performshortlist", ShortlistEndpoints::perform);
        server.route("/api-aggregator/seller/getshortlist", ShortlistEndpoints::shortlist);
        server.route("/api-aggregator/user/appointment", ShortlistEndpoints::appointments);
        server.route("/api-aggregator/userprofile/setPropAlert", ShortlistEndpoints::setPropAlert);
        server.route("/99api/v26/getalerts/", ShortlistEndpoints::alerts);
        server.route("/99api/v26/enabledisablealerts/", ShortlistEndpoints::toggleAlert);
        server.route("/99api/v26/enableallalerts/", ShortlistEndpoints::toggleAllAlerts);
        server.route("/99api/v26/alertsetting/", ShortlistEndpoints::alertSetting);
        server.route("/api-aggregator/criteria/count", ShortlistEndpoints::criteriaCount);
    }

    /** Whether each client's alerts are on ("true", "false"), as the alerts screen last set it. */
    static final Map<String, String> ALERT_SETTINGS = new ConcurrentHashMap<>();

    /**
     * A property alert set from a property page (the page's city, sale or rent, res/com, type, locality and
     * bedrooms) for the asking client, by a logged-in user ("encryptedProfileId") or a visitor who gives a name,
     * an email and a mobile; an alert the client already has is answered without a second one.
     */
    private static void setPropAlert(StubServer.Request request) throws IOException {
        String client = request.param("clientId");
        String city = request.param("cityId");
        String preference = request.param("preference");
        String resCom = request.param("resCom");
        String type = request.param("propertyType");
        if (client == null || city == null || preference == null || resCom == null || type == null) {
            request.error(400, "clientId, cityId, preference, resCom and propertyType are required");
            return;
        }
        String profile = request.param("encryptedProfileId");
        boolean user = profile != null && StubData.SESSIONS.containsKey(profile);
        if (!user && (empty(request.param("name")) || empty(request.param("email")) || empty(request.param("mobile")))) {
            request.error(400, "name, email and mobile are required");
            return;
        }
        String locality = request.param("localityId") == null ? "" : request.param("localityId");
        String bedrooms = request.param("bedroomNum") == null ? "" : request.param("bedroomNum");
        String[] place = StubData.row(StubData.LOCALITIES, 1, locality);
        String title = (bedrooms.isEmpty() ? "" : bedrooms + " BHK ") + type + ("R".equals(preference) ? " for rent in " : " for sale in ")
                + (place == null ? "" : place[2] + ", ") + StubData.cityName(city);
        boolean known = false;
        for (String[] alert : StubData.propertyAlerts()) {
            known |= client.equals(alert[8]) && title.equals(alert[1]);
        }
        if (!known) {
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            StubData.propertyAlerts().add(new String[]{"A" + (StubData.propertyAlerts().size() + 1), title, city, preference,
                    resCom, type, locality, bedrooms, client, "Y", day});
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", "true");
        request.json(200, body);
    }

    /** A page ("page", from 1, five alerts a page) of the alerts the client ("client_id") set, with their count. */
    private static void alerts(StubServer.Request request) throws IOException {
        String client = request.param("client_id");
        if (empty(client)) {
            request.error(400, "client_id is required");
            return;
        }
        int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        JsonArray alerts = new JsonArray();
        int count = 0;
        for (String[] alert : StubData.propertyAlerts()) {
            if (client.equals(alert[8]) && count++ >= (page - 1) * 5 && alerts.size() < 5) {
                alerts.add(alertJson(alert));
            }
        }
        JsonObject body = new JsonObject();
        body.add("alerts", alerts);
        body.addProperty("total_count", count);
        request.json(200, body);
    }

    /** Turns one of the client's alerts on or off ("alert_id", "enable" Y or N); answers the alert (404 for another's). */
    private static void toggleAlert(StubServer.Request request) throws IOException {
        String[] alert = StubData.row(StubData.propertyAlerts().toArray(new String[0][]), 0, request.param("alert_id"));
        String enable = request.param("enable");
        if (!"Y".equals(enable) && !"N".equals(enable)) {
            request.error(400, "enable must be Y or N");
            return;
        }
        if (alert == null || !alert[8].equals(request.param("client_id"))) {
            request.error(404, "no alert " + request.param("alert_id"));
            return;
        }
        alert[9] = enable;
        JsonArray alerts = new JsonArray();
        alerts.add(alertJson(alert));
        JsonObject body = new JsonObject();
        body.add("alerts", alerts);
        body.addProperty("total_count", 1);
        request.json(200, body);
    }

    /** Turns all the client's alerts on or off ("enable" Y or N, "enable_all" 1). */
    private static void toggleAllAlerts(StubServer.Request request) throws IOException {
        String client = request.param("client_id");
        String enable = request.param("enable");
        if (empty(client) || !"1".equals(request.param("enable_all")) || (!"Y".equals(enable) && !"N".equals(enable))) {
            request.error(400, "client_id, enable_all=1 and enable Y or N are required");
            return;
        }
        for (String[] alert : StubData.propertyAlerts()) {
            if (client.equals(alert[8])) {
                alert[9] = enable;
            }
        }
        request.json(200, metaInfo("alerts " + ("Y".equals(enable) ? "enabled" : "disabled")));
    }

    /** Stores whether the client's alerts are on ("status" true or false). */
    private static void alertSetting(StubServer.Request request) throws IOException {
        String client = request.param("client_id");
        String status = request.param("status");
        if (empty(client) || (!"true".equals(status) && !"false".equals(status))) {
            request.error(400, "client_id and status true or false are required");
            return;
        }
        ALERT_SETTINGS.put(client, status);
        request.json(200, metaInfo("alert setting saved"));
    }

    /**
     * How many properties of the search data each saved search's criteria match ("criteria": one map of search
     * params each, in the JSON the app posts as RAW_POST_JSON), in the order sent.
     */
    private static void criteriaCount(StubServer.Request request) throws IOException {
        String raw = request.param("RAW_POST_JSON") == null ? request.body : request.param("RAW_POST_JSON");
        JsonElement criteria = null;
        try {
            JsonElement sent = JsonParser.parseString(raw);
            criteria = sent.isJsonObject() ? sent.getAsJsonObject().get("criteria") : null;
        } catch (RuntimeException e) {
            // not JSON: refused below
        }
        if (criteria == null || !criteria.isJsonArray()) {
            request.error(400, "criteria is required");
            return;
        }
        Map<String, String> sentParams = new LinkedHashMap<>(request.params);
        JsonArray counts = new JsonArray();
        for (JsonElement one : criteria.getAsJsonArray()) {
            request.params.clear();
            for (Map.Entry<String, JsonElement> param : one.getAsJsonObject().entrySet()) {
                request.params.put(param.getKey(), param.getValue().getAsString());
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", SearchEndpoints.matching(request).size());
            counts.add(count);
        }
        request.params.clear();
        request.params.putAll(sentParams);
        JsonObject body = new JsonObject();
        body.add("criteria", counts);
        request.json(200, body);
    }

    /** An alert as the alerts screen reads it; an alert that is on lists the day it was set with its matches. */
    private static JsonObject alertJson(String[] alert) {
        JsonObject item = new JsonObject();
        item.addProperty("alert_id", alert[0]);
        item.addProperty("alert_title", alert[1]);
        item.addProperty("enabled", alert[9]);
        JsonArray dates = new JsonArray();
        int matches = 0;
        for (String[] property : StubData.properties()) {
            matches += NotificationEndpoints.matches(alert, property) ? 1 : 0;
        }
        if ("Y".equals(alert[9]) && matches > 0) {
            JsonObject date = new JsonObject();
            date.addProperty("date", alert[10]);
            date.addProperty("count", String.valueOf(matches));
            dates.add(date);
        }
        item.add("last_dates", dates);
        return item;
    }

    private static JsonObject metaInfo(String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("responseStatusCode", "200");
        meta.addProperty("responseMessage", message);
        JsonObject body = new JsonObject();
        body.add("metaInfo", meta);
        return body;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The visits a buyer booked ("buyerProfileId"), as the recent activity's contacted page reads them: the
     * enquiry's response id and the visit's status (scheduled until its start has passed, then done).
     */
    private static void appointments(StubServer.Request request) throws IOException {
        if (!"/api-aggregator/user/appointment".equals(request.path)) {
            request.decline();
        }
        String buyer = request.param("buyerProfileId");
        if (buyer == null || buyer.isEmpty()) {
            request.error(400, "buyerProfileId is required");
            return;
        }
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        JsonArray list = new JsonArray();
        for (String[] visit : StubData.APPOINTMENTS) {
            if (buyer.equals(visit[1])) {
                JsonObject item = new JsonObject();
                item.addProperty("responseId", visit[5]);
                item.addProperty("appointmentStatus", visit[3].compareTo(now) > 0 ? "SCHEDULED" : "COMPLETED");
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("appointmentLists", list);
        request.json(200, body);
    }

    /** Adds or removes one entity ("action", "entityType", "entityId"); answers its id and status under its type. */
    private static void perform(StubServer.Request request) throws IOException {
        String action = request.param("action");
        String type = request.param("entityType");
        String id = request.param("entityId");
        if (action == null || type == null || id == null || id.isEmpty()) {
            request.error(400, "action, entityType and entityId are required");
            return;
        }
        if (!exists(type, id)) {
            request.error(404, "no " + type + " " + id);
            return;
        }
        List<String[]> list = StubData.SHORTLISTS.computeIfAbsent(owner(request), k -> new CopyOnWriteArrayList<>());
        String[] entry = find(list, type, id);
        boolean done;
        if ("add".equals(action)) {
            done = entry == null && list.add(new String[]{type, id});
        } else if ("remove".equals(action)) {
            done = entry != null && list.remove(entry);
        } else {
            request.error(400, "unknown action " + action);
            return;
        }
        JsonObject status = new JsonObject();
        status.addProperty("id", id);
        status.addProperty("status", done);
        JsonObject body = new JsonObject();
        body.add("PROP".equals(type) ? "property" : "PROJ".equals(type) ? "project" : "locality", status);
        request.json(200, body);
    }

    /**
     * The shortlist: each entity by id ("properties", "project", "location"), and the shortlisted properties and
     * projects as the app's lists read them ("properties" carry the listing's keys beside the id, "projects").
     */
    private static void shortlist(StubServer.Request request) throws IOException {
        JsonArray properties = new JsonArray();
        JsonArray projectIds = new JsonArray();
        JsonArray projects = new JsonArray();
        JsonArray locations = new JsonArray();
        for (String[] entry : StubData.SHORTLISTS.getOrDefault(owner(request), new CopyOnWriteArrayList<>())) {
            if ("PROP".equals(entry[0])) {
                JsonObject property = PropertyEndpoints.propertyTuple(PostingEndpoints.property(entry[1]));
                property.addProperty("id", entry[1]);
                properties.add(property);
            } else if ("PROJ".equals(entry[0])) {
                JsonObject project = ProjectEndpoints.projectTuple(ProjectEndpoints.project(entry[1].substring(1)));
                projects.add(project);
                projectIds.add(idOnly(entry[1]));
            } else {
                locations.add(idOnly(entry[1]));
            }
        }
        JsonObject body = new JsonObject();
        body.add("properties", properties);
        body.add("project", projectIds);
        body.add("projects", projects);
        body.add("location", locations);
        request.json(200, body);
    }

    /**
     * Whose shortlist a request reads or changes: the logged-in user of its profile id (the app auth key when
     * "encryptedProfileId" is set, else the profile id itself), else its client.
     */
    static String owner(StubServer.Request request) {
        String profileId = request.param("profileId");
        String[] user = profileId == null ? null : StubData.SESSIONS.get(profileId);
        if (user != null) {
            return user[0];
        }
        for (String[] row : StubData.users()) {
            if (row[0].equals(profileId)) {
                return row[0];
            }
        }
        return "client " + request.param("clientId");
    }

    /** Whether the entity is in the data set: a property id, a project id after its res/com letter, a locality. */
    private static boolean exists(String type, String id) {
        switch (type) {
            case "PROP":
                return PostingEndpoints.property(id) != null;
            case "PROJ":
                return id.length() > 1 && ProjectEndpoints.project(id.substring(1)) != null;
            case "LOCALITY":
                for (String[] locality : StubData.LOCALITIES) {
                    if ((locality[1] + "_LOCALITY").equals(id)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private static String[] find(List<String[]> list, String type, String id) {
        for (String[] entry : list) {
            if (entry[0].equals(type) && entry[1].equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject idOnly(String id) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        return item;
    }
}
