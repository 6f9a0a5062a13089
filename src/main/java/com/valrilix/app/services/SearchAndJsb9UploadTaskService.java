/*
 * Uploads search and jsb9 tracking events, either one event passed in the intent or every row the
 * tracking database returns, and reports each stored row's result to the database by its _id. Each
 * stored JSON row supplies a host, a paramjson payload and a request type. The host plus the
 * URL-encoded payload becomes the request URL, and the type chooses POST or GET. requestHost is
 * shared state: the row loop or uploadEvent writes it just before performRequest reads it through
 * buildRequest. When dbHelper.getNORwithFailCountOne reaches SearchUploadConfig.MAX_FAILED_EVENTS,
 * the failed rows are fetched and sent through the same loop.
 */
package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.db.DBmanager;
import com.valrilix.app.db.SearchAndJsb9TrackingdbHelper;
import com.valrilix.app.exception.ApiException;
import com.valrilix.app.http.ApiRequest;
import com.valrilix.app.http.RestClient.HttpMethod;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.SearchEvent;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.SearchUploadConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAndJsb9UploadTaskService extends IntentService {
	private SearchAndJsb9TrackingdbHelper dbHelper;
	private String requestHost = "";
	private String requestMode = "";
	private String requestType = "";

	public SearchAndJsb9UploadTaskService(){
		super(SearchAndJsb9UploadTaskService.class.getName());
	}

	public SearchAndJsb9UploadTaskService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialisation and lookup both use key 202, and the cast relies on DBmanager returning a
		// SearchAndJsb9TrackingdbHelper for that key.
		DBmanager.initializeInstance(getApplicationContext(),202);
		dbHelper = (SearchAndJsb9TrackingdbHelper) DBmanager.getInstance().getHelper(202);

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try{
			// The db extra defaults to true, so an intent without it uploads the stored rows. A
			// null intent throws here and is caught below.
			if(intent.getBooleanExtra("db",true)){
				uploadFromDb();
			}else{
				SearchEvent e = (SearchEvent) intent.getSerializableExtra("eventObject");
				if(e!=null){
					uploadEvent(e);
				}
			}
		}catch(NullPointerException e){
			com.valrilix.app.utils.AppUtils2.logMessage("Search event not captured due to null intent data ");
		}

	}

	private void uploadFromDb(){
		JSONArray array = dbHelper.getJSONarrayStringFromDB();
		uploadEvents(array);

	}


	// Executes the request, POST for search events and GET for jsb9 events
	private Response<String> performRequest(Map<String, String> map,String reqType){
		ApiRequest request = buildRequest(map);
		Response<String> response;
		Logger.log("jyoti_jsb9gen","request type in performRest is "+reqType);

		try {
			if (reqType.equals("search")){
				request.execute(HttpMethod.POST);
			}else if(reqType.equals("jsb9")){
				request.execute(HttpMethod.GET);
			}
			// Code 0 marks a request that raised no ApiException, and the HTTP status is then
			// copied in for the caller to judge. For a type other than search or jsb9, nothing is
			// executed but a Response is still built.
			response = new Response<String>(0);
			Logger.log("FailEVent","response string is " + request.getResponse().trim());
			response.setStatusCode(request.getResponseCode());
		} catch (ApiException e) {
			response = new Response<String>(1, e);
			response.setStatusCode(request.getResponseCode());
		}
		return response;
	}

	private ApiRequest buildRequest(Map<String, String> map) {
		ApiRequest request = new ApiRequest(requestHost);
		for (Map.Entry<String, String> param : map.entrySet()) {
			request.addParam(param.getKey(), param.getValue());
		}
		return request;
	}

	private void syncSuccess(String jsonString,int viewcode){
		Logger.log("jyoti_db_id","successful id is "+jsonString);
		List<String> successList = new ArrayList<String>();
		ArrayList<String> failList = new ArrayList<String>();
		successList.add(jsonString);
		dbHelper.syncEvents(successList, failList);
	}

	private void syncFailure(String jsonString,int viewcode){
		Logger.log("jyoti_db_id","failed id is "+jsonString);
		ArrayList<String> successList = new ArrayList<String>();
		List<String> failList = new ArrayList<String>();
		failList.add(jsonString);
		dbHelper.syncEvents(successList, failList);
	}

	/**
	 * requestHost and requestType are fields and are not reset per row; a row that fails to
	 * parse is skipped.
	 */
	private void uploadEvents(JSONArray array){
		String paramJson = "";
		JSONObject jsonObject = null;
		JSONObject row = null;
		int len = array.length();
		for(int i=0;i<len;i++){
			jsonObject = null;
			row = null;
			paramJson = "";
			try {

				row = array.getJSONObject(i);
				String host = row.getString("request_host");
				Logger.log("jyoti_db_json"," jsonObject got string is "+row.toString());
				requestHost = host;
				// In org.json, put with a null value removes the key and returns the same object.
				// So row and jsonObject are one object that no longer has request_host, while _id
				// stays readable below.
				jsonObject = row.put("request_host",null);
				String param = jsonObject.getString("paramjson");
				String encodedParamString = "";

				try {
					encodedParamString = URLEncoder.encode(param, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					encodedParamString = param;
				}

				// The payload goes into the URL URL-encoded, while the paramjson form parameter
				// gets it with backslashes removed. If UTF-8 is unsupported, the raw text is used.
				requestHost = requestHost + encodedParamString;
				paramJson = param.replace("\\","");
				requestType = jsonObject.getString("request_type");
				Logger.log("jyoti_db_json"," jsonObject got string is "+jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				// A row that lacks request_host, paramjson or request_type gets neither a request
				// nor a sync call.
				continue;
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("paramjson", paramJson);
			Logger.log("jyoti_jsb9gen","request type in executeWithDb is "+requestType);
			Response<String> postResponse = performRequest(map,requestType);

			// jsonString stays null if the row has no _id, and that null is still passed to the
			// sync call.
			String jsonString = null;
			if (row != null) {
				try {
					jsonString = row.getString("_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Only a successful Response with status 200 syncs the row as sent. A 500 answer or an
			// ApiException, for example, goes to syncFailure.
			if (postResponse.isSuccess()){
				if (postResponse.getStatusCode()== 200){
					syncSuccess(jsonString,postResponse.getStatusCode());
				}else{
					syncFailure(jsonString,postResponse.getStatusCode());
				}
			}else{
				syncFailure(jsonString, postResponse.getStatusCode());
			}

			// Checked after every row. uploadFailedFromDb re-enters uploadEvents, so the failed
			// rows are sent before this array's remaining rows.
			if(dbHelper.getNORwithFailCountOne()>= SearchUploadConfig.MAX_FAILED_EVENTS){
				uploadFailedFromDb();
			}
		}
	}

	private void uploadFailedFromDb(){
		JSONArray array = dbHelper.getFailedEventsJSONarrayStringFromDB();
		uploadEvents(array);
	}

	/**
	 * Also sends sess_id with the payload. A failed or literal false result is only logged, and
	 * nothing is written to the database for a single event.
	 */
	private void uploadEvent(SearchEvent event) {
		requestHost=event.getmRequestHost();
		if (event != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("paramjson", event.getmRequestParams());
			map.put("sess_id", ValriLix.getSessId());
			Response<String> postResponse = performRequest(map,event.getmRequestType());
			if(postResponse != null){
				if (!postResponse.isSuccess() || postResponse.getResult().toString().trim().equals("false")) {
					com.valrilix.app.utils.AppUtils2.logMessage("SEARCH Tracking not captured for event"+event.getmRequestParams());
				} 
			} 
		} 

	}

}
