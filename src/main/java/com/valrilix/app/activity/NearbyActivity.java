/*
 * Shows a property on a Google map and lets the user pick an amenity category to find places of
 * that kind near it. onCreate reads the extras, and readArguments starts the async map load and
 * builds the bottom menu. onMapReady and then onMapLoaded place the property marker and may
 * auto-select a category. A category tap sends a places request whose response adds amenity
 * markers. Tapping one of those markers sends a directions request, and onResponse draws the route
 * and puts the distance and duration in the marker's info window. Markers, polylines, the selected
 * marker and the selected category index are shared fields that these callbacks read and reset.
 */
package com.valrilix.app.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valrilix.app.R;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.PropertyModel;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.model.AmenitySearchResponseContainer;
import com.valrilix.app.model.AmenitySearchResponseLocation;
import com.valrilix.app.model.AmenitySearchResponsePlace;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.NearbyPathResponseModel;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.remoteconfig.RemoteConfigManager;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.NearbyAmenity;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity is responsible for showing the nearby places of the property.
 */
public class NearbyActivity extends BaseActivity implements OnMapReadyCallback,
		View.OnClickListener, GoogleMap.OnMarkerClickListener,
		ResponseListener<NearbyPathResponseModel>, GoogleMap.OnMapLoadedCallback {
	private GoogleMap googleMap;
	private EOIPropertyData propertyData;
	/**
	 * Used as the Volley tag for directions requests. selectAmenityType tags places requests with
	 * the same literal, so cancelling by this tag drops a pending request of either kind.
	 */
	private final String screenName = "PDNearby";
	// Fixme: organize ids' according to ui
	private final int restaurantType = 1;
	/**
	 * Like restaurantType above, each of these is a position in amenityItems, not a view id:
	 * railway 0, restaurant 1, grocery 2, airport 3, atm 4, park 5, bus 6, school 7, medical 8,
	 * mall 9, petrol pump 10. This matches the order of the adds in buildAmenityItems, and both
	 * must change together.
	 */
	private final int schoolType = 7;
	private final int medicalType = 8;
	private final int atmType = 4;
	private final int groceryType = 2;
	private final int parkType = 5;
	private final int mallType = 9;
	private final int petrolPumpType = 10;
	private final int airportType = 3;
	private final int railwayType = 0;
	private final int busType = 6;
	/**
	 * Filled once by buildAmenityItems. The type constants, selectedAmenityType and
	 * initialMenuIndex all index into it.
	 */
	private final ArrayList<NearbyAmenity> amenityItems = new ArrayList<NearbyAmenity>();
	/**
	 * Index into amenityItems of the active category; -1 until the first selection.
	 */
	private int selectedAmenityType = -1;
	private LoadingDialog loadingDialog;
	/**
	 * Steps of the first leg of the latest directions response; drawRoute decodes each step's
	 * polyline.
	 */
	private List<NearbyPathResponseModel.Routes.Legs.Steps> routeSteps;
	private LatLng propertyLatLng;
	/**
	 * Set by buildAmenityItems when an amenity's view id equals initialOption; onMapLoaded then
	 * clicks that menu item.
	 */
	private int initialMenuIndex = -1;
	/**
	 * Holds a menu item view id, not an amenity index, read from the "nearbyOption" extra.
	 */
	private int initialOption = -1;
	/**
	 * Intent extras on first creation, or the saved state on recreation; onSaveInstanceState
	 * writes them all back so both paths see the same keys.
	 */
	private Bundle arguments;
	/**
	 * The amenity marker whose route is shown. It gets the selected icon, and directions results
	 * are written into its snippet.
	 */
	private Marker selectedMarker;
	private HorizontalScrollView nearbyMenu;

	/**
	 * Created in readArguments; addAmenityMarkers fills it and clearAmenityMarkers empties it.
	 */
	private List<Marker> amenityMarkers;
	private Marker propertyMarker;

	/**
	 * mapPaddingDp converted to pixels; used as the camera margin in fitMapToMarkers.
	 */
	private int mapPadding;

	/**
	 * pathWidthDp converted to pixels for the route polyline width.
	 */
	private int pathWidth;

	private List<Polyline> routePolylines = new ArrayList<Polyline>();

	private final int mapPaddingDp = 60;

	private final float pathWidthDp = 4;

	/**
	 * The menu items are made visible when the slide-up starts, and the whole menu container when
	 * it ends.
	 */
	private void startMenuAnimation() {
		Animation slide = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_up);
		final View nearbyMenuView = findViewById(R.id.nearby_menu);
		final View menuItemsView = findViewById(R.id.ll_nearbyMenu);
		slide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				AppUtils.setViewVisibility2(menuItemsView, View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AppUtils.setViewVisibility2(nearbyMenuView, View.VISIBLE);

			}

		});

		nearbyMenuView.startAnimation(slide);

	}

	/**
	 * remove markers from the map
	 */
	private void clearAmenityMarkers() {
		// The list is null until readArguments runs; each marker is removed from the map before
		// the list is cleared.
		if (amenityMarkers != null) {
			for (int i = 0; i < amenityMarkers.size(); i++)
				amenityMarkers.get(i).remove();
			amenityMarkers.clear();
		}
	}

	/**
	 * remove the drawn polylines from the map by removing the
	 * <code>routePolylines</code>
	 */
	private void clearRoutePolylines() {
		// Removes every route drawn by drawRoute, so only one route is on screen at a time.
		if (routePolylines != null) {
			for (int i = 0; i < routePolylines.size(); i++)
				routePolylines.get(i).remove();
			routePolylines.clear();
		}
	}

	/**
	 * check whether two makers have same position (Latitude/Longitude)
	 * 
	 * @param marker1
	 * @param marker2
	 * @return true if the markers have same Latitude and Longitude else false
	 */
	private boolean isSamePosition(Marker marker1, Marker marker2) {
		// Compares coordinates exactly instead of comparing marker objects; onMarkerClick uses it
		// to recognise the property marker and the already selected marker.
		return (marker1.getPosition().latitude == marker2.getPosition().latitude)
				&& (marker1.getPosition().longitude == marker2.getPosition().longitude);
	}

	/**
	 * create a <code>BitmapDescriptor</code> to be used as a icon of a
	 * <code>Marker</code>, optionally the icon can be shown bigger.
	 * 
	 * @param resourceId
	 *            resource id of the required marker icon.
	 * @param scaleDown
	 *            whether the icon should be displayed a little bigger
	 * @return BitmapDescriptor which can be used to display the map marker
	 */
	private BitmapDescriptor createMarkerIcon(int resourceId, boolean scaleDown) {

		// Renders the marker_generic layout to a bitmap so the map icon shows the given drawable
		// inside that layout.
		ViewGroup view = (ViewGroup) getLayoutInflater().inflate(
				R.layout.marker_generic, null);

		Bitmap bitmap = null;
		if (view != null) {
			View child = view.findViewById(R.id.marker_icon);
			// set the drawable according to the required icon
			child.setBackgroundResource(resourceId);

			// When the flag is set, the icon view is fixed at a 36dp square; onMapLoaded passes
			// true only for the property marker.
			if (scaleDown) {
				View markerIcon = view.findViewById(R.id.marker_icon);
				int markerIconSize = (int) (AppUtils2.dpToPxResource(
						getResources(), (float) 36));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						markerIconSize, markerIconSize);
				markerIcon.setLayoutParams(layoutParams);
			}

			view.setDrawingCacheEnabled(true);
			// UNSPECIFIED specs let the view take its own wrapped size, which layout then uses as
			// its bounds before the drawing cache is built.
			view.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
					0, View.MeasureSpec.UNSPECIFIED));

			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

			view.buildDrawingCache(true);
			Bitmap returnedBitmap = view.getDrawingCache();

			// If no cache bitmap was produced, the plain drawable is used as the icon.
			if (returnedBitmap == null) {
				AppLog.logDebug("CustomMapMarkers",
						"Item * generateMarker *** getDrawingCache is null");
				return BitmapDescriptorFactory.fromResource(resourceId);
			} else {
				// The cache bitmap belongs to the view, so it is copied before caching is turned
				// off.
				bitmap = Bitmap.createBitmap(view.getDrawingCache());
				if (bitmap != null) {
					view.setDrawingCacheEnabled(false);
					return BitmapDescriptorFactory
							.fromBitmap(new BitmapDrawable(
									bitmap).getBitmap());
				}
			}

		}
		AppLog.logDebug("CustomMapMarkers",
				"Item * generateMarker *** returning null");
		return BitmapDescriptorFactory.fromResource(resourceId);
	}

	/**
	 * decodes a encoded polyline and returns it as a <code>List</code> of
	 * <code>latitude</code>,<code>longitude</code>
	 * 
	 * @param encoded
	 *            encoded version of polyline
	 * @return a list of <code>latitude</code>,<code>longitude</code> covered by
	 *         the polyline
	 */
	private List<LatLng> decodePolyline(String encoded) {

		// Decodes the standard encoded-polyline format, in which each point is a pair of signed
		// latitude and longitude deltas from the previous point, packed into 5-bit chunks per
		// character.
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				// Subtracting 63 gives the chunk value. Its low 5 bits are added at the current
				// shift, and the 0x20 bit set means another chunk follows for this number.
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// The low bit marks a negative value: result 3 gives ~1 = -2, and result 4 gives 2.
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			// Deltas are summed, so each point is absolute only after adding all earlier ones.
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// Coordinates are stored in units of 1e-5 degrees; for example, lat 3850000 becomes
			// 38.5.
			LatLng p = new LatLng((double) lat / 1E5, (double) lng / 1E5);
			poly.add(p);
		}

		return poly;
	}

	/**
	 * adds a marker for each place of the parsed nearby response
	 * 
	 * @param responsePlaces
	 */
	private void addAmenityMarkers(List<AmenitySearchResponsePlace> responsePlaces) {
		// A new result set invalidates the previous selection, so the next marker click does not
		// restore an icon on a marker that is gone.
		selectedMarker = null;
		int placesFound = responsePlaces.size();
		// Airports are capped at two markers; for example, 5 places found gives markers for the
		// first 2 only.
		if (selectedAmenityType == airportType && placesFound > 2)
			placesFound = 2;
		for (int i = 0; i < placesFound; i++) {
			AmenitySearchResponsePlace place = responsePlaces.get(i);
			AmenitySearchResponseLocation location = place.getLocation();
			// The response gives coordinates as strings, parsed here to doubles.
			LatLng position = new LatLng(Double.parseDouble(location.getLat()),
					Double.parseDouble(location.getLng()));
			// New markers use the active category's unselected icon; onMarkerClick swaps in the
			// selected one.
			Marker marker = googleMap.addMarker(new MarkerOptions()
					.position(position).icon(
							createMarkerIcon(
									amenityItems.get(selectedAmenityType).getUnselectedIcon(),
									false)));
			// The title is shown by the info window adapter from setupInfoWindow.
			marker.setTitle(place.getName());
			amenityMarkers.add(marker);
		}
		// Zooms to include the property and all the new markers.
		fitMapToMarkers();
	}

	private void drawRoute() {
		if (googleMap == null)
			return;
		List<LatLng> path = new ArrayList<LatLng>();
		// All steps are joined into one point list, so the whole route is drawn as a single
		// polyline.
		for (int i = 0; i < routeSteps.size(); i++) {
			path.addAll(decodePolyline(routeSteps.get(i).getmPolyline()
					.getPoints()));
		}

		if (path.size() > 0) {
			int color = Color.rgb(0, 139, 255);
			// The polyline is kept in routePolylines so clearRoutePolylines can remove it when the
			// selection changes.
			Polyline polyline = googleMap.addPolyline(new PolylineOptions()
					.addAll(path).color(color).width(pathWidth));
			routePolylines.add(polyline);

		}

	}

	/**
	 * open google maps in navigation mode
	 */
	private void openDirections() {
		// The property is passed as the destination address (daddr) with no origin, so the maps
		// handler starts from its own location.
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW,
				Uri.parse("https://maps.google.com/maps?daddr="
						+ propertyLatLng.latitude + ","
						+ propertyLatLng.longitude));
		// When the Google Maps app is installed, the intent targets its activity directly;
		// otherwise any handler of the URL may open it.
		if (AppUtils.isPackageInstalled("com.google.android.apps.maps", NearbyActivity.this))
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
		try {
			startActivity(intent);
			AppUtils2.overrideTransition(this, "next");
		} catch (ActivityNotFoundException e) {
			// Reached when no activity can handle the intent; offers the Play Store page, first
			// through the market: scheme and then through the web URL if that scheme has no
			// handler.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					NearbyActivity.this);
			builder.setMessage(
					"Please install Google Maps" + " on your device"
							+ " to use this feature.").setCancelable(true)
					.setPositiveButton("Install",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										startActivity(new Intent(
												android.content.Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.google.android.apps.maps")));
									} catch (ActivityNotFoundException anf) {
										startActivity(new Intent(
												android.content.Intent.ACTION_VIEW,
												Uri.parse(
												 "https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
									}
								}
							})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

    /**
     * Tags the page identifier model from the extras with the MAP_AMENITIES section; it does
     * nothing if no model was passed.
     */
    private void setAmenitiesSection() {
        if (pageIdentifierModel != null) {
            pageIdentifierModel.setSectionName("MAP_AMENITIES");
        }
    }

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			// An empty title leaves the toolbar showing only the up arrow, which
			// onOptionsItemSelected handles.
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void readArguments() {

		if (arguments != null) {

            // The page identifier model must be set before setAmenitiesSection, which changes it.
            super.setPageIdentifierModel((PageIdentifierModel) arguments.getSerializable("KEY_PAGE_IDENTIFIER_MODEL"));
            setAmenitiesSection();
			initialOption = arguments.getInt("nearbyOption");
			String longitude = arguments.getString("longitude");
			String latitude = arguments.getString("lattitude");
			// Missing coordinates, or a value that parses to zero such as "0" or "0.0", end the
			// screen.
			if (longitude == null || latitude == null || Float.parseFloat(longitude) == 0
					|| Float.parseFloat(latitude) == 0) {
				AppUtils2.logMessage("<LEVEL 3> PDNearbyActivity.onActivityCreate: either longitude or lattitude is null :lattitude=" + latitude + " longitude=" + longitude);
				exitScreen();
			} else {
				propertyLatLng = new LatLng(Double.parseDouble(latitude),
						Double.parseDouble(longitude));

				try {
					// getMapAsync calls onMapReady later. A null map fragment makes the cast
					// result null and the call throw, which the catch below turns into a message
					// and exit.
					if (googleMap == null) {
						((SupportMapFragment) getSupportFragmentManager()
								.findFragmentById(R.id.map)).getMapAsync(this);
					}
				} catch (NullPointerException exception) {
					Toast.makeText(this,
							"Could not load map,"
									+ "Please update Google Play Services",
							Toast.LENGTH_LONG).show();
					AppUtils
							.logNonFatal(
									exception,
									"<LEVEL 3> NearbyActivity.initialize: Could Not Load Map");
					exitScreen();
				}

				nearbyMenu = (HorizontalScrollView) findViewById(R.id.nearby_menu);
				// The pixel sizes depend on screen density, so they are computed from resources
				// here rather than fixed.
				mapPadding = (int) AppUtils2.dpToPxResource(getResources(),
						(float) mapPaddingDp);
				loadingDialog = new LoadingDialog(this);
				amenityMarkers = new ArrayList<Marker>();
				// Must run after initialOption is read, because it matches that value to find
				// initialMenuIndex.
				buildAmenityItems();

				pathWidth = (int) AppUtils2.dpToPxResource(getResources(),
						pathWidthDp);
				AppLog.logInfo("nearby", " mPathWidth " + pathWidth);
			}
		} else {
			exitScreen();
		}

	}

	/**
	 * propertyData is assigned in onCreateOptionsMenu, the same place that wires the button
	 * calling this method.
	 */
	private void bookSiteVisit() {
		EoiActions.openEoiSummary(this, propertyData, pageIdentifierModel);
        AnalyticsTracker2.sendEvent("MAND_NEARBY_MAPVIEW",
                "MAND_OPEN_QUERY");
		trackSiteVisitClick(propertyData.getPropertyID());
	}

	/**
	 * Creates a collection of <code>NearbyAmenity</code> to represent all the
	 * available amenities in this screen and sets up their menu items.
	 * 
	 */
	private void buildAmenityItems() {

		// these ids are the view ids of the menu items of each amenity in <code>NearbyAmenity</code>
		// the ids are also used to identify them in the onClick

		amenityItems.add(new NearbyAmenity(R.id.nearby_railway,
				R.drawable.nearby_railway,
				R.drawable.nearby_railway_unselected,
				getResources().getString(R.string.commute_train), "train_station"));

		// Each add's position becomes that amenity's index, so this order has to match the type
		// constants; the railway entry above is index 0.
		amenityItems.add(new NearbyAmenity(R.id.nearby_restaurant,
				R.drawable.nearby_restaurant,
				R.drawable.nearby_restaurant_unselected,
				getResources().getString(R.string.nearby_restaurants),
				"restaurent"));
		amenityItems.add(new NearbyAmenity(R.id.nearby_grocery,
				R.drawable.nearby_grocery,
				R.drawable.nearby_grocery_unselected,
				getResources().getString(R.string.nearby_groceries),
				"grocery_or_supermarket"));
		amenityItems.add(new NearbyAmenity(R.id.nearby_airport,
				R.drawable.nearby_airport,
				R.drawable.nearby_airport_unselected,
				getResources().getString(R.string.commute_airport),
				"airport"));
		amenityItems.add(new NearbyAmenity(R.id.nearby_atm,
				R.drawable.nearby_atm,
				R.drawable.nearby_atm_unselected,
				getResources().getString(R.string.nearby_bank_atm), "atm"));
		amenityItems.add(new NearbyAmenity(R.id.nearby_park,
				R.drawable.nearby_park,
				R.drawable.nearby_park_unselected,
				getResources().getString(R.string.nearby_park), "park"));
		amenityItems.add(new NearbyAmenity(R.id.nearby_bus_stand,
				R.drawable.nearby_bus_stand,
				R.drawable.nearby_bus_stand_unselected,
				getResources().getString(R.string.commute_bus),
				 getResources().getString(R.string.commute_st_bus)));

		amenityItems.add(new NearbyAmenity(R.id.nearby_school,
				R.drawable.nearby_school,
				R.drawable.nearby_school_unselected,
				getResources().getString(R.string.nearby_schools),
				getResources().getString(R.string.nearby_st_schools)));

		amenityItems.add(new NearbyAmenity(R.id.nearby_medical,
				R.drawable.nearby_hospital,
				R.drawable.nearby_hospital_unselected,
				getResources().getString(R.string.nearby_medical), "medical"));

		amenityItems.add(new NearbyAmenity(R.id.nearby_mall,
				R.drawable.nearby_mall, R.drawable.nearby_mall_unselected,
				getResources().getString(R.string.nearby_malls),
				 getResources().getString(R.string.nearby_st_malls)));

		amenityItems.add(new NearbyAmenity(R.id.nearby_petrol_pump,
				R.drawable.nearby_petrolpump,
				R.drawable.nearby_petrolpump_unselected,
				getResources().getString(R.string.nearby_petrol_pump),
				 getResources().getString(R.string.nearby_st_petrol_pump)));

		// set click listener for all the menu items
		for (int i = 0; i < amenityItems.size(); i++) {

			// initialOption holds a view id, so it is matched against each amenity's view id, not
			// its index.
			if (initialOption != -1) {
				if (amenityItems.get(i).getViewId() == initialOption)
					initialMenuIndex = i;
			}
			View item = findViewById(amenityItems.get(i).getViewId());
			if (item != null)
				item.setOnClickListener(this);

			ImageView icon = item
					.findViewById(R.id.nearby_menuitem_image);
			if (icon != null)
				icon.setImageResource(amenityItems.get(i).getUnselectedIcon());
			TextView text = item
					.findViewById(R.id.nearby_menuitem_text);
			if (text != null)
				text.setText(amenityItems.get(i).getTitle());
		}
		// The directions button is handled by onClick, which opens the external maps app.
		findViewById(R.id.get_directions).setOnClickListener(this);
		// Each amenity is identified with a string and that string is
		// sent with the nearby search request
	}

	/**
	 * setup <code>GoogleMap</code> to display content related to the nearby
	 * amenity
	 */
	private void setupInfoWindow() {
		// One inflated view is reused for every marker's info window; getInfoContents fills it
		// again each time.
		View v = getLayoutInflater().inflate(R.layout.marker_snippet_layout,
				null);
		TextView title = (TextView) v.findViewById(R.id.marker_snippet_title);
		TextView info = (TextView) v.findViewById(R.id.marker_snippet_info);
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null keeps the map's default window frame, and getInfoContents
				// supplies only the inner content.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				// The title and snippet rows are hidden when the marker has no value for them. The
				// property marker has neither, and amenity markers get a snippet only after
				// directions arrive.
				if (marker.getTitle() != null) {
					if (title.getVisibility() == View.GONE) {
						AppUtils.setViewVisibility2(title, View.VISIBLE);
					}
					title.setText(marker.getTitle());
				} else
					AppUtils.setViewVisibility2(title, View.GONE);

				if (marker.getSnippet() != null) {
					if (info.getVisibility() == View.GONE) {
						AppUtils.setViewVisibility2(info, View.VISIBLE);
					}
					info.setText(marker.getSnippet());
				} else
					AppUtils.setViewVisibility2(info, View.GONE);

				return v;
			}
		});
	}

	/**
	 * Get called everytime user clicks on the icon in the bottom panel. Shows
	 * the selected icon for the chosen amenity and the unselected icon for the
	 * previous one. Sends a request to get the nearby places of the amenity.
	 * 
	 * @param index
	 *            amenity type
	 */
	private void selectAmenityType(int index) {
		// Tapping the active category again only re-fits the camera; no new request is sent.
		if (selectedAmenityType == index) {
			fitMapToMarkers();
		} else {
			clearRoutePolylines();
			// Restores the unselected icon of the previous category's menu item, if there was one.
			if (selectedAmenityType != -1) {
				// deselect current selection
				ImageView icon = ((ImageView) findViewById(amenityItems.get(
						selectedAmenityType).getViewId())
						.findViewById(R.id.nearby_menuitem_image));
				icon.setImageResource(amenityItems.get(selectedAmenityType)
						.getUnselectedIcon());
			}
			((ImageView) findViewById(amenityItems.get(index).getViewId())
					.findViewById(R.id.nearby_menuitem_image))
					.setImageResource(amenityItems.get(index).getSelectedIcon());

			selectedAmenityType = index;
            // The event label uses the amenity title; for example, a title "Parks" gives
            // "MAND_PLACES_Parks_TAP".
            AnalyticsTracker2.sendEvent("MAND_NEARBY_MAPVIEW",
                    "MAND_PLACES_" + amenityItems.get(selectedAmenityType)
                            .getTitle() + "_TAP");
			NearbyAmenity selectedAmenity = amenityItems.get(selectedAmenityType);
			String sessionToken=ValriLix.getSessionToken();
			// Search is centred on the property coordinates and uses the amenity's search type
			// string.
			String url = ApiUrls.getPlacesPlaceholderUrl(sessionToken,		selectedAmenity.getSearchType(),
					String.valueOf(propertyLatLng.latitude),
					String.valueOf(propertyLatLng.longitude));
			
			ResponseListener<AmenitySearchResponseContainer> searchListener = new ResponseListener<AmenitySearchResponseContainer>() {

				@Override
				public void onResponse(
						VolleyRequest<AmenitySearchResponseContainer> request,
						AmenitySearchResponseContainer response) {
					// A null response returns at once.
					if (response == null)
						return;
					
					List<AmenitySearchResponsePlace> responsePlaces = response.getPlaces();

					if (!AppUtils2.isNullOrEmpty(responsePlaces)) {
						
						hideLoading();
						if (googleMap != null) {
							addAmenityMarkers(responsePlaces);
						}

					} else {
						// The empty-result message names the search radius: 50 Kms for airports,
						// "near the Property" for ATMs, and 5 Kms for everything else.
						String nearbyMessage=" found within 5 Kms of the Property.";
						if(index==airportType){
							nearbyMessage=" found within 50 Kms of the Property.";
						}else if(index==atmType){
							nearbyMessage=" found near the Property.";
						}
						Toast.makeText(
								NearbyActivity.this,
								"No " + amenityItems.get(index).getTitle().toLowerCase()
									+nearbyMessage,
								Toast.LENGTH_LONG).show();
						hideLoading();
					}

				}

				@Override
				public void onErrorResponse(
						VolleyRequest<AmenitySearchResponseContainer> request,
						VolleyError error) {
					Toast.makeText(NearbyActivity.this,"Please check your Internet Connection.",Toast.LENGTH_SHORT).show();
					hideLoading();
				}
			};
			// Old markers and routes are removed before the new request, so results from two
			// categories never share the map.
			clearRoutePolylines();
			clearAmenityMarkers();
			showLoading();
			ApiJsonRequest<AmenitySearchResponseContainer> jsonRequest = new ApiJsonRequest<AmenitySearchResponseContainer>(
					NearbyActivity.this, url, null, searchListener,AmenitySearchResponseContainer.class);
			jsonRequest.setHost(NearbyActivity.this);
			jsonRequest.setTag("PDNearby");
			// Cancels any pending request with this tag, places or directions, so a late response
			// from a previous tap cannot add markers or a route.
			RequestQueueHelper.cancelRequests(NearbyActivity.this, "PDNearby");
			RequestQueueHelper.addRequest(jsonRequest);
		}
	}

	private void requestDirections(LatLng source, LatLng dest) {
		// The analytics event is sent only when the selected index is within amenityItems.
		if (selectedAmenityType > -1
				&& selectedAmenityType < amenityItems.size())
            AnalyticsTracker2.sendEvent("MAND_NEARBY_MAPVIEW", "MAND_DIRECTIONS_"
                    + amenityItems.get(selectedAmenityType).getTitle()
                    + "_TAP");
		showLoading();

		// Builds a Google Directions API request for a metric driving route, with the key taken
		// from remote config.
		String url = "https://maps.googleapis.com/maps/api/directions/json?origin="
				+ source.latitude
				+ ","
				+ source.longitude
				+ "&destination="
				+ dest.latitude
				+ ","
				+ dest.longitude
				+ "&sensor=false&units=metric&mode=driving&key=" + RemoteConfigManager.Companion.getApiKey();
		// This activity is the listener, so the result arrives in onResponse or onErrorResponse.
		ApiJsonRequest<NearbyPathResponseModel> request = new ApiJsonRequest<NearbyPathResponseModel>(
				this, url, null, NearbyActivity.this,NearbyPathResponseModel.class);
		request.setHost(NearbyActivity.this);
		request.setTag(screenName);
		RequestQueueHelper.cancelRequests(this, screenName);
		RequestQueueHelper.addRequest(request);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.nearby_menu_item, menu);

		if (arguments != null) {
			String bookSiteVisit = String.valueOf(arguments
					.get("showBookSiteVisit"));

			// String.valueOf makes a Boolean true and a String "true" match alike; a missing extra
			// becomes "null" and leaves the item hidden.
			if (bookSiteVisit.equalsIgnoreCase("true")) {
				menu.findItem(R.id.book_site_item).setVisible(true);
				menu.findItem(R.id.book_site_item).getActionView()
						.findViewById(R.id.tv_book_visit)
						.setOnClickListener(NearbyActivity.this);
			}
			String dataPost = String.valueOf(arguments.get("propertyData"));
			// propertyData is read from the extras only here, so bookSiteVisit depends on the
			// options menu having been created.
			propertyData = (EOIPropertyData) arguments.get("propertyData");

		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The up arrow closes the screen.
		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Maps each menu view id to its amenity index; the directions and book-visit views have
		// their own actions.
		switch (v.getId()) {
		case R.id.nearby_airport:
			selectAmenityType(airportType);
			break;
		case R.id.nearby_atm:
			selectAmenityType(atmType);
			break;
		case R.id.nearby_bus_stand:
			selectAmenityType(busType);
			break;
		case R.id.nearby_grocery:
			selectAmenityType(groceryType);
			break;
		case R.id.tv_book_visit:
			bookSiteVisit();
			break;
		case R.id.nearby_mall:
			selectAmenityType(mallType);
			break;
		case R.id.nearby_medical:
			selectAmenityType(medicalType);
			break;
		case R.id.nearby_park:
			selectAmenityType(parkType);
			break;
		case R.id.nearby_petrol_pump:
			selectAmenityType(petrolPumpType);
			break;
		case R.id.nearby_railway:
			selectAmenityType(railwayType);
			break;
		case R.id.nearby_restaurant:
			selectAmenityType(restaurantType);
			break;
		case R.id.nearby_school:
			selectAmenityType(schoolType);
			break;
		case R.id.get_directions:
			openDirections();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the layout fails to inflate, the activity is finished, but the lines after this still
		// run.
		try {
			setContentView(R.layout.layout_nearby_activity);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logInfo("nearby", "Could not load map layout");
			finish();
		}

		// On recreation, the saved state holds the original extras copied in by
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			arguments = getIntent().getExtras();
		} else
			arguments = savedInstanceState;

		setupToolbar();
		readArguments();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copies every extra into the saved state so onCreate can rebuild from it after
		// recreation.
		outState.putAll(arguments);
	}

	private void exitScreen() {
		this.finish();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(VolleyRequest<NearbyPathResponseModel> request,
			NearbyPathResponseModel model) {
		// The loader is hidden first, so it is closed even if parsing below throws.
		hideLoading();
		try {
			if (model != null) {
				if (model.getmRouteList() != null
						&& model.getmRouteList().size() > 0) {
					// Only the first route and its first leg are used.
					if (model.getmRouteList().get(0).getmLegsList() != null
							&& model.getmRouteList().get(0).getmLegsList()
									.size() > 0) {
						// currently we are considering only the first route
						NearbyPathResponseModel.Routes.Legs legs = model.getmRouteList().get(0)
								.getmLegsList().get(0);

						routeSteps = legs.getmStepsList();
						if (routeSteps.size() > 0) {
							drawRoute();
						}

						// The snippet reads as distance, then " | ", then duration, and is shown
						// by the info window adapter.
						selectedMarker
								.setSnippet(legs.getmDistance()
										.getmDistanceValue()
										+ " | "
										+ legs.getmDuration()
												.getmDurationValue());
					}
				}
			}
			// Shows the info window even when no route was found, so the title remains visible.
			selectedMarker.showInfoWindow();
		} catch (NullPointerException e) {

			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void showLoading() {
		// The dialog is created lazily and never shown while the activity is finishing.
		if (loadingDialog == null && !isFinishing()) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		// It is dismissed only while showing.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onErrorResponse(VolleyRequest<NearbyPathResponseModel> request,VolleyError error) {
		// On failure, the marker's info window is still opened so its title shows next to the
		// error toast.
		selectedMarker.showInfoWindow();
		Toast.makeText(this,"Please check your Internet Connection.",Toast.LENGTH_SHORT).show();
		hideLoading();
	}

	@Override
	public void onMapLoaded() {
		// Zoom level 13 centred on the property is the starting view before any category is
		// chosen.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				propertyLatLng, 13));
		propertyMarker = googleMap
				.addMarker(new MarkerOptions().position(propertyLatLng).icon(
						createMarkerIcon(R.drawable.nearby_propety_marker,
								true)));
		// The amenity menu appears only when the SHOW_NEARBY_PD feature is enabled; otherwise only
		// the property marker is shown.
		if (AppUtils.isFeatureEnabled(this, "SHOW_NEARBY_PD")) {
			nearbyMenu.setVisibility(View.VISIBLE);
			// Clicks the requested item from the extras, which runs selectAmenityType through
			// onClick.
			if (initialMenuIndex != -1)
				findViewById(amenityItems.get(initialMenuIndex).getViewId())
						.performClick();
			startMenuAnimation();
		} else
			nearbyMenu.setVisibility(View.GONE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMapReady(GoogleMap theGoogleMap) {

		try {
			// Marker clicks and the map-loaded callback are registered here. Marker placement
			// waits for onMapLoaded, which needs the map to be fully loaded.
			googleMap = theGoogleMap;
			setupInfoWindow();
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.setOnMarkerClickListener(this);
			googleMap.setOnMapLoadedCallback(this);
		} catch (NullPointerException exception) {
			Toast.makeText(
					this,
					"Could not load map,"
							+ "Please update Google Play Services",
					Toast.LENGTH_LONG).show();
			AppUtils.logNonFatal(exception,
					"<LEVEL 3> NearbyActivity.initialize: Could Not Load Map");
			exitScreen();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		// Closes a showing loader before the window goes away.
		hideLoading();
		super.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// Taps on the property marker are consumed, so the map shows no window and does not move.
		if (propertyMarker != null
				&& isSamePosition(propertyMarker, marker))
			return true;

		// Tapping the selected marker again only reopens its info window, without a new directions
		// request.
		if (selectedMarker != null) {
			if (isSamePosition(selectedMarker, marker)) {
				selectedMarker.showInfoWindow();
				return true;
			} else {
				// deselect current selection
				AppLog.logInfo("nearby", "selectedAmenityIndex  "
						+ selectedAmenityType);
				AppLog.logInfo("nearby",
						"mNearbyAmenities.get(selectedAmenityIndex):  "
								+ amenityItems.get(selectedAmenityType));
				// The previous marker goes back to the unselected icon of the active category.
				selectedMarker
						.setIcon(createMarkerIcon(amenityItems.get(
								selectedAmenityType).getUnselectedIcon(), false));
			}

		}

		selectedMarker = marker;
		// select clicked marker
		marker.setIcon(createMarkerIcon(
				amenityItems.get(selectedAmenityType)
				.getSelectedIcon(), false));
		clearRoutePolylines();
		// Requests a driving route from the property to the tapped marker; onResponse then draws
		// it and fills the snippet.
		requestDirections(propertyLatLng, selectedMarker.getPosition());

		// Returning true stops the map's default marker handling, so the info window is opened
		// only from this code.
		return true;
	}

	/**
	 * focus the camera to the points covered by nearby amenity markers
	 */
	private void fitMapToMarkers() {
		// The bounds always include the property marker when present, plus every amenity marker.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (propertyMarker != null)
			builder.include(propertyMarker.getPosition());

		if (amenityMarkers != null && amenityMarkers.size() > 0) {
			for (int i = 0; i < amenityMarkers.size(); i++)
				builder.include(amenityMarkers.get(i).getPosition());
		}

		// mapPadding keeps markers away from the map edges.
		if (googleMap != null)
			googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
					builder.build(), mapPadding));
	}
    /**
     * Sends a clickstream event (MAP, CLICK, stage FINAL, referrer REQ_SITE_VISIT) carrying the
     * property id, with this activity's simple class name as the screen.
     */
    private  void trackSiteVisitClick(String propid){
        CsAction action=new CsAction.ActionBuilder("MAP","CLICK").withStage("FINAL").withReferrerSection("REQ_SITE_VISIT").build();
        CsPayload payload=new CsPayload();
        PropertyModel property=new PropertyModel(propid);
        payload.setProperty(property);
        TrackingModel2 model=new TrackingModel2(action,payload);
        CsTrackingUtils.sendEvent(model,getClass().getSimpleName());
    }
}
