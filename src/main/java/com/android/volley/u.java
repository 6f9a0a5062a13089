/*
 * An exception that can carry the network response that caused it, plus a network time in
 * milliseconds that stays zero until it is recorded.
 */
package com.android.volley;

@SuppressWarnings("serial")
public class u extends Exception {
	private long b;
	public final NetworkResponse a;

	public u() {
		a = null;
	}

	public u(NetworkResponse response) {
		a = response;
	}

	public u(String exceptionMessage) {
		super(exceptionMessage);
		a = null;
	}

	public u(Throwable reason) {
		super(reason);
		a = null;
	}

	/**
	 * Package-private, so only code in this package can record the time.
	 */
	void b(long networkTimeMs) {
		this.b = networkTimeMs;
	}

	public long a() {
		return b;
	}

	@Override
	public String toString() {
		return "VolleyError{" +
				"networkResponse=" + a +
				", networkTimeMs=" + b +
				'}';
	}
}
