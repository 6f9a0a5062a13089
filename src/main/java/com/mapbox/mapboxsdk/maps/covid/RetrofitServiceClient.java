/*
 * Base class for a client that calls one Retrofit service interface S and exposes the result as an
 * rx Observable of T. Subclasses supply the base URL and createObservable, and the Observable is
 * made once per instance and cached. getService builds one Retrofit per instance with a Gson
 * converter and an RxJava adapter. It uses a set call factory if there is one, otherwise one of
 * two OkHttpClients kept in static fields and shared by every instance. Both clients pin the same
 * three certificate hashes and add a RegionInterceptor; only the authenticating one sets bearer
 * tokens and refreshes them.
 */
package com.mapbox.mapboxsdk.maps.covid;

import com.google.gson.GsonBuilder;
import com.mmi.services.account.MapmyIndiaAccountManager;
import com.mmi.services.api.RegionInterceptor;
import com.mmi.services.api.auth.MapmyIndiaAuthentication;
import com.mmi.services.api.auth.model.AtlasAuthToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

abstract class RetrofitServiceClient<T, S> {

  private Retrofit retrofit;
  private rx.Observable<T> observable;
  private S service;
  private Call.Factory callFactory;
  private boolean loggingEnabled = false;
  private final Class<S> serviceClass;
  /**
   * Built on first use and reused for the life of the process, so loggingEnabled counts only at
   * that first build.
   */
  private static OkHttpClient pinnedClient;
  private static OkHttpClient authClient;

  /**
   * Subscribes on the IO scheduler and delivers on a new thread for each subscription; the thread
   * is released when the subscription ends.
   */
  public rx.Observable<T> getAsyncObservable() {
    return getOrCreateObservable().subscribeOn(Schedulers.io())
        .observeOn(Schedulers.newThread());
  }

  public RetrofitServiceClient(Class<S> serviceClass) {
    this.serviceClass = serviceClass;
  }

  /**
   * Create the OkHttpClient that authenticates its requests.
   *
   * @return the shared authenticating OkHttpClient
   */
  protected synchronized OkHttpClient getAuthHttpClient() {
    // The method's own lock is per instance, so it is the class lock that stops two instances from
    // building authClient at the same time.
    synchronized (RetrofitServiceClient.class) {
    if (authClient == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      if (isLoggingEnabled()) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
      }
      // Interceptors run in the order they are added, so the logger sees each request before the
      // Accept and Authorization headers are set.
      AuthInterceptor authInterceptor = new AuthInterceptor();
      builder.addInterceptor(authInterceptor);
      builder.addInterceptor(new RegionInterceptor());
      CertificatePinner pinner = new CertificatePinner.Builder()
          .add("*.mapmyindia.com", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
          .add("*.mapmyindia.com", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
          .add("*.mapmyindia.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
          .build();
      builder.certificatePinner(pinner);
      authClient = builder.build();
      // The interceptor locks on this client while refreshing, so the client must be handed to it
      // before any request can get a 400 or 401 reply.
      authInterceptor.setClient(authClient);
    }
    return authClient;
    }
  }

  /**
   * Adds the bearer token; on a 400 or 401 reply fetches a new token and retries once.
   */
  private class AuthInterceptor implements Interceptor {
    private OkHttpClient client;

    @Override
    public Response intercept(Chain chain) throws IOException {
      Request.Builder builder = chain.request().newBuilder();
      builder.header("Accept", "application/json");
      addAuthorizationHeader(builder,
          MapmyIndiaAccountManager.getInstance().getAccessToken());
      Response response = chain.proceed(builder.build());
      // A 400 is treated like a 401. Locking the shared client makes concurrent failing requests
      // refresh the token one at a time.
      if (response.code() == 401 || response.code() == 400) {
        synchronized (client) {
          retrofit2.Response<AtlasAuthToken> tokenResponse =
              MapmyIndiaAuthentication.builder().build().executeCall();
          if (tokenResponse != null && tokenResponse.body() != null) {
            MapmyIndiaAccountManager.getInstance().setAccessToken(
                tokenResponse.body().accessToken
            );
          }
          // When the token request does not return 200, the original failed response is passed
          // back unchanged and no retry happens.
          if (tokenResponse.code() != 200) {
            return response;
          }

          if (MapmyIndiaAccountManager.getInstance().getAccessToken() != null) {
            // The failed response is closed before the retry. header() replaces the old
            // Authorization value in the reused builder, and the retry's response is returned
            // whatever its code, so a request is retried at most once.
            response.close();
            addAuthorizationHeader(builder,
                MapmyIndiaAccountManager.getInstance().getAccessToken());
            return chain.proceed(builder.build());
          }
        }
      }
      return response;
    }

    private void addAuthorizationHeader(Request.Builder builder, String token) {
      builder
          .header(
              "Authorization",
              String.format("%s %s", "bearer", token)
          );
    }

    protected void setClient(OkHttpClient client) {
      this.client = client;
    }
  }

  protected rx.Observable<T> getOrCreateObservable() {
    if (observable == null) {
      observable = createObservable();
    }
    return observable;
  }

  /**
   * Unlike the auth client, this one adds no Authorization header, but it carries the same pins
   * and region interceptor.
   */
  protected synchronized OkHttpClient getPinnedClient() {
    if (pinnedClient == null) {
      CertificatePinner pinner = new CertificatePinner.Builder()
          .add("*.mapmyindia.com", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
          .add("*.mapmyindia.com", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
          .add("*.mapmyindia.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
          .build();
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.certificatePinner(pinner);
      if (isLoggingEnabled()) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
      }
      builder.addInterceptor(new RegionInterceptor());
      pinnedClient = builder.build();
    }
    return pinnedClient;
  }

  protected S getService(boolean skipAuthClient) {
    // The first call fixes the service and its client; later calls return that service and ignore
    // skipAuthClient.
    if (service != null) {
      return service;
    }
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create(createGsonBuilder().create()));
    retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    // A non-null call factory replaces both shared clients, so their pinning and interceptors are
    // not applied. Otherwise true selects the authenticating client and false the pinned one.
    if (getCallFactory() != null) {
      retrofitBuilder.callFactory(getCallFactory());
    } else {
      retrofitBuilder.client(skipAuthClient ? getAuthHttpClient() : getPinnedClient());
    }
    retrofit = retrofitBuilder.build();
    service = retrofit.create(serviceClass);
    return service;
  }

  public boolean isLoggingEnabled() {
    return loggingEnabled;
  }

  protected GsonBuilder createGsonBuilder() {
    return new GsonBuilder();
  }

  protected abstract rx.Observable<T> createObservable();

  protected abstract String getBaseUrl();

  public Call.Factory getCallFactory() {
    return callFactory;
  }
}
