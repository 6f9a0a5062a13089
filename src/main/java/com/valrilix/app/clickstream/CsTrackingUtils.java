/*
 * Collects clickstream events, adds user and device context to them, and then either posts them at
 * once or stores them for a batched background upload. A caller builds a TrackingModel2 and passes
 * it to sendEvent. That method adds pseudo-login info, validates the model, adds the notification
 * token, returning-user and contact details, and the current location, then runs an UploadTask.
 * The task posts the events named in trackedEventNames straight to the clickstream URL and writes
 * every other event to ClickStreamDbHelper. Performance events always go to the database, on
 * BackgroundExecutor. After every insert, handleInsertResult compares the stored count with the
 * remote batch size to choose a delayed upload job, an immediate one, or a job that carries the
 * event itself. The rest of the file converts a UserPreferenceModel into search filter models,
 * normalising the comma-separated codes it holds.
 */
package com.valrilix.app.clickstream;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.db.ClickStreamDbHelper;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.PerformanceTrackingModel;
import com.valrilix.app.clickstream.model.RecommendationParentModel;
import com.valrilix.app.clickstream.model.SearchDescription;
import com.valrilix.app.clickstream.model.SearchFilterModel;
import com.valrilix.app.clickstream.model.SearchModel;
import com.valrilix.app.clickstream.model.StaticSearchParams;
import com.valrilix.app.clickstream.model.TrackingEnvelope;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstream.service.CsTrackingJobService;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fcm.GcmIdStore;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.remoteconfig.RemoteConfigManager;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BackgroundExecutor;
import com.valrilix.app.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/*
 * Utility functions for clickstream
 */
public class CsTrackingUtils {

    private static final String logTag = "com.valrilix.app.clickstream.b";
    /**
     * Events whose name is in this list skip the local database and are posted straight away in
     * UploadTask.doInBackground; any other event name is stored for a batched upload. The list is
     * public and can be changed, so adding to it at runtime changes that routing.
     */
    public static final List<String> trackedEventNames = new ArrayList<String>() {
        {
            add("FIRST_OPEN");
            add("PAGE_VIEW");
            add("APPSFLYER_FIRST_OPEN");
            add("PAGE_PERFORMANCE");
            add("APP_INSTALL");
        }
    };


    /**
     * Only the codes "1", "2" and "4" are passed through. Any other code, an empty one or null
     * gives "", so for example "3" is dropped later by parseFurnished.
     */
    public static String normalizeFurnishing(String furnish) {
        if (AppUtils2.isEmpty(furnish)) {
            return "";
        }
        switch (furnish) {
            case "1":
                return "1";
            case "2":
                return "2";
            case "4":
                return "4";
        }
        return "";
    }

    /**
     * Called when the first event of a type is stored. It queues a CsTrackingJobService run two
     * minutes later that reads from the database, which lets more events gather before the upload.
     * It needs a network connection and uses the unique name CLICK_STREAM_TRACKING with REPLACE.
     * Nothing is queued when the application has no WorkManager.
     */
    private static void scheduleUploadWork() {
        WorkManager workManager = ValriLix.getInstance().getWorkManager();
        if (workManager != null) {

            Data data = new Data.Builder()
                    .putString("CS_UPLOAD_TASK_SERVICE_INTENT_DB_KEY", "true")
                    .build();

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            AppUtils.enqueueWorkOnce(workManager, new OneTimeWorkRequest.Builder(CsTrackingJobService.class)
                    .addTag("CLICK_STREAM_TRACKING")
                    .setInputData(data)
                    .setConstraints(constraints)
                    .setInitialDelay(2, TimeUnit.MINUTES)
                    .build(), "CLICK_STREAM_TRACKING", ExistingWorkPolicy.REPLACE);
        }
    }

    /**
     * Same database-upload job as scheduleUploadWork, under the same unique name and tag, but with
     * no initial delay. It is used once the batch size is reached.
     */
    private static void enqueueUploadWork() {
        WorkManager workManager = ValriLix.getInstance().getWorkManager();
        if (workManager != null) {
            Data data = new Data.Builder()
                    .putString("CS_UPLOAD_TASK_SERVICE_INTENT_DB_KEY", "true")
                    .build();

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            AppUtils.enqueueWorkOnce(workManager, new OneTimeWorkRequest.Builder(CsTrackingJobService.class)
                    .addTag("CLICK_STREAM_TRACKING")
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build(), "CLICK_STREAM_TRACKING", ExistingWorkPolicy.REPLACE);
        }
    }

    /**
     * Used when an event could not be written to the database. The input marks the job as not a
     * database upload ("false") and carries the serialized tracking and performance models
     * instead. Either model may be null and is then serialized by Gson as "null". It uses a
     * separate unique name with KEEP rather than REPLACE, so it does not disturb the batched
     * CLICK_STREAM_TRACKING job.
     */
    private static void enqueueImmediateUpload(TrackingModel2 csTrackingModel, PerformanceTrackingModel csPerformanceTrackingModel) {
        WorkManager workManager = ValriLix.getInstance().getWorkManager();
        if (workManager != null) {
            // pass the events themselves to the worker
            final Gson gson = new Gson();
            final String json = gson.toJson(csTrackingModel);
            final String prefString = gson.toJson(csPerformanceTrackingModel);
            Data data = new Data.Builder()
                    .putString("CS_UPLOAD_TASK_SERVICE_INTENT_DB_KEY", "false")
                    .putString("CS_UPLOAD_TASK_SERVICE_INTENT_EVENTOBJECT_KEY", json)
                    .putString("CS_PREF_UPLOAD_TASK_SERVICE_INTENT_EVENTOBJECT_KEY", prefString)
                    .build();

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            AppUtils.enqueueWorkOnce(workManager, new OneTimeWorkRequest.Builder(CsTrackingJobService.class)
                    .addTag("WORKMANAGER_IMMEDIATE_JOB_TAG")
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build(), "WORKMANAGER_IMMEDIATE_JOB_TAG", ExistingWorkPolicy.KEEP);
        }
    }

    /**
     * Nothing happens when callingActivityName is null, and nothing is logged either. The order
     * matters: pseudo-login info is added before validation, and the other fields are added only
     * after validation passes. attachSearchLocation reads action fields that validateModel has
     * already checked. The upload itself runs on an AsyncTask, not on the calling thread.
     */
    public static void sendEvent(TrackingModel2 model, String callingActivityName) {
        if (null != callingActivityName) {
            if (null != model) {
                AppLog.logDebug(logTag, "CsTrackingModel: " + model.toString());
                addPseudoLoginInfo(model);
                if (validateModel(model, callingActivityName)) {
                    addNotifToken(model);
                    addReturningUser(model);
                    attachSearchLocation(model);
                    new UploadTask(model).execute();
                }
            } else {
                AppUtils2.logError("CsTrackingUtils.sendEvent failed model is null");
            }
        }
    }

    /** The same as sendEvent, under the name the posting screens call. */
    public static void track(TrackingModel2 model, String callingActivityName) {
        sendEvent(model, callingActivityName);
    }

    /**
     * The database insert is handed to BackgroundExecutor so that it never runs on the caller's
     * thread. Unlike sendEvent, this method does no validation or enrichment.
     */
    public static void sendPerformanceEvent(PerformanceTrackingModel model) {
        if (model != null) {
            AppLog.logDebug(logTag, "CsPerformanceTrackingModel: " + model);
            BackgroundExecutor.getInstance().execute(
                    () -> saveAndSendPerformance(model)
            );
        } else {
            AppUtils2.logError("CsTrackingUtils.sendEvent failed model is null");
        }
    }

    /**
     * Returns false only when the action is missing or its page is null or empty. A recommendation
     * that has no entity list or no recomType is logged, but the event still passes. A null model
     * returns true, although sendEvent never passes one.
     */
    private static boolean validateModel(TrackingModel2 model, String callingActivityName) {

        if (null == model) {
            return true;
        }
        CsAction action = model.getAction();
        if (null == action) {
            String error = "Action should not be null in clickstream object Activity name is " + callingActivityName;
            AppUtils2.logError(error);
            return false;
        }
        String page = action.getPage();
        if (AppUtils2.isEmpty(page)) {
            String error = "Page should not be empty or null in clickstream object Activity name is " + callingActivityName;
            AppUtils2.logError(error);
            return false;
        }

        CsPayload csPayload = model.getPayload();
        if (null == csPayload) {
            return true;
        }

        RecommendationParentModel recommendModel = csPayload.getRecommendation();
        if (null == recommendModel) {
            return true;
        }
        List<?> entityList = recommendModel.getRecomProperties();
        String recomType = recommendModel.getRecomType();
        if (AppUtils2.isListEmpty(entityList) || AppUtils2.isEmpty(recomType)) {
            String error = "Recom Entity or recomtype should not be empty or null in recommendation model object Activity name is "
                            + callingActivityName;
            AppUtils2.logError(error);
        }

        return true;
    }

    /**
     * @param model CsTrackingModel
     *              <p>
     *              Nothing is attached for the splash page or when the location is empty.
     *              Otherwise the current location is set as current URL of PAGE_VIEW and SEARCH events.
     */
    private static void attachSearchLocation(TrackingModel2 model) {
        // Assumes the action is not null, which validateModel guarantees when this is called from
        // sendEvent. The page comparison ignores case, so "splash" is skipped as well.
        CsAction csAction = model.getAction();
        if (!"SPLASH".equalsIgnoreCase(csAction.getPage())) {
            String currentloc = ValriLix.getInstance().getLocationHelper().getCurrentLocation();
            String event = csAction.getEvent();
            if (currentloc != null && !currentloc.isEmpty() && (event.equalsIgnoreCase("PAGE_VIEW") || event.equalsIgnoreCase("SEARCH"))) {
                model.setCurrentUrl(currentloc);
            }
        }
    }


    /**
     * @param model      CsTrackingModel
     * @param entityType String
     *                   <p>
     *                   Sets Entity Type
     */
    public static TrackingModel2 withEntityType(TrackingModel2 model, String entityType) {
        // Leaves the model unchanged when it is null or entityType is empty, and returns the same
        // instance either way so that calls can be chained.
        if (null != model) {
            if (!AppUtils2.isEmpty(entityType)) {
                putParam(model, "type", entityType);
            }
        }
        return model;
    }

    /**
     * @param csModel CSTrackingModel
     * @param key     String
     * @param value   String
     *                <p>
     *                Puts key-value pair in custom tracking object
     */
    public static void putParam(TrackingModel2 csModel, String key, String value) {
        // A new map is built with the new pair first and the existing entries copied over it, so
        // an existing key keeps its old value. For example, if "type" is already "A",
        // putParam(model, "type", "B") leaves it as "A". A null value is ignored.
        if (null != csModel && null != value) {
            HashMap<String, Object> customTracking = new HashMap<>();
            customTracking.put(key, value);
            if (null != csModel.getCustomTracking()) {
                customTracking.putAll(csModel.getCustomTracking());
            }
            csModel.setCustomTracking(customTracking);
        }
    }

    /**
     * Overwrites notif_token and sent_to_backend on every send, so the values always reflect what
     * GcmIdStore holds at that moment. Creates the custom map if the model has none.
     */
    private static void addNotifToken(TrackingModel2 model) {
        if (null != model) {
            HashMap<String, Object> customTracking = model.getCustomTracking();
            if (null == customTracking) {
                customTracking = new HashMap<>();
                customTracking.put("notif_token", GcmIdStore.getGcmId(ValriLix.getAppContext()));
                customTracking.put("sent_to_backend", GcmIdStore.isGcmIdSentToBackend(ValriLix.getAppContext()));
                model.setCustomTracking(customTracking);
            } else {
                customTracking.put("notif_token", GcmIdStore.getGcmId(ValriLix.getAppContext()));
                customTracking.put("sent_to_backend", GcmIdStore.isGcmIdSentToBackend(ValriLix.getAppContext()));
            }
        }
    }

    /**
     * @param model
     *              <p>
     *              adds the returning user flag and, when available, the user's contact details
     *              to the custom tracking object.
     *              <p>
     */
    private static void addReturningUser(TrackingModel2 model) {
        // A null or empty map is replaced by a fresh one. This is safe because an empty map has
        // nothing to lose. setCustomTracking is called either way, so a model that had no map ends
        // up with one.
        HashMap<String, Object> customTracking = model.getCustomTracking();
        if (AppUtils2.isMapEmpty(customTracking)) {
            customTracking = new HashMap<>();
        }
        //returning user
        customTracking.put("returningUser", AppUtils.isReturningUser());
        //  Contact details added
        if (!ValriLix.isGuestUser()) {
            // Guest users get only the returningUser flag and no contact fields.
            addUserContact(customTracking);
        }
        model.setCustomTracking(customTracking);
    }


    /**
     * Values that are not strings are stored as their Gson JSON text, and entries with null values
     * are skipped. For example, {"a":"x","b":3,"c":[1,2]} adds a→"x", b→"3" and c→"[1,2]". Unlike
     * putParam, a key passed in here overwrites any existing value. csModel must not be null when
     * the map is non-empty.
     */
    public static void addExtraInfo(TrackingModel2 csModel, Map<String, Object> extraTrackingInfo) {
        if (!AppUtils2.isMapEmpty(extraTrackingInfo)) {
            HashMap<String, Object> customTracking = csModel.getCustomTracking();
            if (null == customTracking) {
                customTracking = new HashMap<>();
            }
            for (Map.Entry<String, Object> entry : extraTrackingInfo.entrySet()) {
                if (null != entry && null != entry.getValue()) {
                    if (entry.getValue() instanceof String) {
                        customTracking.put(entry.getKey(), (String) entry.getValue());
                    } else {
                        customTracking.put(entry.getKey(), new Gson().toJson(entry.getValue()));
                    }
                }
            }
            csModel.setCustomTracking(customTracking);
        }
    }

    /**
     * Runs only in a pseudo-login session. It tags the event with "pseudologin" and the stored ops
     * username, replacing any existing values for those keys.
     */
    private static void addPseudoLoginInfo(TrackingModel2 model) {
        if (AppUtils2.isPseudoLogin()) {
            HashMap<String, Object> customTracking = model.getCustomTracking();
            if (null == customTracking) {
                customTracking = new HashMap<>();
                customTracking.put("pseudologin", "true");
                customTracking.put("opsUsername", AppUtils.getStoredValue(ValriLix.getAppContext(), "KEY_PSEUDO_LOGIN_OPS_USERNAME"));
                model.setCustomTracking(customTracking);
            } else {
                customTracking.put("pseudologin", "true");
                customTracking.put("opsUsername", AppUtils.getStoredValue(ValriLix.getAppContext(), "KEY_PSEUDO_LOGIN_OPS_USERNAME"));
            }
        }
    }

    /**
     * Cancelling first drops any delayed job that is still pending, so the new job with no delay
     * runs as soon as the network allows instead of waiting out the two minutes.
     */
    private static void resetUploadWork() {
        WorkManager.getInstance(ValriLix.getAppContext()).cancelUniqueWork("CLICK_STREAM_TRACKING");
        enqueueUploadWork();
    }

    /**
     * A rowID of -1 is treated as a failed insert. The upload is then queued with the event
     * attached instead. After a successful insert, the helper's count for this type decides the
     * next step. For example, with a batch size of 20: a count of 1 starts the delayed job, a
     * count from 2 to 19 does nothing, and a count of 20 or more restarts the job with no delay.
     * The int count is compared with the Long that getBatchSize returns.
     */
    private static void handleInsertResult(Long rowID, TrackingModel2 csTrackingModel, PerformanceTrackingModel csPerformanceTrackingModel, ClickStreamDbHelper clickStreamDB, String type) {
        if (rowID != -1L) {
            // row inserted successfully
            int failedCount = clickStreamDB.countZeroFailEvents(type);
            if (failedCount == 1) {
                scheduleUploadWork();
            } else if (failedCount >= getBatchSize()) {
                resetUploadWork();
            }
        } else {
            // insertion in dB failed
            enqueueImmediateUpload(csTrackingModel, csPerformanceTrackingModel);
        }
    }

    /**
     * Runs the network call or the database insert for a single event off the main thread. Any
     * exception is logged as non-fatal and the event is not retried.
     */
    private static class UploadTask extends AsyncTask<Void, Void, Void> {
        private final TrackingModel2 model;

        UploadTask(TrackingModel2 csTrackingModel) {
            model = csTrackingModel;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (model != null) {
                // Event is sent to server or db based on initial configurations
                try {
                    final ClickStreamDbHelper clickStreamDB = new ClickStreamDbHelper(ValriLix.getAppContext());
                    // events to configured or not
                    if (trackedEventNames.contains(model.getAction().getEvent())) {
                        // create object for target service
                        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

                        // create object for target service handling
                        final DataRequest dataRequest = new DataRequest.Builder2(ApiUrls.getClickstreamUrl(ValriLix.getAppContext()), new DataFetchListener() {
                            @Override
                            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError volleyError) {
                                // A failed post is not lost. The event falls back to the same
                                // database path as untracked events and is uploaded later in a
                                // batch.
                                saveLocally(clickStreamDB);
                                FirebaseCrashlytics.getInstance().recordException(new Throwable(model.getAction().getEvent() + "event failure " + volleyError.getMessage()));
                            }

                            @Override
                            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                                AppLog.logDebug("Success", new Gson().toJson(response));
                            }

                        }, ApiBaseResponse.class, 116).setParams(buildParams(gson.toJson(buildPayload(model, gson)))).build();
                        DataFetcher.fetch(dataRequest);

                    }
                    // other events are stored locally for batched upload
                    else {
                        saveLocally(clickStreamDB);
                    }
                } catch (Exception e) {
                    AppUtils.logNonFatal(e, "CsTrackingAsyncTask error");
                }
            }
            return null;
        }

        /**
         * Always returns exactly one envelope with id "0". Converting the model to JSON and back
         * gives the envelope its own copy of the model rather than the caller's instance.
         */
        private ArrayList<TrackingEnvelope> buildPayload(TrackingModel2 csTrackingModel, Gson gson) {
            ArrayList<TrackingEnvelope> payload = new ArrayList<>();
            TrackingEnvelope trackingEnvelope = new TrackingEnvelope();
            trackingEnvelope.id = "0";
            if (null != csTrackingModel) {
                String json = gson.toJson(csTrackingModel);
                trackingEnvelope.trackingModel = new Gson().fromJson(json, TrackingModel2.class);
            }
            payload.add(trackingEnvelope);
            return payload;
        }

        /**
         * The event is stored under the type "CLICK_STREAM" and the same type is used for the
         * count check, so click events and performance events are batched separately.
         */
        private void saveLocally(ClickStreamDbHelper clickStreamDB) {
            Long rowID = clickStreamDB.insertEvent(model, null, "CLICK_STREAM");
            handleInsertResult(rowID, model, null, clickStreamDB, "CLICK_STREAM");
        }

        /**
         * All three parameters are sent as form fields. The session and client ids are read when
         * the request is built, not when the event was created.
         */
        private HashMap<String, String> buildParams(String jsonData) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("data", jsonData);
            String sessionId = SessionManager.getSessionId();
            params.put("session_id", sessionId);
            String clientId = ValriLix.getClientId();
            params.put("client_id", clientId);
            return params;
        }
    }

    /**
     * Negative positions are ignored. The position is stored as a string under "index" through
     * putParam, so an index that is already set is kept.
     */
    public static TrackingModel2 addPosition(TrackingModel2 model, int position) {
        if (null != model && position >= 0) {
            CsTrackingUtils.putParam(model, "index", position + "");
        }
        return model;
    }

    /**
     * Splits on commas and keeps only the codes that normalizeAvailableFor maps. For example,
     * "B,G,X" gives ["SM","SW"]. It returns null for empty input but an empty list when nothing is
     * left after the split.
     */
    private static List<String> parseAvailableFor(String availFor) {
        if (!AppUtils2.isEmpty(availFor)) {
            List<String> avail = AppUtils2.splitToList(",", availFor);
            List<String> norm = new ArrayList<>();
            if (!AppUtils2.isListEmpty(avail)) {
                for (String avAvailFor : avail) {
                    if (!AppUtils2.isEmpty(avAvailFor)) {
                        String value = normalizeAvailableFor(avAvailFor);
                        if (!AppUtils2.isEmpty(value)) {
                            norm.add(value);
                        }
                    }
                }
            }
            return norm;
        }
        return null;
    }

    /**
     * Same pattern as parseAvailableFor, using normalizeFurnishing. For example, "1,3,4" gives
     * ["1","4"]. It returns null for empty input.
     */
    private static List<String> parseFurnished(String fur) {
        if (!AppUtils2.isEmpty(fur)) {
            List<String> avail = AppUtils2.splitToList(",", fur);
            List<String> norm = new ArrayList<>();
            if (!AppUtils2.isListEmpty(avail)) {
                for (String avurn : avail) {
                    if (!AppUtils2.isEmpty(avurn)) {
                        String value = normalizeFurnishing(avurn);
                        if (!AppUtils2.isEmpty(value)) {
                            norm.add(value);
                        }
                    }
                }
            }
            return norm;
        }
        return null;
    }

    /**
     * Maps each code through mapAvailability and drops those it does not know. For example,
     * "R,U,X" gives ["2","1"]. Unlike the two parsers above, it also returns null when the split
     * produces an empty list.
     */
    private static List<String> parseAvailability(String availability) {
        if (!AppUtils2.isEmpty(availability)) {
            List<String> avail = AppUtils2.splitToList(",", availability);
            List<String> norm = new ArrayList<>();
            if (!AppUtils2.isListEmpty(avail)) {
                for (String av : avail) {
                    if (!AppUtils2.isEmpty(av)) {
                        String avSr = mapAvailability(av);
                        if (!AppUtils2.isEmpty(avSr)) {
                            norm.add(avSr);
                        }
                    }
                }
                return norm;
            }
        }
        return null;
    }

    /**
     * @param upm UserPreferenceModel
     * @return String, empty when there is no upper budget limit
     */

    private static String budgetMaxValue(UserPreferenceModel upm) {


        // A value containing "+" is an open-ended top bracket, so it gives "" and
        // buildSearchRequest then leaves maxPrice unset.
        String budgetMax = upm.getBudgetMax();
        if (AppUtils2.isEmpty(budgetMax) || budgetMax.contains("+")) {
            return "";
        }

        return AppUtils2.toBudgetValue(budgetMax);


    }

    /**
     * @param upm UserPreferenceModel
     * @return String, "0" when no minimum budget is set
     */
    private static String budgetMinValue(UserPreferenceModel upm) {

        // A missing minimum becomes "0" so that Integer.parseInt in buildSearchRequest always has
        // a value to parse.
        if (AppUtils2.isEmpty(upm.getBudgetMin())) {
            return "0";
        }

        return AppUtils2.toBudgetValue(upm.getBudgetMin());

    }

    /**
     * Each comma-separated preference field is split into a list, and the id-like lists are
     * converted to numbers. Integer.parseInt throws if toBudgetValue returns anything other than a
     * plain integer. Availability and transaction types are filled only for preference "S". Tenant
     * and furnishing filters are filled only when preference is not "S" and resCom is "R".
     */
    public static SearchModel buildSearchRequest(UserPreferenceModel upm) {
        SearchModel searchModel = new SearchModel();

        SearchFilterModel filterModel = new SearchFilterModel();

        String city = upm.getCity();
        AppUtils2.isEmpty(city);

        filterModel.minPrice = Integer.parseInt(budgetMinValue(upm));

        if (!AppUtils2.isEmpty(budgetMaxValue(upm))) {
            // budgetMaxValue is called twice. Both calls read the same upm field, so they give the
            // same result.
            filterModel.maxPrice = Integer.parseInt(budgetMaxValue(upm));
        }
        List<String> localityIds = AppUtils2.splitToList(",", upm.getLocalities());
        filterModel.localities = AppUtils2.toNumericList(localityIds);

        List<String> build = AppUtils2.splitToList(",", upm.getBuildingIds());
        filterModel.buildingIds = AppUtils2.toNumericList(build);
        List<String> cityList = AppUtils2.splitToList(",", upm.getCity());
        filterModel.cities = cityList;
        List<String> avFor = AppUtils2.splitToList(",", upm.getPreference());
        filterModel.preferences = avFor;
        List<String> pT = AppUtils2.splitToList(",", upm.getPropertyType());
        filterModel.propertyTypes = AppUtils2.toNumericList(pT);
        List<String> bd = AppUtils2.splitToList(",", upm.getBedrooms());
        filterModel.bedroomNums = AppUtils2.toBedroomValues(bd);
        List<String> pref = AppUtils2.splitToList(",", upm.getPreference());
        filterModel.preferences = pref;
        String preference = upm.getPreference();
        List<String> resComList = AppUtils2.splitToList(",", upm.getResCom());
        filterModel.resCom = resComList;
        if (!AppUtils2.isEmpty(preference) ) {
            if ("S".equalsIgnoreCase(preference)) {
                filterModel.availability = parseAvailability(upm.getAvailability());
                String tT = upm.getTransactType();
                List<String> tTList = parseTransactType(tT);
                filterModel.transactTypes = AppUtils2.toNumericList(tTList);
            } else if ("R".equalsIgnoreCase(upm.getResCom())) {
                String af = upm.getAvailableFor();
                filterModel.tenantPreferences = parseAvailableFor(af);
                filterModel.furnishTypes = AppUtils2.toNumericList(parseFurnished(upm.getFurnished()));
            }
        }
        searchModel.originalFilter = filterModel;
        return searchModel;
    }

    @NonNull
    public static HashMap<String, Object> buildClickParams(int clickedPosition, String clickedEntityType) {
        final HashMap<String, Object> clickedEntityDetails = new HashMap<>();
        clickedEntityDetails.put("index", clickedPosition);
        clickedEntityDetails.put("type", clickedEntityType);
        return clickedEntityDetails;
    }

    /**
     * Applies the same budget rules as budgetMaxValue and budgetMinValue: "" for an open or
     * missing maximum, "0" for a missing minimum. The values are kept as strings instead of being
     * parsed. Bedrooms are copied as the raw comma-separated string.
     */
    public static SearchDescription buildBudgetFilter(UserPreferenceModel upm) {
        SearchDescription searchDescription = new SearchDescription();
        String budgetMax = upm.getBudgetMax();
        if (AppUtils2.isEmpty(budgetMax) || budgetMax.contains("+")) {
            budgetMax = "";
        } else {
            budgetMax = AppUtils2.toBudgetValue(budgetMax);
        }

        searchDescription.setBudgetMax(budgetMax);

        String budgetMin = upm.getBudgetMin();
        if (AppUtils2.isEmpty(budgetMin)) {
            budgetMin = "0";
        } else {
            budgetMin = AppUtils2.toBudgetValue(budgetMin);
        }
        searchDescription.setBudgetMin(budgetMin);
        String preference = upm.getPreference();
        if (!AppUtils2.isEmpty(preference) ) {
            if ("S".equalsIgnoreCase(preference)) {
                upm.getAvailability();

            } else if ("R".equalsIgnoreCase(upm.getResCom())) {

            }
        }
        searchDescription.setBedroomNum(upm.getBedrooms());
        return searchDescription;
    }


    /**
     * Copies the preference fields as raw strings, without the splitting and number conversion
     * that buildSearchRequest applies.
     */
    public static StaticSearchParams buildPropertyFilter(UserPreferenceModel upm) {
        StaticSearchParams searchParams = new StaticSearchParams();
        String city = upm.getCity();
        AppUtils2.isEmpty(city);
        searchParams.setCity(city);
        searchParams.setPreference(upm.getPreference());
        searchParams.setLocality(upm.getLocalities());
        searchParams.setPropertyType(upm.getPropertyType());
        searchParams.setSuperPropertyType(upm.getBasePropType());
        searchParams.setResCom(upm.getResCom());
        return searchParams;
    }


    /**
     * Maps each tenant code to its canonical form, so "B" and "SM" both give "SM" and "G" and "SW"
     * both give "SW". Any other code gives "".
     */
    private static String normalizeAvailableFor(String availFor) {
        if (AppUtils2.isEmpty(availFor)) {
            return "";
        }

        switch (availFor) {

            case "B":
            case "SM":
                return "SM";
            case "G":
            case "SW":
                return "SW";
            case "FA":
                return "FA";

        }
        return "";
    }

    /**
     * Each transaction type code is turned into text with AppUtils.toDisplayText, and codes that
     * give an empty result are dropped. It returns null for empty input or an empty split.
     * buildSearchRequest then converts the result to numbers.
     */
    private static List<String> parseTransactType(String tT) {
        if (!AppUtils2.isEmpty(tT)) {
            List<String> avail = AppUtils2.splitToList(",", tT);
            List<String> norm = new ArrayList<>();
            if (!AppUtils2.isListEmpty(avail)) {
                for (String avTT : avail) {
                    if (!AppUtils2.isEmpty(avTT)) {
                        String value = AppUtils.toDisplayText(avTT);
                        if (!AppUtils2.isEmpty(value)) {
                            norm.add(value);
                        }
                    }
                }
                return norm;
            }
        }
        return null;
    }

    private static String mapAvailability(String av) {
        // Returns null for an unknown code, which parseAvailability then drops. The caller only
        // passes codes that are not empty, because a switch on a null string would throw.
        switch (av) {
            case "R":
            case "R2M":
                return "2";
            case "U":
            case "N":
            case "NL":
            case "NP":
                return "1";

        }
        return null;
    }

    /**
     * Save the clickstream performance data in the database. Please note : Database insertion should always be made in background thread.
     *
     * @param performanceModel Performance that needs to be saved.
     */
    private static void saveAndSendPerformance(PerformanceTrackingModel performanceModel) {
        // Must run off the main thread, which sendPerformanceEvent ensures by going through
        // BackgroundExecutor. The row is stored with a null tracking model, and the upload rules
        // are applied under the "PERFORMANCE_EVENT" type.
        final ClickStreamDbHelper clickStreamDB = new ClickStreamDbHelper(ValriLix.getAppContext());
        Long rowID = clickStreamDB.insertEvent(null, performanceModel, "PERFORMANCE_EVENT");
        handleInsertResult(rowID, null, performanceModel, clickStreamDB, "PERFORMANCE_EVENT");
    }

    /**
     * @param customObject
     *              <p>
     *              adds the user's name, email and phone, where present, to the custom object.
     *              <p>
     */
    private static void addUserContact(Map<String, Object> customObject) {
        String name = ValriLix.getUserName();
        String email = ValriLix.getUserEmail();
        String phone = null;
        if (!TextUtils.isEmpty(ValriLix.getUserPhone())) {
            // The ISD code and a hyphen are added only when the stored phone has no hyphen. For
            // example, ISD "44" and phone "12345" give "44-12345", while "44-12345" is used as it
            // is.
            phone = !ValriLix.getUserPhone().contains("-") ? ValriLix.getUserIsdCode() + "-" + ValriLix.getUserPhone() : ValriLix.getUserPhone();
        }

        if (!TextUtils.isEmpty(name)) {
            customObject.put("name", name);
        }

        if (!TextUtils.isEmpty(email)) {
            customObject.put("email", email);
        }

        if (!TextUtils.isEmpty(phone)) {
            customObject.put("phone", phone);
        }
    }

    /**
     * The threshold that handleInsertResult compares with the stored event count, read from remote
     * config under "clickstream_batch".
     */
    public static Long getBatchSize() {
        return RemoteConfigManager.getRemoteConfigLongValue("clickstream_batch");
    }

}
