/*
 * Shows the "viewed details" responses in a pull-to-refresh list and keeps that list and its
 * unread badge in step with the server. onCreateView fills the shared responses list from the host
 * ViewResponsesActivity, from a ResponsesFragment found by tag, or from saved state. It then wraps
 * a ViewResponsesAdapter in a fade-in adapter with a spinner footer and an endless-scroll
 * listener. Fetch results come back through onResponse and onVolleyError, where the "from" tag
 * picks the path: "PTR" replaces the list after a pull-to-refresh and an empty tag appends rows.
 * EventBus registration spans onCreate to onDestroy so that cancelled appointments can be marked
 * in place.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.haarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.valrilix.app.R;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.adapter.ViewResponsesAdapter;
import com.valrilix.app.asynctask.FetchResponsesTask;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.interfaces.VolleyResponseListener;
import com.valrilix.app.model.AppointmentListTemplate;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.model.LoginModel;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponseMetadata;
import com.valrilix.app.model.ResponsesDetailsModel;
import com.valrilix.app.model.UpdateListOnCancelManageResponses;
import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.ui.PullToRefreshListView;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.EndlessScrollListener2;
import com.valrilix.app.utils.IsdCodeUtils;
import com.valrilix.app.utils.PermissionHandler;
import com.valrilix.app.utils.ScreenTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the listener interfaces itself, so fetch results, pull-to-refresh, clicks, retries
 * and permission callbacks all arrive on this fragment.
 */
public class ViewedDetailsFragment extends BaseMvpFragment implements VolleyResponseListener, PullToRefreshListView.OnRefreshListener, View.OnClickListener, RetryListener {

    private PullToRefreshListView responsesListView;
    private ViewResponsesAdapter responsesAdapter;
    private LinearLayout footerLayout;
    /**
     * The one list instance handed to every adapter built here. A refresh clears and refills it in
     * place and an empty-tag result appends to it. It is saved to and restored from the
     * instance-state bundle under "RESPONSES_LIST".
     */
    private ArrayList<ViewResponseTupleDataModel> responses;
    private FrameLayout listContainer;
    private AlphaInAnimationAdapter animationAdapter;
    /**
     * Captured in onCreate and returned by getFragmentActivity, so that accessor yields null
     * before onCreate has run.
     */
    private FragmentActivity hostActivity;
    private View rootView;
    /**
     * Created only when AppUtils reports that runtime permissions are required; while it is null,
     * a denied call permission shows no rationale.
     */
    private HandlePermissionsModel permissionsModel;
    /**
     * Starts empty so dialPhoneNumber does nothing until setPhoneNumber supplies a number.
     */
    private String phoneNumber = "";
    private TextView queriesCountView;
    private TextView viewedDetailsCountView;
    private TextView webinarDetailsCountView;
    /**
     * responseFilter, propCode and fromFilter go unchanged to the endless-scroll listener, and
     * onRefresh sends each of them only when it is not blank.
     */
    private String responseFilter;
    private String propCode;
    private String fromFilter;
    /**
     * Looked up only when the host is HomePageActivity; its viewed-details list seeds this screen.
     */
    private ResponsesFragment responsesFragment;


    /**
     * Android re-creates fragments through this no-argument constructor, so after such a
     * re-creation the count views, filters and page identifier that the other constructor sets
     * stay unset.
     */
    @Keep
    public ViewedDetailsFragment() {
    }

    /**
     * Stores the badge views and filters directly on the instance rather than in arguments; the
     * lint suppression silences the warning about non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public ViewedDetailsFragment(TextView queriesCount, TextView viewedDetailsCount, TextView webinarDetailsCount, String responseFilter, String propId, String idFilter, PageIdentifierModel pageIdentifierModel) {
        this.queriesCountView = queriesCount;
        this.viewedDetailsCountView = viewedDetailsCount;
        this.webinarDetailsCountView = webinarDetailsCount;
        this.responseFilter = responseFilter;
        this.propCode = propId;
        this.fromFilter = idFilter;
        setPageIdentifierModel(pageIdentifierModel);
    }

    /**
     * Builds a clickstream action for section VIEW_DETAIL at stage FINAL from the page
     * identifier's page name, referrer section, referrer and custom data. Returns null when no
     * page identifier was set, for example after re-creation through the no-argument constructor.
     */
    private TrackingModel2 buildClickstreamEvent(String event) {
        if (getPageIdentifierModel() != null) {
            CsAction action = new CsAction.ActionBuilder(getPageIdentifierModel().getPageName(), event).withReferrerSection(getPageIdentifierModel().getReferrerSection()).withSection("VIEW_DETAIL").withStage("FINAL").build();
            TrackingModel2 trackingModel = new TrackingModel2(action);
            trackingModel.setReferrer(getPageIdentifierModel().getReferrer());
            trackingModel.setCustomTracking(getPageIdentifierModel().getCustomData());
            return trackingModel;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        // Paired with the unregister in onDestroy, so events can be delivered for the whole
        // fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.responses_layout, container, false);
        // Only a HomePageActivity host looks for the parent ResponsesFragment. A missing or
        // wrongly typed "RESPONSES" fragment is recorded to Crashlytics as a non-fatal and leaves
        // responsesFragment null, so the fragment path below falls back to restored data or the
        // empty layout.
        if (getFragmentActivity() instanceof HomePageActivity) {
            FragmentManager fragment = getParentFragmentManager();
            if (fragment.findFragmentByTag("RESPONSES") != null && fragment.findFragmentByTag("RESPONSES") instanceof ResponsesFragment) {
                responsesFragment = (ResponsesFragment) fragment.findFragmentByTag("RESPONSES");
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("instanceof ViewResponseFragment not found"));
            }
        }
        listContainer = rootView.findViewById(R.id.container);
        if (AppUtils.isRuntimePermissionRequired()) {
            permissionsModel = new HandlePermissionsModel();
        }
        // Restored before the init methods run. A non-empty list from the host replaces it, while
        // a restored list on its own still reaches the adapter setup below.
        if (savedInstanceState != null) {
            responses = (ArrayList<ViewResponseTupleDataModel>) savedInstanceState.getSerializable("RESPONSES_LIST");
        }
        if (getFragmentActivity() instanceof ViewResponsesActivity) {
            initResponsesListFromActivity();
        } else {
            initResponsesListFromFragment();
        }
        // Both init methods above already add the empty layout when there is no list.
        if (responses != null && !responses.isEmpty()) {
            // The init methods add the list view only when the host supplies data, so a list that
            // came only from saved state gets its list view here.
            if (responsesListView == null) {
                addResponsesListView();
            }
            setupResponsesAdapter();
        }
        return rootView;
    }

    /**
     * Inflates the pull-to-refresh layout into the container and makes this fragment its refresh
     * listener. Each call adds another copy of the layout to the container.
     */
    private void addResponsesListView() {
        listContainer.addView(getFragmentActivity().getLayoutInflater().inflate(R.layout.pull_to_refresh_list_layout, null, false));
        responsesListView = listContainer.findViewById(R.id.queriesList);
        responsesListView.setOnRefreshListener(this);
        responsesListView.setShowLastUpdatedText(true);
        responsesListView.setLockScrollWhileRefreshing(true);
    }

    /**
     * Copies the activity's viewed-details list into a new ArrayList, so later clears and appends
     * act on this copy and not on the activity's list object. The host must be a
     * ViewResponsesActivity, or the cast throws.
     */
    private void initResponsesListFromActivity() {
        View header;
        if (((ViewResponsesActivity) getFragmentActivity()).getViewedDetails() != null && !((ViewResponsesActivity) getFragmentActivity()).getViewedDetails().isEmpty()) {
            addResponsesListView();
            responses = new ArrayList<>();
            responses.addAll(((ViewResponsesActivity) getFragmentActivity()).getViewedDetails());
        } else if (responses == null || responses.isEmpty()) {
            header = getFragmentActivity().getLayoutInflater().inflate(R.layout.no_queries_layout, null, false);
            listContainer.addView(header);
        }
    }

    /**
     * Seeds the list the same way as initResponsesListFromActivity, but reads
     * getViewedDetailsListAlt from the looked-up ResponsesFragment. A null responsesFragment goes
     * straight to the empty-layout check.
     */
    private void initResponsesListFromFragment() {
        View header;
        if (responsesFragment != null && responsesFragment.getViewedDetailsListAlt() != null && !responsesFragment.getViewedDetailsListAlt().isEmpty()) {
            addResponsesListView();
            responses = new ArrayList<>();
            responses.addAll(responsesFragment.getViewedDetailsListAlt());
        } else if (responses == null || responses.isEmpty()) {
            header = getFragmentActivity().getLayoutInflater().inflate(R.layout.no_queries_layout, null, false);
            listContainer.addView(header);
        }
    }

    /**
     * getView() is null before onCreateView returns and after the view is destroyed; in those
     * cases the inflated root is used to find the popup container.
     */
    private View getFragmentView() {
        if (getView() != null) {
            return getView();
        }
        return rootView;
    }

    /**
     * Builds the adapter over the shared list with row type "V" and a selection limit of 0, copies
     * the tracking fields from the page identifier when one exists, and wraps the adapter for
     * animation. The footer is added before setAdapter, which older ListView versions require, and
     * the same footer goes to the endless-scroll listener together with the filters.
     */
    private void setupResponsesAdapter() {
        responsesAdapter = new ViewResponsesAdapter(getFragmentActivity(), R.layout.view_response_list_item, getFragmentActivity().getLayoutInflater(), responses, "V");
        responsesAdapter.setListView(responsesListView);
        responsesAdapter.setSelectionLimit(0);
        if (getPageIdentifierModel() != null) {
            responsesAdapter.setReferrer(getPageIdentifierModel().getReferrer());
            responsesAdapter.setReferrerSection(getPageIdentifierModel().getReferrerSection());
            responsesAdapter.setOriginSection(getPageIdentifierModel().getPageName());
            responsesAdapter.setTrackingSection(getPageIdentifierModel().getSectionName());
        }
        animationAdapter = createAnimationAdapter(responsesAdapter, responsesListView);
        addLoadingFooter();
        if (responsesListView != null && animationAdapter != null) {
            responsesListView.setAdapter(animationAdapter);
            responsesListView.setOnScrollListener(new EndlessScrollListener2(this, getFragmentActivity(), false, responsesAdapter, footerLayout, "", "V", responseFilter, propCode, fromFilter));
        }
    }

    /**
     * Rows fade in after an initial delay of 200 ms; setAbsListView ties the wrapper to the list
     * it animates.
     */
    private AlphaInAnimationAdapter createAnimationAdapter(ViewResponsesAdapter responsesAdapter, ListView lv) {
        AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(responsesAdapter);
        animAdapter.setInitialDelayMillis(200L);
        animAdapter.setAbsListView(lv);
        return animAdapter;
    }

    /**
     * The literal text "null" is treated like a missing number. ACTION_DIAL only opens the dialer
     * with the number filled in, so no call is placed from here.
     */
    private void dialPhoneNumber() {
        if (phoneNumber != null && !phoneNumber.isEmpty() && !"null".equalsIgnoreCase(phoneNumber)) {
            Intent dial = new Intent(Intent.ACTION_DIAL);
            dial.setData(Uri.parse("tel:" + IsdCodeUtils.toInternationalNumber(phoneNumber)));
            hostActivity.startActivity(dial);
        }
    }

    /**
     * Centers a 25 dp spinner with 3 dp of padding above and below; its right margin of 10 is in
     * raw pixels, not dp. The footer is added as non-selectable, and only when the list view
     * exists.
     */
    private void addLoadingFooter() {
        footerLayout = new LinearLayout(getActivity());
        footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setPadding(0, (int) ScreenTracker.dipToPx(getResources(), 3.0f),
                0, (int) ScreenTracker.dipToPx(getResources(), 3.0f));
        final ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) ScreenTracker.dipToPx(getResources(), 25),
                (int) ScreenTracker.dipToPx(getResources(), 25));
        lp.rightMargin = 10;
        progressBar.setLayoutParams(lp);
        footerLayout.addView(progressBar);
        AbsListView.LayoutParams absParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(absParams);
        if (responsesListView != null) {
            responsesListView.addFooterView(footerLayout, null, false);
        }
    }

    /**
     * Dials as soon as a number arrives. The number is kept so that a retry or a granted
     * permission can dial it again.
     */
    public void setPhoneNumber(String number) {
        this.phoneNumber = number;
        dialPhoneNumber();
    }

    @Override
    public void onRetryButtonClicked(int requestCode) {
        dialPhoneNumber();
    }

    @Override
    public void onVolleyError(VolleyError error, String from) {
        // A null tag is ignored. For "PTR", the refresh header is closed by a post on the list 50
        // ms later, and its text shows "Network problem" or a generic message. Other tags show a
        // Volley error only while the activity exists and is not finishing.
        if (from != null) {
            if (from.equalsIgnoreCase("PTR")) {
                responsesListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        responsesListView.onRefreshComplete();
                    }
                }, 50);
                if (AppUtils.isNoConnectionError(error)) {
                    responsesListView.setTextPullToRefresh("Network problem");
                } else {
                    responsesListView.setTextPullToRefresh("Something went wrong");
                }
            } else {
                // Unable to fetch responses.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    AppUtils.showVolleyError(getActivity().getApplicationContext(), error);
                }

            }
        }
    }

    @Override
    public void onCancelPermissionRationale(int requestCode) {
        // Shows the phone-permission popup inside the R.id.container view, which it finds through
        // getFragmentView.
        String snackBarText = getFragmentActivity().getResources().getString(R.string.permission_snackbar_text_phone);
        String toastText = getFragmentActivity().getResources().getString(R.string.permissions_toast_text_call);
        AppUtils.showPopup(snackBarText, toastText, getFragmentActivity(), (ViewGroup) getFragmentView().findViewById(R.id.container));
    }

    @Override
    public void onClick(View v) {
        // A tap on manage listings leaves this screen: it opens ManageListings with
        // FLAG_ACTIVITY_CLEAR_TOP, finishes the host activity and plays the "back" transition.
        switch (v.getId()) {
            case R.id.manageListings:
                AnalyticsTracker2.sendEvent("MAND_NO_RESPONSES_SCREEN", "MAND_RESPONSE_MANAGE_LISTINGS_TAP");
                startActivity(new Intent(getFragmentActivity(), ManageListings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getFragmentActivity().finish();
                ScreenTracker.overrideTransition(getFragmentActivity(), "back");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 with type "both" and isAll set to 1; propCode goes out under the
        // key "prodCode". The "PTR" tag makes onResponse replace the list and makes both callbacks
        // close the header.
        AnalyticsTracker2.sendEvent("MAND_VIEWED_DETAILS_SCREEN", "MAND_PULL_TO_REFRESH");
        Map<String, String> params = new HashMap<>();
        params.put("type", "both");
        params.put("page", "1");
        params.put("isAll", "1");
        if (!ScreenTracker.isEmptyText(responseFilter)) {
            params.put("filter", responseFilter);
        }
        if (!ScreenTracker.isEmptyText(fromFilter)) {
            params.put("fromFilter", fromFilter);
        }
        if (!ScreenTracker.isEmptyText(propCode)) {
            params.put("prodCode", propCode);
        }
        FetchResponsesTask task = new FetchResponsesTask(this, getFragmentActivity(), "PTR");
        task.execute(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // Call permission request
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhoneNumber();
            } else if (permissionsModel != null) {
                permissionsModel.setmAlertDialogTitle(getString(R.string.call_permission_alert_dialog_title));
                permissionsModel.setmAlertDialogMessage(getString(R.string.call_permission_alert_dialog_message));
                PermissionHandler.showRationaleIfNeeded(permissionsModel, getFragmentActivity());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the list for onCreateView to read back. Its elements must be Serializable for the
        // bundle to be written, and a null list is saved as null.
        super.onSaveInstanceState(outState);
        outState.putSerializable("RESPONSES_LIST", responses);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends a "VIEW" clickstream event each time the view is created, passing null when no
        // page identifier exists.
        CsTrackingUtils.sendEvent(buildClickstreamEvent("VIEW"), getClass().getSimpleName());
    }

    @Subscribe
    public void updateListOnCancelManageResponses(UpdateListOnCancelManageResponses updateListOnCancelManageResponses) {
        List<AppointmentListTemplate> appointmentListTemplates = updateListOnCancelManageResponses.getList();
        if (appointmentListTemplates != null) {
            for (AppointmentListTemplate template : appointmentListTemplates) {
                String id = template.responseId;
                String status = template.appointmentStatus;
                if (id != null && responses != null) {
                    for (ViewResponseTupleDataModel tupleDataModel : responses) {
                        if (tupleDataModel.getResponseId().equals(id) && status != null && status.equals("SELLER_CANCELLED")) {
                            tupleDataModel.getVideoTourInfo().setStatus("SELLER_CANCELLED");
                            responsesAdapter.notifyDataSetChanged();
                            animationAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(Response<Object> responsesDetailsModel, String from) {
        // Only a successful response is handled; a failed one returns with nothing done.
        if (responsesDetailsModel.isSuccess()) {
            Object model = responsesDetailsModel.getResult();
            if (model != null) {
                try {
                    // A metadata result whose status code and message match a stored preference in
                    // AppUtils.hasStringPref stops handling here, which the log reports as the
                    // site being down. An exception during this check is logged as a non-fatal and
                    // handling continues.
                    if (model instanceof ResponseMetadata) {
                        AppLog.logStdout("Server Down In here!!");
                        if (((ResponseMetadata) model).getMetaInfo() != null &&
                                AppUtils.hasStringPref(getFragmentActivity(),
                                        ((ResponseMetadata) model).getMetaInfo().getResponseStatusCode(),
                                        ((ResponseMetadata) model).getMetaInfo().getResponseMessage())) {
                            //SITE IS DOWN
                            AppLog.logStdout("Site is down");
                            return;
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.logNonFatal(ex, "Meta Response Failure");
                    ex.printStackTrace();
                }
            }
            // Code 0 means the server ended the session and shows the re-login dialog; any other
            // code shows the suspended-account dialog. Both paths first close a pending
            // pull-to-refresh header.
            if (model instanceof LoginModel) {
                AppLog.logInfo("View response activity", "login response: " + ((LoginModel) model).toString());
                LoginModel loginData = (LoginModel) model;
                int resultCode = loginData.getCode();
                if (resultCode == 0) {
                    if (from != null && from.equalsIgnoreCase("PTR")) {
                        responsesListView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                responsesListView.onRefreshComplete();
                            }
                        }, 50);
                    }
                    AppUtils.showSessionEndedDialog(getFragmentActivity(), "Alert",
                            "You have been logged out from server. Please Login again.", "Re-Login");
                } else {
                    // Handle acc temp ban responses.
                    if (from != null && from.equalsIgnoreCase("PTR")) {
                        responsesListView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                responsesListView.onRefreshComplete();
                            }
                        }, 50);
                    }
                    // Show alert dialog.
                    AppUtils.showInfoDialog(getFragmentActivity(), "Account Suspended",
                            "Your account has been suspended temporarily. For details, please get in touch with your PropertyHub sales contact or email us",
                            "Call", "Email");
                }
            } else if (model instanceof ResponsesDetailsModel) {
                ResponsesDetailsModel responsesModel = (ResponsesDetailsModel) model;
                if (from != null && responsesModel != null) {

                    // Only "PTR" and empty tags change the list or adapter; any other tag leaves
                    // both alone.
                    if ("PTR".equalsIgnoreCase(from) || from.isEmpty()) {
                        // A refresh that returns a non-empty clicksToView list replaces the shared
                        // list in place and resets the header text. A refresh that returns an
                        // empty or missing list keeps the old rows.
                        if ("PTR".equalsIgnoreCase(from) && responsesModel.getClicksToView() != null && !ScreenTracker.isEmptyList(responsesModel.getClicksToView().getResponseList())) {
                            responsesListView.setTextPullToRefresh("Pull to Refresh");
                            if (responses == null) {
                                responses = new ArrayList<>();
                            }
                            responses.clear();
                            responses.addAll(responsesModel.getClicksToView().getResponseList());

                            // newCount becomes the unread badge and count becomes the total. They
                            // go into ViewResponsesActivity statics when that is the host, and
                            // into ResponsesFragment statics otherwise. For the badge, a newCount
                            // of 150 shows "99+", 7 shows "7", and 0 or less hides it. When there
                            // is no badge view, the stored unread count is reset to 0.
                            if (getFragmentActivity() instanceof ViewResponsesActivity) {
                                ViewResponsesActivity.viewedDetailsBadgeCount = responsesModel.getClicksToView().getNewCount();
                                ViewResponsesActivity.respondentCount = responsesModel.getClicksToView().getCount();
                                if (viewedDetailsCountView != null) {
                                    if (ViewResponsesActivity.viewedDetailsBadgeCount > 0) {
                                        if (ViewResponsesActivity.viewedDetailsBadgeCount > 99) {
                                            viewedDetailsCountView.setText("99+");
                                        } else {
                                            viewedDetailsCountView.setText("" + ViewResponsesActivity.viewedDetailsBadgeCount);
                                        }
                                        viewedDetailsCountView.setVisibility(View.VISIBLE);
                                    } else {
                                        viewedDetailsCountView.setVisibility(View.GONE);
                                    }
                                } else {
                                    ViewResponsesActivity.viewedDetailsBadgeCount = 0;
                                }
                            } else {
                                ResponsesFragment.viewedDetailsCount = responsesModel.getClicksToView().getNewCount();
                                ResponsesFragment.webinarCount = responsesModel.getClicksToView().getCount();
                                if (viewedDetailsCountView != null) {
                                    if (ResponsesFragment.viewedDetailsCount > 0) {
                                        if (ResponsesFragment.viewedDetailsCount > 99) {
                                            viewedDetailsCountView.setText("99+");
                                        } else {
                                            viewedDetailsCountView.setText("" + ResponsesFragment.viewedDetailsCount);
                                        }
                                        viewedDetailsCountView.setVisibility(View.VISIBLE);
                                    } else {
                                        viewedDetailsCountView.setVisibility(View.GONE);
                                    }
                                } else {
                                    ResponsesFragment.viewedDetailsCount = 0;
                                }
                            }
                        } else {
                            // An empty tag appends the returned rows to the existing ones.
                            if (from.isEmpty()) {
                                if (responses == null) {
                                    responses = new ArrayList<>();
                                }
                                responses.addAll(responsesModel.getClicksToView().getResponseList());
                            }
                        }

                        // If no adapter exists yet, one is built over the shared list and set on
                        // the list view, with a new scroll listener of row type "Q". Otherwise
                        // both the inner adapter and the animation adapter are notified.
                        ViewResponsesAdapter rAdapter = responsesAdapter;
                        if (rAdapter == null) {
                            rAdapter = new ViewResponsesAdapter(getFragmentActivity(), R.layout.view_response_list_item, getFragmentActivity().getLayoutInflater(),
                                    responses, "V");
                            responsesAdapter = rAdapter;
                            AlphaInAnimationAdapter qAdapter = createAnimationAdapter(responsesAdapter, responsesListView);
                            animationAdapter = qAdapter;
                            responsesListView.setAdapter(qAdapter);
                            responsesListView.setOnScrollListener(new EndlessScrollListener2(this, getFragmentActivity(), false, rAdapter, footerLayout, "",
                                    "Q", responseFilter, propCode, fromFilter));
                        } else {
                            rAdapter.notifyDataSetChanged();
                            animationAdapter.notifyDataSetChanged();
                        }
                    }

                    // Closes the refresh header 50 ms later for every "PTR" result, including one
                    // that returned an empty list.
                    if (from.equalsIgnoreCase("PTR")) {
                        responsesListView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                responsesListView.onRefreshComplete();
                            }
                        }, 50);
                    }
                }
            } else {
                // Reached for a successful response whose result is neither a LoginModel nor a
                // ResponsesDetailsModel, including a null result or metadata that did not match.
                // For "PTR", it closes the header and picks the header text by whether the
                // throwable's message contains "Network". Any other non-null tag reports the
                // throwable as a crash.
                if (from != null) {
                    if (from.equalsIgnoreCase("PTR")) {
                        responsesListView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                responsesListView.onRefreshComplete();
                            }
                        }, 50);
                        if (responsesDetailsModel.getThrowable().getMessage().contains("Network")) {
                            responsesListView.setTextPullToRefresh("Network problem");
                        } else {
                            responsesListView.setTextPullToRefresh("Something went wrong");
                        }
                    } else {
                        AppUtils.reportCrash(responsesDetailsModel.getThrowable(), getFragmentActivity());
                    }
                }
            }
        }
    }

    /**
     * Returns the activity captured in onCreate instead of calling getActivity, so it stays set
     * after detach and is null before onCreate.
     */
    private FragmentActivity getFragmentActivity() {
        return hostActivity;
    }
}
