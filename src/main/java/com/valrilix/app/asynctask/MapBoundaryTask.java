/*
 * Loads a boundary polygon from a URL and pushes it into whichever map search screen the context
 * is. notifyMapStatus reports whether a polygon is available through setPolygonRequested. On
 * success the boundary points are converted to LatLng values and passed on with setPolygonPoints,
 * and contexts that are neither map screen receive nothing.
 */
package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.valrilix.app.activity.MapNpSearchActivity;
import com.valrilix.app.activity.MapSearchActivity;
import com.valrilix.app.model.MapBoundary;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

public class MapBoundaryTask implements ResponseListener<MapBoundary> {


    private Context context;

    public MapBoundaryTask(Context context) {
        this.context = context;
    }

    private void notifyMapStatus(boolean data) {
        if (context instanceof MapSearchActivity) {
            ((MapSearchActivity) context).setPolygonRequested(data);
        }
        if (context instanceof MapNpSearchActivity) {
            ((MapNpSearchActivity) context).setPolygonRequested(data);
        }
    }

    public void fetchBounds(String url) {
        VolleyRequest<MapBoundary> request = new ApiJsonRequest<>(context, url, null, this, MapBoundary.class);
        // Unlike the sibling tasks, this request is tagged with the context, not with the task
        // instance.
        request.setTag(context);
        RequestQueueHelper.addToQueue(request);
    }


    @Override
    public void onResponse(VolleyRequest<MapBoundary> requestType, MapBoundary result) {
        // A response with null bounds counts as no polygon; result itself must be non-null here.
        if (result.getBounds() == null) {
            notifyMapStatus(false);
        } else {
            notifyMapStatus(true);
            List<LatLng> mPolygonPoints = new ArrayList<>();
            // Points keep the server's order: bounds of three points give a three-element list
            // with index i holding the i-th lat/lon, since each insert lands at the current end.
            for (int i = 0; i < result.getBounds().size(); i++) {
                mPolygonPoints.add(
                        i,
                        new LatLng(
                                result.getBounds().get(i).getLat(),
                                result.getBounds().get(i).getLon()
                        )
                );
            }
            if (context instanceof MapSearchActivity) {
                ((MapSearchActivity) context).setPolygonPoints(mPolygonPoints);
            }
            if (context instanceof MapNpSearchActivity) {
                ((MapNpSearchActivity) context).setPolygonPoints(mPolygonPoints);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<MapBoundary> requestType, VolleyError error) {
        notifyMapStatus(false);
    }
}
