/*
 * Runs work on a shared thread pool. For submit, it also hands the Callable's outcome back to the
 * main thread through a Handler bound to the main looper. A lazily created single instance owns
 * both the pool and the handler. submit wraps the Callable in a Runnable that runs it on a pool
 * thread and then posts the completion to the main thread.
 */
package com.valrilix.app.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
	private static BackgroundExecutor instance;
	private ThreadPoolExecutor executor;
	private Handler mainHandler;
	private String tag;

	public static BackgroundExecutor getInstance() {
		// Lazy creation has no synchronization, so the instance is made on whichever thread first
		// calls this.
		if (instance == null) {
			instance = new BackgroundExecutor();
		}
		return instance;
	}

	private BackgroundExecutor() {
		mainHandler = new Handler(Looper.getMainLooper());
		tag = BackgroundExecutor.class.getSimpleName();

		executor = createExecutor();
	}

	private ThreadPoolExecutor createExecutor() {
		// Core size 3, an unbounded maximum and a SynchronousQueue mean a task is handed straight
		// to an idle thread or a new thread is created for it, so tasks do not wait in a queue.
		// Threads above the core end after 60 seconds idle.
		return new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L,
				TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
	}

	public void execute(Runnable command) {
		executor.execute(command);
	}

	// Runs the callable and delivers its result (null on failure) once on the main thread.
	private void runCallable(final Callable callable,
			final ResultCallback2 callback) {
		Object result = null;
		try {
			result = callable.call();
		} catch (Exception e) {
			// onError runs on the pool thread, not the main thread, and before onComplete is
			// posted.
			callback.onError(e);
			e.printStackTrace();
		} finally {
			// Copied into a final local so the posted Runnable can read it. It is still null when
			// call() threw.
			final Object delivered = result;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverResult(callback, delivered);
				}
			});
		}
	}

	private static void deliverResult(ResultCallback2 callback, Object result) {
		callback.onComplete(result);
	}

	public <R> void submit(@NonNull final Callable<R> callable,
			@NonNull final ResultCallback2<R> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				runCallable(callable, callback);
			}
		});
	}
	
	public interface ResultCallback2<R> {
		void onError(Exception exception);
		void onComplete(@Nullable R result);
	}

}
