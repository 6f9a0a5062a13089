// Stand-in for MapmyIndia SDK's MapmyIndiaAuthentication (MapmyIndia services SDK, not served): runs one client-credentials token request and returns its reply.
package com.mmi.services.api.auth;

import com.google.gson.Gson;
import com.mmi.services.api.auth.model.AtlasAuthToken;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class MapmyIndiaAuthentication {

    private static final String TOKEN_URL = "https://outpost.example/api/security/oauth/token";

    private final OkHttpClient client;

    private MapmyIndiaAuthentication(OkHttpClient client) {
        this.client = client;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Blocking call; a non-2xx reply comes back as an error response without a body.
     */
    public retrofit2.Response<AtlasAuthToken> executeCall() throws IOException {
        Request request = new Request.Builder()
                .url(TOKEN_URL)
                .post(new FormBody.Builder().add("grant_type", "client_credentials").build())
                .build();
        okhttp3.Response raw = client.newCall(request).execute();
        ResponseBody body = raw.body();
        if (!raw.isSuccessful()) {
            return retrofit2.Response.error(body, raw);
        }
        String json = body.string();
        AtlasAuthToken token = new Gson().fromJson(json, AtlasAuthToken.class);
        return retrofit2.Response.success(token, raw);
    }

    public static final class Builder {

        Builder() {
        }

        public MapmyIndiaAuthentication build() {
            return new MapmyIndiaAuthentication(new OkHttpClient());
        }
    }
}
