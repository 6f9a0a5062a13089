package com.valrilix.app.xid_revamp.mapper

import com.android.volley.VolleyError
import com.android.volley.m
import com.android.volley.s
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.Advertisers
import com.valrilix.app.xid_revamp.model.RawModel.Breakup
import com.valrilix.app.xid_revamp.model.RawModel.Dealer
import com.valrilix.app.xid_revamp.model.RawModel.Marketing
import com.valrilix.app.xid_revamp.model.RawModel.Options
import com.valrilix.app.xid_revamp.model.RawModel.SectionOrder
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel
import com.valrilix.app.xid_revamp.model.UiModel.AdvertiserModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UIError
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.UIPriceComponent
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData
import com.valrilix.app.xid_revamp.model.UiModel.XidMarketingModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUIProjectModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.util.Locale
import java.util.regex.Pattern

// Turns raw advertiser, dealer, project, breakup and configuration data into UI models.
class XidUiMapper {

    private val cityName: String = ""

    private var orderIndexMap: HashMap<String, Int>? = null

    private fun mapErrorType(error: VolleyError): ErrorFragment.ErrorType {
        val parser = AppUtils2.helper
        // Network errors are checked first; s and m both map to SERVER_ERROR before the timeout
        // check is reached, and anything unmatched also falls back to SERVER_ERROR.
        return if (parser.isNetworkError(error)) ErrorFragment.ErrorType.NO_INTERNET
        else if (error is s) ErrorFragment.ErrorType.SERVER_ERROR
        else if (error is m) ErrorFragment.ErrorType.SERVER_ERROR
        else if (parser.isTimeoutError(error)) ErrorFragment.ErrorType.CONNECTION_TIMEOUT
        else ErrorFragment.ErrorType.SERVER_ERROR
    }

    private fun maxSectionOrder(list: List<SectionOrder>): Int {
        // An empty list returns Int.MIN_VALUE, so callers must treat that as "no sections" rather
        // than a real order.
        var maxSection = Int.MIN_VALUE
        for (item in list) {
            if (maxSection < item.order) {
                maxSection = item.order
            }
        }
        return maxSection
    }

    private fun buildBreakupPairs(breakup: Breakup?): ArrayList<Pair<String?, String>> {
        // The total is listed as the last breakup row
        breakup?.elements?.add(breakup.total)
        val breakupList = ArrayList<Pair<String?, String>>()
        breakup?.elements?.forEachIndexed { _, element ->
            breakupList.add(
                Pair(
                    element?.type?.label,
                    "\u20B9 ${element?.price?.label}"
                )
            )
        }
        return breakupList
    }

    private fun extractConfigurations(url: String?): String?{
        // Everything after the first "?" is treated as the query; a URL without "?" gives one
        // element and returns null.
        val queryParams = url?.split("?")
        var configurations: String? = null
        if(!AppUtils.utils.isListNullOrEmpty(queryParams) && queryParams!!.size > 1){
            val configListMap =  AppUtils.utils.parseQueryToMap(queryParams[1])
            // Returns null when the query has no "configurations" key.
            configurations = configListMap?.get("configurations") as String?
        }
        return configurations
    }

    private fun mapAdvertisers(list: List<Advertisers>?): ArrayList<AdvertiserModel> {
        val advertiserModelList = ArrayList<AdvertiserModel>()
        list?.forEach { item ->
            val specificEoi = EoiData(
                item.specificEoi?.type,
                item.specificEoi?.title,
                item.specificEoi?.source,
                item.specificEoi?.params?.confIdProfileId,
                item.specificEoi?.formDetail?.heading,
                item.specificEoi?.formDetail?.subHeading,
                item.specificEoi?.formDetail?.ctaText
            )
            val detailEoi = EoiData(
                item.detailEoi?.type,
                item.detailEoi?.title,
                item.detailEoi?.source,
                item.detailEoi?.params?.confIdProfileId,
                item.detailEoi?.formDetail?.heading,
                item.detailEoi?.formDetail?.subHeading,
                item.detailEoi?.formDetail?.ctaText
            )
            val priceComponent = ArrayList<UIPriceComponent>()
            item.priceComponent?.forEach {
                priceComponent.add(
                    UIPriceComponent(
                        it.isVisible,
                        it.type,
                        it.label
                    )
                )
            }
            advertiserModelList.add(
                AdvertiserModel(
                    item.companyName,
                    item.logo?.small,
                    item.logo?.medium,
                    item.logo?.original,
                    item.reraLabel,
                    item.sellerClass,
                    priceData = if (isNullOrFalse(item.price?.label?.equals("0"))) "\u20B9 ${item.price?.label}" else "Price on Request",
                    priceComponent = priceComponent,
                    specificEoi = specificEoi,
                    detailEoi = detailEoi,
                    authorizedBy = item.authorizedBy,
                    sellerInitial = item.sellerInitial))
        }
        return advertiserModelList
    }

    private fun mapProjects(list: List<ProjectModel>?): List<XidUIProjectModel> {
        val uiProjectModel: MutableList<XidUIProjectModel> = ArrayList()
        list?.forEach { item ->
            val xidUIProjectModel = XidUIProjectModel()
            xidUIProjectModel.coverImage = item?.projImage
            xidUIProjectModel.city = item?.cityLabel
            // With both parts present the result is "propTypeStr projLC"; with only one, that one
            // is used; with neither, an empty string.
            val address: String? = if (item?.propTypeStr != null) {
                if (item.projLC != null) {
                    item.propTypeStr.plus(" ").plus(item.projLC)
                } else item.projLC ?: (item.propTypeStr ?: "")
            } else item?.projLC ?: ""
            xidUIProjectModel.projectAddress = address
            item?.let {
                xidUIProjectModel.price = if (item.priceDisp != null) {
                    // "Price on Request" is kept as-is ignoring case, "0" becomes an empty string,
                    // and any other value gets the rupee sign, e.g. "45 L" becomes "₹ 45 L".
                    if (item.priceDisp.equals("Price on Request", true)) item.priceDisp else (if (item.priceDisp != "0") "\u20B9 ${item.priceDisp}" else "")
                } else null
            }
            xidUIProjectModel.projectName = item?.projName
            xidUIProjectModel.possessionDate =
                if (hasDigit(item?.projPosdate) == true) "Possession in ${item?.projPosdate}" else item?.projPosdate
            if (item?.isReraRegistered == true) {
                xidUIProjectModel.rera = true
                xidUIProjectModel.reraStatus = item.reraInfo.status
            }
            xidUIProjectModel.projectModel = item
            uiProjectModel.add(xidUIProjectModel)
        }
        return uiProjectModel
    }

    private fun hasDigit(text: String?): Boolean? {
        // Requires a full match, so a single digit anywhere (e.g. "Dec 2025" or "2") makes the
        // whole text match; null text yields null, not false.
        val pattern = Pattern.compile("(.)*(\\d)(.)*")
        return text?.let { pattern.matcher(it).matches() }
    }

    private fun buildAnalytics(
        marketing: Marketing,
        options: List<Options>?
    ): XidAnalyticsModel {
        val propertyTypeMap = HashMap<String?, Pair<String?, String?>>()
        options?.forEachIndexed { _, item ->
            var price = item.price
            // Without an option price, the phases' prices are used
            if (price == null) {
                item.phase?.forEach { phases ->
                    price = phases.price
                    propertyTypeMap[item.id] = Pair(price?.min, price?.min)
                }
            }
            propertyTypeMap[item.id] = Pair(price?.min, price?.min)
        }
        XidAnalyticsModel.setPropertyTypePriceMap(propertyTypeMap)

        return XidAnalyticsModel(XidMarketingModel(marketing))
    }

    private fun addConfigurationSections(
        list: ArrayList<XidPropertyConfigurationModel>,
        unitsLinkedWithProjectData: Map<String, ArrayList<UIFloorPlanData.PropertyConfiguration>>,
        propertyConf: ArrayList<XidPropertyConfigurationModel>
    ) {

        val resaleSubTypes = ArrayList<XidPropertyConfigurationSubTypeModel>()
        val rentalSubTypes = ArrayList<XidPropertyConfigurationSubTypeModel>()
        // Each configuration can land in both lists when its prefType names both RESALE and
        // RENTAL; configurations carrying an error are left out.
        unitsLinkedWithProjectData.entries.forEach {
            it.value.forEach { config ->
                if (config.prefType.contains(TransactType2.RESALE.name) && config.error == null) {
                    resaleSubTypes.add(
                        XidPropertyConfigurationSubTypeModel(
                            XidHelper.buildRangeLabel(
                                config.areaMin,
                                config.areaSecondDisplay,
                                config.configLabel,
                                config.areaUnit
                            ), config.configId
                        )
                    )
                }
                if (config.prefType.contains(TransactType2.RENTAL.name) && config.error == null) {
                    rentalSubTypes.add(
                        XidPropertyConfigurationSubTypeModel(
                            XidHelper.buildRangeLabel(
                                config.areaMin,
                                config.areaSecondDisplay,
                                config.configLabel,
                                config.areaUnit
                            ), config.configId
                        )
                    )
                }
            }
        }
        propertyConf.forEach { item ->
            if (item.configId.contains(TransactType2.RESALE.name)) {
                run {
                    if (resaleSubTypes.size > 0) {
                        list.add(
                            XidPropertyConfigurationTypeModel(
                                item.configLabel?.uppercase(Locale.getDefault()),
                                item.configId
                            )
                        )
                        list.addAll(resaleSubTypes)
                    }
                }
            }
            if (item.configId.contains(TransactType2.RENTAL.name)) {
                run {
                    if (rentalSubTypes.size > 0) {
                        list.add(
                            XidPropertyConfigurationTypeModel(
                                item.configLabel?.uppercase(Locale.getDefault()),
                                item.configId
                            )
                        )
                        list.addAll(rentalSubTypes)
                    }
                }
            }
        }
    }

    private fun populateDealers(
        dealer: Dealer,
        responseSections: List<XidUiModel>?
    ): List<Int?> {
        var relaxationIndex: Int? = null
        // The dealer section is located through orderIndexMap; if the map or the index is missing,
        // nothing is populated and an empty list is returned.
        val indexOfResponse = orderIndexMap?.get(XidSection.DEALER.name)

        val uiDealerModel =
            if (indexOfResponse != null && responseSections != null) {
                // The index comes from orderIndexMap and is used directly, so it must be within
                // responseSections' bounds.
                responseSections[indexOfResponse]
            } else null

        val _orderDotLocations = mutableListOf<Int?>()
        if (uiDealerModel is UIDealerModel) {
            val listItems = ArrayList<XidDealerData>()
            dealer.xidDealer?.apply {
                listItems.apply {
                    val dealers = dealer.xidDealer?.dealers
                    val error = dealer.xidDealer?.error
                    val isRelaxation =
                        dealer.xidDealer?.relaxation.isEqualTo("true")
                    uiDealerModel.relaxation = isRelaxation
                    if (dealers != null && dealers.size > 0) {
                        dealers.forEach {
                            add(
                                XidDealerData(
                                    it.name, it.companyName,
                                    it.description,
                                    it.sellerImageUrl,
                                    it.reraNumber,
                                    null,
                                    it.verifiedPropCount,
                                    it.totalPropCount,
                                    it.dealerRegisterDate,
                                    it.sellerProfileid,
                                    it.sellerClass
                                )
                            )
                        }
                        // A non-empty dealer list clears any earlier error, but the check below
                        // can set it again.
                        uiDealerModel.dealerError = null
                    }
                    // Relaxation always produces an error model, even when the server sent no
                    // error, in which case all its fields are null.
                    if (error != null || uiDealerModel.relaxation) {
                        uiDealerModel.dealerError =
                            UIError(
                                error?.icon,
                                error?.notifyText,
                                error?.title,
                                error?.msg
                            )
                    }
                }
            }
            // Assigned even when xidDealer is null, leaving an empty list on the section.
            uiDealerModel.dealerList = listItems
            relaxationIndex = orderIndexMap?.get(XidSection.DEALER.name)
            // Holds the dealer section's position for the caller; it is the same index used to
            // look the section up.
            _orderDotLocations.add(relaxationIndex)
            uiDealerModel.responseDataContain = true

        }
        return _orderDotLocations
    }

}
