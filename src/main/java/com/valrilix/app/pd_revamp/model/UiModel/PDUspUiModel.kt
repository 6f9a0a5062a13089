/*
 * Builds the UI model for a USP section from a raw USP record. Header fields go to the PDUiModel
 * base, while the USP's own data become tuples, threshold, action text, EOI and detail layer. An
 * optional XidUiModel is handed to the base as its xidUiModel. One from overload takes that model
 * directly; the other first derives it by running the USP through an XidUiMapper built from two
 * string values, then delegates to the first.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.DetailLayer
import com.valrilix.app.xid_revamp.model.RawModel.USP
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class PDUspUiModel(
    componentName: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val tuples: List<UspUiTuple>,
    val threshold: String? = "",
    val actionText: String? = "",
    val eoi: EoiData? = null,
    val detailLayer: DetailLayer? = null,
    private var uspXidUiModel: XidUiModel? = null
): PDUiModel(
    componentId = componentName,
    subHeading = subHeading,
    heading = heading,
    menuTabTitle = menuTabTitle,
    xidUiModel = uspXidUiModel
) {
    override val sectionType get() = sectionName

    companion object {
        /**
         * Each uspData entry becomes one UspUiTuple, in the same order. When model is omitted, the
         * base receives a null xidUiModel.
         */
        fun from(usp: USP, model: XidUiModel? = null): PDUspUiModel {
            return PDUspUiModel(
                componentName = usp.componentName,
                menuTabTitle = usp.menuTabTitle,
                subHeading = usp.subHeading,
                heading = usp.heading,
                detailLayer = usp.detailLayer,
                actionText = usp.actionText,
                eoi = PDEOIModel.from(usp.eoi),
                threshold = usp.threshold,
                tuples = usp.uspData.map { UspUiTuple.from(it) },
                uspXidUiModel = model,
            )
        }

        /**
         * firstValue and secondValue are used only to construct the XidUiMapper; they are not
         * stored on the resulting model.
         */
        fun from(usp: USP, firstValue: String?, secondValue: String?): PDUspUiModel {
            return from(
                usp = usp,
                model = getUspXidUiModel(usp, firstValue, secondValue),
            )
        }

        private fun getUspXidUiModel(
            usp: USP,
            firstValue: String?,
            secondValue: String?
        ): XidUiModel? {
            val xidUiModelDeferred =
                XidUiMapper(firstValue, secondValue)
                    .mapUsp(usp)
            return xidUiModelDeferred
        }
    }
}
