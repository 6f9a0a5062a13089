/*
 * Shows a project's media as a scrolling list or a three-column grid, with a strip of section tabs
 * kept in step with the scroll position in both directions. Intent extras are read into fields and
 * handed to GalleryViewModel. The views, tabs, list and smooth scroller are then built from the
 * view model's media list and tab map. A shared isScrolling flag keeps the tab listener and the
 * scroll listener from setting each other off. Tapping an item, or the "OpenPhotonLayer" extra,
 * adds a GalleryFragment overlay that back press removes. EventBus configuration events reload the
 * media and tabs, and the footer and CTA buttons all end in viewModel.fireInterestedEvent.
 */
package com.valrilix.app.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.clickstream.model.ProjectModel2;
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout;
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.constants.ListingParamKeys;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.eventbus.EventBusProvider;
import com.valrilix.app.extensions.StringExtensionsKt;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.gallery.EoiFormEvent;
import com.valrilix.app.gallery.GallerySource;
import com.valrilix.app.gallery.adapter.GalleryAdapter;
import com.valrilix.app.gallery.fragment.GalleryFragment;
import com.valrilix.app.gallery.model.GalleryHeaderItem;
import com.valrilix.app.gallery.model.GalleryItem2;
import com.valrilix.app.gallery.model.GalleryState;
import com.valrilix.app.gallery.viewmodel.GalleryViewModel;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.xid_revamp.event.ConfigurationEvent;
import com.valrilix.app.xid_revamp.model.RawModel.Eoi;
import com.valrilix.app.xid_revamp.model.RawModel.EoiFormDetails;
import com.valrilix.app.xid_revamp.model.RawModel.Params;
import com.valrilix.app.xid_revamp.model.UiModel.EoiData;
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData;
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;
import com.valrilix.app.xid_revamp.xidutils.XidHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.Subscribe;

@StabilityInferred(parameters = 0)
public final class NewGalleryActivity extends BaseActivity implements ItemClickListener<GalleryItem2>, View.OnClickListener {

    private RecyclerView recyclerView;
    private NNRelativeLayout rootLayout;
    private GalleryAdapter galleryAdapter;
    private GalleryViewModel viewModel;
    private TabLayout tabLayout;
    /**
     * Replaced by updateLayoutManager on every mode change. In grid mode it holds a
     * GridLayoutManager, which is a LinearLayoutManager subclass, so this one field serves both
     * modes. The scroll listener reads this field rather than the RecyclerView's own manager.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Used by the tab listener to scroll to a section. It is created in setupSmoothScroller, which
     * initView calls after setupTabs and setupRecyclerView.
     */
    private LinearSmoothScroller smoothScroller;
    /**
     * Guard shared by the scroll listener and the tab listener. It is set true around each
     * programmatic tab selection so that onTabSelected does not start a second scroll. It is
     * cleared right after each synchronous step and again when scrolling goes idle.
     */
    private boolean isScrolling = false;

    // View mode icons
    private ImageView listViewIcon;
    private ImageView gridViewIcon;
    private TextView configLabel;
    /**
     * True selects a GridLayoutManager with 3 spans. It starts from gridPreferred in initView and
     * is toggled only by switchToGridView and switchToListView.
     */
    private boolean isGridMode = false;

    /**
     * Taken from the "CS_TRACKING_REFERRER" extra, with an empty string when that extra is absent.
     * It is given to the view model as the click source and to every GalleryFragment this activity
     * creates.
     */
    private String trackingReferrer;

    private UIBasicDetail basicDetail;
    /**
     * Configurations from the intent. They feed the unit options sheet and the toolbar config
     * label, and the label appears only when this list has at least one entry.
     */
    private ArrayList<XidPropertyConfigurationModel> configModels;
    /**
     * Id of the configuration in use. It is matched against configModels in setToolbarTitle and
     * replaced by the event name in onConfigChanges.
     */
    private String configId;
    private String configSubId;

    /**
     * Cache behind _$_findCachedViewById, keyed by view id. Only lookups that found a view are
     * stored, so a missing view is searched for again on every call.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<Integer, View>();

    /**
     * Section titles appended in tab order by setupTabs.
     */
    private final List<String> tabTitles = new ArrayList<>();

    /**
     * Boxed flag from the grid-preference extra, false by default. It is read only in initView,
     * where it is unboxed.
     */
    private Boolean gridPreferred = false;

    /**
     * The list the adapter shows. The scroll listener indexes it by adapter position, so it must
     * match the adapter's order. It is reassigned in initView and onConfigChanges.
     */
    private List<GalleryItem2> galleryItems = new ArrayList<>();
    /**
     * Section key to integer, after viewModel.sortTabMap. Tabs are added in this map's iteration
     * order, so tab position i corresponds to the i-th entry.
     */
    private Map<GalleryKeyData, Integer> tabKeyMap = new HashMap<>();

    /**
     * These three ids default to empty strings, and readIntentExtras turns a missing extra into ""
     * rather than null.
     */
    private String propertyId = "";
    private String projectId = "";
    private String resCom = "";

    /**
     * Builds a fresh adapter over the current galleryItems each time it runs. It is called from
     * initView and again from onConfigChanges.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.rv_gallery);

        GalleryState galleryState = viewModel.getGalleryState();
        galleryAdapter = new GalleryAdapter(this, galleryItems, propertyId,
                String.valueOf(galleryState != null ? galleryState.getMSource() : null));
        galleryAdapter.setItemClickListener(this);

        // Grid mode may already be on from gridPreferred. Adapter and view model are switched
        // first so that both agree with the 3-span layout chosen next.
        if (isGridMode) {
            galleryAdapter.setGridMode(true);
            viewModel.setGridView(true);
        }

        recyclerView.setAdapter(galleryAdapter);
        updateLayoutManager();

        Map<GalleryKeyData, Integer> currentTabKeyMap = viewModel.getTabList();
        // The sync listener is attached only when tabs exist; with no tabs, setupTabs has hidden
        // the strip and there is no selection to keep.
        if (currentTabKeyMap != null && !currentTabKeyMap.isEmpty()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Clearing the guard on idle means a tab press made after a fling scrolls
                    // again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isScrolling = false;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // findFirstCompletelyVisibleItemPosition returns -1 when no item fits fully on
                    // screen, for example one very tall image. The >= 0 check skips that case.
                    Integer firstVisibleItemPosition = layoutManager != null
                            ? layoutManager.findFirstCompletelyVisibleItemPosition()
                            : null;
                    if (firstVisibleItemPosition != null && firstVisibleItemPosition >= 0) {
                        GalleryItem2 currentVisibleItem = galleryItems != null
                                ? galleryItems.get(firstVisibleItemPosition)
                                : null;
                        // Example: item 12 has tab index 2 while tab 0 is selected. The comparison
                        // is false, so isScrolling is set and tab 2 is selected. onTabSelected
                        // runs synchronously, sees the flag, and does not start a new smooth
                        // scroll. The flag is then cleared.
                        if (!isScrolling) {
                            // True when the visible item already belongs to the selected tab.
                            // getTabIndex is unboxed here, which is why a null check comes first.
                            boolean simpleComparison = currentVisibleItem != null
                                    && currentVisibleItem.getTabIndex() != null
                                    && currentVisibleItem.getTabIndex() == tabLayout.getSelectedTabPosition();
                            // An item without a tab index leaves the selection as it is.
                            if (!simpleComparison && currentVisibleItem != null && currentVisibleItem.getTabIndex() != null) {
                                isScrolling = true;
                                TabLayout.Tab tab = tabLayout.getTabAt(currentVisibleItem.getTabIndex());
                                if (tab != null) {
                                    tab.select();
                                }
                                isScrolling = false;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * SNAP_TO_START brings the target item to the top of the list, so a section's first item lands
     * right under the tabs.
     */
    private void setupSmoothScroller() {
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // After 500 ms on the current thread's looper, the view model's initial tab index is
        // selected. The list has had time to lay out, and the selection's onTabSelected scrolls to
        // that section. A null index leaves the default tab as it is.
        new Handler().postDelayed(() -> {
            Integer savedIndex = viewModel.getInitialTabIndex();
            if (savedIndex != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(savedIndex);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 500);
    }

    private void setupTabs() {
        tabLayout = findViewById(R.id.tb_gallery);
        // Clearing first keeps a rebuild after a configuration change from stacking old and new
        // tabs.
        tabLayout.removeAllTabs();

        if (tabKeyMap == null || tabKeyMap.isEmpty()) {
            // A null or empty map hides the strip, but the selection listener below is still
            // attached.
            tabLayout.setVisibility(View.GONE);
        } else {
            for (Map.Entry<GalleryKeyData, Integer> entry : tabKeyMap.entrySet()) {
                TabLayout.Tab tab = tabLayout.newTab()
                        .setText(entry.getKey().getTitle())
                        .setTag(entry.getKey().getType());
                tabLayout.addTab(tab);
                tabTitles.add(entry.getKey().getTitle());
            }
            // Stores the first tab's text under the section key as custom data on the root layout.
            rootLayout.setCustomData(MapsKt.mapOf(
                    TuplesKt.to(ListingParamKeys.Companion.getSectionKey(), tabLayout.getTabAt(0) != null ? tabLayout
                            .getTabAt(0).getText() : null)
            ));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skipped when the selection came from the scroll listener, which has already set
                // the flag.
                if (!isScrolling) {
                    isScrolling = true;

                    // The tag is turned into text, so a tab with no tag is looked up as "null".
                    smoothScroller.setTargetPosition(
                            viewModel.findTabIndex(String.valueOf(tab.getTag()))
                    );
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll(smoothScroller);
                    }

                    // The smooth scroll runs on after this call returns. The flag is cleared now,
                    // so the scroll listener can move the tab highlight while the list passes
                    // through other sections.
                    isScrolling = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // No action needed
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // No action needed
            }
        });
    }

    /**
     * ViewModelProviders.of(this) gives this activity the same GalleryViewModel across
     * configuration changes. The setters overwrite its values on each call, and they must run
     * after the extras are read because they copy those fields. The page title receives projectId
     * and the subtitle receives resCom.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(GalleryViewModel.class);
        viewModel.setClickSource(trackingReferrer);
        viewModel.setProjectDetail(basicDetail);
        viewModel.setPageTitle(projectId);
        viewModel.setPageSubtitle(resCom);
    }

    /**
     * Reads every extra and then runs the whole screen setup. It is called from both onCreate and
     * onNewIntent.
     */
    private void readIntentExtras() {
        trackingReferrer = getIntent() != null ? getIntent().getStringExtra("CS_TRACKING_REFERRER") : null;
        trackingReferrer = trackingReferrer != null ? trackingReferrer : "";

        propertyId = getIntent() != null ? getIntent().getStringExtra("propertyId") : null;
        propertyId = propertyId != null ? propertyId : "";

        projectId = getIntent() != null ? getIntent().getStringExtra("projectId") : null;
        projectId = projectId != null ? projectId : "";

        resCom = getIntent() != null ? getIntent().getStringExtra("resCom") : null;
        resCom = resCom != null ? resCom : "";

        // Serializable extras are assigned only when present. On onNewIntent, an intent that lacks
        // one leaves the earlier value of that field in place.
        if (getIntent().getSerializableExtra(XidConstants.COMPANION.getBasicDetailKey()) != null) {
            basicDetail = (UIBasicDetail) getIntent().getSerializableExtra(XidConstants.COMPANION.getBasicDetailKey());
        }

        if (getIntent().getSerializableExtra(XidConstants.COMPANION.getConfigurationsKey()) != null) {
            configModels = (ArrayList<XidPropertyConfigurationModel>) getIntent().getSerializableExtra(XidConstants.COMPANION
                    .getConfigurationsKey());
        }

        if (getIntent().getSerializableExtra(XidConstants.COMPANION.getConfigIdKey()) != null) {
            configId = (String) getIntent().getSerializableExtra(XidConstants.COMPANION.getConfigIdKey());
        }

        if (getIntent().getSerializableExtra(XidConstants.COMPANION.getConfigSubIdKey()) != null) {
            configSubId = (String) getIntent().getSerializableExtra(XidConstants.COMPANION.getConfigSubIdKey());
        }

        if (getIntent().getSerializableExtra(XidConstants.COMPANION.getGridPreferredKey()) != null) {
            gridPreferred = (Boolean) getIntent().getSerializableExtra(XidConstants.COMPANION.getGridPreferredKey());
        }

        // The view model must be filled before initView, which reads its media list and tabs.
        // Click listeners come after initView, which looks up the icons they attach to.
        initViewModel();
        initView();
        setupClickListeners();

        // A tracking payload is set only when basic detail is known. It is built from its rescom
        // and project id.
        if (basicDetail != null) {
            setTrackingPaylodData(MapsKt.hashMapOf(
                    TuplesKt.to("project", new ProjectModel2(basicDetail.getRescom(), basicDetail.getProjectId()))
            ));
        }
    }

    private void handleListViewClick(View v) {
        // The selected tab position, or -1 when nothing is selected, is handed on so the same
        // section is reselected after the layout swap.
        final int photoIndex = tabLayout.getSelectedTabPosition();
        switchToListView(photoIndex);
        if (listViewIcon != null) {
            listViewIcon.setImageResource(R.drawable.ic_list_view_selected);
        }
        if (gridViewIcon != null) {
            gridViewIcon.setImageResource(R.drawable.ic_grid_view);
        }
    }

    /**
     * Mirror of handleListViewClick: it switches to grid and swaps which icon shows the selected
     * drawable.
     */
    private void handleGridViewClick(View v) {
        final int photoIndex = tabLayout.getSelectedTabPosition();
        switchToGridView(photoIndex);
        if (listViewIcon != null) {
            listViewIcon.setImageResource(R.drawable.ic_list_view);
        }
        if (gridViewIcon != null) {
            gridViewIcon.setImageResource(R.drawable.ic_grid_view_selected);
        }
    }

    /**
     * Opens property detail for a single listing. The id is sent both alone and as a one-element
     * posting list.
     */
    public final void openPropertyDetail(final String propertyId) {
        final List<String> propIdListNew = new ArrayList<>();
        Intent intent = new Intent(this, PropertyDetailActivity.class);
        if (propertyId != null) {
            propIdListNew.add(propertyId);
        }
        intent.putExtra("Prop_Id", propertyId);
        intent.putExtra("mPostingData", (ArrayList<String>) propIdListNew);
        // The index of the id in that list, sent as text. A non-null id gives "0"; a null id
        // leaves the list empty and gives "-1".
        intent.putExtra("initialItem", String.valueOf(CollectionsKt.indexOf(propIdListNew, propertyId)));
        intent.putExtra("CS_TRACKING_REFERRER", "PAGE_XID");
        startActivity(intent);
    }

    private void showPhotonLayer(int index) {
        // -1 is the default used by onCreate when no photo index extra is present, so nothing
        // opens.
        if (index == -1) {
            return;
        }

        // The start position is stored through GalleryFragment's companion before the fragment is
        // created.
        GalleryFragment.Companion.rememberPosition(index);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added over the list rather than replacing it, under
        // "FRAGMENT_TAG_PAGER". That tag is how onBackPressed finds and removes it. The last
        // argument, "PhotonLayer", sets this path apart from onItemClick, which passes null.
        fragmentTransaction.add(
                R.id.fragment_container,
                GalleryFragment.Companion.newInstance(
                        trackingReferrer != null ? trackingReferrer : null,
                        basicDetail,
                        projectId,
                        resCom,
                        "PhotonLayer"),
                "FRAGMENT_TAG_PAGER");
        fragmentTransaction.commit();
    }

    private void setupClickListeners() {
        if (listViewIcon != null) {
            listViewIcon.setOnClickListener(v -> handleListViewClick(v));
        }

        if (gridViewIcon != null) {
            gridViewIcon.setOnClickListener(v -> handleGridViewClick(v));
        }

        if (configLabel != null) {
            configLabel.setOnClickListener(v -> {
                // Open Unit Options Dialog
                if (getSupportFragmentManager().findFragmentByTag(XidConstants.COMPANION.getUnitOptionsTag()) == null) {
                    UnitOptionBottomSheet.Companion.newInstance(
                            configModels, configId, "Select unit options", SectionType.GALLERY_LIST_VIEW, 0.0, -1,
                            SectionType.CONFIG_TOGGLE, null, false)
                            .show(getSupportFragmentManager(), XidConstants.COMPANION.getUnitOptionsTag());
                }
            });
        }
    }

    /**
     * Does nothing when already in grid mode. Setting the adapter again after changing the layout
     * manager rebinds every row with the grid item layout.
     */
    private void switchToGridView(final int photoIndex) {
        if (!isGridMode) {
            isGridMode = true;
            galleryAdapter.setGridMode(true);
            viewModel.setGridView(true);
            updateLayoutManager();
            recyclerView.setAdapter(galleryAdapter);

            // After 50 ms, the tab the user had is reselected so the section in view is restored
            // under the new layout.
            new Handler().postDelayed(() -> {
                TabLayout.Tab tab = tabLayout.getTabAt(photoIndex);
                if (tab != null) {
                    tab.select();
                }
            }, 50);
        }
    }

    /**
     * List-mode counterpart of switchToGridView, with the same order of steps.
     */
    private void switchToListView(final int photoIndex) {
        if (isGridMode) {
            isGridMode = false;
            galleryAdapter.setGridMode(false);
            viewModel.setGridView(false);
            updateLayoutManager();
            recyclerView.setAdapter(galleryAdapter);

            new Handler().postDelayed(() -> {
                TabLayout.Tab tab = tabLayout.getTabAt(photoIndex);
                if (tab != null) {
                    tab.select();
                }
            }, 50);
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());

            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Picks the layout for the current mode, sets it on the RecyclerView, and records the view
     * type as custom data on the root layout.
     */
    private void updateLayoutManager() {
        if (isGridMode) {
            layoutManager = new GridLayoutManager(this, 3);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<GalleryItem2> items = viewModel.getMediaList();
                    Object item = items != null ? CollectionsKt.getOrNull(items, position) : null;
                    // Header items span all 3 columns and media items span 1. For example, a
                    // header at 0 fills a row and items 1 to 3 share the next row. A position past
                    // the end of the media list gets null from getOrNull and spans 1.
                    return item instanceof GalleryHeaderItem ? 3 : 1;
                }
            });
            rootLayout.setCustomData(MapsKt.mapOf(
                    TuplesKt.to(ListingParamKeys.Companion.getViewTypeKey(), ListingParamKeys.Companion.getGridViewKey())
            ));
        } else {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rootLayout.setCustomData(MapsKt.mapOf(
                    TuplesKt.to(ListingParamKeys.Companion.getViewTypeKey(), ListingParamKeys.Companion.getListViewKey())
            ));
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initView() {
        rootLayout = findViewById(R.id.new_gallery_root);

        // The toolbar becomes the action bar with a back arrow and no built-in title.
        Toolbar layout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(layout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_left);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Initialize View Mode Icons
        listViewIcon = findViewById(R.id.list_view_icon);
        gridViewIcon = findViewById(R.id.grid_view_icon);
        configLabel = findViewById(R.id.tv_config_label);

        // The sorted tab map is written back so the view model and this activity work from the
        // same order. findTabIndex and getAdjustedPosition run in the view model.
        galleryItems = viewModel.getMediaList();
        Map<GalleryKeyData, Integer> currentTabKeyMap = viewModel.getTabList();
        tabKeyMap = currentTabKeyMap != null ? viewModel.sortTabMap(currentTabKeyMap) : null;
        viewModel.setTabList(tabKeyMap);

        // Only the flag and the icons are set here; setupRecyclerView applies grid mode to the
        // adapter.
        if (gridPreferred) {
            isGridMode = true;
            if (listViewIcon != null) {
                listViewIcon.setImageResource(R.drawable.ic_list_view);
            }
            if (gridViewIcon != null) {
                gridViewIcon.setImageResource(R.drawable.ic_grid_view_selected);
            }
        }

        if (configModels != null && configModels.size() > 0) {
            setToolbarTitle();
        }

        // Tabs come before the list because the scroll listener uses tabLayout. The smooth
        // scroller comes last because its delayed initial selection needs both.
        setupTabs();
        setupRecyclerView();
        setupSmoothScroller();

        // With an EOI type, the single EOI button is wired and titled and the sticky footer is
        // hidden. setStickyEoiView, called next, can show the footer again.
        if (viewModel.getEoiType() != null) {
            ((NNLinearLayout) findViewById(R.id.ll_gallery_eoi_button)).setOnClickListener(this);
            TextView eoi_text = findViewById(R.id.tv_eoi);
            eoi_text.setText(viewModel.getEoiTitle());
            ViewExtensions.hide(_$_findCachedViewById(ViewIds.detailFooterParent));
        } else {
            ((NNLinearLayout) findViewById(R.id.ll_gallery_eoi_button)).setVisibility(View.GONE);
            // Without the button, the list's margins are cleared so it takes up the space the
            // button used. The cast assumes the RecyclerView sits in a RelativeLayout.
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(layoutParams);
        }

        setStickyEoiView();
    }

    /**
     * Chooses between the sticky contact footer and the EOI/brochure row. The footer wins when
     * sticky EOI data is non-empty. Otherwise the row is set up when either an EOI title or a
     * brochure label is non-empty, and if neither holds nothing is changed.
     */
    private void setStickyEoiView() {
        Collection<?> stickyEoiData = viewModel.getGalleryState().getMStickyEoiData();
        ViewExtensions.showIf(_$_findCachedViewById(ViewIds.detailFooterParent),
                !(stickyEoiData == null || stickyEoiData.isEmpty()));
        // Checked after showIf, so this branch runs exactly when the sticky data was non-empty.
        if (_$_findCachedViewById(ViewIds.detailFooterParent).getVisibility() == View.VISIBLE) {
            ((TextView) _$_findCachedViewById(ViewIds.txt_footerAddContact)).setText(
                    viewModel.findEoiTitleByType("VIEW_CONTACT"));
            ((TextView) _$_findCachedViewById(ViewIds.txt_footerWhatsApp)).setText(
                    viewModel.findEoiTitleByType("WHATSAPP_CHAT"));

            ((LinearLayout) _$_findCachedViewById(ViewIds.ll_footerAddContact)).setOnClickListener(this);
            ((LinearLayout) _$_findCachedViewById(ViewIds.ll_footerWhatsApp)).setOnClickListener(this);
            ((LinearLayout) _$_findCachedViewById(ViewIds.rootOfFooterCallButton)).setOnClickListener(this);

            ((LinearLayout) _$_findCachedViewById(ViewIds.ll_footerWhatsApp)).setVisibility(View.VISIBLE);
            ((LinearLayout) _$_findCachedViewById(ViewIds.ll_footerMessage)).setVisibility(View.GONE);

            // The footer replaces both button rows, so those are hidden.
            ViewExtensions.hide((NNLinearLayout) _$_findCachedViewById(
                    ViewIds.ll_gallery_eoi_button));
            ViewExtensions.hide((LinearLayout) _$_findCachedViewById(
                    ViewIds.ll_gallery_eoi_with_brochure));
        } else if (!(viewModel.getEoiTitle() == null || viewModel.getEoiTitle().length() == 0)
                || !(viewModel.getBrochureCtaLabel() == null || viewModel.getBrochureCtaLabel().length() == 0)) {
            if (viewModel.getEoiData() != null) {
                // With no brochure CTA next to it, the EOI button gets the primary active
                // background.
                if (viewModel.getListBrochureCta() == null) {
                    ((TextView) _$_findCachedViewById(ViewIds.eoi_btn)).setBackground(ContextCompat.getDrawable(
                            this,
                            R.drawable.shape_primary_active_button));
                }
                ViewExtensions.show((LinearLayout) _$_findCachedViewById(ViewIds.ll_gallery_eoi_with_brochure));

                ViewExtensions.hide((NNLinearLayout) _$_findCachedViewById(
                        ViewIds.ll_gallery_eoi_button));
                ViewExtensions.show((TextView) _$_findCachedViewById(ViewIds.eoi_btn));
                _$_findCachedViewById(ViewIds.eoi_btn).setOnClickListener(this);

                EoiData eoiData = viewModel.getEoiData();
                ((TextView) findViewById(R.id.eoi_btn)).setText(eoiData != null ? eoiData.getEoiTitle() : null);
            }

            if (viewModel.getListBrochureCta() != null) {
                UIBasicDetail detail = viewModel.getProjectDetail();
                CharSequence detailProjectId = detail != null ? detail.getProjectId() : null;
                GalleryState galleryState = viewModel.getGalleryState();
                // The brochure is shown for a known project or when opened from the React Native page
                if (!(detailProjectId == null || detailProjectId.length() == 0)
                        || (galleryState != null ? galleryState.getMSource() : null) == GallerySource.REACT_NATIVE_XID) {
                    ViewExtensions.show((LinearLayout) _$_findCachedViewById(ViewIds.ll_gallery_eoi_with_brochure));

                    ViewExtensions.hide((NNLinearLayout) _$_findCachedViewById(
                            ViewIds.ll_gallery_eoi_button));
                    ViewExtensions.show((NNTextView) _$_findCachedViewById(ViewIds.brochure_btn));
                    _$_findCachedViewById(ViewIds.brochure_btn).setOnClickListener(this);
                    //Set Button Text
                    Eoi brochureEoi = viewModel.getListBrochureCta();
                    ((TextView) findViewById(R.id.brochure_btn)).setText(
                            brochureEoi != null ? brochureEoi.getDisplayLabel() : null);
                }
            }
        }
    }

    /**
     * Swaps the plain toolbar title for the tappable config label. Every config is checked, so the
     * label of the last one whose id equals configId wins. With no match the label keeps its
     * earlier text. areEqual treats two nulls as equal.
     */
    private void setToolbarTitle() {
        if (configLabel != null) {
            configLabel.setVisibility(View.VISIBLE);
        }
        TextView toolbar_title = (TextView) _$_findCachedViewById(ViewIds.toolbar_title);
        if (toolbar_title != null) {
            toolbar_title.setVisibility(View.GONE);
        }
        if (configModels != null) {
            Iterator<XidPropertyConfigurationModel> it = configModels.iterator();

            while (it.hasNext()) {
                XidPropertyConfigurationModel config = it.next();
                String configIdValue = config.getConfigId();
                if (kotlin.jvm.internal.Intrinsics.areEqual(configIdValue, configId) && configLabel != null) {
                    configLabel.setText(config.getConfigLabel());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be inflated before readIntentExtras, which ends by looking up views.
        setContentView(R.layout.new_gallery_main);
        readIntentExtras();

        // Only the presence of "OpenPhotonLayer" counts. The start index comes from the photo
        // index key, and its default of -1 makes showPhotonLayer return early.
        if (getIntent().hasExtra("OpenPhotonLayer")) {
            showPhotonLayer(getIntent().getIntExtra(XidConstants.COMPANION.getPhotoIndexKey(), -1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent becomes getIntent(), from which readIntentExtras reads the extras.
        setIntent(intent);
        // Runs the full view model and view setup again for the new intent.
        readIntentExtras();
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusProvider.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusProvider.getDefault().unregister(this);
    }

    /**
     * The current list is pushed to the view model first, since the adjusted position is computed
     * from it. Items without a tab index keep the raw adapter position. The overlay is added under
     * the same tag as in showPhotonLayer, but with a null last argument.
     */
    @Override
    public void onItemClick(GalleryItem2 five, int position, String sourceTag) {
        viewModel.updateGalleryItems(galleryItems);
        int updatedPosition = position;
        if (five != null && five.getTabIndex() != null) {
            updatedPosition = viewModel.getAdjustedPosition(position, five);
        }

        GalleryFragment.Companion.rememberPosition(updatedPosition);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(
                R.id.fragment_container,
                GalleryFragment.Companion.newInstance(trackingReferrer != null ? trackingReferrer : null,
                        basicDetail,
                        projectId,
                        resCom,
                        null),
                "FRAGMENT_TAG_PAGER");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // An overlay present means back closes only the overlay. The detail sources map back to
        // their gallery source: PD_GALLERY_DETAIL becomes PD_GALLERY, REACT_NATIVE_XID_DETAIL
        // becomes REACT_NATIVE_XID, and any other source becomes XID_GALLERY.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_PAGER");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            if (viewModel.getGalleryState().getMSource() == GallerySource.PD_GALLERY_DETAIL) {
                viewModel.setSource(GallerySource.PD_GALLERY);
            } else if (viewModel.getGalleryState().getMSource() == GallerySource.REACT_NATIVE_XID_DETAIL) {
                viewModel.setSource(GallerySource.REACT_NATIVE_XID);
            } else {
                viewModel.setSource(GallerySource.XID_GALLERY);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and every branch passes -1 as the first argument. The three
        // footer buttons look up their EOI by the type strings "VIEW_CONTACT", "WHATSAPP_CHAT" and
        // "CALL".
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.ll_footerAddContact) {
            viewModel.fireInterestedEvent(-1, viewModel.findEoiByType("VIEW_CONTACT"), null);
        } else if (id != null && id == R.id.ll_footerWhatsApp) {
            viewModel.fireInterestedEvent(-1, viewModel.findEoiByType("WHATSAPP_CHAT"), null);
        } else if (id != null && id == R.id.rootOfFooterCallButton) {
            viewModel.fireInterestedEvent(-1, viewModel.findEoiByType("CALL"), null);
        } else if (id != null && id == R.id.ll_gallery_eoi_button) {
            viewModel.fireInterestedEvent(-1, null, null);
        } else if (id != null && id == R.id.eoi_btn) {
            EoiData eoi = viewModel.getEoiData();
            // The view model's EoiData object is changed in place, so later reads of it also carry
            // this project id and resCom.
            eoi.setProjectId(projectId);
            eoi.setResCom(resCom);
            EoiData currentEoi = viewModel.getEoiData();
            viewModel.fireInterestedEvent(-1, eoi, currentEoi != null ? currentEoi.getSource() : null);
        } else if (id != null && id == R.id.brochure_btn) {
            Eoi brochureEoi = viewModel.getListBrochureCta();
            Params params = brochureEoi != null ? brochureEoi.getParams() : null;
            EoiFormDetails contactFormDetails = brochureEoi != null ? brochureEoi.getContactFormDetails() : null;
            EoiFormDetails formDetail = brochureEoi != null ? brochureEoi.getFormDetail() : null;
            // Built from the brochure CTA's fields. The contact form's heading and CTA text are
            // each passed twice, while the sub-heading comes from formDetail.
            EoiData eoi = new EoiData(
                    brochureEoi != null ? brochureEoi.getType() : null,
                    brochureEoi != null ? brochureEoi.getDisplayLabel() : null,
                    brochureEoi != null ? brochureEoi.getSource() : null,
                    params != null ? params.getConfIdProfileId() : null,
                    contactFormDetails != null ? contactFormDetails.getHeading() : null,
                    formDetail != null ? formDetail.getSubHeading() : null,
                    contactFormDetails != null ? contactFormDetails.getCtaText() : null,
                    contactFormDetails != null ? contactFormDetails.getHeading() : null,
                    contactFormDetails != null ? contactFormDetails.getCtaText() : null
            );
            eoi.setProjectId(projectId);
            eoi.setResCom(resCom);
            Eoi currentBrochureEoi = viewModel.getListBrochureCta();
            viewModel.fireInterestedEvent(-1, eoi,
                    currentBrochureEoi != null ? currentBrochureEoi.getSource() : null);
        }
    }

    @Subscribe
    public void onConfigChanges(ConfigurationEvent event) {

        // The event name is used as the new configuration id. Media and tabs are reloaded for this
        // id and configSubId and stored in the view model. That store comes before
        // setupRecyclerView, because the grid span lookup reads viewModel.getMediaList.
        configId = event.getName();
        setToolbarTitle();
        galleryItems = viewModel.getConfigMedia(configId, configSubId);
        viewModel.setMediaList(galleryItems);
        HashMap<GalleryKeyData, Integer> configTabKeyMap = viewModel.getConfigTab(configId, configSubId);
        tabKeyMap = configTabKeyMap != null ? viewModel.sortTabMap(configTabKeyMap) : null;
        viewModel.setTabList(tabKeyMap);

        // Reset so that a guard left set cannot block the first selection in the rebuilt tabs.
        isScrolling = false;
        setupTabs();
        setupRecyclerView();

        // Closes the unit options sheet opened from the config label, if it is still showing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(XidConstants.COMPANION.getUnitOptionsTag());

        if (fragment != null) {
            XidHelper.COMPANION.dismissSheet(fragment);
        }
    }

    @Subscribe
    public final void onRnEoiClick(EoiFormEvent event) {
        // Opens the EOI summary for the data carried by the event, passing null as the third
        // argument.
        EoiActions.openEoiSummary(this, event.getData(), null);
    }

    /**
     * Returns the view for an id, looking it up once and then serving it from cachedViews. It
     * returns null when the layout has no such view.
     */
    public View _$_findCachedViewById(int viewId) {
        Map<Integer, View> views = this.cachedViews;
        View view = views.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    protected void handleBackPressed() {
        // Sends the base class's back handling through onBackPressed, so that the overlay removal
        // and the source reset apply there too.
        onBackPressed();
    }
}
