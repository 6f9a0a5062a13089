package com.valrilix.app.rest;

/**
 * One call for {@link RestClient}: the URL to send it to.
 */
public class RestRequest {

	private final String url;

	public RestRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
