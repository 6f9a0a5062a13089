package com.valrilix.app.srp.listing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.SearchBottomSheet
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.handleHostResume
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.activities.RentPaymentLauncher
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.rei.localityzone.launchReiFromMapDefaults
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.ProjectListAdapter
import com.valrilix.app.srp.v2.hideunhide.HideBottomSheetFragment
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents
import com.valrilix.app.srp.v2.hideunhide.SrpUnhideActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.view.XidSheetFactories
import com.valrilix.app.xid_revamp.xidutils.XidSection
import org.greenrobot.eventbus.Subscribe

class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener, ErrorFragment.ErrorListener,
    IndexCallback {

    var presenter: SrpPresenter? = null
        private set
    private var primaryProjectAdapter: ProjectListAdapter? = null
    private var secondaryProjectAdapter: ProjectListAdapter? = null
    private var storyProjectAdapter: ProjectListAdapter? = null
    private var hasPendingResult = false
    private var eoiPropertyData: EOIPropertyData? = null
    private val reactInstanceManager = ReactNativeManager.getInstanceManager()

    @Subscribe
    fun onSRPTupleClick(trackingEvent: TrackingEvent) {
        when (trackingEvent.eventId) {
            0 -> {
                // The index held before this event is pushed as the current page first, so it has
                // to run before setViewIndex overwrites it; -1 means no index is held yet and
                // nothing is pushed.
                if (presenter?.viewIndex != -1) {
                    presenter?.setCurrentPage(presenter?.viewIndex)
                }
                presenter?.setViewIndex(trackingEvent.sequence)
            }

            // Request code 19 is shared with events 34 and 44, so a result for that code cannot
            // tell which of the three opened the screen.
            3 -> startActivityForResult(
                presenter?.buildIntentFromModel(trackingEvent.params?.get("KEY_DATA") as? PropertyTupleModel), 19
            )

            // Both casts read the same "KEY_DATA" entry, so at most one of them can be non-null; a
            // list wins over a range, and when neither matches the event is treated as a plain
            // filter change.
            4, 5, 6, 7, 8, 9, 15, 16, 17, 24, 25, 26, 27, 33 -> {
                // The same payload is either a locality list, an area unit range or a plain filter change
                val subscribedLocs = trackingEvent.params?.get("KEY_DATA") as? List<Any?>
                val selectedAreaUnit =
                    trackingEvent.params?.get("KEY_DATA") as? RangeFilterValue

                if (subscribedLocs != null) {
                    val footerData = BottomSheetUiData.FooterData(
                        R.layout.bottom_sheet_footer_with_button,
                        listOf(
                            BottomSheetUiData.FooterClickId(
                                R.id.buttonDone
                            )
                        )
                    )
                    val data = presenter?.buildLocalitySheet(footerData, subscribedLocs)
                    if (data != null) {
                        val sheet = SearchBottomSheet.newInstance(data)
                        sheet.show(supportFragmentManager, "TAG_LOCALITY_BOTTOMSHEET")
                    }
                } else if (selectedAreaUnit != null) {
                    val records = ArrayList<XidPropertyConfigurationModel>()

                    selectedAreaUnit.unitsList?.forEach { areaUnit ->
                        records.add(
                            XidPropertyConfigurationSubTypeModel(
                                areaUnit.label,
                                areaUnit.id.toString()
                            ).also { subTypeModel ->
                                subTypeModel.tag = "TAG_AREA_UNIT_BOTTOM_SHEET"
                            }
                        )
                    }

                    XidSheetFactories.AreaUnitSheetFactory
                        .create(
                            areaId = selectedAreaUnit.selectedUnit?.id,
                            areaUnits = records,
                            areaUnitTitle = "Area unit",
                            from = SectionType.INVALID
                        ).show(supportFragmentManager, "TAG_AREA_UNIT_BOTTOM_SHEET")
                } else {
                    // The tick is made visible only; nothing in this branch hides it again when
                    // the badge check is false.
                    if (presenter?.hasPremiumBadge(trackingEvent.eventId) == true) {
                        findViewById<ImageView>(ViewIds.ivTick).visibility = View.VISIBLE
                    }
                    presenter?.applyFilterChange(trackingEvent.eventId, trackingEvent.params)
                }
            }

            // Request code 21 goes to the story screen; the adapter list and request map are cast
            // softly, so a list or map of another type arrives as null.
            10 -> StoryActivity.start(
                this, storyProjectAdapter?.list as? ArrayList<ProjectModel>,
                trackingEvent.params?.get("position") as? Int, presenter?.requestMap as? HashMap<String, String>,
                21, pageIdentifierModel
            )

            11 -> {
                val configurationValue = trackingEvent.params?.get("configuration_value")
                val groupUiModel = trackingEvent.params?.get("KEY_GROUP_UI_MODEL")
                // The hard casts accept null but throw if the payload is of another type; the
                // presenter sees the preview before the header detail opens.
                presenter?.handleTupleResult(groupUiModel as ProjectPreview?)
                openProjectHeaderDetail(
                    configurationValue as String?,
                    groupUiModel as ProjectPreview?
                )
            }

            // Every event id in this group opens the same project screen for result with request
            // code 20 and source "XID"; nothing is done when the payload is not a ProjectModel.
            19, 20, 28, 29, 30, 37, 38, 39 -> {
                val projectModel = trackingEvent.params?.get("KEY_DATA") as? ProjectModel
                if (projectModel != null) {
                    val map = presenter?.requestMap
                    val propertyType = map?.get("property_type")
                    val mode = map?.get("Mode")
                    val bedroomNum = map?.get("bedroom_num")
                    val xidInitParams = XidInitParams(
                        this,
                        projectModel.projId,
                        projectModel.projRescom,
                        propertyType,
                        mode,
                        bedroomNum,
                        "XID",
                        null
                    )
                    xidInitParams.setMKeyXIDProjectData(projectModel)
                    // The campaign advertiser ids are copied into a new ArrayList; null stays
                    // null.
                    xidInitParams.setAdvertiserIds(
                        projectModel.campaignAdv?.let { ArrayList(it) }
                    )
                    AppUtils.openXidScreenAt(xidInitParams, 20)
                }
            }

            // Ids 21 and 23 build identical params, except that 23 also scrolls to the offers
            // section; neither one waits for a result.
            21 -> {
                val model = trackingEvent.params?.get("KEY_DATA") as? CampaignProjectItem
                model?.let {
                    val map = presenter?.requestMap
                    val propertyType = map?.get("property_type")
                    val mode = map?.get("Mode")
                    val bedroomNum = map?.get("bedroom_num")

                    val xidInitParams = XidInitParams(
                        this,
                        model.projectId,
                        model.resCom,
                        propertyType,
                        mode,
                        bedroomNum,
                        null,
                        null
                    )
                    xidInitParams.setMKeyXIDProjectData(model.projectModel)
                    xidInitParams.setAdvertiserIds(model.advIds?.let { ArrayList(it) })
                    AppUtils.openXidScreen(xidInitParams)
                }
            }

            23 -> {
                val model = trackingEvent.params?.get("KEY_DATA") as? CampaignProjectItem
                model?.let {
                    val map = presenter?.requestMap
                    val propertyType = map?.get("property_type")
                    val mode = map?.get("Mode")
                    val bedroomNum = map?.get("bedroom_num")

                    val xidInitParams = XidInitParams(
                        this,
                        model.projectId,
                        model.resCom,
                        propertyType,
                        mode,
                        bedroomNum,
                        null,
                        null
                    )
                    xidInitParams.setMKeyXIDProjectData(model.projectModel)
                    xidInitParams.setScrollToSection(XidSection.OFFERS)
                    xidInitParams.setAdvertiserIds(model.advIds?.let { ArrayList(it) })
                    AppUtils.openXidScreen(xidInitParams)
                }
            }

            32 -> {
                presenter?.syncStatusFilters()
            }

            34 -> {
                val item = trackingEvent.params?.get("KEY_DATA") as? PropertyItem
                startActivityForResult(
                    presenter?.buildIntentForProperty(
                        item?.propertiesModel,
                        item?.isHidden
                    ), 19
                )
            }

            36 ->
                openReturnHomeWebView(trackingEvent.params?.get("KEY_DATA") as? String)

            43 -> RentPaymentLauncher.launchRentPayment(
                this,
                "RENT_PAYMENT_BANNER",
                "SRP"
            )

            44 -> (trackingEvent.params?.get("KEY_DATA") as? ProjectModel)?.projId?.let { projectId ->
                startActivityForResult(
                    presenter?.createProjectDetailIntent(projectId), 19
                )
            }

            49 -> {
                val link = trackingEvent.params?.get("KEY_DATA") as? String
                val deepLinkIntent = Intent(this, DeepLinkingActivity::class.java)
                // The referrer extra is added only for links containing "pay-rent-online"; every
                // deep link is tagged with page "HP" whatever its content.
                if (link?.contains("pay-rent-online") == true) {
                    deepLinkIntent.putExtra(
                        "CS_TRACKING_REFERRER",
                        "RENT_PAYMENT_BANNER"
                    )
                }
                // A null link makes Uri.parse throw, so this event expects a String under
                // "KEY_DATA".
                deepLinkIntent.data = Uri.parse(link)
                deepLinkIntent.putExtra("page", "HP")
                startActivity(deepLinkIntent)
            }
        }
    }

    @Subscribe
    fun onSectionItemClick(itemClickEvent: SectionItemClickAlternateEvent) {

        // Only the "KEY_DATA" type picks the branch; any other payload type is ignored.
        when (val data = itemClickEvent.data["KEY_DATA"]) {
            is PropertyItemUiModel -> {

                val position = itemClickEvent.data["KEY_POSITION"] as? Int
                // This is a hard cast, so a non-String value under "KEY_SECTION_ID" throws, while
                // a missing key just gives null.
                val campaignId = itemClickEvent.data["KEY_SECTION_ID"] as String?
                startActivity(
                    if (position == null) null else presenter?.createDetailIntentForPosition(
                        data,
                        position,
                        campaignId
                    )
                )

            }

            is LocalityZoneItem -> {

                launchReiFromMapDefaults(data.redirection.redirectionParams)

            }

            else -> {
            }
        }
    }


    @Subscribe
    fun onNegationOptionSelected(position: PropertyEvents.PositionEvent) {
        position.propertiesModel?.let {
            // The view returned by the presenter becomes the spotlight target, and tapping the
            // spotlight opens the unhide screen with request code 1001.
            val view = presenter?.addNegation(it, position.position)
            val contentView = findViewById<ConstraintLayout>(ViewIds.srpRootView)
            AppUtils.showSpotlight(
                contentView, view, 0, getString(R.string.text_manage)
            ) {
                SrpUnhideActivity.start(
                    this, presenter?.getIntentPreference(), presenter?.getIntentResCom(),
                    1001, pageIdentifierModel
                )
            }
        }
    }

    @Subscribe
    fun onHideClick(trackingEvent: PropertyEvents.PropertiesModelEvent) {
        // The sheet is shown only when the presenter returns hide options; the options travel as a
        // Serializable under "intent_data".
        presenter?.createHideOptions(trackingEvent.propertiesModel)?.let {
            val bundle = Bundle()
            bundle.putSerializable(
                "intent_data",
                it
            )
            // The empty tag means this sheet cannot be looked up by tag, and repeated clicks can
            // stack several copies.
            HideBottomSheetFragment.newInstance(bundle)
                .show(supportFragmentManager, "")
        }
    }

    @Subscribe
    fun onGroupTupleHideClick(clickEvent: ProjectEvent) {
        // Uses the same "intent_data" key and sheet as the property hide flow, only with a project
        // card as the data.
        presenter?.createHideCard(clickEvent.project)?.let {
            val bundle = Bundle()
            bundle.putSerializable(
                "intent_data",
                it
            )
            HideBottomSheetFragment.newInstance(bundle)
                .show(supportFragmentManager, "")
        }
    }

    override fun onResume() {
        super.onResume()

        // The React host is resumed after the activity has resumed, and paused in onPause after
        // super.onPause, so the host always follows the activity's own state.
        reactInstanceManager.handleHostResume(this)
    }


    override fun onPause() {
        super.onPause()

        reactInstanceManager.handleHostPause(this)
    }

    @Subscribe
    fun onProjectViewAllClick(viewAllProjectsClickEvent: ViewAllProjectsClickEvent) {

        // The search screen opens only when search params exist and the presenter builds a bundle
        // from them.
        viewAllProjectsClickEvent.searchParams?.let { model ->
            val bundle = presenter?.buildReactBundle(viewAllProjectsClickEvent.index, model)
            bundle?.let {
                val searchResultActivityRevampManager = Intent(this, SearchResultActivityRevampNp::class.java)
                searchResultActivityRevampManager.putExtras(it)
                startActivity(searchResultActivityRevampManager)
            }
        }

    }

    @Subscribe
    fun onRentalExpertInfoClick(expertInfoEvent: RentalExpertInfoEvent) {
        // "key_id" is written first, so an event entry with that same key overwrites it.
        val bundle = Bundle()
        bundle.putString("key_id", "RENTAL_BOTTOM_SHEET")
        // copy the event data into the bundle
        expertInfoEvent.data.toHashMap().forEach { k, v ->
            putStringIntoBundle(bundle, k, v)
        }

        TransparentActivityLauncher.startTransparentActivity(this, bundle)
    }


    override fun onOutsideBottomSheetClick(data: BottomSheetUiData.BaseData, bottomSheetBase: BottomSheetBaseFragment) {
        // The presenter is told which sheet closed, by its tag, before the sheet is dismissed.
        presenter?.onSheetDismissed(bottomSheetBase.tag, data)
        bottomSheetBase.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bundle = intent.extras
        // The coworking toggle comes from the launching intent's extras and is passed on
        // unchanged, null included.
        val includeCoworkingToggle =
            bundle?.getString("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE")
        // The filter form opens only for the search item, and the super call still runs for every
        // item, that one included.
        if (item.itemId == R.id.search_menuitem) FilterFormActivity.startWithDefaults(
            this, presenter?.getIntentResCom(), presenter?.getIntentPreference(), "SF",
            null, "FILTER_FORM",
            includeCoworkingToggle
        )
        return super.onOptionsItemSelected(item)
    }

}
