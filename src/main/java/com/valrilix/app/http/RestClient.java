/*
 * Sends one blocking HTTP GET or POST through HttpURLConnection and keeps the outcome on the
 * instance for later reads. The constructor fixes the target URL, adding platform and tracking
 * query parameters unless it contains notification-service or app_performance. addParam queues
 * form fields, and only a POST encodes them into its body. execute dispatches to doGet or doPost,
 * which set headers and timeouts, read the text body on success, and turn other status codes and
 * I/O failures into NetworkException. toAsciiUrl is a standalone static helper.
 */
package com.valrilix.app.http;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.exception.NetworkException;
import com.valrilix.app.model.KeyValue;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AuthHeaderHelper;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.volley.VolleyRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RestClient {

	public enum HttpMethod {
		GET, POST
	}

	/**
	 * Connecting gives up after 10 s and a stalled read after 60 s; both raise an IOException,
	 * which the request methods report as NetworkException code 1000.
	 */
	private final int  connectTimeoutMs= 10000 ;
	private final  int readTimeoutMs = 60000;

	private List<KeyValue> params;

	private String responseBody = null;// contains response body

	private int statusCode;

	/**
	 * postParams stays empty unless doPost finds queued params. It serves as the POST body and as
	 * the body handed to AuthHeaderHelper.
	 */
	private String url,postParams="";

	public RestClient(String url) {
		// A null URL, or one containing either substring, is stored without the two extra query
		// parameters.
		if (url != null && !url.contains("notification-service") && !url.contains("app_performance")) {
			this.url = AppUtils2.addQueryParam(url, "platform", "ANDROID");
			this.url = AppUtils2.addQueryParam(this.url, "explicit_tracking_enabled", "true");
		}else {
			this.url = url;
		}
		params = new ArrayList<>();
	}

	/**
	 * Succeeds on 200 or 204 and stores the body. Any other code is reported with its elapsed time
	 * and thrown as NetworkException carrying that code. An IOException, including a timeout or a
	 * malformed URL, becomes code 1000.
	 */
	private void doGet() throws NetworkException {
		URL url_ = null;// Url object
		HttpURLConnection connection = null;
		try {
			long time1 = System.currentTimeMillis();
			// Make server call
			url_ = new URL(url);
			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_.openConnection());
			connection.setRequestMethod("GET");
			if(url.contains("notification-service")) {
				connection.setRequestProperty("Content-Type", "application/json");
			}
			String referrer = VolleyRequest.getReferer();
			connection.setRequestProperty("User-Agent",
					"99acres android app useragent");
			// A GET sends no body, so the auth headers get an empty body string. Like every
			// request property, they must be set before getResponseCode opens the connection.
			AuthHeaderHelper.addAuthHeaders(url, connection, referrer, null, "");
			connection.setConnectTimeout(connectTimeoutMs);
			connection.setReadTimeout(readTimeoutMs);
			int responseCode = connection.getResponseCode();
			long time2 = System.currentTimeMillis();
			// Elapsed milliseconds from before the URL was built until the status arrived, used in
			// the log and in the error report.
			long difference = time2 - time1;
			Logger2.logWarning("RestClient", "GET Response Code :: "
					+ responseCode);
			statusCode = responseCode;
			Logger2.logInfo("RestClient", "URL : " + url
					+ " post params are " + postParams + ", response code: "
					+ statusCode + " difference is " + difference);
			if (responseCode == 200 || responseCode == 204) {
				// success
				// read the response
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String inputLine;
				StringBuilder response = new StringBuilder();

				// readLine drops line terminators, so a body with lines a and b is stored as ab.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}

				in.close();
				// update response body, in case we want to use it later
				responseBody = response.toString();
				Logger2.logWarning("RestClient", response.toString());

			} else {
				// server return error
				Logger2.logWarning("RestClient", "GET request not worked");
				AppUtils.logTimedError(url, null, String.valueOf(statusCode), null,
						difference);
				throw new NetworkException(statusCode, "Server error");
			}
		} catch (IOException e) {
			throw new NetworkException(1000,
					"Network error");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Unlike doGet, only 200 counts as success. The queued params are form-encoded, passed to the
	 * auth headers and written as a UTF-8 body. Failures map to NetworkException as in doGet.
	 */
	private void doPost() throws NetworkException {
		URL url_ = null;// Url object
		HttpURLConnection connection = null;
		try {
			ValriLix.getDataFactory().refresh();
			long time1 = System.currentTimeMillis();
			// Make server call
			url_ = new URL(url);
			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_.openConnection());
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "99acres android app useragent");

			connection.setRequestProperty("Accept-Language", "en");

			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("Channel", "App");

			String sessionSource = VolleyRequest.getSessionSource();
			String referrer = VolleyRequest.getReferer();
			String campaignUrl = VolleyRequest.getCampaignUrl();

			// Each optional header is added only when its source value is non-empty according to
			// AppUtils2.isEmptyValue.
			if (!AppUtils2.isEmptyValue(sessionSource)) {
				connection.setRequestProperty("sessionSource", sessionSource);
			}
			if (!AppUtils2.isEmptyValue(VolleyRequest.getReferer())) {
				connection.setRequestProperty("Referer", referrer);
			}
			if (!AppUtils2.isEmptyValue(VolleyRequest.getCampaignUrl())) {
				connection.setRequestProperty("campaignUrl", campaignUrl);
			}

			connection.setConnectTimeout(connectTimeoutMs);
			connection.setReadTimeout(readTimeoutMs);

			if (null != params && !params.isEmpty()) {
				this.postParams = buildQueryString(params);
			}

			// Runs after postParams is built, so the auth headers see the exact body written
			// below. It must also run before getOutputStream, after which request properties can
			// no longer be set.
			AuthHeaderHelper.addAuthHeaders(url, connection, referrer, null, postParams);
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			writer.write(postParams);
			writer.flush();
			writer.close();
			os.close();

			long time2 = System.currentTimeMillis();
			long difference = time2 - time1;
			int responseCode = connection.getResponseCode();
			System.out.println("POST Response Code :: " + responseCode);
			statusCode = responseCode;
			Logger2.logInfo("RestClient",
					"URL : " + url + "post params are " + AppUtils.hashString(postParams)
							+ ", response code: " + statusCode
							+ " difference  is " + difference);
			Logger2.logInfo("RestClient", "\n\nPOST PARAMS: "+AppUtils.hashString(postParams));
			if (responseCode == 200) {// success
				// read the response
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String inputLine;
				StringBuilder response = new StringBuilder();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}

				in.close();
				// update response body, in case we want to use it later
				responseBody = response.toString();
				Logger2.logInfo("RestClient",
						"full response:" + response.toString());
			} else {
				// server return error
				Logger2.logWarning("RestClient", "POST request not worked");
				AppUtils.logTimedError(url, postParams,
						String.valueOf(responseCode), null, difference);
				throw new NetworkException(responseCode,
						"Server error.Please Try Again");
			}
		} catch (IOException e) {
			throw new NetworkException(1000,
					"Network error.Please Try Again");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static String toAsciiUrl(final CharSequence url)
			throws MalformedURLException, URISyntaxException {
		final URL asUrl = new URL(url.toString());
		final String host = asUrl.getHost();
		final int port = asUrl.getPort();
		final String authority;

		if (port != -1) {
			authority = host + ":" + Integer.toString(port);
		} else {
			authority = host;
		}

		final URI asUri = new URI(asUrl.getProtocol(), authority,
				asUrl.getPath(), asUrl.getQuery(), null);

		String utf8EncodedUrl = asUri.toASCIIString();
		// Escape '+' and spaces in the query part
		String decodedUrl;
		int index = utf8EncodedUrl.indexOf('?');
		// The rewrite runs only for a '?' followed by at least one character; with a trailing '?'
		// or no '?' the string is returned as is.
		if (index > 0 && index + 1 < utf8EncodedUrl.length()) {
			decodedUrl = utf8EncodedUrl.substring(0, index + 1)
					+ utf8EncodedUrl.substring(index + 1)
					.replace("+", "%2B").replace(" ", "%20");
		} else {
			decodedUrl = utf8EncodedUrl;
		}
		return decodedUrl;
	}

	/**
	 * Runs the request with the given method; the result is available
	 * through getResponseBody and getStatusCode.
	 *
	 * @throws NetworkException
	 *             on server/network error
	 */
	public void execute(HttpMethod method) throws NetworkException {
		// A null method matches neither branch, so nothing is sent and earlier results remain.
		if (method == HttpMethod.GET) {
			doGet();
		} else if (method == HttpMethod.POST) {
			doPost();
		}
	}

	/**
	 * Add parameters for POST request
	 */
	public void addParam(String name, String value) {
		// Duplicate names are kept, and each pair appears separately in the POST body.
		params.add(new KeyValue(name, value));
	}

	/**
	 * Joins the pairs with '&' in list order and URL-encodes key and value as UTF-8 form data. An
	 * empty key or value is logged and written as empty, so the pair still appears: (name, a b)
	 * and (q, empty) give name=a+b&q=. An exception stops the loop, and the text built so far is
	 * returned.
	 */
	private static String buildQueryString(List<KeyValue> params)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		try {
			for (KeyValue keyValuePair : params) {
				if (first) {
					first = false;
				} else {
					result.append("&");
				}
				if (AppUtils2.isEmptyValue(keyValuePair.getKey())
						|| AppUtils2.isEmptyValue(keyValuePair.getValue())) {
					AppUtils.logEvent("Key value is empty for getPostDataString " + keyValuePair.getKey() + " Value " + keyValuePair.getValue());
				}

					result.append(AppUtils2.isEmptyValue(keyValuePair
							.getKey()) ? "" : URLEncoder.encode(
							keyValuePair.getKey(), "UTF-8"));

					result.append("=");
					result.append(AppUtils2.isEmptyValue(keyValuePair
							.getValue()) ? "" : URLEncoder.encode(
							keyValuePair.getValue(), "UTF-8"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	// returns response body from POST or GET request
	public String getResponseBody() {
		// Null until a request succeeds; after a failed call it still holds the body from any
		// earlier success on this instance.
		return responseBody;
	}

	// returns status code from POST or GET request
	public int getStatusCode() {
		// Zero before any request, and unchanged when an I/O error occurs before a status is read.
		return statusCode;
	}
}
