// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracking part's endpoints (paths as constants/ApiUrls builds them), answered from the request:
 * <ul>
 * <li>{@code /99api/v26/clickstreamtracking/<session>/} - a batch of click-stream events, the form parameter
 * {@code data} holding the app's envelopes ({@code [{"id":..,"csTrackingModel":{..}}]}); each event with its
 * model and action is stored ({@link #received}) and answered "1", one without is answered "0"
 * ({@code {"eventResponses":[{"id":..,"response":"1"}]}}); a batch without {@code data}, or whose {@code data} is
 * no list, is refused in the app's error shape;</li>
 * <li>{@code /app_performance/save_data} - the same for performance events ({@code performanceTrackingModel});</li>
 * <li>{@code /99api/v26/tracksearch/<session>/} - a batch of searches, the form parameter {@code track_data} holding
 * {@code [{"id":..,"value":{"search_data":"..","track_json":{..},"result_count":".."}}]}; each search whose
 * {@code search_data} is text and whose {@code track_json} is an event is stored ({@link #searches}) and answered
 * "1", any other "0" ({@code {"eventResponses":[{"id":..,"status":"1"}]}}); a batch that is no list is refused;</li>
 * <li>{@code /api-aggregator/content/util/log} - one logged event (the posting screens' tracking, the feature
 * download's failure), the JSON object posted as RAW_POST_JSON or as the body: answered {@code {"status":true}};
 * a post with no event is refused.</li>
 * </ul>
 */
public final class TrackingEndpoints {

    /** Events stored: the click-stream ones, then the performance ones, each as its model's JSON. */
    private static final List<JsonObject> CLICK_STREAM = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> PERFORMANCE = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> SEARCHES = new CopyOnWriteArrayList<>();

    private TrackingEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/clickstreamtracking/", request -> upload(request, "csTrackingModel", CLICK_STREAM));
        server.route("/app_performance/save_data", request -> upload(request, "performanceTrackingModel", PERFORMANCE));
        server.route("/99api/v26/tracksearch/", TrackingEndpoints::searchUpload);
        server.route("/api-aggregator/content/util/log", TrackingEndpoints::log);
    }

    /** The searches stored so far (each the "value" the app sent), oldest first. */
    public static List<JsonObject> searches() {
        return new ArrayList<>(SEARCHES);
    }

    /** The click-stream (or, with {@code performance}, the performance) events stored so far, oldest first. */
    public static List<JsonObject> received(boolean performance) {
        return new ArrayList<>(performance ? PERFORMANCE : CLICK_STREAM);
    }

    /** What an upload stores of one sent envelope: its event, or null when it is no valid event. */
    private interface Event {
        JsonObject of(JsonObject envelope);
    }

    private static void upload(StubServer.Request request, String modelKey, List<JsonObject> store)
            throws IOException {
        upload(request, "data", "response", store, envelope -> {
            JsonElement model = envelope.get(modelKey);
            boolean valid = model != null && model.isJsonObject()
                    && (!"csTrackingModel".equals(modelKey) || model.getAsJsonObject().has("action"));
            return valid ? model.getAsJsonObject() : null;
        });
    }

    private static void searchUpload(StubServer.Request request) throws IOException {
        upload(request, "track_data", "status", SEARCHES, envelope -> {
            JsonElement value = envelope.get("value");
            JsonObject search = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            boolean valid = search.has("search_data") && search.get("search_data").isJsonPrimitive()
                    && search.has("track_json") && search.get("track_json").isJsonObject()
                    && search.getAsJsonObject("track_json").has("action");
            return valid ? search : null;
        });
    }

    private static void log(StubServer.Request request) throws IOException {
        JsonObject event = PostingEndpoints.rawPost(request);
        if (event.size() == 0) {
            request.error(400, "an event to log is required");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        request.json(200, answer);
    }

    /** A batch in the form parameter {@code param}: each valid event stored, each answered "1" or "0" under {@code responseKey}. */
    private static void upload(StubServer.Request request, String param, String responseKey, List<JsonObject> store,
                               Event event) throws IOException {
        JsonElement data;
        try {
            data = JsonParser.parseString(request.param(param) == null ? "" : request.param(param));
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null || !data.isJsonArray()) {
            request.error(400, param + ": a list of events is required");
            return;
        }
        JsonArray responses = new JsonArray();
        for (JsonElement each : data.getAsJsonArray()) {
            JsonObject envelope = each.isJsonObject() ? each.getAsJsonObject() : new JsonObject();
            JsonObject stored = event.of(envelope);
            if (stored != null) {
                store.add(stored);
            }
            JsonObject response = new JsonObject();
            response.add("id", envelope.get("id"));
            response.addProperty(responseKey, stored != null ? "1" : "0");
            responses.add(response);
        }
        JsonObject answer = new JsonObject();
        answer.add("eventResponses", responses);
        request.json(200, answer);
    }
}
