// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listings part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class ListingsEndpoints {

    private ListingsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/topdealerdetail/", ListingsEndpoints::topDealerDetail);
        server.route("/99api/v26/getdealsdetail/", ListingsEndpoints::dealsDetail);
        registerManageListings(server);
    }

    // ---- Manage listings: a seller's own listings (the properties StubData holds with the user as seller), their
    // refresh packs, refresh, recall (of an expired listing), delete, and the listing packs used.

    /** A listing runs for this many days from its first showing; a refresh adds as many again. */
    private static final int LISTING_DAYS = 30;

    /** Expiry dates of the listings shown, by property id (set when first listed, moved on by a refresh). */
    static final Map<String, LocalDate> EXPIRY = new ConcurrentHashMap<>();

    /** Listing packs used by a refresh or recall: date, profile id, property id, what was done, pack, listings used. */
    private static final List<String[]> PACKS_USED = new CopyOnWriteArrayList<>();

    private static void registerManageListings(StubServer server) {
        server.route("/seller-aggregator/my99/listing/getAll", ListingsEndpoints::myListings);
        server.route("/99api/v26/getrefreshlistingpack/", ListingsEndpoints::refreshPacks);
        server.route("/99api/v26/refreshlisting/", ListingsEndpoints::refreshListing);
        server.route("/99api/v26/getrecalllistingpacks/", ListingsEndpoints::refreshPacks);
        server.route("/99api/v26/recalllisting/", ListingsEndpoints::recallListing);
        server.route("/99api/v26/getcreditusagehistory/", ListingsEndpoints::packsUsed);
        server.route("/99api/v26/deletelisting/", ListingsEndpoints::deleteListing);
        server.route("/api-aggregator/static-attributes", ListingsEndpoints::officeSpaceTypes);
        server.route("/99api/v26/getresponses/", ListingsEndpoints::responses);
    }

    /** The properties whose seller is the user of this profile id, in the order they were posted. */
    private static List<String[]> listingsOf(String profileId) {
        List<String[]> rows = new ArrayList<>();
        for (String[] property : StubData.properties()) {
            if (property[9].equals(profileId)) {
                rows.add(property);
            }
        }
        return rows;
    }

    /** The logged-in user's listing of this id, or null. */
    private static String[] listingOf(String[] user, String propId) {
        for (String[] property : listingsOf(user[0])) {
            if (property[0].equals(propId)) {
                return property;
            }
        }
        return null;
    }

    /** A page ("page" from 1, "pageSize") of the logged-in user's listings, as SellerListingsResponse. */
    private static void myListings(StubServer.Request request) throws IOException {
        String[] user = StubData.userOf(request);
        if (user == null) {
            request.error(401, "Please login to see your listings");
            return;
        }
        List<String[]> rows = listingsOf(user[0]);
        int size = Math.max(1, Integer.parseInt(request.param("pageSize") == null ? "20" : request.param("pageSize")));
        int page = Math.max(1, Integer.parseInt(request.param("page") == null ? "1" : request.param("page")));
        JsonArray listings = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            listings.add(listing(rows.get(i)));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("total", rows.size());
        JsonObject userDetails = new JsonObject();
        userDetails.addProperty("superSub", "SUPER");
        JsonObject data = new JsonObject();
        data.add("prodDetails", listings);
        data.add("paging", paging);
        data.add("userDetails", userDetails);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        request.json(200, answer);
    }

    /** One listing of a seller (a free listing: the owner's posting form uses the free pack). */
    private static JsonObject listing(String[] row) {
        int filled = 0;
        for (String column : row) {
            filled += column.isEmpty() ? 0 : 1;
        }
        String place = StubData.row(StubData.LOCALITIES, 1, row[2])[2] + ", " + StubData.cityName(row[1]);
        JsonObject cas = new JsonObject();
        cas.addProperty("listingType", "FL");
        cas.addProperty("preference", row[3]);
        JsonObject listing = new JsonObject();
        listing.addProperty("prodId", row[0]);
        listing.addProperty("productType", "Free Listing");
        LocalDate expiry = EXPIRY.computeIfAbsent(row[0], id -> LocalDate.now().plusDays(LISTING_DAYS));
        listing.addProperty("productStatus", expiry.isBefore(LocalDate.now()) ? "Expired" : "Active");
        listing.addProperty("compactLabel", ("0".equals(row[6]) ? "" : row[6] + " BHK ") + row[5] + " in " + place);
        listing.addProperty("propertyType", StubData.propertyTypeId(row[5]));
        listing.addProperty("priceForDisplay", "\u20B9 " + PropertyEndpoints.priceText(Long.parseLong(row[7]))
                + ("R".equals(row[3]) ? " per month" : ""));
        listing.addProperty("areaForDisplayValue", row[8] + " sq.ft.");
        listing.addProperty("resCom", row[4]);
        listing.addProperty("cityId", row[1]);
        listing.addProperty("localityId", row[2]);
        listing.addProperty("qualityScore", String.valueOf(filled * 100 / row.length));
        listing.addProperty("unFormattedExpiryDate", expiry.toString());
        listing.addProperty("isEditable", true);
        listing.addProperty("numberOfProperties", 1);
        listing.addProperty("creditAllocationMode", "SIMPLE");
        listing.add("cas", cas);
        return listing;
    }

    /**
     * The packs a listing of the user ("prop_id", or "propID" for a recall) can be refreshed ("flag" RL), recalled
     * (RI) or upgraded (UP) with: an owner's free listings left refresh or recall a free listing; upgrades take a
     * paid pack, and nothing is paid here.
     */
    private static void refreshPacks(StubServer.Request request) throws IOException {
        String[] user = userOfProfile(request.param("profile_id"));
        String propId = request.param("prop_id") != null ? request.param("prop_id") : request.param("propID");
        if (user == null || listingOf(user, propId) == null) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 2);
            body.addProperty("msg", user == null ? "Please login again" : "No listing " + propId);
            request.json(200, body);
            return;
        }
        int left = PostingEndpoints.FREE_LISTINGS - PostingEndpoints.postedBy(user[0]);
        JsonArray packs = new JsonArray();
        if (("RL".equals(request.param("flag")) || "RI".equals(request.param("flag"))) && "O".equals(user[6]) && left > 0) {
            JsonObject pack = new JsonObject();
            pack.addProperty("val", "FREE");
            pack.addProperty("value", "Free listing (" + left + " left)");
            pack.addProperty("code", "FREE");
            pack.addProperty("subid", "FREE");
            pack.addProperty("displayLabel", "Free listing (" + left + " left)");
            pack.addProperty("listingType", "FL");
            packs.add(pack);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", packs.size() > 0 ? 1 : 0);
        body.addProperty("heading", "Refresh listing " + propId + " for " + LISTING_DAYS + " more days");
        body.addProperty("button_text", "Refresh");
        body.addProperty("msg", packs.size() > 0 ? "One listing from your pack is used"
                : "You have no listing packs left. Buy a pack to refresh this listing");
        body.addProperty("quantityToBeConsumed", packs.size() > 0 ? "1" : "-1");
        body.add("option", packs);
        request.json(200, body);
    }

    /** The user logged in with this app auth key (sent as the profile id), or null. */
    private static String[] userOfProfile(String profileId) {
        return profileId == null ? null : StubData.SESSIONS.get(profileId);
    }

    /** Refreshes a listing of the user ("prop_id", with a pack "listing_code"): its expiry moves on. */
    private static void refreshListing(StubServer.Request request) throws IOException {
        String[] user = userOfProfile(request.param("profile_id"));
        JsonObject body = new JsonObject();
        if (user == null) {
            body.addProperty("responseStatusCode", "0");
            body.addProperty("responseMessage", "Please login again");
            request.json(200, body);
            return;
        }
        String[] row = listingOf(user, request.param("prop_id"));
        if (row == null || request.param("listing_code") == null) {
            request.error(400, row == null ? "No listing " + request.param("prop_id") : "Choose a listing pack");
            return;
        }
        LocalDate expiry = EXPIRY.getOrDefault(row[0], LocalDate.now()).plusDays(LISTING_DAYS);
        EXPIRY.put(row[0], expiry);
        PACKS_USED.add(new String[]{LocalDate.now().toString(), user[0], row[0], "Refresh", request.param("listing_code"), "-1"});
        JsonObject extra = new JsonObject();
        extra.addProperty("responseStatusCode", "1");
        extra.addProperty("responseMessage", "Listing " + row[0] + " is refreshed till " + expiry);
        extra.addProperty("expiryDate", expiry.toString());
        extra.addProperty("warningFlag", "N");
        JsonArray extras = new JsonArray();
        extras.add(extra);
        body.addProperty("responseStatusCode", "1");
        body.add("extraParams", extras);
        request.json(200, body);
    }

    /**
     * Recalls an expired listing of the user ("Prop_Id", "Profileid" the app auth key, with a pack "Sub_Id"): it
     * runs again from today; an active listing is not recalled.
     */
    private static void recallListing(StubServer.Request request) throws IOException {
        String[] user = userOfProfile(request.param("Profileid"));
        String[] row = user == null ? null : listingOf(user, request.param("Prop_Id"));
        JsonObject body = new JsonObject();
        if (row == null || request.param("Sub_Id") == null || !EXPIRY.getOrDefault(row[0], LocalDate.now()).isBefore(LocalDate.now())) {
            body.addProperty("status", "false");
            body.addProperty("msg", user == null ? "Please login again" : row == null ? "No listing " + request.param("Prop_Id")
                    : request.param("Sub_Id") == null ? "Choose a listing pack" : "Listing " + row[0] + " is active");
            request.json(200, body);
            return;
        }
        LocalDate expiry = LocalDate.now().plusDays(LISTING_DAYS);
        EXPIRY.put(row[0], expiry);
        PACKS_USED.add(new String[]{LocalDate.now().toString(), user[0], row[0], "Recall", request.param("Sub_Id"), "-1"});
        body.addProperty("status", "true");
        body.addProperty("msg", "Listing " + row[0] + " is active again till " + expiry);
        request.json(200, body);
    }

    /**
     * The user's ("profile_id" is the app auth key) listing packs used between "startDate" and "endDate"
     * (dd-MM-yyyy, both days in), of one listing ("prop_id") or all, a page ("current_page" from 1,
     * "resultPerPage") at a time, newest first, as CreditUsageResponse.
     */
    private static void packsUsed(StubServer.Request request) throws IOException {
        String[] user = userOfProfile(request.param("profile_id"));
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("code", "0");
            answer.addProperty("msg", "Please login again");
            request.json(200, answer);
            return;
        }
        DateTimeFormatter asked = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate from = request.param("startDate") == null ? LocalDate.MIN : LocalDate.parse(request.param("startDate"), asked);
        LocalDate to = request.param("endDate") == null ? LocalDate.MAX : LocalDate.parse(request.param("endDate"), asked);
        List<String[]> rows = new ArrayList<>();
        for (String[] used : PACKS_USED) {
            LocalDate date = LocalDate.parse(used[0]);
            if (used[1].equals(user[0]) && !date.isBefore(from) && !date.isAfter(to) && matches(request.param("prop_id"), used[2])) {
                rows.add(0, used);
            }
        }
        int size = Math.max(1, Integer.parseInt(request.param("resultPerPage") == null ? "20" : request.param("resultPerPage")));
        int page = Math.max(1, Integer.parseInt(request.param("current_page") == null ? "1" : request.param("current_page")));
        JsonArray data = new JsonArray();
        int consumed = 0;
        for (int i = 0; i < rows.size(); i++) {
            String[] used = rows.get(i);
            consumed -= Integer.parseInt(used[5]);
            if (i >= (page - 1) * size && i < page * size) {
                JsonObject transaction = new JsonObject();
                transaction.addProperty("DATE", LocalDate.parse(used[0]).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                transaction.addProperty("TRANS_ID", "T" + (PACKS_USED.indexOf(used) + 1));
                transaction.addProperty("USERACTION", used[3] + " listing " + used[2]);
                transaction.addProperty("ACTION", used[3].toUpperCase());
                transaction.addProperty("SUBID", used[4]);
                transaction.addProperty("CREDITS_CONSUMED", used[5]);
                transaction.addProperty("PRODUCT_ID", used[2]);
                transaction.addProperty("PROP_ID", used[2]);
                data.add(transaction);
            }
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("total_results_count", String.valueOf(rows.size()));
        paging.addProperty("current_page_no", String.valueOf(page));
        paging.addProperty("page_size", String.valueOf(size));
        answer.addProperty("code", "1");
        answer.addProperty("totalRows", String.valueOf(rows.size()));
        answer.addProperty("creditConsumed", String.valueOf(consumed));
        answer.addProperty("enableEndDate", page * size < rows.size());
        answer.add("PAGING", paging);
        answer.add("data", data);
        request.json(200, answer);
    }

    /** Deletes a listing ("propId") that a logged-in user posted: it leaves the properties served. */
    private static void deleteListing(StubServer.Request request) throws IOException {
        String propId = request.param("propId");
        for (String[] user : StubData.SESSIONS.values()) {
            String[] row = listingOf(user, propId);
            if (row != null) {
                StubData.properties().remove(row);
                EXPIRY.remove(propId);
                JsonObject body = new JsonObject();
                body.addProperty("status", "1");
                body.addProperty("message", "Listing " + propId + " is deleted");
                request.json(200, body);
                return;
            }
        }
        request.error(404, "No listing " + propId);
    }

    /** The office space types that commercial listings (the office property type) choose from. */
    private static void officeSpaceTypes(StubServer.Request request) throws IOException {
        if (!"OFFICE_SPACE_TYPE".equals(request.param("includedFields"))) {
            request.decline();
            return;
        }
        JsonArray propTypes = new JsonArray();
        propTypes.add(Integer.parseInt(StubData.propertyTypeId("Office Space")));
        JsonArray spaceTypes = new JsonArray();
        for (String[] type : new String[][]{{"Bare shell", "BARE_SHELL"}, {"Warm shell", "WARM_SHELL"}, {"Ready to use", "READY"}}) {
            JsonObject spaceType = new JsonObject();
            spaceType.addProperty("label", type[0]);
            spaceType.addProperty("value", type[1]);
            spaceType.addProperty("icon", "");
            spaceType.addProperty("description", type[0] + " office space");
            spaceTypes.add(spaceType);
        }
        JsonObject mapping = new JsonObject();
        mapping.add("proptypes", propTypes);
        mapping.add("officeSpaceTypes", spaceTypes);
        JsonObject answer = new JsonObject();
        answer.add("officePropTypeSpaceMapping", mapping);
        request.json(200, answer);
    }

    /** A dealer's page: the agent (class A) of StubData.SELLERS with the asked advId, and how many listings it has in the asked city, res/com and preference. */
    private static void topDealerDetail(StubServer.Request request) throws IOException {
        String[] seller = StubData.row(StubData.SELLERS, 0, String.valueOf(request.param("advId")));
        if (seller == null || !"A".equals(seller[2])) {
            request.error(404, "No dealer " + request.param("advId"));
            return;
        }
        int listings = 0;
        for (String[] property : StubData.properties()) {
            if (property[9].equals(seller[0]) && matches(request.param("cityId"), property[1])
                    && matches(request.param("resCom"), property[4]) && matches(request.param("preferences"), property[3])) {
                listings++;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("profileId", Integer.parseInt(seller[0].substring(1)));
        user.addProperty("name", seller[1]);
        user.addProperty("userClass", seller[2]);
        user.addProperty("email", seller[4]);
        JsonObject company = new JsonObject();
        company.addProperty("companyName", seller[1]);
        JsonObject localities = new JsonObject();
        localities.addProperty("totalListingCount", listings);
        JsonObject detail = new JsonObject();
        detail.add("user", user);
        detail.add("company", company);
        detail.add("top-dealer.localities", localities);
        JsonObject answer = new JsonObject();
        answer.add("topDealerDetail", detail);
        request.json(200, answer);
    }

    /** A top deal's page: the deal of StubData.DEALS with the asked dealsId, its offers and its projects (with their sellers); 404 for another id. */
    private static void dealsDetail(StubServer.Request request) throws IOException {
        String[] deal = StubData.row(StubData.DEALS, 0, String.valueOf(request.param("dealsId")));
        if (deal == null) {
            request.error(404, "No deal " + request.param("dealsId"));
            return;
        }
        JsonArray offers = new JsonArray();
        for (String offer : deal[5].split(";")) {
            JsonObject benefit = new JsonObject();
            benefit.addProperty("description", offer.split("=")[0]);
            benefit.addProperty("consumerGain", offer.split("=")[1]);
            offers.add(benefit);
        }
        JsonObject content = new JsonObject();
        content.add("data", offers);
        JsonObject details = new JsonObject();
        details.addProperty("id", deal[0]);
        details.addProperty("name", deal[1]);
        details.addProperty("displayDate", deal[2]);
        details.addProperty("dealTotalBanefit", deal[3]);
        details.add("content", content);
        JsonArray clients = new JsonArray();
        for (String projectId : deal[4].split(",")) {
            JsonArray advertisers = new JsonArray();
            for (String[] property : StubData.properties()) {
                if (property[10].equals(projectId) && !advertisers.contains(new JsonPrimitive(property[9]))) {
                    advertisers.add(property[9]);
                }
            }
            JsonObject client = new JsonObject();
            client.addProperty("xid", projectId);
            client.add("xid_data", ProjectEndpoints.projectTuple(ProjectEndpoints.project(projectId)));
            client.add("xid_adv", advertisers);
            clients.add(client);
        }
        JsonObject detail = new JsonObject();
        detail.add("dealDetails", details);
        detail.add("clientDetails", clients);
        JsonArray data = new JsonArray();
        data.add(detail);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        request.json(200, answer);
    }

    /** Whether a record's value is the asked one (anything matches when nothing is asked). */
    private static boolean matches(String asked, String value) {
        return asked == null || asked.isEmpty() || asked.equals(value);
    }

    /**
     * The logged-in seller's responses ("Profileid" is the app auth key): the buyers' enquiries on the seller's
     * listings (StubData.CONTACTS), newest first, optionally of one listing ("prodCode"). Nobody viewed details or
     * joined a webinar here, so those sections are empty.
     */
    private static void responses(StubServer.Request request) throws IOException {
        String[] user = userOfProfile(request.param("Profileid"));
        if (user == null) {
            request.error(401, "Please login to see your responses");
            return;
        }
        JsonArray queries = new JsonArray();
        for (String[] contact : StubData.CONTACTS) {
            String[] row = listingOf(user, contact[1]);
            if (row != null && (request.param("prodCode") == null || row[0].equals(request.param("prodCode")))) {
                JsonObject buyer = new JsonObject();
                buyer.addProperty("name", contact[4]);
                buyer.addProperty("email", contact[5]);
                buyer.addProperty("phone", contact[6]);
                JsonObject product = listing(row);
                JsonObject details = new JsonObject();
                details.addProperty("label", product.get("compactLabel").getAsString());
                details.addProperty("type", "Free Listing (ID: " + row[0] + ")");
                details.addProperty("status", "Active");
                JsonObject query = new JsonObject();
                query.addProperty("responseId", contact[0]);
                query.addProperty("queryId", contact[0]);
                query.addProperty("responseStatus", "NEW");
                query.addProperty("isNew", "Y");
                query.addProperty("userMessage", contact[7]);
                query.add("contactDetails", buyer);
                query.add("productDetails", details);
                queries.add(query);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = queries.size() - 1; i >= 0; i--) {
            newestFirst.add(queries.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("queries", section(newestFirst));
        answer.add("clicksToView", section(new JsonArray()));
        answer.add("webinar", section(new JsonArray()));
        request.json(200, answer);
    }

    private static JsonObject section(JsonArray responses) {
        JsonObject section = new JsonObject();
        section.addProperty("count", responses.size());
        section.addProperty("newCount", responses.size());
        section.add("responseList", responses);
        return section;
    }
}
