package com.valrilix.app.http;

import com.valrilix.app.exception.ApiException;
import com.valrilix.app.exception.NetworkException;

/**
 * A blocking form-encoded call to one URL, run through {@link RestClient}; a network or server
 * failure comes out as an {@link ApiException}. The body and status code of the last call stay
 * readable after execute.
 */
public class ApiRequest {

	private final RestClient client;

	public ApiRequest(String url) {
		this.client = new RestClient(url);
	}

	public void addParam(String name, String value) {
		client.addParam(name, value);
	}

	public void execute(RestClient.HttpMethod method) throws ApiException {
		try {
			client.execute(method);
		} catch (NetworkException e) {
			throw new ApiException(e.getMessage(), e);
		}
	}

	public String getResponse() {
		return client.getResponseBody();
	}

	public int getResponseCode() {
		return client.getStatusCode();
	}
}
