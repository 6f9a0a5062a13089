/*
 * Contract for adapters that expose a refresh() hook to callers.
 */
package com.valrilix.app.HomePage.HpAdapters;

public interface Refreshable {
    public void refresh();
}
