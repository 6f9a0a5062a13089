package com.valrilix.app.srp.listing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.BOCModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.reactnative.activities.BrokerOwnerConnectLauncher
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.ReactNativeBottomSheet
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.clickstreamsdk.helper.SectionType
import org.json.JSONObject

class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener,
    ErrorFragment.ErrorListener, IndexCallback {
    private var presenter: SrpViewModel? = null
    private var pageNumber = 1

    companion object : Launcher()

    private fun shareListing(activity: SRPActivity, view: View) {
        val share = activity.presenter?.buildIntentDefault()
        if (share != null) {
            // The chooser only opens when an intent was built. The share event is tracked either
            // way.
            activity.startActivity(Intent.createChooser(share, "Share via..."))
        }
        activity.presenter?.trackSearchEventFinal("HAMBURGER.SHARE")
    }

    private fun openFilters(activity: SRPActivity, view: View) {
        activity.applyFilterSearch("Filters")
        activity.presenter?.trackSearchEvent(SectionType.FILTER_NUDGE.sectionName.name)
    }

    private fun dismissBocWidget(activity: SRPActivity, view: View) {
        // The BOC snack is hidden and the top section comes back. Saving false keeps the widget
        // dismissed on later visits.
        setVisible(activity.findViewById<LinearLayout>(ViewIds.bocSnack), false)
        setVisible(activity.findViewById<RelativeLayout>(ViewIds.top_section), true)
        AppUtils.helper.savePrefBoolean(activity, "BOC_WIDGET", false)
    }

    private fun dismissBossBanner(activity: SRPActivity, view: View) {
        activity.findViewById<ConstraintLayout>(ViewIds.bossBanner).visibility = View.GONE
        // Saving false keeps the banner hidden on later visits, not just in this session.
        AppUtils.helper.savePrefBoolean(activity, "bossVisible", false)
    }

    private fun openBocLanding(activity: SRPActivity, view: View) {
        val model = BOCModel()
        model.referrer = "SRP"
        model.referrerSection = "SRP_BANNER"
        model.flow = "boc_landingPage"

        BrokerOwnerConnectLauncher.launch(
            activity,
            model
        )
    }


    private fun handleBackClick(activity: SRPActivity, view: View) {
        // When opened from a web view, this calls the base back behaviour and skips the activity's
        // own back handling.
        if (activity.intent.getBooleanExtra("comingFromWebView", false)) super.onBackPressed() else
            activity.handleBackPressed()
    }

    private fun openFilterFormOrExit(activity: SRPActivity, view: View) {
        // get RnA parameter value

        val min_value = 50
        val abModel = Gson().fromJson(RemoteConfigManager.rnABValue, RnABValueModel::class.java)
        // Falls back to 50 when the remote config has no model or no minValue. For example, a
        // minValue of "60" gives 60, and an absent one gives 50.
        val minValue = abModel?.minValue?.toInt() ?: min_value
        var clientID = ValriLix.getClientId()
        // This is false when the model or its list is absent, so clients not named in the config
        // follow the version rule only.
        var idsList = abModel?.idsList?.contains(clientID)
            ?: false // Check if client id exists in ids list

        val versionCode: Int = HomePageUtils.getNextVersionCode().toInt()

        // get the key page source
        val keyPageSource = activity.intent?.extras?.get("KEY_PAGE_SOURCE")
        // Going back here needs all three to hold: the page source extra is "SF", the version code
        // is above minValue, and the client id is not in idsList. If any one fails, the filter
        // form opens instead. A missing extra becomes the text "null", so it never matches "SF".
        if (keyPageSource.toString().equals("SF") && versionCode > minValue && !idsList)
            super.onBackPressed()
        else {
            activity.presenter?.let {
                // When the presenter returns null, these default to "R" and "S". The same defaults
                // are used when there is no presenter at all.
                val resCom = it.getIntentResCom() ?: "R"
                val preference = it.getIntentPreference() ?: "S"

                FilterFormHelper.launchFilterForm(
                    activity,
                    resCom = resCom,
                    preference = preference
                )
            } ?: FilterFormHelper.launchFilterForm(activity, resCom = "R", preference = "S")

        }
    }

    private fun openShortlist(activity: SRPActivity, view: View) {
        val launchOptions = bundleOf("key_id" to "Shortlisted")
        val intent = Intent(activity, ReactNativeTransparentActivity::class.java)
        intent.putExtra("launchOptions", launchOptions)
        activity.startActivity(intent)
        activity.presenter?.trackSearchEventFinal("HAMBURGER.SHORTLIST")
    }

    private fun openProjectHeaderDetail(query: String?, projectPreview: ProjectPreview?) {
        val extras = Bundle()

        extras.putSerializable(
            "KEY_INTENT_REQUEST",
            presenter?.buildProjectHeaderRequest(query, projectPreview?.projectId, projectPreview?.resCom)
        )
        // The preview object goes in as is, alongside a request built from its projectId and
        // resCom.
        extras.putSerializable("KEY_INTENT_PROJECT_HEADER_DETAIL", projectPreview)
        extras.putString("KEY_INTENT_RES_COM", presenter?.getIntentResCom())
        extras.putString("KEY_INTENT_PREFERENCE", presenter?.getIntentPreference())
        launchForResult(this, extras)
        // The transition override comes after the launch so that it applies to this opening.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private fun openReturnHomeWebView(url: String?) {
        // A null or empty path opens nothing.
        if(url.isNullOrEmpty()) return
        val intent = Intent(this, GenericWebViewActivity::class.java)
        intent.putExtra("webViewTitle", "Return to home")
        // The path is appended directly to the host, so it must begin with its own separator.
        val baseUrl = "https://www.homes-portal.example" + url
        intent.putExtra("WEBVIEW_URL", baseUrl)
        startActivity(intent)
        AppUtils2.utils.overrideTransition(this,"fadein")
    }

    private fun launchXidInit(model: ProjectModel) {

        // Every `presenter!!` here throws if the presenter is null, so this method must only run
        // after the presenter is set.
        val xidInitParams = XidInitParams(

            this, "SRP", presenter!!.buildSearchKey(), 0,
            listOf(model.projId), model.projId, model.projRescom
        )

        xidInitParams.setMScreenName(presenter!!.buildSearchKey())
        xidInitParams.setMKeyStringEncryptedInput(presenter!!.pageTitle)
        //passing (mKeyStringEncryptedInput and quickFilter) search params in case of srp
        xidInitParams.xidSearchParams(
            mKeyStringEncryptedInput = presenter!!.pageTitle,
            quickFilters = presenter!!.getQuickFilters(),
            countFromState = presenter!!.getCountFromState(),
            searchParamsModel = presenter!!.searchParamsModel,
            searchKey = ""
        )
        // These keys read the bedroom, property type and transact type values out of the search
        // request map. Each value is null when it is absent.
        val bhkType = "bedroom_num"
        val propertyType = "property_type"
        val stayType = "transact_type"
        xidInitParams.setSrpData(
            XidInitParams.SrpData().apply {
                setBedrooms(presenter?.getSearchRequest()?.map?.get(bhkType))
                setPropertyType(presenter?.getSearchRequest()?.map?.get(propertyType))
                setTransactType(presenter?.getSearchRequest()?.map?.get(stayType))
            }
        )

        xidInitParams.setMPreference(presenter?.getIntentPreference())
        AppUtils.helper.openXidScreen(xidInitParams)

    }

    private fun showAutoSaveSheet(bundle: Bundle?) {
        setBottomSheet(ReactNativeBottomSheet.newInstance(bundle))
        // The "AUTO_SAVE" tag identifies this sheet in the fragment manager.
        bottomSheetPresenter.show(supportFragmentManager, "AUTO_SAVE")
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK. Any other result code is ignored, whatever the login source.
        if (resultCode == -1) {
            val loginInput = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            when (loginInput.source) {
                "SOURCE_PROPERTY_ALERT" -> handlePropertyAlertLogin(resultCode, data)
                "SOURCE_SHORTLISTING" -> handleShortlistLogin(resultCode, data)
                else -> AppLog.log("SRPActivity", "Source unhandled")
            }
        }
    }

    private fun openFilterForm() {
        // Grouping pages use source "FF_XID" and pass the search params. Other pages use "FF" and
        // send null params.
        val formSource = if (presenter?.isGroupingPage.isTrue()) "FF_XID" else "FF"
        val searchParamsModel =
            if (presenter?.isGroupingPage.isTrue()) presenter?.searchParamsModel else null
        val includeCoworkingToggle =
            intent.extras?.getString("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE")
        // 1222 is passed as the request code, which identifies this form's result when it comes
        // back.
        FilterFormActivity.launch(
            this,
            presenter?.getIntentResCom(),
            presenter?.getIntentPreference(),
            formSource,
            1222,
            "FILTER_FORM",
            includeCoworkingToggle,
            searchParamsModel,
            presenter?.getFilterMap()
        )
    }

    /**
     * Opens the filter form sheet
     * [buttonText] - Clicked Filter Button Item's Text to figure out which filter button is clicked
     */
    private fun applyFilterSearch(buttonText: String) {
        val filterNameKey = mapFilterToKey(buttonText, presenter?.requestMap?.get("property_type"))

        // If the "99_AB" preference has never been saved, "100" is sent.
        var _99_ab = AppUtils.helper.getPreference(applicationContext, "99_AB", "100")

        // `also` returns the presenter's own model, so the edits below (activeFilter, plan prices,
        // budget labels, bathroom) change the presenter's state, not a copy.
        val searchParamsModel = presenter?.searchParamsModel.also {
            it?.activeFilter = filterNameKey
        }
        val srpConfig = presenter?.srpConfigLiveData?.value
        // The plan prices are normalised only when property_type contains "93". For example,
        // "1500.0" goes through a float and an int and becomes "1500".
        if (searchParamsModel?.minPriceForPlan != null &&
            presenter?.requestMap?.get("property_type")?.contains("93") == true
        ) {
            val minPlanPrice: String =
                searchParamsModel?.minPriceForPlan?.toFloat()?.toInt()?.toString() ?: ""
            searchParamsModel?.minPriceForPlan = minPlanPrice
        }
        if (searchParamsModel?.maxPriceForPlan != null &&
            presenter?.requestMap?.get("property_type")?.contains("93") == true
        ) {
            val maxPlanPrice: String =
                searchParamsModel?.maxPriceForPlan?.toFloat()?.toInt()?.toString() ?: ""
            searchParamsModel?.maxPriceForPlan = maxPlanPrice
        }
        // The budget labels are overwritten from the request map on every call. They become null
        // when those keys are absent.
        searchParamsModel?.budget_min_label =
            (presenter?.requestMap?.get("budget_min"))
        searchParamsModel?.budget_max_label =
            (presenter?.requestMap?.get("budget_max"))
        // This runs only for a non-empty bathroom value that is not the text "null". The stored
        // number goes up by one, so "2" is sent as "3".
        if (searchParamsModel?.bathroom != "null" && searchParamsModel?.bathroom != "" && searchParamsModel != null) {
            val value: String? = searchParamsModel.bathroom
            searchParamsModel.bathroom = (value?.toInt()?.plus(1)).toString()
        }

        // Any exception thrown while building the filter props is printed and swallowed, and in
        // that case no bottom sheet is shown.
        try {
            bundleOf(
                "key_id" to ReactNativeScreen.FILTER_FORM.identifier,
                "filterProps" to JSONObject(
                    mapOf(
                        "resCom" to presenter?.getIntentResCom(),
                        "facets" to presenter?.facetsMapNullable.toJsonString(),
                        "search_params" to Gson().toJson(searchParamsModel),
                        "preference" to presenter?.getIntentPreference(),
                        "isTupleGrouping" to false,
                        "VIDEO_TOUR_CITIES" to ArrayList<String>(),
                        "cityId" to presenter?.searchParamsModel?.cityMap?.get(0)?.name,
                        "_99_ab" to _99_ab,
                        "seenProperties" to AppUtils.helper.getSeenProperties(),
                        "leftFilterLocalities" to presenter?.localityFacets.toJsonString()
                            .toString(),
                        "activeFilter" to filterNameKey,
                        "commercial_category" to if (presenter?.getIntentResCom() == "C")
                            presenter?.searchParamsModel?.commercialCategory
                        else
                            "",
                        "customData" to srpConfig.toJsonString(),
                        "filters" to Gson().toJson(searchParamsModel),
                        "properties" to presenter?.searchResultProperties.toJsonString(),
                        "vtBookedProperties" to presenter?.bookedProperties.toJsonString(),
                        "isNpSrp" to presenter?.isGroupingPage,
                        "page" to presenter?.viewState,
                        "PROFILEID" to presenter?.emptyString,
                        "investorInfo" to {},
                        "vsp" to presenter?.searchResultVsp.toJsonString(),
                        "count" to presenter?.searchStateLiveData?.value?.getResultCount(),
                        "client_id" to ValriLix.getClientId(),
                        "start_time" to System.currentTimeMillis()
                    )
                ).toString()
            ).let {
                showAutoSaveSheet(it)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
