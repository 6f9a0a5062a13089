/*
 * Callback delivering a loaded list of LandmarkPlace, or notice that it was cleared.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.LandmarkPlace;

import java.util.ArrayList;

public interface LandmarkListListener {
    void onLandmarksLoaded(ArrayList<LandmarkPlace> list);
    void onLandmarksCleared();
}
