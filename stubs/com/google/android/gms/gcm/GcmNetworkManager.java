// Stand-in for com.google.android.gms.gcm.GcmNetworkManager (play-services-gcm, not served): runs each one-off task by starting its service with the task's tag once the window opens and the network is up; tasks do not survive a restart of the process.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {

    public static final String ACTION_TASK_READY = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String EXTRA_TAG = "tag";

    private static final String TAG = "GcmNetworkManager";
    private static final long NETWORK_RETRY_MS = 30_000L;
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context);
        }
        return instance;
    }

    private static String key(String serviceName, String tag) {
        return serviceName + "/" + tag;
    }

    public synchronized void schedule(Task task) {
        final String key = key(task.getServiceName(), task.getTag());
        if (pending.containsKey(key)) {
            if (!task.isUpdateCurrent()) {
                return;
            }
            handler.removeCallbacks(pending.remove(key));
        }
        // Only the window start delays a task, and the window end is ignored. A task that is not a
        // OneoffTask, such as a PeriodicTask, runs once with no delay here, whereas the library
        // repeats periodic tasks each period.
        long delayMs = task instanceof OneoffTask ? Math.max(0L, ((OneoffTask) task).getWindowStart()) * 1000L : 0L;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                runWhenReady(key, task, this);
            }
        };
        pending.put(key, run);
        handler.postDelayed(run, delayMs);
    }

    private synchronized void runWhenReady(String key, Task task, Runnable self) {
        if (pending.get(key) != self) {
            return;
        }
        if (task.getRequiredNetwork() != Task.NETWORK_STATE_ANY && !isConnected(task.getRequiredNetwork())) {
            handler.postDelayed(self, NETWORK_RETRY_MS);
            return;
        }
        pending.remove(key);
        Intent intent = new Intent(ACTION_TASK_READY)
            .setComponent(new ComponentName(context, task.getServiceName()))
            .putExtra(EXTRA_TAG, task.getTag());
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not run task " + task.getTag(), e);
        }
    }

    private boolean isConnected(int requiredNetworkState) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return false;
        }
        return requiredNetworkState != Task.NETWORK_STATE_UNMETERED || !cm.isActiveNetworkMetered();
    }

    public synchronized void cancelTask(String tag, Class<? extends Service> gcmTaskService) {
        Runnable run = pending.remove(key(gcmTaskService.getName(), tag));
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }
}
