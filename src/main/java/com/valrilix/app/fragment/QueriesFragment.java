/*
 * Shows the user's query responses in a pull-to-refresh list, or a no-queries layout when there
 * are none. onCreateView first restores any list saved under RESPONSES_LIST, then calls
 * loadResponses, which takes the starting rows from the host activity. The rows are wrapped in
 * ViewResponsesAdapter and a fade-in AlphaInAnimationAdapter, and an EndlessScrollListener2 with a
 * spinner footer is attached for further rows. A pull to refresh sends a FetchResponsesTask tagged
 * "PTR"; onResponse and onVolleyError branch on that tag, so a PTR result replaces the rows and
 * updates the badge, while an empty tag appends rows. responseList is edited in place by the
 * refresh, nudge and cancellation handlers, each followed by notifyDataSetChanged.
 */
package com.valrilix.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.haarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.valrilix.app.R;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.adapter.ViewResponsesAdapter;
import com.valrilix.app.asynctask.FetchResponsesTask;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.eventbus.AppEventBus;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.interfaces.PremiumPackNudgeListener;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.interfaces.VolleyResponseListener;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.model.AppointmentListTemplate;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.model.LoginModel;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponseMetadata;
import com.valrilix.app.model.ResponsesDetailsModel;
import com.valrilix.app.model.UpdateListOnCancelManageResponses;
import com.valrilix.app.model.ViewResponsePremiumPackNudge;
import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.ui.PullToRefreshListView;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.EndlessScrollListener2;
import com.valrilix.app.utils.IsdCodeUtils;
import com.valrilix.app.utils.PermissionHandler;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the nudge, network, pull-to-refresh, click and retry callbacks itself, so every
 * callback reads and writes the same fields below.
 */
public class QueriesFragment extends BaseMvpFragment implements PremiumPackNudgeListener, VolleyResponseListener, PullToRefreshListView.OnRefreshListener, View.OnClickListener, RetryListener {
    private PullToRefreshListView       listView;
    private ArrayList<ViewResponseTupleDataModel>   responseList;
    private ViewResponsesAdapter                    responsesAdapter;
    private LinearLayout                            footerLayout;
    private FrameLayout                             container;
    private AlphaInAnimationAdapter                                       animationAdapter;
    private View                                    fragmentView;
    private HandlePermissionsModel                  permissionsModel;
    private ViewResponsePremiumPackNudge.Data       nudgeData;
    /**
     * Starts empty, so dialPhoneNumber returns without dialing until setPhoneNumberAndDial stores
     * a number.
     */
    private String                                  phoneNumber = "";
    /**
     * Badge views owned by the host; only queriesCount is written in this class.
     */
    private TextView                                queriesCount, viewedDetailsCount, webinarDetailsCount;
    /**
     * Sent with each refresh request and handed to every scroll listener created here; an empty
     * value is left out of the request.
     */
    private String                                  responseFilter, propId, idFilter;
    /**
     * Captured in onCreate and returned by getFragmentActivity, so code that calls
     * getFragmentActivity before onCreate sees null.
     */
    private FragmentActivity                        activity;

    @Keep
    public QueriesFragment() { }

    /**
     * Views and filters are held only in fields and are not written to the saved state, so they
     * are lost if the framework recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public QueriesFragment(TextView queriesCount, TextView viewedDetailsCount, TextView webinarDetailsCount, String responseFilter, String propId, String idFilter, PageIdentifierModel pageIdentifierModel) {
        this.queriesCount  = queriesCount;
        this.viewedDetailsCount = viewedDetailsCount;
        this.webinarDetailsCount = webinarDetailsCount;
        this.responseFilter = responseFilter;
        this.propId = propId;
        this.idFilter = idFilter;
        setPageIdentifierModel(pageIdentifierModel);
    }

    /**
     * Builds a view event in the QUERY section at stage FINAL from the page identifier model; with
     * no model it returns null, and onViewCreated passes that null on to
     * CsTrackingUtils.sendEvent.
     */
    private TrackingModel2 createClickstreamEvent(String screenName) {
        if (getPageIdentifierModel() != null) {
            CsAction csAction = new CsAction.ActionBuilder(getPageIdentifierModel().getPageName(), screenName)
                    .withReferrerSection(getPageIdentifierModel().getReferrerSection())
                    .withSection("QUERY")
                    .withStage("FINAL")
                    .build();
            TrackingModel2 trackingModel = new TrackingModel2(csAction);
            trackingModel.setReferrer(getPageIdentifierModel().getReferrer());
            trackingModel.setCustomTracking(getPageIdentifierModel().getCustomData());
            return trackingModel;
        }
        return null;
    }

    /**
     * Wraps the row adapter so rows fade in, starting after an initial delay of 200 ms;
     * setAbsListView ties the animation to the given list.
     */
    private AlphaInAnimationAdapter createAnimationAdapter(ViewResponsesAdapter adapter, ListView parentView) {
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setInitialDelayMillis(200);
        animationAdapter.setAbsListView(parentView);
        return animationAdapter;

    }

    /**
     * getView is null before onCreateView returns, so the method falls back to the view inflated
     * there.
     */
    private View getFragmentView() {
        if (getView() != null) {
            return getView();
        }
        return fragmentView;
    }

    /**
     * Needs getFragmentActivity to be non-null and listView to be set by loadResponses; otherwise
     * the footer and adapter are built but never attached to a list.
     */
    private void setupAdapter() {
        responsesAdapter = new ViewResponsesAdapter(getFragmentActivity(), R.layout.view_response_list_item, getFragmentActivity().getLayoutInflater(), responseList, "Q");
        if (getPageIdentifierModel() != null) {
            responsesAdapter.setReferrer(getPageIdentifierModel().getReferrer());
            responsesAdapter.setReferrerSection(getPageIdentifierModel().getReferrerSection());
            responsesAdapter.setOriginSection(getPageIdentifierModel().getPageName());
            responsesAdapter.setTrackingSection(getPageIdentifierModel().getSectionName());
            // The propertyId entry of the custom data map is cast to String.
            responsesAdapter.setPropertyId((String) getPageIdentifierModel().getCustomData().get("propertyId"));
        }
        responsesAdapter.setListView(listView);
        responsesAdapter.setSelectionLimit(0);
        animationAdapter = createAnimationAdapter(responsesAdapter, listView);
        // The footer is attached before setAdapter, and the same footerLayout is handed to the
        // scroll listener created below.
        setupFooter();
        if (listView != null) {
            listView.setAdapter(animationAdapter);
            // The empty tag here matches the append branch of onResponse, and "Q" selects query
            // responses.
            listView.setOnScrollListener(new EndlessScrollListener2(QueriesFragment.this, getFragmentActivity(), false, responsesAdapter, footerLayout, "", "Q", responseFilter, propId, idFilter));
        }
    }

    // make a phone call
    private void dialPhoneNumber()
    {
        // Skips null, empty and the literal text "null", which would otherwise open the dialer
        // with a useless number.
        if (phoneNumber == null || phoneNumber.isEmpty() || "null".equalsIgnoreCase(phoneNumber)) {
            return;
        }

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" +
                IsdCodeUtils.toInternationalNumber(phoneNumber)));
        // Uses the activity field, so this needs onCreate to have run.
        activity.startActivity(intent);
    }

    // Setting footer layout with spinner
    private void setupFooter(){
        footerLayout = new LinearLayout(getActivity());
        footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 3 dp of top and bottom padding to pixels for the current screen density.
        footerLayout.setPadding(0, (int)AppUtils2.dpToPx(getResources(), 3), 0, (int)AppUtils2.dpToPx(getResources(), 3));
        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
        // The spinner is a 25 dp square; the 10 right margin below is raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)AppUtils2.dpToPx(getResources(),25),(int)AppUtils2.dpToPx(getResources(),25));
        params.rightMargin =10;
        progressBar.setLayoutParams(params);
        footerLayout.addView(progressBar);
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        if(listView!=null){
            // Passing false makes the spinner row not selectable, so taps on it are not list item
            // clicks.
            listView.addFooterView(footerLayout, null, false);
        }
    }

    /**
     * The nudge is stored whenever it is non-null, so a later pull to refresh can put the card
     * back. The card is inserted at the top only once the list and adapter exist, and each call
     * inserts another card.
     */
    @Override
    public void onPremiumPackNudge(@Nullable ViewResponsePremiumPackNudge.Data nudgeData) {
        if(nudgeData != null) {
            this.nudgeData = nudgeData;
            if(responseList != null && responsesAdapter != null) {
                ViewResponseTupleDataModel data = new ViewResponseTupleDataModel();
                data.setLowResponseCard(true);
                data.setLowResponseHeader(nudgeData.getTitle());
                data.setLowResponseSubHeader(nudgeData.getSubTitle());
                data.setLowResponseCtaText(nudgeData.getCta());
                responseList.add(0, data);
                responsesAdapter.notifyDataSetChanged();
            }
        }
    }

    // Stores the number and opens the dialer with it
    public void setPhoneNumberAndDial(String phoneNumber){
        this.phoneNumber = phoneNumber;
        dialPhoneNumber();
    }

    /**
     * A PTR error closes the refresh header and shows a message chosen by whether the error is a
     * missing connection. Any other non-null tag shows the generic error through the application
     * instance. A null tag does nothing.
     */
    @Override
    public void onVolleyError(VolleyError error, String tag) {
        if(tag != null) {
            if (tag.equalsIgnoreCase("PTR")) {
                // Closes the refresh header 50 ms later on the list's message queue instead of at
                // once.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 50);
                if(AppUtils.isNoConnectionError(error)) {
                    listView.setTextPullToRefresh("Network problem");
                } else {
                    listView.setTextPullToRefresh("Something went wrong");
                }
            } else {
                AppUtils.showVolleyError(ValriLix.getInstance(), error);
            }
        }
    }

    // Adds the list or the empty layout depending on the host activity's data
    public void loadResponses() {
        // The ViewResponsesActivity branch only fills responseList. onCreateView then builds the
        // adapter when the list is non-empty. The HomePageActivity branch builds the adapter right
        // here, so onCreateView does not call setupAdapter again on that host.
        if (getFragmentActivity() instanceof ViewResponsesActivity &&
                ((ViewResponsesActivity) getFragmentActivity()).getQueries() != null &&
                !((ViewResponsesActivity) getFragmentActivity()).getQueries().isEmpty()) {
            //set layout with pull to refresh and initiate the list
            View queriesView = getFragmentActivity().getLayoutInflater().inflate(R.layout.pull_to_refresh_list_layout, null, false);
            // container is set in onCreateView before this runs.
            container.addView(queriesView);

            // The pull-to-refresh list is found only after its layout is added to the container.
            listView = (PullToRefreshListView) container.findViewById(R.id.queriesList);
            listView.setOnRefreshListener(this);
            listView.setShowLastUpdatedText(true);
            listView.setLockScrollWhileRefreshing(true);
            // A new list replaces any list restored from savedInstanceState, so host data takes
            // priority over saved rows.
            responseList = new ArrayList<>();

            if(getFragmentActivity() instanceof ViewResponsesActivity) {
                responseList.addAll(((ViewResponsesActivity) getFragmentActivity()).getQueries());
            }
        } else if (getFragmentActivity() instanceof HomePageActivity &&
                !((HomePageActivity)getFragmentActivity()).getResponses().isEmpty()) {
            //set layout with pull to refresh and initiate the list
            View queriesView = getFragmentActivity().getLayoutInflater().inflate(R.layout.pull_to_refresh_list_layout, null, false);
            container.addView(queriesView);

            listView = (PullToRefreshListView) container.findViewById(R.id.queriesList);
            listView.setOnRefreshListener(this);
            listView.setShowLastUpdatedText(true);
            listView.setLockScrollWhileRefreshing(true);
            responseList = new ArrayList<>();

            if(getFragmentActivity() instanceof HomePageActivity) {
                responseList.addAll(((HomePageActivity) getFragmentActivity()).getResponses());
                // Built here so the adapter exists as soon as the home page rows are copied.
                setupAdapter();
            }
        } else {
            //load no queries layout
            View queriesView = getFragmentActivity().getLayoutInflater().inflate(R.layout.no_queries_layout, null, false);
            // Shown when the host is of another type or has no rows.
            container.addView(queriesView);
        }
    }

    @Override
    public void onCancelPermissionRationale(int requestCode) {
        // The popup is anchored to the container found through getFragmentView, so it works even
        // before getView is set.
        AppUtils.showPopup(getFragmentActivity().getResources().getString(R.string.permission_snackbar_text_phone), getFragmentActivity().getResources().getString(R.string.permissions_toast_text_call), getFragmentActivity(), (ViewGroup) getFragmentView().findViewById(R.id.container));
    }

    // Handling clicks
    @Override
    public void onClick(View view) {
        // The only view id handled; other clicks are ignored.
        if(view.getId() == R.id.manageListings) {
            AnalyticsTracker2.sendEvent("MAND_NO_RESPONSES_SCREEN", "MAND_RESPONSE_MANAGE_LISTINGS_TAP");
            // CLEAR_TOP brings an existing ManageListings to the front and closes the activities
            // above it, and the host is then finished.
            startActivity(new Intent(getFragmentActivity(), ManageListings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getFragmentActivity().finish();
            AppUtils2.overrideTransition(getFragmentActivity(), "back");
        }
    }

    // Registers for events and for premium pack nudges
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before onCreateView, since loadResponses and setupAdapter read the activity
        // field set here.
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Paired with the unregister in onDestroy, so cancellation events reach this fragment for
        // its whole lifetime.
        AppEventBus.getInstance().register(this);
        // Only ViewResponsesActivity delivers premium pack nudges; other hosts never call
        // onPremiumPackNudge.
        if (getActivity() instanceof ViewResponsesActivity) {
            ((ViewResponsesActivity)getActivity()).setNudgeListener(this);
        }
    }
    // Creating layout for responses
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, final Bundle savedInstanceState) {
        // The view is also kept in fragmentView for getFragmentView.
        fragmentView = inflater.inflate(R.layout.responses_layout, group, false);
        container = (FrameLayout) fragmentView.findViewById(R.id.container);

        if (getFragmentActivity() instanceof HomePageActivity) {
            // Only the home page host sets the container background to white.
            container.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        }

        // Setup Phone call handling
        if(AppUtils.isRuntimePermissionRequired()) {
            // Left null when runtime permissions are not required, which makes the denial branch
            // of onRequestPermissionsResult do nothing.
            permissionsModel = new HandlePermissionsModel();
        }

        // Get saved variables if exist
        if(savedInstanceState != null) {
            // The restored list is kept only if loadResponses does not replace it with host data.
            responseList = (ArrayList<ViewResponseTupleDataModel>) savedInstanceState.getSerializable("RESPONSES_LIST");
        }

        //load all the responses
        loadResponses();

        // The home page host already built its adapter in loadResponses, so only other hosts build
        // it here.
        if(responseList!=null && !responseList.isEmpty()) {
            //create adapter and set it to list
            if (!(getFragmentActivity() instanceof HomePageActivity)) {
                setupAdapter();
            }
        } else {
            // Added when no rows remain after loading.
            View queriesView = getFragmentActivity().getLayoutInflater().inflate(R.layout.no_queries_layout, group, false);
            container.addView(queriesView);
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        AppEventBus.getInstance().unregister(this);
    }

    // Handling pull to refresh event
    @Override
    public void onRefresh() {
        // Each refresh asks for page 1 of all query responses. For example, with responseFilter
        // "NEW", an empty idFilter and propId "P1", the request is type=query, page=1, isAll=1,
        // filter=NEW, prodCode=P1.
        Map<String, String> keyValue = new HashMap<String,String>();
        keyValue.put("type", "query");
        keyValue.put("page", "1");
        keyValue.put("isAll", "1");
        // Each optional key is added only when its field is non-empty.
        if(!AppUtils2.isEmptyValue(responseFilter)) {
            // filter applied for responses
            keyValue.put("filter", responseFilter);
        }

        if(!AppUtils2.isEmptyValue(idFilter)) {
            keyValue.put("fromFilter", idFilter);
        }

        if(!AppUtils2.isEmptyValue(propId)) {
            // prodCode to get response for particular property
            keyValue.put("prodCode", propId);
        }

        //peform analytics for pull to refresh tap
        AnalyticsTracker2.sendEvent("MAND_QUERIES_SCREEN", "MAND_PULL_TO_REFRESH");
        // The "PTR" tag sends the result to the refresh branches of onResponse and onVolleyError.
        new FetchResponsesTask(this, getFragmentActivity(), "PTR").fetch(keyValue);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the only one handled here; any other code goes to super.
        if (requestCode == 1 && grantResults.length > 0) {

            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                // Dials the number stored before the permission prompt.
                dialPhoneNumber();

            } else {

                // Permission Denied
                if (permissionsModel != null)
                {
                    // The dialog text is set just before the rationale is shown, and only when the
                    // permission model exists.
                    permissionsModel.setmAlertDialogTitle(getString(R.string.call_permission_alert_dialog_title));
                    permissionsModel.setmAlertDialogMessage(getString(R.string.call_permission_alert_dialog_message));
                    PermissionHandler.showRationaleIfNeeded(permissionsModel, getFragmentActivity());
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Saving state of variables
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The rows are saved as a Serializable ArrayList; writing the bundle needs every element
        // to be serializable.
        outState.putSerializable("RESPONSES_LIST", responseList);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the view event once the view exists, tagged with this class's simple name.
        CsTrackingUtils.sendEvent(createClickstreamEvent("VIEW"), getClass().getSimpleName());
    }

    // Marks responses whose appointment the buyer cancelled
    @SuppressWarnings("unused")
    @Subscribe
    public void updateListOnCancelManageResponses(UpdateListOnCancelManageResponses model){
        // Each appointment in the event is matched against the current rows by response id.
        List<AppointmentListTemplate> list= model.getList();
        if (list != null) {
            for(AppointmentListTemplate object :list) {
                String id= object.responseId;
                String appointmentStatus = object.appointmentStatus;

                if (id != null && responseList != null) {
                    // Matches every tuple with the same response id, not just the first one.
                    // Assumes each tuple has a response id and video tour info.
                    for (ViewResponseTupleDataModel t : responseList) {

                        if (t.getResponseId().equals(id)) {

                            // Only the BUYER_CANCELLED status changes a row; other statuses are
                            // ignored.
                            if (appointmentStatus != null && appointmentStatus.equals("BUYER_CANCELLED")) {
                                t.getVideoTourInfo().setStatus("BUYER_CANCELLED");
                                // Both adapters are notified after each match so the animation
                                // wrapper redraws too.
                                responsesAdapter.notifyDataSetChanged();
                                animationAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    // Handles responses from the server
    @Override
    public void onResponse(Response<Object> response, String tag) {
        // A failed response goes to the error branch at the end, which only reacts to a non-null
        // tag.
        if(response.isSuccess()) {
            Object model = response.getResult();
            // Check site status first
            if (model != null) {
                try {
                    // Metadata whose status code and message match a stored preference counts as
                    // the site being down, and the method returns before touching the list or the
                    // refresh header.
                    if (model instanceof ResponseMetadata) {
                        AppLog.logStdout("Server Down In here!!");
                        if (((ResponseMetadata) model).getMetaInfo()!=null && AppUtils.hasStringPref(getFragmentActivity(), ((ResponseMetadata) model).getMetaInfo().getResponseStatusCode(), ((ResponseMetadata) model).getMetaInfo().getResponseMessage())) {
                            AppLog.logStdout("Site is down");
                            return;
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logNonFatal(e, "Meta Response Failure");
                    e.printStackTrace();
                }
            }

            if(model instanceof LoginModel) {
                AppLog.logInfo("View response activity", "login response: " + ((LoginModel) model).toString());

                // Code 0 means the session ended; any other code is shown as a suspended account.
                // Both branches close the refresh header first.
                if(((LoginModel) model).getCode() == 0) {
                    if (tag != null && tag.equalsIgnoreCase("PTR")) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 50);
                    }

                    AppUtils.showSessionEndedDialog(getFragmentActivity(), "Alert", "You have been logged out from server. Please Login again.", "Re-Login");

                } else {

                    if (tag != null && tag.equalsIgnoreCase("PTR")) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 50);
                    }

                    AppUtils.showInfoDialog(getFragmentActivity(), "Account Suspended", "Your account has been suspended temporarily. For details, please get in touch with your Homefinder sales contact or email us", "Call", "Email");
                }
            } else if (model instanceof ResponsesDetailsModel) {

                ResponsesDetailsModel responsesDetailsModel = ((ResponsesDetailsModel) model);

                if (tag != null) {
                    if ("PTR".equalsIgnoreCase(tag)) {
                        // On a refresh, the rows are replaced only when the server sends at least
                        // one row.
                        if(responsesDetailsModel.getQueries().getResponseList().size() > 0 && !responsesDetailsModel.getQueries().getResponseList().isEmpty()) {
                            listView.setTextPullToRefresh("Pull to Refresh");
                            if(responseList == null) {
                                responseList = new ArrayList<>();
                            }
                            // The list is cleared and refilled in place rather than replaced, so
                            // the adapter keeps the same list.
                            responseList.clear();
                            if(nudgeData != null) {
                                ViewResponseTupleDataModel data = new ViewResponseTupleDataModel();
                                data.setLowResponseCard(true);
                                data.setLowResponseHeader(nudgeData.getTitle());
                                data.setLowResponseSubHeader(nudgeData.getSubTitle());
                                data.setLowResponseCtaText(nudgeData.getCta());
                                // The stored nudge card is put at the head of the server list
                                // before copying, so it stays the first row after a refresh.
                                responsesDetailsModel.getQueries().getResponseList().add(0, data);
                            }
                            responseList.addAll(responsesDetailsModel.getQueries().getResponseList());
                            // Update against notification count into the badges
                            ViewResponsesActivity.queriesBadgeCount = responsesDetailsModel.getQueries().getNewCount();
                            ViewResponsesActivity.queryCount = responsesDetailsModel.getQueries().getCount();

                            if (queriesCount != null) {
                                // For example, a new count of 150 shows "99+", 42 shows "42", and
                                // 0 hides the badge.
                                if (ViewResponsesActivity.queriesBadgeCount > 0) {
                                    if (ViewResponsesActivity.queriesBadgeCount > 99) {
                                        queriesCount.setText("99+");
                                    } else {
                                        queriesCount.setText("" + ViewResponsesActivity.queriesBadgeCount);
                                    }
                                    queriesCount.setVisibility(View.VISIBLE);
                                } else {
                                    queriesCount.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            // An empty refresh zeroes the stored count but leaves the rows and the
                            // badge view as they were.
                            ViewResponsesActivity.queriesBadgeCount = 0;
                        }
                    } else if (tag.isEmpty()) {
                        // An empty tag appends the page to the current rows; any other tag changes
                        // no rows.
                        if(responseList == null) {
                            responseList = new ArrayList<>();
                        }
                        responseList.addAll(responsesDetailsModel.getQueries().getResponseList());
                    }

                    if(responsesAdapter == null) {
                        // Built lazily when no adapter exists yet; it is given the current
                        // footerLayout, which stays null if setupFooter never ran.
                        responsesAdapter = new ViewResponsesAdapter(getFragmentActivity(), R.layout.view_response_list_item, getFragmentActivity().getLayoutInflater(), responseList, "Q");
                        animationAdapter = createAnimationAdapter(responsesAdapter, listView);
                        listView.setAdapter(animationAdapter);
                        listView.setOnScrollListener(new EndlessScrollListener2(QueriesFragment.this, getFragmentActivity(), false, responsesAdapter, footerLayout, "", "Q", responseFilter,propId,idFilter));
                    } else {
                        responsesAdapter.notifyDataSetChanged();
                        animationAdapter.notifyDataSetChanged();
                    }
                }

                // The refresh header is closed after the list update, so the new rows are in place
                // when it hides.
                if (tag != null && tag.equalsIgnoreCase("PTR")) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 50);
                }
            }
        } else {
            // A null tag makes a failure do nothing.
            if(tag != null) {
                if (tag.equalsIgnoreCase("PTR")) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 50);
                    // The error text is chosen by whether the throwable's message contains
                    // "Network". Assumes the failed response carries a throwable; a missing
                    // message counts as not a network problem.
                    if(response.getThrowable().getMessage() != null && response.getThrowable().getMessage().contains("Network")) {
                        // For example, a throwable message containing "Network" shows "Network
                        // problem"; a null or other message shows "Something went wrong".
                        listView.setTextPullToRefresh("Network problem");
                    } else {
                        listView.setTextPullToRefresh("Something went wrong");
                    }
                } else {
                    // Failures with a non-PTR tag are sent to crash reporting with the host
                    // activity.
                    AppUtils.reportCrash(response.getThrowable(), getFragmentActivity());
                }
            }
        }
    }

    /**
     * Returns the field set in onCreate rather than calling getActivity, and the field is never
     * cleared.
     */
    private FragmentActivity getFragmentActivity() {
        return activity;
    }

    @Override
    public void onRetryButtonClicked(int clickedRequestCode) {
        // Retries with the stored number; the request code is ignored.
        dialPhoneNumber();
    }
}
