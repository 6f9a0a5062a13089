package com.android.volley;

/**
 * Holds either a parsed result with its entry or an error, never both; the private constructors
 * keep the two cases apart.
 */
public class p<T> {
	/**
	 * Receives a parsed result.
	 */
	public interface b<T> {
		/**
		 * Called with the parsed result.
		 */
		void a(T response);
	}

	/**
	 * Receives an error.
	 */
	public interface a {
		/**
		 * Called with the error that occurred.
		 */
		void b(u error);
	}

	/**
	 * Returns a successful response containing the parsed result.
	 */
	public static <T> p<T> c(T result, com.android.volley.Cache.Entry cacheEntry)
	{
		return new p<>(result, cacheEntry);
	}

	/**
	 * Returns a failed response containing the given error.
	 */
	public static <T> p<T> a(u error)
	{
		return new p<>(error);
	}

	/**
	 * Parsed response, or null in the case of error.
	 */
	public final T a;

	/**
	 * Entry passed with the result, or null in the case of error.
	 */
	public final com.android.volley.Cache.Entry b;

	/**
	 * Error, or null on success.
	 */
	public final u c;

	/**
	 * Plain mutable flag, not touched by any code here.
	 */
	public boolean d = false;

	/**
	 * Returns whether this response is considered successful.
	 */
	public boolean b()
	{
		// Success is decided only by the error being null, so a null result with no error still
		// counts as success.
		return c == null;
	}

	private p(T result, com.android.volley.Cache.Entry cacheEntry)
	{
		this.a = result;
		this.b = cacheEntry;
		this.c = null;
	}

	private p(u error)
	{
		this.a = null;
		this.b = null;
		this.c = error;
	}
}
