// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The property part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request:
 * the property page (its sections from the property's row, its seller and its project), a seller's details, the
 * campaign banner of the page, the similar properties and projects of a property, and the gallery's feedback.
 */
final class PropertyEndpoints {

    private PropertyEndpoints() {
    }

    /** The campaign the property page asks for (its other campaigns belong to other pages). */
    private static final String PD_CAMPAIGN = "teal_banner_mobile_pd_v2";

    /** The gallery feedback received: property id, media id, feedback. */
    static final List<String[]> MEDIA_FEEDBACK = new java.util.concurrent.CopyOnWriteArrayList<>();

    static void register(StubServer server) {
        server.route("/api-aggregator/content/property-details", PropertyEndpoints::propertyDetails);
        server.route("/seller-aggregator/seller-profile/seller-details", PropertyEndpoints::sellerDetails);
        server.route("/api-aggregator/recom/vsp/", PropertyEndpoints::similarProperties);
        server.route("/api-aggregator/project/recommendation", PropertyEndpoints::similarProjects);
        server.route("/api-aggregator/seller/campaign-manager/v2/content", PropertyEndpoints::campaign);
        server.route("/do/imagegallery/saveMediaFeedback", PropertyEndpoints::mediaFeedback);
    }

    // ---- the property page -----------------------------------------------------------------

    private static void propertyDetails(StubServer.Request request) throws java.io.IOException {
        String ids = request.param("propertyIds");
        if (ids == null || ids.trim().isEmpty()) {
            request.error(400, "propertyIds is required");
            return;
        }
        JsonArray results = new JsonArray();
        for (String id : ids.split(",")) {
            String[] row = property(id.trim());
            if (row == null) {
                request.error(404, "no property " + id.trim());
                return;
            }
            results.add(result(row));
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        JsonObject body = new JsonObject();
        body.add("data", data);
        request.json(200, body);
    }

    private static String[] property(String id) {
        for (String[] row : StubData.properties()) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static String[] seller(String id) {
        for (String[] row : StubData.SELLERS) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static String[] project(String id) {
        for (String[] row : StubData.PROJECTS) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static String localityName(String localityId) {
        for (String[] row : StubData.LOCALITIES) {
            if (row[1].equals(localityId)) {
                return row[2];
            }
        }
        return "";
    }

    /** When a featured dealer's listing was posted, or null for other listings. */
    private static String featuredPostedOn(String[] row) {
        for (String[] listing : StubData.FEATURED_LISTINGS) {
            if (listing[0].equals(row[0])) {
                return listing[1];
            }
        }
        return null;
    }

    private static boolean residential(String[] row) {
        return "R".equals(row[4]);
    }

    private static boolean forSale(String[] row) {
        return "S".equals(row[3]);
    }

    /** "2 BHK Apartment", "Office Space". */
    private static String title(String[] row) {
        return "0".equals(row[6]) ? row[5] : row[6] + " BHK " + row[5];
    }

    /** "Lakeside, Northfield". */
    private static String place(String[] row) {
        return localityName(row[2]) + ", " + StubData.cityName(row[1]);
    }

    /** Rupees in the words the app shows: "65 Lac", "1.25 Cr", "22,000". */
    static String priceText(long rupees) {
        if (rupees >= 10_000_000L) {
            return trim(rupees / 10_000_000.0) + " Cr";
        }
        if (rupees >= 100_000L) {
            return trim(rupees / 100_000.0) + " Lac";
        }
        return String.format(java.util.Locale.ENGLISH, "%,d", rupees);
    }

    private static String trim(double value) {
        String text = String.format(java.util.Locale.ENGLISH, "%.2f", value);
        return text.replaceAll("\\.?0+$", "");
    }

    private static String price(String[] row) {
        return "\u20B9 " + priceText(Long.parseLong(row[7])) + (forSale(row) ? "" : " /month");
    }

    private static String area(String[] row) {
        return row[8] + " sq.ft.";
    }

    /** One result of the property page: its basic details, tuple data, sections and their order. */
    private static JsonObject result(String[] row) {
        String[] seller = seller(row[9]);
        String[] project = row[10].isEmpty() ? null : project(row[10]);
        List<String> order = new ArrayList<>();
        JsonObject components = new JsonObject();
        if (residential(row)) {
            order.add("RES_SUMMARY_LAYER");
            components.add("summaryLayer", summaryLayer(row, "RES_SUMMARY_LAYER"));
            if (!photos(row).isEmpty()) {
                order.add("RES_MEDIA");
                components.add("media", media(row));
            }
            order.add("RES_PROPERTY_DETAILS");
            components.add("propertyDetails", propertyDetails(row, "RES_PROPERTY_DETAILS"));
            order.add("RES_ABOUT_PROPERTY");
            components.add("aboutProperty", aboutProperty(row, "RES_ABOUT_PROPERTY"));
            if (forSale(row)) {
                order.add("RES_EMI_CALCULATOR");
                components.add("emiCalculator", emiCalculator(row));
                order.add("RES_PRICE_INSIGHT");
                components.add("priceEstimatorDetails", InsightsEndpoints.priceEstimator(row));
            }
            order.add("RES_SELLER");
            components.add("seller", sellerSection(row, seller, "RES_SELLER"));
            order.add("RES_LOCATION");
            components.add("location", location(row, project));
            order.add("RES_OTHER_DEALER");
            components.add("otherDealers", otherDealers(row));
            order.add("RES_PROP_ALERT");
            components.add("alerts", alerts(row));
            order.add("RES_TEAL_BANNER");
            components.add("tealBanner", componentOnly("RES_TEAL_BANNER"));
            order.add("RES_COLLABORATIVE_RECOMMENDATION");
            components.add("collaborativePropertyRecommendation", recommendation(row, "RES_COLLABORATIVE_RECOMMENDATION"));
            if (project != null) {
                order.add("CSL_RES_COLLABORATIVE_PROJECTS");
                components.add("similarProjectRecommendation", projectRecommendation(row, project));
            }
            order.add("RES_CONTENT_DISCLAIMER");
        } else {
            order.add("SUMMARY_LAYER");
            components.add("summaryLayer", summaryLayer(row, "SUMMARY_LAYER"));
            order.add("BASIC_DETAILS");
            components.add("propertyDetails", propertyDetails(row, "BASIC_DETAILS"));
            order.add("DESCRIPTION");
            components.add("description", description(row, "DESCRIPTION"));
            order.add("SELLER");
            components.add("seller", sellerSection(row, seller, "SELLER"));
            order.add("TEAL_BANNER");
            components.add("tealBanner", componentOnly("TEAL_BANNER"));
            order.add("COLLABORATIVE_RECOMMENDATION");
            components.add("collaborativePropertyRecommendation", recommendation(row, "COLLABORATIVE_RECOMMENDATION"));
            order.add("CONTENT_DISCLAIMER");
        }
        components.add("contentDisclaimer", disclaimer(order.get(order.size() - 1)));

        JsonArray tuples = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            JsonObject tuple = new JsonObject();
            tuple.addProperty("componentId", order.get(i));
            tuple.addProperty("menuTabsTitle", menuTitle(order.get(i)));
            tuple.addProperty("order", i + 1);
            tuples.add(tuple);
        }
        JsonObject ordering = new JsonObject();
        ordering.add("tuples", tuples);

        JsonObject result = new JsonObject();
        result.add("basicDetails", basicDetails(row, seller, project));
        result.add("tupleData", tupleData(row, seller));
        result.add("components", components);
        result.add("ordering", ordering);
        result.add("marketing", marketing(row, seller, project));
        result.add("stickyEoi", new JsonArray());
        return result;
    }

    private static String menuTitle(String componentId) {
        if (componentId.endsWith("SUMMARY_LAYER")) return "Overview";
        if (componentId.endsWith("PROPERTY_DETAILS") || componentId.equals("BASIC_DETAILS")) return "Details";
        if (componentId.endsWith("SELLER")) return "Seller";
        if (componentId.endsWith("LOCATION")) return "Locality";
        if (componentId.endsWith("RECOMMENDATION")) return "Similar";
        return null;
    }

    private static JsonObject basicDetails(String[] row, String[] seller, String[] project) {
        JsonObject location = new JsonObject();
        location.addProperty("cityId", row[1]);
        location.addProperty("cityName", StubData.cityName(row[1]));
        location.addProperty("localityId", row[2]);
        location.addProperty("localityName", localityName(row[2]));
        location.addProperty("address", place(row));
        location.addProperty("projectId", project == null ? null : project[0]);
        location.addProperty("buildingId", project == null ? null : project[0]);

        JsonObject navigation = new JsonObject();
        navigation.addProperty("heading1", price(row) + " | " + title(row));
        navigation.addProperty("heading2", area(row));
        navigation.addProperty("heading3", place(row));

        JsonObject tracking = new JsonObject();
        tracking.addProperty("pageType", residential(row) ? "RES_PD" : "COM_PD");
        tracking.addProperty("pageVersion", "v1");

        JsonObject shortlisted = new JsonObject();
        shortlisted.addProperty("done", false);

        JsonObject price = new JsonObject();
        price.addProperty("min", Long.parseLong(row[7]));
        price.addProperty("max", Long.parseLong(row[7]));

        JsonObject details = new JsonObject();
        details.addProperty("id", row[0]);
        details.addProperty("name", title(row) + " in " + place(row));
        details.addProperty("resCom", row[4]);
        details.addProperty("preference", row[3]);
        details.addProperty("propertyType", row[5]);
        details.addProperty("propertyTypeLabel", row[5]);
        details.addProperty("areaUnit", 1);
        details.addProperty("secondaryAreaUnit", 12);
        details.addProperty("bedroomNum", Integer.parseInt(row[6]));
        details.addProperty("profileId", row[9]);
        details.addProperty("maskContact", "N");
        details.addProperty("shareUrl", "/property/" + row[0]);
        details.addProperty("isInfinityListing", "N");
        details.addProperty("featureDealer", featuredPostedOn(row) != null);
        details.add("location", location);
        details.add("pageNavigation", navigation);
        details.add("tracking", tracking);
        details.add("shortlisted", shortlisted);
        details.add("price", price);
        details.add("stickyEoi", new JsonArray());
        // The gallery's groups: the photo categories name theirs (galleryGroup)
        JsonArray groups = new JsonArray();
        if (!photos(row).isEmpty()) {
            JsonObject type = new JsonObject();
            type.addProperty("label", "Photos");
            type.addProperty("value", "PHOTOS");
            JsonObject group = new JsonObject();
            group.add("type", type);
            group.addProperty("configurationBased", false);
            groups.add(group);
        }
        JsonObject photonLayer = new JsonObject();
        photonLayer.add("categories", groups);
        details.add("photonLayer", photonLayer);
        return details;
    }

    /** The photos of a property, from StubData.PHOTOS. */
    private static List<String[]> photos(String[] row) {
        List<String[]> photos = new ArrayList<>();
        for (String[] photo : StubData.PHOTOS) {
            if (photo[0].equals(row[0])) photos.add(photo);
        }
        return photos;
    }

    /** The property's photo categories with their photos, in the order of their first photo. */
    private static JsonArray photoCategories(String[] row) {
        java.util.Map<String, JsonObject> categories = new java.util.LinkedHashMap<>();
        for (String[] photo : photos(row)) {
            JsonObject category = categories.get(photo[1]);
            if (category == null) {
                category = new JsonObject();
                JsonObject type = new JsonObject();
                type.addProperty("label", photo[2]);
                type.addProperty("value", photo[1]);
                category.add("type", type);
                category.addProperty("galleryGroup", "PHOTOS");
                category.addProperty("configurationBased", false);
                category.add("tuples", new JsonArray());
                categories.put(photo[1], category);
            }
            JsonObject variants = new JsonObject();
            for (String size : new String[]{"SMALL", "MEDIUM", "LARGE", "ORIGINAL", "OPTIMISED"}) {
                variants.addProperty(size, "/photos/" + size.toLowerCase(java.util.Locale.ENGLISH) + "/" + photo[3]);
            }
            JsonObject tuple = new JsonObject();
            tuple.addProperty("name", photo[2]);
            tuple.add("variants", variants);
            category.getAsJsonArray("tuples").add(tuple);
        }
        JsonArray list = new JsonArray();
        for (JsonObject category : categories.values()) {
            list.add(category);
        }
        return list;
    }

    /** The page's photo section: the property's photos by category. */
    private static JsonObject media(String[] row) {
        JsonObject lowerLayer = new JsonObject();
        lowerLayer.add("categories", photoCategories(row));
        JsonObject upperLayer = new JsonObject();
        upperLayer.add("categories", new JsonArray());
        JsonObject media = section("RES_MEDIA", "Photos");
        media.add("lowerLayer", lowerLayer);
        media.add("upperLayer", upperLayer);
        media.add("stickyEoi", new JsonArray());
        return media;
    }

    /** The listing's flat fields, as the search's tuples carry them. */
    private static JsonObject tupleData(String[] row, String[] seller) {
        JsonObject data = new JsonObject();
        data.addProperty("PROP_ID", row[0]);
        data.addProperty("SPID", row[0]);
        data.addProperty("CITY", row[1]);
        data.addProperty("CityName", StubData.cityName(row[1]));
        data.addProperty("LOCALITY", localityName(row[2]));
        data.addProperty("PREFERENCE", row[3]);
        data.addProperty("RES_COM", row[4]);
        data.addProperty("PROPERTY_TYPE", row[5]);
        data.addProperty("Property_Text", row[5]);
        data.addProperty("BEDROOM_NUM", row[6]);
        data.addProperty("MIN_PRICE", priceText(Long.parseLong(row[7])));
        data.addProperty("MAX_PRICE", priceText(Long.parseLong(row[7])));
        data.addProperty("Price_Text", price(row));
        data.addProperty("SUPER_AREA", row[8]);
        data.addProperty("SUPERAREA_UNIT", "sq.ft.");
        data.addProperty("PROFILEID", row[9]);
        data.addProperty("CLASS", seller == null ? "" : seller[2]);
        data.addProperty("PROP_NAME", title(row));
        data.addProperty("DESCRIPTION", row[11]);
        data.addProperty("VERIFIED", "N");
        data.addProperty("HAVEPHOTO", photos(row).isEmpty() ? "N" : "Y");
        data.addProperty("shortlisted", "N");
        return data;
    }

    private static JsonObject marketing(String[] row, String[] seller, String[] project) {
        JsonObject marketing = new JsonObject();
        marketing.addProperty("cityId", row[1]);
        marketing.addProperty("cityName", StubData.cityName(row[1]));
        marketing.addProperty("locality", row[2]);
        marketing.addProperty("localityName", localityName(row[2]));
        marketing.addProperty("preference", row[3]);
        marketing.addProperty("resCom", row[4]);
        marketing.addProperty("propertyType", row[5]);
        marketing.addProperty("price", row[7]);
        marketing.addProperty("superbuiltupArea", row[8]);
        marketing.addProperty("advertiserName", seller == null ? "" : seller[1]);
        marketing.addProperty("projId", project == null ? "" : project[0]);
        marketing.addProperty("projName", project == null ? "" : project[3]);
        marketing.addProperty("page", "PD");
        return marketing;
    }

    private static JsonObject section(String componentId, String heading) {
        JsonObject section = new JsonObject();
        section.addProperty("componentId", componentId);
        section.addProperty("heading", heading);
        section.addProperty("subHeading", "");
        section.addProperty("menuTabTitle", menuTitle(componentId));
        return section;
    }

    private static JsonObject componentOnly(String componentId) {
        JsonObject section = new JsonObject();
        section.addProperty("componentId", componentId);
        return section;
    }

    private static JsonObject summaryLayer(String[] row, String componentId) {
        JsonObject title = new JsonObject();
        title.addProperty("heading", title(row));
        title.addProperty("heading1", price(row));
        title.addProperty("subHeading1", title(row) + ", " + area(row) + " in " + place(row));
        title.addProperty("heading2", place(row));
        JsonObject layer = section(componentId, title(row));
        layer.add("title", title);
        layer.addProperty("mediaCount", 0);
        layer.add("tags", new JsonArray());
        if (featuredPostedOn(row) != null) {
            JsonObject cover = new JsonObject();
            cover.addProperty("text2", featuredPostedOn(row));
            layer.add("coverImage", cover);
        }
        return layer;
    }

    private static JsonObject detailTuple(String title, String text) {
        JsonObject tuple = new JsonObject();
        tuple.addProperty("title", title);
        tuple.addProperty("text", text);
        tuple.addProperty("isArea", false);
        tuple.addProperty("isPlotLand", false);
        tuple.addProperty("metaText", "");
        return tuple;
    }

    private static JsonObject propertyDetails(String[] row, String componentId) {
        JsonArray tuples = new JsonArray();
        tuples.add(detailTuple("Property type", row[5]));
        if (!"0".equals(row[6])) {
            tuples.add(detailTuple("Bedrooms", row[6]));
        }
        tuples.add(detailTuple("Super area", area(row)));
        tuples.add(detailTuple(forSale(row) ? "Price" : "Monthly rent", price(row)));
        tuples.add(detailTuple("Address", place(row)));
        JsonObject details = section(componentId, "Property details");
        details.addProperty("actionText", "View all details");
        details.addProperty("limit", "4");
        details.addProperty("bottomSheetTitle", "All details");
        details.add("tuples", tuples);
        details.add("areaUnits", new JsonArray());
        return details;
    }

    private static JsonObject description(String[] row, String componentId) {
        JsonObject description = section(componentId, "About this property");
        description.addProperty("text", row[11]);
        description.addProperty("description", row[11]);
        description.addProperty("textLimit", 200);
        return description;
    }

    private static JsonObject aboutProperty(String[] row, String componentId) {
        JsonObject about = section(componentId, "About this property");
        about.add("description", description(row, componentId));
        about.addProperty("descriptionTextLimit", 200);
        return about;
    }

    private static JsonObject emiCalculator(String[] row) {
        JsonObject emi = section("RES_EMI_CALCULATOR", "EMI calculator");
        emi.addProperty("subHeading", "Estimate the monthly payment for this property");
        emi.addProperty("actionText", "EMI \u20B9 ${amount} for ${defaultYear} years at ${defaultPercent}%");
        emi.addProperty("defaultPercent", 8.5);
        emi.addProperty("defaultYear", 20);
        emi.addProperty("defaultPrice", row[7]);
        return emi;
    }

    private static JsonObject sellerData(String[] seller, String cityId) {
        JsonObject user = new JsonObject();
        user.addProperty("name", seller[1]);
        user.addProperty("userClass", seller[2]);
        user.addProperty("email", seller[4]);
        user.addProperty("city", Integer.parseInt(cityId));
        user.addProperty("cityLabel", StubData.cityName(cityId));
        user.addProperty("fieldName", "user");
        user.addProperty("verified", "N");
        user.addProperty("registrationDateLabel", "Member since");
        user.addProperty("registrationDateDes", "2021");
        JsonObject company = new JsonObject();
        company.addProperty("companyName", "O".equals(seller[2]) ? "" : seller[1]);
        company.addProperty("address1", StubData.cityName(cityId));
        company.addProperty("companyProfile", "");
        company.addProperty("fieldName", "company");
        JsonObject contact = new JsonObject();
        // Hidden until a buyer contacts the seller (the enquiry's answer gives the number)
        contact.addProperty("mobile1", seller[3].substring(0, 2) + "xxxxxxxx");
        contact.addProperty("email", seller[4]);
        contact.addProperty("userName", seller[1]);
        contact.addProperty("countryCode", "91");
        contact.addProperty("fieldName", "contact");
        JsonObject media = new JsonObject();
        media.addProperty("image", "");
        media.addProperty("logo", "");
        int listings = 0;
        JsonArray localities = new JsonArray();
        for (String[] row : StubData.properties()) {
            if (row[9].equals(seller[0])) {
                listings++;
                String name = localityName(row[2]);
                if (!localities.contains(new com.google.gson.JsonPrimitive(name))) {
                    localities.add(name);
                }
            }
        }
        JsonObject listing = new JsonObject();
        listing.addProperty("totalListingCount", listings);
        listing.addProperty("totalListingCountLabel", listings + " properties listed");
        listing.addProperty("totalListingCountDesc", "Properties listed");
        listing.addProperty("verifiedListingCount", 0);
        listing.addProperty("verifiedListingCountLabel", "");
        listing.addProperty("verifiedListingCountDesc", "");
        listing.add("localities", localities);
        JsonObject data = new JsonObject();
        data.addProperty("profileId", seller[0]);
        data.add("user", user);
        data.add("company", company);
        data.add("contact", contact);
        data.add("media", media);
        data.add("listingDto", listing);
        return data;
    }

    private static String sellerLabel(String sellerClass) {
        switch (sellerClass) {
            case "O":
                return "Owner";
            case "B":
                return "Builder";
            default:
                return "Agent";
        }
    }

    private static JsonObject sellerSection(String[] row, String[] seller, String componentId) {
        JsonObject section = section(componentId, seller == null ? "Seller" : sellerLabel(seller[2]) + " details");
        JsonArray data = new JsonArray();
        if (seller != null) {
            data.add(sellerData(seller, row[1]));
            // the section's contact (type 5 of the app's EOI codes), which its button names
            JsonObject eoi = new JsonObject();
            eoi.addProperty("type", "REQUEST_CALLBACK");
            eoi.addProperty("label", "Request callback");
            eoi.addProperty("trackingSource", "SELLER");
            section.add("eoi", eoi);
        }
        section.add("data", data);
        return section;
    }

    private static JsonObject location(String[] row, String[] project) {
        JsonObject location = section("RES_LOCATION", "Locality");
        location.addProperty("localityName", place(row));
        location.addProperty("buildingName", project == null ? "" : project[3]);
        location.addProperty("rating", "");
        location.addProperty("reviewCountText", "");
        return location;
    }

    /** The other agents and builders with listings in the property's city. */
    private static JsonObject otherDealers(String[] row) {
        JsonArray tuples = new JsonArray();
        for (String[] seller : StubData.SELLERS) {
            if (seller[0].equals(row[9]) || "O".equals(seller[2])) {
                continue;
            }
            int count = 0;
            for (String[] other : StubData.properties()) {
                if (other[9].equals(seller[0]) && other[1].equals(row[1])) {
                    count++;
                }
            }
            if (count == 0) {
                continue;
            }
            JsonObject tuple = new JsonObject();
            tuple.addProperty("profileId", seller[0]);
            tuple.addProperty("name", seller[1]);
            tuple.addProperty("companyName", seller[1]);
            tuple.addProperty("registrationTime", "Member since 2021");
            tuple.addProperty("topDealer", "N");
            tuple.addProperty("topDealerPropCount", String.valueOf(count));
            tuple.addProperty("topDealerPropLabel", "Properties in " + StubData.cityName(row[1]));
            tuple.addProperty("verifiedPropCount", "0");
            tuple.addProperty("verifiedPropLabel", "");
            tuples.add(tuple);
        }
        JsonObject dealers = section("RES_OTHER_DEALER", "Other dealers in " + StubData.cityName(row[1]));
        dealers.add("tuples", tuples);
        return dealers;
    }

    private static JsonObject alerts(String[] row) {
        JsonObject params = new JsonObject();
        params.addProperty("cityId", row[1]);
        params.addProperty("localityId", row[2]);
        params.addProperty("preference", row[3]);
        params.addProperty("resCom", row[4]);
        params.addProperty("propertyType", row[5]);
        params.addProperty("bedroomNum", row[6]);
        params.addProperty("propertyId", row[0]);
        JsonObject alerts = section("RES_PROP_ALERT", "Get alerts for similar properties");
        alerts.addProperty("subHeading", "We will tell you when a property like this is listed in " + localityName(row[2]));
        alerts.addProperty("actionText", "Create alert");
        alerts.add("params", params);
        return alerts;
    }

    private static JsonObject recommendation(String[] row, String componentId) {
        JsonObject params = new JsonObject();
        params.addProperty("propertyId", row[0]);
        params.addProperty("count", "5");
        JsonObject recommendation = section(componentId, "Similar properties");
        recommendation.add("params", params);
        recommendation.addProperty("type", "COLLABORATIVE_PROPERTY");
        recommendation.addProperty("minVisibilityLimit", 1);
        return recommendation;
    }

    private static JsonObject projectRecommendation(String[] row, String[] project) {
        JsonObject params = new JsonObject();
        params.addProperty("propertyId", row[0]);
        params.addProperty("cityId", row[1]);
        JsonObject recommendation = section("CSL_RES_COLLABORATIVE_PROJECTS", "Projects near " + project[3]);
        recommendation.add("params", params);
        recommendation.addProperty("type", "SIMILAR_PROJECTS");
        recommendation.addProperty("minVisibilityLimit", 1);
        return recommendation;
    }

    private static JsonObject disclaimer(String componentId) {
        JsonObject disclaimer = section(componentId, "Disclaimer");
        disclaimer.addProperty("text", "The details of this listing are given by its seller; check them before you buy or rent.");
        disclaimer.addProperty("subText", "");
        disclaimer.addProperty("textTruncationLimit", 200);
        disclaimer.add("urls", new JsonArray());
        return disclaimer;
    }

    // ---- a seller's details ----------------------------------------------------------------

    private static void sellerDetails(StubServer.Request request) throws java.io.IOException {
        String profileId = request.param("profileId");
        String[] seller = profileId == null ? null : seller(profileId);
        if (seller == null) {
            request.error(404, "no seller " + profileId);
            return;
        }
        String cityId = request.param("listing.cityId");
        JsonArray data = new JsonArray();
        data.add(sellerData(seller, cityId == null || cityId.isEmpty() ? StubData.DEFAULT_CITY_ID : cityId));
        JsonObject body = section("SELLER", sellerLabel(seller[2]) + " details");
        body.add("data", data);
        request.json(200, body);
    }

    // ---- similar properties and projects ---------------------------------------------------

    /** The properties in the asked property's city with its preference and type of use, nearest in price first. */
    private static void similarProperties(StubServer.Request request) throws java.io.IOException {
        final String[] row = property(String.valueOf(request.param("propertyId")));
        if (row == null) {
            request.error(404, "no property " + request.param("propertyId"));
            return;
        }
        int count = parse(request.param("count"), 5);
        List<String[]> similar = new ArrayList<>();
        for (String[] other : StubData.properties()) {
            if (!other[0].equals(row[0]) && other[1].equals(row[1]) && other[3].equals(row[3]) && other[4].equals(row[4])) {
                similar.add(other);
            }
        }
        final long price = Long.parseLong(row[7]);
        similar.sort((a, b) -> Long.compare(Math.abs(Long.parseLong(a[7]) - price), Math.abs(Long.parseLong(b[7]) - price)));
        JsonArray properties = new JsonArray();
        for (String[] other : similar.subList(0, Math.min(count, similar.size()))) {
            properties.add(propertyTuple(other));
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "Similar properties");
        group.addProperty("subTitle", "In " + StubData.cityName(row[1]));
        group.addProperty("trackingTag", "SIMILAR");
        group.add("properties", properties);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject body = new JsonObject();
        body.add("recommendationData", groups);
        body.add("searchParams", searchParams(row));
        request.json(200, body);
    }

    private static JsonObject searchParams(String[] row) {
        JsonObject city = new JsonObject();
        city.addProperty("id", row[1]);
        city.addProperty("name", StubData.cityName(row[1]));
        JsonArray cityMap = new JsonArray();
        cityMap.add(city);
        JsonObject params = new JsonObject();
        params.add("cityMap", cityMap);
        params.addProperty("preference", row[3]);
        params.addProperty("res_com", row[4]);
        return params;
    }

    /** A property as the app's PropertiesModel reads a search tuple. */
    static JsonObject propertyTuple(String[] row) {
        String[] seller = seller(row[9]);
        JsonObject tuple = new JsonObject();
        tuple.addProperty("PROP_ID", row[0]);
        tuple.addProperty("CITY", row[1]);
        tuple.addProperty("LOCALITY", localityName(row[2]));
        tuple.addProperty("PREFERENCE", row[3]);
        tuple.addProperty("RES_COM", row[4]);
        tuple.addProperty("PROPERTY_TYPE", row[5]);
        tuple.addProperty("BEDROOM_NUM", row[6]);
        tuple.addProperty("PRICE", priceText(Long.parseLong(row[7])));
        tuple.addProperty("MIN_PRICE", row[7]);
        tuple.addProperty("MAX_PRICE", row[7]);
        tuple.addProperty("SUPER_AREA", row[8]);
        tuple.addProperty("SUPERAREA_UNIT", "sq.ft.");
        tuple.addProperty("PROP_NAME", title(row));
        tuple.addProperty("PROP_HEADING", title(row) + " in " + localityName(row[2]));
        tuple.addProperty("CLASS_LABEL", seller == null ? "" : sellerLabel(seller[2]));
        tuple.addProperty("VERIFIED", "N");
        return tuple;
    }

    /** The projects in the asked property's city other than its own, as RecomProjectModel reads them. */
    private static void similarProjects(StubServer.Request request) throws java.io.IOException {
        String propertyId = request.param("propertyId");
        if (propertyId == null) {
            request.decline();
        }
        String[] row = property(propertyId);
        if (row == null) {
            request.error(404, "no property " + propertyId);
            return;
        }
        JsonArray projects = new JsonArray();
        for (String[] project : StubData.PROJECTS) {
            if (project[1].equals(row[1]) && !project[0].equals(row[10])) {
                JsonObject item = new JsonObject();
                item.addProperty("PROJ_ID", project[0]);
                item.addProperty("NAME", project[3]);
                item.addProperty("BUILDERNAME", project[4]);
                item.addProperty("LOCALITY", localityName(project[2]));
                item.addProperty("CITY", project[1]);
                item.addProperty("CITY_LABEL", StubData.cityName(project[1]));
                item.addProperty("RES_COM", "R");
                item.addProperty("PRICE_DISP", "\u20B9 " + priceText(Long.parseLong(project[5])) + " - " + priceText(Long.parseLong(project[6])));
                item.addProperty("POSSESSION_TYPE", project[8]);
                projects.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("projects", projects);
        body.addProperty("heading", "Projects near this property");
        body.addProperty("count", String.valueOf(projects.size()));
        body.add("searchParams", searchParams(row));
        request.json(200, body);
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- the page's campaign banner --------------------------------------------------------

    /** The property page's campaign for the asked city and preference; other campaigns are another page's. */
    private static void campaign(StubServer.Request request) throws java.io.IOException {
        JsonObject post = postedJson(request);
        JsonObject campaign = post != null && post.has("data") && post.get("data").isJsonObject() ? post.getAsJsonObject("data") : post;
        if (campaign == null || !campaign.has("campaignName") || !PD_CAMPAIGN.equals(campaign.get("campaignName").getAsString())) {
            request.decline();
        }
        String cityId = campaign.has("cityId") ? campaign.get("cityId").getAsString() : StubData.DEFAULT_CITY_ID;
        boolean rent = campaign.has("preference") && "P".equals(campaign.get("preference").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("tealHeading", rent ? "Rent agreement and tenant checks" : "Home loan and legal checks");
        data.addProperty("bannerCaption", "Property services in " + StubData.cityName(cityId));
        data.addProperty("bannerDescription", rent ? "Get the agreement drawn up and stamped online." : "Compare loan offers and have the documents checked.");
        data.addProperty("buttonText", "Explore services");
        data.addProperty("redirectionUrl", "/services?cityId=" + cityId);
        data.addProperty("tealBottomLayerTitle", "Property services");
        data.addProperty("tealBottomLayerSubTitle", "From search to move-in");
        data.addProperty("tealImage", "");
        data.addProperty("tealCountLogo", "");
        data.add("tealItems", new JsonArray());
        data.add("tealBottomLayerItems", new JsonArray());
        JsonObject body = new JsonObject();
        body.add("data", data);
        request.json(200, body);
    }

    private static JsonObject postedJson(StubServer.Request request) {
        String body = request.body;
        if (body == null || !body.startsWith("{")) {
            body = request.param("RAW_POST_JSON");
        }
        try {
            JsonElement element = body == null ? null : JsonParser.parseString(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- the gallery's feedback ------------------------------------------------------------

    /** A photo's feedback (Y helpful, N not) is checked and kept; the answer is the app's status shape. */
    private static void mediaFeedback(StubServer.Request request) throws java.io.IOException {
        String propId = request.param("propId");
        String feedback = request.param("feedback");
        if (propId == null || propId.isEmpty() || property(propId) == null) {
            request.error(400, "propId is required");
            return;
        }
        if (!"Y".equals(feedback) && !"N".equals(feedback)) {
            request.error(400, "feedback must be Y or N");
            return;
        }
        MEDIA_FEEDBACK.add(new String[]{propId, String.valueOf(request.param("mediaUrl")), feedback});
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.addProperty("message", "Thank you for your feedback");
        request.json(200, body);
    }
}
