// Stands in for the app's server: the small data set the server stand-in answers from.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data the stand-in serves on the start path: the cities and localities known to it, the
 * preference a new visitor starts with, the A/B and app settings of the config api, and the home
 * page configs (section ordering) served by typeIdentifier. Everything that depends on who asks
 * (ids, visitor, profile) is filled in by StubServer from the request.
 */
final class StubData {

    private StubData() {
    }

    /** City id, city name. */
    static final String[][] CITIES = {
            {"1", "Northfield"},
            {"2", "Easthaven"},
            {"3", "Southbridge"},
    };

    /** City id, locality id, locality name. */
    static final String[][] LOCALITIES = {
            {"1", "101", "Old Market"},
            {"1", "102", "Lakeside"},
            {"1", "103", "Station Road"},
            {"2", "201", "Harbour View"},
            {"2", "202", "Green Park"},
            {"3", "301", "Riverside"},
    };

    /** Where a locality lies: locality id, latitude, longitude. */
    static final String[][] LOCALITY_POSITIONS = {
            {"101", "12.9700", "77.5900"}, {"102", "12.9850", "77.6050"}, {"103", "12.9300", "77.5500"},
            {"201", "19.0700", "72.8800"}, {"202", "19.0900", "72.8600"}, {"301", "13.0800", "80.2700"},
    };

    /** Places that the landmark search finds: place id, name, address, latitude, longitude. */
    static final String[][] LANDMARKS = {
            {"PL1", "City Museum", "Lakeside, Northfield", "12.9800", "77.6000"},
            {"PL2", "Harbour Lighthouse", "Harbour View, Easthaven", "19.0750", "72.8850"},
            {"PL3", "Salt Marsh Fort", "Coast Road, Southbridge", "13.3000", "80.5000"},
    };

    /** Sale rates of a locality by quarter: locality id, quarter's last day (oldest first), average price per sq ft in rupees. */
    static final String[][] LOCALITY_RATES = {
            {"101", "2026-03-31", "5600"}, {"101", "2026-06-30", "5750"}, {"101", "2026-09-30", "5950"},
            {"102", "2026-03-31", "6100"}, {"102", "2026-06-30", "6050"}, {"102", "2026-09-30", "6200"},
            {"103", "2026-03-31", "4800"}, {"103", "2026-06-30", "4900"}, {"103", "2026-09-30", "4950"},
            {"201", "2026-03-31", "7100"}, {"201", "2026-06-30", "6900"}, {"201", "2026-09-30", "6850"},
            {"202", "2026-03-31", "5200"}, {"202", "2026-06-30", "5300"}, {"202", "2026-09-30", "5450"},
            {"301", "2026-03-31", "1500"}, {"301", "2026-06-30", "1550"}, {"301", "2026-09-30", "1650"},
    };

    /**
     * Projects: project id, city id, locality id, name, builder, min price, max price (rupees),
     * configurations (bedrooms, comma separated), possession status.
     */
    static final String[][] PROJECTS = {
            {"9001", "1", "102", "Lakeside Greens", "Northfield Builders", "5500000", "9800000", "2,3", "Ready to move"},
            {"9002", "1", "101", "Market Square Residency", "Crest Homes", "3200000", "5200000", "1,2", "Under construction"},
            {"9003", "2", "201", "Harbour Heights", "Bayline Developers", "7000000", "15000000", "3,4", "Under construction"},
            {"9004", "3", "301", "Coral Bay Towers", "Saltline Homes", "2400000", "4200000", "1,2", "Ready to move"},
            {"9005", "3", "301", "Palm Grove", "Saltline Homes", "2500000", "4300000", "2,3", "Under construction"},
            {"9006", "3", "301", "Sandstone Court", "Saltline Homes", "2600000", "4400000", "1,2", "Under construction"},
            {"9007", "3", "301", "Tidewater Homes", "Saltline Homes", "2700000", "4500000", "2,3", "Ready to move"},
            {"9008", "3", "301", "Dune View", "Saltline Homes", "2800000", "4600000", "1,2", "Under construction"},
            {"9009", "3", "301", "Seashell Enclave", "Saltline Homes", "2900000", "4700000", "2,3", "Under construction"},
            {"9010", "3", "301", "Mangrove Park", "Saltline Homes", "3000000", "4800000", "1,2", "Ready to move"},
            {"9011", "3", "301", "Driftwood Villas", "Saltline Homes", "3100000", "4900000", "2,3", "Under construction"},
            {"9012", "3", "301", "Pearl Shore", "Saltline Homes", "3200000", "5000000", "1,2", "Under construction"},
            {"9013", "3", "301", "Marina Crest", "Saltline Homes", "3300000", "5100000", "2,3", "Ready to move"},
            {"9014", "3", "301", "Fort Gate Residency", "Saltline Homes", "3400000", "5200000", "1,2", "Under construction"},
    };

    /**
     * Webinars a builder holds on a project: webinar id, project id, host seller id, title, date, time, speaker
     * name, speaker designation.
     */
    static final String[][] WEBINARS = {
            {"W501", "9001", "S3", "Inside Lakeside Greens: towers, amenities and prices", "Sat, 09 Jan 2027",
                    "11:00 AM - 12:00 PM", "Ravi Menon", "Head of sales"},
    };

    /** Questions a webinar's host asks those who register: question, type (chips, dropdown), multiple, options. */
    static final String[][] WEBINAR_QUESTIONS = {
            {"What would you like to hear about?", "chips", "true", "Prices|Floor plans|Amenities|Possession"},
    };

    /** Registrations for webinars: response id, webinar id, buyer profile id, name, email, mobile, answers (JSON). */
    static final List<String[]> WEBINAR_REGISTRATIONS = new CopyOnWriteArrayList<>();

    /** Sellers: seller id, name, class (O owner, A agent, B builder), phone, email. */
    static final String[][] SELLERS = {
            {"S1", "Meera Owner", "O", "9876500001", "meera@example.com"},
            {"S2", "Urban Nest Realty", "A", "9876500002", "sales@urbannest.example.com"},
            {"S3", "Northfield Builders", "B", "9876500003", "info@northfieldbuilders.example.com"},
    };

    /**
     * Properties: property id, city id, locality id, preference (S sale, R rent, P paying guest, L lease), res/com (R, C),
     * property type, bedrooms, price (rupees; monthly rent for R), area (sq ft), seller id,
     * project id ("" when not in a project), description.
     */
    static final String[][] PROPERTIES = {
            {"P1001", "1", "102", "S", "R", "Apartment", "2", "6500000", "1050", "S1", "9001", "Bright 2 BHK facing the lake"},
            {"P1002", "1", "102", "S", "R", "Apartment", "3", "8900000", "1450", "S3", "9001", "Corner 3 BHK with two balconies"},
            {"P1003", "1", "101", "S", "R", "Independent House", "3", "12500000", "2100", "S2", "", "House with a garden near the market"},
            {"P1004", "1", "103", "R", "R", "Apartment", "2", "22000", "980", "S1", "", "Furnished 2 BHK near the station"},
            {"P1005", "1", "101", "S", "C", "Office Space", "0", "9500000", "1200", "S2", "", "Office floor on the main road"},
            {"P1006", "2", "201", "S", "R", "Apartment", "3", "11000000", "1600", "S2", "9003", "Sea-facing 3 BHK"},
            {"P1007", "2", "202", "R", "R", "Apartment", "1", "14000", "620", "S1", "", "1 BHK next to the park"},
            {"P1008", "3", "301", "S", "R", "Residential Plot", "0", "3000000", "1800", "S2", "", "Plot by the river"},
            {"P1009", "1", "102", "S", "R", "Apartment", "2", "6900000", "1120", "S2", "9001", "2 BHK on a high floor with a lake view"},
    };

    /** Featured dealers' listings: property id, when it was posted as the page's cover says it ("Today", "Posted 3d"). */
    static final String[][] FEATURED_LISTINGS = {
            {"P1008", "Today"},
    };

    /** Top deals: deal id, name, validity as shown, total benefit as shown, project ids, offers ("description=gain" joined by ";"). */
    static final String[][] DEALS = {
            {"D1", "Lakeside festive offers", "31 Jan 2027", "2,50,000", "9001,9002", "No stamp duty=1,50,000;Free modular kitchen=1,00,000"},
    };

    /** Property photos: property id, category value, category label, photo file name; then each one uploaded. */
    static final List<String[]> PHOTOS = new CopyOnWriteArrayList<>(Arrays.asList(new String[][]{
            {"P1001", "LIVING_ROOM", "Living room", "p1001-living.jpg"},
            {"P1001", "BEDROOM", "Bedroom", "p1001-bedroom.jpg"},
            {"P1001", "BEDROOM", "Bedroom", "p1001-bedroom-2.jpg"},
    }));

    /** Videos uploaded: media id, the upload's checksum or identifier, size in bytes. */
    static final List<String[]> VIDEOS = new CopyOnWriteArrayList<>();

    /** Property types as the app's search filters name them: type id, name (as in the rows above), res/com. */
    static final String[][] PROPERTY_TYPES = {
            {"1", "Apartment", "R"},
            {"2", "Independent House", "R"},
            {"3", "Residential Plot", "R"},
            {"6", "Shop", "C"},
            {"7", "Office Space", "C"},
    };

    /** The app's id of a property type name, or null for a name outside the data set. */
    static String propertyTypeId(String name) {
        for (String[] type : PROPERTY_TYPES) {
            if (type[1].equals(name)) {
                return type[0];
            }
        }
        return null;
    }

    /** The properties served: the rows above, then each one posted through the stand-in, in the same columns. */
    private static final List<String[]> PROPERTY_STORE = new CopyOnWriteArrayList<>(Arrays.asList(PROPERTIES));

    static List<String[]> properties() {
        return PROPERTY_STORE;
    }

    static void addProperty(String[] row) {
        PROPERTY_STORE.add(row);
    }

    /**
     * Users who can log in: profile id (a number: the app parses it), name, email, mobile, country (isd) code,
     * password, class (O owner, A agent, B builder).
     */
    static final String[][] USERS = {
            {"5001", "Kiran Rao", "kiran@example.com", "9812345670", "91", "Secret@123", "O"},
            {"5002", "Neha Iyer", "neha@example.com", "9812345671", "91", "Secret@123", "U"},
    };

    /**
     * Listing packs users other than owners bought to post with: profile id, subscription id, product, listings,
     * credits left, credits a listing takes, city id ("" for every city), res/com, sub category.
     */
    static final String[][] LISTING_PACKS = {
            {"5002", "21", "Premium Listings", "5", "2500", "500", "", "R", "P"},
            {"5002", "22", "Standard Listings", "10", "0", "0", "1", "R", "S"},
    };

    /** The users served: the rows above, then each one registered through the stand-in, in the same columns. */
    private static final List<String[]> USER_STORE = new CopyOnWriteArrayList<>(Arrays.asList(USERS));

    static List<String[]> users() {
        return USER_STORE;
    }

    static void addUser(String[] row) {
        USER_STORE.add(row);
    }

    /** Country (ISD) codes a mobile number can be given with: code, country. */
    static final String[][] ISD_CODES = {
            {"91", "India"}, {"971", "United Arab Emirates"}, {"1", "United States"}, {"44", "United Kingdom"},
            {"65", "Singapore"},
    };

    /**
     * Enquiries made (contacts): response id, property or project id, seller id, buyer profile id, buyer name,
     * email, mobile ("isd-number"), query.
     */
    static final List<String[]> CONTACTS = new CopyOnWriteArrayList<>();

    /** Visits booked: seller id, buyer profile id, property id, start, end ("yyyy-MM-dd HH:mm:ss"), response id, answers. */
    static final List<String[]> APPOINTMENTS = new CopyOnWriteArrayList<>();

    /** Visits cancelled: response id, the new status (BUYER_CANCELLED), the reason given. */
    static final List<String[]> CANCELLED_VISITS = new CopyOnWriteArrayList<>();

    /** Feedback after a call to a property's seller: property id, seller id, page, reason codes, details, email, name, phone. */
    static final List<String[]> CALL_FEEDBACK = new CopyOnWriteArrayList<>();

    /** The hours of the day at which a seller shows a property, one hour each. */
    static final int[] VISIT_HOURS = {10, 11, 12, 16, 17};

    /** Questions a buyer answers when booking a visit: id, label, type, options ("|" separated). */
    static final String[][] VISIT_QUESTIONS = {
            {"MOVE_IN", "When do you plan to move in?", "singleSelect", "Immediately|Within 3 months|Later"},
    };

    /** Logged-in sessions: the app auth key handed out at login, and its user's row. */
    static final Map<String, String[]> SESSIONS = new ConcurrentHashMap<>();

    /** The user logged in on each client (its clientId), for the calls that carry no app auth key. */
    static final Map<String, String[]> CLIENT_USERS = new ConcurrentHashMap<>();

    /** The user a request speaks for (its appAuthKey parameter or header), or null when none is logged in. */
    static String[] userOf(StubServer.Request request) {
        String key = request.param("appAuthKey");
        return key == null ? null : SESSIONS.get(key);
    }

    /**
     * Shortlists, by owner (a logged-in user's profile id, else the client id): the entities added, in order, each as
     * entity type (PROP, PROJ, LOCALITY) and id.
     */
    static final Map<String, List<String[]>> SHORTLISTS = new ConcurrentHashMap<>();

    /**
     * Notifications sent to every client: id, landing page (PD property, XID project), property or project id,
     * res/com, subject, text, campaign id, created (epoch ms), the time shown.
     */
    static final String[][] NOTIFICATIONS = {
            {"N1", "PD", "P1009", "R", "New 2 BHK in Lakeside", "A 2 BHK with a lake view matches your search", "21", "1765700000000", "2 days ago"},
            {"N2", "XID", "9001", "R", "Lakeside Greens has new units", "3 BHK homes now open for booking", "427", "1765600000000", "3 days ago"},
    };

    /** The payload of a notification (as the app's NotificationDataModel reads it): its landing page and data. */
    static JsonObject notificationData(String[] notification) {
        JsonObject pageData = new JsonObject();
        pageData.addProperty("type", notification[1]);
        if ("XID".equals(notification[1])) {
            pageData.addProperty("projectId", notification[2]);
            pageData.addProperty("rescom", notification[3]);
        } else {
            pageData.addProperty("val", "propertyId=" + notification[2] + "&res_com=" + notification[3]);
        }
        JsonObject landing = new JsonObject();
        landing.addProperty("page", notification[1]);
        landing.addProperty("titleText", notification[4]);
        landing.addProperty("helperText", notification[5]);
        landing.add("notificationPageData", pageData);
        JsonObject basicData = new JsonObject();
        basicData.add("landingData", landing);
        JsonObject content = new JsonObject();
        content.add("basicData", basicData);
        JsonObject data = new JsonObject();
        data.add("content", content);
        return data;
    }

    /**
     * Property alerts whose results a notification opens: alert id, title, city id, preference (S, R), res/com,
     * property type.
     */
    static final String[][] PROPERTY_ALERTS = {
            {"A1", "Apartments for sale in Northfield", "1", "S", "R", "Apartment"},
            {"A2", "Homes for rent in Easthaven", "2", "R", "R", "Apartment"},
    };

    /**
     * The property alerts served: the rows above, then each one set through the stand-in (locality, then bedrooms,
     * after the columns above), each with three more columns: the client that set it (empty for the rows above),
     * whether it is on (Y, N) and the day it was set.
     */
    private static final List<String[]> ALERT_STORE = new CopyOnWriteArrayList<>();

    static {
        for (String[] alert : PROPERTY_ALERTS) {
            String[] row = Arrays.copyOf(alert, 11);
            Arrays.fill(row, 6, 11, "");
            row[9] = "Y";
            ALERT_STORE.add(row);
        }
    }

    static List<String[]> propertyAlerts() {
        return ALERT_STORE;
    }

    /** Read status of each notification, by client id and notification id ("client|N1"); UNREAD when absent. */
    static final Map<String, String> NOTIFICATION_STATUS = new ConcurrentHashMap<>();

    /** Notification types a visitor can subscribe to: type, title, subtitle. */
    static final String[][] NOTIFICATION_TYPES = {
            {"PROPERTY_ALERTS", "Property alerts", "New properties matching your searches"},
            {"PROJECT_UPDATES", "Project updates", "New launches and offers in projects you viewed"},
    };

    /** Subscriptions a visitor changed, by visitor id: type, "Y" or "N". */
    static final Map<String, Map<String, String>> SUBSCRIPTIONS = new ConcurrentHashMap<>();

    /** Base combinations (the app's preference requirements) each visitor saved, newest first, by visitor id. */
    static final Map<String, List<JsonObject>> COMBINATIONS = new ConcurrentHashMap<>();

    /** City a new visitor's first preference is set in. */
    static final String DEFAULT_CITY_ID = "1";

    /**
     * A new visitor's first preference: buy (S), residential (R), 2 or 3 bedrooms, budget 40 to 90
     * lakh, in the default city's first two localities.
     */
    static final String DEFAULT_PREFERENCE = "S";
    static final String DEFAULT_RES_COM = "R";
    static final String[] DEFAULT_BEDROOMS = {"2", "3"};
    static final String DEFAULT_BUDGET = "4000000-9000000";

    /** Home page sections, in the order the default home page shows them: id, title, subtitle (and a budget card's values). */
    static final String[][] HOME_SECTIONS = {
            {"EXPLORE_CARD_BUY_EXPANDED", "Buy a home", "Homes for sale in your city"},
            {"EXPLORE_CARD_RENT_EXPANDED", "Rent a home", "Homes for rent in your city"},
            // the budget card also carries the calculator's interest rate, down payment percent and disclaimer
            {"BUDGET_CALCULATOR", "Calculate your budget", "Homes that fit your savings and income", "8.5", "10",
                    "Budgets are estimates; the loan you get is the bank's decision."},
            {"RES_FEATURED_PROJECTS", "Featured projects", "New projects near you"},
            {"EXPLORE_CARD_SELL_EXPANDED", "Sell or rent your property", "Post your property for free"},
            {"EXPLORE_POPULAR_CITY", "Popular cities", "Explore property in other cities"},
            {"TOP_ARTICLE_BUY", "Read before you buy", "Guides and news"},
            {"TESTIMONIALS", "What our users say", ""},
    };

    /** Owners' choice to share their contact with dealers (rental contact sharing), by profile id; unset is off. */
    static final Map<String, Boolean> CONTACT_SHARING = new ConcurrentHashMap<>();

    /** Rent payments made through the app: payer's profile id, payment id, date, amount (rupees), what was rented. */
    static final String[][] RENT_PAYMENTS = {
            {"5001", "RP1001", "2024-04-05", "25000", "Flat 3B, Lakeside Greens"},
    };

    /** Sections shown per page of the home feed. */
    static final int SECTION_PAGE_SIZE = 5;

    /** Days after which a seller section is no longer shown. */
    static final int SELLER_SECTION_CUTOFF_DAYS = 30;

    /** Testimonials: name, details (city), text. */
    static final String[][] TESTIMONIALS = {
            {"Asha", "Northfield", "Found a flat near the lake within a week."},
            {"Ravi", "Easthaven", "Listing my house took five minutes."},
    };

    /** Articles: home section (its id, or the start of it), id, title, date, author, category. */
    static final String[][] ARTICLES = {
            {"TOP_ARTICLE_BUY", "A101", "Checklist before you buy a flat", "2024-05-02", "Nisha Verma", "Buying guide"},
            {"TOP_ARTICLE_BUY", "A102", "How home loan rates move", "2024-04-18", "Arun Das", "Home loans"},
            {"TOP_ARTICLE_RENT", "A201", "What a rent agreement should say", "2024-03-30", "Nisha Verma", "Renting guide"},
            {"TOP_ARTICLE_OWNER", "A301", "Pricing your home to sell", "2024-02-11", "Arun Das", "Selling guide"},
    };

    /** The first of the rows whose given column holds the value, or null. */
    static String[] row(String[][] rows, int column, String value) {
        for (String[] row : rows) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    static String cityName(String cityId) {
        for (String[] city : CITIES) {
            if (city[0].equals(cityId)) {
                return city[1];
            }
        }
        return null;
    }

    /**
     * The A/B settings of the config api (keys as the app's ABConfig names them; "profileType" is
     * the home page version).
     */
    static JsonObject abConfig() {
        JsonObject ab = new JsonObject();
        ab.addProperty("profileType", "v2");
        ab.addProperty("searchType", "v2");
        ab.addProperty("searchFormType", "forms_V2");
        ab.addProperty("ppfType", "v1");
        ab.addProperty("pdType", "v1");
        ab.addProperty("pdAppType", "old_pseudo");
        ab.addProperty("reviewBanner", "v1");
        ab.addProperty("searchButtonEnableForZRP", true);
        ab.addProperty("showDpDpInfoIcon", false);
        ab.addProperty("showSearchCount", true);
        ab.addProperty("recentActivityRN", false);

        JsonObject verification = new JsonObject();
        verification.addProperty("homePageBG", false);
        verification.addProperty("srpQuickFilterDot", false);
        verification.addProperty("srpCoachMark", false);
        verification.addProperty("srpInlineFilter", false);
        verification.addProperty("pdCoachMark", false);
        verification.addProperty("sessionDuration", 1800L);
        ab.add("verificationCampaign", verification);

        JsonObject nrv = new JsonObject();
        nrv.addProperty("onBoarding", false);
        nrv.addProperty("shortlist", true);
        nrv.addProperty("rnrPage", false);
        nrv.addProperty("zrpPropertyAlert", false);
        nrv.addProperty("srpPropertyAlert", false);
        ab.add("nrv", nrv);
        return ab;
    }

    /**
     * The app settings of the config api (keys as the app's UpgradeAppModel names them), without
     * the visitor id, which comes from the request.
     */
    static JsonObject appConfigurations() {
        JsonObject app = new JsonObject();
        app.addProperty("up_aval", "N");
        app.addProperty("force_up", "N");
        app.addProperty("rateUs", "N");
        app.addProperty("rateUsDelay", "7");
        app.addProperty("rateUsNavigation", "3");
        JsonArray layer = new JsonArray();
        layer.add(3);
        layer.add(7);
        app.add("rate_us_layer", layer);
        app.addProperty("runAlarm", "true");
        app.addProperty("ABVal", "B");
        app.addProperty("CityID", DEFAULT_CITY_ID);
        app.addProperty("CityName", cityName(DEFAULT_CITY_ID));
        app.addProperty("OLD_VERTICAL_TRENDING", "N");
        app.addProperty("TrendingGeography", cityName(DEFAULT_CITY_ID));
        app.addProperty("PG_SHARING", "N");
        app.addProperty("logout_unverified", false);
        app.addProperty("show_rera_cards", true);
        app.addProperty("show_tcp_cards", false);
        app.addProperty("show_map_on_ppf", true);
        app.addProperty("show_nearby_on_pd", true);
        app.addProperty("show_nearby_on_xid", true);
        app.addProperty("AB_autofillOTP", "50");
        app.addProperty("whatsappTextMsg", "Hi, I would like to know more about this property.");
        app.addProperty("whatsappTextMsgOnHomepage", "Hi, I need help finding a property.");
        app.addProperty("whatsappTextMsgOnPpfThankyoupage", "Hi, I just posted my property.");
        app.addProperty("whatsappTextMsgOnBosHomepage", "Hi, I would like to know about your services.");
        app.addProperty("whatsappTextMsgOnSellerHomepage", "Hi, I need help selling my property.");
        return app;
    }

    /** Share of users who get the mandatory onboarding, in percent. */
    static final int ONBOARDING_TRAFFIC_PERCENT = 0;

    /** The chat bot that a results page offers: its page and workflow, shown 5 seconds after the results. */
    static JsonObject chatBot() {
        JsonObject client = new JsonObject();
        client.addProperty("baseUrl", "https://www.propertyportal.example/chatbot");
        JsonObject query = new JsonObject();
        query.addProperty("workflow", "bos");
        client.add("queryParams", query);
        JsonObject chatBot = new JsonObject();
        chatBot.add("chatClient", client);
        chatBot.addProperty("visibility", true);
        chatBot.addProperty("shouldShow", true);
        chatBot.addProperty("initialTimerInSec", 5);
        chatBot.add("popups", new JsonArray());
        return chatBot;
    }

    /** Note shown to sellers when free listings are blocked. */
    static final String SELLER_NOTE = "Free listings are limited to one active listing per account.";

    /**
     * The home page configs served by common/homepage/getConfigs, as the JSON text that goes in
     * the answer's "value"; null when the type identifier is not in the data set.
     */
    static String homePageConfig(String typeIdentifier) {
        if ("homePageConfig_V2".equals(typeIdentifier)) {
            return sectionOrdering().toString();
        }
        if ("homePageTestimonial".equals(typeIdentifier)) {
            return testimonials().toString();
        }
        if ("searchConfig_V3".equals(typeIdentifier)) {
            return searchFormConfig();
        }
        return null;
    }

    /**
     * The search form config (its filters, budget buckets and forms): the one the app ships as its
     * default ("search_form_ui_json" of src/main/res/raw/remote_config_defaults.json, read from the
     * working directory); null when that file is not there.
     */
    private static String searchFormConfig() {
        try {
            String defaults = new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("src/main/res/raw/remote_config_defaults.json")), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(defaults).getAsJsonObject().get("search_form_ui_json").toString();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static JsonObject sectionOrdering() {
        JsonObject root = new JsonObject();
        JsonObject pageDetail = new JsonObject();
        pageDetail.addProperty("sectionPageSize", SECTION_PAGE_SIZE);
        pageDetail.addProperty("sellerSectionCutoffDays", SELLER_SECTION_CUTOFF_DAYS);
        root.add("page_detail", pageDetail);

        JsonObject sections = new JsonObject();
        JsonArray ordering = new JsonArray();
        for (String[] section : HOME_SECTIONS) {
            JsonObject value = new JsonObject();
            value.addProperty("id", section[0]);
            value.addProperty("title", section[1]);
            value.addProperty("subtitle", section[2]);
            if (section.length > 3) {
                value.addProperty("interest_rate", Float.parseFloat(section[3]));
                value.addProperty("budget_calculation_variable", Float.parseFloat(section[4]));
                value.addProperty("disclaimer", section[5]);
            }
            sections.add(section[0], value);
            JsonObject item = new JsonObject();
            item.addProperty("id", section[0]);
            ordering.add(item);
        }
        root.add("sections", sections);
        JsonObject defaultOrdering = new JsonObject();
        defaultOrdering.add("ordering", ordering);
        root.add("default", defaultOrdering);
        return root;
    }

    private static JsonObject testimonials() {
        JsonObject root = new JsonObject();
        JsonArray list = new JsonArray();
        for (String[] testimonial : TESTIMONIALS) {
            JsonObject item = new JsonObject();
            item.addProperty("name", testimonial[0]);
            item.addProperty("details", testimonial[1]);
            item.addProperty("testimonialText", testimonial[2]);
            list.add(item);
        }
        root.add("result", list);
        return root;
    }
}
