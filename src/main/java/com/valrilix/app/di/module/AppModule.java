/*
 * Supplies the application context, and a new Otto Bus on each call; sharing one bus is left to
 * the component's scoped provider.
 */
package com.valrilix.app.di.module;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;

public class AppModule {

	private Application application;
	
	public AppModule(Application application) {
		this.application = application;
	}
	
	public Context provideContext(){
		return application.getApplicationContext();
	}
	
	public Bus provideEventBus(){
		return new Bus();
	}
}
