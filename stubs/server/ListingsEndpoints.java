// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;

/** The listings part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class ListingsEndpoints {

    private ListingsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/99api/v26/topdealerdetail/", ListingsEndpoints::topDealerDetail);
        server.route("/99api/v26/getdealsdetail/", ListingsEndpoints::dealsDetail);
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
}
