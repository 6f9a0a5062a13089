/*
 * Describes one data fetch: url, params, response model class, listener, cache policy and posting
 * mode, assembled through Builder and fixed at build time apart from the data source priority.
 * build hands every Builder field to the private constructor, which derives the final cacheable
 * and shouldUpdateCache values. Expiry times left at -1 count as unset, and ApiCacheUtils then
 * falls back to the cache entry's or the default expiry. Builder2 repeats Builder setters with a
 * Builder2 return type for typed chains.
 */
package com.valrilix.app.datafetcher;

import androidx.annotation.NonNull;

import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DataRequest {

    private String url;
    private String tag;
    private HashMap<String, String> params;
    private int dataSourcePriority;

    @NonNull
    private DataFetchListener listener;

    private Class responseModelClass;

    /**
     * Both expiry times start at -1 in Builder, meaning unset; ApiCacheUtils.getEffectiveExpiry
     * reads the online one in the foreground and the offline one otherwise.
     */
    private long offlineExpiryTime;

    private long onlineExpiryTime;

    private boolean cacheable = true;
    private boolean shouldUpdateCache;
    private boolean shouldMock;
    private boolean sequential;
    private boolean rawPost;
    private String batchTag;
    private Map<String,Object> extraData;
    private int apiCode;
    private Class<? extends ApiBaseRequest> rawPostJsonRequestClass;

    private DataRequest(String url, String tag, HashMap<String, String> params, int dataSourcePriority,
                        @NonNull DataFetchListener listener, Class responseModelClass, long onlineExpiry, long offlineExpiry,
                        Boolean isCacheable,boolean updateCache, int apiCode,
                        boolean shouldMock,boolean sequential, boolean rawPost, String batchTag, Class<? extends ApiBaseRequest> rawPostJsonRequestClass, Map<String,Object> extraData) {
        this.url = url;
        this.params = params;
        this.tag = tag;
        this.listener = listener;
        this.dataSourcePriority = dataSourcePriority;
        this.responseModelClass = responseModelClass;
        this.offlineExpiryTime = offlineExpiry;
        this.onlineExpiryTime = onlineExpiry;
        this.apiCode = apiCode;
        this.shouldUpdateCache = updateCache;
        this.shouldMock = shouldMock;
        this.sequential = sequential;
        this.rawPost = rawPost;
        this.batchTag = batchTag;
        this.rawPostJsonRequestClass = rawPostJsonRequestClass;

        // Without an explicit choice, requests with priority 3 are not cached
        if(isCacheable == null){
            // Example: the Builder default priority 1 gives true and priority 3 gives false, while
            // an earlier setCacheable call wins even for priority 3.
            this.cacheable = dataSourcePriority != 3;
        }else{
            this.cacheable = isCacheable;
        }

        // This narrows the updateCache argument assigned above: raw post requests never update
        // the cache, and other requests follow setShouldUpdateCache.
        this.shouldUpdateCache = updateCache && !rawPost;

        // extraData and params are kept as the caller's own map objects.
        this.extraData = extraData;
    }

    public int getApiCode() {
        return apiCode;
    }

    public String getBatchTag(){
        return this.batchTag;
    }

    /**
     * Package-private like the expiry and response model getters, so only classes in this package
     * can read them.
     */
    int getDataSourcePriority() {
        return dataSourcePriority;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public DataFetchListener getListener() {
        return listener;
    }

    long getOfflineExpiryTime() {
        return offlineExpiryTime;
    }

    long getOnlineExpiryTime() {
        return onlineExpiryTime;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public Class<? extends ApiBaseRequest> getRawPostJsonRequestClass(){
        return rawPostJsonRequestClass;
    }

    Class getResponseModelClass() {
        return responseModelClass;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRawPost() {
        return rawPost;
    }

    public boolean isMock() {
        return shouldMock;
    }

    /**
     * cacheable is derived only in the constructor, so changing the priority here, for example to
     * 3, leaves caching as it was.
     */
    public void setDataSourcePriority(int dataSourcePriority) {
        this.dataSourcePriority = dataSourcePriority;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isSequential() {
        return sequential;
    }

    public boolean isShouldUpdateCache() {
        return shouldUpdateCache;
    }

    public static class Builder {

        private String url;
        private String tag = null;
        private HashMap<String, String> params = null;
        /**
         * With cacheable left null, this default of 1 makes built requests cacheable.
         */
        private int dataSourcePriority = 1;

        private DataFetchListener listener;

        private Class responseModelClass;

        private long offlineExpiryTime = -1;
        private long onlineExpiryTime = -1;

        /**
         * Null means no explicit choice, leaving the constructor to decide from the priority;
         * setCacheable replaces it with a non-null value.
         */
        private Boolean cacheable = null;
        private boolean shouldUpdateCache = true;

        private boolean mock;
        private boolean sequential;
        private boolean rawPost;
        private String batchTag;
        private int apiCode;
        private Class rawPostJsonRequestClass;
        private Map<String,Object> extraData;

        /**
         * Only these four values are set here; every other field keeps its default until a setter
         * runs.
         */
        public Builder(@NonNull String url, @NonNull DataFetchListener listener,@NonNull Class responseModelClass, int apiCode) {
            this.url = url;
            this.listener = listener;
            this.responseModelClass = responseModelClass;
            this.apiCode = apiCode;
        }

        /**
         * Leaves listener null in the built request.
         */
        public Builder(@NonNull String url,@NonNull Class responseModelClass, int apiCode) {
            this.url = url;
            this.responseModelClass = responseModelClass;
            this.apiCode = apiCode;
        }

        public Builder setBatchTag(String batchTag){
            this.batchTag = batchTag;
            return this;
        }

        /**
         * The expiry fields cross twice: setOfflineExpiryTime writes the builder's
         * onlineExpiryTime, and this call passes that field in the constructor's offlineExpiry
         * position, so each setter still lands in the matching DataRequest field. Changing only
         * the setters or only this argument order would swap online and offline expiry.
         */
        public DataRequest build() {
            return new DataRequest(url, tag, params, dataSourcePriority, listener,
                    responseModelClass, offlineExpiryTime, onlineExpiryTime, cacheable,shouldUpdateCache,apiCode,mock,sequential,rawPost,batchTag, rawPostJsonRequestClass,extraData);
        }

        public Builder setDataSourcePriority(int dataSourcePriority) {
            this.dataSourcePriority = dataSourcePriority;
            return this;
        }

        public Builder setExtraData(Map<String,Object> extraData){
            this.extraData = extraData;
            return this;
        }

        public Builder setRawPost(boolean rawPost){
            this.rawPost = rawPost;
            return this;
        }

        /**
         * The value passes through onlineExpiryTime here and still ends up as the request's
         * offline expiry, as traced at build.
         */
        public Builder setOfflineExpiryTime(long expiryTime) {
            this.onlineExpiryTime = expiryTime;
            return this;
        }

        /**
         * The value passes through offlineExpiryTime here and still ends up as the request's
         * online expiry, as traced at build.
         */
        public Builder setOnlineExpiryTime(long expiryTime) {
            this.offlineExpiryTime = expiryTime;
            return this;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setRawPostJsonRequestClass(Class<? extends ApiBaseRequest> rawPost){
            this.rawPostJsonRequestClass = rawPost;
            return this;
        }

        /**
         * Boxes the value, so any call, true or false, overrides the priority-based default.
         */
        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setMock(boolean shouldMock) {
            this.mock = false;
            return this;
        }

        public Builder setSequential(boolean sequential) {
            this.sequential = sequential;
            return this;
        }

        public Builder setShouldUpdateCache(boolean shouldUpdate) {
            this.shouldUpdateCache = shouldUpdate;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    /**
     * The Builder typed by its response model; its setters return this Builder2 so that chains
     * can be kept in a Builder2 variable.
     */
    public static class Builder2<T> extends Builder {

        /**
         * T only constrains responseModelClass; build still returns an untyped DataRequest.
         */
        public Builder2(@NonNull String url, @NonNull DataFetchListener listener, @NonNull Class<T> responseModelClass, int apiCode) {
            super(url, listener, responseModelClass, apiCode);
        }

        public Builder2(@NonNull String url, @NonNull Class<T> responseModelClass, int apiCode) {
            super(url, responseModelClass, apiCode);
        }

        /**
         * Each override calls the Builder setter for its effect and returns this under the
         * narrower type, so a chain of these calls stays a Builder2.
         */
        @Override
        public Builder2<T> setDataSourcePriority(int dataSourcePriority) {
            super.setDataSourcePriority(dataSourcePriority);
            return this;
        }

        @Override
        public Builder2<T> setParams(HashMap<String, String> params) {
            super.setParams(params);
            return this;
        }

        @Override
        public Builder2<T> setRawPost(boolean rawPost) {
            super.setRawPost(rawPost);
            return this;
        }

        @Override
        public Builder2<T> setRawPostJsonRequestClass(Class<? extends ApiBaseRequest> rawPost) {
            super.setRawPostJsonRequestClass(rawPost);
            return this;
        }

        @Override
        public Builder2<T> setCacheable(boolean cacheable) {
            super.setCacheable(cacheable);
            return this;
        }

        @Override
        public Builder2<T> setSequential(boolean sequential) {
            super.setSequential(sequential);
            return this;
        }

        @Override
        public Builder2<T> setShouldUpdateCache(boolean shouldUpdate) {
            super.setShouldUpdateCache(shouldUpdate);
            return this;
        }

        @Override
        public Builder2<T> setTag(String tag) {
            super.setTag(tag);
            return this;
        }
    }
}
