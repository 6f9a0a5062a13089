/*
 * Builds a request token from the URL and JSON body, then attaches it with device and client
 * identifiers to a header map, an HttpURLConnection, or both, when remote config allows the host.
 * Problems are recorded to Crashlytics and logged, not thrown to the caller. They include a
 * disallowed host, no target to write to, an empty device ID or token, and any exception in the
 * try block. Each report carries a summary string of URL, device ID, client ID, token and
 * referrer.
 */
package com.valrilix.app.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.remoteconfig.RemoteConfigManager;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;

public class AuthHeaderHelper {
    public static void addAuthHeaders(String url, HttpURLConnection con, String nnReferrer, Map<String, String> headers, String jsonString) {
        String deviceId = AppUtils.getDeviceId();
        String uuid = AppUtils.getDeviceUUID();
        String appVersionCode = Integer.toString(AppUtils.getVersionCode(ValriLix.getInstance()));
        String clientId = ValriLix.getClientId();
        String abbreviatedString = AppUtils.getAbbreviatedText(url);
        if (abbreviatedString.length() > 0) abbreviatedString = AppUtils.trimAndLowercase(abbreviatedString);
        else abbreviatedString = null;

        // jsonString must be non-null, because its length is read before the try block. An empty
        // body is passed to createToken as null, the same rule as for the abbreviated URL text.
        String postBody = jsonString;

        if (postBody.length() > 0) postBody = AppUtils.trimAndLowercase(postBody);
        else postBody = null;
        // The token is computed once and reused for the header value, the connection property and
        // the diagnostic string.
        String token = AppSignatureHasher.createToken("A", abbreviatedString, postBody, true);
        String headerInfo = "::u::"+url+"::d::"+deviceId+"::v::"+clientId+"::t::"+token+"::r::"+nnReferrer;
        try {
            // The query string is cut off before parsing, so only the host decides. A null or
            // false result from isApiSecurityAllowed takes the not-allowed branch.
            String host = new URI(url.split("\\?")[0]).getHost();
            if(host != null && RemoteConfigManager.isApiSecurityAllowed(host) == Boolean.TRUE){
                if (headers != null) {
                    headers.put("v", token);
                    headers.put("deviceId", deviceId);
                    headers.put("uuid", uuid);
                    headers.put("AppVersionCode", appVersionCode);
                    headers.put("clientId", clientId);
                }
                if (con != null) {
                    con.setRequestProperty("v", token);
                    con.setRequestProperty("deviceId", deviceId);
                    con.setRequestProperty("uuid", uuid);
                    con.setRequestProperty("AppVersionCode", appVersionCode);
                    con.setRequestProperty("clientId", clientId);
                }
                if(con == null && headers == null){
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("HEADERS_NOT_ADDED_FOR_REQUEST::"+headerInfo));
                    AppLog.logInfo("TEST","HEADERS_NOT_ADDED_FOR_REQUEST::"+headerInfo);
                }
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("HOST_NOT_ALLOWED::"+headerInfo));
                AppLog.logInfo("TEST","HOST_NOT_ALLOWED::"+headerInfo);
            }
            // This check runs whatever the host decision was, so an empty device ID or token is
            // reported even for disallowed hosts.
            if(deviceId == null || deviceId.isEmpty() || token == null || token.isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("TOKEN_OR_DEVICE_ID_NULL::"+headerInfo));
                AppLog.logInfo("TEST","TOKEN_OR_DEVICE_ID_NULL::"+headerInfo);
            }
            // This sits outside the host check, so a caller's map with no clientId gets one even
            // when the host was not allowed.
            if (headers != null) {
                if (AppUtils2.isNullOrEmpty(headers.get("clientId"))) {
                    headers.put("clientId", clientId);
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Throwable("EXCEPTION::"+e.getMessage()+""+headerInfo));
            AppLog.logInfo("TEST","EXCEPTION::"+e.getMessage()+""+headerInfo);
        }
    }
}
