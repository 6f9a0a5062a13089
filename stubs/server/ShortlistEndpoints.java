// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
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
    private static String owner(StubServer.Request request) {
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
