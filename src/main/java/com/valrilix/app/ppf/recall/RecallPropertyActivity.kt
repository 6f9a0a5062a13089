/*
 * Drives the screen that reactivates a listing. It copies the property id and RES_COM extras into
 * RecallViewModel, asks it for the listing packs, and sends the recall request when the user
 * confirms. It also fetches office space attributes through ApiManager with itself as listener.
 * When they arrive, handleIntentExtras may open a bottom sheet to pick an office space type. The
 * chosen type comes back through event bus subscribers and is posted to the listing URL. One
 * loading dialog is shown before each request and hidden or dismissed by whichever response or
 * error arrives.
 */
package com.valrilix.app.ppf.recall

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiConstants
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.eventbus.OfficeSpaceEvent
import com.valrilix.app.eventbus.OfficeSpaceTypeEvent
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.setTextAndShow
import com.valrilix.app.extensions.visible
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.BoostListingResponseModel
import com.valrilix.app.model.Listings
import com.valrilix.app.model.OfficeSpaceTypesResponseModel
import com.valrilix.app.model.PostOfficeSpaceTypeModel
import com.valrilix.app.model.SpaceTypes
import com.valrilix.app.ppf.BottomSheets.PpfSpaceTypeBottomSheet
import com.valrilix.app.ppf.PpfStatusResponse
import com.valrilix.app.ppf.differentialpricing.PricingDialog
import com.valrilix.app.ui.ListingPackPickerDialog
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ScreenTracker
import kotlinx.android.synthetic.main.manage_listing_refresh.*
import org.greenrobot.eventbus.Subscribe

class RecallPropertyActivity : AppCompatActivity(),
    ListingPackPickerDialog.Listener,
    DataFetchListener {

    private var propId: String? = null
    private val viewModel by viewModels<RecallViewModel>()
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Property type codes from the office space mapping. The list stays empty until onDataFetched
     * fills it, so containsPropType is false before then.
     */
    private var propTypes: List<Int?>? = ArrayList()
    /**
     * Office space types offered in the bottom sheet; null entries are filtered out before the
     * sheet is built.
     */
    private var officeSpaceTypes: List<SpaceTypes?>? = ArrayList()
    private var officeSpaceTypeSheet: PpfSpaceTypeBottomSheet? = null
    /**
     * The office space type, taken from the "propertyType" extra or from OfficeSpaceTypeEvent. It
     * must be non-null before postOfficeSpaceType is called.
     */
    private var propertyType: String? = null

    /**
     * Handles the packs response by showing its note in line2, which onCreate starts hidden.
     */
    private fun showPricingInfo(response: PpfStatusResponse) {
        hideLoading()
        line2.setTextAndShow(response.note)
    }

    private fun handleReactivateResponse(boostResponse: BoostListingResponseModel) {
        hideLoading()
        // toBoolean only accepts "true", ignoring case, so a null status or any other text takes
        // the failure branch.
        val isSuccess = boostResponse.status?.toBoolean() == true
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.reactivation_success), Toast.LENGTH_SHORT).show()
            setResult(RESULT_OK)
            // Show snackbar to edit listing
            if (viewModel.resCom == "C") {
                AppUtils.helper.showSnackbar(
                    findViewById(android.R.id.content), viewModel.reactivateMessage, 0,
                    viewModel.editLabel
                ) { openListingDetail() }
            }
        } else {
            Toast.makeText(this, getString(R.string.reactivation_failed), Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
        }
        // On success or failure the activity closes 5 seconds later, after the toast and any
        // snackbar have been shown.
        Handler().postDelayed({
            finish()
        }, 5000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.manage_listing_refresh)
        loadingDialog = LoadingDialog(this)
        // The extras are kept in the view model, and requestPacks needs propId there to build its
        // URL.
        viewModel.resCom = intent.getStringExtra("RES_COM")
        propId = intent.getStringExtra("PROP_ID")
        viewModel.propId = propId
        // This request runs alongside the packs request below. Both use the same loading dialog,
        // so the first callback to arrive closes it.
        fetchOfficeSpaceAttributes()
        // Needed for the two @Subscribe handlers below; onDestroy unregisters.
        AppEventBus.getInstance().register(this)

        showProgressDialog()
        viewModel.requestPacks()
        // One observer serves both view model requests. The packs request yields
        // PpfStatusResponse, reactivation yields BoostListingResponseModel, and any other type is
        // ignored.
        viewModel.getResponseLiveData().observe(this) {
            when (it) {
                is PpfStatusResponse -> showPricingInfo(it)
                is BoostListingResponseModel -> handleReactivateResponse(it)
            }
        }
        // Any error from either view model request ends the screen after 3 seconds; this includes
        // a packs response without options.
        viewModel.getErrorLiveData().observe(this) {
            hideLoading()
            Toast.makeText(this, getString(R.string.reactivation_failed), Toast.LENGTH_SHORT).show()
            Handler().postDelayed({
                finish()
            }, 3000)
        }
        setupToolbar()
        refresh.text = getString(R.string.re_activate)
        // The confirmation question is formatted with the property id.
        confirmMessage.text = getString(R.string.re_activate_question, propId)
        listingPackTV.setOnClickListener { openSpaceTypePicker() }
        refresh.setOnClickListener { onReactivateClicked() }
        line2.gone()
    }

    /**
     * Returns false when propTypes is null or empty, because any is false on an empty list and
     * null is not equal to true.
     */
    private fun containsPropType(value: Int): Boolean {
        return propTypes?.any { it == value } == true
    }

    /**
     * The result is delivered to this activity's onDataFetched or onDataFetchedError.
     */
    private fun fetchOfficeSpaceAttributes() {
        showLoadingDialog()
        ApiManager.INSTANCE.hitApi(
            ApiUrls.getStaticOfficeSpaceUrl(), OfficeSpaceTypesResponseModel::class.java, this,
            "TAG_OFFICE_SPACE_ATTRIBUTES", 175, null, false, 1,
            ApiConstants.DEFAULT_OFFLINE_EXPIRY_TIME, ApiConstants.DEFAULT_ONLINE_EXPIRY_TIME, null
        )
    }

    /**
     * Runs only after the office space mapping has loaded, because containsPropType and the sheet
     * contents depend on it. The "Type" extra is expected to be an Int. If it is one of the mapped
     * property types, a passed "propertyType" is kept; without one, the office space sheet opens.
     */
    private fun handleIntentExtras() {
        if (intent == null || intent.extras == null) return
        val data = intent.extras
        if (data != null && data.containsKey("Type") && containsPropType(data.get("Type") as Int)) {
            // Ask for the office space type when none was passed in
            if (data.get("propertyType") == null) {
                val argument = Bundle()
                argument.putString("intent_data", "PPF_RECALL_BLOCK")
                // The sheet is kept in a field so officeSpaceTypeEvent can enable its edit button.
                officeSpaceTypeSheet =
                    PpfSpaceTypeBottomSheet.newInstance(argument, officeSpaceTypes.orEmpty().filterNotNull())
                officeSpaceTypeSheet?.show(
                    supportFragmentManager, "PPF_OFFICE_SPACE"
                )
            } else {
                propertyType = data.get("propertyType") as String?
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.re_activate)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showProgressDialog() {
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    private fun showLoadingDialog() {
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * Dismisses the dialog, whereas hideLoading only hides it; both do nothing when it is not
     * showing.
     */
    private fun dismissLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    private fun hideLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.hide()
        }
    }

    /**
     * Opens the listing edit flow for this property, passing the RES_COM value as the clicked
     * element.
     */
    private fun openListingDetail() {
        val elementClicked = viewModel.resCom
        AppUtils.helper.openPpfEdit(
            this, viewModel.propId, "RECALL_LISTING", elementClicked,
            null
        )
    }

    /**
     * Passes the current position so the picker can mark the selected pack; the choice returns
     * through onListingSelected.
     */
    private fun openSpaceTypePicker() {
        ListingPackPickerDialog().showPicker(
            supportFragmentManager, viewModel.listings, this, viewModel.position,
            false
        )
    }

    /**
     * The result reaches the response observer as BoostListingResponseModel, or the error observer
     * on failure.
     */
    private fun onReactivateClicked() {
        showProgressDialog()
        viewModel.requestRecallDetails()
    }

    override fun onListingSelected(listings: Listings?, position: Int) {
        viewModel.position = position
        viewModel.selectedListing = listings
        listingPackTV.setText(listings?.displayLabel)
        updatePricingPlanButton()
    }

    /**
     * Does nothing until both the packs response and a selected listing exist. For example,
     * quantityToBeConsumed "2" with showDiffStrip true shows messageGreaterThan1, plus a plans
     * button when ruleSets is non-empty. A quantity of "0", a null quantity or a listing without
     * the strip shows the plain message and hides the button.
     */
    private fun updatePricingPlanButton() {
        val pricing = viewModel.pricingResponse ?: return
        val selectedListing = viewModel.selectedListing ?: return
        if ((pricing.quantityToBeConsumed?.toFloat() ?: 0f) > 0f && selectedListing.showDiffStrip) {
            line1.text = pricing.messageGreaterThan1
            if ((pricing.ruleSets?.size ?: 0) > 0) {
                btn_pricing_plan.visible()
                btn_pricing_plan.setOnClickListener {
                    PricingDialog.showPricingPlans(
                        this,
                        pricing.ruleSets, AppUtils.helper.getAppString(R.string.pricing_plan_title)
                    )
                }
            } else {
                btn_pricing_plan.gone()
                btn_pricing_plan.setOnClickListener(null)
            }
        } else {
            line1.text = pricing.message
            btn_pricing_plan.gone()
            btn_pricing_plan.setOnClickListener(null)
        }
    }

    @Subscribe
    fun officeSpaceTypeEvent(acEvent: OfficeSpaceTypeEvent) {
        // The edit button is enabled only for the first selection, while no type is set yet.
        if (propertyType == null && acEvent.selectedType != null) officeSpaceTypeSheet?.enableEditButton()
        propertyType = acEvent.selectedType.value
    }

    @Subscribe
    fun officeSpaceTypePostEvent(officeSpaceEvent: OfficeSpaceEvent?) {
        // The type is posted only once one is chosen and a property id exists.
        if (propertyType != null && propId != null) postOfficeSpaceType()
    }

    /**
     * Closes the loading dialog for any response. Only the attributes response is then used, and a
     * null mapping leaves the defaults in place and skips the intent extras.
     */
    override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
        dismissLoading()
        if (response is OfficeSpaceTypesResponseModel) {
            val mapping = response.mapping
            if (mapping != null) {
                propTypes = mapping.propTypes
                officeSpaceTypes = mapping.officeSpaceTypes
                handleIntentExtras()
            }
        }
    }

    /**
     * On failure the mapping stays empty, so handleIntentExtras never runs and no sheet is
     * offered.
     */
    override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
        dismissLoading()
    }

    /**
     * The property id and profile id go into the URL query. The type is sent as a raw JSON body
     * under the RAW_POST_JSON param. The reply comes back to onDataFetched.
     */
    private fun postOfficeSpaceType() {
        val dataSendParams: MutableMap<String, String> = HashMap()
        var url = ApiUrls.getListingBaseUrl()
        url = ScreenTracker.utils.appendUrlParam(url, "propId", propId)
        url = ScreenTracker.utils.appendUrlParam(
            url,
            "profileId", ValriLix.getEmptyUserProfile()
        )
        propertyType?.let { dataSendParams["propertyType"] = it }
        val postData = Gson().toJson(dataSendParams)
        val params: HashMap<String, String> = HashMap()
        params["RAW_POST_JSON"] = postData
        DataFetcher.fetch(
            DataRequest.Builder2(
                url,
                this, PostOfficeSpaceTypeModel::class.java, 176
            )
                .setRawPost(true)
                .setParams(params)
                .setDataSourcePriority(3)
                .setTag("POST_OFFICE_SPACE_TYPE")
                .build()
        )
    }

    /**
     * Dismissing the dialog here keeps it from outliving its window. Unregistering stops event
     * delivery to this activity.
     */
    override fun onDestroy() {
        loadingDialog.dismiss()
        AppEventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    companion object
}
