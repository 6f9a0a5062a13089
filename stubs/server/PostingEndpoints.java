// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The posting part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * <ul>
 * <li>{@code /99api/v26/cityList/<session>/} - the cities a property can be posted in;</li>
 * <li>{@code /99api/v26/latlongfunc/<session>?method=locality_latlng&locality_id=} - a locality of a city;</li>
 * <li>{@code /99api/v26/validlistingpack/<session>} - the listing packs a logged-in user ("Profileid", the app
 * auth key) posts from: an owner's free listings, {@link #FREE_LISTINGS} less the properties the owner has posted;</li>
 * <li>{@code /99api/v26/ppfconfig/} - the posting form's settings, and the revamped form's steps and fields;</li>
 * <li>{@code /99api/v26/requiredlistingcount/<session>/} - what posting a property takes from its pack: one listing
 * (no pricing rule of the data set asks for more);</li>
 * <li>{@code /99api/v26/postproperty/<session>/} - posts a property: a missing mandatory field is refused with the
 * form's field-error answer (code 6), one the user has posted before (same place, type, price and area) is
 * answered with that listing (code 5), else the property is stored with {@code StubData.addProperty} and its id
 * answered (code 7); with "Prop_Id", the later pages' details of a posted property or its edit;</li>
 * <li>{@code /api-aggregator/post-property?Source=MAND} - the same posting from the revamped form, which sends a
 * PPFRequest as RAW_POST_JSON (its listing's location, type, preference, price, area, ownership, water source,
 * overlooking and power backup; the photos it uploaded before, by url in its media's photos, become the new
 * listing's, see MediaEndpoints); the answer carries the
 * revamped form's status, code and msg beside the older form's keys;</li>
 * <li>{@code /api-aggregator/location/detail/?ids=<locality id>_LOCALITY} - a locality the revamped form picked, with its
 * city as its parent; a 404 for an unknown one;</li>
 * <li>{@code /api-aggregator/seller/subscription/listing} - the revamped form's packs of a logged-in user
 * (RAW_POST_JSON's appAuthKey, else the user logged in on the request's client): an owner's free listings left, as
 * one subscription; the packs another user bought ({@code StubData.LISTING_PACKS}) for the form's res/com and city;</li>
 * <li>{@code /api-aggregator/pddata?...&prop_id=&forEdit=1} - a property as its edit page starts from: the stored
 * row with the details the forms sent ("PROP_DATA"), a 404 for an unknown id (the edit's post checks the owner);</li>
 * <li>{@code /api-aggregator/ppf-data?propId=} - the thank-you page's data of a property posted here: its quality
 * score as its completion, the optional details it lacks and the offer to post it again for rent (or for sale);
 * a 404 for an unknown id;</li>
 * <li>{@code /99api/v26/updateuserprofile/<session>/} - the seller's profile a user whose kind of seller is not known
 * yet gives before posting (owner, agent or builder, with the company), stored on the user;</li>
 * <li>{@code /99api/v26/commercialpostingoptions/<session>/?building_id=&property_type=&city=} - what a commercial
 * details page may post in a building: a project still under construction takes new bookings only ("NEW").</li>
 * </ul>
 */
final class PostingEndpoints {

    /** Free listings an owner may post. */
    static final int FREE_LISTINGS = 3;

    /** The property type names of the stored rows, by the app's type id. */
    private static final String[][] TYPE_NAMES = {
            {"1", "Apartment"}, {"2", "Independent House"}, {"3", "Residential Plot"}, {"4", "Builder Floor"},
            {"5", "Farm House"}, {"22", "Serviced Apartment"}, {"90", "Studio Apartment"},
            {"6", "Shop"}, {"7", "Office Space"}, {"82", "Showroom"}, {"15", "Warehouse"}, {"18", "Factory"},
            {"9", "Commercial Land"}, {"16", "Industrial Land"}, {"20", "Agricultural Land"},
            {"91", "Ready to Move Office Space"}, {"92", "Bare Shell Office Space"}, {"93", "Co-working Office Space"},
    };

    /** Everything the forms sent for each property posted here, by property id. */
    static final Map<String, Map<String, String>> DETAILS = new ConcurrentHashMap<>();

    private PostingEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/cityList/", PostingEndpoints::cityList);
        server.route("/99api/v26/latlongfunc/", PostingEndpoints::locality);
        server.route("/99api/v26/validlistingpack/", PostingEndpoints::listingPacks);
        server.route("/99api/v26/ppfconfig/", PostingEndpoints::config);
        server.route("/99api/v26/requiredlistingcount/", PostingEndpoints::requiredListingCount);
        server.route("/99api/v26/postproperty/", PostingEndpoints::postProperty);
        server.route("/api-aggregator/post-property", PostingEndpoints::postProperty);
        server.route("/api-aggregator/seller/subscription/listing", PostingEndpoints::subscriptions);
        server.route("/api-aggregator/location/detail/", PostingEndpoints::locationDetail);
        server.route("/api-aggregator/pddata", PostingEndpoints::listingForEdit);
        server.route("/api-aggregator/ppf-data", PostingEndpoints::thankYouData);
        server.route("/99api/v26/updateuserprofile/", PostingEndpoints::updateProfile);
        server.route("/99api/v26/commercialpostingoptions/", PostingEndpoints::commercialOptions);
    }

    /**
     * The user a request speaks for: its app auth key as "appAuthKey" or "Profileid", or the profile id of a
     * logged-in user as "Profileid" (the form's first page sends the profile id, the later ones the key).
     */
    static String[] user(StubServer.Request request) {
        String[] user = StubData.userOf(request);
        String key = request.param("Profileid");
        if (user != null || key == null) {
            return user;
        }
        if (StubData.SESSIONS.containsKey(key)) {
            return StubData.SESSIONS.get(key);
        }
        for (String[] loggedIn : StubData.SESSIONS.values()) {
            if (loggedIn[0].equals(key)) {
                return loggedIn;
            }
        }
        return null;
    }

    private static void cityList(StubServer.Request request) throws IOException {
        JsonArray cities = new JsonArray();
        for (String[] city : StubData.CITIES) {
            JsonObject row = new JsonObject();
            row.addProperty("id", city[0]);
            row.addProperty("name", city[1]);
            cities.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("cityList", cities);
        request.json(200, body);
    }

    private static void locality(StubServer.Request request) throws IOException {
        String id = request.param("locality_id");
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[1].equals(id)) {
                JsonObject body = new JsonObject();
                body.addProperty("id", locality[1]);
                body.addProperty("name", locality[2]);
                body.addProperty("cityId", locality[0]);
                body.addProperty("cityName", StubData.cityName(locality[0]));
                request.json(200, body);
                return;
            }
        }
        request.error(404, "No locality " + id);
    }

    private static void listingPacks(StubServer.Request request) throws IOException {
        String[] user = user(request);
        if (user == null) {
            request.error(401, "Please login to post a property");
            return;
        }
        JsonArray packs = new JsonArray();
        int left = FREE_LISTINGS - postedBy(user[0]);
        if ("O".equals(user[6]) && left > 0) {
            JsonObject pack = new JsonObject();
            pack.addProperty("val", "FREE");
            pack.addProperty("value", "Free listing");
            pack.addProperty("code", "FREE");
            pack.addProperty("displayLabel", "Free listing (" + left + " of " + FREE_LISTINGS + " left)");
            pack.addProperty("listingType", "FL");
            pack.addProperty("listingTypeLabel", "free");
            pack.addProperty("listingQuantity", String.valueOf(left));
            pack.addProperty("creditQuantity", "0");
            pack.addProperty("creditPerListing", "0");
            pack.addProperty("nbAllowed", true);
            packs.add(pack);
        }
        JsonObject body = new JsonObject();
        body.add("option", packs);
        body.addProperty("msg", packs.size() > 0 ? "" : "You have no listings left to post a property");
        body.addProperty("isNbAllowedForCity", "Y");
        body.addProperty("showBoost", false);
        request.json(200, body);
    }

    private static void config(StubServer.Request request) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("photoMaxCount", 20);
        body.addProperty("enableNewbooking", "Y");
        body.addProperty("enableEditNewbooking", "Y");
        JsonObject nb = new JsonObject();
        nb.addProperty("nb_notes", "New booking is not open for this city");
        body.add("nbBlockMessages", nb);
        body.add("cityIdsToHideSociety", new JsonArray());
        body.add("cityListHardChecks", new JsonArray());
        addFormConfig(body);
        request.json(200, body);
    }

    /**
     * The revamped form's part of the config (the app's PPFJsonConfig): the heading of each step ("formData"), each
     * field of a step with the kind the form builds it as ("fields", by field name) and the chips of a chip field
     * ("constants", by field name). The property types are those of {@link #TYPE_NAMES}.
     */
    private static void addFormConfig(JsonObject body) {
        JsonObject forms = new JsonObject();
        forms.add("BASIC_DETAIL", form("Add basic details", "Your intent and the kind of property"));
        forms.add("PROPERTY_DETAIL", form("Add property details", "Where it is and how big it is"));
        forms.add("PHOTO_PRICING", form("Add photos & pricing", "Photos, ownership and the price you expect"));
        forms.add("ADD_AMENITIES", form("Add amenities", "All fields on this page are optional"));
        // the one-step forms a posted property is posted again with, for rent or for sale (the bridge form)
        forms.add("POST_FOR_RENT", form("Post the same property for rent", "Add the rent and who it is for"));
        forms.add("POST_FOR_SELL", form("Post the same property for sale", "Add the price and the ownership"));
        body.add("formData", forms);

        JsonObject constants = new JsonObject();
        // the photo and pricing step (PHOTO_PRICING): the kinds of ownership, the reasons for a low or high price
        constants.add("OWNERSHIP", chips("1", "Freehold", "2", "Leasehold", "3", "Co-operative society", "4", "Power of Attorney"));
        JsonArray reasons = chips("1", "Needs repairs", "2", "Urgent sale", "3", "Newly renovated", "4", "Corner property");
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).getAsJsonObject().addProperty("type", i < 2 ? "lowPricingReasons" : "highPricingReasons");
        }
        constants.add("EXPECTED_PRICE", reasons);
        constants.add("PREFERENCE", chips("S", "Sell", "R", "Rent / Lease"));
        constants.add("RES_COM", chips("R", "Residential", "C", "Commercial"));
        JsonArray types = new JsonArray();
        for (String[] type : TYPE_NAMES) {
            types.addAll(chips(type));
        }
        constants.add("PROP_TYPE", types);
        constants.add("AVAILABILITY", chips("R", "Ready to move", "UC", "Under construction"));
        constants.add("POWER_BACKUP", chips("NONE", "None", "PARTIAL", "Partial", "FULL", "Full"));
        constants.add("WATER_SOURCE", chips("1", "Municipal corporation", "2", "Borewell/Tank", "3", "24*7 Water"));
        constants.add("OVERLOOKING", chips("1", "Park/Garden", "2", "Main Road", "3", "Club", "4", "Pool"));
        // the rental terms of a property for rent (the rent form, POST_FOR_RENT)
        constants.add("AVAILABLE_FOR_RENT", chips("F", "Family", "M", "Single men", "W", "Single women"));
        constants.add("OWNER_RESPONSE_PREFERENCE", chips("TURN_ON_BROKER_RESPONSE", "Yes", "TURN_OFF_BROKER_RESPONSE", "No"));
        constants.add("AGREEMENT_TYPE", chips("C", "Company lease agreement", "A", "Any"));
        body.add("constants", constants);

        JsonObject fields = new JsonObject();
        // the photo and pricing step: photos (optional), ownership and the expected price with its price per sq.ft.
        fields.add("ADD_PHOTO", field("ADD_PHOTO_WORKFLOW", "Add photos of your property", "photos", null));
        fields.add("OWNERSHIP", field("GROUP", "Ownership", "ownership", "Please select the ownership"));
        JsonObject price = field("EXPECTED_PRICE_WORKFLOW", "Price details", "price", "Please enter the price");
        JsonObject priceLayout = new JsonObject();
        for (String[] box : new String[][]{{"expectedPrice", "Expected Price", "9999999999"}, {"pricePerSqft", "Price per sq.ft.", "9999999"}}) {
            JsonObject bounds = new JsonObject();
            bounds.addProperty("id", box[0]);
            bounds.addProperty("placeHolder", box[1]);
            bounds.addProperty("errorMessage", "Please enter the price");
            bounds.addProperty("image", "");
            bounds.addProperty("minValue", 1);
            bounds.addProperty("maxValue", Long.parseLong(box[2]));
            priceLayout.add(box[0], bounds);
        }
        price.add("expectedPriceLayoutInfo", priceLayout);
        fields.add("EXPECTED_PRICE", price);
        fields.add("PREFERENCE", field("GROUP", "You're looking to", "preference", "Please choose to sell or rent out"));
        fields.add("RES_COM", field("GROUP", "What kind of property do you have?", "resCom", "Please choose residential or commercial"));
        fields.add("PROP_TYPE", field("GROUP", "Property type", "propertyType", "Please select the property type"));
        fields.add("LOCATION", field("CITY_WORKFLOW", "Where is your property located?", "location", "Please select the city"));
        JsonObject area = field("AREA_WORKFLOW", "Add area details", "area", "Please enter the area");
        JsonObject areaLayout = new JsonObject();
        for (String[] box : new String[][]{{"carpetArea", "Carpet area"}, {"builtUpArea", "Built-up area"},
                {"superBuiltUpArea", "Super built-up area"}, {"plotArea", "Plot area"}}) {
            String key = box[0];
            JsonObject bounds = new JsonObject();
            bounds.addProperty("id", key);
            bounds.addProperty("placeHolder", box[1]);
            bounds.addProperty("errorMessage", "Please enter the area");
            bounds.addProperty("image", "");
            bounds.addProperty("minValue", 1);
            bounds.addProperty("maxValue", 99999999);
            areaLayout.add(key, bounds);
        }
        area.add("areaLayoutInfo", areaLayout);
        fields.add("AREA", area);
        fields.add("AVAILABILITY", field("GROUP", "Availability status", "availability", "Please select the availability"));
        // the amenities step (ADD_AMENITIES): optional chips
        fields.add("WATER_SOURCE", field("GROUP", "Source of water", "waterSource", null));
        fields.add("OVERLOOKING", field("GROUP", "Overlooking", "overlooking", null));
        fields.add("POWER_BACKUP", field("GROUP", "Power backup", "powerBackup", null));
        // the rent form: who the property is for, broker responses, the date it is free from, the agreement and an
        // optional description (the rent itself is the expected price)
        fields.add("AVAILABLE_FOR_RENT", field("GROUP", "Available for", "availableFor", null));
        fields.add("OWNER_RESPONSE_PREFERENCE", field("GROUP", "Do you want responses from brokers?", "ownerResponsePreference",
                "Please choose whether brokers may respond"));
        JsonObject from = field("DATE", "Available from", "availabilityDate", null);
        JsonObject dateLayout = new JsonObject();
        dateLayout.addProperty("format", "dd/MM/yyyy");
        dateLayout.addProperty("placeHolder", "Select a date");
        from.add("dateLayoutInfo", dateLayout);
        fields.add("AVAILABLE_FROM", from);
        fields.add("AGREEMENT_TYPE", field("GROUP", "Agreement type", "agreementType", null));
        JsonObject description = field("PROPERTY_DESCRIPTION_WORKFLOW", "What makes your property unique", "description", null);
        JsonObject descriptionLayout = new JsonObject();
        descriptionLayout.addProperty("minChar", 30);
        descriptionLayout.addProperty("maxChar", 5000);
        description.add("propertyDescriptionLayoutInfo", descriptionLayout);
        fields.add("PROPERTY_DESCRIPTION", description);
        for (String multi : new String[]{"WATER_SOURCE", "OVERLOOKING"}) {
            fields.getAsJsonObject(multi).getAsJsonObject("groupLayoutInfo").addProperty("isMultiSelectable", true);
        }
        body.add("fields", fields);
    }

    private static JsonObject form(String heading, String subHeading) {
        JsonObject form = new JsonObject();
        form.addProperty("csPage", heading);
        form.addProperty("heading", heading);
        form.addProperty("subHeading", subHeading);
        form.addProperty("tabHeading", heading);
        return form;
    }

    /** Chips of a field from pairs of id and label. */
    private static JsonArray chips(String... idsAndLabels) {
        JsonArray chips = new JsonArray();
        for (int i = 0; i < idsAndLabels.length; i += 2) {
            JsonObject chip = new JsonObject();
            chip.addProperty("id", idsAndLabels[i]);
            chip.addProperty("label", idsAndLabels[i + 1]);
            for (String none : new String[]{"superCategory", "icon", "placeholder", "type", "description"}) {
                chip.addProperty(none, "");
            }
            chip.addProperty("min", 0);
            chip.addProperty("max", 0);
            chips.add(chip);
        }
        return chips;
    }

    /** A field of a step; one with no error message is optional. */
    private static JsonObject field(String type, String heading, String serverKey, String error) {
        JsonObject field = new JsonObject();
        field.addProperty("type", type);
        field.addProperty("heading", heading);
        field.addProperty("subHeading", "");
        field.addProperty("serverKey", serverKey);
        field.addProperty("isOptional", error == null);
        field.addProperty("infoAvailable", false);
        field.addProperty("errorMessage", error);
        field.addProperty("startAppVersionAndroid", "-1");
        field.add("dependents", new JsonArray());
        JsonObject group = new JsonObject();
        group.addProperty("maxLine", "0");
        group.addProperty("isMultiSelectable", false);
        group.addProperty("isVerticalOrientation", false);
        group.addProperty("maxAllowedSelection", 1);
        field.add("groupLayoutInfo", group);
        return field;
    }

    private static void subscriptions(StubServer.Request request) throws IOException {
        JsonObject form = rawPost(request);
        if (form.has("appAuthKey") && form.get("appAuthKey").isJsonPrimitive()) {
            request.params.putIfAbsent("appAuthKey", form.get("appAuthKey").getAsString());
        }
        String[] user = user(request);
        if (user == null) {
            // the property detail step asks with an empty key: the user logged in on the request's client
            user = StubData.CLIENT_USERS.get(String.valueOf(request.param("clientId")));
        }
        JsonArray subscriptions = new JsonArray();
        int left = user == null ? 0 : FREE_LISTINGS - postedBy(user[0]);
        String city = form.has("cityId") ? form.get("cityId").getAsString() : null;
        if (user != null && "O".equals(user[6]) && left > 0) {
            subscriptions.add(subscription(StubData.cityName(city), 0, 0, "FREE",
                    "Free listing (" + left + " of " + FREE_LISTINGS + " left)", left, 1, null));
        }
        // the packs a user who is no owner bought, for the form's kind of property (res/com) and city
        String resCom = form.has("resCom") ? form.get("resCom").getAsString() : null;
        for (String[] bought : StubData.LISTING_PACKS) {
            String cityName = StubData.cityName(bought[6]);
            if (user != null && !"O".equals(user[6]) && bought[0].equals(user[0]) && bought[7].equals(resCom)
                    && (bought[6].isEmpty() || bought[6].equals(city) || cityName.equals(city))) {
                subscriptions.add(subscription(cityName, Integer.parseInt(bought[4]), Integer.parseInt(bought[5]),
                        bought[8], bought[2], Integer.parseInt(bought[3]), Long.parseLong(bought[1]), bought[8]));
            }
        }
        JsonObject data = new JsonObject();
        data.add("subscriptions", subscriptions);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("responseStatus", user == null ? "Please login to post a property" : "OK");
        body.addProperty("success", user != null);
        request.json(200, body);
    }

    /** One subscription as the app's {@code Subscription} reads it, running a year from today. */
    private static JsonObject subscription(String cityLabel, int credits, int creditsPerListing, String code,
                                           String description, int listings, long subId, String subCategory) {
        JsonObject pack = new JsonObject();
        pack.addProperty("cityLabel", cityLabel);
        pack.addProperty("creditQunatityAvailable", credits);
        pack.addProperty("creditsPerProd", creditsPerListing);
        String ends = java.time.LocalDate.now().plusYears(1)
                .format(java.time.format.DateTimeFormatter.ofPattern("MMM dd,yyyy", java.util.Locale.ENGLISH));
        pack.addProperty("formattedExpiryDate", ends);
        pack.addProperty("listingCode", code);
        pack.addProperty("newProductDescription", description);
        pack.addProperty("quantity", listings);
        pack.addProperty("subCatCode", subCategory);
        pack.addProperty("subId", subId);
        pack.addProperty("subscriptionEndDate", ends);
        return pack;
    }

    private static void locationDetail(StubServer.Request request) throws IOException {
        String ids = String.valueOf(request.param("ids"));
        for (String[] locality : StubData.LOCALITIES) {
            if ((locality[1] + "_LOCALITY").equals(ids)) {
                JsonObject body = new JsonObject();
                body.addProperty("id", locality[1]);
                body.addProperty("label", locality[2]);
                body.addProperty("displayLabel", locality[2]);
                body.addProperty("parent", "CITY_" + locality[0]);
                request.json(200, body);
                return;
            }
        }
        request.error(404, "No location " + ids);
    }

    private static void requiredListingCount(StubServer.Request request) throws IOException {
        if (isEmpty(request.param("City")) || isEmpty(request.param("Preference"))) {
            request.error(400, "City and Preference are required");
            return;
        }
        JsonObject consumption = new JsonObject();
        consumption.addProperty("ruleId", "-1");
        consumption.addProperty("quantityToBeConsumed", "1");
        consumption.addProperty("creditsToBeConsumed", 0);
        consumption.addProperty("description", "One listing is used to post this property");
        JsonObject body = new JsonObject();
        body.add("consumption", consumption);
        body.add("ruleSets", new JsonArray());
        request.json(200, body);
    }

    /** The revamped form's listing (a PPFRequest posted as RAW_POST_JSON) under the older form's names. */
    private static final String[][] LISTING_FIELDS = {
            {"location", "city", "City"}, {"location", "localityId", "Locality"}, {"location", "buildingId", "Prop_Name"},
            {"", "propertyType", "Type"}, {"", "preference", "Mode"}, {"", "listingCategory", "Res_Com"},
            {"", "bedroomNum", "Bedroom_Num"}, {"", "description", "Description"}, {"price", "value", "Price"},
            {"area", "superBuiltup", "Superbuiltup_Area"}, {"area", "builtup", "Builtup_Area"},
            {"area", "carpet", "Carpet_Area"}, {"area", "plotArea", "Super_Area"}, {"", "ownership", "Owntype"},
            {"specification", "waterSource", "Water_Source"}, {"specification", "overlooking", "Overlooking"},
            {"specification", "powerBackup", "Power_Backup"},
    };

    /** The JSON object posted as RAW_POST_JSON or as the body (an empty one when none). */
    static JsonObject rawPost(StubServer.Request request) {
        String raw = request.param("RAW_POST_JSON");
        if (raw == null && request.body.startsWith("{")) {
            raw = request.body;
        }
        try {
            return raw == null ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject object(JsonObject parent, String name) {
        return name.isEmpty() ? parent : parent.has(name) && parent.get(name).isJsonObject() ? parent.getAsJsonObject(name) : new JsonObject();
    }

    private static void postProperty(StubServer.Request request) throws IOException {
        JsonObject form = rawPost(request);
        JsonObject listing = object(form, "listing");
        for (String[] field : LISTING_FIELDS) {
            JsonObject part = object(listing, field[0]);
            if (part.has(field[1]) && part.get(field[1]).isJsonPrimitive()) {
                request.params.put(field[2], part.get(field[1]).getAsString());
            }
        }
        if (form.has("appAuthKey") && form.get("appAuthKey").isJsonPrimitive()) {
            request.params.putIfAbsent("appAuthKey", form.get("appAuthKey").getAsString());
        }
        String[] user = user(request);
        if (user == null) {
            answer(request, "0", "Please login to post a property", null, null);
            return;
        }
        String propId = request.param("Prop_Id");
        if (!isEmpty(propId)) {
            editProperty(request, user, propId);
            return;
        }
        String mode = request.param("Mode");
        String price = "S".equals(mode) ? request.param("Price") : first(request, "Rent", "Price");
        String area = first(request, "Superbuiltup_Area", "Builtup_Area", "Carpet_Area", "Super_Area");
        String[][] mandatory = {
                {"City", request.param("City"), "Please select the city"},
                {"Locality", request.param("Locality"), "Please select the locality"},
                {"Type", typeName(request.param("Type")), "Please select the property type"},
                {"Mode", mode, "Please choose to sell or rent out"},
                {"Price", price, "Please enter the price"},
                {"Area", area, "Please enter the area"},
        };
        for (String[] field : mandatory) {
            if (isEmpty(field[1]) || "0".equals(field[1])) {
                answer(request, "6", "Listing not saved", field[0], field[2]);
                return;
            }
        }
        if (postedBy(user[0]) >= FREE_LISTINGS && "O".equals(user[6])) {
            answer(request, "3", "You have no available listings", null, null);
            return;
        }
        String id = "P" + (2000 + StubData.properties().size());
        String description = first(request, "Description", "Description_Text");
        String[] row = {id, request.param("City"), request.param("Locality"), mode,
                first(request, "Res_Com") == null ? "R" : request.param("Res_Com"), typeName(request.param("Type")),
                first(request, "Bedroom_Num") == null ? "0" : request.param("Bedroom_Num"), number(price), number(area),
                user[0], first(request, "Prop_Name") == null ? "" : request.param("Prop_Name"),
                description == null ? "" : description};
        for (String[] posted : StubData.properties()) {
            if (Arrays.equals(Arrays.copyOfRange(posted, 1, 10), Arrays.copyOfRange(row, 1, 10))) {
                JsonObject body = answerBody("5", "This property is already listed as " + posted[0], null, null);
                body.addProperty("propertyId", posted[0]);
                request.json(200, body);
                return;
            }
        }
        StubData.addProperty(row);
        MediaEndpoints.claim(id, object(listing, "media"));
        DETAILS.put(id, new HashMap<>(request.params));
        answerPosted(request, id, "Your property has been posted");
    }

    /** The later pages of the form add details to a property the user posted. */
    private static void editProperty(StubServer.Request request, String[] user, String id) throws IOException {
        String[] row = property(id);
        if (row == null || !row[9].equals(user[0])) {
            answer(request, "4", "This property is not yours to change", null, null);
            return;
        }
        DETAILS.computeIfAbsent(id, k -> new HashMap<>()).putAll(request.params);
        answerPosted(request, id, "Your details have been saved");
    }

    /**
     * A seller's profile from the seller screen: the kind of seller ("class": O owner, A agent, B builder; an agent
     * or a builder with the company's name, profile and address) of the user of the request's key, stored on the
     * user. A missing field is refused with its error (code 1, under the field's name).
     */
    private static void updateProfile(StubServer.Request request) throws IOException {
        String[] user = user(request);
        if (user == null) {
            request.json(200, answerBody("0", "Please login to post a property", null, null));
            return;
        }
        String userClass = request.param("class");
        String[][] required = {
                {"class", Arrays.asList("O", "A", "B").contains(userClass) ? userClass : null, "Are you an owner, an agent or a builder?"},
                {"Company_Name", "O".equals(userClass) ? "-" : request.param("Company_Name"), "Please enter your company's name"},
                {"Company_Profile", "O".equals(userClass) ? "-" : request.param("Company_Profile"), "Please tell about your company"},
                {"Profile_Address", "O".equals(userClass) ? "-" : request.param("Profile_Address"), "Please enter your company's address"},
        };
        for (String[] field : required) {
            if (isEmpty(field[1])) {
                JsonObject body = answerBody("1", "Profile not saved", null, null);
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", field[0]);
                error.addProperty("errorMessage", field[2]);
                body.getAsJsonArray("error").add(error);
                request.json(200, body);
                return;
            }
        }
        user[6] = userClass;
        JsonObject body = answerBody("2", "Your profile has been saved", null, null);
        body.add("subUsers", new JsonArray());
        body.add("listings", new JsonArray());
        request.json(200, body);
    }

    private static void commercialOptions(StubServer.Request request) throws IOException {
        if (isEmpty(request.param("city")) || typeName(request.param("property_type")) == null) {
            request.error(400, "city and property_type are required");
            return;
        }
        JsonObject body = new JsonObject();
        for (String[] project : StubData.PROJECTS) {
            if (project[0].equals(request.param("building_id")) && "Under construction".equals(project[8])) {
                body.addProperty("transactionType", "NEW");
            }
        }
        request.json(200, body);
    }

    /**
     * The PROP_DATA keys of the edit call, with the form's names of the same details, and the value the form sends
     * for a detail left out ("" unless a third column says otherwise; null: left out too): the edit pages read them.
     */
    private static final String[][] EDIT_FIELDS = {
            {"ADDRESS", "Address"}, {"BUILDING_NAME", "Society_Name"}, {"LOCALITY_NAME", "LOCALITY_NAME"},
            {"Hide_Building", "Hide_Building"}, {"BATHROOM_NUM", "Bathroom_Num"}, {"BATHROOM_NUM", "Washroom_Num"},
            {"NUMBER_OF_BALCONIES", "Balcony_Num"}, {"FURNISHING", "Furnish"}, {"PROPERTY_AGE", "Age"}, {"PROPERTY_FLOOR", "Floor_Num"},
            {"TOTAL_FLOORS", "Total_Floor"}, {"TRANSACT_TYPE", "Transact_Type"}, {"OWNERSHIP_TYPE", "Owntype"},
            {"BUILTUP_AREA", "Builtup_Area"}, {"BUILTUP_AREA_UNIT", "Area_Unit"}, {"CARPET_AREA", "Carpet_Area"},
            {"CARPET_AREA_UNIT", "Carpetarea_Unit"}, {"PLOT_AREA", "Super_Area"}, {"PLOT_AREA_UNIT", "Superarea_Unit"},
            {"SUPERBUILTUP_AREA_UNIT", "Superbuiltuparea_Unit"}, {"LATITUDE", "Latitude"}, {"LONGITUDE", "Longitude"},
            {"POSSESSION", "Availability", "I"}, {"monthOfPossession", "monthOfPossession"}, {"ADDITIONAL_ROOMS", "Additional_Rooms"},
            {"MAINTENANCE_CHARGES", "Maintanance_Charges"}, {"MAINTENANCE_CHARGES_CRITERIA", "Maintanance_Charges_Criteria"},
            {"DEPOSIT", "Deposit"}, {"BROKERAGE_AMOUNT", "Brokerage"}, {"BROKERAGE_TYPE", "Brokerage_Type"},
            {"Brokerage_Negotiable_Checked", "Brokerage_Negotiable_Checked"}, {"CORNER_PROPERTY", "Corner_Property_Check"},
            {"WIDTH_FACING_ROAD", "Width_Of_Facing_Road"}, {"WIDTH_FACING_ROAD_UNIT", "Width_Of_Facing_Road_Unit"},
            {"landmark", "Landmark"}, {"hideAddress", "Hide_Address"}, {"MASK_CONTACT", "MASK_CONTACT"},
            {"OTHER_FURNISHINGS", "Other_Furnishings"}, {"ASSIGNED_TO", "AssignedTo"}, {"AVAILABILITY_DATE", "Availability_Date", null},
            {"EXPECTED_RENTAL_INCOME", "Rental_Income"}, {"TYPE_OF_FLOORING", "Flooring"}, {"FACING_DIRECTION", "Facing"},
            {"PROPERTY_WITHIN_GATED_COMMUNITY", "Within_Gated_Community_Checked"}, {"ANNUAL_DUES", "Annual_Dues"},
            {"BOOKING_AMOUNT", "Booking_Amount"}, {"Pet_Friendly", "Pet_Friendly"}, {"Wheelchair_Friendly", "Wheelchair_Friendly"},
            {"Rera_Applicable", "Rera_Applicable"}, {"IS_BOUNDARY_WALL_MADE", "Is_Boundary_Wall_Made"},
            {"IS_PRICE_ALL_INCLUSIVE", "Is_Price_All_Inclusive"}, {"IS_PRICE_NEGOTIABLE", "Is_Price_Negotiable"},
            {"POWER_BACKUP", "Power_Backup"}, {"OVERLOOKING", "Overlooking"}, {"WATER_SOURCE", "Water_Source"},
            {"Electricity_Water_Charges", "Electricity_Water_Charges"}, {"Tax_Govt_Charges", "Tax_Govt_Charges"},
            {"officeSpaceType", "propertyType"}, {"count_prop", "Property_Number"}, {"min_area", "Min_Area"},
            {"max_area", "Max_Area"}, {"Price_Per_Unit_Area_Text", "Price_Per_Unit_Area"},
            {"rent_per_unit_area", "Rent_Per_Unit_Area"}, {"Com_Area_Type", "Com_Area_Type"},
    };

    /** The PROP_DATA lists of the edit call, with the form's names of the same details (sent joined by ","). */
    private static final String[][] EDIT_LISTS = {{"occ_r", "occ_r"}, {"legal_doc_r", "legal_doc_r"}};

    private static void listingForEdit(StubServer.Request request) throws IOException {
        if (!"1".equals(request.param("forEdit"))) {
            request.decline();
        }
        String[] row = property(request.param("prop_id"));
        if (row == null) {
            request.error(404, "No such listing");
            return;
        }
        Map<String, String> details = DETAILS.getOrDefault(row[0], new HashMap<>());
        JsonObject data = new JsonObject();
        data.addProperty("VERIFIED", "N");
        data.addProperty("CITY", row[1]);
        data.addProperty("LOCALITY", row[2]);
        for (String[] locality : StubData.LOCALITIES) {
            if (locality[1].equals(row[2])) {
                data.addProperty("LOCALITY_NAME", locality[2]);
            }
        }
        for (String[] project : StubData.PROJECTS) {
            if (project[0].equals(row[10])) {
                data.addProperty("BUILDING_NAME", project[3]);
            }
        }
        data.addProperty("MODE", row[3]);
        data.addProperty("RES_COM", row[4]);
        for (String[] type : TYPE_NAMES) {
            if (type[1].equals(row[5])) {
                data.addProperty("PROPERTY_TYPE", type[0]);
            }
        }
        data.addProperty("BEDROOM_NUM", row[6]);
        data.addProperty("ASKING_PRICE", row[7]);
        data.addProperty("SUPERBUILTUP_AREA", row[8]);
        data.addProperty("BUILDING_ID", row[10]);
        data.addProperty("PROPERTY_DESCRIPTION", row[11]);
        for (String[] field : EDIT_FIELDS) {
            if (!isEmpty(details.get(field[1]))) {
                data.addProperty(field[0], details.get(field[1]));
            } else if (!data.has(field[0]) && (field.length < 3 || field[2] != null)) {
                data.addProperty(field[0], field.length > 2 ? field[2] : "");
            }
        }
        for (String[] field : EDIT_LISTS) {
            JsonArray values = new JsonArray();
            for (String value : details.getOrDefault(field[1], "").split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
            data.add(field[0], values);
        }
        if (!isEmpty(details.get("Reserved_Parking"))) {
            data.add("RESERVED_PARKING", JsonParser.parseString(details.get("Reserved_Parking")));
        }
        if ("C".equals(row[4])) {
            JsonArray amenities = new JsonArray();
            for (String amenity : details.getOrDefault("AmenitiesCommecialSelected", "").split(",")) {
                if (!amenity.trim().isEmpty()) {
                    amenities.add(amenity.trim());
                }
            }
            data.add("AMENITIES_COMMERCIAL", amenities);
        } else {
            for (String kind : new String[]{"AMENITIES_PROPERTY", "AMENITIES_SOCIETY", "AMENITIES_ADDITIONAL"}) {
                JsonObject amenities = new JsonObject();
                amenities.add("all", new JsonArray());
                amenities.add("selectedConfigId", new JsonArray());
                data.add(kind, amenities);
            }
        }
        JsonObject body = new JsonObject();
        body.add("PROP_DATA", data);
        request.json(200, body);
    }

    private static void answerPosted(StubServer.Request request, String id, String message) throws IOException {
        JsonObject body = answerBody("7", message, null, null);
        body.addProperty("prop_id", id);
        body.addProperty("spid", id);
        body.addProperty("propertyId", id);
        body.addProperty("quality_score", String.valueOf(quality(DETAILS.get(id))));
        request.json(200, body);
    }

    /** How many of the stored properties the user posted. */
    static int postedBy(String profileId) {
        int count = 0;
        for (String[] row : StubData.properties()) {
            if (row[9].equals(profileId)) {
                count++;
            }
        }
        return count;
    }

    /** The row name of a property type id, or null for an unknown one. */
    static String typeName(String typeId) {
        for (String[] type : TYPE_NAMES) {
            if (type[0].equals(typeId)) {
                return type[1];
            }
        }
        return null;
    }

    /** A stored property row by id, or null. */
    static String[] property(String id) {
        for (String[] row : StubData.properties()) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The optional details of a listing, by the forms' names, with what the thank-you page calls them. */
    private static final String[][] OPTIONAL_DETAILS = {
            {"Description", "Description"}, {"Bathroom_Num", "Bathrooms"}, {"Balcony_Num", "Balconies"},
            {"Furnish", "Furnishing"}, {"Age", "Age of property"}, {"Floor_Num", "Floor"}, {"Facing", "Facing"},
    };

    /** The listing's quality score: a share of the optional details filled in. */
    private static int quality(Map<String, String> details) {
        int filled = 0;
        for (String[] detail : OPTIONAL_DETAILS) {
            if (!isEmpty(details.get(detail[0]))) {
                filled++;
            }
        }
        return 40 + 60 * filled / OPTIONAL_DETAILS.length;
    }

    /**
     * The thank-you page's data of a property posted here ({@code ppf-data?propId=}): its quality score as the
     * completion score, the optional details it lacks and the offer to post it again with the other preference; a
     * 404 for an unknown id.
     */
    private static void thankYouData(StubServer.Request request) throws IOException {
        if (!request.path.matches("/api-aggregator/ppf-data/?")) {
            request.decline();
        }
        String id = request.param("propId");
        String[] property = property(id);
        if (property == null || !DETAILS.containsKey(id)) {
            request.error(404, "No posted property " + id);
            return;
        }
        Map<String, String> details = DETAILS.get(id);
        JsonArray missing = new JsonArray();
        for (String[] detail : OPTIONAL_DETAILS) {
            if (isEmpty(details.get(detail[0]))) {
                JsonObject field = new JsonObject();
                field.addProperty("field", detail[0]);
                field.addProperty("heading", detail[1]);
                missing.add(field);
            }
        }
        JsonObject listing = new JsonObject();
        listing.addProperty("completionScore", quality(details));
        listing.add("incompleteFields", missing);
        // the offer to post the property again, for rent when it was posted for sale and for sale when for rent
        JsonObject offer = new JsonObject();
        offer.addProperty("name", "S".equals(property[3]) ? "postForRent" : "postForSale");
        JsonArray widgets = new JsonArray();
        widgets.add(offer);
        JsonObject layer = new JsonObject();
        layer.add("widgetConfigList", widgets);
        listing.add("thankyouLayer", layer);
        JsonObject body = new JsonObject();
        body.add("listing", listing);
        request.json(200, body);
    }

    private static void answer(StubServer.Request request, String code, String message, String field, String error) throws IOException {
        request.json(200, answerBody(code, message, field, error));
    }

    private static JsonObject answerBody(String code, String message, String field, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("responseStatusCode", code);
        body.addProperty("responseMessage", message);
        body.addProperty("status", "7".equals(code) || "2".equals(code));
        body.addProperty("code", Integer.parseInt(code));
        body.addProperty("msg", message);
        JsonArray errors = new JsonArray();
        if (field != null) {
            JsonObject row = new JsonObject();
            row.addProperty("errorField", field);
            row.addProperty("errorMessage", error);
            errors.add(row);
        }
        body.add("error", errors);
        return body;
    }

    /** The first of the named parameters that has a value. */
    private static String first(StubServer.Request request, String... names) {
        for (String name : names) {
            String value = request.param(name);
            if (!isEmpty(value) && !"0".equals(value) && !"0.0".equals(value)) {
                return value;
            }
        }
        return null;
    }

    /** A whole number from a decimal ("1200.0" is "1200"). */
    private static String number(String value) {
        return String.valueOf(Math.round(Double.parseDouble(value)));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }
}
