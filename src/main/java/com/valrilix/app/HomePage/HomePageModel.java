/*
 * Implements HomeDataSource by building a DataRequest for each home screen feed, handing it to
 * DataFetcher, and routing the result through a DataFetchListener to a HomePageListener. Most
 * fetch methods first store their listener in the shared listener field, and each callback reads
 * that field when it fires, so the last caller to set it receives results of requests started
 * earlier. fetchTopDealers is the one path that keeps its own listener. Several listeners deliver
 * responses with source 1 through a Handler 250 ms later and others at once. Some results are kept
 * in fields and exposed through getters, beside plain setters and getters for city and suggestion
 * state.
 */
package com.valrilix.app.HomePage;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.HomePage.SearchResponse.SearchResults.SearchItem;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.model.RecommendationParentModel;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.AggregatedFields;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.NewLaunchProjectsResponse;
import com.valrilix.app.model.Notification;
import com.valrilix.app.model.NotificationBadgeCount;
import com.valrilix.app.model.ProjectRecomModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.PropertyRecomGroupingModel;
import com.valrilix.app.model.RefineClusterModel;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.notification.Models.NotificationCenterModel;
import com.valrilix.app.topchannelpartner.AdvertiserListResponse;
import com.valrilix.app.topdealer.TopDealerClickstream;
import com.valrilix.app.topdealer.TopDealerDetails;
import com.valrilix.app.topdealer.TopDealerItem2;
import com.valrilix.app.topdealer.TopDealerListResponse;
import com.valrilix.app.trendingprojects.TrendingProjectsResponse;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.TopDealerConverter;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HomePageModel implements HomeDataSource {
    private final String tag = HomePageModel.class.getSimpleName();
    // Stays -1 until a badge response carries aggregated fields; getSelectedTab returns it.
    private int notificationCount = -1;
    private boolean status;
    private int size;
    private int[] rowIndexes;
    private int[] slotIndexes;
    private int[] bandIndexes;
    private List<SearchItem> sections;
    private Context context;
    private Location lastLocation;
    private String urlParams;
    private String paramsUrl;
    // Clickstream event for the last top dealer list, rebuilt on each dealer response while a user
    // preference is loaded and reset to null on a dealer error.
    private RecommendationParentModel dealerModel = null;
    // Filled lazily by getUserPreference; fetchTopDealers reads the field directly, so no dealer
    // event is built until getUserPreference has returned a non-null profile.
    private UserPreferenceModel userPreference;
    // Single listener slot, package-private so CollabProjectCallback and CollabProjectTask can
    // reach it. Most fetch calls replace it, and every callback reads it when it fires, not when
    // its request was made.
    HomePageListener listener;
    // Written by CollabProjectCallback and returned by getRecommendedProjects; null until a collab
    // response arrives.
    ProjectRecomModel collabProjectRecom;
    private AdvertiserListResponse topChannelPartner;
    // Last project recommendation from fetchProjectRecom, returned by getFeaturedProjects.
    private ProjectRecomModel projectRecom;

    // The context is used for the notification preference read, the seller flag calls and the
    // saved searches database helper.
    public HomePageModel(Context context) {
        this.context = context;
    }

    // Returns null, not an empty list, when the response is null or AppUtils2 reports its data
    // empty. Otherwise each TopDealerDetails is converted in order into a list presized to the
    // data count. For example, three details give a three item list.
    @Nullable
    private List<TopDealerItem2> toTopDealerList(TopDealerListResponse response) {
        List<TopDealerItem2> list = null;
        if (response != null && !AppUtils2.isEmptyList(response.getData())) {
            list = new ArrayList<>(response.getData().size());
            for (TopDealerDetails t : response.getData()) {
                list.add(TopDealerConverter.convert(t));
            }
        }
        return list;
    }

    @Override
    public void fetchBadgeCount(String url, HomePageListener onResponseReceivedListener) {
        // The listener is stored even when the URL is empty and no request goes out, unlike
        // fetchConfigSlots, which replaces it only when a request is sent.
        this.listener = onResponseReceivedListener;
        if (!AppUtils2.isEmptyString(url)) {
            DataRequest request = new DataRequest.Builder2(url,
                    badgeCountListener(),
                    NotificationBadgeCount.class,
                    151).setDataSourcePriority(3).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchConfigSlots(String url, HomePageListener responseReceivedListener, String csSection) {
        if (!AppUtils2.isEmptyString(url)) {
            this.listener = responseReceivedListener;
            DataRequest request = new DataRequest.Builder2(url,
                    configSlotListener(csSection),
                    ConfigSlotsResponse.class,
                    130).setDataSourcePriority(2).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchPropertyRecom(String url, HomePageListener onResponseReceivedListener) {
        if (!AppUtils2.isEmptyString(url)) {
            // As in fetchConfigSlots, an empty URL leaves both the listener and the network
            // untouched.
            this.listener = onResponseReceivedListener;
            if (!AppUtils2.isEmptyString(url)) {
                AppLog.logDebug("HP:::::::::", url);
                DataRequest request = new DataRequest.Builder2(url, propertyRecomListener(), PropertyRecomGroupingModel.class,
                        111).setDataSourcePriority(3).build();
                DataFetcher.fetch(request);
            }
        }
    }

    @Override
    public void fetchTrendingProjects(String url, HashMap<String, String> params, String localityName, HomePageListener responseReceivedListener) {
        this.listener = responseReceivedListener;
        // Both a URL and a non-null params map are needed. The params become the request
        // parameters, and localityName is handed back as the third argument of
        // onTrendingProjectsLoaded.
        if (!AppUtils2.isEmptyString(url) && params != null) {
            DataRequest request = new DataRequest.Builder2(url, trendingListener(localityName),
                    TrendingProjectsResponse.class,
                    112).setDataSourcePriority(1).setParams(params).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void updateUserPreference(String url, String projectId, String projName) {
        // This path never sets the listener, so the result goes to whichever listener an earlier
        // fetch stored. Only a null URL skips the request; an empty one is still built and sent.
        if (url != null) {
            // Earlier requests with the COLLABPROJ tag, which the new request also carries, are
            // cancelled through DataFetcher before this fetch starts.
            DataFetcher.cancelRequests("COLLABPROJ");
            DataRequest request = new DataRequest.Builder2(url, collabListener(projName, projectId),
                    ProjectRecomModel.class, 138).setTag("COLLABPROJ").setDataSourcePriority(2).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchHomeSections(String sectionsCount, HomePageListener responseReceivedListener) {
        // The URL comes from ApiUrls with no emptiness check, and sectionsCount is sent under the
        // sections key as given.
        this.listener = responseReceivedListener;
        String url = ApiUrls.getHpSectionsCountUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("sections", sectionsCount);
        DataRequest request = new DataRequest.Builder2(url, sectionsListener(), HomePageResponse.class,
                131).setParams(params).setDataSourcePriority(3).build();
        DataFetcher.fetch(request);
    }

    @Override
    public void fetchHomeData(HashMap<String, String> postParams, HomePageListener responseReceivedListener) {
        // When AppUtils2 reports the map empty, nothing is sent and the previous listener stays in
        // place.
        if (!AppUtils2.isEmptyMap(postParams)) {
            this.listener = responseReceivedListener;
            String url = ApiUrls.getRecommendedPropertiesUrl();
            DataRequest request = new DataRequest.Builder2(url, homeDataListener(), RecommendationResponse.class,
                    100).setParams(postParams).setDataSourcePriority(1).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchChannelPartners(String url, String searchTag, HomePageListener responseReceivedListener) {
        // The listener is set before the URL check, so an empty URL still replaces it while
        // sending nothing; fetchProjectProperties and fetchProjectRecom do the same.
        this.listener = responseReceivedListener;
        if (!AppUtils2.isEmptyString(url)) {
            DataRequest request = new DataRequest.Builder2(url, channelPartnerListener(searchTag), AdvertiserListResponse.class,
                    1001).setDataSourcePriority(1).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchProjectProperties(String url, HomePageListener onResponseReceivedListener, String searchTag) {
        this.listener = onResponseReceivedListener;
        if (!AppUtils2.isEmptyString(url)) {
            // Tagged PROPERTIES_IN_PROJECT. searchTag travels with the listener and comes back in
            // both the loaded and the error callback.
            DataRequest request = new DataRequest.Builder2(url, projectPropertiesListener(searchTag), PropertiesSearchResultModel.class,
                    100).setTag("PROPERTIES_IN_PROJECT").setDataSourcePriority(1).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void postRecentSearches(String url, String searches, HomePageListener responseReceivedListener) {
        if (!AppUtils2.isEmptyString(url)) {
            this.listener = responseReceivedListener;
            HashMap<String, String> params = new HashMap<>();
            // The whole searches string is posted as one parameter under the searches key.
            params.put("searches", searches);
            DataRequest request = new DataRequest.Builder2(url, searchListener(), SearchResponse.class,
                    150).setDataSourcePriority(2).setParams(params).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchProjectRecom(String url, HomePageListener responseReceivedListener) {
        this.listener = responseReceivedListener;
        if (!AppUtils2.isEmptyString(url)) {
            DataRequest request = new DataRequest.Builder2(url, projectRecomListener(), ProjectRecomModel.class, 138)
                    .setDataSourcePriority(2).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchRefineCluster(String searchTag, HomePageListener listener) {
        // A null listener keeps the current one rather than clearing it, and the search tag is
        // appended to the refine cluster URL exactly as given.
        if (!AppUtils2.isEmptyString(searchTag)) {
            if (listener != null)
                this.listener = listener;
            String url = ApiUrls.getRefineClusterUrl() + searchTag;
            // No data source priority is set on this request, unlike every other fetch here.
            DataRequest request = new DataRequest.Builder2(url, refineClusterListener(),
                    RefineClusterModel.class, 123).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchTopDealers(String url, final String searchTag, @NonNull final HomePageListener homePageListener) {
        // Needs both a non-empty URL and search tag; otherwise nothing is sent and no callback
        // fires.
        if (!AppUtils2.isEmptyString(url) && !AppUtils2.isEmptyString(searchTag)) {
            // Built per call, this listener reports to the homePageListener captured here and
            // never touches the shared listener field. Dealer loads for different tags therefore
            // each reach their own caller.
            DataFetchListener dataFetchListener = new DataFetchListener() {
                @Override
                public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                    homePageListener.hideProgress();
                    if (response instanceof TopDealerListResponse) {
                        // The list is null when the response had no data, and it is still
                        // delivered as null.
                        List<TopDealerItem2> dealersList = toTopDealerList((TopDealerListResponse) response);
                        // Without a loaded preference, the previous dealerModel is kept unchanged.
                        if (userPreference != null) {
                            dealerModel = TopDealerClickstream.buildDealerEvent(dealersList, userPreference.getResCom(),
                                    userPreference.getPreference());
                        }
                        // Responses served from cache are delivered after a short delay
                        if (response.getResponseSource() == 1) {
                            // The lambda captures dealersList and homePageListener, so the delayed
                            // delivery still reaches this call's listener.
                            new Handler().postDelayed(() -> notifyTopDealers(homePageListener, dataFetchRequest, dealersList, searchTag), 250);
                        } else {
                            homePageListener.onTopDealersLoaded(dataFetchRequest, dealersList, searchTag);
                        }
                    }
                }

                @Override
                public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                    // After a failed load, getClickstreamTracker returns null.
                    dealerModel = null;
                    homePageListener.hideProgress();
                    homePageListener.onTopDealersError(searchTag, error);
                }

                private void notifyTopDealers(HomePageListener homePageListener, DataRequest dataFetchRequest, List<TopDealerItem2> dealersList, String searchTag) {
                    homePageListener.onTopDealersLoaded(dataFetchRequest, dealersList, searchTag);
                }
            };
            DataRequest request = new DataRequest.Builder2(url, dataFetchListener, TopDealerListResponse.class,
                    137).setDataSourcePriority(1).build();
            DataFetcher.fetch(request);
        }
    }

    @Override
    public void fetchNotificationCenter(HomePageListener listener) {
        // Sets the listener and always sends a request, with no URL check.
        this.listener = listener;
        String baseUrl = ApiUrls.getAllNotificationsUrl();
        // Without a stored last launch time, notifications of the last 30 days are requested
        long lastLaunchTime = AppUtils.getLongPref(context, "NOTIFICATION_CENTER_LAST_LAUNCH_TIME");
        // When the preference yields 0, the value sent is the current time minus 2,592,000,000 ms.
        // A stored time is sent unchanged, and the type parameter is fixed to U.
        String url = baseUrl + "&lastLaunchTime="
                + (lastLaunchTime == 0 ? System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30) : lastLaunchTime)
                + "&type=U";
        DataRequest request = new DataRequest.Builder2(url,
                notificationListener(),
                NotificationCenterModel.class,
                133).setDataSourcePriority(3).build();
        DataFetcher.fetch(request);
    }

    @Override
    public UserPreferenceModel getUserPreference() {
        // Loaded once and then cached. A null result from loadFirstProfile leaves the cache empty,
        // so the next call tries again.
        if (userPreference != null) {
            return userPreference;
        }
        userPreference = UserPreferenceUtils.loadFirstProfile();
        return userPreference;
    }

    @Override
    public List<ActivityLogRecentSearchesModel> getRecentSearches() {
        // A new database helper is made on every call, and its fetchCompleteData result is
        // returned directly.
        ActivityLogSavedSearchesDBHelper helper = new ActivityLogSavedSearchesDBHelper(context);
        return helper.fetchCompleteData();
    }

    @Override
    public void fetchNewLaunchProjects(String city, String propertyType, String bedrooms, HomePageListener responseReceivedListener) {
        this.listener = responseReceivedListener;
        // The listener is replaced unconditionally, and city, property type and bedrooms go
        // straight into the URL builder.
        String url = ApiUrls.getNewLaunchProjectsUrl(city, propertyType, bedrooms, "0", "20");
        DataRequest request = new DataRequest.Builder2(url,
                newLaunchListener(),
                NewLaunchProjectsResponse.class,
                126).setDataSourcePriority(1).build();
        DataFetcher.fetch(request);
    }

    @Override
    public void clearCache() {
        // Each index pair is reset to {-1, -1}; no fetched result field is cleared here.
        rowIndexes = new int[]{-1, -1};
        slotIndexes = new int[]{-1, -1};
        bandIndexes = new int[]{-1, -1};
    }

    // Forwards results straight to the listener, with no hideProgress call and no 250 ms deferral
    // for source 1 responses.
    private DataFetchListener newLaunchListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
                if (null != listener) {
                    listener.onNewLaunchLoaded(dataFetchRequest, (NewLaunchProjectsResponse) response);
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (null != listener) {
                    listener.onNewLaunchError(error);
                }
            }
        };
    }

    private DataFetchListener badgeCountListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
                if (null != listener) {
                    listener.hideProgress();
                    if (response instanceof NotificationBadgeCount) {
                        NotificationBadgeCount nc = (NotificationBadgeCount) response;
                        List<Notification> notifications = nc.getNotifications();
                        // The count comes only from the first notification's aggregated fields. An
                        // empty list or missing fields update nothing and send no loaded callback,
                        // though progress has already been hidden.
                        if (!AppUtils2.isEmptyList(notifications)) {
                            AggregatedFields aggregatedFields = notifications.get(0).getAggregatedFields();
                            if (null != aggregatedFields) {
                                // Stored for getSelectedTab before the listener is told.
                                notificationCount = aggregatedFields.getNotificationIdCount();
                                AppLog.logDebug("NotificationTestLog", "success response count is : " + notificationCount);
                                listener.onBadgeCountLoaded(dataFetchRequest, response);
                            }
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (null != listener) {
                    AppLog.logDebug("NotificationTestLog", "failure response" + error.getMessage());
                    listener.onBadgeCountError(error);
                }
            }
        };
    }

    // searchTag here is the locality name given to fetchTrendingProjects.
    private DataFetchListener trendingListener(final String searchTag) {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, ApiBaseResponse response) {
                listener.hideProgress();
                if (response instanceof TrendingProjectsResponse) {
                    final TrendingProjectsResponse trendingProjects = (TrendingProjectsResponse) response;
                    if (listener != null && trendingProjects != null) {
                        // The delayed runnable reads the listener field again when it runs, so a
                        // listener set by another fetch within the 250 ms receives this result.
                        if (response.getResponseSource() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTrendingProjectsLoaded(dataFetchRequest, trendingProjects, searchTag);
                                }
                            }, 250);
                        } else {
                            listener.onTrendingProjectsLoaded(dataFetchRequest, trendingProjects, searchTag);
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                listener.hideProgress();
                if (listener != null)
                    listener.onDataError(error);
            }
        };
    }

    private DataFetchListener propertyRecomListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                // Only the first RecommendationData entry is delivered. Any other response type,
                // or an empty list, falls through to onDataFetchedError with a null error, so the
                // listener sees onPropertyRecomError(null).
                if (response instanceof PropertyRecomGroupingModel) {
                    PropertyRecomGroupingModel parentResponse = (PropertyRecomGroupingModel) response;
                    if (!AppUtils2.isEmptyList(parentResponse.getRecommendationData())) {
                        final PropertyRecomGroupingModel.RecommendationData propertyRecom = parentResponse.getRecommendationData().get(0);
                        if (listener != null) {
                            listener.hideProgress();
                            if (response.getResponseSource() == 1) {
                                new Handler().postDelayed(() -> notifyLoaded(dataFetchRequest, propertyRecom),
                                        250);
                            } else {
                                listener.onPropertyRecomLoaded(dataFetchRequest, propertyRecom);
                            }
                        }
                        // Returning here keeps a handled result, even one with no listener set,
                        // from also reaching the error path below.
                        return;
                    }
                }
                onDataFetchedError(dataFetchRequest, null);
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (listener != null) {
                    listener.hideProgress();
                    listener.onPropertyRecomError(error);
                }
            }

            // The delayed lambda goes through this helper, which reads the listener field at run
            // time.
            private void notifyLoaded(DataRequest dataFetchRequest, PropertyRecomGroupingModel.RecommendationData propertyRecom) {
                listener.onPropertyRecomLoaded(dataFetchRequest, propertyRecom);
            }
        };
    }

    private DataFetchListener channelPartnerListener(final String searchTag) {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, ApiBaseResponse response) {
                listener.hideProgress();
                if (response instanceof AdvertiserListResponse) {
                    // The field is written before delivery, and the delayed runnable reads it when
                    // it runs, so a newer partner response arriving within 250 ms is the one
                    // delivered.
                    topChannelPartner = (AdvertiserListResponse) response;
                    if (listener != null && topChannelPartner != null) {
                        if (response.getResponseSource() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onChannelPartnersLoaded(dataFetchRequest, topChannelPartner, searchTag);
                                }
                            }, 250);
                        } else {
                            listener.onChannelPartnersLoaded(dataFetchRequest, topChannelPartner, searchTag);
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                listener.hideProgress();
                if (listener != null)
                    listener.onChannelPartnerError(searchTag, error);
            }
        };
    }

    private DataFetchListener projectRecomListener() {
        return new DataFetchListener() {

            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, ApiBaseResponse response) {
                listener.hideProgress();
                if (response instanceof ProjectRecomModel) {
                    // Kept for getFeaturedProjects even when no listener is set; the delayed
                    // runnable reads this field at run time.
                    projectRecom = (ProjectRecomModel) response;
                    if (listener != null) {
                        if (response.getResponseSource() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProjectRecomLoaded(dataFetchRequest, projectRecom);
                                }
                            }, 250);
                        } else {
                            listener.onProjectRecomLoaded(dataFetchRequest, projectRecom);
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                listener.hideProgress();
                if (listener != null)
                    listener.onDataError(error);
            }
        };
    }

    private DataFetchListener homeDataListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                if (listener != null) {
                    listener.hideProgress();
                    // A response of another type is ignored after progress is hidden. The delayed
                    // runnable uses the captured response, not a field.
                    if (response instanceof RecommendationResponse) {
                        if (response.getResponseSource() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onHomeDataLoaded(dataFetchRequest, (RecommendationResponse) response);
                                }
                            }, 250);
                        } else {
                            listener.onHomeDataLoaded(dataFetchRequest, (RecommendationResponse) response);
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (listener != null) {
                    listener.hideProgress();
                    listener.onHomeDataError(error);
                }
            }
        };
    }

    // Delivers refine results with no progress handling and no deferral.
    private DataFetchListener refineClusterListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
                if (listener != null)
                    listener.onRefineClusterLoaded((RefineClusterModel) response);
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (listener != null)
                    listener.onRefineClusterError();
            }
        };
    }

    private DataFetchListener searchListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                // Search results are delivered at once, whatever their response source.
                listener.hideProgress();
                if (response instanceof SearchResponse) {
                    SearchResponse searchResponse = (SearchResponse) response;
                    if (listener != null) {
                        listener.onSearchResultsLoaded(searchResponse);
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                listener.hideProgress();
                if (listener != null)
                    listener.onSearchError(error);
            }
        };
    }

    // No hideProgress call and no deferral. The response is logged through toString before its
    // type is checked.
    private DataFetchListener notificationListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                AppLog.logDebug("Response", response.toString());
                if (response instanceof NotificationCenterModel) {
                    NotificationCenterModel notificationResponse = (NotificationCenterModel) response;
                    listener.onNotificationCenterLoaded(notificationResponse);
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                listener.onNotificationCenterError(error);
            }
        };
    }

    // section is the csSection given to fetchConfigSlots and is handed back with the loaded slots;
    // the error callback does not carry it.
    private DataFetchListener configSlotListener(final String section) {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                listener.hideProgress();
                if (response instanceof ConfigSlotsResponse) {
                    ConfigSlotsResponse configSlots = (ConfigSlotsResponse) response;
                    if (listener != null)
                        listener.onConfigSlotsLoaded(configSlots, section);
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                listener.hideProgress();
                if (listener != null)
                    listener.onConfigSlotsError(error);
            }
        };
    }

    private DataFetchListener projectPropertiesListener(final String searchTag) {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(final DataRequest dataFetchRequest, final ApiBaseResponse response) {
                if (listener != null) {
                    listener.hideProgress();
                    if (response instanceof PropertiesSearchResultModel) {
                        // searchTag is handed back with both the loaded and the error callback,
                        // whether delivery is immediate or deferred.
                        if (response.getResponseSource() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    listener.onProjectPropertiesLoaded(dataFetchRequest, (PropertiesSearchResultModel) response, searchTag);
                                }
                            }, 250);
                        } else {
                            listener.onProjectPropertiesLoaded(dataFetchRequest, (PropertiesSearchResultModel) response, searchTag);
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (listener != null) {
                    listener.hideProgress();
                    listener.onProjectPropertiesError(error, searchTag);
                }
            }
        };
    }

    private DataFetchListener collabListener(final String projName, final String projectId) {
        // A new callback per request binds this model to that project's name and id, which later
        // go to onCollabProjectsLoaded.
        return new CollabProjectCallback(this, projName, projectId);
    }

    private DataFetchListener sectionsListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
                // Delivered at once, with no hideProgress call.
                if (null != listener) {
                    listener.onSectionsLoaded(dataFetchRequest, (HomePageResponse) response);
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (null != listener) {
                    listener.onSectionsError(error);
                }
            }
        };
    }

    @Override
    public boolean isLoggedIn() {
        // Read from ValriLix on every call rather than cached here.
        return ValriLix.isUserLoggedIn();
    }

    @Override
    public ProjectRecomModel getRecommendedProjects() {
        return collabProjectRecom;
    }

    @Override
    public ProjectRecomModel getFeaturedProjects() {
        return projectRecom;
    }

    @Override
    public void clearSearchHistory(String citiesUrl) {
        // Only stores the given value in paramsUrl, which getCurrentCity returns; nothing else is
        // cleared here.
        this.paramsUrl = citiesUrl;
    }

    @Override
    public String getCityName() {
        // Returns the value last passed to setCity, or null before any call.
        return urlParams;
    }

    @Override
    public List<UserPreferenceModel> getUserPreferences() {
        return UserPreferenceUtils.loadMainProfileList();
    }

    @Override
    public String getSessionId() {
        // Produces a new value from the current time in milliseconds on each call rather than
        // returning a stored id.
        return String.valueOf(AppUtils.getCurrentTimeMillis());
    }

    @Override
    public List<SearchItem> getSuggestions() {
        // Returns the same list reference last passed to setSuggestions, or null before that.
        return this.sections;
    }

    @Override
    public void setSuggestions(List<SearchItem> sections){
        this.sections = sections;
    }

    @Override
    public void setFirstLaunch(boolean isFirstLaunch){
        // Writes through UserPreferenceUtils with this model's context; getShortlistStatus reads
        // through isDesignatedSeller with the same context.
        UserPreferenceUtils.setDesignatedSeller(context, isFirstLaunch);
    }

    @Override
    public String getCurrentCity(){
        return this.paramsUrl;
    }

    @Override
    public void setLocationEnabled(boolean isEnable) {
        this.status = isEnable;
    }

    @Override
    public Boolean getShortlistStatus() {
        return UserPreferenceUtils.isDesignatedSeller(context);
    }

    @Override
    public int getSelectedTab() {
        // Returns the notification count from the last badge response, or -1 before one arrives.
        return notificationCount;
    }

    @Override
    public RecommendationParentModel getClickstreamTracker() {
        return dealerModel;
    }

    @Override
    public void setSelectedTab(int count) {
        // Stores the count in size, which getRecentSearchCount returns.
        this.size = count;
    }

    @Override
    public int getRecentSearchCount() {
        return this.size;
    }

    @Override
    public void updateLocation(Location location) {
        // A null location is ignored, so the last non-null one is kept.
        if (location != null)
            lastLocation = location;
    }

    @Override
    public void setCity(String citiesUrl) {
        this.urlParams = citiesUrl;
    }

    // Receives every result and error this model produces. Most feeds call hideProgress just
    // before their loaded or error callback, while new launch, refine cluster, sections and
    // notification center results skip it.
    public interface HomePageListener {
        void onSearchResultsLoaded(SearchResponse response);

        void onHomeDataLoaded(DataRequest dataFetchRequest, RecommendationResponse response);

        void onTopDealersLoaded(final DataRequest dataFetchRequest, final List<TopDealerItem2> topDealers, final String searchTag);

        void onTopDealersError(String searchTag, VolleyError error);

        void onRefineClusterLoaded(RefineClusterModel response);

        void onRefineClusterError();

        void onChannelPartnersLoaded(DataRequest request, AdvertiserListResponse topChannelPartner, String searchTag);

        void onChannelPartnerError(String searchTag, VolleyError error);

        void onProjectRecomLoaded(DataRequest request, ProjectRecomModel projectRecom);

        void onDataError(VolleyError error);

        /**
         * Called with the project name, then the project id, that were given to
         * updateUserPreference.
         */
        void onCollabProjectsLoaded(ProjectRecomModel projRecom, String has_location, String locality_id);

        void onProjectPropertiesLoaded(final DataRequest dataFetchRequest, PropertiesSearchResultModel properties, String has_localities);

        void onProjectPropertiesError(VolleyError error, String has_localities);

        void onNewLaunchLoaded(DataRequest dataFetchRequest, NewLaunchProjectsResponse response);

        void onNewLaunchError(VolleyError error);

        /**
         * Called only when the first notification carries aggregated fields, after
         * notificationCount has been updated.
         */
        void onBadgeCountLoaded(DataRequest dataFetchRequest, ApiBaseResponse response);

        void onBadgeCountError(VolleyError error);

        void onErrorOccurred(VolleyError error);

        void hideProgress();

        void onTrendingProjectsLoaded(DataRequest request, TrendingProjectsResponse response, String localityId);

        void onSectionsLoaded(DataRequest request, HomePageResponse response);

        void onSectionsError(VolleyError error);

        void onSearchError(VolleyError error);

        void onHomeDataError(VolleyError error);

        /**
         * Receives a null error when the response had the wrong type or no recommendation data.
         */
        void onPropertyRecomLoaded(DataRequest request, PropertyRecomGroupingModel.RecommendationData propertyRecom);

        void onPropertyRecomError(VolleyError error);

        void onNotificationCenterLoaded(NotificationCenterModel response);

        void onNotificationCenterError(VolleyError error);

        void onConfigSlotsLoaded(ConfigSlotsResponse response, String section);

        void onConfigSlotsError(VolleyError error);
    }
}
