/*
 * Declares the three session calls that Retrofit turns into HTTP requests; every call sends the
 * device identifier as the sessionDevice query parameter.
 */
package com.mapbox.mapboxsdk.maps.session;

import com.mapbox.mapboxsdk.maps.session.model.SessionRequestModel;
import com.mapbox.mapboxsdk.maps.session.model.SessionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.PUT;

/**
 * Interface for Session API calls to be done using Retrofit library
 *
 */
public interface SessionApi {


  /**
   * Relative path, resolved against the base URL set in SessionClient.
   */
  @POST("sessions/global")
  Call<SessionResponse> startSession(@Query("sessionDevice") String deviceID,
                                     @Body SessionRequestModel sessionRequestModel);

  /**
   * Takes a full URL instead of a path; SessionManager passes the passportLink of the cached
   * session.
   */
  @PUT
  Call<SessionResponse> updateSession(@Url String url,
                  @Query("sessionDevice") String deviceID,
                  @Body SessionRequestModel sessionRequestModel);

  @DELETE("sessions/global")
  Call<Void> endSession( @Query("sessionDevice") String deviceID);


}
