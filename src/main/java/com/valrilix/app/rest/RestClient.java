package com.valrilix.app.rest;

import com.valrilix.app.exception.NetworkException;

/**
 * Sends a {@link RestRequest} through the app's blocking HTTP client
 * ({@link com.valrilix.app.http.RestClient}) and gives back the status code and body. The base
 * URL given to the constructor is put in front of each request's URL ("" sends it as is).
 * A failed call throws the client's {@link NetworkException}.
 */
public class RestClient {

	private final String baseUrl;

	public RestClient(String baseUrl) {
		this.baseUrl = baseUrl == null ? "" : baseUrl;
	}

	public RestResponse get(RestRequest request) throws NetworkException {
		return execute(request, com.valrilix.app.http.RestClient.HttpMethod.GET);
	}

	public RestResponse post(RestRequest request) throws NetworkException {
		return execute(request, com.valrilix.app.http.RestClient.HttpMethod.POST);
	}

	private RestResponse execute(RestRequest request, com.valrilix.app.http.RestClient.HttpMethod method)
			throws NetworkException {
		com.valrilix.app.http.RestClient client = new com.valrilix.app.http.RestClient(baseUrl + request.getUrl());
		client.execute(method);
		return new RestResponse(client.getStatusCode(), client.getResponseBody());
	}
}
