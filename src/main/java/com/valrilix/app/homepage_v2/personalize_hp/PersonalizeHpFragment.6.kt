package com.valrilix.app.homepage_v2.personalize_hp

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ManageListingsDeleteListing
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomeListenerHolder
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.homepage_v2.bottomsheets.ManageListingBottomSheet
import com.valrilix.app.homepage_v2.bottomsheets.SellerBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.models.ProjectInFocusUiModel
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel
import com.valrilix.app.homepage_v2.models.PropertyInsightsUiModel
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.models.SRPRedirectingItem
import com.valrilix.app.homepage_v2.models.SellerBottomSheetData
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.models.TopDealerItem
import com.valrilix.app.model.BosModel
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.BuyOurServicesLauncher
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.uimodels.RawLocalityListParams
import com.valrilix.app.rei.rlp.RLPPRTActivity
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ManageOptionsNavigator
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.xid_revamp.xidutils.XidSection
import org.greenrobot.eventbus.Subscribe

// Excerpt: this file shows part of the PersonalizeHpFragment class, the home page
// fragment's factory and its handling of clicks on home page section items.
// Members used here, declared elsewhere in the class:
//   constructor PersonalizeHpFragment()
//   private fun openXidProject(model: ProjectModel, section: XidSection?, advIds: List<String>?)
//     (section has a default value)
//   private val viewModel: PersonalizeViewModel
class PersonalizeHpFragment : BaseHomePageFragment(), HomeListener, ShortlistListener {


    /**
     * The argument keys written here must match the keys read back from arguments elsewhere in the
     * class. A null preferenceModel is still stored, so reading that key gives null rather than a
     * missing-key default.
     */
    companion object FACTORY {
        fun newInstance(pageIdentifierModel: PageIdentifierModel, preferenceModel: UserPreferenceModel? = null): PersonalizeHpFragment {
            val fragment = PersonalizeHpFragment()
            val bundle = Bundle()
            bundle.putSerializable("pageidentifier_model", pageIdentifierModel)
            bundle.putSerializable("BASE_COMBINATION_MODEL", preferenceModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var homeCallbacks: HomeListenerHolder? = null

    @Subscribe
    fun onSectionItemClick(event: SectionItemClickAlternateEvent) {
        // The payload is untyped, so the branches below are tried in order and only the first
        // match runs. Place a new type or sentinel so an earlier, broader branch does not catch it
        // first.
        val item = event.data["KEY_DATA"]
        when {
            item is BrowseByItemUiModel -> {
                // This is an unsafe cast. A non-String value under KEY_SECTION_ID throws
                // ClassCastException, while a missing value gives null and takes the generic
                // browse path.
                val sectionId = event.data["KEY_SECTION_ID"] as String?

                if (sectionId == "LOCALITIES_BY_BUDGET") {
                    ReactNativeNavigator.openLocalityList(
                        requireActivity(),
                        item.params,
                        null,
                        item.title,
                        item.localityListSubTitle,
                        true,
                        "HOME_PAGE",
                        HomePageUtils.buildPreferenceParams(viewModel.activePreference, "LOCALITIES_BY_BUDGET"),
                        item.bhk
                    )
                } else if(sectionId == "INVEST_COM"){
                    val intent = Intent(activity, SearchResultActivityRevampNp::class.java)
                    intent.putExtras(viewModel.buildSrpBundle( params = item.params))
                    startActivity(intent)
                } else {
                    val bundle = viewModel.buildBrowseBundle(
                        sectionId = sectionId,
                        params = item.params,
                        sortBy = item.sortByParamValue,
                    )
                    // If the fragment is detached, activity is null and the tap is dropped
                    // silently.
                    activity?.let {
                        SRPActivity.launch(
                            it,
                            bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            "HP_PROP_PAGE_TYPE",
                            "SEARCH_RESULT_PAGE",
                        )
                    }
                }
            }
            item is LocalityItemUiModel -> {
                val sectionId = event.data["KEY_SECTION_ID"] as String?
                if (!item.localityPageCriteria.isNullOrEmpty()) {
                    LocalityZoneHelper.launchReiFromFragment(
                        this,
                        item.localityPageCriteria,
                        "HP",
                    )
                } else if (!item.srpParams.isNullOrEmpty()) {
                    val bundle = viewModel.buildBrowseBundle(
                        sectionId = sectionId,
                        params = item.srpParams,
                    )
                    activity?.let {
                        SRPActivity.launch(
                            it,
                            bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            "HP_PROP_PAGE_TYPE",
                            "SEARCH_RESULT_PAGE",
                        )
                    }
                }
            }
            item is CardSectionWithContentUiModel -> {
                val bundle = viewModel.buildCardBundle(item)
                activity?.let {
                    SRPActivity.launch(
                        it,
                        bundle,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        "HP_PROP_PAGE_TYPE",
                        "SEARCH_RESULT_PAGE",
                    )
                }
            }
            item is PropertyItemUiModel -> {
                // A safe cast is used here, so a missing or non-Int position becomes null and the
                // tap is ignored.
                val position = event.data["KEY_POSITION"] as? Int
                val sectionId = event.data["KEY_SECTION_ID"] as String?
                if (position != null) {
                    startActivity(
                        viewModel.createPropertyDetailIntent(item, position, sectionId),
                    )
                }
            }
            item is CuratedServicesItemUiModel -> {
                // A feature flag chooses between the native services landing page and a web view.
                // Only the native path sets the BOS referrer fields.
                if (AppUtils.helper.isBosLandingPageEnabled()) {
                    val bosModel = BosModel()
                    bosModel.referrer = "HP"
                    bosModel.referrerSection = item.clickURL
                    bosModel.flow = "bos_landingPage"
                    activity?.let { BuyOurServicesLauncher.launch(it, bosModel) }
                } else {
                    // This reads the same KEY_DATA value as item, cast again. It is already known
                    // to be a CuratedServicesItemUiModel here.
                    val servicesItem = event.data["KEY_DATA"] as? CuratedServicesItemUiModel
                    val intent = Intent(activityToAttached, GenericWebViewActivity::class.java)
                    intent.putExtra("webViewTitle", "Return to home")
                    intent.putExtra("WEBVIEW_URL", "https://www.property-portal.example" + servicesItem?.clickURL)
                    startActivity(intent)
                }
            }

            item is ProjectModel -> {
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                // Offers open the project on the OFFERS section. Every other section uses the
                // default section from openXidProject.
                if (sectionId == "OFFERS_SECTION") {
                    openXidProject(item, XidSection.OFFERS, item.campaignAdv)
                } else {
                    // For rental preference, the workflow is written onto the shared model before
                    // opening. This change stays on the item after the screen closes.
                    if (viewModel.activePreference?.preference == "R") {
                        item.workflow = "UNPAID_PURER2M"
                        openXidProject(item, advIds = item.campaignAdv)
                    } else {
                        openXidProject(item, advIds = item.campaignAdv)
                    }
                }
            }

            item is CampaignProjectItem -> {
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                // Campaign items carry their own advertiser ids, separate from the project model's
                // campaignAdv.
                if (sectionId == "OFFERS_SECTION") {
                    openXidProject(
                        item.projectModel,
                        XidSection.OFFERS,
                        item.advIds
                    )
                } else {
                    openXidProject(item.projectModel, advIds = item.advIds)
                }
            }

            item is TopDealerItem -> {
                // The bottom sheet is shown on the child fragment manager under a fixed tag, tied
                // to this fragment's lifecycle.
                TopDealerBottomSheet.FACTORY.newInstance(item.dealerBottomSheetRedirectionParams)
                    .show(childFragmentManager, "TAG_TOP_DEALER_BOTTOMSHEET")
            }

            item is ProjectInFocusUiModel -> {
                // A focus card without a project model is ignored.
                item.projectModel?.let {
                    openXidProject(it, XidSection.SUMMARY_LAYER, it.campaignAdv)
                }
            }

            item is SRPRedirectingItem -> {
                val bundle = viewModel.buildRedirectBundle(item)
                // This branch, unlike the others, does not guard against a null activity. It
                // passes activityToAttached directly.
                SRPActivity.launch(
                    activityToAttached,
                    bundle,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    "HP_PROP_PAGE_TYPE",
                    "SEARCH_RESULT_PAGE",
                )
            }

            // These sentinels are plain strings compared by equality against the untyped payload.
            // They only match when the sender put exactly this string under KEY_DATA.
            item == "LISTINGS_END" -> startActivity(Intent(activityToAttached, ManageListings::class.java))

            item == "STOP_EXTENSION" -> {
                val bundle = Bundle().apply {
                    putString(
                        "key_id",
                        ReactNativeScreen.STOP_AUTO_EXTEND_BTMSHEET.identifier
                    )
                    putString("KEY_PROP_ID", event.data["KEY_PROP_ID"] as String?)
                    putString("KEY_POSTED_DATE", event.data["KEY_POSTED_DATE"] as String?)
                    // Calling toString() on a missing or null value gives the text "null", not a
                    // null extra. The string casts on the neighbouring lines pass a real null
                    // instead, so the receiving screen sees both forms.
                    putString("KEY_LEADS", event.data["KEY_LEADS"].toString())
                    putString("KEY_PHOTO_URL", event.data["KEY_PHOTO_URL"] as String?)
                    putString("KEY_COMPACT_LABEL", event.data["KEY_COMPACT_LABEL"] as String?)

                    putString("KEY_PAST_EXTEND_DATE", event.data["KEY_PAST_EXTEND_DATE"] as String?)
                    putString("KEY_PAST_EXTEND_QUANTITY", event.data["KEY_PAST_EXTEND_QUANTITY"].toString())
                    putString("KEY_PAST_BOOST_CREDIT", event.data["KEY_PAST_BOOST_CREDIT"].toString())

                    putString("KEY_AUTO_EXTEND_DATE", event.data["KEY_AUTO_EXTEND_DATE"] as String?)
                    putString("KEY_AUTO_EXTEND_QUANTITY",event.data["KEY_AUTO_EXTEND_QUANTITY"].toString())
                    putString("KEY_AUTO_EXTEND_MONTHS",event.data["KEY_AUTO_EXTEND_MONTHS"].toString())
                    putString("KEY_AUTO_BOOST_CREDIT", event.data["KEY_AUTO_BOOST_CREDIT"].toString())

                    putString("KEY_FUTURE_EXTEND_DATE", event.data["KEY_FUTURE_EXTEND_DATE"] as String?)
                    putString("KEY_FUTURE_EXTEND_QUANTITY", event.data["KEY_FUTURE_EXTEND_QUANTITY"].toString())
                    putString("KEY_FUTURE_EXTEND_ACTION_DATE", event.data["KEY_FUTURE_EXTEND_ACTION_DATE"] as String?)
                    putString("KEY_FUTURE_BOOST_CREDIT", event.data["KEY_FUTURE_BOOST_CREDIT"].toString())

                }
                activity?.let { TransparentActivityLauncher.startTransparentActivity(it, bundle) }
            }
            item == "GET_CREDITS" -> {
                val bundle = Bundle().apply {
                    putString(
                        "key_id",
                        ReactNativeScreen.CREDIT_BTMSHEET.identifier
                    )
                    // This key is read as lowercase "cityId" from the event but written as
                    // CITY_ID. Sender and receiver must each keep their own spelling.
                    putString("CITY_ID", event.data["cityId"] as String?)
                    putString("KEY_BOOST_CREDIT_SPENT", event.data["KEY_BOOST_CREDIT_SPENT"].toString())
                    putString("KEY_RECALL_CREDIT_SPENT", event.data["KEY_RECALL_CREDIT_SPENT"].toString())
                    putString("KEY_RECALL_SUCCESS_COUNT", event.data["KEY_RECALL_SUCCESS_COUNT"].toString())
                    putString("KEY_PAST_EXTEND_DATE", event.data["KEY_PAST_EXTEND_DATE"] as String?)
                }
                activity?.let { TransparentActivityLauncher.startTransparentActivity(it, bundle) }
            }

            item is ListingTuple -> {
                val position = event.data["KEY_POSITION"] as? Int
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                val destination = sectionId

                // Every matched action returns, so the position-based fallback below runs only for
                // section ids not listed here, including a null id.
                when (destination) {
                    "LISTING_TUPLE" -> {
                        startActivity(viewModel.createManageListingIntent(item))
                        return
                    }

                    "REACTIVATE" -> {
                        // If the seller listing cannot be found, nothing opens and the handler
                        // still returns without falling back.
                        viewModel.findSellerListing(item.propId)?.let { listing ->
                            listing.packCriteria = item.packCriteria
                            listing.isShowBos = item.isShowBos
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Reactivate",
                                "HP"
                            )
                        }
                        return
                    }

                    "BOOST" -> {
                        // Boost sends the stored listing as it is, without copying pack criteria
                        // or the BOS flag from the tuple.
                        val propId = item.propId
                        viewModel.findSellerListing(propId)?.let { listing ->
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Boost",
                                "HP"
                            )
                        }
                        return
                    }

                    "UPGRADE" -> {
                        // Upgrade also sends the stored listing unchanged.
                        val propId = item.propId
                        viewModel.findSellerListing(propId)?.let { listing ->
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Upgrade",
                                "HP"
                            )
                        }
                        return
                    }

                    "DELETE" -> {
                        val intent = Intent(
                            requireActivity(),
                            ManageListingsDeleteListing::class.java
                        ).apply {
                            putExtra("KEY_COMING_FROM_NOTIFICATION", false)
                            putExtra("Prop_Id", item.propId)
                            putExtra("ListingType", item.listingCategory)
                            putExtra("prop_pref_", item.propMode)
                            // The position sent to the delete screen is always 1, whatever the
                            // tuple's real position.
                            putExtra("ListingPosition", 1)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        // The request is started on the host activity, so request code 64 comes
                        // back to the activity's result handler, not this fragment's.
                        activity?.startActivityForResult(intent, 64)
                        // The transition is overridden right after the launch so that it applies
                        // to the screen just opened. If activity is null, both calls do nothing.
                        AppUtils2.utils.overrideTransition(activity, "next")
                        return
                    }

                    "EXTEND" -> {
                        // Extend, like Reactivate, copies pack criteria and the BOS flag onto the
                        // stored listing before it is sent.
                        val propId = item.propId
                        viewModel.findSellerListing(propId)?.let { listing ->
                            listing.packCriteria = item.packCriteria
                            listing.isShowBos = item.isShowBos
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Extend",
                                "HP"
                            )
                        }
                        return
                    }
                }

                // Without a position the tuple opens manage-listing directly. With a position it
                // opens the bottom sheet, which needs the index.
                if (position == null) {
                    startActivity(viewModel.createManageListingIntent(item))
                } else {
                    ManageListingBottomSheet.newInstance(
                        item,
                        position,
                        viewModel.findSellerListing(item.propId),
                        "HP",
                    ).show(childFragmentManager, "_manage_listing_bottomsheet")
                }
            }

            item is SellerListingsUiModel -> {
                val intent = Intent(activityToAttached, ManageListings::class.java)
                startActivity(intent)
            }

            item is SellerListingsUiModel -> {
                val intent = Intent(activityToAttached, ManageListings::class.java)
                startActivity(intent)
            }

            item is SellerBottomSheetData -> {
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                // The prop id is read with a safe cast, so a non-String value reaches the sheet as
                // null.
                SellerBottomSheet.newInstance(
                    item,
                    sectionId = sectionId,
                    propId = event.data["KEY_PROP_ID"] as? String,
                ).show(childFragmentManager, "_contact_us_bottomsheet")
            }

            item is IncompleteFieldItem -> {
                val verfiedListingEditor = VerifiedListingEditor(
                    activity = activityToAttached,
                    propId = item.propId
                )
                // The editor is created per tap and starts loading the listing at once.
                // Incomplete-field and insights items share this path.
                verfiedListingEditor.fetchListing()
            }

            item is PropertyInsightsUiModel -> {
                val verfiedListingEditor = VerifiedListingEditor(
                    activity = activityToAttached,
                    propId = item.propId
                )
                verfiedListingEditor.fetchListing()
            }

            item is ZoneSuggestionItem -> {
                // A suggestion without redirection params does nothing.
                item.redirectionParams?.let { redirectionParams ->
                    LocalityZoneHelper.launchReiFromFragment(
                        this,
                        redirectionParams,
                        "HP",
                    )
                }
            }

            item is RawLocalityListParams -> ReactNativeNavigator.openLocalitySrpFromFragment(this, item)

            item is ProjectInvestmentItemUiModel -> {
                // Membership in the search-results list is checked first. A tuple id that is in
                // both lists always goes to search results.
                if (ProjectInvestmentItemUiModel.PROJECT_INVESTMENT_OPTIONS_COM_LIST.contains(item.tupleId)) {
                    val intent = Intent(getActivity(), SearchResultActivityRevampNp::class.java)
                    intent.putExtras(viewModel.buildSrpBundle(params = item.params))
                    startActivity(intent)
                } else if (ProjectInvestmentItemUiModel.LOCALITY_LIST_OPENING_TUPLES.contains(item.tupleId)) {
                    // Only the single-letter codes R and S are widened for the price-trends
                    // screen. Any other value, including null, is passed unchanged.
                    var preference = item.preference
                    if (item.preference == "R") {
                        preference = "RENTAL"
                    } else if (item.preference == "S") {
                        preference = "RESALE"
                    }
                    val launchOptions =bundleOf(Pair("key_id", ReactNativeScreen.PRICE_TRENDS.identifier)
                        , Pair("startRoute", "city_page"),
                        Pair("preference", preference),
                        Pair("cityId", item.cityId),
                        Pair("src_page","HP"))
                    // Only this tuple asks the screen for rental-yield ordering. The other
                    // locality tuples use the screen's default sort.
                    if (item.tupleId == "HIGHEST_RENTAL_YIELD_LOCALITIES") {
                        launchOptions.putString("sortOrder", "TOP_RENTAL_YIELD")
                    }
                    val intent = Intent(getActivity(), RLPPRTActivity::class.java)
                    intent.putExtra("launchOptions", launchOptions)
                    startActivity(intent)
                } else {
                    // Any remaining tuple id falls back to locality search with the item's own
                    // params.
                    LocalityZoneHelper.launchSrpFromFragment(this, item.params)
                }
            }
        }
    }

}
