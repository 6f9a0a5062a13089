/*
 * Shared base for home page view models: it keeps the section paging size read from the section
 * ordering payload, parses testimonial and ordering JSON with Gson, builds shortlist requests for
 * properties and projects, and saves a user preference remotely. Preference saves start either
 * from saveUserPreference or from the Done button of the sheet that buildCombinationSheet sets up.
 * Both paths go through SearchTracker with a listener from createUpdateListener, which reports the
 * outcome on userPreferenceLiveData. Subclasses supply getPageIdentifier, whose page name and
 * referrers tag shortlist requests and the sheet, and onPreferenceRemoved for a null preference.
 */
package com.valrilix.app.homepage_v2

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.models.HPSectionOrderingModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingNetworkModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.TestimonialResponse
import com.valrilix.app.homepage_v2.models.UserProfileBaseCombination
import com.valrilix.app.homepage_v2.repository.HomePageRepo
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

abstract class BaseHPViewModel(
    application: Application
) : BaseViewModel2(application) {
    /**
     * Both durations passed to the repository are one day, which is 86,400,000 ms.
     */
    protected val repository = HomePageRepo(
        TimeUnit.DAYS.toMillis(1),
        TimeUnit.DAYS.toMillis(1)
    )
    protected val combinationMapper = HomepageSectionFactory()

    /**
     * Starts at 5 and is overwritten each time parseSectionOrdering runs, falling back to 5 when
     * the payload has no page size.
     */
    protected var sectionPageSize = 5
    /**
     * Posts the save outcome paired with the model that was sent: first is false on a network
     * error, and otherwise it is the result of saving the returned combination.
     */
    val userPreferenceLiveData = MutableLiveData<Pair<Boolean, UserPreferenceModel>>()
    val bottomSheetLiveData = MutableLiveData<ChatBotUiDataModel>()


    /**
     * Returns the first item whose id matches, together with its position; a null list or no match
     * gives (-1, null). For ids [a, b, b] and id b, the result is (1, the first b).
     */
    fun findItemIndexById(id: String, items: List<HpBaseUiModel>?): Pair<Int, HpBaseUiModel?> {
        if (items != null) {
            items.forEachIndexed { index, item ->
                if (item.id == id) return Pair(index, item)
            }
        }
        return Pair(-1, null)
    }

    /**
     * A null model does not reach the network; the subclass handles it through
     * onPreferenceRemoved.
     */
    fun saveUserPreference(model: UserPreferenceModel?) {
        if (model == null) {
            onPreferenceRemoved()
        } else {
            SearchTracker(createUpdateListener(model), "HP", "ADD").updateOnRemote(model)
        }
    }

    abstract fun onPreferenceRemoved()
    abstract fun getPageIdentifier():PageIdentifierModel

    fun createShortlistRequest(shortListed: Boolean, model: ProModel?): ShortlistRequest? {
        // Shortlisting maps true to 2 and false to 1, and the fourth builder argument is 1 for a
        // property and 2 for a project. Any other ProModel subtype, or null, gives null.
        val shortlistValue = if (shortListed) 2 else 1
        return if (model is PropertiesModel)
            ShortlistRequest.ShortlistRequestBuilder(
                model.propId,
                shortlistValue,
                AppConstants.EMPTY_TEXT_C,
                1,
                AppConstants.EMPTY_TEXT_C,
                getPageIdentifier().pageName
            )
                .shouldPrefetch(true)
                .propertiesModel(model)
                .csReferrer(getPageIdentifier().referrer)
                .csReferrerSection(getPageIdentifier().referrerSection)
                .createShortlistRequest()
        else if (model is ProjectModel)
            ShortlistRequest.ShortlistRequestBuilder(
                model.projId,
                shortlistValue,
                AppConstants.EMPTY_TEXT_C,
                2,
                AppConstants.EMPTY_TEXT_C,
                getPageIdentifier().pageName
            )
                .shouldPrefetch(true)
                .projectModel(model)
                .resCom(model.projRescom)
                .csReferrer(getPageIdentifier().referrer)
                .csReferrerSection(getPageIdentifier().referrerSection)
                .createShortlistRequest()
        else null
    }

    /**
     * Any exception from Gson is logged and turned into null, so callers must handle a missing
     * testimonial response.
     */
    protected fun parseTestimonials(data: HPSectionOrderingNetworkModel): TestimonialResponse? {
        return try {
            Gson().fromJson(data.value, TestimonialResponse::class.java)
        } catch (e: Exception) {
            AppUtils2.utils.logMessage("com.google.gson.stream.MalformedJsonException: ${e.message}")
            null
        }
    }

    protected fun parseSectionOrdering(sectionOrderingRawModel: HPSectionOrderingNetworkModel): HPSectionOrderingModel? {
        // Gson yields null for a null or empty value, and in that case the default ordering is
        // used instead.
        val sectionOrderingModel: HPSectionOrderingModel? = Gson().fromJson(
            sectionOrderingRawModel.value,
            HPSectionOrderingModel::class.java
        ) ?: HomePageUtils.getDefaultSectionOrdering()

        sectionPageSize = sectionOrderingModel?.pageDetail?.sectionPageSize ?: 5
        // Stores the seller cutoff under "seller_cutoff_days"; -1 is written when the payload has
        // no page detail or no cutoff.
        AppUtils.setPrefIntDefault("seller_cutoff_days",sectionOrderingModel?.pageDetail?.sellerSectionCutoffDays?:-1)
        return sectionOrderingModel
    }

    /**
     * Returns true only for the Done button of a base combination sheet opened from the home page
     * or plots and lands source, and only when it carries a city name, city id and selected city.
     * The preference is then sent and, with caching on, also emitted to React Native. Every other
     * click returns false so the caller can handle it.
     */
    fun handleDoneClick(v: View, data: BottomSheetUiData.BaseData): Boolean {
        if (v.id == R.id.buttonDone && data.type == BottomSheetUiData.SheetType.BASE_COMBINATION_SHEET) {
            val data2 = data as BottomSheetUiData.PageData2
            if (data2.category == BottomSheetUiData.SheetSource.HP_BASE_COMBINATION || data2.category == BottomSheetUiData.SheetSource.PLOTS_LANDS) {
                val suggestionData = data2.data as BottomSheetUiData.CitySuggestionData
                if (suggestionData.cityName != null && suggestionData.cityId != null && suggestionData.selectedCity != null) {
                    if (AppUtils.isCacheEnabled) {
                        val args = Arguments.createMap()
                        args.putString("selectedResCom", suggestionData.cityId)
                        args.putString("selectedPreference", suggestionData.cityName)
                        args.putString("selectedCity", suggestionData.selectedCity?.getCityId())
                        args.putBoolean("isUserSeller", ValriLix.isUserLoggedIn())
                        // If React Native has no current context, the event is skipped and the
                        // preference save below still runs.
                        val reactContext = ReactNativeManager.getInstanceManager().currentReactContext

                        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            ?.emit("explore_base_comb", args)
                    }
                    val model = UserPreferenceModel()
                    model.preference = suggestionData.cityName
                    model.resCom = suggestionData.cityId
                    // Only the first id of the selected city is stored.
                    model.city = suggestionData.selectedCity?.getId()?.get(0)
                    model.cityName = suggestionData.selectedCity?.title
                    if (data2.category == BottomSheetUiData.SheetSource.PLOTS_LANDS) {
                        model.plotsLands=true
                    }
                    SearchTracker(createUpdateListener(model), "HP", "ADD").updateOnRemote(model)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Both save paths use this listener, so each outcome reaches userPreferenceLiveData together
     * with the model that was sent.
     */
    fun createUpdateListener(model: UserPreferenceModel): SearchTracker.UpdateListener {
        return object : SearchTracker.UpdateListener {
            override fun onError(error: VolleyError?) {
                userPreferenceLiveData.value = Pair(false, model)
            }

            override fun onSuccess(baseCombination: UserProfileBaseCombination?) {
                // viewModelScope runs on the main dispatcher, so awaiting the save and then
                // setting value stays on the main thread.
                viewModelScope.launch {
                    userPreferenceLiveData.value = Pair(BaseCombinationUtil.saveCombination(baseCombination!!).await(), model)
                }
            }
        }
    }


    /**
     * Fills the event's combination data with the saved base combinations, or null when none are
     * saved, and wires the footer's Done button, which handleDoneClick later matches by
     * R.id.buttonDone. A missing sheet source defaults to the home page base combination source.
     */
    open fun buildCombinationSheet(q: BaseCombinationBottomSheetEvent): BottomSheetUiData.PageData2{
        val footerData = BottomSheetUiData.FooterButtonsData(
            R.layout.hp_basecombination_bottom_sheet_footer_with_button,
            listOf(
                BottomSheetUiData.FooterClickId(
                    R.id.buttonDone,
                    ViewTrackingData(ClickstreamHelper.buildSectionTracking(SectionType.BASIC_DETAIL_LAYER, SectionType.EXPLORE))
                )
            )
        )

        val data = q.combinationData
        val combinations = BaseCombinationUtil.loadSavedBaseCombinations()
        data.combinations =
            combinations?.let { combinationMapper.buildCombinationUiModels(it, false) }

        return BottomSheetUiData.PageData2(
            null,
            null,
            BottomSheetUiData.SheetType.BASE_COMBINATION_SHEET,
            q.combinationData,
            footerData,
            q.sheetData ?: BottomSheetUiData.SheetSource.HP_BASE_COMBINATION,
            SectionType.INVALID.sectionName,
            getPageIdentifier(),
            true
        )
    }

}
