// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonObject;
import java.io.IOException;

/** The listings part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class ListingsEndpoints {

    private ListingsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/topdealerdetail/", ListingsEndpoints::topDealerDetail);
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

    /** Whether a record's value is the asked one (anything matches when nothing is asked). */
    private static boolean matches(String asked, String value) {
        return asked == null || asked.isEmpty() || asked.equals(value);
    }
}
