/*
 * Defines a single callback for asking the home page to refresh.
 */
package com.valrilix.app.HomePage;

public interface HomePageRefreshListener {

    void onRefreshRequested();
}
