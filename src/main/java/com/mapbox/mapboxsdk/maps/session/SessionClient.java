/*
 * Holds one eagerly created instance that builds and caches the Retrofit SessionApi on the first
 * getApiService call. That build sets 60 second read and connect timeouts and installs
 * AuthInterceptor. It then hands the finished OkHttpClient back to the interceptor so it has a
 * lock for token refresh. Later calls return the same SessionApi.
 */
package com.mapbox.mapboxsdk.maps.session;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Session Client containing the Retrofit builder and OkHttp client configuration for session API.
 *
 */
public class SessionClient {

  private static SessionClient instance = new SessionClient();

  private SessionApi apiService = null;
  private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
  private Retrofit.Builder retrofitBuilder = null;

  private SessionClient() {

  }


  private Retrofit.Builder getRetrofitBuilder() {

    if (retrofitBuilder == null) {
      // Lenient parsing lets Gson accept loosely formed JSON from the server.
      Gson gson = new GsonBuilder()
        .setLenient()
        .create();
      retrofitBuilder = new Retrofit.Builder()
        .baseUrl("https://sessions.example/api/security/")
        .addConverterFactory(GsonConverterFactory.create(gson));

    }
    return retrofitBuilder;
  }

  public SessionApi getApiService() {


    if (apiService == null) {
      clientBuilder.readTimeout(60, TimeUnit.SECONDS);
      clientBuilder.connectTimeout(60, TimeUnit.SECONDS);

      AuthInterceptor interceptor = new AuthInterceptor();
      clientBuilder.addInterceptor(interceptor);

      OkHttpClient client = clientBuilder.build();
      // Must follow build(): the interceptor synchronizes on this client when refreshing a token.
      interceptor.setClient(client);

      apiService = getRetrofitBuilder().client(client).build().create(SessionApi.class);
    }
    return apiService;
  }

  public static SessionClient getInstance() {
    return instance;
  }


}
