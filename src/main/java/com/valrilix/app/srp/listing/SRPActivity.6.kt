package com.valrilix.app.srp.listing

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.application.AppState
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.SearchResult
import com.valrilix.app.clickstream.model.SelectedSearchResultTuple
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.show
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class SRPActivity : BaseActivity(), BottomSheetListener,
        ShortlistListener, ErrorFragment.ErrorListener, IndexCallback {

    private var presenter: SrpViewModel? = null
    private var adapterF: SrpAdapter? = null

    private var currentPage = 1

    private fun updateFeaturedDealerCard() {
        // With no super user property the dealer card stays in its current state and nothing below
        // runs.
        val propertiesModel = findSuperUserProperty() ?: return
        findViewById<AppCompatImageView>(ViewIds.projectImage).show();
        findViewById<AppCompatImageView>(ViewIds.projectImage)
                .setImageResource(R.drawable.fd_srp_static_img)
        findViewById<CardView>(ViewIds.projectDetailSection).show()
        var member_since = "";
        // The toolbar gets an empty string here; the local value is changed later only for the
        // rental expert case, and only the member_since view receives that value.
        updateToolbarText(member_since)
        findViewById<RelativeLayout>(ViewIds.top_section)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
        addAppBarOffsetListener()

        // The network photo is loaded only when the URL is non-empty and does not contain
        // "dealer_pnava"; a null profile or URL falls through to the default image.
        if (propertiesModel.profile?.photoURL?.isNotEmpty() == true && propertiesModel.profile?.photoURL?.contains("dealer_pnava") == false) {
            findViewById<ImageView>(ViewIds.fd_image).show()
            findViewById<ImageView>(ViewIds.fd_image_default).hide()
            Glide.with(applicationContext).load(propertiesModel.profile?.photoURL).apply(RequestOptions.o0()).into(findViewById<ImageView>(ViewIds.fd_image))
        } else {
            findViewById<ImageView>(ViewIds.fd_image).hide()
            findViewById<ImageView>(ViewIds.fd_image_default).show()
        }

        findViewById<AppCompatImageView>(ViewIds.projectImage).layoutParams.height = applicationContext.resources.getDimensionPixelSize(R.dimen.featured_dealer_from_srp_static_image)
        findViewById<CardView>(ViewIds.projectDetailSection).radius = applicationContext.resources.getDimensionPixelSize(R.dimen.small_even).toFloat()
        findViewById<ConstraintLayout>(ViewIds.fd_details_view).show()
        findViewById<TextView>(ViewIds.fd_srp_results_count).show();

        findViewById<TextView>(ViewIds.fd_name).text = propertiesModel.profile?.contactName
        val superUser = propertiesModel.profile?.superUser
        if (superUser != null) {
            findViewById<TextView>(ViewIds.fd_company).text = superUser.companyName.toUpperCase(Locale.ROOT)
            if (superUser.totalEoi != null) {
                findViewById<TextView>(ViewIds.fd_contacted).text = "Contacted by " + superUser.totalEoi + " buyers in last week"
            } else {
                findViewById<TextView>(ViewIds.fd_contacted).hide();
            }

            // since is interpolated into a string, so a null value is passed to formatMonthYear as
            // the text "null".
            findViewById<TextView>(ViewIds.member_since).text = "Member Since " + formatMonthYear("${superUser.since}")
        }

        val searchResultState = presenter?.searchStateLiveData?.value
        val resultsCount = searchResultState?.resultsLabel;
        if (!resultsCount.isNullOrEmpty()) {
            // resultsLabel is split on single spaces and the second word is taken as the count, so
            // a label like "120 of 450 properties" yields "of"; a one-word label throws
            // IndexOutOfBoundsException.
            findViewById<TextView>(ViewIds.fd_srp_results_count).text = resultsCount.split(' ')[1] + " Results | Properties Listed by " + propertiesModel.profile?.contactName
        }

        val layoutParams = findViewById<CardView>(ViewIds.projectDetailSection).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = applicationContext.resources.getDimensionPixelSize(R.dimen.txt_normal)
        findViewById<CardView>(ViewIds.projectDetailSection).layoutParams = layoutParams
        updateToolbarNavigationIconColor(R.color.white)
        updateToolbarTextColor(R.color.white)
        val quickFilterLayout = findViewById<CardView>(ViewIds.projectDetailSection)
        setQuickFilterClickListener(quickFilterLayout);
        val searchIntentBundle = intent?.extras
        // The extra must be the boolean true; a missing key or any other type counts as false.
        val fromRentalExpert = searchIntentBundle?.get("KEY_SRP_FROM_RENTAL_EXPERT") == true;
        if (fromRentalExpert) {
            findViewById<ImageView>(ViewIds.fd_badge).invisible()
            findViewById<ImageView>(ViewIds.fd_image_border).invisible()
            findViewById<TextView>(ViewIds.fd_contacted).hide()
            findViewById<View>(ViewIds.fd_background).setBackgroundResource(R.drawable.shape_rectangle_corners_radius_8_stroke_n300_white_bg)
            findViewById<ImageView>(ViewIds.chevron).hide()

            // Mode "S" shows the locality label when localities are chosen and no building is
            // chosen, the society label when a society name exists, and otherwise leaves the text
            // empty; every other mode falls back from society name to locality.
            if (propertiesModel.getProperty_mode()?.isNotEmpty() == true && propertiesModel.getProperty_mode() == "S") {
                val societyName = propertiesModel.getProperty_society_name()
                if (presenter?.searchRequest?.localityArray.isNullOrEmpty() == false && presenter?.searchRequest?.buildingArray.isNullOrEmpty() == true)
                    member_since = "Locality Expert in " + propertiesModel.getPropLocality()
                else if (societyName?.isNotEmpty() == true)
                    member_since = "Society Expert in " + propertiesModel.getProperty_society_name()
            } else {
                member_since = if (propertiesModel.getProperty_society_name()?.isNotEmpty() == true) "Rental Expert in " + propertiesModel.getProperty_society_name() else "Rental Expert in " + propertiesModel.getPropLocality()
            }
            findViewById<TextView>(ViewIds.member_since).text = member_since
            findViewById<TextView>(ViewIds.member_since).textSize = 12F
            // In the rental expert case the card click is replaced with a no-op, overriding the
            // listener set by setQuickFilterClickListener above.
            findViewById<CardView>(ViewIds.projectDetailSection)?.setOnClickListener { doNothing(it) }
        }
    }

    /**
     * Filter labels must match exactly, including case and spelling such as "Floor prefrence"; an
     * unknown label gives an empty key rather than throwing.
     */
    private fun mapFilterToKey(type: String, value: String?): String {
        return when (type) {
            "Localities" -> "locality"
            "BHK" -> "bedroomNum"
            "No. Of Seats" -> {
                // For this filter the key depends on the value: a value containing "93" maps to
                // the range key, and any other value, or null, maps to the plain seat count key.
                if (value?.contains("93") == true) {
                    "seatCountRng"
                } else {
                    "seatNum"
                }
            }
            "Budget" -> "budget"
            "Area" -> "area"
            "No of Baths" -> "bathroom"
            "PurchaseType" -> "saleType"
            "Property type" -> "propertyType"
            "Available for" -> "availFor"
            "Construction Status" -> "cs"
            "Age of Property" -> "aop"
            "Floor prefrence" -> "floorPreference"
            "Facing Direction" -> "facingDirection"
            "New Project / Society" -> "building"
            "RERA Approved" -> "rera"

            "Activities" -> "commercialActivities"
            "Additional Amenities" -> "commercialAdditionalAmenities"
            "Food and Drinks" -> "commercialFNDServices"
            "Internet and Electricity" -> "commercialINEServices"
            "Office Supplies" -> "commercialOfficeSupplies"
            "Other Filters" -> "otherCommercialFilters"
            "Services" -> "commercialServices"
            "Space Access" -> "commercialSpaceAccess"
            "Approved by Authority" -> "approvedByAuthorities"
            "Ownership Type" -> "ownershipType"
            "Upcoming Development" -> "transact_type"
            "Seat Type" -> "seatTypes"
            "Plans and Pricing" -> "planType"
            "Covid Readiness" -> "medicalFacilities"
            "Key Office Specification" -> "keyOfficeSpecifications"
            "Grade A Office" -> "gradeA"
            "Approved for Industry Type" -> "approvedForIndustries"
            "Total Capacity" -> "capacity"
            "Posted By" -> "class"
            "Amenities" -> "amenities"
            "Sharing" -> "sharing"
            "Furnishing Status" -> "furnish"
            "PG Service" -> "pgServices"
            "Available From" -> "availableFrom"
            "Facilities" -> "facilities"
            "Width of Facing Road" -> "widthOfFacingRoad"
            "Building Amenities" -> "buildingAmenities"
            "With Videos" -> "withVideos"
            "Investment Options" -> "investmentOption"
            else -> {
                ""
            }
        }
    }

    private fun updateQuickFilterVisibility(isVisible: Boolean, animate: Boolean) {
        val bundle = intent.extras
        val fdSrp = bundle?.getString("KEY_FD_SRP")
        // Screens opened with KEY_FD_SRP, and grouping pages, never move the quick filter bar.
        if (fdSrp != null) return
        if (presenter?.isGroupingPage == true) return
        val rvQuickFilter = findViewById<RecyclerView>(ViewIds.rvQuickFilterOrConfigs)
        val linearLayoutManager = rvQuickFilter.layoutManager as LinearLayoutManager
        // A hide request is ignored once the list has scrolled past its first item, so the bar
        // only collapses while the first quick filter is in view.
        if (linearLayoutManager.findFirstVisibleItemPosition() != 0 && (!isVisible)) {
            return
        }
        // An animated call that asks for the state already recorded in isFilterApplied does
        // nothing, so repeated scroll callbacks do not restart the animation.
        if (animate && isFilterApplied == isVisible) {
            return
        }
        val params = rvQuickFilter.layoutParams as ConstraintLayout.LayoutParams
        if (isVisible) {
            val collapseFilter = findViewById<ConstraintLayout>(ViewIds.collapse_filter)
            animateFilterPanel(collapseFilter.x, 0F)
            isFilterApplied = true
            // The quick filter list is shifted and the result background tinted only when the
            // panel is shown without animation; the animated path moves only the collapsed panel.
            if (!animate) {
                animateQuickFilterList(rvQuickFilter.x, -150F)
                findViewById<RecyclerView>(ViewIds.rvSrpResult).setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
            }
        } else {
            val collapseFilter = findViewById<ConstraintLayout>(ViewIds.collapse_filter)
            animateFilterPanel(collapseFilter.x, -200F)
            findViewById<RecyclerView>(ViewIds.rvSrpResult).setBackgroundColor(applicationContext.resources.getColor(R.color.transparent))
            isFilterApplied = false
            animateQuickFilterList(rvQuickFilter.x, 0F)
        }
    }

    @Subscribe
    fun DealerLayerBottomSheetEvent(dealerLayerBottomSheet: DealerBottomSheetEvent) {
        val data = dealerLayerBottomSheet.item

        val searchIntentBundle = intent.extras
        val fdSrp = searchIntentBundle?.get("KEY_FD_SRP")
        // Screens opened with KEY_FD_SRP always report "SRP" as the referrer; other screens use
        // the page identifier, which may be null.
        val referrer = if (fdSrp != null) "SRP" else pageIdentifierModel?.getReferrer()

        val bundle = Bundle()
        bundle.putString("key_id", ReactNativeScreen.DEALER_LAYER.identifier)
        bundle.putString("profileId", data.properties?.getSellerProfileID())
        bundle.putString("CityID", data.properties?.getCityId())
        bundle.putString("LocalityID", data.properties?.getPropLocalityId())
        bundle.putString("preference", data.properties?.getProperty_mode())
        bundle.putString("resComFlag", data.properties?.getPropResCom())
        bundle.putString("referrer", referrer)
        bundle.putString("page", "SRP")
        bundle.putBoolean("visible", true)
        bundle.putBoolean("transparentStatusBar", true)
        bundle.putString("dealer_layer", "dealer_layer")
        TransparentActivityLauncher.startTransparentActivity(this, bundle)
    }

    fun markProjectsSeen(startV: Int, endV: Int) {
        if (startV <= endV) {
            // The range is inclusive, so startV = 3 and endV = 5 marks positions 3, 4 and 5; when
            // startV is greater than endV nothing is marked.
            for (i in startV..endV) {
                // List.get throws IndexOutOfBoundsException when i is past the adapter list, so
                // both bounds must be valid positions; a null adapter or null list skips the whole
                // range quietly.
                val listObj = adapterF?.list?.get(i)
                if (listObj != null) {
                    listObj.projId?.let {
                        // Only items with a non-null projId are recorded in the shared
                        // performanceConfig map; isSeen below is set for every non-null item.
                        AppState.bottomSheetState.performanceConfig.put(it, true)
                    }
                }
                listObj?.isSeen = true
                // The range already ends at endV, so this return only ends the loop at the point
                // where it would stop anyway.
                if (i == endV) {
                    return
                }
            }
        }
    }

    override fun onRetry(errorType: ErrorFragment.ErrorType?) {
        // A null error type returns at once; only network, server and timeout errors trigger a
        // refresh.
        when (errorType ?: return) {
            ErrorFragment.ErrorType.NO_INTERNET,
            ErrorFragment.ErrorType.SERVER_ERROR,
            ErrorFragment.ErrorType.CONNECTION_TIMEOUT -> {
                presenter?.refreshResults()
            }
            else -> {
            }
        }
    }

    @Subscribe
    fun SendDealerSrpListingsTracking(tupleViewedEvent: TupleViewedEvent) {

        val searchIntentBundle = intent?.extras
        val fdSrp = searchIntentBundle?.get("KEY_FD_SRP")
        // The tracking event is sent only when the activity was opened with KEY_FD_SRP; in every
        // other case the event is ignored and currentPage stays the same.
        if (fdSrp != null) {
            val properties = tupleViewedEvent.item?.properties
            val csAction = CsAction.ActionBuilder("SRP", "SECTION_VIEW").withSection("TUPLE." + currentPage).withReferrerSection("FD_WIDGET").withStage("FINAL").build()
            val csPayload = CsPayload()
            val searchResult = SearchResult()
            val selectedSearchResultTuple = SelectedSearchResultTuple()
            // The first character of the property id is dropped before sending, so "A123" is
            // tracked as "123". An empty id throws StringIndexOutOfBoundsException, and a null id
            // gives a null tuple id.
            selectedSearchResultTuple.id = properties?.getPropId()?.substring(1)
            selectedSearchResultTuple.resCom = properties?.getPropResCom()
            selectedSearchResultTuple.attribute = ""
            selectedSearchResultTuple.rank = currentPage
            searchResult.selectedEntityTuples = listOf(selectedSearchResultTuple)
            searchResult.entityType = "PROPERTY"
            csPayload.searchResult = searchResult
            val csTracking = TrackingModel2(csAction, csPayload)

            var customMap = HashMap<String, Any>()
            properties?.getPropResCom()?.let {
                customMap["res_com"] = it
            }
            presenter?.intentPreference?.let {
                customMap["preference"] = it
            }
            val referrer = intent?.extras?.get("KEY_PAGE_SOURCE")
            // A missing KEY_PAGE_SOURCE extra goes through string templating and is sent as the
            // text "null", not as a null referrer.
            csTracking.referrer = "$referrer"
            csTracking.customTracking = customMap

            tupleViewedEvent.item.adsEnabled = true
            CsTrackingUtils.sendEvent(csTracking, this.localClassName);

            // currentPage grows by one for each tuple view event and is used both as the section
            // suffix and as the rank, so the third viewed tuple is sent as "TUPLE.3" with rank 3.
            // It is reset to 1 only in handleBackPressed.
            currentPage++
        }
    }

    @Subscribe
    fun applyRNFilterFormEvent(event: ReactPayloadEvent) {
        getBottomSheetPresenter().dismiss()
        event.payload?.let {
            presenter?.applyRnFilter(it)
        }
    }

    override fun finish() {
        super.finish()
        // The slide transition is applied after super.finish(), and only on grouping pages, so the
        // other pages keep their default exit animation.
        if (presenter?.isGroupingPage == true)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    private var isFilterApplied = false

    private val backToFdDataKey: String = "";
    private val openFromFdKey: String = "";
    private val idKey: String = "";

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun handleBackPressed() {
        ReactBridgeUtils.sendEvent("backToSf", null)
        val bundle = presenter?.getIntentBundle()
        // A missing DEEPLINK_AND_DIRECT_SEARCH key reads as false, like the other two flags.
        if (bundle != null && (bundle.getBoolean("FROM_ONBOARDING", false)
                        || bundle.getBoolean("FROM_PREFERENCES", false)
                        || bundle.getBoolean("DEEPLINK_AND_DIRECT_SEARCH"))) {
            AppUtils.helper.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, pageIdentifierModel?.pageName)
        } else {
            // All three key fields are empty strings, so this lookup and the ones below use the
            // empty key.
            if (intent?.extras?.get(openFromFdKey) != null) {
                val intentBack = Intent();
                val bundle = Bundle()
                bundle.putSerializable(backToFdDataKey, intent?.extras?.getSerializable(backToFdDataKey))
                bundle.putString("profileId", "${intent?.extras?.get(idKey)}")
                intentBack.putExtras(bundle);
                setResult(RESULT_OK, intentBack)
                finish();
            } else {
                super.onBackPressed()
            }
        }
        // This also runs after finish() or navigation, so the next page tracked from this instance
        // starts at rank 1 again.
        currentPage = 1;
    }

}
