// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The contact part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * <ul>
 * <li>{@code /api-aggregator/eoi/doEoi} - a buyer's enquiry on a property or project: the buyer's name, email and
 * mobile are checked (a missing or malformed one is refused in the app's error shape); a mobile not verified yet
 * gets a one-time code (kept with the login codes, LoginEndpoints.sentOtp, as no SMS leaves this machine) and the
 * answer asks for verification; else the contact is stored ({@code StubData.CONTACTS}) and the advertiser's
 * number is answered;</li>
 * <li>{@code /api-aggregator/verify/mobile} - for a mobile no user has (LoginEndpoints serves users' mobiles): checks
 * the code sent to it (mode VERIFY), or sends a new one (mode RESEND_OTP);</li>
 * <li>{@code /99api/v26/dealerDetail/<session>/?profileid=} - an advertiser's details;</li>
 * <li>{@code /api-aggregator/user/appointment/bySeller} - the advertiser's visit slots of the coming days, those
 * booked shown taken, and the buyer's own bookings;</li>
 * <li>{@code /api-aggregator/eoi/appointment} - books a slot (stored in {@code StubData.APPOINTMENTS});</li>
 * <li>{@code /api-aggregator/user/appointment/patch} - a buyer cancels the visits of an enquiry with a reason (they
 * leave {@code StubData.APPOINTMENTS}, freeing their slots, and are kept in {@code StubData.CANCELLED_VISITS});</li>
 * <li>{@code /99api/v26/accuracyreport/<session>/} - a buyer's feedback after calling a property's seller: the
 * reasons picked (the free-text "Others", code 8, needs its description) on a property the stand-in holds, stored in
 * {@code StubData.CALL_FEEDBACK};</li>
 * <li>{@code /api-aggregator/user/getWhatsappSubscriptionStatus?mobile=&email=&source=} - whether the mobile (or the
 * email's user's) chose WhatsApp updates when its code was verified (the verification's whatsappSubscription, SUB
 * or UNSUB); a request naming neither mobile nor email is refused.</li>
 * </ul>
 */
public final class ContactEndpoints {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Mobiles (as verified, "isd-mobile") that chose WhatsApp updates on the verification layer. */
    private static final java.util.Set<String> WHATSAPP = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private ContactEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api-aggregator/eoi/doEoi", ContactEndpoints::doEoi);
        server.route("/api-aggregator/verify/mobile", ContactEndpoints::verifyMobile);
        server.route("/99api/v26/dealerDetail/", ContactEndpoints::dealerDetail);
        server.route("/api-aggregator/user/appointment/bySeller", ContactEndpoints::slots);
        server.route("/api-aggregator/eoi/appointment", ContactEndpoints::bookSlot);
        server.route("/api-aggregator/user/appointment/patch", ContactEndpoints::cancelVisits);
        server.route("/99api/v26/accuracyreport/", ContactEndpoints::callFeedback);
        server.route("/api-aggregator/user/getWhatsappSubscriptionStatus", ContactEndpoints::whatsappStatus);
    }

    // ---- enquiry ------------------------------------------------------------------------------

    private static void doEoi(StubServer.Request request) throws IOException {
        Fields form = new Fields(request);
        String name = form.get("name");
        String email = form.get("email");
        String isd = form.get("countryCode");
        String phone = form.get("phone");
        if (phone != null && phone.contains("-")) {
            // "91-9876500099": the ISD code before the dash
            if (isEmpty(isd)) {
                isd = phone.substring(0, phone.indexOf('-'));
            }
            phone = phone.substring(phone.indexOf('-') + 1);
        }
        if (isEmpty(isd)) {
            isd = "91";
        }
        if (isEmpty(name) || isEmpty(email) || isEmpty(phone)) {
            request.error(400, "Please enter your name, email and mobile number");
            return;
        }
        if (!validMobile(isd, phone.trim())) {
            request.error(400, "Please enter a valid mobile number");
            return;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            request.error(400, "Please enter a valid email");
            return;
        }
        phone = phone.trim();
        String mobile = isd + "-" + phone;

        String listing = form.get("productId", "prop_id", "xid_id");
        String[] property = PostingEndpoints.property(listing);
        String[] project = property == null ? ProjectEndpoints.project(listing) : null;
        String[] seller = seller(form.get("profileId", "owner_profile_id"));
        if (seller == null && property != null) {
            seller = seller(property[9]);
        }
        if ((property == null && project == null) || seller == null) {
            request.error(404, "No advertiser for listing " + listing);
            return;
        }

        String[] user = userOf(form);
        String buyerProfileId = user != null ? user[0] : guestProfileId(mobile);
        boolean ownMobile = user != null && user[4].equals(isd) && user[3].equals(phone);
        JsonObject answer = new JsonObject();
        answer.addProperty("buyerProfileId", buyerProfileId);
        answer.addProperty("buyerIsGuest", user == null ? "Y" : "N");
        answer.addProperty("buyerName", name);
        answer.addProperty("buyerEmail", email);
        answer.addProperty("buyerMobile", mobile);
        answer.addProperty("qryUsrData", name + "|" + email + "|" + mobile + "|" + nullToEmpty(form.get("identityRatio")));
        if (!ownMobile && !LoginEndpoints.VERIFIED.contains(mobile)) {
            // The number is confirmed with a code before the advertiser's is shown
            LoginEndpoints.sendOtp(mobile);
            answer.addProperty("eoiStatus", "false");
            answer.addProperty("promptMobileVerification", "true");
            answer.addProperty("mobileVerifiedStatus", "UNVERIFIED");
            request.json(200, answer);
            return;
        }

        String responseId = "R" + (StubData.CONTACTS.size() + 1001);
        StubData.CONTACTS.add(new String[]{responseId, property != null ? property[0] : project[0], seller[0],
                buyerProfileId, name, email, mobile, form.get("query") == null ? "" : form.get("query")});
        answer.addProperty("eoiStatus", "true");
        answer.addProperty("responseId", responseId);
        answer.addProperty("mobileVerifiedStatus", "VERIFIED");
        // A seller with visit slots offers a tour once contacted
        answer.addProperty("showTimeSlotLayer", property != null && !"B".equals(seller[2]));
        // A property's buyer is asked how the call to its seller went
        answer.addProperty("showFeedbackLayer", property != null);
        JsonArray advertisers = new JsonArray();
        advertisers.add(advertiser(seller));
        answer.add("advertiserDetail", advertisers);
        request.json(200, answer);
    }

    private static JsonObject advertiser(String[] seller) {
        JsonObject advertiser = new JsonObject();
        advertiser.addProperty("sellerId", seller[0]);
        advertiser.addProperty("ownerName", seller[1]);
        advertiser.addProperty("ownerCompany", "O".equals(seller[2]) ? "" : seller[1]);
        advertiser.addProperty("ownerMobile", "+91-" + seller[3]);
        return advertiser;
    }

    /**
     * The contact button of a project's seller (the app's Eoi): a call to that one advertiser, naming the
     * configuration and the seller ("configId,profileId").
     */
    static JsonObject sellerEoi(String configId, String[] seller, String source) {
        JsonObject form = new JsonObject();
        form.addProperty("heading", "Contact " + seller[1]);
        form.addProperty("subHeading", "Share your details to get the seller's number");
        form.addProperty("ctaText", "Call " + seller[1].split(" ")[0]);
        JsonObject params = new JsonObject();
        params.addProperty("confIdProfileIdMap", configId + "," + seller[0]);
        JsonObject eoi = new JsonObject();
        eoi.addProperty("type", "SINGLE_ADVERTISER");
        eoi.addProperty("label", "Call");
        eoi.addProperty("trackingSource", source);
        eoi.add("params", params);
        eoi.add("fillInDetailsForm", form);
        return eoi;
    }

    // ---- mobile verification ------------------------------------------------------------------

    private static void verifyMobile(StubServer.Request request) throws IOException {
        Fields form = new Fields(request);
        String mobile = form.get("mobile");
        String mode = form.get("mode");
        if (isEmpty(mobile) || !mobile.contains("-")) {
            request.error(400, "mobile is required as <isd>-<number>");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mode", mode);
        answer.addProperty("mobile", mobile);
        if ("RESEND_OTP".equals(mode)) {
            LoginEndpoints.sendOtp(mobile);
            answer.addProperty("otpStatus", true);
        } else if ("VERIFY".equals(mode)) {
            String otp = form.get("otp");
            boolean right = otp != null && otp.equals(LoginEndpoints.OTPS.get(mobile));
            if (right) {
                LoginEndpoints.OTPS.remove(mobile);
                LoginEndpoints.VERIFIED.add(mobile);
                keepWhatsapp(mobile, form.get("whatsappSubscription"));
            }
            answer.addProperty("verificationStatus", right ? "VERIFIED" : "REJECTED_VERIFICATION");
        } else {
            request.error(400, "unknown mode: " + mode);
            return;
        }
        request.json(200, answer);
    }

    /** Keeps a verified mobile's WhatsApp choice (SUB or UNSUB; none sent leaves it as it was). */
    static void keepWhatsapp(String mobile, String choice) {
        if ("SUB".equals(choice)) {
            WHATSAPP.add(mobile);
        } else if ("UNSUB".equals(choice)) {
            WHATSAPP.remove(mobile);
        }
    }

    private static void whatsappStatus(StubServer.Request request) throws IOException {
        String mobile = request.param("mobile");
        String email = request.param("email");
        if (isEmpty(mobile) && isEmpty(email)) {
            request.error(400, "mobile or email is required");
            return;
        }
        for (String[] user : StubData.users()) {
            if (isEmpty(mobile) && user[2].equalsIgnoreCase(email)) {
                mobile = user[3];
            }
        }
        boolean subscribed = false;
        for (String each : WHATSAPP) {
            subscribed |= !isEmpty(mobile) && (each.equals(mobile) || each.endsWith("-" + mobile));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("whatsappSubscriptionStatus", subscribed);
        request.json(200, answer);
    }

    // ---- advertiser details -------------------------------------------------------------------

    private static void dealerDetail(StubServer.Request request) throws IOException {
        String[] seller = seller(request.param("profileid"));
        if (seller == null) {
            request.error(404, "No advertiser " + request.param("profileid"));
            return;
        }
        JsonObject details = new JsonObject();
        details.addProperty("PROFILEID", seller[0]);
        details.addProperty("CONTACT_PERSON_NAME", seller[1]);
        details.addProperty("COMPANY_NAME", "O".equals(seller[2]) ? "" : seller[1]);
        details.addProperty("PROFILE_USER_CLASS", className(seller[2]));
        JsonObject answer = new JsonObject();
        answer.add("ContactDetails", details);
        request.json(200, answer);
    }

    // ---- visit slots ----------------------------------------------------------------------------

    /** The advertiser's slots of the three days after the asked start, each hour of StubData.VISIT_HOURS. */
    private static void slots(StubServer.Request request) throws IOException {
        String[] property = PostingEndpoints.property(request.param("propId"));
        String[] seller = property != null ? seller(property[9]) : seller(request.param("sellerProfileId"));
        if (seller == null) {
            request.error(404, "No advertiser for property " + request.param("propId"));
            return;
        }
        Date from;
        try {
            from = format().parse(request.param("startTime"));
        } catch (ParseException | NullPointerException e) {
            request.error(400, "startTime is required as " + DATE_TIME);
            return;
        }
        String buyer = request.param("buyerProfileId");
        JsonArray sellerDays = new JsonArray();
        JsonArray buyerDays = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.setTime(from);
        for (int d = 0; d < 3; d++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            JsonArray sellerSlots = new JsonArray();
            JsonArray buyerSlots = new JsonArray();
            for (int hour : StubData.VISIT_HOURS) {
                Calendar start = (Calendar) day.clone();
                start.set(Calendar.HOUR_OF_DAY, hour);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                String startTime = format().format(start.getTime());
                start.add(Calendar.HOUR_OF_DAY, 1);
                String endTime = format().format(start.getTime());
                sellerSlots.add(slot(booking(seller[0], null, startTime) == null, startTime, endTime));
                buyerSlots.add(slot(buyer == null || booking(null, buyer, startTime) == null, startTime, endTime));
            }
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
            sellerDays.add(daySlots(date, sellerSlots));
            buyerDays.add(daySlots(date, buyerSlots));
        }
        JsonArray questions = new JsonArray();
        for (String[] question : StubData.VISIT_QUESTIONS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", question[0]);
            item.addProperty("label", question[1]);
            item.addProperty("type", question[2]);
            JsonArray options = new JsonArray();
            for (String option : question[3].split("\\|")) {
                options.add(option);
            }
            item.add("options", options);
            questions.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("sellerInfo", sellerDays);
        answer.add("buyerInfo", buyerDays);
        answer.add("questions", questions);
        request.json(200, answer);
    }

    private static void bookSlot(StubServer.Request request) throws IOException {
        Fields form = new Fields(request);
        String propId = form.get("propId");
        String responseId = form.get("responseId");
        String buyer = form.get("buyerProfileId");
        String startTime = form.get("startTime");
        String endTime = form.get("endTime");
        String[] property = PostingEndpoints.property(propId);
        if (property == null || isEmpty(startTime) || isEmpty(endTime) || isEmpty(responseId)) {
            request.error(400, "propId, responseId, startTime and endTime are required");
            return;
        }
        String[] contact = null;
        for (String[] row : StubData.CONTACTS) {
            if (row[0].equals(responseId)) {
                contact = row;
            }
        }
        if (contact == null || !contact[1].equals(propId)) {
            request.error(400, "No enquiry " + responseId + " on property " + propId);
            return;
        }
        if (booking(property[9], null, startTime) != null) {
            request.error(409, "This slot has just been booked. Please pick another one");
            return;
        }
        StubData.APPOINTMENTS.add(new String[]{property[9], buyer == null ? contact[3] : buyer, propId, startTime,
                endTime, responseId, form.get("questionAnswer") == null ? "" : form.get("questionAnswer")});
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("startTime", startTime);
        answer.addProperty("endTime", endTime);
        request.json(200, answer);
    }

    /** Each "appointmentDto" entry (responseId, selectedReason, appointmentStatus): its visits are cancelled. */
    private static void cancelVisits(StubServer.Request request) throws IOException {
        JsonArray changes;
        try {
            changes = JsonParser.parseString(request.param("appointmentDto")).getAsJsonArray();
        } catch (RuntimeException e) {
            request.error(400, "appointmentDto is required");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : changes) {
            JsonObject change = element.getAsJsonObject();
            String responseId = text(change, "responseId");
            String reason = text(change, "selectedReason");
            String status = text(change, "appointmentStatus");
            if (isEmpty(responseId) || isEmpty(reason) || isEmpty(status)) {
                request.error(400, "responseId, selectedReason and appointmentStatus are required");
                return;
            }
            boolean found = false;
            for (String[] row : StubData.APPOINTMENTS) {
                if (row[5].equals(responseId)) {
                    StubData.APPOINTMENTS.remove(row);
                    StubData.CANCELLED_VISITS.add(new String[]{responseId, status, reason});
                    found = true;
                }
            }
            if (!found) {
                request.error(404, "No visit booked for " + responseId);
                return;
            }
            list.add(change);
        }
        JsonObject answer = new JsonObject();
        answer.add("appointmentLists", list);
        request.json(200, answer);
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    /** The booking of the seller (or of the buyer) starting at startTime, or null. */
    private static String[] booking(String sellerId, String buyer, String startTime) {
        for (String[] row : StubData.APPOINTMENTS) {
            if (row[3].equals(startTime) && (row[0].equals(sellerId) || row[1].equals(buyer))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject slot(boolean available, String startTime, String endTime) {
        JsonObject slot = new JsonObject();
        slot.addProperty("available", available);
        slot.addProperty("startTime", startTime);
        slot.addProperty("endTime", endTime);
        return slot;
    }

    private static JsonObject daySlots(String date, JsonArray slots) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.add("slots", slots);
        return day;
    }

    // ---- feedback after a call -----------------------------------------------------------------

    private static void callFeedback(StubServer.Request request) throws IOException {
        Fields form = new Fields(request);
        String propId = form.get("prop_id");
        String reasons = form.get("reasons");
        String details = nullToEmpty(form.get("details"));
        if (isEmpty(reasons) || isEmpty(form.get("page"))) {
            request.error(400, "Please select a reason");
            return;
        }
        if (reasons.matches("(.*,)?8(,.*)?") && details.trim().length() < 5) {
            request.error(400, "Please describe the problem");
            return;
        }
        if (PostingEndpoints.property(propId) == null) {
            request.error(404, "This property is no longer listed");
            return;
        }
        StubData.CALL_FEEDBACK.add(new String[]{propId, nullToEmpty(form.get("prof_id")), form.get("page"), reasons,
                details, nullToEmpty(form.get("email")), nullToEmpty(form.get("name")), nullToEmpty(form.get("phone"))});
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        request.json(200, answer);
    }

    // ---- data -----------------------------------------------------------------------------------

    /** A seller of StubData.SELLERS, or a user who posted a listing, in the sellers' columns. */
    static String[] seller(String id) {
        String[] seller = StubData.row(StubData.SELLERS, 0, id);
        if (seller == null) {
            for (String[] user : StubData.users()) {
                if (user[0].equals(id)) {
                    return new String[]{user[0], user[1], user[6], user[3], user[2]};
                }
            }
        }
        return seller;
    }

    private static String className(String sellerClass) {
        return "O".equals(sellerClass) ? "Owner" : "A".equals(sellerClass) ? "Dealer" : "Builder";
    }

    /** The logged-in user the app names by its auth key (sent as "checksum"), or null for a guest. */
    private static String[] userOf(Fields form) {
        String key = form.get("checksum", "appAuthKey");
        return key == null ? null : StubData.SESSIONS.get(key);
    }

    private static String guestProfileId(String mobile) {
        return "G" + Math.abs((long) mobile.hashCode());
    }

    /** A mobile of 10 digits not starting with 0 in India (91), of 5 to 14 digits elsewhere. */
    private static boolean validMobile(String isd, String phone) {
        if (!phone.matches("[0-9]+")) {
            return false;
        }
        return "91".equals(isd) ? phone.length() == 10 && !phone.startsWith("0") : phone.length() >= 5 && phone.length() <= 14;
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * A form's fields: the JSON object the app posts as the form field RAW_POST_JSON (or as the body), else the
     * request's own parameters.
     */
    private static final class Fields {
        private final StubServer.Request request;
        private final JsonObject json;

        Fields(StubServer.Request request) {
            this.request = request;
            String raw = request.param("RAW_POST_JSON");
            JsonObject parsed = null;
            if (raw != null) {
                try {
                    JsonElement element = JsonParser.parseString(raw);
                    parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    // not JSON: only the request's own parameters
                }
            }
            this.json = parsed;
        }

        /** The first of the names given a value. */
        String get(String... names) {
            for (String name : names) {
                String value = null;
                if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                    JsonElement element = json.get(name);
                    value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
                }
                if (value == null) {
                    value = request.param(name);
                }
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }
    }
}
