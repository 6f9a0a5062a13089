/*
 * Builds a top dealer's profile screen from data loaded by a presenter, and routes the user's taps
 * back to that presenter. onCreate inflates the layout, wires the click handlers and asks the
 * presenter to load the dealer by the id, city, res/com and preference intent extras under the tag
 * "TAG_TOP_DEALER_DETAIL", which onBackPressed later cancels. The presenter reports back through
 * the view methods. showTopDealerDetail binds the name, company, RERA id, photo, logo, video
 * thumbnail, RI score and listing counts, revealing each part only when its data is present.
 * showVideo, showEoiForm and showListings open a player, the EOI summary or, after a delay, the
 * search results.
 */
package com.valrilix.app.topdealer.topdealercv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.base.BaseMvpActivity;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.topdealer.topdealercv.model.CompanyInfo;
import com.valrilix.app.topdealer.topdealercv.model.DealerUser;
import com.valrilix.app.topdealer.topdealercv.model.MediaVideo;
import com.valrilix.app.topdealer.topdealercv.model.ReraDetail;
import com.valrilix.app.topdealer.topdealercv.model.RiScore;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerDetail;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerLocalities;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerMedia;
import com.valrilix.app.topdealer.topdealercv.mvp.TopDealerCVPresenter;
import com.valrilix.app.topdealer.topdealercv.mvp.TopDealerCVPresenterImpl;
import com.valrilix.app.topdealer.topdealercv.mvp.TopDealerCVView;
import com.valrilix.app.ui.stickyscrollview.StickyScrollView;
import com.valrilix.app.ui.stickyscrollview.ui.interfaces.ScrollViewListener;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopDealerCVActivity extends BaseMvpActivity<TopDealerCVView, TopDealerCVPresenter>
        implements TopDealerCVView, View.OnClickListener {

    /**
     * Tag for the debug text that showError writes to the log.
     */
    private String LOG_TAG = "TOP_DEALER_CV";

    @Override
    public void showError(int messageResId, String debugLog, boolean finishActivity) {
        // The toast comes from ValriLix.getInstance() rather than this activity and is raised
        // before finish() is requested. The debug text goes only to the log, never to the user.
        showToast(ValriLix.getInstance(), "" + getString(messageResId), Toast.LENGTH_LONG);
        if (finishActivity) {
            finish();
        }

        AppLog.logDebug(LOG_TAG, debugLog);
    }

    /**
     * Each block checks its own model for null and otherwise leaves its views as the layout gives
     * them, so a partial response shows only the parts it carries. topDealerDetail itself must not
     * be null, since getUser is called on it directly.
     */
    @Override
    public void showTopDealerDetail(TopDealerDetail topDealerDetail) {
        //bind dealer details
        DealerUser dealerUser = topDealerDetail.getUser();
        if (dealerUser != null) {
            AppUtils.setTextIfNotEmpty(dealerUser.getName(), (TextView) findViewById(R.id.tv_top_dealer_name));

            String memberSince = dealerUser.getMemberSinceLabel();
            TextView tvMemberSince = (TextView) findViewById(R.id.tv_top_dealer_member_since);
            // The member-since line is made visible only for a non-empty label; otherwise its
            // visibility is left unchanged.
            if (!AppUtils2.isNullOrEmpty(memberSince)) {
                tvMemberSince.setVisibility(View.VISIBLE);
                AppUtils.setTextIfNotEmpty(getString(R.string.lbl_member_since, memberSince), tvMemberSince);
            }
        }

        CompanyInfo companyInfo = topDealerDetail.getCompany();
        if (companyInfo != null && !AppUtils2.isNullOrEmpty(companyInfo.getCompanyName())) {
            AppUtils.setTextIfNotEmpty(companyInfo.getCompanyName(), (TextView) findViewById(R.id.tv_top_dealer_company_name));
        }

        ReraDetail reraDetail = topDealerDetail.getRera();
        if (reraDetail != null && !AppUtils2.isNullOrEmpty(reraDetail.getRegistrationNumber())) {
            TextView tvReraId = (TextView) findViewById(R.id.tv_top_dealer_rera_id);
            String reraId = reraDetail.getRegistrationNumber();
            if (!AppUtils2.isNullOrEmpty(reraId)) {
                tvReraId.setVisibility(View.VISIBLE);
                // The registration number fills the placeholder in text_rera_id_placeholder.
                tvReraId.setText(getString(R.string.text_rera_id_placeholder, reraId));
            } else {
                tvReraId.setVisibility(View.INVISIBLE);
            }
        }

        TopDealerMedia media = topDealerDetail.getMedia();
        if (media != null) {
            //Setup user dp
            String pictureUrl = media.getImage();
            Boolean defaultPicture = media.getIsDefault();
            // The photo loads only for a non-empty URL with isDefault equal to Boolean.FALSE. A
            // null or true flag leaves the view's current image in place.
            if(!AppUtils2.isNullOrEmpty(pictureUrl) && defaultPicture == Boolean.FALSE) {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // frame. The same placeholder drawable shows while loading and on error.
                RequestOptions options = new RequestOptions()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.extra_small_even)))
                        .error(R.drawable.ic_top_dealer_placeholder)
                        .placeholder(R.drawable.ic_top_dealer_placeholder);

                Glide.with(this).load(pictureUrl)
                        .apply(options)
                        .into((ImageView) findViewById(R.id.imageViewDealerPic));
            }

            //Setup Company Logo
            String logoUrl = media.getLogo();
            // Initials come from AppUtils2.getInitials on the company name, with 2 and " " passed
            // as arguments. They are shown if the logo URL is empty or fails to load, and are null
            // when there is no company info.
            String fallbackText = companyInfo != null
                    ? AppUtils2.getInitials(companyInfo.getCompanyName(), 2, " ") : null;
            // Only rounds the corners. This options object is also reused for the video thumbnail
            // below.
            RequestOptions logoOptions = new RequestOptions()
                    .transform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.extra_small_even)));
            loadCompanyLogo(logoUrl, findViewById(R.id.imageViewTopDealerCompanyLogo),
                    findViewById(R.id.textViewTopDealerCompanyLogo), fallbackText, logoOptions);


            MediaVideo mediaVideo = media.getVideo();
            if (mediaVideo != null) {
                ImageView imageView = findViewById(R.id.videoThumbnail);
                // Clips the thumbnail to the view's outline so the rounded shape also holds for
                // the drawn image.
                imageView.setClipToOutline(true);
                imageView.setOnClickListener(this);

                String videoThumbnail = mediaVideo.getThumbnailMq();
                if (!AppUtils2.isNullOrEmpty(videoThumbnail)) {
                    // On failure the whole video section is hidden. On success the play icon
                    // appears and the drawable is set. Both callbacks return false, so Glide still
                    // delivers the result to imageView as usual.
                    Glide.with(this)
                            .load(videoThumbnail)
                            .apply(logoOptions)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    findViewById(R.id.videoSection).setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    findViewById(R.id.imageViewPlay).setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(resource);
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    // An empty thumbnail URL hides the section. A null video object leaves the
                    // section untouched, and the thumbnail then gets no click listener.
                    findViewById(R.id.videoSection).setVisibility(View.GONE);
                }
            }
        }

        //RI Score
        RiScore riScoreModel = topDealerDetail.getRiScore();
        // The RI view is made visible as soon as a score model exists, even if its label turns out
        // empty.
        if (riScoreModel != null) {
            TextView tv = (TextView) findViewById(R.id.textViewTopDealerRi);
            tv.setVisibility(View.VISIBLE);
            AppUtils.setTextIfNotEmpty(riScoreModel.getRiScoreLabel(), tv);
        }

        //Top Locality & 2 properties details
        TopDealerLocalities topDealerLocalities = topDealerDetail.getLocalities();
        if (topDealerLocalities != null) {
            List<String> localities = topDealerLocalities.getLocalities();
            if (!AppUtils2.isListEmpty(localities)) {
                findViewById(R.id.sectionTopDealerExpertIn).setVisibility(View.VISIBLE);
                int localityCount = localities.size();
                // The argument is only an initial capacity and the builder grows as needed. Each
                // entry is trimmed and joined with ", ", so ["A ", " B"] becomes "A, B"; a null
                // entry would throw on trim().
                StringBuilder formatedLocalityName = new StringBuilder(localityCount);
                for (int i = 0; i < localityCount; i++) {
                    String locality = localities.get(i).trim();
                    formatedLocalityName.append(locality);
                    if (i < localityCount - 1) {
                        formatedLocalityName.append(", ");
                    }
                }
                ((TextView) findViewById(R.id.textViewTopThreeLocalities)).setText(formatedLocalityName);
            }

            // The listing section shows whenever a localities object exists, even when both counts
            // below are zero.
            findViewById(R.id.sectionListing).setVisibility(View.VISIBLE);

            // Each count row appears only for a positive count. For 12, the string "12" fills
            // text_listed_properties and is also passed with the semibold font and dark_gray color
            // to applyFontAndColor.
            int propertyCount = topDealerLocalities.getTotalListingCount();
            if (propertyCount > 0) {
                findViewById(R.id.sectionTopDealerListedProperty).setVisibility(View.VISIBLE);
                String desc = getString(R.string.text_listed_properties, "" + propertyCount);
                ((TextView) findViewById(R.id.textViewListedPropertyCount)).setText(
                        AppUtils.applyFontAndColor(this, null, desc,
                                "" + propertyCount, R.font.open_sans_semibold, R.color.dark_gray));
            }

            // propertyCount is reused for the verified count, with the same positive-only rule and
            // formatting.
            propertyCount = topDealerLocalities.getVerifiedListingCount();
            if (propertyCount > 0) {
                findViewById(R.id.sectionTopDealerVerifiedProperty).setVisibility(View.VISIBLE);
                String desc = getString(R.string.text_verified_properties, "" + propertyCount);
                ((TextView) findViewById(R.id.textViewVerifiedPropertyCount)).setText(
                        AppUtils.applyFontAndColor(this, null, desc,
                                "" + propertyCount, R.font.open_sans_semibold, R.color.dark_gray));
            }
        }
    }

    /**
     * Cancels requests under the same tag that onCreate passes to loadTopDealerCV, so a pending
     * detail load is dropped when the user leaves this way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        DataFetcher.cancelRequests("TAG_TOP_DEALER_DETAIL");
    }

    /**
     * Extras are re-read from the launching intent on every tap. Any that are missing arrive as
     * null and are passed to the presenter unchanged.
     */
    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        String resCom = intent.getStringExtra("TOP_DEALER_RES_COM");
        String preference = intent.getStringExtra("TOP_DEALER_PREFERENCE");
        String city = intent.getStringExtra("TOP_DEALER_CITY");
        String subUser = intent.getStringExtra("TOP_DEALER_SUB_USER");
        String sourceLocalityId = intent.getStringExtra("TOP_DEALER_SOURCE_LOCALITY_ID");

        // Ripple feedback is applied to the tapped view before the action runs.
        AppUtils.enableRipple(v);
        switch (v.getId()) {
            case R.id.videoThumbnail:
                getPresenter().playVideo();
                break;

            case R.id.buttonContactDealer:
                getPresenter().sendEoiRequest(resCom, subUser, sourceLocalityId);
                break;

            case R.id.sectionTopDealerListedProperty:
                getPresenter().loadLocalityListings(resCom, preference, city);
                break;

            case R.id.sectionTopDealerVerifiedProperty:
                getPresenter().loadVerifiedListings(resCom, preference, city);
                break;

            // Closes the screen directly; unlike onBackPressed, this path does not call
            // DataFetcher.cancelRequests.
            case R.id.crossButton:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * setContentView must come before setupScrollAndClicks, because every findViewById there needs
     * the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_dealer_cv);

        Intent intent = getIntent();
        String topDealerId = intent.getStringExtra("KEY_TOP_DEALER_ID");
        String resCom = intent.getStringExtra("TOP_DEALER_RES_COM");
        String preference = intent.getStringExtra("TOP_DEALER_PREFERENCE");
        String city = intent.getStringExtra("TOP_DEALER_CITY");

        setupScrollAndClicks();

        getPresenter().loadTopDealerCV(topDealerId, city, resCom, preference, "TAG_TOP_DEALER_DETAIL");
    }

    /**
     * Registers this activity as the click handler for the contact button, both listing rows and
     * the close button, and makes the contact button's horizontal margins react to sticking.
     */
    private void setupScrollAndClicks() {
        //Setup Contact box sticky behaviour
        StickyScrollView scrollView = findViewById(R.id.stickyScrollView);
        View buttonContactDealer = findViewById(R.id.buttonContactDealer);
        buttonContactDealer.setOnClickListener(this);
        findViewById(R.id.sectionTopDealerVerifiedProperty).setOnClickListener(this);
        findViewById(R.id.sectionTopDealerListedProperty).setOnClickListener(this);

        findViewById(R.id.crossButton).setOnClickListener(this);

        // The params object is fetched once and changed in place inside the listener, then
        // reassigned so the new margins are applied.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buttonContactDealer.getLayoutParams();
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollStopped(boolean isStoped) {
                // Nothing to do; the callback exists only to satisfy ScrollViewListener.
                ;
            }

            @Override
            public void onFooterStickyChanged(boolean startedSticking) {
                // When the footer first starts sticking, the contact button loses its side margins
                // so it spans the width. The listener then removes itself, so this runs at most
                // once and the margins are never restored.
                if (startedSticking) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    buttonContactDealer.setLayoutParams(layoutParams);

                    //removing scroll listener as it is no longer required
                    scrollView.setScrollViewListener(null);
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Scroll offsets are not used here.
                ;
            }
        });
    }

    @Override
    public void showVideo(String url) {
        // Passes the URL to AppUtils2.playVideo with null for both remaining arguments.
        AppUtils2.playVideo(this, url, null, null);
    }

    @NonNull
    @Override
    public TopDealerCVPresenter createPresenter() {
        return new TopDealerCVPresenterImpl();
    }

    @Override
    public void showListings(String url, long delay) {
        // Handler() binds to the looper of the calling thread, so this must be called on a thread
        // that has one, such as the main thread. The launch then runs after delay milliseconds.
        new Handler().postDelayed(new SearchResultLauncher(this, url), delay);
    }

    @Override
    public void showLoading() {
        // Delegates to the progress view supplied by BaseMvpActivity.
        showProgressView();

    }

    @Override
    public void showEoiForm(EOIData eoiData) {
        // Hands the EOI data to EoiActions.openEoiSummary, passing null for the third argument.
        EoiActions.openEoiSummary(this, eoiData, null);
    }

    @Override
    public void hideLoading() {
        hideProgressView();
    }

    /**
     * Closes this screen instead of showing a progress indicator.
     */
    @Override
    public void showListingsLoading() {
        finish();
    }

    /**
     * Static, so it holds no hidden reference to the activity. The weak reference means a posted
     * launch does not keep the activity reachable during the delay.
     */
    static class SearchResultLauncher implements Runnable {
        private final WeakReference<TopDealerCVActivity> activityRef;
        private final String url;

        SearchResultLauncher(TopDealerCVActivity activity, String url) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
        }

        @Override
        public void run() {
            TopDealerCVActivity activity = activityRef.get();
            // Does nothing if the activity has been collected or the URL is null or empty.
            if (activity != null && !AppUtils2.isNullOrEmpty(url)) {
                // The same page name is sent as both the tracking referrer and the plain
                // "referrer" extra.
                String fromPage = "TOP_DEALER_DETAIL_PAGE";
                String source = "TOP_DEALER_CV";

                Intent intent = new Intent(activity, SearchResultActivityRevamp.class);
                intent.putExtra("FROM_TOP_DEALER", true);
                intent.putExtra("REST_URL_SRP_PAGE", url);
                intent.putExtra("CS_TRACKING_REFERRER", fromPage);
                intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", source);
                intent.putExtra("referrer", fromPage);
                activity.startActivity(intent);

                // Called after startActivity so the custom zoom and scale animations replace the
                // default transition for this launch.
                activity.overridePendingTransition(R.anim.zoom_in_activity,
                        R.anim.scale_to_center);
            }
        }
    }

    /**
     * Shows either the logo image or the fallback text, never both. It does nothing if either view
     * is null. An empty URL goes straight to the text; otherwise the image is shown first and the
     * listener switches to the text if loading fails.
     */
    private void loadCompanyLogo(String pictureUrl,
                                 final ImageView imageView,
                                 final TextView profileNameTextView,
                                 final String fallbackText,
                                 RequestOptions options) {
        if (AppUtils2.isNullOrEmpty(pictureUrl)) {
            if (imageView != null && profileNameTextView != null) {
                imageView.setVisibility(View.GONE);
                profileNameTextView.setVisibility(View.VISIBLE);
                profileNameTextView.setText(fallbackText);
            }
        } else if (imageView != null && profileNameTextView != null) {
            imageView.setVisibility(View.VISIBLE);
            profileNameTextView.setVisibility(View.GONE);

            Glide.with(TopDealerCVActivity.this).load(pictureUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageView.setVisibility(View.GONE);
                            profileNameTextView.setVisibility(View.VISIBLE);
                            profileNameTextView.setText(fallbackText);
                            // Returning true tells Glide the failure is handled, so it does not
                            // update the target itself.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Restores the image-visible state, and returns false so Glide also
                            // sets the drawable on imageView.
                            imageView.setImageDrawable(resource);
                            imageView.setVisibility(View.VISIBLE);
                            profileNameTextView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }
}
