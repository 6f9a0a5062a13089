// Stand-in for MapmyIndia SDK's RegionInterceptor (MapmyIndia services SDK, not served): no region is configured here, so it passes each request on unchanged.
package com.mmi.services.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RegionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
