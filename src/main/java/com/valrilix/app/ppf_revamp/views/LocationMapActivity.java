/*
 * Displays a Google map centred on a locality passed through the launching intent and outlines its
 * area as a circle. onCreate reads the coordinates and locality id, creates the view model, asks
 * for the map asynchronously and starts observing boundary lists. Once the map is ready it moves
 * the camera to zoom 13, drops a marker at the centre and requests boundaries. Each list the
 * LiveData delivers goes to drawBoundary, which builds a polygon from the points, uses their mean
 * distance from the centre as the circle radius, and zooms back to the centre if a boundary point
 * is off-screen. latitude, longitude, polygonOptions and googleMap are shared across these steps.
 */
package com.valrilix.app.ppf_revamp.views;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.valrilix.app.R;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.model.Boundary;
import com.valrilix.app.ppf_revamp.viewmodel.MapBoundaryViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class LocationMapActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    private TextView doneButton;
    private GoogleMap googleMap;
    /**
     * Set once in onCreate. It is null when the intent has no LocationBundle, and 0.0 when the
     * bundle lacks the key, since Bundle.getDouble defaults to zero.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Holds the points of the latest boundary list. It is replaced on every non-empty drawBoundary
     * call and read by computeAverageDistance and isBoundaryVisible.
     */
    private PolygonOptions polygonOptions;
    private CircleOptions circleOptions;
    private Circle circle;
    /**
     * Result of the last computeAverageDistance call, in metres as returned by
     * Location.distanceTo.
     */
    private Float averageDistance;
    private float zoomLevel = 15.0F;
    private boolean cameraAnimating;
    private boolean circleDrawn;
    private MapBoundaryViewModel viewModel;
    private String localityId;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public LocationMapActivity() {
    }

    // Average distance from the locality centre to the boundary points.
    private final Float computeAverageDistance() {
        float totalDistance = 0.0F;
        if (this.polygonOptions != null) {
            PolygonOptions options = this.polygonOptions;
            List points;
            if (options != null) {
                points = options.getPoints();
            } else {
                points = null;
            }

            if (points != null) {
                options = this.polygonOptions;
                if (options != null) {
                    points = options.getPoints();
                } else {
                    points = null;
                }

                // Distances from the centre to every polygon point are summed, then divided by the
                // point count. For example, points 100 m and 300 m away give 400 / 2 = 200 m. With
                // no polygon or no points the total stays 0, so the radius becomes 0.
                if (points.size() > 0) {
                    Location pointA = new Location("POINT_A");
                    pointA.setLatitude(this.latitude);
                    pointA.setLongitude(this.longitude);
                    totalDistance = 0.0F;
                    options = this.polygonOptions;
                    if (options != null) {
                        points = options.getPoints();
                    } else {
                        points = null;
                    }

                    int count = points.size();

                    for (int index = 0; index < count; ++index) {
                        options = this.polygonOptions;
                        if (options != null) {
                            points = options.getPoints();
                        } else {
                            points = null;
                        }

                        LatLng point = (LatLng) points.get(index);
                        Location pointB = new Location("POINT_B");
                        pointB.setLatitude(point.latitude);
                        pointB.setLongitude(point.longitude);
                        totalDistance = totalDistance + pointA.distanceTo(pointB);
                    }

                    options = this.polygonOptions;
                    if (options != null) {
                        points = options.getPoints();
                    } else {
                        points = null;
                    }

                    totalDistance /= (float) points.size();
                }
            }
        }

        // The result is stored as well as returned, so averageDistance always reflects the most
        // recent boundary set.
        this.averageDistance = totalDistance;
        return this.averageDistance;
    }

    private final void drawBoundary(ArrayList<Boundary> boundaries) {
        // A null or empty list leaves the previous polygon, circle and camera untouched.
        if (boundaries != null && boundaries.size() > 0) {
            this.polygonOptions = new PolygonOptions();
            Iterator<Boundary> iterator = boundaries.iterator();

            while(iterator.hasNext()) {
                Boundary boundary = iterator.next();
                // Entries lacking a latitude or longitude are skipped, so the polygon can have
                // fewer points than the list.
                if (boundary != null && boundary.getLat() != null && boundary.getLong() != null) {
                    PolygonOptions polygon = this.polygonOptions;
                    if (polygon != null) {
                        double lat = boundary.getLat().doubleValue();
                        double lng = boundary.getLong().doubleValue();
                        polygon.add(new LatLng(lat, lng));
                    }
                }
            }

            CircleOptions circleBuilder = new CircleOptions();
            Double centerLat = this.latitude;
            Double centerLng = this.longitude;
            // The circle is centred on the intent's coordinates, not on the polygon's centroid.
            this.circleOptions = circleBuilder.center(new LatLng(centerLat, centerLng));
            double radius = 0.0;
            // The radius in metres is the average centre-to-point distance, so the circle
            // approximates the boundary rather than tracing it. A null result falls back to 0.
            Float distance = this.computeAverageDistance();
            if (distance != null) {
                radius = distance;
            }

            circleBuilder = this.circleOptions;
            this.circleOptions = circleBuilder.radius(radius).strokeColor(Color.rgb(22, 160, 133)).strokeWidth(2.0F).fillColor(Color.rgb(255, 0, 0));
            // Visibility is checked against the current camera before any move. If the tested
            // boundary point is off-screen, the camera animates back to the centre at zoom 13.
            boolean boundaryVisible = this.isBoundaryVisible();
            GoogleMap map;
            if (!boundaryVisible) {
                this.zoomLevel = 13.0F;
                this.cameraAnimating = false;
                map = this.googleMap;
                if (map != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 13.0F);
                    map.animateCamera(update);
                }
            }

            map = this.googleMap;
            CircleOptions drawnOptions = this.circleOptions;
            // circle is null when googleMap has not been set, and circleDrawn is set to true in
            // both cases.
            this.circle = map != null ? map.addCircle(drawnOptions) : null;
            this.circleDrawn = true;
        }

    }

    // Checks whether the second boundary point lies inside the visible map region.
    private final boolean isBoundaryVisible() {
        boolean fallback = false;

        boolean contains;
        try {
            GoogleMap map = this.googleMap;
            LatLngBounds bounds = null;
            Projection projection;
            if (map != null) {
                projection = map.getProjection();
            } else {
                projection = null;
            }

            VisibleRegion region;
            if (projection != null) {
                region = projection.getVisibleRegion();
            } else {
                region = null;
            }

            if (region != null) {
                bounds = region.latLngBounds;
            }

            // Only the point at index 1 is tested. A list of fewer than two points, a missing
            // polygon, or a map without a projection (bounds null) throws inside the try; the
            // exception is caught and the method yields false.
            int index = 1;
            Object point = this.polygonOptions.getPoints().get(index);
            LatLng latLng = (LatLng)point;
            contains = bounds.contains(new LatLng(latLng.latitude, latLng.longitude));
            return contains;
        } catch (Exception e) {
            e.printStackTrace();
            contains = fallback;
        }

        return contains;
    }

    private final void initView() {
        this.doneButton = (TextView)this.findViewById(R.id.tv_done);
        // The map is requested only while googleMap is unset; onMapReady stores it. The cast and
        // call need a SupportMapFragment with id map in location_map_activity.
        if (this.googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync((OnMapReadyCallback)this);
        }

        TextView button = this.doneButton;
        if (button != null) {
            button.setOnClickListener(LocationMapActivity::onDoneClicked);
        }

    }

    @Override
    public void onCameraIdle() {
        // Removes every overlay the map holds, including the centre marker and any boundary circle
        // added earlier.
        GoogleMap map = this.googleMap;
        if (map != null) {
            map.clear();
        }

        GoogleMap currentMap = this.googleMap;
        if (currentMap != null) {
            currentMap.getCameraPosition();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.location_map_activity);
        // Coordinates and the locality id arrive in a nested bundle stored under LocationBundle,
        // with keys Lat, Lng and localityId.
        Bundle bundle = this.getIntent().getBundleExtra("LocationBundle");

        Double coordinate;
        if (bundle != null) {
            coordinate = bundle.getDouble("Lat");
        } else {
            coordinate = null;
        }

        this.latitude = coordinate;
        if (bundle != null) {
            coordinate = bundle.getDouble("Lng");
        } else {
            coordinate = null;
        }

        this.longitude = coordinate;
        String id;
        if (bundle != null) {
            id = bundle.getString("localityId");
        } else {
            id = null;
        }

        this.localityId = id;
        // The view model must exist before observeBoundaries reads it and before onMapReady can
        // call fetchBoundaries.
        this.initViewModel();
        this.initView();
        this.observeBoundaries();
    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Boundaries are requested only after the map is ready, so drawBoundary normally runs with
        // googleMap set. Without a locality id, no boundary is requested.
        this.googleMap = googleMap;
        if (googleMap != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 13.0F);
            GoogleMap map = this.googleMap;
            if (map != null) {
                map.animateCamera(update);
            }

            // Hue 240 gives a blue default marker at the centre point.
            MarkerOptions marker = (new MarkerOptions()).position(new LatLng(this.latitude, this.longitude)).icon(BitmapDescriptorFactory.defaultMarker(240.0F));
            GoogleMap markerMap = this.googleMap;
            if (markerMap != null) {
                markerMap.addMarker(marker);
            }

            String id = this.localityId;
            if (id != null) {
                MapBoundaryViewModel model = this.viewModel;
                if (model != null) {
                    model.fetchBoundaries(id);
                }
            }
        }

    }

    private final void observeBoundaries() {
        MapBoundaryViewModel model = this.viewModel;
        if (model != null) {
            LiveData boundaries = model.getBoundaries();
            if (boundaries != null) {
                // The observer is bound to this activity's lifecycle, so lists arrive only while
                // it is at least started and stop once it is destroyed.
                boundaries.observe(this, (Observer)(new Observer<ArrayList<Boundary>>() {
                    @Override
                    public final void onChanged(ArrayList<Boundary> list) {
                        LocationMapActivity.onBoundariesChanged(LocationMapActivity.this, list);
                    }
                }));
            }
        }

    }

    private static final void onDoneClicked(View view) {
    }

    private static final void onBoundariesChanged(LocationMapActivity activity, ArrayList list) {
        activity.drawBoundary((ArrayList<Boundary>) list);
    }

    private final void initViewModel() {
        // A ViewModelProvider scoped to this activity returns the same MapBoundaryViewModel
        // instance across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(MapBoundaryViewModel.class);
    }
}
