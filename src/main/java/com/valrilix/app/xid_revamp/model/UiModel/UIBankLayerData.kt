package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

/**
 * Banks section: the banks that approved loans for the project, the date of the rates, the info
 * text and the home loan page with the project's parameters.
 */
class UIBankLayerData(
    heading: String?,
    subHeading: String?,
    disclaimer: String?,
    val date: String?,
    homeLoanUrl: String?,
    val title: String?,
    var bankDataList: MutableList<BankItem>?,
    var params: BankParameter?,
    label: String?
) : XidUiModel(heading, subHeading, menuHeader = label) {
    val infoIconText: String? = disclaimer
    val homeLoadUrl: String? = homeLoanUrl

    val bankList: MutableList<BankItem>?
        get() = bankDataList

    override val sectionType: XidSection
        get() = XidSection.BANKS

    /** The project values added to the home loan page's address. */
    inner class BankParameter(
        val rescom: String?,
        val cityId: String?,
        val cityName: String?,
        val projectId: String?,
        val page: String?
    ) : Serializable

    /** One bank: name, id, interest rate text, whether featured, its colours and logo sizes. */
    inner class BankItem(
        bankName: String?,
        val bankId: String?,
        val roi: String?,
        isFeatured: Boolean?,
        val colorCode: List<String>?,
        val imageSmall: String?,
        val imageOriginal: String?,
        imageMedium: String?
    ) : Serializable {
        val name: String? = bankName
        val isFeatuerd: Boolean? = isFeatured
        val mediumVariant: String? = imageMedium
    }
}
