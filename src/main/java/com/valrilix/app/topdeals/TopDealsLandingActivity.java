/*
 * Landing screen for one top deal. onCreate binds the views, sets up the transparent toolbar and
 * the scroll listener, asks the presenter to load the deal named by the KEY_DEAL_ID extra, and
 * registers a shortlist observer. The TopDealsView callback showTopDeal fills the header, the
 * project strip and the offers list, and click handlers then forward footer and tuple actions to
 * the presenter. Scrolling fades the toolbar and status bar in over the header image and shows the
 * deal name as the title. A one-shot flag sends the offers SECTION_VIEW event once the list is at
 * least 70% visible. Shortlist taps build requests from the projects list for ShortlistViewModel,
 * whose results come back through the ShortlistListener callbacks and, for the login popup,
 * through request code 6000.
 */
package com.valrilix.app.topdeals;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.mvp.base.FlowModifierReactFragment;
import com.valrilix.app.mvp.mosby.MvpActivity;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.shortlist.mvvm.ShortlistListener;
import com.valrilix.app.shortlist.mvvm.ShortlistObserver;
import com.valrilix.app.shortlist.mvvm.ShortlistResultType;
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus;
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel;
import com.valrilix.app.topdeals.models.ClientDetail;
import com.valrilix.app.topdeals.models.Deal;
import com.valrilix.app.topdeals.models.DealBenefit;
import com.valrilix.app.topdeals.models.DealContent;
import com.valrilix.app.topdeals.models.TopDealDetail;
import com.valrilix.app.topdeals.mvp.TopDealsPresenter;
import com.valrilix.app.topdeals.mvp.TopDealsPresenterImpl;
import com.valrilix.app.topdeals.mvp.TopDealsView;
import com.valrilix.app.ui.ColorUtils2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CommonUtils;
import com.valrilix.app.utils.GridSpacingDecoration;
import com.valrilix.app.utils.ShortlistUtils;
import com.valrilix.app.utils.SpacingItemDecoration3;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public class TopDealsLandingActivity extends MvpActivity<TopDealsView, TopDealsPresenter>
        implements TopDealsTupleListener, TopDealsView, View.OnClickListener, ImageToggleListener, ShortlistListener {
    private static final String TAG = TopDealsLandingActivity.class.getName();
    /**
     * Passed as the required percentage to isVisibleEnough when checking the offers list.
     */
    final private int visibilityThreshold = 70; // percent
    private NestedScrollView scrollView;
    private Toolbar toolbar;
    /**
     * Height of the header image in pixels. Scroll offsets are divided by it to get the toolbar
     * fade ratio.
     */
    private int parallaxImageHeight;
    private int toolbarColor;
    private int statusBarColor;
    private RecyclerView offersRecyclerView;
    private android.graphics.drawable.Drawable headerBackground;
    /**
     * Scroll offset at which the deal name appears as the toolbar title. It is the header height
     * minus the toolbar height at the time initDimensions runs, for example 300 - 80 = 220 px, and
     * is set only when the toolbar is found.
     */
    private int titleScrollThreshold;
    /**
     * Bottom edge of the toolbar, read on the first scroll past titleScrollThreshold and reused
     * after that. A value of 0 or less means it has not been read yet.
     */
    private int toolbarBottom;
    private GridOffersAdapter offerAdapter;
    /**
     * One project per client, set in showTopDeal. Adapter positions index into this list when
     * shortlist requests are built.
     */
    private List<ProjectModel> projects;
    private DealsNpAdapter projectAdapter;
    private String dealName;
    private ImageView addContactIcon, messageIcon;
    /**
     * Holds the deal id and passes it to the presenter for calls, queries, project clicks and
     * tracking. It stays null until a deal is shown.
     */
    private String dealContact;
    private ShortlistViewModel shortlistViewModel;
    private ShortlistObserver shortlistHelper;
    TextView offerCountText;
    TextView projectNameText;
    TextView moreOffersText;
    TextView enquireText;
    TextView requestCallText;

    /**
     * True until the DEAL_OFFERS SECTION_VIEW event is sent, so that event fires at most once per
     * activity instance.
     */
    private boolean sectionViewPending;

    public TopDealsLandingActivity() {
    }

    /**
     * Keeps the client order. A client with no project data adds a null entry, which is why
     * showTopDeal checks index 0 for null.
     */
    private List<ProjectModel> toProjectModels(@NonNull List<ClientDetail> clientDetails) {
        List<ProjectModel> projectModels = new ArrayList<>();
        for (ClientDetail clientDetail : clientDetails) {
            projectModels.add(clientDetail.getProjectData());
        }

        return projectModels;
    }

    /**
     * Acts only on RESULT_OK with SOURCE equal to SOURCE_SHORTLISTING. A "modify" type reopens the
     * React Native login popup, prefilled with the user name and prefixed "countryCode-" when a
     * country code is present. Any other type retries the shortlist request that was waiting on
     * login.
     */
    private void handleShortlistResult(Integer resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String actionType = data.getStringExtra("type");

        if (resultCode == RESULT_OK) {
            String source = data.getStringExtra("SOURCE");
            if (source.equals("SOURCE_SHORTLISTING")) {
                if (actionType != null && actionType.equals("modify")) {
                    //Show Intent to edit mobile number on RN
                    Intent intentFromRN = new Intent(this, ReactNativeTransparentActivity.class);
                    intentFromRN.putExtra("id", "NRV");
                    intentFromRN.putExtra("componentId", "LoginPopup");
                    intentFromRN.putExtra("source", source);
                    intentFromRN.putExtra("type", "shortlist");
                    if (data.getStringExtra("countryCode") != null) {
                        intentFromRN.putExtra("defaultValue",
                                data.getStringExtra("countryCode") + "-" + data.getStringExtra("userName"));
                    } else {
                        intentFromRN.putExtra("defaultValue", data.getStringExtra("userName"));
                    }
                    // Reuses request code 6000, so this popup's result comes back through this
                    // same method.
                    startActivityForResult(intentFromRN, 6000);
                } else {
                    shortlistViewModel.retryPendingShortlist();
                }
            } else {

                AppLog.logDebug("SRPActivity", "Source unhandled");
            }
        }
    }

    private void hideOfferLabels() {
        offerCountText.setVisibility(View.GONE);
        projectNameText.setVisibility(View.GONE);
        moreOffersText.setVisibility(View.GONE);
    }

    /**
     * Hides the header, the strip below it and the project list together, and only while the
     * header is still visible.
     */
    private void hideProjectsSection() {
        TextView projectsHeader = (TextView) findViewById(R.id.projects_header);
        View projectsHeaderSecondView = findViewById(R.id.second_view_strip);
        View rvProjects = findViewById(R.id.project_recyclerview);
        if (projectsHeader.getVisibility() == View.VISIBLE) {
            projectsHeader.setVisibility(View.GONE);
            projectsHeaderSecondView.setVisibility(View.GONE);
            rvProjects.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Starts transparent so the header image shows through. The scroll listener later paints
        // the toolbar with a growing alpha.
        int color = getResources().getColor(R.color.transparent);
        toolbar.setBackgroundColor(color);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(" ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTranslucentStatusBar(true);
    }

    private void setupOffers(@NonNull List<DealBenefit> offerModelList) {
        offersRecyclerView = findViewById(R.id.offers_recyclerview);
        offerAdapter = new GridOffersAdapter(this, offerModelList);

        offersRecyclerView.setHasFixedSize(true);

        int EXTRA_SMALL = getResources().getDimensionPixelOffset(R.dimen.small);

        // More than four offers go into a three-column grid, otherwise into a vertical list. For
        // example, 5 offers make grid rows of 3 and 2, while 4 offers make four stacked rows. Each
        // layout gets its matching spacing decoration built from the small dimension.
        if (offerModelList.size() > 4) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

            offersRecyclerView.setLayoutManager(layoutManager);

            offersRecyclerView.addItemDecoration(new GridSpacingDecoration(
                    3, EXTRA_SMALL, true));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL,
                    false);

            offersRecyclerView.setLayoutManager(layoutManager);

            offersRecyclerView.addItemDecoration(new SpacingItemDecoration3(
                    EXTRA_SMALL, LinearLayoutManager.VERTICAL, true));
        }

        offersRecyclerView.setAdapter(offerAdapter);
    }


    /**
     * Lays the projects out in one horizontal row with extra-extra-small spacing between items.
     */
    private void setupProjects(@NonNull List<ProjectModel> projectModelList) {
        final int EXTRA_EXTRA_SMALL = getResources().getDimensionPixelOffset(R.dimen.extra_extra_small);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.project_recyclerview);
        projectAdapter = new DealsNpAdapter(this, projectModelList, this);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.addItemDecoration(new SpacingItemDecoration3(EXTRA_EXTRA_SMALL, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(projectAdapter);
    }

    /**
     * Must run before setFooterLabels and showTopDeal, which write to these views. The call button
     * and both footer labels route their clicks to onClick.
     */
    private void bindViews() {
        offerCountText = findViewById(R.id.num_of_offer);
        projectNameText = findViewById(R.id.project_name);
        moreOffersText = findViewById(R.id.more_offer);
        enquireText = findViewById(R.id.txt_footerAddContact);
        enquireText.setOnClickListener(this);
        requestCallText = findViewById(R.id.txt_footerMessage);
        requestCallText.setOnClickListener(this);
        findViewById(R.id.footerCallButton).setOnClickListener(this);
        addContactIcon = findViewById(R.id.img_footerAddContact);
        messageIcon = findViewById(R.id.img_footerMessage);
    }

    /**
     * Returns false when either view is missing. Otherwise it hands the screen positions and
     * heights of the scroll view and the target view to AppUtils.calculateScrollPercent and
     * compares the result with the required percentage, which is 70 for the offers list.
     */
    private boolean isVisibleEnough(View view, float requiredVisibilityPercentage) {
        if (view == null || scrollView == null)
            return false;
        int[] scrollBounds = new int[2];
        scrollView.getLocationOnScreen(scrollBounds);
        scrollBounds[1] += toolbar.getHeight();
        scrollView.getLocationOnScreen(scrollBounds);
        int[] viewBounds = new int[2];
        view.getLocationOnScreen(viewBounds);
        int imgHeight = view.getHeight();
        final float visiblePercent = AppUtils.calculateScrollPercent(scrollBounds, scrollView.getHeight()
                , viewBounds, imgHeight);
        return visiblePercent >= requiredVisibilityPercentage;
    }

    /**
     * Builds a request for the project at the given adapter position, with the given action type
     * and fixed source strings, asking for prefetch and carrying the project and its rescom value.
     * The position must be inside projects. Returns null when projects is null or empty.
     */
    private ShortlistRequest buildShortlistRequest(int position, int actionType) {
        if (!CommonUtils.isListEmpty(projects)) {

            ProjectModel projectModel = projects.get(position);
            String projectId = projectModel.getProjectid();
            return new ShortlistRequest.ShortlistRequestBuilder(
                    projectId, actionType, "MAND_NP_PROJDP", 2, AppConstants.EMPTY_TEXT_C, "DEALS_DETAIL"

            ).shouldPrefetch(true).projectModel(projectModel).resCom(projectModel.getProjRescom()).createShortlistRequest();
        }
        return null;
    }

    private void setFooterLabels() {
        requestCallText.setText(R.string.lbl_request_call);
        enquireText.setText(R.string.text_enquire_now);
        addContactIcon.setImageResource(R.drawable.ic_message);
        messageIcon.setImageResource(R.drawable.ic_contact);
    }

    /**
     * Reads the sizes, colours and drawable that the scroll listener and resetToolbarBackground
     * use.
     */
    private void initDimensions() {
        toolbar = findViewById(R.id.toolbar);
        parallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.td_parallax_image_height);
        toolbarColor = getResources().getColor(R.color.material_blue_500);
        statusBarColor = getResources().getColor(R.color.material_blue_700);
        headerBackground = getResources().getDrawable(R.drawable.gradient_header_background);
        if (toolbar != null) {
            titleScrollThreshold = parallaxImageHeight - toolbar.getHeight();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setTranslucentStatusBar(boolean on) {
        // The status bar is changed only when AppUtils.isLollipopOrLater() is true; the scroll listener
        // checks the same condition before tinting it.
        if (AppUtils.isLollipopOrLater()) {
            if (on) {
                // Lets content draw under the status bar and makes the status bar fully
                // transparent. The toolbar height then grows to the status bar height plus
                // CommonUtils.formatIndianNumber(getResources(), 56f).
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(0);
                Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
                tb.getLayoutParams().height =
                        (int) (getStatusBarHeight() + CommonUtils.formatIndianNumber(getResources(), 56f));
            } else {
                // Only the on branch is reached from this class, because setupToolbar passes true.
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    /**
     * Restores the gradient background and a fully transparent title. This is the look used when
     * the scroll is back at the top.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void resetToolbarBackground() {
        if (toolbar != null) {
            toolbar.setBackground(headerBackground);
            toolbar.setTitleTextColor(ColorUtils2.getColorWithAlpha(0, toolbarColor));
        }
    }

    private void setupScrollListener() {
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);

        // Checked once at setup in case the offers list is already visible without any scrolling.
        if (sectionViewPending) {
            if (isVisibleEnough(offersRecyclerView, visibilityThreshold)) {

                sectionViewPending = false;
                getPresenter().trackClick("DEAL_OFFERS", "", "SECTION_VIEW");
            }
        }


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade ratio is capped at 1. With a 300 px header, scrollY 150 gives 0.5 and
                // scrollY 450 gives 1. Both the toolbar and, on Lollipop or later, the status bar
                // use this ratio. At scrollY 0 the gradient look is restored instead.
                float ratio = Math.min(1, scrollY / (float) parallaxImageHeight);
                if (scrollY > 0 && toolbar != null) {
                    toolbar.setBackgroundColor(ColorUtils2.getColorWithAlpha(ratio, toolbarColor));
                    if (AppUtils.isLollipopOrLater()) {
                        getWindow().setStatusBarColor(ColorUtils2.getColorWithAlpha(ratio, statusBarColor));
                    }
                } else {
                    resetToolbarBackground();
                }
                updateToolbarOnScroll(scrollY);
                // The same one-shot check as at setup: the first time the offers list reaches the
                // threshold, the flag clears and the event is sent, and later scrolls skip it.
                if (sectionViewPending) {
                    if (isVisibleEnough(offersRecyclerView, visibilityThreshold)) {
                        sectionViewPending = false;
                        getPresenter().trackClick("DEAL_OFFERS", "",
                                "SECTION_VIEW");
                    }
                }
            }
        });
    }

    /**
     * Past titleScrollThreshold, the deal name becomes the title if a name exists and the current
     * title is empty or differs ignoring case. The title then fades in by scrollY / toolbarBottom,
     * capped at 1; for example 100 / 200 gives 0.5 white alpha. Below the threshold the title
     * colour is fully transparent.
     */
    private void updateToolbarOnScroll(int scrollY) {
        if (toolbar != null) {
            if (scrollY >= titleScrollThreshold) {
                String currentTitle = (String) toolbar.getTitle();
                if ((CommonUtils.isStringEmpty(currentTitle) || !currentTitle.equalsIgnoreCase(dealName)) && !CommonUtils.isStringEmpty(dealName)) {
                    toolbar.setTitle(dealName);
                }
                if (toolbarBottom <= 0) {
                    toolbarBottom = toolbar.getBottom();
                }
                int white = getResources().getColor(R.color.white);
                float ratio = Math.min(1, scrollY / (float) (toolbarBottom));
                toolbar.setTitleTextColor(ColorUtils2.getColorWithAlpha(ratio, white));
            } else {
                toolbar.setTitleTextColor(ColorUtils2.getColorWithAlpha(0, 0));
            }
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that id is
     * not found.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Both shortlist callbacks build a request for the tapped position. This one uses action type
     * 2, and onImageUpdated uses 1.
     */
    @Override
    public void onImageToggled(int position, ImageView shortlistedImageView, boolean isSRPLoad) {
        ShortlistRequest shortlistRequest = buildShortlistRequest(position, 2);
        shortlistViewModel.processShortlistRequest(shortlistRequest);
    }

    @Override
    public void showTopDeal(TopDealDetail topDealDetail) {
        // The validity view is shown even when the detail is null; a null detail leaves everything
        // else unchanged.
        TextView validityDate = findViewById(R.id.validity);
        validityDate.setVisibility(View.VISIBLE);

        if (topDealDetail != null) {
            getPresenter().trackClick("", "",
                    "PAGE_VIEW");
            Deal deal = topDealDetail.getDealDetails();
            // projects is assigned only when clients exist. Otherwise the footer with the call and
            // enquire actions is hidden, and the branch below hides the project section and offer
            // labels unless an earlier call already filled projects.
            if (!CommonUtils.isListEmpty(topDealDetail.getClientDetails())) {
                projects = toProjectModels(topDealDetail.getClientDetails());
            } else {
                findViewById(R.id.deal_detailFooterParent).setVisibility(View.GONE);
            }
            // Projects must be set before the offers block, which reads the first project's name.
            // The "more" label gets the number of projects beyond the first: 3 projects pass 2,
            // and a single project hides the label.
            if(projects != null && !projects.isEmpty()) {
                getPresenter().trackClick("PROJECTS_RECOMMENDATIONS", "",
                        "SECTION_VIEW");
                TextView projectsHeader = (TextView) findViewById(R.id.projects_header);
                projectsHeader.setText(projects.size() + " Project(s) to choose from");
                setupProjects(projects);
                int size = projects.size()-1;
            if(size>0) {
                moreOffersText.setText(getString(R.string.deal_plus_more_projects, size, " "));
            } else {
                moreOffersText.setVisibility(View.GONE);
            }
            } else{
                hideProjectsSection();
                hideOfferLabels();
            }

            if (deal != null) {

                dealContact = deal.getId();
                getPresenter().trackClick("HEADER", "",
                        "SECTION_VIEW");

                LinearLayout linearLayout = findViewById(R.id.deal_tag);
                linearLayout.setVisibility(View.VISIBLE);
                TextView totalIncredibleOfferView = findViewById(R.id.offer_total_benefits);
                // The total benefit is shown with a rupee-symbol prefix; without one, the whole
                // tag row is hidden.
                if (!CommonUtils.isStringEmpty(deal.getDealTotalBenefit())) {
                    totalIncredibleOfferView.setText(getResources().getString(R.string.rupee_symbol) + deal.getDealTotalBenefit());
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.validity_date)).setText(" " + deal.getDisplayDate());
                TextView dealName = findViewById(R.id.deal_name);
                // Stored in the field as well as shown, because the toolbar title and the offers
                // location text read it later.
                this.dealName = deal.getName();
                dealName.setText(this.dealName);

                DealContent dealContent = deal.getContent();


                if (dealContent != null) {
                    String image = dealContent.getImage();
                    ImageView dealImage = findViewById(R.id.deal_image);

                    //set image or placeholder
                    if (!CommonUtils.isStringEmpty(image)) {
                        try {
                            ValriLix.getImageLoader().loadImage(
                                    this, image, dealImage,
                                    R.drawable.place_holder,
                                    R.drawable.no_image_placeholder_svg,
                                    true);
                        } catch (Exception e) {
                            CommonUtils.printLog("loading deal image errorrrrr......");
                        }
                    } else {
                        dealImage.setBackgroundColor(getResources().getColor(R.color.no_image_placeholder_background_color));
                        ValriLix.getImageLoader()
                                .loadImage(
                                        this, image, dealImage,
                                        R.drawable.srp_placeholder,
                                        R.drawable.no_image_placeholder_svg,
                                        true);
                    }


                    List<DealBenefit> offerModelList = dealContent.getItems();
                    ImageView incredibleOfferImage = findViewById(R.id.incredible_offer_image);

                    if (!CommonUtils.isListEmpty(offerModelList)) {
                        if(projects != null && !projects.isEmpty() && projects.get(0)!=null){
                            projectNameText.setVisibility(View.VISIBLE);
                            String projectName = projects.get(0).getProjName();
                            projectNameText.setText(projectName);
                        }
                        //offer count for tuple
                        if(offerModelList.size()==1) {
                            offerCountText.setText(getString(R.string.deal_offers_label_one, Integer.toString(offerModelList.size()), " "));
                        } else{
                            offerCountText.setText(getString(R.string.deal_offers_label, Integer.toString(offerModelList.size()), " "));

                        }
                        TextView textView = (TextView) findViewById(R.id.offers_location);
                        StringBuilder location = new StringBuilder().append("in").append(" ").append(this.dealName);

                        incredibleOfferImage.setVisibility(View.VISIBLE);
                        textView.setText(location.toString());
                        // The offer adapter is created only when there is at least one offer. With
                        // none, the list and its headers are hidden.
                        setupOffers(offerModelList);
                        TextView totalOffers = (TextView) findViewById(R.id.total_offers);
                        totalOffers.setText(getResources().getQuantityString(R.plurals.num_of_dealoffer_available, offerModelList.size(), offerModelList.size()));
                        offerCountText.setVisibility(View.VISIBLE);

                    } else {
                        projectNameText.setVisibility(View.GONE);
                        offerCountText.setVisibility(View.GONE);
                        moreOffersText.setVisibility(View.GONE);
                        View totalOffers = findViewById(R.id.total_offers);
                        View offersLocation = findViewById(R.id.offers_location);
                        View rvOffers = findViewById(R.id.offers_recyclerview);
                        View offersHeaderSecondView = findViewById(R.id.second_view_strip);

                        // second_view_strip is the same view that hideProjectsSection hides, so it
                        // disappears when either section is empty.
                        rvOffers.setVisibility(View.GONE);
                        incredibleOfferImage.setVisibility(View.GONE);
                        totalOffers.setVisibility(View.GONE);
                        offersLocation.setVisibility(View.GONE);
                        offersHeaderSecondView.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    @Override
    public void onImageUpdated(int position, ImageView shortlistIocn, boolean isSRPLoad) {
        ShortlistRequest shortlistRequest = buildShortlistRequest(position, 1);
        shortlistViewModel.processShortlistRequest(shortlistRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6000, used by the login popup flow, is handled here.
        if (6000 == requestCode) {
            handleShortlistResult(resultCode, data);
        }
    }

    @Override
    public void onAllShortlistPropProjChanges(List<? extends ProModel> properties) {

    }

    @Override
    public void onAllShortlistStatusesUpdated(FeatureFlagMap shortlistStatuses, String entityId) {
        // Redraws every project tuple so its shortlist icon reflects the new statuses. Skipped
        // until the project list exists.
        if (projectAdapter != null) {
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        // The call button goes to onCallClicked and both footer labels go to onQueryClicked. All
        // of them pass the deal id, which is null if no deal has been shown yet.
        switch (view.getId()) {
            case R.id.footerCallButton:
                getPresenter().onCallClicked(dealContact);
                break;
            case R.id.txt_footerAddContact:
                getPresenter().onQueryClicked(dealContact);
                break;
            case R.id.txt_footerMessage:
                getPresenter().onQueryClicked(dealContact);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_deal_landing_page);
        bindViews();

        // Set before setupScrollListener so that its first visibility check can send the offers
        // event.
        sectionViewPending = true;
        String dealId = getIntent().getStringExtra("KEY_DEAL_ID");

        // The id is null when the extra is missing and is passed to the presenter as it is.
        getPresenter().loadDeal(dealId);

        setupToolbar();
        setFooterLabels();
        resetToolbarBackground();
        initDimensions();
        setupScrollListener();

        //SHORTLISTING STUFF

        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel.class);
        shortlistHelper = new ShortlistObserver();
        shortlistHelper.observeShortlistOrdered(shortlistViewModel, this, this);

    }

    @Override
    protected void onDestroy() {
        // Observation stops before super.onDestroy, and the field is cleared so that a second call
        // skips this block.
        if (shortlistHelper != null) {
            shortlistHelper.stopObserving(shortlistViewModel, this);
            shortlistHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) item acts as back and consumes the event; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onShortlistCsTracking(TrackingModel2 trackingModel) {

        CsTrackingUtils.sendEvent(trackingModel, getClass().getSimpleName());
    }

    @Override
    public void onShortlistTaskStatusChanges(Pair<? extends ShortlistRequest, Boolean> responseHolder,
                                                       ShortlistTaskStatus shortlistTaskStatus) {

        // LOGIN_REQUIRED opens the login layer with source SOURCE_SHORTLISTING. For any other
        // status, a result message guid gets 0 stored under it, or, when there is no guid, the
        // shortlist result is shown after AppConstants.REQUEST_TIMEOUT_MILLIS.
        if (shortlistTaskStatus.getStatusCode() == ShortlistResultType.LOGIN_REQUIRED) {

            FlowModifierReactFragment flowModifierReactFragment = new FlowModifierReactFragment() {
            };

            flowModifierReactFragment.openNrvLayer("SOURCE_SHORTLISTING");

        } else {

            String guid = ShortlistUtils.getResultMessage(responseHolder);
            if (guid != null) {
                AppUtils.saveIntAsync(this, guid, 0);
            } else {
                AppUtils.showShortlistResultDelayed(this, responseHolder.getFirst(), AppConstants.REQUEST_TIMEOUT_MILLIS, null);
            }
        }
    }

    @Override
    public void onTupleClicked(int position) {
        // Sends a 1-based index, so position 0 goes out as 1, together with the deal id. It then
        // opens the Xid flow at this position over all project keys from the adapter.
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("type", "tuple");
        eventData.put("index", position + 1);
        eventData.put("dealID",dealContact);
        getPresenter().trackEvent("PROJECTS_RECOMMENDATIONS",
                "TUPLE",
                "CLICK",
                eventData
        );

        XidInitParams xidInitParams = new XidInitParams(this, "TOP_DEAL", "",
                position, projectAdapter.getProjectKeys(),
                "",
                "");

        xidInitParams.setMCSTrackingReferrerSection("PROJECTS_RECOMMENDATIONS");
        AppUtils.initXid(xidInitParams);

    }

    @Override
    public void trackClickstream(TrackingModel2 trackingModel) {
        // Both clickstream callbacks send the model tagged with this class's simple name.
        CsTrackingUtils.sendEvent(trackingModel, getClass().getSimpleName());
    }

    @Override
    public void onProjectClicked(int position, ProjectModel projectModel) {
        // Forwards the tapped project together with the deal id.
        getPresenter().onProjectCallClicked(position, projectModel, dealContact);
    }
    @Override
    public void showLoading() {
        // The loading views toggle the same progress view under the root, shown here and hidden in
        // hideLoading.
        AppUtils.setVisibilityById(findViewById(R.id.topdeal_root_view), R.id.detail_layout_progress, View.VISIBLE);
    }

    @NonNull
    @Override
    public TopDealsPresenter createPresenter() {
        return new TopDealsPresenterImpl();
    }

    @Override
    public void hideLoading() {
        AppUtils.setVisibilityById(findViewById(R.id.topdeal_root_view), R.id.detail_layout_progress, View.GONE);
    }


    @Override
    public void showEoiForm(EOINPData eoinpData) {
        EoiActions.openEoiSummary(this, eoinpData, null);
    }
}
