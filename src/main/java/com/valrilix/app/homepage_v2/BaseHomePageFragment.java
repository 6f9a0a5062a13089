/*
 * Shared base for the home page fragments. It stores the root view, offers app upgrades once the
 * view exists, and handles home page events from the event bus while the fragment is between
 * onStart and onStop. The event handlers open deep links, the budget calculator, the login-based
 * post-property flow, the dialer, a web view and bottom sheets. Several handlers set a consumed
 * flag on the event, so only the first fragment that receives it acts on it. Subclasses supply the
 * bottom sheet data, the page identifier, content loading and refresh, and small helpers read or
 * set flags on a HomePageActivity host. The offline bar and the update snackbar both draw on the
 * stored root view.
 */
package com.valrilix.app.homepage_v2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.google.android.material.snackbar.Snackbar;
import com.valrilix.app.R;
import com.valrilix.app.activity.DeepLinkingActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.bottomSheet.BottomSheetContainerFragment;
import com.valrilix.app.bottomSheet.BottomSheetListener;
import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.bottomSheet.HardUpgradeBottomSheet;
import com.valrilix.app.bottomSheet.SoftUpgradeBottomSheet;
import com.valrilix.app.bottomSheet.QrCodeFraudAwarenessBottomSheet;
import com.valrilix.app.budgetCalculator.BudgetCalculator;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.constants.ListingParamKeys;
import com.valrilix.app.eventbus.EventBusProvider;
import com.valrilix.app.fillterform.event.SnackBarEvent;
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent;
import com.valrilix.app.homepage_v2.default_hp.event.BannerClickEvent;
import com.valrilix.app.homepage_v2.default_hp.event.BudgetCalculatedEvent;
import com.valrilix.app.homepage_v2.default_hp.event.CustomerSupportEvent;
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent;
import com.valrilix.app.homepage_v2.default_hp.event.QrCodeArrowClickedEvent;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.inAppUpdate.InAppUpdateHandler;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AppUpgradeUtil;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.xid_revamp.event.AboutProjectEvent;
import com.valrilix.app.xid_revamp.view.XidWebViewActivity;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

@StabilityInferred(parameters = 0)
public abstract class BaseHomePageFragment extends BaseMvpFragment implements BottomSheetListener {

    protected View rootView;
    /**
     * Fetched once, in the constructor, from the ReactNativeManager singleton, and handed to
     * subclasses through getReactInstanceManager.
     */
    private final ReactInstanceManager reactInstanceManager;
    /**
     * Starts true. In this class it is touched only by isActive and setActive, which are there for
     * subclasses.
     */
    private boolean active = true;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public BaseHomePageFragment() {
        super();
        this.reactInstanceManager = ReactNativeManager.INSTANCE.getInstanceManager();
    }

    protected final boolean isActive() {
        return this.active;
    }

    protected final void setActive(boolean active) {
        this.active = active;
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return this.reactInstanceManager;
    }

    @Override // com.valrilix.app.bottomSheet.BottomSheetListener
    public void onBackPressed(BottomSheetUiData.BaseData data, String tag) {
    }

    /**
     * Public final entry point that goes through the same subclass builder that
     * openBaseCombinationBottomSheet uses.
     */
    public final BottomSheetUiData.PageData2 getBottomSheetData(BaseCombinationBottomSheetEvent event) {
        return buildBottomSheetData(event);
    }

    public abstract BottomSheetUiData.PageData2 buildBottomSheetData(BaseCombinationBottomSheetEvent event);

    @Override // com.valrilix.app.bottomSheet.BottomSheetListener
    public void onBottomSheetHidden(BottomSheetUiData.BaseData data, String tag) {
    }

    /**
     * Called once the user has logged out; the base page keeps no user state, so home page
     * variants override it to drop theirs and reload.
     */
    public void onUserLoggedOut() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.logDebug("Funnel:::EventFire", "onStart");
        // Registering here and unregistering in onStop keeps the two calls paired, so every
        // @Subscribe handler below runs only while the fragment is started.
        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.logDebug("Funnel:::EventFire", "onStop");
        EventBusProvider.getInstance().unregister(this);
    }

    protected final void setRootView(View view) {
        this.rootView = view;
    }

    // Null until onViewCreated has stored the view.
    protected final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        return null;
    }

    /**
     * openWebViewActivity reads the referrer, referrer section and page name from this model.
     */
    public abstract PageIdentifierModel getCurrentPageIdentifier();

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The root view has to be stored before the upgrade checks, because showAppUpgradeSnackbar
        // anchors its snackbar on getRootView().
        setRootView(view);
        AppLog.logDebug("onViewCreated", AppUtils.helper.getBooleanPreference(requireContext(), "APP_UPDATE_DOWNLOADED") + "installed" + AppUtils.helper.getBooleanPreference(requireContext(), "APP_UPDATE_INSTALLED"));
        // If DOWNLOADED is true and INSTALLED is false, the restart snackbar is shown. Any other
        // combination, for example both true, asks AppUpgradeUtil whether to offer an upgrade
        // sheet.
        if (AppUtils.helper.getBooleanPreference(requireContext(), "APP_UPDATE_DOWNLOADED") && !AppUtils.helper.getBooleanPreference(requireContext(), "APP_UPDATE_INSTALLED")) {
            showAppUpgradeSnackbar();
        } else {
            checkAppUpgrade();
        }
    }

    /** Offers the upgrade the app's config asks for: the soft sheet, or the hard one for a forced upgrade. */
    private void checkAppUpgrade() {
        // The class name is read once, outside the callbacks, and given to either sheet as its
        // source.
        String className = getClass().getSimpleName();
        AppUpgradeUtil.Companion.checkAppUpgrade(requireActivity(), (title, rows) -> {
            // The callbacks can arrive after the fragment is detached, and getChildFragmentManager
            // throws when the fragment is not attached, so each callback checks isAdded first.
            if (isAdded()) {
                SoftUpgradeBottomSheet.Companion.newInstance(title, rows, className).show(getChildFragmentManager(), "SOFT_UPGRADE");
            }
            // These callbacks are Kotlin function types, so each one has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        }, title -> {
            if (isAdded()) {
                HardUpgradeBottomSheet.Companion.newInstance(title, className).show(getChildFragmentManager(), "HARD_UPGRADE");
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns the host's isAllIndiaFallback value, read from the activity in activityToAttached.
     * It returns false when the host is not a HomePageActivity.
     */
    protected final boolean isHostReady() {
        Activity activity = this.activityToAttached;
        if (activity instanceof HomePageActivity) {
            return ((HomePageActivity) activity).isAllIndiaFallback();
        }
        return false;
    }

    /**
     * Writes two flags: it turns off the global refresh-allowed preference and marks the host as
     * needing a refresh, which hasHostFeature then reads back.
     */
    protected final void clearPendingRefresh() {
        AppUtils.helper.setRefreshAllowed(false);
        Activity activity = this.activityToAttached;
        if (activity instanceof HomePageActivity) {
            ((HomePageActivity) activity).setRefreshRequired(true);
        }
    }

    /**
     * Reports the host's refresh-required flag, which clearPendingRefresh sets to true. It returns
     * false for any other host.
     */
    protected final boolean hasHostFeature() {
        Activity activity = this.activityToAttached;
        if (activity instanceof HomePageActivity) {
            return ((HomePageActivity) activity).isRefreshRequired();
        }
        return false;
    }

    /**
     * Passes the flag to the host's setProfileFlag. For any host other than HomePageActivity it
     * does nothing.
     */
    public final void notifyHostLoading(boolean profileFlag) {
        Activity activity = this.activityToAttached;
        if (activity instanceof HomePageActivity) {
            ((HomePageActivity) activity).setProfileFlag(profileFlag);
        }
    }

    protected final void trackPullToRefresh(String companion, PageIdentifierModel pageIdentifierModel) {
        String name = SectionType.PULL_TO_REFRESH.getSectionName().getName();
        // This changes the caller's model: the companion value goes into its customData under the
        // listing type key before the event is built from it.
        pageIdentifierModel.getCustomData().put(ListingParamKeys.Companion.getTypeKey(), companion);
        // Mask 48 is binary 110000, so parameters 4 and 5, the two nulls, take their default
        // values in buildSectionViewEvent.
        TrackingModel2 trackingModel = HomePageUtils.buildSectionViewEvent$default(name, "FINAL", "SECTION_VIEW", pageIdentifierModel, null, null, 48, null);
        FragmentActivity activity = getActivity();
        // The event is labelled with the activity's simple name, or with null when the fragment is
        // detached.
        CsTrackingUtils.sendEvent(trackingModel, activity != null ? activity.getClass().getSimpleName() : null);
    }

    protected final void postPropertyClick(boolean isLeaseToSell, boolean isSellToLease) {
        // The login screen receives these fixed values as the post-property source and referrer
        // keys, with the two sell/lease booleans carried in the same bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("TargetActivity", 1);
        bundle.putString("ppfSource", "PPF");
        bundle.putString("otpLayerSource", "MAND_PPF_LOGIN");
        bundle.putString("Res_Com", "R");
        bundle.putString("REFERRER_SECTION", "HAMBURGER.POST_RES");
        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_PPF");
        bundle.putString("referrer", "NAV_DRAWER");
        bundle.putBoolean("isLeaseToSell", isLeaseToSell);
        bundle.putBoolean("isSellToLease", isSellToLease);
        ActivityNavigator.startLogin(getActivity(), bundle);
    }

    /**
     * Bit 1 of the mask defaults isLeaseToSell to false and bit 2 defaults isSellToLease to false.
     * For example, mask 3 with any arguments calls postPropertyClick(false, false).
     */
    public static void postPropertyClick$default(BaseHomePageFragment baseHomePageFragment, boolean isLeaseToSell, boolean isSellToLease, int mask, Object marker) {
        // Only a null marker is accepted; anything else throws.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postPropertyClick");
        }
        if ((mask & 1) != 0) {
            isLeaseToSell = false;
        }
        if ((mask & 2) != 0) {
            isSellToLease = false;
        }
        baseHomePageFragment.postPropertyClick(isLeaseToSell, isSellToLease);
    }

    @Subscribe
    public final void onBannerClick(BannerClickEvent event) {
        Intent intent = new Intent(getActivity(), DeepLinkingActivity.class);
        // The match is case-sensitive, so only links that contain the exact text "pay-rent-online"
        // get the RENT_PAYMENT_BANNER referrer.
        if (kotlin.text.StringsKt.contains(event.getDeepLink(), "pay-rent-online", false)) {
            intent.putExtra("CS_TRACKING_REFERRER", "RENT_PAYMENT_BANNER");
        }
        // DeepLinkingActivity receives the raw deep link as the intent data and does the routing.
        intent.setData(Uri.parse(event.getDeepLink()));
        intent.putExtra("pageName", "HP");
        startActivity(intent);
    }

    @Subscribe
    public final void onBudgetCalculatorClicked(BudgetCalculatedEvent event) {
        // The event's heading, interest rate, calculation variable and disclaimer are passed on
        // together with the base class's page identifier model.
        BudgetCalculator.Launcher.start(getActivity(), getPageIdentifierModel(), event.getHeading(), event.getInterestRate(), event.getBudgetCalculationVariable(), event.getDisclaimer());
    }

    @Subscribe
    public final void onPostPropertyCardClick(ExploreCardSellingEvent event) {
        // When the same event reaches several registered fragments, the first one opens login and
        // marks the event consumed, and the rest return here.
        if (event.isConsumed()) {
            return;
        }
        postPropertyClick(event.getSellingFirst(), event.getSellingSecond());
        event.setConsumed(true);
    }

    @Subscribe
    public final void onPostPropertyCardClick(QrCodeArrowClickedEvent event) {
        // This handler has no consumed check and no lookup by tag, so it shows a sheet for every
        // event it receives.
        QrCodeFraudAwarenessBottomSheet.Companion.create().show(getChildFragmentManager().beginTransaction(), "qr_code_bottomsheet");
    }

    @Subscribe
    public final void onAppUpdate(SnackBarEvent event) {
        // Events that do not report a finished download are ignored.
        if (event.isDownloaded()) {
            AppLog.logDebug("Funnel:::EventFire", "Downloaded");
            showAppUpgradeSnackbar();
        }
    }

    // Shows the offline bar when requested and there is no network, hides it otherwise.
    protected final void toggleSnackbar(boolean show, final UserPreferenceModel userPreferenceModel) {
        // The offline bar is shown only when it is requested and there is no network. In every
        // other case it is hidden. Both paths need getRootView() to be non-null.
        if (show && !AppUtils.helper.isNetworkAvailable()) {
            getRootView().findViewById(R.id.snackBar).setVisibility(View.VISIBLE);
            ((TextView) getRootView().findViewById(R.id.errorMessage)).setText(AppUtils.helper.isNetworkAvailable() ? getString(R.string.we_encountered_a_problem) : getString(R.string.error_no_internet_title));
            // Every call installs a new listener, so a retry uses the model from the latest
            // toggleSnackbar call.
            getRootView().findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    onRetryClicked(BaseHomePageFragment.this, userPreferenceModel, view);
                }
            });
            return;
        }
        getRootView().findViewById(R.id.snackBar).setVisibility(View.GONE);
    }

    private static void onRetryClicked(BaseHomePageFragment fragment, UserPreferenceModel userPreferenceModel, View it) {
        fragment.retryLoad(userPreferenceModel);
    }

    /**
     * The bar is hidden first. If the network is still down, nothing reloads and the bar stays
     * hidden until toggleSnackbar(true, ...) is called again.
     */
    private final void retryLoad(UserPreferenceModel pref) {
        // Mask 2 replaces the model with null, so this call becomes toggleSnackbar(false, null),
        // which hides the bar.
        toggleSnackbar$default(this, false, null, 2, null);
        if (AppUtils.helper.isNetworkAvailable()) {
            loadPreferenceBasedContent(pref);
        }
    }

    public abstract void loadPreferenceBasedContent(UserPreferenceModel pref);

    @Subscribe
    public final void openBaseCombinationBottomSheet(BaseCombinationBottomSheetEvent event) {
        if (event.isConsumed()) {
            return;
        }
        BottomSheetUiData.PageData2 bottomSheetData = buildBottomSheetData(event);
        // The tag lookup stops a second sheet from stacking on an open one. The event is still
        // marked consumed when a sheet is already showing.
        if (getChildFragmentManager().findFragmentByTag("base_combinnation_bottom_sheet") == null) {
            BottomSheetContainerFragment.Companion.newInstance(bottomSheetData).show(getChildFragmentManager().beginTransaction(), "base_combinnation_bottom_sheet");
        }
        event.setConsumed(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that reach this fragment are forwarded to the sheet. The sheet is found by the
        // same tag string used when it was shown, so the two strings must match.
        Fragment bottomSheetFragment = getChildFragmentManager().findFragmentByTag("base_combinnation_bottom_sheet");
        if (bottomSheetFragment != null) {
            bottomSheetFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public abstract void refreshHomeData();

    /**
     * Only bit 2 is checked, and it nulls the model. show is always taken from the argument. For
     * example, (f, true, m, 2, null) calls toggleSnackbar(true, null).
     */
    public static void toggleSnackbar$default(BaseHomePageFragment baseHomePageFragment, boolean show, UserPreferenceModel userPreferenceModel, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toggleSnackbar");
        }
        if ((mask & 2) != 0) {
            userPreferenceModel = null;
        }
        baseHomePageFragment.toggleSnackbar(show, userPreferenceModel);
    }

    public final void showAppUpgradeSnackbar() {
        AppLog.logDebug("Funnel:::EventFire", "showAppUpgradeDialog");
        // LENGTH_INDEFINITE keeps the snackbar shown until the user acts on it or it is replaced.
        Snackbar.make(getRootView(), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.restart), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onRestartClicked(view);
            }
        }).setActionTextColor(ContextCompat.getColor(requireContext(), R.color.red_error)).show();
    }

    public abstract void setLoadingVisible(boolean startLoading);

    /**
     * Once the restart is requested, INSTALLED is saved as true, so the next onViewCreated takes
     * the checkAppUpgrade branch instead of showing this snackbar again.
     */
    private static void onRestartClicked(View it) {
        InAppUpdateHandler.Companion.restartAfterUpdate();
        AppUtils.helper.savePrefBoolean(ValriLix.getInstance(), "APP_UPDATE_INSTALLED", true);
    }

    @Subscribe
    public final void openDialer(CustomerSupportEvent event) {
        // Numbers that fail the validity check are ignored without any feedback.
        if (!AppUtils2.utils.isValidPhone(event.getPhoneNumber())) {
            return;
        }
        // ACTION_DIAL only fills in the number in the dialer; the user has to place the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + event.getPhoneNumber()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireActivity().startActivity(intent);
    }

    @Subscribe
    public final void openWebViewActivity(AboutProjectEvent event) {
        if (event.isConsumed()) {
            return;
        }
        // The description, title, expression-of-interest data and highlight flag come from the
        // event, and the referrer fields come from the current page identifier.
        Intent intent = new Intent(getContext(), XidWebViewActivity.class);
        PageIdentifierModel pageIdentifierModel = getCurrentPageIdentifier();
        XidConstants.Companion constants = XidConstants.companion;
        intent.putExtra(constants.getWebViewKey(), event.getDescription());
        intent.putExtra(constants.getWebViewTitleKey(), event.getTitle());
        intent.putExtra(constants.getWebViewEoiDataKey(), event.getEoiData());
        intent.putExtra(constants.getWebViewOpenNewTabKey(), event.getHighlighted());
        intent.putExtra("CS_TRACKING_REFERRER", pageIdentifierModel.getReferrer());
        intent.putExtra("REFERRER_SECTION", pageIdentifierModel.getReferrerSection());
        intent.putExtra("page", pageIdentifierModel.getPageName());
        intent.putExtra("page_identifier", event.getTrackingSection());
        startActivity(intent);
        // The event is marked consumed only after the activity is started, so any other fragment
        // that receives the event returns early.
        event.setConsumed(true);
    }
}
