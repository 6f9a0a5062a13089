package com.valrilix.app.clickstreamsdk;

/**
 * Page lifecycle and on-screen visibility of a tracked view, as relayed by the activity's
 * {@link com.example.myapplication.NNActivityObserver}.
 */
public interface TrackableViewListener {

    void onVisibilityChanged(boolean visible);

    void onPageStart();

    void onPageStop();

    void onPageResume();

    void onActivityDestroy();

    void onPageDestroy();
}
