/*
 * Runs up to three background sync jobs in a WorkManager worker, and only when the input tag asks
 * for the wifi-and-charging task: refresh result counts of saved searches, refresh stale API cache
 * rows, then prefetch listed URLs. Each job runs only if its interval has passed since the last
 * recorded run. A job loads its records, builds tagged requests, and hands them out in batches of
 * at most four. It waits until no request with that tag is pending before sending the next batch.
 * Callback inner classes collect outcomes into shared fields, which are written to the database
 * after each job. resetBatchState then clears the shared cursor and lists before the next job
 * starts.
 */
package com.valrilix.app.datafetcher.services;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.ConfigurationSaveTask;
import com.valrilix.app.constants.ApiConstants;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.ApiCacheDatabase;
import com.valrilix.app.datafetcher.CacheUpdateRequest;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.PrefetchRequest;
import com.valrilix.app.datafetcher.exception.APICacheException;
import com.valrilix.app.datafetcher.interfaces.CacheUpdateListener;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.datafetcher.interfaces.PrefetchListener;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;
import com.valrilix.app.datafetcher.model.PrefetchEntry;
import com.valrilix.app.datafetcher.model.PrefetchRecord;
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper;
import com.valrilix.app.gsonrequest.SearchResultCountRequest;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Configurations;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SearchRequest;
import com.valrilix.app.model.SearchResultCountResponse;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.volley.RequestQueueHelper;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GCMTaskService extends Worker implements DataFetchListener {
    private final String logTag = getClass().getSimpleName();
    /**
     * Cursor into whichever list the running job is batching; it is shared by all three jobs, so
     * it must be reset to 0 between them or the next job would skip its first records.
     */
    private int batchOffset = 0;
    /**
     * Filled by PrefetchCallback and CacheUpdateCallback as responses arrive, then read by
     * saveCacheResults or savePrefetchResults.
     */
    private ArrayList<ApiCacheEntry> successfulEntries = new ArrayList<>();
    private ArrayList<ApiCacheEntry> failedEntries = new ArrayList<>();
    /**
     * Saved-search id mapped to its latest positive result count, filled by SearchCountCallback;
     * resetBatchState does not clear it.
     */
    private HashMap<Integer, String> savedSearchCounts = new HashMap<>();

    public GCMTaskService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Errors are reported but not rethrown, so doWork still goes on to record the run timestamp
     * and start the next job.
     */
    private void saveCacheResults() {
        try {
            new ApiCacheDatabase().updateAfterService(successfulEntries, failedEntries);
        } catch (APICacheException e) {
            AppUtils.reportError(getApplicationContext(),e, "Cache db update error APICacheException");
            e.printStackTrace();
        } catch (Exception e) {
            AppUtils.reportError(getApplicationContext(),e, "Cache db update error");
        }
    }

    private void saveSearchCounts() {
        // Skips opening the helper when no search returned a positive count.
        if (savedSearchCounts.size() > 0) {
            ActivityLogSavedSearchesDBHelper mDBHelper = new ActivityLogSavedSearchesDBHelper(ValriLix.getInstance());
            mDBHelper.updateSearchCount(savedSearchCounts);
        }
    }

    /**
     * Returns a subList view from batchOffset up to findBatchEnd and advances batchOffset past it,
     * so repeated calls walk the list; returns null for a null list or once the cursor has passed
     * the end.
     */
    private List takeNextBatch(List list) {
        int batchEnd;
        if (list != null
                && (batchEnd = findBatchEnd(list)) >= 0) {
            List subList = list.subList(batchOffset, batchEnd);
            batchOffset = batchEnd;
            return subList;
        }

        return null;
    }

    // Exclusive end index of the next batch (at most 4 entries), or -1 when the list is exhausted
    private int findBatchEnd(List list) {
        // With size 10: offset 0 gives diff 9, so 4 entries and end 4; offset 8 gives diff 1, so 2
        // entries and end 10; offset 10 exceeds endIndex 9 and yields -1.
        int endIndex = list.size() - 1;
        if (batchOffset <= endIndex) {
            int diff = endIndex - batchOffset;
            int batchEnd = (diff < 4) ? (diff + 1) : 4;
            return batchOffset + batchEnd;
        }
        return -1;
    }

    private boolean isIntervalElapsed(long lastSync, long interval) {
        // A stored time of 0 means the job has never succeeded, so it is always due.
        return (lastSync == 0) ||
                ScreenTracker.hasTimeElapsed(lastSync,System.currentTimeMillis(),interval);
    }

    /**
     * Any exception from the pause check is treated as paused, so sync stops rather than running
     * unchecked.
     */
    private boolean shouldStopSync() {
        try {
            return AppUtils.isSyncPaused();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void sendSavedSearchCounts(List<ActivityLogRecentSearchesModel> list) {
        if (ScreenTracker.isEmptyList(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ActivityLogRecentSearchesModel savedSearchModel = list.get(i);

            // Only entries whose search type equals "prop", ignoring case, get a count request;
            // null entries and other types are skipped.
            if (savedSearchModel == null || !"prop".equalsIgnoreCase(savedSearchModel.getSearchType())) {
                continue;
            }

            String url = ApiUrls.getCriteriaCountUrl();
            SearchResultCountRequest request = buildCountRequest(savedSearchModel.getSearchParamsModel());
            // The api code 109 given here is the one SearchCountCallback checks before reading a
            // response, and the callback carries this search's id so the count can be stored
            // against it.
            DataRequest countRequest = new DataRequest.Builder(url, new SearchCountCallback(savedSearchModel.getID()), SearchResultCountResponse.class, 109)
                    .setCacheable(true)
                    .setParams(toRequestParams(request))
                    .setDataSourcePriority(3)
                    .setTag("SAVED_SEARCH_TAG")
                    .build();
            DataFetcher.fetch(countRequest);
        }
    }


    /**
     * Returns null, not an empty list, when there are no rows; callers test the result with
     * isEmptyList.
     */
    private List<CacheUpdateRequest> buildCacheUpdateRequests(ArrayList<ApiCacheEntry> cachedRows) {
        List<CacheUpdateRequest> cacheUpdateRequests = null;
        if (!ScreenTracker.isEmptyList(cachedRows)) {
            cacheUpdateRequests = new ArrayList<>();
            for (ApiCacheEntry apiCacheEntry : cachedRows) {
                // The stored params string is parsed as a JSON object of string pairs and passed
                // to the request as its map.
                HashMap<String, String> headerMap = new Gson().fromJson(apiCacheEntry.getParams(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                CacheUpdateRequest updateRequest = new CacheUpdateRequest(apiCacheEntry.getMethod(), apiCacheEntry.getUrl(), headerMap, apiCacheEntry.getRowId());
                updateRequest.setListener(new CacheUpdateCallback());
                updateRequest.setTag("CACHE_UPDATE_REQUEST_TAG");
                cacheUpdateRequests.add(updateRequest);
            }
        }
        return cacheUpdateRequests;
    }

    private ArrayList<PrefetchRequest> buildPrefetchRequests(ArrayList<PrefetchEntry> prefetchRecords) {
        ArrayList<PrefetchRequest> prefetchRequests = null;
        if (!ScreenTracker.isEmptyList(prefetchRecords)) {
            prefetchRequests = new ArrayList<>();
            // PrefetchEntry elements are read as PrefetchRecord, which compiles only because
            // PrefetchEntry is a PrefetchRecord.
            for (PrefetchRecord prefetchRecord : prefetchRecords) {
                // Unlike cache rows, prefetch params are parsed as a query string, not JSON.
                HashMap<String, String> requestParams = AppUtils.parseQueryParams(prefetchRecord.getParams());
                PrefetchRequest prefetchRequest = new PrefetchRequest(prefetchRecord.getMethod(), prefetchRecord.getUrl(), requestParams);
                prefetchRequest.setResponseListener(new PrefetchCallback());
                prefetchRequest.setTag("PREFETCH_REQUEST_TAG");
                prefetchRequests.add(prefetchRequest);
            }
        }
        return prefetchRequests;
    }


    /**
     * With null params the request goes out with an empty criteria list; otherwise exactly one
     * criteria map is added, holding only the filters that are set.
     */
    private SearchResultCountRequest buildCountRequest(SearchParamsModel searchParamsModel) {
        SearchResultCountRequest countRequest = new SearchResultCountRequest();
        SearchRequest searchRequest = new SearchRequest();
        if (searchParamsModel != null) {

            if (!ScreenTracker.isEmptyList(searchParamsModel.getCityIds())) {
                searchRequest.setSearchCity(TextUtils.join(",", searchParamsModel.getCityIds()));
            }

            if (searchParamsModel.getResCom() != null) {
                searchRequest.setResCom(searchParamsModel.getResCom());
            }

            if (searchParamsModel.getPreference() != null) {
                searchRequest.setPreference(searchParamsModel.getPreference());
            }
            if (searchParamsModel.getPropType() != null) {
                searchRequest.setSearchPropertyType(TextUtils.join(",", searchParamsModel.getPropType()));
            }

            if (searchParamsModel.getAmenities() != null) {
                searchRequest.setAmenities(searchParamsModel.getAmenities());
            }

            if (!ScreenTracker.isEmptyList(searchParamsModel.getBudget())) {
                try {
                    ArrayList<String> budget = searchParamsModel.getBudget();
                    // A budget with one element passes this check, but get(1) then throws before
                    // either setter runs; the catch leaves both bounds unset. Area below behaves
                    // the same.
                    if (budget.size() > 0) {
                        String minBudget = budget.get(0);
                        String maxBudget = budget.get(1);
                        searchRequest.setMinBudget(minBudget);
                        searchRequest.setMaxBudget(maxBudget);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!ScreenTracker.isEmptyList(searchParamsModel.getArea())) {
                try {
                    ArrayList<String> area = searchParamsModel.getArea();
                    if (area.size() > 0) {
                        String minArea = area.get(0);
                        String maxArea = area.get(1);
                        searchRequest.setSearchMinArea(minArea);
                        searchRequest.setSearchMaxArea(maxArea);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!ScreenTracker.isEmptyList(searchParamsModel.getBhk())) {
                searchRequest.setBedroom(TextUtils.join(",", searchParamsModel.getBhk()));
            }

            if (!ScreenTracker.isEmptyList(searchParamsModel.getLocalityIds())) {
                searchRequest.setSearchLocality(TextUtils.join(",", searchParamsModel.getLocalityIds()));
            }

            if (!ScreenTracker.isEmptyList(searchParamsModel.getProjectId())) {
                searchRequest.setBuildingId(TextUtils.join(",", searchParamsModel.getProjectId()));
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getTransactType())) {
                searchRequest.setTransactType(searchParamsModel.getTransactType());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getAvailability())) {
                searchRequest.setAvailability(searchParamsModel.getAvailability());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getMedia())) {
                searchRequest.setMedia(searchParamsModel.getMedia());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getConstructionAge())) {
                searchRequest.setSubAvalibility(searchParamsModel.getConstructionAge());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getBathroom())) {
                searchRequest.setBathroom(searchParamsModel.getBathroom());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getVerified())) {
                searchRequest.setVerified(searchParamsModel.getVerified());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getFurnish())) {
                searchRequest.setFurnish(searchParamsModel.getFurnish());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getFurnishingAttributes())) {
                searchRequest.setFurnishAttr(searchParamsModel.getFurnishingAttributes());
            }

            if (!ScreenTracker.isEmptyList(searchParamsModel.getTenantPref())) {
                searchRequest.setTenantPref(TextUtils.join(",", searchParamsModel.getTenantPref()));
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getRerastatus())) {
                searchRequest.setRera(searchParamsModel.getRerastatus());
            }

            if (!ScreenTracker.isEmptyString(searchParamsModel.getClassType())) {
                searchRequest.setClass(searchParamsModel.getClassType());
            }

            searchRequest.setPlatform("ANDROID");
            // The criteria are built from a SearchRequest and added as its map, alongside the
            // fixed ANDROID platform value.
            countRequest.getCriteria().add(searchRequest.getMap());
        }
        return countRequest;
    }

    private List getNextBatch(List allRecords) {
        // Repeats the end-of-list check so an empty or exhausted list returns null without
        // touching takeNextBatch.
        if (!ScreenTracker.isEmptyList(allRecords) && batchOffset < allRecords.size()) {
            return takeNextBatch(allRecords);
        }
        return null;
    }

    /**
     * Must run between jobs because every job batches through the same batchOffset and shares the
     * result lists.
     */
    private void resetBatchState() {
        batchOffset = 0;
        successfulEntries.clear();
        failedEntries.clear();
    }

    private void logCacheUpdateFailure(VolleyError error, ApiCacheEntry apiCacheEntry) {
        // Failures caused by UnknownHostException or ConnectException are not reported, since they
        // only show the device was offline; the error itself must be non-null because getCause is
        // called on it.
        if (apiCacheEntry != null
                && !(error.getCause() instanceof UnknownHostException)
                && !(error.getCause() instanceof ConnectException)) {
            AppUtils.reportError(getApplicationContext(),error,"Response failed for cache update: " + apiCacheEntry.getUrl() + " " + error.getMessage());
        }
    }

    private boolean shouldRunSync(String prefKeyLastTaskSuccess, long interval) {
        // The last success time defaults to 0, so a job with no stored time is due at once,
        // subject to canContinueSync.
        return isIntervalElapsed(
                AppUtils.getLongWithDefault(getApplicationContext(), prefKeyLastTaskSuccess, 0L),
                interval
        ) && canContinueSync();
    }

    /**
     * Batches requests for cache rows that the database marks as due for refresh;
     * CacheUpdateCallback files each outcome into the shared lists that saveCacheResults later
     * writes.
     */
    private void runCacheUpdate() {
        ArrayList<ApiCacheEntry> apiCacheEntries = new ApiCacheDatabase().getEntriesToUpdate();
        List<CacheUpdateRequest> cacheUpdateRequests = buildCacheUpdateRequests(apiCacheEntries);
        if (!ScreenTracker.isEmptyList(cacheUpdateRequests)) {
            int totalRequests = cacheUpdateRequests.size();
            Logger2.logDebug(logTag, "Cache update started " + totalRequests);
            // Busy-waits: while requests with this tag are pending it spins without sleeping,
            // re-checking canContinueSync on every pass. It leaves either by returning once the
            // batches run out or by the stop condition.
            while (canContinueSync()) {
                if (isRequestPending("CACHE_UPDATE_REQUEST_TAG")) {
                    continue;
                }
                List nextBatch = getNextBatch(cacheUpdateRequests);
                if (ScreenTracker.isEmptyList(nextBatch)) {
                    Logger2.logDebug(logTag, "next batch not available");
                    return;
                }
                DataFetcher.updateCache(nextBatch);
                Logger2.logDebug(logTag, "New batch sent of size" + nextBatch.size());
            }
            // Reached only when sync must stop, so in-flight cache requests are cancelled; the
            // normal exit returns earlier and cancels nothing.
            DataFetcher.cancelRequests("CACHE_UPDATE_REQUEST_TAG");
        } else {
            Logger2.logDebug(logTag, "Nothing to update");
        }
    }

    /**
     * Same batching and wait loop as runCacheUpdate, using the prefetch list, tag and callback.
     */
    private void runPrefetch() {
        ArrayList<PrefetchEntry> prefetchEntries = new ApiCacheDatabase().getPrefetchEntries();
        ArrayList<PrefetchRequest> prefetchRequests = buildPrefetchRequests(prefetchEntries);
        if (!ScreenTracker.isEmptyList(prefetchRequests)) {
            int totalRequests = prefetchRequests.size();
            Logger2.logDebug(logTag, "prefetch started " + totalRequests);
            while (canContinueSync()) {
                if (isRequestPending("PREFETCH_REQUEST_TAG")) {
                    continue;
                }
                List nextBatch = getNextBatch(prefetchRequests);
                if (ScreenTracker.isEmptyList(nextBatch)) {
                    Logger2.logDebug(logTag, "Prefetch next batch not available");
                    return;
                }
                DataFetcher.prefetch(nextBatch);
                Logger2.logDebug(logTag, "Prefetch New batch sent of size" + nextBatch.size());
            }
            DataFetcher.cancelRequests("PREFETCH_REQUEST_TAG");
        } else {
            Logger2.logDebug(logTag, "Nothing to prefetch");
        }
    }

    /**
     * Counts are requested four saved searches at a time; non-"prop" entries in a batch use up a
     * slot but send nothing.
     */
    private void runSavedSearchCounts() {
        List<ActivityLogRecentSearchesModel> allSavedSearches = new ActivityLogSavedSearchesDBHelper(ValriLix.getInstance()).fetchCompleteData();
        if (!ScreenTracker.isEmptyList(allSavedSearches)) {
            while (canContinueSync()) {
                if (isRequestPending("SAVED_SEARCH_TAG")) {
                    continue;
                }
                List nextBatch = getNextBatch(allSavedSearches);
                if (ScreenTracker.isEmptyList(nextBatch)) {
                    return;
                }
                sendSavedSearchCounts(nextBatch);
            }
            // Only reached when canContinueSync turns false mid-run.
            DataFetcher.cancelRequests("SAVED_SEARCH_TAG");
        }
    }

    private void savePrefetchResults() {
        try {
            new ApiCacheDatabase().updateAfterPrefetch(successfulEntries, failedEntries);
        } catch (APICacheException apiCacheException) {
            AppUtils.reportError(getApplicationContext(),apiCacheException, "prefetch from service error");
            apiCacheException.printStackTrace();
        } catch (Exception exp) {
            AppUtils.reportError(getApplicationContext(),exp, "updateDbWithPrefetchResults");
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // GPS off or caching switched off (it defaults to on) ends the work as a success with
        // nothing done, so the work is not retried.
        if (!AppUtils.isGpsEnabled(context)
                || !AppUtils.getBooleanPreference(context, "KEY_SHOULD_CACHE_ENABLED", true)) {
            return Result.success();
        }

        Data data = getInputData();
        String taskTag = data.getString("REQUIRED_TAG");

        // Any other tag, or none, also does nothing and still returns success.
        if (taskTag != null && "TASK_TAG_WIFI_AND_CHARGING".equalsIgnoreCase(taskTag)) {
            Logger2.logDebug(logTag, "GCMTEST onRunTask");
            if (shouldRunSync("KEY_LAST_TIME_SAVED_SEARCHES_UPDATE_SUCCESS_RUN", ApiConstants.SAVED_SEARCHES_UPDATE_INTERVAL)) {
                // Order matters within each job: run the batches, persist what callbacks
                // collected, clear shared state, then record the run time. The time is stored even
                // when the loop stopped early.
                runSavedSearchCounts();
                saveSearchCounts();
                resetBatchState();
                AppUtils.saveLongPreference(ValriLix.getInstance(), "KEY_LAST_TIME_SAVED_SEARCHES_UPDATE_SUCCESS_RUN", System.currentTimeMillis());
            }
            if (shouldRunSync("KEY_LAST_TIME_CACHE_UPDATE_SUCCESS_RUN", ApiConstants.CACHE_UPDATE_INTERVAL)) {
                runCacheUpdate();
                saveCacheResults();
                resetBatchState();
                AppUtils.saveLongPreference(context, "KEY_LAST_TIME_CACHE_UPDATE_SUCCESS_RUN", System.currentTimeMillis());
            }
            // No reset follows this job; it is the last one, and each new worker instance starts
            // with fresh fields.
            if (shouldRunSync("KEY_LAST_TIME_PREFETCH_SUCCESS_RUN", ApiConstants.PREFETCH_INTERVAL)) {
                runPrefetch();
                savePrefetchResults();
                AppUtils.saveLongPreference(context, "KEY_LAST_TIME_PREFETCH_SUCCESS_RUN", System.currentTimeMillis());
            }
        }
        return Result.success();

    }

    private boolean isRequestPending(String tag) {
        return RequestQueueHelper.hasPendingRequests(tag);
    }

    /**
     * Only positive counts are stored, so a zero count leaves the saved search's stored count
     * untouched.
     */
    private boolean hasResults(int i) {
        return i > 0;
    }

    private boolean canContinueSync() {
        // Sync may continue only while it is not paused and ScreenTracker.getTimeNowYear() returns
        // exactly 1.
        return !shouldStopSync() && (ScreenTracker.getTimeNowYear() == 1L);
    }

    /**
     * The whole request is serialized by Gson into one RAW_POST_JSON entry; the double-brace form
     * creates an anonymous HashMap subclass.
     */
    public HashMap<String, String> toRequestParams(final SearchResultCountRequest searchResultCountRequest) {
        return new HashMap<String, String>() {{
            put("RAW_POST_JSON", new Gson().toJson(searchResultCountRequest));
        }};
    }

    @Override
    public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
        // Handles only responses tagged as the config API; the tag must be non-null, and the
        // response is cast to Configurations and saved by ConfigurationSaveTask.
        if (apiRequest.getTag().equalsIgnoreCase("REQUEST_TAG_CONFIG_API") && response != null) {
            Configurations configurations = (Configurations) response;
            ConfigurationSaveTask configurationSaveTask = new ConfigurationSaveTask(null, configurations);
            configurationSaveTask.execute();
        }
    }

    @Override
    public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
        // Reports the error with the stored client id appended.
        AppUtils.reportError(getApplicationContext(), error, "GcmTaskService failed due to error clientId:" + ValriLix.readClientId(getApplicationContext()));
    }

    /**
     * Routes prefetch outcomes into the worker's shared result lists, which savePrefetchResults
     * persists after the loop ends.
     */
    private class PrefetchCallback implements PrefetchListener {
        @Override
        public void onSuccess(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry) {
            // Entries are added without a null check, so the entry must be non-null here for the
            // log line below.
            successfulEntries.add(apiCacheEntry);
            Logger2.logDebug(logTag, "Prefetch Success Response : " + apiCacheEntry.getId());
        }

        @Override
        public void onFailure(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry, VolleyError error) {
            // The entry is added before the null check, so failedEntries can hold null when the
            // listener passes none.
            failedEntries.add(apiCacheEntry);
            if (apiCacheEntry != null) {
                Logger2.logDebug(logTag, "Prefetch Fail Response : " + apiCacheEntry.getId());
                logCacheUpdateFailure(error, apiCacheEntry);
            }
        }
    }

    /**
     * Routes cache-refresh outcomes into the same shared lists that saveCacheResults persists.
     */
    private class CacheUpdateCallback implements CacheUpdateListener {
        @Override
        public void onSuccess(CacheUpdateRequest request, ApiCacheEntry apiCacheEntry) {
            successfulEntries.add(apiCacheEntry);
            Logger2.logDebug(logTag, "Success Response : " + apiCacheEntry.getCacheKey());
        }

        @Override
        public void onFailure(CacheUpdateRequest request, ApiCacheEntry entry, VolleyError error) {
            failedEntries.add(entry);
            if (entry != null) {
                Logger2.logDebug(logTag, "Response failed for cache update: " + entry.getUrl());
                logCacheUpdateFailure(error, entry);
            }
        }
    }

    /**
     * One instance per saved search, so each response is stored against the id it was created
     * with.
     */
    private class SearchCountCallback implements DataFetchListener {
        private int searchId;

        SearchCountCallback(int searchId) {
            this.searchId = searchId;
        }

        @Override
        public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
            // The 109 check matches the code set in sendSavedSearchCounts, so a response to any
            // other request is ignored.
            if (apiRequest.getApiCode() == 109 && response != null) {
                SearchResultCountResponse searchResultCountResponse = (SearchResultCountResponse) response;
                List<SearchResultCountResponse.CriteriaSearchResultCount> criteriaList = searchResultCountResponse.getCriteria();
                if (!ScreenTracker.isEmptyList(criteriaList)) {
                    // With several criteria, each positive count overwrites the last for this id;
                    // buildCountRequest adds at most one criteria, so normally one count is read.
                    for (int i = 0; i < criteriaList.size(); i++) {
                        SearchResultCountResponse.CriteriaSearchResultCount criteria = criteriaList.get(i);
                        Logger2.logDebug("COUNT:::", criteria.getCount() + " " + apiRequest.getParams().toString());
                        if (hasResults(criteria.getCount())) {
                            savedSearchCounts.put(searchId, String.valueOf(criteria.getCount()));
                        }
                        Logger2.logDebug(logTag, "id: " + searchId + " total count: " + criteria.getCount());
                    }
                }
            }
        }

        @Override
        public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
            // Failures are only logged; the search keeps its previous stored count.
            Logger2.logDebug("error:::", error.getMessage());
        }
    }
}
