package com.valrilix.app.datafetcher;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.datafetcher.async.ApiCacheTimestampReadTask;
import com.valrilix.app.datafetcher.async.DataCacheQueryTask;
import com.valrilix.app.datafetcher.async.DataCacheSaveTask;
import com.valrilix.app.datafetcher.exception.CacheException;
import com.valrilix.app.datafetcher.exception.NoNetworkException;
import com.valrilix.app.datafetcher.interfaces.CacheEntryListener;
import com.valrilix.app.datafetcher.interfaces.CacheQueryListener;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.datafetcher.interfaces.TimestampListener;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;
import com.valrilix.app.exception.RestClientException;
import com.valrilix.app.http.RestClient;
import com.valrilix.app.mock.MockResponseProvider;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Configurations;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CommonUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.ApiRetryPolicy;
import com.valrilix.app.volley.CacheStringRequest;
import com.valrilix.app.volley.Md5Encryptor;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DataFetcher abstracts the need of taking decision whether to deliver data from cache
 * or to fetch it from server.
 *
 * Provides methods for cache priming, cache updating, cancelling requests
 * and checking whether a request is pending or not.
 *
 * Data source priorities:
 *
 * 1 - first gets data from cache, if the cached data is not valid
 * goes for SERVER.
 *
 * 2 - goes for SERVER first, if server fails then data is looked up in local cache,
 * in case of failure, deliver error.
 *
 * 3 - will not look cache at all, if fetch from server fails, deliver error.
 *
 * 4 - only checks on local cache, if fails deliver error.
 */
public class DataFetcher {

    private static final String TAG = "d";

    /**
     * Apply retry policy with timeout specified in app configuration.
     */
    private static void applyRetryPolicy(final VolleyRequest request, String url) {
        // Zero retries and a backoff multiplier of 1.0 mean each request is tried once within the
        // configured timeout.
        int timeout = ApiCacheUtils.getTimeoutMillis();
        request.setRetryPolicy(new ApiRetryPolicy(timeout, 0, 1.0f, url));
    }

    /**
     * Send the request to the server in a blocking manner.
     *
     * @param dataFetchRequest the data fetch request.
     * @return the response object.
     */
    private static ApiBaseResponse fetchBlocking(final DataRequest dataFetchRequest) {

        ApiBaseResponse responseWrapper;

        String url = dataFetchRequest.getUrl();
        HashMap<String, String> params = dataFetchRequest.getParams();
        RequestQueueHelper.applyHeaders(params);
        RestClient client = new RestClient(url);

        // Add params.
        if (!AppUtils.isMapEmpty(dataFetchRequest.getParams())) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                client.addParam(entry.getKey(), entry.getValue());
            }
        }

        String response;
        try {

            // If params exist, do a simple POST request.
            RestClient.HttpMethod method = (dataFetchRequest.getParams() == null) ?
                    RestClient.HttpMethod.GET : RestClient.HttpMethod.POST;
            client.execute(method);
            response = client.getResponseBody();

            // A blank body returns null instead of a response object carrying an error, so callers
            // of a sequential fetch must handle null.
            if (AppUtils.isBlank(response)) {
                return null;
            }

            String logStr = "\nAPI URL: " + dataFetchRequest.getUrl() +
                    "\nAPI PARAMS: " + dataFetchRequest.getParams() +
                    "\nAPI RESPONSE: " + response;
            AppLog.logVerbose(TAG, logStr);
            response = response.trim();
        } catch (RestClientException e) {
            responseWrapper = new ApiBaseResponse();
            VolleyError volleyError = new VolleyError(e);
            logError(volleyError, dataFetchRequest);
            responseWrapper.setVolleyError(volleyError);
            return responseWrapper;
        }

        try {
            Object responseObject = new Gson().fromJson(response, dataFetchRequest.getResponseModelClass());
            // The parsed object must be an ApiBaseResponse. Any other model class makes this
            // method return null.
            if (responseObject instanceof ApiBaseResponse) {
                responseWrapper = (ApiBaseResponse) responseObject;
            } else {
                AppUtils.logException("Response model class must extends ApiBaseResponse");
                return null;
            }


        } catch (Exception e) {
            responseWrapper = new ApiBaseResponse();
            VolleyError volleyError = new VolleyError(e);
            logError(volleyError, dataFetchRequest);
            responseWrapper.setVolleyError(volleyError);
        }
        return responseWrapper;

    }


    /**
     * Kickoff point of every fetch request.
     *
     * @param dataFetchRequest the data fetch request.
     * @return the api base response object (in case of sequential requests).
     */
    public static ApiBaseResponse fetch(final DataRequest dataFetchRequest) {
        if (dataFetchRequest == null) {
            throw new NullPointerException("ConfigData fetch request should not be null");
        }

        // If blocking request, send a blocking request and return to caller.
        if (dataFetchRequest.isSequential()) {
            return fetchBlocking(dataFetchRequest);
        }

        if (isCacheEnabled()) { // If cache enabled.
            // Continue with source priority.
            switch (dataFetchRequest.getDataSourcePriority()) {
                case 1:
                    fetchCached(dataFetchRequest);
                    break;
                case 2:
                    fetchWithFallback(dataFetchRequest);
                    break;
                case 3:
                    fetchOrReportError(dataFetchRequest);
                    break;
                case 4:
                    fetchCachedForced(dataFetchRequest);
                    break;
            }
        } else { // If cache not enabled, do server priority.
            dataFetchRequest.setDataSourcePriority(3);
            fetchOrReportError(dataFetchRequest);
        }

        // Asynchronous paths always return null. Results arrive only through the request's
        // DataFetchListener.
        return null;
    }

    /**
     * Read from cache asynchronously. Mock requests are served
     * from the mock response, if available.
     *
     * @param request the fetch request.
     * @param error   the data error.
     */
    private static void fetchWithCacheAsync(DataRequest request, @Nullable VolleyError error) {

        // For mock request
        if (request != null && request.isMock()) {
            String process = MockResponseProvider.getMockResponse(request);
            if(process != null) {
                DataFetchListener listener = request.getListener();
                Class responseModelClass = request.getResponseModelClass();
                if (listener != null && responseModelClass != null) {
                    ApiBaseResponse responseModel = (ApiBaseResponse) new Gson().fromJson(process, responseModelClass);
                    listener.onDataFetched(request, responseModel);
                    return;
                }
            }
        }

        DataCacheQueryTask dataCacheQueryTask = new DataCacheQueryTask(new ApiCacheDatabase(), new CacheLookupListener(request, error));

        // Cache key is built from the url and the sanitized params.
        String params = "";

        // With a null map the params part stays an empty string, so a request with no params and
        // one with null params share a key.
        if (request.getParams() != null) {
            params = new Gson().toJson(ApiCacheUtils.sanitizeParams(request.getParams()));
        }

        // The lookup key is the MD5 of ApiCacheUtils.getCachedResponse(url) followed by the JSON
        // of the sanitized params, or an empty string when params are null. buildCacheEntry builds
        // its key the same way, so a response saved there is found here for the same url and
        // params.
        String hash = Md5Encryptor.md5(ApiCacheUtils.getCachedResponse(request.getUrl()) + params);

        dataCacheQueryTask.execute(hash);

    }

    /**
     * Send fetch request to the server.
     *
     * @param dataFetchRequest         the fetch request.
     * @param dirtyDataApiCacheEntry the expired data available in cache, if any.
     */
    private static void fetchFromNetwork(final DataRequest dataFetchRequest, ApiCacheEntry dirtyDataApiCacheEntry)
            throws NoNetworkException {

        // In case of background, just throw error
        if (!CommonUtils.isAppInForeground()) {
            throw new NoNetworkException();
        }

        ApiJsonRequest request = new ApiJsonRequest<>(ValriLix.getInstance().getApplicationContext(),
                dataFetchRequest.getUrl(), dataFetchRequest.getParams(),
                new NetworkResponseListener(dataFetchRequest, dirtyDataApiCacheEntry),
                dataFetchRequest.getResponseModelClass(), dataFetchRequest.isRawPost());

        // Set tag to request, in case we need to cancel the same. This tag
        // will be used by method which cancels request by tag.
        request.setTag(dataFetchRequest.getTag());
        // Fetch requests are queued at HIGH priority. Prefetch and cache-update requests keep the
        // queue's default priority.
        request.setPriority(Request.Priority.HIGH);
        request.setOfflineExpiryTime(dataFetchRequest.getOfflineExpiryTime());
        request.setMock(dataFetchRequest.isMock());
        applyRetryPolicy(request, dataFetchRequest.getUrl());
        RequestQueueHelper.addToQueue(request);
    }

    /*
    Private helpers for data source priorities.
     */

    private static void fetchWithFallback(DataRequest dataFetchRequest) {
        try {
            fetchFromNetwork(dataFetchRequest, null);
        } catch (NoNetworkException noNetwork) {
            fetchWithCacheAsync(dataFetchRequest, noNetwork);
        }
    }

    private static void fetchCached(DataRequest dataFetchRequest) {
        fetchWithCacheAsync(dataFetchRequest, null);
    }

    private static void fetchCachedForced(DataRequest dataFetchRequest) {
        fetchWithCacheAsync(dataFetchRequest, null);
    }

    private static void fetchOrReportError(DataRequest dataFetchRequest) {
        try {
            fetchFromNetwork(dataFetchRequest, null);
        } catch (NoNetworkException fetchException) {
            dataFetchRequest.getListener().onDataFetchedError(dataFetchRequest, fetchException);
        }
    }

    private static void recordResponseSource(final int source) {
        // No-op.
    }

    /**
     * Log the details of a failed request.
     *
     * @param error            the error object.
     * @param dataFetchRequest the data request.
     */
    private static void logError(VolleyError error, DataRequest dataFetchRequest) {
        String code = (error == null || error.networkResponse == null)
                ? "null" : "" + error.networkResponse.statusCode;
        String msg = (error == null || error.getMessage() == null)
                ? "null" : "" + error.getMessage();
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("\n-----API ERROR START----- ");
        logMessage.append("\nStatus code: ").append(code);
        logMessage.append("\nError msg: ").append(msg);
        logMessage.append("\nParams: ").append(dataFetchRequest.getParams());
        logMessage.append("\nUrl: ").append(dataFetchRequest.getUrl());
        logMessage.append("\n---------API ERROR END----- ");
        AppLog.logVerbose(TAG, logMessage.toString());
    }

    /**
     * Prefetch responses for the argument fetch params.
     *
     * @param prefetchRequests list of params to be used for prefetching.
     */
    public static void prefetch(List<PrefetchRequest> prefetchRequests) {
        // A null or empty list queues nothing, and null items inside the list are skipped.
        if (!AppUtils.isListEmpty(prefetchRequests)) {
            for (PrefetchRequest prefetchRequest : prefetchRequests) {
                if (prefetchRequest != null) {
                    String url = prefetchRequest.getActualUrl();
                    HashMap<String, String> params = prefetchRequest.getActualParams();
                    CacheStringRequest request = new CacheStringRequest(ValriLix.getInstance(), url, params, new PrefetchListener(prefetchRequest));
                    request.setTag(prefetchRequest.getTag());
                    applyRetryPolicy(request, url);
                    RequestQueueHelper.addToQueue(request);
                }
            }
        }
    }

    /**
     * Build a cache entry from the arguments provided.
     *
     * @param dataFetchRequest the data request.
     * @param response the output.
     * @return the cache entry object.
     */
    private static ApiCacheEntry buildCacheEntry(DataRequest dataFetchRequest, Object response) {
        String params = null;
        ApiCacheEntry cacheEntry = null;

        if (dataFetchRequest != null && response != null) {
            String responseJson = new Gson().toJson(response);
            String hash = "";

            // Sanitize params.
            if (dataFetchRequest.getParams() != null) {
                params = new Gson().toJson(dataFetchRequest.getParams());
                hash = new Gson().toJson(ApiCacheUtils.sanitizeParams(dataFetchRequest.getParams()));
            }

            String url = dataFetchRequest.getUrl();
            String urlHash = ApiCacheUtils.getCachedResponse(dataFetchRequest.getUrl());
            long timestamp = System.currentTimeMillis();
            boolean dirtyData = dataFetchRequest.isShouldUpdateCache();
            cacheEntry = new ApiCacheEntry();
            // This must match the key built in fetchWithCacheAsync: the url part from
            // getCachedResponse, then the sanitized params as Gson JSON. The stored params field
            // keeps the unsanitized JSON instead, so it can differ from what went into the key.
            String cacheKey = Md5Encryptor.md5(urlHash + hash);
            cacheEntry.setResponse(responseJson);
            cacheEntry.setCacheKey(cacheKey);
            cacheEntry.setUrl(url);
            cacheEntry.setParams(params);
            cacheEntry.setApiCode(dataFetchRequest.getApiCode());
            cacheEntry.setTimestamp(timestamp);
            // A request flagged to update the cache stores validity 1, and every other request
            // stores -1. Source 0 sets these entries apart from prefetched ones, which use source
            // 1.
            cacheEntry.setValidity(dirtyData ? 1 : -1);
            cacheEntry.setSource(0);

        }
        return cacheEntry;
    }

    /**
     * Update cache with the latest responses.
     *
     * @param cacheUpdateRequests prepared requests.
     */
    public static void updateCache(List<CacheUpdateRequest> cacheUpdateRequests) {
        if (!AppUtils.isListEmpty(cacheUpdateRequests)) {
            for (CacheUpdateRequest updateRequest : cacheUpdateRequests) {
                if (updateRequest != null) {
                    String url = updateRequest.getUrl();
                    HashMap<String, String> params = updateRequest.getParams();
                    CacheStringRequest request = new CacheStringRequest(ValriLix.getInstance(), url, params, new CacheUpdateListener(updateRequest));
                    request.setTag(updateRequest.getTag());
                    applyRetryPolicy(request, url);
                    RequestQueueHelper.addToQueue(request);
                }
            }
        }
    }

    /**
     * Cancel any request in progress.
     *
     * @param requestTag the tag associated with that request.
     */
    public static void cancelRequests(String requestTag) {
        RequestQueueHelper.cancelByTag(ValriLix.getInstance(), requestTag);
    }

    /**
     * check whether a request is in progress or not.
     *
     * @param requestTag the request tag.
     * @return true, if request is in progress, false otherwise.
     */
    public static boolean isRequestPending(String requestTag) {
        return RequestQueueHelper.isPending(requestTag);
    }

    /**
     * @return boolean, whether to use local cache or not.
     */
    public static boolean isCacheEnabled() {
        // The default is true, so caching is on unless the stored flag turns it off.
        return CommonUtils.isUserAllowed(ValriLix.getInstance(), "KEY_SHOULD_CACHE_ENABLED", true);
    }

    private static class CacheLookupListener implements CacheQueryListener {

        /**
         * Actual incoming request.
         */
        private final DataRequest request;

        /**
         * Error from the earlier server attempt, if any.
         */
        private VolleyError error;

        /**
         * Create a new cache response listener.
         *
         * @param request the data fetch request.
         * @param error   the data request error.
         */
        CacheLookupListener(DataRequest request, VolleyError error) {
            this.request = request;
            this.error = error;
        }

        /**
         * Handle local cache data.
         *
         * @param apiCacheEntry         the api cache entry.
         * @param dbProcessingTime time taken from the database operation.
         */
        private void handleValidLocalData(final ApiCacheEntry apiCacheEntry, long dbProcessingTime) {

            DataFetchListener dataFetchListener = request.getListener();

            if (dataFetchListener != null) {
                AppLog.logWarning("DataFetcher", "response from local:" + apiCacheEntry.getResponse());
                try {
                    ApiBaseResponse savedResponse = (ApiBaseResponse) new Gson().fromJson(apiCacheEntry.getResponse(), request.getResponseModelClass());
                    savedResponse.setVolleyError(error);
                    // Source 1 marks this response as served from the local cache, while
                    // deliverResponse uses 2 for the server. The earlier server error, if any,
                    // stays attached so the caller can tell this was a fallback.
                    savedResponse.setResponseSource(1);
                    savedResponse.setDbProcessingTime(dbProcessingTime);
                    dataFetchListener.onDataFetched(request, savedResponse);
                    recordResponseSource(1);
                    logCacheServed(request.getUrl(), apiCacheEntry);
                    // The last-viewed timestamp is refreshed only after the listener has been
                    // given the data successfully. A parse failure leaves it unchanged.
                    updateLastViewed(apiCacheEntry);
                } catch (JsonSyntaxException je) {
                    AppUtils.logException("handleValidLocalData Json Syntax Exception" + "\nurl: " + apiCacheEntry.getUrl() + "\nJson: " + apiCacheEntry.getResponse() + "\nModel class name: " + request.getResponseModelClass());
                    dataFetchListener.onDataFetchedError(request, new VolleyError("Cached data error, Please try again"));
                }
            }
        }

        /**
         * Log analytics events for local cache hits.
         *
         * @param url                the url of the caller.
         * @param apiCacheEntry         the retrieved entry, if any.
         */
        private void logCacheServed(String url, ApiCacheEntry apiCacheEntry) {
            String stripped;
            if (!AppUtils.isBlank(url)) {
                stripped = AppUtils.stripNonNumeric(url);
                // Only the digits of the url are sent in the analytics label.
                AnalyticsTracker.sendEvent("MAND_API_CACHE", "MAND_SERVED_LOCALLY|" + stripped);
            }
            // Source 1 is set only by fillPrefetchEntry, so this event counts hits on prefetched
            // entries.
            if (apiCacheEntry != null && apiCacheEntry.getSource() == 1) // was prefetched
            {
                stripped = AppUtils.stripNonNumeric(url);
                AnalyticsTracker.sendEvent("MAND_API_CACHE", "MAND_SERVED_THROUGH_PREFETCH|" + stripped);
            }
        }

        /**
         * Handle missing or invalid cache data: requests with priority 1 go to the server,
         * others get an error.
         *
         * @param request                the data request object.
         * @param dirtyDataApiCacheEntry the available dirty entry, if any.
         */
        private void handleStaleFallback(DataRequest request, ApiCacheEntry dirtyDataApiCacheEntry) {
            // Only priority 1 (cache first) goes on to the server after a cache miss or stale hit.
            // The stale entry is handed along so the fresh response can be saved into its row.
            // Priority 4 and the priority 2 fallback end here with an error.
            if (request.getDataSourcePriority() == 1) {
                try {
                    fetchFromNetwork(request, dirtyDataApiCacheEntry);
                } catch (NoNetworkException noNetwork) {
                    request.getListener().onDataFetchedError(request, noNetwork);
                }
            } else {
                DataFetchListener dataFetchListener = request.getListener();
                // When an earlier server error exists, that error is reported rather than a
                // generic cache error, so the caller sees why the server path failed.
                dataFetchListener.onDataFetchedError(request, error == null ? new VolleyError("Local data is invalid") : error);
            }
        }

        private void updateLastViewed(ApiCacheEntry apiCacheEntry) {
            new ApiCacheTimestampReadTask(new ApiCacheDatabase(), new TimestampUpdateListener(), apiCacheEntry).execute();
        }

        /**
         * Called when cache is found for the argument data query task.
         *
         * @param apiCacheEntry the retrieved api cache entry object.
         * @param dbProcessingTime      time taken by query operation.
         * @see ApiCacheEntry
         * @see DataCacheQueryTask
         */
        @Override
        public void onCacheFound(ApiCacheEntry apiCacheEntry, long dbProcessingTime) {
            // Validity is decided by ApiCacheUtils from both the request and the entry. An invalid
            // entry is still passed on as the dirty entry.
            if (ApiCacheUtils.isCacheValid(request, apiCacheEntry)) {
                AppLog.logDebug(TAG, "DataFetcher Local deliverResponse: " + request.getUrl());
                handleValidLocalData(apiCacheEntry, dbProcessingTime);
            } else {
                handleStaleFallback(request, apiCacheEntry);
            }
        }

        /**
         * Called in case of any failures in data retrieval operations.
         *
         * @param apiCacheException the cache exception.
         * @param dbProcessingTime      the database processing time.
         */
        @Override
        public void onCacheError(CacheException apiCacheException, long dbProcessingTime) {
            // A database failure is treated like a cache miss, so priority 1 still tries the
            // server.
            handleStaleFallback(request, null);
        }
    }

    /**
     * Basic response listener which handles responses and errors
     * from the server.
     */
    private static class NetworkResponseListener implements ResponseListener {

        /**
         * Actual request.
         */
        private DataRequest dataFetchRequest;

        /**
         * Expired cache entry available from failure request.
         */
        @Nullable
        private ApiCacheEntry dirtyDataApiCacheEntry;

        /**
         * Create a new response listener
         *
         * @param dataFetchRequest         the data fetch request.
         * @param dirtyDataApiCacheEntry the available dirty cache entry.
         */
        NetworkResponseListener(DataRequest dataFetchRequest, ApiCacheEntry dirtyDataApiCacheEntry) {
            this.dataFetchRequest = dataFetchRequest;
            this.dirtyDataApiCacheEntry = dirtyDataApiCacheEntry;
        }

        /**
         * Deliver server error to the listener, or look into cache for priority 2.
         *
         * @param error the VolleyError.
         */
        private void deliverError(VolleyError error) {
            // Priority 2 tries the server first, so a server error falls through to a cache lookup
            // that carries this error along. Every other priority reports the error straight to
            // the listener.
            if (dataFetchRequest.getDataSourcePriority() == 2) {
                fetchWithCacheAsync(dataFetchRequest, error);
            } else {
                DataFetchListener listener = dataFetchRequest.getListener();
                if (listener != null) {
                    listener.onDataFetchedError(dataFetchRequest, error);
                }
            }

        }

        /**
         * Deliver server response to UI thread, if success.
         *
         * @param response           the successful response.
         * @param dataFetchListener the UI listener which consumes the response.
         */
        private void deliverResponse(Object response, DataFetchListener dataFetchListener) {
            ApiBaseResponse serverResponse = (ApiBaseResponse) response;
            serverResponse.setResponseSource(2);
            // For the configuration endpoint, the response is assumed to be a Configurations
            // object, and its seller note is stored before delivery.
            if(dataFetchRequest.getUrl().contains("configapi")){
                CommonUtils.storeKeyValue("BLOCK_FREE_LISTING_INFO_MSG", ((Configurations) response).getSellerNote());
            }
            recordResponseSource(2);

            // The cache save runs asynchronously and is started before the listener is called, so
            // the listener does not wait on it.
            if (dataFetchRequest.isCacheable()) { // Save in cache if cache update is necessary.
                // When a stale entry was found first, its row id is passed so the save task can
                // target that row. Otherwise -1 is passed.
                int rowId = dirtyDataApiCacheEntry != null ? dirtyDataApiCacheEntry.getRowId() : -1;
                saveToCache(dataFetchRequest, response, rowId);
            }
            dataFetchListener.onDataFetched(dataFetchRequest, serverResponse);

        }

        /**
         * Save the output entry to cache asynchronously.
         *
         * @param dataFetchRequest the data fetch request.
         * @param response         the successful response.
         * @param rowId            the row id of the dirty cache entry, or -1.
         */
        private void saveToCache(DataRequest dataFetchRequest, Object response, int rowId) {
            ApiCacheEntry cacheEntry = buildCacheEntry(dataFetchRequest, response);

            DataCacheSaveTask dataCacheSaveTask = new DataCacheSaveTask(new ApiCacheDatabase(), new CacheEntryCallback(dataFetchRequest), cacheEntry);
            dataCacheSaveTask.execute(rowId);
        }

        /**
         * Called when server sends an error response.
         *
         * @param request the request object.
         * @param error   the error sent.
         */
        @Override
        public void onErrorResponse(VolleyRequest request, VolleyError error) {
            // Nothing is delivered when the listener was built without a request.
            if (dataFetchRequest != null) {
                deliverError(error);
            }
        }

        /**
         * Called when request comes successfuly and response class can be instantiated.
         *
         * @param request  the volley request.
         * @param response the successful response object.
         */
        @Override
        public void onResponse(VolleyRequest request, Object response) {
            // With no listener, a successful response is dropped and nothing is cached.
            DataFetchListener dataFetchListener = dataFetchRequest.getListener();

            if (dataFetchListener != null) {
                // A response that is not an ApiBaseResponse is turned into an error. For priority
                // 2 that error then triggers the cache fallback.
                if (response instanceof ApiBaseResponse) {
                    deliverResponse(response, dataFetchListener);
                } else {
                    AppLog.logStdout("responseClass must extend ApiBaseResponse");
                    deliverError(new VolleyError("responseClass must extend ApiBaseResponse"));
                }
            }
        }

    }

    private static class CacheUpdateListener implements ResponseListener<String> {

        private final CacheUpdateRequest updateRequest;

        CacheUpdateListener(CacheUpdateRequest updateRequest) {
            this.updateRequest = updateRequest;
        }

        @Override
        public void onResponse(VolleyRequest request, String response) {

            AppLog.logDebug(TAG, "response recieved for rowid " + updateRequest.getRowId());

            // The update entry carries url, params and row id, plus the trimmed raw body on
            // success. Without a listener, the response is ignored.
            if (updateRequest.getListener() != null) {
                ApiCacheEntry cacheEntry = buildUpdateEntry(updateRequest, response);
                updateRequest.getListener().onCacheUpdated(updateRequest, cacheEntry);
            }

        }


        @Override
        public void onErrorResponse(VolleyRequest request, VolleyError error) {

            AppLog.logDebug(TAG, "error response recieved for rowid " + updateRequest.getRowId() + " " + error.toString());

            if (updateRequest.getListener() != null) {
                // The error entry has no response body, only url, params and row id, so the
                // listener can tell which row failed.
                ApiCacheEntry cacheEntry = buildErrorEntry(updateRequest);
                updateRequest.getListener().onCacheUpdateError(updateRequest, cacheEntry, error);
            }

        }

        private ApiCacheEntry buildUpdateEntry(CacheUpdateRequest cacheUpdateRequest, String response) {

            // Returns null when the request or the body is null. The listener must accept a null
            // entry.
            if (cacheUpdateRequest != null && response != null) {

                ApiCacheEntry cacheEntry = new ApiCacheEntry();
                fillEntry(cacheUpdateRequest, cacheEntry);
                cacheEntry.setResponse(response.trim());

                return cacheEntry;
            }

            return null;
        }

        private ApiCacheEntry buildErrorEntry(CacheUpdateRequest updateRequest) {
            if (updateRequest != null) {
                ApiCacheEntry apiCacheEntry = new ApiCacheEntry();
                fillEntry(updateRequest, apiCacheEntry);
                return apiCacheEntry;
            }
            return null;
        }

        private void fillEntry(CacheUpdateRequest updateRequest, ApiCacheEntry apiCacheEntry) {
            if (updateRequest != null && apiCacheEntry != null) {
                apiCacheEntry.setUrl(updateRequest.getUrl());
                apiCacheEntry.setParams(updateRequest.getParams() != null ? new Gson().toJson(updateRequest.getParams()) : null);
                apiCacheEntry.setRowId(updateRequest.getRowId());
            }
        }

    }

    private static class PrefetchListener implements ResponseListener<String> {

        private final PrefetchRequest prefetchRequest;

        /**
         * Create a new prefetch listener for a prefetch request.
         * @param prefetchRequest request which is associated with this listener.
         * @see PrefetchRequest
         */
        PrefetchListener(PrefetchRequest prefetchRequest) {
            this.prefetchRequest = prefetchRequest;
        }

        @Override
        public void onResponse(VolleyRequest request, String response) {

            AppLog.logDebug(TAG, "response recieved for tag " + prefetchRequest.getTag());

            // Prefetched bodies are passed as a trimmed raw string and are not parsed into a model
            // here. Storing them is left to the listener.
            if (prefetchRequest.getResponseListener() != null) {
                ApiCacheEntry cacheEntry = buildPrefetchEntry(prefetchRequest, response);
                prefetchRequest.getResponseListener().onPrefetchResponse(prefetchRequest, cacheEntry);
            }

        }


        @Override
        public void onErrorResponse(VolleyRequest request, VolleyError error) {

            AppLog.logDebug(TAG, "error response recieved for tag " + prefetchRequest.getTag() + " " + error.toString());

            if (prefetchRequest.getResponseListener() != null) {
                ApiCacheEntry cacheEntry = buildPrefetchErrorEntry(prefetchRequest);
                prefetchRequest.getResponseListener().onPrefetchError(prefetchRequest, cacheEntry, error);
            }

        }

        private ApiCacheEntry buildPrefetchEntry(PrefetchRequest prefetchRequest, String response) {

            if (prefetchRequest != null && response != null) {

                ApiCacheEntry cacheEntry = new ApiCacheEntry();
                fillPrefetchEntry(prefetchRequest, cacheEntry);
                cacheEntry.setResponse(response.trim());

                return cacheEntry;
            }

            return null;
        }

        private ApiCacheEntry buildPrefetchErrorEntry(PrefetchRequest prefetchRequest) {
            if (prefetchRequest != null) {
                ApiCacheEntry apiCacheEntry = new ApiCacheEntry();
                fillPrefetchEntry(prefetchRequest, apiCacheEntry);
                return apiCacheEntry;
            }
            return null;
        }

        private void fillPrefetchEntry(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry) {
            if (prefetchRequest != null && apiCacheEntry != null) {
                apiCacheEntry.setUrl(prefetchRequest.getActualUrl());
                apiCacheEntry.setParams(prefetchRequest.getActualParams() != null ? new Gson().toJson(prefetchRequest.getActualParams()) : null);

                String urlHash = ApiCacheUtils.getCachedResponse(prefetchRequest.getActualUrl());

                HashMap prefetchParams = prefetchRequest.getActualParams();

                Map actualParams = ApiCacheUtils.sanitizeParams(prefetchParams);
                String hash;

                if (prefetchParams != null) {
                    hash = new Gson().toJson(actualParams);
                } else {
                    hash = "";
                }

                // Prefetch keys put the sanitized params through Gson JSON, as in buildCacheEntry
                // and fetchWithCacheAsync. Source 1 marks the
                // entry as prefetched, which logCacheServed reports separately.
                String cacheKey = Md5Encryptor.md5(urlHash + hash);
                apiCacheEntry.setCacheKey(cacheKey);
                apiCacheEntry.setSource(1);
                apiCacheEntry.setApiCode(prefetchRequest.getApiCode());
            }
        }

    }

    // Listener for last viewed timestamp updates of cache entries.
    private static class TimestampUpdateListener implements TimestampListener {

        @Override
        public void onTimestampUpdated(int cacheRowId) {
            AppLog.logDebug(TAG, "Last Viewed timestamp updated for rowId " + cacheRowId);
        }

        @Override
        public void onTimestampError(CacheException apiCacheException) {
            AppUtils.logException("ApiCache Viewed timestamp update failed");
        }
    }

    private static class CacheEntryCallback implements CacheEntryListener {

        private final DataRequest request;

        CacheEntryCallback(DataRequest dataFetchRequest) {
            request = dataFetchRequest;
        }

        @Override
        public void onSuccess() {
            AppLog.logDebug(TAG, "Cache entry success " + request.getUrl());
        }

        @Override
        public void onError(CacheException e) {
            AppLog.logInfo(TAG, "Cache entry error " + e.toString());
        }

    }
}
