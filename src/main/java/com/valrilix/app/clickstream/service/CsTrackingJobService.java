/*
 * Runs as a WorkManager worker that posts clickstream and performance events to one of two server
 * endpoints. startWork reads the input data and takes one of two paths. Either it uploads stored
 * events for both database tables, or it uploads one event passed in as JSON. Each path wraps
 * events in TrackingEnvelope lists and hands them to an UploadTask AsyncTask, which sends them
 * through buildPayload, sendToServer and createHttpRequest. For stored events, the server's per-id
 * replies are written back through ClickStreamDbHelper.syncEvents, and failed rows are retried
 * later in a batch.
 */
package com.valrilix.app.clickstream.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.db.ClickStreamDbHelper;
import com.valrilix.app.clickstream.model.TrackingEnvelope;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstream.model.PerformanceTrackingModel;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.exception.NetworkException;
import com.valrilix.app.http.RestClient;
import com.valrilix.app.model.Response;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CommonUtils;
import com.valrilix.app.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsTrackingJobService extends ListenableWorker {

    /**
     * Used as the prefix for the non-fatal error messages logged in this class.
     */
    private String logTag = CsTrackingJobService.class.getSimpleName();


    public CsTrackingJobService (@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super (appContext, workerParams);
    }

    /**
     * Expects a body like
     * {"eventResponses":[{"id":"12","response":"1"},{"id":"13","response":"0"}]}, which marks 12
     * as succeeded and 13 as unsuccessful. Any status other than "1" or "0" puts that id in
     * neither list. A JSONException is logged, and syncEvents is not called at all.
     */
    private void handleEventResponses (ClickStreamDbHelper clickStreamDbHelper, String response,
                                       String tableName) {
        try {

            List<String> listOfProcessedSuccessEvents = new ArrayList<>();
            List<String> listOfProcessedUnsuccessfulEvents = new ArrayList<>();
            JSONObject jsonObject = new JSONObject (response);
            JSONArray eventResponsesArray = jsonObject.getJSONArray ("eventResponses");

            for (int responseIndex = 0; responseIndex < eventResponsesArray.length ();
                 responseIndex++) {
                JSONObject eventResponseObject = (JSONObject) eventResponsesArray.get (responseIndex);
                String id = eventResponseObject.getString ("id");
                String status = eventResponseObject.getString ("response");

                if (status.equalsIgnoreCase ("1")) {
                    listOfProcessedSuccessEvents.add (id);
                } else if (status.equalsIgnoreCase ("0")) {
                    listOfProcessedUnsuccessfulEvents.add (id);
                }
            }
            clickStreamDbHelper.syncEvents (listOfProcessedSuccessEvents,
                    listOfProcessedUnsuccessfulEvents, tableName);

        } catch (JSONException e) {
            AppUtils.logNonFatal (e, logTag + " editDB error " + "Response String is :" + response);
        }

    }

    /**
     * Sends every envelope id to the unsuccessful list and passes an empty success list. Any
     * exception from the database is logged rather than thrown.
     */
    private void markFailedEvents (ArrayList<TrackingEnvelope> eventsList,
                                   ClickStreamDbHelper clickStreamDatabaseHandler, String tableName) {
        ArrayList<String> listOfProcessedSuccessEvents = new ArrayList<> ();
        List<String> listOfProcessedUnsuccessfulEvents = new ArrayList<>();
        try {
            for (TrackingEnvelope envelope : eventsList) {
                listOfProcessedUnsuccessfulEvents.add(envelope.id);
            }
            clickStreamDatabaseHandler.syncEvents (listOfProcessedSuccessEvents,
                    listOfProcessedUnsuccessfulEvents, tableName);
        } catch (Exception e) {
            AppUtils.logNonFatal (e, logTag + " editDBforFailedResponse error");
        }
    }

    /**
     * Retries the rows this table's helper returns as failed. It posts them to the endpoint chosen
     * by the table name, then updates their state the same way as a first attempt. An empty or
     * null failed list sends nothing.
     */
    private void uploadPending (ClickStreamDbHelper csDbHelper, String tableName) {
        ArrayList<TrackingEnvelope> envelopes = csDbHelper.getFailedEvents (tableName);
        if (!CommonUtils.isEmptyList (envelopes)) {
            Gson gson = new GsonBuilder ().disableHtmlEscaping ().create ();
            String model = gson.toJson (envelopes);

            Map<String, String> dataMap = buildPayload (model);
            Response<String> resultFromService = sendToServer (dataMap,
                    tableName.equals ("PERFORMANCE_EVENT") ? true : false);

            if (resultFromService.isSuccess ()) {
                String msg = resultFromService.getResult ().trim ();
                // A trimmed body of exactly "false" counts as a rejection of the whole batch.
                if (!msg.equals ("false")) {
                    handleEventResponses (csDbHelper, msg, tableName);
                } else {
                    markFailedEvents (envelopes, csDbHelper, tableName);
                }
            } else {
                markFailedEvents (envelopes, csDbHelper, tableName);
            }
        }

    }

    /**
     * Starts two AsyncTasks on one helper, one for the performance table and one for the
     * clickstream table. Both pass no records, so each task reads its unsent rows from the
     * database.
     */
    private void startDbUpload (com.firebase.jobdispatcher.JobParameters jobExecutionContext) {

        ClickStreamDbHelper csDbHelper = new ClickStreamDbHelper (getApplicationContext ());
        new UploadTask (csDbHelper, true, jobExecutionContext, true).execute ();
        new UploadTask (csDbHelper, true, jobExecutionContext, false).execute ();
    }

    /**
     * Builds one envelope that can hold both models. One task is started for each non-null model,
     * and the tasks share the envelope list, so with both models present the same envelope is
     * posted to both endpoints. fromDb is false and no helper is passed, so results are never
     * written to the database.
     */
    private void uploadModels (com.firebase.jobdispatcher.JobParameters jobExecutionContext, TrackingModel2 csTrackingModel,
                               PerformanceTrackingModel performanceTrackingModel) {
        Gson gsonCS = new GsonBuilder ().disableHtmlEscaping ().create ();
        ArrayList<TrackingEnvelope> envelopes = buildEnvelopes (csTrackingModel,
                performanceTrackingModel, gsonCS);
        if (csTrackingModel != null) {
            new UploadTask (envelopes, null, false, jobExecutionContext, false).execute();
        }
        if (performanceTrackingModel != null) {
            new UploadTask (envelopes, null, false, jobExecutionContext, true).execute ();
        }
    }

    /**
     * Round-trips each model through JSON. The envelope then holds a new instance built only from
     * the serialized fields rather than the caller's object. The single envelope always gets the
     * id "0".
     */
    @NonNull private ArrayList<TrackingEnvelope> buildEnvelopes (TrackingModel2 csTrackingModel,
                                                                 PerformanceTrackingModel performanceTrackingModel,
                                                                 Gson gsonCS) {
        ArrayList<TrackingEnvelope> envelopes = new ArrayList<> ();
        TrackingEnvelope envelope = new TrackingEnvelope ();
        envelope.id = "0";

        if (csTrackingModel != null) {
            String json = gsonCS.toJson (csTrackingModel);
            envelope.trackingModel = new Gson ().fromJson (json, TrackingModel2.class);
        }

        if (performanceTrackingModel != null) {
            String json = gsonCS.toJson (performanceTrackingModel);
            envelope.performanceModel =
                    new Gson ().fromJson (json, PerformanceTrackingModel.class);
        }

        AppLog.logDebug ("FINAL_CLICKSTREAM", String.valueOf (envelope.trackingModel));
        envelopes.add (envelope);
        return envelopes;
    }

    @SuppressLint("StaticFieldLeak")
    class UploadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Null for tasks built by uploadModels. Those tasks always carry records, so this helper
         * is never read there.
         */
        private final ClickStreamDbHelper database;
        private final ArrayList<TrackingEnvelope> records;
        private final boolean fromDb;
        private final boolean isPerformanceTracking;

        UploadTask(ClickStreamDbHelper clickStreamDbHelper, boolean fromDB, com.firebase.jobdispatcher.JobParameters jobExecutionContext
        , boolean isPerformanceTracking) {
            this (null, clickStreamDbHelper, fromDB, jobExecutionContext, isPerformanceTracking);
        }

        UploadTask (ArrayList<TrackingEnvelope> trackingEnvelopes, ClickStreamDbHelper database,
                    boolean fromDB, com.firebase.jobdispatcher.JobParameters jobExecutionContext, boolean isPerformanceTracking) {
            this.database = database;
            this.records = trackingEnvelopes;
            this.fromDb = fromDB;
            this.isPerformanceTracking = isPerformanceTracking;
        }

        /**
         * The table name picks both the database table and the endpoint. When records is null or
         * empty, the events come from the database, which then must be non-null.
         */
        @Override protected Void doInBackground (Void... voids) {
            String tableName =
                    isPerformanceTracking ? "PERFORMANCE_EVENT" : "CLICK_STREAM";
            ArrayList<TrackingEnvelope> trackingEnvelopes;

            if (CommonUtils.isEmptyList (records)) {
                trackingEnvelopes = database.getUnsentEvents (tableName);
            } else {
                trackingEnvelopes = records;
            }

            try {
                if (!CommonUtils.isEmptyList (trackingEnvelopes)) {
                    Gson gson = new GsonBuilder ().disableHtmlEscaping ().create ();
                    String model = gson.toJson (trackingEnvelopes);
                    Map<String, String> data = buildPayload (model);
                    Response<String> response =
                            sendToServer (data, isPerformanceTracking);
                    AppLog.logDebug ("RESPONSEis",response.toString ());
                    // Database-sourced events get per-id status updates from the reply. A failed
                    // request or a "false" body marks the whole batch unsuccessful.
                    if (fromDb) {
                        if (response.isSuccess () && !response.getResult ().trim ().equals ("false")) {
                            String msg = response.getResult ().trim ();
                            handleEventResponses (database, msg, tableName);
                        } else {
                            markFailedEvents (trackingEnvelopes, database, tableName);
                        }
                        // retry previously failed events once enough of them have piled up
                        int failedCount = database.countFailedEvents ();
                        // For example, 4 failed events trigger no retry, while 5 or more make
                        // uploadPending resend the failed rows of the current table.
                        if (failedCount >= 5) {
                            uploadPending (database, tableName);
                        }
                    } else if (!response.isSuccess () || response.getResult ().trim ().equals ("false")) {
                        CommonUtils.logMessage("VAM Tracking not captured for event");
                    }
                }
            } catch (Exception e) {
                AppUtils.logFatal (e);
            } finally {
                // Runs whether the upload succeeds or throws. When startDbUpload starts two tasks,
                // each one cancels the same unique work name when it finishes.
                WorkManager.getInstance (ValriLix.getInstance ()).cancelUniqueWork ("CLICK_STREAM_TRACKING");
            }
            return null;
        }
    }

    /**
     * Builds a Response with code 0 and the trimmed body, or with code 1 and the NetworkException.
     * Callers branch on isSuccess. Exceptions other than NetworkException propagate to the calling
     * task.
     */
    private Response<String> sendToServer (Map<String, String> data, boolean isPerformanceTracking) {
        RestClient httpRequest = createHttpRequest(data, isPerformanceTracking);
        Response<String> response;
        try {
            httpRequest.execute (RestClient.HttpMethod.POST);
            response = new Response<> (0);
            response.setResult (httpRequest.getResponseBody ().trim ());
        } catch (NetworkException e) {
            response = new Response<> (1, e);
        }
        return response;
    }

    /**
     * The flag chooses the endpoint, and each payload entry becomes one request parameter.
     */
    private RestClient createHttpRequest (Map<String, String> data, boolean isPerformanceTracking) {
         String serverUrl =
                isPerformanceTracking ? ApiUrls.getPerformanceDataUrl() :
                        ApiUrls.getClickstreamUrl(getApplicationContext());
        RestClient request = new RestClient (serverUrl);
        for (Map.Entry<String, String> entry : data.entrySet ()) {
            request.addParam (entry.getKey (), entry.getValue ());
        }
        return request;
    }

    /**
     * Every upload sends the serialized envelope list under "data", along with the current session
     * and client ids.
     */
    private HashMap<String, String> buildPayload (String model) {
        HashMap<String, String> data = new HashMap<> ();
        data.put ("data", model);
        data.put ("session_id", SessionManager.getSessionId ());
        data.put ("client_id", ValriLix.getClientId ());
        return data;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // Work is cancelled at once unless there is a network connection and input data is
        // present.
        if (!AppUtils.isNetworkAvailable (getApplicationContext ()) || getInputData () == null) {
            return CallbackToFutureAdapter.getFuture(CallbackToFutureAdapter.Completer::setCancelled);
        }
        try {

            // Input with the database flag set to "true" uploads stored events. Otherwise a
            // clickstream event JSON takes precedence, and the performance JSON is used only when
            // the clickstream one is empty. With neither present, nothing is sent.
            Data extras = getInputData ();
            if (extras != null) {
                String flagValue = extras.getString ("CS_UPLOAD_TASK_SERVICE_INTENT_DB_KEY");
                if ("true".equalsIgnoreCase (flagValue)) {
                    startDbUpload (null);
                } else {
                    String eventStr = extras.getString ("CS_UPLOAD_TASK_SERVICE_INTENT_EVENTOBJECT_KEY");
                    String performanceTrackingEventStr = extras.getString ("CS_PREF_UPLOAD_TASK_SERVICE_INTENT_EVENTOBJECT_KEY");
                    Gson gson = new Gson ();
                    if (!TextUtils.isEmpty (eventStr)) {
                        TrackingModel2 event = gson.fromJson (eventStr, TrackingModel2.class);
                        uploadModels (null, event, null);
                    } else if (!TextUtils.isEmpty (performanceTrackingEventStr)){
                        PerformanceTrackingModel event =
                                gson.fromJson (performanceTrackingEventStr, PerformanceTrackingModel.class);
                        uploadModels (null, null, event);
                    }
                }
            }

        } catch (Exception e) {
            AppUtils.logNonFatal(e, "CS event not captured");
        }

         // Completes with success as soon as the tasks are started, without waiting for the
         // AsyncTasks. It also completes with success after an exception has been logged above.
         return CallbackToFutureAdapter.getFuture(completer -> {
            return completer.set(Result.success());
        });
    }
}
