package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

/**
 * Shared base for section models; sectionType identifies the section and the flags below track
 * load and display state.
 */
abstract class XidUiModel(
    var heading: String? = null,
    var subHeading: String? = null,
    var selectedConfigId: String? = null,
    val menuHeader: String? = null,
    var selectedPreferenceType: String? = null,
    var footerTitle: String? = null,
    val footerSubTitle: String? = null,
    private val _params: HashMap<String, String>? = null
) : XidErrorModel(), Serializable {

    var basicDetails: UIBasicDetail? = null

    /**
     * False until set to true, so a fresh model reports no data.
     */
    var isResponseDataContain = false

    private var isTabView = false

    // to check the priority of the xid section
    var sectionOrder = -1

    // specifies whether cs load tracking should be sent
    var shouldSendCsLoadTracking = true

    abstract val sectionType: XidSection

    /**
     * A section counts as configurable only when a non-empty config id has been selected.
     */
    fun isSectionConfigurable() = !AppUtils2.isEmptyOrNull(selectedConfigId)

    fun isSectionHaveTransactType() = !AppUtils2.isEmptyOrNull(selectedPreferenceType)

    /**
     * Builds the query string from the params passed at construction; null params are handed to
     * the helper as they are.
     */
    fun getApiQueryParams() = AppUtils2.toQueryString(_params, false)


    fun shouldSectionHeaderAttached() = AppUtils2.isEmptyOrNull(menuHeader).not()

    fun isTabView() = isTabView

    fun setShowTabView(isTabView: Boolean) {
        this.isTabView = isTabView
    }
}
