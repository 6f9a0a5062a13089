/*
 * Shows one floor-plan configuration of a project: its price, possession date, a 3D plan in a
 * WebView or a 2D image with a room list, and call-to-action buttons. onCreate reads the plan, the
 * chosen configuration and the project details from intent extras, looks up the views, then binds
 * the configuration. Taps open bottom sheets for price breakup, unit options and sellers, or post
 * events on the app's event bus. While started, the activity is registered on that bus, so a
 * ConfigurationEvent from the unit sheet swaps in another configuration from the same plan and
 * closes that sheet.
 */
package com.valrilix.app.xid_revamp.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProviders
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.model.ProjectModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.isSamePage
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ui.TouchImageView
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.xid_revamp.event.ChargesEvent
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.InterestEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData.PropertyConfiguration
import com.valrilix.app.xid_revamp.viewmodel.FloorPlanViewModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe

/**
 * Holds view references and the current plan and configuration as mutable fields, so
 * bindConfiguration can be run again on the same views whenever the configuration changes.
 */
class XidFloorPlanDetailActivity : BaseActivity() {

    private var trackingReferrer: String? = null
    private val sectionType = SectionType.FLOOR_PLAN_DETAIL
    private lateinit var toolbar : Toolbar
    private var rootLayout: NNLinearLayout? = null

    private var possessionLabel: TextView? = null
    private var possessionValue: TextView? = null
    private var viewSellerLabel: TextView? = null
    private var additionalChargesLabel : TextView? = null
    private var priceBreakupLabel: TextView? = null
    private var builderPriceLabel: TextView? = null
    private var builderPrice: TextView? = null
    private var floorPlan3dView: WebView? = null
    private var floorPlan2dLayout: LinearLayout? = null
    private var floorPlan2dImage: TouchImageView? = null
    private var roomPropertyLabel: TextView? = null
    private var roomContainer: LinearLayout? = null
    private var callBackButton: TextView? = null
    private var interestedLabel: TextView? = null
    private var configLabel : TextView? = null
    private var bottomDivider : View? = null
    private var basicDetail: UIBasicDetail? = null

    private var configId : String? = null
    private var pageName : String? = null

    private var floorPlanData : UIFloorPlanData? = null
    private var propertyConfiguration : PropertyConfiguration? = null
    private lateinit var context : Context

    /**
     * Defaults of 0.0 and -1 are what the unit option sheet receives when onCreate finds no area
     * or area-unit extra.
     */
    private var area : Double = 0.0
    private var areaUnit : Int = -1

    private var viewModel : FloorPlanViewModel? = null

    private var callBackLayoutParams : ViewGroup.LayoutParams? = null

    /**
     * On the "PD" page the configuration label gets no listener, so the unit option sheet cannot
     * be opened from there; updateConfigLabel also strips its drawables on that page.
     */
    private fun bindClickListeners() {
        priceBreakupLabel?.setOnClickListener{ showPriceBreakUpSheet(this, it) }
        if(!pageName.isSamePage("PD"))
            configLabel?.setOnClickListener{ showAreaConfigSheet(this, it) }
        viewSellerLabel?.setOnClickListener{ showSellerSheet(this, it) }
        additionalChargesLabel?.setOnClickListener { postGovtChargesEvent(this, it) }
    }

    /**
     * The sheet is shown only when no fragment with its tag is found: a found fragment gives a
     * non-null isVisible, so repeated taps never stack a second sheet. The same check guards the
     * other two sheet methods.
     */
    private fun showPriceBreakUpSheet(activity: XidFloorPlanDetailActivity, view : View) {
        val fragmentIfAdded = activity.supportFragmentManager.findFragmentByTag(XidConstants.priceBreakupDialogTag)
        if(fragmentIfAdded?.isVisible == null) {
            PriceBreakupBottomSheet.newInstance(
                activity.propertyConfiguration?.priceBreakUpData,
                activity.floorPlanData?.priceBreakSheetHeading
            ).show(activity.supportFragmentManager, XidConstants.priceBreakupDialogTag)
        }
    }

    /**
     * Passes the whole configuration list with the currently bound configId and the area values
     * taken from the intent; a selection there comes back as a ConfigurationEvent handled by
     * onConfigChanges.
     */
    private fun showAreaConfigSheet(activity: XidFloorPlanDetailActivity, view : View) {
        val fragmentIfAdded = activity.supportFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
        if(fragmentIfAdded?.isVisible == null) {
            UnitOptionBottomSheet.newInstance(
                activity.floorPlanData?.bhkAreaConfigurationList,
                activity.configId,
                activity.floorPlanData?.sheetHeading,
                SectionType.FLOOR_PLAN_DETAIL,
                activity.area,
                activity.areaUnit,
                SectionType.AREA_UNIT_TOGGLE
            ).show(activity.supportFragmentManager, XidConstants.configurationDialogTag)
        }
    }

    private fun showSellerSheet(activity: XidFloorPlanDetailActivity, view: View) {
        val fragmentIfAdded = activity.supportFragmentManager.findFragmentByTag(XidConstants.sellerDialogTag)
        if(fragmentIfAdded?.isVisible == null) {
            SellerListSheet.newInstance(
                activity.propertyConfiguration?.sellers,
                activity.floorPlanData?.sellerSheetHeading,
                activity.floorPlanData?.sellerPriceDisclaimer,
                activity.basicDetail,
                activity.floorPlanData?.govtChargesLabel,
                activity.floorPlanData?.govtCharges,
                activity.propertyConfiguration?.eoiData
            ).show(activity.supportFragmentManager, XidConstants.sellerDialogTag)
        }
    }

    /**
     * Tagged with the project id, so a receiver can tell which project the charges belong to.
     */
    private fun postGovtChargesEvent(activity: XidFloorPlanDetailActivity, view: View) {
        ChargesEvent(activity.floorPlanData?.govtChargesLabel, activity.floorPlanData?.govtCharges, activity.propertyConfiguration?.eoiData, tag = activity.basicDetail?.projectId).post()
    }

    /**
     * Runs on create and after every configuration change, and it reads pageName and the context
     * field, so initView and the intent extras must already be in place. It sets every section's
     * visibility in both branches; additionalChargesLabel is the exception and keeps its previous
     * visibility when a price heading exists but the charges label is null.
     */
    private fun bindConfiguration(propertyConfiguration: PropertyConfiguration?) {
        updateConfigLabel(propertyConfiguration)
        this.propertyConfiguration = propertyConfiguration
        val hasSellers = propertyConfiguration?.sellers != null && propertyConfiguration.sellers?.size ?: 0 > 0
        // The breakup label depends on a non-empty breakup list, but it is hidden again further
        // down when priceHeading is null.
        if(propertyConfiguration?.priceBreakUpData != null && propertyConfiguration.priceBreakUpData.size ?: 0 > 0) priceBreakupLabel?.visibility = View.VISIBLE
        else priceBreakupLabel?.visibility = View.GONE

        if(propertyConfiguration?.priceHeading != null) {
            builderPriceLabel?.visibility = View.VISIBLE
            builderPrice?.visibility = View.VISIBLE
            builderPriceLabel?.text = propertyConfiguration.priceHeading
            builderPrice?.text = propertyConfiguration.priceLabel
            if(propertyConfiguration.govtChargesLabel != null) {
                additionalChargesLabel?.visibility = View.VISIBLE
                additionalChargesLabel?.text = propertyConfiguration.govtChargesLabel
            }
        }else{
            builderPriceLabel?.visibility = View.GONE
            builderPrice?.visibility = View.GONE
            priceBreakupLabel?.visibility = View.GONE
            additionalChargesLabel?.visibility = View.GONE
        }

        // With a possession date, the guideline splits the row at 50%. Without one, the guideline
        // moves to 0, the possession views keep their space as INVISIBLE, and the builder price
        // label gets pixel margins and takes the row.
        if (propertyConfiguration?.possessionDate != null) {
            possessionValue?.text = propertyConfiguration.possessionDate
            possessionLabel?.visibility = View.VISIBLE
            possessionValue?.visibility = View.VISIBLE
            findViewById<Guideline>(R.id.guideline3).setGuidelinePercent(.5f)
        } else {
            findViewById<Guideline>(R.id.guideline3).setGuidelinePercent(0f)
            possessionLabel?.visibility = View.INVISIBLE
            possessionValue?.visibility = View.INVISIBLE
            val lp =  builderPriceLabel?.layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(50,20,10,10)
            builderPriceLabel?.layoutParams = lp

            // With no possession row, the plan container is anchored below builderPrice, or left
            // unset if that view is missing.
            findViewById<FrameLayout>(R.id.fl_3d_2d_container)?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = builderPrice?.id ?: ConstraintLayout.LayoutParams.UNSET
            }
        }

        if(propertyConfiguration?.imageUrl3D != null) {
            floorPlan3dView?.visibility = View.VISIBLE
            floorPlan2dLayout?.visibility = View.GONE
            val scale = resources.displayMetrics.density
            // Posting to the view's queue defers the work until after layout, so the measured size
            // is known. Pixels are converted to dp; for example, 1080 px wide at density 2.75
            // gives 392.7, truncated to 392.
            floorPlan3dView?.post {
                val height = ((floorPlan3dView?.measuredHeight ?: 0) / scale).toInt()
                val width =((floorPlan3dView?.measuredWidth ?: 0) / scale).toInt()
                // Platform and size are appended with "&" after whatever imageUrl3D already holds.
                val src = "${propertyConfiguration.imageUrl3D}&platform=android&height=$height&width=$width"
                floorPlan3dView?.settings?.javaScriptEnabled = true
                floorPlan3dView?.webViewClient = WebViewClient()
                floorPlan3dView?.loadUrl(src)

            }
        } else {
            floorPlan3dView?.visibility = View.GONE
            floorPlan2dLayout?.visibility = View.VISIBLE
            // When there is no 3D URL, the 2D layout is shown instead. The drawable fills in when
            // there is no 2D URL and serves as the placeholder while a URL loads.
            val imageLoader = N9GlideImageLoader(ValriLix.getInstance())
            if(propertyConfiguration?.imageUrl2D != null)
                imageLoader.loadWithPlaceholder(ValriLix.getInstance(), propertyConfiguration.imageUrl2D, floorPlan2dImage, R.drawable.xid_floor_plan_grouping)
            else
                floorPlan2dImage?.setImageResource(R.drawable.xid_floor_plan_grouping)
            // Rows from an earlier bind are cleared first, so rebinding after a configuration
            // change does not pile up room rows.
            roomContainer?.removeAllViews()
            // Elvis binds before ==, so the section is hidden only for a present but empty list. A
            // null list takes the else branch, adds no rows and shows the label and divider.
            if(propertyConfiguration?.additionalSection?.size ?: -1 == 0) {
                roomPropertyLabel?.visibility = View.GONE
                bottomDivider?.visibility = View.GONE
            }else{
                roomPropertyLabel?.visibility = View.VISIBLE
                bottomDivider?.visibility = View.VISIBLE
                propertyConfiguration?.additionalSection?.forEach {
                    // Each room entry inflates its own row into roomContainer, with attachToRoot
                    // false so that addView attaches it.
                    val view = LayoutInflater.from(context).inflate(R.layout.item_room_type, roomContainer, false)
                    view.findViewById<TextView>(R.id.tv_room_type).text = it
                    roomContainer?.addView(view)
                }
            }
        }

        // The button is hidden only when neither an EOI type nor a detail CTA label exists. The
        // "interested" label depends on the EOI type alone.
        if(propertyConfiguration?.eoiData?.eoiType == null && propertyConfiguration?.detailCtaLabel == null) {
            callBackButton?.visibility = View.GONE
            interestedLabel?.visibility = View.GONE
        }else {
            callBackButton?.visibility = View.VISIBLE
            if(propertyConfiguration?.eoiData?.eoiType == null)
                interestedLabel?.visibility = View.GONE
            else
                interestedLabel?.visibility = View.VISIBLE
            // Button text prefers the EOI title and falls back to the CTA label. A click, however,
            // chooses its action by detailCtaLabel, in onCallbackClick.
            callBackButton?.text = propertyConfiguration?.eoiData?.eoiTitle ?: propertyConfiguration?.detailCtaLabel

            callBackButton?.setOnClickListener { onCallbackClick(propertyConfiguration, this, it)}
        }

        // Runs after the branch above, so on the "PD" page the interested label stays hidden
        // whatever the EOI data says.
        if(pageName.isSamePage("PD"))  interestedLabel.hideView()

        // With sellers, the callback button wraps its text and starts after the seller label.
        // Without them, it is set to MATCH_PARENT and fills the row.
        if(hasSellers) {
            viewSellerLabel?.visibility = View.VISIBLE
            callBackButton?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                startToEnd = viewSellerLabel?.id ?: ConstraintLayout.LayoutParams.UNSET
            }
        }
        else {
            viewSellerLabel?.visibility = View.GONE
            callBackButton?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Any non-null detailCtaLabel posts an InterestEvent built from the configuration's params.
     * Otherwise an EoiEvent is posted with the EOI data, a fixed source key and the project id.
     */
    private fun onCallbackClick(propertyConfiguration: PropertyConfiguration?, activity: XidFloorPlanDetailActivity, view: View) {
        if(propertyConfiguration?.detailCtaLabel == null)
            EoiEvent(propertyConfiguration?.eoiData, "FLOOR_PLAN_DETAIL.REQUEST_CALLBACK", activity.basicDetail?.projectId).post()
        else
            InterestEvent(StringUtils.formatParams(propertyConfiguration.params, false)).post()
    }

    /**
     * Stores configId even when it is null, and the label text is updated only when an id is
     * present. A configuration without an id therefore leaves the previous text showing, while
     * configId becomes null.
     */
    private fun updateConfigLabel(propertyConfiguration: PropertyConfiguration?) {
        this.configId = propertyConfiguration?.configId
        configId?.let {
            val label = "${propertyConfiguration?.configLabel} - ${propertyConfiguration?.areaDisplay}"
          // The label text joins the configuration label and its area display, for example "2 BHK
          // - 1200 sq ft".
          configLabel?.text = label
          if(pageName.isSamePage("PD")) configLabel?.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        }
    }

    private fun initView() {
        // Sets the lateinit context used by LayoutInflater in bindConfiguration, so this must run
        // before the first bind.
        context=this
        toolbar=findViewById(R.id.toolbar)
        rootLayout = findViewById(R.id.floor_detail_root)
        // Gives the root layout the floor-plan-detail section name as its identifier.
        rootLayout?.setIdentifier(SectionType.FLOOR_PLAN_DETAIL.sectionName)

        possessionLabel = findViewById(R.id.tv_possession_label)
        possessionValue = findViewById(R.id.tv_possession)
        builderPriceLabel = findViewById(R.id.tv_builder_price_label)
        builderPrice = findViewById(R.id.tv_builder_price)
        priceBreakupLabel = findViewById(R.id.tv_price_breakup)
        viewSellerLabel = findViewById(R.id.tv_view_seller)
        floorPlan3dView = findViewById(R.id.wv_3d_plan)
        floorPlan2dLayout = findViewById(R.id.ll_2d_plan)
        floorPlan2dImage = findViewById(R.id.iv_2d)
        roomPropertyLabel = findViewById(R.id.tv_room_property)
        roomContainer = findViewById(R.id.ll_room_container)
        callBackButton = findViewById(R.id.btn_req_call_back)
        interestedLabel = findViewById(R.id.tv_interested)
        callBackLayoutParams = callBackButton?.layoutParams
        configLabel = findViewById(R.id.tv_config_label)
        bottomDivider = findViewById(R.id.floor_plan_detail_bottom_divider)
        additionalChargesLabel = findViewById(R.id.additional_charges_label)
    }

    /**
     * Delivered only between onStart and onStop, while the activity is registered on the bus.
     */
    @Subscribe
    fun onConfigChanges(event: ConfigurationEvent) {
        val configurationId = event.name
        // Configurations are grouped in configurationFloorMap under a key prefix taken from the
        // id, so only that group is searched.
        val sizePrefix = XidHelper.extractKeyPrefix(configurationId)
        var configuration: PropertyConfiguration? = null
        // Match the selected id against both plain and grouped configurations stored under its key prefix
        floorPlanData?.configurationFloorMap?.get(sizePrefix)?.forEach {
            if(it.configId != null) {
                if(configurationId != null && it.configId?.contains(configurationId) == true)
                    configuration = it
            } else if(it.groupPropConfig != null && it.groupPropConfig?.size ?: 0 > 0) {
                it.groupPropConfig?.forEach {
                    if(configurationId != null && it.configId!!.contains(configurationId))
                        configuration = it
                }
            }
        }
        // If no entry matches, configuration stays null, and the bind hides the price rows, the
        // possession row and the CTA, and shows the 2D placeholder.
        bindConfiguration(configuration)
        // The unit option sheet is dismissed only after the new configuration is bound.
        val fragmentIfAdded = supportFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
        if(fragmentIfAdded != null)
            XidHelper.dismissSheet(fragmentIfAdded)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xid_floor_plan_detail)
        
        // Each extra is read only if present, so a missing one leaves the field's default value.
        if(intent.getSerializableExtra(XidConstants.floorPlanConversionKey) != null)
            this.area = intent.getSerializableExtra(XidConstants.floorPlanConversionKey) as Double
        if(intent.getSerializableExtra(XidConstants.floorPlanAreaUnitKey) != null)
            this.areaUnit = intent.getSerializableExtra(XidConstants.floorPlanAreaUnitKey) as Int
        if (intent.getSerializableExtra(XidConstants.floorPlanDetailDataKey)!=null)
            this.floorPlanData = intent.getSerializableExtra(XidConstants.floorPlanDetailDataKey) as UIFloorPlanData
        if(intent.getSerializableExtra(XidConstants.floorPlanConfigDataKey) != null)
            this.propertyConfiguration = intent.getSerializableExtra(XidConstants.floorPlanConfigDataKey) as PropertyConfiguration
        if(intent.getSerializableExtra(XidConstants.basicDetailKey) != null)
            basicDetail = intent.getSerializableExtra(XidConstants.basicDetailKey) as UIBasicDetail?
        if(intent.getSerializableExtra("page") != null)
            pageName = intent.getSerializableExtra("page") as String?
        if(intent.getStringExtra(XidConstants.govtChargesLabelKey) != null)
            // These overrides write into the configuration read just above, so they must follow
            // it; with no configuration extra they do nothing.
            this.propertyConfiguration?.govtChargesLabel = intent.getStringExtra(XidConstants.govtChargesLabelKey)
        if(intent.getStringExtra(XidConstants.govtChargesKey) != null)
            this.propertyConfiguration?.govtChargesLabel = intent.getStringExtra(XidConstants.govtChargesKey)
        if(intent.getStringExtra("CS_TRACKING_REFERRER") != null)
            this.trackingReferrer = intent.getStringExtra("CS_TRACKING_REFERRER")
        // The order matters: views are looked up before binding, because bindConfiguration needs
        // the context field and the views. Click listeners come after the bind, using the pageName
        // read above.
        setupToolbar(null, R.id.toolbar, true)
        initView()
        initViewModel()
        bindConfiguration(propertyConfiguration)

        bindClickListeners()

        // Tracking payload data is set only when basic project details came with the intent.
        basicDetail?.let {
            setTrackingPaylodData(hashMapOf(
                "project" to ProjectModel2(
                    it.rescom,
                    it.projectId
                )
            ))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up button finishes this activity; the item is still passed to the
            // superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop pairs the calls, so configuration
        // events are handled only while the activity is started.
        EventBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getInstance().unregister(this)
    }


    private fun initViewModel() {
        // Scoped to this activity through ViewModelProviders.
        viewModel = ViewModelProviders.of(this).get(FloorPlanViewModel::class.java)
    }

}
