/*
 * Shows the user's shortlisted properties, projects and localities in one RecyclerView, switched
 * by three radio buttons whose tab number is kept in selectedTab. A ShortlistViewModel, observed
 * through ShortlistObserver, delivers the full item list to onAllShortlistPropProjChanges. That
 * callback splits the list into three filtered lists, writes their sizes to the static
 * ShortlistCounts fields and calls refreshList, which fills whichever adapter the current tab
 * installed. When a session is active at view creation, empty and logged-out states are drawn by a
 * React Native root view; otherwise a classic empty view with a login button is used. EventBus
 * events, received only between onStart and onStop, drive report-tag refreshes, locality
 * navigation and locality shortlist removals, while the call and EOI entry points open enquiry
 * screens.
 */
package com.valrilix.app.shortlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.NNRNManager.ReactNativeLauncher;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrilix.app.HomePage.HomePageView2;
import com.valrilix.app.HomePage.HomeCallbacks;
import com.valrilix.app.R;
import com.valrilix.app.activity.FragmentHost;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.asynctask.ConfigSlotTask;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.constants.ShortlistCounts;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.eventbus.EventBusProvider;
import com.valrilix.app.eventbus.FeedbackSubmitEvent;
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropTag;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.nnBase.BaseRecyclerAdapter;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.rei.localityzone.LocalityZoneHelper;
import com.valrilix.app.rei.localityzone.ShortlistEvent;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.rei.localityzone.adapters.LocalityShortlistAdapter;
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem;
import com.valrilix.app.shortlist.mvvm.ShortlistListener;
import com.valrilix.app.shortlist.mvvm.ShortlistObserver;
import com.valrilix.app.shortlist.mvvm.ShortlistSyncState;
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus;
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel;
import com.valrilix.app.srp.SearchResultAdapter;
import com.valrilix.app.srp.ListItem;
import com.valrilix.app.srp.CampaignTrackingInfo;
import com.valrilix.app.ui.ValriLixAppCompatRadioButton;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.ShortlistUtils;
import com.valrilix.app.utils.OneShotValue;
import com.valrilix.app.utils.RecentSearches;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives view model updates through the ShortlistListener callbacks. The three ProModel lists
 * are the only data source for the adapters, so every tab switch and every data change goes
 * through refreshList.
 */
public class ShortlistFragment extends BaseMvpFragment implements ShortlistListener {

    /**
     * Compared in onActivityResult; results carrying any other request code are passed to the
     * superclass only.
     */
    private static final int SHORTLIST_DETAIL_REQUEST_CODE = 6000;

    private ValriLixAppCompatRadioButton propertyButton;
    private ValriLixAppCompatRadioButton projectButton;
    private ValriLixAppCompatRadioButton localitiesButton;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new adapter on every tab switch, and its concrete type follows selectedTab:
     * SearchResultAdapter for 1, the npSrpSearch SearchResultAdapter for 2 and
     * LocalityShortlistAdapter for 3. The casts in refreshReportedTag, openProjectDetail and
     * openPropertyDetail rely on that pairing. It stays null until a tab is first shown.
     */
    private BaseRecyclerAdapter listAdapter;
    /**
     * Looked up only in initViewsNewLayout, so it is null in the old layout;
     * updateListVisibilityNew and setupLoginFrame dereference it and run only when useNewLayout is
     * true.
     */
    private ReactRootView reactEmptyView;
    /**
     * Taken from the ReactNativeManager singleton in the constructor and used in onActivityCreated
     * to mount the empty-state component.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Can stay null after onCreate while a shortlist sync is running, until the sync broadcast
     * arrives and initViewModel runs.
     */
    private ShortlistViewModel viewModel;
    private LoadingDialog progressDialog;

    /**
     * Filtered results, replaced as a whole on each onAllShortlistPropProjChanges; they start
     * empty so getCurrentItems never returns null before the first update.
     */
    private List<ProModel> properties = new ArrayList<>();
    private List<ProModel> projects = new ArrayList<>();
    private List<ProModel> localities = new ArrayList<>();
    
    private int selectedTab = -1; // 1: properties, 2: projects, 3: localities
    /**
     * Set only when the host activity implements HomePageView2 and this fragment is not nested in
     * a FragmentHost; cleared in onDetach, so onResume and updateHeaderTitle check it for null.
     */
    private HomePageView2 titleListener;
    /**
     * Decided once in onViewCreated from AppUtils.hasActiveSession() and then chooses the init,
     * visibility and empty-view paths for the rest of the view's life.
     */
    private boolean useNewLayout;
    /**
     * User id as it stood in onCreate; onResume compares it with the current id to notice a login
     * that happened while this screen existed.
     */
    private String savedUserId;
    /**
     * Set in onAttach when the host implements HomeCallbacks; onViewCreated uses it to open the
     * search bar with the shortlist title.
     */
    private HomeCallbacks pageHost;
    /**
     * Registered in onCreate only when a sync is in progress, and unregistered in onDestroy only
     * when non-null.
     */
    private BroadcastReceiver syncReceiver;
    /**
     * Handler for the negative button of the remove dialog, so declining leaves the shortlist
     * request unsent.
     */
    private static void ignoreDialogResult(DialogInterface dialogInterface, int i) {
    }

    /**
     * Gets the shared React instance manager at construction, so it is already set when
     * onActivityCreated launches the React view.
     */
    public ShortlistFragment() {
        this.reactInstanceManager = ReactNativeManager.INSTANCE.getReactInstanceManager();
    }

    /**
     * propProj picks the first tab: 1 properties, 2 projects, 3 localities; restoreSelectedTab
     * reads it back under the key PROP_PROJ. The page identifier is read in onCreate.
     */
    public static ShortlistFragment newInstance(int propProj, PageIdentifierModel pageIdentifierModel) {
        ShortlistFragment shortlistFragment = new ShortlistFragment();
        Bundle args = new Bundle();
        args.putInt("PROP_PROJ", propProj);
        args.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel);

        shortlistFragment.setArguments(args);
        return shortlistFragment;
    }

    /**
     * Scopes the view model to this fragment and hands it to ShortlistObserver, which forwards its
     * updates into the ShortlistListener methods of this fragment. Calling it twice would attach a
     * second set of observers, which is why the broadcast receiver checks viewModel for null
     * first.
     */
    private void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(ShortlistViewModel.class);
        new ShortlistObserver().observeShortlist(this.viewModel, this, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called, where the host menu is cleared.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.shortlist_view_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here, not in onCreate, so each new view reflects the session state at the time it
        // is built.
        useNewLayout = AppUtils.hasActiveSession();
        if (pageHost != null) {
            pageHost.openSearch("SHORTLIST", getString(R.string.shortlistheader));
        }
        // The bottom-nav padding applies only when the fragment stands alone (not nested in a
        // FragmentHost) and uses the old layout, so the list is not hidden behind the bottom
        // navigation bar.
        if (!hasActivityHost()) {
            View shortlistRootView = view.findViewById(R.id.shortlistRootView);
            if (!useNewLayout) {
                shortlistRootView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));
            }
        }
        this.recyclerView = view.findViewById(R.id.rvPropertyProject);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activityToAttached, RecyclerView.VERTICAL, false));
        propertyButton = view.findViewById(R.id.propertyButton);
        projectButton = view.findViewById(R.id.projectButton);
        localitiesButton = view.findViewById(R.id.localitiesButton);
        // Turns off framework state saving for the buttons, so after recreation the checked tab
        // always comes from the arguments through restoreSelectedTab and not from restored view
        // state.
        propertyButton.setSaveEnabled(false);
        projectButton.setSaveEnabled(false);
        localitiesButton.setSaveEnabled(false);

        // The two init paths differ in the empty view they use and in the order of
        // restoreSelectedTab and updateEmptyView.
        if (useNewLayout) {
            initViewsNewLayout(view);
        } else {
            initViewsOldLayout(view);
        }
    }

    /**
     * The classic empty view gets fixed heading, subheading and image; updateEmptyView fills in
     * the login-dependent parts through showEmptyLoginState.
     */
    private void initViewsOldLayout(View view) {
        TextView headingTv = (TextView) view.findViewById(R.id.emptyViewHeading);
        ImageView emptyViewImg = (ImageView) view.findViewById(R.id.emptyViewImg);
        updateEmptyView();
        TextView subHeadingTv = (TextView) view.findViewById(R.id.emptyViewSubheading);
        headingTv.setText(R.string.empty_view_shortlist_heading);
        subHeadingTv.setText(R.string.empty_view_shortlist_subheading);
        emptyViewImg.setImageResource(R.drawable.img_no_shortlist);
        final RadioGroup radioMult = (RadioGroup) view.findViewById(R.id.rgPropertyProject);
        // The listener is attached before restoreSelectedTab. setChecked(true) inside the show
        // methods therefore fires it when the check state changes, which re-enters the same show
        // method; the second pass finds the button already checked, so no further event fires.
        radioMult.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        propertyButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color);
        projectButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color);
        localitiesButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color);

        // Builds the first adapter and fills it; until this runs listAdapter is null.
        restoreSelectedTab();
    }

    /**
     * reactEmptyView has to be assigned before restoreSelectedTab, because refreshList then calls
     * updateListVisibilityNew, which toggles it. updateEmptyView runs after the tab is restored,
     * so setupLoginFrame can choose a type that matches selectedTab.
     */
    private void initViewsNewLayout(View view) {
        reactEmptyView = view.findViewById(R.id.reactShortlistEmptyView);
        final RadioGroup radioMult = (RadioGroup) view.findViewById(R.id.rgPropertyProject);
        radioMult.setOnCheckedChangeListener((group, checkedId) -> onPropertyProjectChecked(group, checkedId));
        propertyButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color);
        projectButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color);
        localitiesButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color);

        restoreSelectedTab();
        updateEmptyView();
    }

    /**
     * Does nothing while there is no view. With no arguments it opens localities. With arguments
     * but no PROP_PROJ, getInt returns 0 and no branch matches, so selectedTab stays -1 and no
     * adapter is installed.
     */
    private void restoreSelectedTab() {
        if (getView() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                showLocalities();
            } else {
                int propProj = arguments.getInt("PROP_PROJ");
                if (propProj == 2) {
                    showProjects();
                } else if (propProj == 1) {
                    showProperties();
                } else if (propProj == 3) {
                    showLocalities();
                }
            }
        }
    }

    /**
     * Old-layout tab handler. After switching it sends a click event whose subsection is null, so
     * the tracked section is built from SHORTLIST and the new tab's section name only.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.propertyButton:
                showProperties();
                break;
            case R.id.projectButton:
                showProjects();
                break;
            case R.id.localitiesButton:
                showLocalities();
                break;
        }


        this.trackClick(null);
    }

    /**
     * New-layout tab handler; its behaviour matches onTabChecked: switch the adapter, then track
     * the click with a null subsection.
     */
    private void onPropertyProjectChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.propertyButton:
                showProperties();
                break;
            case R.id.projectButton:
                showProjects();
                break;
            case R.id.localitiesButton:
                showLocalities();
                break;
        }

        this.trackClick(null);
    }

    /**
     * Runs when a feedback event arrives. It marks the posting at the adapter's selectedPosition
     * (-1 means none) as REPORTED_STATUS in RecentSearches, then reads the tag back, stores it on
     * that item and redraws the list. The cast to SearchResultAdapter matches the adapter used by
     * the properties tab.
     */
    private void refreshReportedTag() {
        SearchResultAdapter mAdapter = (SearchResultAdapter) listAdapter;
        List<ListItem> postings = mAdapter.getListItems();
        if (postings != null && postings.size() > 0) {
            if (mAdapter.selectedPosition != -1) {
                RecentSearches.setPropTag((((PropertiesModel) postings.get(mAdapter.selectedPosition)).getPropId()), PropTag.REPORTED_STATUS);
                PropTag tag = RecentSearches.getPropTag(((PropertiesModel) postings.get(mAdapter.selectedPosition)).getPropId());
                ((PropertiesModel) postings.get(mAdapter.selectedPosition)).setPropTag(tag);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * selectedTab is set before refreshList, because getCurrentItems picks the list from it. Item
     * clicks open property detail, and the adapter's login callback sends a HEADER click and opens
     * login.
     */
    private void showProperties() {
        propertyButton.setChecked(true);
        selectedTab = 1;
        // A fresh adapter on each call, so the click and login listeners below are tied to this
        // adapter only.
        listAdapter = new SearchResultAdapter(activityToAttached, "Shortlist");
        ((SearchResultAdapter) listAdapter).setCampaignTrackingInfo(new CampaignTrackingInfo("SHORTLIST", "SHORTLIST", null));
        ((SearchResultAdapter) listAdapter).setItemClickListener((item, pos, section) -> {
            onPropertyItemClick(item, pos, section);
        });
        ((SearchResultAdapter) listAdapter).setLoginListener(() -> {
            onPropertyHeaderClick();
        });
        recyclerView.setAdapter(listAdapter);
        refreshList();
    }

    /**
     * Projects tab: the npSrpSearch adapter, with item clicks routed to openProjectDetail by
     * position and its login button routed to the header handler.
     */
    private void showProjects() {

        projectButton.setChecked(true);
        selectedTab = 2;
        listAdapter = new com.valrilix.app.npSrpSearch.SearchResultAdapter(activityToAttached);
        ((com.valrilix.app.npSrpSearch.SearchResultAdapter) listAdapter).setItemClickListener((item, pos, section) -> onProjectItemClick(item, pos, section));
        ((com.valrilix.app.npSrpSearch.SearchResultAdapter) listAdapter).setLoginBtnClickListener(() -> onProjectHeaderClick());
        recyclerView.setAdapter(listAdapter);
        refreshList();
    }

    /**
     * Localities tab: the adapter receives the header callback in its constructor instead of
     * through a setter.
     */
    private void showLocalities() {

        localitiesButton.setChecked(true);
        selectedTab = 3;
        listAdapter = new LocalityShortlistAdapter(activityToAttached, () -> onLocalityHeaderClick());

        recyclerView.setAdapter(listAdapter);
        refreshList();
    }

    /**
     * Returns Unit.INSTANCE because LocalityShortlistAdapter takes a Kotlin function type;
     * otherwise it behaves like the other two header handlers.
     */
    private Unit onLocalityHeaderClick() {
        trackClick("HEADER");
        openLogin();
        return Unit.INSTANCE;
    }

    private void onProjectHeaderClick() {
        trackClick("HEADER");
        openLogin();
    }

    private void onPropertyHeaderClick() {
        trackClick("HEADER");
        openLogin();
    }

    /**
     * Looks up the project at the clicked position in the adapter's own project list and starts
     * the project detail flow through AppUtils.initXid. It passes the adapter's project keys along
     * with the project, then plays the "next" transition. Nothing happens when the list is empty
     * or the entry is null.
     */
    private void openProjectDetail(int position) {
        com.valrilix.app.npSrpSearch.SearchResultAdapter mAdapter = (com.valrilix.app.npSrpSearch.SearchResultAdapter) listAdapter;
        ArrayList<ProjectModel> projList = mAdapter.getProjects();
        if (!ScreenTracker.isEmptyList(projList)) {
            ProjectModel projectModel = projList.get(position);
            if (projectModel != null) {
                XidInitParams xidInitParams = new XidInitParams(activityToAttached, "SHORTLIST", "_SL_PAGE", position, mAdapter.getProjectKeys(), projectModel.getProjectid(), projectModel.projRescom);
                xidInitParams.setMKeyXIDProjectData(projectModel);
                xidInitParams.setMDirectSearch("Y");
                AppUtils.initXid(xidInitParams);
                ScreenTracker.overrideTransition(activityToAttached, "next");
            }

        }
    }

    /**
     * Hands the adapter's full posting data and the clicked position to PropertyDetailActivity.
     * The position is sent as a string under initialItem, so the detail screen opens on that
     * posting.
     */
    private void openPropertyDetail(int position) {

        Intent intent = new Intent(getActivity(), PropertyDetailActivity.class);
        intent.putExtra("directSearch", "Y");
        intent.putExtra("initialItem", String.valueOf(position));
        intent.putExtra("screenname", "Change");
        intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", "_SL_PAGE");
        intent.putExtra("CS_TRACKING_REFERRER", "SHORTLIST");
        intent.putExtra("mPostingData", ((SearchResultAdapter) listAdapter).getPostingData());
        startActivity(intent);
        ScreenTracker.overrideTransition(getActivity(), "next");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The title listener is kept only when this fragment is not nested in a FragmentHost, so a
        // nested instance never sets the toolbar title or nav selection.
        if (context instanceof HomePageView2 && !hasActivityHost()) {
            this.titleListener = (HomePageView2) context;
        }

        if (context instanceof HomeCallbacks) {
            this.pageHost = (HomeCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.titleListener = null;
    }

    /**
     * Runs only inside a FragmentHost. It adds the three static counts, for example 4 properties +
     * 2 projects + 1 locality = 7, and stores that total in the parent's listing counts. It
     * publishes only when the LiveData already holds a OneShotValue, and wraps the counts in a new
     * OneShotValue so observers get a new, unconsumed value.
     */
    private void syncLocalityCount() {
        if (hasActivityHost()) {
            int totalCount = ShortlistCounts.SHORTLIST_PROP_COUNT + ShortlistCounts.SHORTLIST_PROJ_COUNT + ShortlistCounts.SHORTLIST_LOC_COUNT;
            FragmentHost fragmentHost = (FragmentHost) getParentFragment();
            MutableLiveData<OneShotValue<FragmentHost.ListingCounts>> shortlistCounts = fragmentHost.getShortlistCounts();
            OneShotValue<FragmentHost.ListingCounts> countsValue = shortlistCounts.getValue();
            if (countsValue != null) {
                FragmentHost.ListingCounts counts = countsValue.getValue();
                if (counts == null) {
                    counts = new FragmentHost.ListingCounts();
                }
                counts.totalCount = totalCount;
                shortlistCounts.setValue(new OneShotValue<>(counts));
            }
        }
    }

    /**
     * True when nested in a FragmentHost; this chooses between section and page naming, the
     * padding rule and count syncing.
     */
    private boolean hasActivityHost() {
        return getParentFragment() instanceof FragmentHost;
    }

    /**
     * Shows the loading dialog before any data arrives; onAllShortlistPropProjChanges dismisses
     * it. If a sync is in progress, view model creation is deferred until the
     * KEY_SHORTLIST_SYNC_STATUS broadcast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedUserId = ValriLix.getUserId();
        // Written to a global constant and later read in onShortlistTaskStatusChanges as the
        // screen name for the de-shortlist analytics event.
        AppConstants.EMPTY_TEXT_C = "MAND_SHORTLIST_NAV";
        this.showProgress();
        if (ShortlistSyncState.syncing) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Guards against later broadcasts creating a second view model observer.
                    if (viewModel == null) {
                        initViewModel();
                    }
                }
            };
            LocalBroadcastManager.getInstance(ValriLix.getAppContext())
                    .registerReceiver(syncReceiver, new IntentFilter("KEY_SHORTLIST_SYNC_STATUS"));
        } else {
            initViewModel();
        }
        Bundle args = getArguments();
        if (args != null) {

            // Inside a FragmentHost the shortlist is recorded as a section of the parent page;
            // standalone it becomes the page name itself.
            PageIdentifierModel pageIdentifierModel = (PageIdentifierModel) args.getSerializable("KEY_PAGE_IDENTIFIER_MODEL");
            if (hasActivityHost()) {
                pageIdentifierModel.setSectionName("SHORTLIST");
            } else {
                pageIdentifierModel.setPageName("SHORTLIST");
            }
            super.setPageIdentifierModel(pageIdentifierModel);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every item the host added, so this screen shows no options menu.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the host activity, with a scale-to-center and fade-out animation.
        if (item.getItemId() == android.R.id.home) {
            this.activityToAttached.finish();
            this.activityToAttached.overridePendingTransition(R.anim.scale_to_center, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing to do before the view exists. The new layout updates the React component's props,
     * and the old layout updates the login button and subheading.
     */
    private void updateEmptyView() {
        View view = getView();
        if (view != null) {
            if (useNewLayout) {
                setupLoginFrame(view);
            } else {
                showEmptyLoginState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only the first.
        AnalyticsTracker2.sendScreenView("MAND_SHORTLIST_NAV");
        if (this.titleListener != null) {
            this.titleListener.setSelectedNavItem("SHORTLIST", R.id.hambuger_tv_Shortlits);
        }

        // The user logged in since this screen was created
        if (ScreenTracker.isEmptyString(this.savedUserId) && !ScreenTracker.isEmptyString(ValriLix.getUserId())) {
            // hasVisibleItems is false once the user is logged in, so this hides the login header.
            // savedUserId is not updated here, so the same redraw happens on each later resume.
            listAdapter.setShowLoginHeader(this.hasVisibleItems());
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while started; onStop unregisters before calling super, which
        // keeps registration paired.
        EventBusProvider.getInstance().register(this);
        // The flag is set to Y while started and reset to N in both onStop and onDestroy.
        AppConstants.NEW_PROPERTY_CODE = "Y";
    }

    @Override
    public void onStop() {
        EventBusProvider.getInstance().unregister(this);
        AppConstants.NEW_PROPERTY_CODE = "N";
        super.onStop();
    }

    // True when the current tab has items but the user is not logged in
    private boolean hasVisibleItems() {
        // Despite the name, the result decides whether the adapter shows its login header: true
        // only when the current tab has items and nobody is logged in.
        return !ScreenTracker.isEmptyList(getCurrentItems()) && !ValriLix.isLoggedIn();
    }

    /**
     * A selectedTab of -1 or any unknown value yields a new empty list, so callers can treat the
     * result as non-null.
     */
    private List<ProModel> getCurrentItems() {
        switch (selectedTab) {
            case 1: return getPropertyList();
            case 2: return getProjectList();
            case 3: return getLocalityList();
            default: return new ArrayList<>();
        }
    }

    /**
     * Makes no visibility change while the loading dialog is showing, so the screen stays as it is
     * until the refresh after the data arrives. The list is shown only for a logged-in user with
     * items; all other cases show the React view. The empty view is refreshed either way.
     */
    private void updateListVisibilityNew() {
        List<ProModel> currentItems = getCurrentItems();
        View view = getView();
        if (view != null) {
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                if (ValriLix.isLoggedIn() && !ScreenTracker.isEmptyList(currentItems)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    reactEmptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    reactEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        updateEmptyView();
    }

    /**
     * The old layout decides on emptiness alone: a logged-out user with items still sees the list,
     * with the adapter's login header on top.
     */
    private void updateListVisibility() {
        List<ProModel> currentItems = getCurrentItems();
        View view = getView();
        if (view != null) {
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                if (ScreenTracker.isEmptyList(currentItems)) {
                    recyclerView.setVisibility(View.GONE);
                    view.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.empty_view).setVisibility(View.GONE);
                }
            }
        }
        updateEmptyView();
    }

    /**
     * Only tab 1 maps to PROPERTIES; tabs 2 and 3 and the unset value -1 all give PROJECTS.
     */
    private String getSectionName() {
        return selectedTab == 1 ? "PROPERTIES" : "PROJECTS";
    }

    /**
     * Sets the header flag before the items, so the adapter already knows about the header when
     * the new items arrive. listAdapter can be null when no tab is shown yet; visibility is still
     * updated then.
     */
    private void refreshList() {
        List<ProModel> currentItems = getCurrentItems();
        if (listAdapter != null) {
            listAdapter.setShowLoginHeader(hasVisibleItems());
            listAdapter.setItems(currentItems);
        }
        if (useNewLayout) {
            updateListVisibilityNew();
        } else {
            updateListVisibility();
        }
    }

    /**
     * Logged-in users get a different subheading and no button. Logged-out users get a login
     * button that tracks a click with no subsection, then opens login.
     */
    public void showEmptyLoginState() {
        View view = getView();
        if (view != null) {
            final TextView subHeadingTv = (TextView) view.findViewById(R.id.emptyViewSubheading);
            final Button loginButton = view.findViewById(R.id.actionButton);
            if (ValriLix.isLoggedIn()) {
                loginButton.setVisibility(View.GONE);
                subHeadingTv.setText(R.string.empty_view_shortlist_loggedin_user__subheading);
            } else {
                loginButton.setText(R.string.profile_page_login_register_text);
                loginButton.setVisibility(View.VISIBLE);
                loginButton.setOnClickListener(v -> {
                    onLoginClick(v);
                });
            }
        }
    }

    /**
     * Passes props to the React empty-state component: the screen id, component name and source,
     * plus a type that depends on login state and tab. The tab selector is hidden for logged-out
     * users. With selectedTab -1 and a logged-in user no type is set.
     */
    public void setupLoginFrame(View view) {


        view.findViewById(R.id.actionButton).setVisibility(View.GONE);
        Bundle bundle = BundleKt.bundleOf();

        bundle.putString("key_id", ReactNativeScreen.NRV.getIdentifier());
        bundle.putString("componentId", "loginWireFrame");
        bundle.putString("source", "Shortlist");
        if (ValriLix.isLoggedIn()) {
            view.findViewById(R.id.rgPropertyProject).setVisibility(View.VISIBLE);
            if (selectedTab == 1) {
                bundle.putString("type", "shortlist_loggedin_property");
            } else if (selectedTab == 2) {
                bundle.putString("type", "shortlist_loggedin_project");
            } else if (selectedTab == 3) {
                bundle.putString("type", "shortlist_loggedin_locality");
            }
        } else {
            view.findViewById(R.id.rgPropertyProject).setVisibility(View.GONE);
            bundle.putString("type", "shortlist_nonloggedin");

        }

        // Setting app properties on the root view hands the new bundle to the mounted React
        // component.
        reactEmptyView.setAppProperties(bundle);
    }

    private void onLoginClick(View v) {
        trackClick(null);
        openLogin();
    }

    /**
     * Starts the login flow through ActivityNavigator with fixed extras naming the shortlist as
     * the source and referrer.
     */
    public void openLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("TargetActivity", 4);
        bundle.putString("ppfSource", "SL");
        bundle.putString("CS_TRACKING_REFERRER", "SHORTLIST");
        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_SHORTLIST");
        ActivityNavigator.startLogin(getActivity(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code are handled here.
        if (SHORTLIST_DETAIL_REQUEST_CODE == requestCode) {
            handleDetailResult(resultCode, data);
        }
    }

    /**
     * Returns early on null data. Only RESULT_OK with SOURCE set to SOURCE_SHORTLISTING counts; in
     * that case any type other than "modify", including null, sets selectedTab to 3. It only
     * stores the tab number; getCurrentItems reads it on the next refreshList, and buttons and
     * adapter change only when a show method runs.
     */
    private void handleDetailResult(Integer resultCode, Intent data) {
        if (data == null) {
            return;
        }

        String type = data.getStringExtra("type");
        if (resultCode == Activity.RESULT_OK) {
            if ("SOURCE_SHORTLISTING".equals(data.getStringExtra("SOURCE"))) {
                if (type == null || !type.equals("modify")) {
                    selectedTab = 3;
                }
            } else {
                Logger2.logDebug("Property Detail Activity", "Source unhandled");
            }
        }
    }

    /**
     * Unregisters the sync receiver only if onCreate registered it, and dismisses the loading
     * dialog so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        AppConstants.NEW_PROPERTY_CODE = "N";
        Logger2.logError(getClass().getSimpleName(), "onDestroy() Method");

        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(ValriLix.getAppContext()).unregisterReceiver(syncReceiver);
        }
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Sets the toolbar title, then mounts the React component into the empty-state root view
     * through ReactNativeLauncher. It passes the activity intent only when AppUtils reports the
     * activity as valid, and null otherwise.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateHeaderTitle();

        ReactRootView mReactRootView = getView().findViewById(R.id.reactShortlistEmptyView);

        Intent mainIntent = null;
        if (AppUtils.isActivityValid(this.activityToAttached)) {
            mainIntent = this.activityToAttached.getIntent();
        }
        ReactNativeLauncher rLauncher = new ReactNativeLauncher();
        rLauncher.launch(reactInstanceManager, mReactRootView, null, mainIntent);
    }

    /**
     * Does nothing when the fragment is nested or the host is not a HomePageView2, because
     * titleListener is null then.
     */
    private void updateHeaderTitle() {
        if (this.titleListener != null) {
            this.titleListener.setToolbarTitle(this.getString(R.string.shortlistheader));
        }
    }

    /**
     * Unmounts the React application from the empty-state root view when the view is torn down; if
     * the root view is not found it returns without doing anything.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ReactRootView mReactRootView = getView().findViewById(R.id.reactShortlistEmptyView);
        if (mReactRootView == null) {
            return;
        }

        mReactRootView.unmountReactApplication();
    }

    /**
     * Dismisses the progress dialog first; otherwise both visibility updaters would skip their
     * work while it shows. The same item list is filtered three times with the view model's
     * current filter params, for example into 3 properties, 1 project and 2 localities. The sizes
     * are published globally before refreshList and the count sync read them.
     */
    @Override
    public void onAllShortlistPropProjChanges(@Nullable List<? extends ProModel> allItems) {
        this.dismissProgress();
        this.properties = this.viewModel.filterProperties(allItems, this.viewModel.getFilterParams());
        this.projects = this.viewModel.filterProjects(allItems, this.viewModel.getFilterParams());
        this.localities = this.viewModel.filterLocalities(allItems, this.viewModel.getFilterParams());

        ShortlistCounts.SHORTLIST_PROP_COUNT = this.properties.size();
        ShortlistCounts.SHORTLIST_PROJ_COUNT = this.projects.size();
        ShortlistCounts.SHORTLIST_LOC_COUNT = this.localities.size();

        this.refreshList();
        syncLocalityCount();
    }

    /**
     * An empty error text counts as success: a de-shortlist analytics event is sent with the
     * request's ID under the screen name set in onCreate. Otherwise the error text is passed with
     * Toast.LENGTH_SHORT to AppUtils.saveIntAsync.
     */
    @Override
    public void onShortlistTaskStatusChanges(Pair<? extends ShortlistRequest, Boolean> result, ShortlistTaskStatus lazyData) {

        String errorText = ShortlistUtils.getShortlistErrorMessage(result);
        if (ScreenTracker.isEmptyString(errorText)) {
            ShortlistRequest request = result.getFirst();
            if (request != null) {
                this.trackShortlistEvent(AppConstants.EMPTY_TEXT_C, "MAND_DE_SHORTLIST", request.getID());
            }
        } else {
            AppUtils.saveIntAsync(this.getActivity(), errorText, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onAllShortlistStatusesUpdated(FeatureFlagMap latestShortlistMap, String latestShortlistedEntityId) {
    }

    /**
     * Forwards the tracking model only while an activity is attached, since the activity class
     * name labels the event.
     */
    @Override
    public void onShortlistCsTracking(@Nullable TrackingModel2 csTrackingModel) {
        if (this.getActivity() != null) {
            CsTrackingUtils.sendEvent(csTrackingModel, this.getActivity().getClass().getSimpleName());
        }
    }

    /**
     * Sends a CALL click, then shows the loading dialog and fetches the advertiser's config slots
     * from the given url.
     */
    public void onAdvertiserCall(final int adapterPosition, String url) {
        trackClick("CALL");
        this.fetchAndCallAdvertiser(adapterPosition, url);
    }

    /**
     * The task gets this fragment's progress dialog, and its callback sends the slot list and
     * adapter position to onAdvertiserListLoaded.
     */
    private void fetchAndCallAdvertiser(int adapterPosition, String url) {
        this.showProgress();
        (new ConfigSlotTask(this.activityToAttached, adapterPosition, this.progressDialog, (slotList, adapterPosition1, dlg) -> {
            this.onAdvertiserListLoaded(slotList, adapterPosition1, dlg);
        })).fetchSlot(url);
    }

    /**
     * Always dismisses the loading dialog first. A null response ends silently, a non-empty
     * property-type list opens the SMS enquiry, and anything else shows the no-advertiser message.
     */
    private void onAdvertiserListLoaded(ConfigSlotsResponse slotList, int adapterPosition, Dialog dface) {

        this.dismissProgress();
        if (slotList == null) {
            return;
        }

        if (slotList.getConfigSlots() != null && slotList.getConfigSlots().getPropertyTypes() != null
                && slotList.getConfigSlots().getPropertyTypes().size() > 0) {
            this.startSmsEoi(slotList.getConfigSlots(), adapterPosition);
        } else {
            AppUtils.saveIntPref(this.activityToAttached, "No advertiser  in project", Toast.LENGTH_SHORT);
        }


    }

    /**
     * Builds a new PageIdentifierModel from the fragment's one and sets the CALL section on that.
     * adapterPosition is used directly as an index into the filtered projects list. The enquiry
     * data carries the same section, the fragment's page name and the fetched slots.
     */
    private void startSmsEoi(PropertyTypeList slotData,  int adapterPosition) {

        if (slotData.getPropertyTypes() == null) {
            AppUtils.saveIntPref(this.activityToAttached, "No advertiser  in project", Toast.LENGTH_SHORT);
            return;
        }
        PageIdentifierModel pageIdentifierModel = new PageIdentifierModel(this.getPageIdentifierModel());
        pageIdentifierModel.setSectionName(ScreenTracker.buildSection("SHORTLIST",this.getSectionName(), "CALL"));
        ProjectModel project = (ProjectModel)projects.get(adapterPosition);
        ProjectModelOffline projectModelOffline = new ProjectModelOffline(project);


        EOINPData eoinpData = new EOINPData(1, "MAND_NPSL_PAGE", "", projectModelOffline.getProjRescom(), projectModelOffline);
        eoinpData.setmScreenName("MAND_NPSL_PAGE_SENDSMS");
        eoinpData.setReferrer("SHORTLIST");
        eoinpData.setProjectID(project.getProjectid());
        eoinpData.setCsPage(this.getPageIdentifierModel().getPageName());
        eoinpData.setCsSection(ScreenTracker.buildSection("SHORTLIST",this.getSectionName(), "CALL"));
        eoinpData.setConfigSlotData(slotData);

        EoiActions.openProjectEoiSummary(getActivity(), eoinpData, pageIdentifierModel);

    }

    /**
     * Ignores null data. Otherwise it tracks a CALL click and opens the enquiry summary with a
     * page identifier whose section is SHORTLIST plus the tab section plus CALL.
     */
    public void onEoiCall(EOIPropertyData eoiPropCallData) {
        if (eoiPropCallData != null) {
            trackClick("CALL");
            PageIdentifierModel pageIdentifierModel = new PageIdentifierModel(this.getPageIdentifierModel());
            pageIdentifierModel.setSectionName(ScreenTracker.buildSection("SHORTLIST", this.getSectionName(), "CALL"));
            EoiActions.openEoiSummary(getActivity(), eoiPropCallData, pageIdentifierModel);
        }

    }

    /**
     * Behaves exactly like onEoiCall: the same null check, tracking and enquiry summary.
     */
    public void onEoiCallAlt(EOIPropertyData eoiPropCallData) {
        if (eoiPropCallData != null) {
            trackClick("CALL");
            PageIdentifierModel pageIdentifierModel = new PageIdentifierModel(this.getPageIdentifierModel());
            pageIdentifierModel.setSectionName(ScreenTracker.buildSection("SHORTLIST", this.getSectionName(), "CALL"));
            EoiActions.openEoiSummary(getActivity(), eoiPropCallData, pageIdentifierModel);
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Creates the dialog lazily and reuses it afterwards. Nothing is shown when there is no
     * activity or it is finishing, which is why later checks allow a null dialog.
     */
    private void showProgress() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog == null)
                progressDialog = new LoadingDialog(getActivity());
            progressDialog.show();
        }
    }

    /**
     * The section is built from SHORTLIST, the tab section name and the subsection (HEADER, CALL
     * or null), and the event is labelled with this fragment's class name. The page name comes
     * from the page identifier set in onCreate.
     */
    private void trackClick(String subsection) {
        CsAction action = new CsAction.ActionBuilder(getPageIdentifierModel().getPageName(), "CLICK")
                .withSection(ScreenTracker.buildSection("SHORTLIST", getSectionName(), subsection)).build();
        CsTrackingUtils.sendEvent(new TrackingModel2(action), getClass().getSimpleName());
    }

    public List<ProModel> getPropertyList() {
        return properties;
    }

    public List<ProModel> getProjectList() {
        return projects;
    }

    private List<ProModel> getLocalityList() {
        return localities;
    }

    /**
     * Sends an event labelled with the shortlist or de-shortlist id under the given screen name.
     */
    private void trackShortlistEvent(String screenName, String event, String proj_propId) {
        AnalyticsTracker2.sendEventWithLabel(screenName, event, proj_propId);
    }

    /**
     * Runs only while registered, between onStart and onStop.
     */
    @Subscribe
    public void onSubmitFeedbackEvent(FeedbackSubmitEvent event) {
        refreshReportedTag();
    }


    /**
     * Sends the request built in onLocalityShortlistEvent to the view model when the user
     * confirms.
     */
    private void onRemoveConfirmed(ShortlistRequest request, DialogInterface dialogInterface, int i) {
        viewModel.processShortlistRequest(request);
    }

    /**
     * Reads the clicked item and section id from the event's data map. PROP_CTA opens search
     * results and REI_CTA opens the locality page, each only when the needed criteria are present.
     * Other items or section ids are ignored.
     */
    @Subscribe
    public void onSectionItemClick(SectionItemClickAlternateEvent alternateEvent) {
        Object item = alternateEvent.getData().get("KEY_DATA");
        Object sectionId = alternateEvent.getData().get("KEY_SECTION_ID");
        if (item instanceof LocalityItem && sectionId instanceof String) {
            LocalityItem linkEntity = (LocalityItem) item;
            String localsectionId = (String) sectionId;
            if (localsectionId.equals("PROP_CTA") && linkEntity.getSrpCriteria() != null) {
                LocalityZoneHelper.openSrp(this, linkEntity.getSrpCriteria());
            } else if (localsectionId.equals("REI_CTA") && linkEntity.getLocalityPageCriteria() != null) {
                LocalityZoneHelper.openLocalityPage(this, linkEntity.getLocalityPageCriteria(), "SHORTLIST");
            }
        }
    }

    /**
     * Only the adapter position is used; the item and action name are ignored.
     */
    private void onProjectItemClick(Object o, int adapterPos, String actionSubName) {
        openProjectDetail(adapterPos);
    }

    /**
     * Only the adapter position is used; the item and action name are ignored.
     */
    private void onPropertyItemClick(Object o, int adapterPos, String actionSubName) {
        openPropertyDetail(adapterPos);
    }

    /**
     * The item's shortlisted flag is set from the event at once, before any dialog. action is 1
     * when the event says shortlisted and 2 otherwise. The request is sent only from the positive
     * button of the confirmation dialog; the negative button does nothing.
     */
    @Subscribe
    public void onLocalityShortlistEvent(ShortlistEvent event) {
        LocalityItem linkEntity = event.getItem();
        boolean isAdd = event.isShortlisted();
        linkEntity.setShortlisted(isAdd);
        int action = isAdd ? 1 : 2;

        ShortlistRequest request = new ShortlistRequest.ShortlistRequestBuilder(
                linkEntity.getId(), action, "MAND_SHORTLIST_NAV", 3, "ShortlistViewScreen",
                "SHORTLIST").localResponse(false).localityModel(linkEntity).createShortlistRequest();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_remove_shortlist_dialog, null);

        TextView msgTextView = dialogView.findViewById(R.id.remove_from_shortlist_msg);
        msgTextView.setText(requireContext().getString(R.string.text_msg_remove_from_shortlist_entity, "locality"));
        builder.setView(dialogView)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onRemoveConfirmed(request, dialog, which))
                .setNegativeButton(android.R.string.no, (dialog, which) -> ignoreDialogResult(dialog, which))
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

}
