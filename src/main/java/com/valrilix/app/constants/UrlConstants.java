package com.valrilix.app.constants;

/**
 * Addresses of the seller web pages that the app opens in a web view.
 */
public class UrlConstants {

    /**
     * The past-performance graph page of a listing. It ends with "?", so the caller appends its
     * query ("spid=...&postedBy=...&isNP=...&localityId=...") directly.
     */
    public static String getPastPerformanceUrl() {
        return ApiUrls.getBaseUrl() + "/seller/past-performance?";
    }
}
