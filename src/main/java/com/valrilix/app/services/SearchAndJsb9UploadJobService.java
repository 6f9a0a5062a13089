/*
 * Uploads queued tracking events (search, jsb9, click-stream, offline search, generic POST and
 * notification GET) as a WorkManager worker. startWork opens the tracking DB helper, starts
 * SearchTrackingTask on an AsyncTask, and reports success without waiting for it. The task takes
 * one of two paths. It can drain the stored queue through uploadPendingEvents, where
 * processJsonArray dispatches each row by its request_type and records success or failure back in
 * the DB. Otherwise it sends one event taken straight from the input data. The requestHost and
 * requestType fields are shared scratch state: each event overwrites them before its send method
 * reads them, so sends must run one after another.
 */
package com.valrilix.app.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.firebase.jobdispatcher.JobParameters;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.db.DBmanager;
import com.valrilix.app.db.SearchAndJsb9TrackingdbHelper;
import com.valrilix.app.exception.NetworkException;
import com.valrilix.app.http.RestClient;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.SearchEvent;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BaseWorkJob;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAndJsb9UploadJobService extends ListenableWorker {

    /**
     * Assigned in startWork; every DB-touching method below relies on that assignment having
     * happened first.
     */
    private SearchAndJsb9TrackingdbHelper dbHelper;
    /**
     * Target URL of the event being sent. Each event overwrites it, and buildHttpRequest and
     * buildRequestWithParams read it; sendSearchRequest and the SEND_POST_REQUEST case also
     * rewrite it before sending.
     */
    private String requestHost = "";
    private String requestType = "";

    public SearchAndJsb9UploadJobService(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Runs the upload off the main thread, so the network and DB calls in the methods below never
     * block the caller of startWork.
     */
    @SuppressLint("StaticFieldLeak")
    class SearchTrackingTask extends AsyncTask<Void, Void, Void> {
        private final JobParameters job;
        private final String dbFlag;
        private final SearchEvent searchEvent;

        SearchTrackingTask(JobParameters job, String dbFlag, SearchEvent searchEvent) {
            this.job = job;
            this.dbFlag = dbFlag;
            this.searchEvent = searchEvent;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A "db" flag of "true" (the event is stored) means draining the stored queue. Any
            // other value sends only the single event passed in, with no DB bookkeeping.
            if (dbFlag.equalsIgnoreCase("true")) {
                uploadPendingEvents();
            } else if (searchEvent != null) {
                sendEventWithoutDb(searchEvent);
            }
            // Whichever path ran, the unique search and jsb9 work is cancelled afterwards, so
            // scheduled runs under those names are dropped once this upload has been attempted.
            WorkManager.getInstance(ValriLix.getInstance()).cancelUniqueWork(BaseWorkJob.SEARCH_WORK_NAME);
            WorkManager.getInstance(ValriLix.getInstance()).cancelUniqueWork(BaseWorkJob.JSB9_WORK_NAME);

            return null;
        }
    }

    /**
     * Marks one row as synced by passing its id in the success list alongside an empty failure
     * list.
     */
    private static void syncSuccessEvent(String _id, SearchAndJsb9TrackingdbHelper mDBhelper) {
        List<String> events = new ArrayList<>();
        ArrayList<String> faileddbEvent = new ArrayList<>();
        events.add(_id);

        mDBhelper.syncEvents(events, faileddbEvent);
    }

    /**
     * Updates the row's failure record first, then reports the id in the failure list alongside an
     * empty success list.
     */
    private static void syncFailedEvent(String _id, SearchAndJsb9TrackingdbHelper mDBhelper) {
        mDBhelper.updateFailedDBForEventsInQueue(_id);
        ArrayList<String> events = new ArrayList<>();
        List<String> faileddbEvent = new ArrayList<>();
        faileddbEvent.add(_id);

        mDBhelper.syncEvents(events, faileddbEvent);
    }

    /**
     * Each element has its host and type read, is dispatched to a sender, and has its outcome
     * recorded. A row lacking request_host or request_type is skipped with no DB update, so it
     * stays as it was.
     */
    private void processJsonArray(JSONArray eventsArray) {
        int n = eventsArray.length();

        for (int i = 0; i < n; i++) {
            JSONObject eventObj = null, params_json_obj = null;
            Response<String> httpResponse = null;

            try {
                eventObj = eventsArray.getJSONObject(i);
                requestHost = eventObj.getString("request_host");
                // the host is removed from the params that are sent on
                params_json_obj = eventObj.put("request_host", (Object) null);
                // JSONObject.put returns the same object, so params_json_obj and eventObj are one
                // JSONObject, now without request_host.
                requestType = params_json_obj.getString("request_type");

            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            // Types not listed here leave httpResponse null, which the block below records as a
            // failure.
            switch (requestType) {
                case "search":
                case "jsb9":
                    httpResponse = sendSearchRequest(params_json_obj);
                    AppLog.logDebug("SearchwithDb", httpResponse.toString());
                    break;
                case "TRACK_OFFLINE_SEARCH":
                    httpResponse = sendOfflineSearchTrack(params_json_obj);
                    break;
                case "TRACK_CLICK_STREAM":
                    httpResponse = sendClickStream(params_json_obj);
                    break;
                case "SEND_POST_REQUEST":
                    // The host string, not the params, goes through compressText; a null result
                    // keeps the original host.
                    String compressedString = AppUtils.compressText(requestHost);
                    if (compressedString != null) {
                        requestHost = compressedString;
                    }
                    httpResponse = sendPostRequest(params_json_obj);
                    break;
                case "SEND_NEW_API_NOTIFICATION_TRACKING":
                    // A blank host skips the rest of the iteration, so the row is marked neither
                    // synced nor failed and the retry check is not made.
                    if (!AppUtils2.isBlank(requestHost)) {
                        httpResponse = sendGetTracking(requestHost);
                    } else {
                        continue;
                    }
                    break;
            }

            try {
                if (eventObj != null) {
                    String _id = eventObj.getString("_id");
                    // Success means status 204, or isSuccess with status 200. Example: a null
                    // response or a 500 reply records failure, and a 204 records success.
                    syncEventStatus(_id, httpResponse != null
                            && ((httpResponse.getStatusCode() == 204)
                            || (httpResponse.isSuccess()) && (httpResponse.getStatusCode() == 200)), dbHelper);
                }

                // Once the count from getNORwithFailCountOne reaches FAIL_COUNT_THRESHOLD, the
                // failed rows are reprocessed at once by re-entering processJsonArray inside this
                // loop. The check runs again after every later event.
                if (dbHelper.getNORwithFailCountOne() >= BaseWorkJob.FAIL_COUNT_THRESHOLD) {
                    retryFailedEvents();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Other exceptions are logged as non-fatal, and the loop goes on to the next
                // event.
                AppUtils.logNonFatal(e, "Failed Tracking Bus");
            }
        }

    }

    private void retryFailedEvents() {
        JSONArray eventsArray = dbHelper.getFailedEventsJSONarrayStringFromDB();
        processJsonArray(eventsArray);
    }

    /**
     * Stored events are sent first. Then the cs search rows go out as one batched request through
     * syncCsSearchEvents. A null array from the DB skips only the first step.
     */
    private void uploadPendingEvents() {

        JSONArray eventsArray = dbHelper.getJSONarrayStringFromDB();

        if (eventsArray != null) {
            processJsonArray(eventsArray);
        }
        ArrayList<HashMap<String, String>> csSearchTrackListFromDB = dbHelper.getListOfMapOfCsSearchFromDB();
        syncCsSearchEvents(csSearchTrackListFromDB,dbHelper);

    }

    /**
     * Sends one event with its host, its params under "paramjson" and the visitor id as "sess_id".
     * The outcome is only logged, never stored, and any exception is swallowed.
     */
    private void sendEventWithoutDb(SearchEvent searchEvent) {
        if (searchEvent != null) {
            try {
                requestHost = searchEvent.getmRequestHost();
                Map<String, String> params = new HashMap<>();
                params.put("paramjson", searchEvent.getmRequestParams());
                params.put("sess_id", ValriLix.getVisitorId());
                Response<String> apiResponse = sendRequest(params, searchEvent.getmRequestType());
                AppLog.logDebug("SearchwithoutDB", apiResponse.toString());
                // An event counts as not captured if the call failed, the body was empty, or the
                // body was "false" in any case.
                if (!apiResponse.isSuccess() || AppUtils2.isNullOrEmpty(apiResponse.getResult()) || "false".equalsIgnoreCase(apiResponse.getResult())) {
                    AppUtils.logEvent("SEARCH Tracking not captured for event" + searchEvent.getmRequestParams());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the row's paramjson to requestHost under the key "data". A missing paramjson or any
     * other exception leaves the result null, which processJsonArray records as failure.
     */
    private Response<String> sendClickStream(JSONObject requestData) {
        Response<String> httpResponse = null;
        if (requestData != null) {
            try {
                String requestParams = requestData.getString("paramjson");

                HashMap<String, String> params = new HashMap<>();
                params.put("data", requestParams);
                RestClient restClient = buildRequestWithParams(params);
                try {
                    restClient.execute(RestClient.HttpMethod.POST);
                    // Code 0 marks a call that completed and code 1 one that threw
                    // NetworkException; either way the client's status code is copied.
                    httpResponse = new Response<>(0);
                    httpResponse.setStatusCode(restClient.getStatusCode());
                } catch (NetworkException e) {
                    httpResponse = new Response<>(1, e);
                    httpResponse.setStatusCode(restClient.getStatusCode());
                }
            } catch (Exception e) {
            }
        }
        return httpResponse;
    }

    /**
     * Batches every cs search row whose sync_status is not "Q" into one POST of "track_data". That
     * value is a JSON array of id/value pairs, where value is the row's paramjson map with its
     * TRACK_JSON_KEY entry parsed into a TrackingModel2. The method is static and takes the list
     * and helper as arguments.
     */
    public static void syncCsSearchEvents(ArrayList<HashMap<String, String>> csSearchList,
                                          SearchAndJsb9TrackingdbHelper dbHelper) {
        JSONObject apiResponseJson;
        ArrayList<HashMap<String, Object>> requestData = null;
        ArrayList<HashMap<String, String>> finalData = null;

        Response<String> apiResponse = null;
        try {

            if (!AppUtils2.isListEmpty(csSearchList)) {
                requestData = new ArrayList<>();
                String requestHost = null;
                for (HashMap<String, String> params : csSearchList) {
                    if (params != null && !Objects.equals(params.get("sync_status"), "Q")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", params.get("_id"));
                        // The host is read row by row, so the request goes to the host of the last
                        // row added.
                        requestHost = params.get("request_host");
                        String paramsJson = params.get("paramjson");

                        Type mapType = new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                        }.getType();
                        HashMap<String, String> gsonData = new Gson().fromJson(paramsJson, mapType);
                        String trackJsonString = gsonData.get(AppConstants.TRACK_JSON_KEY);
                        gsonData.remove(AppConstants.TRACK_JSON_KEY);
                        HashMap<String, Object> value = new HashMap<>();
                        value.putAll(gsonData);

                        // Storing the parsed object instead of the raw string makes it serialize
                        // as nested JSON rather than as an escaped string.
                        value.put(AppConstants.TRACK_JSON_KEY, new Gson().fromJson(trackJsonString, TrackingModel2.class));

                        map.put("value", value);
                        requestData.add(map);
                    }
                }
                if (!AppUtils2.isListEmpty(requestData)) {
                    RestClient restClient = new RestClient(requestHost);
                    // HTML escaping is off, so characters such as < and = are written as they are
                    // in track_data.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    String trackData = gson.toJson(requestData);
                    restClient.addParam("track_data", trackData);
                    try {
                        restClient.execute(RestClient.HttpMethod.POST);
                        apiResponse = new Response<>(0);
                        apiResponse.setStatusCode(restClient.getStatusCode());
                        String responseBody =restClient.getResponseBody().trim();
                        apiResponse.setResult(responseBody);
                        AppLog.logDebug("SEARCHresponse", apiResponse.toString());
                    } catch (NetworkException e) {
                        apiResponse = new Response<>(1, e);
                        apiResponse.setStatusCode(restClient.getStatusCode());
                    }
                }
            }

            // When no request was sent, apiResponse stays null and nothing is recorded.
            if (apiResponse != null) {
                // On 200 the body must hold an "eventResponses" array. Each entry's id is marked
                // synced when its status parses to 1 and failed otherwise. Example:
                // {"id":"5","status":"0"} marks row 5 failed. Ids missing from the array are left
                // unchanged.
                if (apiResponse.getStatusCode() == 200) {
                    apiResponseJson = new JSONObject(apiResponse.getResult());
                    JSONArray responseArray = apiResponseJson.getJSONArray("eventResponses");
                    int n = responseArray.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject eventResponse = responseArray.getJSONObject(i);
                        syncEventStatus(eventResponse.getString("id"), Integer.parseInt(eventResponse.getString("status")) == 1, dbHelper);
                    }
                } else {
                    // Any other status code marks every row sent in this batch as failed.
                    for (HashMap<String, Object> eventHashMap : requestData) {
                        syncEventStatus((String) eventHashMap.get("id"), false, dbHelper);
                    }
                }

                // As in processJsonArray, reaching the fail threshold resubmits the failed rows by
                // calling this method again.
                if (dbHelper.getCsSearchNORwithFailCountOne() >= BaseWorkJob.FAIL_COUNT_THRESHOLD) {
                    finalData = dbHelper.getFailedListOfMapOfCsSearchFromDB();
                    syncCsSearchEvents(finalData,dbHelper);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a GET to requestHost, which processJsonArray has set to the same value it passes as
     * url; a null url returns null.
     */
    private Response<String> sendGetTracking(String url) {
        Response<String> httpResponse = null;
        if (url != null) {
            try {
                RestClient restClient = new RestClient(requestHost);
                try {
                    restClient.execute(RestClient.HttpMethod.GET);
                    httpResponse = new Response<>(0);
                    httpResponse.setStatusCode(restClient.getStatusCode());
                } catch (NetworkException e) {
                    httpResponse = new Response<>(1, e);
                    httpResponse.setStatusCode(restClient.getStatusCode());
                }
            } catch (Exception e) {
            }
        }
        return httpResponse;
    }

    private static void syncEventStatus(String _id, boolean status, SearchAndJsb9TrackingdbHelper mDBhelper) {
        if (status) {
            syncSuccessEvent(_id, mDBhelper);
        } else {
            syncFailedEvent(_id, mDBhelper);
        }
    }

    /**
     * Builds a search or jsb9 call: the URL-encoded paramjson is appended to requestHost, and the
     * body param carries paramjson with every backslash removed. Example: json {"a":"x\/y"} yields
     * a URL ending in its encoded form and a paramjson of {"a":"x/y"}. If paramjson is missing or
     * empty, the host is unchanged and an empty paramjson is sent.
     */
    private Response<String> sendSearchRequest(JSONObject params_json_obj) {
        String paramjson = "";
        Map<String, String> params = null;

        try {
            String json = params_json_obj.getString("paramjson");
            if (!AppUtils2.isNullOrEmpty(json)) {
                String encodedJson = URLEncoder.encode(json, "UTF-8");
                requestHost = requestHost + encodedJson;
                paramjson = json.replace("\\", "");

            }
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params = new HashMap<>();
        params.put("paramjson", paramjson);
        return sendRequest(params, requestType);
    }

    /**
     * Only "search" (sent as POST) and "jsb9" (sent as GET) call execute; the response then
     * carries the client's status code and body.
     */
    private Response<String> sendRequest(Map<String, String> params, String requestType) {
        RestClient restClient = buildHttpRequest();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            restClient.addParam(entry.getKey(), entry.getValue());
        }

        try {
            if (requestType.equals("search")) {
                restClient.execute(RestClient.HttpMethod.POST);
            } else if (requestType.equals("jsb9")) {
                restClient.execute(RestClient.HttpMethod.GET);
            }
            Response<String> apiResponse = new Response<>(0);
            apiResponse.setStatusCode(restClient.getStatusCode());
            apiResponse.setResult(restClient.getResponseBody());
            return apiResponse;
        } catch (NetworkException e) {
            Response<String> apiResponse = new Response<>(1, e);
            apiResponse.setStatusCode(restClient.getStatusCode());
            return apiResponse;
        }
    }

    /**
     * Sends a GET to requestHost with no parameters; the row's params are only checked for null.
     */
    private Response<String> sendOfflineSearchTrack(JSONObject params_json_obj) {
        RestClient restClient = null;
        Response<String> apiResponse = null;
        if (params_json_obj != null) {
            restClient = buildHttpRequest();
            try {
                restClient.execute(RestClient.HttpMethod.GET);
                apiResponse = new Response<>(0);
                apiResponse.setStatusCode(restClient.getStatusCode());
            } catch (NetworkException e) {
                apiResponse = new Response<>(1, e);
                apiResponse.setStatusCode(restClient.getStatusCode());
            }
        }
        return apiResponse;
    }


    /**
     * Each map entry becomes a request param on a client bound to the current requestHost.
     */
    private RestClient buildRequestWithParams(HashMap<String, String> params) {
        RestClient restClient = new RestClient(requestHost);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            restClient.addParam(key, params.get(key));
        }
        return restClient;
    }


    /**
     * Gson decodes paramjson as a flat string-to-string map, and each entry is sent as a POST
     * param. Malformed JSON or a missing key makes the method return null.
     */
    private Response<String> sendPostRequest(JSONObject params_json_obj) {
        Response<String> httpResponse = null;
        if (params_json_obj != null) {
            try {
                String requestParams = params_json_obj.getString("paramjson");

                Type mapType = new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> params = new Gson().fromJson(requestParams, mapType);

                RestClient restClient = buildRequestWithParams(params);
                try {
                    restClient.execute(RestClient.HttpMethod.POST);
                    httpResponse = new Response<>(0);
                    httpResponse.setStatusCode(restClient.getStatusCode());
                } catch (NetworkException e) {
                    httpResponse = new Response<>(1, e);
                    httpResponse.setStatusCode(restClient.getStatusCode());
                }
            } catch (Exception e) {
            }
        }
        return httpResponse;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {

        // Without a network connection the work is cancelled and nothing is uploaded.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            return CallbackToFutureAdapter.getFuture(CallbackToFutureAdapter.Completer::setCancelled);
        }
        // Both early exits complete the future as cancelled, so no task is started.
        if (getInputData() == null) {
            return CallbackToFutureAdapter.getFuture(CallbackToFutureAdapter.Completer::setCancelled);
        }

            Data extras = getInputData();
            if (extras != null) {
                // The helper is fetched from DBmanager only after DBmanager is initialized with
                // the same id.
                DBmanager.initializeInstance(getApplicationContext(), 202);
                dbHelper = (SearchAndJsb9TrackingdbHelper) DBmanager.getInstance().getHelper(202);
                String dbFlag = extras.getString("db");
                try {

                    String eventObject = extras.getString("eventObject");
                    SearchEvent searchEvent = new Gson().fromJson(eventObject, SearchEvent.class);
                    // The task runs asynchronously and the worker does not wait for it.
                    new SearchTrackingTask(null, dbFlag, searchEvent).execute();
                } catch (NullPointerException e) {
                    AppUtils2.logMessage("Search event not captured due to null intent data ");
                }
            }

            // Success is reported right after the task starts, so WorkManager sees the work as
            // done even if uploads fail later.
            return CallbackToFutureAdapter.getFuture(SearchAndJsb9UploadJobService::completeWithSuccess);
    }

    private static Object completeWithSuccess(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        return completer.set(Result.success());
    }


    /**
     * Each call makes a fresh client bound to requestHost as it stands at that moment, so callers
     * must set the host first.
     */
    private RestClient buildHttpRequest() {
        return new RestClient(requestHost);
    }

}
