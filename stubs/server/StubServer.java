// Stands in for the app's server: a small HTTP server on 127.0.0.1 serving the start path's endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves, on 127.0.0.1, the endpoints the app calls from the launcher to the home screen (paths as
 * constants/ApiUrls builds them):
 * <ul>
 * <li>{@code /99api/v26/newclientregistration/xyz/} - registers a device: a new auth key made from
 * the request's device id;</li>
 * <li>{@code /99api/v26/newclientregistration/<authkey>/} - validates that auth key: the visitor id
 * of the device it was given to, or 401 for a key it never gave out;</li>
 * <li>{@code /99api/v26/configapi/<session>} - the app config, with the visitor id and the saved
 * preferences of the asking client;</li>
 * <li>{@code /api-aggregator/common/homepage/getConfigs?typeIdentifier=} - home page configs
 * (section ordering, testimonials) by type, 404 for a type outside the data set;</li>
 * <li>{@code /api-aggregator/userprofile/get?visitorIds=} - the visitor's preferences (base
 * combinations);</li>
 * <li>{@code /api-aggregator/notificationCreateTokenData/} - stores the client's push token.</li>
 * </ul>
 * Anything else is answered 404. Answers come from {@link StubData} and the request; devices,
 * visitors and tokens registered through it are kept in memory while it runs.
 */
public class StubServer {

    private int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    /** Registered devices by auth key. */
    private final Map<String, Device> devicesByAuthKey = new ConcurrentHashMap<>();
    /** Registered devices by visitor id. */
    private final Map<String, Device> devicesByVisitor = new ConcurrentHashMap<>();
    /** Push tokens by client id. */
    private final Map<String, String> tokensByClient = new ConcurrentHashMap<>();
    /** Registrations seen per device id, so each registration hands out a new key. */
    private final Map<String, AtomicInteger> registrationsByDevice = new ConcurrentHashMap<>();
    private final AtomicInteger anonymousDevices = new AtomicInteger();
    private final List<String> requestLog = new ArrayList<>();

    private static final class Device {
        final String deviceId;
        final String authKey;
        final String visitorId;
        final long registeredOn;

        Device(String deviceId, String authKey, String visitorId, long registeredOn) {
            this.deviceId = deviceId;
            this.authKey = authKey;
            this.visitorId = visitorId;
            this.registeredOn = registeredOn;
        }
    }

    /** A server on any free port. */
    public StubServer() {
        this(0);
    }

    /** A server on the given port (0 = any free port). */
    public StubServer(int port) {
        this.requestedPort = port;
    }

    /**
     * Starts serving and returns the base URL, without a trailing slash (the form the app's
     * "Rest_URL" setting takes, e.g. "http://127.0.0.1:41234").
     */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
            server.createContext("/99api/v26/newclientregistration/", new Handler() {
                @Override
                void handle(Request request) throws IOException {
                    clientRegistration(request);
                }
            });
            server.createContext("/99api/v26/configapi/", new Handler() {
                @Override
                void handle(Request request) throws IOException {
                    config(request);
                }
            });
            server.createContext("/api-aggregator/common/homepage/getConfigs", new Handler() {
                @Override
                void handle(Request request) throws IOException {
                    homePageConfigs(request);
                }
            });
            server.createContext("/api-aggregator/userprofile/get", new Handler() {
                @Override
                void handle(Request request) throws IOException {
                    userProfile(request);
                }
            });
            server.createContext("/api-aggregator/notificationCreateTokenData/", new Handler() {
                @Override
                void handle(Request request) throws IOException {
                    notificationToken(request);
                }
            });
            // Each part's endpoints (stubs/server/<Part>Endpoints.java), one line a part:
            HomeEndpoints.register(this);
            LoginEndpoints.register(this);
            SearchEndpoints.register(this);
            PropertyEndpoints.register(this);
            InsightsEndpoints.register(this);
            ProjectEndpoints.register(this);
            ContactEndpoints.register(this);
            PostingEndpoints.register(this);
            ListingsEndpoints.register(this);
            ShortlistEndpoints.register(this);
            NotificationEndpoints.register(this);
            TrackingEndpoints.register(this);
            MediaEndpoints.register(this);
            server.createContext("/", new Handler() {
                @Override
                void handle(Request request) throws IOException {
                    request.error(404, "not served by the server stand-in: " + request.path);
                }
            });
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.start();
        }
        return getBaseUrl();
    }

    /** Stops serving; a later {@link #start()} serves on the same port again (the app's URLs keep it). */
    public synchronized void stop() {
        if (server != null) {
            requestedPort = getPort();
            server.stop(0);
            server = null;
            routes.clear();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized String getBaseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD path?query" of each request served so far, oldest first. */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** One endpoint of a part: answers a request, or calls {@link Request#decline()} to leave it to the next. */
    interface Route {
        void handle(Request request) throws IOException;
    }

    /** Thrown by {@link Request#decline()}: the route does not serve this request. */
    static final class Declined extends RuntimeException {
        Declined() {
            super(null, null, false, false);
        }
    }

    private final Map<String, List<Route>> routes = new ConcurrentHashMap<>();

    /**
     * Serves the requests under {@code path} with {@code route} (called by the parts' endpoint files).
     * Parts may share a path: each route in turn, in the order registered, until one does not decline.
     */
    void route(String path, final Route route) {
        List<Route> list = routes.get(path);
        if (list != null) {
            list.add(route);
            return;
        }
        final List<Route> shared = new java.util.concurrent.CopyOnWriteArrayList<>();
        shared.add(route);
        routes.put(path, shared);
        server.createContext(path, new Handler() {
            @Override
            void handle(Request request) throws IOException {
                for (Route each : shared) {
                    try {
                        each.handle(request);
                        return;
                    } catch (Declined declined) {
                        // the next route's turn
                    }
                }
                request.error(404, "not served by the server stand-in: " + request.path);
            }
        });
    }

    // ---- endpoints -------------------------------------------------------------------------

    private void clientRegistration(Request request) throws IOException {
        // The path's token slot: "xyz" for a new registration, the auth key for a validation.
        String token = pathSegmentAfter(request.path, "/newclientregistration/");
        if (token == null || token.isEmpty() || "xyz".equals(token)) {
            register(request);
        } else {
            validate(request, token);
        }
    }

    private void register(Request request) throws IOException {
        String deviceId = request.param("deviceId");
        if (isEmpty(deviceId)) {
            deviceId = request.param("advId");
        }
        if (isEmpty(deviceId)) {
            // No id to make the device's ids from: it gets one of its own.
            deviceId = "anonymous-" + anonymousDevices.incrementAndGet();
        }
        int registration = registrationsByDevice.computeIfAbsent(deviceId, k -> new AtomicInteger()).incrementAndGet();
        // The app reads a version bucket from the visitor id's digits, so the id is a decimal number.
        String visitorId = "VIS" + new java.math.BigInteger(hash("visitor:" + deviceId).substring(0, 16), 16);
        String authKey = hash("auth:" + deviceId + ":" + registration).substring(0, 32);
        Device device = new Device(deviceId, authKey, visitorId, System.currentTimeMillis());
        devicesByAuthKey.put(authKey, device);
        devicesByVisitor.put(visitorId, device);

        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", "registered");
        answer.addProperty("authkey", authKey);
        request.json(200, answer);
    }

    private void validate(Request request, String authKey) throws IOException {
        Device device = devicesByAuthKey.get(authKey);
        if (device == null) {
            request.error(401, "unknown auth key");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", "validated");
        answer.addProperty("visitorID", device.visitorId);
        request.json(200, answer);
    }

    private void config(Request request) throws IOException {
        String session = pathSegmentAfter(request.path, "/configapi/");
        String visitorId = visitorOf(request, session);

        JsonObject app = StubData.appConfigurations();
        if (visitorId != null) {
            app.addProperty("v_id", visitorId);
        }
        JsonObject onBoarding = new JsonObject();
        onBoarding.addProperty("trafficPercent", StubData.ONBOARDING_TRAFFIC_PERCENT);
        JsonObject metaInfo = new JsonObject();
        // The client's bucket (1 to 100), fixed per visitor.
        metaInfo.addProperty("ab99", visitorId == null ? "0"
                : String.valueOf(1 + Integer.parseInt(hash("ab:" + visitorId).substring(0, 6), 16) % 100));

        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("appConfigurations", app);
        answer.add("abConfig", StubData.abConfig());
        answer.add("onBoardingConfig", onBoarding);
        answer.addProperty("from_gdpr", false);
        answer.add("metaInfo", metaInfo);
        if (visitorId != null) {
            // The visitor's saved preferences, the same ones userprofile/get answers with.
            JsonObject userPreferences = new JsonObject();
            userPreferences.add("requirements", combinationsOf(visitorId));
            answer.add("userPreferences", userPreferences);
        }
        answer.addProperty("sellerNote", StubData.SELLER_NOTE);
        request.json(200, answer);
    }

    private void homePageConfigs(Request request) throws IOException {
        String type = request.param("typeIdentifier");
        String value = StubData.homePageConfig(type);
        if (value == null) {
            request.error(404, "no config of type " + type);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("typeIdentifier", type);
        answer.addProperty("active", "Y");
        answer.addProperty("value", value);
        answer.addProperty("returnType", "JSON");
        request.json(200, answer);
    }

    private void userProfile(Request request) throws IOException {
        String visitorIds = request.param("visitorIds");
        if (isEmpty(visitorIds)) {
            request.error(400, "visitorIds missing");
            return;
        }
        String profileId = request.param("profileIds");
        boolean withCombinations = "true".equalsIgnoreCase(request.param("baseCombinationRequired"));

        JsonArray result = new JsonArray();
        for (String visitorId : visitorIds.split(",")) {
            visitorId = visitorId.trim();
            if (!visitorId.isEmpty()) {
                result.add(profile(visitorId, profileId, withCombinations));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("result", result);
        request.json(200, answer);
    }

    /** A visitor's profile as userprofile/get answers it, with its base combinations when asked. */
    JsonObject profile(String visitorId, String profileId, boolean withCombinations) {
        long now = System.currentTimeMillis();
        Device device = devicesByVisitor.get(visitorId);
        long since = device != null ? device.registeredOn : now;
        JsonObject profile = new JsonObject();
        profile.addProperty("id", "UP" + hash("profile:" + visitorId).substring(0, 12));
        profile.addProperty("visitorId", visitorId);
        profile.addProperty("profileId", isEmpty(profileId) ? "" : profileId);
        profile.addProperty("platform", "ANDROID");
        profile.addProperty("abValue", "B");
        profile.addProperty("isCrawler", "N");
        profile.addProperty("fdStatus", false);
        profile.addProperty("createdOn", since);
        profile.addProperty("updatedOn", since);
        profile.addProperty("explicitSetOn", since);
        profile.addProperty("lastVisitOn", now);
        profile.addProperty("lastSearchTime", 0L);
        profile.add("recentActivities", new JsonArray());
        profile.add("chatBotInteractionInfo", new JsonArray());
        if (withCombinations) {
            profile.add("baseCombinations", combinationsOf(visitorId));
        }
        return profile;
    }

    /** The base combinations a visitor saved (newest first), else a new visitor's first preference. */
    private static JsonArray combinationsOf(String visitorId) {
        JsonArray combinations = new JsonArray();
        List<JsonObject> saved = StubData.COMBINATIONS.get(visitorId);
        if (saved == null || saved.isEmpty()) {
            combinations.add(defaultCombination());
        } else {
            saved.forEach(combinations::add);
        }
        return combinations;
    }

    private void notificationToken(Request request) throws IOException {
        String token = request.param("token");
        String clientId = request.param("clientId");
        if (isEmpty(token) || isEmpty(clientId)) {
            request.error(400, isEmpty(token) ? "token missing" : "clientId missing");
            return;
        }
        tokensByClient.put(clientId, token);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", "token saved");
        request.json(200, answer);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /**
     * The visitor a request speaks for: its clientId (header or parameter), else the device whose
     * auth key or visitor id the path's session token carries; null when none is known.
     */
    private String visitorOf(Request request, String session) {
        String clientId = request.param("clientId");
        if (!isEmpty(clientId) && !"null".equals(clientId)) {
            return clientId;
        }
        if (!isEmpty(session)) {
            Device device = devicesByAuthKey.get(session);
            if (device == null) {
                device = devicesByVisitor.get(session);
            }
            if (device == null) {
                for (Device candidate : devicesByVisitor.values()) {
                    if (session.contains(candidate.visitorId) || session.contains(candidate.authKey)) {
                        device = candidate;
                        break;
                    }
                }
            }
            if (device != null) {
                return device.visitorId;
            }
        }
        return null;
    }

    /** A new visitor's first preference, built from the data set. */
    private static JsonObject defaultCombination() {
        JsonObject combination = new JsonObject();
        combination.addProperty("preference", StubData.DEFAULT_PREFERENCE);
        combination.addProperty("resCom", StubData.DEFAULT_RES_COM);
        combination.addProperty("score", 1.0);

        JsonObject city = new JsonObject();
        city.addProperty("id", StubData.DEFAULT_CITY_ID);
        city.addProperty("name", StubData.cityName(StubData.DEFAULT_CITY_ID));
        city.addProperty("cityId", StubData.DEFAULT_CITY_ID);
        city.addProperty("cityName", StubData.cityName(StubData.DEFAULT_CITY_ID));
        combination.add("city", city);

        JsonArray localities = new JsonArray();
        int count = 0;
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[0].equals(StubData.DEFAULT_CITY_ID) && count < 2) {
                localities.add(requirementValue(locality[1], locality[2]));
                count++;
            }
        }
        combination.add("locality", localities);

        JsonArray bedrooms = new JsonArray();
        for (String bedroom : StubData.DEFAULT_BEDROOMS) {
            bedrooms.add(requirementValue(bedroom, bedroom + " BHK"));
        }
        combination.add("bedroom", bedrooms);

        JsonArray budget = new JsonArray();
        JsonObject budgetValue = requirementValue(StubData.DEFAULT_BUDGET, null);
        String[] bounds = StubData.DEFAULT_BUDGET.split("-");
        budgetValue.addProperty("minValue", bounds[0]);
        budgetValue.addProperty("maxValue", bounds.length > 1 ? bounds[1] : "");
        budget.add(budgetValue);
        combination.add("budget", budget);

        combination.add("area", new JsonArray());
        combination.add("availability", new JsonArray());
        combination.add("purchaseType", new JsonArray());
        combination.add("subPropType", new JsonArray());
        combination.add("xid", new JsonArray());
        return combination;
    }

    static JsonObject requirementValue(String paramValue, String displayValue) {
        JsonObject value = new JsonObject();
        value.addProperty("paramValue", paramValue);
        if (displayValue != null) {
            value.addProperty("displayValue", displayValue);
        }
        value.addProperty("score", "1");
        return value;
    }

    private static String pathSegmentAfter(String path, String marker) {
        int index = path.indexOf(marker);
        if (index < 0) {
            return null;
        }
        String rest = path.substring(index + marker.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its path, and its parameters from the query, the body and the headers. */
    static final class Request {
        final HttpExchange exchange;
        final String path;
        final String body;
        final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] bytes = readAll(exchange.getRequestBody());
            this.body = new String(bytes, StandardCharsets.UTF_8).trim();
            if (bytes.length > 0) {
                String text = body;
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (text.startsWith("{") || (type != null && type.contains("json"))) {
                    parseJson(text, params);
                } else {
                    parseForm(text, params);
                }
            }
        }

        /** Leaves this request to the next route registered for its path. */
        void decline() {
            throw new Declined();
        }

        /** A parameter from the query or body, else a request header of that name. */
        String param(String name) {
            String value = params.get(name);
            if (value == null) {
                value = exchange.getRequestHeaders().getFirst(name);
            }
            return value;
        }

        void json(int status, JsonElement body) throws IOException {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        void error(int status, String message) throws IOException {
            JsonObject body = new JsonObject();
            body.addProperty("status", "0");
            body.addProperty("message", message);
            json(status, body);
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(key), decode(value));
            }
        }

        private static void parseJson(String text, Map<String, String> into) {
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        into.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // Not JSON after all: no body parameters.
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                return text;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    private abstract class Handler implements HttpHandler {
        abstract void handle(Request request) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String uri = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            synchronized (requestLog) {
                requestLog.add(uri);
            }
            try {
                handle(new Request(exchange));
            } catch (RuntimeException e) {
                JsonObject body = new JsonObject();
                body.addProperty("status", "0");
                body.addProperty("message", "server stand-in failed: " + e);
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } finally {
                exchange.close();
            }
        }
    }

    /** Runs the stand-in on its own: {@code java server.StubServer [port]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer stub = new StubServer(port);
        System.out.println(stub.start());
    }
}
