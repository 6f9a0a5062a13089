/*
 * Sends a property posting request in the background. onHandleIntent copies the serialized post
 * parameters into a new map and queues a JSON request to the posting URL. An anonymous listener
 * keeps the intent's images and caller tag until the reply arrives. Each reply is broadcast with
 * the action "com.valrilix.app.services" and the extra "response", which is null when the request
 * fails. When the status is 7 or 8 and images remain after ImageListUtils filters them,
 * PhotoUploadService is started with those images and the new property id.
 */
package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.utils.ImageListUtils;
import com.valrilix.app.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PropertyPostingService extends IntentService implements
		ApiResponseListener<PropertyPostingModel> {
	/**
	 * Set only by the anonymous listener, just before onResponse reads them, so they describe the
	 * request whose reply is being handled.
	 */
	private String logTag = getClass().getSimpleName();
	private ArrayList<ImageModel> selectedImages;
	private String serviceToCall;

	public PropertyPostingService() {
		super("PropertyPostingService");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onHandleIntent(Intent intent) {
		HashMap<String, String> postParams;

		postParams = (HashMap<String, String>) intent
				.getSerializableExtra("postParams");

		// The posting URL depends on a parameter supplied by ValriLix.
		String url = ApiUrls.getPropertyPostingUrl(ValriLix
				.getPostingUrlParam());
		if (intent == null) {
			broadcastResponse(null);
		} else {

			// Copies each entry into a fresh map, which is then passed as the request parameters.
			HashMap<String, String> convertedPostParams = new HashMap<String, String>();
			for (Map.Entry<String, String> entry : postParams.entrySet()) {
				convertedPostParams.put(entry.getKey(), entry.getValue());
			}

			// A null list is only logged here; the upload decision is made later on the filtered
			// list.
			final ArrayList<ImageModel> images = intent.getParcelableArrayListExtra("selectedImages");
			if (images != null) {
				Logger.e(logTag, "There are images to upload");
			} else {
				Logger.e(logTag, "No images to upload");
			}

			final String callService = intent.getStringExtra("ServiceToCall");

			// The images and caller tag are copied into fields only when a reply arrives, then
			// handling passes to the service's own onResponse.
			ApiResponseListener<PropertyPostingModel> listener = new ApiResponseListener<PropertyPostingModel>() {
				@Override
				public void onResponse(ApiRequest<PropertyPostingModel> req,
						PropertyPostingModel resp) {
					selectedImages = images;
					serviceToCall = callService;
					PropertyPostingService.this.onResponse(req, resp);
				}

				@Override
				public void onErrorResponse(ApiRequest<PropertyPostingModel> req,
						VolleyError error) {
					PropertyPostingService.this.onErrorResponse(req, error);
				}
			};

			JsonRequest<PropertyPostingModel> request = new JsonRequest<PropertyPostingModel>(
					getApplicationContext(), url, convertedPostParams, listener,
					PropertyPostingModel.class);
			// Queuing returns at once, so onHandleIntent ends before the reply; the listener
			// handles the result later.
			RequestManager.addToQueue(request);
		}
	}

	/**
	 * Broadcasts the result with the action used by this service; a null response signals failure.
	 */
	private void broadcastResponse(PropertyPostingModel response) {
		Intent intent = new Intent("com.valrilix.app.services");
		intent.putExtra("response", response);
		sendBroadcast(intent);
	}

	@Override
	public void onResponse(ApiRequest<PropertyPostingModel> request,
			PropertyPostingModel response) {
		broadcastResponse(response);

		if (response != null) {
			String respStatusCode = response.getResponseStatusCode();
			// Only status codes 7 and 8 lead on to a photo upload; any other status just gets the
			// broadcast.
			if (respStatusCode.equalsIgnoreCase("7")
					|| respStatusCode.equalsIgnoreCase("8")) {
				ArrayList<ImageModel> selImages = ImageListUtils
						.filterImagesToUpload(selectedImages);
				if (selImages != null && selImages.size() > 0) {
					String pid = response.getProp_id();

					// The below piece of code is used to start the service upon
					// response success from the above api call

					Intent photoUploadService = new Intent(
							getApplicationContext(), PhotoUploadService.class);
					photoUploadService.putParcelableArrayListExtra("selectedImages", selImages);
					photoUploadService.putExtra("PID", pid);
					// "ML" (any case) is passed on as COMING_FROM; any other or missing caller tag
					// adds no such extra.
					if (serviceToCall != null
							&& serviceToCall.equalsIgnoreCase("ML")) {
						photoUploadService.putExtra("COMING_FROM", "ML");
					}
					startService(photoUploadService);

				}
			}
		}
	}

	/**
	 * A failed request is reported with a null response broadcast, and no upload starts.
	 */
	@Override
	public void onErrorResponse(ApiRequest<PropertyPostingModel> request,
			VolleyError error) {
		Logger.print("");
		broadcastResponse(null);
	}
}
