/*
 * Adds a JSON Accept header and a bearer Authorization header to each outgoing request, using the
 * token held by the account manager. When the server answers 401 or 400, it fetches a fresh token
 * synchronously while holding a lock on the client passed to setClient. It stores that token and
 * replays the same request once with the new header. setClient must therefore be called before any
 * request can fail this way.
 */
package com.mapbox.mapboxsdk.maps.session;

import com.mmi.services.account.MapmyIndiaAccountManager;
import com.mmi.services.api.auth.MapmyIndiaAuthentication;
import com.mmi.services.api.auth.model.AtlasAuthToken;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for repeating the request if the first one fails by getting a new accessToken if
 * needed
 *
 */
public class AuthInterceptor implements Interceptor {

  /**
   * Lock object for token refresh, set by SessionClient right after the client is built.
   */
  private OkHttpClient client;

  AuthInterceptor() {
  }

  private void addAuthorizationHeader(Request.Builder builder, String accessToken) {
    builder.header("Authorization", String.format("bearer %s", accessToken));
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {

    Request.Builder builder = chain.request().newBuilder();
    builder.header("Accept", "application/json");

    addAuthorizationHeader(builder, MapmyIndiaAccountManager.getInstance().getAccessToken());

    Response response = chain.proceed(builder.build());
    // The replay happens at most once: the response to the second proceed is returned whatever its
    // code.
    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {

      synchronized (client) {

        retrofit2.Response<AtlasAuthToken> responseAuth = MapmyIndiaAuthentication.builder().build().executeCall();

        if(responseAuth != null && responseAuth.body() != null) {
          MapmyIndiaAccountManager.getInstance().setAccessToken(responseAuth.body().accessToken);
        }

        if (responseAuth.code() == HttpURLConnection.HTTP_OK) {
          if (MapmyIndiaAccountManager.getInstance().getAccessToken() != null) {
            response.close();
            addAuthorizationHeader(builder, MapmyIndiaAccountManager.getInstance().getAccessToken());
            return chain.proceed(builder.build());
          }
        } else {
          return response;
        }
      }

    }
    return response;
  }

  protected void setClient(OkHttpClient client) {
    this.client = client;
  }

}
