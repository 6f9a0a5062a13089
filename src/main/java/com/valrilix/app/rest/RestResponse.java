package com.valrilix.app.rest;

/**
 * The answer to a {@link RestRequest}: the HTTP status code and the body text (null when there was none).
 */
public class RestResponse {

	private final int statusCode;
	private final String body;

	public RestResponse(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}
}
