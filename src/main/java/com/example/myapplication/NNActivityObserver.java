/*
 * Keeps a list of tracked-view listeners and passes each page lifecycle call to all of them in
 * registration order. Destroy is the last call: it ends the list, and listeners must register
 * again to hear a later page.
 */
package com.example.myapplication;

import com.valrilix.app.clickstreamsdk.TrackableViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays an activity's page lifecycle to the tracked views registered with it.
 */
public class NNActivityObserver {

    private final List<TrackableViewListener> observers = new ArrayList<>();

    public void registerObserver(TrackableViewListener observer) {
        // Null and already registered listeners are ignored, so each listener gets every callback
        // once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(TrackableViewListener observer) {
        observers.remove(observer);
    }

    public void onPageStart() {
        // Iterates over a copy so a listener may unregister itself during its callback without a
        // ConcurrentModificationException.
        for (TrackableViewListener observer : new ArrayList<>(observers)) {
            observer.onPageStart();
        }
    }

    public void onPageResume() {
        for (TrackableViewListener observer : new ArrayList<>(observers)) {
            observer.onPageResume();
        }
    }

    public void onPageStop() {
        for (TrackableViewListener observer : new ArrayList<>(observers)) {
            observer.onPageStop();
        }
    }

    public void onPageDestroy() {
        for (TrackableViewListener observer : new ArrayList<>(observers)) {
            observer.onPageDestroy();
            observer.onActivityDestroy();
        }
        // No listener remains after destroy.
        observers.clear();
    }
}
