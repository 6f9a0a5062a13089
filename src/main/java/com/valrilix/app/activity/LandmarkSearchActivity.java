/*
 * Lets the user pick a landmark by typing a query, choosing a stored recent place, or using the
 * device's current location, then returns the chosen text and a LatLng to the caller through
 * finishWithResult. Typing two or more characters schedules a delayed autocomplete request through
 * Volley, and its predictions fill the list adapter; the list footer or the keyboard search action
 * runs a text search whose results already carry coordinates. A prediction without coordinates
 * goes to LandmarkGeocodeTask, and the onLandmarkSelected callback then runs geocodePlace, which
 * feeds onLandmarkPositioned. The location button checks the fine-location permission, starts the
 * detector built by ListenerFactory and reverse-geocodes the fix into the search text. The search
 * text and selectedLatLng are the state finishWithResult reads, so each path sets them before
 * calling it.
 */
package com.valrilix.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.valrilix.app.R;
import com.valrilix.app.asynctask.GeocodeAddressTask;
import com.valrilix.app.asynctask.LandmarkGeocodeTask;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.asynctask.RecentLandmarkTask;
import com.valrilix.app.asynctask.SaveLandmarkTask;
import com.valrilix.app.db.LandmarkPlacesDBHelper;
import com.valrilix.app.interfaces.ActivityLifecycleHandler;
import com.valrilix.app.model.GeocoderResultsContainer;
import com.valrilix.app.location.model.Geometry2;
import com.valrilix.app.model.GooglePlaceAutoCompleteContainer;
import com.valrilix.app.model.GooglePlaceTextSearchContainer;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.model.LandmarkPlace;
import com.valrilix.app.model.Prediction;
import com.valrilix.app.model.Result;
import com.valrilix.app.ui.ValriLixProgressWheel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ListenerFactory;
import com.valrilix.app.utils.LocationTracker;
import com.valrilix.app.utils.PermissionHandler;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

public class LandmarkSearchActivity extends AppCompatActivity implements LocationTracker.LocationReceiver, com.valrilix.app.interfaces.LocationListener2, com.valrilix.app.interfaces.LandmarkListListener, com.valrilix.app.interfaces.ExceptionListener, com.valrilix.app.interfaces.LandmarkListener, com.valrilix.app.interfaces.PermissionRationaleListener {

    private static String logTag = "LandmarkSearch";
    private ListView listView;
    private com.valrilix.app.adapter.LandmarkPlaceAdapter placeAdapter;
    private ImageView crossButton, currentLocationButton;
    /**
     * The last list delivered by onLandmarksLoaded; showSearchFooter reads it to decide whether
     * the recent label reappears when the query is cleared. It is null until the first load
     * arrives.
     */
    private ArrayList<LandmarkPlace> recentPlaces;
    private TextView recentLabel, footerView;
    private SearchTextWatcher searchWatcher;
    private EditText searchEditText;
    private com.valrilix.app.ui.LoadingDialog loadingDialog;
    private ActivityLifecycleHandler locationDetector;
    /**
     * Holds only the latest autocomplete or text-search request, replaced on every send, so that
     * clearing the query can cancel it.
     */
    private com.valrilix.app.volley.ApiJsonRequest pendingRequest;
    /**
     * Coordinates sent back in the result intent; if no path has set them before finishWithResult,
     * the "latlng" extra is null.
     */
    private LatLng selectedLatLng;
    /**
     * False while an autocomplete run waits on the handler, so keystrokes in that window do not
     * reschedule it. Example: "ab" schedules a run at 0 ms, "abc" at 300 ms sees false and
     * schedules nothing, and the run at 700 ms sends "abc".
     */
    private boolean autoCompleteEnabled = true;
    private Handler handler;
    /**
     * Reads the field when it runs, not when it was posted, so the request uses the newest text
     * and the flag is reopened for the next keystroke.
     */
    Runnable autoCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            autoCompleteEnabled = true;
            callGoogleApi(searchEditText.getText().toString(), "/autocomplete");
        }
    };
    private HandlePermissionsModel permissionModel;
    private LandmarkPlacesDBHelper dbHelper;
    private ValriLixProgressWheel progressWheel;


    /**
     * Empty text sends nothing. The endpoint name is matched case-insensitively and any value
     * other than the two handled ones does nothing; an exception while building or queuing the
     * request is only logged.
     */
    private void callGoogleApi(String text, String url) {
        if (!AppUtils2.isEmptyText(text)) {
            try {
                String requestUrl = com.valrilix.app.constants.ApiUrls.getPlacesUrl(text, url);
                if (url.equalsIgnoreCase("/autocomplete")) {
                    pendingRequest = new com.valrilix.app.volley.ApiJsonRequest<>(this, requestUrl, null, new AutoCompleteListener(), GooglePlaceAutoCompleteContainer.class);
                    RequestQueueHelper.add(pendingRequest);
                } else if (url.equalsIgnoreCase("/textsearch")) {
                    // Only the text search shows the progress wheel; TextSearchListener hides it
                    // on both success and error, while autocomplete runs without visible progress.
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.show();
                    pendingRequest = new com.valrilix.app.volley.ApiJsonRequest<>(this, requestUrl, null, new TextSearchListener(), GooglePlaceTextSearchContainer.class);
                    RequestQueueHelper.add(pendingRequest);
                }
            } catch (Exception e) {
                AppLog.logDebug(logTag, "callGoogleAPI:- " + e.getMessage());
            }
        }
    }

    /**
     * Requests the place-details URL for the place id through MakeServerCall with its own
     * LoadingDialog; GeocoderCallback keeps the place so its coordinates can be attached on
     * success. If the URL comes back empty no request is made and only the failure message is
     * passed on.
     */
    private void geocodePlace(LandmarkPlace place) {
        com.valrilix.app.asynctask.MakeServerCall<GeocoderResultsContainer> geocodeCall = new MakeServerCall<>(this, new GeocoderCallback(place), GeocoderResultsContainer.class, new com.valrilix.app.ui.LoadingDialog(this));
        String uri = com.valrilix.app.constants.ApiUrls.getPlaceDetailsUrl(place.getPlaceId());
        if (!AppUtils2.isEmptyText(uri))
            geocodeCall.executeRequest(uri, null, true);
        else
            com.valrilix.app.utils.AppUtils.saveIntPref(getApplicationContext(), getString(R.string.text_landmark_latlng_failure_message), Toast.LENGTH_SHORT);
    }

    /**
     * Exactly one of the two buttons is visible: the cross while the query has text, the
     * current-location button while it is empty.
     */
    private void showCrossButton(boolean flag) {
        if (flag) {
            crossButton.setVisibility(View.VISIBLE);
            currentLocationButton.setVisibility(View.GONE);
        } else {
            crossButton.setVisibility(View.GONE);
            currentLocationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With text, the footer is added once, guarded by the footer count so repeated keystrokes do
     * not stack it, and the recent label gives way to the "Search for" prompt. With empty text the
     * footer is removed and the filtered list is set to null, and the recent label returns only if
     * recent places were loaded.
     */
    private void showSearchFooter(String text) {
        if (!AppUtils2.isEmptyText(text.toString())) {
            if (listView.getFooterViewsCount() == 0)
                listView.addFooterView(footerView, null, false);
            recentLabel.setVisibility(View.GONE);
            footerView.setText("Search for \"" + text + "\"");
        } else {
            if (!AppUtils2.isEmptyList(recentPlaces))
                recentLabel.setVisibility(View.VISIBLE);
            listView.removeFooterView(footerView);
            placeAdapter.setFilteredPlaces(null);
            placeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading dialog before detection begins; the detector is created again only if it
     * is null.
     */
    private void startLocationDetection() {
        onLocationStart();
        if (locationDetector == null) {
            initLocationDetector();
        }
        locationDetector.startDetection();
    }

    private void initDbHelper() {
        if (dbHelper == null) {
            dbHelper = new LandmarkPlacesDBHelper(this);
        }
    }

    /**
     * Removing any queued run before posting keeps at most one autocomplete run waiting, 700 ms
     * after the latest schedule.
     */
    private void scheduleAutoComplete() {
        autoCompleteEnabled = false;
        if (autoCompleteRunnable != null) {
            handler.removeCallbacks(autoCompleteRunnable);
        }
        handler.postDelayed(autoCompleteRunnable, 700);
    }

    /**
     * Checks connectivity first so no text search is queued while offline.
     */
    private void performTextSearch() {
        if (com.valrilix.app.utils.AppUtils.isNetworkAvailable(this))
            callGoogleApi(searchEditText.getText().toString(), "/textsearch");
        else
            com.valrilix.app.utils.AppUtils.saveIntPref(getApplicationContext(), "Please check your internet connection and try again", Toast.LENGTH_SHORT);
    }

    /**
     * Skips a null address and the "my location" fallback text. getMaxAddressLineIndex is the
     * index of the last line, so an address needs at least two lines to be saved.
     */
    private void saveAddressAsPlace(Address address, String actualText) {
        if (address != null && !getString(R.string.text_my_location).equalsIgnoreCase(actualText)) {
            int count = address.getMaxAddressLineIndex();
            if (count > 0) {
                LandmarkPlace place = new LandmarkPlace();
                StringBuilder builder = new StringBuilder(address.getAddressLine(0));
                if (count > 1) {
                    builder.append(", ").append(address.getAddressLine(1));
                }
                place.setPlaceName(builder.toString());
                if (count > 2) {
                    builder = new StringBuilder();
                    for (int i = 2; i < count; i++) {
                        if (builder.length() != 0)
                            builder.append(", ");
                        builder.append(address.getAddressLine(i));
                    }
                    place.setPlaceAddress(builder.toString());
                }
                // Relies on selectedLatLng already holding the fix; onLocationUpdated sets it
                // before starting the reverse geocode.
                place.setLattitude(selectedLatLng.latitude);
                place.setLongitude(selectedLatLng.longitude);
                SaveLandmarkTask task = new SaveLandmarkTask(this, new LandmarkPlacesDBHelper(this));
                task.execute(place);
            }
        }
    }

    /**
     * Recent places load only while the query is empty, and they arrive later through
     * onLandmarksLoaded.
     */
    private void loadRecentPlaces() {
        if (AppUtils2.isEmptyText(searchEditText.getText().toString())) {
            RecentLandmarkTask task = new RecentLandmarkTask(this, dbHelper);
            task.execute();
        }
    }

    /**
     * Copies the resolved coordinates into both the result field and the place, starts the
     * asynchronous save and finishes without waiting for it.
     */
    @Override
    public void onLandmarkPositioned(double lattitude, double longitude, LandmarkPlace place) {
        selectedLatLng = new LatLng(lattitude, longitude);
        place.setLattitude(selectedLatLng.latitude);
        place.setLongitude(selectedLatLng.longitude);
        SaveLandmarkTask task = new SaveLandmarkTask(this, dbHelper);
        task.execute(place);
        finishWithResult();
    }


    @Override
    public void onLocationStart() {
        if (loadingDialog == null) {
            loadingDialog = new com.valrilix.app.ui.LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onLocationUpdated(Location loc) {
        if (loc != null) {
            double lattitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            selectedLatLng = new LatLng(lattitude, longitude);
            GeocodeAddressTask task = new GeocodeAddressTask(LandmarkSearchActivity.this);
            task.execute(lattitude, longitude);
        }

    }

    /**
     * Used for places that have no coordinates yet; the lookup runs in LandmarkGeocodeTask with
     * this activity as its listener.
     */
    public void fetchPlaceDetails(LandmarkPlace place) {
        LandmarkGeocodeTask task = new LandmarkGeocodeTask(place, this);
        task.execute();
    }

    @Override
    public void onAddressFound(Address address) {
        String text = "";
        if (address != null) {
            int count = address.getMaxAddressLineIndex();
            if (count >= 0) {
                for (int i = 0; i <= count; i++) {
                    text = text + address.getAddressLine(i);
                }
            } else {
                text = getString(R.string.text_my_location);
            }
        } else {
            text = getString(R.string.text_my_location);
        }
        // Detaching the watcher before setText keeps this programmatic change from scheduling
        // autocomplete or adding the footer.
        searchEditText.removeTextChangedListener(searchWatcher);
        searchEditText.setText(text);
        saveAddressAsPlace(address, text);
        finishWithResult();
    }


    /**
     * RESULT_OK and the extras are set only when the query text is non-empty; otherwise the
     * activity finishes with the default result, RESULT_CANCELED.
     */
    public void finishWithResult() {
        String placeName = searchEditText.getText().toString();
        if (!AppUtils2.isEmptyText(placeName)) {
            Intent intent = new Intent();
            intent.putExtra("place", placeName);
            intent.putExtra("latlng", selectedLatLng);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onLocationTypeChosen(String type) {
        locationDetector.stopDetection();
        if (type.equals("LOCATION_DETECTOR_TYPE_NEW")) {
            onLocationFailed();
            com.valrilix.app.utils.AppUtils.saveIntAsync(getApplicationContext(), getString(R.string.gps_or_location_not_found_message), Toast.LENGTH_SHORT);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.location_not_found_title);
            builder.setMessage(R.string.location_not_found_message).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9999);
                    builder.create().dismiss();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onLocationFailed();
                    com.valrilix.app.utils.AppUtils.saveIntAsync(getApplicationContext(), getString(R.string.gps_or_location_not_found_message), Toast.LENGTH_SHORT);
                }
            });
            // Being non-cancelable means the dialog closes only through yes or no, and "no" hides
            // the loading dialog through onLocationFailed.
            Dialog welcomeMessageDialog = builder.create();
            welcomeMessageDialog.setCancelable(false);
            welcomeMessageDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            locationDetector.onActivityResult(resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landmark_search_layout);
        initLocationDetector();
        handler = new Handler();
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new PlaceItemClickListener());
        placeAdapter = new com.valrilix.app.adapter.LandmarkPlaceAdapter(this);
        footerView = (TextView) View.inflate(this, R.layout.landmark_footer_view, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performTextSearch();
            }
        });
        // A ListView accepts a footer only if one was added before setAdapter on older Android
        // releases; adding it here and then removing it lets showSearchFooter add it again later.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(placeAdapter);
        listView.removeFooterView(footerView);
        recentLabel = (TextView) findViewById(R.id.textViewRecent);
        recentLabel.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.editTextLandmarkSearch);
        searchWatcher = new SearchTextWatcher();
        searchEditText.addTextChangedListener(searchWatcher);
        crossButton = (ImageView) findViewById(R.id.crossButton);
        crossButton.setOnClickListener(new ButtonClickListener());
        currentLocationButton = (ImageView) findViewById(R.id.currentLocationButton);
        currentLocationButton.setOnClickListener(new ButtonClickListener());
        permissionModel = new HandlePermissionsModel();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if ((event != null && (event.getAction() == KeyEvent.KEYCODE_SEARCH))) {
                    performTextSearch();
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performTextSearch();
                    return true;
                }
                return false;
            }
        });
        progressWheel = (ValriLixProgressWheel) findViewById(R.id.progressWheel);
        initDbHelper();
        loadRecentPlaces();
    }

    /**
     * These lifecycle callbacks pass through to the detector, which onCreate created before any of
     * them run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        locationDetector.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationDetection();
            } else {
                if (permissionModel != null) {
                    permissionModel.setmAlertDialogTitle(getString(R.string.location_permission_alert_dialog_title));
                    permissionModel.setmAlertDialogMessage(getString(R.string.location_permission_alert_dialog_message));
                    PermissionHandler.showRationaleIfNeeded(permissionModel, LandmarkSearchActivity.this);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        locationDetector.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationDetector.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationDetector.onStop();
    }

    @Override
    public void onLocationFailed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    /**
     * Because the watcher stays attached, clearing the text runs its empty branch, which cancels
     * pending work and restores the recent view.
     */
    private void clearSearchText() {
        searchEditText.setText("");
    }

    /**
     * Each call builds a new detector; startLocationDetection calls this only when the field is
     * null.
     */
    private void initLocationDetector() {
        locationDetector = ListenerFactory.create(this, this);
    }

    /**
     * On devices that need runtime permissions, the location button fills permissionModel with
     * fine location, request code 0 and this activity as rationale listener, then starts detection
     * if granted or requests the permission, whose answer comes to onRequestPermissionsResult.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.crossButton:
                    clearSearchText();
                    break;
                case R.id.currentLocationButton:
                    boolean permissionRequired = com.valrilix.app.utils.AppUtils.isRuntimePermissionRequired();
                    if (permissionRequired) {
                        if (permissionModel != null) {
                            permissionModel.setmPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                            permissionModel.setmRequestCode(0);
                            permissionModel.setmHandlePermissionRationaleDialogListener(LandmarkSearchActivity.this);
                            if (PermissionHandler.isSinglePermissionGranted(permissionModel, LandmarkSearchActivity.this)) {
                                startLocationDetection();
                            } else {
                                PermissionHandler.requestSinglePermission(permissionModel, LandmarkSearchActivity.this);
                            }
                        } else {
                            com.valrilix.app.utils.AppUtils.showPopup(getString(R.string.permission_snackbar_text_location), getString(R.string.permissions_toast_text_location), LandmarkSearchActivity.this, (ViewGroup) findViewById(R.id.landmark_search_ll));
                        }
                    } else {
                        startLocationDetection();
                    }
                    break;
            }

        }
    }

    /**
     * The cross is shown first and hidden again only in the empty branch. A one-character query
     * changes nothing else, so the earlier footer and results stay; two or more characters
     * schedule autocomplete if none is waiting and refresh the footer.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            showCrossButton(true);
            if (text.length() >= 2) {
                if (autoCompleteEnabled)
                    scheduleAutoComplete();
                showSearchFooter(text);
            } else if (AppUtils2.isEmptyText(text)) {
                showCrossButton(false);
                // On an empty query the in-flight request is cancelled and any queued run is
                // dropped, and the flag is reset so the next typing can schedule again.
                if (pendingRequest != null)
                    pendingRequest.cancel();
                if (handler != null && autoCompleteRunnable != null) {
                    handler.removeCallbacks(autoCompleteRunnable);
                    autoCompleteEnabled = true;
                }
                showSearchFooter(text);
            }
        }
    }

    /**
     * The watcher is detached before setText and attached again at the end, so filling in the
     * chosen place never triggers autocomplete.
     */
    class PlaceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View clickedView, int pos, long id) {
            LandmarkPlace place = (LandmarkPlace) parent.getItemAtPosition(pos);
            String fullPlaceDescription = place.getPlaceName() + "," + place.getPlaceAddress();
            searchEditText.removeTextChangedListener(searchWatcher);
            if (place.isRecentPlace()) {
                searchEditText.setText(fullPlaceDescription);
                selectedLatLng = new LatLng(place.getLattitude(), place.getLongitude());
                finishWithResult();
            } else {
                searchEditText.setText(fullPlaceDescription);
                // A zero on either axis means the place has no coordinates: autocomplete places
                // are built with 0, 0 and go to the details lookup, while text-search places carry
                // real coordinates and are saved and returned at once.
                if (place.getLattitude() != 0 && place.getLongitude() != 0) {
                    selectedLatLng = new LatLng(place.getLattitude(), place.getLongitude());
                    SaveLandmarkTask task = new SaveLandmarkTask(LandmarkSearchActivity.this, dbHelper);
                    task.execute(place);
                    finishWithResult();
                } else {
                    fetchPlaceDetails(place);
                }
            }
            searchEditText.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * Each description is split at its first comma, so "Central Park, New York, NY" becomes name
     * "Central Park" and description "New York, NY". Null predictions and empty descriptions are
     * skipped, and an empty list leaves the adapter unchanged.
     */
    class AutoCompleteListener implements com.valrilix.app.volley.ResponseListener<GooglePlaceAutoCompleteContainer> {
        @Override
        public void onResponse(VolleyRequest<GooglePlaceAutoCompleteContainer> request, GooglePlaceAutoCompleteContainer response) {
            List<Prediction> placePredictions = null;
            placePredictions = response.getPredictions();
            if (placePredictions != null) {
                int size = placePredictions.size();
                ArrayList<LandmarkPlace> places = new ArrayList<>(size);
                String description = null;
                String[] parts = null;
                String placeName = null;
                String placeDescription = null;
                for (Prediction placePrediction : placePredictions) {
                    if (placePrediction != null) {
                        description = placePrediction.getDescription();
                        if (!AppUtils2.isEmptyText(description)) {
                            parts = description.split(",", 2);
                            placeName = parts[0].trim();
                            placeDescription = null;
                            if (parts.length > 1) {
                                placeDescription = parts[1].trim();
                            }
                            LandmarkPlace place = new LandmarkPlace(0d, 0d, placeName, placeDescription, placePrediction.getPlaceId());
                            places.add(place);
                        }
                    }
                }
                if (!AppUtils2.isEmptyList(places)) {
                    placeAdapter.setFilteredPlaces(places);
                    placeAdapter.notifyDataSetChanged();
                }
            }
        }


        /**
         * Autocomplete errors are ignored, and the list keeps what it showed before.
         */
        @Override
        public void onErrorResponse(VolleyRequest<GooglePlaceAutoCompleteContainer> request, VolleyError error) {

        }
    }

    /**
     * Text-search results have coordinates, so items picked from them skip the details lookup. The
     * footer is removed once results show; with no results the text is cleared, and the
     * still-attached watcher then restores the empty state.
     */
    class TextSearchListener implements com.valrilix.app.volley.ResponseListener<GooglePlaceTextSearchContainer> {
        @Override
        public void onResponse(VolleyRequest<GooglePlaceTextSearchContainer> request, GooglePlaceTextSearchContainer response) {
            progressWheel.setVisibility(View.GONE);
            List<Result> placePredictions = null;
            placePredictions = response.getResults();
            if (!AppUtils2.isEmptyList(placePredictions)) {
                ArrayList<LandmarkPlace> places = new ArrayList<>(placePredictions.size());
                for (Result placePrediction : placePredictions) {
                    Geometry2 geometry = placePrediction.getGeometry();
                    com.valrilix.app.location.model.Location2 location = geometry.getLocation();
                    LandmarkPlace place = new LandmarkPlace(location.getLat(), location.getLng(), placePrediction.getName(), placePrediction.getFormattedAddress(), placePrediction.getPlaceId());
                    places.add(place);
                }
                placeAdapter.setFilteredPlaces(places);
                placeAdapter.notifyDataSetChanged();
                listView.removeFooterView(footerView);
            } else {
                searchEditText.setText("");
                com.valrilix.app.utils.AppUtils.saveIntPref(getApplicationContext(), "No Result Found", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onErrorResponse(VolleyRequest<GooglePlaceTextSearchContainer> request, VolleyError error) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Success needs the response, its results, the geometry and the location all non-null; any
     * gap, like a failure, clears the query and passes on the failure message.
     */
    class GeocoderCallback implements com.valrilix.app.asynctask.MakeServerCall.ServerCallListener<GeocoderResultsContainer> {
        private final LandmarkPlace place;

        public GeocoderCallback(LandmarkPlace place) {
            this.place = place;
        }

        @Override
        public void onSuccess(VolleyRequest<GeocoderResultsContainer> request, GeocoderResultsContainer response) {
            if (response != null && response.getResults() != null) {
                Geometry2 geometry = response.getResults().getGeometry();
                if (geometry != null && geometry.getLocation() != null) {
                    Double lat = geometry.getLocation().getLat();
                    Double lng = geometry.getLocation().getLng();
                    onLandmarkPositioned(lat, lng, place);
                    return;
                }
            }
            searchEditText.setText("");
            com.valrilix.app.utils.AppUtils.saveIntPref(getApplicationContext(), getString(R.string.text_landmark_latlng_failure_message), Toast.LENGTH_LONG);
        }

        @Override
        public void onFailure(VolleyError error) {
            searchEditText.setText("");
            com.valrilix.app.utils.AppUtils.saveIntPref(getApplicationContext(), getString(R.string.text_landmark_latlng_failure_message), Toast.LENGTH_LONG);
        }

        @Override
        public void onCancelled() {

        }
    }

    /**
     * Failures from the background tasks are only logged with their message.
     */
    @Override
    public void onException(Exception e) {
        AppLog.logInfo(logTag, "insert data exception:- " + e.getMessage());
    }

    @Override
    public void onLocationStop() {
        onAddressFound(null);
    }

    @Override
    public void onLandmarksCleared() {
        recentLabel.setVisibility(View.GONE);
    }

    @Override
    public void onLandmarksLoaded(ArrayList<LandmarkPlace> places) {
        recentLabel.setVisibility(View.VISIBLE);
        listView.removeFooterView(footerView);
        recentPlaces = places;
        placeAdapter.setAllPlaces(places);
        placeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLandmarkSelected(LandmarkPlace place) {
        geocodePlace(place);
    }

    @Override
    public void onCancelPermissionRationale(int requestCode) {
        com.valrilix.app.utils.AppUtils.showPopup(getString(R.string.permission_snackbar_text_location), getString(R.string.permissions_toast_text_location), this, (ViewGroup) findViewById(R.id.landmark_search_ll));
    }
}
