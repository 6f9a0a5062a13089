/*
 * Opens the review form as a React Native screen. onCreate copies selected intent extras, the
 * client id and, when a user is logged in, their profile into one launch bundle. It then picks a
 * start route, launches the app into a new root view and shows it. Finally it records the page
 * name that onBackPressed later passes as the referrer. A session preference decides whether the
 * campaign bottom sheet is shown and is cleared after being read.
 */
package com.valrilix.app.rei.reviewform;

import com.valrilix.app.NNRNManager.ReactNativeLauncher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.reactnative.activities.ReactNativeBaseActivity;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class ReviewForm extends ReactNativeBaseActivity {
    private ReactRootView reactRootView;
    public Map<Integer, View> viewCache;

    @Override
    public void onBackPressed() {
        // When this is the task's only activity, back opens home in a new task instead of
        // finishing with nothing beneath it.
        if (isTaskRoot()) {
            AppUtils.helper.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_NEW_TASK, this.pageIdentifierModel.getPageName());
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so no saved state is restored; each creation rebuilds from
        // the intent.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }

        super.onCreate(savedInstanceState);
        this.reactRootView = new ReactRootView(this);
        final String locationId = getIntent().getStringExtra("locationId");
        final String locationName = getIntent().getStringExtra("locationName");
        final String entityType = getIntent().getStringExtra("entityType");
        final String city = getIntent().getStringExtra("city");
        final String sourcePage = getIntent().getStringExtra("sourcePage");
        // Both boolean extras default to false when absent and are always put into the bundle.
        boolean isCampaignFlow = getIntent().getBooleanExtra("isCampaignFlow", false);
        final String referrer = getIntent().getStringExtra("CS_TRACKING_REFERRER");
        final String referredSection = getIntent().getStringExtra("REFERRER_SECTION");
        final String messageId = getIntent().getStringExtra("messageId");
        boolean hideNegativeReviews = getIntent().getBooleanExtra("hideNegativeReviews", false);
        final String localityId = getIntent().getStringExtra("localityId");
        final String projectId = getIntent().getStringExtra("projectId");
        final String apiKey = getIntent().getStringExtra("apiKey");
        Bundle extras = new Bundle();
        // The screen's identifier keys the bundle and its tracking identifier later names the
        // page.
        ReactNativeScreen screen = ReactNativeScreen.REVIEW_FORM;
        extras.putString("key_id", screen.getIdentifier());
        // Name and city are sent only alongside a non-empty locationId, and are put even if they
        // themselves are null.
        if (!(locationId == null || locationId.length() == 0)) {
            extras.putString("locationId", locationId);
            extras.putString("locationName", locationName);
            extras.putString("city", city);
        }

        if (!(entityType == null || entityType.length() == 0)) {
            extras.putString("entityType", entityType);
        }

        // A non-empty apiKey opens straight on FORM; otherwise the app starts at MAIN.
        if (!(apiKey == null || apiKey.length() == 0)) {
            extras.putString("apiKey", apiKey);
            extras.putString("startRoute", "FORM");
        } else {
            extras.putString("startRoute", "MAIN");
        }

        if (!(localityId == null || localityId.length() == 0)) {
            extras.putString("localityId", localityId);
        }

        if (!(projectId == null || projectId.length() == 0)) {
            extras.putString("projectId", projectId);
        }

        if (!(messageId == null || messageId.length() == 0)) {
            extras.putString("messageId", messageId);
        }

        // These three are put unconditionally, so null values reach the app as null.
        extras.putString("clientId", ValriLix.getClientId());
        extras.putString("referrer", referrer);
        extras.putString("referrerSection", referredSection);
        if (!(sourcePage == null || sourcePage.length() == 0)) {
            extras.putString("sourcePage", sourcePage);
        }

        if (ValriLix.isUserLoggedIn()) {
            Bundle user = new Bundle();
            user.putString("name", ValriLix.getProfileName());
            user.putString("email", ValriLix.getLoggedInEmail());
            // drop removes the first three characters: "abc1234567" becomes "1234567", and a
            // string shorter than three becomes empty.
            user.putString("phoneNumber", StringsKt.drop(ValriLix.getUserNumber(), 3));
            Unit unit = Unit.INSTANCE;
            extras.putBundle("user", user);
            extras.putString("profileId", ValriLix.getEmptyUserProfile());
        }


        extras.putBoolean("hideNegativeReviews", hideNegativeReviews);
        extras.putBoolean("isCampaignFlow", isCampaignFlow);
        // Read, defaulting to true, before onCreate's last step saves it as false, so later opens
        // read false.
        extras.putBoolean("showCampaignBottomSheet", AppUtils.helper.getBooleanPreferenceWithDefault(getApplicationContext(), "SHOULD_SHOW_CAMPAIGN_BOTTOMSHEET_IN_SESSION", true));
        ReactNativeLauncher launcher = new ReactNativeLauncher();
        ReactInstanceManager reactInstanceManager = this.getReactInstanceManager();
        // The app is launched into the root view before it becomes the content view.
        launcher.launchWithIntent(reactInstanceManager, this.reactRootView, extras, this.getIntent());
        this.setContentView(this.reactRootView);
        PageIdentifierModel pageIdentifierModel = this.pageIdentifierModel;
        PageSection trackingIdentifier = screen.getTrackingIdentifier();
        // Null when the screen has no tracking identifier; onBackPressed passes this name as the
        // referrer.
        pageIdentifierModel.setPageName(trackingIdentifier != null ? trackingIdentifier.getName() : null);
        AppUtils.helper.savePrefBoolean(getApplicationContext(), "SHOULD_SHOW_CAMPAIGN_BOTTOMSHEET_IN_SESSION", false);
    }

    @Override
    protected void onDestroy() {
        // Unmounting before super.onDestroy detaches the React app from this root view.
        this.reactRootView.unmountReactApplication();
        super.onDestroy();
    }

    public ReviewForm() {
        this.viewCache = new LinkedHashMap<>();
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        // Only non-null results are cached; a missing id is searched again on each call.
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
