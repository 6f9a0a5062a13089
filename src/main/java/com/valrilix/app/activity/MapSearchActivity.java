package com.valrilix.app.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.valrilix.app.asynctask.MapSearchTask;
import com.valrilix.app.model.MapSearchResponse;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.volley.RequestQueueHelper;

import java.util.List;

/**
 * Property map search screen: keeps the state its search and boundary tasks report (the last
 * search answer, whether a locality polygon was asked for and its points) and whether the map or
 * the list is shown. Its map searches share REQUEST_TAG and are cancelled when it stops.
 */
public class MapSearchActivity extends AppCompatActivity implements MapSearchTask.MapSearchListener {

    public static final String REQUEST_TAG = "MapSearchActivity";

    private MapSearchResponse searchResponse;
    private boolean polygonRequested;
    private List<LatLng> polygonPoints;
    private boolean mapViewMode = true;

    public void setPolygonRequested(boolean polygonRequested) {
        this.polygonRequested = polygonRequested;
    }

    public boolean isPolygonRequested() {
        return polygonRequested;
    }

    public void setPolygonPoints(List<LatLng> polygonPoints) {
        this.polygonPoints = polygonPoints;
    }

    public List<LatLng> getPolygonPoints() {
        return polygonPoints;
    }

    public void setMapViewMode(boolean mapViewMode) {
        this.mapViewMode = mapViewMode;
    }

    public boolean isMapViewMode() {
        return mapViewMode;
    }

    @Override
    public void onSearchLoaded(MapSearchResponse response) {
        this.searchResponse = response;
    }

    @Override
    public void onSearchError(VolleyError error) {
        AppLog.logDebug(REQUEST_TAG, "map search failed: " + error);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestQueueHelper.cancelAll(this, REQUEST_TAG);
    }
}
