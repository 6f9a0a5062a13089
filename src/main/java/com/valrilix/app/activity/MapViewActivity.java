/*
 * Lets the user choose a position on a Google Map and hands it back to the caller as LATITUDE and
 * LONGITUDE strings with RESULT_OK. Back, close and the help-mail link leave with result code 17
 * instead. Starting coordinates come from intent extras. Once the map is ready, updateMap either
 * allows panning and listens for camera changes, or locks the map and explains why the pin is
 * fixed. In the pannable mode each camera change records the camera target as the chosen point.
 * For a locality without a society, it also fetches the locality boundary and draws a circle whose
 * radius is the mean distance from the point to the boundary's vertices. The location layer is
 * switched on through runtime permission handling.
 */
package com.valrilix.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.valrilix.app.R;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.PermissionRationaleListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Boundary;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.model.MapBoundaryModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.PermissionHandler;
import com.valrilix.app.utils.ScreenTracker;

public class MapViewActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener,
        PermissionRationaleListener, GoogleMap.OnCameraChangeListener {

    private GoogleMap googleMap;

    private HandlePermissionsModel permissionModel;

    private TextView helpText, resetPositionView;

    /**
     * True when the caller says the property's building is mapped. Together with societyId it
     * decides in updateMap whether the pin can move.
     */
    private boolean buildingMapped = false;
    /**
     * Stays false until the first camera change, which is the initial animation from updateMap. As
     * a result, the reset button appears only after a later move.
     */
    private boolean cameraMoved = false;
    private String localityId;
    private PolygonOptions boundaryOptions;
    /**
     * The chosen point as decimal strings. They start from the intent extras and are overwritten
     * with the camera target on every camera change.
     */
    private String latitude, longitude;

    /**
     * The starting point, kept for the reset button and for re-centering when the boundary is
     * off-screen.
     */
    private String initialLatitude, initialLongitude;
    private boolean societyHidden;
    private String societyId;

    private float averageDistance;

    private CircleOptions circleOptions;
    private Circle boundaryCircle;
    /**
     * Set only after a boundary response has been turned into a circle. Until then, each camera
     * change sends a new boundary request.
     */
    private boolean boundaryLoaded = false;
    /**
     * Camera zoom used by updateMap and by reset. It drops to 13 when the boundary lies outside
     * the visible region, and stays there.
     */
    private float zoomLevel = 15;

    /**
     * Mean straight-line distance in metres from the current point to each boundary vertex. For
     * example, vertices 400, 600 and 500 m away give 1500 / 3 = 500 m. With no boundary points the
     * result is 0. The value is also stored in the averageDistance field.
     */
    private float calculateAverageDistance() {
        float averageDistance = 0;
        if (boundaryOptions != null && boundaryOptions.getPoints() != null && boundaryOptions.getPoints().size() > 0) {
            Location locationA = new Location("POINT_A");
            locationA.setLatitude(Double.parseDouble(latitude));
            locationA.setLongitude(Double.parseDouble(longitude));
            Location locationB;
            float distance = 0;
            LatLng point;
            for (int i = 0; i < boundaryOptions.getPoints().size(); i++) {
                point = boundaryOptions.getPoints().get(i);
                locationB = new Location("POINT_B");
                locationB.setLatitude(point.latitude);
                locationB.setLongitude(point.longitude);
                distance += locationA.distanceTo(locationB);
            }
            averageDistance = distance / boundaryOptions.getPoints().size();
        }
        this.averageDistance = averageDistance;
        return averageDistance;
    }

    private void showPermissionAlert(final String title, final String message) {
        permissionModel.setmAlertDialogTitle(title);
        permissionModel.setmAlertDialogMessage(message);
        PermissionHandler.showRationaleIfNeeded(permissionModel, MapViewActivity.this);
    }

    /**
     * Before the map exists, this asks the fragment for it asynchronously, and onMapReady then
     * calls updateMap. Once the map exists, it redraws directly.
     */
    private void loadMap() {
        if (googleMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        } else {
            updateMap();
        }
    }

    /**
     * Only the second boundary vertex is tested against the visible region. Any exception, such as
     * from a boundary with fewer than two points, gives false.
     */
    private boolean isBoundaryVisible() {
        LatLngBounds visibleMapBoundary = null;
        try {
            visibleMapBoundary = googleMap.getProjection().getVisibleRegion().latLngBounds;
            LatLng point = boundaryOptions.getPoints().get(1);
            return visibleMapBoundary.contains(new LatLng(point.latitude, point.longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void fetchBoundary() {
        // The reply is delivered to the listener built by createBoundaryListener.
        String url = ApiUrls.getLocalityBoundaryUrl() + AppConstants.LOCALITY_ID_PARAM + localityId;
        DataRequest dataRequest = new DataRequest.Builder2(
                url,
                createBoundaryListener(),
                MapBoundaryModel.class,
                142).setDataSourcePriority(3).build();
        DataFetcher.fetch(dataRequest);
    }

    /**
     * Request code 0, set in configurePermissionModel, links the permission reply back to
     * onRequestPermissionsResult.
     */
    private void enableLocationLayer() {
        configurePermissionModel();
        if (PermissionHandler.isSinglePermissionGranted(permissionModel, this)) {
            setLocationEnabled(true);
        } else {
            PermissionHandler.requestSinglePermission(permissionModel, MapViewActivity.this);
        }
    }

    /**
     * Only sets the result and keeps the activity running. A later setResult(17) replaces it with
     * a result that carries no data.
     */
    private void returnLocationResult(final String latitude, final String longitude) {
        Intent intent = new Intent();
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("LOCATION_MARKED", true);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Centers the camera on the current point and then picks a mode. The pin can move when no
     * building is mapped and there is no society id, or when the society id is "0". In every other
     * case all gestures are locked and the help text explains why.
     */
    private void updateMap() {
        googleMap.clear();
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitude), Double
                .valueOf(longitude)), zoomLevel));
        // Enable/ Diable locaton layer based on society Id
        if ((!buildingMapped && ScreenTracker.isEmpty(societyId)) || (!ScreenTracker.isEmpty(societyId) && societyId.equalsIgnoreCase("0"))) {
            // permissionModel exists only when isRuntimePermissionRequired held in onCreate, so the null check
            // covers the other case.
            if (AppUtils.isRuntimePermissionRequired()) {
                if (permissionModel != null && googleMap != null) {
                    enableLocationLayer();
                } else {
                    AppUtils.showPopup(getString(R.string.permission_snackbar_text_location),
                            getString(R.string.permissions_toast_text_location), this,
                            (ViewGroup) findViewById(R.id.rootMapFragment));
                }
            } else {
                setLocationEnabled(true);
            }
            // Only the movable mode listens for camera changes, so in locked mode the chosen point
            // and the boundary never update.
            googleMap.setOnCameraChangeListener(this);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
        } else {
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            TextView txtHelpMail = (TextView) findViewById(R.id.help_mail_text);
            String helpMessage = "";
            // The help text differs depending on whether the caller marked the society as hidden.
            if (societyHidden) {
                helpMessage = "Since you have chosen to hide your society, your property's location on map has been " +
                        "marked to the nearest available locality/city location.";
            } else {
                helpMessage = "Your property's location on map has been marked as per the society location.";
            }
            helpText.setText(helpMessage);
            txtHelpMail.setVisibility(View.VISIBLE);

            txtHelpMail.setOnClickListener(this);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables/Disables my layer on map
     *
     * @Params set  enable my location layer
     */
    private void setLocationEnabled(boolean set) {
        try {
            if (googleMap != null) {
                // Without location permission this throws SecurityException, which is logged
                // instead of ending the screen.
                googleMap.setMyLocationEnabled(set);
            }
        } catch (SecurityException securityException) {
            ScreenTracker.logError("Location permission is not present" + securityException.getCause());
        }
    }

    /**
     * Configures permission model for handling permissions
     */
    private void configurePermissionModel() {
        // Request code 0 is the value that onCancelPermissionRationale and
        // onRequestPermissionsResult check for. permissionModel must be non-null here, since it
        // exists only where runtime permissions apply.
        permissionModel.setmPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionModel.setmRequestCode(0);
        permissionModel.setmHandlePermissionRationaleDialogListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit through finish slides the map down.
        overridePendingTransition(0, R.anim.mapview_slide_down);
    }

    @Override
    public void onBackPressed() {
        // Result 17 carries no data and replaces any location set by returnLocationResult.
        setResult(17);
        super.onBackPressed();
    }

    @Override
    public void onCameraChange(final CameraPosition cameraPosition) {
        // Clearing removes the previous boundary circle, which is added again below while the
        // boundary conditions hold.
        googleMap.clear();
        // Each move schedules hiding the help text 3 seconds later.
        helpText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helpText != null) {
                    helpText.setVisibility(View.GONE);
                }
            }
        }, 3000);
        latitude = String.valueOf(cameraPosition.target.latitude);
        longitude = String.valueOf(cameraPosition.target.longitude);
        returnLocationResult(latitude, longitude);

        // For example, updateMap's animation causes the first change, which sets cameraMoved and
        // keeps reset hidden. A drag after that shows reset.
        if (cameraMoved) {
            setResetButtonVisibility(View.VISIBLE);
        } else {
            cameraMoved = true;
            setResetButtonVisibility(View.GONE);
        }
        // The boundary circle applies only to a real locality (not empty and not "0") that has no
        // society, or whose society id is "0".
        if (!(ScreenTracker.isEmpty(localityId) || localityId.equalsIgnoreCase("0")) && (ScreenTracker.isEmpty(societyId) || societyId
                .equalsIgnoreCase("0"))) {
            if (!boundaryLoaded) {
                fetchBoundary();
            } else {
                // circleOptions keeps the center where the point was when the boundary arrived, so
                // the redrawn circle does not follow the pin.
                boundaryCircle = googleMap.addCircle(circleOptions);
            }
        }
    }

    @Override
    public void onCancelPermissionRationale(final int requestCode) {
        if (requestCode == 0) {
            AppUtils.showPopup(getString(R.string.permission_snackbar_text_location),
                    getString(R.string.permissions_toast_text_location), this,
                    (ViewGroup) findViewById(R.id.rootMapFragment));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.done:
                returnLocationResult(latitude, longitude);
                finish();
                break;
            case R.id.closeLayer:
                // Closing leaves with result 17 and no location.
                setResult(17);
                finish();
                break;
            case R.id.help_mail_text:
                // Opens the contact screen, then closes the map with result 17.
                Intent contactUsIntent = new Intent(this, ContactUsActivity.class);
                contactUsIntent.putExtra("FeedbackSource", 6);
                startActivity(contactUsIntent);
                ScreenTracker.overrideTransition(this, "fadein");
                setResult(17);
                finish();
                break;
            case R.id.tv_reset_position:
                // Clearing cameraMoved means the camera change caused by the reset animation hides
                // the button instead of showing it.
                cameraMoved = false;
                resetCameraPosition();
                setResetButtonVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_fragment_layout);
        if (AppUtils.isRuntimePermissionRequired()) {
            // Created only where runtime permissions apply. Elsewhere it stays null and updateMap
            // enables the location layer directly.
            permissionModel = new HandlePermissionsModel();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitude = (String) extras.get("LATITUDE");
            longitude = (String) extras.get("LONGITUDE");
            buildingMapped = (Boolean) extras.get("BUILDING_MAPPED");
            societyHidden = extras.getBoolean("IS_SOCIETY_HIDDEN");
            localityId = extras.getString("LOCALITY_ID");
            // societyId stays null when the extra is missing or null, and updateMap treats null as
            // empty.
            if (extras.containsKey("SOCIETY_ID")) {
                if (extras.getString("SOCIETY_ID") != null) {
                    societyId = extras.getString("SOCIETY_ID");
                }
            }
            initialLatitude = latitude;
            initialLongitude = longitude;
        }
        Logger2.logInfo("@Jane", "2222LAT: " + latitude + ", LON: " + longitude + ", society mapped: " +
                buildingMapped);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.closeLayer).setOnClickListener(this);
        resetPositionView = (TextView) findViewById(R.id.tv_reset_position);
        resetPositionView.setOnClickListener(this);
        helpText = (TextView) findViewById(R.id.helpText);
        loadMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (googleMap != null) {
            updateMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final
    int[] grantResults) {
        // Only replies for request code 0 with at least one entry are handled here. A denial shows
        // the rationale alert when a permission model exists.
        if (requestCode == 0 && grantResults != null && grantResults
                .length > 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setLocationEnabled(true);
            } else {
                if (permissionModel != null) {
                    showPermissionAlert(getString(R.string.location_permission_alert_dialog_title),
                            getString(R.string.location_permission_alert_dialog_message));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private DataFetchListener createBoundaryListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                if (response != null) {
                    MapBoundaryModel boundaryResultModel = (MapBoundaryModel) response;
                    if (boundaryResultModel.getBoundary() != null && boundaryResultModel
                            .getBoundary().size() > 0) {
                        // Vertices with a missing latitude or longitude are skipped.
                        boundaryOptions = new PolygonOptions();
                        for (final Boundary boundary : boundaryResultModel.getBoundary()) {
                            if (boundary != null && boundary.getLat() != null && boundary.getLong() != null) {
                                boundaryOptions.add(new LatLng(boundary.getLat(),
                                        boundary.getLong()));
                            }
                        }
                        // The circle is centered on the current point, with its radius from
                        // calculateAverageDistance. The fill uses the stroke's RGB 22, 160, 133
                        // (0x16A085) with alpha 0x40, which is about 25% opaque.
                        circleOptions = (new CircleOptions())
                                .center(new LatLng(Double.parseDouble(latitude),
                                        Double.parseDouble(longitude)))
                                .radius(calculateAverageDistance())
                                .strokeColor(Color.rgb(22, 160, 133))
                                .strokeWidth(2f)
                                .fillColor(0x4016A085);
                        // If the second vertex is off-screen, the camera zooms out to 13 and
                        // returns to the initial point. cameraMoved is cleared so this animation
                        // does not show the reset button.
                        if (!isBoundaryVisible()) {
                            zoomLevel = 13;
                            cameraMoved = false;
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
                                    .valueOf(initialLatitude), Double.valueOf(initialLongitude)), zoomLevel));
                        }
                        boundaryCircle = googleMap.addCircle(circleOptions);
                        // Marks success, so later camera changes redraw this circle instead of
                        // fetching again.
                        boundaryLoaded = true;
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                // Failures are only logged and boundaryLoaded stays false, so the next camera
                // change tries again.
                if (error != null) {
                    ScreenTracker.logError("Not able to get locality boundary: " + error
                            .getMessage());
                }
            }
        };
    }

    private void setResetButtonVisibility(final int visibility) {
        resetPositionView.setVisibility(visibility);
    }

    private void resetCameraPosition() {
        // Uses the current zoomLevel, which is 13 after the off-screen boundary case.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
                .valueOf(initialLatitude), Double.valueOf(initialLongitude)), zoomLevel));
    }
}
