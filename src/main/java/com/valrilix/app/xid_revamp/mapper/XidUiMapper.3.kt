package com.valrilix.app.xid_revamp.mapper

import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.webinar.model.UIWebinarModel
import com.valrilix.app.webinar.model.WebinarModel
import com.valrilix.app.webinar.model.XidWebinarUIModel
import com.valrilix.app.xid_revamp.model.RawModel.BasicDetail
import com.valrilix.app.xid_revamp.model.RawModel.Configurations
import com.valrilix.app.xid_revamp.model.RawModel.Facilities
import com.valrilix.app.xid_revamp.model.RawModel.GroupItem
import com.valrilix.app.xid_revamp.model.RawModel.GroupOptions
import com.valrilix.app.xid_revamp.model.RawModel.Options
import com.valrilix.app.xid_revamp.model.RawModel.PropertyOptions
import com.valrilix.app.xid_revamp.model.RawModel.SummaryLayer
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIRera
import com.valrilix.app.xid_revamp.model.UiModel.UIReraTuple
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UITopFacilityData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.ViewType
import kotlin.collections.emptyList
import kotlin.collections.listOf

object XidUiMapper {

    /**
     * Builds the summary header model from the summary layer. It returns null when there is no
     * summary layer. govtCharges and basicDetail may be null; they only affect the config rows and
     * the extra bundle.
     */
    private fun toSummaryUiModel(
        summaryLayer: SummaryLayer?,
        govtCharges: GovtCharges?,
        basicDetail: BasicDetail?
    ): XidUiModel? {
        val summaryData = summaryLayer ?: return null
        val configuration = summaryData.configuration
        val propOptions = summaryData.propOptions
        // The flat configuration takes priority over the grouped property options. The same choice
        // decides which list builder runs below, so the selected id and the rows always come from
        // one source.
        val selectedConfig = configuration?.selectedConfig ?: propOptions?.selectedConfig
        val eoiData = EoiData(summaryData.eoi?.type, summaryData.eoi?.title, summaryData.eoi?.source, summaryData.eoi?.params?.confIdProfileId, summaryData.eoi?.formDetail?.heading, summaryData.eoi?.formDetail?.subHeading, summaryData.eoi?.formDetail?.ctaText)
        val uiItem = UISummaryLayerData(
            summaryData.coverImage?.variants?.medium,
            summaryData.logo?.variants?.original,
            summaryData.name,
            summaryData.address,
            summaryData.shortlisted.isShortlist(),
            summaryData.constructionStatus?.label,
            summaryData.completionDate?.label,
            summaryData.webinarTag,
            try {
                // A mediaCount that is not numeric becomes 0 instead of failing the whole mapping.
                summaryData.mediaCount.toInt()
            } catch (e: NumberFormatException) {
                0
            },
            summaryData.rera?.registrationNumber != null,
            configuration?.heading ?: propOptions?.heading,
            selectedConfig,
            emptyList(),
            mutableListOf<XidPropertyConfigurationSubTypeModel>().apply {
                // Adds one picker entry per area unit. The unit id is stored as a string next to
                // its label.
                XidConstants.getAreaUnitMap().forEach { (unitId, unitLabel) ->
                    add(XidPropertyConfigurationSubTypeModel(unitLabel, "$unitId"))
                }
            },
            summaryData.menuTabTitle,
            eoiData,
            EoiData(summaryData.brochureCTA?.type, summaryData.brochureCTA?.title, summaryData.brochureCTA?.source, summaryData.brochureCTA?.params?.confIdProfileId, summaryData.brochureCTA?.formDetail?.heading, summaryData.brochureCTA?.formDetail?.subHeading, summaryData.brochureCTA?.formDetail?.ctaText),
            "Select Area Unit",
            summaryData.coverImage?.category,
            UIRera(
                "${summaryData.rera?.label} Details",
                summaryData.rera?.label,
                summaryData.rera?.registrationStatus?.label,
                summaryData.rera?.registrationNumber,
                summaryData.rera?.url,
                mutableListOf<UIReraTuple>().apply {
                    summaryData.rera?.reraTuples?.forEach {
                        add(
                            UIReraTuple(
                                it.title,
                                it.registrationStatus.label,
                                it.registrationNumber,
                                it.qrCodeUrl
                            )
                        )
                    }
                },
                summaryData.rera?.qrCodeLayer,
                summaryData.rera?.showOnCoverMedia ?: false
            ),
            summaryData.floatingTabs,
            summaryData.ratings?.ratingTab?.overall,
            summaryData.ratings?.ratingTab?.totalCountText
        ).apply {
            // configList is filled after construction because each UnitOption is an inner class of
            // this UISummaryLayerData instance and needs it as the outer reference.
            if (configuration != null) {
                configList = buildConfigList(
                    configuration,
                    this,
                    selectedConfig,
                    govtCharges,
                    eoiData
                )
            } else {
                // This runs when configuration is absent. If propOptions is also null, the list
                // ends up empty rather than null.
                configList = buildPropertyConfigList(propOptions, this, selectedConfig)
            }
            // This flag is set on every model this mapper returns, so consumers can tell that
            // response data was present.
            responseDataContain = true
            // The React Native bundle is attached only for the REGULAR view type. For any other
            // view type, extraBundle is left unset.
            if (basicDetail?.viewType == ViewType.REGULAR.name) {
                // The shortlist state comes from the app-wide map keyed by project id, not from
                // summaryData.shortlisted. This way the bundle reflects the current in-app state.
                val isFavorited = AppState.getShortlistStatusMap()[basicDetail.projectId].isTrue()
                // The summary layer, the charges and the location are passed as JSON strings, so
                // the receiving screen gets plain strings instead of objects.
                extraBundle = bundleOf(
                    Pair("key_id", ReactNativeScreen.SEARCH_EXPERIMENT.identifier),
                    Pair("componentId", "PROJECT_HEADER_UNIT_OPTIONS"),
                    Pair("page", "XID"),
                    Pair("clientId", ValriLix.getClientId()),
                    Pair("profileId", ValriLix.getEmptyUserProfile()),
                    Pair("summaryLayer", Gson().toJson(summaryLayer)),
                    Pair("govtCharges", Gson().toJson(govtCharges)),
                    Pair("selectedVariant", basicDetail.selectedConfigId),
                    Pair("selectedAreaTupleId", basicDetail.primaryAreaUnit),
                    Pair("resComFlag", basicDetail.rescom),
                    Pair("projectId", basicDetail.projectId),
                    Pair("isShortlisted", isFavorited),
                    Pair("location", Gson().toJson(basicDetail.location)),
                    Pair("viewType", "REGULAR")
                )
            }
        }
        return uiItem
    }

    /**
     * Builds the amenities section, or returns null when there are no facilities.
     */
    private fun toFacilitiesUiModel(facilities: Facilities?): XidUiModel? {
        val facilitiesData = facilities ?: return null
        val amenitiesUIData = mutableListOf<Triple<String?, String?, String?>>()
        val amenitiesCount = facilitiesData.viewCount?.toInt()
        // Only the first viewCount amenities are kept for display. The count text uses the full
        // list size. For example, with 12 amenities and a viewCount of 6, six are shown and the
        // count reads "12".
        facilitiesData.amenities?.forEachIndexed { index: Int, amenity: Facilities.Amenities ->
            if (index < amenitiesCount!!) {
                amenitiesUIData.add(
                    Triple(amenity.label, amenity.discriminator, amenity.iconUrl)
                )
            }
        }
        val filtersData = UITopFacilityData(
            facilitiesData.heading,
            "${facilitiesData.amenities?.size}",
            amenitiesUIData,
            facilitiesData.footer,
            facilitiesData.webViewContent?.html,
            EoiData(facilitiesData.eoi?.type, facilitiesData.eoi?.title, facilitiesData.eoi?.source, facilitiesData.eoi?.params?.confIdProfileId, facilitiesData.eoi?.formDetail?.heading, facilitiesData.eoi?.formDetail?.subHeading, facilitiesData.eoi?.formDetail?.ctaText),
            facilitiesData.menuTabTitle
        ).apply {
            responseDataContain = true
        }
        return filtersData
    }

    /**
     * Converts the webinar data to its UI form and wraps it so it can sit in the same list as the
     * other XID sections.
     */
    private fun toWebinarUiModel(webinarModel: WebinarModel): XidUiModel {
        val uiWebinarModel = UIWebinarModel.convertWebinarDataToUIData(webinarModel)
        return XidWebinarUIModel(uiWebinarModel)
    }

    /**
     * Maps each flat configuration option to one UnitOption. A row is marked selected when its id
     * equals selectedConfigVariant.
     */
    private fun buildConfigList(
        configurations: Configurations,
        mapToUISummaryLayer: UISummaryLayerData,
        selectedConfigVariant: String?,
        govtCharges: GovtCharges?,
        eoiData: EoiData?
    ): List<List<UISummaryLayerData.UnitOption>> {
        val mData: MutableList<List<UISummaryLayerData.UnitOption>> = mutableListOf()
        configurations.options.forEach { option: Options ->
            val rawLabel = option.price?.label
            val formattedPriceLabel = formatPriceLabel(rawLabel)
            val secondaryDisplay = wrapInParens(option.area?.secondaryDisplay)
            val listItem =
                mapToUISummaryLayer.UnitOption(
                    option.label,
                    option.id,
                    option.price?.heading,
                    formattedPriceLabel,
                    option.price?.min,
                    option.price?.max,
                    option.price?.secondaryLabel,
                    option.area?.type?.label,
                    option.area?.display,
                    secondaryDisplay,
                    option.area?.min,
                    option.area?.max,
                    option.area?.unit?.toInt(),
                    option.area?.secondaryUnit,
                    isSelected = option.id == selectedConfigVariant,
                    govtChargesLabel = option.govtChargesLabel,
                    govtCharges = govtCharges,
                    eoiData = eoiData
                )
            // Each option is wrapped in its own single-item list. This keeps the List<List> shape
            // that the grouped builder produces, so both paths give the same type.
            mData.add(listOf(listItem))
        }
        return mData
    }

    /**
     * Builds one inner list per group option, with one UnitOption for each of its group items.
     */
    private fun buildPropertyConfigList(
        propOptions: PropertyOptions?,
        data: UISummaryLayerData,
        selectedConfigVariant: String?
    ): List<List<UISummaryLayerData.UnitOption>> {
        val mData: MutableList<List<UISummaryLayerData.UnitOption>> = mutableListOf()
        // A null propOptions or null options list gives an empty result.
        propOptions?.let { config ->
            config.options?.forEach { groupOption: GroupOptions ->
                groupOption.groups?.map { groupItem: GroupItem ->
                    val rawLabel = groupItem.price?.label
                    val formattedPriceLabel = formatPriceLabel(rawLabel)
                    val listItem =
                        data.UnitOption(
                            groupOption.label,
                            groupOption.id,
                            groupItem.price?.heading,
                            formattedPriceLabel,
                            groupItem.price?.min,
                            groupItem.price?.max,
                            groupItem.price?.secondaryLabel,
                            groupItem.area?.type?.label,
                            groupItem.area?.display,
                            wrapInParens(groupItem.area?.secondaryDisplay),
                            groupItem.area?.min,
                            groupItem.area?.max,
                            groupItem.area?.unit?.toInt(),
                            groupItem.area?.secondaryUnit?.toInt(),
                            isSelected = groupOption.id == selectedConfigVariant,
                            subConfigLabel = groupItem.type.label,
                            redirectionParam = groupItem.redirection?.param,
                            icon = groupItem.logo,
                            propertyCountLabel = groupItem.propertyCountLabel,
                            additionalPriceLabel = groupItem.price?.additionalPriceInfo?.label
                        )
                    // A group whose groups list is null adds no entry, because the let below never
                    // runs. An empty groups list adds an empty inner list.
                    listItem
                }?.let { listItem ->
                    mData.add(listItem)
                }
            }
        }
        return mData
    }
}
