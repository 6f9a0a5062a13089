/*
 * Uploads VAM tracking actions by POST, either one event from the intent to the single URL or the
 * whole stored queue as a dataArray JSON string to the batch URL, then records each event's
 * success or failure in the VAM database. requestMode is shared state: uploadFromDb and
 * uploadEvent set it, and buildRequest reads it to pick the endpoint. A batch reply is a JSON
 * object that maps prefixed event ids to true or not. A failed call, or a reply of false, marks
 * every sent event as failed, and any successful reply is also checked for a server session id.
 */
package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.db.DBmanager;
import com.valrilix.app.db.VAMdbHelper;
import com.valrilix.app.http.ApiRequest;
import com.valrilix.app.http.RestClient.HttpMethod;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.VAMevent;
import com.valrilix.app.utils.ActionTracker;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VAMuploadTaskService extends IntentService {
	private VAMdbHelper dbHelper;
	private String requestMode;
	private Map<String,String> endpoints;
	/**
	 * Both URLs are computed once, when the class is initialised; the batch URL differs only by
	 * the added mode=batch parameter.
	 */
	private static final String batchUrl = ApiUrls.getVamTrackingUrl()+"&mode=batch";
	private static final String singleUrl = ApiUrls.getVamTrackingUrl();


	public VAMuploadTaskService(){
		super(VAMuploadTaskService.class.getName());
		// Every constructor fills the endpoints map because buildRequest looks it up by
		// requestMode.
		this.initEndpoints();

	}

	public VAMuploadTaskService(String name) {
		super(name);
		this.initEndpoints();
	}

	private void initEndpoints(){
		endpoints = new HashMap<String,String>();
		endpoints.put("single", singleUrl);
		endpoints.put("batch", batchUrl);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialisation and lookup both use key 101, and the cast relies on DBmanager returning a
		// VAMdbHelper for that key.
		DBmanager.initializeInstance(getApplicationContext(),101);
		dbHelper = (VAMdbHelper) DBmanager.getInstance().getHelper(101);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try{
			// Without a db extra, the stored queue is uploaded. A null intent throws here and is
			// caught below.
			if(intent.getBooleanExtra("db",true)){
				uploadFromDb();
			}else{
				VAMevent e = (VAMevent) intent.getSerializableExtra("eventObject");
				if(e!=null){
					uploadEvent(e);
				}
			}
		}catch(NullPointerException e){
			AppUtils2.logMessage("VAM event not captured due to null intent data ");
		}
		
	}

	private void uploadFromDb(){
		this.requestMode = "batch";
		String jsonString = dbHelper.getJSONarrayStringFromDB();
		Map<String,String> map = new HashMap<String, String>();
		map.put("dataArray", jsonString);
		map.put("session_id", SessionManager.getSessionId());
		map.put("client_id", ValriLix.getVisitorId());
		
		Response<String> response = this.performRequest(map);
		// The session update runs on any successful reply, before the result is judged. A result
		// of false, or a failed call, marks every event in the sent array as failed.
		if(response.isSuccess()){
			updateFromResponse(response);
			if (!response.getResult().trim().equals("false")){
				syncFromResponse(response.getResult().trim());
			}else{
				markFailed(jsonString);
			}
		} else {
			markFailed(jsonString);
		}
		// Checked once after the batch; when the count reaches ActionTracker.MAX_FAILED_EVENTS,
		// the failed events are resent.
		if(dbHelper.getNORwithFailCountOne()>= ActionTracker.MAX_FAILED_EVENTS){
			uploadFailedFromDb();
		}
	}

	/**
	 * Does not set requestMode and is called only from uploadFromDb, so it reuses batch. Unlike
	 * that method, it sends no client_id.
	 */
	private void uploadFailedFromDb(){
		String jsonString = dbHelper.getFailedEventsJSONarrayStringFromDB();
		Map<String,String> map = new HashMap<String, String>();
		map.put("dataArray", jsonString);
		map.put("session_id", SessionManager.getSessionId());
		
		Response<String> response = this.performRequest(map);
		if(response.isSuccess()){
			updateFromResponse(response);
			if (!response.getResult().trim().equals("false")){
				syncFromResponse(response.getResult().trim());
			}else{
				markFailed(jsonString);
			}
		} else {
			markFailed(jsonString);
		}
	}

	/**
     * parses the json object obtained as a result of upload
     * @param resultJson
     *      the string representation of the json object obtained as a result of upload.
     */
    private void syncFromResponse(String resultJson){
        try {
            // If the reply does not parse as a JSON object, or a value cannot be read, nothing is
            // synced, not even keys that were already sorted.
            JSONObject jsonObject = new JSONObject(resultJson);
            Iterator<String> idsToSync = jsonObject.keys();
            List<String> successList = new ArrayList<String>();
            List<String> failList = new ArrayList<String>();
            while (idsToSync.hasNext()) {
                String key = idsToSync.next();
                // Only the text true counts as success; for example,
                // {"ab12":"true","ab13":"false"} syncs 12 as success and 13 as failure.
                if("true".equals(jsonObject.getString(key))){
					successList.add(this.stripPrefix(key));
                } else {
					failList.add(this.stripPrefix(key));
                }
            }
            dbHelper.syncEvents(successList, failList);
        } catch (JSONException e) {
        }
    }

	private void uploadEvent(VAMevent event) {
		this.requestMode = "single";
		if (event != null) {
			Map<String,String> map = new HashMap<String, String>();
			map.put("curAcn", event.getCurAcn());
			map.put("actionSource", event.getActionSource());
			map.put("curAcnId", event.getCurAcnId());
			map.put("sess_id", ValriLix.getSessId());
			map.put("session_id", SessionManager.getSessionId());
			map.put("client_id", ValriLix.getVisitorId());
			Response<String> postResponse = performRequest(map);
			if(postResponse.isSuccess()){
				updateFromResponse(postResponse);
			}
			// Failures and false results are only logged; a single event is not written to the
			// database.
			if ((postResponse != null)) {
				if (!postResponse.isSuccess() || (postResponse.getResult().toString().trim().equals("false")))   {
				AppUtils2.logMessage("VAM Tracking not captured for event"+event.getCurAcnId());
				}
			}

		}

	}

	private Response<String> performRequest(Map<String,String> map) {

		ApiRequest request = this.buildRequest(map);

		Response<String> response;
		try {
			// Both modes POST. A completed request stores the trimmed body as the result, and an
			// ApiException gives a Response built with code 1.
			request.execute(HttpMethod.POST);
			response =new Response<String>(0);
			response.setResult(request.getResponse().trim());

		} catch (com.valrilix.app.exception.ApiException e) {
			response = new Response<String>(1, e);

		}
		return response;
	}

	/**
	 * builds the request object with the given parameter map
	 * @param map
	 * 		the map containing the key-value pairs of the request parameters.
	 * @return
	 * 		returns the built request object.
	 */
	private ApiRequest buildRequest(Map<String, String> map){
		// An unset or unknown requestMode gives a null endpoint from the map.
		ApiRequest request = new ApiRequest(this.endpoints.get(this.requestMode));
		for(Map.Entry<String, String> entry:map.entrySet()){
			request.addParam(entry.getKey(),entry.getValue());
		}
		return request;
	}


	/**
	 * marks every event of the given json array string as failed
	 * @param jsonString
	 * 		the string representation of the json array of uploaded events
	 */
	private void markFailed(String jsonString){
		ArrayList<String> successList = new ArrayList<String>();
		List<String> failList = new ArrayList<String>();
		JSONArray resultJsonArray;
		try {
			// Ids come from the array that was sent; for example, [{"_id":"ab7"}] marks 7 as
			// failed. If any element lacks _id, or the text is not a JSON array, nothing is
			// marked.
			resultJsonArray = new JSONArray(jsonString);
			for(int i=0;i<resultJsonArray.length();i++){
				JSONObject currentObject = resultJsonArray.getJSONObject(i);
				failList.add(this.stripPrefix(currentObject.getString("_id")));
			}
            dbHelper.syncEvents(successList, failList);
		} catch (JSONException e) {
			// DO NOTHING
		}
	}


	/**
	 * Takes the session id the tracking server answers with, under "session_id", as the app's
	 * session; a body that is not a JSON object, or has no such key, leaves the session as it is.
	 */
	private static void updateFromResponse(Response<String> response) {
		try {
			JSONObject body = new JSONObject(response.getResult());
			SessionManager.setRemoteSessionId(body.optString("session_id", null));
		} catch (JSONException | NullPointerException e) {
			// not a session answer
		}
	}

	/**
	 * Drops the first two characters: ab12 gives 12, ab gives an empty string, and a null or
	 * one-character id gives null.
	 */
	private String stripPrefix(String idToStrip){
		String stripped = null;
		try{
			stripped = idToStrip.substring(2);
		}catch(Exception e){
			//do nothing
		}
		return stripped;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
