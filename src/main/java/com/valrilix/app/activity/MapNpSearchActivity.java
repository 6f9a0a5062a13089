/*
 * Shows search results as markers on a Google map, with a swipeable card pager underneath.
 * onCreate reads the start point and search URL from the extras and asks for the map. onMapReady
 * positions the camera and sends the first Volley request. onResponse hands the results to
 * onMapResultsFetched, which filters, draws and frames them and syncs the pager. After that, each
 * camera idle event may reload markers for the visible area. allMarkers and markerIndexMap are
 * shared by the map, the pager and the shortlist callbacks: a marker's index in allMarkers is also
 * its pager position.
 */
package com.valrilix.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.R;
import com.valrilix.app.adapter.MapProjectPagerAdapter;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.asynctask.MapBoundaryTask;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.fragment.MySupportMapFragment;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.MapNpSearchResponse;
import com.valrilix.app.model.NpViewPagerData;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.shortlist.mvvm.ShortlistListener;
import com.valrilix.app.shortlist.mvvm.ShortlistObserver;
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus;
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel;
import com.valrilix.app.ui.CenterAlignViewPager;
import com.valrilix.app.ui.MapMarkerFactory;
import com.valrilix.app.ui.ValriLixProgressWheel;
import com.valrilix.app.ui.map.CameraIdleListener;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.SearchQueryBuilder;
import com.valrilix.app.utils.ShortlistUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The activity is itself the listener for map readiness, camera idle, network responses, marker
 * and map taps, pager image toggles and shortlist updates, so all of these callbacks share the
 * fields below.
 */
public class MapNpSearchActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, CameraIdleListener, ResponseListener<MapNpSearchResponse>, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, ImageToggleListener, ShortlistListener {
    /**
     * Cast to MySupportMapFragment in onCreate to attach the camera idle listener; a failed cast
     * ends the screen there.
     */
    SupportMapFragment mapFragment;
    /**
     * Set in onMapReady to cityZoom or defaultZoom, and used to seed lastFetchZoom and
     * currentZoom.
     */
    float initialZoom;
    /**
     * Base query for every request. The city and locality_array parameters are added to it,
     * encodeUrlParams rewrites it, and the refine screen result replaces it.
     */
    private String searchUrl;
    /**
     * Query string built from the last response's search parameters; it is handed to the refine
     * screen.
     */
    private String searchParams;
    /**
     * Full request URL produced by buildServerUrl and read back through getServerUrl when each
     * request is built.
     */
    private String serverUrl;
    private String listUrl;
    private float currentZoom;
    private ValriLixProgressWheel mProgressWheel;
    private String searchParamsExtra;
    private String cityId;
    /**
     * Taken from a response when present, then passed to the refine screen and to the project
     * detail view.
     */
    private String encryptedInput;
    /**
     * When the extras carry it, onMapReady requests that locality's boundary before the first
     * load.
     */
    private String keywordLocalityId;
    /**
     * Pager pages line up with allMarkers, so page N shows the project of allMarkers.get(N).
     */
    private CenterAlignViewPager markerViewPager;
    private MapProjectPagerAdapter pagerAdapter;
    /**
     * Result count shown in the title. In polygon mode it is recounted as only the markers inside
     * the boundary.
     */
    private int totalResults;
    /**
     * Inflated once and reused for every marker bitmap, together with markerRenderer.
     */
    private ViewGroup markerLayout;
    private MapMarkerFactory markerRenderer;
    /**
     * Set from outside through setPolygonRequested. During a locality search it switches on
     * polygon mode when the next results arrive.
     */
    private boolean polygonRequested;
    /**
     * Either the restored instance state or the launch extras. onSaveInstanceState copies it
     * forward, so the same keys are read again after recreation.
     */
    Bundle savedState;
    /**
     * True for the first load and after a locality pick. While set, results refit the camera, the
     * pager opens by itself, refine taps are ignored and errors close the screen.
     */
    private boolean isLocalitySearch;
    private ShortlistViewModel shortlistViewModel;
    private SearchParamsModel searchParamsModel;
    private ShortlistObserver shortlistController;
    /**
     * Outline drawn for the current locality; it is removed before a new locality is loaded.
     */
    private Polygon boundaryPolygon;
    /**
     * Kept across reloads so renderMarkers can re-select the same project after the markers are
     * redrawn.
     */
    public String selectedProjectId;
    private boolean isBuildingSearch;
    private GoogleMap googleMap;
    boolean isMarkerSelected;
    /**
     * True while a camera-driven request is in flight; selectMarker ignores taps until results or
     * an error arrive.
     */
    boolean isLoadingMarkers;
    UiSettings uiSettings;
    /**
     * Above this zoom, an unchanged zoom with the last centre still visible skips a reload in
     * onCameraChanged.
     */
    private final float zoomThreshold = 14.5f;
    /**
     * Set by a marker tap so that the camera idle event caused by the tap's camera animation is
     * consumed without a reload.
     */
    private boolean ignoreCameraChange = false;
    public final String TAG = "MapNpSearchActivity";
    /**
     * Current results after filtering. filterProximityMarkers replaces the list object, so never
     * hold on to an old reference.
     */
    public ArrayList<MapNpSearchResponse.NpMarkerData> allMarkers = new ArrayList<>();
    /**
     * Maps each Marker on the map to its index in allMarkers. Rebuilt by renderMarkers and
     * emptied, with the markers removed, by clearMarkers.
     */
    private Map<Marker, Integer> markerIndexMap = new HashMap<>();
    /**
     * True once a locality boundary has been drawn. It makes fitCamera frame the polygon and makes
     * filtering keep only markers inside it.
     */
    private boolean isPolygonMode = false;
    public final double earthRadiusKm = 6371.0d;
    /**
     * Boundary vertices supplied through setPolygonPoints; used both to draw the outline and for
     * the point-in-polygon test.
     */
    public List<LatLng> polygonPoints = new ArrayList<>();
    /**
     * Marker shown in the selected style. Its index in markerIndexMap gives the pager page to
     * show.
     */
    Marker selectedMarker = null;
    private final int pageSize = 150;
    private final int maxDistanceKm = 40;
    /**
     * Overwritten from the extras in onCreate; fetchLocalityBounds clears it.
     */
    private boolean isCitySearch = true;
    /**
     * getSearchRadius picks one of these three radii: building before city before default.
     */
    private float buildingRadius = 2.0f;
    private float defaultRadius = 3.0f;
    private float citySearchRadius = 10.0f;
    private float cityZoom = 12.0f;
    private float defaultZoom = 14.0f;
    private float buildingZoom = 14.0f;
    /**
     * Centre of the last fetch or camera fit; onCameraChanged checks whether it is still on
     * screen.
     */
    LatLng cameraCenter = null;
    /**
     * Bounds of polygonPoints built by drawBoundaryPolygon, used by fitCamera in polygon mode.
     */
    LatLngBounds polygonBounds = null;
    int selectedPosition = -1;
    /**
     * Camera events with zoom outside [minZoom, maxZoom) never trigger a fetch.
     */
    private float minZoom = 11.0f;
    private float maxZoom = 21.0f;
    /**
     * Zoom at the last camera-driven fetch, compared in onCameraChanged to skip repeat loads.
     */
    float lastFetchZoom = 0.0f;
    /**
     * Reference point for the 40 distance cut-off. It comes from the start coordinates, a
     * response's map centre or fitCamera.
     */
    private LatLng searchCenter = null;
    /**
     * A start latitude of exactly 0 is treated as no start point in onMapReady.
     */
    private double initialLat = 0.0d;
    private double initialLng = 0.0d;
    public final String labelSuffix = "R";
    /**
     * Cap on how many markers get a price label; it also sizes the position array in
     * filterProximityMarkers.
     */
    private int maxMarkers = 10;
    /**
     * Fixed label spacing used during locality searches: the first value for city searches, the
     * second otherwise.
     */
    private float cityProximityThreshold = 1.0f;
    private float localityProximityThreshold = 0.8f;
    /**
     * Lets retryEmptySearch retry once per locality selection; onLocalitySelected resets it to 0.
     */
    private int retryCount = 0;
    /**
     * Page index set by a marker tap, so the following onPageSelected for that page is not tracked
     * as a swipe.
     */
    int pagerSelectedIndex = -1;
    /**
     * Counts loads that kept at least one marker. The pager adapter is only notified from the
     * second such load on.
     */
    private int loadCount = 0;

    /**
     * Frames the results and, in the polygon and all-markers cases, makes the framed centre the
     * new searchCenter. The single-marker and building cases return before that update.
     */
    private void fitCamera() {
        int i = 0;
        // A single result is centred at defaultZoom rather than fitted as bounds.
        if (this.allMarkers.size() == 1) {
            LatLng latLng = new LatLng(this.allMarkers.get(0).getLatitude(), this.allMarkers.get(0).getLongitude());
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, this.defaultZoom));
            return;
        }
        if (this.isBuildingSearch) {
            // On screens of density 1.5 or less the building zoom drops to 13. The field keeps
            // that value for every later call.
            if (AppUtils.getScreenDensity(this) <= 1.5d) {
                this.buildingZoom = 13.0f;
            }
            // Relies on renderMarkers having already set selectedMarker, which onMapResultsFetched
            // ensures by calling it first.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.selectedMarker.getPosition(), this.buildingZoom));
            this.cameraCenter = this.selectedMarker.getPosition();
            return;
        }
        if (this.isPolygonMode) {
            this.cameraCenter = this.polygonBounds.getCenter();
            Logger2.logDebug("MAPLOG", "showing polygon");
            // Padding is 10 dp converted to pixels, so the outline sits close to the screen edge.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(this.polygonBounds, (int) ScreenTracker.dpToPx(getResources(), 10.0f)));
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Every kept marker is included, so the camera shows all of them with 25 dp of
            // padding.
            while (i < this.allMarkers.size()) {
                builder.include(new LatLng(this.allMarkers.get(i).getLatitude(), this.allMarkers.get(i).getLongitude()));
                i++;
            }
            LatLngBounds build = builder.build();
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build, (int) ScreenTracker.dpToPx(getResources(), 25.0f)));
            this.cameraCenter = build.getCenter();
        }
        this.searchCenter = this.cameraCenter;
    }

    // Keeps only markers near the search centre and flags at most maxMarkers of them, spaced at least the threshold apart, for a priced label
    private void filterProximityMarkers() {
        // Holds the positions of markers already given a label. Filling all maxMarkers slots ends
        // labelling.
        LatLng[] shownPositions = new LatLng[this.maxMarkers];
        ArrayList<MapNpSearchResponse.NpMarkerData> keptMarkers = new ArrayList<>();
        float threshold;
        // Example: a locality search outside a city uses 0.8. Other searches use a third of the
        // visible radius, so a visible radius of 6 gives 2.
        if (this.isLocalitySearch) {
            threshold = this.isCitySearch ? this.cityProximityThreshold : this.localityProximityThreshold;
        } else {
            threshold = ((float) getVisibleRadius()) / 3.0f;
        }
        // Polygon mode recounts results below, counting only markers inside the boundary.
        if (this.isLocalitySearch && this.isPolygonMode) {
            this.totalResults = 0;
        }
        Logger2.logDebug("MAPLOG", "@ proximity logic , showboundary  threshold" + this.isPolygonMode + " " + threshold);
        int shownCount = 0;
        int positionCount = 0;
        int listIndex = 0;
        // Input order is kept, so the first surviving marker always gets a label and later ones
        // compete for the remaining slots.
        for (int markerIndex = 0; markerIndex < this.allMarkers.size(); markerIndex++) {
            MapNpSearchResponse.NpMarkerData npMarkerData = this.allMarkers.get(markerIndex);
            if (npMarkerData == null) {
                continue;
            }
            // Results more than 40 from searchCenter are dropped, so searchCenter must be set
            // before results arrive.
            if (ScreenTracker.distanceKm(npMarkerData.getLatitude(), npMarkerData.getLongitude(), this.searchCenter.latitude, this.searchCenter.longitude) > 40.0d) {
                Log.e("MAPLOG", "@proximity Logic Locality not in bounds" + npMarkerData.getLatitude() + " " + npMarkerData.getLongitude());
                continue;
            }
            // A position of exactly 0,0 is treated as missing coordinates and the marker is
            // dropped.
            if (npMarkerData.getLatitude() == 0.0d && npMarkerData.getLongitude() == 0.0d) {
                Log.e("MAPLOG", " Lat Long Zero ");
                continue;
            }
            if (this.isLocalitySearch && this.isPolygonMode) {
                if (!isInsidePolygon(npMarkerData.getLatitude(), npMarkerData.getLongitude())) {
                    Log.e("MAPLOG", "@proximity Logic  Locality not in polygon" + npMarkerData.getLatitude() + " " + npMarkerData.getLongitude() + " " + markerIndex);
                    continue;
                }
                // Only in polygon mode does each inside marker add to the title count.
                this.totalResults++;
            }
            // listIndex always equals the list size here, so this appends.
            keptMarkers.add(listIndex, this.allMarkers.get(markerIndex));
            listIndex++;
            if (shownCount == 0) {
                npMarkerData.setShowflag(true);
                shownCount++;
                shownPositions[positionCount] = new LatLng(npMarkerData.getLatitude(), npMarkerData.getLongitude());
                positionCount++;
                continue;
            }
            boolean tooClose = false;
            // Each new marker is compared with every labelled position. Example with threshold
            // 0.8: a marker 0.5 from a labelled one stays in the list but gets no label.
            for (int shownIndex = 0; positionCount < this.maxMarkers && shownIndex < positionCount; shownIndex++) {
                LatLng shownPosition = shownPositions[shownIndex];
                if (ScreenTracker.distanceKm(npMarkerData.getLatitude(), npMarkerData.getLongitude(), shownPosition.latitude, shownPosition.longitude) < threshold) {
                    tooClose = true;
                    break;
                }
            }
            // Once positionCount reaches maxMarkers no further labels are set, although markers
            // are still kept in the list.
            if (!tooClose && positionCount != this.maxMarkers) {
                shownPositions[positionCount] = new LatLng(npMarkerData.getLatitude(), npMarkerData.getLongitude());
                npMarkerData.setShowflag(true);
                positionCount++;
            }
        }
        // Empties the incoming list, which is the one handed to onMapResultsFetched, before the
        // filtered list takes its place.
        this.allMarkers.clear();
        this.allMarkers = keptMarkers;
        Logger2.logDebug("MAPLOG", "@proximitylogic after removing markers , allmarkers size=" + this.allMarkers.size());
    }

    /**
     * Calls updatePagerVisibility with the emptied list, so the pager is hidden before the old
     * markers are removed from the map.
     */
    private void clearMarkers() {
        if (this.allMarkers != null) {
            this.allMarkers.clear();
            updatePagerVisibility();
        }
        Iterator<Marker> it = this.markerIndexMap.keySet().iterator();
        while (it.hasNext()) {
            it.next().remove();
        }
        // Every marker key has already been removed from the map by the loop above; clearing drops
        // the stale references.
        if (this.markerIndexMap != null) {
            this.markerIndexMap.clear();
        }
    }

    /**
     * All markers share one inflated layout, so each call renders into the same views before
     * taking a bitmap.
     */
    private Bitmap createMarkerBitmap(String price, boolean selected, boolean isBuilding, String buildingCount) {
        if (this.markerLayout == null || this.markerRenderer == null) {
            this.markerLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.map_custom_marker, null);
            this.markerRenderer = new MapMarkerFactory(this.markerLayout);
        } else {
            ((TextView) this.markerLayout.getChildAt(0)).setText("");
            ((TextView) this.markerLayout.getChildAt(1)).setText("");
        }
        return this.markerRenderer.createMarker(price, this, selected, isBuilding, buildingCount).getBitmap();
    }

    /**
     * Draws the locality outline with a blue 3 px stroke and stores its bounds for fitCamera.
     */
    private void drawBoundaryPolygon() {
        this.boundaryPolygon = this.googleMap.addPolygon(new PolygonOptions().add(this.polygonPoints.toArray(new LatLng[this.polygonPoints.size()])).strokeColor(Color.rgb(0, 0, 255)).strokeWidth(3.0f));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < this.polygonPoints.size(); i++) {
            builder.include(this.polygonPoints.get(i));
        }
        this.polygonBounds = builder.build();
    }

    /**
     * Adds one map marker per entry in allMarkers and records its index. This is where markers are
     * re-selected or a default selection is chosen after each load.
     */
    private void renderMarkers() {
        this.markerIndexMap.clear();
        Log.d("MAPLOG", "all markers size: " + this.allMarkers.size());
        Marker firstMarker = null;
        Marker marker = null;
        boolean selectedFound = false;
        for (int i = 0; i < this.allMarkers.size(); i++) {
            MapNpSearchResponse.NpMarkerData npMarkerData = this.allMarkers.get(i);
            // The old selectedMarker has already been removed from the map; here it only signals
            // that something was selected, and the match is made by project id.
            if (this.selectedMarker != null && npMarkerData.getMappedProject().getId() != null && this.selectedProjectId != null && this.selectedProjectId.equals(npMarkerData.getMappedProject().getId())) {
                String displayTag = npMarkerData.getDisplayTag();
                marker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(npMarkerData.getLatitude(), npMarkerData.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(displayTag, true, false, ""))));
                // Anchor (0, 1) places the bitmap's bottom-left corner on the position.
                marker.setAnchor(0.0f, 1.0f);
                this.selectedProjectId = npMarkerData.getMappedProject().getId();
                this.markerIndexMap.put(marker, i);
                this.selectedMarker = marker;
                selectedFound = true;
            } else {
                // Entries flagged during filtering get a price bubble; the rest are drawn as plain
                // dots.
                if (npMarkerData.isShowflag()) {
                    String displayTag = npMarkerData.getDisplayTag();
                    marker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(npMarkerData.getLatitude(), npMarkerData.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(displayTag, false, false, ""))));
                    marker.setAnchor(0.0f, 1.0f);
                } else {
                    marker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(npMarkerData.getLatitude(), npMarkerData.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dot)));
                }
                if (i == 0) {
                    firstMarker = marker;
                }
                this.markerIndexMap.put(marker, i);
            }
        }
        // With no id match the first entry becomes the selection. firstMarker is null only when
        // the list was empty, in which case marker is null too.
        if (!selectedFound) {
            if (firstMarker != null) {
                this.selectedMarker = firstMarker;
            } else {
                this.selectedMarker = marker;
            }
            Marker current = this.selectedMarker;
            // Only a locality search restyles the default choice as selected and remembers its
            // project id.
            if (current != null && this.isLocalitySearch) {
                String displayTag = this.allMarkers.get(this.markerIndexMap.get(current).intValue()).getDisplayTag();
                this.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(displayTag, true, true, "")));
                this.selectedMarker.setAnchor(0.0f, 1.0f);
                this.selectedProjectId = this.allMarkers.get(this.markerIndexMap.get(this.selectedMarker).intValue()).getMappedProject().getId();
            }
        }
    }

    /**
     * Clears the city and building flags before the boundary request. The task is given this
     * activity and sends its request to the locality bounds URL.
     */
    private void fetchLocalityBounds(String localityId) {
        this.isCitySearch = false;
        this.isBuildingSearch = false;
        MapBoundaryTask mapBoundaryTask = new MapBoundaryTask(this);
        Logger2.logInfo("URL", "bounds_url = " + ApiUrls.getLocalityBoundsUrl(localityId));
        mapBoundaryTask.fetchBounds(ApiUrls.getLocalityBoundsUrl(localityId));
    }

    /**
     * Example: a building search gets 2 even when isCitySearch is also true; a city search gets
     * 10; anything else gets 3.
     */
    private float getSearchRadius() {
        if (this.isBuildingSearch) {
            return this.buildingRadius;
        }
        if (this.isCitySearch) {
            return this.citySearchRadius;
        }
        return this.defaultRadius;
    }

    private String getServerUrl() {
        Logger2.logInfo("URL", "url_to_server" + this.serverUrl);
        return this.serverUrl;
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(" ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Used for the first load and for locality picks. The search is centred by searchUrl's own
     * parameters, not by the camera.
     */
    private void loadMapResults() {
        this.mProgressWheel.setVisibility(View.VISIBLE);
        this.markerViewPager.setVisibility(View.GONE);
        findViewById(R.id.map_viewPager_bg_gradient).setVisibility(View.GONE);
        // Asks for up to 150 results within getSearchRadius.
        String url = this.searchUrl + "&latlongsearchdistance=" + getSearchRadius() + "&pagesize=150&latlongunique=1";
        Logger2.logInfo("URL", "initial_url = " + url);
        Intent intent = getIntent();
        // buildServerUrl stores the finished URL that getServerUrl reads on the next line.
        buildServerUrl(intent != null ? url + "&referrer=" + intent.getStringExtra("referrer") : url, true);
        VolleyRequest<MapNpSearchResponse> apiJsonRequest = new ApiJsonRequest<>(this, getServerUrl(), null, this, MapNpSearchResponse.class);
        apiJsonRequest.attachActivity(this);
        // Runs after the request URL is built, so the encoding only affects searchUrl for later
        // requests.
        encodeUrlParams();
        // This request carries no tag, so the cancelAll in loadMarkersAt does not cancel it.
        RequestQueueHelper.addToQueue(apiJsonRequest);
    }

    private void readSearchUrl(Bundle bundle) {
        this.searchUrl = bundle.getString("INTENT_KEY_MAP_URL_SRP_PAGE");
        Logger2.logInfo("URL", " msearch_url = " + this.searchUrl);
    }

    /**
     * Camera-driven load. Example suffix for radius 4 around 12.9,77.6:
     * &latlongsearch=1&latitude=12.9&longitude=77.6&latlongsearchdistance=4.0.
     */
    private void loadMarkersAt(double radius, double centreLatitude, double centreLongitude) {
        this.mProgressWheel.setVisibility(View.VISIBLE);
        this.markerViewPager.setVisibility(View.GONE);
        findViewById(R.id.map_viewPager_bg_gradient).setVisibility(View.GONE);
        String url = this.searchUrl + "&latlongsearch=1&latitude=" + centreLatitude + "&longitude=" + centreLongitude + "&latlongsearchdistance=" + radius + "&latlongunique=1&pagesize=150";
        Logger2.logInfo("URL", "subsequent_modifed_url = " + url);
        Intent intent = getIntent();
        buildServerUrl(intent != null ? url + "&referrer=" + intent.getStringExtra("referrer") : url, true);
        ApiJsonRequest<MapNpSearchResponse> apiJsonRequest = new ApiJsonRequest<>(this, getServerUrl(), null, this, MapNpSearchResponse.class);
        apiJsonRequest.attachActivity(this);
        apiJsonRequest.setTag("MapNpSearchActivity");
        // Cancels earlier tagged requests still pending, so a fast series of camera moves ends
        // with only the newest request queued.
        RequestQueueHelper.cancelAll(this, "MapNpSearchActivity");
        RequestQueueHelper.addToQueue(apiJsonRequest);
    }

    private void highlightFilter() {
        // Active filter style: blue bold text and the pressed icon; resetFilter restores gray,
        // normal text and the refine icon.
        TextView textView = (TextView) findViewById(R.id.filter_tv);
        textView.setTextColor(getResources().getColor(R.color.material_blue_500));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.custom_pressed_new, 0, 0, 0);
    }

    private void encodeUrlParams() {
        try {
            // Rewrites the named parameters within searchUrl. On any exception the exception is
            // recorded and searchUrl keeps its previous value.
            this.searchUrl = ScreenTracker.encodeParams(new String[]{"locality_array", "building_id", "fullSelectedSuggestions", "texttypedtillsuggestion", "suggester_type"}, this.searchUrl);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("P0 Issue in Map Search", e));
        }
    }

    private void refreshPager() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces this screen with the list screen, passing the list URL and the flavour saved in
     * savedState. finish() keeps the map off the back stack.
     */
    private void openListView() {
        Intent intent = new Intent(this, SearchResultActivityRevampNp.class);
        intent.putExtra("REST_URL_SRP_PAGE", this.listUrl);
        intent.putExtra("CS_TRACKING_REFERRER", "MAP_NP_SEARCH");
        intent.putExtra("INTENT_KEY_MAP_SRP_FLAVOUR_LIST", this.savedState.getSerializable("INTENT_KEY_MAP_SRP_FLAVOUR_LIST"));
        startActivity(intent);
        finish();
        ScreenTracker.applyTransition(this, "back");
    }

    /**
     * Request code 200 is the one onActivityResult accepts for refine results.
     */
    private void openRefine() {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_MAP_SEARCH_PARAMS", this.searchParams);
        bundle.putString("INTENT_KEY_MAP_URL_REFINE", this.searchUrl);
        Intent intent = new Intent(this, RefineNpMapSearchActivity.class);
        intent.putExtra("searchBundle", bundle);
        intent.putExtra("encrypted_input", this.encryptedInput);
        startActivityForResult(intent, 200);
        overridePendingTransition(R.anim.push_up_in, R.anim.scale_to_center);
    }

    // Ray-casting test: counts how often a horizontal ray from the point crosses the polygon's edges
    private boolean isInsidePolygon(double latitude, double longitude) {
        int size = this.polygonPoints.size();
        Iterator<LatLng> it = this.polygonPoints.iterator();
        double[] latitudes = new double[size];
        double[] longitudes = new double[size];
        // Copies the vertices into arrays in list order.
        for (int i = 0; i < size; i++) {
            LatLng next = it.next();
            latitudes[i] = next.latitude;
            longitudes[i] = next.longitude;
        }
        // previous starts at the last vertex, so the closing edge from the last vertex back to the
        // first is tested too.
        int previous = size - 1;
        boolean inside = false;
        for (int current = 0; current < size; current++) {
            double currentLat = latitudes[current];
            double previousLat = latitudes[previous];
            // The edge is considered only if it straddles the point's latitude. One end strictly
            // above and one not means a vertex on the ray counts once, and the division below
            // never sees equal latitudes.
            if ((currentLat > latitude) != (previousLat > latitude)) {
                double previousLng = longitudes[previous];
                double currentLng = longitudes[current];
                // Longitude where the edge meets the point's latitude. Example: square 0..1 in
                // both axes, point 0.5,0.5: only the edge at longitude 1 lies beyond 0.5, giving
                // one crossing, so the point is inside.
                if (longitude < (previousLng - currentLng) * (latitude - currentLat) / (previousLat - currentLat) + currentLng) {
                    inside = !inside;
                }
            }
            previous = current;
        }
        return inside;
    }

    /**
     * The call type is 2 when the pager image is toggled and 1 when it is updated; id, resCom and
     * project model come from the card data.
     */
    private ShortlistRequest buildShortlistRequest(NpViewPagerData npViewPagerData, int shortlistCallType) {
        String id = npViewPagerData.getId();
        return new ShortlistRequest.ShortlistRequestBuilder(id, shortlistCallType, "MAND_MAP_VIEW", 2, AppConstants.NPSRP_CATEGORY, "MAP_NPSRP").projectModel(ShortlistUtils.toProjectModel(npViewPagerData, this.searchParamsModel)).resCom(npViewPagerData.getResCom()).createShortlistRequest();
    }

    // A locality search that found nothing is retried once for the visible area
    private void retryEmptySearch() {
        // Any non-empty result, or a second empty one, ends locality mode, so once markers are
        // found later loads neither refit the camera nor open the pager by themselves.
        if (this.allMarkers.size() == 0 && this.isLocalitySearch && this.retryCount == 0) {
            this.retryCount++;
            loadMarkersAt(getVisibleRadius(), getCameraTarget().latitude, getCameraTarget().longitude);
        } else {
            this.isLocalitySearch = false;
        }
    }

    /**
     * Uses the first city id of the response parameters. A null model or null id list leaves
     * searchUrl unchanged.
     */
    private void applyCityFilter(SearchParamsModel searchParamsModel) {
        if (searchParamsModel != null && searchParamsModel.getCityIds() != null) {
            this.cityId = searchParamsModel.getCityIds().get(0);
        } else {
            this.cityId = "";
        }
        if (this.cityId.isEmpty()) {
            return;
        }
        Logger2.logInfo("URL", "without_city = " + this.searchUrl);
        // Removes any existing city parameter first, so repeated responses do not stack city
        // values.
        this.searchUrl = ScreenTracker.removeParam("city", this.searchUrl);
        this.searchUrl = this.searchUrl + "&city=" + this.cityId;
        Logger2.logInfo("URL", "with_city = " + this.searchUrl);
    }

    private void updateTitleCount() {
        // Example: a locality search with totalResults 37 titles the bar "37 Results"; a count of
        // zero leaves the title as it was.
        if (this.isLocalitySearch && this.totalResults > 0) {
            getSupportActionBar().setTitle(this.totalResults + " Results");
        }
    }

    private void updateSearchParams(SearchParamsModel searchParamsModel) {
        this.searchParams = "";
        if (searchParamsModel != null) {
            // Must run before getServerSearchParamsMap so the map is filled.
            searchParamsModel.createSerializedParamsHashMapForNp();
            this.searchParams = AppUtils.buildQueryString(searchParamsModel.getServerSearchParamsMap());
        }
    }

    /**
     * Adds suggester tracking to the URL before the shared search builder, which may add a session
     * id, turns it into the final request URL.
     */
    private void buildServerUrl(String url, boolean isSessionIdRequired) {
        this.serverUrl = SearchQueryBuilder.buildSearchUrl(url + SearchQueryBuilder.appendSuggesterTracking(false, "s_name=MAND_"), isSessionIdRequired);
    }

    private void loadMapAsync() {
        // Requests the map only once; onMapReady arrives later on the main thread.
        if (this.googleMap == null) {
            this.mapFragment.getMapAsync(this);
        }
    }

    private void setupViewPager() {
        this.markerViewPager = (CenterAlignViewPager) findViewById(R.id.map_viewPager);
        MapProjectPagerAdapter mapProjectPagerAdapter = new MapProjectPagerAdapter(this, this);
        this.pagerAdapter = mapProjectPagerAdapter;
        this.markerViewPager.setAdapter(mapProjectPagerAdapter);
        this.markerViewPager.initPager();
        this.markerViewPager.setCurrentItemInCenter(0);
        this.markerViewPager.setOnPageChangeListener(new CenterAlignViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page changes while the pager is hidden are ignored, so updates made behind the
                // scenes do not select markers.
                if (MapNpSearchActivity.this.markerViewPager.getVisibility() == View.VISIBLE) {
                    Logger2.logInfo("viewpager", "on pager page changed, eventually sets visibility of view pager to VISIBLE");
                    MapNpSearchActivity.this.selectMarkerAt(position);
                    MapNpSearchActivity mapNpSearchActivity = MapNpSearchActivity.this;
                    // Example: a tap on marker 4 sets pagerSelectedIndex to 4, so the resulting
                    // onPageSelected(4) is not tracked. A later swipe to 5 is tracked, and the
                    // reset to -1 lets a swipe back to 4 count too.
                    if (mapNpSearchActivity.pagerSelectedIndex != position) {
                        mapNpSearchActivity.trackPagerSwipe();
                        MapNpSearchActivity.this.pagerSelectedIndex = -1;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void showErrorMessage(String message) {
        final TextView textView = (TextView) findViewById(R.id.map_error_message_tv);
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
        // The message hides itself after 3.5 s; each call posts its own hide.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.GONE);
            }
        };
        new Handler().postDelayed(runnable, 3500L);
    }

    private void resetFilter() {
        TextView textView = (TextView) findViewById(R.id.filter_tv);
        textView.setTextColor(getResources().getColor(R.color.material_gray_800));
        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refine, 0, 0, 0);
    }

    private void updatePagerVisibility() {
        // The adapter always gets the current list. The pager is only shown during a locality
        // search, and then jumps straight to the selected marker's page.
        if (this.allMarkers != null && this.allMarkers.size() != 0) {
            this.pagerAdapter.setProjects(this.allMarkers);
            if (this.loadCount > 1) {
                Logger2.logInfo("viewpager", "Calling notifydatasetchanged");
                this.pagerAdapter.notifyDataSetChanged();
            }
            if (this.isLocalitySearch) {
                this.markerViewPager.setVisibility(View.VISIBLE);
                findViewById(R.id.map_viewPager_bg_gradient).setVisibility(View.VISIBLE);
                if (this.markerIndexMap.containsKey(this.selectedMarker)) {
                    this.markerViewPager.setCurrentItem(this.markerIndexMap.get(this.selectedMarker).intValue(), false);
                }
            }
            return;
        }
        this.pagerAdapter.setProjects(this.allMarkers);
        if (this.loadCount > 1) {
            Logger2.logInfo("viewpager", "Calling notifydatasetchanged");
            this.pagerAdapter.notifyDataSetChanged();
        }
        this.markerViewPager.setVisibility(View.GONE);
        findViewById(R.id.map_viewPager_bg_gradient).setVisibility(View.GONE);
    }

    // Half the width of the visible region in km, capped at 10
    public double getVisibleRadius() {
        // Midpoint of the left screen edge; the next line takes the midpoint of the right edge.
        LatLng leftMidpoint = new LatLng((this.googleMap.getProjection().getVisibleRegion().nearLeft.latitude + this.googleMap.getProjection().getVisibleRegion().farLeft.latitude) / 2.0d, (this.googleMap.getProjection().getVisibleRegion().nearLeft.longitude + this.googleMap.getProjection().getVisibleRegion().farLeft.longitude) / 2.0d);
        LatLng rightMidpoint = new LatLng((this.googleMap.getProjection().getVisibleRegion().nearRight.latitude + this.googleMap.getProjection().getVisibleRegion().farRight.latitude) / 2.0d, (this.googleMap.getProjection().getVisibleRegion().nearRight.longitude + this.googleMap.getProjection().getVisibleRegion().farRight.longitude) / 2.0d);
        double distanceKm = ScreenTracker.distanceKm(leftMidpoint.latitude, leftMidpoint.longitude, rightMidpoint.latitude, rightMidpoint.longitude) / 2.0d;
        // Example: a visible width of 30 gives 15, which is capped to 10; a width of 8 gives 4.
        if (distanceKm > 10.0d) {
            return 10.0d;
        }
        return distanceKm;
    }

    /**
     * Switches back to locality mode with all other modes off, filters the URL to the locality and
     * removes the previous outline before loading.
     */
    public void onLocalitySelected(String localityId) {
        fetchLocalityBounds(localityId);
        getSupportActionBar().setTitle(" ");
        this.isLocalitySearch = true;
        this.retryCount = 0;
        this.isPolygonMode = false;
        this.isBuildingSearch = false;
        this.isCitySearch = false;
        this.searchUrl += "&locality_array=" + localityId;
        if (this.boundaryPolygon != null) {
            this.boundaryPolygon.remove();
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MapNpSearchActivity.this.loadMapResults();
            }
        };
        // The load runs 500 ms later on the thread that created the Handler.
        new Handler().postDelayed(runnable, 500L);
    }

    @Override
    public void onImageToggled(int position, ImageView imageView, boolean isSrpProjectWidget) {
        // position is a pager page, which is also the index into allMarkers.
        ShortlistRequest buildShortlistRequest = buildShortlistRequest(this.allMarkers.get(position).getMappedProject(), 2);
        this.shortlistViewModel.processShortlistRequest(buildShortlistRequest);
    }

    public void onMapResultsFetched(ArrayList<MapNpSearchResponse.NpMarkerData> markers) {
        Logger2.logDebug("maplog", "onMapResultFetched________________");
        this.isLoadingMarkers = false;
        // Clears the map and pager before the list is swapped in; a null or empty result therefore
        // leaves an empty screen.
        clearMarkers();
        this.allMarkers = markers;
        if (markers == null || markers.size() == 0) {
            return;
        }
        // The outline and polygonBounds must exist before filtering and fitCamera use them.
        if (this.isLocalitySearch && this.polygonRequested) {
            this.isPolygonMode = true;
            drawBoundaryPolygon();
        }
        filterProximityMarkers();
        // Counted only when filtering kept markers, so the pager notify threshold in
        // updatePagerVisibility counts real loads.
        if (this.allMarkers.size() > 0) {
            this.loadCount++;
        }
        updateTitleCount();
        // Markers are drawn before fitCamera because its building branch reads selectedMarker, and
        // before updatePagerVisibility because the pager jumps to the selected marker's index.
        renderMarkers();
        if (this.isLocalitySearch) {
            fitCamera();
        }
        updatePagerVisibility();
        // Runs last, after the filtered list is final, so an empty filter result also triggers the
        // retry.
        retryEmptySearch();
    }

    @Override
    public void onResponse(VolleyRequest<MapNpSearchResponse> volleyRequest, MapNpSearchResponse mapNpSearchResponse) {
        // Both the progress wheel and the loading flag are reset before any early return, so taps
        // work again even on a null response.
        this.mProgressWheel.setVisibility(View.GONE);
        this.isLoadingMarkers = false;
        Logger2.logDebug("maplog", "onResponse**************************");
        if (mapNpSearchResponse == null) {
            showErrorMessage("Zero mapped results found in this area based on your search criteria");
            return;
        }
        MapNpSearchResponse.MapCenter mapCenter = mapNpSearchResponse.getMapCenter();
        this.searchParamsModel = mapNpSearchResponse.getSearchResultParams();
        try {
            if (this.isLocalitySearch) {
                this.totalResults = AppUtils.getIntPref(mapNpSearchResponse.getTotal(), 0);
                // A centre latitude of exactly 0 or an unparsable value leaves searchCenter
                // unchanged.
                if (mapCenter != null && mapCenter.getLatitude() != null) {
                    try {
                        Double centerLatitude = Double.valueOf(Double.parseDouble(mapCenter.getLatitude()));
                        Double centerLongitude = Double.valueOf(Double.parseDouble(mapCenter.getLongitude()));
                        if (centerLatitude.doubleValue() != 0.0d) {
                            this.searchCenter = new LatLng(centerLatitude.doubleValue(), centerLongitude.doubleValue());
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            // Only non-empty data updates encryptedInput and goes through onMapResultsFetched.
            if (mapNpSearchResponse.getData().size() > 0) {
                ArrayList<MapNpSearchResponse.NpMarkerData> data = mapNpSearchResponse.getData();
                if (mapNpSearchResponse.getEncryptedInput() != null) {
                    this.encryptedInput = mapNpSearchResponse.getEncryptedInput();
                }
                onMapResultsFetched(data);
            } else {
                LatLng latLng = this.searchCenter;
                // An empty locality search leaves locality mode and recentres on searchCenter at
                // defaultZoom.
                if (latLng != null && this.isLocalitySearch) {
                    this.isLocalitySearch = false;
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), this.defaultZoom));
                }
                showErrorMessage("Zero mapped results found in this area based on your search criteria");
                clearMarkers();
                updatePagerVisibility();
            }
            // Runs for both empty and non-empty data, so the search parameters and city filter
            // always follow the latest response.
            updateSearchState(mapNpSearchResponse);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.saveIntPref(this, "Server Error. Please Try Again after some time", Toast.LENGTH_SHORT);
            // A failure during a locality search closes the screen; in other searches the map
            // stays.
            if (this.isLocalitySearch) {
                finish();
            }
        }
    }

    public void selectMarkerAt(int index) {
        // Linear scan for the marker at that pager index; if none matches, nothing changes.
        for (Map.Entry<Marker, Integer> entry : this.markerIndexMap.entrySet()) {
            if (entry.getValue().intValue() == index) {
                selectMarker(entry.getKey(), false);
                return;
            }
        }
    }

    public void openXidView(int position, List<String> projectIDs) {
        // Opens the project detail view at position within the given ids, carrying the encrypted
        // input.
        XidInitParams xidInitParams = new XidInitParams(this, "MAP_SEARCH", "_MAP_SEARCH", position, (ArrayList) projectIDs, "", "");
        xidInitParams.setMKeyStringEncryptedInput(this.encryptedInput);
        AppUtils.initXid(xidInitParams);
    }

    public void onCameraChanged() {
        // One camera idle event is skipped after a marker tap, so that tapping does not
        // trigger a reload.
        if (this.ignoreCameraChange) {
            this.ignoreCameraChange = false;
            return;
        }
        float zoom = this.googleMap.getCameraPosition().zoom;
        this.currentZoom = zoom;
        // Example: zoom 10.5 or 21 is ignored. Zoom 13 always reloads the visible area. Zoom 15
        // reloads only after a zoom change or once cameraCenter is off screen.
        if (zoom >= this.minZoom && zoom < this.maxZoom) {
            LatLngBounds latLngBounds = this.googleMap.getProjection().getVisibleRegion().latLngBounds;
            // Zoomed in past the threshold without moving since the last fetch: nothing to reload
            if (this.currentZoom > this.zoomThreshold && this.lastFetchZoom == this.currentZoom && latLngBounds.contains(this.cameraCenter)) {
                return;
            }
            loadMarkersForCamera(getVisibleRadius(), getCameraTarget());
            Logger2.logDebug("MAPLOG", "" + this.currentZoom);
        }
    }

    public void loadMarkersForCamera(double radius, LatLng currentCentre) {
        if (this.googleMap.getCameraPosition().target != null) {
            // Camera targets more than 40 from searchCenter are refused with a message instead of
            // a request.
            if (ScreenTracker.distanceKm(this.googleMap.getCameraPosition().target.latitude, this.googleMap.getCameraPosition().target.longitude, this.searchCenter.latitude, this.searchCenter.longitude) <= 40.0d) {
                this.isLoadingMarkers = true;
                // cameraCenter and lastFetchZoom are recorded before the request so the next
                // camera event can be compared with this fetch.
                this.cameraCenter = currentCentre;
                this.lastFetchZoom = this.googleMap.getCameraPosition().zoom;
                loadMarkersAt(radius, currentCentre.latitude, currentCentre.longitude);
                return;
            }
        }
        showErrorMessage("You seem Lost!");
    }

    @Override
    public void onImageUpdated(int position, ImageView imageView, boolean isSrpProjectWidget) {
        // Same as onImageToggled but with shortlist call type 1.
        ShortlistRequest buildShortlistRequest = buildShortlistRequest(this.allMarkers.get(position).getMappedProject(), 1);
        this.shortlistViewModel.processShortlistRequest(buildShortlistRequest);
    }

    public void updateSearchState(MapNpSearchResponse mapNpSearchResponse) {
        // The response argument is not read; both steps use searchParamsModel set in onResponse.
        // Parameters are serialised before the city filter edits searchUrl.
        updateSearchParams(this.searchParamsModel);
        applyCityFilter(this.searchParamsModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RESULT_OK is sent by the refine screen opened with request 200.
        if (requestCode == 200 && resultCode == RESULT_OK && intent != null) {
            // The refine screen returns a new search URL in its extras, and readSearchUrl installs
            // it for the reload below.
            this.searchParamsExtra = intent.getExtras().getString("searchParams");
            readSearchUrl(intent.getExtras());
            clearMarkers();
            // A locality picked on the refine screen starts a locality load; otherwise the new
            // filters are applied to the current visible area.
            if (intent.hasExtra("localityId")) {
                onLocalitySelected(intent.getStringExtra("localityId"));
            } else {
                loadMarkersForCamera(getVisibleRadius(), getCameraTarget());
            }
            // The filter label shows whether any filter is active.
            if (intent.getExtras().getBoolean("INTENT_KEY_IS_RESET")) {
                resetFilter();
            } else {
                highlightFilter();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, AppUtils gets flags for a new, cleared task.
        AppUtils.handleBackNavigation(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void onClick(View view) {
        // Refine is ignored while locality mode is on, that is until the first results have
        // arrived.
        if (view.getId() == R.id.refine_layout_map && !this.isLocalitySearch) {
            AnalyticsTracker2.sendEvent("MAND_MAP_VIEW", "MAND_MAP_FILTERTAP");
            openRefine();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.map_np_search_layout);
        setupToolbar();
        this.mProgressWheel = (ValriLixProgressWheel) findViewById(R.id.progress_wheel);
        // App variant "C" hides the refine control; the click listener is set either way.
        if (AppConstants.APP_VARIANT.equalsIgnoreCase("C")) {
            findViewById(R.id.refine_layout_map).setVisibility(View.GONE);
        } else {
            findViewById(R.id.refine_layout_map).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.refine_layout_map).setOnClickListener(this);
        // A restored state takes precedence over the launch extras.
        if (bundle != null) {
            this.savedState = bundle;
        } else {
            this.savedState = getIntent().getExtras();
        }
        if (this.savedState != null) {
            this.initialLat = this.savedState.getDouble("INTENT_KEY_MAP_CENTER_LAT");
            this.initialLng = this.savedState.getDouble("INTENT_KEY_MAP_CENTER_LON");
            // The key spelling CIY must match what the launching screen puts in the extras.
            this.isCitySearch = this.savedState.getBoolean("INTENT_KEY_MAP_IS_CIY_SEARCH");
            this.listUrl = this.savedState.getString("INTENT_KEY_MAP_URL_LIST");
            this.isBuildingSearch = this.savedState.getBoolean("INTENT_KEY_MAP_IS_BUILDING_SEARCH");
            if (this.savedState.containsKey("INTENT_KEY_MAP_LOCALITY_FROM_KEYWORD_SEARCH")) {
                this.keywordLocalityId = this.savedState.getString("INTENT_KEY_MAP_LOCALITY_FROM_KEYWORD_SEARCH");
            }
            this.searchParamsExtra = this.savedState.getString("INTENT_KEY_MAP_SEARCH_PARAMS");
            readSearchUrl(this.savedState);
        }
        try {
            this.mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            Logger2.logDebug("maplog", "map values  " + this.initialLat + this.initialLng + this.isCitySearch);
            setupViewPager();
            // The first load is treated as a locality search, so its results frame the camera and
            // open the pager.
            this.isLocalitySearch = true;
            ((MySupportMapFragment) this.mapFragment).containerView.setCameraIdleListener(this);
            loadMapAsync();
        } catch (Exception e) {
            Toast.makeText(this, "Could not load map,Please update Google Play Services", Toast.LENGTH_LONG).show();
            AppUtils.logNonFatal(e, "<LEVEL 3>  Could Not Load Map");
            finish();
        }
        this.shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel.class);
        ShortlistObserver shortlistObserver = new ShortlistObserver();
        this.shortlistController = shortlistObserver;
        // Shortlist status updates reach this activity through the ShortlistListener callbacks
        // below.
        shortlistObserver.observeShortlistOrdered(this.shortlistViewModel, this, this);
    }

    @Override
    protected void onDestroy() {
        // Stops observing so the view model no longer calls back into a destroyed activity.
        if (this.shortlistController != null) {
            this.shortlistController.stopObserving(this.shortlistViewModel, this);
            this.shortlistController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyRequest<MapNpSearchResponse> volleyRequest, VolleyError volleyError) {
        this.isLoadingMarkers = false;
        ScreenTracker.logError(volleyError.getMessage());
        AppUtils.showVolleyError(this, volleyError);
        this.mProgressWheel.setVisibility(View.GONE);
        // In a locality search a network error closes the screen; camera-driven errors only hide
        // the wheel.
        if (this.isLocalitySearch) {
            finish();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The map click hides the pager. It does not move the camera, so no camera idle event is
        // skipped.
        this.ignoreCameraChange = false;
        this.markerViewPager.setVisibility(View.GONE);
        findViewById(R.id.map_viewPager_bg_gradient).setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // 130 dp of bottom padding keeps map content clear of the card pager.
        this.googleMap.setPadding(0, 0, 0, (int) ScreenTracker.dpToPx(getResources(), 130.0f));
        this.isMarkerSelected = false;
        double latitude = this.initialLat;
        double longitude;
        int zoom;
        // The start latitude is 0 when the extras carried no start point.
        if (latitude != 0.0d) {
            longitude = this.initialLng;
            zoom = 12;
            this.searchCenter = new LatLng(latitude, longitude);
        } else {
            // Without a starting point, show the whole country
            latitude = 21.0d;
            longitude = 78.0d;
            zoom = 3;
        }
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        UiSettings uiSettings = this.googleMap.getUiSettings();
        this.uiSettings = uiSettings;
        uiSettings.setCompassEnabled(false);
        // The boundary request starts before the first results load; whether the outline is drawn
        // depends on polygonRequested when results arrive.
        if (this.keywordLocalityId != null && !this.keywordLocalityId.isEmpty()) {
            fetchLocalityBounds(this.keywordLocalityId);
        }
        this.isMarkerSelected = false;
        this.initialZoom = this.isCitySearch ? this.cityZoom : this.defaultZoom;
        this.lastFetchZoom = this.initialZoom;
        this.currentZoom = this.lastFetchZoom;
        // The first load starts before the marker and map click listeners are attached.
        loadMapResults();
        this.isPolygonMode = false;
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnMapClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The animation in selectMarker ends in a camera idle event, and this flag makes
        // onCameraChanged skip it.
        this.ignoreCameraChange = true;
        selectMarker(marker, true);
        AnalyticsTracker2.sendEvent("MAND_MAP_VIEW", "MAND_MAP_TAP_MARKER");
        // Returning true consumes the tap, so the map's default marker handling does not run.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.list_menuitem) {
            AnalyticsTracker2.sendEvent("MAND_MAP_VIEW", "MAND_SWITCHTO_LISTVIEW");
            openListView();
        }
        // Both handled items still fall through to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the cards and paging when returning to this screen, then rebinds the pager.
        if (this.pagerAdapter != null && this.markerViewPager != null) {
            this.pagerAdapter.hideProgress();
            this.pagerAdapter.setClickEnabled(true);
            setPagerEnabled(true);
        }
        refreshPager();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Copies the start values and URLs so onCreate can read the same keys after recreation.
        bundle.putAll(this.savedState);
    }

    @Override
    public void onShortlistTaskStatusChanges(Pair<? extends ShortlistRequest, Boolean> pair, ShortlistTaskStatus shortlistTaskStatus) {
        String message = ShortlistUtils.getStatusMessage(pair);
        if (message != null) {
            // Only statuses that map to a message show feedback.
            AppUtils.saveIntAsync(this, message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Requires selectedMarker to be non-null and present in markerIndexMap, since the old marker's
     * entry is read to restore its style.
     */
    public void selectMarker(Marker marker, boolean fromOnMarkerClick) {
        // Ignored while markers are loading or when the marker is already selected.
        if (this.isLoadingMarkers || marker == this.selectedMarker) {
            return;
        }
        this.isMarkerSelected = true;
        if (marker != this.selectedMarker) {
            // The previously selected marker goes back to a price bubble if it was flagged for a
            // label, or to a plain dot otherwise.
            if (this.allMarkers.get(this.markerIndexMap.get(this.selectedMarker).intValue()).isShowflag()) {
                String displayTag = this.allMarkers.get(this.markerIndexMap.get(this.selectedMarker).intValue()).getDisplayTag();
                this.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(displayTag, false, true, "")));
                this.selectedMarker.setAnchor(0.0f, 1.0f);
            } else {
                this.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dot));
            }
            this.selectedMarker = marker;
            // The project id is stored so the selection survives the next renderMarkers.
            this.selectedProjectId = this.allMarkers.get(this.markerIndexMap.get(marker).intValue()).getMappedProject().getId();
            String selectedDisplayTag = this.allMarkers.get(this.markerIndexMap.get(this.selectedMarker).intValue()).getDisplayTag();
            this.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(selectedDisplayTag, true, true, "")));
            this.selectedMarker.setAnchor(0.0f, 1.0f);
            // Keeps the current zoom. When reached from the pager, no camera event is skipped, so
            // onCameraChanged may reload after this animation.
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), this.googleMap.getCameraPosition().zoom));
        }
        // A marker tap opens the pager at that marker's page. pagerSelectedIndex stops
        // onPageSelected from counting this as a swipe.
        if (fromOnMarkerClick) {
            this.markerViewPager.setVisibility(View.VISIBLE);
            findViewById(R.id.map_viewPager_bg_gradient).setVisibility(View.VISIBLE);
            int intValue = this.markerIndexMap.get(this.selectedMarker).intValue();
            this.pagerSelectedIndex = intValue;
            this.markerViewPager.setCurrentItem(intValue, false);
        }
    }

    @Override
    public void onCameraIdle() {
        // Every camera idle event goes through onCameraChanged's skip and reload rules.
        onCameraChanged();
    }

    public LatLng getCameraTarget() {
        return this.googleMap.getCameraPosition().target;
    }

    /**
     * Receives the boundary vertices; they take effect when the next locality results draw the
     * outline.
     */
    public void setPolygonPoints(List polygonPoints) {
        this.polygonPoints = polygonPoints;
    }

    public void trackProjectTap() {
        AnalyticsTracker2.sendEvent("MAND_MAP_VIEW", "MAND_MAP_TAP_PROJECT");
    }

    public void trackPagerSwipe() {
        AnalyticsTracker2.sendEvent("MAND_MAP_VIEW", "MAND_MAP_PAGERSWIPE");
    }

    /**
     * Read in onMapResultsFetched during a locality search to decide whether to enter polygon
     * mode.
     */
    public void setPolygonRequested(boolean polygonRequested) {
        this.polygonRequested = polygonRequested;
    }

    public void setPagerEnabled(boolean enabled) {
        this.markerViewPager.setPagingEnabled(enabled);
    }

    @Override
    public void onAllShortlistPropProjChanges(List<? extends ProModel> list) {
    }

    @Override
    public void onAllShortlistStatusesUpdated(FeatureFlagMap featureFlagMap, String latestShortlistedEntityId) {
        // Rebinds the pager cards after shortlist statuses change.
        refreshPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_np_search_activity_toolbar_menu, menu);
        return true;
    }

    @Override
    public void onShortlistCsTracking(TrackingModel2 trackingModel2) {
        // Tracking events are tagged with this class's simple name.
        CsTrackingUtils.sendEvent(trackingModel2, getClass().getSimpleName());
    }
}
