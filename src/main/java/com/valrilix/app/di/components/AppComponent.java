/*
 * Interface through which other components obtain the shared event bus and the application
 * context.
 */
package com.valrilix.app.di.components;

import android.content.Context;

import com.squareup.otto.Bus;

public interface AppComponent {
	Bus getEventBus();
	Context getContext();
}
