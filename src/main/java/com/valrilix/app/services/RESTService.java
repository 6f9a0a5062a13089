/*
 * Runs one HTTP call per intent on the IntentService worker thread. It reads the base Uri from the
 * intent data and takes the verb, the parameter Bundle and the ResultReceiver from the extras. It
 * appends every non-null parameter to the query string, sends the request through RestClient, and
 * passes the status code and body back to the receiver. appendParamsToUri hands its result back
 * through the requestUri field, so it must run before that field is read.
 */
package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.valrilix.app.rest.RestClient;
import com.valrilix.app.rest.RestRequest;
import com.valrilix.app.rest.RestResponse;
import com.valrilix.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RESTService extends IntentService {

	private static final String className = RESTService.class.getName();

	private String serviceName;

	private RestClient httpClient;

	private Uri requestUri;

	public RESTService() {
		super(className);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Logger.e("onHandleIntent", Thread.currentThread().toString());

		RestRequest req = null;
		RestResponse res = null;

		Uri uri = intent.getData();
		Bundle extras = intent.getExtras();

		// The receiver is needed because this method ends with receiver.send, and the data Uri is
		// the base URL.
		if (extras == null || uri == null
				|| !extras.containsKey("EXTRA_RESULT_RECEIVER")) {
			// Extras contain our ResultReceiver and data is our REST action.
			// So, without these components we can't do anything useful.
			Logger.e(className,
					"You did not pass extras or data with the Intent.");
			return;
		}

		// A missing verb defaults to 1, which is GET.
		int verb = extras.getInt("EXTRA_HTTP_VERB", 1);
		Bundle params = extras.getParcelable("EXTRA_PARAMS");
		ResultReceiver receiver = extras.getParcelable("EXTRA_RESULT_RECEIVER");
		// SERVICE_NAME is one of the params, so bundleToPairs also appends it to the query string.
		serviceName = params.getString("SERVICE_NAME");
		// Uri is immutable, so the built result with these params replaces it before the request.
		appendParamsToUri(uri, params);
		uri = requestUri;
		String url = uri.toString();

		httpClient = new RestClient("");
		final String REST_RESULT = "REST_RESULT"; // REST result

		req = new RestRequest(url);
		// Only verbs 1 and 2 send a request. For 3, 4 or any other value, res stays null, and a
		// call that throws is printed and also leaves res null.
		switch (verb) {
		case 1:
			try {
				res = httpClient.get(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				res = httpClient.post(req);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.log(className, "Executing request: " + verbName(verb) + ": "
				+ uri.toString());

		// 0 tells the receiver that no response came back. Otherwise the HTTP status is passed on,
		// and the body goes under REST_RESULT only when it is non-null.
		int resultCode = 0;
		Bundle resultData = new Bundle();
		resultData.putString("SERVICE_NAME", serviceName);
		Logger.log("RestServiceBundleCreated");

		if (res != null) {
			resultCode = res.getStatusCode();
			String resp = res.getBody();
			if (resp != null) {
				resultData.putString(REST_RESULT, resp);
			}
		}

		receiver.send(resultCode, resultData);
	}

	private void appendParamsToUri(Uri uri, Bundle params) {
		Uri.Builder builder = uri.buildUpon();

		// Add query parameters directly to our Uri
		for (BasicNameValuePair param : bundleToPairs(params)) {
			builder.appendQueryParameter(param.getName(), param.getValue());
		}

		requestUri = builder.build();
	}

	/**
	 * Used only for the log line; an unknown verb gives an empty name.
	 */
	private String verbName(int verb) {
		String verbName;
		switch (verb) {
		case 1:
			verbName = "GET";
			break;
		case 2:
			verbName = "POST";
			break;
		case 3:
			verbName = "PUT";
			break;
		case 4:
			verbName = "DELETE";
			break;
		default:
			verbName = "";
			break;
		}
		return verbName;
	}

	/**
	 * Convenience method to convert a Bundle to a List<BasicNameValuePair>
	 */
	private List<BasicNameValuePair> bundleToPairs(Bundle params) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(
				params.size());
		// Each value is sent as its toString text, so numbers become their decimal form, and null
		// values are dropped.
		for (String key : params.keySet()) {
			Object o = params.get(key);
			if (o != null) {
				pairs.add(new BasicNameValuePair(key, o.toString()));
			}
		}
		return pairs;
	}

}
