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
 * <li>{@code /app_performance/save_data} - the same for performance events ({@code performanceTrackingModel}).</li>
 * </ul>
 */
public final class TrackingEndpoints {

    /** Events stored: the click-stream ones, then the performance ones, each as its model's JSON. */
    private static final List<JsonObject> CLICK_STREAM = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> PERFORMANCE = new CopyOnWriteArrayList<>();

    private TrackingEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/clickstreamtracking/", request -> upload(request, "csTrackingModel", CLICK_STREAM));
        server.route("/app_performance/save_data", request -> upload(request, "performanceTrackingModel", PERFORMANCE));
    }

    /** The click-stream (or, with {@code performance}, the performance) events stored so far, oldest first. */
    public static List<JsonObject> received(boolean performance) {
        return new ArrayList<>(performance ? PERFORMANCE : CLICK_STREAM);
    }

    private static void upload(StubServer.Request request, String modelKey, List<JsonObject> store)
            throws IOException {
        JsonElement data;
        try {
            data = JsonParser.parseString(request.param("data") == null ? "" : request.param("data"));
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null || !data.isJsonArray()) {
            request.error(400, "data: a list of events is required");
            return;
        }
        JsonArray responses = new JsonArray();
        for (JsonElement each : data.getAsJsonArray()) {
            JsonObject envelope = each.isJsonObject() ? each.getAsJsonObject() : new JsonObject();
            JsonElement model = envelope.get(modelKey);
            boolean valid = model != null && model.isJsonObject()
                    && (!"csTrackingModel".equals(modelKey) || model.getAsJsonObject().has("action"));
            if (valid) {
                store.add(model.getAsJsonObject());
            }
            JsonObject response = new JsonObject();
            response.add("id", envelope.get("id"));
            response.addProperty("response", valid ? "1" : "0");
            responses.add(response);
        }
        JsonObject answer = new JsonObject();
        answer.add("eventResponses", responses);
        request.json(200, answer);
    }
}
