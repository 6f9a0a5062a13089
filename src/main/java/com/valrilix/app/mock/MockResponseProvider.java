/*
 * Serves canned response bodies in place of network data. getMockResponse turns a DataRequest's
 * URL into a key with ScreenTracker.stripNonNumeric and looks it up in a static map of three JSON
 * strings. The map is filled once when the class loads: two bodies are inline literals, and the
 * third is read from a bundled asset by readAssetFile through the application instance. Lookups
 * only read the shared map, and a null request, a key miss or a failed asset read all surface as a
 * null return.
 */
package com.valrilix.app.mock;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MockResponseProvider {
    /**
     * Tag passed to both debug log calls in getMockResponse; it is a fixed string and is not
     * derived from the class name at runtime.
     */
    private static String logTag = "com.valrilix.app.mock.a";
    /**
     * Anonymous HashMap subclass whose instance initializer adds the entries. Lookup is a plain
     * HashMap.get, so a key must match exactly, case included, the string stripNonNumeric produces
     * for a request URL. Adding a mock means adding a put here with that exact key.
     */
    private static HashMap<String, String> mockResponses = new HashMap<String, String>() {
        {
            // Reads the asset during static initialisation, so ValriLix.getInstance() must already
            // be usable when this class first loads; a failed read stores null under this key.
            put("pdOfficeRevamp", MockResponseProvider.readAssetFile("PDMockResponse.json"));
            // Inline JSON returned verbatim for the otherDealer key. It is never parsed in this
            // class, so a syntax error here shows up only in whatever code parses the returned
            // body. The escapes are Java string escapes, so each \n becomes a real newline in the
            // response.
            put("otherDealer", "{     \"data\": [\n  {\n    \"profileId\": 12415651,\n    \"contact\": {\n      \"email\": \"useremailXXXXXX@gmail.com\",\n      \"mobile1\": \"+91-98xxxxxx10\"\n    },\n    \"user\": {\n      \"modifyDate\": 1415877792000,\n      \"isGuest\": false,\n      \"city\": 7,\n      \"cityLabel\": \"Noida\",\n      \"profileId\": 12415651,\n      \"superProfileId\": 0,\n      \"name\": \"Sales Team\",\n      \"verified\": \"EMAIL\",\n      \"userClass\": \"A\",\n      \"registrationDateLabel\": \"Nov 2014\",\n      \"registrationDateDes\": \"Member Since\",\n      \"fieldName\": \"user\",\n      \"guest\": false\n    },\n    \"media\": {\n      \"image\": null,\n      \"logo\": null,\n      \"video\": null,\n      \"isDefault\": null\n    },\n    \"dealerFeedBackDto\": {\n      \"feedback_msg\": \"88% positive feedback\",\n      \"thumbUp\": 1,\n      \"thumbDown\": 1\n    },\n    \"listingDto\": {\n      \"totalListingCount\": 46,\n      \"totalListingCountLabel\": \"46\",\n      \"totalListingCountDesc\": \"Properties Listed\",\n      \"verifiedListingCount\": 29,\n      \"verifiedListingCountLabel\": \"29\",\n      \"verifiedListingCountDesc\": \"Verified Properties\",\n      \"countByListingStatus\": null,\n      \"localityIds\": null,\n      \"localityIdsDesc\": \"\",\n      \"localityIdlimit\": 15,\n      \"localityIdActionText\": \"more\",\n      \"topDealerListing\": null,\n      \"localities\": [\n        \"Sector-32 Noida\",\n        \"Sector-143B Noida\",\n        \"Sarfabad Village\",\n        \"Sector-128 Noida\",\n        \"Sector-95 Noida\",\n        \"Sector-32 Noida\",\n        \"Sector-143B Noida\",\n        \"Sarfabad Village\",\n        \"Sector-128 Noida\",\n        \"Sector-95 Noida\"\n      ],\n      \"rera\": [\n        {\n          \"profileId\": 176781,\n          \"state\": 249,\n          \"reraUrl\": null,\n          \"registrationNumber\": \"UPRERAAGT00000\",\n          \"registrationStatus\": \"REGISTERED\",\n          \"registrationGrantDate\": 1526149800000,\n          \"registrationExpiryDate\": 1683916200000,\n          \"registrationType\": \"INDIVIDUAL\",\n          \"screeningStatus\": \"UNDER_SCREENING\",\n          \"source\": \"PPF\",\n          \"profileType\": \"A\",\n          \"reapplied\": \"N\",\n          \"extDurationInDays\": null,\n          \"isDeleted\": \"N\",\n          \"createdOn\": 1509363744000,\n          \"updatedOn\": 1577964692000,\n          \"fieldName\": \"rera\"\n        }\n      ]\n    },\n    \"company\": {\n      \"address1\": \"Sample Address\",\n      \"address2\": \" \",\n      \"haveLogo\": \"N\",\n      \"companyName\": \"Sample Homes\",\n      \"gstRegistered\": null,\n      \"companyProfile\": \"Here, we'll explore seven of the most creative company profile examples, to ensure you're able to create a company profile in 2019 that will attract and engage the right audience. Once you're done perusing these impressive examples, take a look at our template to get started designing your own.\",\n      \"profileTextLimit\": 100,\n      \"profileActionText\": \"read more\",\n      \"companyUrl\": \"\",\n      \"gstIn\": null,\n      \"fieldName\": \"company\"\n    }\n  }\n]}\n");
            // The popular-builders body gets the same treatment: one JSON object on a single line,
            // returned as-is without validation.
            put("popular-builders", "{\"componentId\":\"POPULAR_BUILDERS\",\"start\":7,\"limit\":20,\"tuples\":[{\"projectCount\":\"1 total projects\",\"srpCriteria\":{\"builders\":\"6\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_one/dhanuhce.jpg\",\"id\":6,\"title\":\"Builder One\"},{\"projectCount\":\"2 total projects\",\"cityProjectCount\":\"1 in this city\",\"srpCriteria\":{\"builders\":\"5\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_two/qfxfaw92.jpg\",\"id\":5,\"title\":\"Builder Two\"},{\"projectCount\":\"3 total projects\",\"srpCriteria\":{\"builders\":\"31\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_three/9gltaw54.jpg\",\"id\":31,\"title\":\"Builder Three\"},{\"projectCount\":\"11 total projects\",\"cityProjectCount\":\"2 in this city\",\"srpCriteria\":{\"builders\":\"3\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_four/4vkkpgon.png\",\"id\":3,\"title\":\"Builder Four\"},{\"projectCount\":\"4 total projects\",\"srpCriteria\":{\"builders\":\"36\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_five/6p0vo9nq.jpg\",\"id\":36,\"title\":\"Builder Five\"},{\"projectCount\":\"11 total projects\",\"cityProjectCount\":\"9 in this city\",\"srpCriteria\":{\"builders\":\"12\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_six/d6jymj0o.png\",\"id\":12,\"title\":\"Builder Six\"},{\"projectCount\":\"10 total projects\",\"cityProjectCount\":\"2 in this city\",\"srpCriteria\":{\"builders\":\"33\",\"res_com\":\"R\",\"city\":\"7\",\"src\":\"REI_POPULAR_BUILDER\",\"onlyGroupedData\":\"Y\",\"preference\":\"S\",\"locality\":\"101\",\"platform\":\"MSITE\",\"property_type\":\"1,4\",\"page\":1,\"page_size\":30},\"imageUrl\":\"http://images.example/projects/builder_seven/x2ji14qp.jpg\",\"id\":33,\"title\":\"Builder Seven\"}]}");
        }
    };

    /**
     * Returns the canned body for a request, or null. A null result can mean a null request, a key
     * with no entry, or the pdOfficeRevamp entry after a failed asset read, and callers cannot
     * tell these apart. Every call that passes the null check writes both the derived key and the
     * full response text to the debug log.
     */
    public static String getMockResponse(DataRequest dataFetchRequest) {
        if (mockResponses == null || dataFetchRequest == null) {
            return null;
        }
        // Key derivation depends entirely on stripNonNumeric; a URL that maps to anything other
        // than the three stored keys gets a null response below.
        String methodName = ScreenTracker.stripNonNumeric(dataFetchRequest.getUrl());
        Logger2.logDebug(logTag, "method name: " + methodName);
        // HashMap.get returns null for an absent key, and a stored null value gives the same
        // result.
        String response = mockResponses.get(methodName);
        Logger2.logDebug(logTag, "response: " + response);
        return response;
    }

    /**
     * Reads a whole asset into a String. The buffer is sized from available(), filled by a single
     * read call, then decoded as UTF-8. It needs ValriLix.getInstance() to return a live
     * application object.
     */
    public static String readAssetFile(String fileName) {
        try {
            InputStream is = ValriLix.getInstance().getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Decoding by charset name can throw UnsupportedEncodingException, a subclass of
            // IOException, so the same catch handles it.
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
