/*
 * Builds the bank section model by running the raw Bank through XidUiMapper. The result is kept
 * only when it is UIBankLayerData, and the Bank's own heading and subheading are then written onto
 * it. The kept model is passed to PDUiModel as xidUiModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.Bank
import com.valrilix.app.xid_revamp.model.UiModel.UIBankLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

/**
 * The object given as bankXidUiModel is also handed to the base class, so the base receives it
 * already carrying the headings set in from.
 */
class PDBankUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    private var bankXidUiModel: XidUiModel?
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle,
    xidUiModel = bankXidUiModel
) {

    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        fun from(bank: Bank, cityId: String?, localityId: String?): PDBankUiModel {
            val bankXidUiModel: XidUiModel? = getBankXidUiModel(
                bank = bank,
                cityId = cityId,
                localityId = localityId
            )

            // Only bank layer data is kept; any other model type is dropped
            val bankLayerData = bankXidUiModel as? UIBankLayerData
            // Replaces the headings the mapper produced with those of the raw Bank. If the cast
            // failed, nothing is set and the section gets a null model.
            bankLayerData?.let {
                it.heading = bank.heading
                it.subHeading = bank.subHeading
            }

            return PDBankUiModel(
                componentId = bank.componentName,
                heading = bank.heading,
                subHeading = bank.subHeading,
                menuTabTitle = bank.menuTabTitle,
                bankXidUiModel = bankLayerData
            )
        }

        /**
         * A new mapper is built on each call with the given city and locality ids, either of which
         * may be null.
         */
        private fun getBankXidUiModel(
            bank: Bank,
            cityId: String?,
            localityId: String?
        ): XidUiModel? {

            return XidUiMapper(
                cityId,
                localityId
            ).mapBank(bank = bank)
        }
    }
}
