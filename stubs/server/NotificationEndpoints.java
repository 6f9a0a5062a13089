// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notification part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * the notification centre's list of a client's notifications (with each one's read status), the status a client
 * posts back when it opens one, the client's notification subscriptions (read and changed), the top channel
 * partners a TCP push lands on, and the property or project recommendations a recommendation push lands on.
 */
final class NotificationEndpoints {

    private NotificationEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api-aggregator/getAllNotifications", NotificationEndpoints::notifications);
        server.route("/api-aggregator/notificationStatus", NotificationEndpoints::status);
        server.route("/api-aggregator/userprofile/getSubscriptionMeta", NotificationEndpoints::subscriptions);
        server.route("/api-aggregator/userprofile/setSubscriptionMeta", NotificationEndpoints::setSubscriptions);
        server.route("/99api/v26/tcplanding/", NotificationEndpoints::tcpLanding);
        server.route("/99api/v26/notificationresults/", NotificationEndpoints::alertResults);
        server.route("/api-aggregator/recom/dsRecommendation", NotificationEndpoints::recommendations);
    }

    /** The client's notifications, newest first, each with its payload and the URL its status is posted to. */
    private static void notifications(StubServer.Request request) throws IOException {
        String clientId = request.param("clientId");
        if (clientId == null || clientId.isEmpty()) {
            request.error(400, "clientId missing");
            return;
        }
        String statusUrl = "http://" + request.exchange.getRequestHeaders().getFirst("Host")
                + "/api-aggregator/notificationStatus/";
        JsonArray list = new JsonArray();
        int unread = 0;
        for (String[] row : StubData.NOTIFICATIONS) {
            String status = StubData.NOTIFICATION_STATUS.getOrDefault(clientId + "|" + row[0], "UNREAD");
            if (!"READ".equals(status)) {
                unread++;
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("notificationData", StubData.notificationData(row).toString());
            attributes.addProperty("message_id", "M" + row[0]);
            JsonObject tracking = new JsonObject();
            tracking.addProperty("MID", "M" + row[0]);
            tracking.addProperty("source", "NOTIFICATION_CENTRE");
            attributes.addProperty("trackingData", tracking.toString());
            attributes.addProperty("campId", row[6]);

            JsonObject notification = new JsonObject();
            notification.addProperty("id", row[0]);
            notification.addProperty("eventId", "E" + row[0]);
            notification.addProperty("type", "PUSH");
            notification.addProperty("recipientId", clientId);
            notification.addProperty("created", Long.parseLong(row[7]));
            notification.addProperty("timestamp", row[8]);
            notification.addProperty("subject", row[4]);
            notification.addProperty("content", row[5]);
            notification.addProperty("status", status);
            notification.addProperty("payloadVersion", "v1");
            notification.addProperty("statusUpdateUrl", statusUrl + row[0] + "?clientId=" + clientId);
            notification.add("attributes", attributes);
            list.add(notification);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.add("notifications", list);
        body.addProperty("unreadCount", unread);
        request.json(200, body);
    }

    /** Stores the status ("READ" or "UNREAD") a client posts for one of its notifications. */
    private static void status(StubServer.Request request) throws IOException {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        String clientId = request.param("clientId");
        String status = request.param("status");
        if (StubData.row(StubData.NOTIFICATIONS, 0, id) == null) {
            request.error(404, "no notification " + id);
            return;
        }
        if (clientId == null || clientId.isEmpty() || !("READ".equals(status) || "UNREAD".equals(status))) {
            request.error(400, "clientId and a status of READ or UNREAD are required");
            return;
        }
        StubData.NOTIFICATION_STATUS.put(clientId + "|" + id, status);
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.addProperty("id", id);
        body.addProperty("notificationStatus", status);
        request.json(200, body);
    }

    /** The visitor's subscriptions: every notification type, subscribed ("Y") unless the visitor turned it off. */
    private static void subscriptions(StubServer.Request request) throws IOException {
        String visitorId = request.param("visitorId");
        if (visitorId == null || visitorId.isEmpty()) {
            request.error(400, "visitorId missing");
            return;
        }
        Map<String, String> chosen = StubData.SUBSCRIPTIONS.getOrDefault(visitorId, new ConcurrentHashMap<>());
        JsonArray meta = new JsonArray();
        for (String[] type : StubData.NOTIFICATION_TYPES) {
            JsonObject entry = new JsonObject();
            entry.addProperty("type", type[0]);
            entry.addProperty("title", type[1]);
            entry.addProperty("subtitle", type[2]);
            entry.addProperty("subscriptionStatus", chosen.getOrDefault(type[0], "Y"));
            meta.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("subscriptionMeta", meta);
        body.addProperty("responseStatus", "SUCCESS");
        request.json(200, body);
    }

    /** Stores the visitor's subscriptions ("subscriptionMeta": a list of type and "Y"/"N"); an unknown type is refused. */
    private static void setSubscriptions(StubServer.Request request) throws IOException {
        String visitorId = request.param("visitorId");
        String metaText = request.param("subscriptionMeta");
        if (visitorId == null || visitorId.isEmpty() || metaText == null) {
            request.error(400, "visitorId and subscriptionMeta are required");
            return;
        }
        Map<String, String> chosen = new ConcurrentHashMap<>();
        for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(metaText).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            String type = entry.has("type") ? entry.get("type").getAsString() : "";
            String status = entry.has("subscriptionStatus") ? entry.get("subscriptionStatus").getAsString() : "";
            if (StubData.row(StubData.NOTIFICATION_TYPES, 0, type) == null || !("Y".equals(status) || "N".equals(status))) {
                request.error(400, "unknown type or status: " + type + " " + status);
                return;
            }
            chosen.put(type, status);
        }
        StubData.SUBSCRIPTIONS.computeIfAbsent(visitorId, k -> new ConcurrentHashMap<>()).putAll(chosen);
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("responseStatus", "SUCCESS");
        request.json(200, body);
    }
    /**
     * The channel partners (the builders of the projects) of the city a TCP push names: its "payload" is the push's
     * landing value, "cityId=..&resCom=.." (res/com R when absent). A card for each project, and the strip's labels.
     */
    private static void tcpLanding(StubServer.Request request) throws IOException {
        Map<String, String> payload = new java.util.HashMap<>();
        for (String pair : String.valueOf(request.param("payload")).split("&")) {
            String[] kv = pair.split("=", 2);
            payload.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String cityId = payload.get("cityId");
        String cityName = cityId == null ? null : StubData.cityName(cityId);
        if (cityName == null) {
            request.error(400, "payload names no known cityId: " + request.param("payload"));
            return;
        }
        String resCom = payload.getOrDefault("resCom", "R");
        JsonArray cards = new JsonArray();
        for (String[] project : StubData.PROJECTS) {
            if (!project[1].equals(cityId)) {
                continue;
            }
            String[] builder = StubData.row(StubData.SELLERS, 1, project[4]);
            String[] locality = StubData.row(StubData.LOCALITIES, 1, project[2]);
            JsonObject card = new JsonObject();
            card.addProperty("projectId", Integer.parseInt(project[0]));
            card.addProperty("cityId", Integer.parseInt(cityId));
            card.addProperty("localityId", project[2]);
            card.addProperty("resCom", resCom);
            card.addProperty("projectName", project[3]);
            card.addProperty("companyName", project[4]);
            card.addProperty("heading", project[3] + ", " + (locality == null ? cityName : locality[2]));
            card.addProperty("minPrice", Double.parseDouble(project[5]));
            if (builder != null) {
                card.addProperty("advID", Integer.parseInt(builder[0].substring(1)));
            }
            cards.add(card);
        }
        JsonArray preferences = new JsonArray();
        preferences.add(cityName);
        preferences.add("R".equals(resCom) ? "Residential" : "Commercial");
        JsonObject body = new JsonObject();
        body.add("tcpList", cards);
        body.add("preferences", preferences);
        request.json(200, body);
    }
    /** Whether a property is of the alert's city, sale or rent, res/com, type and locality (when it names one). */
    static boolean matches(String[] alert, String[] property) {
        return property[1].equals(alert[2]) && property[3].equals(alert[3]) && property[4].equals(alert[4])
                && property[5].equals(alert[5]) && (alert.length < 7 || alert[6].isEmpty() || property[2].equals(alert[6]));
    }

    /** The properties matching a property alert ("alert_id"; 404 for an unknown alert), under the alert's title. */
    private static void alertResults(StubServer.Request request) throws IOException {
        String[] alert = StubData.row(StubData.propertyAlerts().toArray(new String[0][]), 0, request.param("alert_id"));
        if (alert == null) {
            request.error(404, "no alert " + request.param("alert_id"));
            return;
        }
        JsonArray results = new JsonArray();
        for (String[] property : StubData.properties()) {
            if (matches(alert, property)) {
                String[] locality = StubData.row(StubData.LOCALITIES, 1, property[2]);
                JsonObject result = new JsonObject();
                result.addProperty("PROPID", property[0]);
                result.addProperty("PRICE", SearchEndpoints.price(Long.parseLong(property[7])) + ("R".equals(property[3]) ? "/month" : ""));
                result.addProperty("RES_COM", property[4]);
                result.addProperty("PREFERENCE", property[3]);
                result.addProperty("BEDROOM", property[6]);
                result.addProperty("PROPERTY_TYPE", property[5]);
                result.addProperty("AREA", property[8]);
                result.addProperty("LOCALITY", locality == null ? "" : locality[2]);
                results.add(result);
            }
        }
        JsonObject alertData = new JsonObject();
        alertData.addProperty("alert_id", alert[0]);
        alertData.addProperty("alert_title", alert[1]);
        alertData.addProperty("alert_type", "PROPERTY");
        alertData.addProperty("RES_COM", alert[4]);
        JsonObject body = new JsonObject();
        body.add("alertData", alertData);
        body.add("data", results);
        request.json(200, body);
    }

    /**
     * A recommendation push's properties (entityType PROPERTY; the push's query, a search's city, preference,
     * res_com.. filters): PRIMARY holds the page asked ("page", 10 a page) of those the query matches, OTHERS the
     * rest of the query's cities; each group with its count and the search params that page on.
     */
    private static void recommendations(StubServer.Request request) throws IOException {
        if ("PROJECT".equals(request.param("entityType"))) {
            projectRecommendations(request);
            return;
        }
        if (!"PROPERTY".equals(request.param("entityType"))) {
            request.error(400, "entityType PROPERTY or PROJECT is served");
            return;
        }
        int page = Math.max(1, (int) SearchEndpoints.number(request.param("page"), 1L));
        java.util.List<String[]> primary = SearchEndpoints.matching(request);
        java.util.List<String> cities = SearchEndpoints.list(request.param("city"));
        java.util.List<String[]> others = new java.util.ArrayList<>();
        for (String[] row : StubData.properties()) {
            if (cities.contains(row[1]) && !primary.contains(row)) {
                others.add(row);
            }
        }
        JsonObject body = new JsonObject();
        body.add("PRIMARY", recommendationGroup(request, "PRIMARY", primary, page, "<RESULT_COUNT> properties matching your search"));
        body.add("OTHERS", recommendationGroup(request, "OTHERS", others, 1, "More properties in the city"));
        request.json(200, body);
    }

    /**
     * A recommendation push's projects (entityType PROJECT): PRIMARY the projects named ("projIds") or else those of
     * the query's cities, localities and bedrooms; OTHERS the rest of the query's cities. Keys as ProjectModel reads them;
     * a configuration's price is the range its listings of that size ask, else the project's range.
     */
    private static void projectRecommendations(StubServer.Request request) throws IOException {
        java.util.List<String> ids = SearchEndpoints.list(request.param("projIds"));
        java.util.List<String> cities = SearchEndpoints.list(request.param("city"));
        java.util.List<String> localities = SearchEndpoints.list(request.param("locality_array"));
        java.util.List<String> bedrooms = SearchEndpoints.list(request.param("bedroom_num"));
        java.util.List<String[]> primary = new java.util.ArrayList<>();
        java.util.List<String[]> others = new java.util.ArrayList<>();
        for (String[] project : StubData.PROJECTS) {
            boolean named = ids.isEmpty() ? (cities.isEmpty() || cities.contains(project[1]))
                    && (localities.isEmpty() || localities.contains(project[2]))
                    && (bedrooms.isEmpty() || !java.util.Collections.disjoint(bedrooms, java.util.Arrays.asList(project[7].split(","))))
                    : ids.contains(project[0]);
            if (named) {
                primary.add(project);
            } else if (cities.contains(project[1])) {
                others.add(project);
            }
        }
        JsonObject body = new JsonObject();
        body.add("PRIMARY", projectGroup(request, "PRIMARY", primary, "<RESULT_COUNT> projects matching your search"));
        body.add("OTHERS", projectGroup(request, "OTHERS", others, "More projects in the city"));
        request.json(200, body);
    }

    private static JsonObject projectGroup(StubServer.Request request, String group, java.util.List<String[]> rows, String title) {
        JsonArray projects = new JsonArray();
        for (String[] row : rows) {
            JsonObject project = ProjectEndpoints.projectTuple(row);
            project.addProperty("POSSESSION_STATUS", row[8]);
            JsonArray configs = new JsonArray();
            for (String bedrooms : row[7].split(",")) {
                long[] prices = StubData.properties().stream().filter(p -> p[10].equals(row[0]) && p[6].equals(bedrooms))
                        .mapToLong(p -> Long.parseLong(p[7])).sorted().toArray();
                JsonObject config = new JsonObject();
                config.addProperty("propTypeBhkLabel", bedrooms + " BHK");
                config.addProperty("price", prices.length == 0 ? ProjectEndpoints.priceRange(Long.parseLong(row[5]), Long.parseLong(row[6]))
                        : ProjectEndpoints.priceRange(prices[0], prices[prices.length - 1]));
                configs.add(config);
            }
            project.add("configdetails", configs);
            projects.add(project);
        }
        return group(request, group, "proj_details", projects, rows.size(), 1, title);
    }

    private static JsonObject recommendationGroup(StubServer.Request request, String group, java.util.List<String[]> rows,
                                                  int page, String title) {
        JsonArray properties = new JsonArray();
        for (String[] row : rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10))) {
            JsonObject property = SearchEndpoints.property(row);
            // the data set keeps no bathroom count: "0", which the cards leave out
            property.addProperty("BATHROOM_NUM", "0");
            // nor a posting date: an empty one, which a rent card's "Posted" label leaves out
            JsonObject posted = new JsonObject();
            posted.addProperty("type", "P");
            posted.addProperty("value", "");
            property.add("REGISTER_DATE_FORMATTED", posted);
            properties.add(property);
        }
        return group(request, group, "prop_details", properties, rows.size(), page, title);
    }

    /** One group of a recommendation answer: its records (under [key]) with their count, and the search params that page on. */
    private static JsonObject group(StubServer.Request request, String group, String key, JsonArray records, int count,
                                    int page, String title) {
        JsonObject recommendation = new JsonObject();
        recommendation.add(key, records);
        recommendation.addProperty("title", title);
        recommendation.addProperty("subTitle", "");
        recommendation.addProperty("type", group);
        recommendation.addProperty("count", String.valueOf(count));
        JsonArray recommendations = new JsonArray();
        recommendations.add(recommendation);
        JsonObject searchParams = SearchEndpoints.searchParams(request, page);
        searchParams.addProperty("dsAttributeGroup", group);
        JsonObject data = new JsonObject();
        data.add("recommendations", recommendations);
        data.add("searchParams", searchParams);
        return data;
    }
}
