// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

/** The posting part's endpoints (paths as constants/ApiUrls builds them), answered from StubData and the request. */
final class PostingEndpoints {

    private PostingEndpoints() {
    }

    static void register(StubServer server) {
    }
}
