/*
 * Application subclass that builds the app-wide dependency component once at startup and exposes
 * itself through a static accessor. It also installs a process-wide uncaught exception handler
 * that reports each crash before handing it on to the handler that was installed before it.
 */
package com.valrilix.app;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.di.components.DaggerAppComponent;
import com.valrilix.app.di.module.AppModule;
import com.valrilix.app.services.WearableCrashService;

public class AppController extends Application{

	private AppComponent appComponent;
	private static AppController instance;
	Thread.UncaughtExceptionHandler previousHandler;
	public static AppController getInstance(){
		return instance;
	}
	private void initComponent(){
		appComponent = DaggerAppComponent.builder()
				.setAppModule(new AppModule(this))
				.build();
	}
	public AppComponent getAppComponent(){
		return appComponent;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Keeps the first instance only; getInstance returns null until onCreate has run.
		if(instance == null){ 
			instance = this;			
		}
		initComponent();
		// The old default is saved before it is replaced so that defaultHandler can pass each
		// crash on and the platform's normal crash handling still runs.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}

	// Reports the crash through WearableCrashService, then hands it on to the previous handler
	private Thread.UncaughtExceptionHandler defaultHandler = new Thread.UncaughtExceptionHandler() {
		
		@Override
		public void uncaughtException(Thread thread, final Throwable e) {
			// Reporting runs on its own thread, and this thread waits for it before going on to the
			// previous handler.
			Thread t = new Thread(new Runnable() {
				
				@Override
				public void run() {
					Log.e("wearable", String.valueOf(e.getMessage()));
					Intent crashIntent = new Intent(AppController.this, WearableCrashService.class);
					// The Throwable travels as a Serializable extra of the service intent.
					crashIntent.putExtra("KEY_EXCEPTION", e);
					startService(crashIntent);
				}
			});
			t.start();
			try {
				t.join();
			} catch (InterruptedException ie) {
				// Restores the interrupt flag so the interruption is not lost; the previous
				// handler is still called afterwards.
				Thread.currentThread().interrupt();
			}
			previousHandler.uncaughtException(thread, e);
		}
	};
}
