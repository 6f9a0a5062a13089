/*
 * Lists webinar responses in a pull-to-refresh list with fade-in rows, a footer spinner and
 * endless scrolling, or an empty-state layout when there are none. onCreateView seeds the shared
 * responses list from the host ViewResponsesActivity or from the copy kept by onSaveInstanceState.
 * A pull to refresh sends a FetchResponsesTask tagged "PTR"; onResponse replaces the list for that
 * tag, appends for an empty tag, and updates the webinar badge and static counters on
 * ViewResponsesActivity. An EventBus subscription, held between onCreate and onDestroy, marks
 * buyer cancellations, and dialPhone opens the dialer once a number is set or a permission is
 * granted.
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
import com.valrilix.app.eventbus.EventBus;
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
import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.ui.PullToRefreshListView;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.EndlessScrollListener2;
import com.valrilix.app.utils.IsdCodeUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.PermissionHandler;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebinarFragment extends BaseMvpFragment implements VolleyResponseListener,
		PullToRefreshListView.OnRefreshListener,
		View.OnClickListener, RetryListener {

	/**
	 * Captured in onCreate and returned by getFragmentActivity; every helper that inflates layouts
	 * or casts the host reads it, so none of them work before onCreate.
	 */
	private FragmentActivity activity;
	private TextView queriesCount;
	private TextView viewedDetailsCount;
	/**
	 * The three filters below come from the constructor; onRefresh drops any that is blank, and
	 * all three are passed to each EndlessScrollListener2.
	 */
	private String responseFilter;
	private String propId;
	private String idFilter;
	/**
	 * The spinner row shown while more results load; built by addFooterLoader and handed to the
	 * scroll listener.
	 */
	private LinearLayout footerLayout;
	private FrameLayout container;
	private ViewResponsesAdapter responsesAdapter;
	/**
	 * Backing rows for the adapter, created by setupResponsesList, restored from saved state or
	 * created on the first reply; refreshes clear and refill this same object rather than
	 * replacing it.
	 */
	private ArrayList<ViewResponseTupleDataModel> responses;
	private TextView webinarDetailsCount;
	private PullToRefreshListView pullToRefreshListView;
	private View fragmentView;
	private AlphaInAnimationAdapter adapterWrapper;
	private HandlePermissionsModel permissionsModel;
	/**
	 * Starts empty so dialPhone does nothing until setPhoneNumber supplies a number.
	 */
	private String phoneNumber = "";

	/**
	 * webinarDetailsCount is the badge that onResponse updates with the new-response count. A
	 * fragment recreated by the system goes through the no-argument constructor instead, leaving
	 * these fields null.
	 */
	@SuppressLint("ValidFragment")
	public WebinarFragment(TextView queriesCount, TextView viewedDetailsCount,
						   TextView webinarDetailsCount, String responseFilter, String propId,
						   String idFilter, PageIdentifierModel pageIdentifierModel) {
		super();
		this.queriesCount = queriesCount;
		this.viewedDetailsCount = viewedDetailsCount;
		this.webinarDetailsCount = webinarDetailsCount;
		this.responseFilter = responseFilter;
		this.propId = propId;
		this.idFilter = idFilter;
		this.setPageIdentifierModel(pageIdentifierModel);
	}

	/**
	 * Returns null when there is no page identifier; otherwise the action carries the page name,
	 * referrer, referrer section and custom data, with section "WEBINAR" and stage "FINAL".
	 */
	private TrackingModel2 buildClickstreamEvent(String action) {

		TrackingModel2 cm = null;

		if (getPageIdentifierModel() != null) {

			CsAction.ActionBuilder actionBuilder = new CsAction.ActionBuilder(
					getPageIdentifierModel().getPageName(),
					action)
					.withReferrerSection(getPageIdentifierModel().getReferrerSection())
					.withSection("WEBINAR")
					.withStage("FINAL");
			CsAction csAction = actionBuilder.build();

			cm = new TrackingModel2(csAction);
			cm.setReferrer(getPageIdentifierModel().getReferrer());
			cm.setCustomTracking(getPageIdentifierModel().getCustomData());

		}

		return cm;
	}

	private AlphaInAnimationAdapter createSwingAdapter(ViewResponsesAdapter adapter,
			ListView lv) {
		AlphaInAnimationAdapter swingInAdapter = new AlphaInAnimationAdapter(
				adapter);
		// Rows fade in after a 200 ms initial delay; the wrapper is bound to the list view it
		// animates.
		swingInAdapter.setInitialDelayMillis(200L);
		swingInAdapter.setAbsListView(lv);
		return swingInAdapter;
	}

	private View getFragmentView() {
		// getView is null until onCreateView has returned, so callers during onCreateView get the
		// view stored there.
		if (getView() != null) {
			return getView();
		} else {
			return fragmentView;
		}
	}

	/**
	 * Only works when the host is a ViewResponsesActivity, as the casts show; with no webinar
	 * details and no restored list it adds the empty-state layout and leaves pullToRefreshListView
	 * null.
	 */
	private void setupResponsesList() {
		if (((ViewResponsesActivity) getFragmentActivity()).getWebinarDetails() != null
				&& !((ViewResponsesActivity) getFragmentActivity())
				.getWebinarDetails().isEmpty()) {
			// The list view is added before responses is filled, so onCreateView finds
			// pullToRefreshListView set and does not add a second one.
			addPullToRefreshList();

			// A new list, so clearing it during a refresh leaves the activity's own list
			// untouched.
			responses = new ArrayList<ViewResponseTupleDataModel>();
			responses.addAll(((ViewResponsesActivity) getFragmentActivity())
					.getWebinarDetails());
		} else if (responses == null || responses.isEmpty()) {
			View requestList = getFragmentActivity().getLayoutInflater()
					.inflate(R.layout.no_queries_layout,
							null, false);
			container.addView(requestList);
		}
	}

	private void addPullToRefreshList() {
		container.addView(getFragmentActivity().getLayoutInflater()
				.inflate(R.layout.pull_to_refresh_list_layout, null, false));
		pullToRefreshListView = (PullToRefreshListView) container
				.findViewById(R.id.queriesList);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setShowLastUpdatedText(true);
		// Scrolling stays locked while a refresh runs, until onRefreshComplete is posted from the
		// reply handlers.
		pullToRefreshListView.setLockScrollWhileRefreshing(true);
	}

	/**
	 * Needs responses, pullToRefreshListView and a page identifier already set. "W" marks webinar
	 * rows both in the adapter and in the scroll listener's requests, and the footer is attached
	 * before setAdapter because older ListView versions only accept footers added before an
	 * adapter.
	 */
	private void setupResponsesAdapter() {
		responsesAdapter = new ViewResponsesAdapter(getFragmentActivity(),
				R.layout.view_response_list_item,
				getFragmentActivity().getLayoutInflater(), responses, "W");
		responsesAdapter.setListView(pullToRefreshListView);
		responsesAdapter.setReferrer(getPageIdentifierModel().getReferrer());
		responsesAdapter.setReferrerSection(getPageIdentifierModel()
				.getReferrerSection());
		responsesAdapter.setOriginSection(getPageIdentifierModel()
				.getPageName());
		responsesAdapter.setTrackingSection(getPageIdentifierModel()
				.getSectionName());
		responsesAdapter.setSelectionLimit(0);
		adapterWrapper = createSwingAdapter(responsesAdapter,
				pullToRefreshListView);
		addFooterLoader();
		pullToRefreshListView.setAdapter(adapterWrapper);
		pullToRefreshListView
				.setOnScrollListener(new EndlessScrollListener2(this,
						getFragmentActivity(), false, responsesAdapter,
						footerLayout, "", "W", responseFilter,
						propId, idFilter));
	}

	private void dialPhone() {
		// Nothing happens for a null or empty number or the literal text "null"; ACTION_DIAL only
		// opens the dialer with the number filled in, it does not place the call.
		if (phoneNumber != null && !phoneNumber.isEmpty()
				&& !"null".equalsIgnoreCase(phoneNumber)) {
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			// The number goes through IsdCodeUtils to international form before becoming a tel:
			// URI.
			dialIntent.setData(Uri.parse("tel:"
					+ IsdCodeUtils
							.toInternationalNumber(phoneNumber)));
			activity.startActivity(dialIntent);
		}
	}

	// This is to add a progressbar when the user scrolls while loading more
	// results, by appending a footerlayout
	private void addFooterLoader() {

		footerLayout = new LinearLayout(getActivity());
		footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		footerLayout.setPadding(0, (int)AppUtils2.dpToPx(getResources(), 3), 0,
				(int)AppUtils2.dpToPx(getResources(), 3));

		ProgressBar progressbar = new ProgressBar(getActivity());
		progressbar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)AppUtils2.dpToPx(getResources(), 25),
				(int)AppUtils2.dpToPx(getResources(), 25));
		// This margin is raw pixels, unlike the dp-converted sizes around it.
		params.rightMargin = 10;
		progressbar.setLayoutParams(params);

		footerLayout.addView(progressbar);

		footerLayout
				.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));

		// With no list view the footer is still built and kept in footerLayout but never attached.
		if (pullToRefreshListView != null)
			pullToRefreshListView.addFooterView(footerLayout, null, false);
	}

	/**
	 * Setting a number dials at once; onRequestPermissionsResult and onRetryButtonClicked call
	 * dialPhone again with the stored value.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		dialPhone();
	}

	/**
	 * A "PTR" failure ends the refresh spinner 50 ms later on the UI thread and shows the cause in
	 * the pull text; any other non-null tag shows a general error, and a null tag is ignored.
	 */
	@Override
	public void onVolleyError(VolleyError error, String requestFrom) {
		if (requestFrom != null) {
			if (requestFrom.equalsIgnoreCase("PTR")) {
				pullToRefreshListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						pullToRefreshListView.onRefreshComplete();
					}

				}, 50);
				if (AppUtils.isNoConnectionError(error)) {
					pullToRefreshListView.setTextPullToRefresh("Network problem");
				}
				else {
					pullToRefreshListView.setTextPullToRefresh("Something went wrong");
				}
			}
			else {
				AppUtils.showVolleyError(ValriLix.getInstance(), error);
			}
		}

	}

	@Override
	public void onCancelPermissionRationale(int requestCode) {
		// The popup is anchored in the container view, found through getFragmentView so it works
		// even before getView is available.
		AppUtils.showPopup(
				getFragmentActivity().getResources().getString(
						R.string.permission_snackbar_text_phone),
				getFragmentActivity().getResources().getString(
						R.string.permissions_toast_text_call),
				getFragmentActivity(),
				(ViewGroup) getFragmentView().findViewById(R.id.container));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only this button has an action: it logs the tap, opens ManageListings with any
		// activities above it cleared, and finishes the host.
		case R.id.manageListings:
			AnalyticsTracker2.sendEvent("MAND_NO_RESPONSES_SCREEN", "MAND_RESPONSE_MANAGE_LISTINGS_TAP");
			Intent toPostListing = new Intent(getFragmentActivity(),
					ManageListings.class);
			toPostListing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(toPostListing);
			getFragmentActivity().finish();
			AppUtils2.overrideTransition(getFragmentActivity(),
					"back");
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Registration lasts until onDestroy, so cancellation events can arrive while the view is
		// gone as well.
		EventBus.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.responses_layout, container,
				false);
		this.container = (FrameLayout) fragmentView
				.findViewById(R.id.container);

		// permissionsModel exists only where runtime permissions are required; otherwise a denied call permission
		// shows no rationale.
		if (AppUtils.isRuntimePermissionRequired()) {
			permissionsModel = new HandlePermissionsModel();
		}

		// Restores the list written under the same key by onSaveInstanceState; the cast is
		// unchecked.
		if (savedInstanceState != null) {
			responses = (ArrayList<ViewResponseTupleDataModel>) savedInstanceState
					.getSerializable("RESPONSES_LIST");
		}

		if (getFragmentActivity() instanceof ViewResponsesActivity) {
			setupResponsesList();
		}

		// setupResponsesList already adds its own empty layout for a ViewResponsesActivity host, so
		// the empty state is added here only for other hosts.
		if (responses != null && !responses.isEmpty()) {
			// setupResponsesList may already have added the list view; a second call would stack
			// another layout in the container.
			if (pullToRefreshListView == null) {
				addPullToRefreshList();
			}
			setupResponsesAdapter();
		} else if (!(getFragmentActivity() instanceof ViewResponsesActivity)) {
			View requestList = getFragmentActivity().getLayoutInflater()
					.inflate(R.layout.no_queries_layout,
							null, false);
			this.container.addView(requestList);
		}

		return fragmentView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onRefresh() {
		// Always asks for page 1 of all webinar responses, leaving out blank filters. Example:
		// responseFilter "X", idFilter "" and propId null send only type, page, isAll and filter.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "webinar");
		params.put("page", "1");
		params.put("isAll", "1");
		if (!AppUtils2.isBlankString(responseFilter)) {
			params.put("filter", responseFilter);
		}
		if (!AppUtils2.isBlankString(idFilter)) {
			params.put("fromFilter", idFilter);
		}
		if (!AppUtils2.isBlankString(propId)) {
			params.put("prodCode", propId);
		}
		AnalyticsTracker2.sendEvent("MAND_QUERIES_SCREEN", "MAND_PULL_TO_REFRESH");
		// The "PTR" tag is what makes onResponse and onVolleyError replace the list and end the
		// refresh spinner.
		FetchResponsesTask task = new FetchResponsesTask(this,
				getFragmentActivity(), "PTR");
		task.fetchResponses(params);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// If request is cancelled, the result arrays are empty.
		if (requestCode == 1 && grantResults.length > 0) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				dialPhone();
			} else {
				if (permissionsModel != null) {
					permissionsModel
							.setmAlertDialogTitle(getString(R.string.call_permission_alert_dialog_title));
					permissionsModel
							.setmAlertDialogMessage(getString(R.string.call_permission_alert_dialog_message));
					PermissionHandler.showRationaleIfNeeded(
							permissionsModel, getFragmentActivity());
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the list, null if none was loaded, under the key read back in onCreateView.
		outState.putSerializable("RESPONSES_LIST", responses);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Sent once the view exists; with no page identifier the event passed is null.
		CsTrackingUtils.sendEvent(buildClickstreamEvent("VIEW"), this.getClass().getSimpleName());
	}

	/**
	 * Only templates with status BUYER_CANCELLED change anything: each matching row's video tour
	 * status is set and both adapters are notified, once per match.
	 */
	@Subscribe
	public void updateListOnCancelManageResponses(
			UpdateListOnCancelManageResponses event) {
		List<AppointmentListTemplate> list = event.getList();
		if (list != null) {
			for (AppointmentListTemplate temp : list) {
				String responseId = temp.responseId;
				String status = temp.appointmentStatus;
				if (responseId != null && responses != null) {
					// An event before any list was loaded is skipped. Every match is checked,
					// so duplicate ids are all updated.
					for (ViewResponseTupleDataModel item1 : responses) {
						if (item1.getResponseId().equals(responseId)) {
							if (status != null
									&& status.equals("BUYER_CANCELLED")) {
								
								item1.getVideoTourInfo().setStatus("BUYER_CANCELLED");
								responsesAdapter.notifyDataSetChanged();
								adapterWrapper.notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Handles every reply by result type: a metadata reply for which AppUtils.hasStringPref
	 * returns true stops here, a LoginModel opens a session-ended or suspension dialog, and a
	 * ResponsesDetailsModel updates the list. The tag decides the list action: "PTR" replaces,
	 * empty appends, and any other non-null tag only refreshes the adapters.
	 */
	@Override
	public void onResponse(Response<Object> response, String requestFrom) {
		if (response.isSuccess()) {
			Object result = response.getResult();
			if (result != null) {
				try{
					if( result instanceof ResponseMetadata) {
						Logger2.logStdout("Server Down In here!!");
							if (((ResponseMetadata) result).getMetaInfo() != null){
								if (AppUtils.hasStringPref(getFragmentActivity(),((ResponseMetadata) result).getMetaInfo().getResponseStatusCode(),((ResponseMetadata) result).getMetaInfo().getResponseMessage())){
									Logger2.logStdout("Site is down");
									
									// This early return skips all list and spinner handling for
									// the reply.
									return;
								}
								
							}
					
					}
					
				}catch(Exception e){
					AppUtils.logNonFatal(e, "Meta Response Failure");
					e.printStackTrace();
				}
				
			}
			if (result instanceof LoginModel) {
				LoginModel login = ((LoginModel) result);
				Logger2.logInfo("View response activity", "login response: "
						+ login.toString());
				// Code 0 is handled as a server logout and any other code as a suspended account;
				// both first schedule the end of a pull-to-refresh.
				if (login.getCode() == 0) {
					if (requestFrom != null && requestFrom.equalsIgnoreCase("PTR")) {
						pullToRefreshListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								pullToRefreshListView.onRefreshComplete();
							}

						}, 50);
					}
					AppUtils.showSessionEndedDialog(getFragmentActivity(), "Alert",
							"You have been logged out from server. Please Login again.",
							"Re-Login");
				} else {
					if (requestFrom != null && requestFrom.equalsIgnoreCase("PTR")) {
						pullToRefreshListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								pullToRefreshListView.onRefreshComplete();
							}

						}, 50);
					}
					AppUtils.showInfoDialog(
							getFragmentActivity(),
							"Account Suspended",
							"Your account has been suspended temporarily. For details, please get in touch with your 99acres sales contact or email us",
							"Call", "Email");
				}
			} else if (result instanceof ResponsesDetailsModel) {
				ResponsesDetailsModel response1 = (ResponsesDetailsModel) result;
				if (requestFrom != null) {
					if ("PTR".equalsIgnoreCase(requestFrom)) {
						if (response1.getWebinar().getResponseList().size() > 0
								&& !response1.getWebinar().getResponseList()
										.isEmpty()) {
							pullToRefreshListView.setTextPullToRefresh("Pull to Refresh");
							if (responses == null) {
								responses = new ArrayList<ViewResponseTupleDataModel>();
							}
							// Cleared and refilled in place, so the list object given to the
							// adapter stays the same.
							responses.clear();
							responses.addAll(response1.getWebinar()
									.getResponseList());
							ViewResponsesActivity.webinarBadgeCount = response1
									.getWebinar().getNewCount();
							ViewResponsesActivity.pendingCount = response1
									.getWebinar().getCount();

							if (webinarDetailsCount != null) {
								// The badge caps at "99+": a count of 150 shows "99+", 42 shows
								// "42", and 0 hides the badge.
								if (ViewResponsesActivity.webinarBadgeCount > 0) {
									if (ViewResponsesActivity.webinarBadgeCount > 99)
										webinarDetailsCount.setText("99+");
									else
										webinarDetailsCount
												.setText(""
														+ ViewResponsesActivity.webinarBadgeCount);
									webinarDetailsCount
											.setVisibility(View.VISIBLE);
								} else {
									webinarDetailsCount.setVisibility(View.GONE);
								}
							}
						} else {
							// An empty refresh keeps the old rows and the badge text; only the
							// static badge count drops to 0.
							ViewResponsesActivity.webinarBadgeCount = 0;
						}
					} else if (requestFrom.isEmpty()) {

						// An empty tag appends the reply's rows after the existing ones.
						if (responses == null) {

							responses = new ArrayList<ViewResponseTupleDataModel>();
						}

						responses.addAll(response1.getWebinar()
								.getResponseList());
					}

					// The adapter is created here when none existed yet; otherwise both adapters
					// are told the shared list changed.
					if (responsesAdapter == null) {
						responsesAdapter = new ViewResponsesAdapter(
								getFragmentActivity(),
								R.layout.view_response_list_item,
								getFragmentActivity().getLayoutInflater(),
								responses, "W");
						adapterWrapper = createSwingAdapter(responsesAdapter,
								pullToRefreshListView);
						pullToRefreshListView.setAdapter(adapterWrapper);
						pullToRefreshListView
								.setOnScrollListener(new EndlessScrollListener2(
										this, getFragmentActivity(), false,
										responsesAdapter, footerLayout, "",
										"W", responseFilter, propId,
										idFilter));
					} else {
						responsesAdapter.notifyDataSetChanged();
						adapterWrapper.notifyDataSetChanged();
					}
				}
				// The spinner is ended only after the list has been updated.
				if (requestFrom != null && requestFrom.equalsIgnoreCase("PTR")) {
					pullToRefreshListView.postDelayed(new Runnable() {

						@Override
						public void run() {
							pullToRefreshListView.onRefreshComplete();
						}

					}, 50);
				}
			}
		} else {
			if (requestFrom != null) {
				if (requestFrom.equalsIgnoreCase("PTR")) {
					pullToRefreshListView.postDelayed(new Runnable() {

						@Override
						public void run() {
							pullToRefreshListView.onRefreshComplete();
						}

					}, 50);
					// The pull text says "Network problem" only when the error message contains
					// "Network"; a failure with another tag is sent to crash reporting.
					if(response.getThrowable().getMessage().contains("Network")){
						pullToRefreshListView.setTextPullToRefresh("Network problem");
					}
					else {
						pullToRefreshListView.setTextPullToRefresh("Something went wrong");
					}
				}
				else {
					AppUtils.reportCrash(response.getThrowable(), getFragmentActivity());
				}
			}
		}
	}

	/**
	 * Used when the system recreates the fragment; the constructor fields then stay null.
	 */
	@Keep
	public WebinarFragment() {

	}

	/**
	 * Null until onCreate has run.
	 */
	private FragmentActivity getFragmentActivity() {
		return activity;
	}

	@Override
	public void onRetryButtonClicked(int requestCode) {
		dialPhone();
	}

}
