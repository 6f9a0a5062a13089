// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The login part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * <ul>
 * <li>{@code /api-aggregator/auth/login/app/generate-otp/} - sends a new one-time code to a user's mobile (kept
 * here, readable through {@link #sentOtp}, as no SMS leaves this machine);</li>
 * <li>{@code /api-aggregator/auth/login/app/} - logs in with a user name (email or mobile) and the password's
 * Base64 SHA-256 digest, or with a mobile and the code sent to it: a new app auth key in {@code StubData.SESSIONS};</li>
 * <li>{@code /api-aggregator/user/authenticate} - the user of a logged-in app's key ({@code checksum});</li>
 * <li>{@code /99api/v25/searchdata/<session>/?type=isd} - the country (ISD) codes;</li>
 * <li>{@code /api-aggregator/user} - registers a new user (name, email, mobile, password; an email or mobile
 * already registered is refused, 409) and logs them in, their mobile not yet verified;</li>
 * <li>{@code /seller-aggregator/generate-otp} - sends a code to a user's mobile to verify it, or to a mobile whose
 * contact enquiry waits on its code (a resend sends a new one); {@code /api-aggregator/verify/mobile} - verifies it
 * with the code (VERIFIED, else UNVERIFIED: a wrong code, or a missed call the stand-in never gets);
 * {@code /99api/v26/eoiverification/<session>/} - whether the mobile a contact request is made with is its user's
 * verified one.</li>
 * <li>{@code /api-aggregator/auth/logout} - logs out (a JSON body naming its source); the session of the
 * request's app auth key, when it sends one, ends (with {@code fromAllDevices}, every session of its user).</li>
 * </ul>
 * A wrong password or code, or an unknown user, is refused (401) in the app's error shape.
 */
public final class LoginEndpoints {

    /** Codes sent and not yet used, by "isd-mobile" (also those a contact form sends, ContactEndpoints). */
    static final Map<String, String> OTPS = new ConcurrentHashMap<>();
    /** Mobiles ("isd-mobile") whose owner entered the code sent to them. */
    static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Users whose mobile is not verified yet (registered here, no code entered since), by profile id. */
    private static final Set<String> UNVERIFIED = ConcurrentHashMap.newKeySet();

    private LoginEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api-aggregator/auth/login/app/generate-otp/", LoginEndpoints::generateOtp);
        server.route("/api-aggregator/auth/login/app/", LoginEndpoints::login);
        server.route("/api-aggregator/user/authenticate", LoginEndpoints::authenticate);
        server.route("/99api/v25/searchdata/", LoginEndpoints::isdCodes);
        server.route("/api-aggregator/user", LoginEndpoints::registerUser);
        server.route("/seller-aggregator/generate-otp", LoginEndpoints::sendVerificationCode);
        server.route("/api-aggregator/verify/mobile", LoginEndpoints::verifyMobile);
        server.route("/api-aggregator/auth/logout", LoginEndpoints::logout);
        server.route("/99api/v26/eoiverification/", LoginEndpoints::mobileStatus);
    }

    /** The last code sent to the mobile ("9812345670", with its ISD code "91"), or null: the SMS a phone would get. */
    public static String sentOtp(String isd, String mobile) {
        return OTPS.get(isd + "-" + mobile);
    }

    /** Sends a new code to the mobile ("isd-mobile"): kept in OTPS until it is entered. */
    static void sendOtp(String mobile) {
        OTPS.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
    }

    private static void generateOtp(StubServer.Request request) throws IOException {
        String mobile = request.param("mobile");
        String isd = request.param("countryCode");
        if (isEmpty(mobile) || isEmpty(isd)) {
            request.error(400, "mobile and countryCode are required");
            return;
        }
        String[] user = userByMobile(isd, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("mobile", isd + "-" + mobile);
        body.addProperty("mode", request.param("mode"));
        if (user == null) {
            body.addProperty("otpStatus", false);
            body.addProperty("errorCode", "USER_NOT_FOUND");
            body.addProperty("errorMessage", "No account is registered with this mobile number");
        } else {
            OTPS.put(isd + "-" + mobile, String.format("%04d", RANDOM.nextInt(10000)));
            body.addProperty("otpStatus", true);
            body.addProperty("profileId", user[0]);
        }
        request.json(200, body);
    }

    private static void login(StubServer.Request request) throws IOException {
        String mode = request.param("mode");
        String[] user;
        if ("LOGIN_PASSWORD".equals(mode)) {
            String userName = request.param("userName");
            String password = request.param("password");
            if (isEmpty(userName) || isEmpty(password)) {
                request.error(400, "userName and password are required");
                return;
            }
            user = userByName(userName);
            if (user == null || !digest(user[5]).equals(password)) {
                request.error(401, "Incorrect username or password");
                return;
            }
        } else if ("LOGIN_OTP".equals(mode)) {
            String mobile = request.param("mobile");
            String isd = request.param("countryCode");
            String otp = request.param("otp");
            if (isEmpty(mobile) || isEmpty(isd) || isEmpty(otp)) {
                request.error(400, "mobile, countryCode and otp are required");
                return;
            }
            user = userByMobile(isd, mobile);
            if (user == null || !otp.equals(OTPS.get(isd + "-" + mobile))) {
                request.error(401, "The OTP entered is incorrect");
                return;
            }
            OTPS.remove(isd + "-" + mobile);
            UNVERIFIED.remove(user[0]);
        } else {
            request.error(400, "unknown login mode: " + mode);
            return;
        }
        StubData.CLIENT_USERS.put(String.valueOf(request.param("clientId")), user);
        request.json(200, loginAnswer(newSession(user), user));
    }

    private static void authenticate(StubServer.Request request) throws IOException {
        String key = request.param("checksum");
        String[] user = key == null ? null : StubData.SESSIONS.get(key);
        if (user == null) {
            request.error(401, "Your session has expired. Please log in again");
            return;
        }
        JsonObject answer = loginAnswer(key, user);
        answer.add("loggedInUser", answer.remove("userDetails"));
        request.json(200, answer);
    }

    private static void isdCodes(StubServer.Request request) throws IOException {
        if (!"isd".equals(request.param("type"))) {
            request.decline();
        }
        JsonArray data = new JsonArray();
        for (String[] code : StubData.ISD_CODES) {
            JsonObject row = new JsonObject();
            row.addProperty("id", code[0]);
            row.addProperty("label", code[1]);
            data.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        request.json(200, body);
    }

    private static void registerUser(StubServer.Request request) throws IOException {
        if (!request.path.matches("/api-aggregator/user/?")) {
            request.decline();
        }
        JsonObject form;
        try {
            form = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            request.error(400, "a JSON registration is required");
            return;
        }
        JsonObject user = form.has("userDto") ? form.getAsJsonObject("userDto") : new JsonObject();
        JsonObject contact = user.has("contactDTO") ? user.getAsJsonObject("contactDTO") : new JsonObject();
        String name = text(user, "name");
        String email = text(user, "email");
        String mobile = text(contact, "mobile1");
        String isd = isEmpty(text(contact, "countryCode")) ? "91" : text(contact, "countryCode");
        String password = text(form, "password");
        if (isEmpty(name) || isEmpty(email) || isEmpty(mobile) || isEmpty(password)) {
            request.error(400, "name, email, mobile and password are required");
            return;
        }
        if (userByName(email) != null || userByMobile(isd, mobile) != null) {
            request.error(409, "An account with this email or mobile number already exists. Please log in");
            return;
        }
        String userClass = isEmpty(text(user, "userClass")) ? "Z" : text(user, "userClass");
        String[] row = {String.valueOf(5001 + StubData.users().size()), name, email.trim(), mobile.trim(), isd, password, userClass};
        StubData.addUser(row);
        UNVERIFIED.add(row[0]);
        String key = newSession(row);
        JsonObject answer = loginAnswer(key, row).getAsJsonObject("userDetails");
        answer.addProperty("token", key);
        answer.addProperty("verified", false);
        JsonObject profile = answer.getAsJsonObject("user");
        profile.addProperty("primaryMobile", row[4] + "-" + row[3]);
        profile.addProperty("countryCode", row[4]);
        request.json(200, answer);
    }

    private static void sendVerificationCode(StubServer.Request request) throws IOException {
        String[] number = isdAndMobile(request);
        String[] user = number == null ? null : userByMobile(number[0], number[1]);
        JsonObject body = new JsonObject();
        JsonObject sms = new JsonObject();
        // A user's mobile, or one a contact form's enquiry waits on (ContactEndpoints.doEoi sent it a code)
        if (number == null || user == null && !OTPS.containsKey(number[0] + "-" + number[1])) {
            body.addProperty("otpStatus", false);
            body.addProperty("display_msg", "This mobile number is not registered");
            sms.addProperty("status", false);
            sms.addProperty("msg", "This mobile number is not registered");
        } else {
            sendOtp(number[0] + "-" + number[1]);
            body.addProperty("otpStatus", true);
            body.addProperty("mobile", number[0] + "-" + number[1]);
            if (user != null) {
                body.addProperty("profileId", Integer.valueOf(user[0]));
            }
            sms.addProperty("status", true);
            sms.addProperty("msg", "SMS_SENT");
        }
        body.add("valueFirst", sms);
        request.json(200, body);
    }

    private static void verifyMobile(StubServer.Request request) throws IOException {
        String[] number = isdAndMobile(request);
        String[] user = number == null ? null : userByMobile(number[0], number[1]);
        if (user == null) {
            // Not a user's mobile: a buyer's number on a contact form (ContactEndpoints)
            request.decline();
        }
        if ("RESEND_OTP".equals(request.param("mode"))) {
            sendVerificationCode(request);
            return;
        }
        String key = number[0] + "-" + number[1];
        boolean verified = request.param("otp") != null && request.param("otp").equals(OTPS.get(key));
        JsonObject body = new JsonObject();
        body.addProperty("mobile", key);
        body.addProperty("profileId", Integer.valueOf(user[0]));
        body.addProperty("mode", request.param("mode"));
        body.addProperty("verificationStatus", verified ? "VERIFIED" : "UNVERIFIED");
        if (verified) {
            OTPS.remove(key);
            VERIFIED.add(key);
            UNVERIFIED.remove(user[0]);
            ContactEndpoints.keepWhatsapp(key, request.param("whatsappSubscription"));
        } else {
            body.addProperty("display_msg", "The OTP entered is incorrect");
        }
        request.json(200, body);
    }

    private static void logout(StubServer.Request request) throws IOException {
        JsonObject form;
        try {
            form = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            form = null;
        }
        if (form == null || isEmpty(text(form, "source"))) {
            request.error(400, "a JSON logout with its source is required");
            return;
        }
        String[] user = StubData.userOf(request);
        if (user != null && form.has("fromAllDevices") && form.get("fromAllDevices").getAsBoolean()) {
            StubData.SESSIONS.values().removeIf(row -> row[0].equals(user[0]));
        } else if (user != null) {
            StubData.SESSIONS.remove(request.param("appAuthKey"));
        }
        StubData.CLIENT_USERS.remove(String.valueOf(request.param("clientId")));
        JsonObject body = new JsonObject();
        body.addProperty("responseStatusCode", "true");
        body.addProperty("responseMessage", "You have been logged out");
        request.json(200, body);
    }

    /**
     * Whether the mobile a contact request is made with is verified: VERIFIED when it is the mobile of the request's
     * user ("profileid", or the visitor's "originalprofileid") and that user verified it, else UNVERIFIED.
     */
    private static void mobileStatus(StubServer.Request request) throws IOException {
        String profileId = request.param("profileid") != null ? request.param("profileid") : request.param("originalprofileid");
        String mobile = request.param("mobile");
        boolean verified = false;
        for (String[] user : StubData.users()) {
            verified |= user[0].equals(profileId) && user[3].equals(mobile) && !UNVERIFIED.contains(user[0]);
        }
        JsonObject body = new JsonObject();
        body.addProperty("verificationStatus", verified ? "VERIFIED" : "UNVERIFIED");
        request.json(200, body);
    }

    /** The ISD code and number of a request's mobile ("91-9876501234", or the number with countryCode), or null. */
    private static String[] isdAndMobile(StubServer.Request request) {
        String mobile = request.param("mobile");
        if (isEmpty(mobile)) {
            return null;
        }
        int dash = mobile.indexOf('-');
        String isd = dash > 0 ? mobile.substring(0, dash) : request.param("countryCode");
        return new String[]{isEmpty(isd) ? "91" : isd.replace("+", "").trim(), mobile.substring(dash + 1).trim()};
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** A new app auth key for the user, kept in StubData.SESSIONS. */
    static String newSession(String[] user) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }
        StubData.SESSIONS.put(key.toString(), user);
        return key.toString();
    }

    /** The app's login answer (LoginResponse2) for a user and the key of their session. */
    static JsonObject loginAnswer(String key, String[] user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("profileId", user[0]);
        profile.addProperty("superProfileId", user[0]);
        profile.addProperty("name", user[1]);
        profile.addProperty("email", user[2]);
        profile.addProperty("userName", user[2]);
        profile.addProperty("userClass", user[6]);
        profile.addProperty("status", "ACTIVE");
        profile.addProperty("isGuest", false);
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile1", user[4] + "-" + user[3]);
        contact.addProperty("countryCode", user[4]);
        contact.addProperty("isdCode", user[4]);
        JsonObject details = new JsonObject();
        details.add("user", profile);
        details.add("contact", contact);
        details.addProperty("mobile-verification-status", !UNVERIFIED.contains(user[0]));
        JsonObject body = new JsonObject();
        body.addProperty("loginStatus", true);
        body.addProperty("token", key);
        body.add("userDetails", details);
        body.add("subUserDetails", new JsonArray());
        return body;
    }

    /** The user with that email (any case) or mobile, or null. */
    static String[] userByName(String userName) {
        for (String[] user : StubData.users()) {
            if (user[2].equalsIgnoreCase(userName.trim()) || user[3].equals(userName.trim())) {
                return user;
            }
        }
        return null;
    }

    static String[] userByMobile(String isd, String mobile) {
        for (String[] user : StubData.users()) {
            if (user[4].equals(isd) && user[3].equals(mobile.trim())) {
                return user;
            }
        }
        return null;
    }

    /** Base64 of the SHA-256 digest of the password, as the app sends it. */
    static String digest(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
