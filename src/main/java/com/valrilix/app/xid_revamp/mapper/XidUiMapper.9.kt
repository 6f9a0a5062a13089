package com.valrilix.app.xid_revamp.mapper

import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.model.RawModel.BasicDetail
import com.valrilix.app.xid_revamp.model.RawModel.FloorPlan
import com.valrilix.app.xid_revamp.model.RawModel.SectionOrder
import com.valrilix.app.xid_revamp.model.RawModel.XidProjByBuilder
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIError
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanDataModel
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectByBuilderModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.FloorPlanViewType
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.ViewType

private const val PREFIX_SHOW_CONFIG_MSG = "Showing for "
private const val PREFIX_SHOW_CONFIG_SUB_MSG = "Select unit options"
private const val NOTIFICATION_TEXT = "Call sellers for more information"
private const val PRICE_BREAKUP = "Price Breakup*"
private const val PRICE_ON_REQUEST = "Price on Request"
private const val RUPEE = "\u20B9"

class XidUiMapper {

    private lateinit var sectionOrders: List<SectionOrder>

    fun mapFloorPlan(
        res: FloorPlan?,
        muvaCababilityModel: GovtCharges?,
        params: BasicDetail?
    ): XidUiModel? {

        res?.let { it ->

            val heading = res.heading
            // An empty selectedConfig falls back to the response-level selected value, so the
            // heading always shows some variant when either is present.
            val configurationTitle =
                if (ScreenTracker.isEmpty(res.configurations.selectedConfig)) res.selected else res.configurations.selectedConfig
            val selectedVariant = configurationTitle
            val selectedType = res.selectedType
            val configurationList = res.configurations.options
            val sellerDisclaimer = res.configurations.sellerDisclaimer
            var isTabView: Boolean? = false
            val bhkAreaList = ArrayList<XidPropertyConfigurationModel>()
            val bhkList = ArrayList<XidPropertyConfigurationModel>()
            val prefType = ArrayList<XidPropertyConfigurationModel>()
            val config = LinkedHashMap<String, ArrayList<UIFloorPlanData.PropertyConfiguration>>()
            val configurationModel = res.configurations
            // Government charges label of the first floor plan tuple, if present
            var type =
                if (configurationModel?.options.isNullOrEmpty()
                    || res.configurations?.options?.get(0)?.phase.isNullOrEmpty()
                    || res.configurations?.options?.get(0)?.phase?.get(0)?.floorPlanTuple.isNullOrEmpty()
                ) ""
                else res.configurations.options[0].phase[0].floorPlanTuple[0]?.govtChargesLabel
            val menuTabTitle = res.menuTabTitle

            // The lists and map passed here are still empty; the loop below fills these same
            // instances, and they are assigned again to the fields after the loop.
            val uiFloorPlanData = UIFloorPlanData(
                heading,
                PREFIX_SHOW_CONFIG_MSG,
                selectedVariant,
                menuTabTitle,
                selectedType,
                PREFIX_SHOW_CONFIG_SUB_MSG,
                NOTIFICATION_TEXT,
                PRICE_BREAKUP,
                config,
                bhkAreaList,
                bhkList,
                sellerDisclaimer,
                type,
                muvaCababilityModel,
                prefType
            )
            // Each option overwrites isTabView, so the value used for showTabView comes from the
            // last option only. It falls back to false when that option leaves it null.
            for (option in configurationList) {
                val id = option.id
                val phase = option.label
                isTabView = option.isTabView

                // Only options without an isTabView flag get a type header in the area list.
                // Tabbed options appear only in bhkList.
                if (isTabView == null) {
                    bhkAreaList.add(XidPropertyConfigurationTypeModel(phase, id))
                }
                bhkList.add(
                    XidPropertyConfigurationSubTypeModel(
                        labelText = phase,
                        bhkValue = id
                    )
                )

                val listMapSync = ArrayList<UIFloorPlanData.PropertyConfiguration>()
                val listMapAsync = ArrayList<UIFloorPlanData.PropertyConfiguration>()
                // A null phase list adds nothing for this option, but the option still gets a
                // possibly empty entry in config.
                option.phase?.forEach { el ->
                    val displayLabel = el.possessionDisplayLabel
                    val possessionDate = el.possessionDate
                    val actionTitle = el.redirection?.param

                    val prefTypeLabel = el.type?.value
                    val errorModel = el.error

                    // The preference type list is capped at two entries. It takes the first two
                    // phases met across all options, not one per option.
                    if (prefType.size < 2) {
                        prefType.add(
                            XidPropertyConfigurationTypeModel(
                                labelText = el.type?.label,
                                isReadyToMove = el.type?.value
                            )
                        )
                    }

                    val floorPlans = el.floorPlanTuple
                    if (floorPlans != null && floorPlans.size > 0) {
                        floorPlans.forEach { floorPlan ->

                            val propertyCountLabel = floorPlan.propertyCountLabel
                            val detailCtaLabel = floorPlan.detailCtaLabel
                            val amenitiesList = ArrayList<String>()
                            val amenitiesKmlabelList = ArrayList<String>()

                            val eoiData = EoiData(
                                type = floorPlan.eoi?.type,
                                title = floorPlan.eoi?.title,
                                source = floorPlan.eoi?.source,
                                confIdProfileId = floorPlan.eoi?.params?.confIdProfileId,
                                eoiHeading = floorPlan.eoi?.formDetail?.heading,
                                eoiSubHeading = floorPlan.eoi?.formDetail?.subHeading,
                                eoiCtaText = floorPlan.eoi?.formDetail?.ctaText
                            )

                            // The id combines option, phase and floor plan ids with "_", so the
                            // same floor plan id under different options or phases stays distinct.
                            val floorPlanId = joinWithSeparator(
                                id,
                                el.phaseId,
                                floorPlan.floorPlanId,
                                "_"
                            )
                            // Area sub-options are listed only for phases that carry no type
                            // value. Typed phases are selected through prefType instead.
                            if (prefTypeLabel == null) {
                                val priceLabelText = XidHelper.buildPriceLabel(
                                    floorPlan.area?.min,
                                    floorPlan.area?.secondaryDisplay,
                                    el.possessionDisplayLabel,
                                    floorPlan.area?.unit
                                )


                                bhkAreaList.add(
                                    XidPropertyConfigurationSubTypeModel(
                                        labelText = priceLabelText,
                                        bhkValue = floorPlanId
                                    )
                                )
                            }

                            floorPlan.additionalInfo?.data?.forEach { additionalData ->
                                amenitiesList.add(additionalData.label)
                            }

                            floorPlan.featureList?.tuples?.forEach { feature ->
                                amenitiesKmlabelList.add(feature.label)
                            }
                            val roomLabel = option.label
                            // Every property gets a reference to this phase's shared groupable
                            // list, not a copy. Its contents keep changing while later tuples in
                            // the phase are added.
                            val property = uiFloorPlanData.PropertyConfiguration(
                                roomName = roomLabel,
                                bhkId = floorPlanId,
                                currentPossession = displayLabel,
                                possessionDate = possessionDate,
                                heading = floorPlan.tooltip,
                                minArea = floorPlan.area?.min,
                                maxArea = floorPlan.area?.max,
                                areaUnit = floorPlan.area?.unit,
                                areaUnitLabel = floorPlan.area?.type?.label,
                                secondaryUnit = floorPlan.area?.secondaryUnit,
                                areaText = floorPlan.area?.display,
                                secondaryDisplay = floorPlan.area?.secondaryDisplay?.let { "(${it})" },
                                image2D = floorPlan.image?.image2D?.get(0)?.variants?.original,
                                image2DThumbUrl = floorPlan.image?.image2D?.get(0)?.variants?.small,
                                image3D = floorPlan.image?.image3D?.get(0)?.variants?.large,
                                image3DThumbUrl = floorPlan.image?.image3D?.get(0)?.variants?.small,
                                priceHeading = floorPlan.price?.heading,
                                onlyPriceText = if (!isNullOrFalse(floorPlan.price?.label?.equals("0")))
                                    PRICE_ON_REQUEST
                                else "\u20B9 ${floorPlan.price?.label}",
                                secondaryPriceLabel = floorPlan.price?.secondaryLabel,
                                priceMin = floorPlan.price?.min,
                                priceMax = floorPlan.price?.max,
                                groupable = floorPlan.isGroupable,
                                propertyCountLabel = propertyCountLabel,
                                detailCtaLabel = detailCtaLabel,
                                featureList = amenitiesKmlabelList,
                                prefType = prefTypeLabel,
                                redirectionParams = actionTitle,
                                infoList = amenitiesList,
                                breakUpList = buildBreakupPairs(floorPlan.price?.breakup),
                                postedByList = mapAdvertisers(floorPlan.sellerInfo?.advertisers),
                                viewType = -1,
                                propertyConfigList = listMapAsync,
                                eoiModel = eoiData,
                                otherFloorPlanCard = UIFloorPlanData.UIGroupCard.from(floorPlan.otherFloorPlanCard),
                                govtChargesLabel = floorPlan.govtChargesLabel,
                                muvaCababilityModel = muvaCababilityModel
                            )
                            // Order matters here. A groupable tuple goes to the group list even if
                            // it also has an otherFloorPlanCard. Only non-groupable tuples can
                            // become group cards.
                            when {
                                floorPlan.isGroupable == true -> {
                                    property.viewType = FloorPlanViewType.GROUPABLE.value
                                    listMapAsync.add(property)
                                }
                                floorPlan.otherFloorPlanCard != null -> {
                                    property.viewType = FloorPlanViewType.GROUP_CARD.value
                                    listMapSync.add(property)
                                }

                                else -> {
                                    property.viewType = FloorPlanViewType.NON_GROUPABLE.value
                                    listMapSync.add(property)
                                }
                            }
                        }
                    } else {
                        // A phase with no tuples becomes a single placeholder entry. It holds the
                        // phase's error and type, so the UI can show a message for that
                        // preference.
                        val uiError = UIError(
                            icon = errorModel?.icon,
                            notifyText = errorModel?.notifyText,
                            msg = errorModel?.msg,
                            title = errorModel?.title
                        )
                        val erroEl = uiFloorPlanData.PropertyConfiguration()
                        erroEl.prefType = prefTypeLabel
                        erroEl.error = uiError
                        listMapSync.add(erroEl)
                    }
                }
                // Grouped tuples from all phases of the option are wrapped into one entry. That
                // entry is appended after all direct entries, and only if at least one groupable
                // tuple exists.
                val groupModel = uiFloorPlanData.PropertyConfiguration()
                groupModel.groupPropConfig = listMapAsync
                if (listMapAsync.size > 0) listMapSync.add(groupModel)
                // Keyed by option id in a LinkedHashMap, so iteration follows response order. A
                // repeated id replaces the earlier list but keeps its first position.
                config[id] = listMapSync
            }
            // This runs only when the loop produced no area entries, that is, when every option
            // was tabbed or typed.
            if (bhkAreaList.size == 0) {
                addConfigurationSections(bhkAreaList, config, prefType)
            }
            uiFloorPlanData.bhkAreaConfigurationList = bhkAreaList
            uiFloorPlanData.bhkConfigurationList = bhkList
            uiFloorPlanData.configurationFloorMap = config
            uiFloorPlanData.preferenceTypeList = prefType
            // The shared holder gets the same instance, so the flag and extraBundle set below are
            // visible through it too.
            UIFloorPlanDataModel.uiFloorPlanData = uiFloorPlanData
            uiFloorPlanData.responseDataContain = true
            uiFloorPlanData.showTabView = isTabView ?: false
            // Only the REGULAR view gets the bundle for the React Native screen. It carries the
            // whole raw response and charges as JSON, not the mapped model.
            if (params != null && params.viewType == ViewType.REGULAR.name) {
                uiFloorPlanData.extraBundle = bundleOf(
                    "key_id" to ReactNativeScreen.SEARCH_EXPERIMENT.identifier,
                    "componentId" to "FLOOR_PLAN",
                    "page" to "XID",
                    "clientId" to ValriLix.getClientId(),
                    "profileId" to ValriLix.getProfileId(),
                    "floorPlans" to Gson().toJson(res),
                    "govtCharges" to Gson().toJson(muvaCababilityModel),
                    "selectedVariant" to res.selected,
                    "selectedAreaTupleId" to params.primaryAreaUnit,
                    "selectedBhk" to params.selectedConfigId,
                    "resComFlag" to params.rescom,
                    "projectId" to params.projectId,
                    "viewType" to "REGULAR",
                )
            }
            return uiFloorPlanData
        }

        // A null response yields null, never an empty model.
        return null
    }

    /**
     * The third constructor value is always null here. Only heading and params come from the
     * response.
     */
    private fun mapProjectByBuilder(model: XidProjByBuilder?): UIProjectByBuilderModel? {
        model?.let {
            return UIProjectByBuilderModel(
                it.heading,
                it.params,
                null
            )
        }
        return null
    }

    /**
     * units indexes AREA_UNITS directly, so it must lie inside that array's bounds or the call
     * throws.
     */
    private fun formatAreaLabel(plan: String?, type: String?, area: Double, units: Int): String? {
        return XidHelper.formatArea(plan, type, area, XidConstants.AREA_UNITS[units])
    }

    private fun wrapInParens(plan: String?): String {
        return "(${plan})"
    }

    private fun formatPriceLabel(plan: String?): String? {
        // A label of exactly "0" means Price on Request. A null label yields null, since equals on
        // null is false and the let is skipped. Anything else gets the rupee sign and a space,
        // e.g. "45 L" becomes "₹ 45 L".
        return if (!isNullOrFalse(plan.equals("0"))) PRICE_ON_REQUEST
        else plan?.let { "$RUPEE $it" }
    }
}
