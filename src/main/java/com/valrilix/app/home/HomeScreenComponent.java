/*
 * Injection entry point for HomeScreenActivity's fields, implemented by DaggerHomeScreenComponent.
 */
package com.valrilix.app.home;

public interface HomeScreenComponent {
	void inject(HomeScreenActivity activity);
}
