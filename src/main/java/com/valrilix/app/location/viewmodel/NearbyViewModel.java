/*
 * Fetches nearby landmarks and nearby projects through one shared repository and publishes them as
 * LiveData. Both mediators observe the same repository response stream and choose responses by
 * request tag: landmark tags must contain NEARBY_LANDMARKS, and the project tag must equal
 * NEARBY_PROJECTS. Landmark responses are trimmed and cached by tag. A follow-up distance-matrix
 * request, tagged with the original tag plus a suffix after '|', then fills distance and time into
 * the cached landmarks in place. Call setCoordinates before any landmark request, because both
 * URLs are built from the stored latitude and longitude.
 */
package com.valrilix.app.location.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.location.model.DistanceMatrixResponse;
import com.valrilix.app.location.model.Landmark;
import com.valrilix.app.location.model.LandmarkResponse;
import com.valrilix.app.location.model.PlaceDetail;
import com.valrilix.app.location.model.PlaceDetailGroup;
import com.valrilix.app.location.repo.ApiRepository;
import com.valrilix.app.location.utils.LocationConfig;
import com.valrilix.app.location.utils.NearbyType;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.xid_revamp.model.RawModel.LandMarkDetail;
import com.valrilix.app.xid_revamp.model.UiModel.UILocationDetailPageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class NearbyViewModel extends AndroidViewModel {

    private final Application application;

    /**
     * Keyed by request tag. Entries are mutated in place when distances arrive, so later cache
     * hits already carry them.
     */
    private final HashMap<String, LandmarkResponse> resultsCache = new HashMap<>();

    private NearbyType nearbyType = NearbyType.NEARBY_LANDMARKS;

    private MutableLiveData<String> searchQuery = new MutableLiveData<>();

    private final MediatorLiveData<LandmarkResponse> landmarksLiveData = new MediatorLiveData<>();

    private final MediatorLiveData<ProjectSearchResultModel> projectsLiveData = new MediatorLiveData<>();

    private final ApiRepository repository = new ApiRepository();

    /**
     * Kept as strings and pasted straight into the nearby-search and distance-matrix URLs.
     */
    private String latitude;
    private String longitude;
    /**
     * When true, every fresh landmark response triggers a distance request. A cache hit triggers
     * one only if some landmark still lacks distance or time.
     */
    private boolean autoRefresh;

    private UILocationDetailPageData detailPageData;

    public NearbyViewModel(Application application) {
        super(application);
        this.application = application;

        // Every repository response reaches both this observer and the projects observer below;
        // the tag checks decide which one acts on it.
        landmarksLiveData.addSource(repository.getApiResponse(), new Observer<ApiBaseResponse>() {
            @Override
            public void onChanged(ApiBaseResponse response) {
                // Case-sensitive check. A landmark request sent under a tag that lacks
                // NEARBY_LANDMARKS is ignored here.
                if (!StringsKt.contains(response.getApiRequestTag(), NearbyType.NEARBY_LANDMARKS.name(), false)) {
                    return;
                }

                // Distance tags are built as originalTag + '|' + suffix in loadPlaceDetails. They
                // contain the original landmark tag, so they pass the check above and land here.
                if (StringsKt.contains(response.getApiRequestTag(), LocationConfig.Companion.getDistanceMatrixTag(), false)) {
                    DistanceMatrixResponse distanceResponse = (DistanceMatrixResponse) response;
                    if (distanceResponse.getStatus().equals(LocationConfig.Companion.getStatusOk())) {
                        // Cuts from the first '|', recovering the tag the landmark response was
                        // cached under, so "A|X" becomes "A".
                        String clearUrlTag = stripTagSuffix(distanceResponse.getApiRequestTag());
                        LandmarkResponse landmarkResponse = resultsCache.get(clearUrlTag);
                        // The cached object is updated in place, so the republished value and any
                        // later cache hit share the distances.
                        applyPlaceDetails(landmarkResponse, distanceResponse);
                        landmarksLiveData.setValue(landmarkResponse);
                    }
                } else {
                    LandmarkResponse landmarkResponse = (LandmarkResponse) response;

                    // Read back from the request URL's query string; 10 applies when the URL
                    // carries no threshold.
                    Integer threshold = parseThreshold(landmarkResponse.getApiRequestUrl());
                    if (threshold == null) {
                        threshold = 10; // default fallback
                    }
                    // Truncates only when there are at least threshold results and threshold is 5
                    // or more. For example, threshold 8 with 20 results keeps the first 8,
                    // threshold 3 with 20 keeps all 20, and threshold 8 with 6 keeps all 6.
                    if (landmarkResponse.getResults().size() >= threshold &&
                            threshold >= 5) {
                        landmarkResponse.setResults(landmarkResponse.getResults().subList(0, threshold));
                    }

                    // Cached after trimming, so the distance request built from the cache covers
                    // exactly the kept landmarks and positions line up in applyPlaceDetails.
                    resultsCache.put(landmarkResponse.getApiRequestTag(), landmarkResponse);

                    landmarksLiveData.setValue(landmarkResponse);
                    if (isAutoRefresh()) {
                        loadPlaceDetails(landmarkResponse.getApiRequestTag());
                    }
                }
            }
        });

        // Exact, case-sensitive match on the tag used by searchProjects.
        projectsLiveData.addSource(repository.getApiResponse(), new Observer<ApiBaseResponse>() {
            @Override
            public void onChanged(ApiBaseResponse response) {
                if (response.getApiRequestTag().equals(NearbyType.NEARBY_PROJECTS.name())) {
                    ProjectSearchResultModel projects = (ProjectSearchResultModel) response;
                    projectsLiveData.setValue(projects);
                }
            }
        });
    }

    /**
     * Appends each landmark's geometry followed by '|', in result order, so two landmarks give
     * "g1|g2|". Returns an empty string for a null response or a non-OK status.
     */
    private String joinPlaceIds(LandmarkResponse response) {
        String places = "";
        if (response != null && response.getStatus().equals(LocationConfig.Companion.getStatusOk())) {
            for (Landmark l : response.getResults()) {
                places += l.getGeometry() + "|";
            }
        }
        return places;
    }

    private String stripTagSuffix(String tag) {
        int pipeIndex = StringsKt.indexOf(tag, "|", 0, false);
        return pipeIndex != -1 ? tag.substring(0, pipeIndex) : tag;
    }

    /**
     * Takes the first row only and matches landmark i to place detail i. This works because the
     * destinations were joined in the same order. A detail whose own status is not OK leaves that
     * landmark's distance and time unchanged.
     */
    private void applyPlaceDetails(LandmarkResponse landmarkResponse, DistanceMatrixResponse distanceResponse) {
        if (landmarkResponse != null && landmarkResponse.getResults() != null) {
            int index = 0;
            for (Landmark l : landmarkResponse.getResults()) {
                PlaceDetailGroup row = distanceResponse.getRows().get(0);
                PlaceDetail detail = row.getPlaceDetails().get(index);
                if (detail.getStatus().equals(LocationConfig.Companion.getStatusOk())) {
                    l.setDistance(distanceResponse.getRows().get(0).getPlaceDetails().get(index).getDistance());
                    l.setTime(distanceResponse.getRows().get(0).getPlaceDetails().get(index).getTime());
                }
                index++;
            }
        }
    }

    /**
     * The url argument is the cache key and tag, not a request URL. The result returns through the
     * landmarks observer under url + '|' + the distance-matrix tag.
     */
    public void loadPlaceDetails(String url) {
        String places = joinPlaceIds(resultsCache.get(url));
        // No request is sent when the joined string is empty, which covers a cache miss or a
        // non-OK cached status.
        if (!ScreenTracker.Companion.isNullOrEmpty(places)) {
            // Origin is "latitude,longitude", for example "12.9,77.6".
            String updatedUrl = ApiUrls.getDistanceMatrixUrl(latitude + "," + longitude, places);
            repository.fetchApi(updatedUrl, DistanceMatrixResponse.class, url + "|" +
                    LocationConfig.Companion.getDistanceMatrixTag());
        }
    }

    /**
     * On a cache hit it republishes the cached response at once. Otherwise it sends a
     * nearby-search request whose result the landmarks observer caches and publishes. Either way,
     * the shared landmarks stream is returned.
     */
    public LiveData<LandmarkResponse> loadLandmarks(LandMarkDetail detail, String tag) {
        if (resultsCache.get(tag) != null) {
            LandmarkResponse response = resultsCache.get(tag);
            landmarksLiveData.setValue(resultsCache.get(tag));
            // Re-requests distances only for a cached response that is still incomplete.
            if(autoRefresh && response != null && !response.allHaveDistanceAndTime()) {
                loadPlaceDetails(tag);
            }
        } else {
            // With no detail, the defaults are 10 results and 5 km; 5 km becomes 5000.0 metres for
            // the URL.
            int threshold = 10;
            double radiusInKm = 5.0;
            if (detail != null) {
                threshold = detail.getThreshold();
                radiusInKm = detail.getRadius();
            }

            double radiusInMetres = radiusInKm * 1000;
            String type = detail != null ? detail.getApiCallType() : null;

            String url = ApiUrls.getNearbySearchUrl(latitude, longitude, radiusInMetres, type, threshold);
            repository.fetchApi(url, LandmarkResponse.class, tag);
        }
        return getLandmarks();
    }

    public void setCoordinates(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Splits the URL on '?' and parses the second segment as a query map. Returns null when there
     * is no threshold parameter; a non-numeric value makes Integer.parseInt throw.
     */
    private Integer parseThreshold(String rawQuery) {
        Map<String, String> queryMap = ScreenTracker.Companion.parseQueryToMap(rawQuery != null ? StringsKt.split(rawQuery, new String[]{"?"}, false, 0).get(1) : null);
        String thresholdStr = queryMap.get("threshold");
        return thresholdStr != null ? Integer.parseInt(thresholdStr) : null;
    }

    public MutableLiveData<String> getSearchQuery() {
        return searchQuery;
    }

    public LiveData<LandmarkResponse> getLandmarks() {
        return landmarksLiveData;
    }

    public LiveData<ProjectSearchResultModel> getProjects() {
        return projectsLiveData;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void searchProjects(String url) {
        repository.fetchApi(url, ProjectSearchResultModel.class, NearbyType.NEARBY_PROJECTS.name());
    }

    /**
     * Returns null, not an empty list, when nothing is cached under tag.
     */
    public List<Landmark> getPlacesFor(String tag) {
        LandmarkResponse response = resultsCache.get(tag);
        return response != null ? response.getResults() : null;
    }

    /**
     * False on a cache miss, a null status, or any status other than OK.
     */
    public boolean hasSuccessfulStatus(String tag) {
        LandmarkResponse response = resultsCache.get(tag);
        return response != null && response.getStatus() != null && response.getStatus().equals(LocationConfig.Companion.getStatusOk());
    }

    public void setDetailPageData(UILocationDetailPageData data) {
        this.detailPageData = data;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setNearbyType(NearbyType nearbyType) {
        this.nearbyType = nearbyType;
    }
}
