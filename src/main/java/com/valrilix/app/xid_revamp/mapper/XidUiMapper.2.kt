package com.valrilix.app.xid_revamp.mapper

import android.text.TextUtils
import com.valrilix.app.xid_revamp.model.RawModel.Sellers
import com.valrilix.app.xid_revamp.model.RawModel.XidResaleRentalPropData
import com.valrilix.app.xid_revamp.model.UiModel.AdvertiserModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.SellerModel
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidSection

// Turns raw resale/rental property and seller payloads into XidUiModel objects.
object XidUiMapper {


    /**
     * Returns null when data is null; otherwise builds a UIPropInProjData with one config entry
     * per raw configuration.
     */
    private fun mapResaleRentalProp(data: XidResaleRentalPropData?, section: XidSection): XidUiModel? {

        data?.let { resaleRental ->

            val preferenceMap = mutableMapOf<String, PropInProjConfigModel>()
            val configList = mutableListOf<PropInProjConfigModel>()
            for (item in resaleRental.configurationsResaleRental) {

                val propInProjConfigModel = PropInProjConfigModel(
                    id = item.id,
                    nameLabel = item.label
                )
                propInProjConfigModel.bedroom = item.bedroom
                propInProjConfigModel.propType = item.propertyType
                val groupList = item.groups
                for (elem in groupList) {
                    val xidPropertyConfigurationTypeModel =
                        XidPropertyConfigurationTypeModel(elem.type.label, elem.type.value)
                    // Keys have the form "<config id>_<type value>", e.g. config "12" with type
                    // value "3" gives "12_3"; a later group with the same key replaces the earlier
                    // entry.
                    val keyToSearch = item.id + "_" + elem.type.value
                    if (!TextUtils.isEmpty(elem.type.discriminator)) {
                        xidPropertyConfigurationTypeModel.discriminator =
                            elem.type.discriminator
                    }
                    if (!TextUtils.isEmpty(elem.type.transactType)) {
                        xidPropertyConfigurationTypeModel.transctType =
                            elem.type.transactType
                    }
                    // The safe call means that if prefenceTypeList is null, the type is silently
                    // dropped but the map entry is still written.
                    propInProjConfigModel.prefenceTypeList?.add(xidPropertyConfigurationTypeModel)
                    // Every group of one configuration maps to the same PropInProjConfigModel
                    // instance, so the map entries share that config's growing preference list
                    // rather than holding one type each.
                    preferenceMap.put(keyToSearch, propInProjConfigModel)
                }
                // The list gets a copy made after all groups are added, while preferenceMap keeps
                // the original; for a data class the copy is shallow, so both still reference the
                // same preference list object.
                configList.add(propInProjConfigModel.copy())
            }

            val uiEoiMap = hashMapOf<String, EoiData>()
            for (eoi in resaleRental.eoi) {
                val eoiData = EoiData(eoi.type, null, eoi.source, null, null, null, null)
                // EOIs are keyed by preferenceEoi; duplicates keep only the last one seen. Only
                // type and source are carried over, the rest stay null.
                uiEoiMap.put(eoi.preferenceEoi, eoiData)
            }

            val uiModel = UIPropInProjData(
                resaleRental.heading,
                "in this project for ",
                resaleRental.selectedConfig,
                section,
                resaleRental.params,
                "Select unit options",
                null,
                null,
                preferenceMap,
                null,
                null,
                uiEoiMap
            )
            uiModel.isShowTabView = resaleRental.isTabView
            uiModel.configList.addAll(configList)
            return uiModel
        }

        return null
    }

    /**
     * Returns null when sellers is null; a non-null sellers with no tuples still yields a layer
     * with empty tab and seller maps.
     */
    private fun mapSellers(sellers: Sellers?): XidUiModel? {

        sellers?.let { sellers ->

            val selectedPrefNameMap = mutableMapOf<String, SellerModel>()
            val abstractTablst = arrayListOf<XidPropertyConfigurationModel>()

            sellers.tuples?.let {
                for (elem in it) {
                    // A tab is added for every tuple, even one whose id is null and so never gets
                    // an entry in selectedPrefNameMap.
                    abstractTablst.add(
                        XidPropertyConfigurationSubTypeModel(
                            elem.label,
                            elem.id
                        )
                    )

                    var adverstiserList = arrayListOf<AdvertiserModel>()
                    elem.advertisers?.let {
                        for (adv in it) {
                            // An EoiData is always built, even when the raw EOI is null, in which
                            // case every field is null.
                            val specificEoi = adv.specificEoi.let {
                                EoiData(
                                    it?.type,
                                    it?.title,
                                    it?.source,
                                    it?.params?.confIdProfileId,
                                    it?.formDetail?.heading,
                                    it?.formDetail?.subHeading,
                                    it?.formDetail?.ctaText
                                )
                            }
                            val detailEoi = adv.detailEoi.let {
                                EoiData(
                                    it?.type,
                                    it?.title,
                                    it?.source,
                                    it?.params?.confIdProfileId,
                                    it?.formDetail?.heading,
                                    it?.formDetail?.subHeading,
                                    it?.formDetail?.ctaText

                                )
                            }
                            adverstiserList.add(
                                AdvertiserModel(
                                    adv.companyName,
                                    adv.logo?.small,
                                    adv.logo?.medium,
                                    adv.logo?.original,
                                    adv.reraLabel,
                                    adv.sellerClass,
                                    "\u20B9 " + adv.price?.label,
                                    null,
                                    specificEoi,
                                    detailEoi,
                                    adv.authorizedBy,
                                    adv.sellerInitial
                                )
                            )

                        }
                    }

                    // With a threshold of 3 and 5 advertisers this reads "View 2 more sellers"; no
                    // label when the threshold is absent or not exceeded.
                    val viewMoreLabel = sellers.viewThreshold?.let { viewThreshold ->
                        if (adverstiserList.size > viewThreshold) {
                            "View ${adverstiserList.size - viewThreshold} more sellers"
                        } else {
                            null
                        }

                    }
                    val sellerModel = SellerModel(
                        elem.id,
                        elem.propertyType,
                        elem.label,
                        elem.bedrooms,
                        viewMoreLabel,
                        adverstiserList
                    )
                    // Tuples without an id are left out of the lookup map; a repeated id
                    // overwrites the earlier seller model.
                    elem.id?.let { id ->
                        selectedPrefNameMap.put(id, sellerModel)
                    }
                }

            }
            return UISellerLayerData(
                sellers.heading,
                "Showing for ",
                sellers.viewThreshold,
                sellers.selected,
                selectedPrefNameMap,
                "Select unit options",
                abstractTablst,
                null,
                sellers.menuTabTitle
            ).apply {

                // Set on every returned layer, including one built from empty tuples.
                isResponseDataContain = true
            }
        }
        return null
    }
}
