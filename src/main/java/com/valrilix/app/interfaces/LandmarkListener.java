/*
 * Callback for a chosen LandmarkPlace, and for one positioned with two distance values.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.LandmarkPlace;

public interface LandmarkListener {
    void onLandmarkSelected(LandmarkPlace lpObj);
    void onLandmarkPositioned(double distance, double distance2, LandmarkPlace lpObj);
}
