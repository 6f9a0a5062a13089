package com.valrilix.app.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.utils.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's one Volley request queue (and image loader): adds requests, cancels them by tag and
 * tells whether a request with a tag is still on its way.
 */
public class RequestQueueHelper {

    private static RequestQueueHelper instance;

    private final RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<Request<?>>());

    private RequestQueueHelper(Context context) {
        // Volley.newRequestQueue's own set-up, with the HttpURLConnection stack named: its fallback
        // to the Apache client is not on newer platforms.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                pending.remove(request);
            }
        });
    }

    public static synchronized RequestQueueHelper getInstance(Context context) {
        if (instance == null) {
            Context appContext = context != null ? context : ValriLix.getInstance();
            instance = new RequestQueueHelper(appContext);
        }
        return instance;
    }

    private static RequestQueueHelper of(Request<?> request) {
        Context context = request instanceof VolleyRequest ? ((VolleyRequest<?>) request).getContext() : null;
        return getInstance(context);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    /** Nothing to load (null) for a listing without an image, as a project saved from its page is. */
    public ImageLoader.ImageContainer loadImage(String url, ImageLoader.ImageListener listener) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return getImageLoader().get(url, listener);
    }

    public static ImageLoader getVolleyInstance(Context context) {
        return getInstance(context).getImageLoader();
    }

    private <T> Request<T> enqueue(Request<T> request) {
        pending.add(request);
        return requestQueue.add(request);
    }

    public static <T> Request<T> addToQueue(Request<T> request) {
        if (request == null) {
            return null;
        }
        return of(request).enqueue(request);
    }

    public static <T> Request<T> add(Request<T> request) {
        return addToQueue(request);
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        return addToQueue(request);
    }

    public static <T> Request<T> addToRequestQueue(Request<T> request) {
        return addToQueue(request);
    }

    /** Cancel every queued or running request carrying this tag; its callbacks will not run. */
    public static void cancelAll(Context context, Object tag) {
        if (tag != null) {
            getInstance(context).requestQueue.cancelAll(tag);
        }
    }

    public static void cancelRequests(Context context, Object tag) {
        cancelAll(context, tag);
    }

    public static void cancelByTag(Context context, String tag) {
        cancelAll(context, tag);
    }

    /** Whether a request with this tag was added and has neither finished nor been cancelled. */
    public static boolean isPending(Object tag) {
        if (tag == null || instance == null) {
            return false;
        }
        List<Request<?>> requests;
        synchronized (instance.pending) {
            requests = new ArrayList<>(instance.pending);
        }
        for (Request<?> request : requests) {
            if (!request.isCanceled() && tag.equals(request.getTag())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRequestPending(Object tag) {
        return isPending(tag);
    }

    public static boolean hasPendingRequests(Object tag) {
        return isPending(tag);
    }

    public static boolean hasPendingRequest(Object tag) {
        return isPending(tag);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Add the params every call carries (client id and session id) to a param map that goes out
     * without the Volley queue; values already present are kept.
     */
    public static void applyHeaders(Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (!params.containsKey("clientId")) {
            String clientId = ValriLix.getClientId();
            if (clientId != null) {
                params.put("clientId", clientId);
            }
        }
        if (!params.containsKey("session_id")) {
            String sessionId = SessionManager.getSessionId();
            if (sessionId != null) {
                params.put("session_id", sessionId);
            }
        }
    }
}
